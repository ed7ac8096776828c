package oracle.sysman.emai.rsc.bi;

import java.util.ListResourceBundle;

/**
 * The root resource bundle of the BI models' user messages (BIUtils, FileUtils,
 * BIInstanceDeleteModel); BIMsg_en and the other locales subclass it. Values with {0} and {1} are
 * MessageFormat patterns filled by position.
 */
public class BIMsg extends ListResourceBundle
{
  static final Object[][] contents =
  {
    {"ADMINSERVER_DOWN", "The administration server {0} is down: {1} can be started or stopped only while it is up."},
    {"INVALID_START_OPERINFO", "{0} is already up."},
    {"INVALID_STOP_OPERINFO", "{0} is already down."},
    {"INVALID_RESTART_OPERINFO", "{0} is down: start it instead of restarting it."},
    {"REPO_OPERATION_FAIL_STATUS", "The {0} operation on {1} failed."},
    {"GET_ASSOCTARGETS_ERROR", "Cannot get the targets of the association {0} of {1}."},
    {"DB_CONNECTION_ERROR", "Cannot connect to the repository database."},
    {"GENERAL_ERROR_TEMP_DIR_NOT_FOUND_TEXT", "The temporary directory was not found."},
    {"COULD_NOT_FIND_FILE", "Could not find the file {0}."},
    {"GENERAL_ERROR_IO_WRITE", "Could not write the file {0}."},
    {"GENERAL_ERROR_CANNOT_CLOSE_STREAM", "Could not close the file {0}."},
    {"GENERAL_ERROR_CAN_NOT_CREATE_FILE", "Could not create the file {0}."},
    {"CLICK_TO_CONTINUE", "The BI instance and its components have been deleted. Click Continue."},
    {"EXCEPTION", "Error: {0}"}
  };

  public Object[][] getContents()
  {
    return contents;
  }
}
