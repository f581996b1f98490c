/*
 * Tests the classroom module screen. launch() builds ILTCourseActivity with the extras a module's
 * Launch button sends, then the test registers for one schedule and declines another. Each
 * successful answer installs a new adapter on the schedule list, so the test waits for a different
 * adapter object before reading rows. It checks the server's iltRequests data for the stored
 * status and reason.
 */
package com.zennenor.sampark.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zennenor.sampark.AppTest;
import com.zennenor.sampark.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ILTCourseActivityTest extends AppTest {

    /** Started as a classroom module's Launch starts it. */
    private ILTCourseActivity launch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ILTCourseActivity.class);
        intent.putExtra("ModuleTitle", "Fire Drill Workshop");
        intent.putExtra("ModuleDescription", "Hands-on drill with extinguishers and evacuation.");
        intent.putExtra("CourseID", 201);
        intent.putExtra("ModuleID", 2011);
        return Robolectric.buildActivity(ILTCourseActivity.class, intent).setup().get();
    }

    /** Row i of the schedules, laid out after the last answer came. */
    private static View row(RecyclerView list, int i) {
        // A RecyclerView creates child views only after measure and layout; a 4000-pixel-tall
        // layout fits every row so that getChildAt works. This has to be redone after each new
        // adapter, because the rows are rebuilt.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return list.getChildAt(i);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search that returns the view itself if it matches, otherwise the first match
     * among its descendants in child order, or null if there is none. Used here to reach the
     * reason field inside the decline dialog without an id.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    private JsonObject request(int scheduleID) {
        // Scans for the learner's request for that schedule. Null means nothing was stored, which
        // the test uses to prove that no request was sent.
        for (JsonElement e : server.data.getAsJsonArray("iltRequests")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("userId").getAsString().equals("asha.rao") && r.get("scheduleID").getAsInt() == scheduleID) return r;
        }
        return null;
    }

    @Test
    public void registersForOneScheduleAndDeclinesAnotherWithAReason() throws Exception {
        signIn("asha.rao", "Asha@2026");
        ILTCourseActivity activity = launch();
        RecyclerView list = activity.findViewById(R.id.recycleSchedules);
        // The await returns the adapter once it is set; it is kept so its replacement can be
        // detected.
        RecyclerView.Adapter<?> first = await(() -> list.getAdapter());

        assertEquals("Fire Drill Workshop", activity.getSupportActionBar().getTitle());
        assertEquals(2, first.getItemCount());
        // Each row shows the code, the date range and the time on separate lines.
        assertTrue(text(row(list, 0), R.id.textScheduleDetails).startsWith("FDW-MUM-01\n04 Mar 2030 - 06 Mar 2030\n10:00 - 13:00"));
        // The registered panel stays hidden until a registration exists.
        assertEquals(View.GONE, activity.findViewById(R.id.registeredLayout).getVisibility());

        row(list, 0).findViewById(R.id.btnAvailable).performClick();
        // A new adapter means the list was reloaded after the registration call.
        await(() -> list.getAdapter() != first);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.registeredLayout).getVisibility());
        assertTrue(((TextView) activity.findViewById(R.id.textRegisteredSchedule)).getText().toString().startsWith("FDW-MUM-01"));
        assertEquals("Registered", text(row(list, 0), R.id.textRequestStatus));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.btnAvailable).getVisibility());
        assertEquals("Registered", request(501).get("status").getAsString());

        // no reason: nothing is sent
        RecyclerView.Adapter<?> second = list.getAdapter();
        row(list, 1).findViewById(R.id.btnNotAvailable).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming with an empty reason only shows a toast, and no request is stored.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs main-thread work so the toast exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.enter_reason), ShadowToast.getTextOfLatestToast());
        assertNull(request(502));

        row(list, 1).findViewById(R.id.btnNotAvailable).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), EditText.class).setText("On leave that week");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> list.getAdapter() != second);
        assertEquals("Unavailable", text(row(list, 1), R.id.textRequestStatus));
        assertEquals("Unavailable", request(502).get("status").getAsString());
        assertEquals("On leave that week", request(502).get("reason").getAsString());
        // Declining schedule 502 leaves the registration for 501 unchanged.
        assertEquals("Registered", request(501).get("status").getAsString());
    }
}
