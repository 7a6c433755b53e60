/*
 * Types the envelope's data as UserHomeDataModel, which pairs one user with a list of videos. The
 * fields are plain references stored unchanged.
 */
package com.wellabex.android.http.model.result;

import com.wellabex.android.bean.BaseEntity;
import com.wellabex.android.bean.Users;
import com.wellabex.android.bean.Video;

import java.util.List;

/**
 * Response wrapper of a user's home page: the user and the user's videos.
 */
public class UserHomeNetModel extends BaseNetModel<UserHomeNetModel.UserHomeDataModel> {
    /**
     * Static nested, so it exists without an outer instance. user and video stay null until they
     * are set.
     */
    public static class UserHomeDataModel extends BaseEntity {
        private Users user;
        private List<Video> video;

        public Users getUser() {
            return user;
        }

        public void setUser(Users user) {
            this.user = user;
        }

        public List<Video> getVideo() {
            return video;
        }

        public void setVideo(List<Video> video) {
            this.video = video;
        }
    }
}
