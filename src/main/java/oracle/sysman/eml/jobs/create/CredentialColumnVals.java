/*
 * Holds a value and NLS id pair read from an Oracle STRUCT. fromARRAY unpacks an ARRAY whose
 * elements are STRUCTs and passes each one to extractRow, returning the results in the array's
 * order.
 */
package oracle.sysman.eml.jobs.create;

import java.sql.SQLException;

import oracle.sql.ARRAY;
import oracle.sql.STRUCT;

/**
 * This class stores struct row values (value, nls id).
 */

public class CredentialColumnVals 
{
	public CredentialColumnVals(String value, String nls_id)
	{
		m_value  = value;
		m_nls_id = nls_id;
	}
	String m_value;
	String m_nls_id;

	static CredentialColumnVals extractRow(STRUCT struct) throws SQLException
	{
		// only the first two attributes of the struct are used
		Object [] fields = struct.getAttributes();

		String value  = (String)fields[0];
		String nls_id = (String)fields[1];

		return new CredentialColumnVals(value, nls_id);
	}	

	static CredentialColumnVals[] fromARRAY(ARRAY arr) throws SQLException 
	{
		Object [] elements = (Object [])arr.getArray();
		CredentialColumnVals[] rows = new CredentialColumnVals[elements.length];
		for (int i = 0; i < elements.length; i++) 
		{
			STRUCT struct = (STRUCT) elements[i];

			CredentialColumnVals row  = extractRow(struct);
			rows[i] = row;
		}
		return rows;
	}

}
