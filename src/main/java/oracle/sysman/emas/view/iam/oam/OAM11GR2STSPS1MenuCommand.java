/*
 * Decides whether an STS-related menu item is shown for the page's target, based on that target's
 * version string. Every path returns the item built by the superclass. If the page context has a
 * blank name or type, the item is disabled. Once the target instance is found, 11.1.1 releases are
 * hidden unless their fourth part starts with 5 to 9, and every other version is shown.
 */
package oracle.sysman.emas.view.iam.oam;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;

/**
 * Menu command class for menu items available under 11.1.2 OAM menu navigation item which are related to STS.
 * This class decides the visibility of the STS related menu items based on the target version.
 * 
 */

public class OAM11GR2STSPS1MenuCommand extends EMNavigationMenuCommand 
{
    /**
     * @see oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand#getMenuItem(oracle.sysman.emSDK.pagemodel.EMContext)
     */
    @Override
    public EMMenuItem getMenuItem(EMContext emContext) {
        // With no page context, the superclass item is returned without any change to its flags.
        EMMenuItem mi = super.getMenuItem(emContext);
        ContextObject contextObject = emContext.getPageContext();
        if (contextObject == null) {
            return mi;
        }
        String targetName = contextObject.getName();
        String targetType = contextObject.getType();
        if ((targetName == null || targetName.trim().length() == 0) || (targetType == null || targetType.trim().length() == 0)) {
            mi.setDisabled(true);
            return mi;
        }
        // A failed or empty lookup leaves inst null, so the visibility set by the superclass is
        // kept.
        TargetInstance inst = null;
        try {
            TargetManager tMgr = TargetManager.getInstance();
            inst = tMgr.getTargetInstance(targetName, targetType);
        } catch (Exception e) {
            // ignored; the menu item is left unchanged
        }
        Pattern pattern = Pattern.compile("11\\.1\\.1");
        // Matches versions 11.1.1.5 through 11.1.1.9.
        Pattern stsPattern = Pattern.compile("11\\.1\\.1\\.[5-9]");
        if (inst != null) {
            // Here "appVersion" comes first and "version" is the fallback.
            String versionStr = inst.getProperty("appVersion");
            if(versionStr == null){
                versionStr = inst.getProperty("version");
            }
            Matcher matcher = pattern.matcher(versionStr == null ? "" : versionStr);
            Matcher stsMatcher = stsPattern.matcher(versionStr == null ? "" : versionStr);
            // The STS check runs before the broader 11.1.1 check. "11.1.1.7.0" is shown,
            // "11.1.1.3.0" matches only the broad pattern and is hidden, and "11.1.2.3.0" matches
            // neither and is shown. A null version also ends up shown.
            if ((versionStr != null) && (stsMatcher.find())) {
                mi.setVisible(true);
            } else if ((versionStr != null) && (matcher.find())) {
                mi.setVisible(false);
            } else {
                mi.setVisible(true);
            }
        }
        return mi;
    }
}
