/*
 * Dispatches a JSON string to the parser class named by a JsonAction, found and called through
 * reflection. The class is loaded by name and created with its no-argument constructor. Its public
 * methods are then scanned for the first one taking a single String and declared to return
 * JsonResult, which is invoked with the JSON. The method is static synchronized, so calls from all
 * threads run one at a time.
 */
package com.wellabex.android.common.json;

import android.text.TextUtils;

import com.wellabex.android.common.net.ActionOfRequst;
import com.wellabex.android.utils.Log;

import java.lang.reflect.Method;

import org.json.JSONException;

public class JsonParser {
	
	private static String TAG = JsonParser.class.getName();
	/**
	 * 通过反射调用 jsonAction 指定的解析类中参数为 String、返回 JsonResult 的方法
	 */
	public static synchronized JsonResult parseJson(String json, ActionOfRequst.JsonAction jsonAction)
			throws JSONException {

		// Empty input is rejected up front with a JSONException instead of being handed to a
		// parser.
		if (TextUtils.isEmpty(json))
			throw new JSONException("json is null");
		String clzName = jsonAction.getClzName();
		
		try {
			Class<?> clz = Class.forName(clzName);//Class.forName(实现类)

			Object newInstance = clz.newInstance();
			Method[] methods = clz.getMethods();
			for (Method method : methods) {
				Class<?>[] paramTypes = method.getParameterTypes();
				for (Class<?> param : paramTypes) {
					Class<?> returnType = method.getReturnType();
					
					// The return type is matched by exact class name, so a method declared to
					// return a JsonResult subclass would not be chosen.
					if (1 == paramTypes.length
							&& "java.lang.String".equals(param.getName())
							&& "com.wellabex.android.common.json.JsonResult"
									.equals(returnType.getName())) {
						// json串转化成一个个实体类
						return (JsonResult) method.invoke(newInstance, json);
					}
				}
			}
		} catch (ClassNotFoundException e) {
			Log.d(TAG, String.format("Class %s NO Found", clzName), e);
		} catch (Exception e) {
			// Catches failures in instantiation and invocation. A JSONException thrown by the
			// parser arrives wrapped in InvocationTargetException, so it is printed here and
			// parseJson returns null instead of rethrowing it.
			e.printStackTrace();
		}

		// Also returned when no method matches, or when the matched parser itself returned null.
		return null;
	}


}
