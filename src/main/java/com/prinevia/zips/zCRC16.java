package com.prinevia.zips;

/**
 * CRC-16/CCITT (polynomial 0x1021, most significant bit first), carried across chunks: each call
 * continues from the CRC of the bytes before.
 */
public class zCRC16 {

    public static int crc16(byte[] buffer, int length, int crc) {
        for (int i = 0; i < length; i++) {
            crc ^= (buffer[i] & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return crc & 0xFFFF;
    }
}
