// Stand-in for the outside library com.lljjcoder (CityPickerView): only what this app calls.
package com.lljjcoder.citywheel;

/** Settings of the city picker, made with CityConfig.Builder. */
public class CityConfig {
    /** Which levels are picked: province; province and city; province, city and district. */
    public enum WheelType { PRO, PRO_CITY, PRO_CITY_DIS }

    public String title = "选择城市";
    public int titleTextSize = 18;
    public String titleTextColor = "#000000";
    public String titleBackgroundColor = "#FFFFFF";
    public String confirmText = "确定";
    public int confirmTextSize = 16;
    public String confirmTextColor = "#000000";
    public String cancelText = "取消";
    public int cancelTextSize = 16;
    public String cancelTextColor = "#000000";
    public WheelType wheelType = WheelType.PRO_CITY_DIS;
    public boolean showBackground = true;
    public int visibleItems = 5;
    public String defaultProvince;
    public String defaultCity;
    public String defaultDistrict;
    /** Row layout and the id of its TextView; 0 means Android's plain one-line row. */
    public int customItemLayout;
    public int customItemTextViewId;
    public String lineColor = "#C7C7C7";
    public int lineHeight = 1;

    public static class Builder {
        private final CityConfig c = new CityConfig();

        public Builder title(String v) { c.title = v; return this; }
        public Builder titleTextSize(int v) { c.titleTextSize = v; return this; }
        public Builder titleTextColor(String v) { c.titleTextColor = v; return this; }
        public Builder titleBackgroundColor(String v) { c.titleBackgroundColor = v; return this; }
        public Builder confirTextColor(String v) { c.confirmTextColor = v; return this; }
        public Builder confirmText(String v) { c.confirmText = v; return this; }
        public Builder confirmTextSize(int v) { c.confirmTextSize = v; return this; }
        public Builder cancelTextColor(String v) { c.cancelTextColor = v; return this; }
        public Builder cancelText(String v) { c.cancelText = v; return this; }
        public Builder cancelTextSize(int v) { c.cancelTextSize = v; return this; }
        public Builder setCityWheelType(WheelType v) { c.wheelType = v; return this; }
        public Builder showBackground(boolean v) { c.showBackground = v; return this; }
        public Builder visibleItemsCount(int v) { c.visibleItems = v; return this; }
        public Builder province(String v) { c.defaultProvince = v; return this; }
        public Builder city(String v) { c.defaultCity = v; return this; }
        public Builder district(String v) { c.defaultDistrict = v; return this; }
        public Builder setCustomItemLayout(int v) { c.customItemLayout = v; return this; }
        public Builder setCustomItemTextViewId(int v) { c.customItemTextViewId = v; return this; }
        public Builder setLineColor(String v) { c.lineColor = v; return this; }
        public Builder setLineHeigh(int v) { c.lineHeight = v; return this; }

        // The picker shows plain lists, not wheels: they neither loop nor fade at the edges.
        public Builder provinceCyclic(boolean v) { return this; }
        public Builder cityCyclic(boolean v) { return this; }
        public Builder districtCyclic(boolean v) { return this; }
        public Builder drawShadows(boolean v) { return this; }

        /** The bundled list holds no Hong Kong, Macau or Taiwan entries, so there is nothing to hide. */
        public Builder setShowGAT(boolean v) { return this; }

        public CityConfig build() {
            return c;
        }
    }
}
