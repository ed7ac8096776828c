/*
 * Loads the domain's partitions into table rows, adds monitoring data to them, feeds two pie
 * charts, and runs delete, import and export on them. initializeTableData runs initPartitions,
 * which builds the beans and their target names, then initPartitionStatuses and
 * initPartitionMetrics, which look up availability codes and state labels by those names.
 * getCollection loads lazily when m_partitionList is null. The pie builders count over that shared
 * list and cache slices, colors and labels in parallel lists that are read back by index. Import
 * and export call the partition manager MBean and poll the returned task until it ends.
 */
package oracle.sysman.as.wlsc.model.env.partition;

import java.awt.Color;
import java.io.IOException;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeMap;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanServerConnection;
import javax.management.ReflectionException;
import javax.management.openmbean.CompositeData;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.as.wlsc.model.BaseTableTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.env.partition.PartitionTableBean;
import oracle.sysman.as.wlsc.model.exceptions.ManagementException;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.partition.PartitionRestUtils;
import oracle.sysman.as.wlsc.model.partition.PartitionUtils;
import oracle.sysman.as.wlsc.model.utils.ConsoleBeanComparator;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emInternalSDK.core.metricabs.MetricAssocDetail;
import oracle.sysman.emInternalSDK.core.metricabs.MetricBatchProvider;
import oracle.sysman.emInternalSDK.core.metricabs.MetricQueryInput;
import oracle.sysman.emInternalSDK.core.metricabs.MetricTargetDetail;
import oracle.sysman.emInternalSDK.core.metricabs.MetricUtil;
import oracle.sysman.emInternalSDK.fmw.regions.filechooser.view.FileChooserValueObjectBean;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.SDKUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.changemgmt.EditSessionInfoBean;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.graph.GraphConstants;

public class PartitionTblRegionModel extends BaseTableTxModelBean{

	/**
	 * Messages resolve through the partition message bundle, the same bundle that m_bundle and
	 * getStateString load.
	 */
	private static final Logger LOG = Logger.getLogger(PartitionTblRegionModel.class, 
            "oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg"); //$NON-NLS-1$

	public static final String BEAN_NAME = "pageFlowScope.oracle_sysman_as_wlsc_model_env_partition_PartitionTblRegionModel";

	/**
	 * Partition rows as PartitionTableBean instances. Null means not yet loaded: getCollection
	 * treats it as the signal to load, and resetTableData sets it back to null to force a reload.
	 */
	private List<ConsoleValueObject> m_partitionList = null;
	/**
	 * Recomputed on every getCollection call; true only when the list is non-null and non-empty.
	 */
	private boolean m_hasPartitions = false;
    
    /**
     * Both display flags stay false unless their setter receives a non-empty string; see
     * setDisplayToolbar.
     */
    private boolean m_displayToolbar = false;
    private boolean m_displayPieChart = false;
    /**
     * Optional key file, appended as the last argument of import and export only when it is not
     * empty.
     */
    private String m_keyFile;
    /**
     * Optional partition name for import. When null, import passes no name argument at all, which
     * shortens the argument list.
     */
    private String m_importPartitionName;
    /**
     * Boxed so that null can mean not chosen; export then omits the argument instead of passing
     * false.
     */
    private Boolean m_includeAppBits;   
    /**
     * Holds the path picked in the file chooser; import, export and getImportExportFilePath read
     * it through getSelectedPath.
     */
    private FileChooserValueObjectBean m_fileObject = new FileChooserValueObjectBean();
    
    // Metric related stuff
    private static List<String> s_partitionStateColNames = Collections.singletonList("state");
    /**
     * Loaded once per instance with the client locale. The pie-chart definitions further down read
     * labels from it during field initialization, so it must be declared before them.
     */
    private ResourceBundle m_bundle = ResourceBundle.getBundle("oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg", 
    		NLSUtil.getClientLocale());
    
    /**
     * Defaults to true until initializeData asks PartitionUtils. When false, the OTD lookup in
     * initPartitions is skipped and the LCM message flag is raised.
     */
    private boolean m_isLcmEnabled = true;
    
	@Override
	public void initializeData() {
		super.initializeData();
		// Read once per initialization and reused by initPartitions and isLcmEnabled.
		m_isLcmEnabled = PartitionUtils.isLCMEnabled(getWLSModelContext());
		if (!m_isLcmEnabled) {
			// This is the only place it is raised; a true value already set through the setter is
			// not cleared when LCM is enabled.
			m_isLcmMessageVisible = true;
		}
	}
	
    
    /**
     * Order matters: initPartitions creates the beans and fills their target names, and both later
     * steps use those names as lookup keys. If initPartitions throws, the later steps are skipped,
     * but m_partitionList may already hold an empty or partly filled list.
     */
    @SuppressWarnings("unchecked")
	@Override
    protected List<ConsoleValueObject> initializeTableData()throws Exception {// call to populate beans values
        
        // Fetch partition data
        initPartitions();
        // Get associated metrics (runtime states)
        initPartitionStatuses();
        // Reads the same target names as the status step; its query covers every partition target
        // of the domain in one call.
        initPartitionMetrics();

        // Returns the field itself rather than a copy, so callers share the list that the pie
        // charts count.
        return m_partitionList;
        
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public void resetTableData() {
        // The next getCollection call sees null and reloads everything; cached pie data is not
        // cleared here.
        m_partitionList =null;
    }
    
    /**
     * Values of the task bean's State attribute as tested by invokeImportExportOperation. Not
     * started and started keep the poll going, finished ends it quietly, and failed raises an
     * exception.
     */
    private static final int IMPORT_EXPORT_STATE_NOT_STARTED = -1;
    private static final int IMPORT_EXPORT_STATE_STARTED = 1;
    private static final int IMPORT_EXPORT_STATE_FINISHED = 2;
    private static final int IMPORT_EXPORT_STATE_FAILED = 3;

    // Maps the partition targets of the domain to their display names
    private static final String s_pQuery = "SELECT pt.target_name, pt.display_name FROM mgmt_targets pt, mgmt_targets t, gc_assoc_instances assoc WHERE t.target_name = ? AND t.target_type = 'weblogic_domain' AND assoc.assoc_type = 'app_composite_contains' AND assoc.source_me_guid = t.target_guid AND pt.target_guid = assoc.dest_me_guid AND pt.target_type = 'weblogic_domain_partition'";
   
    /**
     * Reads the Partitions array from the domain MBean and builds one PartitionTableBean per
     * partition. The realm name, resource groups and available and default targets are filled from
     * a single bulk attribute read. Each bean also gets its monitoring target name, looked up
     * either in the in-process target manager or, once per call, through the display-name query. A
     * failure on one partition is logged and that partition is left out while the rest still load;
     * the list is sorted by name at the end.
     */
    protected void initPartitions() throws Exception {
        
        // Taken once, so each "Round 1" log line reports time elapsed since the method began, not
        // time spent per partition.
        long starttime = System.currentTimeMillis();
                
        
        WLSModelContext modelContext = getWLSModelContext();
        // Replaced before any lookups, so if the domain MBean read below throws, the caller sees
        // an empty list rather than stale rows.
        m_partitionList=new ArrayList<ConsoleValueObject>(); // initializing, clear collection
        
        // Only these four attributes are fetched; the loop below dispatches on their names and
        // ignores anything else.
        String [] attrForPartitions = {"Realm",
                                       "ResourceGroups",
									   "AvailableTargets",
									   "DefaultTargets"};
        
        
        WLSMBeanWrapper domainMBean = JMXMBeanUtils.getDomainMBean(modelContext);
        // When this is null the list stays empty, and neither the OTD step nor the sort runs.
        WLSMBeanWrapper[] partitions = domainMBean.getAttributeMBeanArray("Partitions");

        // Maps display name to target name. It is filled lazily by the first partition that
        // reaches the query branch and reused for the rest of this call.
        Map<String, String> partitionTgtNames = null; // partition names
        
        if(partitions!=null) {
            WLSMBeanWrapper partition;
            for(int i = 0; i < partitions.length; i++){

                PartitionTableBean info = new PartitionTableBean();                
               
                partition = partitions[i];           
                // The handle is set before the attribute reads, but the bean is added to the list
                // only if the whole try block completes.
                info.setHandle(new JMXHandle(partition.getObjectName())); 
                try {

                    info.setName(partition.getName());
                    // One bulk getAttributes call replaces four separate reads; attributes that
                    // cannot be returned are simply absent from the list.
                    AttributeList attrList = partition.getAttributes(attrForPartitions);                
                    for (int j=0;j<attrList.size();j++){
                        Attribute attr = (Attribute)attrList.get(j);
                        // Null names and values are skipped, so a partition without, for example,
                        // a realm keeps the bean's default for that field.
                        if (attr.getName()!=null && attr.getValue()!=null)
                        {
                            if (attr.getName().equals("Realm"))
                            {
                                // The realm arrives as a wrapped MBean, and only its name is kept
                                // for display.
                                WLSMBeanWrapper realm = (WLSMBeanWrapper)attr.getValue();
                                String realmName = realm.getName();
                                info.setRealm(realmName);
                            }
                            else if (attr.getName().equals("ResourceGroups"))
                            {
                                WLSMBeanWrapper[] resourceGrps = (WLSMBeanWrapper[])attr.getValue();
                                // Converts the wrapped resource group MBeans into entries for the
                                // nested resource group column.
                                List<PartitionTblRegionEntry> resrcGrpEntries = PartitionUtils.getPrtnTblRegEntries(resourceGrps);
                                info.setTableResourceGroups(resrcGrpEntries);
                            }
                            else if (attr.getName().equals("AvailableTargets"))
                            {
                                WLSMBeanWrapper[] availTargets = (WLSMBeanWrapper[])attr.getValue();                                
                                List<PartitionTblRegionEntry> availTargetNames = PartitionUtils.getPrtnTblRegEntriesVT(availTargets);
                                info.setTableAvailTargets(availTargetNames);
                            }
                            else if (attr.getName().equals("DefaultTargets"))
                            {						
                                WLSMBeanWrapper[] defaultTargets =(WLSMBeanWrapper[])attr.getValue();
                                List<PartitionTblRegionEntry> defaultTargetNames = PartitionUtils.getPrtnTblRegEntriesVT(defaultTargets);
                                info.setTableDefaultTargets(defaultTargetNames);
                            }
                        }
                    }

                    // Without a repository, the target name comes from the target manager. Display
                    // names are compared case-insensitively and the last match wins; no match
                    // leaves the target name null.
                    if (EMServletUtil.isEMRepositoryless()) {
                        String tName = null;
                        TargetManager tm = TargetManager.getInstance();
                        Collection<TargetInstance> pTargets = tm.getTargetsByType("weblogic_domain_partition");
                        for (TargetInstance t : pTargets) {
                            if (info.getName().equalsIgnoreCase(t.getDisplayName())) {
                                tName = t.getName();
                            }
                        }
                        info.setEmTargetName(tName);
                    } else {
                        // Runs the query only for the first partition of this call. The map is
                        // created before the query, so a SQL failure leaves it empty and the query
                        // is not retried for later partitions.
                        if (partitionTgtNames == null) {
                            partitionTgtNames = new HashMap<String, String>();
                            OraclePreparedStatement stmt = null;
                            OracleResultSet result = null;
                            OracleConnection conn = null;
                            try {
                                conn = (OracleConnection) getConnection();
                                stmt = (OraclePreparedStatement) conn.prepareStatement(s_pQuery);
                                stmt.clearParameters();

                                // The only bind parameter is the domain target name; the query
                                // returns the partition targets associated with that domain.
                                stmt.setString(1, this.getTargetName()); // set domain name
                                result = (OracleResultSet) stmt.executeQuery();
                                while (result.next()) {
                                    String partitionName = result.getString(1); // target_name
                                    String pDisplayName = result.getString(2); // display_name
                                    // Rows with an empty target name are dropped. Keys are display
                                    // names, so if two targets share a display name, only the one
                                    // read last is kept.
                                    if (!SDKUtil.isEmpty(partitionName)) {
                                        partitionTgtNames.put(pDisplayName, partitionName);
                                    }
                                }
                            } catch (SQLException ex) {
                                // The SQL failure is logged only at finer level and otherwise
                                // swallowed, so the affected partitions end up with no target
                                // name.
                                if (LOG.isFinerEnabled()) {
                                    LOG.finer("Error getting partition target name: : " + info.getName(), ex);
                                }
                            } finally {
                                // Releases the statement and result set even when the query fails.
                                JDBCUtil.close(stmt, result);
                            }
                        } // End look up partition target names mapping from repository

                        // Scans for a display name equal to the partition name, case-sensitively
                        // unlike the repositoryless branch, and stops at the first match.
                        if (partitionTgtNames != null && partitionTgtNames.size() > 0) {
                            for (Map.Entry<String, String> entry : partitionTgtNames.entrySet()) {
                                String pName = entry.getValue();
                                String pDisplayName = entry.getKey();
                                if (pDisplayName.equals(info.getName())) {
                                    info.setEmTargetName(pName);
                                    break;
                                }
                            }
                        }
                    }

                    // Reached only if every step above succeeded for this partition.
                    m_partitionList.add(info);

                }
                catch (Exception e)
                {
                    // Logged as a warning and swallowed, so one broken partition does not hide the
                    // others.
                    LOG.warning("Exception occurs while loading partition information", e);
                }
                finally
                {
                    // Runs in finally, once per partition, including the partitions that failed.
                    if (LOG.isFineEnabled()) {
            			long end = System.currentTimeMillis();
            			LOG.fine("Round 1: PERF_PartitionTblRegionModel:  Fetching the partition data for table took: "+(end-starttime));
            		}
                }
                
            }
            
            // Extra information is added to the collected beans only when initializeData found LCM
            // enabled.
            if (m_isLcmEnabled) {
            	PartitionRestUtils.getOTDInformationForPartitions(m_partitionList, modelContext);
            }
            
            // Sorting runs after the OTD step and orders rows by the "name" property using the
            // shared comparator instance.
            Collections.sort(m_partitionList, ConsoleBeanComparator.getInstance(1, "name"));
        }
    }
    
    /**
     * Fetches availability codes for every partition in one call, keyed by target name. Each bean
     * receives the code whose target name matches its own; beans with no response keep their
     * previous status. Any exception is logged at fine level only and leaves statuses unset.
     */
    private void initPartitionStatuses() {
    
        List<MetricTargetDetail> targetList = new ArrayList<MetricTargetDetail>();
        
        Set<String> incTypes = new HashSet<String>();
        incTypes.add("weblogic_domain_partition");

        Map<String, Integer> statusMap = new HashMap<String, Integer>();

        for (ConsoleValueObject partition : m_partitionList) {

            String targetName = ((PartitionTableBean)partition).getEmTargetName();
            // A bean with no target name still gets a detail entry, with a null name.
            MetricTargetDetail mtd = new MetricTargetDetail(targetName, "weblogic_domain_partition");
            targetList.add(mtd);            
        }

        try {

            Map<MetricTargetDetail, Integer> responses = MetricUtil.getResponseMetrics(targetList);
            if (responses != null) {
                for (Map.Entry<MetricTargetDetail, Integer> entry : responses.entrySet()) {
                    Integer stat = entry.getValue();
                    String name = entry.getKey().getTargetName();
                    // Re-keyed by plain target name, because the beans carry only the name.
                    statusMap.put(name, stat);
                }

                for (ConsoleValueObject partition : m_partitionList) {

                    Integer stat = statusMap.get(((PartitionTableBean) partition).getEmTargetName());
                    if (stat != null) {
                        PartitionTableBean entryVal = (PartitionTableBean) partition;
                        entryVal.setStatusInt(stat);
                    }

                }
            }

        } catch (Exception e) {

            if (LOG.isFineEnabled()) {
                LOG.fine("Error getting Partition Response metrics", e);
            }

        }

    }
    
    /**
     * Asks the metric batch provider once for the "partition_state" metric of all partition
     * targets associated with this domain, then reads back the rows for each partition. A bean's
     * state is set only when exactly one row comes back. Zero or several rows leave it unchanged,
     * which after a fresh load means null; the state pie later counts that as unknown.
     */
    private void initPartitionMetrics() {
        	        	
        MetricBatchProvider mbp = MetricUtil.getMetricBatchProvider(MetricUtil.Duration.HOME_PAGE_DEFAULT);
        
        List<String> incTypes = Collections.singletonList("weblogic_domain_partition");
        // Restricts the association to partition targets reached from this domain target.
        MetricAssocDetail assocDetail = new MetricAssocDetail(this.getTargetName(), "weblogic_domain", true, null, incTypes, null);
        mbp.setMetricAssocDetail(assocDetail);
        
        MetricQueryInput mqi= new MetricQueryInput("partition_state", s_partitionStateColNames, null);
        mbp.addMetricParams(mqi);
        
        // The single batch query must run before getMetricRows is called below, which reads from
        // its results.
        mbp.queryMultiMetricsByAssocOneQuery();

        for (ConsoleValueObject p : m_partitionList) {
        	
        	// This check keeps other row types out; the other loaders cast without checking.
        	if (p instanceof PartitionTableBean) {
        		
        		PartitionTableBean partition = (PartitionTableBean) p;
        		
        		List<Map<String, Object>> partitionStateMetricRows = mbp.getMetricRows("partition_state", partition.getEmTargetName(), "weblogic_domain_partition");
                 
                if(partitionStateMetricRows!=null && partitionStateMetricRows.size() ==1){                     
                		 
                	Map<String,Object> metricRow = partitionStateMetricRows.get(0);
                	 
                	// The raw value is a runtime state name such as RUNNING. getStateString turns
                	// it into a localized label, and that label is what beans store and what the
                	// pie and permission checks compare against.
                	String state = (String)metricRow.get("state");
                	
                	partition.setState(getStateString(state));
                }
        	}
        } // end of iterator, over all partitions
        
    } 
    
    /**
     * Maps a raw runtime state name to its localized label, using the partition bundle for the
     * client locale. Matching is exact and case-sensitive. Null and any unrecognized value,
     * including "UNKNOWN" itself, yield the STATE_UNKNOWN label. For example, "SHUTDOWN" yields
     * the STATE_SHUTDOWN text while "shutdown" yields the unknown text. The bundle is looked up on
     * every call.
     */
    public static String getStateString(String state_val) {
    	
    	ResourceBundle bundle = ResourceBundle.getBundle("oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg", 
        		NLSUtil.getClientLocale());

    	String stateStr=bundle.getString("STATE_UNKNOWN");
    	
      	if ("ADMIN".equals(state_val))
    		stateStr = bundle.getString("STATE_ADMIN");
    	else if ("FORCE_SUSPENDING".equals(state_val))
    		stateStr = bundle.getString("STATE_FORCE_SUSPENDING");
    	else if ("RESUMING".equals(state_val))
    		stateStr = bundle.getString("STATE_RESUMING");
    	else if ("RUNNING".equals(state_val))
    		stateStr = bundle.getString("STATE_RUNNING");   	    	    
    	else if ("SHUTDOWN".equals(state_val))
    		stateStr = bundle.getString("STATE_SHUTDOWN"); 
    	else if ("SHUTTING_DOWN".equals(state_val))
    		stateStr = bundle.getString("STATE_SHUTTING_DOWN"); 
    	else if ("STARTING".equals(state_val))
    		stateStr = bundle.getString("STATE_STARTING"); 
    	else if ("SUSPENDING".equals(state_val))
    		stateStr = bundle.getString("STATE_SUSPENDING");
    	
    	return stateStr;
    	
    }

	/**
	 * Loads the table on first use and swallows load failures with a warning, so callers may
	 * receive null or a partial list. m_hasPartitions is refreshed on every call from whatever
	 * list results.
	 */
	@Override
	public List<ConsoleValueObject> getCollection() throws Exception {		
        if (m_partitionList == null)
        {
        	try {
        		initializeTableData();
        	} catch (Exception e) {
        		LOG.warning("Exception occurred while initiating partitions table.", e);
        	}        	
        }
        if (m_partitionList != null && !m_partitionList.isEmpty())
        {
            m_hasPartitions = true;
        }
        else
        {
            m_hasPartitions = false;
        }
        return m_partitionList;		
	}

	/**
	 * Calls getCollection only for its side effect of loading the list and refreshing the flag.
	 */
	public boolean isHasPartitions() throws Exception {
		getCollection();
        return m_hasPartitions;
    }
	
    /**
     * Returns the current list without loading; it is null until getCollection or
     * initializeTableData has run.
     */
    public List<ConsoleValueObject> getTableInfo() {
	    return m_partitionList;
    }

    /**
     * Null or empty input leaves the previous value. Otherwise only "true", in any letter case,
     * sets it, and every other string sets false.
     */
    public void setDisplayToolbar(String displayToolbar) {
        if (displayToolbar != null && displayToolbar.length() > 0) {
            this.m_displayToolbar = Boolean.parseBoolean(displayToolbar);
        }
    }

    public boolean isDisplayToolbar() {
        return m_displayToolbar;
    }
    
    /**
     * Follows the same rule as setDisplayToolbar.
     */
    public void setDisplayPieChart(String displayPieChart) {
		if (displayPieChart != null && displayPieChart.length() > 0) {
			this.m_displayPieChart = Boolean.parseBoolean(displayPieChart);
		}
    }
    
    public boolean isDisplayPieChart() {
    	return m_displayPieChart;
    }
	
	@Override
	protected void update(Object context) throws Exception {
	}
	
	/**
	 * Acts on the first selected row only and does nothing when no row is selected. A partition
	 * with an environment name is removed by deleting that environment; otherwise the partition
	 * itself is deleted by name on the runtime returned by getWLSRuntimeName. Afterwards,
	 * conflicts in the change center are resolved if needed. Exceptions reach the caller
	 * unchanged.
	 */
	public void deleteWLSPartition() throws EMSystemException, Exception {
		
		try {

			List<ConsoleValueObject> selected = getCurrentSelectedRows();
			if (selected == null || selected.isEmpty())
				return;
			PartitionTableBean pb = (PartitionTableBean) selected.get(0);
			String envName = pb.getEnvironmentName();
			String pName = pb.getName();
			WLSModelContext modelContext = getWLSModelContext();

			if (!SDKUtil.isEmpty(envName))
				PartitionRestUtils.deleteEnvironment(envName, modelContext);
			else
				PartitionRestUtils.deletePartition(pName,
						PartitionRestUtils.getWLSRuntimeName(modelContext),
						modelContext);

			PartitionUtils.resolveConflictsIfNecessary(getChangeCenterManager());
		} catch (EMSystemException e) {
			throw e;
		} catch (Exception e1) {
			throw e1;
		}
	}
	
	/**
	 * Returns "" rather than null when nothing is selected, and uses only the first selected row.
	 */
	public String getSelectedPartitionName() {
		List<ConsoleValueObject> selected = getCurrentSelectedRows();
		if (selected == null || selected.isEmpty())
			return "";
		ConsoleValueObject p = selected.get(0);
		return p.getName();
	}
	
	public FileChooserValueObjectBean getFileChooser() {
		return this.m_fileObject;
	}

	/**
	 * Invokes the named operation on the partition manager with params in list order, then polls
	 * the returned task's State every 100 ms while it reads not started or started. A failed state
	 * raises an exception: its first message uses failureMessage as the bundle key with
	 * failureArgs, and its second carries the Message field of the task's Error composite. A
	 * finished state returns quietly. Any other value is only logged at fine level, and the method
	 * also returns.
	 */
	private void invokeImportExportOperation(ArrayList<Object> params, String operation, String failureMessage, Object... failureArgs) 
			throws MBeanException,
				   IOException, 
				   AttributeNotFoundException, 
				   InstanceNotFoundException, 
				   ReflectionException, 
				   InterruptedException, 
				   ManagementException {
		WLSMBeanWrapper partitionManager = getPartitionManagerMBean();
		WLSMBeanWrapper taskBean = partitionManager.invokeOperationMBean(operation, params.toArray());
		
		int state = IMPORT_EXPORT_STATE_NOT_STARTED;
		do {
			long WAIT_FOR_OP_TO_EXECUTE = 100;
			// Sleeps before the first read, so even a task that finishes at once takes at least
			// 100 ms here.
			Thread.sleep(WAIT_FOR_OP_TO_EXECUTE);
			state = taskBean.getAttributeInt("State");
		} while (state == IMPORT_EXPORT_STATE_NOT_STARTED || state == IMPORT_EXPORT_STATE_STARTED);
		
		if (state == IMPORT_EXPORT_STATE_FAILED) {
			CompositeData errorComposite = (CompositeData)taskBean.getAttribute("Error");
			String errorMessage = (String)errorComposite.get("Message");
			throw new EMSystemException(MessageType.ERROR, 
					new LocalizedMessage("oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg",failureMessage, failureArgs), 
					new LocalizedMessage(errorMessage));
		} else if (state == IMPORT_EXPORT_STATE_FINISHED) {
			// Operation done
		} else {
			LOG.fine(operation+ ": unknown state: " + state);
		}
	}
	
	/**
	 * Exports the selected partition to the directory picked in the file chooser. Arguments go in
	 * this order: name, path, the include-app-bits flag only if it was set, then the key file only
	 * if non-empty. The operation therefore receives two to four arguments. With no path picked,
	 * it logs and returns without exporting; failures are logged at fine level and rethrown.
	 */
	public void exportPartition() throws Exception {
		String exportPath = m_fileObject.getSelectedPath();
		// With no selection this is "", and "" is still passed as the partition name.
		String partitionName = getSelectedPartitionName();
		
		if (m_fileObject == null || exportPath == null) {
			LOG.fine("export directory isn't known");
			return;
		}
				
		try {
			ArrayList<Object> params = new ArrayList<Object>();
			params.add(partitionName);
			params.add(exportPath);
			
			if (m_includeAppBits != null) {
				params.add(m_includeAppBits);
			}
			
			if (!SDKUtil.isEmpty(m_keyFile)) {
			    params.add(m_keyFile);
			}
			
			// The failure message receives the partition name and the path as its arguments.
			this.invokeImportExportOperation(params, "exportPartition", "PARTITION_EXPORT_FAILED", partitionName, exportPath);
		} catch (Exception e) {
			LOG.fine("Exception occured exporting the partition", e);	
			throw e;
		}
	}
	
	/**
	 * Imports from the picked path with these arguments: path, the partition name only if set, the
	 * overwriteRGT flag, and the key file only if non-empty. Without a picked path it logs and
	 * returns. Failures are logged at fine level and rethrown, and the failure message carries the
	 * path.
	 */
	public void importPartition(Boolean overwriteRGT) throws Exception {
		String importPath = m_fileObject.getSelectedPath();
		
		if (m_fileObject == null || importPath == null) {
			LOG.fine("import directory isn't known");
			return;
		}
		
		try {
			ArrayList<Object> params = new ArrayList<Object>();
			params.add(importPath);
			if (m_importPartitionName != null) {
				params.add(m_importPartitionName);
			}
			
			// Always passed, even when null, so its position depends only on whether a partition
			// name was added.
			params.add(overwriteRGT);
			
			if (!SDKUtil.isEmpty(m_keyFile)) {
			    params.add(m_keyFile);
			}
			
			this.invokeImportExportOperation(params, "importPartition", "PARTITION_IMPORT_FAILED", importPath);
		} catch (Exception e) {
			LOG.fine("Exception occured importing the partition", e);
			throw e;
		}
		
	}
	
	/**
	 * Points the model context at the edit MBean server connection before the edit-service lookup,
	 * which receives only the context. The partition manager is then read as the edit service's
	 * PortablePartitionManager attribute. The context keeps that connection after the method
	 * returns.
	 */
	private WLSMBeanWrapper getPartitionManagerMBean() throws ManagementException, MBeanException, 
		 IOException, AttributeNotFoundException, InstanceNotFoundException, ReflectionException {		
		MBeanServerConnection editConn = getEditMBeanConnection();
		WLSModelContext context = getWLSModelContext();
		
		context.setDomainEditMBeanServerConnection(editConn);		
		
		WLSMBeanWrapper editServiceMBean = JMXMBeanUtils.getEditServiceMBean(context);
		WLSMBeanWrapper partitionManager = editServiceMBean.getAttributeMBean("PortablePartitionManager");
		return partitionManager;
	}
	

    /**
     * One row per availability: the status code as a string, its chart color and its localized
     * label. _getStatusPieDefEntry reads indexes 0 to 2 and falls back to the last row, so the
     * unknown row must stay last.
     */
    protected final Object [][] PARTITION_STATUS_DEF = 
        new Object[][] {
                {Integer.toString(AvailState.AVAIL_DOWN.getStatusCode()), GraphConstants.STATE_COLOR_DOWN, m_bundle.getString("STATUS_DOWN")},
                {Integer.toString(AvailState.AVAIL_UP.getStatusCode()),   GraphConstants.STATE_COLOR_UP, m_bundle.getString("STATUS_UP")},
                {Integer.toString(AvailState.AVAIL_UNKNOWN.getStatusCode()), GraphConstants.STATE_COLOR_UNKNOWN, m_bundle.getString("STATUS_UNKNOWN")}
    };
    
    /**
     * Localized labels whose slices are drawn in the up color. They come from the same bundle as
     * getStateString, so the labels stored on beans compare equal to them.
     */
    private final ArrayList<String> STATE_PIE_COLOR_UP_MAP = new ArrayList<String>(Arrays.asList(
            new String[]{ m_bundle.getString("STATE_ADMIN"),
                          m_bundle.getString("STATE_RESUMING"),
                          m_bundle.getString("STATE_RUNNING"),
                          m_bundle.getString("STATE_STARTING")}));
    
    /**
     * Labels drawn in the down color; a label in neither list is drawn in the unknown color.
     */
    private final ArrayList<String> STATE_PIE_COLOR_DOWN_MAP = new ArrayList<String>(Arrays.asList(
            new String[]{ m_bundle.getString("STATE_SUSPENDING"),
                          m_bundle.getString("STATE_SHUTTING_DOWN"),
                          m_bundle.getString("STATE_SHUTDOWN"),
                          m_bundle.getString("STATE_FORCE_SUSPENDING")}));
    

    /**
     * Refers to the same array as PARTITION_STATUS_DEF, so the two cannot diverge.
     */
    private final Object [][] STATUS_PIE_COLOR_MAP = PARTITION_STATUS_DEF;

    /**
     * Status pie caches. Data, colors and the status list run parallel, one element per slice in
     * slice order, while the set holds the same codes without order. All stay null until
     * _initPartitionStatusPieData runs.
     */
    protected List<Color> _statusPieColors;
    protected List<Object[]> _statusPieData;
    protected List<String> _statusList;
    protected HashSet<String> _uniqueStatusList;
    
    /**
     * State pie caches with the same layout, filled by _initializeStatePieData.
     */
    protected List<Object[]> _statePieData;
    protected List<Color> _statePieColors;
    protected List<String> _stateList;
    protected HashSet<String> _uniqueStateList;
    
    /**
     * Builds the status pie on the first call; a failure is logged at fine level, and null may be
     * returned.
     */
    public HashSet<String> getUniqueStatusList() {

        try {

            if (_uniqueStatusList == null) {
                _initPartitionStatusPieData();
            }
        } catch (Exception e) {

            if (LOG.isFineEnabled()) {
                LOG.fine(e.getMessage());
            }
        }

        return _uniqueStatusList;
    }
    
    /**
     * Builds the state pie on the first call, following the same lazy pattern.
     */
    public HashSet<String> getUniqueStateList() {

        try {

            if (_uniqueStateList == null) {
                _initializeStatePieData();
            }
        } catch (Exception e) {

            if (LOG.isFineEnabled()) {
                LOG.fine(e.getMessage());
            }
        }
        return this._uniqueStateList;
    }
    
    /**
     * Checks the data list rather than the set, but both are filled together, so either getter
     * triggers the one build.
     */
    public List<Object[]> getStatusPieData() {

        try {

            if (_statusPieData == null) {
                _initPartitionStatusPieData();
            }
        } catch (Exception e) {
            if (LOG.isFineEnabled()) {
                LOG.fine(e.getMessage());
            }
        }
        return this._statusPieData;
    }
    
    /**
     * Only loads the table. The colors are filled by _initPartitionStatusPieData, so this returns
     * null until getStatusPieData or getUniqueStatusList has run.
     */
    public List<Color> getStatusPieColor() {
        try {

            getCollection();
        } catch (Exception e) {
            if (LOG.isFineEnabled()) {
                LOG.fine(e.getMessage());
            }
        }
        return this._statusPieColors;
    }
    
    /**
     * Counts partitions per availability code, folding every code other than up and down into the
     * unknown code. It then emits one slice per code with a non-zero count, visiting codes in
     * TreeMap order, that is, sorted as strings. Each slice is a series label, a formatted
     * label-and-count text and the count, and the matching color and code are appended to the
     * parallel lists. For example, two up partitions and one with an unrecognized code give two
     * slices: up with 2 and unknown with 1.
     */
    protected void _initPartitionStatusPieData() {

        try {

            // Loads the table if needed, logging a failure rather than propagating it.
            if (m_partitionList == null) {
                getCollection();
            }
        } catch (Exception e) {
            if (LOG.isFineEnabled()) {
                LOG.fine(e.getMessage());
            }
        }

        Map<String, Integer> statusMap = new TreeMap<String, Integer>();

        for (ConsoleValueObject partNode : m_partitionList) {

            PartitionTableBean partitionBean = (PartitionTableBean) partNode;
            // Converted to a string because the definition table stores its codes as strings.
            String status = Integer.toString(partitionBean.getStatusInt());
            status = (status != null && (status.equals(Integer.toString(AvailState.AVAIL_UP.getStatusCode()))
                                      || status.equals(Integer.toString(AvailState.AVAIL_DOWN.getStatusCode()))) ? 
                                              status : Integer.toString(AvailState.AVAIL_UNKNOWN.getStatusCode()));

            Integer statusCount = statusMap.get(status);

            if (statusCount == null) {
                statusCount = new Integer(0);
            }

            statusMap.put(status, new Integer(statusCount.intValue() + 1));

        }

        String statusLabel = m_bundle.getString("STATUS"); 
        // The slice text template comes from a separate common bundle, while the labels come from
        // m_bundle.
        ResourceBundle bundle = ResourceBundle.getBundle("oracle.sysman.as.wlsc.model.rsc.WLSCommon",NLSUtil.getClientLocale());

        // Replaced before the loop, so a rebuild never appends to old slices.
        this._statusPieData = new ArrayList<Object[]>();
        this._statusPieColors = new ArrayList<Color>();
        this._statusList = new ArrayList<String>();
        this._uniqueStatusList = new HashSet<String>();
        for (Iterator iter = statusMap.keySet().iterator(); iter.hasNext();) {

            String status = (String) iter.next();

            Integer count = statusMap.get(status);

            if (count != null) {

                if (count.intValue() != 0) {

                    Object[] pieDef = _getStatusPieDefEntry(status);

                    if (pieDef != null && pieDef.length >= 3) {

                        // MessageFormat fills the template with the status label and the count.
                        this._statusPieData.add(new Object[] { statusLabel, MessageFormat.format(bundle.getString("general.piechart.labeltemplate"),
                                new Object[] { pieDef[2], count }), count });
                        this._statusPieColors.add((Color) pieDef[1]);
                        this._statusList.add(pieDef[0].toString());
                        this._uniqueStatusList.add(pieDef[0].toString());

                    }

                }
            }
        }

    }
    
    /**
     * Finds the definition row whose code equals status; null or unmatched codes get the last row,
     * which is the unknown row.
     */
    private Object[] _getStatusPieDefEntry(String status) {

        for (int i = 0; i < STATUS_PIE_COLOR_MAP.length; i++) {

            if (status != null && status.equals(STATUS_PIE_COLOR_MAP[i][0])) {
                return STATUS_PIE_COLOR_MAP[i];
            }
        }
        return STATUS_PIE_COLOR_MAP[STATUS_PIE_COLOR_MAP.length - 1];
    }
    
    /**
     * Builds the state pie data on the first call only; later table reloads do not refresh it.
     */
    public List<Object[]> getStatePieData() {

        if (_statePieData == null) {
            _initializeStatePieData();
        }

        return _statePieData;
    }

    /**
     * Builds nothing itself; returns null until getStatePieData or getUniqueStateList has run.
     */
    public List<Color> getStatePieColor() {

        return _statePieColors;
    }
    
    /**
     * Counts partitions per localized state label, counting null states under the unknown label,
     * and emits one slice per label in string order. The color comes from membership in the up or
     * down label lists, otherwise the unknown color. The slice text is the label followed by the
     * count in parentheses. For example, states Running, Running and null give the unknown label
     * with 1 and "Running(2)". Any failure is logged as a warning and leaves the lists partly
     * built.
     */
    protected void _initializeStatePieData() {
        try{
        if (m_partitionList == null) {
                getCollection();
            }
        } catch (Exception e) {
            if (LOG.isFineEnabled()) {
                LOG.fine(e.getMessage());
            }
        }
        
        try {
            Map<String, Integer> stateMap = new TreeMap<String, Integer>();
            for(ConsoleValueObject partNode: m_partitionList){
                PartitionTableBean partitionBean = (PartitionTableBean)partNode;
                String state = partitionBean.getState();
                if(state==null) {
                    state = m_bundle.getString("STATE_UNKNOWN"); 
                }
                Integer count = stateMap.get(state);
                if (count == null)
                    count = new Integer(0);
                stateMap.put(state, new Integer(count.intValue() + 1));
            }
            
            this._statePieData = new ArrayList<Object[]>();
            this._statePieColors = new ArrayList<Color>();
            this._stateList = new ArrayList<String>();
            this._uniqueStateList = new HashSet<String>();
            String stateLabel = m_bundle.getString("STATE"); 
            
            for (String s : stateMap.keySet()) {
                Integer count = stateMap.get(s);

                if (count != null) {

                    if (count.intValue() != 0) {
                        if ((s != null) && (STATE_PIE_COLOR_UP_MAP.contains(s))) {
                            _statePieColors.add(GraphConstants.STATE_COLOR_UP);
                        } else if ((s != null) && (STATE_PIE_COLOR_DOWN_MAP.contains(s))) {
                            _statePieColors.add(GraphConstants.STATE_COLOR_DOWN);
                        } else {
                            _statePieColors.add(GraphConstants.STATE_COLOR_UNKNOWN);
                        }
                        this._statePieData.add(new Object[] {stateLabel, s + "(" + count + ")", count});
                        this._stateList.add(s);
                        this._uniqueStateList.add(s);
                    }
                }
            }
        } catch (Exception e) {
            if (LOG.isLoggable(Level.WARNING))
                LOG.warning("Exception occured in _initializeStatePieData. ", e);
        }
    }
    
    /**
     * Maps a chart row index back to its state label through the list kept parallel to the slices.
     * An out-of-range index or an unbuilt list returns null.
     */
    public String getStateStringByRowIndex(int rowIndex) {
        if (this._stateList != null && rowIndex >= 0 && rowIndex < this._stateList.size()) {
            return this._stateList.get(rowIndex);
        }
        return null;
    }    
    
    /**
     * Maps a chart row index to the status code string of that slice, with the same bounds rule.
     */
    public String getEMStatusByRowIndex(int ind) {
        if (this._statusList != null && ind >= 0 && ind < this._statusList.size()) {
            return this._statusList.get(ind).toString();
        }
        return null;
    }
    
	/**
	 * UI flag for the LCM message; initializeData raises it when LCM is disabled, and the setter
	 * can change it.
	 */
	boolean m_isLcmMessageVisible = false;
	
    /**
     * Reads the change center's current edit session and reports whether it has pending changes.
     */
    public boolean hasPendingChanges() {
    	
    	EditSessionInfoBean info = getChangeCenterManager().getEditSessionInfo();
    	return info.isHavePendingChanges();
    }
    
    /**
     * Allows delete only when the row's state label equals the shutdown or unknown label. A null
     * state matches neither, so it gives false.
     */
    public boolean isDeleteAllowed(ConsoleValueObject row) {
    	
    	// Converts raw names into labels so they compare against the labels stored on beans.
    	// "UNKNOWN" has no branch of its own and falls back to the unknown label.
    	String shutdown = this.getStateString("SHUTDOWN");
    	String unknown = this.getStateString("UNKNOWN");
    	PartitionTableBean bean = (PartitionTableBean) row;
    	String partitionState = bean.getState();
    	
    	if (shutdown.equals(partitionState) || unknown.equals(partitionState)) {
    		return true;
    	}
    	
    	return false;
    }
    
    /**
     * Returns true as soon as any row has a null, shutdown or unknown state, and false for an
     * empty list. For rows Running then Shutdown, it returns true at the second row.
     */
    public boolean isStartAllowed(List<ConsoleValueObject> rows) {
    	
    	String shutdown = this.getStateString("SHUTDOWN");
    	String unknown = this.getStateString("UNKNOWN");
    	
    	for (ConsoleValueObject row : rows) {
    		PartitionTableBean s = (PartitionTableBean) row;
        	String stateVal = s.getState();
        	
        	if ((null != stateVal) && !shutdown.equals(stateVal) && !unknown.equals(stateVal)) {
        		continue;
        	} else {
        		return true;
        	}
    	}
    	
    	return false;
    }
    
    /**
     * Returns true if any row has a non-null state other than the shutdown label, which includes
     * the unknown label. Rows that are all shutdown or null give false, and so does an empty list.
     */
    public boolean isForceStopAllowed(List<ConsoleValueObject> rows) {
    	
    	String shutdown = this.getStateString("SHUTDOWN");    	
    	
    	for (ConsoleValueObject row : rows) {
    		PartitionTableBean s = (PartitionTableBean) row;
        	String stateVal = s.getState();
        	
        	if (null != stateVal && !shutdown.equals(stateVal)) {
        		return true;
        	} 
    	}
    	
    	return false;
    }
    
    public boolean isLcmEnabled() {
    	return m_isLcmEnabled;
    }
    
    public void setKeyFile(String keyFile) {
    	m_keyFile = keyFile;
    }
    
    public String getKeyFile() {
    	return m_keyFile;
    }
    
    public void setIncludeAppBits(Boolean includeAppBits) {
    	m_includeAppBits = includeAppBits;
    }
    
    public Boolean getIncludeAppBits() {
    	return m_includeAppBits;
    }
    
    public void setImportPartitionName(String importPartitionName) {
    	m_importPartitionName = importPartitionName;
    }
    
    public String getImportPartitionName() {
    	return m_importPartitionName;
    }
    
    /**
     * Reads straight from the chooser, so it reflects the current selection rather than the path
     * of the last import or export.
     */
    public String getImportExportFilePath() {
    	return m_fileObject.getSelectedPath();
    }
    
    public void setLcmMessageVisible(boolean lcmMessageVisible) {
    	m_isLcmMessageVisible = lcmMessageVisible;
    }
    
    public boolean isLcmMessageVisible() {
    	return m_isLcmMessageVisible;
    }
}
