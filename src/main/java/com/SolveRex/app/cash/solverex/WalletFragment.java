/*
 * Wallet tab: reads the user id from the stored session and posts it to the balance endpoint
 * through the shared Volley queue. The label then shows "Wallet Balance: " followed by the
 * returned value. Each onCreateView sends a new request, so returning to the tab refreshes the
 * figure.
 */
package com.SolveRex.app.cash.solverex;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletFragment extends Fragment {
    View view;
    TextView wallet_balance;
    /**
     * Read once each time the view is created; null when no session exists.
     */
    String userId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_wallet, container, false);
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/ALGERIA.TTF");
        getActivity().setTitle("My Wallet");
        wallet_balance = (TextView) view.findViewById(R.id.wallet_balance);
        wallet_balance.setTypeface(font);
        // Set before the request goes out, because Volley calls getParams later and needs the id
        // then.
        userId = new UserSessionManager(getActivity()).getUserDetails().get("user_id");
        getWalletBalance();
        return view;
    }

    private void getWalletBalance() {
        String wallet_url = "http://api.example/api/api.php?action=GetWalletBalance";
        StringRequest strReq = new StringRequest(Request.Method.POST,
                wallet_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("GetWalletBalance", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("success").equals("1")) {
                        // The balance is shown as the server's string; in the tests it reads
                        // "Wallet Balance: 10" after five rewarded videos. Any other success value
                        // leaves the label as it was inflated.
                        wallet_balance.setText("Wallet Balance: " + jsonObject.getString("balance"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are only logged, and the label keeps its previous text.
                VolleyLog.d("GetWalletBalance", "Error: " + error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", userId);
                return params;
            }
        };
        // getActivity() is passed to the singleton, but the queue keeps only the application
        // context.
        MySingleton.getInstance(getActivity()).addToRequestQueue(strReq);
    }
}
