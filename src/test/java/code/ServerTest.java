package code;

import android.os.Looper;

import java.net.InetAddress;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Serves the addresses of app_configure.json on 127.0.0.1:8765: the body set in answers for a
 * path, else {"code":0}.
 */
public abstract class ServerTest {
    /**
     * A new server per test instance; if port 8765 is already bound, start throws.
     */
    protected final MockWebServer server = new MockWebServer();
    protected final Map<String, String> answers = new HashMap<>();

    @Before
    public void startServer() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // encodedPath has no query string, so a query does not change which answer is
                // served.
                String body = answers.get(request.getRequestUrl().encodedPath());
                return new MockResponse().setBody(body != null ? body : "{\"code\":0}");
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 8765);
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** Runs the main looper, where answers arrive, until the condition holds. */
    protected static void await(Callable<Boolean> condition) throws Exception {
        // 300 rounds with a 10 ms sleep give the condition at least three seconds before the test
        // fails.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("condition not met");
    }

    /** Lets the app's clock and the server's answers move on. */
    protected static void idleFor(long millis) throws InterruptedException {
        // Each round sleeps 20 ms of real time and moves the looper clock 100 ms; for millis 250
        // the rounds run at t = 0, 100, 200, giving 300 ms of looper time.
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The next request to a path, skipping others. */
    protected RecordedRequest takeRequest(String path) throws Exception {
        while (true) {
            // After five seconds with no request this gives null, which is returned and ends the
            // loop; requests for other paths are taken and dropped.
            RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
            if (request == null || request.getRequestUrl().encodedPath().equals(path)) {
                return request;
            }
        }
    }
}
