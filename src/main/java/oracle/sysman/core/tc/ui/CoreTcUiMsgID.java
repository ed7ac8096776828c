/*
 * Gathers the string constants that name UI messages, one public static final String per message,
 * laid out under section comments by screen or feature. Each value repeats its own field name
 * letter for letter, except two fields near the navigation keys that share one value. The class
 * holds no state and defines no methods, so there is no call order to respect; callers only read
 * the fields. A private constructor and the final modifier leave static access as the only way to
 * use it.
 */
package oracle.sysman.core.tc.ui;

/**
 * Constant Strings of Resource Bundle CoreTcUiMsg.
 * 
 */
@SuppressWarnings("squid:S1214")
public final class CoreTcUiMsgID
{ 

    /**
     * Empty and private, so no code outside the class can create an instance; declaring it also
     * stops Java from adding its default public constructor.
     */
    private CoreTcUiMsgID()
    {
    }    

    // common

    public static final String EMPTY = "EMPTY";

    /**
     * Values here are key names, not display text: EMPTY just above holds the five letters of its
     * own name, so EMPTY.isEmpty() is false and it cannot stand in for a blank string.
     */
    public static final String CONTINUE = "CONTINUE";

    // View Property Name Value Dialog

    public static final String TGT_PROPERTY_VALUES = "TGT_PROPERTY_VALUES";

    /**
     * Every field is a compile-time constant, so the compiler copies its value into each class
     * that reads it; after changing a value here, recompile every caller or it keeps using the old
     * key.
     */
    public static final String PRIV_TO_GRANT_SHORT_DESC = "PRIV_TO_GRANT_SHORT_DESC";

    /**
     * When adding a key, keep the value equal to the field name, as the fields around it do, so a
     * search for the field name also finds the matching message entry.
     */
    public static final String SEARCH_CHILD = "SEARCH_CHILD";

    /**
     * DELETE_HIER_JOBS_RUNNING and its _GS twin below have different values, so each maps to its
     * own message and can be reworded without touching the other.
     */
    public static final String DELETE_HIER_JOBS_RUNNING = "DELETE_HIER_JOBS_RUNNING";

    public static final String DELETE_HIER_JOBS_RUNNING_GS = "DELETE_HIER_JOBS_RUNNING_GS";

    /**
     * The three ERR_SYNC_RUNNING keys differ only by the action in the suffix (EDIT, ASSOC,
     * DISASSOC); nothing here chooses among them, so the code that reads them decides which
     * message is shown.
     */
    public static final String ERR_SYNC_RUNNING_EDIT_TC = "ERR_SYNC_RUNNING_EDIT_TC";

    public static final String ERR_SYNC_RUNNING_ASSOC_TC = "ERR_SYNC_RUNNING_ASSOC_TC";

    public static final String ERR_SYNC_RUNNING_DISASSOC_TC = "ERR_SYNC_RUNNING_DISASSOC_TC";

    // hierarchyTree
    public static final String CHANGE_BRANCH = "CHANGE_BRANCH";

    // AGLeafNodeSelectionForMultipleBranchMonitoringTemplateAssociationWizard
    public static final String NO_VALID_AG_SELECTED = "NO_VALID_AG_SELECTED";

    // Admin Group Details Page

    public static final String HIDE_GROUP_DETAILS = "HIDE_GROUP_DETAILS";

    public static final String ADMIN_GROUP_DETAILS = "ADMIN_GROUP_DETAILS";

    /**
     * ADMIN_GROUP_BRANCH_DETAILS and ADMIN_GROUP_BRANCH_SELECTOR share a prefix with
     * ADMIN_GROUP_DETAILS but are distinct keys; prefixes only group names and play no part in
     * lookup.
     */
    public static final String ADMIN_GROUP_BRANCH_DETAILS = "ADMIN_GROUP_BRANCH_DETAILS";

    public static final String ADMIN_GROUP_BRANCH_SELECTOR = "ADMIN_GROUP_BRANCH_SELECTOR";

    public static final String ASSOCIATED_TC_DETAILS = "ASSOCIATED_TC_DETAILS";

    public static final String ASSOCIATED_TC_NAME = "ASSOCIATED_TC_NAME";

    public static final String ASSOCIATION_STATE = "ASSOCIATION_STATE";

    public static final String NO_ASSOCIATED_TC_DETAILS = "NO_ASSOCIATED_TC_DETAILS";

    public static final String NUM_TARGETS = "NUM_TARGETS";

    public static final String TGT_AFFECTED = "TGT_AFFECTED";

    /**
     * The SET and NOT_SET keys are alternatives for one popup message; the class holds no flag to
     * pick between them, so the reader of these fields must choose one.
     */
    public static final String TARGETS_POPUP_SYNC_SCHEDULE_SET_MSG = "TARGETS_POPUP_SYNC_SCHEDULE_SET_MSG";

    public static final String TARGETS_POPUP_SYNC_SCHEDULE_NOT_SET_MSG = "TARGETS_POPUP_SYNC_SCHEDULE_NOT_SET_MSG";

    // Leaf Node Selection Dialog for Admin Group Hierarchy

    public static final String INFORMATION = "INFORMATION";

    public static final String SELECT_LEAF_AG_HEADER = "SELECT_LEAF_AG_HEADER";

    public static final String SELECT_LEAF_AG_MESSAGE = "SELECT_LEAF_AG_MESSAGE";

    public static final String LEAF_AG_SELECTED = "LEAF_AG_SELECTED";

    /**
     * The AG_BRANCH_TARGETS, AG_BRANCH_SINGLE_TARGET and AG_BRANCH_NO_TARGETS keys are three
     * separate entries; no pluralisation happens in this class, so any choice by target count is
     * made where the keys are read.
     */
    public static final String AG_BRANCH_TARGETS = "AG_BRANCH_TARGETS";

    public static final String AG_BRANCH_SINGLE_TARGET = "AG_BRANCH_SINGLE_TARGET";

    public static final String AG_BRANCH_NO_TARGETS = "AG_BRANCH_NO_TARGETS";

    public static final String LEAF_AG_NOT_SELECTED = "LEAF_AG_NOT_SELECTED";

    public static final String SYNC_STATUS = "SYNC_STATUS";

    public static final String AG_ASSOCIATED_WITH_TC = "AG_ASSOCIATED_WITH_TC";

    public static final String AG_NOT_ASSOCIATED_WITH_TC = "AG_NOT_ASSOCIATED_WITH_TC";

    public static final String TARGETS_AFFECTED = "TARGETS_AFFECTED";

    /**
     * EDIT_TC_, DISASSOC_ and ASSOC_TARGETS_AFFECTED sit beside the plain TARGETS_AFFECTED key as
     * four independent entries; none is derived from another.
     */
    public static final String EDIT_TC_TARGETS_AFFECTED = "EDIT_TC_TARGETS_AFFECTED";

    public static final String DISASSOC_TARGETS_AFFECTED = "DISASSOC_TARGETS_AFFECTED";

    public static final String ASSOC_TARGETS_AFFECTED = "ASSOC_TARGETS_AFFECTED";

    public static final String TARGETS_NOT_AFFECTED = "TARGETS_NOT_AFFECTED";

    // Monitoring Templates Global Page

    /** For OOB note */
    public static final String DISPLAY_OUT_OF_BOX = "DISPLAY_OUT_OF_BOX";

    /** Monitoring templates global page tip */
    public static final String MONITORING_TEMPLATES_TIP = "MONITORING_TEMPLATES_TIP";

    /**
     * The numbered tips _1 and _2 are keys of their own rather than indexes into
     * MONITORING_TEMPLATES_TIP, so a further tip would need a new field and a new entry.
     */
    public static final String MONITORING_TEMPLATES_TIP_1 = "MONITORING_TEMPLATES_TIP_1";

    public static final String MONITORING_TEMPLATES_TIP_2 = "MONITORING_TEMPLATES_TIP_2";

    /**
     * The EXPLAIN and REASON keys for excluded UDMs are separate entries, so either text can
     * change alone.
     */
    public static final String MONITORING_TEMPLATE_EXCLUDE_UDM_EXPLAIN = "MONITORING_TEMPLATE_EXCLUDE_UDM_EXPLAIN";

    public static final String MONITORING_TEMPLATE_EXCLUDE_UDM_REASON = "MONITORING_TEMPLATE_EXCLUDE_UDM_REASON";

    /** Monitoring Templates Menu Text */
    public static final String TC_LIBRARY_MENU_HEADER = "TC_LIBRARY_MENU_HEADER";

    public static final String TC_LIBRARY_ALL = "TC_LIBRARY_ALL";

    public static final String TC_ASSOC_GRPS = "TC_ASSOC_GRPS";

    /**
     * TC_CREATE_BLANK_ERROR here and TC_CREATE_DUP_ERROR further down are distinct keys with
     * different values.
     */
    public static final String TC_CREATE_BLANK_ERROR = "TC_CREATE_BLANK_ERROR";

    /** Query by example text */
    public static final String QUERY_BY_EXAMPLE = "QUERY_BY_EXAMPLE";

    // General Sync related strings

    public static final String LAST_SYNC = "LAST_SYNC";

    public static final String GROUP_MEMBERS = "GROUP_MEMBERS";

    public static final String NEXT_SYNC = "NEXT_SYNC";

    public static final String NOT_APPLICABLE_SIGN = "NOT_APPLICABLE_SIGN";

    /**
     * LAST_SYNC_AND_NEXT_SYNC is its own key, not LAST_SYNC and NEXT_SYNC joined together, so its
     * wording is kept apart from the two single keys above.
     */
    public static final String LAST_SYNC_AND_NEXT_SYNC = "LAST_SYNC_AND_NEXT_SYNC";

    public static final String GLOBAL_SYNC_SCHEDULE_NOT_SET = "GLOBAL_SYNC_SCHEDULE_NOT_SET";

    /** Message for global schedule job creation and deletion */
    public static final String GLOBAL_SYNC_SCHEDULE_CREATED = "GLOBAL_SYNC_SCHEDULE_CREATED";

    /**
     * The created key above and the edited and deleted keys here are three independent entries
     * that share only the GLOBAL_SYNC_SCHEDULE_ prefix.
     */
    public static final String GLOBAL_SYNC_SCHEDULE_EDITED = "GLOBAL_SYNC_SCHEDULE_EDITED";

    public static final String GLOBAL_SYNC_SCHEDULE_DELETED = "GLOBAL_SYNC_SCHEDULE_DELETED";

    public static final String ENTER_CORRECT_FREQUENCY = "ENTER_CORRECT_FREQUENCY";

    public static final String DELETE_FUTURE_SCHEDULE = "DELETE_FUTURE_SCHEDULE";

    public static final String NAVIGATION_MSG = "NAVIGATION_MSG";

    // Both keys map to the shared "OBSOLETE" entry
    public static final String SAVE_AND_NAVIGATE = "OBSOLETE";

    /**
     * Equal to SAVE_AND_NAVIGATE as a string; both come from the same literal, so they are one
     * interned object and both == and equals() report them equal. A switch cannot list both as
     * case labels, and a map keyed by them keeps a single entry.
     */
    public static final String CANCEL_AND_NAVIGATE = "OBSOLETE";

    /** Message for error popup when a Template Collection of same name is created. */
    public static final String TC_CREATE_DUP_ERROR = "TC_CREATE_DUP_ERROR";

    /** Monitoring templates page items */
    public static final String TC_LIBRARY_TITLE = "TC_LIBRARY_TITLE";

    public static final String TEMPLATE_COLLECTION = "TEMPLATE_COLLECTION";

    // TC Monitoring Privileges

    /* Monitiring Template Security Class Messages */public static final String TC_SECURITY_CLASS_DESC = "TC_SECURITY_CLASS_DESC";

    /**
     * The privilege keys from here to VIEW_TC_PRIV_DESC come in pairs, a _DISP_NAME key followed
     * by its _DESC key; keep that pairing when adding a privilege so every display name has a
     * matching description.
     */
    public static final String CREATE_ANY_TC_PRIV_DISP_NAME = "CREATE_ANY_TC_PRIV_DISP_NAME";

    public static final String CREATE_ANY_TC_PRIV_DESC = "CREATE_ANY_TC_PRIV_DESC";

    public static final String VIEW_ANY_TC_PRIV_DISP_NAME = "VIEW_ANY_TC_PRIV_DISP_NAME";

    public static final String VIEW_ANY_TC_PRIV_DESC = "VIEW_ANY_TC_PRIV_DESC";

    public static final String FULL_TC_PRIV_DISP_NAME = "FULL_TC_PRIV_DISP_NAME";

    public static final String FULL_TC_PRIV_DESC = "FULL_TC_PRIV_DESC";

    public static final String VIEW_TC_PRIV_DISP_NAME = "VIEW_TC_PRIV_DISP_NAME";

    public static final String VIEW_TC_PRIV_DESC = "VIEW_TC_PRIV_DESC";

    /**
     * The MANAGE_TC_OPERATION keys end in NLSID rather than the _DISP_NAME and _DESC suffixes
     * above, but they follow the same rule that the value equals the name.
     */
    public static final String MANAGE_TC_OPERATION_DISPLAY_NLSID = "MANAGE_TC_OPERATION_DISPLAY_NLSID";

    public static final String MANAGE_TC_OPERATION_DESC_NLSID = "MANAGE_TC_OPERATION_DESC_NLSID";

    public static final String EM_TC_DESIGNER_DESC = "EM_TC_DESIGNER_DESC";

    // TC Association messages

    public static final String TC_ASSOC_WITH_SINGLE_AG = "TC_ASSOC_WITH_SINGLE_AG";

    /**
     * TC_ASSOC_WITH_SINGLE_AG above, this key and TC_ASSOC_WITH_NO_AG are three alternative keys;
     * the class counts nothing and returns no text, so the choice for each case is made where they
     * are read.
     */
    public static final String TC_ASSOC_WITH_AG = "TC_ASSOC_WITH_AG";

    public static final String TC_ASSOC_WITH_NO_AG = "TC_ASSOC_WITH_NO_AG";

    public static final String NO_MANAGE_TC_PRIV_ON_AG = "NO_MANAGE_TC_PRIV_ON_AG";

    public static final String TC_ASSOC_TABLE_NOTE = "TC_ASSOC_TABLE_NOTE";

    public static final String TC_AG_ASSOC_TABLE_SUMMARY = "TC_AG_ASSOC_TABLE_SUMMARY";

    public static final String VIEW_TC_AG_ASSOC_TABLE = "VIEW_TC_AG_ASSOC_TABLE";

    public static final String ASSOCIATED_BY = "ASSOCIATED_BY";

    /** Constants to display in the UI - START */

    /** Template Details text */
    public static final String TEMPLATE_DETAILS = "TEMPLATE_DETAILS";

    /** Template Library text */
    public static final String TEMPLATE_LIBRARY = "TEMPLATE_LIBRARY";

    /** Template Library Description */
    public static final String TC_LIBRARY_INSTR = "TC_LIBRARY_INSTR";

    // Aggregate Settings Labels

    public static final String AGG_SETTINGS_TITLE = "AGG_SETTINGS_TITLE";

    public static final String SEARCH_BY_TYPE = "SEARCH_BY_TYPE";

    // All Table Summary Text
    public static final String NO_DATA = "NO_DATA";

    /**
     * ACCESS_DENIED and NO_DATA above are table summary keys; NO_DATA is a different key from
     * NO_DATA_FOUND later on, so the two never resolve to the same entry.
     */
    public static final String ACCESS_DENIED = "ACCESS_DENIED";

    // Overall Summary Table
    public static final String DETAILS = "DETAILS";

    // TC List Table

    public static final String DELETE_TEMPLATE_COLLECTION_0 = "DELETE_TEMPLATE_COLLECTION_0";

    /**
     * CANNOT_DELETE_TEMPLATE_COLLECTION and CANNOT_DELETE_TEMPLATE_COLLECT further down differ in
     * name and value, so they are two separate entries, and swapping one for the other changes
     * which message is shown.
     */
    public static final String CANNOT_DELETE_TEMPLATE_COLLECTION = "CANNOT_DELETE_TEMPLATE_COLLECTION";

    public static final String ADD_TE_TO_TC = "ADD_TE_TO_TC";

    /**
     * The BUTTON_ keys span several sections below; section comments only group fields and place
     * no limit on where a key is used.
     */
    public static final String BUTTON_DELETE = "BUTTON_DELETE";

    public static final String BUTTON_OPEN = "BUTTON_OPEN";

    public static final String BUTTON_VIEW = "BUTTON_VIEW";

    // Associated AG Details Tab

    public static final String BUTTON_OK = "BUTTON_OK";

    public static final String BUTTON_SELECT = "BUTTON_SELECT";

    /**
     * BUTTON_CANCEL, CANCEL_ACTION and CANCEL later on are three distinct keys, so changing the
     * text of one leaves the others as they are.
     */
    public static final String BUTTON_CANCEL = "BUTTON_CANCEL";

    public static final String BUTTON_CREATE = "BUTTON_CREATE";

    public static final String BUTTON_PRIVILEGES = "BUTTON_PRIVILEGES";

    /**
     * NAME and NAME_COL later on are distinct keys, as are OWNER and OWNER_COL, so column header
     * wording can differ from label wording.
     */
    public static final String NAME = "NAME";

    public static final String OWNER = "OWNER";

    public static final String CREATED_AT = "CREATED_AT";

    public static final String LAST_UPDATED_AT = "LAST_UPDATED_AT";

    public static final String LAST_UPDATED_BY = "LAST_UPDATED_BY";

    public static final String NUM_ASSOCS = "NUM_ASSOCS";

    public static final String DESCRIPTION = "DESCRIPTION";

    public static final String TARGET_TYPE = "TARGET_TYPE";

    public static final String TEMPLATE_TYPE = "TEMPLATE_TYPE";

    /**
     * Each template message key combines an action word with an optional _SUCC or _ERROR suffix;
     * every combination is its own field, so a new combination needs a new key and entry.
     */
    public static final String CREATE_TEMPLATE_MSG = "CREATE_TEMPLATE_MSG";

    public static final String EDIT_TEMPLATE_MSG = "EDIT_TEMPLATE_MSG";

    public static final String VIEW_TEMPLATE_MSG = "VIEW_TEMPLATE_MSG";

    public static final String CREATE_TEMPLATE_MSG_SUCC = "CREATE_TEMPLATE_MSG_SUCC";

    public static final String DELETE_TEMPLATE_MSG_SUCC = "DELETE_TEMPLATE_MSG_SUCC";

    public static final String EDIT_TEMPLATE_MSG_SUCC = "EDIT_TEMPLATE_MSG_SUCC";

    public static final String REVERT_TEMPLATE_MSG_SUCC = "REVERT_TEMPLATE_MSG_SUCC";

    public static final String EDIT_TEMPLATE_MSG_ERROR = "EDIT_TEMPLATE_MSG_ERROR";

    public static final String CREATE_TEMPLATE_MSG_ERROR = "CREATE_TEMPLATE_MSG_ERROR";

    public static final String DELETE_TEMPLATE_MSG_ERROR = "DELETE_TEMPLATE_MSG_ERROR";

    public static final String CANNOT_DELETE_TEMPLATE_COLLECT = "CANNOT_DELETE_TEMPLATE_COLLECT";

    public static final String NO_MORE_ENTITIES_TO_ADD = "NO_MORE_ENTITIES_TO_ADD";

    public static final String CONFIRMATION = "CONFIRMATION";

    public static final String CREATE_NEW_TC = "CREATE_NEW_TC";

    public static final String BUTTON_SAVE = "BUTTON_SAVE";

    public static final String BUTTON_REVERT = "BUTTON_REVERT";

    public static final String BUTTON_EDIT = "BUTTON_EDIT";

    public static final String BUTTON_ADD_TE = "BUTTON_ADD_TE";

    public static final String BUTTON_REMOVE_TE = "BUTTON_REMOVE_TE";

    // Synch Progress

    public static final String BUTTON_CLOSE = "BUTTON_CLOSE";

    public static final String BUTTON_BACK = "BUTTON_BACK";

    public static final String BUTTON_DISASSOCIATE = "BUTTON_DISASSOCIATE";

    /**
     * The plain status keys here and the _HEADER keys that follow share no values, so a status
     * label and its header can be worded differently and changed one at a time.
     */
    public static final String SYNC_PENDING = "SYNC_PENDING";

    public static final String SYNC_SUCCESS = "SYNC_SUCCESS";

    public static final String SYNC_FAILURE = "SYNC_FAILURE";

    public static final String SYNC_PENDING_HEADER = "SYNC_PENDING_HEADER";

    public static final String SYNC_RUNNING_HEADER = "SYNC_RUNNING_HEADER";

    public static final String SYNC_SUCCESS_HEADER = "SYNC_SUCCESS_HEADER";

    public static final String SYNC_FAILURE_HEADER = "SYNC_FAILURE_HEADER";

    /**
     * SYNC_FAILURE_ABORTED_HEADER has its own entry, apart from both SYNC_FAILURE_HEADER and
     * SYNC_ABORTED below.
     */
    public static final String SYNC_FAILURE_ABORTED_HEADER = "SYNC_FAILURE_ABORTED_HEADER";

    public static final String SYNC_EXCLUDED_HEADER = "SYNC_EXCLUDED_HEADER";

    public static final String SYNC_NOT_APPLICABLE_HEADER = "SYNC_NOT_APPLICABLE_HEADER";

    public static final String SYNC_ACCEPTED = "SYNC_ACCEPTED";

    public static final String SYNC_RUNNING = "SYNC_RUNNING";

    public static final String SYNC_ABORTED = "SYNC_ABORTED";

    public static final String SYNC_UNSYNCED = "SYNC_UNSYNCED";

    public static final String SYNC_MARK_FOR_REMOVAL = "SYNC_MARK_FOR_REMOVAL";

    public static final String SYNC_EXCLUDED = "SYNC_EXCLUDED";

    // Synch Status Text

    public static final String SYNC_IN_PROGRESS = "SYNC_IN_PROGRESS";

    /**
     * The status text keys in this group, from SYNC_IN_PROGRESS above onward, are separate from
     * the SYNC_ status keys in the progress group, even where the names suggest the same state.
     */
    public static final String IN_SYNC = "IN_SYNC";

    public static final String NOT_SYNCED = "NOT_SYNCED";

    public static final String EXCLUDED_FROM_SYNC = "EXCLUDED_FROM_SYNC";

    /**
     * NOT_APPLICABLE is a separate key from NOT_APPLICABLE_SIGN in the general sync group and from
     * AG_NOT_APPLICABLE and TARGET_NOT_APPLICABLE further down.
     */
    public static final String NOT_APPLICABLE = "NOT_APPLICABLE";

    public static final String SYNC_NOW = "SYNC_NOW";

    public static final String START_SYNC_NOW = "START_SYNC_NOW";

    public static final String GOTO_AG_HIER = "GOTO_AG_HIER";

    public static final String GOTO_AGG_SETTINGS = "GOTO_AGG_SETTINGS";

    public static final String GOTO_TEMPLATES_HOME = "GOTO_TEMPLATES_HOME";

    /**
     * From here to TARGETS_NA_SYNC, keys come in TARGET_ and TARGETS_ pairs for the same state, in
     * either order; no pluralisation happens here, so the reader of these fields picks singular or
     * plural itself.
     */
    public static final String TARGETS_OUT_OF_SYNC = "TARGETS_OUT_OF_SYNC";

    public static final String TARGET_OUT_OF_SYNC = "TARGET_OUT_OF_SYNC";

    public static final String TARGET_PENDING_SYNC = "TARGET_PENDING_SYNC";

    public static final String TARGETS_PENDING_SYNC = "TARGETS_PENDING_SYNC";

    public static final String TARGET_RUNNING_SYNC = "TARGET_RUNNING_SYNC";

    public static final String TARGETS_RUNNING_SYNC = "TARGETS_RUNNING_SYNC";

    public static final String TARGET_IN_SYNC = "TARGET_IN_SYNC";

    public static final String TARGETS_IN_SYNC = "TARGETS_IN_SYNC";

    public static final String TARGET_EXCLUDED_SYNC = "TARGET_EXCLUDED_SYNC";

    public static final String TARGETS_EXCLUDED_SYNC = "TARGETS_EXCLUDED_SYNC";

    public static final String TARGET_NA_SYNC = "TARGET_NA_SYNC";

    public static final String TARGETS_NA_SYNC = "TARGETS_NA_SYNC";

    /**
     * ALL_TARGETS_IN_SYNC stands apart from TARGETS_IN_SYNC above; they are two keys with
     * different values.
     */
    public static final String ALL_TARGETS_IN_SYNC = "ALL_TARGETS_IN_SYNC";

    public static final String TARGET_SYNC_STATUS = "TARGET_SYNC_STATUS";

    /**
     * GLOBAL_SYNC_RUNNING and SYNC_RUNNING_MSG are distinct, as are SYNC_SUBMITTED and
     * GLOBAL_SYNC_SUBMITTED below and SYNC_JOB_SUBMITTED in the history section.
     */
    public static final String GLOBAL_SYNC_RUNNING = "GLOBAL_SYNC_RUNNING";

    public static final String SYNC_RUNNING_MSG = "SYNC_RUNNING_MSG";

    public static final String TARGETS_ACCEPTED_MSG = "TARGETS_ACCEPTED_MSG";

    public static final String SYNC_SUBMITTED = "SYNC_SUBMITTED";

    public static final String GLOBAL_SYNC_SUBMITTED = "GLOBAL_SYNC_SUBMITTED";

    /**
     * The three _SYNC_REGION_MESSAGE keys differ only by their AG, TARGET or GLOBAL prefix; each
     * is a full key of its own, not a prefix joined to a shared suffix at run time.
     */
    public static final String AG_SYNC_REGION_MESSAGE = "AG_SYNC_REGION_MESSAGE";

    public static final String TARGET_SYNC_REGION_MESSAGE = "TARGET_SYNC_REGION_MESSAGE";

    public static final String GLOBAL_SYNC_REGION_MESSAGE = "GLOBAL_SYNC_REGION_MESSAGE";

    // Scheduling Synchronization Text

    public static final String SYNC_SCHEDULE = "SYNC_SCHEDULE";

    /**
     * SYNC_PENDING_MSG is separate from SYNC_PENDING and SYNC_PENDING_HEADER in the progress
     * section.
     */
    public static final String SYNC_PENDING_MSG = "SYNC_PENDING_MSG";

    // Target-level Synch tracking

    public static final String TARGET_ACCEPTED_MSG = "TARGET_ACCEPTED_MSG";

    /**
     * TARGET_ACCEPTED_MSG just above and TARGETS_ACCEPTED_MSG in the status group form a singular
     * and plural pair placed in different sections; START here and START_TIME in the history
     * section are distinct keys.
     */
    public static final String START = "START";

    /**
     * FREQUENCY, EVERY and DAYS are single-word keys held apart; this class does no formatting and
     * never joins them into a sentence.
     */
    public static final String FREQUENCY = "FREQUENCY";

    public static final String EVERY = "EVERY";

    public static final String DAYS = "DAYS";

    /**
     * NO_PRIVILEGE differs from NO_MANAGE_TC_PRIV_ON_AG in the association group, and each key
     * holds its own text.
     */
    public static final String NO_PRIVILEGE = "NO_PRIVILEGE";

    public static final String AG_AND_TC = "AG_AND_TC";

    // TC Association shortcut text

    public static final String ALL_MEMBERS_SYNCED = "ALL_MEMBERS_SYNCED";

    /**
     * Group-level and target-level keys alternate from ALL_MEMBERS_SYNCED down to
     * TARGET_NOT_APPLICABLE, and each such pair is two independent entries.
     */
    public static final String TARGET_SYNCED = "TARGET_SYNCED";

    public static final String ALL_MEMBERS_EXCLUDED = "ALL_MEMBERS_EXCLUDED";

    public static final String TARGET_EXCLUDED = "TARGET_EXCLUDED";

    public static final String AG_NOT_APPLICABLE = "AG_NOT_APPLICABLE";

    public static final String TARGET_NOT_APPLICABLE = "TARGET_NOT_APPLICABLE";

    /**
     * EXCLUDE_SYNC and INCLUDE_SYNC, and EXCLUDING_TARGET and INCLUDING_TARGET below, are two sets
     * of opposite keys with separate values.
     */
    public static final String EXCLUDE_SYNC = "EXCLUDE_SYNC";

    public static final String INCLUDE_SYNC = "INCLUDE_SYNC";

    /**
     * USER_REQUEST here and SYNC_REASON_USER_REQUEST in the sync reason group are two different
     * keys.
     */
    public static final String USER_REQUEST = "USER_REQUEST";

    public static final String NO_MEMBERS = "NO_MEMBERS";

    public static final String EXCLUDING_TARGET = "EXCLUDING_TARGET";

    public static final String INCLUDING_TARGET = "INCLUDING_TARGET";

    // Simple Sync Summary Table

    public static final String STATUS = "STATUS";

    /**
     * STATUS above, MEMBER_OF and MESSAGE are plain column keys; STATUS is separate from
     * SYNC_STATUS and SYNC_JOB_STATUS elsewhere in the class.
     */
    public static final String MEMBER_OF = "MEMBER_OF";

    public static final String MESSAGE = "MESSAGE";

    // Overall Sync Summary Table openSyncSummaryPage

    public static final String VIEW_DETAILS = "VIEW_DETAILS";

    /**
     * TARGET_NAME and HEADER_NAME are distinct from NAME and NAME_COL, so each column can be
     * renamed on its own.
     */
    public static final String TARGET_NAME = "TARGET_NAME";

    public static final String HEADER_NAME = "HEADER_NAME";

    /** Constants to display in UI - END */

    // Error Messages

    public static final String NO_ENTITY_INCLUDED = "NO_ENTITY_INCLUDED";

    /**
     * DUPLICATE_TARGET_TYPE is a distinct key from TARGET_TYPE and TARGET_TYPE_COLUMN_HEADER.
     */
    public static final String DUPLICATE_TARGET_TYPE = "DUPLICATE_TARGET_TYPE";

    public static final String NAVIGATION_ERROR = "NAVIGATION_ERROR";

    // Access Page Related Labels
    public static final String ADMIN_GROUPS = "ADMIN_GROUPS";

    /**
     * AGG_SETTINGS_HEADER, AGG_SETTINGS_TITLE and VIEW_AGG_SETTINGS are three distinct keys.
     */
    public static final String AGG_SETTINGS_HEADER = "AGG_SETTINGS_HEADER";

    public static final String TARGET_TYPE_COLUMN_HEADER = "TARGET_TYPE_COLUMN_HEADER";

    public static final String VIEW_AGG_SETTINGS = "VIEW_AGG_SETTINGS";

    // General SWT Widget labels

    public static final String NO_ENTRY_FOUND = "NO_ENTRY_FOUND";

    /**
     * The _SUMMARY keys in this group are separate entries, one per table; SUMMARY itself is one
     * more key, not a prefix the others are built from.
     */
    public static final String SUMMARY = "SUMMARY";

    public static final String TC_SELECTOR_SUMMARY = "TC_SELECTOR_SUMMARY";

    public static final String ADD_TE_TO_TC_SUMMARY = "ADD_TE_TO_TC_SUMMARY";

    public static final String TC_TABLE_SUMMARY = "TC_TABLE_SUMMARY";

    public static final String TC_INCLUDED_ENTITIES_SUMMARY = "TC_INCLUDED_ENTITIES_SUMMARY";

    public static final String AGGREGATE_SETTINGS_SUMMARY = "AGGREGATE_SETTINGS_SUMMARY";

    public static final String AG_SYNC_DETAILS_SUMMARY = "AG_SYNC_DETAILS_SUMMARY";

    public static final String TARGET_SYNC_DETAILS_SUMMARY = "TARGET_SYNC_DETAILS_SUMMARY";

    public static final String VIEW_PENDING_TARGETS_SUMMARY = "VIEW_PENDING_TARGETS_SUMMARY";

    public static final String CHOOSE_TEMPLATE_COLLECTION = "CHOOSE_TEMPLATE_COLLECTION";

    /**
     * As with every field, the value must change in step with its message entry; renaming the
     * field alone keeps the old key.
     */
    public static final String ERROR_OCCURED = "ERROR_OCCURED";

    // Content Provider Labels

    public static final String ACTIONS = "ACTIONS";

    // Auditable Component Labels

    public static final String TCAUD_CREATE = "TCAUD_CREATE";

    /**
     * The TCAUD_ prefix is part of each value, so the matching message entries must carry it too.
     */
    public static final String TCAUD_RENAME = "TCAUD_RENAME";

    public static final String TCAUD_EDIT = "TCAUD_EDIT";

    public static final String TCAUD_DELETE = "TCAUD_DELETE";

    // Auditable Event Labels

    public static final String TCAUD_REMOVE_ENTITY = "TCAUD_REMOVE_ENTITY";

    public static final String TCAUD_ADD_ENTITY = "TCAUD_ADD_ENTITY";

    public static final String TCAUD_ASSOC_TO_AG = "TCAUD_ASSOC_TO_AG";

    public static final String TCAUD_DEASSOC_FROM_AG = "TCAUD_DEASSOC_FROM_AG";

    /** Constants to display in the UI - START */

    // Labels
    public static final String ADMIN_LBL = "ADMIN_LBL";

    /**
     * ROLE_LBL, ADMIN_LBL above and ADMIN_ROLE_LBL later on are three distinct keys.
     */
    public static final String ROLE_LBL = "ROLE_LBL";

    public static final String NAME_COL = "NAME_COL";

    public static final String TYPE_COL = "TYPE_COL";

    public static final String PRIVILEGE_LBL = "PRIVILEGE_LBL";

    public static final String UPDATE_LBL = "UPDATE_LBL";

    public static final String CANCEL_ACTION = "CANCEL_ACTION";

    public static final String TIP_LBL = "TIP_LBL";

    /**
     * SUPER_ADMIN_ACCESS_TIP is distinct from TIP_LBL just above, and neither includes the other.
     */
    public static final String SUPER_ADMIN_ACCESS_TIP = "SUPER_ADMIN_ACCESS_TIP";

    public static final String ACCESS_PAGE_TITLE = "ACCESS_PAGE_TITLE";

    // for Administrator selector page
    public static final String OR = "OR";

    public static final String SUMMARY_INFO = "SUMMARY_INFO";

    // Role search and add page

    public static final String TYPE_DISPLAY_WITH_CONTENTS = "TYPE_DISPLAY_WITH_CONTENTS";

    /**
     * SEARCH, CANCEL and SELECT are plain keys distinct from SEARCH_CHILD, SEARCH_BY_TYPE,
     * BUTTON_CANCEL and BUTTON_SELECT.
     */
    public static final String SEARCH = "SEARCH";

    public static final String CANCEL = "CANCEL";

    public static final String SELECT = "SELECT";

    public static final String USR_ROLES_SUMM_TEXT = "USR_ROLES_SUMM_TEXT";

    // General table headers
    public static final String ACCESS = "ACCESS";

    /**
     * ACCESS above and OWNER_COL are table header keys; ACCESS differs from ACCESS_DENIED and
     * ACCESS_PAGE_TITLE.
     */
    public static final String OWNER_COL = "OWNER_COL";

    // Emuser Privilege Table
    public static final String EMUSER_PRIV_TBL_SUMM = "EMUSER_PRIV_TBL_SUMM";

    /**
     * EMUSER_PRIV_TBL_EMPTY_TEXT is one of several empty-result keys (NO_DATA, NO_DATA_FOUND,
     * NO_ENTRY_FOUND, NO_RESULT), each with its own entry.
     */
    public static final String EMUSER_PRIV_TBL_EMPTY_TEXT = "EMUSER_PRIV_TBL_EMPTY_TEXT";

    public static final String ADMIN_ROLE_LBL = "ADMIN_ROLE_LBL";

    // ---------------------------------------//
    // CONSTANTS FOR ASSIGN PAGE
    // for TableViewer DEFAULT TEXT
    public static final String NO_DATA_FOUND = "NO_DATA_FOUND";

    // Result status
    public static final String ACCESS_MANAGEMENT_OK = "ACCESS_MANAGEMENT_OK";

    /**
     * ACCESS_MANAGEMENT_OK above and this key are the two outcome keys here; each outcome has its
     * own field and entry.
     */
    public static final String ACCESS_MANAGEMENT_FAIL = "ACCESS_MANAGEMENT_FAIL";

    /**
     * The value repeats the name exactly as written, so a rename has to change the field, the
     * value and the message entry together, or lookups by the old key stop matching.
     */
    public static final String NO_SERACH_CONDUCTED = "NO_SERACH_CONDUCTED";

    public static final String NO_RESULT = "NO_RESULT";

    public static final String SELECT_ADMIN_ROLES = "SELECT_ADMIN_ROLES";

    /* TC Synchronization Summary */public static final String SYNC_SUMMARY_TABLE = "SYNC_SUMMARY_TABLE";

    // TC Summary
    public static final String ASSOC_ERR_ALREADY_EXIST = "ASSOC_ERR_ALREADY_EXIST";

    /**
     * ASSOC_ERR_ALREADY_EXIST above and ASSOC_ERR_UNKNOWN are separate error entries beside
     * ASSOC_SUCCESS.
     */
    public static final String ASSOC_ERR_UNKNOWN = "ASSOC_ERR_UNKNOWN";

    public static final String ASSOC_SUCCESS = "ASSOC_SUCCESS";

    // TC Details :Sync Summary
    public static final String SHOW = "SHOW";

    /**
     * FULL_HIERARCHY and SINGLE_BRANCH are two option keys next to SHOW; no value ties them
     * together, so a third option would need its own field.
     */
    public static final String FULL_HIERARCHY = "FULL_HIERARCHY";

    public static final String SINGLE_BRANCH = "SINGLE_BRANCH";

    public static final String TARGETS_INFO = "TARGETS_INFO";

    /**
     * OUT_OF_SYNC_REPORT_MENU and its _SUMMARY key are separate from TARGETS_OUT_OF_SYNC and
     * TARGET_OUT_OF_SYNC.
     */
    public static final String OUT_OF_SYNC_REPORT_MENU = "OUT_OF_SYNC_REPORT_MENU";

    public static final String OUT_OF_SYNC_REPORT_SUMMARY = "OUT_OF_SYNC_REPORT_SUMMARY";

    // TC Sync History Page

    public static final String SYNC_JOB_STATUS = "SYNC_JOB_STATUS";

    /**
     * SYNC_JOB_SUBMITTED and SYNC_JOB_NOT_RUNNING are separate from SYNC_SUBMITTED and
     * SYNC_RUNNING in the progress and status groups.
     */
    public static final String SYNC_JOB_SUBMITTED = "SYNC_JOB_SUBMITTED";

    public static final String SYNC_JOB_NOT_RUNNING = "SYNC_JOB_NOT_RUNNING";

    public static final String SYNC_TYPE = "SYNC_TYPE";

    public static final String SYNC_REASON = "SYNC_REASON";

    /**
     * START_TIME and END_TIME are column keys distinct from START in the scheduling group.
     */
    public static final String START_TIME = "START_TIME";

    public static final String END_TIME = "END_TIME";

    public static final String SYNC_JOB_HISTORY_SUMMARY = "SYNC_JOB_HISTORY_SUMMARY";

    /**
     * The three SYNC_JOB_HISTORY keys (summary, header, button) are separate entries that share
     * only their prefix.
     */
    public static final String SYNC_JOB_HISTORY_HEADER = "SYNC_JOB_HISTORY_HEADER";

    public static final String SYNC_JOB_HISTORY_BUTTON = "SYNC_JOB_HISTORY_BUTTON";

    // Sync Job Types
    public static final String SYNC_TYPE_GLOBAL = "SYNC_TYPE_GLOBAL";

    /**
     * The sync type keys carry the full SYNC_TYPE_ prefix in their values, so a type's key is
     * never built by appending a suffix to SYNC_TYPE.
     */
    public static final String SYNC_TYPE_IMMEDIATE = "SYNC_TYPE_IMMEDIATE";

    // Sync Job Reasons
    public static final String SYNC_REASON_USER_REQUEST = "SYNC_REASON_USER_REQUEST";

    public static final String SYNC_REASON_TARGET_PROP_CHANGE = "SYNC_REASON_TARGET_PROP_CHANGE";

    /**
     * SYNC_REASON_GLOBAL_SYNC is distinct from GLOBAL_SYNC_SUBMITTED and the other GLOBAL_SYNC
     * keys; field order has no effect on lookups, so new keys can go in any section.
     */
    public static final String SYNC_REASON_GLOBAL_SYNC = "SYNC_REASON_GLOBAL_SYNC";
    /** Constants to display in the UI - END */
}
