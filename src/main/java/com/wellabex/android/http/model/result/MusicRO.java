/*
 * Fixes ResultObject's type parameter to a list of BgMusicInfo entries.
 */
package com.wellabex.android.http.model.result;

import com.wellabex.android.model.BgMusicInfo;

import java.util.List;

public class MusicRO extends ResultObject<List<BgMusicInfo>> {

}
