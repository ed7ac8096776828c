/*
 * Records and reads the registration data for FPP servers, the clusters registered as their
 * clients, per-cluster properties and REST user credential references, all over a JDBC connection
 * the caller supplies. Writes call procedures of the EM_DB_FPP_OPERATIONS package and bind GUIDs
 * as RAW values built from hex text. Reads are plain queries that bind the same hex text and
 * convert it in SQL with hextoraw. Each method prepares and closes its own statement and issues no
 * commit, so the caller controls the connection and its transaction. The list methods send their
 * query text through PaginationUtil with the caller's sort keys, offset and limit, while the count
 * queries return totals that ignore paging.
 */
package oracle.sysman.db.restfulapi.fpp.util;

import java.net.URI;
import java.net.URISyntaxException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.core.UriInfo;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.RAW;
import oracle.sysman.db.restfulapi.fpp.exception.FPPRegistrationException;
import oracle.sysman.db.restfulapi.fpp.pojo.request.CreateRestUserDetails;
import oracle.sysman.db.restfulapi.fpp.pojo.request.PropertySummary;
import oracle.sysman.db.restfulapi.fpp.pojo.request.QueryCriteria;
import oracle.sysman.db.restfulapi.fpp.pojo.request.Sort;
import oracle.sysman.db.restfulapi.fpp.pojo.response.Target;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Has no mutable fields, so each method's result depends only on its arguments and what the
 * database holds at the time of the call.
 */
public class FPPRegistrationUtil {
    /**
     * Each catch block in the class writes a severe entry here before it throws. This matters
     * because most rethrown exceptions carry only the message text.
     */
    private static final Logger s_log = Logger.getLogger(FPPRegistrationUtil.class);
    /**
     * Anonymous PL/SQL blocks for the write operations. The question marks are bound by position,
     * so each caller's bind order must match the parameter order of the named procedure. They are
     * prepared with prepareCall and cast to OracleCallableStatement so that setRAW is available
     * for the GUID arguments.
     */
    public static final String PROCEDURE_insert_fpp_server = "BEGIN EM_DB_FPP_OPERATIONS.insert_fpp_server(?,?); END;";
    public static final String PROCEDURE_insert_fpp_client = "BEGIN EM_DB_FPP_OPERATIONS.insert_fpp_client(?,?,?); END;";
    public static final String PROCEDURE_upsert_fpp_properties = "BEGIN EM_DB_FPP_OPERATIONS.upsert_fpp_properties(?,?,?); END;";
    public static final String PROCEDURE_upsert_fpp_server_users = "BEGIN EM_DB_FPP_OPERATIONS.upsert_fpp_server_users(?,?,?); END;";
    public static final String PROCEDURE_delete_fpp_property = "BEGIN EM_DB_FPP_OPERATIONS.delete_fpp_property(?,?); END;";
    public static final String PROCEDURE_delete_fpp_server_user = "BEGIN EM_DB_FPP_OPERATIONS.delete_fpp_server_user(?,?); END;";
    public static final String PROCEDURE_delete_fpp_server = "BEGIN EM_DB_FPP_OPERATIONS.delete_fpp_server(?); END;";
    public static final String PROCEDURE_delete_fpp_server_assoc = "BEGIN EM_DB_FPP_OPERATIONS.delete_fpp_server_and_associations(?); END;";
    public static final String PROCEDURE_delete_fpp_client = "BEGIN EM_DB_FPP_OPERATIONS.delete_fpp_client(?,?); END;";
    /**
     * Lookups in mgmt$target take the plain target name and a target type literal supplied by the
     * calling method, such as "cluster".
     */
    public static final String GET_TARGET_GUID = "select target_guid from mgmt$target where target_name =? AND target_type =? ";
    public static final String GET_CLUSTER_NAME_USING_TARGET_NAME = "select property_value from mgmt$target_properties where target_name =? AND property_name=? AND target_type=? ";
    /**
     * From here on, GUID parameters are bound as hexadecimal strings and turned into RAW inside
     * SQL by hextoraw. Callers pass the same hex text that the write methods convert in Java with
     * RAW.hexString2Bytes.
     */
    public static final String GET_TARGET_NAME_TYPE = "select target_name,target_type from mgmt$target where target_guid=hextoraw(?) ";
    /**
     * A count(1) query always returns exactly one row, holding zero when nothing matches. The
     * boolean check methods turn that single value into true or false.
     */
    public static final String IS_SERVER = "select count(1) from db_gi_fpp_server_e where SERVER_TARGET_GUID=hextoraw(?) ";
    public static final String IS_CLIENT_REGISTERED = "select count(1) from db_gi_fpp_client_e where CLIENT_TARGET_GUID=hextoraw(?)   ";
    public static final String IS_PROPERTY_REGISTERED = "select count(1) from db_gi_fpp_properties_e where CLUSTER_TARGET_GUID=hextoraw(?) AND PROPERTY_NAME=?  ";
    public static final String IS_SERVER_USER_REGISTERED = "select count(1) from db_gi_fpp_usercred_e where SERVER_TARGET_GUID=hextoraw(?) AND REST_USER=?  ";
    public static final String GET_REST_CRED = "select rest_cred from db_gi_fpp_usercred_e where SERVER_TARGET_GUID=hextoraw(?) AND REST_USER=?  ";
    /**
     * Joins client registrations to mgmt$target to pick up each client's name and type, so a
     * client GUID with no mgmt$target row is left out. listClientTargets also uses this text as
     * its base, and it binds only this one placeholder.
     */
    public static final String FETCH_CLIENT_DETAILS_FOR_SERVER = "select c.client_target_guid, m.target_name, m.target_type from db_gi_fpp_client_e c, mgmt$target m where c.client_target_guid = m.target_guid and c.server_target_guid=hextoraw(?) ";
    /**
     * The user query and the server property query below both join through db_gi_fpp_server_e.
     * They return rows only while the server registration row for that GUID exists.
     */
    public static final String FETCH_USER_DETAILS_FOR_SERVER = "select u.rest_user, u.rest_cred from db_gi_fpp_server_e s, db_gi_fpp_usercred_e u where   s.server_target_guid = u.server_target_guid and s.server_target_guid=hextoraw(?) ";
    public static final String FETCH_PROPERTY_DETAILS_FOR_SERVER = "select p.property_name, p.property_value from db_gi_fpp_server_e s, db_gi_fpp_properties_e p where   s.server_target_guid = p.cluster_target_guid and s.server_target_guid=hextoraw(?) ";
    /**
     * The client variant joins db_gi_fpp_client_e instead, so it returns properties only for a
     * GUID registered as a client.
     */
    public static final String FETCH_PROPERTY_DETAILS_FOR_CLIENT = "select p.property_name, p.property_value from db_gi_fpp_client_e c, db_gi_fpp_properties_e p where   c.client_target_guid = p.cluster_target_guid and c.client_target_guid=hextoraw(?) ";
    /**
     * The same join as the server property query, narrowed to one property name. getProperty keeps
     * the last row read if more than one matches.
     */
    public static final String FETCH_PROPERTY_FOR_CLUSTER = "select p.property_value from db_gi_fpp_server_e s, db_gi_fpp_properties_e p where   s.server_target_guid = p.cluster_target_guid and s.server_target_guid=hextoraw(?) and p.property_name=(?)";
    /**
     * Reads the server GUID recorded for a client, using the client GUID as hex text.
     */
    public static final String GET_SERVER_ID_FOR_CLIENT = "select server_target_guid from db_gi_fpp_client_e where client_target_guid=hextoraw(?)   ";
    /**
     * Matches a client by its registered name under one server, not by its GUID.
     */
    public static final String IS_CLUSTER_REGISTERED = "select count(1) from db_gi_fpp_client_e where SERVER_TARGET_GUID=hextoraw(?) and CLIENT_NAME=?   ";
    /**
     * Has no bind parameters and no ordering of its own. listServerTargets adds ordering, offset
     * and limit to a copy of this text.
     */
    public static final String LIST_SERVER_TARGETS = "select s.server_target_guid, m.target_name, m.target_type from db_gi_fpp_server_e s, mgmt$target m where  s.server_target_guid = m.target_guid";
    /**
     * Counts every registered server with no filter, so it returns the full total regardless of
     * any paging a caller applies.
     */
    public static final String FETCH_SERVER_TOTAL_COUNT = "select count(*) from db_gi_fpp_server_e ";
    public static final String FETCH_CLIENTS_TOTAL_COUNT = "select count(*) from db_gi_fpp_client_e where server_target_guid=hextoraw(?) ";
    /**
     * Counts property rows directly by cluster GUID, without the server or client join the
     * property list queries use. The total can therefore include rows those joins would drop.
     */
    public static final String FETCH_PROPERTIES_TOTAL_COUNT = "select count(*) from db_gi_fpp_properties_e where cluster_target_guid=hextoraw(?) ";
    /**
     * Counts credential rows directly, without the server-table join that the user list query
     * applies.
     */
    public static final String FETCH_REST_USERS_TOTAL_COUNT = "select count(*) from db_gi_fpp_usercred_e where server_target_guid=hextoraw(?) ";
    /**
     * Finds the targets subscribed to any image in the series owned by the given server. image_id
     * goes through hextoraw so it compares with series_guid as RAW.
     */
    public static final String GET_SUBSCRIBED_TARGETS_FOR_SERVER = "select target_guid from db_gi_subscriptions where hextoraw(image_id) in (select series_guid from db_gi_fpp_series where server_target_guid=hextoraw(?)) ";


    /**
     * Private, so the class is used only through its static members and is never instantiated.
     */
    private FPPRegistrationUtil() {

    }

    /**
     * Check if the provided cluster is a server.
     *
     * @param clusterGuid - cluster target id
     * @return true or false
     * @throws Exception
     */
    public static boolean isServerRegistered(String clusterGuid, Connection conn) throws Exception {

        // Stays 0 if the result set unexpectedly has no row, which then reads as not registered.
        int clusterCount = 0;
        ResultSet rs = null;
        PreparedStatement stmt = null;

        try {

            stmt = conn.prepareStatement(IS_SERVER);
            stmt.clearParameters();
            // The GUID is bound as text, and the query's hextoraw converts it, so it must be valid
            // hex.
            stmt.setString(1, clusterGuid);

            rs =  stmt.executeQuery();
            if ( rs.next()) {
                clusterCount = rs.getInt(1);
            }
        }
        catch (SQLException e) {
             // Logs the full SQL error, then replaces it with a plain Exception that keeps only
             // the message. Callers therefore do not receive the SQL state, error code or original
             // cause.
             s_log.severe("Unable to check server details for target id: "+clusterGuid +", Error - "+e.getMessage());
            throw new Exception (e.getMessage());
        }
        finally{
            // Runs on both paths, so the statement and result set are released whether the query
            // returns or throws.
            JDBCUtil.close(stmt, rs);
        }

        // Any positive count means registered: a count of 1 (or more) gives true, and 0 gives
        // false.
        return clusterCount > 0 ? true:false;
    }


    /**
     * Register server details
     *
     * @param serverGuid - serverIdentfier
     * @param clusterName - cluster name
     * @throws Exception
     */
    public static void registerServer(String serverGuid, String clusterName, Connection mConnection) throws Exception{

        // paramCount is incremented before each bind, which produces indices 1 and 2 in the order
        // the procedure's placeholders appear.
        int paramCount = 0;
        OracleCallableStatement cstmt = null;
        // The hex-to-RAW conversion runs before the try block. Any exception it raises on
        // malformed hex therefore skips the severe log and the message-only rewrap below.
        RAW serverTargetGuid = new RAW(RAW.hexString2Bytes(serverGuid));
        try {
            cstmt = (OracleCallableStatement)mConnection.prepareCall(PROCEDURE_insert_fpp_server);
            paramCount++;
            cstmt.setRAW(paramCount, serverTargetGuid);
            paramCount++;
            cstmt.setString(paramCount, clusterName);
            // No commit is issued here. Whether the insert becomes permanent depends on the
            // caller's connection and transaction handling.
            cstmt.execute();
        }
        catch(SQLException e) {
            s_log.severe("Unable to register server details for target id: "+serverGuid +", Error - "+e.getMessage());
            throw new Exception(e.getMessage());
        }
        finally{
            // Only the callable statement needs closing, because procedure calls here produce no
            // result set.
            JDBCUtil.close(cstmt);
        }
    }

    /**
     * Get cluster target id for given cluster name
     *
     * @param targetName : user provided target name
     * @return : target id
     * @throws Exception
     */
    public static String getClusterTargetGuid(String targetName, Connection conn) throws Exception{
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            // Looks up the target GUID by name in mgmt$target. The type is bound as the second
            // parameter.
            stmt = conn.prepareStatement(GET_TARGET_GUID);
            stmt.clearParameters();
            stmt.setString(1, targetName);
            // Limits the lookup to targets of type "cluster", so a name that exists only under
            // another target type yields null.
            stmt.setString(2, "cluster");
            rs = stmt.executeQuery();
            if (rs.next()) {
                // Returns from inside the try, and the finally block still closes both resources.
                // If several rows match, only the first one the database returns is used.
                return rs.getString(1);
            }
        }
        catch(SQLException se) {
            s_log.severe("Unable to get the cluster target id for target name: "+targetName +" ,Error - "+se.getMessage());
            // Unlike most methods here, the thrown message leaves out the SQL error text, which
            // appears only in the log entry above.
            throw new Exception ("Unable to get the cluster target id for target name: "+targetName);
        }
        finally{
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
        }

        // Reached only when no row matched, so callers must handle a null GUID.
        return null;
    }


    /**
     * Register client details for server
     *
     * @param serverGuid - serverIdentifier
     * @param clientGuid - clientIdentifiee
     * @param clusterName - FPP client name
     * @param mConnection - Database's connection
     * @throws Exception
     */
    public static void registerClient(String serverGuid, String clientGuid,String clusterName, Connection mConnection) throws Exception {

        int paramCount = 0;
        OracleCallableStatement cstmt = null;
        // Both GUIDs are converted before the try, server first. A malformed client GUID therefore
        // fails after the server conversion but before any database call.
        RAW serverTargetGuid = new RAW(RAW.hexString2Bytes(serverGuid));
        RAW clientTargetGuid = new RAW(RAW.hexString2Bytes(clientGuid));

        try {
            // The binds run in procedure order: server RAW, then client RAW, then the client name
            // as text.
            cstmt = (OracleCallableStatement)mConnection.prepareCall(PROCEDURE_insert_fpp_client);
            paramCount++;
            cstmt.setRAW(paramCount, serverTargetGuid);
            paramCount++;
            cstmt.setRAW(paramCount, clientTargetGuid);
            paramCount++;
            cstmt.setString(paramCount, clusterName);
            cstmt.execute();
        }
        catch(SQLException e) {
            // The log names the server GUID. The client GUID and name do not appear in the
            // message.
            s_log.severe("Unable to register client details for server id: "+serverGuid +", Error - "+e.getMessage());
            throw new Exception(e.getMessage());
        }
        finally{
            JDBCUtil.close(cstmt);
        }

    }



    /**
     * Check if the provided cluster is a client
     *
     * @param clusterGuid - client's cluster target id
     * @return true/false
     * @throws Exception,
     */
    public static boolean isClientRegistered(String clusterGuid, Connection conn) throws Exception {
        int clusterCount = 0;
        ResultSet rs = null;
        PreparedStatement stmt = null;

        try {

            // Filters only on the client GUID column, so the result is true if the cluster is
            // registered as a client of any server.
            stmt = conn.prepareStatement(IS_CLIENT_REGISTERED);
            stmt.clearParameters();
            stmt.setString(1, clusterGuid);

            rs =  stmt.executeQuery();
            if ( rs.next()) {
                clusterCount = rs.getInt(1);
            }
        }
        catch (SQLException e) {
             s_log.severe("Unable to check client details for target id: "+clusterGuid +", Error - "+e.getMessage());
            throw new Exception (e.getMessage());
        }
        finally{
            // Closes the statement and result set on every path, as in the other query methods.
            JDBCUtil.close(stmt, rs);
        }

        return clusterCount > 0 ? true:false;
    }

    /**
     * Check if property is already registered for server
     *
     * @param clusterGuid - cluster target id
     * @param propertyName - property to be checked
     * @return true/false
     * @throws Exception
     */
    public static boolean isPropertyRegistered(String clusterGuid, String propertyName, Connection conn) throws Exception {

        int propertyCount = 0;
        ResultSet rs = null;
        PreparedStatement stmt = null;

        try {

            // Matches both the cluster GUID and the property name by SQL equality on the values
            // exactly as passed, so the check covers a single property of a single cluster.
            stmt = conn.prepareStatement(IS_PROPERTY_REGISTERED);
            stmt.clearParameters();
            stmt.setString(1, clusterGuid);
            stmt.setString(2, propertyName);

            rs =  stmt.executeQuery();
            if ( rs.next()) {
                propertyCount = rs.getInt(1);
            }
        }
        catch (SQLException e) {
             s_log.severe("Unable to check details for property: "+propertyName +" for target id: "+clusterGuid+", Error - "+e.getMessage());
            throw new Exception (e.getMessage());
        }
        finally{
            JDBCUtil.close(stmt, rs);
        }

        // True when at least one row exists for the pair. Duplicate rows still give true.
        return propertyCount > 0 ? true:false;

    }


    /**
     * Insert/update property details for Server/Client
     *
     * @param serverGuid - Server target id
     * @param propertyName -Property_name to be updated
     * @param propertyValue - Property_value to be updated
     * @param mConnection - Connection to cm repository
     * @throws Exception
     */
    public static void upsertProperty(String serverGuid, String propertyName, String propertyValue, Connection mConnection) throws Exception{

        int paramCount = 0;
        OracleCallableStatement cstmt = null;
        // The GUID identifies the cluster that owns the property, and the javadoc covers both
        // server and client clusters. Whether the call inserts or updates is decided inside the
        // procedure.
        RAW serverTargetGuid = new RAW(RAW.hexString2Bytes(serverGuid));

        try {
            // Binds cluster RAW, property name, then property value, in that order, to the three
            // placeholders of upsert_fpp_properties.
            cstmt = (OracleCallableStatement)mConnection.prepareCall(PROCEDURE_upsert_fpp_properties);
            paramCount++;
            cstmt.setRAW(paramCount, serverTargetGuid);
            paramCount++;
            cstmt.setString(paramCount, propertyName);
            paramCount++;
            cstmt.setString(paramCount, propertyValue);
            cstmt.execute();
        }
        catch(SQLException e) {
            // The SQL message is logged together with the property name and GUID, and only the
            // message is rethrown.
            s_log.severe("Unable to insert/update server/client property: "+propertyName +" for target id: "+serverGuid+", Error - "+e.getMessage());
            throw new Exception(e.getMessage());
        }
        finally{
            JDBCUtil.close(cstmt);
        }

    }

    /**
     * Check if the provided server_user is already registered
     *
     * @param clusterGuid - server cluster target id
     * @param username - Server user to be checked
     * @return true/false
     * @throws Exception
     */
    public static boolean isServerUserRegistered(String clusterGuid, String username, Connection conn) throws Exception {

        int userCount = 0;
        ResultSet rs = null;
        PreparedStatement stmt = null;

        try {

            // Counts credential rows for this server GUID and REST user name. Both are needed
            // because the same user name can appear under different servers.
            stmt = conn.prepareStatement(IS_SERVER_USER_REGISTERED);
            stmt.clearParameters();
            stmt.setString(1, clusterGuid);
            stmt.setString(2, username);

            rs =  stmt.executeQuery();
            if ( rs.next()) {
                userCount = rs.getInt(1);
            }
        }
        catch (SQLException e) {
             s_log.severe("Unable to check details for server user: "+username +" with target id: "+clusterGuid+", Error - "+e.getMessage());
            throw new Exception (e.getMessage());
        }
        finally{
            JDBCUtil.close(stmt, rs);
        }

        // Any matching row gives true, whatever credential it holds.
        return userCount > 0 ? true:false;
    }

    /**
     * Gets the named credential for the given user
     *
     * @param clusterGuid - server cluster target id
     * @param username - Server user
     * @param conn - Database's connection
     * @return - Returns the named credential id
     * @throws Exception
     */
    public static String getRestCredential(String clusterGuid, String username,Connection conn) throws Exception {

        // Starts as a zero-length string, so a user with no credential row yields that rather than
        // null. A row whose rest_cred column is null still yields null.
        String restCred = "";
        ResultSet rs = null;
        PreparedStatement stmt = null;

        try {

            stmt = conn.prepareStatement(GET_REST_CRED);
            stmt.clearParameters();
            stmt.setString(1, clusterGuid);
            stmt.setString(2, username);

            rs =  stmt.executeQuery();
            if( rs.next() ) {
                // Only the first matching row is read. Any further rows are ignored.
                restCred = rs.getString(1);
            }
        }
        catch (SQLException e) {
             s_log.severe("Unable to get resr credential guid for server user: "+username +" with target id: "+clusterGuid+", Error - "+e.getMessage());
            throw new Exception (e.getMessage());
        }
        finally{
            // The result set is closed before the value is returned. restCred was already copied
            // out as a String, so it stays valid after the close.
            JDBCUtil.close(stmt, rs);
        }

      return restCred;
    }

    /**
     * Insert/update server user details
     *
     * @param serverGuid - server guid
     * @param username - server user
     * @param restCredGuid - Named credential guid for the server user
     * @param mConnection - mgmt repository connection
     * @throws Exception
     */
    public static void registerServerUser(String serverGuid, String username, String restCredGuid, Connection mConnection) throws Exception {

        int paramCount = 0;
        OracleCallableStatement cstmt = null;
        // The server GUID is converted to RAW before the try, like the other write methods.
        RAW serverTargetGuid = new RAW(RAW.hexString2Bytes(serverGuid));

        try {
            // Binds server RAW, user name and credential GUID in that order. The credential is
            // passed as plain text, not as RAW.
            cstmt = (OracleCallableStatement)mConnection.prepareCall(PROCEDURE_upsert_fpp_server_users);
            paramCount++;
            cstmt.setRAW(paramCount, serverTargetGuid);
            paramCount++;
            cstmt.setString(paramCount, username);
            paramCount++;
            cstmt.setString(paramCount, restCredGuid);
            cstmt.execute();
        }
        catch(SQLException e) {
            // The log reports only the server GUID, not the user name.
            s_log.severe("Unable to insert/update server user details for target id: "+serverGuid +", Error - "+e.getMessage());
            throw new Exception(e.getMessage());
        }
        finally{
            JDBCUtil.close(cstmt);
        }

    }

    /**
     * Delete property from mgmt repository
     *
     * @param targetGuid -  guid of target
     * @param propertyName - property_name to be deleted
     * @param mConnection - Database's connection
     * @throws Exception
     */
    public static void deleteProperty(String targetGuid, String propertyName , Connection mConnection) throws Exception{

        int paramCount = 0;
        OracleCallableStatement cstmt = null;
        // The target GUID is converted the same way as server GUIDs elsewhere and passed as the
        // procedure's first argument. The property name is passed second.
        RAW serverTargetGuid = new RAW(RAW.hexString2Bytes(targetGuid));

        try {
            // The procedure decides what happens when the property does not exist. This method
            // does not check with isPropertyRegistered first.
            cstmt = (OracleCallableStatement)mConnection.prepareCall(PROCEDURE_delete_fpp_property);
            paramCount++;
            cstmt.setRAW(paramCount, serverTargetGuid);
            paramCount++;
            cstmt.setString(paramCount, propertyName);
            cstmt.execute();
        }
        catch(SQLException e) {
            s_log.severe("Unable to delete property: "+propertyName +" for target id: "+targetGuid+", Error - "+e.getMessage());
            throw new Exception(e.getMessage());
        }
        finally{
            JDBCUtil.close(cstmt);
        }

    }

    /**
     * Deletes the server user
     *
     * @param serverGuid -  Server guid
     * @param userName - user name
     * @param mConnection - Database's connection
     * @throws Exception
     */
    public static void deleteServerUser(String serverGuid, String userName , Connection mConnection) throws Exception{

        int paramCount = 0;
        OracleCallableStatement cstmt = null;
        // The server GUID is converted to RAW before the try. The user name is bound as the second
        // argument.
        RAW serverTargetGuid = new RAW(RAW.hexString2Bytes(serverGuid));

        try {
            // Removes one user under one server. No registration check is made here before the
            // call.
            cstmt = (OracleCallableStatement)mConnection.prepareCall(PROCEDURE_delete_fpp_server_user);
            paramCount++;
            cstmt.setRAW(paramCount, serverTargetGuid);
            paramCount++;
            cstmt.setString(paramCount, userName);
            cstmt.execute();
        }
        catch(SQLException e) {
            s_log.severe("Unable to delete server user: " +userName +" for target id: "+serverGuid +", Error - "+e.getMessage());
            throw new Exception(e.getMessage());
        }
        finally{
            JDBCUtil.close(cstmt);
        }

    }

    /**
     * Get Target details for given targets
     *
     *
     * @param targetGuid - Target guid
     * @param conn - Database's connection
     * @return - Returns the target Object
     * @throws Exception
     */
    public static Target getTargetDetails(String targetGuid,Connection conn) throws Exception {
        // The id is set before the query runs. When no mgmt$target row matches, the caller still
        // gets a Target with only its id filled and its name and type unset.
        Target target = new Target();
        target.setTargetId(targetGuid);

        ResultSet rs = null;
        PreparedStatement stmt = null;

        try {

            stmt = conn.prepareStatement(GET_TARGET_NAME_TYPE);
            stmt.clearParameters();
            // The GUID is bound as hex text for hextoraw, like the other lookups.
            stmt.setString(1, targetGuid);

            rs =  stmt.executeQuery();
            if( rs.next() ) {
                target.setTargetName(rs.getString(1));
                target.setTargetType(rs.getString(2));
            }
        }
        catch (SQLException e) {
            s_log.severe("Unable to get target details for target id: "+targetGuid +", Error - "+e.getMessage());
            throw new Exception (e.getMessage());
        }
        finally{
            JDBCUtil.close(stmt, rs);
        }

        return target;
    }

    /**
     * Get Client details for given server
     *
     * @param clusterGuid
     * @param conn
     * @return
     * @throws Exception
     */
    public static List<Target> geClientDetailsForServer(String clusterGuid, Connection conn) throws Exception{

        // Never null on success. It is empty when the server has no clients, and rows come in the
        // database's order because no ORDER BY is added.
        List<Target> clientDetails = new ArrayList<>();

        ResultSet rs = null;
        PreparedStatement stmt = null;

        try {
            stmt = conn.prepareStatement(FETCH_CLIENT_DETAILS_FOR_SERVER);
            stmt.clearParameters();
            stmt.setString(1, clusterGuid);
            rs =  stmt.executeQuery();
            while ( rs.next()) {
                Target target = new Target();
                // The id comes from the RAW client_target_guid column read with getString. This is
                // the text form that the other GUID-taking methods here receive.
                target.setTargetId(rs.getString(1));
                target.setTargetName(rs.getString(2));
                target.setTargetType(rs.getString(3));

                clientDetails.add(target);
            }
        }
        catch (SQLException e) {
             s_log.severe("Unable to get client details for target id: "+clusterGuid +", Error - "+e.getMessage());
            throw new Exception (e.getMessage());
        }
        finally{
            JDBCUtil.close(stmt, rs);
        }

        return clientDetails;
    }

    /**
     * Get user details for given server
     *
     * @param clusterGuid
     * @param conn
     * @return
     * @throws Exception
     */
    public static List<CreateRestUserDetails> getUserDetailsForServer(String clusterGuid, Connection conn) throws Exception {

        // Unpaged counterpart of listServerUserDetails. It is empty when the server row is
        // missing, because the query joins the server table.
        List<CreateRestUserDetails> userDetails = new ArrayList<>();

        ResultSet rs = null;
        PreparedStatement stmt = null;

        try {

            stmt = conn.prepareStatement(FETCH_USER_DETAILS_FOR_SERVER);
            stmt.clearParameters();
            stmt.setString(1, clusterGuid);
            rs =  stmt.executeQuery();
            while ( rs.next()) {
                CreateRestUserDetails userServerDetails = new CreateRestUserDetails();
                userServerDetails.setUsername(rs.getString(1));
                // The second column is rest_cred, the stored credential reference, and it goes
                // into the password field of the returned object.
                userServerDetails.setPassword(rs.getString(2));
                userDetails.add(userServerDetails);
            }
        }
        catch (SQLException e) {
            s_log.severe("Unable to get user details for target id: "+clusterGuid +", Error - "+e.getMessage());
            throw new Exception (e.getMessage());
        }
        finally{
            JDBCUtil.close(stmt, rs);
        }

        return userDetails;

    }

    /**
     * Get property details for given compute pool
     *
     * @param clusterGuid
     * @param conn
     * @return
     * @throws Exception
     */
    public static List<PropertySummary>  getServerPropertyDetails(String clusterGuid,Connection conn) throws Exception {

        // Returns every property of a registered server in database order. The list is empty if
        // the GUID is not a server.
        List<PropertySummary> propertyDetails = new ArrayList<>();

        ResultSet rs = null;
        PreparedStatement stmt = null;


        try {
            stmt = conn.prepareStatement(FETCH_PROPERTY_DETAILS_FOR_SERVER);
            stmt.clearParameters();
            stmt.setString(1, clusterGuid);

            rs =  stmt.executeQuery();
            while ( rs.next()) {
                PropertySummary propSummary = new PropertySummary();
                propSummary.setName(rs.getString(1));   //property_name
                propSummary.setValue(rs.getString(2));  // property_value
                propertyDetails.add(propSummary);
            }
        }
        catch (SQLException e) {
             s_log.severe("Unable to get property details for target id: "+clusterGuid +", Error - "+e.getMessage());
            throw new Exception (e.getMessage());
        }
        finally{
            JDBCUtil.close(stmt, rs);
        }
        // Reached only on success. A SQL failure throws before this line, so a partial list is
        // never returned.
        return propertyDetails;
    }


    /**
     * Method to get property details for the given compute pool
     *
     * @param clusterGuid
     * @param propertyName
     * @param conn
     * @return
     * @throws Exception
     */
    public static String  getProperty(String clusterGuid,String propertyName,Connection conn) throws Exception {

        ResultSet rs = null;
        PreparedStatement stmt = null;
        // Stays null when the server or the property is absent, so callers must check for null.
        String propertyValue = null;

        try{

            stmt =  conn.prepareStatement(FETCH_PROPERTY_FOR_CLUSTER);
            stmt.clearParameters();
            stmt.setString(1, clusterGuid);
            stmt.setString(2, propertyName);

            rs = stmt.executeQuery();
            // A while loop rather than an if, so with duplicate rows the last one read replaces
            // earlier ones.
            while (rs.next()) {
                propertyValue = rs.getString(1); // property_value
            }   

        }
        catch (SQLException e) {
            s_log.severe("Unable to get property details for target id: "+clusterGuid +", Error - "+e.getMessage());
            throw new Exception (e.getMessage());
        }
        finally{
            JDBCUtil.close(stmt, rs);
        }

        return propertyValue;

    }

    /**
     * Get property details for given client
     *
     * @param clusterGuid
     * @param conn
     * @return
     * @throws Exception
     */
    public static List<PropertySummary>  geClientPropertyDetails(String clusterGuid, Connection conn) throws Exception{
        // Same mapping as the server variant, but uses the client join. A GUID registered only as
        // a server yields an empty list.
        List<PropertySummary> propertyDetails = new ArrayList<>();

        ResultSet rs = null;
        PreparedStatement stmt = null;

        try {
            stmt = conn.prepareStatement(FETCH_PROPERTY_DETAILS_FOR_CLIENT);
            stmt.clearParameters();
            stmt.setString(1, clusterGuid);
            rs =  stmt.executeQuery();
            while ( rs.next()) {
                PropertySummary propSummary = new PropertySummary();
                propSummary.setName(rs.getString(1));   //property_name
                propSummary.setValue(rs.getString(2));  // property_value
                propertyDetails.add(propSummary);
            }
        }
        catch (SQLException e) {
             s_log.severe("Unable to get property details for target id: "+clusterGuid +", Error - "+e.getMessage());
            throw new Exception (e.getMessage());
        }
        finally{
            JDBCUtil.close(stmt, rs);
        }
        return propertyDetails;
    }


    /**
     * Method to deregister FP Server from the database
     *
     * @param serverGuid
     * @param mConnection
     * @throws Exception
     */
    public static void deregisterServer(String serverGuid, Connection mConnection) throws Exception{

        int paramCount = 0;
        OracleCallableStatement cstmt = null;
        // Converted before the try, so a malformed GUID throws before any statement is prepared.
        RAW serverTargetGuid = new RAW(RAW.hexString2Bytes(serverGuid));

        try {
            // Calls delete_fpp_server with the server GUID alone. deleteServerAndAssoc calls the
            // separate delete_fpp_server_and_associations procedure instead.
            cstmt = (OracleCallableStatement)mConnection.prepareCall(PROCEDURE_delete_fpp_server);
            paramCount++;
            cstmt.setRAW(paramCount, serverTargetGuid);
            cstmt.execute();
        }
        catch(SQLException e) {
            s_log.severe("Unable to delete server with target id: "+serverGuid +", Error - "+e.getMessage());
            throw new Exception(e.getMessage());
        }
        finally{
            JDBCUtil.close(cstmt);
        }

    }

    /**
     * Method to delete FP Server and associations from the database
     *
     * @param serverGuid
     * @param mConnection
     * @throws Exception
     */
    public static void deleteServerAndAssoc(String serverGuid, Connection mConnection) throws Exception {
        int paramCount = 0;
        OracleCallableStatement cstmt = null;
        RAW serverTargetGuid = new RAW(RAW.hexString2Bytes(serverGuid));

        try {
            // Uses the same single RAW binding as deregisterServer, but calls a different
            // procedure.
            cstmt = (OracleCallableStatement)mConnection.prepareCall(PROCEDURE_delete_fpp_server_assoc);
            paramCount++;
            cstmt.setRAW(paramCount, serverTargetGuid);
            cstmt.execute();
        }
        catch(SQLException e) {
            s_log.severe("Unable to delete FPP server and its associations with target id: "+serverGuid +", Error - "+e.getMessage());
            throw new Exception(e.getMessage());
        }
        finally{
            JDBCUtil.close(cstmt);
        }
    }

    /**
     * Method to de-register FP Client from the database
     *
     * @param serverGuid
     * @param clientGuid
     * @param mConnection
     * @throws Exception
     */
    public static void deregisterClient(String serverGuid, String clientGuid, Connection mConnection) throws Exception{
        int paramCount = 0;
        OracleCallableStatement cstmt = null;
        RAW serverTargetGuid = new RAW(RAW.hexString2Bytes(serverGuid));
        RAW clientTargetGuid = new RAW(RAW.hexString2Bytes(clientGuid));

        try {
            // The server GUID goes first and the client GUID second, matching the two placeholders
            // of delete_fpp_client.
            cstmt = (OracleCallableStatement)mConnection.prepareCall(PROCEDURE_delete_fpp_client);
            paramCount++;
            cstmt.setRAW(paramCount, serverTargetGuid);
            paramCount++;
            cstmt.setRAW(paramCount, clientTargetGuid);
            cstmt.execute();
        }
        catch(SQLException e) {
            // The log names only the client GUID, even though the call also depends on the server
            // GUID.
            s_log.severe("Unable to delete client with target id: "+clientGuid +", Error - "+e.getMessage());
            throw new Exception(e.getMessage());
        }
        finally{
            JDBCUtil.close(cstmt);
        }

    }

    /**
     * Get FP Server id for the given client
     *
     * @param clientGuid
     * @param conn
     * @return
     * @throws Exception
     */
    public static String  getServerIdForClient(String clientGuid,Connection conn) throws Exception{

        // Null when the GUID is not registered as a client. Otherwise it holds the first server
        // GUID read, as text.
        String serverGuid = null;
        ResultSet rs = null;
        PreparedStatement stmt = null;

        try {
            stmt = conn.prepareStatement(GET_SERVER_ID_FOR_CLIENT);
            stmt.clearParameters();
            stmt.setString(1, clientGuid);

            rs=stmt.executeQuery();
            if ( rs.next()) {
                serverGuid = rs.getString(1);
            }
        }
        catch (SQLException e) {
             s_log.severe("Unable to get server details for client: "+clientGuid +", Error - "+e.getMessage());
            throw new Exception (e.getMessage());
        }
        finally{
            JDBCUtil.close(stmt, rs);
        }

        return serverGuid;
    }

    public static boolean isNullOrEmpty(String s) {

        // Treats null, zero-length and whitespace-only text as empty. For example, "  " trims to
        // an empty string and returns true, while " a " returns false.
        return ((s == null) || ((s != null) && s.trim().equals("")));
    }

    /**
     * Get the Total number of Servers registered in CM Repository
     * @param conn
     * @return
     * @throws Exception
     */
    public static int getTotalServersCount(Connection conn) throws Exception{
        int totalServersCount = 0;
        ResultSet rs = null;
        PreparedStatement stmt = null;

        try {
            // There are no parameters, so the statement is executed as prepared.
            stmt = conn.prepareStatement(FETCH_SERVER_TOTAL_COUNT);

            rs=stmt.executeQuery();
            if ( rs.next()) {
                totalServersCount = rs.getInt(1);
            }
        }
        catch (SQLException e) {
             s_log.severe("Unable to get total server count, Error - "+e.getMessage());
            throw new Exception (e.getMessage());
        }
        finally{
            JDBCUtil.close(stmt, rs);
        }

        // Zero if the query returned no row. In practice a count always returns one.
        return totalServersCount;
    }

    /**
     * List all the registered server's details
     * @param queryCriteria
     * @param uriInfo
     * @param conn
     * @return
     * @throws Exception
     */
    public static List<Target> listServerTargets(QueryCriteria queryCriteria,UriInfo uriInfo, Connection conn) throws Exception {

        List<Target> targetList = new ArrayList<>();

        ResultSet rs = null;
        PreparedStatement stmt = null;

        // The base query is copied into a builder so that PaginationUtil can extend it without
        // changing the shared constant.
        StringBuilder query = new StringBuilder(LIST_SERVER_TARGETS);

        List<String> sortByList = queryCriteria.getSortBy();
        // Passes the caller's sort keys, along with SERVER_TARGET_NAME and its lowercased column
        // name, for PaginationUtil to use when building the ordering.
        PaginationUtil.setOrderBy(query,sortByList, Sort.SERVER_TARGET_NAME, Sort.SERVER_TARGET_NAME.getColumnName().toLowerCase());

        // Offset and limit come straight from the query criteria. The text is prepared only after
        // all three PaginationUtil calls have run on it.
        PaginationUtil.setOffset(query,queryCriteria.getOffset());
        PaginationUtil.setLimit(query,queryCriteria.getLimit());

        try {
            // No values are bound afterwards, so whatever PaginationUtil appended is already part
            // of the SQL text.
            stmt = conn.prepareStatement(query.toString());
            rs=stmt.executeQuery();
            while ( rs.next()) {
                Target target = new Target();
                target.setTargetId(rs.getString(1));
                target.setTargetName(rs.getString(2));
                target.setTargetType(rs.getString(3));
                // Each entry gets a self link built from the request's UriInfo and the target id
                // just read.
                target.setSelf(PaginationUtil.buildLinkUrl(uriInfo, target.getTargetId()));
                targetList.add(target);
            }
        }
        catch (SQLException e) {
             s_log.severe("Unable to list target details, Error - "+e.getMessage());
            throw new Exception (e.getMessage());
        }
        finally{
            JDBCUtil.close(stmt, rs);
        }

        return targetList;

    }

    /**
     * Get total number of clients for the given server
     *
     * @param serverId
     * @param conn
     * @return
     * @throws Exception
     */
    public static int getTotalServerClientsCount(String serverId,Connection conn) throws Exception{

        int totalClientsCount = 0;
        ResultSet rs = null;
        PreparedStatement stmt = null;

        try{
            // Counts every client row under the server, without the mgmt$target join used by the
            // list queries.
            stmt = conn.prepareStatement(FETCH_CLIENTS_TOTAL_COUNT);
            stmt.clearParameters();
            stmt.setString(1, serverId);

            rs=stmt.executeQuery();
            if (rs.next()) {
                totalClientsCount = rs.getInt(1);
            }
        }
        catch (SQLException e) {
            s_log.severe("Unable to get total clients count for server with id "+serverId +", Error - "+e.getMessage());
            throw new Exception (e.getMessage());
        }
        finally{
            JDBCUtil.close(stmt, rs);
        }

        return totalClientsCount;
    }

    /**
     * Get the list of client details for the given server
     *
     * @param serverId
     * @param queryCriteria
     * @param conn
     * @return
     * @throws Exception
     */
    public static List<Target> listClientTargets(String serverId, QueryCriteria queryCriteria, Connection conn) throws Exception {

        List<Target> targetList = new ArrayList<>();

        ResultSet rs = null;
        PreparedStatement stmt = null;

        StringBuilder query = new StringBuilder(FETCH_CLIENT_DETAILS_FOR_SERVER);

        List<String> sortByList = queryCriteria.getSortBy();
        // Uses the same paging steps as the server list, with the client target name column given
        // as the default.
        PaginationUtil.setOrderBy(query,sortByList, Sort.CLIENT_TARGET_NAME, Sort.CLIENT_TARGET_NAME.getColumnName().toLowerCase());

        PaginationUtil.setOffset(query,queryCriteria.getOffset());
        PaginationUtil.setLimit(query,queryCriteria.getLimit());

        try {
            stmt = conn.prepareStatement(query.toString());
            stmt.clearParameters();
            // Only the server GUID at index 1 is bound. This works only while the appended clauses
            // add no placeholders of their own.
            stmt.setString(1, serverId);

            rs=stmt.executeQuery();
            while ( rs.next()) {
                Target target = new Target();
                target.setTargetId(rs.getString(1));
                target.setTargetName(rs.getString(2));
                target.setTargetType(rs.getString(3));

                targetList.add(target);
            }
        }
        catch (SQLException e) {
             s_log.severe("Unable to list target details, Error - "+e.getMessage());
            throw new Exception (e.getMessage());
        }
        finally{
            JDBCUtil.close(stmt, rs);
        }

        return targetList;

    }

    /**
     * Get the Total number of properties for the given compute pool
     *
     * @param targetId
     * @param conn
     * @return
     * @throws Exception
     */
    public static int getTotalPropertiesCount(String targetId, Connection conn) throws Exception{

        int totalClientsCount = 0;
        ResultSet rs = null;
        PreparedStatement stmt = null;

        try{

            // Serves server and client GUIDs alike, because it reads the properties table with no
            // join.
            stmt = conn.prepareStatement(FETCH_PROPERTIES_TOTAL_COUNT);
            stmt.clearParameters();
            stmt.setString(1, targetId);

            rs=stmt.executeQuery();
            if (rs.next()) {
                totalClientsCount = rs.getInt(1);
            }

        }
        catch (SQLException e) {
            s_log.severe("Unable to get total properties count for target with id "+targetId +", Error - "+e.getMessage());
            throw new Exception (e.getMessage());
        }
        finally{
            JDBCUtil.close(stmt, rs);
        }

        // Despite the local variable's name, this is the property count for the GUID.
        return totalClientsCount;
    }

    /**
     * List all the property details for the given targetId
     *
     * @param targetId
     * @param queryCriteria
     * @param uriInfo
     * @param conn
     * @param isServer
     * @return
     * @throws Exception
     */
    public static List<PropertySummary> listPropertyDetails(String targetId,QueryCriteria queryCriteria,UriInfo uriInfo,Connection conn,boolean isServer) throws Exception {

        List<PropertySummary> propertyDetails = new ArrayList<>();

        ResultSet rs = null;
        PreparedStatement stmt = null;

        // isServer picks the server or client join. Both variants take the GUID as their single
        // placeholder and return the name, then the value.
        String propertyQuery = (isServer) ? FETCH_PROPERTY_DETAILS_FOR_SERVER : FETCH_PROPERTY_DETAILS_FOR_CLIENT;
        StringBuilder query = new StringBuilder(propertyQuery);

        List<String> sortByList = queryCriteria.getSortBy();
        // Defaults the ordering to the property name column, and the caller's sort keys are passed
        // alongside.
        PaginationUtil.setOrderBy(query,sortByList, Sort.PROPERTY_NAME, Sort.PROPERTY_NAME.getColumnName().toLowerCase());

        PaginationUtil.setOffset(query,queryCriteria.getOffset());
        PaginationUtil.setLimit(query,queryCriteria.getLimit());

        try{

            stmt = conn.prepareStatement(query.toString());
            stmt.clearParameters();
            // Bound after PaginationUtil has edited the text. The base query's GUID placeholder
            // stays at index 1.
            stmt.setString(1, targetId);
            rs = stmt.executeQuery();
            while ( rs.next()) {

                PropertySummary propSummary = new PropertySummary();
                propSummary.setName(rs.getString(1));
                propSummary.setValue(rs.getString(2));
                propertyDetails.add(propSummary);
            }

        }
        catch(SQLException e){

            s_log.severe("Unable to list property details for target with id "+targetId +", Error - "+e.getMessage());
            throw new Exception(e.getMessage());
        }
        finally{
            JDBCUtil.close(stmt, rs);
        }


        return propertyDetails;
    }

    /**
     * Get total rest users count for a given compute pool
     *
     * @param targetId
     * @param conn
     * @return
     * @throws Exception
     */
    public static int getTotalRestUsersCount(String targetId, Connection conn) throws Exception {

        int totalRestUsersCount = 0;
        ResultSet rs = null;
        PreparedStatement stmt = null;

        try{

            // Binds the GUID as hex text for the direct count on the credentials table.
            stmt = conn.prepareStatement(FETCH_REST_USERS_TOTAL_COUNT);
            stmt.clearParameters();
            stmt.setString(1, targetId);

            rs=stmt.executeQuery();
            if (rs.next()) {
                totalRestUsersCount = rs.getInt(1);
            }
        }
        catch (SQLException e) {
            s_log.severe("Unable to get total rest users count for target with id "+targetId +", Error - "+e.getMessage());
            throw new Exception (e.getMessage());
        }
        finally{
            JDBCUtil.close(stmt, rs);
        }

        return totalRestUsersCount;

    }

    /**
     * List the registered users for the given compute pool
     *
     * @param targetId
     * @param queryCriteria
     * @param uriInfo
     * @param conn
     * @return
     * @throws Exception
     */
    public static List<CreateRestUserDetails> listServerUserDetails(String targetId, QueryCriteria queryCriteria, UriInfo uriInfo,Connection conn)throws Exception {

        List<CreateRestUserDetails> userList = new ArrayList<>();

        ResultSet rs = null;
        PreparedStatement stmt = null;

        StringBuilder query = new StringBuilder(FETCH_USER_DETAILS_FOR_SERVER);

        List<String> sortByList = queryCriteria.getSortBy();
        // Defaults the ordering to the REST user column, with offset and limit applied as in the
        // other lists.
        PaginationUtil.setOrderBy(query,sortByList, Sort.REST_USER, Sort.REST_USER.getColumnName().toLowerCase());

        PaginationUtil.setOffset(query,queryCriteria.getOffset());
        PaginationUtil.setLimit(query,queryCriteria.getLimit());

        try{

            stmt = conn.prepareStatement(query.toString());
            stmt.clearParameters();
            stmt.setString(1, targetId);
            rs = stmt.executeQuery();
            while ( rs.next()) {

                CreateRestUserDetails userServerDetails = new CreateRestUserDetails();
                userServerDetails.setUsername(rs.getString(1));
                // As in the unpaged version, rest_cred is placed into the password field.
                userServerDetails.setPassword(rs.getString(2));
                userList.add(userServerDetails);
            }

        }
        catch(SQLException e){

            s_log.severe("Unable to list user details for target with id "+targetId +", Error - "+e.getMessage());
            throw new Exception(e.getMessage());
        }
        finally{
            JDBCUtil.close(stmt, rs);
        }

        return userList;
    }

    /**
     *
     * @param targetName given compute pool name
     * @param conn Database's connection
     * @return cluster name of the target
     * @throws Exception
     */
    public static String getTargetClusterName(String targetName, Connection conn) throws Exception {

        // Starts as a zero-length string, which is what the caller receives when no matching
        // property row exists.
        String clusterName = "";
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {

            stmt = conn.prepareStatement(GET_CLUSTER_NAME_USING_TARGET_NAME);
            stmt.clearParameters();
            stmt.setString(1, targetName);
            // Reads the ClusterName property of a target of type "cluster" with this name. The
            // three binds follow the query order: name, property, then type.
            stmt.setString(2, "ClusterName");
            stmt.setString(3, "cluster");

            rs = stmt.executeQuery();
            // Loops over all rows, so if several match, the last one read is returned.
            while (rs.next()){
                clusterName = rs.getString(1);
            }
        }
        catch(SQLException se){
            s_log.severe("Unable to get the cluster name for target: "+targetName+" ,Error - "+se.getMessage());
            // As in getClusterTargetGuid, the thrown message leaves out the SQL error text.
            throw new Exception ("Unable to get the cluster name for target: "+targetName);
        }
        finally {
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
        }

        return clusterName;
    }

    public static URI getURI(String instanceGuid) {

        URI uri = null;
        // Appends the GUID, unencoded, to a fixed path. For example, "abc" gives
        // /em/api/deploymentProcedureInstances/abc, while text containing a space fails URI
        // parsing.
        String locationUri = "/em/api/deploymentProcedureInstances/" + instanceGuid;
        try {
            uri = new URI(locationUri);
        } catch (URISyntaxException e) {
            s_log.severe("Error while getting URI", e.getMessage(), e);
            // getURI declares no throws clause, so FPPRegistrationException must be unchecked. It
            // carries the SYNC_JOB_SCHEDULE_ERROR key and the parse error's localized message.
            throw new FPPRegistrationException("SYNC_JOB_SCHEDULE_ERROR", e.getLocalizedMessage());

        }

        return uri;
    }

    /**
     * Get list of sbuscribed targets for given cluster.
     *
     * @param clusterGuid
     * @param conn
     * @return
     * @throws Exception
     */
    public static List<String> getSubscribedTragertsForFPPSeries(String clusterGuid,Connection conn) throws Exception {

        // Returns subscribed target GUIDs as text. The list is empty when the server owns no
        // series or no target subscribes to them.
        List<String> subscribedTarget = new ArrayList<>();

        ResultSet rs = null;
        PreparedStatement stmt = null;

        try {
            stmt = conn.prepareStatement(GET_SUBSCRIBED_TARGETS_FOR_SERVER);
            stmt.clearParameters();
            stmt.setString(1, clusterGuid);
            rs =  stmt.executeQuery();
            while ( rs.next()) {
            	// Duplicates are kept as returned, since the query has no DISTINCT.
            	subscribedTarget.add(rs.getString(1));
            }
         
        }
        catch (SQLException e) {
             s_log.severe("Unable to get subscribed targets for "+clusterGuid +", Error - "+e.getMessage());
            throw new Exception (e.getMessage());
        }
        finally{
            JDBCUtil.close(stmt, rs);
        }

        return subscribedTarget;
    }


    /**
     * Get if cluster is registered with FPP as Client
     *
     * @param serverClusterGuid
     * @param clusterName
     * @param conn
     * @return
     * @throws Exception
     */
    public static boolean isClusterNameRegisteredWithFPPServer(String serverClusterGuid, String clusterName,Connection conn) throws Exception {
        int clusterCount = 0;
        ResultSet rs = null;
        PreparedStatement stmt = null;

        try {

            // Counts client rows that carry this name under this server only. The same name
            // registered under a different server is not counted.
            stmt = conn.prepareStatement(IS_CLUSTER_REGISTERED);
            stmt.clearParameters();
            stmt.setString(1, serverClusterGuid);
            stmt.setString(2, clusterName);

            rs =  stmt.executeQuery();
            if ( rs.next()) {
                clusterCount = rs.getInt(1);
            }
        }
        catch (SQLException e) {
             s_log.severe("Unable to check cluster is registered with the FPP server : "+serverClusterGuid +", Error - "+e.getMessage());
            throw new Exception (e.getMessage());
        }
        finally{
            JDBCUtil.close(stmt, rs);
        }

        // True when at least one client row carries that name under the server.
        return clusterCount > 0 ? true:false;
    }

}
