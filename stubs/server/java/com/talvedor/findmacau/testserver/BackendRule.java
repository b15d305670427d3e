/* Backend stand-in (test source): the JUnit 4 rule tests share. Before each test it starts the
 * stand-in on 127.0.0.1 and a free port with a fresh seed, and points the app's own base URL
 * setting (AppConfig base_user_api) at it, applied the way SplashPresenter.initApiEnvironment()
 * applies it; after the test it stops the stand-in.
 *
 *     @Rule public BackendRule backend = new BackendRule();
 *     ...
 *     backend.signIn("85366123456");                 // the app now holds a token naming Ana
 *     UserDto me = BackendRule.await(new AuthService().getUserInfo());
 *     backend.store().orders();                      // what the stand-in now holds
 *     backend.store().setPaid(tradeNumber);          // the payment provider's notice
 */
package com.talvedor.findmacau.testserver;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.talvedor.findmacau.assist.AppConfig;
import com.talvedor.fmcore.CoreUtil;
import com.talvedor.fmcore.net.RxService;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import rx.Observable;

import static org.robolectric.Shadows.shadowOf;

public class BackendRule extends ExternalResource {
    private BackendServer server;

    @Override
    protected void before() throws Throwable {
        // The app's Application starts CoreUtil with each test's new application; until one is
        // declared, the rule does it here (and so drops a token cached by an earlier test).
        if (CoreUtil.getContext() != RuntimeEnvironment.getApplication()) CoreUtil.init(RuntimeEnvironment.getApplication());
        // ButterKnife ignores clicks until the re-enable it posted on the last click has run;
        // Robolectric drops a finished test's queued main-looper work, so allow clicks again.
        java.lang.reflect.Field clicks = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
        server = BackendServer.start();
        AppConfig appConfig = new AppConfig();
        appConfig.setBaseUserApi(server.baseUrl());
        RxService.setBaseUrl(appConfig.getBaseUserApi());
    }

    @Override
    protected void after() {
        // Calls the test's screens still make (reloads after an event) are answered and handled
        // here, until the image loader's and Rx's io workers are idle too, so no answer reaches
        // the main looper once the next test has started.
        int seen = -1;
        for (int i = 0; i < 200 && server != null && (store().requests().size() != seen || workersBusy()); i++) {
            seen = store().requests().size();
            for (int j = 0; j < 20; j++) {
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
        if (server != null) server.stop();
        server = null;
    }

    /** A thread of Glide's or Rx's io pool is still loading or decoding (an idle one waits for work). */
    private static boolean workersBusy() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            String name = t.getName();
            if ((name.startsWith("glide-source") || name.startsWith("glide-disk-cache") || name.startsWith("RxIoScheduler-"))
                    && t.getState() == Thread.State.RUNNABLE) {
                return true;
            }
        }
        return false;
    }

    public BackendServer server() {
        return server;
    }

    /** What the stand-in holds: seed plus what the calls added (orders, user coupons, reviews...). */
    public Store store() {
        return server.store();
    }

    public String baseUrl() {
        return server.baseUrl();
    }

    /** Signs the seed user with this phone number in and hands the app the token. */
    public String signIn(String phoneNumber) {
        JsonObject user = store().userByPhone(phoneNumber);
        if (user == null) throw new IllegalArgumentException("No seed user with phone " + phoneNumber);
        String token = store().signIn(user);
        CoreUtil.setAuthToken(token);
        return token;
    }

    /**
     * Runs the main looper until the condition holds (answers from the io thread land there), for
     * at most 2000 rounds 5 ms apart, and once more either way.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Subscribes and runs the main looper until the observable (a service call: io thread, results
     * on the main thread) emits or fails, for at most ten seconds; returns the last value or
     * throws the error.
     */
    public static <T> T await(Observable<T> observable) {
        AtomicReference<T> value = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        AtomicReference<Boolean> done = new AtomicReference<>(false);
        observable.subscribe(v -> value.set(v), e -> {
            error.set(e);
            done.set(true);
        }, () -> done.set(true));
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (!done.get() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (error.get() != null) {
            if (error.get() instanceof RuntimeException) throw (RuntimeException) error.get();
            throw new RuntimeException(error.get());
        }
        if (!done.get()) throw new AssertionError("No answer within 10 s");
        return value.get();
    }
}
