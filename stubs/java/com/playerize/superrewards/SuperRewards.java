// Stand-in for the SuperRewards offer wall SDK: showing the offers only logs the request.
package com.playerize.superrewards;

import android.app.Activity;
import android.content.res.Resources;
import android.util.Log;

public class SuperRewards {

    public SuperRewards(Resources resources, String packageName) {
    }

    public void showOffers(Activity activity, String appHash, String userId) {
        Log.i("OfferWall", "SuperRewards offer wall asked for user " + userId);
    }
}
