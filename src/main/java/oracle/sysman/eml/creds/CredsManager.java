package oracle.sysman.eml.creds;

/**
 * Names of the credential pages: the column names of privilege delegation (PDP) settings as
 * the credential tables show them.
 */
public class CredsManager
{
  /**
   * The UI name of a PDP column: CredsConstants.PDP_UI_COLUMN_NAME_PREFIX and the column name
   * ("RUNAS" gives "PDP_COLUMN_NAME_RUNAS"). A name that has the prefix already, or null, is
   * returned as it is.
   */
  public static String convertToUIFormat(String columnName)
  {
    if (columnName == null || columnName.startsWith(CredsConstants.PDP_UI_COLUMN_NAME_PREFIX))
      return columnName;
    return CredsConstants.PDP_UI_COLUMN_NAME_PREFIX + columnName;
  }
}
