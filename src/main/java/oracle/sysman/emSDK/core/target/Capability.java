/*
 * Describes one capability of a target: whether it is a collection or an action, plus its name,
 * priority, best-implementor flag and current state. Both nested enums give each constant a fixed
 * integer code through getValue, numbered from 1 in declaration order.
 */
package oracle.sysman.emSDK.core.target;

public class Capability
{
	/**
	 * Every field keeps its Java default until its setter runs: null for the type, name and
	 * status, 0 for the priority, and false for the best-implementor flag.
	 */
	private CapabilityTypes m_type;
	private String m_name;
	private int m_priority;
	private boolean m_bestImplementor;
	private CapabilityStates m_status;
	
	public enum CapabilityStates {
		ENABLED(1),
		DISABLED_BY_USER(2),
		DISABLED_AGT_UNREACHABLE(3),
		DISABLED_AP_BROKEN(4),
		DISABLED_AP_DOWN(5),
		DISABLED_BY_AP(6);
		
		int intValue;
		
		private CapabilityStates(int v)
		{
			intValue = v;
		}
		
		public int getValue()
		{
			return intValue;
		}
	}
	
	public enum CapabilityTypes {
		COLLECTION(1),
		ACTION(2);
		
		int intValue;
		
		private CapabilityTypes(int v)
		{
			intValue = v;
		}
		
		public int getValue()
		{
			return intValue;
		}
	}
	
	public void setType(CapabilityTypes type)
	{
		m_type = type;
	}
	
	public CapabilityTypes getType()
	{
		return m_type;
	}
	
	public void setName(String name)
	{
		m_name = name;
	}
	
	public String getName()
	{
		return m_name;
	}

	public void setPriority(int priority)
	{
		m_priority = priority;
	}
	
	public int getPriority()
	{
		return m_priority;
	}
	
	public void setBestImplementor(boolean bestImplementor)
	{
		m_bestImplementor = bestImplementor;
	}
	
	public boolean isBestImplementor()
	{
		return m_bestImplementor;
	}
	
	public void setStatus(CapabilityStates status)
	{
		m_status = status;
	}

	public CapabilityStates getStatus()
	{
		return m_status;
	}
}
