/*
 * Holds the string keys for resource controller messages as constants, so callers name a message
 * by constant instead of typing the key. No instance can be made from outside the class, because
 * its only constructor is private.
 */
package oracle.sysman.emas.rsc.oc4j;

/**
 *  Class ResCtrMsgID contains constants of type String that identify the resource controller message codes.
 */
public final class ResCtrMsgID
{
	//Constants
	public static final String RESCTR_INTRO_TO_OC4J             = "RESCTR_INTRO_TO_OC4J";
	/**
	 * Each value is spelled exactly as its constant name, so a bundle entry must use that same
	 * string, matched case-sensitively, for a lookup by this constant to find it.
	 */
	public static final String RESCTR_ABOUT_OC4J                = "RESCTR_ABOUT_OC4J";
	public static final String RESCTR_OVERVIEW_MANAGING_OC4J    = "RESCTR_OVERVIEW_MANAGING_OC4J";
	public static final String RESCTR_OC4J_WEB_RESOURCES        = "RESCTR_OC4J_WEB_RESOURCES";
	public static final String RESCTR_CREATE_DS                 = "RESCTR_CREATE_DS";
	public static final String RESCTR_PERFORMANCE_CHARTS        = "RESCTR_PERFORMANCE_CHARTS";
	public static final String RESCTR_INTRO_TO_SECURITY         = "RESCTR_INTRO_TO_SECURITY";
	public static final String RESCTR_OVERVIEW_SECURITY         = "RESCTR_OVERVIEW_SECURITY";
	public static final String RESCTR_MORE                      = "RESCTR_MORE";


	/**
	 * Private constructor.
	 */
	private ResCtrMsgID()
	{
    }
}
