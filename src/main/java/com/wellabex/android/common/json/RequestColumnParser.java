/*
 * Maps a column listing into ThemeInfo objects held by a RequestColumnResult. Each row is a
 * positional array, and only columns 0 to 4, 9 and 12 are read. Blank input returns null instead
 * of a result object, so callers must check for null as well as for success.
 */
package com.wellabex.android.common.json;

import android.text.TextUtils;

import com.wellabex.android.interfaces.JsonI;
import com.wellabex.android.model.ThemeInfo;
import com.wellabex.android.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestColumnParser implements JsonI {

    @Override
    public JsonResult parse(String result) throws JSONException {
        RequestColumnResult requestResult = new RequestColumnResult();
        List<ThemeInfo> themeList = new ArrayList<ThemeInfo>();
        if (!TextUtils.isEmpty(result)) {
            // TextUtils.isEmpty has already ruled out null and the empty string, so any input that
            // StringUtils.isBlank reports as blank ends here with a null return.
            if (StringUtils.isBlank(result)) {
                return null;
            }
            JSONObject obj = new JSONObject(result);
            // total is required and must be positive; a total of 0 leaves success unset and the
            // list empty.
            if (obj != null && obj.getInt("total") > 0) {

                JSONArray rows = obj.optJSONArray("rows");

                for (int i = 0; i < rows.length(); i++) {
                    ThemeInfo theme = new ThemeInfo();
                    JSONArray obj1 = (JSONArray) rows.opt(i);

                    // Columns are read out of order: 0 id, 1 type, 2 subtitle, 3 image, 4
                    // description, 9 join URL and 12 sort index.
                    theme.setThemeId(obj1.getString(0));
                    theme.setSubtitle(obj1.getString(2));
                    theme.setDescription(obj1.getString(4));
                    theme.setImageUrl(obj1.getString(3));
                    theme.setType(obj1.getString(1));
                    theme.setJoinUrl(obj1.getString(9));
                    theme.setSortIndex(obj1.getInt(12));

                    themeList.add(theme);
                }

                requestResult.setSuccess(true);
            }
        }
        requestResult.setThemes(themeList);
        return requestResult;
    }

    public class RequestColumnResult extends JsonResult {
        /**
         * Starts as an empty list, but parse always replaces it with its own list.
         */
        List<ThemeInfo> themes = new ArrayList<ThemeInfo>();

        public List<ThemeInfo> getThemes() {
            return themes;
        }

        public void setThemes(List<ThemeInfo> themes) {
            this.themes = themes;
        }
    }
}
