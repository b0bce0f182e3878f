package com.sysabex.paycell.ui.loyalty_shake;

/** The outcome of the last shake as the shake page polls it: NONE while waiting, 0 won, 1 failed; and the shakes counted. */
public final class ShakeStatus {
    public static final int NONE = -1;
    private static volatile int shakeResult = NONE;
    private static int shakes;

    private ShakeStatus() {
    }

    public static int getShakeResult() {
        return shakeResult;
    }

    public static void setShakeResult(int result) {
        shakeResult = result;
    }

    public static void clearShakeResult() {
        shakeResult = NONE;
    }

    public static void countShake() {
        shakes++;
    }

    public static int getShakes() {
        return shakes;
    }

    public static void resetShakes() {
        shakes = 0;
    }
}
