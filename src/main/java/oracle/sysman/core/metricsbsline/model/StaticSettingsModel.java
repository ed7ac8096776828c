/*
 * Loads, edits and saves the static warning and critical threshold settings for the metrics of one
 * object. That object is a target when the object type is 1; otherwise the target name is used as
 * a template name. initializeData gathers metric metadata into a lookup map. It then calls a
 * PL/SQL procedure that returns the object GUID and a cursor of saved thresholds, and turns each
 * matched cursor row into a StaticSettingRow in a flat list. getTreeModel lazily regroups that
 * list into a sorted tree with collection schedule text. saveStaticThrs deletes the object's
 * stored thresholds and writes the current rows back in one bulk call, all under the object GUID
 * found during loading.
 */
package oracle.sysman.core.metricsbsline.model;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sysman.core.metricsbsline.ui.BslineUtil;
import oracle.sysman.core.metricsbsline.ui.rsc.BaselineMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.metrics.metricsel.MetricSelectorMetric;
import oracle.sysman.emSDK.pagemodel.metrics.metricsel.MetricSelectorUiBean;
import oracle.sysman.eml.metrics.bsln.ui.TimeGroupType;
import oracle.sysman.eml.metrics.target.CollectionConfig;
import oracle.sysman.eml.metrics.target.MonitoringSettingsUtil;
import oracle.sysman.sdkImpl.core.regions.ui.metricSelector.model.MetricColumnKey;
import oracle.sysman.sdkImpl.core.regions.ui.metricSelector.model.MetricColumnRow;
import oracle.sysman.sdkImpl.core.regions.ui.metricSelector.model.MetricRowData;
import oracle.sysman.sdkImpl.core.regions.ui.metricSelector.model.MetricSelectorUtils;

import org.apache.log4j.Category;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;

public  class StaticSettingsModel extends EMObjAdaptiveWrapper {
	   
    /**
     * Time group meaning no static thresholds are chosen; saveStaticThrs then writes a single
     * placeholder row instead of the metric rows.
     */
    public static final String NO_STATIC_SETTING="I";
    public static final String STATIC_UNAWARE_SETTING ="U";
    public static final String THR_FREQ_PER_DAY_OF_MONTH="DM";
  	public static final String THR_FREQ_PER_WEEK_MULTI="CM";
  	public static final String BEAN_NAME = "core_metricsbsline_model_static_settings";
  	private static final Category m_log = Category.getInstance("BASELINES_NG");
  	public static final int MULTIPLE_THR_PER_WEEK_BLOCK_SIZE =4;
  	/**
  	 * Time group shared by every row; it starts as the work-week subdivision and is replaced by
  	 * the saved subinterval in initializeData.
  	 */
  	private String m_selectedTimeGroup=TimeGroupType.SUBDIVIDED_BY_WORKWEEK.getTimeGroupType();
  	/**
  	 * Time group as last loaded, kept apart from the selection so callers can tell whether it
  	 * changed; setSelectedTimeGroup leaves it untouched.
  	 */
  	private String m_originalTimeGroup=TimeGroupType.SUBDIVIDED_BY_WORKWEEK.getTimeGroupType();
  	private StaticSettingRow m_bulkConfigurePlaceHolder=null;
  	/**
  	 * Flat list of rows; it stays null until the first addStaticMetrics, and initializeData resets
  	 * it to null.
  	 */
  	private List<StaticSettingRow> m_staticMetrics =null;
  	/**
  	 * Row count as of the last successful load or save.
  	 */
  	private int m_savedStaticMetricsCount =0;
  
  	public int getSavedStaticMetricsCount() {
		return m_savedStaticMetricsCount;
	}
	/**
	 * Object GUID from out parameter 4 of get_static_thr_info; the delete and every bulk row in
	 * saveStaticThrs use it, so initializeData must run before saving.
	 */
	private String m_guid =null;
  	/**
  	 * Tree cached after the first getTreeModel; after changing the row list, call clearTreeModel
  	 * so the next call rebuilds it.
  	 */
  	private ChildPropertyTreeModel m_childPropertyTreeModel;
  	/**
  	 * Pushes the new time group into each row already in the list; rows added later keep whatever
  	 * time group they were built with.
  	 */
  	public void setSelectedTimeGroup(String m_selectedTimeGroup) {
  		this.m_selectedTimeGroup = m_selectedTimeGroup;		
		if (m_staticMetrics!=null){
			for (StaticSettingRow s:m_staticMetrics)
				s.setTimeGroup(m_selectedTimeGroup);
		}
  	}
  	public String getSelectedTimeGroup() {
		return m_selectedTimeGroup;
	}
	public void addStaticMetrics(StaticSettingRow staticMetric) {
		if (m_staticMetrics ==null)
			m_staticMetrics =new ArrayList<StaticSettingRow>();
		m_staticMetrics.add(staticMetric);
	}
	public List<StaticSettingRow> getStaticMetrics() {
		return m_staticMetrics;
	}
	public ChildPropertyTreeModel getTreeModel() {
		if (m_childPropertyTreeModel ==null)
			m_childPropertyTreeModel = new ChildPropertyTreeModel(generateTree(m_staticMetrics,this),"childrens");
		return m_childPropertyTreeModel;	
	}
	
	public void clearTreeModel(){
		m_childPropertyTreeModel=null;
	}
  	
	/**
	 * Builds a root row (type 1), one node per metric group name (type 2), and for keyed metrics
	 * one node per metric GUID (type 4) with the rows beneath as type 5; unkeyed rows sit directly
	 * under their group as type 3. The flat rows themselves get their row type changed and are
	 * reparented. Example: two rows of metric X in group G with keys "a" and "b" give root → G → X
	 * node → two type-5 leaves.
	 */
	private static List<StaticSettingRow> generateTree(List<StaticSettingRow> flatData,EMObjAdaptiveWrapper obj){
  		List<StaticSettingRow> treeData = new ArrayList<StaticSettingRow>();
  		if (flatData ==null||flatData.size()==0)
  			return treeData;
  		Map<String,StaticSettingRow> mgrps =new HashMap<String, StaticSettingRow>();
  		String rootName = null;
  		// The root label is the target name for object type 1, otherwise the template display name
  		// from the home page model.
  		if (obj.getObjectTypeInt() == 1)
  			rootName = obj.getTargetName();
  		else
  			rootName = BslineUtil.getBslineHomePageModel().getTemplateDisplayName();
  		StaticSettingRow rt = new StaticSettingRow(null);
  		rt.setDisplayName(rootName);
  	    rt.setRowType(1);
  		treeData.add(rt);
  		for (StaticSettingRow r:flatData){
  			// Groups are looked up by metric group name; the first row seen for a group supplies
  			// the metadata of its group node.
  			StaticSettingRow grp = mgrps.get(r.getMetricSelectorMetric().getMetricGroupName());
  			if (grp ==null){
  				grp = new StaticSettingRow(r.getTimeGroup());
  				grp.setMetricSelectorMetric(r.getMetricSelectorMetric());
  				grp.setRowType(2);
  				rt.addChildren(grp);
  				mgrps.put(r.getMetricSelectorMetric().getMetricGroupName(), grp);
  			}
  			// A non-blank key display name marks a keyed row; a blank one attaches the row
  			// straight to its group.
  			if (!("".equals(r.getMetricSelectorMetric().getKeyDisplayName().trim()))){
  				boolean found = false;
  				// Looks for an existing per-metric node so each metric GUID gets only one type-4
  				// node under its group.
  				for (StaticSettingRow kmg:grp.getChildrens()){
  					if (kmg.getMetricSelectorMetric().getMetricGuid().equals(r.getMetricSelectorMetric().getMetricGuid())){
  						found=true;
  						break;
  					}
  				}
  				if (!found){
  					StaticSettingRow kgrp = new  StaticSettingRow(r.getTimeGroup());
  					kgrp.setMetricSelectorMetric(r.getMetricSelectorMetric());
  					kgrp.setRowType(4);
  					grp.addChildren(kgrp);
  		  		}
  			} else
  				grp.addChildren(r);
  			// Finds the per-metric node for this GUID, which the block above has just ensured
  			// exists, and hangs the row under it.
  			if (!("".equals(r.getMetricSelectorMetric().getKeyDisplayName().trim()))){
  				boolean nodeFound = false;
  				for (StaticSettingRow kr:grp.getChildrens()){
  					if (kr.getMetricSelectorMetric().getMetricGuid().equals(r.getMetricSelectorMetric().getMetricGuid())){
  						r.setRowType(5);
  						kr.addChildren(r);
  						nodeFound=true;
  						break;
  					}
  				}
  			}else
  				r.setRowType(3);
  		}
  		 // Collection schedules are filled only for the group nodes under the root; a SQL failure
  		 // is logged and the tree is still returned without schedule text.
  		 try{
  			 fillCollectionData(obj.getConnection(), treeData.get(0).getChildrens(), obj.getTargetName(), obj.getTargetType(), obj.getObjectTypeInt());
  		 }catch(SQLException sq){
  			 m_log.error("Error fetching Collection info for target-" + obj.getTargetName() + ", TargetType-" + obj.getTargetType()  + ", ObjectType-" + obj.getObjectType(), sq);
  		 }
  		 sort(treeData);
  		return treeData;
  	}
	
	  /**
	   * Sorts each level of the tree in place, recursing into any node that has children.
	   */
	  private static void sort(List<StaticSettingRow> treeData){
	    	if (treeData ==null || treeData.size() ==0) return;
        Collections.sort(treeData, DEFAULT_STATIC_SETTINGS_COMPARATOR);
	    for (StaticSettingRow a:treeData){
	    	if (a.getChildrens().size()>0) sort(a.getChildrens());
	    }
	  }
	
	/**
	 * For object type 2 the target name is passed as a template name. The bean limits selection to
	 * numeric metrics, allows key selection and excludes multi-key metrics.
	 */
	public MetricSelectorUiBean getStaticThrMetricSelectorUiBean(){
		MetricSelectorUiBean mBean=null;
		if(getObjectTypeInt()==2) {
			mBean = new MetricSelectorUiBean(getTargetType());
			mBean.setTemplateName(getTargetName());
		}else
			mBean = new MetricSelectorUiBean(getTargetName(),getTargetType(),null,null);
		mBean.setAllowKeySelection(true);
		mBean.setShowNumericMetricsOnly(true);
		mBean.setAllowMultiKeyMetrics(false);
		return mBean;
	}

	/**
	 * The map key is the column GUID followed by the key parts concatenated with no separator,
	 * then trimmed. For example, GUID "X" with parts ["db1"] gives "Xdb1", and null or empty parts
	 * give just "X". The map builder and the cursor lookup both use this, so their keys line up.
	 */
	private static String generateMetricMappingKey(String colId,List<String> keyParts,String keyVal){
		StringBuilder sb = new StringBuilder(colId);
		if (keyParts!=null &&keyParts.size()>0){
			for (String s:keyParts)
				sb.append(s);
		}
		return sb.toString().trim();
	}
	
	
	/**
	 * Rebuilds all state from the database; a SQLException is wrapped in an EMSystemException with
	 * a localized baseline message.
	 */
	public void initializeData(){
		m_staticMetrics=null;
		m_childPropertyTreeModel=null;
		// For object type 2, if the cursor returns no rows the time group stays NO_STATIC_SETTING.
		if(getObjectTypeInt()==2)
		{
			m_selectedTimeGroup=NO_STATIC_SETTING;
			m_originalTimeGroup=NO_STATIC_SETTING;
		}
  		 final	String sql = "BEGIN em_baseline_ui.get_static_thr_info(?,?,?,?,?); end;";
  		 OracleCallableStatement cstmt= null;
  		 OracleResultSet rs=null;
  		 m_savedStaticMetricsCount =0;
    
  		 java.sql.Connection conn =null;
  		 try {
  			
  			conn=getConnection();
  			List<MetricRowData> rows1 =null;
  			// Object type 1 takes metadata only for metrics that already have saved thresholds;
  			// other types list every metric the selector bean allows.
  			switch(getObjectTypeInt()){
  				case 1:
  					rows1 = getSelectedMetrics(conn, getTargetName(), getTargetType(), getObjectTypeInt());
  					break;
  				default:
  					rows1 = MetricSelectorUtils.getMetricsFlat(conn, getStaticThrMetricSelectorUiBean());
  			}
  			
  			Map<String,MetricSelectorMetric> mapping =new HashMap<String, MetricSelectorMetric>();
  			// A keyed metric adds one entry per key value set plus one for the metric itself, so
  			// cursor rows can match at either level.
  			for(MetricRowData r1: rows1){
  					if (r1.getNumKeys()>0){
  						List<MetricColumnKey> keys = r1.getMetricKeys();
  						for (MetricColumnKey mck:keys)
  							mapping.put(generateMetricMappingKey(mck.getMetricGuid(),mck.getMetricKeyValues(),  null), mck.convertToMetricSelectorMetric());
  					}
  					MetricSelectorMetric ms = null;
  					ms=r1.convertToMetricSelectorMetric();
  					mapping.put(generateMetricMappingKey(ms.getMetricGuid(),ms.getKeyParts(),  ms.getKeyDisplayName()), ms);
  			}
  			cstmt = (OracleCallableStatement) conn.prepareCall(sql);
  			String tName=getTargetName();
  			String tType = getTargetType();
  			cstmt.setString(1,tName);
  			cstmt.setString(2,tType);
  			cstmt.setInt(3,getObjectTypeInt());
  			
  			// Out parameter 4 returns the object GUID and out parameter 5 returns the cursor of
  			// saved threshold rows.
  			cstmt.registerOutParameter(4, Types.VARCHAR);
  			cstmt.registerOutParameter(5, OracleTypes.CURSOR);
  			cstmt.execute();
  			
  			m_guid=cstmt.getString(4);
        	rs=(OracleResultSet) cstmt.getCursor(5);
        	while (rs.next()){
        		// Each cursor row carries a single key value, so its key parts form a one-element
        		// list for the map lookup.
        		List<String> keyParts=new ArrayList<String>();
        		String subIntarval= rs.getString("SUBINTERVAL_KEY");
        		String colGuId=rs.getString("METRIC_GUID");
        		String keyVal = rs.getString("KEY_VALUE");
        		keyParts.add(keyVal);
        		int numOc = rs.getInt("NUM_OCCURRENCES"); 
        		String []warnThrs =null;
        		String []crcThrs=null;
        		// A null array column leaves the threshold array null; otherwise elements are
        		// copied over one by one, and null elements stay null.
        		ARRAY w =rs.getARRAY("THR_WARN_VALUES");
        		if (w!=null){
        			String[] warnt =(String[]) w.getArray();
        			warnThrs=new String[warnt.length];
        			for (int i=0;i<warnt.length;i++){
        				if (warnt[i]!=null) warnThrs[i]=warnt[i];
        			} 
        		}
        		ARRAY c = rs.getARRAY("THR_CR_VALUES");
        		if (c!=null){
        			String[] crc =(String[]) c.getArray();
        			crcThrs=new String[crc.length];
        			for (int i=0;i<crc.length;i++){
        				if (crc[i]!=null) crcThrs[i]=crc[i];
        			} 
        		}
        		// Each cursor row overwrites both the selected and original time group, so the
        		// last row's subinterval wins.
        		m_selectedTimeGroup=subIntarval;
        		m_originalTimeGroup=subIntarval;
        		String savedWarn=rs.getString("warn_threshold");
        		String savedCrit=rs.getString("crit_threshold");
        		StaticSettingRow rw =StaticSettingRow.getInstance(m_selectedTimeGroup, warnThrs, crcThrs, numOc, savedWarn,savedCrit);
        		MetricSelectorMetric ms =mapping.get(generateMetricMappingKey(""+colGuId,keyParts,  keyVal));
        		// Rows whose metric is missing from the map, or for which getInstance returns
        		// null, are dropped and not loaded.
        		if (ms!=null && rw!=null){
        			rw.setMetricSelectorMetric(ms);
        			addStaticMetrics(rw);
        		}	
            }
        	m_savedStaticMetricsCount = m_staticMetrics==null?0:m_staticMetrics.size();
  		 }catch (SQLException sqle) {
             throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(BaselineMsg.class.getName(),
                                                                                  "ERROR_CREATING_ACTIVATING_BSLINE"),
                                         new LocalizedMessage(sqle.getMessage()), sqle);
           }finally{
  			// Only the statement and cursor are closed here; the connection is left to its owner.
  			JDBCUtil.close(cstmt,rs);
  		}
	}
	   
	/**
	 * Removes every stored threshold row for the object GUID, which is passed as a hex string and
	 * converted with hextoraw.
	 */
	private void deleteStaticThrs(Connection conn,String objectGuid) throws SQLException{
		OracleCallableStatement cstmt = null;
		try {
			cstmt = (OracleCallableStatement) conn.prepareCall("BEGIN em_metbsln_internal.delete_thresholds_data(hextoraw(?)); END;");
			cstmt.setString(1, objectGuid);
			cstmt.execute();
        } catch(SQLException sqle) {
			throw sqle;
		} finally {
		    JDBCUtil.close(cstmt);
		}
	}
	
	
	/**
	 * The delete and the inserts share one transaction, and commit runs only after both succeed.
	 * Any failure rolls the transaction back and rethrows; the rollback undoes the delete only if
	 * the connection is not auto-committing.
	 */
	public void saveStaticThrs(Connection conn) throws SQLException, Exception{
		OraclePreparedStatement pstmt = null;
		try{
			//delete any existing static threshold associated with this guid
			deleteStaticThrs(conn,m_guid);
			// With NO_STATIC_SETTING the metric rows are ignored and one row with a dummy metric
			// id records the setting. With any other time group and an empty list, only the delete
			// takes effect.
			if (NO_STATIC_SETTING.equals(m_selectedTimeGroup)){
				StaticSettingRow s = new StaticSettingRow(m_selectedTimeGroup);
				MetricSelectorMetric m =new MetricSelectorMetric();
				m.setMetricId("0000000000000000");//a dummy metric id
				s.setMetricSelectorMetric(m);
				save(conn, s,m_guid,NO_STATIC_SETTING,getObjectTypeInt());
			} else if(m_staticMetrics !=null && m_staticMetrics.size()>0){
				saveBulk(conn, m_staticMetrics,m_guid,m_selectedTimeGroup,getObjectTypeInt());
			}
			conn.commit();
			m_savedStaticMetricsCount =m_staticMetrics==null?0:m_staticMetrics.size();
		}catch (SQLException sqle) {
			conn.rollback();
			throw sqle;
        } catch (Exception sqle) {
			conn.rollback();
			throw sqle;
        }
		finally {
		    JDBCUtil.close(pstmt);
        }
	
	}
	
	/**
	 * Wraps one row in a list so it goes through the same bulk path.
	 */
	private  void save(Connection conn, StaticSettingRow s,String m_guid,String m_selectedTimeGroup,int objectType) throws SQLException, Exception{
		List<StaticSettingRow> list = new ArrayList<StaticSettingRow>();
		list.add(s);
		saveBulk(conn, list, m_guid, m_selectedTimeGroup, objectType);
  	}
	
	/**
	 * Each row becomes nine values in a fixed order: object GUID, metric GUID, object type, time
	 * group, constant 1, two threshold sets, key display name and occurrence count. This order
	 * must match the attributes of the EM_BSLN_TH_DATA_ARR element type. A null or empty list
	 * returns without any database call.
	 */
	private void saveBulk(Connection conn, List<StaticSettingRow> s,String m_guid,String m_selectedTimeGroup,int objectType) throws SQLException, Exception{
  		OracleCallableStatement cstmt = null;
  		if (s==null || s.size()==0)
  			return;
  		Object blk[][]=null;
  		try{
  			final String CREATE_THR = "BEGIN EM_METBSLN_INTERNAL.save_thresholds_data(?,?,?,?,?,?,?); end;";
  			final String BULK_ARR_NAME="EM_BSLN_TH_DATA_ARR";
  			blk =  new Object[s.size()][9];
  			for (int i=0;i<s.size();i++){
  				StaticSettingRow r=s.get(i);
  				int objCntr=0;
  				blk[i][objCntr++]=m_guid;
  				blk[i][objCntr++]=r.getMetricSelectorMetric().getMetricGuid();
  				blk[i][objCntr++]=objectType;
  				blk[i][objCntr++]=m_selectedTimeGroup;
  				blk[i][objCntr++]=1;
  				// Both threshold sets are computed for the time group being saved, once with each
  				// value of the boolean flag.
  				blk[i][objCntr++]=r.getStaticThrs(m_selectedTimeGroup,true);
  				blk[i][objCntr++]=r.getStaticThrs(m_selectedTimeGroup,false);
  				blk[i][objCntr++]=r.getMetricSelectorMetric().getKeyDisplayName();
  				blk[i][objCntr]  =r.getNumOccurrences();
  			}
        	
        	cstmt = (OracleCallableStatement) conn.prepareCall(CREATE_THR);
        	//set bulk insert to ORACLE PL/SQL 
        	ARRAY ar = JDBCUtil.getArray(conn, BULK_ARR_NAME, blk);
        	cstmt.setARRAY(1, ar);
        	// The name argument is the target name for object type 1 and the template name
        	// otherwise.
        	cstmt.setString(2, ((objectType==1)?getTargetName():getTemplateName()));
        	cstmt.setString(3, getTargetType());
        	cstmt.setInt(4, objectType);
        	cstmt.setInt(5, 1);
        	cstmt.setInt(6, 2);
        	cstmt.setInt(7, 0);
        	cstmt.execute();	
  		} finally {
  			JDBCUtil.close(cstmt);
  		}
  	}
	
	public void setBulkConfigurePlaceHolder(
			StaticSettingRow m_bulkConfigurePlaceHolder) {
		this.m_bulkConfigurePlaceHolder = m_bulkConfigurePlaceHolder;
	}

	public StaticSettingRow getBulkConfigurePlaceHolder() {
		return m_bulkConfigurePlaceHolder;
	}
	
	public void setOriginalTimeGroup(String m_originalTimeGroup) {
		this.m_originalTimeGroup = m_originalTimeGroup;
	}

	public String getOriginalTimeGroup() {
		return m_originalTimeGroup;
	}
	
	/**
	 * Fetches collection configs either by target name (object type 1) or by template name (other
	 * types). It maps them by metric name and then matches each row's metric group name against
	 * that map. If two configs share a metric name, the later one wins; rows with no match keep
	 * their current schedule text.
	 */
	public static void fillCollectionData(Connection conn,List<StaticSettingRow > adps,String targetName,String targetType,int objectType) throws SQLException{
		if (adps ==null ||adps.size()==0) return;
		List<CollectionConfig>  configs=MonitoringSettingsUtil.getCollectionConfigs(conn, (objectType==1)? targetName:null, targetType, (objectType==1)? null:targetName);
  		Map<String,CollectionConfig> cfgmpa =new HashMap<String, CollectionConfig>();
  		for (CollectionConfig c:configs)
	    		cfgmpa.put(c.getMetricName(),c);
  		for (StaticSettingRow r:adps){
  			CollectionConfig c = cfgmpa.get(r.getMetricSelectorMetric().getMetricGroupName());
  			if (c!=null){
  				// Schedule text is formatted in the locale of the current execution context.
  				r.setCollScheduleDisplay(MonitoringSettingsUtil.getCollectionScheduleString(EMExecutionContext.getExecutionContext().getLocale(), c));
  			}
  		}
  	}
	/**
	 * Joins the target's metric columns with the saved threshold data and the policy association
	 * config, filtered by target name, target type and object type. Each result row becomes a
	 * MetricColumnRow. A keyed metric with several saved key values produces one row per value.
	 */
	private List<MetricRowData> getSelectedMetrics(Connection conn,String targetName,String targetType,int objectType) throws SQLException{
  		List<MetricRowData> rows = new ArrayList<MetricRowData>();
  		final String sql ="SELECT DISTINCT metric_column_name,entity_type,\n"
				  +"        entity_name,\n"
				  +"        entity_guid,\n"
				  +"        METRIC_GROUP_GUID,\n"
				  +"        METRIC_GROUP_NAME,\n"
				  +"        METRIC_GROUP_ID,\n"
				  +"        METRIC_GROUP_LABEL ,\n"
				  +"        METRIC_GROUP_LABEL_NLSID,\n"
				  +"        tgt.metric_column_id,\n"
				  +"        tgt.metric_column_guid,\n"
				  +"        metric_column_label,\n"
				  +"        metric_column_label_nlsid,\n"
				  +"        NULL metric_key_id,\n"
				  +"        ds.key_value metric_key_value ,\n"
				  +"        num_keys,\n"
				  +"        ds.key_value ,\n"
				  +"        ' ' key_part_2,\n"
				  +"        ' ' key_part_3,\n"
				  +"        ' 'key_part_4,\n"
				  +"        ' 'key_part_5,\n"
				  +"        ' 'key_part_6,\n"
				  +"        ' 'key_part_7\n"
				  +"        , condition_operator\n"
				  +"  FROM  gc_metric_columns_target tgt\n"
				  +"        ,em_metbsln_thresholds_data ds\n"
				  +"        ,mgmt_policy_assoc_cfg thr\n"
				  +"  WHERE  tgt.entity_name=?\n"
				  +"    AND tgt.entity_type=? \n"
			      +"    and  tgt.entity_guid=ds.object_guid\n"
			      +"    AND  thr.object_guid=ds.object_guid\n"
			      +"    AND  ds.object_type=?\n"
				  +"    AND thr.policy_guid=tgt.metric_column_guid\n"
				  +"    AND  tgt.metric_column_guid =ds.metric_guid \n"
				  +"    AND  thr.key_value=ds.key_value";
    		
    		OraclePreparedStatement pstmt=null;
    		ResultSet rs = null;
    		try {
    			pstmt=(OraclePreparedStatement) conn.prepareCall(sql);
    			pstmt.clearParameters();
    			pstmt.setString(1, targetName);
    			pstmt.setString(2, targetType);
    			pstmt.setInt(3, objectType);
    			rs=pstmt.executeQuery();
    			// Column positions are resolved once, before the loop, instead of by name on every
    			// row.
    			final int entityGuidIdx = rs.findColumn("ENTITY_GUID");
    			final int grpGuidIdx =rs.findColumn("METRIC_GROUP_GUID");
    			final int grpNameIdx = rs.findColumn("METRIC_GROUP_NAME");
    			final int grpIdIdx = rs.findColumn("METRIC_GROUP_ID");
    			final int grpLblIdx = rs.findColumn("METRIC_GROUP_LABEL");
    			final int grpLblNlsIdx =rs.findColumn("METRIC_GROUP_LABEL_NLSID");
    			final int metColGuidIdx = rs.findColumn("metric_column_guid");
    			final int metColNameIdx= rs.findColumn("metric_column_name");
    			final int metColIdIdx =rs.findColumn("metric_column_id");
    			final int metColLblIdx =rs.findColumn("metric_column_label");
    			final int metColLblNlsIdx =rs.findColumn("metric_column_label_nlsid");
    			final int keyValIdx = rs.findColumn("metric_key_value");
    			final int numKeysIdx=rs.findColumn("num_keys");
    			final int evelOpIdx =rs.findColumn("condition_operator");
    			while (rs.next()) {
    				String entityGuid = rs.getString(entityGuidIdx);
    				String grpGuid = rs.getString(grpGuidIdx);
    				String grpname = rs.getString(grpNameIdx);
    				String grpLbl = rs.getString(grpLblIdx);
    				String grpNls = rs.getString(grpLblNlsIdx);
    				String grpId = rs.getString(grpIdIdx);
    				String metColname=rs.getString(metColNameIdx);
    				String metColLbl = rs.getString(metColLblIdx);
    				String metColNls = rs.getString(metColLblNlsIdx);
    				String metColId = rs.getString(metColIdIdx);
    				int evelOp = rs.getInt(evelOpIdx);
    				String keyVal=rs.getString(keyValIdx);
    				int numKeys=rs.getInt(numKeysIdx);
    				String metColGuid = rs.getString(metColGuidIdx);
    				MetricColumnRow row = new MetricColumnRow();
    				row.setEntityGuid(entityGuid);
    				row.setEntityName(targetName);
    				row.setEntityType(targetType);
    				row.setMetricGroupGuid(grpGuid);
    				row.setMetricGroupId(grpId);
    				row.setMetricGroupLabel(grpLbl);
    				row.setMetricGroupLabelNlsid(grpNls);
    				row.setMetricGroupName(grpname);
    				row.setMetricGuid(metColGuid);
    				row.setMetricId(metColId);
    				row.setMetricLabel(metColLbl);
    				row.setMetricLabelNlsId(metColNls);
    				row.setMetricName(metColname);
    				row.setNumKeys(numKeys);
    				row.setEvualationOperator(evelOp);
    				// A keyed row gets a single MetricColumnKey holding this row's key value, with
    				// key id -1.
    				if (row !=null && row.getNumKeys()>0){
    					MetricColumnKey key = row.convertToMetricColumnKey();
    					key.addMetricKeyValue(keyVal);
    					key.setMetricKeyId(-1L);
    					row.addMetricKey(key);
    				}
    				rows.add(row);
    			}
    		}catch(SQLException sqle){
    			throw sqle;
    		}finally{
    			JDBCUtil.close(pstmt,rs);
    		}
    		return rows;
    }

	 /**
	  * Rows with a null display name sort first. Non-null names compare case-insensitively, and
	  * ties fall back to the metric's group display name, so "cpu" and "CPU" are ordered by their
	  * group display names.
	  */
	 private static final Comparator<StaticSettingRow> DEFAULT_STATIC_SETTINGS_COMPARATOR =new Comparator<StaticSettingRow>(){
			@Override
			public int compare(StaticSettingRow o1, StaticSettingRow o2) {
				int returnVal = 0;
				String name1 =o1.getDisplayName();
				String name2 =o2.getDisplayName();
				if (name1 == null && name2 == null) {
	                return 0;
	            } else if (name1 == null) {
	                return -1;
	            } else if (name2 == null) {
	                return 1;
	            } else {
	                returnVal = String.CASE_INSENSITIVE_ORDER.compare(name1, name2);
	                if (returnVal==0){
	                	String mg1=o1.getMetricSelectorMetric().getGroupDisplayName();
	                    String mg2=o2.getMetricSelectorMetric().getGroupDisplayName();
	                	returnVal = String.CASE_INSENSITIVE_ORDER.compare(mg1, mg2);
	                }
	               
	            }
				return returnVal;
			}
    };


}
