package com.obsalio;

import android.os.Bundle;

interface NotificationHelper {
    /** The push object of a delivered push's data. */
    ObsalioPushObject parse(Bundle data);

    void show(Bundle data, ObsalioPushObject pushObject);
}
