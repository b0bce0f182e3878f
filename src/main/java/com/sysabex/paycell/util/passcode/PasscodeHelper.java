/*
 * Encrypts and decrypts PIN strings with AES-GCM under a 128-bit key. The key is generated once,
 * when the single instance is created, and lives only in memory, so text encrypted here decrypts
 * only within the same process run. encrypt returns Base64 of a random IV followed by the
 * ciphertext and tag, and decrypt splits that layout apart again.
 */
package com.sysabex.paycell.util.passcode;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Keeps a PIN encrypted while it is held in memory, with a key made for this process (AES-GCM).
 */
public final class PasscodeHelper {
    private static final PasscodeHelper INSTANCE = new PasscodeHelper();
    /**
     * A 12-byte IV is the standard GCM nonce size. encrypt draws a fresh random one on every call,
     * because reusing an IV under the same key breaks GCM.
     */
    private static final int IV_LENGTH = 12;
    private final SecureRandom random = new SecureRandom();
    private final SecretKey key;

    private PasscodeHelper() {
        try {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(128);
            key = generator.generateKey();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static PasscodeHelper getInstance() {
        return INSTANCE;
    }

    public String encrypt(String passcode) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            random.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // 128 is the tag length in bits, so the output is 16 bytes longer than the input; a
            // 4-digit PIN gives 12 + 4 + 16 = 32 bytes, which is 44 Base64 characters.
            cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
            byte[] sealed = cipher.doFinal(passcode.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[IV_LENGTH + sealed.length];
            System.arraycopy(iv, 0, out, 0, IV_LENGTH);
            System.arraycopy(sealed, 0, out, IV_LENGTH, sealed.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public String decrypt(String encrypted) {
        try {
            byte[] in = Base64.decode(encrypted, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // The first 12 bytes are read as the IV and the rest as ciphertext plus tag. Altered
            // input, or input sealed under another key, fails the tag check and surfaces as
            // IllegalStateException.
            cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, in, 0, IV_LENGTH));
            return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
