package oracle.sysman.db.provcommon.ui.regions.dbcred.beans;

/**
 * This class defines a common credential data that can be used
 * to be passed on to any UI page that handles credentials.
 *
 */
public class DbProvCommonCredData 
{
	/**
	 * Name and owner together identify a named credential when a reference to it is built.
	 */
	private String credName  = null;
	private String credOwner = null;
	
	public DbProvCommonCredData()
	{
	}

	/////////////// Public Interface starts ///////////
	public void setCredName(String credName)
	{
		this.credName = credName;
	}

	public String getCredName()
	{
		return credName;
	}
	
	/**
	 * Stores the owner name; the parameter name does not change what is stored.
	 */
	public void setCredOwner(String credSetName)
	{
		this.credOwner = credSetName;
	}

	public String getCredOwner()
	{
		return credOwner;
	}
	
	/////////////// Public Interface ends /////////
}
