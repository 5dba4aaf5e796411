// Stand-in for the outside library com.umeng.socialize (UMeng share SDK): only what this app calls.
package com.umeng.socialize.shareboard;

/** Look of the share board. */
public class ShareBoardConfig {
    public static final int BG_SHAPE_NONE = 0;

    /** The board here is a plain list with no item backgrounds, so every shape looks the same. */
    public ShareBoardConfig setMenuItemBackgroundShape(int shape) {
        return this;
    }
}
