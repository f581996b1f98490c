/*
 * Checks the to-do list as the dashboard's card opens it, with no extras: after sign-in it should
 * hold the user's four open items in priority order, with the first item's priority and due date
 * shown.
 */
package com.zennenor.sampark.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.zennenor.sampark.AppTest;
import com.zennenor.sampark.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class TODOListActivityTest extends AppTest {

    @Test
    public void dashboardCardShowsTheUsersOpenItemsByPriority() throws Exception {
        signIn("asha.rao", "Asha@2026");
        // as the dashboard's to-do card starts it: no extras
        TODOListActivity activity = Robolectric.buildActivity(TODOListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TODOListActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycleTodoList);
        // await is handed the adapter itself here, so the assertions below run only once the list
        // has one.
        await(() -> list.getAdapter());

        assertEquals(4, list.getAdapter().getItemCount());
        // A measure spec of 0 is UNSPECIFIED mode, so rows take their own height; a layout 4000
        // tall then leaves room for all four, and getChildAt(i) matches adapter position i.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        String[] titles = {"Register for a Fire Drill Workshop batch", "Finish Fuel Quality pre-assessment",
                "Read the outlet safety policy", "Give feedback on Handling Complaints"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) list.getChildAt(i).findViewById(R.id.textTodoTitle)).getText().toString());
        }
        assertEquals("High", ((TextView) list.getChildAt(0).findViewById(R.id.textTodoPriority)).getText().toString());
        assertEquals("Due 20 Feb 2030", ((TextView) list.getChildAt(0).findViewById(R.id.textTodoDueDate)).getText().toString());
    }
}
