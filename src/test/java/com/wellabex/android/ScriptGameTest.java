/*
 * A Robolectric test of the script game screen. It loads script categories from the stub server,
 * picks the second one and simulates a shake with an accelerometer event. It then follows the
 * drawn script through its sample popup to the recorder, and from there to the creation screen.
 * The activity is built in steps so a fake accelerometer can be registered between create and
 * start. The recorder's result is fed back by hand, and the test checks that the creation screen
 * gets the downloaded sample followed by the shot clip.
 */
package com.wellabex.android;

import static com.wellabex.android.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellabex.android.activity.ScriptGameActivity;
import com.wellabex.android.domain.ScriptInfo;
import com.wellabex.android.model.VideoInfo;
import com.wellabex.android.ui.CreateVideoActivity;
import com.wellabex.android.ui.Transcribe640NativeActivity;
import com.wellabex.android.views.HorizontalListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.ArrayList;

import stubserver.StubServer;

/** The V1 script game: shake for a random script of a category, watch its sample, shoot and create with it. */
@RunWith(RobolectricTestRunner.class)
public class ScriptGameTest {

    @Test
    public void shakeDrawsAScriptWhoseClipGoesToTheRecorderAndCreation() {
        StubServer server = AppTestSupport.startServer();
        // Only create() runs at first, so the accelerometer exists in the shadow sensor manager
        // before start and resume run.
        ActivityController<ScriptGameActivity> controller = Robolectric.buildActivity(ScriptGameActivity.class).create();
        ScriptGameActivity game = controller.get();
        SensorManager sensors = (SensorManager) game.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensors = shadowOf(sensors);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowSensors.addSensor(accelerometer);
        controller.start().resume().visible();

        final HorizontalListView titles = (HorizontalListView) game.findViewById(R.id.script_game_title);
        // The adapter is only set once the categories arrive from the server, and the stub returns
        // two of them.
        waitUntil("the script categories", () -> titles.getAdapter() != null && titles.getAdapter().getCount() == 2);
        assertEquals("搞笑", ((ScriptInfo) titles.getAdapter().getItem(1)).getName());
        // Selects position 1, which is the second category.
        titles.performItemClick(null, 1, 1);

        // An x acceleration of 20 on top of gravity of 9.8 on z is far from rest, so the event
        // acts as a shake. The drawn script's picture then appears once the draw request returns.
        shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{20f, 0f, 9.8f}).setTimestamp(1).build());
        final ImageView picture = (ImageView) game.findViewById(R.id.script_game_bottomimage);
        waitUntil("the drawn script's picture", () -> picture.getDrawable() != null);
        // The draw request carried the id of the category selected above.
        assertEquals("sc2", server.state().lastRequest("/api/getScriptGame.action").getJSONObject("params").getString("cateid"));

        picture.performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("迟到", ((TextView) popup.findViewById(R.id.tv_pop_title)).getText().toString());
        final ShadowActivity shadowGame = shadowOf(game);
        // The OK click is repeated on every poll, because the recorder opens only after the sample
        // clip has been downloaded.
        waitUntil("the recorder opened once the clip is downloaded", () -> {
            popup.findViewById(R.id.bt_pop_ok).performClick();
            return shadowGame.peekNextStartedActivityForResult() != null;
        });
        Intent recorder = shadowGame.getNextStartedActivityForResult().intent;
        assertEquals(Transcribe640NativeActivity.class.getName(), recorder.getComponent().getClassName());

        VideoInfo shot = new VideoInfo();
        shot.setVideoPath("/sdcard/shot.mp4");
        // Delivers the recorder's result as if it had returned RESULT_OK, with the shot video
        // under shootVideo.
        shadowGame.receiveResult(recorder, Activity.RESULT_OK, new Intent().putExtra("shootVideo", shot));
        Intent creation = shadowGame.getNextStartedActivity();
        assertEquals(CreateVideoActivity.class.getName(), creation.getComponent().getClassName());
        // The creation list holds two clips in order: first the downloaded sample, whose path ends
        // in scriptgame.mp4, then the shot.
        ArrayList<?> clips = (ArrayList<?>) creation.getSerializableExtra("selectedVideoList");
        assertEquals(2, clips.size());
        assertTrue(((VideoInfo) clips.get(0)).getVideoPath().endsWith("scriptgame.mp4"));
        assertEquals("/sdcard/shot.mp4", ((VideoInfo) clips.get(1)).getVideoPath());
    }
}
