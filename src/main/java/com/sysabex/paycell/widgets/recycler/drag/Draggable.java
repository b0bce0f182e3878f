package com.sysabex.paycell.widgets.recycler.drag;

/** A list row that says whether it may be dragged. */
public interface Draggable {
    boolean isDraggable();
}
