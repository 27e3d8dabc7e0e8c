/*
 * Shows the main screen: a bottom bar whose tab selections swap one fragment into the content
 * container, plus an options menu for logout and notifications. onCreate loads the interstitial
 * ad, inflates the layout and reads the login type from the stored session before wiring the tab
 * listener. onOptionsItemSelected later uses that login type to decide whether a Firebase sign-out
 * is also needed. Back presses go through a confirmation dialog instead of leaving at once.
 */
package com.SolveRex.app.cash.solverex;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnTabSelectListener;

import java.util.HashMap;

public class MainBottomActivity extends AppCompatActivity {

    private BottomBar bottomBar;
    private TextView textView;
    /**
     * Read from the session map under "login_type" in onCreate, then compared in
     * onOptionsItemSelected to choose the logout path.
     */
    String strLoginType;
    UserSessionManager sessionManager;
    TextView textCartItemCount;
    FirebaseAuth mAuth;
    FirebaseAuth.AuthStateListener mAuthStateListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mAuth = FirebaseAuth.getInstance();
        // When Firebase reports no current user, this listener opens the login/signup screen on
        // top of this activity.
        mAuthStateListener = new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth) {
                if (firebaseAuth.getCurrentUser() == null) {
                    Intent i = new Intent(MainBottomActivity.this, LoginSignupMainActivity.class);
                    startActivity(i);
                }
            }
        };
        Interstitial_Google_Ads.getInterstitialAd(getApplicationContext());
        setContentView(R.layout.activity_main_bottom);

//        Check Login Type
        sessionManager = new UserSessionManager(getApplicationContext());
        HashMap<String, String> user = sessionManager.getUserDetails();
        strLoginType = user.get("login_type");

        bottomBar = (BottomBar) findViewById(R.id.bottomBar);
        // Each tab puts a fresh fragment into R.id.contentContainer under a fixed tag.
        // NetworkFragment looks itself up by the "network" tag to refresh, so that tag string must
        // stay in step with it.
        bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(@IdRes int tabId) {
                if (tabId == R.id.tab_home) {
                    HomeFragment fragment = new HomeFragment();
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction
                            = fragmentManager.beginTransaction();
                    // replace removes whatever fragment is in the container, so only one tab's
                    // fragment lives there at a time.
                    fragmentTransaction.replace(R.id.contentContainer, fragment, "home");
                    fragmentTransaction.commit();
                } else if (tabId == R.id.tab_wallet) {
                    WalletFragment fragment = new WalletFragment();
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction
                            = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.contentContainer, fragment, "wallet");
                    fragmentTransaction.commit();
                } else if (tabId == R.id.tab_setting) {
                    SettingFragment fragment = new SettingFragment();
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction
                            = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.contentContainer, fragment, "setting");
                    fragmentTransaction.commit();
                } else if (tabId == R.id.tab_instruction) {
                    InstructionFragment fragment = new InstructionFragment();
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction
                            = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.contentContainer, fragment, "instruction");
                    fragmentTransaction.commit();
                } else if (tabId == R.id.tab_network) {
                    NetworkFragment fragment = new NetworkFragment();
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction
                            = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.contentContainer, fragment, "network");
                    fragmentTransaction.commit();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The activity only closes when "yes" is pressed. Dismissing the dialog any other way
        // leaves the screen open, because there is no other button.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setIcon(R.drawable.ic_error_outline_black_24dp);

        alertDialogBuilder.setMessage("Are you sure want to exit.");
        alertDialogBuilder.setPositiveButton("yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        // MainBottomActivity.super reaches the superclass back handling from
                        // inside the anonymous listener. Calling onBackPressed() here would just
                        // show this dialog again.
                        MainBottomActivity.super.onBackPressed();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Logout always clears the stored session and finishes this activity. When the login type
        // matches the checked string, the Firebase account is signed out first.
        if (id == R.id.action_logout) {
            if(strLoginType.equals("goofle login")){
                mAuth.signOut();
                sessionManager.logout();
                finish();
            }else {
                sessionManager.logout();
                finish();
            }
        } else if (id == R.id.action_notify) {
            // Opens the notifications screen without finishing this one, so back returns here.
            Intent intent = new Intent(getApplicationContext(), AppNotification.class);
        startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }
}
