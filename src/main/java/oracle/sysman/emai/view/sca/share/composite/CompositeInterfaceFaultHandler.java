/*
 * Base fault handler for composite interface views. It marks the view as a composite interface
 * view, turns off recovery, and opens fault details in a separate 1024 by 768 window with an audit
 * trail launch listener. It also derives the composite's display name from the fault model's
 * context DN, while subclasses supply the model ID and query model.
 */
package oracle.sysman.emai.view.sca.share.composite;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emai.model.sca.fault.RecoveryAction;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.composite.CompositeFaultModel;
import oracle.sysman.emai.view.sca.fault.FaultHandler;

/**
 * Composite interface fault handler
 */
public abstract class CompositeInterfaceFaultHandler extends FaultHandler {

  @Override
  public boolean isComponentView() {
    return false;
  }

  @Override
  public boolean isCompositeView() {
    return false;
  }

  @Override
  public boolean isCompositeInterfaceView() {
    return true;
  }

  @Override
  public String getInstrTextId() {
    return null;
  }

  /**
   * With recovery off, no action is valid, and no actions or display type are offered.
   */
  @Override
  public boolean isRecoverable() {
    return false;
  }

  @Override
  protected boolean isValidRecoveryAction(RecoveryAction recoveryAction) {
    return false;
  }

  @Override
  public String getRecoveryDisplayType() {
    return null;
  }

  @Override
  public RecoveryAction[] getRecoveryActions() {
    return null;
  }

  @Override
  public Map<String, Object> getFaultDetailWindowProps() {
    Map<String, Object> faultDetailWindowProps = new HashMap<String, Object>();
    faultDetailWindowProps.put("USE_WINDOW", new Boolean(true));
    faultDetailWindowProps.put("WINDOW_HEIGHT", new Integer(768));
    faultDetailWindowProps.put("WINDOW_WIDTH", new Integer(1024));

    faultDetailWindowProps.put("LAUNCH_LISTENER", "audittrail_launch_listener.launchListener");

    return faultDetailWindowProps;
  }

  @Override
  public String getCompositeDisplayName(){
    // Assumes the handler's model is a CompositeFaultModel; the DN's common format string is
    // reparsed into a CompositeDN to get its display name.
    CompositeFaultModel model = (CompositeFaultModel) getModel();
    String dnFormat = model.getContextModel().getDN().getCommonFormat();
    CompositeDN dn = new CompositeDN(dnFormat);
    return dn.getDisplayName();
  }

}
