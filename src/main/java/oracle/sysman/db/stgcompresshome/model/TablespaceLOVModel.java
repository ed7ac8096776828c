/*
 * Holds one tablespace name per row read from dba_tablespaces.
 */
package oracle.sysman.db.stgcompresshome.model;

public class TablespaceLOVModel
{
	String name;

	public void setName(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return this.name;
	}
}
