package oracle.sysman.emInternalSDK.core.patch.dpGenerator;

import model.SystemInstance;

import oracle.oplan.sdk.OPlanFacade;
import oracle.sysman.emInternalSDK.core.patch.common.DeploymentOption;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.OptionData;

/**
 * Processes the given {@link SystemInstance} with the given {@link OPlanFacade}.
 */
public interface SystemInstanceProcessor
{
  /**
   * Declares no checked exceptions, so failures can only surface as unchecked ones.
   */
  public void process(SystemInstance si, OPlanFacade oPlanFacade, DeploymentOption deploymentOption, OptionData.OperationType optype);
}
