package com.quarevel.bxt.bean;

/**
 * 审批工单-委托临时工
 */

public class ApproveEntrustTempSort {
}
