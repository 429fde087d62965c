package com.welroto.game2048.i2048endless.util.comm;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (AES/CBC/PKCS5Padding) for the bodies exchanged with the app's backend: UTF-8 text in,
 * Base64 text out, and back. The app and the server share the key and IV below.
 */
public class AESCode {

    // 占位密钥和向量, padded or cut to 16 bytes (AES-128)
    private static final String AES_KEY = "YOUR_AES_KEY_16B";
    private static final String AES_IV = "YOUR_AES_IV_16B_";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    public static String UserPostEncrypt(String text) throws Exception {
        byte[] out = cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(out);
    }

    public static String UserPostDecrypt(String text) throws Exception {
        // This throws when the text is not Base64 or when the key, IV or padding does not match.
        // The Exception goes to the caller.
        byte[] out = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(text));
        return new String(out, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode) throws Exception {
        // A fresh Cipher is made on each call because Cipher instances are not thread-safe. CBC
        // also needs to be initialised with the IV every time.
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(bytes16(AES_KEY), "AES"), new IvParameterSpec(bytes16(AES_IV)));
        return cipher;
    }

    private static byte[] bytes16(String s) {
        // Arrays.copyOf pads with zero bytes or cuts to 16. For example, a 10-byte string gets 6
        // zero bytes added, and a 20-byte string loses its last 4.
        return Arrays.copyOf(s.getBytes(StandardCharsets.UTF_8), 16);
    }
}
