/*
 * Decides whether a navigation menu item is shown, hiding it for dynamic WebLogic servers. For a
 * SOA infrastructure target, it searches the associated targets for the first WebLogic server and
 * checks that server. For a WebLogic server target, it checks the server itself. Every other
 * target type keeps the item visible. Lookup failures are logged and treated as not dynamic, so an
 * error leaves the item visible.
 */
package oracle.sysman.emas.view.logcfg;

import java.util.Collection;
import java.util.Iterator;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class LogConfigMenuCommand extends EMNavigationMenuCommand
{

    private static final Logger s_log = Logger.getLogger(LogConfigMenuCommand.class);

    public LogConfigMenuCommand()
    {
        super();
    }

    @Override
    public EMMenuItem getMenuItem(EMContext emContext)
    {
        // Starts from the item the parent class builds and changes only its visibility.
        EMMenuItem mi = super.getMenuItem(emContext);

        boolean visiblity = true;

        ContextObject pageContext = emContext.getPageContext();
        String targetName = pageContext.getName();
        String targetType = pageContext.getType();

        if ("oracle_soainfra".equals(targetType)) {
            //get all associated target
            TargetManager tgtManager = TargetManager.getInstance();
            Collection<TargetInstance> assocTargets = null;
            TargetInstance containerTgtInstance = null; //Server target instance type
            // On failure, assocTargets stays null and the block below is skipped, leaving the item
            // visible.
            try {
                assocTargets = tgtManager.getComposites(targetName, targetType);
            } catch (TargetException e) {
                s_log.severe("Error getting TargetInstance for target: " +
                             targetName + " type: " + targetType, new Object[0]);
            }

            if (assocTargets != null && assocTargets.size() >= 1) {
                //Find the server target instance
                for (Iterator iterator = assocTargets.iterator();
                     iterator.hasNext(); ) {
                    TargetInstance tgtInstance =
                        (TargetInstance)iterator.next();
                    if ("weblogic_j2eeserver".equals(tgtInstance.getType())) {
                        containerTgtInstance = tgtInstance;
                        break;
                    }
                }
                //check if this server containing the SOA is dynamic server
                if (containerTgtInstance != null &&
                    isServerDynamic(containerTgtInstance.getName(),
                                    containerTgtInstance.getType())) {
                    visiblity = false;
                }
            }

        } else if ("weblogic_j2eeserver".equals(targetType)) {
            //check if this server is a dynamic server            
            if (isServerDynamic(targetName, targetType)) {
                visiblity = false;
            }
        }

        // Visibility is set explicitly to true or false on each call rather than left as the
        // parent returned it.
        mi.setVisible(visiblity);
        return mi;
    }

    /**
     * Returns true only when the target's Type property equals the exact, case-sensitive string
     * Dynamic. For example, a value of dynamic, or a null property, gives false. A TargetException
     * is logged with the name and type, and also yields false.
     */
    boolean isServerDynamic(String name,
                            String type)
    {
        boolean isDynamic = false;
        try {
            TargetManager manager = TargetManager.getInstance();
            TargetInstance target =
                manager.getTargetInstance(name, type);
            String prop = target.getProperty("Type");
            if ("Dynamic".equals(prop)) {
                isDynamic = true;
            }
        } catch (TargetException e) {
            s_log.severe("Error getting TargetInstance for target: " +
                         name + " type: " + type, new Object[0]);
        }
        return isDynamic;
    }
}
