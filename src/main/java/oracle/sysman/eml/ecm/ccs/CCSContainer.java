package oracle.sysman.eml.ecm.ccs;

import java.util.ArrayList;
import java.util.List;

/**
 * One container of a stored container path, as CCSParsedDataLoader writes it: segments joined by
 * "/", each the escaped name, the escaped ID in brackets when there is one, and "{N}" when it is
 * the N-th sibling of that name ("/", "[", "]", "{" and "}" of a name or ID escaped as "{/}", ...).
 */
public class CCSContainer
{
  private final String m_container;
  private final String m_id;
  private final int m_order;

  private CCSContainer(String container, String id, int order)
  {
    m_container = container;
    m_id = id;
    m_order = order;
  }

  /** The containers of the path, outermost first; none for a null or empty path. */
  public static List<CCSContainer> parseContainerPath(String path)
  {
    List<CCSContainer> containers = new ArrayList<CCSContainer>();
    if (path == null)
      return containers;
    StringBuilder name = new StringBuilder();
    StringBuilder id = null;
    int order = 1;
    boolean inId = false;
    for (int i = 0; i < path.length(); i++)
    {
      char c = path.charAt(i);
      StringBuilder part = inId ? id : name;
      if (c == '{')
      {
        int end = path.indexOf('}', i + 2);
        if (end < 0)
          end = path.length() - 1;
        if (end == i + 2 && "/[]{}".indexOf(path.charAt(i + 1)) >= 0)
          part.append(path.charAt(i + 1));
        else
          order = Integer.parseInt(path.substring(i + 1, end));
        i = end;
      }
      else if (c == '[' && !inId)
      {
        inId = true;
        id = new StringBuilder();
      }
      else if (c == ']' && inId)
        inId = false;
      else if (c == '/')
      {
        if (name.length() > 0)
          containers.add(new CCSContainer(name.toString(), id == null ? null : id.toString(), order));
        name = new StringBuilder();
        id = null;
        order = 1;
      }
      else
        part.append(c);
    }
    if (name.length() > 0)
      containers.add(new CCSContainer(name.toString(), id == null ? null : id.toString(), order));
    return containers;
  }

  /** The container's name, unescaped. */
  public String getContainer()
  {
    return m_container;
  }

  /** The container's ID, unescaped, or null when it has none. */
  public String getID()
  {
    return m_id;
  }

  /** The container's place among its siblings of the same name, from 1. */
  public int getOrder()
  {
    return m_order;
  }
}
