package oracle.sysman.emai.model.workplace;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.rsc.workplace.WorkplaceMsg;

/**
 * Builds per-operation performance rows for the people connection and Events services from metric
 * tables. Each row's values are carried in the generic numbered PerfData slots.
 */
public class ServiceConfigModel extends EMASObject {

	/**
	 * Null means the table has not been fetched yet. Once a fetch succeeds, the same list is
	 * returned for the life of this object.
	 */
	protected List<Map<String, Object>> mEventsMetricTable    = null; // Events metric table
	protected List<Map<String, Object>> mEventsAggMetricTable = null; // Events aggregated metric table

	protected static final Logger s_log = Logger.getLogger(ServiceConfigModel.class, WorkplaceMsg.class.getName());

	/**
	 * Returns one PerfData per metric row that has at least one invocation. The slots are filled
	 * as follows: ParamOne holds the status icon path, IntTwo availability, IntThree invocations,
	 * FloatOne average processing time, and IntFour, IntFive and FloatSix the matching deltas.
	 */
	public List<PerfData> getPeopleConnectionMetricTableSummary(){
   		Float floatVal  = 0.0f;
   		int   intVal    = 0;
   		String strVal    = "";
   		
   		ArrayList<PerfData> PeoplePerf = new ArrayList<PerfData>();
   		
		// This returns a new mutable list. The no-rows path further down returns the immutable
		// Collections.emptyList(), so callers must not add to either result.
		if (notSelectedFragment("PEOPLE_ID")) return  PeoplePerf;  // short circuit if the fragment was not selected

   		s_log.fine("getPeopleConnectionMetricTableSummary()");
   		// An exception anywhere in the loop ends processing of all later rows. The rows built
   		// before it are still returned.
   		try {
  			List<Map<String, Object>> metricTable = getPeopleConnectionMetricTableData();
   			if (metricTable != null){
   				for ( Map<String, Object> metricRow : metricTable ){
   					s_log.fine("Metric row = " + metricRow);
   					// Rows with zero or negative invocations are skipped entirely, so an idle row
   					// produces no entry rather than an entry of zeros.
   					int   invocations = GetIntMetric(metricRow, "invocations");
   				
   					if (invocations > 0){
   						PerfData perfInfo = new PerfData();
  
   						intVal = GetIntMetric(metricRow, "Status");
   						// Any positive status shows the up icon. Zero or a negative value shows
   						// the down icon.
   						strVal = (intVal > 0) ? "/images/up.gif" : "/images/down.gif";
   						perfInfo.setParamOne(strVal);   						
 						intVal = GetIntMetric(metricRow, "Availability");
   						perfInfo.setParamIntTwo(intVal);
   						perfInfo.setParamIntThree(invocations);
   						
   						floatVal = GetFloatMetric(metricRow,"processingTime.avg");
   						perfInfo.setParamFloatOne(floatVal);
   						
   						// deltas
   						intVal = GetIntMetric(metricRow,"Availability.delta");
   						perfInfo.setParamIntFour(intVal);
   						intVal = GetIntMetric(metricRow,"invocations.delta");
   						perfInfo.setParamIntFive(intVal);

    					// average time
   						floatVal = GetFloatMetric(metricRow,"processingTime.avg.delta");
    					perfInfo.setParamFloatSix(floatVal);
    					
  				   		PeoplePerf.add(perfInfo);
   					}				
   				}
   			}
    	}
    	catch (Exception e) {}
		
		// An empty result is always replaced by the shared immutable empty list.
		if (PeoplePerf != null && !PeoplePerf.isEmpty()) {
			return PeoplePerf;
		}
		s_log.fine("Exiting with no rows...");
		return Collections.emptyList();
   }
 
  // Returns a collection of people connection performance metrics
   public List<PerfData> getPeopleConnectionMetricTableOperations(){
   		Float floatVal  = 0.0f;
   		int   intVal    = 0;
   		String strVal    = "";
   		
   		ArrayList<PerfData> PeoplePerf = new ArrayList<PerfData>();
   		
		if (notSelectedFragment("PEOPLE_ID")) return  PeoplePerf;  // short circuit if the fragment was not selected
		
   		s_log.fine("getPeopleConnectionMetricTableOperations()");
   		// A failure on any row stops the whole scan, including rows not yet reached. Entries
   		// already added are kept.
   		try {
  			List<Map<String, Object>> metricTable = getPeopleConnectionMetricTableData();
   			if (metricTable != null){
   				for ( Map<String, Object> metricRow : metricTable ){
   					s_log.fine("Metric row = " + metricRow);
   				
   					//Get profile stats
   					intVal = GetIntMetric(metricRow, "retrieveProfile.completed");
   					if (intVal > 0){
   						PerfData perfInfo = new PerfData();
  
   						perfInfo.setParamIntOne(intVal);

   						floatVal = GetFloatMetric(metricRow, "retrieveProfile.avg");
   						perfInfo.setParamFloatOne(floatVal);
   						
                        // The maximum time is read only in repositoryless mode. In other modes
                        // ParamFloatThree keeps whatever default PerfData gives it.
                        if (EMServletUtil.isEMRepositoryless()) {
                        floatVal = GetFloatMetric(metricRow, "retrieveProfile.maxTime");
                        perfInfo.setParamFloatThree(floatVal);}
                        
   						strVal = WorkplaceJMXUtil.getTranslatedMessage("QUERY_PROFILE");
   						perfInfo.setParamOne(strVal);

  						// deltas
   						intVal = GetIntMetric(metricRow,"retrieveProfile.completed.delta");
   						perfInfo.setParamIntFour(intVal);
   						floatVal = GetFloatMetric(metricRow,"retrieveProfile.avg.delta");
    					perfInfo.setParamFloatFive(floatVal);
    					
   				       	PeoplePerf.add(perfInfo);
   					}  
   					
   					// List Activities
   					intVal = GetIntMetric(metricRow, "retrieveActivities.completed");
   					if (intVal > 0){
   						PerfData perfInfo = new PerfData();
  
   						perfInfo.setParamIntOne(intVal);

   						floatVal = GetFloatMetric(metricRow, "retrieveActivities.avg");
   						perfInfo.setParamFloatOne(floatVal);

                        if (EMServletUtil.isEMRepositoryless()) {
                        floatVal = GetFloatMetric(metricRow, "retrieveActivities.maxTime");
                        perfInfo.setParamFloatThree(floatVal);}
                        
   						strVal = WorkplaceJMXUtil.getTranslatedMessage("LIST_ACTIVITIES");
   						perfInfo.setParamOne(strVal);

  						// deltas
   						intVal = GetIntMetric(metricRow,"retrieveActivities.completed.delta");
   						perfInfo.setParamIntFour(intVal);
        				floatVal = GetFloatMetric(metricRow,"retrieveActivities.avg.delta");
    					perfInfo.setParamFloatFive(floatVal);
    					
  				       	PeoplePerf.add(perfInfo);
   					}   					
  
   					// publishActivity
   					intVal = GetIntMetric(metricRow, "publishActivity.completed");
   					if (intVal > 0){
   						PerfData perfInfo = new PerfData();
  
   						perfInfo.setParamIntOne(intVal);

   						floatVal = GetFloatMetric(metricRow, "publishActivity.avg");
   						perfInfo.setParamFloatOne(floatVal);


                        if (EMServletUtil.isEMRepositoryless()) {
                        floatVal = GetFloatMetric(metricRow, "publishActivity.maxTime");
                        perfInfo.setParamFloatThree(floatVal);}

   						strVal = WorkplaceJMXUtil.getTranslatedMessage("PUBLISH_ACTIVITY");
   						perfInfo.setParamOne(strVal);

  						// deltas
   						intVal = GetIntMetric(metricRow,"publishActivity.completed.delta");
   						perfInfo.setParamIntFour(intVal);
   						floatVal = GetFloatMetric(metricRow,"publishActivity.avg.delta");
    					perfInfo.setParamFloatFive(floatVal);
    					
  				       	PeoplePerf.add(perfInfo);
   					}   					
  

   					// retrieveMessages
   					intVal = GetIntMetric(metricRow, "retrieveMessages.completed");
   					if (intVal > 0){
   						PerfData perfInfo = new PerfData();
  
   						perfInfo.setParamIntOne(intVal);

   						floatVal = GetFloatMetric(metricRow, "retrieveMessages.avg");
   						perfInfo.setParamFloatOne(floatVal);


                        if (EMServletUtil.isEMRepositoryless()) {
                        floatVal = GetFloatMetric(metricRow, "retrieveMessages.maxTime");
                        perfInfo.setParamFloatThree(floatVal);}

   						strVal = WorkplaceJMXUtil.getTranslatedMessage("LIST_MESSAGE");
   						perfInfo.setParamOne(strVal);

  						// deltas
   						intVal = GetIntMetric(metricRow,"retrieveMessages.completed.delta");
   						perfInfo.setParamIntFour(intVal);
   						floatVal = GetFloatMetric(metricRow,"retrieveMessages.avg.delta");
    					perfInfo.setParamFloatFive(floatVal);
    					
  				       	PeoplePerf.add(perfInfo);
   					}   					
  
   					// retrieveKudos
   					intVal = GetIntMetric(metricRow, "retrieveKudos.completed");
   					if (intVal > 0){
   						PerfData perfInfo = new PerfData();
  
   						perfInfo.setParamIntOne(intVal);

   						floatVal = GetFloatMetric(metricRow, "retrieveKudos.avg");
   						perfInfo.setParamFloatOne(floatVal);


                        if (EMServletUtil.isEMRepositoryless()) {
                        floatVal = GetFloatMetric(metricRow, "retrieveKudos.maxTime");
                        perfInfo.setParamFloatThree(floatVal);}


   						strVal = WorkplaceJMXUtil.getTranslatedMessage("LIST_FEEDBACK");
   						perfInfo.setParamOne(strVal);

  						// deltas
   						intVal = GetIntMetric(metricRow,"retrieveKudos.completed.delta");
   						perfInfo.setParamIntFour(intVal);
   						floatVal = GetFloatMetric(metricRow,"retrieveKudos.avg.delta");
    					perfInfo.setParamFloatFive(floatVal);
   					    					
  				       	PeoplePerf.add(perfInfo);
   					}   					
  
   					// retrieveConnections
   					intVal = GetIntMetric(metricRow, "retrieveConnections.completed");
   					if (intVal > 0){
   						PerfData perfInfo = new PerfData();
  
   						perfInfo.setParamIntOne(intVal);

   						floatVal = GetFloatMetric(metricRow, "retrieveConnections.avg");
   						perfInfo.setParamFloatOne(floatVal);

                        if (EMServletUtil.isEMRepositoryless()) {
                        floatVal = GetFloatMetric(metricRow, "retrieveConnections.maxTime");
                        perfInfo.setParamFloatThree(floatVal);}

   						strVal = WorkplaceJMXUtil.getTranslatedMessage("LIST_CONNECTIONS");
   						perfInfo.setParamOne(strVal);

  						// deltas
   						intVal = GetIntMetric(metricRow,"retrieveConnections.completed.delta");
   						perfInfo.setParamIntFour(intVal);
               			floatVal = GetFloatMetric(metricRow,"retrieveConnections.avg.delta");
    					perfInfo.setParamFloatFive(floatVal);
					    					
  				       	PeoplePerf.add(perfInfo);
   					}   					
  				}
   			}
    	}
    	catch (Exception e) {}
		
		// An empty result is always replaced by the shared immutable empty list.
		if (PeoplePerf != null && !PeoplePerf.isEmpty()) {
			return PeoplePerf;
		}
		s_log.fine("Exiting with no rows...");
		return Collections.emptyList();
   }

	/**
	 * Gets Events service's aggregated ADML metric table info
	 * Note that caller does not need to close result
	 * 
	 * @return rows of the ADML metric table
	 */
	public List<Map<String, Object>> getEventsAggMetricTableData() {

		// short circuit if the fragment was not selected
		if (notSelectedFragment("EVENTS_ID")) return new ArrayList<Map<String, Object>>();

		// reuse the cached ADML metric table if one already exists
		if (mEventsAggMetricTable != null) {
			// Served from the cache, so repeated callers in one request share the same list
			// instance. Changes made by one caller are visible to the others.
			s_log.info("getEventsAggMetricTableData() - cached ADML value. Metric row count is "
				+ mEventsAggMetricTable.size(), new Object[0]);
			return mEventsAggMetricTable; // return cached ADML metric table
		}

		s_log.fine( "getEventsAggMetricTableData() doing ADML query");

		// Get ADML metric data
		try {

			// If this throws, the field stays null and null is returned. The next call will then
			// query again instead of reading from the cache.
			mEventsAggMetricTable = MyGetMetrics( "webcenter_agg_events" );

		} catch (Exception e) {
			logException(e, "getEventsAggMetricTableData()");
		}

		return mEventsAggMetricTable;
	}

  // Returns (date, operation, count) rows of Events metrics
   public ArrayList getEventsAggregatedOperationCount(){
    	int   intVal    = 0;
		String strVal     = "";
		String   keyVal   = "";

		ArrayList<Object[]> EventsPerf = new ArrayList<Object[]>();
		if (notSelectedFragment("EVENTS_ID")) return EventsPerf;  // short circuit if the fragment was not selected

		s_log.fine("getEventsAggregatedOperationCount()");
		// This may be null if the aggregated query failed, and the null check below covers that
		// case.
		List<Map<String, Object>> metricTable = getEventsAggMetricTableData();
   		if (metricTable != null){
   			for ( Map<String, Object> metricRow : metricTable ){
   				s_log.fine("Metric row = " + metricRow);
   				// The try is per row, so a bad row is logged and skipped. Remaining rows are still
   				// processed, and entries already added from the failing row stay in the list.
   				try {
	   				new PerfData();
	
	   				intVal = GetIntMetric(metricRow, "createEventTime.completed");
	   				// Only positive counts are reported, so operations with no completions produce
	   				// no entry.
	   				if (intVal > 0) EventsPerf.add (new Object[]{getCurrentDate(),WorkplaceJMXUtil.getTranslatedMessage( "CREATE"),intVal} ) ;
	   				
	   				intVal = GetIntMetric(metricRow, "updateEventTime.completed");
	   				if (intVal > 0) EventsPerf.add (new Object[]{getCurrentDate(),WorkplaceJMXUtil.getTranslatedMessage( "UPDATE"),intVal} ) ;
	   				
	   				intVal = GetIntMetric(metricRow, "listEventTime.completed");
	   				if (intVal > 0) EventsPerf.add (new Object[]{getCurrentDate(),WorkplaceJMXUtil.getTranslatedMessage( "LIST"),intVal} ) ;
	   				
	   				intVal = GetIntMetric(metricRow, "deleteEventTime.completed");
	   				if (intVal > 0) EventsPerf.add (new Object[]{getCurrentDate(),WorkplaceJMXUtil.getTranslatedMessage( "DELETE"),intVal} ) ;
	   				
	   				intVal = GetIntMetric(metricRow, "searchEventTime.completed");
	   				if (intVal > 0) EventsPerf.add (new Object[]{getCurrentDate(),WorkplaceJMXUtil.getTranslatedMessage( "SEARCH"),intVal} ) ;
	   				
   				}
		    	catch (Exception ex) {
					logException(ex, "getEventsAggregatedOperationCount()");
				}
   			}
   		}
		
   		return EventsPerf;
	}

   
   // Returns (date, operation, average time) rows of Events metrics
   public ArrayList getEventsAggregatedOperationAvgTime(){
   		Float floatVal  = 0.0f;
		String strVal     = "";
		String   keyVal   = "";

		ArrayList<Object[]> EventsPerf = new ArrayList<Object[]>();
		if (notSelectedFragment("EVENTS_ID")) return EventsPerf;  // short circuit if the fragment was not selected

		s_log.fine("getEventsAggregatedOperationAvgTime()");
		List<Map<String, Object>> metricTable = getEventsAggMetricTableData();
   		if (metricTable != null){
   			for ( Map<String, Object> metricRow : metricTable ){
   				s_log.fine("Metric row = " + metricRow);
   				// As with the counts, failures are isolated per row and logged.
   				try {
	   				new PerfData();
	   				String tmp;
	   				if (GetIntMetric(metricRow, "createEventTime.completed") > 0){
	   					tmp= WorkplaceJMXUtil.getTranslatedMessage( "CREATE");
	   					floatVal = GetFloatMetric(metricRow, "createEventTime.avg");
	   					EventsPerf.add (new Object[]{getCurrentDate(),tmp,floatVal} ) ;
	   				}
	    		
	   				if (GetIntMetric(metricRow, "updateEventTime.completed") > 0){
	   					tmp= WorkplaceJMXUtil.getTranslatedMessage( "UPDATE");
	   					floatVal = GetFloatMetric(metricRow, "updateEventTime.avg");
	   					EventsPerf.add (new Object[]{getCurrentDate(),tmp,floatVal}) ;
	   				}
	    		
	   				if (GetIntMetric(metricRow, "listEventTime.completed") > 0){
	   					tmp= WorkplaceJMXUtil.getTranslatedMessage("LIST");
	   					floatVal = GetFloatMetric(metricRow, "listEventTime.avg");
					    EventsPerf.add (new Object[]{getCurrentDate(),tmp,floatVal}) ;
	   				}
	    		
	   				if (GetIntMetric(metricRow, "deleteEventTime.completed") > 0){
	    				tmp= WorkplaceJMXUtil.getTranslatedMessage( "DELETE");
	   					floatVal = GetFloatMetric(metricRow, "deleteEventTime.avg");
	   					EventsPerf.add (new Object[]{getCurrentDate(),tmp,floatVal} ) ;
	   				}
	
	   				if (GetIntMetric(metricRow, "searchEventTime.completed") > 0){
	    				tmp= WorkplaceJMXUtil.getTranslatedMessage( "SEARCH");
	   					floatVal = GetFloatMetric(metricRow, "searchEventTime.avg");
	    				EventsPerf.add (new Object[]{getCurrentDate(),tmp,floatVal} ) ;
	    			}
   				}
				catch (Exception ex) {
					logException(ex, "getEventsAggregatedOperationAvgTime()");
				}            				
   			}
   		}
		
   		return EventsPerf;
	}
   
 
   // Returns a collection of events performance metrics
   public List<PerfData> getEventsAggregatedMetricTable(){
   		Float floatVal  = 0.0f;
   		int   intVal    = 0;
   		String strVal    = "";
   		
   		ArrayList<PerfData> EventsPerf = new ArrayList<PerfData>();
   		
		if (notSelectedFragment("EVENTS_ID")) return EventsPerf;  // short circuit if the fragment was not selected
		
   		s_log.fine("getEventsAggregatedMetricTable()");
   		// A single exception abandons all remaining rows. Nothing is logged, and entries built so
   		// far are returned.
   		try {
  			List<Map<String, Object>> metricTable = getEventsAggMetricTableData();
   			if (metricTable != null){
   				for ( Map<String, Object> metricRow : metricTable ){
   					s_log.fine("Metric row = " + metricRow);
   				
   					//create stats
   					intVal = GetIntMetric(metricRow, "createEventTime.completed");
   					if (intVal > 0){
   						PerfData perfInfo = new PerfData();
  
   						perfInfo.setParamIntOne(intVal);

   						floatVal = GetFloatMetric(metricRow, "createEventTime.avg");
   						perfInfo.setParamFloatOne(floatVal);
   						

                        // The minimum and maximum are read only in repositoryless mode. Otherwise
                        // FloatTwo and FloatThree are left at their PerfData defaults.
                        if (EMServletUtil.isEMRepositoryless()) {
                        floatVal = GetFloatMetric(metricRow, "createEventTime.minTime");
                        perfInfo.setParamFloatTwo(floatVal);

                        floatVal = GetFloatMetric(metricRow, "createEventTime.maxTime");
                        perfInfo.setParamFloatThree(floatVal);}

   						strVal = WorkplaceJMXUtil.getTranslatedMessage("CREATE_EVENT");
   						perfInfo.setParamOne(strVal);

  						// deltas
   						intVal = GetIntMetric(metricRow,"createEventTime.completed.delta");
   						perfInfo.setParamIntFour(intVal);
   						floatVal = GetFloatMetric(metricRow,"createEventTime.avg.delta");
    					perfInfo.setParamFloatFive(floatVal);
    					
  				       	EventsPerf.add(perfInfo);
   					}   					
   				
   					//update stats
   					intVal = GetIntMetric(metricRow, "updateEventTime.completed");
   					if (intVal > 0){
   						PerfData perfInfo = new PerfData();
  
   						perfInfo.setParamIntOne(intVal);

   						floatVal = GetFloatMetric(metricRow, "updateEventTime.avg");
   						perfInfo.setParamFloatOne(floatVal);

   						
                        if (EMServletUtil.isEMRepositoryless()) {
                        floatVal = GetFloatMetric(metricRow, "updateEventTime.minTime");
                        perfInfo.setParamFloatTwo(floatVal);

                        floatVal = GetFloatMetric(metricRow, "updateEventTime.maxTime");
                        perfInfo.setParamFloatThree(floatVal);}


                        strVal = WorkplaceJMXUtil.getTranslatedMessage("UPDATE_EVENT");
   						perfInfo.setParamOne(strVal);

  						// deltas
   						intVal = GetIntMetric(metricRow,"updateEventTime.completed.delta");
   						perfInfo.setParamIntFour(intVal);
   						floatVal = GetFloatMetric(metricRow,"updateEventTime.avg.delta");
    					perfInfo.setParamFloatFive(floatVal);
    					
  				       	EventsPerf.add(perfInfo);
   					}   					
  
   					//list stats
   					intVal = GetIntMetric(metricRow, "listEventTime.completed");
   					if (intVal > 0){
   						PerfData perfInfo = new PerfData();
  
   						perfInfo.setParamIntOne(intVal);

   						floatVal = GetFloatMetric(metricRow, "listEventTime.avg");
   						perfInfo.setParamFloatOne(floatVal);

                        if (EMServletUtil.isEMRepositoryless()) {
                        floatVal = GetFloatMetric(metricRow, "listEventTime.minTime");
                        perfInfo.setParamFloatTwo(floatVal);

                        floatVal = GetFloatMetric(metricRow, "listEventTime.maxTime");
                        perfInfo.setParamFloatThree(floatVal);}


                        strVal = WorkplaceJMXUtil.getTranslatedMessage("LIST_EVENT");
   						perfInfo.setParamOne(strVal);

  						// deltas
   						intVal = GetIntMetric(metricRow,"listEventTime.completed.delta");
   						perfInfo.setParamIntFour(intVal);

   						floatVal = GetFloatMetric(metricRow,"listEventTime.avg.delta");
    					perfInfo.setParamFloatFive(floatVal);
    					
  				       	EventsPerf.add(perfInfo);
   					}   					
  
   					//delete stats
   					intVal = GetIntMetric(metricRow, "deleteEventTime.completed");
   					if (intVal > 0){
   						PerfData perfInfo = new PerfData();
  
   						perfInfo.setParamIntOne(intVal);

   						floatVal = GetFloatMetric(metricRow, "deleteEventTime.avg");
   						perfInfo.setParamFloatOne(floatVal);

                        if (EMServletUtil.isEMRepositoryless()) {
                        floatVal = GetFloatMetric(metricRow, "deleteEventTime.minTime");
                        perfInfo.setParamFloatTwo(floatVal);

                        floatVal = GetFloatMetric(metricRow, "deleteEventTime.maxTime");
                        perfInfo.setParamFloatThree(floatVal);}


                        strVal = WorkplaceJMXUtil.getTranslatedMessage("DELETE_EVENT");
   						perfInfo.setParamOne(strVal);

  						// deltas
   						intVal = GetIntMetric(metricRow,"deleteEventTime.completed.delta");
   						perfInfo.setParamIntFour(intVal);
   						floatVal = GetFloatMetric(metricRow,"deleteEventTime.avg.delta");
    					perfInfo.setParamFloatFive(floatVal);
    					
  				       	EventsPerf.add(perfInfo);
   					}   					
  
   					//search stats
   					intVal = GetIntMetric(metricRow, "searchEventTime.completed");
   					if (intVal > 0){
   						PerfData perfInfo = new PerfData();
  
   						perfInfo.setParamIntOne(intVal);

   						floatVal = GetFloatMetric(metricRow, "searchEventTime.avg");
   						perfInfo.setParamFloatOne(floatVal);


                        if (EMServletUtil.isEMRepositoryless()) {
                        floatVal = GetFloatMetric(metricRow, "searchEventTime.minTime");
                        perfInfo.setParamFloatTwo(floatVal);

                        floatVal = GetFloatMetric(metricRow, "searchEventTime.maxTime");
                        perfInfo.setParamFloatThree(floatVal);}


                        strVal = WorkplaceJMXUtil.getTranslatedMessage("SEARCH_EVENT");
   						perfInfo.setParamOne(strVal);

  						// deltas
   						intVal = GetIntMetric(metricRow,"searchEventTime.completed.delta");
   						perfInfo.setParamIntFour(intVal);

   						floatVal = GetFloatMetric(metricRow,"searchEventTime.avg.delta");
    					perfInfo.setParamFloatFive(floatVal);
    					
  				       	EventsPerf.add(perfInfo);
   					}
  				}
   			}
    	}
    	catch (Exception e) {}
		
		// An empty result becomes the immutable empty list, while the fragment short circuit above
		// returns a mutable one.
		if (EventsPerf != null && !EventsPerf.isEmpty()) {
			return EventsPerf;
		}
		s_log.fine("Exiting with no rows...");
		return Collections.emptyList();
   }

	/**
	 * Gets Events service's ADML metric table info
	 * Note that caller does not need to close result
	 * 
	 * @return rows of the ADML metric table
	 */
	public List<Map<String, Object>> getEventsMetricTableData() {

		// short circuit if the fragment was not selected
		if (notSelectedFragment("EVENTS_ID")) return new ArrayList<Map<String, Object>>();

		// reuse the cached ADML metric table if one already exists
		if (mEventsMetricTable != null) {
			s_log.info("getEventsMetricTableData() - cached ADML value. Metric row count is "
			+ mEventsMetricTable.size(), new Object[0]);
			return mEventsMetricTable; // return cached ADML metric table
		}

		s_log.fine( "getEventsMetricTableData() doing ADML query");

		// Get ADML metric data
		try {

			// A failed query leaves the field null. Callers then receive null, and the next call
			// retries the query.
			mEventsMetricTable = MyGetMetrics( "webcenter_events_rollup");

		} catch (Exception e) {
			logException(e, "getEventsMetricTableData()");
		}

		return mEventsMetricTable;
	}
}
