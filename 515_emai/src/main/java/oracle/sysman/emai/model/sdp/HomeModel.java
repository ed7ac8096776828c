/*
 * Backs the home page of a user messaging server or driver target. It lists the drivers found as
 * members of the hosting server, and in repoless mode also the drivers returned by the messaging
 * runtime MBean. It reads the message count metrics into one StatisticsInfo, and in repository
 * mode it builds the configuration text with console links. initializeData drives all of this, and
 * initializeMetricNames must run before the statistics are read, because it picks the metric and
 * column names. The getters for metricsRendered and driverApps redo their loads when the page
 * reads them.
 */
package oracle.sysman.emai.model.sdp;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricTargetDetail;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.targetauth.emas.ASTool;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.rsc.sdp.SDPMsg;
import oracle.sysman.emas.sdk.model.wls.WLSConsoleIntegration;

/**
 * Target name, target type and the server connection come from the inherited getTargetName,
 * getTargetType and getMasConn. Every list and text field here is filled in place by the
 * initialize methods and read by the page through the getters.
 */
public class HomeModel extends EMASObject {

	public static final String BEAN_NAME    = "viewScope.emai_sdp_msg_home_model";
    private static Logger s_log             = Logger.getLogger(HomeModel.class,"oracle.sysman.emai.rsc.sdp.SDPLogRB");
    /**
     * Set only by initializeDriverApps, after its target-down check. While it stays null in
     * repoless mode, getDriverApps retries that load.
     */
    private MBeanServerConnection m_myMasConn = null;
    
    // runtime MBean used to list the driver instances
    public static final String RT_MBEAN_TYPE = "SDPMessagingRuntime";
    public static final String RT_COMP_MBEAN_NAME = "ComponentAdministration";
    public static final String LIST_DRIVER_OP_NAME = "listDriverInstances";
    public static final String UNREGISTER_DRIVER_OP_NAME = "unregisterDriverInstance";
    public static final String DRIVER_NAME_FIELD = "name";
    public static final String DEPLOYMENT_TRANSIENT = "transient";
    public static final String DEPLOYMENT_PERSISTENT = "persistent";

	// title on the facet
	private static final String title = "SDP_NS (Composite Application)";
    private static final String OC4J_ASSOC_NAME = "oc4j";
	private static final String SOA_INFRA_TARGET_TYPE = "oracle_soainfra";
    private static final String MSG_SERVER_TARGET_TYPE = "oracle_sdpmessagingserver";
    /**
     * Matched with startsWith, so every driver target type counts as a driver here. The bare
     * prefix is also the fallback app type for remote drivers that have no local driver context.
     */
    private static final String DRIVER_TARGET_TYPE_PREFIX = "oracle_sdpmessagingdriver";

	// The column names reported by the message count metrics
    private static final String[] MSG_SERVER_COUNT_METRIC_COLS = { "SentSuccessfully", "SendingFailed", "ReceivedSuccessfully", "ReceivingFailed" };
    /**
     * Indexes 0 to 3 mean the same counts in both arrays: sent, send failed, received, receive
     * failed. Indexes 4 and 5 are total sent and total received, which exist only for drivers and
     * feed the fallback in initializeStatisticsInfo.
     */
    private static final String[] MSG_DRIVER_COUNT_METRIC_COLS = { "SentSuccessfulCount", "SendingFailed", "ReceivedSuccessfulCount", "ReceivingFailed", "Sent", "Received" };

	// statistics info for the facet
	private StatisticsInfo totalMsgCount = new StatisticsInfo();
	
	// deployment type
	private String deploymentType = DEPLOYMENT_TRANSIENT;
    
    // applications
    private List<ApplicationInfo> nsApps = new ArrayList<ApplicationInfo>();
    /**
     * Drivers found among the members of the server that hosts this messaging server; it is
     * cleared and refilled on each initializeData call.
     */
    private List<ApplicationInfo> localDriverApps = new ArrayList<ApplicationInfo>();
    /**
     * Drivers reported by the runtime MBean, loaded only in repoless mode, from initializeData or
     * from the retry in getDriverApps.
     */
    private List<ApplicationInfo> driverApps = new ArrayList<ApplicationInfo>();

	// The message to be displayed when there are no associated drivers
	private String allDriverEmptyText = "";
    
    // The target name of the associated soa
    private String soainfraTargetName = "";
    
    // The message for FMW Control and Admin Console
    private String fmwControlText = null;

	// Are the metric statistics rendered?
	private boolean metricsRendered = false;
	
	// The stats metric names
    private String msgPerfMetricName = "engine_inst";
    private String msgCountMetricName = "message_counts_inst";
    /**
     * Stays null until initializeMetricNames matches the target type; initializeStatisticsInfo
     * indexes into it.
     */
    private String[] msgCountMetricColNames = null;

	// The member type for group
	private String memberTargetType = MSG_SERVER_TARGET_TYPE;
	
    /**
     Initialize data required to render the jsff page
     */
	public void initializeData() {
        // With no target type, nothing is loaded and every field keeps its default.
        if (getTargetType() == null) {
            return;
        }
        boolean isRepolessMode = EMServletUtil.isEMRepositoryless();
		// Driver targets skip both driver lists. Each load is wrapped on its own so that a failure
		// is logged at fine level and the page still renders.
		if (!getTargetType().startsWith(DRIVER_TARGET_TYPE_PREFIX)) {
	        // Initialize local drivers regardless of whether we are in repos or repoless mode
	        try {
	            initializeLocalDriverApps();
	        } catch(Exception e) {
	            if (s_log.isFineEnabled()){
	                s_log.fine("Error getting the local user messaging drivers", e);
	            }
	        }

	        // Initialize associated remote drivers if we are in repoless mode
	        if (isRepolessMode) {
	            try{
	                initializeDriverApps();
	            } catch(Exception e) {
	                if (s_log.isFineEnabled()){
	                    s_log.fine("Error getting the user messaging drivers", e);
	                }
	            }
	        }
		}
		
		// Reset so a skipped or failed statistics read reports false; only
		// initializeStatisticsInfo sets it back to true.
		metricsRendered = false;
		
        // Status is read from the page template bean through EL. A null result counts like an up
        // target, so metrics are still tried.
        Integer status = (Integer) AdfUtil.evaluateExpression("#{viewScope.sdk_pagetemplate_model.contextHeader.targetStatus}", Integer.class);
        // If the target is up or its status is unknown, initialize the metric names and statistics;
        // getMetricsRendered() also calls initializeStatisticsInfo on each call.
        if (status == null || status.intValue() == 1) {	
        	initializeMetricNames();
        	initializeStatisticsInfo();
        }
        
        // The configuration text is built only in repository mode; in repoless mode fmwControlText
        // stays null.
        if (!isRepolessMode) {
            Locale locale = NLSUtil.getClientLocale();
            ResourceBundle rb = ResourceBundle.getBundle(SDPMsg.class.getName(), locale);
            
            // Empty defaults let the anchors below still be built if the ASTool lookups throw.
            String wlConsoleUrl = "";
            String fmwControlUrl = "";
            
	        try {
	            wlConsoleUrl = ASTool.getWebLogicConsoleUrl(getTargetName(), getTargetType());
	            fmwControlUrl = ASTool.getGotoTargetHomeUrl(getTargetName(), getTargetType());
            } catch (TargetException te) {
                if (s_log.isFineEnabled()) {
                    s_log.fine("Error getting the URLs to Admin Console and FMW Control", te);
                }
            }
            // The console anchor is always built, even from an empty URL. Both messages below
            // include it.
            String wlConsoleAnchor = WLSConsoleIntegration.getWebLogicConsoleAnchor(wlConsoleUrl);
			String fmwLabel = null;

            // if FMW Control URL is available, append link to FMW Control in this message
            if (fmwControlUrl != null && !fmwControlUrl.equals("")) {
                // The resource key depends on two things: whether the target is the messaging
                // server or anything else, and whether an FMW Control URL exists. The REPOS_MODE
                // variants take two anchors.
                String fmwControlAnchor = WLSConsoleIntegration.getFusionMiddlewareControlAnchor(fmwControlUrl);
				if (MSG_SERVER_TARGET_TYPE.equals(getTargetType()))
					fmwLabel = "UMS_CONFIG_TEXT_REPOS_MODE";
				else
					fmwLabel = "DRIVER_CONFIG_TEXT_REPOS_MODE";
                // Argument order matters: the FMW Control anchor fills {0} and the console anchor
                // fills {1}.
                fmwControlText = MessageFormat.format(rb.getString(fmwLabel),  fmwControlAnchor, wlConsoleAnchor);
            } else {
				if (MSG_SERVER_TARGET_TYPE.equals(getTargetType()))
					fmwLabel = "UMS_CONFIG_TEXT";
				else
					fmwLabel = "DRIVER_CONFIG_TEXT";
                fmwControlText = MessageFormat.format(rb.getString(fmwLabel),  wlConsoleAnchor);
            }
        }
	}
 
	/**
	 * Gets the user messaging drivers deployed on the same server as the messaging server.
	 */
	private void initializeLocalDriverApps() throws TargetException {
		// Clearing first keeps repeated initializeData calls from adding duplicates; for any other
		// target type the list is left empty.
		localDriverApps.clear();
		// Only a messaging server has local drivers.
		if (!MSG_SERVER_TARGET_TYPE.equals(getTargetType()))
	        return;
	    
		initializeInstLocalDriverApps();
	}

    /*
	 * Finds the server hosting this target and collects the user messaging drivers
	 * among its members, together with their statuses.
	 */
    private void initializeInstLocalDriverApps() throws TargetException {
        Locale locale = NLSUtil.getClientLocale();
        ResourceBundle rb = ResourceBundle.getBundle(SDPMsg.class.getName(), locale);
        
        TargetManager targetManager = TargetManager.getInstance();  
        // The loop keeps the last non-null composite, so with several composites only that one's
        // members are scanned. With none, the member lookup uses an empty name and the default
        // server type.
        Collection<TargetInstance> assocTargets = targetManager.getComposites(getTargetName(), getTargetType());
		String j2eeServerName = "";
		String j2eeServerType = "weblogic_j2eeserver";
		for (TargetInstance assocTarget: assocTargets) {
            if (assocTarget != null) {
				j2eeServerName = assocTarget.getName();
				j2eeServerType = assocTarget.getType();
			}
		}

        List<MetricTargetDetail> targetList = new ArrayList<MetricTargetDetail>();

        Collection<TargetInstance> memberInstances = targetManager.getMembers(j2eeServerName, j2eeServerType);

		// Each member is sorted into one of two cases: it has a known driver context, or it has a
		// UMSDriverType property but no context. Members in neither case are skipped, apart from
		// the SOA infra check.
		for (TargetInstance member : memberInstances) {
            String tName = member.getName();
            String tType = member.getType();
            String dpyName = member.getDisplayName();
            // If several SOA infra members exist, the last one's name wins.
            if(SOA_INFRA_TARGET_TYPE.equals(tType)) {
                soainfraTargetName = tName;
            }
            
            // driver installed local driver applications
            String driverType = member.getProperty("UMSDriverType");
            // The UMSDriverType property takes precedence over the member's target type when
            // looking up the driver context.
            if (driverType == null)
            	driverType = tType;
            DriverContext ctx = DriverContext.getDriverContext(driverType);
            if (ctx != null) {
                ApplicationInfo newApp = new ApplicationInfo();
                newApp.setAppName(tName);
                newApp.setAppType(tType);
                newApp.setAppTypeLabel(rb.getString(ctx.getLabelKey()));
                localDriverApps.add(newApp);
                
                MetricTargetDetail mtd = new MetricTargetDetail(tName, tType);
                targetList.add(mtd);

			} else if (member.getProperty("UMSDriverType") != null) {
				
				// A driver whose type has no local driver context
                ApplicationInfo newApp = new ApplicationInfo();
                newApp.setAppName(tName);
                newApp.setAppType(tType);
                String tDriverType = SDPUtil.getDriverType(driverType);
                // The label key is built from the driver type, e.g. a driver type "abc" gives
                // "ABC_DRIVER". Locale.US keeps the uppercasing independent of the server's
                // default locale.
                String tDriverTypeLabelKey = tDriverType.toUpperCase(Locale.US)+"_DRIVER";
                newApp.setAppTypeLabel(rb.getString(tDriverTypeLabelKey));
				
                // check if the config for this driver is available
                boolean isRepolessMode = EMServletUtil.isEMRepositoryless();
                // Repoless mode adds the short name, driver type and config check, and the config
                // check needs the server connection from getMasConn.
                if (isRepolessMode) {
                	String tShortName = SDPUtil.getAppName(tName);
                    newApp.setAppShortName(tShortName);
                    newApp.setDriverType(tDriverType);
                    newApp.setConfigAvailable(DomainDriverConfigModel.checkConfigAvailable(getMasConn(), tShortName));
                }
				
                localDriverApps.add(newApp);
                
                MetricTargetDetail mtd = new MetricTargetDetail(tName, tType);
                targetList.add(mtd);
            }
		}
		
        // Fetch the statuses of the local drivers.
        Map<String, Integer> statusMap = new HashMap<String, Integer>();
        // Statuses for all collected drivers are fetched in one batch and keyed by target name
        // alone. Two drivers with the same name but different types would therefore share one
        // status.
        Map<MetricTargetDetail, Integer> responses = MetricUtil.getResponseMetrics(targetList);
        for (Map.Entry<MetricTargetDetail, Integer> entry : responses.entrySet()) {
            Integer stat = entry.getValue();
            statusMap.put(entry.getKey().getTargetName(), stat);
        }
        
        // Apps without a response entry get the fallback status below.
        for (int i = 0; i < localDriverApps.size(); i++) {
            ApplicationInfo oneApp = localDriverApps.get(i);
            Integer status = statusMap.get(oneApp.getAppName());
            if (status == null) // if status is null, set as missing
            	status = 6;
            oneApp.setStatus(status);
        }      
	}
	
    /**
     * Initialize the drivers registered with the messaging runtime MBean.
     */
	private void initializeDriverApps() throws MalformedObjectNameException {
		Locale locale = NLSUtil.getClientLocale();
        ResourceBundle rb = ResourceBundle.getBundle(SDPMsg.class.getName(), locale);
        
        // The generic empty text is set first; each early return below replaces it with a more
        // specific message.
        allDriverEmptyText = rb.getString("ASSOC_DRIVER_ALL_EMPTY");
		driverApps.clear();
        
        // When the target is down, the list stays empty and no connection is cached, so
        // getDriverApps will try again later.
        if(TargetUtil.currentTargetIsDown()) {
            allDriverEmptyText = MessageFormat.format(rb.getString("ASSOC_DRIVER_ALL_EMPTY_APP_DOWN"), getTargetName());
            return;
        }

        // Caching the connection here stops the retry in getDriverApps once a connection has been
        // obtained.
        m_myMasConn  = getMasConn();
        if(m_myMasConn == null) {
            if (s_log.isFineEnabled()){
                s_log.fine("Error connecting to the WebLogic server");
            }
            allDriverEmptyText = rb.getString("ASSOC_DRIVER_ALL_EMPTY_WLS_DOWN");
            return;
        }        
        
        Map<String, String> props = new HashMap<String, String>();
        props.put("type", RT_MBEAN_TYPE);
        props.put("name", RT_COMP_MBEAN_NAME);
        // The runtime MBean name is built in the com.oracle.sdp.messaging domain with the type and
        // name keys above. It is then turned into its federated form through WLSUtils before the
        // call.
        ObjectName localInfoObjName = JMXUtil.createObjectName("com.oracle.sdp.messaging", props, false);
        ObjectName infoObjName = WLSUtils.getFederatedObjectName(localInfoObjName);

        // The list operation takes no arguments. A null result leaves driverApps empty with the
        // generic empty text.
        CompositeData[] allDrivers = (CompositeData[])JMXUtil.invokeOperation(m_myMasConn, infoObjName,
                                                                              LIST_DRIVER_OP_NAME, 
                                                                              new Object[] {},
                                                                              new String[] {});
        if(allDrivers != null) {
            List<MetricTargetDetail> targetList = new ArrayList<MetricTargetDetail>();
            TargetManager targetManager = TargetManager.getInstance();
            
            for(int i = 0; i < allDrivers.length; i++) {
                CompositeData oneApp = allDrivers[i];
                ApplicationInfo newApp = new ApplicationInfo();
                String name = (String)oneApp.get(DRIVER_NAME_FIELD);
                // Each driver's name field is parsed against this target's name; the pair's name
                // is the driver target name and its value is the driver target type.
                NameValueInfo dNameType = SDPUtil.parseDriverInfo(name, getTargetName());
                String dName = dNameType.getName();
                String dType = dNameType.getValue();
                DriverContext ctx = DriverContext.getDriverContext(dType);
                String driverType = SDPUtil.getDriverType(dType);
                
                // Set the driver name and type label
                newApp.setAppName(dName);
                String driverTypeLabelKey = driverType.toUpperCase(Locale.US)+"_DRIVER";
                newApp.setAppTypeLabel(rb.getString(driverTypeLabelKey));
                
                // if the EMAT type is installed on the local EMAS hosting this message server
                if (ctx != null) {
                    newApp.setAppType(dType);
                } else {     
                    // With no local context, the generic prefix becomes the type used both for
                    // display and for the target lookup below.
                    dType = DRIVER_TARGET_TYPE_PREFIX;
                    newApp.setAppType(dType);
                }

                // set the driver short name
                String dShortName = SDPUtil.getAppName(dName);
                newApp.setAppShortName(dShortName);
                newApp.setDriverType(driverType);
                // The config check gets the connection through getMasConn again rather than using
                // the cached field.
                newApp.setConfigAvailable(DomainDriverConfigModel.checkConfigAvailable(getMasConn(), dShortName));
        
                driverApps.add(newApp);
                try {
                	// The lookup only checks that the target exists; its return value is unused.
                	// Only drivers that resolve are added to the batch status request.
                	targetManager.getTargetInstance(dName, dType);
                	newApp.setInvalid(false);
                    
                    MetricTargetDetail mtd = new MetricTargetDetail(dName, dType);
                    targetList.add(mtd);
                } catch(Exception e) {
                    newApp.setInvalid(true);
                    // A driver that does not resolve is renamed with the unavailable message. No
                    // status is requested for it, so the name-keyed lookup below finds none and it
                    // gets the fallback status.
                    String newName = MessageFormat.format(rb.getString("ASSOC_DRIVER_UNAVAILABLE"), dName);    
                    newApp.setAppName(newName);
                }

            }
            
            // get the status of these drivers
            Map<String, Integer> statusMap = new HashMap<String, Integer>();
            Map<MetricTargetDetail, Integer> responses = MetricUtil.getResponseMetrics(targetList);
            for (Map.Entry<MetricTargetDetail, Integer> entry : responses.entrySet()) {
                Integer stat = entry.getValue();
                statusMap.put(entry.getKey().getTargetName(), stat);
            }
            
            for (int i = 0; i < driverApps.size(); i++) {
                ApplicationInfo oneApp = driverApps.get(i);
                Integer status = statusMap.get(oneApp.getAppName());
                if (status == null)
                	status = 6;
                oneApp.setStatus(status);
            }      
        }
	}

	/**
	 * Initialize the metric names  
	 */
	private void initializeMetricNames() {
        // The names chosen here feed initializeStatisticsInfo. For any other target type the
        // fields keep their current values, which at first means the server metric names with null
        // columns.
        String targetType = getTargetType();
                    
        if (targetType != null) {
            if (targetType.equals(MSG_SERVER_TARGET_TYPE)) {
                msgPerfMetricName = "engine_inst";
                msgCountMetricName = "message_counts_inst";
                msgCountMetricColNames = MSG_SERVER_COUNT_METRIC_COLS;
                
            } else if (targetType.startsWith(DRIVER_TARGET_TYPE_PREFIX)) {
               
                // For driver types, the metric names come from the driver context.
                // memberTargetType changes only when that context is a group target.
                DriverContext driverContext = DriverContext.getDriverContext(targetType);
                msgCountMetricColNames = MSG_DRIVER_COUNT_METRIC_COLS;
                msgPerfMetricName = driverContext.getMsgPerfMetricName();
                msgCountMetricName = driverContext.getMsgCountMetricName();
                
                if (driverContext.isGroupTarget()) {
                    memberTargetType = driverContext.getMemberTargetType();
                }
            }
        } 
	}
	
	/**
	 * Initialize stastics info from the metrics
	 */
	private void initializeStatisticsInfo() {

		// Get the message count info
        try {
            // This model is passed as the metric target, and real-time rows for the count metric
            // are requested with the columns chosen by initializeMetricNames.
            List<Map<String, Object>> metricCountRows = MetricUtil.getMetrics(this, msgCountMetricName, msgCountMetricColNames, MetricUtil.Duration.REALTIME);
            
            if (metricCountRows != null) {
            	// Any non-null list, even an empty one, marks the metrics as renderable.
            	metricsRendered = true; // Since the row isn't null, and we are inside the try block, we have call returned successfully.
            	
            	if (s_log.isFineEnabled())
            		s_log.fine("getMetrics list length = " + metricCountRows.size());
            	// Each row overwrites the totals column by column, so with several rows the last
            	// non-null value of each column wins.
            	for (Map<String, Object> metricCountRow : metricCountRows) {
                	if (s_log.isFineEnabled())
                		s_log.fine("getMetrics row = " + metricCountRow);
                	
                    // Metric values arrive as Float and are truncated by intValue, e.g. 12.7
                    // becomes 12.
                    Float scount = (Float)metricCountRow.get(msgCountMetricColNames[0]);
                    if (scount != null)
                        totalMsgCount.setSentCount(scount.intValue());
                    Float rcount = (Float)metricCountRow.get(msgCountMetricColNames[2]);
                    if (rcount != null)
                        totalMsgCount.setRecvCount(rcount.intValue());
                    Float sfcount = (Float)metricCountRow.get(msgCountMetricColNames[1]);
                    if (sfcount != null)
                        totalMsgCount.setSentFailCount(sfcount.intValue());
                    Float rfcount = (Float)metricCountRow.get(msgCountMetricColNames[3]);
                    if (rfcount != null)
                        totalMsgCount.setRecvFailCount(rfcount.intValue());       

                    boolean isRepolessMode = EMServletUtil.isEMRepositoryless();

                    // The fallback applies only to driver targets. It runs when both success
                    // columns are missing, or, in repository mode, when both stored success counts
                    // are negative. Success is then total minus failures: Sent 10 with
                    // SendingFailed 2 gives a sent count of 8. A negative total or a negative
                    // failure count leaves the stored count unchanged.
                    if (getTargetType().startsWith(DRIVER_TARGET_TYPE_PREFIX)) {
                        // compute the successful counts from the total counts minus the failures
                        if ((scount == null && rcount == null) || (!isRepolessMode && ((totalMsgCount.getSentCount() < 0) && (totalMsgCount.getRecvCount() < 0)))) {
                            scount = (Float)metricCountRow.get(msgCountMetricColNames[4]);
                            if (scount != null && scount.intValue() >= 0) {
                            	if (totalMsgCount.getSentFailCount() >= 0)
                            		totalMsgCount.setSentCount(scount.intValue() - totalMsgCount.getSentFailCount());
                            }
                            rcount = (Float)metricCountRow.get(msgCountMetricColNames[5]);
                            if (rcount != null && rcount.intValue() >= 0) {
                            	if (totalMsgCount.getRecvFailCount() >= 0)
                            		totalMsgCount.setRecvCount(rcount.intValue() - totalMsgCount.getRecvFailCount());
                            }
                        }
                    }
                }           
            }
        } catch(Exception e) {
            // Every exception is only logged. metricsRendered keeps its prior value, which is true
            // if the failure came after the metric list was returned.
            if (s_log.isFineEnabled()){
                s_log.fine("Error getting the message count performance data for  "+getTargetName(), e);
            }
        }
	}

    /**
     * @param totalMsgCount the totalMsgCount
     */
    public void setTotalMsgCount(StatisticsInfo totalMsgCount) {
        this.totalMsgCount = totalMsgCount;
    }

    /**
     * @return the totalMsgCount
     */
    public StatisticsInfo getTotalMsgCount() {
        return totalMsgCount;
    }

    /**
     * @param nsApps the nsApps to set
     */
    public void setNsApps(List<ApplicationInfo> nsApps) {
        this.nsApps = nsApps;
    }

    /**
     * @return the nsApps
     */
    public List<ApplicationInfo> getNsApps() {
        return nsApps;
    }

    /**
     * @param localDriverApps the localDriverApps to set
     */
    public void setLocalDriverApps(List<ApplicationInfo> localDriverApps) {
        // The initialize methods clear and refill whatever list object is installed here.
        this.localDriverApps = localDriverApps;
    }

    /**
     * @return the localDriverApps
     */
    public List<ApplicationInfo> getLocalDriverApps() {
        return localDriverApps;
    }

    /**
     * @param driverApps the driverApps to set
     */
    public void setDriverApps(List<ApplicationInfo> driverApps) {
        // The same applies here: initializeDriverApps clears and refills the installed list.
        this.driverApps = driverApps;
    }

    /**
     * @return the driverApps
     */
    public List<ApplicationInfo> getDriverApps() {
    	// Lazy retry: in repoless mode for a non-driver target, the load runs again while no
    	// connection has been cached and one can now be obtained. Every page read of this property
    	// can trigger it.
    	if (m_myMasConn == null && EMServletUtil.isEMRepositoryless() && getTargetType() != null
    			&& !getTargetType().startsWith(DRIVER_TARGET_TYPE_PREFIX) && getMasConn() != null) {
            // Failures in the retry are only logged, and the current list is returned as it
            // stands.
            try {
                initializeDriverApps();
            } catch(Exception e) {
                if (s_log.isFineEnabled()){
                    s_log.fine("Error getting the user messaging drivers", e);
                }
            }
        }
        return driverApps;
    }

    /**
     * @param deploymentType the deploymentType to set
     */
    public void setDeploymentType(String deploymentType) {
        this.deploymentType = deploymentType;
    }

    /**
     * @return the deploymentType
     */
    public String getDeploymentType() {
        return deploymentType;
    }
    
    /**
     * @param msgPerfMetricName the msgPerfMetricName to set
     */
    public void setMsgPerfMetricName(String msgPerfMetricName) {
        this.msgPerfMetricName = msgPerfMetricName;
    }

    /**
     * @return the msgPerfMetricName
     */
    public String getMsgPerfMetricName() {
        return msgPerfMetricName;
    }

    /**
     * @param msgCountMetricName the msgCountMetricName to set
     */
    public void setMsgCountMetricName(String msgCountMetricName) {
        this.msgCountMetricName = msgCountMetricName;
    }

    /**
     * @return the msgCountMetricName
     */
    public String getMsgCountMetricName() {
        return msgCountMetricName;
    }


    /**
     * @param groupTrgType the type of the target group member
     */
    public void setMemberTargetType(String groupTrgType) {
    	// Overwritten by initializeMetricNames for a driver group target whenever initializeData
    	// reads metrics.
    	this.memberTargetType = groupTrgType;
    }

    /**
     * @return the memberTargetType
     */
    public String getMemberTargetType() {
        return memberTargetType;
    }

    /**
     * @param allDriverEmptyText the allDriverEmptyText to set
     */
    public void setAllDriverEmptyText(String allDriverEmptyText) {
        this.allDriverEmptyText = allDriverEmptyText;
    }

    /**
     * @return the allDriverEmptyText
     */
    public String getAllDriverEmptyText() {
        return allDriverEmptyText;
    }

    /**
     * @return soainfraTargetName
     */
    public String getSoainfraTargetName() {
        return soainfraTargetName;
    }

    /**
     * @param soainfraTargetName the soainfraTargetName to set
     */
    public void setSoainfraTargetName(String soainfraTargetName) {
        this.soainfraTargetName = soainfraTargetName;
    }

    /**
     * @return the fmwControlText
     */
    public String getFmwControlText() {
        return fmwControlText;
    }

    /**
     * @param fmwControlText the fmwControlText to set
     */
    public void setFmwControlText(String fmwControlText) {
        this.fmwControlText = fmwControlText;
    }

	/* Refreshes the message count statistics on every call before reporting
	 * whether they could be rendered. */
	public boolean getMetricsRendered() {
		initializeStatisticsInfo();
		return metricsRendered;
	}

	/**
	 * initializeStatisticsInfo can only set this to true, so a false set here survives a later
	 * getMetricsRendered call only if that metric read fails or returns null.
	 */
	public void setMetricsRendered(boolean metricsRendered) {
		this.metricsRendered = metricsRendered;
	}
}
