package com.lanmezo.universal.internal.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmezo.universal.Analytics;
import com.lanmezo.universal.session.CallSession;

import com.lanmezo.universal.util.SystemUiHelper;

import net.midanex.sdk.Participant;
import net.midanex.sdk.util.Logger;

/**
 * <p>A {@link HorizontalScrollView} that holds the consumer thumbnail views and
 * handles the floating layout.
 */
public class MyVideoConsumerThumbnailContainer extends HorizontalScrollView {

    static {
        Logger.get(Logger.LogCategory.VIDEO_CONSUMER);
    }

    /**
     * The area the floating layout is aligned to.
     */
    @NonNull
    private final Rect visibleRect = new Rect();
    /**
     * Thumbnail view parent for {@link #addThumbnail(Participant)} and {@link #removeThumbnailsFrom(int)}.
     */
    private ViewGroup thumbnailParent;
    /**
     * Touch start position when scrolling the thumbnails.
     */
    private int touchStartY;
    /**
     * Touch slop for scrolling detection.
     */
    private int touchSlop;
    /**
     * A semaphore to allow the {@link #onInterceptTouchEvent(MotionEvent)}
     * and {@link #onTouchEvent(MotionEvent)} to know when it can or not intercept
     * the parent touch events.
     */
    private boolean canIntercept = true;
    /**
     * A semaphore to signal if is dragging the scroll view.
     */
    private boolean isDragging;

    /**
     * A {@link FloatingViewController} aligned to {@link #visibleRect}.
     */
    @Nullable
    private FloatingViewController layout;
    /**
     * The system ui provider.
     */
    private SystemUiHelper dataSource;
    private OverlayConfig systemBarConfig;
    private VideoPlayerBar playerBar;

    /** Flag to check if we can access {@link #dataSource}, {@link #systemBarConfig} and {@link #playerBar} */
    private boolean isReady = false;

    /** Call session, used to pick the layout for the host role. */
    private CallSession session;

    public MyVideoConsumerThumbnailContainer(Context context) {
        super(context);
        initTouchSlop();
    }

    public MyVideoConsumerThumbnailContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop();
    }

    public MyVideoConsumerThumbnailContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTouchSlop();
    }

    /**
     * New thumbnails start GONE. A null on-screen display setting counts as disabled.
     */
    private MyVideoConsumerThumbnailView createThumbnailView() {
        MyVideoConsumerThumbnailView v = new MyVideoConsumerThumbnailView(getContext());
        v.setVisibility(GONE);
        // The debug overlay follows the on-screen display setting.
        v.setDebugEnabled(Boolean.TRUE.equals(Analytics.settings().onScreenDisplay().get()));
        return v;
    }

    @SuppressLint("InflateParams")
    private void initTouchSlop() {
        // In edit mode touchSlop stays 0.
        if (isInEditMode()) {
            return;
        }
        ViewConfiguration vc = ViewConfiguration.get(getContext());
        touchSlop = vc.getScaledTouchSlop();
    }

    /**
     * The child row overflows when it is wider than this view once padding and margins are
     * applied. For example, width 1000, row 1100, no padding, margins 20+20: 1000 < 1060, so it
     * overflows. Layout params must be FrameLayout.LayoutParams, and the result is false before
     * inflation.
     */
    private boolean isOverflowing() {
        boolean is = false;
        if (thumbnailParent != null) {
            int thumbnailsWidth = thumbnailParent.getWidth();
            FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) getLayoutParams();
            is = getWidth() < thumbnailsWidth + getPaddingLeft() + getPaddingRight() - flp.leftMargin - flp.rightMargin;
        }
        return is;
    }

    private void removeThumbnailsFrom(int startFrom) {
        // Removes from startFrom to the end. For example, 5 children with startFrom 3 removes 2.
        thumbnailParent.removeViews(startFrom, thumbnailParent.getChildCount() - startFrom);
    }

    private void addThumbnail(@NonNull Participant participant) {
        MyVideoConsumerThumbnailView thumbnail = createThumbnailView();
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Appends at the end. The width follows the content, and the height fills the row.
        thumbnailParent.addView(thumbnail, llp);
        participant.setVideoConsumer(thumbnail);
    }

    /** Binds the user interface components for the floating layout. */
    public void bind(SystemUiHelper dataSource, OverlayConfig systemBarConfig, VideoPlayerBar playerBar, CallSession session) {
        this.dataSource = dataSource;
        this.systemBarConfig = systemBarConfig;
        this.playerBar = playerBar;
        this.isReady = true;
        this.session = session;
    }

    /**
     * Creates the {@link #layout} controller and attaches it to the {@link #visibleRect}.
     * It does nothing if the {@link #layout} is already created.
     */
    public void attachLayout() {
        if (!isReady) {
            return;
        }
        if (layout == null) {
            layout = new FloatingViewController(this, true, session.config.getRole() == CallSession.CallSessionRole.HOST);
            FloatingViewController.computeBounds(layout, visibleRect, 0, dataSource, systemBarConfig, playerBar, getContext());
            layout.snapTo(visibleRect);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // HorizontalScrollView has one child: Our thumbnail parent.
        thumbnailParent = (ViewGroup) getChildAt(0);
    }

    /**
     * Each ACTION_DOWN re-evaluates interception: it is allowed only while the row overflows. A
     * vertical move beyond the slop disables it for the rest of the gesture, leaving vertical
     * drags to others. UP and CANCEL reset only isDragging.
     */
    @Override
    public boolean onInterceptTouchEvent(@NonNull MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Means first touch of a gesture sequence (down, move, up)
                // Is intercepting if overflowing
                canIntercept = isOverflowing();
                touchStartY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Vertical movement beyond the slop stops intercepting
                if (Math.abs((int) ev.getY() - touchStartY) > touchSlop) {
                    isDragging = true;
                    canIntercept = false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                break;
        }
        if (!canIntercept) {
            return false;
        }
        return !isDragging && super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!isReady) {
            return;
        }
        if (layout != null) {
            layout.update(true);
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(@NonNull MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Declining the DOWN means the rest of that gesture is not delivered here.
                return canIntercept && !isDragging ? super.onTouchEvent(ev) : false;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /**
     * <p>Sets the new {@link #visibleRect} to {@link #layout}.
     */
    public void refreshLayout() {
        if (!isReady) {
            return;
        }
        if (layout != null) {
            FloatingViewController.computeBounds(layout, visibleRect, 0, dataSource, systemBarConfig, playerBar, getContext());
            layout.setBounds(visibleRect);
        }
    }

    /**
     * Adds and removes the thumbnail views as needed.
     */
    public void syncThumbnails(@NonNull Participant[] consumers, boolean host) {
        // When not host, the first consumer is skipped; when host, all consumers are shown.
        int i = !host ? 1 : 0;
        // Child c always pairs with consumers[c + offset]. For example, not host, 4 consumers and
        // 5 children: count 3, children 0-2 bind consumers 1-3, and children 3-4 are removed. With
        // an empty array as non-host, count is -1 and every child is removed.
        int count = host ? consumers.length : consumers.length - 1;
        int childCount = Math.max(thumbnailParent.getChildCount(), count);
        for (int c = 0; c < childCount; ++c, ++i) {
            MyVideoConsumerThumbnailView thumbnail = (MyVideoConsumerThumbnailView) thumbnailParent.getChildAt(c);
            Participant participant = i < consumers.length ? consumers[i] : null;
            if (thumbnail == null && participant == null) {
                // Nothing to add and nothing to remove.
                break;
            } else if (thumbnail == null) {
                // The participant is not null as the previous 'if' guarantees it.
                addThumbnail(participant);
            } else if (participant == null) {
                // Thumbnail is not null as the previous 'if' guarantees it.
                // Remove the obsolete thumbnails.
                removeThumbnailsFrom(c);
                break;
            } else if (participant.getVideoConsumer() != thumbnail) {
                // Bind the existing thumbnail to this participant
                participant.setVideoConsumer(thumbnail);
            } else {
                // Same consumer: just redraw it.
                thumbnail.postInvalidate();
            }
        }
    }
}
