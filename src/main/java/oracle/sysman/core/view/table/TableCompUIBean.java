/*
 * Holds a bound rich table and acts as its sort listener, handing the table and each sort event to
 * TableUtilBean so sort state can be registered and persisted.
 */
package oracle.sysman.core.view.table;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.emSDK.view.table.TableUtilBean;

import org.apache.myfaces.trinidad.event.SortEvent;
import org.apache.myfaces.trinidad.event.SortListener;

public class TableCompUIBean implements SortListener
{
  private RichTable richTable;
  /**
   * @return the richTable
   */
  public RichTable getRichTable()
  {
    return this.richTable;
  }

  /**
   * @param richTable
   *          the richTable to set
   */
  public void setRichTable(RichTable richTable)
  {
    this.richTable = richTable;
    // Registration runs on every call of this setter, so binding the table again registers it
    // again.
    TableUtilBean.registerForSortStickiness(richTable);
  }
  
  public void processSort(SortEvent sortEvent)
  {
    TableUtilBean.persistSortStickiness(sortEvent);
  }

  
}
