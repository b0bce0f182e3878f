/*
 * Hosts dialog-style screens: on first creation it opens the page or push popup named by the
 * launching intent, and it shows loading, error and confirm dialogs and decides what a back press
 * does. It also talks to NFC cards. onResume sets up and enables foreground dispatch and onPause
 * tears it down, so tag intents reach this running instance through onNewIntent. handleNfcIntent
 * then checks the tag ID and passes it on according to the Analytics NFC screen value. Card writes
 * go through writeCommands, which sends hex commands one by one on the isoDep connection opened by
 * connectIsoDep for the tag kept in currentTag.
 */
package com.sysabex.paycell.ui.dialog_activity;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.MifareUltralight;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.sysabex.paycell.AppState;
import com.sysabex.paycell.ui.notifications.PushDataHandler;
import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.R;
import com.sysabex.paycell.Analytics;
import com.sysabex.paycell.base.BaseActivity;
import com.sysabex.paycell.data.models.common.CommandsResponseModel;
import com.sysabex.paycell.data.models.common.FacePaymentPushData;
import com.sysabex.paycell.data.models.common.FirebasePushData;
import com.sysabex.paycell.data.models.common.IstanbulCardCommandModel;
import com.sysabex.paycell.data.models.common.SendAllowancePushData;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.request.CardNumberRequest;
import com.sysabex.paycell.ui.main.controller.MainActivity;
import com.sysabex.paycell.ui.manage_account.add_card.AddCardFragment;
import com.sysabex.paycell.util.AppUtils;
import com.sysabex.paycell.util.NetworkUtils;
import com.sysabex.paycell.util.ViewUtils;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.ActionDialog;
import com.sysabex.paycell.widgets.AllowanceDialog;
import com.sysabex.paycell.widgets.ConfirmDialog;
import com.sysabex.paycell.widgets.FacePaymentDialog;
import com.sysabex.paycell.widgets.FirebasePushDialog;
import com.sysabex.paycell.widgets.MessageDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public class DialogActivity extends BaseActivity<DialogView, DialogPresenter> implements DialogView {

    private static final String TAG = "DialogActivity";
    /**
     * Set by a hosted screen through setBackListener. onBackPressed calls it instead of the
     * default back handling whenever the back press is kept inside the dialog.
     */
    protected DialogBackListener backListener;
    @BindView(R.id.activityDialog_flPbContainer)
    @Nullable
    public FrameLayout flProgress;
    MessageDialog messageDialog;
    ActionDialog actionDialog;
    FirebasePushDialog pushDialog;
    ConfirmDialog confirmDialog;
    /**
     * Either flag, when true, makes onBackPressed keep the activity open and hand the press to
     * backListener or the default handling.
     */
    boolean suppressBack = false;
    boolean keepOnBack = false;
    /**
     * True between showLoading and hideLoading. While it is true, onBackPressed ignores every
     * press.
     */
    private boolean loading = false;
    /**
     * Built in injectComponent. createPresenter reads it, so injection has to run before the
     * presenter is created.
     */
    private DialogComponent component;
    //NFC
    NfcAdapter nfcAdapter;
    /**
     * Non-null only between setupNfcDispatch and teardownNfcDispatch. The enable and teardown
     * methods use it as the marker that dispatch was prepared.
     */
    PendingIntent pendingIntent;
    /**
     * Connection opened by connectIsoDep. writeCommands and closeNfcConnection reuse it for every
     * command until it is closed.
     */
    private IsoDep isoDep;
    /**
     * Stored by handleNfcIntent for each discovered tag, even one later rejected as invalid.
     * writeCommands passes it to transceiveCommand for the null check.
     */
    private Tag currentTag;
    @BindView(R.id.activity_dialog_error_ll)
    public LinearLayout llError;
    @BindView(R.id.activity_dialog_error_tv)
    public TextView tvError;
    private static final byte[] OK_STATUS_BYTES = hexToBytes("9000");
    private static final byte[] ZERO_STATUS_BYTES = hexToBytes("0000");

    /**
     * The extra key "transferModel" is the one initWithIntent reads back with
     * getSerializableExtra, so both sides have to keep the same key.
     */
    public static Intent newIntent(@NonNull Context context, @NonNull TransferModel transferModel) {
        Intent intent = new Intent(context, DialogActivity.class);
        intent.putExtra("transferModel", transferModel);

        return intent;
    }

    //YNKart icin dispatch

    private void handleNfcIntent(Intent intent) {
        String action = intent.getAction();
        // A value of -1 means no NFC consumer is set, so discovered tags are ignored before the
        // intent is inspected.
        if (Analytics.getInstance().getNfcScreen() == -1) {
            return;
        }


        if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(action) ||
                NfcAdapter.ACTION_TECH_DISCOVERED.equals(action) ||
                NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)) {
            byte[] extraId = intent.getByteArrayExtra(NfcAdapter.EXTRA_ID);
            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            describeTag(tag).getBytes();
            byte[] id;
            // The tag's own ID is preferred, then the intent's EXTRA_ID, then an empty array. An
            // empty array gives an empty hex string, which isValidCardNumber rejects.
            if (tag != null && !AppUtils.isEmpty(tag.getId()))
                id = tag.getId();
            else if (!AppUtils.isEmpty(extraId))
                id = extraId;
            else
                id = new byte[0];
            // For example, ID bytes {0x04, 0xA1, 0x2B, 0x3C, 0x5D, 0x6E, 0x80} become
            // "04A12B3C5D6E80", which is 14 characters and passes validation.
            String readNfcCard = bytesToHex(id).toUpperCase();
            currentTag = tag;
            readNfcCard = readNfcCard.replaceAll("\\s", "");

            if (tag == null) {
                Toast.makeText(this, getText("paycell_nfc_invalid_card_error_message"), Toast.LENGTH_LONG).show();
                return;
            }

            if (!isValidCardNumber(readNfcCard)) {
                Toast.makeText(this, getText("paycell_nfc_invalid_card_error_message"), Toast.LENGTH_LONG).show();
                return;
            }

            int screenNum = Analytics.getInstance().getNfcScreen();

            // Value 1 sends only the card number to the presenter's card-number listener. Values 2
            // and 3 also pass the Tag, so the presenter can open a connection. Any other value
            // drops the read silently.
            if (screenNum == 1) {
                getPresenter().getCardNumberListener().onCardNumberRead(new CardNumberRequest(readNfcCard));
            }
            if (screenNum == 2
                    || screenNum == 3) {

                getPresenter().onNfcCardRead(tag, readNfcCard, screenNum);

            }


        }

    }

    /**
     * Writes the bytes last to first as lowercase, zero-padded hex separated by spaces. For
     * example, {0x0A, 0xFF} gives "ff 0a".
     */
    private String toReversedHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = bytes.length - 1; i >= 0; i--) {
            int b = bytes[i] & 0xff;
            if (b < 0x10)
                sb.append('0');
            sb.append(Integer.toHexString(b));
            if (i > 0) {
                sb.append(" ");
            }
        }
        return sb.toString();
    }

    // Utility Methods
    public static byte[] hexToBytes(String hexString) throws IllegalArgumentException {
        int len = hexString.length();
        if (len % 2 == 1) {
            throw new IllegalArgumentException("Hex string must have even number of characters");
        }
        byte[] data = new byte[len / 2]; // Allocate 1 byte per 2 hex characters
        for (int i = 0; i < len; i += 2) {
            // Convert each character into a digit (hexadecimal) and then set the byte value
            data[i / 2] = (byte) ((Character.digit(hexString.charAt(i), 16) << 4)
                    + Character.digit(hexString.charAt(i + 1), 16));
        }
        return data;
    }

    @Override
    public void closeNfcConnection() {
        try {
            isoDep.close();
            Log.i(TAG, "nfc_write_log: CLOSED");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openNfcSettings() {
        startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
    }

    @Override
    public void closeScreen() {
        finish();
    }

    @Override
    public void setupNfcDispatch() {
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        if (nfcAdapter != null)
            if (pendingIntent == null)
                pendingIntent = PendingIntent.getActivity(this, 0,
                        new Intent(this, DialogActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
    }

    @Override
    public void teardownNfcDispatch() {
        if (pendingIntent != null) {
            nfcAdapter.disableForegroundDispatch(this);
            pendingIntent = null;
        }
    }

    @Override
    public boolean isNfcEnabled() {
        if (nfcAdapter != null)
            return nfcAdapter.isEnabled();
        else
            return false;
    }

    @Override
    public void enableNfcDispatch() {
        if (pendingIntent != null)
            nfcAdapter.enableForegroundDispatch(DialogActivity.this, pendingIntent, null, null);
    }

    /**
     * Uppercase hex with no separators, two characters per byte. For example, {0x0A, 0xFF} gives
     * "0AFF". An empty array gives an empty string.
     */
    public static String bytesToHex(byte[] bytes) {
        final char[] hexArray = "0123456789ABCDEF".toCharArray();
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Treats the last byte as the least significant, so {0x01, 0x02} gives 1*256 + 2 = 258. After
     * eight bytes, multiply wraps to zero in a long, so earlier bytes add nothing.
     */
    private long reversedDecimal(byte[] bytes) {
        long sum = 0;
        long multiply = 1;
        for (int i = bytes.length - 1; i >= 0; i--) {
            int b = bytes[i] & 0xff;
            sum += b * multiply;
            multiply *= 256;
        }
        return sum;
    }

    /**
     * Same formatting as toReversedHex but in array order: {0x0A, 0xFF} gives "0a ff".
     */
    private String toSpacedHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                sb.append(" ");
            }
            int b = bytes[i] & 0xff;
            if (b < 0x10)
                sb.append('0');
            sb.append(Integer.toHexString(b));
        }
        return sb.toString();
    }

    public void setKeepOnBack(boolean keepOnBack) {
        this.keepOnBack = keepOnBack;
    }

    public void setSuppressBack(boolean suppressBack) {
        this.suppressBack = suppressBack;
    }

    @Override
    public void clearError() {
        ViewUtils.setVisible(this, false, llError);
        tvError.setText("");
    }

    @Override
    public void showLoading() {
        loading = true;
        changeStatusBarColor(R.color.newux_loading_color);
        flProgress.setVisibility(View.VISIBLE);
    }

    /**
     * Resetting loading here is what lets onBackPressed respond again after a request finishes.
     */
    @Override
    public void hideLoading() {
        loading = false;
        changeStatusBarColor(R.color.newux_90_transparent);
        flProgress.setVisibility(View.INVISIBLE);
    }

    public DialogBackListener getBackListener() {
        return backListener;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        AddCardFragment fragment = (AddCardFragment) getSupportFragmentManager()
                .findFragmentByTag(ScreenType.ADD_CARD.getTag());

        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onBackPressed() {
        // The activity stays open if either flag is set, if more than one fragment is on the back
        // stack, or if the current screen type is ADD_SMART_CARD or MANAGE_SERVICES. In that case
        // the listener handles the press and the screen type is cleared. Otherwise the activity
        // closes with a fade.
        if (!loading) {
            if (keepOnBack || suppressBack || getSupportFragmentManager().getBackStackEntryCount() > 1 ||
                    Analytics.getInstance().getScreenType() == ScreenType.ADD_SMART_CARD || Analytics.getInstance().getScreenType() == ScreenType.MANAGE_SERVICES) {
                if (backListener != null) {
                    backListener.doDialogBack();
                    Analytics.getInstance().setScreenType((ScreenType) null);
                } else {
                    super.onBackPressed();
                }
            } else {
                // Closing the dialog ends any started flow, so both AppState flow flags are reset
                // only when flowStarted was set.
                if (AppState.flowStarted) {
                    AppState.flowPending = false;
                    AppState.flowStarted = false;
                }
                finish();
                overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onResume sets dialogActive to true, and onStop and onDestroy set it back to false, so it
        // tracks only the time the activity is visible.
        Analytics.getInstance().setDialogActive(false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the tag intent rather than the launching one.
        setIntent(intent);
        handleNfcIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Foreground dispatch is allowed only while the activity is resumed, so it is disabled on
        // every pause and re-enabled in onResume.
        teardownNfcDispatch();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.getInstance().setDialogActive(true);
        setupNfcDispatch();
        enableNfcDispatch();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Analytics.getInstance().setDialogActive(false);
    }

    @Override
    public void showDebugToast(String message) {
        Toast toast = Toast.makeText(getContext(), message, Toast.LENGTH_SHORT);
        toast.show();
    }

    public IstanbulCardCommandModel createCommandModel(String command) {
        IstanbulCardCommandModel model = new IstanbulCardCommandModel();
        model.setCommand(command);
        model.setName("iso cmd");
        return model;
    }

    @Override
    public CommandsResponseModel writeCommands(ArrayList<IstanbulCardCommandModel> si) {
        CommandsResponseModel cardNfcResponseModel = new CommandsResponseModel();
        boolean success = true;

        String widrawResponse = "";
        ArrayList<IstanbulCardCommandModel> resultCommands = new ArrayList<>();
        for (IstanbulCardCommandModel isodepInput : si) {
            widrawResponse = transceiveCommand(currentTag, isoDep, isodepInput);


            if (widrawResponse.equals("WRITE_ERROR") || widrawResponse.equals("HARDWARE_ERROR")) {
                success=false;
                break;
            }else {
                resultCommands.add(createCommandModel(widrawResponse));
                if (!hasSuccessSuffix(widrawResponse)){
                    widrawResponse="CARD_ERROR";
                    success=false;
                    break;
                }

            }

        }
        if (success) {
            cardNfcResponseModel.setWriteStatus("OK");
        } else {
            cardNfcResponseModel.setWriteStatus("ERROR");
            cardNfcResponseModel.setErrorCause(widrawResponse);
        }

        cardNfcResponseModel.setResultCommands(resultCommands);
        return cardNfcResponseModel;
    }


    /**
     * The only rule is a minimum of 14 hex characters, which is 7 ID bytes. A 4-byte ID gives 8
     * characters and is rejected.
     */
    public boolean isValidCardNumber(String cardNo) {
        if (TextUtils.isEmpty(cardNo)) {
            return false;
        } else if (cardNo.length() < 14) {
            return false;
        }
        return true;
    }


    /**
     * Looks only at the last four hex characters, ignoring case. For example, "0A1B91AF" passes
     * and "0A1B6A82" fails. A response shorter than four characters always fails.
     */
    public boolean hasSuccessSuffix(String response) {

        if (response.length() >= 4) {
            String suffix = response.substring(response.length() - 4, response.length());
            return suffix.equalsIgnoreCase("91AF") || suffix.equalsIgnoreCase("9100") || suffix.equalsIgnoreCase("9000") || suffix.equalsIgnoreCase("90AF");
        }
        return false;
    }


    @Override
    public void initWithIntent(Intent intent, Bundle savedInstanceState) {

        getPresenter().attachView(this);

        // A page is opened only on first creation, so a recreated activity does not open it a
        // second time; a model with no page shows the popup of the push waiting in AppState. The
        // pending page is cleared either way.
        if (savedInstanceState == null) {
            TransferModel transferModel = (TransferModel) intent.getSerializableExtra("transferModel");
            if (transferModel != null && transferModel.getPage() != null) {
                openPage(transferModel.getPage(), transferModel);
            } else if (transferModel != null && AppState.pushType == PushDataHandler.PUSH_ALLOWANCE) {
                showAllowanceDialog(AppState.sendAllowancePushData, null, getPresenter(), true);
            } else if (transferModel != null && AppState.pushType == PushDataHandler.PUSH_FACE_PAYMENT) {
                showFacePaymentDialog(AppState.facePaymentPushData, null, getPresenter(), true);
            } else if (transferModel != null) {
                showFirebasePushDialog(AppState.firebasePushData, null, getPresenter(), true);
            }
        }
        Analytics.getInstance().setPendingPage("");
    }

    public void connectIsoDep(Tag tag) {
        // IsoDep.get returns null for a tag without that technology, and then isoDep stays null.
        // If connect throws, isoDep is kept but stays unconnected, so transceiveCommand later
        // returns WRITE_ERROR.
        isoDep = IsoDep.get(tag);
        if (isoDep == null) {
            return;
        }
        try {
            Log.i(TAG, "nfc_write_log: CONNECTED. max," + isoDep.getMaxTransceiveLength());
            isoDep.connect();
            // 50000 ms gives each transceive call a long window before it fails with an exception.
            isoDep.setTimeout(50000);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The command is converted before the try block, so an odd-length command throws
     * IllegalArgumentException to the caller instead of returning an error string. The null checks
     * give HARDWARE_ERROR, an unconnected link gives WRITE_ERROR, and any exception during
     * transceive also gives WRITE_ERROR. Success returns the response as uppercase hex.
     */
    public String transceiveCommand(Tag tag, IsoDep isodep, IstanbulCardCommandModel isodepInput) {

        String sendCommand = isodepInput.getCommand();
        byte[] command = hexToBytes(sendCommand);

        try {
            if (tag == null) {
                Log.e("nfc:writeData", "Tag object cannot be null.");
                return "HARDWARE_ERROR";
            } else if (isodep == null) {
                Log.e("nfc:writeData: ", "Tag type cannot be supported by device.");
                return "HARDWARE_ERROR";
            } else if (!isodep.isConnected()) {
                Log.e("nfc:writeData", "Tag is not writable.");
                return "WRITE_ERROR";
            } else {

                String responseHex;
                byte[] response = isodep.transceive(command);

                responseHex = bytesToHex(response);
                Log.d("nfc_write_log", isodepInput.getCommand() + "->" + responseHex);

                toReversedHex(response);
                toSpacedHex(response);

                responseHex=responseHex.replaceAll("\\s","");
                return responseHex;
            }
        } catch (Exception e) {
            return "WRITE_ERROR";
        }

    }

    @Deprecated
    @Override
    public void showErrorDialog(String message, boolean isFullError) {
        // With no network, the message is replaced by the connection error and the full
        // ActionDialog is forced. A null or empty message falls back to the generic error text.
        if (!NetworkUtils.isConnected(this)) {
            message = getText("paycell_internet_connection_error_message");
            isFullError = true;
        }
        if (message == null || TextUtils.isEmpty(message)) {
            message = getText("paycell_error_message");
        }
        // Each dialog is created only while its field is null and is then marked shown. An
        // existing dialog is re-shown with the new message only while its shown flag is false, and
        // that branch leaves the flag false.
        if (isFullError) {
            if (actionDialog == null) {
                actionDialog = new ActionDialog(this, message);
                actionDialog.show();
                actionDialog.shown = true;
            }
            if (!actionDialog.shown) {
                actionDialog.setMessage(message);
                actionDialog.show();
                actionDialog.shown = false;
            }
        } else {
            if (messageDialog == null) {
                messageDialog = new MessageDialog(this, message);
                messageDialog.show();
                messageDialog.shown = true;
            }
            if (!messageDialog.shown) {
                messageDialog.setMessage(message);
                messageDialog.show();
                messageDialog.shown = false;
            }
        }
    }

    @Deprecated
    @Override
    public void showErrorWithActionListener(String message, boolean isFullError, ActionDialog.ActionDialogListener actionListener) {
        if (!NetworkUtils.isConnected(this)) {
            message = getText("paycell_internet_connection_error_message");
            isFullError = true;
        }
        if (message == null || TextUtils.isEmpty(message)) {
            message = getText("paycell_error_message");
        }
        // Same flow as showErrorDialog, but the action listener is attached only on the
        // ActionDialog path. The MessageDialog path shows without it.
        if (isFullError) {
            if (actionDialog == null) {
                actionDialog = new ActionDialog(this, message);
                actionDialog.setListener(actionListener);
                actionDialog.show();
                actionDialog.shown = true;
            }
            if (!actionDialog.shown) {
                actionDialog.setMessage(message);
                actionDialog.setListener(actionListener);
                actionDialog.show();
                actionDialog.shown = false;
            }
        } else {
            if (messageDialog == null) {
                messageDialog = new MessageDialog(this, message);
                messageDialog.show();
                messageDialog.shown = true;
            }
            if (!messageDialog.shown) {
                messageDialog.setMessage(message);
                messageDialog.show();
                messageDialog.shown = false;
            }
        }
    }

    @Deprecated
    @Override
    public void showErrorWithActionListener(String message, boolean isFullError, MessageDialog.MessageDialogListener actionListener) {
        if (!NetworkUtils.isConnected(this)) {
            message = getText("paycell_internet_connection_error_message");
            isFullError = true;
        }
        if (message == null || TextUtils.isEmpty(message)) {
            message = getText("paycell_error_message");
        }
        // Mirror of the other overload: here the listener is attached only to the MessageDialog,
        // and the full-error path shows without it.
        if (isFullError) {
            if (actionDialog == null) {
                actionDialog = new ActionDialog(this, message);
                actionDialog.show();
                actionDialog.shown = true;
            }
            if (!actionDialog.shown) {
                actionDialog.setMessage(message);
                actionDialog.show();
                actionDialog.shown = false;
            }
        } else {
            if (messageDialog == null) {
                messageDialog = new MessageDialog(this, message);
                messageDialog.setListener(actionListener);
                messageDialog.show();
                messageDialog.shown = true;
            }
            if (!messageDialog.shown) {
                messageDialog.setMessage(message);
                messageDialog.setListener(actionListener);
                messageDialog.show();
                messageDialog.shown = false;
            }
        }
    }

    @Deprecated
    @Override
    public void showErrorWithFlag(String message, boolean isFullError, boolean flag) {
        if (!NetworkUtils.isConnected(this)) {
            message = getText("paycell_internet_connection_error_message");
            isFullError = true;
        }
        if (message == null || TextUtils.isEmpty(message)) {
            message = getText("paycell_error_message");
        }
        if (isFullError) {
            if (actionDialog == null) {
                // flag is passed only when the dialog is first constructed. A reused dialog keeps
                // the flag it was built with.
                actionDialog = new ActionDialog(this, message, flag);
                actionDialog.show();
                actionDialog.shown = true;
            }
            if (!actionDialog.shown) {
                actionDialog.setMessage(message);
                actionDialog.show();
                actionDialog.shown = false;
            }
        } else {
            if (messageDialog == null) {
                messageDialog = new MessageDialog(this, message, flag);
                messageDialog.show();
                messageDialog.shown = true;
            }
            if (!messageDialog.shown) {
                messageDialog.setMessage(message);
                messageDialog.show();
                messageDialog.shown = false;
            }
        }
    }

    @Override
    public void showFirebasePushDialog(FirebasePushData firebasePushData, MainActivity mainController, DialogPresenter presenter, boolean isFromPush) {
        // Each call builds a new dialog and stores it in pushDialog, replacing the earlier
        // reference.
        pushDialog = new FirebasePushDialog(this, firebasePushData);
        pushDialog.setPresenter(presenter);
        pushDialog.setFromPush(isFromPush);
        pushDialog.show();
    }

    @Override
    public void showAllowanceDialog(SendAllowancePushData sendAllowancePushData, MainActivity mainController, DialogPresenter presenter, boolean isFromPush) {

        AllowanceDialog allowanceDialog = new AllowanceDialog(this, sendAllowancePushData);
        // Accepting the allowance popup opens the SEND_ALLOWANCE page inside this activity, using
        // the same push data.
        allowanceDialog.setListener(() -> openPage(ScreenType.SEND_ALLOWANCE, sendAllowancePushData));
        allowanceDialog.show();

    }

    @Override
    public void showFacePaymentDialog(FacePaymentPushData facePaymentPushData, MainActivity mainController, DialogPresenter presenter, boolean isFromPush) {
        FacePaymentDialog facePaymentDialog = new FacePaymentDialog(this, facePaymentPushData);
        // The face payment popup's listener closes the whole activity.
        facePaymentDialog.setListener(() -> closeScreen());
        facePaymentDialog.show();
    }

    @Override
    public void showConfirmDialog(DialogPresenter presenter) {
        confirmDialog = new ConfirmDialog(this, "Onaylıyor musun");
        confirmDialog.setPresenter(presenter);
        // Not cancelable, so back and outside touches do not dismiss it, and only its own
        // controls, wired to the presenter, can close it.
        confirmDialog.setCancelable(false);
        confirmDialog.show();
    }

    public void setBackListener(DialogBackListener dialogBackListener) {
        backListener = dialogBackListener;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @NonNull
    @Override
    public DialogPresenter createPresenter() {
        return component.presenter();
    }

    @Override
    protected void injectComponent(AppComponent component) {
        this.component = DaggerDialogComponent.builder()
                .appComponent(component)
                .build();
        this.component.inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dialog;
    }

    @Override
    public void onPostLoad() {

    }

    @Override
    public boolean usesDefaultToolbar() {
        return false;
    }

    /**
     * Builds a text summary of the tag: its ID in four encodings, its technologies, and details
     * for Mifare Classic or Ultralight when they are listed.
     */
    private String describeTag(Tag tag) {
        StringBuilder sb = new StringBuilder();

        // ID
        byte[] id = tag.getId();
        sb.append("ID (hex): ").append(toReversedHex(id)).append('\n');
        sb.append("ID (reversed hex): ").append(toSpacedHex(id)).append('\n');
        sb.append("ID (dec): ").append(toDecimal(id)).append('\n');
        sb.append("ID (reversed dec): ").append(reversedDecimal(id)).append('\n');

        // Technologies
        sb.append("Technologies: ");
        for (String tech : tag.getTechList()) {
            // substring(17) strips the "android.nfc.tech." prefix, so "android.nfc.tech.IsoDep"
            // becomes "IsoDep".
            sb.append(tech.substring(17));
            sb.append(", ");
        }
        // Removes the trailing ", ". With an empty technology list the start index is negative,
        // and delete throws.
        sb.delete(sb.length() - 2, sb.length());

        for (String tech : tag.getTechList()) {
            if (tech.equals(MifareClassic.class.getName())) {
                sb.append('\n');
                // Mifare Classic access is wrapped so a failure adds an error line to the summary
                // instead of aborting it. The Ultralight branch below has no such guard.
                try {
                    MifareClassic mifareTag = MifareClassic.get(tag);
                    String type = "Unknown";
                    switch (mifareTag.getType()) {
                        case MifareClassic.TYPE_CLASSIC:
                            type = "Classic";
                            break;
                        case MifareClassic.TYPE_PLUS:
                            type = "Plus";
                            break;
                        case MifareClassic.TYPE_PRO:
                            type = "Pro";
                            break;
                    }
                    sb.append("Mifare Classic type: ");
                    sb.append(type);
                    sb.append('\n');

                    sb.append("Mifare size: ");
                    sb.append(mifareTag.getSize() + " bytes");
                    sb.append('\n');

                    sb.append("Mifare sectors: ");
                    sb.append(mifareTag.getSectorCount());
                    sb.append('\n');

                    sb.append("Mifare blocks: ");
                    sb.append(mifareTag.getBlockCount());
                } catch (Exception e) {
                    sb.append("Mifare classic error: " + e.getMessage());
                }
            }

            if (tech.equals(MifareUltralight.class.getName())) {
                sb.append('\n');
                MifareUltralight mifareUlTag = MifareUltralight.get(tag);
                String type = "Unknown";
                switch (mifareUlTag.getType()) {
                    case MifareUltralight.TYPE_ULTRALIGHT:
                        type = "Ultralight";
                        break;
                    case MifareUltralight.TYPE_ULTRALIGHT_C:
                        type = "Ultralight C";
                        break;
                }
                sb.append("Mifare Ultralight type: ");
                sb.append(type);
            }
        }

        return sb.toString();
    }

    /**
     * Treats the first byte as the least significant, so {0x01, 0x02} gives 1 + 2*256 = 513. Bytes
     * after the eighth add nothing because multiply wraps to zero.
     */
    private long toDecimal(byte[] bytes) {
        long sum = 0;
        long multiply = 1;
        for (int i = 0; i < bytes.length; i++) {
            int b = bytes[i] & 0xff;
            sum += b * multiply;
            multiply *= 256;
        }
        return sum;
    }

    /**
     * Implemented by a hosted screen that needs its own back behaviour. onBackPressed calls
     * doDialogBack only in the cases where the activity stays open.
     */
    public interface DialogBackListener {
        void doDialogBack();
    }
}
