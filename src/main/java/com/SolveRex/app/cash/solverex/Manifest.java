/*
 * Holds the C2D_MESSAGE permission name as a constant in this package.
 */
package com.SolveRex.app.cash.solverex;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.SolveRex.app.cash.solverex.permission.C2D_MESSAGE";
    }
}
