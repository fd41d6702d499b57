// Stand-in for a checked exception of the cast companion library, named in the throws clauses of
// the first commit's widgets/n.java. It serves no job; it only has to compile.
package com.google.android.libraries.cast.companionlibrary.cast.b;

public class b extends Exception {
}
