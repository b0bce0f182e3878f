package com.cylatec.samobilecapture.activity;

import com.cylatec.samobilecapture.utility.SADate;

/**
 * What the reader took from the bill captured last; cleared when the single page closes.
 */
class BillReadCache {
    static boolean readSuccess;
    static String readFirstName;
    static String readLastName;
    static String readAddress;
    static double readScore;
    static SADate readPaymentDate;

    static void clear() {
        readSuccess = false;
        readFirstName = readLastName = readAddress = null;
        readScore = 0;
        readPaymentDate = null;
    }
}
