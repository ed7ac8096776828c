package oracle.sysman.eml.admin.rep;

import java.security.Permission;
import java.security.Principal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.util.RedirectUtils;
import oracle.cabo.ui.data.DictionaryData;
import oracle.security.jps.ResourcePermission;
import oracle.security.jps.principals.JpsApplicationRole;
import oracle.security.jps.service.policystore.info.GrantEntry;
import oracle.security.jps.service.policystore.info.PermissionEntry;
import oracle.sysman.core.sec.authz.opss.OPSSPolicyStoreUtil;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.util.cabo.PageUtil;

import org.apache.log4j.Category;

/**
 * This java class is used for holding the role privilege data.
 */

public class RolePrivsData  implements Constants, RepConstants
{
    private static final Category m_log = Category.getInstance(RolePrivsData.class);
    private static String cacheStr = "role_cache";

    public static EventResult removeSelectedTargets(BajaContext context,
            Page page,
            PageEvent event)
    {
        PrivDataHandler.removeSelectedTargets(context, page, event,
                cacheStr, "rolesBean");
        return null;

    }

    /**
     * Applies the privilege edits, then forwards to the shared target-privileges editor. Type 10
     * and the role-specific header go into the bean, and the return URL points back to
     * rolePrivsTargetPriv. If the handler left an errMsg, a null page is returned instead.
     */
    public static EventResult editTargetPrivileges(BajaContext context,
            Page page,
            PageEvent event)
    {
        HttpServletRequest request = context.getServletRequest();
        HttpSession session = request.getSession();
        Hashtable cacheData = getCachedObject(context);
        ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), request);
        String roleName = PageUtil.getDecodedProperty(page, "roleName");
        String operation = PageUtil.getDecodedProperty(page, "operation");
        PrivDataHandler.editPrivileges(context, page, event, cacheStr, "rolesBean");
        // errMsg is read after editPrivileges runs, so errors it stores in the cache are seen
        // here.
        String errMsg = (String)cacheData.get("errMsg");
        RolesBean rolesBean = (RolesBean)cacheData.get("rolesBean");
        if (roleName != null && roleName.length() > 0)
        {
            rolesBean.setRoleName(roleName);
        }
        cacheData.put("operation", operation);
        setCachedObject(context, cacheData);
        Page newpage = null;

        if (errMsg != null && errMsg.length() > 0)
        {
            newpage = null;
        }
        else
        {
            HashMap propMap = new HashMap();
            propMap.put("roleName",roleName);
            propMap.put("operation",operation);
            EditTargetPrivilegesBean privsBean = new EditTargetPrivilegesBean(2);
            privsBean.setType(10);
            String header = null;
            if ("edit".equals(operation))
                header = MessageFormat.format(rb.getString("EDIT_ROLE_STEP_4_HEADER"), roleName);
            else
                header = MessageFormat.format(rb.getString("CREATE_ROLE_STEP_4_HEADER"), roleName);
            String returnUrl = URLUtil.getUixURL( context, request.getContextPath()+request.getServletPath()+"/"+
                    "admin/rep/rolePrivsTargetPriv",
                    propMap,
                    null
            );
            String fwdUrl =  "admin/rep/editTargetPrivs";
            privsBean.setPageHeader(header);
            privsBean.setReturnUrl(returnUrl);
            Vector selTarget = (Vector)cacheData.get("selectedTargets");
            privsBean.setSelectedTargetsList(selTarget);
            MessageManager mm = MessageManager.getInstance(session);
            InterPageMessage ipm = new InterPageMessage();
            ipm.setBody(privsBean);
            // The bean travels to the next page as an inter-page message encoded in the URL, not
            // as a request parameter.
            fwdUrl = mm.appendToURL(fwdUrl, ipm);
            newpage = RedirectUtils.getRedirectPage(context, new Page(fwdUrl));
            newpage.setProperty("updateResult", "updateFailed");
        }
        return new EventResult(newpage);

    }

    /**
     * Applies selectedPrivs to one target, or to the cached "selectedTargets". When targetName and
     * targetType match an entry in the bean's target privileges, only that target is used. With no
     * match, the cached selection stands. Returns false when there is no target list or
     * selectedPrivs is null. "selectedTargets" is always removed from the cache afterwards, so
     * each selection applies once. The cache entry must exist, or the lookup throws
     * NullPointerException.
     */
    public static boolean processMultipleTargetPrivileges(
            String targetName, String targetType, HttpServletRequest request,
            Vector selectedPrivs, String privMode)
    {
        boolean result = false;
        HttpSession session = request.getSession();
        ServletContext context = session.getServletContext();
        CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(
                context, "oracle.sysman.emSDK.svc.cache.CacheManager");
        Hashtable cacheData = (Hashtable) cacheMgr.getCachedObject(session, cacheStr);
        // The same "rolesBean" entry is cast to RolesBean elsewhere in this class, so that type
        // must also be a UserModelBean.
        UserModelBean userModelBean = (UserModelBean)cacheData.get("rolesBean");
        Vector selTarget = (Vector) cacheData.get("selectedTargets");

        if (targetName != null && targetType != null)
        {
            Vector targets = userModelBean.getTargetPrivileges();
            for (int i = 0; i < targets.size(); i++)
            {
                TargetPrivileges target = (TargetPrivileges)targets.elementAt(i);
                if (targetName != null && targetType != null &&
                        targetName.equals(target.getTargetName()) &&
                        targetType.equals(target.getTargetType()))
                {
                    selTarget = new Vector();
                    selTarget.add(target);
                    break;
                }
            }
        }

        if (selTarget != null && selectedPrivs != null)
        {
            PrivDataHandler.processPrivilegeSelection(selTarget, selectedPrivs, cacheData, request, privMode);
            result = true;
        }
        cacheData.remove("selectedTargets");
        return result;
    }

    public static void processTargetPrivilegesCancelEvent(HttpServletRequest request)
    {
        HttpSession session = request.getSession();
        ServletContext context = session.getServletContext();
        CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(
                context, "oracle.sysman.emSDK.svc.cache.CacheManager");
        Hashtable cacheData = (Hashtable) cacheMgr.getCachedObject(session, cacheStr);
        if (cacheData != null)
        {
            cacheData.remove("selectedTargets");
        }
    }

    /**
     * Appends the timeout text to any cached errMsg, stores it in both the cache and data, and
     * redirects the browser to the role admin page. A failed redirect is only logged.
     */
    private static void redirectUponSessionExpiry(BajaContext context, DictionaryData data)
    {
        Hashtable cacheData = getCachedObject(context);
        HttpServletRequest request = context.getServletRequest();
        HttpServletResponse response = context.getServletResponse();
        ServletContext svltContext = request.getSession().getServletContext();
        String errMsg = (String) cacheData.get("errMsg");
        ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), request);
        if (errMsg == null)
            errMsg = "";
        errMsg += rb.getString("ROLE_PAGE_TIMEOUT_MESSAGE");
        if (data != null)
        {                    
            data.put("updateResult", "updateFailed");
            data.put("errMsg", errMsg);
        }
        m_log.warn("errMsg=" + errMsg);
        // Update cachedData
        cacheData.put("errMsg", errMsg);
        setCachedObject(context, cacheData);
        // This does not use RequestDispatcher: sendRedirect sends the URL
        // back to the browser for execution.

        String consolePath = EMServletUtil.getConsoleServletPath(svltContext) + "/";
        String adminMainPage = consolePath + "admin/rep/rolePrivsAdmin";
        try
        {
            response.sendRedirect(adminMainPage);
        }
        catch (Exception e)
        {
        	m_log.error("Unexpected servletException when fwd-ing to "+ adminMainPage + e.getMessage());
        }
    }

    
    /**
     * Like editTargetPrivileges, but the cached "displayTargets" become the selection when that
     * list is non-empty. errMsg is read before processSystemPrivileges runs, so errors that call
     * records do not stop this forward.
     */
    public static EventResult bulkAssignPrivileges(BajaContext context,
            Page page,
            PageEvent event)
    {
        HttpServletRequest request = context.getServletRequest();
        HttpSession session = request.getSession();
        Hashtable cacheData = getCachedObject(context);
        ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), request);
        String roleName = PageUtil.getDecodedProperty(page, "roleName");
        String operation = PageUtil.getDecodedProperty(page, "operation");
        String errMsg = (String)cacheData.get("errMsg");
        RolesBean rolesBean = (RolesBean)cacheData.get("rolesBean");
        Vector privData = (Vector)cacheData.get("displayTargets");
        if (roleName != null && roleName.length() > 0)
        {
            rolesBean.setRoleName(roleName);
        }
        cacheData.put("operation", operation);
        setCachedObject(context, cacheData);
        Page newpage = null;
        PrivDataHandler.processSystemPrivileges(context, event, cacheStr, "rolesBean");
        if (errMsg != null && errMsg.length() > 0)
        {
            newpage = null;
        }
        else
        {
            if (privData != null && privData.size() > 0)
                cacheData.put("selectedTargets", privData);
            HashMap propMap = new HashMap();
            propMap.put("roleName",roleName);
            propMap.put("operation",operation);
            EditTargetPrivilegesBean privsBean = new EditTargetPrivilegesBean(2);
            privsBean.setType(10);
            String header = null;
            if ("edit".equals(operation))
                header = MessageFormat.format(rb.getString("EDIT_ROLE_STEP_4_HEADER"), roleName);
            else
                header = MessageFormat.format(rb.getString("CREATE_ROLE_STEP_4_HEADER"), roleName);
            Vector selTarget = (Vector)cacheData.get("selectedTargets");
            privsBean.setSelectedTargetsList(selTarget);
            String returnUrl = URLUtil.getUixURL( context, request.getContextPath()+request.getServletPath()+"/"+
                    "admin/rep/rolePrivsTargetPriv",
                    propMap,
                    null
            );
            String fwdUrl =  "admin/rep/editTargetPrivs";
            privsBean.setPageHeader(header);
            privsBean.setReturnUrl(returnUrl);
            MessageManager mm = MessageManager.getInstance(session);
            InterPageMessage ipm = new InterPageMessage();
            ipm.setBody(privsBean);
            fwdUrl = mm.appendToURL(fwdUrl, ipm);
            newpage = RedirectUtils.getRedirectPage(context, new Page(fwdUrl));
            newpage.setProperty("updateResult", "updateFailed");
        }
        return new EventResult(newpage);

    }

    /**
     * Saves system privileges, then redirects to the member, aggregate or plain target editor,
     * depending on the privMode parameter. Any other value, including null, picks the plain
     * editor.
     */
    public static EventResult updateTargetClassDataAndFwdReq(BajaContext context,
            Page page,
            PageEvent event)
    {
        HttpServletRequest request = context.getServletRequest();
        Hashtable cacheData = getCachedObject(context);
        PrivDataHandler.processSystemPrivileges(context, event, cacheStr, "rolesBean");
        String targetName = event.getParameter("target_name");
        String targetType = event.getParameter("target_type");
        String destUrl = null;
        String privMode = event.getParameter("privMode");
        if ("MEMBER".equals(privMode))
            destUrl = PrivData.getEditMemberTargetPrivsUrl(targetName, targetType, page, request, cacheData);
        else if ("AGGREGATE".equals(privMode))
            destUrl = PrivData.getEditAggTargetPrivsUrl(targetName, targetType, page, request, cacheData);
        else
            destUrl = PrivData.getEditTargetPrivsUrl(targetName, targetType, page, request, cacheData);
        Page newpage = RedirectUtils.getRedirectPage(context, destUrl);
        return new EventResult(newpage);
    }


    public static EventResult togglePrivMode(BajaContext context,
                                             Page page,
                                             PageEvent event)
    {

        Page newPage = page;
        Hashtable cacheData = getCachedObject(context);
        String privMode = (String)cacheData.get("privDisplayMode");
        // Any value other than "default", including null, switches the mode to "default". The
        // first toggle on a fresh cache therefore gives "default".
        if ("default".equals(privMode))
            cacheData.put("privDisplayMode", "advance");
        else
            cacheData.put("privDisplayMode", "default");
        return new EventResult(newPage);

    }

    public static EventResult updateTargetClassData(BajaContext context,
                                                    Page page,
                                                    PageEvent event)
    {
        // Called only for its side effect of getting or creating the cache. The returned table is
        // discarded.
        getCachedObject(context);
        PrivDataHandler.processSystemPrivileges(context, event, cacheStr, "rolesBean");
        return new EventResult(page);
    }
    
    /**
     * Syncs a role's OPSS state with the submitted lists. The role itself is edited or created,
     * and its role and user grants are diffed when operation is "edit". Its ResourcePermission
     * grants are revoked and re-granted. When external is true, only the granted roles are
     * processed: no role create or edit, no user grants, no policy changes. Returns false once a
     * tracked OPSS call fails. Later steps are then skipped, but nothing already written is
     * undone.
     */
    public static boolean processRoleinOpss(String roleName,String description,String operation,Object[] rolesOArray,Object[] usersOArray,Object[][] privsOArray,boolean external) 
    {
    	boolean opssretval = true;
    	if (!external)
    	{
        	if (operation.equals("edit"))
        		opssretval = AdminUtil.editRoleInOPSS(roleName,description);
        	else
        		opssretval = AdminUtil.createRoleInOPSS(roleName,description);
    	}
		// opssretval gates each later phase, so a failed create or edit stops the role, user and
		// privilege grants. Within the loops, only the last delete or grant result survives.
		if (rolesOArray != null && rolesOArray.length > 0 && opssretval)
		{
			if (operation.equals("edit"))
			{
				// On edit, the granted roles are diffed against the submitted ones. Granted roles
				// missing from the submission are deleted, and only submitted roles not already
				// granted are added. For example, granted {A,B} and submitted {B,C} deletes A and
				// grants C.
				List<JpsApplicationRole> grantedroles = OPSSPolicyStoreUtil.getGrantedAppRoles(roleName, external);

				ArrayList<String> addrolelist = new ArrayList<String>();
				for (int m=0; m<rolesOArray.length; m++) 
					addrolelist.add((String) rolesOArray[m]);
				if (grantedroles != null && grantedroles.size() > 0)
				{
					for (JpsApplicationRole r : grantedroles)
					{
						m_log.debug("Found existing grant " + r.getName() + " of type " + r.getPrincipalType() + " for role " + roleName);
						boolean found = false;
				        for (int m=0; m<rolesOArray.length; m++) 
						{
							// The match here ignores case, but the remove below is case-sensitive.
							// A granted "Abc" submitted as "ABC" counts as found, yet "ABC" stays
							// in addrolelist and is granted again.
							if (r.getName().equalsIgnoreCase((String) rolesOArray[m]))
							{
								found = true;
								m_log.debug("Current granted roles list contains " + r.getName());
								addrolelist.remove(r.getName());
								break;
							}
				        }
						if (!found)
						{
							opssretval = OPSSPolicyStoreUtil.deleteMemberRole(roleName, r.getName(), external);
				        }
				 	}
				    // Runs even when addrolelist is empty, such as when every submitted role was
				    // already granted.
				    opssretval = AdminUtil.grantRolesInOPSS(roleName, addrolelist.toArray(new String[addrolelist.size()]), external);
				}
				else
					opssretval = AdminUtil.grantRolesInOPSS(roleName, Arrays.copyOf(rolesOArray, rolesOArray.length, String[].class), external);
			}
			else
				opssretval = AdminUtil.grantRolesInOPSS(roleName, Arrays.copyOf(rolesOArray, rolesOArray.length, String[].class), external);
		}	
		// This single-element array is reused for every user grant, with roleName reset before
		// each call.
		String[] roleNames = new String[1];
		// Users are handled only for internal roles. The diff matches names exactly, with case
		// counting, unlike the role diff above.
		if (usersOArray != null && usersOArray.length > 0 && opssretval && !external) 
		{
			if (operation.equals("edit"))
			{
				ArrayList<String> adduserlist = new ArrayList<String>();
				for (int m=0; m<usersOArray.length; m++) 
					adduserlist.add((String) usersOArray[m]);
				List<Principal> members = OPSSPolicyStoreUtil.getMemberRoles(roleName);

				if (members != null)
				{
					for (Principal member : members)
					{
						boolean found = false;
				        for (int q=0; q< usersOArray.length; q++) 
				        {
				        	if (((String) usersOArray[q]).equals(member.getName())) 
				        	{
				   		        found = true;
				   		        m_log.debug("Current user grant list contains " + member);
				        		adduserlist.remove(member.getName());				
				        		break;
				            }
				        }
				        // The return value of the delete is not checked, so a failed removal
				        // leaves opssretval unchanged.
				        if (!found)
				        	OPSSPolicyStoreUtil.deleteMemberUser(member.getName(), roleName, external);				
			        }
				}
		        // Only users not already members are granted here, and each grant's result is
		        // ignored.
		        for (int q=0; q< adduserlist.size(); q++) 
		        {
				    roleNames[0] = roleName;
				    AdminUtil.grantRolesToUsersInOPSS(adduserlist.get(q), roleNames, external);
		        }			
			}
			else
			{
		        for (int q=0; q< usersOArray.length; q++) 
		        {
				    roleNames[0] = roleName;
				    AdminUtil.grantRolesToUsersInOPSS((String) usersOArray[q], roleNames, external);
		        }
			}
		}
		
		// For internal roles, every existing ResourcePermission grant is revoked first, then the
		// privileges from privsOArray are granted. The result is a full replace, not a merge.
		// Permission entries of other classes are left in place.
		if (!external)
		{
    		List<GrantEntry> oldgrants = OPSSPolicyStoreUtil.getAppPoliciesForRole(roleName);
    		if (oldgrants != null)
    		{
        		for (GrantEntry g : oldgrants)
        		{
        			m_log.debug("Existing grant " + g);
        			java.util.List<PermissionEntry> permentries = g.getPermissionEntries();
        			java.util.List<Permission> revokelist = new ArrayList<Permission>();
        			for (PermissionEntry permentry : permentries)
        			{
        				if (permentry.getClassName().equals("oracle.security.jps.ResourcePermission"))
        				{
        					m_log.debug("Found existing perm " + permentry.getPermission());
        					revokelist.add(permentry.getPermission());
        				}
        			}
            		// When a role has several grant entries, each revoke overwrites opssretval, so
            		// only the last one decides whether new privileges are granted.
            		if (revokelist.size() > 0)
            			opssretval = OPSSPolicyStoreUtil.revokePolicy(new String[] { roleName }, revokelist.toArray(new Permission[revokelist.size()]));
        		}
    		}
			if (privsOArray != null && privsOArray.length > 0 && opssretval)
	    	{
	    		ArrayList<Permission> perms = new ArrayList<Permission>(); 
	    		for (Object[] priv : privsOArray)
	    		{
	    			m_log.debug("Current priv " + priv[0]);
	    			// Only privileges that isOPSSPriv maps to a resource type become permissions,
	    			// and others are skipped. The returned value is split on ',', and its first
	    			// two parts are used as the ResourcePermission's first two constructor
	    			// arguments. A value without a comma throws ArrayIndexOutOfBoundsException.
	    			String resType = OPSSPolicyStoreUtil.isOPSSPriv((String)priv[0]); 
	    			if (resType != null)
	    			{
	    				m_log.debug("Priv " + (String)priv[0] + " is in the OPSS priv list");
	    				String [] resinst = resType.split(",");
	    				Permission perm = new ResourcePermission(resinst[0], resinst[1], (String)priv[0]);
	            		perms.add(perm);
	        		}
	    		}
	    		if (perms.size() > 0)
	    			opssretval = OPSSPolicyStoreUtil.grantPolicy(new String[] { roleName }, perms.toArray(new Permission[perms.size()]));
	    	}
		}
		
		return opssretval;
    	
    }


}
