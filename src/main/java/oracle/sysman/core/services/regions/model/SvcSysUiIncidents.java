/*
 * Fetches a target's incident counts by severity code when constructed and returns each count as a
 * display string. When the fetch fails, the stack trace is printed and the map stays null, so
 * every count getter returns "-" and getIncidents returns null.
 */
package oracle.sysman.core.services.regions.model;

import java.util.HashMap;

import oracle.sysman.core.app.events.EventManager;
import oracle.sysman.emInternalSDK.core.common.events.exceptions.OperationFailedException;
import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;

public class SvcSysUiIncidents
{
	public SvcSysUiIncidents(String targetGuid)
	{
		try
		{
          m_incidents = EventManager.getInstance().getIncidentSummaryCount(targetGuid, 0,                             null);
		} catch(OperationFailedException ofe)
		{
			ofe.printStackTrace();
		}
	}
	
	public String getFatalCount()
	{
		return getCount(SeverityCode.FATAL.getShortName());
	}
	public String getCriticalCount()
	{
		return getCount(SeverityCode.CRITICAL.getShortName());
	}
	public String getWarningCount()
	{
		return getCount(SeverityCode.WARNING.getShortName());
	}
	public String getMinorWarningCount()
	{
		return getCount(SeverityCode.MINOR_WARNING.getShortName());
	}
	public String getEscalatedCount()
	{
		return getCount("ESC");
	}
	
	/**
	 * Returns the count as text only when it is positive. A count of 3 gives "3", while 0, a
	 * negative count or a missing key gives "-".
	 */
	private String getCount(String sevCode)
	{
	  if(m_incidents==null)
      {
		return "-";
      }
	  if(m_incidents.containsKey(sevCode) && (m_incidents.get(sevCode).intValue() > 0))
  		return m_incidents.get(sevCode).toString();
	  return "-";
	}
	
	public HashMap<String, Integer> getIncidents()
	{
		return m_incidents;
	}

	HashMap<String, Integer> m_incidents;

}
