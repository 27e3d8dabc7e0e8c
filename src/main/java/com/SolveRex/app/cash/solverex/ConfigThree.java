/*
 * Handles a rewarded video ad, starts loading another one after most ad events, and reports each
 * reward by posting the session's user id to a server through a shared Volley queue. Ads must be
 * called first: it stores the application context, builds the ad with this object as listener,
 * starts the first load and reads user_id from the session. All callbacks work on that single
 * mRewardedVideoAd. The reward path uses mcontext and userId, which only Ads assigns.
 */
package com.SolveRex.app.cash.solverex;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.HashMap;
import java.util.Map;

public class ConfigThree implements RewardedVideoAdListener {
    /**
     * Static, so every instance shares it and it is replaced on each Ads call; it holds the
     * application context, which lives for the whole process rather than one screen.
     */
    static   Context mcontext;
    public RewardedVideoAd mRewardedVideoAd;
    UserSessionManager session;
    String userId;
    void Ads(Context c){
        // Assigned first because the session, the toasts and the request queue all need mcontext.
        mcontext  = c.getApplicationContext();
        MobileAds.initialize(c, "ca-app-pub-0000000000000000~0000000000");
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(c);
        // Registered ahead of loadAd so this first load reports to the callbacks below.
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000",
                new AdRequest.Builder().build());
        session = new UserSessionManager(mcontext);
        HashMap<String, String> user1 = session.getUserDetails();
        // Looked up once; when the session lacks user_id, userId is null and goes into the
        // parameters unchanged.
        userId = user1.get("user_id");
    }

    @Override
    public void onRewardedVideoAdLoaded() {
    }

    @Override
    public void onRewardedVideoAdOpened() {
        mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000",
                new AdRequest.Builder().build());
    }

    @Override
    public void onRewardedVideoStarted() {
        mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000",
                new AdRequest.Builder().build());
    }

    @Override
    public void onRewardedVideoAdClosed() {
        mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000",
                new AdRequest.Builder().build());
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        Toast.makeText(mcontext,"Earning Rewards Successfuly",Toast.LENGTH_SHORT).show();
        sendVideoAddMoney();
        mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000",
                new AdRequest.Builder().build());
    }

    private void sendVideoAddMoney() {

        String reg="https://api.example/api/api.php?action=VideoEarning&type=video";
        // A form POST; the body comes from getParams when Volley sends it, so user_id is read from
        // the field at send time.
        StringRequest strReq = new StringRequest(Request.Method.POST,
                reg, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d("sendVideoAddMoney", response.toString());
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("Login", "Error: " + error.getMessage());
                // Timeouts, error status codes and other Volley failures all reach this fixed
                // toast; the earning is not retried.
                Toast.makeText(mcontext, "Network problem", Toast.LENGTH_SHORT).show();

            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", userId);

                return params;
            }

        };

        // Returns without waiting; the listeners fire once the request completes.
        MySingleton.getInstance(mcontext).addToRequestQueue(strReq);

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        // Starts loading again whatever the error code i is; the value is unused.
        mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000",
                new AdRequest.Builder().build());
    }
}
