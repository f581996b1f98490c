/*
 * Robolectric tests for the course details screen, each started as the course lists start it and
 * signed in as a learner whose progress the fake server keeps under courseProgress. The open,
 * settle, row and select helpers start the screen, wait for its tabs, drain the main looper and
 * bring module rows into view; the tests use them to reach views that only exist after
 * asynchronous loading and layout. Other test classes reuse these static helpers. The tests cover
 * the details tab, module buttons by content type, prerequisite and pre-assessment gates,
 * sectioned courses, topic chips, language choice, completion and progress, resume, sharing,
 * reviews and discussion links, and an unknown course. Several tests change server.data before
 * opening the screen, because the screen reads progress from the server when it loads.
 */
package com.zennenor.sampark.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.zennenor.sampark.AppTest;
import com.zennenor.sampark.R;
import com.zennenor.sampark.view.fragment.FragmentCourseDetails;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** A course opened from a course list: its details, modules, gates and completion. */
public class CourseDetailsNewActivityTest extends AppTest {
    /**
     * The test application, used for resource strings, shared preferences and the package manager.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void signInAsLearner() throws Exception {
        // Runs before every test, so every screen here loads the progress stored for asha.rao.
        signIn("asha.rao", "Asha@2026");
    }

    /** Starts the screen as the course lists do, and waits for its tabs. */
    static ActivityController<CourseDetailsNewActivity> open(int courseId) throws InterruptedException {
        // Only CourseId carries a real value; the text extras are empty, so the titles and codes
        // the tests check must come from the server's course data.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailsNewActivity.class)
                .putExtra("CourseId", courseId).putExtra("ThumbnailPath", "").putExtra("CourseCode", "")
                .putExtra("CourseTitle", "").putExtra("CourseDescription", "").putExtra("CourseType", "elearning");
        ActivityController<CourseDetailsNewActivity> controller = Robolectric.buildActivity(CourseDetailsNewActivity.class, intent).setup();
        // Tabs are added only after the course loads asynchronously, so their count is the sign
        // that loading has finished; settle then runs the layout that follows.
        await(() -> controller.get().tabLayout.getTabCount() > 0);
        settle();
        return controller;
    }

    /** Runs what the main looper has, layout passes included. */
    static void settle() {
        // Five idle passes of 20 ms each (100 ms of looper time), so work posted by one pass, such
        // as binding after a layout, also runs before the caller looks at views.
        for (int i = 0; i < 5; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** The row at a position of a module list, scrolled into view. */
    static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // list is scrolled and settled first.
        list.scrollToPosition(position);
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void select(CourseDetailsNewActivity activity, int tab) {
        // Settling after the page change lets the selected page's views be created before lookups.
        activity.mViewPager.setCurrentItem(tab);
        settle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Only VISIBLE counts; INVISIBLE and GONE both read as not shown.
     */
    static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private String dialogMessage() {
        // Reads the message of the most recent dialog, which is where the screen's alerts put
        // their text.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alertMsg)).getText().toString();
    }

    private String moduleRecord(String course, String module, String key) {
        // The fake server keeps progress under courseProgress, then user, then course id, then
        // modules keyed by module id.
        var modules = server.data.getAsJsonObject("courseProgress").getAsJsonObject("asha.rao").getAsJsonObject(course).getAsJsonObject("modules");
        var record = modules.getAsJsonObject(module);
        // Returns an empty string when the module has no record or the key is missing, so "nothing
        // was saved" can be asserted as "".
        return record == null || !record.has(key) ? "" : record.get(key).getAsString();
    }

    @Test
    public void openCourseShowsItsDetailsAndModulesWithButtonsByTypeAndStatus() throws Exception {
        CourseDetailsNewActivity activity = open(101).get();
        // Two tabs for an unsectioned course: details and the module list.
        assertEquals(2, activity.tabLayout.getTabCount());
        // The root view covers the whole window, so the details fields are found whichever
        // fragment holds them.
        View details = activity.findViewById(R.id.courseTitleText).getRootView();
        assertEquals("Safety Basics", text(details, R.id.courseTitleText));
        assertEquals("SAF101", text(details, R.id.courseCode));
        assertEquals("Fire, first aid and safe work at the outlet.", text(details, R.id.courseDescription));
        assertEquals("90", text(details, R.id.durationVal));
        assertEquals("5", text(details, R.id.pointsVal));
        assertEquals("14", text(details, R.id.daysLeft));
        assertEquals(4.0f, ((android.widget.RatingBar) details.findViewById(R.id.courseRating)).getRating(), 0.01);
        assertEquals("inprogress", text(details, R.id.courseProgressText));
        assertEquals(context.getString(R.string.elearning), text(details, R.id.courseType));

        select(activity, 1);
        RecyclerView modules = activity.findViewById(R.id.recyclerModuleList);
        // Course 101 lists four modules: an external link, a SCORM package, a video and a YouTube
        // item, in that order.
        assertEquals(4, modules.getAdapter().getItemCount());
        View link = row(modules, 0);
        assertEquals("Fire safety guide", text(link, R.id.textTitle));
        assertEquals("Externallink", text(link, R.id.txtname));
        assertTrue(shown(link, R.id.btnLaunch));
        // An external link offers only Launch, with no download, online play or completed mark.
        assertTrue(!shown(link, R.id.btnDownload) && !shown(link, R.id.btnOnlineLaunch) && !shown(link, R.id.contentCompleted));
        View scorm = row(modules, 1);
        // A SCORM package offers both Download and online play, but not plain Launch.
        assertTrue(shown(scorm, R.id.btnDownload) && shown(scorm, R.id.btnOnlineLaunch) && !shown(scorm, R.id.btnLaunch));
        View video = row(modules, 2);
        assertEquals(context.getString(R.string.video), text(video, R.id.txtname));
        assertTrue(shown(video, R.id.btnOnlineLaunch) && shown(video, R.id.btnAssessment));
        // The video's assessment button must be visible and also clickable.
        assertTrue(video.findViewById(R.id.btnAssessment).isClickable());
        View youtube = row(modules, 3);
        assertTrue(shown(youtube, R.id.btnLaunch) && !shown(youtube, R.id.btnDownload));
    }

    @Test
    public void moduleWaitingForItsPrerequisiteNamesIt() throws Exception {
        CourseDetailsNewActivity activity = open(101).get();
        select(activity, 1);
        // Module 1002 depends on the external link, which has not been completed, so online play
        // is refused.
        row(activity.findViewById(R.id.recyclerModuleList), 1).findViewById(R.id.btnOnlineLaunch).performClick();
        settle();
        // The message is the prerequisite text followed by a space and the prerequisite module's
        // title.
        assertEquals(context.getString(R.string.complete_prerequisite) + " Fire safety guide", dialogMessage());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void coursePreAssessmentNotDoneKeepsModulesClosed() throws Exception {
        // Course 102 has a pre-assessment the learner has not taken, so its button is on the
        // details page.
        CourseDetailsNewActivity activity = open(102).get();
        assertTrue(shown(activity.findViewById(R.id.courseTitleText).getRootView(), R.id.buttonPreAssessment));
        select(activity, 1);
        row(activity.findViewById(R.id.recyclerModuleList), 0).findViewById(R.id.btnLaunch).performClick();
        settle();
        assertEquals(context.getString(R.string.completePreAssessment), dialogMessage());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // The blocked launch must write no status for module 2001.
        assertEquals("", moduleRecord("102", "2001", "contentStatus"));
    }

    @Test
    public void courseWithSectionsShowsOneTabPerSectionListingItsModules() throws Exception {
        CourseDetailsNewActivity activity = open(103).get();
        // A sectioned course still has two top tabs, but the second is labelled with the section
        // text.
        assertEquals(2, activity.tabLayout.getTabCount());
        assertEquals(context.getString(R.string.sectionText), text(activity.tabLayout.getTabAt(1).getCustomView(), R.id.tabText));
        select(activity, 1);
        com.google.android.material.tabs.TabLayout sectionTabs = activity.findViewById(R.id.sectionTabs);
        assertEquals(2, sectionTabs.getTabCount());
        assertEquals("Engine oils", sectionTabs.getTabAt(0).getText().toString());
        assertEquals("Greases", sectionTabs.getTabAt(1).getText().toString());
        // findViewById returns the first match in the pager, which the count shows is the "Engine
        // oils" list with two modules.
        RecyclerView first = activity.findViewById(R.id.sectionPager).findViewById(R.id.recyclerModuleList);
        assertEquals(2, first.getAdapter().getItemCount());
        assertEquals("Oil storage", text(row(first, 1), R.id.textTitle));

        androidx.viewpager.widget.ViewPager pager = activity.findViewById(R.id.sectionPager);
        pager.setCurrentItem(1);
        settle();
        // The pager's child order need not follow page order, so the loop picks the child whose
        // section title is "Greases", keeping child 0 otherwise.
        View greases = pager.getChildAt(0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if ("Greases".equals(text(pager.getChildAt(i), R.id.sectionTitle))) greases = pager.getChildAt(i);
        }
        RecyclerView second = greases.findViewById(R.id.recyclerModuleList);
        assertEquals(1, second.getAdapter().getItemCount());
        assertEquals("Grease types", text(row(second, 0), R.id.textTitle));
    }

    @Test
    public void moduleCardShowsItsTopicsAsChipsUnderItsTitle() throws Exception {
        CourseDetailsNewActivity activity = open(103).get();
        select(activity, 1);
        RecyclerView list = activity.findViewById(R.id.sectionPager).findViewById(R.id.recyclerModuleList);
        // Tapping the card opens a dialog whose topic chips arrive asynchronously, hence the wait
        // on the chip count.
        row(list, 0).findViewById(R.id.cardCourseModule).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        com.google.android.material.chip.ChipGroup chips = dialog.findViewById(R.id.chipgroup);
        await(() -> chips.getChildCount() > 0);
        assertEquals("Choosing an engine oil", text(dialog.findViewById(R.id.moduleTitle).getRootView(), R.id.moduleTitle));
        assertEquals(2, chips.getChildCount());
        assertEquals("Viscosity grades", ((TextView) chips.getChildAt(0)).getText().toString());
        assertEquals("Oil change intervals", ((TextView) chips.getChildAt(1)).getText().toString());
    }

    @Test
    public void multilingualModuleAsksTheLanguageAndOpensItsPath() throws Exception {
        CourseDetailsNewActivity activity = open(101).get();
        select(activity, 1);
        // Row 2 is the video, which has more than one language, so online play first shows a
        // language dialog once the languages have loaded.
        row(activity.findViewById(R.id.recyclerModuleList), 2).findViewById(R.id.btnOnlineLaunch).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.language_list) != null);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        android.widget.ListView languages = dialog.findViewById(R.id.language_list);
        settle();
        assertEquals(2, languages.getAdapter().getCount());
        // Builds the second row straight from the adapter instead of relying on the ListView
        // having laid it out.
        View hindi = languages.getAdapter().getView(1, null, languages);
        assertEquals("Hindi", ((TextView) hindi.findViewById(R.id.radioOptionModuleLanguage)).getText().toString());
        hindi.findViewById(R.id.radioOptionModuleLanguage).performClick();
        dialog.findViewById(R.id.btnLangGo).performClick();

        Intent player = nextStarted(activity);
        assertStarts(VideoOpenerActivity.class, player);
        // Choosing Hindi must open the Hindi file and pass the course id to the player.
        assertEquals(server.url() + "assets/courses/first_aid_hi.mp4", player.getStringExtra("OnLinePath"));
        assertEquals(101, player.getIntExtra("courseID", 0));
        // The chosen language code is saved on the server against module 1003.
        assertEquals("hi", moduleRecord("101", "1003", "selectedLanguageCode"));
    }

    @Test
    public void launchingAnExternalLinkRecordsCompletionAndTheCourseProgressRises() throws Exception {
        ActivityController<CourseDetailsNewActivity> controller = open(101);
        CourseDetailsNewActivity activity = controller.get();
        // No module of course 101 is complete at the start, so progress is 0.
        assertEquals(0, ((android.widget.ProgressBar) activity.findViewById(R.id.courseProgress)).getProgress());
        select(activity, 1);
        row(activity.findViewById(R.id.recyclerModuleList), 0).findViewById(R.id.btnLaunch).performClick();

        Intent browser = nextStarted(activity);
        // An external link is opened as an ACTION_VIEW intent on its URL.
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.org/fire-safety", browser.getDataString());
        // Completion is recorded asynchronously after the launch, so the test waits for the server
        // record.
        await(() -> moduleRecord("101", "1001", "contentStatus").equals("completed"));

        // Pausing and resuming makes the screen load again; the test waits for the tabs before
        // reading the new progress.
        controller.pause().resume();
        await(() -> activity.tabLayout.getTabCount() > 0);
        settle();
        select(activity, 0);
        // One of the four modules is now complete, giving 1/4 = 25 percent.
        assertEquals(25, ((android.widget.ProgressBar) activity.findViewById(R.id.courseProgress)).getProgress());
        select(activity, 1);
        assertTrue(shown(row(activity.findViewById(R.id.recyclerModuleList), 0), R.id.contentCompleted));
    }

    @Test
    public void comingBackDoesNotAddPagesAgain() throws Exception {
        ActivityController<CourseDetailsNewActivity> controller = open(101);
        for (int i = 0; i < 2; i++) {
            // Two pause and resume cycles; if a reload appended pages the counts would exceed 2.
            controller.pause().resume();
            await(() -> controller.get().tabLayout.getTabCount() > 0);
            settle();
        }
        assertEquals(2, controller.get().tabLayout.getTabCount());
        assertEquals(2, controller.get().mViewPager.getAdapter().getCount());
    }

    @Test
    public void shareSendsTheCourseLink() throws Exception {
        // A device with an app that shares text.
        android.content.ComponentName target = new android.content.ComponentName("org.example.chat", "org.example.chat.Share");
        android.content.IntentFilter filter = new android.content.IntentFilter(Intent.ACTION_SEND, "text/plain");
        // Implicit intents started through startActivity must match CATEGORY_DEFAULT, so the
        // registered share target declares it.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(target);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(target, filter);

        CourseDetailsNewActivity activity = open(101).get();
        activity.findViewById(R.id.buttonShareCourse).performClick();
        Intent chooser = nextStarted(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The greedy pattern removes everything up to the last space, leaving only the link at the
        // end of the shared text.
        android.net.Uri link = android.net.Uri.parse(shared.getStringExtra(Intent.EXTRA_TEXT).replaceAll(".* ", ""));
        assertEquals("links.learning-portal.example", link.getHost());
        // The shared link opens the app on that course.
        org.robolectric.Robolectric.buildActivity(WelcomeActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup();
        // A WelcomeActivity opened with that link stores the course code SAF101 under "courseId"
        // in the "mysharedpref" preferences; await returns the value once it is there.
        assertEquals("SAF101", await(() -> context.getSharedPreferences("mysharedpref", android.content.Context.MODE_PRIVATE).getString("courseId", null)));
    }

    @Test
    public void reviewsTextOpensTheCourseRatingsAndDiscussionIconItsDiscussion() throws Exception {
        CourseDetailsNewActivity activity = open(101).get();
        activity.findViewById(R.id.textReview).performClick();
        Intent reviews = nextStarted(activity);
        assertStarts(ActivityRatingsAndReviews.class, reviews);
        assertEquals(101, reviews.getIntExtra("courseId", 0));
        // The reviews screen receives the course id, status and title read from the loaded course.
        assertEquals("inprogress", reviews.getStringExtra("courseStatus"));
        assertEquals("Safety Basics", reviews.getStringExtra("courseTitle"));
        activity.findViewById(R.id.discussionForum).performClick();
        Intent discussion = nextStarted(activity);
        assertStarts(DiscussionActivity.class, discussion);
        assertEquals(101, discussion.getIntExtra(FragmentCourseDetails.COURSE_ID_KEY, 0));
    }
    @Test
    public void moduleWhosePrerequisiteIsCompletedOpensInThePlayer() throws Exception {
        var record = new com.google.gson.JsonObject();
        record.addProperty("contentStatus", "completed");
        // Seeds a completed record for module 1001, the prerequisite, before the screen loads
        // progress.
        server.data.getAsJsonObject("courseProgress").getAsJsonObject("asha.rao").getAsJsonObject("101").getAsJsonObject("modules").add("1001", record);
        CourseDetailsNewActivity activity = open(101).get();
        select(activity, 1);
        row(activity.findViewById(R.id.recyclerModuleList), 1).findViewById(R.id.btnOnlineLaunch).performClick();
        Intent player = nextStarted(activity);
        assertStarts(CoursePlayerActivity.class, player);
        assertTrue(player.getBooleanExtra("isOnLinePlay", false));
        assertEquals(1002, player.getIntExtra("ModuleID", 0));
        // The online path travels encrypted in the intent, so it is decrypted before being
        // compared.
        assertEquals(server.url() + "assets/courses/evacuation_1002/index.html",
                com.zennenor.sampark.utils.DataSecurity.DecryptServerResponce(player.getStringExtra("ModulePathOnline")));
    }

    @Test
    public void unknownCourseShowsItIsNotAvailable() throws Exception {
        // Course 999 is unknown to the server and only CourseId is passed.
        Intent intent = new Intent(context, CourseDetailsNewActivity.class).putExtra("CourseId", 999);
        CourseDetailsNewActivity activity = Robolectric.buildActivity(CourseDetailsNewActivity.class, intent).setup().get();
        await(() -> activity.mCourseNotAvailable.getVisibility() == View.VISIBLE);
        // The not-available view appears and no tabs are added.
        assertEquals(0, activity.tabLayout.getTabCount());
    }
}
