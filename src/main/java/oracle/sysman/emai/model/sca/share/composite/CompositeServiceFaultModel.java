/*
 * Restricts a FaultFilter to faults of one composite service, named by the member DN, as the
 * service-specific step of CompositeInterfaceFaultModel.
 */
package oracle.sysman.emai.model.sca.share.composite;

import oracle.soa.management.util.FaultFilter;
import oracle.sysman.emai.model.sca.fault.IFaultAppModel;
import oracle.sysman.emai.model.sca.share.blocks.AssemblyMemberDN;
import oracle.sysman.emai.model.sca.share.blocks.ServiceDN;

public final class CompositeServiceFaultModel
                                      extends CompositeInterfaceFaultModel 
{
    public CompositeServiceFaultModel(IFaultAppModel appModel)
    {    
      super(appModel);
    }

    
    /**
     * The member DN must be a ServiceDN or the cast throws ClassCastException; only the service's
     * name goes on the filter.
     */
    protected void setInterfaceFilterCriteria(FaultFilter faultFilterLocator, AssemblyMemberDN membDN)
    {
      ServiceDN myDN = (ServiceDN)membDN;
      faultFilterLocator.setServiceName(myDN.getName());
    }

    
       
}
