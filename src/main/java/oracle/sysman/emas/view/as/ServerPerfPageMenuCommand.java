package oracle.sysman.emas.view.as;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.svlt.EMServletUtil;

/**
 *  EM menu command class for the server performance page.
 */
public class ServerPerfPageMenuCommand extends EMNavigationMenuCommand
{
  /**
   *    Default Constructor.
   */
  public ServerPerfPageMenuCommand()
  {
  }

  /**
   *    Invoke the method in EMMenuCommand to do all the generic work. Add
   *    page specific work after that.
   *    @param      emContext      Context.
   *    @return     Command result.
   */
  @Override
  public EMMenuCommandResult execute (EMContext emContext)
  {
    // Runs the generic navigation work first; the page parameter is then added to its result.
    EMMenuCommandResult cmdResult  = super.execute(emContext);
    EMMenuItem item = super.getMenuItem(emContext);
    String commandId = item.getId();
    
    // The result may carry no parameter map, so one is created and attached before use.
    Map<String,String> paramsMap = cmdResult.getParamsMap();
    if (paramsMap == null)
    {
      paramsMap = new HashMap<String, String>();
      cmdResult.setParamsMap(paramsMap);
    }

    // Matches on the id prefix so every menu item whose id starts with the server
    // resource-performance id gets a "pageId", chosen by whether EM runs without a repository.
    if (commandId.startsWith("weblogic_j2eeserver" + "_goto_as_resource_performance"))
    {
      // For this case, set a page-flow request parameter "pageId".
     
      if (EMServletUtil.isEMRepositoryless()) {
            paramsMap.put("pageId", "resource_norepos");
        } else {
            paramsMap.put("pageId", "resource_repos");
      }
    }
    return cmdResult;
  }
}
