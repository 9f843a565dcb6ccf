package app.field;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the app-lock passcode with AES/GCM. From Android 6.0 (API 23) the key is kept in the
 * Android keystore as "authToken_key", and the IV of the last encryption is kept in the default
 * preferences as "PUBLIC_IV". Below that, or when the caller asks for it, the key is made from the
 * zuid and the IV is put in front of the cipher text.
 */
public final class PasscodeCrypto {
    // Mixed into the zuid when the key is made from it
    public static final byte[] keyBytes = "passcode_lock".getBytes(StandardCharsets.UTF_8);

    private static final String KEY_ALIAS = "authToken_key";
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int IV_LENGTH = 12;
    private static final int TAG_BITS = 128;

    public static KeyStore getKeyStore() throws GeneralSecurityException, IOException {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        return keyStore;
    }

    public static boolean hasAuthTokenKey() throws GeneralSecurityException, IOException {
        return getKeyStore().containsAlias(KEY_ALIAS);
    }

    /**
     * Encrypts with the keystore key, creating it on first use; below API 23 with the zuid key.
     * A keystore or cipher failure is a ChainedFailure.
     */
    public static String encrypt(Context context, String zuid, String passcode) throws ChainedFailure, FieldException {
        if (Build.VERSION.SDK_INT <= 22) {
            return encryptWithKey(zuid, passcode);
        }
        try {
            SecretKey key;
            if (hasAuthTokenKey()) {
                key = (SecretKey) getKeyStore().getKey(KEY_ALIAS, null);
            } else {
                KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
                generator.init(new KeyGenParameterSpec.Builder(KEY_ALIAS, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                        .build());
                key = generator.generateKey();
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] encrypted = cipher.doFinal(passcode.getBytes(StandardCharsets.UTF_8));
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            editor.putString("PUBLIC_IV", Base64.encodeToString(cipher.getIV(), Base64.NO_WRAP));
            editor.commit();
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (GeneralSecurityException | IOException e) {
            throw new ChainedFailure("Unable to encrypt with the keystore key", e);
        }
    }

    /**
     * Encrypts with the key made from zuid, which must not be empty; the result carries its IV.
     */
    public static String encryptWithKey(String zuid, String passcode) throws ChainedFailure, FieldException {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, zuidKey(zuid));
            byte[] iv = cipher.getIV();
            byte[] encrypted = cipher.doFinal(passcode.getBytes(StandardCharsets.UTF_8));
            byte[] result = Arrays.copyOf(iv, iv.length + encrypted.length);
            System.arraycopy(encrypted, 0, result, iv.length, encrypted.length);
            return Base64.encodeToString(result, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new ChainedFailure("Unable to encrypt with the zuid key", e);
        }
    }

    /**
     * Decrypts what encrypt or encryptWithKey returned. A key that can't be loaded is a
     * ChainedFailure, data that doesn't decrypt with it a ChainedException, and a keystore
     * passcode without its stored IV a FieldException.
     */
    public static String decrypt(Context context, String zuid, String data, boolean isEncryptedWithZuid) throws ChainedFailure, ChainedException, FieldException {
        byte[] encrypted = Base64.decode(data, Base64.NO_WRAP);
        Cipher cipher;
        try {
            cipher = Cipher.getInstance(TRANSFORMATION);
            if (isEncryptedWithZuid || Build.VERSION.SDK_INT <= 22) {
                cipher.init(Cipher.DECRYPT_MODE, zuidKey(zuid), new GCMParameterSpec(TAG_BITS, encrypted, 0, IV_LENGTH));
                encrypted = Arrays.copyOfRange(encrypted, IV_LENGTH, encrypted.length);
            } else {
                String iv = PreferenceManager.getDefaultSharedPreferences(context).getString("PUBLIC_IV", null);
                if (iv == null) {
                    throw new FieldException("No IV stored for the passcode");
                }
                SecretKey key = (SecretKey) getKeyStore().getKey(KEY_ALIAS, null);
                cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(TAG_BITS, Base64.decode(iv, Base64.NO_WRAP)));
            }
        } catch (GeneralSecurityException | IOException e) {
            throw new ChainedFailure("Unable to load the passcode key", e);
        }
        try {
            return new String(cipher.doFinal(encrypted), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new ChainedException("Unable to decrypt the passcode", e);
        }
    }

    private static SecretKey zuidKey(String zuid) throws GeneralSecurityException, FieldException {
        if (zuid == null || zuid.isEmpty()) {
            throw new FieldException("No zuid to make the passcode key from");
        }
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        digest.update(zuid.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(digest.digest(keyBytes), "AES");
    }
}
