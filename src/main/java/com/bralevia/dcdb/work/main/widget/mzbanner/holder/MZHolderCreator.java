/*
 * Declares a factory method that returns a view holder of type VH.
 */
package com.bralevia.dcdb.work.main.widget.mzbanner.holder;

public interface MZHolderCreator<VH extends MZViewHolder> {

    VH createViewHolder();
}
