/*
 * Four callbacks, each taking one boolean, that an implementer handles to move the flow to its
 * next step.
 */
package com.sysabex.paycell.data.contracts;

public interface AuthStateContract {
    void toOtp(boolean startWithRegister);

    void toCard(boolean fromSignupFlow);

    void toPin(boolean createForLater);

    void toMain(boolean firstTime);
}
