package com.SolveRex.app.cash.solverex;

/**
 * Reuses AboutUsActivity's screen to show the support string.
 */
public class SupportActivity extends AboutUsActivity {

    @Override
    int pageText() {
        return R.string.support;
    }
}
