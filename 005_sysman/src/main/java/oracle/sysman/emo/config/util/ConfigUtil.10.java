package oracle.sysman.emo.config.util;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.core.patch.emcli.PatchCLIException;
import oracle.sysman.emInternalSDK.db.gis.types.OracleHomeTarget;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.metadata.ProcedureMetadataManager;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;

public class ConfigUtil {

  private static final Log4jLogger s_log = Log4jLogger.getInstance(ConfigUtil.class);

  public static String getHomeFromLineage(Connection conn, String homeGuid, String oper) throws ProcedureException {
    String query = "";
    String ohGuid = "";
    String getPred = "select OH_GUID from DB_GI_OH_LINEAGE where SUCCESSOR_OH_GUID=? AND ROWNUM = 1";
    String getSucc = "select SUCCESSOR_OH_GUID from DB_GI_OH_LINEAGE where OH_GUID=? AND ROWNUM = 1";

    // Any oper other than "pred" or "succ" (case-insensitive) returns an empty string without
    // touching the database.
    if ("pred".equalsIgnoreCase(oper))
      query = getPred;
    else if ("succ".equalsIgnoreCase(oper))
      query = getSucc;
    else
      return ohGuid;

    PreparedStatement stmt = null;
    ResultSet rs = null;
    try {
      stmt = conn.prepareStatement(query);
      stmt.clearParameters();
      stmt.setString(1, homeGuid);
      rs = stmt.executeQuery();
      // ROWNUM = 1 picks an arbitrary single lineage row. When no row exists the result stays "",
      // not null.
      if (rs.next()) {
        ohGuid = rs.getString(1);
      }
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    } catch (SQLException se) {
      s_log.severe("Unable to get the successor/Predeccor for oracle home " + homeGuid, se.getMessage());
      throw new ProcedureException("Unable to get the successor/Predeccor for oracle home " + homeGuid + se.getMessage());
    } finally {
      JDBCUtil.close(stmt, rs);
    }
    return ohGuid;

  }

  public static String getOracleHomeGuid(Connection conn, String databaseGuid, String targetType)
      throws ProcedureException {
    String homeGuid = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try {
      stmt = conn
          .prepareStatement("select DEST_ME_GUID from GC$ASSOC_INSTANCES where SOURCE_ME_GUID = (select target_guid from mgmt_targets where target_name = ? and target_type = ?) and ASSOC_TYPE = 'installed_at'");
      stmt.clearParameters();

      // The first argument is matched against target_name, not a GUID. Only the first
      // 'installed_at' association is used, and null is returned when there is none.
      stmt.setString(1, databaseGuid);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();
      if (rs.next()) {
        homeGuid = rs.getString(1);

      }
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    } catch (SQLException se) {

      throw new ProcedureException("Unable to get  home guid: " + se.getMessage());

    }

    return homeGuid;
  }

  public static LinkedList<String> getAllRacHomeTargets(Connection conn, LinkedList<String> racTargets) {
    String queryGetAllRacOH = "SELECT target_guid\n" + "FROM Mgmt$target_Properties\n"
        + "WHERE Target_Name IN\n" + "  (SELECT Source_Target_Name\n" + "  FROM Mgmt$target_Associations\n"
        + "  WHERE Assoc_Target_Type='host'\n" + "  AND Assoc_Target_Name IN\n"
        + "    (SELECT Assoc_Target_Name\n" + "    FROM Mgmt$target_Associations\n"
        + "    WHERE Source_Target_Name IN\n" + "      (SELECT Assoc_Target_Name\n"
        + "      FROM Mgmt$target_Associations\n" + "      WHERE Assoc_Def_Name  ='runs_on_cluster'\n"
        + "      AND Source_Target_Name= ?\n" + "      AND Source_Target_Type='rac_database'\n" + "      )\n"
        + "    AND Assoc_Def_Name='cluster_contains'\n" + "    )\n" + "  AND Assoc_Def_Name     ='hosted_by'\n"
        + "  AND Source_Target_Type ='oracle_home'\n" + "  )\n" + "AND Property_Name   ='INSTALL_LOCATION'\n"
        + "AND property_value IN\n" + "  (SELECT Property_Value\n" + "  FROM Mgmt$target_Properties\n"
        + "  WHERE Target_Name IN\n" + "    (SELECT assoc_target_name\n"
        + "    FROM Mgmt$target_Associations\n" + "    WHERE source_target_name=?\n"
        + "    AND assoc_def_name      ='rac_instance'\n" + "    AND rownum              =1\n" + "    )\n"
        + "  AND Property_Name='OracleHome'\n" + "  )";

    LinkedList<String> targets = new LinkedList<String>();
    String targetName;
    ResultSet rs = null;
    PreparedStatement stmt = null;
    // A null list gives null, while an empty list gives an empty result.
    if (racTargets == null) {
      return null;
    }
    for (int i = 0; i < racTargets.size(); i++) {
      targetName = racTargets.get(i);
      try {
        stmt = conn.prepareStatement(queryGetAllRacOH);
        stmt.clearParameters();
        // The same name binds both placeholders: one for the cluster lookup and one for the
        // rac_instance home location.
        stmt.setString(1, targetName);
        stmt.setString(2, targetName);
        rs = stmt.executeQuery();
        while (rs.next()) {
          // Results from every RAC target are appended in order. A GUID shared by several targets
          // is added more than once.
          targets.add(rs.getString(1));
        }
      } catch (Exception e) {
        s_log.error(e.getMessage());
        // Any failure on any target discards the results already gathered and returns null.
        return null;
      } finally {
        JDBCUtil.close(rs);
        JDBCUtil.close(stmt);
      }
    }
    return targets;
  }

  public static String getHostNameForGuid(Connection conn, String oracleHomeGuid) throws ProcedureException {

    String hostname = null;
    String query = "select host_name from MGMT$TARGET mt where mt.TARGET_GUID=?";
    PreparedStatement stmt = null;
    ResultSet rset = null;
    try {
      stmt = conn.prepareStatement(query);
      stmt.clearParameters();
      stmt.setString(1, oracleHomeGuid);
      rset = stmt.executeQuery();
      // If several rows match, the last one read wins. Null is returned when the GUID is unknown.
      while (rset.next()) {
        hostname = rset.getString(1);
      }

    } catch (SQLException se) {
      s_log.severe("Unable to get all hostname for the target.", se.getMessage());
      throw new ProcedureException(se.getMessage());
    } finally {
      JDBCUtil.close(rset);
      JDBCUtil.close(stmt);
    }
    return hostname;
  }

  public static String getClusterContains(Connection conn, String targetHost) {
    String queryTargetCluster = "select source_target_name from Mgmt$target_Associations where "
        + "assoc_def_name='cluster_contains' and assoc_target_name=? and rownum = 1";

    String targetCluster = null;
    ResultSet rs = null;
    PreparedStatement stmt = null;
    // A null host and any query failure both give null. Errors are logged, not thrown.
    if (targetHost == null) {
      return null;
    }
    try {

      stmt = conn.prepareStatement(queryTargetCluster);
      stmt.clearParameters();
      stmt.setString(1, targetHost);
      rs = stmt.executeQuery();
      while (rs.next()) {
        targetCluster = rs.getString(1);
      }

    } catch (Exception e) {
      s_log.error(e.getMessage());
      return null;
    } finally {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    return targetCluster;
  }

  public static OracleHomeTarget getOracleHomeDetails(Connection conn, String homeName, String homeGuid)
      throws ProcedureException {
    String query = null;
    // The name takes precedence over the GUID when both are given.
    if (homeName != null)
      query = "select t.TARGET_GUID, t.TARGET_NAME, t.HOST_NAME,tp.PROPERTY_VALUE from MGMT$TARGET t,MGMT$TARGET_PROPERTIES tp "
          + "where t.TARGET_GUID=tp.TARGET_GUID and t.TARGET_NAME=? and t.TARGET_TYPE =" + "'oracle_home"
          + "' and tp.PROPERTY_NAME='INSTALL_LOCATION'";
    else if (homeGuid != null)
      query = "select t.TARGET_GUID, t.TARGET_NAME, t.HOST_NAME,tp.PROPERTY_VALUE from MGMT$TARGET t,MGMT$TARGET_PROPERTIES tp "
          + "where t.TARGET_GUID=tp.TARGET_GUID and t.TARGET_GUID=? " + "and tp.PROPERTY_NAME='INSTALL_LOCATION'";

    PreparedStatement stmt = null;
    ResultSet rset = null;
    OracleHomeTarget home = null;
    try {
      stmt = conn.prepareStatement(query);
      stmt.clearParameters();
      if (homeName != null)
        stmt.setString(1, homeName);
      else if (homeGuid != null)
        stmt.setString(1, homeGuid);
      rset = stmt.executeQuery();
      // Only the first row builds the home. Null is returned when no oracle_home matches.
      if (rset.next()) {
        String ohGuid = rset.getString(1);
        String ohName = rset.getString(2);
        String hostName = rset.getString(3);
        String homeLoc = rset.getString(4);
        home = new OracleHomeTarget();
        home.setOhGuid(ohGuid);
        home.setOhTargetName(ohName);
        home.setHostName(hostName);
        home.setPath(homeLoc);
        // The associated-target list starts empty. It is not filled from the repository here.
        LinkedList<String> assocTargets = new LinkedList<String>();
        home.setAssociatedTargetGuid(assocTargets);
      }
      JDBCUtil.close(rset);
      JDBCUtil.close(stmt);
    } catch (SQLException se) {
      s_log.severe("Unable to get Oracle Home details for " + homeName, se.getMessage());
      throw new ProcedureException("Unable to get Oracle Home details for " + homeName + se.getMessage());
    } finally {
      JDBCUtil.close(stmt, rset);
    }

    return home;

  }

  public static LinkedList<String> getAssocTargetsForHome(Connection conn, String homeName, boolean isCleanupCdb)
      throws ProcedureException {
    String query = null;
    // The CDB cleanup variant limits results to databases and listeners. The other variant returns
    // every non-composite source associated with the home.
    if (isCleanupCdb) {
      query = "SELECT assoct.TARGET_NAME \n"
          + "FROM MGMT$TARGET_ASSOCIATIONS Assoc,\n"
          + "MGMT$TARGET assoct,  MGMT$TARGET t\n"
          + "WHERE ASSOC_TARGET_NAME = t.TARGET_NAME\n"
          + "AND assoct.TARGET_NAME = assoc.SOURCE_TARGET_NAME \n"
          + "AND assoct.TARGET_TYPE = Assoc.SOURCE_TARGET_TYPE\n"
          + "AND Assoc.SOURCE_TARGET_TYPE NOT IN ('composite') \n"
          + "AND t.target_name = ? \n" + " AND assoct.TARGET_TYPE in ('oracle_database', 'oracle_listener')";
    } else {
      query = "SELECT assoct.TARGET_NAME \n" + "FROM MGMT$TARGET_ASSOCIATIONS Assoc,\n"
          + "MGMT$TARGET assoct,  MGMT$TARGET t\n" + "WHERE ASSOC_TARGET_NAME = t.TARGET_NAME\n"
          + "AND assoct.TARGET_NAME = assoc.SOURCE_TARGET_NAME \n"
          + "AND assoct.TARGET_TYPE = Assoc.SOURCE_TARGET_TYPE\n"
          + "AND Assoc.SOURCE_TARGET_TYPE NOT IN ('composite') \n" + "AND t.target_name = ? ";
    }
    LinkedList assocTargetList = null;
    String assocTargetName = null;
    PreparedStatement stmt = null;
    ResultSet rset = null;
    try {
      stmt = conn.prepareStatement(query);
      stmt.clearParameters();
      stmt.setString(1, homeName);
      rset = stmt.executeQuery();
      while (rset.next()) {
        // The list is created lazily, so a home with no associations yields null, not an empty
        // list.
        if (assocTargetList == null) {
          assocTargetList = new LinkedList<String>();
        }
        assocTargetName = rset.getString(1);
        assocTargetList.add(assocTargetName);
      }
      JDBCUtil.close(rset);
      JDBCUtil.close(stmt);
    } catch (SQLException se) {
      s_log.severe("Unable to get Oracle Home details for " + homeName, se.getMessage());
      throw new ProcedureException("Unable to get Oracle Home details for " + homeName + se.getMessage());
    } finally {
      JDBCUtil.close(stmt, rset);
    }

    return assocTargetList;

  }

  public static List<String> getAssocHomeforRAC(Connection conn, String hostName, String homeLoc)
      throws ProcedureException {
    String query = "select mt.TARGET_NAME from MGMT$TARGET mt,MGMT$TARGET_PROPERTIES mtp "
        + "where mt.TARGET_GUID=mtp.TARGET_GUID and mtp.PROPERTY_NAME='INSTALL_LOCATION' "
        + "and mtp.PROPERTY_VALUE=? and mt.HOST_NAME in ( select ASSOC_TARGET_NAME from MGMT$TARGET_ASSOCIATIONS where  "
        + "ASSOC_DEF_NAME ='cluster_contains' and ASSOC_TARGET_TYPE = 'host' and ASSOC_TARGET_NAME <> ? and SOURCE_TARGET_NAME "
        + "= (select SOURCE_TARGET_NAME from MGMT$TARGET_ASSOCIATIONS where ASSOC_DEF_NAME='cluster_contains' and "
        + "ASSOC_TARGET_NAME=? and rownum = 1 ))";
    List<String> associatedHomes = null;
    PreparedStatement stmt = null;
    ResultSet rset = null;
    try {
      stmt = conn.prepareStatement(query);
      stmt.clearParameters();
      stmt.setString(1, homeLoc);
      // The host binds twice: once to exclude itself from the result, and once to find its
      // cluster. The result holds only homes at the same install location on the other cluster
      // members.
      stmt.setString(2, hostName);
      stmt.setString(3, hostName);
      rset = stmt.executeQuery();
      while (rset.next()) {
        // This returns null when no other cluster node has a home at that location.
        if (associatedHomes == null) {
          associatedHomes = new ArrayList<String>();
        }
        String home = rset.getString(1);
        associatedHomes.add(home);
      }

      JDBCUtil.close(rset);
      JDBCUtil.close(stmt);
    } catch (SQLException se) {
      s_log.severe("Unable to get all Host for Cluster", se.getMessage());
      throw new ProcedureException("" + hostName + se.getMessage());
    } finally {
      JDBCUtil.close(stmt, rset);
    }
    return associatedHomes;
  }

  public static String getDBInstanceAssoRACName(Connection conn, String name, String type) throws SQLException {
    String racName = null;
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    try {
      pStmt = conn
          .prepareStatement("select t1.target_name TARGET_NAME from MGMT_TARGETS t1,MGMT_TARGETS t2, gc$assoc_instances asso where t2.target_name=? and t2.target_type=? and asso.assoc_type='cluster_contains' and t1.target_guid=asso.source_me_guid and t2.target_guid=asso.dest_me_guid");
      pStmt.setString(1, name);
      pStmt.setString(2, type);
      rs = pStmt.executeQuery();
      // If the target belongs to several clusters, the last row read wins. SQL errors propagate to
      // the caller.
      while (rs.next()) {
        racName = rs.getString("TARGET_NAME");
      }
    } finally {
      JDBCUtil.close(pStmt, rs);
    }
    return racName;
  }


  public static boolean isTargetCdb(Connection conn, String targetName, String targetType, String targetGuid)
      throws SQLException {
    boolean isCdb = false;
    if (isNullOrEmpty(targetGuid)) {
      // The GUID is looked up only when the caller passes none. The CDB decision below uses the
      // target name and type, not the GUID.
      targetGuid = getTargetGuid(conn, targetName, targetType);
    }
    String query = "SELECT property_value " + "FROM mgmt_target_properties "
        + "WHERE target_guid=hextoraw(?) " + "AND property_name='CDB'";

    PreparedStatement pStmt = null;
    ResultSet rs = null;
    Connection reposConn = null;
    try {
      // Read the 'CDB' property from the target instance.
      TargetInstance tgtInst = TargetManager.getInstance().getTargetInstance(targetName, targetType);
      // The result is true only when the target instance property is exactly "YES". Any other
      // value, or a missing property, gives false.
      String cdbProperty = tgtInst.getProperty("CDB");
      if ("YES".equals(cdbProperty)) {
        isCdb = true;
      }

    } catch (TargetException e) {
      // A target lookup failure is logged and reported as "not a CDB" rather than thrown.
      s_log.error("Error while retrieving target instance property - " + e.getMessage());
      return isCdb;
    } finally {
      JDBCUtil.close(pStmt, rs);
    }
    return isCdb;
  }

  public static String getDefaultInstanceName(String prefix) {
    // A null prefix is treated as empty, so the name starts with "_" followed by the EM user.
    if (null == prefix) {
      prefix = "";
    }

    // This pattern yields 22 characters, for example "01_31_2024_09_05_07_AM". Locale.ENGLISH
    // keeps the AM/PM marker in those two Latin letters on any server locale.
    String pattern = "MM_dd_yyyy_HH_mm_ss_aaa";
    SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
    String defaultInstanceName =
        getNameWithoutTimestamp(prefix, EMExecutionContext.getExecutionContext().getEMUser());

    // The name is "<prefix>_<user>_<timestamp>". Two calls within the same second with the same
    // prefix and user produce the same name.
    return defaultInstanceName + "_" + format.format(new Date()).toString();
  }

  private static String getNameWithoutTimestamp(String prefix, String emUser) {
    String defaultNameWithoutTimestamp = prefix + "_" + emUser;
    // Names longer than 44 characters are cut so that, after the 23-character timestamp suffix,
    // the whole name stays within 67 characters.
    if (defaultNameWithoutTimestamp.length() > 44) {
      int diff = defaultNameWithoutTimestamp.length() - 44;
      // The timestamp suffix adds 23 more characters ("_" plus 22)
      if (prefix.length() > 33 && emUser.length() > 10) {
        // extra 1 char is for "_"
        defaultNameWithoutTimestamp =
            prefix.substring(0, 33) + "_" + emUser.substring(0, 10);
      } else if (prefix.length() > 33) {
        // Only the prefix is cut, by exactly the overflow. For example, a 40-character prefix and
        // an 8-character user give 49 characters, diff 5, so the prefix becomes 35 characters and
        // the name 35 + 1 + 8 = 44.
        int max_possible_length = prefix.length() - diff;
        // extra 1 char is for "_"
        defaultNameWithoutTimestamp = prefix.substring(0, max_possible_length) + "_" + emUser;
      } else if (emUser.length() > 10) {// prefix fits, so emUser is cut
        // to bring the name down to 44 characters
        int max_possible_length = emUser.length() - diff;
        // extra 1 char is for "_"
        defaultNameWithoutTimestamp = prefix + "_" + emUser.substring(0, max_possible_length);
      }
    }
    return defaultNameWithoutTimestamp;
  }



  public static String validateARU_ID(String targetName, String targetType, Connection mConnection) {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String prevARU_ID = null;
    String currentARU_ID = null;
    try {
      // An oracle_home is read directly. For any other type, the ARU_ID comes from the homes the
      // target is installed at.
      if (targetType.equalsIgnoreCase("oracle_home")) {

        stmt = mConnection
            .prepareStatement("select PROPERTY_VALUE from MGMT$TARGET_PROPERTIES where TARGET_NAME = ? and TARGET_TYPE = ? and PROPERTY_NAME='ARU_ID'");
        stmt.clearParameters();
        stmt.setString(1, targetName);
        stmt.setString(2, targetType);
        rs = stmt.executeQuery();
        while (rs.next()) {
          currentARU_ID = rs.getString(1);

        }
      } else {
        stmt = mConnection
            .prepareStatement("select DISTINCT PROPERTY_VALUE from MGMT$TARGET_PROPERTIES where  PROPERTY_NAME='ARU_ID' and TARGET_TYPE = 'oracle_home'  AND TARGET_NAME IN (select ASSOC_TARGET_NAME from MGMT$TARGET_ASSOCIATIONS where SOURCE_TARGET_NAME=? and SOURCE_TARGET_TYPE=? and ASSOC_DEF_NAME = 'installed_at') AND PROPERTY_TYPE = 'INSTANCE'");

        stmt.clearParameters();
        stmt.setString(1, targetName);
        stmt.setString(2, targetType);

        rs = stmt.executeQuery();
        while (rs.next()) {
          // With several distinct ARU_IDs, only the last row read is returned.
          currentARU_ID = rs.getString(1);

        }

      }

    } catch (Exception se) {
      // Failures are logged and return whatever value was read before the error, usually null.
      s_log.error("Error in ARU ID home details." + se.getMessage());
      return currentARU_ID;
    } finally {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    return currentARU_ID;
  }

  public static String getPropValue(Map<String, String> propMap, String propName) throws PatchCLIException {
    // This returns null both for an absent key and for a key mapped to null.
    if (propMap.containsKey(propName)) {
      return propMap.get(propName);
    }
    return null;
  }

  /**
   * This method checks if the given property name matches one of the known profile property
   * patterns.
   * 
   * @param propertyName , property name to check
   * @return boolean
   */

  public static boolean checkIfPropertyNameIsValid(String propertyName) {

    boolean result = false;
    String patchRegEx = "patch..*.patch_id|release_id|platform_id|language_id|target_name|target_type";
    String deplRegEx = "deploymentOptions..*";
    String GenericRegEx = "name|description|deployment_date|planPrivilegeList";

    ArrayList<String> RegEx = new ArrayList<String>();
    RegEx.add(patchRegEx);
    RegEx.add(deplRegEx);
    RegEx.add(GenericRegEx);

    Pattern pattern = null;
    Matcher matcher = null;
    int regCount = 0;

    while ((result == false) && (regCount < RegEx.size())) {
      pattern = Pattern.compile(RegEx.get(regCount));
      matcher = pattern.matcher(propertyName);
      // find() accepts a match anywhere in the name, not just the whole name. For example,
      // "my_description" passes through "description". The loop stops at the first pattern that
      // matches.
      result = matcher.find();
      regCount++;
    }

    return result;
  }

  /**
   * This method returns the ProcedureConfiguration for the given profile procedure.
   * 
   * @param procName, Name of the profile procedure
   * @return ProcedureConfiguration, Default configuration for the given profile procedure. Null in
   *         case of invalid procedure name.
   * 
   * @throws PAFException, SQLException
   */
  public static ProcedureConfiguration getProfileProcedureConfiguration(String procName) throws PAFException,
      SQLException {

    ProcedureConfiguration profileConfiguration = null;


    // A null or empty name is logged and yields null instead of an exception.
    if (isNullOrEmpty(procName)) {
      s_log.error("Procedure name should not be null.");
      return null;
    }


    ProcedureManagerFactory factory =
        ProcedureManagerFactory.instance(EMExecutionContext.getExecutionContext().getConnection());
    ProcedureMetadataManager metadataMgr = factory.getMetadataManager();

    // This always uses the latest out-of-box version of the named procedure.
    Procedure profileProcedure = metadataMgr.getLatestOOBProcByName(procName);
    profileConfiguration = factory.getConfigurationManager().createProcedureConfiguration(profileProcedure);

    return profileConfiguration;
  }


  /**
   * Get the patch details from the input parameter file and create a list which contains the Patch
   * details Each entry of the list contains an array containing : Patch ID, release ID, platform
   * ID (=target ARU_ID) and language ID
   * 
   * @param properties : The patch details got from the -input_file option of the CLI in the format
   *        <PatchId>:<ReleaseId>:<PlatformId>:<LanguageId>,
   *        <PatchId>:<ReleaseId>:<PlatformId>:<LanguageId>, ...
   * @param targetAruId : The target ARU ID (PlatformID will this value in case not provided in the
   *        input file
   * @return List containing the patch details
   * @throws PatchCLIException : When input from the patch details is null
   */
  public static List<String[]> extractPatchTargetEntries(String properties, String targetAruId)
      throws PatchCLIException {

    // All the patch details get stored here. Each entry is an array
    // containing the 4 params (Patch ID, release ID, platform ID and language ID).
    List<String[]> patchTargetEntries = new ArrayList<String[]>();

    // Split the patch details input by , (one entry of the list per patch)
    String[] propertyStrings = properties.split(",");

    // Extract the params for each patch
    for (int i = 0; i < propertyStrings.length; i++) {

      // split(",") drops trailing empty entries, so "1,2," gives two entries. An empty entry in
      // the middle still reaches the patch-ID check and is rejected.
      String curLine = propertyStrings[i];
      String[] patchDetails = curLine.split(":");
      // Extract the params for each patch if the patch details format is valid.
      // The temp variables are initialized to null value at first
      if (curLine != null) {

        // For example, "123" becomes {"123", null, targetAruId, "0"}, and "123:456::7" takes
        // targetAruId as the platform because the third field is empty.
        String patchId = patchDetails[0];
        String releaseId = null;
        String languageId = null;
        String platformId = null;

        // Get if provided, The release ID, platform ID and Language ID
        if (patchDetails.length > 1) {
          releaseId = patchDetails[1];
        }
        if (patchDetails.length > 2) {
          platformId = patchDetails[2];
        }
        if (patchDetails.length > 3) {
          languageId = patchDetails[3];
        }

        // If patch ID is null, throw an exception
        if (isNullOrEmpty(patchId)) {
          // An empty patch ID aborts the whole input, including entries already parsed.
          throw new PatchCLIException("Patch Id cannot be null");
        }

        // If platform ID is not provided, use the target ARU_ID as the platform ID
        if (isNullOrEmpty(platformId)) {
          // The target ARU_ID is required only when an entry omits its platform.
          if (isNullOrEmpty(targetAruId)) {
            throw new PatchCLIException(
                "Target ARU Id cannot be null. Please provide the Platofrm ID in the patch details\n");
          } else {
            platformId = targetAruId;
          }
        }

        // If the language ID is not provided, use 0 as the language ID
        if (isNullOrEmpty(languageId)) {
          // A missing or empty language ID defaults to "0".
          languageId = "0";
        }

        String[] patchTargetEntry =
            new String[] {patchId, releaseId, platformId, languageId};

        // Add only valid patch entries
        patchTargetEntries.add(patchTargetEntry);
      }

    }
    return patchTargetEntries;
  }

  public static String getMandatoryInputFileParameter(String paramName, String paramValue) throws Exception {
    // Both null and empty values count as missing.
    if (isNullOrEmpty(paramValue)) {
      throw new Exception("Error in creating image profile. Mandatory Parameter: " + paramName
          + " is missing from the request.");
    }
    return paramValue;
  }


}
