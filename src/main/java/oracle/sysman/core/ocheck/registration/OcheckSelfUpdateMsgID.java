/*
 * Defines string constants used as message IDs for OCheck self-update diagnostic checks.
 */
package oracle.sysman.core.ocheck.registration;

public class OcheckSelfUpdateMsgID {
	public static final String DIAGCHECKS ="DIAGCHECKS";
	public static final String DIAGCHECKS_DESC ="DIAGCHECKS_DESC";	
	public static final String DIAGCHECKS_TYPE ="DIAGCHECKS_TYPE";	
}
