/*
 * Robolectric tests of the signed-in screens: tab switching, the exit prompt, notifications,
 * rewarded videos and wallet growth, offer walls, the nine-level referral network, settings pages
 * and bank details. Most tests sign up and verify a fresh number first. Server replies arrive
 * asynchronously, so the tests wait on toasts, logs, started activities or label text rather than
 * asserting at once.
 */
package com.SolveRex.app.cash.solverex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.HashMap;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class MainScreensTest extends ScreenTestSupport {

    /**
     * Looks up the fragment added under tag in the main screen's support fragment manager; returns
     * null when there is none.
     */
    static Fragment shown(Activity main, String tag) {
        return ((AppCompatActivity) main).getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Runs pending fragment transactions right after the click, so the new fragment is attached
     * before the caller inspects it. Returns main so calls can be chained.
     */
    static Activity tab(Activity main, int tabId) {
        main.findViewById(tabId).performClick();
        ((AppCompatActivity) main).getSupportFragmentManager().executePendingTransactions();
        return main;
    }

    /**
     * True when any log line under tag contains text. Used for code whose only visible output is
     * Log.
     */
    static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(text));
    }

    @Test
    public void tabsReplaceTheFragmentAndHomeShowsFirst() throws Exception {
        Activity main = signUpAndVerify(newMobile(), "");
        assertTrue(shown(main, "home") instanceof HomeFragment);
        // tabs and tags pair by index. Home comes last, so the loop leaves the home tab showing.
        int[] tabs = {R.id.tab_wallet, R.id.tab_network, R.id.tab_instruction, R.id.tab_setting, R.id.tab_home};
        String[] tags = {"wallet", "network", "instruction", "setting", "home"};
        for (int i = 0; i < tabs.length; i++) {
            // isVisible proves the fragment was added and is on screen, not merely created.
            assertTrue(shown(tab(main, tabs[i]), tags[i]).isVisible());
        }
        tab(main, R.id.tab_instruction);
        // The instruction tab fills the shared page_text view with the instruction string.
        assertEquals(main.getString(R.string.instruction), text(main, R.id.page_text));
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        Activity main = signUpAndVerify(newMobile(), "");
        main.onBackPressed();
        // Back must only ask at first: the dialog appears, and the activity keeps running until
        // the positive button is pressed.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure want to exit.", shadowOf(dialog).getMessage().toString());
        assertFalse(main.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Finishing happens after the click, so this polls instead of asserting at once.
        waitFor(main::isFinishing);
    }

    @Test
    public void notificationsMenuListsTheNotifications() throws Exception {
        Activity main = signUpAndVerify(newMobile(), "");
        shadowOf(main).clickMenuItem(R.id.action_notify);
        Activity notifications = open(waitForStart(main, AppNotification.class));
        ListView list = (ListView) notifications.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter() != null);
        // The notification endpoint returns two items. The first is read back as a Model to check
        // its title and date.
        assertEquals(2, list.getAdapter().getCount());
        Model first = (Model) list.getAdapter().getItem(0);
        assertEquals("Welcome", first.getNotificationTitle());
        assertEquals("2026-12-01", first.getNotificationDate());
    }

    @Test
    public void everyRewardedVideoGrowsTheWallet() throws Exception {
        Activity main = signUpAndVerify(newMobile(), "");
        tab(main, R.id.tab_wallet);
        // A new user's wallet starts at 0.
        waitFor(() -> text(main, R.id.wallet_balance).equals("Wallet Balance: 0"));
        tab(main, R.id.tab_home);
        shadowOf(Looper.getMainLooper()).idle(); // the rewarded videos load
        // Buttons are clicked in order. HomeFragment ignores a click whose ad has not loaded,
        // which is why the looper is idled first.
        int[] videos = {R.id.watch_video_1, R.id.watch_video_2, R.id.watch_video_3, R.id.watch_video_4, R.id.watch_video_5};
        for (int video : videos) {
            main.findViewById(video).performClick();
        }
        // Each video earns 2, so five videos take the balance from 0 to 10; the network test sees
        // 2 after a single video.
        waitForToast("Earning Rewards Successfuly");
        assertWallet(main, "Wallet Balance: 10");
    }

    /**
     * Retries up to 50 times. Each pass switches to the wallet tab again, whose onCreateView
     * fetches the balance anew, and then waits until the label is filled. The final assert reports
     * the last text if 50 passes were not enough.
     */
    static void assertWallet(Activity main, String expected) throws Exception {
        for (int i = 0; i < 50 && !text(tab(main, R.id.tab_wallet), R.id.wallet_balance).equals(expected); i++) {
            waitFor(() -> text(main, R.id.wallet_balance).length() > 0);
        }
        assertEquals(expected, text(main, R.id.wallet_balance));
    }

    @Test
    public void offerWallsOpenAndPointsBroadcastShowsToast() throws Exception {
        Activity main = signUpAndVerify(newMobile(), "");
        main.findViewById(R.id.offer_wall).performClick();
        Activity offers = open(waitForStart(main, OffrerAdsActivity.class));
        // The four offer-wall cards. Each one is expected to log a request naming its wall under
        // the "OfferWall" tag.
        int[] cards = {R.id.card_Super_sonic_offerwall, R.id.card_offer_toro_offerwall, R.id.card_white_mobi_offerwall, R.id.card_super_rewards_offerwall};
        for (int card : cards) {
            offers.findViewById(card).performClick();
        }
        // Wall names as they appear in the log text, in the same order as the cards.
        for (String wall : new String[] {"IronSource", "OfferToro", "White Mobi", "SuperRewards"}) {
            assertTrue(wall, logged("OfferWall", wall + " offer wall asked for"));
        }
        // At least one request log must include the signed-in user's id.
        assertTrue(logged("OfferWall", "asked for user " + new UserSessionManager(offers).getUserDetails().get("user_id")));
        // Simulates the SuperRewards points broadcast. The screen must toast the new and total
        // points with exactly the tab and line breaks shown.
        offers.sendBroadcast(new Intent("superrewards-points-update").putExtra("newpoints", 5).putExtra("totalpoints", 12));
        waitForToast("\tPoint Totals\n New: 5 Total: 12");
    }

    @Test
    public void networkCountsNineLevelsOfTheReferralTree() throws Exception {
        // Builds a tree under a root user. levelOne and a second direct user join with the root's
        // refer code and verify; one more user joins under levelOne without verifying.
        signUpAndVerify(newMobile(), "");
        HashMap<String, String> root = new UserSessionManager(RuntimeEnvironment.getApplication()).getUserDetails();
        clearSession();
        Activity levelOne = signUpAndVerify(newMobile(), root.get("refer_code"));
        String levelOneCode = new UserSessionManager(levelOne).getUserDetails().get("refer_code");
        shadowOf(Looper.getMainLooper()).idle(); // the rewarded videos load
        levelOne.findViewById(R.id.watch_video_1).performClick();
        // levelOne watches one video, so its wallet reads 2.
        assertWallet(levelOne, "Wallet Balance: 2");
        clearSession();
        // This sign-up stops at the Otp screen, which leaves that user unverified at level 2.
        waitForStart(signUp(newMobile(), levelOneCode), Otp.class);
        signUpAndVerify(newMobile(), root.get("refer_code"));

        // Restores the root's session from the saved map, so the launcher opens main as the root.
        new UserSessionManager(RuntimeEnvironment.getApplication()).createLoginSession(root.get("mobile"), root.get("user_id"),
                root.get("name"), root.get("email"), root.get("refer_code"), root.get("login_type"));
        Activity main = tab(launcherMain(), R.id.tab_network);
        // Level 1 shows two active users and none inactive, and earn1_user also reads 2. Level 2
        // shows the one unverified user as inactive. Level 9 is empty.
        waitFor(() -> text(main, R.id.active_1).equals("2"));
        assertEquals("0", text(main, R.id.inactive_1));
        assertEquals("2", text(main, R.id.earn1_user));
        assertEquals("0", text(main, R.id.active_2));
        assertEquals("1", text(main, R.id.inactive_2));
        assertEquals("0", text(main, R.id.inactive_9));

        // Blanking the label before refreshing proves that the refresh menu item fetches the
        // counts again rather than leaving the old text.
        type(main, R.id.active_1, "");
        shadowOf(main).clickMenuItem(R.id.action_referesh);
        waitFor(() -> text(main, R.id.active_1).equals("2"));
        // Tapping level 2 opens ActivityLevel with level 2. Its single row ends with the user's
        // status, because ActivityLevel formats rows as name, mobile in parentheses, then status.
        main.findViewById(R.id.layout_level_2).performClick();
        Intent level = waitForStart(main, ActivityLevel.class);
        assertEquals(2, level.getIntExtra("level", 0));
        ListView list = (ListView) open(level).findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(list.getAdapter().getItem(0).toString().endsWith("Inactive"));
    }

    /**
     * Launching with a stored session starts main from the login screen; this opens that started
     * activity.
     */
    static Activity launcherMain() {
        return open(shadowOf(launcher()).getNextStartedActivity());
    }

    @Test
    public void settingsShowVersionAndOpenEachPage() throws Exception {
        String mobile = newMobile();
        Activity main = tab(signUpAndVerify(mobile, ""), R.id.tab_setting);
        // The settings tab reports version 1.0.
        assertEquals("App Version: 1.0", text(main, R.id.application_version));
        main.findViewById(R.id.view_profile).performClick();
        assertEquals("Mobile: " + mobile, text(open(waitForStart(main, ProfileActivity.class)), R.id.profile_mobile));
        int[] items = {R.id.setting_about, R.id.setting_suppot, R.id.setting_tearms};
        // items, pages and texts pair by index. Each settings row must open its page showing its
        // own string, which exercises the pageText override in each subclass.
        Class<?>[] pages = {AboutUsActivity.class, SupportActivity.class, TermsActivity.class};
        int[] texts = {R.string.about_us, R.string.support, R.string.terms};
        for (int i = 0; i < items.length; i++) {
            main.findViewById(items[i]).performClick();
            Activity page = open(waitForStart(main, pages[i].asSubclass(Activity.class)));
            assertEquals(main.getString(texts[i]), text(page, R.id.page_text));
        }
        main.findViewById(R.id.setting_my_bank).performClick();
        // The bank row only needs to start BankDetailActivity; the bank tests open that screen
        // directly.
        waitForStart(main, BankDetailActivity.class);
    }

    /**
     * Taps the add button, picks item from the chooser list, and returns the dialog that choice
     * opened: 0 Paytm, 1 the bank form, 2 Tez.
     */
    static Dialog choose(Activity bank, int item) {
        bank.findViewById(R.id.fab).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        return ShadowDialog.getLatestDialog();
    }

    /** Paytm (item 0) or Tez (item 2): both dialogs hold paytm_number and add_paytm_number. */
    static void addNumber(Activity bank, int item, String number) {
        Dialog dialog = choose(bank, item);
        ((TextView) dialog.findViewById(R.id.paytm_number)).setText(number);
        dialog.findViewById(R.id.add_paytm_number).performClick();
    }

    /**
     * bank is the spinner position. The tests use 2 for Punjab National Bank, and position 0 is
     * refused like an empty field. fields and values pair by index.
     */
    static void fillBank(Dialog form, int bank, String account, String confirm, String ifsc) {
        ((Spinner) form.findViewById(R.id.bnk_name)).setSelection(bank);
        int[] fields = {R.id.bank_branch, R.id.bank_holder, R.id.bank_ac, R.id.bank_confm_ac, R.id.bank_ifsc};
        String[] values = {"MG Road", "Asha", account, confirm, ifsc};
        for (int i = 0; i < fields.length; i++) {
            ((TextView) form.findViewById(fields[i])).setText(values[i]);
        }
        form.findViewById(R.id.addBTN).performClick();
    }

    @Test
    public void bankDetailsAddPaytmBankAndTez() throws Exception {
        signUpAndVerify(newMobile(), "");
        Activity bank = open(new Intent(RuntimeEnvironment.getApplication(), BankDetailActivity.class));
        // A ten-digit Paytm number is accepted and shown in the xyz label.
        addNumber(bank, 0, "9123456780");
        waitFor(() -> text(bank, R.id.xyz).equals("9123456780"));

        // A twelve-digit account, a matching confirmation and the IFSC "PUNB0123400" pass every
        // check.
        fillBank(choose(bank, 1), 2, "123456789012", "123456789012", "PUNB0123400");
        waitFor(() -> text(bank, R.id.bank_name).equals("Punjab National Bank"));
        assertEquals("123456789012", text(bank, R.id.bank_ac_number));
        assertEquals("PUNB0123400", text(bank, R.id.bank_ifsc_code));

        // Tez uses the same dialog ids as Paytm, but its number goes into the tez_number label.
        addNumber(bank, 2, "9988776655");
        waitFor(() -> text(bank, R.id.tez_number).equals("9988776655"));
    }

    @Test
    public void bankFormAndNumberRules() throws Exception {
        signUpAndVerify(newMobile(), "");
        Activity bank = open(new Intent(RuntimeEnvironment.getApplication(), BankDetailActivity.class));
        // The same form is refilled for each refused attempt below.
        Dialog form = choose(bank, 1);
        // Refused in turn: an empty account, spinner position 0, a mismatched confirmation, 8
        // digits and 19 digits. Then come a lowercase IFSC and letters in the IFSC's last seven
        // places. Those last two attempts fail only on the IFSC, which shows that 15 digits pass
        // the account checks.
        fillBank(form, 1, "", "", "PUNB0123400");
        waitForToast("Please Fill All the Field First");
        fillBank(form, 0, "123456789012345", "123456789012345", "PUNB0123400");
        waitForToast("Please Fill All the Field First");
        fillBank(form, 1, "123456789012345", "123456789012346", "PUNB0123400");
        waitForToast("Account Number And Cofirm Account Number Should Be Same");
        fillBank(form, 1, "12345678", "12345678", "PUNB0123400");
        waitForToast("Please enter valid Account number");
        fillBank(form, 1, "1234567890123456789", "1234567890123456789", "PUNB0123400");
        waitForToast("Please enter valid Account number");
        fillBank(form, 1, "123456789012345", "123456789012345", "punb0123400");
        waitForToast("Please enter valid Ifsc code");
        fillBank(form, 1, "123456789012345", "123456789012345", "PUNBABCDEFG");
        waitForToast("Please enter valid Ifsc code");

        // Nine digits are refused for Paytm and eight for Tez. The two toasts differ in the case
        // of their first letter, and a refused Tez number leaves the label empty.
        addNumber(bank, 0, "912345678");
        waitForToast("Please enter valid number");
        addNumber(bank, 2, "99887766");
        waitForToast("please enter valid number");
        assertEquals("", text(bank, R.id.tez_number));
    }

    @Test
    public void interstitialLoadsAndShows() throws Exception {
        open(new Intent(RuntimeEnvironment.getApplication(), ForgetPass.class));
        // Opening ForgetPass must lead to an interstitial being shown; this is checked through the
        // "InterstitialAd" log.
        waitFor(() -> logged("InterstitialAd", "shown"));
    }
}
