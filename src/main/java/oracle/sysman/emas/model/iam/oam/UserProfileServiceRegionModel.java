/*
 * Collects throughput and average-latency metrics for people, group and relationship operations of
 * one monitored target and exposes them as two lists of UserProfileService rows.
 * fetchUserProfileServiceData takes a target name, a target type and a "true"/"false" cluster
 * flag. From the flag it picks either the per-target metric names or the "_Rollup" names, batches
 * six metric queries into one MetricBatchProvider call, and turns the first row of each result
 * into a row object. The operations list and the latency list are instance state read through
 * getters after a fetch, and each fetch replaces both. The column lists are static and shared by
 * all instances, and their order decides which value goes to creations, read, delete, update and
 * search.
 */
package oracle.sysman.emas.model.iam.oam;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricBatchProvider;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricQueryInput;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emas.model.iam.common.IAMUtils;
import oracle.sysman.emas.rsc.iam.OAMMsg;

public class UserProfileServiceRegionModel
{
  /**
   * Scoped name string for this bean, built from the pageFlowScope prefix and the class's package
   * path.
   */
  public static final String BEAN_NAME = "pageFlowScope.emas_model_iam_oam_UserProfileServiceRegionModel";
  /**
   * Message bundle for OAMMsg, resolved once per instance against the client locale when the
   * object is created.
   */
  private ResourceBundle    m_bundle    = ResourceBundle.getBundle(OAMMsg.class.getName(), NLSUtil.getClientLocale());
  /**
   * Cluster flag kept as text; the fetch accepts only "true" or "false" in any letter case,
   * choosing the "_Rollup" metrics for "true" and the per-target metrics for "false".
   */
  private String isCluster;
  private String m_targetName;	
  private String m_targetType;	
  /**
   * Three rows (People, Group, Relationship) of throughput values after a successful fetch; empty
   * when the flag is invalid or a throughput result list is null, and null before any fetch.
   */
  private ArrayList<UserProfileService> m_operationsList;
  /**
   * Throughput metric names come in pairs: the plain name for a single target and the "_Rollup"
   * name used when the cluster flag is "true".
   */
  private static final String m_peopleOperations = "OIC_UserProfile_People";
  private static final String m_peopleOperationsCluster = "OIC_UserProfile_People_Rollup";
  /**
   * Positions 0 to 4 feed creations, read, delete, update and search, so reordering these adds
   * would move values into the wrong setters. This list is created at its declaration, while the
   * other column lists are created in the static blocks.
   */
  private static List<String> m_peopleOperationsCols = new ArrayList<String>();
  private static final String m_groupOperations = "OIC_UserProfile_Group";
  private static final String m_groupOperationsCluster = "OIC_UserProfile_Group_Rollup";
  private static List<String> m_groupOperationsCols;
  private static final String m_relOperations = "OIC_UserProfile_Relationship";
  private static final String m_relOperationsCluster = "OIC_UserProfile_Relationship_Rollup";
  private static List<String> m_relOperationsCols;
   
  static{
    m_peopleOperationsCols.add("CreateUser.throughput");
    m_peopleOperationsCols.add("ReadUser.throughput");
    m_peopleOperationsCols.add("DeleteUser.throughput");
    m_peopleOperationsCols.add("UpdateUser.throughput");
    m_peopleOperationsCols.add("SearchUsers.throughput");

    // Group and relationship columns follow the same five-position order as the people list.
    m_groupOperationsCols = new ArrayList<String>();
    m_groupOperationsCols.add("CreateGroup.throughput");
    m_groupOperationsCols.add("ReadGroup.throughput");
    m_groupOperationsCols.add("DeleteGroup.throughput");
    m_groupOperationsCols.add("UpdateGroup.throughput");
    m_groupOperationsCols.add("SearchGroups.throughput");

    m_relOperationsCols = new ArrayList<String>();
    m_relOperationsCols.add("CreateRelationship.throughput");
    m_relOperationsCols.add("ReadRelationship.throughput");
    m_relOperationsCols.add("DeleteRelationship.throughput");
    m_relOperationsCols.add("UpdateRelationship.throughput");
    m_relOperationsCols.add("SearchRelationships.throughput");
  }
  
  /**
   * Latency rows built from the ".avg" columns, in the same People, Group, Relationship order as
   * the throughput rows.
   */
  private ArrayList<UserProfileService> m_latencyList;
  /**
   * Latency metric names equal the throughput ones, so each metric appears twice in one batch:
   * once with ".throughput" columns and once with ".avg" columns.
   */
  private static final String m_peopleLatency = "OIC_UserProfile_People";
  private static final String m_peopleLatencyCluster = "OIC_UserProfile_People_Rollup";
  private static List<String> m_peopleLatencyCols;
  private static final String m_groupLatency = "OIC_UserProfile_Group";
  private static final String m_groupLatencyCluster = "OIC_UserProfile_Group_Rollup";
  private static List<String> m_groupLatencyCols;
  private static final String m_relLatency = "OIC_UserProfile_Relationship";
  private static final String m_relLatencyCluster = "OIC_UserProfile_Relationship_Rollup";
  private static List<String> m_relLatencyCols;
  
  static{
    // Same create, read, delete, update and search positions as the throughput lists, each using
    // the ".avg" column.
    m_peopleLatencyCols = new ArrayList<String>();
    m_peopleLatencyCols.add("CreateUser.avg");  
    m_peopleLatencyCols.add("ReadUser.avg");  
    m_peopleLatencyCols.add("DeleteUser.avg");  
    m_peopleLatencyCols.add("UpdateUser.avg"); 
    m_peopleLatencyCols.add("SearchUsers.avg"); 
    
    m_groupLatencyCols = new ArrayList<String>();
    m_groupLatencyCols.add("CreateGroup.avg");  
    m_groupLatencyCols.add("ReadGroup.avg");  
    m_groupLatencyCols.add("DeleteGroup.avg");  
    m_groupLatencyCols.add("UpdateGroup.avg"); 
    m_groupLatencyCols.add("SearchGroups.avg"); 
    
    m_relLatencyCols = new ArrayList<String>();
    m_relLatencyCols.add("CreateRelationship.avg");  
    m_relLatencyCols.add("ReadRelationship.avg");  
    m_relLatencyCols.add("DeleteRelationship.avg");  
    m_relLatencyCols.add("UpdateRelationship.avg"); 
    m_relLatencyCols.add("SearchRelationships.avg"); 
  }

  /**
   * Runs the whole fetch and returns the same view outcome string on every path, whether or not
   * data was found. A null argument leaves the earlier target name, type or flag in place, so a
   * later call with nulls reuses the previous values. The getters return data only after this has
   * run with a valid flag.
   */
  @SuppressWarnings("oracle.jdeveloper.java.unused-variable")
  public String fetchUserProfileServiceData(Object name, Object type, Object cluster){
	  
	if(name != null)
	  this.setTargetName(name.toString());		
	if(type != null)
	  this.setTargetType(type.toString());
	if(cluster != null)
      this.setIsCluster(cluster.toString());	  
	  
    // Both lists are replaced before the flag check, so an invalid flag leaves the caller with
    // empty lists rather than the rows of a previous fetch.
    m_operationsList = new ArrayList<UserProfileService>();  
    m_latencyList = new ArrayList<UserProfileService>();  
    UserProfileService ups = null;
    
    List<MetricQueryInput> metricQueryInputList =  new ArrayList<MetricQueryInput>();
    
    MetricQueryInput mqi = null;
    
    // Example: a flag of "TRUE" passes and selects the rollups, while "yes" or null returns here
    // with no query. Because of this check, one branch of each if/else below always assigns mqi
    // before addTarget is called on it.
    if(isCluster == null || !(isCluster.equalsIgnoreCase("true") || isCluster.equalsIgnoreCase("false"))){
      return "init_userProfileService_region_view";
    }
    
    // Each of the six blocks builds one query from a metric name and its columns and aims it at
    // the current target name and type; rows are later looked up by that same metric name, target
    // name and type.
    if(isCluster != null && isCluster.equalsIgnoreCase("true")){
    	mqi = new MetricQueryInput(m_peopleOperationsCluster, m_peopleOperationsCols, null);
    }else if(isCluster != null && isCluster.equalsIgnoreCase("false")){
    	mqi = new MetricQueryInput(m_peopleOperations, m_peopleOperationsCols, null);
    }
    mqi.addTarget(this.getTargetName(), this.getTargetType());
    metricQueryInputList.add(mqi);
    
    if(isCluster != null && isCluster.equalsIgnoreCase("true")){
    	mqi = new MetricQueryInput(m_groupOperationsCluster, m_groupOperationsCols, null);
    }else if(isCluster != null && isCluster.equalsIgnoreCase("false")){
    	mqi = new MetricQueryInput(m_groupOperations, m_groupOperationsCols, null);
    }
    mqi.addTarget(this.getTargetName(), this.getTargetType());
    metricQueryInputList.add(mqi);
    
    if(isCluster != null && isCluster.equalsIgnoreCase("true")){
    	mqi = new MetricQueryInput(m_relOperationsCluster, m_relOperationsCols, null);
    }else if(isCluster != null && isCluster.equalsIgnoreCase("false")){
    	mqi = new MetricQueryInput(m_relOperations, m_relOperationsCols, null);
    }
    mqi.addTarget(this.getTargetName(), this.getTargetType());
    metricQueryInputList.add(mqi);
    
    if(isCluster != null && isCluster.equalsIgnoreCase("true")){
    	mqi = new MetricQueryInput(m_peopleLatencyCluster, m_peopleLatencyCols, null);
    }else if(isCluster != null && isCluster.equalsIgnoreCase("false")){
    	mqi = new MetricQueryInput(m_peopleLatency, m_peopleLatencyCols, null);
    }    
    mqi.addTarget(this.getTargetName(), this.getTargetType());
    metricQueryInputList.add(mqi);

    if(isCluster != null && isCluster.equalsIgnoreCase("true")){
    	mqi = new MetricQueryInput(m_groupLatencyCluster, m_groupLatencyCols, null);
    }else if(isCluster != null && isCluster.equalsIgnoreCase("false")){
    	mqi = new MetricQueryInput(m_groupLatency, m_groupLatencyCols, null);
    }    
    mqi.addTarget(this.getTargetName(), this.getTargetType());
    metricQueryInputList.add(mqi);

    if(isCluster != null && isCluster.equalsIgnoreCase("true")){
    	mqi = new MetricQueryInput(m_relLatencyCluster, m_relLatencyCols, null);
    }else if(isCluster != null && isCluster.equalsIgnoreCase("false")){
    	mqi = new MetricQueryInput(m_relLatency, m_relLatencyCols, null);
    }    
    mqi.addTarget(this.getTargetName(), this.getTargetType());
    metricQueryInputList.add(mqi);
    
    // One provider covers all six inputs over the CURRENT_REPO_MAS duration and is pointed at the
    // same target the inputs name.
    MetricBatchProvider mbp = MetricUtil.getMetricBatchProvider(MetricUtil.Duration.CURRENT_REPO_MAS, metricQueryInputList);
    mbp.setTargetName(this.getTargetName());
    mbp.setTargetType(this.getTargetType());
    // Values are requested without double precision.
    mbp.setDoublePrecision(false);  
    // The single batched query runs here, and every getMetricRows call below comes after it.
    mbp.queryMultiMetricsOneQuery();
    
    List<Map<String, Object>> peopleOpsList = null; 
    List<Map<String, Object>> groupOpsList = null;
	List<Map<String, Object>> relOpsList = null;
	List<Map<String ,Object>> peopleLatencyList = null;
	List<Map<String ,Object>> groupLatencyList = null;
	List<Map<String ,Object>> relLatencyList = null;
    
	// Row lookups use the metric names the inputs were built with, so the flag again chooses
	// between plain and "_Rollup" names; a mismatch would look up a metric that was not queried.
	if(isCluster != null && isCluster.equalsIgnoreCase("false")){
		peopleOpsList = mbp.getMetricRows(m_peopleOperations, this.getTargetName(), this.getTargetType());
		groupOpsList = mbp.getMetricRows(m_groupOperations, this.getTargetName(), this.getTargetType());
		relOpsList = mbp.getMetricRows(m_relOperations, this.getTargetName(), this.getTargetType());
	}else if(isCluster != null && isCluster.equalsIgnoreCase("true")){
		peopleOpsList = mbp.getMetricRows(m_peopleOperationsCluster, this.getTargetName(), this.getTargetType());
		groupOpsList = mbp.getMetricRows(m_groupOperationsCluster, this.getTargetName(), this.getTargetType());
		relOpsList = mbp.getMetricRows(m_relOperationsCluster, this.getTargetName(), this.getTargetType());		
	}
	
	if(isCluster != null && isCluster.equalsIgnoreCase("false")){
		peopleLatencyList = mbp.getMetricRows(m_peopleLatency, this.getTargetName(), this.getTargetType());
		groupLatencyList = mbp.getMetricRows(m_groupLatency, this.getTargetName(), this.getTargetType());
		relLatencyList = mbp.getMetricRows(m_relLatency, this.getTargetName(), this.getTargetType());
	}else if(isCluster != null && isCluster.equalsIgnoreCase("true")){
		peopleLatencyList = mbp.getMetricRows(m_peopleLatencyCluster, this.getTargetName(), this.getTargetType());
		groupLatencyList = mbp.getMetricRows(m_groupLatencyCluster, this.getTargetName(), this.getTargetType());
		relLatencyList = mbp.getMetricRows(m_relLatencyCluster, this.getTargetName(), this.getTargetType());		
	}
    
    // Only the row at index 0 of each result list is read, giving one value per column for the
    // target.
    int index = 0;
    
    // Only the three throughput lists are checked here; if any of them is null, both output lists
    // stay empty.
    if(peopleOpsList != null && groupOpsList != null && relOpsList != null){
 
    	  ups = new UserProfileService();
    	  
	      // Each row stores a type label, its metric name and the column name beside every value,
	      // so a value can be traced back to its source metric and column.
	      ups.setType("People");
	      if(isCluster != null && isCluster.equalsIgnoreCase("false")){
	    	  ups.setMetricName(m_peopleOperations);
	      }else if(isCluster != null && isCluster.equalsIgnoreCase("true")){
	    	  ups.setMetricName(m_peopleOperationsCluster);	  
	      }

	      // Example: with the flag "false" this reads "CreateUser.throughput" from the first
	      // OIC_UserProfile_People row and stores its text form as the creations value.
	      ups.setCreations(IAMUtils.getMetricValueToString(peopleOpsList.get(index), m_peopleOperationsCols.get(0)));
	      ups.setCreationsMetric(m_peopleOperationsCols.get(0));
	      
	      ups.setRead(IAMUtils.getMetricValueToString(peopleOpsList.get(index), m_peopleOperationsCols.get(1)));
	      ups.setReadMetric(m_peopleOperationsCols.get(1));      
	      
	      ups.setDelete(IAMUtils.getMetricValueToString(peopleOpsList.get(index), m_peopleOperationsCols.get(2))); 
	      ups.setDeleteMetric(m_peopleOperationsCols.get(2));        
	      
	      ups.setUpdate(IAMUtils.getMetricValueToString(peopleOpsList.get(index), m_peopleOperationsCols.get(3)));  
	      ups.setUpdateMetric(m_peopleOperationsCols.get(3));       
	      
	      ups.setSearch(IAMUtils.getMetricValueToString(peopleOpsList.get(index), m_peopleOperationsCols.get(4)));       
	      ups.setSearchMetric(m_peopleOperationsCols.get(4)); 	      
	      
	      m_operationsList.add(ups);
	      
	      // A fresh object is needed for each row, because the list holds references and reusing
	      // one would overwrite the row already added.
	      ups = new UserProfileService();
	      
	      ups.setType("Group");
	      if(isCluster != null && isCluster.equalsIgnoreCase("false")){
	    	  ups.setMetricName(m_groupOperations);
	      }else if(isCluster != null && isCluster.equalsIgnoreCase("true")){
	    	  ups.setMetricName(m_groupOperationsCluster);	  
	      }      
	      
	      ups.setCreations(IAMUtils.getMetricValueToString(groupOpsList.get(index), m_groupOperationsCols.get(0)));
	      ups.setCreationsMetric(m_groupOperationsCols.get(0));
	      
	      ups.setRead(IAMUtils.getMetricValueToString(groupOpsList.get(index), m_groupOperationsCols.get(1)));
	      ups.setReadMetric(m_groupOperationsCols.get(1));     
	      
	      ups.setDelete(IAMUtils.getMetricValueToString(groupOpsList.get(index), m_groupOperationsCols.get(2))); 
	      ups.setDeleteMetric(m_groupOperationsCols.get(2));       
	      
	      ups.setUpdate(IAMUtils.getMetricValueToString(groupOpsList.get(index), m_groupOperationsCols.get(3)));   
	      ups.setUpdateMetric(m_groupOperationsCols.get(3));     
	      
	      ups.setSearch(IAMUtils.getMetricValueToString(groupOpsList.get(index), m_groupOperationsCols.get(4)));       
	      ups.setSearchMetric(m_groupOperationsCols.get(4)); 	      
	      
	      m_operationsList.add(ups);
	      
	      ups = new UserProfileService();
	      
	      ups.setType("Relationship");
	      if(isCluster != null && isCluster.equalsIgnoreCase("false")){
	    	  ups.setMetricName(m_relOperations);
	      }else if(isCluster != null && isCluster.equalsIgnoreCase("true")){
	    	  ups.setMetricName(m_relOperationsCluster);	  
	      }
	      
	      ups.setCreations(IAMUtils.getMetricValueToString(relOpsList.get(index), m_relOperationsCols.get(0)));
	      ups.setCreationsMetric(m_relOperationsCols.get(0));	 
	      
	      ups.setRead(IAMUtils.getMetricValueToString(relOpsList.get(index), m_relOperationsCols.get(1)));
	      ups.setReadMetric(m_relOperationsCols.get(1));
	      
	      ups.setDelete(IAMUtils.getMetricValueToString(relOpsList.get(index), m_relOperationsCols.get(2))); 
	      ups.setDeleteMetric(m_relOperationsCols.get(2));    
	      
	      // The relationship update value is set to the fixed text "n/a" instead of being read,
	      // although its column name is still recorded.
	      ups.setUpdate("n/a");  
	      ups.setUpdateMetric(m_relOperationsCols.get(3)); 
	      
	      ups.setSearch(IAMUtils.getMetricValueToString(relOpsList.get(index), m_relOperationsCols.get(4)));       
	      ups.setSearchMetric(m_relOperationsCols.get(4)); 		      
	      
	      // At this point the operations list holds three rows in People, Group, Relationship
	      // order.
	      m_operationsList.add(ups);
	      
	      // From here the same three row shapes are built from the ".avg" results into the latency
	      // list.
	      ups = new UserProfileService();
	      
	      ups.setType("People");
	      if(isCluster != null && isCluster.equalsIgnoreCase("false")){
	    	  ups.setMetricName(m_peopleLatency);
	      }else if(isCluster != null && isCluster.equalsIgnoreCase("true")){
	    	  ups.setMetricName(m_peopleLatencyCluster);	  
	      }

	      // Example: with the flag "true" this reads "CreateUser.avg" from the first
	      // OIC_UserProfile_People_Rollup row.
	      ups.setCreations(IAMUtils.getMetricValueToString(peopleLatencyList.get(index), m_peopleLatencyCols.get(0)));
	      ups.setCreationsMetric(m_peopleLatencyCols.get(0));
	      
	      ups.setRead(IAMUtils.getMetricValueToString(peopleLatencyList.get(index), m_peopleLatencyCols.get(1)));
	      ups.setReadMetric(m_peopleLatencyCols.get(1));      
	      
	      ups.setDelete(IAMUtils.getMetricValueToString(peopleLatencyList.get(index), m_peopleLatencyCols.get(2))); 
	      ups.setDeleteMetric(m_peopleLatencyCols.get(2));        
	      
	      ups.setUpdate(IAMUtils.getMetricValueToString(peopleLatencyList.get(index), m_peopleLatencyCols.get(3)));  
	      ups.setUpdateMetric(m_peopleLatencyCols.get(3));       
	      
	      ups.setSearch(IAMUtils.getMetricValueToString(peopleLatencyList.get(index), m_peopleLatencyCols.get(4)));       
	      ups.setSearchMetric(m_peopleLatencyCols.get(4)); 	      
	      
	      m_latencyList.add(ups);
	      
	      ups = new UserProfileService();
	      
	      ups.setType("Group");
	      if(isCluster != null && isCluster.equalsIgnoreCase("false")){
	    	  ups.setMetricName(m_groupLatency);
	      }else if(isCluster != null && isCluster.equalsIgnoreCase("true")){
	    	  ups.setMetricName(m_groupLatencyCluster);	  
	      }      
	      
	      ups.setCreations(IAMUtils.getMetricValueToString(groupLatencyList.get(index), m_groupLatencyCols.get(0)));
	      ups.setCreationsMetric(m_groupLatencyCols.get(0));
	      
	      ups.setRead(IAMUtils.getMetricValueToString(groupLatencyList.get(index), m_groupLatencyCols.get(1)));
	      ups.setReadMetric(m_groupLatencyCols.get(1));     
	      
	      ups.setDelete(IAMUtils.getMetricValueToString(groupLatencyList.get(index), m_groupLatencyCols.get(2))); 
	      ups.setDeleteMetric(m_groupLatencyCols.get(2));       
	      
	      ups.setUpdate(IAMUtils.getMetricValueToString(groupLatencyList.get(index), m_groupLatencyCols.get(3)));   
	      ups.setUpdateMetric(m_groupLatencyCols.get(3));     
	      
	      ups.setSearch(IAMUtils.getMetricValueToString(groupLatencyList.get(index), m_groupLatencyCols.get(4)));       
	      ups.setSearchMetric(m_groupLatencyCols.get(4)); 	      
	      
	      m_latencyList.add(ups);
	      
	      ups = new UserProfileService();
	      
	      ups.setType("Relationship");
	      if(isCluster != null && isCluster.equalsIgnoreCase("false")){
	    	  ups.setMetricName(m_relLatency);
	      }else if(isCluster != null && isCluster.equalsIgnoreCase("true")){
	    	  ups.setMetricName(m_relLatencyCluster);	  
	      }
	      
	      ups.setCreations(IAMUtils.getMetricValueToString(relLatencyList.get(index), m_relLatencyCols.get(0)));
	      ups.setCreationsMetric(m_relLatencyCols.get(0));	 
	      
	      ups.setRead(IAMUtils.getMetricValueToString(relLatencyList.get(index), m_relLatencyCols.get(1)));
	      ups.setReadMetric(m_relLatencyCols.get(1));
	      
	      ups.setDelete(IAMUtils.getMetricValueToString(relLatencyList.get(index), m_relLatencyCols.get(2))); 
	      ups.setDeleteMetric(m_relLatencyCols.get(2));    
	      
	      // As with throughput, the relationship update latency is shown as "n/a", while the
	      // column name is still recorded.
	      ups.setUpdate("n/a");  
	      ups.setUpdateMetric(m_relLatencyCols.get(3)); 
	      
	      ups.setSearch(IAMUtils.getMetricValueToString(relLatencyList.get(index), m_relLatencyCols.get(4)));       
	      ups.setSearchMetric(m_relLatencyCols.get(4)); 		      
	      
	      m_latencyList.add(ups);        
    }
    
    // The returned string is the same as in the early return above, so callers cannot tell a fetch
    // with data apart from one without; check the lists instead.
    return "init_userProfileService_region_view";       
  }
   
  /**
   * Returns the list field itself, not a copy, so changes made by the caller show up here; null
   * until the first fetch.
   */
  public ArrayList<UserProfileService> getOperationsList(){
    return m_operationsList;
  }
  
  /**
   * Returns the live latency list field; null until the first fetch and empty after a fetch that
   * found no throughput data.
   */
  public ArrayList<UserProfileService> getLatencyList(){
	return m_latencyList;  
  }
  
  /**
   * Stores the value as given; the fetch calls this only for a non-null name argument.
   */
  public void setTargetName(String m_targetName) {
    this.m_targetName = m_targetName;
  }

  public String getTargetName() {
    return m_targetName;
  }
  
  /**
   * Stores the target type as given; the fetch calls this only for a non-null type argument.
   */
  public void setTargetType(String m_targetType) {
	this.m_targetType = m_targetType;
   }

  public String getTargetType() {
    return m_targetType;
  }
  
  /**
   * The flag is checked only when fetching, not here, so any text can be stored and later causes
   * an empty result.
   */
  public void setIsCluster(String isCluster){
	  this.isCluster = isCluster;
  }
  
  public String getIsCluster(){
	return this.isCluster;  
  }
  
}
