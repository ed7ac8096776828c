package oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.filter;

/**
 * Whether a filter's column may order a listing, and whether it orders it when the request names
 * no column.
 */
public class Sort
{
  private final boolean sortable;
  private final boolean isDefault;

  public Sort(boolean sortable)
  {
    this(sortable, false);
  }

  public Sort(boolean sortable, boolean isDefault)
  {
    this.sortable = sortable;
    this.isDefault = isDefault;
  }

  public boolean isSortable()
  {
    return sortable;
  }

  public boolean isDefault()
  {
    return isDefault;
  }
}
