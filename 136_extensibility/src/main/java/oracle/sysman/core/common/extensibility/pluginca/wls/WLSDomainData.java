/*
 * Holds the WebLogic domain settings needed for a WDT deployment, read from the domain properties
 * found under a given home and cached per home string. getDomainInstance is the only way to get an
 * instance. On first use of a key it reads the properties and the WebLogic password, fills the
 * fields and stores the object; later calls return that same object. Fields are set once and only
 * read through the getters.
 */
package oracle.sysman.core.common.extensibility.pluginca.wls;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.core.common.extensibility.pluginca.util.DeployerUtil;
import oracle.sysman.emctl.util.passwd.PasswordException;

public class WLSDomainData
{
  private String wdtHome = null;
  private String oracleHome = null;
  private String mwHome = null;
  private String domainHome = null;
  private String adminServerUrl = null;
  private String adminServerUser = null;
  private char [] adminServerPassword = null;
  private String adminServerPort = null;
  private String nonzdtManagedServer = null;
  private String zdtManagedServer = null;
  /**
   * Keyed by the exact string passed in, so "/oh" and "/oh/" produce separate entries. Access is
   * guarded by synchronizing on the map itself.
   */
  private static Map<String, WLSDomainData> domainDataMap = new HashMap<>();

  private WLSDomainData()
  { }

  public String getWdtHome()
  {
    return wdtHome;
  }

  public String getMwHome()
  {
    return mwHome;
  }

  public String getDomainHome()
  {
    return domainHome;
  }

  public String getAdminServerUrl()
  {
    return adminServerUrl;
  }

  public String getAdminServerUser()
  {
    return adminServerUser;
  }

  /**
   * Returns the stored array itself, so a caller's changes are seen by every later user of this
   * cached instance.
   */
  public char[] getAdminServerPassword()
  {
    return adminServerPassword;
  }

  public String getAdminServerPort()
  {
    return adminServerPort;
  }

  public String getNonzdtManagedServer()
  {
    return nonzdtManagedServer;
  }

  public String getZdtManagedServer()
  {
    return zdtManagedServer;
  }


  public String getOracleHome()
  {
    return oracleHome;
  }


  public static WLSDomainData getDomainInstance(String mwHome)
      throws FileNotFoundException, IOException, PasswordException, Exception
  {
    if (mwHome == null)
    {
      throw new IllegalArgumentException("mwhome must have a value");
    }
    // Lookup and insert happen under one lock, so concurrent first calls for the same home read
    // the properties only once.
    synchronized (domainDataMap)
    {
      WLSDomainData domainData = domainDataMap.get(mwHome);
      if (domainData == null)
      {
        Map<String, String> domainMap = DeployerUtil.getDomainProperties(new File(mwHome));
        domainData = new WLSDomainData();
        String ouiOH = domainMap.get("EMEXT_ORACLE_HOME");
        domainData.oracleHome = ouiOH;
        // mwHome and oracleHome both take EMEXT_ORACLE_HOME, while the password below is looked up
        // through ORACLE_HOME.
        domainData.mwHome = domainMap.get("EMEXT_ORACLE_HOME");
        domainData.wdtHome = domainMap.get("WDT_HOME");
        domainData.domainHome = domainMap.get("EMEXT_DOMAIN_HOME");

        domainData.adminServerUrl = domainMap.get("AS_HOST");
        domainData.adminServerPort = domainMap.get("EMEXT_AS_HTTPS_PORT");
        domainData.adminServerUser = domainMap.get("AS_USERNAME");
        domainData.zdtManagedServer = domainMap.get("EMEXT_ZDT_MS_NAME");
        domainData.nonzdtManagedServer =domainMap.get("EMEXT_NONZDT_MS_NAME");

        // If this throws, nothing is stored in the map, so the next call repeats the full read.
        domainData.adminServerPassword = DeployerUtil.getWeblogicPassword(domainMap.get("ORACLE_HOME"));
        domainDataMap.put(mwHome, domainData);
      }
      return domainData;
    }
  }

}
