package com.prinevia.zips;

/**
 * The digests of a file read in one pass: size, SHA-256, MD5 and CRC16.
 */
public class ZIAPFileDigest {

    public int _size;
    public byte[] _digest;
    public byte[] _md5Digest;
    public int _crc16;
}
