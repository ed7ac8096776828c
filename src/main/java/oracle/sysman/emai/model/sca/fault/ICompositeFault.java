/*
 * Adds to IFault the composite a fault belongs to, the assembly member that raised it, and the
 * composite and component instances, as filled in by FaultModel.copyFaultLocatorToFault.
 */
package oracle.sysman.emai.model.sca.fault;

import oracle.sysman.emai.model.sca.share.blocks.ComponentInstanceDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeInstanceDN;
import oracle.sysman.emai.model.sca.share.common.AssemblyMemberInfo;

public interface ICompositeFault extends IFault
{
  CompositeDN getCompositeDN();
  void setCompositeDN(CompositeDN compositeDN);
  /**
   * Null when the locator fault names no reference, service or component.
   */
  AssemblyMemberInfo getSource();
  void setSource(AssemblyMemberInfo source);
  CompositeInstanceDN getCompositeInstanceDN();
  void setCompositeInstanceDN(CompositeInstanceDN compositeInstanceDN);
  ComponentInstanceDN getComponentInstanceDN();
  void setComponentInstanceDN(ComponentInstanceDN componentInstanceDN);
}
