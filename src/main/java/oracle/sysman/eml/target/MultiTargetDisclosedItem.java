/*
 * Exposes one cell of a UIX data source as a DataObject: selecting the key "disclosed" reads the
 * cell at the row and column fixed at construction.
 */
package oracle.sysman.eml.target;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.sysman.eml.ecm.util.table.UIXDataSource;

/**
 * Data object exposing the "disclosed" value of one cell of a data source.
 *
 **/
public class MultiTargetDisclosedItem implements DataObject
{
  private UIXDataSource m_ds;
  private int           m_row;
  private int           m_col;

  public MultiTargetDisclosedItem(UIXDataSource ds, int row, int col)
  {
    m_ds  = ds;
    m_row = row;
    m_col = col;
  }

  public Object selectValue(RenderingContext context, Object select)
  {
    // A null key is mapped to empty, so it returns null instead of throwing.
    if (select == null)
        select = "";
    Object retVal = null;

    if (select.equals("disclosed"))
    {
      retVal = m_ds.getDataAt(m_row,m_col);
    }

    return(retVal);
  }
}
