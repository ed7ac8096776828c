package oracle.sysman.eml.mntr.util;

/**
 * AvailabilityComparator 
 * class definition for comparing two availability objects.
 * @deprecated replaced by
 *             {@link oracle.sysman.emSDK.core.util.comparator.AvailabilityComparator}
 */
@Deprecated
public class AvailabilityComparator extends oracle.sysman.emSDK.core.util.comparator.AvailabilityComparator
{
	/**
	 * Constructor
	 */
	public AvailabilityComparator()
	{
		// Compares on the parent's default attribute name.
		super();
	}
	
	/**
	 * Constructor
	 * @param name attribute name of the object to compare
	 */
	public AvailabilityComparator(String name)
	{
		// The name selects which attribute of each compared object holds the availability value.
		super(name);
	}
}
