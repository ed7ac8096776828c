package oracle.sysman.emdrep.jobs.procedure.dal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Data Access Object class containing all the Delete CMP methods 
 * 
 */
public class DeleteInstance extends DataAccessObject
{
	/**
	 * Moves an instance to recycle bin
	 * 
	 * @param conn database connection
	 * @param instanceGUID instance guid of the instance
	 * @throws SQLException
	 */
	public boolean deleteInstance( Connection conn, String instanceGUID ) throws SQLException
	{
		// Commits on success and rolls back on SQLException; the recycle-bin move is done entirely
		// by the EM_PAF_CONFIG package call.
		PreparedStatement delete = null;
		// if true, then the entity was deleted successfully
		boolean isExecuted = false;
		try {
			String deleteStmt = "BEGIN EM_PAF_CONFIG.move_instance_to_recycle_bin(:1); END;";
			delete = conn.prepareStatement( deleteStmt );
			delete.setString( 1, instanceGUID );
			delete.execute();
			conn.commit();
			isExecuted = true;
		} catch ( SQLException e ) {
			// The rollback runs before rethrowing, so the caller gets the original SQLException
			// with nothing from this call left pending on the connection.
			conn.rollback();
			e.printStackTrace();
			throw e;
		} catch ( Exception e ) {
			e.printStackTrace();
			throw new DALException( e );
		} finally {
			closeStatement( delete );
		}

		// Is false only if an exception was thrown, and then this line is never reached, so a
		// normal return always gives true.
		return isExecuted;
	}

	
	/**
	 * 
	 * @param conn database connection
	 * @param instanceGUIDs array of instance guids of the instances to be deleted
	 * @return true if instances were deleted
	 * @throws SQLException
	 */
	public boolean deleteInstancesPerm( Connection conn, String[] instanceGUIDs ) throws SQLException
	{
		// All instances are batched and committed together, so any SQLException rolls back every
		// instance in the array, not only the failing one.
		PreparedStatement delete = null;
		PreparedStatement getJobs = null;
		PreparedStatement delJob = null;
		PreparedStatement delFromJobSummaryTable = null;
		ResultSet jobs = null;
		// if true, then the entity was executed successfully
		boolean isExecuted = false;

		try {
			// Auto-commit is turned off so the three batches below commit or roll back as one
			// unit.
			conn.setAutoCommit( false );

			//delete instances from MGMT_JOB table
			delete = conn.prepareStatement( "DELETE FROM MGMT_JOB WHERE JOB_ID = :1" );
			
			//delete instances from MGMT_JOB_EXEC_SUMMARY table
			delFromJobSummaryTable = conn.prepareStatement( "DELETE FROM MGMT_JOB_EXEC_SUMMARY WHERE JOB_ID = :1" );

			//query to get the tuple that will be used to exec the ALL-EXECUTIONS-STOP
			getJobs = conn.prepareStatement( "SELECT DISTINCT J.JOB_ID, J.JOB_OWNER, J.JOB_NAME " +
					"FROM EM_PAF_STATES S, MGMT_JOB J " +
					"WHERE INSTANCE_GUID = :1 AND J.JOB_ID = S.JOB_ID ORDER BY J.JOB_ID" );
			
			//query to execute ALL-EXECUTIONS-STOP and DELETE_JOB
			delJob = conn.prepareStatement( "BEGIN MGMT_JOBS.STOP_ALL_EXECUTIONS(:1, :2); " +
					"MGMT_JOBS.DELETE_JOB(:3, :4, 1, 0); END; " );

			if ( instanceGUIDs != null ) {
				for ( int i = 0; i < instanceGUIDs.length; ++i ) {
					// The same GUID is bound raw here and in the summary delete, but as a plain
					// string in the MGMT_JOB delete.
					setRawParam( getJobs, 1, instanceGUIDs[i] );
					try {
						jobs = getJobs.executeQuery();
						while ( jobs.next() ) {
							String jobName = jobs.getString( "JOB_NAME" );
							String jobOwner = jobs.getString( "JOB_OWNER" );
							// The name and owner are bound twice because the block uses them once
							// for STOP_ALL_EXECUTIONS and once for DELETE_JOB.
							delJob.setString( 1, jobName );
							delJob.setString( 2, jobOwner );
							delJob.setString( 3, jobName );
							delJob.setString( 4, jobOwner );
							delJob.addBatch();
						}
					} finally {
						closeResultSet( jobs );
						// Reset to null so the finally block below does not close the same result
						// set a second time.
						jobs = null;
					}

					setRawParam( delFromJobSummaryTable, 1, instanceGUIDs[i] );
					delFromJobSummaryTable.addBatch();
					
					delete.setString( 1, instanceGUIDs[i] );
					delete.addBatch();
				}
			}

			// Jobs are stopped and deleted first, then summary rows, then MGMT_JOB rows; this
			// order is how the batches run.
			delJob.executeBatch();
			delFromJobSummaryTable.executeBatch();
			int rowCount[] = delete.executeBatch();
			conn.commit();

			// Returns false if any instance deleted no MGMT_JOB row, for example two GUIDs where
			// the second matched nothing. The commit has already happened by then. A null or empty
			// array leaves the result false.
			for ( int row : rowCount ) {
				if ( row == 0 ) {
					isExecuted = false;
					return isExecuted;
				}
				isExecuted = true;
			}
		} catch ( SQLException e ) {
			conn.rollback();
			e.printStackTrace();
			throw e;
		} catch ( Exception e ) {
			e.printStackTrace();
			throw new DALException( e );
		} finally {
			closeStatement( delete );
			closeStatement( delFromJobSummaryTable );
			closeStatement( getJobs );
			closeStatement( delJob );
			closeResultSet( jobs );
		}
		return isExecuted;
	}

	/**
	 * Undelete instances from recycle bin
	 * 
	 * @param conn database connection
	 * @param instanceGUIDs instance guids of the instances
	 * @throws SQLException
	 */
	public void undeleteInstances( Connection conn, String[] instanceGUIDs ) throws SQLException
	{
		PreparedStatement undelete = null;
		try {
			// Auto-commit is off so all undeletes commit together; a null array still runs an
			// empty batch and commits.
			conn.setAutoCommit( false );
			undelete = conn.prepareStatement( "UPDATE EM_PAF_CONFIGURATIONS SET DELETED = 0 WHERE CONFIG_GUID = :1" );
			if ( instanceGUIDs != null ) {
				for ( int i = 0; i < instanceGUIDs.length; ++i ) {
					setRawParam( undelete, 1, instanceGUIDs[i] );
					undelete.addBatch();
				}
			}
			undelete.executeBatch();
			conn.commit();
		} catch ( SQLException e ) {
			conn.rollback();
			e.printStackTrace();
			throw e;
		} catch ( Exception e ) {
			e.printStackTrace();
			throw new DALException( e );
		} finally {
			closeStatement( undelete );
		}
	}


	/*
	 * deletes all execution in the specified status state;
	 * status = executions status values with which the executions
	 * are to be deleted for a particular instance;
	 * permDel = flag indicating whether the execution is to be
	 * deleted from the db permanently; 1 == permanent deletion,
	 * 0 == deletion from UI
	 */
	public void deleteExecutionsInStatus( Connection conn, String instanceGUID, int status, boolean permDel ) throws SQLException
	{
		PreparedStatement delDPExecutions = null;
		try {
			delDPExecutions = conn.prepareStatement( "BEGIN EM_PAF_CONFIG.delete_dp_execs_in_status(:1, :2, :3); END;");
			delDPExecutions.setString( 1, instanceGUID );
			delDPExecutions.setInt( 2, status );
			delDPExecutions.setInt( 3, permDel ? 1 : 0 );
			delDPExecutions.execute();
		} catch ( SQLException e ) {
			// Error 20414 is rethrown with a message about terminal status; other errors are
			// rethrown as they are. Nothing is committed here, so the caller owns the commit.
			if (e.getErrorCode() == 20414) {
				conn.rollback();
				throw new SQLException("Please make sure that the specified instance has executions in specified status and the status should be one of the terminal status", e);
			} else {
				// rollback the call and throw the exception up
				conn.rollback();
				e.printStackTrace();
				throw e;
			}
		} catch ( Exception e ) {
			e.printStackTrace();
			throw new DALException( e );
		} finally {
			closeStatement( delDPExecutions );
		}
	}


	/*
	 * Delete a single execution
	 *
	 * permDel = flag indicating whether the execution is to be
	 * deleted from the db permanently; 1 == permanent deletion,
	 * 0 == deletion from UI
	 */
	public void deleteExecution( Connection conn, String executionGUID, boolean permDel ) throws SQLException
	{
		PreparedStatement delDPExecution = null;
		try {
			delDPExecution = conn.prepareStatement( "BEGIN EM_PAF_CONFIG.delete_dp_exec(:1, :2); END;");
			delDPExecution.setString( 1, executionGUID );
			delDPExecution.setInt( 2, permDel ? 1 : 0 );
			delDPExecution.execute();
		} catch ( SQLException e ) {
			// Same 20414 handling as deleteExecutionsInStatus; the caller must commit on success.
			if (e.getErrorCode() == 20414) {
				conn.rollback();
				throw new SQLException("Please make sure that the specified executions existss and the status should be in one of the terminal status", e);
			} else {
				// rollback the call and throw the exception up
				conn.rollback();
				e.printStackTrace();
				throw e;
			}
		} catch ( Exception e ) {
			e.printStackTrace();
			throw new DALException( e );
		} finally {
			closeStatement( delDPExecution );
		}
	}


	/*
	 * un-deletes all execution in the specified status state;
	 * status = executions status values with which the executions
	 * are to be undeleted for a particular instance;
	 */
	public void unDeleteExecutionsInStatus( Connection conn, String instanceGUID, int status ) throws SQLException
	{
		PreparedStatement unDelDPExecutions = null;
		// Unlike the procedure deletes, there is no commit here; the caller's transaction decides.
		try {
			unDelDPExecutions = conn.prepareStatement( "BEGIN EM_PAF_CONFIG.undelete_dp_execs_in_status(:1, :2); END;");
			unDelDPExecutions.setString( 1, instanceGUID );
			unDelDPExecutions.setInt( 2, status );
			unDelDPExecutions.execute();
		} catch ( SQLException e ) {
			// rollback the call and throw the exception up
			conn.rollback();
			e.printStackTrace();
			throw e;
		} catch ( Exception e ) {
			e.printStackTrace();
			throw new DALException( e );
		} finally {
			closeStatement( unDelDPExecutions );
		}
	}


	/*
	 * un-deletes a particular execution.
	 */
	public void unDeleteExecution( Connection conn, String executionGUID ) throws SQLException
	{
		PreparedStatement unDelDPExecution = null;
		try {
			unDelDPExecution = conn.prepareStatement( "BEGIN EM_PAF_CONFIG.undelete_dp_exec(:1); END;");
			unDelDPExecution.setString( 1, executionGUID );
			unDelDPExecution.execute();
		} catch ( SQLException e ) {
			// rollback the call and throw the exception up
			conn.rollback();
			e.printStackTrace();
			throw e;
		} catch ( Exception e ) {
			e.printStackTrace();
			throw new DALException( e );
		} finally {
			closeStatement( unDelDPExecution );
		}
	}
}
