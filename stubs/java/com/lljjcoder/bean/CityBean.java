// Stand-in for the outside library com.lljjcoder (CityPickerView): only what this app calls.
package com.lljjcoder.bean;

/** A picked city by name. */
public class CityBean {
    private final String name;

    public CityBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
