/*
 * Page model for a BPMN component instance. It fits into EMEntityModel by supplying a BPMNInstance
 * as its shared entity model and a ComponentInstanceDN built from the DN string. It also reports
 * whether the current user holds the Admin or Operator role on the page's target.
 */
package oracle.sysman.emai.model.sca.bpmn.audit;

import oracle.sysman.emSDK.sec.targetauth.emas.WLSCheckRoleUtil;
import oracle.sysman.emai.model.sca.EMEntityModel;
import oracle.sysman.emai.model.sca.share.IAppConfigModel;
import oracle.sysman.emai.model.sca.share.blocks.ComponentInstanceDN;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntityDN;
import oracle.sysman.emai.model.sca.share.bpmn.BPMNInstance;

import org.apache.log4j.Logger;

/**
 * BPMN instance page model
 */
public final class EMBPMNInstance extends EMEntityModel implements IAppConfigModel
{
  @Override
  protected BPMNInstance _createSharedEntityModel() {
      return new BPMNInstance(this);
  }

  @Override
  public SCAEntityDN _createDN(String dnString) {
      return new ComponentInstanceDN(dnString);
  }

  /**
   * Returns <code>true</code> if the user has the Admin or Operator role on the target.
   */
  public boolean isUserInAdminRole()
  {
    boolean result = false;
    
    try {
        // Both roles are passed in one comma-separated string. Any exception is printed to
        // standard output and leaves result false, so a failed check reads as no permission.
        result = WLSCheckRoleUtil.checkTargetRole(
                getTargetName(),
                getTargetType(),
                "Admin,Operator");

    }
    catch (Exception x){
        x.printStackTrace(System.out);
    }
    
    return result;
  }

  private static final Logger _sLog = Logger.getLogger(EMBPMNInstance.class);
}
