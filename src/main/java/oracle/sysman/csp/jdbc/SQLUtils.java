/*
 * Runs the support portal's SQL on Oracle connections and turns the result sets into XML through
 * BatchSQL. Paged reads apply a row range to the caller's query, bind the caller's parameters and
 * then the range through BatchSQL; grouped reads wrap the caller's query in a template that the
 * static s_queryCache looks up by name in query/configQueries, the template chosen from the
 * group-by criterion. getGroupByXml and the flattened-guid lookups take their own connection from
 * the ccr data source and close it; the other methods work on the connection they are given and
 * leave it open. Flattening loads the given target guids into CSP_CURR_GUIDS on that connection
 * and then reads the first column of a named query.
 */
package oracle.sysman.csp.jdbc;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.ARRAY;
import oracle.sql.RAW;
import oracle.sysman.csp.common.exception.CSPException;
import oracle.sysman.csp.common.exception.ConfigException;
import oracle.sysman.csp.cspserver.CSPAppServer;
import oracle.sysman.csp.services.exception.ServiceException;
import oracle.sysman.csp.view.session.MetalinkCSI;
import oracle.sysman.csp.view.session.UserInfo;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class SQLUtils
{
    private static Logger s_logger = Logger.getLogger(SQLUtils.class, "resources/CommonMsg");

    /**
     * getCountSQL puts the caller's query between these two strings, so its whole result is
     * counted as one subquery.
     */
    private static final String COUNT_BEFORE = "select COUNT(*) from ( \n";
    private static final String COUNT_AFTER = " ) ";


    private static final String CONFIG_QUERY_RESOURCE = "query/configQueries";

    /**
     * Public and static, so every caller shares the one cache; the group templates and the
     * flattened-guid queries are fetched from it by the names declared below.
     */
    public static NamedTextCache s_queryCache = new NamedTextCache(CONFIG_QUERY_RESOURCE);

    private static final String GROUPS_TAG = "groups";
    private static final String GROUP_TAG = "group";

    private static final String LAST_UPDATED_ATTR = "lastUpdated";
    private static final String CRITICAL_ATTR = "critical";
    private static final String WARNING_ATTR = "warning";
    private static final String INFORMATIONAL_ATTR = "informational";

    private static final String GET_GROUPS_SQL = "GET_GROUPS";
    private static final String LAST_UPDATED_GET_GROUPS_SQL = "LAST_UPDATED_GET_GROUPS";
    private static final String SEVERITY_GET_GROUPS_SQL = "SEVERITY_GET_GROUPS";

    /**
     * Placeholders inside the group templates: the first %ORIGINAL_QUERY% is replaced by the
     * caller's query, each %GROUP_BY% by the criterion.
     */
    private static final String ORIGINAL_QUERY_SQL_REPLACE_STR = "%ORIGINAL_QUERY%";
    private static final String GROUP_BY_SQL_REPLACE_STR = "%GROUP_BY%";

    private static final String GET_GROUP_BY_VALUE_SQL = "GET_GROUP_BY_VALUE";
    private static final String LAST_UPDATED_GET_GROUP_BY_VALUE_SQL = "LAST_UPDATED_GET_GROUP_BY_VALUE";
    private static final String SEVERITY_GET_GROUP_BY_VALUE_SQL = "SEVERITY_GET_GROUP_BY_VALUE";

    private static final String FLATTENED_GUIDS_SQL = "FlattenedGuids";
    private static final String FLATTENED_GUIDS_WITH_HOST_SQL = "FlattenedGuidsWithHosts";

    /**
     * For "select a from t" this returns "select COUNT(*) from ( \nselect a from t ) ".
     */
    public static String getCountSQL(String sql)
    {
        StringBuffer sb = new StringBuffer(COUNT_BEFORE);
        sb.append(sql);
        sb.append(COUNT_AFTER);

        return sb.toString();
    }

    /**
     * Binds each parameter at its 1-based list position: a String by setString, an ARRAY by
     * setArray, a MetalinkCSI[] or a HashMap (turned into CSIs by getCSIFromMap) by
     * MetalinkCSI.setCSI; any other value is cast to String, so null binds as a null string and
     * other types throw ClassCastException.
     */
    private static void applyParams(OracleConnection conn, OraclePreparedStatement ps, List params) throws SQLException, ServiceException
    {
        int nBinds;

        // A null list binds nothing, the same as an empty one.
        if( params == null )
        {
            return;
        }
        for (nBinds = 1; nBinds <= params.size(); nBinds++)
        {
            Object param = params.get(nBinds - 1);
            if (param instanceof String)
            {
                ps.setString(nBinds, (String)param);
            }
            else if (param instanceof ARRAY)
            {
                ps.setArray(nBinds, (ARRAY)param);
            }
            else if (param instanceof MetalinkCSI[])
            {
                MetalinkCSI.setCSI(conn, ps, nBinds, (MetalinkCSI[])param);
            }
            else if (param instanceof HashMap ) {
                MetalinkCSI.setCSI(conn, ps, nBinds, MetalinkCSI.getCSIFromMap(null, false, (HashMap)param));

            }else{
                ps.setString(nBinds, (String)param);
            }
        }
    }

    public static String wrapXMLResultSet(OracleConnection conn, String query, List params, String rowsetTag)
        throws SQLException, ServiceException
    {
        // Reads rows 1 through BatchSQL.MAX_ROWS_ALLOWED.
        return wrapXMLResultSet(conn, query, params, rowsetTag, 1, BatchSQL.MAX_ROWS_ALLOWED);
    }

    public static String wrapXMLResultSet(OracleConnection conn, String query, List params, String rowsetTag, int firstRow, int lastRow)
        throws SQLException, ServiceException
    {
        // A null row tag sends the result through BatchSQL.wrapXMLResultSet rather than
        // resultSetToXML.
        return getBatchedData(conn, query, params, rowsetTag, null, false, firstRow, lastRow);
    }

    public static String getBatchedData(OracleConnection conn, String query, List params, String rowsetTag, String rowTag, boolean bColsAreAttributes, int firstRow, int lastRow)
        throws SQLException, ServiceException
    {
        int nBinds;
        OraclePreparedStatement ps = null;
        OracleResultSet rs = null;
        String xml = null;
        // BatchSQL is always handed -1 for the total row count; this method runs no count query.
        int totalRows = -1;

        try
        {
            String batchSQL = BatchSQL.applyRange(query);
            ps = (OraclePreparedStatement)conn.prepareStatement(batchSQL);

            // The caller's parameters are bound first, before bindRange adds the range binds.
            applyParams(conn, ps, params);

            nBinds = (params != null) ? params.size() : 0;

            // bindRange is given the number of binds already made, 2 for two parameters and 0 for
            // null, and its return value becomes the fetch size.
            int suggestedPrefetch = BatchSQL.bindRange(ps, nBinds, firstRow, lastRow);
            ps.setFetchSize(suggestedPrefetch);

            rs = (OracleResultSet)ps.executeQuery();
            if( rowTag == null )
            {
                xml = BatchSQL.wrapXMLResultSet(rs, rowsetTag, firstRow, lastRow, totalRows);
            }
            else
            {
                xml = BatchSQL.resultSetToXML(rs, rowsetTag, rowTag, bColsAreAttributes, firstRow, lastRow, totalRows);
            }

        }
        finally
        {
            // Closes the statement and result set only; the connection stays open for the caller.
            JDBCUtil.close(ps, rs);
        }

        return xml;

    }


    public static String getGroupByData(OracleConnection conn, String query, List params, String groupBy, boolean bColsAreAttributes)
        throws SQLException, ServiceException, CSPException
    {
        OraclePreparedStatement ps = null;
        OracleResultSet rs = null;
        String xml = null;

        try
        {
            // The parameters are bound to the wrapped query, so they must match the positions of
            // the binds it holds after the template is applied.
            query = applyGroupBySQL(query, groupBy);
            ps = (OraclePreparedStatement)conn.prepareStatement(query);

            applyParams(conn, ps, params);

            rs = (OracleResultSet)ps.executeQuery();

            xml = BatchSQL.resultSetToXML(rs, GROUPS_TAG, GROUP_TAG, bColsAreAttributes);

        }
        finally
        {
            JDBCUtil.close(ps, rs);
        }
        return xml;
    }

    /**
     * Counts the rows of the query with the same parameters through getCountSQL; returns -1 when
     * the count query yields no row.
     */
    private static int getTotalRows(OracleConnection conn, String query, List params)
        throws SQLException, ServiceException
    {
        OraclePreparedStatement ps = null;
        OracleResultSet rs = null;
        try
        {
            ps = (OraclePreparedStatement)conn.prepareStatement(getCountSQL(query));

            applyParams(conn, ps, params);

            rs = (OracleResultSet)ps.executeQuery();
            if( rs.next() == false )
                return -1;

            return rs.getInt(1);
        }
        finally
        {
            JDBCUtil.close(ps, rs);
        }

    }

    /**
     * Get group by string used to generically support grouping by different criteria
     * @param query - The query used to get rows in the group
     * @param groupBy - criteria for grouping
     * @return the grouping query
     * @throws CSPException
     */
    private static String applyGroupBySQL(String query, String groupBy)
        throws CSPException
    {
        // The template depends on the criterion, matched in any case: "Warning", "critical" or
        // "INFORMATIONAL" pick SEVERITY_GET_GROUPS, "lastupdated" picks LAST_UPDATED_GET_GROUPS,
        // anything else GET_GROUPS.
        String grBySQLID = GET_GROUPS_SQL;
        if (CRITICAL_ATTR.equalsIgnoreCase(groupBy) || WARNING_ATTR.equalsIgnoreCase(groupBy) ||
            INFORMATIONAL_ATTR.equalsIgnoreCase(groupBy))
        {
            grBySQLID = SEVERITY_GET_GROUPS_SQL;
        }
        else if (LAST_UPDATED_ATTR.equalsIgnoreCase(groupBy))
        {
            grBySQLID = LAST_UPDATED_GET_GROUPS_SQL;
        }

        String newQuery = s_queryCache.getEntry(grBySQLID);
        // the query is inserted literally, '$' and '\' are not group references
        newQuery = newQuery.replaceFirst(ORIGINAL_QUERY_SQL_REPLACE_STR, Matcher.quoteReplacement(query));
        // Every %GROUP_BY% is replaced, not only the first; the criterion goes into the SQL text
        // itself rather than as a bind.
        newQuery = newQuery.replaceAll(GROUP_BY_SQL_REPLACE_STR, groupBy);

        return newQuery;
    }

    /**
     * Get group by for value string used to generically support grouping by different criteria
     * @param query - The query used to get rows in the group
     * @param groupBy - criteria for grouping
     * @return the grouping query
     * @throws CSPException
     */
    public static String applyGroupForValueSQL(String query, String groupBy)
        throws CSPException
    {
        // Chooses among the value templates by the same rules as applyGroupBySQL and only returns
        // the SQL text, running nothing.
        String grBySQLID = GET_GROUP_BY_VALUE_SQL;
        if (CRITICAL_ATTR.equalsIgnoreCase(groupBy) || WARNING_ATTR.equalsIgnoreCase(groupBy) ||
            INFORMATIONAL_ATTR.equalsIgnoreCase(groupBy))
        {
            grBySQLID = SEVERITY_GET_GROUP_BY_VALUE_SQL;
        }
        else if (LAST_UPDATED_ATTR.equalsIgnoreCase(groupBy))
        {
            grBySQLID = LAST_UPDATED_GET_GROUP_BY_VALUE_SQL;
        }

        String newQuery = s_queryCache.getEntry(grBySQLID);
        // the query is inserted literally, '$' and '\' are not group references
        newQuery = newQuery.replaceFirst(ORIGINAL_QUERY_SQL_REPLACE_STR, Matcher.quoteReplacement(query));
        newQuery = newQuery.replaceAll(GROUP_BY_SQL_REPLACE_STR, groupBy);

        return newQuery;
    }

    // if params are specified, String and ARRAY values are bound to the query
    public static String getGroupByXml(UserInfo caller, String query, Object[] params, String groupBy)
        throws CSPException
    {
        CSPConnectionCache cache = null;
        OracleConnection conn = null;
        OraclePreparedStatement ps = null;
        OracleResultSet rs = null;
        int nBinds;

        String xml = null;

        try
        {
            // Without a ccr data source the ConfigException is rethrown below as a CSPException
            // carrying only its message.
            cache = CSPAppServer.getInstance().getDataSource("ccr");
            conn = (OracleConnection)cache.getConnection(caller);

            String groupSQL = applyGroupBySQL(query, groupBy);

            ps = (OraclePreparedStatement)conn.prepareStatement(groupSQL);

            // Only String and ARRAY values are bound; any other value, null included, is skipped
            // and its position gets no bind.
            if (params != null)
            {
                for (int i = 1; i <= params.length; i++)
                {
                    Object param = params[i - 1];
                    if (param instanceof String)
                    {
                        ps.setString(i, (String)param);
                    }
                    else if (param instanceof ARRAY)
                    {
                        ps.setArray(i, (ARRAY)param);
                    }
                }
                nBinds = params.length;
            }
            else
            {
                nBinds = 0;
            }

            rs = (OracleResultSet)ps.executeQuery();

            xml = BatchSQL.resultSetToXML(rs, GROUPS_TAG, GROUP_TAG, true);

        }
        catch (ConfigException e)
        {
            throw new CSPException(e.getMessage());
        }
        catch (SQLException e)
        {
            // SQL failures become a ServiceException that keeps the SQLException as its cause.
            throw new ServiceException(e.getMessage(), e, null);
        }
        finally
        {
            // Closes the connection as well, since this method took it from the cache itself.
            JDBCUtil.close(conn, ps, rs);
        }
        return xml;
    }

    // Returns the flattened guid list for the given guids, including hosts
    public static String[] getFlattenedGuidListWithHosts(UserInfo caller, String[] guids)
    {
        return getFlattenedGuids(caller, guids, true);
    }

    // Returns the flattened guid list for the given guids
    public static String[] getFlattenedGuidList(UserInfo caller, String[] guids)
    {
        return getFlattenedGuids(caller, guids, false);
    }

    /**
     * Null or empty input is returned as it is, null staying null; otherwise the result holds the
     * first column of each row of the chosen named query.
     */
    private static String[] getFlattenedGuids(UserInfo caller, String[] guids, boolean bIncludeHosts)
    {
        CSPConnectionCache cache = null;
        OracleConnection conn = null;
        OraclePreparedStatement ps = null;
        OracleResultSet rs = null;
        ArrayList result = new ArrayList();

        if (guids == null || guids.length == 0)
        {
            return guids;
        }

        try
        {
            cache = CSPAppServer.getInstance().getDataSource("ccr");
            conn = (OracleConnection)cache.getConnection(caller);
            String sql = null;
            if (bIncludeHosts == true)
            {
                sql = s_queryCache.getEntry(FLATTENED_GUIDS_WITH_HOST_SQL);
            }
            else
            {
                sql = s_queryCache.getEntry(FLATTENED_GUIDS_SQL);
            }

            ps = (OraclePreparedStatement)conn.prepareStatement(sql);

            RAW[] rawGuids = new RAW[guids.length];
            for (int i = 0; i < guids.length; i++)
            {
                // Each guid is a hex string turned into its bytes, "0A1B" giving the two bytes
                // 0x0A and 0x1B.
                rawGuids[i] = new RAW(RAW.hexString2Bytes(guids[i]));
            }

            // Runs on the same connection after the statement is prepared but before it executes,
            // since the query reads the rows of CSP_CURR_GUIDS that this call replaces.
            CSPConnectionCache.setGuidListSession(conn, rawGuids);
            rs = (OracleResultSet)ps.executeQuery();

            while (rs.next())
            {
                result.add(rs.getString(1));
            }
        }
        catch (ConfigException e)
        {
            // Configuration, SQL and query-cache failures are only logged, so the caller gets no
            // exception.
            s_logger.severe("Error getting flattened list: " + e.getMessage());
        }
        catch (SQLException e)
        {
            s_logger.severe("Error getting flattened list: " + e.getMessage());
        }
        catch (CSPException e)
        {
            s_logger.severe("Error getting flattened list: " + e.getMessage());
        }
        finally
        {
            JDBCUtil.close(conn, ps, rs);
        }

        // After a failure this holds the rows read before it, an empty array when there were none.
        return (String[])result.toArray(new String[0]);
    }
}
