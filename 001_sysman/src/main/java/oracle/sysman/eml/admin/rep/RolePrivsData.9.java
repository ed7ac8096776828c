package oracle.sysman.eml.admin.rep;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.UIEventResult;
import oracle.cabo.servlet.util.RedirectUtils;
import oracle.cabo.ui.data.MessageData;
import oracle.sysman.core.sec.authz.opss.OPSSPolicyStoreUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.util.cabo.PageUtil;

import org.apache.log4j.Category;

public class RolePrivsData implements Constants, RepConstants
{

	private static final Category m_log = Category.getInstance(RolePrivsData.class);
	private static String cacheStr = "role_cache";

	public static EventResult deleteRole(BajaContext context, Page page, PageEvent event) throws Throwable
	{
		if (m_log.isInfoEnabled())
		{
			m_log.info("entry");
		}

		if (event == null)
		{
			return doNull(context, page, event);
		}

		Page newpage = new Page("admin/rep/confirmPrivsUsers");

		String tableName = "roleAdminPrivsTable";
		PageUtil.getDecodedProperty(page, "roleAdminPrivsTable");
		String selectedIndex = (String) event.getParameter(tableName + ":selected");
		String selected = (String) event.getParameter(tableName + ":roleName:" + selectedIndex);
		String description = (String) event.getParameter(tableName + ":roleDescription:" + selectedIndex);
		String roleTypeDisplayName = (String) event.getParameter(tableName + ":roleType:" +  selectedIndex);
		String isPrivateRole = (String) event.getParameter(tableName + ":isPrivateRole:" + selectedIndex);
		String roleCreatedBy = (String) event.getParameter(tableName + ":roleCreatedBy:" + selectedIndex);
		String roleType = roleTypeDisplayName == null ? null : getRoleTypeStrToVal(context, roleTypeDisplayName);

		Hashtable cacheData = getCachedObject(context);

		if (selected == null || selected.length() < 1)
		{
	        ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(),
	                context.getServletRequest());

			newpage = new Page("admin/rep/rolePrivsAdmin");
			newpage.setProperty("updateResult", "updateFailed");
			cacheData.put("errMsg", rb.getString("ERROR_NO_NAME"));
			setCachedObject(context, cacheData);
		}
		if (String.valueOf(1).equals(isPrivateRole) && !EMSecurityContext.getSecurityContext().getEMUser().equals(roleCreatedBy)) 
		{
	        ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(),
	                context.getServletRequest());

			newpage = new Page("admin/rep/rolePrivsAdmin");
			newpage.setProperty("updateResult", "updateFailed");
			cacheData.put("errMsg", MessageFormat.format(rb.getString("ERROR_NO_EDIT_PRIVATE_ROLE"), selected));
			setCachedObject(context, cacheData);
			return doNull(context, newpage, event);
		}
		if (roleType != null && (roleType.equals("2") || 
				roleType.equals("6")))
		{
	        ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(),
	                context.getServletRequest());

			newpage = new Page("admin/rep/rolePrivsAdmin");
			newpage.setProperty("updateResult", "updateFailed");
			if ("6".equals(roleType))
			{
				cacheData.put("errMsg", MessageFormat.format(rb
						.getString("ERROR_NO_DELETE_PUBLIC_ROLE"), selected));
			}
			else
			{
				cacheData.put("errMsg", MessageFormat.format(rb
						.getString("ERROR_NO_DELETE_OUT_OF_BOX_ROLE"), selected));
			}
			setCachedObject(context, cacheData);
			return doNull(context, newpage, event);
		}
		if (selected != null && selected.trim().equalsIgnoreCase("PUBLIC"))
		{
	        ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), context
	                .getServletRequest());

			newpage = new Page("admin/rep/rolePrivsAdmin");
			newpage.setProperty("updateResult", "updateFailed");
			cacheData.put("errMsg", rb.getString("ERROR_NO_DELETE_PUBLIC_ROLE"));
			setCachedObject(context, cacheData);
			return doNull(context, newpage, event);
		}

		if (m_log.isInfoEnabled())
		{
			m_log.info("name=" + selected + " description=" + description);
		}

		newpage.setProperty("roleName", selected);

		return doNull(context, newpage, event);
	}

	public static EventResult deleteRoleConfirm(BajaContext context, Page page, PageEvent event) throws Throwable
	{
		if (event == null)
		{
			return doNull(context, page, event);
		}
		Hashtable cacheData = getCachedObject(context);
        ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), context
                .getServletRequest());

		String roleName = (String) PageUtil.getDecodedProperty(page, "roleName");

		if (m_log.isInfoEnabled())
		{
			m_log.info("roleName=" + roleName);
		}

		Page newpage = RedirectUtils.getRedirectPage(context, new Page("admin/rep/rolePrivsAdmin"));

		if (event.getName().equals("update"))
		{
			String errMsg = deleteRole(roleName, context);

			if (errMsg != null && errMsg.length() > 0)
			{
				cacheData.put("errMsg", errMsg);
				m_log.warn("errMsg=" + errMsg);
				newpage.setProperty("updateResult", "updateFailed");
			}
			else
			{
				String sucMsg = MessageFormat.format(rb.getString("DELETE_ROLE_SUCCESS_MSG"), roleName);
				cacheData.put("sucMsg", sucMsg);
				newpage.setProperty("updateResult", "updateSucceeded");
			}

			setCachedObject(context, cacheData);
		}

		return new EventResult(newpage);
	}

	/**
	 * This event handler is invoked when the edit page (rolePrivsSystem) is loaded for the first time.
	 *
	 * Resets the role cache, checks the "roleName" and "operation" page properties and refuses to edit
	 * out-of-box roles. Otherwise invokes doNull() and stores "inSession" and "roleType" in the cache.
	 */
	public static EventResult doLoad(BajaContext context, Page page, PageEvent event) throws Throwable
	{
		if (event == null)
		{
			return doNull(context, page, event);
		}

		EventResult result = null;
		String params[] = null;


        HttpServletRequest request = context.getServletRequest();
        HttpSession session = request.getSession();
        CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(context, CacheManager.class.getName());

        // Reset the cached object first
        cacheMgr.resetCachedObject(session, cacheStr);

        // Get the cached object
        Hashtable cacheData = getCachedObject(context);

		// Checking for the role name parameter
		params = new String[]
			{ "roleName", "operation" };

		MessageData msgData = new MessageData();

		boolean error = PageUtil.checkParams(page, params, msgData);

		if (error)
		{
			m_log.error("Error occured in edit role page property validation ");

			Page errorPage = new Page("error");

			UIEventResult errResult = new UIEventResult(errorPage);
			errResult.setDataProvider(msgData.toDataProvider());
			result = errResult;
		}
		else
		{
			String roleName = page.getProperty("roleName");
			String operation = page.getProperty("operation");
			PageUtil.decodePageProperties(page);

			// users cannot edit out-of-box roles
	        ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), context
	                .getServletRequest());

			String roleType = page.getProperty("roleType");
			if (roleType == null) roleType = "";
			if (roleType.equals("2") && operation.equals("edit"))
			{
				Page newpage = new Page("admin/rep/rolePrivsAdmin");
				newpage.setProperty("updateResult", "updateFailed");
				cacheData.put("errMsg", MessageFormat.format(rb.getString("ERROR_NO_EDIT_OUT_OF_BOX_ROLE"), roleName));
				setCachedObject(context, cacheData);
				return doNull(context, newpage, event);
			}
			result = doNull(context, page, event);

			if (cacheData != null)
			{
				cacheData.put("inSession", "true");
				cacheData.put("roleType", roleType);
				setCachedObject(context, cacheData);
			}
		}
		return result;
	}

	/**
	 * Endpoint for navigation within role pages. The event carries the
	 * target "value", the "source" table and the table "size".
	 */
	public static EventResult doGoTo(BajaContext context, Page page, PageEvent event) throws Throwable
	{
		if (m_log.isInfoEnabled())
		{
			m_log.info("Entry");
		}

		if (event == null)
		{
			return doNull(context, page, event);
		}

		for (Enumeration parameterNames = event.getParameterNames(); m_log.isDebugEnabled()
				&& parameterNames.hasMoreElements();)
		{
			String parm = (String) parameterNames.nextElement();
			String val = (String) event.getParameter(parm);
			m_log.debug("Event parameter =" + parm + " value=" + val);
		}

		PageUtil.decodePageProperties(page);

        String pageName = page.getName();

		String value = event.getParameter("value");
		String source = event.getParameter("source");
		String operation = PageUtil.getDecodedProperty(page, "operation");
		if (m_log.isInfoEnabled())
		{
			m_log.info("Operation=" + operation + " pageName=" + pageName);
		}

        CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(context, CacheManager.class.getName());
        HttpServletRequest request = context.getServletRequest();
        request.getSession();
		String roleDesc = new String();
		String roleName = new String();
		String typeChoice = (String) PageUtil.getDecodedProperty(page, "typeChoice");

		String errMsg = "";

        Hashtable cacheData = getCachedObject(context);
        RolesBean rolesBean = (RolesBean) cacheData.get("rolesBean");
        String roleType = (String) cacheData.get("roleType");
        ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), context.getServletRequest());

		if (value == null)
		{
			Page page_w_error = new Page("admin/rep/rolePrivsSystem");
			cacheData.put("errMsg", rb.getString("ERROR_NO_OPERATION"));
			setCachedObject(context, cacheData);
			page_w_error.setProperty("updateResult", "updateFailed");

			return doNull(context, page_w_error, event);
		}

		String size = (String) event.getParameter("size");

		if (m_log.isInfoEnabled())
		{
			m_log.info("pageName=" + pageName + " value=" + value + " size=" + size);
		}

		if (source == null || !source.equals("adminNav")) // We're moving
															// forward/backward
															// inside a table
		{
			// Navigation when the page is a target-priv page:
			// save the current state of the target privileges table first
			if (pageName.equals("admin/rep/rolePrivsTargetPriv"))
			{
				errMsg += setData(context, page, event);

				if (errMsg != null && errMsg.length() > 0)
				{
					page = new Page("admin/rep/rolePrivsSystem");
					cacheData.put("errMsg", errMsg);
					setCachedObject(context, cacheData);

					m_log.warn("errMsg=" + errMsg);
					page.setProperty("updateResult", "updateFailed");
				}
				else
				{
					page.setProperty("privTableValue", value);
				}
			}
			else if (source != null)
			{
				if (m_log.isDebugEnabled())
					m_log.debug("Processing next/prev from " + source + " table for page " + pageName);

				if (source.equals("roleRoleTable"))
				{
					page.setProperty("roleTableValue", value);
				}
				else if (source.equals("roleUserTable"))
				{
					page.setProperty("userTableValue", value);
				}
				else if (source.equals("roleAdminTargetPrivsTable"))
				{
					page.setProperty("privTableValue", value);
				}
				else
				{
					page.setProperty("value", value);
				}
			}
			else
			{
				page.setProperty("value", value);
			}

			// only set size when it has value.
			if ((size != null) && (size.length() > 0))
			{
				page.setProperty("size", size);
			}

			// source is not null when forwarding internal nav tables
			if ((source != null) && (source.length() > 0))
			{
				Help.setHelpTopic(context, "oem_admin_cs_cfg_roles");
				return new EventResult(page);
			}
		}

		if (operation == null)
		{
			Page newPage = RedirectUtils.getRedirectPage(context, new Page(
					"admin/rep/rolePrivsSystem"));

			cacheData.put("errMsg", rb.getString("ERROR_NO_OPERATION"));
			setCachedObject(context, cacheData);
			newPage.setProperty("updateResult", "updateFailed");
			return new EventResult(newPage);
		}

        String tmpErrMsg = init(context, page);
        if (!tmpErrMsg.equals(errMsg))
        {
            errMsg += tmpErrMsg;
        }

		// Here make sure the value is the page want to be route to.
		// recall the 'value' mean: 1 - creating page, 2- general roles, 3-
		// target privs, 4- object privs, 5- grant to users, 6- summary
		Page newPage;
		if (value.equals("1"))
		{
			newPage = new Page("admin/rep/rolePrivsSystem");
		}
		else if (value.equals("2"))
		{
			newPage = new Page("admin/rep/rolePrivsRoles");
		}
		else if (value.equals("3"))
		{
			newPage = new Page("admin/rep/rolePrivsTargetPriv");
		}
		else if (value.equals("4"))
		{
			newPage = new Page("admin/rep/editRoleObjectPrivs");
		}
		else if (value.equals("5"))
		{
			if ("6".equals(roleType))	// no user mapping for this role type
			{
				if (pageName.equals("admin/rep/rolePrivsSummary"))
					newPage = new Page("admin/rep/editRoleObjectPrivs");
				else
					newPage = new Page("admin/rep/rolePrivsSummary");
			}
			else
				newPage = new Page("admin/rep/rolePrivsUsers");
		}
		else if (value.equals("6"))
		{
			newPage = new Page("admin/rep/rolePrivsSummary");
		}
		else
		{
			newPage = new Page("admin/rep/rolePrivsSystem");
		}

		// Skip returning user to main role page if all is okay
		Page verifyPage = checkPage(context, page, event);

		if (verifyPage.equals(page)) // if verifyPage != page there were errors
										// on current page; return user to them
		{
			if (pageName.equals("admin/rep/rolePrivsSystem"))
			{ // on roles page
				roleDesc = event.getParameter("roleDescription");
				
				if (operation.equals("edit"))
				{
					roleName = PageUtil.getDecodedProperty(page, "roleName");
				}
				else
				{
					// reset nav caches to init state every time
					// the private checkbox is switched on the system page
					if ("add".equals(operation))
					{
						String isPrivateRoleNow = (String)event.getParameter("isPrivateRole");
						if (isPrivateRoleNow == null) isPrivateRoleNow = "false";
						String isPrivateRoleBefore = (String) cacheData.get("isPrivateRoleBoolean");
						if (!isPrivateRoleNow.equals(isPrivateRoleBefore))
						{
							cacheData.remove("init");
							cacheData.remove("selected_target_privs");
							cacheData.remove("availTargets");
							cacheData.remove("availRole");
							cacheData.remove("roles");
							cacheData.remove("availUser");
							cacheData.put("isPrivateRoleBoolean", isPrivateRoleNow);
						}
					}
					String creator = EMSecurityContext.getSecurityContext().getEMUser();
					cacheData.put("roleCreatedBy", creator);

					roleName = event.getParameter("roleName");
					try {
						AdminUtil.verifyPrinciple(roleName, AdminUtil.PrincipleType.ROLE, true);
					}catch(InvalidPrincipalException e) {
						InvalidPrincipalException.ErrorCode errorCode = e.getErrorCode();
						errMsg += MessageFormat.format(rb.getString(errorCode.toString()),
								roleName,  new Integer(AdminUtil.PrincipleType.ROLE.getMaxLength(true)).toString());			
					}
					if (errMsg != null && errMsg.length() > 0)
					{
						newPage = page;
						newPage.setProperty("updateResult", "updateFailed");

						cacheData.put("errMsg", errMsg);
						m_log.warn("error message = " + errMsg);
					}
				}

				if (roleDesc == null)
				{
					roleDesc = "";
				}
				else
				{
					if (roleDesc.trim().length() > 256)
					{
						newPage = page;

						errMsg += (String)rb.getString("ERROR_DESCRIPTION_TOO_LONG");

						newPage.setProperty("updateResult", "updateFailed");
						cacheData.put("errMsg", errMsg);
						m_log.warn("description is too long");
					}
				}

				if (m_log.isInfoEnabled())
				{
					m_log.info("roleName=" + roleName + " roleDesc=" + roleDesc);
				}

				rolesBean.setRoleName(roleName);
				cacheData.put("roleDescription", roleDesc);

				// Now handle missing external role.
				String isExternalRole = event.getParameter("isExtRole");

				// we restrict the edit of isExternal checkbox for external roles
				if (operation.equals("edit"))
				{
					String rType = (String) cacheData.get("roleType");
					if (rType.equals((new Integer(3).toString())))
					{
						isExternalRole = "true";
					}
				}

				if (isExternalRole == null || isExternalRole.equals(""))
					isExternalRole = "false";

				cacheData.put("isExtRole", isExternalRole);
				setCachedObject(context, cacheData);

				// if this role is an external role then do not allow users to
				// continue
				// if it is not present in ldap/OID instance
				if (isExternalRole.equals("true"))
				{
					List<String> extrolelist = OPSSPolicyStoreUtil.getEnterpriseRoles(roleName, 
							OPSSPolicyStoreUtil.RoleQueryComparator.EXACT, OPSSPolicyStoreUtil.PropertyName.NAME);

					if (extrolelist == null || extrolelist.size() == 0)
					{
						// Return to the role system page and display the errors
						newPage = RedirectUtils.getRedirectPage(context, new Page(
								"admin/rep/rolePrivsAdmin"));

						newPage = new Page("admin/rep/rolePrivsSystem");
						newPage.setProperty("updateResult", "updateFailed");

						newPage.setProperty("operation", operation);
						newPage.setProperty("roleName", roleName);
						newPage.setProperty("roleDescription", roleDesc);

						// If operation is "createLike" then get the oldRole from cache
						if (operation.equals("createLike"))
						{
							String oldRole = (String) cacheData.get("oldRole");
							newPage.setProperty("oldRole", oldRole);
						}

						errMsg += MessageFormat.format(rb.getString("ROLE_NOT_FOUND_LDAP"), roleName);

						cacheData.put("errMsg", errMsg);
	
						setCachedObject(context, cacheData);
	
						return new EventResult(newPage);
					}
				}

			} 
			else
			{	
				roleName = PageUtil.getDecodedProperty(page, "roleName");
				roleDesc = (String) cacheData.get("roleDescription");

				if (m_log.isInfoEnabled())
				{
					m_log.info("roleName=" + roleName + " roleDesc=" + roleDesc);
				}
				
				// save any data from the page being left (in the cache)
				if (pageName.equals("admin/rep/rolePrivsRoles"))
				{ // from general roles page
					if (value.equals("1") || value.equals("3"))
					{
						errMsg += setData(context, page, event);
					}
					else
					{
						newPage.setProperty("roleDescription", roleDesc);
					}
				}
				else if (pageName.equals("admin/rep/rolePrivsTargetPriv"))
				{ // from targets page
					if (value.equals("2") || value.equals("4"))
					{ // role or object privs page
						errMsg += setData(context, page, event);
					}
				}
				else if (pageName.equals("admin/rep/editRoleObjectPrivs"))
				{ // object priv page

					if (value.equals("3") || value.equals("5"))
					{ // target or user priv page
						errMsg += setData(context, page, event);
					}
				}
				else if (pageName.equals("admin/rep/rolePrivsUsers"))
				{ // users page

					if (value.equals("4") || value.equals("6"))
					{ // object priv or summary page
						errMsg += setData(context, page, event);
					}
				}
				else if (m_log.isDebugEnabled())
				{
					m_log.debug("from summary page");
				}

				if (errMsg != null && errMsg.length() > 0)
				{
					newPage = new Page("admin/rep/rolePrivsSystem");
					cacheData.put("errMsg", errMsg);
					setCachedObject(context, cacheData);

					m_log.warn("errMsg=" + errMsg);
					newPage.setProperty("updateResult", "updateFailed");
				}
				else
				{
					newPage.setProperty("updateResult", "updateSucceeded");
				}
			}

			newPage.setProperty("typeChoice", typeChoice);
			newPage.setProperty("roleName", roleName);

			if (operation.equals("createLike"))
			{
				String oldName = (String) PageUtil.getDecodedProperty(page, "oldRole");
				newPage.setProperty("oldRole", oldName);
			}

		} 
		else
		{
			newPage = verifyPage;
		}
		newPage.setProperty("operation", operation);

		// Check for empty privileges in target privs
		if (pageName.equals("admin/rep/rolePrivsTargetPriv"))
		{ // targets page
			Vector targetPrivs = rolesBean.getTargetPrivileges();
			if (targetPrivs != null)
			{
				String tmpMsg = "";
				for (int i = 0; i < targetPrivs.size(); i++)
				{
					TargetPrivileges targets = (TargetPrivileges) targetPrivs.elementAt(i);
					String targetName = targets.getTargetName();
					ArrayList targetPrivileges = targets.getTargetPrivileges();
					ArrayList aggTargetPrivileges = targets.getAggTargetPrivileges();
					if ((targetPrivileges == null || targetPrivileges.size() < 1)
							&& (aggTargetPrivileges == null || aggTargetPrivileges.size() < 1))
					{
						if (tmpMsg.equals(""))
							tmpMsg += targetName;
						else
							tmpMsg += ", " + targetName;
					}
				}
				if (!tmpMsg.equals(""))
					errMsg += MessageFormat.format(rb.getString("ERROR_EMPTY_PRIVILEGES"), tmpMsg);
			}

			if (errMsg != null && errMsg.length() > 0)
			{
				newPage = page;

				m_log.warn("errMsg=" + errMsg);
				newPage.setProperty("updateResult", "updateFailed");

				cacheData.put("errMsg", errMsg);
			}
		}

		if ( "adminNav".equals(source) && "admin/rep/rolePrivsTargetPriv".equals(pageName) )
		{
			cacheData.remove("selectedTargets");
			cacheData.remove("targetPrivGotoVal");
		}
		
		return doNull(context, newPage, event);
	}

}
