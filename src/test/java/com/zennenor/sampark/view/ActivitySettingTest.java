/*
 * Drives the settings screen, opened from the home menu, through its confirm dialogs and checks
 * what each confirmed or declined choice leaves behind. It covers the language on the sign-in
 * server, in shared preferences and in the resource configuration, the stored download network,
 * and the course, document and cache files on disk. Every test starts from the same setup, which
 * signs in, seeds the session's user details with English and launches the screen from the intent
 * home started. The confirm helper idles the main looper before reading the latest dialog, so it
 * has to be called right after the click that raises that dialog.
 */
package com.zennenor.sampark.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.zennenor.sampark.AppTest;
import com.zennenor.sampark.R;
import com.zennenor.sampark.model.ModelUserDetails;
import com.zennenor.sampark.utils.SessionStore;
import java.io.File;
import java.util.Locale;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class ActivitySettingTest extends AppTest {
    /**
     * Application context, used for shared preferences and for the files and cache directories the
     * clearing test seeds.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Captured when the test instance is built, before any test can switch language, so
     * restoreLocale can put the default back.
     */
    private final Locale locale = Locale.getDefault();
    private ActivitySetting activity;

    @Before
    public void openSettingsFromHome() throws Exception {
        signIn("asha.rao", "Asha@2026");
        // Seeds the session's user details with English before launch, which the tests rely on
        // when they expect the English row to be checked at start.
        ModelUserDetails details = new ModelUserDetails();
        details.setLanguageCode("en");
        SessionStore.modelUserDetails = details;
        HomePageActivity home = Robolectric.setupActivity(HomePageActivity.class);
        shadowOf(home).clickMenuItem(R.id.menuSettings);
        // The settings activity is built from the intent home actually started, so the menu wiring
        // is exercised as well.
        activity = Robolectric.buildActivity(ActivitySetting.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    /**
     * Idles the main looper so a posted dialog gets shown, then checks that the latest dialog is
     * up and carries the given string resource as its message. The dialog is returned so the
     * caller can press a button on it.
     */
    private Dialog confirm(int message) {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(message), ((TextView) dialog.findViewById(R.id.alertMsg)).getText().toString());
        return dialog;
    }

    private SharedPreferences prefs(String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Language code the fake sign-in server holds for the signed-in user, which is what a
     * confirmed change sent.
     */
    private String serverLanguage() {
        return server.signIn.findUser("asha.rao").get("languageCode").getAsString();
    }

    @Test
    public void pickedLanguageIsStoredAndTheUserSignsInAgainInIt() throws Exception {
        // Preset so the test can check that a language change keeps this key while it writes
        // APP_LANGUAGE beside it.
        prefs("myPreference").edit().putInt("selectedURL", 1).commit();
        RecyclerView list = activity.findViewById(R.id.recyclerLanguage);
        // The language list fills asynchronously; two rows are expected, with Hindi at position 0.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // A list that is not attached has no view holders, so it is measured and laid out by hand
        // at 480 by 200 pixels before a row can be looked up.
        list.measure(0, 0);
        list.layout(0, 0, 480, 200);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.englishCheck).getVisibility());
        View hindi = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Hindi", ((TextView) hindi.findViewById(R.id.languageName)).getText().toString());

        hindi.performClick();
        // Tapping a row moves the check mark off English at once, before any confirmation.
        assertEquals(View.GONE, activity.findViewById(R.id.englishCheck).getVisibility());
        // Declining puts the mark back on English and changes nothing on the server, which still
        // holds en.
        confirm(R.string.do_you_want_change_language).findViewById(R.id.btnNegative).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.englishCheck).getVisibility());
        assertEquals("en", serverLanguage());

        hindi.performClick();
        // Confirming sends hi to the server, stores it under APP_LANGUAGE, clears the login
        // response, starts sign-in and finishes this screen.
        confirm(R.string.do_you_want_change_language).findViewById(R.id.btnPositive).performClick();
        Intent login = nextStarted(activity);
        assertStarts(LoginActivity.class, login);
        assertEquals("hi", serverLanguage());
        assertEquals("hi", prefs("myPreference").getString("APP_LANGUAGE", null));
        assertEquals(1, prefs("myPreference").getInt("selectedURL", -1));
        assertNull(SessionStore.modelLoginResponse);
        assertTrue(activity.isFinishing());

        // The activity's own resources switch to Hindi too, not only the stored preference.
        assertEquals("hi", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void englishRowWithoutAnyPickChangesToEnglish() throws Exception {
        // Tapping the English row with nothing picked still asks for confirmation, and confirming
        // sends the full tag en-US rather than the bare en the session started with.
        activity.findViewById(R.id.englishLayout).performClick();
        confirm(R.string.do_you_want_change_language).findViewById(R.id.btnPositive).performClick();
        assertStarts(LoginActivity.class, nextStarted(activity));
        assertEquals("en-US", serverLanguage());
    }

    @Test
    public void downloadNetworkIsStoredOnConfirmOnly() {
        RadioButton wifi = activity.findViewById(R.id.radioWiFi);
        RadioButton mobile = activity.findViewById(R.id.MobileRadio);
        // Both networks is the selection before anything is stored.
        assertTrue(((RadioButton) activity.findViewById(R.id.radioBoth)).isChecked());

        // Tapping the label rather than the radio button is enough to raise the confirmation;
        // confirming stores wifi and moves the check.
        activity.findViewById(R.id.wifiText).performClick();
        confirm(R.string.do_you_want_change_data_preference).findViewById(R.id.btnPositive).performClick();
        assertEquals("wifi", prefs("DATA_SELECTION").getString("DATA_SELECTION", null));
        assertTrue(wifi.isChecked());
        assertFalse(((RadioButton) activity.findViewById(R.id.radioBoth)).isChecked());

        mobile.performClick();
        // Declining leaves both the stored value and the checked button as they were, so the
        // tapped mobile button ends up unchecked.
        confirm(R.string.do_you_want_change_data_preference).findViewById(R.id.btnNegative).performClick();
        assertEquals("wifi", prefs("DATA_SELECTION").getString("DATA_SELECTION", null));
        assertTrue(wifi.isChecked());
        assertFalse(mobile.isChecked());

        activity.findViewById(R.id.BothText).performClick();
        confirm(R.string.do_you_want_change_data_preference).findViewById(R.id.btnPositive).performClick();
        assertEquals("both", prefs("DATA_SELECTION").getString("DATA_SELECTION", null));
    }

    /**
     * Creates an empty file under dir, making parent folders first; createNewFile is asserted
     * true, so a file already there fails the test.
     */
    private File file(File dir, String path) throws Exception {
        File file = new File(dir, path);
        file.getParentFile().mkdirs();
        assertTrue(file.createNewFile());
        return file;
    }

    @Test
    public void clearingRemovesDownloadedCoursesAndCache() throws Exception {
        File files = context.getFilesDir();
        File zip = file(files, "CourseContent/course-7.zip");
        File unpacked = file(files, "files/course-7/index.html");
        File document = file(files, "Document/policy.pdf");
        File cached = file(context.getCacheDir(), "thumb.png");

        activity.findViewById(R.id.clearAllCourses).performClick();
        confirm(R.string.delete_all_courses).findViewById(R.id.btnPositive).performClick();
        // The unpacked check is on the course folder, the file's parent, so the whole folder must
        // be gone while the cache file stays.
        assertFalse(zip.exists() || unpacked.getParentFile().exists() || document.exists());
        assertTrue(cached.exists());

        activity.findViewById(R.id.clearCache).performClick();
        confirm(R.string.delete_app_cache).findViewById(R.id.btnPositive).performClick();
        assertFalse(cached.exists());

        // Fresh files are seeded because the earlier steps deleted the first ones; factory restore
        // then removes courses, documents and cache together.
        zip = file(files, "CourseContent/course-8.zip");
        document = file(files, "Document/guide.pdf");
        cached = file(context.getCacheDir(), "page.html");
        activity.findViewById(R.id.restoreFactory).performClick();
        confirm(R.string.restoreFactoryMsg).findViewById(R.id.btnPositive).performClick();
        assertFalse(zip.exists() || document.exists() || cached.exists());
    }
}
