/*
 * Narrows fault queries to one interface of a composite. The context entity's DN is an assembly
 * member whose parent supplies the composite DN, and subclasses add the interface-specific
 * criteria. Regular queries also restrict results to the composite instance id carried by the
 * CompositeFaultFilter, while recent-fault queries do not. The context entity is looked up from a
 * stored model id each time it is needed.
 */
package oracle.sysman.emai.model.sca.share.composite;

import oracle.soa.management.util.FaultFilter;
import oracle.sysman.emai.model.sca.fault.CompositeFault;
import oracle.sysman.emai.model.sca.fault.FaultModel;
import oracle.sysman.emai.model.sca.fault.ICompositeFault;
import oracle.sysman.emai.model.sca.fault.IFaultAppModel;
import oracle.sysman.emai.model.sca.fault.IFaultFilter;
import oracle.sysman.emai.model.sca.share.blocks.AssemblyMemberDN;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntity;
import oracle.sysman.emai.model.sca.share.util.AppModelUtil;

public abstract class CompositeInterfaceFaultModel extends FaultModel {

    private String _contextModelId;

    public CompositeInterfaceFaultModel (IFaultAppModel appModel) {
        super(appModel);
    }

    /**
     * Delegate out the interface specific filter criteria to derived classes.
     */
    protected void setAdditionalFilterCriteria(IFaultFilter faultFilter, FaultFilter faultFilterLocator) {

        // Needs a context model id that resolves to an entity whose DN is an AssemblyMemberDN.
        AssemblyMemberDN myDN = (AssemblyMemberDN)getContextModel().getDN();

        faultFilterLocator.setCompositeDN(myDN.getParent().getLocatorFormat());

        setInterfaceFilterCriteria(faultFilterLocator, myDN);
        
        // The caller must pass a CompositeFaultFilter, or this cast throws.
        CompositeFaultFilter compFilter = (CompositeFaultFilter) faultFilter;
                    
        faultFilterLocator.setCompositeInstanceId( compFilter.getCompositeInstanceId() );        
    }
    
    /**
     * Delegate out the interface specific filter criteria to derived classes.
     * This overrides method in the superclass so as to remove the filter for compositeinstanceid,
     * which is not applicable when fetching the CompositeInterfaceFaults according to recent faults
     */
    protected void setAdditionalRecentFaultFilter(IFaultFilter faultFilter, FaultFilter faultFilterLocator) {

      AssemblyMemberDN myDN = (AssemblyMemberDN)getContextModel().getDN();

      faultFilterLocator.setCompositeDN(myDN.getParent().getLocatorFormat());

      setInterfaceFilterCriteria(faultFilterLocator, myDN);
    }
    
    protected abstract void setInterfaceFilterCriteria( FaultFilter faultFilterLocator, AssemblyMemberDN myDN);
    
    /**
     * Faults built by the superclass are CompositeFault objects.
     */
    protected ICompositeFault getFaultObj() {
        return new CompositeFault();
    }
    
    /**
     * Casts the model returned by AppModelUtil directly to SCAEntity, unlike CompositeInstances,
     * which takes its shared model.
     */
    protected SCAEntity getContextModel(){
         return  (SCAEntity)AppModelUtil.getModel(_contextModelId);
    }

    public String getContextModelId(){
        return _contextModelId;
      }
      
    public void setContextModelId(String contextModelId){
      _contextModelId = contextModelId;
    }

}
