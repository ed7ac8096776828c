package oracle.sysman.db.dbreplay.pojo;

/**
 * Enum containing the definitions for different types of oms metadata properties.
 */

public enum DbreplayPropertyType 
{
	/**
	 * The storage types a metadata property can have. Properties refer to these by constant, so
	 * removing one breaks every enum that uses it.
	 */
	BLOB,
	CLOB,
	DATE,
	INT,
	STRING;
	
	/**
	 * name() already returns a String, so the toString() call adds nothing; the result is the
	 * exact upper-case constant name, such as "CLOB".
	 */
	public String getName()
	{
		return this.name().toString();
	}
}
