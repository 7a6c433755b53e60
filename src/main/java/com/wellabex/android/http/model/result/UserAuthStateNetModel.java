/*
 * Network result model whose payload is the nested UserAuthStateDataModel, carrying two integer
 * review-state codes read and written through plain getters and setters.
 */
package com.wellabex.android.http.model.result;

import com.wellabex.android.bean.BaseEntity;

public class UserAuthStateNetModel extends BaseNetModel<UserAuthStateNetModel.UserAuthStateDataModel> {
    public static class UserAuthStateDataModel extends BaseEntity{
        /**
         * Primitive int, so it reads 0 when never set, with no separate "absent" value.
         */
        private int realNameAuthState;          // 个人认证审核状态
        private int artistAuthState;            // 艺术家认证审核状态

        public int getRealNameAuthState() {
            return realNameAuthState;
        }

        public void setRealNameAuthState(int realNameAuthState) {
            this.realNameAuthState = realNameAuthState;
        }

        public int getArtistAuthState() {
            return artistAuthState;
        }

        public void setArtistAuthState(int artistAuthState) {
            this.artistAuthState = artistAuthState;
        }
    }
}
