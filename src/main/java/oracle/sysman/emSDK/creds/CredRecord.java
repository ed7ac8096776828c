/*
 * Base credential record holding a user name, a credential set name, ordinary credential rows and
 * a separate list of pdp rows. toSTRUCT turns it into the MGMT_CRED_RECORD database object, with
 * the ordinary rows as a MGMT_CRED_ROW_ARRAY and the pdp rows folded into one string by
 * CredentialManager. Subclasses nest that STRUCT inside their own types. bindArray converts a
 * whole array of records, calling each record's own toSTRUCT, and binds the result at a statement
 * position. Pdp rows go through CredentialManager validation whenever they are set through
 * setPdpValues or the four-argument constructor.
 */
package oracle.sysman.emSDK.creds;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Objects;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Used to update the name of credential for a target/user.
 */
@Deprecated
@DeprecatedSince("11.1.0.0")
public class CredRecord 
{
	public String m_userName;
	public String m_setName;
	public CredRowRecord[] m_values; // NON-PDP values only
	public CredRowRecord[] m_pdpValues; // PDP Creds only
	
	final static private String TYPE_NAME = "MGMT_CRED_RECORD";
	final static private String ARRAY_TYPE_NAME = "MGMT_CRED_RECORD";
	
	public CredRecord() {
		m_userName = null;
		m_setName = null;
		m_values = null;
		m_pdpValues = null;
	}
	
	public CredRecord(String userName, String setName, CredRowRecord[] values) {
		m_userName = userName;
		m_setName = setName;
		m_values = values;
		m_pdpValues = null;
	}
	
	/**
	 * Routes pdpValues through setPdpValues so that the same validation applies at construction.
	 */
	public CredRecord(String userName, String setName, CredRowRecord[] values, CredRowRecord[] pdpValues) throws CredException {
		m_userName = userName;
		m_setName = setName;
		m_values = values;
		setPdpValues(pdpValues);
	}
	
	/**
	 * Copies field references only, so both records share the same m_values and m_pdpValues
	 * arrays.
	 */
	public CredRecord(CredRecord rec)
	{
		m_userName = rec.m_userName;
		m_setName = rec.m_setName;
		m_values = rec.m_values;
		m_pdpValues = rec.m_pdpValues;
	}
	
	public String getUserName(){
		return m_userName;
	}
	
	public void setUserName(String userName){
		m_userName = userName;
	}
	
	public String getSetName(){
		return m_setName;
	}
	
	public void setSetName(String setName){
		m_setName= setName;
	}
	
	public CredRowRecord[] getValues(){
		return m_values;
	}
	
	public void setValues(CredRowRecord[] values) {
		m_values = values;
	}
	
	public CredRowRecord[] getPdpValues(){
		return m_pdpValues;
	}
	
	/**
	 * Validates before assigning, so if validatePdpValues throws, m_pdpValues keeps its previous
	 * value; null skips validation and clears the pdp rows.
	 */
	public void setPdpValues(CredRowRecord [] pdpValues) throws CredException {
		CredentialManager cm = CredentialManager.getInstance();
		if (pdpValues != null)
			cm.validatePdpValues(pdpValues);
		m_pdpValues = pdpValues;
	}
	
	static String getType()
	{
		return TYPE_NAME;
	}
	
	static String getArrayType()
	{
		return ARRAY_TYPE_NAME;
	}

	/**
	 * Converts each ordinary row to a MGMT_CRED_ROW_RECORD STRUCT, keeping their order; it reads
	 * m_values.length, so m_values must be non-null here.
	 */
	private ARRAY getCredsArray(Connection conn) throws SQLException {
		final String ARRAY_ELEMENT_TYPE = "MGMT_CRED_ROW_ARRAY";
		Object[] arrayElements = new STRUCT[m_values.length];
		for (int i=0; i<m_values.length; i++)
			arrayElements[i] = m_values[i].toSTRUCT(conn);
		return JDBCUtil.getArray(conn, ARRAY_ELEMENT_TYPE, arrayElements);
	}
	
	/**
	 * Returns null when there are no pdp rows; otherwise returns the string from
	 * CredentialManager, with a CredException rethrown as a new SQLException whose message is that
	 * exception's toString.
	 */
	private String getPdpData() throws SQLException
	{
		String pdpData = null;
		if (m_pdpValues != null)
		{
			try {
				CredentialManager cm = CredentialManager.getInstance();
				pdpData = cm.getPdpData(m_pdpValues);
			} catch (CredException e) {
				throw new SQLException(e.toString());
			}
		}
		return pdpData;
	}

	/**
	 * Attribute order is user name, set name, row array, pdp string, matching the database type.
	 */
	public STRUCT toSTRUCT(Connection conn) 
	throws SQLException {
		Object[] elements = new Object[4];
		elements[0] = m_userName;
		elements[1] = m_setName;
		elements[2] = getCredsArray(conn);
		elements[3] = getPdpData();
		return JDBCUtil.getStruct(conn, TYPE_NAME, elements);
	}
	
	/**
	 * A null rows array passes null to JDBCUtil.setArray, and an empty one passes an empty array.
	 * Each row uses its runtime toSTRUCT, so subclass records bring their own attributes.
	 */
	static void bindArray(Connection conn, 
						  OracleCallableStatement stmt, 
						  int pos, 
						  String typeName, 
						  CredRecord[] rows)
	throws SQLException {
		Object[] structObjects = null;
		if (rows != null) {
			structObjects = new STRUCT[rows.length];
			for (int i=0; i<rows.length; i++)
				structObjects[i] = rows[i].toSTRUCT(conn);
		}
		JDBCUtil.setArray(conn, stmt, pos, typeName, structObjects);	
	}
	
	/**
	 * Order-insensitive comparison: the lengths must match and every row of one must have a row in
	 * two with an equal column and value. Matches are not used up, so repeated rows can pass: one
	 * = [A, A] and two = [A, B] returns true. Rows in one need a non-null column and value.
	 */
	private boolean isEqual(CredRowRecord[] one, CredRowRecord[] two)
	{
		if (one == null && two == null) // both null
			return true;
		else if (one == null || two == null || one.length != two.length) // only one is null or unequal
			return false;
		else
		{
			// Both are not null and equal in length
			// Now do deep equality test - each x in one should exist in two
			for(int i=0; i<one.length; i++)
			{
				CredRowRecord row = one[i];
				boolean found = false;
				for(int kk=0; kk<two.length; kk++)
				{
					CredRowRecord rowOther = two[kk];
					if(row.getCredentialSetColumn().equals(rowOther.getCredentialSetColumn())
					&& row.getCredentialValue().equals(rowOther.getCredentialValue()))
					{
						found = true;
						break;
					}
				}
				if (found == false)
					return false;
			}
			return true;
		}
	}
	
	/**
	 * A null set name on this record throws NullPointerException. Collection records
	 * always have a null user name.
	 */
	public boolean isEqual(CredRecord credRecord)
	{
		// First compare username and setname
		if (!Objects.equals(getUserName(), credRecord.getUserName()))
			return false;
		
		if (!getSetName().equals(credRecord.getSetName()))
			return false;
		
		// next compare values
		if (!isEqual(getValues(), credRecord.getValues()))
			return false;
		
		// The pdp rows use the same order-insensitive row comparison as the ordinary rows.
		if (!isEqual(getPdpValues(), credRecord.getPdpValues()))
			return false;
		
		return true;
	}

	/**
	 * Writes to standard output, including each credential value as plain text; a null array
	 * prints as null.
	 */
	public void print()
	{
		System.out.println("************CredRecord**************");
		System.out.println("UserName :  " + getUserName());
		System.out.println("SetName  :  " + getSetName());
		CredRowRecord row;
		if (getValues() == null)
			System.out.println("Cred Rows:  " + getValues());
		else
		{
			for (int i=0; i<getValues().length; i++)
			{
				row = getValues()[i];
				System.out.println("Cred Row :  " + row.getCredentialSetColumn() + " = " + row.getCredentialValue());
			}
		}
		if (getPdpValues() == null)
			System.out.println("PDP Rows :  " + getPdpValues());
		else
		{
			for (int i=0; i<getPdpValues().length; i++)
			{
				row = getPdpValues()[i];
				System.out.println("PDP Row  :  " + row.getCredentialSetColumn() + " = " + row.getCredentialValue());
			}
		}
	}
}
