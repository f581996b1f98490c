package com.zennenor.sampark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import com.zennenor.sampark.model.ModelLoginResponse;
import com.zennenor.sampark.server.SamparkServer;
import com.zennenor.sampark.server.SignInApi;
import com.zennenor.sampark.service.APIInterface;
import com.zennenor.sampark.service.ServiceClass;
import com.zennenor.sampark.utils.DataSecurity;
import com.zennenor.sampark.utils.NativeData;
import com.zennenor.sampark.utils.SessionStore;
import com.zennenor.sampark.view.WelcomeActivity;
import java.util.function.Supplier;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import retrofit2.Response;

/** Runs each test against a fresh server stand-in on 127.0.0.1, to which the app's clients point. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected SamparkServer server;

    @Before
    public void startServer() throws Exception {
        server = new SamparkServer(0, SamparkServer.DEFAULT_DATA).start();
        ServiceClass.SERVER_URLS.replaceAll((name, url) -> server.url());
        ServiceClass.SERVER_ADDRESS = "AZURE";
        SessionStore.modelLoginResponse = null;
        SessionStore.modelUserDetails = null;
        loadNativeData();
    }

    /** What WelcomeActivity reads from the native library at start. */
    protected static void loadNativeData() {
        NativeData.ALGORITHM = WelcomeActivity.getAlgorithmMethod();
        NativeData.ENC_DEC_METHOD = WelcomeActivity.getEncryptionDescritionMethod();
        NativeData.DECODE_KEY = WelcomeActivity.decodeKey();
        NativeData.HEX = WelcomeActivity.hexKey();
        NativeData.key = WelcomeActivity.getKEY();
        NativeData.databaseName = WelcomeActivity.dataBaseName();
        NativeData.tableNames = WelcomeActivity.tableName();
    }

    /** Signs in as the sign-in screen does (password SHA-512, encrypted) and keeps the session. */
    protected void signIn(String userId, String password) throws Exception {
        APIInterface api = ServiceClass.identityBaseUrlRetrofitClient().create(APIInterface.class);
        Response<ModelLoginResponse> response = api.getLoginToken(DataSecurity.EncryptServerBody(userId),
                DataSecurity.EncryptServerBody(SignInApi.sha512(password)), "iocl", "implicit", "", 0, "").execute();
        assertEquals(200, response.code());
        SessionStore.modelLoginResponse = response.body();
        SessionStore.ORG_NAME = "iocl";
        SessionStore.USER_ID = userId;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Lets the main looper run (Retrofit's callbacks come there) until the value is not null. */
    protected static <T> T await(Supplier<T> value) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            T result;
            try {
                result = value.get();
            } catch (RuntimeException notYet) {
                continue; // the screen is not there yet (a view or list still missing)
            }
            if (result != null && !Boolean.FALSE.equals(result)) return result;
        }
        throw new AssertionError("nothing came within 10 s");
    }

    /** Lets the main looper run for a second, for replies that change nothing on screen. */
    protected static void idleAwhile() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The next activity that the given one starts. */
    protected static Intent nextStarted(Activity activity) throws InterruptedException {
        return await(() -> shadowOf(activity).getNextStartedActivity());
    }

    protected static void assertStarts(Class<?> expected, Intent intent) {
        assertTrue("started " + intent.getComponent(), intent.getComponent().getClassName().equals(expected.getName()));
    }
}
