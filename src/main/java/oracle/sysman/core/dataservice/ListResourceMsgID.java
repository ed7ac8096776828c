/*
 * Holds the string message IDs that the list-resource handlers pass to ListResourceException
 * together with argument arrays and default text. Each constant's value matches its name, except
 * OPERATOT_NOT_SUPPORTED.
 */
package oracle.sysman.core.dataservice;

public class ListResourceMsgID
{
  public static final String  SEARCH_YES_LABEL                      = "SEARCH_YES_LABEL";
  public static final String  SEARCH_NO_LABEL                        = "SEARCH_NO_LABEL";
  public static final String  BAD_ARGS1                              = "BAD_ARGS1";
  /**
   * Used when a failure other than a ListResourceException is wrapped; the one argument is the
   * original message.
   */
  public static final String  SQLERR                                 = "SQLERR";
  public static final String  SEARCH_NOT_SUPPORTED_FOR_COL           = "SEARCH_NOT_SUPPORTED_FOR_COL";
  /**
   * Thrown for unknown output names, search names or attributes, with the name as the only
   * argument.
   */
  public static final String  INVALID_COLUMN_NAME                    = "INVALID_COLUMN_NAME";
  public static final String  INVALID_COLUMN_NAME2                   = "INVALID_COLUMN_NAME2";
  /**
   * Thrown when a bind parameter's operator is anything but exactly "=".
   */
  public static final String  ONLY_EQ_ALLOWED                        = "ONLY_EQ_ALLOWED";
  public static final String  INVALID_BIND_PARAMETER                 = "INVALID_BIND_PARAMETER";
  /**
   * Thrown with the name of the first "where" variable left without a value.
   */
  public static final String  BIND_PARAM_NOT_SET                     = "BIND_PARAM_NOT_SET";
  /**
   * Code uses this constant name, but the ID it passes is the string OPERATOR_NOT_SUPPORTED.
   */
  public static final String  OPERATOT_NOT_SUPPORTED                 = "OPERATOR_NOT_SUPPORTED";
  public static final String  GROUP_NOT_REGISTERED                   = "GROUP_NOT_REGISTERED";
  public static final String  INVALID_RESOURCE_NAME                  = "INVALID_RESOURCE_NAME";
  public static final String  BAD_SEARCH_FORMAT                      = "BAD_SEARCH_FORMAT";
  public static final String  CUSTOM_SQL_CANNOT_BE_REGISTERED        = "CUSTOM_SQL_CANNOT_BE_REGISTERED";
  public static final String  BAD_TYPE                               = "BAD_TYPE";
  public static final String  INSUFFICIENT_PRIV                      = "INSUFFICIENT_PRIV";
  public static final String  INSUFFICIENT_PRIV_SQL                  = "INSUFFICIENT_PRIV_SQL";
  public static final String  BAD_VALUE_FOR_IS                       = "BAD_VALUE_FOR_IS";
  public static final String  MAX_FETCH_ROWS_PROP_DESC               = "MAX_FETCH_ROWS_PROP_DESC";
  /**
   * Thrown when the view object named in the metadata cannot be found in the application module.
   */
  public static final String  INVALID_VO_NAME                        = "INVALID_VO_NAME";
}
