/*
 * Wraps the upload reply one level deep, so the path is read as getSubmitTaskPic().getSave_path().
 * The outer getter returns null when the reply lacks that object.
 */
package com.solrerio.solrerio.bean;

/**
 * The reply to a task screenshot upload (user/submitTaskPic).
 */
public class SavaImg {
    private SubmitTaskPicBean submitTaskPic;

    public SubmitTaskPicBean getSubmitTaskPic() {
        return submitTaskPic;
    }

    public static class SubmitTaskPicBean {
        private String save_path;

        public String getSave_path() {
            return save_path;
        }
    }
}
