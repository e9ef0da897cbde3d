/*
 * Jetifies each .aar file in the input folder into its own output folder, with one Processor built
 * from the default config serving every file. A file is skipped when its output already exists and
 * is not older than the input, so a rerun only redoes changed AARs. A missing or unreadable input
 * folder makes listFiles return null and the run ends quietly.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.util.Collections;

/** Jetify every support-library AAR in args[0] into args[1]/NAME/NAME.aar (build-time tool). */
public class Jetify {
    public static void main(String[] args) {
        Processor processor = Processor.Companion.createProcessor3(
            ConfigParser.INSTANCE.loadDefaultConfig(), false, false, false, false, false, null);
        File[] aars = new File(args[0]).listFiles((d, n) -> n.endsWith(".aar"));
        if (aars == null) return;
        for (File in : aars) {
            // Strips only a trailing .aar: foo-1.0.aar gives foo-1.0 and is written to
            // args[1]/foo-1.0/foo-1.0.aar.
            String name = in.getName().replaceAll("\\.aar$", "");
            File out = new File(new File(args[1], name), name + ".aar");
            if (out.isFile() && out.lastModified() >= in.lastModified()) continue;
            out.getParentFile().mkdirs();
            processor.transform2(Collections.singleton(new FileMapping(in, out)), true, false);
        }
    }
}
