package oracle.sysman.emInternalSDK.db.gis.validator;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionObject;
import oracle.sysman.emInternalSDK.db.gis.util.FleetOperationsUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.TargetPermission;

/**
 * Static-only helpers for fleet operation prechecks; each query method borrows the caller's
 * repository connection and closes only the statements and result sets it opens.
 */
public class FleetCommonValidations
{  
  /**
   * Private so the class cannot be instantiated.
   */
  private FleetCommonValidations()
  {
  }

  /**
   * Checks if an entry is there in the oh component view
   * @param reposConn repos connection object
   * @param hostname name of the host
   * @param oracleHomePath install location
   * @return true if match exits else false
   * @throws SQLException
   */
  public static boolean isEntryInOHComponentView(Connection reposConn, String hostname, String oracleHomePath) throws SQLException
  {
    boolean targetGuidAvailable = false;
    String ohTgtGuidSql = "select target_guid from mgmt$oh_component where host_name=? and home_location=?";
    PreparedStatement stmt = null;
    ResultSet rs = null;

    try
    {
      stmt = reposConn.prepareStatement(ohTgtGuidSql);
      stmt.clearParameters();
      stmt.setString(1, hostname);
      stmt.setString(2, oracleHomePath);
      
      rs = stmt.executeQuery();
      
      // One non-empty target_guid among the matching rows is enough, so the loop stops at the
      // first one; rows with a null or empty guid do not count as a match.
      while (rs.next())
      {
        String ohTgtGuid = rs.getString(1);
        if(!FleetOperationsUtil.isNullOrEmpty(ohTgtGuid))
        {
          targetGuidAvailable = true;
          break;
        }
      }
    }
    finally
    {
      /*Release the opened JDBC objects*/
      JDBCUtil.close(stmt, rs);
    }
    
    return targetGuidAvailable;
  }
  
  /**
   * This method will check if there is any oracle home associated with the given target
   * @param reposConn repos conn object
   * @param targetName Name of target in EM
   * @param targetType Type of target in EM
   * @return true if OH is monitored with given DB Target
   * @throws SQLException exception while querying DB
   */
  public static boolean isOHAssocWithRefTgt(Connection reposConn, String targetName, String targetType) throws SQLException
  {
    boolean ohAssocionPresent = false;
    // A null or empty guid from the lookup counts as "no Oracle Home associated".
    String ohTgtGuid = FleetOperationsUtil.getOHTgtGuidAssocWithRefTgt(reposConn, targetName, targetType);
    if(!FleetOperationsUtil.isNullOrEmpty(ohTgtGuid))
    {
      ohAssocionPresent = true;
    }
    
    return ohAssocionPresent;
  }
  
  /**
   * This method will check if the given DB target has listener associated to it
   * @param reposConn repos conn object
   * @param targetName Name of target in EM
   * @param targetType Type of target in EM
   * @return true if listener is associated to DB Target
   * @throws SQLException error while quering targets
   */
  public static boolean isLsnrAssocWithDbTarget(Connection reposConn, String targetName, String targetType) throws SQLException
  {
    boolean lsnTgtAssociationPresent = false;
    Set<String> lsnrTgtGuidSet = FleetOperationsUtil.getLsnrTgtsAssocWithRefTgt(reposConn, targetName, targetType);
    
    // A null set and an empty set both mean no listener is associated.
    if(lsnrTgtGuidSet != null && !lsnrTgtGuidSet.isEmpty())
    {
      lsnTgtAssociationPresent = true;
    }
    
    return lsnTgtAssociationPresent; 
  }
  
  /**
   * Checks Whether user has a view permission on a particular target
   * 
   * @param targetName
   * @param targetType
   * @return
   */
  public static boolean isUserViewPermissionOnTarget(String targetName, String targetType)
  {
    // The check runs against the security context of the current caller, so the result depends on
    // the user of the request thread.
    TargetPermission tgtPermission = new TargetPermission(targetType, targetName, "VIEW_TARGET");
    EMAuthzService authzSvc = EMSecurityContext.getSecurityContext().getEMAuthzService();
    return authzSvc.checkEMPermission(tgtPermission);
  }
  
  /**
   * Checks whether user has a configure target permission on the given target
   * @param targetName
   * @param targetType
   * @return
   */
  public static boolean isUserConfigTargetPermissionOnTarget(String targetName, String targetType)
  {
    TargetPermission tgtPermission = new TargetPermission(targetType, targetName, "CONFIGURE_TARGET");
    EMAuthzService authzSvc = EMSecurityContext.getSecurityContext().getEMAuthzService();
    return authzSvc.checkEMPermission(tgtPermission);
  }
  
  
  /**
   * Checks whether an oracle home target with the given install location exists on the host of the given target
   * @param reposCon
   * @param targetName
   * @param targetType
   * @param refOracleHome
   * @return
   * @throws SQLException
   */
  public static boolean  isOracleHomeTargetExistsInEM(Connection reposCon, String targetName, String targetType, String refOracleHome) throws SQLException
  {
    String ohTargetName = "";
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    String hostName = null;
    
    //assume the targer will be there unless we find some contradicting evidence
    boolean exist = true;
    
    try
    {
      // The match is limited to the host of the referenced target, because the same install path
      // can exist on other hosts.
      hostName = FleetOperationsUtil.getTargetHostName(reposCon, targetName, targetType);

      pStmt = reposCon
          .prepareStatement("SELECT gme.entity_name "
              + " FROM mgmt_target_properties mtp, gc_manageable_entities gme "
              + " WHERE " 
              + "mtp.property_name='INSTALL_LOCATION' "
              + " AND mtp.property_value=? "
              + " AND mtp.target_guid = gme.entity_guid "
              + " AND gme.host_name=? "
              + " AND gme.entity_type='oracle_home' ");
      
      pStmt.setString(1, refOracleHome);
      pStmt.setString(2, hostName);
      
      rs = pStmt.executeQuery();
      // Only the first row is read, so any Oracle Home target on that host with this install
      // location is enough.
      if (rs.next())
      {
        ohTargetName = rs.getString(1);
      }
      
      // Covers both "no row found" (the name stays the initial empty string) and a row whose
      // entity_name is null.
      if (FleetOperationsUtil.isNullOrEmpty(ohTargetName))
      {
        exist = false;
      }
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
    }
    return exist;
  }
  
  /**
   * This method make sure that target is not already on the version being deployed
   * @param reposCon repos connection object
   * @param targetGuid targetguid of targetName in EM
   * @param mImageId
   * @throws SQLException exception while querying
   */
  public static boolean  iSTargetAlreadyOnCurrentVersion(Connection reposCon, String targetGuid, String mImageId) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null; 
    
    boolean currentVersion = false;
    
    // The target counts as already on the version only when it is subscribed to the version of
    // this image whose status is CURRENT; subscriptions to other versions are ignored.
    String query = "SELECT COUNT(*) " +
                " FROM DB_GI_SUBSCRIPTIONS " +
                " WHERE target_guid = hextoraw(?) " +
                " AND version_id =  " +
                " (SELECT id " +
                " FROM db_gi_versions  " +
                " WHERE IMAGE_ID = ?  " +
                " AND status     = 'CURRENT' " +
                " )";
    
    try 
    {
      stmt = reposCon.prepareStatement(query);
      stmt.clearParameters();
      stmt.setString(1, targetGuid);
      stmt.setString(2, mImageId);
      rs = stmt.executeQuery();
      
      // COUNT(*) always returns exactly one row, so this loop runs once.
      while(rs.next())
      {
        int count = rs.getInt(1);
        if (count > 0)
        {
          currentVersion = true;
        }
      }
    }
    finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    
    return currentVersion;
  }
  
  /**
   * Checks if the target runs from the given oracle home location
   * @param reposCon repos connection object
   * @param targetGuid targetguid of target under check
   * @param refHomeLocation oracle home path under check
   * @throws SQLException exception while pulling data from DB
   */
  public static boolean isTargetPresentInRefHomeLocation(
    Connection reposCon, String targetGuid,String refHomeLocation)
    throws SQLException
  {
    String retVal = null;
    PreparedStatement stmt = null;
    ResultSet rs = null; 
    boolean exist = false;
    // UNIQUE removes duplicate OracleHome values before the comparison.
    String query =  "SELECT UNIQUE(PROPERTY_VALUE)" +
                    " FROM MGMT$TARGET_PROPERTIES" +
                    " WHERE PROPERTY_NAME='OracleHome'" +
                    " AND TARGET_GUID =hextoraw (?)" ;
    try
    {
      stmt = reposCon.prepareStatement(query);
      stmt.clearParameters();
      stmt.setString(1, targetGuid);
      rs = stmt.executeQuery();
            
      while(rs.next())
      {
        retVal = rs.getString(1);
        // The path comparison ignores case. A null property value would throw here, because
        // equalsIgnoreCase is called on the value read from the row.
        if (retVal.equalsIgnoreCase(refHomeLocation))
        {
          exist = true;
        }
      }
    }
    finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    
    return exist;
  }
  
  /**
   * This method will check if a lower version than the current version is deployed to a target than earlier
   * @param mGIManager mGIManager 
   * @param mImageId imageid of DB that needs to be deployed 
   * @param mVersionId patch version of IMAGE ID
   * @param targetGuid targetguid of target to which patch is getting deployed
   * @throws SQLException error while querying
   */
  public static boolean iSVersionLowerThanCurrent(GIManager mGIManager, String mImageId, String mVersionId, String targetGuid)
      throws SQLException
  {
    boolean isLess = false;

    String currentVersionId = null;
    // get the list of versions and get the version with the current status
    if (currentVersionId == null)
    {
      List<GIVersionObject> versions = mGIManager.getVersions(mImageId, GIVersionObject.CURRENT);
      if (versions != null && versions.size() > 0)
      {
        // Only the first CURRENT version returned is used.
        GIVersionObject currentVersion = versions.get(0);
        currentVersionId = currentVersion.getmVersionId();
      }
    }
    // If current version is not deployed to any home then we dont worry
    if (currentVersionId != null && !currentVersionId.equalsIgnoreCase(mVersionId))
    {
      String currVersionHomeGuid = mGIManager.checkIfVersionIsDeployed(targetGuid, currentVersionId);
      boolean isCurrentVersionDeployed = (!FleetOperationsUtil.isNullOrEmpty(currVersionHomeGuid)) ? true : false;
      if (isCurrentVersionDeployed)
      {
        // Current version is deployed to some home. Hence we cannot deploy a lesser version home

        // Get the positions of these version to check if this is lesser than current version
        GIVersionObject currentVersion = mGIManager.getVersion(currentVersionId);
        GIVersionObject tobeDeployedVersion = mGIManager.getVersion(mVersionId);
        // Versions are ordered by their numeric position, where a smaller position means an older
        // version; for example, position 3 against a current position of 5 gives true. A
        // non-numeric position throws NumberFormatException.
        if (Integer.parseInt(tobeDeployedVersion.getmPosition()) < Integer.parseInt(currentVersion.getmPosition()))
        {
          isLess = true;
        }
      }

    }
    return isLess;
  }
  
  /**
   * This method will check if target under any maintenance window
   * @param reposConn repos connection object
   * @param targetName name of target in EM
   * @param targetType type of target in EM
   * @throws SQLException exception while processing in DB
   */
  public static boolean isTargetUnderMaintenance(Connection reposConn, String targetName, String targetType) throws SQLException
  { 
    final String targetUnderMaintenanceSql = "SELECT maint_window_id from DB_GI_TGT_MAINT_WINDOW_TGTS mw, mgmt_targets mt where mt.target_guid = mw.target_guid and mt.target_name=? and mt.target_type=? and mw.status='RUNNING'";
    boolean targetUnderMaintenance = false;
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    String maintWindowId = null;
    
    try
    {
      pStmt = reposConn.prepareStatement(targetUnderMaintenanceSql);
      pStmt.clearParameters();
      pStmt.setString(1, targetName);
      pStmt.setString(2, targetType);
      rs = pStmt.executeQuery();

      // Any RUNNING maintenance window row for the target with a non-blank id marks the target as
      // under maintenance; only the first row is checked.
      if (rs.next())
      {
        maintWindowId = rs.getString(1);
        if(maintWindowId != null && !"".equals(maintWindowId.trim()))
        {
          targetUnderMaintenance = true;
        }
      }
    }
    finally
    {
      /*Release the opened JDBC objects*/
      JDBCUtil.close(pStmt, rs);
    }
    
    return targetUnderMaintenance;
  }
  
  /**
   * This procedure will chek if Install is carried out in prereq mode on targets
   * @param reposConn
   * @param targets
   * @param targetType
   * @return
   * @throws SQLException
   */
  public static boolean isDpSubmittedInPrereqModeOnTargets(Connection reposConn, Set<String> targets, String targetType) throws SQLException
  { 
    // Prereq mode is found by a case-insensitive search for PREREQS_ONLY=TRUE inside the window's
    // input data, so only RUNNING windows submitted with that flag match.
    final String dpSubmittedInPrereqModeSql = "SELECT maint_window_id from DB_GI_TGT_MAINT_WINDOW_TGTS mw, mgmt_targets mt " + 
                                              "where mt.target_guid = mw.target_guid and mt.target_name=? and " + 
                                              "mt.target_type=? and mw.status='RUNNING' and UPPER(mw.INPUT_DATA_NVP) LIKE '%PREREQS_ONLY=TRUE%'";
    boolean dpSubmittedInPrereqMode = false;
    String maintWindowId = null;
    
    // Each target gets its own statement, which is closed before the next target is tried; the
    // loop stops at the first target with a match. An empty set returns false.
    Iterator<String> iter = targets.iterator();
    while(iter.hasNext())
    {
      String targetName = iter.next();
      PreparedStatement pStmt = null;
      ResultSet rs = null;
      
      try 
      {
        pStmt = reposConn.prepareStatement(dpSubmittedInPrereqModeSql);
        pStmt.clearParameters();
        pStmt.setString(1, targetName);
        pStmt.setString(2, targetType);
        rs = pStmt.executeQuery();

        if (rs.next())
        {
          maintWindowId = rs.getString(1);
          if(maintWindowId != null && !"".equals(maintWindowId.trim()))
          {
            dpSubmittedInPrereqMode = true;
            break;
          }
        }
      } 
      finally
      {
        /*Release the opened JDBC objects*/
        JDBCUtil.close(pStmt, rs);
      }
    }
    
    return dpSubmittedInPrereqMode;
  }
  
  /**
   * This method will return set of targets which are under maintenance
   * @param targets list of targets
   * @param targetType target type
   * @throws SQLException sql exception
   */
  public static Set<String> getTargetsUnderMaintenance(Connection reposConn, Set<String> targets, String targetType) throws SQLException
  {
    // Always returns a non-null set; it is empty when no target matches or the input set is empty.
    // Each target makes one repository query.
    Set<String> targetsUnderMaintenance = new HashSet<String>();
    
    Iterator<String> iterator = targets.iterator();
    while(iterator.hasNext())
    {
      String iterTarget = iterator.next();
      if(isTargetUnderMaintenance(reposConn, iterTarget, targetType))
      {
        targetsUnderMaintenance.add(iterTarget);
      }
    }
    
    return targetsUnderMaintenance;
  }
  
  /**
   * This method will check if target exists in EM
   * 
   * @param targetName
   * @param targetType
   * @param reposConn
   * @return
   * @throws SQLException
   */
  public static boolean isTargetExists(String targetName, String targetType, Connection reposConn) throws SQLException
  {
    boolean targetExists = false;
    PreparedStatement stmt = null;
    ResultSet result = null;
    
    try
    {
      // rownum = 1 caps the result at one row, so the loop below sets the flag at most once.
      String query = "SELECT 1 FROM mgmt_targets WHERE target_name = ? AND target_type = ? AND rownum = 1";
      stmt = reposConn.prepareStatement(query);
      stmt.clearParameters();
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      
      result = stmt.executeQuery();
      
      while (result.next())
      {
        targetExists = true;
      }
    }
    finally
    {
      /*Release the opened JDBC objects*/
      JDBCUtil.close(result);
      JDBCUtil.close(stmt);
    }
    
    return targetExists;
  }
}
