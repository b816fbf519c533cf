package com.quarevel.bxt.bean;

/**
 * 审批列表刷新事件
 */

public class ApprovalUpdateEvent {}
