/*
 * Shows the stored user's name, email, mobile and refer code as labelled lines. The values come
 * straight from UserSessionManager; no server call is made.
 */
package com.SolveRex.app.cash.solverex;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import java.util.HashMap;

public class ProfileActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/ALGERIA.TTF");
        HashMap<String, String> user = new UserSessionManager(getApplicationContext()).getUserDetails();
        int[] ids = {R.id.profile_name, R.id.profile_email, R.id.profile_mobile, R.id.profile_refer_code};
        // Labels pair with ids by index. An unset key prints as "null", as in "Email: null",
        // because Java string concatenation renders null that way.
        String[] labels = {"Name: " + user.get("name"), "Email: " + user.get("email"),
                "Mobile: " + user.get("mobile"), "Refer Code: " + user.get("refer_code")};
        for (int i = 0; i < ids.length; i++) {
            TextView text = (TextView) findViewById(ids[i]);
            text.setTypeface(tf);
            text.setText(labels[i]);
        }
    }
}
