/** Stand-in for the unpublished helper library com.wusy.wusylibrary: the presenter side of the MVP base. */
package com.wusy.wusylibrary.base;

/**
 * A presenter gives access to its view and its model.
 */
public interface IBaseMVPPresenter {

    IBaseMVPView getMVPView();

    IBaseMVPModle getModle();
}
