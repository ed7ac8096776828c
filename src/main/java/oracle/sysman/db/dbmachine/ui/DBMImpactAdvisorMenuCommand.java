package oracle.sysman.db.dbmachine.ui;

import oracle.sysman.emInternalSDK.db.EngSysMgmtLicenseUtil;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;

/**
 * A custom navigation menu item command for setting the visibility of the
 * EM menu item 'DB Machine Impact Analysis'. The menu item is shown only
 * when the DB Impact Advisor feature is released.
 */
public class DBMImpactAdvisorMenuCommand extends EMNavigationMenuCommand {

	public final static String DB_IMP_ADV_FEATURE_FLAG = "oracle.sysman.xa.Exadata_DB_Impact_Advisor";

	@Override
	public EMMenuItem getMenuItem(EMContext emContext) {
		// The item starts hidden and is shown only when the license utility reports the feature as
		// released.
		EMMenuItem mi = super.getMenuItem(emContext);
		mi.setVisible(false);
		mi.setDisabled(false);
		// If the DB Impact Advisor feature is released, show the menu item
		if (EngSysMgmtLicenseUtil
				.isMgmtSysPackFeaturesReleased(DBMImpactAdvisorMenuCommand.DB_IMP_ADV_FEATURE_FLAG))
			mi.setVisible(true);
		else
			mi.setVisible(false);
		return mi;

	}
}
