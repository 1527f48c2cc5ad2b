package com.torvero.yingfang.bean;

/**
 * Result of redeeming a welfare card: type "0" balance card, "1" product card.
 */
public class DuiHuanResultData {

    public String type;
    public String amount;
}
