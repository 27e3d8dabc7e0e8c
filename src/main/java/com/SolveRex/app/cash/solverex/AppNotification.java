/*
 * Shows the notification list. onCreate starts one POST to the notification endpoint through the
 * shared Volley queue. The reply's "notifications" array is turned into Model objects, which
 * NotificationAdapter displays.
 */
package com.SolveRex.app.cash.solverex;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppNotification extends AppCompatActivity {
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        setTitle("Notifications");
        listView = (ListView) findViewById(R.id.list_view);
        getNotification();
    }

    private void getNotification() {
        // No getParams override follows, so the POST carries no user id or other parameters.
        String notification_url = "http://api.example/api/api.php?action=GetNotification";
        StringRequest strReq = new StringRequest(Request.Method.POST,
                notification_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("GetNotification", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only success "1" builds the list; otherwise the list keeps no adapter. A
                    // reply missing a key throws into the catch and is only logged.
                    if (jsonObject.getString("success").equals("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("notifications");
                        ArrayList<Model> notifications = new ArrayList<Model>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject notification = jsonArray.getJSONObject(i);
                            // Every item needs title, message and date strings. One missing key
                            // aborts the whole list, because the exception is caught outside the
                            // loop.
                            notifications.add(new Model(notification.getString("title"),
                                    notification.getString("message"), notification.getString("date")));
                        }
                        // The adapter is set once, after all items are parsed, so a partly parsed
                        // list is never shown.
                        listView.setAdapter(new NotificationAdapter(AppNotification.this, notifications));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged. There is no dialog to hide and nothing is shown to the
                // user.
                VolleyLog.d("GetNotification", "Error: " + error.getMessage());
            }
        });
        MySingleton.getInstance(getApplicationContext()).addToRequestQueue(strReq);
    }
}
