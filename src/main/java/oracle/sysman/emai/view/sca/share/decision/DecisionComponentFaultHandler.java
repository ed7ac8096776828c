/*
 * Configures the fault list for a single decision component. It supplies an engine-style query
 * model and flags itself as a component view, not a composite or engine view. Faults are reported
 * as not recoverable, so no recovery actions or display type are offered. The help topic and
 * instruction text are fixed keys. Fault details open in a separate window whose size and launch
 * listener come from a map built on each call.
 */
package oracle.sysman.emai.view.sca.share.decision;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emai.model.sca.fault.RecoveryAction;
import oracle.sysman.emai.view.sca.fault.FaultHandler;
import oracle.sysman.emai.view.sca.fault.FaultQueryModel;
import oracle.sysman.emai.view.sca.share.common.engine.fault.EngineFaultQueryModel;

import org.apache.log4j.Logger;

public class DecisionComponentFaultHandler extends FaultHandler
{
  private static final Logger _log = Logger.getLogger(DecisionComponentFaultHandler.class);

  private static final String BEAN_NAME = "decisionComponentFaultHandler";
  
  @Override
  public FaultQueryModel createQueryModel()
  {
    return new EngineFaultQueryModel();
  }
  
  @Override
  public boolean isComponentView()
  {
    return true;
  }

  @Override
  public boolean isCompositeView()
  {
    return false;
  }

  @Override
  public boolean isEngineView()
  {
    return false;
  }

  @Override
  public boolean isRecoverable()
  {
    return false;
  }

  @Override
  public String getHelpTopicId()
  {
    return "asintg_soa_decision_faults";
  }


  @Override
  public String getInstrTextId()
  {
    return "BRSE_DECISION_FAULTS_CANNOT_BE_RECOVERED";
  }

  /**
   * Null here goes with isRecoverable returning false, so these faults offer no recovery choices.
   */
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
    // A new map is built on each call, so a caller's edits don't carry into later calls. The
    // window is 1024 wide by 768 high, and the launch listener is passed as a name string.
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
