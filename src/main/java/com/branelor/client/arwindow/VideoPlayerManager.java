/*
 * Keeps a list of VideoPlayer objects and routes playback calls to them by Id or by list position.
 * initializePlayers fills the list with players whose Id is their loop index, while CreatePlayer
 * appends an initialized player without setting an Id. updateRequestInfoForPlayer stores movie
 * names in a five-slot array, and setLoadingInfo and updatePlayerVideoSource read those names back
 * for the first player in the list. loadRequestedVideoToPlayer records the first texture id, which
 * updatePlayerVideoSource later passes on. After release nulls the list and the name array, every
 * method here throws NullPointerException.
 */
package com.branelor.client.arwindow;

import android.app.Activity;

import java.util.Iterator;
import java.util.Vector;

public class VideoPlayerManager 
{
	private int mMaxMovieCount = 5;
	/**
	 * Sized from mMaxMovieCount when the object is built, so it has five slots; a videoId outside
	 * 0 to 4 makes the array access throw.
	 */
	private String[] mMovNameList = new String[mMaxMovieCount];
	private Vector mPlayerList;
	/**
	 * Stays -1 until loadRequestedVideoToPlayer copies playerTextureId[0] into it.
	 */
	private int mVideoTexId;
	
	public VideoPlayerManager()
	{
		mPlayerList = null;
		mVideoTexId = -1;
		mPlayerList = new Vector();		
	}	
	
	/**
	 * Returns true only when initialize succeeds. A false result or an exception leaves the list
	 * unchanged, and the exception message is only logged.
	 */
	public boolean CreatePlayer(String path,int videoIdx,Activity act) 
	{
		boolean ret = false;
		
		try
		{
			VideoPlayer vp = new VideoPlayer();
			if (vp.initialize(path, videoIdx,act, 0, false))
			{
				ret = true;
        		mPlayerList.add(vp);
            }
			else
				ret = false;
		}
		catch(Exception ex)
		{
			DebugLog.LOGE(ex.getMessage());
			ret = false;
		}		
		
		return ret;
	}
	
	/**
	 * Scans in list order and returns the first player whose Id matches, or null when none does;
	 * pause checks for that null.
	 */
	public VideoPlayer getPlayer(int playerId)
	{
		VideoPlayer res = null;			
		
		Iterator it = mPlayerList.iterator();
		while(it.hasNext())
		{
			VideoPlayer vp = (VideoPlayer)it.next();
			if (vp.Id == playerId)
			{
				res = vp;
				break;
			}
		}
		
		return res;
    }
	
	public int getPlayerCount()
	{
		return mPlayerList.size();
	}
	
	/**
	 * Ids run from 0 to maxMovieCount-1 whatever the list already holds, so Id equals list
	 * position only when the list starts empty; calling twice gives duplicate Ids, and getPlayer
	 * then returns the earlier player.
	 */
	public void initializePlayers(int maxMovieCount,Activity act)
	{
		for(int i=0; i<maxMovieCount; i++)
        {
            VideoPlayer vp = new VideoPlayer();
            vp.init();
            vp.setActivity(act);
            
            mPlayerList.add(vp);
            
            vp.Id = i;
        }
	}
	
	/**
	 * With bTexOnly set, the valid player at position i takes playerTextureId[i], so the array
	 * needs an entry for each such position; index 0 is read at the end in every case.
	 */
	public void loadRequestedVideoToPlayer(boolean bTexOnly, int[] playerTextureId)
	{		
		for (int i = 0; i < mPlayerList.size(); i++)
        {
            VideoPlayer player = (VideoPlayer) (mPlayerList.get(i));
            VideoPlayer.PlayingInfo info = player.getInfo();
            
            if (info.IsValid)
            {
                if (bTexOnly)
                {
                	// If the texture cannot be attached, the request falls back to FULLSCREEN;
                	// otherwise it becomes ON_TEXTURE_FULLSCREEN.
                	if (!player.setSurfaceTexture(playerTextureId[i]))
                        player.getInfo().RequestType = VideoPlayerHelper.MEDIA_TYPE.FULLSCREEN;
                    else
                        player.getInfo().RequestType = VideoPlayerHelper.MEDIA_TYPE.ON_TEXTURE_FULLSCREEN;
                }
                if (player.getInfo().Requested)
                {
                    player.load(info.MovieName, info.RequestType,info.PlayImmediately,info.SeekPosition);
                    // Clearing the flag stops later passes from loading the same movie again until
                    // setLoadingInfo sets it once more.
                    info.Requested = false;
                }
            }
        }
		
		mVideoTexId = playerTextureId[0];		
	}
	
	public void pause(int playerId)
	{
		VideoPlayer player = getPlayer(playerId);
		
		if (player != null)
			player.pause();
	}
	
	/**
	 * Pauses every player except the one with the given Id, and only those that can play on a
	 * texture.
	 */
	public void pauseAll(int playerId)
	{
		for (VideoPlayer player : (Vector<VideoPlayer>)mPlayerList)
        {
            if (player.Id != playerId && player.canPlayOnTexture())
                player.pause();
        }
	}
	
	public void release()
	{		
		for (VideoPlayer player : (Vector<VideoPlayer>)mPlayerList)
        {
			player.deinit();
        }
        mPlayerList.clear();
        mPlayerList = null;
        mMovNameList = null;		
	}
	
	/**
	 * Prepares the first player to load the name in slot 0 from position 0 on the next
	 * loadRequestedVideoToPlayer pass.
	 */
	public void setLoadingInfo()
	{				
		VideoPlayer player = (VideoPlayer) (mPlayerList.get(0));
        VideoPlayer.PlayingInfo info = player.getInfo();        

        info.MovieName = mMovNameList[0];
        info.Requested = true;
        info.IsValid = true;
        info.SeekPosition = 0;
	}
	
	public void setPlayerVideoTex(int nTex)
	{
		VideoPlayer player = (VideoPlayer) (mPlayerList.get(0));
        player.setSurfaceTexture(nTex);
	}
	
	/**
	 * Stops the first player, then points it at the name in slot videoId; if
	 * loadRequestedVideoToPlayer has not run, the texture id passed is -1.
	 */
	public void updatePlayerVideoSource(int videoId)
	{
		VideoPlayer player = (VideoPlayer) (mPlayerList.get(0));
		VideoPlayer.PlayingInfo info = player.getInfo();
		info.MovieName = mMovNameList[videoId];
		player.stop();
		player.updateVideoDataSource(mMovNameList[videoId],mVideoTexId);
	}
	
	/**
	 * Stores movieName in slot videoId, where setLoadingInfo and updatePlayerVideoSource read it.
	 */
	public void updateRequestInfoForPlayer(int videoId, int playerId, String movieName, int seekPos, boolean isPlayImmediately)
	{
		mMovNameList[videoId] = movieName;				
	}
}
