/*
 * Holds one search result row as a scenario name, start time and end time, all plain strings, plus
 * a selection flag, with each getter and setter reading or writing its field directly.
 */
package oracle.sysman.core.preupgrade;

public class PrereqSearchResultBean
{
	private String startTime;

	private String endTime;

	private String scenarioName;

	public PrereqSearchResultBean()
	{
	}

	/**
	 * Defaults to false, so rows built with the no-argument constructor start unselected.
	 */
	private boolean	selected	= false;

	public void setStartTime(String startTime)
	{
		this.startTime = startTime;
	}

	/**
	 * Sets all four fields at once; values are stored as given, including nulls.
	 */
	public PrereqSearchResultBean(String startTime, String endTime, String scenarioName, boolean selected)
	{
		this.startTime = startTime;
		this.endTime = endTime;
		this.scenarioName = scenarioName;
		this.selected = selected;

	}

	public String getStartTime()
	{
		return startTime;
	}

	public void setEndTime(String endTime)
	{
		this.endTime = endTime;
	}

	public String getEndTime()
	{
		return endTime;
	}

	public void setScenarioName(String scenarioName)
	{
		this.scenarioName = scenarioName;
	}

	public String getScenarioName()
	{
		return scenarioName;
	}

	public boolean getSelected()
	{
		return selected;
	}

	public void setSelected(boolean selected)
	{
		this.selected = selected;
	}
}
