package com.calldorado.util.crypt;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for Calldorado's internal EncryptionPool: AES encryption with a key derived from a
 * password and salt (PBKDF2). The SDK ships it obfuscated, so the member names are the ones
 * app.core calls: f = make a pool, e = encrypt.
 */
public class EncryptionPool {

    private final Cipher cipher;

    private EncryptionPool(Cipher cipher) {
        this.cipher = cipher;
    }

    /**
     * iv is the 16-byte AES initialisation vector; a null transformation means
     * AES/CBC/PKCS5Padding.
     */
    public static EncryptionPool f(String password, byte[] salt, byte[] iv, String transformation) {
        try {
            SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            byte[] key = factory.generateSecret(new PBEKeySpec(password.toCharArray(), salt, 1000, 128)).getEncoded();
            Cipher cipher = Cipher.getInstance(transformation == null ? "AES/CBC/PKCS5Padding" : transformation);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return new EncryptionPool(cipher);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public byte[] e(byte[] plain) {
        try {
            return cipher.doFinal(plain);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
