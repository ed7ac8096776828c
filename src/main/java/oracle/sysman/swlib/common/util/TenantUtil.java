/*
 * Resolves the caller's tenant and decides whether that caller may act on objects owned by another
 * tenant, using the tenancy manager and two database tables. The caller's tenant id comes from the
 * security context when present, falling back to a database function and, in getCallerTenantId, to
 * the provisioning context's caller name. Software library tenants come from
 * EM_SWLIB_STORAGE_TENANTS, where a trusted flag marks shared versus dedicated, and every other
 * non-root EM tenant is added as unconfigured. checkActionAllowed uses that map to let a
 * privileged root user view shared tenants' objects. Most lookups log failures and return null or
 * false instead of throwing.
 */
package oracle.sysman.swlib.common.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.core.sec.factory.GenericBeanFactory;
import oracle.sysman.core.sec.tenancy.beans.EMTenant;
import oracle.sysman.core.sec.tenancy.services.IEMTenantMgr;
import oracle.sysman.emInternalSDK.core.sec.exception.EMSecLocalizedException;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.swlib.common.SwlibActionType;
import oracle.sysman.swlib.common.SwlibTenant;
import oracle.sysman.swlib.impl.BaseDAO;

public class TenantUtil {
  /**
   * Compared with caller tenant ids to detect root users and left out when adding unconfigured
   * tenants, so identifying the root tenant needs no tenancy call.
   */
  public static final String ROOT_TENANT_ID = "0000000000000000";
  /**
   * Values of the is_trusted column: TRUSTED_TENANT marks a shared tenant, and any other value,
   * not only UNTRUSTED_TENANT, is read as dedicated.
   */
  public static final int TRUSTED_TENANT = 1; 
  public static final int UNTRUSTED_TENANT = 0;
  public static final String SWLIB_COMMON_LOGGER="swlib.common";
  private static final Logger s_log = Logger.getLogger(SWLIB_COMMON_LOGGER);
  public static final String SHARED_USAGE_MODE = "Shared";
  public static final String DEDICATED_USAGE_MODE = "Dedicated";
  public static final String ENABLE_TENANT = "oracle.sysman.core.swlib.EnableTenant";
  /**
   * Created once at class load and used only by getAllEMTenants; the other methods ask the factory
   * for a manager on each call.
   */
  private static final IEMTenantMgr tenantMgr = GenericBeanFactory.getImpl(IEMTenantMgr.class);
  public static final String TENANT_STATUS_REC = "EM_SWLIB_TENANT_STATUS_RECORD";
  

	/**
	 * Returns the ROOT_TENANT_ID
	 */
	public static final String getRootTenantId() 
	{
		IEMTenantMgr tenantMgr = GenericBeanFactory.getImpl(IEMTenantMgr.class);
		return ROOT_TENANT_ID;
	}

  /**
   * Returns the root tenant name
   */
  public static final String getRootTenantName() 
  {
    IEMTenantMgr tenantMgr = GenericBeanFactory.getImpl(IEMTenantMgr.class);
    return "EM_ROOT_TENANT";
  }
	
	/**
	 * Returns true if the logged in user belongs to the root tenant.
	 */
	public static final boolean isRootTenantUser() 
	{
		boolean result = false;
		String loggedInUser = null;
		String tenantId = null;
		
		// With a context the tenant id is read directly; without one it is read through a database
		// function on a connection from BaseDAO.
		EMSecurityContext sc = EMSecurityContext.getSecurityContext();
		if (sc != null)
		{
			loggedInUser = sc.getEMUser();
	        tenantId = sc.getUserTenantId();
		}
		else
		{
			s_log.warning(
					"EM Security context not found in the isRootTenantUser method. This is not expected!");
			OracleConnection conn = new BaseDAO().getConnection();
			// Only the first row is read; if the query fails or returns no row, tenantId stays
			// null.
			String getTenantIdSql = " select MGMT_USER.GET_CURRENT_TENANT_ID AS TENANT_ID from dual";
			OraclePreparedStatement ps = null;
			ResultSet rs = null;
			try
			{
				ps = (OraclePreparedStatement)conn.prepareStatement(getTenantIdSql);
				rs = ps.executeQuery();
				if ((rs != null) && (rs.next()) )
				{
					tenantId = rs.getString("TENANT_ID");
				}
			} catch(SQLException e) {
				s_log.severe(
						"Unable to fetch current tenant id!", e);
			} finally {
				JDBCUtil.close(ps, rs);
			}
		}

		// Calling equals on the root id copes with a null tenantId, which gives false rather than
		// an exception.
		if(getRootTenantId().equals(tenantId))
		{
			result = true;
		}
		
		return result;
	}

  /**
   * 
   * @return list of EMTenants
   */
  public static final List<EMTenant> getTenantsList() 
  {
    List<EMTenant> list = null;
    try {
      IEMTenantMgr tenantMgr = GenericBeanFactory.getImpl(IEMTenantMgr.class);
      // Unlike getAllEMTenants, a tenancy failure here is logged and null is returned instead of
      // thrown, so callers must handle null.
      list = tenantMgr.getAllEMTenants();
    } catch (EMSecLocalizedException e) {
      s_log.severe("Error getting the list of tenants from the tenancy framework.",
                           e);
    }
    return list;
  }
  
  
  /**
   * Checks whether the requested action can be performed by the current user.
   * 
   * @param action - Action performed
   * @param objectTenantId - Tenant id of the object on which action is performed
   */
  public static boolean checkActionAllowed(SwlibActionType action, String objectTenantId)
  {
    boolean result = false;

    // A null objectTenantId always yields false.
    if (objectTenantId != null)
    {
      EMSecurityContext sc = EMSecurityContext.getSecurityContext();
      String userTenantId  = sc.getUserTenantId();
      
      IEMTenantMgr tenantMgr = GenericBeanFactory.getImpl(IEMTenantMgr.class);
		    
      /* Object belongs to the same tenant */
      if (objectTenantId.equals(userTenantId))
      {
        // Any action, including ones not listed below, is allowed on objects of the caller's own
        // tenant.
        result = true;
      }
      else  
      {
        // The two checks below are independent: a root user without manage privilege passes
        // neither, so VIEW on another tenant's object returns false for that user.
        boolean isRootTenantUser = isRootTenantUser();
        boolean hasTenantPriv = tenantMgr.hasTenantManagePrivilege();
        //If the caller is root.manage_tenant user, then he can perform view or createLike action on objects belonging to shared tenants
        if ( isRootTenantUser && hasTenantPriv )
        {
          if ((SwlibActionType.VIEW.equals(action)) || SwlibActionType.CREATELIKE.equals(action) )
          {
            // getSwlibTenant rebuilds the whole tenant map on every call; a tenant missing from
            // it, or one that is dedicated, leaves result false.
            SwlibTenant tenant = getSwlibTenant(objectTenantId);
            if ( tenant != null && ( ! tenant.isDedicatedTenant() ))
            {
              result = true;
            }
          }
        }
        
        //If the caller is not root user, then he can view or grant privileges or piggyback stage on objects belonging to other tenants
        if (! isRootTenantUser)
        {
          // For non-root callers the owning tenant's type is not consulted, and every other action
          // stays false.
          if ( (SwlibActionType.VIEW.equals(action)) || (SwlibActionType.GRANT.equals(action)) || (SwlibActionType.CREATELIKE.equals(action)))
          {
            result = true;
          }
        }
      }
    }
    
    return result;
  }
  
  /**
   * 	Get all EM tenants.
   */
	public static List<EMTenant> getAllEMTenants() throws EMSecLocalizedException {
		List<EMTenant> tenList = tenantMgr.getAllEMTenants();
		return tenList;
	}	

	/**
	 * Get trusted status for all the tenants configured for swlib
	 */
	public static Map getAllSwlibTenantsMap() throws EMSecLocalizedException {
		// Returns a raw Map from tenant id to SwlibTenant.
		Map<String, SwlibTenant> map = new HashMap<String, SwlibTenant>();
		OracleConnection conn = new BaseDAO().getConnection();
		String getTenantstatusSql = " select tenant_id, is_trusted from EM_SWLIB_STORAGE_TENANTS";
		OraclePreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = (OraclePreparedStatement) conn
					.prepareStatement(getTenantstatusSql);
			rs = ps.executeQuery();
			// Each table row becomes a shared tenant when is_trusted equals TRUSTED_TENANT and a
			// dedicated one otherwise; a repeated tenant_id replaces the earlier entry.
			while ((rs != null) && (rs.next())) {
				String tenantId = rs.getString("tenant_id");
				int isTrusted = rs.getInt("is_trusted");
				if ( isTrusted == TRUSTED_TENANT)
				{
				  map.put(tenantId, new SwlibTenant(getTenantById(tenantId),SwlibTenant.TenantType.SHARED_TENANT));
				}
				else 
				{
				  map.put(tenantId,  new SwlibTenant(getTenantById(tenantId),SwlibTenant.TenantType.DEDICATED_TENANT));
				}
			}
			
			// A tenancy failure here propagates as EMSecLocalizedException, while a SQLException
			// from the query is only logged and the map built so far is returned.
			List<EMTenant> tenList = getAllEMTenants();
      String rootTenId = getRootTenantId();
			for(EMTenant emt : tenList) {
				String tenid = emt.getTenantID();
				// The root tenant is never added as unconfigured, so it appears only if the table
				// has a row for it.
				if(!rootTenId.equals(tenid))
				{
					// Configured tenants keep their shared or dedicated type; only EM tenants with
					// no row get UNCONFIGURED_TENANT.
					if(map.get(tenid) == null) {
						map.put(tenid, new SwlibTenant(emt,SwlibTenant.TenantType.UNCONFIGURED_TENANT));
					}
				}
			}
			
		} catch (SQLException e) {
			s_log.severe("Unable to fetch current tenant status!", e);
		} finally {
			JDBCUtil.close(ps, rs);
		}
		return map;
	}	

  public static String convertToCommaDelimited(String[] list) 
  {
    // Elements are joined with the three-character separator quote-comma-quote and no outer
    // quotes, so {"a","b"} becomes a','b; a null or empty array gives an empty string.
    StringBuffer ret = new StringBuffer("");
    
    for (int i = 0; list!=null && i < list.length; i++) {
      ret.append(list[i]);
      if (i < list.length - 1) {
        ret.append("','");
      }
    }
    return ret.toString();
  }

  /**
   * Check if the logged in user is root user with manage tenant privileges
   */
  public static boolean isRootUserWithTenantPriv() 
  {
    IEMTenantMgr tenantMgr = GenericBeanFactory.getImpl(IEMTenantMgr.class);
    return (isRootTenantUser() && tenantMgr.hasTenantManagePrivilege());
  }



  /**
   * @param name
   * @return
   */
  public static String getTenantIdFromName(String name) 
  {
            String tenantId = null;
            try 
            {
              // the root tenant id is taken from the constant without calling the tenancy framework
              if ("EM_ROOT_TENANT".equals(name) )
              {
                tenantId = ROOT_TENANT_ID;
              }
              else
              {
                // Any other name goes to the tenancy manager; an EMSecLocalizedException is logged
                // and leaves tenantId null. The literal above matches the name getRootTenantName
                // returns.
                IEMTenantMgr tenantMgr = GenericBeanFactory.getImpl(IEMTenantMgr.class);
                tenantId = tenantMgr.getTanantIdByName(name);
              }
            } 
            catch (EMSecLocalizedException e) 
            {
                    s_log.severe("Error getting tenant id by name from tenancy framework.",
                                    e);
            }
            return tenantId;
    }
  
  /**
   * @param id
   * @return
   */
  public static String getTenantNameById(String id) 
  {
            String tenantName = null;
            try 
            {
              IEMTenantMgr tenantMgr = GenericBeanFactory.getImpl(IEMTenantMgr.class);
              // Returns null when the tenancy lookup throws.
              tenantName = tenantMgr.getTenantNameById(id);
            } catch (EMSecLocalizedException e) {
                    s_log.severe("Error getting tenant name by id from tenancy framework.",
                                    e);
            }
            return tenantName;
    }
  
  /**
   * Returns the tenant id of the caller.
   */
  public static String getCallerTenantId()
  {
  	// Tries three sources in order: the security context, the database function on a BaseDAO
  	// connection, then the provisioning context's caller name.
  	EMSecurityContext sc = EMSecurityContext.getSecurityContext();
  	String tenantId = null;
  	String username = null;

  	try
  	{
  	  if (sc != null)
  	    tenantId = sc.getUserTenantId();
        else 
        {
               OracleConnection conn = new BaseDAO().getConnection();

               // With no connection the database step is skipped and the provisioning context is
               // tried next.
               if(conn != null)
               {
        
                 String getTenantIdSql = " select MGMT_USER.GET_CURRENT_TENANT_ID AS TENANT_ID from dual";
                 OraclePreparedStatement ps = null;
                 ResultSet rs = null;
                 try
                 {
                    ps = (OraclePreparedStatement)conn.prepareStatement(getTenantIdSql);
                    rs = ps.executeQuery();
                    if ( rs != null && rs.next() )
                    {
                        tenantId = rs.getString("TENANT_ID");
                    }
    
   		} catch(SQLException e) {
		    s_log.severe("Unable to fetch current tenant id!", e);
		} finally {
		    JDBCUtil.close(ps, rs);
		}
             }
          }
        // Reached whenever neither earlier source produced an id, and the warning is logged in
        // every such case.
        if (tenantId == null)
  	{
  	  if(s_log.isWarningEnabled())
          {
  	    s_log.warning("EM Security context not found in the getCallerTenantId method. This is not expected!");
          }
  	  ProvisionContext ctx = ProvisioningRequest.getContext();
	  IEMTenantMgr tenantMgr = GenericBeanFactory.getImpl(IEMTenantMgr.class);
	  if(ctx != null)
	  {
	    username = ctx.getCallerUsername();
	  	// The caller's user name is passed to getTanantIdByName as the name to resolve; an
	  	// EMSecLocalizedException from it is logged below and null is returned.
	  	tenantId = tenantMgr.getTanantIdByName(username);	    
	  }
	  else if(s_log.isSevereEnabled())
	  {
	    s_log.severe("Provision context is null");
	  }
  	}

  	} catch(EMSecLocalizedException e) {
  	  s_log.severe("Exception in getting tenant id for user " + username + " Exception message : " + e.getMessage(),e);
  	}

  	return tenantId;
  }
  
  /**
   * Checks if the tenant id is valid tenant id or not
   * @param tenantGuid
   * @param conn
   * @return
   */
  public static boolean checkIsValidTenantId(String tenantGuid, Connection conn)
  {
      boolean result = false;
      PreparedStatement psSelect = null;
      ResultSet rset = null;

      try
      {
          // HEXTORAW turns the hex id string into a raw value to compare with TENANT_ID; the
          // result is true only when a matching row exists, and a SQLException gives false.
          String selectSql = "SELECT TENANT_NAME FROM EM_TENANTS WHERE TENANT_ID = HEXTORAW(?)";
          psSelect = conn.prepareStatement(selectSql);
          psSelect.setString(1,tenantGuid);
          rset = psSelect.executeQuery();

          if(rset.next())
          {
              result = true;
          }
      }
      catch(SQLException e)
      {
    	  s_log.severe("Exception in getting tenant id. Exception message : " + e.getMessage(),e);
      }
      finally
      {
    	  // Only the statement and result set are closed; the connection stays with the caller.
    	  JDBCUtil.close(psSelect, rset);
      }
      return result;
  }
  
  public static EMTenant getTenantByName(String tenantName)
  {
      // Returns null when the tenancy lookup throws.
      EMTenant t = null;
      try 
      {
          IEMTenantMgr tenantMgr = GenericBeanFactory.getImpl(IEMTenantMgr.class);
          t = tenantMgr.getEMTenantByName(tenantName);
      } 
      catch (EMSecLocalizedException e) 
      {
          s_log.severe("Error getting tenant by name from tenancy framework.",
                          e);
      }
      return t;
  }
  public static EMTenant getTenantById(String tenantId)
  {
      // Returns null when the tenancy lookup throws.
      EMTenant t = null;
      try 
      {
          IEMTenantMgr tenantMgr = GenericBeanFactory.getImpl(IEMTenantMgr.class);
          t = tenantMgr.getEMTenantById(tenantId);
      } 
      catch (EMSecLocalizedException e) 
      {
          s_log.severe("Error getting tenant by id from tenancy framework.",
                          e);
      }
      return t;
  }
  
  public static SwlibTenant getSwlibTenant(String tenantId) 
  {
    SwlibTenant tenant = null;
    Map tenantMap = null;
    try 
    {
      // The full map is rebuilt from the table and the tenancy framework on each call, so an id
      // can resolve to a shared, dedicated or unconfigured tenant; an unknown id gives null.
      tenantMap = getAllSwlibTenantsMap();
    } 
    catch (EMSecLocalizedException e) 
    {
      s_log.severe("Unable to fetch tenant details!", e);
    }
    
    if (tenantMap != null)
    {
      tenant = (SwlibTenant)tenantMap.get(tenantId);
    }
    return tenant;
  }
  
  
  /**
	 * Returns true if tenancy is enabled for this plug in.
	 */
	public static boolean isTenantEnabled() 
	{
		ConfigManager conf = ConfigManager.getInstance();	
		// Off by default: false when no config manager exists or the property is unset.
		boolean tenantEnabled = (null != conf)?conf.getBooleanProperty(
				ENABLE_TENANT, Boolean.valueOf(false)).booleanValue(): false;				
		return tenantEnabled;		
	}
}
