/*
 * Supplies the English texts of the Database Vault pages as a ListResourceBundle, keyed by strings
 * such as REALM_CREATE_HEADER. The array of key and text pairs is its only state.
 * ListResourceBundle asks for that array through getContents on the first lookup, then answers
 * every later getString from its own map of those pairs. Entries are grouped by feature:
 * authorizations, command rules, realms, rule sets, policies, statuses, secure application roles,
 * factor types, report search operators and report date checks. Texts holding {0}, {1} or {2} need
 * one argument per placeholder, in index order.
 */
package oracle.sysman.db.dv.ui;

import java.util.ListResourceBundle;

/**
 * Messages of the Database Vault pages: titles, confirmations, errors and the search operators of
 * the reports. The texts with {0}, {1}, {2} are MessageFormat patterns.
 */
public class DbDvUiMsg extends ListResourceBundle {

    /**
     * Each row has exactly two elements: the key as a String, then the text. ListResourceBundle
     * throws NullPointerException when it loads a row whose key or text is null, and a key listed
     * twice keeps the later text. Keys are matched exactly as written, so renaming one here
     * without its callers makes getString throw MissingResourceException. Delete messages take one
     * argument: REALM_SINGLE_DELETED_CONFIRMATION with HR_REALM reads "The realm HR_REALM has been
     * deleted." CMD_RULE_DUPLICATE_NAME_MSG takes three (command, owner, object): SELECT, HR and
     * EMP give "A command rule for command SELECT on object HR.EMP already exists."
     */
    private static final Object[][] contents = {
        // authorizations
        { "ADD_AUTH_TEXT", "Add Authorization" },
        { "EDIT_AUTH_TEXT", "Edit Authorization" },
        { "PROXY_USER", "Proxy User" },
        { "USERNAME_COL_HEADER", "User Name" },
        { "ROLE_NOT_GRANTED_DIRECTLY", "The role is not granted directly to the grantee, so it can't be revoked here." },
        { "NOCHANGES_MADE_MSG", "No changes were made." },
        { "CONFIRMATION_MSG", "Confirmation" },
        { "CONFIRMATION_SUCCESS", "The authorization has been added." },
        { "CONFIRMATION_MODIFY_MSG", "Confirmation" },
        { "CONFIRMATION_MODIFY_SUCCESS", "The authorization has been modified." },
        { "CONFIRMATION_REMOVE_MSG", "Confirmation" },
        { "CONFIRMATION_REMOVE_SUCCESS", "The authorization has been removed." },

        // components shipped with the vault
        { "EDIT_ORACLE_DEFINED_COMPONENT_MSG", "This component is defined by Oracle." },
        { "EDIT_ORACLE_DEFINED_COMPONENT_MSG_DETAIL", "Changing it may affect how the vault protects the database. Do you want to continue?" },

        // command rules
        { "CREATE_CMD_RULE_HEADER", "Create Command Rule" },
        { "EDIT_CMD_RULE_HEADER", "Edit Command Rule" },
        { "VIEW_CMD_RULE_HEADER", "View Command Rule" },
        { "CMD_RULE_CREATED_MSG", "The command rule has been created." },
        { "CMD_RULE_EDITED_MSG", "The command rule has been modified." },
        { "CMD_RULE_DUPLICATE_NAME_MSG", "A command rule for command {0} on object {1}.{2} already exists." },
        { "CMD_RULE_INVALID_ERR", "The command rule is not valid." },
        { "CMD_RULE_INVALID_OBJECT", "The object of the command rule does not exist." },
        { "CMD_RULE_INVALID_OBJECT_OWNER", "The object owner of the command rule does not exist." },
        { "CMD_RULE_INVALID_SCHEMA", "The schema of the command rule does not exist." },
        { "CMDRULE_REALM_ASSOCIATED_WITH_PARENT", "The command rule is associated with a realm of its parent container." },
        { "CMDRULE_ENABLED_LIST_INFO", "Only the enabled command rules are listed." },
        { "CMDRULE_DISABLED_LIST_INFO", "Only the disabled command rules are listed." },
        { "COMMANDRULE_SINGLE_DELETE_CONFIRMATION", "Delete the command rule?" },
        { "COMMANDRULE_SINGLE_DELETE_CONFIRMATION_DETAILS", "The command rule {0} will be deleted." },
        { "COMMANDRULE_MULTI_DELETE_CONFIRMATION", "Delete the command rules?" },
        { "COMMANDRULE_MULTI_DELETE_CONFIRMATION_DETAILS", "The command rules {0} will be deleted." },
        { "COMMANDRULE_SINGLE_DELETED_CONFIRMATION", "The command rule {0} has been deleted." },
        { "COMMANDRULE_MULTI_DELETED_CONFIRMATION", "The command rules {0} have been deleted." },

        // realms
        { "REALM_CREATE_HEADER", "Create Realm" },
        { "REALM_EDIT_HEADER", "Edit Realm" },
        { "REALM_VIEW_HEADER", "View Realm" },
        { "ADD_SEC_OBJ_DIALOG_HEADER", "Add Secured Objects" },
        { "REALM_AUTH_ADD_AUTHS_BUTTON_TEXT", "Add Authorizations" },
        { "REALM_ENABLED_LIST_INFO", "Only the enabled realms are listed." },
        { "REALM_DISABLED_LIST_INFO", "Only the disabled realms are listed." },
        { "REALM_DELETE_CASCADE_MSG", "Deleting a realm also deletes its secured objects and authorizations." },
        { "REALM_SINGLE_DELETE_CONFIRMATION", "Delete the realm?" },
        { "REALM_SINGLE_DELETE_CONFIRMATION_DETAILS", "The realm {0} will be deleted." },
        { "REALM_MULTI_DELETE_CONFIRMATION", "Delete the realms?" },
        { "REALM_MULTI_DELETE_CONFIRMATION_DETAILS", "The realms {0} will be deleted." },
        { "REALM_SINGLE_DELETED_CONFIRMATION", "The realm {0} has been deleted." },
        { "REALM_MULTI_DELETED_CONFIRMATION", "The realms {0} have been deleted." },

        // rules and rule sets
        { "CREATE_RULESET_HEADER", "Create Rule Set" },
        { "EDIT_RULESET_HEADER", "Edit Rule Set" },
        { "RULESET_CREATE_RULE_HEADER", "Create Rule" },
        { "EDIT_RULE_HEADER", "Edit Rule" },
        { "RULESET_CREATED_MSG", "The rule set has been created." },
        { "RULESET_EDITED_MSG", "The rule set has been modified." },
        { "RULESET_DUPLICATE_NAME_MSG", "A rule set named {0} already exists." },
        { "NO_HANDLER_WARNING", "Enter the handler of the rule set." },

        // policies
        { "POLICY_CREATE_HEADER", "Create Policy" },
        { "POLICY_EDIT_HEADER", "Edit Policy" },
        { "POLICY_VIEW_HEADER", "View Policy" },
        { "POLICY_CREATED_MSG_1", "The policy {0} has been created." },
        { "POLICY_EDITED_MSG_1", "The policy {0} has been modified." },
        { "POLICY_SINGLE_DELETE_CONFIRMATION", "Delete the policy?" },
        { "POLICY_SINGLE_DELETE_CONFIRMATION_DETAILS", "The policy {0} will be deleted." },
        { "POLICY_SINGLE_DELETED_CONFIRMATION_1", "The policy {0} has been deleted." },

        { "POLICY_REALMS_HEADER", "Realms" },
        { "POLICY_CMD_RULES_HEADER", "Command Rules" },
        { "POLICY_OWNERS_HEADER", "Owners" },

        // states of the vault's components and of accounts
        { "STATUS_ENABLED", "Enabled" },
        { "STATUS_DISABLED", "Disabled" },
        { "STATUS_SIMULATION", "Simulation" },
        { "STATUS_OPEN", "Open" },
        { "STATUS_LOCKED", "Locked" },

        // secure application roles
        { "SEC_APP_ROLE_CREATE_HEADER", "Create Secure Application Role" },
        { "SEC_APP_ROLE_EDIT_HEADER", "Edit Secure Application Role" },
        { "SEC_APP_ROLE_CREATED_MSG", "The secure application role has been created." },
        { "SEC_APP_ROLE_EDITED_MSG", "The secure application role has been modified." },
        { "SEC_APP_ROLE_DUPLICATE_NAME_MSG", "A role named {0} already exists." },
        { "SEC_APP_ROLE_INVALID_COMMON_USER_ROLE", "The role name is not valid here: a common role name must start with the common user prefix, a local one must not." },
        { "SEC_APP_ROLE_INVALID_RULESET", "The rule set is not valid for the role." },
        { "SEC_APP_ROLE_SINGLE_DELETE_CONFIRMATION", "Delete the secure application role?" },
        { "SEC_APP_ROLE_SINGLE_DELETE_CONFIRMATION_DETAILS", "The secure application role {0} will be deleted." },
        { "SEC_APP_ROLE_MULTI_DELETE_CONFIRMATION", "Delete the secure application roles?" },
        { "SEC_APP_ROLE_MULTI_DELETE_CONFIRMATION_DETAILS", "The secure application roles {0} will be deleted." },
        { "SEC_APP_ROLE_SINGLE_DELETED_CONFIRMATION", "The secure application role {0} has been deleted." },
        { "SEC_APP_ROLE_MULTI_DELETED_CONFIRMATION", "The secure application roles {0} have been deleted." },
        { "ERROR_OCCURED", "An error occurred." },

        // factor types
        { "CREATE_FACTOR_TYPE_PAGE_HEADER", "Create Factor Type" },
        { "EDIT_FACTOR_TYPE_PAGE_HEADER", "Edit Factor Type" },
        { "FACTOR_TYPE_CREATED_MSG", "The factor type has been created." },
        { "FACTOR_TYPE_EDITED_MSG", "The factor type has been modified." },
        { "FACTOR_TYPE_DUPLICATE_NAME_MSG", "A factor type named {0} already exists." },
        { "FACTOR_TYPE_HAS_DEPENDENT_FACTORS_INFO", "The factor type {0} can't be deleted: factors of this type exist." },
        { "FACTORTYPE_SINGLE_DELETE_CONFIRMATION", "Delete the factor type?" },
        { "FACTORTYPE_SINGLE_DELETE_CONFIRMATION_DETAILS", "The factor type {0} will be deleted." },
        { "FACTORTYPE_MULTI_DELETE_CONFIRMATION", "Delete the factor types?" },
        { "FACTORTYPE_MULTI_DELETE_CONFIRMATION_DETAILS", "The factor types {0} will be deleted." },
        { "FACTORTYPE_SINGLE_DELETED_CONFIRMATION", "The factor type {0} has been deleted." },
        { "FACTORTYPE_MULTI_DELETED_CONFIRMATION", "The factor types {0} have been deleted." },

        // search operators of the reports
        { "EQUALS", "Equals" },
        { "NOT_EQUALS", "Does not equal" },
        { "LESS_THAN", "Less than" },
        { "LESS_THAN_EQUALS", "Less than or equal to" },
        { "GREATER_THAN", "Greater than" },
        { "GREATER_THAN_EQUALS", "Greater than or equal to" },
        { "BETWEEN", "Between" },
        { "NOT_BETWEEN", "Not between" },
        { "CONTAINS", "Contains" },
        { "DOES_NOT_CONTAIN", "Does not contain" },
        { "STARTS_WITH", "Starts with" },
        { "ENDS_WITH", "Ends with" },
        { "LIKE", "Like" },
        { "IN", "In" },
        { "NOT_IN", "Not in" },
        { "EXISTS", "Exists" },
        { "IS_BLANK", "Is blank" },
        { "IS_NOT_BLANK", "Is not blank" },
        { "BEFORE", "Before" },
        { "AFTER", "After" },
        { "ON_OR_BEFORE", "On or before" },
        { "ON_OR_AFTER", "On or after" },

        // report date fields
        { "DATE_FIELD_EMPTY", "Enter a date." },
        { "DATE_FIELDS_EMPTY", "Enter both dates." },
        { "FROM_DATE_FIELD_EMPTY", "Enter the start date." },
        { "FROM_DATE_FIELD_EARLIER_TODAY", "The start date must be earlier than today." },
        { "FROM_DATE_FIELD_EARLIER_TO_DATE", "The start date must be earlier than the end date." },
    };

    /**
     * ListResourceBundle calls this method when it first builds its lookup map; page code reads
     * texts through getString or getObject with a key instead. A bundle for a specific locale,
     * named after this class with a locale suffix, falls back to this one for any key it lacks. A
     * key missing both there and here cannot be found at all. Adding a message means adding one
     * row to the array above, with no change to this method.
     */
    protected Object[][] getContents() {
        // Returns the shared static array itself, not a copy. A row changed after the first lookup
        // would not reach the map that ListResourceBundle has already built, but it would reach
        // any other caller of this method. For that reason, the rows should be treated as fixed
        // once the class is loaded.
        return contents;
    }
}
