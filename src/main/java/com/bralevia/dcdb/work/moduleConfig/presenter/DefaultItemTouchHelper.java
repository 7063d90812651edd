/*
 * An ItemTouchHelper that adds nothing and passes its Callback straight to the base class.
 */
package com.bralevia.dcdb.work.moduleConfig.presenter;

import android.support.v7.widget.helper.ItemTouchHelper;

public class DefaultItemTouchHelper extends ItemTouchHelper {

    public DefaultItemTouchHelper(Callback callback) {
        super(callback);
    }
}
