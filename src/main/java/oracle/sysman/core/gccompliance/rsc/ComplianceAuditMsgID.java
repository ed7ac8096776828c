/*
 * Declares String constants used as audit message ids for operations on RULE, CS and CSG entries,
 * on CS target associations and on violations, plus DRIFT_OR_CONSIS variants and two type ids.
 * Every value is spelled exactly like its field name. Field names in a class are unique, so no two
 * constants share a value. The class holds no state and defines no methods, and callers only read
 * its fields.
 */
package oracle.sysman.core.gccompliance.rsc;

/**
 * Each field is a compile-time constant, so Java copies its value into any class compiled against
 * it; a changed value here reaches such a class only after it is recompiled as well.
 */
public class ComplianceAuditMsgID {

	// Message Id's for audits
	public static final String AUDIT_CREATE_RULE = "AUDIT_CREATE_RULE";
	/**
	 * Operation ids put the verb before the entity, as in AUDIT_EDIT_RULE, while the outcome ids
	 * below put the entity first, as in AUDIT_RULE_EDIT_SUCCESS, so an outcome id cannot be formed
	 * by adding a suffix to one of these names.
	 */
	public static final String AUDIT_EDIT_RULE = "AUDIT_EDIT_RULE";
	public static final String AUDIT_DELETE_RULE = "AUDIT_DELETE_RULE";
	public static final String AUDIT_IMPORT_RULE = "AUDIT_IMPORT_RULE";
	/**
	 * The CS and CSG operation ids repeat the rule set verb for verb: create, edit, delete and
	 * import. No block here declares an evaluate operation id; evaluate appears only among the
	 * outcome ids.
	 */
	public static final String AUDIT_CREATE_CS = "AUDIT_CREATE_CS";
	public static final String AUDIT_EDIT_CS = "AUDIT_EDIT_CS";
	public static final String AUDIT_DELETE_CS = "AUDIT_DELETE_CS";
	public static final String AUDIT_IMPORT_CS = "AUDIT_IMPORT_CS";
	public static final String AUDIT_CREATE_CSG = "AUDIT_CREATE_CSG";
	public static final String AUDIT_EDIT_CSG = "AUDIT_EDIT_CSG";
	public static final String AUDIT_DELETE_CSG = "AUDIT_DELETE_CSG";
	public static final String AUDIT_IMPORT_CSG = "AUDIT_IMPORT_CSG";
	/**
	 * Target association ids cover add, remove, enable, disable and edit. Unlike the rule, CS and
	 * CSG ids, each one's outcome ids below are this exact name plus _SUCCESS or _FAILURE, so
	 * AUDIT_ADD_CS_TARGET_ASSOC becomes AUDIT_ADD_CS_TARGET_ASSOC_SUCCESS.
	 */
	public static final String AUDIT_ADD_CS_TARGET_ASSOC = "AUDIT_ADD_CS_TARGET_ASSOC";
	public static final String AUDIT_REMOVE_CS_TARGET_ASSOC = "AUDIT_REMOVE_CS_TARGET_ASSOC";
	public static final String AUDIT_ENABLE_CS_TARGET_ASSOC = "AUDIT_ENABLE_CS_TARGET_ASSOC";
	public static final String AUDIT_DISABLE_CS_TARGET_ASSOC = "AUDIT_DISABLE_CS_TARGET_ASSOC";
	public static final String AUDIT_EDIT_CS_TARGET_ASSOC = "AUDIT_EDIT_CS_TARGET_ASSOC";

	
	/**
	 * Fifteen rule outcome ids: a SUCCESS and FAILURE pair for each of create, edit, delete,
	 * evaluate, import op and import, which gives twelve, plus EDIT_ADD, EDIT_REMOVE and
	 * EDIT_MODIFY, which carry no outcome suffix. IMPORT_OP and IMPORT are separate pairs with
	 * separate values.
	 */
	public static final String AUDIT_RULE_CREATE_SUCCESS = "AUDIT_RULE_CREATE_SUCCESS";
	public static final String AUDIT_RULE_CREATE_FAILURE = "AUDIT_RULE_CREATE_FAILURE";
	public static final String AUDIT_RULE_EDIT_SUCCESS = "AUDIT_RULE_EDIT_SUCCESS";
	public static final String AUDIT_RULE_EDIT_FAILURE = "AUDIT_RULE_EDIT_FAILURE";
	public static final String AUDIT_RULE_EDIT_ADD = "AUDIT_RULE_EDIT_ADD";
	public static final String AUDIT_RULE_EDIT_REMOVE = "AUDIT_RULE_EDIT_REMOVE";
	public static final String AUDIT_RULE_EDIT_MODIFY = "AUDIT_RULE_EDIT_MODIFY";
	public static final String AUDIT_RULE_DELETE_SUCCESS = "AUDIT_RULE_DELETE_SUCCESS";
	public static final String AUDIT_RULE_DELETE_FAILURE = "AUDIT_RULE_DELETE_FAILURE";
	public static final String AUDIT_RULE_EVALUATE_SUCCESS = "AUDIT_RULE_EVALUATE_SUCCESS";
	public static final String AUDIT_RULE_EVALUATE_FAILURE = "AUDIT_RULE_EVALUATE_FAILURE";
	public static final String AUDIT_RULE_IMPORT_OP_SUCCESS = "AUDIT_RULE_IMPORT_OP_SUCCESS";
	public static final String AUDIT_RULE_IMPORT_OP_FAILURE = "AUDIT_RULE_IMPORT_OP_FAILURE";
	public static final String AUDIT_RULE_IMPORT_SUCCESS = "AUDIT_RULE_IMPORT_SUCCESS";
	public static final String AUDIT_RULE_IMPORT_FAILURE = "AUDIT_RULE_IMPORT_FAILURE";
    
	/**
	 * The CS block holds the same fifteen ids as the rule block, in the same order, with CS in
	 * place of RULE.
	 */
	public static final String AUDIT_CS_CREATE_SUCCESS = "AUDIT_CS_CREATE_SUCCESS";
	public static final String AUDIT_CS_CREATE_FAILURE = "AUDIT_CS_CREATE_FAILURE";
	public static final String AUDIT_CS_EDIT_SUCCESS = "AUDIT_CS_EDIT_SUCCESS";
	public static final String AUDIT_CS_EDIT_FAILURE = "AUDIT_CS_EDIT_FAILURE";
	public static final String AUDIT_CS_EDIT_ADD = "AUDIT_CS_EDIT_ADD";
	public static final String AUDIT_CS_EDIT_REMOVE = "AUDIT_CS_EDIT_REMOVE";
	public static final String AUDIT_CS_EDIT_MODIFY = "AUDIT_CS_EDIT_MODIFY";
	public static final String AUDIT_CS_DELETE_SUCCESS = "AUDIT_CS_DELETE_SUCCESS";
	public static final String AUDIT_CS_DELETE_FAILURE = "AUDIT_CS_DELETE_FAILURE";
	public static final String AUDIT_CS_EVALUATE_SUCCESS = "AUDIT_CS_EVALUATE_SUCCESS";
	public static final String AUDIT_CS_EVALUATE_FAILURE = "AUDIT_CS_EVALUATE_FAILURE";
	public static final String AUDIT_CS_IMPORT_OP_SUCCESS = "AUDIT_CS_IMPORT_OP_SUCCESS";
	public static final String AUDIT_CS_IMPORT_OP_FAILURE = "AUDIT_CS_IMPORT_OP_FAILURE";
	public static final String AUDIT_CS_IMPORT_SUCCESS = "AUDIT_CS_IMPORT_SUCCESS";
	public static final String AUDIT_CS_IMPORT_FAILURE = "AUDIT_CS_IMPORT_FAILURE";
    
	/**
	 * The CSG block again holds the same fifteen ids in the same order, with CSG in place of RULE.
	 */
	public static final String AUDIT_CSG_CREATE_SUCCESS = "AUDIT_CSG_CREATE_SUCCESS";
	public static final String AUDIT_CSG_CREATE_FAILURE = "AUDIT_CSG_CREATE_FAILURE";
	public static final String AUDIT_CSG_EDIT_SUCCESS = "AUDIT_CSG_EDIT_SUCCESS";
	public static final String AUDIT_CSG_EDIT_FAILURE = "AUDIT_CSG_EDIT_FAILURE";
	public static final String AUDIT_CSG_EDIT_ADD = "AUDIT_CSG_EDIT_ADD";
	public static final String AUDIT_CSG_EDIT_REMOVE = "AUDIT_CSG_EDIT_REMOVE";
	public static final String AUDIT_CSG_EDIT_MODIFY = "AUDIT_CSG_EDIT_MODIFY";
	public static final String AUDIT_CSG_DELETE_SUCCESS = "AUDIT_CSG_DELETE_SUCCESS";
	public static final String AUDIT_CSG_DELETE_FAILURE = "AUDIT_CSG_DELETE_FAILURE";
	public static final String AUDIT_CSG_EVALUATE_SUCCESS = "AUDIT_CSG_EVALUATE_SUCCESS";
	public static final String AUDIT_CSG_EVALUATE_FAILURE = "AUDIT_CSG_EVALUATE_FAILURE";
	public static final String AUDIT_CSG_IMPORT_OP_SUCCESS = "AUDIT_CSG_IMPORT_OP_SUCCESS";
	public static final String AUDIT_CSG_IMPORT_OP_FAILURE = "AUDIT_CSG_IMPORT_OP_FAILURE";
	public static final String AUDIT_CSG_IMPORT_SUCCESS = "AUDIT_CSG_IMPORT_SUCCESS";
	public static final String AUDIT_CSG_IMPORT_FAILURE = "AUDIT_CSG_IMPORT_FAILURE";

	/**
	 * Ten ids, one SUCCESS and one FAILURE for each of the five target association operations
	 * declared above.
	 */
	public static final String AUDIT_ADD_CS_TARGET_ASSOC_SUCCESS = "AUDIT_ADD_CS_TARGET_ASSOC_SUCCESS";
	public static final String AUDIT_ADD_CS_TARGET_ASSOC_FAILURE = "AUDIT_ADD_CS_TARGET_ASSOC_FAILURE";
	public static final String AUDIT_REMOVE_CS_TARGET_ASSOC_SUCCESS = "AUDIT_REMOVE_CS_TARGET_ASSOC_SUCCESS";
	public static final String AUDIT_REMOVE_CS_TARGET_ASSOC_FAILURE = "AUDIT_REMOVE_CS_TARGET_ASSOC_FAILURE";
	public static final String AUDIT_ENABLE_CS_TARGET_ASSOC_SUCCESS = "AUDIT_ENABLE_CS_TARGET_ASSOC_SUCCESS";
	public static final String AUDIT_ENABLE_CS_TARGET_ASSOC_FAILURE = "AUDIT_ENABLE_CS_TARGET_ASSOC_FAILURE";
	public static final String AUDIT_DISABLE_CS_TARGET_ASSOC_SUCCESS = "AUDIT_DISABLE_CS_TARGET_ASSOC_SUCCESS";
	public static final String AUDIT_DISABLE_CS_TARGET_ASSOC_FAILURE = "AUDIT_DISABLE_CS_TARGET_ASSOC_FAILURE";
	public static final String AUDIT_EDIT_CS_TARGET_ASSOC_SUCCESS = "AUDIT_EDIT_CS_TARGET_ASSOC_SUCCESS";
	public static final String AUDIT_EDIT_CS_TARGET_ASSOC_FAILURE = "AUDIT_EDIT_CS_TARGET_ASSOC_FAILURE";

	/**
	 * Violation operation ids for suppress, unsuppress and clearing a manual violation. Like the
	 * target association ids, their outcome ids below add _SUCCESS or _FAILURE to these exact
	 * names.
	 */
	public static final String AUDIT_SUPPRESS_VIOLATION = "AUDIT_SUPPRESS_VIOLATION";
	public static final String AUDIT_UNSUPPRESS_VIOLATION = "AUDIT_UNSUPPRESS_VIOLATION";
	public static final String AUDIT_CLEAR_MANUAL_VIOLATION = "AUDIT_CLEAR_MANUAL_VIOLATION";

	/**
	 * Six ids, one SUCCESS and one FAILURE for each of the three violation operations above.
	 */
	public static final String AUDIT_SUPPRESS_VIOLATION_SUCCESS = "AUDIT_SUPPRESS_VIOLATION_SUCCESS";
	public static final String AUDIT_SUPPRESS_VIOLATION_FAILURE = "AUDIT_SUPPRESS_VIOLATION_FAILURE";
	public static final String AUDIT_UNSUPPRESS_VIOLATION_SUCCESS = "AUDIT_UNSUPPRESS_VIOLATION_SUCCESS";
	public static final String AUDIT_UNSUPPRESS_VIOLATION_FAILURE = "AUDIT_UNSUPPRESS_VIOLATION_FAILURE";
	public static final String AUDIT_CLEAR_MANUAL_VIOLATION_SUCCESS = "AUDIT_CLEAR_MANUAL_VIOLATION_SUCCESS";
	public static final String AUDIT_CLEAR_MANUAL_VIOLATION_FAILURE = "AUDIT_CLEAR_MANUAL_VIOLATION_FAILURE";
	
	// Message Id's for Drift and consistency audits
	public static final String AUDIT_RULE_CREATE_SUCCESS_DRIFT_OR_CONSIS = "AUDIT_RULE_CREATE_SUCCESS_DRIFT_OR_CONSIS";
	/**
	 * This block repeats the fifteen rule outcome ids with _DRIFT_OR_CONSIS added, so
	 * AUDIT_RULE_CREATE_SUCCESS becomes AUDIT_RULE_CREATE_SUCCESS_DRIFT_OR_CONSIS. One suffix
	 * covers both drift and consistency, so these ids by themselves do not tell the two apart.
	 */
	public static final String AUDIT_RULE_CREATE_FAILURE_DRIFT_OR_CONSIS = "AUDIT_RULE_CREATE_FAILURE_DRIFT_OR_CONSIS";
	public static final String AUDIT_RULE_EDIT_SUCCESS_DRIFT_OR_CONSIS = "AUDIT_RULE_EDIT_SUCCESS_DRIFT_OR_CONSIS";
	public static final String AUDIT_RULE_EDIT_FAILURE_DRIFT_OR_CONSIS = "AUDIT_RULE_EDIT_FAILURE_DRIFT_OR_CONSIS";
	public static final String AUDIT_RULE_EDIT_ADD_DRIFT_OR_CONSIS = "AUDIT_RULE_EDIT_ADD_DRIFT_OR_CONSIS";
	public static final String AUDIT_RULE_EDIT_REMOVE_DRIFT_OR_CONSIS = "AUDIT_RULE_EDIT_REMOVE_DRIFT_OR_CONSIS";
	public static final String AUDIT_RULE_EDIT_MODIFY_DRIFT_OR_CONSIS = "AUDIT_RULE_EDIT_MODIFY_DRIFT_OR_CONSIS";
	public static final String AUDIT_RULE_DELETE_SUCCESS_DRIFT_OR_CONSIS = "AUDIT_RULE_DELETE_SUCCESS_DRIFT_OR_CONSIS";
	public static final String AUDIT_RULE_DELETE_FAILURE_DRIFT_OR_CONSIS = "AUDIT_RULE_DELETE_FAILURE_DRIFT_OR_CONSIS";
	public static final String AUDIT_RULE_EVALUATE_SUCCESS_DRIFT_OR_CONSIS = "AUDIT_RULE_EVALUATE_SUCCESS_DRIFT_OR_CONSIS";
	public static final String AUDIT_RULE_EVALUATE_FAILURE_DRIFT_OR_CONSIS = "AUDIT_RULE_EVALUATE_FAILURE_DRIFT_OR_CONSIS";
	public static final String AUDIT_RULE_IMPORT_OP_SUCCESS_DRIFT_OR_CONSIS = "AUDIT_RULE_IMPORT_OP_SUCCESS_DRIFT_OR_CONSIS";
	public static final String AUDIT_RULE_IMPORT_OP_FAILURE_DRIFT_OR_CONSIS = "AUDIT_RULE_IMPORT_OP_FAILURE_DRIFT_OR_CONSIS";
	public static final String AUDIT_RULE_IMPORT_SUCCESS_DRIFT_OR_CONSIS = "AUDIT_RULE_IMPORT_SUCCESS_DRIFT_OR_CONSIS";
	public static final String AUDIT_RULE_IMPORT_FAILURE_DRIFT_OR_CONSIS = "AUDIT_RULE_IMPORT_FAILURE_DRIFT_OR_CONSIS";
	
	/**
	 * The fifteen CS outcome ids with the same suffix, in the same order. Only RULE and CS ids
	 * carry this suffix; no CSG, target association or violation id does.
	 */
	public static final String AUDIT_CS_CREATE_SUCCESS_DRIFT_OR_CONSIS = "AUDIT_CS_CREATE_SUCCESS_DRIFT_OR_CONSIS";
	public static final String AUDIT_CS_CREATE_FAILURE_DRIFT_OR_CONSIS = "AUDIT_CS_CREATE_FAILURE_DRIFT_OR_CONSIS";
	public static final String AUDIT_CS_EDIT_SUCCESS_DRIFT_OR_CONSIS = "AUDIT_CS_EDIT_SUCCESS_DRIFT_OR_CONSIS";
	public static final String AUDIT_CS_EDIT_FAILURE_DRIFT_OR_CONSIS = "AUDIT_CS_EDIT_FAILURE_DRIFT_OR_CONSIS";
	public static final String AUDIT_CS_EDIT_ADD_DRIFT_OR_CONSIS = "AUDIT_CS_EDIT_ADD_DRIFT_OR_CONSIS";
	public static final String AUDIT_CS_EDIT_REMOVE_DRIFT_OR_CONSIS = "AUDIT_CS_EDIT_REMOVE_DRIFT_OR_CONSIS";
	public static final String AUDIT_CS_EDIT_MODIFY_DRIFT_OR_CONSIS = "AUDIT_CS_EDIT_MODIFY_DRIFT_OR_CONSIS";
	public static final String AUDIT_CS_DELETE_SUCCESS_DRIFT_OR_CONSIS = "AUDIT_CS_DELETE_SUCCESS_DRIFT_OR_CONSIS";
	public static final String AUDIT_CS_DELETE_FAILURE_DRIFT_OR_CONSIS = "AUDIT_CS_DELETE_FAILURE_DRIFT_OR_CONSIS";
	public static final String AUDIT_CS_EVALUATE_SUCCESS_DRIFT_OR_CONSIS = "AUDIT_CS_EVALUATE_SUCCESS_DRIFT_OR_CONSIS";
	public static final String AUDIT_CS_EVALUATE_FAILURE_DRIFT_OR_CONSIS = "AUDIT_CS_EVALUATE_FAILURE_DRIFT_OR_CONSIS";
	public static final String AUDIT_CS_IMPORT_OP_SUCCESS_DRIFT_OR_CONSIS = "AUDIT_CS_IMPORT_OP_SUCCESS_DRIFT_OR_CONSIS";
	public static final String AUDIT_CS_IMPORT_OP_FAILURE_DRIFT_OR_CONSIS = "AUDIT_CS_IMPORT_OP_FAILURE_DRIFT_OR_CONSIS";
	public static final String AUDIT_CS_IMPORT_SUCCESS_DRIFT_OR_CONSIS = "AUDIT_CS_IMPORT_SUCCESS_DRIFT_OR_CONSIS";
	public static final String AUDIT_CS_IMPORT_FAILURE_DRIFT_OR_CONSIS = "AUDIT_CS_IMPORT_FAILURE_DRIFT_OR_CONSIS";	

	/**
	 * These two are the only ids in this class that name drift and consistency apart from each
	 * other; the suffixed ids above name both at once.
	 */
	public static final String AUDIT_DRIFT_TYPE = "AUDIT_DRIFT_TYPE";
	public static final String AUDIT_CONSISTENCY_TYPE = "AUDIT_CONSISTENCY_TYPE";
	
	
}
