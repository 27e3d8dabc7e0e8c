/*
 * Verifies a one-time code for the user id passed in through the launching intent's "user_id"
 * extra, and can ask the server to send the code again. onCreate styles the headings, then runs
 * init before back, varifyOtp and resendOTP, because those three only attach click listeners to
 * views that init looks up, and the verify success path uses the session that init creates. Each
 * button tap shows a ProgressDialog and posts a form request through the shared MySingleton queue.
 * A verified code saves the returned user details as a login session, opens MainBottomActivity and
 * finishes this screen, while any other server reply is shown as a toast.
 */
package com.SolveRex.app.cash.solverex;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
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

public class Otp extends AppCompatActivity {
    /**
     * userOtp holds the most recently typed code: the submit handler sets it and getParams reads
     * it later, when the request body is built.
     */
    String userName, userEmail, userNumber, userPasword, userId, userOtp;
    private TextView jbackToLoginBtn, jresend_button, jsubmit_button;
    private TextView text1, text2, text3;
    private EditText jregistered_emailid;
    String tag_json_obj = "json_obj_req";
    UserSessionManager session;
    /**
     * Both endpoints take POST form fields and reply with JSON that holds "success" and "msg"
     * strings.
     */
    private String VERIFY_URL = "https://rewards.example/api/api.php?action=OtpVerify";
    private String RESEND_URL = "https://rewards.example/api/api.php?action=ResendOtp";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        // init loads the same font again, and each createFromAsset call builds its own Typeface.
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/ALGERIA.TTF");
        text1 = (TextView) findViewById(R.id.text1);
        text2 = (TextView) findViewById(R.id.text2);
        text3 = (TextView) findViewById(R.id.text3);
        text1.setTypeface(tf);
        text2.setTypeface(tf);
        text3.setTypeface(tf);

        // Null if the launching intent has no "user_id" extra; the value is captured as it is by
        // both click handlers set up below.
        userId = getIntent().getStringExtra("user_id");
        // init must run first, because back, varifyOtp and resendOTP call setOnClickListener on
        // the buttons it assigns, and calling them earlier would throw NullPointerException.
        init();
        back();
        varifyOtp(userId);
        resendOTP(userId);
    }

    private void init() {
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/ALGERIA.TTF");
        jregistered_emailid = (EditText) findViewById(R.id.registered_emailid);
        jbackToLoginBtn = (TextView) findViewById(R.id.backToLoginBtn);
        jsubmit_button = (TextView) findViewById(R.id.submit_button);
        jresend_button = (TextView) findViewById(R.id.resend_button);

        jregistered_emailid.setTypeface(tf);
        jbackToLoginBtn.setTypeface(tf);
        jsubmit_button.setTypeface(tf);
        jresend_button.setTypeface(tf);

        // Used only on the verify success path, to store the login.
        session = new UserSessionManager(getApplicationContext());
    }

    private void back() {
        jbackToLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the login screen without finishing this one, so pressing Back returns
                // here.
                Intent intent = new Intent(Otp.this, LoginSignupMainActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * userid is final so that the anonymous getParams below can capture it and read it when the
     * request body is built.
     */
    private void varifyOtp(final String userid) {
        jsubmit_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is read at tap time, so an empty box sends an empty otp value.
                userOtp = jregistered_emailid.getText().toString();
                // A new dialog is made on each tap, and the success and error callbacks each
                // dismiss it.
                final ProgressDialog pDialog = new ProgressDialog(Otp.this);
                pDialog.setMessage("Loading...");
                pDialog.show();
                StringRequest strReq = new StringRequest(Request.Method.POST,
                        VERIFY_URL, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("OnSubmitClick", response.toString());
                        pDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getString throws JSONException when a key is absent; the catch below
                            // only prints the stack trace, so the screen stays as it is.
                            String success = jsonObject.getString("success");
                            String msg = jsonObject.getString("msg");

                            // Both conditions must hold: for example, success "1" with msg "OK"
                            // still goes to the toast branch.
                            if (success.equals("1") && msg.equals("Success")) {
                                JSONObject jsonObject1 = jsonObject.getJSONObject("userdetails");
                                String user_id = jsonObject1.getString("user_id");
                                String fullname = jsonObject1.getString("name");
                                String mbl = jsonObject1.getString("mobile");
                                String email = jsonObject1.getString("email");
                                String refer_code = jsonObject1.getString("refer_code");


                                // Passes the mobile number first and the user id second, followed
                                // by the name, email, refer code and a fixed label.
                                session.createLoginSession(mbl, user_id, fullname, email, refer_code, "application login");
                                Log.d("Tag", mbl);
                                Log.d("Tag", user_id);
                                Intent intent = new Intent(Otp.this, MainBottomActivity.class);
                                // CLEAR_TOP together with NEW_TASK, followed by finish() below,
                                // keeps this OTP screen off the back stack once login succeeds.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("userid", user_id);
                                startActivity(intent);
                                finish();
                            } else {
                                // For every reply that is not a success, the server's msg is shown
                                // unchanged.
                                Toast.makeText(getApplicationContext(), "" + msg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d("Signup", "Error: " + error.getMessage());
                        // Any Volley error, network or HTTP, gives the same generic toast before
                        // the dialog is dismissed.
                        Toast.makeText(getApplicationContext(), "Network problem", Toast.LENGTH_SHORT).show();
                        pDialog.dismiss();
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("user_id", userid);
                        params.put("otp", userOtp);
                        return params;
                    }
                };
                // Adding request to request queue
                MySingleton.getInstance(getApplicationContext()).addToRequestQueue(strReq);
            }
        });
    }

    /**
     * Follows the same request pattern as varifyOtp but sends only user_id, and no session or
     * navigation follows the reply.
     */
    private void resendOTP(final String userid) {
        jresend_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final ProgressDialog pDialog = new ProgressDialog(Otp.this);
                pDialog.setMessage("Loading...");
                pDialog.show();
                StringRequest strReq = new StringRequest(Request.Method.POST,
                        RESEND_URL, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("RESEND_OTP", response.toString());
                        pDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String success = jsonObject.getString("success");
                            String msg = jsonObject.getString("msg");

                            // Both values of success just show the server's msg; nothing else on
                            // this screen changes.
                            if (success.equals("1")) {
                                Toast.makeText(getApplicationContext(), "" + msg, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getApplicationContext(), "" + msg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A resend error only logs and dismisses the dialog, with no toast, unlike
                        // the verify error path.
                        VolleyLog.d("Signup", "Error: " + error.getMessage());
                        pDialog.dismiss();
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("user_id", userid);
                        return params;
                    }
                };
                // Adding request to request queue
                MySingleton.getInstance(getApplicationContext()).addToRequestQueue(strReq);
            }
        });
    }
}
