/*
 * Hides two legacy security menu entries unless a configuration property turns them on.
 * getMenuItem lets the parent build the item first. Only when that item is visible and its id is
 * one of the two legacy ids does it set visibility from the boolean property, which defaults to
 * false. Every other item is returned as the parent built it.
 */
package oracle.sysman.core.sec.authz.ui;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.util.logging.Logger;

public class SecurityMenuCommand extends EMNavigationMenuCommand
{
    /** Logger
     */
    private static final Logger m_logger = Logger.getLogger(SecurityMenuCommand.class);

    private static final String ADMIN_OLD_MENU_ID = "setup_admin";

    private static final String ROLES_OLD_MENU_ID = "setup_roles";

    private static final String OMS_PROP_SHOWLEGACYUIMENUS = "oracle.sysman.core.security.menu.show_legacy_ui_menus";
    
    public SecurityMenuCommand()
    {

    }

    @Override
    public EMMenuItem getMenuItem(EMContext emContext)
    {
        EMMenuItem menuItem = super.getMenuItem(emContext);
        // An item the parent already hid stays hidden, so the property can only hide these
        // entries, never reveal one the parent hid.
        if (menuItem.isVisible()) {
            // for legacy UI menus show only if OMS property defined
            boolean showLegacyMenus = false;
            if (ADMIN_OLD_MENU_ID.equals(menuItem.getId()) || ROLES_OLD_MENU_ID.equals(menuItem.getId())) {
                showLegacyMenus = ConfigManager.getInstance().getBooleanProperty(OMS_PROP_SHOWLEGACYUIMENUS, false);
                menuItem.setVisible(showLegacyMenus);
            }
        }
        
        return menuItem;
    }
}
