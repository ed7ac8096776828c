/*
 * Backs a page for one Hadoop cluster target. It reads target properties and associations from the
 * management repository over JDBC, runs bdacli commands over SSH on the cluster host to learn
 * version and security settings, and starts, stops or restarts a selected member service through
 * CMServiceController behind a progress dialog. Most is- and get- accessors compute once and
 * cache, either in a nullable field or in a value field paired with a Checked flag. m_hostName,
 * m_ecr1, m_username, m_cmpd and m_baseurl are shared and filled by whichever method needs them
 * first. A row must be chosen through makeCurrent before any start, stop or restart call.
 */
package oracle.sysman.bda.target.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.sysman.bda.target.model.applicationModule.CMServiceController;
import oracle.sysman.emInternalSDK.core.util.ssh.SSHClient;
import oracle.sysman.emInternalSDK.core.util.ssh.SSHCommandResult;
import oracle.sysman.emInternalSDK.core.util.ssh.SSHExecutionService;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.EMServiceUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class BdaHadoopClusterBean 
{
	/**
	 * The cluster target this page shows, set from outside through the setters; nearly every
	 * repository query and credential lookup is keyed on m_targetName.
	 */
	private String m_targetName;
	private String m_targetType;
	
	/**
	 * Cached cluster properties: null or empty means not loaded yet, so the getters query again on
	 * the next call.
	 */
	private String m_version;
	private String m_url;

	/**
	 * Names of the cluster's HDFS, YARN and MapReduce member targets. Null means not loaded; a
	 * lookup that finds no row or fails leaves null, so the next call queries again.
	 */
	private String m_hdfs;
	private String m_yarn;
	private String m_mapreduce;
	
	/**
	 * Placeholders shown until the SSH reads in isKerboseEnabled or isAuditVaultEnabled replace
	 * them with the bdacli output.
	 */
	private String m_krbRealm = "-";
	private String m_krbHosts = "-";
	private String m_avsService = "-";
	private String m_avsPort = "-";
	private String m_avsServer = "-";
	
	RichSelectOneChoice m_soc;

	/**
	 * m_cmpd and m_username hold the CM user credential, m_baseurl the CM URL and m_hostName the
	 * host used for SSH. The empty string means not loaded; isShowCMWarning or isCheckCDHVersion
	 * fill the credential, and isCheckCDHVersion is the only method that sets m_baseurl.
	 */
	private String m_cmpd = "";
	private String m_clusterName = "";
	private String m_username = "";
	private String m_baseurl = "";
	private String m_hostName = "";
	RichTable m_table;
	RowSetIterator rowSetIter;
	/**
	 * Filled by clicked() with the first attribute of each selected table row; cleared on every
	 * call.
	 */
	List<String> m_targets;
	CMServiceController sc;
	/**
	 * Row object cached by makeCurrent; it is null until a row is selected and is read by
	 * initialize and the start, stop and restart handlers.
	 */
	AdditionHadoopSoftware m_selectedService;
	/**
	 * -1 means no row is selected; any value above -1 is a table row index.
	 */
	private int m_selectedRowKey = -1;
	/**
	 * Names resolved by initialize from the cmTargetName properties; null when no matching
	 * property row exists.
	 */
	String m_cmClusterName;
	String m_cmTargetName;
	/**
	 * SSH credential reference built from the cluster's HostCredsNormalSet by the first security
	 * check that finds it, then reused by the others so the credential lookup is done once.
	 */
	EMCredentialReference m_ecr1 = null;
	/**
	 * Each result flag is paired with a Checked flag; once the Checked flag is true the accessor
	 * returns the stored value without touching the repository, SSH or REST again.
	 */
	private boolean m_userAuthorized = false;
	private boolean m_userAuthorizationChecked = false;
	private boolean m_checkCDHVersion = false;
	private boolean m_CDHVersionChecked = false;
	private boolean m_encryptionEnabled = false;
	private boolean m_encryptionEnabledChecked = false;
	private boolean m_kerboseEnabled = false;
	private boolean m_kerboseEnabledChecked = false;
	private boolean m_showMapReduceGraph = false;
	private boolean m_showMapReduceGraphChecked = false;
	private boolean m_auditVaultEnabled = false;
	private boolean m_auditVaultEnabledChecked = false;
	private boolean m_showCMWarning = false;
	private boolean m_showCMWarningChecked = false;

	/**
	 * Null means not loaded; getAdditionalSoftware builds it on first use and resets it to null
	 * when loading fails.
	 */
	private List<AdditionHadoopSoftware> m_additionalSoftware = null;

	ResourceBundle msgBundle;

    public static final String UI_MSG_BUNDLE = "oracle.sysman.bda.target.ui.BdaTargetUiMsg";
	private static Logger m_log = Logger.getLogger(BdaHadoopClusterBean.class);
    private static String TAG = BdaHadoopClusterBean.class.getSimpleName();
    private static final String CM_TARGET_TYPE = "oracle_cloudera_manager";

	/**
	 * Needs a live execution context at construction time, because the locale for the message
	 * bundle comes from it.
	 */
	public BdaHadoopClusterBean()
	{
		m_targets = new ArrayList<String>();
		Locale locale = EMExecutionContext.getExecutionContext().getLocale();
	    msgBundle = ResourceBundle.getBundle(UI_MSG_BUNDLE,locale);
	}
	
	/**
	 * True only when a row index is held and the selected service has a non-empty type other than
	 * the CM type. For example index 2 with type "oracle_hadoop_hdfs" gives true, while the same
	 * index with type "oracle_cloudera_manager" or an empty type gives false.
	 */
	public boolean isOneRowSelected()
	{
		if(m_selectedRowKey > -1)
		{
			if(!(m_selectedService.getTargetType() == null 
					|| m_selectedService.getTargetType().isEmpty() 
					|| CM_TARGET_TYPE.equals(m_selectedService.getTargetType())))
				return true;
			else
				return false;
		}
		else
			return false;
	}

	
	/**
	 * Resets the selection first, so an event whose added set is empty leaves no row selected. It
	 * then keeps the first key above -1 and caches that table row. Errors, such as a key that is
	 * not an Integer, are printed and not rethrown.
	 */
	public void makeCurrent(SelectionEvent event)
	{
	    try {
			RowKeySet selectedSet = event.getAddedSet();
			Iterator selection = selectedSet.iterator();
			m_selectedRowKey = -1;

			while (selection.hasNext())
			{
				// The cast assumes the table uses integer row indexes as keys; any other key type
				// throws here and lands in the catch below.
				int key = ((Integer) (selection.next())).intValue();
				m_selectedRowKey = key;
				if (key > -1)
				{
					m_selectedService = (AdditionHadoopSoftware)m_table.getRowData(key);	
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reuses isOneRowSelected, so CM rows, untyped rows and an empty selection all report not up.
	 */
	public boolean isSelectedServiceUp()
	{		
		int selectedServiceStatus = -1;
		if (isOneRowSelected())
		{
			selectedServiceStatus = m_selectedService.getStatus();
			// status 1 means the target is up
			if (selectedServiceStatus == 1)
				return true;
		}

		return false;
	}

	public void setSelectedRowKey(int m_selectedRowKey) {
		this.m_selectedRowKey = m_selectedRowKey;
	}

	public int getSelectedRowKey() {
		return m_selectedRowKey;
	}

	/**
	 * Each selected key is a list whose first element is the row Key; that Key finds the row in
	 * rowSetIter and attribute 0 of that row is collected. A null key set leaves m_targets empty.
	 */
	void clicked()
	{
		RowKeySet selectedRowKeys = m_table
				.getSelectedRowKeys();
		
		m_targets.clear();

		if (selectedRowKeys != null) {
			Iterator iter = selectedRowKeys.iterator();
			while (iter.hasNext()) {
				Key key = (Key) ((List) iter.next())
						.get(0);
				Row currentRow = rowSetIter.getRow(key);
				m_targets.add((String) currentRow.getAttribute(0));
			}
		}

	}

	/**
	 * Runs three lookups in order: the cluster that contains the selected service, that cluster's
	 * cmTargetName property (kept as m_cmClusterName), and the selected service's own cmTargetName
	 * property. Each loop keeps the last row when several match. Any failure is rethrown as
	 * EMApplicationException, and all three statements are closed in the finally block whether or
	 * not they were opened.
	 */
	public void initialize()
	{
		Connection conn = null;
		PreparedStatement stmt = null;
		PreparedStatement stmt2 = null;
		PreparedStatement stmt3 = null;
		ResultSet rs = null;
		ResultSet rs2 = null;
		ResultSet rs3 = null;
		
		try {
			conn = EMExecutionContext.getExecutionContext().getConnection();
			
			// Cleared before the queries so names from an earlier selection do not survive when a
			// query finds no row.
			m_clusterName = "";
			m_cmClusterName = null;
			m_cmTargetName = null;
			String query = "select src.target_name from mgmt_targets src,  mgmt_targets dest, gc_assoc_instances i where assoc_type='app_composite_contains' " +
					   "and src.target_type='oracle_hadoop_cluster' and i.source_me_guid=src.target_guid and dest.target_guid=i.dest_me_guid " +
					   "and dest.target_name=?";

			stmt = conn.prepareStatement(query);
			stmt.setString(1, m_selectedService.getName());
			rs = stmt.executeQuery();
			while (rs.next()) 
			{
				m_clusterName = rs.getString(1);
			}
			
			query = "select property_value from mgmt$target_properties where target_name=? and target_type='oracle_hadoop_cluster' " +
			          "and property_name = 'cmTargetName'";
			stmt2 = conn.prepareStatement(query);
			// This lookup needs the cluster name found by the first query. If nothing matched
			// there, the name is empty.
			stmt2.setString(1, m_clusterName);
			rs2 = stmt2.executeQuery();
			while (rs2.next()) 
			{
				m_cmClusterName = rs2.getString(1);
			}
			
	        query = "select property_value from mgmt$target_properties where target_name=? and target_type=? " +
			          "and property_name = 'cmTargetName'";
			// Both the service name and its type are bound, so a property stored under another
			// type for the same name is not picked up.
			stmt3 = conn.prepareStatement(query);
			stmt3.setString(1, m_selectedService.getName());
			stmt3.setString(2, m_selectedService.getTargetType());
			rs3 = stmt3.executeQuery();
			while (rs3.next()) 
			{
				m_cmTargetName = rs3.getString(1);
			}
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
			throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(e1.getMessage()), new LocalizedMessage(e1.getMessage()),e1);				
		} finally {
			JDBCUtil.close(stmt, rs);
			JDBCUtil.close(stmt2, rs2);
			JDBCUtil.close(stmt3, rs3);
		}

	}
	
	/**
	 * Opens a progress dialog that calls getStart through the EL expression on the viewScope bean,
	 * so the expression must match the name under which this bean is registered. Kerberos targets
	 * get a warning dialog instead.
	 */
	public void startClicked()
	{
		ProgressHandler ph = new ProgressHandler();
		if (!"oracle_hadoop_kerberos".equals(m_selectedService.getTargetType()))
		{
			ph.setMethod("#{viewScope.bda_target_bdaHadoopCluster.getStart}");
			ph.setTaskName(msgBundle.getString("STARTING_TASK"));
			ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
			ph.launchProgress();
		}
		else
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING,
						null, "Operation not supported for " + m_selectedService.getTargetType(), true, "emT:inlineMsgParentLayout"); 
	}
	
	/**
	 * Runs inside the progress task. It resolves the CM names afresh, sends the start request,
	 * shows the parsed reply, then waits in verifyServiceStatus before marking the task complete.
	 * It passes m_baseurl, m_username and m_cmpd as earlier accessors left them.
	 */
	public void getStart()
	{
		ProgressHandler ph = ProgressHandler
				.getStoredProgressHandler();
		
		initialize();
		
		CMServiceController sc = new CMServiceController();
		String result = sc.startService(m_baseurl, m_cmClusterName, m_cmTargetName, null, m_username, m_cmpd);
		parse(result);
       
        
        try {
			sc.verifyServiceStatus(m_baseurl, m_cmClusterName, m_cmTargetName, null, m_username, m_cmpd, "start");
		} catch (InterruptedException e) {
			m_log.severe(TAG, new Object[] { e.getMessage() });
			Thread.currentThread().interrupt();
		}
        
		ph.setCurrentMessage(msgBundle.getString("OPERATION_COMPLETED"));
		// COMPLETED status lets the CLOSE_ON_COMPLETE behaviour set in startClicked close the
		// dialog.
		ph.setValue(0L);
		ph.setStatus(ProgressHandler.Status.COMPLETED);
	}

	
	/**
	 * Same flow as startClicked, with getStop as the progress method; Kerberos targets again get a
	 * warning.
	 */
	public void stopClicked()
	{
		ProgressHandler ph = new ProgressHandler();
		if (!"oracle_hadoop_kerberos".equals(m_selectedService.getTargetType()))
		{
			ph.setMethod("#{viewScope.bda_target_bdaHadoopCluster.getStop}");
			ph.setTaskName(msgBundle.getString("STOPPING_TASK"));
			ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
			ph.launchProgress();
		}
		else
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING,
						null, "Operation not supported for " + m_selectedService.getTargetType(), true, "emT:inlineMsgParentLayout"); 
	}
	
	/**
	 * Same steps as getStart with a stop request; verifyServiceStatus is given "stop" so it waits
	 * for the stopped state.
	 */
	public void getStop()
	{
		ProgressHandler ph = ProgressHandler
				.getStoredProgressHandler();

		initialize();
		
		CMServiceController sc = new CMServiceController();
		String result = sc.stopService(m_baseurl, m_cmClusterName, m_cmTargetName, null, m_username, m_cmpd);

		parse(result);
        
        
        try {
			sc.verifyServiceStatus(m_baseurl, m_cmClusterName, m_cmTargetName, null, m_username, m_cmpd, "stop");
		} catch (InterruptedException e) {
			m_log.severe(TAG, new Object[] { e.getMessage() });
			Thread.currentThread().interrupt();
		}
        
		ph.setCurrentMessage(msgBundle.getString("OPERATION_COMPLETED"));
		ph.setValue(0L);
		ph.setStatus(ProgressHandler.Status.COMPLETED);
	}

	
	/**
	 * Same flow as startClicked, with getRestart as the progress method.
	 */
	public void restartClicked()
	{
		ProgressHandler ph = new ProgressHandler();
		if (!"oracle_hadoop_kerberos".equals(m_selectedService.getTargetType()))
		{
			ph.setMethod("#{viewScope.bda_target_bdaHadoopCluster.getRestart}");
			ph.setTaskName(msgBundle.getString("RESTARTING_TASK"));
			ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
			ph.launchProgress();
		}
		else
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING,
						null, "Operation not supported for " + m_selectedService.getTargetType(), true, "emT:inlineMsgParentLayout"); 
	}
	
	/**
	 * Same steps as getStart with a restart request and "restart" passed to verifyServiceStatus.
	 */
	public void getRestart()
	{
		ProgressHandler ph = ProgressHandler.getStoredProgressHandler();

		initialize();
		
		CMServiceController sc = new CMServiceController();
		String result = sc.restartService(m_baseurl, m_cmClusterName, m_cmTargetName, null, m_username, m_cmpd);
		parse(result);
        
        
        try {
			sc.verifyServiceStatus(m_baseurl, m_cmClusterName, m_cmTargetName, null, m_username, m_cmpd, "restart");
		} catch (InterruptedException e) {
			m_log.severe(TAG, new Object[] { e.getMessage() });
			Thread.currentThread().interrupt();
		}
        
		// As in start and stop, the completion message here is taken from the message bundle.
		ph.setCurrentMessage(msgBundle.getString("OPERATION_COMPLETED"));
		ph.setValue(0L);
		ph.setStatus(ProgressHandler.Status.COMPLETED);
	}
	
	/**
	 * Scans the reply text with indexOf rather than a JSON parser, so it depends on the exact
	 * spacing of keys such as "resultMessage" : ". It builds an HTML message from an error line,
	 * then one "role : message" line per pair, or the SUCCEEDED text when neither exists. For a
	 * reply holding "errors" : [ "bad" ] and "resultMessage" : "ok" followed by "roleName" :
	 * "nn1", the body is the ERROR text, " : bad<br>nn1 : ok". It shows this in an information
	 * dialog.
	 */
	void parse(String result)
	{
	    String status = "";
	    	    
	    String target = "";
	    
	    String errors = "";
	    
	    String resultMessage = "";

	    int nextIndex = 0;
	    int normalMessageLineCount = 0;
	    String msg = "<html><body>";
	    
	    // Takes everything between the first opening quote and the closing quote-bracket, or the
	    // rest of the text when that is missing, so several array entries end up together in one
	    // string.
	    int index = result.indexOf("\"errors\" : [ \"", 0);
	    if(index != -1)
	    {
	       index = index + "\"errors\" : [ \"".length();
	       nextIndex = result.indexOf("\" ]", index);
	       errors = result.substring(index, nextIndex != -1 ? nextIndex : result.length());   
	    }
	    
	    index = result.indexOf("\"resultMessage\" : \"", 0);
	    
	    // Each pass pairs one resultMessage with the next roleName after it. A resultMessage with
	    // no later roleName ends the loop.
	    while (index != -1) 
	    {
	    	index = index + "\"resultMessage\" : \"".length();
	    	nextIndex = result.indexOf("\"", index);
	    	status = result.substring(index, nextIndex);	    	
	    	index = nextIndex + 1;
	    	
	    	index = result.indexOf("\"roleName\" : \"", index);
	    	if (index == -1)
	    		break;
	    	index = index + "\"roleName\" : \"".length();
	    	nextIndex = result.indexOf("\"", index);
	    	target = result.substring(index, nextIndex);
	    	index = nextIndex + 1;
	    	
	    	index = result.indexOf("\"resultMessage\" : \"", index);
	    	
	    	resultMessage += target + " : " + status + "<br>";
	    	
	    	normalMessageLineCount++;	    	
	    }
	    
	    if(!errors.isEmpty())
	    	msg += msgBundle.getString("ERROR") + " : " + errors + "<br>";
	    
	    if(!resultMessage.isEmpty())
	    	msg += resultMessage;

	    if(errors.isEmpty() && resultMessage.isEmpty())
	    	msg += msgBundle.getString("SUCCEEDED") + "<br>";
	    
	    // At this point msg always ends in "<br>", because each of the three branches above adds
	    // one, so cutting four characters removes exactly the last break.
	    msg = msg.substring(0, msg.length() - "<br>".length());
	    msg += "</body></html>";

	    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, null, 
	    		msg, true, "emT:inlineMsgParentLayout"); 
	}

	public void setTable(RichTable m_table) {
		this.m_table = m_table;
	}

	public RichTable getTable() {
		return m_table;
	}
	
	/**
	 * Returns mammoth_version from the current configuration snapshot rows for this cluster; the
	 * last row wins and no row gives the empty string. Exceptions pass to the caller, which falls
	 * back to the property value.
	 */
	private String getMammothVersionFromConfigMetric() throws Exception
	{
		PreparedStatement stmt = null;
		ResultSet rs = null;
		Connection conn = null;
		String mammothVer = "";
		
		try {
			conn = EMExecutionContext.getExecutionContext().getConnection();
			
			String query = "select mammoth_version from hadoop_versions a,mgmt$ecm_current_snapshots b where a.ECM_SNAPSHOT_ID = b.ECM_SNAPSHOT_ID\n" + 
                           "  and a.cluster_name = ?";

			stmt = conn.prepareStatement(query);
			stmt.setString(1, m_targetName);
			rs = stmt.executeQuery();
			while (rs.next())
			{
				mammothVer = rs.getString(1);
			}
		}
		catch (Exception e) {
			throw e;
		} finally {
			JDBCUtil.close(stmt, rs);
		}
		
		return mammothVer;
	}
	
	/**
	 * Builds the member list once: first every direct member of the cluster with its availability
	 * and child status counts, then one name and value entry for each pair in the otherSwTargets
	 * property. Later calls return the cached list until setAdditionalSoftware replaces it.
	 */
	public List<AdditionHadoopSoftware> getAdditionalSoftware() 
	{
		if (m_additionalSoftware == null) {
			PreparedStatement stmt = null;
			PreparedStatement stmt2 = null;
			ResultSet rs = null;
			ResultSet rs2 = null;
			Connection conn = null;
		
			try {
				conn = EMExecutionContext.getExecutionContext().getConnection();
				// The list is created before the queries run. If a query fails part way, the list
				// is dropped again, so a later call queries afresh.
				m_additionalSoftware = new ArrayList<AdditionHadoopSoftware>();

				String query = "with hadoopclusterlist as " + 
						" (select dest.target_name as name, " +
						"       dest.target_type as type, " +
						"       dest.type_display_name as displayname, " +
						"       avail.current_status as status " +
						"  from " +
						"       mgmt_targets src, " +
						"       mgmt_targets dest, " +
						"       gc_assoc_instances i, " +
						"       mgmt_current_availability avail " +
						"   where " +
						"      i.source_me_guid=src.target_guid " +
						"   and assoc_type='app_composite_contains' " +
						"   and src.target_type='oracle_hadoop_cluster' " +
						"   and src.target_name=? " +
						"   and avail.target_guid=dest.target_guid " +
						"   and dest.target_guid=i.dest_me_guid), " +
						"targetstatus as " +
						"   (select src.target_name, " + 
						"        src.target_type, " +
						"        SUM(DECODE(mca.current_status, 1, 1,0)) STATUS_UP, " + 
						"        SUM(DECODE(mca.current_status, 0, 1, 2, 1, 3, 1, 4, 1, 0)) STATUS_DOWN, " +
						"        SUM(DECODE(mca.current_status, 5, 1, 0)) STATUS_BLACKOUT, " +
						"        SUM(DECODE(mca.current_status, 6, 1, 0)) STATUS_UNKNOWN " +
						"    from " +
						"        mgmt_targets src, " +
						"        mgmt_targets dest, " +
						"        gc_assoc_instances i, " +
						"        mgmt_current_availability mca " +
						"    where " +
						"        i.source_me_guid=src.target_guid " +
						"    and assoc_type='cluster_contains' " +
						"    and dest.target_guid=i.dest_me_guid " +
						"    and mca.target_guid=dest.target_guid " +
						"    group by src.target_name, src.target_type) " +
						"   select name, " +
						"       type, " +
						"       displayName, " +
						"       status, " +
						"       nvl(STATUS_UP,0) status_up, " +
						"       nvl(status_down,0) status_down, " +
						"       nvl(STATUS_BLACKOUT,0) status_blackout, " +
						"       nvl(STATUS_UNKNOWN,0) status_unknown " +
						"   from " +
						"       hadoopclusterlist, " +
						"       targetstatus " +
						"   where " +
						"       targetstatus.target_name(+) = hadoopclusterlist.name " +
						"   and targetstatus.target_type(+) = hadoopclusterlist.type";
						
						// The targetstatus block counts each member's cluster_contains children by
						// bucket: status 1 up; 0, 2, 3 and 4 down; 5 blackout; 6 unknown. The (+)
						// outer join keeps members that have no children, and nvl turns their
						// missing counts into 0.
						stmt2 = conn.prepareStatement(query);
						stmt2.setString(1, m_targetName);
						rs2 = stmt2.executeQuery();
						while (rs2.next())
						{
							String targetName = rs2.getString(1);
							String targetType = rs2.getString(2);
							String targetDisplayType = rs2.getString(3);
							// A null status makes parseInt throw, which sends control to the catch
							// block and drops the whole list.
							int targetStatus = Integer.parseInt(rs2.getString(4));
							int up = Integer.parseInt(rs2.getString(5));
							int down = Integer.parseInt(rs2.getString(6));
							int blackout = Integer.parseInt(rs2.getString(7));
							int unknown = Integer.parseInt(rs2.getString(8));
							
							m_additionalSoftware.add(new AdditionHadoopSoftware(targetName, targetDisplayType, targetType, targetStatus, up, down, blackout, unknown));
						}
			
						String additionalStr = "";
						query = "select property_value " +
	                    "    from " +
	                    "    mgmt$target_properties " +
	                    "    where " +
	                    "    target_name=? " +
	                    "    and target_type='oracle_hadoop_cluster' " +
	                    "    and property_name = 'otherSwTargets'";
				
						stmt = conn.prepareStatement(query);
						stmt.setString(1, m_targetName);
						rs = stmt.executeQuery();
						// Only the first property row is read.
						if (rs.next())
						{
								additionalStr = rs.getString(1);
						}
			
						// The property is a comma-separated list of name:value pairs. For
						// "A:1,B:host:7001" the entries are (A, "1") and (B, "host:7001"); pairs
						// with no colon, or with the colon first, are skipped.
						if(additionalStr != null && !"".equals(additionalStr))
						{
							String list[] = additionalStr.split(",");
							for(String nvpair: list)
							{
								if(nvpair.indexOf(":") > 0)
								{
									// Splitting on the first colon only keeps a value that itself
									// has a colon, such as "host:port", whole.
									String arg[] = nvpair.split(":", 2);
									// For the Mammoth Version entry, the snapshot value is
									// preferred and the stored value is used only when the
									// snapshot query throws; a query that finds no row yields the
									// empty string.
									if(("Mammoth Version").equals(arg[0]))
									{
										try
										{
						                   String x = getMammothVersionFromConfigMetric();
						                   m_additionalSoftware.add(new AdditionHadoopSoftware(arg[0],x));
										}
										catch(Exception e)
										{
											m_additionalSoftware.add(new AdditionHadoopSoftware(arg[0], arg[1]));
										}
									}
									else
										m_additionalSoftware.add(new AdditionHadoopSoftware(arg[0], arg[1]));
								}
							}
						}
			
			} catch (Exception e) 
			{
				e.printStackTrace();
				m_additionalSoftware = null;
				throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(e.getMessage()), new LocalizedMessage(e.getMessage()),e);
			} finally 
			{
				JDBCUtil.close(stmt, rs);
				JDBCUtil.close(stmt2, rs2);
			}
		}
		return m_additionalSoftware;
	}
	
	/**
	 * Loads the CM user credential when it is not yet known, then asks CMServiceController whether
	 * CM at getUrl() is down and caches that answer. A failed or empty credential lookup caches
	 * false. A repository error marks the check done and rethrows, so later calls return the
	 * stored default of false.
	 */
	public boolean isShowCMWarning()
	{
		if (!m_showCMWarningChecked) {
			
			CMServiceController csc = new CMServiceController();
			if (m_username.isEmpty() || m_username == null || m_cmpd.isEmpty() || m_cmpd == null) {
		       Connection conn = null;
		       try {
			         conn = EMExecutionContext.getExecutionContext().getConnection();
			         EMSecurityContext sc = EMSecurityContext.getSecurityContext();
			         EMCredential cred = null;

			          try {
				         cred = Util.getEMCred(conn, sc, m_targetName, m_targetType, "UserCredentialSet");
			          } catch (Exception e) {
				        e.printStackTrace();
				        m_showCMWarningChecked = true;
				        return false;
			          }

			          if (cred != null) {
				        m_username = new String(cred.getAttributeValue("Alias"));
				        m_cmpd = new String(cred.getAttributeValue("Password"));
			          }
			          
                      if (m_username == null || m_username.isEmpty() || m_cmpd == null || m_cmpd.isEmpty())
                      {
			             m_showCMWarningChecked = true;
			             m_showCMWarning = false;
			             return m_showCMWarning;
                      }
                      
		        } catch (Exception e) {
			         e.printStackTrace();
			         m_showCMWarningChecked = true;
			         throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(e.getMessage()), new LocalizedMessage(e.getMessage()),e);

		        }
		    }

			// getUrl may run its own property query here if the URL is not cached yet.
			boolean cmDown = csc.isCMDown(getUrl(), m_username, m_cmpd, m_targetName);
			m_showCMWarningChecked = true;
			m_showCMWarning = cmDown;
		}
			
		return m_showCMWarning;
	}

	public void setVersion(String m_version) {
		this.m_version = m_version;
	}

	/**
	 * Reads the CDHVersion property; a null value is shown as the bundle's N_A text. When no row
	 * exists the field stays null or empty, so the next call queries again.
	 */
	public String getVersion() {

		if (m_version == null || m_version.isEmpty()) {

			PreparedStatement stmt = null;
			ResultSet rs = null;
			Connection conn = null;

			try {
				conn = EMExecutionContext.getExecutionContext().getConnection();

				String query = "select property_value from mgmt$target_properties where target_name=? and target_type='oracle_hadoop_cluster' and " +
		                           "property_name = 'CDHVersion'";

				stmt = conn.prepareStatement(query);
				stmt.setString(1, m_targetName);
				rs = stmt.executeQuery();
				while (rs.next()) {
					m_version = rs.getString(1);
					if(m_version == null)
						m_version = msgBundle.getString("N_A");
				}
			} catch (Exception e) {
				e.printStackTrace();
				throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(
						e.getMessage()), new LocalizedMessage(e.getMessage()), e);
			} finally {
				JDBCUtil.close(stmt, rs);
			}
		}
		return m_version;
	}
	

	public void setUrl(String m_url) {
		this.m_url = m_url;
	}

	/**
	 * Reads the cmUrl property; the last row wins. With no row the field stays unset and the next
	 * call queries again. Errors are rethrown as EMApplicationException.
	 */
	public String getUrl() 
	{
		
		if (m_url == null || m_url.isEmpty()) {
			PreparedStatement stmt = null;
			ResultSet rs = null;
			Connection conn = null;

			try {
				conn = EMExecutionContext.getExecutionContext().getConnection();

				String query = "select property_value from mgmt$target_properties where target_name=? and target_type='oracle_hadoop_cluster' and " +
						       "property_name = 'cmUrl'";

				stmt = conn.prepareStatement(query);
				stmt.setString(1, m_targetName);
				rs = stmt.executeQuery();
				while (rs.next()) {
					m_url = rs.getString(1);
				}
			} catch (Exception e) {
				e.printStackTrace();
				throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(
						e.getMessage()), new LocalizedMessage(e.getMessage()), e);

			} finally {
				JDBCUtil.close(stmt, rs);
			}
		}
		return m_url;
	}
	
	
	public void setTargetName(String m_targetName) {
		this.m_targetName = m_targetName;
	}

	public String getTargetName() {
		return m_targetName;
	}

	public void setTargetType(String m_targetType) {
		this.m_targetType = m_targetType;
	}

	public String getTargetType() {
		return m_targetType;
	}
	
	public void setAdditionalSoftware(List<AdditionHadoopSoftware> m_additionalSoftware) {
		this.m_additionalSoftware = m_additionalSoftware;
	}

	public void setSoc(RichSelectOneChoice m_soc) {
		this.m_soc = m_soc;
	}

	public RichSelectOneChoice getSoc() {
		return m_soc;
	}

	public void setHdfs(String m_hdfs) {
		this.m_hdfs = m_hdfs;
	}

	/**
	 * The query fixes src.target_type to the cluster type and also binds m_targetType to it, so a
	 * row comes back only when m_targetType equals "oracle_hadoop_cluster". Only the first row is
	 * used. Errors are printed and swallowed, which returns null and retries on the next call.
	 */
	public String getHdfs() {
		
		if (m_hdfs == null) {
			PreparedStatement stmt = null;
			ResultSet rs = null;
			try {
				String query = "select dest.target_name as name\n"
						+ "                  from mgmt_targets src,  mgmt_targets dest, gc_assoc_instances i\n"
						+ "                  where i.source_me_guid=src.target_guid\n"
						+ "                  and assoc_type='app_composite_contains'\n"
						+ "                  and src.target_type='oracle_hadoop_cluster'\n"
						+ "                  and dest.target_guid=i.dest_me_guid\n"
						+ "                  and src.target_type=?\n"
						+ "                  and src.target_name=?\n"
						+ "                  and dest.target_type='oracle_hadoop_hdfs'";

				Connection conn = EMExecutionContext.getExecutionContext()
						.getConnection();
				stmt = conn.prepareStatement(query);
				stmt.setString(1, m_targetType);
				stmt.setString(2, m_targetName);
				rs = stmt.executeQuery();
				if (rs.next()) {
					m_hdfs = rs.getString(1);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				JDBCUtil.close(stmt, rs);
			}
		}
		return m_hdfs;
	}
	
	public void setMapreduce(String m_mapreduce) {
		this.m_mapreduce = m_mapreduce;
	}

	/**
	 * Same lookup as getHdfs, for the MapReduce member.
	 */
	public String getMapreduce() {
		
		if (m_mapreduce == null) {
			PreparedStatement stmt = null;
			ResultSet rs = null;
			try {
				String query = "select dest.target_name as name\n"
						+ "                  from mgmt_targets src,  mgmt_targets dest, gc_assoc_instances i\n"
						+ "                  where i.source_me_guid=src.target_guid\n"
						+ "                  and assoc_type='app_composite_contains'\n"
						+ "                  and src.target_type='oracle_hadoop_cluster'\n"
						+ "                  and dest.target_guid=i.dest_me_guid\n"
						+ "                  and src.target_type=?\n"
						+ "                  and src.target_name=?\n"
						+ "                  and dest.target_type='oracle_hadoop_mapreduce'";

				Connection conn = EMExecutionContext.getExecutionContext()
						.getConnection();
				stmt = conn.prepareStatement(query);
				stmt.setString(1, m_targetType);
				stmt.setString(2, m_targetName);
				rs = stmt.executeQuery();
				if (rs.next()) {
					m_mapreduce = rs.getString(1);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				JDBCUtil.close(stmt, rs);
			}
		}
		return m_mapreduce;
	}
	

	/**
	 * Not cached: every call repeats the SSH work. It first tests that bdacli exists on the
	 * cluster host, then reads cluster_version and accepts only a three-part version. Missing
	 * credentials, a missing tool, output containing "Invalid", any other shape, or any error all
	 * give false.
	 */
	public boolean isSecuritySectionVisible() {
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		boolean isEnabled = false;
		EMCredential cred = null;

		try {
			conn = EMExecutionContext.getExecutionContext().getConnection();

			// The host name is loaded once and shared with the other security checks.
			if (m_hostName.isEmpty() || m_hostName == null) {
				String query = "select host_name from mgmt_targets where target_type='oracle_hadoop_cluster' and target_name=?";
				stmt = conn.prepareStatement(query);
				stmt.setString(1, m_targetName);
				rs = stmt.executeQuery();
				if (rs.next()) {
					m_hostName = rs.getString(1);
				}
			}

			String cmd = "[ -f /opt/oracle/bda/bin/bdacli ] && echo \"true\" || echo \"false\"";
			String cmdArgs[] = {};
			// A failed credential lookup returns false without caching anything, so the next call
			// tries again.
			if (m_ecr1 == null) {
				EMSecurityContext sc = EMSecurityContext.getSecurityContext();
				try {
					cred = Util.getEMCred(conn, sc, m_targetName, "oracle_hadoop_cluster",
							"HostCredsNormalSet");
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}

				if (cred != null) {
					m_ecr1 = EMCredentialObjectFactory
							.createCredentialReferenceUsingNewCred(
									cred,
									EMCredentialObjectFactory
											.createCredentialInfo(),
									EMCredentialObjectFactory
											.createEMCredsExtraInfo(new HashMap<String, String>()),
									EMCredentialObjectFactory
											.createDefaultActivity());
				}
			}

			if (m_ecr1 != null) {
				SSHExecutionService sshExecSvc = (SSHExecutionService) EMServiceUtil
				.getEMService(SSHExecutionService.class.getName());
		        SSHClient client = sshExecSvc.getSSHClient(m_hostName, m_ecr1);
		        SSHCommandResult res = client.runCommand(cmd, cmdArgs);
		        
		        if(!res.getOutStream().equals("true"))
		    	   return isEnabled;
		        else
		        {
		    
		         cmd = "/opt/oracle/bda/bin/bdacli getinfo cluster_version";
		         res = client.runCommand(cmd, cmdArgs);
		         String value = res.getOutStream();
		        	
		         if(value == null || value.indexOf("Invalid") !=-1)
		    	    return false;
		     
		         // Dots become colons so that one split handles both separators. For example,
		         // "2.4.1" gives [2, 4, 1] and true, "2.3.9" gives false, and "4.10.0" gives true.
		         value = value.replace(".", ":");
		         String versionArray[] = value.split(":");
		        
		         if(versionArray.length != 3)
			        return false;
		        
		         // visible for cluster version 2.4.1 and later
		         try {
		          if(Integer.parseInt(versionArray[0]) > 2 ||
		    	     (Integer.parseInt(versionArray[0]) == 2 && Integer.parseInt(versionArray[1]) > 4)||
		    	     (Integer.parseInt(versionArray[0]) == 2 && Integer.parseInt(versionArray[1]) == 4 && Integer.parseInt(versionArray[2]) >= 1))
				         return true;
			
				     else
				          return false;
					
		    	 } catch (Exception e) 
		    	 {}
		         return false;
		    	    	 
		       }
		    }
			
		} catch (Exception e) {
			 m_log.severe(TAG, new Object[] { e.getMessage() });
		} finally {
			JDBCUtil.close(stmt, rs);
		}

		return isEnabled;
	}
	

	/**
	 * Runs bdacli on the cluster host to decide whether Kerberos is on; only the exact output
	 * "true" sets the flag. The realm and KDC hosts are read whatever that answer is. The Checked
	 * flag is set even after an error, so a failed check is never retried, and a failed credential
	 * lookup caches false.
	 */
	public boolean isKerboseEnabled() 
	{
		if(!m_kerboseEnabledChecked)
		{
			Connection conn = null;
			PreparedStatement stmt = null;
			ResultSet rs = null;
			EMCredential cred = null;		
		    try {		
			     conn = EMExecutionContext.getExecutionContext().getConnection();
			
			     if(m_hostName.isEmpty() || m_hostName == null)
			     {
			    	String query = "select host_name from mgmt_targets where target_type='oracle_hadoop_cluster' and target_name=?";			
			    	stmt = conn.prepareStatement(query);
			    	stmt.setString(1, m_targetName);			
			    	rs = stmt.executeQuery();
				    if(rs.next())
			        {
				        m_hostName = rs.getString(1);
			        }
			     }
			
			     String cmd = "/opt/oracle/bda/bin/bdacli getinfo cluster_kerberos_enabled";
			     String cmdArgs[] = {} ;
			     if(m_ecr1 == null)
			     {
			    	 EMSecurityContext sc = EMSecurityContext.getSecurityContext();
			    	 try
			    	 {
			    		 cred = Util.getEMCred(conn, sc, m_targetName, "oracle_hadoop_cluster", "HostCredsNormalSet");
			    	 }
			    	 catch(Exception e)
			    	 {
			    		 e.printStackTrace(); 
				    	 m_kerboseEnabled = false;
				         m_kerboseEnabledChecked = true;
				         return m_kerboseEnabled;
			    	 }
			    
			         if(cred != null)
				         m_ecr1 = EMCredentialObjectFactory.createCredentialReferenceUsingNewCred(cred, EMCredentialObjectFactory.createCredentialInfo(), 
			          			                                EMCredentialObjectFactory.createEMCredsExtraInfo(new HashMap<String, String>()), EMCredentialObjectFactory.createDefaultActivity());
			     }
			     
			     if(m_ecr1 != null)
			     {
			    
			     SSHExecutionService sshExecSvc = (SSHExecutionService)EMServiceUtil.getEMService(SSHExecutionService.class.getName());		
		         SSHClient client = sshExecSvc.getSSHClient(m_hostName, m_ecr1);
		         SSHCommandResult res = client.runCommand(cmd, cmdArgs);
		        
		         if(res.getOutStream().equals("true"))
		           m_kerboseEnabled = true;
		     
		         cmd  = "/opt/oracle/bda/bin/bdacli getinfo cluster_kerberos_realm";
		         res = client.runCommand(cmd, cmdArgs);		     
		         m_krbRealm = res.getOutStream();
		     
		         cmd  = "/opt/oracle/bda/bin/bdacli getinfo cluster_kerberos_kdc_hosts";
		         res = client.runCommand(cmd, cmdArgs);
		         m_krbHosts = res.getOutStream();
		         // Space-separated host lists become comma lists, for example "kdc1 kdc2" becomes
		         // "kdc1, kdc2".
		         m_krbHosts = m_krbHosts.replace(" ", ", ");
			   }
			}
		    catch(Exception e)
		    {
			    m_log.severe(TAG, new Object[] { e.getMessage() });
		    } finally {
			    JDBCUtil.close(stmt, rs);
		    }
		 m_kerboseEnabledChecked = true;
	}
	   return m_kerboseEnabled;
}
	
/**
 * Same pattern as isKerboseEnabled: the exact output "true" sets the flag, then the server, port
 * and service values are read and cached. Errors are logged and the result is still cached.
 */
public boolean isAuditVaultEnabled() {
	
	if(!m_auditVaultEnabledChecked)
	{
	Connection conn = null;
	PreparedStatement stmt = null;
	ResultSet rs = null;
	EMCredential cred = null;
		
	try {		
		conn = EMExecutionContext.getExecutionContext().getConnection();
		
		if (m_hostName.isEmpty() || m_hostName == null) {
			String query = "select host_name from mgmt_targets where target_type='oracle_hadoop_cluster' and target_name=?";			
			stmt = conn.prepareStatement(query);
			stmt.setString(1, m_targetName);			
			rs = stmt.executeQuery();
			if (rs.next()) {
				m_hostName = rs.getString(1);
			}
		}
	
		String cmd = "/opt/oracle/bda/bin/bdacli getinfo cluster_av_enabled";
		String cmdArgs[] = {};
		if (m_ecr1 == null) {
			EMSecurityContext sc = EMSecurityContext.getSecurityContext();
			try {
				cred = Util.getEMCred(conn, sc, m_targetName, "oracle_hadoop_cluster",
						"HostCredsNormalSet");
			} catch (Exception e) 
			{
				e.printStackTrace();
				m_auditVaultEnabledChecked = true;
				m_auditVaultEnabled = false;
				return m_auditVaultEnabled;
			}
			
			if (cred != null) 
				m_ecr1 = EMCredentialObjectFactory.createCredentialReferenceUsingNewCred(cred, EMCredentialObjectFactory.createCredentialInfo(),
						                                EMCredentialObjectFactory.createEMCredsExtraInfo(new HashMap<String, String>()), EMCredentialObjectFactory.createDefaultActivity());
		}

		if (m_ecr1 != null) {
		
    	SSHExecutionService sshExecSvc = (SSHExecutionService) EMServiceUtil
		     .getEMService(SSHExecutionService.class.getName());        
        SSHClient client = sshExecSvc.getSSHClient(m_hostName, m_ecr1);
        SSHCommandResult res = client.runCommand(cmd, cmdArgs);
        
        if(res.getOutStream().equals("true"))
        {
    	   m_auditVaultEnabled = true;
        }
    
         cmd  = "/opt/oracle/bda/bin/bdacli getinfo cluster_av_server";
         res = client.runCommand(cmd, cmdArgs); 	    	
         m_avsServer = res.getOutStream();

         cmd  = "/opt/oracle/bda/bin/bdacli getinfo cluster_av_port";
         res = client.runCommand(cmd, cmdArgs); 	    	
         m_avsPort = res.getOutStream();
        
         cmd  = "/opt/oracle/bda/bin/bdacli getinfo cluster_av_service";
         res = client.runCommand(cmd, cmdArgs);
         m_avsService = res.getOutStream();
		}
	}
	catch(Exception e)
	{
		m_log.severe(TAG, new Object[] { e.getMessage() });
	} finally {
		JDBCUtil.close(stmt, rs);
	}
	m_auditVaultEnabledChecked = true;
	}
	return m_auditVaultEnabled;
}		

/**
 * Same pattern as the other security checks, asking bdacli whether disk encryption is on and then
 * reading the encryption type. Errors are logged and the false result is cached.
 */
public boolean isEncryptionEnabled() 
{	
   if(!m_encryptionEnabledChecked)
   {
    Connection conn = null;
	PreparedStatement stmt = null;
	ResultSet rs = null;
	EMCredential cred = null;		
    try {		
	     conn = EMExecutionContext.getExecutionContext().getConnection();
	
	     if(m_hostName.isEmpty() || m_hostName == null)
	     {
		    String query = "select host_name from mgmt_targets where target_type='oracle_hadoop_cluster' and target_name=?";			
		    stmt = conn.prepareStatement(query);
		    stmt.setString(1, m_targetName);
			rs = stmt.executeQuery();
			if (rs.next()) {
				m_hostName = rs.getString(1);
			}
		 }
	
		 String cmd = "/opt/oracle/bda/bin/bdacli getinfo cluster_disk_encryption_enabled";
		 String cmdArgs[] = {};
		 if (m_ecr1 == null) {
			EMSecurityContext sc = EMSecurityContext.getSecurityContext();
			try {
				cred = Util.getEMCred(conn, sc, m_targetName, "oracle_hadoop_cluster",
						"HostCredsNormalSet");
			} catch (Exception e) 
			{
				e.printStackTrace();
				m_encryptionEnabled = false;
				m_encryptionEnabledChecked = true;
				return m_encryptionEnabled;
			}		

			if (cred != null) {
				m_ecr1 = EMCredentialObjectFactory.createCredentialReferenceUsingNewCred(cred, EMCredentialObjectFactory.createCredentialInfo(),
						                                EMCredentialObjectFactory.createEMCredsExtraInfo(new HashMap<String, String>()), EMCredentialObjectFactory.createDefaultActivity());
		   }
		}

		if (m_ecr1 != null) {

		     SSHExecutionService sshExecSvc = (SSHExecutionService) EMServiceUtil.getEMService(SSHExecutionService.class.getName());		
		     SSHClient client = sshExecSvc.getSSHClient(m_hostName, m_ecr1);
		     SSHCommandResult res = client.runCommand(cmd, cmdArgs);
		
		     if(res.getOutStream().equals("true"))
		     {
			    m_encryptionEnabled = true;			
		     }
	 
		     cmd  = "/opt/oracle/bda/bin/bdacli getinfo cluster_disk_encryption_type";
		     res = client.runCommand(cmd, cmdArgs);
		     m_avsServer = res.getOutStream();
		}
    }
    catch(Exception e)
    {
	    m_log.severe(TAG, new Object[] { e.getMessage() });
    } finally {
	    JDBCUtil.close(stmt, rs);
    }
   m_encryptionEnabledChecked = true;
  }
  return m_encryptionEnabled;
}

	public void setKrbRealm(String m_krbRealm) {
		this.m_krbRealm = m_krbRealm;
	}

	public String getKrbRealm() {
		return m_krbRealm;
	}

	public void setAvsPort(String m_avsPort) {
		this.m_avsPort = m_avsPort;
	}

	public String getAvsPort() {
		return m_avsPort;
	}

	public void setKrbHosts(String m_krbHosts) {
		this.m_krbHosts = m_krbHosts;
	}

	public String getKrbHosts() {
		return m_krbHosts;
	}

	public void setAvsService(String m_avsService) {
		this.m_avsService = m_avsService;
	}

	public String getAvsService() {
		return m_avsService;
	}

	public void setAvsServer(String m_avsServer) {
		this.m_avsServer = m_avsServer;
	}

	public String getAvsServer() {
		return m_avsServer;
	}
	
	  /**
	   * Looks at the types of the cluster's direct members; only members that have an availability
	   * row are returned by the join. On a query error it marks the check done and rethrows, so
	   * later calls return the stored false.
	   */
	  public boolean isShowMapReduceGraph()
	    {
	    	if(!m_showMapReduceGraphChecked)
	    	{
	        Connection conn = null; 
	      	PreparedStatement stmt = null; 
	        ResultSet rs = null;
	      
	        String query = "select dest.target_type as targetType from mgmt_targets src,  mgmt_targets dest, gc_assoc_instances i, mgmt_current_availability avail where i.source_me_guid=src.target_guid and assoc_type='app_composite_contains' and src.target_type='oracle_hadoop_cluster' and src.target_name=? and avail.target_guid=dest.target_guid and dest.target_guid=i.dest_me_guid ";	     

	      
	        try {
		        conn = EMExecutionContext.getExecutionContext().getConnection();
		      	     
		        stmt = conn.prepareStatement(query);		      		      
		        stmt.setString(1, m_targetName);
		        rs = stmt.executeQuery();
		        while (rs.next()) {
		        	
		        	String targetType = rs.getString(1);
		        	
		        	// A yarn row forces the flag off and ends the scan, and a mapreduce row turns it
		        	// on. Rows come in no set order, so yarn wins whenever both types are present.
		        	if(targetType.equals("oracle_hadoop_yarn"))
		        	{
		        		m_showMapReduceGraph = false;
		        		break;
		        	}
		        	
		        	if(targetType.equals("oracle_hadoop_mapreduce"))
		        	{
		        		m_showMapReduceGraph = true;		     
			        }
	            }
	        } 
		    catch (Exception e) {
			       e.printStackTrace();
			       m_showMapReduceGraphChecked = true;
			       throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(e.getMessage()), new LocalizedMessage(e.getMessage()),e);
		    }
		    finally
		    {
			     JDBCUtil.close(stmt, rs);
		    }
	        m_showMapReduceGraphChecked = true;
          }
	    	  return m_showMapReduceGraph;
	    }
	    
	public void setYarn(String m_yarn) {
		this.m_yarn = m_yarn;
	}

	/**
	 * Same lookup as getHdfs, for the YARN member.
	 */
	public String getYarn() {
		
	if (m_yarn == null) {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		Connection conn = null;
		try {
			String query = "select dest.target_name as name\nfrom mgmt_targets src,  mgmt_targets dest, gc_assoc_instances i\nwhere i.source_me_guid=src.target_guid\n"
					+ "and assoc_type='app_composite_contains'\nand src.target_type='oracle_hadoop_cluster'\n"
					+ "and dest.target_guid=i.dest_me_guid\nand src.target_type=?\nand src.target_name=?\n"
					+ "and dest.target_type='oracle_hadoop_yarn'";
			
			conn = EMExecutionContext.getExecutionContext().getConnection();
			stmt = conn.prepareStatement(query);
			stmt.setString(1, m_targetType);
			stmt.setString(2, m_targetName);
			rs = stmt.executeQuery();
			if (rs.next()) {
				m_yarn = rs.getString(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			JDBCUtil.close(stmt, rs);
		}
	}
	return m_yarn;
 }
	
/**
 * When m_baseurl is empty, loads cmUrl and, only if that row exists, the CM user credential. It
 * then calls the clusters REST endpoint through the monitoring agent and returns true when the
 * major CDH version is 5 or above. A missing URL or credential, or a failed credential lookup,
 * caches false. Repository errors mark the check done and are rethrown.
 */
public boolean isCheckCDHVersion()
{
  if(!m_CDHVersionChecked)
  {
	  
	 if (m_baseurl.isEmpty() || m_baseurl == null)
	 {
	    EMCredential cred = null;
		Connection conn = null;
		PreparedStatement stmt = null;
		PreparedStatement stmt1 = null;
		ResultSet rs = null;
		ResultSet rs1 = null;
		
		try {
			conn = EMExecutionContext.getExecutionContext().getConnection();

			String query = "select property_value from mgmt$target_properties where target_name=? and target_type='oracle_hadoop_cluster' and " +
					       "property_name = 'cmUrl'";

			stmt1 = conn.prepareStatement(query);
			stmt1.setString(1, m_targetName);
			rs1 = stmt1.executeQuery();
			if (rs1.next()) 
			{
				m_baseurl = rs1.getString(1);
			
			     if (m_username.isEmpty() || m_username == null || m_cmpd.isEmpty() || m_cmpd == null) 
			     {
			           EMSecurityContext sc = EMSecurityContext.getSecurityContext();

			           try {
			    	         cred = Util.getEMCred(conn, sc, m_targetName, "oracle_hadoop_cluster", "UserCredentialSet");
			           } catch (Exception e) {
				         e.printStackTrace();
				         m_checkCDHVersion = false;
				         m_CDHVersionChecked = true;
				         return m_checkCDHVersion;
			           }

			           if (cred != null) {
				        m_username = new String(cred.getAttributeValue("Alias"));
				        m_cmpd = new String(cred.getAttributeValue("Password"));
		            }
		          }
		     }
		} catch (Exception e) {
			e.printStackTrace();
			m_CDHVersionChecked = true;
			throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(e.getMessage()), new LocalizedMessage(e.getMessage()),e);

		} finally {
			JDBCUtil.close(stmt, rs);
			JDBCUtil.close(stmt1, rs1);
		}
	 }
	 
	 if (m_baseurl != null && !m_baseurl.isEmpty() && m_username != null && !m_username.isEmpty() && m_cmpd != null && !m_cmpd.isEmpty()) 
	 {
     	String versionRestUrl = m_baseurl + "/api/v3/clusters";
	    String cliCmd = versionRestUrl + " " + m_username + " " + m_cmpd;
	
	    AgentComponents comp = new AgentComponents();
	    // Finds the agent that monitors this cluster; the agent host, URL, login and plugin
	    // directory are passed to Util.runRestOnAgent below.
	    comp = comp.getComp(m_targetName, "oracle_hadoop_cluster");
	    
	    String uri = versionRestUrl;
	    String loc = "oracle.sysman.bda.fetchlet.pojo.HadoopMetricsHTTPSCall";
	    String body = "";
	    String jsonString = Util.runRestOnAgent(comp.getAgentHost(), comp.getAgentUrl(), comp.getAgentU(), comp.getAgentP(), comp.getPluginBaseDir(), loc, uri, m_username, m_cmpd, body);
	   
	    // Splits on runs of quotes, colons, brackets, braces, commas and spaces. A reply
	    // containing "version" : "CDH5" yields the token CDH5; its last character gives 5, so the
	    // result is true. "CDH4" gives 4 and false, and a token such as "CDH5.1" is skipped
	    // because its length is not 4.
	    String delims = "[\":\\[\\{, ]+";
	    String[] tokens = jsonString.split(delims);
	    int versionValue = 0;
	    
	    // the first token like "CDH5" gives the major version
	    for (int i = 0; i < tokens.length; i++) {
		     if (tokens[i].startsWith("CDH") && tokens[i].length() == 4) {
			          String x = tokens[i].substring(tokens[i].length() - 1, tokens[i].length());
			          versionValue = Integer.parseInt(x);
			          break;
		     }
	    }
	    
	    
	    if (versionValue >= 5)
	    {
		     m_checkCDHVersion = true;
		     m_CDHVersionChecked = true;
		     return m_checkCDHVersion;
	    }
    }
	 m_CDHVersionChecked = true;
   }
   return m_checkCDHVersion;
}

	/**
	 * True when a UserCredentialSet credential exists for this target. Lookup errors are printed
	 * and leave false. The answer is cached after the first call either way.
	 */
	public boolean isUserAuthorized()
    {
		if(!m_userAuthorizationChecked)
		{
	       Connection conn = null; 
	  
	       try {
		        conn = EMExecutionContext.getExecutionContext().getConnection();

		      	EMSecurityContext sc = EMSecurityContext.getSecurityContext();
		      	EMCredential cred = null;
		      	 
		      	try
		      	{
		      	 cred = Util.getEMCred(conn, sc, m_targetName, m_targetType, "UserCredentialSet");
		      	}
		      	catch(Exception e)
		      	{
		      	   e.printStackTrace();
		        }
		      	      	if(cred != null)
		      	      	   m_userAuthorized = true;
	        }
	      catch(Exception e)
	      {
	    	  e.printStackTrace();
	      }
	  
		m_userAuthorizationChecked = true;
		}
		return m_userAuthorized; 
	}
}
