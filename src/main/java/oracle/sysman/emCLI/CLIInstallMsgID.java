/*
 * Keys under which the installer bundles store their messages. CLIInstallMsg and each localized
 * bundle define entries for the nine keys from USAGE to PRODUCT_BANNER. Each of those nine values
 * equals its constant name, so literal keys such as "COMMAND_SYNTAX_ERROR" in CLIInstallLaunch
 * match them.
 */
package oracle.sysman.emCLI;

/**
 * The resource bundles IDs for EM CLI Installer.
 */
public interface CLIInstallMsgID {
    public static final String USAGE = "USAGE";
    public static final String COMMAND_SYNTAX_ERROR = "COMMAND_SYNTAX_ERROR";
    public static final String BAD_DIRECTORY_ERROR = "BAD_DIRECTORY_ERROR";
    public static final String INSTALL_FAILED_ERROR = "INSTALL_FAILED_ERROR";
    public static final String FILE_CREATION_ERROR = "FILE_CREATION_ERROR";
    public static final String FILE_DELETION_ERROR = "FILE_DELETION_ERROR";
    public static final String CS_INSTALL_SUCCESS = "CS_INSTALL_SUCCESS";
    public static final String CS_INSTALL_SUCCESS_ADVANCED = "CS_INSTALL_SUCCESS_ADVANCED";
    public static final String PRODUCT_BANNER = "PRODUCT_BANNER";
    /**
     * The constants from here down all share one value, so any of them looks up the same key.
     */
    public static final String UPDATING_WEBAPP = "xxx";
    public static final String UPDATING_INTEGRATION = "xxx";
    public static final String CHECKING_OMS_STATUS = "xxx";
    public static final String RESTARTING_OMS = "xxx";
    public static final String PARTIAL_UP = "xxx";
    public static final String PARTIAL_UP_TIMEOUT = "xxx";
    public static final String OMS_DOWN = "xxx";
    public static final String OS_INSTALL_SUCCESS = "xxx";
}
