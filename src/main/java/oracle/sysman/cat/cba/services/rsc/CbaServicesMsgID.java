/*
 * Holds the string keys used to look up Chargeback services messages in CbaServicesMsg, and each
 * constant's value is the same text as its name. A key's value must match the first element of its
 * row in CbaServicesMsg exactly; if it does not, MessageUtil returns the key followed by the
 * lookup failure text instead of the message.
 */
package oracle.sysman.cat.cba.services.rsc;

/**
 * This is where to add the message identifiers of new messages for Chargeback
 * Services module.
 * Message resource entries are in files called CbaServicesMsg*.java.
 */
public class CbaServicesMsgID
{
	// Labels
	public static final String ENTITY_TYPE_HEADER = "ENTITY_TYPE_HEADER";
	/**
	 * Header keys resolve to plain column labels with no placeholders, for example this one to
	 * "Usage Mode".
	 */
	public static final String USAGE_MODE_HEADER = "USAGE_MODE_HEADER";
	
	// Errors
	public static final String ENTITY_TYPE_ERROR = "ENTITY_TYPE_ERROR";
	/**
	 * ENTITY_TYPE_ERROR, this one, INVALID_TARGET_TYPE_NAME_ERROR and
	 * CB_SUPPORT_ALREADY_AVLBL_ERROR take the rejected value as {0}; the other error keys in this
	 * group take no argument.
	 */
	public static final String USAGE_MODE_ERROR = "USAGE_MODE_ERROR";
	public static final String OPTIONS_ERROR = "OPTIONS_ERROR";
	public static final String EM_ENTITY_ERROR = "EM_ENTITY_ERROR";
	public static final String CBA_ENTITY_ERROR = "CBA_ENTITY_ERROR";
	public static final String DUPLICATE_ENTITY_ERROR = "DUPLICATE_ENTITY_ERROR";
	public static final String ACTION_CANNOT_BE_PROCESSED = "ACTION_CANNOT_BE_PROCESSED";
	public static final String USAGE_MODE_ISSUE = "USAGE_MODE_ISSUE";
	public static final String CHARGEBACK_NOT_EXISTS = "CHARGEBACK_NOT_EXISTS";
	public static final String USER_PRIVILEGE_ERROR = "USER_PRIVILEGE_ERROR";
	public static final String INVALID_TARGET_TYPE_NAME_ERROR = "INVALID_TARGET_TYPE_NAME_ERROR";
	public static final String CB_SUPPORT_ALREADY_AVLBL_ERROR = "CB_SUPPORT_ALREADY_AVLBL_ERROR";
	
	//CostCenter attributes
	public static final String COST_CENTER_HEADER = "COST_CENTER_HEADER";

	public static final String PARENT_HEADER = "PARENT_HEADER";
	
	public static final String TOP_HEADER = "TOP_HEADER";
	
	public static final String LEAF_HEADER = "LEAF_HEADER";

	public static final String CHILDREN_HEADER = "CHILDREN_HEADER";
	
	
	// CostCenter Errors
	public static final String COST_CENTER_ERROR = "COST_CENTER_ERROR";
	
	// ChargePlan attributes
	public static final String CHARGE_PLAN_HEADER = "CHARGE_PLAN_HEADER";
	
	public static final String DESCRIPTION_HEADER = "DESCRIPTION_HEADER";
	
	// ChargePlan Errors
	public static final String CHARGE_PLAN_ERROR = "CHARGE_PLAN_ERROR";
	
	/**
	 * This key and NO_COST_CENTER_ERROR are full error sentences naming the entity as {0}, whereas
	 * NO_CHARGE_PLAN and NO_COST_CENTER below are short values such as "Charge Plan not yet
	 * associated" with no argument.
	 */
	public static final String NO_CHARGE_PLAN_ERROR = "NO_CHARGE_PLAN_ERROR";
	
	public static final String NO_COST_CENTER_ERROR = "NO_COST_CENTER_ERROR";

	// Messages
	public static final String ADD_CHARGEBACK_ENTITY_SUCCESS_MSG = "ADD_CHARGEBACK_ENTITY_SUCCESS_MSG";
	
	/**
	 * The plural form still takes one argument, so several entity names must be joined into a
	 * single string before formatting, for example "db1, db2".
	 */
	public static final String ADD_CHARGEBACK_ENTITIES_SUCCESS_MSG = "ADD_CHARGEBACK_ENTITIES_SUCCESS_MSG";
	
	public static final String ADD_CHARGEBACK_ENTITY_FAILURE_MSG = "ADD_CHARGEBACK_ENTITY_FAILURE_MSG";
	
	public static final String REMOVE_CHARGEBACK_ENTITY_SUCCESS_MSG = "REMOVE_CHARGEBACK_ENTITY_SUCCESS_MSG";

	public static final String REMOVE_CHARGEBACK_ENTITY_FAILURE_MSG = "REMOVE_CHARGEBACK_ENTITY_FAILURE_MSG";
	
	public static final String LIST_CHARGE_PLANS_SUCCESS_MSG = "LIST_CHARGE_PLANS_SUCCESS_MSG";
	
	public static final String LIST_CHARGE_PLANS_FAILURE_MSG = "LIST_CHARGE_PLANS_FAILURE_MSG";
	
	public static final String ASSIGN_CHARGE_PLAN_SUCCESS_MSG = "ASSIGN_CHARGE_PLAN_SUCCESS_MSG";
	
	public static final String ASSIGN_CHARGE_PLAN_FAILURE_MSG = "ASSIGN_CHARGE_PLAN_FAILURE_MSG";

	public static final String UNASSIGN_CHARGE_PLAN_SUCCESS_MSG = "UNASSIGN_CHARGE_PLAN_SUCCESS_MSG";
	
	public static final String UNASSIGN_CHARGE_PLAN_FAILURE_MSG = "UNASSIGN_CHARGE_PLAN_FAILURE_MSG";

	public static final String LIST_COST_CENTERS_SUCCESS_MSG = "LIST_COST_CENTERS_SUCCESS_MSG";
	
	public static final String LIST_COST_CENTERS_FAILURE_MSG = "LIST_COST_CENTERS_FAILURE_MSG";
	
	public static final String ASSIGN_COST_CENTER_SUCCESS_MSG = "ASSIGN_COST_CENTER_SUCCESS_MSG";
	
	public static final String ASSIGN_COST_CENTER_FAILURE_MSG = "ASSIGN_COST_CENTER_FAILURE_MSG";

	public static final String UNASSIGN_COST_CENTER_SUCCESS_MSG = "UNASSIGN_COST_CENTER_SUCCESS_MSG";

	public static final String UNASSIGN_COST_CENTER_FAILURE_MSG = "UNASSIGN_COST_CENTER_FAILURE_MSG";

	/**
	 * Takes no argument; its text refers to a list of matching entities shown below it, which the
	 * message itself does not contain.
	 */
	public static final String MULTIPLE_ENTITIES_ERROR = "MULTIPLE_ENTITIES_ERROR";

	/**
	 * The two *_MSG keys here are sentences naming the cost center as {0}, while NO_PARENT and
	 * NOT_APPLICABLE below are bare values with no argument.
	 */
	public static final String NO_PARENT_MSG = "NO_PARENT_MSG";
	
	public static final String NO_CHILDREN_MSG = "NO_CHILDREN_MSG";

	public static final String NO_COST_CENTERS_MSG = "NO_COST_CENTERS_MSG";
	
	public static final String NO_PARENT = "NO_PARENT";
	
	public static final String NOT_APPLICABLE = "NOT_APPLICABLE";
	
	public static final String NO_COST_CENTER = "NO_COST_CENTER";
	
	public static final String NO_CHARGE_PLAN = "NO_CHARGE_PLAN";

	public static final String CBA_ASSIGN_UNASSIGN_ERROR = "CBA_ASSIGN_UNASSIGN_ERROR";

}
