/*
 * Turns a JSON response holding two lists of positional rows, "rows1" and "rows2", into
 * AdvertisementInfo objects wrapped in small maps, and returns them in an AdvertisementResult.
 * Each row is a JSONArray whose element 2 picks one of three layouts. The first five elements are
 * read the same way for every layout, followed by columns specific to that layout. Both lists go
 * through the same steps but end up in separate maps, keyed "total1" and "total2", which become
 * firstGroup and secondGroup. A missing or mistyped element makes a getter throw JSONException, so
 * parse ends without returning a result.
 */
package com.wellabex.android.common.json;

import android.text.TextUtils;

import com.wellabex.android.interfaces.JsonI;
import com.wellabex.android.model.AdvertisementInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdvertisementParser implements JsonI {
	@Override
	public JsonResult parse(String json) throws JSONException {
		AdvertisementResult advertisementResult = new AdvertisementResult();
		// Holds the list built from "rows1" under the single key "total1" and becomes firstGroup.
		// Both maps are created before the empty check, so the result never carries null groups.
		Map<String, List<Map<String, Object>>> mapList = new HashMap<String, List<Map<String, Object>>>();
        // Holds the list built from "rows2" under the key "total2" and becomes secondGroup.
        Map<String, List<Map<String, Object>>> noAdvertMap = new HashMap<String, List<Map<String, Object>>>();
		if (!TextUtils.isEmpty(json)) {
			JSONObject jsonObject = new JSONObject(json);
			// "total1" is required because getInt throws when it is missing. A response without it
			// therefore fails the whole parse even if there are no rows. The count only decides
			// whether "rows1" is read at all; the array length alone sets how many rows are
			// walked.
			int totalone = jsonObject.getInt("total1");
			List<Map<String, Object>> list1 = new ArrayList<Map<String, Object>>();
			if (totalone > 0) {
				JSONArray jsonArray1 = jsonObject.getJSONArray("rows1");
				for(int i=0;i<jsonArray1.length();i++){
					// Each entry must itself be an array, and its columns are addressed only by
					// position, so this parser depends on the column order the response uses.
					JSONArray arry1 = jsonArray1.getJSONArray(i);
					Map<String, Object> map = new HashMap<String, Object>();
					// Type 1 is the video layout spanning columns 0 to 23, 24 in total; columns 9
					// and 10 are read as doubles and column 22 as a boolean. Each map gets "type"
					// for callers to dispatch on and "jsonData" holding the filled
					// AdvertisementInfo.
					if (arry1.getInt(2) == 1) {
						AdvertisementInfo videoinfo = new AdvertisementInfo();
						videoinfo.setAdvertid(arry1.getString(0));
						videoinfo.setAdvertimg(arry1.getString(1));
						videoinfo.setAdverttype(arry1.getInt(2));
						videoinfo.setAdverturl(arry1.getString(3));
						videoinfo.setAdverNum(arry1.getInt(4));
						videoinfo.setVideoid(arry1.getString(5));
						videoinfo.setVideotitle(arry1.getString(6));
						videoinfo.setUserid(arry1.getString(7));
						videoinfo.setVideomp4(arry1.getString(8));
						videoinfo.setGpsx(arry1.getDouble(9));
						videoinfo.setGpsy(arry1.getDouble(10));
						videoinfo.setPicturejpg(arry1.getString(11));
						videoinfo.setDescription(arry1.getString(12));
						videoinfo.setUploadtime(arry1.getString(13));
						videoinfo.setComments(arry1.getInt(14));
						videoinfo.setFavorites(arry1.getInt(15));
						videoinfo.setViews(arry1.getInt(16));
						videoinfo.setCateid(arry1.getString(17));
						videoinfo.setVideoindex(arry1.getInt(18));
						videoinfo.setOnofftime(arry1.getString(19));
						videoinfo.setHeadportrait(arry1.getString(20));
						videoinfo.setNickname(arry1.getString(21));
						videoinfo.setSex(arry1.getBoolean(22));
						videoinfo.setScriptid(arry1.getString(23));
						map.put("type", "video");
						map.put("jsonData", videoinfo);
			        } else if (arry1.getInt(2) == 2) {
			        	AdvertisementInfo videoinfo = new AdvertisementInfo();
				    	videoinfo.setAdvertid(arry1.getString(0));
			          	videoinfo.setAdvertimg(arry1.getString(1));
			            videoinfo.setAdverttype(arry1.getInt(2));
			            videoinfo.setAdverturl(arry1.getString(3));
			            videoinfo.setAdverNum(arry1.getInt(4));
			            videoinfo.setColumnid(arry1.getString(5));
			            videoinfo.setColumnname(arry1.getString(6));
			            videoinfo.setSecondcover(arry1.getString(7));
			            videoinfo.setColumndesc(arry1.getString(8));
			            videoinfo.setOnofftime(arry1.getString(9));
			            videoinfo.setThemename(arry1.getString(10));
			            videoinfo.setChannelid(arry1.getString(11));
			            map.put("type", "column");
						map.put("jsonData", videoinfo);
					} else if (arry1.getInt(2) == 3) {
						AdvertisementInfo videoinfo = new AdvertisementInfo();
		            	videoinfo.setAdvertid(arry1.getString(0));
		            	videoinfo.setAdvertimg(arry1.getString(1));
		            	videoinfo.setAdverttype(arry1.getInt(2));
		            	videoinfo.setAdverturl(arry1.getString(3));
		            	videoinfo.setAdverNum(arry1.getInt(4));
		            	map.put("type", "network");
		            	map.put("jsonData", videoinfo);
					}
					
					// The map is added even when element 2 matched none of 1, 2 or 3. Such a row
					// shows up as an empty map with neither "type" nor "jsonData", so callers
					// reading "type" must allow for null.
					list1.add(map);
				}
				mapList.put("total1", list1);
			} else {
				// With a count of 0 or less the key is still stored, mapped to an empty list, so
				// getFirstGroup().get("total1") is non-null whenever the input was non-empty.
				mapList.put("total1", list1);
			}
			
			List<Map<String, Object>> list2 = new ArrayList<Map<String, Object>>();
			// Same rules as "total1": the key is required, and only a positive count reads
			// "rows2", whose rows use the same three layouts.
			int totaltwo = jsonObject.getInt("total2");
			if (totaltwo > 0) {
				JSONArray jsonArray2 = jsonObject.getJSONArray("rows2");
				for(int i=0;i<jsonArray2.length();i++){
					JSONArray arry2 = jsonArray2.getJSONArray(i);
					Map<String, Object> map = new HashMap<String, Object>();
					if (arry2.getInt(2) == 1) {
						AdvertisementInfo advertisementInfo = new AdvertisementInfo();
						advertisementInfo.setAdvertid(arry2.getString(0));
						advertisementInfo.setAdvertimg(arry2.getString(1));
						advertisementInfo.setAdverttype(arry2.getInt(2));
						advertisementInfo.setAdverturl(arry2.getString(3));
						advertisementInfo.setAdverNum(arry2.getInt(4));
						advertisementInfo.setVideoid(arry2.getString(5));
						advertisementInfo.setVideotitle(arry2.getString(6));
						advertisementInfo.setUserid(arry2.getString(7));
						advertisementInfo.setVideomp4(arry2.getString(8));
						advertisementInfo.setGpsx(arry2.getDouble(9));
						advertisementInfo.setGpsy(arry2.getDouble(10));
						advertisementInfo.setPicturejpg(arry2.getString(11));
						advertisementInfo.setDescription(arry2.getString(12));
						advertisementInfo.setUploadtime(arry2.getString(13));
						advertisementInfo.setComments(arry2.getInt(14));
						advertisementInfo.setFavorites(arry2.getInt(15));
						advertisementInfo.setViews(arry2.getInt(16));
						advertisementInfo.setCateid(arry2.getString(17));
						advertisementInfo.setVideoindex(arry2.getInt(18));
						advertisementInfo.setOnofftime(arry2.getString(19));
						advertisementInfo.setHeadportrait(arry2.getString(20));
						advertisementInfo.setNickname(arry2.getString(21));
						advertisementInfo.setSex(arry2.getBoolean(22));
						advertisementInfo.setScriptid(arry2.getString(23));
						map.put("type", "video");
						map.put("jsonData", advertisementInfo);
			        } else if (arry2.getInt(2) == 2) {
			        	AdvertisementInfo advertisementInfo = new AdvertisementInfo();
			        	advertisementInfo.setAdvertid(arry2.getString(0));
			        	advertisementInfo.setAdvertimg(arry2.getString(1));
			        	advertisementInfo.setAdverttype(arry2.getInt(2));
			        	advertisementInfo.setAdverturl(arry2.getString(3));
			        	advertisementInfo.setAdverNum(arry2.getInt(4));
			        	advertisementInfo.setColumnid(arry2.getString(5));
			        	advertisementInfo.setColumnname(arry2.getString(6));
			        	advertisementInfo.setSecondcover(arry2.getString(7));
			        	advertisementInfo.setColumndesc(arry2.getString(8));
			        	advertisementInfo.setOnofftime(arry2.getString(9));
			        	advertisementInfo.setThemename(arry2.getString(10));
			        	advertisementInfo.setChannelid(arry2.getString(11));
			        	map.put("type", "column");
			        	map.put("jsonData", advertisementInfo);
					} else if (arry2.getInt(2) == 3) {
						AdvertisementInfo advertisementInfo = new AdvertisementInfo();
		            	advertisementInfo.setAdvertid(arry2.getString(0));
		            	advertisementInfo.setAdvertimg(arry2.getString(1));
		            	advertisementInfo.setAdverttype(arry2.getInt(2));
		            	advertisementInfo.setAdverturl(arry2.getString(3));
		            	advertisementInfo.setAdverNum(arry2.getInt(4));
		            	map.put("type", "network");
		            	map.put("jsonData", advertisementInfo);
					}
					list2.add(map);
				}
				noAdvertMap.put("total2", list2);
				
			} else {
				// The key is stored even for a count of 0 or less, so a non-empty input always
				// yields a "total2" entry in secondGroup.
				noAdvertMap.put("total2", list2);
			}
		    // Success is reported only after both lists were parsed without an exception.
		    advertisementResult.setSuccess(true);
		} else {
			// For null or empty input, both groups are left as empty maps with no keys and success
			// stays false.
			advertisementResult.setSuccess(false);
		}
		advertisementResult.setFirstGroup(mapList);
        advertisementResult.setSecondGroup(noAdvertMap);
		return advertisementResult;
	}
	
	/**
	 * Declared as a non-static inner class, so an instance is created through a parser instance.
	 * Both groups share one shape: a key mapped to a list of maps with "type" and "jsonData"
	 * entries.
	 */
	public class AdvertisementResult extends JsonResult {
		Map<String, List<Map<String, Object>>> firstGroup;
		Map<String, List<Map<String, Object>>> secondGroup;


		public Map<String, List<Map<String, Object>>> getFirstGroup() {
			return firstGroup;
		}
		public void setFirstGroup(Map<String, List<Map<String, Object>>> firstGroup) {
			this.firstGroup = firstGroup;
		}
		public Map<String, List<Map<String, Object>>> getSecondGroup() {
			return secondGroup;
		}
		public void setSecondGroup(Map<String, List<Map<String, Object>>> secondGroup) {
			this.secondGroup = secondGroup;
		}
	}
}
