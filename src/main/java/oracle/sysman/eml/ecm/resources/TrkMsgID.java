/*
 * Holds a flat set of public string constants that other code uses as message identifiers for
 * user-interface text, grouped by screen or feature: inventory views, patching, the capture,
 * update and compare wizards, host search, software management, and error and warning reporting.
 * The class has no state and no methods, and every member is a static final String set from a
 * literal, so each one is a compile-time constant. Most values repeat their own field name, so a
 * key seen in output can be traced back to its field. Nothing here looks a key up or checks that a
 * matching message exists; callers hand these strings on.
 */
package oracle.sysman.eml.ecm.resources;

/**
 * The class is final and its only constructor is private, so it cannot be subclassed or
 * instantiated from outside and all use goes through static access such as TrkMsgID.SNAPSHOTS.
 */
public final class TrkMsgID 
{
    // This class is just a container class that holds unique message IDs for UI messages

    // Protect against instantiation
    private TrkMsgID()
    {
        
    }

    // Inventory Compare
    public final static String SNAPSHOTS                = "SNAPSHOTS"; 
    /**
     * A static final String set from a literal is a constant expression, so javac copies the text
     * into every class that reads it; after a value here is edited, classes compiled against the
     * old text keep it until they are recompiled.
     */
    public final static String SNAPSHOTS_LIST_HEADER    = "SNAPSHOTS_LIST_HEADER";
    /**
     * SNAPSHOTS_LIST_HDR_FILTERED and SNAPSHOTS_LIST_HEADER hold different literals, so code that
     * picks one for a filtered list and the other for a full list asks for two separate entries,
     * not one entry with a flag.
     */
    public final static String SNAPSHOTS_LIST_HDR_FILTERED    = "SNAPSHOTS_LIST_HDR_FILTERED";
    public final static String ORACLE_DATABASE          = "ORACLE_DATABASE";
    public final static String ORACLE_PRODUCT           = "ORACLE_PRODUCT";
    /**
     * The _TITLE and _HDR keys are independent strings with nothing tying them together here, so a
     * page that shows both a title and a header must name each key itself.
     */
    public final static String COMPARE_ORACLE_PRODUCTS_TITLE = "COMPARE_ORACLE_PRODUCTS_TITLE";
    public final static String COMPARE_ORACLE_PRODUCTS_HDR   = "COMPARE_ORACLE_PRODUCTS_HDR";
    public final static String ORACLE_HOME_INVENTORY    = "ORACLE_HOME_INVENTORY";
    public final static String MIDDLEWARE_HOME          = "MIDDLEWARE_HOME";
    /**
     * The USED_BY and DEPENDS_ON keys each come as a header key plus a _HELP_TXT key declared just
     * after, giving four distinct values in all; renaming the field alone leaves the key text
     * unchanged, while editing the literal changes the key.
     */
    public final static String USED_BY_HEADER           = "USED_BY_HEADER";
    public final static String DEPENDS_ON_HEADER        = "DEPENDS_ON_HEADER";
    public final static String DEPENDS_ON_HELP_TXT      = "DEPENDS_ON_HELP_TXT";
    public final static String USED_BY_HELP_TXT         = "USED_BY_HELP_TXT";
    /**
     * String equality on DEPENDEES never matches ALLDEPENDEES, and REFERENCERS never matches
     * ALLREFERENCERS, because each is a complete literal of its own; a caller that chooses the
     * view by comparing strings must test for each form.
     */
    public final static String DEPENDEES                = "DEPENDEES";
    public final static String REFERENCERS              = "REFERENCERS";
    public final static String ALLDEPENDEES             = "ALLDEPENDEES";  // direct+Indirect dependees
    public final static String ALLREFERENCERS           = "ALLREFERENCERS"; // direct+Indirect referencers
    /**
     * String literals and constant expressions are interned, so TrkMsgID.ALL == "ALL" is true
     * within one JVM, but a string read from a request or file at run time must be compared with
     * equals.
     */
    public final static String ALL                      = "ALL";
    public final static String TOPLEVEL                 = "TOPLEVEL";
    public final static String TOPLEVEL_SNAPSHOT        = "TOPLEVEL_SNAPSHOT";
    /**
     * CAPTUREDTOPLEVEL is written as one word and its value matches that spelling exactly, unlike
     * TOPLEVEL_SNAPSHOT with its underscore, so any external entry keyed by it must use the same
     * joined form.
     */
    public static final String CAPTUREDTOPLEVEL         = "CAPTUREDTOPLEVEL";//Component
    public static final String COMPONENTS_FOUND         = "COMPONENTS_FOUND"; 
    /**
     * Capture and view keys come in pairs, one pair for home inventory and one for node
     * configuration; adding another subject in this style means adding both fields with values
     * that match the entries they stand for.
     */
    public static final String CAPTURE_OHOME_INVENTORY  = "CAPTURE_OHOME_INVENTORY";
    public static final String VIEW_OHOME_INVENTORY     = "VIEW_OHOME_INVENTORY";
    public static final String CAPTURE_NODECONFIGURATION     = "CAPTURE_NODECONFIGURATION";
    public static final String VIEW_NODECONFIGURATION     = "VIEW_NODECONFIGURATION";
    /**
     * IMPORT_SNAPSHOT, IMPORT_SNAPSHOT_LINK and IMPORT_SNAPSHOT_TITLE are three separate keys; the
     * suffix belongs to the literal, so the link text and the title cannot be reached by appending
     * to the base key unless a caller builds that string itself.
     */
    public static final String IMPORT_SNAPSHOT          = "IMPORT_SNAPSHOT";
    public static final String IMPORT_SNAPSHOT_LINK     = "IMPORT_SNAPSHOT_LINK";
    public static final String IMPORT_SNAPSHOT_TITLE    = "IMPORT_SNAPSHOT_TITLE";
    public static final String VIEW_SNAPSHOTS           = "VIEW_SNAPSHOTS";
    public static final String VIEW_SNAPSHOT_DETAILS    = "VIEW_SNAPSHOT_DETAILS";
    public static final String DELETE_SNAPSHOT          = "DELETE_SNAPSHOT";
    /**
     * The SHOW_ keys parallel DEPENDEES, REFERENCERS and their ALL forms above, each with its own
     * SHOW_ literal; equality on one form never matches the other.
     */
    public static final String SHOW_DEPENDEES           = "SHOW_DEPENDEES";
    public static final String SHOW_REFERENCERS         = "SHOW_REFERENCERS";
    public static final String SHOW_ALLDEPENDEES        = "SHOW_ALLDEPENDEES"; // Show both direct and Indirect dependees of the install
    public static final String SHOW_ALLREFERENCERS      = "SHOW_ALLREFERENCERS"; // Show both direct and Indirect referencers of the install
    public static final String SHOW_DETAILS             = "SHOW_DETAILS";
    public static final String COMP_PROPERTIES          = "COMP_PROPERTIES";
    public static final String PATCHSET_PROPERTIES      = "PATCHSET_PROPERTIES";
    public static final String SHOW_ALL                 = "SHOW_ALL";
    public static final String SHOW_TOPLEVEL            = "SHOW_TOPLEVEL";
    /**
     * COMPONENT_NAME, FROM_VERSION and TO_VERSION are plain column-style keys; FROM_VERSION and
     * TO_VERSION differ only in their first word, so swapping them by mistake would show the
     * versions under each other's label.
     */
    public static final String COMPONENT_NAME           = "COMPONENT_NAME";
    public static final String FROM_VERSION             = "FROM_VERSION";
    public static final String TO_VERSION               = "TO_VERSION";
    public static final String PATCHED_COMPONENT        = "PATCHED_COMPONENT";
    public static final String HOST_COMPONENT_NAME      = "HOST_COMPONENT_NAME";
    public static final String PATCHSET_COMPONENT_NAME  = "PATCHSET_COMPONENT_NAME";
    /**
     * COMP_DIFFS, PATCHSET_DIFFS and PATCH_DIFFS keep the abbreviated COMP form inside the
     * literal, so a key built by concatenation, for example "COMP" + "_DIFFS", matches only when
     * it uses that same spelling.
     */
    public static final String COMP_DIFFS               = "COMP_DIFFS";
    public static final String PATCHSET_DIFFS           = "PATCHSET_DIFFS";
    public static final String PATCH_DIFFS              = "PATCH_DIFFS";
    public static final String PATCH_COMPONENT_NAME     = "PATCH_COMPONENT_NAME";
    public static final String COMPONENT_VERSION        = "COMPONENT_VERSION";
    public static final String COMPONENT_BASE_VERSION   = "COMPONENT_BASE_VERSION";
    /**
     * START_PAREN and END_PAREN hold the key text itself, not a bracket character, so code that
     * needs the symbol must resolve the key first; printing the constant directly shows the word
     * START_PAREN.
     */
    public static final String START_PAREN              = "START_PAREN";
    public static final String END_PAREN                = "END_PAREN";
    public static final String COMPONENT_INSTALL_LOCATION = "COMPONENT_INSTALL_LOCATION";
    /**
     * TARGET_NAME and TARGET_TYPE are distinct from TARGET_NAME1 and TARGET_TYPE1 declared in the
     * patching group; the trailing digit is part of the value, so each pair names its own entries.
     */
    public static final String TARGET_NAME              = "TARGET_NAME";
    public static final String TARGET_TYPE              = "TARGET_TYPE";
    public static final String DESCRIPTION              = "DESCRIPTION";
    public static final String COMP_DETAILS             = "COMP_DETAILS";
    public static final String PATCHSET_DETAILS         = "PATCHSET_DETAILS";
    public static final String PATCH_DETAILS            = "PATCH_DETAILS";
    public static final String COMP_DESCRIPTION         = "COMP_DESCRIPTION";
    public static final String COMP_INSTALLER_VERSION   = "COMP_INSTALLER_VERSION";
    public static final String COMP_MIN_DEINSTALLER_VERSION = "COMP_MIN_DEINSTALLER_VERSION";
    public static final String COMP_LANGUAGES           = "COMP_LANGUAGES";
    /**
     * ERROR is a single bare key, separate from every ERROR_-prefixed key below; a test such as
     * key.startsWith(TrkMsgID.ERROR) would be true for all of them, so exact equals is needed to
     * tell this one apart.
     */
    public static final String ERROR                    = "ERROR";
    public static final String CAPTUREDTIME             = "CAPTUREDTIME";
    public static final String APPLY_PATCH              = "APPLY_PATCH";
    public static final String CHECK_CONFIG             = "CHECK_CONFIG";
    public static final String VIEW_CONFIG_DEF          = "VIEW_CONFIG_DEF";
    public static final String VIEW_INVENTORY           = "VIEW_INVENTORY";
    public static final String INVENTORY_SNAPSHOTS      = "INVENTORY_SNAPSHOTS";
    public static final String INVENTORY                = "INVENTORY";
    /**
     * NO_DATA_FOUND, NO_ITEMS_FOUND, NO_ITEMS_SELECTED and NO_DIFFERENCES_FOUND cover four
     * separate empty cases; a caller that shows an empty result chooses one of them, and each
     * resolves on its own.
     */
    public static final String NO_DATA_FOUND            = "NO_DATA_FOUND";
    public static final String NO_ITEMS_FOUND           = "NO_ITEMS_FOUND";
    public static final String NO_ITEMS_SELECTED        = "NO_ITEMS_SELECTED";
    public static final String NO_DIFFERENCES_FOUND     = "NO_DIFFERENCES_FOUND";
    /**
     * PERIOD, like the paren keys, holds the word and not a dot, so appending TrkMsgID.PERIOD to a
     * sentence without resolving it first would add the seven letters of the key.
     */
    public static final String PERIOD                   = "PERIOD";
    /**
     * The TXT1 and TXT2 suffixes make two separate keys, so text split across them is stored and
     * fetched as two entries that a page must join in order.
     */
    public static final String INSTANCES_PAGE_LBL        = "INSTANCES_PAGE_LBL";
    public static final String INSTANCES_PAGE_TXT1       = "INSTANCES_PAGE_TXT1";
    public static final String INSTANCES_PAGE_TXT2       = "INSTANCES_PAGE_TXT2";
    public static final String INSTALLATION_PAGE_LBL     = "INSTALLATION_PAGE_LBL";
    /**
     * NOTINSTALLATION_PAGE_LBL sits next to INSTALLATION_PAGE_LBL with its own literal, so a page
     * label chosen by whether something is an installation switches between two separate entries.
     */
    public static final String NOTINSTALLATION_PAGE_LBL  = "NOTINSTALLATION_PAGE_LBL";
    public static final String INSTALLATION_PAGE_TXT1    = "INSTALLATION_PAGE_TXT1";
    public static final String GENERAL_PAGE_TTL          = "GENERAL_PAGE_TTL";
    public static final String GENERAL_PAGE_TTL_BASE     = "GENERAL_PAGE_TTL_BASE ";
    public static final String INSTALLATION_TABLE_TXT           = "INSTALLATION_TABLE_TXT";
    // Patching
    public static final String MAINTENANCE              = "MAINTENANCE";
    /**
     * PATCH_NAME, PATCH_VERSION, PATCH_LOCATION and INSTALLTIME read as fields of one patch
     * record; INSTALLTIME has no underscore and no prefix, so its literal must match that joined
     * spelling.
     */
    public static final String PATCH_NAME               = "PATCH_NAME";
    public static final String PATCH_VERSION            = "PATCH_VERSION";
    public static final String PATCH_LOCATION           = "PATCH_LOCATION";
    public static final String INSTALLTIME              = "INSTALLTIME";
    public static final String PATCHSET_HDR             = "PATCHSET_HDR";
    /**
     * ONEOFFPATCHES_COMPS_HDR and ONEOFFDETAILS_HDR share the ONEOFF stem but are separate keys
     * from ONEOFF_HDR and ONEOFFDETAILS_TITLE further down, so each header or title has its own
     * entry.
     */
    public static final String ONEOFFPATCHES_COMPS_HDR  = "ONEOFFPATCHES_COMPS_HDR";
    public static final String ONEOFFDETAILS_HDR        = "ONEOFFDETAILS_HDR";
    public static final String PATCH_HDR                = "PATCH_HDR";
    /**
     * TARGET_NAME1 and TARGET_TYPE1 differ from TARGET_NAME and TARGET_TYPE only by the digit 1,
     * and since the value carries that digit too, the two pairs are never equal as strings.
     */
    public static final String TARGET_NAME1             = "TARGET_NAME1";
    public static final String TARGET_TYPE1             = "TARGET_TYPE1";
    public static final String SNAPSHOT_TYPE            = "SNAPSHOT_TYPE";
    public static final String SNAPSHOT_CREATION_DATE   = "SNAPSHOT_CREATION_DATE";
    /**
     * DELETE_ALL_SNAPSHOTS is a different key from DELETE_SNAPSHOT; code that deletes one snapshot
     * or all of them picks its label by which field it names, not by counting the selection.
     */
    public static final String DELETE_ALL_SNAPSHOTS     = "DELETE_ALL_SNAPSHOTS";
    public static final String COMPARISON_RESULTS_DETAIL = "COMPARISON_RESULTS_DETAIL";
    public static final String COMPARISON_RESULTS_DETAIL_TITLE = "COMPARISON_RESULTS_DETAIL_TITLE";
    // Properties used as error messages
    public static final String ERROR_DELETING_SNAPSHOT = "ERROR_DELETING_SNAPSHOT";
    /**
     * ERROR_READING_SNAPSHOT and ERROR_READING_MR_SNAPSHOT are separate keys that share a prefix;
     * since neither equals the other, a caller reporting a read failure must choose one
     * explicitly.
     */
    public static final String ERROR_READING_SNAPSHOT  = "ERROR_READING_SNAPSHOT";  
    public static final String ERROR_READING_MR_SNAPSHOT = "ERROR_READING_MR_SNAPSHOT";  
    public static final String ERROR_VIEWING_COMPONENT = "ERROR_VIEWING_COMPONENT";
    public static final String ERROR_SHOWING_DEPENDEES = "ERROR_SHOWING_DEPENDEES";
    public static final String ERROR_SHOWING_REFERENCERS = "ERROR_SHOWING_REFERENCERS";
    public static final String ERROR_SHOWING_DETAILS   = "ERROR_SHOWING_DETAILS";
    public static final String ERROR_EXPORTING_FILE    = "ERROR_EXPORTING_FILE";
    public static final String ERROR_IMPORTING_FILE    = "ERROR_IMPORTING_FILE";
    public static final String ERROR_CAPTURING         = "ERROR_CAPTURING";
    public static final String ERROR_SHOWING_COMPARISON_DETAILS    = "ERROR_SHOWING_COMPARISON_DETAILS";
    public static final String ERROR_GETTING_INVENTORY = "ERROR_GETTING_INVENTORY";
    /**
     * FILE_EXPORTED_SUCCESS pairs with ERROR_EXPORTING_FILE above as the outcome keys of one
     * export; SUCCESS is a generic key of its own and does not equal either.
     */
    public static final String FILE_EXPORTED_SUCCESS   = "FILE_EXPORTED_SUCCESS";
    public static final String SUCCESS                 = "SUCCESS";
    public static final String NO_SELECTION            = "NO_SELECTION";
    public static final String SNAPSHOT_SELECTION_ERROR = "SNAPSHOT_SELECTION_ERROR";
    public static final String NO_TOP_LEVEL_COMPS_FOUND_DESC = "NO_TOP_LEVEL_COMPS_FOUND_DESC";
    public static final String NO_TOP_LEVEL_COMPS_FOUND_LBL = "NO_TOP_LEVEL_COMPS_FOUND_LBL";
    public static final String TARGET_SELECTION_ERROR  = "TARGET_SELECTION_ERROR";
    /**
     * CONFIRM_DELETE, DELETE_MESSAGE, SNAPSHOTS_DELETED, DELETED_SUCCESS and DELETED_SNAPSHOT each
     * name a separate entry, so a delete flow that moves from confirming to reporting refers to
     * several keys, not one.
     */
    public static final String CONFIRM_DELETE          = "CONFIRM_DELETE";
    public static final String DELETE_MESSAGE          = "DELETE_MESSAGE";
    public static final String SNAPSHOTS_DELETED       = "SNAPSHOTS_DELETED";
    public static final String DELETED_SUCCESS         = "DELETED_SUCCESS";
    public static final String DELETED_SNAPSHOT        = "DELETED_SNAPSHOT";
    /**
     * DUPLICATE_SNAPSHOT, CREATE_NEW_SNAPSHOT and COMPARE_SNAPSHOTS are plain keys;
     * COMPARE_ORACLE_PRODS_BTN uses the shortened PRODS form, unlike COMPARE_ORACLE_PRODUCTS_TITLE
     * above, so the two spellings must not be mixed.
     */
    public static final String DUPLICATE_SNAPSHOT      = "DUPLICATE_SNAPSHOT";
    public static final String CREATE_NEW_SNAPSHOT     = "CREATE_NEW_SNAPSHOT";
    public static final String COMPARE_SNAPSHOTS       = "COMPARE_SNAPSHOTS";
    public static final String COMPARE_ORACLE_PRODS_BTN = "COMPARE_ORACLE_PRODS_BTN";
    public static final String COMPARE_PRODUCTS        = "COMPARE_PRODUCTS";
    // Product-level comparison
    public static final String COMPARISON_RESULTS_SUMMARY = "COMPARISON_RESULTS_SUMMARY";
    public static final String DEPLOYMENTS_SUMMARY = "DEPLOYMENTS_SUMMARY";
    /**
     * ERROR_WAIT_FULL_COLL keeps its abbreviated ending inside the literal; anything matching this
     * key must use exactly that text.
     */
    public static final String ERROR_WAIT_FULL_COLL = "ERROR_WAIT_FULL_COLL";
    public static final String COMPARISON_RESULTS_FIRST_TARGET = "COMPARISON_RESULTS_FIRST_TARGET";
    public static final String IN_PROGRESS = "IN_PROGRESS";
    public static final String ERROR_COMPARISON_FAILED = "ERROR_COMPARISON_FAILED";
    public static final String MULTI_HOSTS_COMPARISON_RESULTS_SUMMARY = "MULTI_HOSTS_COMPARISON_RESULTS_SUMMARY";
    /**
     * FIRST_SUBCOMPONENT and SECOND_SUBCOMPONENT are ordered pair keys; a comparison view that
     * swaps left and right sides must also swap which of the two it uses.
     */
    public static final String FIRST_SUBCOMPONENT = "FIRST_SUBCOMPONENT";
    public static final String SECOND_SUBCOMPONENT = "SECOND_SUBCOMPONENT";
    public static final String COMPARE_RESULT = "COMPARE_RESULT";
    public static final String EXPORT = "EXPORT";
    public static final String IMPORT = "IMPORT";
    public static final String LOAD_FROM_FILE = "LOAD_FROM_FILE";
    /**
     * DELAY_TIP1 and DELAY_TIP2 are two entries, like the TXT1 and TXT2 keys, so a two-part tip is
     * fetched as two strings that the caller joins.
     */
    public static final String DELAY_TIP1 = "DELAY_TIP1";
    public static final String DELAY_TIP2 = "DELAY_TIP2";
    public static final String LOAD_FROM_FILE_HELP = "LOAD_FROM_FILE_HELP";
    public static final String SAVE_TO_REPOS= "SAVE_TO_REPOS";
    /**
     * BEFORE and AFTER are short generic keys; since both are full literals, equals on one of them
     * never matches a longer key that happens to contain the word.
     */
    public static final String BEFORE = "BEFORE";
    public static final String AFTER = "AFTER";
    public static final String FILTER_BY_TARGET = "FILTER_BY_TARGET";
    public static final String CREATED = "CREATED";
    /**
     * TIMESTAMP_FORMAT holds a key, not a date pattern: passing the constant straight to new
     * SimpleDateFormat would throw IllegalArgumentException at the letter T, which is not a
     * pattern letter, so the resolved text must be used instead.
     */
    public static final String TIMESTAMP_FORMAT = "TIMESTAMP_FORMAT";
    // Buttons and labels
    public static final String GO          = "GO";
    public static final String COPYRIGHT   = "COPYRIGHT";
    // Labels
    public static final String PRIVACY_STATEMENT = "PRIVACY_STATEMENT";
    /**
     * HOME, OHOME, ORACLE_HOME and WEBLOGIC_HOME are four separate keys; code that labels a
     * location by its kind must map each kind to its own field, because none of these values
     * equals another.
     */
    public static final String HOME              = "HOME";
    public static final String OHOME             = "OHOME";
    public static final String ORACLE_HOME       = "ORACLE_HOME";
    public static final String WEBLOGIC_HOME     = "WEBLOGIC_HOME";
    public static final String LOCATION          = "LOCATION";
    public static final String HOST              = "HOST";
    /**
     * INSTANCE_NAME_LBL and ONE_OFF_PATCHES_LBL carry the _LBL suffix in their values, while most
     * neighbouring labels do not, so a key formed by adding "_LBL" to a base name fits only these.
     */
    public static final String INSTANCE_NAME_LBL = "INSTANCE_NAME_LBL";
    public static final String ONE_OFF_PATCHES_LBL = "ONE_OFF_PATCHES_LBL";
    public static final String ORACLE_PRODUCTS   = "ORACLE_PRODUCTS";
    /**
     * HOME_NAME, ORACLE_HOME_NAME and ORACLE_HOME_LOCATION are different keys even where the words
     * overlap; NO_ORACLE_HOME_CENTRAL_INVENTORY is the negative counterpart of
     * ORACLE_HOME_CENTRAL_INVENTORY for the case where none is found.
     */
    public static final String HOME_NAME = "HOME_NAME";
    public static final String ORACLE_HOME_NAME = "ORACLE_HOME_NAME";
    public static final String ORACLE_HOME_CENTRAL_INVENTORY = "ORACLE_HOME_CENTRAL_INVENTORY";
    public static final String NO_ORACLE_HOME_CENTRAL_INVENTORY = "NO_ORACLE_HOME_CENTRAL_INVENTORY";
    public static final String ORACLE_HOME_LOCATION = "ORACLE_HOME_LOCATION";
    /**
     * DATE, LAST_REFRESH_DATE, INVENTORY_DATE and SNAPSHOT_DATE are separate column keys, so a
     * table that shows several dates takes each heading from its own field.
     */
    public static final String DATE = "DATE";
    public static final String LAST_REFRESH_DATE = "LAST_REFRESH_DATE";
    public static final String INVENTORY_DATE = "INVENTORY_DATE";
    public static final String SNAPSHOT_DATE = "SNAPSHOT_DATE";
    /**
     * OPERATIONS and ACTIONS are separate keys with separate values; code that labels a menu or
     * column must name the one it means, since the strings never compare equal.
     */
    public static final String OPERATIONS = "OPERATIONS";
    public static final String ACTIONS = "ACTIONS";
    
    // NCW links
    public static final String OHOME_TITLE       = "OHOME_TITLE";
    public static final String OHOME_INSTALL     = "OHOME_INSTALL";
    public static final String OHOME_TARGETS     = "OHOME_TARGETS";
    public static final String OHOME_TARGETS_HELP  = "OHOME_TARGETS_HELP";

    //Capture Wizard
    public static final String CW_INTRO_TITLE         = "CW_INTRO_TITLE";
    public static final String CW_SELECT_TARGETS_TITLE = "CW_SELECT_TARGETS_TITLE";
    public static final String CW_DESC_TITLE          = "CW_DESC_TITLE";
    public static final String CW_SCHEDULE_TITLE      = "CW_SCHEDULE_TITLE";
    public static final String CW_SUMMARY_TITLE       = "CW_SUMMARY_TITLE";
    public static final String CW_INTR0_WELCOME       = "CW_INTR0_WELCOME";
    public static final String CW_INTRO_INTROMSG      = "CW_INTRO_INTROMSG";
    /**
     * CW_INTRO_INTROMSG1 adds a digit to CW_INTRO_INTROMSG and is a separate key, so a two-part
     * introduction is fetched as two entries.
     */
    public static final String CW_INTRO_INTROMSG1      = "CW_INTRO_INTROMSG1";
    public static final String CW_INTRO               = "CW_INTRO";
    public static final String CW_DESCRIPTION         = "CW_DESCRIPTION";
    public static final String CW_DESCRIPTION_HDR     = "CW_DESCRIPTION_HDR";
    public static final String CW_SCHEDULE            = "CW_SCHEDULE";
    public static final String CW_SELECT_TARGET       = "CW_SELECT_TARGET";
    public static final String CW_SUMMARY             = "CW_SUMMARY";
    public static final String CW_SUMMARY_HEADING     = "CW_SUMMARY_HEADING";
    public static final String CW_SUMMARY_VERIFY      = "CW_SUMMARY_VERIFY";
    public static final String CW_SUMMARY_JOB_DETAILS = "CW_SUMMARY_JOB_DETAILS";
    /**
     * The BTN_ keys cover wizard buttons; FINISH has no BTN_ prefix, so a lookup that prepends
     * "BTN_" to a button name would not reach it.
     */
    public static final String BTN_BACK               = "BTN_BACK";
    public static final String BTN_CANCEL             = "BTN_CANCEL";
    public static final String BTN_SELECT             = "BTN_SELECT";
    /**
     * BTN_ADD_HOSTS here and BTN_ADDHOSTS in the comparison-wizard group are two distinct keys
     * that differ by one underscore; they are not interchangeable, and each resolves to its own
     * entry.
     */
    public static final String BTN_ADD_HOSTS          = "BTN_ADD_HOSTS";
    public static final String BTN_CONTINUE           = "BTN_CONTINUE";
    public static final String BTN_NEXT               = "BTN_NEXT";
    public static final String BTN_SUBMIT_JOB         = "BTN_SUBMIT_JOB";
    /**
     * BTN_START_COMPARE and its _WITH_HOST and _WITH_SAVED_HC forms are three separate buttons;
     * the suffix is part of each value, so the caller picks the variant by field, not by building
     * the string.
     */
    public static final String BTN_START_COMPARE      = "BTN_START_COMPARE";
    public static final String BTN_START_COMPARE_WITH_HOST = "BTN_START_COMPARE_WITH_HOST";
    public static final String BTN_START_COMPARE_WITH_SAVED_HC = "BTN_START_COMPARE_WITH_SAVED_HC";
    public static final String FINISH                 = "FINISH";
    /**
     * CW_AVAIL_TARGETS and CW_SELECTED_TARGETS, with their _GENERIC_ forms, label the two sides of
     * a target shuttle; the generic pair is a separate set of four keys, not a flag on the first
     * pair.
     */
    public static final String CW_HDR_SEL_TARGETS_TITLE = "CW_HDR_SEL_TARGETS_TITLE";
    public static final String CW_SEL_TARGETS_HDR     = "CW_SEL_TARGETS_HDR";
    public static final String CW_SEL_TARGETS_LBL     = "CW_SEL_TARGETS_LBL";
    public static final String CW_AVAIL_TARGETS       = "CW_AVAIL_TARGETS";
    public static final String CW_SELECTED_TARGETS    = "CW_SELECTED_TARGETS";
    public static final String CW_AVAIL_GENERIC_TARGETS = "CW_AVAIL_GENERIC_TARGETS";
    public static final String CW_SELECTED_GENERIC_TARGETS = "CW_SELECTED_GENERIC_TARGETS";
    //for description page
    public static final String CW_INTRO_DESCMSG       = "CW_INTRO_DESCMSG";
    /**
     * HOSTINVENTORY and HOSTINVENTORY_SNAPSHOT, and COMPONENTS and COMPONENT, differ only by a
     * suffix or a trailing S; since each is a full literal, a plural label cannot be reached by
     * appending "S" unless the key exists.
     */
    public static final String HOSTINVENTORY          = "HOSTINVENTORY";
    public static final String HOSTINVENTORY_SNAPSHOT = "HOSTINVENTORY_SNAPSHOT";
    public static final String COMPONENTS       = "COMPONENTS";
    public static final String COMPONENT        = "COMPONENT";
    public static final String SNAPSHOT_SUMMARY_TITLE = "SNAPSHOT_SUMMARY_TITLE";
    public static final String REFRESH_INVENTORIES = "REFRESH_INVENTORIES";
    
    //Update Wizard
    public static final String UW_INTRO_TITLE              = "UW_INTRO_TITLE";
    public static final String UW_HDR_SEL_TARGETS_TITLE    = "UW_HDR_SEL_TARGETS_TITLE";
    public static final String UW_SCHEDULE_TITLE           = "UW_SCHEDULE_TITLE";
    public static final String UW_SUMMARY_TITLE            = "UW_SUMMARY_TITLE";
    public static final String UW_SCHEDULE_HDR             = "UW_SCHEDULE_HDR";
    public static final String UW_SEL_TARGETS_HDR          = "UW_SEL_TARGETS_HDR";
    public static final String UW_INTR0_WELCOME            = "UW_INTR0_WELCOME";
    public static final String UW_SEL_TARGETS_LBL          = "UW_SEL_TARGETS_LBL";
    public static final String UW_INTRO_INTROMSG           = "UW_INTRO_INTROMSG";
    public static final String UW_SUMMARY_HEADING          = "UW_SUMMARY_HEADING";
    public static final String UW_SCHEDULE_CAPTUREJOB      = "UW_SCHEDULE_CAPTUREJOB";
    public static final String UW_SUMMARY_UPDATE_DETAILS   = "UW_SUMMARY_UPDATE_DETAILS";
    /**
     * UPDATE_INVENTORY_CACHE_LINK has no UW_ prefix even though it sits among update-wizard keys,
     * so code that collects keys by that prefix would miss it.
     */
    public static final String UPDATE_INVENTORY_CACHE_LINK = "UPDATE_INVENTORY_CACHE_LINK";
    public static final String UW_SUMMARY_MSG              = "UW_SUMMARY_MSG";
    /**
     * COMPARE_INVENTORIES, COMPARE_DATABASES and SEARCH_INVENTORY are action keys;
     * COLLECTION_STATUS has separate _ERROR_DETAILS and _WARNING_DETAILS forms chosen by the kind
     * of problem.
     */
    public static final String COMPARE_INVENTORIES         = "COMPARE_INVENTORIES";
    public static final String COMPARE_DATABASES           = "COMPARE_DATABASES";
    public static final String SEARCH_INVENTORY            = "SEARCH_INVENTORY";
    public static final String COLLECTION_STATUS           = "COLLECTION_STATUS";
    public static final String COLLECTION_STATUS_ERROR_DETAILS = "COLLECTION_STATUS_ERROR_DETAILS";
    public static final String COLLECTION_STATUS_WARNING_DETAILS = "COLLECTION_STATUS_WARNING_DETAILS";
    public static final String CONFIGURATION               = "CONFIGURATION";     
    
    //Reusable capture Schedule page
    public static final String CW_SCHEDULE_HDR             = "CW_SCHEDULE_HDR";
    public static final String CW_SCHEDULE_SPECIFY_JOBNAME = "CW_SCHEDULE_SPECIFY_JOBNAME";
    public static final String CW_SCHEDULE_SPECIFY_JOBTIME = "CW_SCHEDULE_SPECIFY_JOBTIME";
    public static final String CW_SCHEDULE_JOBNAME         = "CW_SCHEDULE_JOBNAME";
    public static final String CW_SCHEDULE_JOBDESCR        = "CW_SCHEDULE_JOBDESCR"; 
    public static final String CW_SCHEDULE_CAPTUREJOB      = "CW_SCHEDULE_CAPTUREJOB";
    /**
     * CW_NO_TARGET_SELECTED and CW_NO_CAPTURETARGET_SELECTED are distinct validation keys; which
     * one a page shows depends on which selection was empty, and each has its own entry.
     */
    public static final String CW_NO_TARGET_SELECTED       = "CW_NO_TARGET_SELECTED";
    public static final String CW_NO_CAPTURETARGET_SELECTED = "CW_NO_CAPTURETARGET_SELECTED";
    /**
     * The CW_COLHDR_ keys name five table columns: name, type, time, description and source type;
     * a table keeps its column order itself, since nothing here defines an order.
     */
    public static final String CW_COLHDR_NAME              = "CW_COLHDR_NAME";
    public static final String CW_COLHDR_TYPE              = "CW_COLHDR_TYPE";
    public static final String CW_COLHDR_TIME              = "CW_COLHDR_TIME";
    public static final String CW_COLHDR_DESC              = "CW_COLHDR_DESC";
    public static final String CW_COLHDR_SOURCETYPE        = "CW_COLHDR_SOURCETYPE";
    public static final String CW_SUMMARY_CAPTURE_DETAILS  = "CW_SUMMARY_CAPTURE_DETAILS";
    
    // Add hosts page
    public static final String ADD_HOSTS_HEADING = "ADD_HOSTS_HEADING";

    //Comparison wizard
	// PAGE HEADERS
	public static final String PAGEHDR_WIZCOMPAREHOST = "PAGEHDR_WIZCOMPAREHOST";
	/**
	 * The PAGEHDR_ keys give one header per comparison-wizard page; PAGEHDR_HOST and
	 * PAGEHDR_MULTHOSTS are distinct, so single-host and multi-host pages take different headers.
	 */
	public static final String PAGEHDR_MULTHOSTS = "PAGEHDR_MULTHOSTS";
	public static final String PAGEHDR_HOST = "PAGEHDR_HOST";
	public static final String PAGEHDR_COMPARISONHOSTS = "PAGEHDR_COMPARISONHOSTS";
	public static final String PAGEHDR_SCHEDULE = "PAGEHDR_SCHEDULE";
	public static final String PAGEHDR_REVIEW = "PAGEHDR_REVIEW";
	/**
	 * SCHEDULE_HOSTS_COMPARISON and SCHEDULE_FILE_TO_HOSTS_COMPARISON differ by the FILE_TO_
	 * infix, chosen by whether one side of the comparison is a file; the two strings never compare
	 * equal.
	 */
	public static final String SCHEDULE_HOSTS_COMPARISON = "SCHEDULE_HOSTS_COMPARISON";
	public static final String SCHEDULE_FILE_TO_HOSTS_COMPARISON = "SCHEDULE_FILE_TO_HOSTS_COMPARISON";
	public static final String SPECIFY_JOB_NAMEAND_DESC_LBL = "SPECIFY_JOB_NAMEAND_DESC_LBL";

	 // Compare wizard
	
    public static final String COW_INTRO_TITLE              = "COW_INTRO_TITLE";
    /**
     * The COW_ keys come in families per step, each with _TITLE, _HEADING and _LBL forms plus a
     * bare step key; every family member is a separate literal, so a step page needs several keys.
     */
    public static final String COW_WHAT_TITLE              = "COW_WHAT_TITLE";
    public static final String COW_SELECTFIRSTTARGET_TITLE             = "COW_SELECTFIRSTTARGET_TITLE";
    public static final String COW_SELECTFIRSTFILE_TITLE              = "COW_SELECTFIRSTFILE_TITLE";
    public static final String COW_SELECTFIRSTSNAPSHOT_TITLE = "COW_SELECTFIRSTSNAPSHOT_TITLE";
    public static final String COW_SELECTSECONDSNAPSHOT_TITLE = "COW_SELECTSECONDSNAPSHOT_TITLE";
    public static final String COW_SELECTSECONDTARGET_TITLE = "COW_SELECTSECONDTARGET_TITLE";
    public static final String COW_SELECTSECONDFILE_TITLE = "COW_SELECTSECONDFILE_TITLE";
    public static final String COW_MAPPING_TITLE              = "COW_MAPPING_TITLE";
    public static final String COW_SUMMARY_TITLE             = "COW_SUMMARY_TITLE";
    public static final String COW_INTR0_WELCOME            = "COW_INTR0_WELCOME";
    public static final String COW_WHAT_HEADING      = "COW_WHAT_HEADING";
    public static final String COW_SELECTFIRSTTARGET_HEADING            = "COW_SELECTFIRSTTARGET_HEADING";
    public static final String COW_SELECTFIRSTFILE_HEADING           = "COW_SELECTFIRSTFILE_HEADING";
    public static final String COW_SELECTSECONDTARGET_HEADING            = "COW_SELECTSECONDTARGET_HEADING";
    public static final String COW_SELECTSECONDFILE_HEADING            = "COW_SELECTSECONDFILE_HEADING";
    public static final String COW_SELECTFIRSTSNAPSHOT_HEADING            = "COW_SELECTFIRSTSNAPSHOT_HEADING";
    /**
     * SCHEDULE_HOSTS_COMPARISON_HEADING sits among the COW_ headings without that prefix, so
     * prefix-based grouping of compare-wizard keys would leave it out.
     */
    public static final String SCHEDULE_HOSTS_COMPARISON_HEADING = "SCHEDULE_HOSTS_COMPARISON_HEADING";
    public static final String COW_SELECTSECONDSNAPSHOT_HEADING            = "COW_SELECTSECONDSNAPSHOT_HEADING";
    public static final String COW_MAPPING_HEADING            = "COW_MAPPING_HEADING";
    public static final String COW_SUMMARY_HEADING            = "COW_SUMMARY_HEADING";
    public static final String COW_INTRO_INTROMSG           = "COW_INTRO_INTROMSG";
    public static final String COW_INTRO_INTROMSG1           = "COW_INTRO_INTROMSG1";
    public static final String COW_WHAT_LBL          = "COW_WHAT_LBL";
    public static final String COW_SELECTFIRSTTARGET_LBL            = "COW_SELECTFIRSTTARGET_LBL";
    public static final String COW_SELECTFIRSTFILE_LBL            = "COW_SELECTFIRSTFILE_LBL";
    public static final String SELECT_HOSTS_FOR_COMPARISON_LBL = "SELECT_HOSTS_FOR_COMPARISON_LBL";
    public static final String COW_SELECTSECONDTARGET_LBL            = "COW_SELECTSECONDTARGET_LBL";
    public static final String COW_SELECTSECONDFILE_LBL            = "COW_SELECTSECONDFILE_LBL";
    public static final String COW_SELECTFIRSTSNAPSHOT_LBL           = "COW_SELECTFIRSTSNAPSHOT_LBL";
    public static final String COW_SELECTSECONDSNAPSHOT_LBL             = "COW_SELECTSECONDSNAPSHOT_LBL";
    public static final String COW_MAPPING_LBL = "COW_MAPPING_LBL";
    public static final String COW_INTRO      = "COW_INTRO";
    public static final String COW_WHAT              = "COW_WHAT";
    public static final String COW_SCHEDULE          = "COW_SCHEDULE";
    public static final String COW_SELECTFIRSTTARGET           = "COW_SELECTFIRSTTARGET";
    public static final String COW_SELECTFIRSTFILE           = "COW_SELECTFIRSTFILE";
    public static final String COW_SELECTSECONDTARGET           = "COW_SELECTSECONDTARGET";
    public static final String COW_SELECTSECONDFILE           = "COW_SELECTSECONDFILE";
    public static final String COW_SELECTFIRSTSNAPSHOT           = "COW_SELECTFIRSTSNAPSHOT";
    public static final String COW_SELECTSECONDSNAPSHOT   = "COW_SELECTSECONDSNAPSHOT";
    public static final String COW_MAP                = "COW_MAP";
    public static final String COW_SUMMARY            = "COW_SUMMARY";
    public static final String COW_SUMMARY_VERIFY           = "COW_SUMMARY_VERIFY";
   /**
    * The five COW_ pairing keys name each allowed source combination: target with target, file
    * with file, target with file, target with snapshot and snapshot with snapshot; there is no
    * file-with-snapshot key, so that pairing has no label here.
    */
   public static final String COW_TARGET_TARGET 	 = "COW_TARGET_TARGET";
   public static final String COW_FILE_FILE 	 = "COW_FILE_FILE";
   public static final String COW_TARGET_FILE 	 = "COW_TARGET_FILE";
   public static final String COW_TARGET_SNAPSHOT 	 = "COW_TARGET_SNAPSHOT";
   public static final String COW_SNAPSHOT_SNAPSHOT 	 = "COW_SNAPSHOT_SNAPSHOT";
    public static final String COW_SUMMARY_COMPARISON_DETAILS = "COW_SUMMARY_COMPARISON_DETAILS";

    /**
     * COW_COMPARE_TYPE and the COW_COMPARE_HOSTS_ headers split a host comparison into hardware,
     * operating system, vendor and in-house software sections, each with its own header key.
     */
    public static final String COW_COMPARE_TYPE = "COW_COMPARE_TYPE";
    public static final String COW_COMPARE_HOSTS_HEADER = "COW_COMPARE_HOSTS_HEADER";
    public static final String COW_COMPARE_HOSTS_HARDWARE_HEADER = "COW_COMPARE_HOSTS_HARDWARE_HEADER";
    public static final String COW_COMPARE_HOSTS_OS_HEADER = "COW_COMPARE_HOSTS_OS_HEADER";
    public static final String COW_COMPARE_HOSTS_ORACLE_HEADER = "COW_COMPARE_HOSTS_ORACLE_HEADER";
    public static final String COW_COMPARE_HOSTS_VENDOR_HEADER = "COW_COMPARE_HOSTS_VENDOR_HEADER";
    /**
     * COW_FIRST_HOST and COW_SECOND_HOST, like COW_FIRST_FILE and COW_SECOND_FILE, are ordered; a
     * result view that swaps sides must swap the keys as well.
     */
    public static final String COW_FIRST_HOST = "COW_FIRST_HOST";
    public static final String COW_SECOND_HOST = "COW_SECOND_HOST";
    public static final String COW_FIRST_FILE = "COW_FIRST_FILE";
    public static final String COW_SECOND_FILE = "COW_SECOND_FILE";
    public static final String COW_COMPARE_COMPS = "COW_COMPARE_COMPS";
    public static final String REFRESH_RESULTS = "REFRESH_RESULTS";
    public static final String RESULTS_TABLE_HELP = "RESULTS_TABLE_HELP";
    /**
     * COW_RESULT_SAME, COW_RESULT_DIFFERENT and COW_RESULT_NO_SNAPS cover three outcomes; a caller
     * mapping a result to text must handle all three, since no key here serves as a default.
     */
    public static final String COW_RESULT_SAME = "COW_RESULT_SAME";
    public static final String COW_RESULT_DIFFERENT = "COW_RESULT_DIFFERENT";
    public static final String COW_RESULT_NO_SNAPS = "COW_RESULT_NO_SNAPS";
    // Software Management
    public static final String SW_MGMT = "SW_MGMT";
    /**
     * SUCCESS_TARGETS, FAILED_TARGETS and TARGETS_TO_BE_REFRESHED label the outcome lists of an
     * inventory refresh; REFRESH_INV_COMPLETE and REASON are separate keys for the finish message
     * and the failure cause.
     */
    public static final String SUCCESS_TARGETS = "SUCCESS_TARGETS";
    public static final String FAILED_TARGETS = "FAILED_TARGETS";
    public static final String TARGETS_TO_BE_REFRESHED = "TARGETS_TO_BE_REFRESHED";
    public static final String REFRESH_INV_COMPLETE = "REFRESH_INV_COMPLETE";
    public static final String REASON = "REASON";
    public static final String REFRESH_RESULTS_HEADER = "REFRESH_RESULTS_HEADER";
    public static final String REFRESH_RESULTS_TITLE = "REFRESH_RESULTS_TITLE";
    public static final String PATCHSETPATCHES_TITLE = "PATCHSETPATCHES_TITLE";
    public static final String ONEOFFDETAILS_TITLE = "ONEOFFDETAILS_TITLE";
    public static final String PATCHSETPATCHES_HDR = "PATCHSETPATCHES_HDR";
    public static final String PATCHSETPATCHES_HELP = "PATCHSETPATCHES_HELP";
    /**
     * INVALID_INVENTORY_FILE and GENERIC_INVALID_INVENTORY_FILE each have a _HELP partner, giving
     * two message-plus-help pairs that a caller picks between when a file is rejected.
     */
    public static final String INVALID_INVENTORY_FILE = "INVALID_INVENTORY_FILE";
    public static final String INVALID_INVENTORY_FILE_HELP = "INVALID_INVENTORY_FILE_HELP";

    public static final String GENERIC_INVALID_INVENTORY_FILE = "GENERIC_INVALID_INVENTORY_FILE";
    public static final String GENERIC_INVALID_INVENTORY_FILE_HELP = "GENERIC_INVALID_INVENTORY_FILE_HELP";
    /**
     * HOME_NOT_FOUND, UNKNOWN_HOME and COMPONENT_NOT_FOUND are separate not-found cases; IN is a
     * bare two-letter key, so equals on it never matches longer keys such as INSTALLED_ON.
     */
    public static final String HOME_NOT_FOUND = "HOME_NOT_FOUND";
    public static final String UNKNOWN_HOME = "UNKNOWN_HOME";
    public static final String COMPONENT_NOT_FOUND = "COMPONENT_NOT_FOUND";
    public static final String IN = "IN";
    public static final String SEARCH_TARGET = "SEARCH_TARGET";
    public static final String SEARCH_FILTER_HOSTS_TIP = "SEARCH_FILTER_HOSTS_TIP";
    /**
     * JOB_FAILED and JOB_SUCCESS each have a _HDR key and a _MSG key, so a job result page fetches
     * two entries for whichever outcome applies.
     */
    public static final String JOB_FAILED_HDR = "JOB_FAILED_HDR";
    public static final String JOB_FAILED_MSG = "JOB_FAILED_MSG";
    public static final String JOB_SUCCESS_HDR = "JOB_SUCCESS_HDR";
    public static final String JOB_SUCCESS_MSG = "JOB_SUCCESS_MSG";
    /**
     * UPLOAD_INVENTORY starts an upload group whose success message is split into _LBL and _MSG
     * keys; FAILED_REQUEST is generic and not tied to upload by its value.
     */
    public static final String UPLOAD_INVENTORY = "UPLOAD_INVENTORY";
    public static final String UPLOAD_SUCCESS_LBL = "UPLOAD_SUCCESS_LBL";
    public static final String UPLOAD_SUCCESS_MSG = "UPLOAD_SUCCESS_MSG";
    public static final String FAILED_REQUEST = "FAILED_REQUEST";
    public static final String INSTALLED_ON = "INSTALLED_ON";
    public static final String IMPORTED_FROM = "IMPORTED_FROM";
    public static final String ONEOFFPATCH_NAME = "ONEOFFPATCH_NAME";
    /**
     * PATCH_TYPE pairs with the type keys PSU, ONEOFF and PATCH below, and ROLLBACKABLE with YES
     * and NO; those value keys are separate strings, so code that maps a type must name each
     * field.
     */
    public static final String PATCH_TYPE = "PATCH_TYPE";
    public static final String PATCH_UPI = "PATCH_UPI";
    public static final String BUGS_FIXED = "BUGS_FIXED";
    public static final String COMPS_AFFECTED = "COMPS_AFFECTED";
    public static final String FILES_AFFECTED = "FILES_AFFECTED";
    public static final String ROLLBACKABLE = "ROLLBACKABLE";
    /**
     * YES and NO here are distinct from YES1, NO1 and NO2 below; the digit is part of each
     * literal, so the plain and numbered forms resolve to separate entries.
     */
    public static final String YES = "YES";
    public static final String NO = "NO";
    public static final String PSU = "PSU";
    public static final String ONEOFF = "ONEOFF";
    public static final String PATCH = "PATCH";
    public static final String ONEOFF_HDR = "ONEOFF_HDR";
    public static final String NO_ONEOFFS_FOUND = "NO_ONEOFFS_FOUND";
    public static final String PATCHSETS_HELP = "PATCHSETS_HELP";
    /**
     * MISSING_COMPONENT, DISPLAY_COLLECTION_ERROR and DISPLAY_COLLECTION_WARNING are separate
     * keys, so error and warning displays of a collection choose between their own entries.
     */
    public static final String MISSING_COMPONENT = "MISSING_COMPONENT";
    public static final String DISPLAY_COLLECTION_ERROR = "DISPLAY_COLLECTION_ERROR";
    public static final String DISPLAY_COLLECTION_WARNING = "DISPLAY_COLLECTION_WARNING";
    public static final String PRE_COMP_ERRORMSG = "PRE_COMP_ERRORMSG";
    public static final String EXPORT_FAILED_TITLE = "EXPORT_FAILED_TITLE"; 

    /**
     * VIEW, DETAILS and FILE are short generic keys; as full literals they never equal longer keys
     * such as VIEW_PATCHES or FILE_NOT_FOUND under equals.
     */
    public static final String VIEW                   = "VIEW";
    public static final String ENTERPRISE_OPERATING_SYSTEMS      = "ENTERPRISE_OPERATING_SYSTEMS";
    public static final String ENTERPRISE_HARDWARE = "ENTERPRISE_HARDWARE";
    public static final String HOSTCONFIG_NOT_FOUND           = "HOSTCONFIG_NOT_FOUND";
    public static final String RELATED_LINK           = "RELATED_LINK";
    public static final String RELATED_LINKS           = "RELATED_LINKS";
    public static final String DETAILS                    = "DETAILS";
    public static final String FILE          = "FILE";
    /**
     * STALE_SNAPSHOT_COMPONENT1 to 3 split one message into three numbered parts that a caller
     * joins in order; STALE_SNAPSHOT_UNKNOWN_PROBLEM is a separate fallback key.
     */
    public static final String STALE_SNAPSHOT_COMPONENT1          = "STALE_SNAPSHOT_COMPONENT1";
    public static final String STALE_SNAPSHOT_COMPONENT2          = "STALE_SNAPSHOT_COMPONENT2";
    public static final String STALE_SNAPSHOT_COMPONENT3          = "STALE_SNAPSHOT_COMPONENT3";
    public static final String STALE_SNAPSHOT_UNKNOWN_PROBLEM          = "STALE_SNAPSHOT_UNKNOWN_PROBLEM";
    public static final String HW_OS_COMPARE_HDR                  = "HW_OS_COMPARE_HDR";

    /**
     * The OS patch group has name, installed and not-installed labels plus two help keys for hosts
     * with and without a patch; OS_PATCHES_LBL2 is a separate key from OS_PATCHES_LBL, not a
     * second line of it.
     */
    public static final String OS_PATCHES_HELP_LBL         = "OS_PATCHES_HELP_LBL";
    public static final String OS_PATCHNAME_LBL            = "OS_PATCHNAME_LBL";
    public static final String OS_PATCHINST_LBL            = "OS_PATCHINST_LBL";
    public static final String OS_PATCHNOTINST_LBL         = "OS_PATCHNOTINST_LBL";
    public static final String OS_PATCHES_LBL              = "OS_PATCHES_LBL";
    public static final String OS_PATCHES_LBL2              = "OS_PATCHES_LBL2";
    public static final String HOSTS_HAVING_OSPATCH_APPLIED_HELP_LBL = "HOSTS_HAVING_OSPATCH_APPLIED_HELP_LBL";
    public static final String HOSTS_NOTHAVING_OSPATCH_APPLIED_HELP_LBL= "HOSTS_NOTHAVING_OSPATCH_APPLIED_HELP_LBL";

    /**
     * The interim-patch group follows the OS patch pattern; the _GENERIC forms of the installed
     * and not-installed labels are separate keys chosen instead of the plain ones, not added to
     * them.
     */
    public static final String INTERIM_PATCHES_HELP_LBL    = "INTERIM_PATCHES_HELP_LBL";
    public static final String INTERIM_PATCHNAME_LBL       = "INTERIM_PATCHNAME_LBL";
    public static final String INTERIM_PATCHINST_LBL       = "INTERIM_PATCHINST_LBL";
    public static final String INTERIM_PATCHNOTINST_LBL    = "INTERIM_PATCHNOTINST_LBL";
    public static final String INTERIM_PATCHINST_LBL_GENERIC   = "INTERIM_PATCHINST_LBL_GENERIC";
    public static final String INTERIM_PATCHNOTINST_LBL_GENERIC= "INTERIM_PATCHNOTINST_LBL_GENERIC";
    public static final String INTERIM_PATCHES_LBL    = "INTERIM_PATCHES_LBL";
    public static final String INSTALL_TYPES_LBL    = "INSTALL_TYPES_LBL";
    public static final String INTERIM_PATCHES_LBL2    = "INTERIM_PATCHES_LBL2";
    public static final String OHOMES_HAVING_INTERIMPATCH_APPLIED_HELP_LBL= "OHOMES_HAVING_INTERIMPATCH_APPLIED_HELP_LBL";
    public static final String OHOMES_NOTHAVING_INTERIMPATCH_APPLIED_HELP_LBL= "OHOMES_NOTHAVING_INTERIMPATCH_APPLIED_HELP_LBL";
    public static final String INTERIM_PATCHNAME            = "INTERIM_PATCHNAME";

    /**
     * The bug group repeats the same pattern for bug fixes: a help key, name, installed and
     * not-installed labels, and help keys for homes with and without the fix.
     */
    public static final String BUGS_HELP_LBL               = "BUGS_HELP_LBL";
    public static final String BUG_LBL                     = "BUG_LBL";
    public static final String BUG_INST_LBL                = "BUG_INST_LBL";
    public static final String BUG_NOTINST_LBL             = "BUG_NOTINST_LBL";
    public static final String BUGS_LBL                     = "BUGS_LBL";
    public static final String OHOMES_HAVING_BUG_APPLIED_HELP_LBL= "OHOMES_HAVING_BUG_APPLIED_HELP_LBL";
    public static final String OHOMES_NOTHAVING_BUG_APPLIED_HELP_LBL= "OHOMES_NOTHAVING_BUG_APPLIED_HELP_LBL";

    /**
     * YES1, NO1 and NO2 are numbered variants distinct from YES and NO; NO2 has no YES2
     * counterpart, so code pairing them by number finds no match for it.
     */
    public static final String YES1                     = "YES1";
    public static final String NO1                     = "NO1";
public static final String NO2 = "NO2";
    public static final String INTERIMPATCHES_HELP_TXT    = "INTERIMPATCHES_HELP_TXT";
    public static final String INSTALL_TYPES_HELP_TXT    = "INSTALL_TYPES_HELP_TXT";
    /**
     * PATCHSETPATCH_LBL and PATCHSETINSTALLTIME_LBL use joined spellings, unlike PATCHSET_HDR, so
     * any entry keyed by them must repeat the exact joined text.
     */
    public static final String PATCHSETPATCH_LBL    = "PATCHSETPATCH_LBL";
    public static final String PATCHSETINSTALLTIME_LBL   = "PATCHSETINSTALLTIME_LBL";
    public static final String ORACLE_COMPONENT = "ORACLE_COMPONENT";
    public static final String ADDITIONAL_PROPS = "ADDITIONAL_PROPS";
    /**
     * STALE_SNAPSHOT and STALE_FILE_SNAPSHOT are separate stale-data keys, chosen by whether the
     * source is a saved snapshot or a file.
     */
    public static final String STALE_SNAPSHOT = "STALE_SNAPSHOT";
    public static final String STALE_FILE_SNAPSHOT = "STALE_FILE_SNAPSHOT";
    public static final String SAX_EXCEPTION_LINE_NUMBER = "SAX_EXCEPTION_LINE_NUMBER";
    /**
     * The five _IMAGE_TOOL_TIP keys give tooltip text for result icons: exists, different, same,
     * left side only and right side only, with one key per icon state.
     */
    public static final String EXISTS_IMAGE_TOOL_TIP = "EXISTS_IMAGE_TOOL_TIP";
    public static final String DIFFERENT_IMAGE_TOOL_TIP = "DIFFERENT_IMAGE_TOOL_TIP";
    public static final String SAME_IMAGE_TOOL_TIP = "SAME_IMAGE_TOOL_TIP";
    public static final String LHS_ONLY_IMAGE_TOOL_TIP = "LHS_ONLY_IMAGE_TOOL_TIP";
    public static final String RHS_ONLY_IMAGE_TOOL_TIP = "RHS_ONLY_IMAGE_TOOL_TIP";
    public static final String ORACLE_INSTALLED_SOFTWARE = "ORACLE_INSTALLED_SOFTWARE";
    /**
     * TARGETS_NOT_INCL and HOSTS_NOT_INCL are separate keys; COLLECTION_ERRORS and
     * COLLECTION_PROBLEMS likewise differ, so a summary naming both kinds of problem uses two
     * entries.
     */
    public static final String TARGETS_NOT_INCL = "TARGETS_NOT_INCL";
    public static final String HOSTS_NOT_INCL = "HOSTS_NOT_INCL";
    public static final String COLLECTION_ERRORS = "COLLECTION_ERRORS";
    public static final String COLLECTION_PROBLEMS = "COLLECTION_PROBLEMS";
    public static final String OF_LBL = "OF_LBL";
    /**
     * NA and HOSTN are short keys whose values are the same short text, so equals matches only
     * those exact strings.
     */
    public static final String NA= "NA";
    public static final String HOSTN = "HOSTN";

    // Error messages
    public static final String REP_CONN_MISSING      = "REP_CONN_MISSING";
    public static final String INVALID_TIMESTAMP     = "INVALID_TIMESTAMP";
    public static final String CANNOT_GET_CONTAINERS = "CANNOT_GET_CONTAINERS";
    public static final String CORRUPT_ORACLE_SW     = "CORRUPT_ORACLE_SW";
    public static final String UNKNOWN_ENTRY_TYPE    = "UNKNOWN_ENTRY_TYPE";
    public static final String CANNOT_GET_INV_ENTRIES = "CANNOT_GET_INV_ENTRIES";
    /**
     * GETCONNECTION_FAILED, NO_REPOS_CONN and REP_CONN_MISSING are three separate keys for
     * connection problems; a caller reporting one must name the field for its own case.
     */
    public static final String GETCONNECTION_FAILED  = "GETCONNECTION_FAILED";
    public static final String UNKNOWN_RELATIONSHIP_TYPE = "UNKNOWN_RELATIONSHIP_TYPE";
    public static final String CANNOT_GET_INV_RELATIONSHIPS   = "CANNOT_GET_INV_RELATIONSHIPS";
    public static final String CANNOT_DELETE_SNAPS   = "CANNOT_DELETE_SNAPS";
    public static final String NO_REPOS_CONN         = "NO_REPOS_CONN";
    /**
     * NO_SNAP_TS and INVALID_SNAP_TS separate a missing timestamp from a malformed one;
     * INVALID_TIMESTAMP above is a third, unrelated key.
     */
    public static final String NO_SNAP_TS            = "NO_SNAP_TS";
    public static final String INVALID_SNAP_TS       = "INVALID_SNAP_TS";
    public static final String CANNOT_CAPTURE_SNAP   = "CANNOT_CAPTURE_SNAP";
    public static final String CANNOT_WRITE_SNAP_INFO= "CANNOT_WRITE_SNAP_INFO";
    public static final String COMP_INSERTION_FAILED = "COMP_INSERTION_FAILED";
    public static final String COMP_ROLLBACK_FAILED  = "COMP_ROLLBACK_FAILED";
    public static final String CANNOT_GET_TARGET_INFO= "CANNOT_GET_TARGET_INFO";
    public static final String NO_TARGET_INFO_IN_REPOS= "NO_TARGET_INFO_IN_REPOS";
    public static final String TARGET_EMDURL_IS_NULL      = "TARGET_EMDURL_IS_NULL";
    public static final String INSUFFICIENT_SNAP_INFO= "INSUFFICIENT_SNAP_INFO";
    public static final String CANNOT_RETRIEVE_CONFIG_INFO = "CANNOT_RETRIEVE_CONFIG_INFO";
    public static final String UNEXPECTED_COMP_ERROR = "UNEXPECTED_COMP_ERROR";
    public static final String CANNOT_DELETE_FILESNAPS = "CANNOT_DELETE_FILESNAPS";
    public static final String STALE_CHECK_FAILED    = "STALE_CHECK_FAILED";
    public static final String HEX_TO_RAW_FAILED     = "HEX_TO_RAW_FAILED";
    public static final String CANNOT_GENERATE_SESSID= "CANNOT_GENERATE_SESSID";
    public static final String NO_NEW_IDS_AVAIL      = "NO_NEW_IDS_AVAIL";
    public static final String CANNOT_GET_REQUESTEDINFO = "CANNOT_GET_REQUESTEDINFO";
    public static final String UNKNOWN_TARGET_TYPE   = "UNKNOWN_TARGET_TYPE";
    public static final String UNKNOWN_TARGET_NAME   = "UNKNOWN_TARGET_NAME";
    public static final String UNKNOWN_SNAP_TYPE     = "UNKNOWN_SNAP_TYPE";
    /**
     * HOME_OUT_OF_RANGE, HOME_WITH_SAME_INDEX, CANNOT_FIND_HOMEIDX and CANNOT_CONVERT_HOMEIDX each
     * name a different home-index failure, and each resolves to its own entry.
     */
    public static final String HOME_OUT_OF_RANGE     = "HOME_OUT_OF_RANGE";
    public static final String HOME_WITH_SAME_INDEX  = "HOME_WITH_SAME_INDEX";
    public static final String CANNOT_FIND_PATCHSET  = "CANNOT_FIND_PATCHSET";
    public static final String CANNOT_FIND_HOMEIDX   = "CANNOT_FIND_HOMEIDX";
    public static final String CANNOT_CONVERT_HOMEIDX = "CANNOT_CONVERT_HOMEIDX";
    public static final String UNSUPPORTED_VERS_SW    = "UNSUPPORTED_VERS_SW";
    // Warning Messages
    public static final String SNAP_TYPE_NOT_FOUND        = "SNAP_TYPE_NOT_FOUND";
    public static final String NO_REG_SNAPSHOT_COMPONENT_TYPES = "NO_REG_SNAPSHOT_COMPONENT_TYPES";
    public static final String INVALID_SNAPSHOT_COMPONENT = "INVALID_SNAPSHOT_COMPONENT";
    public static final String UNRECOGNIZED_SNAPSHOT_COMPONENT_STATUS = "UNRECOGNIZED_SNAPSHOT_COMPONENT_STATUS";

    // Resource File messages
    public static final String CANNOT_FIND_XMLPARSER  = "CANNOT_FIND_XMLPARSER";
    public static final String INCONSISTENT_HOME_INFO = "INCONSISTENT_HOME_INFO";
    public static final String CANNOT_FIND_HOME       = "CANNOT_FIND_HOME";
    public static final String CANNOT_LOAD_CONFIG_FILE= "CANNOT_LOAD_CONFIG_FILE";
    public static final String SNAPSHOT_PARSE_ERROR   = "SNAPSHOT_PARSE_ERROR";


// Messages for capture wizard

    public static final String NO_SUCH_TARGET         = "NO_SUCH_TARGET";
    public static final String NO_SUCH_METRIC         = "NO_SUCH_METRIC";
    public static final String COMMUNICATION_PROBLEM  = "COMMUNICATION_PROBLEM";
    public static final String REMOTE_COLLECTION_PROBLEM = "REMOTE_COLLECTION_PROBLEM";
    public static final String FILE_NOT_FOUND         = "FILE_NOT_FOUND";

	//comparison wizard
	public static final String PAGE_HDR_COMPAREWIZARD = "PAGE_HDR_COMPAREWIZARD";

	/**
	 * The STEP_PAGE_ keys label host, comparison-hosts, schedule and review steps; their order as
	 * steps is kept by the wizard, since nothing here orders them.
	 */
	public static final String STEP_PAGE_HOST = "STEP_PAGE_HOST";
	public static final String STEP_PAGE_COMPARISONHOSTS = "STEP_PAGE_COMPARISONHOSTS";
	public static final String STEP_PAGE_SCHEDULE = "STEP_PAGE_SCHEDULE";
	public static final String STEP_PAGE_REVIEW = "STEP_PAGE_REVIEW";

	/**
	 * BTN_DELETE and BTN_ADDHOSTS use no underscore between ADD and HOSTS, unlike BTN_ADD_HOSTS in
	 * the capture wizard, so the two add-hosts buttons name separate entries.
	 */
	public static final String BTN_DELETE = "BTN_DELETE"; 
	public static final String BTN_ADDHOSTS = "BTN_ADDHOSTS"; 

	//Reuseable Host Search Page
	public static final String BTN_OK = "BTN_OK";
	/**
	 * HDR_SEARCH and HDR_RESULTS head the two halves of the host search page; TIP_ROWSELECT and
	 * BTN_ADDMULTHOST label row choice and the add action on its results.
	 */
	public static final String HDR_SEARCH = "HDR_SEARCH";
	public static final String HDR_RESULTS = "HDR_RESULTS";
	public static final String LBL_COMPARISONHOST = "LBL_COMPARISONHOST";
	public static final String BTN_ADDMULTHOST = "BTN_ADDMULTHOST";
	public static final String TIP_ROWSELECT = "TIP_ROWSELECT";

	//Review multi hosts page
	public static final String SUBMITCOMPAREJOB_REVIEW = "SUBMITCOMPAREJOB_REVIEW";

	// Schedule Page

	public static final String COMPARE_JOBDESC = "COMPARE_JOBDESC";
	/**
	 * COMPARE_JOBDESC and COMPARE_JOBNAME are separate from the LBL_ keys below; the COMPARE_ pair
	 * and the LBL_ labels may sit on the same page, each with its own key.
	 */
	public static final String COMPARE_JOBNAME = "COMPARE_JOBNAME";
	public static final String LBL_JOBNAME = "LBL_JOBNAME";
	public static final String LBL_DESC = "LBL_DESC";
	public static final String LBL_SCHED = "LBL_SCHED";

	//Submitted Job
	public static final String HDR_SUMMARY = "HDR_SUMMARY";
	/**
	 * HDR_SUMMARY and HDR_JOB are two headers for the submitted-job view, fetched separately.
	 */
	public static final String HDR_JOB = "HDR_JOB";

	// Common
	public static final String MSGHDR_NOSELECT = "MSGHDR_NOSELECT";
	/**
	 * MSGHDR_NOSELECT and MSG_NOSELECT split a no-selection notice into a header key and a body
	 * key; NO_SELECTION above is a third, separate key.
	 */
	public static final String MSG_NOSELECT = "MSG_NOSELECT";
	public static final String MULTISEL_LBL = "MULTISEL_LBL";
	/**
	 * The SUMMARY_ and DESC_ keys come in pairs for each selection state, such as
	 * SUMMARY_SELECTHOSTITEM with DESC_SELECTHOSTITEM; DESC_SELECTPATCHMULT has no SUMMARY_
	 * partner.
	 */
	public static final String SUMMARYCOUNTHOSTS = "SUMMARYCOUNTHOSTS";
	public static final String SUMMARYDISPLAYHOSTS = "SUMMARYDISPLAYHOSTS";
	public static final String SUMMARY_SELECTHOSTITEM = "SUMMARY_SELECTHOSTITEM";
	public static final String SUMMARY_DIFFERENCESFOUND = "SUMMARY_DIFFERENCESFOUND";
	public static final String DESC_SELECTHOSTITEM = "DESC_SELECTHOSTITEM";
	public static final String SUMMARY_SELECTEDHOSTITEMS = "SUMMARY_SELECTEDHOSTITEMS";
	public static final String DESC_SELECTEDHOSTITEMS = "DESC_SELECTEDHOSTITEMS";
	public static final String SUMMARY_SELECTHOSTMULT = "SUMMARY_SELECTHOSTMULT";
	public static final String DESC_SELECTPATCHMULT = "DESC_SELECTPATCHMULT";
	public static final String DESC_SELECTHOSTMULT = "DESC_SELECTHOSTMULT";

	/**
	 * The exception-message keys pair with ERROR_MSG_FORMAT and ERROR_MSG_FORMAT1, which are two
	 * distinct format keys; a caller building an error line picks one by field.
	 */
	public static final String COMMEXCEPTION_MSG = "COMMEXCEPTION_MSG"; 
	public static final String COMM_ERROR = "COMM_ERROR"; 
	public static final String METRICGETEXCEPTION_MSG = "METRICGETEXCEPTION_MSG"; 
	public static final String NOSUCHMETRICEXCEPTION_MSG = "NOSUCHMETRICEXCEPTION_MSG"; 
	public static final String NOSUCHTARGETEXCEPTION_MSG = "NOSUCHTARGETEXCEPTION_MSG"; 
	public static final String ERROR_MSG_FORMAT = "ERROR_MSG_FORMAT";
	public static final String ERROR_MSG_FORMAT1 = "ERROR_MSG_FORMAT1";
	public static final String MULTI_HOSTS_COMPARISON_RESULTS_SUMMARY_PAGE_HEADER = "MULTI_HOSTS_COMPARISON_RESULTS_SUMMARY_PAGE_HEADER";
	public static final String COMPARED_HOST_LABEL = "COMPARED_HOST_LABEL";
	/**
	 * DIFFERENT_INSTALLED_VERSIONS_RESULT, SAME_INSTALLED_VERSIONS_RESULT, JOB_NOT_YET_SCHEDULED
	 * and BEING_COMPUTED_RESULT are four result states; a caller mapping a state to text needs a
	 * case for each.
	 */
	public static final String DIFFERENT_INSTALLED_VERSIONS_RESULT = "DIFFERENT_INSTALLED_VERSIONS_RESULT";
	public static final String SAME_INSTALLED_VERSIONS_RESULT = "SAME_INSTALLED_VERSIONS_RESULT";
	public static final String JOB_NOT_YET_SCHEDULED = "JOB_NOT_YET_SCHEDULED";
	public static final String BEING_COMPUTED_RESULT = "BEING_COMPUTED_RESULT";
	/**
	 * The _COMPARISON_ERROR keys give one error per comparison section, matching the hardware, OS,
	 * in-house and registered-software headers, plus the generic ERROR_IN_COMPARISON and
	 * ERROR_IN_COMP_GUID.
	 */
	public static final String OS_COMPARISON_ERROR = "OS_COMPARISON_ERROR";
	public static final String HW_COMPARISON_ERROR = "HW_COMPARISON_ERROR";
	public static final String ORACLE_COMPARISON_ERROR = "ORACLE_COMPARISON_ERROR";
	public static final String OS_REGISTERED_SW_COMPARISON_ERROR = "OS_REGISTERED_SW_COMPARISON_ERROR";
	public static final String ERROR_IN_COMPARISON = "ERROR_IN_COMPARISON";
	public static final String ERROR_IN_COMP_GUID = "ERROR_IN_COMP_GUID";
	public static final String INVALID_PAGE_ERROR = "INVALID_PAGE_ERROR";

	/**
	 * The advisory and patch column keys, from ADVISORY_NAME through PLATFORM, label one table row
	 * each; the table keeps its own column order.
	 */
	public static final String ADVISORY_NAME   = "ADVISORY_NAME";
	public static final String ADVISORY_IMPACT   = "ADVISORY_IMPACT";
	public static final String ADVISORY_ABSTRACT   = "ADVISORY_ABSTRACT";
	public static final String PATCH_NUMBER   = "PATCH_NUMBER";
	public static final String HOMES_IMPACTED   = "HOMES_IMPACTED";
	public static final String PRODUCT_NAME   = "PRODUCT_NAME";
	public static final String RELEASE   = "RELEASE";
	public static final String PLATFORM  = "PLATFORM";
	
	/**
	 * CRITICAL_PATCHES_HDR, CRITICAL_ADV_HDR and CRITICAL_PATCHESTOAPPLY_HDR are separate headers,
	 * with CRITICAL_INTRO_TXT as the body text shown beneath them.
	 */
	public static final String CRITICAL_PATCHES_HDR = "CRITICAL_PATCHES_HDR";
	public static final String CRITICAL_ADV_HDR = "CRITICAL_ADV_HDR";
	public static final String CRITICAL_PATCHESTOAPPLY_HDR = "CRITICAL_PATCHESTOAPPLY_HDR";
	public static final String CRITICAL_INTRO_TXT = "CRITICAL_INTRO_TXT";
	
	/**
	 * BY_ADVISORY and BY_ORACLE_HOME label two ways of grouping the same patch list; ADVISORIES
	 * and ADVISORIES_ALL are separate keys for a filtered and an unfiltered list.
	 */
	public static final String VIEW_PATCHES = "VIEW_PATCHES";
	public static final String BY_ADVISORY = "BY_ADVISORY";
	public static final String BY_ORACLE_HOME = "BY_ORACLE_HOME";
	public static final String ADVISORIES = "ADVISORIES";
	public static final String ADVISORIES_ALL = "ADVISORIES_ALL";
	
	public static final String CRITICAL_PATCH   = "CRITICAL_PATCH";
	public static final String SUMMARY_HOMESAFFECTED   = "SUMMARY_HOMESAFFECTED";
	public static final String LAST_EVALUATION   = "LAST_EVALUATION";
	public static final String INSTR_SELECTAFFECTEDHOMES   = "INSTR_SELECTAFFECTEDHOMES";
	public static final String PROCESSING_TXT  = "PROCESSING_TXT";
	
	public static final String TIP_TXT  = "TIP_TXT";
	public static final String TIP_WIP_TXT = "TIP_WIP_TXT";                    ;
	public static final String REFRESH_BOLD_WIP_TXT = "REFRESH_BOLD_WIP_TXT";              ;
	public static final String REFRESH_NONBOLD_WIP_TXT = "REFRESH_NONBOLD_WIP_TXT";              ;
	/**
	 * The work-in-progress keys come in title, bold, non-bold and image parts for refresh and
	 * loading; each part is its own key, so a notice is built from up to four entries.
	 */
	public static final String REFRESH_IMAGE_WIP_TXT  = "REFRESH_IMAGE_WIP_TXT";
	
	public static final String LOADING_TITLE_WIP_TXT  = "LOADING_TITLE_WIP_TXT";
	public static final String LOADING_BOLD_WIP_TXT = "LOADING_BOLD_WIP_TXT";              ;
	public static final String LOADING_NONBOLD_WIP_TXT = "LOADING_NONBOLD_WIP_TXT";              ;
	public static final String LOADING_IMAGE_WIP_TXT  = "LOADING_IMAGE_WIP_TXT";
		
	/**
	 * REMOVE holds the mixed-case text Remove rather than its upper-case field name, so a
	 * case-sensitive equals test against "REMOVE" is false.
	 */
	public static final String REMOVE = "Remove";
    /**
     * RETRY_REFRESH, PREREQS and LASTEVAL are plain keys; LASTEVAL is distinct from
     * LAST_EVALUATION above, and the two strings never compare equal.
     */
    public static final String RETRY_REFRESH = "RETRY_REFRESH";
    public static final String PREREQS = "PREREQS";
    public static final String LASTEVAL = "LASTEVAL";
	/**
	 * SUMMARYCOUNTFILETOHOSTS and SUMMARYDISPLAYFILETOHOSTS are the file-to-hosts forms of
	 * SUMMARYCOUNTHOSTS and SUMMARYDISPLAYHOSTS, chosen when one side of the comparison is a file.
	 */
	public static final String SUMMARYCOUNTFILETOHOSTS = "SUMMARYCOUNTFILETOHOSTS";
	public static final String SUMMARYDISPLAYFILETOHOSTS = "SUMMARYDISPLAYFILETOHOSTS";
	public static final String PAGEHDR_WIZCOMPAREFILE = "PAGEHDR_WIZCOMPAREFILE";
	public static final String COMPARE_FILEINVENTORIES = "COMPARE_FILEINVENTORIES";
	public static final String COMPARE_DATABASE_CONFIGURATION = "COMPARE_DATABASE_CONFIGURATION";
	/**
	 * SAVED_CONFIGURATION and SAVED_CONFIGURATION_LINK split the saved-configuration label from
	 * its link text; COLLECTED_FROM_TARGET and SAVED_TO_REPOSITORY label where a configuration
	 * came from.
	 */
	public static final String SAVED_CONFIGURATION = "SAVED_CONFIGURATION";
	public static final String SAVED_CONFIGURATION_LINK = "SAVED_CONFIGURATION_LINK";
	public static final String COLLECTED_FROM_TARGET = "COLLECTED_FROM_TARGET";
	public static final String SAVED_TO_REPOSITORY = "SAVED_TO_REPOSITORY";
	public static final String CREATOR = "CREATOR";
	public static final String REFRESH_HOST_CONFIG_TITLE = "REFRESH_HOST_CONFIG_TITLE";
	
	/**
	 * INSTALL_TYPE_NAME_ID and INSTALL_TYPE_DESC_ID end in _ID while INSTALL_TYPE_NAME does not;
	 * all three are separate values, so the _ID forms are not built from the plain name.
	 */
	public static final String INSTALL_TYPE_NAME_ID = "INSTALL_TYPE_NAME_ID";
	public static final String INSTALL_TYPE_NAME  = "INSTALL_TYPE_NAME";
	public static final String INSTALL_TYPE_DESC_ID  = "INSTALL_TYPE_DESC_ID";
	
	/**
	 * UW_FILTER_TARGET_NAME and SD_UW_FILTER_TARGET_NAME differ only by the SD_ prefix; each
	 * resolves separately, so code that filters by target name picks one of them by field.
	 */
	public static final String UW_FILTER_TARGET_NAME = "UW_FILTER_TARGET_NAME";
	public static final String UW_HOST_TARGET = "UW_HOST_TARGET";
	public static final String SD_UW_FILTER_TARGET_NAME = "SD_UW_FILTER_TARGET_NAME";
}
