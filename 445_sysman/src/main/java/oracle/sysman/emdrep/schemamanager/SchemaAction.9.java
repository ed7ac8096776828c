package oracle.sysman.emdrep.schemamanager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.assistants.common.dbutil.ErrorListener;
import oracle.sysman.core.sec.config.omr.SecureOMRConfig;
import oracle.sysman.emdrep.schemamanager.organizer.PluginInfo;

public abstract class SchemaAction implements ErrorListener {

    // Log levels
    protected enum LogLevel {
        INFO,
        WARN,
        ERROR,
        DEBUG
    }

    /**
     * Necessary details required to perform the action
     **/
    protected Map<Object, Object> params = null;

    /**
     * Returns true only when the repository records depUser, or a user it outranks, as allowed to
     * deploy this plugin id and version. A null plugin or user returns false without touching the
     * database. The repository connection is created and cached in params when missing.
     */
    protected boolean checkIfPluginDeployableAsNonSys(PluginInfo pi, String depUser) {
        boolean result = false;
        Connection con = null;
        PreparedStatement stmt = null;
        PreparedStatement stmt2 = null;
        ResultSet rs = null;
        ResultSet rs2 = null;

        if (pi == null || depUser == null) {
            return result;
        }
        try {

            con = (Connection) params.get(EMSchemaConstants.Property.REPOS_CONNECTION);
            if (con == null) {
                this.log("REPOS_CONN is null in check repos user... creating new one", LogLevel.INFO);

                SecureOMRConfig sslConfig = (SecureOMRConfig) getObjectProperty(EMSchemaConstants.Property.SSL_CONFIG);
                con =
                        EMSchemaManager.getConnection("oracle.jdbc.driver.OracleDriver",
                                getStringProperty(EMSchemaConstants.Property.CONNECT_STRING),
                                getStringProperty(EMSchemaConstants.Property.EM_REPOS_USER_NAME),
                                getStringProperty(EMSchemaConstants.Property.EM_REPOS_USER_PASSWORD),
                                null,
                                getStringProperty(EMSchemaConstants.Property.ORACLE_HOME),
                                "TRUE", sslConfig);

                // save this connection for further use
                if (con != null) {
                    this.params.put(EMSchemaConstants.Property.REPOS_CONNECTION, con);
                }
            }

            if (con != null) {

                String reposUser = (String) this.params.get(EMSchemaConstants.Property.EM_REPOS_USER_NAME);
                boolean tabFound = false;
                if (reposUser != null) {

                    // first check if mgmt_plugin_dep_cert_info is present.
                    String query = "SELECT count(*) FROM dba_objects WHERE object_name='MGMT_PLUGIN_DEP_CERT_INFO' AND owner=?";
                    stmt = con.prepareStatement(query);
                    // dba_objects stores unquoted owner names in upper case, so the repository
                    // user name is upper-cased before binding.
                    stmt.setString(1, reposUser.toUpperCase());
                    log("executing: " + query, LogLevel.INFO);
                    rs = stmt.executeQuery();
                    if (rs != null) {
                        if (rs.next()) {
                            int count = rs.getInt(1);
                            if (count > 0) {
                                tabFound = true;
                            }
                        }
                    }

                    // mgmt_plugin_dep_cert_info table is present, query from it
                    // if user can deploy this plugin
                    if (tabFound == true) {

                        // check for USER_AUTHERIZED_TO_DEPLOY
                        String query2 = "SELECT USER_AUTHERIZED_TO_DEPLOY from MGMT_PLUGIN_DEP_CERT_INFO where PLUGIN_ID=? AND VERSION=?";
                        stmt2 = con.prepareStatement(query2);
                        stmt2.setString(1, pi.getPluginId());
                        stmt2.setString(2, pi.getVersionNo());
                        log("executing: " + query2, LogLevel.INFO);
                        rs2 = stmt2.executeQuery();
                        String usr = null;
                        while (rs2.next()) {
                            usr = rs2.getString(1);
                            // Any row whose value matches depUser exactly grants the deploy and
                            // skips the rank comparison; a null column value here throws
                            // NullPointerException, which no catch clause below handles.
                            if (usr.trim().equalsIgnoreCase(depUser.trim())) {
                                result = true;
                                continue;
                            }
                            // check if depUser can deploy more than what usr could
                            // this functin internally reads property file to decide which user can deploy more
                            if (this.compareUser(depUser, usr) > 0) {
                                result = true;
                            }
                        }
                    }
                }
                else {
                    this.log(EMSchemaConstants.Property.EM_REPOS_USER_NAME + " is null", LogLevel.INFO);
                }
            }
            else {
                this.log("repos_connection not found for mgmt_messages table check", LogLevel.INFO);
            }
        }
        catch (SQLException exception) {
            this.log("Uanble to validate", LogLevel.INFO);
        }
        catch (ConnectionException e) {
            this.log("connection is found null", LogLevel.INFO);
        }
        finally {
            closeStatement(stmt);
            closeResultSet(rs);
            closeStatement(stmt2);
            closeResultSet(rs2);
        }
        return result;
    }

    // return val = u1 - u2 string. It has nothing to do with u1>=U2 inside db.
    public int compareUser(String user1, String user2) {

        int pos1 = -1;
        int pos2 = -1;
        if (user1 == null && user2 == null) {
            return 0;
        }
        else if (user1 == null && user2 != null) {
            return -1;
        }
        else if (user1 != null && user2 == null) {
            return 1;
        }
        else if (user1.trim().equalsIgnoreCase(user2)) {
            return 0;
        }

        String depUsrProp = this.getPropertyFromPropertiesFile("EM_USERS_TO_DEPLOY_PLUGIN");
        this.log("Property EM_USERS_TO_DEPLOY_PLUGIN  value:" + depUsrProp, LogLevel.INFO);

        if (depUsrProp == null) {
            return -1;
        }

        // split this prop with > then check po of user1 & user2. User with less pos can deploy more.
        String[] usrList = depUsrProp.split(">");
        for (int i = 0; i < usrList.length; i++) {
            if (usrList[i].trim().equalsIgnoreCase(user1.trim())) {
                pos1 = i;
            }
            if (usrList[i].trim().equalsIgnoreCase(user2.trim())) {
                pos2 = i;
            }
        }

        if (pos1 < 0 || pos2 < 0) {
            return -1;
        }

        if (pos1 < pos2) {
            return 1;
        }

        // Equal positions cannot reach this point with distinct names, so every case that is not
        // strictly higher returns -1.
        return -1;
    }

    /**
     * Returns false if any plugin parsed from the list fails the check. Every plugin is still
     * checked so each refusal is logged. A null list from the parser counts as deployable.
     */
    protected boolean checkIfPluginDepListDeployable(String pluginListStr, String depUser) {
        boolean result = true;

        List plgList = extractPluginIDsFromDepList(pluginListStr);
        if (plgList != null) {
            Iterator itr = plgList.iterator();
            while (itr.hasNext()) {
                PluginInfo pi = (PluginInfo) itr.next();
                this.log("Checking if " + pi.getPluginId() + " can be deployed/undeployed as " + depUser, LogLevel.INFO);
                if (this.checkIfPluginDeployableAsNonSys(pi, depUser) == false) {
                    result = false;
                    this.log("Plugin " + pi.getPluginId() + " can not be deployed/undeployed as " + depUser, LogLevel.INFO);
                }
            }
        }
        return result;
    }

    /**
     * Reads one value from MGMT_UPGRADEUTIL_PROPS in the repository owner's schema. It returns
     * null when propName is null, when no repository connection is cached, when the table is
     * absent, when no row matches, or on any exception. This method never opens a connection
     * itself.
     */
    protected String getUpgradeUtilPropValue(String propName) {

        Connection con = null;
        PreparedStatement stmt = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        ResultSet rs2 = null;
        String result = null;

        if (propName == null) {
            return result;
        }
        this.log("Retrieve upgrade util property value for:" + propName, LogLevel.INFO);

        try {

            Object cn = (Connection) params.get(EMSchemaConstants.Property.REPOS_CONNECTION);
            if (cn != null) {
                con = (Connection) params.get(EMSchemaConstants.Property.REPOS_CONNECTION);

                // first check if table MGMT_UPGRADEUTIL_PROPS exists in the schema.
                pstmt =
                        con.prepareStatement(
                                "SELECT count (1) from dba_objects WHERE object_name = upper(?) AND object_type = upper(?) AND owner = upper (?)");
                pstmt.setString(1, "MGMT_UPGRADEUTIL_PROPS");
                pstmt.setString(2, "TABLE");
                pstmt.setString(3, getStringProperty(EMSchemaConstants.Property.EM_REPOS_USER_NAME));
                rs = pstmt.executeQuery();
                int count = 0;
                if (rs != null) {
                    if (rs.next()) {
                        count = rs.getInt(1);
                    }
                }

                // The existence check runs first so that a schema without the table yields null
                // instead of an ORA error from the second query.
                if (count != 0) {
                    stmt = con.prepareStatement("SELECT PROPERTY_VALUE from MGMT_UPGRADEUTIL_PROPS where PROPERTY_NAME=?");
                    stmt.setString(1, propName.trim());
                    rs2 = stmt.executeQuery();

                    if (rs2 != null) {
                        // Only the first matching row is used; the property name is trimmed before
                        // binding.
                        if (rs2.next()) {
                            result = rs2.getString(1);
                        }
                    }
                }
                else {
                    log("Unable to retrieve the property value for " + propName + ", because of non existance of MGMT_UPGRADEUTIL_PROPS table...",
                            LogLevel.INFO);
                }
            }
        }
        catch (Exception exception) {
            this.log("Unable to retrieve the property value for " + propName + "Error:" + exception.getMessage(), LogLevel.INFO);
        }
        finally {
            closeResultSet(rs);
            closeResultSet(rs2);
            closeStatement(pstmt);
            closeStatement(stmt);
        }

        return result;
    }

    /**
     * Calls is_lcm_adminuser in the SYSMAN schema and returns its integer result. It returns 0
     * when con is null. runAsReposUser is fixed to true, so the session-schema switches around
     * execute are never taken. SQL errors are logged and rethrown.
     */
    protected int isLCMAdmin(Connection con, String user) throws SQLException {

        CallableStatement stmt = null;
        boolean runAsReposUser = true;
        int result = 0;

        try {
            if (con != null) {
                stmt = con.prepareCall("BEGIN ? := SYSMAN.EM_LCM_ADMIN.is_lcm_adminuser(?); end;");
                stmt.registerOutParameter(1, Types.INTEGER);
                stmt.setString(2, user);

                if (!runAsReposUser) {
                    setSessionCurrentSchema(runAsReposUser);
                }
                stmt.execute();
                if (!runAsReposUser) {
                    setSessionDBASchema(runAsReposUser);
                }
                result = stmt.getInt(1);
            }
        }
        catch (SQLException exception) {
            this.log("exception: " + exception.getMessage(), LogLevel.INFO);
            throw exception;
        }
        finally {
            closeStatement(stmt);
        }
        this.log("is LCM ADMIN:" + result, LogLevel.INFO);

        return result;
    }

    /**
     * Checks whether a package named EM_LCM_ADMIN exists in any schema, because the query has no
     * owner filter. It returns false for a null connection and rethrows SQL errors after logging.
     */
    protected boolean lcmAdminPkgExists(Connection con) throws SQLException {
        boolean result = false;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            if (con != null) {

                stmt =
                        con.prepareStatement("SELECT COUNT(*) FROM DBA_OBJECTS WHERE OBJECT_NAME='EM_LCM_ADMIN' AND OBJECT_TYPE='PACKAGE'");
                rs = stmt.executeQuery();
                if (rs != null) {
                    if (rs.next()) {
                        int count = rs.getInt(1);
                        if (count > 0) {
                            result = true;
                        }
                        else {
                            result = false;
                        }
                    }
                }
            }
        }
        catch (SQLException exception) {
            this.log("exception: " + exception.getMessage(), LogLevel.INFO);
            throw exception;
        }
        finally {
            closeStatement(stmt);
            closeResultSet(rs);
        }
        this.log("Result of EM_LCM_ADMIN existance check:" + result, LogLevel.INFO);

        return result;
    }

    /**
     * sys_context CLOUD_SERVICE is null outside a cloud service, so NVL maps that case to 'ONP'.
     * Any other value, including no row at all, is reported as an ADB deployment.
     */
    public boolean isADB(Connection conn) throws SQLException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String onPrem = null;

        try {
            stmt = conn.prepareStatement("select NVL(sys_context('USERENV','CLOUD_SERVICE'), 'ONP') from dual");
            rs = stmt.executeQuery();

            if (rs.next()) {
                onPrem = rs.getString(1);
            }
            // The statement and result set are closed here and again in finally, so the close
            // helpers must accept already-closed objects.
            stmt.close();
            rs.close();

        }
        catch (SQLException e) {
            log("error in calculating ADB in OCI or not: " + e.getMessage(), LogLevel.INFO);
            throw e;
        }
        finally {
            closeStatement(stmt);
            closeResultSet(rs);
        }

        if ("ONP".equalsIgnoreCase(onPrem)) {
            log(" This is an OnPrem Deployment", LogLevel.INFO);
            return false;
        }
        else {
            log(" This is an OCI ADB Deployment", LogLevel.INFO);
            return true;
        }

    }

    /**
     * Returns 1 when the user may perform lifecycle operations and 0 otherwise. When the
     * EM_LCM_ADMIN package is present, the package decides and its value is passed through
     * unchanged. The original, non-upper-cased name is passed in that case.
     */
    public int isLCMAdminUser(String dbUserP, Connection conn) throws SQLException {

        PreparedStatement stmt = null;
        ResultSet rs = null;
        String onPrem = null;
        int lcmAdmin = 0;
        // Approach:
        // 1. If the EM_LCM_ADMIN package exists, check privs using is_lcm_adminuser API
        // 2. Otherwise, for an OnPrem Deployment SYS is the LCM admin user, as is a user granted role OEM_DBA
        // 3. For OnCloud ( aka OCI ) ADMIN is the LCM admin user, as is a user granted role OEM_DBA

        String dbUser = null;
        if (dbUserP != null) {
            // The role query binds the upper-cased name because dba_role_privs stores grantees in
            // upper case; a null user stays null and matches no grantee.
            dbUser = dbUserP.toUpperCase();
        }
        if (lcmAdminPkgExists(conn)) {
            return isLCMAdmin(conn, dbUserP);
        }

        try {
            // check OnCloud or NOT
            // - get CLOUD_SERVICE from the USERENV context
            stmt = conn.prepareStatement("select NVL(sys_context('USERENV','CLOUD_SERVICE'), 'ONP') from dual");
            rs = stmt.executeQuery();

            if (rs.next()) {
                onPrem = rs.getString(1);
            }
            stmt.close();
            rs.close();

            if ("ONP".equalsIgnoreCase(onPrem)) {
                if ("SYS".equalsIgnoreCase(dbUser)) {
                    return 1;
                }
                else {
                    stmt =
                            conn.prepareStatement("select count(*) from dba_role_privs where granted_role='OEM_DBA' and " + "grantee =?"
                                    + " and grantee not in ('SYS')");
                    stmt.setString(1, dbUser);
                    rs = stmt.executeQuery();
                    if (rs.next()) {
                        lcmAdmin = rs.getInt(1);
                    }
                    stmt.close();
                    rs.close();

                    // count(*) for one grantee and one role is at most 1, so this tests whether
                    // the OEM_DBA grant exists.
                    if (lcmAdmin == 1) {
                        return 1;
                    }
                    else {
                        return 0;
                    }
                }
            }
            else {
                // On a cloud service the built-in ADMIN user takes the place that SYS has
                // on-premises.
                if ("ADMIN".equalsIgnoreCase(dbUser)) {
                    return 1;
                }
                else {
                    stmt =
                            conn.prepareStatement("select count(*) from dba_role_privs " + "where granted_role='OEM_DBA' and " + "grantee =?"
                                    + " and grantee not in ('ADMIN')");
                    stmt.setString(1, dbUser);
                    rs = stmt.executeQuery();
                    if (rs.next()) {
                        lcmAdmin = rs.getInt(1);
                    }
                    stmt.close();
                    rs.close();
                    if (lcmAdmin == 1) {
                        return 1;
                    }
                    else {
                        return 0;
                    }
                }
            }

        }
        catch (SQLException e) {
            log("error in calculating LCM ADMIN USER : " + e.getMessage(), LogLevel.INFO);
            throw e;
        }
        finally {
            closeStatement(stmt);
            closeResultSet(rs);
        }
    }

    /**
     * Validates the user against CONNECTION, or against REPOS_CONNECTION when runAsReposUser is
     * set, creating and caching the repository connection if needed. On refusal, a localized
     * message naming the user and action is appended to outputMesg and false is returned. A
     * failure to connect returns false without a message.
     */
    public boolean validLCMAdminUser(String user, String schemaAction, boolean runAsReposUser, StringBuffer outputMesg) throws SQLException {
        Connection conn = (Connection) this.params.get(EMSchemaConstants.Property.CONNECTION);

        if (runAsReposUser) {
            conn = (Connection) this.params.get(EMSchemaConstants.Property.REPOS_CONNECTION);

            if (conn == null) {
                try {
                    SecureOMRConfig sslConfig = (SecureOMRConfig) getObjectProperty(EMSchemaConstants.Property.SSL_CONFIG);
                    this.log("REPOS_CONN is null in check repos user... creating new one", LogLevel.INFO);
                    conn =
                            EMSchemaManager.getConnection("oracle.jdbc.driver.OracleDriver",
                                    getStringProperty(EMSchemaConstants.Property.CONNECT_STRING),
                                    getStringProperty(EMSchemaConstants.Property.EM_REPOS_USER_NAME),
                                    getStringProperty(EMSchemaConstants.Property.EM_REPOS_USER_PASSWORD),
                                    null,
                                    getStringProperty(EMSchemaConstants.Property.ORACLE_HOME),
                                    "TRUE", sslConfig);

                    // save this connection for further use
                    if (conn != null) {
                        this.params.put(EMSchemaConstants.Property.REPOS_CONNECTION, conn);
                    }
                }
                catch (Exception e) {
                    this.log("REPOS_CONN can't be made, exception found : " + e.getMessage(), LogLevel.INFO);
                    return false;
                }
            }
        }
        // 1 means validation is successful, 0 no privs, 10 means wrong user
        int isValidLCMAdminUser = isLCMAdminUser(user, conn);

        if (isValidLCMAdminUser == 0) {
            outputMesg.append(EMSchemaConstants.GetResourceMessage("CANT_DO_LCM", new Object[] {
                    user, schemaAction
            }));
            return false;
        }
        else if (isValidLCMAdminUser == 10) {
            outputMesg.append(EMSchemaConstants.GetResourceMessage("WRONG_LCM_ADMIN_USAGE", new Object[] {
                    user, schemaAction
            }));
            return false;
        }
        else {
            return true;
        }

    }

    /**
     * return PDB connection name, if database is Pluggaeble Database DB otherwise, null.
     **/
    protected String getDBContainerName() {
        String pdbName = null;
        Connection con = null;
        PreparedStatement stmt = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        ResultSet prs = null;

        // this is pre 12c db, it does not support multitenency
        if (this.getMajorDBVersion() < 12) {
            return pdbName;
        }

        try {
            con = (Connection) this.params.get(EMSchemaConstants.Property.CONNECTION);
            if (con == null) {
                this.log("CONNECTION is null in getActiveSessionDetails... creating new one", SchemaAction.LogLevel.INFO);
                this.log("conn-str: " + getStringProperty(EMSchemaConstants.Property.CONNECT_STRING), SchemaAction.LogLevel.INFO);
                this.log("db-user: " + getStringProperty(EMSchemaConstants.Property.USER_NAME), SchemaAction.LogLevel.INFO);
                this.log("db-pass: " + "********", SchemaAction.LogLevel.INFO);
                this.log("db-role: " + getStringProperty(EMSchemaConstants.Property.USER_ROLE), SchemaAction.LogLevel.INFO);
                this.log("oracle-home: " + getStringProperty(EMSchemaConstants.Property.ORACLE_HOME), SchemaAction.LogLevel.INFO);
                SecureOMRConfig sslConfig = (SecureOMRConfig) getObjectProperty(EMSchemaConstants.Property.SSL_CONFIG);
                con =
                        EMSchemaManager.getConnection("oracle.jdbc.driver.OracleDriver",
                                getStringProperty(EMSchemaConstants.Property.CONNECT_STRING),
                                getStringProperty(EMSchemaConstants.Property.USER_NAME),
                                getStringProperty(EMSchemaConstants.Property.PASSWORD),
                                getStringProperty(EMSchemaConstants.Property.USER_ROLE),
                                getStringProperty(EMSchemaConstants.Property.ORACLE_HOME),
                                "TRUE", sslConfig);

                // save this connection for further use
                if (con != null) {
                    this.params.put(EMSchemaConstants.Property.CONNECTION, con);
                }
                this.log("created and saved  a new repos conn", SchemaAction.LogLevel.INFO);
            }
            if (con != null) {
                // A container whose name is offered as a service with con_id of 3 or more is a
                // pluggable database; the root and seed use lower ids.
                stmt =
                        con.prepareStatement("SELECT Count(1) FROM DUAL WHERE SYS_CONTEXT ('USERENV', 'CON_NAME') "
                                + "IN (SELECT pdb FROM cdb_services WHERE con_id>=3)");
                rs = stmt.executeQuery();
                if (rs.next()) {
                    int count = rs.getInt(1);
                    if (count > 0) {
                        // pluggaable DB, find out the name
                        pstmt = con.prepareStatement("SELECT  SYS_CONTEXT ('USERENV', 'CON_NAME') from DUAL");
                        prs = pstmt.executeQuery();
                        if (prs.next()) {
                            pdbName = prs.getString(1);
                        }
                    }
                }
            }
        }
        catch (Exception exception) {
            this.log("Unable to Detect PDB NameError:" + exception.getMessage(), LogLevel.INFO);
        }
        finally {
            closeResultSet(rs);
            closeResultSet(prs);
            closeStatement(stmt);
            closeStatement(pstmt);
        }

        this.log("PDB Name:" + pdbName, LogLevel.INFO);
        return pdbName;
    }

    public static String getReleaseVersion(String oracleHome) throws IOException {
        String relVer = "0.0.0.0";

        File f = new File(oracleHome + File.separator + "sysman" + File.separator + "admin" + File.separator + "emdrep" + File.separator + "sql");
        File reV = new File(f + File.separator + "release_version");
        if (reV.exists() && reV.isFile()) {
            BufferedReader br = new BufferedReader(new FileReader(reV));
            String line = br.readLine().trim();
            br.close();

            relVer = line;
        }
        return relVer;
    }

    /**
     * Returns the coreVersion found in sysman/config/emBPVersion.xml, or the release version if that file is absent
     */
    public static String getBPReleaseVersion(String oracleHome) throws IOException {

        String bpRelVer = getReleaseVersion(oracleHome);

        // the file emBPVersion.xml must be presnet under sysman/config
        File f = new File(oracleHome + File.separator + "sysman" + File.separator + "config");
        File bpReV = new File(f + File.separator + "emBPVersion.xml");
        if (bpReV.exists() && bpReV.isFile()) {
            String line = null;
            BufferedReader br = new BufferedReader(new FileReader(bpReV));
            while ((line = br.readLine()) != null) {
                // indexOf > 0 deliberately or not skips a line that starts with coreVersion at
                // column 0.
                if (line.indexOf("coreVersion") > 0) {
                    bpRelVer = line.substring(line.indexOf("=") + 1);
                    break;
                }
            }
            br.close();
            return bpRelVer;
        }

        return bpRelVer;
    }

    /**
     * Takes the digits before the first dot of v$instance.version, so "19.0.0.0.0" gives 19. It
     * returns 0 when no connection can be made, no row is returned, or the text does not parse. It
     * opens and caches CONNECTION when none exists.
     */
    private int getMajorDBVersion() {
        int majorVerNo = 0;
        String mjVerStr = null;

        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            con = (Connection) this.params.get(EMSchemaConstants.Property.CONNECTION);
            if (con == null) {
                this.log("CONNECTION is null in getActiveSessionDetails... creating new one", SchemaAction.LogLevel.INFO);
                this.log("conn-str: " + getStringProperty(EMSchemaConstants.Property.CONNECT_STRING), SchemaAction.LogLevel.INFO);
                this.log("db-user: " + getStringProperty(EMSchemaConstants.Property.USER_NAME), SchemaAction.LogLevel.INFO);
                this.log("db-pass: " + "********", SchemaAction.LogLevel.INFO);
                this.log("db-role: " + getStringProperty(EMSchemaConstants.Property.USER_ROLE), SchemaAction.LogLevel.INFO);
                this.log("oracle-home: " + getStringProperty(EMSchemaConstants.Property.ORACLE_HOME), SchemaAction.LogLevel.INFO);
                SecureOMRConfig sslConfig = (SecureOMRConfig) getObjectProperty(EMSchemaConstants.Property.SSL_CONFIG);
                con =
                        EMSchemaManager.getConnection("oracle.jdbc.driver.OracleDriver",
                                getStringProperty(EMSchemaConstants.Property.CONNECT_STRING),
                                getStringProperty(EMSchemaConstants.Property.USER_NAME),
                                getStringProperty(EMSchemaConstants.Property.PASSWORD),
                                getStringProperty(EMSchemaConstants.Property.USER_ROLE),
                                getStringProperty(EMSchemaConstants.Property.ORACLE_HOME),
                                "TRUE", sslConfig);

                // save this connection for further use
                if (con != null) {
                    this.params.put(EMSchemaConstants.Property.CONNECTION, con);
                }
                this.log("created and saved  a new repos conn", SchemaAction.LogLevel.INFO);
            }
            if (con != null) {
                pstmt = con.prepareStatement("select substr(version,1, instr(version,'.')-1)  from v$instance");
                rs = pstmt.executeQuery();
                if (rs.next()) {
                    mjVerStr = rs.getString(1);
                    majorVerNo = Integer.parseInt(mjVerStr);
                }
            }
        }
        catch (Exception exception) {
            this.log("Unable to detect  major version number for the database", LogLevel.INFO);
            return majorVerNo;
        }
        finally {
            closeResultSet(rs);
            closeStatement(pstmt);
        }
        return majorVerNo;
    }

}
