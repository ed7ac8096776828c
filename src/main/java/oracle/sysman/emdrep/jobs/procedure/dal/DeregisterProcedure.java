package oracle.sysman.emdrep.jobs.procedure.dal;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Data Access Object class containing all the Deregister() method 
 * 
 */
public class DeregisterProcedure extends DataAccessObject
{
	/**
	 * Unregisters a procedure type
	 * 
	 * @param conn database connection
	 * @param dpName procedure name
	 * @param dpVersion procedure version
	 * @throws SQLException
	 */
	public void deregisterProcedure( Connection conn, String dpName, String dpVersion ) throws SQLException
	{
		CallableStatement deregisterProc = null;
		try {
			deregisterProc = conn.prepareCall( "BEGIN EM_PAF_PROC.deregister_procedure(p_proc_name => :1,                              p_proc_version => :2); END;" );
			deregisterProc.setString( 1, dpName );
			deregisterProc.setString( 2, dpVersion );
			deregisterProc.execute();
		} catch ( SQLException e ) { 
			// Error 20414 is turned into DeregisterProcException; other SQL errors are rethrown
			// unchanged after rollback. There is no commit on success.
			if ( e.getErrorCode() == 20414 ) {
				conn.rollback();
				throw new DeregisterProcException( e );
			} else {
				conn.rollback();
				throw e;
			}
		} catch ( Exception e ) {
			throw new DALException( e );
		} finally {
			JDBCUtil.close( deregisterProc );
		}
	}



}
