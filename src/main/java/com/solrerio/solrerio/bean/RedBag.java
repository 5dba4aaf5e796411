/*
 * Holds the single amount returned when a red packet is opened.
 */
package com.solrerio.solrerio.bean;

/**
 * The outcome of opening a red packet (user/openRedBag); money 0 means none was left.
 */
public class RedBag {
    /**
     * If the reply lacks this field, it keeps Java's default of 0, which reads the same as "none
     * left".
     */
    private int money;

    public int getMoney() {
        return money;
    }
}
