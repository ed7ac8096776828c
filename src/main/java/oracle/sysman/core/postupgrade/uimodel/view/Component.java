package oracle.sysman.core.postupgrade.uimodel.view;

/**
 * A sub-component of the accrued data migration, as the component choice lists it: its name
 * (the value chosen) and the label shown for it.
 */
public class Component 
{
	private String m_name;
	private String m_label;

	public Component(String name, String label) 
	{
		m_name = name;
		m_label = label;
	}

	public String getName() 
	{
		return m_name;
	}

	public void setLabel(String label) 
	{
		m_label = label;
	}

	public String getLabel() 
	{
		return m_label;
	}
}
