/*
 * Holds one permission name string scoped to the app's package.
 */
package com.LorsaRen.ninestar;

public final class Manifest {
    public final static class permission {
        public static final String C2D_MESSAGE = "com.LorsaRen.ninestar.permission.C2D_MESSAGE";
    }
}
