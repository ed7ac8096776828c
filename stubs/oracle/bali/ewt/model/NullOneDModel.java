/*
 * Stand-in for the desktop UI toolkit's oracle.bali.ewt.model.NullOneDModel, handing on to Swing. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.bali.ewt.model;

/**
 * Stand-in for the desktop UI toolkit's NullOneDModel, a one-dimensional model of a count of items with no data; only the members its callers use.
 */
public class NullOneDModel implements OneDModel
{
  private int m_count;

  public NullOneDModel(int count)
  {
    m_count = count;
  }

  public int getItemCount()
  {
    return m_count;
  }

  public Object getData(int index)
  {
    return null;
  }

  public void setData(int index, Object data)
  {
  }

  public void addItems(int index, int count)
  {
    m_count += count;
  }

  public void removeItems(int index, int count)
  {
    m_count -= count;
  }

  public void addModelListener(OneDModelListener listener)
  {
  }

  public void removeModelListener(OneDModelListener listener)
  {
  }
}
