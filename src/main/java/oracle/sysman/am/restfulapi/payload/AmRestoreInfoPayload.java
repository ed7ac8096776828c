/*
 * Describes the restorable range of one protected database: low and high times, low and high SCNs,
 * named restore points and the database's time zone. All bounds are strings passed through
 * unchanged, so nothing here orders them or checks low against high.
 */
package oracle.sysman.am.restfulapi.payload;

import java.util.List;

public class AmRestoreInfoPayload extends AmItem
{
	private String m_protectedDatabaseName;
	private String m_lowTime;
	private String m_highTime;
	private List<String> m_restorePointNames;
	private String m_lowScn;
	private String m_highScn;
	private String m_protectedDatabaseTimeZone;

	public void setProtectedDatabaseName(String name)
	{
		m_protectedDatabaseName = name;
	}

	public String getProtectedDatabaseName()
	{
		return m_protectedDatabaseName;
	}
	
	public void setLowTime(String time)
	{
		m_lowTime = time;
	}

	public String getLowTime()
	{
		return m_lowTime;
	}

	public void setHighTime(String time)
	{
		m_highTime = time;
	}

	public String getHighTime()
	{
		return m_highTime;
	}

	/**
	 * Keeps the caller's list itself, not a copy, so later changes to that list are visible here.
	 */
	public void setRestorePointNames(List<String> names)
	{
		m_restorePointNames = names;
	}

	public List<String> getRestorePointNames()
	{
		return m_restorePointNames;
	}

	public void setLowScn(String scn)
	{
		m_lowScn = scn;
	}

	public String getLowScn()
	{
		return m_lowScn;
	}

	public void setHighScn(String scn)
	{
		m_highScn = scn;
	}

	public String getHighScn()
	{
		return m_highScn;
	}
	
	public void setProtectedDatabaseTimeZone(String zone)
	{
		m_protectedDatabaseTimeZone = zone;
	}

	public String getProtectedDatabaseTimeZone()
	{
		return m_protectedDatabaseTimeZone;
	}
}
