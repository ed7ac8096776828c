/*
 * Maps a PAF function name to the name of the class that implements it. The lookup uses a
 * process-wide cache that is filled once from a PL/SQL call returning a cursor of name and class
 * pairs. The first caller's connection does the load, inside a lock on the class with a second
 * check of the flag. Later callers only read the map.
 */
package oracle.sysman.emdrep.jobs.procedure.dal;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.sysman.util.jdbc.JDBCUtil;

public class GetPAFFunction extends DataAccessObject
{
	private static final String SQL_GET_PAF_FUNCTION_CLASS =
			"BEGIN ? := MGMT_PAF_UTL.get_all_paf_func; END;";

	private static volatile Map<String, String> s_pafFunctions = null;
	private static volatile boolean s_cacheLoaded = false;
	
	
	public String getPAFFunction(Connection conn, String funcName)
	throws SQLException 
	{
		return getFunctionClassName(conn, funcName);
	}
	
	private static String getFunctionClassName(Connection conn, String functionName)
	throws SQLException 
	{	
		loadPafFunctions(conn);
		
		if (functionName != null)
		{
			// The name is lowercased before the lookup, so a key is found only if it was stored in
			// lowercase form.
			return s_pafFunctions.get(functionName.toLowerCase());
		}
		
		return null;
	}

	private static void loadPafFunctions(Connection conn)
	throws SQLException 
	{
		if (s_cacheLoaded)
		{
			return;
		}	
		
		synchronized(GetPAFFunction.class)
		{
			// This second check stops a thread that was waiting on the lock from loading again
			// after another thread has already finished.
			if (s_cacheLoaded)
			{
				return;
			}

			s_pafFunctions = new HashMap<String, String>();

			OracleCallableStatement stmt = null;
			OracleResultSet rs = null;

			try
			{
				stmt = (OracleCallableStatement)conn.prepareCall(SQL_GET_PAF_FUNCTION_CLASS);
				stmt.registerOutParameter(1, OracleTypes.CURSOR);
				stmt.execute();
				rs = (OracleResultSet)stmt.getCursor(1);
				// If the cursor is null, s_cacheLoaded stays false, so the next call tries to load
				// again.
				if (rs != null)
				{
					while(rs.next())
					{
						String funcName = rs.getString(1);
						String funcClass = rs.getString(2);
						s_pafFunctions.put(funcName, funcClass);
					}

					// The map is made read-only before the volatile flag is set, so a thread that
					// sees the flag as true also sees the finished map.
					s_pafFunctions = Collections.unmodifiableMap(s_pafFunctions);
					s_cacheLoaded = true;
				}
			}
			finally
			{
				JDBCUtil.close(stmt, rs);
			}
		}

	}
	
	public Object getData(Connection conn, Object arg) throws SQLException 
	{
		return getPAFFunction(conn, String.valueOf(arg));
	}

	/**
	 * Command-line driver that first calls setPAFContext with the arguments. With more than five
	 * arguments it looks up args[5] and prints nothing. Otherwise it prints the results for four
	 * sample function names.
	 */
	public static void main(String args[]) {
		try {
			setPAFContext(args);

			if (args != null && args.length > 5) {
				PAFDataSource.instance().getPAFFunction(args[5]);
				return;
			}

			String funcName = "paf:concat";
			System.out.println(""+PAFDataSource.instance().getPAFFunction(funcName));
			System.out.println();

			funcName = "paf:sleep";
			System.out.println(""+PAFDataSource.instance().getPAFFunction(funcName));
			System.out.println();

			funcName = "paf:getURNFroMPath";
			System.out.println(""+PAFDataSource.instance().getPAFFunction(funcName));
			System.out.println();

			funcName = "paf:getURNFroMPatasdh";
			System.out.println(""+PAFDataSource.instance().getPAFFunction(funcName));
			System.out.println();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
