/*
 * Describes the version column as a list column. Row values come from each row's version and map
 * to TARGET_VERSION in GC$GLOBAL_TARGET_PROPERTIES, and it keeps the inherited item handling.
 */
package oracle.sysman.emInternalSDK.core.targetsearch.uimodel;

public class ColumnVersion extends ColumnAbstractList
{
  private final String LABEL_KEY          = "VERSION_LBL";
  private final String LABEL_KEY_MULTIPLE = "VERSION_LBL_MULTIPLE";

  public String getLabelKey()
  {
    return LABEL_KEY;
  }
  
  public String getLabelKeyMultiple()
  {
    return LABEL_KEY_MULTIPLE;
  }

  public String extractRowValue(DataRow aRow)
  {
    return aRow.getVersion();
  }

  public String getSQLTableName()
  {
    return "GC$GLOBAL_TARGET_PROPERTIES";
  }

  public String getSQLColumnName()
  {
    return "TARGET_VERSION";
  }

}
