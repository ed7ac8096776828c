package oracle.sysman.core.view.menu;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;

import javax.faces.application.Application;
import javax.faces.context.FacesContext;
import javax.faces.el.MethodBinding;
import javax.faces.event.ActionEvent;
import javax.servlet.ServletContext;

import oracle.adf.view.rich.component.rich.RichMenu;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.layout.RichToolbar;
import oracle.adf.view.rich.component.rich.nav.RichCommandMenuItem;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.event.ClientListenerSet;
import oracle.sysman.core.pagemodel.menu.EMToolbar;
import oracle.sysman.core.pagemodel.menu.EMToolbarButton;
import oracle.sysman.core.pagemodel.menu.EMToolbarComponent;
import oracle.sysman.core.pagemodel.menu.EMToolbarGroup;
import oracle.sysman.core.view.util.EMViewUtil;
import oracle.sysman.emSDK.pagemodel.menu.EMBaseMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMMenu;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommand;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMOpenSubmenuMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMSeparatorMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMToggleMenuItem;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

import org.apache.myfaces.trinidad.component.UIXCommand;
import org.apache.myfaces.trinidad.component.UIXComponent;
import org.apache.myfaces.trinidad.component.UIXComponentBase;
import org.apache.myfaces.trinidad.component.UIXGroup;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.LaunchEvent;
import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 * A utility class for building/populating Menu and Toolbar components.
 *
 */
public class MenuComponentsUtil
{
    //Dependent icons
    private static final String HOVER_ICON = "hoverIcon";
    private static final String DEPRESSED_ICON = "depressedIcon";
    
    /**
     * Prefix for generated ids. It starts with an underscore, so generated ids pass the id pattern
     * in getValidatedId.
     */
    private static final String validIdPrefix = "_vId";
    private static int          validIdIndex  = 0;

    /**
     * Populates an existing RichMenu component to display an input EMMenu
     * 
     * @param richMenu
     *                 The RichMenu component that needs to be populated
     * @param menu
     *                 The EMMenu to be displayed
     */
    public static void populateRichMenu(RichMenu richMenu, EMMenu menu)
    {
        populateRichMenu(richMenu, menu, null, null, true);
    }


    /**
     * Populates an existing RichMenu component to display an input EMMenu. The
     * last parameter is used to stop setting the text of the menu.
     * 
     * @param richMenu
     *                        The RichMenu component that needs to be populated
     * @param menu
     *                        The EMMenu to be displayed
     * @param setMenuText
     *                        If true, the text of the menu is set, otherwise not.
     */
    public static void populateRichMenu(RichMenu richMenu, EMMenu menu, boolean setMenuText)
    {
        populateRichMenu(richMenu, menu, null, null, setMenuText);
    }


    /**
     * Populates an existing RichMenu component to display an input EMMenu
     * 
     * @param richMenu
     *                 The RichMenu component that needs to be populated
     * @param menu
     *                 The EMMenu to be displayed
     * @param name
     *                 The object name whose menu is being displayed
     * @param type
     *                 The object type whose menu is being displayed
     */
    public static void populateRichMenu(RichMenu richMenu, EMMenu menu, String name, String type)
    {
        populateRichMenu(richMenu, menu, name, type, true);
    }


    /**
     * Populates an existing RichMenu component to display an input EMMenu. The
     * last parameter is used to stop setting the text of the menu.
     * 
     * @param richMenu
     *                 The RichMenu component that needs to be populated
     * @param menu
     *                 The EMMenu to be displayed
     * @param name
     *                 The object name whose menu is being displayed
     * @param type
     *                 The object type whose menu is being displayed
     * @param setMenuText
     *                 If true, the text of the menu is set, otherwise not.
     */
    public static void populateRichMenu(RichMenu richMenu, EMMenu menu, String name, String type, boolean setMenuText)
    {
        if(menu == null)
            return;

        List menuItems = menu.getMenuItems();
        if(menuItems == null || menuItems.size() == 0)
        {
            // There are no menu items, hence leave the menu without
            // children.
            return;
        }

        // Get the label for the menu
        String labelBaseRB = menu.getLabelBaseRB();
        String labelRBKey = menu.getLabelRBKey();
        String label = null;

        // The bundle label is used only when both the bundle name and the key are set. Otherwise
        // the plain label is used, and then the localized target type label.
        if(labelBaseRB != null && labelRBKey != null)
        {
            Locale locale = NLSUtil.getClientLocale();
            ServletContext sContext = (ServletContext) FacesContext.getCurrentInstance().getExternalContext().getContext();

            try
            {
                ResourceBundle rb = ProxyUtil.getBundle(labelBaseRB, locale);
                label = rb.getString(labelRBKey);
            }
            catch(MissingResourceException mre)
            {
                m_log.warn("Error in obtaining label for menu with id " + menu.getId() + " - " + mre.getMessage());

                // Fall back to a blank label
                label = " ";
            }
        }
        else
        {
            label = menu.getLabel();

            if(label == null)
            {
                label = TargetMetricUtil.getLocalizedTargetTypeLabel(type);
            }
        }

        // See if any access key exists in the label
        int akIndex = getAccessKeyIndex(label, 0 /*Search from the begining of string*/);

        if(akIndex != -1)
        {
            richMenu.setAccessKey(label.charAt(akIndex));

            // Since access key is extracted, remove it from the label
            label = label.substring(0, akIndex - 1) + label.substring(akIndex);
        }

        if(setMenuText)
        {
            richMenu.setText(label);
        }

        // Use the label as the short description of the menu
        richMenu.setShortDesc(label);

        // Set the id, icon and other attributes to the menu
        String menuId = menu.getId();
        if(menuId == null)
            menuId = "NULLMENUID";

        // Strip off the part of the id before the first underscore
        if(menuId.indexOf(":") >= 0 && menuId.indexOf("_") >= 0)
            menuId = menuId.substring(menuId.indexOf("_"));

        // The result is always set as the component id. Anything that does not match the id
        // pattern is replaced with a generated one, so the final id can differ from the EMMenu id.
        menuId = getValidatedId(menuId, "Menu label - " + label);
        richMenu.setId(menuId);
        richMenu.setIcon(menu.getIconURI());

        // Pass the hover and depressed icons to the client
        if((menu.getHoverIconURI() != null) || (menu.getDepressedIconURI() != null))
        {
            // Names listed in the client attributes are sent to the client along with their
            // values, which are put in the component attribute map below. An existing set is
            // reused so that earlier entries are kept.
            Set<String> clientAttrs = richMenu.getClientAttributes();

            if(clientAttrs == null)
            {
                clientAttrs = new HashSet<String>();
                richMenu.setClientAttributes(clientAttrs);
            }

            if(menu.getHoverIconURI() != null)
            {
                clientAttrs.add(HOVER_ICON);
                richMenu.getAttributes().put(HOVER_ICON, menu.getHoverIconURI());
            }

            if(menu.getDepressedIconURI() != null)
            {
                clientAttrs.add(DEPRESSED_ICON);
                richMenu.getAttributes().put(DEPRESSED_ICON, menu.getDepressedIconURI());
            }
        }

        // If any client-side listeners are present, then add them
        if(menu.getClientListenerTypes() != null && menu.getClientListenerMethods() != null)
        {
            // Both attributes are ':'-separated lists paired by position. Types without a matching
            // method are logged and skipped. Methods beyond the number of types are ignored.
            String[] types = menu.getClientListenerTypes().split(":");
            String[] methods = menu.getClientListenerMethods().split(":");

            ClientListenerSet cls = richMenu.getClientListeners();

            if(cls == null)
            {
                cls = new ClientListenerSet();
                richMenu.setClientListeners(cls);
            }

            for(int i = 0; i < types.length; i++)
            {
                if(i < methods.length)
                {
                    cls.addListener(types[i], methods[i]);
                }
                else
                {
                    m_log.warn("For menu " + label + " no method defined for client listener type " + types[i]);
                }
            }
        }

        // Populate the richMenu with the submenu items
        // The children for the richMenu will be either RichCommandMenuItem or
        // RichMenu (for sub-menus)
        List richMenuChildren = richMenu.getChildren();
        UIXGroup group = null;
        List groupChildren = null;
        UIXComponent comp = null;
        // numVisible counts the visible items other than separators. Each separator is counted
        // when visible and then subtracted again, so separators alone never keep a menu populated.
        int numVisible = 0;

        for(int i = 0; i < menuItems.size(); i++)
        {
            EMBaseMenuItem menuItem = (EMBaseMenuItem) menuItems.get(i);

            if(menuItem.isVisible())
                numVisible++;

            // A visible separator closes the current group, adding it to the menu if it exists,
            // and opens a new UIXGroup. Every item that follows goes into that group until the
            // next separator. Items before the first separator are added to the menu directly.
            // Hidden separators are treated as ordinary items, and createMenuComponent returns
            // null for them.
            if((menuItem instanceof EMSeparatorMenuItem) && menuItem.isVisible())
            {
                numVisible--;

                if(group != null)
                    richMenuChildren.add(group);

                EMSeparatorMenuItem sep = (EMSeparatorMenuItem) menuItem;
                group = new UIXGroup();
                groupChildren = group.getChildren();

                // Give the group a valid id
                String sepId = sep.getId();
                sepId = getValidatedId(sepId, "Menu label - " + label + ", index - " + i);
                group.setId(sepId);
            }
            else
            {
                // A menu item will be converted to either RichCommandMenuItem
                // (terminal nodes) or
                // RichMenu (submenu). Hence, create the appropriate component
                // depending upon the MenuItem
                comp = createMenuComponent(menuItem, name, type);

                if(comp != null)
                {
                    if(group != null)
                    {
                        groupChildren.add(comp);
                    }
                    else
                    {
                        richMenuChildren.add(comp);
                    }
                }
            }

            // The last open group is only added here, on the final item. Any change to how the
            // loop ends must still flush the group.
            if(i == menuItems.size() - 1 && group != null)
                richMenuChildren.add(group);
        }

        // If there were no visible menu items then clear the components
        // for this menu
        if(numVisible == 0)
        {
            richMenuChildren.clear();
        }
    }


    /**
     * Creates a top level RichMenu component to display an input EMMenu
     * 
     * @param menu
     *                 The root Menu that needs to be displayed
     * @return the RichMenu component for the input Menu
     */
    public static RichMenu createRichMenu(EMMenu menu)
    {
        return createRichMenu(menu, null, null);
    }


    /**
     * Creates a top level RichMenu component to display an input EMMenu
     * 
     * @param menu
     *                 The root Menu that needs to be displayed
     * @param name
     *                 The object name whose menu is being displayed
     * @param type
     *                 The object type whose menu is being displayed
     *                 
     * @return the RichMenu component for the input Menu, or null if it has
     *         no children
     */
    public static RichMenu createRichMenu(EMMenu menu, String name, String type)
    {
        // Create a top level RichMenu
        RichMenu richMenu = new RichMenu();

        populateRichMenu(richMenu, menu, name, type);

        if (richMenu.getChildren().size() == 0)
        {
        	return null;
        }

        return richMenu;
    }
    
    /**
     * Populates an existing RichPopup component to display an input EMMenu
     * 
     * @param popupMenu
     *                 The RichPopup component that needs to be populated
     * @param menu
     *                 The EMMenu to be displayed
     */
    public static void populatePopupMenu(RichPopup popupMenu, EMMenu menu)
    {
        // Every menu item is converted in order and added unless it gives no component. No
        // grouping by separators and no visibility counting is done here, unlike populateRichMenu.
        List popupMenuChildren = popupMenu.getChildren();

        List menuItems = menu.getMenuItems();

        // Populate the popup with the menu items
        // The children for the popup will be either RichCommandMenuItem or
        // RichMenu (for sub-menus)

        for(int i = 0; i < menuItems.size(); i++)
        {
            EMBaseMenuItem menuItem = (EMBaseMenuItem) menuItems.get(i);

            // A menu item will be converted to either RichCommandMenuItem
            // (terminal nodes) or
            // RichMenu (submenu). Hence, create the appropriate component
            // depending upon the MenuItem
            UIXComponent comp = createMenuComponent(menuItem, null, null);
            if(comp != null)
                popupMenuChildren.add(comp);
        }
    }


    /**
     * Populates an existing RichToolbar component to display an input
     * EMToolbar
     * 
     * @param richToolbar
     *                    The RichToolbar component that is to be populated
     * @param emToolbar
     *                    The EM Toolbar component whose tool-buttons need to be
     *                    shown
     * @param name
     *                    The object name whose toolbar is being displayed
     * @param type
     *                    The object type (target type) for the input toolbar
     */
    static void populateRichToolbar(RichToolbar richToolbar, EMToolbar emToolbar, String name, String type)
    {
        // Returns without change when either argument is null or there is no content, so the
        // existing children are kept as they are.
        if(emToolbar == null || richToolbar == null)
            return;

        List<EMToolbarComponent> contents = emToolbar.getContents();

        if(contents == null || contents.size() == 0)
        {
            // There are no toolbar contents, hence leave the toolbar without
            // children.
            return;
        }

        // Populate the richToolbar with the contents -
        // EMToolbarButton or Group of buttons
        // The children for the richToolbar will either be
        // RichCommandToolbarButton or UIXGroup
        List richToolbarChildren = richToolbar.getChildren();

        UIXComponent comp = null;

        for(EMToolbarComponent toolbarComp : contents)
        {
            comp = createToolbarComponent(toolbarComp, name, type);

            if(comp != null)
            {
                richToolbarChildren.add(comp);
            }
        }
    }


    /**
     * Create either a RichCommandMenuItem or a RichMenu for the input
     * EMMenuItem
     * 
     * @param menuItem
     *                    The EMMenuItem for which MenuItem (or) Menu
     *                    components are to be created
     * @param name
     *                    The object name whose menu is being displayed
     * @param type
     *                    The object type (target type) for the input
     *                    EMMenuItem
     * @return Returns the corresponding MenuItem (or) Menu component for the
     *         input EMMenuItem
     */
    private static UIXComponent createMenuComponent(EMBaseMenuItem menuItem, String name, String type)
    {
        if(menuItem instanceof EMMenuItem)
        {
            // Create a RichCommandMenuItem
            // This will be a terminal node
            EMMenuItem mi = (EMMenuItem) menuItem;
            // May return null when the item has no command or is statically hidden.
            RichCommandMenuItem richCMI = createRichCommandMenuItem(mi, name, type);

            return richCMI;
        }
        else if(menuItem instanceof EMOpenSubmenuMenuItem)
        {
            // Create a RichMenu
            EMOpenSubmenuMenuItem osmi = (EMOpenSubmenuMenuItem) menuItem;
            RichMenu richSubMenu = createSubMenu(osmi, name, type);

            return richSubMenu;
        }

        return null;
    }


    /**
     * Creates a RichCommandMenuItem component for the input EMMenuItem
     * 
     * @param mi
     *                  The EMMenuItem for which RichCommandMenuItem
     *                  component is to be created
     * @param name
     *                  The object name whose menu is being displayed
     * @param type
     *                  The object type (target type) for this menu item
     * @return Returns the corresponding RichCommandMenuItem component
     */
    private static RichCommandMenuItem createRichCommandMenuItem(EMMenuItem mi, String name, String type)
    {
        RichCommandMenuItem richCMI = new RichCommandMenuItem();

        // For a leaf node, create a RichCommandMenuItem
        String miId = mi.getId();
        miId = getValidatedId(miId, "Name - " + name + ", Type = " + type);
        richCMI.setId(miId);

        EMMenuCommand cmd = mi.getMenuCommand();

        // Without a command no menu item is created
        if(cmd == null)
        {
            return null;
        }

        // An EL expression for visibility is bound to "rendered" and evaluated at render time, so
        // the item is always built. Without one, the static flag decides, and a hidden item is not
        // created at all.
        if(cmd.getVisibleUncached() != null)
        {
            richCMI.setValueExpression(UIXComponentBase.RENDERED_KEY.getName(), AdfUtil.valueExpression(cmd.getVisibleUncached(), Boolean.class));
        }
        else
        {
            if(!mi.isVisible())
                return null;
        }

        // Same split as visibility: an EL expression is evaluated at render time, otherwise the
        // static disabled flag is copied.
        if(cmd.getDisabledUncached() != null)
        {
            richCMI.setValueExpression(RichCommandMenuItem.DISABLED_KEY.getName(), AdfUtil.valueExpression(cmd.getDisabledUncached(), Boolean.class));
        }
        else
        {
            richCMI.setDisabled(mi.isDisabled());
        }

        richCMI.setAccessKey(cmd.getAccessKey());

        richCMI.setAccelerator(cmd.getAccelerator());
        richCMI.setPartialSubmit(mi.isPartialSubmit());
        
        //For menuItems with license annotations
        richCMI.setText(checkForLicenseAnnotation(mi));

        if(mi instanceof EMToggleMenuItem)
        {
            EMToggleMenuItem tmi = (EMToggleMenuItem) mi;

            // Depending upon if the toggle menu item is a standalone toggle
            // item or part of a group, use either the check or the radio type
            if(tmi.getGroup() == null || tmi.getGroup().getSize() == 0)
            {
                // Standalone toggle item
                richCMI.setType("check");
            }
            else
            {
                // Part of a group
                richCMI.setType("radio");
            }

            if(tmi.isSelected())
            {
                richCMI.setSelected(true);
            }
        }
        else
        {
            // For non toggle menu item, set the icon
            if(cmd.getIconURI() != null)
            {
                richCMI.setIcon(cmd.getIconURI());
            }
        }

        addCommonAttributes(richCMI, mi, name, type);

        return richCMI;
    }


    /**
     * Creates a RichMenu component for the input EMOpenSubmenuMenuItem
     * 
     * @param osmi
     *                 The EMOpenSubmenuMenuItem for which RichMenu component
     *                 is to be created
     * @param name
     *                 The object name whose menu is being displayed
     * @param type
     *                 The object type (target type) for this menu item
     * @return Returns the corresponding RichMenu component
     */
    private static RichMenu createSubMenu(EMOpenSubmenuMenuItem osmi, String name, String type)
    {
        EMMenu subMenu = osmi.getMenu();
        RichMenu richSubMenu = createRichMenu(subMenu, name, type);

        // A submenu whose menu has nothing to show is returned as null. Both callers skip null
        // components.
        if(richSubMenu != null)
        {
            // Also check the visible/disabled properties
            richSubMenu.setVisible(osmi.isVisible());
            richSubMenu.setDisabled(osmi.isDisabled());
        }

        return richSubMenu;
    }

    
    /**
     * Create either a RichCommandToolbarButton or a UIXGroup for the input
     * EMToolbarComponent
     * 
     * @param comp
     *                    The EMToolbarComponent whose button component is to
     *                    be found
     * @param name
     *                    The object name whose menu is being displayed
     * @param type
     *                    The object type (target type) for the input
     *                    EMToolbarComponent
     * @return Returns the corresponding RichCommandToolbarButton (or) UIXGroup
     *         component for the input EMToolbarComponent
     */
    private static UIXComponent createToolbarComponent(EMToolbarComponent comp, String name, String type)
    {
        if(comp == null)
            return null;

        if(comp instanceof EMToolbarButton)
        {
            // Create a RichCommandToolbarButton
            // This will be a terminal node
            EMToolbarButton emButton = (EMToolbarButton) comp;
            RichCommandToolbarButton richButton = createRichCommandToolbarButton(emButton, name, type);

            return richButton;
        }
        else if(comp instanceof EMToolbarGroup)
        {
            // Create a UIXGroup
            EMToolbarGroup emGroup = (EMToolbarGroup) comp;
            UIXGroup group = createUIXGroup(emGroup, name, type);

            return group;
        }

        return null;
    }


    /**
     * Creates a RichCommandToolbarButton component for the input
     * EMToolbarButton
     * 
     * @param emButton
     *                    The EMToolbarButton for which
     *                    RichCommandToolbarButton component is to be created
     * @param name
     *                    The object name whose toolbar is being displayed
     * @param type
     *                    The object type (target type) for this toolbar button
     *                    item
     * @return Returns the corresponding RichCommandToolbarButton component
     */
    private static RichCommandToolbarButton createRichCommandToolbarButton(EMToolbarButton emButton, String name, String type)
    {
        RichCommandToolbarButton richButton = new RichCommandToolbarButton();

        String id = emButton.getId();
        id = getValidatedId(id, "Name - " + name + ", Type = " + type);
        richButton.setId(id);

        // Set the icon to be displayed
        // Different icons can be displayed for normal, hover, depress and
        // disabled states
        richButton.setIcon(emButton.getIconURI());
        richButton.setDisabledIcon(emButton.getDisabledIconURI());
        richButton.setDepressedIcon(emButton.getDepressedIconURI());
        richButton.setHoverIcon(emButton.getHoverIconURI());

        // If there is no menu item or command, or the menu item is hidden,
        // then don't create the toolbar button
        EMMenuItem menuItem = emButton.getMenuItem();

        if(menuItem == null)
        {
            return null;
        }

        EMMenuCommand cmd = menuItem.getMenuCommand();

        if(cmd == null)
        {
            return null;
        }

        // Same rule as menu items: an EL visibility expression keeps the button and binds
        // "rendered", while a static hidden flag drops it.
        if(cmd.getVisibleUncached() != null)
        {
            richButton.setValueExpression(UIXComponentBase.RENDERED_KEY.getName(), AdfUtil.valueExpression(cmd.getVisibleUncached(), Boolean.class));
        }
        else
        {
            if(!menuItem.isVisible())
                return null;
        }

        if(cmd.getDisabledUncached() != null)
        {
            richButton.setValueExpression(RichCommandToolbarButton.DISABLED_KEY.getName(), AdfUtil.valueExpression(cmd.getDisabledUncached(), Boolean.class));
        }
        else
        {
            richButton.setDisabled(menuItem.isDisabled());
        }
        
        //For menuItems with license annotations
        richButton.setText(checkForLicenseAnnotation(menuItem));
        richButton.setPartialSubmit(menuItem.isPartialSubmit());

        addCommonAttributes(richButton, menuItem, name, type);

        return richButton;
    }


    /**
     * Creates a UIXGroup for the input EMToolbarGroup
     * 
     * @param emGroup
     *                    The EMToolbarGroup for which UIXGroup is to be
     *                    created
     * @param name
     *                    The object name whose toolbar is being displayed
     * @param type
     *                    The object type (target type) for this toolbar
     *                    group
     * @return Returns the corresponding UIXGroup component
     */
    private static UIXGroup createUIXGroup(EMToolbarGroup emGroup, String name, String type)
    {
        if(emGroup == null)
            return null;

        UIXGroup uixGroup = new UIXGroup();

        // The buttons of the group become the children of the UIXGroup
        List groupChildren = uixGroup.getChildren();

        List<EMToolbarButton> buttons = emGroup.getToolbarButtons();

        // A group with no buttons yields null and is skipped by the toolbar. A group whose buttons
        // are all dropped is still returned, empty.
        if(buttons == null || buttons.size() == 0)
            return null;

        RichCommandToolbarButton richButton = null;

        for(EMToolbarButton button : buttons)
        {
            richButton = createRichCommandToolbarButton(button, name, type);

            if(richButton != null)
                groupChildren.add(richButton);
        }

        return uixGroup;
    }


    /**
     * Adds common attributes (required by the UI framework) to the input
     * component.
     * 
     * @param comp
     *                    UIXCommand component to which the attributes will be
     *                    added
     * @param mi
     *                    The EMMenuItem with which the comp is associated
     * @param name
     *                    The object name whose menu is being displayed
     * @param type
     *                    The object type (target type) for this menu item
     */
    private static void addCommonAttributes(UIXCommand comp, EMMenuItem mi, String name, String type)
    {
        // Id of the command and the context are added as attributes
        EMMenuCommand cmd = mi.getMenuCommand();
        Map attrs = comp.getAttributes();

        // The command id and the object name and type travel on the component as attributes. Name
        // and type may be null, for example from populatePopupMenu.
        attrs.put("_cmdId", cmd.getId());
        attrs.put("_ctx_name", name);
        attrs.put("_ctx_type", type);

        // Immediate, so the command's action runs during the apply-request-values phase.
        comp.setImmediate(true);

        if(comp instanceof RichCommandMenuItem)
        {
            RichCommandMenuItem miComp = (RichCommandMenuItem) comp;
            miComp.setUseWindow(true);
            miComp.setPartialSubmit(mi.isPartialSubmit());

            // Input blocking is added before the command's own listeners and before the
            // uncommitted check, so it is the first action listener added.
            if(cmd.isBlockInput())
            {
                ClientListenerSet cls = miComp.getClientListeners();

                if(cls == null)
                    cls = new ClientListenerSet();

                // Block all user input in the UI until the JavaScript executes
                cls.addListener("action", "EMUIFwk.preventUserInput");

                miComp.setClientListeners(cls);
            }

            // Get all the client-side event types and methods
            List<String> clientListeners = cmd.getClientListeners();

            if(clientListeners != null)
            {
                for(int i = 0; i < clientListeners.size(); i++)
                {
                    String clientListener = clientListeners.get(i);
                    // Each entry is "type:method"; part 0 is the event type and part 1 the script
                    // method.
                    String[] clientListenerParts = clientListener.split(":");
                    String clientListenerType = clientListenerParts[0];
                    String clientListenerMethod = clientListenerParts[1];

                    // If any client-side listeners are present, then add them
                    ClientListenerSet cls = miComp.getClientListeners();

                    if(cls == null)
                    {
                        cls = new ClientListenerSet();
                    }

                    cls.addListener(clientListenerType, clientListenerMethod);

                    miComp.setClientListeners(cls);
                }
            }

            // Add the uncommitted data check for non-dialog
            // launching command actions
            String action = (String) cmd.getValue("actionOutcome");

            // The check is also added if the checkUncommittedData attribute
            // of the command is true
            if((action != null && action.startsWith("dialog:") == false) || cmd.getCheckUncommittedData())
            {
                ClientListenerSet cls = miComp.getClientListeners();

                if(cls == null)
                    cls = new ClientListenerSet();

                cls.addListener("action", "EMUIFwk.checkUncommitted");

                miComp.setClientListeners(cls);
            }
        }
        else if(comp instanceof RichCommandToolbarButton)
        {
            RichCommandToolbarButton tbComp = (RichCommandToolbarButton) comp;
            tbComp.setUseWindow(true);
            tbComp.setPartialSubmit(mi.isPartialSubmit());

            if(cmd.isBlockInput())
            {
                ClientListenerSet cls = tbComp.getClientListeners();

                if(cls == null)
                    cls = new ClientListenerSet();

                // Block all user input in the UI until the JavaScript executes
                cls.addListener("action", "EMUIFwk.preventUserInput");

                tbComp.setClientListeners(cls);
            }

            // Get all the client-side event types and methods
            List<String> clientListeners = cmd.getClientListeners();

            if(clientListeners != null)
            {
                for(int i = 0; i < clientListeners.size(); i++)
                {
                    String clientListener = clientListeners.get(i);
                    String[] clientListenerParts = clientListener.split(":");
                    String clientListenerType = clientListenerParts[0];
                    String clientListenerMethod = clientListenerParts[1];

                    // If any client-side listeners are present, then add them
                    ClientListenerSet cls = tbComp.getClientListeners();

                    if(cls == null)
                    {
                        cls = new ClientListenerSet();
                    }

                    cls.addListener(clientListenerType, clientListenerMethod);

                    tbComp.setClientListeners(cls);
                }
            }

            // Add the uncommitted data check for non-dialog
            // launching command actions
            String action = (String) cmd.getValue("actionOutcome");
            // Toolbar buttons get the check only from a non-dialog outcome; checkUncommittedData
            // is not consulted here.
            if(action != null && action.startsWith("dialog:") == false)
            {
                ClientListenerSet cls = tbComp.getClientListeners();
                if(cls == null)
                    cls = new ClientListenerSet();

                cls.addListener("action", "EMUIFwk.checkUncommitted");

                tbComp.setClientListeners(cls);
            }
        }

        // Attach the Menu Handler method expressions
        FacesContext facesContext = FacesContext.getCurrentInstance();
        Application application = facesContext.getApplication();

        String methodBindingExpr = "#{sdk_menu_backing_bean.handleMenuCommand}";

        // The argument classes must match the listener signatures on the bean: ActionEvent here,
        // none for the action, then ReturnEvent and LaunchEvent.
        MethodBinding methodBinding = application.createMethodBinding(methodBindingExpr, new Class[] { ActionEvent.class });

        comp.setActionListener(methodBinding);

        // Attach the 'action' method binding
        methodBindingExpr = "#{sdk_menu_backing_bean.handleAction}";

        methodBinding = application.createMethodBinding(methodBindingExpr, null);

        comp.setAction(methodBinding);

        methodBindingExpr = "#{sdk_menu_backing_bean.returnListener}";

        methodBinding = application.createMethodBinding(methodBindingExpr, new Class[] { ReturnEvent.class });

        comp.setReturnListener(methodBinding);

        methodBindingExpr = "#{sdk_menu_backing_bean.launchListener}";

        methodBinding = application.createMethodBinding(methodBindingExpr, new Class[] { LaunchEvent.class });

        comp.setLaunchListener(methodBinding);
    }


    /**
     * Returns the label for an input EMMenuItem
     * 
     * @param mi
     *                    The EMMenuItem for which label is to be returned
     */
    public static String getMenuItemLabel(EMMenuItem mi)
    {
        String label = null;

        EMMenuCommand cmd = mi.getMenuCommand();
        String labelBaseRB = cmd.getLabelBaseRB();
        String labelRBKey = cmd.getLabelRBKey();

        // Same resolution order as the menu label: bundle and key together, else the command's
        // plain label. A missing key falls back to a single space.
        if(labelBaseRB != null && labelRBKey != null)
        {
            Locale locale = NLSUtil.getClientLocale();

            try
            {
                ResourceBundle rb = ProxyUtil.getBundle(labelBaseRB, locale);
                label = rb.getString(labelRBKey);
            }
            catch(MissingResourceException mre)
            {
                m_log.warn("Error in obtaining label for menu item with command id " + cmd.getId() + " - " + mre.getMessage());

                // Fall back to a blank label
                label = " ";
            }
        }
        else
            label = cmd.getLabel();

        return label;
    }


    /**
     * Returns index in the label where the access key resides (if any)
     * 
     * @param label
     *                  Label of the menu
     * @param startIndex
     *                  start index of the search
     * @return Index of the access key char if found, else -1
     */
    private static int getAccessKeyIndex(String label, int startIndex)
    {
        if(label == null)
            return -1;

        int ampIndex = label.indexOf('&', startIndex);

        if(ampIndex == -1 || (ampIndex == label.length() - 1))
            return -1;

        if(label.charAt(ampIndex + 1) != ' ')
            return ampIndex + 1;

        // An '&' followed by a space is not a marker, so the search continues from the character
        // after it. A trailing '&' has nothing after it and yields -1.
        return getAccessKeyIndex(label, ampIndex + 1);
    }


    /**
     * Refresh the menu and the toolbar panelGroup layout.
     */
    public static void refreshMenuAndToolbar()
    {
        FacesContext facesContext = FacesContext.getCurrentInstance();

        // Get the toolbar object
        RichPanelGroupLayout panelGroup = null;

        // Find the PanelGroup layout of the toolbar
        panelGroup = (RichPanelGroupLayout) EMViewUtil.findTemplateHeaderComponentById("menuBar_toolbar_panelGroup");

        if(panelGroup == null)
        {
            // Try to find the menu and toolbar components directly from
            // the view root
            try
            {
                panelGroup = (RichPanelGroupLayout) facesContext.getViewRoot().findComponent("menuBar_toolbar_panelGroup");
            }
            catch(IllegalArgumentException iae)
            {
                m_log.debug("Could not find menuBar_toolbar_panelGroup");
            }
        }

        if(panelGroup == null)
        {
            // Try to find the menu and toolbar components directly from
            // the view root and if there are any exception just ignore it
            try
            {
                panelGroup = (RichPanelGroupLayout) facesContext.getViewRoot().findComponent("menuBar_toolbar_panelGroup");
            }
            catch(IllegalArgumentException iae)
            {
            }
        }

        if(panelGroup == null)
        {
            m_log.debug("Could not find menuBar_toolbar_panelGroup");

            // Last attempt!
            try
            {
                panelGroup = (RichPanelGroupLayout) facesContext.getViewRoot().findComponent("menuBar_toolbar_panelGroup");
            }
            catch(IllegalArgumentException iae)
            {
                // Ignore
            }
            finally
            {
                // If all attempts failed, then we won't refresh the toolbar/menu -
                if(panelGroup == null)
                    m_log.warn("Could not find menuBar_toolbar_panelGroup");
            }
        }

        // Adding the layout as a partial target re-renders the menu and toolbar together in the
        // current partial response.
        if(panelGroup != null)
        {
            RequestContext adfContext = RequestContext.getCurrentInstance();
            adfContext.addPartialTarget(panelGroup);
        }
    }


    /**
     * If the id is not valid then generates a valid id
     * 
     * @param id
     *                  id of the UI component to be validated
     * @param debugMsg
     *                  description of the UI component whose id is being
     *                  validated( e.g. Menu lbel/toolbar name)
     * @return The validated id
     */
    private static String getValidatedId(String id, String debugMsg)
    {
        if(id == null)
        {
            m_log.warn("id is null. More information: " + debugMsg);
            return generateValidId();
        }

        if(id.equals(""))
        {
            m_log.warn("id is empty. More information: " + debugMsg);
            return generateValidId();
        }

        // A valid id starts with a letter or underscore, followed only by letters, digits,
        // underscores or hyphens. "a:b" and "1x" are replaced; "_menu-1" is kept.
        if(!id.matches("[a-zA-Z_][a-zA-Z0-9_-]*"))
        {
            m_log.warn("id " + id + " is illegal. More information: " + debugMsg);
            return generateValidId();
        }

        return id;
    }


    /**
     * Generates valid ids in a sequence
     * 
     * @return The generated valid id
     */
    private static String generateValidId()
    {
        // The counter is static, so generated ids such as "_vId0" and "_vId1" are numbered across
        // all menus and toolbars built by this class, not per menu.
        String id = validIdPrefix + validIdIndex;
        validIdIndex++;

        m_log.trace("Generated valid id: " + id);
        return id;
    }

    private static final Log4jLogger m_log = Log4jLogger.getLogger(MenuComponentsUtil.class);
    
    /**
     * Method to check for license annotations in the menu HM-UI
     * This can be used for both toolbar and menu
     * @param mi The menu item for which the label is to be fetched
     * @return the label, followed by the license pack abbreviation if there is one
     */
    private static String checkForLicenseAnnotation(EMMenuItem mi)
    {
    	// With a pack abbreviation "P", a label "Run" becomes "Run P". Without the map or the
    	// "licMenuPackAbbr" entry, the plain label is returned.
    	if (mi.getLicAbbrParam() != null)
    	{
    		Map<String,String> paramMap = mi.getLicAbbrParam();
    		String packAbbr = paramMap.get("licMenuPackAbbr");
    		if (packAbbr != null) 
    		{
    			return getMenuItemLabel(mi)+" "+packAbbr;
    		}
    	}
    	return getMenuItemLabel(mi);    
    }
}
