package oracle.sysman.emInternalSDK.core.provcommon.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.provcommon.api.PlatformDetails;
import oracle.sysman.emInternalSDK.core.provcommon.targetsel.bean.TargetData;
import oracle.sysman.emInternalSDK.core.provcommon.targetsel.util.Platform;
import oracle.sysman.emInternalSDK.core.provcommon.ui.ProvCommonUtil;
import oracle.sysman.emSDK.TargetTypes;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;

import org.apache.log4j.Category;

public class ProvCommonDAO
{

  /**
   * The logger
   */
  public static final Category      LOGGER = Category.getInstance(ProvCommonDAO.class);

  /** The constant SQL for getting the Sys Guid */
  private static final String       SYSGUID_QUERY                                    = "select SYS_GUID() from dual";

  /**
   * Query used to obtain the platform ID, platform name and vendor details for a target (host)
   */
  public static final String        TARGET_PLATFORM_QUERY                            = "SELECT DISTINCT aru_plat.platform_id tgt_platform_id,   aru_plat.platform_name tgt_platform,   "
                                                                                         + "os_summ.vendor_name tgt_vendor,   os_summ.base_version tgt_version,   inv_container.aru_id tgt_ouiplatform    FROM   "
                                                                                         + "MGMT_TARGETS host_tgt,   MGMT_ECM_GEN_SNAPSHOT snap,  MGMT$OS_SUMMARY os_summ,   MGMT_ARU_PLATFORMS aru_plat,   "
                                                                                         + "MGMT$OH_HOME_INFO inv_container,   MGMT_TARGET_PROPERTIES host_tgt_prop   WHERE     "
                                                                                         + "host_tgt.target_name = ? AND host_tgt.target_type = 'host' AND   "
                                                                                         + "host_tgt.target_name = snap.target_name AND   snap.snapshot_type = 'll_host_config' AND   snap.target_type = 'host' AND   "
                                                                                         + "snap.is_current = 'Y' AND   snap.snapshot_guid = os_summ.snapshot_guid AND   host_tgt_prop.target_guid = host_tgt.target_guid AND "
                                                                                         + "host_tgt_prop.property_name = 'OS' AND   aru_plat.em_os_name = host_tgt_prop.property_value AND   "
                                                                                         + "inv_container.ecm_snapshot_id(+) = snap.snapshot_guid AND   os_summ.address_length_in_bits LIKE aru_plat.em_os_bitlength || '%'";

  private static final String       FETCH_TGT_DET_USING_HOME_AND_HOST                = "SELECT  TARGET_GUID, TARGET_NAME, "
                                                                                         + "TARGET_TYPE, PLATFORM, VERSION, HOST, "
                                                                                         + "ORACLE_HOME, TARGET_ARU_ID FROM "
                                                                                         + "EM$ECM_TARGETS_BY_ARUID WHERE " + "ORACLE_HOME=? AND HOST=?";

  private static final String       FETCH_RAC_TGT_DET_USING_HOME_AND_HOST            = "SELECT  TARGET_GUID, TARGET_NAME, "
                                                                                         + "TARGET_TYPE, PLATFORM, VERSION, HOST, "
                                                                                         + "ORACLE_HOME, TARGET_ARU_ID FROM "
                                                                                         + "EM$ECM_TARGETS_BY_ARUID WHERE " + "ORACLE_HOME=? AND HOST=? AND TARGET_TYPE = ?";

  private static final String       FETCH_AGENT_NAME_FROM_HOST_NAME                  = "SELECT target_name FROM SYSMAN.mgmt_targets "
                                                                                         + "WHERE target_name like ?";

  private static final String       FETCH_AGENT_PLUGIN_VERSION_FROM_HOST_NAME        = "SELECT DISTINCT version FROM Gc_current_deployed_plugin "
                                                                                         + "WHERE plugin_id = ? AND content_type = 'Discovery' AND destination_name= ( SELECT a.Target_name "
                                                                                         + "FROM Mgmt_targets h, mgmt_targets a WHERE h.host_name = ? AND h.Target_type = 'host' AND a.Emd_url = h.Emd_url AND a.target_type = 'oracle_emd')";

  /**
   * Retrieve the SYS GUID using the database connection
   * 
   * @param conn - the connected database
   * @return String the sysgUID
   */
  public static String getSysGuid(Connection conn)
  {
    String sysGuid = null;

    PreparedStatement pStmt = null;
    ResultSet rs = null;
    try
    {
      pStmt = conn.prepareStatement(SYSGUID_QUERY);
      pStmt.clearParameters();
      rs = pStmt.executeQuery();
      if (rs.next())
      {
        // The column is looked up by the label "SYS_GUID()", which the database gives the
        // unaliased expression; adding an alias to the query would break this lookup.
        sysGuid = rs.getString("SYS_GUID()");
      }
      // Logged whether or not a row was read; sysGuid stays null when the query fails.
      LOGGER.info("ProvCommonDAO : SYS_GUID() =>  guid: " + sysGuid);
    }
    catch (SQLException e)
    {
      LOGGER.error("ProvCommonDAO : getTargetGuid()\n" + "Error Occured while fetching the target guid." + e.getMessage() + "\n");
      LOGGER.error(e);
    }
    // Runs after the catch, not in a finally block, so an unchecked exception thrown above leaves
    // the statement and result set unclosed.
    JDBCUtil.close(pStmt, rs);
    return sysGuid;
  }

  /**
   * Retrieve the platform ID (ARU ID) using the <code>Platform</code> utility
   * 
   * @param conn the database connection
   * @param hostName hostName of the target in the repository
   * @return String the platform ID
   */
  public static String getPlatformAruId(Connection conn, String hostName)
  {
    LOGGER.debug("Fetching platform ARU id for hostname: " + hostName);
    // Null host names are filtered here; an empty host name is passed on and turned into null by
    // getPlatformDetails.
    if (hostName != null)
    {
      Platform pt = getPlatformDetails(conn, hostName);
      if (pt != null)
      {
        LOGGER.debug("ARU id: " + pt.getAruId() + " for hostname: " + hostName);
        return pt.getAruId();
      }
    }
    return null;
  }

  /**
   * Return an instance of <code>Platform</code> utility using the provided database connection and hostname
   * 
   * @param conn the database connection
   * @param hostName The host name of the target which info you want to retrieve
   * @return Platform a platform from <code>Platform</code> that contains platform info
   */
  public static Platform getPlatformDetails(Connection conn, String hostName)
  {
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    Platform pltDetails = null;
    // Guards the query; a null connection or blank host name returns null without touching the
    // database.
    if ((conn == null) || ProvCommonUtil.isNullOrEmpty(hostName))
    {
      return pltDetails;
    }
    try
    {
      pStmt = conn.prepareStatement(TARGET_PLATFORM_QUERY);
      pStmt.clearParameters();
      pStmt.setString(1, hostName);
      rs = pStmt.executeQuery();
      // Only the first row is used; DISTINCT can still return several rows when, for example, the
      // host has more than one Oracle home with different ARU ids.
      if (rs.next())
      {
        // getLong returns 0 for SQL NULL, so these ids are never null or empty strings; a missing
        // ARU id reads as "0". This matters most for column 5, which comes from the outer join and
        // can be NULL.
        String platformID = rs.getLong(1) + "";
        String platformName = rs.getString(2);
        String vendor = rs.getString(3);
        String version = rs.getString(4);
        String ouiPlatform = rs.getLong(5) + "";
        // The platformID check can never fail after the concatenation above, so in practice only a
        // null or empty platform name leaves the result null.
        if (!ProvCommonUtil.isNullOrEmpty(platformID) && !ProvCommonUtil.isNullOrEmpty(platformName))
        {
          pltDetails = new Platform(platformID, platformName);
          pltDetails.addVendorVersion(vendor, version);
          pltDetails.setOuiId(ouiPlatform);
        }
      }
    }
    catch (SQLException e)
    {
      LOGGER.debug("ProvCommonDAO : getPlatformDetails()\n" + "Error Occured while fetching the platform details." + e.getMessage() + "\n");
      LOGGER.debug(e);
    }
    JDBCUtil.close(pStmt, rs);
    return pltDetails;
  }

  /*
   * This method will get the unique name for a list of default home names Returns the list in the input order.
   */
  /**
   * Gets the unique home name.
   * 
   * @param conn the conn
   * @param defaultNameList the default name list
   * @return the unique home name
   */
  public static List getUniqueHomeName(Connection conn, List defaultNameList)
  {
    String defHomeName = "Home";
    List oracleHomeNameList = null;
    List compOracleHomeNameList = null;

    if (defaultNameList != null && defaultNameList.size() != 0)
    {
      oracleHomeNameList = new ArrayList(defaultNameList.size());
      compOracleHomeNameList = new ArrayList(defaultNameList.size());

      for (int i = 0; i < defaultNameList.size(); i++)
      {
        // A null or empty entry is replaced with "Home", so the output list keeps the input size
        // and order.
        if (ProvCommonUtil.isNullOrEmpty((String) defaultNameList.get(i)))
        {
          oracleHomeNameList.add(defHomeName);
        }
        else
        {
          oracleHomeNameList.add((String) defaultNameList.get(i));
        }

      }

      // Get the list of existing Home names
      List homeNameList = getUniqueOracleHomeName(conn);

      if (homeNameList != null && homeNameList.size() > 0)
      {
        for (int i = 0; i < oracleHomeNameList.size(); i++)
        {
          // Each name is resolved against the repository list, and every computed name is added to
          // it, so two equal default names get different results, e.g. ["Db","Db"] gives ["Db1","Db2"].
          String val = getUniqueHomeName(conn, (String) oracleHomeNameList.get(i), homeNameList);

          compOracleHomeNameList.add(val);
          homeNameList.add(val);
        }
      }
      else
      {
        // No existing home names found, number every default name against the names computed so far
        for (int i = 0; i < oracleHomeNameList.size(); i++)
        {
          String val = (String) oracleHomeNameList.get(i);
          val = getUniqueHomeName(conn, val, compOracleHomeNameList);
          compOracleHomeNameList.add(val);
        }
      }
      return compOracleHomeNameList;
    }
    // Reached only for a null or empty input list; oracleHomeNameList is still null at this point,
    // so the caller gets null, not an empty list.
    return oracleHomeNameList;
  }

  /**
   * <code>getUniqueHomeName</code>. internal method used to compute the name uniquely based on the passed in list.
   * 
   * @param conn the conn
   * @param defaultName the default name
   * @param list the list
   * @return the unique home name
   */
  private static String getUniqueHomeName(Connection conn, String defaultName, List list)
  {
    int counter = 1;
    String defHomeName = "Home";
    String computeHomeName = "";

    if (!ProvCommonUtil.isNullOrEmpty(defaultName))
    {
      defHomeName = defaultName;
    }

    computeHomeName = defHomeName + counter;
    List homeNameList = list;

    if (homeNameList != null && homeNameList.size() > 0)
    {
      int homeNameListSize = homeNameList.size();

      // Each pass compares the candidate with every existing name, ignoring case, and counter
      // starts at 1. A hit sets the candidate to defHomeName + (counter + 1) before counter
      // increments, so candidates run Home1, Home2, Home3 and the first name absent from the list
      // is returned. Example: existing {"home1","Home2"} gives "Home3".
      for (int i = 0;;counter++)
      {
        i = 0;
        for (; i < homeNameListSize && !computeHomeName.equalsIgnoreCase(((String) homeNameList.get(i))); i++)
        {
        }

        if (i == homeNameListSize)
        {
          break;
        }
        computeHomeName = defHomeName + (counter + 1);
      }

    }
    return computeHomeName;
  }

  // Get the unique home name
  /**
   * This method would give you a unique home name for the passed in default home name.
   * 
   * @param conn the conn
   * @param defaultName the default name
   * @return the unique home name
   */
  public static String getUniqueHomeName(Connection conn, String defaultName)
  {
    int counter = 1;
    String defHomeName = "Home";
    String computeHomeName = "";

    if (!ProvCommonUtil.isNullOrEmpty(defaultName))
    {
      defHomeName = defaultName;
    }

    computeHomeName = defHomeName + counter;

    // Get the list of existing Home names
    List homeNameList = getUniqueOracleHomeName(conn);

    if (homeNameList != null && homeNameList.size() > 0)
    {
      int homeNameListSize = homeNameList.size();

      // Same search as the private overload, but against names read fresh from the repository. The
      // loop has no bound of its own; it ends only when a candidate matches none of the existing
      // names.
      for (int i = 0;;counter++)
      {
        i = 0;
        for (; i < homeNameListSize && !computeHomeName.equalsIgnoreCase(((String) homeNameList.get(i))); i++)
        {
        }

        if (i == homeNameListSize)
        {
          break;
        }
        computeHomeName = defHomeName + (counter + 1);
      }
    }
    return computeHomeName;
  }

  /**
   * This method will return the existing home names from the repository.
   * 
   * @param conn The db connection handle
   * @return A list of Strings containing the oracle home names
   */
  private static List getUniqueOracleHomeName(Connection conn)
  {
    List homeNameList = new ArrayList();

    PreparedStatement pStmt = null;
    ResultSet rs = null;

    String query = null;
    query = "SELECT OUI_HOME_NAME FROM  MGMT$OH_HOME_INFO order by OUI_HOME_NAME asc";

    try
    {
      pStmt = conn.prepareStatement(query);
      pStmt.clearParameters();
      rs = pStmt.executeQuery();

      while (rs.next())
      {
        // NVL replaces null home names so that the equalsIgnoreCase comparisons in the unique-name
        // search never get a null element.
        homeNameList.add(ProvCommonUtil.NVL(rs.getString("OUI_HOME_NAME")));
      }
    }
    catch (SQLException pe)
    {
      LOGGER.error(pe);
      LOGGER.error(pe.getMessage());
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
      pStmt = null;
    }

    return homeNameList;
  }

  /**
   * Static map shared by all callers and never evicted. It is a synchronized map, so concurrent
   * callers can safely call containsKey/get/put.
   */
  private static Map   cache                           = Collections.synchronizedMap(new HashMap());
  private static final String CACHE_KEY_MGMT_ARU_PLATFORMS = "CACHE_KEY_MGMT_ARU_PLATFORMS";

  public static String getPlatformName(Connection conn, String aruID)
  {
    PlatformDetails aru = getARUPlatformDetails(conn, aruID);
    if (aru != null)
    {
      return aru.getPlatformName();
    }
    LOGGER.debug("getARUPlatformDetails for ARU id: " + aruID + " returned null");
    return null;
  }

  /**
   * Retrieve details about a platform using its aru id
   * 
   * @param conn The connection to the repository
   * @param aruID The ARU id for which details must be retrieved
   * @return PlatformDetails the details about the platform
   */
  public static PlatformDetails getARUPlatformDetails(Connection conn, String aruID)
  {
    // The key is built before aruID is checked, so a null id yields
    // "CACHE_KEY_MGMT_ARU_PLATFORMS#null"; the check below returns first, so that key is never
    // looked up.
    String cacheKey = CACHE_KEY_MGMT_ARU_PLATFORMS + "#" + aruID;
    if (ProvCommonUtil.isNullOrEmpty(aruID))
    {
      LOGGER.debug("Invalid ARU id: " + aruID + " for fecthing ARU platform details");
      return null;
    }
    if (cache.containsKey(cacheKey))
    {
      LOGGER.debug("Obtaining from cache the platform details for ARU id: " + aruID);
      return (PlatformDetails) cache.get(cacheKey);
    }
    LOGGER.debug("Not found in cache the platform details for ARU id: " + aruID);
    // hitRepositoryForPlatformDetails never returns null. Only details with a platform name are
    // cached; an id with no matching row, or one whose query failed, is looked up again later.
    PlatformDetails aru = hitRepositoryForPlatformDetails(conn, aruID);
    if (aru != null && !ProvCommonUtil.isNullOrEmpty(aru.getPlatformName()))
    {
      LOGGER.debug("Obtained from repository the platform details for ARU id: " + aruID);
      cache.put(cacheKey, aru);
      LOGGER.debug("Added to cache the platform details for ARU id: " + aruID);
    }
    return aru;
  }

  /**
   * Query the ARU table for the PlatformDetails identified using ARU id
   * 
   * @param conn The connection to the repository
   * @param aruID The ARU id for which details must be retrieved
   * @return PlatformDetails the details about the platform
   */
  private static PlatformDetails hitRepositoryForPlatformDetails(Connection conn, String aruID)
  {
    // Created before the query runs, so a missing row or a SQLException still returns this object
    // with its fields unset rather than null.
    PlatformDetails aru = new PlatformDetails();

    PreparedStatement pStmt = null;
    ResultSet rs = null;

    String query = null;
    query = "SELECT PLATFORM_ID, PLATFORM_NAME, EM_OS_NAME, EM_OS_BITLENGTH FROM mgmt_aru_platforms WHERE PLATFORM_ID = ?";

    LOGGER.debug("hitRepositoryForPlatformDetails QUERY = " + query);

    try
    {
      pStmt = conn.prepareStatement(query);
      pStmt.clearParameters();
      pStmt.setString(1, aruID);
      rs = pStmt.executeQuery();

      if (rs.next())
      {
        aru.setAruID(ProvCommonUtil.NVL(rs.getString("PLATFORM_ID")));
        aru.setPlatformName(ProvCommonUtil.NVL(rs.getString("PLATFORM_NAME")));
        aru.setEmOSName(ProvCommonUtil.NVL(rs.getString("EM_OS_NAME")));
        aru.setEmOSBitLength(ProvCommonUtil.NVL(rs.getString("EM_OS_BITLENGTH")));
      }
    }
    catch (SQLException pe)
    {
      LOGGER.error(pe);
      LOGGER.error(pe.getMessage());
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
      pStmt = null;
    }

    return aru;
  }

  /**
   * Retrieve details about all platforms
   * 
   * @param conn The connection to the repository
   * @return ArrayList the PlatformDetails of all platforms
   */
  public static ArrayList getPlatformDetailsForAllPlatforms(Connection conn)
  {
    ArrayList platforms = new ArrayList();

    PlatformDetails aru = null;

    PreparedStatement pStmt = null;
    ResultSet rs = null;

    String query = null;
    // Reads the mgmt$aru_platforms view, while the single-id lookup reads the mgmt_aru_platforms
    // table. A failed query returns the rows read so far, possibly none.
    query = "SELECT PLATFORM_ID, PLATFORM_NAME, EM_OS_NAME, EM_OS_BITLENGTH FROM mgmt$aru_platforms ";

    LOGGER.debug("getPlatformDetailsForAllPlatforms QUERY = " + query);
    try
    {
      pStmt = conn.prepareStatement(query);
      pStmt.clearParameters();
      rs = pStmt.executeQuery();

      while (rs.next())
      {
        aru = new PlatformDetails();

        aru.setAruID(ProvCommonUtil.NVL(rs.getString("PLATFORM_ID")));
        aru.setPlatformName(ProvCommonUtil.NVL(rs.getString("PLATFORM_NAME")));
        aru.setEmOSName(ProvCommonUtil.NVL(rs.getString("EM_OS_NAME")));
        aru.setEmOSBitLength(ProvCommonUtil.NVL(rs.getString("EM_OS_BITLENGTH")));

        platforms.add(aru);
      }
    }
    catch (SQLException pe)
    {
      LOGGER.error(pe);
      LOGGER.error(pe.getMessage());
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
    }
    return platforms;
  }

  /**
   * Method to get the RAC target details using the home location
   * and hostname.
   * 
   * @param conn connection object for the SQL query.
   * @param hostName Host name for which the targets need to be queried.
   * @param homeLocation Oracle Home of the targets
   * @param includeRACTgtType Flag to indicate only the RAC type targets should be returned.
   * @return TargetData object containing the RAC target info for the target.
   */
  public static TargetData getRACTargetDetailsUsingHomeAndHost(Connection conn, String hostName, String homeLocation, boolean includeRACTgtType)
  {
    // The flag is forwarded unchanged; despite the method name, passing false returns targets of
    // any type.
    return getTargetDetailsUsingHomeAndHost(conn, hostName, homeLocation, includeRACTgtType);
  }

  /**
   * Method to get the target details using the home location
   * and hostname.
   * 
   * @param conn connection object for the SQL query.
   * @param hostName Host name for which the targets need to be queried.
   * @param homeLocation Oracle Home of the targets
   * @param onlyRAC Flag to indicate only the RAC type targets should be returned.
   * @return TargetData object containing the target info for the target.
   */
  public static TargetData getTargetDetailsUsingHomeAndHost(Connection conn, String hostName, String homeLocation, boolean onlyRAC)
  {

    TargetData data = null;

    PreparedStatement pStmt = null;
    ResultSet rs = null;

    String query = FETCH_TGT_DET_USING_HOME_AND_HOST;
    if (onlyRAC)
    {
      query = FETCH_RAC_TGT_DET_USING_HOME_AND_HOST;
    }

    try
    {
      pStmt = conn.prepareStatement(query);
      pStmt.clearParameters();

      LOGGER.debug("ProvCommonDAO.getTargetDetailsUsingHomeAndHost()- " + "homeLocation is " + homeLocation);
      pStmt.setString(1, homeLocation);

      LOGGER.debug("ProvCommonDAO.getTargetDetailsUsingHomeAndHost()- " + "hostName is " + hostName);
      pStmt.setString(2, hostName);

      if (onlyRAC)
      {
        // Third bind variable exists only in the RAC query; binding it on the non-RAC query would
        // fail with an invalid parameter index.
        pStmt.setString(3, "rac_database");
      }

      rs = pStmt.executeQuery();

      // If several rows match, each one replaces data, so only the last row read is returned; null
      // means no row matched or the query failed.
      while (rs.next())
      {
        data = new TargetData();
        data.setGUID(ProvCommonUtil.NVL(rs.getString("TARGET_GUID")));
        data.setName(ProvCommonUtil.NVL(rs.getString("TARGET_NAME")));
        LOGGER.debug("ProvCommonDAO.getTargetDetailsUsingHomeAndHost()- " + "TARGET_NAME is " + data.getName());
        data.setType(ProvCommonUtil.NVL(rs.getString("TARGET_TYPE")));
        data.setTgtPlatform(ProvCommonUtil.NVL(rs.getString("PLATFORM")));
        LOGGER.debug("ProvCommonDAO.getTargetDetailsUsingHomeAndHost()- " + "PLATFORM is " + data.getTgtPlatform());
        data.setTgtVersion(ProvCommonUtil.NVL(rs.getString("VERSION")));
        data.setHostName(ProvCommonUtil.NVL(rs.getString("HOST")));
        data.setOracleHome(ProvCommonUtil.NVL(rs.getString("ORACLE_HOME")));
        data.setTgtPlatformId(ProvCommonUtil.NVL(rs.getString("TARGET_ARU_ID")));
        LOGGER.debug("ProvCommonDAO.getTargetDetailsUsingHomeAndHost()- " + "TARGET_ARU_ID is " + data.getTgtPlatformId());

      }
    }
    catch (SQLException pe)
    {
      LOGGER.error(pe);
      LOGGER.error(pe.getMessage());
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
      pStmt = null;
    }

    return data;
  }

  /**
   * Retrieve the Agent target name for the given host.
   * 
   * @param conn The database connection.
   * @param hostName The host name on which the agent is residig.
   * @return The agent target name; empty string in case not found.
   */
  public static String getAgentTargetName(Connection conn, String hostName)
  {

    String agentTargetName = null;

    PreparedStatement pStmt = null;
    ResultSet rs = null;

    String query = FETCH_AGENT_NAME_FROM_HOST_NAME;
    // Agent target names are matched as "<host>:<anything>", i.e. host followed by a port. A null
    // hostName gives the pattern "null:%".
    String targetMatchString = hostName + ":%";

    try
    {
      pStmt = conn.prepareStatement(query);
      pStmt.clearParameters();

      LOGGER.debug("ProvCommonDAO.getAgentTargetName()- " + "targetMatchString is " + targetMatchString);
      pStmt.setString(1, targetMatchString);

      rs = pStmt.executeQuery();
      // When more than one target matches, the last row wins; the query has no ORDER BY, so which
      // one that is depends on the database.
      while (rs.next())
      {
        agentTargetName = ProvCommonUtil.NVL(rs.getString("TARGET_NAME"));
      }
    }
    catch (SQLException pe)
    {
      LOGGER.error(pe);
      LOGGER.error(pe.getMessage());
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
      pStmt = null;
    }

    // NVL turns "no match" or a failed query into the value documented as the empty string.
    return ProvCommonUtil.NVL(agentTargetName);
  }

  /**
   * Retrieve the version of a plugin deployed on an agent, identified by host
   * 
   * @param conn The database connection
   * @param hostName The host name on which the agent is residig
   * @param pluginName The ID of the plugin for which the version is queried
   * @return String The version of the plugin, null if not found
   */
  public static String getAgentPluginVersion(Connection conn, String hostName, String pluginName)
  {

    String agentPluginVersion = null;

    PreparedStatement pStmt = null;
    ResultSet rs = null;

    String query = FETCH_AGENT_PLUGIN_VERSION_FROM_HOST_NAME;

    try
    {
      pStmt = conn.prepareStatement(query);
      pStmt.clearParameters();

      LOGGER.debug("ProvCommonDAO.getAgentTargetPluginVersion()- " + "agent target name is " + hostName);
      pStmt.setString(1, pluginName);
      pStmt.setString(2, hostName);

      rs = pStmt.executeQuery();
      // With DISTINCT, several deployed versions can come back as separate rows; the last one read
      // is kept and order is not defined. The subquery must return at most one agent name for the
      // host, or the query raises an error and null is returned.
      while (rs != null && rs.next())
      {
        agentPluginVersion = ProvCommonUtil.NVL(rs.getString("version"));
      }
    }
    catch (SQLException pe)
    {
      LOGGER.error(pe);
      LOGGER.error(pe.getMessage());
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
      pStmt = null;
    }
    LOGGER.debug("ProvCommonDAO.getAgentTargetPluginVersion()- " + "agent database plugin version is " + agentPluginVersion);
    return agentPluginVersion;
  }

  /***
   * Returns the Targets map.
   * Key is target name and value is <code>TargetInstance</code>
   * 
   * @param conn The database connection
   * @param targetType The type of the targets to fetch
   * @return A map with the information about the targets
   * @throws TargetException Thrown in case something goes wrong
   */
  @SuppressWarnings("unchecked")
  private Map getTargetsMap(Connection conn, TargetTypes targetType) throws TargetException
  {

    Map targetsMap = null;
    TargetInstance tgtInst = null;

    if (conn != null && targetType != null)
    {
      TargetManager tgtMgr = TargetManager.getInstance();
      // A null connection or type returns null rather than an empty map, and so does an empty
      // result. Entries with the same name overwrite each other, so the last instance returned
      // wins.
      Collection coll = tgtMgr.getTargetsByType(conn, targetType.toString());
      if (coll != null && !coll.isEmpty())
      {
        targetsMap = new HashMap();
        Iterator itr = coll.iterator();
        while (itr.hasNext())
        {
          tgtInst = (TargetInstance) itr.next();
          if (tgtInst != null)
          {
            targetsMap.put(tgtInst.getName(), tgtInst);
          }
        }
      }
    }
    return targetsMap;
  }

}
