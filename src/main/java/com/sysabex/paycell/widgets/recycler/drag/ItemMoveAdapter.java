package com.sysabex.paycell.widgets.recycler.drag;

/** An adapter whose items can be dragged to another position. */
public interface ItemMoveAdapter {
    boolean isMoveAllowed(int fromPosition, int toPosition);

    void onItemMove(int fromPosition, int toPosition);
}
