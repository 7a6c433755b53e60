/*
 * Fixes ResultObject's type parameter to a list of VideoTheme entries.
 */
package com.wellabex.android.http.model.result;

import com.wellabex.android.entity.VideoTheme;

import java.util.List;

public class ThemeListRO extends
		ResultObject<List<VideoTheme>> {
}
