/*
 * Stand-in for the desktop UI toolkit's oracle.bali.ewt.model.OneDModelEvent, handing on to Swing. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.bali.ewt.model;

/**
 * Stand-in for the desktop UI toolkit's OneDModelEvent, a change of a one-dimensional model; only the members its callers use.
 */
public class OneDModelEvent extends java.util.EventObject
{
  private final int m_id;
  private final int m_index;
  private final int m_count;

  public OneDModelEvent(Object source, int id, int index, int count)
  {
    super(source);
    m_id = id;
    m_index = index;
    m_count = count;
  }

  public int getID()
  {
    return m_id;
  }

  public int getIndex()
  {
    return m_index;
  }

  public int getCount()
  {
    return m_count;
  }
}
