// Stands in for SinoVoice's TTS engine class LongInt: a long passed by reference (handles, status).
package com.sinovoice.ejtts;

public class LongInt {
	public long nValue;
}
