/*
 * Runs the repository lookups behind the homepage's cloud analytics links: a target's OCI
 * credential GUID, its object storage base URL and its EM id. Each is a single-row query on the
 * connection from EMSecurityContext, using SQL from DbHomepageSQLList. Every method closes its
 * statement and result set, and it logs exceptions instead of throwing them, returning null or an
 * empty string. The credential GUID is also screened against the caller's GET_CREDENTIAL
 * permission before it is returned.
 */
package oracle.sysman.db.homepage.model.applicationModule;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import oracle.sysman.db.homepage.DbHomepageUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.CredentialPermission;
import oracle.sysman.emSDK.util.logging.Logger;

public class DbHomepageBean extends EMObject
{
  /**
   * Logs under DbHomepageUtil's logger, so entries from this class appear under that name.
   */
  private static final Logger s_log = Logger.getLogger(DbHomepageUtil.class);

  public DbHomepageBean()
  {
    super();
  }
  
  public static String getOCICredentialsGuid(String targetName, String targetType, String analyticType)
  {
    EMConnection conn = null;
    String ocicredentialsGuid = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      conn = (EMConnection) EMSecurityContext.getConnection();
      stmt =
          conn.prepareStatement(DbHomepageSQLList.GET_OCI_CREDENTIALS_GUID);
      // The SQL's named placeholders are bound by position, so these calls must follow their order
      // in the text: analytic type, target name, target type.
      stmt.setString(1, analyticType);
      stmt.setString(2, targetName);
      stmt.setString(3, targetType);
      rs = stmt.executeQuery();
      // Only the first matching row is used, and no row leaves the GUID null.
      if (rs.next())
      {
        ocicredentialsGuid = rs.getString(1);
      }     
    }    
    catch (Exception ex)
    {
      // Errors are logged and not rethrown; the GUID stays null and still goes through the
      // permission check.
      s_log.severe(String.format(
          "Exception in DbHomepageUtil:getOCICredentials for target type: %s and target name: %s",
          targetType, targetName), ex);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    
    //get the credential guid for which user has get_credential permission
    ocicredentialsGuid = checkOCICredAccess(ocicredentialsGuid);
    return ocicredentialsGuid;
  }
  
  /**
   * Returns the GUID unchanged when the user holds GET_CREDENTIAL on it, and an empty string when
   * the check denies access or throws.
   */
  private static String checkOCICredAccess(String credGuid) {
      EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
      EMAuthzService as = secContext.getEMAuthzService();
      CredentialPermission getCredPriv = new CredentialPermission(credGuid, "GET_CREDENTIAL");
      try{
        boolean accessible = as.checkEMPermission(getCredPriv);
        if(!accessible){
          credGuid = "";      
        }
        } catch (Exception ex)
      {
        credGuid = "";
      }
      return credGuid;
  }
  
  public static String getObjectStorageUrl(String guid, String emid)
  {
    EMConnection conn = null;
    String objectStorageUrl = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      conn = (EMConnection) EMSecurityContext.getConnection();
      stmt =
          conn.prepareStatement(DbHomepageSQLList.GET_OBJECT_STORAGE_URL);
      stmt.setString(1, guid);
      stmt.setString(2, emid);
      rs = stmt.executeQuery(); 
      if (rs.next())
      {
        objectStorageUrl = rs.getString(1);
      }
    }    
    catch (Exception ex)
    {
      s_log.severe(String.format(
          "Exception in DbHomepageUtil:getobjectStorageUrl for Guid: %s and emId: %s",
          guid, emid), ex);
      // A failed query yields an empty string, while a query with no row yields null, so callers
      // must handle both.
      objectStorageUrl = "";
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return objectStorageUrl;
  }
  
  public static String getEmId(String guid, String analyticType)
  {
    EMConnection conn = null;
    String emId = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      conn = (EMConnection) EMSecurityContext.getConnection();
      stmt =
          conn.prepareStatement(DbHomepageSQLList.GET_EM_ID);
      // Bound in the order the placeholders appear: analytic type first, then target GUID.
      stmt.setString(1, analyticType);
      stmt.setString(2, guid); 
      rs = stmt.executeQuery();
      if (rs.next())
      {
        emId = rs.getString(1);
      }
    }
     catch (Exception ex)
    {
      // Any failure is logged and leaves the result null, the same as when no row matches.
      s_log.severe(String.format(
          "Exception in DbHomepageUtil:getEmId for Guid: %s ",
          guid), ex);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return emId;
  }
}
