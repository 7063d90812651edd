/** Stand-in for the unpublished helper library com.wusy.wusylibrary: the model side of the MVP base. */
package com.wusy.wusylibrary.base;

import java.util.List;

/**
 * A model that loads data and keeps it as a list.
 */
public interface IBaseMVPModle<T> {

    List<T> getList();

    void requestData(int what);
}
