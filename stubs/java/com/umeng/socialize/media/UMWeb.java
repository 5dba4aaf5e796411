// Stand-in for the outside library com.umeng.socialize (UMeng share SDK): only what this app calls.
package com.umeng.socialize.media;

/** A link to share, with its title and description. */
public class UMWeb {
    private final String url;
    private String title;
    private String description;

    public UMWeb(String url) {
        this.url = url;
    }

    public String toUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** A text share carries no image, so the thumbnail is not kept. */
    public void setThumb(UMImage thumb) {
    }
}
