package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Stands in for the CardStackView library's layout manager: lays the first visibleCount cards on
 * top of each other, the top card in front, each card below moved down and scaled by the intervals.
 * Swiping is a touch gesture of the library and is not reproduced.
 */
public class CardStackLayoutManager extends RecyclerView.LayoutManager {
    private final CardStackListener listener;
    private StackFrom stackFrom = StackFrom.None;
    private int visibleCount = 3;
    private float translationInterval = 8f;
    private float scaleInterval = 0.95f;
    private int topPosition;

    public CardStackLayoutManager(Context context) {
        this(context, new CardStackListener() {
        });
    }

    public CardStackLayoutManager(Context context, CardStackListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        if (topPosition >= state.getItemCount()) {
            topPosition = Math.max(0, state.getItemCount() - 1);
        }
        int last = Math.min(state.getItemCount(), topPosition + visibleCount) - 1;
        for (int position = last; position >= topPosition; position--) {
            View card = recycler.getViewForPosition(position);
            addView(card);
            measureChildWithMargins(card, 0, 0);
            int left = getPaddingLeft();
            int top = getPaddingTop();
            layoutDecoratedWithMargins(card, left, top, getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
            int depth = position - topPosition;
            float direction = stackFrom == StackFrom.Top ? -1f : stackFrom == StackFrom.Bottom ? 1f : 0f;
            card.setTranslationY(direction * depth * translationInterval * card.getResources().getDisplayMetrics().density);
            float scale = (float) Math.pow(scaleInterval, depth);
            card.setScaleX(scale);
            card.setScaleY(scale);
            if (depth == 0) {
                listener.onCardAppeared(card, position);
            }
        }
    }

    /**
     * Nothing here moves topPosition forward, unlike the library, where swiping a card advances
     * it.
     */
    public int getTopPosition() {
        return topPosition;
    }

    public void setStackFrom(StackFrom stackFrom) {
        this.stackFrom = stackFrom;
    }

    /**
     * A count below 1 becomes 1 here, where the library throws IllegalArgumentException.
     */
    public void setVisibleCount(int visibleCount) {
        this.visibleCount = Math.max(1, visibleCount);
        requestLayout();
    }

    public void setTranslationInterval(float translationInterval) {
        this.translationInterval = translationInterval;
    }

    public void setScaleInterval(float scaleInterval) {
        this.scaleInterval = scaleInterval;
    }

    /**
     * This setter and the six after it ignore their arguments, while in the library they configure
     * the swipe gesture.
     */
    public void setSwipeThreshold(float swipeThreshold) {
    }

    public void setMaxDegree(float maxDegree) {
    }

    public void setDirections(List<Direction> directions) {
    }

    public void setCanScrollHorizontal(boolean canScrollHorizontal) {
    }

    public void setCanScrollVertical(boolean canScrollVertical) {
    }

    public void setSwipeableMethod(SwipeableMethod swipeableMethod) {
    }

    public void setOverlayInterpolator(Interpolator interpolator) {
    }
}
