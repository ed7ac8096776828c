/*
 * One credential value keyed by a credential set column name, mapped to and from the
 * MGMT_CRED_ROW_RECORD database object. toSTRUCT writes the column and then the value as the two
 * attributes. fromARRAY reads an array of such STRUCTs back, taking attribute 0 as the column and
 * attribute 1 as the value.
 */
package oracle.sysman.emSDK.creds;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.util.jdbc.JDBCUtil;

@Deprecated
@DeprecatedSince("12.1.0.1.0")
public class CredRowRecord
{
	public String m_credentialSetColumn;
	public String m_credentialValue;
    
    final static String TYPE_NAME = "MGMT_CRED_ROW_RECORD";
    final static String ARRAY_TYPE_NAME = "MGMT_CRED_ROW_ARRAY";
    
	public CredRowRecord()
	{
		m_credentialSetColumn = null;
		m_credentialValue = null;
	}
	
	public CredRowRecord(String credSetColumn, String value)
	{
		m_credentialSetColumn = credSetColumn;
		m_credentialValue = value;
	}
	
    public String getCredentialSetColumn(){
		return m_credentialSetColumn;	
	}
	
	public void setCredentialSetColumn(String credSetColumn){
		m_credentialSetColumn = credSetColumn;
	}
	
	public String getCredentialValue(){
	    return m_credentialValue;
	}

	public void setCredentialValue(String value){
		m_credentialValue = value;
	}    
	@Deprecated
	@DeprecatedSince("11.1.0.0")
    static final String getType() {
        return TYPE_NAME;
    }
	@Deprecated
	@DeprecatedSince("11.1.0.0")
	static final String getArrayType() {
        return ARRAY_TYPE_NAME;
    }

	@Deprecated
	@DeprecatedSince("11.1.0.0")
    STRUCT toSTRUCT(Connection conn) throws SQLException
    {
        Object[] elements = new Object[2];
        elements[0] = m_credentialSetColumn;
        elements[1] = m_credentialValue;
        return JDBCUtil.getStruct(conn, TYPE_NAME, elements);
    }

	/**
	 * Extract a row out of a STRUCT.
	 */
   private static CredRowRecord extractRow(STRUCT struct)
       throws SQLException
   {
   	// Casts the first two attributes to String; a STRUCT whose first two attributes are not
   	// strings throws ClassCastException.
   	Object[] fields = struct.getAttributes();
       String column = (String)fields[0];
       String value = (String)fields[1];
   
       return (new CredRowRecord(column, value));
   }
	
   @Deprecated
   @DeprecatedSince("11.1.0.0")
   static CredRowRecord[] fromARRAY(ARRAY arr)
   	 throws SQLException 
   {
   	// Every element must be a STRUCT; the result keeps the order and length of the database array,
   	// so an empty array yields an empty CredRowRecord array.
   	Object[] elements = (Object [])arr.getArray();
   	CredRowRecord[] rows = new CredRowRecord[elements.length];
   	for(int i=0; i<elements.length; i++)
   	{
			STRUCT struct = (STRUCT)elements[i];	        
         CredRowRecord row = extractRow(struct);
         rows[i] = row;
		}
   	return rows;
   }
}
