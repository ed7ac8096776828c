package oracle.sysman.emas.rsc.offlinediag;

/**
 * This class represents the message keys used by Java VM diagnostics diagnostic type.
 */
public final class JVMDDiagMsgID 
{
	/** constant for diagnostic type display name key */
	public static final String TYPE_DISPLAY_NAME = "TYPE_DISPLAY_NAME";

	/** constant for diagnostic type create description key */
	public static final String CREATE_DESCRIPTION = "CREATE_DESCRIPTION";

	/** constant for diagnostic type view description key */
	public static final String VIEW_DESCRIPTION = "VIEW_DESCRIPTION";

	/** constant for diagnostic type analyze description key */
	public static final String ANALYZE_SUMMARY_DESCRIPTION = "ANALYZE_SUMMARY_DESCRIPTION";

	/** constant for incident error message count key */
	public static final String INCIDENT_ERROR_MSG_COUNT = "INCIDENT_ERROR_MSG_COUNT";

	/** constant for error message count key */
	public static final String ERROR_MSG_COUNT = "ERROR_MSG_COUNT";

	/** constant for warning message count key */
	public static final String WARNING_MSG_COUNT = "WARNING_MSG_COUNT";

	/** constant for trace message count key */
	public static final String TRACE_MSG_COUNT = "TRACE_MSG_COUNT";

	/** constant for unknown message count key */
	public static final String UNKNOWN_MSG_COUNT = "UNKNOWN_MSG_COUNT";

	/** constant for more details link key */
	public static final String MORE_DETAILS_LINK_NAME = "MORE_DETAILS_LINK_NAME";
	
	/**
	 * private constructor
	 */
	private JVMDDiagMsgID()
	{
		//nothing to do
	}
}
