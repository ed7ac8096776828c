/*
 * Round-trips a string through Crypt.encrypt and decrypt with a password, and a key through
 * Verifier.cypher and decypher. It also checks the output alphabets, that seeds vary and the MD5
 * helper.
 */
package oracle.sysman.util.crypt;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNotEquals;
import static org.testng.Assert.assertTrue;

/** Stored proxy credentials and keys come back as they were put. */
public class CryptTest
{
  @Test
  public void encryptedTextIsHexOfWholeBlocksAndDecryptsWithTheSamePassword()
  {
    Crypt crypt = new Crypt();
    String enc = crypt.encrypt("proxy-user", "seed");
    // The ten characters of proxy-user encrypt to 32 lowercase hex digits, which is 16 bytes.
    assertTrue(enc.matches("[0-9a-f]{32}"), enc);
    assertEquals(crypt.decrypt(enc, "seed"), "proxy-user");
    assertNotEquals(crypt.decrypt(enc, "other"), "proxy-user");
    // An empty input gives an empty string.
    assertEquals(crypt.encrypt("", "seed"), "");
  }

  @Test
  public void cypheredKeysDecypherAndSeedsDiffer() throws Exception
  {
    String enc = Verifier.cypher("em-key-1");
    assertTrue(enc.matches("[0-9A-F]+"), enc);
    assertEquals(Verifier.decypher(enc), "em-key-1");
    assertNotEquals(Verifier.generateSeedStr(), Verifier.generateSeedStr());
    // The two parts give one fixed digest of 32 lowercase hex digits.
    assertEquals(Verifier.getMD5String(new String[] { "ab", "c" }),
                 "900150983cd24fb0d6963f7d28e17f72");
  }
}
