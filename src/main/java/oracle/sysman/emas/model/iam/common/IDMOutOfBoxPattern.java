/*
 * Adds out-of-box log file monitoring for newly discovered identity management targets after a
 * discovery save. performPostSaveStep picks the new targets of seven known types and hands each
 * one to addOutOfBoxMonitoringSettingsForIdmTargets. That method first waits until the repository
 * knows the target's log monitoring metric and the agent returns an active collection. It then
 * adds alert conditions with type-specific file paths and match patterns, and sends the collection
 * items back to the agent. Last, for the type's matching collection it writes each metric's
 * conditions to the repository as Oracle object arrays over the caller's JDBC connection.
 */
package oracle.sysman.emas.model.iam.common;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.MWTargetNodeDisc;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.plugin.FMWDiscPluginBase;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.plugin.FMWTargetsTreeModifier;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMCollectionItem;
import oracle.sysman.emSDK.agent.client.TMComparisonOperator;
import oracle.sysman.emSDK.agent.client.TMCondition;
import oracle.sysman.emSDK.agent.client.TMTargetCollection;
import oracle.sysman.emSDK.agent.client.exception.CollectionItemException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Discovery plugin whose only state is the shared logger; every other value is passed between
 * methods as arguments.
 */
public class IDMOutOfBoxPattern extends FMWDiscPluginBase {

	/**
	 * Shared by all instances; each method logs its caught exceptions here with severity severe
	 * instead of rethrowing them.
	 */
	private static Logger slog =  Logger.getLogger(IDMOutOfBoxPattern.class);
	/**
	 * Always returns true, so this plugin asks for the post-save step on every save and never
	 * depends on what was discovered.
	 */
	@Override
	public boolean shallPerformPostSaveStep() {
		return true;
	}
	/**
	 * Runs the targets one after another on the calling thread, so each one can hold it for
	 * several minutes of polling before the next starts.
	 */
	@Override
	public void performPostSaveStep(FMWTargetsTreeModifier treeModifier, Connection connection) throws Exception {
		String targetType = null;
		String targetName = null;
		
		// The same seven types appear in getMetricName, getMessageNlsIdForIdmTarget and the
		// collection name check; a type added here also needs entries there or it gets a null
		// metric name.
		List<String> targetTypeList = new ArrayList<String>();
		targetTypeList.add("oracle_federation");
		targetTypeList.add("oracle_oam");
		targetTypeList.add("oracle_oaam");
		targetTypeList.add("oracle_oim");
		targetTypeList.add("oracle_ovd");
		targetTypeList.add("oracle_ldap");
		targetTypeList.add("oracle_eps_server"); 
		
		// Asks the tree modifier only for discovered nodes of the seven listed types.
		List<MWTargetNodeDisc> targetsList   = treeModifier.getMWTargetNodeDiscList(targetTypeList);
		for (int i = 0; i < targetsList.size(); i++){
			MWTargetNodeDisc tInst = targetsList.get(i);
			targetName = tInst.getTargetName();
			targetType = tInst.getTargetType();
			// Trims and compares the type case-insensitively against the same seven names, and
			// skips nodes already known as existing targets, so only new targets get out-of-box
			// settings.
			if(((targetType != null && targetType.trim().equalsIgnoreCase("oracle_federation")) || 
			   (targetType != null && targetType.trim().equalsIgnoreCase("oracle_oam")) ||
			   (targetType != null && targetType.trim().equalsIgnoreCase("oracle_oaam")) ||
			   (targetType != null && targetType.trim().equalsIgnoreCase("oracle_oim"))  ||
			   (targetType != null && targetType.trim().equalsIgnoreCase("oracle_ovd")) ||
			   (targetType != null && targetType.trim().equalsIgnoreCase("oracle_ldap"))  ||
			   (targetType != null && targetType.trim().equalsIgnoreCase("oracle_eps_server"))) &&
			     !tInst.isTargetExist()){
					     // Exceptions for one target are caught and logged inside the call, so a
					     // failure on one target does not stop the loop.
					     addOutOfBoxMonitoringSettingsForIdmTargets(connection, targetName, targetType);
			  }
		}
	}
	/**
	 * Pushes the out-of-box conditions to the agent and then saves them to the repository for one
	 * target; errors are logged, not thrown.
	 */
	public void addOutOfBoxMonitoringSettingsForIdmTargets(Connection conn, String targetName, String targetType) throws Exception {
		try {
			// The same type and name give the same ID that addOutOfBoxLogFileNameAndPattern
			// regenerates for its agent calls.
			TargetID tid = TargetID.generateID( targetType,  targetName);
			TMClient tmClient = TMClientFactory.getDefaultTMClientFactory().createTMClient(tid);
			List<TMCollectionItem> colItemList = null;	
			
			// With no connection nothing is done at all: the agent is not updated either, because
			// the push happens inside addOutOfBoxLogFileNameAndPattern.
			if(conn != null){
				// Returns only the items the agent accepted, or an empty list when it timed out or
				// was interrupted, in which case the loop saves nothing.
				colItemList = addOutOfBoxLogFileNameAndPattern(conn,tmClient,targetName,targetType);
				for (TMCollectionItem collectionItem : colItemList) {
					// Each type has exactly one collection name whose metrics are saved; for
					// example an oracle_oam target saves only from the item named
					// oam_log_file_monitoring_coll, and items of other names are skipped.
					if(targetType != null && ((targetType.trim().equalsIgnoreCase("oracle_federation") && collectionItem.getCollName().trim().equalsIgnoreCase("federation_log_file_monitoring_coll")) || 
							(targetType.trim().equalsIgnoreCase("oracle_oam") && collectionItem.getCollName().trim().equalsIgnoreCase("oam_log_file_monitoring_coll")) ||
							(targetType.trim().equalsIgnoreCase("oracle_oaam") && collectionItem.getCollName().trim().equalsIgnoreCase("oaam_log_file_monitoring_coll")) ||
							(targetType.trim().equalsIgnoreCase("oracle_oim") && collectionItem.getCollName().trim().equalsIgnoreCase("oim_log_file_monitoring_coll"))  ||
							(targetType.trim().equalsIgnoreCase("oracle_ovd") && collectionItem.getCollName().trim().equalsIgnoreCase("ovd_log_file_monitoring_coll")) ||
							(targetType.trim().equalsIgnoreCase("oracle_ldap") && collectionItem.getCollName().trim().equalsIgnoreCase("ldap_log_file_monitoring_coll"))  ||
							(targetType.trim().equalsIgnoreCase("oracle_eps_server") && collectionItem.getCollName().trim().equalsIgnoreCase("eps_log_file_monitoring_coll")))){
						// Each metric in the matching collection gets its own save call, with all
						// of that metric's conditions in one call.
						for (TMCollectionItem.MetricColl metricColl : collectionItem.getMetricColls()) {
							saveMetricConfig(conn,targetName, targetType, collectionItem.getCollName(), metricColl);
						}
						// only the first matching log file monitoring collection is saved
						break;
					}	
				}
			}		
		} catch (Exception e) {
		  // Reached when a SQLException from prepareCall in saveMetricConfig or an error from
		  // creating the client escapes; rolling back undoes configs already saved in this
		  // transaction for this target.
		  if (conn != null) {
			  conn.rollback();
		  }
		  slog.severe("Exception occured while adding OutOfBoxMonitoringSettingsForIdmTargets for target type : "+targetType,e);
		}
	}
	/**
	 * Helper method to determine whether this is the first collection maintained for target
	 */
	private boolean firstCollection(Connection connection, String targetName, String targetType, String metricName, String colName) {
		// Finds the target's metric row: a category property stored as a single space matches any
		// target value, otherwise it must equal the target's own value, and the metadata version
		// must match too.
		final String GET_METRIC_GUID_FOR_TARGET =
			  "SELECT m.metric_guid "
			+ "  FROM mgmt_targets t, mgmt_metrics m "
			+ " WHERE t.target_type = ? "
			+ "   AND t.target_name = ? "
			+ "   AND m.target_type = t.target_type "
			+ "   AND m.metric_name = ? "
			+ "   AND m.metric_column = ? "
			+ "   AND m.type_meta_ver = t.type_meta_ver "
			+ "   AND (m.category_prop_1 = t.category_prop_1 OR m.category_prop_1 = ' ') "
			+ "   AND (m.category_prop_2 = t.category_prop_2 OR m.category_prop_2 = ' ') "
			+ "   AND (m.category_prop_3 = t.category_prop_3 OR m.category_prop_3 = ' ') "
			+ "   AND (m.category_prop_4 = t.category_prop_4 OR m.category_prop_4 = ' ') "
			+ "   AND (m.category_prop_5 = t.category_prop_5 OR m.category_prop_5 = ' ') ";

	PreparedStatement stmt = null;
	ResultSet result = null;
	boolean firstCollection = false;
	try 
	{
       stmt = connection.prepareStatement(GET_METRIC_GUID_FOR_TARGET);

		// Binds in the order of the four placeholders: type, name, metric name, metric column.
		int col = 0;
		stmt.setString(++col, targetType);
		stmt.setString(++col, targetName);
		stmt.setString(++col, metricName);
		stmt.setString(++col, colName);
		result = stmt.executeQuery();
		
		// Only whether a row exists matters; the GUID is never read. A query error is logged and
		// leaves the result false, so the caller keeps polling.
		if (result.next())
		{
			firstCollection = true;
		}
		}
		catch(Exception e)
		{
		slog.severe("Exception occured while getting the first collection from the repository for target type : "+targetType,e);
		}
		finally 
		{
			JDBCUtil.close(stmt,result);
		}
		return firstCollection;  
	 }
	
	/**
	 * Saves one metric's conditions through the repository's monitoring package; returns quietly
	 * when the metric or its condition list is null.
	 */
	private void saveMetricConfig(Connection connection,String targetName ,String targetType , String collName , TMCollectionItem.MetricColl metricColl) throws SQLException  {
		if (metricColl == null) {
			return;
		}
		List<TMCondition> conditions = metricColl.getConditions();
		if (conditions == null) {
			return;
		}

		// Seven binds: target type, target name, metric name, column name, collection name, the
		// integer 1 and the array of condition structs.
		final String SAVE_TARGET_METRIC_CONFIG ="BEGIN MGMT_MONITORING.save_target_metric_config(?, ?, ?, ?, ?, ?, ?); END;";

		// Created outside the try, so a failure here propagates to the caller's rollback, while
		// failures in the call below are only logged.
		CallableStatement stmt = connection.prepareCall(SAVE_TARGET_METRIC_CONFIG);
		// The caller's auto-commit mode is left as it is, so each saved metric config stays in
		// the caller's transaction and a later rollback in
		// addOutOfBoxMonitoringSettingsForIdmTargets can undo it.
		try {

			stmt.clearParameters();
			int col = 0;
			// The column name of the first condition stands for every condition in the call; with
			// the default condition this is sys_occurrence_count. If that name is blank nothing is
			// saved, and an empty condition list throws IndexOutOfBoundsException at get(0), which
			// is caught and logged below.
			if(conditions.get(0).getColumnName() != null && conditions.get(0).getColumnName().trim().length() > 0 ){
				stmt.setString(++col, targetType);
				stmt.setString(++col, targetName);
				stmt.setString(++col, metricColl.getMetricName());
				stmt.setString(++col, conditions.get(0).getColumnName());
				stmt.setString(++col, collName);
				stmt.setInt(++col, 1);
				// One struct per condition goes into the array, including conditions that the
				// agent already had before the out-of-box ones were added.
				ARRAY arr = getPolicyKeyValArray(connection, conditions); 
				stmt.setArray(++col, arr);
				stmt.execute();
			}
		} catch(Exception e) {

			slog.severe("Exception occured while saving the idm metric config for target type : "+targetType,e);
		}

		finally {
			JDBCUtil.close(stmt);
		}
	}
		
	/**
	 * Builds one MGMT_POLICY_KEY_VAL struct per condition and wraps them in an
	 * MGMT_POLICY_KEY_VAL_ARRAY; returns null for a null list.
	 */
	private ARRAY getPolicyKeyValArray(Connection connection, List<TMCondition> conditions) throws SQLException{
		  if (conditions == null){
			  return null;
		  }
		  STRUCT[] policyKeyValStructs = new STRUCT[conditions.size()];
		  // Descriptors are looked up by type name on the given connection, so these database
		  // object types must exist in that schema.
		  StructDescriptor policyKeyValStructDesc = StructDescriptor.createDescriptor("MGMT_POLICY_KEY_VAL", connection);
		  int count = 0;
		  for(TMCondition condition : conditions) {
			  // Attribute order must match the database type exactly: key-column array first, then
			  // fixed values, occurrences, push flag as 1 or 0, operator id, the four message
			  // fields, the parameter array, and four trailing nulls. For the default condition
			  // this gives occurrences 1, push 0 and the id of the GT operator.
			  Object[] objs = {
				  getPolicyKeyColCondArray(connection, condition.getKeyColumns()),
			      new Integer(0),
			      new Integer(0),
				  null,
				  null,
				  null,
				  null,
			      new Integer(1),
			      null,
			      new Integer(condition.getOccurrences()),
			      new Integer(condition.isPush() ? 1 : 0),
			      new Integer(condition.getOperator().getOperationId()),
			      condition.getMessage(),
			      condition.getMessageNlsid(),
			      condition.getClearMessage(),
			      condition.getClearMessageNlsid(),
			      getPolicyParamValArray(connection, condition),
			      null, null, null, null,
			  };
		    
		    // The counter keeps each struct at the same index as its condition in the list.
		    policyKeyValStructs[count] = new STRUCT(policyKeyValStructDesc, connection, objs);
		    ++count;
		  }
		  ArrayDescriptor policyKeyValArrayDesc = ArrayDescriptor.createDescriptor("MGMT_POLICY_KEY_VAL_ARRAY", connection);
		  return new ARRAY(policyKeyValArrayDesc, connection, policyKeyValStructs);
		}
	
	/**
	 * Turns key columns into MGMT_POLICY_KEY_COL_COND structs of value, 0 and column name; the key
	 * column's own operator is not passed.
	 */
	private ARRAY getPolicyKeyColCondArray(Connection connection, List<TMCondition.KeyColumn> keyColumns) throws SQLException{
		  if(keyColumns == null){
			  return null;
		  }
		  List<STRUCT> policyKeyColCondStructList = new ArrayList<STRUCT>();
		  StructDescriptor policyKeyColCondStructDesc = StructDescriptor.createDescriptor("MGMT_POLICY_KEY_COL_COND", connection);
		  for (TMCondition.KeyColumn keyColumn : keyColumns){
			  // Null key columns are skipped, so the array can be shorter than the list.
			  if(keyColumn != null){
				  Object [] objs ={
						  keyColumn.getValue(),
						  Integer.valueOf(0),
						  keyColumn.getColumnName()
				  };
				  policyKeyColCondStructList.add (new STRUCT(policyKeyColCondStructDesc, connection, objs));
			  }
		  }
		  // A list that yields no structs gives null instead of an empty array, the same as a null
		  // list.
		  if(policyKeyColCondStructList.isEmpty()){
			  return null;
		  }
		  ArrayDescriptor policyKeyColCondArrayDesc = ArrayDescriptor.createDescriptor("MGMT_POLICY_KEY_COL_COND_ARRAY", connection);
		  return new ARRAY(policyKeyColCondArrayDesc, connection, policyKeyColCondStructList.toArray());
	}

	/**
	 * Returns a one-element MGMT_POLICY_PARAM_VAL_ARRAY; with the default condition the struct
	 * holds " ", "10", "5", " ", that is critical before warning.
	 */
	private ARRAY getPolicyParamValArray(Connection connection, TMCondition condition) throws SQLException{
		  if (condition == null) {
		    return null;
		  }
		  // single parameter value holding the critical and warning thresholds
		  STRUCT[] policyParamValStructs = new STRUCT[1];
		  StructDescriptor policyParamValStructDesc = StructDescriptor.createDescriptor("MGMT_POLICY_PARAM_VAL", connection);

		  Object [] objs = {
			      " ",
			      condition.getCritical(),
			      condition.getWarning(),
			      " "
		  };
		  policyParamValStructs[0] = new STRUCT(policyParamValStructDesc, connection, objs);

		  ArrayDescriptor policyParamValArrayDesc = ArrayDescriptor.createDescriptor("MGMT_POLICY_PARAM_VAL_ARRAY", connection);
		  return new ARRAY(policyParamValArrayDesc, connection, policyParamValStructs);
		}
	
	/**
	 * Waits for the repository and the agent, adds type-specific conditions to every known log
	 * monitoring metric of the active collection, pushes all items to the agent and returns the
	 * accepted items.
	 */
	public List<TMCollectionItem> addOutOfBoxLogFileNameAndPattern(Connection conn , TMClient tmClient , String targetName , String targetType) {
		List<CollectionItemException> collItemException = null;
		TMTargetCollection tmTargetCollection = null;
		String filePath = null;
		String pattern = null;
		List<TMCollectionItem> tmCollectionItemList = null;
		List<TMCollectionItem.MetricColl> metricColls = null;
		List<TMCollectionItem> colItemList = new ArrayList<TMCollectionItem>();
		TargetID tid = TargetID.generateID( targetType,  targetName);
		int sleepingTime = 0;
		boolean firstCollection = false;
		String metricName = null;
		// The first wait loop checks this column of the type's metric, the same column used by the
		// default condition.
		String metricColumn = "sys_occurrence_count";

		try {
			// For a type outside the seven, the metric name is null; the query's equality test
			// with a null bind matches no row, so the first loop waits its full time.
			metricName = getMetricName(targetType);
			// Up to 25 checks, at 0, 5000, and so on to 120000 ms, with a 5 s sleep after each
			// miss; when all miss, the counter ends at 125000 and the code still goes on to the
			// agent loop.
			while(sleepingTime <= 120000) {
				firstCollection = firstCollection(conn,targetName,targetType,metricName,metricColumn);
				if(firstCollection){
					break;								
				} else {
					try {
						// An interrupt is logged, the interrupt status is restored and the
						// method returns the still empty list.
						Thread.sleep(5000);
						sleepingTime = sleepingTime + 5000;
					} catch (InterruptedException ex) {
						slog.severe("Thread interrupted in addOutOfBoxLogFileNameAndPattern method.", ex);
						Thread.currentThread().interrupt();
						return colItemList;
					}
				}
			}

			// Shares the counter with the first loop, so the limit is total time: if the metric
			// appeared at once the agent gets about 240 s, but after a full first wait only 24
			// more tries from 125000 to 240000 ms remain.
			while(tmTargetCollection == null && sleepingTime <= 240000){
				tmTargetCollection = tmClient.getActiveTargetCollection(tid);
				if(tmTargetCollection == null) {
					try {
						Thread.sleep(5000);
						sleepingTime = sleepingTime + 5000;
					} catch (InterruptedException ex) {
						slog.severe("Thread interrupted in addOutOfBoxLogFileNameAndPattern method.", ex);
						Thread.currentThread().interrupt();
						return colItemList;
					}
				}
			}
			// When the agent never returned a collection within the time, the empty list is
			// returned and nothing is sent to the agent.
			if(tmTargetCollection != null) {
				tmCollectionItemList = tmTargetCollection.getCollectionItems();
				// Every item is sent back, not only those whose metrics got new conditions.
				for(TMCollectionItem tmCollectionItem : tmCollectionItemList) {
					metricColls = tmCollectionItem.getMetricColls();
					for(TMCollectionItem.MetricColl metricCollection : metricColls) {
						metricName = metricCollection.getMetricName();
						if(metricName != null && metricName.trim().equalsIgnoreCase("federation_log_file_monitoring")) {
							// Each add method changes the metric it is given and returns that same
							// object, so this assignment only rebinds the loop variable; metrics
							// with other names are left unchanged.
							metricCollection = addOIFOutOfBoxPatterns(targetName, targetType, metricCollection); 
						} else if(metricName != null && metricName.trim().equalsIgnoreCase("ldap_log_file_monitoring")) {
							metricCollection = addLDAPOutOfBoxPatterns(targetName, targetType, metricCollection);
						} else if(metricName != null && metricName.trim().equalsIgnoreCase("ovd_log_file_monitoring")) {
							metricCollection = addOVDOutOfBoxPatterns(targetName, targetType, metricCollection);
						} else if(metricName != null && metricName.trim().equalsIgnoreCase("eps_log_file_monitoring")) {
							metricCollection = addEPSServerOutOfBoxPatterns(targetName, targetType, metricCollection);
						} else if(metricName != null && metricName.trim().equalsIgnoreCase("oam_log_file_monitoring")) {
							metricCollection = addOAMOutOfBoxPatterns(targetName, targetType, metricCollection);
						} else if(metricName != null && metricName.trim().equalsIgnoreCase("oaam_log_file_monitoring")) {
							metricCollection = addOAAMOutOfBoxPatterns(targetName, targetType, metricCollection);
						} else if(metricName != null && metricName.trim().equalsIgnoreCase("oim_log_file_monitoring")) {
							metricCollection = addOIMOutOfBoxPatterns(targetName, targetType, metricCollection);
						}
				    }	
					// The item goes into the list after all its metrics have been handled.
					colItemList.add(tmCollectionItem);
				}
				// Sends all items, with any added out-of-box conditions, back as the target's
				// collection. Items that the agent rejects are taken out of the list, so no config
				// is saved for them.
				collItemException = tmClient.setCollectionItems(tid, colItemList);
				// Removal compares names exactly and case-sensitively, and drops every item with
				// the rejected name; the iterator is used so removing does not break the loop.
				if (collItemException != null) {
					for (CollectionItemException itemException : collItemException) {
						slog.severe("Agent rejected collection item "+itemException.getCollectionItemName()+" for target type : "+targetType, itemException);
						for (Iterator<TMCollectionItem> it = colItemList.iterator(); it.hasNext();) {
							if (it.next().getCollName().equals(itemException.getCollectionItemName())) {
								it.remove();
							}
						}
					}
				}
			}
			return colItemList;
		} catch (Exception e) {
			// On any other exception, such as from the agent client, the list built so far is
			// returned, whether or not it reached the agent.
			slog.severe("Exception occured while adding OutOfBoxLogFileNameAndPattern for target type : "+targetType,e);
		}
	  return colItemList;
	  }
	
	/**
	 * Makes a new condition on each call, so every pattern gets its own object with the same
	 * thresholds and messages.
	 */
	public TMCondition getIdmLogFileMonitoringTmCondition(String targetType){
	     TMCondition cond = new TMCondition();
	     cond.setAlertContext("sys_occurrence_count;sys_first_occur_time;sys_last_occur_time");
	     cond.setColumnName("sys_occurrence_count");
	     cond.setOccurrences(1);
	     cond.setPush(false);
	     // With GT and the thresholds below, a warning fires when the match count is more than 5
	     // and a critical alert when it is more than 10, for example a count of 7 gives a warning.
	     cond.setOperator(TMComparisonOperator.GT);
	     cond.setMessageNlsid(getMessageNlsIdForIdmTarget(targetType));
	     // The %name% tokens refer to columns and thresholds of this metric by name, such as the
	     // sys_occurrence_count set as the condition column above.
	     cond.setMessage("%log_file_message%. %sys_occurrence_count% crossed warning (%warning_threshold%) or critical (%critical_threshold%) threshold.");
	     cond.setClearMessageNlsid("");
	     cond.setClearMessage("");
	     cond.setWarning("5");
	     cond.setCritical("10");
	     cond.setStateless(true);
	     cond.setGenerateInitialClear(false);
	     cond.setNoClearOnNull(true);
	     return cond;
	}
	
	 /**
	  * Adds one condition whose key columns select the target's diagnostic log and a LIKE pattern
	  * in which % matches any run of characters; an error, such as a failed file path lookup, is
	  * logged and the metric is returned with no condition added.
	  */
	 public TMCollectionItem.MetricColl addOIFOutOfBoxPatterns(String targetName, String targetType, TMCollectionItem.MetricColl metricCollection) {
		  String filePath = null;
		  String pattern = null;
		  try {
		  TMCondition cond = getIdmLogFileMonitoringTmCondition(targetType);
		  filePath = getOutOfBoxFileNameForIdmTarget(targetName, targetType);
		  TMCondition.KeyColumn logFileNamekeyColumn = new TMCondition.KeyColumn();
		  logFileNamekeyColumn.setColumnName("log_file_name");
		  logFileNamekeyColumn.setOperator(TMCondition.KeyColumnOperator.EQ);
		  logFileNamekeyColumn.setValue(filePath);
		  cond.addKeyColumn(logFileNamekeyColumn);

		  TMCondition.KeyColumn patternkeyColumn = new TMCondition.KeyColumn();
		  patternkeyColumn.setColumnName("log_file_match_pattern");
		  patternkeyColumn.setOperator(TMCondition.KeyColumnOperator.LIKE);
		  pattern = "%ERROR%FED%oracle.security.fed%";
		  patternkeyColumn.setValue(pattern);
		  cond.addKeyColumn(patternkeyColumn);
		  metricCollection.addCondition(cond);
		} catch(Exception e) {
			slog.severe("Exception occured while adding OIFOutOfBoxPatterns",e);
		}
		 return metricCollection;
	 }
	 
	 /**
	  * Same shape as the other single-pattern methods, with the OVD log path from
	  * getOutOfBoxFileNameForIdmTarget and its own match pattern.
	  */
	 public TMCollectionItem.MetricColl addOVDOutOfBoxPatterns(String targetName, String targetType, TMCollectionItem.MetricColl metricCollection) {
		  String filePath = null;
		  String pattern = null;
		  try {
		  TMCondition cond = getIdmLogFileMonitoringTmCondition(targetType);
		  filePath = getOutOfBoxFileNameForIdmTarget(targetName, targetType);
		  TMCondition.KeyColumn logFileNamekeyColumn = new TMCondition.KeyColumn();
		  logFileNamekeyColumn.setColumnName("log_file_name");
		  logFileNamekeyColumn.setOperator(TMCondition.KeyColumnOperator.EQ);
		  logFileNamekeyColumn.setValue(filePath);
		  cond.addKeyColumn(logFileNamekeyColumn);

		  TMCondition.KeyColumn patternkeyColumn = new TMCondition.KeyColumn();
		  patternkeyColumn.setColumnName("log_file_match_pattern");
		  patternkeyColumn.setOperator(TMCondition.KeyColumnOperator.LIKE);
		  pattern = "%ERROR%com.octetstring.vde%";
		  patternkeyColumn.setValue(pattern);
		  cond.addKeyColumn(patternkeyColumn);
		  metricCollection.addCondition(cond);
		} catch(Exception e) {
			slog.severe("Exception occured while adding OVDOutOfBoxPatterns",e);
		}
		 return metricCollection;
	 }
	 
	 /**
	  * Adds one condition for the LDAP server log file built under the instance's OID log
	  * directory, with its own match pattern.
	  */
	 public TMCollectionItem.MetricColl addLDAPOutOfBoxPatterns(String targetName, String targetType, TMCollectionItem.MetricColl metricCollection) {
		  String filePath = null;
		  String pattern = null;
		  try {
		  TMCondition cond = getIdmLogFileMonitoringTmCondition(targetType);
		  filePath = getOutOfBoxFileNameForIdmTarget(targetName, targetType);
		  TMCondition.KeyColumn logFileNamekeyColumn = new TMCondition.KeyColumn();
		  logFileNamekeyColumn.setColumnName("log_file_name");
		  logFileNamekeyColumn.setOperator(TMCondition.KeyColumnOperator.EQ);
		  logFileNamekeyColumn.setValue(filePath);
		  cond.addKeyColumn(logFileNamekeyColumn);

		  TMCondition.KeyColumn patternkeyColumn = new TMCondition.KeyColumn();
		  patternkeyColumn.setColumnName("log_file_match_pattern");
		  patternkeyColumn.setOperator(TMCondition.KeyColumnOperator.LIKE);
		  pattern = "%OID%ERROR%OIDLDAP%";
		  patternkeyColumn.setValue(pattern);
		  cond.addKeyColumn(patternkeyColumn);
		  
		  metricCollection.addCondition(cond);
		} catch(Exception e) {
			slog.severe("Exception occured while adding LDAPOutOfBoxPatterns",e);
		}
		 return metricCollection;
	 }
	 
	 /**
	  * Adds one condition on the WebLogic server diagnostic log, which is the path branch this
	  * type shares with the other server-based types.
	  */
	 public TMCollectionItem.MetricColl addEPSServerOutOfBoxPatterns(String targetName, String targetType, TMCollectionItem.MetricColl metricCollection) {
		  String filePath = null;
		  String pattern = null;
		  try {
		  TMCondition cond = getIdmLogFileMonitoringTmCondition(targetType);
		  filePath = getOutOfBoxFileNameForIdmTarget(targetName, targetType);
		  TMCondition.KeyColumn logFileNamekeyColumn = new TMCondition.KeyColumn();
		  logFileNamekeyColumn.setColumnName("log_file_name");
		  logFileNamekeyColumn.setOperator(TMCondition.KeyColumnOperator.EQ);
		  logFileNamekeyColumn.setValue(filePath);
		  cond.addKeyColumn(logFileNamekeyColumn);

		  TMCondition.KeyColumn patternkeyColumn = new TMCondition.KeyColumn();
		  patternkeyColumn.setColumnName("log_file_match_pattern");
		  patternkeyColumn.setOperator(TMCondition.KeyColumnOperator.LIKE);
		  pattern = "%ERROR%DIP%oracle.dip%";
		  patternkeyColumn.setValue(pattern);
		  cond.addKeyColumn(patternkeyColumn);
		  metricCollection.addCondition(cond);
		} catch(Exception e) {
			slog.severe("Exception occured while adding EPSServerOutOfBoxPatterns",e);
		}
		 return metricCollection;
	 }
	 
	 /**
	  * Adds 23 conditions, one per pattern, each with the same log file name key column; an
	  * exception part way through keeps the conditions already added.
	  */
	 public TMCollectionItem.MetricColl addOAMOutOfBoxPatterns(String targetName, String targetType, TMCollectionItem.MetricColl metricCollection) {
		  String filePath = null;
		  String pattern = null;
		  try {
		   for(int i = 0; i <= 22; i++) {
		    TMCondition cond = getIdmLogFileMonitoringTmCondition(targetType);
		    // The file path is looked up again in each pass, so the target manager is asked 23
		    // times for the same target.
		    filePath = getOutOfBoxFileNameForIdmTarget(targetName, targetType);
		    TMCondition.KeyColumn logFileNamekeyColumn = new TMCondition.KeyColumn();
		    logFileNamekeyColumn.setColumnName("log_file_name");
		    logFileNamekeyColumn.setOperator(TMCondition.KeyColumnOperator.EQ);
		    logFileNamekeyColumn.setValue(filePath);
		    cond.addKeyColumn(logFileNamekeyColumn);

		    TMCondition.KeyColumn patternkeyColumn = new TMCondition.KeyColumn();
		    patternkeyColumn.setColumnName("log_file_match_pattern");
		    patternkeyColumn.setOperator(TMCondition.KeyColumnOperator.LIKE);

		    // Each index from 0 to 22 sets exactly one pattern; a pattern with several % signs,
		    // like the one at 15, requires its pieces in that order within the line.
		    if(i == 0) {
		     pattern = "%02055%Retrieve SSO session operation failed%";
		    } else if(i == 1) {
		     pattern = "%04030%Partner lookup failed. Partner id%";
		    } else if(i == 2) {
		     pattern = "%04023%SSL handshake failed. Exception%";
		    } else if(i == 3) {
		     pattern = "%02054%SSO session creation failed%";
		    } else if(i == 4) {
		     pattern = "%00002%Error occurred while handling the request%";
		    } else if(i == 5) {
		     pattern = "%04036%Channel security mode is different as specified in configuration%";
		    } else if(i == 6) {
		     pattern = "%04021%NMP initialization failed%";
		    } else if(i == 7) {
		     pattern = "%02001: Retrieve SSO session operation failed%";
		    } else if(i == 8) {
		     pattern = "%02007%Insufficient privileges. Authorization Denied%";
		    } else if(i == 9) {
		     pattern = "%04020%Exception encountered while processing the request message. Exception%";
		    } else if(i == 10) {
		     pattern = "%04026%Error in NAP handshake with AAA server%";
		    } else if(i == 11) {
		     pattern = "%04017%OAM proxy end point activation failed. Exception%";
		    } else if(i == 12) {
		     pattern = "%02089%Is Resource Protected status%";
		    } else if(i == 13) {
		     pattern = "%02052%SME Adapter initialization Failed%";
		    } else if(i == 14) {
		     pattern = "%14007%Cannot retrieve OAM Server configuration for%";
		    } else if(i == 15) {
		     pattern = "%12506%Creating session token with values %Domain%Version%Age%Secure%Value%";
		    } else if(i == 16) {
		     pattern = "%06001%Cannot parse the session token%";
		    } else if(i == 17) {
		     pattern = "%10017%Cannot intialize the server key%";
		    } else if(i == 18) {
		     pattern = "%02085%Successfully validated the submitted credentials%";
		    } else if(i == 19) {
		     pattern = "%04022%SSL configuration is not specifed for SIMPLE or CERT mode%";
		    } else if(i == 20) {
		     pattern = "%02084%Credential collection process success%";
		    } else if(i == 21) {
		     pattern = "%02064%Authentication Error during policy matching%";
		    } else if(i == 22) {
		     pattern = "%AmRuntimeException%";
		    }
		    patternkeyColumn.setValue(pattern);
		    cond.addKeyColumn(patternkeyColumn);
		    metricCollection.addCondition(cond);
		   }
		  }catch(Exception e) {
		   slog.severe("Exception occured while adding OAMOutOfBoxPatterns",e);
		  }

		 return metricCollection;
	}
	 
	 /**
	  * Adds two conditions on the same log file, one for each of the two patterns chosen by the
	  * loop index.
	  */
	 public TMCollectionItem.MetricColl addOAAMOutOfBoxPatterns(String targetName, String targetType, TMCollectionItem.MetricColl metricCollection) {
		  String filePath = null;
		  String pattern = null;
		  try {
		  for(int i = 0; i <= 1; i++) {
		  TMCondition cond = getIdmLogFileMonitoringTmCondition(targetType);
		  filePath = getOutOfBoxFileNameForIdmTarget(targetName, targetType);
		  TMCondition.KeyColumn logFileNamekeyColumn = new TMCondition.KeyColumn();
		  logFileNamekeyColumn.setColumnName("log_file_name");
		  logFileNamekeyColumn.setOperator(TMCondition.KeyColumnOperator.EQ);
		  logFileNamekeyColumn.setValue(filePath);
		  cond.addKeyColumn(logFileNamekeyColumn);

		  TMCondition.KeyColumn patternkeyColumn = new TMCondition.KeyColumn();
		  patternkeyColumn.setColumnName("log_file_match_pattern");
		  patternkeyColumn.setOperator(TMCondition.KeyColumnOperator.LIKE);
		  
		  if(i == 0){
		   pattern = "%ERROR%oracle.oaam%";
		  } else if(i == 1){
		   pattern = "%java.sql.SQLException%";
		  }
		  
		  patternkeyColumn.setValue(pattern);
		  cond.addKeyColumn(patternkeyColumn);
		  metricCollection.addCondition(cond);
		  }
		 }catch(Exception e) {
		  slog.severe("Exception occured while adding OAAMOutOfBoxPatterns",e);
		 }
		 return metricCollection;
		}
	 
	 /**
	  * Adds one condition on the server diagnostic log with one match pattern.
	  */
	 public TMCollectionItem.MetricColl addOIMOutOfBoxPatterns(String targetName, String targetType, TMCollectionItem.MetricColl metricCollection) {
		  String filePath = null;
		  String pattern = null;
		  try {
		  TMCondition cond = getIdmLogFileMonitoringTmCondition(targetType);
		  filePath = getOutOfBoxFileNameForIdmTarget(targetName, targetType);
		  TMCondition.KeyColumn logFileNamekeyColumn = new TMCondition.KeyColumn();
		  logFileNamekeyColumn.setColumnName("log_file_name");
		  logFileNamekeyColumn.setOperator(TMCondition.KeyColumnOperator.EQ);
		  logFileNamekeyColumn.setValue(filePath);
		  cond.addKeyColumn(logFileNamekeyColumn);

		  TMCondition.KeyColumn patternkeyColumn = new TMCondition.KeyColumn();
		  patternkeyColumn.setColumnName("log_file_match_pattern");
		  patternkeyColumn.setOperator(TMCondition.KeyColumnOperator.LIKE);
		  pattern = "%ERROR%oracle.oim%";
		  patternkeyColumn.setValue(pattern);
		  cond.addKeyColumn(patternkeyColumn);
		  metricCollection.addCondition(cond);
		} catch(Exception e) {
			slog.severe("Exception occured while adding OIMOutOfBoxPatterns",e);
		}
		 return metricCollection;
	 }
	 
	/*
	 * fetching nls message ids of the log file monitoring condition for the idm target type
	 */
	 public String getMessageNlsIdForIdmTarget(String targetType) {
		  // Maps each of the seven types, trimmed and case-insensitive, to its message id; any
		  // other type or null gives null, which the condition then carries as its message id.
		  String msgNlsId = null;
		  if(targetType != null && targetType.trim().equalsIgnoreCase("oracle_federation")){
			   msgNlsId = "federation_log_file_match_count_cond";
			  } else if(targetType != null && targetType.trim().equalsIgnoreCase("oracle_oam")){
			   msgNlsId = "oam_log_file_match_count_cond";
			  } else if(targetType != null && targetType.trim().equalsIgnoreCase("oracle_oaam")){
			   msgNlsId = "oaam_log_file_match_count_cond";
			  } else if(targetType != null && targetType.trim().equalsIgnoreCase("oracle_oim")){
			   msgNlsId = "oim_log_file_match_count_cond";
			  } else if(targetType != null && targetType.trim().equalsIgnoreCase("oracle_ovd")){
			   msgNlsId = "ovd_log_file_match_count_cond";
			  } else if(targetType != null && targetType.trim().equalsIgnoreCase("oracle_ldap")){
			   msgNlsId = "ldap_log_file_match_count_cond";
			  } else if(targetType != null && targetType.trim().equalsIgnoreCase("oracle_eps_server")){
			   msgNlsId = "eps_log_file_match_count_cond";
		  }
		  return msgNlsId;
	 }

	 /*
	 * fetching out of box logFileName according to the idm target type
	 */
	 public String getOutOfBoxFileNameForIdmTarget(String targetName, String targetType) throws Exception {
		  // Builds the path of the log file to watch from properties of the target instance known
		  // to the target manager; a type outside the seven gives null.
		  TargetInstance tgtInstance = null;
		  String domainName = null;
		  String serverName = null;
		  String oracleInstance = null;
		  String filePath = null;

		  // fetching diagnostic log
		  tgtInstance = TargetManager.getInstance().getTargetInstance(targetName, targetType);
		  // Server-based types read the domain home and server name; for example DOMAIN_HOME
		  // /u01/dom and ServerNames srv1 give /u01/dom/servers/srv1/logs/srv1-diagnostic.log.
		  if((targetType != null && (targetType.trim().equalsIgnoreCase("oracle_federation") ||
		    targetType.trim().equalsIgnoreCase("oracle_oam") ||
		    targetType.trim().equalsIgnoreCase("oracle_oaam") ||
		    targetType.trim().equalsIgnoreCase("oracle_oim") ||
		    targetType.trim().equalsIgnoreCase("oracle_eps_server")))){
		    domainName = tgtInstance.getProperty("DOMAIN_HOME");
		    serverName = tgtInstance.getProperty("ServerNames");
		    filePath = domainName + "/servers/" + serverName + "/logs/" + serverName + "-diagnostic.log";
		  } else if((targetType != null && targetType.trim().equalsIgnoreCase("oracle_ovd"))){
		    oracleInstance = tgtInstance.getProperty("OracleInstance");
		    // For OVD and LDAP the directory uses the target's display name, not the name passed
		    // in; for example OracleInstance /u01/inst and display name ovd1 give
		    // /u01/inst/diagnostics/logs/OVD/ovd1/diagnostic.log.
		    targetName = tgtInstance.getDisplayName();
		    filePath = oracleInstance + "/diagnostics/logs/OVD/" + targetName + "/diagnostic.log";
		  } else if((targetType != null && targetType.trim().equalsIgnoreCase("oracle_ldap"))) {
		    oracleInstance = tgtInstance.getProperty("OracleInstance");
		    targetName = tgtInstance.getDisplayName();
		    filePath = oracleInstance + "/diagnostics/logs/OID/" + targetName + "/oidldapd01-0000.log";
		  }
		  // If the target manager has no instance for the target, reading its properties throws,
		  // and the calling add method logs that and adds no condition.
		  return filePath;  
	 }
	 
	 /**
	  * Maps each of the seven types to the metric that the wait loop looks for and whose
	  * collection gets the new conditions; any other type or null gives null.
	  */
	 public String getMetricName(String targetType) throws Exception {
		  String metricName = null;
		  if((targetType != null && targetType.trim().equalsIgnoreCase("oracle_federation"))) {
			  metricName = "federation_log_file_monitoring";
		  } else if(targetType != null && targetType.trim().equalsIgnoreCase("oracle_oam")) {
			  metricName = "oam_log_file_monitoring";
		  } else if(targetType != null && targetType.trim().equalsIgnoreCase("oracle_oaam")) {
			  metricName = "oaam_log_file_monitoring";
		  } else if(targetType != null && targetType.trim().equalsIgnoreCase("oracle_oim")) {
			  metricName = "oim_log_file_monitoring";
		  } else if(targetType != null && targetType.trim().equalsIgnoreCase("oracle_ovd")) {
			  metricName = "ovd_log_file_monitoring";
		  } else if(targetType != null && targetType.trim().equalsIgnoreCase("oracle_ldap")) {
			  metricName = "ldap_log_file_monitoring";
		  } else if(targetType != null && targetType.trim().equalsIgnoreCase("oracle_eps_server")) {
			  	 metricName = "eps_log_file_monitoring";
		  }
		 return metricName;
	}
}
