package com.lanmezo.universal.internal.messaging;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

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
        boolean onCopyMessage(@NonNull Message message, @NonNull MessageViewHolder holder);
    }

    public static class MessageViewHolder extends RecyclerView.ViewHolder {
        final TextView text;

        MessageViewHolder(@NonNull FrameLayout view) {
            super(view);
            text = new TextView(view.getContext());
            view.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private final List<Message> messages = new ArrayList<>();
    @Nullable
    private OnMessageClickListener clickListener;
    @Nullable
    private OnMessageLongClickListener longClickListener;

    public void setOnMessageClickListener(@Nullable OnMessageClickListener listener) {
        clickListener = listener;
    }

    public void setOnMessageLongClickListener(@Nullable OnMessageLongClickListener listener) {
        longClickListener = listener;
    }

    public void setMessages(@NonNull List<Message> messages) {
        this.messages.clear();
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
        final FrameLayout view = new FrameLayout(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new MessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {
        final Message message = messages.get(position);
        holder.text.setText(message.getContent());
        ((FrameLayout.LayoutParams) holder.text.getLayoutParams()).gravity =
                message instanceof Message.Incoming ? Gravity.START : Gravity.END;
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onMessageAction(message, holder);
            }
        });
        holder.itemView.setOnLongClickListener(v -> longClickListener != null && longClickListener.onCopyMessage(message, holder));
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }
}
