/*
 * Holds the outcome of one request built by HttpTask and turns its JSON text content into string
 * maps. toMap reads the top-level object and toList reads its "data" array, both copying key by
 * key so that every value, nested objects included, is stored as its JSON text. Parse errors are
 * printed, not thrown, so callers get null or partly filled results instead.
 */
package com.branelor.client.net;

import com.branelor.client.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络连接执行结果
 *
 */
public class HttpResult {
	/** 请求类型 */
	public int requestType;
	
	/** 响应码 */
	public int responseCode = -1;
	
	/** 返回数据长度 */
	public int contentLength = 0;
	
	/** 返回数据类型 */
	public String contentType = "";
	
	/** 返回数据字符编码 */
	public String contentEncoding = "";
	
	/** 返回数据 */
	public String content = "";
	
	/** 请求是否成功 */
	public boolean success = false;
	
	/**
	 * 将返回的json数据解释成Map
	 */
	private Map parseMap(String data) {
		JSONObject jsonContent = null;
		Map<String,String> map = null;
		try {
			// The map is created before parsing, so malformed data gives an empty map rather than
			// null.
			map = new HashMap<String,String>();
			jsonContent = new JSONObject(data);
			Iterator it = jsonContent.keys();
			while(it.hasNext()) {
				String key = String.valueOf(it.next());
				String value = jsonContent.get(key).toString();
				map.put(key, value);
			}
		} catch (JSONException e) {			
			e.printStackTrace();
		}
		return map;
	}
	
	/**
	 * 获取Map形式的数据
	 */
	public Map toMap() {
		JSONObject jsonContent = null;
		Map<String,String> map = null;
		 // Empty or null content returns null; malformed content returns the map filled up to the
		 // failing key, possibly empty.
		 if (StringUtil.isNotEmpty(content)) {
				map = new HashMap<String,String>();
				try {
					jsonContent = new JSONObject(content);
					Iterator it = jsonContent.keys();
					while(it.hasNext()) {
						String key = String.valueOf(it.next());
						String value = jsonContent.get(key).toString();
						map.put(key, value);
					}
				} catch (JSONException e) {			
					e.printStackTrace();
				}
		 } 	
		return map;
	}
	
	/**
	 * 获取列表形式的数据
	 */
	public List toList() {
		JSONObject jsonContent = null;
		JSONArray jsonArr = null;
		List<Map> list = null;
		if (StringUtil.isNotEmpty(content)) {
			try {
				jsonContent = new JSONObject(content);
				jsonArr = jsonContent.getJSONArray("data");
				// A missing "data" key throws and leaves null, and an empty array also gives null
				// rather than an empty list; e.g. {"data":[{"id":1}]} yields one map {id="1"}.
				if ((jsonArr != null) && (jsonArr.length() > 0)) {
					list = new ArrayList<Map>();
					for(int i = 0; i < jsonArr.length(); i++){
						Map map = parseMap(jsonArr.getString(i));
						if(map != null) {
							list.add(map);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}
}
