/*
 * A ListResourceBundle that gives the English texts of the process control pages: button labels,
 * confirmation questions, severity labels and the errors reported when a start, stop or restart
 * cannot run or fails. Several texts hold numbered placeholders such as {0} and {1}, for example
 * the operation and the target in "Operation {0} on target {1} failed."
 */
package oracle.sysman.emas.sdk.pcs.rsc;

import java.util.ListResourceBundle;

/**
 * Messages of the middleware process control service.
 */
public class PCSMsg extends ListResourceBundle
{
  /**
   * Each row is a key and then its text, and the keys must be non-null strings. Looking up a key
   * that is not listed here, and not found in any parent bundle, throws MissingResourceException.
   */
  private static final Object[][] contents =
  {
    { "STARTUP", "Start Up" },
    { "CONFIRM_MENU_SHUTDOWN_BUTTON", "Shut Down" },
    { "CONFIRM_MENU_RESTART_BUTTON", "Restart" },
    { "SHUTDOWN_QUES_ID", "Are you sure you want to shut down {0}?" },
    { "RESTART_QUES_ID", "Are you sure you want to restart {0}?" },
    { "GF_SHUTDOWN_QUES_ID", "Are you sure you want to shut down {0}? Its applications will stop answering." },
    { "INFORMATION", "Information" },
    { "WARNING", "Warning" },
    { "ERROR", "Error" },
    { "DB_CONNECTION_ERROR", "Cannot connect to the repository." },
    { "EM_SYSTEM_SHUTDOWN", "{0} is a member of the management system itself and cannot be started or stopped from here." },
    { "UNSUPPORTED_OPERATION", "The operation is not supported on any server of the domain." },
    { "STD_OHS_SUPPORTED_AGENT_VERSION", "{0} is a standalone HTTP server: its agent needs the middleware plug-in 12.1.0.5 or later to start or stop it." },
    { "ADMINSERVER_DOWN", "The administration server of {0} is down: it can be started or stopped only while the administration server is up." },
    { "ADMIN_SERVER_DOWN_AND_NO_LOCAL_AGENT", "The administration server of {0} is down, and no agent on its host monitors it." },
    { "GF_ADMINSERVER_DOWN", "The administration server {0} is down: {1} can be started or stopped only while it is up." },
    { "GF_ADMINSERVER_OPERATION", "The domain administration server cannot be started, stopped or restarted from here." },
    { "INVALID_START_OPERINFO", "{0} is already up." },
    { "INVALID_STOP_OPERINFO", "{0} is already down." },
    { "INVALID_RESTART_OPERINFO", "{0} is down: start it instead of restarting it." },
    { "INVALID_GF_RESTART_OPERINFO", "{0} ({1}) cannot be restarted: stop it and start it instead." },
    { "PCS_OPERATION_FAIL_STATUS", "Operation {0} on target {1} failed. See the application logs for details." },
    { "PCS_REPO_OPERATION_FAIL_STATUS", "Operation {0} on target {1} failed: its state could not be read from the repository." },
    { "FAILED_TO_GET_MBEAN_SERVER_CONNECTION", "Cannot connect to the MBean server of {0}." },
    { "FAILED_TO_PERFORM_OPERATION", "Operation {0} on {1} failed." },
    { "FAILED_TO_LAUNCH_PROGRESS_DIALOG", "Cannot open the progress dialog." },
  };

  /**
   * ListResourceBundle calls this when it first needs a key and builds its lookup table from the
   * rows returned.
   */
  protected Object[][] getContents()
  {
    return contents;
  }
}
