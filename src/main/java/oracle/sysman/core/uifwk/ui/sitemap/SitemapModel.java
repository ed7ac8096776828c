/*
 * Builds a sitemap view of Enterprise Manager menus as rows split into display columns.
 * initializeData picks the menus: for a named target it uses the target's context menu or that
 * menu's top-level submenus, and otherwise it uses global menus chosen by the page's context
 * parameter. initializeElements and initializeElementChildren flatten each menu tree into Element
 * rows (headers, submenus, items and blank spacers). breakElementsIntoColumns then spreads those
 * rows into columns of about 70 rows each. Only the column lists keep data after initializeData;
 * the flat row lists are scratch space cleared on every run.
 */
package oracle.sysman.core.uifwk.ui.sitemap;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.annotation.PostConstruct;

import oracle.sysman.core.app.menu.XMLMenuManager;
import oracle.sysman.core.view.menu.MenuComponentsUtil;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMBaseMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMMenu;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommand;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuUtil;
import oracle.sysman.emSDK.pagemodel.menu.EMOpenSubmenuMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMSeparatorMenuItem;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class SitemapModel
{

  private Logger m_log = Logger.getLogger(SitemapModel.class);

  private String m_targetName = null;
  private String m_targetType = null;
  private String context = null;


  /**
   * Scratch row lists that initializeData fills and then clears before it returns.
   */
  private List<Element> elements = new ArrayList<Element>();
  private List<Element> entElements = new ArrayList<Element>();
  private List<Element> targetsElements = new ArrayList<Element>();
  private List<Element> setupElements = new ArrayList<Element>();

  /**
   * Each inner list is one rendered column of Element rows, in display order.
   */
  private List<List<Element>> columns = new ArrayList<List<Element>>();
  private List<List<Element>> entCols = new ArrayList<List<Element>>();
  private List<List<Element>> targetsCols = new ArrayList<List<Element>>();
  private List<List<Element>> setupCols = new ArrayList<List<Element>>();

  public SitemapModel()
  {
  }

  public List<List<Element>> getColumns()
  {
    return columns;
  }

  public List<List<Element>> getSetupColumns()
  {
    return setupCols;
  }

  public List<List<Element>> getEntColumns()
  {
    return entCols;
  }

  public List<List<Element>> getTargetsColumns()
  {
    return targetsCols;
  }

  public void setTargetName(String targetName)
  {
    m_targetName = targetName;
  }

  public void setTargetType(String targetType)
  {
    m_targetType = targetType;
  }

 
  public void setContext(String context)
  {
    this.context=context;
  }

  public String getTargetName()
  {
    return m_targetName;
  }

  public String getTargetType()
  {
    return m_targetType;
  }

    /**
     * When neither target name nor type is set, initializeData uses the global menus, because it
     * needs both values to look up a target menu.
     */
    public boolean isFunctionalPage() {
        return (getTargetName()==null && getTargetType()==null);
    } 
  public String getContext()
  {
    return context;
  }

  // Initialize Elements
  @PostConstruct
  public void initializeData()
  {
    // Clearing every list first lets this method run again without appending rows from an earlier
    // run.
    elements.clear();
    entElements.clear();
    targetsElements.clear();
    setupElements.clear();
    columns.clear();
    entCols.clear();
    targetsCols.clear();
    setupCols.clear();

    EMMenu targetMenu = null;
    // A context menu is looked up only when both the target name and the target type are set.
    if (m_targetType!=null && m_targetName!=null)
      targetMenu = EMMenuUtil.getContextMenu(m_targetName, m_targetType);
    List<EMMenu> targetMenus = new ArrayList<EMMenu>();
    if (targetMenu!=null)
    {
      boolean hasTopLevelMenus = false;
      
      // Only EMOpenSubmenuMenuItem entries flagged as top level are collected, each contributing
      // its own menu; other item types are ignored here.
      List menuItems = targetMenu.getMenuItems();
      if (menuItems!=null)
      {
        for (int i = 0; i < menuItems.size(); i++)
        {
          Object mi = menuItems.get(i);
          if (mi instanceof EMOpenSubmenuMenuItem)
          {
            EMOpenSubmenuMenuItem osmi = (EMOpenSubmenuMenuItem)mi;
            if (osmi.isTopLevelMenu())
            {
              hasTopLevelMenus = true;
              targetMenus.add(osmi.getMenu());
            }
          }
        }
      }
      
      // If no top-level submenus were found, the whole target menu is used as a single box.
      if (!hasTopLevelMenus)
      {
        //Target Menu is one Global menu with only Target Menu Submenus, can't be bypassed.
        targetMenus.add(targetMenu);
      }
    }
    else{
            m_log.fine("Null value returned - Target menu not available.");
        }

    if (targetMenu != null)
    {
      // targetMenus is non-empty here, holding either the top-level submenus or the target menu
      // itself.
      initializeElements(elements, targetMenus);
    }
    else
    {
      //Target not available
      XMLMenuManager xmlMM = XMLMenuManager.getInstance();



      List<EMMenu> globalMenus = new ArrayList<EMMenu>();
      List<EMMenu> entMenus = new ArrayList<EMMenu>();
      List<EMMenu> targetsMenus = new ArrayList<EMMenu>();
      List<EMMenu> setupMenus = new ArrayList<EMMenu>();

      // The context read here comes from the current page's parameter map, not from the field set
      // by setContext, and a current EMContext with a page context is required.
      EMContext emContext = EMContext.getCurrentEMContext();
      ContextObject pageContext = emContext.getPageContext();
      Map<String, Object> ctxParamMap = pageContext.getParamMap();

      String context = (String)ctxParamMap.get("context");

      // Menus are chosen by context. A null context or "enterprise" gives only "grid", "targets"
      // gives only "targets", and "setup" gives only "file". An empty string gives all four,
      // including "pref", and any other value selects none, leaving the sitemap empty.
      EMMenu globalMenuEnterprise = xmlMM.getEMMenu("grid");
      if (globalMenuEnterprise != null){
          if (context==null || context.equals("enterprise") || context.equals(""))
          {
            globalMenus.add(globalMenuEnterprise);
          }
        }
      else{
            m_log.fine("Null value returned - Enterprise global menu not available.");
        }
      EMMenu globalMenuTargets = xmlMM.getEMMenu("targets");
        if (globalMenuTargets != null){
        if ("targets".equals(context) || "".equals(context))
        {
          globalMenus.add(globalMenuTargets);
        }
        }
        else{
            m_log.fine("Null value returned - Targets global menu not available.");
        }
      EMMenu globalMenuSetup = xmlMM.getEMMenu("file");
         if (globalMenuSetup != null){
        if ("setup".equals(context) || "".equals(context))
        {
          globalMenus.add(globalMenuSetup);
        }
        }
        else{
            m_log.fine("Null value returned - Setup global menu not available.");
        }
      EMMenu globalMenuPreference = xmlMM.getEMMenu("pref");
        if (globalMenuPreference != null){
        if ("".equals(context))
        {
          globalMenus.add(globalMenuPreference);
        }
        }
        else{
            m_log.fine("Null value returned - Perference global menu not available.");
        }

      initializeElements(elements, globalMenus);
      initializeElements(entElements, entMenus);
      initializeElements(targetsElements, targetsMenus);
      initializeElements(setupElements, setupMenus);
    }

    // Example: 150 rows give ceil(150/70) = 3 columns, each first targeted at 150/3+1 = 51 rows;
    // an empty row list gives 0 columns and no output.
    breakElementsIntoColumns(elements, columns, getNumberOfColumns(elements.size()));
    // Only the columns survive, and the Element objects stay reachable through them.
    elements.clear();
    entElements.clear();
    targetsElements.clear();
    setupElements.clear();
  }

  // Get number of columns
  private int getNumberOfColumns(int elem_size)
  {
    // Ceiling division, so 1 to 70 rows give one column and 71 to 140 give two.
    return (int)Math.ceil((double)elem_size / 70.0);
  }

  // Splits the elements into columns, keeping global menus and submenus together with some of their rows
  private void breakElementsIntoColumns(List<Element> elems, List<List<Element>> cols,
                                        int numberOfColumns)
  {
    // Zero columns happens only for an empty row list, so elems.get below is reached only while
    // rows remain.
    if (numberOfColumns <= 0)
    {
      return;
    }
    int numberOfPendingElements = elems.size();
    int numberOfPendingColumns = numberOfColumns;
    // Recomputed after each column, so rows pushed forward by the keep-together rules are spread
    // over the columns that remain.
    int numberOfElementsPerRemainingColumn =
        (numberOfPendingElements / numberOfPendingColumns) + 1;
    // A global menu header is not started in a column with fewer than 6 free rows, nor a submenu
    // with fewer than 3; that row instead opens the next column. Example: a capacity of 51 with 47
    // rows used leaves 4, so a header moves on.
    int minimumRowsRequiredForGlobalMenu = 6;
    int minimumRowsRequiredForSubmenu = 3;
    int currentIndex = 0;
    boolean isFull = false;


    for (int i = 0; i < numberOfColumns; i++)
    {
      List<Element> column = new ArrayList<Element>();

      int numberOfElementsNotAdded = 0;

      nextelementloop:
      for (int j = 0; j < numberOfElementsPerRemainingColumn; j++)
      {
        Element element = elems.get(currentIndex);
        if (element.getType() == Element.GLOBAL_MENU)
        {
          if (numberOfElementsPerRemainingColumn - column.size() <
              minimumRowsRequiredForGlobalMenu)
          {
            break nextelementloop;
          }
        }
        
        else
        if (element.getType() == Element.SUBMENU)
        {
          if (numberOfElementsPerRemainingColumn - column.size() <
              minimumRowsRequiredForSubmenu)
          {
            break nextelementloop;
          }
        }

        //Dont add empty space for a new column - its not even used. Just increase the counter.
        boolean doNotAddIt = false;
        if (column.size() == 0 && element.type == Element.SPACE)
        {
          doNotAddIt = true;
          // Skipped spacers still count as consumed, so the pending total below stays correct.
          numberOfElementsNotAdded++;
        }

        if (!doNotAddIt)
        {
          column.add(element);
        }

        currentIndex++;
        
        if (currentIndex >= elems.size())
        {
          // Every element has been placed.
          isFull = true;
          break nextelementloop;
        }
      }

      // A column can end empty, for example when its first row is a header that doesn't fit or a
      // skipped spacer that ends the list, and is then not added.
      if (column.size()>0)
      {
        cols.add(column);
      }

      // Stop once all elements are placed
      if (isFull)
      {
        return;
      }


      // Rows consumed by this column, whether placed or skipped, leave the pending pool before the
      // next target is computed.
      numberOfPendingElements -= (column.size() + numberOfElementsNotAdded);
      numberOfPendingColumns--;
      numberOfElementsPerRemainingColumn =
          (numberOfPendingElements / numberOfPendingColumns) + 1;
    }
  }

  // Initialize Elements for the Template
  private void initializeElements(List<Element> elems, List<EMMenu> globalMenus)
  {
    for (int i = 0; i < globalMenus.size(); i++)
    {
      // Each global menu is represented by one box in the template
      EMMenu menu = globalMenus.get(i);
      // Menus that are null or have no items produce no rows at all, not even a header.
      if (menu==null || menu.getMenuItems()==null || menu.getMenuItems().size()==0)
        continue;
      String menuLabel = getMenuLabel(menu);
      // Each menu becomes a header, two spacers, its flattened children and two more spacers, so a
      // menu whose children yield k rows takes k + 5 rows.
      Element element = new Element(menuLabel, Element.GLOBAL_MENU);
      elems.add(element);

      // Extra blank lines as in template
      elems.add(new Element(Element.SPACE));
      elems.add(new Element(Element.SPACE));

      List<EMBaseMenuItem> elementChildren = menu.getMenuItems();
      // Get the children of this global menu
      if (elementChildren.size()!=0)
      { 
              initializeElementChildren(elems, elementChildren);
              elems.add(new Element(Element.SPACE));
              elems.add(new Element(Element.SPACE));
    }
    }
  }

  // Get initialize children for either a sub menu or a global menu
  private void initializeElementChildren(List<Element> elems,
                                         List<EMBaseMenuItem> globalMenuMenuItems)
  {

    // Recursive: each submenu's children are flattened right after its own row, so nesting order
    // is kept in the single row list. Null items, and item types other than the three handled
    // below, add nothing.
    for (int i = 0; i < globalMenuMenuItems.size(); i++)
    {

      EMBaseMenuItem baseMenuItem = globalMenuMenuItems.get(i);
      if (baseMenuItem != null)
      {
        Element element = null;
        EMOpenSubmenuMenuItem osmi = null;

        //  EMMenuItem contains EMMenuCommand
        if ((Object)baseMenuItem instanceof EMMenuItem)
        {
          EMMenuItem mi = (EMMenuItem)(Object)baseMenuItem;
          EMMenuCommand cmd = mi.getMenuCommand();
          if (cmd==null)
          {
            m_log.fine("An menu item is skipped because cmd is null.");
            continue;
          }
          String miCmdId = cmd.getId();
          boolean miVisible = mi.isVisible();
          boolean miDisabled = mi.isDisabled();
          // Visibility is checked twice, first the cached flag and then, if the command has an
          // uncached expression, its evaluated value; either being false drops the item.
          if (miVisible==false)
            continue;
          else if (cmd.getVisibleUncached()!=null)
          {
            miVisible = (Boolean)AdfUtil.evaluateExpression(cmd.getVisibleUncached(), Boolean.class);
            if (miVisible==false)
              continue;
          }
          // An uncached disabled expression, when present, overrides the cached disabled flag.
          if (cmd.getDisabledUncached()!=null)
          {
            miDisabled = (Boolean)AdfUtil.evaluateExpression(cmd.getDisabledUncached(), Boolean.class);
          }
          String miText = MenuComponentsUtil.getMenuItemLabel(mi);
          boolean miPartialSubmit = mi.isPartialSubmit();
          // When the license parameters carry a licMenuPackAbbr value, it is appended to the label
          // after a space.
          if (mi.getLicAbbrParam()!=null)
          {
              Map<String, String> paramMap = mi.getLicAbbrParam();
              String packAbbr = paramMap.get("licMenuPackAbbr");
              if (packAbbr!=null)
              {
                  miText = miText + " "+packAbbr;
              }
          }
          // Fixed values; linked and separator are not used by the element
          boolean miImmediate = true;
          boolean miUseWindow = true;
          boolean miLinked = true;
          boolean miSeparator = false;


          element =
              new Element(miCmdId, miText, Element.MENU_ITEM, miDisabled, miPartialSubmit, miImmediate,
                  miUseWindow);

          // EMOpenSubmenuMenuItem contains EMMenu
        }
        else if ((Object)baseMenuItem instanceof EMOpenSubmenuMenuItem)
        {
          osmi = (EMOpenSubmenuMenuItem)(Object)baseMenuItem;
          EMMenu subMenu = osmi.getMenu();
          if (subMenu==null || subMenu.getMenuItems()==null || subMenu.getMenuItems().size() == 0)
            continue;
          
          // A submenu is kept only if at least one direct child is a visible EMMenuItem. Nested
          // submenus and separators don't count, and only the cached isVisible flag is checked,
          // not uncached expressions.
          boolean isVisible = false;
          for (int j=0; j<subMenu.getMenuItems().size(); j++)
          {
            Object temp = subMenu.getMenuItems().get(j);
            if (temp != null && temp instanceof EMMenuItem)
            {
              EMMenuItem item = (EMMenuItem) temp;
              if (item.isVisible()){
                isVisible = true;
                break;
              }
            }
          }
          if (!isVisible){
            continue;
          }
          
          String subMenuLabel = getMenuLabel(subMenu);
          
          // The submenu item's own visibility is checked after the child scan, and both checks
          // must pass.
          boolean osmiVisible = osmi.isVisible();
          if (osmiVisible==false)
            continue;
          
          boolean osmiDisabled = osmi.isDisabled();
          boolean osmiLinked = false; // A sub menu's submenu is rendered inside itself
          boolean osmiSeparator = false;
          element =
              new Element(subMenuLabel, Element.SUBMENU, osmiDisabled);


          //Separator is Printed as a blank space - it doesn't really matter
        }
        else if ((Object)baseMenuItem instanceof EMSeparatorMenuItem)
        {
          element = new Element(Element.SPACE);
        }

        if (element != null)
        {

          // A menu item followed by a submenu gets a blank line after it
          elems.add(element);
          // After a menu item, a spacer is inserted when the next raw entry is a submenu item,
          // even if that submenu is later skipped as empty or hidden.
          if (element.type == Element.MENU_ITEM)
          {
            if (i + 1 < globalMenuMenuItems.size())
            {
              // Reusing baseMenuItem is harmless, because each iteration reads the list again.
              baseMenuItem = globalMenuMenuItems.get(i + 1);
              if ((Object)baseMenuItem instanceof EMOpenSubmenuMenuItem)
              {
                elems.add(new Element(Element.SPACE));
              }
            }
          }
          else if (element.type == Element.SUBMENU)
          {
            // osmi is always set when the element is a SUBMENU, since only that branch creates
            // one.
            List<EMBaseMenuItem> elementChildren = osmi.getMenu().getMenuItems();
            if (elementChildren.size() != 0)
            {
              initializeElementChildren(elems, elementChildren);
              elems.add(new Element(Element.SPACE));
              elems.add(new Element(Element.SPACE));
            }
          }
        }
      }
    }
  }

  /**
   * Resolves the label from the resource bundle when both bundle name and key are set, using the
   * client locale; a missing bundle or key yields a single space. Otherwise the menu's plain label
   * is used, and then the first access-key ampersand is removed.
   */
  private String getMenuLabel(EMMenu menuThatHasChildren)
  {
    String labelBaseRB = menuThatHasChildren.getLabelBaseRB();
    String labelRBKey = menuThatHasChildren.getLabelRBKey();
    String label = null;
    if (labelBaseRB != null && labelRBKey != null)
    {
      Locale locale = NLSUtil.getClientLocale();
      try
      {
        ResourceBundle rb = ResourceBundle.getBundle(labelBaseRB, locale);
        label = rb.getString(labelRBKey);
      }
      catch (MissingResourceException mre)
      {
        m_log.fine("Error in obtaining label for menu with id " + menuThatHasChildren.getId() +
                 " - " + mre.getMessage(), mre);
        label = " ";
      }
    }
    else
    {
      label = menuThatHasChildren.getLabel();
    }

    // Only the first ampersand followed by a non-space character is removed: for "A & B&C" the
    // first one is passed over and the result is "A & BC".
    int akIndex = getAccessKeyIndex(label, 0);
    if (akIndex != -1)
    {
      //before: Mach&ines
      label =
          label.substring(0, akIndex - 1) + label.substring(akIndex); //after: Machines
      //need to remove the & from the displayed string
    }

    return label;
  }

  // get Access key index
  private int getAccessKeyIndex(String label, int startIndex)
  {

    // Returns the index just after the access-key '&', or -1 for a null label, no ampersand, or an
    // ampersand at the very end. An ampersand followed by a space is skipped and the search
    // resumes after it.
    if (label == null)
      return -1;

    int ampIndex = label.indexOf('&', startIndex);
    if (ampIndex == -1 || ampIndex == label.length() - 1)
      return -1;

    if (label.charAt(ampIndex + 1) != ' ')
      return ampIndex + 1;
    else
      return getAccessKeyIndex(label, ampIndex + 1);
  }

  // class representing element in page templates
  public static class Element
  {
    //Different kind of navigator entries
    private static final int GLOBAL_MENU = 0;
    private static final int SUBMENU = 1;
    private static final int MENU_ITEM = 2;
    private static final int SPACE = 3;

    /**
     * Only menu-item rows set cmdId, partialSubmit, immediate and useWindow, and submenu rows also
     * set disabled. Header and spacer rows leave the rest at defaults.
     */
    private String cmdId;
    private String text;
    private int type;
    private boolean disabled;
    private boolean partialSubmit;
    private boolean immediate;
    private boolean useWindow;

    /**
     * Exactly one of these four type tests is true for each row, since every construction here
     * passes one of the four type constants.
     */
    public boolean isGlobalMenu()
    {
      if (type == GLOBAL_MENU)
      {
        return true;
      }
      return false;
    }

    public boolean isSubmenu()
    {
      if (type == SUBMENU)
      {
        return true;
      }
      return false;
    }

    public boolean isMenuItem()
    {
      if (type == MENU_ITEM)
      {
        return true;
      }
      return false;
    }


    public boolean isSpace()
    {
      if (type == SPACE)
      {
        return true;
      }
      return false;
    }


    /**
     * The constructors are private, so rows are created only within SitemapModel.
     */
    private Element(int type)
    {
      this.type = type;
    }

    private Element(String text, int type)
    {
      this.text = text;
      this.type = type;
    }

    private Element(String text, int type, boolean disabled)
    {
      this.text = text;
      this.type = type;
      this.disabled = disabled;
    }
    
    private Element(String id, String text, int type, boolean disabled, boolean partialSubmit,
                    boolean immediate, boolean useWindow)
    {
      this.cmdId = id;
      this.text = text;
      this.type = type;
      this.disabled = disabled;
      this.partialSubmit = partialSubmit;
      this.immediate = immediate;
      this.useWindow = useWindow;
    }

    public String getCmdId()
    {
      return cmdId;
    }

    public String getText()
    {
      return text;
    }

    public int getType()
    {
      return type;
    }

    public boolean isDisabled()
    {
      return disabled;
    }

    public boolean isPartialSubmit()
    {
      return partialSubmit;
    }

    public boolean isImmediate()
    {
      return immediate;
    }

    public boolean isUseWindow()
    {
      return useWindow;
    }



  }

}
