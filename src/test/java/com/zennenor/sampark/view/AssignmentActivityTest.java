/*
 * Follows an assignment of course 803 from the course screen's button through picking a file,
 * typing an answer and submitting, then checks the stored submission on the test server and how
 * the screens look afterwards. The open helper builds the assignment screen and waits until
 * loading ends in either the answer form or the submitted view, so it serves both the first visit
 * and the reopening after submission. The course screen is resumed last, to see the assignment
 * icon follow the new Pending status.
 */
package com.zennenor.sampark.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import com.google.gson.JsonObject;
import com.zennenor.sampark.AppTest;
import com.zennenor.sampark.R;
import java.io.File;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The assignment of course 803 (completed), opened by the course's assignment button. */
public class AssignmentActivityTest extends AppTest {

    @Before
    public void signInAsLearner() throws Exception {
        // The progress record read below is stored under this user.
        signIn("asha.rao", "Asha@2026");
    }

    private static AssignmentActivity open(Intent intent) throws InterruptedException {
        // The intent must target AssignmentActivity before the screen is built from it.
        assertStarts(AssignmentActivity.class, intent);
        AssignmentActivity assignment = Robolectric.buildActivity(AssignmentActivity.class, intent).setup().get();
        // Either layout counts as loaded: the form before any submission, the submission view
        // after one.
        await(() -> assignment.mProgressBar.getVisibility() == View.GONE && (assignment.mLayoutForm.getVisibility() == View.VISIBLE
                || assignment.mLayoutSubmission.getVisibility() == View.VISIBLE));
        return assignment;
    }

    @Test
    public void assignmentIsAnsweredWithAFileAndWaitsForReview() throws Exception {
        ActivityController<CourseDetailsNewActivity> course = CourseDetailsNewActivityTest.open(803);
        course.get().findViewById(R.id.buttonAssignment).performClick();
        Intent intent = nextStarted(course.get());
        // The button passes the assignment's id, 71, as ASSIGNMENT_ID.
        assertEquals(71, intent.getIntExtra("ASSIGNMENT_ID", 0));
        AssignmentActivity assignment = open(intent);
        assertEquals("Calibration log", assignment.mTextTitle.getText().toString());
        assertEquals("Calibrate one nozzle and upload your log sheet.", assignment.mTextDescription.getText().toString());
        assertEquals("Submit by 31 Dec 2026", assignment.mTextLastDate.getText().toString());
        assertEquals(View.VISIBLE, assignment.mLayoutForm.getVisibility());

        // Writes a small text file into the app cache for the chooser to return.
        File log = new File(RuntimeEnvironment.getApplication().getCacheDir(), "calibration_log.txt");
        Files.writeString(log.toPath(), "Nozzle 1: +20 ml at 5 litres");
        // Robolectric only records the chooser intent, so the pick is delivered by hand as a
        // RESULT_OK result whose data is the file's Uri.
        assignment.mButtonChooseFile.performClick();
        Intent chooser = nextStarted(assignment);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        shadowOf(assignment).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(log)));
        // The screen shows the picked file's name taken from that Uri.
        assertEquals("calibration_log.txt", assignment.mTextFileName.getText().toString());
        assignment.mEditAnswer.setText("Calibrated nozzle 1");
        assignment.mButtonSubmit.performClick();
        // Submitting swaps the form for the submission view once the server has answered.
        await(() -> assignment.mLayoutSubmission.getVisibility() == View.VISIBLE);
        assertEquals("Status: Pending", assignment.mTextStatus.getText().toString());

        JsonObject record = server.data.getAsJsonObject("courseProgress").getAsJsonObject("asha.rao").getAsJsonObject("803");
        assertEquals("Pending", record.get("assignmentStatus").getAsString());
        JsonObject submitted = record.getAsJsonObject("assignment");
        assertEquals("calibration_log.txt", submitted.get("filePath").getAsString());
        assertEquals("text/plain", submitted.get("fileType").getAsString());
        // fileSize is the byte length of the text written above: 28 ASCII characters make 28
        // bytes.
        assertEquals(28, submitted.get("fileSize").getAsInt());
        assertEquals("Calibrated nozzle 1", submitted.get("textAnswer").getAsString());

        // Opening the same intent again loads the stored submission: no form, the file name and
        // the Pending status.
        AssignmentActivity again = open(intent);
        assertEquals(View.GONE, again.mLayoutForm.getVisibility());
        assertEquals("calibration_log.txt", again.mTextSubmittedFile.getText().toString());
        assertEquals("Status: Pending", again.mTextStatus.getText().toString());
        // After resume, the wait lasts until the course model reads Pending; then the assignment
        // button shows the enabled icon.
        course.pause().resume();
        await(() -> "Pending".equals(course.get().modelCourseDetails.getAssignmentStatus()));
        CourseDetailsNewActivityTest.settle();
        assertEquals(R.mipmap.assign_enabled, shadowOf(((ImageView) course.get().findViewById(R.id.buttonAssignment)).getDrawable()).getCreatedFromResId());
    }
}
