/*
 * Lets the user choose a frame of a shot clip as its cover and writes that frame to the clip's
 * cover path. The layout is built in code. initData opens the video in a MediaMetadataRetriever,
 * and initView sizes the slider from the clip's length and shows the frame at 0. Each released
 * drag shows the nearest sync frame at the slider value, read as milliseconds. OK saves the last
 * shown frame as a JPEG and returns the clip with RESULT_OK; onDestroy releases the retriever.
 */
package com.wellabex.android.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.wellabex.android.base.BaseActivity;
import com.wellabex.android.bean.ShootVideo;
import com.wellabex.android.widget.bar.TitleBar;


import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Picks the cover of a shot video: the slider chooses a moment, the picture shows its frame, OK
 * writes that frame to the clip's cover file and gives the clip back as "shootVideo".
 */
public class SelectCoverActivity extends BaseActivity {

    private ShootVideo shootVideo;
    private final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    /**
     * Set only when setDataSource succeeded. showFrame does nothing without it, so an unreadable
     * file leaves the preview empty.
     */
    private boolean sourceSet;
    /**
     * The last frame decoded. saveCover writes this one, and it stays null, so nothing is written,
     * if no frame was ever decoded.
     */
    private Bitmap frame;
    private TitleBar titleBar;
    private ImageView preview;
    private SeekBar seekBar;
    private Button okButton;

    @Override
    protected Object getLayoutId(Bundle savedInstanceState) {
        // Title bar, preview, slider and OK button stacked vertically; the preview's weight of 1
        // gives it all the remaining height.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new TitleBar(this);
        root.addView(titleBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        preview = new ImageView(this);
        preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        seekBar = new SeekBar(this);
        root.addView(seekBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        okButton = new Button(this);
        okButton.setText("确定");
        root.addView(okButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        shootVideo = (ShootVideo) getExtra("shootVideo", null);
        // Without a clip or its video path the screen closes at once.
        if (shootVideo == null || shootVideo.getVideopath() == null) {
            finish();
            return;
        }
        try {
            retriever.setDataSource(shootVideo.getVideopath());
            sourceSet = true;
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        titleBar.setTitle("设置封面");
        titleBar.setDividerVisible(true);
        titleBar.setStyleColor(0xFF000000);
        // A missing clip or a negative length gives 0. The length is cast to int for setMax.
        seekBar.setMax((int) Math.max(shootVideo == null ? 0 : shootVideo.getLen(), 0));
        showFrame(0);
    }

    @Override
    protected void initListener() {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // Frames are fetched only when a drag ends, not on every progress change, so each
                // drag decodes a single frame.
                showFrame(bar.getProgress());
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCover();
            }
        });
    }

    /**
     * Shows the frame at timeMs (ms into the video).
     */
    private void showFrame(long timeMs) {
        if (!sourceSet) {
            return;
        }
        // The retriever takes microseconds, so 1500 ms asks for 1,500,000. CLOSEST_SYNC returns
        // the nearest sync frame, which may lie away from that exact time.
        Bitmap b = retriever.getFrameAtTime(timeMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        // A null result keeps the previous picture and the previous frame.
        if (b != null) {
            frame = b;
            preview.setImageBitmap(b);
        }
    }

    private void saveCover() {
        // Without a frame or a cover path nothing is written, but the clip is still returned
        // below.
        if (frame != null && shootVideo.getCoverpath() != null) {
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(shootVideo.getCoverpath());
                // Overwrites the cover file with JPEG data at quality 90.
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        // The result is set even when writing failed, so the caller always gets the clip back.
        Intent data = new Intent();
        data.putExtra("shootVideo", shootVideo);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Any exception from release is ignored so onDestroy finishes. This also covers a
            // retriever that never had a source.
            retriever.release();
        } catch (Exception ignored) {
        }
    }
}
