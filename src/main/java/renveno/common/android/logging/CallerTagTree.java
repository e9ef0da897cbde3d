/*
 * A Timber debug tree that replaces the usual class-name tag with the source file, line and method
 * of the code that did the logging. createStackElementTag ignores the element Timber passes in and
 * walks the current thread's stack instead. It skips native frames and frames whose file name
 * matches one of the logging-related classes, then formats the first frame that remains. Any
 * throwable during that walk falls back to Timber's own tag. A single shared instance is created
 * lazily through a holder class.
 */
package renveno.common.android.logging;

import android.text.TextUtils;

import renveno.common.LibKit;
import renveno.common.url.CrashUtils;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;

public class CallerTagTree extends Timber.DebugTree {

	/**
	 * Matched against the file name up to its first dot, so a frame is skipped when its file is
	 * named after one of these classes.
	 */
	private final List<String> skippedClassNames = new ArrayList<>();

	protected CallerTagTree() {
		skippedClassNames.add(Thread.class.getSimpleName());
		skippedClassNames.add(CrashUtils.class.getSimpleName());
		skippedClassNames.add(Timber.class.getSimpleName());
		skippedClassNames.add(CallerTagTree.class.getSimpleName());
	}

	// Walks the stack to the first frame outside the logging classes
	private String findCallerTag() {
		StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
		for (StackTraceElement stackTraceElement : stackTraceElements) {
			if (stackTraceElement.isNativeMethod()) continue;

			// A frame with no file name makes this call throw, and createStackElementTag then
			// falls back to Timber's default tag.
			int posExt = stackTraceElement.getFileName().indexOf(".");
			// A file name without a dot ends the walk with a fixed tag built from the configured
			// endpoint.
			if (posExt == -1) return "Storefront_" + LibKit.getConfig().getEndpoint();

			String baseClassName = stackTraceElement.getFileName().substring(0, posExt);

			if (skippedClassNames.contains(baseClassName)) {
				continue;
			}

			return formatElement(stackTraceElement);
		}

		return "";
	}

	public static CallerTagTree getInstance() {
		return CallerTagTree.InstanceHolder.instance;
	}

	@Override
	protected String createStackElementTag(StackTraceElement element) {
		try {
			return findCallerTag();
		} catch (Throwable t) {
			t.printStackTrace();
			return super.createStackElementTag(element);
		}
	}

	private String formatElement(StackTraceElement element) {
		StringBuilder builder = new StringBuilder();

		if (element == null) {
			builder.append("(Null Stack)");
		} else {
			String fileName = element.getFileName();
			if (TextUtils.isEmpty(fileName)) {
				builder.append("(Unknown Source)");
			} else {
				builder.append('(');
				builder.append(fileName);
				final int lineNumber = element.getLineNumber();
				// A negative line number, which is reported when none is known, is left out,
				// giving for example "(Foo.java).run()".
				if (lineNumber >= 0) {
					builder.append(':');
					builder.append(lineNumber);
				}

				builder.append(')');
				builder.append('.');
				builder.append(element.getMethodName());
				builder.append('(');
				builder.append(')');
			}
		}

		return builder.toString();
	}

	/**
	 * Holder idiom: the instance is built when getInstance first touches this class, and class
	 * initialization guarantees it is built only once across threads.
	 */
	private static class InstanceHolder {
		private static final CallerTagTree instance = new CallerTagTree();
	}
}
