/*
 * Maps the contact property to a list column on CONTACT in GC$GLOBAL_TARGET_PROPERTIES, reusing
 * ColumnAbstractList for choices, per-value counts and query fragments.
 */
package oracle.sysman.emInternalSDK.core.targetsearch.uimodel;

public class ColumnContact extends ColumnAbstractList {
  private final String LABEL_KEY = "CONTACT_LBL";
  private final String LABEL_KEY_MULTIPLE = "CONTACT_LBL_MULTIPLE";

  public
  ColumnContact()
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
    // If this value is wrapped in a ColumnListItem, a null becomes the NULL marker.
    return aRow.getContact();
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
    return "CONTACT";
  }
}
