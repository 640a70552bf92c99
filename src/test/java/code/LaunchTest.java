package code;

import android.content.Intent;

import code.config.AppConfigureManage;
import code.ui.activity.MainActivity;
import code.ui.activity.MainWebActivity;
import code.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends ServerTest {

    private Intent launch() throws Exception {
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void launchOpensTheTabbedScreenWithTheConfiguredTabs() throws Exception {
        Intent next = launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(2, main.getBinding().layoutBottom.getChildCount());
        assertEquals("首页", main.getBinding().layoutTitleBar.tvTitle.getText().toString());
    }

    @Test
    public void launchOpensTheSinglePageWithoutTabBar() throws Exception {
        AppConfigureManage.getInstance().getConfigure().NEED_TABBAR = false;
        assertEquals(MainWebActivity.class.getName(), launch().getComponent().getClassName());
    }
}
