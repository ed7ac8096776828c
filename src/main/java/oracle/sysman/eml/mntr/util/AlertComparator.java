package oracle.sysman.eml.mntr.util;

/**
 * AlertComparator is used to compare two alerts.
 * @deprecated replaced by
 *             {@link oracle.sysman.emSDK.core.util.comparator.AlertComparator}
 */

@Deprecated
public class AlertComparator extends oracle.sysman.emSDK.core.util.comparator.AlertComparator
{	
	/**
	 * Constructor
	 * @param criticalKey the string to use to represent a critical severity
	 * @param warningKey the string to use to represent a warning severity
	 */
	public AlertComparator(String criticalKey, String warningKey)
	{
		// Argument order matters: the first key stands for critical severity and the second for
		// warning severity.
		super(criticalKey, warningKey);	
	}
	
	
	/**
	 * Default Constructor
	 */
	public AlertComparator()
	{
		// Uses whatever default severity keys the parent comparator defines.
		super();	
	}
	
}
