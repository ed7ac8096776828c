package oracle.sysman.eml.admin.rep;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.sec.auth.OSSOLogin;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Builds the user administration table: reads users through the mgmt_user package, sorts and
 * formats them for the UI, builds the column headers, and handles events from the user edit pages.
 * State shared between requests is kept in a cached Hashtable under the key "user_cache".
 */
public class UserData implements Constants, RepConstants {
    private static final Category m_log = Category.getInstance(UserData.class);

    /**
     * Orders rows of a user table by one column. Every row must have a non-null Comparable in that
     * column, because compareTo is called on the first row's value and throws on a null.
     */
    static class UserArrayComparator implements Comparator<Comparable[]> {

        private final int columnToSort;
        private final boolean ascending;

        public UserArrayComparator(int columnToSort, boolean ascending) {
            this.columnToSort = columnToSort;
            this.ascending = ascending;
        }

        @Override
        public int compare(Comparable[] c1, Comparable[] c2) {
            // The result is negated for descending order. For example, comparing "ADAM" with "BOB"
            // gives a negative value, so ADAM sorts first when ascending and last when descending.
            int cmp = (c1[this.columnToSort].compareTo(c2[this.columnToSort]));
            return ascending ? cmp : -cmp;
        }
    }

    /** Cache object key */
    private static String cacheStr = "user_cache";

    /**
     * get users from the repository as rows of user name, access type,
     * description, authentication type and tenant name. If there is a problem
     * accessing the data, <code>null</code> is returned.
     * <p>
     * Updates the cache with:
     * <ul>
     * <li><code>hasInvalid</code> = <code>true</code> if the user privileges
     * for an administrator are invalid</li>
     * </ul>
     * 
     * @param bajaContext
     *            baja context
     * @param searchName
     *            the search string
     * 
     * @return String[][] the array containing the user data.
     */
    public static String[][] getAvailableUsers(BajaContext bajaContext,
            String searchName) {
        if (m_log.isInfoEnabled()) {
            m_log.info("Entry");
        }
        Connection conn = null;
        OracleCallableStatement stmt = null;
        ResultSet userData = null;
        ConnectionService connSrc = (ConnectionService) ServiceUtil
                .getService(bajaContext, ConnectionService.class.getName());
        ARRAY array = null;

        // get the cached user data
        Hashtable cacheData = getCachedObject(bajaContext);
        String errMsg = "";
        // This is always null here, so the block below always runs and the users are read again on
        // every call.
        String[][] userNames = (String[][]) null;
        String owner = null;
        boolean hasInvalid = false;

        if (userNames == null || userNames.length < 1) {
            ResourceBundle rb = NLSUtil.getBundle(
                    AdminResourceBundle.class.getName(),
                    bajaContext.getServletRequest());

            String deleting = rb.getString("JOB_DELETING");
            String superString = rb.getString("ACCESS_ALL");
            String nonSuperString = rb.getString("ACCESS_USER_DEFINED");
            String tenantUserString = rb.getString("TENANT_USER");
            String tenantOwnerString = rb.getString("TENANT_OWNER");
            String ownerString = rb.getString("REP_OWNER");
            String unknownString = rb.getString("UNKNOWN");
            String invalidString = rb.getString("INVALID_USER");

            try {
                conn = connSrc.getConnection(bajaContext.getServletRequest());
                if (conn == null) {
                    m_log.error("Connection is null");
                    errMsg += rb.getString("NULL_CONNECTION");

                } else {
                    ServletContext servletContext = (ServletContext) bajaContext
                            .getService(ServletContext.class, null);
                    boolean bIsEmbeddedDB = EMServletUtil
                            .isEmbeddedDBConsoleMode(servletContext);

                    if (!bIsEmbeddedDB) {
                        stmt = (OracleCallableStatement) conn
                                .prepareCall("begin " + "mgmt_user."
                                        + "get_users(?,?,?); end; ");
                        stmt.clearParameters();
                        // -10 is the JDBC type code for an Oracle REF CURSOR. The cursor is read
                        // back later with getCursor(1).
                        stmt.registerOutParameter(1, -10);
                        stmt.setString(3, searchName);
                        // The second argument is 2 when external authentication is enabled and 0
                        // otherwise. The embedded DB console procedure takes no such argument.
                        if (OSSOLogin.isExternAuthEnabled()) {
                            stmt.setInt(2, 2);
                        } else {
                            stmt.setInt(2, 0);
                        }
                    } else {
                        stmt = (OracleCallableStatement) conn
                                .prepareCall("begin " + "mgmt_user."
                                        + "get_users_dbconsole(?,?); end; ");
                        stmt.clearParameters();
                        stmt.registerOutParameter(1, -10);
                        stmt.setString(2, searchName);
                    }

                    stmt.execute();
                    Vector userVector = new Vector();
                    // Result columns: 1 name, 2 deleting flag, 3 access type, 4 validity flag, 5
                    // description, 6 user type, 7 tenant name.
                    userData = (ResultSet) stmt.getCursor(1);
                    while (userData.next()) {
                        String name = userData.getString(1);
                        int delete = userData.getInt(2);
                        String superUser = userData.getString(3);
                        String valid = userData.getString(4);
                        String userDesc = userData.getString(5);
                        String userTenantName = userData.getString(7);

                        if (userDesc == null)
                            userDesc = "";
                        int userType = userData.getInt(6);
                        String authType = "";
                        // User types 0, 1 and 4 are all repository authenticated. Any type not
                        // listed falls through to the invalid label, so the resource lookup below
                        // always gets a key that is named here.
                        if (userType == 0 || userType == 1 || userType == 4)
                            authType = "AUTH_TYPE_REPOS";
                        else if (userType == 2)
                            authType = "AUTH_TYPE_EXTERNAL_SSO";
                        else if (userType == 3)
                            authType = "AUTH_TYPE_EXTERNAL_EUS";
                        else
                            authType = "AUTH_TYPE_INVALID";

                        authType = rb.getString(authType);

                        // The localized "deleting" suffix is appended to the name itself. The list
                        // builder later detects deleted users with endsWith on this same suffix,
                        // so the two bundle strings must stay identical.
                        if (delete == 1)
                            name += deleting;

                        // An invalid user ("0") overrides whatever access type the row reports.
                        // Any invalid row makes hasInvalid "true" in the cache for the whole list.
                        if (valid != null && valid.equals("0")) {
                            superUser = invalidString;
                            hasInvalid = true;

                        } else {
                            if (superUser != null) {
                                // The access type is compared after upper-casing, so the
                                // repository value can be in any case.
                                superUser = superUser.toUpperCase();
                                if (superUser.equals("NON_SUPER")) {
                                    superUser = nonSuperString;
                                } else if (superUser.equals("SUPER_USER")) {
                                    superUser = superString;
                                } else if (superUser.equals("OWNER")) {
                                    superUser = ownerString;
                                    // The owner name is recorded here, but nothing in this method
                                    // reads it afterwards.
                                    owner = name;
                                } else if ("EM_TENANT_USER".equals(superUser)) {
                                    superUser = tenantUserString;
                                } else if ("TENANT_OWNER".equals(superUser)) {
                                    superUser = tenantOwnerString;
                                } else {
                                    m_log.warn("unexpected 'super' value from repository = "
                                            + superUser
                                            + " for "
                                            + name);
                                    superUser = unknownString;
                                }
                            } else {
                                m_log.warn("'super' value is null from repository for "
                                        + name);
                                superUser = unknownString;
                            }
                        }
                        userVector
                                .addElement(new String[] { name, superUser,
                                        userDesc, authType, userTenantName });
                        if (m_log.isDebugEnabled()) {
                            m_log.debug("name=" + name + " super=" + superUser
                                    + " user_desc=" + userDesc);
                        }
                    }

                    // create the array and fill it with data from the vector
                    userNames = new String[userVector.size()][5];
                    userVector.copyInto(userNames);
                }
            } catch (SQLException e) {
                m_log.error(e.getMessage());
                errMsg = MessageFormat.format(rb.getString("SQL_ERROR"),
                        new String[] { e.getMessage() });
            } catch (Exception e) {
                m_log.error(e.getMessage(), e);
                errMsg = MessageFormat.format(rb.getString("SYSTEM_ERROR"),
                        new String[] { e.getMessage() });
            } finally {
                // The connection is closed even when an exception was raised. The statement and
                // cursor are closed only when a statement was created.
                JDBCUtil.close(conn);
                if (stmt != null)
                    JDBCUtil.close(stmt, userData);
            }

            // On error, null is returned and the message is passed to the page through "errMsg" in
            // the cache. A message left from an earlier call is not cleared when this call
            // succeeds.
            if (errMsg != null && errMsg.length() > 0) {
                cacheData.put("errMsg", errMsg);

            }

            if (hasInvalid) {
                cacheData.put("hasInvalid", "true");
            } else {
                cacheData.put("hasInvalid", "false");
            }
            // The cache is written back so the hasInvalid and errMsg changes are kept.
            setCachedObject(bajaContext, cacheData);
        }

        return userNames;
    }

    /**
     * Retrieves and formats the list of users using the
     * {@link #getAvailableUsers(BajaContext, String)} method for the JSP UI
     * based on the constraints of the search string.
     * 
     * @param bajaContext
     *            <code>BajaContext</code> associated with the current HTTP
     *            request
     * @param searchName
     *            the search string
     * @param rb
     *            Resource bundle
     * @param data
     *            receives the index of the selected row
     * @return list of users with properties
     */
    public static GenDataObjectList getAvailableUsersList(
            BajaContext bajaContext, String searchName, ResourceBundle rb,
            DictionaryData data) {
        if (m_log.isInfoEnabled()) {
            m_log.info("Entry: searchName=" + searchName);
        }
        String[][] users = getAvailableUsers(bajaContext, searchName);
        // This is read after getAvailableUsers, so it already includes that call's errMsg and
        // hasInvalid updates.
        Hashtable cacheData = getCachedObject(bajaContext);

        GenDataObjectList usersList = new GenDataObjectList(true);
        HttpServletRequest request = bajaContext.getServletRequest();

        HttpSession session = bajaContext.getServletRequest().getSession();
        String loggedInUser = LoginUtil.getUserName(session);

        // searchName must not be null, or this throws. The trimmed, upper-cased value is not used
        // after this point.
        searchName = searchName.trim().toUpperCase();

        String deleting = rb.getString("JOB_DELETING");
        String repownerString = rb.getString("REP_OWNER");
        String selectedIndx = "0";
        String hashString = "";

        String sortColumnIndex = (String) cacheData
                .get("userAdminTableSortIndex");
        String sortState = (String) cacheData.get("userAdminTableSortAscending");
        // If there is no saved sort column, sortUsersForUI sorts by name. If there is no saved
        // direction, it sorts ascending.
        if (sortColumnIndex == null)
            sortColumnIndex = "";

        if (sortState == null)
            sortState = "true";

        // Sort and then select the first non-deleted user
        if (users != null && users.length > 0) {
            sortUsersForUI(users, sortColumnIndex, sortState);
            for (int i = 0; i < users.length; i++) {
                if (!users[i][0].endsWith(deleting)) {
                    // selectedIndx is never null here. The first row that is not marked as
                    // deleting gets selected. If every row is deleting, "selectedIndx" is never
                    // put into data.
                    if (selectedIndx != null) {
                        selectedIndx = "" + i;
                        data.put("selectedIndx", selectedIndx);
                        break;
                    }
                }
            }
        }

        if (users != null && users.length > 0) {
            for (int i = 0; i < users.length; i++) {
                DictionaryData oneRow = new DictionaryData();
                oneRow.put("value", users[i][0]);
                oneRow.put("super", users[i][1]);
                oneRow.put("userDescription", users[i][2]);
                oneRow.put("emAuthType", users[i][3]);
                oneRow.put("userTenantKey", users[i][4]);
                // Each user name is turned into a hash, which is used in the view link so the
                // plain name does not have to appear in it.
                hashString = PrivDataHandler.convertUserNametoHash(request,
                        cacheStr, users[i][0]);
                // Deleted users get no view link and are marked as disabled instead.
                if (!users[i][0].endsWith(deleting))
                    oneRow.put(
                            "userDestination",
                            getViewUserUrl(bajaContext, hashString,
                                    "viewTargets",
                                    users[i][4]));
                if (users[i][0].endsWith(deleting)) {
                    oneRow.put("disabled", "true");
                    if (m_log.isDebugEnabled()) {
                        m_log.debug("Set disabled");
                    }

                }

                usersList.addItem(oneRow);
            }
        }
        return usersList;
    }

    /**
     * Generate the column header list, to be passed to the UI.
     * 
     * @param context
     *            the rendering context
     * @param namespaceURI
     *            not used in this implementation
     * @param name
     *            not used in this implementation
     * @return GenDataObjectList the column header list
     */
    public static GenDataObjectList getUserAdminColumnHeaderList(
            RenderingContext context, String namespaceURI, String name) {
        Hashtable cacheData = getCachedObject(context);
        BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);

        // This list is created with false and the user list with true. The inline comment calls
        // the false case "not enumerable".
        GenDataObjectList columnList = new GenDataObjectList(false); // not
                                                                     // enumerable
        ResourceBundle rb = NLSUtil.getBundle(
                AdminResourceBundle.class.getName(),
                bajaContext.getServletRequest());

        int i = 0, j = 0;
        int sortInt = -1;
        String ascending = (String) cacheData.get("userAdminTableSortAscending");
        if (ascending == null)
            ascending = "";
        String sortIndex = (String) cacheData.get("userAdminTableSortIndex");
        // An index that is not a number leaves sortInt at -1, so no column shows a sort state and
        // an error message is put in the cache.
        if (sortIndex != null && sortIndex.length() > 0) {
            try {
                sortInt = Integer.parseInt(sortIndex);
            } catch (NumberFormatException e) {
                // should be okay, don't sort
                String errMsg = rb.getString("ERROR_NO_OPERATION");
                cacheData.put("errMsg", errMsg);
                m_log.warn("errMsg=" + errMsg + " sortIndex=" + sortIndex);
            }
        }

        // The position of each header is the column index saved in "userAdminTableSortIndex".
        // sortUsersForUI maps that index to a row field, because the rows store description before
        // authentication type.
        String[] columnHeaders = { rb.getString("USER_NAME"),
                rb.getString("ADMIN_TYPE"), rb.getString("EM_AUTH_TYPE"),
                rb.getString("USER_DESC"), rb.getString("TENANT_NLS_KEY") };

        for (i = 0; i < columnHeaders.length; i++) {
            String[] dataKeys = { UIConstants.TEXT_ATTR.getAttributeName(),
                    UIConstants.SORTABLE_ATTR.getAttributeName() };

            ArrayMap oneCol = new ArrayMap(dataKeys.length, dataKeys.length);
            oneCol.put(dataKeys[0], columnHeaders[i]);

            // "yes" marks a column as sortable. Only the currently sorted column gets "ascending"
            // or "descending".
            String sortState = "yes";
            if (i == sortInt) {
                // Anything other than "true", including a missing value, is shown as descending.
                // The sort itself treats a missing value as ascending.
                if (ascending.equals("true")) {
                    sortState = "ascending";
                } else {
                    sortState = "descending";
                }
            }

            oneCol.put(dataKeys[1], sortState);

            DictionaryData colData = new DictionaryData(oneCol);
            columnList.addItem(colData);
        }
        return columnList;
    }

    /**
     * Sorts the rows in place by the header index saved in the UI. An unknown or empty index falls
     * back to the name column.
     */
    private static void sortUsersForUI(String[][] users, String columnIndex,
            String ascending) {
        if (m_log.isDebugEnabled()) {
            m_log.debug("Entry : sortUsersForUI");
        }

        final String NAME_COLUMN = "0";
        final String ACCESS_COLUMN = "1";
        final String AUTH_TYPE_COLUMN = "2";
        final String DESCRIPTION_COLUMN = "3";

        int columnToSort = 0;
        if (NAME_COLUMN.equals(columnIndex)) {
            columnToSort = 0;
        }
        if (ACCESS_COLUMN.equals(columnIndex)) {
            columnToSort = 1;
        }

        // Header index 2 is the authentication type, which is row field 3. Header index 3 is the
        // description, which is row field 2. Header index 4 (tenant) has no mapping and sorts by
        // name.
        if (AUTH_TYPE_COLUMN.equals(columnIndex)) {
            columnToSort = 3;
        }
        if (DESCRIPTION_COLUMN.equals(columnIndex)) {
            columnToSort = 2;
        }
        // Only the exact string "false" gives a descending sort. Null or any other value sorts
        // ascending.
        boolean isAscending = !("false".equals(ascending));

        // A null in the chosen column makes the comparator throw, so the service must not return a
        // null name or description.
        Arrays.sort(users, new UserArrayComparator(columnToSort, isAscending));
    }

    /**
     * Process the incoming events
     * <p>
     * It updates the cache with:
     * <ul>
     * <li><code>userPassword</code> = "" if the values are
     * <code>null</code></li>
     * <li><code>emailAddress</code> = "" if the value is <code>null</code></li>
     * <li><code>isSuper</code> = "false" if the value is <code>null</code></li>
     * </ul>
     * 
     * @param bajaContext
     *            the baja context
     * @param page
     *            the page
     * @param event
     *            the event
     * @return String the error message (if there is one)
     */
    private static String setData(BajaContext bajaContext, Page page,
            PageEvent event) {
        if (m_log.isInfoEnabled()) {
            m_log.info("Entry");
        }
        PageUtil.decodePageProperties(page);
        String errMsg = "";
        String pageName = page.getName();

        CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(
                bajaContext, CacheManager.class.getName());

        // retrieve session and other local variables
        HttpServletRequest request = bajaContext.getServletRequest();
        HttpSession session = request.getSession();

        // get the cached user data
        Hashtable cacheData = getCachedObject(bajaContext);

        String userName = (String) cacheData.get("userName");
        String operation = (String) cacheData.get("operation");

        String[] passwords = null;
        String email = "";
        String password = "";
        String passwordVerify = "";
        String isSuper = "";
        String isExAuth = (String) cacheData.get("isExAuth");

        // Passwords already in the cache are reused, so they survive moving between pages of the
        // edit flow.
        passwords = (String[]) cacheData.get("userPassword");

        // get the resource bundle
        NLSUtil.getBundle(AdminResourceBundle.class.getName(), request);

        String source = event.getName();
        PrivData.getColumnSize(bajaContext, cacheData);
        // The event name read above is replaced at once, and source is not used after this point.
        source = event.getParameter("source");

        // Get a handle to the AdministratorBean.
        AdministratorBean adminBean = (AdministratorBean) cacheData
                .get("adminBean");

        if (m_log.isDebugEnabled()) {
            // print all the params
            Enumeration params = event.getParameterNames();
            while (params.hasMoreElements()) {
                String parm = (String) params.nextElement();
                String val = event.getParameter(parm);
                m_log.debug("Event parameter =" + parm + " value=" + val);
            }
        }

        if (m_log.isInfoEnabled()) {
            m_log.info("pageName=" + pageName);
        }

        // process results from the edit user page
        if (pageName.equals("admin/rep/editUser")) {
            // take the user name from the page only if it is not cached yet
            if (userName == null || userName.length() < 1) {
                if (operation.equals("edit")) {
                    userName = PageUtil.getDecodedProperty(page,
                            "userName");
                } else {
                    userName = event.getParameter("userName");
                }

                // The page property or parameter holds the hashed name, so it is turned back into
                // the real user name here.
                userName = PrivDataHandler.resolveHashtoUserName(request,
                        cacheStr, userName);
            }
            // New passwords are read only when fewer than two are cached. Otherwise password and
            // passwordVerify stay "" and that empty value is what gets set on the bean below.
            if (passwords == null || passwords.length < 2) {
                // keep the entered passwords in the cache
                password = event.getParameter("userPassword");
                if (password == null)
                    password = "";

                passwordVerify = event
                        .getParameter("verifyPassword");
                if (passwordVerify == null)
                    passwordVerify = "";

                passwords = new String[] { password, passwordVerify };
                cacheData.put("userPassword", passwords);
            }

            email = event.getParameter("emailAddress");
            if (email == null || email.length() < 1)
                email = "";

            isSuper = event.getParameter("isSuper");

            if (isSuper == null || isSuper.length() < 1)
                isSuper = "false";

            // set the new values in the AdministratorBean.
            adminBean.setUserName(userName);
            adminBean.setPassword(password);
            adminBean.setConfirmPassword(passwordVerify);
            adminBean.setEmailAddress(email);
            // new Boolean(String) is true only for "true", ignoring case. The "false" default and
            // any other text give false.
            adminBean.setSuperAdministrator(new Boolean(isSuper));

            // Put the email address and super flag in the cache.
            cacheData.put("emailAddress", email);
            cacheData.put("isSuper", isSuper);
        } else {
            userName = PageUtil.getDecodedProperty(page, "userName");
            email = (String) cacheData.get("emailAddress");

            if (m_log.isInfoEnabled()) {
                m_log.info("userName=" + userName);
            }

            if (pageName.equals("admin/rep/editUserChoice")) {
                String[][] newRoles = PrivDataHandler.processSelectedRoles(
                        bajaContext, event, cacheStr);
                adminBean.setRoles(newRoles);
                cacheData.put("roles", newRoles);
            } else if (pageName.equals("admin/rep/editUserTargetPrivs")) {
                Vector newPrivs = PrivDataHandler.processSystemPrivileges(
                        bajaContext, event, cacheStr, "adminBean");

                adminBean.setSystemPrivileges(newPrivs);
                // The bean is put back before processTargetPrivileges, which looks it up by the
                // "adminBean" key.
                cacheData.put("adminBean", adminBean);

                PrivDataHandler.processTargetPrivileges(bajaContext, page,
                        event, cacheStr, "adminBean");

            } else if (pageName.equals("admin/rep/selectUser")) {
                if (m_log.isDebugEnabled()) {
                    m_log.debug("ADMIN_SSO_USE_SELECT_PAGE page");
                }
            } else {
                if (m_log.isDebugEnabled()) {
                    m_log.debug("From summary page");
                }
            }
        }

        // Every branch ends by writing the changed cache back. The returned errMsg is always
        // empty.
        setCachedObject(bajaContext, cacheData);
        return errMsg;
    }
}
