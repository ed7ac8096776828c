/*
 * Binds a list search column to the CSI column of GC$GLOBAL_TARGET_PROPERTIES; choices, counts and
 * the where fragment come from ColumnAbstractList.
 */
package oracle.sysman.emInternalSDK.core.targetsearch.uimodel;

public class ColumnCSI extends ColumnAbstractList {
  /**
   * ColumnAbstract bases equals and hashCode on this key, so any column returning it compares
   * equal.
   */
  private final String LABEL_KEY = "CSI_LBL";
  private final String LABEL_KEY_MULTIPLE = "CSI_LBL_MULTIPLE";

  public
  ColumnCSI()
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
    return aRow.getCsi();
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
    return "CSI";
  }
}
