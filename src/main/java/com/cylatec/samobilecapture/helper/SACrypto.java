/*
 * Encrypts and decrypts strings, byte arrays, files and bitmaps with a 256-bit Crypto object whose
 * key is kept in shared preferences, all under one fixed entity. The constructor builds the
 * config, key chain, crypto and entity. The byte and string methods then check that the library is
 * loaded and the crypto is available, and reject empty input. Files are streamed through cipher
 * streams, strings travel as Base64 of the ciphertext, and the bitmap methods wrap the byte
 * methods through BitmapCodec. Failures are logged and returned as null or false rather than
 * thrown.
 */
package com.cylatec.samobilecapture.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.IntRange;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.android.crypto.keychain.AndroidConceal;
import com.facebook.android.crypto.keychain.SharedPrefsBackedKeyChain;
import com.facebook.crypto.Crypto;
import com.facebook.crypto.CryptoConfig;
import com.facebook.crypto.Entity;
import com.facebook.crypto.exception.CryptoInitializationException;
import com.facebook.crypto.exception.KeyChainException;
import com.cylatec.samobilecapture.config.SAConfig;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

@Keep
public class SACrypto {
    private SAConfig config;
    private Crypto crypto;
    /**
     * The same entity is passed to every encrypt and decrypt call, so data is read back under the
     * same entity and key it was written with.
     */
    private Entity entity;

    public SACrypto(@NonNull Context context) {

        try {
            // Initialize
            // SAConfig
            config = SAConfig.createConfig(context);

            // SharedPrefsBackedKeyChain
            SharedPrefsBackedKeyChain keyChain = new SharedPrefsBackedKeyChain(context, CryptoConfig.KEY_256);

            // Initialize Crypto
            crypto = AndroidConceal.get().createCrypto256Bits(keyChain);

            // Entity
            entity = Entity.create("SampleEntity14");
        } catch (Exception e) {
            DebugLogger.logError(config.isDebuggable(), e);
        }
    }

    @Nullable
    public Bitmap decryptFileToBitmap(@NonNull String filePath) {
        byte[] bytes = this.decryptFileToBytes(filePath);

        return (bytes != null) ? BitmapCodec.decode(config.isDebuggable(), bytes) : null;
    }

    @Nullable
    public byte[] decryptFileToBytes(@NonNull String filePath) {

        // Control Param
        if (!config.isLibraryLoaded()) {
            return null;
        }

        // Check Availability
        if (crypto == null || !crypto.isAvailable()) {
            DebugLogger.logMessage(config.isDebuggable(), "Crypto not available");
            return null;
        }

        // Empty Params
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }

        ByteArrayOutputStream bos = null;
        InputStream filestream = null;
        FileInputStream fileInput = null;

        try {
            // Get Stream
            fileInput = new FileInputStream(filePath);
            // The cipher stream decrypts as it reads. Closing it also closes the file stream,
            // which is why finally closes fileInput directly only when the cipher stream was never
            // created.
            filestream = crypto.getCipherInputStream(fileInput, entity);

            // Byte Array Output Stream
            bos = new ByteArrayOutputStream();

            // Buffer
            byte[] buffer = new byte[1024];

            // Read
            int read;
            while ((read = filestream.read(buffer)) != -1) {
                // Write to Output Stream
                bos.write(buffer, 0, read);
            }
        } catch (NullPointerException | FileNotFoundException | SecurityException e) {
            DebugLogger.logError(config.isDebuggable(), e);
            // Dropping bos on any failure makes the method return null instead of partially
            // decrypted bytes.
            bos = null;
        } catch (KeyChainException | CryptoInitializationException | IOException e) {
            DebugLogger.logError(config.isDebuggable(), e);
            bos = null;
        } catch (Exception e) {
            DebugLogger.logError(config.isDebuggable(), e);
            bos = null;
        } finally {
            try {
                if (filestream != null) {
                    filestream.close();
                } else if (fileInput != null) {
                    fileInput.close();
                }

                if (bos != null) {
                    bos.toByteArray();
                }
            } catch (Exception e) {
                DebugLogger.logError(config.isDebuggable(), e);
                // A stream that fails to close yields no result
                bos = null;
            }
        }

        return (bos != null) ? bos.toByteArray() : null;
    }

    @Nullable
    public String decryptString(@NonNull String encryptedString) {

        try {
            // Control Param
            if (!config.isLibraryLoaded()) {
                return null;
            }

            // Check Availability
            if (!crypto.isAvailable()) {
                DebugLogger.logMessage(config.isDebuggable(), "Crypto not available");
                return null;
            }

            // Empty Params
            if (TextUtils.isEmpty(encryptedString)) {
                return null;
            }

            // Get Data
            byte[] data = Base64.decode(encryptedString, Base64.DEFAULT);

            // Decrypt
            byte[] decryptedData = crypto.decrypt(data, entity);

            // Get Result
            return new String(decryptedData);

        } catch (Exception e) {
            DebugLogger.logError(config.isDebuggable(), e);
            return null;
        }
    }

    public boolean encryptFileFromBitmap(@NonNull String filePath, @NonNull Bitmap bitmap, Bitmap.CompressFormat format, @IntRange(from = 0, to = 100) int quality) {

        // Get Compressed Data
        byte[] bytes = BitmapCodec.compress(config.isDebuggable(), bitmap, format, quality);

        // If compression fails, the method returns false without touching the file.
        return (bytes != null) && this.encryptFileFromBytes(filePath, bytes);
    }

    public boolean encryptFileFromBytes(@NonNull String filePath, @NonNull byte[] content) {

        // Control Param
        if (!config.isLibraryLoaded()) {
            return false;
        }

        // Check Availability
        if (crypto == null || !crypto.isAvailable()) {
            DebugLogger.logMessage(config.isDebuggable(), "Crypto not available");
            return false;
        }

        // Empty Params
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        OutputStream outputStream = null;
        FileOutputStream fileOutput = null;
        boolean fileExists = false;
        boolean written = false;

        try {
            // Get stream and write
            fileOutput = new FileOutputStream(new File(filePath));
            // The ciphertext goes through a buffer, so it is fully written only when outputStream
            // is closed in finally, and the result is decided there.
            outputStream = crypto.getCipherOutputStream(new BufferedOutputStream(fileOutput), entity);
            outputStream.write(content);
            written = true;
        } catch (NullPointerException | FileNotFoundException | SecurityException e) {
            DebugLogger.logError(config.isDebuggable(), e);
        } catch (KeyChainException | CryptoInitializationException | IOException e) {
            DebugLogger.logError(config.isDebuggable(), e);
        } catch (Exception e) {
            DebugLogger.logError(config.isDebuggable(), e);
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                    // True only if the write finished, the close did not throw and the file
                    // exists. If the write throws, written stays false and the method returns
                    // false, even though opening the FileOutputStream has already created the
                    // file.
                    fileExists = written && new File(filePath).exists();
                } else if (fileOutput != null) {
                    fileOutput.close();
                }
            } catch (Exception e) {
                DebugLogger.logError(config.isDebuggable(), e);
            }
        }

        return fileExists;
    }

    @Nullable
    public String encryptString(@NonNull String content) {

        try {
            // Control Param
            if (!config.isLibraryLoaded()) {
                return null;
            }

            // Check Availability
            if (!crypto.isAvailable()) {
                DebugLogger.logMessage(config.isDebuggable(), "Crypto not available");
                return null;
            }

            // Empty Params
            if (TextUtils.isEmpty(content)) {
                return null;
            }

            // Get Data
            byte[] data = content.getBytes();

            // Encrypt
            byte[] encryptedData = crypto.encrypt(data, entity);

            // Return
            return Base64.encodeToString(encryptedData, Base64.DEFAULT);

        } catch (AssertionError | Exception e) {
            DebugLogger.logError(config.isDebuggable(), e);
            return null;
        }
    }
}
