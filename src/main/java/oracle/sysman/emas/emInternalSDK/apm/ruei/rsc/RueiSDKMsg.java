/*
 * Supplies the default RUEI SDK message texts as a ListResourceBundle, keyed by the string
 * constants in RueiSDKMsgID. ResourceBundle lookups reach the texts through getContents, which
 * returns the static contents table. Several texts carry {0}, {1} and {2} placeholders for values
 * supplied at formatting time. For example, the period errors take the rejected value, the
 * expected format and a sample value. Locale subclasses such as RueiSDKMsg_en inherit this table
 * unless they override getContents.
 */
package oracle.sysman.emas.emInternalSDK.apm.ruei.rsc;

import java.util.ListResourceBundle;

public class RueiSDKMsg extends ListResourceBundle
{
  /**
   * The shared static array is returned itself, not a copy. ListResourceBundle builds its key
   * lookup from this array on first use and throws NullPointerException there if any key or text
   * is null.
   */
  public Object[][] getContents()
  {
    return contents;
  }
  
  /**
   * Each row is a key and text pair. Only keys that have a row here resolve through this bundle,
   * and that excludes the RueiSDKMsgID constants whose value is OBSOLETE. The escaped \" marks
   * appear as plain double quotes in the shown message.
   */
  static final Object[][] contents = 
  {
    // LOCALIZE THIS
      {RueiSDKMsgID.ERROR_UNSUPPORTED_TARGET_TYPE, "Unsupported target type \"{0}\", use \"{1}\"."},
      {RueiSDKMsgID.ERROR_ILLEGAL_FORMAT_PERIOD, "Illegal format for parameter periodFrom/periodTo \"{0}\". Use the following format: \"{1}\" (e.g., {2}).",},
      {RueiSDKMsgID.ERROR_MISSING_PERIODS, "Input parameter \"periodFrom\" or \"periodTo\" is missing."},
      {RueiSDKMsgID.ERROR_ILLEGAL_FORMAT_PERIOD_FROM, "Illegal format for parameter periodFrom \"{0}\", use \"{1}\" (e.g., {2})."},
      {RueiSDKMsgID.ERROR_ILLEGAL_FORMAT_PERIOD_TO, "Illegal format for parameter periodTo \"{0}\", use \"{1}\" (e.g., {2})."},
      {RueiSDKMsgID.ERROR_EUS_TARGET_NOT_FOUND, "Unable to find end user service target \"{0}\""},
      {RueiSDKMsgID.ERROR_INTERNAL, "Internal error. Refer to system logs for more details."},
      {RueiSDKMsgID.ERROR_MISSING_RUEI_ID, "Input parameter \"rueiID\" cannot be empty."},
      {RueiSDKMsgID.ERROR_NO_EUS_ASSOCIATION, "There is no End User Service associated with the current target. Associate the current target with the corresponding End User Service from the End User Service menu."},
      {RueiSDKMsgID.ERROR_INVALID_RUEI_ID, "Unable to find \"{0}\". Provide the correct RUEI ID."},
      {RueiSDKMsgID.ERROR_MISSING_TARGET_IDS, "Input parameter \"targetIDs\" cannot be empty."},
      {RueiSDKMsgID.ERROR_MISSING_TARGET_NAME, "Input parameter \"target\" cannot be empty."},
      {RueiSDKMsgID.ERROR_MISSING_TARGET_TYPE, "Input parameter \"type\" cannot be empty."},
      {RueiSDKMsgID.ERROR_ILLEGAL_INPUT_TARGET, "Input parameter \"target\" and \"type\" combination is not valid."},
      {RueiSDKMsgID.ERROR_ILLEGAL_INPUT_PARAMETERS, "Specify at least one of the input parameters \"sessionID\", \"ecid\", \"target/type\"."},
      {RueiSDKMsgID.BROWSER_TITLE, "Oracle Enterprise Manager"},
      {RueiSDKMsgID.RUEI_SESSDIAG, "Session Diagnostics"},
      {RueiSDKMsgID.RUEI_METRICS, "Metrics"},
      {RueiSDKMsgID.RUEI_USERFLOW, "User Flows"},
      {RueiSDKMsgID.ERROR_ILLEGAL_JSON, "Illegal format of JSON string for filters \"{0}\", use \"{1}\"."},
      {RueiSDKMsgID.ERROR_NULL_COLUMN_NAME, "The filter column name is null."},
      {RueiSDKMsgID.ERROR_NULL_COLUMN_VALUE, "The filter value is null."},
      {RueiSDKMsgID.ERROR_NULL_COLUMN_VALUE_TO, "The \"To\" value in the filter is null."}
  };
}
