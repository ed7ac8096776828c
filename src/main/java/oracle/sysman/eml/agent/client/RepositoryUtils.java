/*
 * Reads agent, target and proxy details from the repository through a caller-supplied JDBC
 * connection, returning null (or an empty result) when nothing matches.
 * EMServiceConnectionProvider hands out connections and records in the per-thread flag
 * s_userRestricted whether it obtained a current-EM-user connection. executeUnrestrictedQuery
 * reads that flag: when it is set, the SQL runs inside a PL/SQL block as the repository owner and
 * comes back as a cursor; otherwise it runs as a plain prepared statement. The flag is only
 * meaningful between getConnection and returnConnection on the same thread. A few lookups prepare
 * their statements directly and so always run as the connection's own user.
 */
package oracle.sysman.eml.agent.client;

import java.io.Closeable;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.common.StringUtils;
import oracle.sysman.core.common.proxy.Proxy;
import oracle.sysman.core.common.proxy.ProxyUtil;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.exception.NoSuchTargetException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.EMServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emdrep.target.EntityUtil;
import oracle.sysman.gcagent.common.FileUtils;

public final class RepositoryUtils
{
    /**
     * getAgentHost reads only the first row; a URL that matches no agent target yields no row and
     * a null result.
     */
    private static final String GET_AGENT_HOST
            = "select host_name from mgmt_targets where target_type = 'oracle_emd' and emd_url = ?";

    /**
     * timezone_delta is fetched alongside the region but only shows up in debug logging; the
     * region string alone becomes the TimeZone.
     */
    private static final String GET_TIMEZONE_OF_AGENT
            = "select timezone_region, timezone_delta from mgmt_targets where target_type = 'oracle_emd' and emd_url = ?";

    /**
     * manage_status and monitoring_mode are fetched only to enrich the log message when emd_url is
     * empty.
     */
    private static final String GET_AGENT_OF_TARGET
            = "select emd_url, manage_status, monitoring_mode from em_all_targets where target_type = ? and target_name = ?";

    /**
     * The GUID is bound as hexadecimal text and converted by hextoraw, so callers must pass hex
     * digits; the entity type narrows the match.
     */
    private static final String GET_NAME_FROM_TARGET_GUID
            = "select entity_name from em_manageable_entities where entity_guid = hextoraw(?) and entity_type = ?";
    
    /**
     * Bound with the source GUID in the string form returned by GET_TARGET_GUID, then the
     * association type; only the first destination row is used.
     */
    private static final String GET_ASSOCIATED_TARGET_GUID
            = "select dest_me_guid from mgmt_assoc_instances where source_me_guid = HEXTORAW(?) and assoc_type = ?";
    
    private static final String GET_TARGET_GUID
            = "select entity_guid from em_manageable_entities where entity_name = ? and entity_type = ?";

    /**
     * The (+) outer join keeps the agent row even when it has no property of that name. An
     * existing agent without the property therefore yields one row with a null value, while a
     * missing agent yields no row; getAgentProperty logs these two cases differently.
     */
    private static final String GET_AGENT_PROPERTY
            = "select p.property_value from mgmt_targets t,"
            + " mgmt_target_properties p where t.target_type = 'oracle_emd' and t.emd_url = ? and p.target_guid(+) = t.target_guid and p.property_name(+) = ?";

    /**
     * Same outer-join shape as GET_AGENT_PROPERTY but keyed by target, so the bind order is type,
     * name, property.
     */
    private static final String GET_TARGET_PROPERTY
            = "select p.property_value from mgmt_targets t,"
            + " mgmt_target_properties p where t.target_type = ? and t.target_name = ? and p.target_guid(+) = t.target_guid and p.property_name(+) = ?";

    /**
     * Column names pasted into the text of GET_AGENT_TARGET_ATTR by getAgentTargetAttr; they
     * become part of the SQL, not bind values.
     */
    private static final String TARGET_GUID_ATTRNAME
            = "target_guid";

    private static final String TARGET_NAME_ATTRNAME
            = "target_name";

    /**
     * Both sides are upper-cased, so host matching ignores case; "DBHOST01" and "dbhost01" find
     * the same row.
     */
    private static final String GET_HOST_TARGET_GUID
            = "select target_guid from mgmt_targets where target_type = 'host' and upper(target_name) = upper(?)";

    /**
     * When this returns no row, getTargetMetadataVersion throws NoSuchTargetException instead of
     * returning null.
     */
    private static final String GET_TARGET_METADATA_VERSION
            = "select type_meta_ver from em_all_targets where target_type = ? and target_name = ?";
    
    /**
     * getAccessPointBasedTypes compares monitored_by with 4 to split the type names into two sets.
     */
    private static final String GET_APBASED_TYPES
            = "select target_type, monitored_by from em_target_types";
    
    /**
     * AP-based implementations of <tt>target</tt>.
     * input: target.typeName, target.name
     * output: impl.implTargetType, impl.implTargetName, impl.capabilityName, impl.metricSetName
     */
    private static final String GET_AP_IMPLEMENTATIONS
            = "with mapts as (select target_guid from em_targets where target_type = ? and target_name = ? and monitoring_mode = 3) "
            + "select apts.target_type, apts.target_name, apcs.capability_name, apmcs.metric_group_name "

            + "from mapts, em_targets apts, (select distinct target_guid, capability_name from em_target_ap_capability_map where capability_type = 1) apcs, gc_target_metric_collections apmcs "
            + "where apts.parent_target_guid = mapts.target_guid and apts.monitoring_mode = 4 "
            + "and apts.target_guid = apcs.target_guid and apcs.capability_name = apmcs.coll_name and mapts.target_guid = apmcs.target_guid "

            + "union all "
            + "select null, null, null, metric_group_name from mapts, gc_metric_columns_target "
            + "where entity_guid = mapts.target_guid and column_index = 1 "

            + "union all select null, null, coll_name, null from mapts, mgmt_collections where object_guid = mapts.target_guid";

    /**
     * The %s is replaced by a column name before the statement is prepared; the ? remains a bind
     * for the agent URL.
     */
    private static final String GET_AGENT_TARGET_ATTR
            = "select %s from mgmt_targets where target_type = 'oracle_emd' and emd_url = ?";
    
    /**
     * PL/SQL template taking one query through %s. It switches the EM user context to the
     * repository owner, opens a cursor on the query, binds it to the last "?", and then restores
     * the caller's user. "%%TYPE" is escaped because the string passes through String.format. An
     * error inside the inner block first restores the context and is then raised to the caller.
     */
    private static final String UNRESTRICTED_PLSQL_WRAPPER
            = "DECLARE "
            + "l_curruser MGMT_CREATED_USERS.user_name%%TYPE := MGMT_USER.GET_CURRENT_EM_USER; "
            + "TYPE data_cursor_t IS REF CURSOR; l_output data_cursor_t; "
            + "BEGIN "
            + "BEGIN "
            + "setemusercontext(MGMT_USER.GET_REPOSITORY_OWNER, 1); "
            + "open l_output for %s; "
            + "? := l_output; "
            + "EXCEPTION WHEN OTHERS THEN setemusercontext(l_curruser, 1); RAISE; "
            + "END; "
            + "setemusercontext(l_curruser, 1); "
            + "END;";

    /**
     * Thrown when the private connection service returns null; because it is unchecked, it passes
     * through the SQLException handlers of the lookups.
     */
    public static class NoRepositoryConnectionException extends IllegalStateException
    {
        public NoRepositoryConnectionException(String msg)
        {
            super(msg);
        }
    }

    /**
     * getConnection sets the thread's restriction flag and returnConnection clears it, so static
     * lookups called between the two on that thread choose their query path from it.
     */
    public static class EMServiceConnectionProvider implements ConnectionProvider
    {
        @Override
        public Connection getConnection()
                throws SQLException
        {
            // Tries the current EM user's connection first; the private repository-owner
            // connection is only a fallback inside getRestrictedConnection.
            return getRestrictedConnection();
        }

        @Override
        public void returnConnection(Connection cxn)
        {
            // Cleared before closing, so later lookups on this thread don't take the PL/SQL
            // wrapper path for a connection that is gone; null reads as false in isUserRestricted.
            s_userRestricted.set(null);

            if (s_log.isTraceEnabled()) {
                // identityHashCode lets the acquire and return trace lines be matched for the same
                // connection object.
                s_log.trace(String.format("returned connection 0x%x", System.identityHashCode(cxn)));
            }
            JDBCUtil.close(cxn);
        }

        private Connection getUnrestrictedConnection()
                throws SQLException
        {
            s_log.warn("getting unrestricted (private/repository owner) connection");
            // The connection service is looked up on every call rather than kept in a field.
            ConnectionService connService = (ConnectionService) EMServiceUtil.getEMService(ConnectionService.class.getName());
            Connection cxn = connService.getPrivateConnection();

            if (cxn == null) {
                // A null private connection becomes the unchecked NoRepositoryConnectionException
                // rather than a null return.
                throw new NoRepositoryConnectionException("The OMS may be shutting down.");
            }
            return cxn;
        }

        private Connection getRestrictedConnection()
                throws SQLException
        {
            if (s_log.isDebugEnabled()) {
                s_log.debug("getting restricted (shared/current EM user) connection");
            }
            Connection cxn = EMSecurityContext.getConnection();
            // True only for a non-null connection from the security context, and it stays true on
            // this thread until returnConnection.
            s_userRestricted.set(cxn != null);

            if (!s_userRestricted.get()) {
                // The new Exception is only passed to the logger so the entry carries the caller's
                // stack trace; it is never thrown.
                s_log.info("unable to restrict to current EM user", new Exception("no current EM user connection available"));
                // After the fallback the flag remains false, so queries on this private connection
                // run as plain prepared statements.
                cxn = getUnrestrictedConnection();
            }

            if (s_log.isTraceEnabled()) {
                s_log.trace(String.format("acquired connection 0x%x", System.identityHashCode(cxn)));
            }
            return cxn;
        }
    }

    /**
     * Called at the start of most lookups; on every call it logs at info level which query path
     * the next query will take on this thread.
     */
    private static void _logUserRestriction()
    {
        s_log.info(isUserRestricted() ? "Yes, user restriction is in place." : "No, user is unrestricted.");
    }

    /**
     * Returns the host name of the agent whose emd_url equals emdUrl, or null when no such agent
     * exists.
     */
    public static String getAgentHost(Connection cxn, String emdUrl)
            throws SQLException
    {
        if (cxn == null) {
            throw new IllegalArgumentException("cxn == null");
        }
        else if (emdUrl == null) {
            throw new IllegalArgumentException("emdUrl == null");
        }
        _logUserRestriction();
        String hostName = null;
        Resources res = null;
        try {
            // The helper picks the PL/SQL wrapper or a plain statement from this thread's flag.
            res = executeUnrestrictedQuery(cxn, GET_AGENT_HOST, emdUrl);

            ResultSet rset = res.getResults();

            if (rset != null && rset.next()) {
                hostName = rset.getString(1);
            }
            else {
                s_log.info("agent with EMD_URL [" + emdUrl + "] does not exist");
            }
        }
        catch (SQLException sqlx) {
            // An error is logged here only when the wrapper path was in use; the exception is
            // rethrown unchanged either way.
            if (isUserRestricted()) {
                s_log.error("error executing unrestricted query", sqlx);
            }
            throw sqlx;
        }
        finally {
            // Runs on every path, including after an exception, so the statement and result set
            // held by res are released.
            FileUtils.silentClose(res);
        }

        return hostName;
    }

    /**
     * Returns null when the agent is missing or its region column is null.
     */
    public static TimeZone getTimeZoneOfAgent(Connection cxn, String emdUrl)
            throws SQLException
    {
        if (cxn == null) {
            throw new IllegalArgumentException("cxn == null");
        }
        else if (emdUrl == null) {
            throw new IllegalArgumentException("emdUrl == null");
        }
        _logUserRestriction();
        String timeZoneRegion = null;
        long timeZoneDelta = 0L;
        Resources res = null;
        try {
            res = executeUnrestrictedQuery(cxn, GET_TIMEZONE_OF_AGENT, emdUrl);

            ResultSet rset = res.getResults();

            if (rset != null && rset.next()) {
                timeZoneRegion = rset.getString(1);
                timeZoneDelta = rset.getLong(2);
            }
            else {
                s_log.info("agent with EMD_URL [" + emdUrl + "] does not exist");
            }
        }
        catch (SQLException sqlx) {
            if (isUserRestricted()) {
                s_log.error("error executing unrestricted query", sqlx);
            }
            throw sqlx;
        }
        finally {
            FileUtils.silentClose(res);
        }

        TimeZone agentTimeZone = null;

        if (timeZoneRegion == null) {
            // timeZoneRegion is a nullable column; no time zone is returned then.
            if (s_log.isTraceEnabled()) {
                s_log.trace(String.format("no timezone region found for agent [EMD_URL=%s]", emdUrl));
            }
        }
        else {
            if (s_log.isDebugEnabled()) {
                s_log.debug(String.format("agent [EMD_URL=%s] timezone region: %s (delta: %d)", emdUrl, timeZoneRegion, timeZoneDelta));
            }
            // TimeZone.getTimeZone returns GMT for an ID it does not recognise, so any non-null
            // region yields a non-null zone.
            agentTimeZone = TimeZone.getTimeZone(timeZoneRegion);

            if (s_log.isDebugEnabled()) {
                // getOffset gives milliseconds, converted to whole minutes for the log; 19800000
                // ms becomes 330.
                s_log.debug(String.format("agent [EMD_URL=%s] timezone: \"%s\" (current offset: %d)",
                        emdUrl,
                        agentTimeZone.getDisplayName(),
                        TimeUnit.MINUTES.convert(agentTimeZone.getOffset(System.currentTimeMillis()), TimeUnit.MILLISECONDS)));
            }
        }
        return agentTimeZone;
    }

    /**
     * Returns the URL of the agent monitoring the target, or null when the target is missing or
     * has an empty emd_url. It prepares its own statement, so it never goes through the wrapper,
     * whatever the flag says.
     */
    public static String getAgentOfTarget(Connection cxn, String targetType, String targetName)
            throws SQLException
    {
        if (cxn == null) {
            throw new IllegalArgumentException("cxn == null");
        }
        else if (targetType == null) {
            throw new IllegalArgumentException("targetType == null");
        }
        else if (targetName == null) {
            throw new IllegalArgumentException("targetName == null");
        }
        _logUserRestriction();
        String agentId = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;

        try {
            stmt = cxn.prepareStatement(GET_AGENT_OF_TARGET);
            stmt.setString(1, targetType);
            stmt.setString(2, targetName);
            rset = stmt.executeQuery();

            if (rset != null && rset.next()) {
                agentId = rset.getString(1);
                // getInt returns 0 for SQL NULL, so these values read 0 in the log when the
                // columns are empty.
                int manageStatus = rset.getInt(2);
                int monitoringMode = rset.getInt(3);

                if (StringUtils.isEmpty(agentId)) {
                    s_log.info(String.format("target [%s.%s (manage status: %d, monitoring mode: %d)] exists but is not monitored by any particular agent",
                            targetType, targetName, manageStatus, monitoringMode));
                    // An empty string is turned into null, so callers test a single value for "no
                    // agent".
                    agentId = null;
                }
            }
            else {
                s_log.info(String.format("target [%s.%s] does not exist", targetType, targetName));
            }
        }
        finally {
            JDBCUtil.close(stmt, rset);
        }
        return agentId;
    }

    /**
     * Builds "host:port" from an agent URL without touching the repository; host agenthost with
     * port 3872 gives "agenthost:3872". java.net.URL reports -1 for a URL with no explicit port,
     * giving "agenthost:-1". Malformed or null input is caught and returns null.
     */
    public static String getAgentNameFromUrl(String agentUrl)
    {
        try {
            URL u = new URL(agentUrl);
            return u.getHost() + ":" + u.getPort();
        }
        catch (Exception e) {
            if (s_log.isDebugEnabled()) {
                s_log.debug("Got Invalid Agent Url:" + agentUrl);
            }
            return null;
        }
    }

    /**
     * Resolves a hex GUID and type to the entity name, or null when no row matches. Unlike
     * getAgentHost, an SQLException propagates with no extra logging.
     */
    public static String getTargetNameFromGuid(Connection cxn, String targetGuid, String targetType)
            throws SQLException {

        if (cxn == null) {
            throw new IllegalArgumentException("cxn == null");
        }
        else if (targetGuid == null) {
            throw new IllegalArgumentException("targetGuid == null");
        }
        else if (targetType == null) {
            throw new IllegalArgumentException("targetType == null");
        }
        _logUserRestriction();

        String targetName = null;
        Resources res = null;
        try {
            res = executeUnrestrictedQuery(cxn, GET_NAME_FROM_TARGET_GUID, targetGuid, targetType);
            ResultSet rset = res.getResults();

            if (rset != null && rset.next()) {
                targetName = rset.getString(1);
            }
            else {
                s_log.info(String.format("The TargetName for target guid: [%s] does not exist for target type %s", targetGuid, targetType));
            }
        }
        finally {
            // Closes the statement and result set on every path, including when the query throws.
            if (res != null) {
                res.close();
            }
        }
        return targetName;
    }

    /**
     * Two-step lookup: first the source GUID by name and type through getTargetGuid, then the
     * first destination of assoc_type. Returns null if either step finds nothing, and skips the
     * second query when the source GUID is null.
     */
    public static String getDestTargetGuidForAssoc(Connection cxn, String targetName,  String targetType, String assoc_type)
            throws SQLException {

        if (cxn == null) {
            throw new IllegalArgumentException("cxn == null");
        }
        else if (targetName == null) {
            throw new IllegalArgumentException("targetName == null");
        }
        else if (targetType == null) {
            throw new IllegalArgumentException("targetType == null");
        }
        else if (assoc_type == null) {
            throw new IllegalArgumentException("assoc_type == null");
        }
        _logUserRestriction();

        String source_target_guid = null;
        String dest_target_guid = null;
        Resources res = null;
        try {
            // getTargetGuid opens and closes its own resources and logs the restriction again, so
            // res here only tracks the association query.
            source_target_guid = getTargetGuid(cxn, targetName, targetType);
            if(null != source_target_guid){
                res = executeUnrestrictedQuery(cxn, GET_ASSOCIATED_TARGET_GUID, source_target_guid, assoc_type);
                ResultSet rset = res.getResults();
    
                if (rset != null && rset.next()) {
                    dest_target_guid = rset.getString(1);
                }
                else {
                    s_log.info(String.format("The Association of Type: [%s] does not exist for target [%s:%s]", assoc_type, targetType, targetName));
                }
            }
        }
        finally {
            if (res != null) {
                res.close();
            }
        }
        return dest_target_guid;
    }

    /**
     * Returns entity_guid in the string form the driver gives the RAW value, which
     * getDestTargetGuidForAssoc passes back through HEXTORAW; null when absent.
     */
    public static String getTargetGuid(Connection cxn, String targetName,  String targetType)
            throws SQLException {

        if (cxn == null) {
            throw new IllegalArgumentException("cxn == null");
        }
        else if (targetName == null) {
            throw new IllegalArgumentException("targetName == null");
        }
        else if (targetType == null) {
            throw new IllegalArgumentException("targetType == null");
        }
        _logUserRestriction();

        String target_guid = null;
        Resources res = null;
        try {
            res = executeUnrestrictedQuery(cxn, GET_TARGET_GUID, targetName, targetType);
            ResultSet rset = res.getResults();

            if (rset != null && rset.next()) {
                target_guid =  rset.getString(1);
            }
            else {
                s_log.info(String.format("Target Guid for [%s.%s] does not exist", targetType, targetName));
            }
        }
        finally {
            if (res != null) {
                res.close();
            }
        }
        return target_guid;
    }

    /**
     * propertyName is not null-checked; a null binds SQL NULL, which matches no property, so an
     * existing agent then yields null.
     */
    public static String getAgentProperty(Connection cxn, String emdUrl, String propertyName)
            throws SQLException
    {
        if (cxn == null) {
            throw new IllegalArgumentException("cxn == null");
        }
        else if (emdUrl == null) {
            throw new IllegalArgumentException("emdUrl == null");
        }
        _logUserRestriction();
        String propertyValue = null;
        Resources res = null;
        try {
            res = executeUnrestrictedQuery(cxn, GET_AGENT_PROPERTY, emdUrl, propertyName);
            ResultSet rset = res.getResults();

            if (rset != null && rset.next()) {
                propertyValue =  rset.getString(1);

                // Blank or whitespace-only values count as absent, so "  " becomes null just like
                // a missing property.
                if (propertyValue != null && propertyValue.trim().isEmpty()) {
                    propertyValue = null;
                }

                if (propertyValue == null) {
                    s_log.info("agent with EMD_URL [" + emdUrl + "] has no '" + propertyName + "' property");
                }
            }
            else {
                s_log.info("agent with EMD_URL [" + emdUrl + "] does not exist");
            }
        }
        catch (SQLException sqlx) {
            if (isUserRestricted()) {
                s_log.error("error executing unrestricted query", sqlx);
            }
            throw sqlx;
        }
        finally {
            FileUtils.silentClose(res);
        }
        return propertyValue;
    }

    /**
     * Same contract as getAgentProperty but keyed by target name and type, and all four arguments
     * must be non-null.
     */
    public static String getTargetProperty(Connection cxn, String targetName, String targetType, String propertyName)
            throws SQLException {

        if (cxn == null) {
            throw new IllegalArgumentException("cxn == null");
        }
        else if (targetName == null) {
            throw new IllegalArgumentException("targetName == null");
        }
        else if (targetType == null) {
            throw new IllegalArgumentException("targetType == null");
        }
        else if (propertyName == null) {
            throw new IllegalArgumentException("propertyName == null");
        }
        _logUserRestriction();

        String propertyValue = null;
        Resources res = null;
        try {
            // Binds follow the SQL order (type, name, property), even though the method takes the
            // name before the type.
            res = executeUnrestrictedQuery(cxn, GET_TARGET_PROPERTY, targetType, targetName, propertyName);
            ResultSet rset = res.getResults();

            if (rset != null && rset.next()) {
                propertyValue =  rset.getString(1);

                if (propertyValue != null && propertyValue.trim().isEmpty()) {
                    propertyValue = null;
                }

                if (propertyValue == null) {
                    s_log.info("target with name:type [" + targetName + ":" + targetType + "] has no '" + propertyName + "' property");
                }
            }
            else {
                s_log.info("target with name:type [" + targetName + ":" + targetType + "] does not exist");
            }
        }
        catch (SQLException sqlx) {
            if (isUserRestricted()) {
                s_log.error("error executing unrestricted query", sqlx);
            }
            throw sqlx;
        }
        finally {
            if (res != null) {
                res.close();
            }
        }

        return propertyValue;
    }

    /**
     * Thin wrapper that selects the GUID column through getAgentTargetAttr.
     */
    public static String getAgentTargetGuid(Connection cxn, String emdUrl)
            throws SQLException
    {
        return getAgentTargetAttr(cxn, emdUrl, TARGET_GUID_ATTRNAME);
    }

    /**
     * Thin wrapper that selects the name column through getAgentTargetAttr.
     */
    public static String getAgentTargetName(Connection cxn, String emdUrl)
            throws SQLException
    {
        return getAgentTargetAttr(cxn, emdUrl, TARGET_NAME_ATTRNAME);
    }

    /**
     * Returns the first matching host GUID, or null when none exists. It uses a plain prepared
     * statement, so it runs as the connection's own user regardless of the flag.
     */
    public static String getHostTargetGuid(Connection cxn, String hostName)
            throws SQLException
    {
        if (cxn == null) {
            throw new IllegalArgumentException("cxn == null");
        }
        else if (hostName == null) {
            throw new IllegalArgumentException("hostName == null");
        }
        _logUserRestriction();
        String hostTargetGuid = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;
        try {
            stmt = cxn.prepareStatement(GET_HOST_TARGET_GUID);
            stmt.setString(1, hostName);
            rset = stmt.executeQuery();

            if (rset != null && rset.next()) {
                hostTargetGuid = rset.getString(1);
            }
            else {
                s_log.info(String.format("the host with name \"%s\" does not exist", hostName));
            }
        }
        finally {
            JDBCUtil.close(stmt, rset);
        }

        return hostTargetGuid;
    }

    /**
     * A missing target raises NoSuchTargetException instead of returning null; an existing target
     * whose type_meta_ver is null still returns null.
     */
    public static String getTargetMetadataVersion(Connection cxn, String targetType, String targetName)
            throws NoSuchTargetException, SQLException
    {
        if (cxn == null) {
            throw new IllegalArgumentException("cxn == null");
        }
        else if (targetType == null) {
            throw new IllegalArgumentException("targetType == null");
        }
        else if (targetName == null) {
            throw new IllegalArgumentException("targetName == null");
        }
        _logUserRestriction();
        String metaVer = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;
        try {
            stmt = cxn.prepareStatement(GET_TARGET_METADATA_VERSION);
            stmt.setString(1, targetType);
            stmt.setString(2, targetName);
            rset = stmt.executeQuery();

            if (rset == null || !rset.next()) {
                throw new NoSuchTargetException(targetType, targetName);
            }
            metaVer = rset.getString(1);
        }
        finally {
            JDBCUtil.close(stmt, rset);
        }
        return metaVer;
    }

    /**
     * Delegates to EntityUtil.getSupportedVersion. An SQLException propagates, while any other
     * exception is logged as a warning and turned into a null result.
     */
    public static String getTargetTypeMetadataVersion(Connection cxn, String targetType, String emdUrl)
            throws SQLException
    {
        if (cxn == null) {
            throw new IllegalArgumentException("cxn == null");
        }
        else if (targetType == null) {
            throw new IllegalArgumentException("targetType == null");
        }
        else if (emdUrl == null) {
            throw new IllegalArgumentException("emdUrl == null");
        }
        _logUserRestriction();
        try {
            return EntityUtil.getSupportedVersion(cxn, emdUrl, targetType);
        }
        catch (SQLException sqlx) {
            throw sqlx;
        }
        catch (Exception x) {
            s_log.warn(String.format("target metadata version for type '%s' at agent [EMD_URL=%s] is unavailable", targetType, emdUrl), x);
        }
        return null;
    }

    /**
     * Returns a partially filled String array of seven elements describing
     * the proxy of the agent:
     * proxyDetails[0] host
     * proxyDetails[1] port
     * proxyDetails[3] user name (if a credential is available)
     * proxyDetails[4] password (if a credential is available)
     * proxyDetails[6] proxy target name (if not empty)
     *
     * @param cxn the connection to the repository
     * @param emdUrl URL of the agent for which the proxy should be found
     *
     * @return the proxy details, or null if no proxy was found for the agent
     */
    public static String[] getAgentProxyDetails(Connection cxn, String emdUrl)
            throws SQLException {
        if (cxn == null) {
            throw new IllegalArgumentException("cxn == null");
        }
        else if (emdUrl == null) {
            throw new IllegalArgumentException("emdUrl == null");
        }

        // Remains null when ProxyUtil finds no proxy, which signals "no proxy" to the caller.
        String[] proxyDetails = null;
        try {
            Proxy agentProxy = ProxyUtil.getProxyForAgent(cxn, emdUrl);
            if (agentProxy != null) {
                // Slots 2 and 5 are never assigned and stay null; slots 3, 4 and 6 are filled only
                // under the conditions below.
                proxyDetails = new String[7];
                proxyDetails[0] = agentProxy.getHost();
                proxyDetails[1] = Integer.toString(agentProxy.getPort());
                EMCredentialReference proxyCredRef = agentProxy.getCredRef();

                EMCredential proxyCred;
                // The credential is fetched only when the reference exists, and both must be
                // non-null before the user and password slots are filled.
                if (proxyCredRef != null && (proxyCred = proxyCredRef.getCredential()) != null) {
                    proxyDetails[3] = proxyCred.getTargetUsername();
                    char[] password = proxyCred.getAttributeValue("HostPassword");
                    // The char[] password is copied into a String; a null attribute leaves slot 4
                    // null.
                    proxyDetails[4] = password == null ? null : new String(password);
                }

                if (!StringUtils.isEmpty(agentProxy.getProxyTargetName())) {
                    proxyDetails[6] = agentProxy.getProxyTargetName();
                }
            }
        }
        catch (SQLException sqlx) {
            throw sqlx;
        }
        catch (Throwable t) {
            // Since Throwable is caught, any non-SQL failure, Errors included, is logged and
            // whatever was filled is still returned. If getCredential throws, for example, host
            // and port come back with the user and password slots null.
            s_log.error("agent with EMD_URL [" + emdUrl + "] could not get all its proxy details", t);
        }

        return proxyDetails;
    }

    /**
     * Reads all target types and splits them into two collections: types
     * monitored by an access point (monitored_by = 4) go to <tt>serverTypes</tt>,
     * all others to <tt>nonServerTypes</tt>. Both collections are cleared first.
     *
     * @throws SQLException
     */
    public static void getAccessPointBasedTypes(Connection cxn, Set<String> serverTypes, Set<String> nonServerTypes)
            throws SQLException
    {
        if (cxn == null) {
            throw new IllegalArgumentException("cxn == null");
        }
        else if (serverTypes == null) {
            throw new IllegalArgumentException("serverTypes == null");
        }
        else if (nonServerTypes == null) {
            throw new IllegalArgumentException("nonServerTypes == null");
        }
        _logUserRestriction();
        // Both sets are cleared before the query, so after a failure they may be empty or only
        // partly filled.
        serverTypes.clear();
        nonServerTypes.clear();
        Resources res = null;
        try {
            res = executeUnrestrictedQuery(cxn, GET_APBASED_TYPES);
            ResultSet rset = res.getResults();

            if (rset == null) {
                // A null result set becomes an unchecked exception, which the SQLException handler
                // below does not catch.
                throw new IllegalStateException("rset == null");
            }

            while (rset.next()) {
                String typeName = rset.getString(1);
                int monitoredBy = rset.getInt(2);
                // Type names are added to sets, so a name read twice is kept once.
                if (monitoredBy == 4) {
                    serverTypes.add(typeName);
                }
                else {
                    nonServerTypes.add(typeName);
                }
            }
        }
        catch (SQLException sqlx) {
            if (isUserRestricted()) {
                s_log.error("error executing unrestricted query", sqlx);
            }
            throw sqlx;
        }
        finally {
            FileUtils.silentClose(res);
        }
    }
    
    /**
     * Finds the AP-based implementations for <tt>target</tt>. Each call to this method
     * queries the repository.
     *
     * @throws SQLException
     */
    public static List<Object[]> getImplementations(Connection cxn, TargetID target)
            throws SQLException
    {
        if (cxn == null) {
            throw new IllegalArgumentException("cxn == null");
        }
        else if (target == null) {
            throw new IllegalArgumentException("target == null");
        }
        _logUserRestriction();
        // A new list is built on each call. It is empty when nothing matches, including when the
        // target's monitoring_mode is not 3, because the mapts clause filters those targets out.
        ArrayList<Object[]> implementations = new ArrayList<Object[]>();
        Resources res = null;

        try {
            res = executeUnrestrictedQuery(cxn, GET_AP_IMPLEMENTATIONS, target.getTypeName(), target.getName());
            ResultSet rset = res.getResults();
            if (rset != null) {
                while (rset.next()) {
                    // 1. implTargetType, 2. implTargetName, 3. capabilityName, 4. metricSetName
                    String targetType = rset.getString(1), targetName = rset.getString(2), collectionName = rset.getString(3), metricName = rset.getString(4);
                    // Each row becomes {TargetID or null, collection name or null, metric group or
                    // null}. The first union branch fills all three, the metric-column branch only
                    // the third, and the collection branch only the second. For example, row
                    // (null, null, "Perf", null) becomes {null, "Perf", null}; the TargetID is
                    // null only when both type and name are empty.
                    implementations.add(new Object[]{StringUtils.isEmpty(targetType) && StringUtils.isEmpty(targetName) ? null : TargetID.generateID(targetType, targetName),
                            StringUtils.isEmpty(collectionName) ? null : collectionName, StringUtils.isEmpty(metricName) ? null : metricName });
                }
            }
        }
        catch (SQLException sqlx) {
            if (isUserRestricted()) {
                s_log.error("error executing unrestricted query", sqlx);
            }
            throw sqlx;
        }
        finally {
            FileUtils.silentClose(res);
        }

        return implementations;
    }

    /**
     * Shared body of getAgentTargetGuid and getAgentTargetName: the column name is formatted into
     * the SQL before it runs, and only the first row is read.
     */
    private static String getAgentTargetAttr(Connection cxn, String emdUrl, String targetAttrName)
            throws SQLException
    {
        if (cxn == null) {
            throw new IllegalArgumentException("cxn == null");
        }
        else if (emdUrl == null) {
            throw new IllegalArgumentException("emdUrl == null");
        }
        _logUserRestriction();
        String agentTargetAttr = null;
        Resources res = null;
        try {
            res = executeUnrestrictedQuery(cxn, String.format(GET_AGENT_TARGET_ATTR, targetAttrName), emdUrl);
            ResultSet rset = res.getResults();

            if (rset != null && rset.next()) {
                agentTargetAttr = rset.getString(1);
            }
            else {
                s_log.info("agent with EMD_URL [" + emdUrl + "] has no 'oracle_emd' target");
            }
        }
        catch (SQLException sqlx) {
            if (isUserRestricted()) {
                s_log.error("error executing unrestricted query", sqlx);
            }
            throw sqlx;
        }
        finally {
            FileUtils.silentClose(res);
        }

        return agentTargetAttr;
    }

    /**
     * Holds the statement and its result set so one close releases both; lookups close it in their
     * finally blocks.
     */
    static class Resources implements Closeable
    {
        private ResultSet m_results;
        private Statement m_statement;

        public Resources(Statement statement, ResultSet results)
        {
            m_statement = statement;
            m_results = results;
        }

        public ResultSet getResults()
        {
            return m_results;
        }

        @Override
        public void close()
        {
            JDBCUtil.close(m_statement, m_results);
        }
    }

    /**
     * Binds inputs as strings in order and returns the open statement and results, which the
     * caller must close. When this thread's flag is set, the query text is inserted into
     * UNRESTRICTED_PLSQL_WRAPPER and run as a callable statement; otherwise it runs as an ordinary
     * prepared statement.
     */
    private static Resources executeUnrestrictedQuery(Connection cxn, String query, String... inputs)
            throws SQLException
    {
        Resources r = null;
        try {
            Statement stmt = null;
            ResultSet rset = null;
            try {
                // bv is the next bind position. In the wrapper, the query's own ? markers come
                // before "? := l_output", so after n inputs the cursor out-parameter sits at n+1;
                // GET_TARGET_PROPERTY binds 1 to 3 and reads its cursor from 4.
                int bv = 1;
                if (isUserRestricted()) {
                    // run the query as repository owner inside a PL/SQL block returning a cursor
                    stmt = cxn.prepareCall(String.format(UNRESTRICTED_PLSQL_WRAPPER, query));
                    // Because the query passes through String.format, its text must not contain %
                    // characters; the cast relies on the driver returning Oracle's callable
                    // statement type.
                    OracleCallableStatement plsql = (OracleCallableStatement) stmt;
                    for (String input : inputs) {
                        plsql.setString(bv++, input);
                    }
                    plsql.registerOutParameter(bv, oracle.jdbc.OracleTypes.CURSOR);
                    plsql.execute();
                    // getCursor returns the ref cursor as a ResultSet, which callers read like any
                    // other query result.
                    rset = plsql.getCursor(bv);
                }
                else {
                    stmt = cxn.prepareStatement(query);
                    PreparedStatement sql = (PreparedStatement) stmt;
                    for (String input : inputs) {
                        sql.setString(bv++, input);
                    }
                    rset = sql.executeQuery();
                }
            }
            finally {
                // Built in finally so whatever was opened before a failure (statement, result set
                // or neither) is captured for closing.
                r = new Resources(stmt, rset);
            }
            return r;
        }
        catch (SQLException sqlx) {
            // On SQLException the partly opened resources are closed before rethrowing, so the
            // caller receives nothing to close.
            FileUtils.silentClose(r);
            throw sqlx;
        }
    }

    /**
     * An unset thread value (null) and false both count as unrestricted.
     */
    private static boolean isUserRestricted()
    {
        return Boolean.TRUE.equals(s_userRestricted.get());
    }

    /**
     * Per-thread flag, true only after getRestrictedConnection obtained a user connection on this
     * thread. executeUnrestrictedQuery and the error logging read it, and returnConnection clears
     * it.
     */
    private static final ThreadLocal<Boolean> s_userRestricted = new ThreadLocal<Boolean>();
    private static final Logger s_log = LoggerFactory.getLogger(RepositoryUtils.class);
}
