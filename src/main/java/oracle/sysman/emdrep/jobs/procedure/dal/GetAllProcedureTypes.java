/*
 * Turns each row of MGMT_PAF_APPLICATIONS into a ProcedureTypeImpl and returns them in an
 * ArrayList. getData passes straight through to getAllProcedureTypes.
 */
package oracle.sysman.emdrep.jobs.procedure.dal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureTypeImpl;

/**
 * Data Access Object  class containing a getAllProcedureTypes() method
 * 
 */
public class GetAllProcedureTypes extends DataAccessObject
{
	/**
	 * Returns the All Procedure Type List 
	 * 
	 * @param conn database connection
	 * @return m_procTypeList all Procedure types in a list
	 * @throws SQLException
	 */
	public ArrayList getAllProcedureTypes( Connection conn ) throws SQLException
	{
		ArrayList m_procTypeList = new ArrayList();
		String name = null;
		String desc = null;
		String url = null;
		String rscBndlCls = null;
		boolean reinterviewable = false;
		// These starting values are replaced on every row.
		boolean runnableFromPAF = true;

		PreparedStatement stmt = null;
		ResultSet set = null;

		try {
			stmt = conn.prepareStatement( "SELECT NAME, DESCRIPTION, URL, RESOURCE_BUNDLE, INTERVIEWABLE, CONTENT0 FROM MGMT_PAF_APPLICATIONS" );
			set = stmt.executeQuery();

			while ( set.next() ) {
				name = set.getString( 1 );
				desc = set.getString( 2 );
				url = set.getString( 3 );
				rscBndlCls = set.getString( 4 );
				String reinterviewableString = set.getString( 5 );
                // True only for a trimmed value equal to Y in any case, so " y " gives true, while
                // null or "N" gives false.
                reinterviewable = ( reinterviewableString != null ) && reinterviewableString.trim().toUpperCase().equals( "Y" );
				String runnableFromPAFString = set.getString( 6 );
                // The default is the opposite: null gives true, and only a non-Y value such as "n"
                // gives false.
                runnableFromPAF = ( runnableFromPAFString == null ) || runnableFromPAFString.trim().toUpperCase().equals( "Y" );
				// The fifth constructor argument is always null here.
				ProcedureTypeImpl procType = new ProcedureTypeImpl( name, desc, url, rscBndlCls, null, reinterviewable, runnableFromPAF );
				m_procTypeList.add( procType );
			}
		} catch ( SQLException e ) {
			// A query failure is rethrown as a DALException.
			throw new DALException( e );
		} finally {
			closeResultSet( set );
			closeStatement( stmt );
		}
		return m_procTypeList;
	}
	
	
	/**
	 * Returns all procedure types; the argument is ignored.
	 */
	@Override
	public Object getData( Connection conn, Object arg ) throws SQLException
	{
		return getAllProcedureTypes( conn );
	}

}
