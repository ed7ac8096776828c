/*
 * Builds a menu entry that opens an administration console URL in a named browser window, and
 * hides the entry when no URL can be derived. Both getMenuItem and execute read the target name
 * and type from the page context and call getWlServerConsoleUrl, so the URL is worked out again on
 * every call and no state is shared. For the three weblogic_* types with a blank, 8x, 7x or 9Plus
 * VersionCategory, the helper builds the URL from MachineName, Port and KeyStoreFile properties.
 * For any other type or category, it takes the first URL returned by ASTool.getUrlsNew.
 */
package oracle.sysman.emInternalSDK.sdkas.general.pojo.view.menu;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.SDKUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.sec.targetauth.emas.ASTool;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Menu command that opens the WebLogic Server administration console for the
 * current target.
 */
public class GCMenuCommandWLSC extends
                               EMNavigationMenuCommand
{

    /** The logger. */
    private static final Logger s_log = Logger
                                              .getLogger(GCMenuCommandWLSC.class);

    @Override
    public EMMenuCommandResult execute(EMContext emContext)
    {

        // The inherited result is reused, and only its JavaScript is set here. A null URL would be
        // concatenated as the text null, so getMenuItem hides the entry in that case.
        EMMenuCommandResult cmdResult = super.execute(emContext);

        ContextObject pageContext = emContext.getPageContext();
        String targetName = pageContext.getName();
        String targetType = pageContext.getType();

        String wlConsoleUrl = getWlServerConsoleUrl(targetType, targetName);

        // Produces window.open(url, name). Because the second argument is a fixed window name,
        // browsers reuse an already open window with that name instead of opening another.
        cmdResult.setJsCode("window.open('" + wlConsoleUrl + "', '"
                + "ASTool_s_newWindowName4WlsControl" + "')");

        return cmdResult;
    }

    /*
     * (non-Javadoc)
     * @see oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand#getMenuItem(oracle.sysman.emSDK.pagemodel.EMContext)
     */
    @Override
    @SuppressWarnings("unchecked")
    public EMMenuItem getMenuItem(EMContext emContext)
    {

        // Visibility is the only change made to the inherited item.
        EMMenuItem ei = super.getMenuItem(emContext);

        ContextObject pageContext = emContext.getPageContext();
        String targetName = pageContext.getName();
        String targetType = pageContext.getType();

        String wlConsoleUrl = getWlServerConsoleUrl(targetType, targetName);

        // Null covers every failure case: unsupported properties, a missing host or port, no
        // members, an empty ASTool result, or a logged TargetException.
        if (wlConsoleUrl == null)
        {
            ei.setVisible(false);
        }

        return ei;
    }

    @SuppressWarnings("unchecked")
    private String getWlServerConsoleUrl(String targetType, String targetName)
    {
        // Stays null unless a branch below assigns it, and a caught TargetException also leaves it
        // null.
        String wlConsoleUrl = null;
        try
        {
            TargetInstance targetInstance = null;
            TargetProperties targetProperties = null;

            // Only these three types are resolved from repository properties. Every other type
            // goes straight to ASTool.getUrlsNew.
            if ("weblogic_domain".equals(targetType)
                    || "weblogic_cluster"
                            .equals(targetType)
                    || "weblogic_j2eeserver"
                            .equals(targetType))
            {
                targetInstance = TargetManager.getInstance().getTargetInstance(
                        targetName, targetType);
                // targetProperties starts as the target's own properties. For a domain or cluster,
                // a member server's properties may replace it below.
                targetProperties = targetInstance.getProperties();
                String versionCategory = targetProperties
                        .getValue("VersionCategory");

                // A null or blank category counts as supported. Example: "9Plus" builds the URL
                // here, while any other non-blank value falls through to ASTool.getUrlsNew.
                if ((null == versionCategory)
                        || (versionCategory.trim().isEmpty())
                        || versionCategory.equals("8x")
                        || versionCategory.equals("7x")
                        || versionCategory.equals("9Plus"))
                {
                    // For a domain or cluster target, take the host and port
                    // from its first WebLogic server member to form the
                    // console URL.
                    if (targetType
                            .equals("weblogic_domain")
                            || targetType
                                    .equals("weblogic_cluster"))
                    {
                        Collection<TargetInstance> members = TargetManager
                                .getInstance().getMembers(targetName,
                                        targetType);

                        // Returns at once rather than falling through, so getMenuItem hides the
                        // entry.
                        if (null == members)
                        {
                            return null;
                        }

                        Iterator itr = members.iterator();
                        TargetInstance memberTargetInst;

                        // Stops at the first member of type weblogic_j2eeserver. If none matches,
                        // the domain or cluster's own properties are used for the URL.
                        while (itr.hasNext())
                        {
                            memberTargetInst = (TargetInstance) itr.next();

                            if ("weblogic_j2eeserver"
                                    .equals(memberTargetInst.getType()))
                            {
                                targetProperties = memberTargetInst
                                        .getProperties();
                                break;
                            }
                        }
                    }

                    String keyStoreFile = targetProperties
                            .getValue("KeyStoreFile");
                    boolean isKeyStoreSpecified = false;

                    // A non-blank KeyStoreFile selects https; an absent or whitespace-only value
                    // selects http.
                    if (null != keyStoreFile && !keyStoreFile.trim().equals(""))
                    {
                        isKeyStoreSpecified = true;
                    }

                    wlConsoleUrl = (isKeyStoreSpecified) ? "https://"
                            : "http://";
                    String adminHost = targetProperties
                            .getValue("MachineName");
                    String adminPort = targetProperties.getValue("Port");
                    if (adminHost != null && adminPort != null)
                    {
                        wlConsoleUrl += adminHost + ":" + adminPort
                                + "/console";
                    }
                    else
                    {
                        s_log.info(
                                "Either Admin host or Admin port is null");
                        return null;
                    }
                }
                else
                {
                    // Only the first URL is used. When SDKUtil.isEmpty reports the list empty, the
                    // URL stays null.
                    ArrayList<String> urls = ASTool.getUrlsNew(targetName,
                            targetType);
                    if (!SDKUtil.isEmpty(urls))
                    {
                        wlConsoleUrl = urls.get(0);
                    }
                }
            }
            else
            {
                ArrayList<String> urls = ASTool.getUrlsNew(targetName,
                        targetType);
                if (!SDKUtil.isEmpty(urls))
                {
                    wlConsoleUrl = urls.get(0);
                }
            }
        }
        catch (TargetException te)
        {
            // Only TargetException is caught here; it is logged at info level and the method
            // returns null. Unchecked exceptions still reach the caller.
            s_log.info(
                    "Error getting WebLogic Console URL for WebLogic target: "
                            + targetName + " type: " + targetType,
                    new Object[] { te });
        }
        return wlConsoleUrl;
    }

}
