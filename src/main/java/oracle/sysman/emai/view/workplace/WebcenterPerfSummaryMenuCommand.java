/*
 * Adjusts performance summary navigation for deployment targets. After the base command builds its
 * result, the page's target is looked up. When the target exists and its deployment server type is
 * anything other than weblogic_j2eeserver, the parameter pageId with value nonWeblogic is added to
 * the result's parameters.
 */
package oracle.sysman.emai.view.workplace;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.ModelUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.rsc.workplace.WorkplaceMsg;

public class WebcenterPerfSummaryMenuCommand extends EMNavigationMenuCommand
{
  private static final Logger s_log = Logger.getLogger(WebcenterPerfSummaryMenuCommand.class, WorkplaceMsg.class.getName());

  @Override
  public EMMenuCommandResult execute(EMContext emContext) {
	  EMMenuCommandResult cmdResult = super.execute(emContext);

	  ContextObject pageContext = emContext.getPageContext();
	  String targetName = pageContext.getName();
	  String targetType = pageContext.getType();

	  try {
		  TargetManager targetManager = TargetManager.getInstance();			   
		  TargetInstance tInst = targetManager.getTargetInstance(targetName, targetType);

		  // Non-WebLogic deployments are sent to a separate page
		  if(tInst!=null && !"weblogic_j2eeserver".equals(ModelUtil.getDeploymentServerType(tInst))) {
			  // The map is created and attached to the result when the base command left none, so
			  // the put below reaches the returned result.
			  Map<String, String> paramsMap = cmdResult.getParamsMap();
			  if (paramsMap == null) {
				  paramsMap = new HashMap<String, String>();
				  cmdResult.setParamsMap(paramsMap);
			  }

			  paramsMap.put("pageId", "nonWeblogic");

		  }
	  } catch (TargetException e) {
		  // A failed lookup, like a missing target or a WebLogic one, returns the result exactly
		  // as the base command built it.
		  if (s_log.isFineEnabled()) {
			  s_log.fine("Error getting target instance for deployment target: " + targetName, e);
		  }
	  } 

	  return cmdResult;

  }

}
