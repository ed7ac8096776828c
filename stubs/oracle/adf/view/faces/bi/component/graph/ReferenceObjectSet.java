/*
 * Stand-in for the reference objects of the data visualization tools' graph component (the
 * lines and ranges drawn over its data), by their index. Not served by any registry; the
 * renderer that draws them is not rebuilt. Only the members that this project's code calls,
 * written from the callers.
 */
package oracle.adf.view.faces.bi.component.graph;

import java.util.Map;
import java.util.TreeMap;

public class ReferenceObjectSet
{
  private final Map<Integer, ReferenceObject> m_referenceObjects = new TreeMap<Integer, ReferenceObject>();
  private int m_displayY1;
  private int m_displaySeries;

  public Map<Integer, ReferenceObject> getReferenceObjectMap()
  {
    return m_referenceObjects;
  }

  /** The object at the index; made when missing and create is true, else null. */
  public ReferenceObject getReferenceObject(int index, boolean create)
  {
    ReferenceObject referenceObject = m_referenceObjects.get(index);
    if (referenceObject == null && create)
    {
      referenceObject = new ReferenceObject();
      m_referenceObjects.put(index, referenceObject);
    }
    return referenceObject;
  }

  /** Whether the objects over the Y1 axis are drawn: 0 not, 1 in front of the data. */
  public int getDisplayY1()
  {
    return m_displayY1;
  }

  public void setDisplayY1(int display)
  {
    m_displayY1 = display;
  }

  /** Whether the objects over series are drawn: 0 not, 2 behind the data. */
  public int getDisplaySeries()
  {
    return m_displaySeries;
  }

  public void setDisplaySeries(int display)
  {
    m_displaySeries = display;
  }
}
