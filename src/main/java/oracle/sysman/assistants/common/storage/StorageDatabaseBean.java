package oracle.sysman.assistants.common.storage;

/**
 * Holds a database name together with a flag that says whether the database already exists.
 */
public class StorageDatabaseBean implements Cloneable
{

	private String	m_dataBaseName;
	private boolean	m_existing	= false;

	public StorageDatabaseBean()
	{
		super();
	}

	public StorageDatabaseBean(String dataBaseName)
	{
		m_dataBaseName = dataBaseName;
	}

	/**
	 * @param dataBaseName The dataBaseName to set.
	 */
	public void setDataBaseName(String dataBaseName)
	{
		m_dataBaseName = dataBaseName;
	}

	/**
	 * @return Returns the dataBaseName.
	 */
	public String getDataBaseName()
	{
		return m_dataBaseName;
	}

	/**
	 * @return Returns the exisitng flag;
	 */
	public boolean isExisting()
	{
		return m_existing;
	}

	/**
	 * @param bExists Sets whether this database exists or not.
	 */
	public void setExisting(boolean bExists)
	{
		m_existing = bExists;
	}

	/**
	 * Provide the clone of this object state.
	 * @return Involved the cloned object state.
	 * @throws CloneNotSupportedException - Cannot clone the given type
	 */
	public Object clone() throws CloneNotSupportedException
	{
		// The default Object.clone copies both fields already, so the assignment after it does not
		// change the result.
		StorageDatabaseBean clonedBean = (StorageDatabaseBean) super.clone();
		clonedBean.m_existing = m_existing;
		return clonedBean;
	}

}
