// Stand-in for an analytics event (Answers' custom event): a name and its attributes, in the
// order they were added.
package com.b.a.a;

import java.util.LinkedHashMap;
import java.util.Map;

public final class s {
    public final String name;
    public final Map<String, String> attributes = new LinkedHashMap<>();

    public s(String name) {
        this.name = name;
    }

    /** Adds an attribute, replacing an earlier one with the same key. */
    public s a(String key, String value) {
        attributes.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return name + attributes;
    }
}
