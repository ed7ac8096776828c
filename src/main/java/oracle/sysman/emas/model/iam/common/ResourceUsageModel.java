/*
 * Collects CPU, memory, load and performance time series for one monitored target or a group of
 * targets, and turns them into series a chart can use. initializeData picks one of four paths. In
 * repository-less mode it pulls metric history from each target's agent through TMClient;
 * otherwise it runs SQL over gc_metric_values for the last day. Each mode then splits on whether
 * the target type is a registered group. The results go into the instance lists cpuUsgRows,
 * memUsgRows, loadData and perfData, which the public getters convert with GraphUtil, so
 * initializeData has to run before them. Which metric and column feed each chart comes from static
 * maps filled by the static block and the register methods.
 */
package oracle.sysman.emas.model.iam.common;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.agent.MetricID;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMCollectionResultList;
import oracle.sysman.emSDK.agent.client.TMMetricInput;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.dtd.Member;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetMetadata;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.model.graph.GraphUtil;
import oracle.sysman.emSDK.model.graph.MetricChartDataSourceImpl;
import oracle.sysman.emSDK.repoless.TargetManager;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Every series row is an Object[] of {Date timestamp, String series name, numeric value}. The
 * series name is a target or host name, or the aggregate label Sum or Average, and GraphUtil
 * groups rows by it.
 */
public class ResourceUsageModel extends EMASObject {
	
	public static final Logger logger = Logger.getLogger(ResourceUsageModel.class);

	public static final String BEAN_NAME = "viewScope.emas_model_iam_ResourceHomeModel";
	/**
	 * Maps a target type to a four-entry array: CPU metric, CPU column, memory metric, memory
	 * column. The getCpu/getMem helpers read it by index.
	 */
	private static HashMap<String, String []> metricMap;
	/**
	 * Maps a member target type to four entries: load metric, load column, performance metric,
	 * performance column. loadMetrics splits them into two name/column pairs.
	 */
	private static HashMap<String, String []> loadMap;
	/**
	 * Maps a group target type to its member target type. A type that is a key here is what makes
	 * getGroup return true.
	 */
	private static HashMap<String, String> groupTargetTypeMap;
	
	private static String oidResourceMetrics[] = new String[] {"LDAPserverResourceUsage", "totalCpuUsage", "LDAPserverResourceUsage", "totalMemoryUsagePct"};
	private static String oidLoadMetrics[] = new String[] {"LDAPserverResponseCC", "LDAPserverResponse", "LDAPserverTypicalOpStatsCC", "numCompletedSearchOp"};
	/**
	 * Left open after the IN. loadHostMetrics appends one placeholder per member and the closing
	 * parenthesis, and binds the member type first.
	 */
	private static final String getHostsQuery = "select distinct host_name from mgmt_targets where target_type=? and target_name in (";
	/**
	 * Takes ten binds. Binds 1-2 and 3-4 are the component's name and type, used to find its host;
	 * bind 5 is the label for the component's own rows; 6-7 are its name and type again; 8-9 are
	 * the metric group and column; 10 is the entity type. c1 yields the host's Load cpuUtil points
	 * labelled with the host name, d1 yields the component's points, both from the last day only.
	 */
	private static final String cpuUtilQuery = "with a1 as ( select value, collection_time from gc_metric_values where entity_guid = (select target_guid from mgmt_targets where "
			+"target_name=  (select host_name from mgmt_targets where target_name=? and  target_type=?) and target_type='host') and " 
			+"metric_group_guid= (select distinct metric_group_guid from gc_metric_groups where metric_group_name='Load' and metric_column_name='cpuUtil' and entity_type='host') "
			+ "and collection_time > (sysdate-1)), b1 as (select host_name from mgmt_targets where target_name=? and target_type=?), " 
			+ "c1 as (select a1.value,a1.collection_time,b1.host_name from a1,b1), " 
			+ "d1 as (Select value, collection_time, ? from gc_metric_values where entity_guid= (select target_guid from mgmt_targets where target_name=? and target_type=?) and  " 
			+ "metric_group_guid = (select distinct metric_group_guid from gc_metric_groups where metric_group_name=? and metric_column_name=? and entity_type=?) and collection_time > (sysdate-1))  " 
			+ "select * from c1 union all select * from d1 ";
	/**
	 * Same layout and bind order as cpuUtilQuery, except that the host part reads the memUsedPct
	 * column.
	 */
	private static final String memUtilQuery = "with a1 as (select value, collection_time from gc_metric_values where entity_guid = (select target_guid from mgmt_targets where "
			+ "target_name= (select host_name from mgmt_targets where target_name=? and target_type=?) and target_type='host') and  " 
			+ "metric_group_guid =(select distinct metric_group_guid from gc_metric_groups where metric_group_name='Load' and metric_column_name='memUsedPct' and entity_type='host') "
			+ "and collection_time > (sysdate-1)), b1 as (select host_name from mgmt_targets where target_name=? and target_type=?), " 
			+ "c1 as (select a1.value,a1.collection_time,b1.host_name from a1,b1), "
			+ "d1 as (Select value, collection_time, ? from gc_metric_values where entity_guid= (select target_guid from mgmt_targets where target_name=? and target_type=?) and " 
			+ "metric_group_guid = (select distinct metric_group_guid from gc_metric_groups where metric_group_name=? and metric_column_name=? and entity_type=?) and collection_time > (sysdate-1) ) " 
			+ "select * from c1 union all select * from d1";
	
	//Resource Usage
	ArrayList<Object[]> cpuUsgRows;
	ArrayList<Object[]> memUsgRows;
	
	//Load
	ArrayList<Object[]> loadData;
	//Performance
	ArrayList<Object[]> perfData;
	
	private String isgrp="true";

	/**
	 * Registers or replaces the CPU/memory metric array for a target type. The array must follow
	 * the four-entry layout of metricMap, because the getters index it by position.
	 */
	public static synchronized void registerResourceUsageMetric(String targetType, String[] metrics) {
		metricMap.put(targetType, metrics);
	}
	
	/**
	 * Makes targetType a group type whose members are of memberShipTargetType, and sets the member
	 * type's load/performance metrics. A later call with the same member type overwrites the
	 * earlier metrics.
	 */
	public static synchronized void registerGroupHomePageMetrics(String targetType, String memberShipTargetType, String[] loadMetrics) {
		groupTargetTypeMap.put(targetType, memberShipTargetType);
		loadMap.put(memberShipTargetType, loadMetrics);
	}
	
	/**
	 * These four helpers index the array registered for the current target type. An unregistered
	 * type gives a null array, so the access throws.
	 */
	private String getCpuMetricName(){
		String met[] = metricMap.get(getTargetType());
		return met[0];
	}
	private String getCpuMetricCol(){
		String met[] = metricMap.get(getTargetType());
		return met[1];
	}
	private String getMemMetricName(){
		String met[] = metricMap.get(getTargetType());
		return met[2];
	}
	private String getMemMetricCol(){
		String met[] = metricMap.get(getTargetType());
		return met[3];		
	}
	/**
	 * Fills the series lists for the current target, and logs and stops at once when the type or
	 * name is missing. Every exception is caught and printed, so a failure leaves the lists as
	 * they were when it struck, possibly null.
	 */
	public void initializeData() {
		if (getTargetType() == null || getTargetName() == null)
			{ logger.severe("Initialize data called without type or target. Cannot proceed.", new Object[0]);
				return;
			}
		super.initializeData();
		String targetName, targetType;
		OracleConnection conn = null;
		OracleResultSet rs1 = null;
		try {
			if (EMServletUtil.isEMRepositoryless()) {
				boolean grp = getGroup();
				if (grp){
					// Group path: the members' load and performance series first, then CPU and
					// memory of the hosts the members run on.
					loadMetrics();
					loadHostGroupDataRepoless(); 
				} else {
					//single host
					loadHostDataRepoless(); 
					// loadHostDataRepoless must run first, because it creates cpuUsgRows and
					// memUsgRows, and the component's own history is appended to them here.
					ArrayList<Object[]> compCpu = executeEMDQuery(getCpuMetricName(), getCpuMetricCol());
					cpuUsgRows.addAll(compCpu);
					ArrayList<Object[]> compMem = executeEMDQuery(getMemMetricName(), getMemMetricCol());
					memUsgRows.addAll(compMem);

				}
			} else {
				boolean grp = getGroup();
				if (grp){
					loadMetrics();
					loadHostMetrics();
				} else {
					// get component's resource usage - 1 cpu, 1 mem
					targetName = getTargetName();
					targetType = getTargetType();
					
					// One connection serves both statements and is closed only in the memory
					// block's finally.
					conn = (OracleConnection) this.getConnection();
					
					OraclePreparedStatement usedCpuStmnt = null;
					OraclePreparedStatement usedMemStmnt = null;
					
					try {
						// Binds follow the layout described on cpuUtilQuery. Bind 5 puts the
						// component's name in the label column, so its series stays separate from
						// the host's series.
						usedCpuStmnt = (OraclePreparedStatement) conn.prepareStatement(cpuUtilQuery);
						usedCpuStmnt.setString(1, targetName);
						usedCpuStmnt.setString(2, targetType);
						usedCpuStmnt.setString(3, targetName);
						usedCpuStmnt.setString(4, targetType);
						
						usedCpuStmnt.setString(5, targetName);
						usedCpuStmnt.setString(6, targetName);
						usedCpuStmnt.setString(7, targetType);
						usedCpuStmnt.setString(8, getCpuMetricName());
						usedCpuStmnt.setString(9, getCpuMetricCol());
						usedCpuStmnt.setString(10, targetType);
						
						rs1 = (OracleResultSet) usedCpuStmnt.executeQuery();
						// Each run replaces cpuUsgRows instead of appending to an earlier result.
						cpuUsgRows = new ArrayList<Object[]>();
						
						while(rs1.next()){
							float value = rs1.getFloat(1);
							String collStmp = rs1.getString(2);
							// collection_time is read as text and parsed with this pattern. Text
							// in another shape throws ParseException, which ends initialization
							// through the outer catch with the list only partly filled.
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
							Date date =sdf.parse(collStmp);
							cpuUsgRows.add(new Object[]{date, rs1.getString(3), value});
						}
					} finally {
						JDBCUtil.close(usedCpuStmnt, rs1);
					}
					
					try {
						usedMemStmnt = (OraclePreparedStatement) conn.prepareStatement(memUtilQuery);
						usedMemStmnt.setString(1, targetName);
						usedMemStmnt.setString(2, targetType);
						usedMemStmnt.setString(3, targetName);
						usedMemStmnt.setString(4, targetType);
						
						usedMemStmnt.setString(5, targetName);
						usedMemStmnt.setString(6, targetName);
						usedMemStmnt.setString(7, targetType);
						usedMemStmnt.setString(8, getMemMetricName());
						usedMemStmnt.setString(9, getMemMetricCol());
						usedMemStmnt.setString(10, targetType);
						
						rs1 = (OracleResultSet) usedMemStmnt.executeQuery();
						memUsgRows = new ArrayList<Object[]>();
						
						while(rs1.next()){
							float value = rs1.getFloat(1);
							String collStmp = rs1.getString(2);
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
							Date date =sdf.parse(collStmp);
							memUsgRows.add(new Object[]{date, rs1.getString(3), value});
						}
					} finally {
						JDBCUtil.close(usedMemStmnt, rs1);
						// Closing the connection here, after the memory query, keeps it open
						// across both statements.
						JDBCUtil.close(conn);
					}
				}}
	} catch (Exception e) {
			System.out.println("Exception "+e.getMessage());
		}
	}
	
	/**
	 * Fetches the agent history of one metric column for the current target.
	 */
	private ArrayList<Object[]> executeEMDQuery(String metricName, String metricCol) throws Exception{
		return executeEMDQuery(metricName, metricCol, null, null);
	}
	
	/**
	 * A null name or type falls back to the current target's. The method looks up the target's
	 * agent URL, reads the newest metadata for the type to build a TypeHeader, and asks the agent
	 * for the metric history. Each value row becomes {compute date, targetName, value}. A column
	 * that cannot be read yields 0 for that row instead of dropping it, so every value row of
	 * every result is kept.
	 */
	private ArrayList<Object[]> executeEMDQuery(String metricName, String metricCol, String targetName, String targetType) throws Exception{
		if (targetName == null)  targetName = getTargetName();
		if (targetType == null) targetType = getTargetType();
		
		String emd = AgentMetricCollector.getEmdURL(getConnection(), targetName, targetType);
		TMClient tmClient = TMClientFactory.getTMClient(emd);
		TargetMetadata metadata;
		metadata = TargetManager.getInstance().getNewestTargetMetadata(targetType); 

		Metric loadMetric = metadata.getMetric(metricName);
		TypeHeader typeHeader = new TypeHeader(loadMetric.getTblDesc());
		
		MetricQuery loadQuery = new MetricQuery(targetType, targetName, metricName);
		MetricID metric_id = MetricID.generateID(TargetID.generateID(loadQuery.getTargetType(), loadQuery.getTargetName()), loadQuery.getMetricName());
				
		Calendar cal = null;
		// Uses a null Calendar and 7200, the same arguments as every other history call in this
		// class.
		TMCollectionResultList history = tmClient.getMetricHistory(metric_id, cal, 7200);
		MetricResultAdapter resultset = new MetricResultAdapter(history, true);
		int numResults = resultset.getNumResults();
		ArrayList<Object[]>result = new ArrayList<Object[]>(numResults);
		for (int i=0;i<numResults; i++) {
			MetricResult oneRow = resultset.getResult(i);
			oneRow.setTypeHdr(typeHeader);
			Vector<ValueRow> v = oneRow.getValueRows();
			if (v!=null) {
				for (ValueRow row: v) {
					float value=0.0f;
					try {value  = row.getNumValue(metricCol);}catch(Exception e){}
					Date timestamp = oneRow.getComputeDate();
					result.add(new Object[]{timestamp, targetName, value});
				}
			}
		}
		prePassivate();
		return result;
	}
	
	/**
	 * Returns the current target's host as recorded by the target-access TargetManager. The usage
	 * getters use it to read the host's latest Load values.
	 */
	public String getHostName() throws Exception {
		oracle.sysman.emSDK.tgt.targetaccess.TargetManager tm = oracle.sysman.emSDK.tgt.targetaccess.TargetManager.getInstance();
		TargetInstance ti = tm.getTargetInstance(getTargetName(), getTargetType());
		String hostName = ti.getHost();
		return hostName;
	}
	
	//Use only when a specified metric has to be retrieved for a specified value
	public Object[] getMetric(String targetName, String targetType, String metricName, String metricCol) {
		// Works only in repository-less mode. It returns {compute date, targetName, value} from
		// the first value row of the agent's current collection. In repository mode, when there
		// are no rows, or on any exception it returns null, so callers must check.
		if (EMServletUtil.isEMRepositoryless()) {
			try {
			OracleConnection conn = (OracleConnection)getConnection();
			String emd = AgentMetricCollector.getEmdURL(conn, targetName, targetType);
			TMClient tmClient = TMClientFactory.getTMClient(emd);
			TargetMetadata metadata = getTargetMetadata(targetType, targetName);

			// current  Load
			MetricQuery currentLoadQuery = new MetricQuery(targetType, targetName, metricName);
			Metric metric = metadata.getMetric(metricName);
			TypeHeader typeHeader = new TypeHeader(metric.getTblDesc());
			MetricID metric_id = MetricID.generateID(TargetID.generateID(currentLoadQuery.getTargetType(),	currentLoadQuery.getTargetName()), currentLoadQuery.getMetricName());
			TMMetricInput input = currentLoadQuery.toTMMetricInput();
			
			MetricResult currentLoadResult = new MetricResult(tmClient.getMetricCollectionResult(metric_id, input, false));
			currentLoadResult.setTypeHdr(typeHeader);
			
			Vector<ValueRow> vals = currentLoadResult.getValueRows();
			float value = 0.0f;
			if (vals==null || vals.size()<=0) return null;
			ValueRow valueRow = vals.elementAt(0);
			value = valueRow.getNumValue(metricCol);
			Date timestamp = currentLoadResult.getComputeDate();
			return new Object[]{timestamp, targetName, value};
			} catch (Exception e) {
				System.out.println("Exception "+e.getMessage());
			}
			return null;
		}
		return null;
}


	
	//Repoless APIs
	 
	HashMap<String, TargetMetadata> metadata = new HashMap();

	/**
	 * Ignores targetName: the metadata depends only on the type and is always the newest version.
	 */
	TargetMetadata getTargetMetadata(String targetType, String targetName) throws Exception {
        return TargetManager.getInstance().getNewestTargetMetadata(targetType);
    }

	/**
	 * For each group member, finds its agent and host, reads the host's Load history from that
	 * agent, and adds one CPU row and one memory row per value row, labelled with the host name.
	 * Several members can share a host, so after each add eliminateDups drops rows that repeat a
	 * host and timestamp. With no members both lists stay empty.
	 */
	private void loadHostGroupDataRepoless() throws Exception {
		oracle.sysman.emSDK.tgt.targetaccess.TargetManager tm = oracle.sysman.emSDK.tgt.targetaccess.TargetManager
				.getInstance();
		TargetInstance ti = tm
				.getTargetInstance(getTargetName(), getTargetType());
		
		OracleConnection conn = (OracleConnection) getConnection();
		Vector<Member> mems = ti.getMembers();
		// Both lists are recreated on each call, so a reload starts from nothing.
		cpuUsgRows = new ArrayList<Object[]>();
		memUsgRows = new ArrayList<Object[]>();
		if (mems != null && mems.size() > 0) {
			for (int j = 0; j < mems.size(); j++) {
				String emd = null;
				emd = AgentMetricCollector.getEmdURL(conn,
						mems.elementAt(j).getName(), mems.elementAt(j).getType());
				TMClient tmClient = TMClientFactory.getTMClient(emd);

				String hostName = tm.getTargetInstance(mems.elementAt(j).getName(),	mems.elementAt(j).getType()).getHost();
				TargetMetadata hostMetadata = getTargetMetadata("host", hostName);

				Metric loadMetric = hostMetadata.getMetric("Load");
				TypeHeader typeHeader = new TypeHeader(loadMetric.getTblDesc());

				MetricQuery loadQuery = new MetricQuery("host", hostName, "Load");
				MetricID metric_id = MetricID.generateID(TargetID.generateID(loadQuery.getTargetType(), loadQuery.getTargetName()),loadQuery.getMetricName());
				Calendar cal = null;
				TMCollectionResultList history = tmClient.getMetricHistory(metric_id, cal,7200);
				MetricResultAdapter resultset = new MetricResultAdapter(history,true);
				
				int numResults = resultset.getNumResults();
				for (int i = 0; i < numResults; i++) {
					MetricResult oneRow = resultset.getResult(i);
					oneRow.setTypeHdr(typeHeader);
					Vector<ValueRow> v = oneRow.getValueRows();
					if (v != null) {
						for (ValueRow row : v) {
							float cpuUtil = 0.0f;
							float memUtil = 0.0f;
							try {
								// A missing column leaves 0 instead of skipping the row, so each
								// value row adds exactly one row to each list.
								cpuUtil = row.getNumValue("cpuUtil");
							} catch (Exception e) {
							}
							try {
								memUtil = row.getNumValue("memUsedPct");
							} catch (Exception e) {
							}
							Date timestamp = oneRow.getComputeDate();
							cpuUsgRows.add(new Object[] { timestamp, hostName,cpuUtil });
							eliminateDups(cpuUsgRows);
							memUsgRows.add(new Object[] { timestamp, hostName,memUtil });
							eliminateDups(memUsgRows);
						}
					}
				}
			}
		}
		JDBCUtil.close(conn);
	}
	
	/**
	 * Single-target version: reads the Load history of the target's own host from the target's
	 * agent and labels every row with the host name. It replaces both lists, which is why
	 * initializeData appends the component's own series only after this call.
	 */
	private void loadHostDataRepoless() throws Exception {
		oracle.sysman.emSDK.tgt.targetaccess.TargetManager tm = oracle.sysman.emSDK.tgt.targetaccess.TargetManager.getInstance();
		TargetInstance ti = tm.getTargetInstance(getTargetName(),	getTargetType());
		
		String emd = ti.getEmdUrl();
		
		TMClient tmClient = TMClientFactory.getTMClient(emd);

		String hostName = ti.getHost();
		TargetMetadata hostMetadata = getTargetMetadata("host", hostName);

		Metric loadMetric = hostMetadata.getMetric("Load");
		TypeHeader typeHeader = new TypeHeader(loadMetric.getTblDesc());

		MetricQuery loadQuery = new MetricQuery("host", hostName, "Load");
		MetricID metric_id = MetricID.generateID(TargetID.generateID(loadQuery.getTargetType(), loadQuery.getTargetName()),loadQuery.getMetricName());
		Calendar cal = null;
		TMCollectionResultList history = tmClient.getMetricHistory(metric_id, cal,7200);
		MetricResultAdapter resultset = new MetricResultAdapter(history,true);
		
		int numResults = resultset.getNumResults();
		cpuUsgRows = new ArrayList<Object[]>(numResults);
		memUsgRows = new ArrayList<Object[]>(numResults);
		for (int i = 0; i < numResults; i++) {
			MetricResult oneRow = resultset.getResult(i);
			oneRow.setTypeHdr(typeHeader);
			Vector<ValueRow> v = oneRow.getValueRows();
			if (v != null) {
				for (ValueRow row : v) {
					float cpuUtil = 0.0f;
					float memUtil = 0.0f;
					try {
						cpuUtil = row.getNumValue("cpuUtil");
					} catch (Exception e) {
					}
					try {
						memUtil = row.getNumValue("memUsedPct");
					} catch (Exception e) {
					}
					Date timestamp = oneRow.getComputeDate();
					cpuUsgRows.add(new Object[] { timestamp, hostName, cpuUtil});
					memUsgRows.add(new Object[] { timestamp, hostName, memUtil});
				}
			}
		}
	}
	/**
	 * Group status depends only on whether the target type is a key of groupTargetTypeMap.
	 */
	public boolean getGroup(){
		 if(groupTargetTypeMap.containsKey(getTargetType())) return true;
			return false;
	 	}
    
	 public void setGroup(String group){
	 isgrp=group;	 	
	 	}

	/**
	 * Turns result rows of (value, collection_time text, label) into series rows. Unlike
	 * initializeData, it parses the timestamp with the bean's locale.
	 */
	private ArrayList<Object[]> getValuesFromResultSet(OracleResultSet rs1)throws Exception{
		ArrayList<Object[]> list = new ArrayList<Object[]>();
		while(rs1.next()){
			float value = rs1.getFloat(1);
			String collStmp = rs1.getString(2);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S" ,getLocale());
			Date date =sdf.parse(collStmp);
			list.add(new Object[]{date, rs1.getString(3), value});
		}
		return list;
	}
	
	
	/**
	 * Merges several series into one aggregate series. Rows are bucketed by series name and each
	 * bucket is sorted by time. The earliest first row and the latest last row set the span, which
	 * is walked in five-minute steps from min up to, but not including, max. At each step every
	 * series contributes either its next real row, when the step is past that row's time, or a
	 * zero row at the step time. All series therefore end up the same length and can be added
	 * index by index. Null or empty input gives an empty list.
	 */
	public static ArrayList<Object[]> getAggregate(ArrayList<Object[]> data, final String avgFunction){
		if(data!=null && data.size()>0){
			//make one list for each collection
		HashMap<String, ArrayList> map = new HashMap<String, ArrayList>(); 
		for(Object[] d: data){
			ArrayList<Object[]> tmp = (ArrayList<Object[]>)map.get(d[1]);
			if(tmp==null){
				tmp = new ArrayList<Object[]>();
				map.put((String)d[1], tmp);
			}
			tmp.add(d);
		}
		
		//sort these lists
		Iterator iter = map.keySet().iterator();
		ArrayList<Integer> size = new ArrayList<Integer>();
		ArrayList<Object[]> firstElements = new ArrayList<Object[]>();
		ArrayList<Object[]> lastElements = new ArrayList<Object[]>();
		while(iter.hasNext()){
			String targetName = (String) iter.next();
			ArrayList<Object[]> onelist = map.get(targetName);
			Collections.sort(onelist, new Comparator(){

				@Override
				public int compare(Object o1, Object o2) {
					Date d1 = (Date)((Object[])o1)[0];
					Date d2 = (Date)((Object[])o2)[0];
					return d1.compareTo(d2);
				}
				public boolean equals(Object o){
					return false;
				}});
			size.add(new Integer(onelist.size()));
			firstElements.add(onelist.get(0));
			lastElements.add(onelist.get(onelist.size()-1));
		};
		
		//find min, max time
		ArrayList<Object[]> largestList = (ArrayList<Object[]>)Collections.max(map.values(), new Comparator(){
			@Override
			public int compare(Object o1, Object o2) {
				return ((ArrayList)o1).size()-((ArrayList)o2).size();
			}
			public boolean equals(Object o){
				return false;
			}});
		Object[] minTime = (Object[])Collections.min(firstElements, new Comparator(){

			@Override
			public int compare(Object o1, Object o2) {				
				Date d1 = (Date)((Object[])o1)[0];
				Date d2 = (Date)((Object[])o2)[0];
				return d1.compareTo(d2);
			}
			public boolean equals(Object o){
				return false;
			}
		});
		Object[] maxTime = (Object[])Collections.max(lastElements, new Comparator(){

			@Override
			public int compare(Object o1, Object o2) {				
				Date d1 = (Date)((Object[])o1)[0];
				Date d2 = (Date)((Object[])o2)[0];
				return d1.compareTo(d2);
			}
			public boolean equals(Object o){
				return false;
			}
		});
		long diff = ((Date)maxTime[0]).getTime()-((Date)minTime[0]).getTime();
		long min = ((Date)minTime[0]).getTime();
		long max = ((Date)maxTime[0]).getTime();
		// Five minutes in milliseconds. Example: series A at 10:00 and 10:07 and series B at 10:02
		// and 10:12 give steps 10:00, 10:05 and 10:10. A becomes 0@10:00, its 10:00 row, its 10:07
		// row; B becomes 0@10:00, its 10:02 row, 0@10:10.
		long interval = 5*60*1000;
		//now re-arrange each list to incorporate "interval" time
		HashMap<String, ArrayList> rest = new HashMap<String, ArrayList>();
		// A real row is taken only when the step time is strictly after it, so a row exactly on a
		// step appears one step later. Rows left in a bucket after the last step, like B's 10:12
		// row, are not carried into the result.
		for(long l=min;l<max; l=l+interval){
			Date da = new Date(l);

			iter = map.keySet().iterator();
			while(iter.hasNext()){
			String targetName = (String) iter.next();
			ArrayList<Object[]> li = map.get(targetName);
			ArrayList<Object[]> tmp = (ArrayList<Object[]>)rest.get(targetName);
			if(tmp==null){
				tmp = new ArrayList<Object[]>();
				rest.put(targetName, tmp);
			}
				try{
					// An exhausted series throws on get(0), and the catch pads it with a zero row
					// at the step time.
					Object[] t = li.get(0);
					if(da.after((Date)t[0])){
						tmp.add(t);
						li.remove(0);
					}else{
						tmp.add(new Object[]{da, t[1], 0});
					}
				} catch (Exception e){
					tmp.add(new Object[]{da, targetName, 0});
				}
			}
		}
		
		// All padded series have the same length, so the length and the timestamps come from
		// whichever series the iterator yields last.
		int si=0;
		ArrayList runlist = null;
		Iterator it = rest.values().iterator();
		while(it.hasNext()){
			ArrayList l = (ArrayList)it.next(); 
			si = l.size();
			runlist = l;
		}
		ArrayList<Object[]> result = new ArrayList<Object[]>(si);
		for(int i =0;i<si;i++){
		Object[] frmlrg=(Object[])runlist.get(i);
		Object[] da = new Object[3];
		float f=0;
		float red=0;
		// Sums the i-th value of every series. A value may be a Float or the Integer 0 of a
		// padding row, so each is parsed from its string form.
		it = rest.values().iterator();
		while(it.hasNext()){
			ArrayList l = (ArrayList)it.next();
			try{
			Object[] obj =  (Object[])l.get(i);
			float v = Float.parseFloat(obj[2]+"");
			f=f+v;
			} catch(Exception e){red++;red=0;}
		}
		da[0]=frmlrg[0];
		
		da[1]=avgFunction;
		// Sum keeps the total; any other label divides it by the number of series. For example, 2
		// series holding 30 and 50 at a step give 80 for Sum or 40 otherwise. The label itself is
		// stored as the series name.
		if(avgFunction.equals("Sum"))
		da[2]=f;
		else
		da[2]=f/(rest.size()-red);
		result.add(da);
		}
		return result;
		}
		return new ArrayList<Object[]>();
	}
	/**
	 * Finds the distinct hosts of the group's members in the repository, then loads each host's
	 * Load cpuUtil and memUsedPct points for the last day, one series per host. Any failure is
	 * printed and resets both lists to empty.
	 */
	public void loadHostMetrics(){
		//getgrouphostnames
		OraclePreparedStatement getHostStmnt = null;
		OraclePreparedStatement loadStmt = null;
		OraclePreparedStatement memStmt = null;
		OracleResultSet rs1 = null;
		try{
		String[] targets = getTargets();
		StringBuilder sb = new StringBuilder(getHostsQuery);
		for(int i=0;i<targets.length;i++){
			sb.append("?");
				if(i!=targets.length-1)
					sb.append(",");
		}
		sb.append(")");
		String s = sb.toString();	
		OracleConnection conn = (OracleConnection) this.getConnection();
		getHostStmnt = (OraclePreparedStatement) conn.prepareStatement(s);
		// Bind 1 is the member type from getGroupTargetType; member names take binds 2 onward, in
		// order.
		getHostStmnt.setString(1, getGroupTargetType());
		for(int i=0;i<targets.length;i++)
			getHostStmnt.setString(i+2, targets[i]);
		rs1 = (OracleResultSet) getHostStmnt.executeQuery();
		ArrayList<String> hostNames = new ArrayList<String> ();
		while(rs1.next()){ 
			hostNames.add(rs1.getString(1));
		}
		JDBCUtil.close(getHostStmnt, rs1);
		//get reso usage
		//cpu
		String[] cpuMetrics = new String[2];
		cpuMetrics[0] = "Load";
		cpuMetrics[1] = "cpuUtil";
		// hostNames serves both as the host targets of the generated query and as the series
		// labels.
		loadStmt = getQuery(cpuMetrics, hostNames.toArray(), "host");
		rs1 = (OracleResultSet) loadStmt.executeQuery();
		cpuUsgRows = getValuesFromResultSet(rs1);
		JDBCUtil.close(loadStmt, rs1);
		
		//memory
		String[] memMetrics = new String[2];
		memMetrics[0] = "Load";
		memMetrics[1] = "memUsedPct";
		memStmt = getQuery(memMetrics, hostNames.toArray(), "host");
		rs1 = (OracleResultSet) memStmt.executeQuery();
		memUsgRows = getValuesFromResultSet(rs1);
		JDBCUtil.close(memStmt, rs1);
		
		}catch(Exception e){
			System.out.println("Exception "+e.getMessage());
			cpuUsgRows = new ArrayList<Object[]>();
			memUsgRows = new ArrayList<Object[]>();
		} finally {
			JDBCUtil.close(getHostStmnt, rs1);
			JDBCUtil.close(loadStmt);
			JDBCUtil.close(memStmt);
		}
	}
	
	//only if group
	public void loadMetrics(){
		OracleConnection conn = (OracleConnection) this.getConnection();
		try {
		// The member type comes from the first member. A group with no members, or an unregistered
		// member type, makes the lookup return null, and the whole load ends in the catch.
		String targetType = getGroupTargetType();
		String [] met = loadMap.get(targetType);
		String[] lMetrics = new String[2];
		lMetrics[0] = met[0];
		lMetrics[1] = met[1];
		String[] pMetrics = new String[2];
		pMetrics[0] = met[2];
		pMetrics[1] = met[3];
		if (EMServletUtil.isEMRepositoryless()) {
			String targets[] = getTargets(); // needs type and name
			loadData = new ArrayList<Object[]>();
			 perfData = new ArrayList<Object[]>();
			for (String target : targets) {
				// When both metrics share one metric name, one history fetch per member reads both
				// columns; otherwise executeEMDQuery runs once for each metric.
				if (lMetrics[0].equals(pMetrics[0])) {
					String emd = AgentMetricCollector.getEmdURL(conn, target,targetType);
					TMClient tmClient = TMClientFactory.getTMClient(emd);
					TargetMetadata metadata = this.getTargetMetadata(targetType,target);
					Metric metric = metadata.getMetric(lMetrics[0]);
					TypeHeader typeHeader = new TypeHeader(metric.getTblDesc());
					MetricQuery query = new MetricQuery(targetType, target, lMetrics[0]);
					MetricID metric_id = MetricID.generateID(TargetID.generateID(targetType, target), lMetrics[0]);
					query.toTMMetricInput();
					Calendar cal = null;
					TMCollectionResultList history = tmClient.getMetricHistory(metric_id, cal, 7200);
					MetricResultAdapter resultset = new MetricResultAdapter(history, true);
					int numResults = resultset.getNumResults();
					for (int i = 0; i < numResults; i++) {
						MetricResult oneRow = resultset.getResult(i);
						oneRow.setTypeHdr(typeHeader);
						Vector<ValueRow> v = oneRow.getValueRows();
						if (v == null) continue;
						for (ValueRow row : v) {
							float cpuUtil = 0.0f;
							float memUtil = 0.0f;
							try {
								cpuUtil = row.getNumValue(lMetrics[1]);
							} catch (Exception e) {
							}
							try {
								memUtil = row.getNumValue(pMetrics[1]);
							} catch (Exception e) {
							}
							Date timestamp = oneRow.getComputeDate();
							loadData.add(new Object[] { timestamp, target,	cpuUtil });
							perfData.add(new Object[] { timestamp, target,memUtil });
						}
					}
				} else {
					ArrayList<Object[]> load = executeEMDQuery(lMetrics[0],lMetrics[1], target, targetType);
					loadData.addAll(load);
					ArrayList<Object[]> perf = executeEMDQuery(pMetrics[0],	pMetrics[1], target, targetType);
					perfData.addAll(perf);
				}
			}
		} else {

			// Repository path: builds one series per member for the last day, then adds
			// aggregates, with load summed and performance averaged.
			OraclePreparedStatement loadStmt = getQuery(lMetrics, this.getTargets(), targetType);
			OracleResultSet rs1 = (OracleResultSet) loadStmt.executeQuery();
			
			loadData = getValuesFromResultSet(rs1);
			// For a group with exactly this name, the member series are replaced by the aggregate
			// alone. For any other group the aggregate series is appended next to the members'
			// series.
			if(getTargetName().equals("ovdgroup1")) loadData = getAggregate(loadData, "Sum");
			else{
				ArrayList<Object[]> sum = getAggregate(loadData, "Sum");
				loadData.addAll(sum);
			}
			JDBCUtil.close(loadStmt, rs1);
			
			OraclePreparedStatement perfStmt = getQuery(pMetrics, this.getTargets(), targetType);
			rs1 = (OracleResultSet) perfStmt.executeQuery();
			perfData = getValuesFromResultSet(rs1);
			if(getTargetName().equals("ovdgroup1")) perfData = getAggregate(perfData, "Average");
			else{
				ArrayList<Object[]> avg = getAggregate(perfData, "Average");
				perfData.addAll(avg);
			}
			JDBCUtil.close(perfStmt, rs1);
		}
		} catch (Exception e) {
			System.out.println("Exception "+e.getMessage());
		} finally {
			JDBCUtil.close(conn);		
		}
	}
	

	public String getGroupTargetType(){
		return getGroupTargetType(getTargetType(), getTargetName()); 
	}
	
	/**
	 * Returns the type of the first member listed for the target, or null when it has no members
	 * or the lookup throws. Only the first member's type is read.
	 */
	public static String getGroupTargetType(String targetType, String targetName){
		try{
			oracle.sysman.emSDK.tgt.targetaccess.TargetManager.getInstance();
			Collection<TargetInstance> members = oracle.sysman.emSDK.tgt.targetaccess.TargetManager.getInstance().getMembers(targetName, targetType);
			if(members==null) return null;
			Iterator iter = members.iterator();
			if(!iter.hasNext()) return null;
			TargetInstance target = (TargetInstance)iter.next();
			String type = target.getType();
			return type;
		} catch(Exception e){
			System.out.println("Exception "+e.getMessage());
		}
		return null;
	}
	
	/**
	 * Returns the shared static map itself, so changes made through it affect every instance.
	 */
	public HashMap getGroupHomeMetricMap(){
		return loadMap;
	}

	
	/**
	 * Builds a WITH query with one block a<i> per target. Each block selects that target's values
	 * of the given metric column for the last day, labelled with the target name, and the blocks
	 * are joined with union all. Example: two targets produce a0 and a1 and twelve binds, with
	 * target i's six binds starting at 6*i+1: label, name, type, metric, column, entity type. All
	 * targets share one type, and the caller must close the returned statement.
	 */
	private OraclePreparedStatement getQuery(String[] metrics, Object[] targets, String targetType) throws Exception{
		StringBuilder strb = new StringBuilder("with ");
		StringBuilder str1 = new StringBuilder();
		String metricName =metrics[0];
		String metricCol = metrics[1];
		for (int i=0;i<targets.length;i++){
			strb.append("a");
			strb.append(i);
			strb.append(" as ");
			strb.append("(select value, collection_time,?");
			strb.append(" from gc_metric_values where entity_guid = (select target_guid from mgmt_targets where target_name=?");
			strb.append(" and target_type=?");
			strb.append(") and metric_group_guid =(select distinct metric_group_guid from gc_metric_groups where metric_group_name=?");
			strb.append(" and metric_column_name=?");
			strb.append(" and entity_type=?");
			strb.append(") and collection_time > (sysdate-1))");
			str1.append("select * from a");
			str1.append(i);
			if(i!=targets.length-1){
				strb.append(",");
				str1.append(" union all ");
			}
		}
		strb.append("\n");
		strb.append(str1.toString());
		
		OracleConnection conn = (OracleConnection) this.getConnection();		
		OraclePreparedStatement loadStmt = (OraclePreparedStatement) conn.prepareStatement(strb.toString());
		int co=1;
		for (int i=0;i<targets.length;i++){
			loadStmt.setString(co, (String)targets[i]);
			loadStmt.setString(co+1, (String)targets[i]);
			loadStmt.setString(co+2, targetType);
			loadStmt.setString(co+3, metricName);
			loadStmt.setString(co+4, metricCol);
			loadStmt.setString(co+5, targetType);
			co=co+6;
		}
		return loadStmt;
	}
	
	public String[] getTargets() throws Exception{
		return getTargets(getTargetName(), getTargetType());
	}
	/**
	 * Returns the names of the target's members in member order. The result is an empty array when
	 * there are no members, and null when the lookup throws, because the exception is printed
	 * instead of rethrown.
	 */
	public static String[] getTargets(String targetName, String targetType) throws Exception {
		String[] tgts=null;
		try {
			oracle.sysman.emSDK.tgt.targetaccess.TargetManager tm = oracle.sysman.emSDK.tgt.targetaccess.TargetManager.getInstance();
			TargetInstance ti = tm.getTargetInstance(targetName, targetType);
			Vector<Member> mems = ti.getMembers();
			tgts = new String[mems == null ? 0 : mems.size()];
			if (mems != null && mems.size() > 0) {
					for (int j = 0; j < mems.size(); j++) {
						tgts[j] = mems.elementAt(j).getName();
					}
				}
		} catch (Exception e) {
			System.out.println("Exception "+e.getMessage());
		}
		return tgts;
	}
	
	/**
	 * Both group getters convert whatever loadMetrics left in the fields, which stay null if it
	 * never ran or failed early.
	 */
	public  ArrayList<Object[]> getGroupPerf() {
		return GraphUtil.convertTabularToMixedFrequencyBySeries(perfData);
	}
		
	public   ArrayList<Object[]> getGroupLoad(){
		return GraphUtil.convertTabularToMixedFrequencyBySeries(loadData);
	}
	
	/**
	 * Adds the component's and its host's latest CPU readings (not for groups) to a copy of the
	 * loaded history, then converts by series. On any error it returns an empty list, never null.
	 */
	public   ArrayList<Object[]> getCpuUsage() {
		ArrayList<Object[]> ret = null;
		try {
			// Copying keeps the latest readings out of cpuUsgRows, so repeated calls do not pile
			// them up.
			ArrayList<Object[]> rows = (cpuUsgRows==null)? null : new ArrayList<Object[]>(cpuUsgRows);
			if (!getGroup()) {
				Object[] res = getMetric(getTargetName(), getTargetType(), getCpuMetricName(), getCpuMetricCol());
				if (res!=null) rows.add(res);
				// The host's reading uses the fixed Load/cpuUtil column, matching the host series
				// loaded by initializeData.
				res = getMetric(getHostName(), "host", "Load", "cpuUtil");
				if (res!=null) rows.add(res);
			}
			ret = GraphUtil.convertTabularToMixedFrequencyBySeries(rows);
		} catch (Exception e) {
			System.out.println("Exception "+e.getMessage());
		}
		ret = (ret==null)? new ArrayList<Object[]>(): ret;
		return ret;
	}
	/**
	 * Removes rows that share both series name and timestamp with a later row, keeping the last
	 * one. The loops walk snapshot copies, so removals from overall do not shift their indexes.
	 * Removal matches the array by identity.
	 */
	void eliminateDups(ArrayList<Object[]> overall){
		ArrayList<Object[]> clone = (ArrayList)overall.clone();
		ArrayList<Object[]> clone1 = (ArrayList)overall.clone();
		for(int i=0;i<clone.size();i++){
			for(int j=i+1;j<clone1.size();j++){
				Object[] md = clone1.get(i);
				Object[] md1 = clone.get(j);
				if(md[1].equals(md1[1])&&md[0].equals(md1[0])){
						overall.remove(md);
						}
			}
		}		
	}
	/**
	 * Memory counterpart of getCpuUsage. It copies memUsgRows, adds the component's and its host's
	 * latest memUsedPct readings when the target is not a group, converts by series, and returns
	 * an empty list on any error.
	 */
	public   ArrayList<Object[]> getMemoryUsage(){
		ArrayList<Object[]> ret = null;
		try {
			ArrayList<Object[]> rows = (memUsgRows==null)? null : new ArrayList<Object[]>(memUsgRows);
			if (!getGroup()) {
				Object[] res = getMetric(getTargetName(), getTargetType(), getMemMetricName(), getMemMetricCol());
				if (res!=null) rows.add(res);
				res = getMetric(this.getHostName(), "host", "Load", "memUsedPct");
				if (res!=null) rows.add(res);
			}
			ret = GraphUtil.convertTabularToMixedFrequencyBySeries(rows);
		} catch (Exception e) {
			System.out.println("Exception "+e.getMessage());
		}
		ret = (ret==null)? new ArrayList<Object[]>(): ret;
		return ret ;
	}
	
	/**
	 * Chart data sources, each created lazily and kept for the instance, one per mode.
	 */
	private Object m_customDataSource;
	private Object m_metricDS;
	
	/**
	 * Repository-less mode gets an IDMChartDataSource, otherwise a MetricChartDataSourceImpl. Each
	 * is created on the first call and reused afterwards.
	 */
	public Object getCustomDataSource(){
		if (EMServletUtil.isEMRepositoryless()) {
		if(m_customDataSource==null) m_customDataSource = new IDMChartDataSource();
		return m_customDataSource;
		}
		if(m_metricDS==null) m_metricDS = new MetricChartDataSourceImpl();
		     return m_metricDS;
	}
	static{
		// Built-in registration: the oracle_ldap_mas_group group type has oracle_ldap members, and
		// oracle_ldap gets its resource and load metric arrays. This runs at class load, so the
		// maps exist before any register call.
		groupTargetTypeMap = new HashMap<String, String>();
		groupTargetTypeMap.put("oracle_ldap_mas_group", "oracle_ldap");
		metricMap = new  HashMap<String, String []>();
		loadMap = new  HashMap<String, String []>();
		metricMap.put("oracle_ldap", oidResourceMetrics);
		loadMap.put("oracle_ldap", oidLoadMetrics);
	}
}
