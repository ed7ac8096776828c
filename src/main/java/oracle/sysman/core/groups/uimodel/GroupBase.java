/*
 * Holds the fields shared by group models: name, associated TC, an inherited-TC flag and a time
 * zone. Subclasses must supply the TC setters.
 */
package oracle.sysman.core.groups.uimodel;

/**
 * The class is base for Member and Dynamic
 * groups, it is holding some common variables.
 */
public abstract class GroupBase {
	protected String	m_name;
	protected TCInfo	m_associatedTC;
	protected boolean	m_inheritedTCAvailable	= false; // Initially False
	protected String	m_timeZone;

	public String getName()
	{
		return m_name;
	}

	public void setName(String m_name)
	{
		this.m_name = m_name;
	}

	public TCInfo getAssociatedTC()
	{
		return m_associatedTC;
	}

	public abstract void setAssociatedTC(TCInfo associatedTC);

	public boolean isTcAssociated()
	{
		return (m_associatedTC != null);
	}

	/**
	 * True only when no TC is attached directly and the inherited flag is set.
	 */
	public boolean isInheritedTCAvailable()
	{
		return ((m_associatedTC == null) && m_inheritedTCAvailable);
	}

	public abstract void setInheritedTCAvailable(boolean inheritedTCAvailable);

	public String getTimeZone()
	{
		return m_timeZone;
	}

	public void setTimeZone(String m_timeZone)
	{
		this.m_timeZone = m_timeZone;
	}

	
}
