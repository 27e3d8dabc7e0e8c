package com.SolveRex.app.cash.solverex;

/**
 * Reuses AboutUsActivity's screen to show the terms string.
 */
public class TermsActivity extends AboutUsActivity {

    @Override
    int pageText() {
        return R.string.terms;
    }
}
