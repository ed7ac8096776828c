/*
 * Backs the mediator service engine pages with per-bean lazy caches. Each getter returns its
 * cached field when it is non-null; otherwise it queries the SOA management facade through
 * getLocator(), or delegates to MediatorEngineHelper or MediatorEngineMetricsHelper, then stores
 * and returns the result. Component and fault queries first turn a list of name/value maps into
 * facade filters via getComponentFilter or getFaultFilter. initializeSCAData calls clear() so that
 * each cache reloads on its next access. The narrower clear* methods reset single caches so a page
 * can force one list to be re-queried. The component and fault getters catch exceptions, log them
 * through _debug and hand back an empty list instead of null.
 */
package oracle.sysman.emai.model.sca.soainfra.mediator;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.soa.management.facade.Component;
import oracle.soa.management.facade.Fault;
import oracle.soa.management.facade.FaultRecoveryServiceEngine;
import oracle.soa.management.facade.Locator;
import oracle.soa.management.facade.ServiceEngine;
import oracle.soa.management.util.ComponentFilter;
import oracle.soa.management.util.FaultFilter;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emai.model.sca.SCAObject;
import oracle.sysman.emai.model.sca.share.blocks.Instance;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;

/**
 * Mediator Engine model.
 *
 */
public class MediatorEngineModel
  extends SCAObject
{
  ///////////////////////////////////////////////////////////////////////
  // CONSTANTS
  ///////////////////////////////////////////////////////////////////////
  public static String BEAN_NAME = "emPageScope.mediator_engine_model" ;

  ///////////////////////////////////////////////////////////////////////
  // FIELDS
  ///////////////////////////////////////////////////////////////////////
  private List<DeployedComponent> _deployedComponents = null ;
  /**
   * Each list below is a lazy cache: null means not yet loaded or reset by clear(), and the
   * matching getter fills it on its next call.
   */
  private List<ThreadMetric> _threadMetrics = null ;
  private List<QueueMetric> _queueMetrics = null ;
  private List<CacheMetric> _cacheMetrics = null ;
  private List<PendingRequestMetric> _pendingRequestMetrics = null ;
  private List<RequestTreeNode> _requestTreeList = null;
  /**
   * Keyed metric lists for the Statistics page, filled in a single call by
   * MediatorEngineMetricsHelper.
   */
  private Map<String, List<Map<String, Object>>> _statisticsPageMetrics = null;
  private List<DeployedComponent> _topActiveComponents = null ;
  private List<DeployedComponent> _timeConsumingComponents = null ;
  private List<DeployedComponent> _mostFaultedComponents = null ;
  private List<FaultInfo>         _recentFaults          = null ;
  private List<InstanceInfo>      _recentInstances       = null ;
  private List<DeployedComponent> _recentComponents      = null ;
  private List<FaultInfo>         _faults                = null ;
  private List<InstanceInfo>      _instances             = null ;

  /**
   * Created once per model instance and used by most getters to convert facade results into the
   * model's row types or to run the metric queries.
   */
  MediatorEngineHelper _helper = new MediatorEngineHelper() ;
  
  /**
   * Faults filter criteria list.
   */
  List<Map> _faultsFilterCriteriaList = new ArrayList<Map>() ;
  
   
  /**
   * Deployed Components filter criteria list.
   */
  List<Map> _componentFilterCriteriaList = new ArrayList<Map>() ;
     
  
  ///////////////////////////////////////////////////////////////////////
  // LOGGING
  ///////////////////////////////////////////////////////////////////////
  private static final LoggerWrapper _log = LoggerWrapper.getLogger(MediatorEngineModel.class) ;

  /**
   * Loads the SCA data held by this bean; here all cached data is reset
   * so it gets queried again on next access.
   *
   */
  @Override
  protected void initializeSCAData()
  {
    // Nothing is fetched here; emptying the caches makes each getter query again the next time it
    // is called.
    _debug("\n\n\n ===>>>>> MediatorEngineModel.initializeSCAData() ........");
    clear() ;
  }

  ///////////////////////////////////////////////////////////////////////
  // METHODS
  ///////////////////////////////////////////////////////////////////////
   public void clear(){
        // Nulls the cached lists below so the next getter call re-queries; the two filter criteria
        // lists kept on this model are left as they are.
        _debug("\n\n\n ===>>>>> MediatorEngineModel.clear() ........") ;
        _deployedComponents        = null ;
        _threadMetrics             = null ;
        _queueMetrics              = null ;
        _cacheMetrics              = null ;
        _pendingRequestMetrics     = null ;
        _requestTreeList           = null ;
        _statisticsPageMetrics     = null ;
        _topActiveComponents       = null ;
        _timeConsumingComponents   = null ;
        _mostFaultedComponents     = null ;
        _recentFaults              = null ;
        _recentInstances           = null ;
        _recentComponents          = null ;
        _faults                    = null ;
   }
  
  
  /**
  * Fetch all mediator metrics for the Statistics page in a single shot
  * @return Map of metric lists
  */
  public Map<String, List<Map<String, Object>>> getStatisticsPageMetrics(){
     // Loaded once per reset with no try/catch, so a failure in the metrics helper propagates to
     // the caller and leaves the cache null for a retry.
     if(this._statisticsPageMetrics == null){   
       this._statisticsPageMetrics = new MediatorEngineMetricsHelper().getStatisticsPageMetrics(this);
     }
     return this._statisticsPageMetrics;
  }
  
  /**
   * Important: so we force EM to re-query fault
   */
  public void clearFaults(){
    _debug("\n\n\n\n --->>>>>>> CLEARING FAULTS .....")  ;
    // getFaults returns _faults whenever it is non-null, so nulling it is the only way new filter
    // criteria reach the facade.
    _faults = null;
  }
  
  public void clearRecentInstances(){
    _debug("\n\n\n\n --->>>>>>> CLEARING RECENT INSTANCES .....")  ;
    // getRecentInstances returns its cache regardless of the showRunningOnly flag, so this must
    // run before a changed flag is queried.
    _recentInstances        = null;
  }
  
  public void clearRecentFaults(){
    _debug("\n\n\n\n --->>>>>>> CLEARING RECENT FAULTS .....")  ;
    // getRecentFaults returns its cache regardless of showSystemFaultsOnly, so this must run
    // before a changed flag takes effect.
    _recentFaults = null;
  }
  
  /**
   * Important: so we force EM to re-query deployed componenets
   */
  public void clearDeployedComponents(){
    // Needed before getDeployedComponents is called with new criteria, because a non-null cache is
    // returned without looking at the criteria list; getRecentComponents keeps its own cache and
    // is not reset here.
    _deployedComponents = null;
  }
  
  /** Get deployed mediator components.
   * 
   * This is same as calling getDeployedComponents with an empty criteria list
   * 
   * @return List of deployed components
   */
  public List<DeployedComponent> getDeployedComponents()
  {
    // An empty list yields a ComponentFilter with no domain, composite or component set, so all
    // deployed mediator components are requested when nothing is cached yet.
    return this.getDeployedComponents(new ArrayList());
  }
  
  /** Get deployed mediator components.
   * 
   * This is method is passed a criteria list that is used to filter the list of deployed components
   * 
   * @param criteriaList
   * @return List of DeployedComponent
   */
  public List<DeployedComponent> getDeployedComponents(final List<Map> criteriaList)
  {
    if(_deployedComponents!=null){
      return _deployedComponents ;
    }
    
    try
    {
      _debug("\n\n\nDEBUG: ---> Init Deployed Components...") ;
      List<Component> dcList = new ArrayList<Component>();
      Locator loc = getLocator();
      ComponentFilter componentFilter = this.getComponentFilter(criteriaList);
      // Looks up the engine registered as "mediator" and asks it for the components matching the
      // filter; the helper then maps each facade Component to a DeployedComponent using this
      // model.
      ServiceEngine se = loc.getServiceEngine("mediator");
      dcList = se.getDeployedComponents(componentFilter);
      _deployedComponents = _helper.getDeployedComponents(dcList, this) ;
    }
    catch(Exception x)
    {
      // On failure the cache stays null, so the empty list below is not cached and the next call
      // tries the facade again.
      _debug(x) ;
    }
    if(_deployedComponents == null){
      List<DeployedComponent> emptyList = new ArrayList<DeployedComponent>(); 
      return emptyList ;
    }else{
       return _deployedComponents ;
    }
  }
  
  
  /**
   * Get top active components
   *
   * @return List of DeployedComponent
   */
  public List<DeployedComponent> getTopActiveProcesses()
  {
    if (null != _topActiveComponents)
    {
      return _topActiveComponents ;
    }

    try
    {
      _debug("\n\n\nDEBUG: ---> Int Top Active Components...") ;
      // helper gets top active mediator components
      _topActiveComponents = _helper.getTopActiveMediatorComponents(this) ;
    }
    catch (Exception x)
    {
      _debug(x) ;
       // Unlike getDeployedComponents, a failure caches an empty list, so the query is not retried
       // until clear() resets this field.
       _topActiveComponents = new ArrayList<DeployedComponent>(); 
    }
    
    // Null here only when the helper itself returned null; that case is not cached, so each call
    // re-queries.
    if(_topActiveComponents == null){
      List<DeployedComponent> emptyList = new ArrayList<DeployedComponent>(); 
      return emptyList ;
    }else{
       return _topActiveComponents;
    }  
  }

  /**
   * Get time consuming components
   *
   * @return List of DeployedComponent
   */
  public List<DeployedComponent> getTimeConsumingProcesses()
  {
    if (null != _timeConsumingComponents)
    {
      return _timeConsumingComponents ;
    }

    try
    {
      _debug("\n\n\nDEBUG: ---> Init Time Consuming Components...") ;
      _timeConsumingComponents = _helper.getHighTimeConsumingMediatorComponents(this) ;
    }
    catch (Exception x)
    {
      _debug(x) ;
       // Same handling as getTopActiveProcesses: a thrown exception caches the empty list, while a
       // null helper result is returned uncached.
       _timeConsumingComponents = new ArrayList<DeployedComponent>(); 
    }
     
    if(_timeConsumingComponents == null){
      List<DeployedComponent> emptyList = new ArrayList<DeployedComponent>(); 
      return emptyList ;
    }else{
       return _timeConsumingComponents;
    }
    
  }

  /**
   * Get most faulted components
   *
   * @return List of DeployedComponent
   */
  public List<DeployedComponent> getMostFaultedProcesses()
  {
    if (null != _mostFaultedComponents)
    {
      return _mostFaultedComponents ;
    }

    try
    {
      _debug("\n\n\nDEBUG: ---> Init Most Faulted Components...") ;
      _mostFaultedComponents = _helper.getHighFaultedMediatorComponents(this) ;
    }
    catch (Exception x)
    {
      _debug(x) ;
     // As with the other ranked lists, the empty list is cached after an exception, so no retry
     // happens before clear().
     _mostFaultedComponents = new ArrayList<DeployedComponent>(); 
    }
    
    if(_mostFaultedComponents == null){
      List<DeployedComponent> emptyList = new ArrayList<DeployedComponent>(); 
      return emptyList ;
    }else{
       return _mostFaultedComponents;
    }
    
  }

  /** Get recent mediator faults, limited to one page of 5.
   * 
   * @param showSystemFaultsOnly only return faults of fault type 0
   * @return List of faults
   */
  public List<FaultInfo> getRecentFaults(boolean showSystemFaultsOnly)
  {
    if (null != _recentFaults)
    {
      return _recentFaults ;
    }
    try
    {
      List<Fault> faultList = new ArrayList<Fault>();
      _debug("\n\n\nDEBUG: ---> Init Recent Faults...") ;
      Locator loc = getLocator();
      FaultFilter faultFilter = new FaultFilter();
      faultFilter.setEngineType("mediator");
      // Limits the query to one page of at most five faults from the mediator engine.
      faultFilter.setPageSize(5);
      
      if (showSystemFaultsOnly){
        // Without the flag no fault-type restriction is set, so faults of every type can be
        // returned.
        faultFilter.setFaultTypes(new int[]{0});
      } 
      
      faultList = loc.getFaults(faultFilter);
      // The helper turns facade Fault objects into FaultInfo rows, using the current locale for
      // localized text.
      _recentFaults = _helper.getFaults(faultList, getLocale(), this) ;
    }
    catch(Exception x)
    {
      // Leaves _recentFaults null, so the empty list returned below is not cached and the next
      // call retries.
      _debug(x) ;
    }
    if(_recentFaults == null){
      List<FaultInfo> emptyList = new ArrayList<FaultInfo>(); 
      return emptyList ;
    }
    return _recentFaults ;
    
  }
  
  
  /** Get faults for the default filter criteria.
   * 
   * This wrapper calls getFaults with an empty criteria list
   *
  */
  public List<FaultInfo> getFaults()
  {
    // With no criteria getFaultFilter returns a bare filter, so only the engine type set
    // afterwards restricts the query.
    return this.getFaults(new ArrayList());
  }
  
 /** Get mediator faults.
   * 
   * Optionally pass a criteria list that is used to filter the list of faults
   * 
   * @param criteriaList
   * @return List of faults
   */
  public List<FaultInfo> getFaults(final List<Map> criteriaList)
  {
    if(_faults!=null){
      return _faults ;
    }
          
    try
    {
      List<Fault> faultList = new ArrayList<Fault>();
      _debug("\n\n\nDEBUG: ---> Init Faults...") ;
      Locator loc = getLocator();
      FaultFilter faultFilter = getFaultFilter(criteriaList);
      // Set after the criteria are applied, so no criterion can change the engine type; unlike
      // getRecentFaults, no page size is set here.
      faultFilter.setEngineType("mediator");
      faultList = loc.getFaults(faultFilter);
      _faults = _helper.getFaults(faultList, getLocale(), this) ;
    }
    catch(Exception x)
    {
      // The cache stays null on failure, so the next call queries the facade again.
      _debug(x) ;
    }
    if(_faults == null){
      List<FaultInfo> emptyList = new ArrayList<FaultInfo>(); 
      return emptyList ;
    }
    return _faults ;
    
  }
  
  
  /**
   * Get thread metrics from the cache
   *
   * @return List of ThreadMetric
   */
  public List<ThreadMetric> getThreadMetrics()
  {
    if (null != _threadMetrics)
    {
      return _threadMetrics ;
    }

    _debug("\n\n\nDEBUG: ---> Init Thread Metrics...") ;
    // No try/catch: helper exceptions reach the caller, and a null result is not cached, so it is
    // requested again on the next call.
    _threadMetrics = _helper.getThreadMetrics() ;

    return _threadMetrics;
  }

  /**
   * Get queue metrics from the cache
   *
   * @return List of QueueMetric
   */
  public List<QueueMetric> getQueueMetrics()
  {
    if (null != _queueMetrics)
    {
      return _queueMetrics ;
    }

    _debug("\n\n\nDEBUG: ---> Init Queue Metrics...") ;
    // Same caching and error rules as getThreadMetrics; this helper call takes no model argument
    // either.
    _queueMetrics = _helper.getQueueMetrics() ;

    return _queueMetrics;
  }

  /**
   * Get cache metrics from the cache
   *
   * @return List of CacheMetric
   */
  public List<CacheMetric> getCacheMetrics()
  {
    if (null != _cacheMetrics)
    {
      return _cacheMetrics ;
    }

    _debug("\n\n\nDEBUG: ---> Init Cache Metrics...") ;
    // Same caching rules as the thread and queue metrics, but this helper call is given the model.
    _cacheMetrics = _helper.getCacheMetrics(this) ;

    return _cacheMetrics;
  }

  /**
   * Get pending request metrics from the cache
   *
   * @return List of PendingRequestMetric
   */
  public List<PendingRequestMetric> getPendingRequestMetrics()
  {
    if (null != _pendingRequestMetrics)
    {
      return _pendingRequestMetrics ;
    }

    _debug("\n\n\nDEBUG: ---> Init Pending Request Metrics...") ;
    _pendingRequestMetrics = _helper.getPendingRequestMetrics(this) ;

    return _pendingRequestMetrics ;
  }

  /**
   * Get tree like structured data for all requests
   * required for browse tab
   *
   * @return List of RequestTreeNode
   */
  public List<RequestTreeNode> getRequestTreeList(){
     if (null != _requestTreeList)
      {
        return _requestTreeList ;
      }
    _debug("\n\n\nDEBUG: ---> Init Request Tree List...") ;
    // Builds the browse-tab tree through the helper with the same caching and error rules as the
    // metric getters above.
    _requestTreeList = _helper.getRequestTreeList(this);
    return _requestTreeList ;
  }
  
  public void abort(List<FaultInfo> faults)
  {
    _debug("Abort faults size =" + faults.size());
    Locator loc = getLocator();
    oracle.soa.management.facade.Fault[] facadeFaults  = new oracle.soa.management.facade.Fault[faults.size()] ;
    for(int i = 0; i < faults.size(); i++)
    {
        facadeFaults [i] = faults.get(i).getFaultRef() ;
    }
    try
    {
      FaultRecoveryServiceEngine serviceEngine = (FaultRecoveryServiceEngine)loc.getServiceEngine("mediator") ;
    }
    catch(Exception e)
    {
      _debug(e) ;
    }
  }
  
  public void batchResubmit(List<FaultInfo> faults)
  {
    _debug("Resubmit fault size=" + faults.size());
    Locator loc = getLocator();
    oracle.soa.management.facade.Fault[] facadeFaults  = new oracle.soa.management.facade.Fault[faults.size()] ;
    for(int i = 0; i < faults.size(); i++)
    {
        facadeFaults [i] = faults.get(i).getFaultRef() ;
    }
    try
    {
      FaultRecoveryServiceEngine serviceEngine = (FaultRecoveryServiceEngine)loc.getServiceEngine("mediator") ;
    }
    catch(Exception e)
    {
      _debug(e) ;
    }
  }
  
  /**
   * Fill component filter criteria
   */
  private ComponentFilter getComponentFilter(final List<Map> criteriaList)
  {
    _debug(">>>>>>>>>>> MediatorEngineModel.fillComponentFilterCriteria()...") ;
    ComponentFilter filter = new ComponentFilter();
    try
    {
      // A null or empty list leaves every field of the filter unset.
      if (criteriaList != null && !criteriaList.isEmpty())
      {
        _debug(">>>>>>>>>>> MediatorEngineModel.fillComponentFilterCriteria()...criteria items list : " + criteriaList ) ;
        for (Map map : criteriaList) 
        {
          // Each entry is a map whose "name" key names the criterion and whose "value" key holds
          // its value. Entries with a null value are skipped and unknown names are ignored. A null
          // name with a non-null value throws at name.equals; the catch below absorbs it and
          // returns the filter with only the criteria set before that entry.
          String name = (String)map.get("name") ;
          Object value = map.get("value") ;
          _debug(">>>>>>>>>>> Criteria : name = " + name + ",  value = " + value) ;
          if (value != null)
          {
            if( name.equals("domain_name") ){
              filter.setDomainName(value.toString());
            }else if( name.equals("composite_name") ){
              filter.setCompositeName(value.toString());
            }else if( name.equals("component_name") ){
              filter.setComponentName(value.toString());
            }
          }
        }
      }
    }
    catch (Exception x)
    {
      _debug(x) ;
    }
    // inside filter: all criteria are set
    return filter ;
  }
  
  /**
   * Fill fault filter criteria
   */
  private FaultFilter getFaultFilter(final List<Map> criteriaList)
  {
    _debug(">>>>>>>>>>> MediatorEngineModel.fillFaultFilterCriteria()...") ;
    FaultFilter filter = new FaultFilter();
    
    try
    {
      if (criteriaList != null && !criteriaList.isEmpty())
      {
        _debug(">>>>>>>>>>> MediatorEngineModel.fillFaultFilterCriteria()...criteria items list : " + criteriaList ) ;
        boolean recoverable = false;
        boolean unrecoverable = false;
        for (Map map : criteriaList) 
        {
          // Same name/value map format as getComponentFilter. Any exception, such as a null name
          // or a date_from value that is not a Date, ends the loop, and the filter is returned as
          // built so far.
          String name = (String)map.get("name") ;
          Object value = map.get("value") ;
          _debug(">>>>>>>>>>> Criteria : name = " + name + ",  value = " + value) ;
          if (value != null)
          {
            if( name.equals("fault_id") ){
              filter.setId(value.toString());
            }else if( name.equals("fault_msg") ){
              // For example, a value of timeout becomes the pattern %timeout%.
              String valueStr = value.toString();
              // match the fragment anywhere in the message
              filter.setLike("%" + valueStr + "%");
            }else if( name.equals("fault_type") ){
              // Finds the FAULTTYPE constant whose text in FAULTTYPE_MAP equals the value and
              // filters on its position in values(): a match on the third constant sets fault type
              // 2. No match leaves the fault types unset, and if several constants match, the last
              // one wins.
              Instance.FAULTTYPE[] types = Instance.FAULTTYPE.values(); 
              for (int i = 0; i < types.length; i++) {
                if (Instance.FAULTTYPE_MAP.get(types[i]).equals(value.toString())) {
                  _debug("--->>>> value : "+value) ;
                  _debug("--->>>> set fault type : "+i) ;
                  filter.setFaultTypes(new int[] {i});
                }
              }
            }else if( name.equals("date_from") ){
              filter.setMinCreationDate((Date)value);
            }else if( name.equals("date_to") ){
              filter.setMaxCreationDate((Date)value);
            }else if( name.equals("composite_instance_id") ){
              filter.setCompositeInstanceId(value.toString());
            }else if( name.equals("component_instance_id") ){
              filter.setComponentInstanceId(value.toString());
            }else if( name.equals("recoverable_type") ){
              // Only the string true calls setRecoverable; any other value leaves it uncalled.
              if ("true".equals(value.toString())) {
                filter.setRecoverable(true);
              }
            }
          }
        }
      }
    }
    catch (Exception x)
    {
      _debug(x) ;
    }
    return filter ;
  }
  
  /**
   * Every debug message goes both to the logger at debug level and to standard output.
   */
  public void _debug(String msg) {
    _log.debug(msg);
    System.out.println(msg);
  }
  
  /**
   * Logs the throwable's message with its stack trace, and also prints the stack trace to standard
   * output.
   */
  public void _debug(Throwable t) {
    _log.debug(t.getMessage(), t);
    t.printStackTrace(System.out);
  }
  
    
  /**
   * Built fresh on each call: one link with localized text to the mediator engine configuration
   * page, carrying the current target name and type as the origin.
   */
  public List<Map> getQuickLinks() {
    List<Map> lst = new ArrayList<Map>();
    
    String mediatorSEPropsTitle = ResourceUtils.getAppMessage("ADMINISTRATION_MEDIATOR_ENGINE",getLocale());
    Map<String, String> ql2 = new HashMap<String, String>();
    ql2.put("link_text", mediatorSEPropsTitle);
    ql2.put("link_action", "/em/faces/ai/soa/mediatorSEConfig");
    ql2.put("target_from", getTargetName());
    ql2.put("target_type_from", getTargetType());
    lst.add(ql2);
    
    return lst;
  }
  
  /**
   * Delegates the filtering to the helper; once _instances is set, the given criteria are no
   * longer consulted.
   */
  public List<InstanceInfo> getInstances(final List<Map> instanceFilterCriteria){
    if(_instances !=null){
      return _instances;
    }
    _instances = _helper.getInstances(this, instanceFilterCriteria);
    return _instances;
  }
  
  public List<InstanceInfo> getRecentInstances(boolean showRunningOnly) {
        if (_recentInstances !=null) {
            return _recentInstances;
        }
        _recentInstances        = _helper.getRecentInstances(this, showRunningOnly);
        return _recentInstances;      
   }
  

  /**
   * Neither count is cached: each call asks the helper to count through the current Locator.
   */
  public int getNumberOfRunningInstances(){
    return _helper.getNumberOfRunningInstances(this.getLocator());
  } 
  public int getTotalNumberOfInstances(){
    return _helper.getTotalNumberOfInstances(this.getLocator());
  } 
  
  /**
   * Runs the same query as getDeployedComponents, but always with an empty ComponentFilter and in
   * its own cache, so component criteria never narrow this list.
   */
  public List<DeployedComponent> getRecentComponents()
  {
    if(_recentComponents !=null){
      return _recentComponents ;
    }
    try
    {
      List<Component> dcList = new ArrayList<Component>();
      Locator loc = getLocator();
      ComponentFilter componentFilter = new ComponentFilter();
      ServiceEngine se = loc.getServiceEngine("mediator");
      dcList = se.getDeployedComponents(componentFilter);
      _recentComponents = _helper.getDeployedComponents(dcList, this) ;
    }
    catch(Exception x)
    {
      // Failure leaves the cache null; the empty list below is returned uncached, and the next
      // call retries.
      _debug(x) ;
    }
    if(_recentComponents == null){
      List<DeployedComponent> emptyList = new ArrayList<DeployedComponent>(); 
      return emptyList ;
    }else{
       return _recentComponents ;
    }
  }
  
}
