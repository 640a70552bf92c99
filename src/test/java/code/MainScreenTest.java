/*
 * Exercises the main screens: tab switching and back, the update dialog, banners and timed middle
 * ads, location fixes while a tabbed screen lives, the key check that can stop the single page,
 * and a full-screen ad shown before the first page. Replies are set per path through answers and
 * time is moved on with idleFor, so waits are measured in simulated milliseconds.
 */
package code;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.qxtec.jxjyw.databinding.ActivityMainBinding;
import cn.qxtec.jxjyw.databinding.ActivityWebBinding;

import code.config.AppConfigureManage;
import code.config.StaticObjectManage;
import code.config.SystemParams;
import code.model.result.AdConfigInfo;
import code.ui.activity.BaseWebActivity;
import code.ui.activity.MainActivity;
import code.ui.activity.MainWebActivity;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends ServerTest {

    /**
     * The page the single-page screen is expected to load first; it is also passed straight to
     * BaseWebActivity.
     */
    private static final String HOME = "http://127.0.0.1:8765/home";

    @Test
    public void tabsSwitchPagesAndBackWalksThePageBeforeTheExitHint() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup bottom = main.getBinding().layoutBottom;
        // Tapping the second tab moves the pager to page 1, changes the title, marks that tab's
        // first child selected and leaves the first tab's second child unselected.
        bottom.getChildAt(1).performClick();
        assertEquals(1, main.getBinding().vp.getCurrentItem());
        assertEquals("我的", main.getBinding().layoutTitleBar.tvTitle.getText().toString());
        assertTrue(((ViewGroup) bottom.getChildAt(1)).getChildAt(0).isSelected());
        assertFalse(((ViewGroup) bottom.getChildAt(0)).getChildAt(1).isSelected());
        // 10001 is the view id the second tab's page was given through its fragment arguments.
        WebView page = main.findViewById(10001);
        assertEquals("http://127.0.0.1:8765/mine", shadowOf(page).getLastLoadedUrl());
        // With history, back goes back once in the page and shows no hint; without history, back
        // falls through to the exit hint toast.
        shadowOf(page).setCanGoBack(true);
        main.onBackPressed();
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertNull(ShadowToast.getTextOfLatestToast());
        shadowOf(page).setCanGoBack(false);
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateDialogOnlyForAHigherVersion() throws Exception {
        answers.put("/api/update", "{\"code\":0,\"data\":{\"version\":1,\"url\":\"http://127.0.0.1:8765/app.apk\"}}");
        // The installed version is not below 1, so after the reply has had 300 ms to be handled no
        // dialog may appear.
        Robolectric.buildActivity(MainActivity.class).setup();
        takeRequest("/api/update");
        idleFor(300);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        answers.put("/api/update", "{\"code\":0,\"data\":{\"version\":2,\"url\":\"http://127.0.0.1:8765/app.apk\"}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The click is queued, so the main looper is run before reading the started intent, which
        // must carry the download address.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://127.0.0.1:8765/app.apk", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void bannersShowAndMiddleAdsWaitForTheTopScreenUntilDestroyed() throws Exception {
        // Gson reads this unquoted JSON leniently: two top banner items and two middle ads due
        // after 1 and 2 seconds, with no bottom banner or floating ad.
        AppConfigureManage.getInstance().setAdConfigInfo(new Gson().fromJson("{ad_topbanner:[{adid:t1},{adid:t2}],"
                + "ad_window:[{adid:w1,effect:'1'},{adid:w2,effect:'2'}]}", AdConfigInfo.class));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityMainBinding b = main.get().getBinding();
        // The top banner is shown and turning with one page per item, and parts with no items stay
        // hidden.
        assertTrue(b.layoutAdTop.isShown() && b.topBanner.isTurning());
        assertEquals(2, b.topBanner.getChildCount());
        assertFalse(b.layoutAdBottom.isShown() || b.layoutAdFloat.isShown());
        // A later screen becomes the top one, so the middle ad is expected there and not on the
        // main screen.
        BaseWebActivity web = Robolectric.buildActivity(BaseWebActivity.class, new Intent().putExtra("url", HOME)).setup().get();
        assertEquals(HOME, shadowOf(web.getBinding().webView).getLastLoadedUrl());
        ViewGroup middle = web.getBinding().layoutAdMiddle;
        // The 1-second ad is still hidden at 0.9 seconds and shown by 1.1.
        idleFor(900);
        assertFalse(middle.isShown());
        idleFor(200);
        assertTrue(middle.isShown() && !b.layoutAdMiddle.isShown());
        // Child 1 is the close control placed after the ad image; it empties and hides the middle
        // layout.
        middle.getChildAt(1).performClick();
        assertFalse(middle.isShown());
        // Destroying the main screen cancels the 2-second ad still pending, so a further second
        // shows nothing.
        main.destroy();
        idleFor(1000);
        assertFalse(middle.isShown());
    }

    @Test
    public void locationFixesAreKeptOnlyWhileAMainScreenLives() {
        Application app = RuntimeEnvironment.getApplication();
        // Fine location permission is granted first so the main screen can listen for fixes.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(manager).simulateLocation(fix(31.2));
        shadowOf(Looper.getMainLooper()).idle();
        // A fix while the main screen lives is stored as the shared position.
        assertEquals(31.2, StaticObjectManage.positionInfo.latitude, 0);
        main.destroy();
        // After destroy, a new fix is ignored and 31.2 stays, so the listener went away with the
        // screen.
        shadowOf(manager).simulateLocation(fix(40.0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(31.2, StaticObjectManage.positionInfo.latitude, 0);
    }

    /**
     * Builds a GPS fix at the given latitude; the longitude is fixed and only the latitude is
     * checked.
     */
    private static Location fix(double latitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(121.5);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    @Test
    public void singlePageLoadsUnlessTheKeyCheckRefused() throws Exception {
        // The key check answers status 0, which is stored and refuses later loads.
        answers.put("/api/checkkey", "{\"code\":0,\"status\":0}");
        MainWebActivity first = Robolectric.buildActivity(MainWebActivity.class).setup().get();
        ActivityWebBinding b = first.getBinding();
        // The first screen loads the page because no refusal was stored yet when it started.
        assertEquals(HOME, shadowOf(b.webView).getLastLoadedUrl());
        assertTrue(b.layoutTitleBar.getRoot().isShown());
        shadowOf(b.webView).setCanGoBack(true);
        first.onBackPressed();
        assertEquals(1, shadowOf(b.webView).getGoBackInvocations());
        shadowOf(b.webView).setCanGoBack(false);
        first.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // -1 tells an unset value from the stored 0, so this waits for the key check reply to be
        // kept.
        await(() -> SystemParams.getInstance().getInt("QunXunLimit", -1) == 0);
        // With 0 stored, a new single-page screen loads nothing.
        MainWebActivity refused = Robolectric.buildActivity(MainWebActivity.class).setup().get();
        assertNull(shadowOf(refused.getBinding().webView).getLastLoadedUrl());
    }

    @Test
    public void fullScreenAdShowsBeforeTheFirstPage() throws Exception {
        // Turns the full-screen ad on and gives it 2 seconds.
        AppConfigureManage.getInstance().getConfigure().NEED_FULLAD = true;
        AppConfigureManage.getInstance().setAdConfigInfo(new Gson().fromJson("{ad_full:{adid:f1,effect:'2'}}", AdConfigInfo.class));
        ActivityWebBinding b = Robolectric.buildActivity(MainWebActivity.class).setup().get().getBinding();
        // While the full-screen ad shows, the title bar is hidden, no page is loaded and the ad is
        // counted as shown.
        assertTrue(b.ivAdFull.isShown());
        assertFalse(b.layoutTitleBar.getRoot().isShown());
        assertNull(shadowOf(b.webView).getLastLoadedUrl());
        assertEquals("/api/adshow?adid=f1", takeRequest("/api/adshow").getPath());
        // After its 2 seconds the ad hides, the title bar returns and the first page loads.
        idleFor(2000);
        assertFalse(b.ivAdFull.isShown());
        assertTrue(b.layoutTitleBar.getRoot().isShown());
        assertEquals(HOME, shadowOf(b.webView).getLastLoadedUrl());
    }
}
