package oracle.sysman.core.sec.authz.pojos;

import java.math.BigDecimal;
import java.sql.SQLException;

import oracle.sql.ARRAY;
import oracle.sql.STRUCT;

/**
 * @description POJO for the User Owned Object JSON
 */
public class UserOwnedObjectModel
{

	private String name;
	private String type;
	private String typeDisplayName;
	private String subType;
	private Boolean isAsyncDrop;

	public void setName(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public String getType()
	{
		return type;
	}

	public void setTypeDisplayName(String typeDisplayName)
	{
		this.typeDisplayName = typeDisplayName;
	}

	public String getTypeDisplayName()
	{
		return typeDisplayName;
	}

	public void setSubType(String subType)
	{
		this.subType = subType;
	}

	public String getSubType()
	{
		return subType;
	}

	public void setIsAsyncDrop(Boolean isAsyncDrop)
	{
		this.isAsyncDrop = isAsyncDrop;
	}

	public Boolean getIsAsyncDrop()
	{
		return isAsyncDrop;
	}


	/**
	 * @description Method to generate a UserOwnedObjectModel array from the passed in oracle.sql.ARRAY object
	 * 				
	 * @param arr the ARRAY of user owned object STRUCTs
	 * @return UserOwnedObjectModel[]
	 * @throws SQLException
	 */
	public static UserOwnedObjectModel[] fromARRAY(ARRAY arr)
			throws SQLException
	{

		STRUCT userObjStruct = null;
		// getArray returns the elements in collection order, so rows[i] matches the i-th STRUCT,
		// and an empty ARRAY yields a zero-length result.
		Object[] result = (Object[]) arr.getArray();
		UserOwnedObjectModel rows[] = new UserOwnedObjectModel[result.length];
		for (int i = 0; i < result.length; i++)
		{
			// Each element must be a STRUCT; any other element type throws a ClassCastException.
			userObjStruct = (STRUCT) (result[i]);
			UserOwnedObjectModel row = extractRow(userObjStruct);
			rows[i] = row;
		}
		return rows;
	}

	/**
	 * @description Method that extracts the attribute from the object and constructs a new UserOwnedObjectModel object
	 * 				
	 * @param struct a STRUCT holding type, name, sub type and async drop flag
	 * @return UserOwnedObjectModel
	 * @throws SQLException
	 */
	static UserOwnedObjectModel extractRow(STRUCT struct)
			throws SQLException
	{
		Object attrs[] = struct.getAttributes();
		UserOwnedObjectModel uOwnObj = new UserOwnedObjectModel();
		// The attribute order is positional: index 0 is type, 1 name, 2 sub type and 3 the async
		// drop flag, and the layout must match the database type.
		uOwnObj.setType((String) attrs[0]);
		uOwnObj.setName((String) attrs[1]);
		uOwnObj.setSubType((String) attrs[2]);
		// Only a numeric value of exactly 1 sets true, so 0 or 2 give false; a null attribute
		// throws a NullPointerException on intValue.
		uOwnObj.setIsAsyncDrop(((BigDecimal) attrs[3]).intValue() == 1);
		return uOwnObj;
	}
}
