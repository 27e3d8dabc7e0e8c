/*
 * Shows a screen of four offerwall cards and a banner ad, opens the matching offerwall SDK when a
 * card is tapped, and reports SuperRewards point totals in toasts. onCreate sets things up in
 * order: it loads the banner, builds the SuperRewards client, reads the session user id, attaches
 * the card listeners, then registers PointsReceiver for the "superrewards-points-update" action
 * before starting auto-refresh and an immediate points update. The userId and appHash fields are
 * shared by the points calls and by the SuperRewards offerwall in onClick. onDestroy unregisters
 * the receiver that onCreate registered, so the two calls must stay paired.
 */
package com.SolveRex.app.cash.solverex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ironsource.mediationsdk.IronSource;
import com.offertoro.sdk.sdk.OffersInit;
import com.playerize.superrewards.SRUserPoints;
import com.playerize.superrewards.SuperRewards;
import com.white.mobi.sdk.WMManager;

public class OffrerAdsActivity extends AppCompatActivity implements View.OnClickListener {

    CardView cardSonicOWl, cardToroOWl, cardWhiteOWl, cardSuperRewardsOWl;
    SuperRewards sr;
    String userId;
    /**
     * Identifies the app to SuperRewards and is sent with userId on every points refresh, points
     * update and showOffers call.
     */
    String appHash = "YOUR_SUPERREWARDS_APP_HASH";
    private AdView mAdView;
    /**
     * Kept in a field so onDestroy can unregister the same instance that onCreate registered.
     */
    private PointsReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offrer_ads);

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        sr = new SuperRewards(this.getResources(), "com.Native.app.cash.Nativecash");
        // Read once from the session's user details map; it is null if there is no "user_id"
        // entry, and it is passed unchanged to every SuperRewards call.
        userId = new UserSessionManager(getApplicationContext()).getUserDetails().get("user_id");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Interstitial_Google_Ads.getInterstitialAd(getApplicationContext());

        cardSonicOWl = (CardView) findViewById(R.id.card_Super_sonic_offerwall);
        cardSonicOWl.setOnClickListener(this);

        cardToroOWl = (CardView) findViewById(R.id.card_offer_toro_offerwall);
        cardToroOWl.setOnClickListener(this);

        cardWhiteOWl = (CardView) findViewById(R.id.card_white_mobi_offerwall);
        cardWhiteOWl.setOnClickListener(this);

        cardSuperRewardsOWl = (CardView) findViewById(R.id.card_super_rewards_offerwall);
        cardSuperRewardsOWl.setOnClickListener(this);


        // Only intents with this one action reach the receiver, and it stays registered until
        // onDestroy.
        receiver = new PointsReceiver();
        IntentFilter intentFilter = new IntentFilter("superrewards-points-update");
        registerReceiver(receiver, intentFilter);
        SRUserPoints userPoints = new SRUserPoints(getApplicationContext());
        userPoints.pointsAutoRefresh(appHash, userId);

        // The new and total counts are read and shown only when updatePoints returns true.
        if (userPoints.updatePoints(appHash, userId)) {
            int newpoints = userPoints.getNewPoints();
            int totalpoints = userPoints.getTotalPoints();
            Toast toast = Toast.makeText(this, "\tPoint Totals\n New: " + newpoints + " Total: " + totalpoints, Toast.LENGTH_LONG);
            toast.show();
        }

    }


    @Override
    public void onClick(View view) {
        // Each card's view id picks its offerwall; any other id matches no case and does nothing.
        switch (view.getId()) {
            case R.id.card_white_mobi_offerwall:
                String accessId = "\tYOUR_WHITE_MOBI_ACCESS_ID";     //Your accessId
                WMManager.showOfferWall(accessId);            //Show offerwall.
                break;

            case R.id.card_offer_toro_offerwall:
                OffersInit.getInstance().showOfferWall(this);
                break;

            case R.id.card_Super_sonic_offerwall:
                // The IronSource wall opens only when isOfferwallAvailable is true; otherwise the
                // tap does nothing.
                if (IronSource.isOfferwallAvailable()) {
                    IronSource.showOfferwall();
                }
                break;

            case R.id.card_super_rewards_offerwall:
                sr.showOffers(this, appHash, userId);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must match the registerReceiver call in onCreate one to one, because unregistering a
        // receiver that is not registered throws IllegalArgumentException.
        unregisterReceiver(receiver);
    }

    /**
     * An inner, non-static class, so its toasts can use OffrerAdsActivity.this as their context.
     */
    class PointsReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.i("Receiver", "Broadcast received! " + action);
            // Missing extras read as 0, so a broadcast without counts shows "New: 0 Total: 0".
            if (action.equals("superrewards-points-update")) {
                int newpoints = intent.getIntExtra("newpoints", 0);
                int totalpoints = intent.getIntExtra("totalpoints", 0);
                int pendingpoints = intent.getIntExtra("pendingpoints", 0);
                Toast toast = Toast.makeText(OffrerAdsActivity.this, "\tPoint Totals\n New: " + newpoints + " Total: " + totalpoints, Toast.LENGTH_LONG);
                toast.show();
            }
        }
    }
}
