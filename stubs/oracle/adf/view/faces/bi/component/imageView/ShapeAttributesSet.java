/*
 * Stand-in for the shape attributes of the data visualization tools' graph component, by the name
 * of the kind of shape ("LEGENDTEXT", "LEGENDMARKER", ...). Not served by any registry; the
 * renderer is not rebuilt: only the members that this project's code calls, written from the
 * callers.
 */
package oracle.adf.view.faces.bi.component.imageView;

import java.util.HashMap;
import java.util.Map;

public class ShapeAttributesSet
{
  private final Map<String, ShapeAttributes> m_attributes = new HashMap<String, ShapeAttributes>();

  /** The attributes of the kind of shape; made when missing and create is true, else null. */
  public ShapeAttributes getShapeAttributes(String component, boolean create)
  {
    ShapeAttributes attributes = m_attributes.get(component);
    if (attributes == null && create)
    {
      attributes = new ShapeAttributes();
      m_attributes.put(component, attributes);
    }
    return attributes;
  }
}
