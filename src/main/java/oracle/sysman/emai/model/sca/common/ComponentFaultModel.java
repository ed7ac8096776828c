package oracle.sysman.emai.model.sca.common;

import oracle.soa.management.util.FaultFilter;
import oracle.sysman.emai.model.sca.fault.FaultModel;
import oracle.sysman.emai.model.sca.fault.IFaultAppModel;
import oracle.sysman.emai.model.sca.fault.IFaultFilter;
import oracle.sysman.emai.model.sca.share.blocks.AssemblyMemberDN;
import oracle.sysman.emai.model.sca.share.blocks.ComponentDN;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntityDN;
import oracle.sysman.emai.model.sca.share.common.engine.fault.EngineFaultFilter;

/**
 * Narrows fault queries to one component by deriving the composite DN and component name from the
 * DN string set on this model.
 */
public abstract class ComponentFaultModel extends FaultModel
{
    private String _dnString;

    public ComponentFaultModel(IFaultAppModel appModel)
    {
        super(appModel);
    }

    /**
     * appends component specific fault filter criteria
     * 
     * @param faultFilter
     *            the selection criteria
     * @param faultFilterLocator
     *            the locator Fault Filter
     */
    protected void setAdditionalFilterCriteria(IFaultFilter faultFilter,
            FaultFilter faultFilterLocator)
    {
        // The cast means the filter passed in must be an EngineFaultFilter, otherwise a
        // ClassCastException is thrown.
        EngineFaultFilter engineFaultFilter = (EngineFaultFilter) faultFilter;
        // The engine type, composite DN and component name come from this model; only the instance
        // ids come from the caller's filter.
        faultFilterLocator.setEngineType(getEngineTypeLocator());
        faultFilterLocator.setCompositeDN(getCompositeDN());
        faultFilterLocator.setComponentName(getComponentName());
        faultFilterLocator.setCompositeInstanceId(
                engineFaultFilter.getCompositeInstanceId());
        faultFilterLocator.setComponentInstanceId(
                engineFaultFilter.getComponentInstanceId());

    }

    /**
     * Recent-fault queries are scoped to the engine, composite and component only, with no
     * instance ids.
     */
    protected void setAdditionalRecentFaultFilter(IFaultFilter faultFilter,
            FaultFilter faultFilterLocator)
    {
        faultFilterLocator.setEngineType(getEngineTypeLocator());
        faultFilterLocator.setCompositeDN(getCompositeDN());
        faultFilterLocator.setComponentName(getComponentName());
    }

    /**
     * sets the DN so that its parent(composite) DN and name could extracted
     * from it.
     * 
     * @param commonFormat
     *            the DN
     */
    public void setDnString(String commonFormat)
    {
        // Must be set before any filter is built, because the composite DN and component name are
        // both parsed from this value.
        _dnString = commonFormat;
    }

    /**
     * gets the type of the engine.
     * 
     * @return the type of engine type
     */
    public abstract String getEngineTypeLocator();

    /**
     * gets the DN that identifies this component
     * 
     * @return the DN
     */
    public String getDnString()
    {
        return _dnString;
    }

    /* gets the composite DN as string */
    private String getCompositeDN()
    {
        // The composite DN is the parent of the component DN, returned in locator format.
        SCAEntityDN scaEntityDN = new ComponentDN(getDnString()).getParent();
        return scaEntityDN.getLocatorFormat();
    }

    /* gets the component name */
    private String getComponentName()
    {
        SCAEntityDN scaEntityDN = new ComponentDN(getDnString());
        // The name is taken from the component DN itself rather than from its parent.
        return ((AssemblyMemberDN) scaEntityDN).getName();
    }
}
