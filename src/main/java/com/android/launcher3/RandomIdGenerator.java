package com.android.launcher3;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.UUID;

public class RandomIdGenerator {

    public static final byte VERSION_MASK = Byte.parseByte("00001111", 2);
    public static final byte VERSION_FLAG = Byte.parseByte("01110000", 2);

    public String generateId() {
        // The 16 bytes of a random UUID plus a copy of its first byte, encoded as URL-safe
        // Base64 without padding or line wraps and cut to 22 characters.
        UUID randomUUID = UUID.randomUUID();
        // Seventeen bytes encode to 23 Base64 characters without padding. Cutting to 22 drops the
        // last character, which only carries bits of the copied byte.
        ByteBuffer randomBytesBuf = ByteBuffer.wrap(new byte[17]);
        randomBytesBuf.putLong(randomUUID.getMostSignificantBits());
        randomBytesBuf.putLong(randomUUID.getLeastSignificantBits());
        byte[] buildIdBytes = randomBytesBuf.array();
        buildIdBytes[16] = buildIdBytes[0];
        // Keep the low four bits of the first byte and set its high bits to 0111
        buildIdBytes[0] = (byte) (buildIdBytes[0] & VERSION_MASK | VERSION_FLAG);
        String buildId = new String(Base64.encode(buildIdBytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP), Charset.defaultCharset());

        return buildId.substring(0, 22);
    }

}
