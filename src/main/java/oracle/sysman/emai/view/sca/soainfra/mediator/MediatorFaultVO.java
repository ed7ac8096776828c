/*
 * Adds the mediator case name to the composite fault row. It is copied from the fault once, in the
 * constructor.
 */
package oracle.sysman.emai.view.sca.soainfra.mediator;

import oracle.sysman.emai.model.sca.fault.IFault;
import oracle.sysman.emai.model.sca.soainfra.mediator.MediatorFaultObj;
import oracle.sysman.emai.view.sca.fault.CompositeFaultVO;

public class MediatorFaultVO extends CompositeFaultVO {

  private String _caseName;

  public MediatorFaultVO(IFault fault) {
    super(fault);
    // Callers must pass a MediatorFaultObj; any other IFault throws ClassCastException here.
    MediatorFaultObj mediatorFault = (MediatorFaultObj)fault;
    _caseName = mediatorFault.getCaseName();
  }

  public String getCaseName() {
    return this._caseName;
  }
}
