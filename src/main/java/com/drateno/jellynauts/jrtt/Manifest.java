/*
 * Declares one custom permission name string, TT_PANGOLIN, scoped to this package.
 */
package com.drateno.jellynauts.jrtt;

public final class Manifest {

    public static final class permission {

        public static final String TT_PANGOLIN = "com.drateno.jellynauts.jrtt.openadsdk.permission.TT_PANGOLIN";
    }
}
