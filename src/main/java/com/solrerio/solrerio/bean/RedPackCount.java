/*
 * Read-only holder for two counters kept as text. Callers must parse them before doing any
 * arithmetic.
 */
package com.solrerio.solrerio.bean;

/**
 * Closed red packets and red packet coins (user/getRedBagCoinNum), both as integer texts.
 */
public class RedPackCount {
    private String close_red_bag_num;
    private String member_coin;

    public String getClose_red_bag_num() {
        return close_red_bag_num;
    }

    public String getMember_coin() {
        return member_coin;
    }
}
