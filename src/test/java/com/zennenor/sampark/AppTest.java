package com.zennenor.sampark;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import com.zennenor.sampark.server.SamparkServer;
import com.zennenor.sampark.service.ServiceClass;
import java.util.function.Supplier;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Runs each test against a fresh server stand-in on 127.0.0.1, to which the app's clients point. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected SamparkServer server;

    @Before
    public void startServer() throws Exception {
        server = new SamparkServer(0, SamparkServer.DEFAULT_DATA).start();
        ServiceClass.SERVER_URLS.replaceAll((name, url) -> server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Lets the main looper run (Retrofit's callbacks come there) until the value is not null. */
    protected static <T> T await(Supplier<T> value) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.get();
            if (result != null && !Boolean.FALSE.equals(result)) return result;
        }
        throw new AssertionError("nothing came within 10 s");
    }

    /** The next activity that the given one starts. */
    protected static Intent nextStarted(Activity activity) throws InterruptedException {
        return await(() -> shadowOf(activity).getNextStartedActivity());
    }

    protected static void assertStarts(Class<?> expected, Intent intent) {
        assertTrue("started " + intent.getComponent(), intent.getComponent().getClassName().equals(expected.getName()));
    }
}
