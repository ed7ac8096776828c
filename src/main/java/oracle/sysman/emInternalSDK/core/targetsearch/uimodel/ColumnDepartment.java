/*
 * Search column over DEPARTMENT in GC$GLOBAL_TARGET_PROPERTIES, built on ColumnAbstractList so
 * several values can be chosen, which getValue joins with semicolons.
 */
package oracle.sysman.emInternalSDK.core.targetsearch.uimodel;

public class ColumnDepartment extends ColumnAbstractList {
  private final String LABEL_KEY = "DEPARTMENT_LBL";
  private final String LABEL_KEY_MULTIPLE = "DEPARTMENT_LBL_MULTIPLE";

  public
  ColumnDepartment()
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
    // extractDisplayRowValue is inherited from ColumnAbstract and returns this same value.
    return aRow.getDepartment();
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
    return "DEPARTMENT";
  }
}
