package oracle.sysman.ccr.common;

import java.io.IOException;

/**
 * The collector's property-based configuration: the same layering of property files and
 * system properties as the SDK's configuration class.
 */
public abstract class Config extends oracle.sysman.ccr.ocmSDK.common.Config
{
  protected Config(String strPropFilename, String strPropDirName, String strUserDefaultsDir,
      String strPropDirProperty, String strConfigDirName, String strUserPropertiesDir) throws IOException
  {
    super(strPropFilename, strPropDirName, strUserDefaultsDir, strPropDirProperty,
          strConfigDirName, strUserPropertiesDir);
  }
}
