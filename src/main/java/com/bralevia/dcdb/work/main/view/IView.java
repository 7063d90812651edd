/*
 * Declares what a view must supply: a tagged message toggle, lists by ID, a carousel and a
 * context.
 */
package com.bralevia.dcdb.work.main.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.wusy.wusylibrary.view.CarouselView;

public interface IView {
    void showMessage(String tag, int visibility);

    RecyclerView getView(String ID);

    CarouselView getCarouselView();

    Context getMyContext();
}
