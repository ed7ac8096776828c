package oracle.sysman.emSDK.pagemodel.menu;

import java.util.ArrayList;
import java.util.List;

/**
 * EMMenu represents a stack of menu items. 
 */
public class EMMenu 
{
  
  private String id;
  private String label;
  private String labelBaseRB;
  private String labelRBKey;
  private char accessKey;
  private String iconURI;
  private String hoverIconURI;
  private String depressedIconURI;
  private String clientListenerTypes;
  private String clientListenerMethods;
  /**
   * Only stored here; adding or removing menu items does not set this flag.
   */
  private boolean dirty;
  /**
   * Raw list, but getMenuItem and getIndexOf cast every element to EMBaseMenuItem. Anything else
   * placed here, through getMenuItems() or the list-based add methods, makes those lookups throw
   * ClassCastException.
   */
  private List menuItems = new ArrayList();
  private Object toolbar;
  
  /**
   * No argument constructor.
   */
  public EMMenu()
  {
  }
  
  /**
   * Sets the id of the menu.
   * 
   * @param id id to set
   */
  public void setId(String id)
  {
    this.id = id;
  }
  
  /**
   * Returns the id of the menu.
   * @return id.
   */
  public String getId()
  {
    return id;
  }
  
  /**
   * Sets the label of the menu.
   * @param label label to set
   */
  public void setLabel(String label)
  {
    this.label = label;
  }
  
  /**
   * Returns the label of the menu.
   * 
   * @return label.
   */
  public String getLabel()
  {
    return label;
  }
  
  /**
   * Sets the resource bundle base java class name.
   * 
   * @param labelBaseRB resource bundle java class name.
   */
  public void setLabelBaseRB(String labelBaseRB)
  {
    this.labelBaseRB = labelBaseRB;
  }
  
  /**
   * Returns the resource bundle base java class name.
   * @return resource bundle base java class name. 
   */
  public String getLabelBaseRB()
  {
    return labelBaseRB;
  }

  /**
   * Sets the resource bundle key.
   * 
   * @param labelRBKey key to set
   */
  public void setLabelRBKey(String labelRBKey)
  {
    this.labelRBKey = labelRBKey;
  }
  
  /**
   * Returns the resource bundle key.
   * 
   * @return resource bundle key.
   */
  public String getLabelRBKey()
  {
    return labelRBKey;
  }
  
  /**
   * Sets the access key of the menu.
   * 
   * @param accessKey access key to set
   */
  public void setAccessKey(char accessKey)
  {
    this.accessKey = accessKey;
  }
  
  /**
   * Returns the access key of the menu.
   * 
   * @return access key of the menu.
   */
  public char getAccessKey()
  {
    return accessKey;
  }
  
  /**
   * Sets the icon URL.
   * 
   * @param iconURI icon URL to set. 
   */
  public void setIconURI(String iconURI)
  {
    this.iconURI = iconURI;
  }
  
  /**
   * Gets the icon URL.
   * 
   * @return icon URL.
   */
  public String getIconURI()
  {
    return iconURI;
  }
  
  /**
   * Sets the hover icon.
   * 
   * @param hoverIconURI hoverIcon URI to set. 
   */
  public void setHoverIconURI(String hoverIconURI)
  {
    this.hoverIconURI = hoverIconURI;
  }
  
  /**
   * Gets the hover icon URI.
   * 
   * @return hover icon URI.
   */
  public String getHoverIconURI()
  {
    return hoverIconURI;
  }
  
  /**
   * Sets the depressed icon URI.
   * 
   * @param depressedIconURI depressedIconURI to set. 
   */
  public void setDepressedIconURI(String depressedIconURI)
  {
    this.depressedIconURI = depressedIconURI;
  }
  
  /**
   * Returns the depressed icon URI.
   * 
   * @return depressed icon URI.
   */
  public String getDepressedIconURI()
  {
    return depressedIconURI;
  }
  

  /**
   * Sets the "dirty" flag of the menu.
   * 
   * @param dirty boolean flag.
   */
  public void setDirty(boolean dirty)
  {
    this.dirty = dirty;
  }
  
  /**
   * Returns true if the menu "dirty" flag has been set.
   * 
   * @return true if the menu "dirty" flag has been set.
   */
  public boolean isDirty()
  {
    return dirty;
  }
  
  /**
   * Returns the sub menu items. 
   * 
   * @return sub menu items.
   */
  public List<EMBaseMenuItem> getMenuItems()
  {
    // Returns the live list, not a copy, so changes made through it change this menu.
    return menuItems;
  }
  
  /**
   * Adds a menu item to the end of the submenu.
   * 
   * @param menuItem menuItem to add.
   */
  public void addMenuItem(EMBaseMenuItem menuItem)
  {
    menuItems.add(menuItem);
  }
  
  /**
   * Adds a sub menu before the specified position.
   *  
   * If id is not specified or is not found, the menu item is added as the first sub menu item.
   * @param menuItem menu item to add.
   * @param id id before which to add the menu item.
   */
  public void addMenuItemBefore(EMBaseMenuItem menuItem, String id)
  {
    // With items [a, b, c], adding x before "b" gives [a, x, b, c]. A null or unknown id gives [x,
    // a, b, c].
    int index = getIndexOf(id);
    if(index == -1)
      menuItems.add(0, menuItem);
    else
      menuItems.add(index, menuItem);
  }
  
  /**
   * Adds a List of menu items before the specified position.
   *  
   * If id is not specified or is not found, the menu items are added as the first sub menu items.
   * 
   * @param menuItemsL List of menu items to add.
   * @param id id before which to add the menu items.
   */
  public void addMenuItemsBefore(List menuItemsL, String id)
  {
    // The given items are inserted in their own order. A null list throws NullPointerException.
    int index = getIndexOf(id);
    if(index == -1)
      menuItems.addAll(0, menuItemsL);
    else
      menuItems.addAll(index, menuItemsL);
  }
  
  /**
   * Adds a menu item after the specified position.
   *  
   * If id is not specified or is not found, the menu item is added as the last sub menu item.
   * 
   * @param menuItem menu item to add.
   * @param id id after which to add the menu item.
   */
  public void addMenuItemAfter(EMBaseMenuItem menuItem, String id)
  {
    // Inserting at index+1 is valid even after the last item, because add accepts size as an
    // append position. For example, adding x after "c" in [a, b, c] gives [a, b, c, x].
    int index = getIndexOf(id);
    if(index == -1)
      menuItems.add(menuItem);
    else
      menuItems.add(index+1, menuItem);
  }
  
  /**
   * Adds a List of menu items after the specified position.
   *  
   * If id is not specified or is not found, the menu items are added as the last sub menu items.
   * 
   * @param menuItemsL List of menu items to add.
   * @param id id after which to add the menu items.
   */
  public void addMenuItemsAfter(List menuItemsL, String id)
  {
    // With items [a, b, c], adding [x, y] after "a" gives [a, x, y, b, c].
    int index = getIndexOf(id);
    if(index == -1)
      menuItems.addAll(menuItemsL);
    else
      menuItems.addAll(index+1, menuItemsL);
  }
  
  /**
   * Removes a menu item from this menu.
   * 
   * @param id id of the menu item to remove.
   */
  public void removeMenuItem(String id)
  {
    // Only the first item with this id is removed; any duplicates remain. A null or unknown id
    // leaves the menu unchanged.
    int index = getIndexOf(id);
    if(index == -1)
      return;
    menuItems.remove(index);
  }
  
  
  /**
   * Gets a reference to a sub menu item with a specified id.
   * 
   * @param id id of the sub menu item to find.
   * 
   * @return reference to EMBaseMenuItem or subclass, or null if not found. 
   */
  public EMBaseMenuItem getMenuItem(String id)
  {
    if(id == null)
      return null;
    
    EMBaseMenuItem menuItem = null;
    int size = menuItems.size();
    for(int i = 0; i < size; i++)
    {
      menuItem = (EMBaseMenuItem)menuItems.get(i);
      // Ids are compared with equals, so items with a null id never match. When ids repeat, the
      // first one wins.
      if(id.equals(menuItem.getId()))
        return menuItem;
    }
    return null;
  }

  /**
   * Returns the index of the sub menu item with a specified id.
   *
   * @param id id of the sub menu item to find.
   * @return index number of the menu item with ID, or -1 if not found
   */
  private int getIndexOf(String id)
  {
    if(id == null)
      return -1;
    
    EMBaseMenuItem menuItem = null;
    int size = menuItems.size();
    for(int i = 0; i < size; i++)
    {
      menuItem = (EMBaseMenuItem)menuItems.get(i);
      // Every positional add and removeMenuItem rely on this returning the first match or -1; -1
      // makes them fall back to the front, the end, or no change.
      if(id.equals(menuItem.getId()))
        return i;
    }
    return -1;
  }

  /**
   * Sets the toolbar java object.
   * 
   * @param toolbar toolbar java object.
   */
  public void setToolbar(Object toolbar)
  {
    this.toolbar = toolbar;
  }
  
  /**
   * Gets the toolbar java object.
   * @return toolbar java object.
   */
  public Object getToolbar()
  {
    return toolbar;
  }
  
  /**
   * Sets the client listener types for the menu.
   *
   * @param clientListenerTypes client listener types.
   */ 
  public void setClientListenerTypes(String clientListenerTypes)
  {
    this.clientListenerTypes = clientListenerTypes;
  }
  
  /**
   * Gets the client listener types for the menu.
   * 
   * @return Client listener types.
   */
  public String getClientListenerTypes()
  {
    return this.clientListenerTypes;
  }
  
  /**
   * Sets the client listener methods.
   * 
   * @param clientListenerMethods client listener methods.
   */
  public void setClientListenerMethods(String clientListenerMethods)
  {
    this.clientListenerMethods = clientListenerMethods;
  }
  
  /**
   * Gets the client listener methods.
   *  
   * @return client listener methods.
   */
  public String getClientListenerMethods()
  {
    return this.clientListenerMethods;
  }

}
