/*
 * Drives real service observables into an anonymous ResponseSubscriber and records whichever
 * callback fires. This lets each test check that a successful envelope yields its data, while any
 * failure arrives as an integer code and a message. The run helper subscribes, then pumps
 * Robolectric's main looper until a callback has marked the outcome done, because results are
 * delivered there. The tests cover a plain success, a server-reported error, the logged-out code
 * that also clears the stored auth token, and an unreachable server.
 */
package com.talvedor.findmacau.base.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.talvedor.findmacau.data.remote.dto.CityDto;
import com.talvedor.findmacau.data.remote.service.AuthService;
import com.talvedor.findmacau.data.remote.service.CommonService;
import com.talvedor.findmacau.testserver.BackendRule;
import com.talvedor.fmcore.CoreUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import rx.Observable;

/** The server envelope as services unwrap it (RxHelper) and ResponseSubscriber maps its errors. */
@RunWith(RobolectricTestRunner.class)
public class ResponseSubscriberTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Mutable holder written only by the subscriber callbacks. code stays null on success, which
     * is how the success test tells the two paths apart.
     */
    private static final class Outcome<T> {
        T value;
        Integer code;
        String message;
        boolean done;
    }

    private static <T> Outcome<T> run(Observable<T> call) throws InterruptedException {
        Outcome<T> outcome = new Outcome<>();
        call.subscribe(new ResponseSubscriber<T>() {
            @Override
            protected void resonpseOnNext(T model) {
                outcome.value = model;
                outcome.done = true;
            }

            @Override
            protected void resonpseOnError(int code, String message) {
                outcome.code = code;
                outcome.message = message;
                outcome.done = true;
            }
        });
        // Runs at most 2000 rounds of idling the main looper with a 5 ms sleep, roughly ten
        // seconds of sleeping in total. It stops as soon as either callback has set done.
        for (int i = 0; i < 2000 && !outcome.done; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue("no answer", outcome.done);
        return outcome;
    }

    @Test
    public void successDeliversTheData() throws Exception {
        Outcome<List<CityDto>> outcome = run(new CommonService().getCityData());
        assertNull(outcome.code);
        assertEquals("Macau", outcome.value.get(0).getEname());
    }

    @Test
    public void serverErrorKeepsItsCodeAndMessage() throws Exception {
        Outcome<?> outcome = run(new AuthService().phoneLogin("85366123456", "not-the-password", null));
        assertEquals(Integer.valueOf(1001), outcome.code);
        assertEquals("Wrong account or password", outcome.message);
    }

    @Test
    public void loggedOutCodeClearsTheToken() throws Exception {
        // A token is set first, so the later check that it became empty shows the 1105 reply
        // cleared it.
        CoreUtil.setAuthToken("signed-out-token");
        Outcome<?> outcome = run(new AuthService().getUserInfo());
        assertEquals(Integer.valueOf(1105), outcome.code);
        assertEquals("", CoreUtil.getAuthToken());
    }

    @Test
    public void unreachableServerIsAConnectionError() throws Exception {
        // Stopping the server before the call makes the request fail at the connection level. The
        // test expects that failure mapped to 408 instead of a server code.
        backend.server().stop();
        Outcome<?> outcome = run(new CommonService().getCityData());
        assertEquals(Integer.valueOf(408), outcome.code);
    }
}
