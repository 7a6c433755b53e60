/*
 * Types the envelope's data as ArtistDataModel, a nested holder of two lists. The type parameter
 * alone ties the envelope to this payload.
 */
package com.wellabex.android.http.model.result;

import com.wellabex.android.bean.Banner;
import com.wellabex.android.bean.BaseEntity;
import com.wellabex.android.bean.Users;

import java.util.List;

/**
 * Response wrapper of the artist list: the banners on top and the artists.
 */
public class ArtistNetModel extends BaseNetModel<ArtistNetModel.ArtistDataModel> {
    /**
     * Static nested, so it can be built without an outer instance. Both lists stay null until they
     * are set.
     */
    public static class ArtistDataModel extends BaseEntity {
        private List<Banner> banner;
        private List<Users> artist;

        public List<Banner> getBanner() {
            return banner;
        }

        public void setBanner(List<Banner> banner) {
            this.banner = banner;
        }

        public List<Users> getArtist() {
            return artist;
        }

        public void setArtist(List<Users> artist) {
            this.artist = artist;
        }
    }
}
