package oracle.sysman.eml.ecm.util;

import java.util.Vector;

import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;

/**
 * A list of data objects, in the order they are added, for a page's tables.
 */
public class VectorDOL implements DataObjectList
{
  private final Vector<DataObject> m_items = new Vector<DataObject>();

  public void addItem(DataObject item)
  {
    m_items.addElement(item);
  }

  public int getLength()
  {
    return m_items.size();
  }

  public DataObject getItem(int index)
  {
    return m_items.elementAt(index);
  }
}
