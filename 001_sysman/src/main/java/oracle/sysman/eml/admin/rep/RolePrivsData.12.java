package oracle.sysman.eml.admin.rep;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.servlet.http.HttpServletRequest;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.ui.data.DataObjectList;
import oracle.sysman.core.sec.authz.ui.ObjectPrivController;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class RolePrivsData implements Constants, RepConstants {
    private static final Category m_log = Category.getInstance(RolePrivsData.class);
    private static String cacheStr = "role_cache";

    private static String setData(BajaContext bc, Page p, PageEvent pe) {
        if (m_log.isInfoEnabled())
            m_log.info("Entry");
        PageUtil.decodePageProperties(p);
        String errMsg = "";
        String pageName = p.getName();
        String operation = PageUtil.getDecodedProperty(p, "operation");
        CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(bc, "oracle.sysman.emSDK.svc.cache.CacheManager");
        HttpServletRequest request = bc.getServletRequest();
        request.getSession();
        ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), request);
        String roleDesc = "";
        String roleName = "";
        PageUtil.getDecodedProperty(p, "typeChoice");
        pe.getName();
        Hashtable cacheData = getCachedObject(bc);
        RolesBean roleBean = (RolesBean)cacheData.get("rolesBean");
        PrivData.getColumnSize(bc, cacheData);
        if (m_log.isInfoEnabled())
            m_log.info("pageName=" + pageName);
        // Only the system page posts the description and, for a new role, the name as request
        // parameters; every other page reads the name from page properties and the description
        // from the cache.
        if (pageName.equals("admin/rep/rolePrivsSystem")) {
            roleDesc = pe.getParameter("roleDescription");
            if (operation.equals("edit"))
                roleName = PageUtil.getDecodedProperty(p, "roleName");
            else
                roleName = pe.getParameter("roleName");
            // A missing description is stored as empty so later pages reading the cache get a
            // string, not null.
            if (roleDesc == null)
                roleDesc = "";
            if (m_log.isInfoEnabled())
                m_log.info("roleName=" + roleName + " roleDesc=" + roleDesc);
            cacheData.put("roleDescription", roleDesc);
        } else {
            roleName = PageUtil.getDecodedProperty(p, "roleName");
            roleDesc = (String)cacheData.get("roleDescription");
            if (m_log.isInfoEnabled())
                m_log.info("roleName=" + roleName + " roleDesc=" + roleDesc);
            if (pageName.equals("admin/rep/rolePrivsRoles")) {
                String newRoles[][] = PrivDataHandler.processSelectedRoles(bc, pe, cacheStr);
                cacheData.put("roles", newRoles);
            } else if (pageName.equals("admin/rep/rolePrivsTargetPriv")) {
                int len = 0;
                Vector newPrivs;
                try {
                    newPrivs = PrivDataHandler.processSystemPrivileges(bc, pe, cacheStr, "rolesBean");
                    cacheData.put("sys_privs", newPrivs);
                    roleBean.setSystemPrivileges(newPrivs);
                }
                catch (NumberFormatException e) {
                    errMsg = errMsg + rb.getString("ERROR_NO_OPERATION");
                    m_log.warn("errMsg=" + errMsg + " len=" + len);
                }
                PrivDataHandler.processTargetPrivileges(bc, p, pe, cacheStr, "rolesBean");
            } else if (pageName.equals("admin/rep/rolePrivsUsers")) {
                if (m_log.isInfoEnabled())
                    m_log.info("from users page");
                String tempUser[] = pe.getParameterValues("userShuttle:trailing:items");
                Vector tempUserVector = new Vector();
                // An empty shuttle posts no parameter, so null is treated as zero selected users.
                if (tempUser == null)
                    tempUser = new String[0];
                for (int i = 0; i < tempUser.length; i++)
                    tempUserVector = AdminUtil.getShuttleItems(tempUser[i], tempUserVector);

                tempUser = new String[tempUserVector.size()];
                tempUserVector.copyInto(tempUser);
                if (m_log.isDebugEnabled()) {
                    for (int i = 0; i < tempUser.length; i++)
                        m_log.debug("user[" + i + "]=" + tempUser[i]);

                }
                // Each selected user row is name, an empty second field and "0" as the third.
                String newUsers[][] = new String[tempUserVector.size()][3];
                for (int i = 0; i < tempUser.length; i++) {
                    newUsers[i][0] = tempUser[i];
                    newUsers[i][1] = "";
                    newUsers[i][2] = "0";
                }

                cacheData.put("selected_users", newUsers);
            } else
            if (m_log.isDebugEnabled())
                m_log.debug("from summary page");
        }
        // The cache is written back on every page, including the summary page where nothing
        // changed.
        setCachedObject(bc, cacheData);
        return errMsg;
    }

    private static String init(BajaContext bc, Page p) {
        if (m_log.isInfoEnabled())
            m_log.info("entry");
        String errMsg = "";
        String tmpErrMsg = "";
        String roleName = null;
        String operation = PageUtil.getDecodedProperty(p, "operation");
        Hashtable cacheData = getCachedObject(bc);
        // The operation falls back to the value cached from earlier pages when the page property
        // is absent.
        if (operation == null)
            operation = (String)cacheData.get("operation");
        RolesBean roleBean = null;
        ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), bc.getServletRequest());
        if (operation == null) {
            errMsg = rb.getString("ERROR_NO_OPERATION");
            cacheData.put("errMsg", rb.getString("ERROR_NO_OPERATION"));
            setCachedObject(bc, cacheData);
            m_log.warn("errMsg=" + errMsg);
            return errMsg;
        }
        // The "init" marker set at the end of this block makes later calls skip all repository
        // loading for the rest of the wizard.
        String init = (String)cacheData.get("init");
        if (init == null) {
            roleBean = new RolesBean();
            if (cacheData != null)
                cacheData.put("rolesBean", roleBean);
            String types[][] = getTargetTypes(bc, cacheData);
            // The helpers above may rewrite the session cache, so it is fetched again before
            // reading their error and before further puts.
            cacheData = getCachedObject(bc);
            tmpErrMsg = (String)cacheData.get("errMsg");
            // A helper error is appended only when it differs from what is already collected, so
            // the same cached message is not repeated.
            if (tmpErrMsg != null && !tmpErrMsg.equals(errMsg))
                errMsg = errMsg + tmpErrMsg;
            String privs[] = getUserTargetPrivs(bc, cacheData);
            cacheData = getCachedObject(bc);
            tmpErrMsg = (String)cacheData.get("errMsg");
            if (tmpErrMsg != null && !tmpErrMsg.equals(errMsg))
                errMsg = errMsg + tmpErrMsg;
            String availRoles[][] = getAvailableRoles(bc, cacheData);
            String availJobsTypes[] = getJobTypes(bc, cacheData);
            cacheData = getCachedObject(bc);
            String propTypes[] = UserData.populatePropTargetType(bc);
            cacheData.put("propTypes", propTypes);
            tmpErrMsg = (String)cacheData.get("errMsg");
            if (tmpErrMsg != null && !tmpErrMsg.equals(errMsg))
                errMsg = errMsg + tmpErrMsg;
            cacheData.put("target_type", types);
            cacheData.put("userPrivs", privs);
            cacheData.put("availRole", availRoles);
            // The column count is 10 fixed columns plus one per privilege returned for the user; a
            // user with 4 target privileges gives 14.
            cacheData.put("targetPrivColumns", new Integer(10 + privs.length));
            cacheData.put("avail_jobs_types", availJobsTypes);
            setCachedObject(bc, cacheData);
            if (operation.equals("edit") || operation.equals("createLike")) {
                if (operation.equals("createLike"))
                    roleName = PageUtil.getDecodedProperty(p, "oldRole");
                else
                    roleName = PageUtil.getDecodedProperty(p, "roleName");
                if (roleName != null && roleName.length() > 0) {
                    String description = "";
                    if (operation.equals("createLike"))
                        description = "";
                    else
                        description = getDescription(bc, roleName);
                    Vector temp = getSelectedRoles(bc, roleName, operation);
                    // Only a five-element result carries roles, system, target and job privileges
                    // plus a trailing message; any other size leaves the cache untouched but the
                    // last element is still taken as the error text.
                    if (temp.size() == 5) {
                        cacheData = getCachedObject(bc);
                        cacheData.put("roles", temp.elementAt(0));
                        cacheData.put("sys_privs", temp.elementAt(1));
                        cacheData.put("selected_target_privs", temp.elementAt(2));
                        cacheData.put("selected_job_privs", temp.elementAt(3));
                        if (operation.equals("edit"))
                            cacheData.put("orig_selected_target_privs", temp.elementAt(2));
                        roleBean.setRoleName(roleName);
                        roleBean.setRoles((String[][])(String[][])temp.elementAt(0));
                        roleBean.setSystemPrivileges((Vector)temp.elementAt(1));
                        roleBean.setTargetPrivileges((Vector)temp.elementAt(2));
                    }
                    // This replaces, rather than appends to, any error collected from the lookups
                    // above.
                    errMsg = (String)temp.lastElement();
                    roleBean.setDescription(description);
                    cacheData.put("roleDescription", description);
                }
            } else {
                cacheData = getCachedObject(bc);
                Vector sysPrivData = roleBean.getSystemPrivileges();
                if (sysPrivData == null)
                    sysPrivData = new Vector();
            }
            String users[][] = new String[0][2];
            String availUsers[][] = new String[0][2];
            try {
                // For a new role the name is null here, and the first element holds the users
                // available to choose, the second those already granted.
                Vector allUsers = getSelectedUsers(bc, roleName);
                availUsers = (String[][])(String[][])allUsers.elementAt(0);
                users = (String[][])(String[][])allUsers.elementAt(1);
            }
            catch (Exception e) {
                m_log.error(e.getMessage(), e);
                errMsg = errMsg + e.getMessage();
            }
            cacheData.put("availUser", availUsers);
            cacheData.put("selected_users", users);
            if (operation.equals("edit"))
                cacheData.put("origUsers", users);
            // Set last, so a run that fails partway through is not treated as initialised, except
            // where a helper swallows its own error.
            cacheData.put("init", "init");
            setCachedObject(bc, cacheData);
        }
        if (m_log.isInfoEnabled())
            m_log.info("errMsg=" + errMsg);
        return errMsg;
    }

    private static Page checkPage(BajaContext bc, Page p, PageEvent pe) {
        if (m_log.isInfoEnabled())
            m_log.info("entry");
        ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), bc.getServletRequest());
        String roleName = null;
        String oldRoleName = null;
        Page newPage = p;
        String operation = PageUtil.getDecodedProperty(p, "operation");
        Hashtable cacheData = getCachedObject(bc);
        String description = (String)cacheData.get("roleDescription");
        if (description == null)
            description = "";
        RolesBean roleBean = (RolesBean)cacheData.get("rolesBean");
        if (operation != null)
            operation = operation.trim();
        if (operation != null && (operation.equals("add") || operation.equals("edit") || operation.equals("createLike"))) {
            // For a new role on the system page the name is still being typed, so it comes from
            // the request; everywhere else it comes from page properties.
            if (operation.equals("edit") || !p.getName().equals("admin/rep/rolePrivsSystem"))
                roleName = PageUtil.getDecodedProperty(p, "roleName");
            else
                roleName = pe.getParameter("roleName");
            if (roleName != null)
                roleName = roleName.trim();
            // An empty name is not rejected here while still on the system page of a new role
            if ((roleName == null || roleName.length() < 1)
                    && (operation.equals("edit") || !p.getName().equals("admin/rep/rolePrivsSystem"))) {
                // A failed edit returns to the admin list, while add or createLike returns to the
                // system page with the entered values kept.
                if (operation.equals("edit")) {
                    newPage = new Page("admin/rep/rolePrivsAdmin");
                } else {
                    newPage = new Page("admin/rep/rolePrivsSystem");
                    newPage.setProperty("operation", operation);
                    newPage.setProperty("roleName", roleName);
                }
                newPage.setProperty("updateResult", "updateFailed");
                cacheData.put("errMsg", rb.getString("ERROR_NO_NAME"));
                setCachedObject(bc, cacheData);
                m_log.warn("roleName is null");
            } else
            if (!p.getName().equals("admin/rep/rolePrivsSystem") && !AdminUtil.verifyRoleName(roleName)) {
                newPage = new Page("admin/rep/rolePrivsSystem");
                newPage.setProperty("operation", operation);
                newPage.setProperty("roleName", roleName);
                String errMsg = MessageFormat.format(rb.getString("ERROR_ROLE_NAME_INVALID"), new Object[] {
                    roleName
                });
                newPage.setProperty("updateResult", "updateFailed");
                cacheData.put("errMsg", errMsg);
                setCachedObject(bc, cacheData);
                m_log.warn("roleName is invalid");
            }
        } else {
            // Any operation other than add, edit or createLike, including none, sends the user
            // back to the admin list with an error.
            newPage = new Page("admin/rep/rolePrivsAdmin");
            newPage.setProperty("updateResult", "updateFailed");
            cacheData.put("errMsg", rb.getString("ERROR_NO_OPERATION"));
            setCachedObject(bc, cacheData);
            m_log.warn("operation is null");
        }
        return newPage;
    }

    private static String[][] getTargetTypes(BajaContext bc, Hashtable cacheData) {
        return PrivData.getTargetTypes(bc, cacheData, cacheStr);
    }

    public static String getNlsString(BajaContext bc, String nls, String resNls, String resBundle) {
        String retString = "";
        ResourceBundle rb = null;
        try {
            rb = NLSUtil.getBundle(resBundle, bc.getServletRequest());
        }
        catch (Exception e) {
            rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), bc.getServletRequest());
            m_log.error("Registered resource bundle is missing " + resBundle);
        }
        retString = ObjectPrivController.getStringFromResourceBundle(rb, resNls, nls);
        return retString;
    }

    public static String getDescription(BajaContext bc, String roleName) {
        if (m_log.isInfoEnabled())
            m_log.info("Entry roleName=" + roleName);
        String retString = "";
        Hashtable cacheData = getCachedObject(bc);
        // The available roles are loaded and cached on first use, so later lookups reuse them.
        String availRoles[][] = (String[][])(String[][])cacheData.get("availRole");
        if (availRoles == null) {
            availRoles = getAvailableRoles(bc, cacheData);
            cacheData = getCachedObject(bc);
            cacheData.put("availRole", availRoles);
            setCachedObject(bc, cacheData);
        }
        // Role rows are name, description, type, resource key, bundle name, creator and private
        // flag; type "2" descriptions are translated through the bundle.
        for (int i = 0; i < availRoles.length; i++)
            if (availRoles[i][0].equals(roleName)) {
                if (availRoles[i][2].equals("2"))
                    retString = getNlsString(bc, availRoles[i][1], availRoles[i][3], availRoles[i][4]);
                else
                    retString = availRoles[i][1];
                break;
            }

        return retString;
    }

    public static String getRoleType(BajaContext bc, String roleName) {
        if (m_log.isInfoEnabled())
            m_log.info("Entry roleName=" + roleName);
        String retString = "";
        Hashtable cacheData = getCachedObject(bc);
        String availRoles[][] = (String[][])(String[][])cacheData.get("availRole");
        if (availRoles == null) {
            availRoles = getAvailableRoles(bc, cacheData);
            cacheData = getCachedObject(bc);
            cacheData.put("availRole", availRoles);
            setCachedObject(bc, cacheData);
        }
        for (int i = 0; i < availRoles.length; i++)
            if (availRoles[i][0].equals(roleName)) {
                retString = availRoles[i][2];
                break;
            }

        return retString;
    }

    public static String isPrivateRole(BajaContext bc, String roleName) {
        if (m_log.isInfoEnabled())
            m_log.info("Entry roleName=" + roleName);
        // Null means the role was not found, as distinct from "false".
        String retString = null;
        Hashtable cacheData = getCachedObject(bc);
        String availRoles[][] = (String[][])(String[][])cacheData.get("availRole");
        if (availRoles == null) {
            availRoles = getAvailableRoles(bc, cacheData);
            cacheData = getCachedObject(bc);
            cacheData.put("availRole", availRoles);
            setCachedObject(bc, cacheData);
        }
        for (int i = 0; i < availRoles.length; i++)
            if (availRoles[i][0].equals(roleName)) {
                // Only the exact value "1" counts as private; null or any other value gives
                // "false".
                retString = "1".equals(availRoles[i][6]) ? "true" : "false";
                break;
            }

        return retString;
    }

    public static String getRoleCreator(BajaContext bc, String roleName) {
        if (m_log.isInfoEnabled())
            m_log.info("Entry roleName=" + roleName);
        // Null when no role of that name is in the list.
        String retString = null;
        Hashtable cacheData = getCachedObject(bc);
        String availRoles[][] = (String[][])(String[][])cacheData.get("availRole");
        if (availRoles == null) {
            availRoles = getAvailableRoles(bc, cacheData);
            cacheData = getCachedObject(bc);
            cacheData.put("availRole", availRoles);
            setCachedObject(bc, cacheData);
        }
        for (int i = 0; i < availRoles.length; i++)
            if (availRoles[i][0].equals(roleName)) {
                retString = availRoles[i][5];
                break;
            }

        return retString;
    }

    public static Map<String, String> getAdditionalRoleProperties(String roleName) {
        if (m_log.isInfoEnabled())
            m_log.info("Entry roleName=" + roleName);
        Map<String, String> attributeMap = new HashMap<String, String>();
        // The outer join on the creator keeps roles with no matching creating user; the join on
        // tenant is an inner join.
        String query = "SELECT role_name, description, private_role, role_type, user_name, tenant_name FROM mgmt_roles r, mgmt_created_users u, em_tenants t WHERE role_name = ? AND u.user_id(+) = r.created_by AND r.tenant_id= t.tenant_id";
        String default_role_description = "";
        int default_is_private_role = 0;
        int default_role_type = -1;
        String default_role_creator = "";
        String default_tenant_name = "";
        ResultSet rs = null;
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = EMSecurityContext.getConnection();
            ps = conn.prepareStatement(query);
            ps.setString(1, roleName);
            // Each matching row overwrites the map, so with several rows the last one wins; with
            // none the map stays empty.
            for (rs = ps.executeQuery(); rs.next();) {
                default_role_description = rs.getString(2);
                default_is_private_role = rs.getInt(3);
                default_role_type = rs.getInt(4);
                default_role_creator = rs.getString(5);
                default_tenant_name = rs.getString(6);
                // Only a value of exactly 1 is shown as "Yes".
                String isPrivateRole = 1 == default_is_private_role ? "Yes" : "No";
                attributeMap.put("roleDescription", default_role_description);
                attributeMap.put("roleCreatedBy", default_role_creator);
                attributeMap.put("isPrivateRoleBoolean", isPrivateRole);
                attributeMap.put("roleType", String.valueOf(default_role_type));
                attributeMap.put("userTenantKey", default_tenant_name);
            }
        }
        catch (Exception e) {
            m_log.error((new StringBuilder()).append("Exception occured while fetching attributes for role name : ")
                    .append(roleName).toString(), e);
            return attributeMap;
        } finally {
            // Runs on both normal and error return so the connection, statement and result set are
            // released.
            JDBCUtil.close(conn, ps, rs);
        }
        return attributeMap;
    }

    public static String getRoleTypeValToStr(BajaContext bc, String roleTypeVal) {
        ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), bc.getServletRequest());
        String roleTypeStr = null;
        // Only the codes 1, 2, 3 and 6 are mapped; anything else returns null, and a null input
        // throws.
        if (roleTypeVal.equals("1"))
            roleTypeStr = rb.getString("APPLICATION_ROLE");
        else if (roleTypeVal.equals("2"))
            roleTypeStr = rb.getString("ORACLE_DEFINED_ROLE");
        else if (roleTypeVal.equals("3"))
            roleTypeStr = rb.getString("EXTERNAL_ROLE");
        else if (roleTypeVal.equals("6"))
            roleTypeStr = rb.getString("PUBLIC_ROLE");
        return roleTypeStr;
    }

    public static String getRoleTypeStrToVal(BajaContext bc, String roleTypeStr) {
        ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), bc.getServletRequest());
        String roleTypeVal = null;
        // The inverse of the code mapping compares against the translated labels, so it works only
        // with the same locale's bundle; unmatched text returns null.
        if (roleTypeStr.equals(rb.getString("APPLICATION_ROLE")))
            roleTypeVal = "1";
        else if (roleTypeStr.equals(rb.getString("ORACLE_DEFINED_ROLE")))
            roleTypeVal = "2";
        else if (roleTypeStr.equals(rb.getString("EXTERNAL_ROLE")))
            roleTypeVal = "3";
        else if (roleTypeStr.equals(rb.getString("PUBLIC_ROLE")))
            roleTypeVal = "6";
        return roleTypeVal;
    }

    private static Vector getAvailableTargets(BajaContext bc) {
        if (m_log.isInfoEnabled())
            m_log.info("Entry");
        HttpServletRequest request = bc.getServletRequest();
        ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), request);
        return PrivData.getAvailableTargets(bc, rb.getString("ALL_TARGET_TYPE"), getCachedObject(bc), cacheStr);
    }

    private static Vector getAvailableTargets(BajaContext bc, String type) {
        return PrivData.getAvailableTargets(bc, type, getCachedObject(bc), cacheStr);
    }

    private static GenDataObjectList getTargetPrivilegesList(BajaContext bc, Page currentPage, Hashtable cacheData) {
        return PrivData.getTargetPrivilegesList(bc, currentPage, cacheData, cacheStr, "rolesBean");
    }

    private static GenDataObjectList getTargetPrivilegesHeaderList(BajaContext bc, Hashtable cacheData) {
        return PrivData.getTargetPrivilegesHeaderList(bc, cacheData, cacheStr);
    }

    private static GenDataObjectList getSortedJobPrivilegesList(BajaContext bc, Hashtable cacheData, boolean sortable,
            GenDataObjectList sortList) {
        return PrivData.getSortedJobPrivilegesList(bc, cacheData, cacheStr, sortable, sortList);
    }

    private static DataObjectList getJobPrivilegesHeaderList(BajaContext bc, Hashtable cacheData, boolean sortable,
            GenDataObjectList sortList) {
        return PrivData.getJobPrivilegesHeaderList(bc, cacheData, cacheStr, sortable, sortList);
    }

    protected static GenDataObjectList getJobPrivilegesFormatList(BajaContext bc, Hashtable cacheData) {
        return PrivData.getJobPrivilegesFormatList(bc, cacheData, cacheStr);
    }

    private static String[] getUserTargetPrivs(BajaContext bc, Hashtable cacheData) {
        return PrivData.getUserTargetPrivs(bc, cacheData, cacheStr);
    }

}
