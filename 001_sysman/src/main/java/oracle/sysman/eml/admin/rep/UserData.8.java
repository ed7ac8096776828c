package oracle.sysman.eml.admin.rep;
import java.text.MessageFormat;
import java.util.ArrayList;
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

public class UserData
		implements Constants, RepConstants
{
  private static final Category m_log = Category.getInstance(UserData.class);
  private static String cacheStr = "user_cache";

  /**
   * Completes the user edit flow: reads the submitted form values, stores them in the
   * cached user data, validates the result and picks the page to show next.
   */
  public static EventResult finish(BajaContext context, Page page, PageEvent event)
    throws Throwable
  {
    if(m_log.isInfoEnabled())
      m_log.info("entry");

    // The cached hashtable must already hold "operation" and "adminBean", because both are used
    // below without a null check.
    Hashtable cacheData = getCachedObject(context);
    String userName = (String) cacheData.get("userName");
    String operation = (String) cacheData.get("operation");
    String isExAuth = (String) cacheData.get("isExAuth");
    String passwordProfile = "";
    String userDesc = "";
    String preventChangePassword = "";
    String setExpired = "";
    String department = "";
    String costCenter = "";
    String lob = "";
    String contact = "";
    String location = "";
    String mappedusername = "" ;
    EMSecurityContext.getSecurityContext().getUserTenant();
    Page newpage = new Page("admin/rep/editUserSummary");
    String errMsg = "";
    HttpServletRequest request = context.getServletRequest();
    HttpSession session = request.getSession();
    String thisUser = LoginUtil.getUserName(session);
    AdministratorBean adminBean = (AdministratorBean) cacheData.get("adminBean");
    ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), request);
    if(isExAuth == null && isExAuth == null)
	isExAuth = (new Boolean(false)).toString();
    
    String pageName = page.getName();
    // Only a new user (add or createLike) on the edit page takes its name from the form; every
    // other path keeps the name already cached.
    if(pageName.equals("admin/rep/editUser") && (operation.equals("add") || operation.equals("createLike")))
    {
        userName = event.getParameter("userName");
    }
        else
         userName = (String) cacheData.get("userName");
    // The name may be a hash key held under "user_cache"; it is resolved here so the rest of the
    // method and the final cache write use the real name.
    userName = PrivDataHandler.resolveHashtoUserName(request,cacheStr,userName);
    PageUtil.decodePageProperties(page);
    CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(context, "oracle.sysman.emSDK.svc.cache.CacheManager");
    if(page.getName().equals("admin/rep/editUser"))
    {

		// format the password and email
	    String passwordVerify;
	    String password = event.getParameter("userPassword");
	    if(password == null || password.length() < 1)
	        password = "";
	    passwordVerify = event.getParameter("verifyPassword");
	    if(passwordVerify == null || passwordVerify.length() < 1)
	        passwordVerify = "";
	    String email = event.getParameter("emailAddress");
	    if(email == null || email.length() < 1)
	        email = "";
	    passwordProfile = event.getParameter("passwordProfile");
	    if(passwordProfile == null)
	    	passwordProfile = "DEFAULT";
	    userDesc = event.getParameter("userDescription");
	    if(userDesc == null)
	        userDesc = "";
	    department = event.getParameter("department");
	    if(department == null)
	    	department = "";
	    costCenter = event.getParameter("costCenter");
	    if(costCenter == null)
	    	costCenter = "";
	    lob = event.getParameter("lineOfBusiness");
	    if(lob == null)
	    	lob = "";
	    contact = event.getParameter("contact");
	    if(contact == null)
	    	contact = "";
	    location = event.getParameter("location");
	    if(location == null)
	    	location = "";
	    mappedusername = event.getParameter("mappedusername");
	    if(mappedusername == null)
	    	mappedusername = "";
	    // On edit the mapped user name comes from the cache, so any submitted value is ignored.
	    if(operation.equals("edit"))
	    	mappedusername = (String) cacheData.get("mappedusername");

    	String userTenant = event.getParameter("userTenant");

        /* If Embedded DB mode user Should be a supper administrator */
        ServletContext servletContext = (ServletContext) context.getService(javax.servlet.ServletContext.class, null);
        boolean bIsEmbeddedDB = EMServletUtil.isEmbeddedDBConsoleMode(servletContext);
    
        // In embedded DB console mode every user is a super administrator, whatever the form says.
        String isSuper = bIsEmbeddedDB?"true":event.getParameter("isSuper");
	    if(isSuper == null || isSuper.length() < 1)
	        isSuper = "false";
	    // When users edit themselves, their super flag stays what the security context reports, so
	    // the form cannot raise or drop their own privilege.
	    if(UserData.isSelfEdit(userName, thisUser))
	    	isSuper = (EMSecurityContext.getSecurityContext().isSuperUser()) ? "true" : "false";

        /* If Embedded DB mode user Should be a self managed user */
        preventChangePassword = bIsEmbeddedDB?"false":event.getParameter("selfManaged");
        if(preventChangePassword == null || preventChangePassword.length() < 1)
            preventChangePassword = "false";
        // if super check prevent change
        if(! OSSOLogin.isExternAuthEnabled() && preventChangePassword.equals("true") && isSuper.equals("true"))
            errMsg += rb.getString("SUPER_MUST_HAVE_SELF_MANAGED");
        setExpired = bIsEmbeddedDB?"false":event.getParameter("expired");
        if(setExpired == null || setExpired.length() < 1)
            setExpired = "false";
        //Can only have one or the other
        if(preventChangePassword.equals("true") && setExpired.equals("true"))
            errMsg += rb.getString("EXPIRE_AND_PREVENT_BOTH_SET");

	    // For add and createLike the splat placeholders are stripped before the empty check below,
	    // so a field showing only placeholders counts as empty.
	    if(!operation.equals("edit"))
	    {
		    password = AdminUtil.removeSplats(password);
		    passwordVerify = AdminUtil.removeSplats(passwordVerify);
	    }
    
	    // With no password typed, the pair cached on an earlier pass is reused, so moving between
	    // pages keeps what was entered. A missing or short cached array becomes two empty strings.
	    if(password == null || password.trim().length() < 1)
	    {
		String[] pwdFinish = (String[])(String[]) cacheData.get("userPassword");
		if(pwdFinish == null || pwdFinish.length<2)
			pwdFinish = new String[]{"",""};
		if(pwdFinish[0] != null && pwdFinish[1] != null)
		{
			  password = pwdFinish[0];
			  passwordVerify = pwdFinish[1];
		}              	

	    }
	    String[] passwords = {password, passwordVerify};
	    // Save the data
	    cacheData.put("userPassword", passwords);
	    cacheData.put("emailAddress", email);
	    cacheData.put("isSuper", isSuper);
	    cacheData.put("isExAuth", isExAuth);
	    cacheData.put("passwordProfile", passwordProfile);
	    cacheData.put("userDescription", userDesc);
	    cacheData.put("selfManaged", preventChangePassword);
	    cacheData.put("expired", setExpired);
	    cacheData.put("department", department);
	    cacheData.put("costCenter", costCenter);
	    cacheData.put("lineOfBusiness", lob);
	    cacheData.put("contact", contact);
	    cacheData.put("location", location);
        // A tenant change drops the cached available and selected roles, since those were chosen
        // for the old tenant. When no tenant parameter is sent, the cached tenant and roles are
        // left alone.
        if(userTenant != null){
            String previousUserTenant = (String)cacheData.get("userTenantKey");
	    	if(!userTenant.equals(previousUserTenant)){
              cacheData.remove("availRole");	
              cacheData.remove("roles");
	    	}
            cacheData.put("userTenantKey", userTenant);
        }
	    cacheData.put("mappedusername", mappedusername);

	    // The cache is written before checkPage runs, so that check sees the values just
	    // submitted.
	    setCachedObject(context, cacheData);
	    adminBean.setPassword(password);
	    adminBean.setConfirmPassword(passwordVerify);
	    adminBean.setEmailAddress(email);
	    adminBean.setSuperAdministrator(new Boolean(isSuper));

	    Page verifyPage = checkPage(context, page, event);
	    // The cache is read again after checkPage, so the later writes and the isSuper value use
	    // the object now stored.
	    cacheData = getCachedObject(context);
	    isSuper = (String) cacheData.get("isSuper");
	    // check if parsing was successful,  return if we ran into any problems
	    if(!verifyPage.equals(page))
	    {
	        if(m_log.isInfoEnabled())
	            m_log.info("checkPage failed returning to " + newpage.getName());
		newpage = verifyPage;
	    } else
	    {
	    errMsg += UserData.verifyUser(userName, operation, password, passwordVerify, passwordProfile, context, isExAuth);
	    // The mapped principal is checked only for new users with a non-empty mapped name. On
	    // failure the message gets the user name and the maximum length for a user principal.
	    if((operation.equals("add") || operation.equals("createLike")) && (mappedusername!= null && mappedusername.length() > 0))
	    {
		try
		{
			AdminUtil.verifyPrinciple(mappedusername, AdminUtil.PrincipleType.USER, true);
		}
		catch(InvalidPrincipalException e)
		{
			InvalidPrincipalException.ErrorCode errorCode = e.getErrorCode();
			errMsg += MessageFormat.format(rb.getString(errorCode.toString()), userName, (new Integer(AdminUtil.PrincipleType.USER.getMaxLength(true))).toString());
		}
	    }	
	    password= AdminUtil.removeSplats(password);
	    passwordVerify = AdminUtil.removeSplats(passwordVerify);
		// Any error sends the flow back to the edit page with updateFailed and the message in the
		// cache.
		if(errMsg != null && errMsg.length() >= 1)
		{
		    if(m_log.isInfoEnabled())
	                m_log.info("Finish found error " + errMsg);
		    newpage = new Page("admin/rep/editUser");
		    newpage.setProperty("updateResult", "updateFailed");
		    cacheData = getCachedObject(context);
		    cacheData.put("errMsg", errMsg);
		    /* If the password mismatch flag is set, the cached password and verify password are cleared to empty strings */
		    String flag =  (String)cacheData.get("passwordMismatchFlag");
		    // After a mismatch both cached passwords are cleared, so the next pass does not reuse
		    // the rejected pair.
		    if("true".equals(flag))
		    {
			password="";
			passwordVerify="";
			String[] userPasswords = {password, passwordVerify};
            cacheData.put("userPassword", userPasswords);
		    }
		}
	    else
	       newpage.setProperty("updateResult", "updateSucceeded");
	    }
    } else
    {
		// some other page then edit user that needs to do a little work as well
	    if(m_log.isInfoEnabled())
	            m_log.info("not editUser page");
	    Page verifyPage = checkPage(context, page, event);
	    if(!verifyPage.equals(page))
	    {
		    newpage = verifyPage;
	    } else
	    {
		// The select page has no user data yet, so finishing from it is an error.
		if(pageName.equals("admin/rep/selectUser"))
		{
			m_log.warn("Cannot go from select page to finish page");
			newpage = (Page)verifyPage;
			newpage.setProperty("updateResult", "updateFailed");
			errMsg += rb.getString("ERROR_NO_NAME");
		} else
		{
			// some other page move it along
			setData(context, page, event);
			newpage.setProperty("updateResult", "updateSucceeded");
			// Leaving the target privileges page drops its selection state from the cache.
			if("admin/rep/editUserTargetPrivs".equals(pageName))
			{
				cacheData.remove("selectedTargets");
				cacheData.remove("targetPrivGotoVal");
			}
		}

	    }
    }
	
    // For an existing user who owns a tenant, the roles must still include TENANT_ADMINISTRATOR.
    // This path needs "isTenantOwner" and "roles" in the cache.
    if (!"add".equals(operation) && !"createLike".equals(operation) && pageName.equals("admin/rep/editUserChoice")) {
	boolean isTenantOwner = ((Boolean)cacheData.get("isTenantOwner")).booleanValue();
	if (isTenantOwner) {
	    
	    String[][] roles = (String[][])(String[][]) cacheData.get("roles");
	    boolean adminRoleFound = false;
    	for (String[] selectedRole :  roles ) {
    		if ("TENANT_ADMINISTRATOR".equals(selectedRole[0])) {
    			adminRoleFound = true;
    			break;
    		}
    			
    	}

	    if (!adminRoleFound) {
			   String errorMessage = rb.getString("ERROR_TENANT_ADMIN_ROLE");
			   newpage = new Page("admin/rep/editUserChoice");
			   cacheData.put("errMsg", errorMessage);
		       setCachedObject(context, cacheData);
		       newpage.setProperty("updateResult", "updateFailed");	       	
	    }
	    
    }	
    }
    
    if(pageName.equals("admin/rep/editUserTargetPrivs"))
    {
	// make sure all of the targets have at least one privilege
	Vector targetPrivs = adminBean.getTargetPrivileges();
	if(targetPrivs != null)
	{
		String tmpMsg	= "";
		// Targets with neither direct nor aggregate privileges are joined into a list, for example
		// "db1, host2".
		for(int i = 0; i < targetPrivs.size(); i++)
		{
			TargetPrivileges targets = (TargetPrivileges)targetPrivs.elementAt(i);
			String targetName = targets.getTargetName();
			ArrayList targetPrivileges = targets.getTargetPrivileges();

			// Aggregate privileges for the target
			ArrayList aggTargetPrivileges = targets.getAggTargetPrivileges();

			/* A target is reported only when both its target privileges and its aggregate target privileges are empty */

			if(((targetPrivileges == null) || (targetPrivileges.size() < 1)) && (((aggTargetPrivileges == null) || (aggTargetPrivileges.size() < 1))))
			{
	
				if(tmpMsg.equals(""))
					tmpMsg += targetName;
				else
					tmpMsg += ", " + targetName;
			}
		}
		if(! tmpMsg.equals(""))
			errMsg +=  MessageFormat.format(rb.getString("ERROR_EMPTY_PRIVILEGES"), tmpMsg);
		
		if (! tmpMsg.equals(""))
			errMsg +=  tmpMsg;
	}

	// Any error here, including ones gathered earlier, keeps the user on the current page.
	if(errMsg != null && errMsg.length() > 0)
	{
		newpage = page;
		m_log.warn("errMsg=" + errMsg);
		newpage.setProperty("updateResult", "updateFailed");
		cacheData.put("errMsg", errMsg);
		setCachedObject(context, cacheData);
	}
	
    }

    // The resolved name is written back, so later pages and the bean see the real name and not the
    // hash.
    if(userName != null) {
    	cacheData.put("userName", userName);
    	//update adminBean's userName
    	adminBean.setUserName(userName);
    }
    cacheData.put("isExAuth", isExAuth);
	return UserData.doNull(context, newpage, event);
  }
}
