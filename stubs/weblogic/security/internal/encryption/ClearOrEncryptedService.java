// Stand-in for the application server's service that takes a value either in the clear or
// encrypted (weblogic.security.internal.encryption.ClearOrEncryptedService, not served): an
// encrypted value is "{AES}" followed by the Base64 of what the domain's EncryptionService made;
// any other value is in the clear and is handed back as it is.
package weblogic.security.internal.encryption;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

public class ClearOrEncryptedService
{
  private static final String PREFIX = "{AES}";

  private final EncryptionService m_service;

  public ClearOrEncryptedService(EncryptionService service)
  {
    m_service = service;
  }

  public boolean isEncryptedBytes(byte[] value)
  {
    return new String(value, StandardCharsets.UTF_8).startsWith(PREFIX);
  }

  public byte[] decryptBytes(byte[] value)
  {
    if (!isEncryptedBytes(value))
      return value;
    String encoded = new String(value, StandardCharsets.UTF_8).substring(PREFIX.length());
    try
    {
      return m_service.decryptBytes(Base64.getDecoder().decode(encoded));
    }
    catch (GeneralSecurityException | IllegalArgumentException e)
    {
      throw new IllegalStateException("The value was not encrypted with this domain's key: " + e, e);
    }
  }

  public String encrypt(String clear)
  {
    try
    {
      return PREFIX + Base64.getEncoder().encodeToString(m_service.encryptBytes(clear.getBytes(StandardCharsets.UTF_8)));
    }
    catch (GeneralSecurityException e)
    {
      throw new IllegalStateException("Unable to encrypt: " + e, e);
    }
  }
}
