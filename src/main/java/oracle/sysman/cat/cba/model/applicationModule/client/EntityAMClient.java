/*
 * Client-side proxy for the entity application module, covering target usage trees, plan and cost
 * center assignment, saved searches and recovery cost data. Each method names the remote method
 * and lists its parameter type names in a String array parallel to the argument array. It passes
 * both to riInvokeExportedMethod, and the Object result is cast or unboxed to the declared return
 * type. Methods without parameters pass null for both arrays. Because java.sql.Date is imported, a
 * bare Date here is java.sql.Date, while the framework date type is written out in full wherever
 * it is used.
 */
package oracle.sysman.cat.cba.model.applicationModule.client;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.jbo.client.remote.ApplicationModuleImpl;
import oracle.sysman.cat.cba.model.applicationModule.common.EntityAM;
import oracle.sysman.cat.cba.model.target.RecoverySummary;
import oracle.sysman.cat.cba.model.tree.HierarchyTargetUsageNode;
import oracle.sysman.cat.cba.model.tree.SaveSearchModel;
import oracle.sysman.cat.cba.model.tree.SearchBean;
import oracle.sysman.cat.cba.model.tree.SearchTreeModel;
import oracle.sysman.cat.cba.model.tree.TargetUsageNode;
import oracle.sysman.cat.cba.model.tree.TargetUsageTreeModel;
import oracle.sysman.sdkImpl.cat.regions.uimodel.plan.TimeUnit;

public class EntityAMClient extends ApplicationModuleImpl 
		implements EntityAM {

	public EntityAMClient() {
	}

	public oracle.sysman.cat.cba.model.tree.TargetUsageTreeModel loadTargetUsageTreeData(
			TargetUsageNode queryParentNode, Date startDate, Date endDate, String searchCriteriaType) {
		// The four type names follow the argument order below: node, start date, end date, then
		// search criteria type. The two arrays must change together.
		Object ret = (Object) riInvokeExportedMethod(this,
				"loadTargetUsageTreeData", new String[] {
						"oracle.sysman.cat.cba.model.tree.TargetUsageNode",
						"java.sql.Date", "java.sql.Date", "java.lang.String" },
				new Object[] { queryParentNode, startDate, endDate, searchCriteriaType });
		return (oracle.sysman.cat.cba.model.tree.TargetUsageTreeModel) ret;
	}

	/**
	 * The two disallowed-node lookups share one signature and differ only in the remote method
	 * name. The raw List and Map carry no element checks here.
	 */
	@SuppressWarnings("rawtypes")
	public Map getDisallowedNodesOnPlanAssignment(java.util.List selectedNodes) {
		Object ret = (Object) riInvokeExportedMethod(this,
				"getDisallowedNodesOnPlanAssignment",
				new String[] { "java.util.List" }, new Object[] { selectedNodes });
		return (java.util.Map) ret;
	}

	@SuppressWarnings("rawtypes")
	public Map getDisallowedNodesOnCCAssignment(java.util.List selectedNodes) {
		Object ret = (Object) riInvokeExportedMethod(this,
				"getDisallowedNodesOnCCAssignment",
				new String[] { "java.util.List" }, new Object[] { selectedNodes });
		return (java.util.Map) ret;
	}

	@SuppressWarnings("rawtypes")
	public List loadMemberHierarchyData(HierarchyTargetUsageNode node) {

		// The member, children and complete hierarchy loaders each send the same single
		// HierarchyTargetUsageNode argument and differ only in the method name string.
		Object ret = (Object) riInvokeExportedMethod(this,
				"loadMemberHierarchyData",
				new String[] { "oracle.sysman.cat.cba.model.tree.HierarchyTargetUsageNode" },
				new Object[] { node });

		return (java.util.List) ret;
	}

	@SuppressWarnings("rawtypes")
	public List loadChildrenHierarchyData(HierarchyTargetUsageNode node) {
		Object ret = (Object) riInvokeExportedMethod(this,
				"loadChildrenHierarchyData",
				new String[] { "oracle.sysman.cat.cba.model.tree.HierarchyTargetUsageNode" },
				new Object[] { node });

		return (java.util.List) ret;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public List loadPlansByEntityTypes(Set entityTypeSet) {
		Object ret = (Object) riInvokeExportedMethod(this,
				"loadPlansByEntityTypes", new String[]{ "java.util.Set<>" }, 

		new Object[]{ entityTypeSet }
		);
		// The cast to List<BigDecimal> is unchecked because of erasure. Only the List type is
		// verified, so element types are not checked until the elements are used.
		return (List<BigDecimal>) ret;
	}

	@SuppressWarnings("rawtypes")
	public List loadCompleteHierarchyData(HierarchyTargetUsageNode node) {
		Object ret = (Object) riInvokeExportedMethod(this,
				"loadCompleteHierarchyData",
				new String[] { "oracle.sysman.cat.cba.model.tree.HierarchyTargetUsageNode" },
				new Object[] { node });

		return (java.util.List) ret;
	}

	public String getActualQueryValue(java.lang.String label, int index) {
		// The index is boxed into an Integer, while the signature names the primitive int.
		Object ret = (Object) riInvokeExportedMethod(this,
				"getActualQueryValue", new String[] { "java.lang.String", "int" },
				new Object[] { label, new Integer(index) });
		return (String) ret;

	}

	public oracle.jbo.domain.Date[] getStartEndDate() {
		Object ret = (Object) riInvokeExportedMethod(this,
				"getStartEndDate", null, null);
		// The cast checks only that the result is an array of framework dates, not how many
		// elements it holds.
		return (oracle.jbo.domain.Date[]) ret;
	}
	
	public TargetUsageTreeModel loadETLErrorTargets() 
	{
	    // The ETL-error and no-consumer target lookups are both parameterless calls that return a
	    // TargetUsageTreeModel.
	    Object ret = (Object) riInvokeExportedMethod(this, "loadETLErrorTargets", null, null); 
	    return (TargetUsageTreeModel) ret;
	}    
	public TargetUsageTreeModel loadNoConsumerTargets() 
	{ 
	    Object ret = (Object) riInvokeExportedMethod(this, "loadNoConsumerTargets", null, null); 
	    return (TargetUsageTreeModel) ret;
	}
	public void refreshTargetUsageData(HierarchyTargetUsageNode node, oracle.jbo.domain.Date sDate, oracle.jbo.domain.Date eDate) 
	{ 
	    // Usage data and target status are refreshed by separate remote methods that take the same
	    // node and date arguments. Neither returns anything.
	    riInvokeExportedMethod(this, "refreshTargetUsageData", new String[] { "oracle.sysman.cat.cba.model.tree.HierarchyTargetUsageNode", "oracle.jbo.domain.Date", "oracle.jbo.domain.Date"}, 
		        new Object[] { node, sDate, eDate});
	}
	public void refreshTargetStatus(HierarchyTargetUsageNode node, oracle.jbo.domain.Date sDate, oracle.jbo.domain.Date eDate) 
	{ 
	    riInvokeExportedMethod(this, "refreshTargetStatus", new String[] { "oracle.sysman.cat.cba.model.tree.HierarchyTargetUsageNode", "oracle.jbo.domain.Date", "oracle.jbo.domain.Date"}, 
		        new Object[] { node, sDate, eDate});
	}
	public java.util.ArrayList showTargetData(oracle.sysman.cat.cba.model.tree.HierarchyTargetUsageNode node, oracle.jbo.domain.Date st, oracle.jbo.domain.Date et, java.math.BigDecimal costcenter) 
	{ 
	    // The cost center is passed as a BigDecimal, the fourth entry in both arrays.
	    Object ret = (Object) riInvokeExportedMethod(this, "showTargetData", new String[] { "oracle.sysman.cat.cba.model.tree.HierarchyTargetUsageNode", "oracle.jbo.domain.Date", "oracle.jbo.domain.Date", "java.math.BigDecimal"}, 
		        new Object[] { node, st, et, costcenter});
	    return (java.util.ArrayList) ret;
	}
	public int deactivateTargets(java.util.List selectedNodes, oracle.jbo.domain.Date sDate) 
	{ 
	    Object ret = (Object) riInvokeExportedMethod(this, "deactivateTargets", new String[] { "java.util.List", "oracle.jbo.domain.Date"}, 
		        new Object[] { selectedNodes, sDate});
	    // The result is expected to be an Integer and is unwrapped with intValue, so a null result
	    // throws NullPointerException.
	    return ((java.lang.Integer) ret).intValue();
	} 
	public boolean isEMRepositoryOwner() 
	{ 
	    Object ret = (Object) riInvokeExportedMethod(this, "isEMRepositoryOwner", null, null); 
	    // The Boolean result is unwrapped with booleanValue, so a null result throws
	    // NullPointerException.
	    return ((java.lang.Boolean) ret).booleanValue();
	}
	public java.lang.String submitOneTimeImmediateDataCollJob(java.util.List<HierarchyTargetUsageNode> selectedNodes) 
	{ 
	    // This type string spells out the generic element type, unlike the raw java.util.List
	    // named by the assignment methods.
	    Object ret = (Object) riInvokeExportedMethod(this, "submitOneTimeImmediateDataCollJob", new String[] { "java.util.List<oracle.sysman.cat.cba.model.tree.HierarchyTargetUsageNode>"}, 
		        new Object[] { selectedNodes});
	    return (java.lang.String) ret;
	}
	public java.lang.String getTargetExalogicEnabled() 
	{ 
	    Object ret = (Object) riInvokeExportedMethod(this, "getTargetExalogicEnabled", null, null); 
	    return (java.lang.String) ret;
	}
	public void loadErrorLog() 
	{ 
	    riInvokeExportedMethod(this, "loadErrorLog", null, null);
	}
	public String loadMetricSOCData(java.lang.String targetGuid, java.lang.String targetType, java.lang.String usageType) 
	{ 
	    Object ret = (Object) riInvokeExportedMethod(this, "loadMetricSOCData", new String[] { "java.lang.String", "java.lang.String", "java.lang.String"}, 
		        new Object[] { targetGuid, targetType, usageType});
	    return (java.lang.String) ret;
	}
	public void clearTargetDataFilters() 
	{ 
	    riInvokeExportedMethod(this, "clearTargetDataFilters", null, null);
	}
	public void setDefaultPlan(String entityType, BigDecimal assocPlanId) 
	{ 
	    riInvokeExportedMethod(this, "setDefaultPlan", new String[] { "java.lang.String", "java.math.BigDecimal"}, 
		        new Object[] { entityType, assocPlanId});
	}
	  public void loadConsumerSearchData(SearchTreeModel cM, Date status, Date usage) 
	  {
	    // The three search loaders return nothing and take the SearchTreeModel as their first
	    // argument. loadEntityTypeSearchData, by contrast, takes only the two dates and returns a
	    // SearchTreeModel.
	    riInvokeExportedMethod(this, "loadConsumerSearchData", new String[] { "oracle.sysman.cat.cba.model.tree.SearchTreeModel", "java.sql.Date", "java.sql.Date" }, 
	      new Object[] { cM, status, usage });
	  }
	  
	  public void loadChargePlanSearchData(SearchTreeModel cM, Date status, Date usage) 
	  {
	    riInvokeExportedMethod(this, "loadChargePlanSearchData", new String[] { "oracle.sysman.cat.cba.model.tree.SearchTreeModel", "java.sql.Date", "java.sql.Date" }, 
	      new Object[] { cM, status, usage });
	  }
	  
	  public void loadCollectionStatusSearchData(SearchTreeModel cM, Date status, Date usage) 
	  {
	    riInvokeExportedMethod(this, "loadCollectionStatusSearchData", new String[] { "oracle.sysman.cat.cba.model.tree.SearchTreeModel", "java.sql.Date", "java.sql.Date" }, 
	      new Object[] { cM, status, usage });
	  }
	  
	  public SearchTreeModel loadEntityTypeSearchData(Date status, Date usage) 
	  {
	    Object ret = (Object)riInvokeExportedMethod(this, "loadEntityTypeSearchData", new String[] { "java.sql.Date", "java.sql.Date" }, 
	      new Object[] { status, usage });
	    return (SearchTreeModel) ret;
	  }
	  @SuppressWarnings("rawtypes")
	public Map initializeData() 
	  { 

		  // initializeData, initEntities and the load...Entities calls return raw Maps whose key
		  // and value types are not checked here.
		  Object ret = (Object) riInvokeExportedMethod(this, "initializeData", null, null); 
		 return (java.util.Map) ret;
	  }
	  
	  @SuppressWarnings("rawtypes")
	public Map loadNoConsumerEntities() 
	  { 

		  Object ret = (Object) riInvokeExportedMethod(this, "loadNoConsumerEntities", null, null); 
		 return (java.util.Map) ret;
	  }
	  
	  @SuppressWarnings("rawtypes")
	public Map loadETLErrorEntities() 
	  { 

		  Object ret = (Object) riInvokeExportedMethod(this, "loadETLErrorEntities", null, null); 
		 return (java.util.Map) ret;
	  }
	  
	  @SuppressWarnings("rawtypes")
	public List assignPlan(java.util.List selectedNodes, oracle.jbo.domain.Number planId, oracle.jbo.domain.Date startDate, String type) {

		  // planId is a framework Number rather than a BigDecimal, and the type string names
		  // oracle.jbo.domain.Number to match.
		  Object ret = (Object) riInvokeExportedMethod(this, "assignPlan", 

		      new String[] { "java.util.List", "oracle.jbo.domain.Number", "oracle.jbo.domain.Date", "java.lang.String" }, 

		      new Object[] { selectedNodes, planId, startDate, type }
		    );

		  return (java.util.List) ret;
	  }
	  
	  

	  @SuppressWarnings("rawtypes")
	public List assignCostCentre(java.util.List selectedNodes, oracle.jbo.domain.Number costCenterId, oracle.jbo.domain.Date startDate, String type) {

		  // This call has the same argument layout as assignPlan, with the cost center id in place
		  // of the plan id.
		  Object ret = (Object) riInvokeExportedMethod(this, "assignCostCentre", 

		      new String[] { "java.util.List", "oracle.jbo.domain.Number", "oracle.jbo.domain.Date", "java.lang.String" }, 

		      new Object[] { selectedNodes, costCenterId, startDate, type }
		    );

		  return (java.util.List) ret;
	  }
	  
	  

	  public boolean unassignPlan(java.util.List selectedNodes, oracle.jbo.domain.Date planStartDate, oracle.jbo.domain.Date recStartDate, String type) {

		  // planStartDate and recStartDate have the same type, so swapping them would still match
		  // the signature. Their order must therefore be kept by hand, here and in unassignCC.
		  Object ret = (Object) riInvokeExportedMethod(this, "unassignPlan", 

		      new String[] { "java.util.List", "oracle.jbo.domain.Date", "oracle.jbo.domain.Date", "java.lang.String" }, 

		      new Object[] { selectedNodes, planStartDate, recStartDate, type }
		    );

		  // A null Boolean result throws NullPointerException when it is unwrapped.
		  return ((Boolean) ret).booleanValue();
	  }
	  
	  

	  public boolean unassignCC(java.util.List selectedNodes, oracle.jbo.domain.Date planStartDate, oracle.jbo.domain.Date recStartDate, String type) {

		  Object ret = (Object) riInvokeExportedMethod(this, "unassignCC", 

		      new String[] { "java.util.List", "oracle.jbo.domain.Date", "oracle.jbo.domain.Date", "java.lang.String" }, 

		      new Object[] { selectedNodes, planStartDate, recStartDate, type }
		    );

		  return ((Boolean) ret).booleanValue();
	  }
	  
	  

	  public boolean saveSearch(SearchBean searchQuery, String searchName, String searchType) {

		  // searchName and searchType are both Strings, so neither the compiler nor the type
		  // strings would catch them being swapped.
		  Object ret = (Object) riInvokeExportedMethod(this, "saveSearch", 

		      new String[] { "oracle.sysman.cat.cba.model.tree.SearchBean", "java.lang.String", "java.lang.String" }, 

		      new Object[] { searchQuery, searchName, searchType }
		    );

		  return ((Boolean) ret).booleanValue();
	  }
	  
	  

	  public SaveSearchModel loadSaveSearchData() {

		  // Null type and argument arrays mark a call with no parameters.
		  Object ret = (Object) riInvokeExportedMethod(this, "loadSaveSearchData", 

		      null, 





		      null
		    );

		  return (SaveSearchModel) ret;
	  }
	  
	  

	  public boolean removeSearch(String searchToRemove) {

		  Object ret = (Object) riInvokeExportedMethod(this, "removeSearch", 

		      new String[] { "java.lang.String" }, 

		      new Object[] { searchToRemove }
		    );

		  return ((Boolean) ret).booleanValue();
	  }
	  
	  

	  public boolean setDefaultSearch(String newDefaultSearchId, String oldDefaultSearchId) {

		  // The new default id comes first and the old one second. Both are Strings, so swapping
		  // them would still match the signature.
		  Object ret = (Object) riInvokeExportedMethod(this, "setDefaultSearch", 

		      new String[] { "java.lang.String", "java.lang.String" }, 

		      new Object[] { newDefaultSearchId, oldDefaultSearchId }
		    );

		  return ((Boolean) ret).booleanValue();
	  }
	  
	  

	  public boolean clearDefaultSearch(String searchid) {

		  Object ret = (Object) riInvokeExportedMethod(this, "clearDefaultSearch", 

		      new String[] { "java.lang.String" }, 

		      new Object[] { searchid }
		    );

		  return ((Boolean) ret).booleanValue();
	  }

	  public void updateSearchName (HashMap<String,String> updatable) {

		  // The type string names java.util.HashMap, the concrete parameter class, rather than the
		  // Map interface.
		  riInvokeExportedMethod(this, "updateSearchName", 

		      new String[] { "java.util.HashMap" }, 

		      new Object[] { updatable }); 
	  }

	  public void updateLastVisited(String searchID){ 
		  riInvokeExportedMethod(this, "updateLastVisited", 

		      new String[] { "java.lang.String" }, 

		      new Object[] { searchID }); 
	  }
	  
	  
	  public void updateRecoveryCost(String targetGuid, Float costRate, Integer timeRec) {

		  // The Float and Integer wrappers are passed as they are, so null values reach the remote
		  // call without being unboxed here.
		  riInvokeExportedMethod(this, "updateRecoveryCost", 

		      new String[] { "java.lang.String", "java.lang.Float", "java.lang.Integer" }, 

		      new Object[] { targetGuid, costRate, timeRec }); 
	  }
	  
	  
	  
	  public RecoverySummary getRecoverySummary(String targetGuid, TimeUnit aggrTimeUnit) {

		  // TimeUnit is named by its full class name in the type string so that it matches the
		  // parameter type.
		  Object ret = (Object) riInvokeExportedMethod(this, "getRecoverySummary", 

		      new String[] { "java.lang.String", "oracle.sysman.sdkImpl.cat.regions.uimodel.plan.TimeUnit" }, 

		      new Object[] { targetGuid, aggrTimeUnit }
		    );

		  return (RecoverySummary) ret;
	  }
	  @SuppressWarnings("rawtypes")
	public Map initEntities() 
	  { 

		  Object ret = (Object) riInvokeExportedMethod(this, "initEntities", null, null); 
		 return (java.util.Map) ret;
	  }
	  @SuppressWarnings("rawtypes")
	public List loadApplicablePlans(java.sql.Date endedDate, java.util.List selectedEntities){

		  // Here Date is the imported java.sql.Date, matching the first type string.
		  Object ret = (Object) riInvokeExportedMethod(this, "loadApplicablePlans", 

		      new String[] { "java.sql.Date", "java.util.List" }, 

		      new Object[] { endedDate, selectedEntities }
		    );

		  return (java.util.List) ret;
	  }
	  
	  
	  @SuppressWarnings("rawtypes")
	public Map loadNoChargePlanEntities()
	  { 

		  Object ret = (Object) riInvokeExportedMethod(this, "loadNoChargePlanEntities", null, null); 
		 return (java.util.Map) ret;
	  }
	  @SuppressWarnings("rawtypes")
	public Map loadDirectConsumerEntities(Map costCenterMap)
	  { 

		  // The cost center map is forwarded as the only argument, and a raw Map comes back.
		  Object ret = (Object) riInvokeExportedMethod(this, "loadDirectConsumerEntities", 

			      new String[] { "java.util.Map" }, 

			      new Object[] { costCenterMap }
			    );

		 return (java.util.Map) ret;
	  } 
}
