/*
 * Shows locally stored background music in a list and hands the tapped track to the host activity.
 * onAttach gets the music store and registers this fragment with ObserverRegistry under the key
 * "LocalMusicFragment". onDestroyView unregisters it under the same key. Each onResume reloads the
 * whole list from the store. A tap plays the track, marks the row as selected and passes its
 * BgMusicInfo to onMusicPicked. An observer update that carries a BgMusicInfo appends it to the
 * shared list, and the Handler then pushes the list to the adapter.
 */
package com.wellabex.android.fragment;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.InjectView;

import com.wellabex.android.R;
import com.wellabex.android.activitybase.MusicPickerListener;
import com.wellabex.android.adpater.LocalMusicAdapter;
import com.wellabex.android.base.BaseFragment;
import com.wellabex.android.db.greendao.cache.MusicStore;
import com.wellabex.android.db.greendao.contract.BgMusicManager;
import com.wellabex.android.helper.AudioPlayer;
import com.wellabex.android.helper.ObserverRegistry;
import com.wellabex.android.model.BgMusicInfo;
import com.wellabex.android.ui.AddMusicActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class LocalMusicFragment extends BaseFragment implements AdapterView.OnItemClickListener, Observer {

    @InjectView(R.id.local_music_list)
    ListView        localMusicList;

    /**
     * The same list object is handed to the adapter and is changed in place by onResume and
     * update, so both stay on one instance.
     */
    private List<BgMusicInfo> musicList = new ArrayList<BgMusicInfo>();

    private LocalMusicAdapter adapter;

    private BgMusicManager    musicDao;

    private MusicPickerListener  activity;
    
    /**
     * Built with the no-argument constructor, so messages run on the thread that created the
     * fragment; handleMessage ignores the message contents and only refreshes the adapter.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            adapter.replaceItems(musicList);
        };

    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must be an AddMusicActivity, otherwise this cast throws
        // ClassCastException before the store or the observer is set up.
        this.activity = (AddMusicActivity)activity;
        musicDao = MusicStore.getInstance(activity);
        ObserverRegistry.getInstance().registerObserver("LocalMusicFragment", this);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_local_music, container, false);
    }

    @Override
    public void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        adapter = new LocalMusicAdapter(getActivity(), musicList);
        localMusicList.setAdapter(adapter);
        localMusicList.setOnItemClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing first makes the reload replace the list, so items added earlier through update
        // are not kept twice once they are also in the store.
        musicList.clear();
        List<BgMusicInfo> allBgMusic = musicDao.findAllBgMusic();
        musicList.addAll(allBgMusic);
        // Needs initViews to have created the adapter before the first resume, or this call fails
        // on a null adapter.
        adapter.replaceItems(musicList);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        playMusic(position);
        adapter.setSelectedPosition(position);
        Bundle bundle = new Bundle();
        // The tap position is used directly as the musicList index, which assumes the list has no
        // header rows.
        bundle.putSerializable("music", musicList.get(position));
        activity.onMusicPicked(bundle);
    }

    private void playMusic(int position) {
        // Both completion callbacks are empty, so the end of playback leaves the list and the
        // selection unchanged.
        AudioPlayer.play(musicList.get(position).getLocalPath(), new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                
            }
        }, new AudioPlayer.PlaybackCallback() {

            @Override
            public void onComplete() {
                
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ObserverRegistry.getInstance().unregisterObserver("LocalMusicFragment", this);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Data of any other type, including null, is ignored.
        if (data instanceof BgMusicInfo) {
            this.musicList.add((BgMusicInfo) data);
            // Message 0 only triggers the adapter refresh in handleMessage.
            handler.sendEmptyMessage(0);
        }
    }
}
