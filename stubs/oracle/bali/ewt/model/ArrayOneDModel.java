/*
 * Stand-in for the desktop UI toolkit's oracle.bali.ewt.model.ArrayOneDModel, handing on to Swing. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.bali.ewt.model;

/**
 * Stand-in for the desktop UI toolkit's ArrayOneDModel, a one-dimensional model held in an array; only the members its callers use.
 */
public class ArrayOneDModel implements OneDModel
{
  private Object[] m_items;

  public ArrayOneDModel(int count)
  {
    m_items = new Object[count];
  }

  public ArrayOneDModel(Object[] items)
  {
    m_items = items.clone();
  }

  public int getItemCount()
  {
    return m_items.length;
  }

  public Object getData(int index)
  {
    return m_items[index];
  }

  public void setData(int index, Object data)
  {
    m_items[index] = data;
  }

  public void addModelListener(OneDModelListener listener)
  {
  }

  public void removeModelListener(OneDModelListener listener)
  {
  }
}
