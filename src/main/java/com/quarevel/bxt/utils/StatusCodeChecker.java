/*
 * Answers yes-or-no questions about string status codes through one instance created eagerly at
 * class load. Every check goes through StringUtils.compareString, either against a value the
 * caller passes in or against fixed sets of codes.
 */
package com.quarevel.bxt.utils;

/**
 * 状态码判断
 */
public class StatusCodeChecker {
    /**
     * The private constructor leaves getInstance as the only way to reach this object.
     */
    private static StatusCodeChecker instance = new StatusCodeChecker();

    private StatusCodeChecker() {

    }

    public static StatusCodeChecker getInstance() {
        return instance;
    }

    /**
     * Passes both arguments straight to compareString, with the list string as the first operand.
     */
    public boolean isHave(String have_bulk_statuses, String status_code) {
        if (StringUtils.compareString(have_bulk_statuses, status_code)) {
            return true;
        }
        return false;
    }


    /**
     * 判断状态码是否属于统计
     */
    public boolean statisitcs(String status_code) {
        // Nine fixed codes count as statistics, and the chain stops at the first one that matches.
        if (StringUtils.compareString(status_code, "40101")
                || StringUtils.compareString(status_code, "40102")
                || StringUtils.compareString(status_code, "40103")
                || StringUtils.compareString(status_code, "40201")
                || StringUtils.compareString(status_code, "40202")
                || StringUtils.compareString(status_code, "40203")
                || StringUtils.compareString(status_code, "40300")
                || StringUtils.compareString(status_code, "40403") ||
                StringUtils.compareString(status_code, "40404")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断状态码是否属于计划管理
     */
    public boolean wbPlanMange(String status_code) {
        // Only 30801 and 30802 count as plan management.
        if (StringUtils.compareString(status_code, "30801") || StringUtils.compareString(status_code, "30802")) {
            return true;
        }
        return false;
    }

}
