package com.prinevia.zips;

/**
 * The signer of a signed file: its certificate's public key (leading zero bytes removed) and
 * subject name.
 */
public class ZIAPSignature {

    public byte[] publicKey;
    public String subjectName;
}
