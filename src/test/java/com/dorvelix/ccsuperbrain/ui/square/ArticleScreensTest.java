/*
 * Robolectric tests of two article list screens: DetectiveOfDayActivity, and
 * ExquisiteArticleActivity, which is reached from KnowledgeRepositoryActivity. Each test starts a
 * screen and waits for a known title to appear. It then joins the strings texts() gives for the
 * window's view tree into one '|'-separated string and checks which titles are present and which
 * are absent. clickFirstArticle taps the first row and checks that a CCWebActivity intent was
 * started. The tests compare that intent's title and url extras, and the url is built on the
 * AppTest server's base URL.
 */
package com.dorvelix.ccsuperbrain.ui.square;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.dorvelix.ccsuperbrain.AppTest;
import com.dorvelix.ccsuperbrain.R;
import com.dorvelix.ccsuperbrain.ui.CCWebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ArticleScreensTest extends AppTest {

    /**
     * Clicks child 0 of the RecyclerView, so at least one row must already be laid out. Fails
     * unless the next started activity is CCWebActivity, then returns that intent so the caller
     * can check its extras.
     */
    static Intent clickFirstArticle(Activity a) {
        ((ViewGroup) a.findViewById(R.id.mRecyclerView)).getChildAt(0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CCWebActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Only the detective (tag 2) articles, each opening its page titled by tag and issue. */
    @Test
    public void detectiveOfTheDayListsDetectiveArticles() {
        DetectiveOfDayActivity a = Robolectric.buildActivity(DetectiveOfDayActivity.class).setup().get();
        waitForText(a, "消失的第三把钥匙【13期】");
        String shown = String.join("|", texts(a.getWindow().getDecorView()));
        assertTrue(shown.contains("每期一探") && shown.contains("密室里的怀表【12期】") && shown.contains("作者：侦探社"));
        // A title seen in the tag-1 list must be absent here, which shows the screen lists only
        // its own tag.
        assertFalse(shown.contains("如何提高记忆力"));
        Intent page = clickFirstArticle(a);
        assertEquals("每日侦探【12期】", page.getStringExtra("title"));
        assertEquals(server.baseUrl() + "/h5/article/2", page.getStringExtra("url"));
    }

    /** The repository's entries, and 精品文章 listing the tag-1 articles. */
    @Test
    public void knowledgeRepositoryOpensFeaturedArticles() {
        KnowledgeRepositoryActivity repo = Robolectric.buildActivity(KnowledgeRepositoryActivity.class).setup().get();
        repo.findViewById(R.id.btnWrongTopicSet).performClick();
        // getNextStartedActivity returns the earliest queued intent, so the check after the 精品文章
        // click also proves this click started no activity and only toasted.
        assertEquals("暂无错题集！", ShadowToast.getTextOfLatestToast());
        repo.findViewById(R.id.btnExquisiteArticle).performClick();
        Intent next = shadowOf(repo).getNextStartedActivity();
        assertEquals(ExquisiteArticleActivity.class.getName(), next.getComponent().getClassName());
        // The screen is built from the captured intent, so it gets any extras the repository put
        // on it.
        ExquisiteArticleActivity a = Robolectric.buildActivity(ExquisiteArticleActivity.class, next).setup().get();
        waitForText(a, "如何提高记忆力");
        String shown = String.join("|", texts(a.getWindow().getDecorView()));
        assertTrue(shown.contains("精品文章") && shown.contains("脑力文章"));
        assertFalse(shown.contains("密室里的怀表"));
        Intent page = clickFirstArticle(a);
        // Featured articles open with an empty title extra, unlike the detective ones.
        assertEquals("", page.getStringExtra("title"));
        assertEquals(server.baseUrl() + "/h5/article/1", page.getStringExtra("url"));
        // The back button finishes the repository screen.
        repo.findViewById(R.id.btnMyback).performClick();
        assertTrue(repo.isFinishing());
    }
}
