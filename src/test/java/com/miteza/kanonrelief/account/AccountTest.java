/*
 * Drives the account screens end to end. Each test gets a fresh Backend from Host.backend, fills
 * the real views, clicks their buttons and follows the screens the app starts. The activation code
 * the Backend issued is read through Account.activationCode. The tests cover a new number signing
 * up and verifying, a stored number logging in from the splash screen, a wrong verification code,
 * and a sign-up form missing its name.
 */
package com.miteza.kanonrelief.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static com.miteza.kanonrelief.Host.idle;
import static com.miteza.kanonrelief.Host.show;
import static com.miteza.kanonrelief.Host.started;
import static com.miteza.kanonrelief.Host.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.miteza.kanonrelief.Host;
import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.activity.ActivityMain;
import com.miteza.kanonrelief.activity.ActivitySignIn;
import com.miteza.kanonrelief.activity.ActivitySignInBackground;
import com.miteza.kanonrelief.activity.ActivitySignup;
import com.miteza.kanonrelief.activity.ActivitySplashScreen;
import com.miteza.kanonrelief.activity.ActivityVerify;
import com.miteza.kanonrelief.helper.G;
import com.miteza.kanonrelief.helper.SharedPrefrencesHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Account;
import stubserver.Backend;

/** Sign-in, sign-up, verify and auto-login through the real screens and the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private Backend backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Writes the server settings, points the proxy at the Backend and prepares the phone
        // before any screen is built.
        backend = Host.backend(app);
    }

    @After
    public void tearDown() {
        // Clears the JVM proxy properties and stops the server, so the next test's backend starts
        // from nothing left over.
        Host.stop(backend);
    }

    @Test
    public void newMobileSignsUpVerifiesAndReachesHome() throws Exception {
        Activity signIn = Robolectric.buildActivity(ActivitySignIn.class).setup().get();
        ((EditText) signIn.findViewById(R.id.txtMobile)).setText("09121234567");
        signIn.findViewById(R.id.btnSignIn).performClick();
        // The sign-in tap goes through ActivitySignInBackground first; that screen has to be shown
        // so it can start the next one, here the sign-up form.
        show(started(ActivitySignInBackground.class));
        Activity verify = signUp(show(started(ActivitySignup.class)));

        ((EditText) verify.findViewById(R.id.lblVerifyCode)).setText(Account.activationCode(backend, "09121234567"));
        // The typed code is the Backend's own, so this tap passes verification and the flow
        // returns through the background screen to ActivityMain.
        verify.findViewById(R.id.btnLogin).performClick();
        show(started(ActivitySignInBackground.class));
        started(ActivityMain.class);
    }

    @Test
    public void knownMobileLogsInByItself() throws Exception {
        // A stored mobile is what lets the splash screen log in without the sign-in form.
        SharedPrefrencesHelper.setStringPref(app, "strMobile", "09120000001");
        Robolectric.buildActivity(ActivitySplashScreen.class).setup();
        show(started(ActivitySignInBackground.class));
        started(ActivityMain.class);
        // The name was written into the settings by the login, from the Backend's record for this
        // number.
        assertEquals("مریم", SharedPrefrencesHelper.getStringPref(app, "strName"));
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        // The form is built directly instead of being reached through sign-in, so the mobile that
        // sign-in would leave in G is set by hand.
        G.strMobile = "09121234568";
        Activity verify = signUp(Robolectric.buildActivity(ActivitySignup.class,
                new Intent(app, ActivitySignup.class).putExtra("tell", "09121234568")).setup().get());
        // The issued code is read first so the typed code can be chosen to differ from it: if it
        // is 11111 the test types 22222, otherwise it types 11111.
        String code = Account.activationCode(backend, "09121234568");
        ((EditText) verify.findViewById(R.id.lblVerifyCode)).setText(code.equals("11111") ? "22222" : "11111");
        verify.findViewById(R.id.btnLogin).performClick();
        waitFor(() -> "کد نامعتبر است".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app).getNextStartedActivity());
        // A refused attempt leaves the issued code unchanged.
        assertEquals(code, Account.activationCode(backend, "09121234568"));
    }

    @Test
    public void emptyNameIsRefusedBySignup() throws Exception {
        Activity signup = Robolectric.buildActivity(ActivitySignup.class,
                new Intent(app, ActivitySignup.class).putExtra("tell", "09121234569")).setup().get();
        ((EditText) signup.findViewById(R.id.txtfamily)).setText("احمدی");
        // Only the family name is filled, so the form refuses on the empty name.
        signup.findViewById(R.id.btnsignup).performClick();
        idle();
        assertEquals("لطفا نام را وارد نمایید", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        // activationCode gives null for this number, showing that the refusal happened before any
        // sign-up request.
        assertNull(Account.activationCode(backend, "09121234569"));
    }

    /** Fills the sign-up form and sends it; the stand-in then texts the code. */
    private Activity signUp(Activity signup) throws Exception {
        ((EditText) signup.findViewById(R.id.txtname)).setText("علی");
        ((EditText) signup.findViewById(R.id.txtfamily)).setText("احمدی");
        // Picks the men radio button so that a gender is set.
        signup.findViewById(R.id.radio_men).performClick();
        signup.findViewById(R.id.btnsignup).performClick();
        // Returns the verification screen that sign-up starts, already shown.
        return show(started(ActivityVerify.class));
    }
}
