/*
 * Declares six no-argument void callbacks that a listener implements; none return data.
 */
package com.module.librate.event;

public interface OnEventDialogListener {

    void onClickRateListener();

    void onClickLateListener();

    void onClickMessageFbListener();

    void onClickFacebookListener();

    void onClickMoreListener();

    void onClickShareListener();
}
