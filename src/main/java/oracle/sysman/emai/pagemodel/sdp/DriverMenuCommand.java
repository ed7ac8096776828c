/*
 * Menu command that starts from the item built by its parent class and adjusts it for the current
 * page's target: it disables or hides the item depending on the target's name, type and server
 * type.
 */
package oracle.sysman.emai.pagemodel.sdp;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;

public class DriverMenuCommand extends EMNavigationMenuCommand {
    public DriverMenuCommand() {
        super();
    }

    @Override
    public EMMenuItem getMenuItem(EMContext emContext) {
        EMMenuItem mi = super.getMenuItem(emContext);

        ContextObject contextObject = emContext.getPageContext();
        // With no page context the item is returned unchanged; a missing or blank target name or
        // type disables it instead.
        if (contextObject == null)
            return mi;
        String targetName = contextObject.getName();
        String targetType = contextObject.getType();
        if (targetName == null || targetName.trim().length() == 0 || targetType == null ||
            targetType.trim().length() == 0) {
            mi.setDisabled(true);
            return mi;
        }
        
        // hide the item on servers other than WebLogic
        String serverType = TargetUtil.getTargetProperty("serverType", targetName, targetType);
        // A missing serverType property leaves the item visible. The match ignores case, so
        // WEBLOGIC stays shown while websphere hides it.
        if (serverType != null && !serverType.equalsIgnoreCase("weblogic")) {
            mi.setVisible(false);
            return mi;
        }
        return mi;
    }
}
