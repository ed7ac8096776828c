/*
 * Adds the name and type of the object resolved under the name gridnav_data to the inherited
 * navigation, as the returnTargetName and returnTargetType parameters.
 */
package oracle.sysman.emai.pagemodel.sca.composite.core;

import java.util.Map;

import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;

public class SOADeployMenuCommand extends EMNavigationMenuCommand
{
	@Override
	public EMMenuCommandResult execute(EMContext emContext)
	{
		EMMenuCommandResult result = super.execute(emContext);
		
		// Any exception while resolving the object or adding the parameters is printed, and the
		// inherited result is still returned, so the navigation goes ahead.
		try
		{
			EMObject templateBean = (EMObject) EMObjectUtil.getEMObject("gridnav_data", true);
			
			if (templateBean != null)
			{
				Map<String, String> params = result.getParamsMap();
				
				params.put("returnTargetName",
					templateBean.getTargetName());
				params.put("returnTargetType",
					templateBean.getTargetType());
				
				result.setParamsMap(params);
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		
		return result;
	}
}
