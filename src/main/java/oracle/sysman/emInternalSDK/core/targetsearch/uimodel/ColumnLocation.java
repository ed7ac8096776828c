/*
 * Location property as a list column on LOCATION in GC$GLOBAL_TARGET_PROPERTIES, with selection,
 * counting and where-fragment logic taken from ColumnAbstractList.
 */
package oracle.sysman.emInternalSDK.core.targetsearch.uimodel;

/**
 * For example, setValue("a;b") adds items a and b with count 0 and marks both chosen.
 */
public class ColumnLocation extends ColumnAbstractList {
  private final String LABEL_KEY = "LOCATION_LBL";
  private final String LABEL_KEY_MULTIPLE = "LOCATION_LBL_MULTIPLE";

  public
  ColumnLocation()
  {
  }

  // BEGIN ACCESSORS

  @Override
  public String getLabelKey() { return LABEL_KEY; }

  @Override
  public String getLabelKeyMultiple() { return LABEL_KEY_MULTIPLE; }

  @Override
  public String
  extractRowValue(DataRow aRow)
  {
    return aRow.getLocation();
  }

  @Override
  public String
  getSQLTableName()
  {
    return "GC$GLOBAL_TARGET_PROPERTIES";
  }

  @Override
  public String
  getSQLColumnName()
  {
    return "LOCATION";
  }
}
