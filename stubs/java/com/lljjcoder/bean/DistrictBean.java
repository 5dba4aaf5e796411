// Stand-in for the outside library com.lljjcoder (CityPickerView): only what this app calls.
package com.lljjcoder.bean;

/** A picked district by name. */
public class DistrictBean {
    private final String name;

    public DistrictBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
