package oracle.sysman.emSDK.swb;

/**
 * Base for user incident types: plain holder of type id, name, description and advisor name for
 * the interface getters.
 */
public abstract class BaseUserIncType implements IDiagUserIncType
{
	/**
	 * All fields stay null until their setters are called; no defaults are applied.
	 */
	private String m_typeId;
	private String m_name;
	private String m_description;
	private String m_advisorName;

	/**
	 * @see IDiagUserIncType#getTypeId()
	 */
	@Override
	public String getTypeId()
	{
		return m_typeId;
	}

	/**
	 * @param typeId
	 */
	public void setTypeId(String typeId)
	{
		m_typeId = typeId;
	}

	/**
	 * @see IDiagUserIncType#getName()
	 */
	@Override
	public String getName()
	{
		return m_name;
	}

	/**
	 * @param name
	 */
	public void setName(String name)
	{
		m_name = name;
	}

	/**
	 * @see IDiagUserIncType#getDescription()
	 */
	@Override
	public String getDescription()
	{
		return m_description;
	}

	/**
	 * @param description
	 */
	public void setDescription(String description)
	{
		m_description = description;
	}

	/**
	 * @see IDiagUserIncType#getAdvisorName()
	 */
	@Override
	public String getAdvisorName()
	{
		return m_advisorName;
	}

	/**
	 * Set advisor name for one incident type defined in automated support.
	 * 
	 * @param advisorName
	 *            advisor name
	 */
	public void setAdvisorName(String advisorName)
	{
		m_advisorName = advisorName;
	}
}
