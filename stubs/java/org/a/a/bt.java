// Small working replacement for dnsjava's Options (org.a.a.bt, an obfuscated name of org.xbill.DNS.Options): keeps the
// options switched on by name; the code only switches on verbose logging, which nothing here reads.
package org.a.a;

import java.util.HashSet;
import java.util.Set;

public final class bt {

    private static final Set<String> options = new HashSet<String>();

    private bt() {
    }

    /** Switches an option on (Options.set). */
    public static synchronized void a(String option) {
        options.add(option.toLowerCase());
    }
}
