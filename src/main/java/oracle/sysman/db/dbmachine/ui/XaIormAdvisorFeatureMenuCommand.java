package oracle.sysman.db.dbmachine.ui;

import oracle.sysman.emInternalSDK.db.EngSysMgmtLicenseUtil;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class is used to decide whether to show the IORM Advisor
 * menu as active or inactive
 *
 * 
 */
public class XaIormAdvisorFeatureMenuCommand extends
        EMNavigationMenuCommand {

    // Logger for Logging
    private static Logger m_log = Logger.getLogger(XaIormAdvisorFeatureMenuCommand.class);

    private static final String IORM_ADVISOR_FEATURE_ENABLE_FLAG = "oracle.sysman.xa.Exadata_IORM_Advisor";

    @Override
    public EMMenuItem getMenuItem(EMContext emContext) {

        emContext.getPageContext();
        String targetName = emContext.getPageContext().getName();
        String targetType = emContext.getPageContext().getType();
        // Visibility depends only on whether the feature is released in the management pack; the
        // target name and type are passed along but not consulted.
        EMMenuItem mi = super.getMenuItem(emContext);
        mi.setVisible(this.isIormAdvisorFeatureEnabled(targetName, targetType));

        return mi;
    }

    /**
     * check if the IORM Advisor feature is released in the management pack
     */
    private boolean isIormAdvisorFeatureEnabled(String targetName, String targetType) {

        // The flag name is also the key checked by ExaIORMAdvisorViewBean, so the menu and page
        // agree only while both use the same string.
        Boolean isFeatureEnabled = EngSysMgmtLicenseUtil.isMgmtSysPackFeaturesReleased(IORM_ADVISOR_FEATURE_ENABLE_FLAG);
        return isFeatureEnabled;
    }

}
