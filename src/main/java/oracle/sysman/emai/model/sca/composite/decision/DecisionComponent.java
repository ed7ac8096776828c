package oracle.sysman.emai.model.sca.composite.decision;

import oracle.soa.management.facade.Component;
import oracle.soa.management.facade.ComponentInstance;
import oracle.soa.management.facade.Fault;
import oracle.sysman.emai.model.sca.common.SCAComponent;
import oracle.sysman.emai.model.sca.share.blocks.AssemblyMemberDN;
import oracle.sysman.emai.model.sca.share.blocks.ComponentDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.blocks.PartitionDN;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntityDN;
import oracle.sysman.emai.model.sca.share.common.ComponentType;
import oracle.sysman.emai.model.sca.share.common.SCAEntityType;
import oracle.sysman.emai.model.sca.share.decision.DecisionFaultInfo;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;

/**
 * This class represents a Decision Component.
 * <p>The DecisionComponent contains the data and methods needed to return Decision-specific data back to the JSF page.</p>
 */
public class DecisionComponent extends SCAComponent
{
    public static final String BEAN_NAME = "decisionComponent";
    private DecisionMetrics m_decsMetrics = null;
    private ComponentDN m_decsComponentDN = null;
    private DecisionInstancesModel instanceModel = null;
    private DecisionFaultModel faultModel = null;

    public DecisionComponent()
    {
        super();
    }
    
    /**
     * This method is called when passing events around on the SCAComponent interface.
     */
    @Override
    public void _initializeEntityData()
    {
        // not used in this scenario
    }
    
    /**
     * This method returns the name of the component.
     * @return The name of the component.
     */
    @Override
    public String getName()
    {
        return "Decision Service";        
    }
    
    /**
     * Get the DomainName.
     * @return Name of the domain.
     */
    @Override
    public String getDomainName()
    {
        // The DN is assumed to be component -> composite -> partition; each cast throws
        // ClassCastException if the hierarchy differs, and the partition name is reported as the
        // domain name.
        AssemblyMemberDN compDN =  (AssemblyMemberDN) this.getDN();
        CompositeDN compositeDN = (CompositeDN) compDN.getParent();
        PartitionDN domainDN = (PartitionDN) compositeDN.getParent();
        return domainDN.getName();
    }

    /**
     * This method creates a new ComponentDN object from the input string.
     * @param commonFormat input string defining the common format for the decision component.
     * @return The componentDN object.
     */
    @Override
    public SCAEntityDN _createDN(final String commonFormat)
    {
        return new ComponentDN(commonFormat);
    }

    /**
     * Get the Component name.
     * @return Name of the Decision component.
     */
    @Override
    public String getComponentName()
    {
        AssemblyMemberDN compDN =  (AssemblyMemberDN) this.getDN();
        return compDN.getName();
    }
    
    /**
     * Get component / composite name.
     * @return Name of the composite.
     */
    @Override
    public String getCompositeName()
    {
        AssemblyMemberDN compDN =  (AssemblyMemberDN) this.getDN();
        CompositeDN compositeDN = (CompositeDN) compDN.getParent();
        return compositeDN.getName();
    }

    /**
     * Get composite version.
     * @return Version of the composite.
     */
    @Override
    public String getCompositeVersion()
    {
        AssemblyMemberDN compDN =  (AssemblyMemberDN) this.getDN();
        CompositeDN compositeDN = (CompositeDN) compDN.getParent();
        return compositeDN.getRevision();
    }

    /**
     * This method returns the Decision Instance Model.
     * @return The DecisionInstanceModel object.
     */
    public DecisionInstancesModel getInstancesModel()
    {
        // Built lazily once and cached, so later DN or locale changes are not picked up by an
        // existing model.
        if (instanceModel == null)
        {
            AssemblyMemberDN compDN =  (AssemblyMemberDN) this.getDN();
            // The instance model filters by the parent composite in locator format but builds
            // instance DNs from this component's common format.
            String compositeDNLocatorFormat = ((CompositeDN) compDN.getParent()).getLocatorFormat();
            instanceModel = new DecisionInstancesModel(this.getLocator(), this.getLocale(), 
                                                        compDN.getName(), 
                                                        compositeDNLocatorFormat,
                                                        compDN.getCommonFormat());
        }
        return instanceModel;
    }

    /**
     * Lazily builds and caches the fault model scoped to this component name and its parent
     * composite's locator format.
     */
    public DecisionFaultModel getFaultModel()
    {
        if (faultModel == null)
        {
            AssemblyMemberDN compDN =  (AssemblyMemberDN) this.getDN();
            String compositeDNLocatorFormat = ((CompositeDN) compDN.getParent()).getLocatorFormat();
            faultModel = new DecisionFaultModel(this.getLocator(), this.getLocale(), 
                                                compDN.getName(), compositeDNLocatorFormat);
        }
        return faultModel;
    }

    /**
     * This method returns the Decision metrics.
     * @return The DecisionMetrics object.
     */
    public DecisionMetrics getMetrics()
    {
        // Cached after first use; the metrics object holds a reference back to this component.
        if (m_decsMetrics == null)
        {
            m_decsMetrics = new DecisionMetrics(this.getLocale(), this);
        }
        return m_decsMetrics;
    }
    
    /**
     * This method returns the Decision component definition.
     * @return The Component definition.
     */
    @Override
    public String getDefinition()
    {
        // Falls back to an empty string when the component is not found or the lookup throws, so
        // callers never receive null from this method.
        String definition = "";
        try
        {
            String componentDN = ((AssemblyMemberDN)this.getDN()).getLocatorFormat();
            Component decsComponent = this.getLocator().lookupComponent(componentDN);
            if (decsComponent != null)
                definition = decsComponent.getDefinition();
        }
        catch (Throwable th)
        {
            th.printStackTrace();
        }

        return definition;        
    }
    
    /**
     * Gets the Decision Component common format.
     * @return The Component common format.
     */
    @Override
    public String getCommonFormat()
    {
        return getDN().getCommonFormat();
    }
    
    /**
     * Gets the Component type.
     * @return The Component enum type.
     */
    @Override
    public SCAEntityType getCompType()
    {
        return ComponentType.DECISION;
    }
    
    /**
     * Get decision service component type.
     * @return Decision service type.
     */
    @Override
    public String getComponentType()
    {
        return ResourceUtils.getAppMessage("FLOWTRACE_DECISION", getLocale());
    }
    
    /**
     * This method returns an instance of DecisionInstance object corresponding to the ci.
     * @param ci - ComponentInstance object for which instance info is requested
     * @return Object - instance of DecisionInstance object
     */
    @Override
    public Object getComponentInstanceInfo(ComponentInstance ci)
    {
        DecisionInstanceInfo info = null;
        try
        {
            // The instance DN is built from this component's common format plus the instance id.
            info = new DecisionInstanceInfo(ci.getId(),
                                    new ComponentDN(getCommonFormat()));
            info.setCreationDate(ci.getCreationDate());
            info.setFaults(ci.getFaults());
            info.setLastModifiedDate(ci.getModifyDate());
            info.setState(getNormalizedInstanceState(ci.getState()));
            info.setStatus(ci.getStatus());
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        return info;
    }

    /**
     * This method returns an instance of DecisionFaultInfo corresponding to f
     * @param f The fault for which the fault info is requested
     * @return Object - an instance of DecisionFaultInfo corresponding to f
     */
    @Override
    public Object getComponentFaultInfo(Fault f)
    {
        DecisionFaultInfo faultInfo = null;
        try
        {
            faultInfo = new DecisionFaultInfo();
            faultInfo.setMessage(f.getMessage());
            faultInfo.setId(f.getId());
            faultInfo.setCreationDate(f.getCreationDate());
            faultInfo.setComponentInstanceId(f.getComponentInstanceId());
            faultInfo.setType(this.getFaultType(f.getType()));
            // A null fault name becomes an empty string so the page never shows null.
            faultInfo.setName((f.getName() == null) ? "" : f.getName().toString());
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return faultInfo;
    }

    /**
     * Get Decision service engine type.
     * @return Decision service engine type
     */
    @Override
    public String getEngineType()
    {
        return "decision";
    }
    
    public String getType()
    {
        // The composite locator format is computed and printed only; the returned value does not
        // depend on it.
        AssemblyMemberDN compDN =  (AssemblyMemberDN) this.getDN();
        String compositeDNLocatorFormat = ((CompositeDN) compDN.getParent()).getLocatorFormat();
        
        System.out.println("Composite DN in locator format = " + compositeDNLocatorFormat);
        
        return "/soainfra/apps/OrderBookingApp/OrderProcessing!1.0*2007-06-21-01-13-09/decision";
    }
}
