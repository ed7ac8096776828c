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

  public Map<Integer, ReferenceObject> getReferenceObjectMap()
  {
    return m_referenceObjects;
  }
}
