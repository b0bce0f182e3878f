/*
 * One process-wide instance that holds the application context. generateKeyPair creates an EC
 * signing key under an alias in AndroidKeyStore. getSignature loads that key and returns a
 * SHA256withECDSA Signature set up for signing, for the caller to hand to the biometric prompt.
 * getExecutor supplies the executor for the prompt's callbacks. isSupported and
 * hasEnrolledBiometrics ask BiometricManager about the device.
 */
package com.sysabex.paycell.widgets.biometric;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import androidx.biometric.BiometricManager;
import androidx.core.content.ContextCompat;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.concurrent.Executor;

/**
 * Biometric login keys: an EC key pair in the Android key store whose private key signs only
 * after the user passes the biometric prompt.
 */
public final class BiometricHelper {
    private static final String KEY_STORE = "AndroidKeyStore";
    /**
     * Created lazily inside the synchronized getInstance, so concurrent first calls still produce
     * one instance.
     */
    private static BiometricHelper instance;
    private final Context context;

    private BiometricHelper(Context context) {
        this.context = context;
    }

    public static synchronized BiometricHelper getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context so the instance holds no Activity. Contexts passed to
            // later calls are ignored.
            instance = new BiometricHelper(context.getApplicationContext());
        }
        return instance;
    }

    /** The device has biometric hardware, enrolled or not. */
    public boolean isSupported() {
        int result = BiometricManager.from(context).canAuthenticate();
        // Example: BIOMETRIC_ERROR_NONE_ENROLLED still counts as supported; only the no-hardware
        // and hardware-unavailable results do not.
        return result != BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE && result != BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE;
    }

    public boolean hasEnrolledBiometrics(Context context) {
        // Uses the context passed in, not the stored one.
        return BiometricManager.from(context).canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS;
    }

    public KeyPair generateKeyPair(String alias, boolean invalidatedByBiometricEnrollment) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, KEY_STORE);
        // The key can only sign, with SHA-256, and only after user authentication. With
        // invalidatedByBiometricEnrollment true, enrolling a new biometric makes the key
        // permanently invalid, and initSign on it then throws KeyPermanentlyInvalidatedException.
        generator.initialize(new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_SIGN)
                .setDigests(KeyProperties.DIGEST_SHA256)
                .setUserAuthenticationRequired(true)
                .setInvalidatedByBiometricEnrollment(invalidatedByBiometricEnrollment)
                .build());
        return generator.generateKeyPair();
    }

    /** A signature ready to sign with the alias's private key once the prompt succeeds. */
    public Signature getSignature(String alias) throws Exception {
        KeyStore keyStore = KeyStore.getInstance(KEY_STORE);
        // An AndroidKeyStore must be loaded before use; null means no stream and no password.
        keyStore.load(null);
        Signature signature = Signature.getInstance("SHA256withECDSA");
        // An alias with no key gives a null key here, and initSign then fails.
        signature.initSign((PrivateKey) keyStore.getKey(alias, null));
        return signature;
    }

    public Executor getExecutor() {
        // The main executor runs the callbacks on the UI thread.
        return ContextCompat.getMainExecutor(context);
    }
}
