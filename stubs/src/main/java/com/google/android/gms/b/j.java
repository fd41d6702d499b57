// Stand-in for the obfuscated round interface of the play-services library, implemented by the
// first commit's p, s and t. It serves no job; it only has to compile.
package com.google.android.gms.b;

interface j {
    void a(byte[] in, byte[] out);
}
