/*
 * Finds the procedures recorded as the reason a given procedure is deprecated or obsoleted, keyed
 * by reason object name. Each one comes with an NLSedString built from its reason NLSID and
 * display bundle. Both public methods run the same query and differ only in the phase code, 1 or
 * 2.
 */
package oracle.sysman.emdrep.jobs.procedure.dal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.core.job.NLSedString;
import oracle.sysman.emdrep.jobs.NLSedStringImpl;

public class GetLifecycle extends DataAccessObject 
{
	
	private static final int DEPRECATED = 1;
	private static final int OBSOLETE = 2;
	/**
	 * The inner subquery keeps PROCEDURE rows whose phase equals the highest phase stored for the
	 * name under any object type. So if the highest phase is 2, a request for phase 1 returns
	 * nothing. The (+) outer joins keep reason objects that have no job type or display row, and
	 * these get a null bundle.
	 */
	private static final String GETLIFECYCLE = 
		"SELECT reason_object_name, reason_code_nlsid, c.nls_bundle " + 
		"FROM (SELECT * " +
			              "FROM EM_PAF_LIFECYCLE " + 
			              "WHERE object_type = 'PROCEDURE' " +
			              "AND lifecycle_phase = (SELECT MAX(lifecycle_phase) "  +
	                                             "FROM EM_PAF_LIFECYCLE " +
	                                             "WHERE object_name = ?)) a, " +
	    "MGMT_JOB_TYPE_INFO b, MGMT_JOB_TYPE_INFO b1, MGMT_JOB_TYPE_DISPLAY_INFO c "  +
		"WHERE a.object_name = b.job_type "  +
		"AND a.reason_object_name = b1.job_type(+) "  +
		"AND b1.job_type_id = c.job_type_id(+) " + 
	    "AND a.lifecycle_phase = ? "   +
	    "AND b.job_type = ? "   +
	    "ORDER BY reason_object_name";
	
	/**
	 * The procedure name is bound twice, at positions 1 and 3, with the phase at position 2, to
	 * match the order of the placeholders in GETLIFECYCLE.
	 */
	private PreparedStatement getStatement(int type, Connection conn, String procName) 
	throws SQLException
	{
		PreparedStatement pstmt = 
			conn.prepareStatement(GETLIFECYCLE);
		pstmt.setString(1, procName);
		pstmt.setInt(2, type);
		pstmt.setString(3, procName);
		return pstmt;
	}
	
	private Map<String, NLSedString> getResult(ResultSet rs) 
	throws SQLException
	{
		Map<String, NLSedString> map = new HashMap<String, NLSedString>();
		// If a reason object name repeats, the later row replaces the earlier one in the map.
		while (rs.next()) 
		{
			String reasonDP = rs.getString(1);
			String reasonNLSID = rs.getString(2);
			String reasonNLSBundle = rs.getString(3);
			NLSedString reason = new NLSedStringImpl(reasonNLSID, reasonNLSBundle);
			map.put(reasonDP, reason);
		}
		return map;
	}
	public Map<String, NLSedString> getDeprecatingProcs(Connection conn, String procName) 
	throws SQLException
	{
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try 
		{
			pstmt = getStatement(DEPRECATED, conn, procName);
			rs = pstmt.executeQuery();
			return getResult(rs);
		} 
		finally 
		{
			// The map is fully built before the finally block closes the result set, so the caller
			// never reads from a closed cursor.
			closeResultSet(rs);
			closeStatement(pstmt);
		}
	}
	
	public Map<String, NLSedString> getObsoletingProcs(Connection conn, String procName) 
	throws SQLException
	{
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try 
		{
			pstmt = getStatement(OBSOLETE, conn, procName);
			rs = pstmt.executeQuery();
			return getResult(rs);
		} 
		finally 
		{
			closeResultSet(rs);
			closeStatement(pstmt);
		}
	}
}
