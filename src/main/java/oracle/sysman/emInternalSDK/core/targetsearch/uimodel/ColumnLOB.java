/*
 * List search column on LINE_OF_BUSINESS in GC$GLOBAL_TARGET_PROPERTIES; ColumnAbstractList keeps
 * the chosen values and item counts and builds the where fragment.
 */
package oracle.sysman.emInternalSDK.core.targetsearch.uimodel;

public class ColumnLOB extends ColumnAbstractList {
  /**
   * getShowResetImage is true only while some but not all items are chosen.
   */
  private final String LABEL_KEY = "LINEBUS_LBL";
  private final String LABEL_KEY_MULTIPLE = "LINEBUS_LBL_MULTIPLE";

  public
  ColumnLOB()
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
    return aRow.getLinebus();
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
    return "LINE_OF_BUSINESS";
  }
}
