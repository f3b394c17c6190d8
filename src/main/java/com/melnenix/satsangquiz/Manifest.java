/*
 * Defines the C2D_MESSAGE permission name as a constant string.
 */
package com.melnenix.satsangquiz;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.techlovejump.gcm.permission.C2D_MESSAGE";
    }
}
