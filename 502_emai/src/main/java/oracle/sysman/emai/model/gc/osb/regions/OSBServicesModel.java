/*
 * Builds and keeps the service tables for one Oracle Service Bus target: a short home list and a
 * longer services list. initializeData reads the metadata version, runs search and fixes the
 * metric column names. search can query the repository through queryRepos and getDataFromRepos,
 * which fill allAvlbOSBServices. It then copies that list into the table for the selected tab,
 * filters it, sorts it and cuts it to the row count. The selected tab, the sort flags set by
 * applyFilter and the remembered search criteria are instance state that these steps share. So the
 * steps must run in that order.
 */
package oracle.sysman.emai.model.gc.osb.regions;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.regex.Pattern;

import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.gc.osb.common.OSBUtil;
import oracle.sysman.emai.rsc.gc.osb.OSBMsg;

public class OSBServicesModel extends EMObject
{
	public static final String BEAN_NAME = "viewScope.emai_gc_osb_regions_OSBServicesModel";
	
	/**
	 * Full list built by the most recent repository query. Both tab tables start as clones of it,
	 * so filtering a table never removes nodes from this list.
	 */
	private List< OSBNode > allAvlbOSBServices;
	/**
	 * Rows for the home tab. It is null until the first home search, and is filled only while
	 * empty, so later home searches keep it.
	 */
	private List<OSBNode> osbHomeServiceTable ;
	/**
	 * Rows for the services tab. Only the first services search, when this is still null, queries
	 * the repository; later searches re-clone allAvlbOSBServices.
	 */
	private List<OSBNode> osbServiceTable;
	
	private static Logger s_log = Logger.getLogger(OSBServicesModel.class);
	
	private ResourceBundle osbRB;
	private ResourceBundle sdkRB;
	private String selectedTab = null;
	private String query = null;
	/**
	 * SQL text assembled by queryRepos and read by getDataFromRepos.
	 */
	private StringBuffer queryString = null;
	private String entityName = null;
	private String entityType = null;
	private String timePeriod = null;
	private String topologyId = null;
	/**
	 * Set by applyFilter and read by ServiceNameComparator, so a sort must follow the filter that
	 * set it.
	 */
	private boolean sortByThroughput = false;
	private boolean sortByErrorRate = false;
	/**
	 * Bind values for queryString's placeholders, in the order they appear. The order is name and
	 * type for the WITH clause, then name and type for the status query.
	 */
	private List<String> paramList = null;
	/**
	 * Criteria from the last services-tab search. A later search(null) on a non-home tab reuses
	 * them.
	 */
	private Map localSearchCriteriaMap = null;

	/**
	 * Stays true until initializeData reads the real version. It is passed to
	 * OSBNode.createInstance and decides which metric column names are used.
	 */
	private boolean metadataVersionNew = true;
	private String metricColumnError;
	private String metricColumnMessages;
	private String metricColumnAvgResTime;
	private String metricColumnWebSecurityViolation;
	
	private boolean is12cTarget = false;

	public void setIs12cTarget(boolean is12cTarget) {
		this.is12cTarget = is12cTarget;
	}

	/**
	 * Returns the value cached by initializeData, while is12cTarget() asks OSBUtil again on every
	 * call.
	 */
	public boolean isIs12cTarget() {
		return is12cTarget;
	}

	@Override
	public void initializeData() 
	{
		s_log.info("Entered - OSBServicesModel - initializeData() " + this.getTargetName() + ":" + this.getTargetType() + ": "+this.getTimePeriod(), new Object[0]);
		// search and its helpers call selectedTab.equals, so a null tab must become "home" before
		// search runs.
		setSelectedTab(selectedTab); //ensuring that selectedTab is never null
		osbRB = getBundle();
		sdkRB = getSDKBundle(); 
		
		// The metadata version has to be read before search and initializemetricColumns run,
		// because it sets the OSBNode values and picks the metric column names.
		metadataVersionNew = OSBUtil.getMetaVersion(this.getTargetName(), this.getTargetType(), this.getConnection());
		this.search(null);

		//Get whether the target is 12c or not
		this.setIs12cTarget(OSBUtil.is12cTarget(this.getConnection(), this.getTargetName(), this.getTargetType()));

		
		initializemetricColumns();
	}

	/**
	 * Chooses metric column names for the metadata version: rate columns such as "errorStat.rate"
	 * for new metadata, and "failureRate" or "Throughput" for old. The average-response-time
	 * column is "avgStat" in both cases.
	 */
	public void initializemetricColumns() {
		if(metadataVersionNew) {
			setMetricColumnError("errorStat.rate");
			setMetricColumnMessages("countStat.rate");
			setMetricColumnWebSecurityViolation("wssStat.rate");
		}
		else {
			setMetricColumnError("failureRate");
			setMetricColumnMessages("Throughput");
			setMetricColumnWebSecurityViolation("wssStat");
		}
			setMetricColumnAvgResTime("avgStat");
	
	}


	/**
	 * Gives defaults used when no criteria exist yet: a row count of "10" on the home tab and
	 * "100" on any other tab. The count is later parsed by search and applied by truncate.
	 */
	private Map setDefaultSearchCriteria()
	{
		Map searchCriteria = new HashMap();
				
		if(selectedTab.equals("home")){
			searchCriteria.put("rowCountId","10");
		}
		else{
			searchCriteria.put("rowCountId","100");
		}
			
		return searchCriteria;
	}

	public void search(Map searchCriteria) 
	{
		s_log.info("OSBServicesMode : Inside search: selectedTab = "+selectedTab, new Object[0]);	
		// The tab name is compared by value. The home table is only rebuilt while it is
		// null or empty; once filled it is kept.
		if(!selectedTab.equals("home") || 
				osbHomeServiceTable==null || osbHomeServiceTable.size()==0)
		{
			// The first search with no criteria gets the defaults. On the home tab with remembered
			// services criteria, neither branch applies, so searchCriteria stays null and the
			// table is filled but not filtered, sorted or truncated.
			if(searchCriteria == null && localSearchCriteriaMap == null)	{
				s_log.info("OSBServicesMode : Inside search", new Object[0]);
				searchCriteria = setDefaultSearchCriteria();
			}

			if(searchCriteria==null && localSearchCriteriaMap != null && !selectedTab.equals("home")) {
				s_log.info("OSBServicesMode : Inside search: localSearchCriteriaMap = "+localSearchCriteriaMap, new Object[0]);
				searchCriteria = localSearchCriteriaMap;
			}
	
			// isQueryReposReqd also creates the empty table list it finds null. That empty list
			// lets populateTabData clone data into it next.
			if(isQueryReposReqd(searchCriteria))
				queryRepos(searchCriteria);
			
			populateTabData(searchCriteria);
			
			if(searchCriteria!=null)
			{
				applyFilter(searchCriteria);
				sort(searchCriteria);
				
				if(searchCriteria.get("rowCountId")!=null)
				{
					// The row count is stored as a String. For example, the home default "10"
					// leaves at most 10 rows after sorting.
					int rowCount = Integer.parseInt((String)searchCriteria.get("rowCountId"));
					truncate(rowCount);
				}
			}
		}		
	}

	/**
	 * Copies allAvlbOSBServices into the selected tab's table with a shallow ArrayList clone. The
	 * home table is only replaced while it is empty. A non-home tab always gets a fresh copy, and
	 * its criteria are remembered for later search(null) calls.
	 */
	private void populateTabData(Map searchCriteria)
	{
		if(allAvlbOSBServices != null){
			if(getSelectedTab()!= null && getSelectedTab().equals("home")){
				if(osbHomeServiceTable.size() == 0) osbHomeServiceTable = (List) ((ArrayList< OSBNode >)allAvlbOSBServices).clone();
			}
			else{
				osbServiceTable = (List) ((ArrayList< OSBNode >)allAvlbOSBServices).clone();
				localSearchCriteriaMap = searchCriteria;
			}
		}
		
	}
	/**
	 * Returns true only when the selected tab's table has never been created, and creates it then.
	 * Tab names other than "home" and "services" never trigger a query.
	 */
	private boolean isQueryReposReqd(Map searchCriteria)
	{
		if (selectedTab.equals("home") && osbHomeServiceTable == null)
		{
			osbHomeServiceTable = new ArrayList<OSBNode>();
			return true;
		}
		else if (selectedTab.equals("services") && osbServiceTable == null){
			osbServiceTable = new ArrayList<OSBNode>();
			return true;
		}
		return false;
	}
	
	
	
	/**
	 * Removes nodes from the selected tab's table in place through its iterator. Text filters run
	 * first and drop any node that fails one of them. Then the message and error ranges are
	 * checked, inclusive at both ends. Any exception is logged and the loop stops, so nodes not
	 * yet visited stay in the table.
	 */
	private void applyFilter(Map searchCriteria)
	{
		Iterator<OSBNode> iter = null ;
		if(selectedTab.equals("home")){
			iter = osbHomeServiceTable.listIterator();
		}
		else{
			iter = osbServiceTable.listIterator();
		}
		OSBNode serviceNode = null;

		double minMsg = (double) 0, maxMsg = (double) 0, minError = (double) 0, maxError = (double) 0;
		boolean stringMatch1 =true, stringMatch2 = true,
				stringMatch3 = false;
		boolean msgFilterApplied = false,errorFilterApplied = false;
		
		// Reset on every call so the comparator only sorts by metrics when this search asked for a
		// range filter.
		sortByThroughput = false;
		sortByErrorRate = false;
		
		String serviceId = "";
		
		String regex1 = null;
		String regex2 = null;
		String regex3 = null;
		boolean serviceIdSearchApplied = false;
		
		Pattern pattern1 = null;
		Pattern pattern2 = null;
		Pattern pattern3 = null;
		
		try{
			
			if(searchCriteria.containsKey("messageId") || searchCriteria.containsKey("messageId1")) {
				msgFilterApplied = true;
				sortByThroughput = true;
				// A missing bound becomes open. For example, messageId "100" with no messageId1
				// keeps nodes with 100 or more messages, up to Double.MAX_VALUE.
				if(searchCriteria.get("messageId")==null) minMsg = 0;
				else minMsg = parseDouble(searchCriteria.get("messageId")); 
				if(searchCriteria.get("messageId1")==null) maxMsg = Double.MAX_VALUE;
				else maxMsg = parseDouble(searchCriteria.get("messageId1"));
			}
			
			if(searchCriteria.containsKey("errorId") || searchCriteria.containsKey("errorId1")){
				errorFilterApplied = true;
				sortByErrorRate = true;
				if(searchCriteria.get("errorId")==null) minError = 0;
				else minError = parseDouble((String)searchCriteria.get("errorId"));
				if(searchCriteria.get("errorId1")==null) maxError = Double.MAX_VALUE;
				else maxError = parseDouble((String)searchCriteria.get("errorId1"));
				
			}
	
			if(searchCriteria.containsKey("serviceTypeId") && 
			   !searchCriteria.get("serviceTypeId").equals("All")){
				serviceIdSearchApplied = true;
				String serviceType = (String)searchCriteria.get("serviceTypeId");
				// The chosen service type is compared with localized bundle labels and mapped to
				// an entity type, which must then match the node's whole entity type, ignoring
				// case.
				if(serviceType.equals(this.getBundle().getString("SELECT_PROXY_SVC")))	regex1 =  "osb_proxy_service";
				else if(serviceType.equals(this.getBundle().getString("SELECT_BUSINESS_SVC")))	regex1 =  "osb_business_service";
				else if(serviceType.equals(this.getBundle().getString("PIPELINE_SVC")))	regex1 =  "osb_pipeline";
				else if(serviceType.equals(this.getBundle().getString("SPLIT_JOIN_SVC")))	regex1 =  "osb_splitjoin";
				pattern1 = Pattern.compile(regex1,Pattern.CASE_INSENSITIVE); 
			}
			if(searchCriteria.containsKey("projectNodeId")){
				serviceIdSearchApplied = true;
				// The user's text is quoted, so characters such as "(" or "*" are matched
				// literally.
				regex2 = ".*"+Pattern.quote(String.valueOf(searchCriteria.get("projectNodeId")))+".*";
				pattern2 = Pattern.compile(regex2,Pattern.CASE_INSENSITIVE);
			}
			if(searchCriteria.containsKey("serviceNameId")){
				serviceIdSearchApplied = true;
				regex3 = ".*"+Pattern.quote(String.valueOf(searchCriteria.get("serviceNameId")))+".*";
				pattern3 = Pattern.compile(regex3,Pattern.CASE_INSENSITIVE);
			}
			
			if(!(serviceId.length() <= 0))
				serviceIdSearchApplied = true;

			s_log.info("OSBServicesModel minMsg and maxMsg : " + minMsg + " : " + maxMsg,new Object[]{});
			
			while(iter.hasNext())
			{
				serviceNode = (OSBNode)iter.next();

				// stringMatch flags are reset for each node, so a failed match on one node does
				// not carry over to the next.
				if( regex1!=null || regex2 != null ||regex3 != null)
				{
					stringMatch1 = true;
					stringMatch2 = true;
					stringMatch3 = true;
					if(regex1 !=null)
						stringMatch1 = pattern1.matcher(serviceNode.getEntityType()).matches();
					if(regex2 !=null)
						stringMatch2 = pattern2.matcher(serviceNode.getProjectName()).matches();
					if(regex3 !=null)
						stringMatch3 = pattern3.matcher(serviceNode.getEntityName()).matches();
					
					if(!(stringMatch1 && stringMatch2 && stringMatch3))
					{
						iter.remove();
						continue;
					}
				}
					
				if(msgFilterApplied && errorFilterApplied)
				{
					if(!((serviceNode.getMessages()>=minMsg && serviceNode.getMessages()<=maxMsg) && 
							 (serviceNode.getError()>=minError && serviceNode.getError()<=maxError)))
						iter.remove();
				}
				else if(!msgFilterApplied && !errorFilterApplied){
					// With no range filter a node that passed the text filters is kept as is.
					continue;
				}
				else if(msgFilterApplied)
				{
					if(!(serviceNode.getMessages()>=minMsg && serviceNode.getMessages()<=maxMsg))
						iter.remove();
				}
				else if(errorFilterApplied)
				{
					if(!(serviceNode.getError()>=minError && serviceNode.getError()<=maxError))
						iter.remove();
				}
			}
		}
		catch(Exception e)
		{
			s_log.severe("Exception occured in applyFilter() : ",e);
		}
	}
	 
	/**
	 * Keeps the first rowCount entries after sorting. subList returns a view of the earlier list
	 * rather than a new list. If rowCount is not smaller than the table size, nothing changes.
	 */
	private void truncate(int rowCount)
	{
		//if rowCount = 1, then to truncate Tables to contain top 1 output.
		if(	selectedTab.equals("home")){
			if(osbHomeServiceTable != null && osbHomeServiceTable.size()>rowCount)
				osbHomeServiceTable =  osbHomeServiceTable.subList(0,rowCount);
		}
		else{
			if(osbServiceTable != null && osbServiceTable.size()>rowCount)
				osbServiceTable =  osbServiceTable.subList(0,rowCount);
		}
	}

	/**
	 * The comparator reads selectedTab and the sort flags, so this must run after applyFilter has
	 * set them for the current criteria.
	 */
	private void sort(Map searchCriteria)
	{
		//Sorting by project and then by service

		if(	selectedTab.equals("home")){
			Collections.sort (osbHomeServiceTable, new ServiceNameComparator());
		}
		else{
			Collections.sort (osbServiceTable, new ServiceNameComparator());
		}

	}

	/**
	 * Builds one UNION query: service metric rows first, then service status rows.
	 * createServiceDetailsQuery must come first because it resets paramList and opens the WITH
	 * parent_entity clause that the status query also uses.
	 */
	private void queryRepos(Map searchCriteria)
	{
		queryString = new StringBuffer();
		createServiceDetailsQuery(searchCriteria,queryString);
		queryString.append(" union ");
		createStatusQuery(searchCriteria,queryString);
		s_log.info("OSBServicesModel : Query : " + queryString,new Object[0]);
		
		getDataFromRepos(this.getConnection());
	}
	
	
	/*
	 * This method fetches data from Repos and builds the list of available services
	 */
	private void getDataFromRepos(Connection conn)
	{
		s_log.info("Reached: getDataFromRepos" + this.getTargetName(),new Object[0]);
		List<Map<String,Object>> metricRows = null;
		Map metricRowsMap = null;
		OSBNode seObject = null;
		
		allAvlbOSBServices = new ArrayList< OSBNode >();
		try
		{
			if(queryString==null) query = "select m.entity_name, v.value val, null str_val, v.metric_column_name, v.metric_group_name  from gc_manageable_entities m, gc_metric_values_latest v  where m.entity_guid = v.entity_guid (+) and m.parent_me_name = ? and m.parent_me_type =  ? ";
			else query = queryString.toString();
			// The result is read as a map from service id to a row map of that service's values.
			Map dependentServiceMap = OSBUtil.getDataFromRepos (query,paramList,null,conn);
			
		        Map<String, String> statusTargetMap = OSBUtil.getTargetStatus(this.getTargetName(), this.getTargetType(), this.getConnection());
			String statusTarget = null;
			String statusInstance = null;
			boolean statusUp = true;
		        if(statusTargetMap.get("status") != null) {
			    statusTarget = statusTargetMap.get("status").toString();
                            //Any status other than 1 is treated as the target being down
                            if (Integer.parseInt(statusTarget) != 1){
                                statusInstance = statusTarget;
                                statusUp = false;
                            }
		        }
			
			// With no rows the list stays empty instead of null, so populateTabData still clones
			// an empty list.
			if (dependentServiceMap == null)
				return;
			
			Iterator iter = dependentServiceMap.entrySet().iterator();
			if (iter == null) return; 
			Map row = null;
			while (iter.hasNext()) {
			        Map.Entry entry = (Map.Entry) iter.next();
				String serviceId = (String) entry.getKey();
			    s_log.info(entry.getKey() + " = " + entry.getValue(), new Object[0]);
				row = (Map)entry.getValue();
				row = setServiceDetails(row, serviceId);
				if(statusTarget != null && !statusTarget.equals("1"))
					row.put("svcStatus",statusTarget);
				if(serviceId != null)
					row.put("serviceId", serviceId);
				seObject = OSBNode.createInstance(row, statusUp, statusInstance, metadataVersionNew);
				seObject.setTargetName(this.getTargetName());
				seObject.setTargetType(this.getTargetType());
				seObject.setTimePeriod(this.getTimePeriod());
				// Maps the service type taken from the id to the entity type names used by the
				// filter and the queries. Unrecognized types keep whatever entity type OSBNode
				// set.
				if(seObject.getType() != null) {
					if(seObject.getType().equals("ProxyService")) {
						seObject.setEntityType("osb_proxy_service");
					} else if(seObject.getType().equals("BusinessService")) {
						seObject.setEntityType("osb_business_service");
					} else if(seObject.getType().equals("Pipeline")) {
						seObject.setEntityType("osb_pipeline");
					} else if(seObject.getType().equals("Split-Join")) {
						seObject.setEntityType("osb_splitjoin");
					}
				}
				seObject.setStatusDesc(OSBUtil.getStatusDescription(sdkRB, seObject.getStatus()));
				allAvlbOSBServices.add(seObject);
			}
			
			
		}
		catch(Exception e)
		{
			s_log.severe("Inside - error in getDataFromRepos()"+e,new Object[0]);
			e.printStackTrace();
		}
	}
	
	/**
	 * Splits the id on "/". For "ProxyService/Proj/folder/Svc" this gives type "ProxyService",
	 * projectId "Proj" and name "Svc", the last segment. An id without a slash makes tokens[1]
	 * throw ArrayIndexOutOfBoundsException.
	 */
	public Map setServiceDetails(Map row, String serviceId)
	{
		String delims = "[/]";
		String[] tokens = serviceId.split(delims);
		row.put("type", tokens[0]);
		row.put("projectId", tokens[1]);
		int size = tokens.length;
		row.put("name", tokens[size-1]);
		return row;
	}
	
	
	/**
	 * Returns the OSB message bundle for the current locale
	 */
	public ResourceBundle getBundle() {
		return ResourceBundle.getBundle(OSBMsg.class.getName(), getLocale());
	}
	
	/**
	 *  Compares by project, entity type and service id, or by message count
	 *  and then error count when a throughput or error filter is applied
	 */
    private class ServiceNameComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
			int result = 0;
			OSBNode c1 = (OSBNode) o1;
			OSBNode c2 = (OSBNode) o2;
			try {
				// The home tab always takes the metric branch, even when no filter is applied.
				if(!sortByThroughput && !sortByErrorRate && !selectedTab.equals("home"))
				{	
					//Compare project name
					result = ((String) c1.getProjectName()).compareTo((String)c2.getProjectName());
					//If project name is same sort by the Entity type	
					if(result==0){
						// c2 is compared to c1 here, so entity types sort descending while project
						// names and service ids sort ascending. This branch returns before the
						// later sign flip.
						result = ((String) c2.getEntityType()).compareTo((String)c1.getEntityType());
						// If entity type is same sort by service id
						if(result==0){
							result = ((String) c1.getServiceid()).compareTo((String)c2.getServiceid());
						}
					}
					return result;
				}
				else
				{
					//Compare number of Throughput
					if(c1.getMessages()==c2.getMessages())
					{	
						//If Throughput is same compare number of error
						if(c1.getError()==c2.getError())
							result = 0;
						else if(c1.getError()<c2.getError())
							result = -1;
						else
							result = 1;
						
					}
					else if(c1.getMessages()<c2.getMessages())
						result = -1;
					else 
						result = 1;
					
					
				}
			} catch (Exception e) {
				s_log.warning("Error in comparing faults comparison", e);
				// A failed comparison returns the unflipped partial result instead of stopping the
				// sort.
				return result;
			}
			//Changing the sorting order (descending)
			result = result * -1;
			return result;
        } 
	}
 

	
	public void setOsbServiceTable(ArrayList<OSBNode> osbServiceTable) {
		this.osbServiceTable = osbServiceTable;
	}

	public List<OSBNode> getOsbServiceTable() {
		s_log.info("OSBServiceTable: Repos Data", new Object[0]);
		return osbServiceTable;
	}
	
	public void setOsbHomeServiceTable(ArrayList<OSBNode> osbHomeServiceTable) {
		this.osbHomeServiceTable = osbHomeServiceTable;
	}
	public List<OSBNode> getOsbHomeServiceTable() {
		s_log.info("OSBHomeServiceTable: Repos Data" + osbHomeServiceTable, new Object[0]);
		return osbHomeServiceTable;
	}
	

	public void setSelectedTab(String selectedTab) 
	{
		
		if (selectedTab == null) selectedTab = "home";
		this.selectedTab = selectedTab;
	}

	public String getSelectedTab() {
		return selectedTab;
	}

	@Override
	public void setTargetName(String s) 
	{
		super.setTargetName(s);
	}
	
	
	
	public void setEntityName(String entityName) {
		this.entityName = entityName;
	}
	
	public String getEntityName() {
		return entityName;
	}

	public String getServiceConsoleURL(String entityName)
	{
		String url = null;
		
		// The target version is asked of OSBUtil again on each call rather than taken from the
		// cached is12cTarget field.
		boolean targetVersion12c = OSBUtil.is12cTarget(getConnection(), getTargetName(), getTargetType()); 
		url = OSBUtil.getServiceConsoleUrl(entityName,getTargetName(),getTargetType(),getConnection(), targetVersion12c);
		return url;
	}
	
	public void setEntityType(String entityType) {
		this.entityType = entityType;
	}

	public String getEntityType() {
		return entityType;
	}
	
	public void setTimePeriod(String timePeriod) {
		this.timePeriod = timePeriod;
	}

	public String getTimePeriod() {
		return timePeriod;
	}

 	/**
 	 * Appends the status half of the UNION and adds its two bind values after the service-detail
 	 * parameters. This keeps paramList in the same order as the placeholders.
 	 */
 	private void createStatusQuery(Map searchCriteria, StringBuffer innerQueryString)
	{
		innerQueryString.append("SELECT m.metric_key_value, m.value val, null str_val, m.metric_column_name, m.metric_group_name  " + "FROM   gc_metric_values_latest m, gc_manageable_entities x, parent_entity pe  " + "WHERE  m.entity_name = ? AND    m.entity_type = ? AND    m.metric_group_name = 'OSBServiceStatus' AND    m.metric_column_name = 'svcStatus' AND    x.entity_name = m.metric_key_value AND    x.parent_me_guid = pe.entity_guid ");
					  
		prepareDefaultStatusQueryParams(searchCriteria,innerQueryString);
		paramList.add(getTargetName());
		paramList.add(getTargetType());
	}
	
	private void createServiceDetailsQuery(Map searchCriteria, StringBuffer queryString)
	{
		paramList = new ArrayList<String>();
		
		// The WITH clause's two placeholders are the first in the full query, which is why the
		// target name and type are added to paramList before any others.
		queryString.append("WITH parent_entity AS ( SELECT gme.entity_guid FROM   gc_manageable_entities gme WHERE  gme.entity_name = ? AND    gme.entity_type = ? ) SELECT m.entity_name, v.value val, null str_val, v.metric_column_name, v.metric_group_name  " + "FROM   gc_manageable_entities m, gc_metric_values_latest v, parent_entity pe  " + "WHERE  m.entity_guid = v.entity_guid (+) AND m.parent_me_guid = pe.entity_guid ");
							  
		prepareDefaultQueryParams(searchCriteria,queryString);
		paramList.add(getTargetName());
		paramList.add(getTargetType());
	}

	


	/**
	 * The home tab is always limited to proxy services. Elsewhere, serviceTypeId is compared with
	 * entity type names rather than bundle labels, and any other value queries all four service
	 * types.
	 */
	private void prepareDefaultQueryParams(Map searchCriteria, StringBuffer queryString)
	{
		if(getSelectedTab()!=null && getSelectedTab().equals("home")){
			queryString.append(" and m.entity_type in ('osb_proxy_service') ");
		}
		else if(searchCriteria.containsKey("serviceTypeId")
				&& searchCriteria.get("serviceTypeId").equals("osb_proxy_service")){
			queryString.append(" and m.entity_type in ('osb_proxy_service') ");
		}
		else if(searchCriteria.containsKey("serviceTypeId")
				&& searchCriteria.get("serviceTypeId").equals("osb_business_service")){
			queryString.append(" and m.entity_type in ('osb_business_service') ");
		}
		else{
			queryString.append(" and m.entity_type in ('osb_proxy_service','osb_pipeline','osb_splitjoin','osb_business_service') ");
		}
	}
	
	/**
	 * Limits status rows by text in the metric key, such as '%ProxyService%'. A serviceTypeId
	 * other than proxy or business adds no condition, so every status row for the target is
	 * returned.
	 */
	private void prepareDefaultStatusQueryParams(Map searchCriteria, StringBuffer queryString)
	{
		if(getSelectedTab()!=null && getSelectedTab().equals("home")){
			queryString.append(" and m.metric_key_value like '%ProxyService%' ");
		}
		else{
			if(searchCriteria.containsKey("serviceTypeId")){
				if(searchCriteria.get("serviceTypeId").equals("osb_proxy_service"))
					queryString.append(" and m.metric_key_value like '%ProxyService%' ");
				else if(searchCriteria.get("serviceTypeId").equals("osb_business_service")){
					queryString.append(" and m.metric_key_value like '%BusinessService%' ");
				}
			}
		}
	}
	public ResourceBundle getSDKBundle() {
		ResourceBundle sDKUIMsgBundle = ResourceBundle.getBundle(SDKUIMsg.class.getName(), getLocale());
		return sDKUIMsgBundle;
	}
	
	public void setTopologyId(String topologyId) {
		this.topologyId = topologyId;
	}

	public String getTopologyId() {
		return topologyId;
	}
	
	public void setMetricColumnError(String metricColumnError) {
		this.metricColumnError = metricColumnError;
	}

	public String getMetricColumnError() {
		return metricColumnError;
	}
	
	public void setMetricColumnMessages(String metricColumnMessages) {
		this.metricColumnMessages = metricColumnMessages;
	}

	public String getMetricColumnMessages() {
		return metricColumnMessages;
	}
	
	public void setMetricColumnAvgResTime(String metricColumnAvgResTime) {
		this.metricColumnAvgResTime = metricColumnAvgResTime;
	}

	public String getMetricColumnAvgResTime() {
		return metricColumnAvgResTime;
	}
	
	public void setMetricColumnWebSecurityViolation(String metricColumnWebSecurityViolation) {
		this.metricColumnWebSecurityViolation = metricColumnWebSecurityViolation;
	}

	public String getMetricColumnWebSecurityViolation() {
		return metricColumnWebSecurityViolation;
	}
	
	/**
	 * Turns a filter bound into a non-negative double. Null gives 0, "-5" is clamped to 0, and
	 * "abc" is logged and also gives 0.
	 */
	private double parseDouble(Object doubleString) 
	{
		double retValue = (double )0;
		
		if (doubleString != null)
		{
			try 
			{
				retValue = Double.valueOf(doubleString.toString());
					
				if (retValue < (double)0)
				{
					retValue = (double )0;
				}
			}
			catch (NumberFormatException e) 
			{
				s_log.severe("Number format issue with metric ", e);
			}
		}
		
		return retValue;
	}
	
	/**
	 * Row count of the home table, which after a default home search is at most 10. The table must
	 * already exist, that is, a home search must have run.
	 */
	public int getTableHeight()
	{
		return osbHomeServiceTable.size();
	}
	
	public boolean is12cTarget() {
		boolean targetVersion12c = OSBUtil.is12cTarget(getConnection(), getTargetName(), getTargetType()); 
		
		return targetVersion12c;
	}

}
