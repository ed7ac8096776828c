package oracle.sysman.eml.admin.rep;
import java.sql.Array;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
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
import oracle.cabo.servlet.util.RedirectUtils;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.emSDK.core.coexist.RendererUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

// Event handlers for the role administration pages
public class RolePrivsData implements Constants, RepConstants {
    //for logging purposes log4j is in place here
    private final static Category m_log = Category.getInstance(RolePrivsData.class);

    private static String cacheStr = "role_cache";

    /**
     * For the given private role, looks up which of the given users hold it and whether they hold it with admin option.
     * @param roleName The role name for which the check is done
     * @param userNameList user names to check
     * @return HashMap sUserName_WithAdminMap . Maps each listed user holding the role to its with_admin value
     * @throws SQLException
     */
    private static HashMap<String, String> getUserNwithAdminMap(
            String roleName, ArrayList<String> userNameList)
            throws SQLException {

        HashMap<String, String> sUserName_WithAdminMap = new HashMap<String, String>();
        String l_qry;
        l_qry = 
                    "SELECT usr.user_name user_having_role, rg.with_admin \n"
                        + "FROM EM_ROLE_GRANTS rg, mgmt_roles r, gc_users usr  \n"
                        + "WHERE rg.role_id = r.role_id \n"
                        + "  AND rg.grantee_id = usr.user_id \n"
                        + "  AND r.role_name = ? \n"
                        + "  AND r.private_role  = 1 \n"
                        + "  AND usr.user_name in (SELECT /*+ CARDINALITY(usrnms_arr 20)*/ "
                        + " COLUMN_VALUE FROM (TABLE (CAST(? AS SMP_EMD_STRING_ARRAY)) usrnms_arr)) ";

        OracleCallableStatement stmt_usrs = null;
        ResultSet rs_usrs = null;
        OracleConnection oraConn = null;

        try {
            oraConn = (OracleConnection)EMSecurityContext.getConnection();
           //Convert the user String array to Array for the query to be used for Invoker rights query
            Array userNmArrToRepos =
                oraConn.createOracleArray("SMP_EMD_STRING_ARRAY",userNameList.toArray());
            stmt_usrs = (OracleCallableStatement)oraConn.prepareCall(l_qry);
            stmt_usrs.clearParameters();
            stmt_usrs.setString(1, roleName);
            stmt_usrs.setArray(2, userNmArrToRepos);

            rs_usrs = stmt_usrs.executeQuery();
            if (rs_usrs != null) { 
                while (rs_usrs.next()) {
                    sUserName_WithAdminMap.put(rs_usrs.getString("user_having_role"), 
                                              rs_usrs.getString("with_admin"));
                }
            }
        } finally { // close cursor and connection      
            JDBCUtil.close(oraConn, stmt_usrs, rs_usrs);
        }
        return sUserName_WithAdminMap;
    }

    /**
     * updates the users granted the role
     * @param context BajaContext
     * @param page
     * @param event
     * @return
     * @throws Throwable
     */

    static public EventResult updateUsers(BajaContext context, Page page, PageEvent event) 
       throws java.lang.Throwable {

        if (event == null)
            return (doNull(context, page, event));
        if (m_log.isInfoEnabled())
            m_log.info("entry");

        int i = 0, j = 0;
        ConnectionService connSrc = 
            (ConnectionService)ServiceUtil.getService(context, 
                                                      ConnectionService.class.getName());
        OracleCallableStatement stmt = null;
        HttpServletRequest request = context.getServletRequest();
        HttpSession session = request.getSession();
        ResourceBundle rb = 
            NLSUtil.getBundle(AdminResourceBundle.class.getName(), request);

        Hashtable cacheData = getCachedObject(context);
        boolean finished = false;

        Connection conn = null;

        Object[] usersOArray = new Object[0];
        String errMsg = (String)cacheData.get("errMsg");
        if (errMsg == null)
            errMsg = "";
        String roleDesc = (String)cacheData.get("roleDescription");
        if (roleDesc == null)
            roleDesc = "";

        if (m_log.isInfoEnabled())
            m_log.info("roleDesc=" + roleDesc);

        String[] tempUsers = 
            (String[])event.getParameterValues("userShuttle:trailing:items");
        Vector tempUserVector = new Vector();

        if (tempUsers == null)
            tempUsers = new String[0];

        for (i = 0; i < tempUsers.length; i++) {
            tempUserVector =
                    AdminUtil.getShuttleItems(tempUsers[i], tempUserVector);
        }
        tempUsers = new String[tempUserVector.size()];

        tempUserVector.copyInto(tempUsers);

        String isPrivateRole = (String)cacheData.get("isPrivateRoleBoolean");
        String roleName = PageUtil.getDecodedProperty(page,"roleName"); 

        if (m_log.isDebugEnabled()) {
            for (i = 0; i < tempUsers.length; i++)
                m_log.debug("user[" + i + "]=" + tempUsers[i]);
        }

        try {
            conn = (Connection)connSrc.getConnection(context.getServletRequest());

            if (conn != null) {

                //Assign the users to the role with a single procedure call
                if("false".equals(isPrivateRole)){
                        stmt = (OracleCallableStatement)conn.prepareCall("begin mgmt_user.modify_role(?,?,?,?,?,?); end; ");
                        usersOArray = new Object[tempUsers.length];
                        for (i = 0; i < usersOArray.length; i++){
                            if (m_log.isInfoEnabled()){
                                m_log.info("Adding user " + tempUsers[i] + " to " + roleName);
                            }
                            usersOArray[i] = tempUsers[i];
                        }
                        ArrayDescriptor usersDesc = 
                            ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY", conn);
                        ARRAY usersArray = new ARRAY(usersDesc, conn, usersOArray);

                        stmt.clearParameters();
                        stmt.setString(1, roleName);
                        stmt.setString(2, roleDesc);
                        stmt.setNull(3, Types.ARRAY,"SMP_EMD_STRING_ARRAY");
                        stmt.setNull(4, Types.ARRAY,"MGMT_USER_PRIVILEGES");
                        stmt.setARRAY(5, usersArray);
                        stmt.setNull(6, Types.ARRAY,"SMP_EMD_NVPAIR_ARRAY");

                        stmt.execute();
                    }

                if ("true".equals(isPrivateRole)){
                        List<String> grantees = Arrays.asList(tempUsers);
                        AdminUtil.grantRoleToUsers(conn, grantees, roleName);
                    }
                finished = true;
            } //conn!=null
            else {
                m_log.error("Connection is null");
                errMsg += (rb.getString("NULL_CONNECTION"));
            }
        }  //try
        catch (SQLException e) {
            m_log.error(e.getMessage());
            errMsg += (MessageFormat.format(rb.getString("SQL_ERROR"), e.getMessage()));
        }
        catch (Exception e) {
            m_log.error(e.getMessage(), e);
            errMsg += (MessageFormat.format(rb.getString("SYSTEM_ERROR"), e.getMessage()));
        }
        finally {
            if (stmt != null) {
                JDBCUtil.close(stmt);

                try {
                    if (finished == true) {
                        conn.commit();
                    } else {
                        conn.rollback();
                    }
                } catch (SQLException e) {
                    m_log.error(e.getMessage());
                    errMsg += 
                            (MessageFormat.format(rb.getString("SQL_ERROR"), e.getMessage()));
                } catch (Exception e) {
                    m_log.error(e.getMessage(), e);
                    errMsg += 
                            (MessageFormat.format(rb.getString("SYSTEM_ERROR"), e.getMessage()));
                }
            }
        }
        Page newPage = 
            RedirectUtils.getRedirectPage(context, new Page("admin/rep/rolePrivsAdmin"));
        if (errMsg == null || (errMsg != null && errMsg.length() <= 0)){
            newPage.setProperty("updateResult", "updateSucceeded");
        }
        else {
            newPage = page;
            newPage.setProperty("updateResult", "updateFailed");
            newPage.setProperty("errMsg", errMsg);
            m_log.warn("errMsg=" + errMsg);
        }
        CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(context,"oracle.sysman.emSDK.svc.cache.CacheManager");
        cacheMgr.resetCachedObject(session, cacheStr);
        return (new EventResult(newPage));

    }

    public static EventResult addRole(BajaContext context, Page page, 
                                      PageEvent event) 
            throws java.lang.Throwable {

        if (event == null)
            return (doNull(context, page, event));
        if (m_log.isInfoEnabled())
            m_log.info("entry");

        HttpServletRequest request = context.getServletRequest();
        HttpSession session = request.getSession();
        
        CacheManager cacheMgr = 
            (CacheManager)ServiceUtil.getService(context, 
                                                 "oracle.sysman.emSDK.svc.cache.CacheManager");
        cacheMgr.resetCachedObject(session, cacheStr);

        Hashtable cacheData = getCachedObject(context);
        EMSecurityContext.getSecurityContext();
        String tenantName = EMSecurityContext.getUserTenantContext().getUserTenantName();
        cacheData.put("userTenantKey", tenantName);
        if (cacheData != null) {
            cacheData.put("inSession", "true");

            setCachedObject(context, cacheData);
        }
        Page newpage = new Page("admin/rep/rolePrivsSystem");
        newpage.setProperty("roleName", "");
        newpage.setProperty("operation", "add");
        newpage.setProperty("updateResult", "updateSucceeded");
        RendererUtil.redirectPage(context,newpage);
        page = RedirectUtils.getResponseCompletePage();
        Help.setHelpTopic(context,"oem_admin_cs_cfg_roles");
        return (new EventResult(page));
    }

    public static EventResult assignTargets(BajaContext context, Page page, 
                                            PageEvent event) 
            throws java.lang.Throwable {
        int i = 0;
        boolean found = false;
        String operation = event.getName();

        if (operation.equals("createLike") || operation.equals("edit")) {
            // need to get fresh data, so let's clear out the cached data.

            CacheManager cacheMgr = 
                (CacheManager)ServiceUtil.getService(context, 
                                                     "oracle.sysman.emSDK.svc.cache.CacheManager");
            HttpSession session = context.getServletRequest().getSession();
            cacheMgr.removeCachedObject(session, cacheStr);
        }

        Hashtable cacheData = getCachedObject(context);

        if (cacheData != null) {
            cacheData.put("inSession", "true");

            setCachedObject(context, cacheData);
        }
        if (m_log.isInfoEnabled())
            m_log.info("entry");
        if (event == null)
            return (doNull(context, page, event));
        ResourceBundle rb = 
            NLSUtil.getBundle(AdminResourceBundle.class.getName(), context.getServletRequest());
        if (m_log.isDebugEnabled()) {
            Enumeration a = event.getParameterNames();

            while (a.hasMoreElements()) {
                m_log.debug("event parameter =" + (String)a.nextElement());
            }
        }

        // Get the selected role data
        PageUtil.getDecodedProperty(page, "roleAdminPrivsTable");
        String selectedIndex = 
            event.getParameter("roleAdminPrivsTable:selected");
        String selected = 
            event.getParameter("roleAdminPrivsTable:roleName:" + selectedIndex);
        String description = 
            event.getParameter("roleAdminPrivsTable:roleDescription:" + selectedIndex);

        String roleTypeDisplayName =
                event.getParameter("roleAdminPrivsTable:roleType:" + selectedIndex);

        

        String roleCreatedBy =
                event.getParameter("roleAdminPrivsTable:roleCreatedBy:" + selectedIndex);
        String isPrivateRolePropValue =
                event.getParameter("roleAdminPrivsTable:isPrivateRole:" + selectedIndex);
        String selectedRoleTenant = event.getParameter("roleAdminPrivsTable:userTenantKey:" + selectedIndex);

        String roleType = ((roleTypeDisplayName == null) ? null : getRoleTypeStrToVal(context,roleTypeDisplayName));
        
        String isPrivateRole = (String.valueOf(1).equals(isPrivateRolePropValue))? "true":"false";

        cacheData.put("isPrivateRoleBoolean", isPrivateRole);
        roleCreatedBy = roleCreatedBy==null ? EMSecurityContext.getSecurityContext().getEMUser(): roleCreatedBy;
        cacheData.put("roleCreatedBy", roleCreatedBy);
        selectedRoleTenant = (selectedRoleTenant==null) ? EMSecurityContext.getSecurityContext().getUserTenant() : selectedRoleTenant;
        cacheData.put("userTenantKey",selectedRoleTenant);

        if (roleType == null)
            roleType = "";
        if (description == null)
            description = "";
        if (m_log.isInfoEnabled())
            m_log.info("name=" + selected + " description=" + description);

        Page newpage;

        if (selected == null || selected.length() < 1)
        {
            newpage = new Page("admin/rep/rolePrivsAdmin");
            newpage.setProperty("updateResult", "updateFailed");
            cacheData.put("errMsg", rb.getString("ERROR_NO_NAME"));
            setCachedObject(context, cacheData);
        } 
        
        else {
            newpage = new Page("admin/rep/rolePrivsSystem");
            // determine the operation for the target screen
            if (operation.equals("createLike")) {
                // To create a role like an existing one, the form is
                // built with an empty name and the existing role as the
                // role to copy from.
                newpage.setProperty("roleName", "");
                newpage.setProperty("oldRole", selected);
                if (m_log.isInfoEnabled())
                    m_log.info("oldRoleName=" + selected);
                cacheData.put("oldRole", selected);
            } else if (operation.equals("edit")) {
                // Built in roles can not be modified, so we bail if
                // edit was pressed on one of these            
                if (roleType.equals("2")) {
                    newpage = new Page("admin/rep/rolePrivsAdmin");
                    newpage.setProperty("updateResult", "updateFailed");
                    cacheData.put("errMsg", 
                                  MessageFormat.format(rb.getString("ERROR_NO_EDIT_OUT_OF_BOX_ROLE"), 
                                                       selected));
                    setCachedObject(context, cacheData);
                    return (doNull(context, newpage, event)); 
                    
                } else {
                    newpage.setProperty("roleName", selected);
                    if (m_log.isInfoEnabled())
                        m_log.info("roleName=" + selected);
                }
            }
            else if (operation.equals("add")) {
                newpage.setProperty("roleName", "");
            } else {
                newpage = new Page("admin/rep/rolePrivsAdmin");
                newpage.setProperty("updateResult", "updateFailed");
                cacheData.put("errMsg", rb.getString("ERROR_NO_OPERATION"));
            }
            cacheData.put("roleDescription", description);
            cacheData.put("roleType", roleType);            
            newpage.setProperty("operation", operation);
            setCachedObject(context, cacheData);
        }
        //A private role can only be edited or copied by the user who created it
        if (operation.equals("createLike") || operation.equals("edit")) {
            if("true".equals(isPrivateRole) && !EMSecurityContext.getSecurityContext().getEMUser().equals(roleCreatedBy)){
                newpage = new Page("admin/rep/rolePrivsAdmin");
                newpage.setProperty("updateResult", "updateFailed");
                cacheData.put("errMsg", 
                              MessageFormat.format(rb.getString("ERROR_NO_EDIT_PRIVATE_ROLE"), 
                                                   selected));
                setCachedObject(context, cacheData); 
                return (doNull(context, newpage, event));
            }
            RendererUtil.redirectPage(context, newpage);
            newpage = RedirectUtils.getResponseCompletePage();
        }

        return (doNull(context, newpage, event));
    }

    static public EventResult viewTargets(BajaContext context, Page page, 
                                          PageEvent event) 
            throws java.lang.Throwable {

         if (m_log.isInfoEnabled())
            m_log.info("entry");
        if (event == null)
            return (doNull(context, page, event));

        int i = 0;
        boolean found = false;
        Hashtable cacheData = getCachedObject(context);
        if (m_log.isDebugEnabled()) {
            Enumeration a = event.getParameterNames();

            while (a.hasMoreElements()) {
                m_log.debug("event parameter =" + (String)a.nextElement());
            }
        }

        // Get the selected role data
        PageUtil.getDecodedProperty(page, "roleAdminPrivsTable");
        String selectedIndex = 
               event.getParameter("roleAdminPrivsTable:selected");
        String selected = 
               event.getParameter("roleAdminPrivsTable:roleName:" + selectedIndex);
        String roleCreatedBy =
                event.getParameter("roleAdminPrivsTable:roleCreatedBy:" + selectedIndex);
        String isPrivateRolePropValue =
                event.getParameter("roleAdminPrivsTable:isPrivateRole:" + selectedIndex);
        
        String isPrivateRole = (String.valueOf(1).equals(isPrivateRolePropValue))? "true":"false";
        cacheData.put("isPrivateRoleBoolean", isPrivateRole);
        roleCreatedBy = roleCreatedBy==null ? EMSecurityContext.getSecurityContext().getEMUser(): roleCreatedBy;
        cacheData.put("roleCreatedBy", roleCreatedBy);

        setCachedObject(context, cacheData);
        Page newpage = new Page("admin/rep/viewRolePrivs");

        if (selected == null || selected.length() < 1) {
            selected = event.getParameter("roleName");
        }

        if (selected == null || selected.length() < 1) {
            ResourceBundle rb = 
                NLSUtil.getBundle(AdminResourceBundle.class.getName(), 
                                  context.getServletRequest());
            newpage = new Page("admin/rep/rolePrivsAdmin");
            newpage.setProperty("updateResult", "updateFailed");
            cacheData.put("errMsg", rb.getString("ERROR_NO_NAME"));
            setCachedObject(context, cacheData);
        }

        if(selected != null){
            newpage.setProperty("roleName", selected);
        }

        String returnURL = event.getParameter("returnUrl");
        if (returnURL != null) {
            newpage.setProperty("returnUrl", returnURL);
        }

        return (doNull(context, newpage, event));

    }

    public static EventResult assignUsers(BajaContext context, Page page, 
                                          PageEvent event) 
            throws java.lang.Throwable {

        if (m_log.isInfoEnabled())
            m_log.info("entry");
        if (event == null)
            return (doNull(context, page, event));

        ResourceBundle rb = 
            NLSUtil.getBundle(AdminResourceBundle.class.getName(), 
                              context.getServletRequest());

        // Get the selected role data
        PageUtil.getDecodedProperty(page, "roleAdminPrivsTable");
        String selectedIndex = 
            event.getParameter("roleAdminPrivsTable:selected");

        Page newpage = new Page("admin/rep/rolePrivsAddUsers");
        
        String selected = event.getParameter("roleAdminPrivsTable:roleName:" + selectedIndex);
        String roleDesc = event.getParameter("roleAdminPrivsTable:roleDescription:" + selectedIndex);
        String roleCreatedBy = event.getParameter("roleAdminPrivsTable:roleCreatedBy:" + selectedIndex);
        String isPrivateRolePropValue = event.getParameter("roleAdminPrivsTable:isPrivateRole:" + selectedIndex);
        String isPrivateRole = (String.valueOf(1).equals(isPrivateRolePropValue))? "true":"false";
        Hashtable cacheData = getCachedObject(context);
        cacheData.put("isPrivateRoleBoolean", isPrivateRole);
        roleCreatedBy = roleCreatedBy==null ? EMSecurityContext.getSecurityContext().getEMUser(): roleCreatedBy;
        cacheData.put("roleCreatedBy", roleCreatedBy);
        setCachedObject(context, cacheData);        
        
        if (selected == null || selected.length() < 1)
        {
            newpage = new Page("admin/rep/rolePrivsAdmin");
            newpage.setProperty("updateResult", "updateFailed");
            cacheData.put("errMsg", rb.getString("ERROR_NO_NAME"));
        } else {

            if (roleDesc == null)
                roleDesc = "";
            newpage.setProperty("roleName", selected);
            newpage.setProperty("operation", "assignUsers");
            if (m_log.isInfoEnabled())
                m_log.info("role=" + selected + " roleDesc=" + roleDesc);

            String[][] users = new String[0][2];
            String[][] availUsers = new String[0][2];
            try {
                Vector allUsers = getSelectedUsers(context, selected);
                availUsers = (String[][])allUsers.elementAt(0);
                users = (String[][])allUsers.elementAt(1);
            } catch (Exception e) {
                m_log.error(e.getMessage(), e);
                String errMsg = e.getMessage();
                newpage = new Page("admin/rep/rolePrivsAdmin");
                newpage.setProperty("updateResult", "updateFailed");
                cacheData.put("errMsg", errMsg);
            }
            cacheData.put("selected_users", users);
            cacheData.put("availUser", availUsers);
            cacheData.put("origUsers", users);
            cacheData.put("roleDescription", roleDesc);
        }
        setCachedObject(context, cacheData);
        return (doNull(context, newpage, event));
    }
    
}
