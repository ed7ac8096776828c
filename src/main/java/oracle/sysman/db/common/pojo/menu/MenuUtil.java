/*
 * Static helpers that read properties of a target for menu code: getTargetProperty asks
 * TargetManager for a named property, and getEMAgentVersion queries the repository for the Version
 * property of the oracle_emd target on the same host. Both first look in the CacheManager service
 * found through the current FacesContext session, and they store only non-null answers, for
 * CACHE_EXPIRATION_TIME milliseconds. The version and Data Guard helpers pass fixed property names
 * of the page's own target through getTargetProperty, so they share its cache.
 */
package oracle.sysman.db.common.pojo.menu;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class MenuUtil
{
  private static final Logger m_log = Logger.getLogger(MenuUtil.class.getName());

  public static final String GET_TARGET_PROPERTY_SQL = "SELECT property_name, " +
                                                       " NVL(property_value, ' ') " +
                                                       "FROM mgmt_target_properties p, mgmt_targets t " +
                                                       " WHERE p.target_guid = t.target_guid AND " +
                                                       " t.target_name=?"+
                                                       " AND t.target_type=? " +
                                                       "  AND property_type IN ('INSTANCE', 'DYNAMICINSTANCE') " +
                                                       " AND property_name = ?";
                                                                                                                                     
  /**
   * Joins the target to each oracle_emd target with the same host_name and returns that target's
   * Version property; binds are target name, then target type.
   */
  public static final String GET_TARGET_EMD_VERSION = "select property_value from "+
   " mgmt_targets t1, mgmt_targets t2, mgmt_target_properties p"+
   " where t1.target_name=? and t1.target_type=? and t1.host_name = t2.host_name and "+
   "t2.target_type='oracle_emd' and t2.target_guid = p.target_guid and p.property_name='Version' ";
    
  public static String getTargetProperty(EMContext emContext, String targetType, String targetName, String propName)
  {
    FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
    ServletContext servletContext =
        ((HttpServletRequest)context.getExternalContext().getRequest()).getSession(true)
                                                                                      .getServletContext();
    CacheManager cacheManager =
        (CacheManager)ServiceUtil.getService(servletContext,
                                             "oracle.sysman.emSDK.svc.cache.CacheManager");
    // The key is plain concatenation: db1 + oracle_database + Version gives
    // db1oracle_databaseVersion.
    String key = targetName+targetType+propName ;
    String propVal = (String)cacheManager.getCachedObject(key);
    if (propVal != null)
      return propVal;
    try
    {
      TargetInstance targetInstance = TargetManager.getInstance().getTargetInstance(targetName, targetType);
      propVal = targetInstance.getProperty(propName);
    }
    catch(TargetException te)
    {
      // A lookup failure is logged together with the target, and the method goes on with null.
      m_log.severe(te.getMessage() + " TargetName :" + targetName + " TargetType: " + targetType, te);
    }
    // Null results are never cached, so a missing property is looked up again on every call.
    if (propVal != null)
    {
      cacheManager.setCachedObject(key, propVal, CACHE_EXPIRATION_TIME);
    }
    return propVal;
  }

  public static String getEMAgentVersion(EMContext emContext, String targetType, String targetName) {
    FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
    ServletContext servletContext =
        ((HttpServletRequest)context.getExternalContext().getRequest()).getSession(true)
                                                                                      .getServletContext();
    CacheManager cacheManager =
        (CacheManager)ServiceUtil.getService(servletContext,
                                             "oracle.sysman.emSDK.svc.cache.CacheManager");
    // Uses the AgentVersion suffix in place of a property name, in the same key form as
    // getTargetProperty.
    String key = targetName+targetType+"AgentVersion" ;
    String propVal = (String)cacheManager.getCachedObject(key);
    if (propVal != null)
      return propVal;
    PreparedStatement stmt = null;
    ResultSet result = null;
    EMConnection con = null;
    try
    {
      ConnectionService connSrv =
          (ConnectionService)ServiceUtil.getService(servletContext,
                                                    ConnectionService.class.getName());
      if (connSrv != null)
      {
        con = (EMConnection)connSrv.getConnection(request);
      }
      if (con != null)
      {
          stmt = con.prepareCall(GET_TARGET_EMD_VERSION);
          stmt.setString(1, targetName);
          stmt.setString(2, targetType);
          result = stmt.executeQuery();
          // When several agent rows match the host, the last row read wins.
          while (result != null && result.next())
          {
            propVal = result.getString(1);
          }
      }
      else
      {
        // A missing connection service or connection goes through the SQLException handler below,
        // so it is logged and null is returned.
        throw new SQLException();
      }
    }
    catch(SQLException e)
    {
      m_log.severe(e.getMessage(), e);
    }
    finally
    {
      // Only the statement and result set are closed here; the connection is not.
      JDBCUtil.close(stmt, result);
    }
    if (propVal != null)
    {
      cacheManager.setCachedObject(key, propVal, CACHE_EXPIRATION_TIME);
    }
    return propVal;
  }
  
  protected static String getDatabaseVersion(EMContext emContext)
  {
    String targetType = emContext.getPageContext().getType(); 
    String targetName = emContext.getPageContext().getName();
    String dbVersion = null;
   
    // Reads the Version property through the cached lookup, so a null means either no such
    // property or a lookup failure.
    dbVersion = getTargetProperty(emContext, targetType, targetName, "Version");
    
    return dbVersion;
  }
  
  protected static String getCRSVersion(EMContext emContext)
  {
    String targetType = emContext.getPageContext().getType(); 
    String targetName = emContext.getPageContext().getName();
    String dbVersion = null;
   
    // Same cached lookup as getDatabaseVersion, for the CRSVersion property.
    dbVersion = getTargetProperty(emContext, targetType, targetName, "CRSVersion");
    
    return dbVersion;
  }
  /**
   * Milliseconds, read once at class initialization from the rtctrlcacheexptime system property,
   * default 60000 (one minute); a non-numeric value makes class initialization fail.
   */
  public static final int CACHE_EXPIRATION_TIME = Integer.valueOf(System.getProperty("rtctrlcacheexptime", "60000")).intValue();

  protected static String getDatabaseDGStatus(EMContext emContext)
  {
    String targetType = emContext.getPageContext().getType(); 
    String targetName = emContext.getPageContext().getName();
    String dgStatus = MenuUtil.getTargetProperty(emContext, targetType, targetName, "DataGuardStatus");
    // A status of None in any letter case becomes a single space; null stays null.
    dgStatus = "None".equalsIgnoreCase(dgStatus) ? " " : dgStatus;
      
    return dgStatus;
  }
}
