/*
 * Handles the logging configuration menu action on WebCenter pages by passing along the server
 * that the current target belongs to. After the base navigation command runs, it makes sure the
 * result has a parameter map and reads the page's target. It then searches that target's
 * memberships for a parent association of the WebSphere or WebLogic server type, chosen from the
 * target's serverType property. The match's name and type go into the map under assocTargetName
 * and assocTargetType, and any failure is logged and the result returned without them.
 */
package oracle.sysman.emai.view.workplace;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import oracle.sysman.emSDK.emd.dtd.CompositeTarget;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.rsc.workplace.WorkplaceMsg;

/**
 * The Menu Command class used by the Enable/Reconfigure Logging button on Webcenter pages
 *
 */
public class WebcenterLogConfigMenuCommand extends EMNavigationMenuCommand
{

	private static final Logger s_log = Logger.getLogger(WebcenterLogConfigMenuCommand.class, WorkplaceMsg.class.getName());

	private static final String ASSOC_NAME = "assocTargetName";

	private static final String ASSOC_TYPE = "assocTargetType";

	private static final String WEBCENTER_PLATFORM_PROPERTY = "serverType";

    private static final String WEBSPHERE = "websphere";
    
    private static final String WEBLOGIC = "weblogic";
    
    private static final String WEBCENTER_WLS_SERVER_ASSOCIATION_TYPE = "weblogic_j2eeserver";
    
    private static final String WEBCENTER_WAS_SERVER_ASSOCIATION_TYPE = "websphere_j2eeserver";

	private static final String WEBCENTER_SERVER_ASSOCIATION_NAME = "parent";

	@Override
	@SuppressWarnings("unchecked")
	public EMMenuCommandResult execute(EMContext emContext)
	{
		EMMenuCommandResult cmdResult = super.execute(emContext);

		Map<String, String> paramsMap = cmdResult.getParamsMap();
		// A missing map is created and attached first so later puts reach the returned result.
		if (paramsMap == null)
		{
			paramsMap = new HashMap<String, String>();
			cmdResult.setParamsMap(paramsMap);
		}

		ContextObject contextObject = EMContext.getCurrentEMContext().getPageContext();

		// With no page context, or a blank target name or type, the result is returned without
		// association parameters.
		if (contextObject == null)
			return cmdResult;

		String targetName = contextObject.getName();
		String targetType = contextObject.getType();
		if ((targetName == null) || (targetName.trim().length() == 0) || (targetType == null)
				|| (targetType.trim().length() == 0))
			return cmdResult;

		try
		{
			String wlsTargetName = null;

			String wlsTargetType = null;

			TargetManager targetManager = TargetManager.getInstance();
			TargetInstance targetInstance = targetManager.getTargetInstance(targetName, targetType);
			String platformType = targetInstance.getProperty(WEBCENTER_PLATFORM_PROPERTY);
			String serverType = "";
			// Only the exact value websphere selects the WebSphere server type; any other value
			// falls back to WebLogic.
			if (platformType.equals(WEBSPHERE)) {
				serverType = WEBCENTER_WAS_SERVER_ASSOCIATION_TYPE;
			} else {
				serverType = WEBCENTER_WLS_SERVER_ASSOCIATION_TYPE;
			}
			
			Vector<CompositeTarget> compositeTargets = targetInstance.getMemberships();

			Iterator<CompositeTarget> compositeIt = compositeTargets.iterator();
			// The first membership with association parent and the chosen server type wins; if
			// none matches, both parameters are stored as null.
			while (compositeIt.hasNext())
			{
				CompositeTarget compositeTarget = compositeIt.next();

				if (WEBCENTER_SERVER_ASSOCIATION_NAME.equals(compositeTarget.getAssociation())
						&& (serverType.equals(compositeTarget.getType())))
				{
					wlsTargetName = compositeTarget.getName();
					wlsTargetType = compositeTarget.getType();
					break;
				}
			}

			paramsMap.put(ASSOC_NAME, wlsTargetName);

			paramsMap.put(ASSOC_TYPE, wlsTargetType);
		}
		catch (Throwable t)
		{
			// suppress exceptions and simply don't make the servername available to the command
			s_log.severe("EM-02013", new Object[]
			{ targetName, targetType }, t);
		}

		return cmdResult;
	}
}
