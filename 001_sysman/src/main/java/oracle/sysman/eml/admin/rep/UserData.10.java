package oracle.sysman.eml.admin.rep;

import java.security.Permission;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.jdbc.OraclePreparedStatement;
import oracle.security.jps.ResourcePermission;
import oracle.security.jps.principals.JpsApplicationRole;
import oracle.security.jps.service.policystore.info.GrantEntry;
import oracle.security.jps.service.policystore.info.PermissionEntry;
import oracle.sysman.core.sec.authz.opss.OPSSPolicyStoreUtil;
import oracle.sysman.emSDK.sec.auth.OSSOLogin;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class UserData implements Constants, RepConstants
{

  //  The logger.
  private static final Category m_log = Category.getInstance(UserData.class);

  private static String cacheStr = "user_cache";
 
  /**
   * Syncs a user's OPSS application roles and resource permissions with the given lists. For
   * "edit", only the role delta is applied: roles missing from the new list are removed and new
   * ones are granted. Any other operation grants every listed role. Returns the result of the last
   * OPSS call made, or true if no call was made.
   */
  public static boolean processUserinOpss(String opssuserid,String operation,Object[] rolesOArray,Object[][] privsOArray,boolean external)
  {
  	boolean opssretval=true;
          if(rolesOArray!=null && rolesOArray.length>0)
  	{
  		if(operation.equals("edit"))
  		{
  			List<JpsApplicationRole> grantedroles=OPSSPolicyStoreUtil.getGrantedAppRolesToUser(opssuserid);
  			ArrayList<String>addrolelist=new ArrayList<String>();

  			// copy all the roles into the rolelist arraylist
  			for(int m=0;m<rolesOArray.length;m++)
  				addrolelist.add((String)rolesOArray[m]);

  			// existing grants scenario
                          if(grantedroles!=null && grantedroles.size() > 0)
  			{
  				for(JpsApplicationRole r : grantedroles)
  				{
  					m_log.debug("Found existing grant "+r.getName()+" of type "+r.getPrincipalType()+" for role "+opssuserid);
  					boolean found=false;
  					for(int m=0;m<rolesOArray.length;m++)
  					{
  						// Role names are matched case-insensitively here, but the later remove()
  						// is case-sensitive. A name that differs only in case stays in addrolelist
  						// and is granted again.
  						if(r.getName().equalsIgnoreCase((String)rolesOArray[m]))
  						{
  							found=true;
  							m_log.debug("Current granted roles list contains "+r.getName());

  							// we need only the net delta for roles to be granted
  							addrolelist.remove(r.getName());
  							break;
  						}
  					}
  					// The existing role is not in the new list, so remove it from the user.
  					if(!found)
  						opssretval=OPSSPolicyStoreUtil.deleteMemberUser(opssuserid, r.getName(), external);
  				}

  				//ok . now grant all the new roles
  				opssretval=AdminUtil.grantRolesToUsersInOPSS(opssuserid, addrolelist.toArray(new String[addrolelist.size()]), external);
  			}
  			else
  			{
  				// no previous grants
  				opssretval=AdminUtil.grantRolesToUsersInOPSS(opssuserid, (String[]) Arrays.copyOf(rolesOArray, rolesOArray.length ,String[].class),external);
  			}
  		}
  		else
  		{
  			// not an edit: grant all the roles
  			opssretval=AdminUtil.grantRolesToUsersInOPSS(opssuserid, (String[]) Arrays.copyOf(rolesOArray, rolesOArray.length ,String[].class),external);
  		}
  	}
  	// Privileges are processed only when the role step succeeded or there were no roles. A failed
  	// role grant leaves opssretval false and skips all privilege changes.
  	if(privsOArray!=null && privsOArray.length > 0 && opssretval==true)
  	{
  		// first get all the existing grants to this users and revoke all resource permissions
  		List<GrantEntry> oldgrants=OPSSPolicyStoreUtil.getAppPoliciesForUser(opssuserid);
  		if(oldgrants!=null)
  		{
  			for(GrantEntry g : oldgrants)
  			{
  				m_log.debug("Existing grant "+g);
  				List<PermissionEntry> permentries=g.getPermissionEntries();
  				List<Permission> revokelist=new ArrayList<Permission>();
  				for(PermissionEntry permentry : permentries)
  				{
  					// Only ResourcePermission entries are revoked. Grants of other permission
  					// classes on the same user are left in place.
  					if(permentry.getClassName().equals("oracle.security.jps.ResourcePermission"))
  					{
  						m_log.debug("Found existing perm "+permentry.getPermission());
  						revokelist.add(permentry.getPermission());
  					}
  				}
  				// revoke all the previous permissions first
  				if(revokelist.size() > 0)
  					OPSSPolicyStoreUtil.revokePolicy(new String[]{opssuserid}, revokelist.toArray(new Permission[revokelist.size()]));
  			}
  		}

  		// for users you have only ResourcePermissions to assign
  		ArrayList<Permission> perms=new ArrayList<Permission>();

  		// Each priv row is read only at index 0, the privilege name. Rows whose name isOPSSPriv
  		// does not recognise are skipped silently.
  		for(Object[] priv : privsOArray)
  		{
  			m_log.debug("Current priv "+priv[0]);
  			// Are we dealing with opss - OPSS policy store privilege ?
  			String resType=OPSSPolicyStoreUtil.isOPSSPriv((String) priv[0]);
  			if(resType!=null)
  			{
  				// ok, we are... do the following
  				m_log.debug("Priv "+(String)priv[0]+" is in the OPSS priv list");
  				// resType must hold at least two comma-separated parts, the resource type and the
  				// instance. A value without a comma makes resinst[1] throw
  				// ArrayIndexOutOfBoundsException.
  				String[] resinst=resType.split(",");
  				Permission perm=new ResourcePermission(resinst[0], resinst[1], (String)priv[0]);
  				perms.add(perm);
  			}
  		}
  		// ok, grant permissions, since the privsOArray length > 0
  		if(perms.size() > 0)
  			opssretval=OPSSPolicyStoreUtil.grantPolicy(new String[]{opssuserid}, perms.toArray(new Permission[perms.size()]));
  	}

  	return opssretval;
  } // End of processUserinOPSS method
    
  /**
   * Checks whether the given user name exists in DBA_USERS of the database
   * reached through the connection service.
   * @param context
   * @param userName
   * @return true If the user name already exists
   *         false If the user name does not exists
   */
  private static boolean isExistingDBUser(BajaContext context, String userName)
  {
    OraclePreparedStatement stmt=null;
    Connection conn = null;
    boolean found=false;
    ResultSet resultSet=null;
    String errMsg = "";

    HttpServletRequest request=context.getServletRequest();
    ConnectionService connSrc = (ConnectionService)
    ServiceUtil.getService(context, ConnectionService.class.getName());
    ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), request);

    // The lookup compares username exactly, so callers pass the name in upper case. errMsg
    // collects the failures but is never returned. On any error the method returns false, as if
    // the user did not exist.
    Hashtable cacheData = getCachedObject(context);
    String cachedErrMgs = (String)cacheData.get("errMsg");
    if (cachedErrMgs != null)
      errMsg  += cachedErrMgs;
    
    try
    {
    	conn = connSrc.getConnection(context.getServletRequest());
    	if (conn == null) 
    	{
    		m_log.error("Connection is null");
    		errMsg += rb.getString("NULL_CONNECTION");
    	}
    	else 
    	{
    		stmt=(OraclePreparedStatement)conn.prepareStatement("select username from dba_users where username=?");
    		stmt.clearParameters();
    		stmt.setString(1,userName);
    		resultSet=stmt.executeQuery();
    		if(resultSet.next())
    			found=true;
    	}
    }
    catch (SQLException e)
    {
    	m_log.error(e.getMessage());
    	errMsg += MessageFormat.format(rb.getString("SQL_ERROR"),
    			new Object[]{e.getMessage()});
    }
    catch (Exception e)
    {
    	m_log.error(e.getMessage(),e);
    	errMsg += MessageFormat.format(rb.getString("SYSTEM_ERROR"),
    			new Object[]{e.getMessage()});
    } 
    finally
    {
    	// Runs on every path, including a null connection, so the statement and result set are
    	// released even when they were never opened.
    	JDBCUtil.close(conn, stmt, resultSet);
    }	
    return found;
  }

  public static EventResult doSort(BajaContext context, Page page, PageEvent event) throws Throwable 
  {
    if(m_log.isInfoEnabled())
      m_log.info("entry");
    Hashtable cacheData = getCachedObject(context);
    setData(context, page, event);
    PageUtil.decodePageProperties(page); //decode encoded parameters from the page
    String source = event.getParameter("source");
    String sortValue = event.getParameter("value");
    String sortState = event.getParameter("state");
    
    String ascending = "true";
      
    // A column already in the ascending state is flipped to descending. This flag is written for
    // all four tables, whatever the source, and no sort index is stored on this path.
    if ("ascending".equals(sortState)) {
      ascending = "false";
      cacheData.put("targetPrivSortAscending", ascending);
      cacheData.put("secResourceSummarySortAscending", ascending);
      cacheData.put("userAdminTableSortAscending", ascending);
      cacheData.put("roleAdminSysPrivsTableSortAscending",ascending);
    }
    else if (source.equals("roleAdminTargetPrivsTable"))
    {
       cacheData.put("targetPrivSortIndex", sortValue);
       cacheData.put("targetPrivSortAscending", ascending);
       // Drops the cached target list so it is rebuilt in the new sort order.
       cacheData.remove("displayTargets");
    }
    else if (source.equals("objectPrivsTable"))
    {
       cacheData.put("secResourceSummarySortIndex", sortValue);
       cacheData.put("secResourceSummarySortAscending", ascending);
    } 
    else if ("userAdminTable".equals(source)) 
    {
      cacheData.put("userAdminTableSortIndex", sortValue);
      cacheData.put("userAdminTableSortAscending", ascending);
    }
    else if("roleAdminSysPrivsTable".equals(source))
    {
      cacheData.put("roleAdminSysPrivsTableSortIndex", sortValue);
      cacheData.put("roleAdminSysPrivsTableSortAscending", ascending);
    }
    setCachedObject(context,cacheData);

    return doNull(context, page, event);
  }

  public static EventResult doSearch(BajaContext context, Page page, PageEvent event) 
  {
  	if(m_log.isInfoEnabled())
	{
	  m_log.info("doSearch : Entry");
	  m_log.info("doSearch : Entry " + page.getProperty("DELETE_SUC"));
	}
	String searchName = null;
	EventResult result = null;
	if (event != null)
	  searchName = event.getParameter("searchName");
	// A missing or blank search is stored as the empty string, never null.
	if (searchName != null)
	  searchName = searchName.trim();
    else
      searchName = "";
	page.setProperty("searchName", searchName);
    return doNull(context,page,event);
  }
  
  public static EventResult doRefresh(BajaContext context, Page page, PageEvent event) {

    if(m_log.isInfoEnabled())
        m_log.info("entry");

    HttpServletRequest request = context.getServletRequest();
    HttpSession session = request.getSession();
    CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(context, "oracle.sysman.emSDK.svc.cache.CacheManager");
    // Resets the whole user cache for this session, so every sort setting and search state is
    // dropped.
    cacheMgr.resetCachedObject(session, cacheStr);

    return doNull(context,page,event);
  }
  
  public static EventResult doNull(BajaContext context, Page page, PageEvent event) {

    // Set the help topic.
      Help.setHelpTopic(context, "oem_admin_cs_cfg_admin");

    return new EventResult(page);
  }

  public static EventResult doNull(BajaContext context, EventResult evenResult, PageEvent event) {

    // Set the help topic.
      Help.setHelpTopic(context, "oem_admin_cs_cfg_admin");

    return evenResult;
  }
  
  /**
   * Maps a step number to a page in the edit-user flow. Any unknown value falls back to editUser.
   * value must not be null.
   */
  private static Page getDoGoToNewPage(BajaContext context,String value, Hashtable cacheData) throws Throwable
  {
  	if (m_log.isDebugEnabled())
      m_log.debug("Value="+value);
    Page newpage = null;
    if (value.equals("1"))
    {
      newpage = new Page("admin/rep/editUser");
    }
    else if (value.equals("2"))
    {
  	  newpage = new Page("admin/rep/editUserChoice");
    }
    else if (value.equals("3"))
    {
      // A super user skips the target-privilege step and goes back to editUser. Other users go to
      // target privileges only when the tenant allows target security classes.
      String isSuper=(String)cacheData.get("isSuper");
      if (isSuper!=null && isSuper.equals("true"))
        newpage = new Page("admin/rep/editUser");
      else
      {
        String tenantName = (String) cacheData.get("userTenantKey"); 
        if (isTargetSecClassApplicable(tenantName))
          newpage = new Page("admin/rep/editUserTargetPrivs");
    	else 
          newpage = new Page("admin/rep/editUserChoice");
      }
    }
    else if (value.equals("4"))
    {
       newpage = new Page("admin/rep/editUserObjectPrivs");
    }
    else if (value.equals("5"))
    {
 	   newpage = new Page("admin/rep/editUserSummary");
    }
    else
    {
       newpage = new Page("admin/rep/editUser");
    } 
    return newpage;
  }

  /**
   * Same mapping with selectUser as step 1, which shifts the other steps up by one. Steps 5 and 6
   * also write the cache back to the session.
   */
  private static Page getDoGoToNewPageEx(BajaContext context, String value, Hashtable cacheData) throws Throwable
  {
    if (m_log.isDebugEnabled())
       m_log.debug("getDoGoToNewPageEx: value="+value);
     Page newpage = null;
     if (value.equals("1"))
     {
       newpage = new Page("admin/rep/selectUser");
     }
     else if (value.equals("2"))
     {
  	  newpage = new Page("admin/rep/editUser");
     }
     else if (value.equals("3"))
     {
  	  newpage = new Page("admin/rep/editUserChoice");
 	
     }
     else if (value.equals("4"))
     {
	  // editUserTargetPrivs is the default, and it is replaced for super users.
	  newpage = new Page("admin/rep/editUserTargetPrivs");
	  String isSuper=(String)cacheData.get("isSuper");
	  if (isSuper!=null && isSuper.equals("true"))
          newpage = new Page("admin/rep/editUser");
     }  
     else if (value.equals("5"))
     {
	  newpage = new Page("admin/rep/editUserObjectPrivs");
          setCachedObject(context,cacheData);
     }
     else if (value.equals("6"))
     {
	   newpage = new Page("admin/rep/editUserSummary");
           setCachedObject(context,cacheData);
     }
     else
     {
       newpage = new Page("admin/rep/editUser");
     } 

     return newpage;
  } 
  
  // Method to get the refresh destination URL:
  private static String getRefreshDestination(BajaContext bajaContext) 
  {
    ArrayMap userMap = new ArrayMap(0);
    String pageName = BajaUtil.getServletContextPath(bajaContext, "admin/rep/userAdmin");
    ArrayMap eventParams = new ArrayMap(1);
    eventParams.put("event","refresh");
    // Return the destination URL:
    return PageUtil.getDestination(pageName, userMap, eventParams);
  } 

  private static String getViewUserUrl(BajaContext bajaContext, String userName, String operation, String tenantName)
  {
    ArrayMap userMap = new ArrayMap(6);
    String pageName = BajaUtil.getServletContextPath(bajaContext, "admin/rep/viewUsers");
    userMap.put("userName",userName);
    userMap.put("operation", operation);
    userMap.put("userTenantKey",tenantName);
   
    ArrayMap eventParams = new ArrayMap(1);
    eventParams.put("event","doLoad");
    
    // Return the destination URL:
    return PageUtil.getDestination(pageName, userMap, eventParams);
  }
  
  //Method to get the destination URL - Cancel:
  protected static String getCancelDest(BajaContext bajaContext) 
  {	
	ArrayMap userMap = new ArrayMap(0);
	String pageName = BajaUtil.getServletContextPath(bajaContext, "admin/rep/userAdmin");
	ArrayMap eventParams = new ArrayMap(1);
	eventParams.put("event","refresh");					
	// Return the destination URL:
	return PageUtil.getDestination(pageName, userMap, eventParams);						
  }
  
  // Method to get the destination URL:
  protected static String getReturnUrl(BajaContext bajaContext, 
		String page, String event, String userName, String operation) 
  {
    ArrayMap userMap,eventParams;
    eventParams = new ArrayMap(1);
    userMap = new ArrayMap(2);
    String pageName = "";
    if (page == null)
    	pageName = BajaUtil.getServletContextPath(bajaContext, "admin/rep/userAdmin");
    else
    	pageName = BajaUtil.getServletContextPath(bajaContext, page);
    
    if(m_log.isInfoEnabled())
    	m_log.info("pageName="+pageName);
    if (userName != null)
    	userMap.put("userName",userName);
   
    if (operation != null)
    	userMap.put("operation","viewTargets");
    if (event != null)
    	eventParams.put("event",event);
    // Return the destination URL:
    return PageUtil.getDestination(pageName, userMap, eventParams);
  }  
  
  // Method that can be called from other pages in the user interface to validate a user
  public static String verifyUser(String userName, String operation,     
    String password, String verifyPassword, String passwordProfile, BajaContext bajaContext, String isExAuth)
  {
    if (m_log.isInfoEnabled())
		m_log.info("Entry userName="+userName+" operation="+operation+", isExAuth="+isExAuth);
    String errMsg = "";
    
    Hashtable cacheData = getCachedObject(bajaContext); 
    ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), bajaContext.getServletRequest());
    
    // verifying user name
    if (operation.equals("add") || operation.equals("createLike"))
    {
      try{
        AdminUtil.verifyPrinciple(userName, AdminUtil.PrincipleType.USER, true);
      } catch (InvalidPrincipalException e) {
        InvalidPrincipalException.ErrorCode errorCode = e.getErrorCode();
        errMsg += MessageFormat.format(rb.getString(errorCode.toString()), new Object[]{
            userName,
            new Integer(AdminUtil.PrincipleType.USER.getMaxLength(true)).toString()
            });
      }
    }
    // verifying password strength
    ServletContext servletContext = (ServletContext) bajaContext.getService(ServletContext.class,
      null);
    boolean bIsEmbeddedDB = EMServletUtil.isEmbeddedDBConsoleMode(servletContext);
    // isExistingDBUser is queried only for "add" in embedded-DB mode. userName must be non-null
    // there because of toUpperCase.
    if ((isExAuth != null && isExAuth.equals("true"))
      || (operation.equals("add") && bIsEmbeddedDB == true && isExistingDBUser(bajaContext, userName.toUpperCase())))
    {
      // password checking is skipped when; 
      // 1. external authentication is enabled or 
      // 2. if this is user add operation and the emdb is present and that
      // user already exists in embedded database
      return errMsg;
      
    }
    
    if (password != null)
    {
      // Placeholder splats and surrounding spaces are stripped before the length checks, so "  "
      // counts as an empty password.
      password = AdminUtil.removeSplats(password);
      password = password.trim();
    }   
    if (verifyPassword != null)
    {
      verifyPassword = AdminUtil.removeSplats(verifyPassword);
      verifyPassword = verifyPassword.trim();
    }
    
    // For edits, the password is checked only when either field was filled in. Add and createLike
    // always require one.
    if (operation.equals("add") || operation.equals("createLike") ||
    		(password != null && password.length() > 0) || (verifyPassword != null && verifyPassword.length() > 0))
    {
      if (password == null || password.length() < 1)
      {
    	  if (errMsg.length() > 0)
        errMsg += "\n";
        errMsg += rb.getString("ERROR_NO_PASSWORD");
	  }
	  else if (password.length() > 30)
	  {
        if (errMsg.length() > 0)
          errMsg += "\n";
        errMsg += rb.getString("ERROR_PASSWORD_TOO_LONG");
	  }
      
      if (verifyPassword == null || verifyPassword.length() < 1)
      {
        if (errMsg.length() > 0)
          errMsg += "\n";
        errMsg += rb.getString("ERROR_NO_PASSWORD_VERIFY"); 
        cacheData.put("passwordMismatchFlag","true");
      }
      else
      {
      	// The verify field's 30-character limit is waived when external SSO login is on, unlike
      	// the limit on password above.
      	if (verifyPassword.length() > 30 && !OSSOLogin.isExternAuthEnabled())
      	{
          if (errMsg.length() > 0)
            errMsg += "\n";
          errMsg += rb.getString("ERROR_VERIFY_PASSWORD_TOO_LONG");  	  	
      	}
        else if (password != null)
        {
	      if (!password.equals(verifyPassword))
	      {
	        if (errMsg.length() > 0)
	          errMsg += "\n";
	        errMsg += rb.getString("ERROR_PASSWORD_DOESNT_MATCH");
	        cacheData.put("passwordMismatchFlag", "true");
	      }
	      // isExAuth is dereferenced here, so a null value throws NullPointerException. A null
	      // value only reaches this point when the earlier checks passed. The policy check runs
	      // even when the two passwords differ.
	      if(isExAuth.equalsIgnoreCase("false"))
			{
				try
				{
					// Any operation other than "edit" is checked as a new user (1).
					int newuser=1;
					if(operation.equals("edit"))
						newuser=0;
					AdminUtil.verifyPassword(bajaContext, userName, password, passwordProfile, newuser);}
				catch (SQLException e)
				 
				{
				  if (errMsg.length() > 0)
				    errMsg += "\n";
				  // The error codes 20001 to 20003 each map to their own message plus the general
				  // password rule. Any other code gets the generic invalid-password message.
				  int code = e.getErrorCode();
				  if (code == 20001)
				  {
				    errMsg += (MessageFormat.format(rb.getString("ERROR_PASSWORD_INVALID_20001"),
				      new Object[]{}));
				    errMsg += rb.getString("VALID_PASSWORD_RULE");
				  }
				  else if (code == 20002)
				  {
				    errMsg += (MessageFormat.format(rb.getString("ERROR_PASSWORD_INVALID_20002"),
				      new Object[]{}));
				    errMsg += rb.getString("VALID_PASSWORD_RULE");
				  }
				  else if (code == 20003)
				  {
				    errMsg += (MessageFormat.format(rb.getString("ERROR_PASSWORD_INVALID_20003"),
				      new Object[]{}));
				    errMsg += rb.getString("VALID_PASSWORD_RULE");
				  }
				  else 
				    errMsg += (MessageFormat.format(rb.getString("ERROR_PASSWORD_INVALID"),
				      new Object[]{}));
				}
	        }											
        } 
	  }
    }
    return errMsg;
  }
}
