/*
 * Reads replication activity for each protection policy from a database into
 * ProtectionPolicyStatusTargetDbEntityRow objects, and removes a policy's link to a replication
 * server through a stored procedure. findProtectionPolicyStatusForReplication creates one row per
 * requested policy. It then runs one of two SQL texts, chosen by a flag set in the constructor,
 * and folds each grouped result row into the matching policy's counters, job-name lists, status
 * and last completion time. The status constants are public so callers can compare against them.
 * Both public methods use the caller's connection and close only the statements they open.
 */
package oracle.sysman.am.br.pojo.dao;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.am.br.pojo.dao.entity.ProtectionPolicyStatusTargetDbEntityRow;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.am.br.pojo.util.DBLRAPerformanceUtil;
import oracle.sysman.am.br.pojo.util.JdbcUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Instances hold only a logger, a message bundle and the query-variant flag, none reassigned after
 * construction, so one instance can serve repeated calls.
 */
public class ProtectionPolicyStatusTargetDbDAO
{
    
    /**
     * Query used when the flag is false. The %s is replaced by one ? per policy name. The three
     * later ? each take the replication server name and keep only tasks whose LIB_NAME contains
     * it. The first branch counts active tasks with SYSDATE as their time, the second counts
     * COMPLETED tasks finished in the last day, and the third emits one synthetic LAST_REPLICATION
     * row per policy whose RTN_TIME is its latest completion in that day. UNION also drops exact
     * duplicate rows.
     */
    private static final String READ_ALL_POLICY_STATUS = "WITH PP AS (SELECT DB_KEY, POLICY_NAME FROM RA_DATABASE WHERE POLICY_NAME IN (%s))\n" +
    "    SELECT COUNT(STATE) STATE_COUNT\n" +
    "         , SYSDATE RTN_TIME\n" +
    "         , STATE\n" +
    "         , ERROR_TEXT\n" +
    "         , TEMPLATE_NAME\n" +
    "         , PP.POLICY_NAME POLICY_NAME\n" +
    "      FROM RA_SBT_TASK\n" +
    "         , PP\n" +
    "     WHERE REPLICATION='YES'\n" +
    "       AND (STATE = 'RUNNING' OR STATE = 'RETRYING' OR STATE = 'EXECUTABLE')\n" +
    "       AND PP.DB_KEY=RA_SBT_TASK.DB_KEY\n" +
    "       AND INSTR(LIB_NAME,?) > 0\n" +
    "  GROUP BY STATE\n" +
    "         , ERROR_TEXT\n" +
    "         , TEMPLATE_NAME\n" +
    "         , PP.POLICY_NAME\n" +
    "     UNION\n" +
    "    SELECT COUNT(STATE) STATE_COUNT\n" +
    "         , SYSDATE RTN_TIME\n" +
    "         , STATE\n" +
    "         , ERROR_TEXT\n" +
    "         , TEMPLATE_NAME\n" +
    "         , PP.POLICY_NAME POLICY_NAME\n" +
    "      FROM RA_SBT_TASK\n" +
    "         , PP\n" +
    "     WHERE REPLICATION='YES'\n" +
    "       AND COMPLETION_TIME IS NOT NULL\n" +
    "       AND COMPLETION_TIME > sysdate - 1\n" +
    "       AND STATE = 'COMPLETED'\n" +
    "       AND PP.DB_KEY=RA_SBT_TASK.DB_KEY\n" +
    "       AND INSTR(LIB_NAME,?) > 0\n" +
    "  GROUP BY STATE\n" +
    "         , ERROR_TEXT\n" +
    "         , TEMPLATE_NAME\n" +
    "         , PP.POLICY_NAME\n" +
    "     UNION\n" +
    "    SELECT COUNT(D.COUNT) STATE_COUNT\n" +
    "         , MAX(COMPLETION_TIME)  RTN_TIME\n" +
    "         , D.STATE STATE\n" +
    "         , D.ERROR_TEXT ERROR_TEXT\n" +
    "         , D.TEMPLATE_NAME TEMPLATE_NAME\n" +
    "         , PP.POLICY_NAME POLICY_NAME\n" +
    "      FROM RA_SBT_TASK\n" +
    "         , PP\n" +
    "         , (SELECT 0 COUNT, 'LAST_REPLICATION' STATE, '' ERROR_TEXT, '' TEMPLATE_NAME FROM DUAL) D\n" +
    "     WHERE REPLICATION='YES'\n" +
    "       AND COMPLETION_TIME IS NOT NULL\n" +
    "       AND COMPLETION_TIME > sysdate - 1\n" +
    "       AND PP.DB_KEY=RA_SBT_TASK.DB_KEY\n" +
    "       AND INSTR(LIB_NAME,?) > 0\n" +
    "  GROUP BY D.COUNT\n" +
    "         , D.STATE\n" +
    "         , D.ERROR_TEXT\n" +
    "         , D.TEMPLATE_NAME\n" +
    "         , PP.POLICY_NAME\n";
    
    /**
     * Query used when the flag is true. It returns the same six columns in the same three
     * branches, so the reading loop is shared. Tasks come from ra_task with type BACKUP_SBT,
     * joined to replication libraries and their jobs by library and database key. Requiring
     * lib_type REPLICATION afterwards keeps only tasks that matched a library. ERROR_TEXT here is
     * the library's last_error_text rather than a per-task value.
     */
    private static final String READ_ALL_POLICY_STATUS_122112 = "WITH PP AS (SELECT DB_KEY, POLICY_NAME FROM RA_DATABASE WHERE POLICY_NAME IN (%s)),\n" +
    "        tsk AS (SELECT task_id\n" +
    "                     , lib_type\n" +
    "                     , r.db_key\n" +
    "                     , last_error_text error_text\n" +
    "                     , lib_name\n" +
    "                     , t.state state\n" +
    "                     , completion_time\n" +
    "                     , creation_time start_time\n" +
    "                     , template_name\n" +
    "                  FROM ra_task t\n" +
    "       LEFT OUTER JOIN (SELECT l.lib_type\n" +
    "                             , l.lib_name\n" +
    "                             , l.lib_key\n" +
    "                             , j.template_name\n" +
    "                             , l.last_error_text\n" +
    "                             , j.db_key\n" +
    "                          FROM ra_sbt_library l\n" +
    "                             , ra_sbt_job j\n" +
    "                         WHERE lib_type = 'REPLICATION'\n" +
    "                           AND l.lib_name = j.lib_name) r ON (t.lib_key = r.lib_key AND t.db_key = r.db_key)\n" +
    "                 WHERE state IN ('RETRYING', 'EXECUTABLE', 'RUNNING', 'COMPLETED')\n" +
    "                   AND task_type IN ('BACKUP_SBT'))\n" +
    "        SELECT COUNT(STATE) STATE_COUNT\n" +
    "             , SYSDATE RTN_TIME\n" +
    "             , STATE \n" +
    "             , ERROR_TEXT\n" +
    "             , template_name\n" +
    "             , PP.POLICY_NAME POLICY_NAME\n" +
    "          FROM tsk\n" +
    "             , PP\n" +
    "         WHERE tsk.lib_type='REPLICATION'\n" +
    "           AND (STATE = 'RUNNING' OR STATE = 'EXECUTABLE' OR STATE = 'RETRYING')\n" +
    "           AND PP.DB_KEY=tsk.DB_KEY\n" +
    "           AND INSTR(LIB_NAME,?) > 0\n" +
    "      GROUP BY STATE, ERROR_TEXT, PP.POLICY_NAME, SYSDATE, template_name\n" +
    "         UNION\n" +
    "        SELECT COUNT(STATE) STATE_COUNT\n" +
    "             , SYSDATE RTN_TIME\n" +
    "             , STATE\n" +
    "             , ERROR_TEXT\n" +
    "             , template_name\n" +
    "             , PP.POLICY_NAME POLICY_NAME\n" +
    "          FROM tsk\n" +
    "             , PP\n" +
    "         WHERE tsk.lib_type='REPLICATION'\n" +
    "           AND COMPLETION_TIME IS NOT NULL\n" +
    "           AND COMPLETION_TIME > sysdate - 1\n" +
    "           AND STATE = 'COMPLETED'\n" +
    "           AND PP.DB_KEY=tsk.DB_KEY\n" +
    "           AND INSTR(LIB_NAME,?) > 0\n" +
    "      GROUP BY STATE, ERROR_TEXT, template_name, PP.POLICY_NAME, SYSDATE\n" +
    "         UNION\n" +
    "        SELECT COUNT(D.COUNT) STATE_COUNT\n" +
    "             , MAX(COMPLETION_TIME)  RTN_TIME\n" +
    "             , D.STATE STATE\n" +
    "             , D.ERROR_TEXT ERROR_TEXT\n" +
    "             , D.TEMPLATE_NAME TEMPLATE_NAME\n" +
    "             , PP.POLICY_NAME POLICY_NAME\n" +
    "          FROM tsk\n" +
    "             , PP\n" +
    "             , (SELECT 0 COUNT, 'LAST_REPLICATION' STATE, '' ERROR_TEXT, '' TEMPLATE_NAME FROM DUAL) D\n" +
    "         WHERE tsk.lib_type='REPLICATION'\n" +
    "           AND COMPLETION_TIME IS NOT NULL\n" +
    "           AND COMPLETION_TIME > sysdate - 1\n" +
    "           AND PP.DB_KEY=tsk.DB_KEY\n" +
    "           AND INSTR(LIB_NAME,?) > 0\n" +
    "      GROUP BY D.COUNT\n" +
    "             , D.STATE\n" +
    "             , D.ERROR_TEXT\n" +
    "             , D.TEMPLATE_NAME\n" +
    "             , PP.POLICY_NAME";
    
    // Table Column Names
    private static final String STATE_COUNT = "STATE_COUNT";
    
    private static final String STATE = "STATE";
    
    private static final String ERROR_TEXT = "ERROR_TEXT";
    
    private static final String TEMPLATE_NAME = "TEMPLATE_NAME";
    
    private static final String POLICY_NAME = "POLICY_NAME";
    
    private static final String RTN_TIME = "RTN_TIME";
    
    /**
     * STATE value of the synthetic third branch; rows with it carry only a completion time, not
     * counts.
     */
    private static final String LAST_REPLICATION = "LAST_REPLICATION";
    
    /**
     * Status set when any EXECUTABLE group has error text; READY is set only while no status has
     * been chosen, so ERROR is never replaced.
     */
    public static final String PROTECTION_POLICY_STATUS_ERROR = "ERROR";
    
    public static final String PROTECTION_POLICY_STATUS_READY = "READY";
    
    private Logger mLogger = Logger.getLogger(ProtectionPolicyStatusTargetDbDAO.class);
    
    /**
     * Message bundle resolved in the client locale; its EXCEPTION_ERROR text is the message of the
     * argument-check exceptions.
     */
    private ResourceBundle mResourceBundle = ResourceBundle.getBundle(
            "oracle.sysman.am.br.pojo.AmBrPojoMsg", NLSUtil.getClientLocale());
    
    /**
     * Chooses READ_ALL_POLICY_STATUS_122112 over READ_ALL_POLICY_STATUS; it is read once at
     * construction, so a later change in AmBrUtil's answer does not affect this instance.
     */
    private boolean m_isVerEqlOrAbove12_2_1_1_2 = false;
    
    /**
     * Constructor
     */
    public ProtectionPolicyStatusTargetDbDAO()
    {
        m_isVerEqlOrAbove12_2_1_1_2 = AmBrUtil.isVerEqlOrAbove12_2_1_1_2();
    }
    
    /**
     * removePolicyFromReplicationServer() - Function to remove association
     * of a protection policy from a replication server of a target database
     * 
     * @param connection
     * @param serverName
     * @param policyName
     * @throws DAOException
     */
    public void removePolicyFromReplicationServer(final Connection connection,
            final String serverName, final String policyName) throws DAOException
    {
        /*
         * Check the arguments - cannot have null serverName or a null policyName
         */
        if (serverName == null)
        {
            // Fails before touching the database; the detail is only logged here, and the
            // exception carries the generic bundle text.
            mLogger.severe(
                    "Invalid Arguments at removing policy from  replication server: { serverName is null.",
                    new Object[0]);
            throw new DAOException(mResourceBundle.getString("EXCEPTION_ERROR"));
        }
        if (policyName == null)
        {
            mLogger.severe(
                    "Invalid Arguments at emoving policy from  replication server: { policyName is null.",
                    new Object[0]);
            throw new DAOException(mResourceBundle.getString("EXCEPTION_ERROR"));
        }
        
        // Both arguments are bound as strings in order: the server name first, the policy name
        // second.
        final String REMOVE_REPLICATION_SERVER_PROC_ByServerName = "{ call DBMS_RA.REMOVE_REPLICATION_SERVER(?,?) }";
        CallableStatement procedure = null;
        try
        {
            
            procedure = connection.prepareCall(REMOVE_REPLICATION_SERVER_PROC_ByServerName);
            procedure.setString(1, serverName);
            procedure.setString(2, policyName);
            // Nothing is read back; any error raised by the procedure surfaces as SQLException and
            // is wrapped below. The method neither closes the connection nor commits.
            procedure.execute();
        }
        catch (final SQLException sqle)
        {
            // procedure is still null here if prepareCall itself failed, in which case "null" is
            // logged.
            mLogger.severe("procedure.toString(): " + procedure, new Object[0]);
            mLogger.severe("removePolicyFromReplicationServer execption is: " + sqle.getMessage(),
                    new Object[0]);
            mLogger.severe("removePolicyFromReplicationServer serverName:" + serverName,
                    new Object[0]);
            // The SQLException is kept as the cause so callers can inspect the database error.
            throw new DAOException(sqle);
        }
        finally
        {
            /*
             * Close the resources.
             */
            JDBCUtil.close(procedure);
        }
        
    }
    
    /**
     * findProtectionPolicyStatusForReplication() - Returns the list of protection
     * policies statistics including : state of jobs, number of jobs, last runtime,
     * status, job names for each protection policy returned from target database.
     * 
     * @param connection
     * @param target
     * @param type
     * @param replicationServerName
     * @param policyList
     * @return list of ProtectionPolicyStatusTargetDbEntityRow
     * @throws DAOException
     */
    public List<ProtectionPolicyStatusTargetDbEntityRow> findProtectionPolicyStatusForReplication(
            final Connection connection, final String target, final String type,
            final String replicationServerName, final String policyList) throws DAOException
    {
        // check for mandatory arguments
        if (policyList == null)
        {
            // Only policyList is checked; target and type feed only the performance logger.
            mLogger.severe("Null Argument: policyList: ", new Object[0]);
            throw new DAOException(mResourceBundle.getString("EXCEPTION_ERROR"));
        }
        
        // Times just the query execution; the value is logged in the finally block, so it is
        // written even when the query fails.
        final DBLRAPerformanceUtil m_perfLogger = new DBLRAPerformanceUtil(
                ProtectionPolicyStatusTargetDbDAO.class.toString(), target, type);
        
        // Passed to getTimestamp so RTN_TIME is read through a calendar in the client locale.
        final Calendar cal = new GregorianCalendar(NLSUtil.getClientLocale());
        PreparedStatement prepStat = null;
        ResultSet resultSet = null;
        String sql = null;
        // Keyed by policy name; after seeding it holds one entry per requested policy whether or
        // not the query returns rows for it.
        final Map<String, ProtectionPolicyStatusTargetDbEntityRow> ppMap = new HashMap<>();
        
        // Builds the bind values in SQL parameter order: the policy names for the IN list, then
        // the server name three times for the INSTR checks. For policyList "GOLD,SILVER" and
        // server "RS1" this gives GOLD,SILVER,RS1,RS1,RS1. Names must not contain commas, since
        // the split below would cut them apart and shift every parameter.
        final StringBuffer argBuffer = new StringBuffer(policyList);
        argBuffer.append(",");
        argBuffer.append(replicationServerName);
        argBuffer.append(",");
        argBuffer.append(replicationServerName);
        argBuffer.append(",");
        argBuffer.append(replicationServerName);
        
        // argList.length - 3 is then the count of policy names; in the example above 5 - 3 = 2
        // placeholders.
        final String[] argList = argBuffer.toString().split(",");
        // Seeds each policy's completion time from the repository; a LAST_REPLICATION row from the
        // query later overwrites it.
        final Map<String, Timestamp> lastRepMap = ProtectionPolicyRepoDbDAO
                .getReplicationPerPP(target, type, policyList);
        
        // Init the policyMap for the policies
        final StringBuffer ppBuffer = new StringBuffer(policyList);
        final String[] ppList = ppBuffer.toString().split(",");
        for (int i = 0; (ppList != null) && (i < ppList.length); i++)
        {
            final ProtectionPolicyStatusTargetDbEntityRow item = new ProtectionPolicyStatusTargetDbEntityRow();
            item.setAssociatedReplicationServerName(replicationServerName);
            item.setPolicyName(ppList[i]);
            // A policy missing from lastRepMap gets an explicit null completion time.
            if (lastRepMap.containsKey(ppList[i]))
            {
                item.setPolicyCompletionTime(lastRepMap.get(ppList[i]));
            }
            else
            {
                item.setPolicyCompletionTime((Timestamp )null);
            }
            ppMap.put(ppList[i], item);
        }
        
        try
        {
            
            if (m_isVerEqlOrAbove12_2_1_1_2)
            {
                // The %s becomes the placeholder list for the IN clause, so two names give two ?
                // markers there.
                sql = String.format(READ_ALL_POLICY_STATUS_122112,
                                    JdbcUtils.preparePlaceHolders(argList.length - 3));
            }
            else
            {
                sql = String.format(READ_ALL_POLICY_STATUS,
                                    JdbcUtils.preparePlaceHolders(argList.length - 3));
                
            }
            
            prepStat = connection.prepareStatement(sql);
            // Binding starts at parameter index 1, and argList already follows the order of the ?
            // markers in the SQL.
            JdbcUtils.setValues(prepStat, argList, 1);
            
            m_perfLogger.startTimer();
            resultSet = prepStat.executeQuery();
            m_perfLogger.stopTimer();
            
            // Each row is one group of state, error text, template and policy. Several rows can
            // hit the same policy, so every branch adds to what earlier rows stored.
            while (resultSet.next())
            {
                // get policy_name from resultset
                final String protectionPolicy = resultSet.getString(POLICY_NAME);
                ProtectionPolicyStatusTargetDbEntityRow item = null;
                // ppMap is never null here. A policy name absent from the seeded keys gets a new
                // row with its repository completion time, which may be null.
                if ((ppMap != null) && ppMap.containsKey(protectionPolicy))
                {
                    item = ppMap.get(protectionPolicy);
                }
                else
                {
                    // create new entry for the policy
                    item = new ProtectionPolicyStatusTargetDbEntityRow();
                    item.setAssociatedReplicationServerName(replicationServerName);
                    item.setPolicyName(protectionPolicy);
                    item.setPolicyCompletionTime(lastRepMap.get(protectionPolicy));
                    ppMap.put(protectionPolicy, item);
                }
                
                // Get the state
                final String state = resultSet.getString(STATE);
                
                // Checked before the null-state test; this row only updates the completion time
                // and skips the counters. For a policy with no completion in the last day no such
                // row arrives, and the seeded time stays.
                if (LAST_REPLICATION.equals(state))
                {
                    item.setPolicyCompletionTime(resultSet.getTimestamp(RTN_TIME, cal));
                    ppMap.put(protectionPolicy, item);
                    continue;
                }
                
                final String jobName = resultSet.getString(TEMPLATE_NAME);
                
                // A null STATE contributes nothing.
                if (state == null)
                {
                    continue;
                }
                final String errorText = resultSet.getString(ERROR_TEXT);
                
                // States other than EXECUTABLE, RUNNING and COMPLETED, such as RETRYING, match no
                // branch and only re-store the item.
                if (state.equals("EXECUTABLE"))
                {
                    // Check for the protection policy status
                    Integer tasks = resultSet.getInt(STATE_COUNT);
                    // Counts add up across rows for the same policy: EXECUTABLE groups of 2 for
                    // template A and 3 for template B give a queue number of 5.
                    if (item.getPolicyQueueNumber() != null)
                    {
                        tasks += item.getPolicyQueueNumber();
                    }
                    item.setPolicyQueueNumber(tasks);
                    // Error text on an EXECUTABLE group marks the policy ERROR even if an earlier
                    // row set READY; RUNNING and COMPLETED rows never set ERROR.
                    if (errorText != null)
                    {
                        item.setPolicyStatus(PROTECTION_POLICY_STATUS_ERROR);
                    }
                    else if (errorText == null && item.getPolicyStatus() == null)
                    {
                        item.setPolicyStatus(PROTECTION_POLICY_STATUS_READY);
                    }
                    // Template names of all groups are joined with ";" in result order, giving
                    // "A;B" in the example above. The query has no ORDER BY, so that order is not
                    // fixed.
                    if (item.getJobName() != null)
                    {
                        final StringBuffer jobBuffer = new StringBuffer(item.getJobName());
                        jobBuffer.append(";");
                        jobBuffer.append(jobName);
                        item.setJobName(jobBuffer.toString());
                    }
                    else
                    {
                        item.setJobName(jobName);
                    }
                }
                else if (state.equals("RUNNING"))
                {
                    // Check for the protection policy status
                    Integer tasks = resultSet.getInt(STATE_COUNT);
                    // Same summing as the queue number, into the running count.
                    if (item.getPolicyRunningNumber() != null)
                    {
                        tasks += item.getPolicyRunningNumber();
                    }
                    item.setPolicyRunningNumber(tasks);
                    // Running groups can only move a still-unset status to READY.
                    if (errorText == null && item.getPolicyStatus() == null)
                    {
                        item.setPolicyStatus(PROTECTION_POLICY_STATUS_READY);
                    }
                    
                    if (item.getRunningJobName() != null)
                    {
                        final StringBuffer jobBuffer = new StringBuffer(item.getRunningJobName());
                        jobBuffer.append(";");
                        jobBuffer.append(jobName);
                        item.setRunningJobName(jobBuffer.toString());
                    }
                    else
                    {
                        item.setRunningJobName(jobName);
                    }
                }
                else if (state.equals("COMPLETED"))
                {
                    // Counts COMPLETED tasks from the second branch, which covers only completions
                    // in the last day.
                    Integer tasks = 
                            resultSet.getInt(STATE_COUNT);
                    
                    if (item.getCompletedNumberLast24Hour() != null)
                    {
                        tasks += item.getCompletedNumberLast24Hour();
                    }
                    item.setCompletedNumberLast24Hour(tasks);
                    if (errorText == null && item.getPolicyStatus() == null)
                    {
                        item.setPolicyStatus(PROTECTION_POLICY_STATUS_READY);
                    }
                    
                    if (item.getCompletedJobName() != null)
                    {
                        final StringBuffer jobBuffer = new StringBuffer(item.getCompletedJobName());
                        jobBuffer.append(";");
                        jobBuffer.append(jobName);
                        item.setCompletedJobName(jobBuffer.toString());
                    }
                    else
                    {
                        item.setCompletedJobName(jobName);
                    }
                }
                // The item is already the map's value for this key, so this put leaves the map
                // unchanged.
                ppMap.put(protectionPolicy, item);
            }
        }
        catch (final SQLException e)
        {
            // The logged text includes the formatted SQL, with its placeholders rather than the
            // bound values.
            mLogger.severe(
                    "Fetch replication data per protection policy failed (" + sql + "): "
                            + e.getMessage(),
                    new Object[0]);
            throw new DAOException(e);
        }
        finally
        {
            // Runs whether the query succeeded or failed; prepStat and resultSet are still null if
            // preparation failed.
            m_perfLogger.logTimerValue();
            
            // Close the resources
            JDBCUtil.close(prepStat, resultSet);
        }
        // Built from HashMap values, so the order of the returned rows is unspecified. The list
        // holds every seeded policy plus any extra policy returned by the query.
        return new ArrayList<>(ppMap.values());
    }
    
}
