package oracle.sysman.apm.view.businessapp.menu;

import java.util.List;
import java.util.Map;

import oracle.sysman.apm.view.businessapp.DashboardView;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Will pass on RUEI Id to the target page when user clicks on RUEI Menu.
 */
public class RUEIMenu extends EMNavigationMenuCommand
{
  
  public RUEIMenu()
  {
    super();
  }
  
  public static final String RUEI_ID = "rueiID";
  public static final String TARGET_IDS = "targetIDs";
  
  /**
   * Runs the base navigation first, then puts the dashboard's EUS target list and RUEI id into the
   * inter-page parameters so the target page can read them.
   */
  @Override
  public EMMenuCommandResult execute(EMContext emContext)
  {
    EMMenuCommandResult emMenuCommandResult = super.execute(emContext);

    // Pass on all targetIDs and ruei_id from the current page to the target page.
    DashboardView model = (DashboardView) AdfUtil
        .resolveVariable("viewScope.apm_view_businessapp_DashboardBean");

    // Both beans must resolve; if either is absent the cast result is null and the following calls
    // throw.
    InterPageMessageBean ipmBean = (InterPageMessageBean)AdfUtil.resolveVariable("sdk_ipmbean");
    final Map params = ipmBean.getParams();

    final List<String> targetIDs = model.getEusList();

    // The list itself is stored, not a copy, so later changes to the dashboard's list also show on
    // the target page.
    params.put(TARGET_IDS, targetIDs);
    params.put(RUEI_ID, model.getRueiId());
    
    return emMenuCommandResult;
  }
}
