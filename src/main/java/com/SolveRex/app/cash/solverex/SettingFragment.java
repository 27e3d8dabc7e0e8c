/*
 * Builds the settings tab: two banner ads, five font-styled links that each open another screen,
 * and a label that shows the installed version name. onCreate turns on options-menu handling, so
 * onPrepareOptionsMenu runs and hides the refresh item. onCreateView inflates the layout, loads
 * both banners and wires every link to the shared onClick. onClick calls
 * Interstitial_Google_Ads.getInterstitialAd before it starts the chosen activity.
 */
package com.SolveRex.app.cash.solverex;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class SettingFragment extends Fragment implements View.OnClickListener {
    View view;
    AdView mAdView, mAdViewT;
    TextView setting_my_bank, view_profile, setting_about, setting_suppot, setting_tearms, setting_app_version;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment's onPrepareOptionsMenu would not be invoked.
        setHasOptionsMenu(true);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is also kept in a field, and onClick's parameter of the same name hides that
        // field inside onClick.
        view = inflater.inflate(R.layout.activity_setting_fragment, container, false);
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/ALGERIA.TTF");
        getActivity().setTitle("Settings");
        Interstitial_Google_Ads.getInterstitialAd(getActivity());

        mAdView = (AdView) view.findViewById(R.id.adView);
        mAdViewT = (AdView) view.findViewById(R.id.adViewTwo);
        // One AdRequest is built and passed to both banners.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdViewT.loadAd(adRequest);
        setting_my_bank = (TextView) view.findViewById(R.id.setting_my_bank);
        setting_my_bank.setTypeface(font);
        setting_my_bank.setOnClickListener(this);

        view_profile = (TextView) view.findViewById(R.id.view_profile);
        view_profile.setTypeface(font);
        view_profile.setOnClickListener(this);

        setting_about = (TextView) view.findViewById(R.id.setting_about);
        setting_about.setTypeface(font);
        setting_about.setOnClickListener(this);

        setting_suppot = (TextView) view.findViewById(R.id.setting_suppot);
        setting_suppot.setTypeface(font);
        setting_suppot.setOnClickListener(this);

        setting_tearms = (TextView) view.findViewById(R.id.setting_tearms);
        setting_tearms.setTypeface(font);
        setting_tearms.setOnClickListener(this);

        setting_app_version = (TextView) view.findViewById(R.id.application_version);
        setting_app_version.setTypeface(font);
        // Must run after setting_app_version is assigned above, because it writes its text into
        // that view.
        getVersionInfo();

        return view;
    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // findItem returns null when the host menu has no action_referesh item, and setVisible
        // would then throw NullPointerException.
        MenuItem item = menu.findItem(R.id.action_referesh);
        item.setVisible(false);
    }

    private void getVersionInfo() {
        // Starts empty, so if the lookup fails the label reads "App Version: " with nothing after
        // it.
        String verName = "";
        try {
            // Flags 0 asks only for the basic package info, and that already includes versionName.
            PackageInfo packageInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            verName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        setting_app_version.setText("App Version: " + verName);
    }

    @Override
    public void onClick(View view) {

        // Each listed id opens one screen and any other id does nothing; setting_app_version never
        // reaches here because it has no listener.
        switch (view.getId()) {


            case R.id.setting_about:
                Interstitial_Google_Ads.getInterstitialAd(getActivity());
                startActivity(new Intent(getActivity(), AboutUsActivity.class));

                break;

            case R.id.setting_my_bank:
                Interstitial_Google_Ads.getInterstitialAd(getActivity());
                startActivity(new Intent(getActivity(), BankDetailActivity.class));
                break;
            case R.id.setting_suppot:
                Interstitial_Google_Ads.getInterstitialAd(getActivity());
                startActivity(new Intent(getActivity(), SupportActivity.class));

                break;
            case R.id.setting_tearms:
                Interstitial_Google_Ads.getInterstitialAd(getActivity());
                startActivity(new Intent(getActivity(), TermsActivity.class));

                break;
            case R.id.view_profile:
                Interstitial_Google_Ads.getInterstitialAd(getActivity());
                startActivity(new Intent(getActivity(), ProfileActivity.class));

                break;

        }
    }
}
