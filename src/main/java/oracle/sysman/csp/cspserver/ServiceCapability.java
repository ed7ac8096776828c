/*
 * Fixed set of capability levels in the typed-constant style. The private constructor means only
 * the six constants below exist, so values can be compared with ==. Each one carries a full name
 * and a one-letter code.
 */
package oracle.sysman.csp.cspserver;

public class ServiceCapability
{

	public static final ServiceCapability UNKNOWN = new ServiceCapability("UNKNOWN", "U");

	public static final ServiceCapability NONE = new ServiceCapability("NONE", "N");

	public static final ServiceCapability LIMITED = new ServiceCapability("LIMITED", "L");

	public static final ServiceCapability FULL = new ServiceCapability("FULL", "F");

	public static final ServiceCapability OUTAGE = new ServiceCapability("OUTAGE", "O");

	public static final ServiceCapability NOT_IMPLEMENTED = new ServiceCapability("NOT_IMPLEMENTED", "I");

	/**
	 * Set once by the constructor and never changed, since there are no setters.
	 */
	private String m_name = null;
	private String m_code = null;

	private ServiceCapability(String name, String code)
	{
		m_name = name;
		m_code = code;
	}

	/**
	 * @return Returns the name.
	 */
	public String getName()
	{
		return m_name;
	}

	/**
	 * @return Returns the code.
	 */
	public String getCode()
	{
		return m_code;
	}

}
