/*
 * Shows the signed-in user's saved payout details and lets them add or replace any of three of
 * them through dialogs. On creation it reads the user id from the session, loads three banner ads
 * and sends three POST requests whose JSON replies fill the bank-account, `paytm_number` and
 * `tez_number` views. The floating button opens a chooser that leads to one of three input
 * dialogs. Each dialog checks its input and posts it with the user id, then re-runs the matching
 * fetch on success. Every request goes through `MySingleton`'s queue and shows its own progress
 * dialog until a reply or an error arrives.
 */
package com.SolveRex.app.cash.solverex;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BankDetailActivity extends AppCompatActivity {

    /**
     * Views filled from server replies: the five bank fields by `showBankAccountDetails`,
     * `jpaytmNumber` by `getPaytmNumber` and `jTezNumber` by `getTezDetails`. `jTezNumber` and
     * `tejnnum` are looked up by the same id `tez_number`, and `jbranch_name` and `branch` share
     * `branch_name`.
     */
    TextView
            jbank_name,
            jbranch_name,
            jaccount_holder_name,
            jbank_ac_number,
            jbank_ifsc_code, jpaytmNumber, jTezNumber;
    /**
     * Assigned in `init()`, so `init()` must run before the click listener is attached in
     * `onCreate`.
     */
    FloatingActionButton fab;
    /**
     * Set once in `init()` from the session map. Every `getParams` reads it when the request body
     * is built, so all requests depend on `init()` having run first.
     */
    String user_id;
    AdView mAdView, mAdViewT, mAdViewTh;
    /**
     * Each of these endpoints is sent a POST with at least a `userid` form field. The add-bank and
     * add-`paytm_number` URLs are local variables in their own methods instead of fields.
     */
    String showBankURL = "https://app-server.example/api/api.php?action=GetUserBankDetails";
    String paytmURL = "https://app-server.example/api/api.php?action=CheckPaytmDetails";
    String showTezURL = "https://app-server.example/api/api.php?action=CheckTezDetails";
    String addTezURL = "https://app-server.example/api/api.php?action=AddTezNumber";
    UserSessionManager session;
    Typeface tf;
    /**
     * Kept as a field so the row click listener inside `editDeatilsDialog` can dismiss the chooser
     * that was built after the listener was created.
     */
    AlertDialog alertDialog1;
    /**
     * The order of this array fixes the switch indices in `editDeatilsDialog`: 0 runs
     * `addPaytmDetails`, 1 runs `bankDetails` and 2 runs `TezDetails`.
     */
    CharSequence[] values = {" Paytm Account ", " Bank Account ", "Tez Account "};
    /**
     * Filled from `R.array.india_banks` in `onCreate` and used as the adapter data for the bank
     * spinner. The entry "Choose Bank" is rejected when the form is submitted.
     */
    String[] bank;
    TextView bankname;
    /**
     * Reassigned every time `bankDetails` opens a dialog, so the layout listener and the add
     * button both act on the spinner of the newest dialog.
     */
    Spinner bankName;
    TextView txttejdetails, txtpaytmdetails, txtbankdetails,
            tejnnum, patmnum, branch, txtifsc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank);


        // Loaded once per activity and reused for the labels here and for every view inside the
        // input dialogs.
        tf = Typeface.createFromAsset(getAssets(), "fonts/ALGERIA.TTF");
        tejnnum = (TextView) findViewById(R.id.tez_number);
        patmnum = (TextView) findViewById(R.id.txtnum);
        bankname = (TextView) findViewById(R.id.txtbankname);
        branch = (TextView) findViewById(R.id.branch_name);

        txttejdetails = (TextView) findViewById(R.id.txttejdetails);
        txtpaytmdetails = (TextView) findViewById(R.id.txtpaytmdetails);
        txtbankdetails = (TextView) findViewById(R.id.txtbankdetails);
        txtifsc = (TextView) findViewById(R.id.txtifsc);

        txttejdetails.setTypeface(tf);
        txtpaytmdetails.setTypeface(tf);
        txtbankdetails.setTypeface(tf);
        txtifsc.setTypeface(tf);
        tejnnum.setTypeface(tf);
        bankname.setTypeface(tf);
        patmnum.setTypeface(tf);
        branch.setTypeface(tf);

        // Called with the application context. Its return value is not kept.
        Interstitial_Google_Ads.getInterstitialAd(getApplicationContext());

        // Must be created before `init()`, because `init()` reads the user id through it.
        session = new UserSessionManager(getApplicationContext());
        bank = getResources().getStringArray(R.array.india_banks);
        // Runs after `session` exists and before the three fetches, which read `user_id`, and
        // before `fab` is used.
        init();

        mAdView = (AdView) findViewById(R.id.adView);
        mAdViewT = (AdView) findViewById(R.id.adViewTwo);
        mAdViewTh = (AdView) findViewById(R.id.adViewThree);
        // One request object is built and passed to all three banner views.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdViewT.loadAd(adRequest);
        mAdViewTh.loadAd(adRequest);
        // These three requests run independently and can complete in any order. Each one dismisses
        // only the progress dialog it opened, so up to three stacked "Loading..." dialogs can be
        // on screen at once.
        showBankAccountDetails();
        getPaytmNumber();
        getTezDetails();
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editDeatilsDialog();
            }
        });
    }

    /**
     * Builds a single-choice list from `values` and opens the input dialog that matches the tapped
     * row. No confirm button is needed, because a tap acts at once.
     */
    private void editDeatilsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(BankDetailActivity.this);
        builder.setTitle("Edit Account..!");
        builder.setIcon(R.drawable.ic_action_warnning);
        // A checked index of -1 leaves no row preselected, so nothing happens until the user taps
        // an entry.
        builder.setSingleChoiceItems(values, -1, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                switch (item) {
                    case 0:
                        addPaytmDetails();
                        break;
                    case 1:
                        bankDetails();
                        break;
                    case 2:
                        TezDetails();
                        break;
                }
                // The chooser is closed after the chosen dialog has been shown. The new dialog is
                // a separate window and stays open.
                alertDialog1.dismiss();
            }
        });
        alertDialog1 = builder.create();
        alertDialog1.show();
    }

    /**
     * Opens the dialog for the `tez_number` value. Its button only passes the text on to `addTez`,
     * which applies the exact-length rule and sends the request.
     */
    private void TezDetails() {
        final Dialog myDialog = new Dialog(BankDetailActivity.this);
        myDialog.setContentView(R.layout.dialog_add_tez_details);
        myDialog.setCancelable(true);

        TextView text = (TextView) myDialog.findViewById(R.id.text);
        final EditText tezNumber = (EditText) myDialog.findViewById(R.id.paytm_number);
        Button jadd_paytm_number = (Button) myDialog.findViewById(R.id.add_paytm_number);

        text.setTypeface(tf);
        tezNumber.setTypeface(tf);
        jadd_paytm_number.setTypeface(tf);

        myDialog.show();
        jadd_paytm_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String paytmNumber = tezNumber.getText().toString();
                // The dialog accepts up to 10 characters, but `addTez` only sends exactly 10. A
                // 9-character entry passes here, the dialog closes, and `addTez` then shows its
                // "please enter valid number" toast. An 11-character entry keeps the dialog open
                // and shows an error on the field.
                if (paytmNumber.length() <= 10) {
                    Log.e("paytmNumber1", paytmNumber);
                    addTez(paytmNumber);
                    myDialog.dismiss();
                } else {
                    tezNumber.requestFocus();
                    tezNumber.setError("Please enter number");
                }
            }
        });
    }

    /**
     * Opens the bank form and, when add is tapped, checks the fields in a fixed order. The checks
     * are: all fields filled and a real bank chosen, account equals confirmation, account length,
     * then IFSC shape. Each failure shows its own toast and keeps the dialog open. Only when every
     * check passes is the POST sent.
     */
    private void bankDetails() {
        final Dialog myDialog = new Dialog(BankDetailActivity.this);
        myDialog.setContentView(R.layout.fill_bank_details_dialog);
        myDialog.setCancelable(true);
        myDialog.setTitle("Add bank");
        TextView text1 = (TextView) myDialog.findViewById(R.id.text1);
        TextView text2 = (TextView) myDialog.findViewById(R.id.text2);

        text2.setTypeface(tf);
        text1.setTypeface(tf);

        // Stored in the field so the anonymous layout listener below can reach this dialog's
        // spinner.
        bankName = (Spinner) myDialog.findViewById(R.id.bnk_name);

// Change the selected item's text color
        bankName.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            // Runs on every layout pass of the spinner and recolours whatever view is selected at
            // that moment. After the user picks another bank and the spinner lays out again, the
            // shown text is white once more.
            public void onGlobalLayout() {

                ((TextView) bankName.getSelectedView()).setTextColor(Color.WHITE);

            }
        });

        // The adapter shows every entry of `bank`, including "Choose Bank", so the placeholder can
        // be selected and has to be filtered out on submit.
        ArrayAdapter<String> bankAdapter = new ArrayAdapter<String>(
                getApplicationContext(), android.R.layout.simple_spinner_item, bank);
        bankName.setAdapter(bankAdapter);
        Button add = (Button) myDialog.findViewById(R.id.addBTN);
        add.setTypeface(tf);
        myDialog.show();
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The form fields are looked up each time add is tapped. The typeface set just
                // below therefore takes effect only from the first tap onward.
                final EditText branch = (EditText) myDialog.findViewById(R.id.bank_branch);
                final EditText holderName = (EditText) myDialog.findViewById(R.id.bank_holder);
                final EditText bankAccount = (EditText) myDialog.findViewById(R.id.bank_ac);
                final EditText confirmAc = (EditText) myDialog.findViewById(R.id.bank_confm_ac);
                final EditText ifsc = (EditText) myDialog.findViewById(R.id.bank_ifsc);

                branch.setTypeface(tf);
                holderName.setTypeface(tf);
                bankAccount.setTypeface(tf);
                confirmAc.setTypeface(tf);
                ifsc.setTypeface(tf);

                bankName = (Spinner) myDialog.findViewById(R.id.bnk_name);
                // Reads the label of the selected row. This is the value sent as `bank_name`.
                final String bankSpinner = bankName.getSelectedItem().toString();
                // `EditText.length()` counts the current characters, so a field that holds only
                // spaces still counts as filled.
                if (branch.length() > 0 && holderName.length() > 0 && bankAccount.length() > 0 &&
                        confirmAc.length() > 0 && ifsc.length() > 0 && bankSpinner.length() > 0
                        && !bankSpinner.equals("Choose Bank")) {
                    // Compares the exact strings. "123456789" against "123456789 " fails because
                    // of the trailing space.
                    if (bankAccount.getText().toString().equals(confirmAc.getText().toString())) {
                        // The bounds are inclusive: 9 and 18 characters pass, 8 and 19 fail. Only
                        // the length is checked, not whether every character is a digit.
                        if (bankAccount.getText().toString().length() >= 9 && bankAccount.getText().toString().length() <= 18) {
                            // All three must hold: some uppercase letter, some digit, and exactly
                            // 11 characters. "ABCD0123456" passes. "abcd0123456" fails because it
                            // has no uppercase letter. "ABCD012345" fails because it has 10
                            // characters.
                            if (ifsc.getText().toString().matches(".*[A-Z].*")
                                    && ifsc.getText().toString().matches(".*[0-9].*")
                                    && ifsc.getText().toString().length() == 11) {
                                final ProgressDialog pDialog = new ProgressDialog(BankDetailActivity.this);
                                pDialog.setMessage("Loading...");
                                pDialog.show();
                                String URL_Add_bank = "https://app-server.example/api/api.php?action=AddUserBankDetails";
                                StringRequest strReq = new StringRequest(Request.Method.POST,
                                        URL_Add_bank, new Response.Listener<String>() {

                                    @Override
                                    public void onResponse(String response) {
                                        Log.d("AddBankDetailsResponce", response.toString());
                                        pDialog.dismiss();
                                        try {
                                            JSONObject jsonObject = new JSONObject(response);
                                            String success = jsonObject.getString("success");
                                            String msg = jsonObject.getString("msg");
                                            // Success requires both `success` equal to "1" and
                                            // this exact `msg` text. Any other reply shows the
                                            // error alert with the server's `msg` appended and
                                            // leaves the form open for correction.
                                            if (success.equals("1") && msg.equals("Added Succesfully")) {
                                                myDialog.dismiss();
                                                new SweetAlertDialog(BankDetailActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                                        .setTitleText("Success!")
                                                        .setContentText("Bank Details Added Successfully")
                                                        .show();
                                                // Fetches the bank details again so the main screen
                                                // shows what was just stored.
                                                showBankAccountDetails();
                                            } else {
                                                new SweetAlertDialog(BankDetailActivity.this, SweetAlertDialog.ERROR_TYPE)
                                                        .setTitleText("Oops...")
                                                        .setContentText("Something went wrong!" + msg)
                                                        .show();
                                            }
                                        } catch (JSONException e) {
                                            // If the reply is not the expected JSON, only a stack
                                            // trace is printed. The progress dialog is already
                                            // gone and the form stays open without any alert.
                                            e.printStackTrace();
                                        }
                                    }
                                }, new Response.ErrorListener() {

                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        // On a network or HTTP error the form stays open, so the
                                        // user can tap add again with the same input.
                                        VolleyLog.d("Login", "Error: " + error.getMessage());
                                        Toast.makeText(getApplicationContext(),
                                                "Network problem", Toast.LENGTH_SHORT).show();
                                        pDialog.dismiss();
                                    }
                                }) {
                                    // Volley calls this when it builds the request body, so the
                                    // field text is read at send time rather than when the request
                                    // is created.
                                    @Override
                                    protected Map<String, String> getParams() {
                                        // POST parameters
                                        Map<String, String> params = new HashMap<>();
                                        params.put("userid", user_id);
                                        params.put("bank_name", bankSpinner);
                                        params.put("bank_address", branch.getText().toString());
                                        params.put("ac_holder_name", holderName.getText().toString());
                                        params.put("ac_number", bankAccount.getText().toString());
                                        params.put("ifsc_code", ifsc.getText().toString());
                                        return params;
                                    }
                                };
                                MySingleton.getInstance(getApplicationContext()).addToRequestQueue(strReq);

                            } else {
                                Toast.makeText(getApplicationContext(), "Please enter valid Ifsc code", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "Please enter valid Account number", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Account Number And Cofirm Account Number Should Be Same", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please Fill All the Field First", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Opens the dialog for the `paytm_number` value. It hands the text to `addPaytm`, which
     * applies the exact-length rule and posts it.
     */
    private void addPaytmDetails() {
        final Dialog myDialog = new Dialog(BankDetailActivity.this);
        myDialog.setContentView(R.layout.dialog_add_paytm_details);
        myDialog.setCancelable(true);
        final EditText jpaytm_number = (EditText) myDialog.findViewById(R.id.paytm_number);
        Button jadd_paytm_number = (Button) myDialog.findViewById(R.id.add_paytm_number);

        jpaytm_number.setTypeface(tf);
        jadd_paytm_number.setTypeface(tf);

        myDialog.show();
        jadd_paytm_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String paytmNumber = jpaytm_number.getText().toString();
                // Lets through any text of up to 10 characters and closes the dialog. `addPaytm`
                // then rejects anything that is not exactly 10, so a shorter entry ends in a toast
                // after the dialog has already closed.
                if (paytmNumber.length() <= 10) {
                    Log.e("paytmNumber1", paytmNumber);
                    addPaytm(paytmNumber);
                    myDialog.dismiss();
                } else {
                    jpaytm_number.requestFocus();
                    jpaytm_number.setError("Please enter number");
                }
            }
        });
    }

    /**
     * Posts `userid` and `paytm_number`. On the exact success reply it shows a success alert and
     * calls `getPaytmNumber` so the displayed value is refreshed from the server.
     */
    private void addPaytm(final String paytmNumber) {
        // Only length is checked. "9876543210" is sent, "98765" shows the toast and sends nothing.
        if (paytmNumber.length() == 10) {
            String addPaytmDetailsURL = "https://app-server.example/api/api.php?action=AddPaytmNumber";
            Log.e("paytmNumber2", paytmNumber);
            Log.e("useridCheck", user_id);
            final ProgressDialog pDialog = new ProgressDialog(this);
            pDialog.setMessage("Loading...");
            pDialog.show();
            StringRequest strReq = new StringRequest(Request.Method.POST,
                    addPaytmDetailsURL, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    Log.d("addPaytmAccount", response.toString());
                    pDialog.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String success = jsonObject.getString("success");
                        String msg = jsonObject.getString("msg");
                        // Both fields must match exactly. Any other `msg` appears after "Something
                        // went wrong!" in the error alert.
                        if (success.equals("1") && msg.equals("Added Succesfully")) {
                            new SweetAlertDialog(BankDetailActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                    .setTitleText("Success")
                                    .setContentText("Paytm Details Added Successfully")
                                    .show();
                            getPaytmNumber();
                        } else {
                            new SweetAlertDialog(BankDetailActivity.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("Oops...")
                                    .setContentText("Something went wrong!" + msg)
                                    .show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Unlike the error path in `addTez`, this one also shows a "Network problem"
                    // toast.
                    VolleyLog.d("Login", "Error: " + error.getMessage());
                    Toast.makeText(getApplicationContext(),
                            "Network problem", Toast.LENGTH_SHORT).show();
                    pDialog.dismiss();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    // POST parameters
                    Map<String, String> params = new HashMap<>();
                    params.put("userid", user_id);
                    params.put("paytm_number", paytmNumber);
                    return params;
                }
            };
            MySingleton.getInstance(getApplicationContext()).addToRequestQueue(strReq);
        } else {
            Toast.makeText(this, "Please enter valid number", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow as `addPaytm` but posts `tez_number` to `addTezURL` and refreshes with
     * `getTezDetails`.
     */
    private void addTez(final String tezNumber) {
        // Exactly 10 characters are required. The dialog's own check only rejected entries longer
        // than 10.
        if (tezNumber.length() == 10) {
            final ProgressDialog pDialog = new ProgressDialog(this);
            pDialog.setMessage("Loading...");
            pDialog.show();
            StringRequest strReq = new StringRequest(Request.Method.POST,
                    addTezURL, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    Log.d("addTezURL", response.toString());
                    pDialog.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String success = jsonObject.getString("success");
                        String msg = jsonObject.getString("msg");
                        // On the exact success reply the stored value is reloaded with
                        // `getTezDetails`. Any other reply shows the server's `msg` in an error
                        // alert.
                        if (success.equals("1") && msg.equals("Added Succesfully")) {
                            new SweetAlertDialog(BankDetailActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                    .setTitleText("Success")
                                    .setContentText("Tez Details Added Successfully")
                                    .show();
                            getTezDetails();
                        } else {
                            new SweetAlertDialog(BankDetailActivity.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("Oops...")
                                    .setContentText("Something went wrong!" + msg)
                                    .show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {

                // This error path only logs and closes the progress dialog. The user sees no
                // toast.
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d("Login", "Error: " + error.getMessage());
                    pDialog.dismiss();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    // POST parameters
                    Map<String, String> params = new HashMap<>();
                    Log.e("userid", user_id);
                    Log.e("tez_number", tezNumber);
                    params.put("userid", user_id);
                    params.put("tez_number", tezNumber);
                    return params;
                }
            };
            MySingleton.getInstance(getApplicationContext()).addToRequestQueue(strReq);
        } else {
            Toast.makeText(this, "please enter valid number", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Binds the bank, `paytm_number` and `tez_number` views and the floating button, then loads
     * `user_id`. It relies on `session` having been created in `onCreate` first.
     */
    private void init() {
        jbank_name = (TextView) findViewById(R.id.bank_name);
        jbranch_name = (TextView) findViewById(R.id.branch_name);
        jaccount_holder_name = (TextView) findViewById(R.id.account_holder_name);
        jbank_ac_number = (TextView) findViewById(R.id.bank_ac_number);
        jbank_ifsc_code = (TextView) findViewById(R.id.bank_ifsc_code);
        jpaytmNumber = (TextView) findViewById(R.id.xyz);
        jTezNumber = (TextView) findViewById(R.id.tez_number);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        // Takes the value stored under "user_id" in the map returned by the session. Every request
        // in this class sends it as `userid`.
        user_id = session.getUserDetails().get("user_id");
        Log.e("userId", user_id);
    }

    /**
     * Asks the server for the stored `tez_number` value. The view is only updated when the reply
     * carries this exact success message.
     */
    private void getTezDetails() {
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.show();
        StringRequest strReq = new StringRequest(Request.Method.POST,
                showTezURL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d("showTezURL", response.toString());
                pDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String success = jsonObject.getString("success");
                    String msg = jsonObject.getString("msg");
                    // Any other combination of `success` and `msg` leaves `jTezNumber` showing
                    // whatever it had before.
                    if (success.equals("1") && msg.equals("Tez details found")) {
                        // The value is read as a string from the top-level `tezdetails` key, not
                        // from a nested object.
                        String tez_details = jsonObject.getString("tezdetails");
                        Log.e("tez_details", tez_details);
                        jTezNumber.setText(tez_details);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("Login", "Error: " + error.getMessage());
                pDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // POST parameters
                Map<String, String> params = new HashMap<>();
                Log.e("userid", user_id);
                params.put("userid", user_id);
                return params;
            }
        };
        MySingleton.getInstance(getApplicationContext()).addToRequestQueue(strReq);
    }

    /**
     * Fetches the saved bank record. Besides filling the five views it also reacts to two specific
     * failure replies, one with a toast and one with a switch to the `Otp` activity.
     */
    private void showBankAccountDetails() {
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.show();
        StringRequest strReq = new StringRequest(Request.Method.POST,
                showBankURL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d("Login", response.toString());
                pDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String success = jsonObject.getString("success");
                    String msg = jsonObject.getString("msg");
                    // On success the record is read from the nested `bankdetails` object. Its keys
                    // are the same names the add request posts, such as `bank_address` and
                    // `ifsc_code`.
                    if (success.equals("1") && msg.equals("Succesfully")) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("bankdetails");
                        // The value is not used. A missing `user_id` key still throws
                        // `JSONException`, and the views below are then left unfilled.
                        jsonObject1.getString("user_id");
                        String bank_name = jsonObject1.getString("bank_name");
                        String bank_brach = jsonObject1.getString("bank_address");
                        String ac_holder_name = jsonObject1.getString("ac_holder_name");
                        String ac_number = jsonObject1.getString("ac_number");
                        String ifsc_code = jsonObject1.getString("ifsc_code");
                        jbank_name.setText(bank_name);
                        jbranch_name.setText(bank_brach);
                        jaccount_holder_name.setText(ac_holder_name);
                        jbank_ac_number.setText(ac_number);
                        jbank_ifsc_code.setText(ifsc_code);
                    } else if (success.equals("0") && msg.equals("Invalid Login details")) {
                        Toast.makeText(getApplicationContext(), "" + msg, Toast.LENGTH_SHORT).show();
                    } else if (success.equals("0") && msg.equals("Please veify your mobile number")) {
                        // Opens the `Otp` activity on top of this one. This activity is not
                        // finished, so it stays in the back stack.
                        Intent intent = new Intent(getApplicationContext(), Otp.class);
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("Login", "Error: " + error.getMessage());
                pDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // POST parameters
                Map<String, String> params = new HashMap<>();
                Log.e("userid", user_id);
                params.put("userid", user_id);
                return params;
            }
        };
        MySingleton.getInstance(getApplicationContext()).addToRequestQueue(strReq);
    }

    /**
     * Fetches the stored `paytm_number` value and shows it in `jpaytmNumber`. The view is written
     * only when the exact "Paytm details found" reply arrives.
     */
    private void getPaytmNumber() {
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.show();
        StringRequest strReq = new StringRequest(Request.Method.POST,
                paytmURL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d("Login", response.toString());
                pDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String success = jsonObject.getString("success");
                    String msg = jsonObject.getString("msg");
                    if (success.equals("1") && msg.equals("Paytm details found")) {
                        // The value is read as a string from the top-level `paytmdetails` key.
                        String paytm_number = jsonObject.getString("paytmdetails");
                        Log.e("paytm_number", paytm_number);
                        jpaytmNumber.setText(paytm_number);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged and the progress dialog is closed. The previously shown
                // number stays on screen.
                VolleyLog.d("Login", "Error: " + error.getMessage());
                pDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // POST parameters
                Map<String, String> params = new HashMap<>();
                Log.e("userid", user_id);
                params.put("userid", user_id);
                return params;
            }
        };
        MySingleton.getInstance(getApplicationContext()).addToRequestQueue(strReq);
    }
}
