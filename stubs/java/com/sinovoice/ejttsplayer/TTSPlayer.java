// Stands in for SinoVoice's TTS engine player TTSPlayer: there is no speech engine here; play logs the
// text it would speak (tag "TTSPlayer"), the status is always 0 (idle) and the other members do nothing.
package com.sinovoice.ejttsplayer;

import android.util.Log;

import com.sinovoice.ejtts.LongInt;

public class TTSPlayer {

	/** 合成器，状态始终为 0（空闲） */
	public static class Synthesizer {
		public int getStatus() {
			return 0;
		}
	}

	private final Synthesizer mSynthesizer = new Synthesizer();

	/** 句柄固定为 1 */
	public int init(String cnLib, String enLib, String dmLib, LongInt handle) {
		handle.nValue = 1;
		return 0;
	}

	public int setParam(int id, int value, long handle) {
		return 0;
	}

	public void setPlayMode(int mode) {
	}

	/** 状态始终为 0（空闲） */
	public int getStatus(LongInt status, long handle) {
		status.nValue = 0;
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
		return 0;
	}

	public int stop(int flag, long handle) {
		return 0;
	}

	public int end(long handle) {
		return 0;
	}

	public void changeTTSPlayerVolume(boolean isMax) {
	}
}
