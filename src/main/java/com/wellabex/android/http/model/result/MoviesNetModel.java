/*
 * Network result model whose payload is the nested MoviesDataModel, which holds a list of video
 * categories.
 */
package com.wellabex.android.http.model.result;

import com.wellabex.android.bean.BaseEntity;
import com.wellabex.android.bean.VideoCategory;

import java.util.List;

public class MoviesNetModel extends BaseNetModel<MoviesNetModel.MoviesDataModel> {
    public static class MoviesDataModel extends BaseEntity {
        /**
         * Starts null, so getCate returns null until setCate is called.
         */
        private List<VideoCategory> cate;

        public List<VideoCategory> getCate() {
            return cate;
        }

        public void setCate(List<VideoCategory> cate) {
            this.cate = cate;
        }
    }
}
