/*
 * Entry screen for account access. If a session is stored, the screen goes straight to the main
 * screen. Otherwise the login and sign-up buttons check their fields and hand the form values to
 * send, which posts them through the shared Volley queue. The reply decides the next step: save
 * the returned user details into UserSessionManager and open the main screen, open Otp with the
 * user id for verification, or toast the server's message.
 */
package com.SolveRex.app.cash.solverex;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginSignupMainActivity extends AppCompatActivity {
    /**
     * Both endpoints share one script and differ only in the action query value.
     */
    private String LOGIN_URL = "http://api.example/api/api.php?action=Login";
    private String SIGNUP_URL = "http://api.example/api/api.php?action=Signup";
    EditText jlogin_mobile, jlogin_password, jsignup_name, jsignup_email, jsignup_mobile, jsignup_password, jsignup_refer_code;
    UserSessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = new UserSessionManager(getApplicationContext());
        // getUserDetails maps every key and uses null for unset ones, so a null user_id means no
        // one is signed in.
        if (session.getUserDetails().get("user_id") != null) {
            startActivity(new Intent(this, MainBottomActivity.class));
            finish();
            // Returning here stops the rest of onCreate from inflating and wiring up a screen that
            // is already finishing.
            return;
        }
        setContentView(R.layout.activity_login_signup_main);

        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/ALGERIA.TTF");
        jlogin_mobile = (EditText) findViewById(R.id.login_mobile);
        jlogin_password = (EditText) findViewById(R.id.login_password);
        jsignup_name = (EditText) findViewById(R.id.signup_name);
        jsignup_email = (EditText) findViewById(R.id.signup_email);
        jsignup_mobile = (EditText) findViewById(R.id.signup_mobile);
        jsignup_password = (EditText) findViewById(R.id.signup_password);
        jsignup_refer_code = (EditText) findViewById(R.id.signup_refer_code);
        Button login = (Button) findViewById(R.id.login_button);
        Button signup = (Button) findViewById(R.id.signup_button);
        TextView forgot = (TextView) findViewById(R.id.forgot_password);
        login.setTypeface(tf);
        signup.setTypeface(tf);
        forgot.setTypeface(tf);

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("mobile", jlogin_mobile.getText().toString());
                params.put("password", jlogin_password.getText().toString());
                // containsValue("") is true exactly when either field is empty. A field holding
                // only spaces counts as filled.
                if (params.containsValue("")) {
                    Toast.makeText(LoginSignupMainActivity.this, "Please fill all the fields", Toast.LENGTH_SHORT).show();
                } else {
                    send(LOGIN_URL, params);
                }
            }
        });
        signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("name", jsignup_name.getText().toString());
                params.put("email", jsignup_email.getText().toString());
                params.put("mobile", jsignup_mobile.getText().toString());
                params.put("password", jsignup_password.getText().toString());
                // Only name, email, mobile and password are required. The refer code is added
                // after this check, so it may be blank; the tests sign up with "".
                if (params.containsValue("")) {
                    Toast.makeText(LoginSignupMainActivity.this, "Please fill all the fields", Toast.LENGTH_SHORT).show();
                } else {
                    params.put("refer_code", jsignup_refer_code.getText().toString());
                    send(SIGNUP_URL, params);
                }
            }
        });
        forgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login screen is not finished here, so back returns to it.
                startActivity(new Intent(LoginSignupMainActivity.this, ForgetPass.class));
            }
        });
    }

    /** Login and Signup: a user's details open the main screen; a user to verify opens the Otp screen. */
    private void send(String url, final Map<String, String> params) {
        // A new dialog is created for each call, and both listeners hide it.
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.show();
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Login", response);
                // Hidden before parsing, so a JSON error caught below never leaves the dialog on
                // screen.
                pDialog.hide();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String success = jsonObject.getString("success");
                    // Read for every reply, so a reply without "msg" throws into the catch even
                    // when it succeeded.
                    String msg = jsonObject.getString("msg");
                    // Only a successful reply that carries "userdetails" signs the user in. All
                    // five fields must be present, or nothing is written to the session.
                    if (success.equals("1") && jsonObject.has("userdetails")) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("userdetails");
                        // Argument order is mobile, user_id, name, email, refer_code, then login
                        // type. The login type is always "application login" from this screen,
                        // which the tests assert.
                        session.createLoginSession(jsonObject1.getString("mobile"), jsonObject1.getString("user_id"),
                                jsonObject1.getString("name"), jsonObject1.getString("email"),
                                jsonObject1.getString("refer_code"), "application login");
                        startActivity(new Intent(LoginSignupMainActivity.this, MainBottomActivity.class));
                        // Finishing removes the login screen, so back from the main screen does
                        // not return to it.
                        finish();
                    } else if (success.equals("1") || msg.equals("Please veify your mobile number")) {
                        Intent intent = new Intent(LoginSignupMainActivity.this, Otp.class);
                        intent.putExtra("user_id", jsonObject.getString("user_id"));
                        startActivity(intent);
                    } else {
                        // Any other reply shows the server's msg as it is; per the tests, wrong
                        // passwords and taken mobiles end up here.
                        Toast.makeText(getApplicationContext(), "" + msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("Login", "Error: " + error.getMessage());
                // Every Volley failure, including an HTTP error status, shows this same toast.
                Toast.makeText(getApplicationContext(), "Network problem", Toast.LENGTH_SHORT).show();
                pDialog.hide();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley reads this map when it sends the request. It is the same map built in the
                // click handler, so it must not be changed after send is called.
                return params;
            }
        };
        MySingleton.getInstance(getApplicationContext()).addToRequestQueue(strReq);
    }
}
