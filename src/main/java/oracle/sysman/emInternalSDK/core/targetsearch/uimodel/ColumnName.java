/*
 * Describes the name column: each row gives its target name, and the column maps to TARGET_NAME in
 * the MGMT_TARGETS table.
 */
package oracle.sysman.emInternalSDK.core.targetsearch.uimodel;

public class ColumnName extends ColumnAbstractValue
{
  private final String LABEL_KEY = "NAME_LBL";

  public String getLabelKey()
  {
    return LABEL_KEY;
  }

  public String extractRowValue(DataRow aRow)
  {
    return aRow.getTargetName();
  }

  public String getSQLTableName()
  {
    return "MGMT_TARGETS";
  }

  public String getSQLColumnName()
  {
      return "TARGET_NAME";
  }
}
