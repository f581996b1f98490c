/*
 * Exercises the navigation of InterestingArticleActivity: the category list, the topics of a
 * category, search within it, an article, and back. It extends LibraryTest, whose row, count and
 * search helpers drive the list and the search field. The title text follows the level shown: the
 * list title, then the category name, then the article title.
 */
package com.zennenor.sampark.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.zennenor.sampark.R;
import com.zennenor.sampark.utils.SessionStore;
import org.junit.Test;
import org.robolectric.Robolectric;

public class InterestingArticleActivityTest extends LibraryTest {
    /**
     * Set by each test before the helpers below are used.
     */
    private InterestingArticleActivity activity;

    private RecyclerView list() {
        return activity.findViewById(R.id.recycleArticles);
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.textAricleTitle)).getText().toString();
    }

    private String rowText(int position) {
        // Each row view is itself a TextView, so its text is read directly.
        return ((TextView) row(list(), position)).getText().toString();
    }

    @Test
    public void categoryTopicsSearchAndArticle() throws Exception {
        activity = Robolectric.buildActivity(InterestingArticleActivity.class).setup().get();
        // The top level shows the two categories.
        await(() -> count(list()) == 2);
        assertEquals("Interesting Articles", title());
        assertEquals("Safety at work", rowText(0));

        // Opening the first category shows its three topics and puts its name in the title.
        row(list(), 0).performClick();
        await(() -> count(list()) == 3);
        assertEquals("Safety at work", title());
        assertEquals("Handling fuel safely", rowText(0));

        EditText searchField = activity.findViewById(R.id.searchArticle);
        // A search sends the term to the server, and one matching topic is listed.
        search(searchField, "extinguisher");
        await(() -> count(list()) == 1);
        assertEquals("Fire extinguisher basics", rowText(0));
        assertTrue(server.requests.contains("GET /api/v1/InterestingArticles/ArticleSearch/1/extinguisher"));

        // An empty term brings back the category's full topic list.
        search(searchField, "");
        await(() -> count(list()) == 3);

        // With no matches, the list is hidden and the empty message is shown instead.
        search(searchField, "volcano");
        await(() -> activity.findViewById(R.id.noArticles).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list().getVisibility());
        assertEquals("No articles found", ((TextView) activity.findViewById(R.id.noArticles)).getText().toString());

        search(searchField, "");
        await(() -> count(list()) == 3);
        row(list(), 1).performClick();
        // Tapping a topic opens its article; the await returns once the description view exists.
        TextView article = await(() -> activity.findViewById(R.id.articleDescription));
        assertEquals("Fire extinguisher basics", title());
        assertEquals("Pull the pin, aim at the base of the fire, squeeze the handle and sweep from side to side.", article.getText().toString());

        // Back from an article returns to the category's topics, not to the top level.
        activity.findViewById(R.id.imgArticleBack).performClick();
        await(() -> count(list()) == 3);
        assertEquals("Safety at work", title());
    }

    @Test
    public void withoutASessionNoArticlesAreShown() throws Exception {
        // With no login session, the screen falls back to its empty message.
        SessionStore.modelLoginResponse = null;
        activity = Robolectric.buildActivity(InterestingArticleActivity.class).setup().get();
        await(() -> activity.findViewById(R.id.noArticles).getVisibility() == View.VISIBLE);
        assertEquals("No articles found", ((TextView) activity.findViewById(R.id.noArticles)).getText().toString());
    }
}
