package app.codec;

import h8.p_2;
import h8.t_2;

import java.io.IOException;

public class NestedMessageDecoder {
    // Parses the outer structure, then parses the bytes it wraps.
    public static t_2 decodeNested(byte[] raw) throws IOException {
        // The cast throws ClassCastException if the outer bytes decode to another t_2 type.
        p_2 outerMsg = (p_2) t_2.t(raw);
        // The payload from B() is decoded again, so nesting must be exactly two levels.
        return t_2.t(outerMsg.B());
    }
}
