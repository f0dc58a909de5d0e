/*
 * Hashes one password twice, expecting different strings because of the random salt, and checks
 * that verification accepts the password but rejects a change of case.
 */
package com.daldenor.darf;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class PasswordHashTest {

    @Test
    void saltedHashVerifiesOnlyTheRightPassword() {
        String hash = PasswordHash.hashPassword("secret");

        assertNotEquals(hash, PasswordHash.hashPassword("secret"));
        assertTrue(PasswordHash.verifyPassword("secret", hash));
        assertFalse(PasswordHash.verifyPassword("Secret", hash));
    }

}
