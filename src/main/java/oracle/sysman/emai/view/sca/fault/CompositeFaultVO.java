/*
 * Captures the composite-specific details of a fault. The constructor passes the fault to FaultVO,
 * then casts it to ICompositeFault and copies its composite, source, composite-instance and
 * component-instance references into fields. The getters return only what was read at
 * construction.
 */
package oracle.sysman.emai.view.sca.fault;

import oracle.sysman.emai.model.sca.fault.ICompositeFault;
import oracle.sysman.emai.model.sca.fault.IFault;
import oracle.sysman.emai.model.sca.share.blocks.ComponentInstanceDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeInstanceDN;
import oracle.sysman.emai.model.sca.share.common.AssemblyMemberInfo;

public class CompositeFaultVO extends FaultVO{
  private CompositeDN _compositeDN = null;
  private AssemblyMemberInfo _source;
  private CompositeInstanceDN _compositeInstanceDN;
  private ComponentInstanceDN _componentInstanceDN;

  /**
   * Requires an ICompositeFault; any other IFault gets through the super call and then throws
   * ClassCastException at the cast.
   */
  public CompositeFaultVO(IFault faultData) {
    super(faultData);
    ICompositeFault compositeFault = (ICompositeFault) faultData;
    _compositeDN = compositeFault.getCompositeDN();
    _source = compositeFault.getSource();
    _compositeInstanceDN = compositeFault.getCompositeInstanceDN();
    _componentInstanceDN = compositeFault.getComponentInstanceDN();
  }
  
  public CompositeDN getCompositeDN() {
    return _compositeDN;
  }

  public AssemblyMemberInfo getSource() {
    return _source;
  }

  public CompositeInstanceDN getCompositeInstanceDN() {
    return _compositeInstanceDN;
  }

  public ComponentInstanceDN getComponentInstanceDN() {
    return _componentInstanceDN;
  }
  
  /**
   * True exactly when the source read at construction is non-null, so callers can check before
   * using getSource.
   */
  public boolean isSourceAvailable() {
    if (getSource() != null) {
      return true;
    } else {
      return false;
    }
  }

}
