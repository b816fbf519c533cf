package com.quarevel.bxt.bean;

/**
 * 请求审批列表事件
 */

public class ApprovalFetchEvent {}
