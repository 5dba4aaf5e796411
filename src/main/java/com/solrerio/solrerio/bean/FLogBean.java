/*
 * Read-only holder for one family log row. All values stay as text, so a caller that needs numbers
 * must parse gold and money itself.
 */
package com.solrerio.solrerio.bean;

/**
 * A family log entry (public/familyLog); gold and money are decimal texts such as "20.00".
 */
public class FLogBean {
    private String time;
    private String family_num;
    private String red_bag_num;
    private String gold;
    private String money;

    public String getTime() {
        return time;
    }

    public String getFamily_num() {
        return family_num;
    }

    public String getRed_bag_num() {
        return red_bag_num;
    }

    public String getGold() {
        return gold;
    }

    public String getMoney() {
        return money;
    }
}
