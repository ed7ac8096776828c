/*
 * Turns an engine fault filter into the SOA management fault filter, with each subclass naming its
 * engine type. The full search adds the composite and component instance ids to the engine type,
 * while the recent-fault search sets only the engine type.
 */
package oracle.sysman.emai.model.sca.share.common.engine.fault;

import oracle.soa.management.util.FaultFilter;
import oracle.sysman.emai.model.sca.fault.FaultModel;
import oracle.sysman.emai.model.sca.fault.IFaultAppModel;
import oracle.sysman.emai.model.sca.fault.IFaultFilter;

/**
 * Base engine fault model
 */
public abstract class EngineFaultModel extends FaultModel
{
    public EngineFaultModel(final IFaultAppModel appModel)
    {
        super(appModel);
    }

    @Override
    protected void setAdditionalFilterCriteria(final IFaultFilter faultFilter,
                                               final FaultFilter faultFilterLocator)
    {
        // The cast requires callers to pass an EngineFaultFilter; any other IFaultFilter throws
        // ClassCastException here, before the locator filter is changed.
        final EngineFaultFilter engineFaultFilter = (EngineFaultFilter) faultFilter;

        faultFilterLocator.setEngineType(getEngineTypeLocator());
        faultFilterLocator.setCompositeInstanceId(engineFaultFilter.getCompositeInstanceId());
        faultFilterLocator.setComponentInstanceId(engineFaultFilter.getComponentInstanceId());
    }

    @Override
    protected void setAdditionalRecentFaultFilter(final IFaultFilter faultFilter,
                                                  final FaultFilter faultFilterLocator)
    {
        // Instance ids are not copied here, even when the filter carries them.
        faultFilterLocator.setEngineType(getEngineTypeLocator());
    }

    /**
     * This method will return the engine type locator which will be used to filter the fault instances.
     */
    public abstract String getEngineTypeLocator();
}
