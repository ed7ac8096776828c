/*
 * Turns Enterprise Manager metric rows for a task engine target into view objects: per-operation
 * statistics, workflow request time and active-request snapshots, and per-component figures for
 * workflow components. Each public method first checks the model's connection and returns an empty
 * collection when there is none. Otherwise it queries a target-type-qualified metric through
 * MetricUtil, walks the returned maps row by row and copies typed columns into
 * TaskOperationStatistics, DeployedComponents or Object[] rows. Any Throwable during a query or
 * conversion is printed and the method returns null. getTaskProcessingTime and getActiveRequests
 * also store their latest value in fields that the getters at the end return, so those getters
 * reflect the most recent call.
 */
package oracle.sysman.emai.model.sca.soainfra.task;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricBatchProvider;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricQueryInput;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emai.model.sca.share.blocks.ComponentDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.blocks.PartitionDN;
import oracle.sysman.emai.model.sca.util.TargetUtil;

public class TaskEngineMetricsHelper
{
	/**
	 * Held on the instance but not read or written by any method of this class.
	 */
	private Locale m_locale = null;	
	/**
	 * Min/max/average request-time fields start at 0.0; only the average is assigned, by
	 * getTaskProcessingTime, and the matching getter returns whatever is stored here.
	 */
	private float m_MinReqProcessingTime = (float)0.0;
	private float m_MaxReqProcessingTime = (float)0.0;
	private float m_AveReqProcessingTime = (float)0.0;
	/**
	 * Active-request fields start at -1, so a getter returning -1 means no workflow row has been
	 * recorded; only the average is assigned, by getActiveRequests.
	 */
	private float m_MinActiveReq = -1;
	private float m_MaxActiveReq = -1;
	private float m_AveActiveReq = -1;
	
	/**
	 * Get TaskOperationStatistics metric data
	 * 
	 * @param taskEngineModel
	 */
	public ArrayList<TaskOperationStatistics> getWorkflowOperationStatistics(TaskEngineModel taskEngineModel)
	{
		// Without a connection no query is attempted and the caller gets an empty list, which
		// differs from the null returned on failure below.
		if (taskEngineModel.getMasConn() == null)
		  return new ArrayList<TaskOperationStatistics>();

        // In repositoryless mode the delta rollup is skipped and the non-delta rollup is read
        // instead, which carries a cumulative count.count rather than count.deltaCount.
        if (EMServletUtil.isEMRepositoryless())
        {
            System.out.println("TaskEngineMetricsHelper.getWorkflowOperationStatistics: EM is in a non repos mode..fetching the real time metrics");
            return getRealtimeWorkflowOperationStatistics(taskEngineModel);
        }
		
		ArrayList<TaskOperationStatistics> relRows = null;
		HashMap noLabel = new HashMap(); 

		try
		{
			MetricBatchProvider mbp = null;
			// A fresh batch provider is obtained per call; the query input must be added before
			// queryMetrics, and rows can only be read after queryMetrics has run.
			mbp = MetricUtil.getMetricBatchProvider(MetricUtil.Duration.REALTIME);
			LinkedHashMap<String, String> mqiKeyInfo = new LinkedHashMap<String, String>();
			// Name is registered as the key column with no fixed value, so rows are keyed by
			// operation name rather than filtered to one.
			mqiKeyInfo.put("Name", null);
			// Construct metric column names
			List<String> mqiColNames1 = new ArrayList<String>();
			mqiColNames1.add("Name");
			mqiColNames1.add("Parent");
			mqiColNames1.add("count.deltaCount");
			mqiColNames1.add("request.averageTime");
			// The metric name is the target type joined to the rollup name with a colon; the same
			// string must be passed to getMetricRows to fetch the rows back.
			MetricQueryInput mqi1 = new MetricQueryInput(taskEngineModel.getTargetType() + ":WorkflowRequestBreakdown_delta_rollup", mqiColNames1, mqiKeyInfo);
			mbp.addMetricParams(mqi1);
			mbp.queryMetrics();
			List<Map<String,Object>> opsMetrics = mbp.getMetricRows(taskEngineModel.getTargetType() + ":WorkflowRequestBreakdown_delta_rollup");
			System.out.println("Got the Workflow Operation Statistics = " + opsMetrics);
			relRows = new ArrayList<TaskOperationStatistics>();
			// A null row list leaves relRows empty rather than null, so "no data" and "failure"
			// stay distinguishable to callers.
			if(opsMetrics != null)
			{
				for(Map<String,Object> opsMetric : opsMetrics)
				{
					TaskOperationStatistics opsStat = new TaskOperationStatistics();
					String serviceName = (String)opsMetric.get("Parent");
					if(serviceName != null )
					{
						// Keeps only the last path segment of Parent, for example "/a/b/Svc"
						// becomes "Svc"; a value with no slash gives lastIndexOf -1, so
						// substring(0) keeps the whole string.
						serviceName = serviceName.substring(serviceName.lastIndexOf("/") + 1);
					}
					opsStat.setServiceName(serviceName);
					String operationName = (String)opsMetric.get("Name");
					opsStat.setOperationName(operationName);
					// A missing count column leaves count null, and intValue then throws
					// NullPointerException, which the catch below turns into a null result for the
					// whole call.
					Float count = (Float)opsMetric.get("count.deltaCount");
					opsStat.setCount(count.intValue());
					Float average = (Float)opsMetric.get("request.averageTime");
					// The average is passed as the boxed Float, so a missing average column
					// reaches the setter as null instead of failing here.
					opsStat.setAveProcTime(average);
					relRows.add(opsStat);
				}
			}
	
		}
		catch (Throwable ex) {
			ex.printStackTrace();
			return null;
		}


		return relRows;
	}

    /**
     * Get TaskOperationStatistics from Realtime using MetricUtil
     * 
     * @param taskEngineModel
     */
    public ArrayList<TaskOperationStatistics> getRealtimeWorkflowOperationStatistics(TaskEngineModel taskEngineModel)
    {
    	// Same flow as the delta method but against WorkflowRequestBreakdown_rollup; it does no
    	// connection check of its own, so direct callers must ensure the model is connected.
    	ArrayList<TaskOperationStatistics> relRows = null;
    	HashMap noLabel = new HashMap(); 

    	try
    	{
    			
                MetricBatchProvider mbp = null;
                mbp = MetricUtil.getMetricBatchProvider(MetricUtil.Duration.REALTIME);
                LinkedHashMap<String, String> mqiKeyInfo = new LinkedHashMap<String, String>();
                mqiKeyInfo.put("Name", null);
                List<String> mqiColNames1 = new ArrayList<String>();
                mqiColNames1.add("Name");
                mqiColNames1.add("Parent");
                // count.count replaces count.deltaCount here, and the row reader at the matching
                // get must use the same column name or every row fails on a null count.
                mqiColNames1.add("count.count");
                mqiColNames1.add("request.averageTime");
                MetricQueryInput mqi1 = new MetricQueryInput(taskEngineModel.getTargetType() + ":WorkflowRequestBreakdown_rollup", mqiColNames1, mqiKeyInfo);
                mbp.addMetricParams(mqi1);
                mbp.queryMetrics();
                List<Map<String,Object>> opsMetrics = mbp.getMetricRows(taskEngineModel.getTargetType() + ":WorkflowRequestBreakdown_rollup");
                System.out.println("Got the Workflow Operation Statistics = " + opsMetrics);
                relRows = new ArrayList<TaskOperationStatistics>();
                if(opsMetrics != null)
                {
                        for(Map<String,Object> opsMetric : opsMetrics)
                        {
                                TaskOperationStatistics opsStat = new TaskOperationStatistics();
                                String serviceName = (String)opsMetric.get("Parent");
                                if(serviceName != null )
                                {
                                        // Reduces Parent to its final segment exactly as in the
                                        // delta variant, so both paths produce the same service
                                        // names.
                                        serviceName = serviceName.substring(serviceName.lastIndexOf("/") + 1);
                                }
                                opsStat.setServiceName(serviceName);
                                String operationName = (String)opsMetric.get("Name");
                                opsStat.setOperationName(operationName);
                                // A null count throws on intValue and the catch returns null for
                                // the whole list.
                                Float count = (Float)opsMetric.get("count.count");
                                opsStat.setCount(count.intValue());
                                Float average = (Float)opsMetric.get("request.averageTime");
                                opsStat.setAveProcTime(average);
                                relRows.add(opsStat);
                        }
                }

    	}
    	catch (Throwable ex) {
    		ex.printStackTrace();
    		return null;
    	}


    	return relRows;
    }


	
	
	
	/**
	 * Get Request processing time
	 * 
	 * @param taskEngineModel
	 * @return ArrayList<Object[]>
	 */
	public ArrayList<Object[]> getTaskProcessingTime(TaskEngineModel taskEngineModel)
	{
		// Stays null until the query succeeds, so the catch path and the return below agree on
		// null for failures.
		ArrayList<Object[]> relRows = null;

		try
		{
			// The connection check sits inside the try, so an exception from getMasConn itself is
			// also reduced to a null result.
			if (taskEngineModel.getMasConn() == null)
			  return new ArrayList<Object[]>();
			
			 System.out.println("TaskEngineMetricsHelper : Target name: " + taskEngineModel.getTargetName() + " Target type: " + taskEngineModel.getTargetType());
				    
			           // Construct metric column names
				String[] metricCols = {"request.time", "request.throughput"};
				          // Construct metric key column names
				String[] metricKeyCols = {"Name"};	
				// Name is requested as a string column because the loop below compares it to
				// "workflow"; the key filter passes "workflow" for the Name key.
				String[] stringMetricColNames = {"Name"};
				 System.out.println("TaskEngineMetricsHelper : Getting RequestProcessingTime... ");
				String[] metricKeyColVals = {"workflow"};
				// Reads request.time and request.throughput from the message-processing rollup
				// restricted to the workflow key.
				List<Map<String,Object>> opsMetrics = MetricUtil.getMetrics(taskEngineModel, taskEngineModel.getTargetType() + ":soainfra_message_processing_rollup", metricCols, stringMetricColNames, metricKeyCols, metricKeyColVals);	
				 System.out.println("Got the RequestProcessingTime = " + opsMetrics);
				 
				relRows = new ArrayList<Object[]>(); 
		    			
		    // No null check precedes the loop, so a null result from getMetrics throws
		    // NullPointerException here and the method returns null.
		    for(Map<String,Object> opsMetric : opsMetrics)
		    {
		    	// Each row gets its own timestamp taken at the moment it is processed, so the Date
		    	// in a result row is the read time, not a sample time from the metric.
		    	Date now = new java.util.Date();
		    	// A row without a Name column throws NullPointerException here; the check is
		    	// repeated even though the query already filters by this key.
		    	if(opsMetric.get("Name").equals("workflow"))
		    	{
		        	Float average = (Float) opsMetric.get("request.time");
		        	// Throughput is read but not placed in the result row or stored.
		        	Float throughput = (Float) opsMetric.get("request.throughput");
		    		    	// Each matching row overwrites the stored average, so with several
		    		    	// workflow rows getAverageTaskProcessingTime returns the last one's
		    		    	// value; a null request.time throws and yields null.
		    		    	m_AveReqProcessingTime = average.floatValue();
		    		    	// Result rows are {timestamp, label, average} triples, for example
		    		    	// {now, "Average (msecs)", 12.5} when request.time is 12.5.
		    		    	relRows.add(new Object[]{ now ,"Average (msecs)", m_AveReqProcessingTime});
		    	}
			    		    		
		    }
 		    
		   
		    


		} catch (Throwable th) {
			  th.printStackTrace();
					
			  return null;
		   }
		   	
			return relRows;
	}
	
	/**
	 * Get Active Requests
	 * 
	 * @param taskEngineModel
	 * @return Arraylist<Object[]>
	 */
	public ArrayList<Object[]> getActiveRequests(TaskEngineModel taskEngineModel)
	{
		ArrayList<Object[]> relRows = null;

		try
		{
			// Empty list when disconnected, null on any failure, the same three-way contract as
			// the other metric methods.
			if (taskEngineModel.getMasConn() == null)
			  return new ArrayList<Object[]>();
			
			 System.out.println("TaskEngineMetricsHelper : Target name: " + taskEngineModel.getTargetName() + " Target type: " + taskEngineModel.getTargetType());
				    
			           // Construct metric column names
				String[] metricCols = {"activeRequests.value"};
				          // Construct metric key column names
				String[] metricKeyCols = {"Name"};	
				String[] stringMetricColNames = {"Name"};
				 System.out.println("TaskEngineMetricsHelper : Getting getActiveRequests... ");
				String[] metricKeyColVals = {"workflow"};
				// Queries the same message-processing rollup as getTaskProcessingTime but asks
				// only for activeRequests.value.
				List<Map<String,Object>> opsMetrics = MetricUtil.getMetrics(taskEngineModel, taskEngineModel.getTargetType() + ":soainfra_message_processing_rollup", metricCols,stringMetricColNames, metricKeyCols, metricKeyColVals);	
				 System.out.println("Got the getActiveRequests = " + opsMetrics);
				 
				relRows = new ArrayList<Object[]>(); 
		    			
		    // A null result from getMetrics is not checked and ends in the catch, giving a null
		    // return.
		    for(Map<String,Object> opsMetric : opsMetrics)
		    {
		    	Date now = new java.util.Date();
		    	if(opsMetric.get("Name").equals("workflow"))
		    	{
		        	Float average = (Float) opsMetric.get("activeRequests.value");
		    		    	// Overwrites the stored active count per matching row;
		    		    	// getAverageActiveRequests returns the value from the last workflow
		    		    	// row seen.
		    		    	m_AveActiveReq = average.floatValue();
		    		    	// Each row is {timestamp, "ActiveRequest", value}, for example {now,
		    		    	// "ActiveRequest", 3.0} when activeRequests.value is 3.
		    		    	relRows.add(new Object[]{ now, "ActiveRequest", m_AveActiveReq});
		    	}
			    		    		
		    }
	
		} catch (Throwable th) {
			  th.printStackTrace();
					
			  return null;
		   }
		   	
			return relRows;
	}

	/**
	 * Get Task Processing Time of all the components
	 * 
	 * @param taskEngineModel
	 * @return HashMap<String, DeployedComponents> keyed by component name
	 */
	public HashMap<String, DeployedComponents> getTaskComponentProcessingTime(TaskEngineModel taskEngineModel)
	{
		// The result map is keyed by component name, so callers look components up by name instead
		// of iterating.
		HashMap<String, DeployedComponents> relRows = null;

		try
		{
			if (taskEngineModel.getMasConn() == null)
			  return new HashMap<String, DeployedComponents>();
				            
			 System.out.println("TaskEngineMetricsHelper : Target name: " + taskEngineModel.getTargetName() + " Target type: " + taskEngineModel.getTargetType());
				    
			           // Construct metric column names
				String[] metricCols = {"successfulInstanceProcessingTime.maxTime", "successfulInstanceProcessingTime.minTime", "successfulInstanceProcessingTime.avg", "instantiated.count"};
				          // Construct metric key column names
				String[] metricKeyCols = {"Name", "Parent"};	
				// Only Name is requested as a string column, yet the loop also reads Parent as a
				// String; if Parent comes back as another type the cast fails and the method
				// returns null.
				String[] stringMetricColNames = {"Name"};
				 System.out.println("TaskEngineMetricsHelper : Getting getTaskComponentProcessingTime... ");
				String[] metricKeyColVals = {"workflow"};
				List<Map<String,Object>> opsMetrics = MetricUtil.getMetrics(taskEngineModel, taskEngineModel.getTargetType() + ":soainfra_component", metricCols,stringMetricColNames, metricKeyCols, metricKeyColVals);	
				 System.out.println("Got the getTaskComponentProcessingTime = " + opsMetrics);
				 
				 relRows = new HashMap<String, DeployedComponents>(); 
		    			
		    // A null result from getMetrics is not guarded and leads to a null return through the
		    // catch.
		    for(Map<String,Object> opsMetric : opsMetrics)
		    {	
		    	String componentType = (String)opsMetric.get("Parent");
	    		if(componentType != null )
	    		{
	    			// Keeps the last segment of Parent as the component type, so "/x/y/workflow"
	    			// becomes "workflow" and passes the test below.
	    			componentType = componentType.substring(componentType.lastIndexOf("/") + 1);
	    		}
		    	Date now = new java.util.Date();
		    	// Rows whose Parent is missing or whose last segment is anything other than
		    	// exactly "workflow" are skipped.
		    	if(componentType != null && componentType.equals("workflow"))
		    	{
		    		DeployedComponents component = new DeployedComponents();
		    		String componentName = (String)opsMetric.get("Name");
		    		component.setComponentName(componentName);
		    		Float instanceCount = (Float) opsMetric.get("instantiated.count");
		    		component.setCount(instanceCount);
		    		Float maxProcTime = (Float)opsMetric.get("successfulInstanceProcessingTime.maxTime");
		    		component.setMaxTaskDuration(maxProcTime);
		    		Float minProcTime = (Float)opsMetric.get("successfulInstanceProcessingTime.minTime");
		    		component.setMinTaskDuration(minProcTime);
		    		Float aveProcTime = (Float) opsMetric.get("successfulInstanceProcessingTime.avg");
		    		component.setAveTaskDuration(aveProcTime);
		    		// Duplicate component names overwrite earlier entries, so the last row for a
		    		// name wins.
		    		relRows.put(componentName, component);
		    	}
			    		    		
		    }
	
		} catch (Throwable th) {
			  th.printStackTrace();
					
			  return null;
		   }
		   	
			return relRows;
	}

	/*
	 * Get the top 5 Tasks which are having active instances
	 */
	public ArrayList<DeployedComponents> getTop5ActiveTaskComponents(TaskEngineModel taskEngineModel)
	{
		// Same return contract: empty when disconnected or when the query returns no rows, null on
		// failure.
		ArrayList<DeployedComponents> relRows = null;

		try
		{
			if (taskEngineModel.getMasConn() == null)
			  return new ArrayList<DeployedComponents>();
				            
			 System.out.println("TaskEngineMetricsHelper : Target name: " + taskEngineModel.getTargetName() + " Target type: " + taskEngineModel.getTargetType());
				    
			           // Construct metric column names
				String[] metricCols = {"instantiated.count", "processingTime.maxTime","processingTime.minTime","processingTime.averageTime", "errors.count"};
				          // Construct metric key column names
				String[] metricKeyCols = {"Name", "Parent"};	
				String[] stringMetricColNames = {"Name", "Parent"};
				 System.out.println("TaskEngineMetricsHelper : Getting getTop5ActiveTaskComponents... ");
				String[] metricKeyColVals = {"workflow"};
				// Reads the top-five active workflow components metric; the order of rows from
				// getMetrics is kept as the list order.
				List<Map<String,Object>> opsMetrics = MetricUtil.getMetrics(taskEngineModel, taskEngineModel.getTargetType() + ":soainfra_wfTop5ActiveComponents", metricCols,stringMetricColNames, metricKeyCols, metricKeyColVals);	
				 System.out.println("Got the getTop5ActiveTaskComponents = " + opsMetrics);
				 
				 relRows = new ArrayList<DeployedComponents>();
		    
		    if(opsMetrics == null)
		    {
		    	return relRows;
		    }
		    
		    for(Map<String,Object> opsMetric : opsMetrics)
		    {			    	
		    		DeployedComponents component = new DeployedComponents();
		    		String componentName = (String)opsMetric.get("Name");
		    		component.setComponentName(componentName);
		    		
		    		String parentName = (String)opsMetric.get("Parent");
		    		// Blank or missing Parent skips all composite and target fields, leaving only
		    		// the name and numeric columns on the component.
		    		if(parentName != null && parentName.trim().length() > 0)
		    		{
		    			// Drops the last segment and then the fixed "/soainfra/apps/" prefix (15
		    			// characters), so "/soainfra/apps/abc/workflow" leaves "abc"; a Parent
		    			// with no slash makes substring(0, -1) throw and the method returns null.
		    			parentName = parentName.substring(0, parentName.lastIndexOf("/"));
		    			String temp = "/soainfra/apps/";
		    			int tempLength = temp.length();
		    			// The prefix is removed by length without checking it is present, so a
		    			// shorter parent path throws StringIndexOutOfBoundsException here.
		    			String compositeDN = parentName.substring(tempLength);
		    			CompositeDN compDN = CompositeDN.parseLocatorFormat(compositeDN);
		    			String compositeName = compDN.getName();
		    			String compositeVersion = compDN.getRevision();
		    			component.setCompositeName(compositeName);
		    			component.setCompositeVersion(compositeVersion);
		    			// The composite DN is stored in common format, and updateTargetNameAndType
		    			// reparses exactly this stored value, so the setter must run before that
		    			// call.
		    			component.setCompositeDN(compDN.getCommonFormat());
	    				ComponentDN componentDN = new ComponentDN(compDN, componentName);
	    				component.setComponentDN(componentDN.getCommonFormat());
		    			// The composite's parent must be a PartitionDN; any other type throws
		    			// ClassCastException, which the outer catch turns into a null list.
		    			String domainName = ((PartitionDN)compDN.getParent()).getName();
		    			component.setDomainName(domainName);
	                	// Errors inside this lookup are swallowed there, so a failed target lookup
	                	// does not stop the row from being added.
	                	updateTargetNameAndType(component, taskEngineModel);
		    		}
		    		Float instanceCount = (Float) opsMetric.get("instantiated.count");
		    		component.setCount(instanceCount);
		    		Float maxProcTime = (Float)opsMetric.get("processingTime.maxTime");
		    		component.setMaxTaskDuration(maxProcTime);
		    		Float minProcTime = (Float)opsMetric.get("processingTime.minTime");
		    		component.setMinTaskDuration(minProcTime);
		    		Float aveProcTime = (Float) opsMetric.get("processingTime.averageTime");
		    		component.setAveTaskDuration(aveProcTime);
		    		Float errorCount = (Float) opsMetric.get("errors.count");
		    		// A null errors.count throws on intValue and the whole method returns null.
		    		component.setFaultedInstances(errorCount.intValue());
		    		relRows.add(component);
			    		    		
		    }
	
		} catch (Throwable th) {
			  th.printStackTrace();
					
			  return null;
		   }
		   	
			return relRows;
	}
	
	/*
	 * Get the top 5 Tasks which are having faulted instances
	 */
	public ArrayList<DeployedComponents> getTop5FaultedTaskComponents(TaskEngineModel taskEngineModel)
	{
		ArrayList<DeployedComponents> relRows = null;

		try
		{
			if (taskEngineModel.getMasConn() == null)
			  return new ArrayList<DeployedComponents>();
				            
			 System.out.println("TaskEngineMetricsHelper : Target name: " + taskEngineModel.getTargetName() + " Target type: " + taskEngineModel.getTargetType());
				    
			           // Construct metric column names
				String[] metricCols = {"instantiated.count", "processingTime.maxTime","processingTime.minTime","processingTime.averageTime", "errors.count"};
				          // Construct metric key column names
				String[] metricKeyCols = {"Name", "Parent"};	
				// Only Name is read from the rows; unlike the active variant, no composite, domain
				// or target fields are filled.
				String[] stringMetricColNames = {"Name"};
				 System.out.println("TaskEngineMetricsHelper : Getting getTop5FaultedTaskComponents... ");
				String[] metricKeyColVals = {"workflow"};
				List<Map<String,Object>> opsMetrics = MetricUtil.getMetrics(taskEngineModel, taskEngineModel.getTargetType() + ":soainfra_wfTop5FaultedComponents", metricCols,stringMetricColNames, metricKeyCols, metricKeyColVals);	
				 System.out.println("Got the getTop5FaultedTaskComponents = " + opsMetrics);
				 
				 relRows = new ArrayList<DeployedComponents>();
		    			
		    // A null query result returns the already created empty list instead of null.
		    if(opsMetrics == null)
		    {
		    	return relRows;
		    }
		    
		    for(Map<String,Object> opsMetric : opsMetrics)
		    {	
		    		DeployedComponents component = new DeployedComponents();
		    		String componentName = (String)opsMetric.get("Name");
		    		component.setComponentName(componentName);
		    		Float instanceCount = (Float) opsMetric.get("instantiated.count");
		    		component.setCount(instanceCount);
		    		Float maxProcTime = (Float)opsMetric.get("processingTime.maxTime");
		    		component.setMaxTaskDuration(maxProcTime);
		    		Float minProcTime = (Float)opsMetric.get("processingTime.minTime");
		    		component.setMinTaskDuration(minProcTime);
		    		Float aveProcTime = (Float) opsMetric.get("processingTime.averageTime");
		    		component.setAveTaskDuration(aveProcTime);
		    		Float errorCount = (Float) opsMetric.get("errors.count");
		    		// Faulted instances come from errors.count truncated to int, so 2.9 becomes 2;
		    		// a null value throws and the method returns null.
		    		component.setFaultedInstances(errorCount.intValue());
		    		relRows.add(component);
			    		    		
		    }
	
		} catch (Throwable th) {
			  th.printStackTrace();
					
			  return null;
		   }
		   	
			return relRows;
	}
	
	/**
	 * Get the top 5 tasks which are having maximum response time
	 */
	public ArrayList<DeployedComponents> getTop5TimeConsumingTaskComponents(TaskEngineModel taskEngineModel)
	{
		ArrayList<DeployedComponents> relRows = null;

		try
		{
			if (taskEngineModel.getMasConn() == null)
			  return new ArrayList<DeployedComponents>();
				            
			 System.out.println("TaskEngineMetricsHelper : Target name: " + taskEngineModel.getTargetName() + " Target type: " + taskEngineModel.getTargetType());
				    
			           // Construct metric column names
				String[] metricCols = {"instantiated.deltaCount", "faulted.deltaCompleted","requests.deltaAverageTime"};
				          // Construct metric key column names
				String[] metricKeyCols = {"soainfra_component_type"};	
				// The key column here is soainfra_component_type, filtered to "workflow", and the
				// string columns name composite, label, revision and domain fields.
				String[] stringMetricColNames = {"soainfra_component_type", "soainfra_composite","soainfra_composite_label","soainfra_composite_revision","soainfra_domain"};
				 System.out.println("TaskEngineMetricsHelper : Getting getTop5TimeConsumingTaskComponents... ");
				String[] metricKeyColVals = {"workflow"};
				List<Map<String,Object>> opsMetrics = MetricUtil.getMetrics(taskEngineModel, taskEngineModel.getTargetType() + ":soainfra_component_top_average_time_delta", metricCols,stringMetricColNames, metricKeyCols, metricKeyColVals);	
				 System.out.println("Got the getTop5TimeConsumingTaskComponents = " + opsMetrics);
				 
				 relRows = new ArrayList<DeployedComponents>();
			 
		    if(opsMetrics == null)
		    {
		    	return relRows;
		    }
		    
		    for(Map<String,Object> opsMetric : opsMetrics)
		    {	
		    		DeployedComponents component = new DeployedComponents();
		    		// The loop reads Name and Parent, columns that this query does not list; with
		    		// no such columns they come back null and the component name stays null.
		    		String componentName = (String)opsMetric.get("Name");
		    		component.setComponentName(componentName);
		    		
		    		String parentName = (String)opsMetric.get("Parent");
		    		// Count and average come from delta columns of the top-average-time metric, so
		    		// they describe the latest collection interval.
		    		Float instanceCount = (Float) opsMetric.get("instantiated.deltaCount");
		    		component.setCount(instanceCount);
		    		Float aveProcTime = (Float) opsMetric.get("requests.deltaAverageTime");
		    		component.setAveTaskDuration(aveProcTime);
		    		Float errorCount = (Float) opsMetric.get("faulted.deltaCompleted");
		    		// A null faulted.deltaCompleted throws on intValue and the method returns
		    		// null.
		    		component.setFaultedInstances(errorCount.intValue());
		    		relRows.add(component);
			    		    		
		    }
	
		} catch (Throwable th) {
			  th.printStackTrace();
					
			  return null;
		   }
		   	
			return relRows;
		
	}
	
	/**
	 * Builds one DeployedComponents per workflow component row of the soainfra_component metric,
	 * with counts, completed and faulted instances, timing and owning composite and target.
	 */
	public List<DeployedComponents> getDeployedComponentMetrics(TaskEngineModel taskEngineModel)
	{
		
		List<DeployedComponents> relRows = null;

		try
		{
			if (taskEngineModel.getMasConn() == null)
			  return new ArrayList<DeployedComponents>();
				            
			 System.out.println("getDeployedComponentMetrics : Target name: " + taskEngineModel.getTargetName() + " Target type: " + taskEngineModel.getTargetType());
				    
			           // Construct metric column names
				String[] metricCols = {"faultedInstanceProcessingTime.completed", "instantiated.count","successfulInstanceProcessingTime.avg", "successfulInstanceProcessingTime.completed","successfulInstanceProcessingTime.maxTime","successfulInstanceProcessingTime.minTime"};
				          // Construct metric key column names
				String[] metricKeyCols = {"Name", "Parent"};	
				// Both Name and Parent are requested as strings because the loop casts and parses
				// both.
				String[] stringMetricColNames = {"Name", "Parent"};
				 System.out.println("TaskEngineMetricsHelper : Getting getDeployedComponentMetrics... ");
				String[] metricKeyColVals = {"workflow"};
				List<Map<String,Object>> opsMetrics = MetricUtil.getMetrics(taskEngineModel, taskEngineModel.getTargetType() + ":soainfra_component", metricCols,stringMetricColNames, metricKeyCols, metricKeyColVals);	
				 System.out.println("Got the getDeployedComponentMetrics = " + opsMetrics);
				 
				 relRows = new ArrayList<DeployedComponents>(); 
				 
		    // A null query result returns the empty list, so null from this method means only a
		    // failure.
		    if(opsMetrics == null)
		    {
		    	return relRows;
		    }
		    
		    for(Map<String,Object> opsMetric : opsMetrics)
		    {	
		    	String parentName = (String)opsMetric.get("Parent");
		    	Date now = new java.util.Date();
		    	if(parentName != null)
		    	{
		    		// endsWith accepts any parent path whose text ends in "workflow", including a
		    		// last segment such as "myworkflow", unlike the exact segment match in
		    		// getTaskComponentProcessingTime.
		    		if(parentName.endsWith("workflow"))
		    		{
		    			DeployedComponents component = new DeployedComponents();
			    		String componentName = (String)opsMetric.get("Name");
			    		component.setComponentName(componentName);
			    		
			    		
			    		// Same stripping as in getTop5ActiveTaskComponents:
			    		// "/soainfra/apps/abc/workflow" leaves "abc", and a short or slash-free
			    		// parent throws and yields null.
			    		parentName = parentName.substring(0, parentName.lastIndexOf("/"));
		    			String temp = "/soainfra/apps/";
		    			int tempLength = temp.length();
		    			String compositeDN = parentName.substring(tempLength);
		    			System.out.println("The compositeDN in getDeployedComponentMetrics = " + compositeDN);
		    			// Here the DN is stored in locator form, the same form parseLocatorFormat
		    			// expects when updateTargetNameAndType reparses it.
		    			component.setCompositeDN(compositeDN);
		    			CompositeDN compDN = CompositeDN.parseLocatorFormat(compositeDN);
		    			// A parent that is not a PartitionDN throws ClassCastException and the
		    			// method returns null.
		    			String domainName = ((PartitionDN)compDN.getParent()).getName();
		    			component.setDomainName(domainName);
	                	// Must follow setCompositeDN, since the lookup reads the DN from the
	                	// component.
	                	updateTargetNameAndType(component, taskEngineModel);
			    		
			    		Float instanceCount = (Float) opsMetric.get("instantiated.count");
			    		component.setCount(instanceCount);
			    		Float completedInstanceCount = (Float) opsMetric.get("successfulInstanceProcessingTime.completed");
			    		component.setCompletedInstances(completedInstanceCount);
			    		Float faultedInstanceCount = (Float) opsMetric.get("faultedInstanceProcessingTime.completed");
			    		// Faulted count is truncated to int; a missing column throws and ends the
			    		// call with null.
			    		component.setFaultedInstances(faultedInstanceCount.intValue());
			    		Float maxProcTime = (Float)opsMetric.get("successfulInstanceProcessingTime.maxTime");
			    		component.setMaxTaskDuration(maxProcTime);
			    		Float minProcTime = (Float)opsMetric.get("successfulInstanceProcessingTime.minTime");
			    		component.setMinTaskDuration(minProcTime);
			    		Float aveProcTime = (Float) opsMetric.get("successfulInstanceProcessingTime.avg");
			    		component.setAveTaskDuration(aveProcTime);
			    		// Rows are appended in query order and are not deduplicated by component
			    		// name.
			    		relRows.add(component);
			    		   
		    		}
		    	}
		    }
		    
	
		} catch (Throwable th) {
			  th.printStackTrace();
					
			  return null;
		   }
		   	
			return relRows;
	}
	

    /**
     * Update the target name and type for a component from the composite target
     * @param comp
     */
    private void updateTargetNameAndType(DeployedComponents comp, TaskEngineModel model)
    {
        // Looks up the composite target name from the component's stored composite DN and records
        // it with the fixed composite target type.
        try{
            TargetUtil targetUtil = TargetUtil.getInstance(model);
            // A null or unparsable composite DN makes this throw before either setter runs, so
            // both target fields keep their previous values.
            String targetName = targetUtil.getCompositeTargetName(model, CompositeDN.parseLocatorFormat(comp.getCompositeDN()));
            comp.setTargetName(targetName);
            comp.setTargetType("oracle_soa_composite");
            System.out.println("->>>>>>> targetName = " + targetName + " , ->>>>>>> targetType = " + "oracle_soa_composite");
        }
        catch (Throwable x){
            x.printStackTrace();
        }
    }
	

	/**
	 * Get average task processing time
	 */
	
	public float getAverageTaskProcessingTime()
	{
		// Returns 0.0 until getTaskProcessingTime has seen a workflow row, then the value from the
		// last such row.
		return m_AveReqProcessingTime;
	}

	/**
	 * Get minimum task processing time
	 */
	
	public float getMinimumTaskProcessingTime()
	{
		// Returns the stored minimum, initialized to 0.0.
		return m_MinReqProcessingTime;
	}

	/**
	 * Get maximum Task processing time
	 */
	
	public float getMaximumTaskProcessingTime()
	{
		// Returns the stored maximum, initialized to 0.0.
		return m_MaxReqProcessingTime;
	}

	/**
	 * Get actual active tasks
	 */
	public float getAverageActiveRequests()
	{
		// Returns -1 until getActiveRequests has recorded a workflow row, then the last recorded
		// value.
		return  m_AveActiveReq;
	}
	
	/**
	 * Get min active tasks
	 */
	public float getMinimumActiveRequests()
	{
		// Returns the stored minimum active count, initialized to -1.
		return  m_MinActiveReq;
	}
	
	/**
	 * Get max active tasks
	 */
	public float getMaximumActiveRequests()
	{
		// Returns the stored maximum active count, initialized to -1.
		return  m_MaxActiveReq;
	}
	

}
