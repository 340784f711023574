/*
 * Robolectric tests of SudokuActivity's rules. They cover the three-error limit, the single free
 * hint and the single custom board for non-members, the ends of the system and custom lists, which
 * levels can be chosen, and elapsed time across a stop. They also check that every bundled level
 * is a consistent, valid board. start writes the level, one passed level and the VIP flag into the
 * preference stores, then opens the activity through SudokuActivityTest's helpers. Those helpers
 * also supply cell addressing, digit entry and dialog text. Member-only paths are checked by
 * comparing the next started intent's class with MEMBER.
 */
package com.dorvelix.ccsuperbrain.ui.square;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.cj.frame.mylibrary.cache.DiskCache;
import com.dorvelix.ccsuperbrain.AppTest;
import com.dorvelix.ccsuperbrain.R;
import com.dorvelix.ccsuperbrain.data.SudukuData;
import com.dorvelix.ccsuperbrain.ui.square.sudoku.Board;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.common.callback.LoginInfoStore;
import app.sudoku.prefs.SudokuPrefs;

import static com.dorvelix.ccsuperbrain.ui.square.SudokuActivityTest.cell;
import static com.dorvelix.ccsuperbrain.ui.square.SudokuActivityTest.dialogText;
import static com.dorvelix.ccsuperbrain.ui.square.SudokuActivityTest.open;
import static com.dorvelix.ccsuperbrain.ui.square.SudokuActivityTest.play;
import static com.dorvelix.ccsuperbrain.ui.square.SudokuActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SudokuRulesTest extends AppTest {
    /**
     * The member-centre activity's class name, compared with started intents.
     */
    static final String MEMBER = "com.dorvelix.ccsuperbrain.ui.mine.Member2Activity";

    SudokuActivity start(boolean vip) {
        return start(vip, 1);
    }

    SudokuActivity start(boolean vip, int level) {
        SudokuPrefs.INSTANCE.setLevel(level);
        SudokuPrefs.INSTANCE.setLevelPass(1);
        SudokuPrefs.INSTANCE.setFirstOpen(false);
        LoginInfoStore.INSTANCE.setVip(vip);
        return open();
    }

    static String started(SudokuActivity a) {
        // getNextStartedActivity removes the intent it returns, so this gives null when nothing
        // has been started since the last call.
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    /** A block, a column and a row conflict each count; the third ends the game; givens take no input. */
    void threeConflicts(SudokuActivity a) {
        // (0,0) holds a given 3, so entering 5 there changes nothing and counts no error.
        play(a, 0, 0, 5);
        assertEquals("3", cell(a.findViewById(R.id.mSudoKu), 0, 0).getText().toString());
        // 6 is (1,1)'s answer.
        play(a, 1, 1, 6);
        assertEquals("确认无误", text(a, R.id.tv_tips));
        // (1,0)'s 8 clashes only with the given 8 at (0,2), in the top-left block.
        play(a, 1, 0, 8);
        assertEquals("错误：1/3", text(a, R.id.tv_tips));
        // Clears the selected (1,0), so only (1,1) carries the next entries.
        a.findViewById(R.id.btn_del).performClick();
        play(a, 1, 1, 4);
        // 4 at (1,1) clashes only with the given 4 at (5,1), in column 1.
        assertEquals("错误：2/3", text(a, R.id.tv_tips));
        a.findViewById(R.id.btn_del).performClick();
        // 5 at (1,1) clashes only with the given 5 at (1,3), in row 1. This third error raises the
        // failure dialog.
        play(a, 1, 1, 5);
        assertEquals("错误：3/3", text(a, R.id.tv_tips));
        assertTrue(dialogText().contains("你犯了3个错误，游戏失败，是否重新挑战？|继续游戏（会员）"));
    }

    @Test
    public void thirdErrorSendsNonMemberToMemberCentre() {
        SudokuActivity a = start(false);
        threeConflicts(a);
        // For a non-member, btn_1 only starts the member centre. The count stays 3/3 and the
        // failure dialog stays up, since its btn_2 is clicked next.
        shownDialog().findViewById(R.id.btn_1).performClick();
        assertEquals(MEMBER, started(a));
        assertEquals("错误：3/3", text(a, R.id.tv_tips));
        // btn_2 restarts the board: the tip resets and the wrong 5 at (1,1) is gone.
        shownDialog().findViewById(R.id.btn_2).performClick();
        assertEquals("确认无误", text(a, R.id.tv_tips));
        assertEquals("", cell(a.findViewById(R.id.mSudoKu), 1, 1).getText().toString());
    }

    @Test
    public void memberContinuesAfterThirdError() {
        SudokuActivity a = start(true);
        threeConflicts(a);
        // For a member, btn_1 starts nothing and closes the dialog. Play resumes with the tip
        // reset and the wrong 5 left in (1,1).
        shownDialog().findViewById(R.id.btn_1).performClick();
        assertNull(started(a));
        assertNull(shownDialog());
        assertEquals("确认无误", text(a, R.id.tv_tips));
        assertEquals("5", cell(a.findViewById(R.id.mSudoKu), 1, 1).getText().toString());
    }

    @Test
    public void nonMemberGetsOneHintPerGame() {
        SudokuActivity a = start(false);
        // (0,0) is a given, so a hint there is not counted and the count stays 0.
        cell(a.findViewById(R.id.mSudoKu), 0, 0).performClick();
        a.findViewById(R.id.btn_tips).performClick();
        assertEquals(0, a.getTipsUsed());
        // On empty (0,1) the first hint counts. The second goes over the non-member limit and
        // shows the member dialog instead.
        cell(a.findViewById(R.id.mSudoKu), 0, 1).performClick();
        a.findViewById(R.id.btn_tips).performClick();
        a.findViewById(R.id.btn_tips).performClick();
        waitFor(() -> shownDialog() != null);
        assertEquals(1, a.getTipsUsed());
        assertTrue(dialogText().contains("非会员每天只有一次提示权益，开通会员可享受无限次数提示！"));
        clickText(shownDialog().getWindow().getDecorView(), "去开通");
        assertEquals(MEMBER, started(a));
        // Once VIP, the same button gives another hint, making 2.
        LoginInfoStore.INSTANCE.setVip(true);
        a.findViewById(R.id.btn_tips).performClick();
        assertEquals(2, a.getTipsUsed());
    }

    /** A non-member with one custom board, the level dialog open on its custom tab. */
    SudokuActivity oneCustomBoardShown() {
        // One stored board: id 1, a 5 at (0,0) and 80 empty cells.
        DiskCache.get(RuntimeEnvironment.getApplication(), "soduku").put("custom_list_acache",
                "[{\"id\":1,\"topic\":\"5" + "0".repeat(80) + "\"}]");
        SudokuActivity a = start(false);
        a.findViewById(R.id.btn_select_pass).performClick();
        clickText(shownDialog().getWindow().getDecorView(), "自创题库");
        return a;
    }

    @Test
    public void nonMemberHoldsOneCustomBoard() {
        SudokuActivity a = oneCustomBoardShown();
        Dialog passes = shownDialog();
        // With one board already stored, 添加 opens the limit dialog for a non-member instead of the
        // editor.
        clickText(passes.getWindow().getDecorView(), "＋添加");
        waitFor(() -> shownDialog() != passes);
        assertTrue(dialogText().contains("非会员只能添加一个题盘权益，开通会员可享受无限次数创建题盘！"));
        clickText(shownDialog().getWindow().getDecorView(), "去开通");
        assertEquals(MEMBER, started(a));
        ((ViewGroup) passes.findViewById(R.id.rv_original)).getChildAt(0).findViewById(R.id.btn_delete).performClick();
        assertEquals("[]", DiskCache.get(a, "soduku").getAsString("custom_list_acache"));
        clickText(passes.getWindow().getDecorView(), "＋添加");
        assertTrue(dialogText().contains("创建题库"));
    }

    @Test
    public void nextPastTheLastLevelSaysSo() {
        SudokuActivity a = start(false, 6);
        // Index 5 is level 6, the last of the six system levels.
        SudukuData last = a.getSudokuData().get(5);
        for (int i = 0; i < 81; i++) if (last.getTopic().charAt(i) == '0') play(a, i / 9, i % 9, last.getAnswer().charAt(i) - '0');
        // btn_1 on the last level only toasts, and the stored level stays 6.
        shownDialog().findViewById(R.id.btn_1).performClick();
        assertEquals("已经是最后一题了，请等待官方更新，或者自创题库做一做。", ShadowToast.getTextOfLatestToast());
        assertEquals(6, SudokuPrefs.INSTANCE.getLevel());
        // The retry after a failure must reload level 6 itself, so the counter reads 6/6.
        failThenRetry(a, last.getTopic(), last.getAnswer());
        assertEquals("6/6", text(a, R.id.tv_customs_pass));
        // A one-board custom list: level 6's solution with (0,0) emptied, so a single entry solves
        // it.
        a.setSodukuCustomDateList(new ArrayList<>(List.of(new SudukuData(1, "0" + last.getAnswer().substring(1), ""))));
        a.startCustomGame();
        play(a, 0, 0, last.getAnswer().charAt(0) - '0');
        // Going on past the only custom board gives the custom-list toast instead.
        shownDialog().findViewById(R.id.btn_1).performClick();
        assertEquals("自创题库已经是最后一题了，请选择系统题库或者自创题库做一做。", ShadowToast.getTextOfLatestToast());
        failThenRetry(a, "0" + last.getAnswer().substring(1), last.getAnswer());
        assertEquals("1/1", text(a, R.id.tv_customs_pass));
    }

    /** Three wrong digits in the first open cell of a solved board, then 重新挑战 reloads the same board. */
    static void failThenRetry(SudokuActivity a, String topic, String answer) {
        // k is the first empty cell of the topic.
        int k = topic.indexOf('0');
        // Digits rise from 1, skipping the answer, until three have been entered, e.g. with answer
        // 2 at k the tries are 1, 3 and 4. Every other cell is filled, so the row already holds
        // each digit but the answer, and any other digit clashes.
        for (int d = 1, errors = 0; errors < 3; d++) {
            if (d == answer.charAt(k) - '0') continue;
            // Selecting and clearing the cell first means each wrong digit goes into an empty
            // cell.
            cell(a.findViewById(R.id.mSudoKu), k / 9, k % 9).performClick();
            a.findViewById(R.id.btn_del).performClick();
            play(a, k / 9, k % 9, d);
            errors++;
        }
        // btn_2 reloads the same board, with k empty again.
        shownDialog().findViewById(R.id.btn_2).performClick();
        assertEquals("", cell(a.findViewById(R.id.mSudoKu), k / 9, k % 9).getText().toString());
    }

    /** Only clashes of the entered cell count; a board still showing an error is not done; a cleared cell holds none. */
    @Test
    public void onlyTheEnteredCellClashesAndAnErrorLeftBlocksTheEnd() {
        SudokuActivity a = start(false);
        Board board = a.findViewById(R.id.mSudoKu);
        String topic = SudokuActivityTest.TOPIC1, answer = SudokuActivityTest.ANSWER1;
        play(a, 0, 1, 3); // the given 3 of its row, column and block
        // 9 is (0,3)'s answer. The count stays 1/3, so the wrong 3 still at (0,1) adds no error.
        play(a, 0, 3, 9);
        assertEquals("错误：1/3", text(a, R.id.tv_tips));
        cell(board, 0, 4).performClick();
        // The row, column and block of (0,4) hold 1, 3, 4, 5, 6, 7, 8 and 9, so the expected list
        // is only the missing 2.
        assertEquals(List.of("2"), board.getTipsList());
        // Starts at index 2 and skips (0,3), which is already filled, so (0,1) keeps its wrong 3.
        for (int i = 2; i < 81; i++) if (topic.charAt(i) == '0' && i != 3) play(a, i / 9, i % 9, answer.charAt(i) - '0');
        // The board is full, but (0,1) still shows an error, so no success dialog appears.
        assertNull(shownDialog());
        cell(board, 0, 1).performClick();
        a.findViewById(R.id.btn_del).performClick();
        cell(board, 0, 4).performClick();
        assertTrue(board.isErrorFree());
        // 5 is the answer for (0,1), the last empty cell, so this entry solves the board.
        play(a, 0, 1, 5);
        assertTrue(dialogText().contains("恭喜你，成功完成本题！"));
    }

    /** With a custom board in play, choosing the current system level loads that level again. */
    @Test
    public void currentSystemLevelReplacesACustomBoard() {
        SudokuActivity a = oneCustomBoardShown();
        Dialog passes = shownDialog();
        ((ViewGroup) passes.findViewById(R.id.rv_original)).getChildAt(0).performClick();
        assertEquals("1/1", text(a, R.id.tv_customs_pass));
        a.findViewById(R.id.btn_select_pass).performClick();
        Dialog again = shownDialog();
        clickText(again.getWindow().getDecorView(), "系统题库");
        ((ViewGroup) again.findViewById(R.id.rv_pass)).getChildAt(0).performClick();
        assertEquals("1/6", text(a, R.id.tv_customs_pass));
        assertEquals("3", cell(a.findViewById(R.id.mSudoKu), 0, 0).getText().toString());
    }

    /** Time while stopped counts once. */
    @Test
    public void timeWhileStoppedCounts() {
        SudokuPrefs.INSTANCE.setFirstOpen(false);
        ActivityController<SudokuActivity> c = Robolectric.buildActivity(SudokuActivity.class).setup();
        c.pause().stop();
        // Moving the stored pause time 90 back makes the stop last 90. The timer then reads 01:30
        // or a little more, hence 01:3.
        SudokuPrefs.INSTANCE.setPauseTime(SudokuPrefs.INSTANCE.getPauseTime() - 90);
        c.restart().start().resume();
        assertTrue(c.get().getElapsedTime() >= 90);
        assertTrue(text(c.get(), R.id.tv_time).startsWith("01:3"));
        // A second pause and resume must not add those 90 again, so elapsed stays under 120.
        c.pause().resume();
        assertTrue(c.get().getElapsedTime() < 120);
    }

    @Test
    public void onlyPassedLevelsCanBeChosen() {
        SudokuActivity a = start(false);
        a.findViewById(R.id.btn_select_pass).performClick();
        Dialog passes = shownDialog();
        ((ViewGroup) passes.findViewById(R.id.rv_pass)).getChildAt(2).performClick();
        assertTrue(passes.isShowing());
        assertEquals("1/6", text(a, R.id.tv_customs_pass));
        SudokuPrefs.INSTANCE.setLevelPass(3);
        ((ViewGroup) passes.findViewById(R.id.rv_pass)).getChildAt(2).performClick();
        waitFor(() -> !passes.isShowing());
        assertEquals("3/6", text(a, R.id.tv_customs_pass));
        assertEquals(3, SudokuPrefs.INSTANCE.getLevel());
    }

    /** soduku.json: levels 1..n, givens agree with a valid solution. */
    @Test
    public void levelsAreNumberedSolvableBoards() {
        List<SudukuData> levels = start(false).getSudokuData();
        assertEquals(6, levels.size());
        for (int n = 0; n < levels.size(); n++) {
            SudukuData level = levels.get(n);
            // Ids run 1..6 in list order.
            assertEquals(n + 1, level.getId());
            String topic = level.getTopic(), answer = level.getAnswer();
            assertEquals(81, topic.length());
            assertEquals(81, answer.length());
            // Each given equals the solution digit in its cell.
            for (int i = 0; i < 81; i++) assertTrue(topic.charAt(i) == '0' || topic.charAt(i) == answer.charAt(i));
            for (int k = 0; k < 9; k++) {
                Set<Character> row = new HashSet<>(), col = new HashSet<>(), box = new HashSet<>();
                for (int j = 0; j < 9; j++) {
                    // Row k is indices k*9+j and column k is j*9+k. Block k starts at row k/3*3,
                    // column k%3*3, e.g. k=5, j=7 gives (3+2)*9+6+1 = 52, which is row 5, column
                    // 7.
                    row.add(answer.charAt(k * 9 + j));
                    col.add(answer.charAt(j * 9 + k));
                    box.add(answer.charAt((k / 3 * 3 + j / 3) * 9 + k % 3 * 3 + j % 3));
                }
                assertFalse(row.contains('0'));
                // Every row is checked for '0', so no cell is 0 anywhere, and a size of 9 means
                // nine distinct values in each row, column and block.
                assertTrue(row.size() == 9 && col.size() == 9 && box.size() == 9);
            }
        }
    }
}
