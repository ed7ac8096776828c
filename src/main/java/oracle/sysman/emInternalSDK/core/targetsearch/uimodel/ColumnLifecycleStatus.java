/*
 * Lifecycle status list column over LIFECYCLE_STATUS in GC$GLOBAL_TARGET_PROPERTIES; both addItem
 * overrides make the items they store ColumnLifecycleStatusListItem instances, so names come from
 * the localized status lookup.
 */
package oracle.sysman.emInternalSDK.core.targetsearch.uimodel;

public class ColumnLifecycleStatus extends ColumnAbstractList {
  private final String LABEL_KEY = "LIFECYCLESTATUS_LBL";
  private final String LABEL_KEY_MULTIPLE = "LIFECYCLESTATUS_LBL_MULTIPLE";

  public
  ColumnLifecycleStatus()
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
    return aRow.getLifecyclestatus();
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
    return "LIFECYCLE_STATUS";
  }


  @Override
  public ColumnListItem addItem(ColumnListItem item)
  {
    if (item instanceof ColumnLifecycleStatusListItem)
    {
      return super.addItem(item);
    }
    // Other item types are rewrapped with the same value and count; their selection, color and
    // category are not copied.
    ColumnListItem new_item = new ColumnLifecycleStatusListItem(item.getValue(), item.getCount());
    return super.addItem(new_item);
  }

  @Override
  public ColumnListItem addItem(String value, int count)
  {
    // setValue in ColumnAbstractList also reaches here through addItem(val, -1).
    ColumnListItem slice = new ColumnLifecycleStatusListItem(value, count);

    return addItem(slice);
  }

}
