// Stand-in for an obfuscated callback interface of the cast companion library that the first
// commit's widgets/n.java extends. It serves no job; it only has to compile.
package com.google.android.libraries.cast.companionlibrary.cast.b;

public interface c {
}
