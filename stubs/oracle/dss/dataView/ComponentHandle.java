/*
 * Stand-in for the data visualization library's oracle.dss.dataView.ComponentHandle, the handle of
 * a part of a graph (a bar, a slice, a legend entry) that an event names, with the information of
 * that part. The graph renderer is not rebuilt. Not served by any registry: written from the
 * callers, which tell its kinds apart.
 */
package oracle.dss.dataView;

import oracle.dss.util.ComponentInfo;

public class ComponentHandle {
  private final ComponentInfo _info;
  private int _id;
  private String _name;

  public ComponentHandle() {
    this(null);
  }

  public ComponentHandle(ComponentInfo info) {
    _info = info;
  }

  /** @param id the kind of part (13 a data marker, 17 a legend marker, 18 a legend text, ...) */
  public ComponentHandle(ComponentInfo info, int id) {
    _info = info;
    _id = id;
  }

  /** @param name the name of the part, as the graph names it */
  public ComponentHandle(ComponentInfo info, int id, String name) {
    this(info, id);
    _name = name;
  }

  /** The name of the part of the graph; null when the graph gave none. */
  public String getName() {
    return _name;
  }

  /** The kind of part of the graph. */
  public int getID() {
    return _id;
  }

  /** What the part of the graph shows (for a data item, its row and column). */
  public ComponentInfo getComponentInfo() {
    return _info;
  }
}
