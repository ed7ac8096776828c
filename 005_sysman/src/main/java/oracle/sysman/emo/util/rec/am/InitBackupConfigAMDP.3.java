package oracle.sysman.emo.util.rec.am;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.db.util.rec.JobOutputWriter;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.EmoJDBCUtil;
import oracle.sysman.emo.util.rec.BrBaseDP;
import oracle.sysman.emo.util.rec.RecUtils;

/**
 * Job-procedure function that collects database target properties from the repository and fills in
 * the backup-module install variables for each database target.
 */
public class InitBackupConfigAMDP extends BrBaseDP implements Function {
  private static EMLogger m_logger = new EMLogger("InitBackupConfigAMDP.class");
  JobOutputWriter         writer;
  private Map<String, Integer> totalDbsOnHost = new HashMap<String, Integer>();
  private List<HaDBTargetItem> haDBTargetItems;

 
  /**
   * This function populates DBs details in db targets list.
   * 
   * 
   * @param haDBTargetItems
   *          DB Targets
   * @param repConn
   *          DB connection
   * 
   */
  private void getDBProps(Connection repConn, List<HaDBTargetItem> haDBTargetItems) {
    // Only target names are bound to the query, and rows are matched back to items by name and
    // type, so two items with the same name and type resolve to the same list index.
    List<String> targetNames = haDBTargetItems.stream()
        .map(HaDBTargetItem::getTargetName)
        .collect(Collectors.toList());

    // Every CTE after targetnames is inner-joined in the final select, so a target missing any of
    // OracleHome, DBName, SID, Version, orcl_gtp_os, orcl_gtp_platform, a current availability
    // row, an oh_home_info row for its home and host, or a host ARUID property returns no row and
    // its item keeps its earlier values. Only the instance CTE is a left join, so a
    // single-instance database still returns a row with instances null.
    String sql = " WITH targetnames AS ( " +
              "     SELECT /*+ cardinality(a, 5) */  " +
              "         a.column_value AS target_name  " +
              "     FROM  " +
              "         TABLE ( CAST(? AS sysman_types.mgmt_medium_string_array) ) a " +
              " ), " +
              " pdata AS ( " +
              "     SELECT " +
              "         target_guid, " +
              "         target_name, " +
              "         target_type, " +
              "         property_name, " +
              "         property_value " +
              "     FROM " +
              "         mgmt$target_properties " +
              "     WHERE " +
              "         target_name IN ( " +
              "             SELECT " +
              "                 target_name " +
              "             FROM " +
              "                 targetnames " +
              "         ) " +
              "         AND target_type IN ( 'oracle_database', 'rac_database' ) " +
              "         AND property_name IN ( 'OracleHome', 'DBName', 'SID','Version','orcl_gtp_os','orcl_gtp_platform'  ) " +
              " ), " +
              " oraclehomes AS ( " +
              "     SELECT " +
              "         target_guid, " +
              "         target_name, " +
              "         target_type, " +
              "         TRIM(TRAILING '/' FROM property_value) AS oraclehome " +
              "     FROM " +
              "         pdata " +
              "     WHERE " +
              "         target_name IN ( " +
              "             SELECT " +
              "                 target_name " +
              "             FROM " +
              "                 targetnames " +
              "         ) " +
              "         AND target_type IN ( 'oracle_database', 'rac_database' ) " +
              "         AND property_name = 'OracleHome' " +
              " ), " +
              " dbnames AS ( " +
              "     SELECT " +
              "         target_name, " +
              "         target_type, " +
              "         property_value AS dbname " +
              "     FROM " +
              "         pdata " +
              "     WHERE " +
              "         target_name IN ( " +
              "             SELECT " +
              "                 target_name " +
              "             FROM " +
              "                 targetnames " +
              "         ) " +
              "         AND target_type IN ( 'oracle_database', 'rac_database' ) " +
              "         AND property_name = 'DBName' " +
              " ), " +
              " sids AS ( " +
              "     SELECT " +
              "         target_name, " +
              "         target_type, " +
              "         property_value AS sid " +
              "     FROM " +
              "         pdata " +
              "     WHERE " +
              "         target_name IN ( " +
              "             SELECT " +
              "                 target_name " +
              "             FROM " +
              "                 targetnames " +
              "         ) " +
              "         AND target_type IN ( 'oracle_database', 'rac_database' ) " +
              "         AND property_name = 'SID' " +
              " ), " +
              " availabiltystatuses AS ( " +
              "     SELECT " +
              "         target_name, " +
              "         target_type, " +
              "         availability_status_code AS availabiltystatus " +
              "     FROM " +
              "         sysman.mgmt$availability_current " +
              "     WHERE " +
              "         target_name IN ( " +
              "             SELECT " +
              "                 target_name " +
              "             FROM " +
              "                 targetnames " +
              "         ) " +
              "         AND target_type IN ( 'oracle_database', 'rac_database' ) " +
              " ), " +
              " dbdetails AS ( " +
              "     SELECT " +
              "         tgt.target_name      AS target_name, " +
              "         tgt.target_type      AS target_type, " +
              "         tgt.host_name        AS host_name, " +
              "         p1.property_value    AS version_value, " +
              "         p2.property_value " +
              "         || '_' " +
              "         || p3.property_value AS os_platform_value " +
              "     FROM " +
              "              pdata p1 " +
              "         JOIN pdata p2 ON p1.target_guid = p2.target_guid " +
              "         JOIN pdata p3 ON p1.target_guid = p3.target_guid " +
              "         JOIN mgmt_targets           tgt ON p1.target_guid = tgt.target_guid " +
              "     WHERE " +
              "         p1.target_name IN ( " +
              "             SELECT " +
              "                 target_name " +
              "             FROM " +
              "                 targetnames " +
              "         ) " +
              "         AND p1.target_type IN ( 'oracle_database', 'rac_database' ) " +
              "         AND p1.property_name = 'Version' " +
              "         AND p2.property_name = 'orcl_gtp_os' " +
              "         AND p3.property_name = 'orcl_gtp_platform' " +
              "         AND tgt.target_guid IN ( " +
              "             SELECT " +
              "                 target_guid " +
              "             FROM " +
              "                 mgmt_targets " +
              "             WHERE " +
              "                 target_type IN ( 'oracle_database', 'rac_database' ) " +
              "                 AND target_name IN ( " +
              "                     SELECT " +
              "                         target_name " +
              "                     FROM " +
              "                         targetnames " +
              "                 ) " +
              "         ) " +
              " ), " +
              " ohhomeinfo AS ( " +
              "     SELECT " +
              "         oraclehomes.target_name, " +
              "         oraclehomes.target_type, " +
              "         oraclehomes.oraclehome, " +
              "         dbdetails.host_name, " +
              "         mgmt$oh_home_info.isrooh, " +
              "         mgmt$oh_home_info.oracle_base, " +
              "         mgmt$oh_home_info.oracle_base_home, " +
              "         mgmt$oh_home_info.oracle_home_config " +
              "     FROM " +
              "              oraclehomes " +
              "         JOIN dbdetails ON dbdetails.target_name = oraclehomes.target_name " +
              "                           AND dbdetails.target_type = oraclehomes.target_type " +
              "         JOIN mgmt$oh_home_info ON mgmt$oh_home_info.home_location = oraclehomes.oraclehome " +
              "                                   AND mgmt$oh_home_info.host_name = dbdetails.host_name " +
              " ), " +
              " aruids AS ( " +
              "     SELECT " +
              "         t1.target_name   AS target_name, " +
              "         t1.target_type   AS target_type, " +
              "         p.property_value AS aruid " +
              "     FROM " +
              "         sysman.mgmt_target_properties p, " +
              "         sysman.mgmt_targets           t1, " +
              "         sysman.mgmt_targets           t2 " +
              "     WHERE " +
              "         t1.target_name IN ( " +
              "             SELECT " +
              "                 target_name " +
              "             FROM " +
              "                 targetnames " +
              "         ) " +
              "         AND t1.target_type IN ( 'oracle_database', 'rac_database' ) " +
              "         AND ( ( t1.host_name = t2.target_name " +
              "         AND t2.target_type = 'host' " +
              "                 AND t2.target_guid = p.target_guid " +
              "                 AND p.property_name = 'ARUID' ) ) " +
              " ), " +
              " instance AS ( " +
              "     SELECT " +
              "         LISTAGG(member_target_name, ',') WITHIN GROUP( " +
              "         ORDER BY " +
              "             member_target_name " +
              "         ) AS instances, " +
              "         composite_target_name, " +
              "         composite_target_type " +
              "     FROM " +
              "         mgmt_target_memberships " +
              "     WHERE " +
              "         composite_target_name IN ( " +
              "             SELECT " +
              "                 target_name " +
              "             FROM " +
              "                 targetnames " +
              "         ) " +
              "         AND composite_target_type = 'rac_database' " +
              "         AND member_target_type = 'oracle_database' " +
              "     GROUP BY " +
              "         composite_target_name, " +
              "         composite_target_type " +
              " ) " +
              " SELECT " +
              "     oraclehomes.target_name, " +
              "     oraclehomes.target_type, " +
              "     oraclehomes.oraclehome, " +
              "     dbnames.dbname, " +
              "     sids.sid, " +
              "     availabiltystatuses.availabiltystatus, " +
              "     dbdetails.host_name, " +
              "     dbdetails.version_value, " +
              "     dbdetails.os_platform_value, " +
              "     ohhomeinfo.isrooh, " +
              "     ohhomeinfo.oracle_base, " +
              "     ohhomeinfo.oracle_base_home, " +
              "     ohhomeinfo.oracle_home_config, " +
              "     aruids.aruid, " +
              "     oraclehomes.target_guid, " +
              "     instance.instances AS instances " +
              " FROM " +
              "          oraclehomes " +
              "     JOIN dbnames ON oraclehomes.target_type = dbnames.target_type " +
              "                     AND oraclehomes.target_name = dbnames.target_name " +
              "     JOIN sids ON oraclehomes.target_type = sids.target_type " +
              "                  AND oraclehomes.target_name = sids.target_name " +
              "     JOIN availabiltystatuses ON availabiltystatuses.target_name = oraclehomes.target_name " +
              "                                 AND availabiltystatuses.target_type = oraclehomes.target_type " +
              "     JOIN dbdetails ON dbdetails.target_name = oraclehomes.target_name " +
              "                       AND dbdetails.target_type = oraclehomes.target_type " +
              "     JOIN aruids ON aruids.target_name = oraclehomes.target_name " +
              "                    AND aruids.target_type = oraclehomes.target_type " +
              "     JOIN ohhomeinfo ON ohhomeinfo.target_name = oraclehomes.target_name " +
              "                        AND ohhomeinfo.target_type = oraclehomes.target_type " +
              "     LEFT JOIN instance ON instance.composite_target_name = oraclehomes.target_name " +
              "                           AND instance.composite_target_type = oraclehomes.target_type ";

    PreparedStatement stmt = null;
    ResultSet result = null;

    try {
      stmt = repConn.prepareStatement(sql);
      // Arrays.copyOf with String[].class turns the Object[] from toArray into a String[], which
      // the named collection type binding expects.
      String[] targetNameArray = Arrays.copyOf(targetNames.toArray(), targetNames.size(),
          String[].class);
      // Binds the names to the single placeholder as a SYSMAN_TYPES.MGMT_MEDIUM_STRING_ARRAY,
      // matching the CAST in the targetnames CTE.
      EmoJDBCUtil.setArray(repConn, (OraclePreparedStatement) stmt, 1,
          "SYSMAN_TYPES.MGMT_MEDIUM_STRING_ARRAY", targetNameArray);
      result = stmt.executeQuery();

      while (result.next()) {

        // Rows for targets not in the list are skipped; the index is found by name and type from
        // columns 1 and 2.
        int idx = RecUtils.getHaDBTargetItemIndexFromList(result.getString(1), result.getString(2),
            haDBTargetItems);
        if(idx==-1) continue;
        HaDBTargetItem haDBTargetItem = haDBTargetItems.get(idx);

        String oracleHome = result.getString(3);
        haDBTargetItem.setOracleHome(oracleHome);

        String dbName = result.getString(4);
        haDBTargetItem.setDbName(dbName);

        String sid = result.getString(5);
        haDBTargetItem.setSid(sid);

        String availabilty = result.getString(6);
        haDBTargetItem.setAvailabilityStatus(availabilty);

        String hostName = result.getString(7);
        haDBTargetItem.setHost(hostName);

        String dbVersion = result.getString(8);
        haDBTargetItem.setDbVersion(dbVersion);

        // This value is the OS and platform properties joined with an underscore, for example an
        // OS of "Linux" and a platform of "x86_64" give "Linux_x86_64". Later code tests it for
        // "WINDOWS" to choose path separators and library names.
        String os_platform_value = result.getString(9);
        m_logger.warn("InitBackupConfigAMDP.getDBProps() os_platform_value:"+os_platform_value);
        haDBTargetItem.setOsPlatformValue(os_platform_value);

        String isROOH = result.getString(10);
        haDBTargetItem.setIsROOH(isROOH);

        String oracleBase = result.getString(11);
        haDBTargetItem.setOracleBase(oracleBase);

        String oracleBaseHome = result.getString(12);
        haDBTargetItem.setOracleBaseHome(oracleBaseHome);

        String oracleBaseConfig = result.getString(13);
        haDBTargetItem.setOracleBaseConfig(oracleBaseConfig);

        String aruid = result.getString(14);
        haDBTargetItem.setTargetARUID(aruid);
        
        String targetGuid = result.getString(15);
        haDBTargetItem.setTargetGUID(targetGuid);

        String instanceList = result.getString(16);
        List<String> instanceTargets = new ArrayList<String>();
        // Counts only single-instance databases per host; a rac_database row adds nothing. The map
        // is a field, so counts build up across calls on the same object, and the lock keeps the
        // read and the increment together.
        if (haDBTargetItem.getTargetType().equalsIgnoreCase("oracle_database")) {
          synchronized (totalDbsOnHost) {
            if (totalDbsOnHost.containsKey(hostName)) {
              totalDbsOnHost.put(hostName, totalDbsOnHost.get(hostName) + 1);
            }
            else {
              totalDbsOnHost.put(hostName, 1);
            }
          }
        }
        // LISTAGG joins the member instance names with commas, so splitting on "," gives one item
        // per instance, for example "db_1,db_2" gives two. An empty or null list leaves
        // instanceTargets empty and adds no children.
        if (!LangUtil.isEmpty(instanceList))
          instanceTargets = Arrays.asList(instanceList.split(","));

        for (String instance : instanceTargets) {
          // Each child item carries only a name and the oracle_database type; none of the
          // properties read above are copied to it.
          HaDBTargetItem instHaDBTargetItem = new HaDBTargetItem(instance, "oracle_database");
          haDBTargetItem.addInstanceHaDBTargetItem(instHaDBTargetItem);
        }
      }
    }
    catch (SQLException ex) {
      m_logger.error("InitializeBackupConfigAMDP.getDBProps(): Exception: ", ex);
      return;
    }
    finally {
      // Closes the statement and result set on both success and failure.
      JDBCUtil.close(stmt, result);
    }
  }

  /**
   * This function adds the instance targets of the given database to the target list named
   * targetListName of the database target.
   * 
   * @param repConn
   * @param dbTarget
   * @param targetName
   * @param targetType
   * @param dbCredRef
   * @param dbHostCredRef
   * @param targetListName
   * @throws CredentialException
   * @throws EMCredentialException
   * @throws LockedVariableException
   */
  private void createInstanceTargetList(Connection repConn, Target dbTarget, String targetName,
      String targetType, EMCredentialReference dbCredRef, EMCredentialReference dbHostCredRef,
      String targetListName) throws CredentialException, EMCredentialException, LockedVariableException {
    TargetList dbTargetInstances = (TargetList) dbTarget.getProperty(targetListName);
    Target instanceTarget = null;
    Hashtable table = null;

    // For a RAC database the map comes from the instance-name lookup; a single-instance database
    // gets a one-entry map with its own name under key "1".
    if (targetType.equals("rac_database")) {
      table = RacDatabaseUtil.getInstNamesMap(repConn, targetName, targetType);
    }
    else {
      table = new Hashtable();
      table.put("1", targetName);
    }

    Enumeration e = table.keys();

    // Adds one oracle_database target per map entry, each with the same database and host
    // credentials. Keys are only used to look up names, and Hashtable enumeration order is
    // unspecified.
    while (e.hasMoreElements()) {
      instanceTarget = dbTargetInstances.createTarget();

      String sid = (String) e.nextElement();

      instanceTarget.setName((String) table.get(sid));
      instanceTarget.setType("oracle_database");
      instanceTarget.addCredential("dbCreds", dbCredRef);
      instanceTarget.addCredential("dbHostCreds", dbHostCredRef);
      dbTargetInstances.add(instanceTarget);
    }
    // Writes the list back after adding the instances so the change is stored in the property.
    dbTarget.setProperty(targetListName, dbTargetInstances);
  }

  private static EMCredentialReferenceForCredName getNamedCredentials(String credName, String owner)
      throws EMCredentialException {
    EMCredentialReferenceForCredName emCredRef = null;
    // Resolves a named credential for the given owner with the default activity; the reference is
    // returned as built.
    emCredRef = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(owner, credName,
        null, EMCredentialObjectFactory.createDefaultActivity());
    return emCredRef;
  }
  /**
   * Sets the properties required to fetch the backup module files from swlib. It also validates
   * whether the required lib directory and file are present and accessible.
   * 
   * @param execData
   * @param repConn
   * @param dbTarget
   * @param haDBTargetItem
   * @param moduleName
   * @param libDir
   * @param isAsync
   * @param jobOutputs
   * @throws Exception
   */
  public void setInstallLibraryProperties(ExecutionData execData, Connection repConn, Target dbTarget, HaDBTargetItem haDBTargetItem, String moduleName,
      String libDir, boolean isAsync, List<String> jobOutputs) throws Exception {

    String dbTargetName = dbTarget.getName();
    String dbOracleHome = haDBTargetItem.getOracleHome();
    String version = haDBTargetItem.getDbVersion();
    boolean isBeingConfigured = true;
// Configuration is assumed unless the DO_NOT_CONFIGURE_FOR_RA_BACKUP_AND_REDO value is present and
// equal to "true", ignoring case. When it is false, the directory and permission checks below are
// skipped but the scalar values are still set.
if (!checkEmpty(getTargetScalarValue(dbTarget, "DO_NOT_CONFIGURE_FOR_RA_BACKUP_AND_REDO"))) {
      isBeingConfigured =
          !(getTargetScalarValue(dbTarget,
              "DO_NOT_CONFIGURE_FOR_RA_BACKUP_AND_REDO").equalsIgnoreCase("true"));
    }
    m_logger.warn("setInstallLibraryProperties : " + haDBTargetItem.getTargetName() + ":" + haDBTargetItem.getTargetType() + ", version:"+version);
    // Any version at or above 23.0.0.0.0 is treated as 23, compared to four parts. A forced
    // install is never done for it, and the swlib checks below are skipped.
    boolean is23 = VersionUtil.compareVersions(version, "23.0.0.0.0", 4) != -1;
    String forceBackupModuelInstall = haDBTargetItem.getForceInstallBackupModule();
    boolean forceInstall = !checkEmpty(forceBackupModuelInstall) && forceBackupModuelInstall.equalsIgnoreCase("TRUE") && !is23;

    m_logger.warn("setInstallLibraryProperties : is23"+is23+", forceBackupModuelInstall :"+ forceBackupModuelInstall + ", forceInstall : "+forceInstall);
    
    if (forceInstall) {
      // A platform value without "WINDOWS" counts as Unix, which uses the lib directory; Windows
      // uses bin. A null platform value fails here.
      boolean isUnix = !(haDBTargetItem.getOsPlatformValue().toUpperCase().contains("WINDOWS"));
      String[] paths = new String[] {
          checkEmpty(libDir) ? (dbOracleHome + slash(isUnix) + (isUnix ? "lib" : "bin")) : libDir };
      if (isBeingConfigured) {
      Map<String, boolean[][]> map = RecUtils.dirsExistPermission(repConn, haDBTargetItem, paths);
      for (String inst : map.keySet()) {
        boolean[][] result = map.get(inst);
        // result[0] holds the directory flags: [0][0] means it exists and [0][1] means permission.
        // On a forced install a missing directory is passed over and only an existing directory
        // without permission stops the job.
        if (result[0][0]) { //if exist
          if (!result[0][1]) writer.writeToErrLogAndThrowException(MessageFormat.format(
              m_resourceBundle.getString("NO_PERM_BACKUP_MODULE_LOC"),
              new String[] { inst, "oracle_database", paths[0] }));
        }
      }
      }
    }

    String aruID = haDBTargetItem.getTargetARUID();

    // Set only when an Oracle home was found; otherwise DB_ORACLE_HOME keeps its current value.
    if (dbOracleHome != null && !dbOracleHome.isEmpty())
      setTargetScalarValue(dbTarget, "DB_ORACLE_HOME", dbOracleHome, Boolean.valueOf(isAsync), jobOutputs);

    // BACKUP_MODULE_DIR is always written, as an empty string when libDir is empty, so no earlier
    // value remains.
    if (!checkEmpty(libDir)) {
      setTargetScalarValue(dbTarget, "BACKUP_MODULE_DIR", libDir, Boolean.valueOf(isAsync), jobOutputs);
    }
    else {
      setTargetScalarValue(dbTarget, "BACKUP_MODULE_DIR", "", Boolean.valueOf(isAsync), jobOutputs);
    }

    // Looks up the software component URN, zip file name, directive name and target OS name for
    // this database and module from its ARUID. They are written to the target at the end.
    HashMap<String, String> result = getOsAndLibFilePath(dbTargetName, moduleName, aruID,
        m_logger, m_resourceBundle);

    if (!is23) {
      // The module is downloaded from swlib unless SKIP_UPDATE_BACKUP_MODULES is "true". When it
      // is skipped, the component path must be valid, otherwise there is nothing to install.
      boolean isSwlibModuleGettingDownloaded = !("true"
          .equalsIgnoreCase(((ScalarValue) execData
              .getVariable("SKIP_UPDATE_BACKUP_MODULES").getValue()).getActualValue()));

      if (forceInstall) {
        m_logger.warn("setInstallLibraryProperties : isSwlibModuleGettingDownloaded :"
            + isSwlibModuleGettingDownloaded + ", SOFTWARE_COMP_URN : "
            + result.get("SOFTWARE_COMP_URN") + ", valid :"
            + RecUtils.isValidComponentPath(result.get("SOFTWARE_COMP_URN")));
        if (!isSwlibModuleGettingDownloaded
            && !RecUtils.isValidComponentPath(result.get("SOFTWARE_COMP_URN"))) {
          writer.writeToErrLogAndThrowException(m_resourceBundle.getString("NO_MODULE_COMP_EXIST"));
        }
      } 
      else {
        boolean isUnix = !(haDBTargetItem.getOsPlatformValue().toUpperCase().contains("WINDOWS"));
        String libDirPath = checkEmpty(libDir) ? (dbOracleHome + slash(isUnix) + (isUnix ? "lib" : "bin")) : libDir;
        // Checks the directory in the first entry and the library file in the second, for example
        // /u01/db/lib and /u01/db/lib/libra.so, or orara.dll in bin on Windows. The second index
        // of the returned array follows this order.
        String[] paths = new String[] {
            libDirPath,
            libDirPath + slash(isUnix)
                + (isUnix ? "libra.so" : "orara.dll") };
        if (isBeingConfigured) {
        Map<String, boolean[][]> map = RecUtils.dirsExistPermission(repConn, haDBTargetItem, paths);
        
        for (String inst : map.keySet()) { //for each instance
          boolean[][] resultPerm = map.get(inst);
          m_logger.warn("setInstallLibraryProperties : inst "+inst+", lib path :"+paths[0]+", exist :" + resultPerm[0][0]);

          // A missing library directory always stops the job on a non-forced install, because
          // there is nowhere to put the module.
          if (!resultPerm[0][0]) { //if lib directory doesn't exist
            writer.writeToErrLogAndThrowException(MessageFormat.format(
                m_resourceBundle.getString("BACKUP_MODULE_LOC_NOT_EXIST"),
                new String[] { inst, "oracle_database", paths[0] }));
          }
          else if (!resultPerm[1][0]) {
            //file doesn't exist for this instance
          if (!resultPerm[0][1])
              writer.writeToErrLogAndThrowException(MessageFormat.format(m_resourceBundle.getString("NO_PERM_BACKUP_MODULE_LOC"), new String[]{inst, "oracle_database", paths[0]}));
            if (!isSwlibModuleGettingDownloaded
                && !RecUtils.isValidComponentPath(result.get("SOFTWARE_COMP_URN")))
              writer.writeToErrLogAndThrowException(m_resourceBundle.getString("NO_MODULE_COMP_EXIST"));
          }
        }
        }
      }
    }

    // These are written even when the lookup gave no value for a key, in which case null is
    // passed.
    setTargetScalarValue(dbTarget, "SOFTWARE_COMP_URN", result.get("SOFTWARE_COMP_URN"),
        Boolean.valueOf(isAsync), jobOutputs);
    setTargetScalarValue(dbTarget, "LIB_ZIP_FILE_NAME", result.get("LIB_ZIP_FILE_NAME"),
        Boolean.valueOf(isAsync), jobOutputs);
    // DIRECTIVE_NAME is only updated on targets that already define that property.
    if (dbTarget.getProperty("DIRECTIVE_NAME") != null)
      setTargetScalarValue(dbTarget, "DIRECTIVE_NAME", result.get("DIRECTIVE_NAME"),
          Boolean.valueOf(isAsync), jobOutputs);
    setTargetScalarValue(dbTarget, "TARGET_OS_NAME", result.get("TARGET_OS_NAME"),
        Boolean.valueOf(isAsync), jobOutputs);
  }
}
