/*
 * onMessageReceived first offers the message to Analytics.fcm(), then reads pid and piid from the
 * JSON in the _nm data entry and merges any dl deeplink's query parameters under the push data. It
 * clears three push-data slots in AppState, records amount, tid and rid as push type 13 when an
 * amount is present, and passes screen fields to PaycellManagerHub.handleDeeplink. Whether App
 * reports the app as visible then picks the route: in the foreground at most one task is posted to
 * the main looper, chosen in a fixed priority order; in the background the data becomes a
 * MainActivity notification or the message goes to Obsalio.
 */
package com.sysabex.paycell;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lanmezo.universal.Analytics;
import com.obsalio.Obsalio;
import com.sysabex.paycell.data.models.common.ChangePinSilentPushData;
import com.sysabex.paycell.data.models.common.FacePaymentPushData;
import com.sysabex.paycell.data.models.common.FirebasePushData;
import com.sysabex.paycell.data.models.common.QrSilentPushData;
import com.sysabex.paycell.data.models.common.SendAllowancePushData;
import com.sysabex.paycell.managers.PaycellManagerHub;
import com.sysabex.paycell.ui.main.controller.MainActivity;
import com.sysabex.paycell.util.LocalizedStrings;
import com.sysabex.paycell.util.debug.logging.DebugLogger;
import com.sysabex.paycell.util.AppUtils;

import java.net.URI;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Entry point for FCM messages. For each push it decides whether to handle it inside the running
 * app, post a local notification, or pass it to Obsalio.
 */
public class PaycellFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Used both to create the channel and to build the notification, so the two always name the
     * same channel.
     */
    private final String channelId = "paycell_android_channel";
    private final String channelName = "Paycell Android App";
    /**
     * Fetched again on every showNotification call; nothing reads it before that.
     */
    private NotificationManager notificationManager;
    /**
     * Seeded from the clock once per process, shared by all service instances, and grows by one
     * per local notification.
     */
    private static int notificationId = (int) System.currentTimeMillis();


    /**
     * Keeps insertion order. A link without /deeplink? becomes screenIdNew 10201 plus the whole
     * link as enterDeeplinkWebUrl. Otherwise each &-separated pair is URL-decoded as UTF-8:
     * a=1&b=&c gives a→1, b→null and c→null, and c is kept raw as the key. A repeated key keeps
     * its last value. On any parsing error the trace is printed and the entries gathered so far
     * are returned.
     */
    public static Map<String, String> parseDeeplinkParams(String deeplink) {
        Map<String, String> hasQueryParam = new LinkedHashMap<>();
        if (!deeplink.contains("/deeplink?")) {
            hasQueryParam.put("screenIdNew", String.valueOf(10201));
            hasQueryParam.put("enterDeeplinkWebUrl", deeplink);
            return hasQueryParam;
        }
        try {
            URI uri = new URI(deeplink);
            String query = uri.getRawQuery();
            String[] params = query.split("&");
            for (String param : params) {
                int equalPos = param.indexOf("=");
                String key = equalPos > 0 ? URLDecoder.decode(param.substring(0, equalPos), "UTF-8") : param;
                String value = equalPos > 0 && param.length() > equalPos + 1 ? URLDecoder.decode(param.substring(equalPos + 1), "UTF-8") : null;
                hasQueryParam.put(key, value);
            }
            return hasQueryParam;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasQueryParam;
    }

    /**
     * Compares pid with the localized string paycell_updated_password; if the lookup throws, the
     * result is false.
     */
    private boolean isPasswordUpdatedPush(String pid) {
        try {
            return LocalizedStrings.getString("paycell_updated_password").equals(pid);
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Copies every entry as a String extra so showNotification can put them all on the launch
     * intent.
     */
    private void showNotificationFromData(Map<String, String> dataMap) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : dataMap.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }

        showNotification(bundle);
    }

    /**
     * True only when _nm parses to JSON whose act object has at equal to 2. A missing _nm, a
     * missing at or a non-numeric at ends in the catch and gives false.
     */
    private boolean isSilentActionPush(Map<String, String> dataMap) {
        try {
            Gson gson = new Gson();
            JsonObject json = gson.fromJson(dataMap.get("_nm"), JsonObject.class);
            JsonObject act = json.getAsJsonObject("act");
            if(act != null){
                int at = act.get("at").getAsInt();
                if (at == 2) {
                    return true;
                }
            }
        } catch (Exception e) {

        }
        return false;
    }

    private boolean hasQrTransactionId(Map<String, String> dataMap) {
        return dataMap.containsKey("qrTransactionId");
    }

    /**
     * All four keys must be present, though their values may be empty; keys merged in from the
     * deeplink count too.
     */
    private boolean isAllowancePush(Map<String, String> dataMap) {
        return dataMap.containsKey("amount") &&
                dataMap.containsKey("message") &&
                dataMap.containsKey("msisdn") &&
                dataMap.containsKey("displayText");
    }

    /**
     * The background branch checks isAllowancePush first, so a push that has the allowance keys as
     * well is treated as an allowance.
     */
    private boolean isMoneyTransferPush(Map<String, String> dataMap) {
        return dataMap.containsKey("amount") &&
                dataMap.containsKey("tid") &&
                dataMap.containsKey("rid");
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // The video-call SDK's pushes are its own.
        if (Analytics.fcm().onMessageReceived(remoteMessage)) {
            return;
        }
        DebugLogger.log();
        Log.i("pushNewTest", "firebase receiver");
        // Read once, before any handling; this value alone picks the foreground or background
        // branch below.
        boolean isAppVisible = App.getInstance().isAppVisible();
        Map<String, String> dataMap = remoteMessage.getData();
        // pid and piid come from the raw data before the deeplink merge; each is an empty string
        // when _nm cannot be read.
        String piid = getPiid(dataMap);
        String pid = getPid(dataMap);
        String deeplink = dataMap.get("dl");

        if (!TextUtils.isEmpty(deeplink)) {
            Map<String, String> deeplinkParams = parseDeeplinkParams(deeplink);
            // putAll runs after parsing, so the push data wins: a key present in both keeps the
            // push's value.
            deeplinkParams.putAll(dataMap);
            dataMap = deeplinkParams;
        }

        // Cleared on every push so that data from an earlier push is not left behind; only the QR
        // branch below sets its slot again.
        AppState.setSendAllowancePushData((SendAllowancePushData) null);
        AppState.setQrSilentPushData((QrSilentPushData) null);
        AppState.setFacePaymentPushData((FacePaymentPushData) null);
        if (!AppUtils.isEmpty(dataMap)) {
            // Any non-empty amount sets push type 13 and copies tid and rid, which may be null,
            // whatever route the push takes later.
            if (!TextUtils.isEmpty(dataMap.get("amount"))) {

                AppState.setPushType(13);
                AppState.setAmount(dataMap.get("amount"));
                AppState.setTid(dataMap.get("tid"));
                AppState.setRid(dataMap.get("rid"));
            }
            // Runs in the foreground and the background alike, before routing.
            if (!TextUtils.isEmpty(dataMap.get("screenIdNew")) || !TextUtils.isEmpty(dataMap.get("infoType"))) {
                String screenIdNew = dataMap.get("screenIdNew");
                String itemIdNew = dataMap.get("itemIdNew");
                String categoryId = dataMap.get("categoryId");
                String infoType = dataMap.get("infoType");
                String filterType = dataMap.get("filterType");
                String offerId = dataMap.get("offerId");
                String pCardId = dataMap.get("pcardId");
                String invoiceNumber = dataMap.get("invoiceNumber");
                String subscriberInfo = dataMap.get("subscriberInfo");
                String corpCode = dataMap.get("corpCode");
                String pMethodId = dataMap.get("pMethodId");
                String receiverMSISDN = dataMap.get("receiverMSISDN");
                String moneyAmount = dataMap.get("moneyAmount");
                String senderMSISDN = dataMap.get("senderMSISDN");
                String appMerchantId = dataMap.get("appMerchantId");
                String enterDeeplinkWebUrl = dataMap.get("enterDeeplinkWebUrl");
                String isCashWithDraw = dataMap.get("isCashWithDraw");
                String isMoneyTransferGoToAmount = dataMap.get("isMoneyTransferGoToAmount");
                String message = dataMap.get("message");

                // An empty message falls back to obsalio_push_data.
                if (TextUtils.isEmpty(dataMap.get("message"))) {
                    message = dataMap.get("obsalio_push_data");
                }

                // The arguments are positional: message sits between pCardId and invoiceNumber,
                // and null fills the slot after appMerchantId.
                PaycellManagerHub.getInstance().handleDeeplink(screenIdNew, itemIdNew, categoryId, infoType, filterType, offerId, pCardId, message, invoiceNumber, subscriberInfo,
                        corpCode, pMethodId, receiverMSISDN, moneyAmount, senderMSISDN, appMerchantId, null, enterDeeplinkWebUrl,
                        isCashWithDraw, isMoneyTransferGoToAmount);
            }
        }


        if (isAppVisible) {
            // Silent action pushes are left entirely to Obsalio, after setting appPushHandled to
            // false.
            if (isSilentActionPush(dataMap)) {
                PaycellManagerHub.appPushHandled = false;

                forwardToObsalio(remoteMessage);
                return;
            }

            // FCM calls onMessageReceived off the main thread, so UI work is posted to the main
            // looper.
            Handler handeler = new Handler(Looper.getMainLooper());
            // The order settles which type wins when several match: face payment, then QR, then
            // password change, then allowance, then generic. A face payment push that also carries
            // qrTransactionId takes the face payment path.
            if (!AppUtils.isEmpty(dataMap) && isFacePaymentPush(pid, dataMap)) {
                FacePaymentPushData facePaymentPushData = new FacePaymentPushData();
                facePaymentPushData.setAmount(dataMap.get("amount"));
                facePaymentPushData.setMessage(dataMap.get("message"));
                facePaymentPushData.setMsisdn(dataMap.get("msisdn"));
                facePaymentPushData.setPushId(piid);
                facePaymentPushData.setShowPopup(true);
                facePaymentPushData.setPopupMessage(dataMap.get("message"));
                facePaymentPushData.setTid(dataMap.get("tid"));
                facePaymentPushData.setRid(dataMap.get("rid"));
                facePaymentPushData.setPaymentFaceDetectQrTransactionId(dataMap.get("paymentFaceDetectQrTransactionId"));

                handeler.post(new FacePaymentPushTask(this, facePaymentPushData));
            } else if (hasQrTransactionId(dataMap)) {
                // While a QR payment is in progress, a QR push is dropped and nothing is posted,
                // and AppState's QR slot stays null from the reset above.
                if (AppState.qrPaymentInProgress) {
                    return;
                }
                QrSilentPushData qrSilentPushData = new QrSilentPushData();
                qrSilentPushData.setAmount(dataMap.get("amount"));
                qrSilentPushData.setMessage(dataMap.get("message"));
                qrSilentPushData.setMsisdn(dataMap.get("msisdn"));
                qrSilentPushData.setPushId(piid);
                qrSilentPushData.setQrTransactionId(dataMap.get("qrTransactionId"));
                qrSilentPushData.setShowPopup(true);
                // The popup text comes from obsalio_push_data, while the message field takes
                // message.
                qrSilentPushData.setPopupMessage(dataMap.get("obsalio_push_data"));
                AppState.setQrSilentPushData(qrSilentPushData);
                handeler.post(new QrSilentPushTask(this, qrSilentPushData));
            } else if (isPasswordUpdatedPush(pid)) {
                ChangePinSilentPushData changePinPushData = new ChangePinSilentPushData();
                handeler.post(new ChangePinSilentPushTask(this, changePinPushData));
            } else if (isAllowancePush(dataMap)) {
                SendAllowancePushData sendAllowancePushData = new SendAllowancePushData();
                sendAllowancePushData.setAmount(dataMap.get("amount"));
                sendAllowancePushData.setMessage(dataMap.get("message"));
                sendAllowancePushData.setMsisdn(dataMap.get("msisdn"));
                sendAllowancePushData.setDisplayText(dataMap.get("displayText"));
                sendAllowancePushData.setPushId(piid);
                sendAllowancePushData.setShowPopup(true);
                sendAllowancePushData.setPopupMessage(dataMap.get("obsalio_push_data"));
                handeler.post(new SendAllowancePushTask(this, sendAllowancePushData));
            } else {
                FirebasePushData firebasePushData = new FirebasePushData();
                firebasePushData.setAmount(dataMap.get("amount"));
                firebasePushData.setTid(dataMap.get("tid"));
                firebasePushData.setRid(dataMap.get("rid"));
                firebasePushData.setMessage(dataMap.get("message"));
                if (TextUtils.isEmpty(firebasePushData.getMessage())) {
                    firebasePushData.setMessage(dataMap.get("obsalio_push_data"));
                }
                firebasePushData.setPushId(piid);
                // A push with neither screenIdNew nor infoType shows the generic push. Otherwise
                // DeeplinkPushTask is posted with only piid, because handleDeeplink has already
                // received the screen fields above.
                if (TextUtils.isEmpty(dataMap.get("screenIdNew")) && TextUtils.isEmpty(dataMap.get("infoType"))) {
                    handeler.post(new FirebasePushTask(this, firebasePushData));
                } else {
                    handeler.post(new DeeplinkPushTask(this, piid));
                }
            }
        } else {

            // In the background, allowance, money transfer and face payment pushes get a local
            // notification. QR and password-change pushes are dropped, and anything else goes to
            // Obsalio.
            if (isAllowancePush(dataMap)) {
                showNotificationFromData(dataMap);
            } else if (isMoneyTransferPush(dataMap)) {
                showNotificationFromData(dataMap);
            } else if (hasQrTransactionId(dataMap)) {
                //NO NOTIFICATION
            } else if (isPasswordUpdatedPush(pid)) {
                //NO NOTIFICATION
            } else if (isFacePaymentPush(pid, dataMap)) {
                showNotificationFromData(dataMap);
            } else {
                // appPushHandled is cleared before Obsalio gets the push, as in the foreground
                // silent-action case.
                PaycellManagerHub.appPushHandled = false;

                forwardToObsalio(remoteMessage);
            }
        }
    }

    /**
     * An empty pid from a failed _nm parse can still match through the
     * paymentFaceDetectQrTransactionId key.
     */
    private boolean isFacePaymentPush(String pid, Map<String, String> dataMap) {
        return "2351".equals(pid) || dataMap.containsKey("paymentFaceDetectQrTransactionId");
    }

    /**
     * Parses _nm again on each call; a missing _nm or a missing pid ends in the catch and returns
     * an empty string.
     */
    private String getPid(Map<String, String> dataMap) {
        try {
            Gson gson = new Gson();
            JsonObject json = gson.fromJson(dataMap.get("_nm"), JsonObject.class);
            return json.get("pid").getAsString();
        } catch (Exception e) {

        }
        return "";
    }

    /**
     * Same parsing as getPid, but for piid; any failure returns an empty string.
     */
    private String getPiid(Map<String, String> dataMap) {
        try {
            Gson gson = new Gson();
            JsonObject json = gson.fromJson(dataMap.get("_nm"), JsonObject.class);
            return json.get("piid").getAsString();
        } catch (Exception e) {

        }
        return "";
    }


    private void forwardToObsalio(RemoteMessage remoteMessage) {
        Obsalio.onObsalioPushMessageReceived(remoteMessage);
    }

    /**
     * Every data entry goes into the MainActivity intent extras. The text shown is
     * obsalio_push_data, which may be null.
     */
    private void showNotification(Bundle data) {

        final String desc = data.getString("obsalio_push_data");

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtras(data);
        // The notification id is the request code, so each notification keeps its own
        // PendingIntent and opens MainActivity with its own extras.
        final PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Runs for every notification; Android allows re-creating a channel with the same id and
        // keeps the user's existing settings for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(mChannel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.mipmap.newux_paycell_launcher)
                .setContentTitle(getResources().getString(R.string.paycell_app_name))
                .setContentText(desc);
        builder.setContentIntent(pendingIntent);
        builder.setAutoCancel(true);
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(desc));
        Notification notification = builder.build();
        // Adds default vibration to the built notification; on versions that use channels, the
        // channel's settings govern it instead.
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notificationManager.notify(notificationId, notification);

        // Incremented after notify, so the next notification gets a new id and request code. The
        // starting value is a truncated clock reading, so it may be negative, and it wraps around
        // on overflow.
        notificationId++;
    }
}
