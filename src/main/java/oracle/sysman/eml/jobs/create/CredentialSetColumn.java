/*
 * Holds one column of a credential set as read from a database object: its name, display name,
 * type column name, two integer indexes and its allowable values. fromARRAY converts an array of
 * structs, and each struct is read by extractRow, which builds the nested values through
 * CredentialColumnVals.fromARRAY.
 */
package oracle.sysman.eml.jobs.create;

import java.math.BigDecimal;
import java.sql.SQLException;

import oracle.sql.ARRAY;
import oracle.sql.STRUCT;

public class  CredentialSetColumn 
{
	String m_name;
	String m_displayName;
	String m_typeColumnName;
	int    m_defaultValueIndex;
	int    m_currentValueIndex;
	CredentialColumnVals [] m_allowableValues;
		
	public CredentialSetColumn(String name, String displayName, String typeColumnName,int defaultValueIndex, int currentValueIndex, CredentialColumnVals [] allowableValues){
		m_name = name;
		m_displayName = displayName;
		m_typeColumnName = typeColumnName;
		m_defaultValueIndex = defaultValueIndex;
		m_currentValueIndex = currentValueIndex;
		m_allowableValues = allowableValues;
	}
	
	/**
	 * Reads the attributes by fixed position 0 to 5. Positions 3 and 4 must arrive as BigDecimal,
	 * and a null there throws NullPointerException.
	 */
	static CredentialSetColumn extractRow(STRUCT struct) throws SQLException{

		Object [] fields = struct.getAttributes();

		String name = (String) fields[0];

		String displayName = (String) fields[1];
		
		String typeColumnName = (String) fields[2];

		// intValue drops any fractional part. For values outside the int range, it keeps only the
		// low-order 32 bits.
		int defaultValueIndex = ((BigDecimal) fields[3]).intValue();

		int currentValueIndex = ((BigDecimal)fields[4]).intValue();
		
		ARRAY allowableArr = (ARRAY ) fields[5];
		
		CredentialColumnVals [] columnsVals = CredentialColumnVals.fromARRAY(allowableArr);
		return new CredentialSetColumn(name, displayName, typeColumnName, defaultValueIndex, currentValueIndex, columnsVals);
	}
	
	/**
	 * Converts each STRUCT element in order into an array of the same length.
	 */
	static CredentialSetColumn []fromARRAY(ARRAY arr) throws SQLException{

		Object[] elements = (Object[]) arr.getArray();

		CredentialSetColumn rows[] = new CredentialSetColumn[elements.length];
		for (int i = 0; i< elements.length; i++) {
			STRUCT struct = (STRUCT) elements[i];
			CredentialSetColumn row = CredentialSetColumn.extractRow(struct);
			rows[i] = row;

		}
		return rows;

	}

}
