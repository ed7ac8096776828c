/*
 * Returns the PDP type stored on the 'SETTINGS' host setting of the target with the given name and
 * type. The value is found by joining MGMT_PDP_HOST_SETTING to MGMT_TARGETS on the target GUID.
 * The result is null when no row matches.
 */
package oracle.sysman.emdrep.jobs.procedure.dal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class GetPDPType extends DataAccessObject 
{
	public String getPDPType(Connection conn, String targetName, String targetType) 
	throws SQLException
	{
		return getPDPInfo(conn, targetName, targetType, "PDP_TYPE");		
	}
	
	private String getPDPInfo(Connection conn, String targetName, String targetType, String infoType) 
	throws SQLException
	{
		PreparedStatement stmt = null;
		ResultSet set          = null;
		String info = null;
		try
		{
			stmt =   conn.prepareStatement("SELECT pdphs.pdp_type, pdphs.pdp_setting_name, pdphs.pdp_setting_value FROM "
					                                +"MGMT_PDP_HOST_SETTING pdphs, MGMT_TARGETS t " 
					                                + "WHERE pdphs.target_guid = t.target_guid "
					                                + "AND pdphs.pdp_setting_name = 'SETTINGS' "
					                                + "AND t.target_name = :1 AND t.target_type = :2 ");
			stmt.setString(1, targetName);
			stmt.setString(2, targetType);

			set = stmt.executeQuery();
			if (set.next())
			{
				// infoType is used as a column label of the select list, and "PDP_TYPE" reads
				// pdp_type. Only the first matching row is used.
				info = set.getString(infoType);
				
			}
		} finally {
			closeResultSet(set);
			closeStatement(stmt);
		}
		return info;		
	}
}
