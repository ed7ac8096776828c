/*
 * Menu entry for configuring logs that keeps the base navigation and only hides itself when the
 * current target is a managed cluster.
 */
package oracle.sysman.as.coherence.ui.menu;

import oracle.sysman.as.coherence.model.utils.CoherenceUtil;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class ConfigureLogsMenuCommand extends EMNavigationMenuCommand {

    private static final LoggerWrapper s_log = new LoggerWrapper(ConfigureLogsMenuCommand.class);

    @Override
    public EMMenuItem getMenuItem(EMContext emcontext) {
        // The item comes from the base class; only its visibility may change here.
        EMMenuItem mi = super.getMenuItem(emcontext);
        String targetName = emcontext.getPageContext().getName() ;
        String targetType = emcontext.getPageContext().getType();
        // Any target that is not a managed cluster keeps the base visibility.
        if(CoherenceUtil.isManagedCluster(targetName, targetType)) {
            mi.setVisible(false);
        }
        return mi;
    }
}
