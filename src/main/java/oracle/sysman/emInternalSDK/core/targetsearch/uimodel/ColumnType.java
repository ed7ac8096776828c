/*
 * Describes the target type column as a list column over TARGET_TYPE in MGMT_TARGETS. Rows are
 * filtered by their raw type and shown by the type's display name. Both addItem overloads store
 * only ColumnTypeListItem instances, so each choice gets its localized type label.
 */
package oracle.sysman.emInternalSDK.core.targetsearch.uimodel;

public class ColumnType extends ColumnAbstractList {
  
  private final String LABEL_KEY          = "TYPE_LBL";
  private final String LABEL_KEY_MULTIPLE = "TYPE_LBL_MULTIPLE";

  public String getLabelKey() {
    return LABEL_KEY;
  }

  public String getLabelKeyMultiple() {
    return LABEL_KEY_MULTIPLE;
  }

  public String extractRowValue(DataRow aRow) {
    return aRow.getTargetType();
  }

  public String getSQLTableName() {
    return "MGMT_TARGETS";
  }

  @Override
  public String extractDisplayRowValue(DataRow aRow) {
    return aRow.getTargetTypeDisplayName();
  }

  @Override
  public String getSQLColumnName() {
    return "TARGET_TYPE";
  }

  @Override
  public ColumnListItem addItem(ColumnListItem item)
  {
    // An item that is already a type item is stored as given.
    if (item instanceof ColumnTypeListItem)
    {
      return super.addItem(item);
    }
    //create the slice instead using the value and count
    ColumnListItem new_item = new ColumnTypeListItem(item.getValue(),
        item.getCount());
    return super.addItem(new_item);
  }

  @Override
  public ColumnListItem addItem(String value, int count)
  {
    ColumnListItem slice = new ColumnTypeListItem(value, count);
    return this.addItem(slice);
  }
  
}
