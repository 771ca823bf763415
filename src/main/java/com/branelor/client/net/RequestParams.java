package com.branelor.client.net;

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
    		
    		
    		
			String q = parameters.toString();
			//去掉{}
    		q = q.substring(1,q.length()-1);
    		String[] arr = q.split(",");
			StringBuilder sb =new StringBuilder();
			for(int i=0;i<arr.length;i++){
				sb.append(arr[i]);
				sb.append("&");
			}
			int endIndex = sb.toString().length()-1;
			String query1  = sb.toString().substring(0, endIndex);
			query = query1;
    	}
    }

}
