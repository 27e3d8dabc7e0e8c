/*
 * Lists the referral users on one level of the signed-in user's network. onCreate reads the level
 * and user id from the launching intent, and getLevelUser then posts both to the backend through
 * the shared Volley queue. On success each user becomes one text row in the list. A progress
 * dialog covers the request and is hidden whether the request succeeds or fails.
 */
package com.SolveRex.app.cash.solverex;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityLevel extends AppCompatActivity {
    ListView listView;
    /**
     * Level number from the "level" extra, or 1 when the extra is absent.
     */
    int level;
    /**
     * Null when the intent has no "userId" extra; it is sent to the server as it is.
     */
    String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        listView = (ListView) findViewById(R.id.list_view);
        level = getIntent().getIntExtra("level", 1);
        userId = getIntent().getStringExtra("userId");
        setTitle("Level " + level);
        getLevelUser();
    }

    /**
     * Runs asynchronously: the listeners fire on the main thread after onCreate has returned, so
     * the list stays empty until the reply arrives.
     */
    private void getLevelUser() {
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.show();
        String level_url = "http://app-backend.example/api/api.php?action=GetLevelUser";
        StringRequest strReq = new StringRequest(Request.Method.POST,
                level_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("GetLevelUser", response);
                // Hidden before parsing, so a malformed reply, which lands in the catch, still
                // clears the dialog.
                pDialog.hide();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Any other success value leaves the list without an adapter. A reply missing
                    // "success" throws here and is only logged.
                    if (jsonObject.getString("success").equals("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("users");
                        ArrayList<String> users = new ArrayList<String>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject user = jsonArray.getJSONObject(i);
                            // Each row reads "name (mobile) status". A user whose status is
                            // Inactive gives a row ending in "Inactive", which the network test
                            // relies on.
                            users.add(user.getString("name") + " (" + user.getString("mobile") + ") " + user.getString("status"));
                        }
                        listView.setAdapter(new ArrayAdapter<String>(ActivityLevel.this,
                                android.R.layout.simple_list_item_1, users));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("GetLevelUser", "Error: " + error.getMessage());
                pDialog.hide();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", userId);
                params.put("level", String.valueOf(level));
                return params;
            }
        };
        MySingleton.getInstance(getApplicationContext()).addToRequestQueue(strReq);
    }
}
