/*
 * Runs one client request on a worker thread: it optionally uploads params.requestFile over SFTP,
 * then POSTs the form-encoded params.query to the server and posts an HttpResult to the handler
 * with what=0. The constructor encodes the query once into requestBytes, and run() chooses between
 * upload-then-request and request only. On each attempt requestWithRetry calls openConnection,
 * configureConnection, writeRequestBody and readResponse in that order. Those helpers share state
 * through fields (connection, responseCode, responseBody and the headers), which buildResult
 * finally copies out.
 */
package com.branelor.client.net;

import android.os.Handler;
import android.util.Log;

import com.branelor.client.arwindow.SFtpManager;
import com.branelor.client.util.StringUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;

/**
 * 网络连接任务线程
 *
 */
public class HttpTask implements Runnable{
    /** 连接请求参数 */
    private RequestParams params;

    /** 任务执行结果handler */
    private Handler handler;
    
    /** 连接超时设定 */
    private int connectTimeout = 5000;   
    
    /** 读取超时设定 */
    private int readTimeout = 5000;   
    
    /** 数据读取缓冲大小 */
    private int bufferSize = 512;   
    
    /** 响应码 */
    private int responseCode = -1;
    
    /** Http连接 */
    private HttpURLConnection connection = null;   
    
    /** 请求数据 */
    private byte[] requestBytes = null;  
    
    /** 请求成功与否标志 */
    private boolean success = false;  
    
    /** header:Content-Length */
    private int contentLength;
    
    /** header: content type */
    private String contentType;
    
    /** header: content encoding */
    private String contentEncoding;
    
    /** 返回数据 */
    private String responseBody;
    
    /** 返回数据结果 */
    private HttpResult result;
    
    /**
     * 网络连接任务线程构造
     * @param handler 任务执行结果handler
     * @param params 请求参数
     */
    public HttpTask(Handler handler,RequestParams params) {
        this.params = params;
        this.handler = handler;
        // The query bytes are built once here, so every retry sends the same body; if params.query
        // is null, no body is written.
        initRequestBody();
    }

    /**
     * 执行任务
     */
    @Override
    public void run() {
    	//如果请求文件存在
        if (params.requestFile != null) {
        	//上传成功
        	if(uploadFile()) {
        		requestWithRetry();
        	//上传失败
        	} else {
        		result = new HttpResult();
        		// 1000 lies outside HTTP status codes, so the handler can tell an upload failure
        		// from a server reply; every other field keeps the HttpResult defaults, such as
        		// success false and empty content.
        		result.responseCode = 1000;//自定义的上传失败
        		handler.sendMessage(handler.obtainMessage(0, result));
        	}
        //如果请求参数数据存在
        } else {
        	requestWithRetry();
        }
    }


	/**
	 * HTTP连接
	 */
    private HttpURLConnection openConnection() throws IOException, MalformedURLException{  
    	//服务端主页文件，处理app端的请求
        String urlPath = System.getProperty("branelor.server", "http://apps.app-server.example/index.php");  
        // The server address comes from the branelor.server system property, with a built-in
        // default; Proxy.NO_PROXY bypasses any configured proxy.
        URL url = new URL(urlPath);  
        HttpURLConnection connection = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);  
        return connection;  
    }  
	
	/**
	 * HTTP连接配置
	 */
    private void configureConnection(HttpURLConnection connection) throws ProtocolException {	   
        // setDoOutput must be set before connect() so that writeRequestBody can open the output
        // stream; the form-urlencoded content type matches the query built by RequestParams.
        connection.setDoOutput(true);   
        connection.setDoInput(true);   
        connection.setRequestMethod("POST");   
        connection.setUseCaches(false);   
        connection.setReadTimeout(readTimeout);      
        connection.setConnectTimeout(connectTimeout);     
        connection.setRequestProperty("Connection", "Keep-Alive");   
        connection.setRequestProperty("Charset", "UTF-8");   
        connection.setInstanceFollowRedirects(true);   
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded"); 
    }
    
	/**
	 * 上传文件，最多尝试3次
	 */
	private boolean uploadFile() {
		// count starts at 1 and grows after each attempt, so there are at most three uploads: the
		// attempts leave count at 2, 3, then 4, which ends the loop; a success exits early.
		int count = 1 ;
		boolean uploadFlag = false;
		SFtpManager sftpManager;
		
		//如果传入用户名密码
		if(StringUtil.isNotEmpty(params.hostName) && StringUtil.isNotEmpty(params.userName) && StringUtil.isNotEmpty(params.password)) {
			// Custom credentials are used only when host, user and password are all non-empty;
			// otherwise the default constructor's settings apply.
			sftpManager = new SFtpManager(params.hostName,params.userName,params.password);
		//如果没传入用户名密码
		} else {
			//用默认用户名密码
			sftpManager = new SFtpManager();
		}
		do{
			//文件上传到指定路径
			if(StringUtil.isNotEmpty(params.remotePath)) {
				uploadFlag = sftpManager.upLoadFile(params.requestFile, params.remotePath);
			//文件上传到Home目录下
			} else {
				uploadFlag = sftpManager.upLoadFile(params.requestFile);
			}
			count++;
		}while((!uploadFlag) && (count <= 3));
	     return uploadFlag;			
	}
	
	/**
	 * 连接重试
	 * 
	 */
	private void requestWithRetry() {    
		int count = 0 ;
		// The loop ends once a non-empty body has been read or after five attempts (count 0 to 4);
		// an error status whose input stream throws leaves the body empty and is retried.
		while (((responseBody == null) || ("".equals(responseBody))) && count < 5) {
			try {
				connection = openConnection();  
				configureConnection(connection);
				connection.connect();
				writeRequestBody();
				success = readResponse();
		    } catch (MalformedURLException e) {
		        e.printStackTrace();
		    } catch(SocketTimeoutException e){
		    	//等待1秒后接着处理
		    	try {
					// On a timeout it waits one second before the next attempt and records 408, so
					// a final failure reports a timeout.
					Thread.sleep(1000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
		    	//请求超时
		    	responseCode = HttpURLConnection.HTTP_CLIENT_TIMEOUT;
		    	e.printStackTrace();
		    }catch (UnknownHostException e) {
		    	//服务器响应出错
		    	responseCode = HttpURLConnection.HTTP_NOT_FOUND;
		    	e.printStackTrace();
		    } catch (ProtocolException e) {
		        e.printStackTrace();
		    } catch (IOException e) {
		        e.printStackTrace();
		    } finally {
		    	// The connection is released and cleared after every attempt, whether it succeeded
		    	// or threw, so the next attempt opens a fresh one.
		    	if (connection != null) {
		    		connection.disconnect();
		    		connection = null;
		    	}
		    }
			if (count > 0) {
				Log.i("tag","连接失败，重试"+ responseBody);
			}		
			count ++;
		}
		// buildResult runs even when all attempts failed, so the handler always gets exactly one
		// message with what=0.
		result = buildResult(responseBody);
		handler.sendMessage(handler.obtainMessage(0,result));
	}
	
	/**
	 * 读取服务器返回数据
	 */
    private boolean readResponse() {   
    	//获取服务器返回的响应码
    	try {
    		// A failure here returns false before the headers are read, which leaves
    		// contentLength, contentType and contentEncoding as they were after any earlier
    		// attempt.
    		responseCode = connection.getResponseCode();   	    	   	    	   	    	
    	} catch (Exception e) {
    		e.printStackTrace();
    		return false;
    	}

    	contentLength = connection.getContentLength();
    	contentType = connection.getContentType(); 
    	contentEncoding = connection.getContentEncoding();
    	//如果没有指定编码方式，就用UTF-8
    	contentEncoding = ((contentEncoding !=null ) && (contentEncoding.trim().length() > 0))?contentEncoding:"UTF-8";
    	   	
    	StringBuffer buffer = new StringBuffer();   
    	    
    	//页面中的每行字符串
    	String line = null;
    	BufferedReader reader = null;
    	
    	try {
    		reader = new BufferedReader(new InputStreamReader(connection.getInputStream(),"UTF-8"), bufferSize);   
    		while ((line = reader.readLine()) != null) {   
    			// Each line gets a trailing newline, so a one-line reply "ok" is stored as "ok\n".
    			buffer.append(line).append("\n");   
    		}  
    	} catch (UnsupportedEncodingException e) {
    		e.printStackTrace();
    		return false;
    	} catch (IOException e) {   
    		e.printStackTrace();   
    		 return false; 
    	} finally {   
    		if (reader != null) {   
    			try {   
    				reader.close();   
    			} catch (IOException e) {   
    				e.printStackTrace();   
    			}   
    		}
    		// responseBody is overwritten only by a non-empty read, which is what ends the retry
    		// loop; the return value says whether this attempt produced text.
    		if(!buffer.toString().equals("")) {
    			responseBody = buffer.toString();
    	    	Log.i("tag", "取数据结构：" + responseBody);
    		}
    	}    
    	return !buffer.toString().equals("");    	
    }   
	
	/**
	 * 向服务器写入要请求的数据
	 */
    private void writeRequestBody() throws IOException {   
        // Nothing is written when requestBytes is null or empty, so the POST then carries no body.
        if ((requestBytes != null) && (requestBytes.length > 0)) {     	   	
        	OutputStream outputStream = connection.getOutputStream(); 
            outputStream.write(requestBytes);
            outputStream.flush();   
            outputStream.close();   
        }
    }  
    
    
    /**
     * 构造请求数据
     */
    private void initRequestBody() {
    	try {
    		if(params.query != null) { 
    			Log.i("tag", "请求数据：" + params.query);
    			requestBytes = params.query.getBytes("UTF-8");
    		} 
    	} catch (UnsupportedEncodingException e) {
    		requestBytes = null;
    		e.printStackTrace();   
    	}
    }
    
    /**
     * 获取执行结果
     * @param responseBody
     * @return HttpResult
     */
    private HttpResult buildResult(String responseBody) {
    	HttpResult result = new HttpResult();
    	result.success = success;
    	result.requestType = params.requestType;
    	result.responseCode = responseCode;
    	// Values come from the fields (the argument passed in is the same responseBody), and null
    	// strings become "" so callers can test content without a null check.
    	result.content = null != this.responseBody ? this.responseBody : "";
    	result.contentEncoding = null != this.contentEncoding ? this.contentEncoding : "";
    	result.contentLength = contentLength;
    	result.contentType = null != this.contentType ? this.contentType : "";
    	return result;
    }    
}
