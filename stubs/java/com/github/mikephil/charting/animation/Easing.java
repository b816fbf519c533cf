// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves:
// the easing curves an animation may name; charts draw their final state at once.
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption {
        Linear, EaseInQuad, EaseOutQuad, EaseInOutQuad, EaseInCubic, EaseOutCubic, EaseInOutCubic
    }
}
