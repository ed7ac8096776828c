package oracle.sysman.eml.admin.rep;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.util.RedirectUtils;
import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.core.sec.authz.opss.OPSSPolicyStoreUtil;
import oracle.sysman.core.sec.authz.ui.SecureResourceGrants;
import oracle.sysman.core.sec.authz.ui.SecureResourcePermission;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Page handler that saves a role (create, create-like or edit) from wizard state held in the
 * session cache under cacheStr, then redirects to the role list or back to the wizard with an
 * error.
 */
public class RolePrivsData 
	implements Constants, RepConstants
{
  private static final Category m_log = Category.getInstance(RolePrivsData.class);

  private static String cacheStr = "role_cache";

  //--------------- doFinish ---------------//

  public static EventResult doFinish(BajaContext context,
                                     Page page,
                                     PageEvent event)
    throws Throwable
  {
    int                   i = 0, j = 0;
    if (m_log.isInfoEnabled()) m_log.info("entry");

    // Navigate to next page on success
    Page                  newPage = null;
    Hashtable             cacheData = getCachedObject(context);

    // A "done" marker means this role was already saved in this cache cycle; a repeated finish
    // event redirects instead of calling the database procedure a second time.
    String                done = (String) cacheData.get("done");
    if (done != null) {
      newPage = RedirectUtils.getRedirectPage(context, new Page("admin/rep/rolePrivsAdmin"));
      return new EventResult(newPage);
    }

    OracleCallableStatement stmt = null;
    boolean               finished = false;
    Connection            conn = null;
    String                roleName         = "";
    String                description     = "";
    String                operation = "";
    String                thisGuid = "";
    String                jobName = "";
    String                jobType = "";

    boolean               opssretval       = true;

    HttpServletRequest    request = context.getServletRequest();
    HttpSession           session = request.getSession();
    RolesBean             rolesBean = (RolesBean )cacheData.get("rolesBean");
    ResourceBundle        rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), request);

    String                userPrivs[]      = (String[]) (String [])cacheData.get("userPrivs");

    java.text.Collator coll = java.text.Collator.getInstance(Locale.getDefault());
    coll.getCollationKey("");
    Object[]              thisPriv         = null;
    Object[]              rolesOArray      = new Object[0];
    Object[]              usersOArray      = new Object[0];
    Vector                privsVector      = new Vector();
    Vector                resourceUpdateMap = new Vector();

    ConnectionService     connSrc = (ConnectionService)
                                    ServiceUtil.getService(context, ConnectionService.class.getName());

    // See if the commit can succeed
    newPage = checkPage(context, page, event);
    // checkPage returns the same page object only when validation passed; any other page is shown
    // as is through doNull at the end.
    if (newPage.equals(page)) {   // checkPage was OK

      if (m_log.isInfoEnabled()) m_log.info("checkpage ok");

      operation = PageUtil.getDecodedProperty(page, "operation");
      PrivData.getColumnSize(context, cacheData);

      String[][] roles = (String[][]) (String [][])cacheData.get("roles");
      if ( roles == null )
      {
        if (m_log.isInfoEnabled()) m_log.info("No roles defined");
        // An empty two-column array keeps the later roles[i][0] loop valid when no roles were
        // chosen, so an empty role list is sent.
        roles = new String[0][2];
      }
      if (m_log.isInfoEnabled()) m_log.info("roles length = " + roles.length);
      
      Vector sysPrivs = rolesBean.getSystemPrivileges();
      if (sysPrivs == null)
      {
          sysPrivs = new Vector();
      }
      Vector targetPrivs = rolesBean.getTargetPrivileges();
      if (targetPrivs == null)
      {
          targetPrivs = new Vector();
      }

      GenDataObjectList jobPrivs = (GenDataObjectList) cacheData.get("selected_job_privs");

      roleName = PageUtil.getDecodedProperty(page, "roleName");

      // The name is trimmed before validation and before it is bound, so surrounding spaces never
      // reach the role name.
      roleName = roleName.trim();

      PageUtil.getDecodedProperty(page, "updateResult");
      String errMsg = (String)cacheData.get("errMsg");
      if (errMsg == null)
          errMsg = "";
      
      String [][] selectedUsers = (String [][])cacheData.get("selected_users");
      if ( selectedUsers == null )
      {
        selectedUsers = new String[0][2];
      }
  
     String isPrivateRoleString = (String) cacheData.get("isPrivateRoleBoolean");
     // Only the exact string "true" marks a private role; null or any other value counts as not
     // private.
     boolean isPrivateRole = "true".equals(isPrivateRoleString);

     description     = (String )cacheData.get("roleDescription");
        if (description == null)
            description = "";
        else
            description=AdminUtil.oracleizeText(description);

        String isExternalRole = (String) cacheData.get("isExtRole");
        // A missing or empty flag is treated as "false", so the later equals("true") checks never
        // meet null.
        if ( isExternalRole == null || isExternalRole.equals("") ) isExternalRole = "false";
        
        // if creating a new role make sure name is acceptable
        if(!operation.equals("edit"))
        {
            try 
            {
                AdminUtil.verifyPrinciple(roleName,AdminUtil.PrincipleType.ROLE,true);
            }
            catch (InvalidPrincipalException e) 
            {
                InvalidPrincipalException.ErrorCode errorCode = e.getErrorCode();
                // The message gets the role name and the maximum name length, so rb entries keyed
                // by the error code must take two arguments.
                errMsg = errMsg
                            + MessageFormat.format(rb.getString(errorCode.toString()), 
                                                   roleName, new Integer(AdminUtil.PrincipleType.ROLE.getMaxLength(true)).toString());
            }
        }
        // Any earlier message, including one left in the cache from a previous failed attempt,
        // skips the database call entirely.
        if ( errMsg == null || errMsg.length() < 1 ) {

          try {

          conn    = connSrc.getConnection(context.getServletRequest());

          if ( conn == null ) {
            m_log.error("Connection is null");
            errMsg = errMsg + rb.getString("NULL_CONNECTION");
          }
          else {
            // Save role
            final boolean isRoleUpdateAction = operation.equals("edit");
            
              // Edit and create take different parameter counts (6 vs 10); the bindings below must
              // match the chosen call.
              if (operation.equals("edit"))
              stmt = (OracleCallableStatement)conn.prepareCall(
									"begin mgmt_user.modify_role(?,?,?,?,?,?); end; ");
              else
         stmt = (OracleCallableStatement)conn.prepareCall(
									"begin mgmt_user.create_role(?,?,?,?,?,?,?,?,?,?); end; ");
    
              // System privileges 
              for ( int ii = 0; ii < sysPrivs.size(); ii++ ) 
              {
                String selSystemPriv = (String) sysPrivs.elementAt(ii);
                if ( selSystemPriv != null  )
                {
                    if (selSystemPriv.length() > 0) {
                        // Each row is sized for MGMT_USER_PRIVILEGES (9 fields); unset slots stay
                        // null. Field 1 is 0 for system, object and class rows, 1 for target rows,
                        // and field 8 tells which target scope the row is for.
                        thisPriv = new Object[9];
                        thisPriv[0] = selSystemPriv;
                        thisPriv[1] = new Integer(0);
                        thisPriv[2] = NULL_GUID;
                        thisPriv[3] = null;
                        thisPriv[4] = null;
                        thisPriv[5] = new Integer(0);
                        privsVector.addElement(thisPriv);
                    }
                }
              }

              //Target Privileges - this will have both the target and associated privileges
              for ( i = 0; i < targetPrivs.size(); i++ )
              {
                  TargetPrivileges targets = (TargetPrivileges)targetPrivs.elementAt(i);
                  String targetName = targets.getTargetName();
                  String targetType = targets.getTargetType();
                  String targetGuid = targets.getTargetGuid();

                  ArrayList targetPrivileges = targets.getTargetPrivileges();
                  ArrayList aggTargetPrivileges = targets.getAggTargetPrivileges();
                  ArrayList memberTargetPrivileges = targets.getMemberTargetPrivileges();
                  
                  if (targetPrivileges != null)
                  {
                      for (j=0;j<targetPrivileges.size();j++)
                      {
                          String selectedPriv = (String)targetPrivileges.get(j);
                          if (selectedPriv == null || "".equals(selectedPriv))
                          {
                              // An empty or null target privilege falls back to VIEW_TARGET, so a
                              // selected target always produces at least one grant row.
                              selectedPriv = "VIEW_TARGET";
                          }
                          
                          thisPriv = new Object[9];
                          thisPriv[0] = selectedPriv;
                          thisPriv[1] = new Integer(1);
                          if ( targetGuid == null )
                          {
                              thisPriv[2] = NULL_GUID;
                          }
                          else
                          {
                              thisPriv[2] = targetGuid;
                          }
                          thisPriv[3] = targetName;
                          thisPriv[4] = targetType;
                          thisPriv[5] = new Integer(0);
                          // DEFAULT, AGGREGATE and MEMBER rows share the same target and guid
                          // fields and differ only in this scope field.
                          thisPriv[8] = "DEFAULT";
                          privsVector.addElement(thisPriv);
                      }
                  }
                  if (aggTargetPrivileges != null)
                  {
                      for (j=0;j<aggTargetPrivileges.size();j++)
                      {
                          String selectedPriv = (String)aggTargetPrivileges.get(j);
                          if (selectedPriv == null || "".equals(selectedPriv))
                          {
                              selectedPriv = "VIEW_TARGET";
                          }
                          
                          thisPriv = new Object[9];
                          thisPriv[0] = selectedPriv;
                          thisPriv[1] = new Integer(1);
                          if ( targetGuid == null )
                          {
                              thisPriv[2] = NULL_GUID;
                          }
                          else
                          {
                              thisPriv[2] = targetGuid;
                          }
                          thisPriv[3] = targetName;
                          thisPriv[4] = targetType;
                          thisPriv[5] = new Integer(0);
                          thisPriv[8] = "AGGREGATE";
                          privsVector.addElement(thisPriv);
                      }
                  }

                  if (memberTargetPrivileges != null)
                  {
                      for (j=0;j<memberTargetPrivileges.size();j++)
                      {
                          String selectedPriv = (String)memberTargetPrivileges.get(j);
                          if (selectedPriv == null || "".equals(selectedPriv))
                          {
                              selectedPriv = "VIEW_TARGET";
                          }
                          
                          thisPriv = new Object[9];
                          thisPriv[0] = selectedPriv;
                          thisPriv[1] = new Integer(1);
                          if ( targetGuid == null )
                          {
                              thisPriv[2] = NULL_GUID;
                          }
                          else
                          {
                              thisPriv[2] = targetGuid;
                          }
                          thisPriv[3] = targetName;
                          thisPriv[4] = targetType;
                          thisPriv[5] = new Integer(0);
                          thisPriv[8] = "MEMBER";
                          privsVector.addElement(thisPriv);
                      }
                  }

                  // The group row is built here but never added to privsVector, so it has no
                  // effect on what is sent.
                  if (targets.isGroup() )
                  {
                      thisPriv = new Object[9];
                      thisPriv[0] = targets.getGroupPrivilege();
                      thisPriv[1] = new Integer(2);
                      thisPriv[2] = NULL_GUID;
                      thisPriv[3] = targetName;
                      thisPriv[4] = targetType;
                      thisPriv[5] = new Integer(0);
                  }
              }

              //Object Privileges
              HashMap objectPrivs = rolesBean.getResourcePrivileges();
              if ( objectPrivs != null && objectPrivs.size() > 0 )
              {
           
              Set keys = objectPrivs.keySet();
              Iterator it = keys.iterator();
              while (it.hasNext())
              {
                  // Sent as a string because the flag travels as the value half of a name/value
                  // pair for the resource map.
                  String hasVisitedFlag="false";
                  SecureResourceGrants secureResources = (SecureResourceGrants)objectPrivs.get(it.next());
                  if (secureResources.isVisited())
                  {
                      hasVisitedFlag="true";
                  }
                  Vector objectGrants = secureResources.getObjectData();
    
                    for ( i = 0; objectGrants != null && i < objectGrants.size(); i++ )
                    {
                        SecureResourcePermission permObject = (SecureResourcePermission)objectGrants.elementAt(i);
                        String objectName = permObject.getSecureResource().getObjectName();
                        String objectType = permObject.getSecureResource().getObjectType();
                        String objectGuid = permObject.getSecureResource().getObjectGuid();
    
                        ArrayList privileges = permObject.getObjectPrivileges();
                        
                        for (j=0;j<privileges.size();j++)
                        {
                            String selectedPriv = (String)privileges.get(j);
                            // Empty object privilege names are skipped, unlike target privileges,
                            // which default to VIEW_TARGET.
                            if ( selectedPriv != null && ! "".equals(selectedPriv) )
                            {
                                thisPriv = new Object[9];
                                if (m_log.isDebugEnabled()) 
                                    m_log.debug("Granting privilege " + selectedPriv  + 
                                                " on target " + objectName + " " + objectType +
                                                " to " + roleName);
                                thisPriv[0] = selectedPriv;
                                if ( objectGuid == null )
                                {
                                    thisPriv[2] = NULL_GUID;
                                }
                                else
                                {
                                    thisPriv[2] = objectGuid;
                                }
                                thisPriv[3] = objectName;
                                thisPriv[4] = objectType;
                                thisPriv[1] = new Integer(0);
                                thisPriv[5] = new Integer(0);
                                privsVector.addElement(thisPriv);       
                            }
                        }
                    }
                    
                    Vector classScopePrivs = secureResources.getClassPrivileges();

                    for ( j = 0; classScopePrivs != null && j < classScopePrivs.size(); j++ )
                    {
                        String privName = (String)classScopePrivs.elementAt(j);
                        if ( privName != null && privName.length() > 0 ) 
                        {
                            thisPriv = new Object[9];
                            thisPriv[0] = privName;
                            thisPriv[1] = new Integer(0);
                            thisPriv[2] = NULL_GUID;
                            thisPriv[3] = null;
                            thisPriv[4] = null;
                            thisPriv[5] = new Integer(0);
                            privsVector.addElement(thisPriv);
                        }
                    }
                    // One entry per security class, added even when it had no grants, so the edit
                    // call sees every class along with its visited flag.
                    resourceUpdateMap.add(new Object[] {secureResources.getSecurityClassName(),hasVisitedFlag});
                }

              }
              
    
              rolesOArray = new Object[roles.length];
            for (i = 0; i < rolesOArray.length; i++)
            {
                if (m_log.isInfoEnabled()) 
                    m_log.info("Adding role " + roles[i][0] + " to " + roleName);
                rolesOArray[i] = roles[i][0];
            }
    
              
              usersOArray = new Object[selectedUsers.length];
              ArrayList<String> l_selectedUserList = new ArrayList<String>();
              for (i = 0; i < usersOArray.length; i++)
              {
                  if (m_log.isInfoEnabled()) 
                      m_log.info("Adding user " + selectedUsers[i][0] + " to " + roleName);
                  l_selectedUserList.add(selectedUsers[i][0]);
              }
              // Users are split by whether they hold the role with admin option; the map is looked
              // up only for private roles, so for other roles everyone lands in the no-admin list.
              int selectedUserCount = l_selectedUserList.size();
              ArrayList<String> userWithAdminList = new ArrayList<String>();
              ArrayList<String> userNoWithAdminList = new ArrayList<String>();
              if(selectedUserCount > 0)
              {
                  HashMap<String,String> sUserName_WithAdminMap = new HashMap<String,String>();
                  if(isPrivateRole)
                  {
                      sUserName_WithAdminMap = getUserNwithAdminMap(roleName,l_selectedUserList);
                  }
                  String withAdminVal = null;
                  for(int adminIndex = 0; adminIndex < selectedUserCount;adminIndex++)
                  {
                      withAdminVal = sUserName_WithAdminMap.get(selectedUsers[adminIndex][0]);
                      // A user missing from the map is treated as not having admin option ("0").
                      withAdminVal = (withAdminVal == null) ? "0" : withAdminVal;
                      if("1".equals(withAdminVal))
                      {
                          userWithAdminList.add(selectedUsers[adminIndex][0]);
                      }
                      else
                      {
                          userNoWithAdminList.add(selectedUsers[adminIndex][0]);
                      }
                  }
                  // On edit, admin-option users are left out of the plain grant and granted
                  // separately after execute; on create, every selected user is passed in the one
                  // call.
                  if(isRoleUpdateAction)
                  {
                      usersOArray = userNoWithAdminList.toArray();
                  }
                  else
                  {
                      ArrayList<String> allUsers = new ArrayList<String>();
                      allUsers.addAll(userWithAdminList);
                      allUsers.addAll(userNoWithAdminList);
                      usersOArray = allUsers.toArray();
                  }
              }

            // Vector rows are copied into a 2-D array because the ARRAY constructor needs an
            // Object array matching the SQL collection type.
            Object[][] privsOArray = new Object[privsVector.size()][9];
            for (i = 0; i < privsOArray.length; i++)
            {
                privsOArray[i] = (Object[])privsVector.elementAt(i);
            }

            
            Object[][]            resourceMapOArray = new Object[resourceUpdateMap.size()][2];
              for (i =0;i<resourceMapOArray.length;i++)
              {
                  resourceMapOArray[i] = (Object [])resourceUpdateMap.elementAt(i);
              }
              
            // Make Array objects
            ArrayDescriptor resourceMapDesc = ArrayDescriptor.createDescriptor("SMP_EMD_NVPAIR_ARRAY", conn);
            // The resource map array is built for every operation but is bound only on edit.
            ARRAY resourceMapArray = new ARRAY (resourceMapDesc, conn, resourceMapOArray);
            
    
              ArrayDescriptor rolesDesc = ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY", conn);
              ARRAY rolesArray = new ARRAY (rolesDesc, conn, rolesOArray);
    
              ArrayDescriptor usersDesc = ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY", conn);
              ARRAY usersArray = new ARRAY (usersDesc, conn, usersOArray);
    
              ArrayDescriptor privsDesc = ArrayDescriptor.createDescriptor("MGMT_USER_PRIVILEGES", conn);
              ARRAY privsArray = new ARRAY (privsDesc, conn, privsOArray);

              // Finish statement parameters  
              stmt.clearParameters();
              stmt.setString(1, roleName);
              stmt.setString(2, description);
              stmt.setARRAY(3, rolesArray);
              stmt.setARRAY(4, privsArray);
              stmt.setARRAY(5, usersArray);
              // Parameters 6-10 exist only in the create call. Type 3 marks an external role and 1
              // an ordinary one; slot 10 carries the private flag as 1 or 0.
              if (operation.equals("add") || operation.equals("createLike")) {
              	  			// External roles are created with type 3
              	  			if ( isExternalRole.equals("true") ) stmt.setInt(6, 3);
              	  			else stmt.setInt(6, 1);
	              			stmt.setString(7,null);
	              			stmt.setString(8,null);
	              			stmt.setString(9,null);
	              			int flagValue = (isPrivateRole == true)?1:0;
	              			stmt.setInt(10, flagValue);
              	
              }

              // On edit, slot 6 of modify_role takes the resource map; resourceMapArray is always
              // non-null here, so only the operation decides.
              if( resourceMapArray != null && operation.equals("edit"))
              {
                  stmt.setARRAY(6, resourceMapArray);
              }
              
              stmt.execute();
              // This grant runs on the same connection before commit, so a rollback in finally
              // also undoes it.
              if(isPrivateRole && isRoleUpdateAction)
              {
                  // Users holding the private role with admin option get it granted separately
                  AdminUtil.grantRolesWithAdminOptions(conn, userWithAdminList, Arrays.asList(roleName));
              }
              // With OPSS enabled, a false result from syncing the policy store leaves finished
              // false, so the repository change is rolled back.
              if ( OPSSPolicyStoreUtil.isOPSSEnabled() ) {
                opssretval = processRoleinOpss(roleName, 
                                               description,
                                               operation,
                                               rolesOArray,
                                               usersOArray,
                                               privsOArray,
                                               (isExternalRole.equals("true")?true:false));
              }
              else {
                opssretval = true;
              }

              if ( opssretval ) finished = true;

          }

        }
        catch (SQLException e) {
          m_log.error(e.getMessage());
          errMsg = errMsg
                + MessageFormat.format(rb.getString("SQL_ERROR"), e.getMessage());
        }
        catch (Exception e) {
          m_log.error(e.getMessage(), e);
          errMsg = errMsg
            + MessageFormat.format(rb.getString("SYSTEM_ERROR"), e.getMessage());
        }
        finally {

          // Commit or rollback happens only if a statement was prepared; a null connection leaves
          // nothing to undo.
          if ( stmt != null ) {
              JDBCUtil.close(stmt);
              try {
                  if ( finished == true ) {         
                        conn.commit();
                  } else {
                      conn.rollback();
                      // A rollback caused only by the OPSS sync would otherwise carry no message
                      // and look like a success, so a generic error is added.
                      if ( opssretval == false ) {
                        errMsg = errMsg
                              + MessageFormat.format(rb.getString("SYSTEM_ERROR"), 
                                                     "An internal error occurred");
                      }
                  }
              }
              catch (SQLException e) {
                m_log.error(e.getMessage());
                errMsg = errMsg
                      + MessageFormat.format(rb.getString("SQL_ERROR"), e.getMessage());
              }
              catch (Exception e) {
                m_log.error(e.getMessage(), e);
                errMsg = errMsg
                  + MessageFormat.format(rb.getString("SYSTEM_ERROR"), e.getMessage());
              }
            }
          }

        
          } 

          
        newPage = RedirectUtils.getRedirectPage(context, new Page("admin/rep/rolePrivsAdmin"));
        if ( errMsg != null && errMsg.length() > 0 ) {
          newPage = new Page("admin/rep/rolePrivsSystem");
          newPage.setProperty("updateResult", "updateFailed");
          newPage.setProperty("operation", operation);
          newPage.setProperty("roleName", roleName);
          newPage.setProperty("roleDescription", description);

          if (operation.equals("createLike")) {
          	String oldRole = (String)cacheData.get("oldRole");
          	newPage.setProperty("oldRole", oldRole);
          }
          cacheData.remove("availRole");
          // Database codes 20205 and 20206 in the message drop the cached role or target
          // selections so the wizard reloads them instead of showing stale choices.
          if(errMsg.indexOf("20205") >= 0) {
            cacheData.remove("roles");
          }
          cacheData.remove("availTargets");
          if(errMsg.indexOf("20206") >= 0) {
            cacheData.remove("selected_target_privs");
          }

          // Removing "init" makes the wizard page rebuild its state from the cache on redisplay.
          cacheData.remove("init");
          cacheData.put("errMsg", errMsg);
          setCachedObject(context, cacheData);

          m_log.warn("errMsg=" + errMsg);
          return doNull(context, newPage, event);

         }
         else {

          CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(context, "oracle.sysman.emSDK.svc.cache.CacheManager");
	 	  // The whole wizard cache is reset on success; the fresh object fetched next holds only
	 	  // the done marker and the success message.
	 	  cacheMgr.resetCachedObject(session, cacheStr);

          newPage.setProperty("updateResult", "updateSucceeded");

          cacheData = getCachedObject(context);
          cacheData.put("done", "done");
          String sucMsg = null;
          if (operation.equals("edit")) {
            sucMsg = MessageFormat.format(rb.getString("EDIT_ROLE_SUCCESS_MSG"), roleName);
          }
          else {
            sucMsg = MessageFormat.format(rb.getString("CREATE_ROLE_SUCCESS_MSG"), roleName);
          }
          cacheData.put("sucMsg", sucMsg);
          setCachedObject(context, cacheData);  

          return new EventResult(newPage);
         }

     } // end if previous page check was ok
  
     // Reached only when checkPage sent back a different page; the user stays in the wizard to
     // correct input.
     return doNull(context, newPage, event);  // use can try again

  } // end doFinish


  
}
