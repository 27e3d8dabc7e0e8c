/*
 * Stores the signed-in user in the private "UserSession" preferences file. Login writes six keys,
 * screens read them back as a map, and logout wipes them and restarts at the login screen.
 */
package com.SolveRex.app.cash.solverex;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashMap;

public class UserSessionManager {
    private static final String PREF_NAME = "UserSession";
    /**
     * The keys that getUserDetails returns. A key written by createLoginSession but missing from
     * this list would never be read back.
     */
    private static final String[] KEYS = {"user_id", "login_type", "mobile", "name", "email", "refer_code"};
    Context context;
    SharedPreferences pref;

    public UserSessionManager(Context context) {
        this.context = context;
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void createLoginSession(String mobile, String user_id, String name, String email, String refer_code, String login_type) {
        // commit writes synchronously, so the next screen that reads the session sees the new
        // values.
        pref.edit()
                .putString("mobile", mobile)
                .putString("user_id", user_id)
                .putString("name", name)
                .putString("email", email)
                .putString("refer_code", refer_code)
                .putString("login_type", login_type)
                .commit();
    }

    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<String, String>();
        for (String key : KEYS) {
            // Unset keys map to null rather than being left out of the map.
            user.put(key, pref.getString(key, null));
        }
        return user;
    }

    public void logout() {
        pref.edit().clear().commit();
        Intent intent = new Intent(context, LoginSignupMainActivity.class);
        // NEW_TASK lets a non-activity context start the screen. CLEAR_TASK drops the existing
        // back stack, so the signed-in screens cannot be returned to.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
