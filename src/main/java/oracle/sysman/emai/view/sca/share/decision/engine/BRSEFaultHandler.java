/*
 * Configures the engine-level fault list for BRSE. Faults are queried through an engine query
 * model, and the view is flagged only as an engine view. Faults are not recoverable, so recovery
 * actions, display type and composite name are all null. Apart from the view flags and the help
 * topic, it matches the decision component fault handler, including the 1024 by 768 detail window
 * and its launch listener.
 */
package oracle.sysman.emai.view.sca.share.decision.engine;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emai.model.sca.fault.RecoveryAction;
import oracle.sysman.emai.view.sca.fault.FaultHandler;
import oracle.sysman.emai.view.sca.fault.FaultQueryModel;
import oracle.sysman.emai.view.sca.share.common.engine.fault.EngineFaultQueryModel;

import org.apache.log4j.Logger;

public class BRSEFaultHandler extends FaultHandler
{
  private static final Logger _log = Logger.getLogger(BRSEFaultHandler.class);

  @Override
  public FaultQueryModel createQueryModel()
  {
    return new EngineFaultQueryModel();
  }


  @Override
  public boolean isComponentView()
  {
    return false;
  }

  @Override
  public boolean isCompositeView()
  {
    return false;
  }

  @Override
  public boolean isEngineView()
  {
    return true;
  }

  @Override
  public boolean isRecoverable()
  {
    return false;
  }

  @Override
  public String getHelpTopicId()
  {
    return "asintg_soa_brse_faults";
  }


  @Override
  public String getInstrTextId()
  {
    return "BRSE_DECISION_FAULTS_CANNOT_BE_RECOVERED";
  }

  @Override
  public RecoveryAction[] getRecoveryActions()
  {
    return null;
  }

  @Override
  public String getRecoveryDisplayType()
  {
    return null;
  }


  @Override
  public Map<String, Object> getFaultDetailWindowProps()
  {
    // A fresh map on each call, so a caller's edits don't reach later calls.
    Map<String, Object> faultDetailWindowProps = new HashMap<String, Object>();
    faultDetailWindowProps.put("USE_WINDOW", new Boolean(true));
    faultDetailWindowProps.put("WINDOW_HEIGHT", new Integer(768));
    faultDetailWindowProps.put("WINDOW_WIDTH", new Integer(1024));
    faultDetailWindowProps.put("LAUNCH_LISTENER", "audittrail_launch_listener.launchListener");
    
    return faultDetailWindowProps;
  }

  @Override
  public String getCompositeDisplayName()
  {
    return null;
  }
}
