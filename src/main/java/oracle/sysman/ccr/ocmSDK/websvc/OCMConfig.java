package oracle.sysman.ccr.ocmSDK.websvc;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import oracle.sysman.ccr.ocmSDK.common.Config;
import oracle.sysman.ccr.util.FileSpec;

/**
 * The settings (ccr.properties) of a collector installation, read from outside it: the
 * install defaults in ROOT/config/default, overridden by ROOT/config and by the
 * configuration home's config directory.
 */
public class OCMConfig extends Config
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
}
