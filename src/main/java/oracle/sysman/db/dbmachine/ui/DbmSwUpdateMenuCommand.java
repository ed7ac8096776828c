package oracle.sysman.db.dbmachine.ui;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;

public class DbmSwUpdateMenuCommand extends EMNavigationMenuCommand {
    //disable with property:
    private static final String DBM_SOFTWARE_UPDATE_DISABLE_FLAG = "oracle.sysman.xa.patching.disable";

    @Override
    public EMMenuItem getMenuItem(EMContext emContext) {
        EMMenuItem mi = super.getMenuItem(emContext);
       
        //enable/disable "Software Update" menu item depending on the value of oracle.sysman.xa.patching.disable property
        mi.setVisible(isSoftwareUpdateMenuEnabled());

        return mi;
    }

    /**
     * Determines whether "Software Update" menu item should be enabled or disabled. It is disabled when the
     * oracle.sysman.xa.patching.disable property is missing or set to true; any other value enables it.
     *
     * @return true if "Software Update" menu is enabled
     */
    private boolean isSoftwareUpdateMenuEnabled() {
        String swUpdateFlag =
            ConfigManager.getInstance().getProperty(DBM_SOFTWARE_UPDATE_DISABLE_FLAG);
        // Boolean.valueOf is true only for "true", ignoring case. So the item shows only when the
        // property is set to something else; an absent property hides it.
        if( swUpdateFlag != null && (!Boolean.valueOf(swUpdateFlag)) ) 
                //oracle.sysman.xa.patching.disable is present and not true
            {
                return true;
            }
        return false;
    }

}
