// Stand-in for the OfferToro offer wall SDK: showing the wall only logs the request.
package com.offertoro.sdk.sdk;

import android.app.Activity;
import android.util.Log;

public class OffersInit {
    private static final OffersInit INSTANCE = new OffersInit();

    public static OffersInit getInstance() {
        return INSTANCE;
    }

    public void showOfferWall(Activity activity) {
        Log.i("OfferWall", "OfferToro offer wall asked for");
    }
}
