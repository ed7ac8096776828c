/*
 * Shows the inherited navigation menu item only for JRF-related targets. If the parent already hid
 * the item, it stays hidden. For a weblogic_domain, visibility comes from
 * FmwDiscoveryUtil.isJRFApplicable, and if that check throws, the error is logged at fine level
 * and the item stays visible. For any other target type, visibility comes from
 * WLSUtils.isJrfEnabled.
 */
package oracle.sysman.emas.model.swb.fmw;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.view.discovery.FmwDiscoveryUtil;

public class FmwSwbMenuCommand extends EMNavigationMenuCommand
{
    private static final Logger s_log = Logger.getLogger(FmwSwbMenuCommand.class);

    @Override
    public EMMenuItem getMenuItem(EMContext emContext)
    {
        EMMenuItem mi = super.getMenuItem(emContext);
        if (mi.isVisible()) {
            boolean visiblity = true;
            ContextObject pageContext = emContext.getPageContext();
            String targetName = pageContext.getName();
            String targetType = pageContext.getType();
            if ("weblogic_domain".equals(targetType)) {
                try {
                    visiblity = FmwDiscoveryUtil.isJRFApplicable(targetName, targetType);
                }
                catch (Exception e) {
                    s_log.fine("Error getting TargetInstance for target: " + targetName + " type: " + targetType);
                }
            }
            else {
                visiblity = WLSUtils.isJrfEnabled(targetName, targetType);
            }
            mi.setVisible(visiblity);
        }
        return mi;
    }
}
