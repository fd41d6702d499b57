/*
 * Declares an interface that extends c with three parameterless methods, D, E and F, and a method
 * taking a Context; D and a declare exception types from the same b package as c.
 */
package com.google.android.libraries.cast.companionlibrary.widgets;

import android.content.Context;

public interface n extends com.google.android.libraries.cast.companionlibrary.cast.b.c {

    public void D() throws com.google.android.libraries.cast.companionlibrary.cast.b.a_2,
            com.google.android.libraries.cast.companionlibrary.cast.b.d,
            com.google.android.libraries.cast.companionlibrary.cast.b.b;

    public void E();

    public void F();

    public void a(Context context) throws com.google.android.libraries.cast.companionlibrary.cast.b.d,
            com.google.android.libraries.cast.companionlibrary.cast.b.b;
}
