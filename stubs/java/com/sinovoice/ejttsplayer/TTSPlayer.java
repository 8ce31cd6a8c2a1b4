// Stands in for SinoVoice's TTS engine player TTSPlayer: there is no speech engine here; play logs the
// text it would speak (tag "TTSPlayer") and the other members only keep plain state.
package com.sinovoice.ejttsplayer;

import android.util.Log;

import com.sinovoice.ejtts.LongInt;

import java.util.HashMap;
import java.util.Map;

public class TTSPlayer {

	/** 合成器，只保存状态 */
	public static class Synthesizer {
		private int mStatus;

		public int getStatus() {
			return mStatus;
		}
	}

	private final Synthesizer mSynthesizer = new Synthesizer();
	private final Map<Integer, Integer> mParams = new HashMap<Integer, Integer>();
	private int mPlayMode;
	private boolean mMaxVolume;

	/** 句柄固定为 1 */
	public int init(String cnLib, String enLib, String dmLib, LongInt handle) {
		handle.nValue = 1;
		return 0;
	}

	public int setParam(int id, int value, long handle) {
		mParams.put(id, value);
		return 0;
	}

	public void setPlayMode(int mode) {
		mPlayMode = mode;
	}

	/** 状态始终为 0（空闲） */
	public int getStatus(LongInt status, long handle) {
		status.nValue = mSynthesizer.mStatus;
		return 0;
	}

	public int play(String text, Object listener, long handle) {
		Log.i("TTSPlayer", text);
		return 0;
	}

	public Synthesizer getSynthesizer() {
		return mSynthesizer;
	}

	public int resume(long handle) {
		mSynthesizer.mStatus = 0;
		return 0;
	}

	public int stop(int flag, long handle) {
		mSynthesizer.mStatus = 0;
		return 0;
	}

	public int end(long handle) {
		mSynthesizer.mStatus = 0;
		return 0;
	}

	public void changeTTSPlayerVolume(boolean isMax) {
		mMaxVolume = isMax;
	}
}
