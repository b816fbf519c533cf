/*
 * Callback contract a card-reader client implements to receive progress status codes, the card's
 * hex number after a successful read, and the power level.
 */
package com.bit.listener;

/**
 * 用户实现刷卡反馈，完成反馈
 */
public interface ReadListener {
    /*连接成功**/
    int READ_CONNET_START=1;
    /*读取卡片**/
    int READ_CARD_START=2;
    /*连接服务器 校验******/
    int READ_SERVER_CONNET_START=3;
    /*搜卡**/
    int READ_FIND_CARD_START=4;
    /**处理卡信息*/
    int READ_PARSE_CARD_START_1=5;
    /**
     * Later card-processing stages continue the count without gaps, 6 through 10.
     */
    int READ_PARSE_CARD_START_2=6;
    int READ_PARSE_CARD_START_3=7;
    int READ_PARSE_CARD_START_4=8;
    int READ_PARSE_CARD_START_5=9;
    int READ_PARSE_CARD_START_6=10;
    /**
     * 这个方法实时返回刷卡状态，这个状态需要自己处理
     */
    public void readStatus(int status);

    /**
     * 如果卡片读取成功了，这个方法会被调用,msn是卡片的16进制
     */
    public void readMsn(String msn);

    /**
     * 这个方法会返回电量的信息
     */
    public void readPoverNum(int num);
}
