// Stand-in for the outside library com.lljjcoder (CityPickerView): only what this app calls.
package com.lljjcoder.bean;

/** A picked province by name. */
public class ProvinceBean {
    private final String name;

    public ProvinceBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
