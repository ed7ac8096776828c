package oracle.sysman.emSDK.topo;

import java.util.ArrayList;
import java.util.List;

/**
 * A context menu of a topology: a label and its entries, which may be menus themselves.
 */
public class Menu extends MenuObject
{
  private String m_label;
  private final List m_menuObjects = new ArrayList();

  public Menu(String label)
  {
    m_label = label;
  }

  public String getLabel()
  {
    return m_label;
  }

  public void setLabel(String label)
  {
    m_label = label;
  }

  public void addMenuObject(MenuObject menuObject)
  {
    m_menuObjects.add(menuObject);
  }

  /** The entries in the order they were added. */
  public MenuObject[] getMenuObjects()
  {
    return (MenuObject[]) m_menuObjects.toArray(new MenuObject[m_menuObjects.size()]);
  }
}
