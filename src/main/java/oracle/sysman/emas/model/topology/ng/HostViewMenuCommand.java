/*
 * Menu command that puts viewBy=host into the current inter-page parameters, replacing any earlier
 * viewBy, then runs the inherited navigation. The put comes before super.execute so the target
 * page sees the parameter.
 */
package oracle.sysman.emas.model.topology.ng;

import java.util.Map;

import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;

public class HostViewMenuCommand extends EMNavigationMenuCommand {

  @Override
  public EMMenuCommandResult execute(EMContext emContext) {
    // If user selects host link add viewBy param
    InterPageMessageBean ipm = InterPageMessageBean.getCurrentInstance();
    Map<Object, Object> params = ipm.getParams();
    params.put("viewBy", "host");
    return super.execute(emContext);
  }
}
