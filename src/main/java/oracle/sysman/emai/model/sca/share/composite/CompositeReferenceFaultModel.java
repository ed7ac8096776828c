/*
 * Restricts a FaultFilter to faults of one composite reference, named by the member DN, as the
 * reference-specific step of CompositeInterfaceFaultModel.
 */
package oracle.sysman.emai.model.sca.share.composite;

import oracle.soa.management.util.FaultFilter;
import oracle.sysman.emai.model.sca.fault.IFaultAppModel;
import oracle.sysman.emai.model.sca.share.blocks.AssemblyMemberDN;
import oracle.sysman.emai.model.sca.share.blocks.ReferenceDN;

public final class CompositeReferenceFaultModel
                                      extends CompositeInterfaceFaultModel 
{
    public CompositeReferenceFaultModel(IFaultAppModel appModel)
    {    
      super(appModel);
    }
    
    /**
     * The member DN must be a ReferenceDN or the cast throws ClassCastException; only the
     * reference's name goes on the filter.
     */
    protected void setInterfaceFilterCriteria(FaultFilter faultFilterLocator, AssemblyMemberDN membDN)
    {
      ReferenceDN myDN = (ReferenceDN)membDN;
      faultFilterLocator.setReferenceName(myDN.getName());
    }
}
