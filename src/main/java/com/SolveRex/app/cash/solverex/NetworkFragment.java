/*
 * Shows the user's referral network as nine levels, each with active, inactive and earnings
 * counts, and opens a per-level detail screen when a level is tapped. onCreateView inflates the
 * layout, binds the views in init, reads the user id from the session, then posts that id to the
 * backend through the shared Volley queue and shows a loading dialog. The response callback fills
 * the nine rows by array position and dismisses the dialog. A refresh menu item rebuilds the view
 * by detaching and reattaching this fragment under the "network" tag.
 */
package com.SolveRex.app.cash.solverex;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkFragment extends Fragment implements View.OnClickListener {

    /**
     * The nine tappable level rows; onClick tells them apart by view id.
     */
    LinearLayout lyOne, lyTwo, lyThree, lyFour, lyFive, lySix, lySeven, lyEight, lyNine;
    ProgressDialog mProgressDialog;
    TextView active_1,active_2,active_3,active_4,active_5,active_6,active_7,active_8,active_9;
    TextView inactive_1,inactive_2,inactive_3,inactive_4,inactive_5,inactive_6,inactive_7,inactive_8,inactive_9;
    TextView earnUser_1,earnUser_2,earnUser_3, earnUser_4, earnUser_5,earnUser_6,earnUser_7,earnUser_8,earnUser_9;
    TextView arrow1,arrow2,arrow3,arrow4,arrow5,arrow6,arrow7,arrow8,arrow9;
    UserSessionManager sessionManager;
    HashMap<String, String> userDetail;
    /**
     * Set in onCreateView from the session; used both as the request parameter and as the extra
     * passed on row taps.
     */
    String userId;
    View view;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment never receives the refresh item in onOptionsItemSelected.
        setHasOptionsMenu(true);
        sessionManager = new UserSessionManager(getContext());
        // Runs in onCreate, so a detach/attach refresh, which only rebuilds the view, does not
        // load the ad again.
        Interstitial_Google_Ads.getInterstitialAd(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.activity_network_fragment, container, false);

        // init must bind the text views before the request is queued, since the response callback
        // writes into them.
        init(view);

        userDetail = sessionManager.getUserDetails();
        userId = userDetail.get("user_id");

        // Volley delivers the callback later on the main thread, so it cannot run before
        // showProgressDialog below. The dialog is therefore shown before any callback tries to
        // hide it.
        getAllLevelUser(userId);

        showProgressDialog();
        getActivity().setTitle("My Network");
        return view;
    }

    private void init(View view) {
        // One typeface is loaded from assets and applied to all 36 counter and arrow views.
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/ALGERIA.TTF");
        active_1 = (TextView) view.findViewById(R.id.active_1);
        active_2 = (TextView) view.findViewById(R.id.active_2);
        active_3 = (TextView) view.findViewById(R.id.active_3);
        active_4 = (TextView) view.findViewById(R.id.active_4);
        active_5 = (TextView) view.findViewById(R.id.active_5);
        active_6 = (TextView) view.findViewById(R.id.active_6);
        active_7 = (TextView) view.findViewById(R.id.active_7);
        active_8 = (TextView) view.findViewById(R.id.active_8);
        active_9 = (TextView) view.findViewById(R.id.active_9);
        active_1.setTypeface(font);
        active_2.setTypeface(font);
        active_3.setTypeface(font);
        active_4.setTypeface(font);
        active_5.setTypeface(font);
        active_6.setTypeface(font);
        active_7.setTypeface(font);
        active_8.setTypeface(font);
        active_9.setTypeface(font);
        inactive_1 = (TextView) view.findViewById(R.id.inactive_1);
        inactive_2 = (TextView) view.findViewById(R.id.inactive_2);
        inactive_3 = (TextView) view.findViewById(R.id.inactive_3);
        inactive_4 = (TextView) view.findViewById(R.id.inactive_4);
        inactive_5 = (TextView) view.findViewById(R.id.inactive_5);
        inactive_6 = (TextView) view.findViewById(R.id.inactive_6);
        inactive_7 = (TextView) view.findViewById(R.id.inactive_7);
        inactive_8 = (TextView) view.findViewById(R.id.inactive_8);
        inactive_9 = (TextView) view.findViewById(R.id.inactive_9);
        inactive_1.setTypeface(font);
        inactive_2.setTypeface(font);
        inactive_3.setTypeface(font);
        inactive_4.setTypeface(font);
        inactive_5.setTypeface(font);
        inactive_6.setTypeface(font);
        inactive_7.setTypeface(font);
        inactive_8.setTypeface(font);
        inactive_9.setTypeface(font);
        earnUser_1 = (TextView) view.findViewById(R.id.earn1_user);
        earnUser_2 = (TextView) view.findViewById(R.id.earn2_user);
        earnUser_3 = (TextView) view.findViewById(R.id.earn3_user);
        earnUser_4 = (TextView) view.findViewById(R.id.earn4_user);
        earnUser_5 = (TextView) view.findViewById(R.id.earn5_user);
        earnUser_6 = (TextView) view.findViewById(R.id.earn6_user);
        earnUser_7 = (TextView) view.findViewById(R.id.earn7_user);
        earnUser_8 = (TextView) view.findViewById(R.id.earn8_user);
        earnUser_9 = (TextView) view.findViewById(R.id.earn9_user);
        earnUser_1.setTypeface(font);
        earnUser_2.setTypeface(font);
        earnUser_3.setTypeface(font);
        earnUser_4.setTypeface(font);
        earnUser_5.setTypeface(font);
        earnUser_6.setTypeface(font);
        earnUser_7.setTypeface(font);
        earnUser_8.setTypeface(font);
        earnUser_9.setTypeface(font);

        arrow1 = (TextView) view.findViewById(R.id.arrow1);
        arrow2 = (TextView) view.findViewById(R.id.arrow2);
        arrow3 = (TextView) view.findViewById(R.id.arrow3);
        arrow4 = (TextView) view.findViewById(R.id.arrow4);
        arrow5 = (TextView) view.findViewById(R.id.arrow5);
        arrow6 = (TextView) view.findViewById(R.id.arrow6);
        arrow7 = (TextView) view.findViewById(R.id.arrow7);
        arrow8 = (TextView) view.findViewById(R.id.arrow8);
        arrow9 = (TextView) view.findViewById(R.id.arrow9);
        arrow1.setTypeface(font);
        arrow2.setTypeface(font);
        arrow3.setTypeface(font);
        arrow4.setTypeface(font);
        arrow5.setTypeface(font);
        arrow6.setTypeface(font);
        arrow7.setTypeface(font);
        arrow8.setTypeface(font);
        arrow9.setTypeface(font);

        lyOne = (LinearLayout) view.findViewById(R.id.layout_level_1);
        lyTwo = (LinearLayout) view.findViewById(R.id.layout_level_2);
        lyThree = (LinearLayout) view.findViewById(R.id.layout_level_3);
        lyFour = (LinearLayout) view.findViewById(R.id.layout_level_4);
        lyFive = (LinearLayout) view.findViewById(R.id.layout_level_5);
        lySix = (LinearLayout) view.findViewById(R.id.layout_level_6);
        lySeven = (LinearLayout) view.findViewById(R.id.layout_level_7);
        lyEight = (LinearLayout) view.findViewById(R.id.layout_level_8);
        lyNine = (LinearLayout) view.findViewById(R.id.layout_level_9);

        // All nine rows share this fragment as their click listener.
        lyOne.setOnClickListener(this);
        lyTwo.setOnClickListener(this);
        lyThree.setOnClickListener(this);
        lyFour.setOnClickListener(this);
        lyFive.setOnClickListener(this);
        lySix.setOnClickListener(this);
        lySeven.setOnClickListener(this);
        lyEight.setOnClickListener(this);
        lyNine.setOnClickListener(this);
    }


    private void getAllLevelUser(final String user_id) {

        String all_network_url = "http://app-backend.example/api/api.php?action=GetAllLevelUser";

        // POST request whose form body comes from getParams below; the response arrives as a raw
        // string and is parsed by hand.
        StringRequest strReq = new StringRequest(Request.Method.POST,
                all_network_url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d("level response", response.toString());
                // The dialog is dismissed before parsing, so a parse failure still clears the
                // loading state.
                hideProgressDialog();

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws JSONException if a key is missing. The catch below only
                    // prints it, leaving the rows with their layout defaults.
                    String success = jsonObject.getString("success");
                    String msg = jsonObject.getString("msg");

                    // Both checks must match exactly, success "1" and msg "Success"; any other
                    // reply leaves every row untouched.
                    if (success.equals("1") && msg.equals("Success")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("user level details");

                        // The array index maps to the level: element 0 fills level 1 and element 8
                        // fills level 9. Elements after index 8 are read but not shown. With only
                        // three elements, rows 1 to 3 are filled and rows 4 to 9 keep their layout
                        // text.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObjectLevel = jsonArray.getJSONObject(i);
                            // getInt throws on a missing or non-numeric field. Because the catch
                            // sits outside the loop, one bad element stops all the rows after it.
                            int active =jsonObjectLevel.getInt("active user");
                            int deactive =jsonObjectLevel.getInt("deactive user");
                            int total =jsonObjectLevel.getInt("totalearning");
                            if(i == 0){
                                // Appending "" turns the int into text. Passing a bare int to
                                // setText would be read as a string resource id.
                                active_1.setText(active+"");
                                inactive_1.setText(deactive+"");
                                earnUser_1.setText(total+"");
                            } else if(i == 1){
                                active_2.setText(active+"");
                                inactive_2.setText(deactive+"");
                                earnUser_2.setText(total+"");
                            } else if(i == 2){
                                active_3.setText(active+"");
                                inactive_3.setText(deactive+"");
                                earnUser_3.setText(total+"");
                            } else if(i == 3){
                                active_4.setText(active+"");
                                inactive_4.setText(deactive+"");
                                earnUser_4.setText(total+"");
                            } else if(i == 4){
                                active_5.setText(active+"");
                                inactive_5.setText(deactive+"");
                                earnUser_5.setText(total+"");
                            } else if(i == 5){
                                active_6.setText(active+"");
                                inactive_6.setText(deactive+"");
                                earnUser_6.setText(total+"");
                            } else if(i == 6){
                                active_7.setText(active+"");
                                inactive_7.setText(deactive+"");
                                earnUser_7.setText(total+"");
                            } else if(i == 7){
                                active_8.setText(active+"");
                                inactive_8.setText(deactive+"");
                                earnUser_8.setText(total+"");
                            } else if(i == 8){
                                active_9.setText(active+"");
                                inactive_9.setText(deactive+"");
                                earnUser_9.setText(total+"");
                                hideProgressDialog();
                            }

                        }

                    } else {
                        hideProgressDialog();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and server errors also dismiss the dialog, so it never stays up after a
                // failed request.
                hideProgressDialog();
                VolleyLog.d("Signup", "Error: " + error.getMessage());
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", user_id);
                return params;
            }

        };

        // Queued on the app-wide singleton queue; the activity is passed as the context.
        MySingleton.getInstance(getActivity()).addToRequestQueue(strReq);

    }

    @Override
    public void onClick(View v) {

        // The intent is built before the switch. Every tapped row starts ActivityLevel with an int
        // "level" from 1 to 9 plus the "userId" string.
        Intent intent = new Intent(getActivity(), ActivityLevel.class);
        switch (v.getId()) {

            case R.id.layout_level_1: {
                intent.putExtra("level", 1);
                intent.putExtra("userId", userId);
                break;
            }
            case R.id.layout_level_2: {
                intent.putExtra("level", 2);
                intent.putExtra("userId", userId);
                break;
            }
            case R.id.layout_level_3: {
                intent.putExtra("level", 3);
                intent.putExtra("userId", userId);
                break;
            }
            case R.id.layout_level_4: {
                intent.putExtra("level", 4);
                intent.putExtra("userId", userId);
                break;
            }
            case R.id.layout_level_5: {
                intent.putExtra("level", 5);
                intent.putExtra("userId", userId);
                break;
            }
            case R.id.layout_level_6: {
                intent.putExtra("level", 6);
                intent.putExtra("userId", userId);
                break;
            }
            case R.id.layout_level_7: {
                intent.putExtra("level", 7);
                intent.putExtra("userId", userId);
                break;
            }
            case R.id.layout_level_8: {
                intent.putExtra("level", 8);
                intent.putExtra("userId", userId);
                break;
            }
            case R.id.layout_level_9: {
                intent.putExtra("level", 9);
                intent.putExtra("userId", userId);
                break;
            }
            default:
                break;
        }
        startActivity(intent);
    }

    /**
     * The dialog is created once and reused, so repeated refreshes show the same instance.
     */
    private void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setMessage("Loading..");
            mProgressDialog.setIndeterminate(true);
        }
        mProgressDialog.show();
    }

    /**
     * The null and isShowing checks make extra calls do nothing. The success path can call this
     * twice for one response.
     */
    private void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Detaching and reattaching in one transaction destroys and recreates the view, so
        // onCreateView runs again: the user id is reread, the request is resent and the dialog
        // reappears. findFragmentByTag depends on the "network" tag that MainBottomActivity
        // assigns.
        if (item.getItemId() == R.id.action_referesh) {
            // Reload this fragment by detaching and re-attaching it
            Fragment frg = getFragmentManager().findFragmentByTag("network");
            final FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.detach(frg);
            ft.attach(frg);
            ft.commit();

        }

        return super.onOptionsItemSelected(item);
    }

}
