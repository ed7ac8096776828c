package oracle.sysman.db.dbmachine.ui;

import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

/**
 * This class is used to decide whether to show Exadata AHF config
 * menu as active or inactive
 *
 */

public class ExadataAHFInstallMenuCommand extends EMNavigationMenuCommand {

    /**
     * The RBAC security class name
     */
    public static final String AHF_BALANCE_CONFIG_SEC_CLASS = "AHF_BALANCE_CONFIG";

    /**
     * The RBAC full privilege name.
     */
    public static final String AHF_BALANCE_CONFIG_PRIV_FULL = "AHF_BALANCE_CONFIG_FULL";

    /**
     * The RBAC read privilege name.
     */
    public static final String AHF_BALANCE_CONFIG_PRIV_READ = "AHF_BALANCE_CONFIG_READ";

    /**
     * Shows the menu item only when the user has the full or read privilege.
     */
	@Override
	public EMMenuItem getMenuItem(EMContext emContext) {
		EMMenuItem mi = super.getMenuItem(emContext);
		EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
		EMAuthzService authzService = secContext.getEMAuthzService();
		// The item is hidden only when the user holds neither the full nor the read privilege on
		// the AHF security class.
		if( !authzService.checkEMPermission(AHF_BALANCE_CONFIG_SEC_CLASS,
                AHF_BALANCE_CONFIG_PRIV_FULL) &&
			!authzService.checkEMPermission(AHF_BALANCE_CONFIG_SEC_CLASS,
                AHF_BALANCE_CONFIG_PRIV_READ))
		{
			mi.setVisible(false);
		}
		else {
			// Either privilege makes the item visible and enabled, overriding any disabled state
			// the base class set.
			mi.setVisible(true);
			mi.setDisabled(false);
		}
		return mi;
	}
}
