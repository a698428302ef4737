/*
 * Exercises the wallet screens under Robolectric against a backend started fresh for each test.
 * Each test builds an activity, clicks a view, and then checks one of three things: the intent of
 * the next started activity, a view's visibility or text, or the latest toast. setUp starts the
 * backend and stores a mobile number in preferences before any activity is built, and tearDown
 * stops the backend. The backend's paid flag decides whether a wallet top-up is refused or
 * accepted, and idle() is called after actions whose results arrive later.
 */
package com.miteza.kanonrelief.wallet;

import static com.miteza.kanonrelief.Host.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miteza.kanonrelief.Host;
import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.activity.ActivityMain;
import com.miteza.kanonrelief.activity.ActivityWallet;
import com.miteza.kanonrelief.activity.ChargingMoneyActivity;
import com.miteza.kanonrelief.activity.PayPadActivity;
import com.miteza.kanonrelief.activity.QRCodeActivity;
import com.miteza.kanonrelief.activity.SendCreditActivity;
import com.miteza.kanonrelief.activity.TransactionActivity;
import com.miteza.kanonrelief.helper.SharedPrefrencesHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Backend;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * Recreated in every setUp; the top-up test flips its paid flag to change how top-ups are
     * answered.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Host.backend(RuntimeEnvironment.getApplication());
        // Written before any test builds its activity, so the number is already in preferences
        // whenever a screen reads it.
        SharedPrefrencesHelper.setStringPref(RuntimeEnvironment.getApplication(), "strMobile", "09120000001");
    }

    @After
    public void tearDown() {
        // Runs after every test, including failing ones, so the backend started in setUp never
        // outlives its test.
        Host.stop(backend);
    }

    /**
     * A RecyclerView only creates row views once it is measured and laid out. This forces that at
     * an exact width of 1080 px and a height of at most 1920 px, so getChildAt(i) returns bound
     * rows; only rows that fit in that height exist.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void homeWalletButtonOpensThePayPad() {
        ActivityMain home = Robolectric.buildActivity(ActivityMain.class).setup().get();
        home.findViewById(R.id.btnWallet).performClick();
        assertEquals(PayPadActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void payPadOpensEachScreen() {
        PayPadActivity activity = Robolectric.buildActivity(PayPadActivity.class).setup().get();
        RecyclerView list = laidOut(activity.findViewById(R.id.rv_paypad));
        // The order must match the adapter positions 0 to 3, since row i is clicked and compared
        // with screens[i].
        Class<?>[] screens = {QRCodeActivity.class, ActivityWallet.class, SendCreditActivity.class, TransactionActivity.class};
        for (int i = 0; i < screens.length; i++) {
            list.getChildAt(i).findViewById(R.id.cv).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent from its own click.
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /**
     * Polls for up to 100 rounds of 50 ms (5 s), running idle() each round, until the pbWallet bar
     * stops being visible. If the bar is not visible right after the click, the loop never runs.
     * On timeout it returns anyway and the caller's asserts decide.
     */
    private void topUp(ActivityWallet activity) throws InterruptedException {
        activity.btn_increase_credite.performClick();
        View progress = activity.findViewById(R.id.pbWallet);
        for (int i = 0; i < 100 && progress.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            idle();
        }
    }

    @Test
    public void topUpIsRefusedWhileUnpaidAndRaisesTheBalanceWhenPaid() throws Exception {
        ActivityWallet activity = Robolectric.buildActivity(ActivityWallet.class).setup().get();

        // Before paid is set, the top-up must end with fail_increase shown, and clicking it must
        // open ChargingMoneyActivity.
        topUp(activity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fail_increase).getVisibility());
        activity.findViewById(R.id.fail_increase).performClick();
        assertEquals(ChargingMoneyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Same activity, same backend: only the flag changes, so the second top-up must show
        // success_increase and the balance text 170000.
        backend.paid = true;
        topUp(activity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.success_increase).getVisibility());
        assertEquals("170000", ((TextView) activity.findViewById(R.id.txt_walletAmount)).getText().toString());
    }

    @Test
    public void topUpWithNoAmountShowsTheError() throws Exception {
        ActivityWallet activity = Robolectric.buildActivity(ActivityWallet.class).setup().get();
        // With the amount field empty, the test expects the same server-error toast text that a
        // failed request shows.
        activity.valueSelector.setText("");
        topUp(activity);
        assertEquals("خطا در ارتباط با سرور، لطفا دوباره سعی کنید", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void zarinPalPathEndsUnpaid() {
        ChargingMoneyActivity activity = Robolectric.buildActivity(ChargingMoneyActivity.class).setup().get();
        activity.findViewById(R.id.bt_chargingmany_send).performClick();
        idle();
        // The intent started after send is the gateway's return, and it must resolve back to
        // ChargingMoneyActivity itself.
        Intent gatewayReturn = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChargingMoneyActivity.class.getName(),
                activity.getPackageManager().resolveActivity(gatewayReturn, 0).activityInfo.name);

        // A second ChargingMoneyActivity built from that return intent plays the user coming back,
        // and it must report the failed payment by toast.
        Robolectric.buildActivity(ChargingMoneyActivity.class, gatewayReturn).setup();
        idle();
        assertEquals("عملیات پرداخت ناموفق ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void zeroAmountIsNotSentToTheGateway() {
        ChargingMoneyActivity activity = Robolectric.buildActivity(ChargingMoneyActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_chargingmany_getmoney)).setText("0");
        activity.findViewById(R.id.bt_chargingmany_send).performClick();
        idle();
        // An amount of 0 must start no activity at all and instead prompt for an amount.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("لطفا مبلغ خود را مشخص کرده", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void transactionsAreListed() {
        TransactionActivity activity = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        RecyclerView list = laidOut(activity.findViewById(R.id.rv_transaction));
        // laidOut is needed so that row 0 exists; the backend's list gives 5 items, and the first
        // row's txt_pay1 reads 2700.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("2700", ((TextView) list.getChildAt(0).findViewById(R.id.txt_pay1)).getText().toString());
    }
}
