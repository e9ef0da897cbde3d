/* Stand-in for the GASS signal program (obfuscated gass.internal.a_2): a = program bytes, b = working directory, d = dex file.
   Used only by app/vendor. */
package com.google.android.gms.gass.internal;

import java.io.File;

public class a_2 {
    private final byte[] program;
    private final File dir;
    private final File dex;

    public a_2(byte[] program, File dir, File dex) {
        this.program = program;
        this.dir = dir;
        this.dex = dex;
    }

    public byte[] a() { return program; }
    public File b() { return dir; }
    public File d() { return dex; }
}
