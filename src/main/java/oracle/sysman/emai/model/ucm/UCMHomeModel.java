/*
 * Builds the summary for a UCM target home page: a version, an uptime and a localized state label.
 * initializeData resets the shared bundle and render flag, then calls initializeServerData. That
 * method first sets the label to Unknown and overwrites it from response metrics. It then reads
 * the version, uptime, server and application names from the target's properties, and when the
 * target is found it calls getState to replace the label from the realtime application_state
 * metric. getHomeUpTime fetches the UP_Time metric on its own at each call, and failures are
 * logged while earlier values stay in place.
 */
package oracle.sysman.emai.model.ucm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricTargetDetail;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emSDK.core.generalRegion.GeneralRegionBean;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.rsc.ucm.UCMMsg;
import oracle.sysman.emas.sdk.rsc.EMASMsg;
import oracle.sysman.emas.sdk.view.util.TargetInfoViewUtil;

public class UCMHomeModel extends EMASObject
{
    private static LoggerWrapper         s_log                 = LoggerWrapper.getLogger(UCMHomeModel.class);
    private MBeanServerConnection        masConn               = null;
    private ObjectName                   configUcmObj          = null;
    private String                       m_csUpTime            = "";
    /**
     * Stays empty when the target instance is not found or the lookup throws.
     */
    private String                       m_csVersion           = ""; 
                                                                  
    /**
     * Each instance keeps its own state label, and the value set last wins.
     */
    private String                       m_stateString         = null;
    
    //m_configObjectName will be set to the ObjectName of the app deployment used to configure this application.
    private String                       m_configObjectName;
    private String                       m_serverName;
    private String                       m_appName;
    private String                       targetName;
    private String                       targetType;
	
	/**
	 * Static, so every instance shares it; initializeData resets it to false.
	 */
	private static boolean               m_metricsRendered     = false;
    /**
     * Static and reloaded for the client locale on each initializeData call, so the locale of the
     * latest call applies to all instances.
     */
    private static ResourceBundle        emasBundle            = null;

    private List<Map<String, Object>>    m_compilationTime;
    /**
     * The only column asked of the oracle_ucm:UP_Time metric; getHomeUpTime parses the single
     * returned row.
     */
    public static final String[]         upTimeColumns               = {"csUpTime.value"};
    public static final String[]         activeDatabaseConnections   = {"activeDatabaseConnections.value"};
    
    /**
     * Returned by getHomeUpTime when the metric yields anything other than exactly one row;
     * otherwise it holds the last parsed value.
     */
    private String                       home_cs_time          = "0";
    private static final String[]        stateColumns          = { "state" };
    private static final String[]        stateKeyNames         = { "appName","serverName" };
    private static String                DEBUG_PREFIX          = "DEBUG UCMHomeModel: ";
    
    /**
     * Call before reading the getters; it resets static state shared by all instances, then loads
     * this target's data.
     */
    public void initializeData()
    {
    	 s_log.info("Initializing UCM Home Data");
    	 emasBundle = ResourceBundle.getBundle(EMASMsg.class.getName(), NLSUtil.getClientLocale());
    	 m_metricsRendered = false;
    	 initializeServerData();
    }

    // State String Arrays    
    public final static String[] s_serverStates = new String[]{
        "SRVR_RUNNING",
        "SRVR_FAILED",
        "SRVR_ADMIN",
        "SRVR_STATE_NEW",
        "SRVR_STATE_PREPARED",
        "SRVR_STATE_RETIRED",
        "SRVR_STATE_UPDATE_PENDING",
        "SRVR_SHUTDOWN",
        "SRVR_STARTING",
        "SRVR_STANDBY","SRVR_SUSPENDING","SRVR_FORCE_SUSPENDING",
        "SRVR_RESUMING","SRVR_SHUTTING_DOWN","SRVR_UNKNOWN",
        "SRVR_SHUTDOWN_PENDING","SRVR_SHUTDOWN_IN_PROCESS","SRVR_FAILED_RESTARTING",
        "SRVR_ACTIVATE_LATER","SRVR_FAILED_NOT_RESTARTABLE","SRVR_FAILED_MIGRATABLE",
        "SRVR_DISCOVERED","SRVR_FORCE_SHUTTING_DOWN"
    };
    
    
    /**
     * Maps application_state metric text to indexes in s_serverStates; entries 0 to 6 line up with
     * the first seven names there, so reordering either one changes the labels getState produces.
     */
    private static Map<String, Integer> s_stateMap = new HashMap<String, Integer>();
    private static List<String> s_serverColNames = new ArrayList<String>(2);

    static
    {
        
        s_serverColNames.add("startTime.value");
        s_serverColNames.add("state.value");        
        s_stateMap.put("STATE_ACTIVE", 0);
        s_stateMap.put("STATE_FAILED", 1);
        s_stateMap.put("STATE_ADMIN", 2);
        s_stateMap.put("STATE_NEW", 3);
        s_stateMap.put("STATE_PREPARED", 4);
        s_stateMap.put("STATE_RETIRED", 5);
        s_stateMap.put("STATE_UPDATE_PENDING", 6);
    }

    /**
     * Every exception except TargetException reaches the outer catch, which logs it and skips the
     * remaining steps, so fields keep whatever was set before the failure.
     */
    private void initializeServerData()
    {
    	try
        {
            ResourceBundle bundle = ResourceBundle.getBundle(EMASMsg.class.getName(), getLocale());
            // Set first so the label reads Unknown if a later step fails before any state is
            // found.
            m_stateString = bundle.getString("SRVR_UNKNOWN");

            targetName = getTargetName();
            targetType = getTargetType();

    		List<MetricTargetDetail> targetList = new ArrayList<>();
    		MetricTargetDetail mtd = new MetricTargetDetail(targetName, targetType);
    		targetList.add(mtd);
    		Map<String, Integer> statusMap = new HashMap<>();
    		// Queries response metrics for this one target; each returned entry overwrites the
    		// label, so the last entry iterated wins.
    		Map<MetricTargetDetail, Integer> responses = MetricUtil.getResponseMetrics(targetList);
    		for (Map.Entry<MetricTargetDetail, Integer> entry : responses.entrySet())
    		{
                Integer stat = entry.getValue();
    			if (entry.getKey().getTargetName().equals("Status"))
    	        {
    	            stat = entry.getValue();     
    	        }
    	        statusMap.put(entry.getKey().getTargetName(), stat);
                // The metric value is an index into s_serverStates, so 0 gives SRVR_RUNNING; the
                // key itself, not localized text, is stored here, and a value outside 0 to 22
                // throws into the outer catch.
                String stateVal = s_serverStates[stat.intValue()].toString();
                setStateString(stateVal);

    		}
    		
    		

    	    boolean isRepositoryless = EMServletUtil.isEMRepositoryless();
    	    String serverTargetName = getTargetName();
    	    boolean isJRFTemplateApplied = WLSUtils.isJrfEnabled(serverTargetName, "weblogic_j2eeserver");
    	    
    	    Map<String, String> currentAvailabilitySince = new HashMap<String, String>();

    	    m_csUpTime = currentAvailabilitySince.get(GeneralRegionBean.VALUE_KEY);
    	    
    	    Integer serverStatus = (Integer) AdfUtil.evaluateExpression("#{viewScope.sdk_pagetemplate_model.contextHeader.targetStatus}", Integer.class);
    	    
            try
            {
                TargetManager mgr = TargetManager.getInstance();
                // These properties overwrite the uptime set above; a null instance leaves the
                // version, names and config object name unset and skips getState.
                TargetInstance tInst = mgr.getTargetInstance(targetName, targetType);
                if(tInst !=null){
                	 m_csVersion = tInst.getProperty("CSVersion");
                	 m_csUpTime = tInst.getProperty("ServerUptime");
                	 m_serverName = tInst.getProperty("ServerNames");
                	 m_appName = tInst.getProperty("appName");
                	 m_configObjectName = TargetInfoViewUtil.getAppDeploymentConfigObjectName(tInst);
                	 // Must follow the appName read, since the metric query keys on m_appName.
                	 getState();
                } 
            }
            catch (TargetException e)
            {
               // A TargetException is logged only at debug level and ends initialization without
               // an error entry.
               if (s_log.isDebugEnabled())
               {
                   s_log.debug("++++ UCMHomeModel.initializeData exception :" + e);
               }
            }           
        }
        catch (Exception e)
        {
            s_log.error("Error in initializing runtime properties", e);
        }
    }
    
    /**
     * Localizes through UCMMsg, which defines every key in s_serverStates.
     */
    private void getState()
    {
    	 String[] stateKeyValues = { m_appName };
    	 List<Map<String, Object>> stateDetails = MetricUtil.getMetrics(this, "j2ee_application:application_state",
    			 stateColumns, stateKeyNames, stateKeyValues, MetricUtil.Duration.REALTIME);
    	 logDebug("StateDetails: " , stateDetails.toString());
    	 int state;
         try
         {
        	 for (Map<String, Object> s : stateDetails)
        	 {
         		String state_str = s.get("state").toString();
         		// Maps the metric text to an index, so STATE_ADMIN gives 2, then SRVR_ADMIN, then
         		// Admin; text absent from s_stateMap makes get return null, and unboxing it throws
         		// into the catch.
         		state = Float.valueOf(s_stateMap.get(state_str).intValue()).intValue();
         		logDebug("State: " , state + "");
         		String stateVal = s_serverStates[state].toString();
         		logDebug("StateString: ", stateVal);
         		ResourceBundle bundle = ResourceBundle.getBundle(UCMMsg.class.getName(), getLocale());
         		// Each row overwrites the label, so with several rows the last one wins, and with
         		// no rows the label set earlier stays.
         		setStateString(bundle.getString(stateVal));
        	 }
         }
         catch (Throwable th)
         {
	         // Any failure, including a key missing from the bundle, resets the label to the
	         // unknown text from EMASMsg.
	         s_log.warn("Error evaluating state..Defaulting to UNKNOWN", th);
	         ResourceBundle bundle = ResourceBundle.getBundle(EMASMsg.class.getName(), getLocale());
	         setStateString(bundle.getString("SRVR_UNKNOWN"));
         }
    }
    
	public String getUpTime()
	{
		return m_csUpTime;
	}

	public String getVersion()
	{
		return m_csVersion;
	}
	
	/**
	 * Stores a new copy of the text; a null argument throws NullPointerException.
	 */
	public void setStateString(String stateStr)
    {
        m_stateString = new String(stateStr);
    }
	
    public String getStateString()
    {
        return m_stateString;
    }
    
    /**
     * Queries the metric on each call instead of reusing anything loaded by initializeData.
     */
    public String getHomeUpTime()
    {
    	 m_compilationTime = MetricUtil.getMetrics(this, "oracle_ucm:UP_Time", upTimeColumns,MetricUtil.Duration.REALTIME);
    	 if (m_compilationTime.size() == 1)
    	 {
    		 home_cs_time = m_compilationTime.get(0).toString();

    		 System.out.println("home_cs_time : " +home_cs_time);
    		 
    		 // keep only the value after '=' in the "{key=value}" row text
    		 int strLen= home_cs_time.length();
    		 // Parses the map text of the row, so {csUpTime.value=42} gives 42: it starts after
    		 // the first '=' and stops before the closing brace.
    		 int equlsIndex = home_cs_time.indexOf('=');
    		 home_cs_time= home_cs_time.substring(equlsIndex+1, strLen-1);
    	 }
    	 return home_cs_time;
    }
	/**************************************************************
	 * 
	 * Helper Methods
	 *************************************************************/
    private void logDebug(String... parameters)
    {
        // Arguments are joined after the prefix with no separators and written at trace level.
        StringBuilder logmessage = new StringBuilder(DEBUG_PREFIX);
        for (String parameter : parameters)
        {
            logmessage.append(parameter);
        }

        s_log.trace(logmessage.toString());
    }	
}
