/*
 * Backs a mediator dashboard. Each getter looks up the current MediatorComponent through
 * EMObjectUtil by bean name and hands the work to MediatorComponentMetricHelper or
 * MediatorChartModel. Routing statistics are built for every operation and subscribed event of the
 * component and kept in a field. Reference metrics are fetched again on each call and remembered
 * in a field. Failures are caught and printed, and a getter then returns the last remembered
 * value, which may be null.
 */
package oracle.sysman.emai.model.sca.composite.component.mediator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.soa.management.facade.BusinessEventInfo;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class MediatorDashBoardModel{

  /**
   * Stays null until a complete build with events succeeds. Once set, it is returned on every
   * later call and never rebuilt for this instance.
   */
  private RoutingStatistics _routingStatistics;
  /**
   * Holds the last reference metrics. It is returned unchanged when no component is found or the
   * fetch throws.
   */
  private ArrayList<Map<String,Object>> _refMetrics;

  private static final LoggerWrapper _log =
        LoggerWrapper.getLogger(MediatorDashBoardModel.class);
        
  public MediatorDashBoardModel(){
    super();
  }

  public ArrayList<Map<String,Object>> getReferenceMetrics(){
      try{
          // The component is looked up again on every call and can be null.
          MediatorComponent mc = (MediatorComponent)EMObjectUtil.getEMObject(MediatorComponent.BEAN_NAME);
          if( mc == null){
              _debug("DEBUG: Could not get mediator component handle in getReferenceMetrics");
              return _refMetrics;
          }
          // The wired arrays are only logged. A failure in this inner block is caught here, so the
          // metrics fetch below still runs.
          try{
            oracle.soa.management.facade.mediator.MediatorComponent lmc = 
              mc.getLocatorComponent();
            String [] wiredReferences = lmc.getWiredReferences();
            String [] wiredTargets = lmc.getWiredTargets();
            String [] wiredReferencesAndTargets = lmc.getReferencesAndWiredTargets();

                        _debug("\n\n\n\n\n WIRED REFEREHCES : ");
            if(wiredReferences != null){
              for(int i = 0; i < wiredReferences.length; i++){
                _debug("--->>>>>> " + wiredReferences[i]);
              }
            }
            _debug("\n\n\n\n\n WIRED TARGETS : ");
            if(wiredTargets != null){
              for(int i = 0; i < wiredTargets.length; i++){
                _debug("--->>>>>> " + wiredTargets[i]);
              }
            }

            _debug("\n\n\n\n\n WIRED REFEREHCES AND TARGETS : ");
            if(wiredReferencesAndTargets != null){
              for(int i = 0; i < wiredReferencesAndTargets.length; i++){
                _debug("--->>>>>> " + wiredReferencesAndTargets[i]);
              }
            }
          }catch(Exception x){
            x.printStackTrace();
          }
          
          _refMetrics =
              MediatorComponentMetricHelper.getReferenceMetrics(mc);
      }catch(Exception e){
          e.printStackTrace();
      }                         
      return _refMetrics;

  }

  public ArrayList<Object[]> getProcessStates(){
      _debug("getProcessStates()");
      // A new chart model is made on every call, so no chart state is kept in this class.
      return new MediatorChartModel().getProcessStates();                                                                                          
  }
                            
  public ArrayList<Object[]> getPerformanceMetrics(){
      _debug("DEBUG: getPerformanceMetrics()");
      return new MediatorChartModel().getPerformanceMetrics();                                                                                          

  }

  public RoutingStatistics getRoutingStatistics()
  {        
      // Once cached, statistics are returned without querying again.
      if(_routingStatistics != null){
          return _routingStatistics;
      }
      try{
                                              
          _debug("\n\n\n\n\n DEBUG: getRoutingStatistics()");
                                                                                            
          MediatorComponent mc = (MediatorComponent)EMObjectUtil.getEMObject(MediatorComponent.BEAN_NAME);
          if( mc == null){
              _debug("DEBUG: Could not get mediator component handle in getRoutingStatistics");
              return _routingStatistics;
          }
          
          // routingMap is keyed by source name. A name that is both an operation and an event
          // keeps only the event entry, while sourceNames lists the name twice.
          HashMap<String,HashMap<String,Object>> routingMap = new HashMap<String,HashMap<String,Object>>();
          ArrayList<String> sourceNames = new ArrayList<String>();
         
          oracle.soa.management.facade.mediator.MediatorComponent lmc = 
            mc.getLocatorComponent();
         
          // The cast to List throws on any other return type. The outer catch then returns the
          // cache, which is still null.
          List operations = (List)lmc.getOperations();

          _debug("\n\n AVAILABLE OPERATIONS : " + operations);
         
          if (operations != null) {
              for( int i=0; i< operations.size();i++){
                    
               HashMap<String,HashMap<String,Object>> targetMetrics = new HashMap<String,HashMap<String,Object>>();
               String source = (String)operations.get(i);
               String flowtype = "operation";
                    
               sourceNames.add(source);

               _debug("\n source : " + source);
               _debug("\n operation : " + flowtype);
                         
               // Both helper calls return empty collections rather than null on failure, so the
               // puts below do not throw.
               ArrayList<HashMap<String,Object>> tmetrics =
                   MediatorComponentMetricHelper.getRoutingTargetMetrics(mc,source,flowtype);
                        
               HashMap<String, Object> smetrics =
                   MediatorComponentMetricHelper.getRoutingSourceMetrics(mc,source,flowtype);


                    
               _debug("\n source metrics : " + smetrics);
               _debug("\n target metrics : " + tmetrics);                                                                                                                                                                        
                    
               // The helper's source map is reused as the per-source entry, with the case list and
               // source type added to it.
               smetrics.put("target_metrics",tmetrics);                                            
               smetrics.put("source_type","Operation");
     
               routingMap.put(source,smetrics);
               }                    
          } 
                         
              
         
          // Defaults to an empty array, so the event loop is skipped when the fetch throws.
          BusinessEventInfo sevents[] = new BusinessEventInfo[0];
          boolean eventsFetched = true;
          try{                 
              // Throwable is caught, so errors raised by the facade call are caught too. The
              // operation results built so far are still used.
              sevents = (BusinessEventInfo[])lmc.getSubscribedEvents();
          }catch(Throwable e){
              eventsFetched = false;
              _debug("===============>>>>> GET SUBSCRIBED EVENTS THROWS ERROR...." + e.getMessage());
              e.printStackTrace();
          }                                          
                                                                                                                                    
          _debug("\n\n AVAILABLE EVENTS : " + sevents);              
          if (sevents != null) {                 
              for (int i=0; i<sevents.length; i++){                         
              BusinessEventInfo ev = sevents[i];
              HashMap<String,HashMap<String,Object>> targetMetrics = new HashMap<String,HashMap<String,Object>>();
              String source = ev.getLocalName();
              String flowtype = "event";
              sourceNames.add(source);
              _debug("\n source : " + source);
              _debug("\n operation : " + flowtype);
              ArrayList<HashMap<String,Object>> tmetrics = 
                                                          MediatorComponentMetricHelper.getRoutingTargetMetrics(mc,source,flowtype);
              HashMap<String, Object> smetrics = 
                                                          MediatorComponentMetricHelper.getRoutingSourceMetrics(mc,source,flowtype);
                  
              _debug("\n source metrics : " + smetrics);
              _debug("\n target metrics : " + tmetrics);                                                                                                                                                                        
              smetrics.put("target_metrics",tmetrics);                                           
              smetrics.put("source_type","Event");                                                  
              routingMap.put(source,smetrics);                       
              }                                                     
          }                      

          // Cached only when every step above succeeds; any exception, including a failed event
          // fetch, leaves the cache null.
          RoutingStatistics stats = new RoutingStatistics(sourceNames,routingMap);
          // Without events, this caller gets the statistics for operations only. They are not
          // cached, so the next call rebuilds them and tries the events again.
          if(!eventsFetched){
              return stats;
          }
          _routingStatistics = stats;

      }catch(Exception e){
          e.printStackTrace();
      }                   

      return _routingStatistics;
  }
  
  /**
   * A null component is passed through to the helper, which then returns null.
   */
  public Map<String, Object> getMediatorInstanceSummary() {
      MediatorComponent mc =
           (MediatorComponent)EMObjectUtil.getEMObject(MediatorComponent.BEAN_NAME);
      return MediatorComponentMetricHelper.getMediatorInstanceSummary(mc);
  }
  
  
  
    /**
     * Instance logging methods that write at debug level to this class's logger.
     */
    public void _debug(String msg){
        _log.debug(msg);
        }
        
    public void _debug(Throwable t){
        _log.debug(t.getMessage(), t);             
        }
        
}
