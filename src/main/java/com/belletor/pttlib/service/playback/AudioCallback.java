package com.belletor.pttlib.service.playback;

/** Receives the peak level of the voice being played. */
public interface AudioCallback {
    void notifyVolume(short level);
}
