/*
 * Wraps a single TTSPlayer and its LongInt handle. init builds and configures the player once,
 * picking each package library from the app's lib directory if present, else from the system lib
 * directory. Every other method first checks for a player; if init failed or was never called,
 * they do nothing or return fixed values. init always returns 0, so callers cannot see from its
 * result whether setup worked.
 */
package com.bratedex.business.stpttcall.utils;

import android.content.Context;
import android.text.TextUtils;

import com.android.generic.EnvironmentUtils;
import com.android.generic.Logs;
import com.sinovoice.ejtts.LongInt;
import com.sinovoice.ejttsplayer.TTSPlayer;

import java.io.File;

class CEJTTSPlayer 
{
	private TTSPlayer mTTSPlayer = null;
	private static final String LOG_TAG = "EJTTSPlayer:";
	private LongInt mHandle = null;
	
	/**
	 * Passed to setParam as the value for parameter id 1 during init.
	 */
	public static final int NAV_VOICE_SPEED = 5191;
	private Context mContext;
	
	public int init(Context context)
	{
		mContext = context;
		// Setup runs only on the first call; later calls just replace mContext and keep the
		// existing player.
		if( null == mTTSPlayer )
		{
			try 
			{
				// Looks the library class up by name and returns early if the lookup throws,
				// before any TTSPlayer is constructed.
				Class<?> cEJTTSPlayer = Class.forName("com.sinovoice.ejttsplayer.TTSPlayer");
				if( cEJTTSPlayer == null )
				{
					return 0;
				}
			}
			catch( Exception ex )
			{
				return 0;
			}
			
			mTTSPlayer = new TTSPlayer();
			mHandle = new LongInt();
			
			// first search in the app's lib directory, then fall back to the system one
			String cnlib = "/data/data/" + mContext.getPackageName() + "/lib/libCNPackage.so";
			File file = new File(cnlib);
			if(file.exists())
			{
				// do nothing 
			}
			else
			{
				cnlib = "/system/lib/libCNPackage.so";
			}
			
			String enlib = null;
			String dmlib = "/data/data/" + mContext.getPackageName() + "/lib/libDMPackage.so";
			file = new File(dmlib);
			if(file.exists())
			{
				// do nothing 
			}
			else
			{
				dmlib = "/system/lib/libDMPackage.so";
			}
			
			if(TextUtils.isEmpty(cnlib) || TextUtils.isEmpty(dmlib))
			{
				return 0;
			}
			
			file = new File(cnlib);
			if( file.exists() )
			{
				try{
					 // enlib stays null here. If any call in this block throws, the player is
					 // dropped and all later methods act as if init never ran.
					 mTTSPlayer.init(cnlib, enlib, dmlib, mHandle);
					 mTTSPlayer.setParam(18, 2, mHandle.nValue);
					 mTTSPlayer.setPlayMode(1);
					
					//设置播放语速
					mTTSPlayer.setParam(1, NAV_VOICE_SPEED, mHandle.nValue);
				}
				catch( Exception ex )
				{
					mTTSPlayer = null;
				}
			}
		}
		
		return 0;
	}
	
	/**
	 * Returns 0 when there is no player; otherwise the library writes the status into a fresh
	 * LongInt, which is cast to int.
	 */
	public int getState()
	{
		if( null == mTTSPlayer )
		{
			return 0;
		}
		else
		{
			LongInt status = new LongInt();
			mTTSPlayer.getStatus(status, mHandle.nValue);
			return (int)status.nValue;
		}
	}
	
	public int playText(String speech, boolean bPreempt)
	{
		Logs.d(LOG_TAG + "playTTSText, speech = " + speech);
		// 55 is the result whenever play is not reached: no player, a call in progress, empty
		// text, text with the ding prefix, or an exception.
		int iRet = 55;
		if( null == mTTSPlayer )
		{
			return iRet;
		}
		
		try 
		{
			// 当电话进来时, 不播放TTS声音
			if(EnvironmentUtils.isCalling(mContext))
			{
				return iRet;
			}
			
			// Only with bPreempt is an utterance in state 3 stopped first; without it, no stop is
			// issued before the new text.
			if( bPreempt )
			{
				if( getState() == 3 )
				{
					stop();
				}
			}

			if (TextUtils.isEmpty(speech))
			{
				return iRet;
			}
			else {
				// 判断speech是否 "叮" 标志, 如果是, 播放叮叮声
				if(speech.startsWith("\u53ee"))
				{
					playDingWhenYawing();
				}
				else {
					// Reached only for non-empty text without the ding prefix; the library's
					// return value becomes this method's result.
					iRet = mTTSPlayer.play(speech, null, mHandle.nValue);
				}
			}
		} 
		catch (Exception e) 
		{
		}
		
		return iRet;
	}
	
	public void release()
	{
		if( null == mTTSPlayer || null == mHandle )
		{
			return;
		}
		else
		{
			// A synthesizer reporting status 4 is resumed first, so that stop and end are called
			// on a resumed synthesizer.
			if( mTTSPlayer.getSynthesizer().getStatus() == 4 )
			{
				mTTSPlayer.resume(mHandle.nValue);
			}
			
			// 停止在合成器中未合成及播放的项目
            mTTSPlayer.stop(1, mHandle.nValue);
                    
            // 释放播放器资源
            mTTSPlayer.end(mHandle.nValue);  
		}
	}
	
	public void stop()
	{
		if( null == mTTSPlayer )
		{
			return;
		}
		else
		{
			// 停止播放
			mTTSPlayer.stop(1, mHandle.nValue);
		}
	}
	
	public void changeTTSPlayerVolume(boolean isMax)
	{
		if(mTTSPlayer != null)
		{
			mTTSPlayer.changeTTSPlayerVolume(isMax);
		}
	}
	
	public void setPlayModeAsync()
	{
		if(mTTSPlayer != null)
		{
			// 设置播放模式为异步模式
			mTTSPlayer.setPlayMode(0);
		}
	}
	
	public void setPlayModeSync()
	{
		if(mTTSPlayer != null)
		{
			// 设置播放模式为同步模式
			mTTSPlayer.setPlayMode(1);
		}
	}
	
	public static void playDingWhenYawing()
	{
	}
}
