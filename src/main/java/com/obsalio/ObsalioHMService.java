package com.obsalio;

import com.huawei.hms.push.HmsMessageService;

import javax.inject.Inject;

/** Huawei push service for apps without their own: new tokens are kept and registered. */
public class ObsalioHMService extends HmsMessageService {
    @Inject
    PushManager pushManager;
    @Inject
    StateManager stateManager;

    @Override
    public void onNewToken(String token) {
        ObsalioDaggerComponent component = Obsalio.getObsalioComponent();
        if (component != null) {
            component.inject(this);
            stateManager.setHmsToken(token);
            pushManager.handlePushToken(this, stateManager.getPushSenderId(), token);
        }
    }
}
