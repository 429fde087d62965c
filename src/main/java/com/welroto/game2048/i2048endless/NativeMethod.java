package com.welroto.game2048.i2048endless;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Request signing: makeSign gives the HmacSHA256 of the bytes under the app's sign key. The key
 * here is a placeholder; the real one is agreed with the server.
 */
public class NativeMethod {

    private static final String SIGN_KEY = "YOUR_SIGN_KEY";

    /**
     * Returns the 32-byte signature, or null if signing fails (PUtils.bytesToHex turns null into "").
     */
    public static byte[] makeSign(byte[] data) {
        try {
            // A new Mac is made on every call because Mac instances are not thread-safe, and this
            // method is static.
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SIGN_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return mac.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure to get or initialise the Mac ends here, and the stack trace is printed
        // first.
        return null;
    }
}
