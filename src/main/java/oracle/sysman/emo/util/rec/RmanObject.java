/*
 * Holds the working state behind RMAN backup, recovery and recovery catalog settings for one
 * database target, and runs the remote operations those settings need. Three BackupConfig
 * snapshots (original, current, temporary) back the settings pages; CatalogInfo keeps recovery
 * catalog data, ScopeObject keeps tablespace, PDB and datafile lists, and AmObject handles
 * appliance settings. initialize must run first, because it loads the database state, catalog
 * credentials and counters that later calls read. Remote operations build a Perl script as
 * standard input, prepend the OMS Perl library files, run it through the agent and return a
 * two-element list of exit code string and output.
 */
package oracle.sysman.emo.util.rec;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Pattern;

import oracle.jdbc.OracleConnection;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rac.util.SrvctlDatabaseInfo;
import oracle.sysman.db.rsc.rec.BackupMsg;
import oracle.sysman.db.rsc.rec.CatalogMsg;
import oracle.sysman.db.rsc.rec.CommonMsg;
import oracle.sysman.db.rsc.rec.ConfigMsg;
import oracle.sysman.db.rsc.rec.RecoveryMsg;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.cache.CacheBindingEvent;
import oracle.sysman.emSDK.svc.cache.CacheBindingListener;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.DBStateResult;
import oracle.sysman.emo.util.DBStateUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.EMLogger;

import org.apache.log4j.Category;

/**
 * Besides the job behaviour it overrides from DBJobObject, the object listens for cache binding
 * events; when it is removed from the cache it closes the recovery catalog connections held by its
 * CatalogInfo.
 */
public class RmanObject extends DBJobObject implements RmanConstants, CacheBindingListener {
    /**
     * Log4j category shared by all instances; the per-instance debug id set in the constructor is
     * assigned only when this category has debug enabled at that moment.
     */
    private static final Category m_logger = Category.getInstance("em.util.rec");
    /**
     * Logger handed to the static AmObject.getAMRcConnStr call in _initAMRcConnStr; the helper
     * objects get their own EMLogger instances in the constructor.
     */
    private static final EMLogger m_emLogger = new EMLogger(RmanObject.class);

    /**
     * Perl file name that getOMSRMANPerlPath appends under db/rman of the OMS Perl directory;
     * prependOMSPerlScript puts its contents in front of the scripts run by remoteOp and
     * remoteHostOp.
     */
    private static final String RMAN_PL = "rman_o.pl";

    /**
     * Baseline for diff scripts, reverts and validations. It stays null until
     * getBackupConfiguration or updateOrigWithCurr clones it from m_currentConfig, so
     * revertCurrToOrig, revertMMVParms and the snapshot check in validateBackupSetSettings need
     * one of those calls first.
     */
    private BackupConfig m_origConfig;
    /**
     * Working configuration that the settings pages edit and save; created in the constructor and
     * replaced by clones in the revert and update methods, and because getDbid reads from it, the
     * DBID moves with whichever snapshot becomes current.
     */
    private BackupConfig m_currentConfig;
    /**
     * It is cloned lazily in getBackupConfiguration and is returned from there only while the
     * override flag is set and the read-only flag is not.
     */
    private BackupConfig m_tempConfig; 		// holds the values used when the configuration is overridden

    /**
     * Filled by initRacDbGUID; a non-empty m_racDbGUID makes getTargetGUID return the cluster
     * database GUID instead of m_targetGUID and makes isRacTarget true.
     */
    private String m_racDatabaseName = "";
    private String m_racDbGUID = "";
    // specifies whether there are ongoing backups in db
    private boolean hasOngoingBackups = false;
    // true if there are backup jobs
    private boolean m_hasBackupJobs = false;
    
    /**
     * Public handle to the recovery catalog state; most catalog getters and setters here delegate
     * to it, and the verify wrappers copy its error title and message back onto this object after
     * each call.
     */
    public CatalogInfo m_catalogInfo;

    private int exitVal;
    //this two fields are for display dialog purpose.
    private String errTitle = "";
    /**
     * Both are overwritten from CatalogInfo after each verify or catalog version call, while
     * initRcvcatCred copies them only when title and message are both non-empty.
     */
    private String errMsg = "";

    /**
     * Passed to saveBackupConfiguration as the new-configuration flag. initBackupConfiguration
     * sets it from the repository read, and a successful save in initRmanConfiguration or
     * saveConfiguration clears it so later saves treat the configuration as existing.
     */
    private boolean m_bNewConfig = true;
    /**
     * getBackupConfiguration checks the read-only flag before this one, so with both flags set the
     * original configuration is returned, not the temporary one.
     */
    private boolean m_bOverrideConfig = false; // default is FALSE for override button
    private boolean m_bConfigReadOnly = false; // default is FALSE for View Saved Configuration Settings

    /**
     * rmanScript is what getJobParameters sends as the job's script; rmanScriptCopy is the
     * viewer's editable text, and submitJob copies the viewer text into rmanScript just before
     * submitting.
     */
    private String rmanScript = "";
    private String rmanScriptCopy = "";
    /**
     * Set by setRmanScriptCopy once the viewer text differs from rmanScript, and cleared only by
     * revertRmanScript or an explicit setModified(false).
     */
    private boolean bModified = false; // for Viewer panel
    
    
    // Resource bundle common to all panels, used for error messages after remote calls
    private ResourceBundle commonBundle = null;
    // EMD URL of the agent
    private String m_emdUrl = "";
    /**
     * In embedded console mode removeRCInfo passes false for catalog discovery and remoteHostOp
     * skips the agent version check.
     */
    private boolean bEmbeddedDBConsoleMode;
    // number of datafiles that need recovery
    private int numDFNeedRecovery = 0;
    // number of datafiles with error
    private int numDFWithError = 0;
    // number of offline tablespaces
    private int numOfflineTS = 0;
    // number of corrupted datafiles
    private int numDFCorrupted = 0;
    /**
     * Last remote or validation result for the page to read. Remote operations store [exit code
     * string, output], but saveConfiguration() may instead store a list of message keys that
     * starts with ERROR_VALIDATION_TITLE, so readers must tell the two shapes apart.
     */
    private ArrayList m_remoteOpResult = null;

    // db admin can open db resetlogs or not
    private String m_openResetlogs = "NOT ALLOWED";

    /**
     * Holds the backup encryption passwords; rmanScriptRemoteOp writes $encrypt_passwords into the
     * script only when the encrypted password here is non-empty.
     */
    public RmanEncryption m_rmanEncryption;

    // instance ids used for debug output
    private static int m_globalNumber = 0;
    /**
     * Zero unless debug logging was on at construction; then it is the next value of the static
     * counter and tags the debug dumps of tablespaces and PDBs.
     */
    private int m_id = 0;

    // Absolute Perl path used for validating host credentials
    private String m_omsPerlPathForHostCredsValidation = "";

    // Honor the recovery catalog settings that are commonly used by all targets
    private boolean m_honorSharedRCSettings = false;
    //Honor the recovery catalog settings that are user specific
    private boolean m_honorLocalRCSettings = false;
    // if users are using shared RC, check if current EM user has access to the credentials
    private boolean m_havingRecCatCredAccess = false;
    // if users are using shared RC, check if current EM user has VIEW privilege on the recovery catalog target
    private boolean m_havingRecCatTargetAccess = false;
    // Connected RA protocol in case of alternate RA configuration
    private String m_connectedRAProtocolAltraConfig = "TCP";

    // Collects the messages written to the job output
    private StringBuffer jobOutputBuffer = new StringBuffer();

    /**
     * Appliance helper created in the constructor with a back-reference to this object;
     * saveConfiguration, validateAMSettings and isConfigureSendRedo pass it both m_currentConfig
     * and m_origConfig so it can compare them.
     */
    public AmObject m_amObject;

    /**
     * Constructor
     **/
    public RmanObject() {
        // The shared counter advances only when debug logging is enabled at construction;
        // otherwise m_id keeps its default of 0.
        if (m_logger.isDebugEnabled()) {
            m_id = m_globalNumber++;
            m_logger.debug("construct new rmanobject: id=" + m_id);
        }

        // Helper objects exist before initialize runs; CatalogInfo and AmObject receive this
        // object, and each helper gets its own EMLogger for its class.
        m_currentConfig = new BackupConfig(new EMLogger(BackupConfig.class));
        m_rmanEncryption = new RmanEncryption(new EMLogger(RmanEncryption.class));
        m_catalogInfo = new CatalogInfo(this, new EMLogger(CatalogInfo.class));
        m_scopeObject = new ScopeObject(new EMLogger(ScopeObject.class));
        m_amObject = new AmObject(this, new EMLogger(AmObject.class));
    }

    /**
     * This is the versions of initialize(...) that accepts target and
     * rep connection.
     *
     * @param conn
     * @param repConn
     * @param targetName
     * @param targetType
     */
    @Override
    public void initialize(EMConnection conn, EMConnection repConn, String targetName, String targetType) {
        // The target session is refreshed first; a SQLException nulls the connection and stores
        // that null as the target connection, so every later step that checks for a target
        // connection is skipped.
        try {
            if (conn != null)
                conn.refresh();
        } catch (SQLException e) {
            if (m_logger.isDebugEnabled())
                m_logger.error("RmanObject.initialize(): Session no longer valid." + e);
            conn = null;
            setTargetConnection(conn);
        }

        // The base class is initialized after the refresh so it receives the possibly nulled
        // connection rather than the failed one.
        super.initialize(conn, repConn, targetName, targetType);

        // Log mode and DBID are read only with a live target connection; a DBID already set on
        // this object is written back instead of being read again.
        if (conn != null) {
            // initialize DB mode: noarchivelog or archivelog
            initDBMode();
            //If DBID has already been set, don't read it from the target.
            //Use the one that has already been set.
            if (m_dbid != 0)
                setDbid(m_dbid);

        }
        
        // The RAC GUID is resolved before catalog credentials because getTargetGUID, used
        // throughout the credential lookup, returns the cluster GUID once it is set.
        if (repConn != null) {
            initRacDbGUID(repConn);
            // initialize recovery catalog credentials
            prepareAndCall_InitRcvcatCred(repConn);
        }

        // Runs even when conn is null; note it passes the m_targetGUID field itself, not the
        // RAC-adjusted value returned by getTargetGUID.
        if (isDB10orHigher()) {
            // initialize Oracle Managed Files and Flash Recovery Area
            m_currentConfig.initRecoveryArea(conn, repConn, m_targetGUID);
        }

        // MMV should NOT be initialized for backup and recovery jobs
        if (!(this instanceof BackupObject) && !(this instanceof RecoverObject)) {
            if (m_logger.isDebugEnabled())
                m_logger.debug("RmanObject.initialize: not a BackupObject or RecoverObject: call initAMRcConnStr()");

            // For all other object types the preferred catalog connect string is worked out now,
            // using the entry point that stops when the database is down.
            initAMRcConnStr(conn, repConn);
        }
        // The datafile and tablespace counters need both a target connection and system privilege;
        // a failed query inside each counter leaves that counter at its previous value.
        if (conn != null && m_hasSysPriv) {
            // Recovery, error and corruption counts run when the database is mounted or open, and
            // the corruption count additionally needs release 9.2 or later.
            if (getDbStatus().equals("OPEN") || getDbStatus().equals("MOUNTED")) {
                initializeNumDFNeedRecovery();
                initializeNumDFWithError();
                if (isDB92orHigher()) {
                    initializeNumDFCorrupted();
                }
            }

            // The offline tablespace count reads dba_tablespaces and the ongoing backup check
            // reads v$backup, and both are run only for an open database.
            if (getDbStatus().equals("OPEN")) {
                initializeNumOfflineTS();
                checkOngoingBackups();
            }
        }
    }

    /**
     * With bSkip true only the base initialization runs, skipping log mode, DBID, RAC GUID,
     * catalog credentials, recovery area, connect string and all counters; otherwise this is the
     * full initialize.
     */
    public void initialize(EMConnection conn, EMConnection repConn, String targetName, String targetType, boolean bSkip) {
        if (bSkip) {
            super.initialize(conn, repConn, targetName, targetType);
        } else {
            initialize(conn, repConn, targetName, targetType);
        }
    }

    /**
     * This entry passes false for the down-database flag, so it returns without work when the
     * database status is CLOSED or DOWN; the three-argument overload lets callers continue in that
     * case.
     */
    public void initAMRcConnStr(EMConnection conn, EMConnection repConn) {
        _initAMRcConnStr(conn, repConn, false);
    }
    
    public void initAMRcConnStr(EMConnection conn, EMConnection repConn, boolean doDbDown) {
        _initAMRcConnStr(conn, repConn, doDbDown);
    }
    
    /**
     * Works out the preferred recovery catalog connect string for appliance backups and stores it
     * on CatalogInfo. It returns early without a repository connection, below release 10.2, when
     * no catalog is used, or when a preferred string already exists and no alternate appliance is
     * configured.
     */
    private void _initAMRcConnStr(EMConnection conn, EMConnection repConn, boolean doDbDown) {
        if (m_logger.isDebugEnabled())
            m_logger.debug("RmanObject.initAMRcConnStr");

        // If a repository connection is not available, nothing to do
        if (repConn == null)
            return;
        
        // Return immediately for Oracle DB versions below 10.2
        if (!isDB102orHigher())
            return;

        if (!getUseRC())
            return;

        // If preferred rc connect string has already been set and no alternate RA is configured, we are done
        CatalogInfo catalogInfo = getCatalogInfo();
        boolean preferredRcConnStr = catalogInfo.isPreferredRcConnStr();
        if (m_logger.isDebugEnabled())
            m_logger.debug("RmanObject.initAMRcConnStr preferredRcConnStr: " + preferredRcConnStr);
        
        // An existing preferred string is kept unless an alternate appliance configuration exists,
        // in which case the connected appliance's descriptor may replace it below.
        if (preferredRcConnStr && 
            !RecUtils.isAlternateRecoveryApplianceConfigured(repConn, getTargetGUID(), getEMUserName())) {
            return;
        }

        // If database is down, don't bother to proceed
        String dbStatus = getDbStatus();
        // Both CLOSED and DOWN count as down; with doDbDown true the method continues for a down
        // database but skips reading the RMAN configuration from the target.
        boolean dbDown = dbStatus.equals("CLOSED") || dbStatus.equals("DOWN");

        if (dbDown && !doDbDown)
            return;
        
        // Initialize the RMAN configuration if not already initialized.  
        if(!dbDown) {
            // RMAN configuration is read from the target only for object types other than
            // BackupObject and RecoverObject, and only with a target connection.
            boolean doInit = !(this instanceof BackupObject) && !(this instanceof RecoverObject); 
            if(doInit && conn != null) {
                m_currentConfig.initRmanConfiguration(conn);
                if (m_logger.isDebugEnabled())
                    m_logger.debug("RmanObject.initAMRcConnStr initRmanConfiguration()");
            }
        }
        
        // This flag differs from the one above: a RecoverObject still passes true here, and only a
        // BackupObject passes false to getAMRcConnStr.
        boolean doInit = !(this instanceof BackupObject);
        String rcConnStr = AmObject.getAMRcConnStr(repConn, getUseRC(), m_currentConfig, catalogInfo, doInit, m_emLogger);

        // The alternate appliance step runs only on a non-empty string, and the result replaces
        // the preferred string only when it is non-empty, so an empty result keeps the earlier
        // preferred value.
        if (rcConnStr != null && !rcConnStr.isEmpty()) {
            rcConnStr = processRcConnForAlternateRA(repConn, rcConnStr);
        }
        if (rcConnStr != null && !rcConnStr.isEmpty()) {
            catalogInfo.setPreferredRcConnStr(rcConnStr);
        }
    }

    /**
     * Returns the catalog connect string to use when an alternate appliance pair is configured,
     * and rcConnStr unchanged otherwise. It probes which appliance RMAN reaches and whether it is
     * ON; on success it switches CatalogInfo to that appliance's catalog user, password and full
     * descriptor and returns the single-appliance descriptor. Every failure writes progress to the
     * job output buffer and returns the original rcConnStr. Side effects include the connected
     * protocol field and the stored catalog credential reference.
     */
    public String processRcConnForAlternateRA(EMConnection repConn, String rcConnStr) {
        // Without the system pack features released, no alternate appliance handling happens and
        // the input string is returned as is.
        if (!AmBrUtil.isMgmtSysPackFeaturesReleased()) {
            return rcConnStr;
        }
        // Alternate RA configuration handled from here on
        ResourceBundle catalogBundle = ResourceBundle.getBundle(CatalogMsg.class.getName(), getLocale());
        // Progress lines go to jobOutputBuffer, which getJobOutput exposes and
        // clearJobOutputObject empties; this method does not clear it before appending.
        appendJobOutput(catalogBundle.getString("ALT_RA_CHECK_PROGRESS"));
        // In case of alternate RA configuration, determine the connected RA
        // and use the RC connect descriptor for it.
        
        Map<String, String> raConfigProps = RecUtils.getAllRAConfigProps(repConn, getTargetGUID(), getEMUserName());
        // Only an isAltRaConfig value of YES, compared case-insensitively, starts the alternate
        // path; a missing key or any other value returns rcConnStr.
        if (raConfigProps.containsKey("isAltRaConfig") && "YES".equalsIgnoreCase(raConfigProps.get("isAltRaConfig"))) {
            
            String prefRaDbUnqName = raConfigProps.get("RA_DB_UNIQUE_NAME");
            String prefRaTargetName = StandbyUtil.getDBLRA(prefRaDbUnqName);
            String prefRaProtocol = raConfigProps.get("PROTOCOL");
            String altRaDbUniqueName = raConfigProps.get("ALTERNATE_RA_DB_UNIQUE_NAME");
            String altRaTargetName = StandbyUtil.getDBLRA(altRaDbUniqueName);
            String altRaProtocol = raConfigProps.get("ALTERNATE_RA_PROTOCOL");
            // Saved so that each failure below can return the connect string the caller passed in,
            // after logging which string is used.
            String mmvBasedRcConnStr = rcConnStr;
            
            appendJobOutput(catalogBundle.getString("ALT_RA_CONFIG_FOUND"));
            // The flag is set on the current configuration before any probe, so it stays set even
            // when the method later falls back.
            m_currentConfig.setAlternateRaConfiguation(true);
            
            // Use the BR continuity connect descriptor if one was saved when on-boarding
            rcConnStr =  raConfigProps.get("BR_CONTINUITY_PREF_CONN_DESC");
            
            // Otherwise construct the RC connect descriptor for both the RAs, preferred RA first,
            // with load balancing off and failover on.
            if ( LangUtil.isEmpty(rcConnStr) ) {
              // Get SCAN/VIP and SID of both the RAs to construct RC connect desc for both the RAs
              Map<String, String> prefRaTargetData = RecUtils.getDblraTargetInfo(repConn, prefRaTargetName);
              Map<String, String> altRaTargetData = RecUtils.getDblraTargetInfo(repConn, altRaTargetName);
              
              // Built only when no continuity descriptor was saved. The preferred appliance comes
              // first with load balancing off and failover on, so a connection tries it before the
              // alternate. Each side takes its TCPS port property when that side's protocol is
              // TCPS and SCANBackupPort otherwise; for example protocol TCP with SCANBackupPort
              // 1521 yields (PORT=1521).
              rcConnStr = "(DESCRIPTION_LIST=(LOAD_BALANCE=off)(FAILOVER=on)" + 
                            "(DESCRIPTION=(ADDRESS=(PROTOCOL=" + prefRaProtocol + ")(HOST=" + prefRaTargetData.get("SCANBackupName") + 
                            ")(PORT=" + ( prefRaProtocol.equalsIgnoreCase("TCPS") ? prefRaTargetData.get("SCANBackupPortTCPS") : prefRaTargetData.get("SCANBackupPort") ) + 
                            "))(CONNECT_DATA=(SERVICE_NAME=" + prefRaTargetData.get("SID") + ")))" +

                            "(DESCRIPTION=(ADDRESS=(PROTOCOL=" + altRaProtocol + ")(HOST=" + altRaTargetData.get("SCANBackupName") +
                            ")(PORT=" + ( altRaProtocol.equalsIgnoreCase("TCPS") ? altRaTargetData.get("SCANBackupPortTCPS") : altRaTargetData.get("SCANBackupPort") ) + 
                            "))(CONNECT_DATA=(SERVICE_NAME=" + altRaTargetData.get("SID") + "))))";
            }
            
            // The combined descriptor is echoed to the job output before the first probe so the
            // output shows what was tried.
            appendJobOutput(MessageFormat.format(catalogBundle.getString("BR_CONTINUITY_CONN_DESC"), rcConnStr));

            // Get connected RA info
            String[] connectedRaInfo;
            try {
                // The first probe connects with the combined descriptor and the current catalog
                // credentials; it returns an array holding the reached appliance's db unique name
                // and its state.
                connectedRaInfo = RecUtils.getConnectedRaInfo(repConn, getOMSPerlPath(), getTargetName(), getTargetType(), getHostCredRef(), 
                                                              getCatalogInfo().getRcUsername(), 
                                                              getCatalogInfo().getRcPassword(), rcConnStr, getOracleHome(), jobOutputBuffer);
            } catch (Exception e) {
                m_logger.error("RmanObject.processRcConnForAlternateRA Exception occured while retrieving the details of the Recovery Appliance", e);
                appendJobOutput(MessageFormat.format(catalogBundle.getString("GET_CONNECTED_RA_INFO_EXCEPTION"), e));
                appendJobOutput(MessageFormat.format(catalogBundle.getString("ALT_RA_FAIL_USE_MMV_RC_CONN_STR"), mmvBasedRcConnStr));
                return mmvBasedRcConnStr;
            }
            // Anything other than a two-element array counts as a failed probe and ends in the
            // fallback.
            if (connectedRaInfo == null || connectedRaInfo.length != 2) {
                appendJobOutput(catalogBundle.getString("GET_CONNECTED_RA_INFO_ERROR"));
                appendJobOutput(MessageFormat.format(catalogBundle.getString("ALT_RA_FAIL_USE_MMV_RC_CONN_STR"), mmvBasedRcConnStr));
                return mmvBasedRcConnStr;
            } else {
                String raDbUniqueName = connectedRaInfo[0];
                // Only the state string ON, in any letter case, counts as on.
                boolean raInOnState = connectedRaInfo[1].equalsIgnoreCase("ON") ? true : false;
                // Check if the connected RA is one of the preferred/alternate RA in the configuration
                int connectedRaNumberInConfig = 0; // Can be 0 -> outside config, 1 -> preferred RA, 2 -> alternate RA
                // A reached preferred appliance that is ON goes straight to the common path below;
                // when it is not ON, the alternate is probed directly with its own descriptor.
                if (raDbUniqueName.equals(prefRaDbUnqName)) {
                    connectedRaNumberInConfig = 1;

                    if (raInOnState) {
                        appendJobOutput(MessageFormat.format(catalogBundle.getString("RA_ON_STATE"), raDbUniqueName));
                    } else {
                        appendJobOutput(MessageFormat.format(catalogBundle.getString("RA_NOT_ON_STATE"), raDbUniqueName));
                        appendJobOutput(MessageFormat.format(catalogBundle.getString("CHECK_ALT_RA_POST_PREF_RA_FAIL"), raDbUniqueName));
                        // The alternate's descriptor comes from the saved
                        // ALTERNATE_RA_PREF_CONN_DESC property, or else from a wallet alias looked
                        // up for the alternate target name and protocol.
                        String altRaConnDesc = raConfigProps.get("ALTERNATE_RA_PREF_CONN_DESC");
                        
                        if( LangUtil.isEmpty(altRaConnDesc) ) {
                          if( LangUtil.isEmpty(altRaTargetName) ) {
                            m_logger.error("RmanObject.processRcConnForAlternateRA alternate Recovery Appliance target name fetched as null or empty");
                            appendJobOutput(catalogBundle.getString("ALT_RA_EM_REPO_INFO_FAIL"));
                            appendJobOutput(MessageFormat.format(catalogBundle.getString("ALT_RA_FAIL_USE_MMV_RC_CONN_STR"), mmvBasedRcConnStr));
                            return mmvBasedRcConnStr; 
                          } else {
                            try {
                              altRaConnDesc = AmObject.getWalletAlias(repConn, altRaTargetName, null, null, null, altRaProtocol, false);
                            } catch(Exception e) {
                              m_logger.error("RmanObject.processRcConnForAlternateRA Exception occured while retrieving the details of the alternate Recovery Appliance",e);
                              appendJobOutput(MessageFormat.format(catalogBundle.getString("ALT_RA_GET_CONN_DESC_EXCEPTION"), e));
                              appendJobOutput(MessageFormat.format(catalogBundle.getString("ALT_RA_FAIL_USE_MMV_RC_CONN_STR"), mmvBasedRcConnStr));
                              return mmvBasedRcConnStr; 
                            }
                          }
                        }
                        
                        try {
                          // Second probe, against the alternate only; its answer replaces
                          // raDbUniqueName and raInOnState, which the alternate check below then
                          // evaluates.
                          connectedRaInfo = RecUtils.getConnectedRaInfo(repConn, getOMSPerlPath(), getTargetName(), getTargetType(), getHostCredRef(), 
                                                                        getCatalogInfo().getRcUsername(), 
                                                                        getCatalogInfo().getRcPassword(), altRaConnDesc, getOracleHome(), jobOutputBuffer);
                        } catch (Exception e) {
                            m_logger.error("RmanObject.processRcConnForAlternateRA Exception occured while retrieving the details of the Recovery Appliance", e);
                            appendJobOutput(MessageFormat.format(catalogBundle.getString("GET_CONNECTED_RA_INFO_EXCEPTION"), e));
                            appendJobOutput(MessageFormat.format(catalogBundle.getString("ALT_RA_FAIL_USE_MMV_RC_CONN_STR"), mmvBasedRcConnStr));
                            return mmvBasedRcConnStr;
                        }
                        if (connectedRaInfo == null || connectedRaInfo.length != 2) {
                            appendJobOutput(catalogBundle.getString("GET_CONNECTED_RA_INFO_ERROR"));
                            appendJobOutput(MessageFormat.format(catalogBundle.getString("ALT_RA_FAIL_USE_MMV_RC_CONN_STR"), mmvBasedRcConnStr));
                            return mmvBasedRcConnStr;
                        }
                        
                        raDbUniqueName = connectedRaInfo[0];
                        raInOnState = connectedRaInfo[1].equalsIgnoreCase("ON") ? true : false;
                    }
                }

                // If connected RA in alternate RA position, check if it is in on state else fail
                if (raDbUniqueName.equals(altRaDbUniqueName)) {
                    // Reached either from the first probe or after the preferred appliance was
                    // found not ON; an alternate that is not ON ends the method with the fallback
                    // string.
                    connectedRaNumberInConfig = 2;

                    if (!raInOnState) {
                        appendJobOutput(MessageFormat.format(catalogBundle.getString("RA_NOT_ON_STATE"), raDbUniqueName));
                        appendJobOutput(MessageFormat.format(catalogBundle.getString("ALT_RA_FAIL_POST_PREF_RA_FAIL"), raDbUniqueName));
                        appendJobOutput(MessageFormat.format(catalogBundle.getString("ALT_RA_FAIL_USE_MMV_RC_CONN_STR"), mmvBasedRcConnStr));
                        return mmvBasedRcConnStr;
                    } else {
                        appendJobOutput(MessageFormat.format(catalogBundle.getString("RA_ON_STATE"), raDbUniqueName));
                    }
                }

                // If the connected RA was not found in the config, fail
                if (connectedRaNumberInConfig == 0) {
                    // connectedRaNumberInConfig is still 0 only when the first probe named neither
                    // configured appliance.
                    appendJobOutput(catalogBundle.getString("GET_CONNECTED_RA_INFO_ERROR"));
                    appendJobOutput(catalogBundle.getString("CONNECTED_RA_OUTSIDE_CONFIG"));
                    appendJobOutput(MessageFormat.format(catalogBundle.getString("ALT_RA_FAIL_USE_MMV_RC_CONN_STR"), mmvBasedRcConnStr));
                    return mmvBasedRcConnStr;
                }

                // The appliance target name is resolved from its db unique name; an empty name
                // means the repository has no matching target, and the fallback is used.
                String dblraTargetName = StandbyUtil.getDBLRA(raDbUniqueName);
                if (LangUtil.isEmpty(dblraTargetName)) {
                    m_logger.error("RmanObject.processRcConnForAlternateRA Recovery Appliance target name fetched as null or empty");
                    appendJobOutput(MessageFormat.format(catalogBundle.getString("RA_NOT_FOUND"), raDbUniqueName));
                    appendJobOutput(MessageFormat.format(catalogBundle.getString("ALT_RA_FAIL_USE_MMV_RC_CONN_STR"), mmvBasedRcConnStr));
                    return mmvBasedRcConnStr;
                }
                appendJobOutput(MessageFormat.format(catalogBundle.getString("RA_TARGET_NAME"), raDbUniqueName, dblraTargetName));

                String singleRaConDesc = null;

                appendJobOutput(MessageFormat.format(catalogBundle.getString("GET_RA_DETAIL_PROGRESS"), dblraTargetName));
                
                // The single-appliance descriptor and protocol come from whichever side is
                // connected: 1 reads the preferred keys, 2 reads the alternate keys.
                if( connectedRaNumberInConfig == 1 ) {
                  // Connected to the preferred RA
                  singleRaConDesc = raConfigProps.get("RAOverrideConnectStr");
                  m_connectedRAProtocolAltraConfig = raConfigProps.get("PROTOCOL");

                } else {
                  // Connected to the alternate RA
                  singleRaConDesc = raConfigProps.get("ALTERNATE_RA_PREF_CONN_DESC");
                  m_connectedRAProtocolAltraConfig = raConfigProps.get("ALTERNATE_RA_PROTOCOL");
                }

                // A missing protocol property leaves TCP, which getConnectedRAProtocolAltraConfig
                // then reports.
                if (LangUtil.isEmpty(m_connectedRAProtocolAltraConfig)) {
                    // Keeping a default protocol here as TCP
                    m_connectedRAProtocolAltraConfig = "TCP";
                }

                // Without a saved descriptor the wallet alias for the connected target and that
                // side's protocol is used; a lookup exception ends in the fallback.
                if (LangUtil.isEmpty(singleRaConDesc)) {
                    try {
                        
                      if( connectedRaNumberInConfig == 1 ) {
                        singleRaConDesc = AmObject.getWalletAlias(repConn, dblraTargetName, null, null, null, prefRaProtocol, false);
                      } else {
                        singleRaConDesc = AmObject.getWalletAlias(repConn, dblraTargetName, null, null, null, altRaProtocol, false);
                      }
                    } catch(Exception e) {
                        m_logger.error("RmanObject.processRcConnForAlternateRA Exception occured while retrieving the details of the Recovery Appliance",e);
                        appendJobOutput(MessageFormat.format(catalogBundle.getString("GET_CONNECTED_RA_CONN_DESC_EXCEPTION"), e));
                        appendJobOutput(MessageFormat.format(catalogBundle.getString("ALT_RA_FAIL_USE_MMV_RC_CONN_STR"), mmvBasedRcConnStr));
                        return mmvBasedRcConnStr; 
                      }
                }

                appendJobOutput(MessageFormat.format(catalogBundle.getString("CONN_DESC"), dblraTargetName, singleRaConDesc));

                // Fetch the VPC configured with the connected RA
                appendJobOutput(catalogBundle.getString("FETCH_VPC_PROGRESS"));
                
                // The catalog GUID also depends on the connected side, and it leads to the
                // credential GUID of that appliance's catalog user.
                String rcvcatGuid = null;
                if( connectedRaNumberInConfig == 1 ) {
                  rcvcatGuid = raConfigProps.get("RA_RCVCAT_GUID");
                } else {
                  rcvcatGuid = raConfigProps.get("ALTERNATE_RA_RCVCAT_GUID");
                }

                String rcCredsGuid = RecUtils.getRCCredGUID(repConn, rcvcatGuid);
                String rcUsername = null;
                String rcPassword = null;
                try {
                    // The credential reference is stored on this object before it is read, so
                    // later getRcUsername and getRcPassword calls read this catalog user from it.
                    EMCredentialReference rcCredRef = getCredRef(rcCredsGuid);
                    setRCCredRef(rcCredRef);

                    EMCredential emCred = rcCredRef.getCredential();
                    rcUsername = new String(emCred.getAttributeValue("DBUserName"));
                    rcPassword = new String(emCred.getAttributeValue("DBPassword"));

                } catch (Exception e) {
                    m_logger.error("RmanObject.processRcConnForAlternateRA Exception occured while retrieving VPC user details", e);
                    appendJobOutput(MessageFormat.format(catalogBundle.getString("FETCH_VPC_EXCEPTION"), e));
                    appendJobOutput(MessageFormat.format(catalogBundle.getString("ALT_RA_FAIL_USE_MMV_RC_CONN_STR"), mmvBasedRcConnStr));
                    return mmvBasedRcConnStr;
                }

                appendJobOutput(MessageFormat.format(catalogBundle.getString("FETCH_VPC_SUCCESS"), rcUsername));

                // Catalog user and password on CatalogInfo are replaced before the full descriptor
                // is looked up for that user on the connected appliance.
                getCatalogInfo().setRcUsername(rcUsername);
                getCatalogInfo().setRcPassword(rcPassword);
                
                appendJobOutput(MessageFormat.format(catalogBundle.getString("VPC_IN_USE"), rcUsername));
                
                // The full catalog descriptor becomes CatalogInfo's catalog connect string, while
                // the shorter single-appliance descriptor returned below is what the caller stores
                // as the preferred string.
                String rcFullConnectDesc = RecUtils.getAvmRcConnectStringFromRepos(repConn, raDbUniqueName, rcUsername);
                getCatalogInfo().setRcConnStr(rcFullConnectDesc);

                appendJobOutput(MessageFormat.format(catalogBundle.getString("VPC_AND_RC_CONN_DESC_IN_USE"), getCatalogInfo().getRcUsername(), singleRaConDesc));

                return singleRaConDesc;
            }
        } else {
            return rcConnStr;
        }
    }

    /**
     * rac_database targets use their own GUID and name; any other type asks RacTargetUtil for the
     * owning cluster database, whose array holds the name at index 0 and the GUID at index 1, and
     * an empty GUID there leaves isRacTarget false.
     */
    protected void initRacDbGUID(EMConnection repConn) {
        if (m_targetType.equals("rac_database")) {
            m_racDbGUID = m_targetGUID;
            m_racDatabaseName = m_targetName;
        } else {
            String[] racInfo = RacTargetUtil.getRacOrClusterInfo(repConn, m_targetName, m_targetType);
            m_racDatabaseName = racInfo[0];
            m_racDbGUID = racInfo[1];
        }
    }

    /**
     * prepareAndCall_InitRcvcatCred
     * 
     * <p>This method calls initRcvcatCred, with possible adjustments to targetGUID and emUserName for
     * standbys or PDBs using the CDB's recovery catalog.  For standbys, the GUID of the 
     * primary database is looked up, and initRcvcatCred is called 
     * again with it to check whether the primary is configured for the Recovery Appliance.</p>
     *
     * @param repConn
     */
    protected void prepareAndCall_InitRcvcatCred(EMConnection repConn) {

        // Without a repository connection the catalog settings stay as constructed.
        if (repConn == null)
            return;

        PreparedStatement pstmt = null;
        ResultSet rs = null;
        // Out parameters for getCdbRC; they are created empty just before the call because
        // getCdbRC appends to them.
        StringBuffer rcTargetGUID = null;
        StringBuffer rcEMUserName = null;

        // get details about the primary database for standby (target)
        try {
            // A standby control file needs the primary's catalog settings too, so this branch may
            // read catalog configuration twice.
            if (isStandbyControlfile()) {
                if (m_logger.isDebugEnabled()) {
                    m_logger.debug("RmanObject.prepareAndCall_InitRcvcatCred() isStandbyControlfile()=true");
                }

                String primaryTargetGUID = null;

                String targetGUID = getTargetGUID();
                String emUserName = getEMUserName();
                if (m_logger.isDebugEnabled()) {
                    m_logger.debug("RmanObject.prepareAndCall_InitRcvcatCred(): targetGUID=" + targetGUID + ", emUserName=" + emUserName);
                }

                // First check if the PDB uses the CDB RC and, if so, get GUID of CDB 
                if (isPDB() && checkPdbUseCdbRC()) {
                    if (m_logger.isDebugEnabled()) {
                        m_logger.debug("RmanObject.prepareAndCall_InitRcvcatCred() checkPdbUseCdbRC()=true");
                    }
                    String pdbGUID = targetGUID;
                    if (m_logger.isDebugEnabled()) {
                        m_logger.debug("RmanObject.prepareAndCall_InitRcvcatCred() pdbGUID=" + pdbGUID);
                    }
                    rcTargetGUID = new StringBuffer("");
                    rcEMUserName = new StringBuffer("");
                    // getCdbRC returns true when the containing CDB has an appliance catalog
                    // configured; credentials are then read under the CDB's GUID and EM user, and
                    // when it returns false this branch reads no credentials at all.
                    boolean cdbRC = getCdbRC(repConn, pdbGUID, rcTargetGUID, rcEMUserName);
                    if (m_logger.isDebugEnabled()) {
                        m_logger.debug("RmanObject.prepareAndCall_InitRcvcatCred() cdbRC=" + cdbRC);
                    }
                    setPdbUseCdbRC(cdbRC);
                    if (cdbRC) {
                        targetGUID = rcTargetGUID.toString();
                        emUserName = rcEMUserName.toString();
                        if (m_logger.isDebugEnabled()) {
                            m_logger.debug("RmanObject.prepareAndCall_InitRcvcatCred() CDB RC: targetGUID=" + targetGUID + ", emUserName=" + emUserName);
                        }
                        CatalogInfo catalogInfo = getCatalogInfo();
                        initRcvcatCred(repConn, catalogInfo, true, targetGUID, emUserName);
                    }
                } else {
                    // I am a standby (target)
                    // I need to get the GUID of my primary
                    // so that I can find out which RC it uses

                    pstmt = repConn.prepareStatement(BackupSQLList.getPrmyDetails);
                    // Binds the standby's GUID and EM user name and takes the first column of the
                    // first row as the primary's GUID; no row leaves it null and skips the primary
                    // checks.
                    pstmt.setString(1, targetGUID);
                    pstmt.setString(2, emUserName);

                    if (m_logger.isDebugEnabled()) {
                        m_logger.debug("RmanObject.prepareAndCall_InitRcvcatCred() standbyGUID=" + targetGUID);
                        m_logger.debug("RmanObject.prepareAndCall_InitRcvcatCred() EMUserName=" + emUserName);
                    }

                    rs = pstmt.executeQuery();

                    if (rs.next()) {
                        primaryTargetGUID = rs.getString(1);
                    }
                    
                    if (m_logger.isDebugEnabled())
                        m_logger.debug("RmanObject.prepareAndCall_InitRcvcatCred() primaryGUID=" + primaryTargetGUID);

                    // The standby's own catalog settings are read first so that getUseRC reflects
                    // the standby before the primary is consulted.
                    initRcvcatCred(repConn);

                    boolean useRC = getUseRC();
                    if (m_logger.isDebugEnabled())
                        m_logger.debug("RmanObject.prepareAndCall_InitRcvcatCred() useRC=" + useRC);

                    // Check to see if the primary database is
                    // configured for zero data loss recovery appliance.
                    if (primaryTargetGUID != null && primaryTargetGUID.length() > 0) {
                        boolean primaryConfiguredForAvM = false;
                        
                        // If the standby already uses an RC, read the primary's settings into a separate catalog info
                        CatalogInfo catalogInfo = getCatalogInfo();
                        // When the standby already uses a catalog, the primary's settings go into
                        // a fresh CatalogInfo so the standby's stay intact; otherwise they are
                        // read into this object's own CatalogInfo.
                        if(useRC)
                            catalogInfo = new CatalogInfo(this, new EMLogger(CatalogInfo.class));
                        // Read the RC settings using the primary's target GUID
                        initRcvcatCred(repConn, catalogInfo, true, primaryTargetGUID);
                        // The primary counts as configured for the appliance when an AM target
                        // name is found for its catalog target GUID.
                        String primaryRcGUID = catalogInfo.getRcTargetGUID();
                        primaryConfiguredForAvM = getConfiguredForAvM(repConn, primaryRcGUID);
                        if (m_logger.isDebugEnabled()) {
                            m_logger.debug("RmanObject.prepareAndCall_InitRcvcatCred() primaryConfiguredForAvM=" + primaryConfiguredForAvM);
                        }
                        // Standby associated with Zero Data Loss Recovery Appliance
                        if (primaryConfiguredForAvM) {
                            //Save the primary rc information in a separate catalog info object
                            setPrimaryCatalogInfoAvM(catalogInfo);

                            // Follow the useRC setting of the primary database
                            if (!useRC) {
                                // A standby without its own catalog follows the primary's useRC
                                // value. removeRCInfo is then called on this object's CatalogInfo,
                                // which held the primary's settings, while the copy made by
                                // setPrimaryCatalogInfoAvM just above keeps the primary's username
                                // and catalog target GUID.
                                useRC = catalogInfo.getUseRC();
                                if (m_logger.isDebugEnabled()) {
                                    m_logger.debug("RmanObject.prepareAndCall_InitRcvcatCred() primary useRC=" + useRC);
                                }
                                removeRCInfo();
                            }
                        }
                    }

                    // The flag carries the standby's own useRC, or the primary's value when the
                    // standby had none and the primary is configured for the appliance.
                    setShowPhyStandbyAvM(useRC);
                }
            } else {
                // A non-standby PDB using the CDB catalog reads credentials under the CDB's GUID
                // and EM user, and reads none when getCdbRC finds no appliance catalog; any other
                // database reads its own.
                if (isPDB() && checkPdbUseCdbRC()) {
                    if (m_logger.isDebugEnabled()) {
                        m_logger.debug("RmanObject.prepareAndCall_InitRcvcatCred() checkPdbUseCdbRC()=true");
                    }
                    String pdbGUID = getTargetGUID();
                    if (m_logger.isDebugEnabled()) {
                        m_logger.debug("RmanObject.prepareAndCall_InitRcvcatCred() pdbGUID=" + pdbGUID);
                    }
                    rcTargetGUID = new StringBuffer("");
                    rcEMUserName = new StringBuffer("");
                    boolean cdbRC = getCdbRC(repConn, pdbGUID, rcTargetGUID, rcEMUserName);
                    if (m_logger.isDebugEnabled()) {
                        m_logger.debug("RmanObject.prepareAndCall_InitRcvcatCred() cdbRC=" + cdbRC);
                    }
                    setPdbUseCdbRC(cdbRC);
                    if (cdbRC) {
                        String targetGUID = rcTargetGUID.toString();
                        String emUserName = rcEMUserName.toString();
                        if (m_logger.isDebugEnabled()) {
                            m_logger.debug("RmanObject.prepareAndCall_InitRcvcatCred() CDB RC: targetGUID=" + targetGUID + ", emUserName=" + emUserName);
                        }
                        CatalogInfo catalogInfo = getCatalogInfo();
                        initRcvcatCred(repConn, catalogInfo, true, targetGUID, emUserName);
                    }
                } else {
                    // I am not a standby i.e. I am the primary itself.
                    // I know my RC

                    initRcvcatCred(repConn);
                }
            }
        } catch (SQLException e) {
            // A failed primary lookup falls back to reading this target's own credentials, so
            // catalog state is still loaded for the standby.
            m_logger.error("RmanObject.prepareAndCall_InitRcvcatCred() Exception occurred while getting details about Primary for a physical standby \n" + e);

            // If cannot get details so simply read the credentials
            initRcvcatCred(repConn);
        } finally {
            // Statement and result set are opened only in the standby non-PDB branch; the finally
            // block hands them to the close helper in all cases.
            JDBCUtil.close(pstmt, rs);
        }

        return;
    }

    public CatalogInfo getCatalogInfo() {
        return m_catalogInfo;
    }

    /**
     * initRcvcatCred
     *
     * <p>This is a convenience method that calls initRcvcatCred with this
     * object's own catalog information and without a supplied target GUID.</p>
     *
     */
    private void initRcvcatCred(EMConnection repConn) {
        // Reads this target's catalog credentials into its own CatalogInfo under the current EM
        // user, without a supplied GUID.
        initRcvcatCred(repConn, getCatalogInfo(), false, null);
    }

    /** initRcvcatCred
     *
     * <p>
     * Get recovery catalog credentials from repository tables into the
     * supplied catalog information object, using the current EM user.
     * </p>
     *
     * @param repConn EMConnection
     */
    private void initRcvcatCred(EMConnection repConn, CatalogInfo catalogInfo, boolean bUseSuppliedTGUID, String strSuppliedTGUID) {
        String emUserName = getEMUserName();
        initRcvcatCred(repConn, catalogInfo, bUseSuppliedTGUID, strSuppliedTGUID, emUserName);
    }

    /**
     * Decides whose catalog settings apply and loads them into catalogInfo. If the MMV parameter
     * shows an appliance, user-specific settings are honored; otherwise shared settings are
     * honored and the EM user becomes the shared marker * when the user has no settings of their
     * own. For a shared catalog it then checks VIEW_TARGET on the catalog target and access to its
     * credential, turning useRC off when either check throws.
     */
    private void initRcvcatCred(EMConnection repConn, CatalogInfo catalogInfo, boolean bUseSuppliedTGUID,
                                String strSuppliedTGUID, String emUserName) {

        if (m_logger.isDebugEnabled()) {
            m_logger.debug("RmanObject.initRcvcatCred");
        }

        String targetGUId = null;
        boolean isUserRCSPresent = false;
        boolean isRAConfigured = false;

        try {
            String mmvParameter = null;
            // The MMV parameter is taken from the tape parameters after refreshing the saved
            // backup configuration and the RMAN configuration; initRmanConfiguration also writes
            // the configuration back to the repository as part of this.
            try {
                m_logger.debug("RmanObject.initRcvcatCred Before initBackupConfiguration call - m_currentConfig.getTapeParms() :" +
                               m_currentConfig.getTapeParms());

                // Read the latest backup and RMAN configuration to get the MMV parameter
                initBackupConfiguration(repConn);
                initRmanConfiguration();
                m_logger.debug("RmanObject.initRcvcatCred m_currentConfig.getTapeParms() :" + m_currentConfig.getTapeParms());
                mmvParameter = m_currentConfig.getTapeParms();
                m_logger.debug("RmanObject.initRcvcatCred After initBackupConfiguration call - m_currentConfig.getTapeParms() :" + mmvParameter);
            } catch (Exception e) {
                m_logger.error("Exception occurred while calling method initBackupConfiguration() ", e);
                // If either read fails, a separate BackupConfig queries the MMV parameter straight
                // from the target connection.
                mmvParameter = new BackupConfig(new EMLogger(BackupConfig.class)).getMMVParameter(getTargetConnection());
            }
            m_logger.debug("RmanObject.initRcvcatCred mmvParameter :" + mmvParameter);

            // An appliance in the MMV parameter marks local settings as honored; isRAConfigured
            // stays false if anything above throws.
            isRAConfigured = RecUtils.isRAConfigured(mmvParameter);
            m_logger.debug("RmanObject.initRcvcatCred -  RA configured : " + isRAConfigured);
            if(isRAConfigured)
                setHonorLocalRCSettings(true);
            
        } catch (Exception e) {
            m_logger.error("SQL Exception occurred while calling method isRAConfigured() ", e);
        }

        if (!isRAConfigured) {
            // targetGUId is set only on this non-appliance path; on the appliance path it stays
            // null and the shared-catalog checks below do not run.
            targetGUId = getTargetGUID();

            String[] targetDetails = RecUtils.getTargetNameTargetTypeFromMgmtTargets(repConn, targetGUId);

            try {
                // The version lookup uses the name and type found in the repository for this GUID;
                // any exception is logged and the GUID is left as it is.
                String dbVersion = StandbyUtil.getDatabaseVersion(targetDetails[0], targetDetails[1], repConn);
                if (m_logger.isDebugEnabled())
                    m_logger.debug("RmanObject.initRcvcatCred - Target DB Version is: " + dbVersion);

                // Only databases older than 19.17.0.0.0 switch to the supplied GUID: a standby at
                // 19.3.0.0.0 with bUseSuppliedTGUID true uses strSuppliedTGUID, while 19.17.0.0.0
                // or later keeps its own, and an empty version also keeps its own.
                if (!LangUtil.isEmpty(dbVersion) && VersionUtil.compareVersions(dbVersion, "19.17.0.0.0") < 0) {
                    if(bUseSuppliedTGUID) {
                        targetGUId = strSuppliedTGUID;
                        m_logger.debug("RmanObject.initRcvcatCred -  using strSuppliedTGUID for stand by : " + strSuppliedTGUID);
                    }
                }
            } catch (Exception e) {
                m_logger.error("RmanObject.initRcvcatCred - An error occurred while trying to fetch the target DB Version of " + targetDetails[0] + ":" +
                               targetDetails[1], e);
            }
           
            // Each non-appliance path sets shared settings as honored, so the block below runs
            // whenever an EM user name is known.
            setHonorSharedRCSettings(true);
        }

        if (!isRAConfigured && isHonorSharedRCSettings() && emUserName != null && emUserName.length() > 0) {
            // User-specific settings for this target take precedence; without them, and with a
            // GUID, the lookup switches to the shared marker user.
            isUserRCSPresent = catalogInfo.isUserRecoveryCatalogSettingsPresent(repConn, targetGUId, emUserName);
            if (!isUserRCSPresent && targetGUId != null && targetGUId.length() > 0) {
                emUserName = SHARED_RC_EMUSER;
                m_logger.debug("RmanObject.initRcvcatCred -  using shared RCS ");
            } else {
                setHonorLocalRCSettings(isUserRCSPresent);
                m_logger.debug("RmanObject.initRcvcatCred -  using user specifc RCS for user : " + emUserName);
            }
        }

        m_logger.debug("RmanObject.initRcvcatCred - Before calling catalogInfo.initRcvcatCred - useRC : " + getUseRC());
        // When standby catalog details are being fetched, false is passed for the supplied-GUID
        // flag so the catalog is read by target GUID; note the GUID passed here is getTargetGUID,
        // not the possibly adjusted targetGUId.
        catalogInfo.initRcvcatCred(repConn, isFetchStandbyrcvcatDetails()? false :bUseSuppliedTGUID, strSuppliedTGUID,
                                   getTargetGUID(), getCommonMsgBundle(), emUserName);
        m_logger.debug("RmanObject.initRcvcatCred - After calling catalogInfo.initRcvcatCred - useRC : " + getUseRC());
        // The same condition as above selects the shared-marker case, where access to the shared
        // catalog must be checked for the current user.
        if(!isRAConfigured && isHonorSharedRCSettings() && emUserName != null && emUserName.length() > 0) {
            if(!isUserRCSPresent && targetGUId != null && targetGUId.length() > 0) {
                // For a discovered catalog target the user needs VIEW_TARGET on it; a false answer
                // only records no access, while an exception records no access and also turns
                // useRC off.
                if(catalogInfo != null && catalogInfo.getUseRC() && catalogInfo.getRcDiscovered()
                ) {//shared RC with RC targets are discovered
                    try {
                        boolean hasRCTargetViewPrivilege = EMAuthzService.checkEMTargetPermission("VIEW_TARGET", catalogInfo.getRcDatabaseWithoutType(), catalogInfo.getRcvcatTargetType());
                        setHavingRecCatTargetAccess(hasRCTargetViewPrivilege);
                        m_logger.debug("RmanObject.initRcvcatCred - hasRCTargetViewPrivilege : " + hasRCTargetViewPrivilege);
                    }catch(Exception ex) {
                        //did not have VIEW privilege on the RC target, set useRC to false to fall back to non-shared use case
                        setHavingRecCatTargetAccess(false);
                        setUseRC(false);
                        m_logger.debug(getEMUserName()+" doesn't have shared recovery catalog target access");
                        StringWriter stack = new StringWriter(1000);
                        ex.printStackTrace(new PrintWriter(stack));
                        m_logger.error(stack);
                    }
                }else if(catalogInfo != null && catalogInfo.getUseRC() && !catalogInfo.getRcDiscovered()) {//shared RC without RC targets are discovered
                    // An undiscovered catalog has no target to check, so target access is recorded
                    // as granted.
                    setHavingRecCatTargetAccess(true);//bypass the target check if RC target is not discovered
                }

                String rcCredsGUID = catalogInfo.getRcCredsGUID();
                EMCredentialService cs = EMSecurityContext.getCredentialService();
                // With a shared credential GUID, fetching the reference shows access; an
                // EMCredentialException records no access and turns useRC off, falling back to no
                // catalog.
                if(rcCredsGUID != null && rcCredsGUID.trim().length() > 0) { //shared RC with RC credentials
                    try {
                        EMCredentialReference rcCredsRef = cs.getCredentialReference(rcCredsGUID);
                        if (rcCredsRef != null)
                            setHavingRecCatCredAccess(true);
                        m_logger.debug("RmanObject.initRcvcatCred - hasRCTargetViewPrivilege : " + (rcCredsRef != null));
                    } catch (EMCredentialException ex) {
                        //did not have view-credential privilege on the shared credential, set useRC to false to fall back to non-shared use case 
                        setHavingRecCatCredAccess(false);
                        setUseRC(false);
                        m_logger.debug(getEMUserName()+" doesn't have access to the Recovery Catalog Credential");
                        StringWriter stack = new StringWriter(1000);
                        ex.printStackTrace(new PrintWriter(stack));
                        m_logger.error(stack);
                    }
                        
                }
            }else {
                // User settings exist or no GUID is known, so local settings are honored according
                // to whether user settings were found.
                setHonorLocalRCSettings(isUserRCSPresent);
                m_logger.debug("Honoring local settings for user :  " + getEMUserName());
            }
        }

        m_logger.debug("RmanObject.initRcvcatCred - Params -  userRC : " + getUseRC() + ", emUserName :" + emUserName + ", isRAConfigured :" +
                       isRAConfigured + ", isUserRCSPresent : " + isUserRCSPresent + ", bUseSuppliedTGUID :" + bUseSuppliedTGUID +
                       ", strSuppliedTGUID: " + strSuppliedTGUID + ", rc connect string : " + getRcConnStr());

        // Propagate the last error reported by the catalog info
        String errTitle = catalogInfo.getErrTitle();
        // Errors are copied only when title and message are both non-empty, so a clean pass keeps
        // any earlier error already on this object.
        String errMsg = catalogInfo.getErrMsg();
        if (errTitle != null && !errTitle.isEmpty() && errMsg != null && !errMsg.isEmpty()) {
            setErrTitle(errTitle);
            setErrMsg(errMsg);
        }
    }

    /**
     * When true, initRcvcatCred passes false for the supplied-GUID flag to CatalogInfo regardless
     * of what its own caller asked.
     */
    private boolean fetchStandbyrcvcatDetails = false;

    public void setFetchStandbyrcvcatDetails(boolean fetchStandbyrcvcatDetails) {
        this.fetchStandbyrcvcatDetails = fetchStandbyrcvcatDetails;
    }
    
    public boolean isFetchStandbyrcvcatDetails() {
        return fetchStandbyrcvcatDetails;
    }

    /**
     * True once initRacDbGUID stored a non-empty cluster database GUID.
     */
    public boolean isRacTarget() {
        return (m_racDbGUID != null && m_racDbGUID.length() > 0);
    }

    public String getRacDatabaseName() {
        return m_racDatabaseName;
    }

    /**
     * populateDiscoveredDatabases
     *
     * <p>Populates the discovered recovery catalog databases in the catalog information.</p>
     *
     * @param repConn EMConnection
     * 
     */
    public void populateDiscoveredDatabases(EMConnection repConn) {
        getCatalogInfo().populateDiscoveredDatabases(repConn);
    }

    /**
     * Check the recovery catalog schema.
     *
     * @param repConn
     * @return boolean
     */
    public boolean verifyRcvcatSchema(EMConnection repConn) {
        boolean verify = false;
        verify = getCatalogInfo().verifyRcvcatSchema(repConn, getCommonMsgBundle(), this);
        // Like the other verify wrappers, the catalog's error title and message are copied even on
        // success, overwriting any earlier error on this object.
        setErrTitle(getCatalogInfo().getErrTitle());
        setErrMsg(getCatalogInfo().getErrMsg());

        return verify;
    }

    /**
     * Check if the target is registered on recovery catalog.
     *
     * @param repConn
     * @return
     */
    public boolean verifyTargetInRC(EMConnection repConn) {
        boolean verify = false;

        // Uses the target connection field, DBID, status and database name of this object, so
        // initialize should have run first for meaningful values.
        verify = getCatalogInfo().verifyTargetInRC(repConn, m_targetConn, isDB10orHigher(), getDbStatus(), getDbName(),
                                                   getDbid(), getCommonMsgBundle());
        setErrTitle(getCatalogInfo().getErrTitle());
        setErrMsg(getCatalogInfo().getErrMsg());
        return verify;
    }

    /**
     * Alternate arrangement to check the target in RC for pre10g nomount db
     *
     * @return
     */
    public boolean verifyPre10NomountTargetInRC() {
        boolean verify = false;
        verify = getCatalogInfo().verifyPre10NomountTargetInRC(getDbName(), getCommonMsgBundle());
        setErrTitle(getCatalogInfo().getErrTitle());
        setErrMsg(getCatalogInfo().getErrMsg());
        return verify;
    }

    /**
     * initRCInfo
     *
     *
     * @param p_userRC boolean
     * @param p_rcUsername String
     * @param p_rcPassword String
     * @param p_rcConnStr String
     * @param p_rcGUID String
     * @param p_rcTargetGUID String
     * @param p_targetName String
     * @param p_targetType String
     * @param p_targetTypeDisplayName String
     * @param p_rcCredGUID String
     */
    public void initRCInfo(boolean p_userRC, String p_rcUsername, String p_rcPassword, String p_rcConnStr,
                                    String p_rcGUID, String p_rcTargetGUID, String p_targetName, String p_targetType,
                                    String p_targetTypeDisplayName, String p_rcCredGUID) {
        
        // Forwards to CatalogInfo with the common message bundle added for its error texts.
        getCatalogInfo().initRCInfo(p_userRC, p_rcUsername, p_rcPassword, p_rcConnStr,
                                    p_rcGUID, p_rcTargetGUID, p_targetName, p_targetType,
                                    p_targetTypeDisplayName, p_rcCredGUID, getCommonMsgBundle());
    }


    /**
     * Version that does not initialize with credential GUID. 
     *
     * @param p_userRC
     * @param p_rcUsername
     * @param p_rcPassword
     * @param p_rcConnStr
     * @param p_rcGUID
     * @param p_rcTargetGUID
     * @param p_targetName
     * @param p_targetType
     * @param p_targetTypeDisplayName
     */
    public void initRCInfo(boolean p_userRC, String p_rcUsername, String p_rcPassword,
                                    String p_rcConnStr, String p_rcGUID, String p_rcTargetGUID,
                                    String p_targetName, String p_targetType, String p_targetTypeDisplayName) {
        getCatalogInfo().initRCInfo(p_userRC, p_rcUsername, p_rcPassword, p_rcConnStr,
                                    p_rcGUID, p_rcTargetGUID, p_targetName, p_targetType,
                                    p_targetTypeDisplayName, getCommonMsgBundle());
    }

    /**
     * Save the original recovery catalog information.
     */
    public void saveOrigRCInfo() {
        getCatalogInfo().saveOrigRCInfo();
    }

    /**
     * Resets Recovery Catalog info to the original state (based on our current knowledge of the target).
     */
    public void revertToOrigRCInfo() {
        getCatalogInfo().revertToOrigRCInfo();
    }

    /**
     * Removes the Recovery Catalog info.
     */
    public void removeRCInfo() {
    	// No recovery catalog discovery in embedded DB console mode
    	boolean rcvcatDiscovered = !getEmbeddedDBConsoleMode();    	
        getCatalogInfo().removeRCInfo(rcvcatDiscovered);
    }

    /**
     * This method reads the backup configuration saved in the repository.
     *
     * @param repConn EMConnection
     */
    public void initBackupConfiguration(EMConnection repConn) {
        // The boolean returned by the repository read becomes the new-configuration flag used by
        // the next save.
        m_bNewConfig = m_currentConfig.initBackupConfiguration(repConn, getTargetGUID());
    }

    /**
     * initRmanConfiguration  -  get RMAN configuration settings from the target database
     */
    public void initRmanConfiguration() {
        // Skipped for releases before 9.0.1 or without a target connection.
        if (!isDB901orHigher() || m_targetConn == null)
            return;
        // The clone taken before reading the target is passed to saveBackupConfiguration as the
        // baseline, so the repository receives the settings that changed when the target's RMAN
        // configuration was loaded.
        BackupConfig tempBackupConfig =  (BackupConfig)m_currentConfig.clone();
        m_logger.debug("RmanObject.initRmanConfiguration tempBackupConfig.getTapeParms() :" + tempBackupConfig.getTapeParms());
        m_logger.debug("RmanObject.initRmanConfiguration Before initRmanConfiguration - m_currentConfig.getTapeParms() :" + m_currentConfig.getTapeParms());
        m_logger.debug("RmanObject.initRmanConfiguration m_bNewConfig :" + m_bNewConfig);
        m_currentConfig.initRmanConfiguration(m_targetConn);
        m_logger.debug("RmanObject.initRmanConfiguration tempBackupConfig.getTapeParms() :" + tempBackupConfig.getTapeParms());
        m_logger.debug("RmanObject.initRmanConfiguration After initRmanConfiguration - m_currentConfig.getTapeParms() :" + m_currentConfig.getTapeParms());

        try {
            ArrayList result = m_currentConfig.saveBackupConfiguration(getRepositoryConnection(), m_bNewConfig,
                                                                       tempBackupConfig, getTargetGUID());
            m_logger.debug("RmanObject.initRmanConfiguration tempBackupConfig.getTapeParms() :" + tempBackupConfig.getTapeParms());
            m_logger.debug("RmanObject.initRmanConfiguration After saveBackupConfiguration - m_currentConfig.getTapeParms() :" + m_currentConfig.getTapeParms());
            String exitVal = (String) result.get(0);
            m_logger.debug("RmanObject.initRmanConfiguration exitVal :" + exitVal);
            // The first list element is the exit code string; 0 on a new configuration clears the
            // flag so later saves treat it as existing. A non-numeric code throws and is caught
            // below with the flag unchanged.
            int errCode = Integer.parseInt(exitVal);
            if (errCode == 0 && m_bNewConfig) {
                m_bNewConfig = false;
            }
            m_logger.debug("RmanObject.initRmanConfiguration m_bNewConfig :" + m_bNewConfig);

        } catch (Exception e) {
            m_logger.error("Exception occurred while calling method saveBackupConfiguration() ", e);
        }

        // Tablespaces are loaded once; the scope object's excluded list then overwrites the
        // configuration's excluded list, and PDBs are loaded once as well.
        if (getScopeObject().getTablespaces() == null)
            initializeTablespaces();
        
        String excludedTS = getScopeObject().getExcludedTablespaces();
        m_currentConfig.setExcludedTSList(excludedTS);

        if (getScopeObject().getPdbs() == null)
            initializePdbs();

        return;
    }

    public ScopeObject m_scopeObject;

    public ScopeObject getScopeObject() {
      return m_scopeObject;
    }
    
    /**
     * The source depends on queryDroppedTS: with catalog, PITR and restore-dropped all on,
     * tablespaces come from the recovery catalog connection by DBID with the recovery message
     * bundle; otherwise from the target.
     */
    private void initializeTablespaces() {
        if (m_logger.isDebugEnabled())
            m_logger.debug("RmanObject.initializeTablespaces()");

        if(queryDroppedTS()) {
            try {
                EMConnection rcConn = getRcConnection();
                // RecoveryMsg should be common bundle for RecoveryObject and RmanObject
                // they should share resource messages defined in RecoveryMsg.java
                ResourceBundle recoveryBundle = ResourceBundle.getBundle(RecoveryMsg.class.getName(), getLocale());
                
                getScopeObject().initializeTablespaces(this, rcConn, getDbid(), recoveryBundle);
            } catch (Exception e) {
                // A catalog failure is only logged; accessors such as getTablespaces reload
                // whenever they find the scope's list still null.
                m_logger.error("RmanObject.initializeTablespaces() Exception: " + e);
            }
        }else {
            getScopeObject().initializeTablespaces(this);
        }
    }

    /** 
     * Initializes the Pluggable Databases.
     */
    private void initializePdbs() {
      if (m_logger.isDebugEnabled()) {
          m_logger.debug("RmanObject.initializePdbs()");
      }

      getScopeObject().initializePdbs(this);
    }

    private void initializeDatafiles() {
        getScopeObject().initializeDatafiles(this);
    }

    /**
     * Counts datafile headers flagged for recovery; a SQLException keeps the previous count, which
     * is 0 on a fresh object.
     */
    private void initializeNumDFNeedRecovery() {
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            stmt =
            getTargetConnection().prepareStatement("SELECT count(h.file#) from v$datafile_header h where h.recover = 'YES'");
            rs = stmt.executeQuery();
            if (rs.next())
                numDFNeedRecovery = rs.getInt(1);
        } catch (SQLException e) {
            m_logger.error("RmanObject.initializeNumDFNeedRecovery() SQLException: " + e);
        } finally {
            JDBCUtil.close(stmt, rs);
        }
    }

    /**
     * Counts datafile headers with a non-null error, with the same failure rule as the recovery
     * count.
     */
    private void initializeNumDFWithError() {
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            stmt =
            getTargetConnection().prepareStatement("SELECT count(h.file#) from v$datafile_header h where h.error is not null");
            rs = stmt.executeQuery();
            if (rs.next())
                numDFWithError = rs.getInt(1);
        } catch (SQLException e) {
            m_logger.error("RmanObject.initializeNumDFWithError() SQLException: " + e);
        } finally {
            JDBCUtil.close(stmt, rs);
        }
    }

    /**
     * Counts offline tablespaces, leaving out temporary tablespaces with local extent management.
     */
    private void initializeNumOfflineTS() {
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            stmt =
            getTargetConnection().prepareStatement("SELECT count(tablespace_name) from dba_tablespaces where status = 'OFFLINE' and not (contents = 'TEMPORARY' and extent_management = 'LOCAL')");
            rs = stmt.executeQuery();

            if (rs.next())
                numOfflineTS = rs.getInt(1);
        } catch (SQLException e) {
            m_logger.error("RmanObject.initializeNumOfflineTS() SQLException: " + e);
        } finally {
            JDBCUtil.close(stmt, rs);
        }
    }

    /**
     * For a PDB, corruption rows are joined to datafiles and to v$pdbs by container id and
     * filtered by the PDB name, counting every corruption row; otherwise distinct file numbers are
     * counted. For example three corruption rows in one file give 3 for a PDB and 1 for a non-PDB
     * database.
     */
    public void initializeNumDFCorrupted() {
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            if (isPDB()) {
                stmt = getTargetConnection().prepareStatement("select count(*) from v$database_block_corruption c, v$datafile d, v$pdbs p where c.file# = d.file# and d.con_id = p.con_id and p.name = ?");
                stmt.setString(1, getPdbName());
            } else {
                stmt = getTargetConnection().prepareStatement("SELECT count(unique(file#)) FROM v$database_block_corruption");
            }
            rs = stmt.executeQuery();
            if (rs.next())
                numDFCorrupted = rs.getInt(1);
            
        } catch (SQLException e) {
            m_logger.error("RmanObject.initializeNumDFCorrupted() SQLException: " + e);
        } finally {
            JDBCUtil.close(stmt, rs);
        }
    }

    /**
     *
     * @return true if blockId was originally specified.
     */
    public boolean isBlockIdSpecified() {
        return getScopeObject().isBlockIdSpecified();
    }

    /**
     *
     * @return true if dba was originally specified.
     */
    public boolean isDbaSpecified() {
        return getScopeObject().isDbaSpecified();
    }

    /**
     * Any ACTIVE row in v$backup sets the flag; this method only sets it to true and never resets
     * it.
     */
    private void checkOngoingBackups() {
        PreparedStatement stmt = null;
        Vector v = new Vector();
        ResultSet rs = null;
        try {
            stmt = getTargetConnection().prepareStatement("SELECT file# from v$backup where status = 'ACTIVE'");
            rs = stmt.executeQuery();
            if (rs.next())
                hasOngoingBackups = true;
        } catch (SQLException e) {
            m_logger.error("RmanObject.checkOngoingBackups() SQLException: " + e);
        } finally {
            JDBCUtil.close(stmt, rs);
        }
    }

    /**
     * checkBackupJobs
     *
     *
     * @param repConn EMConnection
     */
    public void checkBackupJobs(EMConnection repConn) {
        // Counts this EM user's Backup jobs on the target, matched by the m_targetGUID field,
        // whose internal status is in the listed set; a count above 0 sets the flag. Nothing runs
        // when the EM user name or GUID is null.
        PreparedStatement stmt = null;
        Vector v = new Vector();
        ResultSet rs = null;
        try {
            if (getEMUserName() != null && m_targetGUID != null) {
                stmt =
                repConn.prepareStatement("select count(*) from mgmt$jobs j, mgmt$job_execution_history s where j.job_id=s.job_id and j.job_owner=? and j.job_type='Backup' and s.status_internal IN (1,2,6,7,11) and s.target_guid=HEXTORAW(?)");

                stmt.setString(1, getEMUserName());
                stmt.setString(2, m_targetGUID);

                rs = stmt.executeQuery();
                if (rs.next() && rs.getInt(1) > 0)
                    m_hasBackupJobs = true;
            }
        } catch (SQLException e) {
            m_logger.error("RmanObject.checkBackupJobs() SQLException: " + e);
        } finally {
            JDBCUtil.close(stmt, rs);
        }
    }

    //
    //  getter and setter functions
    //
    /**
     * Calls clone on Original to overwrite Current configuration.
     */
    public void revertCurrToOrig() {
        if(m_logger.isDebugEnabled()) {
            if(m_currentConfig != null)
                m_logger.debug("m_currentConfig: " + m_currentConfig.getExcludedTSList());
            if(m_origConfig != null)
                m_logger.debug("m_origConfig: " + m_origConfig.getExcludedTSList());
        }
       
      // Requires m_origConfig to exist; the tablespaces' excluded flags are then reset from the
      // original configuration so the scope matches the restored settings.
      m_currentConfig = (BackupConfig)m_origConfig.clone();
        // update status with original values
      resetExcludedInTablespaces(m_origConfig);

    }

    /**
     * Calls clone on CurrentConfig to overwrite TempConfig
     */
    public void revertTempToCurr() {
        if (m_logger.isDebugEnabled())
            m_logger.debug("called");

        // The temporary snapshot becomes a copy of current, discarding any override edits.
        m_tempConfig = (BackupConfig)m_currentConfig.clone();
    }

    /**
     * Calls clone on CurrentConfig to overwrite OriginalConfig
     */
    public void updateOrigWithCurr() {
        if (m_logger.isDebugEnabled())
            m_logger.debug("called");

        // The copy becomes the new baseline for diff scripts, validations and reverts.
        m_origConfig = (BackupConfig)m_currentConfig.clone();
    }

    /**
     * Calls clone on TemporaryConfig to overwrite CurrentConfig
     */
    public void updateCurrWithTemp() {
        if (m_logger.isDebugEnabled())
            m_logger.debug("called");

        // Requires m_tempConfig, which getBackupConfiguration or revertTempToCurr creates.
        m_currentConfig = (BackupConfig)m_tempConfig.clone();
    }

    /**
     * Updates the excluded tablespace list of the current configuration
     * from the tablespaces' excluded status.
     */
    public void resetExcludedTSList() {
       // Writes the scope's tablespace excluded flags into the current configuration, passing
       // whether the database is release 9.0.1 or later.
       getScopeObject().resetExcludedTSList(m_currentConfig, isDB901orHigher()); 
    }

    /**
     * resetExcludedInTablespaces
     *
     *
     * @param config BackupConfig
     */
    public void resetExcludedInTablespaces(BackupConfig config) {
       getScopeObject().resetExcludedInTablespaces(config, isDB901orHigher());
    }

    /**
     * setOracleHomeSidUrl
     *
     *
     * @param home String
     * @param sid String
     * @param url String
     */
    public void setOracleHomeSidUrl(String home, String sid, String url) {
        // Home and SID become $ARGV[0] and $ARGV[1] of scripts run by remoteOp; the URL is stored
        // for initEmdUrl, which keeps a non-empty value.
        m_oracleHome = home;
        m_sid = sid;
        m_emdUrl = url;
    }

    public void setEmdUrl(String url) {
        m_emdUrl = url;
    }

    public String getEmdUrl() {
        return m_emdUrl;
    }

    /**
     * Copy data from original configuration info
     */
    public void revertMMVParms() {
        // Copies only the tape parameters back from the original, leaving other edits in place;
        // requires m_origConfig.
        m_currentConfig.setTapeParms(m_origConfig.getTapeParms());
    }

    /**
     * Returns the appropriate BackupConfig object.
     *
     * @return the appropriate BackupConfig object based on the current state
     * of the RmanObject
     */
    public BackupConfig getBackupConfiguration() {
        // Creates the original and temporary snapshots from the current configuration on the first
        // call, so the state at that moment becomes the baseline. Read-only wins over override,
        // and without either the current configuration is returned.
        if (m_logger.isDebugEnabled())
            m_logger.debug("clone m_orgConfig and m_tempConfig from m_currentConfig");

        if (m_origConfig == null)
            m_origConfig = (BackupConfig)m_currentConfig.clone();
        if (m_tempConfig == null)
            m_tempConfig = (BackupConfig)m_currentConfig.clone();

        BackupConfig objConfig = null;

        if (getConfigReadOnly()) {
            objConfig = m_origConfig;

        } else if (getOverrideConfig())
            objConfig = m_tempConfig;
        else
            objConfig = m_currentConfig;

        return objConfig;
    }

    /**
     * Cluster databases are keyed by the RAC database GUID: an instance with a non-empty
     * m_racDbGUID reports the cluster GUID to configuration and catalog lookups.
     */
    public String getTargetGUID() {
        if (m_racDbGUID != null && m_racDbGUID.length() > 0)
            return m_racDbGUID;
        return m_targetGUID;
    }

    /**
     * The DBID lives in the current configuration, so it follows whichever snapshot is made
     * current.
     */
    public long getDbid() {
        return getCurrentConfig().getdbid();
    }

    /**
     * setDbid
     *
     *
     * @param id long
     */
    public void setDbid(long id) {
        getCurrentConfig().setdbid(id);
    }

    /**
     *
     * @return boolean
     */
    public boolean getUseRecoveryArea() {
        return m_currentConfig.getUseRecoveryArea();
    }

    /**
     * getRecoveryArea
     *
     *
     * @return String
     */
    public String getRecoveryArea() {
        return m_currentConfig.getRecoveryArea();
    }

    /**
     * setRecoveryArea
     *
     *
     * @param ra String
     */
    public void setRecoveryArea(String ra) {
        m_currentConfig.setRecoveryArea(ra);
    }

    /**
     * getUseOmf
     *
     *
     * @return boolean
     */
    public boolean getUseOmf() {
        return m_currentConfig.getUseOmf();
    }

    /**
     * getOmfLocation
     *
     *
     * @return String
     */
    public String getOmfLocation() {
        return m_currentConfig.getOmfLocation();
    }

    public void setEmbeddedDBConsoleMode(boolean isEmbedded) {
        bEmbeddedDBConsoleMode = isEmbedded;

    }

    public boolean getEmbeddedDBConsoleMode() {
        return bEmbeddedDBConsoleMode;
    }

    /**
     * saveMMVParms
     *
     *
     *
     * @return ArrayList
     */
    protected ArrayList saveMMVParms() {
        // Starts as success [0, empty] and returns that unchanged below 9.0.1 or when the MMV diff
        // script against the original is empty; otherwise the remote script's result is returned.
        ArrayList result = new ArrayList();
        result.add("0");
        result.add("");

        if (!isDB901orHigher())
            return result;

        String rmanScript = m_currentConfig.getRmanSaveMMVScript(m_origConfig);
        if (rmanScript.length() == 0)
            return result;

        result.clear();
        return rmanScriptRemoteOp(rmanScript);
    }

    /**
     * Verifies the backup settings and saves the configuration.
     */
    public void saveConfiguration() {

        // get repository connection
        EMConnection repConn = (EMConnection)getRepositoryConnection();
        
        ArrayList result = null;
        
        try {
            // Verify backup settings before write them into repository
            result = verifyBackupSettings(repConn);
    
            // Validation problems are stored as a list of message keys and labels, not as [exit
            // code, output], and nothing is saved in that case.
            if (!result.isEmpty())
            {
                setRemoteOpResult(result);
                return;
            }
            // The save result becomes the remote-op result; the repository connection is closed in
            // finally whether validation failed or not.
            setRemoteOpResult(saveConfiguration(repConn));
        }
        finally
        {
            //close repository connection.
            JDBCUtil.close(repConn);
        }
    }

    /**
     * Save configuration
     */
    public ArrayList saveConfiguration(EMConnection repConn) 
    {
        return saveConfiguration(repConn, true);
    }

    /**
     * Save configuration
     *
     * @param repConn 		 EMConnection
     * @param useDefaultRCSetting - when false the RMAN commands are run without the recovery catalog
     *
     * @return
     */
    public ArrayList saveConfiguration(EMConnection repConn, boolean useDefaultRCSetting) {
        // Saves in a fixed order and stops at the first failing step: RMAN settings on the target,
        // backup configuration in the repository, block change tracking, then credentials and
        // appliance settings. Each step's list holds the exit code string first, so the returned
        // list belongs to the failing step or to the last step.
        ArrayList result = null;
        setRepositoryConnection(repConn);

        // Reset the archive log policy when send-redo is deconfigured for the only remote destination
        if (m_amObject.isDeconfigureSendRedo(m_currentConfig, m_origConfig) && m_currentConfig.getRemoteDestCount() == 1) {
            // Deconfiguring send-redo while exactly one remote destination exists also sets the
            // archive log policy for none before the RMAN diff script is built.
            m_currentConfig.setArchiveLogPolicyForNone(true);
        }
        
       
        result = saveRmanConfiguration(repConn, useDefaultRCSetting);
        String exitVal = (String) result.get(0);
        int errCode = Integer.parseInt(exitVal);
        // do not save the backup configuration when saving the rman configuration failed
        if (errCode != 0) {
            return result;
        }
            
        // The repository save compares against m_origConfig; its success clears the
        // new-configuration flag.
        result = m_currentConfig.saveBackupConfiguration(repConn, m_bNewConfig, m_origConfig, getTargetGUID());

        exitVal = (String) result.get(0);
        errCode = Integer.parseInt(exitVal);
        // Stop when an error occurred
        if (errCode != 0)
            return result;

        if (m_bNewConfig)
            m_bNewConfig = false;

        // Block change tracking is applied through the target connection field, after the
        // repository save succeeded.
        result = m_currentConfig.saveBlockChangeTracking(m_targetConn, m_origConfig);
        exitVal = (String) result.get(0);
        errCode = Integer.parseInt(exitVal);
        // Stop when an error occurred
        if (errCode != 0)
            return result;

        try {
            EMCredentialReference dbCredRef = null;
            EMCredentialReference dbHostCredRef = null;
            // Base credentials are saved and their references passed on only when host credential
            // references are in use; otherwise both references go to the appliance save as null.
            if (useHostCredRef()) {
                super.saveCredentials();
                dbHostCredRef = getHostCredRef();
                dbCredRef = getDBCredRef();
            }
            result = 
                    m_amObject.saveAvailabilityMachine(repConn, m_targetConn, m_currentConfig, m_origConfig, 
                                                       getLocale(), getTargetName(), getTargetType(),
                                                       getTargetGUID(), getUseRC(), dbCredRef, dbHostCredRef);
            exitVal = (String) result.get(0);
            errCode = Integer.parseInt(exitVal);
            if (errCode != 0) {
                return result;
            }
        } catch (SQLException ex) {
            // A SQL or credential failure replaces the list from the last step with [1, exception
            // message].
            result.clear();
            result.add("1");
            result.add(ex.getMessage());
        } catch(EMCredentialException ex) {
            result.clear();
            result.add("1");
            result.add(ex.getMessage());
        }

        return result;
    }

    /**
     *
     *
     *
     * @return boolean
     */
    public boolean getConfiguredForAM() {
        return AmObject.getConfiguredForAM(getUseRC(), m_currentConfig);
    }

    /**
     * validate configuration settings
     *
     * @return ArrayList
     */
    private ArrayList verifyBackupSettings(EMConnection repConn) {
        // Autobackup location could be an operating system directory or ASM disk group.
        String autoBkpLoc = m_currentConfig.getDiskAutoBackupLoc();  //AutoBackup Location
        boolean isautoBkpLoc = true;
        ArrayList result = new ArrayList();

        // get resource bundle
        ResourceBundle commonBundle = getCommonMsgBundle();
        ResourceBundle configBundle = ResourceBundle.getBundle(ConfigMsg.class.getName(), getLocale());

        // Verify Disk BackUp Location.
        verifyBackupLocation(repConn, result);

        //Snapshot control file
        String snapshotControlfile = m_currentConfig.getSnapshotControlfile();
        // ROOH compliance is checked for the snapshot control file, the block change tracking file
        // and the autobackup location; non-compliance is reported only when isROOHIssueAnError
        // says so.
        boolean roohCompliance = validateROOHCompliance(snapshotControlfile);

        boolean isROOHIssueAnError = isROOHIssueAnError();

        String roohMsgID = "ROOH_ERROR";
        // The title key is added once before the first error, and each ROOH error is followed by
        // its field label, for example [ERROR_VALIDATION_TITLE, ROOH_ERROR, snapshot label,
        // AUTO_BKP_LOC_ERR].
        if (roohCompliance == false && isROOHIssueAnError) {
            if (result.isEmpty())
                result.add("ERROR_VALIDATION_TITLE");
            result.add(roohMsgID);
            result.add(configBundle.getString("SNAPSHOT_CONTROLFILE_LABEL"));
        }

        //Block change tracking
        String blockChangeTrackingFile = m_currentConfig.getBlockChangeTrackingFile();
        roohCompliance = validateROOHCompliance(blockChangeTrackingFile);

        if (roohCompliance == false && isROOHIssueAnError) {
            if (result.isEmpty())
                result.add("ERROR_VALIDATION_TITLE");
            result.add(roohMsgID);
            result.add(configBundle.getString("BLOCK_CHANGE_FILE"));
        }

        //Autobackup location
        if (!LangUtil.isEmpty(autoBkpLoc) && !autoBkpLoc.startsWith("+") && !autoBkpLoc.startsWith("@")) {
            // existTable collects remote operation errors; when it stays empty the returned
            // boolean decides, and a non-empty table reports REMOTE_OP_ERROR instead.
            Hashtable existTable = new Hashtable();
            isautoBkpLoc = isDirExists(repConn, getTargetName(), getTargetType(), autoBkpLoc, existTable);
            if(existTable.isEmpty())
            {
                if (!isautoBkpLoc)
                {
                    if (result.isEmpty())
                        result.add("ERROR_VALIDATION_TITLE");
                    result.add("AUTO_BKP_LOC_ERR");

                }
                else
                {
                    // Compliance is checked only for a directory that exists.
                    roohCompliance = validateROOHCompliance(autoBkpLoc);

                    if (roohCompliance == false && isROOHIssueAnError) {
                        if (result.isEmpty())
                            result.add("ERROR_VALIDATION_TITLE");
                        result.add(roohMsgID);
                        result.add(configBundle.getString("AUTOBACKUP_LOCATION"));
                    }
                }

            }
            else
            {
                if (result.isEmpty())
                    result.add("ERROR_VALIDATION_TITLE");
                result.add("REMOTE_OP_ERROR");
            }

        }
        return result;
    }

    /**
     * Checks the disk backup location on the target host and appends message keys to result. It
     * returns false when the directory is missing, the remote check failed, or the location is not
     * ROOH compliant while that counts as an error; empty locations and ones starting with + or @
     * are accepted unchecked.
     */
    public boolean verifyBackupLocation(EMConnection repConn, ArrayList result) {
       
        boolean isCheckDiskLoc = true;
        String diskBkpLoc = m_currentConfig.getDiskLocation();  //Disk Backup Location
        ResourceBundle commonBundle = getCommonMsgBundle();

        //Disk Location
        if(!"".equals(diskBkpLoc) && diskBkpLoc.indexOf("%")!=-1)
            diskBkpLoc=stripFormatSpecs(diskBkpLoc);
        
        // Only plain paths are checked, after any % format part was stripped: for example
        // /backup/db/%U is checked as /backup/db.
        if ( !LangUtil.isEmpty(diskBkpLoc) &&  !diskBkpLoc.startsWith("+") && !diskBkpLoc.startsWith("@")) {
            Hashtable existTable = new Hashtable();
            isCheckDiskLoc =
                    isDirExists(repConn, getTargetName(), getTargetType(), diskBkpLoc, existTable);
            if(existTable.isEmpty())
            {
                if (!isCheckDiskLoc) {
                    if (result.isEmpty())
                        result.add("ERROR_VALIDATION_TITLE");
                    result.add("DISK_BKP_LOC_ERR");
                } else {
                    boolean roohCompliance = validateROOHCompliance(diskBkpLoc);
                    boolean isROOHIssueAnError = isROOHIssueAnError();

                    if (roohCompliance == false && isROOHIssueAnError) {
                        ResourceBundle backupBundle =
                            ResourceBundle.getBundle(BackupMsg.class.getName(), getLocale());
                        if (result.isEmpty())
                            result.add("ERROR_VALIDATION_TITLE");
                        result.add("ROOH_ERROR");
                        result.add(backupBundle.getString("DISK_LOCATION"));
                        // A ROOH failure makes the return value false even though the directory
                        // exists.
                        isCheckDiskLoc = false;                        
                    }                    
                }
            } 
            else
            {
                if (result.isEmpty())
                    result.add("ERROR_VALIDATION_TITLE");
                result.add("REMOTE_OP_ERROR");

            }
        }
        return isCheckDiskLoc;
    }
    /**
     * saveRmanConfiguration
     *
     *
     * @param repConn EMConnection
     * @param useDefaultRCSetting - when false the RMAN commands are run without the recovery catalog
     *
     * @return ArrayList
     */
    private ArrayList saveRmanConfiguration(EMConnection repConn, boolean useDefaultRCSetting) {
        // Same shape as saveMMVParms but with the full RMAN diff script; an empty diff means
        // nothing to run, and success is returned.
        ArrayList result = new ArrayList();
        result.add("0");
        result.add("");

        if (!isDB901orHigher())
            return result;

        String rmanScript = m_currentConfig.getRmanDiffScript(m_origConfig);
        if (rmanScript.length() == 0)
            return result;

       result.clear();
        setRepositoryConnection(repConn);
        // The repository connection is stored on this object before the script runs.
        return rmanScriptRemoteOp(rmanScript, useDefaultRCSetting);

      }

    public boolean getOverrideConfig() {
        return m_bOverrideConfig;
    }

    /**
     *
     *
     * @param value boolean
     */
    public void setOverrideConfig(boolean value) {
        m_bOverrideConfig = value;
    }

    /**
     *
     *
     * @return boolean
     */
    public boolean getConfigReadOnly() {
        return m_bConfigReadOnly;
    }

    /**
     *
     *
     * @param value boolean
     */
    public void setConfigReadOnly(boolean value) {
        m_bConfigReadOnly = value;
    }

    /**
     *
     *
     * @return     boolean
     */
    public boolean getNewConfig() {
        return m_bNewConfig;
    }

    /**
     * getWalletLocation
     *
     *
     * @return String
     */
    public String getWalletLocation() {
        return m_currentConfig.getAvmWalletLocation();
    }

    /* getters and setters
     */

    /**
     *
     *
     * @return boolean
     */
    public boolean getUseRC() {
        // Catalog usage lives in CatalogInfo; the remote scripts write $use_rcvcat and the job
        // parameters include catalog settings based on it.
        return getCatalogInfo().getUseRC();
    }

    /**
     *
     *
     * @param use boolean
     */
    public void setUseRC(boolean use) {
        getCatalogInfo().setUseRC(use);
    }

    /**
     *
     *
     * @return String
     */
    public String getRcTargetName() {
        return getCatalogInfo().getRcTargetName();
    }


    /**
     * setRcTargetName
     *
     *
     * @param targetName String
     */
    public void setRcTargetName(String targetName) {
        getCatalogInfo().setRcTargetName(targetName);
    }

    /**
     * getRcTargetType
     *
     *
     * @return String
     */
    public String getRcTargetType() {
        return getCatalogInfo().getRcTargetType();
    }

    /**
     * setRcTargetType
     *
     *
     * @param targetType String
     */
    public void setRcTargetType(String targetType) {
        getCatalogInfo().setRcTargetType(targetType);
    }

    /**
     * getRcGUID
     *
     *
     * @return String
     */
    public String getRcGUID() {
        return getCatalogInfo().getRcGUID();
    }

    /**
     * setRcGUID
     *
     *
     * @param guid String
     */
    public void setRcGUID(String guid) {
        getCatalogInfo().setRcGUID(guid);
    }

    /**
     * getRcTargetGUID
     *
     *
     * @return String
     */
    public String getRcTargetGUID() {
        return getCatalogInfo().getRcTargetGUID();
    }

    /**
     * Sets the recovery catalog database information.
     *
     * @param guid the recovery catalog database's target guid
     */
    public void setRcTargetGUID(String guid) {
        getCatalogInfo().setRcTargetGUID(guid);
    }

    /* the filter expression so that a subset of tablespaces are 
       cached into the tablespaces array and available tablespaces array.
    */
    public String getSearchFilter() {
        return getScopeObject().getSearchFilter();
    }

    public void setSearchFilter(String filter) {
        getScopeObject().setSearchFilter(filter);
    }

    public void clearSearchFilter() {
        getScopeObject().clearSearchFilter();
    }

    /**
     * Tablespaces are loaded on first access and then served from the scope object.
     */
    public TablespaceItem[] getTablespaces() {
        if (getScopeObject().getTablespaces() == null)
            initializeTablespaces();
        return getScopeObject().getTablespaces();

    }

    /**
     * Selection needs both tablespaces and datafiles loaded, each on first use.
     */
    public ArrayList getSelectedTablespaces(String type) {
        if (getScopeObject().getTablespaces() == null)
            initializeTablespaces();
        if (getScopeObject().getDatafiles() == null)
            initializeDatafiles();
        return getScopeObject().getSelectedTablespaces(type, this, getEmbeddedDBConsoleMode(), getDbStatus());
    }

    public ArrayList getAvailableTablespaces() {
        return getScopeObject().getAvailableTablespaces();

    }

    public void setTablespaceItemSelection(TablespaceItem item, boolean selected) {
        getScopeObject().setTablespaceItemSelection(item, selected, isCDB());
    }

    public ArrayList getExcludedTablespaces() {
        if (getScopeObject().getTablespaces() == null)
            initializeTablespaces();
        return getScopeObject().getExcludedTablespaces(getDbStatus());

    }

    public void setTablespaceItemExclusion(TablespaceItem item, boolean excluded) {
        getScopeObject().setTablespaceItemExclusion(item, excluded, isCDB());
    }

    /*******************************************************************

       getPdbs will give a list of PDBs.

    *******************************************************************/

    public PdbItem[] getPdbs() {
        if (getScopeObject().getPdbs() == null)
           initializePdbs();
        return getScopeObject().getPdbs();
    }

    public ArrayList getSelectedPdbs(String type) {
        if (getScopeObject().getPdbs() == null)
           initializePdbs();
        return getScopeObject().getSelectedPdbs(type, getDbStatus());
    }

    public ArrayList getAvailablePdbs() {
        return getScopeObject().getAvailablePdbs();
    }

    /*******************************************************************

       setPdbItemSelection will set the selection of a PDB.

    *******************************************************************/
      
    public void setPdbItemSelection(PdbItem item, boolean selected) {
       getScopeObject().setPdbItemSelection(item, selected);
    }
    /**
     * getDatafiles
     *
     *
     * @return DatafileItem[]
     */
    public DatafileItem[] getDatafiles() {
        if (getScopeObject().getDatafiles() == null)
            initializeDatafiles();
        return getScopeObject().getDatafiles();
    }

    /**
     * getSelectedDatafiles
     *
     *
     * @param type String
     * @param init boolean
     *
     * @return ArrayList
     */
    public ArrayList getSelectedDatafiles(String type, boolean init) {
        // getDatafiles is called only for its loading side effect; in embedded console mode
        // tablespaces are loaded too before selection.
        getDatafiles();

        if (getEmbeddedDBConsoleMode())
            getTablespaces();

        return getScopeObject().getSelectedDatafiles(this, type, init, getEmbeddedDBConsoleMode(), getDbStatus());

    }


    /**
     * getAvailableDatafiles
     *
     *
     * @return ArrayList
     */
    public ArrayList getAvailableDatafiles() {
        return getScopeObject().getAvailableDatafiles();
    }

    /**
     * setDatafileItemSelection
     *
     *
     * @param item DatafileItem
     * @param selected boolean
     */
    public void setDatafileItemSelection(DatafileItem item, boolean selected) {
        getScopeObject().setDatafileItemSelection(item, selected);
    }

    /**
     * Returns the current BackupConfig object.
     *
     * @return the current BackupConfig object
     */

    public BackupConfig getCurrentConfig() {
        return m_currentConfig;
    }

    public void setCurrentConfig( BackupConfig backupConfig ) {
        // A null configuration is ignored and the current one kept.
        if( backupConfig != null )
            m_currentConfig = backupConfig ;
    }
    /**
     * getJobParameters
     *
     *
     * @return Parameter[]
     *
     * @exception Exception
     */
    @Override
    public Parameter[] getJobParameters() throws Exception {
        // The script parameter has new lines escaped for Perl, the connect string comes from the
        // agent descriptor or TNS fallback, and catalog user, password and connect string are
        // added only when a catalog is used.
        Vector paramVector = new Vector();

        // rman script, with new lines escaped for perl
        paramVector.add(new Parameter("rman_script", RecUtils.getEscapedOutputForPerl(getRmanScript())));

        // dbconnect string
        paramVector.add(new Parameter("db_connect_string", getConnectStringFromDBConnectionUtil()));

        // recovery catalog
        if (getUseRC()) {
            paramVector.add(new Parameter("use_rcvcat", "YES"));
            paramVector.add(new Parameter("rcvcat_username", getRcUsername()));
            paramVector.add(new Parameter("rcvcat_password", getRcPassword()));
            paramVector.add(new Parameter("rcvcat_connect_string", getRcConnStr()));
        } else
            paramVector.add(new Parameter("use_rcvcat", "NO"));

        Parameter[] params = new Parameter[paramVector.size()];
        paramVector.copyInto(params);

        return params;
    }

    /**
     * getScriptName
     *
     *
     * @return String
     */
    public String getScriptName() {
        return "rman_script";
    }

    /**
     * getJobType
     *
     *
     * @return String
     */
    @Override
    public String getJobType() {
        return "Rman";
    }


    /**
     * getRcUsername
     *
     *
     * @return String
     */
    public String getRcUsername() {
        // Refreshes the catalog username from the stored credential reference, when one is set,
        // before returning the CatalogInfo value.
        _getRcUsername();
        return getCatalogInfo().getRcUsername();
    }

    /**
     * setRcUsername
     *
     *
     * @param username String
     */
    public void setRcUsername(String username) {
        getCatalogInfo().setRcUsername(username);
    }

    /**
     * getRcSelectedUsername
     *
     *
     * 
     * @return String
     */
    public String getRcSelectedUsername() {
        return getCatalogInfo().getRcSelectedUsername();
    }

    /**
     * setRcSelectedUsername
     *
     *
     * @param username String
     */
    public void setRcSelectedUsername(String username) {
        getCatalogInfo().setRcSelectedUsername(username);
    }

    /**
     * getRcPassword
     *
     *
     * @return String
     */
    public String getRcPassword() {

        // With a credential reference set, the password is re-read from it on each call and stored
        // on CatalogInfo; failures are logged and the previously stored password is returned.
        try {
            EMCredentialReference rcCredRef = getRCCredRef();
            if (rcCredRef != null) {
                String password = _getPassword(rcCredRef);
                setRcPassword(password);
            }

        } catch (EMCredentialException e) {
            m_logger.error("RmanObject EMCredentialException: getRcPassword(): " + e);
        } catch (Exception e) {
            m_logger.error("RmanObject Exception: getRcPassword(): " + e);
        }

        return getCatalogInfo().getRcPassword();
    }

    /**
     * setRcPassword
     *
     *
     * @param password String
     */
    public void setRcPassword(String password) {
        getCatalogInfo().setRcPassword(password);
    }

    /**
     * getRcSecretPassword
     *
     *
     * @return String
     */
    public String getRcSecretPassword() {
        return getCatalogInfo().getRcSecretPassword();
    }

    /**
     * getRcRole
     *
     *
     * @return String
     */
    public String getRcRole() {
        // Returns the DBRole attribute of the catalog credential, or null when no reference is
        // set, the credential is null, or reading it fails.
        String role = null;
        EMCredentialReference rcCredRef = getRCCredRef();
        if (rcCredRef != null) {
            try {
                EMCredential emCred = rcCredRef.getCredential();
                if (emCred != null) {
                    role = new String(emCred.getAttributeValue("DBRole"));
                }
            } catch (EMCredentialException e) {
                m_logger.error("RmanObject getRcRole(): " + e);
            } catch (Exception ex) {
                m_logger.error("RmanObject getRcRole(): " + ex);
            }
        }

        return role;
    }

    /**
     * setRcSecretPassword
     *
     *
     * @param password String
     */
    public void setRcSecretPassword(String password) {
        getCatalogInfo().setRcSecretPassword(password);
    }

    /**
     * getRcConnStr
     *
     *
     * @return String
     */
    public String getRcConnStr() {
        return getCatalogInfo().getRcConnStr();
    }

    /**
     * getRcHost
     *
     *
     * @return String
     */
    public String getRcHost() {
        return getCatalogInfo().getRcHost();
    }

    /**
     * setRcHost
     *
     *
     * @param host String
     */
    public void setRcHost(String host) {
        getCatalogInfo().setRcHost(host);
    }

    /**
     * getRcPort
     *
     *
     * @return String
     */
    public String getRcPort() {
        return getCatalogInfo().getRcPort();
    }

    /**
     * setRcPort
     *
     *
     * @param port String
     */
    public void setRcPort(String port) {
        getCatalogInfo().setRcPort(port);
    }

    /**
     * getRcSID
     *
     *
     * @return String
     */
    public String getRcSID() {
        return getCatalogInfo().getRcSID();
    }

    /**
     * setRcSID
     *
     *
     * @param sid String
     */
    public void setRcSID(String sid) {
        getCatalogInfo().setRcSID(sid);
    }

    /**
     * getRcConnectType
     *
     *
     * @return String
     */
    public String getRcConnectType() {
        return getCatalogInfo().getRcConnectType();
    }

    /**
     * setRcConnectType
     *
     *
     * @param connectType String
     */
    public void setRcConnectType(String connectType) {
        getCatalogInfo().setRcConnectType(connectType);
    }

    /**
     * getRcProtocol
     *
     *
     * @return String
     */
    public String getRcProtocol() {
        return getCatalogInfo().getRcProtocol();
    }

    /**
     * setRcProtocol
     *
     *
     * @param protocol String
     */
    public void setRcProtocol(String protocol) {
        getCatalogInfo().setRcProtocol(protocol);
    }

    /**
     * getRcDiscovered
     *
     *
     * @return boolean
     */
    public boolean getRcDiscovered() {
        return getCatalogInfo().getRcDiscovered();
    }

    /**
     * setRcDiscovered
     *
     *
     * @param discovered boolean
     */
    public void setRcDiscovered(boolean discovered) {
        getCatalogInfo().setRcDiscovered(discovered);
    }

    /**
     * setTargetRegistered
     *
     *
     * @param registered boolean
     */
    public void setTargetRegistered(boolean registered) {
        getCatalogInfo().setTargetRegistered(registered);
    }

    /**
     * getTargetRegistered
     *
     *
     * @return boolean
     */
    public boolean getTargetRegistered() {
        return getCatalogInfo().getTargetRegistered();
    }

    public boolean getTargetUnregistered() {
        return getCatalogInfo().getTargetUnregistered();        
    }

    /**
     * setTargetConfigured
     *
     *
     * @param configured boolean
     */
    public void setTargetConfigured(boolean configured) {
        getCatalogInfo().setTargetConfigured(configured);
    }

    /**
     * getTargetConfigured
     *
     *
     * @return boolean
     */
    public boolean getTargetConfigured() {
        return getCatalogInfo().getTargetConfigured();
    }

    /**
     * getDiscoveredDatabases
     *
     *
     * @return String[]
     */
    public String[] getDiscoveredDatabases() {
        return getCatalogInfo().getDiscoveredDatabases();
    }

    /**
     * getSelectedDatabaseWithoutType
     *
     *
     * @return String
     */
    public String getSelectedDatabaseWithoutType() {
        return getCatalogInfo().getSelectedDatabaseWithoutType();
    }

    /**
     * getSelectedDatabaseType
     *
     *
     * @return String
     */
    public String getSelectedDatabaseType() {
        return getCatalogInfo().getSelectedDatabaseType();
    }

    /**
     * getSelectedDatabase
     *
     *
     * @return String
     */
    public String getSelectedDatabase() {
        return getCatalogInfo().getSelectedDatabase();
    }

    /**
     * setSelectedDatabase
     *
     *
     * @param database String
     */
    public void setSelectedDatabase(String database) {
        getCatalogInfo().setSelectedDatabase(database);
    }
    
    /** setSelectedDbIndex
     * 
     * @param index
     */
    public void setSelectedDbIndex(int index) {
        getCatalogInfo().setSelectedIndex(index);
    }
    
    /** getSelectedDbIndex
     * 
     */
    public int getSelectedDbIndex() {
        return getCatalogInfo().getSelectedIndex();
    }
    
    /**
     * getSelectedGUID
     *
     *
     * @return String
     */
    public String getSelectedGUID() {
        return getCatalogInfo().getSelectedGUID();

    }

    /**
     * getRcDatabase
     *
     *
     * @return String
     */
    public String getRcDatabase() {
        return getCatalogInfo().getRcDatabase();
    }

    /**
     * getRcDatabaseWithoutType
     *
     *
     * @return String
     */
    public String getRcDatabaseWithoutType() {
        return getCatalogInfo().getRcDatabaseWithoutType();
    }

    /**
     * getErrTitle
     *
     *
     * @return String
     */
    public String getErrTitle() {
        return errTitle;
    }

    /**
     * setErrTitle
     *
     *
     * @param title String
     */
    public void setErrTitle(String title) {
        errTitle = title;
    }


    /**
     * getErrMsg
     *
     *
     * @return String
     */
    public String getErrMsg() {
        return errMsg;
    }

    /**
     * setErrMsg
     *
     *
     * @param msg String
     */
    public void setErrMsg(String msg) {
        errMsg = msg;
    }


    /**
     * getExitVal
     *
     *
     * @return int
     */
    public int getExitVal() {
        return exitVal;
    }

    /**
     * getNumDFNeedRecovery
     *
     *
     * @return int
     */
    public int getNumDFNeedRecovery() {
        return numDFNeedRecovery;
    }

    /**
     * getNumDFWithError
     *
     *
     * @return int
     */
    public int getNumDFWithError() {
        return numDFWithError;
    }

    /**
     * getNumDFCorrupted
     *
     *
     * @return int
     */
    public int getNumDFCorrupted() {
        return numDFCorrupted;
    }

    /**
     * setNumDFCorrupted
     *
     *
     * @param num int
     */
    public void setNumDFCorrupted(int num) {
        numDFCorrupted = num;
    }

    /**
     * getOpenResetlogs
     *
     *
     * @return String
     */
    public String getOpenResetlogs() {
        return m_openResetlogs;
    }

    /**
     * setOpenResetlogs
     *
     *
     * @param allowed String
     */
    public void setOpenResetlogs(String allowed) {
        m_openResetlogs = allowed;
    }

    /**
     * getNumOfflineTS
     *
     *
     * @return int
     */
    public int getNumOfflineTS() {
        return numOfflineTS;
    }

    /**
     * getOngoingBackups
     *
     *
     * @return boolean
     */
    public boolean getOngoingBackups() {
        return hasOngoingBackups;
    }

    /**
     * getBackupJobs
     *
     *
     * @return boolean
     */
    public boolean getBackupJobs() {
        return m_hasBackupJobs;
    }

    /**
     * getRmanScript
     *
     *
     * @return String
     */
    public String getRmanScript() {
        // Logs the script at warn level when it is empty and at debug level otherwise, then
        // returns it.
        String msg = "RmanObject.getRmanScript: rmanScript = " + rmanScript;
        if(rmanScript == null || rmanScript.isEmpty()) {
            m_logger.warn(msg);
        } else {
            m_logger.debug(msg);
        }

        return rmanScript;
    }

    /**
     * setRmanScript
     *
     *
     * @param script String
     */
    public void setRmanScript(String script) {
        String msg = "RmanObject.setRmanScript: script = " + script;
        if(rmanScript == null || rmanScript.isEmpty()) {
            m_logger.warn(msg);
        } else {
            m_logger.debug(msg);
        }
        
        logMsg(msg, m_logger);
        
        // Setting the script also resets the viewer copy to the same text but leaves the modified
        // flag as it was.
        rmanScript = script;
        // copy rman script to viewer
        rmanScriptCopy = script;
    }

    /**
     * getRmanScriptCopy
     *
     *
     * @return String
     */
    public String getRmanScriptCopy() {
        String msg = "RmanObject.getRmanScriptCopy: rmanScriptCopy = " + rmanScriptCopy;
        if (rmanScriptCopy == null || rmanScriptCopy.isEmpty()) {
            m_logger.warn(msg);
        } else {
            m_logger.debug(msg);
        }

        return rmanScriptCopy;
    }

    /**
     * setRmanScriptCopy
     *
     *
     * @param copy String
     */
    public void setRmanScriptCopy(String copy) {
        // Stores the viewer text and marks it modified when it differs from rmanScript; once set,
        // the flag stays on until revertRmanScript, even if the text is edited back to match.
        String msg = "RmanObject.setRmanScriptCopy: copy = " + copy;
        if(copy == null || copy.isEmpty()) {
            m_logger.warn(msg);
        } else {
            m_logger.debug(msg);
        }
        
        // update this copy
        rmanScriptCopy = copy;

        // if has modified, do nothing
        if (getModified() || rmanScript.equals(rmanScriptCopy))
            return;

        // copy differs from the rman script, mark it modified
        setModified(true);
    }

    /**
     * revertRmanScript
     */
    public void revertRmanScript() {
        // Discards viewer edits by copying rmanScript back into the viewer copy and clearing the
        // modified flag.
        String msg = "RmanObject.revertRmanScript: rmanScript = " + rmanScript;
        if (rmanScript == null || rmanScript.isEmpty()) {
            m_logger.warn(msg);
        } else {
            m_logger.debug(msg);
        }

        // revert rmanScript copy
        rmanScriptCopy = rmanScript;
        // unset modified flag
        setModified(false);
    }

    /**
     * getModified
     *
     *
     * @return boolean
     */
    public boolean getModified() {
        return bModified;
    }

    /**
     * setModified
     *
     *
     * @param modified boolean
     */
    public void setModified(boolean modified) {
        bModified = modified;
    }

    /**
     * getDateTimeStr
     *
     *
     * @param cal GregorianCalendar
     *
     * @return String
     */
    protected String getDateTimeStr(GregorianCalendar cal) {
        // Builds an RMAN time expression in double quotes: a to_date call on the calendar's time
        // written as yyyy-MM-dd HH:mm:ss with the matching YYYY-MM-DD HH24:MI:SS mask. The
        // formatter uses the JVM default time zone, not the calendar's.
        StringBuffer dtStr = new StringBuffer();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = cal.getTime();
        dtStr.append("\"to_date('").append(formatter.format(date)).append("', 'YYYY-MM-DD HH24:MI:SS')\"");
        return dtStr.toString();
    }

    /**
     * getDateStr
     *
     *
     * @param cal GregorianCalendar
     *
     * @return String
     */
    protected String getDateStr(GregorianCalendar cal) {
        // Date-only variant with the YYYY-MM-DD mask; the time of day is dropped.
        StringBuffer dtStr = new StringBuffer();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date = cal.getTime();
        dtStr.append("\"to_date('").append(formatter.format(date)).append("', 'YYYY-MM-DD')\"");
        return dtStr.toString();
    }

    public boolean isStandardEdition() {

    	// Without a target connection the edition is reported as not standard.
    	EMConnection conn = getTargetConnection();
        if (conn != null)
            return conn.isStandardEdition();
    	else return false;
    }

    /**
     * The bundle is loaded once with the locale at first use; later locale changes do not reload
     * it.
     */
    public ResourceBundle getCommonMsgBundle() {
        if (commonBundle == null)
            commonBundle = ResourceBundle.getBundle(CommonMsg.class.getName(), getLocale());

        return commonBundle;
    }

    /**
     * submitJob
     *
     *
     * @exception Exception
     */
    @Override
    public String submitJob() throws Exception {
        // Whatever the viewer holds, edited or not, becomes the submitted script.
        rmanScript = rmanScriptCopy;
        
        return super.submitJob();
    }

    /**
     * isStandbyControlfile
     *
     *
     * @return boolean
     */
    protected boolean isStandbyControlfile() {
        return (getControlfileType().equalsIgnoreCase("standby"));
    }

    /**
     * testDiskConnection
     */
    public void testDiskConnection() {

        ArrayList result = new ArrayList();
        ResourceBundle commonBundle = getCommonMsgBundle();
        EMConnection repConn = (EMConnection)getRepConnection();

        // A failing disk location stores its message keys and closes the repository connection
        // without running the test script.
        if (!verifyBackupLocation(repConn, result)) {
            setRemoteOpResult(result);
            //Disk Location is not valid
            if (!result.isEmpty()) {
                closeRepConnection();
                return;
            }
        }

        setRemoteOpResult(null);

        // The test script depends on the 10g and 9.0.1 release checks and on whether this is a
        // standby control file.
        String rmanScript =
            m_currentConfig.getDiskTestScript(isDB10orHigher(), isDB901orHigher(), isStandbyControlfile());
        setRemoteOpResult(rmanScriptRemoteOp(rmanScript));
        closeRepConnection();
    }

    /**
     * testAMConnection
     */
    public void testAMConnection() {
        String rcConnectStr = null;
		boolean usePreferred = false;
        
        String preferredConnectStr = m_currentConfig.getPreferredAvMRCConnectStr();
        
        // A non-empty preferred appliance connect string temporarily replaces the catalog connect
        // string for the test, and the old value is put back after the script returns.
        if (preferredConnectStr != null && !preferredConnectStr.isEmpty()) {
			usePreferred = true;
            // override the rcConnStr with the preferredConnectStr
            rcConnectStr = getRcConnStr();
            setRcConnStr(preferredConnectStr);
            if (m_logger.isDebugEnabled())
                m_logger.debug("RmanObject.testAMConnection preferredConnectStr: " + preferredConnectStr);
        }

        String rmanScript =
            m_currentConfig.getTapeTestScript(isDB10orHigher(), isDB901orHigher(), isStandbyControlfile());
        // The tape test script is also what tests the appliance connection.
        setRemoteOpResult(rmanScriptRemoteOp(rmanScript));

		// set it back if it is changed.
        if (usePreferred) 
		    setRcConnStr(rcConnectStr);

        closeRepConnection();

    }

    /**
     * testTapeConnection
     */
    public void testTapeConnection() {

        String rmanScript =
                    m_currentConfig.getTapeTestScript(isDB10orHigher(), isDB901orHigher(), isStandbyControlfile());

        setRemoteOpResult(rmanScriptRemoteOp(rmanScript));
        closeRepConnection();

    }

    /**
     * Runs a Perl script on the target's host through the agent and returns [exit code string,
     * output]. The OMS Perl libraries are prepended, the - argument makes perl read the script
     * from standard input, and Oracle home and SID become $ARGV[0] and $ARGV[1]. Any exception
     * yields exit 1 with its message.
     */
    public ArrayList remoteOp(String stdin) {
        ArrayList opResults = new ArrayList();

        String command = null;
        String[] args = null;
        int exitVal = 0;
        String errMsg = "";

        command = "%perlbin%/perl";
        args = new String[] { "-", m_oracleHome, m_sid };

        try {
            
            stdin = prependOMSPerlScript( stdin);

            String targetName = getTargetName();
            String targetType = getTargetType();
            RemoteCtrl remoteCtrl;
            remoteCtrl = DBVerifyRemoteOp.createRemoteEMDClient(m_repConn, targetName, targetType);
            RemoteOperationResult result =
                DBVerifyRemoteOp.remoteOp(remoteCtrl, getHostCredRef(), command, args, stdin, getLocale(), true);

            String outputStr = "";
            // A null result leaves exit 0 and empty output.
            if (result != null) {

                BufferedReader reader =
                    new BufferedReader(new StringReader(result.getOutput()));

                String line;
                while ((line = reader.readLine()) != null) {
                    line = line.trim();
                    // Each line is trimmed before being rejoined with new lines, so leading
                    // indentation is lost, for example '  OPEN' becomes 'OPEN'.
                    outputStr = outputStr + line + "\n";
                }

                exitVal = result.getExitVal();
            }
            errMsg = outputStr;

        } catch (Exception e) {
            exitVal = 1;
            errMsg = e.getMessage();
        }

        opResults.add(new Integer(exitVal).toString());
        opResults.add(errMsg);

        return opResults;
    }

    /** rmanScriptRemoteOp
     * 
     * Makes call to rmanScriptRemoteOp(String rmanScript, boolean useDefaultRCSetting)
     * with the default recovery catalog setting.
     * 
     * @param rmanScript
     * @return
     */
    public ArrayList rmanScriptRemoteOp(String rmanScript)
    {
        return rmanScriptRemoteOp( rmanScript, true );
    }


    /** rmanScriptRemoteOp
     *
     * Runs the rman script on the target host, connecting to the target database.
     * 
     * @param rmanScript
     * @param useDefaultRCSetting
     * @return
     *
     */
    public ArrayList rmanScriptRemoteOp(String rmanScript, boolean useDefaultRCSetting)
    {
        return rmanScriptRemoteOp( rmanScript, useDefaultRCSetting, true );
    }

    /**
     * Builds the RMAN Perl driver: target home and SID, database unique name and target
     * credentials, optional connect string, catalog switch, target name and type, encryption
     * passwords, catalog credentials and the script, ending with br_rman whose code becomes the
     * exit status. String values are written inside q'...' after their single quotes are escaped.
     */
    public ArrayList rmanScriptRemoteOp(String rmanScript, boolean useDefaultRCSetting, boolean targetConnect)
    {
        StringBuffer stdin = new StringBuffer();

        stdin.append("$target_home = $ARGV[0]; \n")
             .append("$target_sid = $ARGV[1]; \n")
             .append("$db_name = q'").append(DBVerifyRemoteOp.escapeSingleQuotes(getDbUniqueName())).append("'; \n")
             .append("&br_set_target_env(); \n")
             .append("$db_username = q'").append(DBVerifyRemoteOp.escapeSingleQuotes(getTargetUserName())).append("'; \n")
             .append("$db_password = q'").append(DBVerifyRemoteOp.escapeSingleQuotes(getTargetPassword())).append("'; \n")
             .append("$db_role = q'").append(DBVerifyRemoteOp.escapeSingleQuotes(getTargetRole().toUpperCase())).append("'; \n");

        // targetConnect false sets $do_target_connect to NO for the script.
        if(!targetConnect)
            stdin.append("$do_target_connect = 'NO';\n");

        // The connect string is written only when both host and port fields are set; otherwise it
        // is written as empty.
        if (m_host != null && m_port != null) {
            stdin.append("$db_connect_string = q'");
            stdin.append(DBVerifyRemoteOp.escapeSingleQuotes(getConnectStringFromDBConnectionUtil())).append("'; \n");

        } else
            stdin.append("$db_connect_string = '';\n");

        // useDefaultRCSetting false forces NO regardless of the catalog setting; the catalog
        // credentials below are still written.
        if (useDefaultRCSetting) {
            if (getUseRC())
                stdin.append("$use_rcvcat = 'YES';\n");
            else
                stdin.append("$use_rcvcat = 'NO';\n");

        } else {

            stdin.append("$use_rcvcat = 'NO';\n");
        }

        String targetName = getTargetName();
        String targetType = getTargetType();

        // When RecUtils reports that the MMV settings for this credential contain a $ variable,
        // the script is told not to use the connect string for running RMAN.
        if (getDBCredRef() != null &&
            RecUtils.checkIfMmvContainsDollarVariable(targetName, targetType, getDBCredRef()))
        {
           stdin.append("$useConnectStringForRunningRMAN = 'NO';\n");
        }

        stdin.append("$targetName = q'").append(DBVerifyRemoteOp.escapeSingleQuotes(targetName)).append("'; \n");
        stdin.append("$targetType = q'").append(DBVerifyRemoteOp.escapeSingleQuotes(targetType)).append("'; \n");

        // The encrypted password arrives already quoted from RmanEncryption and is not passed
        // through the single-quote escaping used for the other values.
        if (getRmanEncryption().getEncryptedPassword() != null && getRmanEncryption().getEncryptedPassword().length() > 0)
            stdin.append("$encrypt_passwords = q'").append(getRmanEncryption().getEncryptedPasswordWithQuotes()).append("'; \n");

        // The RMAN script body is escaped for a Perl double-quoted string rather than placed in
        // q'' quoting.
        stdin.append("$rcvcat_username = q'").append(DBVerifyRemoteOp.escapeSingleQuotes(getRcUsername())).append("'; \n")
             .append("$rcvcat_password = q'").append(DBVerifyRemoteOp.escapeSingleQuotes(getRcPassword())).append("'; \n")
             .append("$rcvcat_connect_string = q'").append(DBVerifyRemoteOp.escapeSingleQuotes(getRcConnStr())).append("'; \n")
             .append("$rman_script=\"").append(RecUtils.getEscapedOutputForPerl(rmanScript)).append("\";\n")
             .append("my $code = &br_rman($use_rcvcat, $db_connect_string);\n")
             .append("exit($code);\n");

        // call helper method with new output buffer string   
        ArrayList result = remoteOp(stdin.toString());

        String exitVal = (String)result.get(0);

        // Exit code 4 is treated as success, 5 as failure
        int errCode = Integer.parseInt(exitVal);
        // Exit 4 becomes 0 and exit 5 becomes -1; any other code passes through unchanged, for
        // example 1 stays 1.
        if (errCode == 4)
            result.set(0, new Integer(0).toString());
        if(errCode == 5)
            result.set(0, new Integer(-1).toString());
        return result;
    }

    /**
     * bounceDb
     *
     * @param toState String
     *
     * @return ArrayList
     */
    public ArrayList bounceDb(String toState) 
    {
        m_logger.debug("RmanObject.bounceDb toState: " + toState);
        
        // Cluster databases are bounced by the br_bounce_db routine with a rac_database blackout
        // type, and remoteOp's list is returned as is.
        if( isRacTarget() )
        {
            String blackoutTargetType = "rac_database";
            StringBuffer stdin = new StringBuffer();

            stdin.append("&br_save_agent_env();\n")
                 .append("$target_home = $ARGV[0]; \n")
                 .append("$target_sid = $ARGV[1]; \n")
                 .append("&br_set_target_env(); \n")
                 .append("$db_name = q'").append(DBVerifyRemoteOp.escapeSingleQuotes(getDatabaseName())).append("'; \n")
                 .append("$db_username = q'").append(DBVerifyRemoteOp.escapeSingleQuotes(getTargetUserName())).append("'; \n")
                 .append("$db_password = q'").append(DBVerifyRemoteOp.escapeSingleQuotes(getTargetPassword())).append("'; \n")
                 .append("$db_role = q'").append(DBVerifyRemoteOp.escapeSingleQuotes(getTargetRole().toUpperCase())).append("'; \n");

            if (m_host != null && m_port != null) {
                stdin.append("$db_connect_string = q'").append(DBVerifyRemoteOp.escapeSingleQuotes(getConnectStringFromDBConnectionUtil())).append("'; \n");
            } else {
                stdin.append("$db_connect_string = '';\n");
            }

            stdin.append("$blackout_target_type = q'").append(blackoutTargetType).append("'; \n")
                                        .append("$to_state = q'").append(DBVerifyRemoteOp.escapeSingleQuotes(toState)).append("';\n")
                                        .append("my $status = &br_bounce_db();\n")
                                        .append("exit($status);\n");    
            
            return remoteOp(stdin.toString());
        }
        
        // Single-instance path: shutdown immediate then startup to toState through DBStateUtil,
        // with no instance list or pre and post SQL, restoring the database state and ignoring SQL
        // shutdown errors.
        ArrayList opResults = new ArrayList();
        int exitVal = 0;
        String errMsg = "";
        String tns = null;
        String instanceList = null;
        String[] preShutdownSQL = null;
        String[] postStartupSQL = null;
        String sqlRunState = null;
        boolean restoreDBState = true;
        boolean bounceAfterPostSQL = false;
        boolean ignoreSQLShutdownError = true;

        String dbUserName = getTargetUserName();
        String dbPassword = getTargetPassword();
        String dbRole = getTargetRole().toUpperCase();
        // Credentials in any role other than SYSDBA are dropped: user and password become empty
        // and the role SYSDBA, so for example a NORMAL-role user is replaced by an empty SYSDBA
        // login.
        if( !dbRole.equals("SYSDBA") ) {
            dbUserName = "";
            dbPassword = "";
            dbRole = "SYSDBA";
        }    

        // For a PDB, connect through the connect descriptor
        if( isPDB() && dbUserName != null && !dbUserName.isEmpty() )
            tns = getConnectStringFromDBConnectionUtil();
        
        // Because non-SYSDBA credentials were emptied above, a PDB gets a TNS descriptor here only
        // when it had SYSDBA credentials.
        DBStateResult result =
            DBStateUtil.doDatabaseRestart(getOMSPerlPath(), getTargetName(), getTargetType(),
                                          null,
                                          m_oracleHome, m_sid, getDatabaseName(),
                                          dbUserName, dbPassword, dbRole,
                                          tns,
                                          getHostCredRef(),
                                          instanceList, isDB10orHigher(), "immediate", 
                                          preShutdownSQL, toState, postStartupSQL, 
                                          sqlRunState, restoreDBState, bounceAfterPostSQL, 
                                          ignoreSQLShutdownError,
                                          getLocale(), getEMUserName());

        // Exit value and output are returned as the usual two-element list.
        opResults.add(new Integer(result.getExitVal()).toString());
        opResults.add(result.getOutput());
        m_logger.debug("RmanObject.bounceDb exit val: " + result.getExitVal());
        m_logger.debug("RmanObject.bounceDb output: " + result.getOutput());

        return opResults;
    }

    /**
     * bounceDbToNomountRemoteOp
     */
    public void bounceDbToNomountRemoteOp() {
        bounceDbToNomountRemoteOp(true);
    }

    /**
     * bounceDbToNomountRemoteOp
     */
    public void bounceDbToNomountRemoteOp(boolean closeRepConn) {
        // The result goes to the remote-op slot; the repository connection is closed unless the
        // caller asks to keep it.
        setRemoteOpResult(bounceDb("nomount"));
        if (closeRepConn)
            closeRepConnection();
    }

    /**
     * bounceDbToMountRemoteOp
     */
    public void bounceDbToMountRemoteOp() {
        // Unlike the nomount variant, this leaves the repository connection open.
        setRemoteOpResult(bounceDb("mount"));
    }

    /**
     * getDbStatusRemoteOp
     *
     *
     *
     * @return ArrayList
     */
    public ArrayList getDbStatusRemoteOp() {

        // Queries the database state through DBStateUtil and updates the status from the output. A
        // PDB with credentials connects through its TNS descriptor; without credentials the CDB
        // target is asked instead, and for a RAC CDB its database name is looked up in the
        // repository.
        ArrayList opResults = new ArrayList();
        int exitVal = 0;
        String errMsg = "";
        String tns = null;

        String instanceList = null;

        String targetName = getTargetName();
        String targetType = getTargetType();
        String databaseName = getDatabaseName();
        if( isPDB() ) {
            String targetUserName = getTargetUserName();
            if( targetUserName != null && !targetUserName.isEmpty() ) {
                tns = getConnectStringFromDBConnectionUtil();
            } else {

                targetName = getCdbTargetName();
                targetType = getCdbTargetType();
                if( targetType != null && targetType.equals("rac_database")){

                    try {
                        EMConnection repConn = (EMConnection)getRepositoryConnection();
                        databaseName = RecUtils.getTargetDbName(repConn, targetName, targetType);
                        m_logger.debug("RmanObject.getDbStatusRemoteOp() databaseName = " +databaseName);
                    } catch (SQLException e) {
                        m_logger.error("RmanObject.getDbStatusRemoteOp() SQLException: " + e);
                    }
                }
            }
        }
       
        DBStateResult result =
            DBStateUtil.getDatabaseState(getOMSPerlPath(), 
                                         targetName, 
                                         targetType, 
                                         null,
                                         m_oracleHome, m_sid, databaseName,
                                         getTargetUserName(), getTargetPassword(),
                                         getTargetRole().toUpperCase(),
                                         tns,
                                         getHostCredRef(),
                                         instanceList, isDB10orHigher(),
                                         null, getLocale());
        
        opResults.add(new Integer(result.getExitVal()).toString());
        opResults.add(result.getOutput());

        // Status is matched by substring in the order OPEN, MOUNTED, STARTED, else CLOSED, so
        // output containing both MOUNTED and OPEN counts as OPEN. A nonzero exit leaves the stored
        // status unchanged.
        String exitStrVal = (String)opResults.get(0);        
        errMsg = (String)opResults.get(1);
        int errCode = Integer.parseInt(exitStrVal);

        //whether the instance is open or closed; and if open, what type

        if (errCode == 0) {
            if (errMsg.indexOf("OPEN") != -1)
                setDbStatus("OPEN");
            else if (errMsg.indexOf("MOUNTED") != -1)
                setDbStatus("MOUNTED");
            else if (errMsg.indexOf("STARTED") != -1)
                setDbStatus("STARTED");
            else {
                setDbStatus("CLOSED");
            }
            // For a rac_database target a CLOSED answer is re-checked across all instances.
            if (getTargetType().equals("rac_database"))
                setDbStatusForRac();
        }

        return opResults;
    }

    /**
     *  We need to check all the cluster databases for an OPEN instance
     *  if we find one then we have our OPEN state.
     */
    private void setDbStatusForRac() {
        // Only a CLOSED status is refined; any other status stands.
        if (!getDbStatus().equals("CLOSED"))
            return;

        final int notFound = -1;
        int openInst = notFound;
        String numInst;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        EMConnection conn = getTargetConnection();
        if (conn != null) {
            try {
                // Counts instances with status OPEN first, then MOUNTED; a count above 0 decides,
                // so 0 OPEN and 2 MOUNTED gives MOUNTED, and 0 and 0 gives STARTED.
                stmt = conn.prepareStatement(GET_RAC_TARGET_STATUS);
                stmt.setString(1, "OPEN");
                rs = stmt.executeQuery();

                if (rs.next()) {
                    numInst = rs.getString(1);
                    if (numInst != null && !numInst.equals("")) {
                        openInst = Integer.parseInt(numInst);
                        if (openInst > 0) {
                            setDbStatus("OPEN");
                            return;
                        }
                    }
                }
                // The first statement is closed before it is replaced, and the finally block
                // closes the second.
                JDBCUtil.close(stmt, rs);
    
                stmt = conn.prepareStatement(GET_RAC_TARGET_STATUS);
                stmt.setString(1, "MOUNTED");
                rs = stmt.executeQuery();

                if (rs.next()) {
                    numInst = rs.getString(1);
                    if (numInst != null && !numInst.equals("")) {
                        openInst = Integer.parseInt(numInst);
                        if (openInst > 0) {
                            setDbStatus("MOUNTED");
                            return;
                        }
                    }
                }
                setDbStatus("STARTED");
            } catch (SQLException e) {
                m_logger.error("RmanObject.setDbStatusForRac() SQLException: " +
                                             e);
            } finally {
                JDBCUtil.close(stmt, rs);
            }
        } else {
            // Without a target connection, srvctl decides between STARTED and CLOSED.
            OracleConnection repConn = getRepConnection();
            if (isStartedInstance(repConn)) 
                setDbStatus("STARTED");
            else 
                setDbStatus("CLOSED");
        }
    }

    public ArrayList getRemoteOpResult() {
        return m_remoteOpResult;
    }

    public void setRemoteOpResult(ArrayList result) {
        m_remoteOpResult = result;
    }

    /**
     * sqlScriptRemoteOp
     *
     * @param sqlScript String[]
     *
     * @return ArrayList
     */
    public ArrayList sqlScriptRemoteOp(String[] sqlScript) {

        ArrayList opResults = new ArrayList();
        String tns = null;

        // With a repository connection the repository-aware overload is used; without one the call
        // goes by Oracle home and SID with no TNS descriptor.
        OracleConnection repConn = getRepConnection();

        DBStateResult result = null;
        if (repConn == null) {
        result =
            DBStateUtil.executeDatabaseSQL(getOMSPerlPath(),
                                           m_targetName, m_targetType,
                                           null,
                                           m_oracleHome, m_sid,
                                           getTargetUserName(), getTargetPassword(),
                                           getTargetRole().toUpperCase(),
                    tns,
                    getHostCredRef(),
                                           isDB10orHigher(), sqlScript, getLocale(),null);
        } else {
        result =
            DBStateUtil.executeDatabaseSQL(repConn, getOMSPerlPath(),
                                           m_targetName, m_targetType,
                                           getTargetUserName(), getTargetPassword(),
                                           getTargetRole().toUpperCase(),
                                           getHostCredRef(),
                                           isDB10orHigher(), sqlScript, getLocale(), null, false);
        }
        
        opResults.add(new Integer(result.getExitVal()).toString());
        opResults.add(result.getOutput());

        return opResults;
    }

    /**
     * getDbLogAndCFTypeRemoteOp
     */
    public void getDbLogAndCFTypeRemoteOp() {
        // Reads log mode, control file type and open-resetlogs from v$database through a remote
        // SQL run and parses the text output; nothing is set on a nonzero exit.
        String[] sqls = { "SELECT log_mode, controlfile_type, open_resetlogs FROM v$database" };

        ArrayList result = sqlScriptRemoteOp(sqls);

        String exitVal = (String)result.get(0);
        String errMsg = (String)result.get(1);
        int errCode = Integer.parseInt(exitVal);

        if (errCode == 0) {
            m_logger.info("RmanObject.getDbLogAndCFTypeRemoteOp output: " + errMsg);
            // Tokens are split on spaces, dashes, tabs and new lines; the scan skips to the first
            // token containing ARCHIVELOG, which also matches NOARCHIVELOG, and the next two
            // tokens are taken as control file type and resetlogs value. For example 'ARCHIVELOG
            // CURRENT NOT ALLOWED' gives ARCHIVELOG, CURRENT and NOT ALLOWED.
            StringTokenizer st = new StringTokenizer(errMsg, " -\n\t");
            String token = "";
            while (st.hasMoreTokens()) {
                token = st.nextToken();
                if (token.indexOf("ARCHIVELOG") != -1)
                    break;
            }

            // Without an ARCHIVELOG token the scan has consumed every token, so nothing below is
            // set.
            if (token.indexOf("ARCHIVELOG") != -1) {
                setAlMode(token);
                m_logger.info("RmanObject.getDbLogAndCFTypeRemoteOp Database Log Mode: " + token);
            }

            if (st.hasMoreTokens()) {
                token = st.nextToken();
                setControlfileType(token);
                m_logger.info("RmanObject.getDbLogAndCFTypeRemoteOp Database Control File Type: " +
                                             token);
            }

            if (st.hasMoreTokens()) {
                token = st.nextToken();
                m_logger.info("RmanObject.getDbLogAndCFTypeRemoteOp Database token : " + token);
                // Any token containing NOT maps to the two-word NOT ALLOWED, since the tokenizer
                // split that value; other values are stored as the single token.
                if (token.indexOf("NOT") != -1)
                    setOpenResetlogs("NOT ALLOWED");
                else 
                  setOpenResetlogs(token);
                m_logger.info("RmanObject.getDbLogAndCFTypeRemoteOp Database Open Resetlogs: " +
                                             getOpenResetlogs());
            }
        }
    }

    /**
     * startDbToMount
     */
    public void startDbToMount() {
        startDb("mount");
    }

    /**
     * startDb
     */
    public void startDb() {
        startDb("open");
    }


    /**
     * startDb
     */
    public void startDb(String startupState) {
        // Starts the database to startupState, refreshes the status and stores a [code, output]
        // result: success when the refreshed status is STARTED, MOUNTED or OPEN, the startup's own
        // code when it reported an error, and otherwise the status call's list.
        ArrayList opResults = new ArrayList();

        int exitVal = 0;
        String errMsg = "";
        String tns = null;
        String instanceList = null;
        boolean isDB10i = false;
        String[] postStartupSQL = null;
        String sqlRunState = null;
        boolean restoreDBState = false;
        boolean bounceAfterPostSQL = false;

        // No state restore or post-startup SQL is requested, and the TNS descriptor and instance
        // list are null.
        DBStateResult result =
            DBStateUtil.doDatabaseStartup(getOMSPerlPath(), getTargetName(), getTargetType(), 
                                          null,
                                          m_oracleHome, m_sid, getDatabaseName(),
                                          getTargetUserName(), getTargetPassword(),
                                          getTargetRole().toUpperCase(),
                                          tns,
                                          getHostCredRef(),
                                          instanceList, isDB10orHigher(), startupState, 
                                          postStartupSQL, sqlRunState, restoreDBState, bounceAfterPostSQL,
                                          getLocale(), getEMUserName());

      
        // Refresh the database status after the startup
        ArrayList opResults2 = getDbStatusRemoteOp();

        String dbStatus = getDbStatus();
        if (dbStatus.equals("STARTED") || dbStatus.equals("MOUNTED") ||
            dbStatus.equals("OPEN"))
            {
            opResults.add(new Integer(0).toString());
            opResults.add(result.getOutput());
            }
        else if(result.hasErr())
        {
            opResults.add(new Integer(result.getExitVal()).toString());
            opResults.add(result.getOutput());
        } 
        else 
        {
            opResults.add(opResults2.get(0));
            opResults.add(opResults2.get(1));
        }
        m_remoteOpResult = opResults;
    }

    /**
     * setRcConnection
     *
     *
     * @param conn EMConnection
     */
    public void setRcConnection(EMConnection conn) {
        getCatalogInfo().setRcConnection(conn);
    }

    /**
     * getRcConnection
     *
     *
     * @return EMConnection
     *
     * @exception SQLException
     */
    public EMConnection getRcConnection() throws SQLException {
        return (EMConnection)getCatalogInfo().getRcConnection();
    }

    /**
     * getRcConnection
     *
     *
     * @param recreate boolean
     *
     * @return EMConnection
     *
     * @exception SQLException
     */
    public EMConnection getRcConnection(boolean recreate) throws SQLException {
        return (EMConnection)getCatalogInfo().getRcConnection(recreate);
    } 
    
    public ConnectionPoolForRCConnectionsImpl getRcConnectionPool() throws SQLException {
        return getCatalogInfo().getRcConnectionPool();
    }

    /**
     * initBlockChangeTracking
     */
    public void initBlockChangeTracking() {
        // Block change tracking is read only for 10g and later.
        if (!isDB10orHigher())
            return;

        m_currentConfig.initBlockChangeTracking(m_targetConn);
    }

    /**
     * setALPolicyConfig
     */
    public void setALPolicyConfig() {
        // Before 10g the archive log policy is disabled; from 10g up to 11.1 the older reader is
        // used, and 11.1 and later use the newer one.
        if (!isDB10orHigher()) {
            m_currentConfig.setArchiveLogPolicyDisable(true);
            return;
        }

        if (!isDB111orHigher()) {
            m_currentConfig.setALPolicyConfig(m_targetConn);
        } else if (isDB111orHigher()) {
            m_currentConfig.setALPolicyConfigFor11orHigher(m_targetConn);
        }
    }

    /**
     * initOracleBackup
     */
    public void initOracleBackup() {
        if (!isDB102orHigher())
            return;


        m_currentConfig.initOracleBackup(m_targetConn);
    }

    /**
     * initializeCompressionAlgorithms
     */
    public void initializeCompressionAlgorithms() {
        if (!isDB111orHigher())
            return;

        m_currentConfig.initializeCompressionAlgorithms(m_targetConn);
    }


    /**
     * Validate backup configuration settings. 
     *  
     * Validates the device settings, backup set settings and
     * recovery manager configuration policy settings in turn.
     * 
     * @see #validateDeviceSettings(String)
     * @see #validateBackupSetSettings(EMConnection, boolean)
     * @see #validatePolicySettings()
     *
     * @param repConn repository connection
     * @param launchedFromWizard boolean indicates launch source
     * @return ArrayList result of validation
     */
    public ArrayList validateBackupSettings(EMConnection repConn,boolean launchedFromWizard) 
    {
        // Device, backup set and policy checks run in that order and the first list whose code is
        // not 0 is returned; when all pass, the policy result is returned.
        ArrayList result;

        // validate device settings
        result = validateDeviceSettings("both");
        String exitVal = (String)result.get(0);
        int errCode = Integer.parseInt(exitVal);

        // return if any error occurred
        if (errCode != 0)
            return result;

        // validate backup set settings
        result = validateBackupSetSettings(repConn,launchedFromWizard);
        exitVal = (String)result.get(0);
        errCode = Integer.parseInt(exitVal);

        // return if any error occurred
        if (errCode != 0)
            return result;

        // validate policy settings
        result = validatePolicySettings();
        exitVal = (String)result.get(0);
        errCode = Integer.parseInt(exitVal);

        // return if any error occurred
        if (errCode != 0)
            return result;

        return result;
    }

    /**
     * validateDeviceSettings
     *
     *
     * @param deviceType The category of devices that should be tested, such as "both".
     *
     * @return ArrayList
     */
    public ArrayList validateDeviceSettings(String deviceType) 
    {
        // deviceType is passed through to BackupConfig, for example both as used by
        // validateBackupSettings.
        return m_currentConfig.validateDeviceSettings(getTargetConnection(), 
                                                      getCommonMsgBundle(), 
                                                      deviceType);
    }

    /**
     * validateBackupSetSettings 
     * 
     * @param repConn
     * @param launchedFromWizard
     * @return
     * 
     */
    private ArrayList validateBackupSetSettings(EMConnection repConn, boolean launchedFromWizard) {
        if (m_logger.isDebugEnabled()){
            m_logger.debug("RmanObject.validateBackupSetSettings launchedFromWizard:"+launchedFromWizard);
        }

        // Outside the wizard, a snapshot control file name that differs from the original is
        // checked on the host before BackupConfig's own checks; an unchanged or empty name goes
        // straight to them.
        if(!launchedFromWizard)
        {
            // Check the snapshot controlfile for incorrect values
            String snapshotControlfile = m_currentConfig.getSnapshotControlfile();
            if (m_logger.isDebugEnabled()){
                m_logger.debug("RmanObject.validateBackupSetSettings snapshotControlfile:"+snapshotControlfile);
            }

            if(snapshotControlfile != null && !snapshotControlfile.isEmpty() && !snapshotControlfile.equals(m_origConfig.getSnapshotControlfile())) {
                //CF Name has been changed now carry out verification for file in operating system.
                ResourceBundle configBundle = ResourceBundle.getBundle(ConfigMsg.class.getName(), getLocale());
                ArrayList result = new ArrayList();
                result.add("1");            
                // Validation runs when the target has no ASM or the name does not start with +,
                // and not for names starting with @; a SQLException from the ASM check leaves
                // doValidation false.
                boolean doValidation = false;
                try {
                    EMConnection conn = getTargetConnection();

                    if (!StandbyUtil.checkASM(conn) || snapshotControlfile.charAt(0) != '+')
                    {
                        doValidation = true;
                    } 
                    
                    if (snapshotControlfile.startsWith("@"))
                    {
                        doValidation = false;
                    }
                } catch (SQLException e) {                    
                    m_logger.error("RmanObject.validateBackupSetSettings SQLException: " +
                                                 e);
                }
                if (m_logger.isDebugEnabled()){
                    m_logger.debug("RmanObject.validateBackupSetSettings, value of the doValidation flag: "+doValidation);    
                }

                if(doValidation) {
                    String targetName = getTargetName();
                    String targetType = getTargetType();
                    // dirExists returns a list with the error text at index 2 and the status at 3;
                    // OK here means the name is an existing directory, which is rejected.
                    ArrayList params = DBVerifyRemoteOp.dirExists(repConn, targetName, targetType, getHostCredRef(), snapshotControlfile, getLocale());
                    String errMsg = (String)params.get(2);
                    String retVal = (String)params.get(3);
                   
                    if (retVal.equals("OK")) {
                        if (m_logger.isDebugEnabled()){
                            m_logger.debug("RmanObject.validateBackupSetSettings DBVerifyRemoteOp.dirExists() error: snapshot controlfile is a directory");    
                        }
                        String error = null;
                        // The directory error text differs for RAC targets.
                        if(isRacTarget()) {
                            error = configBundle.getString("RAC_SNAPSHOT_CONTROLFILE_DIR_ERR");
                        }else {
                            error = configBundle.getString("SNAPSHOT_CONTROLFILE_DIR_ERR");
                        }
                        result.add(error);
                        return result;
                    }
                    
                    if (errMsg.length() != 0) {
                        m_logger.error("RmanObject.validateBackupSetSettings DBVerifyRemoteOp.dirExists() " + "errMsg: " +
                                                     errMsg);
                    }
                    //if this is a RAC Target, check whether the snapshot control file is created on a shared location
                    if(isRacTarget()) {
                        // For RAC the file's parent directory must be shared across instances: a
                        // Warn entry, or a missing or false Result, counts as not shared.
                        boolean isSharedLocationExists = false;
                        // to parent directory of control file
                        File file = new File(snapshotControlfile);
                        String parent = file.getParent();
                        if (m_logger.isDebugEnabled()){
                            m_logger.debug("RmanObject.validateBackupSetSettings parent: " + parent + ", targetName: " + targetName + ", targetType: " + targetType);
                        }

                        // The result map can carry a warning rather than a result
                        Map slResult = StandbyUtil.isSharedLocationAcrossInstances(parent, targetName, getHostCredRef(), 
                                                                                   repConn,getLocale(), 
                                                                                   targetName, targetType);
                        if(slResult != null && slResult.get("Warn") != null && (Boolean)slResult.get("Warn")) {
                            if (m_logger.isDebugEnabled()){
                                m_logger.debug("RmanObject.validateBackupSetSettings: Warning StandbyUtil.isSharedLocationAcrossInstances :" + slResult.size() + "::" + slResult.toString());    
                            }
                            isSharedLocationExists = false;
                        }else if(slResult != null && slResult.get("Result") != null && (Boolean)slResult.get("Result")) {
                            if (m_logger.isDebugEnabled()){
                                m_logger.debug("RmanObject.validateBackupSetSettings: Result StandbyUtil.isSharedLocationAcrossInstances :" + slResult.size() + "::" + slResult.toString());    
                            }
                            isSharedLocationExists = true;
                        }
                        if (m_logger.isDebugEnabled()){
                            m_logger.debug("RmanObject.validateBackupSetSettings isSharedLocationExists: "+isSharedLocationExists);    
                        }

                        // A location that is not shared returns [1, message].
                        if(!isSharedLocationExists) {
                            String error = configBundle.getString("SNAPSHOT_CONTROLFILE_NOT_SHARED_ERR");
                            result.add(error);
                            return result;
                        }
                    }
                }                                    
            }
        }  
        // Also reached after a successful host check, so BackupConfig's own validation runs last.
        return m_currentConfig.validateBackupSetSettings(getCommonMsgBundle(), m_origConfig);    
    }

    /**
     * validatePolicySettings 
     * 
     * @return
     * 
     */
    public ArrayList validatePolicySettings() {
        return m_currentConfig.validatePolicySettings(getCommonMsgBundle(), m_origConfig);
    }

    /**
     * validateAMSettings
     *
     * @param repConn Connection
     *
     * @return ArrayList
     */
    public ArrayList validateAMSettings(Connection repConn) {
        return m_amObject.validateAvailabilityMachine(repConn, m_currentConfig, m_origConfig, getLocale());
    }

    /**
     * isConfigureSendRedo
     *
     *
     * @return boolean
     */
    public boolean isConfigureSendRedo() {
        return m_amObject.isConfigureSendRedo(m_currentConfig, m_origConfig);
    }

    public boolean getSubmitProcedure() {
        return m_amObject.getSubmitProcedure();
    }

    public String getExecutionID() {
        return m_amObject.getExecutionID();
    }

    public String getSubmissionName() {
      return m_amObject.getSubmissionName();
    }

    /**
     * getAMLibrary
     *
     *
     * @return String
     */
    public String getAMLibrary() {
        AmObject m_amObject = this.m_amObject;
        return AmObject.getAMLibrary(getOracleHome(), getOSName());
    }

    /**
     * getHostUserName
     *
     *
     * @return String
     */
    @Override
    public String getHostUserName() {
        // With host credential references the user name comes from the stored reference, otherwise
        // from the base class field.
        if (useHostCredRef()) {
            return _getHostUserName();
        } else {
            return super.getHostUserName();
        }
    }

    /**
     * setHostUserName
     *
     *
     * @param username String
     */
    @Override
    public void setHostUserName(String username) {
        super.setHostUserName(username);
    }

    /**
     * verifyRcvcatTargetConnection
     *
     *
     *
     * @param repConn Connection
     * @param username String
     * @param password String
     * @param role String
     *
     * @return boolean
     */
    public boolean verifyRcvcatTargetConnection(EMConnection repConn, String username, String password, String role) {

        boolean verify = false;

        verify = getCatalogInfo().verifyRcvcatTargetConnection(repConn, username, password, role, getCommonMsgBundle(),
                                                               this);

        setErrTitle(getCatalogInfo().getErrTitle());
        setErrMsg(getCatalogInfo().getErrMsg());
        return verify;
    }

    /**
     * getRcvcatTargetHost
     *
     *
     * @param repConn EMConnection
     *
     * @return String
     */
    public String getRcvcatTargetHost(EMConnection repConn) {
        return getCatalogInfo().getRcvcatTargetHost(repConn);
    }
    
    /**
     * getRcvcatTargetHost2
     * 
     * @param repConn
     * @param targetName
     * @param targetType
     * @return
     */
    public String getRcvcatTargetHost2(EMConnection repConn, String targetName, String targetType) {
        return getCatalogInfo().getRcvcatTargetHost2(repConn, targetName, targetType);
    }
    /**
     * getRcvcatTargetType
     *
     *
     * @return String
     */
    public String getRcvcatTargetType() {
        return getCatalogInfo().getRcvcatTargetType();
    }

    /**
     * getHost
     *
     *
     * @return String
     */
    @Override
    public String getHost() {
        return m_host;
    }
    /**
     * setHost
     *
     *
     * @param hostname String
     */
    @Override
    public void setHost(String hostname) {
        m_host = hostname;
    }

    /**
     * getRcTargetConnection
     * 
     * Get the target connection for the catalog database. 
     */
    public EMConnection getRcTargetConnection() {
        return (EMConnection)getCatalogInfo().getRcTargetConnection();
    }
    
    /**
     * setRcTargetConnection
     * 
     * Set the target connection for the catalog database.
     * 
     * @param targetConn EMConnection
     */
    public void setRcTargetConnection(EMConnection targetConn) {
        getCatalogInfo().setRcTargetConnection(targetConn);
    }
    
    /**
     * verifyRcvcatUserConnection
     *
     *
     * @param repConn Connection
     *
     * @return boolean
     */
    public boolean verifyRcvcatUserConnection(EMConnection repConn, boolean validateRoleAndPriv) {
        boolean verify = false;

        verify = getCatalogInfo().verifyRcvcatUserConnection(repConn, validateRoleAndPriv, isDB10orHigher());


        setErrTitle(getCatalogInfo().getErrTitle());
        setErrMsg(getCatalogInfo().getErrMsg());

        return verify;
    }

    /**
     * verifyRcvcatUpgradePrivs
     *
     *
     * @param repConn Connection
     *
     * @return boolean
     */
    public boolean verifyRcvcatUpgradePrivs(EMConnection repConn) {
        boolean verify = false;
        verify = getCatalogInfo().verifyRcvcatUpgradePrivs(repConn);

        setErrTitle(getCatalogInfo().getErrTitle());
        setErrMsg(getCatalogInfo().getErrMsg());

        return verify;
    }

    /**
     * verifyRcvcatUserAlreadyExists
     *
     *
     * @param repConn Connection
     * @param username String
     * @param password String
     * @param role String
     *
     * @return boolean
     */
    public boolean verifyRcvcatUserAlreadyExists(EMConnection repConn, String username, String password, String role) {
        boolean verify = false;
        verify = getCatalogInfo().verifyRcvcatUserAlreadyExists(repConn, username, password, role, getCommonMsgBundle(), this);
        
        setErrTitle(getCatalogInfo().getErrTitle());
        setErrMsg(getCatalogInfo().getErrMsg());

        return verify;
    }

    public boolean checkIfRcExists(EMConnection repConn) {
        boolean rcExistsAlready = false;

        rcExistsAlready = getCatalogInfo().checkIfRcExists(repConn, getCommonMsgBundle(), getRcUsername(), getEMUserName());
        setErrTitle(getCatalogInfo().getErrTitle());
        setErrMsg(getCatalogInfo().getErrMsg());

        return rcExistsAlready;
    }
    
    /**
     * verifyRcvcatAlreadyConfigured
     *
     *
     * @param repConn Connection
     *
     * @return boolean
     */
    public boolean verifyRcvcatAlreadyConfigured(EMConnection repConn) {
        boolean verify = false;
        verify = getCatalogInfo().verifyRcvcatAlreadyConfigured(repConn, getCommonMsgBundle());

        setErrTitle(getCatalogInfo().getErrTitle());
        setErrMsg(getCatalogInfo().getErrMsg());

        return verify;
    }

    /**
     * getNeedRmanRole
     *
     *
     * @return boolean
     */
    public boolean getNeedRmanRole() {
        return getCatalogInfo().getNeedRmanRole();
    }

    /**
     * getNeedRmanPriv
     *
     *
     * @return boolean
     */
    public boolean getNeedRmanPriv() {
        return getCatalogInfo().getNeedRmanPriv();
    }

    /**
     * setRcConnStr
     *
     *
     * @param connStr String
     */
    public void setRcConnStr(String connStr) {
        getCatalogInfo().setRcConnStr(connStr);
    }

    /**
     * rmanScriptRemoteHostOp
     *
     *
     * @param rmanScript String
     *
     * @return ArrayList
     */
    public ArrayList rmanScriptRemoteHostOp(String rmanScript) {
        return rmanScriptRemoteHostOp(rmanScript, true);
    }

    /**
     * rmanScriptRemoteHostOp
     *
     * @param rmanScript String
     * @param useAgentEnv boolean
     *
     * @return ArrayList
     */
    public ArrayList rmanScriptRemoteHostOp(String rmanScript, boolean useAgentEnv) {
        // Builds an RMAN driver that runs on the host without connecting to the target database;
        // with useAgentEnv it keeps the agent's environment, otherwise it switches to the
        // target's. Exit codes 4 and 5 are mapped as in rmanScriptRemoteOp.
        StringBuffer stdin = new StringBuffer();


        // run without connecting to the target database
        stdin.append("$target_home = $ARGV[0]; \n")
                                 .append("$target_sid = $ARGV[1]; \n")
                                 .append("$do_target_connect = 'NO';\n");
            
        if(useAgentEnv)
        {
            stdin.append("$use_agent_env = 'YES';\n")
                                 .append("&br_save_agent_env(); \n");
        }
        else
        {

            stdin.append("$use_agent_env = 'NO';\n")
                                     .append("&br_set_target_env(); \n");
        }
            

        
        // Here the catalog switch follows getUseRC with no override flag.
        if (getUseRC())
            stdin.append("$use_rcvcat = 'YES';\n");
        else
            stdin.append("$use_rcvcat = 'NO';\n");

        String targetName = getTargetName();
        String targetType = getTargetType();
        
        stdin.append("$targetName = q'").append(DBVerifyRemoteOp.escapeSingleQuotes(targetName)).append("'; \n");
        stdin.append("$targetType = q'").append(DBVerifyRemoteOp.escapeSingleQuotes(targetType)).append("'; \n")
                                 .append("$rcvcat_username = q'").append(DBVerifyRemoteOp.escapeSingleQuotes(getRcUsername())).append("'; \n")
                                 .append("$rcvcat_password = q'").append(DBVerifyRemoteOp.escapeSingleQuotes(getRcPassword())).append("'; \n")
                                 .append("$rcvcat_connect_string = q'").append(DBVerifyRemoteOp.escapeSingleQuotes(getRcConnStr())).append("'; \n")
                                 .append("$rman_script=\"").append(RecUtils.getEscapedOutputForPerl(rmanScript)).append("\";\n")
                                 .append("my $code = &br_rman($use_rcvcat, $db_connect_string);\n")
                                 .append("exit($code);\n");

        ArrayList result = remoteHostOp(stdin.toString(),useAgentEnv);

        String exitVal = (String)result.get(0);

        // Exit code 4 is treated as success, 5 as failure
        int errCode = Integer.parseInt(exitVal);
        if (errCode == 4)
        {
           
            result.set(0, new Integer(0).toString());
        }
        if(errCode == 5)
        {
             result.set(0, new Integer(-1).toString());
        }

        return result;
    }

    /**
     * remoteHostOp
     *
     *
     * @param stdin String
     * @param useAgentEnv boolean
     *
     * @return ArrayList
     */
    public ArrayList remoteHostOp(String stdin, boolean useAgentEnv) {
        // Runs a Perl script on the host target named by getHost rather than on the database
        // target. Outside embedded console mode the agent version is checked first: below 10.2
        // returns [-1, AGENT_VER_102_ERR], and a failed lookup returns [1, message].
        ArrayList opResults = new ArrayList();

        String command = null;
        String[] args = null;
        int exitVal = 0;
        String errMsg = "";

		command = "%perlbin%/perl";

        String targetName = getHost();
        String targetType = "host";
        
        //If embedded dbconsole mode then no need to check agent version.
        if (!getEmbeddedDBConsoleMode()) {
            try {
                TMClient tmClient = (TMClient)DBVerifyRemoteOp.getTMClient(targetName, targetType);
                String agtVersion = tmClient.getClientTerminus().getAgentVersion();
                if ((agtVersion != null) && (VersionUtil.compareVersions(agtVersion, "10.2") < 0)) {
                    errMsg = getCommonMsgBundle().getString("AGENT_VER_102_ERR");
                    opResults.add(new Integer(-1).toString());
                    opResults.add(errMsg);
                    if (m_logger.isDebugEnabled())
                        m_logger.debug("RmanObject.remoteHostOp error message:" + errMsg);
                    return opResults;
                }
            } catch (Exception e) {
                exitVal = 1;
                errMsg = e.getMessage();
                opResults.add(new Integer(exitVal).toString());
                opResults.add(errMsg);
                return opResults;
            }
        }

        // With the agent environment perl gets a single empty argument and no home or SID;
        // otherwise - plus home and SID as in remoteOp.
        if (useAgentEnv)
            args = new String[] { "" };
        else
            args = new String[] { "-", m_oracleHome, m_sid };
        
        try {
                        
            stdin = prependOMSPerlScript( stdin);

            RemoteCtrl remoteCtrl;
            remoteCtrl = DBVerifyRemoteOp.createRemoteEMDClient(m_repConn, targetName, targetType);
            RemoteOperationResult result =
                DBVerifyRemoteOp.remoteOp(remoteCtrl, getHostCredRef(), command, args, stdin, getLocale(), true);

            String outputStr = "";
            if (result != null) {


                BufferedReader reader =
                    new BufferedReader(new StringReader(result.getOutput()));

                String line;
                while ((line = reader.readLine()) != null) {
                    line = line.trim();
                    outputStr = outputStr + line + "\n";
                }

                exitVal = result.getExitVal();
            }
            errMsg = outputStr;

        } catch (Exception e) {
            exitVal = 1;
            errMsg = e.getMessage();
        }

        opResults.add(new Integer(exitVal).toString());
        opResults.add(errMsg);
        
        if (m_logger.isDebugEnabled())
            m_logger.debug("RmanObject.remoteHostOp error message:" + errMsg);
            
        return opResults;
    }

    /**
     * getRcvcatVersion
     *
     *
     * @param repConn Connection
     *
     * @return String
     */
    public String getRcvcatVersion(EMConnection repConn) {
        String version = getCatalogInfo().getRcvcatVersion(repConn, getCommonMsgBundle());

        setErrTitle(getCatalogInfo().getErrTitle());
        setErrMsg(getCatalogInfo().getErrMsg());

        return version;
    }

    /**
     * Bound with OPEN or MOUNTED by setDbStatusForRac to count instances in that state across the
     * cluster.
     */
    private final static String GET_RAC_TARGET_STATUS =
        "select count(*) from gv$instance where STATUS = ?";

    /**
     * Returns an empty string for a null path; otherwise joins the path, db, rman and rman_o.pl
     * with the platform separator, so /oms/perl gives /oms/perl/db/rman/rman_o.pl on Unix.
     */
    public static String getOMSRMANPerlPath(String omsPerlPath) {

        if (omsPerlPath == null) {
            return "";
        }

        // return the OMS perl path with db/rman/rman_o.pl appended to it

        String rman_pl_path =
            omsPerlPath + System.getProperty("file.separator") + "db" + System.getProperty("file.separator") +
            "rman" + System.getProperty("file.separator") + RMAN_PL;

        if (m_logger.isDebugEnabled()) {
            m_logger.debug("RMANObject.getOMSPerlRMANPath() rman_pl_path = " + rman_pl_path);
        }

        return rman_pl_path;
    }


    /**
     * Concatenates rman_o.pl, then the database state Perl file, then the caller's script into one
     * program text; a null OMS path or null file content just leaves that part out.
     */
    private String prependOMSPerlScript( String input ) throws IOException
    {

        StringBuffer inputBuffer = new StringBuffer("");
        String omsPerlPath = getOMSPerlPath();
        if( omsPerlPath != null )
        {
            String omsRmanPerlPath = RmanObject.getOMSRMANPerlPath( omsPerlPath );
            if( omsRmanPerlPath != null )
            {
                String rman_pl = DBVerifyRemoteOp.getFileContent( omsRmanPerlPath );
                if( rman_pl != null )
                    inputBuffer.append(rman_pl);
            }
            String omsDBStatePerlPath = DBStateUtil.getOMSDBStatePerlPath( omsPerlPath );
            if( omsDBStatePerlPath != null )
            {
                String dbstate_pl = DBVerifyRemoteOp.getFileContent( omsDBStatePerlPath );
                if( dbstate_pl != null )
                    inputBuffer.append(dbstate_pl);
            }
        }

        if( input != null )
            inputBuffer.append(input);

        return inputBuffer.toString();
    }

    
    /**
     * getDatabaseName
     *
     * @return String
     */
    public String getDatabaseName() 
    {    
        // Scripts use the database unique name as the database name.
        String dbName = getDbUniqueName();

        return dbName;       
    } 
    /**
     * getDatabaseNameForPwdFile
     * 
     * Returns the SID if set, otherwise the db name or the db unique name.
     *
     * @return String
     */
    public String getDatabaseNameForPwdFile() 
    {
        // Prefers the SID, then the database name, then the unique name; for example an empty SID
        // and empty name give the unique name.
        String dbName = "";
        if (m_sid != null && m_sid.length() > 0)
        {
            dbName = m_sid;
        }
        else
        {        
            dbName = getDbName();   
            if (dbName == null || dbName.length() == 0)
            {
                dbName = getDbUniqueName();
            }
        }
        
        return dbName;
    } 

    /**
     * openDb
     *
     * @param resetLogs boolean
     * @param isRAC    boolean
     *
     * @return boolean
     */
    public boolean openDb(boolean resetLogs, boolean isRAC) {

        // Opens the database, with resetlogs when asked, through br_open_db and stores the result
        // in the remote-op slot. The blackout type is rac_database when this is a RAC target or
        // isRAC is passed, and oracle_database otherwise.
        m_logger.debug("RmanObject.openDb resetlogs:" + resetLogs);

        ArrayList result = null;

        String openOption = "open";

        if (resetLogs)
            openOption = "open resetlogs";
       
        StringBuffer stdin = new StringBuffer();

        stdin.append("&br_save_agent_env();\n")
             .append("$target_home = $ARGV[0]; \n")
             .append("$target_sid = $ARGV[1]; \n")
             .append("&br_set_target_env(); \n")
             .append("$db_name = q'").append(DBVerifyRemoteOp.escapeSingleQuotes(getDatabaseName())).append("'; \n")
             .append("$db_username = q'").append(DBVerifyRemoteOp.escapeSingleQuotes(getTargetUserName())).append("'; \n")
             .append("$db_password = q'").append(DBVerifyRemoteOp.escapeSingleQuotes(getTargetPassword())).append("'; \n")
             .append("$db_role = q'").append(DBVerifyRemoteOp.escapeSingleQuotes(getTargetRole().toUpperCase())).append("'; \n");
                                 
        if (m_host != null && m_port != null) {
            stdin.append("$db_connect_string = q'");
            stdin.append(DBVerifyRemoteOp.escapeSingleQuotes(getConnectStringFromDBConnectionUtil())).append("'; \n");
        } else
            stdin.append("$db_connect_string = '';\n");

        if (getUseRC())
            stdin.append("$use_rcvcat = 'YES';\n");
        else
            stdin.append("$use_rcvcat = 'NO';\n");

        stdin.append("$rcvcat_username = q'").append(DBVerifyRemoteOp.escapeSingleQuotes(getRcUsername())).append("'; \n")
             .append("$rcvcat_password = q'").append(DBVerifyRemoteOp.escapeSingleQuotes(getRcPassword())).append("'; \n")
                                 .append("$rcvcat_connect_string = q'").append(DBVerifyRemoteOp.escapeSingleQuotes(getRcConnStr())).append("'; \n");

        if (!isRacTarget() && !isRAC)
            stdin.append("$blackout_target_type = q'").append("oracle_database").append("'; \n");
        else
            stdin.append("$blackout_target_type = q'").append("rac_database").append("'; \n");

        String targetName = getTargetName();
        String targetType = getTargetType();

        stdin.append("$targetName = q'").append(DBVerifyRemoteOp.escapeSingleQuotes(targetName)).append("'; \n");
        // The open option goes inside backtick q quoting without escaping; it is one of the two
        // fixed strings chosen above.
        stdin.append("$targetType = q'").append(DBVerifyRemoteOp.escapeSingleQuotes(targetType)).append("'; \n")
                                 .append("my $status = &br_open_db(q`").append(openOption).append("`);\n")
                                 .append("exit($status);\n");

        // call remoteOp with new output buffer string   
        result = remoteOp(stdin.toString());

        String exitVal = (String)result.get(0);

        // Exit code 4 is treated as success, 5 as failure
        int errCode = Integer.parseInt(exitVal);
        // Returns true for exit codes 0, 4 and 5; the stored list holds 0 for 4 and -1 for 5, so
        // callers needing the difference read getRemoteOpResult.
        if (errCode == 4)
        {
            result.set(0, new Integer(0).toString());
            errCode = 0;
        }
        if (errCode == 5) {
            result.set(0, new Integer(-1).toString());
            errCode = 0;
        }    
      

        setRemoteOpResult(result);
        return (errCode == 0);
            
    }

    /**
     * cacheAdded
     *
     * @param event CacheBindingEvent
     */
    @Override
    public void cacheAdded(CacheBindingEvent event) {

        if (m_logger.isDebugEnabled()) {
            m_logger.info("An RmanObject is added to cached identified by key " +
                                         event.getName());
        }

    }

    /**
     * cacheRemoved
     *
     * @param event CacheBindingEvent
     */
    @Override
    public void cacheRemoved(CacheBindingEvent event) {
        if (m_logger.isDebugEnabled()) {
            m_logger.info("The RmanObject identified by key " + event.getName() +
                                         " is removed from the cache.");

        }
        // Connection closing runs on a new thread, so the cache removal call returns without
        // waiting; close errors are only logged.
        try {
            new Thread(new Runnable() {
                    @Override
                    public void run(){
                        try {

                            JDBCUtil.close(getCatalogInfo().getRcConnection());
                            
                            JDBCUtil.close(getCatalogInfo().getRcTargetConnection());
                        } catch (Exception ex) {
                            m_logger.error("RmanObject.cacheRemoved(): Error: " +
                                                         ex);
                            ex.printStackTrace();
                        }
                    }
                }).start();
        } catch (Exception ex) {
                m_logger.error("RmanObject.cacheRemoved(): Error: " + ex);
                ex.printStackTrace();
        }
    }
    
    public RmanEncryption getRmanEncryption()
    {
        return m_rmanEncryption;
    }
    
    /**
     * The encryption accessors below all delegate to the RmanEncryption helper created in the
     * constructor.
     */
    public String getEncryptedPassword()
    {
        return getRmanEncryption().getEncryptedPassword();
    }

    public String getConfirmEncryptedPassword()
    {
        return getRmanEncryption().getConfirmEncryptedPassword();
    }

    public void setSecretEncryptedPassword(String password)
    {
        getRmanEncryption().setSecretEncryptedPassword(password);
    }

    public String getSecretEncryptedPassword()
    {
        return getRmanEncryption().getSecretEncryptedPassword();
    }

    
    public void setSecretConfirmEncryptedPassword(String password)
    {
        getRmanEncryption().setSecretConfirmEncryptedPassword(password);
    }
    
    public String getSecretConfirmEncryptedPassword()
    {
        return getRmanEncryption().getSecretConfirmEncryptedPassword();
    }

    
    //Sets the excluded status of the matching tablespaces from the given items.
    public void updateTablespaceExcluded(ArrayList tbs) {

        // Copies the excluded flag from each given item onto the matching stored tablespace,
        // matched by ScopeObject with CDB awareness; items with no match are logged and skipped.
        if (m_logger.isDebugEnabled()) {
          printTablespacesForDebug();
        }

        Iterator it = tbs.iterator();
        while (it.hasNext()) {
            TablespaceItem item = (TablespaceItem) it.next();
            TablespaceItem objItem = findTablespace(item, isCDB());
            if (objItem != null) {
                boolean excluded = item.getExcluded();
                // if tablespace status changed, set new value
                if (objItem.getExcluded() != excluded) {
                    objItem.setExcluded(excluded);
                    if (m_logger.isDebugEnabled()) {
                        m_logger.debug("update: " + item.getName() + ", set excluded="+excluded);
                    }
                } 
            } else
                m_logger.error("cannot find the tablespace:" + item.getName());
        }
    }
    
    private TablespaceItem findTablespace(TablespaceItem item, boolean isCDB) {
        return getScopeObject().findTablespace(item, isCDB);
    }

    public void printTablespacesForDebug() {
        getScopeObject().printTablespacesForDebug(m_id);
    }

    public PdbItem findPdb(String name) {
        return getScopeObject().findPdb(name);
    }


    public void printPdbsForDebug() {
        getScopeObject().printPdbsForDebug(m_id);
    }

    /**
     * Each appended text ends with a new line; the buffer keeps growing until clearJobOutputObject
     * is called.
     */
    private void appendJobOutput(String text) {
        jobOutputBuffer.append(text+"\n");
    }

    public String getJobOutput() {
        return jobOutputBuffer.toString();
    }

    public void clearJobOutputObject() {
        jobOutputBuffer.setLength(0);
    }

    /**
     * True as soon as one character is outside ASCII letters and digits: rp_1 is special because
     * of _, RP1 is not, and an empty name returns false.
     */
    public static boolean isSpecialChar(String rpName) {
        char[] chars = rpName.toCharArray();
        int len = chars.length;
        String temp;
        boolean isMatch;
        boolean isSpecial = false;
        for (int i = 0; i < len; i++) {
            temp = Character.toString(chars[i]);
            isMatch = Pattern.matches("[a-zA-Z0-9]", temp);
            if (!isMatch) {
                isSpecial = true;
                break;
            }
        }
        return isSpecial;
    }

    /**
     * Removes a leading and a trailing double quote, each only if present: "abc" gives abc, "abc
     * gives abc, and a lone " gives an empty string.
     */
    public static String remStartEndDoubleQuotes(String s) {
        String result = s;
        if (s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"")) {
            result = s.substring(1, s.length() - 1);
        } else if (s.startsWith("\"")) {
            result = s.substring(1, s.length());
        } else if (s.endsWith("\"")) {
            result = s.substring(0, s.length() - 1);
        }
        return result;
    }
    
    public String getDbConnectString() {
        String dbConnectString = getConnectStringFromDBConnectionUtil();
        
        return dbConnectString;
    }

    public String getOMSPerlPathForHostCredsValidation() {
        return m_omsPerlPathForHostCredsValidation;
    }

    public void setOMSPerlPathForHostCredsValidation(String omsPerlPathForHostCredsValidation) {
        m_omsPerlPathForHostCredsValidation = omsPerlPathForHostCredsValidation;
    }
    /**
     * isDirExists
     * 
     * @param repConn
     * @param target
     * @param targetType
     * @param dirName
     * @param errors error messages are saved in this object.           
     * @return boolean
     */
    public boolean isDirExists(OracleConnection repConn, String target,
                               String targetType, String dirName, Hashtable errors) {
        // Returns true only when the remote check gave no error text and reported OK; error text
        // is stored in errors under the localized REMOTE_OP_ERROR key, which callers test for
        // emptiness.
        ArrayList params = DBVerifyRemoteOp.dirExists(repConn, target, targetType,
                                                      getHostCredRef(), dirName, getLocale());
        String errMsg = (String)params.get(2);
        if (errMsg.length() != 0) {
            if (m_logger.isDebugEnabled()) {
                m_logger.error("RmanObject.isDirExists(): " + "Error: " + errMsg);
            }
			errors.put(getCommonMsgBundle().getString("REMOTE_OP_ERROR"), errMsg);
            return false;
        }

        String retVal = (String)params.get(3);
        if (retVal.equals("OK")) {
            if (m_logger.isDebugEnabled())
                m_logger.debug("RmanObject.isDirExists(): " + dirName +
                                             " exists ");

            return true;
        } else {
            if (m_logger.isDebugEnabled())
                m_logger.debug("RmanObject.isDirExists(): " + dirName +
                                             " does Not exist ");
            return false;
        }

    }
    
    /**
     * isFileExists
     * 
     * @param repConn  
     * @param targetName
     * @param targetType
     * @param fileName
     * @param errors
     * @return
     */
    private boolean isFileExists(EMConnection repConn, String targetName,
                                 String targetType, String fileName, Hashtable errors) {
        // Same result convention as isDirExists, but it builds its own agent client and also
        // records client creation failures in errors.
        RemoteCtrl remoteCtrl;
        try {
            remoteCtrl = DBVerifyRemoteOp.createRemoteEMDClient(repConn, targetName, targetType);
        } catch (Exception e) {
        	String err = e.getMessage();
            m_logger.error("RmanObject.isFileExists(): " + "Error: " + err);
			errors.put(getCommonMsgBundle().getString("REMOTE_OP_ERROR"), err);
            return false;        	
        }
        ArrayList params = DBVerifyRemoteOp.fileExists(remoteCtrl, getHostCredRef(), fileName, getLocale());
        String errMsg = (String)params.get(2);
        if (errMsg.length() != 0) {            
            m_logger.error("RmanObject.isFileExists(): " + "Error: " + errMsg);
			errors.put(getCommonMsgBundle().getString("REMOTE_OP_ERROR"), errMsg);
            return false;
        }

        String retVal = (String)params.get(3);
        if (retVal.equals("OK")) {
                m_logger.debug("RmanObject.isFileExists(): " + fileName + " exists ");
            return true;
        } else {
                m_logger.debug("RmanObject.isFileExists(): " + fileName + " does Not exist ");
        }
        return false;
    }

    /**
     * Used when no target connection exists: checks the srvctl version, asks srvctl for the
     * database state as SYSDBA with empty credentials, and returns true when any instance is
     * started. Any missing or failed result returns false, and the agent URL comes from
     * configuration only without a repository connection.
     */
    private boolean isStartedInstance(OracleConnection repConn) {
        
        String emdUrl = null;
        if (repConn == null) {
            ConfigManager mgr = ConfigManager.getInstance();
            emdUrl = mgr.getProperty("EMD_URL");
        }
        
        String omsPerlPath = getOMSPerlPath();
        DBStateResult versResult = 
            DBStateUtil.getSRVCTLVersion(omsPerlPath, 
                                         emdUrl, getTargetName(), getTargetType(), 
                                         getOracleHome(), getHostCredRef(), getLocale());
        
        if (versResult == null || versResult.hasErr())
            return false;

        String srvctlVers = versResult.getSRVCTLVersion();
        if (srvctlVers == null)
              return false;

        DBStateResult statusResult = 
             DBStateUtil.getDatabaseState(omsPerlPath, 
                                         getTargetName(), getTargetType(),
                                         emdUrl, getOracleHome(), getSid(), getDatabaseName(), 
                                         "", "", "SYSDBA",
                                         null, getHostCredRef(), null, isDB10orHigher(), 
                                         srvctlVers, getLocale()
                                        );

        if (statusResult == null || statusResult.hasErr()) 
            return false; 

        SrvctlDatabaseInfo dbInfo = statusResult.getDBInfo();
        
        if (dbInfo == null)
            return false;

        int numInstances = dbInfo.getNumInstances();
        for (int instIndex = 0; instIndex < numInstances; instIndex++) {
            boolean instStarted = dbInfo.isInstStarted(instIndex);
            if (instStarted)
                return true;
        }

        return false;
    }

    /**
     * Keeps an existing URL; otherwise looks it up from the repository, or reads the EMD_URL
     * configuration property without one. A null or empty lookup leaves the field unchanged.
     */
    @Override
    protected void initEmdUrl(EMConnection repConn) {

        // Only initialize if it is empty
        if (m_emdUrl != null && !m_emdUrl.equals("")) {
            return;
        }
        
        String emdUrl = null;
        
        if (repConn != null) {
            try {
                emdUrl = DBVerifyRemoteOp.getEmdURL(repConn, getTargetName(), getTargetType());
            } catch (Exception e) {
                m_logger.error("RmanObject.initEmdUrl() Exception: " + e);
                emdUrl = null;
            }
            
        } else {
            ConfigManager mgr = ConfigManager.getInstance();
            emdUrl = mgr.getProperty("EMD_URL");
        }


        if (emdUrl != null && !emdUrl.equals("")) {
            m_emdUrl = emdUrl;
        }    

    }

    
    /******************************************************
     * Recovery Catalog Credentials related methods and fields
     *******************************************************/
    
    private EMCredentialReference m_rcCredRef = null;
    
    public String initRCCredRef()
    {
        return initRCCredRef(null, null);
    }
    
    /**
     * Loads the catalog credential reference from the stored credential GUID, points a
     * credential-set reference at the catalog target, and copies user and password into
     * CatalogInfo. Returns null on success or a localized error message.
     */
    public String initRCCredRef(String rcTargetName, String rcTargetType)
    {
        String error = null;
        try {
             String rcCredsGUID = getRcCredsGUID();
             // No credential GUID means the catalog setting cannot be used, reported as
             // WRONG_RC_ERROR before any lookup.
             if(rcCredsGUID == null || rcCredsGUID.equals(""))
             {
                 return getCommonMsgBundle().getString("WRONG_RC_ERROR");
             }

            // Without an explicit target, a discovered catalog uses the selected database name and
            // type; an undiscovered one leaves them null.
            if(rcTargetName == null)
            {
                // by default use the selected database if the target is discovered
                if(getRcDiscovered())
                {
                    rcTargetName = getSelectedDatabaseWithoutType();
                    rcTargetType = getSelectedDatabaseType();
                }
            }
        
            m_rcCredRef = getCredRef(rcCredsGUID);
            updateCredRef(m_rcCredRef, rcTargetName, rcTargetType);
            EMCredential emCred = m_rcCredRef.getCredential();
            String rcUsername = new String(emCred.getAttributeValue("DBUserName"));
            setRcUsername(rcUsername);
            String rcPassword = new String(emCred.getAttributeValue("DBPassword"));
            setRcPassword(rcPassword);
        } catch (EMCredentialException e) {
            m_logger.error("RmanObject initRCCredRef() EMCredentialException: " + e);
            ResourceBundle catalogBundle = ResourceBundle.getBundle(CatalogMsg.class.getName(), getLocale());
            // Missing reference or credential and insufficient privilege map to their own
            // messages; any other code wraps the exception text in RC_CREDS_INIT_ERROR, using
            // toString when the message is empty.
            EMCredentialException.ErrorCode errorCode = e.getErrorCode();
            if(errorCode == EMCredentialException.ErrorCode.ReferenceNotFound ||
               errorCode == EMCredentialException.ErrorCode.CredentialNotFound)
            {
                error = catalogBundle.getString("RC_CREDS_ERROR");
            } else if(errorCode == EMCredentialException.ErrorCode.InsufficientPrivilege) {
                error = catalogBundle.getString("RC_CREDS_OWNER_ERROR");
            } else {
                error = e.getMessage();
                if(error == null || error.equals(""))
                {
                    error = e.toString();
                }
                if(error != null && !error.equals(""))
                {
                    String msg = catalogBundle.getString("RC_CREDS_INIT_ERROR");
                    MessageFormat msgFmt = new MessageFormat(msg);
                    Object[] args = { error };
                    error = msgFmt.format(args);
                } 
            }
        } catch (Exception ex) {
            m_logger.error("RmanObject initRCCredRef(): " + ex);
            error = ex.getMessage();
            if(error == null)
            {
                error = ex.toString();
            }            
        }

        return error;
    }
    
    public EMCredentialReference getRCCredRef()
    {
        return m_rcCredRef;
    }
    
    public void setRCCredRef(EMCredentialReference rcCredRef)
    {
        m_rcCredRef = rcCredRef;
    }
    
    /**
     * Returns the DBUserName from the reference and stores it on CatalogInfo; returns an empty
     * string without a reference, with a null credential, or on failure.
     */
    private String _getRcUsername()
    {
        String username = "";
        
        EMCredentialReference rcCredRef = getRCCredRef();
        if (rcCredRef != null) {
            try {
                EMCredential emCred = rcCredRef.getCredential();
                if (emCred != null) {
                    username = new String(emCred.getAttributeValue("DBUserName"));
                    setRcUsername(username);
                }
            } catch (EMCredentialException e) {
                m_logger.error("RmanObject _getRcUsername(): " + e);
            } catch (Exception ex) {
                m_logger.error("RmanObject _getRcUsername(): " + ex);
            }
        }    
        return username;
    }

    /**
     * Static lookup for any credential GUID: resolves the reference, targets it when it is a
     * credential set, then reads DBPassword; a null reference or credential gives an empty string.
     */
    public static String getPassword(String credsGUID, String targetName, String targetType) throws EMCredentialException
    {
        EMCredentialReference credRef = null;
        String password = "";
        credRef = getCredRef(credsGUID);
        updateCredRef(credRef, targetName, targetType);
        password = _getPassword(credRef);
        return password;
        
    }
    
    private static String _getPassword(EMCredentialReference credRef) throws EMCredentialException
    {
        String password = "";
        if (credRef != null) {

            EMCredential emCred = credRef.getCredential();
            if (emCred != null) {
                password = new String(emCred.getAttributeValue("DBPassword"));
            }
        }    

        return password;
    }
    
    /**
     * A catalog credential reference without a GUID is first saved through the credential service
     * and committed so it gets one, and the GUID is then stored on CatalogInfo. Without a security
     * context or credential service the method returns before saving the base credentials.
     */
    @Override
    public void saveCredentials() throws EMCredentialException, SQLException {

        EMCredentialReference rcCredRef = getRCCredRef();
        if(rcCredRef != null)
        {
            String rcCredsGUID = rcCredRef.getReferenceGuid();
            if(rcCredsGUID == null)
            {
                EMSecurityContext sc = EMSecurityContext.getSecurityContext();
                if(sc == null)
                {
                    return;
                }
                Connection conn = EMSecurityContext.getConnection();
                EMCredentialService cs = EMSecurityContext.getCredentialService();
                if(cs == null)
                {
                    return;
                }
                cs.saveCredentialReference(conn, rcCredRef);
                conn.commit();
                rcCredsGUID = rcCredRef.getReferenceGuid();
            } 
            setRcCredsGUID(rcCredsGUID);
        }
        super.saveCredentials();
    }
    
    public boolean isRcObsolete()
    {
        return getCatalogInfo().isRcObsolete();
    }
    
    public boolean isRcCredsBad()
    {
        return getCatalogInfo().isRcCredsBad();
    }
    
    public String getRcCredsGUID() 
    {
        return getCatalogInfo().getRcCredsGUID();
    }

    public void setRcCredsGUID(String rcCredsGUID)
    {
        getCatalogInfo().setRcCredsGUID(rcCredsGUID);
    }

    public static EMCredentialReference getCredRef(String credsGUID) throws EMCredentialException {

        EMSecurityContext.getSecurityContext();
        EMCredentialService cs = EMSecurityContext.getCredentialService();
        EMCredentialReference credRef = cs.getCredentialReference(credsGUID);
        return credRef;
     }

    /**
     * Only credential-set references carry a target; other reference types are left as they are.
     */
    public static void updateCredRef(EMCredentialReference credRef, String targetName, String targetType) 
                                                                throws EMCredentialException
    {
        if (credRef != null && credRef.getCredReferenceType() == 
                               EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) {
            EMCredentialReferenceForCredSet credRefSet = (EMCredentialReferenceForCredSet)credRef;
            credRefSet.setTargetName(targetName, targetType);
        }
    }

    /**
     * Formats database, dash and user with optional suffixes, so RCDB, rman, true, true gives
     * RCDB-rman (virtual catalog) (obsolete).
     */
    public static String getRcFormattedName(String rcDatabase, String rcUser, boolean isVpc, boolean rcIsObsolete) {
        StringBuffer buff = new StringBuffer(rcDatabase);
        buff.append("-");
        buff.append(rcUser);
        if (isVpc) {
            buff.append(" ");
            buff.append("(virtual catalog)");
        }
		
		if (rcIsObsolete) {
    	        buff.append(" (obsolete)");
		}

        return buff.toString();
    }
    
    /**
     * Plain form without suffixes, using the catalog username refreshed from the credential
     * reference.
     */
    public String getRcFormattedName() {
        return getRcFormattedName(getRcDatabaseWithoutType(),
                                  getRcUsername(),
                                  false,
                                  false);
    }

    /**
     * Cuts at the last /, \ or ], dropping that character and everything after it: /u01/bkp/%U
     * gives /u01/bkp, and a string with none of them is returned unchanged.
     */
    public static String stripFormatSpecs(String loc)
    {
        // strip the format specification:
        // strip from the last occurrence of / or \ or ]
        int slash = loc.lastIndexOf('/');
        int backslash = loc.lastIndexOf('\\');
        int bracket = loc.lastIndexOf(']');
        int index = Math.max( Math.max( slash, backslash ), bracket );
        if ( index >= 0 && index <= loc.length())
            return loc.substring(0,index);
        return loc;
    }
    
    /**
     * Set by prepareAndCall_InitRcvcatCred for standby control files.
     */
    private boolean m_showPhyStandbyAvM = false;
    
    public boolean isShowPhyStandbyAvM()
    {
      return m_showPhyStandbyAvM;
    }
    
    public void setShowPhyStandbyAvM(boolean showPhyStandbyAvM)
    {
      this.m_showPhyStandbyAvM = showPhyStandbyAvM;
    }
    
    /**
     * Answers from whether the current configuration's tape parameters are configured for the
     * appliance.
     */
    public boolean getUseAvM( )
    {
      boolean useAvM = false;
      
      useAvM = m_currentConfig.getTapeParmsConfiguredForAM();
      
      return useAvM;
    }
    
    private CatalogInfo m_primaryCatalogInfoAvM = null;
    
    public CatalogInfo getPrimaryCatalogInfoAvM()
    {
      return m_primaryCatalogInfoAvM;
    }
    
    /**
     * Only the username and catalog target GUID are copied into a fresh CatalogInfo; password and
     * connect details are not kept.
     */
    public void setPrimaryCatalogInfoAvM(CatalogInfo primaryCatalogInfoAvM)
    {
      if (m_logger.isDebugEnabled())
        m_logger.debug("RmanObject.setPrimaryCatalogInfoAvM()");
        
      m_primaryCatalogInfoAvM = new CatalogInfo(this, new EMLogger(CatalogInfo.class));
      m_primaryCatalogInfoAvM.setRcUsername(primaryCatalogInfoAvM.getRcUsername());
      m_primaryCatalogInfoAvM.setRcTargetGUID(primaryCatalogInfoAvM.getRcTargetGUID());
    }
    
    /**
     * The catalog counts as configured for the appliance when an AM target name exists for the
     * given catalog target GUID.
     */
    private boolean getConfiguredForAvM(EMConnection repConn, String rcTargetGUID)
    {
        BackupConfig backupConfig = getCurrentConfig();
        
        String amTargetName = AmObject.getAMTargetName(repConn, backupConfig, rcTargetGUID);
        
        // Configured when an AM target name is found
        return amTargetName != null;
    }

    /**
     * Defaults to true; calling getBackupConfiguration may create the original and temporary
     * snapshots as a side effect.
     */
    public boolean getHasRecoveryAppliancePriv()
    {
        boolean hasRAPriv = true;
        BackupConfig backupConfig = getBackupConfiguration();
        if ( backupConfig != null )
        {
            hasRAPriv = backupConfig.getHasRecoveryAppliancePriv();
        }
        
        if ( m_logger.isDebugEnabled() )
        {
            m_logger.debug( "RmanObject.getHasRecoveryAppliancePriv(): hasRAPriv = "+hasRAPriv );
        }
        return hasRAPriv;
    }
    
    public AmObject.ZdlraRcType isZdlraRc(EMConnection repConn, String rcTargetGUID, String targetGUID, Category logger) {
        AmObject m_amObject = this.m_amObject;
        return AmObject.isZdlraRc(repConn, rcTargetGUID, targetGUID, logger);
    }

    private boolean m_restoreDroppedTS = false;
    public boolean getRestoreDroppedTS() {
        return m_restoreDroppedTS;
    }
    /**
     * A change to this flag drops the cached tablespaces, because queryDroppedTS decides where
     * they are loaded from.
     */
    public void setRestoreDroppedTS(boolean restoreDroppedTS) {
  
        if(m_restoreDroppedTS != restoreDroppedTS)
            getScopeObject().resetTablespaces();
        
        m_restoreDroppedTS = restoreDroppedTS; 
    }
    public void resetTablespaces() {
        getScopeObject().resetTablespaces();
    }
    private boolean m_isPitr = false;
    /**
     * A PITR change also drops the cached tablespaces for the same reason.
     */
    public void setIsPitr(boolean isPitr) {
        
        if(m_isPitr != isPitr)
            getScopeObject().resetTablespaces();

        this.m_isPitr = isPitr;
    }
    /**
     * Dropped tablespaces are queried only with a catalog, PITR and restore-dropped all on.
     */
    private boolean queryDroppedTS() {
        return getUseRC() && m_isPitr && m_restoreDroppedTS;
                
    }

    /**
     * Recovery is disabled for a PDB in NOARCHIVELOG mode unless the database supports PDB
     * noarchivelog.
     */
    public boolean getDisableRecovery() {
        if(isPDB() && getAlMode().equals("NOARCHIVELOG") && !isPdbNoarchivelogSupported()) {
            return true;
        } else {
            return false;
        }
    }

    public void setHonorSharedRCSettings(boolean m_honorSharedRCSettings) {
        this.m_honorSharedRCSettings = m_honorSharedRCSettings;
    }

    public boolean isHonorSharedRCSettings() {
        return m_honorSharedRCSettings;
    }
    
    public void setHavingRecCatCredAccess(boolean m_havingRecCatCredAccess) {
        this.m_havingRecCatCredAccess = m_havingRecCatCredAccess;
    }

    public boolean isHavingRecCatCredAccess() {
        return m_havingRecCatCredAccess;
    }
    
    public void setHavingRecCatTargetAccess(boolean m_havingRecCatTargetAccess) {
        this.m_havingRecCatTargetAccess = m_havingRecCatTargetAccess;
    }

    public boolean isHavingRecCatTargetAccess() {
        return m_havingRecCatTargetAccess;
    }

    /**
     * TCP unless processRcConnForAlternateRA stored the connected side's protocol.
     */
    public String getConnectedRAProtocolAltraConfig() {
        return m_connectedRAProtocolAltraConfig;
    }
    
    /** setHonorLocalRCSettings
     * @param m_honorLocalRCSettings the m_honorLocalRCSettings to set
     */
    public void setHonorLocalRCSettings(boolean m_honorLocalRCSettings) {
        this.m_honorLocalRCSettings = m_honorLocalRCSettings;
    }

    /** isHonorLocalRCSettings
     * @return the m_honorLocalRCSettings
     */
    public boolean isHonorLocalRCSettings() {
        return m_honorLocalRCSettings;
    }
    
    /**
     * True when any catalog settings row for the target belongs to a specific EM user, that is
     * EM_USER is not the shared marker *; the EM user name is only checked for null and is not
     * part of the query.
     */
    public boolean isUserSettingsPresent(EMConnection repConn) {
        String targetGUID = getTargetGUID();
        String emUser = getEMUserName();
        if(m_logger.isDebugEnabled()){
           m_logger.debug("BackupObject.isUserSettingsPresent() targetGUID=" + targetGUID + ", emUser=" + emUser);
        }
    
        if( repConn == null || (emUser == null) || (targetGUID == null))
            return false;

        PreparedStatement stmt = null;
        ResultSet rs = null;
        boolean userSettingPresent = false;
        try {
            stmt = repConn.prepareStatement("select count(*) as count from MGMT_RCVCAT_REPOS where EM_USER != '*' and TARGET_GUID= ?");
            stmt.setString(1, targetGUID);
            rs = stmt.executeQuery();
            if (rs.next()) {
                int count = rs.getInt("count");
                if (count > 0) {
                    userSettingPresent = true;
                }
            }
        } catch (SQLException e) {
            m_logger.error("BackupObject.validateAvailMachineState() SQLException: " +
                                         e);
        } finally {
          JDBCUtil.close(stmt, rs);
        }
        return userSettingPresent;
        
    }
    
    /**
     * Rows pair the CDB's catalog settings, found through the PDB's CDBTargetGuid property with
     * USE_RCVCAT YES, with base catalog users rasys or orsadmin compared in lower case.
     */
    private static final String GET_CDB_RA_RC = "select r.TARGET_GUID, r.EM_USER, n.RCVCAT_USERNAME  from mgmt_target_properties p, mgmt_rcvcat_repos r, gp_db_ha_rcvcat_config g, gp_db_ha_rcvcat_config n where p.target_guid = HEXTORAW(?) and p.property_name = 'CDBTargetGuid' and LOWER(n.RCVCAT_USERNAME) in ('rasys', 'orsadmin')  and r.TARGET_GUID = HEXTORAW(p.property_value) and r.USE_RCVCAT = 'YES' and g.rcvcat_guid = r.rcvcat_guid(+) and g.vpcbase_guid = n.rcvcat_guid(+)";
 
    /**
     * EM user value marking catalog settings shared by all EM users, as tested by isSharedRC.
     */
    private static final String SHARED_RC_EMUSER = "*";

    /**
     * Finds the appliance catalog configured for the CDB that contains the given PDB. It returns
     * false for null arguments, no rows or a query failure; when a row with a rasys or orsadmin
     * catalog user exists it appends the CDB GUID and that row's EM user to the caller's buffers,
     * marks AM targets as discovered on the current configuration and returns true.
     */
    public boolean getCdbRC(EMConnection repConn, String pdbTargetGuid, StringBuffer returnedCdbGuid, StringBuffer returnedEMUserName) {

        PreparedStatement stmt = null;
        ResultSet rs = null;
        boolean cdbRC = false;

        if( pdbTargetGuid == null || returnedCdbGuid == null || returnedEMUserName == null )
            return false;
        if (m_logger.isDebugEnabled()) {
            m_logger.debug("RmanObject.getCdbRC() pdbTargetGuid=" + pdbTargetGuid);
        }

        String cdbGUID = null;
        String cdbEMUser = null;
        String matchingEMUser = null;
        String zdlraEMUser = null;
        String sharedEMUser = null;
        String uniqueEMUser = null;

        // check if the PDB uses the CDB's RC
        int rcCount = 0;
        getEMUserName();

        try { 
            stmt = repConn.prepareStatement(GET_CDB_RA_RC);
            stmt.setString(1, pdbTargetGuid);

            rs = stmt.executeQuery();

            // The GUID of the first row is kept, while with several matching rows the EM user of
            // the last one wins.
            while (rs.next()) {
                if (cdbGUID == null) {
                    cdbGUID = rs.getString(1);
                }
                String rcEMUser = rs.getString(2);
                String rcUser = rs.getString(3);
                rcUser = rcUser.toLowerCase();
                if (m_logger.isDebugEnabled()) {
                    m_logger.debug("RmanObject.getCdbRC() cdbGUID=" + cdbGUID + ", rcEMUser=" + rcEMUser + ", rcUser=" + rcUser);
                }

                if ("rasys".equals(rcUser) || "orsadmin".equals(rcUser) ) {
                    if (m_logger.isDebugEnabled()) {
                        m_logger.debug("RmanObject.getCdbRC() found a ZDLRA RC, user: " + rcUser);
                    }
                    zdlraEMUser = rcEMUser;
                }
                rcCount++;
            }
        } catch (SQLException e) {
            m_logger.error("RmanObject.getCdbRC() SQLException: " + e);
        } finally {
            JDBCUtil.close(stmt, rs);
        }

        if (cdbGUID == null) {
            if (m_logger.isDebugEnabled()) {
                m_logger.debug("RmanObject.getCdbRC(): cdbGUID == null; return false.");
            }
            // No CDB
            return false;
        }
        if (m_logger.isDebugEnabled()) {
            m_logger.debug("RmanObject.getCdbRC(): rcCount=" + rcCount);
        }

        if (rcCount > 1) {
            // more than one CDB RC: no unique EM_USER
            uniqueEMUser = null;
        }

        if ((zdlraEMUser != null) || (matchingEMUser != null) || (sharedEMUser != null) || (uniqueEMUser != null)) {
            if (m_logger.isDebugEnabled()) {
                m_logger.debug("RmanObject.getCdbRC() found CDB RC; matchingEMUser=" + matchingEMUser
                                    + ", zdlraEMUser=" + zdlraEMUser
                                    + ", sharedEMUser=" + sharedEMUser
                                    + ", uniqueEMUser=" + uniqueEMUser
                                    );
            }
            if (zdlraEMUser != null) {
                cdbEMUser = zdlraEMUser;
                BackupConfig backupConfig = getCurrentConfig();
                backupConfig.setIsAMTargetsDiscovered( true );
            }

            if (m_logger.isDebugEnabled()) {
                m_logger.debug("RmanObject.getCdbRC() found CDB RC: cdbGUID=" + cdbGUID
                        + ", cdbEMUser=" + cdbEMUser);
            }
            // Values are appended, so callers pass empty buffers, as prepareAndCall_InitRcvcatCred
            // does.
            returnedCdbGuid.append(cdbGUID);
            returnedEMUserName.append(cdbEMUser);
            cdbRC = true;
        
        }
        return cdbRC;
    }
    
    /**
     * True only for the * marker.
     */
    public static boolean isSharedRC(String rcEMUser) {
        return SHARED_RC_EMUSER.equals(rcEMUser);
    }

    /**
     * PITR is enabled for non-PDB targets; for a PDB it depends on isPDBPitr.
     */
    public boolean getEnablePitr() {
        
        if (isPDB()) {
            return isPDBPitr();
        }
        
        return true;
    }

    public boolean  getDisablePitr() {
        return (!getEnablePitr());
    }
    
    /**
    * isPDBPitr
    *     Returns whether point-in-time recovery is possible for the PDB,
    *     based on the DB version, the DB status and local undo.
    *
    * @return
    */
    protected boolean isPDBPitr() {

        // PDB PITR needs release 19 or later; a mounted database allows it, and otherwise local
        // undo must be enabled.
        if (!isDB190orHigher()) {
            if (m_logger.isDebugEnabled()) {
                m_logger.debug("RmanObject.isPDBPitr() !isDB190orHigher(): return false");
            }
            return false;
        }

        String dbStatus = getDbStatus();
        if (dbStatus.equals("MOUNTED")) {
            if (m_logger.isDebugEnabled()) {
                m_logger.debug("RmanObject.isPDBPitr() PDB in "+dbStatus+": return true");
            }
            return true;
        }

        boolean retVal = isLocalUndo();

        if (m_logger.isDebugEnabled()) {
            m_logger.debug("RmanObject.isPDBPitr(): retVal == " + retVal);
        }
        return retVal;
    }

    private Boolean m_localUndo = null;

    /**
    *    Returns whether local undo is enabled on the target database.
    * The result is cached after the first successful check.
    *
    * @return
    */
    protected boolean isLocalUndo() {

        // The answer is cached after the first check with a target connection; without one false
        // is returned uncached, so a later call checks again.
        if (m_localUndo != null) {
            return m_localUndo.booleanValue();
        }

        EMConnection targetConnection = getTargetConnection();
        if (targetConnection == null) {
            if (m_logger.isDebugEnabled()) {
                m_logger.debug("RmanObject.isLocalUndo(): targetConnection == null");
            }
            return false;
        }

        boolean retVal = isLocalUndoEnabled(targetConnection);

        if (m_logger.isDebugEnabled()) {
            m_logger.debug("RmanObject.isLocalUndo(): retVal == " + retVal);
        }

        m_localUndo = new Boolean(retVal);
        return retVal;
    }
    
    /**
     * Prefers the agent-side connect descriptor for the target name and type; an exception or
     * empty answer falls back to getTNSDescriptor. The anonymous class lookup only supplies this
     * method's name for the log entry.
     */
    private String getConnectStringFromDBConnectionUtil() {
                
        String m_connectDescriptor = null;
        try {
            if( !LangUtil.isEmpty(getTargetName()) && !LangUtil.isEmpty(getTargetType())) {
                if(m_logger.isDebugEnabled()){
                    m_logger.debug("Inside RmanObject:getConnectStringFromDBConnectionUtil, using DBConnectionUtil.getConnectDescriptorAgent : Fetching DB Connect Descriptor");
                }
                m_connectDescriptor = DBConnectionUtil.getConnectDescriptorAgent(getTargetName(), getTargetType(), m_repConn);
                RecUtils.logConnectDescriptor(RmanObject.class.getName(), new Object(){}.getClass().getEnclosingMethod().getName(), m_connectDescriptor, "Constructed using DBConnectionUtil.getConnectDescriptorAgent API", getTargetName() + " , " + getTargetType());
            }
        } catch (SQLException | InvalidArgumentException ex) {
            m_logger.error("RmanObject.getConnectStringFromDBConnectionUtil: Exception occurred while fetching Connect Descriptor for target " + getTargetName() + " and type " + getTargetType(), ex);
        }
        
        if (LangUtil.isEmpty(m_connectDescriptor)) {
            m_connectDescriptor = getTNSDescriptor();
            RecUtils.logConnectDescriptor(RmanObject.class.getName(), new Object(){}.getClass().getEnclosingMethod().getName(), m_connectDescriptor, "Constructed using getTNSDescriptor API", getTargetName() + " , " + getTargetType());
        }
        
        return m_connectDescriptor;
        
    }
    /**
     * Reads the boolean configuration property, using false when it is not set.
     */
    public boolean getSupportRCsInUndiscoveredTargets() {
        // Controlled by the oracle.sysman.db.ha.supportRCsInUndiscoveredTargets property, false by default
        return ConfigManager.getInstance().getBooleanProperty("oracle.sysman.db.ha.supportRCsInUndiscoveredTargets", false);
    }
}
