/*
 * Reads the Oracle Label Security state of one database into an in-memory model, all of it during
 * construction. The constructor picks its queries by database version, sets the configured,
 * enabled and directory flags, and derives olsStatus from them. When OLS is configured it also
 * loads policies, protected tables and protected schemas, plus trusted users and procedures on
 * 12.1 or later. It then links these to each other by name and tallies counts. After construction
 * every public method only reads or filters this state and never queries the database again. The
 * SQL text comes from the implemented interface.
 */
package oracle.sysman.db.security.pojo;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.security.bean.OLSPolicy;
import oracle.sysman.db.security.bean.OLSProtectedSchema;
import oracle.sysman.db.security.bean.OLSProtectedTable;
import oracle.sysman.db.security.bean.OLSTrustedProcedure;
import oracle.sysman.db.security.bean.OLSTrustedUser;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.security.ols.PolicySQLUtil;

public class OLSDao extends BaseDao implements OLSDaoSQL {
    /**
     * Holds one of the four status constants below, derived from the flags at the end of the
     * constructor.
     */
    private String olsStatus = OLS_NOT_CONFIGURED;
    public static final String OLS_ENABLED = "OLS_ENABLED";
    public static final String OLS_NOT_CONFIGURED = "OLS_NOT_CONFIGURED";
    public static final String OLS_DIR_ENABLED = "OLS_DIR_ENABLED";
    public static final String OLS_DISABLED = "OLS_DISABLED";
    /**
     * Set only when loading policy details fails with one of the two tolerated error codes; the
     * object is still built from whatever was read before the failure.
     */
    private boolean userPrivilegeIssue = false;
    /** The absorbed failure of the privilege issue above; null without one. */
    private Throwable thExp = null;
    private boolean isEnabled = false;
    private boolean isConfigured = false;
    private boolean isDirecotryEnabled = false;
    /**
     * Counters start at zero and only increase, during the single policy load in the constructor.
     * They stay zero when OLS is not configured.
     */
    private Integer noOfPoliciesEnabled = new Integer(0);
    private Integer noOfPoliciesDisabled = new Integer(0);
    private Integer noOfProtectedTablesEnabled = new Integer(0);
    private Integer noOfProtectedSchemasEnabled = new Integer(0);
    private Integer noOfProtectedTablesDisabled = new Integer(0);
    private Integer noOfProtectedSchemasDisabled = new Integer(0);
    private Integer noOfPrivUsers = new Integer(0);
    private Integer noOfTrustedStoredProcs = new Integer(0);
    //DB version thresholds
    private static final String DB_VERSION_12_OR_HIGHER = "12.1";
    private static final String DB_VERSION_112_OR_HIGHER = "11.2";
    /**
     * Both are set once in the constructor and decide, for the rest of the object's life, which
     * query path and which source of counts are used.
     */
    private boolean isDBVersion12OrHigher = false;
    private boolean isDBVersion112rHigher = false;


    //Model data

    private List<OLSPolicy> olsPolicies = new ArrayList<OLSPolicy>();

    /**
     * Stays null unless the database is 12.1 or later, OLS is configured and the policy load
     * reaches these queries; the getters return it as is, so callers can receive null.
     */
    private List<OLSTrustedUser> authorizedUsers;
    private List<OLSTrustedProcedure> authorizedProcedures;

    /**
     * The connection must be an EMConnection, because the cast throws otherwise. Any SQLException
     * from the status queries propagates. From the policy load, only the two tolerated error codes
     * are absorbed.
     */
    public OLSDao(Connection conn) throws SQLException {
        //Check DB Version
        isDBVersion12OrHigher = ((EMConnection)conn).isVersionEqualOrHigher(DB_VERSION_12_OR_HIGHER);
        isDBVersion112rHigher = ((EMConnection)conn).isVersionEqualOrHigher(DB_VERSION_112_OR_HIGHER);
        debug("Creating instance of OLSDao for DB version :" + ((EMConnection)conn).getDBVersion());
        debug("Is DB Version higher than " + DB_VERSION_12_OR_HIGHER +" ? : " + isDBVersion12OrHigher);
        // On 12.1 or later, one status view supplies all three flags. Older databases instead
        // combine an LBACSYS user count, the v$option query and the directory check from
        // PolicySQLUtil.
        if (isDBVersion12OrHigher){
            //Check if OLS is configured and enabled OR directory enabled
            executeOLSStatusSQL(conn, ols_status_sql);
        }
        else{

            // Configured only when the LBACSYS user count is exactly 1; any other count leaves
            // both flags false.
            isConfigured =  (executeCountSQL(conn, ols_configure_status_sql)==1);
            if(isConfigured) {
                // The v$option query yields 1 only when the option is TRUE and LBACSYS exists, 0
                // when the option is FALSE, and -1 otherwise; only 1 counts as enabled.
                isEnabled = (executeCountSQL(conn,v$option) == 1);
                //Check if OLS is in Directory Based Authentication Mode
                PolicySQLUtil policyUtil=PolicySQLUtil.getInstance();
                isDirecotryEnabled = policyUtil.isOIDEnabled((EMConnection)conn);
            }else{
                isEnabled = false;
            }
        }
        // Precedence is not configured, then directory, then enabled. Example: configured=true,
        // directory=false, enabled=true gives OLS_ENABLED, while configured=false gives
        // OLS_NOT_CONFIGURED even if enabled is true.
        olsStatus = isConfigured ?   isDirecotryEnabled?OLS_DIR_ENABLED : isEnabled ? OLS_ENABLED : OLS_DISABLED : OLS_NOT_CONFIGURED;

        // On 11.2 up to before 12.1, the trusted user and procedure counts come from count queries
        // here. Below 11.2 they stay 0, and on 12.1 or later they are set from list sizes during
        // the policy load.
        if(!isDBVersion12OrHigher && isEnabled){
            if (isDBVersion112rHigher){
            noOfPrivUsers =  (executeCountSQL(conn,dba_lbac_user_privs  )); //count(*)
            noOfTrustedStoredProcs =  (executeCountSQL(conn,dba_lbac_prog_privs  ));
            }
        }
        if (isConfigured) {

                // Because the flags and olsStatus are already set, a tolerated failure here leaves
                // the status readable while the policy model may be incomplete.
                try {
                    fetchOLSPoliciesDetails(conn);
                } catch (SQLException e){ //Missing views or insufficient privileges are reported as a privilege issue
                    error("Exception occurred while retrieving OLS values - ", e);
                    int oraErrorCode = e.getErrorCode();
                    error("oraErrorCode - "+oraErrorCode);
                    if(oraErrorCode!=942 //ORA-00942: table or view does not exist
                            && oraErrorCode!=1031){ //ORA-01031: insufficient privileges
                        throw e;
                    }
                    // Callers use isUserPrivilegeIssue and getthExp to tell an empty model apart
                    // from one that could not be read.
                    userPrivilegeIssue=true;
                    thExp = e;
                }


        }
        debug("OLSDao: "+ this.toString());
        info("Created instance of OLSDao");
    }

    public Boolean getIsEnabled() {
        return isEnabled;
    }

    public Integer getNoOfPoliciesEnabled() {
        return noOfPoliciesEnabled;
    }

    public Integer getNoOfPoliciesDisabled() {
        return noOfPoliciesDisabled;
    }

    public Integer getNoOfPrivUsers() {
        return noOfPrivUsers;
    }

    public Integer getNoOfTrustedStoredProcs() {
        return noOfTrustedStoredProcs;
    }

    public String getOlsStatus() {
        return olsStatus;
    }

    public boolean isIsConfigured() {
        return isConfigured;
    }

    public boolean isIsDirecotryEnabled() {
        return isDirecotryEnabled;
    }

    public boolean isIsDBVersion12OrHigher() {
        return isDBVersion12OrHigher;
    }

    /**
     * Replaces authorizedUsers with a fresh list holding one entry per user and policy row; the
     * statement and result set are closed in finally even when the query throws.
     */
    private void fetchOLSAuthorizedUsers(Connection conn) throws SQLException {
        Statement stmt = null;
        ResultSet rs = null;
        authorizedUsers = new ArrayList<OLSTrustedUser>();
        try {
            stmt = conn.createStatement();
            if (isDBVersion12OrHigher) {
                rs = stmt.executeQuery(dba_sa_user_privs_details);
            } else {
                rs = stmt.executeQuery(dba_sa_user_privs_details);
            }
            while (rs.next()) {
                OLSTrustedUser user = new OLSTrustedUser();
                user.setName(rs.getString(1));
                user.setPolicyName(rs.getString(2));
                authorizedUsers.add(user);
            }
        } finally {
            close(stmt, rs);
        }
    }

    /**
     * Builds one entry per row, reading the program name, schema and policy name by column
     * position in the query's order.
     */
    private void fetchOLSAuthorizedProcedures(Connection conn) throws SQLException {
        Statement stmt = null;
        ResultSet rs = null;
        authorizedProcedures = new ArrayList<OLSTrustedProcedure>();
        try {
            stmt = conn.createStatement();
            rs = stmt.executeQuery(dba_sa_prog_privs_details);
            while (rs.next()) {
                OLSTrustedProcedure proc = new OLSTrustedProcedure();
                proc.setName(rs.getString(1));
                proc.setSchema(rs.getString(2));
                proc.setPolicyName(rs.getString(3));
                authorizedProcedures.add(proc);
            }
        } finally {
            close(stmt, rs);
        }
    }

    /**
     * A schema is enabled only when its STATUS equals ENABLED ignoring case; any other value,
     * including null, marks it disabled.
     */
    private List<OLSProtectedSchema> fetchOLSProtectedSchemas(Connection conn) throws SQLException {
        Statement stmt = null;
        ResultSet rs = null;
        List<OLSProtectedSchema> schemas = new ArrayList<OLSProtectedSchema>();

        try {
            stmt = conn.createStatement();
            rs = stmt.executeQuery(details_of_dba_sa_schema_policies);
            while (rs.next()) {
                OLSProtectedSchema schema = new OLSProtectedSchema();
                schema.setPolicyName(rs.getString(1));
                schema.setName(rs.getString(2));
                schema.setEnabled(OLSDao.STATUS_ENABLED.equalsIgnoreCase(rs.getString(3)));
                schemas.add(schema);
            }
        } finally {
            close(stmt, rs);
        }
        return schemas;
    }

    /**
     * Columns are read by position as policy, schema, table, status, with the same rule for the
     * enabled flag as schemas use.
     */
    private List<OLSProtectedTable> fetchOLSProtectedTables(Connection conn) throws SQLException {
        Statement stmt = null;
        ResultSet rs = null;
        List<OLSProtectedTable> tables = new ArrayList<OLSProtectedTable>();
        try {
            stmt = conn.createStatement();
            rs = stmt.executeQuery(details_of_dba_sa_table_policies);

            while (rs.next()) {
                OLSProtectedTable table = new OLSProtectedTable();
                table.setPolicyName(rs.getString(1));
                table.setSchema(rs.getString(2));
                table.setName(rs.getString(3));
                table.setEnabled(OLSDao.STATUS_ENABLED.equalsIgnoreCase(rs.getString(4)));
                tables.add(table);
            }
        } finally {
            close(stmt, rs);
        }
        return tables;
    }

    /**
     * Reads policies first, then tables and schemas, and on 12.1 or later the trusted users and
     * procedures. It then links everything by name and counts. olsPolicies and the counters are
     * never reset, so this relies on running once, from the constructor.
     */
    private void fetchOLSPoliciesDetails(Connection conn) throws SQLException {
        Statement stmt = null;
        ResultSet rs = null;

        try {
            stmt = conn.createStatement();
            rs = stmt.executeQuery(details_of_dba_sa_policies);

            while (rs.next()) {//POLICY_NAME,COLUMN_NAME,POLICY_SUBSCRIBED,STATUS
                OLSPolicy policy = new OLSPolicy();
                policy.setName(rs.getString(1));
                policy.setColumn(rs.getString(2));
                policy.setSubscribed(rs.getString(3));
                policy.setEnabled(OLSDao.STATUS_ENABLED.equalsIgnoreCase(rs.getString(4)));
                olsPolicies.add(policy);
            }
        } finally {
            close(stmt, rs);
        }
        List<OLSProtectedTable> protectedTables = fetchOLSProtectedTables(conn);
        List<OLSProtectedSchema> protectedSchemas = fetchOLSProtectedSchemas(conn);
        // On 12.1 or later, the counts come from these list sizes and replace the zeros left by
        // the constructor.
        if (isDBVersion12OrHigher) {
            fetchOLSAuthorizedProcedures(conn);
            fetchOLSAuthorizedUsers(conn);
            noOfPrivUsers = authorizedUsers.size();
            noOfTrustedStoredProcs = authorizedProcedures.size();
        }


        //Equate Protected Schemas with Protected Tables
        for (OLSProtectedSchema schema : protectedSchemas) {
            // Tables attach to a schema by schema name alone, ignoring policy. Example: table T in
            // schema HR, with HR protected under policies P1 and P2, joins both HR schema entries.
            for (OLSProtectedTable table : protectedTables) {
                if (table.getSchema().equalsIgnoreCase(schema.getName())) {
                    schema.getTable().add(table);
                }
            }
            if (schema.isEnabled())
                this.noOfProtectedSchemasEnabled++;
            else
                this.noOfProtectedSchemasDisabled++;
        }
        // Each fetched table is counted once, whether or not any schema or policy matched it.
        for (OLSProtectedTable table : protectedTables) {
            if (table.isEnabled())
                this.noOfProtectedTablesEnabled++;
            else
                this.noOfProtectedTablesDisabled++;
        }

        //Equate Policies with Protected Schemas, Protected Tables Authorized Users, Authorized Procedures
        for (OLSPolicy policy : olsPolicies) {
            // Linking uses case-insensitive name equality. A schema or table whose policy name
            // matches no policy row is still counted above but is reached by none of the
            // per-policy list getters.
            for (OLSProtectedSchema schema : protectedSchemas) {
                if (schema.getPolicyName().equalsIgnoreCase(policy.getName())) {
                    policy.getProtectedSchemas().add(schema);
                }
            }
            for (OLSProtectedTable table : protectedTables) {
                if (table.getPolicyName().equalsIgnoreCase(policy.getName())) {
                    // Copies the owning policy's status onto the table, so table-level views can
                    // reflect a disabled policy.
                    table.setPolicyEnabled(policy.isEnabled());
                    policy.getProtectedTables().add(table);
                }
            }

            // The user and procedure lists are filled only on 12.1 or later, so they are read only
            // under the same check.
            if (isDBVersion12OrHigher) {
                for (OLSTrustedProcedure proc : authorizedProcedures) {
                    if (proc.getPolicyName().equalsIgnoreCase(policy.getName())) {
                        policy.getProcedures().add(proc);
                    }
                }
                for (OLSTrustedUser user : authorizedUsers) {
                    if (user.getPolicyName().equalsIgnoreCase(policy.getName())) {
                        policy.getAuthorizedUsers().add(user);
                    }
                }
            }

            if (policy.isEnabled())
                this.noOfPoliciesEnabled++;
            else
                this.noOfPoliciesDisabled++;
        }
    }

    /**
     * Rows whose status is not TRUE (ignoring case) change nothing, so flags only move away from
     * false by matching rows. A directory row also sets isEnabled. A TRUE row with any other name
     * clears isEnabled, so the result depends on row order: an enable row followed by such a row
     * ends with isEnabled=false.
     */
    private void executeOLSStatusSQL(Connection conn, String sql) throws SQLException {
        Statement stmt = null;
        ResultSet rs = null;
        String name = "";
        String status = "";

        try {
            stmt = conn.createStatement();
            rs = stmt.executeQuery(sql);
            while (rs.next()) {
                name = rs.getString(1);
                status = rs.getString(2);

                if (status.equalsIgnoreCase("TRUE") == true) {
                    if (name.equals(OLS_CONFIGURE_STATUS)) {
                        isConfigured = true;
                    } else if (name.equals(OLS_ENABLE_STATUS)) {
                        isEnabled = true;
                    } else if (name.equals(OLS_DIRECTORY_STATUS)) {
                        isEnabled = true;
                        isDirecotryEnabled = true;
                    } else {
                        isEnabled = false;
                    }
                }
            }
        } finally {
            close(stmt, rs);
        }
    }

    public Integer getNoOfProtectedTablesEnabled() {
        return noOfProtectedTablesEnabled;
    }

    public Integer getNoOfProtectedSchemasEnabled() {
        return noOfProtectedSchemasEnabled;
    }

    public Integer getNoOfProtectedTablesDisabled() {
        return noOfProtectedTablesDisabled;
    }

    public Integer getNoOfProtectedSchemasDisabled() {
        return noOfProtectedSchemasDisabled;
    }


    /**
     * Each call builds a new list, so changing the list does not change the model, although the
     * policy objects are shared.
     */
    public List<OLSPolicy> getOlsPoliciesEnabled() {
        List<OLSPolicy> olsPoliciesEnabled = new ArrayList<OLSPolicy>();
        for (OLSPolicy policy : olsPolicies) {
            if (policy.isEnabled())
                olsPoliciesEnabled.add(policy);
        }
        return olsPoliciesEnabled;
    }

    public List<OLSPolicy> getOlsPoliciesDisabled() {
        List<OLSPolicy> olsPoliciesDisabled = new ArrayList<OLSPolicy>();
        for (OLSPolicy policy : olsPolicies) {
            if (!policy.isEnabled())
                olsPoliciesDisabled.add(policy);
        }
        return olsPoliciesDisabled;
    }


    /**
     * The schemas of a disabled policy are treated as disabled as well.
     * The functions below keep the schema and table lists consistent with that.
     */
    public List<OLSProtectedSchema> getOlsSchemaPoliciesEnabled() {
        // Only enabled schemas of enabled policies are collected, so a schema under a disabled
        // policy never appears here.
        List<OLSProtectedSchema> olsSchemaEnabled = new ArrayList<OLSProtectedSchema>();
        for (OLSPolicy policy : olsPolicies) {
            if (policy.isEnabled())
                olsSchemaEnabled.addAll(policy.getEnabledProtectedSchemas());
        }
        return olsSchemaEnabled;
    }

    /**
     * Collects the disabled schemas of every policy, plus the enabled schemas of disabled
     * policies. Example: disabled policy P with enabled S1 and disabled S2 puts both here and
     * neither in the enabled list.
     */
    public List<OLSProtectedSchema> getOlsSchemaPoliciesDisabled() {
        List<OLSProtectedSchema> olsSchemaPoliciesDisabled = new ArrayList<OLSProtectedSchema>();
        for (OLSPolicy policy : olsPolicies) {
            olsSchemaPoliciesDisabled.addAll(policy.getDisabledProtectedSchemas());
            if(!policy.isEnabled())
                olsSchemaPoliciesDisabled.addAll(policy.getEnabledProtectedSchemas());
        }
        return olsSchemaPoliciesDisabled;
    }
    /**
     * Concatenates each policy's own enabled-table list; how a table is split between enabled and
     * disabled is decided by OLSPolicy, using the table status and the policy status copied onto
     * it.
     */
    public List<OLSProtectedTable> getOlsTablePoliciesEnabled() {
        List<OLSProtectedTable> olsTablePoliciesEnabled = new ArrayList<OLSProtectedTable>();
        for (OLSPolicy policy : olsPolicies) {
            olsTablePoliciesEnabled.addAll(policy.getEnabledProtectedTables());
        }
        return olsTablePoliciesEnabled;
    }
    public List<OLSProtectedTable> getOlsTablePoliciesDisabled() {
        List<OLSProtectedTable> olsTablePoliciesDisabled = new ArrayList<OLSProtectedTable>();
        for (OLSPolicy policy : olsPolicies) {
            olsTablePoliciesDisabled.addAll(policy.getDisabledProtectedTables());
        }
        return olsTablePoliciesDisabled;
    }

    public List<OLSTrustedUser> getAuthorizedUsers() {
        return authorizedUsers;
    }

    public List<OLSTrustedProcedure> getAuthorizedProcedures() {
        return authorizedProcedures;
    }

    /**
     * Used for the debug log at the end of the constructor; the lists are included only when
     * non-null, because the user and procedure lists may never have been created.
     */
    public String toString(){
        String olsInfoStr=" Is Enabled : "+this.isEnabled+" Is DirecotryEnabled : "+this.isDirecotryEnabled+" no Of PoliciesEnabled : "+
                this.noOfPoliciesEnabled+" no Of PoliciesDisabled :"+this.noOfPoliciesDisabled+" no Of ProtectedTablesEnabled : "+this.noOfProtectedTablesEnabled+
                " no Of ProtectedTablesDisabled : "+this.noOfProtectedTablesDisabled+" no Of ProtectedSchemasEnabled : "+this.noOfProtectedSchemasEnabled+" no Of ProtectedSchemasDisabled : "+
                this.noOfProtectedSchemasDisabled+" no Of PrivUsers : "+this.noOfPrivUsers+" no Of Trusted Stored Procs : "+
                this.noOfTrustedStoredProcs + " Ols policies : " + (this.olsPolicies!=null? this.olsPolicies.toString(): "") + " Authorized Users : " + (this.authorizedUsers != null ?
                this.authorizedUsers.toString() : "") + " Authorized Procedures : " + (this.authorizedProcedures != null ?this.authorizedProcedures.toString() : "") + " User has privilege to access OLS : " + this.userPrivilegeIssue;
        return olsInfoStr;
    }

    public boolean isUserPrivilegeIssue() {
        return userPrivilegeIssue;
    }

    public boolean isIsDBVersion112rHigher() {
        return isDBVersion112rHigher;
    }

    /**
     * Returns the exception absorbed during the policy load, or null when there was none.
     */
    public Throwable getthExp() {
        return thExp;
    }
}
