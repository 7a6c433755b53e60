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
import android.view.View;

import com.wellabex.android.service.UploadAndDownLoadService;
import com.wellabex.android.ui.IndexActivity;
import com.wellabex.android.ui.WelComeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The start: the API server stand-in, then the manifest's launcher as a user opens it (the
 * welcome pages of a first start passed with "立即体验"), and what the screen shows after the
 * splash. Run alone it is the README's start command: mvn -q -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void startShowsTheFeaturedTabFromTheServer() throws Exception {
        AppTestSupport.startServer();
        AppTestSupport.provideService(UploadAndDownLoadService.class);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(IndexActivity.class.getName(), launch.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(IndexActivity.class, launch).setup().get();

        Intent welcome = nextStarted(screen);
        assertEquals(WelComeActivity.class.getName(), welcome.getComponent().getClassName());
        Activity pages = Robolectric.buildActivity(WelComeActivity.class, welcome).setup().get();
        ((android.support.v4.view.ViewPager) pages.findViewById(R.id.vp_welcome)).setCurrentItem(2);
        pages.findViewById(R.id.btn_welcome_enter).performClick();
        assertTrue(pages.isFinishing());

        idleFor(3000);
        assertNull("the splash is gone", screen.findViewById(R.id.rl_splash));
        final View root = screen.getWindow().getDecorView();
        try { waitUntil("the featured feed", () -> texts(root).contains("外滩夜景")); } catch (Throwable t) {
            System.out.println("DEBUG texts " + texts(root));
            System.out.println("DEBUG reqs " + AppTestSupport.server().state().requests());
            System.out.println("DEBUG cur " + ((IndexActivity) screen).getCurrentActivity());
            dump(root, "");
        }
        waitUntil("the featured feed", () -> texts(root).contains("外滩夜景"));
        List<String> shown = texts(root);
        System.out.println("Activity: " + screen.getClass().getName()
                + " (tab: " + ((IndexActivity) screen).getCurrentActivity().getClass().getSimpleName() + ")");
        System.out.println("Shows: " + shown);
        for (String title : new String[] {"首页", "发现", "我家的猫", "早餐", "全景山顶", "剧本: 第一次见面"}) {
            assertTrue(title + " in " + shown, shown.contains(title));
        }
    }

    static void dump(View v, String ind) {
        System.out.println("DEBUG " + ind + v.getClass().getSimpleName() + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight()
            + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : "")
            + (v instanceof android.widget.AdapterView ? " count=" + ((android.widget.AdapterView) v).getCount() : ""));
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), ind + "  ");
    }
}
