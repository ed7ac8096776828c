/*
 * Runs repository queries and PL/SQL privilege calls for software library entities and their
 * revisions, all on the connection held by the current provisioning request's context. Each public
 * method gets that connection from getConnection and prepares one statement from the SQL
 * constants. It binds its arguments in the order that statement declares, then closes the
 * statement and any result set in a finally block, leaving the connection open for the context.
 * Lookups return null, false or an empty list when no row matches, and database errors reach the
 * caller as SQLException. The admin and role searches also reject a null or closed connection
 * before querying.
 */
package oracle.sysman.swlib.common;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisionContextException;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * This class contains methods and constants common for other DAO objects.
 * The repository connection is taken from the current provision context.
 */

public class CommonDAO {

	/** logger */
    private static Logger s_log = Logger.getLogger("swlib.common");

    // status 2 and 5 revisions are excluded
    private static final String GET_REV_ID = "SELECT revision_id " +
            "FROM mgmt_swlib_entity_revisions r " +
            "WHERE entity_id= hextoraw(?) AND revision=? " +
            "AND status not in (2, 5) ";
    
    /**
     * Five binds: privilege name, entity id and revision go in; the revision id (VARCHAR) and the
     * oracle-owned flag (NUMERIC) come back as out parameters 4 and 5.
     */
    private static final String HAS_PRIV =
            "begin mgmt_swlib.check_priv(?,?,?,?,?); end;";
    
    /**
     * Single-bind variant that passes only a privilege name, with no entity or revision.
     */
    private static final String HAS_PRIV2 =
            "begin mgmt_swlib.check_priv(?); end;";
    
    /**
     * Bind order here is entity, revision, grantee, privilege, which is not the parameter order of
     * grantPriv.
     */
    private static final String GRANT_PRIV = 
            "begin mgmt_swlib.grant_priv(?,?,?,?); end;";
    
    private static final String REVOKE_PRIV = 
            "begin mgmt_swlib.revoke_priv(?,?,?,?); end;";
    
    private static final String IS_ORA_OWN = "SELECT oracle_owned FROM mgmt_swlib_entities WHERE entity_id=?";
    
    /**
     * A missing row and an IS_CURRENT value other than 1 both end up as not current in
     * isLatestRevision.
     */
    private static final String IS_LATEST_REV = "SELECT IS_CURRENT FROM mgmt_swlib_entity_revisions " +
            "WHERE entity_id=hextoraw(?) AND revision=?";
    
    /**
     * The bound text is wrapped in % on both sides, so it matches anywhere in the uppercased user
     * name. Super users and the signed-in EM user are filtered out in SQL, not in Java.
     */
    private static final String SELECT_ADMIN="SELECT USER_NAME , USER_DESCRIPTION" 
            + " FROM GC_USERS WHERE UPPER(USER_NAME) LIKE '%'||?||'%' " 
            + "AND MGMT_USER.HAS_PRIV (USER_NAME, 'SUPER_USER') = 0" 
            + "AND USER_NAME <> GC$USER.GET_CURRENT_EM_USER ";
    
    /**
     * Same substring match as SELECT_ADMIN, applied to role names, with no further filtering.
     */
    private static final String SELECT_ROLES="SELECT ROLE_NAME, DESCRIPTION " +
            "FROM GC_ROLES WHERE UPPER(ROLE_NAME) LIKE '%'||?||'%'";

    /**
     * The context comes from the static ProvisioningRequest for the current request and may be
     * null, which getConnection handles.
     */
    public ProvisionContext getProvisionContext()
    {
        return ProvisioningRequest.getContext();
    }

    /** returns the repository connection of the current provision context
      * NOTE: internal failures are tolerated - null is returned then
      */
    public OracleConnection getConnection() {

        OracleConnection conn = null;
        try {
            ProvisionContext context = getProvisionContext();
            // A missing context is logged as severe rather than thrown, so callers receive null
            // instead of an exception.
            if (context != null) {
                conn = (OracleConnection) context.getRepositoryConnection();
            } else {
                s_log.severe("getConnection(): context was not set, returning null connection!!", new Object[0]);
            }
        }
        catch (ProvisionContextException e) {
            // ProvisionContextException is swallowed after logging, with the same null result as a
            // missing context.
            s_log.severe("getConnection(): Error retrieving connection from context, returning null connection!!", e);
        }

        return conn;
    }

    /**
     * returns revision_id of entity by its entity id and revision
     */
    public String getRevisionId(String entityGuid, String revision) throws SQLException {
        OraclePreparedStatement ps = null;
        Connection conn = getConnection();
        ResultSet rs = null;
        String revGuid = null;

        try {
            if (s_log.isFineEnabled())
                s_log.fine("getRevisionId: entityGuid=" + entityGuid
                        + ", revision=" + revision);

            // entityGuid is passed as a hex string and converted with hextoraw inside the SQL, so
            // it must be valid hex text.
            ps = (OraclePreparedStatement) conn
                    .prepareStatement(GET_REV_ID);
            ps.setString(1, entityGuid);
            ps.setString(2, revision);

            rs = ps.executeQuery();

            // Only the first row is read; with no matching revision revGuid stays null.
            if (rs.next())
                revGuid = rs.getString("revision_id");
        }
        finally {
            // Only the statement and result set are closed; the connection belongs to the
            // provision context and must stay open for later calls.
            JDBCUtil.close(ps, rs);
        }

        return revGuid;
    }

    /**
     * checks the privilege on the entity revision;
     * returns the revision id and the oracle-owned flag
     */
    public String[] hasPriv(String privName, String entityGuid, String revision)
            throws SQLException {
        OracleCallableStatement cs = null;
        Connection conn = getConnection();
        try {
            if (s_log.isFineEnabled())
                s_log.fine("hasPriv: privName=" + privName + ", entityGuid="
                        + entityGuid + ", rev=" + revision);

            cs = (OracleCallableStatement) conn.prepareCall(HAS_PRIV);

            cs.setString(1, privName);
            cs.setString(2, entityGuid);
            cs.setString(3, revision);

            // Out parameters must be registered before execute, or their values cannot be read
            // afterwards.
            cs.registerOutParameter(4, Types.VARCHAR);
            cs.registerOutParameter(5, Types.NUMERIC);

            cs.execute();
            String revId = cs.getString(4);
            // getInt yields 0 for an SQL NULL, so a flag the procedure leaves unset reads as 0.
            int oracleOwned = cs.getInt(5);

            // The flag is returned as text, so a revision id R1 with flag 1 gives {"R1", "1"};
            // callers must parse index 1 back to a number.
            return new String[] { revId, oracleOwned + "" };
        }
        finally {
            JDBCUtil.close(cs);
        }
    }

    /**
     * Nothing is read back from this call, so the method returns normally whenever the procedure
     * call succeeds and otherwise propagates its SQLException.
     */
    public void hasPriv(String privName) throws SQLException {
        OracleCallableStatement cs = null;
        Connection conn = getConnection();
        try {
            if (s_log.isFineEnabled())
                s_log.fine("hasPriv: privName=" + privName);
            cs = (OracleCallableStatement) conn
                    .prepareCall(HAS_PRIV2);
            cs.setString(1, privName);
            cs.execute();
        }
        finally {
            JDBCUtil.close(cs);
        }
    }

    public void grantPriv(String grantee, String privName, String entityGuid,
            String revision) throws SQLException {
        OracleCallableStatement cs = null;
        Connection conn = getConnection();
        try {
            if (s_log.isFineEnabled())
                s_log.fine("grantPriv: grantee=" + grantee + ", privName="
                        + privName + ", entityGuid=" + entityGuid + ", rev="
                        + revision);

            cs = (OracleCallableStatement) conn
                    .prepareCall(GRANT_PRIV);

            // Binds follow GRANT_PRIV's order (entity, revision, grantee, privilege), not this
            // method's parameter order; keep the two in step when editing either.
            cs.setString(1, entityGuid);
            cs.setString(2, revision);
            cs.setString(3, grantee);
            cs.setString(4, privName);

            cs.execute();
        }
        finally {
            JDBCUtil.close(cs);
        }
    }
    
    public void revokePriv(String grantee, String privName, String entityGuid,
            String revision) throws SQLException {
        OracleCallableStatement cs = null;
        Connection conn = getConnection();
        try {
            if (s_log.isFineEnabled())
                s_log.fine("revokePriv: grantee=" + grantee + ", privName="
                        + privName + ", entityGuid=" + entityGuid + ", rev="
                        + revision);

            cs = (OracleCallableStatement) conn
                    .prepareCall(REVOKE_PRIV);

            // Same reordering as grantPriv, matched to REVOKE_PRIV's four binds.
            cs.setString(1, entityGuid);
            cs.setString(2, revision);
            cs.setString(3, grantee);
            cs.setString(4, privName);

            cs.execute();
        }
        finally {
            JDBCUtil.close(cs);
        }
    }

    /**
     * checks if entity is oracle-owned or not
     * NOTE: if not found, it is assumed not to be Oracle-owned
     */
    public boolean isOracleOwned(String entityGuid) throws SQLException {
        OraclePreparedStatement ps = null;
        Connection conn = getConnection();
        ResultSet rs = null;
        boolean oracleOwned = false;
        int oracleOwnedInt = 0;

        try {
            if (s_log.isFineEnabled())
                s_log.fine("isOracleOwned: entityGuid=" + entityGuid);

            ps = (OraclePreparedStatement) conn
                    .prepareStatement(IS_ORA_OWN);
            // The entity id is bound as given, with no hextoraw conversion in IS_ORA_OWN.
            ps.setString(1, entityGuid);

            rs = ps.executeQuery();

            if (rs.next())
                oracleOwnedInt = rs.getInt("oracle_owned");
        }
        finally {
            JDBCUtil.close(ps, rs);
        }

        // Only the value 1 counts as oracle-owned. A 0, any other number, or no row at all gives
        // false, because oracleOwnedInt starts at 0.
        if (oracleOwnedInt == 1)
            oracleOwned = true;

        return oracleOwned;
    }

    /**
     *  checks (by querying MGMT_SWLIB_ENTITY_REVISIONS) if given entity_id-revision pair
     * is A "CURRENT" entity_id-revision pair
     * returns true only if the IS_CURRENT column is 1
     */
    public boolean isLatestRevision(String entityGuid, String revision)
            throws SQLException {
        OraclePreparedStatement ps = null;
        Connection conn = getConnection();
        ResultSet rs = null;
        int isCurrent = 0;    // 0=false

        try {
            if (s_log.isFineEnabled())
                s_log.fine("isLatestRevision: entityGuid=" + entityGuid
                        + " revision=" + revision);

            ps = (OraclePreparedStatement) conn
                    .prepareStatement(IS_LATEST_REV);
            // Binds entity then revision, matching the two placeholders of IS_LATEST_REV.
            ps.setString(1, entityGuid);
            ps.setString(2, revision);

            rs = ps.executeQuery();

            if (rs.next())
                // anything but 1 is false
                isCurrent = rs.getInt("IS_CURRENT");
        }
        finally {
            JDBCUtil.close(ps, rs);
        }

        return (isCurrent == 1);
    }
    
    
    /**
     * returns list of administrators (not super users, not the current user)
     * whose names contain the given text
     */
    public List<UserRole> getAdministrators(String matchName) throws SQLException {
        OraclePreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn=getConnection();
        
        // Unlike the other methods, these two check the connection first and report a null or
        // closed one as IllegalArgumentException rather than SQLException.
        if (conn == null) {
            throw new IllegalArgumentException("The Connection is null.");
        }
        if (conn.isClosed()) {
            throw new IllegalArgumentException("The Connection is closed.");
        }
      
        // Created before the query so the method returns an empty list, never null, when nothing
        // matches.
        List<UserRole> admins=new ArrayList<UserRole>();
        
        try {
            ps = (OraclePreparedStatement) conn
                    .prepareStatement(SELECT_ADMIN);
            
            // Uppercasing matches UPPER(USER_NAME) in the query, making the search
            // case-insensitive; for example smi binds as SMI and finds a user stored as Smith.
            // matchName must be non-null or toUpperCase throws NullPointerException.
            ps.setString(1, matchName.toUpperCase());

            rs = ps.executeQuery();
            
            // Each row becomes a UserRole tagged ADMIN, in whatever order the database returns,
            // since the query has no ORDER BY.
            while (rs.next()){
                String name=rs.getString("USER_NAME");
                String desc=rs.getString("USER_DESCRIPTION");
                UserRole ur=new UserRole(name, desc, UserRole.ADMIN);
                admins.add(ur);
            }
        }
        finally {
            JDBCUtil.close(ps, rs);
        }
        
        return admins;
    }
    
    /**
     * returns list of user roles
     */
    public List<UserRole> getRoles(String matchName) throws SQLException {
        OraclePreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn=getConnection();
        
        if (conn == null) {
            throw new IllegalArgumentException("The Connection is null.");
        }
        if (conn.isClosed()) {
            throw new IllegalArgumentException("The Connection is closed.");
        }
      
        List<UserRole> roles=new ArrayList<UserRole>();

        try {
            ps = (OraclePreparedStatement) conn
                    .prepareStatement(SELECT_ROLES);
            
            // Same case-insensitive substring rule as getAdministrators; a null matchName throws
            // NullPointerException here.
            ps.setString(1, matchName.toUpperCase());

            rs = ps.executeQuery();

            while (rs.next()){
                String name=rs.getString("ROLE_NAME");
                String desc=rs.getString("DESCRIPTION");
                // Rows are tagged ROLE so callers can tell them apart from ADMIN entries when both
                // lists are combined.
                UserRole ur=new UserRole(name, desc, UserRole.ROLE);
                roles.add(ur);
            }
        }
        finally {
            JDBCUtil.close(ps, rs);
        }
        
        return roles;
    }

}
