/*
 * Shared constants for the search model: byte codes for the kind of item a search section targets
 * with -1 as INVALID, one-letter codes for system and user searches, and string keys and
 * delimiters. The result display and path delimiters hold the same colon, so splitting on one also
 * splits on the other.
 */
package oracle.sysman.core.ecm.uimodel.search;

public class SearchModelConstants 
{
  static public final byte INVALID = -1;
  static public final byte TARGET_TYPE = 0;
  static public final byte CONFIGURATION_ITEM_TYPE = 1;
  
  static public final String SYSTEM_SEARCH="S";
  static public final String USER_SEARCH="U";
  static public final String RESULT_DISPLAY_DELIMITER=":";
  static public final String COMPLIANCE = "compliance";
  static public final String TARGET_TYPE_STRING = "TARGET_TYPE";
  static public final String GLOBAL_PROPERTIES = "GLOBAL_TARGET_PROPERTIES";
  static public final String TARGET_NAME = "TARGET_NAME";
  static public final String TARGET_NAME_WITH_ARGS = "TARGET_NAME_WITH_ARGS";
  static public final String TARGET_GUID_WITH_ARGS  = "TARGET_GUID_WITH_ARGS";
  static public final String PROPERTY_NAME_INRESULT = "PROPERTY_NAME_INRESULT";
  static public final String PATH_DELIMITER = ":";
}
