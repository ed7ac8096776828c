/*
 * Exposes the USER_COMMENT property of GC$GLOBAL_TARGET_PROPERTIES as a multi-choice column;
 * ColumnAbstractList supplies its selection state, counts and where fragment.
 */
package oracle.sysman.emInternalSDK.core.targetsearch.uimodel;

public class ColumnComment extends ColumnAbstractList {
  /**
   * Used as the resource bundle key by getDisplayName, which resolves it in the client locale.
   */
  private final String LABEL_KEY = "COMMENT_LBL";
  private final String LABEL_KEY_MULTIPLE = "COMMENT_LBL_MULTIPLE";

  public
  ColumnComment()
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
    return aRow.getComment();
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
    return "USER_COMMENT";
  }
}
