/*
 * Splits a caller's parameter map into control fields and a form-encoded query string for
 * HttpTask. The keys requestType and requestFile and the request-prefixed SFTP settings are copied
 * into fields and removed from the passed map, so the caller's map is changed.
 */
package com.branelor.client.net;

import android.net.Uri;

import java.io.File;
import java.util.Map;

/**
 * 请求参数
 *
 */
public class RequestParams {
	/** 请求类型 */
	public int requestType = 0;
	
	/** 请求参数 */
	public String query;
	
	/** 请求文件 */
	public File requestFile;
	
	/** sFTP服务器域名或IP */
	public String hostName;
	
	/** sFTP服务器登录名 */
	public String userName;
	
	/** sFTP服务器登录密码 */
	public String password;
	
	/** sFTP服务器存放文件路径 */
	public String remotePath;
	
    /**
     * A null map leaves every field at its default, including a null query; a control key whose
     * value has the wrong type throws ClassCastException at the cast.
     */
    public RequestParams(Map parameters) {
    	if (null != parameters) {
    		if (parameters.containsKey("requestType")) {
    			requestType = (Integer) parameters.get("requestType");
    			parameters.remove("requestType");
    		}
    		
    		if (parameters.containsKey("requestFile")) {
    			requestFile = (File) parameters.get("requestFile");
    			parameters.remove("requestFile");
    		}
    		
    		if (parameters.containsKey("requesthostName")) {
    			hostName = (String) parameters.get("requesthostName");
    			parameters.remove("requesthostName");
    		}

    		if (parameters.containsKey("requestuserName")) {
    			userName = (String) parameters.get("requestuserName");
    			parameters.remove("requestuserName");
    		}
    		
    		if (parameters.containsKey("requestpassword")) {
    			password = (String) parameters.get("requestpassword");
    			parameters.remove("requestpassword");
    		}
    		
    		if (parameters.containsKey("requestremotePath")) {
    			remotePath = (String) parameters.get("requestremotePath");
    			parameters.remove("requestremotePath");
    		}
    		
    		
    		
			StringBuilder sb =new StringBuilder();
			for (Object o : parameters.entrySet()) {
				Map.Entry e = (Map.Entry) o;
				// Only values are percent-encoded; keys are written as given and joined by & in
				// the map's iteration order. For example, {requestType=2, a="x y"} gives
				// requestType 2 and query "a=x%20y", while a map with only control keys gives an
				// empty query.
				sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append("=").append(Uri.encode(String.valueOf(e.getValue())));
			}
			query = sb.toString();
    	}
    }

}
