/*
 * Checks what the splash screen does: which main screen it opens according to NEED_TABBAR, and how
 * an opening ad either runs out its seconds or, when tapped, passes itself to the main screen,
 * which opens and counts it.
 */
package code;

import android.content.Intent;

import code.config.AppConfigureManage;
import code.model.result.AdConfigInfo;
import code.ui.activity.BaseWebActivity;
import code.ui.activity.MainActivity;
import code.ui.activity.MainWebActivity;
import code.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends ServerTest {

    /**
     * Waits until the splash screen records a start, then takes that intent.
     */
    private Intent launch() throws Exception {
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void launchOpensTheTabbedScreen() throws Exception {
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void launchOpensTheSinglePageWithoutTabBar() throws Exception {
        // The switch is set on the shared configuration before the splash screen is built, so the
        // launch reads it.
        AppConfigureManage.getInstance().getConfigure().NEED_TABBAR = false;
        assertEquals(MainWebActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void openingAdWaitsItsSecondsOrHandsItselfOnWhenTapped() throws Exception {
        // An opening ad lasting "2" seconds with no open type, so a tap should open it inside the
        // app.
        answers.put("/api/ad", "{\"code\":0,\"data\":{\"ad_open\":{\"adid\":\"o1\",\"addr\":\"http://127.0.0.1:8765/o\",\"effect\":\"2\"}}}");
        final SplashActivity waiting = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The ad image gets its click listener only once the ad is showing, so this waits for the
        // ad.
        await(() -> waiting.getBinding().ivAd.hasOnClickListeners());
        // Showing the ad counts it once, with its adid in the query.
        assertEquals("/api/adshow?adid=o1", takeRequest("/api/adshow").getPath());
        // At 1.5 seconds the 2-second ad is still up, so nothing has started; at 2.1 seconds the
        // hand-off has happened.
        idleFor(1500);
        assertNull(shadowOf(waiting).peekNextStartedActivity());
        idleFor(600);
        // A hand-off after the ad ran out carries no ad.
        assertFalse(shadowOf(waiting).getNextStartedActivity().hasExtra("OpenAdInfo"));

        final SplashActivity tapped = Robolectric.buildActivity(SplashActivity.class).setup().get();
        await(() -> tapped.getBinding().ivAd.hasOnClickListeners());
        // A tap hands the ad on at once as OpenAdInfo instead of waiting out its seconds.
        tapped.getBinding().ivAd.performClick();
        Intent next = shadowOf(tapped).getNextStartedActivity();
        assertEquals("o1", ((AdConfigInfo.AdItemInfo) next.getSerializableExtra("OpenAdInfo")).adid);
        // The main screen opens the passed ad as its first act: in BaseWebActivity with the ad's
        // address, since the open type is not "1".
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Intent ad = shadowOf(main).getNextStartedActivity();
        assertEquals(BaseWebActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8765/o", ad.getStringExtra("url"));
        // Opening the passed ad also counts a click.
        assertEquals("/api/adclick?adid=o1", takeRequest("/api/adclick").getPath());
    }
}
