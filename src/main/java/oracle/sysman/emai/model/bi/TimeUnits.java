package oracle.sysman.emai.model.bi;

/**
 * <p><b> Summary: Enumeration describing the supported time units used by model
 * and guis for specifying intervals used in tuning parameters.</b></p>
 *
 * <p><b> Usage Paradigm: To represent time units for parameters used the config files. </b></p>
 *
 */
public enum TimeUnits {

	MINUTES("Minutes"), HOURS("Hours"), DAYS("Days");
	
	private final String displayName;
	
	private TimeUnits(String displayName)
	{
		this.displayName = displayName;
	}
	
	public String getDisplayName()
	{
		return this.displayName;
	}
	
	/**
	 * The constant name is tried first, then the display name, both without regard to case, so
	 * "hours" gives HOURS; unknown text throws IllegalArgumentException.
	 */
	public static TimeUnits valueOfDisplayName (String displayName)
	{
		try
		{
			return TimeUnits.valueOf(displayName.toUpperCase());
		}
		catch (final IllegalArgumentException ex)
		{
			for (TimeUnits candidateEnum : TimeUnits.values())
			{
				if (candidateEnum.getDisplayName().equalsIgnoreCase(displayName))
				{
					return candidateEnum;
				}
			}
			// didn't find it
			throw new IllegalArgumentException("Failed to convert Time Units display name: " + displayName);
		}
	}

}
