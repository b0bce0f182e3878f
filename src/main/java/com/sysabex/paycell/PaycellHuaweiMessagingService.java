/*
 * Receives Huawei push kit callbacks and routes them. Incoming messages are handed straight to
 * PushMessageHandler with the application context. Send success and send error are logged and
 * rebroadcast as intents carrying the codelab action plus "method" and "msg" extras. A refreshed
 * token that is not null or empty is queued for the server as a TokenSendTask on the main looper
 * and also passed to Obsalio.
 */
package com.sysabex.paycell;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.push.BaseException;
import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.huawei.hms.push.SendException;
import com.obsalio.Obsalio;
import com.sysabex.paycell.util.PushMessageHandler;

public class PaycellHuaweiMessagingService extends HmsMessageService {

    private static final String logTag = "PushDemoLog";

    private static final String codelabPushAction = "com.huawei.codelabpush.action";


    private void processMessage(RemoteMessage message) {
        Log.d(logTag, "Processing now.");
    }

    private void startNewJob(RemoteMessage message) {
        Log.d(logTag, "Start new Job processing.");
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // The service keeps no state about the message; a new handler is built for each call, and
        // the application context is passed both to its constructor and to handleMessage.
        new PushMessageHandler(getApplicationContext()).handleMessage(null, message, getApplicationContext(), false);
    }

    @Override
    public void onMessageSent(String msgId) {
        // Called when a message is sent successfully.
        Log.i(logTag, "onMessageSent called, Message id:" + msgId);

        // The "method" extra names the callback, so a receiver registered for this action can tell
        // success from error. The "msg" extra repeats the logged text.
        Intent intent = new Intent();
        intent.setAction(codelabPushAction);
        intent.putExtra("method", "onMessageSent");
        intent.putExtra("msg", "onMessageSent called, Message id:" + msgId);
        sendBroadcast(intent);
    }

    @Override
    public void onSendError(String msgId, Exception exception) {
        // The cast to SendException is what gives access to getErrorCode. Both the log line and
        // the broadcast include that code and the exception message.
        BaseException e = ((SendException) exception);
        // Called when an error occurred during message sending.
        Log.i(logTag, "onSendError called, message id:" + msgId + ", ErrCode:"
                + e.getErrorCode() + ", description:" + exception.getMessage());

        // Same broadcast shape as onMessageSent, so one receiver can handle both callbacks.
        Intent intent = new Intent();
        intent.setAction(codelabPushAction);
        intent.putExtra("method", "onSendError");
        intent.putExtra("msg", "onSendError called, message id:" + msgId
                + ", ErrCode:" + e.getErrorCode() + ", description:" + exception.getMessage());
        sendBroadcast(intent);
    }

    @Override
    public void onNewToken(String token) {
        Log.i(logTag, "received refresh token");
        // send the token to your app server.
        if (!TextUtils.isEmpty(token)) {
            // Reached only for a non-null, non-empty token; otherwise neither the server nor
            // Obsalio is told.
            sendTokenToServer(token);
            Obsalio.onObsalioNewToken(token);
        }
    }

    private void sendTokenToServer(String token) {
        Log.i(logTag, "sending token to server.");
        // Posting to the main looper means TokenSendTask runs on the main thread after onNewToken
        // has returned. This method only queues the task and returns.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new TokenSendTask(this, token));
    }

}
