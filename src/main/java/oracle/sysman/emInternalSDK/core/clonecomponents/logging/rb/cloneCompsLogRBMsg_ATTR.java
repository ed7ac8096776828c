/*
 * Holds per-message attributes for the same two IDs as a second ListResourceBundle. Each key is
 * the message ID plus a suffix such as _TYPE, _LEVEL, _CAUSE_n or _ACTION_n, and the public
 * constants let callers look up an attribute without building that string by hand.
 */
package oracle.sysman.emInternalSDK.core.clonecomponents.logging.rb;

import java.util.ListResourceBundle;

import oracle.sysman.emSDK.util.logging.MessageType;

public class cloneCompsLogRBMsg_ATTR extends ListResourceBundle
{
  /**
   * Causes and actions pair by their number: EM-03251 has rows for n of 1 and 2, and EM-03252 has
   * a row only for 1.
   */
  public static final String EM_03251_TYPE            = "EM-03251_TYPE";
  public static final String EM_03251_LEVEL           = "EM-03251_LEVEL";
  public static final String EM_03251_CAUSE_1         = "EM-03251_CAUSE_1";
  public static final String EM_03251_ACTION_1        = "EM-03251_ACTION_1";
  public static final String EM_03251_CAUSE_2         = "EM-03251_CAUSE_2";
  public static final String EM_03251_ACTION_2        = "EM-03251_ACTION_2";
  public static final String EM_03251_CATEGORY        = "EM-03251_CATEGORY";
  public static final String EM_03252_TYPE            = "EM-03252_TYPE";
  public static final String EM_03252_LEVEL           = "EM-03252_LEVEL";
  public static final String EM_03252_CAUSE_1         = "EM-03252_CAUSE_1";
  public static final String EM_03252_ACTION_1        = "EM-03252_ACTION_1";
  public static final String EM_03252_CATEGORY        = "EM-03252_CATEGORY";

  /**
   * TYPE rows hold a MessageType object while LEVEL rows hold the string "1", so a TYPE value must
   * be read with getObject, because getString would fail with a ClassCastException.
   */
  static final Object[][] contents =
    {
      {
        "oracle.core.ojdl.logging.MessageIdKeyResourceBundle",
        "OJDL"
      },
      {
        EM_03251_TYPE, MessageType.ERROR
      },
      {
        EM_03251_LEVEL,        "1"
      },
      {
        EM_03251_CAUSE_1,           "Unable to connect to Database."
      },
      {
        EM_03251_ACTION_1,          "Check if Database is up and running."
      },
      {
        EM_03251_CAUSE_2,           "Encountered an exception while executing SQL query on the database."
      },
      {
        EM_03251_ACTION_2,          "Check log for further details about the exception."
      },
      {
        EM_03252_TYPE,           MessageType.ERROR
      },
      {
        EM_03252_LEVEL,           "1"
      },
      {
        EM_03252_CAUSE_1,           "Unable to connect to Database or execute query"
      },
      {
        EM_03252_ACTION_1,          "Check if Database and Listener are up and running. Check log for further details."
      },
    };
    public Object[][] getContents()
  {
    return contents;
  }
}
