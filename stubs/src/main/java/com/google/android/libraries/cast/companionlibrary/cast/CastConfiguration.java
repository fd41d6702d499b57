// Stand-in for the cast companion library's configuration, built by h: the receiver application id,
// the switches turned on (named by the builder method that turned each on) and the numbers added
// with h.a(int), in order.
package com.google.android.libraries.cast.companionlibrary.cast;

import java.util.List;
import java.util.Set;

public final class CastConfiguration {
    public final String applicationId;
    public final Set<Character> switches;
    public final List<Integer> numbers;

    CastConfiguration(String applicationId, Set<Character> switches, List<Integer> numbers) {
        this.applicationId = applicationId;
        this.switches = switches;
        this.numbers = numbers;
    }
}
