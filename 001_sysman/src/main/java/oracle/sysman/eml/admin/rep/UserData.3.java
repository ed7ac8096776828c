package oracle.sysman.eml.admin.rep;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.sec.auth.OSSOLogin;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.mntr.util.MntrUtil;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class
UserData  implements Constants, RepConstants
{
	/** Trace Log **/
	private static final Category m_log = Category.getInstance(UserData.class);

	// Cache name under which the manage users page state is kept; also passed to the privilege helpers.
	private static String cacheStr = "user_cache";

	public static DataObject getSummary(RenderingContext context, String namespaceURI, String name) {
		if (m_log.isInfoEnabled())
			m_log.info("getSummary:entry");

		int sysRole = 0;
		int sysPrivs = 0;
		int i = 0;

		BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
		Page page = BajaRenderingContext.getPage(context);
		HttpServletRequest req = (HttpServletRequest) bajaContext.getServletRequest();
		DictionaryData data = new DictionaryData();

		String pageName = page.getName();
		Vector selectRows = new Vector();
		String[][] roles = null;
		GenDataObjectList list = new GenDataObjectList(true);
		Hashtable cachedData = getCachedObject(context);
		String xsrfToken = " ";
		String operation = (String) cachedData.get("operation");
		// Find out if external authentication is enabled and get the type of authentication.
		String isExAuth = (String) cachedData.get("isExAuth");
		String authType = (String) cachedData.get("authType");
		String errMsg = (String) cachedData.get("errMsg");
		String isPrivilegedDBUserStr = (String) cachedData.get("isPrivilegedDBUser");

		boolean bIsPrivilegedDBUser = false;
		ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), req);
		AdministratorBean adminBean = (AdministratorBean) cachedData.get("adminBean");
		String userName = null;
		EMSecurityContext securityContext = EMServletUtil.getEMSecurityContext(req.getSession());
		if (securityContext != null)
			xsrfToken = securityContext.getInternalID();
		if (adminBean != null)
			userName = adminBean.getUserName();
		if (userName == null)
			userName = (String) cachedData.get("userName");
		if(errMsg == null)
			errMsg = "";
		String inSession = (String) cachedData.get("inSession");

		// If the user name is missing or inSession is not exactly "true", the session counts as
		// expired. A redirect is set up and every other field is skipped.
		if (userName == null || inSession == null || !"true".equals(inSession)) {
			redirectUponSessionExpiry(bajaContext, data);
		} else {
			if (m_log.isInfoEnabled())
				m_log.info("userName=" + userName + " errMsg=" + errMsg + ", isExAuth=" + isExAuth + ", authType=" + authType);
			HttpServletRequest request = (HttpServletRequest) bajaContext.getServletRequest();
			HttpSession session = request.getSession();
			String thisUser = LoginUtil.getUserName(session);

			// securityContext is dereferenced here without a null check, although it is checked
			// before the token is read above.
			data.put(securityContext.getXSRFFormParamName(), xsrfToken);
			String tmpErrMsg = init(bajaContext,  page);
			// The init error text is appended only when it differs from the cached message, so the
			// same text is not shown twice.
			if (!tmpErrMsg.equals(errMsg)) {
				errMsg = errMsg + tmpErrMsg;
			}
			// init may rewrite the session cache, so the table is fetched again before the
			// per-user fields are read. Using the copy from before init would show stale values.
			cachedData = getCachedObject(context);

			PageUtil.getDecodedProperty(page, "typeChoice");
			String isSuper = (String) cachedData.get("isSuper");
			String email = (String) cachedData.get("emailAddress");
			String passwordProfile = (String) cachedData.get("passwordProfile");
			String userDesc = (String) cachedData.get("userDescription");
			String preventChangePassword = (String) cachedData.get("selfManaged");
			String expired = (String) cachedData.get("expired");
			String department = (String) cachedData.get("department");
			String costCenter = (String) cachedData.get("costCenter");
			String lob = (String) cachedData.get("lineOfBusiness");
			String contact = (String) cachedData.get("contact");
			String location = (String) cachedData.get("location");
			String mappedusername = (String) cachedData.get("mappedusername");
			String profileName = (String) cachedData.get("profilename");
			if(passwordProfile == null)
				passwordProfile = "DEFAULT";
			if(userDesc == null)
				userDesc = "";
			if(preventChangePassword == null)
				preventChangePassword = "false";
			if(expired == null)
				expired = "false";
			if(profileName == null)
				profileName = "DEFAULT";
			String val = null;
			int start = 0;
			boolean showallroles = false;
			boolean showallprivs = false;
			if (isSuper == null || isSuper.length() < 1) {
				isSuper = "false";
			}
			if (m_log.isInfoEnabled())
				m_log.info("isSuper is " + isSuper);
			data.put("userName", userName);
			if (email != null && email.length() > 0) {
				data.put("hasEmail", "true");
				data.put("emailAddress", email);
			} else {
				data.put("hasEmail", "false");
			}

			data.put("passwordProfile", passwordProfile);
			data.put("userDescription", userDesc);
			data.put("department", department);
			data.put("costCenter", costCenter);
			data.put("lineOfBusiness", lob);
			data.put("contact", contact);
			data.put("location", location);
			data.put("userTenantKey", (String) cachedData.get("userTenantKey"));
			data.put("mappedusername", mappedusername);
			data.put("profilename", profileName);

			if (expired.equals("true"))
				data.put("expired", rb.getString("YES"));
			else
				data.put("expired", rb.getString("NO"));
			if (preventChangePassword.equals("true"))
				data.put("selfManaged", rb.getString("YES"));
			else
				data.put("selfManaged", rb.getString("NO"));

			data.put("operation", operation);
			data.put("isSuper", isSuper);
			if (isSuper.equalsIgnoreCase("true")) {
				data.put("isSuperDisplay", rb.getString("YES"));
			} else {
				data.put("isSuperDisplay", rb.getString("NO"));
			}
			data.put("authType", authType);

			data.put("oracle.sysman.core.security.auth.enable_username_mapping", ConfigManager.getInstance().getBooleanProperty("oracle.sysman.core.security.auth.enable_username_mapping", false).toString());

			String header = null;
			// operation is dereferenced with no null check, so the cache must always contain it at
			// this point.
			if (operation.equals("edit")) {
				String userType = OSSOLogin.getUserType(request, userName);
				if (userType.equalsIgnoreCase("2") && !userName.equalsIgnoreCase(mappedusername) && ConfigManager.getInstance().getBooleanProperty("oracle.sysman.core.security.auth.enable_username_mapping", false))
					header = MessageFormat.format(rb.getString("EDIT_USER_EXTID_SUMMARY_HEADER"), userName, mappedusername);
				else
					header = MessageFormat.format(rb.getString("EDIT_USER_SUMMARY_HEADER"), userName);
			} else
				header = MessageFormat.format(rb.getString("CREATE_USER_SUMMARY_HEADER"), userName);
			data.put("editHeader", header);
			data.put("title", MntrUtil.getFormattedPageTitle(bajaContext.getServletRequest(), header));

			//If not a super admin there are system roles and system and object privs.
			if (!isSuper.equals("true")) {
				data.put("nojobmsg", rb.getString("NO_JOB_PRIV"));
				roles = (String[][]) cachedData.get("roles");
				if (roles != null && roles.length > 0) {
					list = new GenDataObjectList(true);
					for (i = 0; i < roles.length; i++) {
						DictionaryData oneRow = new DictionaryData();
						oneRow.put("value", roles[i][0]);
						oneRow.put("roleDescription", roles[i][1]);
						list.addItem(oneRow);
					}
					list.setStart(0);
					list.setBlockSize(10);
					val = page.getProperty("roleTableValue");
					start = 0;
					if ("all".equals(val))
						showallroles = true;
					else if (val != null && val.length() > 0) {
						try {
							start = Integer.parseInt(val);
						} catch (NumberFormatException e) {
							errMsg = errMsg + rb.getString("ERROR_NO_OPERATION");
							m_log.warn("errMsg=" + errMsg + " " + "roleTableValue" + "=" + val);
						}
					}
					// Paging values are published only when there are more rows than one block of
					// 10. With 10 rows or fewer the whole list is shown and no range fields are
					// set.
					if (list.getMax() > list.getBlockSize()) {
						if (showallroles)
							list.setShowAll(true);
						else
							list.setShowAll(false);
						// The table value is 1-based on the page and list starts are 0-based, so 1
						// maps to 0 and 11 maps to 10. A value of 0, a negative value or one that
						// failed to parse keeps the start at 0.
						if (start > 0)
							list.setStart(start - 1);
						data.put("roleTableBlockSize", "" + list.getBlockSize());
						data.put("roleTableMinValue", "1");
						data.put("roleTableMaxValue", "" + list.getMax());
						// Echo the start back as a 1-based value, so a start of 10 shows as 11.
						data.put("roleTableValue", "" + (list.getStart() + 1));
					}
					data.put("roleValue", list);
				} // end check for no system roles
				list = PrivDataHandler.viewSystemPrivileges(bajaContext, cacheStr, "adminBean");
				if (list != null) {
					list.setShowAll(true);
					list.setStart(0);
					data.put("sysPrivsValue", list);
				}

				Vector targetPrivelgeList = adminBean.getTargetPrivileges();
				int columns = PrivData.getColumnSize(bajaContext, cachedData);
				GenDataObjectList columnList = PrivData.getTargetPrivilegesHeaderList(bajaContext, cachedData, cacheStr);
				// The header list call can change the cache, so it is reloaded before the format
				// list and column size read it.
				cachedData = getCachedObject(bajaContext);
				data.put("column", columnList);
				GenDataObjectList columnFormatList = PrivData.getTargetPrivilegesFormatList(bajaContext, cachedData);
				data.put("columnFormats", columnFormatList);
				if (targetPrivelgeList != null && targetPrivelgeList.size() > 0) {
					columns = PrivData.getColumnSize(bajaContext, cachedData);
					// Two of the counted columns are set aside here; the loop below flags
					// tarPriRen1 to tarPriRen(columns-5) and then skips one index. For example, a
					// column size of 10 leaves 8, so tarPriRen1 to tarPriRen3 are flagged, i is
					// left at 4, and tarPriRen5 is flagged after the increment.
					columns = columns - 2;
					for (i = 1; i <= (columns - 5); i++) {
						data.put("tarPriRen" + new Integer(i).toString(), "true");
					}
					// The loop exits with i one past its last flagged index, so this increment
					// skips that index and the next put flags the one after it. The index does not
					// reset between the loop and this put.
					i++;
					data.put("tarPriRen" + new Integer(i).toString(), "true");
					list = PrivData.getTargetPrivilegesList(bajaContext, page, cachedData, cacheStr, "adminBean");
					// Reload the cache after building the privilege rows so the error handling
					// further down works on the current copy.
					cachedData = getCachedObject(bajaContext);
					data.put("row", list);
					list.setStart(0);
					list.setBlockSize(10);
					val = page.getProperty("privTableValue");
					start = 0;
					if ("all".equals(val))
						showallprivs = true;
					else if (val != null && val.length() > 0) {
						try {
							start = Integer.parseInt(val);
						} catch (NumberFormatException e) {
							errMsg = errMsg + rb.getString("ERROR_NO_OPERATION");
							m_log.warn("errMsg=" + errMsg + " " + "privTableValue" + "=" + val);
						}
					}
					if (list.getMax() > list.getBlockSize()) {
						if (showallprivs)
							list.setShowAll(true);
						else
							list.setShowAll(false);
						// Same 1-based to 0-based conversion as for the role table.
						if (start > 0)
							list.setStart(start - 1);
						data.put("privTableBlockSize", "" + list.getBlockSize());
						data.put("privTableMinValue", "1");
						data.put("privTableMaxValue", "" + list.getMax());
						data.put("privTableValue", "" + (list.getStart() + 1));
					}
					data.put("hasTargetPrivs", "true");
				} else { // there are no target privs to display
					data.put("hasTargetPrivs", "false");
				}
			}

			// A reported error is shown once. It is then cleared from the cache so it does not
			// return on the next render.
			if (errMsg != null && errMsg.length() > 0) {
				data.put("updateResult", "updateFailed");
				data.put("errMsg", errMsg);
				m_log.warn("errMsg=" + errMsg);
				cachedData.remove("errMsg");
				setCachedObject(bajaContext, cachedData);
			} else {
				data.put("updateResult", "updateSucceeded");
			}

			if("createLike".equals(operation))
			{
				String showInfoText = (String)cachedData.get("CREATE_LIKE_USER_INFO");
				if(showInfoText != null)
				{
					data.put("SHOW_CREATE_LIKE_USER_INFO", "true");
					data.put("CREATE_LIKE_USER_INFO", showInfoText);
				}
			}

			// Adding authentication display
			if (OSSOLogin.isExternAuthEnabled()) {
				String hdr = rb.getString("AUTHENTICATION_OMS");
				if (authType != null && authType.equals("sso"))
					hdr = rb.getString("AUTHENTICATION_SSO");
				else if (authType != null && authType.equals("euser"))
					hdr = rb.getString("AUTHENTICATION_EUSER");
				else if (authType != null && authType.equals("ex_idstore"))
					hdr = rb.getString("AUTHENTICATION_EXTERNAL");

				data.put("isExAuth", "true");
				data.put("authTypeDesc", hdr);
			}

			// Adding DB Role display
			ServletContext servletContext = (ServletContext) bajaContext.getService(ServletContext.class, null);
			boolean bIsEmbeddedDB = EMServletUtil.isEmbeddedDBConsoleMode(servletContext);
			boolean bIsExistingDBUser = isExistingDBUser(bajaContext, userName.toUpperCase());
			boolean bToGrantDBPriv = false;
			boolean bToGrantMgmtRole = false;

			if (bIsEmbeddedDB) {
				data.put("isEmbeddedDB", "true");
			} else {
				data.put("isEmbeddedDB", "false");
			}
			data.put("toGrantDBPriv", "false");
			data.put("toGrantMgmtRole", "false");

			if (operation.equals("add") || operation.equals("createLike")) {
				// Both grant flags are set only for add and createLike on an embedded database
				// console. An existing database user gets the privilege grant only if the query
				// finds it missing. A new user always gets both grants.
				if(bIsEmbeddedDB && bIsExistingDBUser) {
					//check the cache first.
					if (isPrivilegedDBUserStr != null && !(isPrivilegedDBUserStr.equals(""))) {
						if (isPrivilegedDBUserStr.equals("true")) {
							bIsPrivilegedDBUser = true;
						}
					} else {
						OraclePreparedStatement stmtDB = null;
						ResultSet resultSet = null;
						Connection conn = null;

						try {
							ConnectionService connSrc = (ConnectionService)ServiceUtil.getService(bajaContext, ConnectionService.class.getName());
							conn = connSrc.getConnection(bajaContext.getServletRequest());
							//check whether the user holds SELECT ANY DICTIONARY directly or through a role
							stmtDB = (OraclePreparedStatement)conn.prepareStatement("SELECT count(grantee) FROM sys.dba_sys_privs " +
										"WHERE (grantee IN (SELECT granted_role FROM sys.dba_role_privs WHERE grantee=?) " +
										"OR grantee=?)" +
										" AND privilege='SELECT ANY DICTIONARY'");
							stmtDB.clearParameters();
							// Both bind values are the upper-cased name, because names in the
							// dictionary views are compared in upper case.
							stmtDB.setString(1, userName.toUpperCase());
							stmtDB.setString(2, userName.toUpperCase());
							resultSet = stmtDB.executeQuery();

							// count() always returns one row. Any count above zero means the grant
							// exists, either directly or through a role.
							if(resultSet.next() && resultSet.getInt(1) > 0) {
								bIsPrivilegedDBUser = true;
								cachedData.put("isPrivilegedDBUser", "true");
							}
							// The cache is written back even when nothing was added, so it stays
							// in step with the copy read above.
							setCachedObject(bajaContext, cachedData);
						} catch (SQLException e) {
							m_log.error(e.getMessage());
						} catch (Exception e) {
							m_log.error(e.getMessage(), e);
						} finally {
							JDBCUtil.close(conn, stmtDB, resultSet);
						}
					}
					if(bIsPrivilegedDBUser) {
						data.put("isPrivilegedDBUser", "true");
					} else {
						bToGrantDBPriv = true;
						data.put("isPrivilegedDBUser", "false");
					}
					bToGrantMgmtRole = true;
				} else if (bIsEmbeddedDB) {
					bToGrantDBPriv = true;
					bToGrantMgmtRole = true;
				}
			}

			if (bToGrantDBPriv) {
				data.put("toGrantDBPriv", "true");
				String dbPrivSummary = MessageFormat.format(rb.getString("DB_SYS_PRIV_GRANTED"), "SELECT ANY DICTIONARY");
				data.put("dbSysPrivSummary", dbPrivSummary);
			}
			if (bToGrantMgmtRole) {
				data.put("toGrantMgmtRole", "true");
				String dbRoleSummary = MessageFormat.format(rb.getString("DB_ROLE_GRANTED"), "MGMT USER");
				data.put("dbRoleSummary", dbRoleSummary);
			}
		}

		return data;
  	}

	public static DataObject getUserRoles(RenderingContext context, String namespaceURI, String name) {
		if (m_log.isInfoEnabled())
			m_log.info("Entry");

		BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
		Page page = BajaRenderingContext.getPage(context);
		String pageName = page.getName();
		Hashtable cachedData = getCachedObject(context);
		String userName = (String) cachedData.get("userName");
		String operation = (String) cachedData.get("operation");
		DictionaryData data = new DictionaryData();
		String val = PageUtil.getDecodedProperty(page, "updateResult");
		String errMsg = (String) cachedData.get("errMsg");
		if(errMsg == null)
			errMsg = "";
		HttpServletRequest request = (HttpServletRequest) bajaContext.getServletRequest();
		HttpSession session = request.getSession();
		String thisUser = LoginUtil.getUserName(session);
		String inSession = (String) cachedData.get("inSession");

		if (userName == null || inSession == null || !"true".equals(inSession)) {
			redirectUponSessionExpiry(bajaContext, data);
		} else {
			// A user viewing their own account is routed to the edit-self view and returns early,
			// before any role shuttle data is built. thisUser must not be null here.
			if (userName != null && (userName.toUpperCase()).equals(thisUser.toUpperCase())) {
				getEditSelf(bajaContext, data);
				data.put("operation",operation);
				data.put("userName", userName);
				return data;
			}
			ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), request);
			String tmpErrMsg = init(bajaContext, page);
			if (!tmpErrMsg.equals(errMsg)) {
				errMsg = errMsg + tmpErrMsg;
			}
			if (userName != null) {
				data.put("userName", userName);
			}
			if (operation != null)
				data.put("operation",operation);

			cachedData = getCachedObject(context);
			String header = "";
			if ("add".equals(operation) || "createLike".equals(operation))
				header = MessageFormat.format(rb.getString("CREATE_USER_STEP_1A_HEADER"), userName);
			if ("edit".equals(operation))
				header = MessageFormat.format(rb.getString("EDIT_USER_STEP_1A_HEADER"), userName);
			data.put("editHeader", header);
			data.put("title", MntrUtil.getFormattedPageTitle(bajaContext.getServletRequest(), header));
			// Role rows are {name, description} pairs, and an empty array stands for no roles.
			String[][] selectedRoles = new String[0][2];
			Vector availableRoles = null;
			availableRoles = new Vector();
			Vector selectRows = new Vector();
			String[][] availRoles = (String[][]) cachedData.get("availRole");
			try {
				selectedRoles = (String[][]) cachedData.get("roles");
			} catch (Exception e) {
				m_log.error(e.getMessage(), e);
			}
			if (selectedRoles == null) {
				if (m_log.isInfoEnabled())
					m_log.info("selectedRoles is null");
				selectedRoles = new String[0][2];
			}
			if (availRoles == null)
				availRoles = PrivData.getAvailableRoles(bajaContext, cachedData, cacheStr);
			// A non-root tenant user being added starts with only the tenant public role selected,
			// for example ACME$PUBLIC_ROLE. Any roles already cached are replaced by this default.
			if ("add".equals(operation))
			{
				String userTenantName = (String) cachedData.get("userTenantKey");
				boolean isRootUser = "EM_ROOT_TENANT".equals(userTenantName);
				if(!isRootUser)
				{
					List<String> defRolesList = new ArrayList<String>();
					String tenantPublicRole = userTenantName + "$" + "PUBLIC_ROLE";
					defRolesList.add(tenantPublicRole);
					selectedRoles = new String[defRolesList.size()][2];
					selectedRoles[0] = new String[]{tenantPublicRole, ""};
				}
			}
			int i, j;
			// A role goes to the available side only when its name matches no selected role. When
			// the inner loop finishes without a break, j equals selectedRoles.length, which means
			// no match was found. The cost is quadratic in the role counts.
			for(i = 0; i < availRoles.length; i++) {
				for(j = 0; j < selectedRoles.length; j++) {
					if (selectedRoles[j][0] != null && selectedRoles[j][0].equals(availRoles[i][0]))
						break;
				}
				if (j >= selectedRoles.length) { // Role not found in selected list
					if (m_log.isDebugEnabled())
						m_log.debug("Adding role " + availRoles[i][0] + " to available roles");
					availableRoles.addElement(availRoles[i]);
				} else if (m_log.isDebugEnabled()) {
					m_log.debug("not adding role " + availRoles[i][0] + " j=" + j + " userName=" + userName);
				}
			}

			// the following is the data for the generic shuttle component.
			GenDataObjectList aTargets = new GenDataObjectList(false);
			GenDataObjectList sTargets = new GenDataObjectList(false);
			for (i=0; i < availableRoles.size(); i++) {
				DictionaryData rowData = new DictionaryData();
				String[] thisRole = (String[]) availableRoles.elementAt(i);
				rowData.put("availRole", thisRole[0]);
				if (thisRole[1] != null)
					rowData.put("availDesc", thisRole[1]);
				else
					rowData.put("availDesc", "");
				aTargets.addItem(rowData);
			}
			// Selected entries with a null name are skipped rather than shown as blank rows.
			for (i=0; i < selectedRoles.length; i++) {
				if (selectedRoles[i][0] != null) {
					DictionaryData rowData = new DictionaryData();
					rowData.put("selRole", selectedRoles[i][0]);
					if (selectedRoles[i][1] != null)
						rowData.put("selDesc", selectedRoles[i][1]);
					else
						rowData.put("selDesc", "");
					sTargets.addItem(rowData);
				}
			}
			// notify the user when there are no roles to shuttle
			if (aTargets.getLength() < 1 && sTargets.getLength() < 1) {
				data.put("displayShuttle", "noData");
			} else {
				data.put("displayShuttle", "hasData");
				data.put("availableRoles", aTargets);
				data.put("selectedRoles", sTargets);
			}
			if (errMsg != null && errMsg.length() > 0) {
				data.put("updateResult", "updateFailed");
				data.put("errMsg", errMsg);
				m_log.warn("errMsg=" + errMsg);
				cachedData.remove("errMsg");
				setCachedObject(bajaContext, cachedData);
			} else {
				data.put("updateResult", "updateSucceeded");
			}
		}

		return data;
	}

}
