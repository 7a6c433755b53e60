// Stand-in for ButterKnife (JakeWharton): no Maven artifact serves the 6.x and 8.x APIs together,
// which this app uses side by side.
package butterknife.internal;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * A click listener that lets one click through per frame: after a click, further clicks on any
 * bound view are dropped until the main looper has run the posted re-enable (posted to the main
 * thread rather than to the view, so a detached view cannot keep clicks disabled).
 */
public abstract class DebouncingOnClickListener implements View.OnClickListener {
    static boolean enabled = true;

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private static final Runnable ENABLE_AGAIN = new Runnable() {
        @Override
        public void run() {
            enabled = true;
        }
    };

    @Override
    public final void onClick(View v) {
        // ButterKnife has no such check, so there a dropped re-enable leaves clicks blocked.
        if (!enabled && Build.VERSION.SDK_INT >= 29 && !MAIN_HANDLER.hasCallbacks(ENABLE_AGAIN)) {
            // the posted re-enable was dropped with its message queue (a test's looper reset)
            enabled = true;
        }
        if (enabled) {
            enabled = false;
            MAIN_HANDLER.post(ENABLE_AGAIN);
            doClick(v);
        }
    }

    public abstract void doClick(View v);
}
