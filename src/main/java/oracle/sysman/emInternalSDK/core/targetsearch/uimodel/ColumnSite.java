/*
 * Describes the site column as a list column. Row values come from the row's site and map to the
 * SITE column of GC$GLOBAL_TARGET_PROPERTIES. Both addItem overloads make sure every stored item
 * is a ColumnSiteListItem, so its display name comes from the site lookup.
 */
package oracle.sysman.emInternalSDK.core.targetsearch.uimodel;

public class ColumnSite extends ColumnAbstractList
{

  private final String LABEL_KEY          = "SITE_LBL";
  private final String LABEL_KEY_MULTIPLE = "SITE_LBL_MULTIPLE";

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
    return aRow.getSite();
  }

  public String getSQLTableName()
  {
    return "GC$GLOBAL_TARGET_PROPERTIES";
  }
  
  public String getSQLColumnName()
  {
    return "SITE";
  }

  @Override
  public ColumnListItem addItem(ColumnListItem item)
  {
    // Items of the right class are stored unchanged.
    if (item instanceof ColumnSiteListItem)
    {
      return super.addItem(item);
    }
    //create the slice instead using the value and count
    ColumnListItem new_item = new ColumnSiteListItem(item.getValue(),
        item.getCount());
    return super.addItem(new_item);
  }

  @Override
  public ColumnListItem addItem(String value, int count)
  {
    ColumnListItem slice = new ColumnSiteListItem(value, count);
    return this.addItem(slice);
  }

}
