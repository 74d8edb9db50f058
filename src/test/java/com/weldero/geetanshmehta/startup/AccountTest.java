/*
 * Tests sign-up, sign-in and password reset by driving MainActivity, Signin and ForgetPassword as
 * a user would, against FirebaseDatabase and FirebaseAuth instances that AppTestBase resets before
 * each test. Phone sign-up is followed end to end: the form is filled, sendOTP logs a code, that
 * code is read back from the log and typed in, and the stored Users entry and promo-code count are
 * checked. The other tests check the error toast for each missing or wrong field, and which screen
 * each action leads to.
 */
package com.weldero.geetanshmehta.startup;

import android.widget.Button;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTestBase {

    /**
     * Starts a new MainActivity and fills its three sign-up fields; the promo-code and code fields
     * keep whatever the layout gives them.
     */
    private MainActivity signUpForm(String name, String email, String phone) {
        MainActivity main = start(MainActivity.class);
        type(main, R.id.name_input, name);
        type(main, R.id.email_input, email);
        type(main, R.id.phonenumber, phone);
        return main;
    }

    /** The code of the last "SMS" the sign-in stand-in logged. */
    private static String smsCode() {
        // Only valid after sendOTP was clicked: the code is read from the last message logged
        // under this tag, and its final six characters are taken as the code.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FirebaseAuthStandIn");
        String sms = logs.get(logs.size() - 1).msg;
        return sms.substring(sms.length() - 6);
    }

    @Test
    public void launcherOpensMainActivityAndForwardsASignedInUser() {
        assertEquals(MainActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()).getComponent().getClassName());
        // Signed out, MainActivity stays open and starts nothing.
        assertNull(shadowOf(start(MainActivity.class)).getNextStartedActivity());

        signIn("Asha");
        // Signed in, MainActivity finishes itself, and MainPage is read from the application's
        // record of started activities.
        MainActivity main = start(MainActivity.class);
        assertTrue(main.isFinishing());
        assertEquals(MainPage.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void phoneSignUpStoresTheUserAndCountsThePromoCode() {
        // The count starts at 4, and one sign-up with this code must raise it to 5. It is read
        // back as a Long because the database returns whole numbers that way.
        put("Promocode/WELCOME10", "Code", "WELCOME10", "Value", 4);
        MainActivity main = signUpForm("Asha", "asha@mail.com", "+919876543210");
        type(main, R.id.promocode_input, "WELCOME10");
        click(main, R.id.sendOTP);
        assertEquals("Code sent to the Number", ShadowToast.getTextOfLatestToast());
        type(main, R.id.otp, smsCode());
        click(main, R.id.signin);
        started(main, MainPage.class);

        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        assertEquals("Asha", read("Users/" + uid + "/name"));
        assertEquals("asha@mail.com", read("Users/" + uid + "/email"));
        assertEquals("+919876543210", read("Users/" + uid + "/mobileNo"));
        assertEquals(5L, read("Promocode/WELCOME10/Value"));
    }

    @Test
    public void wrongCodeOrPromoCodeIsRefused() {
        MainActivity main = signUpForm("Asha", "asha@mail.com", "+919876543210");
        click(main, R.id.sendOTP);
        // Picks a six-digit code that cannot match the one sent: 111111 if the sent code is
        // 000000, otherwise 000000.
        type(main, R.id.otp, smsCode().equals("000000") ? "111111" : "000000");
        click(main, R.id.signin);
        assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(shadowOf(main).getNextStartedActivity());

        // A fresh form with an unknown promo code is refused at sign-in, even though the typed
        // code is the right one.
        main = signUpForm("Asha", "asha@mail.com", "+919876543210");
        type(main, R.id.promocode_input, "NOPE");
        click(main, R.id.sendOTP);
        type(main, R.id.otp, smsCode());
        click(main, R.id.signin);
        assertEquals("Invalid Promo-Code", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sendAndVerifyCheckTheirFields() {
        // The checks run in the order name, email, email format, mobile number. Each call leaves
        // only one field wrong, and asha@mail fails the format check.
        click(signUpForm("", "asha@mail.com", "1"), R.id.sendOTP);
        assertEquals("Please Enter Your Name", ShadowToast.getTextOfLatestToast());
        click(signUpForm("Asha", "", "1"), R.id.sendOTP);
        assertEquals("Please Enter Your Email", ShadowToast.getTextOfLatestToast());
        click(signUpForm("Asha", "asha@mail", "1"), R.id.sendOTP);
        assertEquals("Invalid Email address", ShadowToast.getTextOfLatestToast());
        click(signUpForm("Asha", "asha@mail.com", ""), R.id.sendOTP);
        assertEquals("Please Enter Your Mobile No.", ShadowToast.getTextOfLatestToast());
        // No code was sent on this screen, so an empty code field and then any six digits are both
        // refused.
        MainActivity main = signUpForm("Asha", "asha@mail.com", "1");
        click(main, R.id.signin);
        assertEquals("Please Enter OTP", ShadowToast.getTextOfLatestToast());
        type(main, R.id.otp, "123456");
        click(main, R.id.signin);
        assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void skipOpensMainPageSignedOut() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.skip);
        started(main, MainPage.class);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void emailSignInFromMainActivity() {
        MainActivity main = start(MainActivity.class);
        clickText(main, "Sign in with e-mail");
        started(main, Signin.class);

        // started only checks the intent, so Signin is started separately to carry on with the
        // sign-in form.
        Signin signin = start(Signin.class);
        type(signin, R.id.Email, EMAIL);
        type(signin, R.id.Password, "wrong");
        click(signin, R.id.signin);
        assertEquals("Invalid Password", ShadowToast.getTextOfLatestToast());
        // The password is still wrong here; only the unknown address should change the message.
        type(signin, R.id.Email, "nobody@example.com");
        click(signin, R.id.signin);
        assertEquals("Invalid Email Id", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(signin).getNextStartedActivity());

        type(signin, R.id.Email, EMAIL);
        type(signin, R.id.Password, PASSWORD);
        click(signin, R.id.signin);
        started(signin, MainPage.class);
        // The same Signin screen still responds after a sign-in, so its forgotten-password button
        // is checked on it.
        click(signin, R.id.Forgetpassword);
        started(signin, ForgetPassword.class);
    }

    @Test
    public void passwordResetGoesOnlyToAKnownEmail() {
        ForgetPassword reset = start(ForgetPassword.class);
        type(reset, R.id.Email, EMAIL);
        click(reset, R.id.submit);
        assertEquals("Successfully send you response", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.Email, "nobody@example.com");
        click(reset, R.id.submit);
        assertEquals("Failed to Send", ShadowToast.getTextOfLatestToast());
    }
}
