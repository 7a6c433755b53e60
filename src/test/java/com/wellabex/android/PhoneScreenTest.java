/*
 * Drives the app on a 360 x 740 dp screen with native graphics, so views get real sizes and
 * positions, and each step is a real touch event rather than performClick. touch checks that a
 * control has a size and lies fully on the screen, then sends a down and an up at the centre of
 * its visible part through a window's decor view, so whatever view actually sits there receives
 * it. opened takes the intent the touch sent and builds the started screen from it. The single
 * test follows one path from the launcher through search, discover, the login screens and the
 * logged-in home page.
 */
package com.wellabex.android;

import static com.wellabex.android.AppTestSupport.idleFor;
import static com.wellabex.android.AppTestSupport.loginAs;
import static com.wellabex.android.AppTestSupport.nextStarted;
import static com.wellabex.android.AppTestSupport.showTab;
import static com.wellabex.android.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.wellabex.android.ui.FindActivity;
import com.wellabex.android.ui.ForgetPasswordActivity;
import com.wellabex.android.ui.IndexActivity;
import com.wellabex.android.ui.LoginActivity;
import com.wellabex.android.ui.LoginWindows;
import com.wellabex.android.ui.MeActivity;
import com.wellabex.android.ui.MyHomePageActivity;
import com.wellabex.android.ui.SearchActivity;
import com.wellabex.android.util.UserStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The screens on a phone of 360 x 740 dp, drawn with native graphics: from the launcher, each step
 * is a touch at the middle of a control, which must have a size, lie on the screen and get the touch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneScreenTest {

    /** Touches the control where the user sees it, through the window that shows it. */
    private static void touch(Activity screen, View control) {
        // Idling first lets pending layout run, so sizes and positions are current.
        idleFor(100);
        Rect seen = new Rect();
        // The control's resource name labels every failure; the control needs an id, or
        // getResourceEntryName throws.
        String name = control.getResources().getResourceEntryName(control.getId());
        assertTrue(name + " has no size", control.getWidth() > 0 && control.getHeight() > 0);
        // getGlobalVisibleRect gives false when no part of the view is visible; otherwise seen
        // holds the visible part in screen pixels.
        assertTrue(name + " is not shown", control.isShown() && control.getGlobalVisibleRect(seen));
        DisplayMetrics screenSize = screen.getResources().getDisplayMetrics();
        // The bounds are checked in pixels against the display, so a control pushed below the 740
        // dp screen fails here.
        assertTrue(name + " at " + seen + " is off the screen",
                seen.left >= 0 && seen.top >= 0 && seen.right <= screenSize.widthPixels && seen.bottom <= screenSize.heightPixels);
        View window = screen.getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        // Both events go to the whole window, not the control, so a view overlapping the centre
        // takes the touch and the later checks fail. The up comes 50 ms after the down, which
        // keeps it a tap.
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, seen.exactCenterX(), seen.exactCenterY(), 0));
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, seen.exactCenterX(), seen.exactCenterY(), 0));
        idleFor(100);
    }

    private static void touch(Activity screen, int id) {
        touch(screen, screen.findViewById(id));
    }

    /** The screen that the touch opened, started with the intent it sent. */
    private static Activity opened(Activity from, Class<? extends Activity> screen) {
        // A null intent means the touch started nothing; the assertion then reports null as the
        // class.
        Intent intent = nextStarted(from);
        assertEquals("the touch reached its control", screen.getName(), intent == null ? null : intent.getComponent().getClassName());
        // Robolectric only records startActivity, so the screen is built and set up here from the
        // same intent; a second of idling lets its first loads run.
        Activity shown = Robolectric.buildActivity(screen, intent).setup().get();
        idleFor(1000);
        return shown;
    }

    @Test
    public void eachStepFromTheStartIsTouchedOnThePhoneScreen() throws Exception {
        UserStore.clearUser();
        IndexActivity index = BrowseTest.launch(true);
        // 3000 ms outlasts the splash, which is removed after 2800 ms, so it cannot cover the
        // controls.
        idleFor(3000);
        showTab(index);

        touch(index, R.id.iv_choice_search);
        Activity search = opened(index, SearchActivity.class);
        touch(search, R.id.et_serach);
        assertTrue(search.findViewById(R.id.et_serach).hasFocus());

        // The bottom bar and the tab contents lie in the index's window, so touches on tab
        // controls are sent through index.
        touch(index, R.id.radio_find);
        Activity find = showTab(index);
        assertTrue(find instanceof FindActivity);
        waitUntil("the channel bar", () -> find.findViewById(R.id.ll_new_hot) != null);
        TextView sort = find.findViewById(R.id.tv_new_hot);
        String before = sort.getText().toString();
        touch(index, find.findViewById(R.id.ll_new_hot));
        // The sort label changes only if the touch reached ll_new_hot, which shows that the
        // channel bar is not covered by the grid.
        assertNotEquals("the channel bar above the grid", before, sort.getText().toString());

        touch(index, R.id.radio_me);
        Activity choose = opened(index, LoginWindows.class);
        touch(choose, R.id.ripple_login);
        Activity login = opened(choose, LoginActivity.class);
        touch(login, BrowseTest.find(login.getWindow().getDecorView(), TextView.class, "忘记密码?"));
        opened(login, ForgetPasswordActivity.class);

        // With a user logged in, the me tab shows MeActivity instead of starting LoginWindows.
        loginAs("13800000001");
        touch(index, R.id.radio_me);
        Activity me = showTab(index);
        assertTrue(me instanceof MeActivity);
        touch(index, me.findViewById(R.id.iv_me_head));
        Activity home = opened(me, MyHomePageActivity.class);
        touch(home, R.id.iv_myhomepage_back);
        assertTrue("the home page's back", home.isFinishing());
    }
}
