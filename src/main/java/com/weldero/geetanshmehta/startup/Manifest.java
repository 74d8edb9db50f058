/*
 * Holds the name of the app's custom C2D_MESSAGE permission as a string constant.
 */
package com.weldero.geetanshmehta.startup;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.weldero.geetanshmehta.startup.permission.C2D_MESSAGE";
    }
}
