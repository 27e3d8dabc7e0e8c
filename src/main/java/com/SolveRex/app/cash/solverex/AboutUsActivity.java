/*
 * Shows one string resource in the Algeria asset font on the shared text-page layout. Subclasses
 * choose the string by overriding pageText, which onCreate reads once.
 */
package com.SolveRex.app.cash.solverex;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class AboutUsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_page);
        TextView text = (TextView) findViewById(R.id.page_text);
        text.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/ALGERIA.TTF"));
        text.setText(pageText());
    }

    /**
     * Package-private hook that returns a string resource id. SupportActivity and TermsActivity
     * override it to reuse this screen.
     */
    int pageText() {
        return R.string.about_us;
    }
}
