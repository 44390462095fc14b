/*
 * Holds one permission name string, reachable as Manifest.permission.C2D_MESSAGE.
 */
package com.lannofen.ramdannarutosaskii;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.studiobido.ultrolminiglory.permission.C2D_MESSAGE";
    }
}
