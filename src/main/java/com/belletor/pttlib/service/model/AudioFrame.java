/*
 * Holds one labeled chunk of audio bytes in a fixed 216000-byte buffer, where length counts the
 * valid bytes; reset clears the counters but leaves buffer contents in place.
 */
package com.belletor.pttlib.service.model;

public class AudioFrame {
	public String label;
	public int length;
	public int sampleCount;
	public byte data[];

	public AudioFrame() {
		label = "";
		length = 0;
		sampleCount = 0;
		data = new byte[27000 * 8];
	}

	public void reset() {
		label = "";
		length = 0;
		sampleCount = 0;
	}

	public AudioFrame copy() {
		AudioFrame frame = new AudioFrame();
		// A length larger than the new buffer yields null instead of a copy; otherwise only the
		// first length bytes are copied.
		if (length > frame.data.length)
			return null;

		frame.label = label;
		frame.length = length;
		frame.sampleCount = sampleCount;

		if (length <= frame.data.length)
			System.arraycopy(data, 0, frame.data, 0, length);
		return frame;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return copy();
	}
}
