/*
 * Reads the prerequisite-kit version from a properties file under the MW_HOME directory, loading
 * it on first use and caching it on the instance; the setter never touches the file and only
 * passes its value to the query's compatibleVer bind parameter.
 */
package oracle.sysman.core.postupgrade.uimodel.view;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

public class EMPrereqkitCatalogVOImpl extends EMViewObjectImpl
{

  private final static Logger s_log = Logger.getLogger(EMPrereqkitCatalogVOImpl.class.getName());
  private Properties prereqProperties = null;

  /**This is the default constructor (do not remove).
   */
  public EMPrereqkitCatalogVOImpl()
  {
  }

  public String getcompatibleVer()
  {
    // Returned only when no properties could be loaded; a loaded file that lacks
    // EMPREREQKIT_VERSION makes this method return null instead.
    String compVersion = "99.99.99.99.99";
    if (prereqProperties == null)
      loadEMPrereqProperties();
    // Still non-null after a failed read, so that partial result is kept and the load is not
    // retried.
    if (prereqProperties != null)
       compVersion = prereqProperties.getProperty("EMPREREQKIT_VERSION");

    return compVersion;
  }

  public void setcompatibleVer(String value)
  {
    setNamedWhereClauseParam("compatibleVer", value);
  }

  public void loadEMPrereqProperties()
  {
    String mwHome = System.getenv("MW_HOME") ;
    // For example, MW_HOME=/mw gives /mw/oms/install/requisites/properties/emprereqkit.properties
    // on Unix.
    String propertiesFileString = mwHome + File.separator + "oms" + File.separator +
                                  "install" + File.separator + "requisites" + File.separator + "properties" +
                                  File.separator + "emprereqkit.properties";
    File propertiesFile = new File(propertiesFileString);
    if (propertiesFile.exists())
    {
      prereqProperties = new Properties();
      try (FileInputStream propertiesStream = new FileInputStream(propertiesFileString))
      {
        prereqProperties.load(propertiesStream);
      }
      catch (IOException e)
      {
        // Logged rather than thrown, so getcompatibleVer then reads from whatever the stream
        // loaded before the error.
        s_log.log(Level.SEVERE, "Error in reading emprereqkit properties file : " + e.getMessage(),
      e);
      }
    }
    else
      s_log.log(Level.WARNING, "emprereqkit properties file  does  not  exists");
  }
}
