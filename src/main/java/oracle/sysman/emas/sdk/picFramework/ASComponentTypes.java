package oracle.sysman.emas.sdk.picFramework;

/**
 * One registered component type as read from a PostInstallConfigRegistration file. All values are
 * kept as strings, including the window flag and sizes; nothing here converts or checks them.
 */
public class ASComponentTypes
{
  /**
   * Component Type/ComponentID
   */
  private String m_componentType;

  /**
   * Component DisplayName
   */
  private String m_componentName;

  /**
   * Component Category
   */
  private String m_componentCategory;

  /**
   * The url to call when selecting this component
   * Set based on m_componentCategory
   */
  private String m_componentAction;

  /**
   * Whether this url will be called in a window
   */
  private String m_useWindow;

  /**
   * Window height of the called url (when m_useWindow is true)
   */
  private String m_windowHeight;

  /**
   * Window width of the called url (when m_useWindow is true)
   */
  private String m_windowWidth;

  /**
   * The class that integrates this type, from xml file
   */
  private String m_className;

  /**
   * Fields start null; the readers fill type, name, class and category, and the action only for
   * the three known categories.
   */
  public ASComponentTypes()
  {
  }

  public void setComponentType(String componentType)
  {
    this.m_componentType = componentType;
  }

  public String getComponentType()
  {
    return m_componentType;
  }

  public void setComponentName(String componentName)
  {
    this.m_componentName = componentName;
  }

  public String getComponentName()
  {
    return m_componentName;
  }

  public void setComponentCategory(String componentCategory)
  {
    this.m_componentCategory = componentCategory;
  }

  public String getComponentCategory()
  {
    return m_componentCategory;
  }

  /**
   * For SystemComponent and OracleApplication this holds a navigation outcome; for SimpleComponent
   * it holds whatever the integration class returns.
   */
  public void setComponentAction(String componentAction)
  {
    this.m_componentAction = componentAction;
  }

  public String getComponentAction()
  {
    return m_componentAction;
  }

  /**
   * Only a setter and getter; the value stays a string, so callers compare it as text.
   */
  public void setUseWindow(String useWindow)
  {
    this.m_useWindow = useWindow;
  }

  public String getUseWindow()
  {
    return m_useWindow;
  }

  public void setWindowHeight(String windowHeight)
  {
    this.m_windowHeight = windowHeight;
  }

  public String getWindowHeight()
  {
    return m_windowHeight;
  }

  public void setWindowWidth(String windowWidth)
  {
    this.m_windowWidth = windowWidth;
  }

  public String getWindowWidth()
  {
    return m_windowWidth;
  }

  public void setClassName(String className)
  {
    this.m_className = className;
  }

  public String getClassName()
  {
    return m_className;
  }
}
