/*
 * Loads agent uploads into the repository over JDBC. The public load* entry points hand this
 * loader, the connection and the parser to the parser's split method and then commit or finish the
 * upload. The public *Impl methods each load one item: a metadata object, an event, a state
 * change, an alert or a metric collection. The first *Impl call on an instance runs onBeginUpload,
 * which fixes the merge timestamp. startUpload registers the upload through
 * EMD_LOADER.START_UPLOAD and caches the agent's duplicate targets, and onEndUpload submits any
 * discard-state job and reports per-target latest timestamps through END_UPLOAD. handleError sorts
 * failures into fatal, recoverable (rethrown as ReceiveException code 800) or ignorable; some
 * per-item failures are instead collected into ReceiveException objects exposed by the package
 * getters.
 */
package oracle.sysman.core.pbs.gcloader;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.xml.bind.DatatypeConverter;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sysman.core.common.ccr.CCRConfig;
import oracle.sysman.core.common.events.model.parser.EventInfo;
import oracle.sysman.core.pbs.gcloader.msg.PbsErrMsgID;
import oracle.sysman.core.pbs.metric.load.MetricLoadContext;
import oracle.sysman.core.pbs.metric.load.MetricLoadRowset;
import oracle.sysman.core.trace.TraceLog;
import oracle.sysman.emInternalSDK.core.common.events.CallerContext;
import oracle.sysman.emInternalSDK.core.common.events.Event;
import oracle.sysman.emInternalSDK.core.common.events.EventFactory;
import oracle.sysman.emInternalSDK.core.common.events.EventReceiver;
import oracle.sysman.emInternalSDK.core.common.events.EventSource;
import oracle.sysman.emInternalSDK.core.common.events.TargetInfo;
import oracle.sysman.emSDK.core.target.TargetIdentifier;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.target.EntityUtil;
import oracle.sysman.emdrep.target.TargetUtil;
import oracle.sysman.eml.ecm.track.EcmConfigData;
import oracle.sysman.util.healthMonitor.HealthMonitor;
import oracle.sysman.util.healthMonitor.TaskRegistration;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.jdk.StringUtil;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * An instance carries per-upload state between its calls: m_init, the three timestamp maps, the
 * duplicate-target table, the collected exceptions and m_timeFormatStored, whose calendar several
 * methods replace. None of it is synchronized, so an instance must be used from one thread.
 * Because CollLoadId is a static ThreadLocal, that thread also owns the current collection load
 * id.
 */
public class DataLoader
{
    // ----------------------------------------------------------------
    // Class Static Attributes/Fields
    // ----------------------------------------------------------------
    private static final Logger m_log                    = Logger.getLogger( DataLoader.class );
    /**
     * Logger used only for timing. lookupTargetWhiteListCache reads the clock before and after the
     * cache check only when this logger has FINE enabled, so the measurement costs nothing
     * otherwise.
     */
    private static final Logger m_targetWhiteListPerfLogger  = Logger.getLogger("TargetWhiteListPerfLogger");   
    /**
     * Per-agent logger, obtained in the constructor under the agent's EMD URL; every
     * SingleAgentLogs trace goes here, so one agent's upload can be followed on its own. Many of
     * its info-level messages are guarded by isFineEnabled, so they only appear when FINE is
     * enabled for that logger.
     */
    private  Logger  m_agentLogger                        = null;
    /**
     * Storage table names, compared ignoring case in updateStats. EM_METRIC_VALUES selects
     * m_rawTSList, and the two names below select m_rtRawTSList and m_e2eRawTSList.
     */
    public static final String EM_METRIC_VALUES          = "EM_METRIC_VALUES";
    public static final String RT_METRICS_RAW_TABLE      = "MGMT_RT_METRICS_RAW";
    public static final String E2E_METRICS_RAW_TABLE     = "MGMT_E2E_SUMMARY";
    /**
     * Key under which getSupplementalData adds the collection's error text, when
     * CollectionObject.getCollError returns one.
     */
    public static final String METRIC_COLL_ERR           = "metricCollError";
    
    // Constants for Loader's return codes
    public static final int LOADER_FATAL_ERROR           = 1;
    /**
     * handleError returns one of these three values or, for SEVERITY_OUT_ORDER_ERR and
     * WAIT_BLK_STOP_EXCEED_ERR, the application code itself. The entry points only test for
     * LOADER_RECOVERABLE_ERROR and LOADER_NO_ERROR, so any other value takes their fatal path.
     */
    public static final int LOADER_NO_ERROR              = 2;
    public static final int LOADER_RECOVERABLE_ERROR     = 3;
    
    // Oracle DB
    public static final int NO_DATA_FOUND                =  1403;
    /**
     * handleError sends codes strictly between APP_ERROR_START and APP_ERROR_END to
     * isFatalApplicationError. The two bounds themselves, and every other code, go to
     * isFatalOracleError, whose range test is the exact complement.
     */
    public static final int APP_ERROR_START              =  20000;
    public static final int APP_ERROR_END                =  21000;
    /**
     * Application codes classified by isFatalApplicationError. Eleven of the declared codes map to
     * LOADER_NO_ERROR and COLLECTION_BUSY and WAIT_FOR_BLK_STOP_ERR map to
     * LOADER_RECOVERABLE_ERROR. Codes absent from its switch, such as AGENT_DELETION_IN_PROG_ERR
     * or SEVERITY_IN_BLKOUT, fall to LOADER_FATAL_ERROR.
     */
    public static final int TARGET_DOES_NOT_EXIST        =  20206;
    public static final int NO_SUCH_METRIC_ERR           =  20216;
    public static final int TARGET_DELETION_IN_PROG_ERR  =  20600;
    public static final int AGENT_DELETION_IN_PROG_ERR   =  20618;
    public static final int DUPLICATE_RECORD_ERR         =  20601;
    public static final int UPDATE_TZRGN_ERR             =  20603;
    public static final int NON_MASTER_AGENT_ERR         =  20614;
    /**
     * Returned unchanged by isFatalApplicationError, so loadAlertsImpl can recognise it and queue
     * the target for the discard-state job instead of failing.
     */
    public static final int SEVERITY_OUT_ORDER_ERR       =  20617;
    public static final int SEVERITY_OUT_ORDER_PART_ERR  =  20632;
    public static final int STALE_TARGET_ADDITION_ERR    =  20619; 
    public static final int IGNORE_SEVERITY              =  20620;
    public static final int METRIC_SETTINGS_LOCK_BUSY    =  20751;
    public static final int SEVERITY_IN_BLKOUT           =  20615;
    public static final int SEVERITY_FOR_UNKNOWN_TGT     =  20613;
    public static final int COLLECTION_IGNORED           =  20817;
    public static final int IGNORE_SLAVE_COLLECTION_ERR  =  20818;
    public static final int COLLECTION_BUSY              =  20820;
    /**
     * Classified as recoverable, so the whole upload is rejected with code 800 rather than
     * dropped.
     */
    public static final int WAIT_FOR_BLK_STOP_ERR        =  20983;
    /**
     * Returned unchanged, like SEVERITY_OUT_ORDER_ERR, so loadAlertsImpl can queue the target for
     * state discarding.
     */
    public static final int WAIT_BLK_STOP_EXCEED_ERR     =  20984;
    public static final int OBFUSCATION_ERR              =  28231;
    public static final int EVEM_SEV_SAME_AS_PREV        =  20391;
    // ----------------------------------------------------------------
    //Class  Attributes/Fields
    // ----------------------------------------------------------------
    private HashMap<String,String> m_rawTSList = new HashMap<String, String>(100);
    private HashMap<String,String> m_rtRawTSList = new HashMap<String, String>(100);
    private HashMap<String,String> m_e2eRawTSList = new HashMap<String, String>(100);
    /**
     * Set by onBeginUpload. onEndUpload subtracts it from the current time to log how long the
     * upload took.
     */
    long m_startTime = 0;
    /**
     * False until the first *Impl call on this instance. That call sets it and runs onBeginUpload,
     * so the merge timestamp and start time are computed once per instance; nothing resets it.
     */
    private boolean m_init      = false;
    /**
     * Supplies a MetricLoadRowset per metric in loadDataImpl. onEndUpload calls its endUpload when
     * it is not null.
     */
    private MetricLoadContext m_metricContext = null;
    
    /**
     * Helper objects created lazily on first use, by loadAlertsImpl, loadMetadataImpl and
     * loadTargetStateChangeImpl respectively.
     */
    private AlertsApi m_api = null;
    private MetadataApi m_metadataApi = null;
    private TargetStateChangeApi m_tgtStateChangeApi = null;
    
    /**
     * Connection given to the constructor. The load* entry points commit it or roll it back, while
     * the *Impl methods receive their connection as a parameter.
     */
    private Connection m_conn = null;
    /**
     * Progress counter read by getRowsProcessed. It grows by one per loaded metadata object, state
     * change and alert, plus the row count returned by each MetricLoadRowset.store.
     */
    private int m_rowsProcessed = 0;
    /**
     * Id returned by the most recent post-load callback in executePostLoad; each call overwrites
     * it.
     */
    private String m_emPostLoadID = null;

    // Duplicate targets reported by the repository at the start of the upload, keyed by target GUID
    private Hashtable<String,DuplicateTarget> m_dup_targets = new Hashtable<String, DuplicateTarget>();
    /**
     * Raw list of String[2] {target name, target type} pairs filled by addDiscardedTarget. It is
     * null until the first entry and is reset to null after handleDiscardState submits the job.
     */
    private ArrayList m_discardedTargets = null;
    /**
     * The three binds are the agent URL, then the name array and the type array built in
     * submitDiscardStateJob.
     */
    private final static String SUBMIT_DISCARD_STATE_JOB = "BEGIN EMD_LOADER.SUBMIT_DISCARD_STATE_JOB(?, ?, ?); END;";
    /**
     * SQL collection type used for both the name array and the type array of the discard-state
     * job.
     */
    private final static String MGMT_JOB_VECTOR_PARAMS           = "MGMT_JOB_VECTOR_PARAMS";

    /**
     * Per-item failures that are recorded instead of thrown: config collections in loadDataImpl
     * (code 1000), alerts in loadAlertsImpl (1200) and events in loadEventdataImpl (1300). Each is
     * created on the first such failure and then collects one failed-target entry per failure; the
     * package getters at the end expose them.
     */
    private ReceiveException m_configReceiverException = null;
    private ReceiveException m_LoadAlertException = null;
    private ReceiveException m_eventReceiverException = null;
    
    /**
     * Load id of the collection being loaded on the current thread. loadDataImpl clears it at the
     * start of every collection and getLoadId creates it on demand through Util.getId.
     * loadDataImpl and executePostLoad read it afterwards.
     */
    private static ThreadLocal<String> CollLoadId = new ThreadLocal<String>() ;
    
    /**
     * Parser of the current upload. It supplies the agent URL, tracking key, stream id and upload
     * type used throughout, and the splitters the load* methods delegate to.
     */
    XMLParser m_parser;
    
    /**
     * Merge timestamp of the upload, formatted as 'yyyy-MM-dd HH:mm:ss' by onBeginUpload and bound
     * by startUpload and onEndUpload. It stays null until onBeginUpload has run.
     */
    String m_mergetimestamp;
    /**
     * Shared formatter for repository timestamps. onBeginUpload and loadTargetStateChangeImpl
     * replace its calendar, and with it its time zone, which then stays in effect for later
     * formatting and for the parsing in updateTargetTS. It is also passed to
     * AlertsApi.processAlert and UtilTimeZone.convertTimestamp.
     */
    SimpleDateFormat m_timeFormatStored = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    // Omsname for load fail message.
    String m_omsNameStr;
    /**
     * 'streamId:trackingKey' label set by the constructor. It is written into every load-error
     * record and agent trace.
     */
    String m_fileName = null;
    
    // CCR flag: Will be set in ccr mode only.
    private final static CCRConfig s_ccr = new CCRConfig();
    /**
     * Read once when the class loads. When true, loadDataImpl also forces collector rediscovery
     * for the agent after a target cannot be found.
     */
    private static final boolean s_ccrMode = s_ccr.getIsRepositoryCCR();
    
    // Name of EM core's collection for capabilities
    private static final String CAPABILITY_COLLECTION_NAME = "_Capability_";
    
    // Registers the start of an upload
    private final static String START_UPLOAD_SQL = "BEGIN EMD_LOADER.START_UPLOAD(?, ?, ?, ?, ?, ?, ?); END;";
    // Registers the end of an upload with the latest collection timestamps
    private final static String END_UPLOAD_SQL   = "BEGIN EMD_LOADER.END_UPLOAD(?, ?, ?, ?, ?); END;";
    /**
     * Each END_UPLOAD record is a pair {target GUID, timestamp text}; onEndUpload sizes its arrays
     * with this.
     */
    private static final int LOADER_UPLOAD_TIME_REC_SIZE = 2;
    /**
     * SQL collection type of the three arrays passed to END_UPLOAD.
     */
    private static final String LOADER_UPLOAD_TIME_ARRAY = "EM_LOADER_UPLOAD_TIME_ARRAY";
    
    // ----------------------------------------------------------------
    // Public Methods
    // ----------------------------------------------------------------
    public DataLoader(XMLParser parser, MetricLoadContext metricContext, Connection conn) throws SQLException, ReceiveException
    {
        // Only stores references; no database work happens here. The parser must already know its
        // stream id, tracking key and EMD URL, because m_fileName and the per-agent logger are
        // derived from them at once.
        m_parser = parser;
        m_conn = conn;
        m_metricContext = metricContext;
        // Example: stream id S1 and tracking key K9 give the label 'S1:K9'.
        m_fileName = m_parser.getStreamId() + ":" + m_parser.getTrackingKey();
        m_agentLogger = Logger.getLogger(m_parser.getEmdUrl());
    }
    
    // --------------------------------------------------------------------------------------
    // Load Routines
    // --------------------------------------------------------------------------------------

    public void loadMetadata() throws org.xml.sax.SAXParseException,
                                      org.xml.sax.SAXException,
                                      java.io.IOException,
                                      ReceiveException,
                                      Exception
    {
        // Unlike the other entry points, no commit and no onEndUpload follow the split here,
        // because loadMetadataImpl commits each object itself.
        try
        {
            m_parser.getDataParser().split(this, m_conn, m_parser);
        }
        catch(Exception ex)
        {
            // Built before the rollback so the log names the agent, upload type and tracking key
            // of the failed upload.
            String info = "metadata (loadMetadata) of type " + m_parser.getUploadType()
                          + " from agent " + m_parser.getEmdUrl() + " [uploadType "
                          + m_parser.getUploadType() + ", tracking key "
                          + m_parser.getTrackingKey() + "]";
            m_log.severe("LOADER ERROR: Failed to upload " + info + " : ", ex);
            // Roll back before classifying the error, so no partial work of this upload stays
            // pending on m_conn.
            JDBCUtil.forceTransactionRollback(m_conn);
            // LOADER_RECOVERABLE_ERROR turns into ReceiveException code 800 and LOADER_NO_ERROR
            // ends the call normally. Any other value is recorded as a load error and the original
            // exception is rethrown.
            int status = handleError(ex);
            m_log.severe("Status for upload failure for " + info + " : " + status);
            if (status == LOADER_RECOVERABLE_ERROR)
            {
               throw new ReceiveException(800, ex.getMessage(), PbsErrMsgID.EMS4005,
                                          new Object[] {"Metadata", ex.getMessage()});
            }
            else if (status == LOADER_NO_ERROR)
            {
               return;
            }
            // Reached only for fatal outcomes, which include every exception that is not a
            // SQLException.
            Util.logLoadError(m_conn, "metadata", ex.toString(), m_fileName, m_omsNameStr, m_parser.getEmdUrl());
            throw ex;
        }
    } //loadMetadata()


    /**
     * Loads one metadata object and commits it. metadataType, compared ignoring case, picks the
     * MetadataApi call: DynamicProperties, MetaVersions, AddTarget, ModifyTarget, DeleteTarget or
     * EMAGENT_BLACKOUT; any other type raises an exception that ends up fatal. Only
     * DynamicProperties is checked against the target whitelist. emdUrl is used only to name the
     * agent in the failure log.
     */
    public void loadMetadataImpl(Connection conn,  String emdUrl, MetadataObject metadata) throws Exception
    {
        // Capture info for logging purposes. These variables are set/initialized inside 'try' block. But in case
        // an exception is thrown they should be captured for logging
        String targetId = metadata.getTargetId();
        String targetType = metadata.getTargetType();
        String metadataType = metadata.getMetadataType();
        // Filled only by the whitelist check, so the failure log shows an empty GUID in every
        // other case.
        String targetGuid = null;
        
        // Created on the first metadata object and reused for the rest of the upload.
        if (m_metadataApi == null)
                m_metadataApi = new MetadataApi();
        try
        {
            // First item of the upload: compute the merge timestamp and start time before anything
            // is loaded.
            if (m_init != true)
            {
                    m_init = true;
                    onBeginUpload(conn, targetId, targetType, "OPER: metadata(" + metadataType + ")", m_parser.getDataParser().m_upload_type);
            }

            if(metadataType.equalsIgnoreCase("DynamicProperties"))
            {
                // Access point GUID taken from the short-format identifier. It is passed on to
                // addDynamicProperties and stays null when the payload has no identifier.
                String accessGuid = null;
                // Without an identifier neither the whitelist check nor the access point lookup
                // runs, and the properties are still loaded.
                if (!LangUtil.isEmpty(metadata.getTargetIdentifier())) {
                    /* Short format target Identifier is available - parse it */
                    TargetIdentifier targetIdentifier = new TargetIdentifier(metadata.getTargetIdentifier());
                    accessGuid = targetIdentifier.getAccessPointGuid();
                    /**
                     * Check the target against the agent's target whitelist.
                     */
                    if(Receiver.isTargetWhiteListEnabled()) {
                        // Since passed targetGuid can be either map or normal target
                        // we need to do lookup in whitelist with accessPointGuid
                        if(!LangUtil.isEmpty(accessGuid)) {
                            // Mapped targets are checked by their access point GUID, all others by
                            // their own target GUID.
                            targetGuid = accessGuid;
                        } else {
                            targetGuid = targetIdentifier.getTargetGuid();
                        }
                        // A failing lookup records a load error and throws ReceiveException code
                        // 1400. The catch below sees a non-SQL exception, so handleError calls it
                        // fatal, and because the type is DynamicProperties it is rethrown as code
                        // 900.
                        if(!lookupTargetWhiteListCache(m_parser.getEmdUrl(), targetGuid)) {
                            if(m_agentLogger.isFineEnabled()) {
                                m_agentLogger.fine("SingleAgentLogs: DataLoader|loadMetadataImpl|Lookup check failed for emd url:"+m_parser.getEmdUrl()+"|typeStr:"
                                        +m_parser.getUploadType()+"|trackingKeyStr:"+m_parser.getTrackingKey()+"|streamIdStr:"+m_parser.getStreamId()
                                        +"|agentVersion:"+m_parser.getAgentVersion()+"|fileName:"+m_fileName+"|targetGuid:"+targetGuid);
                            }
                            String errMsg = "Target Information found in XML is invalid as per Target Whitelisting for this Agent:"+m_parser.getEmdUrl()+" and target:"+targetGuid;
                            Util.logLoadError(m_conn, m_parser.getUploadType(), errMsg, m_fileName, m_omsNameStr, m_parser.getEmdUrl());                    
                            throw new ReceiveException(1400, errMsg, PbsErrMsgID.EMS4005, new Object[] {"Metadata", errMsg});
                        } else {
                            if(m_agentLogger.isFineEnabled()) {
                                m_agentLogger.fine("SingleAgentLogs: DataLoader|loadMetadataImpl|Proceed with upload as lookup check passed for emd url:"+m_parser.getEmdUrl()+"|typeStr:"
                                        +m_parser.getUploadType()+"|trackingKeyStr:"+m_parser.getTrackingKey()+"|streamIdStr:"+m_parser.getStreamId()
                                        +"|agentVersion:"+m_parser.getAgentVersion()+"|fileName:"+m_fileName+"|targetGuid:"+targetGuid);
                            }
                        }
                    }
                }
                m_metadataApi.addDynamicProperties(metadata.getTargets(), targetId, targetType, m_parser.getEmdUrl(), conn, accessGuid);
            }
            else if(metadataType.equalsIgnoreCase("MetaVersions"))
            {
                m_metadataApi.loadMetaVer(metadata.getTargetMetaVers(), m_parser.getEmdUrl(), conn);
            }
            else if(metadataType.equalsIgnoreCase("AddTarget"))
            {
                m_metadataApi.addTargets(metadata.getTargets(), m_parser.getEmdUrl(), conn);
            }
            else if(metadataType.equalsIgnoreCase("ModifyTarget"))
            {
                m_metadataApi.modifyTarget(metadata.getTargets(), metadata.getParams(), m_parser.getEmdUrl(), conn);
            }
            else if(metadataType.equalsIgnoreCase("DeleteTarget"))
            {
                m_metadataApi.deleteTargets(metadata.getTargets(), m_parser.getEmdUrl(), conn);
            }
            else if(metadataType.equalsIgnoreCase("EMAGENT_BLACKOUT"))
            {
                m_metadataApi.addBlackout(metadata.getBlackout(), m_parser, conn);
            }
            else
            {
                // Unknown types throw a plain Exception, which handleError treats as fatal and the
                // catch rethrows.
                throw new Exception("Not yet implemented metadata type: " + metadataType);
            }

            // Each object commits separately, so objects loaded earlier in the same upload stay
            // loaded if a later one fails.
            conn.commit();
            // Counted only after a successful commit.
            ++m_rowsProcessed;
        }
        catch(Exception ex)
        {
            // Chooses the agent URL for the log: whichever of the argument and the parser's URL is
            // present, or both in brackets when they differ. Example: 'a' and 'b' give '[a / b]';
            // 'a' and 'a' give 'a'.
            String agentUrl = null;
            if (emdUrl == null) {
                agentUrl = m_parser.getEmdUrl();
            } else if (m_parser.getEmdUrl() == null) {
                agentUrl = emdUrl;
            } else if (emdUrl.equals(m_parser.getEmdUrl())) {
                agentUrl = emdUrl;
            } else {
                agentUrl = "[" +  emdUrl + " / " + m_parser.getEmdUrl() + "]";
            }
            String info = "metadata (loadMetadataImpl) of type " + metadataType + " for target "
            + ((targetGuid == null)? "" : targetGuid) + "(" + targetId + ") of type " + targetType + " from agent "
            + agentUrl + " [uploadType " + m_parser.getUploadType() + ", tracking key "
            + m_parser.getTrackingKey() + "]";
     
	    m_log.severe("LOADER ERROR: Failed to upload " + info + " : ", ex);
            // Discards this object's uncommitted changes before the error is classified.
            JDBCUtil.forceTransactionRollback(conn);
            int status = handleError(ex);
            m_log.severe("Status for upload failure for " + info + " : " + status);
            // Recoverable errors become code 800. Ignorable ones return as if the object had
            // loaded, but m_rowsProcessed is not incremented.
            if (status == LOADER_RECOVERABLE_ERROR)
            {
               throw new ReceiveException(800, ex.getMessage(), PbsErrMsgID.EMS4005,
                                          new Object[] {"Metadata", ex.getMessage()});
            }
            else if (status == LOADER_NO_ERROR)
            {
               return;
            } 
            else if (metadataType != null && metadataType.equalsIgnoreCase("DynamicProperties"))
            {
               throw new ReceiveException(900, ex.getMessage(), targetId, targetType, PbsErrMsgID.EMS4006, 
                                          new Object[] {targetId, targetType, ex.getMessage()});
            }
            throw ex;
        }
    } // loadMetadataImpl

    public void loadEventData() throws org.xml.sax.SAXParseException,
                                org.xml.sax.SAXException,
                                java.io.IOException,
                                ReceiveException,
                                Exception
   {
        // A single commit follows the whole event payload, unlike metadata, which commits per
        // object.
        try
        {
            m_parser.getEventDataParser().split(this, m_conn, m_parser);
            m_conn.commit();
        }
        catch(Exception ex)
        {
            String info = "event data from agent " + m_parser.getEmdUrl() + " [uploadType "
                          + m_parser.getUploadType() + ", tracking key "
                          + m_parser.getTrackingKey() + "]";
            m_log.severe("LOADER ERROR: Failed to upload " + info + " : ", ex);
            JDBCUtil.forceTransactionRollback(m_conn);
            // Only SQLExceptions, thrown directly or as the immediate cause, are classified;
            // anything else stays fatal. Example: a wrapper whose cause is a SQLException with
            // code 60 is classified as recoverable, unless code 60 is in ResourceManager's ignore
            // list.
            int status = LOADER_FATAL_ERROR;
            if (ex instanceof SQLException) {
                status = handleError(ex);
            } else {
                if ((ex.getCause() != null) && 
                        (ex.getCause() instanceof SQLException)) {
                    status = handleError((Exception)ex.getCause());   
                }
            }
            m_log.severe("Status for upload failure for " + info + " : " + status);
            if (status == LOADER_RECOVERABLE_ERROR)
            {
               throw new ReceiveException(800, ex.getMessage(), PbsErrMsgID.EMS4005,
                                          new Object[] {"EventData", ex.getMessage()});
            }
            else if (status == LOADER_NO_ERROR)
            {
               return;
            }
            Util.logLoadError(m_conn, "LOADER ERROR: Failed to upload event data ", ex.toString(), m_fileName, m_omsNameStr, m_parser.getEmdUrl());
            throw ex;
        }

    } // loadEventData

    /**
     * Publishes one parsed event through EventReceiver, or records it as failed when the parser
     * reported illegal data; a null eventInfo does nothing. Only a recoverable SQL error escapes,
     * as ReceiveException 800. Ignorable errors return silently, and every other failure,
     * including a whitelist rejection, is logged and added to m_eventReceiverException.
     */
    public void loadEventdataImpl(EventInfo eventInfo, Connection conn) throws ReceiveException
    {
        Event eventData = null;
        try
       {
            // Clean event: the parser reported no illegal-data messages.
            if( (eventInfo != null) && (eventInfo.getEventIllegalDataMsgs() == null))
            {
                eventData = eventInfo.getEventData();
                // The whitelist check uses the related target's GUID. Events without related
                // target info skip the check, with a FINE message, and are published.
                if(Receiver.isTargetWhiteListEnabled()) {
                    EventSource eventSource = eventData.getSourceInfo();
                    TargetInfo  targetInfo = eventSource.getRelatedTargetInfo();
                    String targetGuid = null;
                    if(targetInfo != null) {
                        targetGuid = targetInfo.getTargetGUID();
                        // A rejection throws code 1400, which the catch below treats as fatal and
                        // records as a failed event instead of rethrowing.
                        if(!lookupTargetWhiteListCache(m_parser.getEmdUrl(), targetGuid)) {
                            if(m_agentLogger.isFineEnabled()) {
                                m_agentLogger.fine("SingleAgentLogs: DataLoader|loadEventdataImpl|Lookup check failed for emd url:"+m_parser.getEmdUrl()+"|typeStr:"
                                        +m_parser.getUploadType()+"|trackingKeyStr:"+m_parser.getTrackingKey()+"|streamIdStr:"+m_parser.getStreamId()
                                        +"|agentVersion:"+m_parser.getAgentVersion()+"|fileName:"+m_fileName+"|targetGuid:"+targetGuid);
                            }
                            String errMsg = "Target Information found in XML is invalid as per Target Whitelisting for this Agent:"+m_parser.getEmdUrl()+" and target:"+targetGuid;
                            Util.logLoadError(m_conn, m_parser.getUploadType(), errMsg, m_fileName, m_omsNameStr, m_parser.getEmdUrl());                    
                            throw new ReceiveException(1400, errMsg, PbsErrMsgID.EMS4005, new Object[] {"EventData", errMsg});
                        } else {
                            if(m_agentLogger.isFineEnabled()) {
                                m_agentLogger.fine("SingleAgentLogs: DataLoader|loadEventdataImpl|Proceed with upload as lookup check passed for emd url:"+m_parser.getEmdUrl()+"|typeStr:"
                                        +m_parser.getUploadType()+"|trackingKeyStr:"+m_parser.getTrackingKey()+"|streamIdStr:"+m_parser.getStreamId()
                                        +"|agentVersion:"+m_parser.getAgentVersion()+"|fileName:"+m_fileName+"|targetGuid:"+targetGuid);
                            }
                        }
                    } else {
                        if(m_agentLogger.isFineEnabled()) {
                            m_agentLogger.fine("SingleAgentLogs: DataLoader|loadEventdataImpl|Could not do target whitelist lookup as target guid not available in payload for emd url:"
                                    +m_parser.getEmdUrl()+"|typeStr:"+m_parser.getUploadType()+"|trackingKeyStr:"+m_parser.getTrackingKey()+"|streamIdStr:"+m_parser.getStreamId()
                                    +"|agentVersion:"+m_parser.getAgentVersion()+"|fileName:"+m_fileName);
                        }
                        m_log.log(Level.FINE,"Event LOADER WARNING: Could not do target whitelist lookup as target guid not available in payload for emd url: "
                                +m_parser.getEmdUrl()+"|typeStr:"+m_parser.getUploadType()+"|trackingKeyStr:"+m_parser.getTrackingKey()+"|streamIdStr:"+m_parser.getStreamId()
                                +"|agentVersion:"+m_parser.getAgentVersion()+"|fileName:"+m_fileName);
                    }
              } 
                // Publishes within a caller context built on the given connection. Nothing is
                // committed here; loadEventData commits after the split.
                CallerContext callerContext = EventFactory.createCallerContext(conn);
                String eventId = EventReceiver.publishEvent(callerContext, eventData);
               
                if(m_log.isFineEnabled())
                {
                    m_log.log(Level.FINE,"Event LOADER success: Successfully uploaded event data with data Generated Event Instance ID: " + eventId);
                }  

            }
            else if( (eventInfo != null) && (eventInfo.getEventIllegalDataMsgs() != null))
            {       
                // Event with illegal data: it is not published, only recorded as failed, under the
                // related target GUID (which may be null) and the event class.
                eventData = eventInfo.getEventData();
                if (this.getEventReceiverException() == null)
                {
                   m_eventReceiverException = new ReceiveException(1300,"Error in loading events");
                }
                EventSource eventSource = eventData.getSourceInfo();
                TargetInfo  targetInfo = eventSource.getRelatedTargetInfo();
                String targetInfoGUID = null;
                if (targetInfo != null) {
                    targetInfoGUID = targetInfo.getTargetGUID();
                }
                
                m_eventReceiverException.addFailedTargetInfo(targetInfoGUID,
                                                             eventData.getEventClass(),
                                                             eventInfo.toString(), null);

                m_log.severe("LOADER ERROR: Failed to upload event data (impl) " + eventInfo.toString() 
                             + " Target GUID: " + targetInfoGUID 
                             + " Target Type: " + eventData.getEventClass());
            }
        }
        catch(Exception ex)
        {
            // Each step may yield null, for example when the failure happened before eventData was
            // read, so the log falls back to '[unknown]'.
            EventSource eventSource = (eventData == null) ? null : eventData.getSourceInfo();
            TargetInfo  targetInfo = (eventSource == null) ? null : eventSource.getRelatedTargetInfo();
            String targetInfoGUID = (targetInfo == null) ? null : targetInfo.getTargetGUID();
            String targetType = (targetInfo == null) ? null : targetInfo.getTargetType();
            String info = "event data (impl) for target " + ((targetInfoGUID == null)? "[unknown]" : targetInfoGUID) 
                          + ((targetType == null)? "" : " of type " + targetType) + " from agent "
                          + m_parser.getEmdUrl() + " [uploadType "
                          + m_parser.getUploadType() + ", tracking key "
                          + m_parser.getTrackingKey() + "]";
            m_log.severe("LOADER ERROR: Failed to upload " + info + " : ", ex);
            // Unlike loadEventData, this catch does not roll back, so events published earlier on
            // conn stay pending for the caller's commit.
            int status = LOADER_FATAL_ERROR;
            if (ex instanceof SQLException) {
                status = handleError(ex);
            } else {
                if ((ex.getCause() != null) && 
                        (ex.getCause() instanceof SQLException)) {
                    status = handleError((Exception)ex.getCause());   
                }
            }
            m_log.severe("Status for upload failure for " + info + " : " + status);
            if (status == LOADER_RECOVERABLE_ERROR)
            {
               throw new ReceiveException(800, ex.getMessage(), PbsErrMsgID.EMS4005,
                                          new Object[] {"EventData", ex.getMessage()});
            }
            else if (status == LOADER_NO_ERROR)
            {
               return;
            }
            
            // Fatal case: the failure is logged and recorded, and the method returns normally
            // instead of throwing.
            Util.logLoadError(m_conn, "Failed to publish single event", ex.toString(), m_fileName, m_omsNameStr, m_parser.getEmdUrl());
            if (this.getEventReceiverException() == null)
            {
                m_eventReceiverException = new ReceiveException(1300,"Error in loading events");
            } 
            m_eventReceiverException.addFailedTargetInfo(targetInfoGUID, eventData.getEventClass(), ex.getMessage(), null);
            m_log.severe("Finished processing upload failure for " + info);
        }
    }// loadEventdataImpl


    /**
    * Load metric data uploaded on demand.
    */
    public void loadUploadOnDemand() throws org.xml.sax.SAXParseException,
                                            org.xml.sax.SAXException,
                                            java.io.IOException,
                                            ReceiveException,
                                            Exception
    {
        // The split is followed by onEndUpload, which submits discard-state jobs and END_UPLOAD
        // statistics, and only then by one commit of everything.
        try
        {
            m_parser.getDataParser().split(this, m_conn, m_parser);
            onEndUpload(m_conn);
            m_conn.commit();
        }
        catch(Exception ex)
        {
            String info = "uploadOnDemand data from agent " + m_parser.getEmdUrl()
                          + " [uploadType "+ m_parser.getUploadType()
                          + ", tracking key " + m_parser.getTrackingKey() + "]";
            m_log.severe("LOADER ERROR: Failed to upload " + info + " : ", ex);
            JDBCUtil.forceTransactionRollback(m_conn);

            // Label for the load-error record: the data parser's upload type when it is known,
            // otherwise a fixed default for this entry point.
            String type = "UploadOnDemand";
            if (m_parser.getDataParser().m_upload_type != null)
            {
                type = m_parser.getDataParser().m_upload_type;
            }
            int status = handleError(ex);
            m_log.severe("Status for upload failure for " + info + " : " + status);
            if (status == LOADER_RECOVERABLE_ERROR)
            {
               throw new ReceiveException(800, ex.getMessage(), PbsErrMsgID.EMS4005,
                                          new Object[] {"OnDemandData", ex.getMessage()});
            }
            else if (status == LOADER_NO_ERROR)
            {
               return;
            }
            Util.logLoadError(m_conn, type, ex.toString(), m_fileName, m_omsNameStr, m_parser.getEmdUrl());
            throw ex;
        }
    } //loadUploadOnDemand()


    public void loadDataCollection() throws org.xml.sax.SAXParseException,
                                            org.xml.sax.SAXException,
                                            java.io.IOException,
                                            ReceiveException,
                                            Exception
    {
        try
        {
            // Same sequence as loadUploadOnDemand. An exception from the split or from onEndUpload
            // rolls back the whole upload.
            m_parser.getDataParser().split(this, m_conn, m_parser);
            onEndUpload(m_conn);
            m_conn.commit();
        }
        catch(Exception ex)
        {
            String info = "data (loadDataCollection) from agent " + m_parser.getEmdUrl()
                          + " [uploadType "+ m_parser.getUploadType()
                          + ", tracking key " + m_parser.getTrackingKey() + "]";
            m_log.severe("LOADER ERROR: Failed to upload " + info + " : ", ex);
            JDBCUtil.forceTransactionRollback(m_conn);

            // Fallback label when the data parser has no upload type.
            String type = "Data";
            if (m_parser.getDataParser().m_upload_type != null)
            {
                type = m_parser.getDataParser().m_upload_type;
            }
            int status = handleError(ex);
            m_log.severe("Status for upload failure for " + info + " : " + status);
            if (status == LOADER_RECOVERABLE_ERROR)
            {
               throw new ReceiveException(800, ex.getMessage(), PbsErrMsgID.EMS4005,
                                          new Object[] {"Data Collection", ex.getMessage()});
            }
            else if (status == LOADER_NO_ERROR)
            {
               return;
            }
            Util.logLoadError(m_conn, type, ex.toString(), m_fileName, m_omsNameStr, m_parser.getEmdUrl());
            throw ex;
        }
    } //loadDataCollection()


    public void loadAlerts() throws org.xml.sax.SAXParseException,
                                    org.xml.sax.SAXException,
                                    java.io.IOException,
                                    ReceiveException,
                                    Exception
    {
        try
        {
            // Alerts are committed together at the end, after onEndUpload; loadAlertsImpl does not
            // commit by itself.
            m_parser.getDataParser().split(this, m_conn, m_parser);
            onEndUpload(m_conn);
            m_conn.commit();
        }
        catch(Exception ex)
        {
            String info = "alert from agent " + m_parser.getEmdUrl()
                          + " [uploadType " + m_parser.getUploadType()
                          + ", tracking key " + m_parser.getTrackingKey() + "]";  
            m_log.severe("LOADER ERROR: Failed to upload " + info + " : ", ex);
            JDBCUtil.forceTransactionRollback(m_conn);
            
            // Fallback label when the data parser has no upload type.
            String type = "Alert";
            if (m_parser.getDataParser().m_upload_type != null)
            {
                type = m_parser.getDataParser().m_upload_type;
            }
            int status = handleError(ex);
            m_log.severe("Status for upload failure for " + info + " : " + status);
            if (status == LOADER_RECOVERABLE_ERROR)
            {
               throw new ReceiveException(800, ex.getMessage(), PbsErrMsgID.EMS4005,
                                          new Object[] { "Alerts", ex.getMessage()});
            }
            else if (status == LOADER_NO_ERROR)
            {
               return;
            }
            Util.logLoadError(m_conn, type, ex.toString(), m_fileName, m_omsNameStr, m_parser.getEmdUrl());
            throw ex;
       }
   } //loadAlerts()
    

    public void loadTargetStateChange() throws org.xml.sax.SAXParseException,
                                    org.xml.sax.SAXException,
                                    java.io.IOException,
                                    ReceiveException,
                                    Exception
    {
            if ( m_log.isFineEnabled() )
                m_log.fine("DataLoader:loadTargetStateChange");
         
        try
        {
            if(m_agentLogger.isFineEnabled()) {
                m_agentLogger.info("SingleAgentLogs: DataLoader|loadTargetStateChange|Start for emd url:"+m_parser.getEmdUrl()+"|typeStr:"
                 +m_parser.getUploadType()+"|trackingKeyStr:"+m_parser.getTrackingKey()+"|streamIdStr:"+m_parser.getStreamId()
                 +"|agentVersion:"+m_parser.getAgentVersion()+"|fileName:"+m_fileName);
            }
            // No onEndUpload here: state-change uploads commit directly after the split, so no
            // discard-state job or END_UPLOAD statistics are produced for them.
            m_parser.getDataParser().split(this, m_conn, m_parser);
            m_conn.commit();
            if(m_agentLogger.isFineEnabled()) {
                m_agentLogger.info("SingleAgentLogs: DataLoader|loadTargetStateChange|Commit done for emd url:"+m_parser.getEmdUrl()+"|typeStr:"
                    +m_parser.getUploadType()+"|trackingKeyStr:"+m_parser.getTrackingKey()+"|streamIdStr:"+m_parser.getStreamId()
                    +"|agentVersion:"+m_parser.getAgentVersion()+"|fileName:"+m_fileName);
            }
        }
        catch(Exception ex)
        {
            String info = "state change from agent " + m_parser.getEmdUrl()
                            + " [uploadType " + m_parser.getUploadType()
                            + ", tracking key " + m_parser.getTrackingKey() + "]";  
            m_log.severe("LOADER ERROR: Failed to upload " + info + " : ", ex);
            JDBCUtil.forceTransactionRollback(m_conn);
            
            // Fallback label when the data parser has no upload type.
            String type = "TargetStateChange";
            if (m_parser.getDataParser().m_upload_type != null)
            {
                type = m_parser.getDataParser().m_upload_type;
            }
            int status = handleError(ex);
            m_log.severe("Status for upload failure for " + info + " : " + status);
           if(m_agentLogger.isFineEnabled()) {
                m_agentLogger.info("SingleAgentLogs: DataLoader|loadTargetStateChange|Got exception while loading for emd url:"+m_parser.getEmdUrl()+"|typeStr:"
                  +m_parser.getUploadType()+"|trackingKeyStr:"+m_parser.getTrackingKey()+"|streamIdStr:"+m_parser.getStreamId()
                  +"|agentVersion:"+m_parser.getAgentVersion()+"|fileName:"+m_fileName+"|exMsg:"+ex.getMessage()+"|status:"+status,ex);
            }
            // Recoverable errors use a different ReceiveException constructor from the other entry
            // points, with plain strings instead of a message id.
            if (status == LOADER_RECOVERABLE_ERROR)
            {
               throw new ReceiveException(800, ex.getMessage(), 
                                          "Target State Change", ex.getMessage());
            }
            else if (status == LOADER_NO_ERROR)
            {
               return;
            }
            Util.logLoadError(m_conn, type, ex.toString(), m_fileName, m_omsNameStr, m_parser.getEmdUrl());
            throw ex;
       }
   } //loadTargetStateChange()

	
    /**
     * DataLoader.loadTargetStateChangeImpl
     */
    public void loadTargetStateChangeImpl(Connection conn,
                                TargetStateChangeObject sc) throws Exception
    {
       // Loads one state change: a target blackout status change or an agent URL change; any other
       // kind throws and is fatal. The whitelist check uses the short-format target identifier,
       // and without one it is skipped with a FINE message. Nothing is committed here and this
       // catch does not roll back; loadTargetStateChange does both.
       String targetId = null;
       String targetType = null;
       try
       {
            if(m_agentLogger.isFineEnabled()) {
                m_agentLogger.info("SingleAgentLogs: DataLoader|loadTargetStateChangeImpl|Started for emd url:"+m_parser.getEmdUrl()+"|typeStr:"
                        +m_parser.getUploadType()+"|trackingKeyStr:"+m_parser.getTrackingKey()+"|streamIdStr:"+m_parser.getStreamId()
                        +"|agentVersion:"+m_parser.getAgentVersion()+"|fileName:"+m_fileName);
            }            
            targetId = sc.getTargetId();
            targetType = sc.getTargetType();
            
            // Mapped targets are checked by access point GUID, others by target GUID. A rejection
            // throws code 1400, which the catch classifies as fatal and rethrows.
            if(Receiver.isTargetWhiteListEnabled()) {
                String targetIdentifierStr = sc.getTargetIdentifier(); 
                if (!LangUtil.isEmpty(targetIdentifierStr)) {
                    /**
                     * Check the target against the agent's target whitelist; mapped targets
                     * are looked up by their access point GUID.
                     */
                    /* Short format target Identifier is available - parse out TARGET_GUID from it */
                    TargetIdentifier targetIdentifier = new TargetIdentifier(targetIdentifierStr);
                    String accessPointGuid = targetIdentifier.getAccessPointGuid();
                    String targetGuid = null;
                    if(!LangUtil.isEmpty(accessPointGuid)) {
                        targetGuid = accessPointGuid;
                    } else {
                        targetGuid = targetIdentifier.getTargetGuid();
                    }
                    if(!lookupTargetWhiteListCache(m_parser.getEmdUrl(), targetGuid)) {
                        if(m_agentLogger.isFineEnabled()) {
                            m_agentLogger.fine("SingleAgentLogs: DataLoader|loadTargetStateChangeImpl|Lookup check failed for emd url:"+m_parser.getEmdUrl()+"|typeStr:"
                                    +m_parser.getUploadType()+"|trackingKeyStr:"+m_parser.getTrackingKey()+"|streamIdStr:"+m_parser.getStreamId()
                                    +"|agentVersion:"+m_parser.getAgentVersion()+"|fileName:"+m_fileName+"|targetGuid:"+targetGuid);
                        }
                        String errMsg = "Target Information found in XML is invalid as per Target Whitelisting for this Agent:"+m_parser.getEmdUrl()+" and target:"+targetGuid;
                        Util.logLoadError(m_conn, m_parser.getUploadType(), errMsg, m_fileName, m_omsNameStr, m_parser.getEmdUrl());                    
                        throw new ReceiveException(1400, errMsg, PbsErrMsgID.EMS4005, new Object[] {"TargetStateChangeData", errMsg});
                    } else {
                        if(m_agentLogger.isFineEnabled()) {
                            m_agentLogger.fine("SingleAgentLogs: DataLoader|loadTargetStateChangeImpl|Proceed with upload as lookup check passed for emd url:"+m_parser.getEmdUrl()+"|typeStr:"
                                    +m_parser.getUploadType()+"|trackingKeyStr:"+m_parser.getTrackingKey()+"|streamIdStr:"+m_parser.getStreamId()
                                    +"|agentVersion:"+m_parser.getAgentVersion()+"|fileName:"+m_fileName+"|targetGuid:"+targetGuid);
                        }
                    }
                } else {
                    if(m_agentLogger.isFineEnabled()) {
                        m_agentLogger.fine("SingleAgentLogs: DataLoader|loadTargetStateChangeImpl|Could not do target whitelist lookup as target guid not available in payload for emd url:"
                                +m_parser.getEmdUrl()+"|typeStr:"+m_parser.getUploadType()+"|trackingKeyStr:"+m_parser.getTrackingKey()+"|streamIdStr:"+m_parser.getStreamId()
                                +"|agentVersion:"+m_parser.getAgentVersion()+"|fileName:"+m_fileName);
                    }                    
                    m_log.log(Level.FINE,"TargetStateChange LOADER WARNING: Could not do target whitelist lookup as target guid not available in payload for emd url: "                            +m_parser.getEmdUrl()+"|typeStr:"+m_parser.getUploadType()+"|trackingKeyStr:"+m_parser.getTrackingKey()+"|streamIdStr:"+m_parser.getStreamId()
                            +"|agentVersion:"+m_parser.getAgentVersion()+"|fileName:"+m_fileName);
                }
            }

            // onBeginUpload runs after the whitelist check here, so a rejected first item leaves
            // m_init false.
            if ( m_init != true)
            {
                m_init = true;
                onBeginUpload(conn, targetId, targetType, "OPER: target_state_change", m_parser.getDataParser().m_upload_type);
            }

            // The agent sends an XML dateTime, which is formatted in the zone carried by that
            // value. Example: a time part of 10:15:00+02:00 formats as 10:15:00. Setting the
            // calendar leaves m_timeFormatStored in that zone afterwards.
            Calendar blackoutCalendar = javax.xml.bind.DatatypeConverter.parseDateTime(sc.getTimestamp());
			m_timeFormatStored.setCalendar(blackoutCalendar);
			String timestamp = m_timeFormatStored.format(blackoutCalendar.getTime());


            // Created on the first state change and reused for the rest of the upload.
            if (m_tgtStateChangeApi == null)
            {
                m_tgtStateChangeApi = new TargetStateChangeApi();
            }

            // Blackout changes take precedence: when both parts are present only the blackout is
            // loaded.
            if (sc.getTargetBlackoutStatusChange() != null)
            {
                 TargetBlackoutStateChangeType blackout = sc.getTargetBlackoutStatusChange();

                if( m_log.isFineEnabled() ) {
                    m_log.fine("DataLoader:loadTargetStateChange:blackout guid=" + blackout.getBlackoutGuid() +
                                " blackoutStatus=" + blackout.getBlackoutStatus() +
                                " targetStatus=" + sc.getTargetStatus() + " timestamp=" + timestamp);
                }
                m_tgtStateChangeApi.loadBlackout(m_parser, blackout.getBlackoutGuid(),
                                    blackout.isBlackoutStatus(), sc.getTargetStatus(),
                                    timestamp, targetId, targetType, sc.getTargetIdentifier(), conn);
            } 
            else if (sc.getAgentChangeUrl() != null)
            {
                AgentChangeUrlObject agentChange = sc.getAgentChangeUrl();

                if( m_log.isFineEnabled() ) {
                    m_log.fine("DataLoader:loadTargetStateChange:changeUrl prevUrl=" + agentChange.getPreviousUrl() +
                                " currUrl=" + agentChange.getCurrentUrl() );
                }
                // Static call: the URL change uses only the two URLs, the target type and the
                // connection, not the timestamp or the target name.
                TargetStateChangeApi.loadAgentChangeUrl(agentChange.getPreviousUrl(),
                                            agentChange.getCurrentUrl(), targetType, conn);
            } 
            else
            {
                if(m_agentLogger.isFineEnabled()) {
                    m_agentLogger.info("SingleAgentLogs: DataLoader|loadTargetStateChangeImpl|Unknown type for emd url:"+m_parser.getEmdUrl()+"|typeStr:"
                            +m_parser.getUploadType()+"|trackingKeyStr:"+m_parser.getTrackingKey()+"|streamIdStr:"+m_parser.getStreamId()
                            +"|agentVersion:"+m_parser.getAgentVersion()+"|fileName:"+m_fileName+"|targetId:"+targetId+"|targetType:"+targetType);
                }
                 throw new Exception("loadTargetStateChange: unknown type");
            }

            // Counted only when one of the two branches completed.
            m_rowsProcessed = m_rowsProcessed + 1;

        }  catch (Exception e) {
            String info = "state change (impl) for target " + targetId
                            + " of type " + targetType
                            + " from agent " + m_parser.getEmdUrl()
                            + " [uploadType " + m_parser.getUploadType()
                            + ", tracking key " + m_parser.getTrackingKey() + "]"; 
            m_log.severe("LOADER ERROR: Failed to upload " + info + " : ", e);

            // handleError decides: recoverable becomes code 800, ignorable returns normally, and
            // anything else rethrows the original exception to loadTargetStateChange, which rolls
            // back m_conn.
            int status = handleError(e);
            m_log.severe("Status for upload failure for " + info + " : " + status);
           if(m_agentLogger.isFineEnabled()) {
                m_agentLogger.info("SingleAgentLogs: DataLoader|loadTargetStateChangeImpl|Got exception for emd url:"+m_parser.getEmdUrl()+"|typeStr:"
                  +m_parser.getUploadType()+"|trackingKeyStr:"+m_parser.getTrackingKey()+"|streamIdStr:"+m_parser.getStreamId()
                  +"|agentVersion:"+m_parser.getAgentVersion()+"|fileName:"+m_fileName+"|targetId:"+targetId+"|targetType:"+targetType+"|exMsg:"+e.getMessage()+"|status:"+status,e);
            }            
            if (status == LOADER_RECOVERABLE_ERROR)
            {
               throw new ReceiveException(800, e.getMessage(), PbsErrMsgID.EMS4005,
                                          new Object[] {"Target Status Change", e.getMessage()});
            }
            else if (status == LOADER_NO_ERROR)
            {
               return;
            }
            
            throw e;
       }
    	
    }


    /**
     * Saves an uploaded alert in the repository.
     *
     * @param  conn the current connection to the database
     * @param  c the AlertObject object to save in the DB
     * @throws  Exception in case something went wrong.
     */
    public void loadAlertsImpl(Connection conn, AlertObject c) throws Exception
    {
        // Loads one alert: it resolves the target GUID, applies the whitelist and duplicate-target
        // checks, hands the alert to AlertsApi.processAlert, and for some agents also loads the
        // alert's metric data. Failures are split by status: recoverable becomes code 800,
        // ignorable returns, and out-of-order severity or an exceeded blackout wait queues the
        // target for the discard-state job and returns. Other failures are rethrown or collected
        // into m_LoadAlertException.
        String targetGuid = null;
       boolean isMAPTargetUpload = false;
       String targetId = null;
       String targetType  = null;
       try
       {
       	        targetId = c.getTargetId();
       	        targetType = c.getTargetType();                
                if(m_agentLogger.isFineEnabled()) {
                    m_agentLogger.info("SingleAgentLogs: DataLoader|loadAlertsImpl|Started for emd url:"+m_parser.getEmdUrl()+"|typeStr:"
                                +m_parser.getUploadType()+"|trackingKeyStr:"+m_parser.getTrackingKey()+"|streamIdStr:"+m_parser.getStreamId()
                                +"|agentVersion:"+m_parser.getAgentVersion()+"|fileName:"+m_fileName+"|collectionTS:"+c.getCollectionTimestamp()
                                +"|severity:"+c.getSeverity()+"|metricName:"+c.getMetricName()+"|metricColumn:"+c.getMetricColumn()
                                +"|targetIdentifier:"+c.getTargetIdentifier()+"|targetId:"+targetId+"|targetType:"+targetType+"|alertType:"+c.getAlertType() );
               }                
                // First item of the upload: compute the merge timestamp and start time before the
                // alert is processed.
                if ( m_init != true)
                {
                    m_init = true;
                    onBeginUpload( conn, targetId, targetType, "OPER: alert", m_parser.getDataParser().m_upload_type);
                }

                if (m_api == null)
                    m_api = new AlertsApi();

                // Agent self-alerts (target 'emd' of type 'oracle_emd') get an identifier built
                // from the agent GUID looked up by URL, so the GUID lookup below resolves the
                // agent target. If the lookup throws or returns no GUID, the original identifier
                // is kept and only a log entry is written.
                if (c.getTargetId().equals("emd") && c.getTargetType().equals("oracle_emd"))
                {
                    try
                    {
                                String[] agentStr = new String[2];
                        agentStr = Receiver.getAgentGuid(conn, m_parser.getEmdUrl());
                        if (agentStr[0] != null)
                        {
                            c.setTargetIdentifier("TARGET_GUID=" + agentStr[0]);
                        }
                    }
                    catch (Exception  ex)
                    {
                        m_log.severe("Exception caught while getting agent GUID for agent target " + m_parser.getEmdUrl(), ex);
                    }
                 }


				/**
			     * Parse the short format target identifier, if available.
			     */
        		TargetIdentifier targetIdentifier = null;
        		// An empty identifier is treated like a missing one: TargetUtil then gets a null
        		// TargetIdentifier.
        		String strTargetIdentifier = c.getTargetIdentifier();
                if ( strTargetIdentifier != null && strTargetIdentifier.length() > 0)
                        targetIdentifier = new TargetIdentifier(strTargetIdentifier);

				/**
			     * Look up Target GUID using TargetIdentifier
			     */
                targetGuid = TargetUtil.getTargetGuid(conn, c.getTargetId(), c.getTargetType(), targetIdentifier);
                // A non-empty access point GUID marks a mapped target. The flag chooses the
                // whitelist lookup key and is passed to the timestamp conversion below.
                if(null != targetIdentifier && !LangUtil.isEmpty(targetIdentifier.getAccessPointGuid()))
                    isMAPTargetUpload = true;
                
              /**
                 * Check the target against the agent's target whitelist; mapped targets
                 * are looked up by their access point GUID.
                 */
                if(Receiver.isTargetWhiteListEnabled()) {                  
                  String targetGuidForLookup = null;
                  if (isMAPTargetUpload) {
                      /**
                       * Since passed targetGuid can be either map or normal target
                       * we need to do lookup in whitelist with accessPointGuid
                       */
                      targetGuidForLookup = targetIdentifier.getAccessPointGuid();
                  } else {
                      targetGuidForLookup = targetGuid;
                  }
                  // When the lookup key is empty the alert is loaded without a whitelist check,
                  // with only a FINE message.
                  if(!LangUtil.isEmpty(targetGuidForLookup)) {
                      // Rejection throws code 1400 into the catch, where handleError calls it
                      // fatal. The alert then follows the rethrow-or-collect rule at the end of
                      // the catch.
                      if(!lookupTargetWhiteListCache(m_parser.getEmdUrl(), targetGuidForLookup)) {
                          if(m_agentLogger.isFineEnabled()) {
                              m_agentLogger.fine("SingleAgentLogs: DataLoader|loadAlertsImpl|Lookup check failed for emd url:"+m_parser.getEmdUrl()+"|typeStr:"
                                      +m_parser.getUploadType()+"|trackingKeyStr:"+m_parser.getTrackingKey()+"|streamIdStr:"+m_parser.getStreamId()
                                      +"|agentVersion:"+m_parser.getAgentVersion()+"|fileName:"+m_fileName+"|targetGuidForLookup:"+targetGuidForLookup+"|targetGuid:"+targetGuid
                                      +"|collectionTS:"+c.getCollectionTimestamp()
                                      +"|severity:"+c.getSeverity()+"|metricName:"+c.getMetricName()+"|metricColumn:"+c.getMetricColumn()
                                      +"|targetIdentifier:"+c.getTargetIdentifier()+"|targetId:"+targetId+"|targetType:"+targetType+"|alertType:"+c.getAlertType() );
                          }                  
                          String errMsg = "Target Information found in XML is invalid as per Target Whitelisting for this Agent:"+m_parser.getEmdUrl()+" and target:"+targetGuidForLookup;
                          Util.logLoadError(m_conn, m_parser.getUploadType(), errMsg, m_fileName, m_omsNameStr, m_parser.getEmdUrl());
                          throw new ReceiveException(1400, errMsg, PbsErrMsgID.EMS4005, new Object[] {"Alerts", errMsg});                    
                      } else {
                          if(m_agentLogger.isFineEnabled()) {
                              m_agentLogger.fine("SingleAgentLogs: DataLoader|loadAlertsImpl|Proceed with upload as lookup check passed for emd url:"+m_parser.getEmdUrl()+"|typeStr:"
                                      +m_parser.getUploadType()+"|trackingKeyStr:"+m_parser.getTrackingKey()+"|streamIdStr:"+m_parser.getStreamId()
                                      +"|agentVersion:"+m_parser.getAgentVersion()+"|fileName:"+m_fileName+"|targetGuidForLookup:"+targetGuidForLookup+"|targetGuid:"+targetGuid
                                      +"|collectionTS:"+c.getCollectionTimestamp()
                                      +"|severity:"+c.getSeverity()+"|metricName:"+c.getMetricName()+"|metricColumn:"+c.getMetricColumn()
                                      +"|targetIdentifier:"+c.getTargetIdentifier()+"|targetId:"+targetId+"|targetType:"+targetType+"|alertType:"+c.getAlertType() );
                          }                  
                      }
                  } else {
                      if(m_agentLogger.isFineEnabled()) {
                          m_agentLogger.fine("SingleAgentLogs: DataLoader|loadAlertsImpl|Could not do target whitelist lookup as target guid not available in payload for emd url:"
                                  +m_parser.getEmdUrl()+"|typeStr:"+m_parser.getUploadType()+"|trackingKeyStr:"+m_parser.getTrackingKey()+"|streamIdStr:"+m_parser.getStreamId()
                                  +"|agentVersion:"+m_parser.getAgentVersion()+"|fileName:"+m_fileName);
                      }                    
                      m_log.log(Level.FINE,"Alerts LOADER WARNING: Could not do target whitelist lookup as target guid not available in payload for emd url: "
                                +m_parser.getEmdUrl()+"|typeStr:"+m_parser.getUploadType()+"|trackingKeyStr:"+m_parser.getTrackingKey()+"|streamIdStr:"+m_parser.getStreamId()
                                +"|agentVersion:"+m_parser.getAgentVersion()+"|fileName:"+m_fileName);
                  }
                }              
                if (null != targetIdentifier && !LangUtil.isEmpty(targetIdentifier.getAccessPointGuid())
                        ) {
                	isMAPTargetUpload = true;
                }
                // Alerts without a collection timestamp skip the duplicate-target check entirely.
                if (c.getCollectionTimestamp() != null) {
                	Calendar cal = javax.xml.bind.DatatypeConverter.parseDateTime(c.getCollectionTimestamp());
            		// UtilTimeZone converts the agent time for this target, using the
            		// mapped-target flag. Its text must be in the 'yyyy-MM-dd HH:mm:ss' form that
            		// Timestamp.valueOf parses.
            		String timestampStr = UtilTimeZone.convertTimestamp(conn, targetGuid, cal, m_timeFormatStored, isMAPTargetUpload);
                	Timestamp timestamp = Timestamp.valueOf(timestampStr);
		
			    // Drop alerts of targets that are already discarded as duplicates
			    if (isDuplicateTargetRecord(targetGuid, timestamp)) {
				    if ( m_log.isFineEnabled() ) {
				        m_log.fine("DataLoader:loadAlertsImpl: DUPLICATE TARGET RECORD target GUID:" + targetGuid );
				    }
				    if(m_agentLogger.isFineEnabled()) {
				        m_agentLogger.info("SingleAgentLogs: DataLoader|loadAlertsImpl|Duplicate target record, returning :"+m_parser.getEmdUrl()+"|typeStr:"
				                +m_parser.getUploadType()+"|trackingKeyStr:"+m_parser.getTrackingKey()+"|streamIdStr:"+m_parser.getStreamId()
				                +"|agentVersion:"+m_parser.getAgentVersion()+"|fileName:"+m_fileName+"|collectionTS:"+c.getCollectionTimestamp()
				                +"|severity:"+c.getSeverity()+"|metricName:"+c.getMetricName()+"|metricColumn:"+c.getMetricColumn()
				                +"|targetIdentifier:"+c.getTargetIdentifier()+"|targetId:"+targetId+"|targetType:"+targetType+"|timestampStr:"+timestampStr+"|alertType:"+c.getAlertType());
				    }                
				    // Dropped silently: no exception, no processAlert call, and m_rowsProcessed is
				    // not incremented.
				    return;
			    }
                }
                if(m_agentLogger.isFineEnabled()) {
                	m_agentLogger.info("SingleAgentLogs: DataLoader|loadAlertsImpl|Calling processAlert api for emd_url :"+m_parser.getEmdUrl()+"|typeStr:"
                            +m_parser.getUploadType()+"|trackingKeyStr:"+m_parser.getTrackingKey()+"|streamIdStr:"+m_parser.getStreamId()
                            +"|agentVersion:"+m_parser.getAgentVersion()+"|fileName:"+m_fileName+"|collectionTS:"+c.getCollectionTimestamp()
                            +"|severity:"+c.getSeverity()+"|metricName:"+c.getMetricName()+"|metricColumn:"+c.getMetricColumn()
                            +"|targetIdentifier:"+c.getTargetIdentifier()+"|targetId:"+targetId+"|targetType:"+targetType+"|alertType:"+c.getAlertType() );
                }                
                // Processing uses the parser's tracking key and agent URL and formats timestamps
                // with the shared formatter.
                m_api.processAlert(c, conn, m_parser.getTrackingKey(), m_parser.getEmdUrl(), m_timeFormatStored);
                try {
                	// Extra metric load, only for agents accepted by Util.isPS3PlusAgent, with
                	// partial data upload enabled, and only for Metric_Threshold_Alert alerts. The
                	// collection built from the alert is loaded through loadDataImpl on the same
                	// connection.
                	if (Util.isPS3PlusAgent(m_parser.getAgentVersion()) && MetricLoadContext.isPartialDataUploadEnabled() && "Metric_Threshold_Alert".equalsIgnoreCase(c.getAlertType())) {
                	    if(m_agentLogger.isFineEnabled()) {
                	        m_agentLogger.info("SingleAgentLogs: DataLoader|loadAlertsImpl|Calling loadDataImpl in special case for emd_url :"+m_parser.getEmdUrl()+"|typeStr:"
                	                +m_parser.getUploadType()+"|trackingKeyStr:"+m_parser.getTrackingKey()+"|streamIdStr:"+m_parser.getStreamId()
                	                +"|agentVersion:"+m_parser.getAgentVersion()+"|fileName:"+m_fileName+"|collectionTS:"+c.getCollectionTimestamp()
                	                +"|severity:"+c.getSeverity()+"|metricName:"+c.getMetricName()+"|metricColumn:"+c.getMetricColumn()
                	                +"|targetIdentifier:"+c.getTargetIdentifier()+"|targetId:"+targetId+"|targetType:"+targetType+"|alertType:"+c.getAlertType());
                	    }                 		
                		loadDataImpl(conn, c.getCollectionObject(conn));
                	}	
				} catch (Throwable t) {
				    if(m_agentLogger.isFineEnabled()) {
				        m_agentLogger.info("SingleAgentLogs: DataLoader|loadAlertsImpl|exception in call to loadDataImpl in special case for emd_url :"+m_parser.getEmdUrl()+"|typeStr:"
				                +m_parser.getUploadType()+"|trackingKeyStr:"+m_parser.getTrackingKey()+"|streamIdStr:"+m_parser.getStreamId()
				                +"|agentVersion:"+m_parser.getAgentVersion()+"|fileName:"+m_fileName+"|collectionTS:"+c.getCollectionTimestamp()
				                +"|severity:"+c.getSeverity()+"|metricName:"+c.getMetricName()+"|metricColumn:"+c.getMetricColumn()
				                +"|targetIdentifier:"+c.getTargetIdentifier()+"|targetId:"+targetId+"|targetType:"+targetType+"|alertType:"+c.getAlertType()
				                +"|logMsg:Metric Data loading at the time on alert processing failed. Agent will send metric data later in regular channel."
				                +"|exMsg:"+t.getMessage(),t);
				    }                
	            	// Any Throwable from that extra load, errors included, is only logged, and the
	            	// alert still counts as processed.
	            	m_log.fine("Metric Data loading at the time on alert processing failed. Agent will send metric data later in regular channel.",t);
				}
                
                // Counted after processAlert succeeded, whether or not the extra metric load ran
                // or failed.
                m_rowsProcessed = m_rowsProcessed + 1;
               

        }  catch (Exception e) {
            // Built first because several branches below write it to the log.
            String info = "alert (impl) for target " + c.getTargetId()
                            + " of type " + c.getTargetType()
                            + "(" + targetGuid + ") "
                            + " from agent " + m_parser.getEmdUrl()
                            + ". CollectionTS: " + c.getCollectionTimestamp()
                            + ", severity: " + c.getSeverity()
                            + ", metricName: " + c.getMetricName()
                            + ", metricColumn: " + c.getMetricColumn()
                            + ", alertType: " + c.getAlertType()
                            + ", targetIdentifier: " + c.getTargetIdentifier()
                            + " [uploadType " + m_parser.getUploadType()
                            + ", tracking key " + m_parser.getTrackingKey() + "]"; 
            
            String type = "Alert";
            if (m_parser.getDataParser().m_upload_type != null)
            {
                type = m_parser.getDataParser().m_upload_type;
            }
            
            // Same classification as elsewhere, but here the raw application codes matter.
            // isFatalApplicationError returns SEVERITY_OUT_ORDER_ERR and WAIT_BLK_STOP_EXCEED_ERR
            // unchanged, so the branch below can recognise them.
            int status = handleError(e);
            if(m_agentLogger.isFineEnabled()) {
                m_agentLogger.info("SingleAgentLogs: DataLoader|loadAlertsImpl|exception in loadAlertsImpl for emd_url :"+m_parser.getEmdUrl()+"|typeStr:"
                        +m_parser.getUploadType()+"|trackingKeyStr:"+m_parser.getTrackingKey()+"|streamIdStr:"+m_parser.getStreamId()
                        +"|agentVersion:"+m_parser.getAgentVersion()+"|fileName:"+m_fileName+"|collectionTS:"+c.getCollectionTimestamp()
                        +"|severity:"+c.getSeverity()+"|metricName:"+c.getMetricName()+"|metricColumn:"+c.getMetricColumn()
                        +"|targetIdentifier:"+c.getTargetIdentifier()+"|targetId:"+targetId+"|targetType:"+targetType+"|alertType:"+c.getAlertType()
                        +"|exMsg:"+e.getMessage()+"|status:"+status,e);
            }            
            
            // This catch never rolls back; recoverable and fatal outcomes leave that to
            // loadAlerts.
            if (status == LOADER_RECOVERABLE_ERROR)
            {
               throw new ReceiveException(800, e.getMessage(), PbsErrMsgID.EMS4005,
                                          new Object[] {"Alerts", e.getMessage()});
            }
            else if (status == LOADER_NO_ERROR)
            {
               return;
            }
            
            // Example: a SQLException with code 20617 makes handleError return 20617, which
            // matches here. The alert is swallowed, the target's name and type are queued, and
            // onEndUpload later submits one discard-state job for all queued targets.
            if (status == SEVERITY_OUT_ORDER_ERR || status == WAIT_BLK_STOP_EXCEED_ERR )
            {
                // Severity out of sync or blackout stop exceeded: remember the target
                // so that its state gets discarded at the end of the upload
                String targetName = c.getTargetId();
                targetType = c.getTargetType();
                addDiscardedTarget(new String[] {targetName, targetType});
			    if ( m_log.isFineEnabled() ) {
			        m_log.fine("DataLoader:loadAlertsImpl: Either Severity Out of Sync or Blackout stop exceeded error ;"   +
			            "Emd URL="  + m_parser.getEmdUrl() + ";" +
			            "targetName=" + targetName + ";" +
			            "target GUID=" + targetGuid + ";" +
			            "trackingKey=" + m_parser.getTrackingKey() + ";" +
			            "fileName=" + m_fileName + 
			            "omsName=" + m_omsNameStr + ";" +
			            "errorCode=" + status + ";" +
			            "exception=" + e.toString() );
			    }
                // The trace goes to the repository through the alert's connection. No rethrow
                // follows, so the upload continues.
                TraceLog.logLoaderTraceMessage(conn,  m_parser.getTrackingKey(), targetGuid, m_parser.getEmdUrl(),
                                              "messageType=alert;"                                  +
                                              "targetName=" + targetName + ";" +
                                              "fileName=" + m_fileName + 
                                              "omsName=" + m_omsNameStr + ";" +
                                              "errorCode=" + status + ";" +
                                              "exception=" + e.toString());
                
                return;
            }
            else if (status == OBFUSCATION_ERR)
            {
		    // Obfuscated target names: log the failure and skip the alert
                String targetName = c.getTargetId();
                targetType = c.getTargetType();
                m_log.severe("Obfuscation error for " + info, e);
                Util.logLoadError(conn, type, "Err:" + status + "target:" + targetName, m_fileName, m_omsNameStr, m_parser.getEmdUrl());
                return;
            }
            
            // Rethrow unless the upload is an alert or response-severity upload and isPS2PlusAgent
            // is true; for such uploads the failure is recorded per target and the method returns
            // normally. Example: a fatal error in a non-alert upload is rethrown even from a PS2+
            // agent.
            if ((!m_parser.isAlert() && !m_parser.isResponseSeverity()) || !m_parser.isPS2PlusAgent())
            {
                throw e;
            }
            if (this.getLoadAlertException() == null)
            {
                m_LoadAlertException = new ReceiveException(1200,"Error in loading alerts");
            }   
            // Failed alerts are keyed by target name and type here, not by GUID.
            m_LoadAlertException.addFailedTargetInfo(c.getTargetId(), c.getTargetType(), e.getMessage(), null);
            m_log.severe("LOADER ERROR: Failed to upload " + info + ". Status " + status + " : ", e);    
        } 
        
    } // loadAlertsImpl()


    /**
     * DataLoader.loadDataImpl: Load a given collection for a specific target.
     *
     */
    public void loadDataImpl(Connection conn, CollectionObject coll) throws Exception
    {

        // Loads one collection for one target. It resolves the target GUID, applies the whitelist,
        // converts timestamps, and stores each rowset's rows through a MetricLoadRowset. The
        // pre-load callback runs before the first rowset that has a known metric, and the
        // post-load callback runs once at the end when a load or snapshot id exists. Nothing is
        // committed here. Fatal errors are logged and swallowed; for config collections the
        // agent's config state is then cleared or a full config is requested.
        String targetId = coll.getTargetId();
        String targetType = coll.getTargetType();
        String collectionName = coll.getCollectionName();
        String strTargetIdentifier = coll.getTargetIdentified();
        TargetIdentifier targetIdentifier = null;
        Calendar collectionTimestamp = null;
        String collectionTimestampStr = null;
        String rowsetTimestampStr = null;
        Timestamp rowsetTimestampUTC = null;
        Timestamp rowsetTimestamp = null;

        String metricName = null;
        String loadOrSnapshotId = null;

        // Stays true unless at least one rowset's metric is known. An empty collection still runs
        // the pre- and post-load callbacks, with isEmpty true.
        boolean isEmpty = true;
        String targetGuid = null;
        int rows = 0;
        boolean isMAPTargetUpload = false;

        try
        { 
            if ( m_log.isFineEnabled() ) {
                m_log.fine("DataLoader:loadDataCollection: START METRIC" +
                    " targetId=" + targetId +
                    " targetType=" + targetType +
                    " collectionName=" + collectionName +
                    " collectionTimeStamp=" + coll.getCollectionTimestamp()
                    );
            }
            if(m_agentLogger.isFineEnabled()) {
                m_agentLogger.info("SingleAgentLogs: DataLoader|loadDataImpl|Started for emd_url :"+m_parser.getEmdUrl()+"|typeStr:"
                        +m_parser.getUploadType()+"|trackingKeyStr:"+m_parser.getTrackingKey()+"|streamIdStr:"+m_parser.getStreamId()
                        +"|agentVersion:"+m_parser.getAgentVersion()+"|fileName:"+m_fileName+"|strTargetIdentifier:"+strTargetIdentifier
                        +"|targetId:" + targetId + "|targetType:"+targetType+"|collectionName:"+collectionName);
            }
            
            // First item of the upload: compute the merge timestamp and start time before the
            // target is resolved.
            if (m_init != true)
            {
                m_init = true;
                onBeginUpload(conn, targetId, targetType, "OPER: data (" + collectionName + ")", m_parser.getDataParser().m_upload_type);
            }

            // Without a target identifier the target is looked up by name and type,
            // otherwise through the identifier.
            if (strTargetIdentifier == null || strTargetIdentifier.length() == 0 )
            {

                // legacy agent: do the standard lookup.
                targetGuid = TargetUtil.getTargetGuid(conn, targetId, targetType);
            }
            else
            {
                // With an identifier, TargetUtil resolves the GUID through it, and the capability
                // collection also asks for the access point.
                targetIdentifier = new TargetIdentifier(strTargetIdentifier);

                if ( m_log.isFineEnabled() )
                {
                    m_log.fine("DataLoader:loadDataCollection: START COLLECTION" +
                                    " org_id=" + targetIdentifier.getOrgId() +
                                    " host_name=" + targetIdentifier.getHostName() +
                                    " oracle_home=" + targetIdentifier.getOracleHome() +
                                    " oracle_config_home=" + targetIdentifier.getOracleConfigHome() +
                                    " unique_id=" + targetIdentifier.getUniqueId()+
                                    " target_guid=" + targetIdentifier.getTargetGuid()

                    );
                }

                if ( targetGuid == null )
                {
                        boolean isNeedAccessPoint = false;
                                        if (CAPABILITY_COLLECTION_NAME.equals(collectionName)) {
                            // the capability collection has to be resolved through the access point
                            isNeedAccessPoint = true;
                            }
                        targetGuid = TargetUtil.getTargetGuid(conn, targetId, targetType, targetIdentifier, isNeedAccessPoint);
                }
                if(null != targetIdentifier && !LangUtil.isEmpty(targetIdentifier.getAccessPointGuid()))
                    isMAPTargetUpload = true;
            }

			// Unknown target: recorded as a load error and not thrown, so this collection is
			// skipped and the upload goes on. In CCR mode the collector is also told to
			// rediscover.
			if (targetGuid == null)
            {
                m_log.severe("LOADER ERROR: Failed to retrieve the information about target_name:target_type " +
                                targetId  +  ":"  + targetType);
                Util.logLoadError(conn, m_parser.getDataParser().m_upload_type, "Unable to find target_name = " + targetId + " targetType = " + targetType, m_fileName, m_omsNameStr, m_parser.getEmdUrl());
                if (s_ccrMode)
                {
                    CCRConfig.forceCollectorRediscovery(conn, m_parser.getEmdUrl());
                }
                if(m_agentLogger.isFineEnabled()) {
                    m_agentLogger.info("SingleAgentLogs: DataLoader|loadDataImpl|Couldn't get target guid, about to return for emd_url :"+m_parser.getEmdUrl()+"|typeStr:"
                            +m_parser.getUploadType()+"|trackingKeyStr:"+m_parser.getTrackingKey()+"|streamIdStr:"+m_parser.getStreamId()
                            +"|agentVersion:"+m_parser.getAgentVersion()+"|fileName:"+m_fileName+"|strTargetIdentifier:"+strTargetIdentifier
                            +"|targetId:" + targetId + "|targetType:"+targetType+"|collectionName:"+collectionName);
                }
                return;
            }
            
            /**
             * Check the target against the agent's target whitelist; mapped targets
             * are looked up by their access point GUID.
             */
            if(Receiver.isTargetWhiteListEnabled()) {                  
                // Mapped targets are checked by their access point GUID, others by the resolved
                // GUID.
                String targetGuidForLookup = null;
                if (isMAPTargetUpload) {
                    /**
                     * Since passed targetGuid can be either map or normal target
                     * we need to do lookup in whitelist with accessPointGuid
                     */
                    targetGuidForLookup = targetIdentifier.getAccessPointGuid();
                } else {
                    targetGuidForLookup = targetGuid;
                }
                // An empty lookup key skips the check with only a FINE message. A rejection throws
                // code 1400, which the catch treats as fatal, so the collection is recorded as
                // failed.
                if(!LangUtil.isEmpty(targetGuidForLookup)) {
                    if(!lookupTargetWhiteListCache(m_parser.getEmdUrl(), targetGuidForLookup)) {
                        if(m_agentLogger.isFineEnabled()) {
                            m_agentLogger.fine("SingleAgentLogs: DataLoader|loadDataImpl|Lookup check failed for emd url:"+m_parser.getEmdUrl()+"|typeStr:"
                                    +m_parser.getUploadType()+"|trackingKeyStr:"+m_parser.getTrackingKey()+"|streamIdStr:"+m_parser.getStreamId()
                                    +"|agentVersion:"+m_parser.getAgentVersion()+"|fileName:"+m_fileName+"|targetGuidForLookup:"+targetGuidForLookup+"|targetGuid:"+targetGuid
                                    +"|targetId:" + targetId + "|targetType:"+targetType+"|collectionName:"+collectionName);
                        }                  
                        String errMsg = "Target Information found in XML is invalid as per Target Whitelisting for this Agent:"+m_parser.getEmdUrl()+" and target:"+targetGuidForLookup;
                        Util.logLoadError(m_conn, m_parser.getUploadType(), errMsg, m_fileName, m_omsNameStr, m_parser.getEmdUrl());
                        throw new ReceiveException(1400, errMsg, PbsErrMsgID.EMS4005, new Object[] {"Data",errMsg});
                    } else {
                        if(m_agentLogger.isFineEnabled()) {
                            m_agentLogger.fine("SingleAgentLogs: DataLoader|loadDataImpl|Proceed with upload as lookup check passed for emd url:"+m_parser.getEmdUrl()+"|typeStr:"
                                    +m_parser.getUploadType()+"|trackingKeyStr:"+m_parser.getTrackingKey()+"|streamIdStr:"+m_parser.getStreamId()
                                    +"|agentVersion:"+m_parser.getAgentVersion()+"|fileName:"+m_fileName+"|targetGuidForLookup:"+targetGuidForLookup+"|targetGuid:"+targetGuid
                                    +"|targetId:" + targetId + "|targetType:"+targetType+"|collectionName:"+collectionName);
                        }                  
                    }
                } else {
                    if(m_agentLogger.isFineEnabled()) {
                        m_agentLogger.fine("SingleAgentLogs: DataLoader|loadDataImpl|Could not do target whitelist lookup as target guid not available in payload for emd url:"
                                +m_parser.getEmdUrl()+"|typeStr:"+m_parser.getUploadType()+"|trackingKeyStr:"+m_parser.getTrackingKey()+"|streamIdStr:"+m_parser.getStreamId()
                                +"|agentVersion:"+m_parser.getAgentVersion()+"|fileName:"+m_fileName+"|collectionName:"+collectionName);
                    }                    
                    m_log.log(Level.FINE,"Data LOADER WARNING: Could not do target whitelist lookup as target guid not available in payload for emd url: "
                                +m_parser.getEmdUrl()+"|typeStr:"+m_parser.getUploadType()+"|trackingKeyStr:"+m_parser.getTrackingKey()+"|streamIdStr:"+m_parser.getStreamId()
                                +"|agentVersion:"+m_parser.getAgentVersion()+"|fileName:"+m_fileName+"|collectionName:"+collectionName);
                }
            }

            // Every collection starts without a load id, so a later getLoadId on this thread
            // creates a fresh id for this collection instead of reusing the previous one.
            CollLoadId.set(null);
   	    	MetricLoadRowset metricLRowset = null;
   	    	
            /** These variables have to be initialized for each target and collection pair.
             */
            String nvPairArrayPreLoadOut[][] = null;
            // Metric group, storage table, no-previous flag and incremental flag of every rowset
            // whose metric was found; handed to the post-load callback.
            ArrayList<CallbackInterface.MetricInfo> listMetricInfo   = new ArrayList<CallbackInterface.MetricInfo>();

            ArrayList rowsetList = coll.getRowset();
            String inCollectionTimeStamp = coll.getCollectionTimestamp();
            // The collection timestamp is converted once. Rowsets carrying the identical timestamp
            // text reuse that result instead of converting again.
            collectionTimestamp = javax.xml.bind.DatatypeConverter.parseDateTime(inCollectionTimeStamp);
            collectionTimestampStr = UtilTimeZone.convertTimestamp(conn, targetGuid, collectionTimestamp, m_timeFormatStored, isMAPTargetUpload);
            Calendar rowsetCalendar = null;
            rowsetTimestampStr = null;
            rowsetTimestampUTC = null;
            String inRowSetTimeStamp = null;
            
            if(m_agentLogger.isFineEnabled()) {
                m_agentLogger.info("SingleAgentLogs: DataLoader|loadDataImpl|About to process rowsets for emd_url :"+m_parser.getEmdUrl()+"|typeStr:"
                        +m_parser.getUploadType()+"|trackingKeyStr:"+m_parser.getTrackingKey()+"|streamIdStr:"+m_parser.getStreamId()
                        +"|agentVersion:"+m_parser.getAgentVersion()+"|fileName:"+m_fileName+"|strTargetIdentifier:"+strTargetIdentifier
                        +"|targetId:" + targetId + "|targetType:"+targetType+"|collectionName:"+collectionName
                        +"|targetGuid:"+targetGuid+"|collectionTimestampStr:"+collectionTimestampStr+"|rowsetList.size():"+rowsetList.size());
            }
            	            
            for (int counter=0; counter < rowsetList.size(); ++counter)
            {
                //Prepare for row insert
                Rowset rowset = (Rowset) rowsetList.get(counter);
            inRowSetTimeStamp = rowset.getCollectionTimestamp();
            // Compares the raw strings, so the same instant written with a different offset is
            // converted again rather than reused.
            if (inCollectionTimeStamp.equals(inRowSetTimeStamp)) {
            	rowsetCalendar = collectionTimestamp;
            	rowsetTimestampStr = collectionTimestampStr;
            } else {
            	 rowsetCalendar = javax.xml.bind.DatatypeConverter.parseDateTime(inRowSetTimeStamp);
            	     rowsetTimestampStr = UtilTimeZone.convertTimestamp(conn, targetGuid, rowsetCalendar, m_timeFormatStored, isMAPTargetUpload);
            }		
		    // rowsetTimestampUTC is the calendar's instant minus the zone offset at that instant.
		    // Example: a rowset time with offset +02:00 has an offset of 7200000 ms, so the
		    // Timestamp is built from an instant two hours earlier.
		    TimeZone tz = rowsetCalendar.getTimeZone();
		    Long timeInMilli = rowsetCalendar.getTimeInMillis();
		    int offset = tz.getOffset(timeInMilli);
		    rowsetTimestampUTC = new Timestamp(timeInMilli - offset);
		    // Local timestamp parsed from the converted text; used for the duplicate-target check.
		    rowsetTimestamp = Timestamp.valueOf(rowsetTimestampStr);

		    // Drop data of targets that are already discarded as duplicates
		    if (isDuplicateTargetRecord(targetGuid, rowsetTimestamp)) {
		        if ( m_log.isFineEnabled() ) {
		            m_log.fine("DataLoader:loadDataCollection: DUPLICATE TARGET RECORD"  +
		                            " metricName=" + metricName +
		                            " collectionName=" + collectionName +
		                            " collectionTimeStamp=" + collectionTimestampStr);
		        }
		        
		        if(m_agentLogger.isFineEnabled()) {
		            m_agentLogger.info("SingleAgentLogs: DataLoader|loadDataImpl|got into duplicate target record flow, about to return, for emd_url :"+m_parser.getEmdUrl()+"|typeStr:"
		                    +m_parser.getUploadType()+"|trackingKeyStr:"+m_parser.getTrackingKey()+"|streamIdStr:"+m_parser.getStreamId()
		                    +"|agentVersion:"+m_parser.getAgentVersion()+"|fileName:"+m_fileName+"|strTargetIdentifier:"+strTargetIdentifier
		                    +"|targetId:" + targetId + "|targetType:"+targetType+"|collectionName:"+collectionName
		                    +"|targetGuid:"+targetGuid+"|collectionTimestampStr:"+collectionTimestampStr+"|rowsetList.size():"+rowsetList.size()
		                    +"|metricName:"+metricName+"|rowsetTimestampStr:"+rowsetTimestampStr
		                    +"|currentCounter:"+counter);
		        }
		        
		        // A duplicate-target rowset ends the whole collection. Rowsets stored earlier in
		        // this call stay stored, while later ones and the post-load callback are skipped.
		        return;
		    }

		    metricName = rowset.getMetricName();

          
                if (m_log.isFineEnabled())  {
                    m_log.fine("DataLoader:loadDataCollection: START METRIC" +
                            " metricName=" + metricName +
                            " collectionName=" + collectionName +
                            " collectionTimeStamp=" + collectionTimestampStr
                            );
                }

   

                // Looked up by target and metric, with both the converted local time text and the
                // UTC timestamp. Null means the metric is unknown, and the rowset is skipped
                // without counting toward isEmpty.
                metricLRowset = m_metricContext.getRowset(targetType, targetId, targetGuid,
                                                          metricName, rowsetTimestampStr,
                                                          rowsetTimestampUTC);
                if (metricLRowset == null)
                {
                    m_log.severe("LOADER ERROR: Unable to find metric. Probably an invalid metric." +
                                 "  targetId=" + coll.getTargetId() +
                                 " collectionName=" + collectionName +
                                 " targetType=" + coll.getTargetType());
                    if(m_agentLogger.isFineEnabled()) {
                        m_agentLogger.info("SingleAgentLogs: DataLoader|loadDataImpl|Got metricrowset null, continuing for emd_url :"+m_parser.getEmdUrl()+"|typeStr:"
                                +m_parser.getUploadType()+"|trackingKeyStr:"+m_parser.getTrackingKey()+"|streamIdStr:"+m_parser.getStreamId()
                                +"|agentVersion:"+m_parser.getAgentVersion()+"|fileName:"+m_fileName+"|strTargetIdentifier:"+strTargetIdentifier
                                +"|targetId:" + targetId + "|targetType:"+targetType+"|collectionName:"+collectionName
                                +"|targetGuid:"+targetGuid+"|collectionTimestampStr:"+collectionTimestampStr+"|rowsetList.size():"+rowsetList.size()
                                +"|metricName:"+metricName+"|rowsetTimestampStr:"+rowsetTimestampStr
                                +"|currentCounter:"+counter);
                    }

                    continue;
                }
                else
                {
                    isEmpty = false;
                    // The pre-load callback runs only while nvPairArrayPreLoadOut is null, so it
                    // fires at most once per collection and its result is reused for every later
                    // rowset.
                    nvPairArrayPreLoadOut = executePreLoad(conn, isEmpty,
                                        coll, collectionTimestampStr, targetGuid,
                                        nvPairArrayPreLoadOut);

                    // The value of the first name/value pair becomes the load or snapshot id,
                    // whatever its name.
                    if (nvPairArrayPreLoadOut != null && nvPairArrayPreLoadOut.length > 0 )
                        loadOrSnapshotId = nvPairArrayPreLoadOut[0][1];


                    if( loadOrSnapshotId != null)
                    {

                        if (m_log.isFineEnabled()) {
                            m_log.fine("DataLoader:loadDataCollection: " + nvPairArrayPreLoadOut[0][0]+ "=" + loadOrSnapshotId);
                        }

                        // For ECM snapshots the second pair is read without a length check, so a
                        // callback returning ECM_SNAPSHOT_ID must supply at least two pairs.
                        if ("ECM_SNAPSHOT_ID".equalsIgnoreCase( nvPairArrayPreLoadOut[0][0] ))
                        {
                            metricLRowset.setEcmSnapshotId(loadOrSnapshotId);
                            if("ECM_DELSNAPSHOT_ID".equalsIgnoreCase( nvPairArrayPreLoadOut[1][0] )) {
                            	metricLRowset.setEcmDelSnapshotId(nvPairArrayPreLoadOut[1][1]);
                            }
                        }
                    }
                    if(m_agentLogger.isFineEnabled()) {
                        m_agentLogger.info("SingleAgentLogs: DataLoader|loadDataImpl|Checking if we have row in rowset for emd_url :"+m_parser.getEmdUrl()+"|typeStr:"
                                +m_parser.getUploadType()+"|trackingKeyStr:"+m_parser.getTrackingKey()+"|streamIdStr:"+m_parser.getStreamId()
                                +"|agentVersion:"+m_parser.getAgentVersion()+"|fileName:"+m_fileName+"|strTargetIdentifier:"+strTargetIdentifier
                                +"|targetId:" + targetId + "|targetType:"+targetType+"|collectionName:"+collectionName
                                +"|targetGuid:"+targetGuid+"|collectionTimestampStr:"+collectionTimestampStr+"|rowsetList.size():"+rowsetList.size()
                                +"|metricName:"+metricName+"|rowsetTimestampStr:"+rowsetTimestampStr
                                +"|currentCounter:"+counter);
                    }

                    // Rows are stored only when the rowset has a row and is not marked
                    // timestamp-only. Otherwise nothing is stored, but the metric still goes into
                    // listMetricInfo below.
                    if (rowset.getRow() != null && (rowset.m_timestamp_only == null || rowset.istimestamponly() != true))
                    {
                        Row row = rowset.getRow();
                        List<String> listColumn = row.getNameList();
                        List<String> columnData = row.getValueList();
                        String[] columnNames = new String[ listColumn.size() ];
                        listColumn.toArray( columnNames );

                        metricLRowset.setColumns(columnNames);

                        //keep the first value of each comma separated column value
                        for( int k = 0; k < columnData.size(); k++)
                        {
                            // Keeps the first value returned by Util.convertCVStoList. Example: a
                            // column value that yields 'x' and 'y' keeps 'x'; an empty result
                            // leaves the value unchanged.
                            List<String>  listValue = Util.convertCVStoList(columnData.get(k));
                            Iterator<String> iter = listValue.iterator();
                            if( iter.hasNext())
                            {
                                String obj = iter.next();
                                columnData.set(k,obj);
                            }

                        }



                        String[] columnValues = new String[ columnData.size() ];
                        columnData.toArray( columnValues );
                        String opCode = row.getOpcode();
                        // A row needs an update when it carries alert columns.
                        boolean updateRequired = (row.getAlertColumns() == null) ? false : true;
                        metricLRowset.addRow( columnValues, opCode, updateRequired );
                        // Emptied so the same list can collect each rowcsv row below.
                        columnData.clear();

                        //Prepare for insert from rowcvs nodes
                        ArrayList rowcsvList = rowset.getRowcsv();
                        // Each rowcsv becomes one more row with the same column names. Values are
                        // matched to columns by position, missing ones become empty strings and
                        // extras are dropped. Example: columns a, b, c and values '1' and '2' give
                        // {'1','2',''}.
                        for (int n=0 ; n < rowcsvList.size(); ++n)
                        {
                            Rowcsv rowcsv = (Rowcsv) rowcsvList.get(n);
                            List<String>  listValue = Util.convertCVStoList(rowcsv.getValue());
                            Iterator<String> iter = listValue.iterator();
                            for(String column: listColumn) {
                                if( iter.hasNext())
                                {
                                    String obj = iter.next();
                                    columnData.add(obj);
                                } else
                                    columnData.add("");
                            }
                            columnValues = new String[columnData.size()];
                            columnData.toArray( columnValues );
                            opCode = rowcsv.getOpcode();
                            updateRequired = (rowcsv.getAlertColumns() == null) ? false : true;
                            metricLRowset.addRow( columnValues, opCode, updateRequired );
                            columnData.clear();
                        }
                        // The target's timestamp is recorded before store, so the map keeps it
                        // even if store then throws.
                        updateStats(targetGuid, metricLRowset.getStorageTableName(),
                                    rowsetTimestampStr,
                                    m_rawTSList, m_rtRawTSList, m_e2eRawTSList);
                        // Save this rowset
                        rows = metricLRowset.store();
                        m_rowsProcessed = m_rowsProcessed + rows;

                        if (m_log.isFineEnabled()) {
                            m_log.fine("DataLoader:loadDataCollection: END METRIC" +
                                            " metricName=" + metricName +
                                            " collectionName=" + collectionName +
                                            " collectionTimeStamp=" + collectionTimestampStr
                                            );
                        }
                        
                        if(m_agentLogger.isFineEnabled()) {
                            m_agentLogger.info("SingleAgentLogs: DataLoader|loadDataImpl| Reached end metric for emd_url :"+m_parser.getEmdUrl()+"|typeStr:"
                                    +m_parser.getUploadType()+"|trackingKeyStr:"+m_parser.getTrackingKey()+"|streamIdStr:"+m_parser.getStreamId()
                                    +"|agentVersion:"+m_parser.getAgentVersion()+"|fileName:"+m_fileName+"|strTargetIdentifier:"+strTargetIdentifier
                                    +"|targetId:" + targetId + "|targetType:"+targetType+"|collectionName:"+collectionName
                                    +"|targetGuid:"+targetGuid+"|collectionTimestampStr:"+collectionTimestampStr+"|rowsetList.size():"+rowsetList.size()
                                    +"|metricName:"+metricName+"|rowsetTimestampStr:"+rowsetTimestampStr
                                    +"|currentCounter:"+counter);
                        }
                    }
            
                    // Added for every rowset whose metric was found, whether or not rows were
                    // stored.
                    CallbackInterface.MetricInfo m = new CallbackInterface.MetricInfo(metricLRowset.getMetricGroupGuid(), metricLRowset.getStorageTableName(), rowset.isnoprevious(), metricLRowset.isIncremental());
                    listMetricInfo.add(m);
                    if(m_agentLogger.isFineEnabled()) {
                        m_agentLogger.info("SingleAgentLogs: DataLoader|loadDataImpl| Added to metric info list for emd_url:"+m_parser.getEmdUrl()+"|typeStr:"
                                +m_parser.getUploadType()+"|trackingKeyStr:"+m_parser.getTrackingKey()+"|streamIdStr:"+m_parser.getStreamId()
                                +"|agentVersion:"+m_parser.getAgentVersion()+"|fileName:"+m_fileName+"|strTargetIdentifier:"+strTargetIdentifier
                                +"|targetId:" + targetId + "|targetType:"+targetType+"|collectionName:"+collectionName
                                +"|targetGuid:"+targetGuid+"|collectionTimestampStr:"+collectionTimestampStr+"|rowsetList.size():"+rowsetList.size()
                                +"|metricName:"+metricName+"|rowsetTimestampStr:"+rowsetTimestampStr
                                +"|currentCounter:"+counter);
                    }

                } 
            }

            // With no known metric, the pre-load callback is called now with isEmpty true. Its
            // result supplies an id only when the first pair is ECM_SNAPSHOT_ID.
            if (isEmpty) {
                if(m_agentLogger.isFineEnabled()) {
                    m_agentLogger.info("SingleAgentLogs: DataLoader|loadDataImpl|Got into empty collection flow for emd_url :"+m_parser.getEmdUrl()+"|typeStr:"
                            +m_parser.getUploadType()+"|trackingKeyStr:"+m_parser.getTrackingKey()+"|streamIdStr:"+m_parser.getStreamId()
                            +"|agentVersion:"+m_parser.getAgentVersion()+"|fileName:"+m_fileName+"|strTargetIdentifier:"+strTargetIdentifier
                            +"|targetId:" + targetId + "|targetType:"+targetType+"|collectionName:"+collectionName
                            +"|targetGuid:"+targetGuid+"|collectionTimestampStr:"+collectionTimestampStr+"|rowsetList.size():"+rowsetList.size()
                            +"|metricName:"+metricName+"|rowsetTimestampStr:"+rowsetTimestampStr);
                }

                nvPairArrayPreLoadOut = executePreLoad(conn, isEmpty, 
                                       coll, collectionTimestampStr, targetGuid, 
                                       nvPairArrayPreLoadOut);
                if (nvPairArrayPreLoadOut != null && nvPairArrayPreLoadOut.length > 0
                        && "ECM_SNAPSHOT_ID".equalsIgnoreCase(nvPairArrayPreLoadOut[0][0]))
                    loadOrSnapshotId = nvPairArrayPreLoadOut[0][1];
			}else{
				// If no id came from executePreLoad, fall back to the load id of this collection
				String loadID = CollLoadId.get();
				// loadID is non-null only if getLoadId was called on this thread since the reset
				// at the start of this collection.
				if(loadOrSnapshotId == null && loadID != null){
					loadOrSnapshotId = loadID;
				}
			}
			
            // Post-load runs only when an id exists. Without one there is no callback and no
            // capability processing.
            if( loadOrSnapshotId != null)
            {

                // Supplemental data is built again here and passed together with the pre-load
                // result to the post-load callback.
                HashMap<String, String> supData = getSupplementalData(coll);
                executePostLoad(conn, isEmpty, loadOrSnapshotId, listMetricInfo, 
                                coll.getCollectionName(), coll.getTargetType(), coll.getTargetId(), 
                                targetGuid, collectionTimestampStr, isConfig(coll), supData, nvPairArrayPreLoadOut);
            }
        }
        catch (Exception e) 
        {
            // Recoverable errors roll back the connection and throw code 800. The rollback
            // discards all uncommitted work on that connection, not only this collection's.
            int status = handleError(e);
            if(m_agentLogger.isFineEnabled()) {
                m_agentLogger.info("SingleAgentLogs: DataLoader|loadDataImpl|Got generic exception for emd_url :"+m_parser.getEmdUrl()+"|typeStr:"
                        +m_parser.getUploadType()+"|trackingKeyStr:"+m_parser.getTrackingKey()+"|streamIdStr:"+m_parser.getStreamId()
                        +"|agentVersion:"+m_parser.getAgentVersion()+"|fileName:"+m_fileName+"|strTargetIdentifier:"+strTargetIdentifier
                        +"|targetId:" + targetId + "|targetType:"+targetType+"|collectionName:"+collectionName
                        +"|targetGuid:"+targetGuid+"|collectionTimestampStr:"+collectionTimestampStr
                        +"|exMsg:"+e.getMessage()+"|status:"+status,e);
            }
            
            if (status == LOADER_RECOVERABLE_ERROR)
            {
                if ( m_log.isFineEnabled() )
                {
                    m_log.fine("LOADER: LOADER_RECOVERABLE_ERROR for " +
                                    " collectionName=" + coll.getCollectionName() +
                                    " targetId=" + coll.getTargetId() +
                                    " targetType=" + coll.getTargetType());
                }

                // Rollback the loader transactions for the datablock.
                JDBCUtil.forceTransactionRollback(conn);
               throw new ReceiveException(800, e.getMessage(), PbsErrMsgID.EMS4005,
                                          new Object[] {"Data", e.getMessage()});
            }
            else if (status == LOADER_NO_ERROR)
            {
                if ( m_log.isFineEnabled() )
                {
                    m_log.fine("LOADER: LOADER_NO_ERROR for " +
                                    " collectionName=" + coll.getCollectionName() +
                                    " targetId=" + coll.getTargetId() +
                                    " targetType=" + coll.getTargetType()
                    );
                }
               return;
            }

            // Log error and continue to next target/collection.
            String info = " targetId = " + coll.getTargetId() 
                          + " targetType = " + coll.getTargetType()
                          + " targetGuid = " + targetGuid
                          + " target identifier = " + strTargetIdentifier
                          + " collectionName = " + coll.getCollectionName()
                          + " collectionTimestampStr = " + collectionTimestampStr 
                          + " agent = " + m_parser.getEmdUrl()
                          + " upload type = " + m_parser.getUploadType()
                          + " tracking key = " + m_parser.getTrackingKey()
                          +" error status = " + status;
            m_log.severe("LOADER: Loading of collection failed. "  + info, e);
            
            String type = "Metric Data";
            if (m_parser.getDataParser().m_upload_type != null)
            {
                type = m_parser.getDataParser().m_upload_type;
            }
            // Fatal case: recorded as a load error and swallowed. Nothing is rolled back here, so
            // rows stored before the failure stay pending on conn.
            Util.logLoadError(conn, type, e.toString(), m_fileName, m_omsNameStr, m_parser.getEmdUrl());

            // Attempt to clear the config state if requested.
            if (isConfig(coll))
            {
                try
                {
                    if ( m_log.isFineEnabled() ) {
                        m_log.fine("LOADER: Calling ECM clear agent state for " +
                                        " collectionName=" + coll.getCollectionName() +
                                        " targetId=" + coll.getTargetId() +
                                        " targetType=" + coll.getTargetType()
                                        );
                    }
                    
                    if(m_agentLogger.isFineEnabled()) {
                        m_agentLogger.info("SingleAgentLogs: DataLoader|loadDataImpl|Got generic exception.in config collection flow of exception"
                                +" to clear agent state for emd_url :"+m_parser.getEmdUrl()+"|typeStr:"
                                +m_parser.getUploadType()+"|trackingKeyStr:"+m_parser.getTrackingKey()+"|streamIdStr:"+m_parser.getStreamId()
                                +"|agentVersion:"+m_parser.getAgentVersion()+"|fileName:"+m_fileName+"|strTargetIdentifier:"+strTargetIdentifier
                                +"|targetId:" + targetId + "|targetType:"+targetType+"|collectionName:"+collectionName
                                +"|targetGuid:"+targetGuid+"|collectionTimestampStr:"+collectionTimestampStr+"|exMsg:"+e.getMessage()
                                +"|status:"+status,e);
                    }
                    
                    
                    // For agents where isPS2PlusAgent is true, the failure is recorded in
                    // m_configReceiverException (code 1000) and ECM is asked to wait for a full
                    // configuration. Older agents get their config state cleared instead.
                    if (m_parser.isPS2PlusAgent())
                    {
                        if (getConfigReceiverException() == null)
                        {
                            m_configReceiverException = new ReceiveException(1000,"Error in loading collection error");
                        }
                        m_configReceiverException.addFailedTargetInfo(targetId, targetType, e.getMessage(),
                                               coll.getCollectionName());
                        EcmConfigData.waitForFullConfig(m_parser.getEmdUrl(), coll.getTargetId(), coll.getTargetType(),
                                        coll.getCollectionName(), "Loader: configuration load failure (12cPS2+ agent): "
                                        +e.getMessage(), false, (OracleConnection) conn);
                        
                    } else
                    {
                    EcmConfigData.clearAgentConfigState(m_parser.getEmdUrl(), coll.getTargetId(), coll.getTargetType(),
                                                   coll.getCollectionName(), "Loader: configuration load failure (pre-12cPS2 agent): " 
                                                   +e.getMessage(), conn);
                    }
                }
                catch (Exception ex2)
                {
                    m_log.severe("LOADER: Call into ECM clear agent state for " + info, ex2);
                    // A failure while clearing state is classified on its own: recoverable throws
                    // code 800, ignorable returns, and anything else is logged and recorded, after
                    // which the method returns normally.
                    int status2 = handleError(ex2);
                    if(m_agentLogger.isFineEnabled()) {
                        m_agentLogger.info("SingleAgentLogs: DataLoader|loadDataImpl|Got generic exception and got another exception when clearing agent state"
                                +" for emd_url :"+m_parser.getEmdUrl()+"|typeStr:"+m_parser.getUploadType()+"|trackingKeyStr:"+m_parser.getTrackingKey()+"|streamIdStr:"+m_parser.getStreamId()
                                +"|agentVersion:"+m_parser.getAgentVersion()+"|fileName:"+m_fileName+"|strTargetIdentifier:"+strTargetIdentifier
                                +"|targetId:" + targetId + "|targetType:"+targetType+"|collectionName:"+collectionName
                                +"|targetGuid:"+targetGuid+"|collectionTimestampStr:"+collectionTimestampStr+"|exMsg:"+e.getMessage()
                                +"|status:"+status+"|innerExMsg:"+ex2.getMessage()+"|errorStatus:"+status2,ex2);
                    }

                    
                    if (status2 == LOADER_RECOVERABLE_ERROR)
                    {
                       throw new ReceiveException(800, ex2.getMessage(), PbsErrMsgID.EMS4005,
                                                  new Object[] {"Data", ex2.getMessage()});
                    }
                    else if (status2 == LOADER_NO_ERROR)
                    {
                       return;
                    }
                    m_log.severe("errorStatus for call into ECM clear agent state for " + info + " : " + status2);
                    Util.logLoadError(conn, type, "Failed to execute clear config state"+ex2.toString(), m_fileName, m_omsNameStr, m_parser.getEmdUrl());
                }
            }
        }


    } // loadDataImpl()


    /**
     * Runs the pre-load callback for config collections or for those CallbackInterface says need
     * one, passing fixed version '1.0' and config meta version '2.0'. A non-null
     * nvPairArrayPreLoadOut is returned unchanged, which is why the callback runs at most once per
     * collection. Otherwise the callback's name/value pairs are returned. Collections needing no
     * callback get their input back.
     */
    private String[][] executePreLoad(Connection conn, boolean isEmpty, 
                                    CollectionObject c,
                                    String collectionTimestampStr,
                                    String targetGuid,
                                    String nvPairArrayPreLoadOut[][]) throws Exception
    {
        String collectionName = c.getCollectionName();
        String targetType = c.getTargetType();
        if( isConfig(c) ||
            CallbackInterface.needPreLoadCallback(collectionName, targetType) == true)
        {
            String targetId = c.getTargetId();
            String configMetaVer = "2.0";
            String version = "1.0";
	    	      
			// Supplemental data is built even when the call is skipped because the array is
			// already set.
			HashMap<String, String> supData = getSupplementalData(c);
                    
                    if ( m_log.isFineEnabled() ) {
                    		m_log.fine("DataLoader:loadDataCollection: This upload needs executePreLoad." );
                    }
                    
			// The pre load callback runs only once per collection
			if ( null == nvPairArrayPreLoadOut ) {
	            nvPairArrayPreLoadOut = CallbackInterface.executePreLoad(conn, targetGuid, targetType, targetId, 
			                    collectionName, collectionTimestampStr, m_parser.getEmdUrl(), 
			                    version, configMetaVer, isEmpty, supData);

			if( m_log.isFineEnabled() && ( null != nvPairArrayPreLoadOut && nvPairArrayPreLoadOut.length > 0 )) { 
                            m_log.fine("DataLoader:executePreLoad: " + nvPairArrayPreLoadOut[0][0]+ "=" + nvPairArrayPreLoadOut[0][1] );
            }
    	    	}

        }
        return nvPairArrayPreLoadOut;

    }

    
    /**
     * Runs the post-load callback for config collections or for those needing one. It passes the
     * pre-load result, metric infos, supplemental data, the thread's CollLoadId and whether this
     * is an on-demand upload, and stores the returned id in m_emPostLoadID. Capability collections
     * also get EntityUtil.processCapabilityLoad with the load or snapshot id, whether or not a
     * callback ran.
     */
    private void executePostLoad(Connection conn, boolean isEmpty, 
                    String loadOrSnapshotId,
                    ArrayList<CallbackInterface.MetricInfo> listMetricInfo,
                    String collName, 
                    String targetType, 
                    String targetId, 
                    String targetGuid, 
                    String collectionTimestampStr,
                    boolean isConfig,
                    HashMap<String, String> supData, 
                    String nvPairArrayPreLoadOut[][] )
    		throws Exception
    {
    	    TaskRegistration taskRegistry = null;
            String collectionName = collName;
            if (isConfig ||
                CallbackInterface.needPostLoadCallback(collectionName, targetType) == true)
            {
            	try
                {
                	String configMetaVer = "2.0";
                    String version = "1.0";

                    if ( m_log.isFineEnabled() ) 
                    {
                        m_log.fine("DataLoader:executePostLoad: Calling executePostLoad." );
                    }
                    String emPostLoadID = CallbackInterface.executePostLoad(conn, isEmpty, 
                                      targetGuid, targetType, targetId, collectionName,
                                      collectionTimestampStr, m_parser.getEmdUrl(), version, configMetaVer,
                                      loadOrSnapshotId, listMetricInfo, supData, nvPairArrayPreLoadOut,
                                      CollLoadId.get(),m_parser.isUploadOnDemand());
                    m_emPostLoadID = emPostLoadID;
                    
                
                }
                
                finally
                {
                    if( taskRegistry != null )
                    	HealthMonitor.deregisterTask( taskRegistry );
                }
                
            }
            // Capability collections need extra processing after the load
            if (CAPABILITY_COLLECTION_NAME.equals(collectionName)) {
                EntityUtil.processCapabilityLoad(conn, loadOrSnapshotId);
            }
            
    } // executePostLoad()

    /**
     * True only when the supplemental data contains a key equal to CONFIG ignoring case, with
     * value TRUE ignoring case. A null map means false. Example: {config=true} is a config
     * collection; {CONFIG=yes} is not.
     */
    private boolean isConfig(CollectionObject c)
    {
        String key = null;
        String value = null;
        HashMap<String, String> supData = c.getSupData(false);
        if (supData != null)
        {
	         for( Iterator it = supData.entrySet().iterator(); it.hasNext(); )
	         {
	                Map.Entry pairs = (Map.Entry)it.next();
                        key = (String) pairs.getKey();
                        value = (String) pairs.getValue();
                        if (key.equalsIgnoreCase("CONFIG"))
                        {
                            if (value.equalsIgnoreCase("TRUE"))
                            {
                                return true;
                            }
                        }
	          }
        }
        return false;

    }

    /**
     * Returns the map from c.getSupData(true) with 'hostname' set from the parser's host name for
     * the agent URL, plus the collection error under METRIC_COLL_ERR when there is one.
     */
    private HashMap<String, String> getSupplementalData(CollectionObject c)
    {
        HashMap<String, String> supData = c.getSupData(true);
        supData.put("hostname", m_parser.getHostname(m_parser.getEmdUrl()));
        if (c.getCollError() != null)
        {
            supData.put(METRIC_COLL_ERR, c.getCollError());
        }
        return supData;
	}

    /**
     * Checks whether the target belongs to the given agent as per the target whitelist.
     */
    public boolean lookupTargetWhiteListCache(String emdUrl, String targetGuid) throws SQLException
    {
        // The result comes solely from the singleton TargetWhiteListCache for this agent URL and
        // GUID; the rest is tracing. Every caller throws ReceiveException code 1400 when it gets
        // false.
        long lookupBeginTime = 0;
        if(m_agentLogger.isFineEnabled()) {
            m_agentLogger.fine("SingleAgentLogs: DataLoader|lookupTargetWhiteListCache|Entered lookupTargetWhiteListCache for emd url:"+m_parser.getEmdUrl()+"|typeStr:"
                    +m_parser.getUploadType()+"|trackingKeyStr:"+m_parser.getTrackingKey()+"|streamIdStr:"+m_parser.getStreamId()
                    +"|agentVersion:"+m_parser.getAgentVersion()+"|fileName:"+m_fileName);
        }
        if(m_targetWhiteListPerfLogger.isFineEnabled()) {
            lookupBeginTime = System.currentTimeMillis();
        }
        TargetWhiteListCache twlc = TargetWhiteListCache.getInstance();
        boolean lookupResult = twlc.checkAgentsTarget(emdUrl, targetGuid);
        if(m_targetWhiteListPerfLogger.isFineEnabled()) {
            long lookupDuration = System.currentTimeMillis() - lookupBeginTime;
            m_targetWhiteListPerfLogger.fine("TargetWhiteListPerfLogs: DataLoader|lookupTargetWhiteListCache|End to End lookup duration for emd url:"+m_parser.getEmdUrl()+"|typeStr:"
                    +m_parser.getUploadType()+"|trackingKeyStr:"+m_parser.getTrackingKey()+"|streamIdStr:"+m_parser.getStreamId()
                    +"|agentVersion:"+m_parser.getAgentVersion()+"|fileName:"+m_fileName+"|targetGuid:"+targetGuid
                    +"|lookup duration:"+lookupDuration);
        }
        if(m_agentLogger.isFineEnabled()) {
            m_agentLogger.fine("SingleAgentLogs: DataLoader|lookupTargetWhiteListCache|Entered lookupTargetWhiteListCache for emd url:"+m_parser.getEmdUrl()+"|typeStr:"
                    +m_parser.getUploadType()+"|trackingKeyStr:"+m_parser.getTrackingKey()+"|streamIdStr:"+m_parser.getStreamId()
                    +"|agentVersion:"+m_parser.getAgentVersion()+"|fileName:"+m_fileName+"|lookupResult:"+lookupResult);
        }
        return lookupResult;
    }

    /**
     * Registers the start of this upload in the repository and reads the duplicate
     * targets known for the agent.
     *
     * @return false if the same upload was already loaded
     */
    public boolean startUpload() throws Exception
    {
        // Registers this upload with START_UPLOAD, which reports a duplicate status and the
        // agent's duplicate targets. Returns false only when the duplicate check is enabled and
        // the stream was already loaded (status 2). Status 1 throws a recoverable ReceiveException
        // 800, unless it is an on-demand upload and duplicate on-demand uploads are allowed. Any
        // SQLException is logged and rethrown. Last, the cached agent time zone is refreshed if
        // stale, and failures there are only logged.
        if(m_agentLogger.isFineEnabled()) {
            m_agentLogger.info("SingleAgentLogs: DataLoader|startUpload|Entered startUpload for emd url:"+m_parser.getEmdUrl()+"|typeStr:"
                    +m_parser.getUploadType()+"|trackingKeyStr:"+m_parser.getTrackingKey()+"|streamIdStr:"+m_parser.getStreamId()
                    +"|agentVersion:"+m_parser.getAgentVersion()+"|fileName:"+m_fileName);
        }
        boolean isNotDuplicate = true;
        OracleCallableStatement cStmt = null;
        int duplicateStatus = 0;
        ResultSet dupTargetRs = null;
        String emdUrl = m_parser.getEmdUrl();

        // The load entry GUID is the digest of stream id, upload type and agent URL
        MessageDigest messageDigest = MessageDigest.getInstance("MD5");
        // The digest input is the plain concatenation. Example: stream 'S', type 'T' and URL 'U'
        // hash 'STU', so the same three values always produce the same load entry GUID.
        String key = m_parser.getStreamId() + m_parser.getUploadType() + emdUrl;
        byte[] kbytes = null;
        byte[] dbytes = null;
        try
        {
            // Every Java platform supports UTF8, so the fallback to the platform default charset
            // is never taken.
            kbytes = key.getBytes("UTF8");
        }
        catch (UnsupportedEncodingException uee)
        {
            kbytes = key.getBytes();
        }
        messageDigest.update(kbytes);
        dbytes = messageDigest.digest();
        // The 16 MD5 bytes are turned into text by StringUtil.byteArrayToAsciiString and
        // upper-cased.
        String loadEntryGuid = StringUtil.byteArrayToAsciiString(dbytes).toUpperCase();
        try
        {
            if ( m_log.isFineEnabled() ) {
                m_log.fine("DataLoader:startUpload. Locking MGMT_LOAD_ENTRIES with NOWAIT");
            }
            if(m_agentLogger.isFineEnabled()) {
                m_agentLogger.info("SingleAgentLogs: DataLoader|startUpload|About to make entry in load entriesfor emd url:"+m_parser.getEmdUrl()+"|typeStr:"
                        +m_parser.getUploadType()+"|trackingKeyStr:"+m_parser.getTrackingKey()+"|streamIdStr:"+m_parser.getStreamId()
                        +"|agentVersion:"+m_parser.getAgentVersion()+"|fileName:"+m_fileName+"|key:"+key+"|loadEntryGuid:"+loadEntryGuid);
            }
            // Binds: agent URL, merge timestamp, load entry GUID, tracking key and upload type;
            // out parameters 6 and 7 return the duplicate status and the duplicate-target array.
            cStmt = (OracleCallableStatement) m_conn.prepareCall(DataLoader.START_UPLOAD_SQL);
            cStmt.clearParameters();
            cStmt.setString(1, emdUrl);
            // Bound as it is, so the value is null unless onBeginUpload has already run on this
            // instance.
            cStmt.setString(2, m_mergetimestamp);
            cStmt.setString(3, loadEntryGuid);
            cStmt.setString(4, m_parser.getTrackingKey());
            cStmt.setString(5, m_parser.getUploadType());
            cStmt.registerOutParameter(6, java.sql.Types.INTEGER);
            // Out array of structs, read below into m_dup_targets.
            cStmt.registerOutParameter(7, java.sql.Types.ARRAY, "DUPTGT_INFO_ARRAY_TYPE");
            cStmt.execute();
            duplicateStatus = cStmt.getInt(6);
            ARRAY duplicateTargetArray = cStmt.getARRAY(7);

            // duplicateStatus 1: the same stream is being loaded right now, 2: it was loaded already
            if (ResourceManager.checkForDuplicateUpload())
            {
                // Status 1: another load of this stream is in progress.
                if (duplicateStatus == 1)
                {
                    // On-demand uploads may proceed concurrently only when ResourceManager allows
                    // duplicate on-demand uploads. Everything else throws recoverable code 800
                    // with message id EMS4007.
                    if (!m_parser.isUploadOnDemand() || !ResourceManager.enableDuplicateUploadonDemand())
                    {
                        String uploadInfo = " tracking_key=" + m_parser.getTrackingKey()
                                            + " emd_url=" + emdUrl
                                            + " loadEntryGuid=" + loadEntryGuid
                                            + " upload_type=" + m_parser.getUploadType()
                                            + " stream_id=" + m_parser.getStreamId()
                                            + " agentVersion=" + m_parser.getAgentVersion();
                        String errMsg = "LOADER ERROR: Loader is already processing a request for the same stream from same agent: " + uploadInfo;
                        m_log.warning(errMsg);
                        if(m_agentLogger.isFineEnabled()) {
                            m_agentLogger.info("SingleAgentLogs: DataLoader|startUpload|Throwing Receiver Recoverable Exception for emd url:"+emdUrl+"|typeStr:"
                                    +m_parser.getUploadType()+"|streamIdStr:"+m_parser.getStreamId()
                                    +"|fileName:"+m_fileName+"|key:"+key+"|duplicateStatus:"+duplicateStatus+"|errMsg:"+errMsg);
                        }
                        throw new ReceiveException(800, errMsg, PbsErrMsgID.EMS4007, new Object[] {uploadInfo});
                    }
                }
                else if (duplicateStatus == 2)
                {
                    if(m_agentLogger.isFineEnabled()) {
                        m_agentLogger.info("SingleAgentLogs: DataLoader|startUpload|This is duplicate data so returning for emd url:"+m_parser.getEmdUrl()+"|typeStr:"
                                +m_parser.getUploadType()+"|trackingKeyStr:"+m_parser.getTrackingKey()+"|streamIdStr:"+m_parser.getStreamId()
                                +"|agentVersion:"+m_parser.getAgentVersion()+"|fileName:"+m_fileName+"|key:"+key+"|loadEntryGuid:"+loadEntryGuid
                                +"|duplicateStatus:"+duplicateStatus);
                    }
                    // Status 2: already loaded. The upload is reported as a duplicate, but the
                    // rest of this method still runs.
                    isNotDuplicate = false;
                }
            }

            // The duplicate-target table is rebuilt on every call, even for duplicate uploads.
            // Each struct is {GUID, detection time, resolved time}; non-null times must be in the
            // text form Timestamp.valueOf accepts, and a null time stays null.
            m_dup_targets.clear();
            Object[] targets = (Object[]) duplicateTargetArray.getArray();
            for (int i = 0; i < targets.length; i++)
            {
                STRUCT struct = (STRUCT) targets[i];
                Object[] attrs = struct.getAttributes();
                if (attrs != null)
                {
                    DuplicateTarget dt = new DuplicateTarget();
                    dt.targetGUID = attrs[0].toString();
                    if (attrs[1] != null) {
                        dt.detectionTime = Timestamp.valueOf(attrs[1].toString());
                    } else {
                        dt.detectionTime = null;
                    }
                    if (attrs[2] != null) {
                        dt.resolvedTime = Timestamp.valueOf(attrs[2].toString());
                    } else {
                        dt.resolvedTime = null;
                    }
                    // A later entry with the same GUID replaces an earlier one.
                    m_dup_targets.put(dt.targetGUID, dt);
                }
            }
            if ( m_log.isFineEnabled() ) {
                Enumeration<String> guids = m_dup_targets.keys();
                while (guids.hasMoreElements()) {
                    DuplicateTarget dt = m_dup_targets.get(guids.nextElement());
                    m_log.fine("Duplicate target GUID -" + dt.targetGUID + "- Detected Time -" + dt.detectionTime
                               + "- Resolved Time -" + dt.resolvedTime + "-");
                }
            }
        }
        catch (SQLException e)
        {
            String uploadInfo = " tracking_key=" + m_parser.getTrackingKey()
                                + " emd_url=" + emdUrl
                                + " loadEntryGuid=" + loadEntryGuid
                                + " upload_type=" + m_parser.getUploadType()
                                + " stream_id=" + m_parser.getStreamId();
            m_log.severe("LOADER ERROR: Locking of MGMT_LOAD_ENTRIES failed with ORA-" + e.getErrorCode() + " " + uploadInfo + " e=", e);
            if(m_agentLogger.isFineEnabled()) {
                m_agentLogger.info("SingleAgentLogs: DataLoader|startUpload|LOADER ERROR: Locking of MGMT_LOAD_ENTRIES failed with ORA-"
                        +e.getErrorCode()+" "+uploadInfo+"for emd url:"+m_parser.getEmdUrl()+"|typeStr:"
                        +m_parser.getUploadType()+"|trackingKeyStr:"+m_parser.getTrackingKey()+"|streamIdStr:"+m_parser.getStreamId()
                        +"|agentVersion:"+m_parser.getAgentVersion()+"|fileName:"+m_fileName+"|key:"+key+"|loadEntryGuid:"+loadEntryGuid
                        +"|duplicateStatus:"+duplicateStatus+"|exMsg:"+e.getMessage(),e);
            }
            throw e;
        }
        finally
        {
            JDBCUtil.close(cStmt);
            JDBCUtil.close(dupTargetRs);
        }

        if ( m_log.isFineEnabled() ) {
            String uploadInfo = " tracking_key=" + m_parser.getTrackingKey()
                                + " emd_url=" + emdUrl
                                + " loadEntryGuid=" + loadEntryGuid
                                + " upload_type=" + m_parser.getUploadType()
                                + " stream_id=" + m_parser.getStreamId();
            m_log.fine("Duplicate Check:" + uploadInfo + ":" + isNotDuplicate + duplicateStatus);
        }

        // Refresh the cached agent timezone when it was never refreshed or is stale
        try
        {
            // Skipped entirely when target cache refresh is disabled.
            if (!ResourceManager.isTargetCacheRefreshDisabled())
            {
                long time = 0;
                if (UtilTimeZone.getAgentRefreshTime(emdUrl) != null)
                {
                    time = UtilTimeZone.getAgentRefreshTime(emdUrl);
                }
                // Integer division by 86400000 ms, one day, means a refresh happens once at least
                // two whole days have passed, or when no refresh time is known. Example: 36 hours
                // gives 1, no refresh; 48 hours gives 2, refresh.
                if (time == 0 || (System.currentTimeMillis() - time) / 86400000L > 1)
                {
                    UtilTimeZone.FlushAgentTimezoneUsingEmdURL(m_conn, emdUrl);
                }
            }
        }
        catch (Exception e)
        {
            m_log.severe("Failed to refresh agent timezone for agent " + emdUrl, e);
        }
        return isNotDuplicate;
    }

    /**
     * Checks whether the record belongs to a target reported as duplicate that was not yet
     * resolved at the given time.
     */
     private boolean isDuplicateTargetRecord(String targetGuid, Timestamp rowsetTS) {
    	// A record is a duplicate when its target GUID is in m_dup_targets and either that target
    	// has no resolved time or the record's timestamp is strictly earlier than the resolved
    	// time. Example: resolved at 10:00; a rowset at 09:59 is dropped, one at 10:00 or later is
    	// kept. A null GUID gives false, as does a null timestamp for a resolved target.
    	DuplicateTarget dt = null;
    	boolean retVal = false;
    	if ((m_dup_targets != null) && (targetGuid != null)) {
    		dt = m_dup_targets.get(targetGuid);
    		if (dt != null) {
    			if (dt.resolvedTime != null) {
    				if ((rowsetTS != null) && (rowsetTS.compareTo(dt.resolvedTime) < 0)) {
    					if ( m_log.isFineEnabled() ) {
    						m_log.fine("isDuplicateTargetRecord: Duplicate check for target GUID -" + targetGuid +
    								"- is TRUE. (collTS < resolved Time)");
    					}
    					retVal = true;
    				}
    			}else{
    				if ( m_log.isFineEnabled() ) {
						m_log.fine("isDuplicateTargetRecord: Duplicate check for target GUID -" + targetGuid +
								"- is TRUE. (resolvedTime == null)");
					}
    				retVal = true;
    			}
    		}
    	}
    	return retVal;
    }
    
    /**
     * Calculate the upload start time using the mergetimestamp calculated from the payload.
     */
     
    private void onBeginUpload(Connection conn,
                               String targetId,
                               String targetType,
                               String description,
                               String uploadType) throws Exception
    {
        // Parses the data parser's merge timestamp as an XML dateTime, formats it in its own zone
        // into m_mergetimestamp, and records the start time.
        Calendar calMergetimestamp = DatatypeConverter.parseDateTime(m_parser.getDataParser().m_merge_timestamp);
        if (calMergetimestamp == null )
        {
            m_log.severe("LOADER ERROR: Failed to convert mergetimestamp (mergetimestamp="  + m_parser.getDataParser().m_merge_timestamp + ")");
            throw new Exception("Failed to convert mergetimestamp (mergetimestamp=" + m_parser.getDataParser().m_merge_timestamp + ")");
        }
        // Side effect: the shared formatter now uses the merge timestamp's zone until another
        // caller changes it.
        m_timeFormatStored.setCalendar(calMergetimestamp);
        m_mergetimestamp = m_timeFormatStored.format(calMergetimestamp.getTime());
        
        m_startTime = System.currentTimeMillis();

    }
    
    /**
     * DataLoader: remember a target (name and type) whose state is to be discarded at the end of the upload
     */
     private void addDiscardedTarget(String[] discardedTarget) {
       // Duplicates are not filtered, so a target that fails twice appears twice in the job
       // arrays.
       if (m_discardedTargets == null) {
	       m_discardedTargets = new ArrayList();
       }
       m_discardedTargets.add(discardedTarget);
    }
    
     /**
     * Submit a job that discards the state of the collected targets, identified by
     * the agent URL and the target names and types.
     * 
     */
    private void submitDiscardStateJob(Connection conn) {
        // Sends all queued {name, type} pairs as two parallel arrays, with the agent URL, to
        // SUBMIT_DISCARD_STATE_JOB and commits. Failures of any kind are only logged. The commit
        // and the rollback act on the whole connection: on success everything pending on conn is
        // committed, and on failure everything pending is rolled back.
        OracleCallableStatement cStmt   = null;
        ArrayDescriptor   jobParamDesc = null;
        boolean txnDone = false;
        String[] tgtNames = null;
        String[] tgtTypes = null;
        try {
            cStmt   = (OracleCallableStatement) conn.prepareCall(DataLoader.SUBMIT_DISCARD_STATE_JOB);
            jobParamDesc = ArrayDescriptor.createDescriptor(MGMT_JOB_VECTOR_PARAMS, conn);
            
            // Pack the collected target names/types into flattened arrays as expected by job subsystem
            tgtNames = new String[m_discardedTargets.size()];
	        tgtTypes = new String[m_discardedTargets.size()];
            String [] discardedTarget = null;
	        // Index i links the two arrays: tgtNames[i] and tgtTypes[i] describe the same target.
	        for (int i=0; i < m_discardedTargets.size(); i++) {
	            discardedTarget = (String[]) m_discardedTargets.get(i);
	            tgtNames[i] = discardedTarget[0];
	            tgtTypes[i] = discardedTarget[1];
	        }
            ARRAY targetNames = new ARRAY(jobParamDesc, conn, tgtNames);
            ARRAY targetTypes = new ARRAY(jobParamDesc, conn, tgtTypes);
            
            cStmt.clearParameters();
            cStmt.setString(1, m_parser.getEmdUrl());
            cStmt.setARRAY(2, targetNames);
            cStmt.setARRAY(3, targetTypes);
            cStmt.execute();
            conn.commit();
            txnDone = true;
        }
        catch (Throwable th)
        {
            m_log.severe("Exception occurred during DiscardStateJob submission for " + 
                          ((m_discardedTargets == null)?0: m_discardedTargets.size()) + 
                         "discarded targets: " + 
                         ((tgtNames == null)? "" : 
                          Arrays.toString(tgtNames) + " of respective types " + Arrays.toString(tgtTypes)) + " : ", th);
        }
        finally
        {
            // txnDone becomes true only after the commit, so any earlier failure rolls back.
            rollbackTransaction(conn, txnDone);
            JDBCUtil.close(cStmt);
        }
    } // submitDiscardStateJob() 
    
    /**
     * Rolls back only when the transaction was not completed.
     */
    private void rollbackTransaction(Connection c, boolean txnDone) {
        if (!txnDone) {
            JDBCUtil.forceTransactionRollback(c);
        }
    }
    
    /**
     * DataLoader: submit the discard state job for the targets collected while loading alerts
     */
    private void handleDiscardState(Connection conn)
    {
        // No job for an absent or empty list. After submission the list is dropped even if
        // submission failed, so the same targets are not submitted again.
        if ((m_discardedTargets != null) && (m_discardedTargets.size() > 0)) {
            submitDiscardStateJob(conn);
            m_discardedTargets = null;
        }
    }
    
    /**
     * Updates the upload statistics at the end of the upload
     */
    private void onEndUpload(Connection conn) throws Exception
    {
        // Order: discard-state job, then the metric context's endUpload, then END_UPLOAD with the
        // three per-target timestamp arrays. Upload-on-fetch uploads and uploads that stored
        // nothing into the three tracked tables stop before END_UPLOAD. A failure building or
        // running END_UPLOAD is logged and rethrown, so the calling entry point rolls back.
        handleDiscardState(conn);
        if (m_metricContext != null)
        {
            m_metricContext.endUpload();
        }
        // Uploads on fetch skip the upload statistics
        if (m_parser.isUploadOnFetch()) 
        {
            return;
        }
    
        // Example: an upload that only stored rows into other tables leaves all three maps empty
        // and skips the call.
        if (m_rawTSList.size() == 0 &&
            m_rtRawTSList.size()  == 0 &&
            m_e2eRawTSList.size() == 0 )
            return;
 
        OracleCallableStatement cStmt   = null;
        ArrayDescriptor    uploadDesc = null;
        ARRAY               rawArray = null;

        int i = 0;

        Object[][]  rawArr = null;
        Object[][]  rtRawArr = null;
        Object[][]  e2eRawArr = null;
        try
        {
            // Each array holds one {GUID, timestamp} record per map entry. An empty map gives an
            // empty array, which is still bound.
            rawArr = new Object [ m_rawTSList.size()][LOADER_UPLOAD_TIME_REC_SIZE];
            rtRawArr = new Object[ m_rtRawTSList.size()][LOADER_UPLOAD_TIME_REC_SIZE];
            e2eRawArr = new Object[ m_e2eRawTSList.size()][LOADER_UPLOAD_TIME_REC_SIZE];

            cStmt   = (OracleCallableStatement) conn.prepareCall(DataLoader.END_UPLOAD_SQL);
            cStmt.clearParameters();

            uploadDesc = ArrayDescriptor.createDescriptor(LOADER_UPLOAD_TIME_ARRAY, conn);
            i = 0;
            // Key and value come from the same map, so each record pairs a GUID with that GUID's
            // latest timestamp.
            Iterator targetGUIDList = m_rawTSList.keySet().iterator();
            while( targetGUIDList.hasNext())
            {
                rawArr[i] = new Object[2];
                rawArr[i][0] = targetGUIDList.next();
                rawArr[i][1] = m_rawTSList.get((String)rawArr[i][0]);
                i++;
            }

            rawArray = new ARRAY(uploadDesc, conn, rawArr);

            i = 0;
            Iterator rtTargetGUIDList = m_rtRawTSList.keySet().iterator();
            while( rtTargetGUIDList.hasNext())
            {
                rtRawArr[i] = new Object[2];
                rtRawArr[i][0] = rtTargetGUIDList.next();
                rtRawArr[i][1] = m_rtRawTSList.get((String)rtRawArr[i][0]);
                i++;
            }

            ARRAY rtRawArray = new ARRAY(uploadDesc, conn, rtRawArr);

            i = 0;
            Iterator e2eTargetGUIDList = m_e2eRawTSList.keySet().iterator();
            while( e2eTargetGUIDList.hasNext())
            {
                e2eRawArr[i] = new Object[2];
                e2eRawArr[i][0] = e2eTargetGUIDList.next();
                e2eRawArr[i][1] = m_e2eRawTSList.get((String)e2eRawArr[i][0]);
                i++;
            }
           
            ARRAY e2eRawArray = new ARRAY(uploadDesc, conn, e2eRawArr);

            // Binds: agent URL, merge timestamp, then the metric-values, RT and E2E arrays in that
            // order.
            cStmt.setString(1, m_parser.getEmdUrl());
            cStmt.setString(2, m_mergetimestamp);
            cStmt.setARRAY(3, rawArray);
            cStmt.setARRAY(4, rtRawArray);
            cStmt.setARRAY(5, e2eRawArray);

            cStmt.execute();
        } 
        catch (Exception e)
        {
            StringBuffer iMsg = new StringBuffer();
            iMsg.append(" emdURL = ").append(m_parser.getEmdUrl())
                .append(" Upload time = ").append(m_mergetimestamp)
                .append(" RAW targets= ").append(m_rawTSList.size())
                .append(" RT RAW targets= ").append(m_rtRawTSList.size())
                .append(" E2E RAW targets= ").append(m_e2eRawTSList.size());
            m_log.severe("LOADER ERROR: Failed to upload stats. " + iMsg  , e);
            throw e;
        }
        finally
        {
            JDBCUtil.close( cStmt );
        }


        if (m_log.isFineEnabled() )
        {
            StringBuffer iMsg = new StringBuffer();
            iMsg.append("DONE End Upload for emdURL = ").append(m_parser.getEmdUrl())
                .append(" Upload time = ").append(m_mergetimestamp)
                .append(" RAW targets= ").append(m_rawTSList.size())
                .append(" RT RAW targets= ").append(m_rtRawTSList.size())
                .append(" E2E RAW targets= ").append(m_e2eRawTSList.size())
                .append(" Time taken = ").append(System.currentTimeMillis () - m_startTime)
                .append(" ms");
          
            m_log.fine(iMsg.toString());
        }

    } //onEndUpload()


    /**
     * DataLoader: Update the list of max collected timestamp per target guid.
     */
    public void updateStats(String targetGuid, String tableName, 
    		String collectionTimeStamp, HashMap<String, String> rawTSList, 
    		HashMap<String, String> rtRawTSList, 
    		HashMap<String, String> e2eRawTSList)
    {
        // Routes a stored rowset's timestamp to the map of its storage table. Other tables and a
        // null name are ignored. loadDataImpl always passes this instance's three maps.
        if (tableName == null)
                return;

        else if (tableName.equalsIgnoreCase(EM_METRIC_VALUES))
        {
            updateTargetTS(targetGuid, collectionTimeStamp, rawTSList);
        }
        else if (tableName.equalsIgnoreCase(RT_METRICS_RAW_TABLE))
        {
            updateTargetTS(targetGuid, collectionTimeStamp, rtRawTSList);
        }
        else if (tableName.equalsIgnoreCase(E2E_METRICS_RAW_TABLE))
        {
            updateTargetTS(targetGuid, collectionTimeStamp, e2eRawTSList);
        }

    }

    /**
     * DataLoader: Update the list for a target if the collected date value is greater than max date.
     */
    private void updateTargetTS(String targetGuid, String collectionTimeStamp, HashMap<String, String> timestampList)
    {
        // Keeps the latest timestamp per GUID. The first value is stored as it is; later values
        // replace it only when strictly later after both are parsed with m_timeFormatStored, the
        // ParsePosition being reset to 0 between the two parses. Example: stored 10:00:00 and
        // incoming 10:05:00 on the same day replace it; incoming 09:55:00 does not.
        String maxDateStr = timestampList.get(targetGuid);
        if ( maxDateStr == null)
        {
            timestampList.put(targetGuid, collectionTimeStamp);
        }
        else
        {
           	ParsePosition pos= new ParsePosition(0);
           	Date inDate = m_timeFormatStored.parse(collectionTimeStamp, pos);
           	pos.setIndex(0);
           	Date maxDate = m_timeFormatStored.parse(maxDateStr, pos);

            if (inDate.compareTo(maxDate) > 0)
            {
                 timestampList.put(targetGuid, collectionTimeStamp);
            }
        }
    }
    
    /**
     * Id from the most recent post-load callback of this instance, or null when none has run.
     */
    public String getEMPostLoadID(){
    	return m_emPostLoadID;
    }

    /**
     * Count accumulated by the *Impl methods; see m_rowsProcessed for what each call adds.
     */
    public int getRowsProcessed(){
        return m_rowsProcessed;
    }

    /**
     * Returns the current thread's collection load id, creating one with Util.getId and caching it
     * in CollLoadId on first use. Because loadDataImpl resets the value at the start of each
     * collection, calls within one collection on that thread share an id, and the next collection
     * gets a new one.
     */
    public static String getLoadId() throws SQLException
    {
        String id = null;
        String collId = CollLoadId.get();
        if ( collId != null ) 
            return collId;
        
        id = Util.getId();
        CollLoadId.set(id);
        
        return id;
    }
    
    // helper methods

    /**
     * DataLoader.handleError
     *
     * @param ex The exception that the loader caught
     * @return the error code ({@link DataLoader#LOADER_RECOVERABLE_ERROR},
     *                         {@link DataLoader#LOADER_FATAL_ERROR} or
     *                         {@link DataLoader#LOADER_NO_ERROR})
     */
    private int handleError(Exception ex)
    {
          // Exceptions that are not SQLExceptions are always fatal, whatever they wrap; callers
          // that care about a wrapped SQLException unwrap it first, as loadEventData does.
          // Example: code 20820 goes to isFatalApplicationError and is recoverable; code 60 goes
          // to isFatalOracleError and is recoverable unless in the ignore list.
          int errorCode = 0;
          int retVal    = LOADER_FATAL_ERROR;
          if (ex instanceof SQLException)
          {
              errorCode = ((SQLException)ex).getErrorCode();
              if ( errorCode > APP_ERROR_START && errorCode < APP_ERROR_END)
              {
                  retVal = isFatalApplicationError(ex);
              }
              else
              {
                  retVal = isFatalOracleError(errorCode);
              }
          }
          else
          {
              retVal = LOADER_FATAL_ERROR;
          }

          if ( m_log.isFineEnabled() ) {
              // Logged at info level, but only when FINE is enabled.
              m_log.info("handleError() for errorCode : " + errorCode  + " returning : " + retVal);
          }

          return retVal;
      }

     /**
      * DataLoader.isFatalOracleError
      *
      * @param errorCode The oracle error that the loader caught
      * @return the error code 
      *                         {@link DataLoader#LOADER_RECOVERABLE_ERROR} or
      *                         {@link DataLoader#LOADER_FATAL_ERROR} or
      *                         {@link DataLoader#LOADER_NO_ERROR}
      */
     public static int isFatalOracleError(int errorCode)
     {
	 // Classifies a database error code: 900 to 999 are fatal, 1 is ignorable, the listed
	 // transient codes are recoverable and anything else is fatal; codes inside the application
	 // range are left fatal. Finally ResourceManager's ignore list overrides any result to
	 // LOADER_NO_ERROR. Example: 1653 is recoverable, 1 is no error, 955 is fatal unless ignored.
	 int retVal = LOADER_FATAL_ERROR;
	 // application errors stay fatal here
	 if ( errorCode <= APP_ERROR_START  || errorCode >= APP_ERROR_END )
	 {
	     // anything in 900 - 999 is not recoverable
	     if (errorCode >= 900 && errorCode <= 999)
	     {
	         retVal = LOADER_FATAL_ERROR;
	     }
	     else
	     {
	         switch (errorCode)
	         {
	         case 1:
	             retVal = LOADER_NO_ERROR;
	             break;
	         case 54: 	//resource busy and acquire with NOWAIT specified
	         case 60: 	//deadlock
	         case 1014: 	//shutdown in progress
	         case 1033: 	//The database is starting up
	         case 1034: 	//Oracle not available
	         case 1536: 	//space quota exceeded
	         case 1650: 	//1650 - 1656: unable to extend segment
	         case 1651:
	         case 1652:
	         case 1653:
	         case 1654:
	         case 1655:
	         case 1656:
	         case 4031: 	//out of shared memory
	         case 4068: 	//Package state discarded
	             retVal = LOADER_RECOVERABLE_ERROR;
	             break;
	         default:
	             retVal = LOADER_FATAL_ERROR;
	         }
	     }
	 }
	 
	 // if the error condition is list of user specified errors
	 // then it is ignorable error
	 if (ResourceManager.isInIgnoreErrorCodeList(errorCode))
	 {
	     retVal = LOADER_NO_ERROR;
	 }
      	return retVal;
     }

 
      /**
      * DataLoader.isFatalApplicationError
      *
      * @param ex The exception that the loader caught
      * @return the error code ({@link DataLoader#LOADER_RECOVERABLE_ERROR},
      *                         {@link DataLoader#LOADER_FATAL_ERROR},
      *                         {@link DataLoader#LOADER_NO_ERROR}) or the application
      *                         error code itself for errors handled by the caller.
      */
      public static int isFatalApplicationError(Exception ex)
      {
          // Maps application codes inside the open range. A non-SQL exception or a code outside
          // the range yields LOADER_FATAL_ERROR. SEVERITY_OUT_ORDER_ERR and
          // WAIT_BLK_STOP_EXCEED_ERR come back as the codes themselves, not as LOADER_* values.
          // Unlike isFatalOracleError, the ignore list is not consulted.
          int retVal = LOADER_FATAL_ERROR;
          if (!(ex instanceof SQLException))
          {
              return retVal;
          }
        
	  int errorCode = ((SQLException)ex).getErrorCode();
	  if( errorCode > APP_ERROR_START  && errorCode < APP_ERROR_END )
	  {
              switch (errorCode) {
                        case TARGET_DOES_NOT_EXIST:
                        case NO_SUCH_METRIC_ERR:
				case EVEM_SEV_SAME_AS_PREV:
                        case TARGET_DELETION_IN_PROG_ERR:
                        case DUPLICATE_RECORD_ERR:
                        case UPDATE_TZRGN_ERR:
                        case NON_MASTER_AGENT_ERR:
                        case METRIC_SETTINGS_LOCK_BUSY:
                        case COLLECTION_IGNORED:
                        case IGNORE_SLAVE_COLLECTION_ERR:
                            retVal = LOADER_NO_ERROR;
                                    break;
                        case SEVERITY_OUT_ORDER_ERR:
                            retVal = errorCode;
                                    break;
                        case SEVERITY_OUT_ORDER_PART_ERR:
                            retVal = LOADER_NO_ERROR;
                                    break;
                        case COLLECTION_BUSY:
                        case WAIT_FOR_BLK_STOP_ERR:
                            retVal = LOADER_RECOVERABLE_ERROR;
                                    break;
                        case WAIT_BLK_STOP_EXCEED_ERR:
                            retVal = errorCode;
                                    break;                    
                        case OBFUSCATION_ERR:
                            retVal = errorCode;
                                    break;
                        default :
                            retVal = LOADER_FATAL_ERROR;
                            break;

               }
          }
          return retVal;
      }
      

    /**
     * Package-level accessors for the failures collected during loading. Each is null when no
     * failure of that kind was recorded.
     */
    ReceiveException getConfigReceiverException()
    {
        return m_configReceiverException;
    }
    
    ReceiveException getLoadAlertException()
    {
        return m_LoadAlertException;
    }
    
    ReceiveException getEventReceiverException()
    {
        return m_eventReceiverException;
    }

}
