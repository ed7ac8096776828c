/*
 * Encrypts and decrypts strings with AES-128 in CBC mode with PKCS5 padding. All key material
 * travels as one underscore-separated string made by generateKey. Both encrypt and decrypt split
 * that string into username, password, IV and salt, and derive the same key and IV from them. They
 * differ only in cipher mode and in Base64-encoding the output versus decoding the input.
 */
package oracle.sysman.emInternalSDK.core.patch.dpIntg;

import java.math.BigInteger;
import java.security.Key;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import oracle.sysman.emSDK.util.jdk.Base64;
import oracle.sysman.emSDK.util.logging.Logger;

public class AESCipherImpl
{
    private static Logger LOGGER = Logger.getLogger(AESCipherImpl.class);

    private static SecureRandom random = new SecureRandom();

    public static String encrypt(String plainText, String keyValue)
    {
        // Needs at least four '_'-separated parts; fewer throws ArrayIndexOutOfBoundsException
        // here, outside the try, so it reaches the caller.
        String[] cipherKeyParams = keyValue.split("_");
        String username = cipherKeyParams[0];
        String password = cipherKeyParams[1];
        String iv = cipherKeyParams[2];
        String salt = cipherKeyParams[3];

        IvParameterSpec ivSpec = null;
        try
        {
            // The IV part's UTF-8 bytes are zero-padded or cut to 16 bytes; a generateKey part has
            // at most 13 characters, so at least three trailing bytes are zero.
            ivSpec = new IvParameterSpec(Arrays.copyOf(iv.getBytes("UTF-8"), 16));
            // Joins salt, username and password in that order, not their order in keyValue, and
            // decrypt must match it exactly.
            byte[] key = (salt + username + password).getBytes("UTF-8");
            MessageDigest sha = MessageDigest.getInstance("SHA-1");
            key = sha.digest(key);
            key = Arrays.copyOf(key, 16); // use only first 128 bit

            Key secret = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secret, ivSpec);
            byte[] encryptedTextBytes = cipher.doFinal(plainText.getBytes("UTF-8"));
            return new Base64().encode(encryptedTextBytes);
        }
        catch (Exception e)
        {
            // Any failure inside the try gives a null result rather than an exception.
            LOGGER.severe("Unable to encrypt keys [AESCipherImpl]:", e);
        }
        return null;
    }

    public static String decrypt(String encryptedText, String keyValue)
    {
        // Decoding runs before the try, so its failures are not turned into a null result.
        byte[] encryptedTextBytes = new Base64().decode(encryptedText);
        String[] cipherKeyParams = keyValue.split("_");
        String username = cipherKeyParams[0];
        String password = cipherKeyParams[1];
        String iv = cipherKeyParams[2];
        String salt = cipherKeyParams[3];

        IvParameterSpec ivSpec = null;
        try
        {
            ivSpec = new IvParameterSpec(Arrays.copyOf(iv.getBytes("UTF-8"), 16));
            byte[] key = (salt + username + password).getBytes("UTF-8");
            MessageDigest sha = MessageDigest.getInstance("SHA-1");
            key = sha.digest(key);
            key = Arrays.copyOf(key, 16); // use only first 128 bit

            Key secret = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secret, ivSpec);
            byte[] decryptedTextBytes = cipher.doFinal(encryptedTextBytes);
            return new String(decryptedTextBytes, "UTF-8");
        }
        catch (Exception e)
        {
            LOGGER.severe("Unable to encrypt keys [AESCipherImpl]:", e);
        }
        return null;
    }

    public final static String generateKey()
    {
        // Each part is a random 64-bit value in base 32 (digits 0-9, a-v), so at most 13
        // characters and never containing '_', which keeps the four-way split exact.
        String password = new BigInteger(64, random).toString(32);
        String salt = new BigInteger(64, random).toString(32);
        String username = new BigInteger(64, random).toString(32);
        String iv = new BigInteger(64, random).toString(32);
        return username + "_" + password + "_" + iv + "_" + salt;
    }
}
