/*
 * Checks ILTScheduleList: the schedule list loads in pages of five, the next page is fetched once
 * the list is laid out to its end, and tapping a schedule opens an AttendanceScheduleDialog that
 * lists its attendance days. launch, openSchedule and day are package-private statics, so other
 * tests in the package can reuse them.
 */
package com.zennenor.sampark.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.zennenor.sampark.AppTest;
import com.zennenor.sampark.R;
import com.zennenor.sampark.dialog.AttendanceScheduleDialog;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ILTScheduleListTest extends AppTest {

    static ILTScheduleList launch() {
        // Launched with a bare intent; the screen needs no extras.
        return Robolectric.buildActivity(ILTScheduleList.class,
                new Intent(RuntimeEnvironment.getApplication(), ILTScheduleList.class)).setup().get();
    }

    /** Lays the list out whole (as scrolling to its end would) and taps the schedule with that code. */
    static AttendanceScheduleDialog openSchedule(ILTScheduleList activity, String scheduleCode) throws Exception {
        RecyclerView list = activity.findViewById(R.id.recycleILTSchedules);
        // Waits for at least one row. Each row's schedulesLayout holds one TextView per schedule,
        // beginning with the schedule's code, and the first one that matches is clicked. An
        // unknown code ends in an AssertionError instead of a silent pass.
        await(() -> list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup schedules = list.getChildAt(i).findViewById(R.id.schedulesLayout);
            for (int j = 0; j < schedules.getChildCount(); j++) {
                if (((TextView) schedules.getChildAt(j)).getText().toString().startsWith(scheduleCode)) {
                    schedules.getChildAt(j).performClick();
                    return (AttendanceScheduleDialog) ShadowDialog.getLatestDialog();
                }
            }
        }
        throw new AssertionError("no schedule " + scheduleCode);
    }

    /** The dialog's day rows, once they came. */
    static RadioButton day(AttendanceScheduleDialog dialog, int i) throws Exception {
        // Waits for the day adapter. Each call builds row i afresh with no recycled view, so two
        // calls never share a view.
        ListView days = dialog.findViewById(R.id.attendanceDaysList);
        await(() -> days.getAdapter());
        return days.getAdapter().getView(i, null, days).findViewById(R.id.radioOptionAttendanceDay);
    }

    @Test
    public void schedulesPageInAndAScheduleOpensItsAttendanceDays() throws Exception {
        signIn("asha.rao", "Asha@2026");
        ILTScheduleList activity = launch();
        RecyclerView list = activity.findViewById(R.id.recycleILTSchedules);
        // The first page brings five rows. Laying the list out 4000 pixels tall brings it to its
        // end, which fetches the second page and makes six rows.
        await(() -> list.getAdapter().getItemCount() == 5);
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        await(() -> list.getAdapter().getItemCount() == 6);
        // A count request comes first, followed by the first and second page requests.
        assertTrue(server.requests.contains("GET /api/v1/ILTTrainingAttendance/Count"));
        assertTrue(server.requests.contains("GET /api/v1/ILTTrainingAttendance/1/5"));
        assertTrue(server.requests.contains("GET /api/v1/ILTTrainingAttendance/2/5"));
        // Laid out again so the sixth row is bound before it is read.
        list.layout(0, 0, 480, 4000);
        assertEquals("Coaching on the Floor", ((TextView) list.getChildAt(5).findViewById(R.id.textModuleName)).getText().toString());
        // No third page is asked for, since all rows have arrived.
        assertFalse(server.requests.contains("GET /api/v1/ILTTrainingAttendance/3/5"));

        // Density Testing: the first day is marked already
        AttendanceScheduleDialog dialog = openSchedule(activity, "DT-CHN-01");
        // A day already marked shows "(closed)" and is disabled, while the next day stays
        // selectable.
        assertEquals("03 Jun 2030 (closed)", day(dialog, 0).getText().toString());
        assertFalse(day(dialog, 0).isEnabled());
        assertEquals("04 Jun 2030", day(dialog, 1).getText().toString());
        assertTrue(day(dialog, 1).isEnabled());

        // Scanning with no day chosen only shows a toast and keeps the dialog open.
        dialog.findViewById(R.id.btnScan).performClick();
        assertEquals(activity.getString(R.string.err_msg_select_attend_date), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }
}
