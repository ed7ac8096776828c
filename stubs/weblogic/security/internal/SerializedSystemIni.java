// Stand-in for the application server's domain key (weblogic.security.internal.SerializedSystemIni,
// not served): each domain's secret key is kept in its security/SerializedSystemIni.dat, here as
// a plain AES key, made the first time the domain's key is asked for. What it encrypts can't be
// read by the real server, nor the other way round.
package weblogic.security.internal;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.GeneralSecurityException;

import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

import weblogic.security.internal.encryption.EncryptionService;

public final class SerializedSystemIni
{
  private SerializedSystemIni()
  {
  }

  /** The encryption service of the domain whose home is domainHome. */
  public static EncryptionService getEncryptionService(String domainHome)
  {
    File keyFile = new File(domainHome, "security" + File.separator + "SerializedSystemIni.dat");
    try
    {
      if (!keyFile.exists())
      {
        KeyGenerator gen = KeyGenerator.getInstance("AES");
        gen.init(128);
        keyFile.getParentFile().mkdirs();
        Files.write(keyFile.toPath(), gen.generateKey().getEncoded());
      }
      return new EncryptionService(new SecretKeySpec(Files.readAllBytes(keyFile.toPath()), "AES"));
    }
    catch (IOException | GeneralSecurityException e)
    {
      throw new IllegalStateException("Unable to read the domain key " + keyFile + ": " + e, e);
    }
  }
}
