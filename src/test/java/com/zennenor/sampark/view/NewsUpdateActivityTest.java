/*
 * Drives the news screen against the test server as a signed-in user: the unfiltered list loads
 * first, then each term typed into the search field and submitted with the search button replaces
 * the rows. The test checks newest-first order, a search that matches regardless of letter case, a
 * search with no match that shows the empty-state view, and an empty search that brings back the
 * full list.
 */
package com.zennenor.sampark.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.zennenor.sampark.R;
import org.junit.Test;
import org.robolectric.Robolectric;

public class NewsUpdateActivityTest extends SocialScreens {

    @Test
    public void newsNewestFirstAndASearchNarrowsThem() throws Exception {
        signIn("asha.rao", "Asha@2026");
        NewsUpdateActivity news = Robolectric.buildActivity(NewsUpdateActivity.class, new Intent()).setup().get();
        RecyclerView list = news.findViewById(R.id.recyclerNewsList);
        await(() -> count(list) == 5);
        // The newest item is expected at row 0, so its date is checked along with its title.
        assertEquals("Town hall on Wednesday", text(row(list, 0), R.id.newsTitle));
        assertEquals("2026-12-14", text(row(list, 0), R.id.newsDate));

        ((EditText) news.findViewById(R.id.editSearchNews)).setText("Canteen");
        news.findViewById(R.id.buttonSearchNews).performClick();
        await(() -> count(list) == 1);
        assertEquals("Canteen opens for dinner", text(row(list, 0), R.id.newsTitle));

        ((EditText) news.findViewById(R.id.editSearchNews)).setText("town hall");
        news.findViewById(R.id.buttonSearchNews).performClick();
        // The space in the query reaches the server percent-encoded in the request path, so the
        // request log is matched with %20 and not a literal space.
        await(() -> server.requests.contains("GET /api/v1/NewsUpdates/Search/town%20hall") && count(list) == 1
                && "Town hall on Wednesday".equals(text(row(list, 0), R.id.newsTitle)));

        ((EditText) news.findViewById(R.id.editSearchNews)).setText("monsoon");
        news.findViewById(R.id.buttonSearchNews).performClick();
        await(() -> news.findViewById(R.id.noNews).getVisibility() == View.VISIBLE);
        assertEquals(0, count(list));

        ((EditText) news.findViewById(R.id.editSearchNews)).setText("");
        news.findViewById(R.id.buttonSearchNews).performClick();
        await(() -> count(list) == 5);
        // An empty query goes to the plain list endpoint instead of the search one, so the last
        // request logged is the list request.
        assertTrue(server.requests.get(server.requests.size() - 1).equals("GET /api/v1/NewsUpdates"));
    }
}
