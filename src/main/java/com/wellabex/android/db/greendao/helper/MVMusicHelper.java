/*
 * Declares loading and saving of theme effects and background music, singly or as lists.
 * MVMusicHelperImpl implements it with greenDAO and returns false from a save when an exception
 * occurs.
 */
package com.wellabex.android.db.greendao.helper;

import com.wellabex.android.model.BgMusicInfo;
import com.wellabex.android.model.ThemeEffectInfo;
import com.wellabex.android.model.VideoDetail;

import java.util.List;

public interface MVMusicHelper {

    public List<VideoDetail> loadThemeEffects();

    public boolean saveThemeEffect(ThemeEffectInfo themeEffectInfo);

    public boolean saveThemeEffects(List<ThemeEffectInfo> themeEffectInfoList);

    public List<BgMusicInfo> loadBgMusics();

    public boolean saveBgMusic(BgMusicInfo bgMusicInfo);

    public boolean saveBgMusics(List<BgMusicInfo> bgMusicInfoList);
}
