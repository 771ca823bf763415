/*
 * Wraps a JSch SFTP connection for uploading, downloading and inspecting remote files.
 * startSession opens the SSH session and SFTP channel, which every other method reaches through
 * shared fields, and closeSession disconnects and clears them. The upload methods open and close a
 * session themselves. downloadFile, getFileSize, listDir and changeDir expect the caller to have
 * started one already. System properties can override the host and port at connect time.
 */
package com.branelor.client.arwindow;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpATTRS;
import com.jcraft.jsch.SftpException;
import com.jcraft.jsch.SftpProgressMonitor;
import com.branelor.client.util.ImageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.Vector;

public class SFtpManager
{
	private JSch mJSch = new JSch();
	private Session mConnSession = null;
	private ChannelSftp mSftpChannel = null;
	
	private String mHostName = "sftp.example";
	private String mUserName = "<USERNAME>";
	private String mPassword = "<PASSWORD>";
	private int mPortNum = 22;
	
	public SFtpManager()
	{
	}
	
	public SFtpManager(String hostName, String userName, String password)
	{
		this.mHostName = hostName;
		this.mUserName = userName;
		this.mPassword = password;
	}
	
	public SFtpManager(String hostName, String userName, String password, int portNum)
	{
		this.mHostName = hostName;
		this.mUserName = userName;
		this.mPassword = password;
		this.mPortNum = portNum;
	}
	
	/**
	 * Uploads into the channel's current remote directory under the name ImageUtils gives the
	 * file. Unlike upLoadFile it neither opens nor closes the session, and its only caller uses it
	 * between startSession and closeSession.
	 */
	private boolean upLoadFiles(File file)
	{
		boolean uploaded = true;
		
		try
		{
			FileInputStream fis = new FileInputStream(file);
			try
			{
				mSftpChannel.put(fis, ImageUtils.getFileName(file));
			}
			finally
			{
				fis.close();
			}
		}
		catch (Exception e)
		{
			uploaded = false;
			e.printStackTrace();
		}
		
		return uploaded;
	}
	
	public boolean changeDir(String dir)
	{
		boolean dirchanged = false;
		
		if(mSftpChannel != null)
		{
			try
			{
				// The "./" prefix makes the path relative to the current remote directory, so
				// repeated calls go further down.
				mSftpChannel.cd("./" + dir);
				dirchanged = true;
			}
			catch (SftpException e)
			{
				e.printStackTrace();
			}
		}
		return dirchanged;
	}
	
	public void closeSession()
	{
		if(mConnSession != null)
		{
			mConnSession.disconnect();
		}
		
		// Both fields are cleared even when no session existed, so the next startSession always
		// builds a new session and channel.
		mConnSession = null;
		mSftpChannel = null;
	}
	
	public void downloadFile(String remoteFileName, String localFileName, SftpProgressMonitor monitor) 
	{
		try
		{
			mSftpChannel.get(remoteFileName, localFileName, monitor);
		}
		catch (SftpException e)
		{
			e.printStackTrace();
			// The failure is rethrown unchecked with only its message, so callers see a
			// RuntimeException instead of an SftpException.
			throw new RuntimeException(e.getMessage());
		}
	}
	
	public long getFileSize(String remoteFile)
	{
		// -1 is returned when the stat call fails, for example when the remote file is missing.
		long fileSize = -1;
		try
		{
			fileSize = mSftpChannel.stat(remoteFile).getSize();
		}
		catch (SftpException e)
		{
			e.printStackTrace();
		}
		return fileSize;
	}
	
	public void listDir(String dir)
	{
		try
		{
			DebugLog.LOGD("Local working directory: " + mSftpChannel.lpwd());

			@SuppressWarnings("unchecked")
			Vector<ChannelSftp.LsEntry> list = mSftpChannel.ls(dir);
			if(list!=null)
			{
				for(int i=0; i<list.size(); i++)
				{
					Object obj = list.elementAt(i);
					if(obj instanceof ChannelSftp.LsEntry)
					{
						ChannelSftp.LsEntry entry = (ChannelSftp.LsEntry) obj;
						
						DebugLog.LOGD("Name: " + entry.getFilename() + " " + "Size: " + entry.getAttrs().getSize());
						
						
						// Each entry is looked up again by its full path, and the result is only
						// logged.
						SftpATTRS sftpAttr =mSftpChannel.stat(dir + "/" + entry.getFilename());
						
						DebugLog.LOGD("Stat: " + sftpAttr);
					}
				}
			}
		}
		catch (SftpException e)
		{
			e.printStackTrace();
		}
	}
	
	public void setConnInfo(String hostName, String userName, String password, int portNum)
	{
		this.mHostName = hostName;
		this.mUserName = userName;
		this.mPassword = password;
		this.mPortNum = portNum;
	}
	
	public boolean startSession()
	{
		boolean connected = false;
		
		// If a session is already held, this returns false without reconnecting, so upLoadFile
		// uploads nothing unless closeSession ran first.
		if(mConnSession == null)
		{
			
			try
			{
				// When the branelor.sftp.host and branelor.sftp.port system properties are set,
				// they take precedence over the configured host and port.
				mConnSession = mJSch.getSession(mUserName, System.getProperty("branelor.sftp.host", mHostName), Integer.getInteger("branelor.sftp.port", mPortNum));
				
				// The server's host key must be listed in the known hosts file (OpenSSH's format).
				mJSch.setKnownHosts(System.getProperty("branelor.sftp.knownhosts", "~/.ssh/known_hosts"));
				java.util.Properties config = new java.util.Properties(); 
				// With strict checking, connect throws a JSchException when the server's key is
				// not in the known hosts file, and the catch below then drops the session.
				config.put("StrictHostKeyChecking", "yes");
				mConnSession.setConfig(config);
						
				mConnSession.setPassword(mPassword);
				mConnSession.connect();
				
				Channel channel = mConnSession.openChannel("sftp");
				channel.connect();
				mSftpChannel = (ChannelSftp)channel;
				
				connected = true;
			}
			catch (JSchException e)
			{
				e.printStackTrace();
				mConnSession = null;
			}
		}
		return connected;
	}
	
	public boolean upLoadFile(File file)
	{
		boolean uploaded = false;
		
		try
		{
			if(startSession())
			{
				FileInputStream fis = null;
				try
				{
					fis = new FileInputStream(file);
					mSftpChannel.put(fis, ImageUtils.getFileName(file));
					
					uploaded = true;
				}
				finally
				{
					// The session is closed before the input stream, whether or not put succeeded.
					closeSession();
					if(fis != null)
						fis.close();
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return uploaded;
	}
	
	public boolean upLoadFile(File file, String dir)
	{
		boolean dirchanged = false;
		boolean filesUploaded = false;
		
		if(startSession())
		{
			dirchanged = changeDir(dir);
			// The upload is tried only after the directory change succeeds, and the session is
			// closed either way.
			filesUploaded = dirchanged && upLoadFiles(file);
			closeSession();
		}
		
		return (dirchanged && filesUploaded);
	}
}
