/*
 * Static front over one shared CEJTTSPlayer. initPlayer builds it once; every other call returns 0
 * or does nothing while it is absent.
 */
package com.bratedex.business.stpttcall.utils;

import android.content.Context;

public class CTTSPlayer 
{
	static private CEJTTSPlayer mTTSPlayer = null;
	public static void initPlayer(Context context) 
	{
		if( mTTSPlayer == null ){
			try 
			{
				mTTSPlayer = new CEJTTSPlayer();
				mTTSPlayer.init(context);
			}
			catch( Exception ex )
			{
				mTTSPlayer = null;
			}
		}
	}

	public static int getTTSState()
	{
		return mTTSPlayer == null ? 0 : mTTSPlayer.getState();
	}
	
	public static int playTTSText(String speech, int bPreempt)
	{
		// Any nonzero bPreempt counts as true.
		return mTTSPlayer != null ? mTTSPlayer.playText(speech, bPreempt != 0) : 0;
	}

	public static void stopTTS()
	{
		if( mTTSPlayer != null )
		{
			mTTSPlayer.stop();
		}
	}
	
	static public void setPhoneIn(boolean bCalling)
	{
	}
	
	public static void releaseTTSPlayer()
	{
		// Clearing the reference lets a later initPlayer build and set up a fresh player.
		if( mTTSPlayer != null )
		{
			mTTSPlayer.release();
			mTTSPlayer = null;
		}
	}
}
