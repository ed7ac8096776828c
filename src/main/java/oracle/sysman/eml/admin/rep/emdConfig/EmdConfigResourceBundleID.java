/*
 * Defines the lookup keys for EmdConfigResourceBundle, one String constant per message. Each
 * constant's value is the same text as its name, so HOST_NAME_ERR_MSG is the key
 * "HOST_NAME_ERR_MSG". The bundle table refers to these constants rather than to literal strings,
 * so a misspelled key fails at compile time instead of at lookup. Changing a constant's value
 * alters the key under which the bundle stores its text, and any code that looks that text up with
 * a literal string would stop finding it.
 */
package oracle.sysman.eml.admin.rep.emdConfig;

/**
 * Declared final with only a private constructor, so it serves purely as a holder for constants
 * and can be neither subclassed nor instantiated.
 */
public final class EmdConfigResourceBundleID
{
    public static final String ADD_DB_USER_TIP_TEXT = "ADD_DB_USER_TIP_TEXT";
    public static final String CANCEL_BUTTON = "CANCEL_BUTTON";
    public static final String CONTINUE_BUTTON = "CONTINUE_BUTTON";
    public static final String BACK_BUTTON = "BACK_BUTTON";
    public static final String REMOVE_BUTTON = "REMOVE_BUTTON";
    public static final String INSTALL_AGENT_LABEL = "INSTALL_AGENT_LABEL";
    public static final String INSTALL_AGENT_TITLE = "INSTALL_AGENT_TITLE";
    public static final String INSTALL_AGENT_HEADER = "INSTALL_AGENT_HEADER";
    public static final String INSTALL_AGENT_DESC = "INSTALL_AGENT_DESC";
    public static final String DOWNLOAD_AGENT_LABEL = "DOWNLOAD_AGENT_LABEL";
    public static final String DOWNLOAD_AGENT_TITLE = "DOWNLOAD_AGENT_TITLE";
    public static final String DOWNLOAD_AGENT_HEADER = "DOWNLOAD_AGENT_HEADER";
    public static final String DOWNLOAD_AGENT_DESC = "DOWNLOAD_AGENT_DESC";
    public static final String MACHINE_NAME = "MACHINE_NAME";
    public static final String HOST_NAME = "HOST_NAME";
    public static final String HOST_NAME_ERR_MSG = "HOST_NAME_ERR_MSG";
    public static final String HOST_NAME_ERR_ACTION = "HOST_NAME_ERR_ACTION";
    public static final String OPERATING_SYSTEM = "OPERATING_SYSTEM";
    public static final String OPERATING_SYSTEM_ERR_MSG = "OPERATING_SYSTEM_ERR_MSG";
    /**
     * Declarations wrapped onto a second line, like this one, keep the same rule: the value
     * matches the constant's name.
     */
    public static final String OPERATING_SYSTEM_ERR_ACTION =
        "OPERATING_SYSTEM_ERR_ACTION";
    public static final String ORACLE_HOME = "ORACLE_HOME";
    public static final String SELECT_OS_DESC_BAK = "SELECT_OS_DESC_BAK";
    public static final String SELECT_OS_DESC = "SELECT_OS_DESC";
    public static final String SELECT_OS_INST = "SELECT_OS_INST";
    public static final String PAGE_ACCESS_ERR_MSG = "PAGE_ACCESS_ERR_MSG";
    public static final String INSTALL_AGENT_PRIV_ERR_MSG =
        "INSTALL_AGENT_PRIV_ERR_MSG";
    public static final String RETURN_TO_AGENTS_PAGE_MSG =
        "RETURN_TO_AGENTS_PAGE_MSG";
    public static final String DOWNLOAD_AGENT_INSTR_TEXT =
        "DOWNLOAD_AGENT_INSTR_TEXT";
    public static final String DOWNLOAD_AGENT_ERR_MSG = "DOWNLOAD_AGENT_ERR_MSG";
    public static final String INSUFFICIENT_DATA_MSG = "INSUFFICIENT_DATA_MSG";
    public static final String ERR_MISSING_PROP = "ERR_MISSING_PROP";
    /**
     * ERROR is just the key "ERROR" for a resource string and has nothing to do with exception
     * types.
     */
    public static final String ERROR = "ERROR";
    public static final String FILE_DOWNLOAD_ERR_MSG =
        "FILE_DOWNLOAD_ERR_MSG";
    public static final String FILE_NOT_FOUND_ERR_MSG =
        "FILE_NOT_FOUND_ERR_MSG";
    public static final String CORRECT_THE_ERROR_MSG = "CORRECT_THE_ERROR_MSG";
    public static final String INSTALL_AGENT_MSG = "INSTALL_AGENT_MSG";
    public static final String DOWNLOAD_INSTR_MSG_1_P1 =
        "DOWNLOAD_INSTR_MSG_1_P1";
    public static final String DOWNLOAD_INSTR_MSG_1_P2 =
        "DOWNLOAD_INSTR_MSG_1_P2";
    public static final String DOWNLOAD_INSTR_MSG_2 = "DOWNLOAD_INSTR_MSG_2";
    public static final String DOWNLOAD_INSTR_MSG_3 = "DOWNLOAD_INSTR_MSG_3";
    public static final String DOWNLOAD_INSTR_MSG_4_P1 =
        "DOWNLOAD_INSTR_MSG_4_P1";
    public static final String DOWNLOAD_INSTR_MSG_4_P2 =
        "DOWNLOAD_INSTR_MSG_4_P2";
    public static final String DOWNLOAD_INSTR_MSG_4_P3 =
        "DOWNLOAD_INSTR_MSG_4_P3";
    public static final String AGENT_TO_OMS_TIME = "AGENT_TO_OMS_TIME";
    public static final String AGENT_STATE_DIR = "AGENT_STATE_DIR";
    /**
     * AGENT_HEARTH_BEAT is used as spelled. The key string matches the constant and the bundle row
     * uses the same constant, so the spelling only has to agree between those two places.
     */
    public static final String AGENT_HEARTH_BEAT = "AGENT_HEARTH_BEAT";
    public static final String CLOCK_SKEWED_DURATION =
        "CLOCK_SKEWED_DURATION";
    public static final String AGENT_UNDER_UPGRADE = "AGENT_UNDER_UPGRADE";

    /**
     * Empty private constructor; no instance is ever needed because every member is static.
     */
    private EmdConfigResourceBundleID()
    {
    }
}
