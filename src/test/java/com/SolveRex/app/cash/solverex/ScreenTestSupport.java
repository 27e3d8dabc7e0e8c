package com.SolveRex.app.cash.solverex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import apiserver.ApiServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Runs the screens against the API server stand-in on a free port, as a user would drive them. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestSupport {
    static ApiServer server;
    static final ByteArrayOutputStream sms = new ByteArrayOutputStream();
    static final AtomicInteger mobiles = new AtomicInteger(9000000);

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = new ApiServer(0, new PrintStream(sms, true));
        }
        System.setProperty("api.server", "http://127.0.0.1:" + server.port());
    }

    static String newMobile() {
        return "987" + mobiles.incrementAndGet();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.nanoTime() + 10_000_000_000L; System.nanoTime() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
        }
        throw new AssertionError("timed out");
    }

    static void waitForToast(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    /** The OTP or password last sent by SMS to this mobile. */
    static String lastSms(String mobile, String what) {
        Matcher m = Pattern.compile("SMS to " + mobile + ": your " + what + " is (\\S+)").matcher(sms.toString());
        String last = null;
        while (m.find()) {
            last = m.group(1);
        }
        return last;
    }

    static Activity launcher() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return open(launch);
    }

    static Activity open(Intent intent) {
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the activity starts another one of the given class, and opens it. */
    static Intent waitForStart(Activity from, Class<? extends Activity> next) throws InterruptedException {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(next.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Signs a user up on the login screen and verifies the OTP; returns the main screen. */
    static Activity signUpAndVerify(String mobile, String referCode) throws InterruptedException {
        Activity login = signUp(mobile, referCode);
        Activity otp = open(waitForStart(login, Otp.class));
        type(otp, R.id.registered_emailid, lastSms(mobile, "OTP"));
        otp.findViewById(R.id.submit_button).performClick();
        return open(waitForStart(otp, MainBottomActivity.class));
    }

    static Activity signUp(String mobile, String referCode) {
        Activity login = launcher();
        type(login, R.id.signup_name, "User " + mobile);
        type(login, R.id.signup_email, mobile + "@mail.example");
        type(login, R.id.signup_mobile, mobile);
        type(login, R.id.signup_password, "pw" + mobile);
        type(login, R.id.signup_refer_code, referCode);
        login.findViewById(R.id.signup_button).performClick();
        return login;
    }

    static void clearSession() {
        RuntimeEnvironment.getApplication().getSharedPreferences("UserSession", 0).edit().clear().commit();
    }

    static void assertSession(String key, String expected) {
        assertEquals(expected, new UserSessionManager(RuntimeEnvironment.getApplication()).getUserDetails().get(key));
    }
}
