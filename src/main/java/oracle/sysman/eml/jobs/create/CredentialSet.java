/*
 * Holds one credential set as it is read from a database object: its name, display name, NLS id,
 * target type, target type metadata version and columns. fromARRAY converts an array of structs,
 * and each struct is read by extractRow, which builds the nested columns through
 * CredentialSetColumn.fromARRAY.
 */
package oracle.sysman.eml.jobs.create;

import java.sql.SQLException;

import oracle.sql.ARRAY;
import oracle.sql.STRUCT;

public class CredentialSet {

	String m_name;
	String m_displayName;
	String m_nls_id;
	String m_targetType;
	String m_targetTypeMetaVer;
	
	CredentialSetColumn []m_credentialSetColumn;
	
	public CredentialSet(String name, String displayName, String nls_id, String targetType, String targetTypeMetaVer, CredentialSetColumn[] credentialSetColumn){
		m_name = name;
		m_displayName = displayName;
		m_nls_id = nls_id;
		m_targetType = targetType;
		m_targetTypeMetaVer = targetTypeMetaVer;
		m_credentialSetColumn = credentialSetColumn;
	}
	/**
	 * Reads the struct's attributes by fixed position 0 to 5, so it depends on the attribute order
	 * of the database type. An attribute of another Java type fails with a ClassCastException.
	 */
	static CredentialSet extractRow(STRUCT struct) throws SQLException{

		Object [] fields = struct.getAttributes();

		String name = (String) fields[0];

		String displayName = (String) fields[1];
		
		String nls_id = (String) fields[2];

		String targetType = (String) fields[3];

		String targetTypeMetaVer = (String)fields[4];
		
		ARRAY setColsArr = (ARRAY ) fields[5];
		
		CredentialSetColumn[] setColumns = CredentialSetColumn.fromARRAY(setColsArr);
		return new CredentialSet(name, displayName, nls_id,  targetType, targetTypeMetaVer, setColumns);
	}
	/**
	 * The result has the same length and order as the database array, and each element must be a
	 * STRUCT.
	 */
	static CredentialSet []fromARRAY(ARRAY arr) throws SQLException{

		Object[] elements = (Object[]) arr.getArray();

		CredentialSet rows[] = new CredentialSet[elements.length];
		for (int i = 0; i< elements.length; i++) {
			STRUCT struct = (STRUCT) elements[i];
			CredentialSet row = CredentialSet.extractRow(struct);
			rows[i] = row;

		}
		return rows;

	}

}
