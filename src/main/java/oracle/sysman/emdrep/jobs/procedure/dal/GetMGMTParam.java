/*
 * Reads one value from MGMT_PARAMETERS by parameter name.
 */
package oracle.sysman.emdrep.jobs.procedure.dal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class GetMGMTParam extends DataAccessObject
{
	public String getMGMTParam(Connection conn, String paramName)
	throws SQLException
	{
		PreparedStatement stmt = null;
		ResultSet set          = null;
		try
		{
			stmt =   conn.prepareStatement("SELECT parameter_name, parameter_value FROM MGMT_PARAMETERS where parameter_name = :1");
			stmt.setString(1, paramName);

			set = stmt.executeQuery();
			if (set.next())
			{
				String pName = set.getString(1);
				String pValue = set.getString(2);
				return pValue;
			}
		} finally { 
			closeResultSet(set);
			closeStatement(stmt);
		}
		// When no row has the given name, the result is null; when there are several, the first
		// one wins.
		return null;
	}
}
