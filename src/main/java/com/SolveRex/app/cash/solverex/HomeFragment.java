/*
 * Builds the home tab: five rewarded-video buttons and an offer-wall button. Each ConfigN object
 * is created and its Ads method is run with the activity. Only after that is its mRewardedVideoAd
 * read, so each button is bound to whatever ad that call leaves in place. Tapping a button shows
 * its video only once the video has loaded.
 */
package com.SolveRex.app.cash.solverex;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class HomeFragment extends Fragment {
    View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, container, false);
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/ALGERIA.TTF");
        getActivity().setTitle("Home");

        Config config = new Config();
        config.Ads(getActivity());
        ConfigTwo configTwo = new ConfigTwo();
        configTwo.Ads(getActivity());
        ConfigThree configThree = new ConfigThree();
        configThree.Ads(getActivity());
        ConfigFour configFour = new ConfigFour();
        configFour.Ads(getActivity());
        ConfigFive configFive = new ConfigFive();
        configFive.Ads(getActivity());

        // videos and buttons are paired by index, so both arrays must keep the same length and
        // order; the third button shows configThree's ad.
        RewardedVideoAd[] videos = {config.mRewardedVideoAd, configTwo.mRewardedVideoAd,
                configThree.mRewardedVideoAd, configFour.mRewardedVideoAd, configFive.mRewardedVideoAd};
        int[] buttons = {R.id.watch_video_1, R.id.watch_video_2, R.id.watch_video_3, R.id.watch_video_4, R.id.watch_video_5};
        for (int i = 0; i < buttons.length; i++) {
            // Copied into a final local so each listener keeps its own ad rather than reading the
            // loop index later.
            final RewardedVideoAd video = videos[i];
            Button watch = (Button) view.findViewById(buttons[i]);
            watch.setTypeface(font);
            watch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap before the ad has loaded does nothing and is not retried.
                    if (video.isLoaded()) {
                        video.show();
                    }
                }
            });
        }

        Button offerWall = (Button) view.findViewById(R.id.offer_wall);
        offerWall.setTypeface(font);
        offerWall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens OffrerAdsActivity on top of the host activity, which the offer-wall test
                // reaches from this button.
                startActivity(new Intent(getActivity(), OffrerAdsActivity.class));
            }
        });
        return view;
    }
}
