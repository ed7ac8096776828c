package oracle.sysman.eml.admin.rep;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.UIEventResult;
import oracle.cabo.servlet.util.RedirectUtils;
import oracle.cabo.ui.data.MessageData;
import oracle.security.jps.internal.api.util.JpsPrincipalUtil;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.sec.auth.OSSOLogin;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.util.cabo.PageUtil;

import org.apache.log4j.Category;

public class UserData implements Constants, RepConstants
{
  private final static Category m_log     = Category.getInstance(UserData.class);
  private static String         cacheStr  = "user_cache";
  
  @SuppressWarnings("unchecked")
  public static EventResult doGoTo(BajaContext context,
                                   Page page,
                                   PageEvent event)
    throws Throwable
  {
    Page newpage           = page;
    String userName        = "";
    String oldUserName     = "";
    String password        = "";
    String passwordVerify  = "";
    String email           = "";
    String isSuper         =  "";
    String user_desc      = "";
    String passwordProfile = "";
    String preventChangePassword = "";
    String setExpired = "";
    String department      = "";
    String tenantName      = EMSecurityContext.getSecurityContext().getUserTenant();
    String costCenter      = "";
    String lob             = "";
    String contact         = "";
    String location        = "";
    String mappedusername  = "";
    String pageName = page.getName();
    String value = event.getParameter("value");
    String source = event.getParameter("source");
    String size = event.getParameter("size");
    
    Hashtable cacheData = UserData.getCachedObject(context);
    String operation = (String)cacheData.get("operation");
    String authType = (String)cacheData.get("authType");
    String isExAuth  = (String)cacheData.get("isExAuth");
    AdministratorBean adminBean = null;
    if (m_log.isDebugEnabled())
      m_log.debug("operation=" + operation + ", value=" + value + ", isExAuth=" + isExAuth + ", authType=" + authType);
    
    if (pageName != null && pageName.equals("admin/rep/selectUser"))
    {
      String selExternAuth = event.getParameter("externAuthGroup");
      // Only the selectUser page decides the auth type. A value of "1" picks the configured
      // external mechanism; anything else means repository users.
      if (selExternAuth != null && selExternAuth.equals("1"))
      {
        isExAuth = "true";
        String externAuth = OSSOLogin.getExternalAuthType();
        if (externAuth.equals("SSO"))
          authType = "sso";
        else if (externAuth.equals("EnterpriseUser"))
          authType ="euser";
        else
          authType = "ex_idstore";
      }
      else
      {
        isExAuth = "false";
        authType = "oms";
      }
      if (m_log.isDebugEnabled())
        m_log.debug("selExternAuth=" + selExternAuth + ", authType=" + authType);
    }

    if (authType == null)
      authType = (String)cacheData.get("authType");
    if (isExAuth == null)
      isExAuth = (String)cacheData.get("isExAuth");
    
    HttpServletRequest request = context.getServletRequest();
    HttpSession session = request.getSession();
    String errMsg = "";
    String thisUser = LoginUtil.getUserName(session);
    ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), request);

    // A request without a value has no navigation target, so it returns to the properties page as
    // a failure.
    if (value == null)
    {
      newpage = RedirectUtils.getRedirectPage(context, 
                                               new Page("admin/rep/editUser"));
      cacheData.put("errMsg", rb.getString("ERROR_NO_OPERATION"));
      UserData.setCachedObject(context, cacheData);
      newpage.setProperty("updateResult", "updateFailed");
      return new EventResult(newpage);
    }
    if (m_log.isInfoEnabled())
    {
      m_log.info("pageName=" + pageName + " value=" + value + " operation=" + operation);
    }

    // If the navigation tree was clicked then don't save the data
    // and fall through
    if (source != null && source.equals("adminNav"))
    {
    }
    else
    {
      if (m_log.isInfoEnabled())
        m_log.info("source=" + source);

      // An error while saving target privileges swaps the local page to rolePrivsSystem. That page
      // then goes to checkPage and the later comparisons.
      if (pageName.equals("admin/rep/editUserTargetPrivs"))
      {
        errMsg = errMsg + setData(context, page, event);
        if (errMsg != null && errMsg.length() > 0)
        {
          page = new Page("admin/rep/rolePrivsSystem");
          cacheData.put("errMsg", errMsg);
          UserData.setCachedObject(context, cacheData);
          page.setProperty("updateResult", "updateFailed");
        }
        else
          page.setProperty("privTableValue", value);
      }
      else
      {
        if (source != null)
        {
          if (source.equals("roleRoleTable"))
            page.setProperty("roleTableValue", value);
          else if (source.equals("roleAdminTargetPrivsTable"))
            page.setProperty("privTableValue", value);
          else if (source.equals("jobTable"))
          {
            page.setProperty("privTableValue", value);


            // handle selected indexes
            Vector selectedVector = new Vector();
            String[] indexA       = new String[0];

            // get the parameters from the event
            Enumeration paramNames = event.getParameterNames();

            while (paramNames.hasMoreElements())
            {
              String parm = (String)paramNames.nextElement();
              String val  = event.getParameter(parm);

              // Selected rows of the job table arrive as parameters named with this prefix, one
              // per row, in unspecified order.
              if (parm.startsWith("jobTable:selected"))
              {
                if (m_log.isInfoEnabled())
                  m_log.info("Adding selected index " + val);

                // if the parameter starts with select, add to vector
                selectedVector.addElement(val);
              }
            }

            // if we have any selected indexes, copy from vector to array
            if (selectedVector.size() > 0)
            {
              indexA = new String[selectedVector.size()];
              selectedVector.copyInto(indexA);
            }

            // if we have any selected indexes put in cache
            if (indexA.length > 0)
            {
              cacheData.put("jobIndex", indexA);
              UserData.setCachedObject(context, cacheData);
              // The cache is reread so that later puts act on the stored copy.
              cacheData = UserData.getCachedObject(context);
            }
          }
          else
            page.setProperty("value", value);
        }

        if (size != null && size.length() > 0)
          page.setProperty("size", size);
        // Table events such as paging or sorting only rerender the page and never reach the wizard
        // navigation below.
        if (source != null && source.length() > 0)
          return doNull(context, page, event);
      }
    }

    // check for missing operation
    if (operation == null)
    {
      newpage = new Page("admin/rep/editUser");
      cacheData.put("errMsg", rb.getString("ERROR_NO_OPERATION"));
      newpage.setProperty("updateResult", "updateFailed");
      UserData.setCachedObject(context, cacheData);
      return doNull(context, newpage, event);
    }
    
    // Merge errors from init.
    String tmpErrMsg = init(context, page);
    if (!tmpErrMsg.equals(errMsg))
      errMsg = errMsg + tmpErrMsg;

    // External authentication with add or createLike uses a different wizard step sequence, so the
    // next page comes from a different lookup.
    if (OSSOLogin.isExternAuthEnabled() && (operation.equals("add") || operation.equals("createLike")))
      newpage = UserData.getDoGoToNewPageEx(context, value, cacheData);
    else 
      newpage = UserData.getDoGoToNewPage(context, value, cacheData);
    
    // The bean must already be in the cache by this point (getDoGoToNewPage or init is expected to
    // have placed it). Later steps dereference it without a null check.
    adminBean = (AdministratorBean)cacheData.get("adminBean");

    // verify that the page can be exited
    Page verifyPage = checkPage(context, page, event);

    // if the verify page returned is not the same as the current page,
    // then don't allow them to navigate forward
    if (verifyPage.equals(page))
    {
      if (operation.equals("createLike"))
        oldUserName = (String)cacheData.get("oldUser");

      // save data if on the properties user page
      if (pageName.equals("admin/rep/editUser"))
      {
        // Do verification
        if (operation.equals("edit"))
        {
          userName = (String)cacheData.get("userName");
          mappedusername = (String)cacheData.get("mappedusername");
        }
        else
          userName = event.getParameter("userName");

        // Translate hash name
        userName = PrivDataHandler.resolveHashtoUserName(request, cacheStr, userName);
        adminBean.setUserName(userName);

        password = event.getParameter("userPassword");
        passwordVerify = event.getParameter("verifyPassword");
        if(!isSelfEdit(userName, thisUser))
        {
          user_desc = event.getParameter("userDescription");
          if(user_desc==null)
            user_desc = "";
  
          passwordProfile = event.getParameter("passwordProfile");
          if (passwordProfile == null)
            passwordProfile = "DEFAULT";
  
          department = event.getParameter("department");
          if (department == null)
            department = "";
  
          costCenter = event.getParameter("costCenter");
          if (costCenter == null)
            costCenter = "";
  
          lob = event.getParameter("lineOfBusiness");
          if (lob == null)
            lob = "";
        }

        if (password == null)
          password = "";
        if (passwordVerify == null)
          passwordVerify = "";
        email = event.getParameter("emailAddress");
        if (email == null)
          email = "";
        contact = event.getParameter("contact");
        if (contact == null)
          contact = "";
        location = event.getParameter("location");
        if (location == null)
          location = "";

        String userTenant = event.getParameter("userTenant");
        if (userTenant == null)
          userTenant = (String)cacheData.get("userTenantKey");

        String previousUserTenant = (String)cacheData.get("userTenantKey");

        // When the tenant changes, the cached role lists belong to the old tenant, so they are
        // dropped and rebuilt for the new one. This dereferences the cached "userTenantKey", so it
        // must already be in the cache when the properties page is submitted.
        if (!previousUserTenant.equals(userTenant))
        {
          cacheData.remove("availRole");
          cacheData.remove("roles");
        }
        
        if(!operation.equals("edit"))
        {
        	mappedusername = event.getParameter("mappedusername");
        	if(mappedusername==null)
        		mappedusername = "";
        }
        
        ServletContext servletContext = (ServletContext)context.getService(ServletContext.class, null);
        boolean bIsEmbeddedDB = EMServletUtil.isEmbeddedDBConsoleMode(servletContext);
        // In embedded DB console mode the user is always super, and the self-managed and expired
        // options are forced off.
        isSuper = bIsEmbeddedDB ? "true" : event.getParameter("isSuper");
        if (isSuper == null || isSuper.length() < 1)
          isSuper = "false";

        // Self edits and special administrators are forced to super administrator and sent to the
        // summary page. This keeps a user from removing their own super status and keeps special
        // accounts from losing it.
        if (!isSelfEdit(userName, thisUser) && !getSpecialAdministrators(context, page).contains(userName))
        {
          if ("true".equals(isSuper))
            newpage = new Page("admin/rep/editUserObjectPrivs");
        }
        else  // you can't change yourself to not be a super user
        {
          isSuper = "true";
          newpage = new Page("admin/rep/editUserSummary");
        }
        adminBean.setSuperAdministrator(new Boolean(isSuper));

        preventChangePassword = bIsEmbeddedDB ? "false" : event.getParameter("selfManaged");
        if (preventChangePassword == null || preventChangePassword.length() < 1)
          preventChangePassword = "false";

        // A super administrator may not be prevented from changing their own password. The error
        // is appended, so several problems are reported together.
        if (preventChangePassword.equals("true") && isSuper.equals("true"))
        {
          errMsg = errMsg + rb.getString("SUPER_MUST_HAVE_SELF_MANAGED");
        }
        
        setExpired = bIsEmbeddedDB ? "false" : event.getParameter("expired");
        if (setExpired == null || setExpired.length() < 1)
         setExpired = "false";

        // An expired password that the user cannot change would lock the account out, so both
        // flags set together are rejected.
        if (preventChangePassword.equals("true") && setExpired.equals("true"))
        {
          errMsg = errMsg + rb.getString("EXPIRE_AND_PREVENT_BOTH_SET");
        }

        if (m_log.isInfoEnabled())
          m_log.info("Superuser=" + isSuper);

        // On the first step of an externally authenticated add or createLike, no local password
        // exists, so password and user checks are skipped entirely.
        if (OSSOLogin.isExternAuthEnabled() && (operation.equals("add") || operation.equals("createLike")) && value.equals("1"))
        {}
        else
        {
          // make sure non dummy password was typed before overwriting password
          password = AdminUtil.removeSplats(password);
          passwordVerify = AdminUtil.removeSplats(passwordVerify);

          if ((password != null) && (passwordVerify != null) &&
              (password.trim().length() > 0) && (passwordVerify.trim().length() > 0))
          {
            String[] userPasswords = new String[2];
            userPasswords[0] = password;
            userPasswords[1] = passwordVerify;
            cacheData.put("userPassword", userPasswords);
          }

          String[] userPasswordsTmp = (String[])cacheData.get("userPassword");
          if (userPasswordsTmp == null || userPasswordsTmp.length < 2)
            userPasswordsTmp = new String[]{"", ""};
          String userPasswordTmp = userPasswordsTmp[0];
          String verifyPasswordTmp = userPasswordsTmp[1];

          // Fall back to the passwords cached by an earlier visit only when both fields are now
          // blank. A user going back and forth through the wizard then does not lose a password
          // already entered.
          if ((userPasswordTmp != null) && (verifyPasswordTmp != null) &&
            (userPasswordTmp.trim().length() > 0) && (verifyPasswordTmp.trim().length() > 0) &&
            (password.trim().length() == 0) && (passwordVerify.trim().length() == 0))
          {
            password = userPasswordTmp;
            passwordVerify = verifyPasswordTmp;
          }

          errMsg = errMsg + verifyUser(userName, operation, password, passwordVerify, 
        		  passwordProfile, context, isExAuth);
          
          boolean isusermappingenabled=ConfigManager.getInstance().getBooleanProperty("oracle.sysman.core.security.auth.enable_username_mapping",false);
          // For SSO, the account must exist in the identity store. With username mapping on, the
          // mapped name is checked instead, and an empty mapped name is reported as not found
          // under the user name.
          if (OSSOLogin.isExternAuthEnabled() && authType.equals("sso")) {
        	  if(!isusermappingenabled){
        		  try {
    	        		JpsPrincipalUtil.getEnterpriseUserPrincipal(userName);
    	        	}catch (Exception e) {
    	        		errMsg = errMsg + MessageFormat.format(rb.getString("USER_NOT_FOUND_LDAP"), userName);
    	        	}
        	  }
        	  else
        	  {
        		 if(mappedusername!=null&&!mappedusername.equals(""))
        		 {
        			 try {
        				 JpsPrincipalUtil.getEnterpriseUserPrincipal(mappedusername);
        			 	}catch (Exception e) {
        			 		errMsg = errMsg + MessageFormat.format(rb.getString("USER_NOT_FOUND_LDAP"), mappedusername);
        			 		}
        		 }else
        		{errMsg = errMsg + MessageFormat.format(rb.getString("USER_NOT_FOUND_LDAP"), userName);}
        	  }        	
        	
        	}
          // A mapped name given while creating a user must pass principal validation. The max
          // length is filled into the message as text.
          if((operation.equals("add") || operation.equals("createLike")) && (mappedusername!=null && mappedusername.length()>0)) {
        	  try {
                  AdminUtil.verifyPrinciple(mappedusername, AdminUtil.PrincipleType.USER, true);
              } catch (InvalidPrincipalException e) {
                  InvalidPrincipalException.ErrorCode errorCode = e.getErrorCode();
                  errMsg = errMsg + MessageFormat.format(rb.getString(errorCode.toString()), 
                		  userName,new Integer(AdminUtil.PrincipleType.USER.getMaxLength(true)).toString());
              }
          }
        }

        // if there was an error, do not allow the user to continue
        if (errMsg != null && errMsg.length() > 0)
        {
          newpage = page;
          m_log.warn("errMsg=" + errMsg);
          newpage.setProperty("updateResult", "updateFailed");
          cacheData.put("errMsg", errMsg);

          // Clear passwords
          String flag = (String)cacheData.get("passwordMismatchFlag");
          // When verifyUser marked a mismatch, both password fields are cleared so the bad pair is
          // not cached and shown again.
          if ("true".equals(flag))
          {
            password = "";
            passwordVerify = "";
          }
        }
        else if (errMsg == null || errMsg.length() == 0)
          newpage.setProperty("updateResult", "updateSucceeded");

        String[] userPasswords = new String[2];
        userPasswords[0] = password;
        userPasswords[1] = passwordVerify;

        adminBean.setPassword(password);
        adminBean.setConfirmPassword(passwordVerify);
        adminBean.setEmailAddress(email);

        cacheData.put("userPassword", userPasswords);
        cacheData.put("emailAddress", email);
        cacheData.put("isSuper", isSuper);
        cacheData.put("passwordProfile", passwordProfile);
        cacheData.put("selfManaged", preventChangePassword);
        cacheData.put("expired",setExpired);
        cacheData.put("userDescription",user_desc);
        cacheData.put("department", department);
        cacheData.put("costCenter", costCenter);
        cacheData.put("lineOfBusiness", lob);
        cacheData.put("contact", contact);
        cacheData.put("location", location);
        cacheData.put("userTenantKey", userTenant);
        cacheData.put("mappedusername", mappedusername);
        UserData.setCachedObject(context, cacheData);
      }
      else
      {
        userName = (String)cacheData.get("userName");
        if (isSelfEdit(userName, thisUser) || getSpecialAdministrators(context, page).contains(userName))
          newpage = new Page("admin/rep/editUser");

        email = (String)cacheData.get("emailAddress");

        boolean externAuth = OSSOLogin.isExternAuthEnabled();
        if (pageName.equals("admin/rep/editUserChoice"))
        {
          // Each page's step numbers differ, and external authentication inserts extra steps. Data
          // is saved only for the values that move away from that page, e.g. on editUserChoice, 1
          // and 3 always, and 2 and 4 only with external auth.
          if (value.equals("1") || value.equals("3")
              || (externAuth && (value.equals("4") || value.equals("2"))))
            errMsg = errMsg + setData(context, page, event);
        }
        else if (pageName.equals("admin/rep/editUserTargets"))
        {
          if (value.equals("2") || value.equals("4")
             || (externAuth && (value.equals("5") || value.equals("3"))))
            errMsg = errMsg + setData(context, page, event);
        }
        else if (pageName.equals("admin/rep/editUserTargetPrivs"))
        {
          if (value.equals("2") || value.equals("4")
              || (externAuth && (value.equals("5") || value.equals("3"))))
            errMsg = errMsg + setData(context, page, event);
        }
        else if (pageName.equals("admin/rep/selectUser"))
        {
          if (m_log.isDebugEnabled())
            m_log.debug("Admin sso user select page");
        }
        else
        {
          if (m_log.isInfoEnabled())
            m_log.info("From summary page");
        }
      }

      // Leaving the choice page by any route but value "1" skips target privileges when the tenant
      // has no target security class, going straight to object privileges.
      if (pageName.equals("admin/rep/editUserChoice") &&
        !"1".equals(value))
      {
        tenantName = (String)cacheData.get("userTenantKey");
        if (!isTargetSecClassApplicable(tenantName))
          newpage = new Page("admin/rep/editUserObjectPrivs");
      }
      /* Validate that TENANT_ADMINISTRATOR role must be present in the roles assigned to tenant owner */
      if (!"add".equals(operation) && !"createLike".equals(operation) &&
               pageName.equals("admin/rep/editUserChoice"))
      {
        // The unboxing throws if "isTenantOwner" is missing, so edit flows must cache it before
        // reaching the choice page. The "roles" array must also be present, with the role name in
        // column 0.
        boolean isTenantOwner = (Boolean)cacheData.get("isTenantOwner");
        if (isTenantOwner)
        {
          String[][] roles = (String[][])cacheData.get("roles");
          boolean adminRoleFound = false;
          for (String[] selectedRole : roles)
          {
            if ("TENANT_ADMINISTRATOR".equals(selectedRole[0]))
            {
              adminRoleFound = true;
              break;
            }
          }
          if (!adminRoleFound)
          {
            String errorMessage = rb.getString("ERROR_TENANT_ADMIN_ROLE");
            newpage = new Page("admin/rep/editUserChoice");
            cacheData.put("errMsg", errorMessage);
            UserData.setCachedObject(context, cacheData);
            newpage.setProperty("updateResult", "updateFailed");
          }
        }
      }
      // if there was an error, do not allow the user to continue
      if (errMsg != null && errMsg.length() > 0)
      {
        newpage = new Page("admin/rep/editUser");
        cacheData.put("errMsg", errMsg);
        UserData.setCachedObject(context, cacheData);
        newpage.setProperty("updateResult", "updateFailed");
      }
      else
        newpage.setProperty("updateResult", "updateSucceeded");

      cacheData.put("userName", userName);
      if (operation.equals("createLike"))
        cacheData.put("oldUser", oldUserName);
    }
    else // verifyPage NOT equals page
      newpage = verifyPage;

    // check to clear cache out
    if ("adminNav".equals(source) &&
        "admin/rep/editUserTargetPrivs".equals(pageName))
    {
      cacheData.remove("selectedTargets");
      cacheData.remove("targetPrivGotoVal");
    }

    // Every chosen target must keep at least one direct or aggregate privilege. All offenders are
    // listed together, e.g. "db1, host2".
    if (pageName.equals("admin/rep/editUserTargetPrivs"))
    {
      Vector targetPrivs = adminBean.getTargetPrivileges();
      if (targetPrivs != null)
      {
        String tmpMsg = "";
        for (int i = 0; i < targetPrivs.size(); i++)
        {
          TargetPrivileges targets = (TargetPrivileges)targetPrivs.elementAt(i);
          String targetName = targets.getTargetName();
          ArrayList targetPrivileges = targets.getTargetPrivileges();
          ArrayList aggTargetPrivileges = targets.getAggTargetPrivileges();
          if ((targetPrivileges == null || targetPrivileges.size() < 1)
              && (aggTargetPrivileges == null || aggTargetPrivileges.size() < 1))
          {
            if (tmpMsg.equals(""))
              tmpMsg+= targetName;
            else
              tmpMsg+= (", " + targetName);
          }
        }
        if (!tmpMsg.equals(""))
          errMsg += MessageFormat.format(rb.getString("ERROR_EMPTY_PRIVILEGES"), tmpMsg);

      }

      // if there was an error, do not allow the user to continue
      if (errMsg != null && errMsg.length() > 0)
      {
        newpage = page;
        m_log.warn("errMsg=" + errMsg);
        newpage.setProperty("updateResult", "updateFailed");
        cacheData.put("errMsg", errMsg);
      }
    }

    // The auth state and mapping flag are written back on every pass, so later requests read the
    // values settled here.
    cacheData.put("operation", operation);
    cacheData.put("isExAuth", isExAuth);
    cacheData.put("authType", authType);
    cacheData.put("oracle.sysman.core.security.auth.enable_username_mapping",
    		ConfigManager.getInstance().getBooleanProperty("oracle.sysman.core.security.auth.enable_username_mapping",false).toString());
    UserData.setCachedObject(context, cacheData);
    if (m_log.isInfoEnabled())
      m_log.info("newpage=" + newpage.getName());
    return doNull(context, newpage, event);
  }


  /**
   * Stores the department and line of business picked from the entity selectors. Missing values
   * are stored as empty strings.
   */
  public static EventResult entityChange(BajaContext context,
                                         Page page,
                                         PageEvent event)
    throws Throwable
  {
    String department   = event.getParameter("departmentEntity");
    String lob          = event.getParameter("lobEntity");

    if(department==null)
      department = "";
    if(lob==null)
      lob = "";

    Hashtable cacheData = UserData.getCachedObject(context);

    cacheData.put("department", department);
    cacheData.put("lineOfBusiness", lob);

    return doNull(context, page, event);
  }

  /**
   * Starting the page clears the whole user cache but keeps the user name list, which was read
   * before the reset.
   */
  public static EventResult doLoad(BajaContext context,
                                   Page page,
                                   PageEvent event)
    throws Throwable
  {
    if (m_log.isInfoEnabled())
      m_log.info("entry");

    EventResult result     = null;
    String[]    params     = null;
    Hashtable   cacheData  = UserData.getCachedObject(context);
    HashMap     userNameMap = (HashMap)cacheData.get("userNameList");

    HttpServletRequest request = context.getServletRequest();
    HttpSession session = request.getSession();
    CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(
                                                context,
                                                "oracle.sysman.emSDK.svc.cache.CacheManager");

    // reset to empty cache
    cacheMgr.resetCachedObject(session, cacheStr);
    cacheData = UserData.getCachedObject(context);
    if (userNameMap != null)
      cacheData.put("userNameList", userNameMap);

    params = new String[] {"userName", "operation"};

    MessageData msgData = new MessageData();
    boolean error = PageUtil.checkParams(page, params, msgData);
    if (error == true)
    {
      // Got an error in validation - create an error page
      m_log.error("Error occured in edit user page property validation ");
      Page errorPage = new Page("error");
      UIEventResult errResult = new UIEventResult(errorPage);
      errResult.setDataProvider(msgData.toDataProvider());
      result = errResult;
    }
    else
    {
      // Decode the properties
      PageUtil.decodePageProperties(page);
      result = doNull(context, page, event);

      // Mark the cached data as belonging to the current session
      if (cacheData != null)
      {
        // Marks the fresh cache as belonging to this session, and only when the required userName
        // and operation properties were present.
        cacheData.put("inSession", "true");
        UserData.setCachedObject(context, cacheData);
      }
    }

    return result;
  }
}
