package oracle.sysman.db.dg.util;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.db.dg.ConfigBean;
import oracle.sysman.db.dg.SwitchoverJobsDataSource;
import oracle.sysman.db.dg.rsc.DGMsg;
import oracle.sysman.db.util.dbclone.DBCloneUtil;
import oracle.sysman.emInternalSDK.core.job.ui.JobUtil;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.job.model.CredentialData;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.DBTarget;
import oracle.sysman.emo.util.DBVerify;

import org.apache.log4j.Category;

/**
 * Static helpers for Data Guard switchover pages: moving selected jobs between primary and standby
 * targets, building the job table, and checking rolling upgrade and credential conditions.
 */
public class StandbyUtil
{
    /**
     * Shared log category for the Data Guard helpers.
     */
    public static final Category logger = Category.getInstance("em.dataguard");

    /*******************************************************************************/
    // The target, standbyTarget and primaryTarget will be used to remove the old targets
    // and replace with the new targets.
    public static void doJobSwap(Target primaryTarget, Target standbyTarget, SwitchoverJobsDataSource primaryJobsTable,
                                 SwitchoverJobsDataSource standbyJobsTable, OracleConnection repSession)
            throws SQLException
    {
        // 0 => standby, 1 => primary
        Target[] targets_stby = new Target[1];
        // Index 0 of targets holds the standby and index 1 the primary, while jobTables below
        // holds the primary table at 0 and the standby at 1. So a job picked from the primary
        // table is moved to the standby target, and the reverse. Changing either array's order
        // flips the direction of the swap.
        targets_stby[0] = standbyTarget;
        Target[] targets_prmy = new Target[1];
        targets_prmy[0] = primaryTarget;
        Object[] targets = new Object[2];

        targets[0] = targets_stby;
        targets[1] = targets_prmy;
        // We need to check the jobs tables only from the activated DB perspective. i.e. either
        // a) primary as activated
        // b) Standby as activated
        SwitchoverJobsDataSource[] jobTables = new SwitchoverJobsDataSource[2];
        jobTables[0] = primaryJobsTable;
        jobTables[1] = standbyJobsTable;
        String owner = null;
        String jobName = null;
        for (int i = 0; i < jobTables.length; i++)
        {
            if (jobTables[i] != null)
            {
                List selectedJobIndexList = jobTables[i].getTotalSelection();
                for (int index = 0; index < selectedJobIndexList.size(); index++)
                {
                    Map jobIndexSelectionMap = (HashMap)selectedJobIndexList.get(index);
                    // Every selection map needs a "selected" Boolean, or this cast and call throw.
                    // getJobTable always puts one.
                    if (((Boolean)jobIndexSelectionMap.get("selected")).equals(Boolean.TRUE))
                    {
                        // Row index in the data source must line up with the selection list index.
                        // Column 0 is read as the job name and column 2 as the owner.
                        jobName = (String)jobTables[i].getDataAt(index, 0);
                        owner = (String)jobTables[i].getDataAt(index, 2);
                        // Query failures inside the lookup are swallowed and show up as an empty
                        // or partial list.
                        List jobOrigTargetList = getJobTargetsList(jobName, owner, repSession);
                        Target[] finalTargets = null;
                        // A job with no targets, or whose target lookup failed (empty list), goes
                        // through the else branch. It ends up targeted only at the new side.
                        if (jobOrigTargetList.size() == 1)
                        {
                            // ONLY one so set this to primary or standby target.
                            finalTargets = (Target[])targets[i];
                        }
                        else
                        {
                            List finalTargetList = new ArrayList();
                            Target[] swapTarget = null;
                            // The target to drop is the one opposite the current side. For jobs
                            // from the primary table (i == 0) the primary entry is removed and the
                            // standby entry is added.
                            if (i == 0)
                                swapTarget = (Target[])targets[1];
                            else
                                swapTarget = (Target[])targets[0];
                            // Go thru jobOrigTargetList and replace the member from
                            // swapTarget with the target of the current side
                            for (int j = 0; j < jobOrigTargetList.size(); j++)
                            {
                                Target temp = (Target)jobOrigTargetList.get(j);
                                // Keeps every target that differs from the old side in name or
                                // type. Every entry matching both is dropped, including
                                // duplicates.
                                if (!temp.getName().equals(swapTarget[0].getName()) ||
                                        !temp.getType().equals(swapTarget[0].getType()))
                                    finalTargetList.add((Target)jobOrigTargetList.get(j));
                            }
                            // The current side's target is always appended last, after the kept
                            // targets.
                            finalTargetList.add(((Target[])targets[i])[0]);
                            finalTargets = new Target[finalTargetList.size()];
                            int p = 0;
                            while (p < finalTargetList.size())
                            {
                                finalTargets[p] = (Target)finalTargetList.get(p++);
                            }
                        }
                        Job newJob = Job.createForExisting(jobName, owner);
                        newJob.addTargets(finalTargets);

                        // Also add job credentials
                        try
                        {
                            // If the credentials cannot be read, the failure is only logged. The
                            // job is still edited with its new targets but without credentials
                            // added.
                            newJob.addJobCredentials(JobManager.instance().getJobCredentials(repSession, jobName, owner,
                                    false));
                        }
                        catch (CredentialException e)
                        {
                            if (logger.isDebugEnabled())
                            {
                                logger.debug("StandbyUtil: doJobSwap: CredentialException: " + e.getMessage());
                            }
                        } // End add job credentials

                        // Now edit the job!
                        JobManager.instance().editJob(repSession, newJob);
                    }
                }
            }
        }
    }

    /*******************************************************************************
     * Query the JOB_TARGETS view for the job name and owner given. The result set will
     * give all targets for the job
     *
     * @return List:     A list of Target objects. The List will be empty for any queries
     *                   not returning any rows or failing.
     */
    private static List getJobTargetsList(String jobName, String jobOwner, OracleConnection repSession)
    {
        OraclePreparedStatement stmt = null;
        ResultSet rs = null;
        List targetList = new ArrayList();
        String query = "SELECT TARGET.TARGET_NAME, TARGET.TARGET_TYPE " +
                "FROM MGMT$JOB_TARGETS JT, " +
                " MGMT_TARGETS TARGET, MGMT$JOBS JOB " +
                "WHERE  JT.JOB_ID = JOB.JOB_ID " +
                "AND JT.TARGET_GUID = TARGET.TARGET_GUID " +
                "AND JOB.JOB_NAME = ? AND JOB.JOB_OWNER = ?";

        try
        {
            stmt = (OraclePreparedStatement)repSession.prepareStatement(query);
            stmt.setString(1, jobName);
            stmt.setString(2, jobOwner);
            rs = stmt.executeQuery();
            while (rs.next())
            {
                // One Target is added per row, so duplicate rows give duplicate entries.
                targetList.add(new Target(rs.getString(1), rs.getString(2)));
            }
        }
        catch (SQLException e)
        {
            logger.error("SQLException", e);
        }
        catch (Exception ex)
        {
            logger.error("error in StandbyUtil:getJobTargetsList()", ex);
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }

        // Never null; empty when the job has no targets or the query failed.
        return targetList;
    }


    /*******************************************************************************/
    public static SwitchoverJobsDataSource getJobTable(ResourceBundle rb, HttpServletRequest request, String targetName,
                                                       String targetType, String oppDBTargetName,
                                                       String oppDBTargetType, OracleConnection repConn, Locale locale)
    {
        OraclePreparedStatement stmt = null;
        ResultSet rs = null;
        Vector jobNames = new Vector();
        Vector jobOwners = new Vector();
        Vector jobSchedules = new Vector();
        Vector jobTypes = new Vector();
        List selection = new ArrayList();

        String jobName = null;
        String jobOwner = null;
        StringBuilder getRunQuery =
                new StringBuilder("SELECT JOB.JOB_NAME, JOB.JOB_OWNER, EXEC.SCHEDULED_TIME, " +
                        "EXEC.TIMEZONE_REGION, JOB.JOB_TYPE " +
                        "FROM MGMT$JOBS JOB, " +
                        "MGMT$JOB_EXECUTION_HISTORY EXEC, " +
                        "MGMT$JOB_TARGETS JOB_TARGET, " +
                        "MGMT_TARGETS TARGET " +
                        "WHERE " +
                        "JOB.JOB_ID=EXEC.JOB_ID " +
                        "AND JOB_TARGET.JOB_ID = JOB.JOB_ID " +
                        "AND JOB_TARGET.TARGET_GUID = TARGET.TARGET_GUID " +
                        "AND EXEC.TARGET_GUID = TARGET.TARGET_GUID " +
                        "AND JOB.JOB_TYPE IN (");

        try
        {
            // We are now providing an option to either find only jobs implemented by the
            // DG UI job style only, or all other jobs that are not implemented by the DG UI job
            //  style.  We get the list of jobs implemented by the DG UI job style by calling the
            // method getJobTypeNames with the caller_namespace name set to "HighAvailability"
            // and caller_id name set to "DataGuardRole".
            List jobTypesList = JobManager.instance()
                    .getJobTypeNames(repConn, "HighAvailability", "DataGuardRole", "both");
            // With no job types, no query runs and an empty table is returned.
            if (jobTypesList != null && jobTypesList.size() > 0)
            {
                // Job type names are written into the IN list as quoted literals; only the later
                // values are bound. For types A and B this yields IN ('A','B').
                getRunQuery.append("'");
                int i = 0;
                while (i < jobTypesList.size() - 1)
                {
                    getRunQuery.append((String)jobTypesList.get(i++)).append("','");
                }
                getRunQuery.append((String)jobTypesList.get(jobTypesList.size() - 1))
                        .append("') AND EXEC.STATUS_INTERNAL = ? AND " +
                                "TARGET.TARGET_NAME = ? AND " +
                                "TARGET.TARGET_TYPE = ?");
                // The clause's second bind gets oppDBTargetType itself. When that is exactly
                // "oracle_database", the OR reduces to excluding rac_database jobs. A differing
                // case such as "ORACLE_DATABASE" passes this test but makes the OR true, so no
                // jobs are excluded. A null oppDBTargetType throws here; the exception is logged
                // and an empty table is returned.
                if (oppDBTargetType.equalsIgnoreCase("oracle_database") == true)
                {
                    // Then disregard jobs that run on same target DB which is running on cluster -> Target DB could be
                    // oracle_database, asm, cluster, rac_database etc.. Here we are already stopping the execution
                    // of job if the target is oracle_database and job is currently on rac target.
                    // In case of cluster target, it is not necessary that DB is running on the cluster.
                    // We can not include on JOB target type since the primary key for JOBs is JOBID, and one job can have
                    // multiple targets.
                    getRunQuery.append(" AND ((JOB.TARGET_TYPE != 'rac_database') OR  ('oracle_database' != ?))");
                }
                stmt = (OraclePreparedStatement)repConn.prepareStatement(getRunQuery.toString());
                // Bind order must match the placeholders: status, target name, target type, then
                // the optional fourth added below.
                stmt.setInt(1, 1);
                stmt.setString(2, targetName);
                stmt.setString(3, targetType);
                if (oppDBTargetType.equalsIgnoreCase("oracle_database") == true)
                {
                    stmt.setString(4, oppDBTargetType);
                }
                rs = stmt.executeQuery();
                // The join includes execution history, so one job adds one entry per matching
                // execution row. The same job name can therefore appear more than once.
                while (rs.next())
                {
                    int schIndex = rs.findColumn("scheduled_time");
                    int timezoneIndex = rs.findColumn("timezone_region");
                    int timezone_info = 0;

                    String scheduled_start = null;

                    if (timezone_info == 2)
                        scheduled_start = JobUtil.getFormattedReposDate(rs, schIndex, -1, request, locale);
                    else
                        scheduled_start =
                                JobUtil.getFormattedReposDate(rs, schIndex, timezoneIndex, request, locale);

                    jobName = rs.getString(1);
                    jobOwner = rs.getString(2);
                    jobNames.add(jobName);
                    jobOwners.add(jobOwner);
                    jobSchedules.add(scheduled_start);
                    jobTypes.add(rs.getString(5));
                    // Selection maps are added in the same order as the job vectors, so position i
                    // in each describes the same row. Rows that fail the credential check are
                    // shown unselected and disabled.
                    Map itemSelectionMap = new HashMap(2);
                    // We always submit jobs with global cred set. But in case of Standby for Multiple DG config we have scenario
                    // where target B might be managed by other EM and we have following scenarios
                    //     PRMY               STBY1             STBY2         . . .
                    //  Managed by EM   Not managed by EM     Managed by EM
                    // if we just submit job with global cred then job will fail becazue on STBY1 we can not preferred cred.
                    // if we submit job with set i.e. PRMY and STBY2 then while doing switchover PRMY may be removed from config and
                    // STBY2 is new PRMY and STBY1 is not managed by EM so we can not do switchover.
                    // so to recover this problem, we are disabling check box for jobs not submitted with only global credential from switch over page.
                    if (!isJobSubmittedWithGlobalCreds(repConn, jobName, jobOwner, targetName, targetType,
                            oppDBTargetName, oppDBTargetType))
                    {
                        itemSelectionMap.put("selected", Boolean.FALSE);
                        itemSelectionMap.put("disabled", Boolean.TRUE);
                    }
                    else
                    {
                        itemSelectionMap.put("selected", Boolean.TRUE);
                        itemSelectionMap.put("disabled", Boolean.FALSE);
                    }
                    selection.add(itemSelectionMap);
                }
            }
        }
        catch (SQLException e)
        {
            logger.error("SQLException", e);
        }
        catch (Exception ex)
        {
            logger.error("error in StandbyUtil:getJobTable()", ex);
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
        // Always returns a data source, empty when the query failed or found nothing.
        return new SwitchoverJobsDataSource(rb, jobNames, jobSchedules, jobOwners, jobTypes, selection);
    }

    /**
     * This function checks whether job is submitted with global credential for role based credential set(i.e. SYSDBA on PrimaryDB and NORMAL on StandbyDB)
     *
     * @param repConn
     * @param jobName
     * @param jobOwner
     * @param targetName
     * @param targetType
     * @param oppDBTargetName
     * @param oppDBTargetType
     * @return : true if job is submitted with only global credentials
     */
    public static boolean isJobSubmittedWithGlobalCreds(OracleConnection repConn, String jobName, String jobOwner,
                                                        String targetName, String targetType, String oppDBTargetName,
                                                        String oppDBTargetType)
    {
        try
        {
            CredentialData jobCredData = JobManager.instance().getJobCredentials(repConn, jobName, jobOwner, false);
            Set<oracle.sysman.emSDK.job.model.Target> targetList = jobCredData.getTargets();
            Collection<EMCredentialReference> c;
            for (oracle.sysman.emSDK.job.model.Target t : targetList)
            {
                // Find out the current target whose name and type is same as Activated target name and taget type
                if (null == t || StandbyUtil.checkEmpty(t.getName()) || !t.getName().equals(targetName) ||
                        StandbyUtil.checkEmpty(t.getType()) || !t.getType().equals(targetType))
                    continue;
                c = jobCredData.getTargetCredentials(t).values();
                EMCredentialReference.CredReferenceType credRefType = null;
                EMCredentialReferenceForCredName emCredRefForName = null;
                EMCredentialReferenceForCredSet emCredRefForSet = null;

                for (EMCredentialReference emCredRef : c)
                {
                    credRefType = emCredRef.getCredReferenceType();
                    // A named credential passes only with global scope. A credential set passes
                    // only if it holds an entry for the opposite database. Other reference types
                    // are not checked.
                    if (credRefType.equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME))
                    {
                        emCredRefForName = (EMCredentialReferenceForCredName)emCredRef;
                        if (!emCredRefForName.getCredentialInfo().getCredScope()
                                .equals(EMCredentialInfo.CredScope.CRED_SCOPE_GLOBAL))
                            return false;
                    }
                    else if (credRefType.equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET))
                    {
                        emCredRefForSet = (EMCredentialReferenceForCredSet)emCredRef;

                        // Only for JOB_TYPES, Which runs virtual sqlplus, we need to check whether both this
                        // credentials are present, as we don't got with only preffered one
                        if (null == emCredRefForSet.getCredential(oppDBTargetName, oppDBTargetType))
                            return false;
                    }
                }
            }
        }
        catch (Exception e)
        {
            if (logger.isDebugEnabled())
                logger.debug("StandbyUtil.isJobSubmittedWithGlobalCreds: " + "Exception in checking whether the job " +
                        "(JobName:JobOwner) : " + jobName + ":" + jobOwner + " is submitted using global creds: " +
                        (null == e ? "NULL" : e.getMessage()));
            // Any failure while reading credentials counts as not global, which leaves the job's
            // row disabled in getJobTable.
            return false;
        }
        return true;
    }

    // Finds and removes the common jobs through primary and standby job tables. Internally it
    // calls removeJob() on both the job tables passed as an argument.
    public static void findAndRemoveCommonJobs(SwitchoverJobsDataSource prmyJobsTable,
                                               SwitchoverJobsDataSource stbyJobsTable)
    {
        Vector jobsScheduledOnPrmy = prmyJobsTable.getJobNames();
        Vector jobsScheduledOnStby = stbyJobsTable.getJobNames();
        List jobsToBeRemoved = new ArrayList();

        for (int i = 0; i < jobsScheduledOnPrmy.size(); i++)
        {
            String tempJobName = (String)jobsScheduledOnPrmy.get(i);
            for (int j = 0; j < jobsScheduledOnStby.size(); j++)
            {
                // Matching is by job name only, not owner. A name repeated in either table is
                // queued more than once, so removeJob is called for it repeatedly.
                if (((String)jobsScheduledOnStby.get(j)).equals(tempJobName))
                {
                    jobsToBeRemoved.add(tempJobName);
                }
            }
        }
        for (int i = 0; i < jobsToBeRemoved.size(); i++)
        {
            // Each common job is removed from both tables, so it is offered on neither side.
            prmyJobsTable.removeJob((String)jobsToBeRemoved.get(i));
            stbyJobsTable.removeJob((String)jobsToBeRemoved.get(i));
        }
    }


    /*******************************************************************************/
    public static int getDestID(EMConnection conn, String dbUniqueName, boolean isDestExactMatch)
            throws SQLException
    {
        if (null == conn)
        {
            return 0;
        }
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        int destID = 0;
        // Without an exact match, select the first valid archive dest which does an active
        // scheduled archival.
        String query = isDestExactMatch
                ? "select dest_id from V$ARCHIVE_DEST"
                + " where target in ('STANDBY','REMOTE')"
                + " and lower(db_unique_name) = lower(?)"
                : "select min(dest_id) from v$archive_dest"
                + " where target in ('STANDBY','REMOTE')"
                + " and status = ? AND schedule=?";
        try
        {
            pstmt = conn.prepareStatement(query);
            // Parameter 1 is the unique name in exact mode and the status value otherwise. Only
            // the non-exact query has a second placeholder.
            pstmt.setString(1, (isDestExactMatch ? dbUniqueName : "VALID"));
            if (!isDestExactMatch)
            {
                pstmt.setString(2, "ACTIVE");
            }
            rs = pstmt.executeQuery();
            // Returns 0 when conn is null or no row matches. In non-exact mode min() always
            // returns one row, and a NULL result also reads as 0. In exact mode, only the first
            // matching row is used.
            if (rs.next())
            {
                destID = rs.getInt(1);
            }
        }
        finally
        {
            JDBCUtil.close(pstmt, rs);
        }
        return destID;
    }

    /*******************************************************************************/
    public static boolean isRollingUpgradeRunning(String targetName, String targetType, EMConnection conn)
            throws SQLException, VxxStandbyException
    {
        Statement stmt = null;
        ResultSet set = null;
        int result = 0;

        if (targetName == null || targetType == null || conn == null)
            throw new VxxStandbyException(ResourceBundle.getBundle(DGMsg.class.getName(),
                    Locale.getDefault()).getString("INTERNAL_ERROR"));
        try
        {
            // A ROLLING_UPGRADE_1 restore point marks a rolling upgrade in progress
            stmt = conn.createStatement();
            // The count is taken on whatever database conn points to. targetName and targetType
            // are only checked for null.
            set = stmt.executeQuery("SELECT COUNT(1) AS RES_COUNT FROM V$RESTORE_POINT " +
                    "WHERE NAME='ROLLING_UPGRADE_1'");
            if (set.next()) result = set.getInt("RES_COUNT");
        }
        finally
        {
            JDBCUtil.close(stmt, set);
        }
        return result != 0;
    }
    /*******************************************************************************/
    /**
     * return true if roling upgrade is running at any of primary/statndby
     * combination which can make DG->switchover corrupt.
     *
     * @param bean
     * @param pageInfo
     * @param conn
     * @return true if a rolling upgrade is running on any database of the configuration
     */
    public static boolean isRollingUpgradeRunning(ConfigBean bean, PageInfo pageInfo, EMConnection conn)
    {
        DBInfo info = null;

        try
        {
            // Stops at the first database reporting a rolling upgrade and replaces any "errors"
            // attribute already on the request. Databases with no target info or with isDBLRA()
            // true are skipped.
            for (final Object o : bean.getDBs())
            {
                info = (DBInfo)o;
                // This condition is required, as we will be calling this method with null paramter some time

                if (info.getDBTargetInfo(pageInfo) != null)
                {
                    if ((info.isDBLRA() == false) &&
                            (isRollingUpgradeRunning(info.getName(), info.getTargetType(), conn) == true))
                    {

                        Hashtable errors = new Hashtable();
                        errors.put("mainText",
                                ResourceBundle.getBundle(DGMsg.class.getName(), Locale.getDefault())
                                        .getString("ROLLING_UPGRADE_STATUS"));
                        pageInfo.getServletRequest().setAttribute("errors", errors);
                        return true;
                    }
                }
            }
        }
        catch (Exception sqlexception)
        {
            // Any failure is logged and reported as no rolling upgrade.
            logger.error("Exception while determining rolling upgrade status.", sqlexception);
        }
        return false;
    }

    /*******************************************************************************/

    // Method to check if the specified feature can be supported with external credentials or not.
    // Usually called when credentials type is external
    public static boolean isFeatureNotSupportedWithExtAuthCreds(final HttpServletRequest request,
                                                                EMConnection dbConn)
    {
        ResourceBundle m_DGBundle = null;

        try
        {
            m_DGBundle = ResourceBundle.getBundle(DGMsg.class.getName(), Locale.getDefault());
            EMConnection sess = dbConn;

            String auth = "";

            // A null connection leaves auth empty, so the method returns false.
            if (sess != null)
            {
                auth = sess.getAuthenticationAdaptorName();
            }

            if (logger.isDebugEnabled())
                logger.debug("StandbyUtil.isFeatureNotSupportedWithExtAuthCreds," +
                        " Authentication adaptor = " + auth);

            // Any non-empty adaptor name is treated as external authentication. A null name
            // throws, which the catch turns into false.
            if (auth.equalsIgnoreCase(""))
                return false;
            else
            {
                // Add a page level error saying , the switchover feature is not supported with External ext auth creds
                Hashtable errors = (Hashtable)request.getAttribute("errors");

                // Unlike the rolling upgrade check, this merges into an existing "errors" map
                // instead of replacing it.
                if (errors == null)
                    errors = new Hashtable();

                errors.put("titleText", m_DGBundle.getString("ERROR"));
                errors.put("mainText", m_DGBundle.getString("UNSUPPORTED_EXTERNAL_AUTH_ERROR"));
                request.setAttribute("errors", errors);
                return true;
            }
        }
        catch (Exception ex)
        {
            logger.error("StandbyUtil.isFeatureNotSupportedWithExtAuthCreds, error while" +
                    " getting  Authentication adaptor", ex);
            return false;
        }
    }

    /*******************************************************************************/

    // Helper method to get the credential reference based on the 'key' passed
    public static EMCredentialReference getCredentialReference(CommandManager manager, String targetName,
                                                               String targetType, String credKey)
    {
        EMCredentialReference credRef = null;

        // If all input args are valid, then invoke commandmanager method to get the credential reference
        if (manager != null && targetName != null && targetType != null && credKey != null)
        {
            try
            {
                Target target = new Target(targetName, targetType);

                credRef = manager.getCredentialReference(credKey, target);
            }
            catch (SQLException sqlexp)
            {
                logger.error("StandbyUtil.getCredentialReference: SQLException: " + sqlexp);
                return null;
            }
            catch (CredentialException credexp)
            {
                logger.error("StandbyUtil.getCredentialReference: CredentialException: " + credexp);
                return null;
            }
        }

        return credRef;
    }


    /***
     *  This static method is used to prepare the ConfigBean for Population which is required by
     *  Credentials Wizard during Data Guard Configuration.
     *  @param targetName - Name of the Target
     *  @param targetType - Type of the Target
     *  @param dbCredRef  - Database Target Credential Reference
     *  @param dbHostCredRef - DB Host Credential Reference
     *  @param context - Servlet Context
     *  @param emReposConnection - Oracle Connection to EM DB
     *  @return the prepared ConfigBean
     *  @throws VxxStandbyException
     *  @throws SQLException
     *  @throws EMCredentialException
     */
    public static ConfigBean prepareConfigBean(final String targetName, final String targetType,
                                               EMCredentialReference dbCredRef, EMCredentialReference dbHostCredRef,
                                               final ServletContext context, OracleConnection emReposConnection)
            throws VxxStandbyException, SQLException, EMCredentialException

    {
        // Uses the client locale for the message bundle. The bean's locale is then taken from that
        // bundle.
        ResourceBundle bundle = ResourceBundle.getBundle(DGMsg.class.getName(), NLSUtil.getClientLocale());

        return prepareConfigBean(targetName, targetType, dbCredRef, dbHostCredRef, context, emReposConnection, bundle);
    }

    /***
     *  This static method is used to prepare the ConfigBean for Population which is required by
     *  Credentials Wizard during Data Guard Configuration.
     *  @param targetName - Name of the Target
     *  @param targetType - Type of the Target
     *  @param dbCredRef  - Database Target Credential Reference
     *  @param dbHostCredRef - DB Host Credential Reference
     *  @param context - Servlet Context
     *  @param emReposConnection - Oracle Connection to EM DB
     *  @param bundle - Resouce Bundle
     *  @return the prepared ConfigBean
     *  @throws VxxStandbyException
     *  @throws SQLException
     *  @throws EMCredentialException
     */
    public static ConfigBean prepareConfigBean(final String targetName, final String targetType,
                                               EMCredentialReference dbCredRef, EMCredentialReference dbHostCredRef,
                                               final ServletContext context, OracleConnection emReposConnection,
                                               ResourceBundle bundle)
            throws VxxStandbyException, SQLException, EMCredentialException

    {
        ConfigBean configBean = null;
        Connection targetConnection = null;

        // A target connection is opened only when name, type and credential reference are all
        // present. Otherwise the bean is built without a target EM connection.
        if (targetName != null && targetType != null && dbCredRef != null)
        {
            DBTarget dbTarget = new DBTarget(targetName, targetType);
            dbTarget.setCredRef(dbCredRef);

            targetConnection = dbTarget.getConnection();
        }

        final String omsPerlPath = DBVerify.getOMSPerlPath(context, null);

        configBean = new ConfigBean();
        configBean.setDGBundle(bundle);
        configBean.setDBStatePerlPath(omsPerlPath);
        configBean.setServletContext(context);
        configBean.setTargetName(targetName);
        configBean.setTargetType(targetType);
        configBean.setLocale(bundle.getLocale());

        if (targetConnection != null)
        {
            // The connection from DBTarget is cast to EMConnection. Any other implementation fails
            // here with ClassCastException.
            configBean.setEMConnection((EMConnection)targetConnection);
            configBean.getConnMgr().addConnection(targetName, targetType, (EMConnection)targetConnection);
        }

        // Runs after the target connection is registered, so initialization can use it.
        configBean.initializeConfig();

        ConfigInfo configInfo = configBean.getConfig();

        // Populate the Database Crdentials 
        Object[] dbCreds = new Object[3];
        dbCreds[0] = DBCloneUtil.getDBUserName(dbCredRef);
        dbCreds[1] = DBCloneUtil.getDBPassword(dbCredRef);
        dbCreds[2] = DBCloneUtil.getDBRole(dbCredRef);

        configBean.getDBCredMgr().addCredentials(targetName, dbCreds);

        // Normal repository connection for Cluter Host Credentials
        configBean.setNormalRepConn(emReposConnection);

        // Populate the Host Crdentials 
        Object[] hostCreds = new Object[1];
        hostCreds[0] = dbHostCredRef;

        // Populate the Cluster Host Credentials and database credential.
        DBInfo dbinfo = getTargetDBInfo(configBean, targetName);

        if (configInfo != null && dbinfo != null)
        {
            // For rac_database the key uses the primary's cluster name, otherwise its host name.
            // Host "h1" gives "h1_CLUSTER_HOME_CREDS".
            final String cacheKey =
                    (targetType.equals("rac_database") ? configInfo.getPrimary().getClusterName() :
                    configInfo.getPrimary().getHostName()) + "_" + "CLUSTER_HOME_CREDS";

            configBean.getHostCredMgr().addCredentials(cacheKey, hostCreds);

            // Populate the Host Crdentials-Target Host Name
            OracleConnection repsess = configBean.getNormalRepConn();
            String targethostname = dbinfo.getDBTargetInfo(repsess).hostName;
            logger.debug("Host name for the target : " + targetName + " is " + targethostname);
            // The same host credentials are also stored under the target's own host name.
            configBean.getHostCredMgr().addCredentials(targethostname, hostCreds);
        }

        // populate the database unique names.
        populateDbUniqueNames(emReposConnection, configInfo);

        List<DBInfo> dbsInConfig = configInfo.getDBList();
        for (final DBInfo dbInfo : dbsInConfig)
        {
            // The returned value is discarded; only the call's effect on each DBInfo matters here.
            dbInfo.getDBTargetInfo(emReposConnection);
        }

        return configBean;

    }//prepareConfigBean()

}
