/*
 * Presents COST_CENTER from GC$GLOBAL_TARGET_PROPERTIES as a list column whose selections, counts
 * and where fragment are handled by ColumnAbstractList.
 */
package oracle.sysman.emInternalSDK.core.targetsearch.uimodel;

public class ColumnCostCenter extends ColumnAbstractList {
  private final String LABEL_KEY = "COSTCENTER_LBL";
  /**
   * getLabelKeyMultiple returns this key; the single-value key above is the one getDisplayName and
   * equality use.
   */
  private final String LABEL_KEY_MULTIPLE = "COSTCENTER_LBL_MULTIPLE";

  public
  ColumnCostCenter()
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
    return aRow.getCostcenter();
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
    return "COST_CENTER";
  }
}
