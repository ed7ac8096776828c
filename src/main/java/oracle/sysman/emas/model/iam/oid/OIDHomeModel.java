/*
 * Backs the home page of an oracle_ldap target. initializeData resolves the target instance, runs
 * fetchData, then runs a credentials test over the connection fetchData stored. With a management
 * repository, fetchData matches the target's connect descriptor and host against database targets
 * to fill m_dataIdentityStores. Without one, it parses the agent's target metadata, reads the
 * replication topology and merges new change-log counts into it. It then sets replStatus,
 * ldapServerPort and upSinceDate from the replication server's running-instance metric. The static
 * metric arrays fill m_metricNames for oracle_ldap and host targets.
 */
package oracle.sysman.emas.model.iam.oid;

import java.io.StringReader;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.diag.TestResult;
import oracle.sysman.emSDK.agent.MetricID;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMClientManager;
import oracle.sysman.emSDK.agent.client.TMMetricInput;
import oracle.sysman.emSDK.agent.client.config.TMClientPluginMetadata;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetMetadata;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.xml.DelegatingHandler;
import oracle.sysman.emas.model.iam.common.AgentMetricCollector;
import oracle.sysman.emas.model.iam.common.FetchStoreInfo;
import oracle.sysman.emas.model.iam.common.IAMHomeModel;
import oracle.sysman.emas.model.iam.common.IHomeErrorTargets;
import oracle.sysman.emas.model.iam.common.IHomeGaugeTargets;
import oracle.sysman.emas.model.iam.common.MetricValue;
import oracle.sysman.emas.model.iam.common.StoreInfo;
import oracle.sysman.emas.model.iam.common.TargetKey;
import oracle.sysman.emas.model.iam.common.TargetMetricKey;
import oracle.sysman.emas.model.iam.diag.IDMTgtsMngr;
import oracle.sysman.emas.model.iam.diag.Test.OidMetricCollectionErrorTest;

import org.xml.sax.InputSource;

public class OIDHomeModel extends IAMHomeModel implements IHomeGaugeTargets, IHomeErrorTargets
{
    /**
     * Agent-side target-type metadata, parsed only in fetchData's repository-less branch.
     * getReplTopology reads metric table descriptions from it, so it must be parsed before that
     * call.
     */
    private TargetMetadata m_oidMetadata;
    private List<StoreInfo> m_dataIdentityStores; // store the data identity stores for view
    /**
     * Starts TRUE, and only a failed result in fetchCredentialsTest sets it to false; if the test
     * throws, it keeps its previous value.
     */
    private Boolean isTestPassed = Boolean.TRUE;
    /**
     * Set only when the credentials test fails, as impact and recommendation joined by one space.
     */
    private String messageTest;
    /**
     * Set by initializeData before fetchData runs; the repository branch of fetchData declares a
     * local of the same name, which shadows this field there.
     */
    private TargetInstance    instance;
    /* The logger instance */
    private static final LoggerWrapper s_log =
        LoggerWrapper.getLogger(OIDHomeModel.class);
    public static final String BEAN_NAME =
        "viewScope." + "emas_model_iam_oid_OIDHomeModel";
    /**
     * Takes two bind parameters, the target type first and the target name second, in that order.
     */
    public static final String HOST_NAME_QUERY =
        "select host_name from mgmt$target where target_type=? and target_name=?";

    /**
     * Rows of five columns; the static initializer reads only index 2, the metric name, when it
     * builds m_metricNames, and the public getters expose the arrays as they are.
     */
    private static String[][] m_replicationMetricsArray                         = {
       { null, null, "OIDReplLocalChgLogCount", "LocalChglogCnt", " " },
       { null, null, "OIDLocalCLogPurgeQ", "QueueSize", " " },
       { null, null, "OIDRemoteCLogPurgeQ", "QueueSize", " " }
     };
  
       /**
        * Same five-column shape as the replication array; only index 2 feeds m_metricNames.
        */
       private static String[][] m_garbageCollectioNMetricsArray1 = {
       { null, null, "OIDAuditLogPurgeQ", "QueueSize", " " },
       { null, null, "OIDGeneralStatPurgeQ", "QueueSize", " "},
     };
    private static String[][] m_garbageCollectioNMetricsArray2 = {
        { null, null, "OIDSysResEventPurgeQ", "QueueSize", " " },
        { null, null, "OIDSecRefEventPurgeQ", "QueueSize", " "},
    };

    private static String[][] m_garbageCollectioNMetricsArray3 = {
        { null, null, "OIDHealthStatPurgeQ", "QueueSize", " " },
        { null, null, "OIDTombstonePurgeQ", "QueueSize", " "}
    };

    /**
     * Replaced by a fresh empty map on every initializeData call.
     */
    private HashMap<String, String> metricCache;

    public static String[][] getReplicationMetricsArray()
    {
        return m_replicationMetricsArray;
    }

    public static String[][] getGarbageCollectioNMetricsArray1()
    {
        return m_garbageCollectioNMetricsArray1;
    }
  public static String[][] getGarbageCollectioNMetricsArray2()
  {
      return m_garbageCollectioNMetricsArray2;
  }

  public static String[][] getGarbageCollectioNMetricsArray3()
  {
      return m_garbageCollectioNMetricsArray3;
  }

    /**
     * Maps a target type to metric names, filled once by the static initializer. oracle_ldap gets
     * the nine names at index 2 of the four arrays plus LDAPserverResourceUsage, ten distinct
     * entries; host gets Load.
     */
    private static final Map<String, Set<String>> m_metricNames =
        new HashMap<String, Set<String>>();
    /**
     * True only when the running-instances metric returned at least one row in repository-less
     * mode.
     */
    private boolean replStatus;
    /**
     * Assigned at the start of fetchData and reused afterwards by fetchCredentialsTest.
     */
    private OracleConnection conn;

	/**
	 * Becomes true only when the replication topology holds at least one replica.
	 */
	private boolean replEnabled;

	private String upSinceDate;

	private String ldapServerPort;

	/**
	 * Assigned only in the repository-less branch of fetchData, so it stays null in repository
	 * mode.
	 */
	private ArrayList<OIDReplInfo> replInfo;

	private final String LOCAL_HOST = "localhost";
  
  public boolean getReplEnabled(){
	  return replEnabled;
  }
    /**
     * Maps replStatus to one of two image paths, the up icon for true and the down icon for false.
     */
    public String getReplStatus(){
      if(replStatus)
        return "/images/Target_Up_16.png";
      else
        return "/images/Target_Down_16.png";
    }
    /**
     * Looks up OID_REPLUP or OID_REPLDOWN in the OIDMsg bundle for the client locale;
     * ResourceBundle throws MissingResourceException if the bundle or the key is absent.
     */
    public String getReplStatusDesc(){
    
      Locale locale = AdfUtil.getClientLocale();
      ResourceBundle resourceBundle =
        ResourceBundle.getBundle("oracle.sysman.emas.rsc.iam.OIDMsg", locale);
      String ret;
      if(replStatus)
        ret =resourceBundle.getString("OID_REPLUP");
      else
        ret = resourceBundle.getString("OID_REPLDOWN");
        
      return ret;
    }

    /**
     * Holds the lastWakeTime value of the first running-instances row, or null if that metric was
     * never read.
     */
    public String getUpSinceDate()
    {
        return upSinceDate;
    }
    
    /**
     * Filled from the hostName column of the first running-instances row, not from a port column.
     */
    public String getLdapServerPort()
    {
        return ldapServerPort;
    }
    
	/**
	 * Returns the replica list built by getReplTopology, or null when fetchData took the
	 * repository branch.
	 */
	public List  getReplicationTable(){
       
        return replInfo;
    }



    /**
     * The order matters: super first, then the target instance, the cache, fetchData and the
     * credentials test, which needs the conn that fetchData stores. An exception thrown outside
     * fetchData's own handlers, for example by the target lookup, is logged and skips the
     * remaining steps.
     */
    public void initializeData()
    {
      
        super.initializeData();
        try{
            instance = TargetManager.getInstance().getTargetInstance(getTargetName(),
                                                                         getTargetType());
            
            metricCache = new HashMap<String, String>();        
            fetchData();
            fetchCredentialsTest();
        }
        catch(Exception e){
            s_log.error("Exception while doing credentials check for OID", e);
            }
            
          
    }
    /**
     * Builds the test from the client locale and the target instance resolved in initializeData,
     * then records a failing result in isTestPassed and messageTest.
     */
    private void fetchCredentialsTest(){
        IDMTgtsMngr mngr = new IDMTgtsMngr(NLSUtil.getClientLocale(), instance);
        OidMetricCollectionErrorTest  lMCDbtest=
                new OidMetricCollectionErrorTest(mngr, instance);
            try{
               
                // Runs on the conn field, which fetchData assigns before this is called.
                TestResult lTResult= lMCDbtest.run(conn);
                 if (!lTResult.isTestPassed()){
                     isTestPassed = false;
                    // For example, impact "A" and recommendation "B" give "A B".
                    messageTest = lTResult.getImpact()+ " " + lTResult.getRecommendation();
                   
                 }
            
                 }
                 catch(Exception ex){
                    s_log.error("Exception while doing credentials check for OID", ex);
                    }
                 
        }
    /**
     * Returns TRUE if Grid Mode is on and FALSE if Repos-less Mode is on
     * @return boolean
     */
    public boolean isGridMode()
    {
      return !EMServletUtil.isEMRepositoryless();
    }
    /**
     * Stores the connection first, then takes the repository branch or the agent branch. Each
     * branch catches its own exceptions, so a failure leaves whatever fields were set before it.
     */
    private void fetchData(){
        conn = (OracleConnection)getConnection();
        if (isGridMode()) {
        
            TargetInstance instance = null;
    m_dataIdentityStores = new ArrayList<StoreInfo>();

        StoreInfo dbStoreInfo;
            conn = (OracleConnection)getConnection();
    try
    {
        instance =
            TargetManager.getInstance().getTargetInstance(getTargetName(),
                                                            getTargetType());
            PreparedStatement stmt = null;
            ResultSet result = null;
            String targetName = getTargetName();
            String targetType = getTargetType();
            // The descriptor's SERVICE_NAME and PORT values are extracted through
            // OIDGeneralRegion.parseTNSStr and later name and locate the backing database.
            String connectDesc =
                instance.getProperty("ConnectDescriptor");
            String dbSID =
                OIDGeneralRegion.parseTNSStr(connectDesc, "SERVICE_NAME");
            stmt =
                    conn.prepareStatement(HOST_NAME_QUERY);
            stmt.setString(1, targetType);
            stmt.setString(2, targetName);
            result = stmt.executeQuery();
            // Defaults to an empty string; the loop keeps the last non-null host_name, so with
            // rows "h1" and null the host is "h1", and with no rows it stays empty.
            String host = "";
            while (result.next())
            {
        if (result.getString("host_name") != null) {
                host = result.getString("host_name");
            } 
      }
            stmt.close();
    result.close();
            String port =
    OIDGeneralRegion.parseTNSStr(connectDesc, "PORT");

            String dbTargetName = null;
            // Looks for a database target whose MachineName and Port properties equal the host and
            // port found above.
            dbTargetName =
                    FetchStoreInfo.getDBTargetName("MachineName", host,
                                                   "Port", port,
                                                   conn);

            dbStoreInfo = new StoreInfo();
    // No matching database target: a store entry is built by hand from host, port and SID, typed
    // oracle_database with its localized label.
    if (dbTargetName == null) {
            dbStoreInfo.setHost(host);
            dbStoreInfo.setHostTarget(true);
            dbStoreInfo.setPort(port);
            dbStoreInfo.setType("oracle_database");
            dbStoreInfo.setDisplayType(TargetMetricUtil.getLocalizedTargetTypeLabel("oracle_database"));
            dbStoreInfo.setName(dbSID);
            m_dataIdentityStores.add(dbStoreInfo);                
    } 
                else { // the target is a Oracle Database target in the Grid
            // For a matched database target, FetchStoreInfo.dbSysAdd builds the store entry from
            // it and this OID target.
            dbStoreInfo =
                    FetchStoreInfo.dbSysAdd(dbTargetName, targetName, targetType,
                                            conn);
            m_dataIdentityStores.add(dbStoreInfo);

            }
            } catch (Exception e)
            {
        // Any failure in the lookup is logged with the target name, and the list may stay empty.
        s_log.error("Could not obtain DB info for OID " + getTargetName() +
                        ": ", e);
            }
        }
        else {
            try {
                String emd = null;
                String targetName = getTargetName();
                String targetType = getTargetType();
                
                // Repository-less mode: the agent URL for the target is found through
                // AgentMetricCollector and used both for the metric client and for the metadata
                // lookup.
                emd =
                        AgentMetricCollector.getEmdURL(conn, targetName, targetType);
                final TMClient m_tmClient =
                    TMClientFactory.getTMClient(emd);
                final TMClientPluginMetadata pluginMetadata =
                    TMClientManager.getInstance().getPluginMetadata();
                final String tgtMetadataContent =
                    pluginMetadata.getTargetTypeMetadata(targetType, emd);   
                // The metadata text is parsed into m_oidMetadata here, before getReplTopology
                // needs it for the table description.
                m_oidMetadata = new TargetMetadata();
                DelegatingHandler.parseObj(new InputSource(new StringReader(tgtMetadataContent)),
                                           m_oidMetadata);
                replInfo =
                        getReplTopology(m_tmClient, targetName);
                // Only with at least one replica is the new change-log metric read; rows are
                // matched to replicas by supplierName. For example, replicas A and B with one row
                // A=5 end as A "5" and B "0", the default set by getReplTopology.
                if(replInfo.size() >0) {
                String metricReplTplgName = "OIDReplNewChgLogCount";
                MetricQuery  replQuery = new MetricQuery(targetType, targetName, metricReplTplgName);
                MetricID metric_id     = MetricID.generateID(TargetID.generateID(targetType, targetName),
                                                             metricReplTplgName);
                TMMetricInput input         = replQuery.toTMMetricInput();
                Metric        metric = m_oidMetadata.getMetric(metricReplTplgName);
                // The header built from the metric's table description is set on the result before
                // its rows are read by column name.
                TypeHeader     typeHeader    = new TypeHeader(metric.getTblDesc());
                MetricResult  replTplg      = new MetricResult(m_tmClient.getMetricCollectionResult(metric_id, input,
                        								false));
                replTplg.setTypeHdr(typeHeader);
                Vector<ValueRow> vals = replTplg.getValueRows();
                if (vals != null) {
        
        			for (ValueRow row : vals) {
        		 	   String supName =row.getValue("supplierName");
        		 	   // attach the new change log count to the matching replica
        		 	   for(OIDReplInfo repl: replInfo) {
        		 		   if (repl.getReplicaName().equals(supName)) {
        		 			   repl.setNewQueueLog(row.getValue("oidreplNewChglogCnt"));
        		 		   }
        		 	   }
           }

                }    
                    // Set even when the change-log metric returned no rows, because the topology
                    // alone decides it.
                    replEnabled = true;
            }
                if(replEnabled) {
                   // Only the first row of this metric is read; its presence alone marks
                   // replication as running.
                   String metricName = "OIDreplicationServerRunningInstances";
                        
                    MetricQuery  replQuery = new MetricQuery(targetType, targetName, metricName);
                    Metric metric = m_oidMetadata.getMetric(metricName);
                TypeHeader     typeHeader    = new TypeHeader(metric.getTblDesc());
                MetricID      metric_id           = MetricID.generateID(TargetID.generateID(targetType, targetName),
                                                                        metricName);
                TMMetricInput input         = replQuery.toTMMetricInput();
                    MetricResult currentLoadResult = new MetricResult(m_tmClient.getMetricCollectionResult(metric_id, input,
                                                                                                           false));
                    currentLoadResult.setTypeHdr(typeHeader);
                        Vector<ValueRow> vals = currentLoadResult.getValueRows();
                    if (vals != null && vals.size() > 0) {
                        ValueRow valueRow = vals.elementAt(0);
                            
                        ldapServerPort = valueRow.getValue("hostName"); 
                        upSinceDate = valueRow.getValue("lastWakeTime");
                        replStatus = true;
            } else{
                        // With no rows, ldapServerPort and upSinceDate keep their earlier values.
                        replStatus = false;
            }
        
    }
                }
               

                        
  
    catch(Exception e) {
               // Failures in the agent branch are logged only at debug level; fields set before
               // the failure keep their values.
               s_log.debug(e);
            } 

 
        }
    }
    /**
     * Reads the OIDReplTopology metric through the given client and turns each row into one
     * replica entry with its supplier, agreement type and a new-queue count of "0". The target
     * type is fixed to oracle_ldap whatever the caller's type is, and m_oidMetadata must already
     * be parsed. With no rows it returns an empty list, never null.
     */
    public ArrayList<OIDReplInfo> getReplTopology(TMClient tmClient, String targetName) throws Exception {
    	String targetType = "oracle_ldap";
        String metricReplTplgName = "OIDReplTopology";
        MetricQuery  replQuery = new MetricQuery(targetType, targetName, metricReplTplgName);
        
                
        Metric metric = m_oidMetadata.getMetric(metricReplTplgName);
        TypeHeader typeHeader =
            new TypeHeader(metric.getTblDesc());
        MetricID metric_id          = MetricID.generateID(TargetID.generateID(targetType, targetName),
                                                          metricReplTplgName);
        TMMetricInput input         = replQuery.toTMMetricInput();
        MetricResult  replTplg = new MetricResult(tmClient.getMetricCollectionResult(metric_id, input,
                                                                                false));
        replTplg.setTypeHdr(typeHeader);
        Vector<ValueRow> vals = replTplg.getValueRows();
        ArrayList<OIDReplInfo> replInfo = new ArrayList<OIDReplInfo>();
        if (vals != null) {
        
			for (ValueRow row : vals) {
				OIDReplInfo oneInst = new OIDReplInfo();
		  	   String supp = row.getValue("supplier");
		  	 System.out.println("Supplier Name is " + supp);
		  	   String type = row.getValue("agrmttype");

		  	   oneInst.setReplicaName(supp);
		  	   oneInst.setReplicaType(type);
		  	   oneInst.setNewQueueLog("0");
		  	   replInfo.add(oneInst);
			 }
        }
        return replInfo;
    }
    private List<Object> m_replicas;
    public List<Object> getReplicas()
    {
        
        return m_replicas;        
    }
    private Map<TargetMetricKey, MetricValue> m_metrics = new HashMap<TargetMetricKey, MetricValue>();
    /**
     * Replaces the whole map reference rather than merging into it.
     */
    private void setMetrics(Map<TargetMetricKey, MetricValue> metrics) {
        m_metrics = metrics;
    }

    public Map<TargetMetricKey, MetricValue> getMetrics()
    {
        return m_metrics;
    }

    private Map<TargetKey, TargetKey>        m_targetToHostMapping;

    public Map<TargetKey, TargetKey> getTargetToHostMapping()
    {
        return m_targetToHostMapping;        
    }

    static {
        // Runs once at class load, after the arrays and m_metricNames above are initialized, since
        // static initializers run in textual order.
        Set<String> ldapMetrics = new HashSet<String>();
        m_metricNames.put("oracle_ldap", ldapMetrics);
        for (String str[] : getReplicationMetricsArray()) {
            ldapMetrics.add(str[2]);
        }
        for (String str[] : getGarbageCollectioNMetricsArray1()) {
             ldapMetrics.add(str[2]);
        }
      for (String str[] : getGarbageCollectioNMetricsArray2()) {
            ldapMetrics.add(str[2]);
        }
        for (String str[] : getGarbageCollectioNMetricsArray3()) {
            ldapMetrics.add(str[2]);
        }
		// Added directly because it appears in none of the four arrays.
		ldapMetrics.add("LDAPserverResourceUsage");
        
       	
        Set<String> hostMetrics = new HashSet<String>();
        hostMetrics.add("Load");
        m_metricNames.put("host", hostMetrics);        
    }
    /**
     * Starts as an empty list, and getContainerTargets returns this same list object, so callers
     * share it.
     */
    private List<TargetKey> m_containerTargets =
        new ArrayList<TargetKey>();
    public List<TargetKey> getContainerTargets() {
        return m_containerTargets;
    }
    private Map<TargetMetricKey, MetricValue> m_containerMetrics;

    public Map<TargetMetricKey, MetricValue> getContainerMetrics()
    {
        return m_containerMetrics;
    }

    private List<TargetKey>                   m_targetsForError;
    private Map<TargetMetricKey, MetricValue> m_metricsForError;

    public List<TargetKey> getTargetsForError() {
        return m_targetsForError;
    }

    public Map<TargetMetricKey, MetricValue> getMetricsForError() {
        return m_metricsForError;
    }
    /**
     * fetchData's repository branch replaces this list with a new one each time it runs.
     */
    public void setDataIdentityStores(List<StoreInfo> dataIdentityStores) {
        m_dataIdentityStores = dataIdentityStores;
    }

    public List<StoreInfo> getDataIdentityStores() {
        return m_dataIdentityStores;
    }
    
    public void setIsTestPassed(Boolean isTestPassed) {
        this.isTestPassed = isTestPassed;
    }

    public Boolean getIsTestPassed() {
        return isTestPassed;
    }

    public void setMessageTest(String messageTest) {
        this.messageTest = messageTest;
    }

    public String getMessageTest() {
        return messageTest;
    }
}
