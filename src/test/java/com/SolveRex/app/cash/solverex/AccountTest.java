/*
 * Robolectric tests of the account flow: the launch redirect, sign-up with OTP, login outcomes,
 * forgotten password and logout. They drive the real screens through ScreenTestSupport helpers.
 * They check toasts, started activities, stored session keys and the messages sent to the mobile.
 */
package com.SolveRex.app.cash.solverex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AccountTest extends ScreenTestSupport {

    @Test
    public void startOpensLoginScreenOrMainScreenForSessionUser() {
        Activity login = launcher();
        assertEquals(LoginSignupMainActivity.class, login.getClass());
        // With an empty session, the launcher stays on the login screen.
        assertEquals("Login", text(login, R.id.login_button));

        // Argument order is mobile, user_id, name, email, refer_code, then login type. With this
        // session saved, the login screen redirects from onCreate.
        new UserSessionManager(RuntimeEnvironment.getApplication()).createLoginSession("9870000001", "7", "A", "a@b", "SR1007", "application login");
        Intent next = shadowOf(launcher()).getNextStartedActivity();
        assertEquals(MainBottomActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void signUpOpensOtpScreenForTheNewUser() throws Exception {
        String mobile = newMobile();
        // A new sign-up replies without user details, so send opens Otp with the new user id, and
        // an OTP message goes to the mobile.
        Intent otp = waitForStart(signUp(mobile, ""), Otp.class);
        assertNotNull(otp.getStringExtra("user_id"));
        assertNotNull(lastSms(mobile, "OTP"));
    }

    @Test
    public void signUpRefusesEmptyFieldAndTakenMobile() throws Exception {
        Activity login = launcher();
        // Clicking with every field blank is caught by the containsValue("") check, so nothing is
        // posted.
        login.findViewById(R.id.signup_button).performClick();
        waitForToast("Please fill all the fields");

        String mobile = newMobile();
        waitForStart(signUp(mobile, ""), Otp.class);
        Activity again = signUp(mobile, "");
        // Signing up again with the same mobile takes send's last branch: the server's text is
        // toasted and no screen is started.
        waitForToast("Mobile number already registered");
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void verifiedOtpSavesSessionAndOpensMainScreen() throws Exception {
        String mobile = newMobile();
        signUpAndVerify(mobile, "");
        assertSession("mobile", mobile);
        assertSession("login_type", "application login");
        assertSession("name", "User " + mobile);
    }

    @Test
    public void wrongOtpShowsMessageAndResendSendsNewOtp() throws Exception {
        String mobile = newMobile();
        Activity otp = open(waitForStart(signUp(mobile, ""), Otp.class));
        // "0000" is submitted as a wrong code, and the session must still lack a user id
        // afterwards.
        type(otp, R.id.registered_emailid, "0000");
        otp.findViewById(R.id.submit_button).performClick();
        waitForToast("Invalid OTP");
        assertNull(new UserSessionManager(otp).getUserDetails().get("user_id"));

        // Recorded messages are cleared first, so the next check depends only on the resend.
        sms.reset();
        otp.findViewById(R.id.resend_button).performClick();
        waitForToast("OTP sent to your mobile number");
        assertNotNull(lastSms(mobile, "OTP"));
    }

    @Test
    public void loginSavesSessionAndOpensMainScreen() throws Exception {
        String mobile = newMobile();
        signUpAndVerify(mobile, "");
        // Drops the session left by verification, so the launcher shows the login form.
        clearSession();

        // "pw" followed by the mobile is the password these tests log in with after
        // signUpAndVerify.
        Activity login = login(mobile, "pw" + mobile);
        waitForStart(login, MainBottomActivity.class);
        assertSession("mobile", mobile);
        assertSession("login_type", "application login");
    }

    @Test
    public void loginRulesEmptyWrongPasswordAndUnverified() throws Exception {
        // An empty mobile still counts as an empty field, even with a password typed.
        login("", "x");
        waitForToast("Please fill all the fields");

        String mobile = newMobile();
        Intent otp = waitForStart(signUp(mobile, ""), Otp.class);
        Activity wrong = login(mobile, "nope");
        waitForToast("Invalid Login details");
        assertNull(shadowOf(wrong).getNextStartedActivity());

        // The right password for an unverified number leads back to Otp, with the same user id
        // that the sign-up produced.
        Intent verify = waitForStart(login(mobile, "pw" + mobile), Otp.class);
        assertEquals(otp.getStringExtra("user_id"), verify.getStringExtra("user_id"));
    }

    /**
     * Fills and submits the login form on a fresh launcher and returns that screen for assertions.
     */
    private static Activity login(String mobile, String password) {
        Activity login = launcher();
        type(login, R.id.login_mobile, mobile);
        type(login, R.id.login_password, password);
        login.findViewById(R.id.login_button).performClick();
        return login;
    }

    @Test
    public void forgotPasswordSendsPasswordAndReturnsToLogin() throws Exception {
        String mobile = newMobile();
        waitForStart(signUp(mobile, ""), Otp.class);
        Activity login = launcher();
        login.findViewById(R.id.forgot_password).performClick();
        Activity forget = open(waitForStart(login, ForgetPass.class));

        // Tried in order: an empty field, then an unknown number, then a registered number, which
        // returns to the login screen.
        forget.findViewById(R.id.submit).performClick();
        waitForToast("Enter Email Address");
        type(forget, R.id.em, "1112223334");
        forget.findViewById(R.id.submit).performClick();
        waitForToast("Mobile number is not registered");

        type(forget, R.id.em, mobile);
        forget.findViewById(R.id.submit).performClick();
        waitForStart(forget, LoginSignupMainActivity.class);
        // The message sent to the mobile carries the password chosen at sign-up.
        assertEquals("pw" + mobile, lastSms(mobile, "password"));
    }

    @Test
    public void logoutClearsSessionAndOpensLoginScreen() throws Exception {
        Activity main = signUpAndVerify(newMobile(), "");
        // The logout menu item must clear user_id and start the login screen. The started screen
        // is read from the application rather than from main.
        shadowOf(main).clickMenuItem(R.id.action_logout);
        assertSession("user_id", null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginSignupMainActivity.class.getName(), next.getComponent().getClassName());
    }
}
