/*
 * Read-only holder for family counts: a total plus five counts, g1 to g5, all as text.
 */
package com.solrerio.solrerio.bean;

/**
 * Family counts (user/countGradeNum); total is sent as a number, so it arrives as text such as "12.0".
 */
public class UserGroupBean {
    /**
     * Parse this as a decimal. Integer.parseInt("12.0") throws, while Double.parseDouble gives
     * 12.0.
     */
    private String total;
    private String g1;
    private String g2;
    private String g3;
    private String g4;
    private String g5;

    public String getTotal() {
        return total;
    }

    public String getG1() {
        return g1;
    }

    public String getG2() {
        return g2;
    }

    public String getG3() {
        return g3;
    }

    public String getG4() {
        return g4;
    }

    public String getG5() {
        return g5;
    }
}
