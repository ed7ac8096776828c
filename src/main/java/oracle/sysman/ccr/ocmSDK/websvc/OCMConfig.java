package oracle.sysman.ccr.ocmSDK.websvc;

import HTTPClient.AuthorizationInfo;
import HTTPClient.AuthorizationPrompter;
import HTTPClient.NVPair;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.GeneralSecurityException;

import oracle.sysman.ccr.ocmSDK.common.Config;
import oracle.sysman.ccr.util.FileSpec;
import oracle.sysman.ccr.util.crypt.OCMCrypt;

/**
 * The settings (ccr.properties) of a collector installation, read from outside it: the
 * install defaults in ROOT/config/default, overridden by ROOT/config and by the
 * configuration home's config directory. It answers proxy authorization challenges with the
 * proxy user and password of these settings.
 */
public class OCMConfig extends Config implements AuthorizationPrompter
{
  private static final String FILENAME = "ccr.properties";

  private OCMConfig(String strRoot, String strConfigHome) throws IOException
  {
    super(FILENAME, FileSpec.catfile(new String[] { strRoot, "config", "default" }), null, null,
          FileSpec.catfile(new String[] { strRoot, "config" }),
          strConfigHome == null ? null : FileSpec.catfile(new String[] { strConfigHome, "config" }));
  }

  /**
   * @param strRoot the installation's root
   * @param strConfigHome its configuration home, or null
   * @param bCheckRoot true to fail when the root is not a directory
   */
  public static OCMConfig getInstance(String strRoot, String strConfigHome, boolean bCheckRoot)
    throws IOException
  {
    if (bCheckRoot && (strRoot == null || !new File(strRoot).isDirectory()))
      throw new FileNotFoundException("Not an installation root: " + strRoot);
    return new OCMConfig(strRoot, strConfigHome);
  }

  /**
   * The settings of a configured installation, which name the support site (ccr.endpoint).
   */
  public static OCMConfig getInstance(String strRoot, String strConfigHome)
    throws FileNotFoundException, PathNotADirectoryException, OCMNotConfiguredException,
           InvalidOCMStateException, UnexpectedOCMConfigException
  {
    File root = new File(String.valueOf(strRoot));
    if (strRoot == null || !root.exists())
      throw new FileNotFoundException("Not an installation root: " + strRoot);
    if (!root.isDirectory())
      throw new PathNotADirectoryException(strRoot);
    boolean configured = new File(FileSpec.catfile(new String[] { strRoot, "config", FILENAME })).isFile()
      || (strConfigHome != null
          && new File(FileSpec.catfile(new String[] { strConfigHome, "config", FILENAME })).isFile());
    if (!configured)
      throw new OCMNotConfiguredException(strRoot);
    OCMConfig config;
    try
    {
      config = new OCMConfig(strRoot, strConfigHome);
    }
    catch (IOException e)
    {
      throw new UnexpectedOCMConfigException(e);
    }
    if (config.getProperty("ccr.endpoint") == null)
      throw new InvalidOCMStateException(strRoot);
    return config;
  }

  public NVPair getUsernamePassword(AuthorizationInfo challenge, boolean forProxy)
  {
    String user = getProperty("http.proxyUser");
    String password = getProperty("http.proxyPassword");
    if (user == null || password == null)
      return null;
    try
    {
      return new NVPair(user, new OCMCrypt().decrypt(password, getProperty("ccr.proxypswd.seed"),
                                                     getProperty("ccr.proxypswd.seed.v2")));
    }
    catch (GeneralSecurityException e)
    {
      return null;
    }
  }
}
