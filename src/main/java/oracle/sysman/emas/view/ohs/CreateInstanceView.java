package oracle.sysman.emas.view.ohs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.faces.model.SelectItem;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.repoless.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;
import oracle.sysman.emas.model.ohs.CreateInstanceModel;
import oracle.sysman.emas.model.ohs.OHSUtil;
import oracle.sysman.emas.sdk.model.mas.WLTransientTargetProvider;

public class CreateInstanceView
{

  public final static String BEAN_NAME = "emas_view_ohs_CreateInstanceView";
  private static final Logger s_log = Logger.getLogger(CreateInstanceView.class);
  public static final String OHS_INSTANCES_PAGE = "goto_as-ohs-ohsInstances";
  private CreateInstanceModel model = null;

  /**
   * The model is looked up once at construction, so all actions use the same view-scoped instance.
   */
  public CreateInstanceView()
  {
    model = (CreateInstanceModel)EMObjectUtil.getEMObject("viewScope." + "emas_model_ohs_CreateInstanceModel");
  }

  public String apply()
  {
    String detMsg = null;
    String sumMsg = OHSUtil.getMessage("DATA_SAVED");
    try
    {
      // A duplicate name is reported and the user stays on the create page; creation is not
      // attempted.
      if (model.instanceAlreadyPresent())
      {
        detMsg = OHSUtil.getMessage("INSTANCE_ALREADY_PRESENT",
                                           new Object[] { model.getInstanceName() });
        sumMsg = OHSUtil.getMessage("CREATE_OHS_FAILED");
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,sumMsg,detMsg,true);  //retain on the same page in case of error
        return gotoOHSInstancesPage(model.getTargetName(), model.getTargetType(),true);
      }
      model.createInstance();
      detMsg = OHSUtil.getMessage("INSTANCE_CREATION_SUCCESS",
                                  new Object[] { model.getInstanceName() });
      
    }
    catch (Exception ee)
    {   
      sumMsg = OHSUtil.getMessage("CREATE_OHS_FAILED");
      detMsg = OHSUtil.getExceptionMessage(ee);
      s_log.severe((detMsg + ":"), ee);
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, sumMsg, detMsg);
      return gotoOHSInstancesPage(model.getTargetName(),model.getTargetType(),true);//Stay on the create instance page in case of error
    }
    //refresh the domain after creating instance 
    refreshDomain();
    RefreshBean.refreshPage(); // refresh the targets
    // Passed as a message rather than shown directly so it is displayed on the instances page
    // reached next.
    AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.CONFIRMATION, sumMsg, detMsg, true);
    return gotoOHSInstancesPage(model.getTargetName(),model.getTargetType(),false);
  }

  //refresh the domain after creating ohs instance 
  private void refreshDomain()
  {
    // clear the cached data of every weblogic domain target
    List<TargetInstance> allTargets = (ArrayList<TargetInstance>)TargetManager.getInstance().getTargets();
    // Only weblogic_domain targets have their transient cache cleared; other target types are left
    // as is.
    for (TargetInstance instance : allTargets)
    {
      if ("weblogic_domain".equals(instance.getType()))
      {
        WLTransientTargetProvider.clearCache(instance.getName(),"weblogic_domain");
      }
    }
  }
  /**
   * Handle 'Cancel' Action
   * @return Return outcom
   */
  public String cancel()
  {
    return gotoOHSInstancesPage(model.getTargetName(), model.getTargetType(),false);
  }

  /**
   * Select items for the 'Machines' adf component
   * @return machine names as select items, or null if there are none
   */
  public SelectItem[] getMachines()
  {
    SelectItem[] machines = null;
    String[] machineNames = null;
    machineNames = model.getMachines();
    if (machineNames != null)
    {
      machines = new SelectItem[machineNames.length];
      for (int i = 0; i < machineNames.length; i++)
      {
        machines[i] =
            new SelectItem(machineNames[i], machineNames[i], null, false);
      }
    }
    return machines;
  }

  /**
   * gotoOHSInstancesPage
   * @return outcome to the ohs instances page, or null to remain on the current page
   *
   * @param remainOnCurrentPage
   */
  protected String gotoOHSInstancesPage(String target, String type,boolean remainOnCurrentPage)
  {
     // A null outcome keeps the current page; otherwise target and type are put into the
     // inter-page bean for the instances page.
     if (remainOnCurrentPage)
     {
       return null;
     }
    InterPageMessageBean ipmBean =
      (InterPageMessageBean)AdfUtil.resolveVariable("sdk_ipmbean");

    Map params = ipmBean.getParams();
    params.put("target", target);
    params.put("type", type);

    return OHS_INSTANCES_PAGE;
  }
}
