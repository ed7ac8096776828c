/*
 * Loads every message of a subsystem for one language and country from MGMT_MESSAGES into a map
 * from message id to message text. getData unpacks an argument array of subsystem, language and
 * country.
 */
package oracle.sysman.emdrep.jobs.procedure.dal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

public class GetMessage extends DataAccessObject {

	public HashMap getMessages(Connection conn, String subsystem, String lang, String country)
	throws SQLException
	{
		PreparedStatement stmt = null;
		ResultSet set          = null;
		try
		{
			stmt =   conn.prepareStatement("SELECT message_id, message FROM MGMT_MESSAGES "
					                                + "WHERE subsystem = :1 AND language_code = :2 AND country_code = :3");
			stmt.setString(1, subsystem);
			stmt.setString(2, lang);
			// A null or empty country is replaced with a single space, so the query matches rows
			// stored with a blank country code.
			if (country == null || country.length()==0)
				country = " ";
			stmt.setString(3, country);

			set = stmt.executeQuery();
			HashMap<String, String> m_Messages = new HashMap<String, String>();
			while (set.next())
			{
				// If a message id repeats, the last row read wins.
				m_Messages.put(set.getString(1), set.getString(2));
			}
			return m_Messages;
		} finally { 
			closeResultSet(set);
			closeStatement(stmt);
		}
	}

	public Object getData(Connection conn, Object arg) throws SQLException 
	{
		// Each element goes through String.valueOf, so a null element arrives as the text "null"
		// and does not get the blank-country substitution.
		Object[] args = (Object[])arg;
		return getMessages(conn, String.valueOf(args[0]), String.valueOf(args[1]), String.valueOf(args[2]));
	}
}
