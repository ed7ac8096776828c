package oracle.sysman.emas.view.iam.oam;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.fwk.swb.FmwDriver;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.fwk.swb.FmwSwbLoginUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricTargetDetail;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.swb.DiagDriverContext;
import oracle.sysman.emSDK.swb.drivers.core.CoreIncidentManager;
import oracle.sysman.emSDK.swb.drivers.core.CoreUserActionManager;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * <p><strong>OAMDriver</strong> is the Support Workbench driver for OAM targets. It
 * supplies the incident and user action managers and resolves the connection details
 * and ADR home of the target.</p>
 *
 */
public class OAMDriver extends FmwDriver {

    private CoreIncidentManager m_incidentManager;
    private CoreUserActionManager m_userActionManager;

    /** The logger. */
    private static LoggerWrapper s_logger = LoggerWrapper.getLogger(OAMDriver.class);

    /** Attribute name for service URL. */
    public static final String SERVICE_URL = "serviceURL";

    /** Attribute name for the SSL listen port enabled flag. */
    public static final String ATTRIB_SSL_LISTEN_PORT_ENABLED = "SSLListenPortEnabled";


    /** ADR home value (used by SWB). */
    public static final String PROP_ADR_HOME = "AdrHome";

    /** ADR base value (used by SWB). */
    public static final String PROP_ADR_BASE = "AdrBase";

    /** The association name of the WLS server target. */
    private static final String WLS_ASSOCIATION_NAME = "managedServer";

    /** The null string. */
    public static final String NULL_STRING = "null";

    /** The perl binary. */
    public static final String PERL_BIN = "%perlbin%/perl";

    /** The script directory. */
    public static final String SCRIPTS_DIR = "%scriptsdir%";

    /** The oracle access scripts. */
    public static final String SWB_JMX_SCRIPT = "/oam/swb_oam_jmx.pl";
    public static final String OAM_TEST_SCRIPT = "/oam/swb_oam_test.pl";
    
    /** Custom commands for dumps and incidents. */
    public static final String GET_OAM_SYSTEM_DUMPS = "GET_OAM_SYSTEM_DUMPS";
    public static final String EXECUTE_OAM_DUMP = "EXECUTE_OAM_DUMP";
    public static final String CREATE_OAM_INCIDENT = "CREATE_OAM_INCIDENT";
    public static final String ADD_FILE_TO_INCIDENT = "ADD_FILE_TO_INCIDENT";

    @Override
    public synchronized CoreIncidentManager getIncidentManager() {
        // Created lazily once per driver; the method is synchronized so concurrent callers share
        // one instance.
        if (m_incidentManager == null) {
            m_incidentManager = new OAMIncidentManager(this);
        }
        return m_incidentManager;
    }
    
    @Override
    public synchronized CoreUserActionManager getUserActionManager() {
        if (m_userActionManager == null) {
            // Built from the context's target name and type at first call; later context changes
            // do not rebuild it.
            m_userActionManager = new OAMUserActionManager(getContext().getTargetName(),getContext().getTargetType(), this );
        }
       
        return m_userActionManager;
    }

    protected void setConnectionAndResource(DiagDriverContext driverContext) {       
        String targetName = driverContext.getTargetName();
        String targetType = driverContext.getTargetType();
        
        String adrBase = null;
        String adrHome = null;
        
        // Nothing is set when no connection is available; only a TargetException is caught and
        // logged.
        try {
            Connection connection = getConnection();
            if (connection != null) {
                TargetManager manager = TargetManager.getInstance();

                //get target properties
                TargetInstance instance = manager.getTargetInstance(targetName, targetType, connection);

                //get the server the target is deployed on
                String serverName = FmwSwbLoginUtil.getDeployedServer(targetName, targetType);               
                // The deployed server is looked up as a WebLogic server target to take its service
                // URL and SSL flag.
                TargetInstance serverInstance = manager.getTargetInstance(serverName, "weblogic_j2eeserver", connection);
                
                //get properties of the managedServer too
                setServiceUrl(serverInstance.getProperty(SERVICE_URL));
                setSslListenPortEnabled(serverInstance.getProperty(ATTRIB_SSL_LISTEN_PORT_ENABLED));
                
                //get relative path (relative to adr base)
                adrHome = instance.getProperty(PROP_ADR_HOME);
                adrBase = instance.getProperty(PROP_ADR_BASE);
                // Strips the base plus one separator character, e.g. base "/u01/adr" and home
                // "/u01/adr/diag/x" give "diag/x". This assumes the home starts with the base.
                if(adrBase != null && adrHome != null) {
                    adrHome = adrHome.substring(adrBase.length() + 1);
                }
                // Default relative ADR home used when the target has no "AdrHome" property.
                if(adrHome == null) {
                    adrHome = "diag/ofm/base_domain/AdminServer";
                }
                setAdrHome (adrHome);
                setEmdUrl(instance.getEmdUrl());
            }
        } catch (TargetException te) {
            s_logger.warn("Unable to find the server target for targetName="+targetName+" and targetType="+targetType, te);            
        }
     }

    /**
     * Gets the target instance of the WLS server instance
     * @param targetName the oamcontroller target name.
     * @param targetType the oamcontroller targetType.
     * @return TargetInstance  the weblogic server.
     * @throws TargetException  thrown if there is  exception while  discovering the associated child managed server target.
     */
    public static TargetInstance getWlsServerInstance(String targetName, String targetType) throws TargetException {
        TargetInstance serverInstance = null;
        TargetManager manager = TargetManager.getInstance();
        Collection<TargetInstance> instances = manager.getAssociatedTargets(targetName, targetType, WLS_ASSOCIATION_NAME);
        // Only the first associated target of type weblogic_j2eeserver is returned; null if there
        // is none.
        for (TargetInstance instance : instances) {
            if ("weblogic_j2eeserver".equals(instance.getType())) {
                serverInstance = instance;
                break;
            }
        }
        return serverInstance;
    }

    /**
     * Determine whether the target is available for invoking JMX operations on them.
     * @param targetName target name
     * @param targetType target type
     * @param connection connection
     * @return true if the target is available for SWB/JMX operation
     */
    public static boolean isTargetAvailable(String targetName, String targetType,
            Connection connection) {
        
        boolean targetAvailable = false;
        List<MetricTargetDetail> targetList = new ArrayList<MetricTargetDetail>();
        MetricTargetDetail mtd = new MetricTargetDetail(targetName, targetType);
        targetList.add(mtd);

        try {
            // Any error while reading response metrics is logged and the target is reported
            // unavailable.
            Map<MetricTargetDetail, Integer> responses = MetricUtil.getResponseMetrics(targetList);   
            if (responses != null) {            
                for (Map.Entry<MetricTargetDetail, Integer> entry : responses.entrySet()) {
                    Integer status = entry.getValue();
                    MetricTargetDetail detail = entry.getKey();            
                    String entryTargetName = detail.getTargetName();                
                    // Entries are matched by name only; status 1 means the target is up.
                    if (entryTargetName.equals(targetName)){                    
                        if ( status != null && status == 1) {
                            targetAvailable = true;                        
                        }
                    }
                }    
            }
            
        } catch (Exception e) {
            s_logger.error("Error getting Response metrics: ", e);
        }
        
        return targetAvailable;
    }

}
