package oracle.sysman.core.agentpush.ui.constants;

/**
 * Constants of the agent deployment's back end.
 */
public class Constants
{
	/**
	 * The ids of the platforms whose agent images the software library may hold but to which no
	 * agent is deployed; none is withdrawn here.
	 */
	public static final String[] UNSUPPORTED_PLATFORMS = {};
}
