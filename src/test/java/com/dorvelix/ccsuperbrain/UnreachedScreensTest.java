package com.dorvelix.ccsuperbrain;

import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cj.frame.mylibrary.ui.QrCodeActivity;
import com.dorvelix.ccsuperbrain.ui.MineFragment;
import com.dorvelix.ccsuperbrain.ui.mine.MemberCenterActivity;
import com.dorvelix.ccsuperbrain.ui.square.AnswerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.common.callback.LoginInfoStore;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The screens in the build that no route reaches. */
public class UnreachedScreensTest extends AppTest {

    @Test
    public void memberCenterShowsTiersAndHoldsBack() {
        LoginInfoStore.INSTANCE.setToken("standin-token-1");
        MemberCenterActivity center = Robolectric.buildActivity(MemberCenterActivity.class).setup().get();
        waitForText(center, "¥128");
        assertTrue(texts(center.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("¥30", "¥68", "开通铂金会员", "立即开通")));
        center.onBackPressed();
        assertNotNull(shownDialog());
        assertFalse(center.isFinishing());
    }

    @Test
    public void mineFragmentShowsProfileAndStoresBinds() {
        LoginInfoStore.INSTANCE.setToken("standin-token-1");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MineFragment mine = new MineFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        waitFor(() -> "脑力达人".equals(((TextView) mine.requireView().findViewById(R.id.tvName)).getText().toString()));
        assertEquals("开通铂金会员", ((TextView) mine.requireView().findViewById(R.id.tv_member_state)).getText().toString());
        assertTrue(LoginInfoStore.INSTANCE.isBindPhone());
        assertFalse(LoginInfoStore.INSTANCE.isBindWechat());
    }

    @Test
    public void answerMarksRightAnswerAndTimesOut() {
        AnswerActivity answer = Robolectric.buildActivity(AnswerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16)); // frames run the 15 s countdown
        assertTrue(texts(shownDialog().getWindow().getDecorView()).contains("答题时间已到，是否继续挑战？"));
        answer.findViewById(R.id.btnAnswer2).performClick();
        assertEquals(Color.WHITE, ((TextView) answer.findViewById(R.id.btnAnswer1)).getCurrentTextColor());
        assertEquals(Color.WHITE, ((TextView) answer.findViewById(R.id.btnAnswer2)).getCurrentTextColor());
        assertNotEquals(Color.WHITE, ((TextView) answer.findViewById(R.id.btnAnswer3)).getCurrentTextColor());
        answer.findViewById(R.id.btn_back).performClick();
        assertEquals("你正在答题中，在按一次退出！ ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void qrCodeReportsCameraError() {
        QrCodeActivity qr = Robolectric.buildActivity(QrCodeActivity.class).setup().get();
        assertEquals("打开相机错误！", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(qr.getWindow().getDecorView()).contains("二维码扫描"));
    }
}
