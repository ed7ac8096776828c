/*
 * Holds only string constants: two operation names, paired display-name and description keys for
 * the agent and target privileges, and one error message identifier; there is no state or
 * behavior.
 */
package oracle.sysman.eml.agent.client;

public final class TMClientMsgID
{
    /**
     * Each value here equals the name of its constant, which holds for every constant in the class
     * except the error identifier at the end.
     */
    public static final String OPERATION_PERFORM_OPERATION_AS_AGENT = "PERFORM_OPERATION_AS_AGENT";

    public static final String OPERATION_PUT_FILE_AS_AGENT  ="PUT_FILE_AS_AGENT";

    /** Privileges have separate displayName and description **/
	public static final String PERFORM_OPERATION_AS_AGENT_PRIV_DISPNAME = "PERFORM_OPERATION_AS_AGENT_PRIV_DISPNAME";

	public static final String PERFORM_OPERATION_AS_AGENT_PRIV_DESC     = "PERFORM_OPERATION_AS_AGENT_PRIV_DESC";

	/**
	 * The ANY_AGENT keys mirror the plain agent keys, so each privilege gets one display-name key
	 * and one description key.
	 */
	public static final String PERFORM_OPERATION_AS_ANY_AGENT_PRIV_DISPNAME = "PERFORM_OPERATION_AS_ANY_AGENT_PRIV_DISPNAME";

	public static final String PERFORM_OPERATION_AS_ANY_AGENT_PRIV_DESC = "PERFORM_OPERATION_AS_ANY_AGENT_PRIV_DESC";

	public static final String PUT_FILE_AS_AGENT_PRIV_DISPNAME	="PUT_FILE_AS_AGENT_PRIV_DISPNAME";

	public static final String PUT_FILE_AS_AGENT_PRIV_DESC		="PUT_FILE_AS_AGENT_PRIV_DESC";

	public static final String PUT_FILE_AS_ANY_AGENT_PRIV_DISPNAME	="PUT_FILE_AS_ANY_AGENT_PRIV_DISPNAME";

	public static final String PUT_FILE_AS_ANY_AGENT_PRIV_DESC	="PUT_FILE_AS_ANY_AGENT_PRIV_DESC";

	/** Operation-Target Privileges description **/

	public static final String PERFORM_OPERATION_PRIV_DISPNAME	="PERFORM_OPERATION_PRIV_DISPNAME";

	public static final String PERFORM_OPERATION_PRIV_DESC		="PERFORM_OPERATION_PRIV_DESC";

	/**
	 * The ANYWHERE keys follow the same display-name and description pairing as the operation keys
	 * above.
	 */
	public static final String PERFORM_OPERATION_ANYWHERE_PRIV_DISPNAME	="PERFORM_OPERATION_ANYWHERE_PRIV_DISPNAME";

	public static final String PERFORM_OPERATION_ANYWHERE_PRIV_DESC		="PERFORM_OPERATION_ANYWHERE_PRIV_DESC";

	/** Error messages related to agent permissions **/
	public static final String ERROR_EMAGENT_PERMISSIONS_UNAVAILABLE	="NME-05001";
}
