package oracle.sysman.emInternalSDK.core.globalem.model.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The MD5 digest of some bytes, as the hexadecimal text that identifies a federated entity.
 */
public class Md5HashUtil {

    private final byte[] digest;

    private Md5HashUtil(byte[] digest) {
        this.digest = digest;
    }

    public static Md5HashUtil getMd5HashUtil(byte[] input) {
        try {
            return new Md5HashUtil(MessageDigest.getInstance("MD5").digest(input));
        } catch (NoSuchAlgorithmException e) {
            // every Java runtime has MD5
            throw new IllegalStateException(e);
        }
    }

    /**
     * @return the digest as 32 upper case hexadecimal digits
     */
    public String getDigest() {
        StringBuilder hex = new StringBuilder(2 * digest.length);
        for (byte b : digest) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }
}
