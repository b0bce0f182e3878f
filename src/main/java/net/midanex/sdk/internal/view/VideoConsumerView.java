/*
 * Shows the newest video frame of a bound participant inside a view, scaled into a destination
 * rectangle. Frames come in through onFrame, which keeps the latest bitmap. If the frame size
 * matches the previous one it only schedules a redraw. Otherwise it posts a rescale and a
 * re-layout, so that onMeasure and the destination rectangle follow the new dimensions. onDraw
 * paints the bitmap into that rectangle and then the debug overlay. Bind, unbind, start and stop
 * update the stored call, participant, started flag and overlay.
 */
package net.midanex.sdk.internal.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.AnyThread;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import net.midanex.sdk.Call;
import net.midanex.sdk.Frame;
import net.midanex.sdk.Participant;
import net.midanex.sdk.VideoConsumer;
import net.midanex.sdk.util.Dimensions;
import net.midanex.sdk.util.Logger;
import net.midanex.sdk.util.ScaleType;
import net.midanex.sdk.util.ViewHelper;

/**
 * A view capable of rendering given Participant's Frames from Video Stream
 * to the device screen.
 * Also allows switching {@link #setFilterBitmap(boolean)} and {@link #setScaleType(ScaleType)} at runtime.
 */
@Keep
public class VideoConsumerView extends View implements VideoConsumer {
  private static final Logger log = Logger.get(Logger.LogCategory.VIDEO_CONSUMER);
  @NonNull private final Paint bitmapPaint = new Paint();
  /**
   * Destination rectangle in view coordinates where the bitmap is drawn. updateScaling recomputes
   * it and onUnbind empties it.
   */
  @NonNull private final RectF dst = new RectF();

  @NonNull private ScaleType scaleType = ScaleType.FIT;

  /**
   * Used only in debug log messages. It stays null in edit mode because init returns early.
   */
  private String who;
  private boolean isStarted;

  private Call call;
  private Participant participant;
  /**
   * Latest frame bitmap. While it is null, before the first frame or after unbind, onMeasure falls
   * back to default measuring and updateScaling does nothing.
   */
  private Bitmap bitmap;

  /**
   * One reusable runnable, so each re-layout request posts the same object instead of allocating a
   * new one.
   */
  @NonNull private final Runnable requestLayoutRunnable = new RequestLayoutRunnable(this);

  @NonNull private final DebugOverlay debug = new DebugOverlay();

  public
  VideoConsumerView(final Context context) {
    super(context);
    init();
  }

  public
  VideoConsumerView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public
  VideoConsumerView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private
  void init() {
    // In the layout editor preview, init skips setup entirely, so the debug overlay is not
    // attached.
    if (isInEditMode()) {
      return;
    }

    who = ViewHelper.describe(this);

    // Anti-aliasing is off here; smoothing of scaled frames is controlled only through
    // setFilterBitmap.
    bitmapPaint.setAntiAlias(false);

    debug.attach(this);
  }

  @AnyThread
  private
  void postRequestLayout() {
    post(requestLayoutRunnable);
  }

  @SuppressLint("WrongThread")
  @AnyThread
  private
  void updateScaling() {
    // The field is read once into a local, so the null check and the size reads use the same
    // bitmap even if onFrame or onUnbind replaces the field meanwhile.
    final Bitmap bitmap = this.bitmap;
    if (bitmap == null) {
      return;
    }

    // Before layout the view's width and height are zero, but onSizeChanged calls this again once
    // the real size is known.
    ViewHelper.scale(scaleType, dst, bitmap.getWidth(), bitmap.getHeight(), getWidth(), getHeight());
  }

  @NonNull
  public
  ScaleType getScaleType() {
    return scaleType;
  }

  public
  boolean isDebugEnabled() {
    return debug.isEnabled();
  }

  /**
   * @return See {@link Paint#isFilterBitmap()}
   */
  public
  boolean isFilterBitmap() {
    return bitmapPaint.isFilterBitmap();
  }

  @Override
  public
  boolean isStarted() {
    return isStarted;
  }

  @Override
  public
  void onBind(@NonNull final Call call, @NonNull final Participant participant) {
    if (log.isDebugEnabled()) {
      log.debug("onBind(%d) %s", participant.getId(), who);
    }
    this.call = call;
    this.participant = participant;

    debug.bind(call, participant);

    postInvalidate();
  }

  @Override
  protected
  void onDraw(final Canvas canvas) {
    ViewHelper.drawBitmap(canvas, bitmap, null, dst, bitmapPaint);

    debug.draw(canvas);
  }

  @Override
  public
  void onFrame(@NonNull final Frame frame) {
    debug.countFrame();

    final Bitmap oldBitmap = bitmap;
    final Bitmap newBitmap = frame.bitmap;
    final int newWidth = newBitmap.getWidth();
    final int newHeight = newBitmap.getHeight();
    bitmap = newBitmap;

    // Example: a 640x480 frame after another 640x480 frame only redraws. The first frame, where
    // the old bitmap is null, or a 1280x720 frame after 640x480, takes the else branch.
    if (oldBitmap != null && oldBitmap.getWidth() == newWidth && oldBitmap.getHeight() == newHeight) {
      postInvalidate();
    } else {
      //frame size changed: recompute the destination rectangle and re-measure
      debug.setFrameSize(newWidth, newHeight, false);
      // The rescale is posted to the UI thread rather than run inline. It is queued ahead of the
      // re-layout request, so dst matches the new frame before the next layout and draw.
      post(new Runnable() {
        @Override
        public void run() {
          updateScaling();
        }
      });
      postRequestLayout();
    }
  }

  @Override
  protected
  void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
    final Bitmap bitmap = this.bitmap;
    if (bitmap == null) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    } else { //measure from the bitmap's dimensions
      // The measured size comes from the measure specs combined with the bitmap's pixel size.
      final Dimensions size = ViewHelper.measure(widthMeasureSpec, heightMeasureSpec, bitmap.getWidth(), bitmap.getHeight());
      setMeasuredDimension(size.width, size.height);
    }
  }

  @Override
  protected
  void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    debug.setViewSize(w, h);
    // Keeps dst in step with the new view size, using the current scale type.
    updateScaling();
  }

  @Override
  public
  void onStart() {
    if (log.isDebugEnabled()) {
      log.debug("onStart() %s", who);
    }

    isStarted = true;
    debug.start();
  }

  @Override
  public
  void onStop() {
    if (log.isDebugEnabled()) {
      log.debug("onStop() %s", who);
    }

    isStarted = false;
    debug.stop();
    // The bitmap is not cleared on stop, so this redraw still shows the last frame, with the
    // overlay's stopped state.
    postInvalidate();
  }

  @Override
  public
  void onUnbind() {
    if (log.isDebugEnabled()) {
      log.debug("onUnbind() %s", who);
    }

    call = null;
    participant = null;
    // Clearing the bitmap makes onMeasure use default measuring again, and leaves updateScaling a
    // no-op until the next frame arrives.
    bitmap = null;
    dst.setEmpty();

    debug.unbind();

    postRequestLayout(); //re-measure without a bitmap
    postInvalidate();
  }

  @Nullable
  @Override
  public
  Participant participant() {
    return participant;
  }

  /**
   * @param debugEnabled
   * If enabled, drawing simple information about Bitmap and Rendering Loop
   */
  @UiThread
  public
  void setDebugEnabled(final boolean debugEnabled) {
    if (log.isDebugEnabled()) {
      log.debug("setDebugEnabled(%b) %s", debugEnabled, who);
    }

    debug.setEnabled(debugEnabled);

    // A direct invalidate is enough here because this method is meant to be called on the UI
    // thread.
    invalidate();
  }

  /**
   * Filtering for on-screen display of this View's bitmap.
   *
   * @param filterEnabled
   * True to enable filtering
   */
  @UiThread
  public
  void setFilterBitmap(final boolean filterEnabled) {
    if (log.isDebugEnabled()) {
      log.debug("setFilterBitmap(%b) %s", filterEnabled, who);
    }

    bitmapPaint.setFilterBitmap(filterEnabled);
    invalidate();
  }

  /**
   * Allows runtime changes to {@link ScaleType} of this view.
   *
   * @param scaleType
   * The new scaleType to apply to the view
   */
  @UiThread
  public
  void setScaleType(@NonNull final ScaleType scaleType) {
    if (log.isDebugEnabled()) {
      log.debug("setScaleType(%s) %s", scaleType, who);
    }

    // The new type applies at once if a bitmap is present. Otherwise it is used when the first
    // frame's scaling runs.
    this.scaleType = scaleType;

    updateScaling();

    invalidate();
  }
}
