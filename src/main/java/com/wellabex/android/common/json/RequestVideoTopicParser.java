/*
 * Maps the "rows" array of topic arrays (id, title, image URL, description) to VideoTopic objects.
 * parse returns null when the inherited checkLoginExpired reports 1. Otherwise any non-empty input
 * sets success, even without "rows", in which case the topic list is empty.
 */
package com.wellabex.android.common.json;

import android.text.TextUtils;

import com.wellabex.android.common.BaseParserJson;
import com.wellabex.android.interfaces.JsonI;
import com.wellabex.android.model.VideoTopic;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestVideoTopicParser extends BaseParserJson implements JsonI {
	@Override
	public JsonResult parse(String value) throws JSONException {
		RequestVideoTopicResult result = null;
		if(1 == checkLoginExpired(value)){
			return result;
		}else{
			result = new RequestVideoTopicResult();
		}
		List<VideoTopic> topics = new ArrayList<VideoTopic>();
		if (!TextUtils.isEmpty(value)) {
			JSONObject jsonObject = new JSONObject(value);
			JSONArray jsonArray = jsonObject.optJSONArray("rows");
			if (jsonArray != null) {
				int count = jsonArray.length();
				for (int i = 0; i < count; i++) {
					VideoTopic topic = new VideoTopic();
					// Each row must be an array. Missing cells become "".
					JSONArray item = jsonArray.optJSONArray(i);
					topic.setTopicId(item.optString(0));
					topic.setTitle(item.optString(1));
					topic.setImageUrl(item.optString(2));
					topic.setDescription(item.optString(3));
					topics.add(topic);
				}
			}
			// Success here does not depend on "rows" being present, unlike in the notice parser.
			result.setSuccess(true);
		}
		result.setTopics(topics);
		return result;
	}

	public class RequestVideoTopicResult extends JsonResult {
		List<VideoTopic> topics;

		public List<VideoTopic> getTopics() {
			return topics;
		}

		public void setTopics(List<VideoTopic> topics) {
			this.topics = topics;
		}
	}
}
