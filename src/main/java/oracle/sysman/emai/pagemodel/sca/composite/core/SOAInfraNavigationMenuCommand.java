/*
 * Redirects a menu navigation to the SOA infrastructure target that belongs to the current page's
 * target. The page context's name and type are resolved to that target's name, and the target and
 * type parameters are overwritten with it.
 */
package oracle.sysman.emai.pagemodel.sca.composite.core;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emai.model.sca.util.TargetUtil;

public final class SOAInfraNavigationMenuCommand
    extends EMNavigationMenuCommand
{
    @Override
    public EMMenuCommandResult execute(EMContext emContext)
    {
        EMMenuCommandResult result = super.execute(emContext);

        ContextObject co = emContext.getPageContext();
        String target = co.getName();
        String type = co.getType();

        TargetUtil targetUtil = TargetUtil.getInstance(null);
        // Maps the page's target name and type to the related infrastructure target name, which
        // replaces any target parameter set by the inherited command.
        String soainfra_target_name = targetUtil.getSOAInfraTargetName(target, type);

        Map<String, String> params = result.getParamsMap();
        if (params == null)
        {
            params = new HashMap<String, String>();
        }
        // point the navigation to the SOA infrastructure target

        params.put("target", soainfra_target_name);
        params.put("type", "oracle_soainfra");
        result.setParamsMap(params);
		
        return result;
    }
}
