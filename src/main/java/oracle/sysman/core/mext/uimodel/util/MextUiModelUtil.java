/*
 * Static helpers for the metric extension UI model: localized message lookup and formatting,
 * monitoring credential checks, comparisons between Boolean, int and ADF Number values, and
 * repository SQL work. The SQL helpers get a connection from the execution context or take one
 * from the caller, and close it in their finally blocks. testReposMext first records target
 * associations for a test and then hands the same connection to getReposMextTestResults, which
 * runs the user query per target GUID.
 */
package oracle.sysman.core.mext.uimodel.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.jbo.domain.Number;
import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.mext.model.util.MetricExtension;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.emd.dtd.CategoryProp;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.emd.dtd.ValidIf;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

public class MextUiModelUtil
{
    private static Logger m_log = Logger.getLogger(MextUiModelUtil.class);

    /**
     * Three-state result of isMonitoringCredentialConfigured: unknown when the lookup itself could
     * not be made.
     */
    public static final int CRED_CONFIGURED_UNKNOWN = -1;
    public static final int CRED_CONFIGURED_FALSE = 0;
    public static final int CRED_CONFIGURED_TRUE = 1;

    public static String getLocalizedMsg(String key)
    {
        return getLocalizedMsg(key, "oracle.sysman.core.mext.uimodel.CoreMextUiModelMsg");
    }

    /**
     * Returns null rather than throwing when the bundle or key is missing or anything else fails,
     * for example when no execution context is available.
     */
    public static String getLocalizedMsg(String key,
            String rsc)
    {
        String msg = null;
        ResourceBundle rb = null;

        try
        {
            rb = ResourceBundle.getBundle(rsc, EMExecutionContext.getExecutionContext().getLocale());
            msg = rb.getString(key);
        }
        catch (MissingResourceException mre)
        {
        }
        catch (Exception e)
        {
        }

        return msg;
    }

    /**
     * Convenience method that wraps calls to {@code getLocalizedMsg} to lookup bundle then calls
     * MessageFormat.format to attach fault parameters
     * 
     * @param bundleKey
     *            indicates if localized message should be looked up
     * @param str
     *            string to attach parameters to. If boolean parameter {@code bundleKey} is passed in as true, this is
     *            treated as the bundle message key.
     * @param params
     *            the message arguments
     */
    public static String resolveString(boolean bundleKey,
            String str,
            Object[] params)
    {
        return resolveString(bundleKey, str, null, params);
    }

    /**
     * With bundleKey true, str is a key and rsc picks the bundle, null meaning the default one. A
     * key that is not found makes the lookup give null, and null is returned without formatting.
     */
    public static String resolveString(boolean bundleKey,
            String str,
            String rsc,
            Object[] params)
    {
        // Set to same value at outset. Will only be modified at tail end if valid key and non-empty parameters
        if (str == null || str.isEmpty())
        {
            return str;
        }

        String ret = str;
        if (bundleKey)
        {
            if (rsc == null)
            {
                ret = MextUiModelUtil.getLocalizedMsg(str);
            }
            else
            {
                ret = MextUiModelUtil.getLocalizedMsg(str, rsc);
            }
        }

        // attach parameters to localized message
        String sub = ret;
        // Example: a message of "Value {0}" with params {"5"} gives "Value 5". A malformed pattern
        // makes MessageFormat throw IllegalArgumentException, and the unformatted message is
        // returned.
        if (ret != null && params != null && params.length > 0)
        {
            try
            {
                sub = MessageFormat.format(ret, params);
            }
            catch (IllegalArgumentException iae)
            {
                // Any exceptions thrown because of invalid bubble string should be ignored and the bundle string
                // returned.
            }
        }

        ret = sub;
        return ret;
    }

    /**
     * A null credential set needs no credential, so the answer is true. A missing security
     * context, credential service or connection, or a failure to get the connection, all give
     * unknown.
     */
    public static int isMonitoringCredentialConfigured(String targetType,
            String targetName,
            String credentialSet)
    {
        if (credentialSet == null)
        {
            return CRED_CONFIGURED_TRUE;
        }
        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        EMCredentialService cs = null;
        Connection conn = null;

        // Check EMCredentialService object to get monitoring credential
        if (sc == null)
        {
            m_log.fine("No EMSecurityContext object found! Access denied.");
            return CRED_CONFIGURED_UNKNOWN;
        }

        // get a handle to the credential service
        cs = EMSecurityContext.getCredentialService();
        if (cs == null)
        {
            m_log.fine("EMCredentialService object retrieved was null! Access denied.");
            return CRED_CONFIGURED_UNKNOWN;
        }

        // Get DB connection & get a handle to the Credential record
        try
        {
            conn = EMSecurityContext.getConnection();
            if (conn == null)
            {
                m_log.fine("Connection object retrieved was null! Access denied.");
                return CRED_CONFIGURED_UNKNOWN;
            }
        }
        catch (SQLException se)
        {
            m_log.fine("Exception while retrieving Connection object! " + se.getMessage());
            return CRED_CONFIGURED_UNKNOWN;
        }

        // Stays false when the service returns null without throwing.
        int credConfigured = CRED_CONFIGURED_FALSE;
        try
        {
            EMCredential cred = cs.getMonitoringCredential(conn, targetName, targetType, credentialSet);

            if (cred != null)
            {
                credConfigured = CRED_CONFIGURED_TRUE;
            }
        }
        catch (EMCredentialException ce)
        {
            // A "credential not set" error means false. Any other credential error means the state
            // can't be known.
            if (ce.getErrorCode().equals(EMCredentialException.ErrorCode.MonitoringCredNotSet))
            {
                credConfigured = CRED_CONFIGURED_FALSE;
            }
            else
            {
                credConfigured = CRED_CONFIGURED_UNKNOWN;
                m_log.fine("Failed to get monitoring credential " + ce.getMessage());
            }
        }

        return credConfigured;
    }

    public static int isResponseMetricRepositoryBased(String targetType)
    {
        // Defaults to 1, so a target type with no Response metric group, or a failed query, counts
        // as repository based.
        int result = 1;

        String query = " SELECT is_repository FROM em_metric_groups " + "  WHERE metric_group_name = 'Response' "
                + "    AND target_type = ? ";

        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try
        {
            conn = EMExecutionContext.getExecutionContext().getConnection();
            stmt = conn.prepareStatement(query);
            stmt.setString(1, targetType);
            rs = stmt.executeQuery();

            // If several rows match, the last row read sets the result.
            while (rs.next())
            {
                result = rs.getInt(1);
            }
        }
        catch (Exception ex)
        {
            m_log.severe("Exception while retrieving is_repository value for response metric " + ex.getMessage(),
                    new Object[0]);
        }
        finally
        {
            JDBCUtil.close(rs);
            JDBCUtil.close(conn, stmt);
        }

        return result;
    }

    /**
     * ADF Number forms of 0 and 1 used by the Boolean and Number comparisons below.
     */
    private static final Number NUMBER_FALSE = new Number(0);
    private static final Number NUMBER_TRUE = new Number(1);

    /**
     * Equality test that considers whether objects being compared are both null
     * 
     * @param val1
     * @param val2
     * @return true if both objects are both null, or val1.equals(val2)
     */
    public static boolean compareEquals(Comparable val1,
            Comparable val2)
    {
        // The reference check makes two nulls equal.
        if (val1 == val2)
        {
            return true;
        }
        else if (val1 == null || val1 == null)
        {
            return false;
        }

        return val1.equals(val2);
    }

    /**
     * Compare a Boolean value w/ Number view value
     * 
     * @param val1
     * @param val2
     * @return true if both parameters are null, or val1.booleanValue().equals(val2.equals(NUMBER_TRUE))
     */
    public static boolean compareEquals(Boolean val1,
            Number val2)
    {
        // Both null counts as equal. Exactly one null counts as unequal.
        if (val1 == null || val2 == null)
        {
            return val1 == null && val2 == null;
        }

        // True matches only the Number 1. False matches any other value, for example 0 or 5.
        return val1.booleanValue() == NUMBER_TRUE.equals(val2);
    }

    public static boolean compareEquals(Number val1,
            Boolean val2)
    {
        return compareEquals(val2, val1);
    }

    /**
     * @param val1
     * @param val2
     * @return true both values are equal or if val1 = -1 and val2 is null
     */
    public static boolean compareEquals(int val1,
            Number val2)
    {
        // -1 stands for null here, so (-1, null) is equal. (-1, -1) also matches through the
        // normal value check.
        if (val1 == -1 && val2 == null)
        {
            return true;
        }

        if (val2 != null)
        {
            return val1 == val2.intValue();
        }

        return false;
    }

    /**
     * Only a value equal to 1 gives true. Null, 0 and 2 all give false.
     */
    public static boolean convertToBoolean(Number num)
    {
        if (num != null)
        {
            return NUMBER_TRUE.equals(num);
        }
        else
        {
            return false;
        }
    }

    public static int convertToInt(Number num,
            int defaultIfNull)
    {
        if (num != null)
        {
            return num.intValue();
        }
        else
        {
            return defaultIfNull;
        }
    }

    /**
     * Returns a map with "columnCount" (an Integer) and "columns" (column names in select order).
     * Any SQL error, for example invalid repoSql, is thrown to the caller after the connection is
     * closed.
     */
    public static HashMap getReposMetadataDetails(String repoSql) throws Exception
    {
        ResultSetMetaData reposMEMetaData = null;
        Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;

        // holds the column metadata for the MX group in the sequence in which columns occur in the MX group
        List<String> newCols = new ArrayList<String>();
        // The always-false predicate makes the database describe the result columns without
        // returning any rows.
        String query = "SELECT * FROM ( " + repoSql + " ) WHERE 1 = 2 ";

        HashMap metadataDetails = new HashMap();
        int columnCount;

        try
        {
            conn = EMExecutionContext.getExecutionContext().getConnection();
            stmt = conn.createStatement();
            rs = stmt.executeQuery(query);
            reposMEMetaData = rs.getMetaData(); // query column metadata
            columnCount = reposMEMetaData.getColumnCount();
            metadataDetails.put("columnCount", columnCount);

            for (int i = 0; i < columnCount; ++i)
            {
                newCols.add(reposMEMetaData.getColumnName(i + 1));
            }

            metadataDetails.put("columns", newCols);
        }
        catch (Exception ex)
        {
            throw ex;
        }
        finally
        {
            JDBCUtil.close(rs);
            JDBCUtil.close(conn, stmt);
        }

        return metadataDetails;
    }

    /**
     * Returns true if any ValidIf has all of its category props satisfied by the target
     * properties, so props are ANDed within one ValidIf and ValidIfs are ORed. A null or empty
     * list, or a ValidIf with no props, matches. Any exception gives false.
     */
    public static boolean matchTargetMetricCategoryProps(List<ValidIf> validIfs,
            Map<String, TargetProperty> tgtPropertyMap)
    {
        boolean categoryPropsMatched = true;
        List<String> catPropChoices = null;
        TargetProperty tp;

        if (validIfs == null || validIfs.size() == 0)
            return categoryPropsMatched;

        try
        {
            /* attempt to find a ValidIf that applies */
            for (ValidIf validIf : validIfs)
            {
                // Reset for each ValidIf so a failure in an earlier one does not carry over.
                categoryPropsMatched = true;
                for (int j = 0; j < validIf.getCategoryProps().size(); ++j)
                {
                    CategoryProp cp = (CategoryProp) validIf.getCategoryProps().get(j);
                    tp = tgtPropertyMap.get(cp.getName());
                    //check for the CatProp's values
                    if (cp.getPropValues() != null && cp.getPropValues().size() != 0)
                    {
                        catPropChoices = new ArrayList<String>();
                        catPropChoices.addAll(cp.getPropValues());
                        // A single space among the allowed values accepts any target value,
                        // including a missing property.
                        if (catPropChoices.contains(" "))
                        {
                            //Since one of the value is SPACE, we need not check for this catprop
                            continue;
                        }

                        // Example: allowed values {"Linux"} with target property "Windows", or
                        // with no such property, fails this ValidIf and moves on to the next one.
                        categoryPropsMatched = tp != null && catPropChoices.contains(tp.getValue());
                    }

                    if (!categoryPropsMatched)
                    {
                        break;
                    }
                }

                //we found that all of catProps and their values belong to one ValidIf. It is okay to apply this ME.
                if (categoryPropsMatched)
                {
                    // The first fully matching ValidIf ends the search with true.
                    break;
                }

            }
        }
        catch (Exception ex)
        {
            categoryPropsMatched = false;
            m_log.severe("Unexpected error occurred while matching the target properties from Metric", ex);
        }

        return categoryPropsMatched;
    }

    /**
     * Returns "taskFlowID", "taskFlowHeight" and "taskFlowWidth". With no matching row they are
     * "", 0 and 0.
     */
    public static Map getCatPropsTaskFlowProps(String targetType)
    {
        Map finalResult = new HashMap();
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        // a null target type is looked up as a single space
        if (targetType == null)
        {
            targetType = " ";
        }

        String query = "SELECT task_flow_id, tf_popup_height, tf_popup_width FROM em_mext_cat_prop_task_flows WHERE target_type = ?";
        String taskFlowID = "";
        int taskFlowHeight = 0;
        int taskFlowWidth = 0;

        try
        {
            conn = EMExecutionContext.getExecutionContext().getConnection();
            stmt = conn.prepareStatement(query);
            stmt.setString(1, targetType);
            rs = stmt.executeQuery();

            // When several rows match, the values come from the last row read.
            while (rs.next())
            {
                taskFlowID = rs.getString(1);
                taskFlowHeight = rs.getInt(2);
                taskFlowWidth = rs.getInt(3);
            }

        }
        catch (Exception ex)
        {
            // Only the ID is cleared on error, so height and width may keep values from rows
            // already read.
            taskFlowID = "";
            m_log.severe("Unexpected error occurred while getting the task flow props", ex);
        }
        finally
        {
            JDBCUtil.close(rs);
            JDBCUtil.close(conn, stmt);
        }

        finalResult.put("taskFlowID", taskFlowID);
        finalResult.put("taskFlowHeight", taskFlowHeight);
        finalResult.put("taskFlowWidth", taskFlowWidth);

        return finalResult;
    }

    /**
     * Asks the PL/SQL function em_mext.is_valid_sql to check repoSql against the expected column
     * names. Any error, including a database exception, yields false and is logged, not thrown.
     */
    public static boolean validateReposSql(String repoSql,
            List<String> newCols) throws Exception
    {
        // Parameter 1 is the SQL text and 2 the column name array. Out parameter 3 receives an
        // error text and out parameter 4 receives 'Y' or 'N'.
        String validateSql = "DECLARE " + "  l_is_valid_sql VARCHAR2(1); " + "BEGIN " + "  IF "
                + "em_mext.is_valid_sql(?,?,?) THEN " + "   l_is_valid_sql:= 'Y'; " + "  ELSE "
                + "    l_is_valid_sql :='N'; " + "  END IF; " + "  ? := l_is_valid_sql; " + "END;";

        Connection conn = null;
        ResultSet rs = null;
        String validateSqlError = null;
        EMExecutionContext.getExecutionContext().getEMUser();
        String success = "N";
        OracleCallableStatement stm = null;
        int col;

        try
        {
            conn = EMExecutionContext.getExecutionContext().getConnection();

            Object[] arr = newCols.toArray();

            stm = (OracleCallableStatement) conn.prepareCall(validateSql);
            stm.clearParameters();

            // The pre-increment numbers the binds 1 to 4 in order, matching the placeholders
            // above.
            col = 0;
            stm.setString(++col, repoSql);
            JDBCUtil.setArray(conn, stm, ++col, "MGMT_SHORT_STRING_ARRAY", arr);
            stm.registerOutParameter(++col, Types.VARCHAR);
            stm.registerOutParameter(++col, Types.VARCHAR);
            stm.execute();
            validateSqlError = stm.getString(3);
            success = stm.getString(4);
        }
        catch (Exception ex)
        {
            success = "N";
            m_log.severe("Unexpected error occurred while validating the repository SQL", ex);
        }
        finally
        {
            JDBCUtil.close(rs);
            JDBCUtil.close(conn, stm);
        }

        if (success.equals("Y"))
        {
            return true;
        }
        else
        {
            return false;
        }

    }

    /**
     * Runs repoSql limited to the given comma-separated GUID list and groups the rows by target
     * name. Returns null for a null connection. Returns a map with "reposMETestResults",
     * "numColumns" and "columns". The caller's connection is closed before return.
     */
    public static HashMap getReposMextTestResults(String repoSql,
            String tgtGuids,
            Map<String, String> targetsMap,
            Connection conn) throws Exception
    {
        HashMap reposMextTestDetails = null;
        if (conn == null)
        {
            return reposMextTestDetails;
        }

        Statement stmt = null;
        ResultSet rs = null;
        ResultSetMetaData reposMEMetaData = null;
        Map<String, List<Object>> reposMETestResults = null;
        List<String> newCols = new ArrayList<String>();

        String query = "SELECT /*+ MONITOR */ * FROM ( " + repoSql + " ) Where TARGET_GUID IN ( " + tgtGuids + ")";
        try
        {
            stmt = conn.createStatement();
            rs = stmt.executeQuery(query);
            reposMETestResults = new HashMap<String, List<Object>>();
            reposMEMetaData = rs.getMetaData();
            int columnCount = reposMEMetaData.getColumnCount();
            int rowCount = -1;

            while (rs.next())
            {
                rowCount++;
                // The first query column is taken as the target GUID. A GUID that is not in
                // targetsMap is grouped under a null name.
                String guid = rs.getString(1);
                String tgtName = targetsMap.get(guid);
                List<Object> columns = reposMETestResults.get(tgtName);
                if (columns == null)
                {
                    columns = new ArrayList<Object>();
                    reposMETestResults.put(tgtName, columns);
                }

                // The remaining values of every row for one target go into one flat list. Example:
                // two rows of three columns for the same target give a list of four values.
                for (int i = 2; i <= columnCount; ++i)
                {
                    Object valueRef = rs.getObject(i);
                    columns.add(valueRef);
                }

            }

            reposMextTestDetails = new HashMap();
            reposMextTestDetails.put("reposMETestResults", reposMETestResults);
            // The count includes the GUID column, so it is one more than the values added per row.
            reposMextTestDetails.put("numColumns", reposMEMetaData.getColumnCount());

            for (int i = 0; i < columnCount; ++i)
            {
                newCols.add(reposMEMetaData.getColumnName(i + 1));
            }

            reposMextTestDetails.put("columns", newCols);

        }
        catch (Exception e)
        {
            throw e;
        }
        finally
        {
            JDBCUtil.close(rs);
            JDBCUtil.close(conn, stmt);
        }

        return reposMextTestDetails;
    }

    /**
     * Returns null for a null connection. Otherwise it finds the version id for the extension's
     * name and version, adds an association row for each GUID key of targetsMap, then runs the
     * test query on the same connection.
     */
    public static HashMap testReposMext(MetricExtension mext,
            String repoSQL,
            String tgtGuids,
            Map<String, String> targetsMap,
            Connection conn) throws Exception
    {
        HashMap results = null;
        if (conn == null)
        {
            return results;
        }

        ResultSet rs = null;

        OracleCallableStatement stm = null;
        OracleCallableStatement stm2 = null;

        String name = mext.getName();
        int mextVerId = 0;
        String version = mext.getVersion();
        int col;

        try
        {
            String getMextSql = "SELECT mext_version_id " + "FROM em_mext_versions " + "WHERE name = ? "
                    + "AND version = ?";

            stm = (OracleCallableStatement) conn.prepareCall(getMextSql);
            stm.clearParameters();

            col = 0;
            stm.setString(++col, name);
            stm.setString(++col, version);
            rs = stm.executeQuery();

            // With no matching version row, the id stays 0 and the inserts use 0.
            if (rs.next())
            {
                mextVerId = rs.getInt(1);
            }

            String attachSql = "INSERT INTO em_mext_target_assoc(mext_version_id,metric_group_id, version, target_guid) "
                    + "VALUES(?,?,?,?)";

            stm2 = (OracleCallableStatement) conn.prepareCall(attachSql);
            Set<String> tgtGuidSet = targetsMap.keySet();

            for (String tgtGuidStr : tgtGuidSet)
            {

                stm2.clearParameters();

                col = 0;
                // The metric group id is always 0. The version string is converted to an ADF
                // Number for the third column.
                stm2.setNUMBER(++col, new Number(mextVerId));
                stm2.setNUMBER(++col, new Number(0));
                stm2.setNUMBER(++col, new Number(version));

                stm2.setString(++col, tgtGuidStr);
                stm2.execute();
            }

            // The association rows are written before the test query runs on the same connection.
            results = getReposMextTestResults(repoSQL, tgtGuids, targetsMap, conn);

        }
        catch (Exception e)
        {
            throw e;
        }
        finally
        {
            JDBCUtil.close(rs);
            JDBCUtil.close(stm2);
            // This also closes the caller's connection, so the caller cannot reuse it afterwards.
            JDBCUtil.close(conn, stm);
        }

        return results;
    }
}
