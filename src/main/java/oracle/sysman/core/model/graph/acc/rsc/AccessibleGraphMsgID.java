/*
 * Defines the string keys for the accessible graph message bundle; each key's value equals its
 * constant name, so AccessibleGraphMsg looks up its English text by the same strings.
 */
package oracle.sysman.core.model.graph.acc.rsc;

/**
 * Message-id's for accessibility graph classes
 */
public final class AccessibleGraphMsgID
{
	/**
	 * Prevent instantiations
	 */
	private AccessibleGraphMsgID()
	{}

	public static final String TABLE_VIEW_LINK					= "TABLE_VIEW_LINK";
	public static final String TIME								= "TIME";
	public static final String TIME_OR_THRESHOLD				= "TIME_OR_THRESHOLD";
	public static final String THRESHOLD_N						= "THRESHOLD_N";
	public static final String RANGE							= "RANGE";
	public static final String DEFAULT_TITLE					= "DEFAULT_TITLE";
	public static final String NO_DATA							= "NO_DATA";
	public static final String SHOW_LAST_KNOWN_VALUES			= "SHOW_LAST_KNOWN_VALUES";

	/**
	 * Both deprecated keys share the value "obsolete", and AccessibleGraphMsg's table has no row
	 * under that key.
	 */
	@Deprecated
	public static final String CHART_LINK						= "obsolete";
	@Deprecated
	public static final String CHARTS_LINK						= "obsolete";
}
