/*
 * Gives the English texts of the emctl OMS configuration and export commands by message key, as a
 * ListResourceBundle; texts holding {0} carry a placeholder for one value.
 */
package oracle.sysman.emctl.oms;

import java.util.ListResourceBundle;

/**
 * Messages of the OMS configuration commands of emctl, by the keys of HAConfigMsgID.
 */
public class HAConfigMsg extends ListResourceBundle
{
  /**
   * Each row is a key and its text; only the first key comes from HAConfigMsgID, the rest are
   * literal strings. ListResourceBundle matches keys exactly, case included, and getString throws
   * MissingResourceException for a key not listed here.
   */
  private static final Object[][] contents = {
    { HAConfigMsgID.INVALID_INPUT, "Invalid input. Check the command's arguments and the log." },
    { "SYSMAN_PWD_PROMPT", "Enter the password of the repository user SYSMAN: " },
    { "MISSING_ORACLE_HOME", "The Oracle home (ORACLE_HOME) is not given." },
    { "MISSING_INSTANCE_HOME", "The instance home (INSTANCE_HOME) is not given." },
    { "ERROR_MSG", "Error: {0}" },
    { "FAILED_CHECK_LOG2", "The command failed. See the log at {0} for details." },
    { "EXPORTCONFIG_START", "Exporting the configuration of the OMS..." },
    { "CONN_TO_REPOS_FAILED", "Connecting to the repository failed." },
    { "OMS_PROPERTY_EMPTY", "The repository holds no OMS properties; nothing was exported." },
    { "PERFORM_AS_BACKUP", "Backing up the application server's domain..." },
    { "PERFORM_OMS_BACKUP", "Backing up the OMS configuration..." },
    { "EXPORT_EMOMS_PROP", "Exporting the OMS properties..." },
    { "EXPORT_SECURE_PROPS", "Exporting the OMS security settings..." },
    { "PREPARE_ARCHIVE", "Preparing the export archive..." },
    { "EXPORT_WRITTEN_TO_FILE", "The export is written to {0}." },
    { "WARN_SENSITIVE_DATA", "The export file holds sensitive data: keep it in a secure place." },
    { "EXPORT_MODULE", "Exporting the configuration of the OMS modules..." },
    { "WARN_HOST_EXPORT", "The host name of this OMS is kept in the export." },
    { "WARN_NO_HOST_EXPORT", "The host name of this OMS is left out of the export." },
  };

  /**
   * ListResourceBundle calls this when it first needs its lookup table and keeps the entries from
   * then on.
   */
  protected Object[][] getContents()
  {
    return contents;
  }
}
