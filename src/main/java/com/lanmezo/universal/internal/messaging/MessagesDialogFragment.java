/*
 * Shows the chat for the call in progress as a dialog fragment. The constructor binds a
 * MessageManager to the current call and captures the current CallSession. onCreateDialog builds
 * and shows an AlertDialog, then setupDialog finds its views, restores any saved draft and loads
 * the message history into a RecyclerView. Typed messages go out through the manager and are
 * appended locally. Incoming messages arrive as Rtcc bus events while the fragment lives between
 * onCreate and onDestroy. On destroy, unsent text is saved back to the manager as a draft.
 */
package com.lanmezo.universal.internal.messaging;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.annotation.KeepName;
import com.lanmezo.universal.internal.ui.BaseDialogFragment;
import com.lanmezo.universal.util.ActivityUtils;

import net.midanex.sdk.Rtcc;
import net.midanex.sdk.event.Subscribe;

import com.lanmezo.universal.R;
import com.lanmezo.universal.session.CallSession;

@KeepName
public class MessagesDialogFragment extends BaseDialogFragment implements TextView.OnEditorActionListener, MessagesAdapter.OnMessageClickListener, MessagesAdapter.OnMessageLongClickListener, TextWatcher, View.OnFocusChangeListener {
    private final static String TAG = MessagesDialogFragment.class.getSimpleName();

    @NonNull
    private final MessageManager presenter;

    private final CallSession session;
    private final Rtcc rtcc = Rtcc.instance();
    private EditText inputField;

    private ImageView sendButton;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    MessagesAdapter adapter;

    public MessagesDialogFragment() {
        // The chat of the call in progress.
        presenter = MessageManager.create(rtcc, rtcc.call().current());
        session = CallSession.current();
    }

    /**
     * Empty input is ignored. The input is cleared only after the message is handed to the manager
     * and added to the list.
     */
    final void sendMessage() {
        final Editable input = inputField.getText();
        if (TextUtils.isEmpty(input)) {
            return;
        }
        final Message.Outgoing message = presenter.send(input.toString(), session);
        adapter.addMessage(message);
        input.clear();
    }

    /**
     * A second call while the fragment exists commits an empty transaction, so the dialog is never
     * shown twice. commitAllowingStateLoss lets this run even after the activity saved its state.
     */
    public static void show(FragmentManager fragmentManager) {
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (fragmentManager.findFragmentByTag(TAG) == null) {
            final MessagesDialogFragment fragment = new MessagesDialogFragment();
            transaction.add(fragment, TAG);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * The send button is enabled only while there is text. setupDialog also calls this directly to
     * set the initial state after a draft is restored.
     */
    @Override
    public void afterTextChanged(Editable s) {
        sendButton.setEnabled(!TextUtils.isEmpty(s));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registration pairs with the unregister in onDestroy. While registered,
        // onMessageReceivedEvent receives incoming messages.
        rtcc.bus().register(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        final Dialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.universal_messages_dialog_title)
                .setIcon(R.drawable.universal_ic_close_black_24dp)
                .setView(R.layout.universal_dialog_messages).create();
        // The dialog is shown first because AlertDialog inflates its content on show. Before that,
        // the findViewById calls in setupDialog would find nothing.
        dialog.show();
        setupDialog(dialog);

        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        rtcc.bus().unregister(this);

        // Keeps the unsent input as a draft for the next time the dialog is opened.
        final Editable input = inputField != null ? inputField.getText() : null;
        // inputField is null if the dialog was never created. Empty text saves a null draft, which
        // clears any earlier one.
        presenter.saveDraft(!TextUtils.isEmpty(input) ? input.toString() : null);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only editor action id 4 sends. Returning false for other ids leaves them to the default
        // handling.
        if (4 == actionId) {
            sendMessage();
            return true;
        }

        return false;
    }

    @Override
    public void onFocusChange(View view, boolean focused) {
        if (focused) {
            // Posting defers the keyboard request until after the focus change is processed. The
            // null check covers a missing input service.
            view.post(() -> {
                final InputMethodManager ime = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (ime != null) {
                    ime.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                }
            });
        }
    }

    @Subscribe
    public void onMessageReceivedEvent(@NonNull Message.Incoming message) {
        message.setRead(true);
        adapter.addMessage(message);
    }

    @Override
    public void onMessageAction(@NonNull Message message, @NonNull MessagesAdapter.MessageViewHolder action) {}

    @Override
    public boolean onCopyMessage(@NonNull Message message, @NonNull MessagesAdapter.MessageViewHolder action) {
        // Uses the application context for the clipboard and the toast. Returning true consumes
        // the long click.
        final Context context = getActivity().getApplicationContext();
        ActivityUtils.copyToClipboard(context, message.getContent());
        Toast.makeText(context, R.string.universal_messages_copied_to_clipboard, Toast.LENGTH_SHORT).show();
        return true;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Reports true when the dialog is visible. Otherwise it falls back to whether a fragment with
     * the tag is resumed.
     */
    public static boolean isShowing(FragmentManager fragmentManager) {
        final Fragment fragment = fragmentManager.findFragmentByTag(TAG);
        if (fragment instanceof MessagesDialogFragment) {
            final Dialog dialog = ((MessagesDialogFragment)fragment).getDialog();
            if (dialog != null && dialog.isShowing()) {
                return true;
            }
        }

        return fragment != null && fragment.isResumed();
    }

    private void setupDialog(Dialog dialog) {
        // Keeps the keyboard open and resizes the window, so the message list shrinks above the
        // keyboard instead of being covered.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The dialog's title icon is set to the close drawable, so tapping it dismisses the chat.
        final View close = dialog.findViewById(android.R.id.icon);
        if (close != null) {
            close.setOnClickListener(v -> dismiss());
        }
        sendButton = dialog.findViewById(R.id.universal_messages_send);
        sendButton.setOnClickListener(v -> sendMessage());

        inputField = dialog.findViewById(R.id.universal_messages_input);
        // The maximum input length comes from an integer resource, so longer text is cut off as it
        // is typed.
        inputField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(getResources().getInteger(R.integer.universal_messages_max_input_length))});
        inputField.setOnEditorActionListener(this);
        inputField.setOnFocusChangeListener(this);
        inputField.addTextChangedListener(this);
        inputField.requestFocus();

        final String message = presenter.getDraft();
        if (message != null) {
            inputField.setText(message);
            // Places the cursor after the restored draft so typing continues at its end.
            inputField.setSelection(inputField.getText().length());
        }
        afterTextChanged(inputField.getText());

        adapter = new MessagesAdapter();
        layoutManager = new LinearLayoutManager(getActivity());
        // Stacks the list from the bottom so the newest messages sit next to the input field.
        layoutManager.setStackFromEnd(true);

        recyclerView = dialog.findViewById(R.id.universal_messages_recyclerview);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Scrolls to the last item on every insertion, whether the message was sent or received.
        final RecyclerView.AdapterDataObserver scroller = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                recyclerView.scrollToPosition(adapter.getItemCount() - 1);
            }
        };
        adapter.registerAdapterDataObserver(scroller);

        adapter.setOnMessageClickListener((MessagesAdapter.OnMessageClickListener)this);
        adapter.setOnMessageLongClickListener((MessagesAdapter.OnMessageLongClickListener)this);
        // The history is loaded last, after the adapter, the scroller and both click listeners are
        // set.
        adapter.setMessages(presenter.getMessages());
    }
}
