/*
 * Shows a form that takes one line of text and submits it to a password-recovery endpoint.
 * onCreate builds the form, starts an interstitial ad and applies one font from assets to the
 * field, label and button. The button handler rejects empty input, clears the field and passes the
 * text to forgot. forgot posts it and parses the JSON reply: a success of "1" with the exact
 * expected message opens the login/signup screen and closes this one, and any other reply shows
 * the server's msg as a toast.
 */
package com.SolveRex.app.cash.solverex;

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

public class ForgetPass extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_for);

        Interstitial_Google_Ads.getInterstitialAd(getApplicationContext());

        // One Typeface object is shared by the three views set below.
        final Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/ALGERIA.TTF");
        final EditText userInput = (EditText)findViewById(R.id.em);
        TextView forget = (TextView)findViewById(R.id.txtforget);
        Button btnAdd1 = (Button)findViewById(R.id.submit);
        userInput.setTypeface(tf);
        forget.setTypeface(tf);
        btnAdd1.setTypeface(tf);

        btnAdd1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String em = userInput.getText().toString();
                // Only the exact empty string is rejected; text of spaces alone still reaches
                // forgot.
                if (em.equals("")) {
                    Toast.makeText(ForgetPass.this, "Enter Email Address", Toast.LENGTH_SHORT).show();
                }else {
                    // Clearing the field is safe here because em already holds the text, and
                    // forgot keeps it as etValue for getParams.
                    userInput.setText("");
                    Log.e("em", em);
                    forgot(em);
                }

            }
        });
    }

    private void forgot(String etValue) {
        String FORGOT_URL = "http://api.example/api/api.php?action=ForgotPassword";
        StringRequest strReq = new StringRequest(Request.Method.DEPRECATED_GET_OR_POST,
                FORGOT_URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d("Login", response.toString());


                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String success = jsonObject.getString("success");
                    String msg = jsonObject.getString("msg");

                    // Both checks must pass; for example, success "1" with a differently worded
                    // msg goes to the else branch and is shown as a toast.
                    if (success.equals("1") && msg.equals("password send succesfully")) {

                        Intent intent = new Intent(getApplicationContext(), LoginSignupMainActivity.class);
                        startActivity(intent);
                        // finish removes this screen, so pressing back from the login screen does
                        // not return to the form.
                        finish();
                    } else {
                        Log.d("msg", msg);
                        Toast.makeText(ForgetPass.this, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }


            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("Signup", "Error: " + error.getMessage());
                // Timeouts and error status codes show this fixed text, not a message from the
                // server.
                Toast.makeText(ForgetPass.this, "Network problem", Toast.LENGTH_SHORT).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                Log.e("etValue2", etValue);
                // The entered text is sent under the key mobileno.
                params.put("mobileno", etValue);

                return params;
            }

        };

        // Queued without blocking; Volley delivers the reply on the main thread, so startActivity
        // and the toasts in the listeners run there.
        MySingleton.getInstance(getApplicationContext()).addToRequestQueue(strReq);

    }
}
