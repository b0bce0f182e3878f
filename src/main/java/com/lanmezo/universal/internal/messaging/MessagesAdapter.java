/*
 * Shows chat messages in rows built in code. Each row is a vertical LinearLayout with the text
 * above a row of action buttons. The adapter keeps its own list, filled by setMessages or
 * addMessage and emptied by collapse. Binding aligns incoming messages to the start and the rest
 * to the end. If the adapter has a session and a quick-action listener, binding adds three buttons
 * under the last message when that message is incoming. Taps and long presses go to whichever
 * listeners are set at that moment.
 */
package com.lanmezo.universal.internal.messaging;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmezo.universal.R;
import com.lanmezo.universal.session.CallSession;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat's messages, the peer's on the left and this side's on the right.
 */
public class MessagesAdapter extends RecyclerView.Adapter<MessagesAdapter.MessageViewHolder> {

    public interface OnMessageClickListener {
        void onMessageAction(@NonNull Message message, @NonNull MessageViewHolder holder);
    }

    public interface OnMessageLongClickListener {
        /**
         * Its return value is the long-click result, so returning true consumes the long press.
         */
        boolean onCopyMessage(@NonNull Message message, @NonNull MessageViewHolder holder);
    }

    /** The answers offered under the peer's last message on the call screen. */
    public interface QuickActionListener {
        void onQuickActionPositive();

        void onQuickActionNegative();

        void onShowMessages();
    }

    /**
     * Adds the text and the button row to the row view it receives; onCreateViewHolder gives that
     * view its orientation and size.
     */
    public static class MessageViewHolder extends RecyclerView.ViewHolder {
        final TextView text;
        final LinearLayout actions;

        MessageViewHolder(@NonNull LinearLayout view) {
            super(view);
            text = new TextView(view.getContext());
            actions = new LinearLayout(view.getContext());
            view.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.addView(actions, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        /**
         * Buttons accumulate in actions until onBindViewHolder clears the row, so every bind must
         * clear the row before adding buttons.
         */
        void addAction(@StringRes int label, @NonNull Runnable action) {
            final Button button = new Button(actions.getContext());
            button.setText(label);
            button.setOnClickListener(v -> action.run());
            actions.addView(button);
        }
    }

    /** The call screen's adapter (with the session) shows quick answers; the chat's does not. */
    @Nullable
    private final CallSession session;
    @Nullable
    private QuickActionListener quickActionListener;
    private final List<Message> messages = new ArrayList<>();
    @Nullable
    private OnMessageClickListener clickListener;
    @Nullable
    private OnMessageLongClickListener longClickListener;

    public MessagesAdapter() {
        this(null);
    }

    public MessagesAdapter(@Nullable CallSession session) {
        this.session = session;
    }

    public void setQuickActionListener(@Nullable QuickActionListener listener) {
        quickActionListener = listener;
    }

    /** The messages shown over the call are put away (the chat keeps them). */
    public void collapse() {
        messages.clear();
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return messages.isEmpty();
    }

    /**
     * After release, taps and long presses on rows do nothing, and rows bound from then on get no
     * quick answers.
     */
    public void release() {
        clickListener = null;
        longClickListener = null;
        quickActionListener = null;
    }

    public void setOnMessageClickListener(@Nullable OnMessageClickListener listener) {
        clickListener = listener;
    }

    public void setOnMessageLongClickListener(@Nullable OnMessageLongClickListener listener) {
        longClickListener = listener;
    }

    public void setMessages(@NonNull List<Message> messages) {
        this.messages.clear();
        // Copies the elements, so later changes to the caller's list do not reach the adapter.
        this.messages.addAll(messages);
        notifyDataSetChanged();
    }

    public void addMessage(@NonNull Message message) {
        messages.add(message);
        notifyItemInserted(messages.size() - 1);
    }

    @NonNull
    @Override
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LinearLayout view = new LinearLayout(parent.getContext());
        view.setOrientation(LinearLayout.VERTICAL);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new MessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {
        final Message message = messages.get(position);
        holder.text.setText(message.getContent());
        ((LinearLayout) holder.itemView).setGravity(message instanceof Message.Incoming ? Gravity.START : Gravity.END);
        // Holders are recycled, so buttons from an earlier bind are removed first; otherwise a row
        // could show the answers of another message.
        holder.actions.removeAllViews();
        final QuickActionListener quick = quickActionListener;
        // Example: with five messages only position 4 can get the buttons, and only if that
        // message is incoming.
        if (session != null && quick != null && message instanceof Message.Incoming && position == messages.size() - 1) {
            holder.addAction(R.string.universal_messages_quick_action_positive, quick::onQuickActionPositive);
            holder.addAction(R.string.universal_messages_quick_action_negative, quick::onQuickActionNegative);
            holder.addAction(R.string.universal_messages_dialog_title, quick::onShowMessages);
        }
        // The listener field is read at tap time, not at bind time, so a listener set or released
        // later affects rows already on screen.
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onMessageAction(message, holder);
            }
        });
        // With no listener the long press returns false and is not consumed.
        holder.itemView.setOnLongClickListener(v -> longClickListener != null && longClickListener.onCopyMessage(message, holder));
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }
}
