/*
 * Abstract model base for one SCA component, addressed by a ComponentDN whose parent chain yields
 * the composite and partition DNs. It scopes instance and fault queries to the composite's locator
 * format, the component name and the subclass's engine type, runs them through getLocator(), and
 * turns each returned ComponentInstance or Fault into a display object through the subclass
 * converters. Paging state and name/value filter criteria for both lists are kept in fields here,
 * and the fetch handlers are built around this object. Policy subjects are built on demand through
 * PolicyHelper and cached until initializeSCAData clears them or policyAttachUpdated rebuilds
 * them.
 */
package oracle.sysman.emai.model.sca.common;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.soa.management.facade.ComponentInstance;
import oracle.soa.management.facade.Fault;
import oracle.soa.management.util.ComponentInstanceFilter;
import oracle.soa.management.util.FaultFilter;
import oracle.soa.management.util.InstanceFilter;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emai.model.sca.composite.core.impl.PolicyHelper;
import oracle.sysman.emai.model.sca.share.blocks.AssemblyMemberDN;
import oracle.sysman.emai.model.sca.share.blocks.Component;
import oracle.sysman.emai.model.sca.share.blocks.ComponentDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.blocks.Instance;
import oracle.sysman.emai.model.sca.share.blocks.PartitionDN;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntityDN;
import oracle.sysman.emai.model.sca.share.common.SCAEntityType;
import oracle.sysman.emai.model.sca.share.composite.owsm.PolicySubject;
import oracle.sysman.emai.model.sca.share.composite.owsm.PolicySubjectContainer;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;

public abstract class SCAComponent extends SCAEntityObject implements Component, PolicySubjectContainer {
    
    /**
     * Start indices begin at -1, meaning no start index; the filter builders pass a start index
     * only when it is above 0, so 0 and -1 both leave the locator's default start.
     */
    private int _instancesBlockStartIndex;
    private int _faultsBlockStartIndex;
    private int _instancesBlockpageSize;
    private int _faultsBlockpageSize;
    /**
     * Both page sizes start at this value of 10 rows per block until a setter changes them.
     */
    private final int DEFAULT_PAGESIZE = 10;
    
    /**
     * Each map is one criterion, read by fillInstanceFilterCriteria through its "name" key (a
     * localized label) and its "value" key.
     */
    private List<Map> _instancesFilterCriteria;
    private List<Map> _faultsFilterCriteria;
    
    /**
     * Null means not yet built; getPolicySubjects builds it on its next call.
     */
    private List<PolicySubject> _policySubjects;
    
    /**
     * Created on the first getChartSeriesLabelFormatter call unless a formatter was set before
     * that.
     */
    private SOAChartSeriesLabelFormatter  m_labelFormatter = null;

    public SCAComponent() {        
        _instancesBlockStartIndex = -1;
        _faultsBlockStartIndex = -1;
        _instancesBlockpageSize = DEFAULT_PAGESIZE;
        _faultsBlockpageSize = DEFAULT_PAGESIZE;                
    }


    /**
     * The superclass step requires a DN and then runs _initializeEntityData; any Throwable from
     * it, including the error raised for a missing DN, is rethrown by _handleThrowable as a
     * connection error. This also makes the protected superclass method public.
     */
    public void initializeSCAData() {
        try {
            super.initializeSCAData();        
            //initialize PolicySubjects to NULL so that getter calls _getPolicySubjects
            _policySubjects = null;
        }
        catch (Throwable ex) {
            _handleThrowable(ex);
        }

    }
	
    /**
     * Never returns normally: it always throws an EMApplicationException with fixed connection
     * messages and ex as its cause.
     */
    protected void _handleThrowable(Throwable ex) {
        LocalizedMessage conciseMesage =
            new LocalizedMessage("Connection Error.");
        LocalizedMessage detailMesage =
            new LocalizedMessage("Error occured while connecting to SOAInfra.");

        throw new EMApplicationException(MessageType.ERROR, conciseMesage, detailMesage, ex);
    }

    /**
     * A component has nothing extra to load here; subclasses may override it.
     */
    public void _initializeEntityData() {
    }

        
    /**
     * SCAEntityObject.getDN calls this to turn the stored dn string into a DN, so a component's DN
     * is always built as a ComponentDN.
     */
    @Override
    protected SCAEntityDN _createDN(String commonFormat) {
        return(new ComponentDN(commonFormat));
    }

    
    /**
     * Needs a DN set through setDnString or the soaContext value; the cast assumes it is an
     * AssemblyMemberDN, and the getters below walk up from it: component, then composite, then
     * partition.
     */
    public AssemblyMemberDN getAssemblyMemberDN() {
        return((AssemblyMemberDN)(getDN()));
    }
    
    public CompositeDN getCompositeDN() {
        return((CompositeDN)(getAssemblyMemberDN().getParent()));
    }
    
    public PartitionDN getPartitionDN() {
        return((PartitionDN)(getCompositeDN().getParent()));
    }
    
    
    /**
     * The domain name is the name of the partition DN two levels above the component.
     */
    public String getDomainName() {
        return(getPartitionDN().getName());
    }
    
    public String getComponentName() {
        return(getAssemblyMemberDN().getName());
    }

    public String getCompositeName() {
        return(getCompositeDN().getName());
    }

    /**
     * Returns the revision of the composite DN, not a value held by the component itself.
     */
    public String getCompositeVersion() {
        return(getCompositeDN().getRevision());
    }

    public String getCommonFormat(){
        return getDN().getCommonFormat();
    }

    /**
     * Looks the component up by its locator-format DN; returns an empty string when the lookup
     * finds nothing or anything throws, with the stack trace printed.
     */
    public String getDefinition(){
        String definition= "";
        try{
            String locFormat = this.getAssemblyMemberDN().getLocatorFormat();                        
            oracle.soa.management.facade.Component component = getLocator().lookupComponent(locFormat);
            if (component!= null){
                definition = component.getDefinition();
            }
        }catch(Throwable th){
            th.printStackTrace();
        }
        return definition;
    }
	
	
    /**
     * Each call returns a new handler given this component; no handler is cached here.
     */
    public SCAInstances getInstancesFetchHandler() {
        return(new InstancesFetchHandler(this));
    }	

    public SCAInstances getFaultsFetchHandler() {
        return(new FaultsFetchHandler(this));
    }	
	
    public void setInstancesBlockStartIndex(int blockStartIndex) {
        _instancesBlockStartIndex = blockStartIndex;
    }	
	
    public int getInstancesBlockStartIndex() {
        return(_instancesBlockStartIndex);
    }

	
    public void setInstancesBlockPageSize(int pageSize) {
        _instancesBlockpageSize = pageSize;
    }	
	
    public int getInstancesBlockPageSize() {
        return(_instancesBlockpageSize);
    }

    public void setFaultsBlockStartIndex(int blockStartIndex) {
        _faultsBlockStartIndex = blockStartIndex;
    }

    public int getFaultsBlockStartIndex() {
        return(_faultsBlockStartIndex);
    }
	
    public void setFaultsBlockPageSize(int pageSize) {
        _faultsBlockpageSize = pageSize;
    }

    public int getFaultsBlockPageSize() {
        return(_faultsBlockpageSize);
    }
	
    /**
     * Runs the filter through the locator and converts each ComponentInstance with
     * getComponentInstanceInfo; returns null, not an empty list, when the locator returns null.
     * Any Throwable becomes a RuntimeException that carries only its toString text, without the
     * original as cause.
     */
    public List fetchInstances(ComponentInstanceFilter filter) {
        List instanceList = null;
        try {		    
            List<ComponentInstance> instList = getLocator().getComponentInstances(filter);
            if (instList != null){
                instanceList = new ArrayList<>();
                for(ComponentInstance c : instList){
                    instanceList.add(getComponentInstanceInfo(c));
                }
            }
        } catch (Throwable th){
            throw new RuntimeException(th.toString());
        }
        return (instanceList);
    }

    /**
     * Same shape as fetchInstances: null when the locator returns null, otherwise one
     * getComponentFaultInfo result per Fault, and any Throwable rewrapped as a RuntimeException.
     */
    public List fetchFaults(FaultFilter filter){
        List faultList = null;
        try{                
            List<Fault> fltList = getLocator().getFaults(filter);
            if (fltList != null){
                faultList = new ArrayList<>();
                for(Fault f : fltList){
                    faultList.add(getComponentFaultInfo(f));
                }
            }
        }catch(Throwable th){
            throw new RuntimeException(th.toString());
        }
        return faultList;
    }

    /**
     * Scopes the filter to this component's composite, name and engine type; start and page size
     * are set only when positive. For example (-1, 5, null) sets page size 5 and leaves the start
     * and criteria unset, while (0, 0, list) applies only the criteria.
     */
    public ComponentInstanceFilter getComponentInstanceFilter(int blockStartIndex,
                                                              int pageSize,
                                                              List<Map> instanceFilterCriteria) {
        ComponentInstanceFilter instancesFilter = new ComponentInstanceFilter();
        instancesFilter.setCompositeDN(getCompositeDN().getLocatorFormat());
        instancesFilter.setComponentName(getAssemblyMemberDN().getName());
        instancesFilter.setEngineType(getEngineType());
        if (blockStartIndex > 0){
            instancesFilter.setPageStart(blockStartIndex);
        }
        if (pageSize > 0){
            instancesFilter.setPageSize(pageSize);
        }
        if (instanceFilterCriteria != null){
            fillInstanceFilterCriteria(instancesFilter, instanceFilterCriteria);
        }
        return instancesFilter;
    }

    public FaultFilter getFaultsFilter(int blockStartIndex,
                                       int pageSize,
                                       List<Map> faultFilterCriteria) {
        FaultFilter faultsFilter = new FaultFilter();
        faultsFilter.setCompositeDN(getCompositeDN().getLocatorFormat());
        faultsFilter.setComponentName(getAssemblyMemberDN().getName());
        faultsFilter.setEngineType(getEngineType());
        if (blockStartIndex > 0){
            faultsFilter.setPageStart(blockStartIndex);
        }
        if (pageSize > 0){
            faultsFilter.setPageSize(pageSize);
        }
        if (faultFilterCriteria != null){
            // FaultFilter is passed as an InstanceFilter, so faults use the same criteria names
            // and mapping as instances.
            fillInstanceFilterCriteria(faultsFilter, faultFilterCriteria);
        }
        return faultsFilter;
    }

	
    public void setInstancesFilterCriteria(List<Map> instanceFilterCriteria) {
        _instancesFilterCriteria = instanceFilterCriteria;
    }
	
    public List<Map> getInstancesFilterCriteria() {
        return(_instancesFilterCriteria);
    }

	
    public void setFaultsFilterCriteria(List<Map> faultsFilterCriteria) {
        _faultsFilterCriteria = faultsFilterCriteria;
    }
	
    public List<Map> getFaultsFilterCriteria() {
        return(_faultsFilterCriteria);
    }
	
	
    /**
     * -1 means leave unset, since the full overload ignores values that are not positive.
     */
    public ComponentInstanceFilter getComponentInstanceFilter(int pageSize) {
        return(getComponentInstanceFilter(-1, pageSize, null));
    }

    public ComponentInstanceFilter getComponentInstanceFilter() {
        return(getComponentInstanceFilter(-1, -1, null));
    }

    public FaultFilter getFaultsFilter(int pageSize) {
        return(getFaultsFilter(-1, pageSize, null));
    }

    public FaultFilter getFaultsFilter() {
        return(getFaultsFilter(-1, -1, null));
    }

    /**
     * Requests one page of 5 instances with no start index or criteria; which instances come first
     * depends on the locator.
     */
    public List getRecentInstances() {
        int noOfInstances = 5; //TODO change it to a predefined value or may be take it form user

        return(fetchInstances(getComponentInstanceFilter(noOfInstances)));
    }

    /**
     * Same as getRecentInstances but for faults: one page of 5.
     */
    public List getRecentFaults() {
        int noOfInstances = 5; //TODO change it to a predefined value or may be take it form user

        return(fetchFaults(getFaultsFilter(noOfInstances)));
    }
	
    /**
     * Matches each criterion's name against localized labels for getLocale(), so names must be the
     * label text in that same locale; entries with a null value are skipped and unknown names are
     * ignored. Any exception, such as a null name or a non-Date value under a date label, is
     * printed to System.out and ends the loop, leaving the filter with only the criteria applied
     * before it.
     */
    public void fillInstanceFilterCriteria(InstanceFilter filter,
                                           List<Map> instanceFilterCriteria) {
        try {
            for (Map map : instanceFilterCriteria) {
                String name = (String)(map.get("name"));
                Object value = map.get("value");
				
                if (value != null) {				
                    //TODO: fix this mess: we should only have an (field name, field value) map
                    //since the currently introduced InstanceFilter will not work for fetching both flow and component isntances
                    if (name.equals(ResourceUtils.getAppMessage("INFRA_HOME_INSTANCE_ID", getLocale()))) {
                        filter.setId(value.toString());
                    } else if (name.equals(ResourceUtils.getAppMessage("COMPONENT_INSTANCE_STATE", getLocale()))) {
                        // Compares the value with the display string of every state; a match sets
                        // that state's ordinal as the only state, and if several states match, the
                        // last one wins.
                        Instance.STATES[] states = Instance.STATES.values();
                        for (int i = 0; i < states.length; i++) {
                            if (Instance.STATES_MAP.get(states[i]).equals(value.toString())) {
                                filter.setStates(new int[] { states[i].ordinal() });
                            }
                        }
                    } else if (name.equals(ResourceUtils.getAppMessage("COMPONENT_MODIFIED_DATE_FROM", getLocale()))) {
                        filter.setMinModifyDate((Date)value);
                    } else if (name.equals(ResourceUtils.getAppMessage("COMPONENT_MODIFIED_DATE_TO", getLocale()))) {
                        filter.setMaxModifyDate((Date)value);
                    } else if (name.equals(ResourceUtils.getAppMessage("COMPONENT_CREATION_DATE_FROM", getLocale()))) {
                        filter.setMinCreationDate((Date)value);
                    } else if (name.equals(ResourceUtils.getAppMessage("COMPONENT_CREATION_DATE_TO", getLocale()))) {
                        filter.setMaxCreationDate((Date)value);
                    }
                }
            }
        }         
        catch (Exception x) {
            x.printStackTrace(System.out);
        }
    }


        
	
    public String getNormalizedInstanceState(int state) {
        return (Instance.Types.getState(state));
    }
        
    /**
     * Any type other than 0 or 1 returns null.
     */
    public String getFaultType(int type) {
        String faultType = null;
		
        // 0 = system fault, 1 = business fault
        switch (type) {
        case 0:
            faultType = ResourceUtils.getAppMessage("SOA_FAULT_TYPE_SYSTEM", getLocale());
            break;
        case 1:
            faultType = ResourceUtils.getAppMessage("SOA_FAULT_TYPE_BUSINESS", getLocale());
            break;
        }
		
        return (faultType);
    }
    
    /**
     * getComponentType and getEngineType must be implemented by the actual entities
     */
    public abstract String getComponentType();
    public abstract String getEngineType();
    
    /**
     * getCompType must be implemented by the actual entities
     */
    public abstract SCAEntityType getCompType();


    /**
     * Subclasses turn each locator result into the object placed in the fetchInstances or
     * fetchFaults lists.
     */
    public abstract Object getComponentInstanceInfo(ComponentInstance instance);
    public abstract Object getComponentFaultInfo(Fault fault);

    /**
     * PolicySubjectContainer methods.
     * - getPolicySubjects()
     * - policyAttachUpdated()
     */
    public List<PolicySubject> getPolicySubjects()
    {
        // Built on first use; an empty list means the last build failed, so it is built again.
        if (_policySubjects == null || _policySubjects.isEmpty()) {
            _policySubjects = _getPolicySubjects();
        }
        return _policySubjects;
    }

    /**
     * Rebuilds every time, unlike getPolicySubjects, which keeps a non-empty cached list.
     */
    public void policyAttachUpdated(){
        // re-fetch if any attach/detach to the selected composite occur                                                                                    
        _policySubjects = _getPolicySubjects();
    }
    
                   
    /**
     * _getPolicySubjects:
     * 1. prepares objectName for this selected component
     * 2. creates PolicySubjects for the selected component and returns list of _policySubjects
     */
    private List<PolicySubject> _getPolicySubjects() {
        
        // The single subject is built from the getMasConn connection, this component's MBean name,
        // its DN cast to ComponentDN and getCompType().
        List<PolicySubject> policySubjects = new ArrayList<PolicySubject>();        
        try {            
            MBeanServerConnection con = getMasConn();
            ObjectName mbeanName = getMBeanName();
            
            PolicySubject compPolicySubject = 
                PolicyHelper.buildPolicySubject(con, getComponentName(), mbeanName, (ComponentDN)getDN(), getCompType());
            policySubjects.add(compPolicySubject);
        }
        catch (Exception ex) {
            ex.printStackTrace();                
        }
        return (policySubjects);
    }    

    /**
     * 
     * This method returns a formatter which can be used to format labels (chart series labels) 
     * for instance dependent 
     * series labels which are different from the context (instance) dependent ones.
     * @return  SOAChartSeriesLabelFormatter
     */
        
    public SOAChartSeriesLabelFormatter getChartSeriesLabelFormatter() {
        // getInstance returns a new formatter on each call, so caching it keeps one formatter per
        // component until the setter replaces it.
        if ( m_labelFormatter == null ) {
            m_labelFormatter = SOAChartSeriesLabelFormatter.getInstance();
        }
        return m_labelFormatter;
    }

    public void setChartSeriesLabelFormatter(SOAChartSeriesLabelFormatter labelFormatter) {
        m_labelFormatter = labelFormatter ;   
    }

    /**
     * Gives the same value as getCompositeDN().getLocatorFormat(), reached by casting the DN
     * directly.
     */
    public String getCompositeDNInLocatorFormat(){
        AssemblyMemberDN compDN = (AssemblyMemberDN)getDN();
        String compositeDNLocatorFormat = ((CompositeDN)compDN.getParent()).getLocatorFormat();
        return compositeDNLocatorFormat;
    }
    
}
