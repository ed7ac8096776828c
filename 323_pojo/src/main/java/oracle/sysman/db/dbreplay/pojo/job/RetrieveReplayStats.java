package oracle.sysman.db.dbreplay.pojo.job;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.dbreplay.pojo.utility.DbreplayPojoUtil;
import oracle.sysman.emSDK.core.job.CommandHelper;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emo.util.workload.DbReplayTrialBean;
import oracle.sysman.emo.util.workload.ReplayedWorkloadBean;

/**
 * Job step that syncs replay statistics from the target into the repository trial, and optionally
 * its ASH chart data. Returns {5, 0} on success and {4, code} on failure.
 */
public class RetrieveReplayStats implements CommandExecutor
{
	/**
	 * Default constructor.
	 */
	public RetrieveReplayStats() {
		// Do nothing
	}

    /**
     * The query to determine whether the SQL Set is still running.
     */
    private static final String IS_SQLSET_RUNNING =
        "SELECT DECODE(COUNT(*), 0, 0, 1) " +
        "FROM dba_scheduler_running_jobs j, dba_workload_replays r " +
        "WHERE r.id = ? " +
        "AND UPPER(j.job_name) = UPPER(r.sqlset_name)";

    /**
     * The package procedure used to update a trial property.
     */
    private static final String UPDATE_TRIAL_PROPERTY_BY_ID =
    		"BEGIN gc_rat_test_console.update_trial_property_by_id(trial_id => ?, " +
    				"property_name => ?, property_int_val => ?, encrypted => FALSE); END;";

	/**
	 * Retrieve Replay Statistics
	 * @param s_jobType    Job Type
	 * @param h_jobParams  Job Parameters
	 * @param retrieveReplayCommandMgr  Command manager used for job output
	 * @return job status and error code
	 */
	public int[] executeCommand(java.lang.String s_jobType, HashMap h_jobParams, CommandManager retrieveReplayCommandMgr)
	{
		// check inputs: target name, type, credential, trial id and replay id
		String s_targetName = (String) h_jobParams.get("targetName");
		String s_targetType = (String) h_jobParams.get("targetType");
		String s_dbCredRefGuid = (String) h_jobParams.get("dbCredRefGUID");
		String s_trialId = (String) h_jobParams.get("trialId");
		String s_dbReplayId = (String) h_jobParams.get("dbReplayId");
		String s_jobIterateIndex = (String) h_jobParams.get("jobIterateIndex");
		String s_getReplayHistAsh = (String) h_jobParams.get("getReplayHistAsh");

		// Mandatory args
		if (s_targetName == null || s_targetType == null || s_dbCredRefGuid == null ||
		    s_trialId == null || s_dbReplayId == null) {
			CommandHelper.writeOutput(retrieveReplayCommandMgr, "A required job parameter is null");
			return new int [] {4, 1};
		}

		// Optional args
		// Remaining arguments can be null

		int i_trialId = 0;
		int i_dbReplayId = 0;
		try {
            i_trialId = Integer.parseInt(s_trialId);
            i_dbReplayId = Integer.parseInt(s_dbReplayId);
		} catch (NumberFormatException nfe) {
			// A parse failure only writes output; the ids stay 0, so the range check below returns
			// {4, 2}.
			CommandHelper.writeOutput(retrieveReplayCommandMgr, "A required job parameter is not an integer: " + nfe.getMessage());
		}
		// Ids must be positive. A failed parse leaves 0, which is rejected here without any
		// further output.
		if (i_trialId < 1 || i_dbReplayId < 1) {
			return new int [] {4, 2};
		}

		// Get the target connection
		EMConnection emTargetConn = null;
		// Only the target connection is closed in the finally block; the repository connection is
		// left open.
		EMConnection emMRConn = null;
		try
		{
			try {
				emTargetConn = (EMConnection) DbreplayPojoUtil.createTargetConnection(s_targetName, s_targetType, s_dbCredRefGuid);
				if (emTargetConn == null) {
					CommandHelper.writeOutput(retrieveReplayCommandMgr, "Invalid connection to target " + s_targetName +" (" + s_targetType +")");
					// Returning here still runs the finally block, which closes a null target
					// connection.
					return new int [] {4, 2};
				}

				// Get the MR connection
				emMRConn = (EMConnection) DbreplayPojoUtil.getConnection();
				if (emMRConn == null) {
					CommandHelper.writeOutput(retrieveReplayCommandMgr, "Invalid connection to EM repository");
					return new int [] {4, 2};
				}
			} catch (Exception e) {
				CommandHelper.writeOutput(retrieveReplayCommandMgr, e.getMessage());
				// Exceptions raised while connecting map to code 0; a null connection maps to code
				// 2.
				return new int [] {4, 0};
			}

			// populate the Replay object
			ReplayedWorkloadBean replay = new ReplayedWorkloadBean();
			replay.setId(i_dbReplayId);
			try {
				replay.populate(emTargetConn);
			} catch (SQLException sqle) {
    			CommandHelper.writeOutput(retrieveReplayCommandMgr, sqle.getMessage());
    			return new int [] {4, 7};
			} catch (Exception e) {
				CommandHelper.writeOutput(retrieveReplayCommandMgr, e.getMessage());
				return new int [] {4, 0};
			}

			// Do the initial validation
			if (replay.getId() < 1 || replay.getStatus() == null) {
				return new int [] {4, 7};
			}

			// Sync up the statistics that are stored in the repository
			DbReplayTrialBean replayTrialBean = new DbReplayTrialBean();
			replayTrialBean.setTrialId(i_trialId);
			replayTrialBean.initialize();
			// Target name and type are set before syncTestConsole, which receives the replay bean.
			replay.setTargetName(s_targetName);
			replay.setTargetType(s_targetType);
			try {
				replayTrialBean.syncTestConsole(replay, emTargetConn, emMRConn);
				// The SQL Set flag is only refreshed once the replay has left IN PROGRESS, and
				// only on database versions that support STS capture.
				if (!"IN PROGRESS".equals(replay.getStatus())) {
					if (DbreplayPojoUtil.isStsCaptureSupported(replay.getDbVersion())) {
						// If the replay is no longer in progress, see if the associated SQL Set is
						// still running.
						updateSqlsetRunningProperty( emTargetConn, emMRConn, i_trialId, i_dbReplayId );
					}
				}
			} catch (SQLException sqle) {
    			CommandHelper.writeOutput(retrieveReplayCommandMgr, "Failed to get replay statistics: " + sqle.getMessage());
    			return new int [] {4, 7};
			} catch (Exception e) {
				CommandHelper.writeOutput(retrieveReplayCommandMgr, e.getMessage());
				return new int [] {4, 0};
			}
			// A history ASH request overrides any given iteration index with 1.
			if(s_getReplayHistAsh != null && Boolean.valueOf(s_getReplayHistAsh).booleanValue()){
			    s_jobIterateIndex="1";
			}
			// update the ASH data if a job iteration index was given;
			// a history chart request always uses index 1.
			if (s_jobIterateIndex != null && !s_jobIterateIndex.isEmpty()) {
				try {
					// A non-numeric index throws NumberFormatException, which falls into the
					// generic catch and returns code 0.
					replayTrialBean.syncAshChart(replay, emTargetConn, emMRConn, Integer.valueOf(s_jobIterateIndex));
				} catch (SQLException sqle) {
	    			CommandHelper.writeOutput(retrieveReplayCommandMgr, "Failed to get ASH data: " + sqle.getMessage());
	    			return new int [] {4, 7};
				} catch (Exception e) {
					CommandHelper.writeOutput(retrieveReplayCommandMgr, e.getMessage());
					return new int [] {4, 0};
				}
			}

			int retStatus[] = { 5, 0 };
		    return retStatus;
		}
		finally
		{
			// close the target connection
			JDBCUtil.close(emTargetConn);
		}
	}

    /**
     * Update the sqlset_running trial property.
     *
     * @param emTargetConn
     * @param emMRConn
     * @throws SQLException
     */
    private void updateSqlsetRunningProperty(
    		EMConnection emTargetConn, EMConnection emMRConn,
    		int trialId,
    		int dbReplayId)
    				throws SQLException {
        // Reads a 0/1 flag on the target and stores it as the trial's sqlset_running property in
        // the repository.
        PreparedStatement pst = null;
        ResultSet rs = null;

        // Stays 0 when no statement or row comes back, so the property is then written as not
        // running.
        int sqlsetRunning = 0;
        try {
            pst = emTargetConn.prepareStatement(IS_SQLSET_RUNNING);
            if (pst != null) {
                pst.setInt(1, dbReplayId);
                rs = pst.executeQuery();
                if (rs != null && rs.next()) {
                    sqlsetRunning = rs.getInt(1);
                }
            }
        } finally {
        	// The target statement is closed before the repository call so that both statements
        	// are never open at once.
        	JDBCUtil.close(pst, rs);
        }

        OracleCallableStatement cst = null;
        try {
            cst = (OracleCallableStatement)
            		emMRConn.prepareCall(UPDATE_TRIAL_PROPERTY_BY_ID);
            if (cst != null) {
                cst.setInt(1, trialId);
                cst.setString(2, "sqlset_running");
                cst.setInt(3, sqlsetRunning);
                cst.execute();
            }
        } finally {
        	JDBCUtil.close(cst);
        }
    }
}
