/*
 * One decoded float PCM frame plus whether it starts a new segment.
 */
package com.belletor.pttlib.service.audio;

public class pcmQueueClass {
    float[] pcm;
    boolean isStart;
}
