package oracle.sysman.emai.model.bi;

/**
 * <p><b> Summary: Enumeration for allowed Memory Units used for
 * tuning memory configuration.</b></p>
 *
 * <p><b> Usage Paradigm: The enumeration will be used in all interfaces
 *                       to determine the type of memory units the parameter is configured.</b></p>
 *
 */
public enum MemoryUnits {
	KB("KB"), MB("MB"), GB("GB");
	
	private final String displayName;
	
	private MemoryUnits(String displayName)
	{
		this.displayName = displayName;
	}
	
	public String getDisplayName()
	{
		return this.displayName;
	}
	
	/**
	 * The constant name is tried first without regard to case, then the display name, so "mb" and
	 * "MB" both map to MB; a null name throws NullPointerException.
	 */
	public static MemoryUnits valueOfDisplayName (String displayName)
	{
		try
		{
			return MemoryUnits.valueOf(displayName.toUpperCase());
		}
		catch (final IllegalArgumentException ex)
		{
			for (MemoryUnits candidateEnum : MemoryUnits.values())
			{
				if (candidateEnum.getDisplayName().equalsIgnoreCase(displayName))
				{
					return candidateEnum;
				}
			}
			// didn't find it
			throw new IllegalArgumentException("Failed to convert Memory Units display name: " + displayName);
		}
	}
	
}
