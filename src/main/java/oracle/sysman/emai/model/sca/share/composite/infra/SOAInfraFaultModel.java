/*
 * Specializes FaultModel by supplying CompositeFaultX as the fault object and by copying the
 * composite instance id and composite name onto the management FaultFilter.
 */
package oracle.sysman.emai.model.sca.share.composite.infra;

import oracle.soa.management.util.FaultFilter;
import oracle.sysman.emai.model.sca.fault.FaultModel;
import oracle.sysman.emai.model.sca.fault.ICompositeFault;
import oracle.sysman.emai.model.sca.fault.IFaultAppModel;
import oracle.sysman.emai.model.sca.fault.IFaultFilter;
import oracle.sysman.emai.model.sca.share.composite.CompositeFaultX;

public final class SOAInfraFaultModel extends FaultModel
{
  public SOAInfraFaultModel(IFaultAppModel appModel)
  {
    super(appModel);
  }

  protected ICompositeFault getFaultObj()
  {
    return new CompositeFaultX();
  }

  protected void setAdditionalFilterCriteria(IFaultFilter faultFilter, FaultFilter faultFilterLocator)
  {
    // The cast assumes callers pass a SOAInfraFaultFilter; any other IFaultFilter throws
    // ClassCastException.
    SOAInfraFaultFilter soaFaultFilter = (SOAInfraFaultFilter)faultFilter;
    faultFilterLocator.setCompositeInstanceId(soaFaultFilter.getCompositeInstanceId());
    faultFilterLocator.setCompositeName(soaFaultFilter.getCompositeName());
  }
}
