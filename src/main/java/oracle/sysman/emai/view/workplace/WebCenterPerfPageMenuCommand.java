/*
 * Menu command that runs the base navigation and then sets the "pageId" parameter of the result to
 * "repos", so the target page receives it.
 */
package oracle.sysman.emai.view.workplace;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;

public class WebCenterPerfPageMenuCommand extends EMNavigationMenuCommand
{
    public WebCenterPerfPageMenuCommand()
    {
        super();
    }

    @Override
    public EMMenuCommandResult execute( EMContext emContext)
    {
        EMMenuCommandResult cmdResult = super.execute(emContext);
        Map paramsMap = cmdResult.getParamsMap();
        // When the base command returns no parameter map, a new one is created and attached first.
        if( paramsMap == null )
        {
            paramsMap = new HashMap();
            cmdResult.setParamsMap( paramsMap );
        }
        paramsMap.put("pageId", "repos");
        return(cmdResult);
     }
}
