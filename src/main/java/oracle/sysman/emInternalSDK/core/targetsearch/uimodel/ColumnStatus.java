/*
 * Describes the status column as a list column over CURRENT_STATUS in MGMT_CURRENT_AVAILABILITY. A
 * row's filter value is its integer status as a string, and its display value is the short status
 * description. Items are always stored as ColumnStatusListItem, and filtering uses a
 * QueryWhereFragStatus built on this column.
 */
package oracle.sysman.emInternalSDK.core.targetsearch.uimodel;

import oracle.sysman.emSDK.target.AvailState;

public class ColumnStatus extends ColumnAbstractList
{
  
  private final String LABEL_KEY          = "STATUS_LBL";
  private final String LABEL_KEY_MULTIPLE = "STATUS_LBL_MULTIPLE";

  public String getLabelKey()
  {
    return LABEL_KEY;
  }

  public String getLabelKeyMultiple()
  {
    return LABEL_KEY_MULTIPLE;
  }

  public String extractRowValue(DataRow aRow)
  {
    // A null row gives null instead of failing.
    if (null == aRow)
    {
      return null;
    }
    int status = aRow.getStatusInt();
    //sanity check
    if (status < 0 || status >= 7)
    {
      // Codes below 0 or above 6 are replaced by the NA code; for example, 9 becomes the NA code.
      // Every returned string therefore parses as an int for ColumnStatusListItem.getName.
      status = AvailState.AVAIL_STATE_NA.getStatusCode();
    }
    return Integer.toString(status);
  }

  @Override
  public String extractDisplayRowValue(DataRow aRow)
  {
    return aRow.getStatusShortDesc();
  }

  @Override
  public String getSQLTableName()
  {
    return "MGMT_CURRENT_AVAILABILITY";
  }

  @Override
  public String getSQLColumnName()
  {
    return "CURRENT_STATUS";
  }

  @Override
  public ColumnListItem addItem(ColumnListItem item)
  {
    if (item instanceof ColumnStatusListItem)
    {
      return super.addItem(item);
    }
    //create the slice instead using the value and count
    ColumnListItem new_item = new ColumnStatusListItem(item.getValue(),
        item.getCount());
    return super.addItem(new_item);
  }

  @Override
  public ColumnListItem addItem(String value, int count)
  {
    ColumnListItem slice = new ColumnStatusListItem(value, count);
    return this.addItem(slice);
  }
  
  @Override
  public QueryWhereFrag getWhereFrag()
  {
    return new QueryWhereFragStatus(this);
  }
}
