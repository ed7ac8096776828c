/*
 * Stand-in for the desktop UI toolkit's oracle.bali.ewt.grid.hGrid.HDataObject, handing on to Swing. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.bali.ewt.grid.hGrid;

/**
 * Stand-in for the desktop UI toolkit's HDataObject, a tree cell's data with its depth; only the members its callers use.
 */
public class HDataObject
{
  private final Object m_data;
  private final int m_depth;

  public HDataObject(Object data, int depth)
  {
    m_data = data;
    m_depth = depth;
  }

  public Object getData()
  {
    return m_data;
  }

  public int getDepth()
  {
    return m_depth;
  }

  @Override
  public String toString()
  {
    StringBuilder text = new StringBuilder();
    for (int i = 0; i < m_depth; i++)
      text.append("    ");
    return text.append(m_data == null ? "" : m_data).toString();
  }
}
