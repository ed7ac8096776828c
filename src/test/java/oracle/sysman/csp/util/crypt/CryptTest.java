package oracle.sysman.csp.util.crypt;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNotEquals;

import org.testng.annotations.Test;

public class CryptTest
{
    /**
     * The portal's text encryption writes what the server's other Crypt writes for the same text
     * and password (DES block by block, zero-padded text, space-padded password), and reads it
     * back only with the same password.
     */
    @Test
    public void encryptsAsTheServerDoesAndDecryptsWithTheSamePassword()
    {
        Crypt crypt = new Crypt();
        String enc = crypt.encrypt("support-user@example.com", "portal");
        assertEquals(enc, new oracle.sysman.util.crypt.Crypt().encrypt("support-user@example.com", "portal"));
        assertEquals(crypt.decrypt(enc, "portal"), "support-user@example.com");
        assertNotEquals(crypt.decrypt(enc, "other"), "support-user@example.com");
    }
}
