package com.wellabex.android.db.greendao.contract;

import com.wellabex.android.model.BgMusicInfo;
import com.wellabex.android.model.VideoDetail;

import java.util.List;

/**
 * 数据接口类
 *
 */
public interface BgMusicManager {

    /**
     *  批量插入
     *
     * @param files
     * @return
     */
    boolean insertMusicInfos(List<VideoDetail> files);

    /**
     * 插入单条信息
     *
     * @param info
     * @return
     */
    boolean insertMusicInfo(VideoDetail info);

    /**
     * Returns the items stored through insertMusicInfo and insertMusicInfos.
     */
    List<VideoDetail> findAllMusicInfos();

    /**
     *  批量插入
     *
     * @param files
     * @return
     */
    boolean insertBgMusics(List<BgMusicInfo> files);

    /**
     * 拿到所有的配乐信息
     *
     * @return
     */
    List<BgMusicInfo> findAllBgMusic();

    /**
     * 插入单条信息
     *
     * @param data
     * @return
     */
    boolean insertBgMusic(BgMusicInfo data);

}
