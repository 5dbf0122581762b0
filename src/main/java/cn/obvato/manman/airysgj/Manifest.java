/*
 * Holds the app's custom Android permission names as string constants, grouped in a nested
 * permission class.
 */
package cn.obvato.manman.airysgj;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE =
        "cn.obvato.manman.airysgj.permission.JPUSH_MESSAGE";
        public static final String C2D_MESSAGE = "cn.obvato.manman.airysgj.permission.C2D_MESSAGE";
    }
}
