/*
 * Loads component instances from the SOA management Locator and turns each one into a local
 * ComponentInstance for three views: a paged table, a short cached "recent" list, and total and
 * running counts. The paged SCADataModel calls rangeChanged with this model as its listener, and
 * rangeChanged builds a fresh locator filter from the stored IComponentInstanceFilter, page bounds
 * and sort settings before querying through _getComponentInstances. initialize builds the filters
 * that updateIstancesCount reuses, so it has to run first. Protected hooks let subclasses add
 * filter criteria, supply a ComponentInstance subtype and copy extra properties.
 */
package oracle.sysman.emai.model.sca.share.instance.component;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.soa.management.facade.Locator;
import oracle.soa.management.facade.bpel.BPELInstance;
import oracle.soa.management.facade.bpmn.BPMNInstance;
import oracle.soa.management.facade.decision.DecisionInstance;
import oracle.soa.management.facade.hw.WorkflowInstance;
import oracle.soa.management.facade.mediator.MediatorInstance;
import oracle.soa.management.util.ComponentInstanceFilter;
import oracle.sysman.emai.model.sca.share.IAppModel;
import oracle.sysman.emai.model.sca.share.SCASharedModel;
import oracle.sysman.emai.model.sca.share.blocks.ComponentDN;
import oracle.sysman.emai.model.sca.share.blocks.ComponentInstanceDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.blocks.Instance;
import oracle.sysman.emai.model.sca.share.common.ComponentInfo;
import oracle.sysman.emai.model.sca.share.common.ComponentType;
import oracle.sysman.emai.model.sca.share.common.SCADataModel;

public class ComponentInstanceModel extends SCASharedModel implements IComponentInstanceModel, SCADataModel.RangeChangeListener
{
    /**
     * Page size given to the locator for the recent list, so at most this many instances are
     * fetched.
     */
    public static final int RECENT_FAULT_LIST_SIZE = 5;
    /**
     * Created lazily by getComponentInstances and cleared by resetComponentInstances or resetData,
     * so the next call builds a new model.
     */
    private   SCADataModel _componentInstances;
    /**
     * Cache for getRecentComponentInstances; null means the next call queries the locator again.
     */
    private List<IComponentInstance> _recentComponentInstances = null;

    /**
     * Both counts are written only by initialize and updateIstancesCount; if a query fails or
     * counts are disabled they keep their previous values, which start at 0.
     */
    private int _runningInstancesCnt;
    private int _totalInstancesCnt;
    public static final int PAGE_SIZE = 50;

    /**
     * Criteria from the caller, kept by reference and read on every rangeChanged; it must be set
     * before the first page is loaded, or the copy throws a NullPointerException.
     */
    private IComponentInstanceFilter _componentInstanceFilter = null;
    
    /**
     * Built once in initialize and reused by updateIstancesCount; the running filter is the total
     * filter's criteria plus a single normalized state.
     */
    private ComponentInstanceFilter _totalInstancefilter;
    private ComponentInstanceFilter _runningInstanceFilter = null;
    
    /**
     * Default sort is descending creation time, which setSortOrderInFilterLocator turns into order
     * code 0.
     */
    private String _sortOrder = IComponentInstanceFilter.DESCENDING_ORDER;
    private String _sortProperty = IComponentInstanceFilter.SORT_PROPERTY_CREATION_TIME;


    public ComponentInstanceModel(IAppModel appModel)
    {
        super(appModel);
    }

    /**
     * Clears both caches before rebuilding the count filters; any exception is printed and
     * swallowed, so the counts may remain stale.
     */
    public void initialize()
    {   
        resetData();
        try 
        {   ComponentInstanceFilter filter = new ComponentInstanceFilter();
            // The hook gets null as its first argument here, so subclass overrides must accept a
            // null caller filter.
            setAdditionalRecentComponentInstanceFilter(null, filter);
            _totalInstancefilter = filter;
        
            _runningInstanceFilter = new ComponentInstanceFilter();
            setAdditionalRecentComponentInstanceFilter(null, _runningInstanceFilter);
            // Normalized state 0 is the only criterion that sets the running count apart from the
            // total.
            _runningInstanceFilter.setNormalizedStates(new int[] {0});
        
            Locator locator =  getLocator();

  
            // When the shared model disables counts, no count query runs and both counts keep
            // their old values.
            if(!_model.getDisableCounts())
            {
                _totalInstancesCnt =  locator.getNumberOfComponentInstances(filter);

                _runningInstancesCnt =  locator.getNumberOfComponentInstances(_runningInstanceFilter);
            }
        } 
        catch (Exception ex) 
        {
            ex.printStackTrace();
        }
    }
    
    /**
     * Re-runs both count queries with the filters saved by initialize; exceptions are printed and
     * the old counts are kept.
     */
    public void updateIstancesCount(){
        Locator locator =  getLocator();

        try{
            _totalInstancesCnt =  locator.getNumberOfComponentInstances(_totalInstancefilter);
            _runningInstancesCnt =  locator.getNumberOfComponentInstances( _runningInstanceFilter);
        }
        catch (Exception ex) 
        {
            ex.printStackTrace();
        }
    }
    
    /**
     * This method is used to get componentInstances. 
     * It initializes componentInstances when executed for the first time and uses the same model for subsequent calls.
     * @return SCADataModel reference for the componentInstances.
     */
    public SCADataModel getComponentInstances()
    {
        if(_componentInstances == null)
        {
            // The default sort criteria are read from _sortProperty only when the model is
            // created; later pages still read the current sort fields in rangeChanged.
            _componentInstances = new SCADataModel(this, PAGE_SIZE);
            /* Set default sort properties */
            _componentInstances.setDefaultSortCriteria(_sortProperty, false);
        }
        return _componentInstances;
    }

    public void setComponentInstanceFilter(IComponentInstanceFilter componentInstanceFilter){
           _componentInstanceFilter = componentInstanceFilter;
    }

    /**
     * Each call builds a new locator filter, so page start, size and sort never carry over from an
     * earlier call; startIndex becomes the page start. Query failures inside
     * _getComponentInstances yield a shorter or empty list, not an exception.
     */
    public List<IComponentInstance> rangeChanged(int startIndex, int endIndex, int pageSize) throws Exception 
    {    
        ComponentInstanceFilter componentInstanceFilterLocator = new ComponentInstanceFilter();

        _copyFilterCriteria(_componentInstanceFilter, componentInstanceFilterLocator);
        
        componentInstanceFilterLocator.setPageStart(startIndex);
        componentInstanceFilterLocator.setPageSize(pageSize);
        
        setSortOrderInFilterLocator(componentInstanceFilterLocator);

        return _getComponentInstances(componentInstanceFilterLocator);
    }

    /**
     * Once a list is cached, it is returned whatever filter is passed; the argument matters only
     * on the first call after resetRecentComponentInstances or initialize.
     */
    public List<IComponentInstance>  getRecentComponentInstances(IComponentInstanceFilter componentInstanceFilter)
    {
        if(_recentComponentInstances != null)
        {
          return _recentComponentInstances;
        }
        // Only page size, state, lower creation bound and the hook's criteria are set here; no
        // sort order or page start is applied.
        ComponentInstanceFilter componentInstanceFilterLocator = new ComponentInstanceFilter();    
        componentInstanceFilterLocator.setPageSize(RECENT_FAULT_LIST_SIZE);
        
        _copyRecentFilterCriteria(componentInstanceFilter, componentInstanceFilterLocator);
        _recentComponentInstances = _getComponentInstances(componentInstanceFilterLocator);

        return _recentComponentInstances;
    }

    public int getTotalInstancesCount(){
        return _totalInstancesCnt;
    }

    public int getRunningInstancesCount(){
        return _runningInstancesCnt;
    }

    public void resetRecentComponentInstances(){
        _recentComponentInstances = null;
    }

    public void resetComponentInstances(){
        _componentInstances = null;
    }

    /**
     * Called for every paged query after the base criteria are copied, so an override can add to
     * or replace them.
     */
    protected void setAdditionalFilterCriteria(IComponentInstanceFilter componentInstanceFilter, 
                                               ComponentInstanceFilter componentInstanceFilterLocator)
    {
       // Do nothing
    }

    /**
     * Called from initialize with a null caller filter for both count filters, and from the
     * recent-list copy with the caller's filter.
     */
    protected void setAdditionalRecentComponentInstanceFilter(IComponentInstanceFilter componentInstanceFilter,
                                                              ComponentInstanceFilter componentInstanceFilterLocator)
    {
       // Do nothing
    }

    /**
     * Factory for the object each locator result is copied into; subclasses can return a subtype
     * that their copyAdditionalProperties fills.
     */
    protected ComponentInstance getComponentInstanceObj()
    {
        return new ComponentInstance();
    }

    /**
     * Runs after the main copy even when that copy stopped on an exception.
     */
    protected void copyAdditionalProperties(oracle.soa.management.facade.ComponentInstance componentInstanceLocator, 
                                ComponentInstance componentInstance)
    {
       // Do nothing
    }
    
    /**
     * Copies id, creation date range, modify date range and state, then lets the subclass hook add
     * more.
     */
    private void _copyFilterCriteria(IComponentInstanceFilter componentInstanceFilter,
                                     ComponentInstanceFilter componentInstanceFilterLocator){

        componentInstanceFilterLocator.setId(componentInstanceFilter.getId());

        componentInstanceFilterLocator.setMinCreationDate(componentInstanceFilter.getStartTimeFrom());

        componentInstanceFilterLocator.setMaxCreationDate(componentInstanceFilter.getStartTimeTo());
        
        componentInstanceFilterLocator.setMinModifyDate(componentInstanceFilter.getModifiedTimeFrom());

        componentInstanceFilterLocator.setMaxModifyDate(componentInstanceFilter.getModifiedTimeTo());

        _copyStateValue(componentInstanceFilter, componentInstanceFilterLocator);
        setAdditionalFilterCriteria(componentInstanceFilter, componentInstanceFilterLocator);
    }

    /**
     * The recent list uses only the state and the lower creation bound, not the id or the other
     * date limits.
     */
    private void _copyRecentFilterCriteria(IComponentInstanceFilter componentInstanceFilter,
                                           ComponentInstanceFilter componentInstanceFilterLocator){

        _copyStateValue(componentInstanceFilter, componentInstanceFilterLocator);
        
        componentInstanceFilterLocator.setMinCreationDate(componentInstanceFilter.getStartTimeFrom());    

        setAdditionalRecentComponentInstanceFilter(componentInstanceFilter, componentInstanceFilterLocator);
    }
    
    /**
     * Scans every Instance.STATES constant, and when its mapped string equals the filter state,
     * that constant's ordinal becomes the only normalized state. For example, a match on the third
     * constant sets states {2}. With no match, no state restriction is set. Every constant needs a
     * STATES_MAP entry, or equals on null throws.
     */
    private void _copyStateValue(IComponentInstanceFilter componentInstanceFilter,
                                 ComponentInstanceFilter componentInstanceFilterLocator)
    {
        /* Map the state value to the ordinal of the matching state and use it as the normalized state */
        String stateValue = componentInstanceFilter.getState();
        if (stateValue != null)
        {
            Instance.STATES[] states = Instance.STATES.values();
            for (int i = 0; i < states.length; i++)
            {
                // The loop does not stop at a match, so if several constants map to the same
                // string the last one wins.
                if ( Instance.STATES_MAP.get(states[i]).equals(stateValue))
                {
                    componentInstanceFilterLocator.setNormalizedStates(new int[] { states[i].ordinal() });
                }
            }
        }
    }

    /**
     * Never returns null: any Throwable from the query or the conversion is printed, and the
     * instances converted before it are still returned.
     */
    private List<IComponentInstance> _getComponentInstances(ComponentInstanceFilter componentInstanceFilterLocator)
    {   
    
        Locator locator =  getLocator();
        List<IComponentInstance> componentInstances = 
              new ArrayList<IComponentInstance>();
    
        try
        {     
            List componentInstanceListLocator =   
                                              locator.getComponentInstances(componentInstanceFilterLocator);

             // The locator returns a raw list, so each element is cast to the facade
             // ComponentInstance before copying.
             for (Iterator componentInstanceIterator = componentInstanceListLocator.iterator(); 
                                                      componentInstanceIterator.hasNext(); ) 
             {  oracle.soa.management.facade.ComponentInstance componentInstanceLocator = (oracle.soa.management.facade.ComponentInstance)componentInstanceIterator.next();     
                    ComponentInstance componentInstance = getComponentInstanceObj();

                    copyComponentInstanceLocatorToComponentInstance(componentInstanceLocator, componentInstance);

                    componentInstances.add(componentInstance);
              }
            }
        catch(Throwable ex)
        {   ex.printStackTrace();
        }
        return componentInstances;
    }

    /**
     * Fills identity, times, component info, state and icon, plus mediator source and group when
     * they apply. An exception stops the remaining steps but is swallowed, so the instance can be
     * left partly filled.
     */
    private void copyComponentInstanceLocatorToComponentInstance(oracle.soa.management.facade.ComponentInstance componentInstanceLocator,
                                    ComponentInstance componentInstance)
    {
        try
        {   componentInstance.setInstanceLocator(componentInstanceLocator);

            componentInstance.setStartTime(componentInstanceLocator.getCreationDate());

            componentInstance.setLastModifiedTime(componentInstanceLocator.getModifyDate());

            // The composite DN is rebuilt by parsing the locator DN's string form; the component
            // DN and instance DN are then built on top of it from the component name and instance
            // id.
            CompositeDN compositeDN = CompositeDN.parseLocatorFormat(componentInstanceLocator.getCompositeDN().toString());

            ComponentDN componentDN = new ComponentDN(compositeDN, componentInstanceLocator.getComponentName());

            ComponentInstanceDN componentInstanceDN = new ComponentInstanceDN(componentDN, componentInstanceLocator.getId());

            componentInstance.setDN(componentInstanceDN);

            ComponentType componentType = getComponentType(componentInstanceLocator);

            ComponentInfo compInfo = new ComponentInfo(componentDN, componentDN.getName(), componentType);

            componentInstance.setComponentInfo(compInfo);


            componentInstance.setState(Instance.Types.getState(componentInstanceLocator.
                                       getNormalizedState())); 
            componentInstance.setStateIconKey(Instance.Types.getIconForState(componentInstanceLocator.
                                              getNormalizedState())); 
                                              
            // Calling equals on the constant keeps this safe when getComponentType returns null
            // for an unrecognized instance class.
            if(ComponentType.MEDIATOR.equals(componentType)) 
                setMediatorProperties(componentInstance, componentInstanceLocator);
        }
        catch(Exception ex)
        {   ex.printStackTrace();
        }

        copyAdditionalProperties(componentInstanceLocator, componentInstance);
    }
    
    private void setMediatorProperties(ComponentInstance instance, 
                                       oracle.soa.management.facade.ComponentInstance instanceLocator)
    {                
        if( instanceLocator instanceof MediatorInstance )
        {
            setMediatorComponentSource(instance, instanceLocator);
            setMediatorResequenceGroup(instance, instanceLocator);            
        }
    }
    
    /**
     * The operation name is preferred, with operation icon and type keys; if it is null the
     * processed event name and event keys are used instead. When both are null, no source is set.
     */
    private void setMediatorComponentSource(ComponentInstance instance, 
                                            oracle.soa.management.facade.ComponentInstance instanceLocator)
    {
        MediatorInstance mediatorInstance = (MediatorInstance)instanceLocator;
        
        String sourceName = mediatorInstance.getOperationPerformed();
        String iconKey = "MEDIATOR_COMPONENT_SOURCE_OPERATION";
        String typeKey = "MEDIATOR_INSTANCE_OPR_OPTION";
        if(sourceName == null)
        {
            sourceName = mediatorInstance.getEventProcessed();
            iconKey = "MEDIATOR_COMPONENT_SOURCE_EVENT";
            typeKey = "MEDIATOR_INSTANCE_EVT_OPTION";
        }
        
        if(sourceName != null)
        {
            ComponentInstanceSource source = new ComponentInstanceSource(sourceName,
                                                                         iconKey,
                                                                         typeKey);       
            instance.setSource(source);                                                             
        }       
    }
    
    private void setMediatorResequenceGroup(ComponentInstance instance, 
                                            oracle.soa.management.facade.ComponentInstance instanceLocator)
    {
        MediatorInstance mediatorInstance = (MediatorInstance)instanceLocator;
        
        // A group is attached only when the mediator reports a group id.
        String groupId = mediatorInstance.getGroupId();
        if(groupId != null) 
        {
            ResequenceGroup group = new ResequenceGroup(groupId);       
            instance.setGroup(group);            
        }
    }
    
    /**
     * Checks the instance classes in order and returns the first match, or null for any other
     * class; subclasses can override it to map more types.
     */
    protected ComponentType getComponentType(oracle.soa.management.facade.ComponentInstance componentInstanceLocator)
    {
        if(componentInstanceLocator instanceof BPELInstance)
            return ComponentType.BPEL;
        else if(componentInstanceLocator instanceof BPMNInstance)
            return ComponentType.BPMN;
        else if(componentInstanceLocator instanceof MediatorInstance)
            return ComponentType.MEDIATOR;
        else if(componentInstanceLocator instanceof WorkflowInstance)
            return ComponentType.TASK;
        else if(componentInstanceLocator instanceof DecisionInstance)
            return ComponentType.DECISION;
        else 
            return null;
    }
    
    /**
     * Clears only the cached lists; counts, filters and sort settings are untouched.
     */
    private void resetData()
    {
        _recentComponentInstances = null;
        _componentInstances = null;
    }

    public void setSortOrder(String sortOrder)
    {
        _sortOrder = sortOrder;
    }
    
    public String getSortOrder()
    {
        return _sortOrder;
    }
    
    public void setSortProperty(String sortProperty)
    {
        _sortProperty = sortProperty;
    }
    
    public String getSortProperty()
    {
        return  _sortProperty;
    }

    /**
     * Maps sort direction and property to the locator's order code: ascending creation 1,
     * ascending modified 3, descending creation 0, descending modified 2. An unknown direction or
     * property leaves the order unset, so the locator uses its own default.
     */
    private void setSortOrderInFilterLocator(ComponentInstanceFilter instanceFilterLocator)
    {   
        if(instanceFilterLocator != null)
        {
            if(IComponentInstanceFilter.ASCENDING_ORDER.equals(_sortOrder))
            {     
                // creation date ascending
                if(IComponentInstanceFilter.SORT_PROPERTY_CREATION_TIME.equals(_sortProperty))
                    instanceFilterLocator.setOrderBy(1);
    
                // modify date ascending
                if(IComponentInstanceFilter.SORT_PROPERTY_MODIFIED_TIME.equals(_sortProperty))
                    instanceFilterLocator.setOrderBy(3);
            }
            else if(IComponentInstanceFilter.DESCENDING_ORDER.equals(_sortOrder))
            {
                // creation date descending
                if(IComponentInstanceFilter.SORT_PROPERTY_CREATION_TIME.equals(_sortProperty))
                    instanceFilterLocator.setOrderBy(0);
                    
                // modify date descending
                if(IComponentInstanceFilter.SORT_PROPERTY_MODIFIED_TIME.equals(_sortProperty))
                    instanceFilterLocator.setOrderBy(2);
            }
        }
    }
}
