/*
 * Holds a target name, target type and credential set name together; they are set only in the
 * constructor and are only read back afterwards.
 */
package oracle.sysman.emSDK.core.sec.credstore;

public class TargetCredSet
{

	public TargetCredSet(String tn, String tt, String setname)
	{
		m_targetName	 = tn;
		m_targetType	 = tt;
		m_setname		 = setname;
	}


	public String getTargetname()
	{
		return m_targetName;
	}

	public String getTargettype()
	{
		return m_targetType;
	}

	public String getSetname()
	{
		return m_setname;
	}

	private String  m_targetName;
	private String  m_targetType;
	private String  m_setname;
}//TargetCredSet
