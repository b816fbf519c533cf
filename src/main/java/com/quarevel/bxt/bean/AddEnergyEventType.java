package com.quarevel.bxt.bean;

/**
 * 添加能源登记的事件
 */

public class AddEnergyEventType {
}
