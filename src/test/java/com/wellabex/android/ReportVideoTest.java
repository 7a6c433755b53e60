/*
 * A Robolectric test that opens the video play page for a video built in the test, reports it
 * through the more menu and its reason popup, and checks the outcome. It confirms that the stub
 * server stored the report and that the app showed the confirming toast. The logged-in account is
 * the reporter, while the video belongs to a different user id.
 */
package com.wellabex.android;

import static com.wellabex.android.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.wellabex.android.model.UserInfo;
import com.wellabex.android.model.VideoInfo;
import com.wellabex.android.ui.VideoPlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** J24: report a video from the older-generation play page (more → 举报 → a reason). */
@RunWith(RobolectricTestRunner.class)
public class ReportVideoTest {

    @Test
    public void reportIsRecordedByTheServerAndConfirmed() {
        // A fresh stub server and a logged-in user are set up before the play page exists, so its
        // first requests already carry a session.
        final StubServer server = AppTestSupport.startServer();
        AppTestSupport.loginAs("13800000002");
        VideoInfo video = new VideoInfo();
        video.setVideoid("v1");
        video.setUserid("10001");
        video.setVideotitle("我家的猫");
        video.setUploadtime("2017-01-01 10:00:00");
        video.setScriptid("");
        video.setUser(new UserInfo());
        // The video is passed in the Intent extra values, the same way the app hands a video to
        // the play page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class).putExtra("values", video);
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        // The comment-list request reaching the server shows the page has started loading its
        // data, so the menu is used only after that.
        waitUntil("the play page data", () -> server.state().lastRequest("/api/getAllListUserComments.action") != null);

        player.findViewById(R.id.btn_videoplay_more).performClick();
        // Each popup is the latest one the application shadow recorded. The reason list is
        // therefore read right after the report item opens it.
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        more.getContentView().findViewById(R.id.video_play_ppwindows_report).performClick();
        PopupWindow reasons = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        reasons.getContentView().findViewById(R.id.btn_h).performClick();

        waitUntil("the report confirmed", () -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        // The first stored report holds the reporter's id 10002, the video id and the reason text
        // that belongs to the btn_h button.
        JSONObject report = server.state().reports().get(0);
        assertEquals("10002", report.getString("userid"));
        assertEquals("v1", report.getString("videoid"));
        assertEquals("色情低俗", report.getString("reason"));
    }
}
