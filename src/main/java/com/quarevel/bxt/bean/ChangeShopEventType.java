package com.quarevel.bxt.bean;

/**
 * 修改门店信息事件
 */

public class ChangeShopEventType {
}
