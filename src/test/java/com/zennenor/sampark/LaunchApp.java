/*
 * Starts the local server on port 0, points every configured server URL at it, then builds the
 * manifest's launcher activity through its full start-up and reports what it shows and where it
 * goes next. The view-tree dump and the screenshot both need the laid-out decor view. The last
 * step polls for up to ten seconds for a started activity. The server is stopped in the finally
 * block whether or not any step throws.
 */
package com.zennenor.sampark;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.zennenor.sampark.server.SamparkServer;
import com.zennenor.sampark.service.ServiceClass;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start: the server stand-in on 127.0.0.1, then the manifest's launcher activity under
 * Robolectric; prints its screen and the activity it starts, and writes target/launch.png.
 * Not part of the suite; run it with  mvn -B test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        SamparkServer server = new SamparkServer(0, SamparkServer.DEFAULT_DATA).start();
        // Every entry keeps its key but gets the running server's URL, so whichever named server
        // the app selects, its calls arrive here.
        ServiceClass.SERVER_URLS.replaceAll((name, url) -> server.url());
        try {
            String pkg = RuntimeEnvironment.getApplication().getPackageName();
            Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
            // getLaunchIntentForPackage returns null when no activity declares the MAIN/LAUNCHER
            // filter.
            assertNotNull("no launcher activity in the manifest", intent);
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() runs create, start, post-create and resume and makes the window visible, so
            // views have real sizes; Bitmap.createBitmap would throw on a zero width or height.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            System.out.println("Started " + type.getName());
            dump(activity.getWindow().getDecorView(), "  ");
            File png = Screenshots.write(activity.getWindow().getDecorView(), new File("target/launch.png"));
            System.out.println("Screenshot: " + png.getAbsolutePath());

            Intent next = null;
            // Stops at the first started intent or after ten seconds; the 10 ms sleeps give
            // network threads time to post their callbacks before the next idle.
            for (long end = System.currentTimeMillis() + 10_000; next == null && System.currentTimeMillis() < end; Thread.sleep(10)) {
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(activity).getNextStartedActivity();
            }
            System.out.println("It starts: " + (next == null ? "nothing" : next.getComponent().getClassName()));
        } finally {
            server.stop();
        }
    }

    private static void dump(View view, String indent) {
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // getResourceEntryName throws for ids that are not resources, such as ones made by
        // View.generateViewId.
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        System.out.println(indent + view.getClass().getSimpleName() + id + text
                + " " + view.getWidth() + "x" + view.getHeight());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) dump(group.getChildAt(i), indent + "  ");
        }
    }
}
