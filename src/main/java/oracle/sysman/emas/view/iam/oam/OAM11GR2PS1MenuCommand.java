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
 * Menu command class for menu items available under 11.1.2 OAM menu navigation item.
 * This class decides the visibility of the menu item based on the target version.
 * 
 */
public class OAM11GR2PS1MenuCommand extends EMNavigationMenuCommand 
{
    public static final String PARAMS_MAP = "paramsMap";

    /**
     * @see oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand#getMenuItem(oracle.sysman.emSDK.pagemodel.EMContext)
     */
    @Override
    public EMMenuItem getMenuItem(EMContext emContext) 
    {
        // The superclass builds the item, and this method only changes its disabled or visible
        // flag. With no page context, the item is returned unchanged.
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
        // If the lookup throws or returns null, inst stays null and the item keeps the visibility
        // the superclass gave it.
        TargetInstance inst = null;
        try {
            TargetManager tMgr = TargetManager.getInstance();
            inst = tMgr.getTargetInstance(targetName, targetType);
        } catch (Exception e) {
            // ignored; the menu item is left unchanged
        }
        // find() searches anywhere in the string. So "11.1.2.0.0" is hidden through r2, while
        // "11.1.2.3.0" matches none of the three patterns and stays visible.
        Pattern dogwood = Pattern.compile("10\\.");
        Pattern pattern = Pattern.compile("11\\.1\\.1");
        Pattern r2 = Pattern.compile("11\\.1\\.2\\.0");
        if (inst != null) {
            // The "version" property comes first; "appVersion" is read only when "version" is
            // absent.
            String versionStr = inst.getProperty("version");
            if(versionStr == null){
                versionStr = inst.getProperty("appVersion");
            }
            // A null version is matched against an empty string, so no pattern finds anything and
            // the item is made visible.
            Matcher dwmatcher = dogwood.matcher(versionStr == null ? "" : versionStr);
            Matcher matcher = pattern.matcher(versionStr == null ? "" : versionStr);
            Matcher r2Match = r2.matcher(versionStr == null ? "" : versionStr);
            if ((versionStr != null) && (matcher.find() || r2Match.find() || dwmatcher.find())) {
                mi.setVisible(false);
            } else {
                mi.setVisible(true);
            }
        }
        return mi;
    }
}
