/*
 * Builds a sitemap for a page as a list of columns of rows taken from menu trees. After
 * construction, initializeData picks one of two sources: the context menu of the target given by
 * setTargetName and setTargetType, or four global menus looked up by id. It flattens the chosen
 * menus depth-first into the scratch list elements as headings, submenu headings, menu items and
 * spacers. It then splits that list into columns, using one column per 70 elements, rounded up.
 * Only columns survive the call. The target must be set before initializeData runs; otherwise the
 * global menus are shown.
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

@SuppressWarnings( {"oracle.jdeveloper.java.serialver-missing", "oracle.jdeveloper.java.nested-assignment"} )
public class SitemapModel
{
    
    private Logger m_log          = Logger.getLogger(SitemapModel.class);
    private String m_targetName   = null;
    private String m_targetType   = null;
    
    // Flat, ordered scratch list filled by initializeElements and initializeElementChildren and
    // consumed by breakElementsIntoColumns; it is empty again once initializeData returns.
    private List<Element> elements        = new ArrayList<Element>();
    // Result read by the view: each inner list is one column of rows in display order. getColumns
    // returns this field itself, so a later rebuild changes what earlier callers hold.
    private List<List<Element>> columns   = new ArrayList<List<Element>>();

    // getters and setters
    public List<List<Element>> getColumns()
    {
        return columns;
    }
    
    public void setTargetName( String targetName )
    {
        m_targetName = targetName;
    }
    
    public void setTargetType( String targetType )
    {
        m_targetType = targetType;
    }
    
    public String getTargetName()
    {
        return m_targetName;
    }
    
    public String getTargetType()
    {
        return m_targetType;
    }
    
    public boolean isFunctionalPage()
    {
        // True only when neither a target name nor a target type is set. If just one is set, the
        // page is not treated as functional, yet initializeData still falls back to the global
        // menus, because it needs both values to look up a context menu.
        return ( getTargetName() == null && getTargetType() == null ?  true : false );
    }
    
    // Runs after the container constructs and injects the bean; calling it again after changing
    // the target rebuilds the sitemap.
    @PostConstruct
    public void initializeData()
    {
        // Both lists are cleared first so that a repeated call rebuilds the sitemap instead of
        // appending to the previous result.
        elements.clear();
        columns.clear();
        
        EMMenu targetMenu = null;
        // A context menu is requested only when both target name and type are known; a null result
        // from the lookup leads to the global-menu branch below.
        if ( m_targetType != null && m_targetName != null )
        	targetMenu = EMMenuUtil.getContextMenu(m_targetName, m_targetType);
        List<EMMenu> targetMenus = new ArrayList<EMMenu>();
       
       
        if( targetMenu != null ) 
        {
            /* 
             * If target menu tree has top-level submenus, then 
             * add each top-level submenu to menus list.
             */
            boolean hasTopLevelMenus= false;
            List<EMBaseMenuItem> menuItems = targetMenu.getMenuItems();
            if ( menuItems != null )
            {
                for (int i=0; i<menuItems.size(); i++)
                {
                    EMBaseMenuItem mi = menuItems.get(i);
                    if ( mi instanceof EMOpenSubmenuMenuItem )
                    {
                        EMOpenSubmenuMenuItem osmi = (EMOpenSubmenuMenuItem) mi;
                        // Only open-submenu items flagged as top-level are promoted; each one's
                        // menu becomes its own heading in place of the target menu itself.
                        if ( osmi.isTopLevelMenu() )
                        {
                            hasTopLevelMenus = true;
                            targetMenus.add(osmi.getMenu());
                        }
                    }
                }
            }
            
            // Without any top-level submenu, the whole target menu becomes a single heading with
            // its items beneath it.
            if ( !hasTopLevelMenus )
                targetMenus.add(targetMenu);
        }
        else
        {
            m_log.fine("Null value returned - Target menu not available.");
        }
        
        // targetMenu still decides the source here, so the global menus are used exactly when no
        // context menu was requested or found.
        if( targetMenu != null )
        {
            initializeElements(targetMenus);
        }
        else
        {
            // Global menus are added in a fixed order, which becomes the order of headings; any id
            // that yields null is logged and skipped, so fewer than four headings may appear.
            XMLMenuManager xmlMM = XMLMenuManager.getInstance();
            List<EMMenu> globalMenus = new ArrayList<EMMenu>();
            
            // add enterprise menu
            EMMenu globalMenuEnterprise = xmlMM.getEMMenu("grid");
            if ( globalMenuEnterprise != null )
                globalMenus.add(globalMenuEnterprise);
            else
                m_log.fine("Null value returned - Enterprise global menu not available.");
                
            // add targets menu
            EMMenu globalMenuTargets = xmlMM.getEMMenu("targets");
            if ( globalMenuTargets != null )
                globalMenus.add(globalMenuTargets);
            else
                m_log.fine("Null value returned - Targets global menu not available.");
                
            // add setup menu
            EMMenu globalMenuSetup = xmlMM.getEMMenu("file");
            if ( globalMenuSetup != null )
                globalMenus.add(globalMenuSetup);
            else
                m_log.fine("Null value returned - Setup global menu not available.");
                
            // add preference menu
            EMMenu globalMenuPreference = xmlMM.getEMMenu("pref");
            if ( globalMenuPreference != null )
                globalMenus.add(globalMenuPreference);
            else
                m_log.fine("Null value returned - Perference global menu not available.");
            
            initializeElements(globalMenus);
        }
        
        // break elements into columns
        breakElementsIntoColumns(getNumberOfColumns(elements.size()));
        
        // clear elements
        elements.clear();
    }
    
    private int getNumberOfColumns(int elem_size)
    {
        // The element count is divided by 70 and rounded up: 0 elements give 0 columns, 70 give 1,
        // 71 give 2 and 150 give 3.
        int colSize = (int) Math.ceil(elem_size/70.0);
        return colSize;
    }
    
    // Fills columns in order from the flat list, each up to a budget of rows, but closes a column
    // early rather than leave a heading stranded near its bottom.
    private void breakElementsIntoColumns(int numberOfColumns)
    {
        // nothing to lay out
        if ( numberOfColumns == 0 )
            return;

        int numberOfPendingElements   = elements.size();
        int numberOfPendingColumns    = numberOfColumns;
        
        // Each budget is the pending count split over the pending columns, plus one, and it is
        // recomputed after every column so that rows left behind by an early break spread over the
        // rest. For 100 elements in 2 columns the first budget is 100 / 2 + 1 = 51.
        int numberOfElementsPerRemainingColumn = (int) (numberOfPendingElements / numberOfPendingColumns) + 1;

        // A global-menu heading moves to the next column if fewer than 6 rows of the budget
        // remain; a submenu heading moves if fewer than 3 remain.
        final int minimumRowsRequiredForGlobalMenu  = 6;
        final int minimumRowsRequiredForSubmenu     = 3;

        int currentIndex = 0;

        // iterate through each column
        boolean isFull = false;
        for (int i=0; i<numberOfColumns; i++)
        {
            List<Element> column = new ArrayList<Element>();
            
            int numberOfElementsNotAdded = 0;

            for (int j=0; j<numberOfElementsPerRemainingColumn; j++)
            {
                // With a budget of 51, a global-menu heading reached when the column holds 47 rows
                // leaves 51 - 47 = 4 < 6, so the column closes at 47. currentIndex is not
                // advanced, so the heading is read again at the top of the next column.
                Element element = elements.get(currentIndex);
                
                // break if a heading is found near the bottom and the remaining rows are not sufficient
                if ( ( element.getType() == Element.GLOBAL_MENU &&
                       ( numberOfElementsPerRemainingColumn - column.size() ) < minimumRowsRequiredForGlobalMenu ) ||
                     ( element.getType() == Element.SUBMENU &&
                       ( numberOfElementsPerRemainingColumn - column.size() ) < minimumRowsRequiredForSubmenu ) )
                {
                    break;
                }
                
                // don't add any space if it is located at top of a column
                boolean doNotAddIt = false;
                // A spacer landing at the top of a column is consumed but dropped. It still uses
                // up one row of this column's budget, because j advances, and
                // numberOfElementsNotAdded records it so that the pending count below matches the
                // elements actually used.
                if ( column.size() == 0 && element.type == Element.SPACE )
                {
                    doNotAddIt = true;
                    numberOfElementsNotAdded ++;
                }
                
                if ( !doNotAddIt )
                    column.add(element);
                
                currentIndex ++;

                // Reaching the end of elements stops both loops; the partly filled column is still
                // stored just below.
                if ( currentIndex >= elements.size() )
                {
                    isFull = true;
                    break;
                }
            }
            
            // A column that ends up empty, for example one holding only a skipped spacer before a
            // heading break, is not stored, so columns may hold fewer lists than numberOfColumns.
            if ( column.size() > 0 )
                columns.add(column);
            
            // exit sub-routine
            if ( isFull )
                return;

            // Continuing the example, a 47-row first column leaves 100 - 47 = 53 pending elements
            // for 1 column, so the next budget is 53 / 1 + 1 = 54.
            numberOfPendingElements -= ( column.size() + numberOfElementsNotAdded );
            numberOfPendingColumns  --; 
            numberOfElementsPerRemainingColumn  = (int) (numberOfPendingElements / numberOfPendingColumns) + 1;
        }
    }
    
    // For each menu that has items, appends a global-menu heading, two spacers, the flattened
    // items and two closing spacers. Null or empty menus add nothing, so headings keep the order
    // of the input list.
    private void initializeElements(List<EMMenu> globalMenus)
    {
        for (int i=0; i<globalMenus.size(); i++)
        {
            EMMenu menu = globalMenus.get(i);
            
            // proceed only if menu is not null and it has menu-items
            if ( menu != null && menu.getMenuItems() != null && menu.getMenuItems().size() != 0 )
            { 
                // getMenuLabel resolves the localized text and strips the access-key ampersand
                // before the heading is stored.
                String menuLabel = getMenuLabel(menu);
                Element element = new Element(menuLabel, Element.GLOBAL_MENU);
                elements.add(element);
                
                // add two spaces
                elements.add(new Element(Element.SPACE));
                elements.add(new Element(Element.SPACE));
    
                List<EMBaseMenuItem> elementChildren = menu.getMenuItems();
                if ( elementChildren.size() != 0 )
                {
                    initializeElementChildren(elementChildren);
                    
                    elements.add(new Element(Element.SPACE));
                    elements.add(new Element(Element.SPACE));
                }
            }
        }
    }
    
    // Appends one element for each displayable item in list order, recursing into each kept
    // submenu right after its heading so that nested items follow their parent. Every level writes
    // into the same shared elements list.
    private void initializeElementChildren( List<EMBaseMenuItem> globalMenuMenuItems )
    {
        // walk the items depth-first, descending into submenus
        for ( int i=0; i<globalMenuMenuItems.size(); i++ )
        {
            EMBaseMenuItem baseMenuItem = globalMenuMenuItems.get(i);
            if ( baseMenuItem != null )
            {
                Element element = null;
                boolean isVisible = true;
                EMOpenSubmenuMenuItem osmi = null;
                
                if ( baseMenuItem instanceof EMMenuItem )
                {   
                    EMMenuItem mi = (EMMenuItem) baseMenuItem;
		            EMMenuCommand cmd = mi.getMenuCommand();
			        // An item without a command cannot become a row, so it is skipped.
			        if ( cmd == null )
			        {
			    	    m_log.fine("An menu item is skipped because cmd is null.");
		    		    continue;
			        }
                    
                    String miCmdId   = cmd.getId();
                    boolean miVisible   = mi.isVisible();
                    boolean miDisabled  = mi.isDisabled();
                    // The cached visibility is checked first; an item hidden there is dropped
                    // whatever its uncached expression would give.
                    if ( !miVisible )
                        continue;
                    
                    // evaluate the uncached visible and disabled expressions when present
                    if ( cmd.getVisibleUncached() != null )
                    {
                        // When present, the uncached expression is evaluated through AdfUtil and
                        // replaces the cached value, so at this point it can only hide an item
                        // that was visible.
                        miVisible = (Boolean) AdfUtil.evaluateExpression(cmd.getVisibleUncached(), Boolean.class);
                        if ( !miVisible )
                            continue;
                    }
                    
                    // The uncached disabled expression likewise replaces the cached disabled flag
                    // whenever it is set.
                    if ( cmd.getDisabledUncached() != null )
                        miDisabled = (Boolean) AdfUtil.evaluateExpression(cmd.getDisabledUncached(), Boolean.class);
                    
                    String miText       = MenuComponentsUtil.getMenuItemLabel(mi);
                    boolean miPartialSubmit = mi.isPartialSubmit();
                    
                    // A license pack abbreviation stored under the licMenuPackAbbr key is appended
                    // after a space, so a label Monitor with abbreviation X becomes Monitor X.
                    if(mi.getLicAbbrParam() != null)
                    {
                        Map<String, String> paramMap = mi.getLicAbbrParam();
                        String packAbbr = paramMap.get("licMenuPackAbbr");

                        if(packAbbr != null)
                            miText = miText + " " + packAbbr;
                    }
                    
		            // Menu-item rows are always built as immediate and opening in a window.
		            boolean miImmediate = true;
                    boolean miUseWindow = true;
                    boolean miLinked    = true;
                    boolean miSeparator = false;
                    
                    element = new Element(miCmdId, miText, Element.MENU_ITEM, miDisabled, miPartialSubmit, miImmediate, miUseWindow);
                }
                else if ( baseMenuItem instanceof EMOpenSubmenuMenuItem )
                {
                    osmi = (EMOpenSubmenuMenuItem) baseMenuItem;
                    EMMenu subMenu = osmi.getMenu();
                    
                    // Submenus that have no items are skipped before their children are inspected.
                    if ( subMenu == null || subMenu.getMenuItems() == null || subMenu.getMenuItems().size() == 0)
                        continue;
                    
                    // check whether submenu has visible menuitems
                    isVisible = false;
                    // Only children that are EMMenuItem instances are checked, using their cached
                    // visible flag, and the first visible one is enough to keep the submenu.
                    for (int j=0; j<subMenu.getMenuItems().size(); j++)
                    {
                        Object temp = subMenu.getMenuItems().get(j);
                        if ( temp == null || !(temp instanceof EMMenuItem) )
                            continue;
                        
                        if ( ((EMMenuItem) temp).isVisible() )
                        {
                            isVisible = true;
                            break;
                        }
                    }
                        
                    if ( !isVisible ) // skip this submenu and proceed further
                        continue;
		        
                    String subMenuLabel  = getMenuLabel(subMenu);
                    boolean osmiVisible  = osmi.isVisible();
                    // The submenu's own cached visibility is checked after its children, and it
                    // also hides the submenu.
                    if ( !osmiVisible )
                        continue;
                    
                    boolean osmiDisabled = osmi.isDisabled();
                    boolean osmiLinked   = false;
                    boolean osmiSeparator  = false;
                    
                    element = new Element(subMenuLabel, Element.SUBMENU, osmiDisabled);
                }
                else if ( baseMenuItem instanceof EMSeparatorMenuItem )
                {
                    // A separator becomes one spacer row.
                    element = new Element(Element.SPACE);
                }
                
                if ( element != null )
                {
                    elements.add(element);
                    
                    // A menu item directly followed by a submenu gets one spacer, which sets the
                    // submenu heading apart; baseMenuItem is reused here only to look at that next
                    // sibling.
                    if ( element.type == Element.MENU_ITEM  )
                    {
                        // check if next child is a submenu, then add space
                        if ( ( i + 1 ) < globalMenuMenuItems.size() )
                        {
                            baseMenuItem = globalMenuMenuItems.get(i + 1);
                            if ( baseMenuItem instanceof EMOpenSubmenuMenuItem )
                                elements.add(new Element(Element.SPACE));
                        }
                    }
                    else if ( element.type == Element.SUBMENU )
                    {
                        // osmi is assigned only in the submenu branch, the sole source of SUBMENU
                        // elements here. After the nested items, two spacers close the submenu
                        // block.
                        List<EMBaseMenuItem> elementChildren = osmi.getMenu().getMenuItems();
                        if ( elementChildren.size() != 0 )
                        {
                            initializeElementChildren(elementChildren);
                            
                            elements.add(new Element(Element.SPACE));
                            elements.add(new Element(Element.SPACE));
                        }
                    }
                }
            }
        }
    }
    
    // Resolves a menu's display label from the resource bundle the menu names, for the client
    // locale, when both the bundle name and the key are set; otherwise it uses the menu's plain
    // label. A missing bundle or key is logged and yields a single blank, so the heading still
    // takes up a row. The first access-key ampersand is then removed, and a null plain label is
    // returned as null.
    private String getMenuLabel(EMMenu menuThatHasChildren)
    {
        String labelBaseRB = menuThatHasChildren.getLabelBaseRB();
        String labelRBKey  = menuThatHasChildren.getLabelRBKey();
        String label = null;
        
        if ( labelBaseRB != null && labelRBKey != null )
        {
            Locale locale = NLSUtil.getClientLocale();
            try
            {
                ResourceBundle rb = ResourceBundle.getBundle(labelBaseRB, locale);
                label = rb.getString(labelRBKey);
            }
            catch (MissingResourceException mre)
            {
                m_log.fine("Error in obtaining label for menu with id " + menuThatHasChildren.getId() + " - " + mre.getMessage(), mre);
                label = " ";
            }
            
        }
        else
        {
            label = menuThatHasChildren.getLabel();
        }
        
        int akIndex = getAccessKeyIndex(label, 0);
        // For &File the access-key index is 1, so substring(0, 0) + File gives File, with only the
        // ampersand removed.
        if ( akIndex != -1 )
            label = label.substring(0, akIndex - 1) + label.substring(akIndex);
        
        return label;
    }
    
    // function to search & to get the index of access key
    private int getAccessKeyIndex(String label, int startIndex)
    {
        // Returns the index just after the first ampersand that is followed by a non-space
        // character, searching from startIndex, or -1 when there is none or label is null. An
        // ampersand at the end or before a space is passed over by recursing from the next
        // position: in A & B the only ampersand is followed by a space, so the result is -1 and
        // the label stays unchanged.
        if (label == null)
            return -1;

        int ampIndex = label.indexOf('&', startIndex);
        if ( ampIndex == -1 )
            return -1;
        
        if ( ( ampIndex == label.length() - 1 ) || ( label.charAt(ampIndex + 1) == ' ' ) )
            return getAccessKeyIndex(label, ampIndex + 1);
        
        return ampIndex + 1;
    }

    
    // element class
    public static class Element 
    {
        /**
         * Row kinds. They are private, so code outside SitemapModel tells rows apart through the
         * isX predicates, while getType exposes the raw number.
         */
        private static final int GLOBAL_MENU    = 0;
        private static final int SUBMENU        = 1;
        private static final int MENU_ITEM      = 2;
        private static final int SPACE          = 3;

        /**
         * cmdId, partialSubmit, immediate and useWindow are set only on menu-item rows, and text
         * stays null on spacer rows.
         */
        private String cmdId;
        private String text;
        private int type;
        private boolean disabled;
        private boolean partialSubmit;
        private boolean immediate;
        private boolean useWindow;
        
        public boolean isGlobalMenu()
        {
            if( type == GLOBAL_MENU )
                return true;
            return false;
        }
        
        public boolean isSubmenu()
        {
            if( type == SUBMENU )
                return true;
            return false;
        }

        public boolean isMenuItem()
        {
            if( type == MENU_ITEM )
                return true;
            return false;
        }
        
        public boolean isSpace()
        {
            if( type == SPACE )
                return true;
            return false;
        }

        /**
         * Constructors are private, so only code inside SitemapModel creates rows. The
         * one-argument form builds spacers, the two-argument form global-menu headings, the
         * three-argument form submenu headings, and the seven-argument form menu items.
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
            this.cmdId  = id;
            this.text   = text;
            this.type   = type;
            this.disabled = disabled;
            this.partialSubmit = partialSubmit;
            this.immediate = immediate;
            this.useWindow  = useWindow;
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
