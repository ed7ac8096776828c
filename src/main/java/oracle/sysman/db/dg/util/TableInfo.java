package oracle.sysman.db.dg.util;

import java.util.ResourceBundle;
import java.util.Vector;

/**
 * A table that the broker hands back (a client operation list, a status table, ...): its rows,
 * each an array of the column values, in the broker's order.
 */
public class TableInfo
{
  private Vector m_rows = new Vector();
  protected ResourceBundle m_DGBundle;

  public TableInfo(ResourceBundle bundle)
  {
    m_DGBundle = bundle;
  }

  /** Adds a row at the end. */
  public void addValue(String[] row)
  {
    m_rows.addElement(row);
  }

  /** The rows (String[] each). */
  public Vector getAllRows()
  {
    return m_rows;
  }
}
