/*
 * Menu command that runs the base navigation and makes sure its result carries a parameter map,
 * creating and attaching one when none is present.
 */
package oracle.sysman.emai.view.portal;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;

public class PortalPerfPageMenuCommand extends EMNavigationMenuCommand
{
	@Override
	public EMMenuCommandResult execute(EMContext emContext) {
		EMMenuCommandResult cmdResult = super.execute(emContext);
		Map<String, String>paramsMap= cmdResult.getParamsMap();
		if (paramsMap == null)
		{
			paramsMap = new HashMap<String, String>();
			cmdResult.setParamsMap(paramsMap);
		}
        // Each execution sets pageId to "repos", replacing any value the base command put under
        // that key.
        paramsMap.put("pageId", "repos");
		return cmdResult;
	}
}
