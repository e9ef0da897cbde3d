/* Stand-in for the GASS program result (gass.internal.zzo): a status (0 = ok) and the program bytes. Used only by app/vendor. */
package com.google.android.gms.gass.internal;

public class zzo {
    public final int status;
    public final byte[] program;

    public zzo(int status, byte[] program) {
        this.status = status;
        this.program = program;
    }
}
