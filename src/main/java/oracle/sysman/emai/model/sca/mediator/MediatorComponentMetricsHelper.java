/*
 * Queries metric rollups for one mediator component, where the domain, composite, revision and
 * component names come from an EMMediatorComponentModel, and reshapes the rows into maps and lists
 * with fixed keys. Each table name is the model's target type, a colon and a table suffix. The
 * methods share no state and need no call order; each builds its own query, filters rows on names,
 * and converts values through getInt and getDbl, which turn null and the -1 value into zero. Every
 * public method catches failures, prints the stack trace and returns whatever it had built so far.
 */
package oracle.sysman.emai.model.sca.mediator;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricBatchProvider;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricQueryInput;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;

/**
 * Has no fields; every method is static and works only on its arguments and locals.
 */
public class MediatorComponentMetricsHelper {
	
	/**
	 * Returns one map per row of the reference rollup, with keys name, messages, avRespTime and
	 * faults. A failure anywhere, including a null row list from the provider, leaves the list
	 * with only the rows added before it.
	 */
	public static ArrayList<Map<String,Object>> getReferenceMetrics(EMMediatorComponentModel model){
		ArrayList<Map<String,Object>> result=new ArrayList<Map<String,Object>>();
		try{
	            // Uses the real-time batch provider, so rows reflect current values rather than a
	            // historical duration.
	            MetricBatchProvider mbp =  MetricUtil.getMetricBatchProvider(MetricUtil.Duration.REALTIME);
                    // Filter keys pair each column with a value from the model; a null getter
                    // result is stored as a null filter value.
                    LinkedHashMap<String, String> mqiKeyInfo = new LinkedHashMap<String, String>();
                    mqiKeyInfo.put("soainfra_composite_assembly_member",model.getComponentName());
                    mqiKeyInfo.put("soainfra_composite_revision",model.getCompositeVersion());
                    mqiKeyInfo.put("soainfra_composite",model.getCompositeName());
                    mqiKeyInfo.put("soainfra_domain",model.getDomainName());
                    List<String> mqiColNames1 = new ArrayList<String>();
                    mqiColNames1.add("Name");
                    mqiColNames1.add("instances.errorCount");
                    mqiColNames1.add("instances.eventCount"); 
                    mqiColNames1.add("instances.averageTime"); 
                    
                    MetricQueryInput mqi1 =
                        new MetricQueryInput(model.getTargetType()+":soainfra_component_references_rollup_by_revision",
                                             mqiColNames1, mqiKeyInfo);
                    // Parameters must be added before queryMetrics runs, and rows are read only
                    // afterwards, under the same metric name string that was used to build the
                    // input.
                    mbp.addMetricParams(mqi1);
                    mbp.queryMetrics();
                    List<Map<String, Object>> opsMetrics =
                        mbp.getMetricRows(model.getTargetType()+":soainfra_component_references_rollup_by_revision");
                    for (Map<String, Object> opsMetric : opsMetrics) {
                        String referenceName = (String) opsMetric.get("Name");
                        HashMap<String,Object> r1=new HashMap<String,Object>();
                        // String concatenation turns a missing Name into the text "null" rather
                        // than null.
                        r1.put("name",""+opsMetric.get("Name"));
                        // eventCount becomes messages and errorCount becomes faults; both are
                        // truncated to int by getInt, so 4.8 gives 4.
                        r1.put("messages",new Integer(getInt(opsMetric.get("instances.eventCount"))));
                        r1.put("avRespTime",new Double(getDbl(opsMetric.get("instances.averageTime"))));
                        r1.put("faults",new Integer(getInt(opsMetric.get("instances.errorCount"))));
                        result.add(r1);
                    }
	        }catch(Exception x){x.printStackTrace();}
		return result;
	}
	
	
	/**
	 * Returns one map per routing case whose flow equals source and whose flow type ends with
	 * flowtype.
	 */
	public static ArrayList<HashMap<String,Object>> getRoutingTargetMetrics(EMMediatorComponentModel model,String source ,String  flowtype){
                // Starts as an empty list so the loop below still has something to iterate if the
                // fetch is skipped by an exception.
                List<Map<String,Object>> resultMetrics=new ArrayList<Map<String,Object>>();
                ArrayList<HashMap<String,Object>> c1=new ArrayList<HashMap<String,Object>>();
                
		try{
			String tableName=model.getTargetType()+":soainfra_mediator_case_rollup_by_revision";
                            String[] metricColNames={"invocationCount.count","filterMessageCount.count","avgInvocationProcessingTime.averageTime",
                                "successfulCaseProcessingTime.completed","successfulCaseProcessingTime.averageTime","faultedCaseProcessingTime.completed","faultedCaseProcessingTime.averageTime"};
                            String[] stringColNames={"Name","soainfra_domain","soainfra_composite","soainfra_composite_revision","soainfra_component","soainfra_mediator_flowtype","soainfra_mediator_flow","soainfra_mediator_casetarget"};
                            // Key columns pair with the values on the next line by position:
                            // domain, composite, revision, component.
                            String[] metricKeyCols={"soainfra_domain","soainfra_composite","soainfra_composite_revision","soainfra_component"};
                            String[] metricKeyColVals={model.getDomainName(),model.getCompositeName(),model.getCompositeVersion(),model.getComponentName()};
                            resultMetrics=MetricUtil.getMetrics(model, tableName, metricColNames, stringColNames, metricKeyCols, metricKeyColVals);
                         // A null result from getMetrics is treated the same as no rows.
                         if (resultMetrics==null) resultMetrics=new ArrayList<Map<String,Object>>();
                            for (Map<String, Object> resultMetric : resultMetrics) {
                                // Missing fields become the text "null", so a row without a flow
                                // type only passes the endsWith test when flowtype is a suffix of
                                // "null".
                                String _flowTypeInCase = "" + resultMetric.get("soainfra_mediator_flowtype");
                                String _flowInCase =  ""+resultMetric.get("soainfra_mediator_flow");
                                // The flow name must match and the flow type must end with
                                // flowtype. A null source or flowtype throws
                                // NullPointerException here, which is caught, so an empty list
                                // comes back.
                                if (!source.equals(_flowInCase)) continue;
                                if (!_flowTypeInCase.endsWith(flowtype)) continue;
                                HashMap<String, Object> r1 = new HashMap<String, Object>();
                                    String _caseName = ""+resultMetric.get("Name");
                                    r1.put("name", _caseName);
                                    // Counts pass through getInt and times through getDbl, so a -1
                                    // count or time becomes 0 and fractional counts are truncated.
                                    r1.put("tmessage",new Integer(getInt(resultMetric.get("invocationCount.count") )));
                                    r1.put("filtered",new Integer(getInt(resultMetric.get("filterMessageCount.count") )));
                                    r1.put("success",new Integer(getInt(resultMetric.get("successfulCaseProcessingTime.completed") )));
                                    r1.put("faults",new Integer(getInt(resultMetric.get("faultedCaseProcessingTime.completed") )));
                                    r1.put("aptsuccess",new Double(getDbl(resultMetric.get("successfulCaseProcessingTime.averageTime") )));
                                    r1.put("aptfailure",new Double(getDbl(resultMetric.get("faultedCaseProcessingTime.averageTime") )));
                                    r1.put("att",new Double(getDbl(resultMetric.get("avgInvocationProcessingTime.averageTime") )));
                                    
                                    c1.add(r1);
                            }

                    }catch(Exception x){x.printStackTrace();}
                return c1;
	}
	
	/**
	 * Returns a single map of flow-level figures for the flow named source whose type ends with
	 * flowtype, or an empty map when no row matches.
	 */
	public static HashMap<String,Object> getRoutingSourceMetrics(EMMediatorComponentModel model,String source, String flowtype){
                List<Map<String,Object>> resultMetrics=new ArrayList<Map<String,Object>>();
                HashMap<String,Object> result=new HashMap<String,Object>();
		try{
                    
			String tableName=model.getTargetType()+":soainfra_mediator_flow_rollup_by_revision";
                       
                        String[] metricColNames={"instantiated.count","failedFilteredCaseCount.count","deferredMessageCount.count",
                            "faultedInstanceProcessingTime.completed","faultedInstanceProcessingTime.averageTime","successfulInstanceProcessingTime.completed","successfulInstanceProcessingTime.averageTime"};
                        String[] stringColNames={"Name","soainfra_domain","soainfra_composite","soainfra_composite_revision","soainfra_component","soainfra_mediator_flowtype"};    
                        String[] metricKeyCols={"soainfra_domain","soainfra_composite","soainfra_composite_revision","soainfra_component"};
                        String[] metricKeyColVals={model.getDomainName(),model.getCompositeName(),model.getCompositeVersion(),model.getComponentName()};
                        
                        resultMetrics=MetricUtil.getMetrics(model, tableName, metricColNames, stringColNames, metricKeyCols, metricKeyColVals);
                        if (resultMetrics==null) resultMetrics=new ArrayList<Map<String,Object>>();
                        // Unlike the case query, the flow is matched on the row's Name column
                        // rather than a separate flow column.
                        for (Map<String, Object> resultMetric : resultMetrics) {
                                String _flowType = ""+ resultMetric.get("soainfra_mediator_flowtype");
                                String _flowName = ""+resultMetric.get("Name");
                                // equals with a null source just returns false; endsWith with a
                                // null flowtype throws only once a name matches, because the &&
                                // test stops early otherwise.
                                if (_flowName.equals(source) && (_flowType.endsWith(flowtype))) {
                                        
                                        // Every matching row writes the same keys, so with several
                                        // matches the last one's values are kept.
                                        result.put("no_messages",new Integer(getInt(resultMetric.get("instantiated.count") )));
                                        result.put("no_failed_criteria",new Integer(getInt(resultMetric.get("failedFilteredCaseCount.count") )));
                                        result.put("no_faults",new Integer(getInt(resultMetric.get("faultedInstanceProcessingTime.completed") )));
                                        result.put("avg_failed_resp_time",new Double(getDbl(resultMetric.get("faultedInstanceProcessingTime.averageTime") )));
                                        result.put("avg_resp_time",new Double(getDbl(resultMetric.get("successfulInstanceProcessingTime.averageTime") )));
                                        result.put("no_successful_messages",new Integer(getInt(resultMetric.get("successfulInstanceProcessingTime.completed") )));
                                }
                        }
                }catch(Exception x){x.printStackTrace();}
		return result;
	}
	
	/**
	 * Builds chart data for the component named source under parent: index 0 lists message counts
	 * and index 1 lists average times, each entry an array of current time, label and Double
	 * value.
	 */
	public static ArrayList<ArrayList<Object[]>> getPerformanceMetrics(EMMediatorComponentModel model,String source, String parent){
                List<Map<String,Object>> resultMetrics=new ArrayList<Map<String,Object>>();
                ArrayList<ArrayList<Object[]>> ret=new ArrayList<ArrayList<Object[]>>();
		try{
			// Reads the plain component table, not a revision rollup, and filters rows by Name and
			// Parent in the loop.
			String tableName=model.getTargetType()+":soainfra_component";
                       String[] metricColNames={"instantiated.count",
                       "successfulInstanceProcessingTime.avg","successfulInstanceProcessingTime.completed",
                        "faultedInstanceProcessingTime.avg","faultedInstanceProcessingTime.completed"};
                        String[] stringColNames={"Name","Parent"};    
                        String[] metricKeyCols={"Name"};
                        String[] metricKeyColVals=new String[]{};
                        resultMetrics=MetricUtil.getMetrics(model, tableName, metricColNames, stringColNames, metricKeyCols, metricKeyColVals);
                        // Both lists are created once, before the loop, so every matching row
                        // appends to the same two lists.
                        ArrayList<Object[]> avgRespTime=new ArrayList<Object[]>();
                        ArrayList<Object[]> noMsgs=new ArrayList<Object[]>();
                        if (resultMetrics==null) resultMetrics=new ArrayList<Map<String,Object>>();
                        for (Map<String, Object> resultMetric : resultMetrics) {
                                String p=""+resultMetric.get("Parent");
                                String n=""+resultMetric.get("Name");
                                if (n.equals(source) && p.equals(parent)) {
                                    
                                    // Values are parsed from their string form with no getInt or
                                    // getDbl step, so -1 stays -1 and a missing value becomes
                                    // "null", which throws NumberFormatException; the catch then
                                    // returns ret as it stood.
                                    avgRespTime.add(new Object[]{new Date(),"Successfully Processed Messages (msec)",Double.valueOf(""+resultMetric.get("successfulInstanceProcessingTime.avg"))});
                                    avgRespTime.add(new Object[]{new Date(),"Faulted Messages (msec)",Double.valueOf(""+resultMetric.get("faultedInstanceProcessingTime.avg"))});
                                    
                                    // Each matching row adds three count entries here and two time
                                    // entries above, all stamped with the time the row was
                                    // processed.
                                    noMsgs.add(new Object[]{new Date(),"Successfully Processed",Double.valueOf(""+resultMetric.get("successfulInstanceProcessingTime.completed"))});
                                    noMsgs.add(new Object[]{new Date(),"Faults",Double.valueOf(""+resultMetric.get("faultedInstanceProcessingTime.completed"))});
                                    noMsgs.add(new Object[]{new Date(),"Incoming Messages",Double.valueOf(""+resultMetric.get("instantiated.count"))});
                                    // The two list objects are appended once, on the first
                                    // matching row. Their order is fixed: index 0 holds message
                                    // counts and index 1 holds average response times. With two
                                    // matches each list carries the rows of both matches.
                                    if (ret.isEmpty()) {
                                        ret.add(noMsgs);
                                        ret.add(avgRespTime);
                                    }
                                }
                        }
                }catch(Exception x){x.printStackTrace();}
		// Empty when nothing matched or when the first match failed to parse before the lists were
		// added.
		return ret;
	}

	/**
	 * Summarizes the delta rollup for this mediator component. The average is weighted by the
	 * success and fault counts, and counts go through getInt.
	 */
	public static Map<String, Object> getMediatorInstanceSummary(EMMediatorComponentModel model){
                // Stays null, and is returned as null, if getMetrics throws before the map is
                // created.
                Map<String, Object> relRows=null;
	    try {
                String[] metricCols = {"faulted.deltaCompleted", "successful.deltaCompleted", "faulted.deltaTime",
                        "successful.deltaTime", "instantiated.deltaCount", "successful.maxTime", "successful.minTime", 
                        "successful.deltaAverageTime", "faulted.deltaAverageTime"};
                        
    
                String[] stringMetricColNames =
                {"Name",
                 "soainfra_component_type",
                 "soainfra_composite_revision",
                 "soainfra_composite",
                 "soainfra_domain"};
                
                String[] metricKeyCols = {"Name", "soainfra_component_type", "soainfra_composite_revision", "soainfra_composite",
                                          "soainfra_domain"};
                // The component type is fixed to "mediator"; the other four values come from the
                // model in the same order as the key columns.
                String[] metricKeyColVals =
                { model.getComponentName(), "mediator", model.getCompositeVersion(), model.getCompositeName(), model.getDomainName()};
                List<Map<String, Object>> opsMetrics =
                    MetricUtil.getMetrics(model, model.getTargetType()+":soainfra_component_delta_rollup_by_revision", metricCols, stringMetricColNames,
                                          metricKeyCols, metricKeyColVals);
                // Created before the loop, so a null row list throws inside the loop and the
                // method returns this empty map instead of null.
                relRows = new HashMap<String, Object>();
                for (Map<String, Object> opsMetric : opsMetrics) {
                    Date summaryDate = new Date();

                    String componentName = (String) opsMetric.get("Name");
                    String componentType = (String) opsMetric.get("soainfra_component_type");
                    String compositeRev = (String) opsMetric.get("soainfra_composite_revision");
                    String compositeName = (String) opsMetric.get("soainfra_composite");
                    String domainName = (String) opsMetric.get("soainfra_domain");
                    // Rows are checked again against the model even though the same values were
                    // passed as keys; a row with a null name field throws here and ends the loop.
                    if (!componentType.equals("mediator")) continue;
                    if (!componentName.equals(model.getComponentName())) continue;
                    if ((!compositeRev.equals(model.getCompositeVersion()))) continue;
                    if ((!compositeName.equals(model.getCompositeName()))) continue;
                    if ((!domainName.equals(model.getDomainName()))) continue;
                    // The casts require Float values; a row holding any other Number type throws
                    // ClassCastException and ends the method.
                    Float successCount = (Float) opsMetric.get("successful.deltaCompleted");
                    Float faultedCount = (Float) opsMetric.get("faulted.deltaCompleted");
                    Float successAvg = (Float) opsMetric.get("successful.deltaAverageTime");
                    Float faultedAvg = (Float) opsMetric.get("faulted.deltaAverageTime");
                    Float successMin = (Float) opsMetric.get("successful.minTime");
                    Float successMax = (Float) opsMetric.get("successful.maxTime");
                    // Assumes both averages are present; a row missing either one makes the Float
                    // unboxing throw, and the Throwable catch below then returns whatever relRows
                    // held so far. Each average is weighted by its count; with no counts the two
                    // averages are halved.
                    double sc = getDbl(successCount), fc = getDbl(faultedCount);
                    // With 3 successes averaging 100 and 1 fault averaging 200, the result is
                    // (100*3 + 200*1) / 4 = 125.0; with both counts zero it is (100 + 200) / 2 =
                    // 150.0.
                    Float totalAvgTime = (sc + fc) > 0 ? (float) ((successAvg * sc + faultedAvg * fc) / (sc + fc)) : (successAvg + faultedAvg) / 2f;
                    Float instances = (Float) opsMetric.get("instantiated.deltaCount");
                    // Each matching row overwrites these six keys, so the last matching row
                    // decides the summary.
                    relRows.put("Successful", getInt(successCount));
                    relRows.put("Faulted", getInt(faultedCount));
                    // getDbl turns a -1 average into 0, but a -1 in either input average is still
                    // used as -1 in the weighted sum above.
                    relRows.put("Average", getDbl(totalAvgTime));
                    relRows.put("Instances", getInt(instances));
                    relRows.put("SuccessMin", getDbl(successMin));
                    relRows.put("SuccessMax", getDbl(successMax));
                    
                }

	    } catch (Throwable th) {
		th.printStackTrace();
	    }
	    return relRows;
	}
	
	/**
	 * Truncates a Float, Double or Integer to an int and returns it as text, so 2.9f gives "2".
	 * Any other type, including null, is returned through string concatenation, so null gives
	 * "null" and a Long is not clamped.
	 */
	private static String convertToInt(Object o){
	    int ret = 0;
            if (o instanceof Float)
                ret = ((Float)o).intValue();
            else if (o instanceof Double)
                ret = ((Double)o).intValue();
            else if (o instanceof Integer)
                ret = ((Integer)o).intValue();
            else
                return ""+o;
            // Only the numeric branches reach this clamp, so -3.0 gives "0".
            if (ret < 0)
                ret = 0;
        
	    return "" + ret;
	}
        
        
        /**
         * Truncates a Number to int; a non-Number argument throws ClassCastException.
         */
        private static int getInt(Object obj) {
        Number num = (Number) obj;
        // null, exactly -1, and any value whose int part is 0 all give 0, so 0.7 gives 0; other
        // negatives pass through, so -2.5 gives -2.
        if (num == null || (num.doubleValue() == -1) || (num.intValue() == 0))
            return 0;

        return num.intValue();
    }

    /**
     * Keeps the fractional part, unlike getInt; null and exactly -1 give 0.0, while other
     * negatives such as -2.5 are returned unchanged.
     */
    private static double getDbl(Object obj) {
        Number num = (Number) obj;
        if (num == null || (num.doubleValue() == -1))
            return 0;

        return num.doubleValue();
    }

    /**
     * Maps null and the text "null", ignoring surrounding spaces, to an empty string, so " null "
     * gives ""; any other value comes back untrimmed, so "abc " stays "abc ".
     */
    private static String getString (String val){
        if (val == null || val.trim().equals("null"))
            return "";

        return val;
    }


}
