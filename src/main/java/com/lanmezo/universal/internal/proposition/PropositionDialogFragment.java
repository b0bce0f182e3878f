/*
 * Shows a proposition in a dialog the user cannot cancel, and runs the three-step exchange:
 * accept, then draw and confirm a signature, or deny at any point. Each request's Retrofit Call is
 * kept in a field while it is in flight. A non-null field shows the progress indicator and
 * disables controls through refreshViews, which every callback calls once it clears its field. The
 * fragment is retained across configuration changes. It listens on the Rtcc event bus from
 * onCreate to onDestroy and closes itself when another proposition is created or its own is
 * deleted. A successful sign or deny clears the session callback and dismisses the dialog.
 */
package com.lanmezo.universal.internal.proposition;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanmezo.universal.R;
import com.lanmezo.universal.session.CallSession;

import com.google.android.gms.common.annotation.KeepName;
import com.lanmezo.universal.internal.ui.BaseDialogFragment;
import com.lanmezo.universal.ui.IndeterminateImageView;
import com.lanmezo.universal.util.TextBuilder;

import net.midanex.sdk.Rtcc;
import net.midanex.sdk.event.Subscribe;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@KeepName
public class PropositionDialogFragment extends BaseDialogFragment implements SignatureView.SignatureListener {

    public interface DialogListener {
        void onDialogStart();
        void onDialogStop();
    }

    private static final String TAG = "PropositionDialogFragment";
    private View rootView, messageRootView;
    private Button denyButton, acceptButton, confirmButton;
    private ImageButton resetButton;
    private TextView titleView, messageView;
    SignatureView signatureView;
    private IndeterminateImageView progressView;
    private DialogListener listener;
    private CallSession api;
    Proposition proposition;
    /**
     * Non-null only while the matching request is in flight; each callback sets its field back to
     * null before refreshing the views.
     */
    @Nullable
    Call<?> denyCall, acceptCall, signCall;

    /**
     * The listener is set only when the hosting context implements DialogListener; otherwise start
     * and stop go unreported.
     */
    @Override
    protected void onAttachToContext(Context context) {
        if (context instanceof DialogListener) {
            listener = (DialogListener)context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logEvent("onCreate");
        // Must be balanced by unregister in onDestroy, or the bus keeps a reference to this
        // fragment.
        Rtcc.instance().bus().register(this);
        setRetainInstance(true);
        setStyle(STYLE_NO_TITLE, R.style.universal_Theme_Dialog_MinWidth);
        // Back presses and outside touches cannot dismiss the dialog; only the buttons or bus
        // events close it.
        setCancelable(false);
        proposition = getArguments().getParcelable("proposition");
        api = CallSession.getInstance();
        // Without a proposition, a template or a session the dialog cannot be built. It dismisses
        // itself here, and onCreateView repeats the check to return no view.
        if (proposition == null || proposition.template == null || api == null) {
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        logEvent("onCreateView");
        if (proposition == null || proposition.template == null || api == null) {
            return null;
        }
        rootView = inflater.inflate(R.layout.universal_dialog_proposition, container, false);
        bindViews(inflater.getContext());
        refreshViews();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Rtcc.instance().bus().unregister(this);
    }

    @Override
    public void onDestroyView() {
        final Dialog dialog = getDialog();
        // For a retained fragment the dialog's dismiss message is cleared before teardown. Without
        // this, destroying the view on rotation would dismiss the retained fragment.
        if (dialog != null && getRetainInstance()) {
            dialog.setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Subscribe
    public void onPropositionEvent(@NonNull Proposition event) {
        // The current proposition matches only when its id is non-null and equal to the event's
        // id.
        final boolean isCurrentProposition = proposition.id != null && proposition.id.equals(event.id);
        if (event.is(Proposition.State.CREATED) && !isCurrentProposition) {
            // This is a new proposition request, cancel pending calls
            cancelCalls();
            dismissAllowingStateLoss();
        } else if (event.is(Proposition.State.DELETED) && isCurrentProposition) {
            // Current proposition has been deleted
            cancelCalls();
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (listener != null) {
            listener.onDialogStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (listener != null) {
            listener.onDialogStop();
        }
    }

    /**
     * Re-applies visibility and enabled states after restore, so they reflect the pending calls
     * and the accepted flag rather than the saved view state.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        refreshViews();
    }

    /**
     * Tags are unique per proposition id; for id "42" the tag is "PropositionDialogFragment_42". A
     * null proposition falls back to the bare TAG.
     */
    private static String tagFor(Proposition proposition) {
        return proposition == null ? TAG : TAG + "_" + proposition.id;
    }

    /**
     * Looks up every view once and wires clicks to the three requests and the signature reset. It
     * must run before refreshViews, which uses these fields.
     */
    private void bindViews(Context context) {
        progressView = rootView.findViewById(R.id.universal_proposition_progress);
        titleView = rootView.findViewById(R.id.universal_proposition_title);
        resetButton = rootView.findViewById(R.id.universal_proposition_reset);
        resetButton.setOnClickListener(v -> signatureView.clear());
        messageRootView = rootView.findViewById(R.id.universal_proposition_message_root);
        messageView = rootView.findViewById(R.id.universal_proposition_message);
        messageView.setText(buildMessage(context));
        acceptButton = rootView.findViewById(R.id.universal_proposition_accept);
        // Falls back to the layout's own label when the template gives no accept text.
        if (!TextUtils.isEmpty(proposition.template.acceptText)) {
            acceptButton.setText(proposition.template.acceptText);
        }
        acceptButton.setOnClickListener(v -> acceptProposition());
        confirmButton = rootView.findViewById(R.id.universal_proposition_confirm);
        confirmButton.setOnClickListener(v -> signProposition());
        denyButton = rootView.findViewById(R.id.universal_proposition_deny);
        denyButton.setOnClickListener(v -> denyProposition());
        signatureView = rootView.findViewById(R.id.universal_proposition_signature);
        signatureView.setSignatureListener(this);
        signatureView.setColor(ContextCompat.getColor(context, R.color.universal_colorPropositionSignature));
    }

    /**
     * Adds a new dialog only when none with this proposition's tag exists. If one does, the empty
     * transaction is still committed and the existing dialog stays. commitAllowingStateLoss lets
     * this be called after the host's state is saved.
     */
    public static void show(FragmentManager fm, Proposition proposition) {
        final FragmentTransaction ft = fm.beginTransaction();
        final Fragment currentFragment = fm.findFragmentByTag(tagFor(proposition));
        if (currentFragment == null) {
            final PropositionDialogFragment fragment = new PropositionDialogFragment();
            final Bundle args = new Bundle(1);
            args.putParcelable("proposition", proposition);
            fragment.setArguments(args);
            ft.add(fragment, tagFor(proposition));
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Writes one "key: value" line per regular field, then a blank line, then the extras in bold
     * with the extras color. For fields [a=1, b=2] and extras [c=3] the text is "a: 1\nb: 2\n\nc:
     * 3". The blank line is added only when both lists are non-empty.
     */
    private CharSequence buildMessage(Context context) {
        final TextBuilder builder = new TextBuilder();
        boolean displayedField = proposition.fields != null && proposition.fields.length > 0;
        if (displayedField) {
            boolean isFirst = true;
            for (Proposition.KeyValuePair field : proposition.fields) {
                if (isFirst) {
                    isFirst = false;
                } else {
                    builder.append('\n');
                }
                builder.append(field.key).append(": ").append(field.value);
            }
        }
        boolean displayedExtras = proposition.extras != null && proposition.extras.length > 0;
        if (displayedExtras) {
            if (displayedField) {
                builder.append("\n\n");
            }
            builder.append(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.universal_colorPropositionExtras))).append(new StyleSpan(Typeface.BOLD));
            boolean isFirst = true;
            for (Proposition.KeyValuePair extra : proposition.extras) {
                if (isFirst) {
                    isFirst = false;
                } else {
                    builder.append('\n');
                }
                builder.append(extra.key).append(": ").append(extra.value);
            }
            // The two close calls pair with the two spans opened before the extras loop.
            builder.close().close();
        }
        return builder.build();
    }

    final void refreshViews() {
        // Request callbacks can arrive after the fragment is detached; this guard skips view
        // updates then.
        if (!isAdded()) return;
        if (hasPendingCall()) {
            progressView.fadeIn();
        } else {
            progressView.fadeOut(true);
        }
        // Once accepted, the title switches to the signature prompt; before that it shows the
        // template's title.
        titleView.setText(proposition.isAccepted ? getText(R.string.universal_proposition_title_signature) : proposition.template.title);
        updateButtons();
        updateSignatureViews();
    }

    private void cancelCalls() {
        if (denyCall != null) {
            denyCall.cancel();
            denyCall = null;
        }
        if (acceptCall != null) {
            acceptCall.cancel();
            acceptCall = null;
        }
        if (signCall != null) {
            signCall.cancel();
            signCall = null;
        }
    }

    final void clearCallback() {
        // Clears the callback held in the shared session state; it is called only after a
        // successful sign or deny, just before dismissing.
        api.state.callback = null;
    }

    private boolean hasPendingCall() {
        return acceptCall != null || denyCall != null || signCall != null;
    }

    private boolean isAcceptedProposition() {
        return proposition.isAccepted;
    }

    final void acceptProposition() {
        // The Call is stored before refreshViews runs, so the refresh sees a pending call and
        // shows progress. isAccepted becomes true only on a successful HTTP response; failures
        // leave it unchanged.
        acceptCall = PropositionApi.accept(api, proposition.id, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                acceptCall = null;
                proposition.isAccepted = response.isSuccessful();
                refreshViews();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                acceptCall = null;
                refreshViews();
            }
        });
        refreshViews();
    }

    /**
     * Sends the drawn signature. On success the dialog closes; on an error response or failure it
     * stays open so the user can retry.
     */
    final void signProposition() {
        final Bitmap signature = signatureView.getBitmap();
        signCall = PropositionApi.sign(api, proposition.id, signature, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                signCall = null;
                if (response.isSuccessful()) {
                    clearCallback();
                    dismissAllowingStateLoss();
                } else {
                    refreshViews();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                signCall = null;
                refreshViews();
            }
        });
        // The bitmap is recycled as soon as sign returns and must not be used again here.
        signature.recycle();
        refreshViews();
    }

    final void denyProposition() {
        // On a successful response isDenied is set and the dialog closes; any other outcome only
        // refreshes the views, so deny can be tried again.
        denyCall = PropositionApi.deny(api, proposition.id, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                denyCall = null;
                proposition.isDenied = response.isSuccessful();
                if (proposition.isDenied) {
                    clearCallback();
                    dismissAllowingStateLoss();
                } else {
                    refreshViews();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                denyCall = null;
                refreshViews();
            }
        });
        refreshViews();
    }

    /**
     * Before acceptance the message area is visible, or INVISIBLE while a request runs so the
     * layout keeps its size. After acceptance the message and accept button are GONE.
     */
    private void updateButtons() {
        final boolean isProcessing = hasPendingCall();
        final boolean isAccepted = isAcceptedProposition();
        messageView.setVisibility(!isAccepted ? (isProcessing ? View.INVISIBLE : View.VISIBLE) : View.GONE);
        messageRootView.setVisibility(!isAccepted ? (isProcessing ? View.INVISIBLE : View.VISIBLE) : View.GONE);
        denyButton.setEnabled(!isProcessing);
        acceptButton.setVisibility(!isAccepted ? View.VISIBLE : View.GONE);
        acceptButton.setEnabled(!isProcessing && !isAccepted);
    }

    private void logEvent(String event) {
        Log.d("Dialog", this + " -> " + event);
    }

    /**
     * The signature pad appears only after acceptance. Confirm is enabled only with a drawn
     * signature and no pending call. Reset stays INVISIBLE rather than GONE, so the layout does
     * not shift, and is dimmed to 0.2 alpha whenever it is disabled.
     */
    private void updateSignatureViews() {
        final boolean isProcessing = hasPendingCall();
        final boolean isAccepted = isAcceptedProposition();
        final boolean hasSigned = signatureView.isSigned();
        signatureView.setVisibility(isAccepted ? (isProcessing ? View.INVISIBLE : View.VISIBLE) : View.GONE);
        signatureView.setEnabled(!isProcessing && isAccepted);
        denyButton.setEnabled(!isProcessing);
        confirmButton.setVisibility(isAccepted ? View.VISIBLE : View.GONE);
        confirmButton.setEnabled(!isProcessing && isAccepted && hasSigned);
        resetButton.setVisibility(isAccepted && hasSigned ? View.VISIBLE : View.INVISIBLE);
        resetButton.setEnabled(!isProcessing && isAccepted && hasSigned);
        resetButton.setAlpha(!isProcessing && isAccepted && hasSigned ? 1f : 0.2f);
    }

    /**
     * Signature edits only affect the signature pad and its buttons, so a full refresh is not
     * needed.
     */
    @Override
    public void onSignatureChanged() {
        updateSignatureViews();
    }

    @Override
    public void onSignatureCleared() {
        updateSignatureViews();
    }

}
