package oracle.sysman.eml.mntr.util;

/**
 * AvailabilityGroupComparator 
 * class definition for comparing two <code>AvailabilityGroup</code> objects.
 * @deprecated replaced by
 *             {@link oracle.sysman.emSDK.core.util.comparator.AvailabilityGroupComparator}
 */
@Deprecated
public class AvailabilityGroupComparator extends oracle.sysman.emSDK.core.util.comparator.AvailabilityGroupComparator
{
	
	/**
	 * Constructor
	 * @param keys the orderings for UP to DOWN.
	 */
	public AvailabilityGroupComparator(final String[] keys) 
	{
		// The array order runs from the UP ordering to the DOWN ordering, and the parent reads its
		// meaning by position.
		super(keys);
	}

	/** Constructor
	 * @param upKey the ordering for Up
	 * @param downKey the ordering for Down
	 */	
	public AvailabilityGroupComparator(final String upKey, final String downKey)
	{
		// Only the Up and Down orderings are supplied; the parent decides how other states rank.
		super(upKey, downKey);
	}
	
	/**
	 * Constructor
	 * @param upKey the ordering for Up
	 * @param downKey the ordering for Down
	 * @param blackoutKey the ordering for Blackout
	 * @param statusPendingKey the ordering for Status Pending
	 */
	public AvailabilityGroupComparator(
			final String upKey, 
			final String downKey, 
			final String blackoutKey, 
			final String statusPendingKey)
	{
		// The Status Pending key comes fourth, after Blackout; swapping two string arguments still
		// compiles but changes the order.
		super(upKey, downKey, blackoutKey, statusPendingKey);
	}
	
	/** 
	 * Constructor
	 * @param upKey the ordering for Up
	 * @param downKey the ordering for Down
	 * @param blackoutKey the ordering for Blackout
	 * @param unknownKey the ordering for Unknown
	 * @param statusPendingKey the ordering for Status Pending
	 * @param errorKey the ordering for Error
	 * @param agentUnreachableKey the ordering for Agent Unreachable
	 * @param agentDownKey the ordering for Agent Down
	 */
	public AvailabilityGroupComparator(
			final String upKey, 
			final String downKey, 
			final String blackoutKey, 
			final String unknownKey, 
			final String statusPendingKey,
			final String errorKey,
			final String agentUnreachableKey,
			final String agentDownKey)
	{
		// All eight keys are plain strings, so their order must match the parameter list exactly
		// or the states get the wrong orderings.
		super(upKey, downKey, blackoutKey, unknownKey, statusPendingKey, errorKey, agentUnreachableKey, agentDownKey);
	}
}
