/*
 * Supplies the default English text for the agent install, download and configuration pages as a
 * Java resource bundle. The table pairs each key constant from EmdConfigResourceBundleID with its
 * display string, and the ResourceBundle machinery obtains that table through getContents. Callers
 * fetch text with getString(key). A key absent from this table, and from any parent bundle, makes
 * that lookup throw MissingResourceException, so every constant added to the ID class needs a
 * matching row here. Some messages are split into parts around a link: DOWNLOAD_INSTR_MSG_1_P1
 * ends in a space, so appending P1 and P2 reads "Download by clicking here".
 */
package oracle.sysman.eml.admin.rep.emdConfig;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle means only getContents has to be written; handleGetObject and
 * getKeys are inherited and work from the pairs it returns.
 */
public class EmdConfigResourceBundle extends ListResourceBundle
{
    /**
     * Returns the static table itself. Each row is a two-element array with the key first and the
     * text second.
     */
    public Object[][] getContents() 
    {
        return contents;
    }

    /**
     * Rows can appear in any order, since lookup goes by key and not by position. Text such as
     * FILE_NOT_FOUND_ERR_MSG ends in ": " so a file name can be appended straight after it. The
     * comma after the last row is legal Java array-initializer syntax.
     */
    static final Object[][] contents = 
    {
        { EmdConfigResourceBundleID.ADD_DB_USER_TIP_TEXT,
          "Fill out the fields to login to the database you wish to add. You must login as a user with sysdba system privilege then click the Submit & Run Script button to create a monitoring user" },
        { EmdConfigResourceBundleID.CANCEL_BUTTON,
          "Cancel" },
        { EmdConfigResourceBundleID.CONTINUE_BUTTON,
          "Continue" },
        { EmdConfigResourceBundleID.BACK_BUTTON,
          "Back" },
        { EmdConfigResourceBundleID.REMOVE_BUTTON,
          "Remove" },
        { EmdConfigResourceBundleID.INSTALL_AGENT_LABEL,
          "Install Agent" },
        { EmdConfigResourceBundleID.INSTALL_AGENT_TITLE,
          "Oracle Enterprise Manager - Install Agent" },
        { EmdConfigResourceBundleID.INSTALL_AGENT_HEADER,
          "Install Agent" },
        { EmdConfigResourceBundleID.INSTALL_AGENT_DESC,
          "The information below is needed for the download, install and configuration of the agent." },
        { EmdConfigResourceBundleID.DOWNLOAD_AGENT_LABEL,
          "Download Agent" },
        { EmdConfigResourceBundleID.DOWNLOAD_AGENT_TITLE,
          "Oracle Enterprise Manager - Download Agent Files" },
        { EmdConfigResourceBundleID.DOWNLOAD_AGENT_HEADER,
          "Download" },
        { EmdConfigResourceBundleID.DOWNLOAD_AGENT_DESC,
          "Follow the instructions in the order as outlined below to download, install and configure the agent." },
        { EmdConfigResourceBundleID.MACHINE_NAME,
          "Machine Name" },
        { EmdConfigResourceBundleID.HOST_NAME,
          "Host Name" },
        { EmdConfigResourceBundleID.HOST_NAME_ERR_MSG,
          "Host name is empty" },
        { EmdConfigResourceBundleID.HOST_NAME_ERR_ACTION,
          "Specify a host name ..." },
        { EmdConfigResourceBundleID.OPERATING_SYSTEM,
          "Operating System" },
        { EmdConfigResourceBundleID.OPERATING_SYSTEM_ERR_MSG,
          "No operating system selected" },
        { EmdConfigResourceBundleID.OPERATING_SYSTEM_ERR_ACTION,
          "Select a valid operating system ..." },
        { EmdConfigResourceBundleID.ORACLE_HOME,
          "Oracle Home" },
        { EmdConfigResourceBundleID.SELECT_OS_DESC_BAK,
          "Select the operating system of the machine where the EMD will be installed." },
        { EmdConfigResourceBundleID.SELECT_OS_DESC,
          "To download a platform specific agent, select the operating system of the machine where the agent will be installed and hit the Continue button below." },
        { EmdConfigResourceBundleID.SELECT_OS_INST,
          "<Select Operating System>" },
        { EmdConfigResourceBundleID.PAGE_ACCESS_ERR_MSG,
          "Page access error!" },
        { EmdConfigResourceBundleID.INSTALL_AGENT_PRIV_ERR_MSG,
          "You do not have privileges(create target privilege) to access this page. Login as a user with the proper privileges to be able to access this page." },
        { EmdConfigResourceBundleID.RETURN_TO_AGENTS_PAGE_MSG,
          "Return to Agents page" },
        { EmdConfigResourceBundleID.DOWNLOAD_AGENT_INSTR_TEXT,
          "Download and installation instructions:" },
        { EmdConfigResourceBundleID.DOWNLOAD_AGENT_ERR_MSG,
          "Click on the Back button and try again." },
        { EmdConfigResourceBundleID.INSUFFICIENT_DATA_MSG,
          "Insufficient data" },
        { EmdConfigResourceBundleID.ERR_MISSING_PROP,
          "Missing properties." },
        { EmdConfigResourceBundleID.ERROR,
          "Error" },
        { EmdConfigResourceBundleID.FILE_DOWNLOAD_ERR_MSG,
          "File download error!" },
        { EmdConfigResourceBundleID.FILE_NOT_FOUND_ERR_MSG,
          "File not found: " },
        { EmdConfigResourceBundleID.CORRECT_THE_ERROR_MSG,
          "Correct the following errors" },
        { EmdConfigResourceBundleID.INSTALL_AGENT_MSG,
          "Where do you want to install the agent?" },
        { EmdConfigResourceBundleID.DOWNLOAD_INSTR_MSG_1_P1,
          "Download by clicking " },
        { EmdConfigResourceBundleID.DOWNLOAD_INSTR_MSG_1_P2,
          "here" },
        { EmdConfigResourceBundleID.DOWNLOAD_INSTR_MSG_2,
          "Expand the downloaded file" },
        { EmdConfigResourceBundleID.DOWNLOAD_INSTR_MSG_3,
          "Run setup" },
        { EmdConfigResourceBundleID.DOWNLOAD_INSTR_MSG_4_P1,
          "Click " },
        { EmdConfigResourceBundleID.DOWNLOAD_INSTR_MSG_4_P2,
          "here" },
        { EmdConfigResourceBundleID.DOWNLOAD_INSTR_MSG_4_P3,
          "for concluding the installation" },
        { EmdConfigResourceBundleID.AGENT_TO_OMS_TIME,
          "Agent to Management Service Response Time (ms)" },
        { EmdConfigResourceBundleID.AGENT_STATE_DIR,
          "Agent State Directory" },
        { EmdConfigResourceBundleID.AGENT_HEARTH_BEAT,
          "Agent Heartbeat Interval (seconds)" },
        { EmdConfigResourceBundleID.CLOCK_SKEWED_DURATION,
          "Agent Clock Skewed Duration (seconds)" },
        { EmdConfigResourceBundleID.AGENT_UNDER_UPGRADE,
          "(Agent Under Upgrade)" },
	};
}
