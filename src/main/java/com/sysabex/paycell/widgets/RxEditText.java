/*
 * Turns text edits into a stream. A text watcher registered in the constructor pushes the full
 * text after each change into a PublishSubject, and textChanges exposes that subject as an
 * Observable.
 */
package com.sysabex.paycell.widgets;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import rx.Observable;
import rx.subjects.PublishSubject;

/** An edit text that publishes each change of its text. */
public class RxEditText extends AppCompatEditText {
    /**
     * A PublishSubject sends a subscriber only the values that arrive after it subscribes; earlier
     * text is not replayed.
     */
    private final PublishSubject<String> changes = PublishSubject.create();

    public RxEditText(Context context) {
        this(context, null);
    }

    public RxEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextInputListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // Emits the whole current text, not just the range that changed.
                changes.onNext(s.toString());
            }
        });
    }

    public Observable<String> textChanges() {
        return changes;
    }
}
