/*
 * Reads and updates CCS deployment records in em_ccs_deployments, and queries the related
 * repository tables for targets, snapshots, jobs, schedules and templates. Every member is static,
 * and most methods build an array of bind type codes and a list of value rows, then hand them to
 * TrackUtilities.executePreparedStatement or executeCallableStatement. A null row list from the
 * query helper is always read as "no rows". State changes that involve more than one row go
 * through EM_ECM_CCS_DEPL_PKG procedures. The methods that take a commit flag either commit and
 * roll back on failure themselves, or leave the transaction to the caller, and each public
 * overload of such a method passes true.
 */
package oracle.sysman.eml.ecm.ccs.deployment;

import java.io.IOException;
import java.io.StringReader;
import java.sql.Array;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.jbo.domain.Raw;
import oracle.jdbc.OracleConnection;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.RAW;
import oracle.sysman.emSDK.emd.dtd.Schedule;
import oracle.sysman.emSDK.emd.dtd.ScheduleHandler;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.ecm.ccs.CCSUtil;
import oracle.sysman.eml.ecm.ccs.deployment.CCSDeploymentLO.DeploymentStatus;
import oracle.sysman.eml.ecm.track.RepositoryOperationException;
import oracle.sysman.eml.ecm.track.TrackUtilities;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Data access for CCS deployment records.
 * Parameter and column types are given as TrackUtilities type codes.
 */
public final class CCSDeploymentsDAO
{
    
    /**
     * Class-wide logger for the SQL text, bind values, row counts and failure messages written by
     * the methods below.
     */
    private static Logger s_logger = 
        Logger.getLogger(CCSDeploymentsDAO.class);
    
    /**
     * Value of MONITORED_BY for target types monitored by multiple agents.
     */
    private final static int
        MULTI_AGENT_MONITORING_MODE = 2;
        
    /**
     * All members are static, so no instance is ever created.
     */
    private CCSDeploymentsDAO() 
    { 
    }

    /**
     * Get the CCS deployment information
     * 
     * @param connection
     * @param deploymentIdentifier
     * @return
     * @throws SQLException
     * @throws RepositoryOperationException
     */
    public static CCSDeploymentLO getCCSDeployment(
        OracleConnection connection,
        Object[] deploymentIdentifier
    ) throws SQLException, RepositoryOperationException
    {
        // Stays null when no row matches, so callers get null rather than an exception for an
        // unknown deployment.
        CCSDeploymentLO targetDeployment =
            null;
        
        // Passing false selects the full twelve-column query keyed by target type, snapshot type
        // and target guid. deploymentIdentifier must hold those three values in that order to
        // match the bind types {1, 1, 5}.
        List<CCSDeploymentLO> targets =
            getCCSDeployments(
                connection,
                deploymentIdentifier,
                false);
        
        // An empty list is the no-match case here, because getDeployments returns an empty list
        // rather than null.
        if(!targets.isEmpty())
        {
            // Only the first row is kept, and any further matches are dropped.
            targetDeployment =
                targets.get(0);
        }
        
        return targetDeployment;
    }
    
    
    /**
     * Get one sample target name for the given deployment identifier.
     * @param connection
     * @param deploymentIdentifier
     * @return
     * @throws SQLException
     * @throws RepositoryOperationException
     */
    public static String getSampleTargetName(
            OracleConnection connection,
            Object[] deploymentIdentifier
        ) throws SQLException, RepositoryOperationException
    {
        // Joins deployments to mgmt_targets to turn a guid into a target name, and rownum <= 1
        // caps the result at one row with no ordering.
        String sql = "SELECT t.target_name"
            + " FROM em_ccs_deployments ecd, mgmt_targets t "
            + " WHERE ecd.target_type = ? AND snapshot_type = ? "
            + " AND ecd.target_guid = t.target_guid AND rownum <= 1";

        // There are two string binds for the two placeholders, so deploymentIdentifier is expected
        // to begin with the target type and the snapshot type.
        int[] inputParamTypes = 
            new int[] { 1, 1};

        ArrayList<Object[]> inputData =
            new ArrayList<Object[]>();
        // The identifier array forms a single bind row, because the helper takes a list of rows.
        inputData.add(deploymentIdentifier);

        // A single string column is returned, the target name.
        int[] returnTypes = 
            new int[] { 1 };

        List<Object[]> rows =
            TrackUtilities
                .executePreparedStatement(
                    connection,
                    sql,
                    inputParamTypes,
                    inputData,
                    returnTypes,
                    null, false);

        String targetName = null;
        // Only a null row list is treated as no data. Otherwise the name is read from column 0 of
        // the first row.
        if (rows != null)
        {
            s_logger.log(Level.INFO,
                "Data row counts-" + rows.size());
            targetName = (String) (rows.get(0)[0]);
        } else
        {
            s_logger.log(Level.FINE,
                "No data found in deployments table.");
        }
        
        // Returns null when no deployment of this target type and snapshot type exists.
        return targetName;
    }
    

    /**
     * Get the CCS deployment information from EM_CCS_DEPLOYMENTS for the
     * given deployment identifier (target type, snapshot type and, unless
     * getSampleSingleRow is set, target guid).
     * 
     * @param connection
     * @param deploymentIdentifier
     * @param getSampleSingleRow
     * @return
     */
    private static List<CCSDeploymentLO> getCCSDeployments(OracleConnection connection,
        Object[] deploymentIdentifier,
        boolean getSampleSingleRow)
        throws SQLException, RepositoryOperationException
    {
        // Both the SQL text and its bind types depend on getSampleSingleRow, and they must stay in
        // step with the placeholders of the chosen query.
        int[] inputParamTypes = null;
        String sql = null;

        // True picks a one-column sample query with two binds. False picks the full query, which
        // needs a third bind for the guid.
        if (getSampleSingleRow)
        {
            sql = "SELECT t.target_name"
                + " FROM em_ccs_deployments ecd, mgmt_targets t "
                + " WHERE ecd.target_type = ? AND snapshot_type = ? "
                + " AND ecd.target_guid = t.target_guid AND rownum <= 1";

            inputParamTypes = new int[] { 1,
                1};

        } else
        {
            // Column order is fixed by position and read by index in getDeployments: 0 name, 1
            // target type, 2 snapshot type, 3 version, 4 guid, 5 status, 6 error message, 7 new
            // base path, 8 new connection info, 9 job id, 10 base path, 11 is_mat.
            sql = "SELECT t.target_name, ecd.target_type, snapshot_type, version, ecd.target_guid, "
                + " status, error_message, new_base_path,"
                + "new_db_connection_info, job_id, base_path, is_mat "
                + " FROM em_ccs_deployments ecd, mgmt_targets t "
                + " WHERE ecd.target_type = ? AND snapshot_type = ? AND ecd.target_guid = ? "
                + " AND ecd.target_guid = t.target_guid";

            // Type 5 binds the RAW target guid. It is the same code getDeployments uses to read
            // RAW columns back.
            inputParamTypes = new int[] { 1, 1,
                5};
        }

        ArrayList<Object[]> inputData = new ArrayList<Object[]>();
        // The caller's identifier array is the single bind row.
        inputData.add(deploymentIdentifier);

        // The row-to-object mapping is shared through getDeployments, which expects the
        // twelve-column order of the full query.
        List<CCSDeploymentLO> result = 
            getDeployments(
                connection,
                inputParamTypes,
                inputData,
                sql);
        
        return result;
    }

    /**
     * Runs the given SQL with the given binds and maps each result row, by column position, into a
     * CCSDeploymentLO. The result is an empty list when nothing matches.
     */
    private static List<CCSDeploymentLO> getDeployments(OracleConnection connection,
        int[] inputParamTypes,
        ArrayList<Object[]> inputDataList,
        String sql) throws SQLException,
        RepositoryOperationException
    {
        List<CCSDeploymentLO> targetDeployments =
            new ArrayList<CCSDeploymentLO>();
        
        // Writes the SQL and every bind type and value at INFO before the query runs.
        s_logger.log(Level.INFO, "getDeployments() :sql" + sql);
        // The logging loop is wrapped in its own try, so a failure while printing diagnostics can
        // never stop the query itself.
        try
        {
            for (int paramType : inputParamTypes)
            {
                s_logger.log(Level.INFO,
                    "getDeployments() :input params :" + paramType);
            }

            for (Object[] inputRow : inputDataList)
            {
                s_logger.log(Level.INFO,
                    "getDeployments() :input data params :" + inputRow);

                for (Object inputValue : inputRow)
                {
                    s_logger.log(Level.INFO,
                        "getDeployments() :sub input data params :"
                            + inputValue);
                }
            }

        } catch (Exception ee)
        {
            // A failure while logging is swallowed, and execution continues to the query below.
            s_logger.log(Level.INFO, "getDeployments() :error printing arrays ");
        }

        // There is one type code per selected column, in column order. For example, index 3 has
        // code 3 and is read as a Long version; indexes 4 and 9 have code 5 and are read as the
        // RAW guid and job id; index 11 has code 2 and is read as an Integer. The remaining
        // columns are strings.
        int[] returnTypes =
            new int[] { 1, 1, 1,
                3, 5, 1, 1, 1, 1,
                    5, 1, 2};
    
        List<Object[]> rows =
            TrackUtilities
                .executePreparedStatement(
                    connection,
                    sql,
                    inputParamTypes,
                    inputDataList,
                    returnTypes,
                    null, false);
    
        // A null row list skips the loop, so the method returns the empty list created above,
        // never null.
        if (rows != null)
        {
            s_logger.log(Level.INFO,
                "Data row counts-" + rows.size());
    
            for (Object[] currentRow : rows)
            {
                String targetType = (String) currentRow[1];
                String snapshotType = (String) currentRow[2];
                Long version = (Long) currentRow[3];
                // A null version becomes -99 only for the error text below. No version is set on
                // the deployment object in this loop.
                long deployedVersion = 
                    (version != null) ? version : -99L;
                RAW targetGuid = (RAW) currentRow[4];
    
                // The constructor takes the three key columns, and every other column is applied
                // through setters.
                CCSDeploymentLO targetDeployment =
                    new CCSDeploymentLO(
                        targetType, 
                        snapshotType, 
                        targetGuid);
                targetDeployment.setTargetName((String) (currentRow[0]));
    
                DeploymentStatus status = null;
                String statusStr = (String) currentRow[5];
                try
                {
                    // valueOf needs the stored text to equal a constant name exactly, including
                    // case.
                    status =
                        DeploymentStatus.valueOf(
                            statusStr);
                    targetDeployment
                        .setDeploymentStatus(
                            status);
                } catch (IllegalArgumentException ex)
                {
                    // Builds an error message that names the bad status text and the row's full
                    // key, so the offending record can be found.
                    StringBuilder sb =
                        new StringBuilder(100);
                    sb.append("Invalid value ").append(statusStr);
                    sb.append(" as Status for TargetType ").append(targetType);
                    sb.append(", SnapshotType ").append(snapshotType);
                    sb.append(", Version ").append(deployedVersion);
                    sb.append(", TargetGuid ").append(targetGuid);
                    s_logger.severe(sb.toString(), ex);
                    // The error is rethrown as an SQLException, so one bad status aborts the whole
                    // read and the caller gets no partial list.
                    throw new SQLException(
                        sb
                            .toString());
                }
     

                // The error message, new base path and new connection info columns are copied as
                // read, nulls included.
                targetDeployment.setErrorMessage(
                    (String) (currentRow[6]));
                targetDeployment
                    .setNewBasePath((String) (currentRow[7]));
                targetDeployment.setNewDbConnectionInfo(
                    (String) currentRow[8]);
                
                // The job id is read as RAW, matching return type code 5 at index 9.
                targetDeployment.setJobId(
                    (RAW)currentRow[9]);
                
                // base_path goes to the current base path, while new_base_path above holds the
                // pending one.
                targetDeployment.setCurrentBasePath((String) currentRow[10]);

                // is_mat arrives as an Integer under code 2. The update and delete methods below
                // pass getIsMultiAgentTarget() back to the package procedures.
                targetDeployment.setIsMultiAgentTarget(
                        (Integer) currentRow[11]);
                
                targetDeployments.add(
                    targetDeployment);
            }
        }
    
        else
        {
            s_logger.log(Level.INFO,
                    "No target deployment records found.");
        }
        
        // Holds one object per matching row, in the order the rows were returned.
        return targetDeployments;
    }


    /**
     * Returns the guids of all deployments for one target type and snapshot type as hex strings.
     * The list is empty, not null, when there are none.
     */
    public static List<String> getDeploymentTargetGuids(
        OracleConnection connection, String targetType, String snapshotType)
        throws SQLException, RepositoryOperationException
    {
        ArrayList<String> targetGuids =
            new ArrayList<String>();

        // rawtohex turns the RAW guid into text inside SQL, so the column comes back as a string
        // (code 1) instead of a RAW.
        String sql = "SELECT rawtohex(target_guid)" +
                " FROM em_ccs_deployments" +
                " WHERE target_type = ? AND snapshot_type = ?";                

        int[] inputParamTypes =
            new int[] { 1, 1 };

        ArrayList<Object[]> inputData =
            new ArrayList<Object[]>();

        // A String array typed as Object[] carries the two string binds in placeholder order.
        Object[] inputDataRow =
            new String[2];
        inputDataRow[0] = targetType;
        inputDataRow[1] = snapshotType;        
        
        inputData.add(inputDataRow);
        
        int[] returnTypes =
            new int[] { 1 };

        List<Object[]> rows =
            TrackUtilities
                .executePreparedStatement(
                    connection,
                    sql,
                    inputParamTypes,
                    inputData,
                    returnTypes,
                    null, false);

        // With no rows the method returns the empty list created above.
        if (rows != null)
        {
            s_logger.log(Level.INFO,
                "Data row counts-" + rows.size());

            for (Object[] currentRow : rows)
            {
                targetGuids.add((String) currentRow[0]);
            }
        }

        return targetGuids;
    }

    /**
     * Update the deployment status and error message and commit.
     */
    public static void updateStatusAndErrorMessage(
        OracleConnection connection, CCSDeploymentLO targetDeployment,
        DeploymentStatus newStatus, String errMsg)
        throws SQLException, RepositoryOperationException
    {
        // The public entry point always commits, by passing true.
        updateStatusAndErrorMessage(connection, targetDeployment, newStatus, errMsg, true);
    }
    /**
     * Update the deployment status and error message, committing only if requested.
     */
    static void updateStatusAndErrorMessage(
        OracleConnection connection, CCSDeploymentLO targetDeployment,
        DeploymentStatus newStatus, String errMsg, boolean commit)
        throws SQLException, RepositoryOperationException
    {
        // Unpacks the deployment's three key values for the overload that does the work.
        updateStatusAndErrorMessage(connection, targetDeployment.getTargetType(), 
                targetDeployment.getSnapshotType(), targetDeployment.getTargetGuid(), newStatus, errMsg, commit);
    }
    
    /**
     * Sets status and error message on one deployment row, identified by target type, snapshot
     * type and guid. When commit is true, the method commits the change and rolls back if anything
     * fails.
     */
    static void updateStatusAndErrorMessage(
            OracleConnection connection, String targetType, String snapshotType, RAW targetGuid,
            DeploymentStatus newStatus, String errMsg, boolean commit)
            throws SQLException, RepositoryOperationException
        {
            // success becomes true only after the update and any commit both finish, and the
            // finally block uses it to decide whether to roll back.
            boolean success = false;
            try
            {
                // Update the status
                int[] paramTypes = new int[] { 1, 1, 1, 1, 5};
        
                // Values follow the placeholder order: the new status, stored as the enum's name,
                // then the error message, then the three key columns.
                Object[] inputData =
                    new Object[] { newStatus.toString(), errMsg, targetType, snapshotType, targetGuid};
        
                ArrayList<Object[]> inputDataList =
                    new ArrayList<Object[]>(2);
                inputDataList.add(inputData);
                
                // The update count is ignored, so a key that matches no row changes nothing and
                // raises no error here.
                TrackUtilities
                   .executePreparedStatement(
                       connection,
                       "UPDATE em_ccs_deployments set status = ?, error_message = ?" +
                       " WHERE target_type = ? AND snapshot_type = ? AND target_guid = ?",
                       paramTypes,
                       inputDataList,
                       null, null, true);
    
                // When commit is false, the caller owns the transaction and must commit or roll
                // back.
                if (commit)
                {
                    try
                    {
                        connection.commit();
                    } catch (SQLException e)
                    {
                        // A commit failure is wrapped with the driver's message, and because
                        // success stays false the finally block then attempts a rollback.
                        String message =
                            "Failed to commit CCS deployment success: "
                                + e.getMessage();
            
                        s_logger.severe(message, e);
            
                        throw new RepositoryOperationException(
                            message,
                            null, null, null, e);
                    }
                }
                
    
                success = true;
    
            } finally
            {
                // Rolls back only when this method was asked to own the transaction. With commit
                // false, failures propagate and nothing is rolled back here.
                if (commit && !success)
                {
                    try
                    {
                        connection.rollback(); // rollback transaction
                    } catch (Throwable ignore)
                    {
        
                        // A rollback failure is logged and swallowed, so the exception that caused
                        // the rollback is the one that reaches the caller.
                        s_logger
                            .severe(
                                "Failed to rollback transaction after unsuccessful attempt to update deployment status");
                    }
    
                }
            }
        }

    /**
     * Update deployment status to SUCCESS and update deployed version
     * to the snapshot version being deployed.
     * 
     * @param connection
     * @param targetDeployment
     * @param version
     * @throws SQLException
     * @throws RepositoryOperationException
     */
    public static void updateDeploymentSuccess(
        OracleConnection connection,
        CCSDeploymentLO targetDeployment,
        int version,
        String basePath)
        throws SQLException, 
        RepositoryOperationException
    {
        // The public entry point passes true for commit.
        updateDeploymentSuccess(connection, targetDeployment, version, basePath, true);
    }
    
    /**
     * Records a successful deployment through a single package procedure call. Unlike the status
     * update above, it issues no commit or rollback itself and hands the commit flag to the
     * procedure instead.
     */
    static void updateDeploymentSuccess(
            OracleConnection connection,
            CCSDeploymentLO targetDeployment,
            int version,
            String basePath, boolean commit)
            throws SQLException, 
            RepositoryOperationException
        {    

            // There is one code per value: strings (1) for the type names and base path, RAW (5)
            // for the guid, and ints (2) for is_mat, version and the commit flag.
            int[] paramTypes = new int[] { 1, 1, 5, 2, 1, 2, 2};

            // The commit flag reaches the procedure as 1 or 0. For example, the public overload
            // sends 1.
            Object[] inputData =
                new Object[] { targetDeployment.getTargetType(), targetDeployment.getSnapshotType(), targetDeployment.getTargetGuid(), targetDeployment.getIsMultiAgentTarget(),
                        basePath, version, commit ? 1 : 0};
            
            // The position array {1..7} maps each value to the placeholder with the same index. No
            // output type or position is given, so nothing is read back.
            TrackUtilities.executeCallableStatement(connection,
                "BEGIN EM_ECM_CCS_DEPL_PKG.UPDATE_DEPLOYMENT_SUCCESS(?, ?, ?, ?, ?, ?, ?); END;",
                paramTypes,
                inputData,
                new int[] {1, 2, 3, 4, 5, 6, 7},
                null,
                null);
            
     
        }
    
    /**
     * Reports a failed deploy or undeploy through one package procedure. The three booleans
     * forDeploy, excludeMasterAgent and commit are each flattened to 1 or 0.
     */
    static void updateDeployUndeployFailure(
            OracleConnection connection, 
            CCSDeploymentLO targetDeployment, boolean forDeploy,
            String errorMessage, boolean excludeMasterAgent, boolean commit)
            throws SQLException, RepositoryOperationException
    {
            // The codes line up with the values below: two strings, the RAW guid, is_mat and the
            // deploy flag as ints, the error message as a string, then two int flags.
            int[] paramTypes = new int[] { 1, 1, 5, 2,
                    2, 1, 2, 2 };

            // forDeploy selects the deploy or the undeploy case inside the shared procedure, so
            // one call serves both directions.
            Object[] inputData = new Object[] { targetDeployment.getTargetType(), targetDeployment.getSnapshotType(), targetDeployment.getTargetGuid(),
                    targetDeployment.getIsMultiAgentTarget(), forDeploy ? 1 : 0, errorMessage, excludeMasterAgent ? 1 : 0, commit ? 1 : 0 };

            // The eight values go to placeholders 1 to 8 in order, and nothing is read back.
            TrackUtilities.executeCallableStatement(connection,
                "BEGIN EM_ECM_CCS_DEPL_PKG.UPDATE_DEPLOY_UNDEPLOY_FAILURE(?, ?, ?, ?, ?, ?, ?, ?); END;",
                paramTypes,
                inputData,
                new int[] {1, 2, 3, 4, 5, 6, 7, 8},
                null,
                null);
    }
    
    /**
     * Delete CCS deployment record from EM_CCS_Deployments.
     * 
     * @param connection Connection
     * @param targetDeployment Deployment Instance to be deleted
     * @throws SQLException
     * @throws RepositoryOperationException
     */
    public static void deleteDeployment(
            OracleConnection connection,
            CCSDeploymentLO targetDeployment)
            throws SQLException, RepositoryOperationException
     {
        // The public entry point commits, by passing true.
        deleteDeployment(connection, targetDeployment, true);
     }   
    
    /**
     * Removes a deployment in two steps: a package call for the undeployment, then marking the
     * target's current snapshots as deleted. The commit and rollback then follow the same pattern
     * as the status update.
     */
    static void deleteDeployment(
        OracleConnection connection,
        CCSDeploymentLO targetDeployment, boolean commit)
        throws SQLException, RepositoryOperationException
    {
        // Set to true only after both steps and any commit succeed, and it controls the rollback
        // in the finally block.
        boolean success = false;
        try
        {

            // The final argument is fixed at 0 rather than taken from commit. Commit handling for
            // this method is the connection.commit further down.
            TrackUtilities.executeCallableStatement(connection,
                    "BEGIN EM_ECM_CCS_DEPL_PKG.UPDATE_UNDEPLOYMENT_SUCCESS(?, ?, ?, ?, ?); END;",
                    new int[] {1, 1, 5, 2, 2},
                    new Object[] {targetDeployment.getTargetType(), targetDeployment.getSnapshotType(), targetDeployment.getTargetGuid(), targetDeployment.getIsMultiAgentTarget(), 0},
                    new int[] {1, 2, 3, 4, 5},
                    null, null);

            // Binds only the snapshot type and the RAW guid, because the snapshot update is not
            // filtered by target type.
            int[] paramTypes =
                new int[] { 1,
                    5};

    
            // Values are in placeholder order, snapshot type first and then the guid.
            Object[] inputData =
                new Object[] { targetDeployment.getSnapshotType(),
                              targetDeployment.getTargetGuid()};

    
            ArrayList<Object[]> inputDataList =
                new ArrayList<Object[]>(2);
            inputDataList.add(inputData);
            
            // Mark the current snapshots of this target and snapshot type as deleted.
            TrackUtilities.executePreparedStatement(
                connection,
                " UPDATE mgmt_ecm_gen_snapshot SET is_current = 'D' "
                + "  WHERE snapshot_type = ? and target_guid = ? and is_current = 'Y' ",
                paramTypes, 
                inputDataList,
                null, null, true);
           
            

            // A connection commit ends the whole transaction, so it covers both the package call
            // and the snapshot update made above on this connection.
            if (commit)
            {
                try
                {
                connection.commit();
                } catch (SQLException e)
                {
                    // A commit failure is wrapped and rethrown, and the finally block then tries
                    // to roll back.
                    String message =
                        "Failed to commit CCS deployment record deletion: "
                            + e.getMessage();
        
                    s_logger.severe(message, e);
        
                    throw new RepositoryOperationException(
                        message,
                        null, null, null, e);
                }
            }

        
            success = true;
            
        } finally
        {
            // The rollback runs only when the method owns the transaction and a step failed. A
            // rollback failure is logged and swallowed.
            if (commit && !success)
            {
                try
                {
                    connection.rollback(); // rollback transaction
                } catch (Throwable ignore)
                {
    
                    s_logger
                        .severe(
                            "Failed to rollback transaction after unsuccessful attempt to delete deployment record");
                }

            }
        }

    }
    
    /**
     * Update the metadata version for the given snapshot metadata
     * to be the same as the deployed CCS metadata version.
     * 
     * @param connection
     * @param targetType
     * @param snapshotType
     * @param version
     * 
     * @throws SQLException
     * @throws RepositoryOperationException
     */
    public static void updateCCSMetadataVersion(OracleConnection connection, String targetType, String snapshotType, 
            int version)
            throws SQLException, RepositoryOperationException
     {
        // The version is bound first as an int (code 2) for the SET clause, followed by the target
        // type and snapshot type for the WHERE clause.
        int[] inputParamTypes =
            new int[] { 2,
                1,
                1};
        
        
        // The order of values must match the codes above, because binding is by position.
        Object[] inputData =
            new Object[] { 
              version,
              targetType,
              snapshotType
          
        };

        ArrayList<Object[]> inputDataList =
            new ArrayList<Object[]>(2);
        inputDataList.add(inputData);

        // Updates every snapshot metadata row for this target type and snapshot type. No commit is
        // issued here.
        TrackUtilities
            .executePreparedStatement(
                connection,
                "UPDATE mgmt_ecm_snapshot_metadata SET metadata_version = ? " +
                " WHERE target_type = ? AND snapshot_type = ? ",
                inputParamTypes,
                inputDataList,
                null, null, true);
        
     }
    

    /**
     * Check to see if CCS delete job is running
     * 
     * @param connection
     * @return
     * @throws SQLException
     * @throws RepositoryOperationException
     */
    public static boolean isDeleteCCSJobRunning(
        OracleConnection connection,
        String targetType,
        String snapshotType)
        throws SQLException, RepositoryOperationException
    {
        // Delegates to getActiveDeleteJobExecIds and reduces its result to a flag.
        String[] jobExecIds =
                getActiveDeleteJobExecIds(connection, targetType, snapshotType);

        // True exactly when at least one active delete execution is found. For example, one id
        // gives a length of 1 and true.
        return ((jobExecIds == null) || (jobExecIds.length <= 0)) ? false
            : true;
    }    
    
    /**
     * Get the execution IDs of multi CCS delete job running
     * 
     * @param connection
     * @param targetType
     * @param snapshotType
     * @return
     * @throws SQLException
     * @throws RepositoryOperationException
     */
    public static String[] getActiveDeleteJobExecIds(
        OracleConnection connection,
        String targetType,
        String snapshotType)
        throws SQLException, RepositoryOperationException
    {
        // Collects the ids. An empty list becomes an empty array, so the method never returns
        // null.
        List<String> executionIdList =
            new ArrayList<String>();

        // Finds executions of one job type whose status is not final, among the listed final
        // states. Parameter p1 must be a vector whose elements include the snapshot type, and p2 a
        // scalar equal to the target type, both for the same job and execution.
        String sql =
            "       SELECT e.execution_id "
                + "       FROM mgmt$job_execution_history e, mgmt_job_parameter p1, "
                + "           mgmt_job_parameter p2 "
                + "       WHERE e.job_id = p1.job_id "
                + "       AND e.job_type= ? "
                + "       AND e.status NOT IN ('Completed', 'Succeeded', 'Error', 'Failed', "
                + "                            'Aborted', 'Stopped', 'Skipped') "
                + "       AND p1.job_id = e.job_id "
                + "       AND p1.execution_id = e.execution_id "
                + "       AND p1.parameter_name = ?"
                + "       AND EXISTS (SELECT 1 FROM TABLE (p1.vector_value) WHERE COLUMN_VALUE = ? ) "
                + "       AND p2.job_id = e.job_id "
                + "       AND p2.execution_id = e.execution_id "
                + "       AND p2.parameter_name = ? "
                + "       AND p2.scalar_value = ?";

        // Five string binds, one for each placeholder, in order.
        int[] inputParamTypes =
            { 1, 1, 1, 1,
                1 };

        ArrayList<Object[]> inputData =
            new ArrayList<Object[]>();
        // Trace of the binds: job_type gets "ccsMultipleDeletionJob", p1's name gets
        // "snapshotTypes", the vector member gets snapshotType, p2's name gets "targetType", and
        // p2's scalar value gets targetType.
        inputData
            .add(
                new Object[] { "ccsMultipleDeletionJob",
                    "snapshotTypes",
                    snapshotType,
                    "targetType",
                    targetType });

        // A single string column, the execution id.
        int[] returnTypes =
            new int[] { 1 };

        List<Object[]> rows =
            TrackUtilities
                .executePreparedStatement(
                    connection,
                    sql,
                    inputParamTypes,
                    inputData,
                    returnTypes,
                    null, false);

        // A null row list means no matching executions, and the empty array below is returned.
        if (rows != null)
        {
            s_logger
                .log(Level.FINE, "Delete CCS Jobs running");

            for (Object[] row : rows)
            {
                executionIdList.add((String) row[0]);
            }
        } else
        {
            s_logger.log(Level.FINE,
                "No jobs running. No rows returned.");
        }

        return executionIdList
            .toArray(new String[executionIdList.size()]);
    }
    
    /**
     * 
     * @param connection
     * @param targetType
     * @param snapshotType
     * @param paramName
     * @param jobId
     * @param executionId
     * @throws SQLException
     * @throws RepositoryOperationException
     */
    public static void createTargetGuidParam(
        OracleConnection connection,
        String targetType,
        String snapshotType,
        String paramName,
        RAW jobId,
        RAW executionId)
        throws SQLException, RepositoryOperationException
    {

        // Hands the parameter creation to a package procedure, logging before and after at FINE.
        s_logger.log(Level.FINE,
            "Calling procedure to create target guid param");

        // Three strings (target type, snapshot type and parameter name), then the job and
        // execution ids as RAW (5).
        int[] inputParamType =
            { 1, 1, 1,
                5, 5};

        Object[] inputData =
            new Object[] { targetType,
                snapshotType, paramName, jobId, executionId};

        TrackUtilities
            .executeCallableStatement(
                connection,
                "begin EM_ECM_CCS_DEPL_PKG.CREATE_TGT_JOB_PARAM_FOR_DEL(?, ?, ?, ?, ?); end;",
                inputParamType,
                inputData,
                0);

        s_logger
            .log(
                Level.FINE,
                "finished calling procedure to create target guid param");
    }

    /**
     * 
     * @param connection
     * @param targetTypeParamName
     * @param snapshotTypeParamName
     * @param jobId
     * @param executionId
     * @throws SQLException
     * @throws RepositoryOperationException
     */
    public static void createCcsIdParam(
        OracleConnection connection,
        String targetTypeParamName,
        String snapshotTypeParamName,
        RAW jobId,
        RAW executionId)
        throws SQLException, RepositoryOperationException
    {

        // Same pattern as createTargetGuidParam, but the procedure takes two parameter names and
        // no target or snapshot type values.
        s_logger.log(Level.FINE,
            "Calling procedure to create target type and snapshot type params for CCS preview delete");

        // Two parameter-name strings, then the job and execution ids as RAW (5).
        int[] inputParamType =
            { 1, 1, 5,
                5};

        Object[] inputData =
            new Object[] { targetTypeParamName,
                snapshotTypeParamName, jobId, executionId};

        TrackUtilities
            .executeCallableStatement(
                connection,
                "begin EM_ECM_CCS_DEPL_PKG.CREATE_CCS_ID_JOB_PARAM(?, ?, ?, ?); end;",
                inputParamType,
                inputData,
                0);

        s_logger
            .log(
                Level.FINE,
                "finished calling procedure to create target guid param");
    }    

    
    /**
     * For specified target deployments, populate EM_CCS_DEPLOYMENTS table with details of the target deployment, which is used for tracking and the update of which makes
     * the target deployment eligible for (un)deployment.
     * 
     * @param connection -The database connection specifying the DB side session
     * @param targetType - The target type of the CCS
     * @param snapshotType - The type of the CCS snapshot
     * @param targetGuids - The guids of the targets for which target deployments are to be marked for deployment/undeployment
     * @param forDeployment - Mark for deployment or undeployment
     * @param isOrdered - True if deployments are to be done one by one
     * @param jobId - The ID of the deployment/undeployment job
     * @param isMAT - Whether the target is monitored by multiple agents
     * @return A String[][] containing Strings[] with the (un)deployment candidates IDs, (un)deployment candidate names and reasons why some candidates are not marked. 
     *                      The order is 1st (un)deployment candidates IDs, then (un)deployment candidate names, then IDs of the not marked candidates, 
     *                      then reasons why some target deployments are not marked(if any),
     *                      if some of the target deployments are not marked.
     * @throws SQLException
     * @throws RepositoryOperationException
     */
    public static String[][] markDeployments(
        Connection connection,
        String targetType, 
        String snapshotType,
        String[] targetGuids, 
        boolean forDeployment,
        boolean isOrdered,
        String jobId,
        boolean isMAT)
        throws SQLException,
        RepositoryOperationException
    {
        // Sends the guid list to a package procedure as one collection argument and reads back
        // four collections. The statement is built directly on the JDBC connection instead of
        // going through TrackUtilities, because the call passes and returns collection types.
        s_logger
                .log(
                    Level.FINE,
                    "Calling procedure to mark target deployments for deployment/undeployment");

        // Stays null only if descriptor creation fails, in which case the method throws before the
        // value is used.
        ARRAY targetListArray =
            null;
        try
        {
            // Builds the Oracle collection for the SQL type VARCHAR2_TABLE on this connection, so
            // the guid strings can be bound as a single argument.
            ArrayDescriptor arrayDescriptor =
                ArrayDescriptor
                    .createDescriptor(
                        "VARCHAR2_TABLE",
                        connection);
            targetListArray =
                new ARRAY(
                    arrayDescriptor,
                    connection,
                    targetGuids);
        } catch (SQLException e)
        {
            // Descriptor or array failures are reported as an internal error wrapped in
            // RepositoryOperationException, not as a raw SQLException.
            String message =
                "Internal error: Failed to create ARRAY for VARCHAR2_TABLE: "
                    + e.getMessage();
            throw new RepositoryOperationException(
                message,
                null, null, null, e);
        }

        // prepareCall sits outside the try, so if it throws there is no statement to close. After
        // it succeeds, the finally block below closes the statement.
        CallableStatement stmt =
            connection
                .prepareCall("begin EM_ECM_CCS_DEPL_PKG.MARK_DEPLOYMENTS(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?); end;");

        s_logger
                .log(Level.FINE,
                    "traget guid list length:"+targetListArray.length());
        
        s_logger.log(Level.FINE,
            "traget guid list:"+Arrays.asList(targetListArray));
        
        // The four results start as null and stay null when the procedure returns a null
        // collection for them.
        String[] markedIDs =
            null;
        String[] markedIDNames =
            null;
        String[] failedIDs =
            null;
        String[] failureReasons =
            null;

        try
        {
            // paramIdx advances after each bind. The seven inputs take positions 1 to 7, with the
            // three booleans sent as 1 or 0 and jobId as a string.
            int paramIdx =
                1;
            stmt.setString(paramIdx++, targetType);
            stmt.setString(paramIdx++, snapshotType);
            stmt.setArray(paramIdx++, targetListArray);
            stmt.setInt(paramIdx++, forDeployment ? 1 : 0);
            stmt.setInt(paramIdx++, isOrdered ? 1 : 0);
            stmt.setString(paramIdx++, jobId);
            stmt.setInt(paramIdx++, isMAT ? 1 : 0);
            
            
            // Worked example: after seven binds paramIdx is 8, so returnIdx is 8 and the four
            // outputs are registered at positions 8, 9, 10 and 11.
            int returnIdx =
                paramIdx;
            // Each output is registered as an ARRAY of VARCHAR2_TABLE so the driver can return it
            // as a collection.
            stmt
                .registerOutParameter(
                    paramIdx++,
                    java.sql.Types.ARRAY,
                    "VARCHAR2_TABLE");
            stmt
                .registerOutParameter(
                    paramIdx++,
                    java.sql.Types.ARRAY,
                    "VARCHAR2_TABLE");
            stmt
                .registerOutParameter(
                    paramIdx++,
                    java.sql.Types.ARRAY,
                    "VARCHAR2_TABLE");
            stmt
                .registerOutParameter(
                    paramIdx++,
                    java.sql.Types.ARRAY,
                    "VARCHAR2_TABLE");
            // The outputs are read after execution in the same order they were registered, by
            // incrementing returnIdx from 8.
            stmt.execute();

            Array markedIDsARRAY =
                stmt
                    .getArray(returnIdx++);
            Array markedIDNamesARRAY =
                stmt
                    .getArray(returnIdx++);
            Array failedIDsARRAY =
                stmt
                    .getArray(returnIdx++);
            Array reasonsARRAY =
                stmt
                    .getArray(returnIdx++);

            // getArray copies each collection into a Java String array, and a null collection maps
            // to null instead of an empty array.
            markedIDs =
                (markedIDsARRAY == null) ? null : (String[]) markedIDsARRAY
                    .getArray();
            markedIDNames =
                (markedIDNamesARRAY == null) ? null : (String[]) markedIDNamesARRAY
                    .getArray();
            failedIDs =
                (failedIDsARRAY == null) ? null : (String[]) failedIDsARRAY
                    .getArray();
            failureReasons =
                (reasonsARRAY == null) ? null : (String[]) reasonsARRAY
                    .getArray();
        } finally
        {
            // The statement is closed on both success and failure. An exception from close would
            // replace any earlier one.
            if (stmt != null)
            {
                stmt.close();
            }
        }

        // The order is fixed: marked ids, marked names, failed ids, failure reasons. Callers read
        // them by index, and any entry may be null.
        return new String[][] { markedIDs, markedIDNames, failedIDs,
            failureReasons};
    }
    
    /**
     * Get the target of specified name and target type.
     * 
     * @param connection
     * @param targetType
     * @param targetName
     * @return The target guid or null
     * @throws SQLException
     */
    public static RAW getTargetId(
        OracleConnection connection,
        String targetType, String targetName)
        throws SQLException,
        RepositoryOperationException
    {
        // Stays null when no target matches the name and type.
        RAW targetId =
            null;

        int[] inputParamTypes =
            new int[] { 1, 1 };

        ArrayList<Object[]> inputData =
            new ArrayList<Object[]>();
        inputData.add(new Object[] { targetType, targetName});

        // A single RAW column (code 5), the target guid.
        int[] returnTypes =
            new int[] { 5 };

        // Looks the target up by type and name in mgmt_targets.
        List<Object[]> rows =
            TrackUtilities
                .executePreparedStatement(
                    connection,
                        "SELECT target_guid "
                            + " FROM mgmt_targets "
                            + " WHERE target_type = ? AND target_name = ?",
                    inputParamTypes,
                    inputData,
                    returnTypes,
                    null, false);
        
        if (rows != null)
        {
            s_logger.log(Level.INFO,
                    "Data row counts-" + rows.size());
            // Takes the guid from the first row only.
            targetId = (RAW) (rows.get(0)[0]);
        }

        else
        {
            s_logger.log(Level.FINE,
                "No target found.");
        }

        return targetId;
    }    

    /**
     * For target type and snapshot type specified, check if any CCS deployment exists.
     * 
     * @param connection
     * @param targetType
     * @param snapshotType
     * @return
     * @throws SQLException
     * @throws RepositoryOperationException
     */
    public static boolean deploymentPresent(
        OracleConnection connection,
        String targetType,
        String snapshotType)
        throws SQLException,
        RepositoryOperationException
    {
        // False unless the query below returns a row.
        boolean deploymentPresent =
            false;

        // Selecting a constant with ROWNUM <= 1 stops at the first match, because only the
        // existence of a row matters.
        String sql =
            "SELECT 1 "
                + " FROM em_ccs_deployments "
                + " WHERE target_type = ? AND snapshot_type = ? AND ROWNUM <= 1";

        int[] inputParamTypes =
            new int[] { 1, 1 };

        ArrayList<Object[]> inputData =
            new ArrayList<Object[]>();
        inputData.add(new Object[] { targetType, snapshotType});

        // Reads the constant as an int (code 2), and the value itself is never examined.
        int[] returnTypes =
            new int[] { 2 };

        List<Object[]> rows =
            TrackUtilities
                .executePreparedStatement(
                    connection,
                    sql,
                    inputParamTypes,
                    inputData,
                    returnTypes,
                    null, false);

        // Any non-null row list counts as a deployment being present.
        if (rows != null)
        {
            s_logger.log(Level.FINE,
                "Data row counts-" + rows.size());

            deploymentPresent =
                true;
        }

        return deploymentPresent;
    }

    /**
     * Returns the snapshot types in em_ccs_metadata whose base snapshot type is the given one, for
     * this target type. The result is null rather than an empty list when there are none.
     */
    public static List<String> getDraftCCSSnapshotTypes(
        OracleConnection connection,
        String targetType,
        String snapshotType)
        throws SQLException,
        RepositoryOperationException
    {
        List<String> snapshotTypes =
            null;

        int[] inputParamTypes =
            new int[] { 1, 1 };

        ArrayList<Object[]> inputData =
            new ArrayList<Object[]>();
        // A String array serves as the bind row: target type first, then the base snapshot type.
        inputData
            .add(
                new String[] { targetType, snapshotType });

        int[] returnTypes =
            new int[] { 1 };

        List<Object[]> rows =
            TrackUtilities
                .executePreparedStatement(
                    connection,
                        " SELECT snapshot_type "
                            + " FROM em_ccs_metadata "
                            + " WHERE target_type = ? AND base_snapshot_type = ?",
                    inputParamTypes,
                    inputData,
                    returnTypes,
                    null, false);

        if (rows != null)
        {
            s_logger.log(Level.INFO,
                "Data row counts-" + rows.size());
            // The list is created only when rows exist, sized to the row count.
            snapshotTypes =
                new ArrayList<String>(
                    rows.size());
            for (Object[] currentRow : rows)
            {
                snapshotTypes.add((String) currentRow[0]);
            }
        }
        return snapshotTypes;
    }
    
    
    /**
     * For target type specified, check whether it exists
     * 
     * @param targetType
     * @throws RepositoryOperationException
     */
    public static boolean targetTypeExists(OracleConnection connection, String targeType) throws SQLException, RepositoryOperationException
    {
        // Existence check on mgmt_target_Types, matching the name exactly.
        final String queryStr = "SELECT target_type FROM mgmt_target_Types WHERE target_type = ? ";

        int[] inputParamTypes = new int[] { 1 };
        
        ArrayList<Object[]> inputData = new ArrayList<Object[]>();
        inputData.add(new Object []{targeType});
        
        int[] returnTypes = new int[] { 1 };
        
        List<Object[]> rows =
                TrackUtilities.executePreparedStatement(connection, queryStr, inputParamTypes, inputData, returnTypes, null,
                    false);

        // Becomes true for any non-null row list, and the returned type name itself is not used.
        boolean targetTypeExsits = false;
        if ( rows != null) 
        {
            s_logger.log(Level.FINE, "Data row counts for target type-" + rows.size());
            targetTypeExsits = true;
        }
        return targetTypeExsits;
    }

    /**
     * Insert row in em_ccs_deployments table
     * 
     * @param connection
     * @param targetType
     * @param snapshotType
     * @param targetGuid
     * @param basePath
     * @param jdbcUrl
     * @throws SQLException
     * @throws RepositoryOperationException
     */
    public static void insertDeployment(
        OracleConnection connection, 
        String targetType, String snapshotType, RAW targetGuid, String basePath, String jdbcUrl)
            throws SQLException,
            RepositoryOperationException
    {
        // Delegates with isMAT false, so rows inserted through this overload are recorded as
        // single-agent.
        insertDeployment(connection, targetType, snapshotType, targetGuid, basePath, jdbcUrl, false);
    }
    
    /**
     * Insert row in em_ccs_deployments table
     * 
     * @param connection
     * @param targetType
     * @param snapshotType
     * @param targetGuid
     * @param basePath
     * @param jdbcUrl
     * @param isMAT Whether the target is monitored by multiple agents
     * @throws SQLException
     * @throws RepositoryOperationException
     */
    public static void insertDeployment(
            OracleConnection connection, 
            String targetType, String snapshotType, RAW targetGuid, String basePath, String jdbcUrl,
            boolean isMAT)
                throws SQLException,
                RepositoryOperationException
        {
        	// In this procedure's argument order the guid comes first, unlike the update
        	// procedures where it comes third. isMAT is sent as 1 or 0.
        	TrackUtilities
            .executeCallableStatement(connection,
                "BEGIN EM_ECM_CCS_DEPL_PKG.INSERT_DEPLOYMENT(?, ?, ?, ?, ?, ?); END;",
                new int[] {5, 1, 1, 1, 1, 2},
                new Object[] {targetGuid, targetType, snapshotType, basePath, jdbcUrl, isMAT ? 1 : 0},
                new int[] {1, 2, 3, 4, 5, 6},
                null,
                null);
        }

    /**
     * Insert the deployment row, or, if it already exists, reset its status to N
     * and set the new base path and connection info.
     * 
     * @param connection
     * @param targetType
     * @param snapshotType
     * @param targetGuid
     * @param basePath
     * @param jdbcUrl
     * @param isMAT Whether the target is monitored by multiple agents
     * @throws SQLException
     * @throws RepositoryOperationException
     */
    public static void mergeDeployment(OracleConnection connection, String targetType, String snapshotType, RAW targetGuid, String basePath, 
            String jdbcUrl, boolean isMAT)
                    throws SQLException, RepositoryOperationException
    {
        s_logger.log(Level.FINE, "inside merge deployment ");
        // Either inserts a new row or resets the existing one, depending on an existence check
        // made first in a separate query.
        if (!deploymentExists(connection, targetType, snapshotType, targetGuid))
        {
            s_logger.log(Level.FINE, "inside if insertdeployment");
            // isMAT is used only on this insert path, and the update branch leaves the stored flag
            // as it is.
            insertDeployment(connection, targetType, snapshotType, targetGuid, basePath, jdbcUrl, isMAT);
        }
        else
        {
           
            ArrayList<Object[]> updateParams = new ArrayList<Object[]>(1);
            // Resets the status to N and stores basePath and jdbcUrl in the new_ columns, leaving
            // the current base_path untouched. The value order matches the type array {1, 1, 1, 5,
            // 1, 1}.
            updateParams.add(new Object[] {CCSDeploymentLO.DeploymentStatus.N.toString(), basePath, jdbcUrl, targetGuid, targetType, snapshotType});
            // The WHERE clause binds the guid before the type names, so guid sits fourth in both
            // the value row and the type array.
            TrackUtilities.executePreparedStatement(connection,"UPDATE em_ccs_deployments"
                    + "    SET status = ?, new_base_path = ?, new_db_connection_info = ?" + "  WHERE target_guid = ? "
                    + "   AND target_type = ? "
                    + "   AND snapshot_type = ? ", new int[] {1, 1, 1, 5, 1, 1},
                    updateParams, null, null, true);
            s_logger.log(Level.FINE, "inside else and return");
        }
    }
    
    /**
     * Checks whether a row exists for the exact target guid, target type and snapshot type.
     */
    private static boolean deploymentExists(OracleConnection connection,
            String targetType, String snapshotType, RAW targetGuid)
                    throws SQLException, RepositoryOperationException
    {
        int[] input = new int[] {5, 1, 1};
        ArrayList<Object[]> params = new ArrayList<Object[]>(2);
        params.add (new Object[] {targetGuid, targetType, snapshotType});
        // rownum < 2 stops at one row, and any returned row means the deployment exists.
        ArrayList<Object> rows = TrackUtilities.executePreparedStatement(connection, "  SELECT 1" + "    FROM em_ccs_deployments"
                + "    WHERE target_guid = ? "
                + "      AND target_type = ? "
                + "      AND snapshot_type = ? "
                + "      AND rownum < 2",
                input,
                params,
                new int[] {2},
                null,
                false);
        return rows != null;
    }
    
    /**
     * Get the schedule of the CCS deployment.
     * 
     * @param connection - The database connection specifying the session
     * @param targetName - The name of the target for which schedule needs to be obtained
     * @param targetType - The type of target
     * @param snapshotType - The type of snapshot whose deployment schedule needs to be obtained
     * @return
     * @throws CCSDeploymentException
     * @throws SAXException
     */
    static Schedule getCurrentSchedule(OracleConnection connection, 
        String targetName, String targetType, String snapshotType) throws CCSDeploymentException, SAXException
    {
        // Stays null when the collection row has no schedule text, and the method then returns
        // null without parsing.
        String scheduleStr = null;

        try
        {
            // The three binds are target type, target name and snapshot type, in placeholder
            // order.
            ArrayList<Object[]> params = new ArrayList<Object[]>(1);
            params.add(new Object[] {targetType, targetName, snapshotType});
            // Joins collections to targets by guid. The collection name must equal snapshotType,
            // and the target is matched by type and name.
            ArrayList<Object> rows = TrackUtilities.executePreparedStatement(connection,
                    "SELECT c.schedule_ex " + "  FROM mgmt_collections c, mgmt_targets t" + " WHERE c.object_type = 2 "
                    		+ "   AND c.object_guid = t.target_guid " + "   AND t.target_type = ? " + "   AND t.target_name = ? "
                    		+ "   AND c.coll_name   = ? ",
                            new int[] {1, 1, 1},
                    params,
                    new int[] {1},
                    null,
                    false);

            // No matching collection gives null, not an exception.
            if (rows == null || rows.isEmpty())
                return null;

            // Reads the schedule_ex text from the first row only.
            scheduleStr = (String) ((Object[]) rows.get(0))[0];
        }
        catch (Exception e)
        {
            // Any failure in the lookup, from SQL errors to cast errors, becomes a
            // CCSDeploymentException that names the CCS, target and type.
            String message = "Failed to get current schedule for CCS " + snapshotType + 
                " for target " + targetName + " of type " + targetType + ": " + e.getMessage();
            s_logger.severe(message, e);
            throw new CCSDeploymentException(message, e);
        }

        if (scheduleStr != null)
        {
            // Surrounding whitespace is trimmed before the text is parsed as a schedule document.
            scheduleStr = scheduleStr.trim();
            StringReader sr = new StringReader(scheduleStr);
            
            Schedule schedule = null;
            
            try
            {
                // Parse errors from ScheduleHandler propagate as SAXException, as the method
                // declares.
                schedule =
                    ScheduleHandler.parseSchedule(new InputSource(sr));    
            } 
            catch (IOException e)
            {
                // A read failure is turned into a SAXException, so callers handle a single
                // parse-failure type.
                throw new SAXException("IO Exception while getting current schedule for CCS: " + e.getMessage(), e);
            }
            finally
            {
                // The reader is closed whether or not parsing succeeded.
                if (sr!=null)
                    sr.close();
            }
            
            return schedule;
        } 
        else
            return null;
    }

    /**
     * Update the operation ID of the deployment row for the given target.
     * 
     * @param connection - The database connection specifying the session
     * @param ccsName - The target type of the CCS
     * @param snapType - The type of snapshot
     * @param targetGuid - The guid of the particular deployment target
     * @param operationId - The ID of the operation
     * @param commit - Whether to commit the update
     * @throws SQLException
     * @throws RepositoryOperationException
     */
    static void updateMATOperationID(
        OracleConnection connection,
        String ccsName, String snapType, RAW targetGuid,
        oracle.jbo.domain.Number operationId, boolean commit)
        throws SQLException,
        RepositoryOperationException
    {
        // Follows the same commit and rollback pattern as updateStatusAndErrorMessage. The flag
        // turns true only after the update and any commit.
        boolean success = false;
        try
        {
            // Update the operation ID
            int[] paramTypes = new int[] { 9, 1, 1, 5};
    
            // operationId is bound with code 9 for its oracle.jbo.domain.Number type, followed by
            // the three key columns.
            Object[] inputData =
                new Object[] { operationId, ccsName, snapType, targetGuid};
    
            ArrayList<Object[]> inputDataList =
                new ArrayList<Object[]>(2);
            inputDataList.add(inputData);

            // The update count is not checked, so an unmatched key changes nothing and raises no
            // error here.
            TrackUtilities
                .executePreparedStatement(
                    connection,
                    "UPDATE em_ccs_deployments SET operation_id = ? "
                    + " WHERE target_type = ? AND snapshot_type = ? AND target_guid = ? ",
                    paramTypes,
                    inputDataList,
                    null, null, true);

            // With commit false the update stays in the caller's transaction.
            if (commit)
            {
                try
                {
                    connection.commit();
                } catch (SQLException e)
                {
                    // A commit failure is wrapped and rethrown, and the finally block then
                    // attempts a rollback.
                    String message =
                        "Failed to commit the update of CCS MAT operationId: "
                            + e.getMessage();
        
                    s_logger.severe(message, e);
        
                    throw new RepositoryOperationException(
                        message,
                        null, null, null, e);
                }
            }

            success = true;

        } finally
        {
            // Rolls back only when this call owns the transaction and did not finish. A rollback
            // error is only logged.
            if (commit && !success)
            {
                try
                {
                    connection.rollback(); // rollback transaction
                } catch (Throwable ignore)
                {
    
                    s_logger
                        .severe(
                            "Failed to rollback transaction after unsuccessful attempt to update CCS MAT operationId");
                }

            }
        }
    }

    /**
     * Reads MONITORED_BY for the target type and compares it with MULTI_AGENT_MONITORING_MODE.
     */
    public static boolean isMultiAgentTargetType(
        OracleConnection connection,
        String targetType)
        throws SQLException, 
        RepositoryOperationException
    {
        String sql = "";
        ArrayList result = null;
        // A monitoring mode of MULTI_AGENT_MONITORING_MODE means multi agent monitoring.
        
        sql = " SELECT MONITORED_BY "
            + "   FROM MGMT_TARGET_TYPES "
            + "  WHERE TARGET_TYPE = ? ";
        ArrayList<Object[]> params = new ArrayList<Object[]>(1);
        params.add(new Object[] {targetType});
        // One string bind for the type, and one int column (code 2) for the mode.
        result = TrackUtilities.executePreparedStatement(connection, sql, new int[]{1}, params, new int[]{2} , null, false);
        
        Integer monitoringMode = null;
        
        if (result != null)
        {
            // Only the first row is used. For example, a MONITORED_BY of 2 returns true and any
            // other value returns false.
            monitoringMode = (Integer)((Object[]) result.get(0))[0];
            return monitoringMode.intValue() == MULTI_AGENT_MONITORING_MODE; 
        }
        
        // An unknown target type throws instead of returning false, so it is never mistaken for a
        // single-agent type.
        String message = "Failed to get the monitoring mode of targetType : " + targetType + ". Given target type does not exist.";
        s_logger.severe(message);
        throw new RepositoryOperationException(message); 
    }
    
    /**
     * True only when the named agent is the master agent for the target. A monitoring agent
     * without agent_is_master = 1 gives false.
     */
    static boolean isMonitoringAgent(
        OracleConnection connection,
        String targetName,
        String targetType,
        String agentName,
        String agentType)
        throws SQLException, 
        RepositoryOperationException
    {
        String sql = "";
        ArrayList result = null;
        sql = " SELECT 1 " 
            + "   FROM gc_agents_monitoring_targets " 
            + "  WHERE target_name = ? "
            + "    AND target_type = ? "
            + "    AND agent_name = ? "
            + "    AND agent_type = ? "
            + "    AND agent_is_master = 1 ";
        ArrayList<Object[]> params = new ArrayList<Object[]>(1);
        params.add(new Object[] {targetName, targetType, agentName, agentType});
        // Four string binds in placeholder order: target name, target type, agent name, agent
        // type.
        result = TrackUtilities.executePreparedStatement(connection, sql, new int[]{1, 1, 1, 1}, params, new int[]{2} , null, false);
        boolean isMonitoringAgent = false;
        // Any returned row means a master monitoring relation exists.
        if (result != null)
        {
            isMonitoringAgent = true;
        }
            
        return isMonitoringAgent; 
    }
    
    /**
     *  Handle the agent callback of an async CCS deployment or undeployment.
     *  
     *  @return true if the operation is complete
     */
    static boolean handleAsyncCCSDeployment(
        OracleConnection connection, 
        String targetName, 
        String targetType,
        String agentName,
        String snapshotType,
        oracle.jbo.domain.Number version, 
        boolean forDeploy, 
        boolean isSuccess, 
        String errMsg,
        oracle.jbo.domain.Number operationId,
        Raw executionId)
        throws SQLException, 
        RepositoryOperationException
    {
        
        // forDeploy picks the deploy or the undeploy callback procedure. Both take the same ten
        // arguments, so the bind setup below serves either.
        String sql = forDeploy ? 
                             " BEGIN EM_ECM_CCS_DEPL_PKG.HANDLE_ASYNC_CCS_DEPLOY_CB(?, ?, ?, ?, ?, ?, ?, ?, ?, ?); END;" : 
                             " BEGIN EM_ECM_CCS_DEPL_PKG.HANDLE_ASYNC_CCS_UNDEPLOY_CB(?, ?, ?, ?, ?, ?, ?, ?, ?, ?); END;";
        
        Object[] result = null;
       
        // Nine inputs go to positions 1 to 9: four strings, version as Number (9), the success
        // flag as an int, the error text, operation id as Number (9) and execution id (5). One int
        // output (code 2) is read from position 10.
        result = 
                TrackUtilities.executeCallableStatement(connection, sql, new int[] {1, 1, 1, 1, 9, 2, 1, 9, 5}, 
                        new Object[] {targetName, targetType, snapshotType, agentName, version, isSuccess ? 1 : 0, errMsg, operationId, executionId}, 
                        new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9} , new int[] {2}, new int[] {10});
        
        if (result != null)
        {
            // The first element of the result is the output at position 10. Only 1 means the
            // operation is complete, and any other value returns false.
            int operationComplete = (Integer)result[0];
            return (operationComplete == 1);
        }
        
        // A null result means the completion flag could not be read, and this is reported as a
        // repository error rather than as false.
        String message = "handleAsyncCCSDeployment: Failed to retrieve operationComplete value for snapshot type: " + snapshotType +
                         " target name: " + targetName + "target type: " + targetType;
        s_logger.severe(message);
        throw new RepositoryOperationException(message); 
    }
    
    /**
     * Retrieve the list of templates that include the CCS.
     *
     * @param connection - The database connection specifying the session
     * @param targetType - The target type of the CCS
     * @param snapshotType - The snapshot type of the CCS
     * @return The display names of the templates, or null if none
     * @throws RepositoryOperationException
     */
    static String getTemplateDisplayNames(OracleConnection connection,
                    String targetType, String snapshotType)
                    throws RepositoryOperationException
    {
        // A String array carries the target type and snapshot type, which the subquery matches
        // against extension versions.
        ArrayList<Object[]> params = new ArrayList<Object[]>(1);
        params.add(new String[] {targetType, snapshotType});
        ArrayList<Object> rows = null;
        try
        {
            // The subquery collects the template guids linked to extension versions whose target
            // type and name equal the given target type and snapshot type. The outer query returns
            // those templates' display names.
            rows =
                    TrackUtilities
                        .executePreparedStatement(
                            connection,
                                    " SELECT display_name "
                                  + " FROM mgmt_templates "
                                  + "  WHERE template_guid IN ( "
                                  + " SELECT t.template_guid "
                                  + "   FROM em_mext_template_assoc t, em_mext_versions m"
                                  + "  WHERE m.target_type = ? AND m.name = ? "
                                  + "    AND t.mext_version_id = m.mext_version_id "
                                  + ")",
                            new int[] { 1, 1},
                            params,
                            new int[] { 1 },
                            null,
                            false);
        }
        catch (SQLException e)
        {
            // The message names the CCS through CCSUtil's display string for the target type and
            // snapshot type, and the SQL error is kept as the cause.
            String ccsDisplayStr
                = CCSUtil.getEnglishMessageForCCSID(
                                connection, null, targetType, snapshotType);

            String message =
                "Failed to retrieve templates that include CCS "
                    + ccsDisplayStr + ": " + e.getMessage();
            CCSUtil.logCCSInternalError(message, e);
            throw new RepositoryOperationException(message, null, null, null, e);
        }
        catch (RepositoryOperationException e)
        {
            String ccsDisplayStr
                = CCSUtil.getEnglishMessageForCCSID(
                                connection, null, targetType, snapshotType);

            String message =
                "Failed to retrieve templates that include CCS "
                    + ccsDisplayStr + ": " + e.getMessage();
            // For a RepositoryOperationException, its cause rather than the exception itself is
            // logged and attached to the new exception.
            CCSUtil.logCCSInternalError(message, e.getCause());
            throw new RepositoryOperationException(message, null, null, null, e.getCause());
        }
        
        // With no associated templates the method returns null, not an empty string.
        if (rows == null)
        {
            return null;
        }

        ArrayList<String> names =
            new ArrayList<String>(2);

        for (Object row : rows)
        {
            names.add((String) (((Object[]) row)[0]));
        }
        // The list's toString gives bracketed, comma-separated names. For example, templates A and
        // B produce "[A, B]".
        return names.toString();

        
    }
}
