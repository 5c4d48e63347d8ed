package com.readystatesoftware.mapviewballoons;

public final class Manifest {

    public static final class permission {
        /**
         * Same string as com.norbetro.artistapp.i15958.Manifest.permission.C2D_MESSAGE; change
         * both together.
         */
        public static final String C2D_MESSAGE = "com.norbetro.artistapp.i15958.permission.C2D_MESSAGE";
    }
    
}
