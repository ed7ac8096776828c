package oracle.sysman.emSDK.core.target;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Target type extension lookups in the repository.
 */
public class TypeExtension {
	
	/**
	 * JDBC call escape: parameter 1 is the function result and 2 and 3 are its inputs, matching
	 * the registerOutParameter and setString indexes below.
	 */
	private static final String GET_PARENT_SQL = "{? = call em_type_extension.get_parent_type(?,?) }";
	private static final String IS_EQUIVALENT_SQL = "{? = call em_type_extension.is_equivalent_target_type(?,?) }";

	/**
	 * Checks whether two target types are equivalent.
	 * @param conn Repository connection
	 * @return true if the repository reports the types as equivalent
	 * @throws SQLException
	 */
	public static boolean isEquivalentTargetType(Connection conn, String type1, String type2) throws SQLException {
		
		// rset and desc are never assigned, so their cleanup in finally does nothing.
		OracleCallableStatement stmt = null;
		ArrayDescriptor desc = null;
		ResultSet rset = null;
	    String ret = null;
	    
	    try 
	    {
	    
		    stmt = (OracleCallableStatement) conn.prepareCall(IS_EQUIVALENT_SQL);
		    stmt.registerOutParameter(1, Types.VARCHAR);
		    
		    stmt.setString(2, type1);
		    stmt.setString(3, type2);
		    
		    stmt.execute();
		    ret = stmt.getString(1);
		    
		    // A null result from the function throws NullPointerException here, not false; any
		    // value other than "true", in any case, means not equivalent.
		    if (ret.equalsIgnoreCase("true"))
		    	return true;
			else
				return false;
		
	    }
	    finally
	    {
	      if (rset != null)
	      {
	        rset.close();
	      }
	      if (stmt != null)
	      {
	        // Runs on both the normal return and any SQLException, so the statement is not left
	        // open.
	        JDBCUtil.close(stmt);
	      }
	      desc = null;
	    }
	}
	
	
	/**
	 * Looks up the parent type for the given types.
	 * @param conn Repository connection
	 * @return the parent type returned by the repository
	 * @throws SQLException
	 */
	public static String getParent(Connection conn, String childType, String parentType) throws SQLException 
	{
		
		OracleCallableStatement stmt = null;
		ArrayDescriptor desc = null;
		ResultSet rset = null;
	    String parent = null;
	    
	    try 
	    {
	    
		    stmt = (OracleCallableStatement) conn.prepareCall(GET_PARENT_SQL);
		    stmt.registerOutParameter(1, Types.VARCHAR);
		    
		    stmt.setString(2, childType);
		    stmt.setString(3, parentType);
		    
		    stmt.execute();
		    // May be null if the repository function returns no parent; callers must handle that.
		    parent = stmt.getString(1);
		    
		    return parent;
		
	    }
	    finally
	    {
	      if (rset != null)
	      {
	        rset.close();
	      }
	      if (stmt != null)
	      {
	        JDBCUtil.close(stmt);
	      }
	      desc = null;
	    }
	}
}
