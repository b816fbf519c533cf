package me.alnerix.imaging.core;

/**
 * Editing modes. NONE means no edit tool is active. The other values select doodle, mosaic or
 * clip.
 */
public enum IMGMode {

    /**
     * 不编辑现在
     */
    NONE,

    /**
     * 涂鸦模式
     */
    DOODLE,

    /**
     * 马赛克模式
     */
    MOSAIC,

    /**
     * 裁剪模式
     */
    CLIP,
}
