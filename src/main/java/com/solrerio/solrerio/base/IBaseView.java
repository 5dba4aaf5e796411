/*
 * Contract a presenter uses to show or hide progress and to post a short message.
 */
package com.solrerio.solrerio.base;

/**
 * What every view offers its presenter: a loading dialog and a short message.
 */
public interface IBaseView {
    void showLoading();

    void closeLoading();

    void showToast(String msg);
}
