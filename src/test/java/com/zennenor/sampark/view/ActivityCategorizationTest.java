/*
 * Opens the category screen as a signed-in user and follows one category to its subcategories and
 * on to the course list. It also checks that destroying the screen while the subcategory reply is
 * pending throws nothing, and that without a session an expired-session dialog appears. Row text
 * is read from bound view holders, so the whole list must be laid out at once.
 */
package com.zennenor.sampark.view;

import static com.zennenor.sampark.view.AllCoursesActivityTest.rows;
import static com.zennenor.sampark.view.AllCoursesActivityTest.shown;
import static com.zennenor.sampark.view.AllCoursesActivityTest.text;
import static com.zennenor.sampark.view.AllCoursesActivityTest.titles;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.zennenor.sampark.AppTest;
import com.zennenor.sampark.R;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.Config;

/**
 * A 6000 dp tall window lays out every row, so findViewHolderForAdapterPosition, which returns
 * null for rows off screen, finds a holder for each position.
 */
@Config(qualifiers = "w400dp-h6000dp")
public class ActivityCategorizationTest extends AppTest {

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Each row's item view is itself the TextView; an unbound position throws a
        // NullPointerException here.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) names.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView).getText().toString());
        return names;
    }

    @Test
    public void aCategoryShowsItsSubcategoriesWhichOpenTheirCourses() throws Exception {
        signIn("asha.rao", "Asha@2026");
        ActivityCategorization activity = Robolectric.buildActivity(ActivityCategorization.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // The adapter is set only once the categories reply arrives; until then null keeps await
        // polling.
        RecyclerView categories = await(() -> {
            RecyclerView list = rows(root, R.id.recyclerCategories);
            return list.getAdapter() != null ? list : null;
        });
        assertEquals(Arrays.asList("Safety", "Operations", "Soft skills", "Digital skills"), names(categories));

        categories.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The subcategory list is both made visible and given an adapter after a second request,
        // so both are checked.
        RecyclerView subcategories = await(() -> {
            RecyclerView list = rows(root, R.id.recycleSubCategory);
            return list.getVisibility() == View.VISIBLE && list.getAdapter() != null ? list : null;
        });
        assertEquals("Operations", ((TextView) activity.findViewById(R.id.textCategoryDialog)).getText().toString());
        // An "All Subcategories" entry leads, ahead of the two subcategories of this category.
        assertEquals(Arrays.asList("All Subcategories", "Retail outlets", "LPG handling"), names(subcategories));

        subcategories.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent courses = nextStarted(activity);
        assertStarts(AllCoursesActivity.class, courses);
        // The default of 0 makes a missing extra fail instead of matching.
        assertEquals(2, courses.getIntExtra("category", 0));
        assertEquals(22, courses.getIntExtra("subcategory", 0));

        AllCoursesActivity list = Robolectric.buildActivity(AllCoursesActivity.class, courses).setup().get();
        assertEquals(Arrays.asList("LPG Cylinder Handling", "LPG Distribution Safety"), titles(shown(list, 2)));
        assertEquals("LPG handling", ((TextView) list.findViewById(R.id.textPageTitle)).getText().toString());
        // Compares the request logged right after the category fetch, so any extra request between
        // them fails the test.
        assertEquals("GET /api/v1/SubCategory/-1/-1/null/2", server.requests.get(server.requests.indexOf("GET /api/v1/Category") + 1));
    }

    @Test
    public void leavingWhileTheSubcategoriesLoadIsQuiet() throws Exception {
        signIn("asha.rao", "Asha@2026");
        ActivityController<ActivityCategorization> controller = Robolectric.buildActivity(ActivityCategorization.class).setup();
        View root = controller.get().getWindow().getDecorView();
        RecyclerView categories = await(() -> {
            RecyclerView list = rows(root, R.id.recyclerCategories);
            return list.getAdapter() != null ? list : null;
        });
        synchronized (server) { // the subcategories come only after the screen is left
            categories.findViewHolderForAdapterPosition(1).itemView.performClick();
            // The activity is destroyed before the subcategory reply can arrive.
            controller.pause().stop().destroy();
        }
        await(() -> server.requests.contains("GET /api/v1/SubCategory/-1/-1/null/2"));
        // Passes when the late reply, delivered to the destroyed screen, throws nothing while the
        // looper runs.
        idleAwhile();
    }

    @Test
    public void withoutASessionTheCategoriesSayItHasExpired() throws Exception {
        // No sign-in here: startServer left the session null.
        ActivityCategorization activity = Robolectric.buildActivity(ActivityCategorization.class).setup().get();
        await(ShadowDialog::getLatestDialog);
        assertEquals(activity.getString(R.string.session_expired), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alertMsg)).getText().toString());
    }
}
