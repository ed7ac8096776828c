/*
 * Ruleset version of the job event rule region: status bucket selection is turned off and
 * getSpEvtLabel returns an empty string.
 */
package oracle.sysman.core.jobs.ui.event;

import java.sql.SQLException;

public class JobRulesetUiRegionBean extends JobEventRuleUiRegionBean 
{
	private String empty;

	public JobRulesetUiRegionBean() throws SQLException
	{
		super(true);
		empty = "";
	}

	@Override
	public boolean isEnabledBucketSelection()
	{
		// status bucket selection is not offered for rulesets
		return false;
	}

	@Override
	public String getSpEvtLabel()
	{
		return empty;
	}
}
