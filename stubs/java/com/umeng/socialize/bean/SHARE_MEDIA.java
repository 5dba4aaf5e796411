// Stand-in for the outside library com.umeng.socialize (UMeng share SDK): only what this app calls.
package com.umeng.socialize.bean;

/** Platforms the share board can list, with the name shown for each. */
public enum SHARE_MEDIA {
    WEIXIN("微信"), WEIXIN_CIRCLE("微信朋友圈"), WEIXIN_FAVORITE("微信收藏"), QQ("QQ"), QZONE("QQ空间");

    private final String showWord;

    SHARE_MEDIA(String showWord) {
        this.showWord = showWord;
    }

    public String getShowWord() {
        return showWord;
    }
}
