package com.sysabex.paycell.base;

/**
 * A screen's presenter: it talks back to the screen through the attached view.
 */
public class BasePresenter<V> {
    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public V getView() {
        return view;
    }

    /** A page kept on the back stack has no views until it is shown again, and takes no answers till then. */
    public boolean isViewAttached() {
        return view != null && !(view instanceof androidx.fragment.app.Fragment && ((androidx.fragment.app.Fragment) view).getView() == null);
    }
}
