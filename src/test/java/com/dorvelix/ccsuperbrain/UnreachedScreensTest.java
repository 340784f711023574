/*
 * Robolectric tests of screens launched straight from the test: the member center, the mine
 * fragment hosted in a plain FragmentActivity, the timed answer screen and the QR code screen.
 * Tests that need a signed-in user store a token in LoginInfoStore first, and data comes from the
 * server the base class starts. The QR tests open the album through the title bar's right button
 * and answer the picker with a PNG that qrImage writes to the cache directory.
 */
package com.dorvelix.ccsuperbrain;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cj.frame.mylibrary.ui.QrCodeActivity;
import com.dorvelix.ccsuperbrain.ui.MineFragment;
import com.dorvelix.ccsuperbrain.ui.mine.MemberCenterActivity;
import com.dorvelix.ccsuperbrain.ui.square.AnswerActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.common.callback.LoginInfoStore;
import app.common.event.EventBus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The screens in the build that no route reaches. */
public class UnreachedScreensTest extends AppTest {

    @Test
    public void memberCenterShowsTiersAndHoldsBack() {
        LoginInfoStore.INSTANCE.setToken("standin-token-1");
        MemberCenterActivity center = Robolectric.buildActivity(MemberCenterActivity.class).setup().get();
        // Waiting on one price makes sure the tiers have loaded before the others are checked.
        waitForText(center, "¥128");
        assertTrue(texts(center.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("¥30", "¥68", "开通铂金会员", "立即开通")));
        // Back opens a dialog instead of leaving.
        center.onBackPressed();
        assertNotNull(shownDialog());
        assertFalse(center.isFinishing());
    }

    @Test
    public void mineFragmentShowsProfileAndStoresBinds() {
        LoginInfoStore.INSTANCE.setToken("standin-token-1");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MineFragment mine = new MineFragment();
        // commitNow attaches the fragment at once, so requireView works straight after.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        waitFor(() -> "脑力达人".equals(((TextView) mine.requireView().findViewById(R.id.tvName)).getText().toString()));
        assertEquals("开通铂金会员", ((TextView) mine.requireView().findViewById(R.id.tv_member_state)).getText().toString());
        // Loading the profile also stored the bind flags: phone bound, WeChat not.
        assertTrue(LoginInfoStore.INSTANCE.isBindPhone());
        assertFalse(LoginInfoStore.INSTANCE.isBindWechat());
    }

    /** A fragment whose view is made again drops its new loading page and still hears sign-in. */
    @Test
    public void recreatedMineViewDropsLoadingAndHearsSignIn() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MineFragment mine = new MineFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        // Waits until the loading page is gone. idled runs 200 ms of animation per pass and
        // returns false, so the wait goes on.
        waitFor(() -> mine.requireView().findViewById(R.id.fl_loading) == null || idled());
        host.getFragmentManager().beginTransaction().detach(mine).commitNow();
        host.getFragmentManager().beginTransaction().attach(mine).commitNow();
        // The recreated view, which the later checks read from.
        View root = mine.requireView();
        waitFor(() -> root.findViewById(R.id.fl_loading) == null || idled());
        // The token is stored only now, and the login event makes the recreated fragment load the
        // profile.
        LoginInfoStore.INSTANCE.setToken("standin-token-1");
        EventBus.post("rx_login_success");
        waitFor(() -> "脑力达人".equals(((TextView) root.findViewById(R.id.tvName)).getText().toString()));
    }

    @Test
    public void answerMarksRightAnswerAndTimesOut() {
        AnswerActivity answer = Robolectric.buildActivity(AnswerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16)); // frames run the 15 s countdown
        // After the countdown, the time-up dialog is showing.
        assertTrue(texts(shownDialog().getWindow().getDecorView()).contains("答题时间已到，是否继续挑战？"));
        // Tapping answer 2 turns the text of buttons 1 and 2 white and leaves button 3 as it was.
        answer.findViewById(R.id.btnAnswer2).performClick();
        assertEquals(Color.WHITE, ((TextView) answer.findViewById(R.id.btnAnswer1)).getCurrentTextColor());
        assertEquals(Color.WHITE, ((TextView) answer.findViewById(R.id.btnAnswer2)).getCurrentTextColor());
        assertNotEquals(Color.WHITE, ((TextView) answer.findViewById(R.id.btnAnswer3)).getCurrentTextColor());
        answer.findViewById(R.id.btn_back).performClick();
        // The first back tap only warns, and the text is matched exactly, trailing space included.
        assertEquals("你正在答题中，在按一次退出！ ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void qrCodeReportsCameraError() {
        QrCodeActivity qr = Robolectric.buildActivity(QrCodeActivity.class).setup().get();
        // The camera error toast comes on create, while the title still shows.
        assertEquals("打开相机错误！", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(qr.getWindow().getDecorView()).contains("二维码扫描"));
    }

    /** 相册: the storage permission asked, then the picked image decoded: its code returned, or "未发现二维码". */
    @Test
    public void qrCodeDecodesAPickedImage() throws Exception {
        QrCodeActivity qr = Robolectric.buildActivity(QrCodeActivity.class).setup().get();
        qr.findViewById(com.cj.frame.mylibrary.R.id.act_title_main_right).performClick();
        // The permission request comes first as a start for result, and its code is reused below.
        int asked = shadowOf(qr).getNextStartedActivityForResult().requestCode;
        shadowOf(qr.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Answering the request as granted lets the screen start the album picker.
        qr.onRequestPermissionsResult(asked, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        pick(qr, qrImage(qr, "https://quizapp.example/scan/paper/42"));
        waitFor(qr::isFinishing);
        // The result holds "42" from the encoded URL, not the whole text.
        assertEquals("42", shadowOf(qr).getResultIntent().getSerializableExtra("value"));

        QrCodeActivity blank = Robolectric.buildActivity(QrCodeActivity.class).setup().get();
        blank.findViewById(com.cj.frame.mylibrary.R.id.act_title_main_right).performClick();
        // The permission was granted to the application above, so this screen goes straight to the
        // picker.
        pick(blank, qrImage(blank, null));
        waitFor(() -> "未发现二维码".equals(ShadowToast.getTextOfLatestToast()));
        // When no code is found, the screen stays open.
        assertFalse(blank.isFinishing());
    }

    /** The album picker, started for its result, answers with the image. */
    private static void pick(QrCodeActivity qr, Uri image) {
        Intent picker = shadowOf(qr).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        // receiveResult delivers RESULT_OK with the image Uri to the screen, as the picker would.
        shadowOf(qr).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(image));
    }

    /** A PNG file holding the text as a QR code, or a blank one when text is null. */
    private static Uri qrImage(QrCodeActivity qr, String text) throws Exception {
        // A white 300 by 300 bitmap; the QR modules are then painted black pixel by pixel.
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        if (text != null) {
            // The matrix is asked for 300 by 300, so its x and y match bitmap pixels.
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            for (int y = 0; y < 300; y++) for (int x = 0; x < 300; x++) if (m.get(x, y)) bitmap.setPixel(x, y, Color.BLACK);
        }
        // The file name is the same on each call, so a later image replaces the earlier one.
        File file = new File(qr.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }
}
