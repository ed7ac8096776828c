/*
 * Static helpers for software library storage that reach the repository or the local file system.
 * isAgentLocal takes its connection from the provisioning context and setUserContext uses the one
 * passed in, while getTenantId and getStorageLocationGUID open one through BaseDAO.
 * getStorageLocationGUID takes the tenant id as a hex string, which its SQL converts with
 * hextoraw. checkNumericSubfoldersWritable touches only the file system and reports problems as
 * localized exceptions.
 */
package oracle.sysman.swlib.impl.storage.util;

import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.util.LocalizedException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.swlib.common.util.AdminUtil;
import oracle.sysman.swlib.impl.BaseDAO;
import oracle.sysman.swlib.impl.storage.StorageDAO;
import oracle.sysman.swlib.impl.storage.plugin.AGENTStorageLocationImpl;
import oracle.sysman.swlib.impl.storage.plugin.OMSStorageImplMsgID;
import oracle.sysman.util.jdbc.JDBCUtil;

public class StorageUtil {
  public static final String LS_FS = "LS_LOC_STATS_FREESPACE";
  public static final String LS_TS = "LS_LOC_STATS_TOTALSPACE";
  public static final String LS_DEUS = "LS_LOC_STATS_DELENTUSEDSPACE";
  public static final String LS_TIME = "LS_LOC_STATS_TIME";
  public static final String LS_US = "LS_LOC_STATS_USEDSPACE";
  public static final String LS_ACC = "LS_LOC_STATS_ACCESS";

  /**
   * LOGGER to be used for message logging.
   */
  private static Logger s_log = Logger.getLogger("swlib.storage"); 

  /**
   * SQL to get the Quota assignable object id for the Agent location
   */
  public static String QUOTA_ASSIGNABLE_OBJECT_GUID_SQL =  "select location_guid from em_swlib_all_locations "
  + " where loc_name = ? and storage_type = ? and tenant_id = hextoraw(?)";

  /**
   * Compares the current OMS host name read from the repository with the location's configured
   * host name by exact, case-sensitive equality; if either is null the result is false. Any
   * failure, including getting the connection, is wrapped in a StorageException.
   */
  public static boolean isAgentLocal(AGENTStorageLocationImpl loc)
                              throws StorageException
  {
    boolean localAgent = false;

    try {
      Connection conn = ProvisioningRequest.getContext().getRepositoryConnection();
      String thisHostName = AdminUtil.getCurrentOMSHostName(conn);
      String configHostName = loc.getHostName();
      if ((thisHostName != null) && (configHostName != null)) {
        if (thisHostName.equals(configHostName)) {
          localAgent = true;
        }
      }
    }
    catch (Exception e) {
      throw new StorageException(e);
    }

    return localAgent;
  }

  /**
   * Does nothing when path is not an existing directory. Otherwise it checks the subfolders named
   * 1 through 72, since the loop stops before 73. A missing subfolder is skipped, but an existing
   * one must be a directory, readable and writable, and the first failing check throws with the
   * subfolder number and path as arguments.
   */
  public static void checkNumericSubfoldersWritable(String path)
                                             throws LocalizedException
  {
    File dirFile = new File(path);
    try
    {
      if (dirFile.isDirectory()) {
        int i = 1;
        int max = 73;
        while (i < max) {
          File subDirFile = new File(path + File.separator + i);
          if (subDirFile.exists()) {
            if (!subDirFile.isDirectory())
            {
              LocalizedException e = new LocalizedException(OMSStorageImplMsgID.ERR_NOT_SUBDIR_BUT_FILE, new Object[] {i + "", path});
              throw e;
            }

            if (!subDirFile.canRead())
            {
              LocalizedException e = new LocalizedException(OMSStorageImplMsgID.ERR_SUBDIR_NOT_READABLE, new Object[] {i + "", path, path});
              throw e;
            }

            if (!subDirFile.canWrite())
            {
              LocalizedException e = new LocalizedException(OMSStorageImplMsgID.ERR_SUBDIR_NOT_WRITABLE, new Object[] {i + "", path, path});
              throw e;
            }

          }

          i++;
        }
      }

    }
    catch (SecurityException se)
    {
      // A security manager refusing any of the file checks surfaces as one localized access error
      // for the parent path.
      throw new LocalizedException(OMSStorageImplMsgID.ERR_SECURITY_MGR_DENIES_ACCESS, new Object[] { path }, se);
    }
  }

  public static void updateSharedOMSFSFileSizes()
                                         throws StorageException
  {
    StorageDAO sdao = new StorageDAO();
    try {
      sdao.updateSharedOMSFSFileSizes();
    }
    catch (SQLException se)
    {
      throw new StorageException(se);
    }
  }

  /**
   * With repOwned true the user argument is ignored and the repository owner is set; otherwise the
   * given user is bound as the parameter. The call is committed on the connection, and the
   * statement is closed even when execution fails, while the SQLException still reaches the
   * caller.
   */
  public static void setUserContext(Connection conn, String user, boolean repOwned)
                             throws SQLException
  {
    OracleCallableStatement stmt = null;
    try {
      if (repOwned) {
        stmt = 
          (OracleCallableStatement)conn.prepareCall("BEGIN SETEMUSERCONTEXT(MGMT_USER.GET_REPOSITORY_OWNER, MGMT_USER.OP_SET_IDENTIFIER); END;");
      }
      else {
        stmt = (OracleCallableStatement)conn.prepareCall("BEGIN SETEMUSERCONTEXT(?,1); END;");
        stmt.setString(1, user);
      }
      stmt.execute();
      conn.commit();
    }
    finally {
      if (stmt != null) {
        stmt.close();
      }
    }
  }
  
  /**
   * 
   * Get the tenant ID for the user from the Security Context,
   * falling back to the repository when the context has none.
   * 
   * @return The Tenant ID for the user.
   */
  public static String getTenantId() {
    // The security context's tenant id wins. The repository is queried only when there is no
    // context or the context has no tenant id.
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    String tenantId = null;
    if(sc != null)
      tenantId  = sc.getUserTenantId();
    OraclePreparedStatement ps = null;
    ResultSet rs = null;
    if(tenantId == null){
      BaseDAO dao = new BaseDAO();
      OracleConnection conn = dao.getConnection();
      String getTenantIdSql = " select MGMT_USER.GET_CURRENT_TENANT_ID AS TENANT_ID from dual";
      
      try {
        ps = (OraclePreparedStatement)conn.prepareStatement(getTenantIdSql);
        rs = ps.executeQuery();
        if(rs!=null && rs.next())
          tenantId  =  rs.getString("TENANT_ID");
      } catch (SQLException e) {
        // A query failure is logged, not thrown, so the caller gets null.
        s_log.severe("Unable to fetch tenant id for the user from security context ="+e.getMessage(), e);
      }
      finally {
        JDBCUtil.close(ps);
      }

    }
    return tenantId;
  }
  
  /**
   * Returns the location_guid of the first row matching the location name, the plugin name as
   * storage type, and the tenant id. Returns null when no row matches, and wraps SQL errors in
   * StorageException.
   */
  public static String getStorageLocationGUID(String locName, String pluginName, String tenantId) throws StorageException{
    String QaObjectId = null;
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    BaseDAO dao = new BaseDAO();
    OracleConnection conn = dao.getConnection();
    OraclePreparedStatement ps = null;
    ResultSet rs = null;

    try {
      ps = (OraclePreparedStatement)conn.prepareStatement(QUOTA_ASSIGNABLE_OBJECT_GUID_SQL);
      ps.setString(1, locName);
      ps.setString(2, pluginName);
      ps.setString(3, tenantId);
      rs = ps.executeQuery();
      if(rs!=null && rs.next())
        QaObjectId = rs.getString("location_guid");
    } catch (SQLException se) {
      throw new StorageException(se);
    }
    finally {
      JDBCUtil.close(ps,rs);
    }

    return QaObjectId;
    
  }
}
