/*
 * Defines the keys for looking up IBTopologyMsg strings. Each constant's value is spelled exactly
 * like its name, and a lookup succeeds only when the key matches a first-column entry there.
 */
package oracle.sysman.core.infiniband.ui.rsc;

public class
IBTopologyMsgID
{
	public static final String SWITCH_CONTEXT_MENU	= "SWITCH_CONTEXT_MENU";
	public static final String SWITCH_TOPOLOGY	= "SWITCH_TOPOLOGY";
        public static final String HOME	                = "HOME"          ;  
        public static final String PERFORMANCE          = "PERFORMANCE"   ;
        public static final String TOPOLOGY             = "TOPOLOGY"      ;
        public static final String ADMINISTRATION       = "ADMINISTRATION";
}
