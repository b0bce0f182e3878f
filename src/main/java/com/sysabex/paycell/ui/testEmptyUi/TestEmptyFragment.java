/*
 * Shows a swipeable stack of three hard-coded cards and removes the top card when a bound button
 * is clicked. onViewReady passes the context to the presenter and builds the stack from a
 * configured CardStackLayoutManager and a CardAdapter. The layout manager is kept in a field
 * because removeTopCard reads its top position to decide which card to drop.
 */
package com.sysabex.paycell.ui.testEmptyUi;

import android.os.Bundle;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DiffUtil;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.util.AppUtils;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.yuyakaido.android.cardstackview.CardStackLayoutManager;
import com.yuyakaido.android.cardstackview.CardStackListener;
import com.yuyakaido.android.cardstackview.CardStackView;
import com.yuyakaido.android.cardstackview.Direction;
import com.yuyakaido.android.cardstackview.StackFrom;
import com.yuyakaido.android.cardstackview.SwipeableMethod;

import java.util.ArrayList;
import java.util.List;

public final class TestEmptyFragment
  extends BaseFragment<TestEmptyView, TestEmptyPresenter>
  implements TestEmptyView
{
  @BindView(R.id.card_stack_view)
  CardStackView cardStackView;
  private TestEmptyComponent component;
  CardStackLayoutManager layoutManager;

  private List<Card> createCards()
  {
    ArrayList<Card> localArrayList = new ArrayList<>();
    localArrayList.add(new Card("Yasaka Shrine", "Kyoto", "https://source.unsplash.com/Xq1ntWruZQI/600x800"));
    localArrayList.add(new Card("Fushimi Inari Shrine", "Kyoto", "https://source.unsplash.com/NYyCqdBOKwc/600x800"));
    localArrayList.add(new Card("Bamboo Forest", "Kyoto", "https://source.unsplash.com/buF62ewDLcQ/600x800"));
    return localArrayList;
  }

  private void setupCardStackView()
  {
    layoutManager = new CardStackLayoutManager(getContext(), new CardStackListener() {
    });
    List<Card> localList = createCards();
    // Horizontal padding is 16dp on each side and vertical padding 24dp; setPadding takes left,
    // top, right, bottom, hence the i, k, j, k order.
    int i = (int)AppUtils.dpToPx(16.0F);
    int j = (int)AppUtils.dpToPx(16.0F);
    int k = (int)AppUtils.dpToPx(24.0F);
    cardStackView.setPadding(i, k, j, k);
    CardAdapter localCardAdapter = new CardAdapter(localList);
    layoutManager.setStackFrom(StackFrom.Top);
    // Up to three cards are drawn, each one behind the top shifted by the translation interval and
    // shrunk by the scale interval. A max degree of 0 keeps cards from rotating while dragged.
    layoutManager.setVisibleCount(3);
    layoutManager.setTranslationInterval(8);
    layoutManager.setScaleInterval(0.95F);
    layoutManager.setSwipeThreshold(0.3F);
    layoutManager.setMaxDegree(0.0F);
    layoutManager.setDirections(Direction.HORIZONTAL);
    layoutManager.setCanScrollHorizontal(true);
    layoutManager.setCanScrollVertical(true);
    layoutManager.setSwipeableMethod(SwipeableMethod.AutomaticAndManual);
    layoutManager.setOverlayInterpolator(new LinearInterpolator());
    cardStackView.setLayoutManager(layoutManager);
    cardStackView.setAdapter(localCardAdapter);
    // With change animations off, the default animator does not cross-fade changed cards; the diff
    // dispatch still animates removals.
    if ((cardStackView.getItemAnimator() instanceof DefaultItemAnimator))
      ((DefaultItemAnimator)cardStackView.getItemAnimator()).setSupportsChangeAnimations(false);
  }

  public static TestEmptyFragment newInstance()
  {
    TestEmptyFragment fragment = new TestEmptyFragment();
    fragment.setArguments(new Bundle());
    return fragment;
  }

  @OnClick({2131364778})
  public void btnClicked()
  {
    removeTopCard();
  }

  /**
   * component is assigned only in injectComponent, so injection must happen before the presenter
   * is created.
   */
  @Override
  public TestEmptyPresenter createPresenter()
  {
    return component.presenter();
  }

  @Override
  public int getLayoutId()
  {
    return R.layout.fragment_test_empty;
  }

  @Override
  public ScreenType getScreenType()
  {
    return ScreenType.TEST_EMPTY;
  }

  @Override
  public void onPause()
  {
    super.onPause();
  }

  @Override
  public void onResume()
  {
    super.onResume();
  }

  @Override
  public void onStop()
  {
    super.onStop();
  }

  @Override
  public void onViewReady(Bundle paramBundle)
  {
    getPresenter().setContext(getContext());
    setupCardStackView();
  }

  @Override
  public void injectComponent(@NonNull AppComponent paramAppComponent)
  {
    this.component = DaggerTestEmptyComponent.builder().appComponent(paramAppComponent).build();
    this.component.inject(this);
  }

  // Drops the card at the top of the stack and animates the list change
  private void removeTopCard()
  {
    CardAdapter localCardAdapter = (CardAdapter)cardStackView.getAdapter();
    // Returns unchanged when there are no cards or the top position is past the end, as after
    // every card has been swiped; otherwise remove() would get an out-of-range index.
    if (localCardAdapter.getCards().isEmpty()
        || layoutManager.getTopPosition() >= localCardAdapter.getCards().size())
      return;
    List<Card> localList = localCardAdapter.getCards();
    // The removal is made on a copy so the adapter's current list stays intact as the old side of
    // the diff. Example: three cards with top position 1 gives a two-card copy, and DiffUtil
    // reports one removal at position 1. The new list is installed before dispatching so the
    // adapter's count already matches the notifications.
    ArrayList<Card> localArrayList = new ArrayList<>();
    localArrayList.addAll(localList);
    localArrayList.remove(layoutManager.getTopPosition());
    DiffUtil.DiffResult localDiffResult = DiffUtil.calculateDiff(new CardDiffCallback(localList, localArrayList));
    localCardAdapter.setCards(localArrayList);
    localDiffResult.dispatchUpdatesTo(localCardAdapter);
  }
}
