/*
 * Non-searchable score column read from MGMT$CS_EVAL_SUMMARY; it keeps ColumnAbstract's empty
 * value, ignored setValue and null where fragment, so getShowResetImage stays false.
 */
package oracle.sysman.emInternalSDK.core.targetsearch.uimodel;

public class ColumnCompliance extends ColumnAbstract {
  private final String LABEL_KEY = "COMPLY_LBL";

  public
  ColumnCompliance()
  {
  }

  // BEGIN ACCESSORS

  @Override
  public boolean
  isSearchSupported()
  {
    return false;
  }

  @Override
  public String getLabelKey() { return LABEL_KEY; }

  @Override
  public String
  extractRowValue(DataRow aRow)
  {
    // An int score of 85 becomes "85".
    return Integer.toString(aRow.getComplyInt());
  }

  @Override
  public String
  getSQLColumnName()
  {
    return "COMPLIANCE_SCORE";
  }

  @Override
  public String
  getSQLTableName()
  {
    return "MGMT$CS_EVAL_SUMMARY";
  }
}
