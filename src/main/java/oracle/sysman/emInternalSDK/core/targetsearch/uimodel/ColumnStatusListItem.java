/*
 * List item for the status column; its name is the localized label of the normalized status that
 * its value maps to.
 */
package oracle.sysman.emInternalSDK.core.targetsearch.uimodel;

public class ColumnStatusListItem extends ColumnListItem
{
  ColumnStatusListItem(String value, int count)
  {
    super(value, count);
  }

  ColumnStatusListItem(String value)
  {
    super(value);
  }

  public String getName()
  {
    String value = getValue();
    ColumnStatusUtils.STATUS_LIST_ITEM item;
    try
    {
      int status = Integer.parseInt(value);
      // An int with no mapping yields null, which getStatusLabel also turns into the unknown
      // label.
      item = ColumnStatusUtils.getListItem(status);
    }
    catch (NumberFormatException ex)
    {
      // A non-numeric value also falls back to the UNKNOWN label.
      item = ColumnStatusUtils.STATUS_LIST_ITEM.UNKNOWN;
    }
    return ColumnStatusUtils.getStatusLabel(item);
  }

}
