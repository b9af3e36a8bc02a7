package com.draradex.component.bluetooth.ble;

import com.draradex.configlib.constant.Constant;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128/CBC/PKCS5 encryption of the frames on the BLE link. The key is the key prefix followed
 * by the logger's SN ("000000" + a 10-digit SN makes the 16 characters of an AES-128 key); a
 * logger whose SN does not make 16 characters that way uses the default key. The IV is fixed.
 */
public class BleCipher {

    private final SecretKeySpec key;
    private final IvParameterSpec iv;

    public BleCipher(String sn) {
        String keyText = Constant.AES_KEY_PRE + sn;
        // The SN key is used only when the prefix and SN together make exactly 16 characters.
        if (keyText.length() != 16) {
            keyText = Constant.AES_KEY;
        }
        // US-ASCII gives one byte per character, so 16 characters make the 16-byte key.
        key = new SecretKeySpec(keyText.getBytes(StandardCharsets.US_ASCII), "AES");
        iv = new IvParameterSpec(Constant.AES_VECTOR.getBytes(StandardCharsets.US_ASCII));
    }

    public byte[] encrypt(byte[] plain) throws GeneralSecurityException {
        return cipher(Cipher.ENCRYPT_MODE).doFinal(plain);
    }

    /** Throws when {@code encrypted} is not a whole ciphertext (e.g. only its first blocks). */
    public byte[] decrypt(byte[] encrypted) throws GeneralSecurityException {
        return cipher(Cipher.DECRYPT_MODE).doFinal(encrypted);
    }

    private Cipher cipher(int mode) throws GeneralSecurityException {
        // A fresh Cipher for each call: a Cipher keeps state, and each init with the fixed IV
        // starts the CBC chain anew.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, key, iv);
        return cipher;
    }
}
