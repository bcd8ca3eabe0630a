/*
 * Stores strings in the app-private preferences file "xm_sdk", using the activity held by XmSdk.
 * putSecret encrypts with an AES key that lives only in AndroidKeyStore under the alias "xm_sdk".
 * It stores the IV and the ciphertext as one plain preference value, so get returns that encrypted
 * text, not the secret.
 */
package com.brireren.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import com.brireren.sdk.XmSdk;

import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

public class SpUtil {
    private static final String KEY_ALIAS = "xm_sdk";

    private static SharedPreferences sp() {
        return XmSdk.getInstance().context.getSharedPreferences("xm_sdk", Context.MODE_PRIVATE);
    }

    public static void put(String key, String value) {
        // apply writes to disk asynchronously, but a following get in the same process already
        // sees the new value.
        sp().edit().putString(key, value).apply();
    }

    public static String get(String key) {
        // A missing key reads as "", never as null.
        return sp().getString(key, "");
    }

    /**
     * 加密保存：AES/GCM，密钥只存于AndroidKeyStore，保存 iv:密文
     */
    public static void putSecret(String key, String value) {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            // The key is generated only on the first call. Every later call reuses it, so all
            // secrets share one key.
            if (!keyStore.containsAlias(KEY_ALIAS)) {
                KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
                generator.init(new KeyGenParameterSpec.Builder(KEY_ALIAS, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE).build());
                generator.generateKey();
            }
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // No IV is passed; the keystore cipher creates a fresh random one for each encryption,
            // read back through getIV below.
            cipher.init(Cipher.ENCRYPT_MODE, keyStore.getKey(KEY_ALIAS, null));
            byte[] secret = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            // Stored as Base64(iv) + ":" + Base64(ciphertext with the GCM tag). Splitting on ":"
            // recovers both parts, since NO_WRAP Base64 never contains a colon.
            put(key, Base64.encodeToString(cipher.getIV(), Base64.NO_WRAP) + ":" + Base64.encodeToString(secret, Base64.NO_WRAP));
        } catch (Exception e) {
            // On any failure nothing is stored; the error is only logged.
            LogUtils.e("save " + key + " error -> " + e.getMessage());
        }
    }
}
