/*
 * Derives PBKDF2-HMAC-SHA256 digests with a fresh 16-byte random salt and keeps salt and digest
 * together as one Base64 "salt:hash" string; verifying splits that string and derives again with
 * the stored salt. Both paths share derive, and its iteration count and length are not saved in
 * the string, so changing them stops stored strings from verifying.
 */
package com.daldenor.darf;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Salted PBKDF2 hashes, kept in one string as Base64 "salt:hash".
 */
public class PasswordHash {

    static final String ALGORITHM = "PBKDF2WithHmacSHA256";
    static final int ITERATIONS = 600000;
    static final int HASH_BITS = 256;

    private static final SecureRandom RANDOM = new SecureRandom();

    protected static String hashPassword(String password) {
        byte[] salt = new byte[16];
        RANDOM.nextBytes(salt);
        return Base64.getEncoder().encodeToString(salt) + ":"
                + Base64.getEncoder().encodeToString(derive(password, salt));
    }

    protected static boolean verifyPassword(String password, String passwordHash) {
        // Base64 output holds no colon, so parts is salt then digest; a string lacking a colon
        // throws on parts[1].
        String[] parts = passwordHash.split(":");
        byte[] hash = Base64.getDecoder().decode(parts[1]);
        return MessageDigest.isEqual(hash, derive(password, Base64.getDecoder().decode(parts[0])));
    }

    private static byte[] derive(String password, byte[] salt) {
        PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, ITERATIONS, HASH_BITS);
        try {
            return SecretKeyFactory.getInstance(ALGORITHM).generateSecret(spec).getEncoded();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

}
