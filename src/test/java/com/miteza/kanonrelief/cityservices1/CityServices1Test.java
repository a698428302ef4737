/*
 * Robolectric tests that drive the news, cartable, bills and payment screens against the backend
 * from Host, and check what the lists, dialogs and toasts show. setUp resets the G statics and
 * cached lists so each test starts from the same state, and tearDown stops the backend. Lists fill
 * asynchronously, so each test waits with waitFor until an adapter holds the expected row count
 * before laying out and reading rows. A screen change is followed by reading the next started
 * intent from the shadow and building that activity from it.
 */
package com.miteza.kanonrelief.cityservices1;

import static com.miteza.kanonrelief.Host.idle;
import static com.miteza.kanonrelief.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miteza.kanonrelief.Host;
import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.activity.ActivityBills;
import com.miteza.kanonrelief.activity.ActivityBillsDetail;
import com.miteza.kanonrelief.activity.ActivityCartable;
import com.miteza.kanonrelief.activity.ActivityImageDetail;
import com.miteza.kanonrelief.activity.ActivityMain;
import com.miteza.kanonrelief.activity.ActivityNews;
import com.miteza.kanonrelief.activity.ActivityNewsDetail;
import com.miteza.kanonrelief.activity.ActivityNewsGrid;
import com.miteza.kanonrelief.activity.ActivityPayment;
import com.miteza.kanonrelief.helper.G;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Backend;

/** News, cartable, bills and payment against the backend stand-in; the messages are PushTest's. */
@RunWith(RobolectricTestRunner.class)
public class CityServices1Test {

    private Backend backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        backend = Host.backend(app);
        G.strMobile = "09120000001";
        G.iUserManager_User = "7";
        G.sendid = 0;
        G.tabid = 1;
        // G's lists are static and outlive a single test, so they are emptied here; otherwise rows
        // loaded by an earlier test would be counted.
        G.datagrid1.clear();
        G.dataNews.clear();
        G.dataCartable.clear();
    }

    @After
    public void tearDown() {
        // Stops the backend obtained in setUp, after every test.
        Host.stop(backend);
    }

    /**
     * Returns -1 while no adapter is set, so waiting for a count, even 0, holds until the screen
     * has attached its adapter.
     */
    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /**
     * Holders exist only after layout, so the list is measured and laid out at a fixed 1080 by
     * 1920 first. Only positions that fit in that area get a holder.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Checks that the last started activity is of the expected class, then builds it from that
     * same intent so its extras reach the new screen.
     */
    private <T extends android.app.Activity> T next(android.app.Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /**
     * Blocks through waitFor until the list's adapter reports exactly rows items.
     */
    private RecyclerView loadedList(android.app.Activity activity, int id, int rows) throws InterruptedException {
        RecyclerView list = activity.findViewById(id);
        waitFor(() -> count(list) == rows);
        return list;
    }

    @Test
    public void readsTheNewsOfAnOfficeAndItsDetail() throws Exception {
        ActivityMain home = Robolectric.buildActivity(ActivityMain.class).setup().get();
        home.findViewById(R.id.btnNews).performClick();
        ActivityNewsGrid grid = next(home, ActivityNewsGrid.class);
        // Waits for three office tiles and reads the first one.
        View tile = row(loadedList(grid, R.id.recyclerview1, 3), 0);
        assertEquals("شهرداری", text(tile, R.id.txtGridTitle));
        tile.performClick();

        ActivityNews news = next(grid, ActivityNews.class);
        View first = row(loadedList(news, R.id.recyclerview1, 2), 0);
        assertEquals("آغاز طرح پاکسازی معابر", text(first, R.id.txtNewsTitle));
        first.performClick();

        ActivityNewsDetail detail = next(news, ActivityNewsDetail.class);
        assertEquals("شهرداری", text(detail.getWindow().getDecorView(), R.id.ENews));
        assertEquals("<p>طرح پاکسازی معابر شهری از شنبه آغاز می شود.</p>", text(detail.getWindow().getDecorView(), R.id.txtNews));
        detail.findViewById(R.id.imgNews).performClick();
        assertEquals(ActivityImageDetail.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // turning the phone keeps the image shown
        assertFalse(Robolectric.buildActivity(ActivityImageDetail.class).setup().recreate().get().isFinishing());

        // the tap marked it read on the server, so the office's list, left by its up arrow, now shows it read
        shadowOf(news).clickMenuItem(android.R.id.home);
        // A fresh news screen is built, and its first row must now show the viewer mark left by
        // the earlier read.
        ActivityNews again = Robolectric.buildActivity(ActivityNews.class).setup().get();
        View read = row(loadedList(again, R.id.recyclerview1, 2), 0);
        assertEquals(View.VISIBLE, read.findViewById(R.id.txtNewsViewer).getVisibility());
    }

    @Test
    public void anOfficeWithoutNewsShowsTheEmptyImage() throws Exception {
        ActivityNewsGrid grid = Robolectric.buildActivity(ActivityNewsGrid.class).setup().get();
        // The third tile opens an office whose list ends with no rows.
        row(loadedList(grid, R.id.recyclerview1, 3), 2).performClick();

        ActivityNews news = next(grid, ActivityNews.class);
        // Waiting for a count of 0 also requires an attached adapter, so an unloaded list does not
        // pass.
        waitFor(() -> count(news.findViewById(R.id.recyclerview1)) == 0);
        assertEquals(View.VISIBLE, news.findViewById(R.id.imgItem).getVisibility());
        assertEquals(View.GONE, news.findViewById(R.id.recyclerview1).getVisibility());
    }

    @Test
    public void listsTheCartableOfThisMobile() throws Exception {
        ActivityCartable cartable = Robolectric.buildActivity(ActivityCartable.class).setup().get();
        View first = row(loadedList(cartable, R.id.rvCartable, 2), 0);
        assertEquals("پروانه ساختمانی", text(first, R.id.txtCartableTitle));
        // With rows present the empty image stays hidden, the reverse of the empty news case.
        assertEquals(View.GONE, cartable.findViewById(R.id.imgItem).getVisibility());
    }

    @Test
    public void listsOpensAndDeletesBills() throws Exception {
        ActivityBills bills = Robolectric.buildActivity(ActivityBills.class).setup().get();
        View first = row(loadedList(bills, R.id.rvBills, 2), 0);
        assertEquals("شهرداری", text(first, R.id.title));
        assertEquals("پرداخت نشده", text(first, R.id.txtStatus));

        first.findViewById(R.id.cvShow).performClick();
        ActivityBillsDetail detail = next(bills, ActivityBillsDetail.class);
        assertTrue(text(detail.getWindow().getDecorView(), R.id.strTitle).contains("5501234"));

        // The delete button is on the same first row view held from before the detail opened. idle
        // runs the posted work so the confirm dialog exists before it is read.
        first.findViewById(R.id.cvDelete).performClick();
        idle();
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The toast appears only after the server answers, so waitFor polls for its text.
        waitFor(() -> "با موفقیت حذف شد".equals(ShadowToast.getTextOfLatestToast()));

        // After the delete, the bills screen starts itself again, and the reopened list holds only
        // the remaining bill.
        ActivityBills reopened = next(bills, ActivityBills.class);
        assertEquals("آب و فاضلاب", text(row(loadedList(reopened, R.id.rvBills, 1), 0), R.id.title));
    }

    @Test
    public void aRefusedPaymentLeavesTheBillUnpaid() throws Exception {
        ActivityBills bills = Robolectric.buildActivity(ActivityBills.class).setup().get();
        View first = row(loadedList(bills, R.id.rvBills, 2), 0);
        // G.sendid as a tap on the third message or news tile leaves it
        G.sendid = 2;
        first.findViewById(R.id.cvPay).performClick();

        ActivityPayment payment = next(bills, ActivityPayment.class);
        // Each card field takes the value at the same index: four PAN groups, PIN, CVV2, month and
        // year.
        int[] ids = {R.id.txtPan1, R.id.txtPan2, R.id.txtPan3, R.id.txtPan4, R.id.txtPin2, R.id.txtCVV2, R.id.txtDateM, R.id.txtDateY};
        String[] values = {"6037", "9911", "2233", "4455", "012345678901", "123", "09", "03"};
        for (int i = 0; i < ids.length; i++)
            ((EditText) payment.findViewById(ids[i])).setText(values[i]);
        payment.findViewById(R.id.btnPay).performClick();
        // A ProgressDialog is also an AlertDialog, so the wait skips the loading dialog and ends
        // at the first other alert, the refusal message.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(" خطا در پرداخت ، سعی مجدد", shadowOf(refused).getMessage().toString());

        // A new bills screen must still show the first bill as unpaid after the refused payment.
        ActivityBills reopened = Robolectric.buildActivity(ActivityBills.class).setup().get();
        assertEquals("پرداخت نشده", text(row(loadedList(reopened, R.id.rvBills, 2), 0), R.id.txtStatus));
    }
}
