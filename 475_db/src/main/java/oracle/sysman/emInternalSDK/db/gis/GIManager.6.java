package oracle.sysman.emInternalSDK.db.gis;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sysman.emInternalSDK.db.gis.beans.GlobalFilters;
import oracle.sysman.emInternalSDK.db.gis.types.GIPDBTargetObject;
import oracle.sysman.emInternalSDK.db.gis.util.TargetGroupsUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;

public class GIManager
{

  /**
   * Connection used by the instance methods that do not take one as a parameter.
   */
  private Connection                          mConnection                               = null;
  private static final Logger                 s_log                                     = Logger.getLogger(GIManager.class);



  /**
   * Method to collect the instance details for a RAC target
   *
   * @param  targetGuid
   * @param  instanceDetails
   * @throws SQLException
   */

  public void getInstanceDetails(String targetGuid, Map<String, List<String>> instanceDetails)
    throws SQLException
  {

    String sql = "SELECT mt.TARGET_GUID,mt.TARGET_NAME,mt.HOST_NAME,mta.ASSOC_TARGET_NAME as ORACLE_HOME, mca.CURRENT_STATUS "
      + "from MGMT$TARGET_ASSOCIATIONS mta,MGMT_TARGET_MEMBERSHIPS mtm,MGMT$TARGET mt, MGMT_CURRENT_AVAILABILITY mca  "
      + "WHERE mta.SOURCE_TARGET_NAME =mtm.MEMBER_TARGET_NAME  "
      + " AND  mta.source_target_TYPE = mtm.member_target_TYPE "
      + " AND mt.TARGET_GUID= mtm.MEMBER_TARGET_GUID AND mca.TARGET_GUID= mt.TARGET_GUID "
      + " AND mta.ASSOC_DEF_NAME='installed_at'  AND mtm.COMPOSITE_TARGET_GUID = HEXTORAW(?) "
      + " AND mtm.MEMBER_TARGET_TYPE in ('oracle_database','has')";

    PreparedStatement stmt = null;
    ResultSet rset = null;

    try
    {
      stmt = mConnection.prepareStatement(sql);
      stmt.setString(1, targetGuid);
      rset = stmt.executeQuery();
      while (rset.next())
      {
        String instanceTargetGuid = rset.getString("TARGET_GUID");
        String instanceTargetName = rset.getString("TARGET_NAME");
        String instanceHostName = rset.getString("HOST_NAME");
        String instanceOracleHome = rset.getString("ORACLE_HOME");
        String instanceStatus = rset.getString("CURRENT_STATUS");
        // Each value list holds exactly target name, host, Oracle home and current status, in that
        // order. A GUID that appears in several rows keeps only the last one read.
        instanceDetails.put(instanceTargetGuid, new ArrayList<String>(Arrays.asList(instanceTargetName, instanceHostName, instanceOracleHome,
            instanceStatus)));
      }
    }
    catch (SQLException se)
    {
      // The error is logged and then rethrown unchanged, so callers still see the original
      // SQLException.
      s_log.severe("Error while fetchinng instance details for RAC/cluster :" + se);
      throw se;
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }
  }

  /**
   * Method to return hashcode of the current image patched on a target
   *
   * @param  targetGuid
   * @return hashCode
   * @throws SQLException
   */

  public String getCurrentVersionHashcode(String targetGuid)
    throws SQLException
  {

    // The GUID is bound as a hex string and converted with HEXTORAW, so it must be a hex string.
    String sql = "SELECT HASHCODE FROM DB_GI_VERSIONS where IMAGE_ID IN "
      + "(SELECT IMAGE_ID from DB_GI_SUBSCRIPTIONS WHERE TARGET_GUID= HEXTORAW(?)) AND STATUS = 'CURRENT'";
    String hashCode = null;
    PreparedStatement stmt = null;
    ResultSet rset = null;

    try
    {
      stmt = mConnection.prepareStatement(sql);
      stmt.setString(1, targetGuid);
      rset = stmt.executeQuery();
      // If more than one row matches, the last one read wins; with no rows the result is null.
      while (rset.next())
      {
        hashCode = rset.getString("HASHCODE");
      }
    }
    catch (SQLException se)
    {
      s_log.severe("Error while fetchinng current version hashcode for a target" + se);
      throw se;
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }
    return hashCode;
  }



  /**
   * Method to return the id of the current version of an image
   *
   * @param  imageId
   * @return currentVersion
   * @throws SQLException
   */

  public String getCurrentVersionforImage(String imageId)
    throws SQLException
  {

    String sql = "SELECT ID FROM DB_GI_VERSIONS where IMAGE_ID = ? AND STATUS = 'CURRENT' ";
    String currentVersion = null;
    PreparedStatement stmt = null;
    ResultSet rset = null;

    try
    {
      stmt = mConnection.prepareStatement(sql);
      stmt.setString(1, imageId);
      rset = stmt.executeQuery();
      // If several versions are marked CURRENT, the last row read is returned; with no rows the
      // result is null.
      while (rset.next())
      {
        currentVersion = rset.getString("ID");
      }
    }
    catch (SQLException se)
    {
      s_log.severe("Error while fetchinng the current version " + se);
      throw se;
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }

    return currentVersion;
  }



  /**
   * Method to return the TDE enabled DBs out of the ones passed in targetGuids, mapped to their wallet type.
   *
   * @param  targetGuids
   * @return tdeEnabledTargets
   * @throws SQLException
   */

  public HashMap<String, String> getTdeEnabledTargets(Connection reposConn, String[] targetGuids, String targetType)
    throws SQLException
  {
    boolean tdeEnabled = false;
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    HashMap<String, String> tdeEnabledTargets = new HashMap<String, String>();

    // The IN list gets one hextoraw(?) placeholder per GUID. For example, three GUIDs produce "in
    // ( hextoraw(?),hextoraw(?),hextoraw(?) )". The binds below must follow the same order and
    // count.
    String TDE_ENABLED_QUERY = "SELECT CM_TARGET_GUID, STATUS,WALLET_TYPE FROM MGMT$DBSEC_TDE_CFG_ECM WHERE CM_TARGET_GUID in ( ";

    if (targetGuids != null && targetGuids.length != 0)
    {
      for (int i = 0; i < targetGuids.length; i++)
      {
        if (i != 0)
        {
          TDE_ENABLED_QUERY = TDE_ENABLED_QUERY + ",hextoraw(?)";
        }
        else
        {
          TDE_ENABLED_QUERY = TDE_ENABLED_QUERY + "hextoraw(?)";
        }
      }
    }
    TDE_ENABLED_QUERY = TDE_ENABLED_QUERY + " )";
    // PDB targets read the PDB feature-status snapshot; every other type reads the database one.
    if (targetType != null && "oracle_pdb".equalsIgnoreCase(targetType))
    {
      TDE_ENABLED_QUERY = TDE_ENABLED_QUERY + "  and CM_SNAPSHOT_TYPE = 'dbsec_pdb_feature_status'";
    }
    else
    {
      TDE_ENABLED_QUERY = TDE_ENABLED_QUERY + "  and CM_SNAPSHOT_TYPE = 'dbsec_feature_status'";
    }

    s_log.severe("Query for getting Tde enabled targets : " + TDE_ENABLED_QUERY);
    try
    {
      pStmt = reposConn.prepareStatement(TDE_ENABLED_QUERY);
      pStmt.clearParameters();
      int j = 1;
      for (int i = 0; i < targetGuids.length; i++)
      {
        pStmt.setString(j++, targetGuids[i]);

      }
      rs = pStmt.executeQuery();
      while (rs.next())
      {
        String targetGuid = rs.getString(1);
        String status = rs.getString(2);
        String walletType = rs.getString(3);
        // A target counts as TDE enabled when its status is present and is not NOT_AVAILABLE; its
        // wallet type may still be null.
        if (status != null && !"NOT_AVAILABLE".equals(status))
        {
          tdeEnabledTargets.put(targetGuid, walletType);
        }
      }
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
    }
    return tdeEnabledTargets;
  }

  public static String getHostGuidForDbGuid(Connection conn, String databaseGuid)
    throws ProcedureException
  {
    String hostGuid = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      stmt = conn
        .prepareStatement("select B.TARGET_NAME from GC$ASSOC_INSTANCES A , MGMT$TARGET B where SOURCE_ME_GUID = ? and ASSOC_TYPE = 'hosted_by' and A.DEST_ME_GUID = B.TARGET_GUID");
      stmt.clearParameters();
      stmt.setString(1, databaseGuid);
      rs = stmt.executeQuery();

      // Only the first matching row is used; with no match the method returns null.
      if (rs.next())
      {
        hostGuid = rs.getString(1);
      }

      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    catch (SQLException se)
    {
      throw new ProcedureException("Unable to get  Version ID: " + se.getMessage());
    }
    return hostGuid;
  }

  public static String getRdbmsVersionForImage(Connection conn, String imageId)
    throws ProcedureException
  {
    String imageRdbmsVersion = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement("select version from DB_GI_DEFINITIONS where id  = ? ");
      stmt.clearParameters();
      stmt.setString(1, imageId);
      rs = stmt.executeQuery();

      // Returns null when no image definition has this id.
      if (rs.next())
      {
        imageRdbmsVersion = rs.getString(1);
      }

      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    catch (SQLException se)
    {
      s_log.severe("Unable to get image rdbms version.", se.getMessage());
      throw new ProcedureException("Unable to get image rdbms version " + se.getMessage());
    }
    return imageRdbmsVersion;
  }

  

/**
 * Returns JSON with "targets", the PDB subscriptions of an image after the release check and group
 * filtering, and "statusInfo", the icon and localized label for each availability status code
 * seen.
 */
public JSONObject getImageSubscriptionsPDBTargetList(String imageId, String targetType, String operation, GlobalFilters globalFilters, Locale locale)
    throws Exception
  {

    List<GIPDBTargetObject> subscriptionList = new ArrayList<GIPDBTargetObject>();
    JSONArray targetList = new JSONArray();
    Set<Integer> applicableStatusList = new HashSet<Integer>();

    OracleCallableStatement cstmt = null;
    String currentVersion = null;
    try
    {
      // The current version is needed for the COMPLETED check on updates further down.
      currentVersion = getCurrentVersionforImage(imageId);
      String[] contactList = (globalFilters.getContactList() == null) ? null : globalFilters.getContactList().stream().toArray(String[]::new);
      String[] downtimeContactList = (globalFilters.getDowntimeContactList() == null) ? null : globalFilters.getDowntimeContactList().stream()
        .toArray(String[]::new);
      String[] costCenterList = (globalFilters.getCostCenterList() == null) ? null : globalFilters.getCostCenterList().stream().toArray(String[]::new);
      String[] departmentList = (globalFilters.getDepartmentList() == null) ? null : globalFilters.getDepartmentList().stream().toArray(String[]::new);
      String[] lifeCycleStatusList = (globalFilters.getLifecycleStatusList() == null) ? null : globalFilters.getLifecycleStatusList().stream()
        .toArray(String[]::new);
      String[] lineOfBusinessList = (globalFilters.getLineOfBusinessList() == null) ? null : globalFilters.getLineOfBusinessList().stream()
        .toArray(String[]::new);
      String[] locationList = (globalFilters.getLocationList() == null) ? null : globalFilters.getLocationList().stream().toArray(String[]::new);
      String[] siteList = (globalFilters.getSiteList() == null) ? null : globalFilters.getSiteList().stream().toArray(String[]::new);
      // One array descriptor, built on this connection, serves all eight filter collections.
      ArrayDescriptor descriptor = ArrayDescriptor.createDescriptor("DB_GI_TARGET_PROPERTY_VALUES", this.mConnection);

      // The call takes 12 positional parameters: image, type, operation, eight filters in the
      // order bound below, and the result array as the last parameter.
      cstmt = (OracleCallableStatement) this.mConnection
        .prepareCall("BEGIN EM_GOLD_IMAGE.get_subscribed_pdb_targets(?,?,?,?,?,?,?,?,?,?,?,?); END;");
      cstmt.setString(1, imageId);
      cstmt.setString(2, targetType);
      cstmt.setString(3, operation);
      // Each filter is passed as a DB_GI_TARGET_PROPERTY_VALUES collection. A null or empty list
      // is bound as a typed SQL NULL instead, so the procedure receives no filter for it rather
      // than an empty collection.
      if (!ConfigDataUtil.isNullOrEmpty(contactList))
      {
        ARRAY contactArray = new ARRAY(descriptor, this.mConnection, contactList);
        cstmt.setArray(4, contactArray);
      }
      else
      {
        cstmt.setNull(4, OracleTypes.ARRAY, "DB_GI_TARGET_PROPERTY_VALUES");
      }
      if (!ConfigDataUtil.isNullOrEmpty(costCenterList))
      {
        ARRAY costCenterArray = new ARRAY(descriptor, this.mConnection, costCenterList);
        cstmt.setArray(5, costCenterArray);
      }
      else
      {
        cstmt.setNull(5, OracleTypes.ARRAY, "DB_GI_TARGET_PROPERTY_VALUES");
      }
      if (!ConfigDataUtil.isNullOrEmpty(departmentList))
      {
        ARRAY departmentArray = new ARRAY(descriptor, this.mConnection, departmentList);
        cstmt.setArray(6, departmentArray);
      }
      else
      {
        cstmt.setNull(6, OracleTypes.ARRAY, "DB_GI_TARGET_PROPERTY_VALUES");
      }
      if (!ConfigDataUtil.isNullOrEmpty(downtimeContactList))
      {
        ARRAY downtimeContactArray = new ARRAY(descriptor, this.mConnection, downtimeContactList);
        cstmt.setArray(7, downtimeContactArray);
      }
      else
      {
        cstmt.setNull(7, OracleTypes.ARRAY, "DB_GI_TARGET_PROPERTY_VALUES");
      }
      if (!ConfigDataUtil.isNullOrEmpty(lifeCycleStatusList))
      {
        ARRAY lifeCycleStatusArray = new ARRAY(descriptor, this.mConnection, lifeCycleStatusList);
        cstmt.setArray(8, lifeCycleStatusArray);
      }
      else
      {
        cstmt.setNull(8, OracleTypes.ARRAY, "DB_GI_TARGET_PROPERTY_VALUES");
      }
      if (!ConfigDataUtil.isNullOrEmpty(lineOfBusinessList))
      {
        ARRAY lineOfBusinessArray = new ARRAY(descriptor, this.mConnection, lineOfBusinessList);
        cstmt.setArray(9, lineOfBusinessArray);
      }
      else
      {
        cstmt.setNull(9, OracleTypes.ARRAY, "DB_GI_TARGET_PROPERTY_VALUES");
      }
      if (!ConfigDataUtil.isNullOrEmpty(locationList))
      {
        ARRAY locationArray = new ARRAY(descriptor, this.mConnection, locationList);
        cstmt.setArray(10, locationArray);
      }
      else
      {
        cstmt.setNull(10, OracleTypes.ARRAY, "DB_GI_TARGET_PROPERTY_VALUES");
      }
      if (!ConfigDataUtil.isNullOrEmpty(siteList))
      {
        ARRAY siteArray = new ARRAY(descriptor, this.mConnection, siteList);
        cstmt.setArray(11, siteArray);
      }
      else
      {
        cstmt.setNull(11, OracleTypes.ARRAY, "DB_GI_TARGET_PROPERTY_VALUES");
      }

      // The output is an array of PDB target objects; each element is read as a STRUCT and
      // converted by GIPDBTargetObject.toObject.
      cstmt.registerOutParameter(12, OracleTypes.ARRAY, "DB_GI_PDB_TARGET_OBJ_ARRAY");
      cstmt.execute();

      Object[] data = (Object[]) ((ARRAY) cstmt.getObject(12)).getArray();
      for (Object tmp : data)
      {
        STRUCT row = (STRUCT) tmp;
        subscriptionList.add(GIPDBTargetObject.toObject(row));
      }
      for (GIPDBTargetObject target : subscriptionList)
      {
        String pdbName = target.getMTargetName();
        String pdbDisplayName = target.getMDisplayName();
        String pdbGuid = target.getMTargetGuid();
        String targetAvailabiltyStatus = target.getMTargetAvailabiltyStatus();
        String srcCDBTargetName = target.getMSrcCDBTargetName();
        String srcTargetType = target.getMSrcTargetType();
        String srcCDBTargetGuid = target.getMSrcCDBTargetGuid();
        String release = target.getMRelease();
        String deployStatus = target.getMDeployStatus();
        String migrateStatus = target.getMMigrateStatus();
        String updateStatus = target.getMUpdateStatus();
        String destCDBName = target.getMdestCDBName();
        String deployJobId = target.getMDeployJobId();
        String migrateJobId = target.getMMigrateJobId();
        String destCDBJobId = target.getMdestCDBJobId();
        String updateJobId = target.getMUpdateJobId();
        String platformName = target.getMPlatformName();
        String hostName = target.getMHostName();
        String versionName = target.getMVersionName();
        String instanceDetails = target.getMInstanceDetails();
        String oracleHomeLocation = target.getMOracleHomeLocation();
        String versionId = target.getMVersionId();
        String purpose = target.getMPurpose();
        String deployCDBStatus = target.getMDeployCDBDeployStatus();
        String hashcode = target.getMHashcode();
        String cdbOnLatesPS = target.getMcdbOnLatestPS();
        // A missing purpose is sent as a single space rather than as empty.
        if (isNullOrEmpty(purpose))
        {
          purpose = " ";
        }
        // An update marked COMPLETED counts only when it reached the image's current version; if
        // the row has no version, or a different one, the update status is cleared so the target
        // is not shown as up to date.
        if ("COMPLETED".equalsIgnoreCase(updateStatus)
          && (isNullOrEmpty(versionId) || !currentVersion.equalsIgnoreCase(versionId)))
        {
          updateStatus = null;
        }

        // When the CDB is already on the latest version, every stage is reported as COMPLETED,
        // whatever the per-stage values returned for the row.
        if ("Latest".equalsIgnoreCase(cdbOnLatesPS))
        {
          migrateStatus = "COMPLETED";
          deployStatus = "COMPLETED";
          updateStatus = "COMPLETED";
          deployCDBStatus = "COMPLETED";
        }
        else
        {
          // Outside the latest case, a "Pending" stage is sent as an empty string rather than as a
          // status.
          if ("Pending".equalsIgnoreCase(migrateStatus))
          {
            migrateStatus = "";
          }
          if ("Pending".equalsIgnoreCase(deployStatus))
          {
            deployStatus = "";
          }
          if ("Pending".equalsIgnoreCase(updateStatus))
          {
            updateStatus = "";
          }
          // A completed update implies the deploy step is done, so an empty deploy status is
          // filled in as COMPLETED.
          if (isNullOrEmpty(deployStatus) && !isNullOrEmpty(updateStatus)
            && "COMPLETED".equalsIgnoreCase(updateStatus))
          {
            deployStatus = "COMPLETED";
          }

        }
        // Rows whose release fails the version check are skipped entirely: they are not added to
        // the target list, and their availability status is not collected.
        if (!ConfigUtil.versionValidate(release))
        {
          continue;
        }
        JSONObject targetObject = new JSONObject();
        targetObject.put("targetName", pdbName);
        targetObject.put("targetGuid", pdbGuid);
        targetObject.put("currentStatus", targetAvailabiltyStatus);
        targetObject.put("srcCDBTargetName", srcCDBTargetName);
        targetObject.put("srcTargetType", srcTargetType);
        targetObject.put("srcCDBTargetGuid", srcCDBTargetGuid);
        targetObject.put("release", release);
        targetObject.put("deployStatus", deployStatus);
        targetObject.put("migrateStatus", migrateStatus);
        targetObject.put("updateStatus", updateStatus);
        targetObject.put("hostName", hostName);
        targetObject.put("destCDBName", destCDBName);
        targetObject.put("platformName", platformName);
        targetObject.put("versionName", versionName);
        targetObject.put("instanceDetails", instanceDetails);
        targetObject.put("oracleHomeLocation", oracleHomeLocation);
        targetObject.put("versionId", versionId);
        targetObject.put("purpose", purpose);
        targetObject.put("deployCDBStatus", deployCDBStatus);
        targetObject.put("hashcode", hashcode);
        targetObject.put("displayName", pdbDisplayName);
        targetObject.put("deployJobId", deployJobId);
        targetObject.put("migrateJobId", migrateJobId);
        targetObject.put("destCDBJobId", destCDBJobId);
        targetObject.put("updateJobId", updateJobId);
        targetList.put(targetObject);
        // The availability status must be an integer string, because it is parsed here and used as
        // the key for the status legend below; a non-numeric value throws and aborts the whole
        // call.
        applicableStatusList.add(Integer.parseInt(targetAvailabiltyStatus));
      }

      JSONArray filteredTargetList = new JSONArray();

      // Group filtering applies only when a group list is given, even an empty one; an empty list
      // matches no members, so no targets are returned. A null list returns every target.
      if (globalFilters.getTargetGroupList() != null)
      {
        List<String> groupMembers = new ArrayList<String>();
        List<String> targetTypeList = new ArrayList<String>();
        // Group members are looked up for the requested type and for database and RAC database
        // types, and each PDB is kept only when its own GUID is among them.
        targetTypeList.add(targetType);
        targetTypeList.add("oracle_database");
	targetTypeList.add("rac_database");

        for (String group : globalFilters.getTargetGroupList())
        {
          List<String> members = TargetGroupsUtil.getTargetGroupMembers(group, targetTypeList);
          if (members != null && members.size() > 0)
            groupMembers.addAll(members);
        }

        for (int i = 0; i < targetList.length(); i++)
        {
          // keep only the targets that are members of the selected groups
          String targetGuid = targetList.getJSONObject(i).getString("targetGuid");
          targetList.getJSONObject(i).getString("srcCDBTargetGuid");
          if (groupMembers.contains(targetGuid))
          {
            filteredTargetList.put(targetList.getJSONObject(i));
          }
        }
      }
      else
      {
        filteredTargetList = targetList;
      }
      JSONObject statusList = new JSONObject();

      // The legend is built from every status seen, including targets the group filter then
      // dropped. Statuses with no matching availability state are left out of the legend.
      for (Integer status : applicableStatusList)
      {
        AvailState as = AvailState.getAvailState(status);
        if (as != null)
        {
          String icon = AvailState.getStatusIcon(as);
          String statusString = as.getStatus(locale);

          JSONObject statusInfo = new JSONObject();
          statusInfo.put("statusIcon", icon);
          statusInfo.put("statusString", statusString);
          statusList.put(Integer.toString(status), statusInfo);
        }
      }

      JSONObject result = new JSONObject();
      result.put("targets", filteredTargetList);
      result.put("statusInfo", statusList);
      return result;

    }
    catch (SQLException se)
    {
      s_log.severe("Error in getImageSubscriptionsTargetList. " + se.getMessage());
      throw se;
    }
    catch (Exception e)
    {
      s_log.warning("Error in getImageSubscriptionsTargetList. " + e.getMessage());
      throw e;
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }

  }

  
public String getMonitoringAgent(Connection conn, String targetName)
    throws SQLException
  {
    String sql = "SELECT SOURCE_TARGET_NAME FROM MGMT$TARGET_ASSOCIATIONS A WHERE ASSOC_TARGET_NAME = ? AND "
      + "ASSOCIATION_TYPE = 'installed_at' AND SOURCE_TARGET_TYPE  = 'oracle_emd'";
    String agent = null;
    PreparedStatement pSmt = null;
    ResultSet rs = null;

    try
    {
      pSmt = conn.prepareStatement(sql);
      pSmt.clearParameters();
      pSmt.setString(1, targetName);
      rs = pSmt.executeQuery();
      // If several agents match, the last row read is returned; with no match the result is null.
      while (rs.next())
      {
        agent = rs.getString(1);
      }
    }
    catch (SQLException e)
    {
      s_log.severe("SQL Exception while getting monitoring agent", e);
      throw e;
    }
    finally
    {
      JDBCUtil.close(pSmt, rs);
    }
    return agent;
  }  
}
