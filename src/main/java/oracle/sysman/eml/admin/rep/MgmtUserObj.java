package oracle.sysman.eml.admin.rep;

import java.sql.SQLException;

import oracle.sql.ARRAY;
import oracle.sql.STRUCT;

/**
 * This is implementation of mgmt_user_obj class.
 * 
 */
public class MgmtUserObj
{
	private String objType;
	private String objName;
	private String objSubType;

	/**
	 * Set the object level.
	 * 
	 * @param objType
	 */
	public void setObjType(String objType)
	{
		this.objType = objType;
	}

	/**
	 * Get the Object level name for the list page.
	 * 
	 * @return objType
	 */
	public String getObjType()
	{
		return objType;
	}

	/**
	 * Set the object name.
	 * 
	 * @param objName
	 */
	public void setObjName(String objName)
	{
		this.objName = objName;
	}

	/**
	 * Get the object name for the Summary page.
	 * 
	 * @return objName
	 */
	public String getObjName()
	{
		return objName;
	}

	/**
	 * Set the object type.
	 * 
	 * @param objSubType
	 */
	public void setObjSubType(String objSubType)
	{
		this.objSubType = objSubType;
	}

	/**
	 * Get the object type.
	 * 
	 * @return the objSubType.
	 */
	public String getObjSubType()
	{
		return objSubType;
	}

	/**
	 * Convert ARRAY data type, for the passed target array, to an array of MgmtUserObj.
	 * 
	 * @param arr
	 * @return rows[] .
	 * @throws SQLException
	 */
	public static MgmtUserObj[] fromARRAY(ARRAY arr) throws SQLException
	{
		// Each element must be a STRUCT; any other element type causes a ClassCastException. The
		// result array has the same length and order as the input.
		Object elements[] = (Object[]) arr.getArray();

		MgmtUserObj rows[] = new MgmtUserObj[elements.length];

		for (int i = 0; i < elements.length; i++)
		{
			STRUCT userObjStruct = (STRUCT) elements[i];

			MgmtUserObj row = extractRow(userObjStruct);

			rows[i] = row;
		}

		return rows;
	}

	/**
	 * Convert from STRUCT to MgmtUserObj.
	 * 
	 * @param struct
	 * @return mgmtUserObj
	 * @throws SQLException
	 */
	static MgmtUserObj extractRow(STRUCT struct) throws SQLException
	{
		// Only attributes 0 (type) and 1 (name) are read; objSubType is left null.
		java.lang.Object fields[] = struct.getAttributes();
		String objType = (String) fields[0];
		String objName = (String) fields[1];

		MgmtUserObj mgmtUserObj = new MgmtUserObj();
		mgmtUserObj.setObjType(objType);
		mgmtUserObj.setObjName(objName);
		return mgmtUserObj;
	}

}
