/*
 * Reads and updates the "mds-sysman_mds" data source through a server MBean connection, handing
 * all of the work to EmctlUtil.
 */
package oracle.sysman.emctl.util;

import java.util.Optional;

import javax.management.MBeanServerConnection;

import oracle.sysman.core.sec.config.omr.SecureOMRConfig;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.sec.credstore.data.RepositoryCredInfo;

public class EmctlMDSUtil
{
  public static final String EDITSERVER_MBEAN_NAME = "weblogic.management.mbeanservers.edit";
  public static final String MDS_USER_NAME = "sysman_mds";
  
  private static Logger s_log = Logger.getLogger(EmctlMDSUtil.class);

  /**
   * Each flag decides whether rci's connection descriptor or password is passed. When a flag is
   * false, null goes in that position. This overload passes an empty secure repository
   * configuration.
   */
  public static void storeMDSRepositoryInfo(MBeanServerConnection mbsConn, RepositoryCredInfo rci, boolean updateConnDesc, boolean updateCrediential) throws Exception
  {
    EmctlUtil.configureDataSource(mbsConn, "mds-sysman_mds", updateConnDesc == true ? rci.getReposConnDesc() : null, null, updateCrediential == true ? new String(rci.getReposPwd().getPassword()) : null, Optional.empty(), true);
  }

  public static void storeMDSRepositoryInfo(MBeanServerConnection mbsConn, RepositoryCredInfo rci, Optional<SecureOMRConfig> secureOMRConfig, boolean updateConnDesc, boolean updateCrediential) throws Exception
  {
    // Same as the overload above, but the caller supplies the secure repository configuration. The
    // password is turned from its char array into a String before it is passed.
    EmctlUtil.configureDataSource(mbsConn, "mds-sysman_mds", updateConnDesc == true ? rci.getReposConnDesc() : null, null, updateCrediential == true ?  new String(rci.getReposPwd().getPassword()) : null, secureOMRConfig, true);
  }

  /**
   * Returns the URL of the data source under the same name that the store methods update.
   */
  public static String getMDSRepositoryUrl(MBeanServerConnection mbsConn) throws Exception
  {
    return EmctlUtil.getDataSourceUrl(mbsConn, "mds-sysman_mds");
  }

}
