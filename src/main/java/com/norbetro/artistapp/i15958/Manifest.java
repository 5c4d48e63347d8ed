/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package com.norbetro.artistapp.i15958;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.norbetro.artistapp.i15958.permission.C2D_MESSAGE";
    }
    
}
