/*
 * Builds the Coherence cluster rows and the status pie chart for a region page tied to one target.
 * initializeData picks Coherence targets by the page's target type: members of a composite
 * application or group, targets whose MachineName is a host member of an exalogic_system or
 * opcm_system, or every oracle_coherence target otherwise. It then fills each target's
 * CoherenceClusterInfo with alert, policy, status and incident values. The list is filtered by
 * name and status, the filtered list feeds the pie counts, and m_statusMap maps each pie label
 * back to a status code for getStatusKey, so filterTarget must run before
 * populateTabularDataStatusPie.
 */
package oracle.sysman.as.coherence.model.exalogic;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.as.coherence.model.dvo.CoherenceClusterInfo;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.compositeapp.CompositeAppUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.cache.KeyAttribute;
import oracle.sysman.emSDK.model.cache.KeyAttributeList;
import oracle.sysman.emSDK.tgt.Target;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.view.graph.GraphConstants;
import oracle.sysman.emas.model.mwm.LabelValue;
import oracle.sysman.emas.model.mwm.MWMConstants;
import oracle.sysman.emas.model.mwm.MWMUtil;
import oracle.sysman.emas.sdk.model.util.ASTargetData;

/**
 * Coherence AS Target Group Region Model
 */
@KeyAttributeList(keyAttributes = {"selectedStatus"})
public class CoherenceGroupRegionModel extends BaseModel
{
	public static final String BEAN_NAME = "emas_model_coherence_region_CoherenceGroupRegionModel";
	
	// Compared with getTargetType() in initializeData to choose how the Coherence targets are
	// collected.
	public static final String COMPOSITE_APPS_TARGET_TYPE = "composite_application_system";
	public static final String GROUP_TARGET_TYPE = "composite";
	
	// Every selected cluster, rebuilt as a new list on each initializeData call so a repeated load
	// does not duplicate rows.
	private List<CoherenceClusterInfo> coherenceClusterList;
	// Subset of coherenceClusterList kept by filterTarget; it stays null until filterTarget runs,
	// and populateTabularDataStatusPie does nothing while it is null.
	private List<CoherenceClusterInfo> filteredTargetList;
	
	private List<LabelValue> statusValues;
	// Status code used as a filter ("1", "0", "6" or "5", as in populateStatusValuesList); null or
	// empty keeps every status.
	private String selectedStatus; 
	// Case-sensitive substring matched against each cluster's target name; null keeps every
	// target.
	private String targetFilter;
	
	 // Pie rows of {"", label, count}, with targetStatusPieColors holding the slice colour at the
	 // same index.
	 private List<Object[]>  targetStatusPieData; 
	 private List <Color>  targetStatusPieColors; 
	 private int    targetStatusPieLabelPosition; 
	 // Entries are only added, never cleared, so labels from earlier pie builds stay resolvable.
	 private Map<String,String> m_statusMap = new HashMap<String,String>(); //mapping pie label to target status value
	 private Map<String,String> upgradeIssueClusters = new HashMap<String,String>(); 
	 
	  
	
	public CoherenceGroupRegionModel()
	{
		super();
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void initializeData()
	{
		 // Marks the model initialized before loading, so the flag is already true even if the
		 // load below throws.
		 super.initializeData();		 
		 log.fine("From CoherenceGroupRegionModel.initializeData..." + getTargetName());
	     
		 coherenceClusterList = new ArrayList<CoherenceClusterInfo>();		 
		 try
		 {
		 
		   // A composite application supplies only its oracle_coherence members, while a group
		   // supplies all member names, and initializeClustersByTargets later drops any name that
		   // is not a Coherence target.
		   if (COMPOSITE_APPS_TARGET_TYPE.equals(getTargetType()))
		    {
			    List<String> coherenceTargetList = getCoherenceTargetsFromCompositeApp();
			    initializeClustersByTargets(coherenceTargetList);		  
		    }
		    else if (GROUP_TARGET_TYPE.equals(getTargetType()))
		    {
		    	List<String> coherenceTargetList = getCoherenceTargetsFromGroup();
		    	initializeClustersByTargets(coherenceTargetList);
		    }
		    else if ("exalogic_system".equals(getTargetType())){
		    	List<String> hosts = getMWMHosts();
		    	initializeClustersByHosts(hosts);
		    }
		    else if ("opcm_system".equals(getTargetType())){		    	
		    	List<String> hosts = getMWMHosts();
		    	initializeClustersByHosts(hosts);		    
		    }
		    else 
		    {
		        //no host filter: all coherence targets
		        initializeClustersByHosts(null);
		    }		  
		    
		    // Passes the current fields back in; because filterTarget only overwrites on non-null
		    // input, this reapplies the filters already set on the model.
		    filterTarget(targetFilter, selectedStatus);
		    // Must follow filterTarget because the pie counts come from filteredTargetList.
		    populateTabularDataStatusPie();
		    populateStatusValuesList();
		 }
		 catch(Exception ex)
		 {			 
			 log.severe("initializeData for CoherenceGroupRegionModel failed", ex);
			 // Any failure, including a status code that does not parse as a number, reaches the
			 // caller as an EMSystemException with the INIT_ERROR message from the Coherence
			 // bundle.
			 throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(COH_BUNDLE_STR, "INIT_ERROR"), null, ex);			 
		 }		
		
	}
	
    /**
    * @return All the Coherence targets which are members of the Group
    * @throws Exception
    */
    private List<String> getCoherenceTargetsFromGroup() throws Exception
    {
        List<String> cohTargetNames = new ArrayList<String>();
        TargetManager tgtManager = TargetManager.getInstance();
        Collection<TargetInstance> members = tgtManager.getMembers(getTargetName(), getTargetType(),
                EMExecutionContext.getExecutionContext().getConnection());

        // Returns an empty list rather than null, which makes initializeClustersByTargets select
        // no cluster, whereas null there would select all.
        if (members == null)
        {
            return cohTargetNames;
        }

        Iterator<TargetInstance> itr = members.iterator();
        while (itr.hasNext())
        {
            TargetInstance targetInst = itr.next();
            cohTargetNames.add(targetInst.getName());
        }
        return cohTargetNames;
    }
	
	//Get coherence members of composite applications
	private List<String> getCoherenceTargetsFromCompositeApp() throws Exception
	{
		 List<String> cohTargetNames = new ArrayList<String>();
		 try 
		 {
		    ArrayList<Target> memberList = CompositeAppUtil.getMembers(EMExecutionContext.getExecutionContext().getConnection(),
				                                              getTargetName(), getTargetType());
		    Iterator<Target> itr = memberList.iterator();
		    while (itr.hasNext())
		    {
		    	Target target = itr.next();
			    // Only Coherence members are kept; other member types of the application are
			    // ignored.
			    if("oracle_coherence".equals(target.getType()))
			    {
				    cohTargetNames.add(target.getName());
			    }
		    }
		 }
		 catch (Exception e)
		 {
		     // The exception is logged and rethrown so the caller reports the failure.
		     log.severe("getCoherenceTargetsFromCompositeApp for CoherenceGroupRegionModel failed due to ", e);  
		     throw e;
		 }
		 
		 return cohTargetNames;
		
	} 
	
	
	//Initialize CoherenceClusterInfo for the given coherence targets
	private void initializeClustersByTargets(List<String> cohTargetNames) throws Exception
	{
		
		ASTargetData asTargetData = new ASTargetData(EMExecutionContext.getExecutionContext().getLocale());
		
		
        TargetManager tgtManager = TargetManager.getInstance();
        // Fetches every Coherence target and then filters by name, so only names that are both in
        // cohTargetNames and of type oracle_coherence produce a row.
        Collection<TargetInstance> members = tgtManager.getTargetsByType("oracle_coherence");
        
        Iterator<TargetInstance> itr = members.iterator();
        while (itr.hasNext())
        {
            TargetInstance tgtInstance = itr.next();            
            
            // A null name list means no filtering; an empty list skips every target.
            if (cohTargetNames != null && !cohTargetNames.contains(tgtInstance.getName()))
            {
            	continue;
            }
            else
            {            	
            	CoherenceManager mngr = new CoherenceManager(tgtInstance.getName(), 1);      
                List targetDataList = asTargetData.getTargetData(EMExecutionContext.getExecutionContext().getConnection(),
                                                                 tgtInstance.getName(), "oracle_coherence");
                // Builds the cluster details, then overlays alert, policy and status values from
                // the target data list fetched just above.
                CoherenceClusterInfo clusterInfo = mngr.initializeAll();
                initPoliciesAlerts(targetDataList, clusterInfo);
                coherenceClusterList.add(clusterInfo);
            }    
            
        }
		
		
	}
	
	//Initialize CoherenceClusterInfo for coherence targets on the given hosts
	private void initializeClustersByHosts(List<String> hostList) throws Exception
	{
		
		log.fine("From initializeClustersByHosts: " + hostList);
	    log.entering(CoherenceGroupRegionModel.class.getName(), "initializeClustersByHosts");  
	     
		ASTargetData asTargetData = new ASTargetData(EMExecutionContext.getExecutionContext().getLocale());
		
		
        TargetManager tgtManager = TargetManager.getInstance();
        Collection<TargetInstance> members = tgtManager.getTargetsByType("oracle_coherence");
        
        Iterator<TargetInstance> itr = members.iterator();
        while (itr.hasNext())
        {
            TargetInstance tgtInstance = itr.next();            
            // The MachineName property must equal a host target name from getMWMHosts exactly;
            // there is no partial or case-insensitive match.
            String monitoringMachineName = tgtInstance.getProperty("MachineName");
            CoherenceManager mngr = new CoherenceManager(tgtInstance.getName(), 1);      
            // A null host list, used for any other target type, keeps every Coherence target.
            if (hostList != null && !hostList.contains(monitoringMachineName))
            {
            	log.fine(monitoringMachineName + " not part of MWM hosts");
            	continue;
            }
            
            List targetDataList = asTargetData.getTargetData(EMExecutionContext.getExecutionContext().getConnection(),
                    tgtInstance.getName(), "oracle_coherence");
			CoherenceClusterInfo clusterInfo = mngr.initializeAll();
			initPoliciesAlerts(targetDataList, clusterInfo);
			coherenceClusterList.add(clusterInfo);
        }
        
        log.exiting(CoherenceGroupRegionModel.class.getName(), "initializeClusters");
    	log.fine("Return from initializeClusters");
		
	}	
	
	
	// Returns true if any host name contains hostFilter as a substring, for example ["hostA01",
	// "hostB02"] with "B0"; a null list or filter gives false.
	private boolean doPartialMatch(List<String> hostList, String hostFilter)
	{
		if (hostList == null || hostFilter == null)
		{
			return false;
		}
		
		Iterator<String> itr = hostList.iterator();
		while (itr.hasNext()){
			String hostName = itr.next();
			if (hostName.indexOf(hostFilter) != -1){
				return true;
			}
		}
		
		return false;	
	}
	
	// Returns the first map whose "targetTypeData" entry equals tType, or null when the list is
	// null or nothing matches.
	private Map getTargetData(List targetDataList, String tType)
	{
	    if (targetDataList == null)
	    {
	        return null;
	    }
	    
	    Iterator itr = targetDataList.iterator();
	    while (itr.hasNext())
	    {
	        Map targetMap = (Map)itr.next();
	        String targetType = (String)targetMap.get("targetTypeData");
	        if (targetType != null && targetType.equals(tType))
	        {
	            return targetMap;
	        }
	    }
	    
	    return null;
	}
	
	// Copies monitoring values from the target data maps into clusterInfo; with no data or no
	// matching map, the cluster keeps whatever CoherenceManager set.
	private void initPoliciesAlerts(List targetDataList, CoherenceClusterInfo clusterInfo)
	{
	    Map map = null;
	    if (targetDataList == null || targetDataList.size()==0)
	    {
	        return;
	    }
	    
	    // A single entry is used without checking its type; only with several entries is the
	    // oracle_coherence one searched for.
	    if (targetDataList.size() == 1)
	    {
	        map = (Map)targetDataList.get(0);
	    }
	    else
	    {
	        map = getTargetData(targetDataList, "oracle_coherence");
	    }
	    
	    if (map == null)
	    {
	        return;
	    }
	    
	    // Counts and URLs are copied as strings; a missing key stores null in the matching field.
	    clusterInfo.setAlertsWarning((String)map.get("warningCountName"));
	    clusterInfo.setAlertsCritical((String)map.get("criticalCountName"));
	    clusterInfo.setPolicyInfo((String)map.get("policyInformationCountName"));
	    clusterInfo.setPolicyInfoURL((String)map.get("policyInformationDest"));
	    clusterInfo.setPolicyCritical((String)map.get("policyCriticalCountName"));
	    clusterInfo.setPolicyCriticalURL((String)map.get("policyCriticalDest"));
	    clusterInfo.setPolicyWarning((String)map.get("policyWarningCountName"));
	    clusterInfo.setPolicyWarningURL((String)map.get("policyWarningDest"));
	    clusterInfo.setStatusCode((String)map.get("currentStatusCode"));
	    clusterInfo.setType("oracle_coherence");
	    
	    //set tooltip
	    clusterInfo.setPoliciesHidden(MWMUtil.getHiddenValue(clusterInfo.getPolicyCritical(), clusterInfo.getPolicyWarning()));
	    clusterInfo.setAlertsHidden(MWMUtil.getHiddenValue(clusterInfo.getAlertsCritical(), clusterInfo.getAlertsWarning()));
	    
	    //set incidents
        clusterInfo.setFatalIncidents((String)map.get("FATAL_INCIDENTS"));
        clusterInfo.setCriticalIncidents((String)map.get("CRITICAL_INCIDENTS"));
        clusterInfo.setWarningIncidents((String)map.get("WARNING_INCIDENTS"));
        clusterInfo.setEscalatedIncidents((String)map.get("ESCALATED_INCIDENTS"));
        
        //set tooltip for critical/warning incidents
        String incidentsHidden = getHiddenValue(clusterInfo.getCriticalIncidents(),clusterInfo.getWarningIncidents());
        clusterInfo.setIncidentsHidden(incidentsHidden);

        
	}
	
    // Left-pads each count to three digits with zeros and joins them with a dot: critical "5" and
    // warning "12" give "005.012", null gives "000", and values of three or more digits stay as
    // they are, so "1234" and "7" give "1234.007".
    public static String getHiddenValue(String critical, String warning)
    {
        String finalIntValue = critical;
        String finalDecValue = warning;
        if (critical == null || critical.equals(null))
        {
            finalIntValue = "";
        }
        if (warning == null || warning.equals(null))
        {
            finalDecValue = "";
        }

        for (int x = 0; x < (3 - finalIntValue.length()); x++)
        {
            finalIntValue = "0" + finalIntValue;
        }
        for (int y = 0; y < (3 - finalDecValue.length()); y++)
        {
            finalDecValue = "0" + finalDecValue;
        }

        String finalString = finalIntValue + '.' + finalDecValue;
        return finalString;
    }
	
	
	// Returns the names of host targets that are members, through mgmt_flat_target_assoc with
	// is_membership=1, of the target whose name and type this model holds.
	private List<String> getMWMHosts() throws Exception
	{
		log.fine("From getMWMHosts");
	    log.entering(CoherenceGroupRegionModel.class.getName(), "getMWMHosts");  
	    
	    List<String> hostList = new ArrayList<String>();
	    String selectHosts =   "SELECT tgt.target_name as member_target_name,tgt.target_type as member_target_type" +
	     	    	   " FROM mgmt_targets tgt, mgmt_targets exalogic, mgmt_flat_target_assoc mfta" +
	     	    	   " where exalogic.target_name = ? " +
	     	    	   " and exalogic.target_type = ? "+ 
	     	    	   " AND mfta.source_target_guid = exalogic.target_guid" +
	     	    	   " AND mfta.assoc_target_guid = tgt.target_guid" +
	     	    	   " AND tgt.target_type = 'host' and mfta.is_membership=1";
	    
	    OraclePreparedStatement ps = null;
		ResultSet resultSet = null;
		try
		{
			Connection conn = EMExecutionContext.getExecutionContext().getConnection();
			// Name and type are bound as parameters, so neither value is placed into the SQL text.
			ps = (OraclePreparedStatement) conn.prepareStatement(selectHosts);
			ps.setString(1, getTargetName());
	        ps.setString(2,getTargetType());
			resultSet = ps.executeQuery();
			
			while(resultSet.next())
				hostList.add(resultSet.getString("member_target_name"));    

		}
		catch (SQLException e)
		{			
		   throw e;
		}
		finally
		{	
		  // Closes the statement and result set in finally, whether the query succeeds or throws.
		  JDBCUtil.close(ps, resultSet);
		}
		
		
		log.exiting(CoherenceGroupRegionModel.class.getName(), "getMWMHosts");		
	    return hostList;		
	}	
	
	
	//For MWM
	public void populateStatusValuesList(){
		statusValues = new ArrayList<LabelValue>();
		statusValues.add(new LabelValue(mwmBundle.getString("STATUS_UP"),"1"));
		statusValues.add(new LabelValue(mwmBundle.getString("STATUS_DOWN"),"0"));	
		statusValues.add(new LabelValue(mwmBundle.getString("STATUS_UNKNOWN"),"6"));
		statusValues.add(new LabelValue(mwmBundle.getString("STATUS_BLACKOUT"),"5"));	
		
	}

	// Non-null arguments replace the stored filters and null keeps the previous ones, so a filter
	// cannot be cleared by passing null; passing "" clears either, since indexOf("") is 0 and an
	// empty status matches all.
	public void filterTarget(String targetFilterIn, String statusIn) throws Exception
	{
		filteredTargetList = new ArrayList<CoherenceClusterInfo>();		
	    
		// With no cluster list, the filtered list is left empty rather than null.
		if (coherenceClusterList == null)
		{
			return;
		}
		
		if (targetFilterIn != null)
		{
          targetFilter = targetFilterIn;
        }
		
		if (statusIn != null)
		{
		  selectedStatus = statusIn;
		}
	
		Iterator<CoherenceClusterInfo> itr = coherenceClusterList.iterator();
		while (itr.hasNext())
		{
			CoherenceClusterInfo clusterInfo = itr.next();
			String currStatus = clusterInfo.getStatusCode();
			// pending and agent unreachable are treated as unknown
			if ("2".equals(currStatus) || "3".equals(currStatus) || "4".equals(currStatus))
			{
				// Choosing status "6" therefore matches clusters whose code is 2, 3, 4 or 6.
				currStatus = "6";
			}
			
			if ((selectedStatus == null || selectedStatus.isEmpty() || selectedStatus.equals(currStatus))
					&& (targetFilter == null || clusterInfo.getTarget().indexOf(targetFilter) != -1))
			{
				filteredTargetList.add(clusterInfo);
			}		
		}		
	}

	
	public List<CoherenceClusterInfo> getClusterList()
	{
		return coherenceClusterList;
	}
	
	public List<CoherenceClusterInfo> getFilteredTargetList()
	{
		return filteredTargetList;
	}
	
	public List<LabelValue> getStatusValues(){
		if (statusValues == null){
			populateStatusValuesList();
		}
		return statusValues;
	}
	
	// Counts clusters per status bucket through MWMConstants.s_statusIndexArray, reading buckets 0
	// to 3 as down, unknown, blackout and up, then adds one slice per non-empty bucket in that
	// order.
	public void populateTabularDataStatusPie() throws Exception{
		  if (filteredTargetList == null){
			  return;
		  }
		  
	       targetStatusPieData = new ArrayList<Object[]>();
           targetStatusPieColors = new ArrayList<Color>();
           targetStatusPieLabelPosition = 3; // top order, which is 3

           int targetStatusCount[] = new int[5];

           Iterator<CoherenceClusterInfo> itr = filteredTargetList.iterator();
           while (itr.hasNext())
           {
            	CoherenceClusterInfo clusterInfo = itr.next();
            	String status = clusterInfo.getStatusCode();
            	int stat = 0;
            	// A null status code is counted as code 0, and new Integer throws
            	// NumberFormatException for a non-numeric code.
            	if (status != null)
            	{
            		stat = (new Integer(status)).intValue();
            	}
            	
            	// Negative codes are skipped and never counted.
            	if(stat >=0) 
            	{
            		targetStatusCount[MWMConstants.s_statusIndexArray[stat]]++;
            	}
            }
           
           int downCount = targetStatusCount[0];
           int unknownCount = targetStatusCount[1];
           int blackedOutCount = targetStatusCount[2];
           int upCount = targetStatusCount[3];
           
          // Only the first four buckets are summed, so any count in index 4 adds no slice and no
          // total.
          int totalCount = downCount+unknownCount+blackedOutCount+upCount; 

            /////////////////////////////////////////
            // Pie chart for status distribution.
            /////////////////////////////////////////
           if (totalCount == 0){
        	   return;
           }
       
           
           if (downCount > 0)
           {
               // Registers the same formatted label in m_statusMap so a click on the slice can be
               // turned back into status code "0"; the other slices map to "6", "5" and "1".
               targetStatusPieData.add(new Object[] { "", MWMUtil.formatPieLabel(downCount, 0, m_sdkBundle), Integer.valueOf(downCount) });
               targetStatusPieColors.add(GraphConstants.STATE_COLOR_DOWN);
               m_statusMap.put(MWMUtil.formatPieLabel(downCount, 0, m_sdkBundle),"0"); 
           }


           if (unknownCount > 0)
           {
               targetStatusPieData.add(new Object[] { "",MWMUtil.formatPieLabel(unknownCount, 1, m_sdkBundle),  Integer.valueOf(unknownCount) });
               targetStatusPieColors.add(GraphConstants.STATE_COLOR_UNKNOWN);
               m_statusMap.put(MWMUtil.formatPieLabel(unknownCount, 1, m_sdkBundle),"6");
           }
       
           if (blackedOutCount > 0)
           {
                    targetStatusPieData.add(new Object[] { "", MWMUtil.formatPieLabel(blackedOutCount, 2, m_sdkBundle), Integer.valueOf(blackedOutCount) });
                    targetStatusPieColors.add(GraphConstants.STATE_COLOR_BLACKOUT);     
                    m_statusMap.put(MWMUtil.formatPieLabel(blackedOutCount, 2, m_sdkBundle),"5");
           }
           
		    if (upCount > 0)
		    {
		            targetStatusPieData.add(new Object[] { "", MWMUtil.formatPieLabel(upCount, 3, m_sdkBundle),Integer.valueOf(upCount) });
		            targetStatusPieColors.add(GraphConstants.STATE_COLOR_UP);
		            m_statusMap.put(MWMUtil.formatPieLabel(upCount, 3, m_sdkBundle),"1");
		    }

           // When MWMUtil.hasSkinnySlice reports a small slice, labels move outside the pie.
           if (MWMUtil.hasSkinnySlice(targetStatusCount, totalCount)){
        	   targetStatusPieLabelPosition = 1; // TOP OUTSIDE
           }
	    }
		
		// Returns "" for a null label and null for a label never added by
		// populateTabularDataStatusPie.
		public String getStatusKey(String label){
			String key = "";
			if(label!=null){
				key=(String)m_statusMap.get(label);
			}
			return key;
		}

	    public List<Object[]>  getTargetStatusPieData(){
	  	  return  targetStatusPieData; 
	    }
	    public List <Color>  getTargetStatusPieColors(){
	  	  return targetStatusPieColors; 
	    }
	    public int getTargetStatusPieLabelPosition(){
	  	  return targetStatusPieLabelPosition;
	    }

	    // Maps "1", "0" and "5" to Up, Down and Blackout, with any other code giving Unknown; a
	    // null code throws NullPointerException at the second test.
	    private String getStatusStr(String statusCode){
	  	  if ("1".equals(statusCode)){
	  		  return "Up";
	  	  } 
	  	  else if (statusCode.equals("0"))
	  	  {
	  		  return "Down";
	  	  }
	  	  else if (statusCode.equals("5"))
	  	  {
	  		  return "Blackout";
	  	  }
	  	  else 
	  	  {
	  		  return "Unknown";
	  	  }
	    }



	// The class's KeyAttributeList names selectedStatus, and this annotation sets it from the
	// request parameter of the same name.
	@KeyAttribute(requestParam = "selectedStatus")
	public void setSelectedStatus(String selectedStatus) {
		this.selectedStatus = selectedStatus;
	}

	public String getSelectedStatus() {
		return selectedStatus;
	}
	
	public void setTargetFilter(String targetFilter) {
		this.targetFilter = targetFilter;
	}

	public String getTargetFilter() {
		return targetFilter;
	}
    
    // Lets the view check whether the page target is an exalogic_system, the type that
    // initializeData handles through host membership.
    public boolean getExalogicSystem(){
    	return "exalogic_system".equals(getTargetType());
    }
    
    public boolean getOpcmSystem(){
    	return "opcm_system".equals(getTargetType());
    }
	// Only stored and returned here; nothing in this class reads or fills the map.
	public void setUpgradeIssueClusters(Map<String, String> upgradeIssueClusters) {
		this.upgradeIssueClusters = upgradeIssueClusters;
	}

	public Map<String, String> getUpgradeIssueClusters() {
		return upgradeIssueClusters;
	}
    
}
