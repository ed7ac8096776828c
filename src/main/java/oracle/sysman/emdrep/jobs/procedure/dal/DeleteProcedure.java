package oracle.sysman.emdrep.jobs.procedure.dal;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

/**
 * Data Access Object class containing all the Delete CMP methods 
 * 
 */
public class DeleteProcedure extends DataAccessObject
{
	/**
	 * Moves a Procedure to recycle bin
	 * 
	 * @param conn database connection
	 * @param procGUID procedure id of the procedure
	 * @throws SQLException
	 */
	public void deleteProcedure( Connection conn, String procGUID ) throws SQLException
	{
		CallableStatement delete = null;
		try {
			// This is a recycle-bin move: p_is_forced is 0 and p_is_perm is 0. The rowcount output
			// is read but ignored.
			delete = conn.prepareCall( "BEGIN EM_PAF_PROC.delete_procedure(p_proc_guid => :1,                              p_is_forced => :2,                              p_is_perm   => :3,                              p_rowcount  => :4); END;" );
			delete.setString( 1, procGUID );
			delete.setInt( 2, 0 );
			delete.setInt( 3, 0 );
			delete.registerOutParameter( 4, Types.NUMERIC );
			delete.execute();
			delete.getInt( 4 );
			conn.commit();
		} catch ( SQLException e ) {
			conn.rollback();
			e.printStackTrace();
			throw e;
		} catch ( Exception e ) {
			e.printStackTrace();
			throw new DALException( e );
		} finally {
			closeStatement( delete );
		}
	}

	
	/**
	 * 
	 * @param conn database connection
	 * @param procGUID guid of the Procedure to be deleted
	 * @param force true or false
	 * @return true if rows were deleted
	 * @throws SQLException
	 */
	public boolean deleteProcedurePerm( Connection conn, String procGUID, boolean force ) throws SQLException
	{
		// Stays 0 if the procedure reports no rows, so an unknown GUID returns false rather than
		// throwing.
		CallableStatement delete = null;
		int rows = 0;

		try {
			delete = conn.prepareCall( "BEGIN EM_PAF_PROC.delete_procedure(p_proc_guid => :1,                              p_is_forced => :2,                              p_is_perm   => :3,                              p_rowcount  => :4); END;" );
			delete.setString( 1, procGUID );
			delete.setInt( 2, force ? 1 : 0 );
			delete.setInt( 3, 1 );
			delete.registerOutParameter( 4, Types.NUMERIC );
			delete.execute();
			rows = delete.getInt( 4 );
			conn.commit();
		} catch ( SQLException e ) {
			conn.rollback();
			e.printStackTrace();
			throw e;
		} catch ( Exception e ) {
			e.printStackTrace();
			throw new DALException( e );
		} finally {
			closeStatement( delete );
		}

		return rows > 0;
	}

	
	
	/**
	 * Deletes Procedures permanently from the database. 
	 * If force flag is true, the deletion is forced.
	 * 
	 * @param conn database connection
	 * @param procGUIDs array of procedure guids of the Procedures
	 * @param force true or false
	 * @throws SQLException
	 */
	public void deleteProceduresPerm( Connection conn, String[] procGUIDs, boolean force ) throws SQLException
	{
		// No null check: a null array throws NullPointerException, which is wrapped in
		// DALException with no rollback. This call form has no rowcount output.
		CallableStatement delete = null;
		try {
			delete = conn.prepareCall( "BEGIN EM_PAF_PROC.delete_procedure(p_proc_guid => :1,                              p_is_forced => :2,                              p_is_perm   => :3); END;" );
            for ( String procGUID : procGUIDs ) {
				delete.setString( 1, procGUID );
				delete.setInt( 2, force ? 1 : 0 );
				delete.setInt( 3, 1 );
				delete.addBatch();
            }
			delete.executeBatch();
			conn.commit();
		} catch ( SQLException e ) {
			conn.rollback();
			e.printStackTrace();
			throw e;
		} catch ( Exception e ) {
			e.printStackTrace();
			throw new DALException( e );
		} finally {
			closeStatement( delete );
		}
	}

	/**
	 * Undelete Procedures from recycle bin
	 * 
	 * @param conn database connection
	 * @param procGUIDs array of procedure guids of the Procedures
	 * @throws SQLException
	 */
	public void undeleteProcedures( Connection conn, String[] procGUIDs ) throws SQLException
	{
		PreparedStatement undelete = null;
		try {
			conn.setAutoCommit( false );
			undelete = conn.prepareStatement( "UPDATE EM_PAF_USER_PROCEDURES SET deleted = 0 WHERE procedure_guid = :1" );
			if ( procGUIDs != null ) {
				for ( int i = 0; i < procGUIDs.length; ++i ) {
					setRawParam( undelete, 1, procGUIDs[i] );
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


	/**
	 * Returns true if a procedure specified by procGUID
	 * is deletable else returns false
	 * 
	 * @param conn database connection
	 * @param procGUID guid of the procedure
	 * @return returns true if a procedure specified by procGUID is deletable else returns false 
	 */
	public boolean isProcedureDeletable( Connection conn, String procGUID ) throws SQLException
	{
		CallableStatement delete = null;
		try {
			delete = conn.prepareCall( "{ ? = call EM_PAF_PROC.is_proc_deletable(?) }" );
			delete.setString( 2, procGUID );
			delete.registerOutParameter( 1, Types.NUMERIC );
			delete.execute();
			// Only a function result of exactly 1 counts as deletable; any other number means
			// false.
			return delete.getInt( 1 ) == 1;
		} catch ( SQLException e ) {
			conn.rollback();
			throw e;
		} catch ( Exception e ) {
			e.printStackTrace();
			throw new DALException( e );
		} finally {
			closeStatement( delete );
		}
		
	}

	/*
	 * Return List of procedureGUIDs() for which procedures are not deletable
	 */
	public List<String> getNonDeletableProcedures( Connection conn ) throws SQLException
	{
		// Despite its name, this list holds job type ids of procedures with a running execution
		// (state_type 0, status not 5, 6 or 9), which is why they are non-deletable.
		List<String> deletableProcGUIDs = new ArrayList<String>();

		String query = "SELECT DISTINCT(je.job_type_id) "
				+ "FROM MGMT_JOB_EXEC_SUMMARY je, EM_PAF_EXECUTIONS e, EM_PAF_STATES s "
				+ "WHERE je.execution_id = e.execution_guid AND s.execution_guid = e.execution_guid AND "
				+ "s.state_type = 0 AND s.status NOT IN (5, 6, 9)";

		PreparedStatement stmt = null;
		ResultSet set = null;
		try {
			stmt = conn.prepareStatement( query );
			set = stmt.executeQuery();

			while ( set.next() ) {
				deletableProcGUIDs.add( set.getString( 1 ) );
			}
		} catch ( SQLException e ) {
			// SQLException is wrapped here instead of rethrown, and nothing is rolled back because
			// the query is read-only.
			throw new DALException( e );
		} finally {
			closeResultSet( set );
			closeStatement( stmt );
		}

		return deletableProcGUIDs;
	}
}
