package app.codec;

import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;

import java.io.IOException;

public class NestedMessageDecoder {
    // Parses the outer structure, then parses the bytes it wraps.
    public static ASN1Primitive decodeNested(byte[] raw) throws IOException {
        // The cast throws ClassCastException if the outer bytes decode to another ASN1Primitive type.
        ASN1OctetString outerMsg = (ASN1OctetString) ASN1Primitive.fromByteArray(raw);
        // The payload from getOctets() is decoded again, so nesting must be exactly two levels.
        return ASN1Primitive.fromByteArray(outerMsg.getOctets());
    }
}
