package oracle.sysman.emSDK.emd;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Makes the 32-hex-digit GUID that stands for a name: the MD5 digest of the name's UTF-8 bytes,
 * upper case, so that one name always gives one GUID.
 */
public class GUIDGen
{
    public static String generateGUID(String name)
    {
        try
        {
            byte[] digest = MessageDigest.getInstance("MD5").digest(name.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest)
                sb.append(String.format("%02X", b));
            return sb.toString();
        }
        catch (NoSuchAlgorithmException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
