/*
 * Supplies the English text for compliance audit records as key-to-value pairs: short action
 * labels for operations on rules, standards, frameworks, standard-target associations and
 * violations, plus result templates with numbered placeholders for those operations.
 * ResourceBundle.getBundle creates the bundle through the public constructor and reads every pair
 * once through getContents, which hands back the static array below. Callers then fetch a label or
 * template by key and supply the placeholder arguments positionally, so a translated variant must
 * keep the same placeholder numbers for each key. The braces follow MessageFormat syntax, so if
 * these templates are formatted that way, any single quote added to a value would need doubling to
 * show.
 */
package oracle.sysman.core.gccompliance.rsc;

import java.util.ListResourceBundle;

/**
 * Base-locale bundle of audit action names and audit result templates, looked up by key through
 * ResourceBundle. Translated variants follow the standard naming rule of a locale suffix on the
 * class name, and any key they lack falls back to the value here. Keys are the contract with
 * callers, so renaming or removing one breaks every lookup that uses it, while the English text
 * can change freely.
 */
public class ComplianceAuditMsg extends ListResourceBundle {
    /**
     * ResourceBundle.getBundle creates the bundle by reflection, so this public no-argument
     * constructor has to stay.
     */
    public ComplianceAuditMsg() {
    }

    /**
     * ListResourceBundle calls this once and copies the pairs into its own lookup table. Edits to
     * the array after the bundle is first loaded are therefore not seen through that bundle.
     */
    public Object[][] getContents() {
        // Hands back the static array itself rather than building a new one, so each call returns
        // the same object. The pairs the bundle serves, and the order in which ListResourceBundle
        // reads them, are exactly those of the field below. A newly added key only needs a row in
        // that array, with no change here.
        return contents;
    }

    /**
     * Each row is a key and its value; ListResourceBundle needs the key to be a String and throws
     * NullPointerException on lookup if a key or value is null. In the plain templates {0} is the
     * object's name and, where present, {1} is the failure reason; association templates take the
     * standard as {0}, the target as {1} and the reason as {2}, and the evaluate-failure templates
     * take no reason at all. The DRIFT_OR_CONSIS templates shift every index up by one to make
     * room for a leading type word, and the last two rows hold "Drift" and "Consistency", which
     * fit that slot. Example: AUDIT_RULE_EDIT_MODIFY_DRIFT_OR_CONSIS with Drift, R1, Severity,
     * Low, High yields: For Drift Rule R1: Severity modified from "Low" to "High".
     */
    static final Object[][] contents = new Object[][] {

    { "AUDIT_CREATE_RULE", "Create Rule" },
    { "AUDIT_EDIT_RULE", "Edit Rule" },
    { "AUDIT_DELETE_RULE", "Delete Rule" },
    { "AUDIT_IMPORT_RULE", "Import Rule" },
    { "AUDIT_CREATE_CS", "Create Standard" },
    { "AUDIT_EDIT_CS", "Edit Standard" },
    { "AUDIT_DELETE_CS", "Delete Standard" },
    { "AUDIT_IMPORT_CS", "Import Standard" },
    { "AUDIT_CREATE_CSG", "Create Framework" },
    { "AUDIT_EDIT_CSG", "Edit Framework" },
    { "AUDIT_DELETE_CSG", "Delete Framework" },
    { "AUDIT_IMPORT_CSG", "Import Framework" },
    { "AUDIT_ADD_CS_TARGET_ASSOC", "Add Standard-Target Association" },
    { "AUDIT_REMOVE_CS_TARGET_ASSOC", "Remove Standard-Target Association" },
    { "AUDIT_ENABLE_CS_TARGET_ASSOC", "Enable Standard-Target Association" },
    { "AUDIT_DISABLE_CS_TARGET_ASSOC", "Disable Standard-Target Association" },
    { "AUDIT_EDIT_CS_TARGET_ASSOC", "Edit Standard-Target Association" },
    { "AUDIT_RULE_CREATE_SUCCESS", "Rule {0} created successfully." },
    { "AUDIT_RULE_CREATE_FAILURE", "Rule {0} creation failed: {1}" },
    { "AUDIT_RULE_EDIT_SUCCESS", "Rule {0} edited successfully." },
    { "AUDIT_RULE_EDIT_FAILURE", "Rule {0} editing failed: {1}" },
    { "AUDIT_RULE_EDIT_ADD", "For Rule {0}: {1} \"{2}\" was added." },
    { "AUDIT_RULE_EDIT_REMOVE", "For Rule {0}: {1} \"{2}\" was removed." },
    { "AUDIT_RULE_EDIT_MODIFY", "For Rule {0}: {1} modified from \"{2}\" to \"{3}\"." },
    { "AUDIT_RULE_DELETE_SUCCESS", "Rule {0} deleted successfully." },
    { "AUDIT_RULE_DELETE_FAILURE", "Rule {0} deletion failed: {1}" },
    { "AUDIT_RULE_EVALUATE_SUCCESS", "Rule {0} submitted for evaluation successfully." },
    { "AUDIT_RULE_EVALUATE_FAILURE", "Rule {0} evaluation failed." },
    { "AUDIT_RULE_IMPORT_OP_SUCCESS", "Rule Import operation completed successfully." },
    { "AUDIT_RULE_IMPORT_OP_FAILURE", "Rule Import operation failed." },
    { "AUDIT_RULE_IMPORT_SUCCESS", "Rule {0} imported successfully." },
    { "AUDIT_RULE_IMPORT_FAILURE", "Rule {0} import failed: {1}" },
    { "AUDIT_CS_CREATE_SUCCESS", "Standard {0} created successfully." },
    { "AUDIT_CS_CREATE_FAILURE", "Standard {0} creation failed: {1}" },
    { "AUDIT_CS_EDIT_SUCCESS", "Standard {0} edited successfully." },
    { "AUDIT_CS_EDIT_FAILURE", "Standard {0} editing failed: {1}" },
    { "AUDIT_CS_EDIT_ADD", "For Standard {0}: {1} \"{2}\" was added." },
    { "AUDIT_CS_EDIT_REMOVE", "For Standard {0}: {1} \"{2}\" was removed." },
    { "AUDIT_CS_EDIT_MODIFY", "For Standard {0}: {1} modified from \"{2}\" to \"{3}\"." },
    { "AUDIT_CS_DELETE_SUCCESS", "Standard {0} deleted successfully." },
    { "AUDIT_CS_DELETE_FAILURE", "Standard {0} deletion failed: {1}" },
    { "AUDIT_CS_EVALUATE_SUCCESS", "Standard {0} submitted for evaluation successfully." },
    { "AUDIT_CS_EVALUATE_FAILURE", "Standard {0} evaluation failed." },
    { "AUDIT_CS_IMPORT_OP_SUCCESS","Standard Import operation completed successfully." },
    { "AUDIT_CS_IMPORT_OP_FAILURE", "Standard Import operation failed." },
    { "AUDIT_CS_IMPORT_SUCCESS", "Standard {0} imported successfully." },
    { "AUDIT_CS_IMPORT_FAILURE", "Standard {0} import failed: {1}" },
    { "AUDIT_CSG_CREATE_SUCCESS", "Framework {0} created successfully." },
    { "AUDIT_CSG_CREATE_FAILURE", "Framework {0} creation failed: {1}" },
    { "AUDIT_CSG_EDIT_SUCCESS", "Framework {0} edited successfully." },
    { "AUDIT_CSG_EDIT_FAILURE", "Framework {0} editing failed: {1}" },
    { "AUDIT_CSG_EDIT_ADD", "For Framework {0}: {1} \"{2}\" was added." },
    { "AUDIT_CSG_EDIT_REMOVE", "For Framework {0}: {1} \"{2}\" was removed." },
    { "AUDIT_CSG_EDIT_MODIFY", "For Framework {0}: {1} modified from \"{2}\" to \"{3}\"." },
    { "AUDIT_CSG_DELETE_SUCCESS", "Framework {0} deleted successfully." },
    { "AUDIT_CSG_DELETE_FAILURE", "Framework {0} deletion failed: {1}" },
    { "AUDIT_CSG_EVALUATE_SUCCESS", "Framework {0} submitted for evaluation successfully." },
    { "AUDIT_CSG_EVALUATE_FAILURE", "Framework {0} evaluation failed." },
    { "AUDIT_CSG_IMPORT_OP_SUCCESS", "Framework Import operation completed successfully." },
    { "AUDIT_CSG_IMPORT_OP_FAILURE", "Framework Import operation failed." },
    { "AUDIT_CSG_IMPORT_SUCCESS", "Framework {0} imported successfully." },
    { "AUDIT_CSG_IMPORT_FAILURE", "Framework {0} import failed: {1}" },
    { "AUDIT_ADD_CS_TARGET_ASSOC_SUCCESS", "Standard-Target Association for Standard {0} and Target {1} created successfully." },
    { "AUDIT_ADD_CS_TARGET_ASSOC_FAILURE", "Standard-Target Association for Standard {0} and Target {1} creation failed: {2} " },
    { "AUDIT_REMOVE_CS_TARGET_ASSOC_SUCCESS", "Standard-Target Association for Standard {0} and Target {1} removed successfully." },
    { "AUDIT_REMOVE_CS_TARGET_ASSOC_FAILURE", " Removal of Standard-Target Association for Standard {0} and Target {1} failed: {2} " },
    { "AUDIT_ENABLE_CS_TARGET_ASSOC_SUCCESS", "Standard-Target Association for Standard {0} and Target {1} enabled successfully." },
    { "AUDIT_ENABLE_CS_TARGET_ASSOC_FAILURE", "Enable of Standard-Target Association for Standard {0} and Target {1} failed: {2} " },
    { "AUDIT_DISABLE_CS_TARGET_ASSOC_SUCCESS", "Standard-Target Association for Standard {0} and Target {1} disabled successfully." },            
    { "AUDIT_DISABLE_CS_TARGET_ASSOC_FAILURE", "Disable of Standard-Target Association for Standard {0} and Target {1} failed: {2} " },
    { "AUDIT_EDIT_CS_TARGET_ASSOC_SUCCESS", "Standard-Target Association for Standard {0} and Target {1} edited successfully." },            
    { "AUDIT_EDIT_CS_TARGET_ASSOC_FAILURE", "edit of Standard-Target Association for Standard {0} and Target {1}failed: {2} " },
    { "AUDIT_SUPPRESS_VIOLATION", "Suppress Violation" },
    { "AUDIT_UNSUPPRESS_VIOLATION", "Unsuppress Violation" },
    { "AUDIT_CLEAR_MANUAL_VIOLATION", "Clear Manual Rule Violation" },
    { "AUDIT_SUPPRESS_VIOLATION_SUCCESS", "Violation suppressed successfully." },
    { "AUDIT_SUPPRESS_VIOLATION_FAILURE", "Violation suppressed failed: {0}" },
    { "AUDIT_UNSUPPRESS_VIOLATION_SUCCESS", "Violation unsuppressed successfully." },
    { "AUDIT_UNSUPPRESS_VIOLATION_FAILURE", "Violation unsuppressed failed: {0}" },
    { "AUDIT_CLEAR_MANUAL_VIOLATION_SUCCESS", "Manual rule violation cleared successfully." },
    { "AUDIT_CLEAR_MANUAL_VIOLATION_FAILURE", "Manual rule violation clearing failed: {0}" },
    { "AUDIT_RULE_CREATE_SUCCESS_DRIFT_OR_CONSIS", "{0} Rule {1} created successfully." },
    { "AUDIT_RULE_CREATE_FAILURE_DRIFT_OR_CONSIS", "{0} Rule {1} creation failed: {2}" },
    { "AUDIT_RULE_EDIT_SUCCESS_DRIFT_OR_CONSIS", "{0} Rule {1} edited successfully." },
    { "AUDIT_RULE_EDIT_FAILURE_DRIFT_OR_CONSIS", "{0} Rule {1} editing failed: {2}" },
    { "AUDIT_RULE_EDIT_ADD_DRIFT_OR_CONSIS", "For {0} Rule {1}: {2} \"{3}\" was added." },
    { "AUDIT_RULE_EDIT_REMOVE_DRIFT_OR_CONSIS", "For {0} Rule {1}: {2} \"{3}\" was removed." },
    { "AUDIT_RULE_EDIT_MODIFY_DRIFT_OR_CONSIS", "For {0} Rule {1}: {2} modified from \"{3}\" to \"{4}\"." },
    { "AUDIT_RULE_DELETE_SUCCESS_DRIFT_OR_CONSIS", "{0} Rule {1} deleted successfully." },
    { "AUDIT_RULE_DELETE_FAILURE_DRIFT_OR_CONSIS", "{0} Rule {1} deletion failed: {2}" },
    { "AUDIT_RULE_EVALUATE_SUCCESS_DRIFT_OR_CONSIS", "{0} Rule {1} submitted for evaluation successfully." },
    { "AUDIT_RULE_EVALUATE_FAILURE_DRIFT_OR_CONSIS", "{0} Rule {1} evaluation failed." },
    { "AUDIT_RULE_IMPORT_OP_SUCCESS_DRIFT_OR_CONSIS", "{0} Rule Import operation completed successfully." },
    { "AUDIT_RULE_IMPORT_OP_FAILURE_DRIFT_OR_CONSIS", "{0} Rule Import operation failed." },
    { "AUDIT_RULE_IMPORT_SUCCESS_DRIFT_OR_CONSIS", "{0} Rule {1} imported successfully." },
    { "AUDIT_RULE_IMPORT_FAILURE_DRIFT_OR_CONSIS", "{0} Rule {1} import failed: {2}" },
    { "AUDIT_CS_CREATE_SUCCESS_DRIFT_OR_CONSIS", "{0} Standard {1} created successfully." },
    { "AUDIT_CS_CREATE_FAILURE_DRIFT_OR_CONSIS", "{0} Standard {1} creation failed: {2}" },
    { "AUDIT_CS_EDIT_SUCCESS_DRIFT_OR_CONSIS","{0} Standard {1} edited successfully." },
    { "AUDIT_CS_EDIT_FAILURE_DRIFT_OR_CONSIS","{0} Standard {1} editing failed: {2}" },
    { "AUDIT_CS_EDIT_ADD_DRIFT_OR_CONSIS","For {0} Standard {1}: {2} \"{3}\" was added." },
    { "AUDIT_CS_EDIT_REMOVE_DRIFT_OR_CONSIS","For {0} Standard {1}: {2} \"{3}\" was removed." },
    { "AUDIT_CS_EDIT_MODIFY_DRIFT_OR_CONSIS","For {0} Standard {1}: {2} modified from \"{3}\" to \"{4}\"." },
    { "AUDIT_CS_DELETE_SUCCESS_DRIFT_OR_CONSIS","{0} Standard {1} deleted successfully." },
    { "AUDIT_CS_DELETE_FAILURE_DRIFT_OR_CONSIS", "{0} Standard {1} deletion failed: {2}" },
    { "AUDIT_CS_EVALUATE_SUCCESS_DRIFT_OR_CONSIS", "{0} Standard {1} submitted for evaluation successfully." },
    { "AUDIT_CS_EVALUATE_FAILURE_DRIFT_OR_CONSIS", "{0} Standard {1} evaluation failed." },
    { "AUDIT_CS_IMPORT_OP_SUCCESS_DRIFT_OR_CONSIS","{0} Standard Import operation completed successfully." },
    { "AUDIT_CS_IMPORT_OP_FAILURE_DRIFT_OR_CONSIS", "{0} Standard Import operation failed." },
    { "AUDIT_CS_IMPORT_SUCCESS_DRIFT_OR_CONSIS", "{0} Standard {1} imported successfully." },
    { "AUDIT_CS_IMPORT_FAILURE_DRIFT_OR_CONSIS", "{0} Standard {1} import failed: {2}" },
    { "AUDIT_DRIFT_TYPE", "Drift" },
    { "AUDIT_CONSISTENCY_TYPE", "Consistency" }
    // End of the messages

    };

}
