/*
 * Drives a first start under Robolectric. BrowseTest.launch opens the launcher screen, and the
 * welcome intent it queues is rebuilt as its own activity and left through its enter button. Then
 * the tab is shown, time is idled, and the test waits for the featured feed text. It checks that
 * the splash layout is gone and that tab labels and feed titles appear among the window's texts.
 */
package com.wellabex.android;

import static com.wellabex.android.AppTestSupport.idleFor;
import static com.wellabex.android.AppTestSupport.nextStarted;
import static com.wellabex.android.AppTestSupport.texts;
import static com.wellabex.android.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.wellabex.android.ui.IndexActivity;
import com.wellabex.android.ui.WelComeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The start: the API server stand-in, then the manifest's launcher as a user opens it (the
 * welcome pages of a first start passed with "立即体验"), and what the screen shows after the
 * splash. Run alone it is the README's start command: mvn -q -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = BrowseTest.SCREEN)
public class StartApp {

    @Test
    public void startShowsTheFeaturedTabFromTheServer() throws Exception {
        IndexActivity screen = BrowseTest.launch(false);

        // nextStarted reads the intent the launcher queued, and WelComeActivity is built from that
        // same intent.
        Intent welcome = nextStarted(screen);
        assertEquals(WelComeActivity.class.getName(), welcome.getComponent().getClassName());
        Activity pages = Robolectric.buildActivity(WelComeActivity.class, welcome).setup().get();
        ((ViewPager) pages.findViewById(R.id.vp_welcome)).setCurrentItem(2);
        // Enter is clicked after moving the pager to index 2, the third page, and the next
        // assertion proves that the click finishes the welcome screen.
        pages.findViewById(R.id.btn_welcome_enter).performClick();
        assertTrue(pages.isFinishing());

        AppTestSupport.showTab(screen);
        // Three seconds of idle time let delayed splash work run before the splash view is looked
        // up.
        idleFor(3000);
        assertNull("the splash is gone", screen.findViewById(R.id.rl_splash));
        final View root = screen.getWindow().getDecorView();
        // The feed arrives asynchronously, so the window's texts are polled until the title
        // appears rather than read once.
        waitUntil("the featured feed", () -> texts(root).contains("外滩夜景"));
        List<String> shown = texts(root);
        System.out.println("Activity: " + screen.getClass().getName() + ", tab "
                + screen.getLocalActivityManager().getCurrentId() + ": "
                + screen.getLocalActivityManager().getActivity(screen.getLocalActivityManager().getCurrentId()).getClass().getName());
        System.out.println("Shows: " + shown);
        for (String title : new String[] {"首页", "发现", "动态", "我", "我家的猫", "日常", "早餐", "外滩夜景"}) {
            assertTrue(title + " in " + shown, shown.contains(title));
        }
    }
}
