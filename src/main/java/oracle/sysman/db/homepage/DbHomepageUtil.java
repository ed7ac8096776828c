/*
 * Static helpers for the database homepage resolve a pluggable database's parent container
 * database, decide Diagnostics and Tuning pack licensing and CDB status, read and session-cache
 * the instance status, and compare versions. The licensing and CDB checks share one pattern: a
 * caller-supplied string flag is used when present, and otherwise a PDB is swapped for its parent
 * CDB before the real lookup. getParent and getDBState reach the HTTP session through the current
 * FacesContext, so they need a JSF request. The OCI helpers pass straight through to
 * DbHomepageBean.
 */
package oracle.sysman.db.homepage;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.homepage.model.applicationModule.DbHomepageBean;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.license.LicenseUtil;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.adb.util.ADBTargetUtils;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.targetauth.pdb.PDBContainerCache;

public class DbHomepageUtil
{
  private static final Logger s_log = Logger.getLogger(DbHomepageUtil.class);
  /**
   * Reads STATUS from v$instance, and getDBState uses only the first row returned.
   */
  private static final String GET_DB_STATE_SI = "select status from v$instance";
  public static final String DB_STATE_OPEN = "OPEN"; 
  public static final String DB_STATE_MOUNTED = "MOUNTED";   
  public static final String IS_DEDICATED = "IsDedicated";
  
  public DbHomepageUtil()
  {
  }
  
  /**
   * Returns the CDb object for the given target name and type
   * @param targetName
   * @param targetType
   * @return ConsolidatedDB
   */
  public static ConsolidatedDB getParent(String targetName, String targetType)
  {
    // Only PDB targets are resolved here; any other type, including null, returns null without
    // touching the session.
    if("oracle_pdb".equals(targetType))
    {
      try
      { 
        FacesContext ctx = FacesContext.getCurrentInstance();
        HttpServletRequest request = (HttpServletRequest)ctx.getExternalContext().getRequest();
        HttpSession session = request.getSession();
        // The container cache is taken from the HTTP session, so this branch needs an active JSF
        // request.
        PDBContainerCache containerCache =   PDBContainerCache.getPDBContainerCache(session);
        ConsolidatedDB cdb = containerCache.getCurrentParentInstance(targetName, targetType);
        return cdb;
      }
      catch (PDBException e)
      {
        s_log.severe("Fail to find cdb " + e.getMessage(), e);
        // A PDBException is logged and rethrown unchecked, so callers need not declare it.
        throw new RuntimeException("Fail to find cdb ", e);        
      }
    }
    return null;
  }
  
  
  /**
   * Returns if Diag pack licensed for the target
   * @param target
   * @param type
   * @return boolean
   */
  public static boolean getDiagPackLicensed(String isLicensed, String target, String type, HttpServletRequest request)
  {
    // by default there is no pack
    boolean isDiagPackLicensed = false;
    // A missing target, type or request returns false before the flag is read, so even a supplied
    // "true" flag is ignored then.
    if(target == null || type == null || request == null)
      return isDiagPackLicensed;
    if(isLicensed != null && !isLicensed.isEmpty())
    {
      // A precomputed flag wins over a live check, and only "true" in any case yields true: "TRUE"
      // gives true, "yes" gives false.
      isDiagPackLicensed = Boolean.valueOf(getBooleanString(isLicensed));
    }
    else 
    { 
      // if it is PDB use CDB info to check license
      if("oracle_pdb".equals(type))
      {
        try
        {
          // Licenses are checked on the container, so a PDB's name and type are replaced by its
          // parent CDB's; if the parent can't be found the call throws a RuntimeException instead
          // of returning false.
          ConsolidatedDB cdb = TargetUtils.getParentConsolidatedDB(target);
          target = cdb.getTargetName();
          type = cdb.getTargetType();
        }
        catch (Exception e)
        {
          s_log.severe("getParentConsolidatedDB:" + e.getMessage(), e);
          throw new RuntimeException("Can not find parent", e);
        }
      }
      ArrayList packList = new ArrayList();
      packList
        .add("db_diag");
      // The list holds the single pack id db_diag, so the result reflects just that pack.
      isDiagPackLicensed = LicenseUtil.isTargetLicensedForPacks(type, target, packList, request, new HashMap());
    }
    return isDiagPackLicensed;
  }
  
  /**
   * Returns if Tuning pack licensed for the target
   * @param target
   * @param type
   * @return boolean
   */
  public static boolean getTuningPackLicensed(String isLicensed, String target, String type, HttpServletRequest request)
  {
    // by default there is no pack
    boolean isTuningPackLicensed = false; 
    if(target == null || type == null || request == null )
      return isTuningPackLicensed;
    if(isLicensed != null && !isLicensed.isEmpty())
    {
      // Same flag handling as getDiagPackLicensed: "True" yields true and anything else yields
      // false.
      isTuningPackLicensed = Boolean.valueOf(getBooleanString(isLicensed));
    }
    else
    {
      // if it is PDB use CDB info to check license
      if("oracle_pdb".equals(type))
      {
        try
        {
          // A PDB is checked under its parent CDB's name and type, exactly as in
          // getDiagPackLicensed.
          ConsolidatedDB cdb = TargetUtils.getParentConsolidatedDB(target);
          target = cdb.getTargetName();
          type = cdb.getTargetType();
        }
        catch (Exception e)
        {
          s_log.severe("getParentConsolidatedDB:" + e.getMessage(), e);
          throw new RuntimeException("Can not find parent", e);
        }
      }
      ArrayList packList = new ArrayList();
      packList
        .add("db_tuning");
      // Only the db_tuning pack is requested.
      isTuningPackLicensed = LicenseUtil.isTargetLicensedForPacks(type, target, packList, request, new HashMap());
    }
    return  isTuningPackLicensed;
  }
  /**
  * Returns if it is multi tenant/Container DB container
  * for the given target name and type
  * @param target
  * @param type
  * @return boolean
  */
  public static boolean getIsCDB(String isCDB, String target, String type)
  {
    boolean cdb = false; 
    if(target == null || type == null )
      return cdb;
    // A supplied flag is used as is, and "true" in any case means CDB.
    if(isCDB != null && !isCDB.isEmpty() )
    {
      cdb = Boolean.valueOf(getBooleanString(isCDB));
    }
    else if( !ClusterUtil.isValidStringValue( target ) || !ClusterUtil.isValidStringValue(type ))
    {
      // Here isCDB is null or empty, so getBooleanString returns "false" and the result is false;
      // invalid target strings skip the lookup.
      cdb = Boolean.valueOf(getBooleanString(isCDB));
    }
    else
    {
      // if it is PDB use CDB info
      if("oracle_pdb".equals(type))
      {
        try
        {
          ConsolidatedDB cdbt = TargetUtils.getParentConsolidatedDB(target);
          // A null parent is only logged, and the PDB's own name and type are then passed to
          // isConsolidatedDB.
          if( cdbt != null ) {
            target = cdbt.getTargetName();
            type = cdbt.getTargetType();
          }
          else {
            s_log.severe (String.format("DbHomepageUtil:getIsCDB:CDB is null for Target:%s and Type:%s", target, type), new Object[0]);
          }
        }
        catch (Exception e)
        {
          s_log.severe("getParentConsolidatedDB:" + e.getMessage(), e);
          throw new RuntimeException("Can not find parent", e);
        }
      }
      try
      {
        cdb = TargetUtils.isConsolidatedDB(target, type);
      }
      catch (PDBException e)
      {
        // A failed CDB check is logged and leaves the result false, whereas a failed parent lookup
        // above throws.
        s_log.severe("Exception in isCDB() ", e);
      }
    }
    return cdb;
  }
  
  /**
   * Returns "true" if the input string is equal to "true" (ignore case)
   * @param v
   * @return "true" or "false"
   */
  public static String getBooleanString(String v)
  {
    // Any case of "true" becomes the literal "true", and everything else, including null, becomes
    // "false", so Boolean.valueOf always receives a canonical string.
    if (v != null && v.equalsIgnoreCase(Boolean.TRUE.toString()))
    {
      return Boolean.TRUE.toString();
    }
    else
    {
      return Boolean.FALSE.toString();
    }
  }
  
  /**
   * Returns true if dbVersion is not null  && dbVersion is >= compareVersion
   * @param dbVersion
   * @param compareVersion
   * @return boolean
   */
  public static boolean getCompareVersion(String dbVersion, String compareVersion)
  {
    if (dbVersion == null )
      return Boolean.FALSE;
    // Only a compareVersion result of -1 counts as older; any other result returns true.
    if (VersionUtil.compareVersion(dbVersion, compareVersion) == -1)
      return Boolean.FALSE;
    else
      return Boolean.TRUE;
  }
  
  public static String getDBState(Connection targetConn, String target, String type)
  {
    String dbState     = null;
    PreparedStatement stmt  = null;
    ResultSet resultSet     = null;
    
    try
    {
      // The session key joins target and type: "orcl" and "oracle_database" give
      // "orcloracle_databaseDbState", so each target keeps its own cached state.
      String key = target + type + "DbState";
      FacesContext ctx = FacesContext.getCurrentInstance();
      HttpServletRequest request = (HttpServletRequest)ctx.getExternalContext().getRequest();
      HttpSession session = request.getSession();
      dbState = (String)session.getAttribute(key);
      // Only a cache miss queries the database; once cached, the state is not re-read for the rest
      // of the session.
      if(dbState == null )
      {
        
        if(targetConn != null)
        {
          String sql = GET_DB_STATE_SI;
          stmt = targetConn.prepareStatement(sql);
          resultSet = stmt.executeQuery();
          if(resultSet.next())
            dbState = resultSet.getString(1);
          // Only a non-null status is cached, so after a null connection or an empty result the
          // next call tries again.
          if(dbState != null)
            session.setAttribute(key, dbState);
        }
      }
    }
    catch (SQLException sqle)
    {
      s_log.warning("SQLException DBHomepageUtil.getDBState for Target : " + target
                    + " Type : " + type
                    + " , " + sqle.getMessage(),  new Object[0]);
    }
    catch (Exception ex)
    {
      // Any other exception, for example when no FacesContext is current, is logged and not
      // rethrown, so callers get null or whatever state was already read.
      s_log.warning("Exception DBHomepageUtil.getDBState for Target : " + target
                    + " Type: " + type
                    + " , " + ex.getMessage(),  new Object[0]);
    }
    finally
    {
      // Closes the statement and result set on every path; the connection is not passed here, so
      // managing it stays with the caller.
      JDBCUtil.close(stmt, resultSet);
    }
    
    if (s_log.isFineEnabled()) 
    {
      s_log.fine("DBHomepageUtil.getDBState Target:" + target + "Type:" + type + ",DbState:" + dbState);
    }
    return dbState;
  }
  
  
  
  public static boolean isDBStateOpen(Connection targetConn, String target, String type)
  {
    // Combines the session-cached lookup with the string test below.
    String dbState = getDBState(targetConn, target, type);
    return isDBStateOpen(dbState);
  }


  public static boolean isDBStateOpen(String dbState)
  {
    // Only MOUNTED and null count as not open; any other status string, not just OPEN, returns
    // true.
    if (DB_STATE_MOUNTED.equals(dbState) || dbState == null)
    {
      return false;
    }
    else
      return true;
  }
  
  public static boolean isCloudDBTargetType(String targetType)
  {
    return DBUtil.isCloudDBTargetType(targetType);
  }
  
  public static boolean isDedicated(String targetName, String targetType) throws TargetException 
  {
    return ADBTargetUtils.isADBDedicated(targetName, targetType);
  }
  
   /**
    * Get OCI credentials for the target authorized for the user
    */
  public static String getOCICredentialsGuid(String targetName, String targetType, String analyticType)
  {
    // The result is filtered by the user's GET_CREDENTIAL permission in DbHomepageBean, so a user
    // without it gets an empty string.
    return  DbHomepageBean.getOCICredentialsGuid( targetName,targetType, analyticType);
  }
  
  public static String getObjectStorageUrl(String guid, String emid )
  {
    return DbHomepageBean.getObjectStorageUrl(guid, emid);
  }
  
  
  public static String getEmId(String guid, String analyticType )
  {
    return  DbHomepageBean.getEmId( guid, analyticType);
  }

}
