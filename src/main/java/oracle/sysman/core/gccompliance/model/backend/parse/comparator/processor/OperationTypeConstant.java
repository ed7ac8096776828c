package oracle.sysman.core.gccompliance.model.backend.parse.comparator.processor;

/**
 * Operation type constants.
 **/
public class OperationTypeConstant {

	/**
	 * Values 10 to 14 and the 1 to 6 and 17 to 23 groups are separate codes; values must stay
	 * distinct wherever they share a use.
	 */
	public static final int C_NEW = 10;

	public static final int C_DEL = 11;

	public static final int C_UPD = 12;

	public static final int C_EVAL_HIER = 13;

	public static final int C_CCC_RULE_UPD = 14;

	// ICS include standard operation type
	public static final int C_ADD_ICS = 1;
	
	// Reference operation type
	public static final int C_ADD_RF = 2;

	// rule operation type
	public static final int C_ADD_RULE = 3;

	/**
	 * Included standard removal.
	 */
	public static final int C_REM_ICS = 4;
	
	// Reference operation type
	public static final int C_REM_RF = 5;

	// rule operation type
	public static final int C_REM_RULE = 6;

	public static final int C_UPD_RULE = 17;

	public static final int C_UPD_RULE_IMP = 18;

	public static final int C_UPD_RULE_TPF = 19;

	public static final int C_UPD_RULE_TPF_IMP = 20;

	public static final int C_UPD_RULE_TPF_UPD = 21;
	
	/**
	 * Included standard importance update.
	 */
	public static final int C_UPD_ICS_IMP = 22;
	
	public static final int C_UPD_RF_IMP = 23;


}
