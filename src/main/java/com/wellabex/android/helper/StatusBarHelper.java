package com.wellabex.android.helper;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Styles the status bar of an activity: full screen, see-through, its colour and the colour of its
 * icons. The screens name the same settings in several ways; each name is kept.
 */
public class StatusBarHelper {

    private final Activity activity;
    private boolean tintEnabled = true;

    public StatusBarHelper(Activity activity) {
        this.activity = activity;
    }

    private Window window() {
        return activity.getWindow();
    }

    /**
     * Lays the content out behind the status bar.
     */
    public void setFullScreen(boolean on) {
        View decor = window().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // LAYOUT_STABLE keeps the insets the same while bars show and hide; other visibility flags
        // are kept by the OR and AND NOT.
        int layout = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decor.setSystemUiVisibility(on ? flags | layout : flags & ~layout);
    }

    public void setTranslucent(boolean on) {
        if (on) {
            // setStatusBarColor clears this flag, so a colour set afterwards undoes translucency.
            window().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            window().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public void setTranslucentStatus(boolean on) {
        setTranslucent(on);
    }

    /**
     * Lays content behind the bar; the bar's colour is untouched.
     */
    public void setStatusBarTransparent(boolean on) {
        setFullScreen(on);
    }

    /**
     * Dark icons on a light status bar (API 23 and later).
     */
    public void setStatusBarDarkText(boolean dark) {
        // Does nothing below API 23.
        if (Build.VERSION.SDK_INT >= 23) {
            View decor = window().getDecorView();
            int flags = decor.getSystemUiVisibility();
            decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        this.tintEnabled = enabled;
    }

    public void setStatusBarColor(int color) {
        // While tint is off, colour calls are ignored; it starts on.
        if (tintEnabled) {
            // The window does not draw the colour while the translucent flag is set, and it needs
            // the system-bar-background flag.
            window().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window().setStatusBarColor(color);
        }
    }

    public void setTintColor(int color) {
        setStatusBarColor(color);
    }
}
