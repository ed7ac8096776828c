/*
 * Answers IncidentCount getters by looking up severity short names, or the ESC key, in a map of
 * counts.
 */
package oracle.sysman.core.app.events;

import java.util.HashMap;

import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;
import oracle.sysman.emSDK.events.IncidentCount;

public class IncidentCountImpl implements IncidentCount
{
	private final String ESC_CODE ="ESC";
	
	/**
	 * Kept as passed in, not copied; a missing key makes a getter throw NullPointerException when
	 * the null Integer is unboxed.
	 */
	private HashMap<String, Integer> incidentCounts;
	
	public IncidentCountImpl(HashMap<String, Integer> counts)
	{
		incidentCounts = counts;
	}
	public int getCriticalCount()
	{
		return incidentCounts.get(SeverityCode.CRITICAL.getShortName());
	}

	public int getFatalCount()
	{
		return incidentCounts.get(SeverityCode.FATAL.getShortName());
	}

	public int getWarningCount()
	{
		return incidentCounts.get(SeverityCode.WARNING.getShortName());
	}

	public int getEscalatedCount()
	{
		return incidentCounts.get(ESC_CODE);
	}

}
