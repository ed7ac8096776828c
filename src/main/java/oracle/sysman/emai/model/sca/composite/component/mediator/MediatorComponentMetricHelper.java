/*
 * Queries monitoring metric tables for one mediator component and reshapes the rows into maps or
 * chart point lists with fixed keys. Each public method builds a table name from the component's
 * target type, lists the numeric and text columns it wants, and lists the key columns with their
 * values. It then fetches the rows, mostly through MetricUtil, and keeps only the rows whose text
 * columns match the requested component, flow or reference. Numbers pass through getInt and
 * getDbl, which turn null and -1 into 0. Exceptions are caught and printed, so callers get
 * whatever was built before the failure. The logger is the only shared state.
 */
package oracle.sysman.emai.model.sca.composite.component.mediator;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricBatchProvider;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricQueryInput;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class MediatorComponentMetricHelper{

  /**
   * Used only by the two _debug overloads, so every diagnostic message in the class is written at
   * debug level.
   */
  private static final LoggerWrapper _log =
        LoggerWrapper.getLogger(MediatorComponentMetricHelper.class);


  /***
   * Method to get the mediator flow metrics 
   * 
   * @param model ( MediatorComponent )
   * @return List of metric rows
   */

  public static List<Map<String, Object>> getMetrics(MediatorComponent model){
    _debug("\n\n\n###############################################################");
    _debug("Target Home="+model.getTargetName());
    _debug("Target Type="+model.getTargetType());
    
    // If the query throws, this empty list is returned. Whatever MetricUtil.getMetrics returns is
    // passed on unchanged, because this method has no null check like the later ones.
    List<Map<String, Object>> resultMetrics = new ArrayList<Map<String, Object>>();
    
    try{
      // The table name is the target type, a colon, then the metric name. A target type T gives
      // "T:soainfra_mediator_flow".
      String tableName = model.getTargetType() + ":" + "soainfra_mediator_flow";
      
      String metricColNames[] = { "Name", "instantiated.count"};
      String [] metricKeyCols = new String [] { "Name"
                                              };
      // Pairs by position with metricKeyCols, so Name is keyed to "execute".
      String [] metricKeyColVals = new String[] { "execute"
                                                };
      resultMetrics = MetricUtil.getMetrics(model, tableName, metricColNames, 
                                            metricKeyCols, metricKeyColVals);

      _debug("\n\n\n====================== CACHE METRIC RESULT ================================\n");
      _debug(""+resultMetrics);
      _debug("\n===========================================================================\n\n\n");

    }catch(Exception x){
      // The exception goes to standard error, not to the logger, and is swallowed.
      x.printStackTrace();
    }
    return resultMetrics;
  }

  /***
   * Method to get the routing target metrics 
   * 
   * @param model ( MediatorComponent )
   * @param source ( Name of the source ) 
   * @param flowtype ( operation or event)
   * @return List of case metrics
   */
  public static ArrayList<HashMap<String,Object>> getRoutingTargetMetrics(MediatorComponent model, String source,
                                                                          String flowtype){
    _debug("\n\n\n\n\n DEBUG: getRoutingTargetMetrics  \n ============================================");

    // resultMetrics holds the raw rows. targetMetrics is what is returned, so an exception in the
    // middle of the loop still yields the cases collected before it.
    List<Map<String, Object>> resultMetrics = new ArrayList<Map<String, Object>>();
    ArrayList<HashMap<String,Object>> targetMetrics = new ArrayList<HashMap<String,Object>>();
    try{
      String tableName = model.getTargetType() + ":" + "soainfra_mediator_case_rollup_by_revision";
      _debug("\n\n\n\n======>>>>>>>>>>>> tableName : "+ tableName + "\n =======================================");      

      // Numeric columns. The text columns below include the flow type, flow and case identifiers
      // that the loop filters on.
      String metricColNames[] = { "filterMessageCount.count", 
                                  "avgInvocationProcessingTime.averageTime",
                                  "successfulCaseProcessingTime_.averageTime",
                                  "faultedCaseProcessingTime_.averageTime"
                                };
      
      String [] stringColNames = new String[] { "Name",
                                                "soainfra_domain",
                                                "soainfra_composite",
                                                "soainfra_composite_revision",
                                                "soainfra_component",
                                                "soainfra_mediator_flowtype",
                                                "soainfra_mediator_flow",
                                                "soainfra_mediator_casetarget"
                                              };

      // The four key columns pair by position with the four model values below, so a change to one
      // array must be mirrored in the other.
      String [] metricKeyCols = new String [] {
                                                "soainfra_domain",
                                                "soainfra_composite",
                                                "soainfra_composite_revision",
                                                "soainfra_component"
                                              };
      String [] metricKeyColVals = new String[] {
                                                  model.getDomainName(),
                                                  model.getCompositeName(),
                                                  model.getCompositeVersion(),
                                                  model.getComponentName()
                                                };
      resultMetrics = MetricUtil.getMetrics(model, tableName, metricColNames, 
                                            stringColNames, metricKeyCols, 
                                            metricKeyColVals);
      _debug("\n\n\n DEBUG: RESULT : getRoutingTargetMetrics ="+resultMetrics);
      // A null result becomes an empty list, so the loop runs zero times and an empty list is
      // returned.
      if(resultMetrics == null){
        resultMetrics = new ArrayList<Map<String, Object>>();
      }
      for (Map<String, Object> map : resultMetrics) {
        // Concatenating with "" turns a missing value into the text "null" rather than a null
        // reference, so the equals calls below cannot throw. The flow type is matched by suffix,
        // as in getRoutingSourceMetrics.
        String _flowTypeInCase = "" + map.get("soainfra_mediator_flowtype");        
        String _flowInCase = "" + map.get("soainfra_mediator_flow");                
        // A row is kept only when its flow text equals source exactly and its flow type ends with
        // flowtype. With flowtype "event", a stored type ending in "event" passes and one ending
        // in "operation" is skipped. A null source throws here and ends the loop through the
        // catch.
        if (!source.equals(_flowInCase) || !_flowTypeInCase.endsWith(flowtype)){             
            continue;       
           }        
        _debug("\n\n CASE METRICS : flowName :" +  _flowInCase);
        HashMap<String, Object> caseMetrics = new HashMap<String, Object>();        
                      
        String _caseName = "" + map.get("Name");
        _debug("\n\n CASE METRICS : flowName :" + _flowInCase + ", caseName : " + _caseName );
        // Consumers read the keys name, tmessage, faults, errors, aptsuccess, aptfailure and att.
        // faults and errors are always 0 because no queried column feeds them.
        caseMetrics.put("name",_caseName);          
        // getInt casts to Number, so a non-numeric value throws ClassCastException. That stops the
        // loop and returns the cases gathered so far.
        caseMetrics.put("tmessage",new Integer(getInt(map.get("filterMessageCount.count"))));
        caseMetrics.put("faults",new Integer(0));
        caseMetrics.put("errors",new Integer(0));
        caseMetrics.put("aptsuccess",
                        new Double(getDbl(map.get("successfulCaseProcessingTime_.averageTime"))));
        caseMetrics.put("aptfailure",
                        new Double(getDbl(map.get("faultedCaseProcessingTime_.averageTime"))));
        caseMetrics.put("att",
                        new Double(getDbl(map.get("avgInvocationProcessingTime.averageTime"))));
        
        targetMetrics.add(caseMetrics);
      }
    }catch(Exception x){
      x.printStackTrace();
    }
    
    _debug("\n\n\n DEBUG: TARGET METRICS RESULT : c1 = "+ targetMetrics);    
    _debug("\n\n\n\n\n ==========================================================\n\n\n\n\n\n");
    return targetMetrics;
  }
  
  /***
   * Method to get the routing source metrics 
   * 
   * @param model ( MediatorComponent )
   * @param source ( Name of the source ) 
   * @param flowtype ( operation or event)
   * @return Map
   */
  public static HashMap<String, Object> getRoutingSourceMetrics(MediatorComponent model,
                                                                String source,String flowtype) {
    _debug("\n\n\n\n\n DEBUG: getRoutingSourceMetrics  \n ============================================");

    List<Map<String, Object>> resultMetrics = new ArrayList<Map<String, Object>>();
    // A single map is returned. It is empty when the query fails or no row matches, never null.
    HashMap<String, Object> sourceMetrics = new HashMap<String, Object>();
    try{
      String tableName = model.getTargetType() + ":" + "soainfra_mediator_flow_rollup_by_revision";
      _debug("\n\n\n\n======>>>>>>>>>>>> tableName : "+ tableName + "\n =======================================");      

      String metricColNames[] = { "instantiated.count",
                                  "faultedInstanceProcessingTime.completed",
                                  "faultedInstanceProcessingTime.averageTime",
                                  "successfulInstanceProcessingTime.completed",
                                  "successfulInstanceProcessingTime.averageTime"
                                };
      
      String [] stringColNames = new String[] { "Name",
                                                "soainfra_domain",
                                                "soainfra_composite",
                                                "soainfra_composite_revision",
                                                "soainfra_component",
                                                "soainfra_mediator_flowtype"
                                              };

      String [] metricKeyCols = new String [] {
                                                "soainfra_domain",
                                                "soainfra_composite",
                                                "soainfra_composite_revision",
                                                "soainfra_component"
                                              };
      String [] metricKeyColVals = new String[] {
                                                  model.getDomainName(),
                                                  model.getCompositeName(),
                                                  model.getCompositeVersion(),
                                                  model.getComponentName()
                                                };
      resultMetrics = MetricUtil.getMetrics(model, tableName, metricColNames, 
                                            stringColNames, metricKeyCols, 
                                            metricKeyColVals);
      _debug("\n\n\n DEBUG: RESULT : getRoutingSourceMetrics ="+resultMetrics);
      if(resultMetrics == null){
        resultMetrics = new ArrayList<Map<String, Object>>();
      }
                          
      // Unlike the case query, the flow is matched on the Name column. If several rows match, each
      // later row overwrites the same keys, so the last match wins.
      for (Map<String, Object> map : resultMetrics) {
          String _flowType = "" + map.get("soainfra_mediator_flowtype");
          String _flowName = "" + map.get("Name");          
          if (_flowName.equals(source) && _flowType.endsWith(flowtype)){ 
                  _debug("\n\n FLOW METRICS : flowType :" + _flowType +  ",  flowName : " + _flowName);                
                  sourceMetrics.put("no_messages",new Integer(getInt(map.get("instantiated.count"))));
                  // Once any row matches, this key is present with a null value.
                  sourceMetrics.put("no_failed_criteria",null);
                  sourceMetrics.put("no_faults",
                                    new Integer(getInt(map.get("faultedInstanceProcessingTime.completed"))));
                  sourceMetrics.put("avg_failed_resp_time",
                                    new Double(getDbl(map.get("faultedInstanceProcessingTime.averageTime"))));
                  sourceMetrics.put("avg_resp_time",
                                    new Double(getDbl(map.get("successfulInstanceProcessingTime.averageTime"))));
                  sourceMetrics.put("no_successful_messages",
                                    new Integer(getInt(map.get("successfulInstanceProcessingTime.completed"))));              
               }
        }
    }catch(Exception x){
      x.printStackTrace();
    }
    
    _debug("\n\n\n DEBUG: SOURCE METRICS RESULT : r1 = "+ sourceMetrics);    
    _debug("\n\n\n\n\n ==========================================================\n\n\n\n\n\n");

    return sourceMetrics;
  }


  /**
   * Builds chart series for the component named source under parent, read from the
   * soainfra_component table. For each matching row, two lists are appended to the result: the
   * message counts with three points, then the average times with two points. Each point is
   * {current time, label, value}. With no match, or a failure before the first match, the returned
   * list is empty.
   */
  public static ArrayList<ArrayList<Object[]>> getPerformanceMetrics(MediatorComponent model,
                                                                     String source, String parent) {
    _debug("\n\n\n###############################################################");

    _debug("DEBUG: getPerformanceMetrics source="+source);
    
    List<Map<String, Object>> resultMetrics = new ArrayList<Map<String, Object>>();
    ArrayList<ArrayList<Object[]>> ret = new ArrayList<ArrayList<Object[]>>();

    try{
      String tableName = model.getTargetType() + ":" + "soainfra_component";
      
      String metricColNames[] = { "instantiated.count",
                                  "successfulInstanceProcessingTime.avg",
                                  "successfulInstanceProcessingTime.completed",
                                  "faultedInstanceProcessingTime.avg",
                                  "faultedInstanceProcessingTime.completed", 
                                };
      
      String [] stringColNames = new String[] { "Name", "Parent" };

      String [] metricKeyCols = new String [] { "Name"  
                                              };
      String [] metricKeyColVals = new String[] { }; 
      resultMetrics = MetricUtil.getMetrics(model, tableName, metricColNames, 
                                            stringColNames, metricKeyCols, 
                                            metricKeyColVals);
      _debug("DEBUG: getPerformanceMetrics="+resultMetrics);

      if(resultMetrics == null){
        resultMetrics = new ArrayList<Map<String, Object>>();
      }  
      
      for (Map<String, Object> map : resultMetrics){
        String parentName = "" + map.get("Parent");
        String name = "" + map.get("Name");
  
        
        // Both Name and Parent must equal the arguments exactly. A "null" text from a missing
        // column never matches a real name.
        if ( name.equals(source) && parentName.equals(parent)){
          // Both lists are made anew for each matching row, so every row adds its own two lists.
          ArrayList<Object[]> avgRespTime = new ArrayList<Object[]>();
          ArrayList<Object[]> noMsgs = new ArrayList<Object[]>();
          // Each value is turned into text and parsed. An Integer 12 becomes "12" and then 12.0. A
          // missing value becomes "null", which throws NumberFormatException, so the method
          // returns only the lists added for earlier rows.
          avgRespTime.add(new Object[]{ (new java.util.Date()),
                                        "Successfully Processed Messages (msec)",
                                        Double.valueOf("" + 
                                                       map.get("successfulInstanceProcessingTime.avg"))
                                      });
          

          avgRespTime.add(new Object[]{ (new java.util.Date()),
                                        "Faulted Messages (msec)",
                                        Double.valueOf("" + 
                                                       map.get("faultedInstanceProcessingTime.avg"))
                                      });

          noMsgs.add(new Object[]{ (new java.util.Date()),
                                   "Successfully Processed",
                                   Double.valueOf("" + 
                                                  map.get("successfulInstanceProcessingTime.completed"))
                                  });

          noMsgs.add(new Object[]{ (new java.util.Date()),
                                   "Faults",
                                   Double.valueOf("" + 
                                                  map.get("faultedInstanceProcessingTime.completed"))
                                  });

          noMsgs.add(new Object[]{ (new java.util.Date()),
                                   "Incoming Messages",
                                   Double.valueOf("" + 
                                                  map.get("instantiated.count"))          
                                  });
          
          // For the first match, index 0 of the result holds the counts and index 1 the response
          // times. Each further match adds another pair in the same order.
          ret.add(noMsgs);
          ret.add(avgRespTime);
          _debug("DEBUG: getPerformanceMetrics="+ret);
        }         
      }
    }catch(Exception x){
      x.printStackTrace();
    }
    
    return ret;
  }


  /**
   * Collects the metrics of the references of the mediator component.
   * @param model ( MediatorComponent )
   * @return List of reference metrics
   */
  public static ArrayList<Map<String, Object>> getReferenceMetrics(MediatorComponent model){
    ArrayList<Map<String, Object>> ret = new ArrayList<Map<String, Object>>();
    try{
      // Without a connection no query is made and an empty list is returned.
      if(model.getMasConn() == null)
        return ret;
      _debug("\n =====>>> MediatorComponentMetricsHelper : Target name: " + model.getTargetName() + " Target type: " + model.getTargetType());
      // This uses the batch provider directly. The query input must be added, then queryMetrics
      // run, and only after that can the rows be read by table name.
      MetricBatchProvider metricBatchProvider =
          MetricUtil.getMetricBatchProvider(MetricUtil.Duration.REALTIME);
      // A LinkedHashMap keeps the key columns in insertion order: component, revision, composite,
      // domain.
      LinkedHashMap mqiKeyInfo = new LinkedHashMap();
      mqiKeyInfo.put("soainfra_composite_assembly_member", model.getComponentName());
      mqiKeyInfo.put("soainfra_composite_revision", model.getCompositeVersion());
      mqiKeyInfo.put("soainfra_composite", model.getCompositeName());
      mqiKeyInfo.put("soainfra_domain", model.getDomainName());
      List mqiColNames = new ArrayList();
      mqiColNames.add("Name");
      mqiColNames.add("instances.errorCount");
      mqiColNames.add("instances.eventCount");
      mqiColNames.add("instances.averageTime");
      MetricQueryInput queryInput =
          new MetricQueryInput(model.getTargetType() +
                               ":soainfra_component_references_rollup_by_revision", mqiColNames,
                               mqiKeyInfo);
      metricBatchProvider.addMetricParams(queryInput);
      // process query
      metricBatchProvider.queryMetrics();
      // The table name must be the same text used in the MetricQueryInput above, or these rows are
      // not found.
      List<Map<String, Object>> opsMetrics =
          metricBatchProvider.getMetricRows(model.getTargetType() +
                                            ":soainfra_component_references_rollup_by_revision");
      _debug("\n =====>>> Got the MediatorComponentReferences = " + opsMetrics);

      Iterator it = opsMetrics.iterator();
      while(it.hasNext()){
          Map item = (Map)it.next();
        String referenceName = (String)item.get("Name");
        HashMap<String,Object> refMetric = new HashMap<String,Object>();
        // Concatenating with "" turns a missing Name into the text "null".
        refMetric.put("name",""+item.get("Name"));
        refMetric.put("messages",new Integer(getInt(item.get("instances.eventCount"))));
        refMetric.put("avRespTime",new Double(getDbl(item.get("instances.averageTime"))));
        refMetric.put("faults",new Integer(getInt(item.get("instances.errorCount"))));
        _debug("DEBUG:getReferenceMetrics=" + refMetric);
        ret.add(refMetric);
      }
    }catch(Throwable th){
      th.printStackTrace();
    }
    return ret;
  }

  /**
   * Returns the integer part of a Float, Double or Integer as text, with negatives clamped to 0.
   * For example, 3.9f gives "3" and -2.0 gives "0". Any other object is concatenated, so null
   * gives "null".
   */
  private static String convertToInt(Object o){
    int ret=0;
    if (o instanceof Float){
       ret = ((Float)o).intValue();
    }else if (o instanceof Double){
      ret = ((Double)o).intValue();
    }
    else if (o instanceof Integer){
      ret = ((Integer)o).intValue();
    }
    else {
      return  o+ "";
    }
    if (ret <0) ret = 0;
    return ret + "";
  }
  
    /**
     * Null and exactly -1 give 0, and anything whose integer part is 0 also gives 0. For example,
     * 5.9 gives 5, -1.0 gives 0 and -3 stays -3. A value that is not a Number throws
     * ClassCastException.
     */
    private static int getInt(Object obj){
      Number num = (Number)obj;
      if(num ==null || num.doubleValue() == -1 || num.intValue()==0) return 0;
      else return num.intValue();
    }
    
    
    /**
     * Only null and exactly -1 map to 0. Other negatives pass through, so -2.5 stays -2.5.
     */
    private static double getDbl(Object obj){
      Number num = (Number)obj;
      if(num ==null || num.doubleValue() == -1) return 0;
      else return num.doubleValue();
    }
    
    /**
     * Null, or text that trims to "null", gives "". For example, " null " gives "". Any other
     * value is returned untrimmed.
     */
    private static String getString(String val){
      if(val==null || val.trim().equals("null")) return "";
      else return val;
    }

  /**
   * Reads the delta rollup row for this mediator and stores Successful, Faulted, Average,
   * Instances, SuccessMin and SuccessMax in one map. It returns null if anything throws before the
   * map is created, such as a null component or a failed query. It returns an empty map if no row
   * matches, and if several rows match, the last one wins.
   */
  public static Map<String, Object> getMediatorInstanceSummary(MediatorComponent component) {
    List<Map<String, Object>> opsMetrics;
    Map<String, Object> relRows = null;

    try {
      String[] metricCols =
        new String [] {
                          "faulted.deltaCompleted" ,
                          "successful.deltaCompleted" ,
                          "faulted.deltaTime" ,
                          "successful.deltaTime" ,
                          "instantiated.deltaCount" ,
                          "successful.maxTime" ,
                          "successful.minTime" ,
                          "successful.deltaAverageTime",
                          "faulted.deltaAverageTime"
                      };
      String[] stringMetricColNames =
        new String [] { "Name",
                        "soainfra_component_type",
                        "soainfra_composite_revision",
                        "soainfra_composite",
                        "soainfra_domain" };

      String[] metricKeyCols =
        new String [] { "Name",
                        "soainfra_component_type",
                        "soainfra_composite_revision",
                        "soainfra_composite",
                        "soainfra_domain" };
        _debug("MediatorMetricsHelper : Getting getMediatorInstanceSummary... ");
        // Pairs by position with metricKeyCols, with the component type fixed to "mediator".
        String[] metricKeyColVals = new String[] { component.getComponentName(),
                                                    "mediator",
                                                    component.getCompositeVersion(),
                                                    component.getCompositeName(),
                                                    component.getDomainName()};
                                                  
      opsMetrics =
          MetricUtil.getMetrics(component,
                                component.getTargetType() +
                                ":soainfra_component_delta_rollup_by_revision", metricCols,
                                stringMetricColNames, metricKeyCols, metricKeyColVals);
      _debug("Got the getMediatorInstanceSummary = " + opsMetrics);
      relRows = new HashMap<String, Object>();
      // The map already exists here, so a null row list throws at this point and the method
      // returns an empty map.
      Iterator it = opsMetrics.iterator();
      while (it.hasNext()) {
        Map relRow;
        Date rowTime = new Date();
        relRow = (Map)it.next();
        String componentName = (String)relRow.get("Name");
        String componentType = (String)relRow.get("soainfra_component_type");
        String compositeRev = (String)relRow.get("soainfra_composite_revision");
        String compositeName = (String)relRow.get("soainfra_composite");
        String domainName = (String)relRow.get("soainfra_domain");
        // Each row is checked again against all five identifiers. A row missing any of them throws
        // NullPointerException, which is caught, and any values stored from earlier rows are kept.
        if ((componentType.equals("mediator")) && ( componentName.equals(component.getComponentName())) 
            && ( compositeRev.equals(component.getCompositeVersion())) && ( compositeName.equals(component.getCompositeName()))
            && ( domainName.equals(component.getDomainName()))){
          
        // The casts assume Float values, so another Number type throws ClassCastException.
        Float successCount = (Float)relRow.get("successful.deltaCompleted");
        Float faultedCount = (Float)relRow.get("faulted.deltaCompleted");
        Float successAvg = (Float)relRow.get("successful.deltaAverageTime");
        Float faultedAvg = (Float)relRow.get("faulted.deltaAverageTime");
        Float successMin = (Float)relRow.get("successful.minTime");
        Float successMax = (Float)relRow.get("successful.maxTime");
        Float totalAvgTime;
        // Each average is weighted by its count; with no counts the two averages are halved. If
        // either value is null, unboxing throws.
        double sc = getDbl(successCount), fc = getDbl(faultedCount);
        // With sc=3, fc=1, successAvg=10 and faultedAvg=30, the result is (30+30)/4 = 15. With
        // both counts 0, the averages 10 and 30 give 20. A count of -1 is read as 0 by getDbl.
        totalAvgTime=   (sc + fc) > 0 ? (float) ((successAvg * sc + faultedAvg * fc) / (sc + fc)) : (successAvg + faultedAvg)/2;
        Float instances = (Float)relRow.get("instantiated.deltaCount");

        // getInt and getDbl results are autoboxed, so the map holds Integer and Double values.
        relRows.put("Successful",getInt(successCount));
        relRows.put("Faulted",getInt(faultedCount));
        relRows.put("Average",getDbl(totalAvgTime));
        relRows.put("Instances",getInt(instances));
        relRows.put("SuccessMin",getDbl(successMin));
        relRows.put("SuccessMax",getDbl(successMax));
        }
      }
    } catch (Throwable th) {
      th.printStackTrace();
    }
    return relRows;
  }


    /**
     * Shared static debug hook that every method here uses. It delegates to the class logger.
     */
    public static void _debug(String msg){
      _log.debug(msg);             
    }

    /**
     * Logs the throwable's message together with its stack trace.
     */
    public static void _debug(Throwable t){
      _log.debug(t.getMessage(), t);             
    }

  }
