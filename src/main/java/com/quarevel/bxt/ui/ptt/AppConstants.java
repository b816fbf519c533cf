package com.quarevel.bxt.ui.ptt;

/** Constants of the push-to-talk screens. */
public class AppConstants {
    /** Toasts for a refused request, indexed by the server's PermissionDenied type. */
    public static final String[] PERMISSION_DENIED_MESSAGES = {"操作被拒绝", "没有权限", "频道人数已满", "已被禁言"};
}
