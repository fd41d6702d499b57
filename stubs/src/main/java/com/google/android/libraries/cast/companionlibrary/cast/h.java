// Stand-in for the cast companion library's configuration builder. Each switch method records
// that it was called; a(int) adds a number; a() builds the configuration.
package com.google.android.libraries.cast.companionlibrary.cast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Records each switch only as the letter of the method that turned it on, and keeps the added
 * numbers in call order, where the library's builder sets named options.
 */
public final class h {
    private final String applicationId;
    private final Set<Character> switches = new LinkedHashSet<>();
    private final List<Integer> numbers = new ArrayList<>();

    public h(String applicationId) {
        this.applicationId = applicationId;
    }

    public h b() {
        return turnOn('b');
    }

    public h c() {
        return turnOn('c');
    }

    public h d() {
        return turnOn('d');
    }

    public h e() {
        return turnOn('e');
    }

    public h f() {
        return turnOn('f');
    }

    public h g() {
        return turnOn('g');
    }

    public h a(int number) {
        numbers.add(number);
        return this;
    }

    public CastConfiguration a() {
        return new CastConfiguration(applicationId,
                Collections.unmodifiableSet(new LinkedHashSet<>(switches)),
                Collections.unmodifiableList(new ArrayList<>(numbers)));
    }

    private h turnOn(char name) {
        switches.add(name);
        return this;
    }
}
