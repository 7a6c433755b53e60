/*
 * Builds ReportInfo records from a response whose "rows" are positional arrays whose columns cover
 * comment, reply, video and user-profile data. It first asks the inherited checkLoginExpired
 * whether the response signals an expired login. In that case parse returns null rather than a
 * result, so callers must tell null apart from an unsuccessful result. Otherwise each row is
 * mapped column by column: every column up to 32 is required, apart from the skipped column 23,
 * and only the like count in column 33 is optional.
 */
package com.wellabex.android.common.json;

import android.text.TextUtils;

import com.wellabex.android.common.BaseParserJson;
import com.wellabex.android.interfaces.JsonI;
import com.wellabex.android.model.ReportInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestCommentDataParser extends BaseParserJson implements JsonI {

    @Override
    public JsonResult parse(String result) throws JSONException {
        RequestCommentDataResult requestResult = null;

        // checkLoginExpired receives the raw text before the empty check, so it also sees null or
        // empty input; a return value of 1 ends parsing with null.
        if (1 == checkLoginExpired(result)) {
            return null;
        } else {
            requestResult = new RequestCommentDataResult();

            List<ReportInfo> report_list = new ArrayList<ReportInfo>();
            if (!TextUtils.isEmpty(result)) {
                JSONObject obj = new JSONObject(result);
                JSONArray rows = obj.optJSONArray("rows");
                // A missing rows array leaves success unset and the list empty; an empty array
                // still counts as success.
                if (rows != null) {
                    for (int i = 0; i < rows.length(); i++) {
                        // Each row must be a JSON array, or the cast throws ClassCastException.
                        JSONArray obj1 = (JSONArray) rows.opt(i);
                        ReportInfo report = new ReportInfo();
                        report.setCommentId(obj1.getString(0));
                        report.setVideoId(obj1.getString(1));
                        report.setUserid(obj1.getString(2));
                        report.setContent(obj1.getString(3));
                        report.setCreateDate(obj1.getString(4));
                        report.setReplyUserid(obj1.getString(5));
                        report.setReplyContent(obj1.getString(6));
                        report.setState(obj1.getString(7));
                        report.setVideoName(obj1.getString(8));
                        report.setVideoDescription(obj1.getString(9));
                        report.setVideoUrl(obj1.getString(10));
                        report.setImageUrl(obj1.getString(11));
                        report.setVideoUserid(obj1.getString(12));
                        report.setVideoCreateDate(obj1.getString(13));
                        report.setNickname(obj1.getString(14));
                        report.setHeadportrait(obj1.getString(15));
                        report.setMydescription(obj1.getString(16));
                        report.setReplyNickname(obj1.getString(17));
                        report.setReplyHeadportrait(obj1.getString(18));
                        report.setReplyMydescription(obj1.getString(19));
                        report.setVideoState(obj1.getString(20));
                        report.setVideoType(obj1.getString(21));
                        report.setVideoLength(obj1.getString(22));
                        // Column 23 is skipped; the mapping continues at column 24.
                        report.setLevelImage(obj1.getString(24));
                        // The reply count arrives as a number and is stored as its decimal string,
                        // so 3 becomes "3".
                        report.setReplyCount("" + obj1.getInt(25));
                        report.setRankImage(obj1.getString(26));
                        report.setPlayCount(obj1.getInt(27));
                        report.setShareCount(obj1.getInt(28));
                        report.setRankName(obj1.getString(29));
                        report.setLevelName(obj1.getString(30));

                        report.setDislikeCount(obj1.getInt(31));//点踩数量
                        report.setReportCount(obj1.getInt(32));//举报

                        // optInt makes this the only optional column: a row of exactly 33 entries
                        // gets 0 likes.
                        report.setLikeCount(obj1.optInt(33));//点赞

                        report_list.add(report);
                    }
                    requestResult.setSuccess(true);
                }
            }
            requestResult.setReports(report_list);
            return requestResult;
        }
    }

    /**
     * Holds the list set by parse, which is never null on a returned result.
     */
    public class RequestCommentDataResult extends JsonResult {
        List<ReportInfo> reports;

        public List<ReportInfo> getReports() {
            return reports;
        }

        public void setReports(List<ReportInfo> reports) {
            this.reports = reports;
        }
    }
}
