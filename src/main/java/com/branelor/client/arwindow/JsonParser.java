/*
 * Posts form-encoded parameters to a URL, reads the whole response body as UTF-8 text and parses
 * it into a JSONObject. A failure while sending, reading or parsing is logged and gives null
 * instead of an exception, so callers must check the result.
 */
package com.branelor.client.arwindow;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser
{
	
	public static JSONObject getJSONFromUrl(String url, List<NameValuePair> params)
	{
		
		InputStream is = null;
		JSONObject jObj = null;
		String json = "";
		// Any request failure clears this flag, so the read and parse steps are skipped and null
		// is returned.
		boolean approved = true;

		// Making HTTP request
		try
		{
			// defaultHttpClient
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(url);
			
			// The parameters are sent in the request body as form-encoded pairs; this constructor
			// can throw the UnsupportedEncodingException caught below.
			httpPost.setEntity(new UrlEncodedFormEntity(params));
			
			HttpResponse httpResponse = httpClient.execute(httpPost);
			HttpEntity httpEntity = httpResponse.getEntity();
			is = httpEntity.getContent();
			
		} catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
			approved = false;
		} catch (ClientProtocolException e)
		{
			e.printStackTrace();
			approved = false;
		} catch (IOException e)
		{
			e.printStackTrace();
			approved = false;
		}
		
		if(approved)
		{
			try
				{
					BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
					StringBuilder sb = new StringBuilder();
				
				String line = null;
				while ((line = reader.readLine()) != null)
				{ 
					// Each line gets a newline appended, so the text keeps its line breaks and
					// always ends with one.
					sb.append(line + "\n"); 
				}
				is.close();
            
				json = sb.toString();
				DebugLog.LOGD("JSON: " + json);
			} 
			catch (Exception e)
			{
				DebugLog.LOGE("Buffer error converting result " + e.toString());
				return jObj;
			}
        
			// try parse the string to a JSON object
			try
			{
				// A body that is not a JSON object, such as a bare array or empty text, throws
				// here and leaves jObj null.
				jObj = new JSONObject(json);
			} catch (JSONException e)
			{
				DebugLog.LOGE("Error parsing data " + e.toString());
			} 
		}
		// return JSON object
		return jObj;
		
	}
}
