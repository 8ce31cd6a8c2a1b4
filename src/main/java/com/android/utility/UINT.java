/*
 * Keeps a number in a long and hands out its low four bytes as a big-endian array, next to plain
 * long accessors.
 */
package com.android.utility;

import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class UINT {

    /**
     * Only the low 32 bits of this value reach getBytes; anything above them is dropped there.
     */
    long mValue = 0;

    public long getLong() {
        return mValue;
    }
    public void setLong(long value) {
        mValue = value;
    }

    public byte[] getBytes() {
        try {
            ByteBuffer byteBuffer = ByteBuffer.allocate(8);
            byteBuffer.putLong(mValue);
            byte[] array = new byte[4];
            ((Buffer) byteBuffer).position(4);
            byteBuffer.get(array);
            return array;
        } catch (Exception ex) {
            Log.d("getBytes", ex.getMessage());
        } catch (Error er) {
            Log.d("getBytes", er.getMessage());
        }


        // Reached only after a caught exception or error, so callers get four zero bytes instead
        // of a throw.
        return new byte[4];
    }
    public void setBytes(byte[] bts) {

        try {

            ByteBuffer byteBuffer = ByteBuffer.allocate(8);
            ((Buffer) byteBuffer).position(4);
            byteBuffer.put(bts);
            mValue = byteBuffer.getLong(0);
        } catch (Exception ex) {

        } catch (Error er) {

        }
    }
}
