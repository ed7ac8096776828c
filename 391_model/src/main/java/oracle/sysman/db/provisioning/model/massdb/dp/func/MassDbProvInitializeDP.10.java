package oracle.sysman.db.provisioning.model.massdb.dp.func;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.core.provapp.opc.PaasTargetAPI;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.util.logging.Logger;

public class MassDbProvInitializeDP extends DbProvCommonComputeStep
{
  protected static final Logger logger = Logger.getLogger(MassDbProvInitializeDP.class);

  protected String mNewOracleHomeLocation;
  
  private String mGoldImageUrn;

  // List of targets which should be blacked out, as "name:type," entries
  private String blackoutDBTargetListStr = "";

  private List<String> nodeList = null;

  private boolean isLastNodeIncluded = true;

  /**
   * setSourceOracleHome gets the source oracle home location for the given oracle home guid
   * and stores it in the SOURCE_HOME_LOCATION variable
   * 
   * @param ohGuid
   * @return location attribute, null if it can't be retrieved
   * @throws SQLException, LockedVariableException
   */
  private String setSourceOracleHome(String ohGuid) throws SQLException, LockedVariableException
  {
    // SQL to get the home location of Oracle Homes that are available for cloning  
    String sql = "select PROPERTY_VALUE from MGMT$OH_CLONE_PROPERTIES where PROPERTY_NAME = " + "'ORACLE_HOME' AND TARGET_GUID = ?";
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String homeLocation = null;
    try
    {
      stmt = this.getConn().prepareStatement(sql);
      stmt.clearParameters();

      // bind passed oracle home GUID with the bind variable  
      stmt.setString(1, ohGuid);
      rs = stmt.executeQuery();

      // only one location is expected
      if (rs.next())
      {
        homeLocation = rs.getString(1);
      }
      // set the sourcehome location variable in the computational step
      setVariableValue("SOURCE_HOME_LOCATION", homeLocation);

      writeDebugMsgToJobLog("\nThe source oracle home location is :" + getVariableValueAsString("SOURCE_HOME_LOCATION"));
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return homeLocation;
  }

  /**
   * Returns a comma-separated list of target names of the given type that are installed in the
   * home. A SQL error becomes a ProcedureException.
   */
  public String getDatabaseInstanseByHome(Connection conn, String dbHomeGuid, String targetType) throws ProcedureException
  {

    PreparedStatement stmt = null;
    ResultSet rs = null;
    String instList = "";
    try
    {

      stmt = conn
          .prepareStatement("SELECT target.TARGET_NAME INSTANCE "
              + " FROM MGMT_TARGETS target,GC$ASSOC_INSTANCES ASSOC " + " WHERE  ASSOC.DEST_ME_GUID=HEXTORAW(?)  "
              + " AND ASSOC.ASSOC_TYPE='installed_at'  "
              + " AND target.TARGET_GUID=ASSOC.SOURCE_ME_GUID "
              + " AND target.TARGET_TYPE=?");

      stmt.clearParameters();
      stmt.setString(1, dbHomeGuid);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();
      while (rs.next()) {
        final String dbInst = rs.getString(1);
        instList = instList + dbInst + ",";
      }
    }
    catch (SQLException se)
    {
      throw new ProcedureException("Unable to fetch the oracle home target guid " + se.getMessage());
    }
    finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    // Removes the trailing comma, e.g. "a,b," becomes "a,b". When no rows are found, the result
    // stays "".
    if (!DbProvCommonUtil.isNullOrEmpty(instList)) {
     instList = instList.substring(0, instList.length() - 1); 
    }
    return instList;
  }
  

  private List<String> getHostListForTgtGuid(String tgtGuid) throws ProcedureException
  {

    List<String> hostnames = new ArrayList<String>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String sql = "select B.TARGET_NAME from GC$ASSOC_INSTANCES A , MGMT$TARGET B"
        + " where A.SOURCE_ME_GUID = ? and ASSOC_TYPE = 'cluster_contains'"
        + " and A.DEST_ME_GUID = B.TARGET_GUID";

    try
    {
      stmt = this.getConn().prepareStatement(sql);
      stmt.clearParameters();
      stmt.setString(1, tgtGuid);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        hostnames.add(rs.getString(1));
      }
      // Closing happens only on success. If an exception is thrown, the statement and result set
      // are left open.
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    catch (SQLException se)
    {
      logger.severe("Unable to get  Version ID: " + se.getMessage());
      throw new ProcedureException("Unable to get  Version ID: " + se.getMessage());
    }
    return hostnames;
  }

  /**
   * @param targetName
   * @param targetType
   * @return true unless the database has a DBVersion outside the 11.1.0.x list
   * @throws ProcedureException
   */
  private boolean ignoreThisDatabase(String targetName, String targetType) throws ProcedureException
  {
    boolean result = true;

    int count = 0;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String sql = "SELECT COUNT(*) FROM MGMT$TARGET_PROPERTIES "
        + " WHERE TARGET_NAME = ? and TARGET_TYPE = ? "
        + " AND PROPERTY_NAME = 'DBVersion' AND PROPERTY_VALUE "
        + " NOT IN ('11.1.0.7.0', '11.1.0.6.0','11.1.0.5.0','11.1.0.4.0','11.1.0.3.0','11.1.0.2.0','11.1.0.1.0')";
    try
    {
      stmt = this.getConn().prepareStatement(sql);
      stmt.clearParameters();
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();
      if (rs.next())
      {
        count = rs.getInt(1);
      }
      // Any DBVersion outside the listed 11.1.0.x values means the database is not ignored. Having
      // no DBVersion property leaves the result true.
      if (count > 0)
      {

        result = false;
      }

    }
    catch (SQLException se)
    {
      logger.severe("ignoreThisDatabase: " + se.getMessage());
      throw new ProcedureException("ignoreThisDatabase: " + se.getMessage());
    }
    finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    return result;
  }

  /**
   * Returns the RAC database targets running on the cluster
   * 
   * @param tgtGuid
   * @return dbList
   * @throws ProcedureException
   */

  private List<String> getDbList(String tgtGuid) throws ProcedureException
  {
    List<String> dbList = new ArrayList<String>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String sql = "SELECT SUBSTR( "
        + " SOURCE_TARGET_NAME, 1, INSTR(SOURCE_TARGET_NAME, '.') - 1) ,"
        + " SOURCE_TARGET_NAME, SOURCE_TARGET_TYPE " + " FROM MGMT$TARGET_ASSOCIATIONS"
        + " WHERE SOURCE_TARGET_TYPE = 'rac_database' AND ASSOC_DEF_NAME "
        + "      = 'runs_on_cluster' AND ASSOC_TARGET_NAME    = (select target_name from mgmt$target where mgmt$target.TARGET_GUID = ?)"
        + " AND ASSOC_TARGET_TYPE    = 'cluster'";
    try
    {
      stmt = this.getConn().prepareStatement(sql);
      stmt.clearParameters();
      stmt.setString(1, tgtGuid);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        // The short name (text before the first '.') is worked out, but only the full source
        // target name is added to the list.
        String trimmedTargetName = rs.getString(1);
        final String untrimmedTargetName = rs.getString(2);
        // SUBSTR with INSTR returning 0 yields an empty value or null for names without a dot, and
        // so falls back to the full name.
        if (DbProvCommonUtil.isNullOrEmpty(trimmedTargetName) )
        {
           trimmedTargetName = untrimmedTargetName;
        }
        dbList.add(untrimmedTargetName);
      }
    }
    catch (SQLException se)
    {
      logger.severe("Unable to retreive db list: " + se.getMessage());
      throw new ProcedureException("Unable to retreive db list: " + se.getMessage());
    }finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    return dbList;
  }

  /**
   * @param tgtGuid
   * @param imageId
   * @return Dest Home Location
   * @throws ProcedureException
   */

  private String getDestinationHomeLocation(String tgtGuid, String imageId) throws ProcedureException
  {
    OracleCallableStatement cstmt = null;
    String destHomeProp = null;
    try
    {
      cstmt = (OracleCallableStatement) this.getConn().prepareCall(
          "BEGIN " + "EM_GOLD_IMAGE.get_dest_home_property(?,?,?,?,?,?);" + " END;");

      cstmt.setString(1, tgtGuid);
      // Parameters 2 and 3 are passed as null, and parameter 4 picks the LOCATION property.
      cstmt.setString(2, null);
      cstmt.setString(3, null);
      cstmt.setString(4, "LOCATION");
      // fetch the property from the selected Gold image instead
      // of latest version of image available
      if (!DbProvCommonUtil.isNullOrEmpty(imageId))
      {
        cstmt.setString(5, imageId);
      }
      else
      {
        cstmt.setString(5, null);
      }

      cstmt.registerOutParameter(6, Types.VARCHAR);
      cstmt.execute();

      destHomeProp = cstmt.getString(6);
       }
    catch (SQLException se)
    {
      logger.severe("Unable to retreive destination home location: " + se.getMessage());
      throw new ProcedureException("Unable to retreive destination home location: " + se.getMessage());
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }

    return destHomeProp;
  }

  private String getFormattedDateCurrentDate()
  {
    // A new formatter on each call, because SimpleDateFormat is not thread-safe. The format uses
    // the default time zone, e.g. "2024-01-05 13:07:09".
    final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    final Date now = new Date();
    return dateFormat.format(now);
  }

  private String getRDBMLocation(String targetGuid) throws ProcedureException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = this.getConn().prepareStatement(
          "  SELECT PROPERTY_VALUE " + "    FROM MGMT$TARGET_PROPERTIES "
              + "    WHERE PROPERTY_NAME='OracleHome' " + " AND    TARGET_GUID    = ?");
      stmt.clearParameters();

      stmt.setString(1, targetGuid);
      rs = stmt.executeQuery();

      // Only the first OracleHome row is used. Returns null when the target has none.
      if (rs.next())
      {

        return rs.getString(1);
      }
      else
      {
        return null;
      }

    }
    catch (SQLException se)
    {
      logger.severe("Unable to retreive destination version: " + se.getMessage());
      throw new ProcedureException("Unable to retreive destination version: " + se.getMessage());
    }
    finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
  }

  /**
   * @param val - comma-separated target guids
   * @param targetType - Associated target type
   * @param isValTargetGuid - <code>true</code> if target guids; if target names <code>false</code>
   * @return comma-separated non-Oracle Cloud target guids {@link String}
   */
  protected String filterOutOPCTargets(String val, String targetType, boolean isValTargetGuid)
  {
    TargetInstance ti = null;
  
    // The result keeps the input order, less any targets that are cloud (PaaS) targets.
    List<String> targetsList = DbProvCommonUtil.explodeString(val, ",");
    List<String> filteredList = new ArrayList<String>(targetsList.size());

    for (String target : targetsList)
    {
      if (isValTargetGuid)
      {
        try
        {
          ti = DbProvCommonUtil.getTargetInstance(target);
        }
        catch (SQLException e)
        {
          writeErrMsgToJobLog("Unable to fetch the target details from repository for " + "target guid: " + target);
          logger.severe("Unable to fetch the target details from repository for " + "target guid: " + target);
        }
        catch (TargetException e)
        {
          writeErrMsgToJobLog("Unable to fetch the target details from repository for " + "target guid: " + target);
          logger.severe("Unable to fetch the target details from repository for " + "target guid: " + target);
        }
      }

      // ti keeps its value from the previous target when a lookup fails, and stays null if the
      // first lookup fails, giving a NullPointerException. When isValTargetGuid is false, ti is
      // never assigned, so this line reads null on every pass.
      if(PaasTargetAPI.isPaasTarget(getConn() , ti.getName(), ti.getType()))
      {
        String message = "\nIgnoring target :" + target + " ( " + targetType + ") as cloud maintenance operations are not supported on Oracle Cloud.";
        writeDebugMsgToJobLog(message);
      }
      else
      {
         filteredList.add(target);
      }
    }
    String value = DbProvCommonUtil.implodeList(filteredList, ",");
    return value;
  }

  private List<RACInstanceInfo> createRACInstanceInfo(String dbTarget) throws SQLException
  {
    List<RACInstanceInfo> listOfinstanceInfo = new ArrayList<RACInstanceInfo>();
    Map<String, List<String>> instInfo = DbProvCommonTargetUtil.getInstanceInfo(this.getConn(), dbTarget);
    for (Map.Entry<String, List<String>> entry : instInfo.entrySet())
    {
      RACInstanceInfo info = new RACInstanceInfo();
      info.setInstanceTargetName(entry.getKey());
      // Index 0 holds the host name and index 1 holds the SID. A value list shorter than two
      // entries throws here.
      info.setHostName(entry.getValue().get(0));
      info.setSid(entry.getValue().get(1));
      info.setRacDBTargetName(dbTarget);
      listOfinstanceInfo.add(info);
    }
    return listOfinstanceInfo;
  }

  /**
   * Builds a description of the database instances on one host, grouped by Oracle home. The host
   * name match ignores case. Returns "" when no instance runs on the host.
   */
  private String createDBhomeString(String hostname, List<RACInstanceInfo> listOfInstanceInfo)
  {
    Map<String, String> homeDBInfoMap = new HashMap<String, String>();
    StringBuilder finalString = new StringBuilder();
    for (RACInstanceInfo instance : listOfInstanceInfo)
    {
      if (instance.getHostName().equalsIgnoreCase(hostname))
      {
        String newvalue = null;
        // isRacOne runs a database call once for every matching instance. Any call error is logged
        // and the instance is treated as not RAC One Node.
        boolean isRacOne = isRacOne(instance.getRacDBTargetName());
        if (homeDBInfoMap.containsKey(instance.getOracleHome()))
        {
          String existingValue = homeDBInfoMap.get(instance.getOracleHome());
          newvalue = existingValue + instance.getRacDBSID() + "@" + instance.getSid() + "@" + (isRacOne?"true":"false") + "#";
        }
        else
        {
          // Each home's value takes the form "home:dbsid@sid@isRacOne#", and further entries are
          // appended as "dbsid@sid@isRacOne#". The trailing '#' is trimmed later.
          newvalue = instance.getOracleHome() + ":" + instance.getRacDBSID() + "@" + instance.getSid() + "@" + (isRacOne?"true":"false") + "#";
        }
        homeDBInfoMap.put(instance.getOracleHome(), newvalue);
      }
    }
    for (Map.Entry<String, String> homeEntry : homeDBInfoMap.entrySet())
    {
      // Each value ends with '#', so dropping the last character removes it. Homes are then joined
      // with ',', in HashMap order, which is not defined.
      String value = homeEntry.getValue().substring(0,homeEntry.getValue().length()-1);
      finalString = finalString.append(value).append(",");
    }
    String retValue = finalString.toString();
    //remove comma
    if (retValue!=null && !retValue.trim().isEmpty() )
    {
      retValue = retValue.substring(0, retValue.length()-1);
    }
    return retValue;
  }

  /**
   * Validate if nodes passed in the nodelist belong to the cluster
   * @param clusterHosts {@link List}-
   * @throws ProcedureException
   */
  private void validateNodeList(List<String> clusterHosts) throws ProcedureException
  {
    // Needs nodeList to be non-null. The first node not found in the cluster host list stops the
    // job with an error. The contains check is case-sensitive.
    for (String node : this.nodeList)
    {
      if (!clusterHosts.contains(node))
      {
        writeErrMsgToJobLog("Node " + node + " does not belong to the cluster for this cluster target.");
        throw new ProcedureException("Node " + node + " does not belong to the cluster for this cluster target.");
      }
    }
  }

  /**
   *  Sets isLastNodeIncluded to false if a cluster host outside the node list
   *  has an oracle home location other than the new oracle home location.
   * @param clusterHosts
   * @throws SQLException
   * @throws ProcedureException
   */
  private void initLastNodeIncluded(List<String> clusterHosts) throws SQLException, ProcedureException
  {
    // Any one host outside the node list whose home differs from the new home location makes
    // isLastNodeIncluded false. If that never happens, the field keeps its earlier value, which
    // starts as true.
    for (String host : clusterHosts)
    {
      if (!this.nodeList.contains(host))
      {
        String hasTargetName = DbProvCommonUtil.getHASTargetName(this.getConn(), host);
        String homeLoc = DbProvCommonUtil.getOHLocation(getConn(), DbProvCommonUtil.getOracleHomeGuid(getConn(),
            DbProvCommonUtil.getTargetGUID(hasTargetName, "has")));
        // The location comparison ignores case. A null home location throws NullPointerException
        // here.
        if (!homeLoc.equalsIgnoreCase(this.mNewOracleHomeLocation))
        {
          this.isLastNodeIncluded = false;
          break;
        }
      }
    }
  }

  /**
   * From the list of database target names prepare the list of db home location for the home location on them.
   * @param dbList
   * @throws SQLException
   */
  private List<String> getHomeLocList(List<String> dbList) throws SQLException
  {
    List<String> homeList = new ArrayList<String>();
    for (String db : dbList)
    {
      String targetGuid = DbProvCommonUtil.getTargetGuid(db, "rac_database");
      String homeLoc = DbProvCommonUtil
          .getOHLocation(this.getConn(), DbProvCommonUtil.getOracleHomeGuid(getConn(), targetGuid));
      // Duplicate home locations are kept once, in first-seen order.
      if (!homeList.contains(homeLoc))
      {
        homeList.add(homeLoc);
      }
    }

    return homeList;
  }

  /**
   * For the database targets which needs to be blacked out, iterate over the list of instance names and add them to the blackout target list.
   * @param dbList
   * @throws SQLException
   */
  private void addDBBlackoutTargets(List<String> dbList) throws SQLException
  {
    for (String db : dbList)
    {
      Map<String, List<String>> instanceInfo = DbProvCommonTargetUtil.getInstanceInfo(getConn(), db);
      // Entries are added as "name:type,", with the cluster database first and then its instances.
      // The string is never reset, so repeated calls keep adding to it, duplicates included, and
      // it always ends with a comma.
      this.blackoutDBTargetListStr += db + ":" + "rac_database" + ",";
      // With a non-empty node list, only instances on those nodes are blacked out. With no node
      // list, every instance of the database is blacked out.
      if ((this.nodeList != null) && (this.nodeList.size() > 0))
      {
        for (Map.Entry<String, List<String>> instance : instanceInfo.entrySet())
        {
          // Index 0 of the instance info holds the host name, the same layout
          // createRACInstanceInfo reads.
          String hostName = instance.getValue().get(0);
          if (this.nodeList.contains(hostName))
          {
            this.blackoutDBTargetListStr += instance.getKey() + ":" + "oracle_database" + ",";
          }
        }
      }
      else
      {
        for (Map.Entry<String, List<String>> instance : instanceInfo.entrySet())
        {
          this.blackoutDBTargetListStr += instance.getKey() + ":" + "oracle_database" + ",";
        }
      }
    }
  }

  /**
   * From node name and the home location get the home guid.
   * @param installLoc
   * @param clusterHost
   * @return homeGuid
   * @throws SQLException
   */
  private String getOracleHomeOnHost(String installLoc, String clusterHost) throws SQLException
  {
    String sql = "select target_guid from mgmt_targets "
        + "   where host_name=? and target_guid in "
        + "   (select target_guid from mgmt$target_properties where property_name='INSTALL_LOCATION' and property_value=?)";
    PreparedStatement stmt = null;
    ResultSet rset = null;
    String homeGuid = null;
    try
    {
      stmt = this.getConn().prepareStatement(sql);
      stmt.setString(1, clusterHost);
      stmt.setString(2, installLoc);
      rset = stmt.executeQuery();
      // When several homes match, the last row returned wins. Returns null when none match.
      while (rset.next())
      {
        homeGuid = rset.getString(1);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }
    return homeGuid;
  }

  /*
   * Checks whether the database is a RAC One Node database
   */
  private boolean isRacOne(String dbTargetName)
  {

    boolean isRacOne = false;
    String PROCEDURE_get_racone = "BEGIN EMD_RAC.get_database_type(?,?); END;";
    OracleCallableStatement cstmt = null;
    String dbType = null;
    try
    {
      cstmt = (OracleCallableStatement) this.getConn().prepareCall(PROCEDURE_get_racone);
      cstmt.setString(1, dbTargetName);
      cstmt.registerOutParameter(2, Types.VARCHAR);
      cstmt.execute();

      dbType = cstmt.getString(2);
      isRacOne = !DbProvCommonUtil.isNullOrEmpty(dbType) && dbType.equalsIgnoreCase("RACOneNode");

    }
    catch (SQLException se)
    {
      logger.severe("Error in getImage. " + se.getMessage());
      isRacOne = false;
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }
    return isRacOne;
  }

  /**
   * @param clusterName
   * @return comma-separated ASM disk paths of the cluster, "" on error
   * @throws ProcedureException
   */
  private String getDiskStringforCluster(String clusterName) throws ProcedureException
  {
    String sql = "select path from GP_DB_ASM_DISK_ECM where CM_TARGET_NAME = "
        + "(select TARGET_NAME from MGMT$TARGET_PROPERTIES where TARGET_TYPE = 'osm_cluster' "
        + "and PROPERTY_NAME = 'ClusterName' and PROPERTY_VALUE = ?)";

    StringBuilder disksString = new StringBuilder();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = this.getConn().prepareStatement(sql);
      stmt.clearParameters();

      stmt.setString(1, clusterName);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        disksString.append(rs.getString(1)).append(",");
      }
    }
    catch (SQLException se)
    {
      logger.warning("Unable to retreive Disk String: " + se.getMessage());
      writeDebugMsgToJobLog("\nUnable to get Disk Location for cluster " + clusterName);
      // A SQL failure is logged and returns "" rather than stopping the job.
      return "";
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    String diskString = disksString.toString();
    // Strips the trailing comma. Returns "" when the cluster has no disks.
    if (diskString.endsWith(","))
    {
      diskString = diskString.substring(0, diskString.length() - 1);
    }
    return diskString;
  }

  /**
   * @return version of the gold image
   * @throws SQLException
   */
  private String getDestHomeVersion() throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rset = null;
    String destHomeVersion = null;
    String sql = "select  version  from DB_GI_DEFINITIONS db, DB_GI_VERSIONS gi where \n"
        + " external_id= ?  and \n"
        + "gi.image_id=db.id";

    try
    {
      stmt = this.getConn().prepareStatement(sql);
      stmt.setString(1, this.mGoldImageUrn);
      rset = stmt.executeQuery();
      // The last matching version row wins. Returns null when the URN has no version.
      while (rset.next())
      {
        destHomeVersion = rset.getString(1);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }
    return destHomeVersion;

  }

  /**
   *  checks for upgrade with SIHA. sets INSTALL_OPTION to SIHA_UPGRADE if SIHA upgrade
   * @param sourceVersion
   * @param destVersion
   * @throws ProcedureException
   */
  private void setupgradeFlagForSIHA(String sourceVersion, String destVersion) throws ProcedureException
  {
    boolean isUpgrade = false;
    String majordestHomeVersion = destVersion.substring(0, destVersion.lastIndexOf("."));
    String majorCurrHomeVersion = sourceVersion.substring(0, sourceVersion.lastIndexOf("."));
    final boolean isDBVersion18c = isDbVersion18cOrGreater(majorCurrHomeVersion);

    if (isDBVersion18c)
    {
      final StringTokenizer strToken = new StringTokenizer(majordestHomeVersion, ".");
      final Integer destBaseVersion = Integer.parseInt(strToken.nextToken());
      final StringTokenizer strCurrHomeVersionToken = new StringTokenizer(majorCurrHomeVersion, ".");
      final Integer currBaseVersion = Integer.parseInt(strCurrHomeVersionToken.nextToken());
      if (destBaseVersion > currBaseVersion)
        isUpgrade = true;
    }
    // Sources at 18c or later count as an upgrade only when the destination's first number is
    // higher, e.g. 19 over 18. Older sources count as an upgrade whenever the versions differ
    // after the last segment is dropped.
    if ((isDBVersion18c && isUpgrade) || ((!isDBVersion18c) && (!majordestHomeVersion.equalsIgnoreCase(majorCurrHomeVersion))))
    {
    try
    {
      setVariableValue("INSTALL_OPTION", "SIHA_UPGRADE");
    }
    catch (LockedVariableException e)
    {
      writeDebugMsgToJobLog("\n\n Error Setting the Computed VariableSOURCE_HOME_LOCATION" + e.getMessage());
        throw new ProcedureException("\n Error Setting the Computed VariableSOURCE_HOME_LOCATION", e);
      }
    }
  }
}
