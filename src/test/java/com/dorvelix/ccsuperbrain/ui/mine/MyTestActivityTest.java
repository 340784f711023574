/*
 * Tests the report screen's two lists, finished and unpaid. It covers opening a finished report,
 * the free-report or pay choice, the unpaid answer, and a paid order. Each test starts logged in
 * with a fresh MyTestActivity. After each test the paid-billing switch is cleared and the server's
 * orders are reset, because generating or paying moves reports between the lists on the server.
 * Helpers find a fragment by class among the activity's fragments, take its RecyclerView, and wait
 * for a row by title, scrolling to the end until it appears. PaidBilling.set(true) turns the pay
 * answer from unpaid to paid.
 */
package com.dorvelix.ccsuperbrain.ui.mine;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cj.frame.mylibrary.aipay.PaidBilling;
import com.dorvelix.ccsuperbrain.AppTest;
import com.dorvelix.ccsuperbrain.R;
import com.dorvelix.ccsuperbrain.ui.CCWebActivity;
import com.dorvelix.ccsuperbrain.ui.mine.fragment.MyTestEndListFragment;
import com.dorvelix.ccsuperbrain.ui.mine.fragment.MyTestWaitPayListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.common.callback.LoginInfoStore;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The finished and unpaid report lists, the free-report / pay branch and the paid path. */
public class MyTestActivityTest extends AppTest {
    /**
     * Rebuilt before each test by logIn.
     */
    private MyTestActivity activity;

    @Before
    public void logIn() {
        // The token is set before the activity is built, so both lists load for a logged-in user.
        LoginInfoStore.INSTANCE.setToken("standin-token-1");
        activity = Robolectric.buildActivity(MyTestActivity.class).setup().get();
    }

    @After
    public void restoreOrders() {
        PaidBilling.set(false);
        server.resetOrders();
    }

    private View list(Class<? extends Fragment> type) {
        // requireView throws if the fragment has no view yet.
        return fragment(type).requireView().findViewById(R.id.mRecyclerView);
    }

    /**
     * Returns the first fragment of the class. It fails with the class name when none is attached,
     * so a missing tab reads clearly in the report.
     */
    private Fragment fragment(Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private View waitPayList() {
        // tab_2 switches to the unpaid list, and the MBTI title is used as the sign that the list
        // has loaded.
        activity.findViewById(R.id.tab_2).performClick();
        View list = list(MyTestWaitPayListFragment.class);
        waitFor(() -> texts(list).contains("MBTI性格测试"));
        return list;
    }

    /** The row of the list showing the title, scrolling down to it. */
    private static View row(View list, String title) {
        // Only rows laid out on screen are children of the list. Each poll either sees the title
        // and stops, or calls scroll, which moves to the end and returns false so the polling goes
        // on.
        waitFor(() -> texts(list).contains(title) || scroll(list));
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            View row = ((ViewGroup) list).getChildAt(i);
            if (texts(row).contains(title)) return row;
        }
        throw new AssertionError("no row " + title);
    }

    private static boolean scroll(View list) {
        RecyclerView rv = (RecyclerView) list;
        // Scrolls to the last adapter position. The false result exists only so the call fits
        // inside the wait condition above.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        return false;
    }

    @Test
    public void finishedReportsListAndOpen() {
        View list = list(MyTestEndListFragment.class);
        row(list, "瑞文标准推理测验").performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CCWebActivity.class.getName(), next.getComponent().getClassName());
        // The report URL is the server's base URL followed by /h5/report/ and the report id.
        assertEquals(server.baseUrl() + "/h5/report/R1005", next.getStringExtra("url"));
        // Unpaid reports never appear in the finished list.
        assertFalse(texts(list).contains("MBTI性格测试"));
    }

    @Test
    public void unpaidReportsShowPriceAndAction() {
        View list = waitPayList();
        // An unpaid row shows both prices and the pay action; a row with free generation shows the
        // generate action instead.
        assertTrue(texts(row(list, "MBTI性格测试")).containsAll(java.util.Arrays.asList("12.90", "29.90", "立即支付")));
        assertTrue(texts(row(list, "霍兰德职业兴趣测试")).contains("生成报告"));
    }

    @Test
    public void unlimitedFreeTimesGeneratesWithoutAsking() {
        View list = waitPayList();
        // With unlimited free generation no dialog is shown. The report moves to the finished list
        // and then leaves the unpaid one.
        row(list, "霍兰德职业兴趣测试").findViewById(R.id.mbtn_test).performClick();
        waitFor(() -> "报告生成成功".equals(ShadowToast.getTextOfLatestToast()));
        row(list(MyTestEndListFragment.class), "霍兰德职业兴趣测试");
        waitFor(() -> !texts(list).contains("霍兰德职业兴趣测试"));
    }

    @Test
    public void freeTimesLeftOfferFreeReport() {
        View list = waitPayList();
        row(list, "门萨智商测试").findViewById(R.id.mbtn_test).performClick();
        // With one free use left, a dialog offers both the free report and payment.
        View dialog = shownDialog().getWindow().getDecorView();
        assertTrue(texts(dialog).containsAll(java.util.Arrays.asList("您还有1次免费生成报告的机会", "去支付")));
        clickText(dialog, "免费生成报告");
        waitFor(() -> "报告生成成功".equals(ShadowToast.getTextOfLatestToast()));
        row(list(MyTestEndListFragment.class), "门萨智商测试");
    }

    @Test
    public void noFreeTimesGoesToPayWhichAnswersUnpaid() {
        View list = waitPayList();
        row(list, "MBTI性格测试").findViewById(R.id.mbtn_test).performClick();
        Dialog pay = shownDialog();
        clickText(pay.getWindow().getDecorView(), "确认支付");
        waitFor(() -> "支付未成功".equals(ShadowToast.getTextOfLatestToast()));
        // After an unpaid answer the report stays in the unpaid list.
        assertTrue(texts(list).contains("MBTI性格测试"));
    }

    @Test
    public void paidWechatOrderRefreshesBothLists() {
        View list = waitPayList();
        row(list(MyTestEndListFragment.class), "瑞文标准推理测验");
        // The first data item of each list is kept by identity. A different object later is taken
        // as proof that the list was loaded again.
        Object unpaidRow = firstItem(list), finishedRow = firstItem(list(MyTestEndListFragment.class));
        PaidBilling.set(true);
        row(list, "MBTI性格测试").findViewById(R.id.mbtn_test).performClick();
        clickText(shownDialog().getWindow().getDecorView(), "确认支付");
        waitFor(() -> firstItem(list) != unpaidRow && firstItem(list(MyTestEndListFragment.class)) != finishedRow);
        // The paid path shows no toast at all.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** A list whose view is made again loads again, drops its new loading page and still hears sign-in. */
    @Test
    public void recreatedListLoadsAgainAndHearsSignIn() {
        Fragment end = fragment(MyTestEndListFragment.class);
        row(list(MyTestEndListFragment.class), "瑞文标准推理测验");
        // Detaching and then attaching destroys and recreates the fragment's view while keeping
        // the same fragment object.
        end.getFragmentManager().beginTransaction().detach(end).commitNow();
        end.getFragmentManager().beginTransaction().attach(end).commitNow();
        row(list(MyTestEndListFragment.class), "瑞文标准推理测验");
        View root = end.requireView();
        // Waits until the recreated view has no loading layer left.
        waitFor(() -> root.findViewById(R.id.fl_loading) == null || idled());
        View list = list(MyTestEndListFragment.class);
        Object shown = firstItem(list);
        // The sign-in event should make the recreated list reload, which shows as a new first
        // item.
        app.common.event.EventBus.post("rx_login_success");
        waitFor(() -> firstItem(list) != shown);
    }

    private static Object firstItem(View list) {
        // Expects at least one item; get(0) throws on an empty list.
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) list).getAdapter()).getData().get(0);
    }
}
