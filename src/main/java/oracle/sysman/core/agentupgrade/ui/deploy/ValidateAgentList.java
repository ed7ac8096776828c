/*
 * Reads the latest agent shiphome entries from the software library into a map keyed by platform
 * ID, which holds each platform's version. The full variant also adds keys of the form
 * "platformId:Location" and "platformId:SBIN_MODIFIED_VERSION". Either loader publishes its result
 * to one static map that every instance shares. It also resets and then records a software library
 * error message, which callers read through the getter. That map is then passed to a PL/SQL count
 * function as two parallel arrays of platform IDs and versions. The count of agents that cannot be
 * upgraded is found by subtracting the upgraded count and the upgradable count from a given total.
 * If neither loader has run, the static map is empty, so the upgradable count comes back as "0".
 */
package oracle.sysman.core.agentupgrade.ui.deploy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.core.agentupgrade.ui.rsc.AgentupgradeResourceBundleMsg;
import oracle.sysman.core.agentupgrade.ui.util.AgentupgradeUtil;
import oracle.sysman.core.agentupgrade.ui.view.AgentReason;
import oracle.sysman.emInternalSDK.core.agentpush.AgentCoreShiphomesInformation;
import oracle.sysman.emInternalSDK.core.agentpush.AgentDeploy;
import oracle.sysman.emInternalSDK.core.agentpush.AgentDeployManager;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

public class ValidateAgentList extends EMObject{

  AgentupgradeUtil utility = new AgentupgradeUtil();
  /**
   * Set to null at the start of each loader call, so it describes only the most recent load.
   */
  private String softwareLibraryError = null;
  /**
   * Static, so the last loader or setter call made by any instance replaces the map for all
   * instances.
   */
  private static HashMap<String,String> platformVersionMap = new HashMap();


  /**
   * Placeholders are, in order: the INTEGER result, the platform ID array, the version array and
   * the OMS release version.
   */
  public static final String GET_UPGRADABLE_AGENTS_COUNT_PROC = "begin ? := auc_pkg.get_upgradable_agents_count(?,?,?); end;";
  /**
   * Placeholders are, in order: the INTEGER result and the OMS release version.
   */
  public static final String GET_UPGRADED_AGENTS_COUNT_PROC = "begin ? := auc_pkg.get_upgraded_agents_count(?); end;";

  public static String getStringFromResource(String id) {

    // The bundle is looked up for the client locale on every call. An id that is missing from it
    // makes getString throw MissingResourceException.
    ResourceBundle rb = ResourceBundle.getBundle(AgentupgradeResourceBundleMsg.class.getName(), NLSUtil.getClientLocale());
    return rb.getString(id);
  }

  /**
   * Populates the platform version map from the software library. For each platform the map
   * holds the version, the image location and the sbin modified version.
   * @return the platform version map
   * @throws Exception if the software library cannot be read
   */
  public HashMap<String,String> setPlatformVersionMap() throws Exception {
    // The map is built locally and copied to the static field only after the loop ends without
    // error, so a failed load leaves the previous static map in place.
    HashMap<String,String> platformVersion = new HashMap<String,String>();

    softwareLibraryError = null;
    try {

      AgentDeploy sw = AgentDeployManager.createAgentDeployer();


      printMsg("Setting PlatformVersionMap..");
      List <AgentCoreShiphomesInformation> versionPlatformIdList =  sw.getLatestAgentShiphomeInfo();

      printMsg("Parsing the platformID List from software library...");
      if (versionPlatformIdList != null && versionPlatformIdList.size()>0 ) {
        for (int id = 0; id < versionPlatformIdList.size(); id++) {
          AgentCoreShiphomesInformation shiphomeInfo = versionPlatformIdList.get(id);
          String platformId= shiphomeInfo.getPlatformID();
          String version= shiphomeInfo.getVersion();
          String location= shiphomeInfo.getFileLocation();
          // Entries with a null or empty version are skipped completely, location included. A
          // later entry with the same platform ID overwrites the earlier one.
          if (version != null && !"".equals(version)) {
            platformVersion.put(platformId, version);
            // location of the agent image for this platform
            platformVersion.put(platformId+":Location",location);

            try {
              // For a platform "P" with a non-empty location, the map gains the keys "P",
              // "P:Location" and "P:SBIN_MODIFIED_VERSION". With an empty location, only the first
              // two are added.
              if (location != null && !"".equals(location)) {
                // version from which the sbin location changed, the same for all platforms
                String sbinchangedfrom = "13.2.0.0.0";
                platformVersion.put(platformId+":SBIN_MODIFIED_VERSION", sbinchangedfrom);
                printMsg("---- platform info in swlib "+platformId +" "+ version);
                printMsg("sbinModifiedVersion: " + sbinchangedfrom);
              }
            } catch (Exception ex) {
              printMsg("Error in parsing agent image" + location);
              // This message, which includes the location, is replaced by the outer catch's
              // generic text once the exception is rethrown, so only the log keeps the location.
              softwareLibraryError = "Error in parsing agent image" + location;
              throw ex;
            }
          }
        }
      }
    }
    catch (Exception ex) {
      printMsg("Error loading the software library." + ex.getMessage());
      ex.printStackTrace();
      softwareLibraryError = "Error in parsing agent image";
      // The exception is rethrown before the static map is assigned, so callers see the failure
      // and the old map stays in place.
      throw ex;
    }
    platformVersionMap = platformVersion;
    return     platformVersion;
  }

  /**
   * Populates the platform version map with the version of each platform in the software library.
   * Errors are recorded in the software library error instead of being thrown.
   *
   * @return the platform version map
   * @throws Exception
   */
  public HashMap<String,String> setLWPlatformVersionMap() throws Exception {
    // Stores only platform-to-version entries with no ':' keys. It calls
    // getLatestAgentShiphomeInfo with false, where setPlatformVersionMap uses the no-argument
    // form.
    HashMap<String,String> platformVersion = new HashMap<String,String>();
    softwareLibraryError = null;
    try {
      AgentDeploy sw = AgentDeployManager.createAgentDeployer();
      printMsg("setLWPlatformVersionMap: Reading software library to get platfom version map");

      List <AgentCoreShiphomesInformation> versionPlatformIdList =  sw.getLatestAgentShiphomeInfo(false);
      printMsg("setLWPlatformVersionMap: Computing platform version map");
      if (versionPlatformIdList != null && versionPlatformIdList.size()>0 ) {
        for (int id = 0; id < versionPlatformIdList.size(); id++) {
          if (versionPlatformIdList.get(id).getVersion() != null && !"".equals(versionPlatformIdList.get(id).getVersion())) {
            platformVersion.put(versionPlatformIdList.get(id).getPlatformID(), versionPlatformIdList.get(id).getVersion());
            printMsg("setLWPlatformVersionMap---- platform info in swlib "+versionPlatformIdList.get(id).getPlatformID() +" "+versionPlatformIdList.get(id).getVersion());

          }
        }
      }
    }
    catch (Exception ex) {
      printMsg("setLWPlatformVersionMap:Error loading the software library." );
      // The exception is swallowed. The error text includes the exception message so callers can
      // show it.
      softwareLibraryError = "Error loading the software library. " + ex.getMessage();
    }
    // Unlike setPlatformVersionMap, this line is reached even after a failure, so the static map
    // may be published empty or holding only the entries added before the error.
    platformVersionMap = platformVersion;
    return   platformVersion;
  }

  private Properties getAgentImageProperties(File zipfile,String file) throws FileNotFoundException, IOException
  {
    ZipInputStream zipinputstream = null;

    zipinputstream = new ZipInputStream(new FileInputStream(zipfile));
    Properties props = new Properties();

    for(ZipEntry zipentry = zipinputstream.getNextEntry(); zipentry != null; zipentry = zipinputstream.getNextEntry())
    {
      String entryName = zipentry.getName();
      new File(entryName);
      // load properties only from the requested entry
      if (entryName.equals(file))
      {
        printMsg("Found agent image properties file :"+entryName);
        props.load(zipinputstream);
        zipinputstream.closeEntry();
        break;
      }
      else
      {
        printMsg("Skipping Entry- "+entryName);
      }
    }

    zipinputstream.close();
    return props;
  }

  public void setPlatformVersionMap(HashMap<String,String> platformVersionMap) {
    // Writes the static field, so the new map is seen by every instance.
    ValidateAgentList.platformVersionMap = platformVersionMap;
  }

  public HashMap<String,String> getPlatformVersionMap() {
    return platformVersionMap;
  }


  /**
   * Returns the count as a String. If the map is null or empty, no database call is made and the
   * result is "0".
   */
  public String getUpgradableAgentsCount(HashMap<String,String> platformVersionMap, Connection connection)
                                            throws Exception {
    String PROC_GET_UPGRADE_AGENT_COUNT = GET_UPGRADABLE_AGENTS_COUNT_PROC;
    OracleCallableStatement stmt = null;
    OracleResultSet resultSet = null;
    String count = "0";
    //get the platforms and versions from the Hashmap
    if (platformVersionMap != null && platformVersionMap.size()>0 ) {
      try {

        stmt = (OracleCallableStatement) connection.prepareCall(PROC_GET_UPGRADE_AGENT_COUNT);

        //Create parameters.
        ArrayDescriptor arrayARUIDS    = ArrayDescriptor.createDescriptor("SMP_EMD_LONG_STRING_ARRAY", connection);
        ArrayDescriptor arrayVersions = ArrayDescriptor.createDescriptor("SMP_EMD_LONG_STRING_ARRAY", connection);

        Set<String> platforms = platformVersionMap.keySet();

        ArrayList<String> platformsList = new ArrayList<String>();
        ArrayList<String> versionList = new ArrayList<String>();

        // Keys that contain ':' are the attribute keys added by setPlatformVersionMap. Skipping
        // them keeps only platform-to-version pairs.
        for (String platform:platforms) {
          // keys containing ':' hold extra attributes, not platforms
          if (platform.indexOf(":") != -1) {
            continue;
          } else {
          platformsList.add(platform);
          versionList.add(platformVersionMap.get(platform));
          printMsg("adding ="+platform +" "+platformVersionMap.get(platform));
          }
        }

        stmt.clearParameters();

        //Register the output parameter
        stmt.registerOutParameter(1, Types.INTEGER);
        // Both arrays are filled in the same loop iteration, so index i in each refers to the same
        // platform, which the parallel-array call relies on.
        ARRAY aruIDArray = new ARRAY(arrayARUIDS, connection, platformsList.toArray(new String[0]));
        ARRAY versionsArray = new ARRAY(arrayVersions, connection, versionList.toArray(new String[0]));

        stmt.setARRAY(2, aruIDArray);
        stmt.setARRAY(3, versionsArray);
        ConfigManager.getInstance();
        // The current release version is passed so the procedure can compare agent versions
        // against it.
        stmt.setString(4, ConfigManager.getReleaseVersion());
        stmt.execute();
        int cnt = stmt.getInt(1);
        count = Integer.toString(cnt);

      }
      catch (SQLException e) {
        printMsg("Exception while running sql query "+GET_UPGRADABLE_AGENTS_COUNT_PROC+e.getMessage()+e);
        throw e;
      }
      catch (Exception e) {
        printMsg("Exception in getUpgradableAgentsCount " +GET_UPGRADABLE_AGENTS_COUNT_PROC + e.getMessage()+e);
        throw e;
      }
      finally {
        // Runs on success and on both rethrow paths, so the callable statement is closed either
        // way.
        JDBCUtil.close(stmt, resultSet);
      }

    }
    return count;
  }


  /**
   * Example: totalAgents "100", upgraded 30 and upgradable "50" give 20. A string that is not
   * numeric throws NumberFormatException. Each call makes its own database round trip for the
   * upgraded count.
   */
  public Integer getUnupgradableAgentCount(String totalAgents, String upgradable,
                                        Connection connection) throws  Exception ,SQLException{

    //get upgraded count
    return (Integer.parseInt(totalAgents)-getUpgradedAgentsCount(connection).intValue()-Integer.parseInt(upgradable));
  }

  /**
   * Returns the agents already at the current release version, as counted by the PL/SQL function.
   * Any failure is logged and rethrown, and null is never returned.
   */
  public Integer getUpgradedAgentsCount(Connection connection) throws Exception ,SQLException {
    String PROC_GET_UPGRADED_AGENT_COUNT = GET_UPGRADED_AGENTS_COUNT_PROC;
    OracleCallableStatement stmt = null;
    OracleResultSet resultSet = null;
    Integer agentCount = null;
    try {

      stmt = (OracleCallableStatement) connection.prepareCall(PROC_GET_UPGRADED_AGENT_COUNT);

      stmt.clearParameters();

      //Register the output parameter
      stmt.registerOutParameter(1, Types.INTEGER);

      ConfigManager.getInstance();
      stmt.setString(2, ConfigManager.getReleaseVersion());
      stmt.execute();
      int count = stmt.getInt(1);
      agentCount = new Integer(count);


    }
    catch (SQLException e) {
      printMsg("Exception while running sql query "+GET_UPGRADED_AGENTS_COUNT_PROC+e.getMessage()+e);
      throw e;
    }
    catch (Exception e) {
      printMsg("Exception in getUpgradedAgentsCount " + e.getMessage()+e);
      throw e;
    }
    finally {
      JDBCUtil.close(stmt, resultSet);
    }
    return agentCount;
  }

  private void printMsg(String msg)
  {
    System.out.println(utility.currentTime()+" ValidateAgentList: " + msg);
  }

  /**
   * Pairs names with reasons by position. The reasons list must be at least as long as agentNames
   * or get(i) throws IndexOutOfBoundsException; any extra reasons are ignored. An empty name list
   * gives an empty result.
   */
  public ArrayList<AgentReason> convertListToClass(ArrayList<String> agentNames,ArrayList<String> reasons) {
    int i=0;
    ArrayList<AgentReason> returnList = new ArrayList<AgentReason>();

    printMsg("inside convertList");
    for (String name:agentNames) {
      returnList.add(new AgentReason(name, reasons.get(i)));
      printMsg("Agent ,reason "+name +":" + reasons.get(i));
      i++;
    }
    return returnList;
  }

  /**
   * Lets callers set or clear the error directly. The loaders overwrite it on their next run.
   */
  public void setSoftwareLibraryError(String softwareLibraryError) {
    this.softwareLibraryError = softwareLibraryError;
  }

  public String getSoftwareLibraryError() {
    return softwareLibraryError;
  }



}
