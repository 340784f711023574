/*
 * Robolectric tests of SudokuActivity play: filling a system level, hints, building a custom board
 * and the check button. Before each test, levelOne sets SudokuPrefs to level 1 with one level
 * passed, marks the game as already opened, clears VIP and stores an empty custom-board list.
 * Every test therefore starts on level 1, whose givens and solution the tests take to be TOPIC1
 * and ANSWER1. The helpers address a cell by row and column, enter a digit by tapping the cell and
 * then its key, and read texts and the shown dialog. SudokuRulesTest reuses them.
 */
package com.dorvelix.ccsuperbrain.ui.square;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cj.frame.mylibrary.cache.DiskCache;
import com.dorvelix.ccsuperbrain.AppTest;
import com.dorvelix.ccsuperbrain.R;
import com.dorvelix.ccsuperbrain.ui.square.sudoku.Grid;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.common.callback.LoginInfoStore;
import app.sudoku.prefs.SudokuPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SudokuActivityTest extends AppTest {
    /**
     * Row-major, 81 digits, with 0 for an empty cell. ANSWER1 keeps every given in its place, e.g.
     * index 0 is 3 in both and index 5 is 1 in both.
     */
    static final String TOPIC1 = "308001060000500010019643085005874306036000174947030050070090508090060020080710040";
    static final String ANSWER1 = "358921467462587913719643285125874396836259174947136852671492538594368721283715649";

    @Before
    public void levelOne() {
        SudokuPrefs.INSTANCE.setLevel(1);
        SudokuPrefs.INSTANCE.setLevelPass(1);
        SudokuPrefs.INSTANCE.setFirstOpen(false);
        LoginInfoStore.INSTANCE.setVip(false);
        // An empty JSON array leaves no custom boards for the level dialog's custom tab.
        DiskCache.get(RuntimeEnvironment.getApplication(), "soduku").put("custom_list_acache", "[]");
    }

    static SudokuActivity open() {
        SudokuActivity a = Robolectric.buildActivity(SudokuActivity.class).setup().get();
        waitFor(() -> true);
        return a;
    }

    /**
     * The board has nine Grid children, one per 3x3 block in row-major order, and each holds a 3x3
     * list of TextViews. For example, r=4, c=7 picks block 4/3*3+7/3 = 5, and row 1, column 1
     * inside it.
     */
    static TextView cell(View board, int r, int c) {
        return ((Grid) ((ViewGroup) board).getChildAt(r / 3 * 3 + c / 3)).getTextArrays().get(r % 3).get(c % 3);
    }

    /** Taps cell (r,c) then the digit key, as the player does. */
    static void play(SudokuActivity a, int r, int c, int digit) {
        cell(a.findViewById(R.id.mSudoKu), r, c).performClick();
        ((ViewGroup) a.findViewById(R.id.box_answer)).getChildAt(digit - 1).performClick();
        waitFor(() -> true);
    }

    static String text(SudokuActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Gives "" when no dialog is shown, so a contains check fails instead of throwing.
     */
    static String dialogText() {
        Dialog d = shownDialog();
        return d == null ? "" : String.join("|", texts(d.getWindow().getDecorView()));
    }

    /** An error, then the solved level, next level, back twice. */
    @Test
    public void playsLevelOneToTheEndAndGoesOn() {
        SudokuActivity a = open();
        // 1/6 is level 1 of the six system levels.
        assertEquals("1/6", text(a, R.id.tv_customs_pass));
        // (0,1) is empty and its answer is 5, so a 3 clashes with the given 3 at (0,0) in the same
        // row and block. That is the first of three allowed errors.
        play(a, 0, 1, 3);
        assertEquals("错误：1/3", text(a, R.id.tv_tips));
        // Index i is row i/9, column i%9, e.g. i=10 is (1,1). Entering 5 at (0,1) replaces the
        // wrong 3.
        for (int i = 0; i < 81; i++) {
            if (TOPIC1.charAt(i) == '0') play(a, i / 9, i % 9, ANSWER1.charAt(i) - '0');
        }
        assertTrue(dialogText(), dialogText().contains("恭喜你，成功完成本题！"));
        // btn_1 of the success dialog goes on to the next level. Level and levels passed both
        // become 2, and level 2's board loads with 6 given at (0,0) and (0,4) empty.
        shownDialog().findViewById(R.id.btn_1).performClick();
        waitFor(() -> true);
        assertEquals("2/6", text(a, R.id.tv_customs_pass));
        assertEquals(2, SudokuPrefs.INSTANCE.getLevel());
        assertEquals(2, SudokuPrefs.INSTANCE.getLevelPass());
        assertEquals("6", cell(a.findViewById(R.id.mSudoKu), 0, 0).getText().toString());
        assertEquals("", cell(a.findViewById(R.id.mSudoKu), 0, 4).getText().toString());
        // The first back press only warns with a toast, and the second finishes the activity.
        a.onBackPressed();
        assertEquals("您正在游戏中，在按一次退出。", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    /** A hint leaves only the allowed digit keys usable until the next tap. */
    @Test
    public void hintLightsOnlyTheAllowedDigits() {
        SudokuActivity a = open();
        cell(a.findViewById(R.id.mSudoKu), 0, 1).performClick();
        a.findViewById(R.id.btn_tips).performClick();
        waitFor(() -> true);
        assertEquals(1, a.getTipsUsed());
        ViewGroup keys = a.findViewById(R.id.box_answer);
        // A real touch is used because performClick runs a key's listener even when the key is
        // disabled, while a disabled view turns no touch into a click. Key 1 leaves the cell empty
        // and key 5, (0,1)'s answer, fills it.
        touch(keys.getChildAt(0));
        assertEquals("", cell(a.findViewById(R.id.mSudoKu), 0, 1).getText().toString());
        touch(keys.getChildAt(4));
        assertEquals("5", cell(a.findViewById(R.id.mSudoKu), 0, 1).getText().toString());
        a.findViewById(R.id.btn_tips).performClick();
        // (1,1) is empty in TOPIC1, and its answer is 6.
        cell(a.findViewById(R.id.mSudoKu), 1, 1).performClick();
        touch(keys.getChildAt(5));
        assertEquals("6", cell(a.findViewById(R.id.mSudoKu), 1, 1).getText().toString());
    }

    /** A finger tap on the view's centre. */
    static void touch(View v) {
        // Down, then up at the same point 50 ms later, so the view's own touch handling decides
        // whether this becomes a click.
        long t = android.os.SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        waitFor(() -> true);
    }

    /** Create a custom board and play it. */
    @Test
    public void createsAndPlaysACustomBoard() {
        SudokuActivity a = open();
        a.findViewById(R.id.btn_select_pass).performClick();
        Dialog passes = shownDialog();
        clickText(passes.getWindow().getDecorView(), "自创题库");
        clickText(passes.getWindow().getDecorView(), "＋添加");
        Dialog editor = shownDialog();
        // Continuing with an empty board only toasts and keeps the editor open.
        editor.findViewById(R.id.btn_continue).performClick();
        assertEquals("请正确设置题库！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The editor's Board uses the same block layout, so cell() works on it.
        View board = editor.findViewById(R.id.mSudoKu);
        cell(board, 0, 0).performClick();
        editor.findViewById(R.id.key_5).performClick();
        cell(board, 4, 4).performClick();
        editor.findViewById(R.id.key_3).performClick();
        editor.findViewById(R.id.btn_continue).performClick();
        waitFor(() -> !editor.isShowing());
        // The saved map is row-major, with 5 at index 0 and 3 at index 4*9+4 = 40. That gives 39
        // zeros between them and 40 after, 81 digits in all.
        String map = "5" + "0".repeat(39) + "3" + "0".repeat(40);
        assertTrue(DiskCache.get(a, "soduku").getAsString("custom_list_acache").contains(map));
        ((ViewGroup) passes.findViewById(R.id.rv_original)).getChildAt(0).performClick();
        waitFor(() -> true);
        assertEquals("1/1", text(a, R.id.tv_customs_pass));
        assertEquals("5", cell(a.findViewById(R.id.mSudoKu), 0, 0).getText().toString());
        assertEquals("", cell(a.findViewById(R.id.mSudoKu), 0, 1).getText().toString());
    }

    /** btnCheck checks the board as it stands: an unfinished one stays as it is, a solved one is a success. */
    @Test
    public void checkButtonChecksTheBoardAsItStands() {
        SudokuActivity a = open();
        // On an unfinished board the check only toasts. The counter, the cells and the stored
        // level all stay as they were.
        a.findViewById(R.id.btnCheck).performClick();
        assertEquals("本题还未完成，请检查空格和标红的数字。", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals("1/6", text(a, R.id.tv_customs_pass));
        assertEquals("", cell(a.findViewById(R.id.mSudoKu), 0, 1).getText().toString());
        assertEquals(1, SudokuPrefs.INSTANCE.getLevel());
        for (int i = 0; i < 81; i++) {
            if (TOPIC1.charAt(i) == '0') play(a, i / 9, i % 9, ANSWER1.charAt(i) - '0');
        }
        // The success dialog raised by the last entry is dismissed before btnCheck is pressed.
        shownDialog().dismiss();
        a.findViewById(R.id.btnCheck).performClick();
        assertTrue(dialogText(), dialogText().contains("恭喜你，成功完成本题！"));
    }
}
