/*
 * Mutable holder pairing a target type with its display name and an integer count; the strings
 * start null and the count zero until their setters are called.
 */
package oracle.sysman.core.postupgrade.uimodel.view;

public class TgtTypeModel 
{
	public TgtTypeModel() 
	{
        super();
    }

	private String m_displayName;
	private String m_targetType;
	private int    m_count;
	
	public void setDisplayName(String m_displayName) 
	{
		this.m_displayName = m_displayName;
	}

	public String getDisplayName() 
	{
		return m_displayName;
	}

	public void setTargetType(String m_targetType) 
	{
		this.m_targetType = m_targetType;
	}

	public String getTargetType() 
	{
		return m_targetType;
	}

	public void setCount(int m_count) 
	{
		this.m_count = m_count;
	}

	public int getCount() 
	{
		return m_count;
	}
}
