/*
 * Network result model whose BaseNetModel payload is one VideoPlayDataModel.
 */
package com.wellabex.android.http.model.result;

import com.wellabex.android.http.model.result.bean.VideoPlayDataModel;

public class VideoPlayNetModel extends BaseNetModel<VideoPlayDataModel> {
}
