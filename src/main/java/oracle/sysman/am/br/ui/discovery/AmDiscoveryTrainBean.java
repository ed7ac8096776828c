/*
 * Runs a four-step wizard that registers a recovery appliance as a monitored target. Each Next
 * press runs the check for the current step, and the base train only advances when that check
 * passes. Step one finds the hosts of the chosen machine and tests the host credentials. It then
 * looks for a database on those hosts that answers the monitor verification query with the new
 * monitoring credential, and writes its properties, scan addresses, database system and OSB state
 * into the target data shared through the discovery bean. Those lookups also set the development
 * flag, role count and catalog version fields, which later checks and submit read back. Submit
 * creates the target, then saves credentials, an optional trusted certificate and a base catalog
 * user row, reporting failures in those later steps as warnings.
 */
package oracle.sysman.am.br.ui.discovery;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;

import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.dao.RecoveryCatalogConfigDAO;
import oracle.sysman.am.br.pojo.dao.SrvctlDAO;
import oracle.sysman.am.br.pojo.dao.SystemDAO;
import oracle.sysman.am.br.pojo.dao.TrustedCertificate;
import oracle.sysman.am.br.pojo.dao.datasource.EmDataSource;
import oracle.sysman.am.br.pojo.dao.datasource.EmDataSourceFactory;
import oracle.sysman.am.br.pojo.dao.entity.SrvctlEntityRow;
import oracle.sysman.am.br.pojo.dao.entity.SrvctlEntityRow.ProtocolType;
import oracle.sysman.am.br.pojo.dao.entity.TrustedCertificateData;
import oracle.sysman.am.br.pojo.util.AmBrTargetData;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.am.br.pojo.util.CredentialUtils;
import oracle.sysman.am.br.pojo.util.EmGenericUtils;
import oracle.sysman.am.br.pojo.util.TargetData;
import oracle.sysman.am.br.ui.AdfUiUtils;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Train bean whose validation and lookups all read and write the one TargetData object held by the
 * injected AmDiscoveryBean, so that bean must be set before any step runs.
 */
public class AmDiscoveryTrainBean   extends AbstractTrainViewBean {
   private static final Logger m_logger = Logger.getLogger(AmDiscoveryTrainBean.class);
    /**
     * Resolved once per instance with the client locale; stop titles and every dialog text below
     * come from this bundle.
     */
    private ResourceBundle m_bundle = ResourceBundle.getBundle("oracle.sysman.am.br.ui.rsc.AmBrUiMsg", NLSUtil.getClientLocale());
    /**
     * Returns every host target that shares its agent URL with the named machine target;
     * lookupDbMachineHost adds each returned name as a host of the target data.
     */
    private static final String LOOKUP_HOSTS_VIA_DBMACHINE = "SELECT H.TARGET_NAME HOST_NAME\n" + 
    "  FROM MGMT_TARGETS H\n" + 
    "     , MGMT_TARGETS X\n" + 
    " WHERE H.TARGET_TYPE='host'\n" + 
    "   AND X.TARGET_TYPE='oracle_dbmachine'\n" + 
    "   AND X.TARGET_NAME=?\n" + 
    "   AND H.EMD_URL=X.EMD_URL\n";

	/**
	 * The first bind is the target name and the second the target type; only the first row's
	 * machine name is used.
	 */
	private static final String LOOKUP_HOST_VIA_DBMACHINE =
         "       SELECT MACHINE_NAME AS HOST_NAME\n" +
         "         FROM MGMT_TARGETS DBM\n" +
         "        WHERE DBM.TARGET_NAME=?\n" +
         "          AND DBM.TARGET_TYPE=?\n";
    
    /**
     * Follows target associations from the host to any cluster target and returns that cluster's
     * OracleHome property; UNIQUE collapses repeated homes and the caller reads only the first
     * row.
     */
    private static final String LOOKUP_CLUSTER_OH_VIA_HOST =  " SELECT UNIQUE CT.PROPERTY_VALUE\n" + 
    "   FROM MGMT_FLAT_TARGET_ASSOC TA\n" + 
    "      , MGMT$TARGET_PROPERTIES TP\n" + 
    "      , MGMT$TARGET_PROPERTIES CT\n" + 
    "  WHERE TP.TARGET_NAME=?\n" + 
    "    AND TP.TARGET_TYPE='host'\n" + 
    "    AND TP.TARGET_GUID=TA.ASSOC_TARGET_GUID\n" + 
    "    AND TA.SOURCE_TARGET_GUID=CT.TARGET_GUID\n" + 
    "    AND CT.TARGET_TYPE='cluster'\n" + 
    "    AND CT.PROPERTY_NAME='OracleHome'";
    
    /**
     * Lists every osb_server target once per property it has, so one server appears on several
     * rows; lookupOsb does the host and property filtering in Java.
     */
    private static final String LOOKUP_OSB_TARGETS = "SELECT OSB.TARGET_NAME AS OSB\n" + 
    "               , PROP.PROPERTY_VALUE AS DBLRA_PROP_VALUE\n" + 
    "               , PROP.PROPERTY_NAME AS DBLRA_PROP_NAME\n" + 
    "               , OSB.HOST_NAME AS OSB_HOST\n" + 
    "            FROM MGMT_TARGETS OSB\n" + 
    "               , MGMT$TARGET_PROPERTIES PROP\n" + 
    "           WHERE OSB.TARGET_TYPE='osb_server'\n" + 
    "             AND OSB.TARGET_GUID=PROP.TARGET_GUID\n";
    
    /**
     * Any returned row means the name is already taken for the bound target type.
     */
    private static final String LOOK_FOR_DUPLICATE_TARGET = "SELECT TARGET_GUID FROM MGMT_TARGETS WHERE TARGET_NAME=? AND TARGET_TYPE=?";
    /**
     * The GUID is bound as a hex string and converted with HEXTORAW so it can match the raw
     * DEST_ME_GUID column; returns names of source targets of the bound type associated to that
     * GUID.
     */
    private static final String LOOKUP_DATABASE_SYS = "SELECT TARGET_NAME FROM MGMT_TARGETS, gc$assoc_instances WHERE target_guid=SOURCE_ME_GUID and DEST_ME_GUID=HEXTORAW(?) and target_type=?";
    /**
     * Gives one row per property for each cluster database of the bound type that has a member on
     * the host, comparing host names without regard to case; lookupDatabase folds the rows back
     * into one entry per database.
     */
    private static final String LOOKUP_RAC_VIA_HOST =           "select p1.composite_target_name\n" +
                    "     , p1.composite_target_type\n" + 
                   "     , p1.composite_target_guid\n" + 
                   "     , p3.property_name\n" + 
                   "     , p3.property_value\n" + 
                   "  from MGMT$RAC_MEMBERSHIPS p1\n" + 
                   "     , mgmt_targets p2\n" + 
                   "     , mgmt$target_properties p3\n" + 
                   " where p1.composite_target_type = ?\n" + 
                   "   and p1.member_target_guid = p2.target_guid\n" + 
                   "   and p1.composite_target_guid = p3.target_guid\n" + 
                   "   and upper(p2.host_name) = upper(?)\n" + 
                   "   AND p3.PROPERTY_NAME IN ('ServiceName','DBName','Port','SID','PreferredConnectString','MachineName','Protocol')\n";
    
    /**
     * Development-mode form: single-instance databases whose HOST_NAME equals the bound host
     * exactly, again one row per matching property.
     */
    private static final String LOOKUP_DATABASE_VIA_HOST =
    "SELECT   t.TARGET_NAME,   t.TARGET_TYPE,   t.TARGET_GUID,   p.PROPERTY_NAME,   p.PROPERTY_VALUE FROM   MGMT_TARGETS t,   MGMT_TARGET_PROPERTIES p WHERE   TARGET_TYPE=? AND   HOST_NAME=? AND   t.TARGET_GUID = p.TARGET_GUID AND   (PROPERTY_NAME='SID' OR    PROPERTY_NAME='Port' OR    PROPERTY_NAME='DBName' OR    PROPERTY_NAME='PreferredConnectString' OR    PROPERTY_NAME='DBDomain' OR    PROPERTY_NAME='Protocol')";
    /**
     * Three one-row subqueries are joined on the constant column jk, so the result is a single row
     * of role count, highest catalog version and build value. NVL turns a missing count into 0,
     * and the count is of how many of the two listed roles are enabled in the session. If rcver or
     * the _build row is empty, the join returns no row at all.
     */
    private static final String RA_MONITOR_VERIFICATION_QUERY = 
	    "SELECT sr.role_count\n" + 
	    "     , rc.mver\n" + 
	    "     , vr.version\n" + 
	    "  FROM (SELECT NVL(role_count, 0) AS role_count, 1 AS jk FROM (SELECT COUNT(role) AS role_count FROM session_roles WHERE role IN ('RA$MON','RECOVERY_CATALOG_OWNER'))) sr\n" + 
	    "     , (select max(version) AS mver, 1 AS jk from rasys.rcver group by 1) rc\n" + 
	    "     , (SELECT value AS version, 1 AS jk  FROM rasys.config WHERE name='_build') vr\n" + 
	    " WHERE sr.jk = rc.jk\n" + 
	    "   AND vr.jk = rc.jk";
    
    /**
     * Same shape as the standard query but reading the orsadmin schema; validateAmDatabase
     * rewrites that schema name to try two further schemas.
     */
    private static final String RA_MONITOR_VERIFICATION_QUERY_DEV_MODE = 
    "SELECT sr.role_count\n" + 
    "     , rc.mver\n" + 
    "     , vr.version\n" + 
    "  FROM (SELECT NVL(role_count, 0) AS role_count, 1 AS jk FROM (SELECT COUNT(role) AS role_count FROM session_roles WHERE role IN ('RA$MON','RECOVERY_CATALOG_OWNER'))) sr\n" + 
    "     , (select max(version) AS mver, 1 AS jk from orsadmin.rcver group by 1) rc\n" + 
    "     , (SELECT value AS version, 1 AS jk  FROM orsadmin.config WHERE name='_build') vr\n" + 
    " WHERE sr.jk = rc.jk\n" + 
    "   AND vr.jk = rc.jk";  
  
    /**
     * The tgt part gives the target GUID and the rcv part counts catalog rows with a null
     * vpcbase_guid for the same target; both name and type pairs must be bound with the same
     * values. The count column has no alias, so it is read by position.
     */
    private static final String GET_BA_TARGET_GUI_FROM_BASE_RCVCAT = "WITH tgt AS  (   select      TARGET_GUID   from      mgmt_targets   where      target_name=? and      target_type=?  ), rcv AS  (   select     count(r.RCVCAT_GUID)    from      gp_db_ha_rcvcat_config r,      mgmt_targets t    where      r.vpcbase_guid is NULL and      r.target_guid = t.target_guid and      t.target_name=? and      t.target_type=? )   select     *   from     rcv,     tgt";

    /**
     * Finds machine targets flagged IsDBLRA=1 that are not the destination of an association from
     * any target of the third bound type; the first two binds are the machine type for the outer
     * and inner filters.
     */
    private static final String UNASSOCIATED_BA_HARDWARE= "select  t.target_name from  mgmt_targets t,  mgmt_target_properties p where  t.target_guid = p.target_guid and  p.property_name='IsDBLRA' and  p.property_value='1' and  t.target_type=? and  t.target_guid not in (   select    DISTINCT t.target_guid   from    mgmt_targets t,    gc$assoc_instances a,    mgmt_targets m   where    t.target_type=? and    t.target_guid = a.DEST_ME_GUID and    a.SOURCE_ME_GUID = m.target_guid and    m.target_type=?   )";
    /**
     * Prefixed to the host name to build the OSB target name in validateOsb, so host "h1" gives
     * "ZDLRA OSB h1".
     */
    private static final String DBLRA_OSB_PREFIX = "ZDLRA OSB ";
    private static final String OSB = "OSB";
    /**
     * These constants must match the column aliases in LOOKUP_OSB_TARGETS and
     * LOOKUP_HOSTS_VIA_DBMACHINE, since rows are read by label.
     */
    private static final String DBLRA_PROP_NAME = "DBLRA_PROP_NAME";
    private static final String DBLRA_PROP_VALUE = "DBLRA_PROP_VALUE";
    private static final String IS_DBLRA_OSB_PROP_NAME = "IsDBLRA";
    private static final String OSB_HOST = "OSB_HOST";
    private static final String HOST_NAME = "HOST_NAME";

    /**
     * Maps the train stop ids step1 to step4 to localized titles for the view.
     */
    private HashMap<String, String> m_stopNames;
    private String m_message;
    /**
     * False until lookupDbMachineHost runs; it then chooses the development queries, schema names,
     * scan handling and base catalog user.
     */
    private boolean m_is_dev;
    /**
     * Holds the one-line text of the last scan lookup failure, since getScanNames does not pass
     * errors on to its caller.
     */
    private String m_exceptionMessage;

    private ArrayList m_databases; 
   /**
    * Captured once at construction and stored as the owner of the catalog row in
    * insertBaseCatalogUser.
    */
   private String m_em_user;
   /**
    * Highest catalog version read by the verification query; insertBaseCatalogUser stops with
    * false while it is null.
    */
   private String m_rc_version;
   /**
    * Count of monitor roles enabled in the monitoring session, checked against releases of 21.1
    * and later in validateAssociations.
    */
   private int m_role_count=0;
   /**
    * Build value parsed by SystemDAO.parseVersion, used only through isVerEqlOrAbove21_1.
    */
   private String m_ra_version;    


    private AmDiscoveryCredSegmentBean amDiscoveryCredentialBean;
    private AmDiscoveryBean m_amDiscoveryBean;
    /**
     * Set only when a certificate is saved during submit; its credential GUID is then written into
     * the catalog row.
     */
    private TrustedCertificateData m_trustedCertificateData;

    /**
     * Titles are fetched at construction, so a missing bundle key fails bean creation rather than
     * a later step.
     */
    public AmDiscoveryTrainBean() {

        super.setEnablePlusOne(true);
        m_stopNames = new HashMap<String, String>();
        m_stopNames.put("step1", m_bundle.getString("DISCOVERY_ADD_AM_MACHINE"));
        m_stopNames.put("step2", m_bundle.getString("DISCOVERY_TLS_TITLE"));
        m_stopNames.put("step3", m_bundle.getString("DISCOVERY_OSB_TITLE"));
        m_stopNames.put("step4", m_bundle.getString("DISCOVERY_REVIEW"));
        m_em_user = AmBrUtil.getCurrentLoginUser();
    }

    public HashMap<String, String> getStopNames() {
        return m_stopNames;
    }

    public Object getResult() {
        return null;
    }

    public void processCancel(ActionEvent actionEvent) {
        //none to do
    }

    /**
     * Returning null keeps the train on the current stop. At step one the association lookups run
     * only after the property checks pass, and step four has nothing to check.
     */
    @Override
    public String doNext() {
        int step=getCurrentStep();
        switch(step){
            case 1:   if(!validateAmProperties())return null;
                        if(!validateAssociations())return null;
                        break;
            case 2:     if(!validateTLS())return null;
                            break;
            case 3:     if(!validateOsb())return null;
                            break;
            default:  //no further validation
                    break;
        }
        return super.doNext();
    }
    
    /**
     * Fills ingest and replication scan names, ports and protocols. In development mode both scans
     * take the database host and port. Otherwise the scan addresses come from SrvctlDAO, which is
     * given the cluster home found for the host, the OMS perl path and the host credential. Every
     * failure is logged and kept in m_exceptionMessage instead of being thrown, so validation
     * carries on with whatever scan values were set.
     */
    private void getScanNames(){
        if ( isDevelopmentView()) {
            m_amDiscoveryBean.getTargetData().setIngestScanName(m_amDiscoveryBean.getTargetData().getHost());
            // Example: protocol "tcps" and port 2484 set TLS on and the ingest TCPS port to 2484,
            // while the plain ingest port stays unset; replication then gets 2484 and "tcps".
            if(ProtocolType.TCPS.toString().equalsIgnoreCase(m_amDiscoveryBean.getTargetData().getProtocol())) {
            	m_amDiscoveryBean.getTargetData().setTLSStatus(true);
            	m_amDiscoveryBean.getTargetData().setIngestScanPortTCPS(m_amDiscoveryBean.getTargetData().getPort());
            }else {
            	m_amDiscoveryBean.getTargetData().setIngestScanPort(m_amDiscoveryBean.getTargetData().getPort());
            }
            m_amDiscoveryBean.getTargetData().setReplicationScanName(m_amDiscoveryBean.getTargetData().getHost());
            m_amDiscoveryBean.getTargetData().setReplicationScanPort(m_amDiscoveryBean.getTargetData().getPort());
            m_amDiscoveryBean.getTargetData().setReplicationScanProtocol(m_amDiscoveryBean.getTargetData().getProtocol());
            return;
        }
        
        EmDataSource repoDataSource = null;
        try {
            // Get connection to repository.
            repoDataSource = EmDataSourceFactory.createRepoDataSource();
            java.sql.Connection connection = repoDataSource.getConnection();
            SrvctlDAO dao = new SrvctlDAO();
            // getClusterOH runs first on the same connection and may pass null when the host has
            // no cluster OracleHome property.
            List<SrvctlEntityRow> rows = dao.getScanAddresses(connection,m_amDiscoveryBean.getTargetData().getHost(),"host",getClusterOH(connection),
                                                              AdfUiUtils.getOMSPerlPath(), amDiscoveryCredentialBean.getHostCredReference());
            // Rows are applied in order, so when several rows are ingest rows, or several are not,
            // the last one decides the values.
            for(SrvctlEntityRow row:rows) {
            	if (row.isIngest()) {
            		//assign it to ingest scan
            		m_amDiscoveryBean.getTargetData().setIngestScanName(row.getScanName());
            		// A TCPS ingest row sets both the TCPS port and, below, the plain port from
            		// the same row.
            		if(row.isScanProtocolTCPS()) {
            			m_amDiscoveryBean.getTargetData().setTLSStatus(true);
            			m_amDiscoveryBean.getTargetData().setIngestScanPortTCPS(row.getScanPortTCPS());
            		}
            		m_amDiscoveryBean.getTargetData().setIngestScanPort(row.getScanPort());
            	}else {
            		//assign it to replication scan.
            		m_amDiscoveryBean.getTargetData().setReplicationScanName(row.getScanName());
            		m_amDiscoveryBean.getTargetData().setReplicationScanPort(row.getScanPort());
            		// The replication protocol is always set here, to TCPS or TCP, from the row's
            		// own protocol flag.
            		if(row.isScanProtocolTCPS()) {
            			m_amDiscoveryBean.getTargetData().setReplicationScanProtocol(ProtocolType.TCPS.toString());
            		}else {
            			m_amDiscoveryBean.getTargetData().setReplicationScanProtocol(ProtocolType.TCP.toString());
            		}
            	}
            }
        } catch (EMCredentialException e) {
            m_exceptionMessage = AmBrUtil.getSingleLineExceptionMessage(e);
            m_logger.severe("DBLRA Discovery EMCredentialException:", e);
        } catch (DAOException e) {
            m_exceptionMessage = AmBrUtil.getSingleLineExceptionMessage(e);
            m_logger.severe("DBLRA Discovery DAOException:", e);
        } catch (RuntimeException re) {
            m_exceptionMessage = AmBrUtil.getSingleLineExceptionMessage(re);
            m_logger.severe("DBLRA Discovery RTException", re);
        } catch (Throwable e) {
            m_exceptionMessage = AmBrUtil.getSingleLineExceptionMessage(e);
            m_logger.severe("DBLRA Discovery Throwable:", e);
        } finally {
            // Release failures are only logged at finest so they cannot replace the outcome
            // recorded above.
            try {
                if (repoDataSource != null) {
                    repoDataSource.releaseConnection();
                }
            } catch (Exception e) {
                m_logger.finest("Exception on repoDataSource.releaseConnection", e);
            }
        }
    
    }
    /**
     * Returns the first cluster home found for the current host, or null if there is none. SQL
     * errors are wrapped in DAOException. The statement and result set are closed here, but the
     * connection stays with the caller.
     */
    private String getClusterOH(java.sql.Connection connection) throws DAOException {
    	String clusterOH=null;
    	PreparedStatement    stmt = null;
        ResultSet   rs = null;
        
        try {
            stmt = connection.prepareStatement(LOOKUP_CLUSTER_OH_VIA_HOST);
            stmt.setString(1, m_amDiscoveryBean.getTargetData().getHost());
            rs = stmt.executeQuery();

            if (rs.next()) {
                clusterOH = rs.getString(1); 
            }
        } catch (SQLException e) { 
            throw new DAOException(e);
        } finally {
            JDBCUtil.close(stmt, rs);
        }
        return clusterOH;
    }  

    /**
     * When OSB is not skipped, an install home is required and the host credential must pass a
     * test against it; the OSB name is then derived from the host. When skipped, both OSB fields
     * are cleared, so submit will not attach OSB credentials. lookupOsb may already have set skip
     * when an appliance OSB exists.
     */
    private boolean validateOsb(){
        if(!m_amDiscoveryBean.isSkipOsb()){
        		
        		if(AmBrUtil.isEmpty(m_amDiscoveryBean.getTargetData().getOsbInstallHome())){
                AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, 
                                          m_bundle.getString("DISCOVERY_ERROR_PROPERTIES_MISSING"), 
                                          m_bundle.getString("DISCOVERY_ERROR_OSB_INSTALL_HOME_MISSING"));
                return false;
            }
            if(!validateOsbInstallPath()){
                // The second argument is the error the credential bean recorded during
                // testHostCredentials.
                Object[] args = {m_amDiscoveryBean.getTargetData().getOsbInstallHome(), 
                                 amDiscoveryCredentialBean.getErrorMessage()};
                String msg = MessageFormat.format(m_bundle.getString("DISCOVERY_ERROR_OSB_PATH_ERROR"), 
                                                  args);

                AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, msg, msg);
                return false;
            }
            m_amDiscoveryBean.getTargetData().setOsb(DBLRA_OSB_PREFIX + m_amDiscoveryBean.getTargetData().getHost());
        } else {
            m_amDiscoveryBean.getTargetData().setOsb(null);
            m_amDiscoveryBean.getTargetData().setOsbInstallHome(null);
        }
        return true;
    }

    private boolean validateTLS(){
        return true;
    }
    /**
     * Passes the current host and the entered install home to the credential bean's host test and
     * returns its result.
     */
    private boolean validateOsbInstallPath(){
        if(!amDiscoveryCredentialBean.testHostCredentials(m_amDiscoveryBean.getTargetData().getHost(),m_amDiscoveryBean.getTargetData().getOsbInstallHome()))
            return false;
        return true;
    }
    /**
     * Gathers every message key before showing one combined dialog, so the user sees all problems
     * at once. The name duplicate check runs only when a name was entered.
     */
    private boolean validateAmProperties() {
        boolean f_validate = true;
        List<String> messages = new ArrayList<String>();
        if (AmBrUtil.isEmpty(m_amDiscoveryBean.getTargetData().getDbMachine())) {
            f_validate = false;
            messages.add("DISCOVERY_ERROR_DB_MACHINE");
        }
        if (AmBrUtil.isEmpty(m_amDiscoveryBean.getTargetData().getTargetName())) {
            f_validate = false;
            messages.add("DISCOVERY_ERROR_NAME_MISSING");
        } else if (targetNameExists(m_amDiscoveryBean.getTargetData().getTargetName())) {
            f_validate = false;
            messages.add("TARGET_NAME_IS_USED_MSG");
        }
        //validate if credentials are selected correctly.
        String error_msg = "DISCOVERY_ERROR_MISSING_MONITOR_CREDENTIALS";
        try {
            amDiscoveryCredentialBean.getNewMonitoringCredReference();
            error_msg = "DISCOVERY_ERROR_MISSING_HOST_CREDENTIALS";
            amDiscoveryCredentialBean.getNewHostCredentialReference();
        } catch (Exception e) {
            f_validate=false;
            messages.add(error_msg);
            m_logger.severe ("ZDLRA Discovery exception:validateAmProperties:", e);
            
        }

        if (!f_validate) {
            AmDiscoveryCommon.showErrorMessages(messages);
       }
        return f_validate;
    }

    public String getLaunchingPageName() {
        return "";
    }

    public String getProcessName() {
        return m_bundle.getString("DISCOVERY_PROCESS");
    }

    /**
     * Order matters. Host lookup sets the development flag used by every later step.
     * lookupDatabase then fills the database GUID, host and port that getScanNames and lookupDbSys
     * read. The role check comes last because validateAmDatabase fills the version and role count.
     * A null machine is recorded but the lookups still run.
     */
    private boolean validateAssociations() {
        boolean f_validate = true;
        String message = null;
        List<String> messages = new ArrayList<String>();
        if (m_amDiscoveryBean.getTargetData().getDbMachine() == null) {
            f_validate = false;
            messages.add("DISCOVERY_ERROR_DB_MACHINE");
        }
        try {
                lookupDbMachineHost();
                // A failed host credential test sets the single message, which is shown instead of
                // the collected keys; the database lookup still runs.
                if(!amDiscoveryCredentialBean.testZDLRAHostCredentials(m_amDiscoveryBean.getTargetData().getHost())){
                    Object[] args = {amDiscoveryCredentialBean.getErrorMessage() };
                    message = MessageFormat.format(m_bundle.getString("DISCOVERY_ERROR_DATABASE_EXCEPTION"), args);
                    f_validate = false;
                }
                if (lookupDatabase()) {
                    getScanNames();
                    lookupDbSys();
                    // Status 0 means no OSB on these hosts, 1 a non-appliance OSB and 2 an
                    // appliance OSB already present.
                    m_amDiscoveryBean.getTargetData().setOsbStatus(lookupOsb());
                    if(m_amDiscoveryBean.getTargetData().isNonDBLRAOsbFound()){
                        messages.add("DISCOVERY_ERROR_NON_DBLRA_OSB_FOUND");
                        m_amDiscoveryBean.getTargetData().setOsb(null);
                        f_validate=false;
                    }
                    
                    // Example: build "21.1" with role count 0 outside development mode fails here;
                    // build "19.3" or development mode skips the role requirement.
                    if (isVerEqlOrAbove21_1() && m_role_count<1 && !m_is_dev) {
                        messages.add("DISCOVERY_ERROR_MISSING_MONITOR_ROLE");
                        f_validate = false;
                    }
                } else { //no recovery appliance database found
                    messages.add("DISCOVERY_AM_DATABASE_NOT_FOUND");
                    f_validate = false;
                }
         } catch (DAOException se) {
            f_validate = false;
            m_logger.severe("DBLRA Discovery exception:", se);
            Object[] args = {se.getLocalizedMessage() };
            message = MessageFormat.format(m_bundle.getString("DISCOVERY_ERROR_DATABASE_EXCEPTION"), args);
        } catch (SQLException se) {
            f_validate = false;
            m_logger.severe("DBLRA Discovery exception:", se);
            Object[] args = {se.getLocalizedMessage() };
            message = MessageFormat.format(m_bundle.getString("DISCOVERY_ERROR_DATABASE_EXCEPTION"), args);
        } catch (Exception se) {
            f_validate = false;
            m_logger.severe("DBLRA Discovery exception:", se);
            Object[] args = {se.getLocalizedMessage() };
            message = MessageFormat.format(m_bundle.getString("DISCOVERY_ERROR_DATABASE_EXCEPTION"), args);
        } catch (Throwable se) {
            f_validate = false;
            m_logger.severe("DBLRA Discovery exception:", se);
            Object[] args = {se.getLocalizedMessage() };
            message = MessageFormat.format(m_bundle.getString("DISCOVERY_ERROR_DATABASE_EXCEPTION"), args);
        }
        if (!f_validate) {
            // A single formatted message, from credentials or an exception, wins over the key
            // list; the keys are shown only when no such message exists.
            if (message == null) {
                AmDiscoveryCommon.showErrorMessages(messages);
            } else {
                AmDiscoveryCommon.showMessage(AdfUtil.MESSAGE_TYPE.ERROR, m_bundle.getString("ERROR"), message);
            }
        }
        return f_validate;
    }


/**
 * Returns true only when a build version was read and AmBrUtil turns it into a major.minor value
 * of 21.1 or more; a null version gives false.
 */
private boolean isVerEqlOrAbove21_1() {
    if (m_ra_version != null) {
        double doubleMajorMinor = AmBrUtil.getDoubleMajorMinor(m_ra_version);
         if(doubleMajorMinor>=21.1)
              return true;
    }
    return false;
}
/**
 * Lookup to find out if there is any ZDLRA OSB associated with this dblra view; if so, skip the form.
 */
private int lookupOsb(){
    int returnStatus = 0; //don't find anything
    EMConnection conn=null;
    PreparedStatement    stmt = null;
    ResultSet   rs = null;
    String osb=null;
    String propName = null;
    Integer isDbrla = null;
    try {
        conn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
        
        stmt = conn.prepareStatement(LOOKUP_OSB_TARGETS);
        rs = stmt.executeQuery();

        while (rs.next()) {
            if (!m_amDiscoveryBean.getTargetData().containsHosts(rs.getString(OSB_HOST))) {
                continue;
            }
            osb = rs.getString(OSB);
            propName = rs.getString(DBLRA_PROP_NAME);
            if(!IS_DBLRA_OSB_PROP_NAME.equals(propName)){
                continue;
            }
            // JDBC getInt returns 0 for SQL NULL, so a missing value counts as not 1.
            isDbrla = rs.getInt(DBLRA_PROP_VALUE);
            // Example: a server on a known host with IsDBLRA "0" clears the OSB name and sets
            // status 1; a later row with "1" would change it to 2.
            if(!AmBrUtil.isEmpty(osb) && (isDbrla==null || isDbrla.intValue() != 1)){
                m_amDiscoveryBean.getTargetData().setOsb(null);
                returnStatus=1; //not a dblra osb
                continue;
            }
            if(!AmBrUtil.isEmpty(osb) && isDbrla!=null && isDbrla.intValue() == 1){
                m_amDiscoveryBean.getTargetData().setOsb(osb);
                m_amDiscoveryBean.setSkipOsb(true);
                returnStatus=2; //dblra OSB found
                continue;
            }
            
            if(!AmBrUtil.isEmpty(osb) && (isDbrla==null || isDbrla.intValue() != 1)){
                m_amDiscoveryBean.getTargetData().setOsb(null);
                returnStatus=1; //not a dblra osb
            }
        }
    } catch (SQLException se) {
        m_logger.severe("findDblraViewOsb", se);
    } finally {
        JDBCUtil.close(conn, stmt, rs);
    }
    return returnStatus;
}

    /**
     * Binds the GUID chosen by lookupDatabase and stores the first matching database system name,
     * or null if none matches. SQL errors are logged and rethrown, so validateAssociations reports
     * a database error.
     */
    private void lookupDbSys() throws SQLException {
        final String sql = LOOKUP_DATABASE_SYS;
        EMConnection conn=null;
        String dbsys = null;
        PreparedStatement    stmt = null;
        ResultSet   rs = null;
        try {
            conn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, m_amDiscoveryBean.getTargetData().getGuid());
            stmt.setString(2, "oracle_dbsys");

            rs = stmt.executeQuery();

            if (rs.next()) {
                dbsys = rs.getString(1);
            }
            m_amDiscoveryBean.getTargetData().setDbSystem(dbsys);

        } catch (SQLException e) {
            m_logger.severe("Can not find dbsys("+m_amDiscoveryBean.getTargetData().getGuid()+")",e);
            throw e;
        } finally {
            JDBCUtil.close(conn, stmt, rs);
        }
    }
   
   
   /**
    * Adds every host sharing the machine's agent; the development flag is computed only when a
    * machine name is present, otherwise it keeps its prior value and false is returned.
    */
   private boolean lookupDbMachineHost() throws SQLException {
       final String sql = LOOKUP_HOSTS_VIA_DBMACHINE;
       EMConnection conn=null;
       PreparedStatement    stmt = null;
       ResultSet   rs = null;
       try {
           conn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
           stmt = conn.prepareStatement(sql);
           stmt.setString(1, m_amDiscoveryBean.getTargetData().getDbMachine());

           rs = stmt.executeQuery();

           while (rs.next()) {
               m_amDiscoveryBean.getTargetData().addHost(rs.getString(HOST_NAME));
           }
       } catch (SQLException e) {
           throw e;
       } finally {
           JDBCUtil.close(conn, stmt, rs);
       }
       if(AmBrUtil.isEmpty(m_amDiscoveryBean.getTargetData().getDbMachine())){
           return false;
       }
       m_is_dev = AmBrUtil.isDevelopmentView(m_amDiscoveryBean.getTargetData().getDbMachine(), "oracle_dbmachine");
       return true;
   }
   /**
    * Reads the first MACHINE_NAME row for use as the database host in development mode, or null if
    * there is none; SQL errors are wrapped in DAOException.
    */
   private String getHostFromTarget(java.sql.Connection connection) throws DAOException {
       PreparedStatement stmt=null;
       ResultSet rs = null;

       String host = null;
       try {
           stmt = connection.prepareStatement(LOOKUP_HOST_VIA_DBMACHINE);
           stmt.setString(1, "oracle_database");
           stmt.setString(2, m_amDiscoveryBean.getTargetData().getHost());
           rs = stmt.executeQuery();
           if (rs.next()) {
               host = rs.getString(1);
           }
       } catch (SQLException e) {
           throw new DAOException(e);
       } finally {
           JDBCUtil.close(stmt, rs);
       }
       return host;
   }


    /**
     * Folds property rows into one TargetData per database, then tests candidates in order of
     * first appearance. The first one that passes validateAmDatabase has its properties copied
     * into the shared target data. Example: rows (db1,SID,x), (db1,Port,1521), (db2,SID,y) give
     * two candidates, with db1 holding SID x and port 1521. Any failure becomes a DAOException.
     */
    private boolean lookupDatabase() throws oracle.sysman.am.br.pojo.dao.DAOException {
        EMConnection conn = null;
        String database = null;
        String name = null;
        String value = null;
        String guid = null;
        String type = null;

        PreparedStatement stmt = null;
        ResultSet rs = null;
        boolean f_status = false;
        try {
            conn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
            // Outside development mode the cluster query is used; in development mode a missing
            // host is first filled from getHostFromTarget.
            if ( !isDevelopmentView()) {
                stmt = conn.prepareStatement(LOOKUP_RAC_VIA_HOST);
                stmt.setString(1, "rac_database");
                stmt.setString(2, m_amDiscoveryBean.getTargetData().getHost());
            } else {
            	if(m_amDiscoveryBean.getTargetData().getHost()==null) {
            		m_amDiscoveryBean.getTargetData().addHost(getHostFromTarget(conn));
            	}
                stmt = conn.prepareStatement(LOOKUP_DATABASE_VIA_HOST);
                stmt.setString(1, "oracle_database");
                stmt.setString(2, m_amDiscoveryBean.getTargetData().getHost());
            }

            rs = stmt.executeQuery();
            // Set to the not-found text up front and cleared only when a candidate validates.
            m_message = m_bundle.getString("DISCOVERY_AM_DATABASE_NOT_FOUND");
            ArrayList ar = new ArrayList();
            while (rs.next()) {
                database = rs.getString(1);
                type = rs.getString(2);
                guid = rs.getString(3);

                name = rs.getString(4);
                value = rs.getString(5);

                boolean f_in = false;

                // Linear search by database name: a row whose database already has an entry sets
                // that property on it, otherwise a new entry is started below.
                for (int i = 0; i < ar.size(); i++) {
                    TargetData targetData = (TargetData)ar.get(i);
                    if (name == null || !targetData.getTargetName().equals(database)) {
                        continue;
                    }
                    if (name.equals("SID")) {
                        targetData.setSid(value);
                    } else if (name.equals("ServiceName")) {
                        targetData.setService(value);
                    } else if (name.equals("DBDomain")) {
                        targetData.setDBDomain(value);
                    } else if (name.equals("Port")) {
                        targetData.setPort(value);
                    }else if (name.equals("PreferredConnectString")) {
                        targetData.setPreferredConnStr(value);
                    }else if (name.equals("DBName")) {
                        targetData.setDbName(value);
                    } else if (name.equals("MachineName")) {
                        targetData.setListenerMachine(value);
                    }else if (name.equals("Protocol")) {
                        targetData.setProtocol(value);
                    }
                    ar.set(i, targetData);
                    f_in = true;
                    break;
                }
                // A new entry takes name, type and GUID from its first row plus that row's
                // property.
                if (!f_in) {
                    TargetData targetData = new TargetData();
                    targetData.setTargetName(database);
                    targetData.setTargetType(type);
                    targetData.setGuid(guid);

                    if (name != null && name.equals("SID")) {
                        targetData.setSid(value);
                    } else if (name != null && name.equals("ServiceName")) {
                        targetData.setService(value);
                    } else if (name != null && name.equals("Port")) {
                        targetData.setPort(value);
                    } else if (name != null && name.equals("PreferredConnectString")) {
                        targetData.setPreferredConnStr(value);
                    } else if (name != null && name.equals("DBName")) {
                        targetData.setDbName(value);
                    } else if (name != null && name.equals("DBDomain")) {
                        targetData.setDBDomain(value);
                    }else if (name != null && name.equals("Protocol")) {
                        targetData.setProtocol(value);
                    }
                    ar.add(targetData);
                }
            }
            m_databases = ar;
            // Stops at the first candidate that validates, so later databases on the host are
            // never tested.
            for (int i = 0;i < m_databases.size(); i++) {
                TargetData targetData = (TargetData)m_databases.get(i);

                // Opens a connection per candidate using the new monitoring credential; outside
                // development mode any error there ends the lookup.
                if (validateAmDatabase(targetData.getTargetName(),targetData.getTargetType())) {
                    m_message = null;
                    m_amDiscoveryBean.getTargetData().setDatabaseName(
                        targetData.getTargetName());
                    m_amDiscoveryBean.getTargetData().setDatabaseType(targetData.getTargetType());

                    m_amDiscoveryBean.getTargetData().setSid(targetData.getSid());
                    m_amDiscoveryBean.getTargetData().setPort(targetData.getPort());
                    m_amDiscoveryBean.getTargetData().setPreferredConnStr(targetData.getPreferredConnStr());
                    m_amDiscoveryBean.getTargetData().setDbName(targetData.getDbName());
                    m_amDiscoveryBean.getTargetData().setGuid(targetData.getGuid());
                    m_amDiscoveryBean.getTargetData().setService(targetData.getService());
                    m_amDiscoveryBean.getTargetData().setDBDomain(targetData.getDBDomain());
                    m_amDiscoveryBean.getTargetData().setListenerMachine(targetData.getListenerMachine());
                    m_amDiscoveryBean.getTargetData().setProtocol(targetData.getProtocol());

                    f_status = true;
                    break;
                }
            }
        } catch (Throwable e) {

            throw new DAOException(e);


        } finally {

            JDBCUtil.close(stmt, rs);

        }
        // The database variable holds the name from the last row read, so an empty result also
        // gives false; on failure the monitoring credential reference is cleared.
        if (!f_status || AmBrUtil.isEmpty(database)) {
            amDiscoveryCredentialBean.setMonitoringCredReference(null);
            f_status = false;
        }
        return f_status;
    }

    /**
     * Returns true without saving anything when no credential bean is set. SQL and credential
     * errors are logged and turned into false, which submit reports as a warning.
     */
    private boolean saveCreds(String target, String osbTarget) {
        //persist the credentials
        boolean result = true;
        try {
            if (amDiscoveryCredentialBean != null) { amDiscoveryCredentialBean.createCreds(target, osbTarget);}
        } catch (SQLException e) {
            result = false;
            m_logger.severe(e.toString(), new Object[0]);
        } catch (EMCredentialException e) {
            result = false;
            m_logger.severe(e.toString(), new Object[0]);
        }
        return result;
    }


    /**
     * Opens a connection as the new monitoring credential. Outside development mode, or for the
     * two listed user names, the standard query runs. Otherwise the development query is tried
     * against orsadmin, then orsadmin2, then orsadmin3, stopping at the first success. Errors are
     * rethrown outside development mode and otherwise logged as false. A null connection gives
     * false.
     */
    private boolean validateAmDatabase(String database,String type)throws Throwable {
        boolean f_status = false;
        Connection conn=null;
        // This read sits outside the try, so a failure here propagates in either mode.
        String monitorUser = CredentialUtils.getAttributeValueFromCred(amDiscoveryCredentialBean.getNewMonitoringCredReference().getCredential(), "DBUserName");
        
        try {
        	conn = EmGenericUtils.createMonitorCredTargetDbConnForDiscovery(database, type, amDiscoveryCredentialBean.getNewMonitoringCredReference().getCredential());
           	if (conn != null) {
                if (!m_is_dev || "named_user1".compareToIgnoreCase(monitorUser)==0 ||
                		"named_user2".compareToIgnoreCase(monitorUser)==0) {
                   f_status = validateAmDatabase(conn,RA_MONITOR_VERIFICATION_QUERY);
                } else {
                	f_status = validateAmDatabase(conn,RA_MONITOR_VERIFICATION_QUERY_DEV_MODE);
                	if (!f_status) {
                    	// replaceAll changes every occurrence, so "orsadmin.rcver" and
                    	// "orsadmin.config" both become "orsadmin2.…".
                    	String sql = RA_MONITOR_VERIFICATION_QUERY_DEV_MODE.replaceAll("orsadmin", "orsadmin2");
                    	f_status = validateAmDatabase(conn,sql);
                    	if (!f_status) {
                        	sql = RA_MONITOR_VERIFICATION_QUERY_DEV_MODE.replaceAll("orsadmin", "orsadmin3");
                        	f_status = validateAmDatabase(conn,sql);
                    	}
                	}
                }
            }
        } catch (Throwable e) { //catch all exceptions
            m_logger.severe ("validateAmDatabase:\t"+database+"\ttype\t"+ e.getMessage(), e);
            if(!isDevelopmentView()){ throw e;}
        } finally {
        	JDBCUtil.close(conn);
        }
        return f_status;
    }

    //checks if it's a valid database (basically checks if it has a monitor user)
    private boolean validateAmDatabase(Connection conn, String sql) throws Throwable {
        boolean f_status = false;

        PreparedStatement    stmt = null;
        ResultSet   rs = null;

        try {
            stmt = conn.prepareStatement(sql);
            rs = stmt.executeQuery();

            if (rs.next()) {
                m_role_count = rs.getInt(1);
                m_rc_version = rs.getString(2);
                m_ra_version = SystemDAO.parseVersion(rs.getString(3));
            }
            // Development-only relaxation. Example: role count 0 with catalog version "19.3" gives
            // 19.3 < 21.0, so the count becomes 1.
            if (m_is_dev && m_role_count==0 && m_rc_version != null && AmBrUtil.getDoubleMajorMinor(m_rc_version)<21.0)
            	            	m_role_count=1;
        } catch (Throwable e) { //catch all exceptions
            m_logger.severe ("validateAmDatabase:\t"+ e.getMessage(), e);
            if(!isDevelopmentView()){ throw e;}
            // Returning from the catch still runs the finally block, which closes the statement
            // and result set.
            return f_status;
        } finally {
            JDBCUtil.close(stmt, rs);
        }
        f_status = true;
        return f_status;
    }


  private boolean isDevelopmentView(){
      return m_is_dev;
  }
    /**
     * Copies the monitoring reference and, only when an OSB name is set, the OSB reference, then
     * creates the target. If creation succeeds it saves credentials, an optional certificate and
     * the catalog row, and refreshes the target menu. A certificate DAOException jumps to the
     * catch and skips the catalog row and menu refresh.
     */
    public void processSubmit(ActionEvent actionEvent) {
        if (m_amDiscoveryBean != null) {
            try {
                m_amDiscoveryBean.getTargetData().setMonitorCredReference(amDiscoveryCredentialBean.getMonitoringCredReference() );
                if(m_amDiscoveryBean.getTargetData().getOsb()!=null){//only create osb credentials if OSB is being created
                    m_amDiscoveryBean.getTargetData().setOsbCredReference(amDiscoveryCredentialBean.getOsbCredReference());
                }
                AmBrTargetData amBrTargetData = new AmBrTargetData();
                List<String> messages = new ArrayList<String>();
                if (amBrTargetData.createDBLRATarget(m_amDiscoveryBean.getTargetData())) {
                    // call the method to save the credentials;
                    boolean f_warnings=false;
                    if (!saveCreds(m_amDiscoveryBean.getTargetData().getTargetName(),  m_amDiscoveryBean.getTargetData().getOsb())) {
                        f_warnings = true;
                        messages.add("DISCOVERY_CREDS_SAVE_FAILED");
                    }
                    // An empty certificate string is treated the same as none, and nothing is
                    // saved.
                    if(m_amDiscoveryBean.getTargetData().getTrustedCertificate()!=null && m_amDiscoveryBean.getTargetData().getTrustedCertificate().length()>0){
                    		TrustedCertificate trustedCertificate = new TrustedCertificate(m_amDiscoveryBean.getTargetData().getTargetName());
                    		m_trustedCertificateData = trustedCertificate.saveTrustedCertificate( m_amDiscoveryBean.getTargetData().getTrustedCertificate(), m_amDiscoveryBean.getTargetData().getGuid());
                    }
                    // Runs after the certificate step because it reads the credential GUID from
                    // m_trustedCertificateData.
                    if (!insertBaseCatalogUser()) {
                        f_warnings = true;
                        messages.add("DISCOVERY_INSERT_BASE_CATALOG_USER_FAILED");
                    }
                    EMMenuUtil.invalidateMenuItem("targets", "targets_am");
                    if (!f_warnings) {
                        String msg = m_bundle.getString("DISCOVERY_STATUS_SUCCESS");
                        AmDiscoveryCommon.showMessage(AdfUtil.MESSAGE_TYPE.CONFIRMATION, m_bundle.getString("SUCCESS"), msg);
                    } else {
                        // Warnings are still shown with confirmation type, under the SUCCESS key,
                        // followed by each warning key.
                        AmDiscoveryCommon.showMessages(AdfUtil.MESSAGE_TYPE.CONFIRMATION, null, "SUCCESS", messages);
                    }
                }  else  {
                    String msg = amBrTargetData.getMessage();
                    AmDiscoveryCommon.showMessage(AdfUtil.MESSAGE_TYPE.ERROR, m_bundle.getString("DISCOVERY_STATUS_FAILURE"), msg);
                }
            } catch (EMCredentialException e) {
                m_logger.severe ("processSubmit failed:\t"+ e.getMessage(), e);
                Object[] args = {       e.getLocalizedMessage() };
                String msg = MessageFormat.format(m_bundle.getString("DISCOVERY_STATUS_FAILURE_WITH_REASON"), args);
                AmDiscoveryCommon.showMessage(AdfUtil.MESSAGE_TYPE.ERROR, m_bundle.getString("DISCOVERY_STATUS_FAILURE"), msg);
            } catch (DAOException e) {
                m_logger.severe ("saveTrustedCertificate failed:\t"+ e.getMessage(), e);
                Object[] args = {       e.getLocalizedMessage() };
                String msg = MessageFormat.format(m_bundle.getString("DISCOVERY_CERT_CREDS_SAVE_FAILED"), args);
                AmDiscoveryCommon.showMessage(AdfUtil.MESSAGE_TYPE.ERROR, m_bundle.getString("DISCOVERY_STATUS_FAILURE"), msg);
            }
        } else {
            AmDiscoveryCommon.showMessage(AdfUtil.MESSAGE_TYPE.ERROR, m_bundle.getString("DISCOVERY_STATUS_FAILURE"), m_bundle.getString("DISCOVERY_STATUS_FAILURE"));
        }
    }

    /**
     * Finds the appliance database GUID, requires both catalog version and login user, and takes
     * the preferred connect string or builds one from the database target. It then inserts a
     * catalog row for RASYS, or orsadmin in development mode, with the certificate credential GUID
     * when one was saved. The listed exceptions are logged and give false.
     */
    private boolean insertBaseCatalogUser() {

        Connection connection = null;
        boolean f_status = true;
        try  {
            //get connection to BA_ZDLRA db.
            connection = EMExecutionContext.getExecutionContext().getConnection();
            AmDiscoveryTrainData trainData;

            //find out if we already have a base catalog user configured successfully
            trainData = checkForRCEntry(connection,m_amDiscoveryBean.getTargetData().getDatabaseName(),m_amDiscoveryBean.getTargetData().getDatabaseType());
            String amDbTargetGuid = trainData.getAvmDbGuid();
            if (m_rc_version == null || m_em_user == null) {
                m_logger.severe("insertBaseCatalogUser:emUser:\t"+ m_em_user+"\trcVersion:\t:"+m_rc_version);
                return false;
            }
            String connectString = m_amDiscoveryBean.getTargetData().getPreferredConnStr();
            if(AmBrUtil.isEmpty(connectString)){
                connectString = DBConnectionUtil.getConnectDescriptorOMS(m_amDiscoveryBean.getTargetData().getDatabaseName() ,         m_amDiscoveryBean.getTargetData().getDatabaseType() ,         connection );
            }
            RecoveryCatalogConfigDAO rcvCatConfigDao = new RecoveryCatalogConfigDAO();
            String baseCatalogUser = "RASYS";
            if(m_is_dev )baseCatalogUser = "orsadmin";
            String credGuid = null;
            if(m_trustedCertificateData!=null){
                credGuid = m_trustedCertificateData.getCredGuid();
            }
            
            f_status = rcvCatConfigDao.insertUserRecoveryCatalogue(connection, baseCatalogUser, credGuid, connectString, m_rc_version,
                                                                   amDbTargetGuid, m_em_user);
        } catch (InvalidArgumentException e) {
            f_status = false;
            m_logger.severe ("insertBaseCatalogUser:emUser:\t"+ m_em_user+"\trcVersion:\t:"+m_rc_version, e);
        } catch (SQLException e) {
            f_status = false;
            m_logger.severe ("insertBaseCatalogUser:emUser:\t"+ m_em_user+"\trcVersion:\t:"+m_rc_version, e);
        } catch (DAOException e) {
            f_status = false;
            m_logger.severe ("insertBaseCatalogUser:emUser:\t"+ m_em_user+"\trcVersion:\t:"+m_rc_version, e);
        } finally {
            JDBCUtil.close(connection);
        }
        return f_status;
    }

    /**
     * True when any oracle_dblra target already has this name. A SQL error is logged and treated
     * as the name being free.
     */
    private boolean targetNameExists(String target){
        PreparedStatement prepStat = null;
        ResultSet resultSet = null;
        Connection connection = null;
        String guid = null;
        boolean status = false;
        try {
            connection = EMExecutionContext.getExecutionContext().getConnection();
            prepStat = connection.prepareStatement(LOOK_FOR_DUPLICATE_TARGET);
            prepStat.setString(1, target);
            prepStat.setString(2, "oracle_dblra");

            resultSet = prepStat.executeQuery();
            if (resultSet.next()) {
                    guid = resultSet.getString("TARGET_GUID");
                    status = true;
            }
        } catch (SQLException e) {
            m_logger.severe("DBLRA target exists:\t"+target);
        } finally {
            JDBCUtil.close(connection,prepStat,resultSet);
        }
        return status;

    }

    /**
     * Rejects a null connection, name or type before querying. The loop keeps the last row, and no
     * row gives a null GUID and a count of 0. The finally block closes the connection passed in
     * together with the statement and result set.
     */
    private AmDiscoveryTrainData checkForRCEntry(Connection connection,String target_name, String target_type)throws oracle.sysman.am.br.pojo.dao.DAOException {
        String amGuid = null;
        int rcvGuidCount=0;
        PreparedStatement prepStat = null;
        ResultSet resultSet = null;
        if (connection == null || target_name == null || target_type == null) {
            throw new DAOException("checkForRCEntry:connection:\t"+ connection+"\ttarget_name:\t"+target_name+"\ttarget_type:\t:"+target_type);
        }

        try {
            prepStat = connection.prepareStatement(GET_BA_TARGET_GUI_FROM_BASE_RCVCAT);
            prepStat.setString(1, target_name);
            prepStat.setString(2, target_type);
            prepStat.setString(3, target_name);
            prepStat.setString(4, target_type);

            resultSet = prepStat.executeQuery();
            
            while (resultSet.next()) {
                    rcvGuidCount = resultSet.getInt(1);
                    amGuid = resultSet.getString("TARGET_GUID");
            }

        } catch (SQLException e) {
            m_logger.severe ("checkForRCEntry:target_name:\t"+target_name+"\ttarget_type:\t:"+target_type, e);
            throw new DAOException(e);
        } finally {

            JDBCUtil.close(connection,prepStat,resultSet);
        }
        AmDiscoveryTrainData trainData = new AmDiscoveryTrainData(amGuid,rcvGuidCount);
        return trainData;
    }


    public void setAmDiscoveryCredentialBean(AmDiscoveryCredSegmentBean amDiscoveryCredentialBean) {
        this.amDiscoveryCredentialBean = amDiscoveryCredentialBean;
    }

    public AmDiscoveryCredSegmentBean getAmDiscoveryCredentialBean() {
        return amDiscoveryCredentialBean;
    }

    /**
     * When the incoming bean has no machine yet, it defaults to the single unassociated appliance
     * machine, which may be null, before the bean is stored.
     */
    public void setAmDiscoveryBean(AmDiscoveryBean amDiscoveryBean) {
        if(amDiscoveryBean!=null && amDiscoveryBean.getTargetData().getDbMachine()==null){
            amDiscoveryBean.getTargetData().setDbMachine(getAvMHardwareName());
        }
        this.m_amDiscoveryBean = amDiscoveryBean;
    }

    public AmDiscoveryBean getAmDiscoveryBean() {
        return m_amDiscoveryBean;
    }


    /**
     * Pairs the appliance database GUID with the count of its base catalog rows as returned by
     * checkForRCEntry.
     */
    protected class AmDiscoveryTrainData {
        int     m_rcvGuidCount=0;
        String  m_avmDbGuid=null; //target guid of the DB
        public AmDiscoveryTrainData(String avmDbGuid, int rcvGuidCount) {
            m_avmDbGuid = avmDbGuid;
            m_rcvGuidCount = rcvGuidCount;
        }
        public String getAvmDbGuid() {
            return m_avmDbGuid;
        }

    }
/**
 * Returns the hardware for this AVM system if there is no ambiguity in picking the right hardware
 * For now, if we have more than one hardware unassociated we return null
 */
    private String getAvMHardwareName(){
        EMConnection conn=null;
        PreparedStatement    stmt = null;
        ResultSet   rs = null;
        ArrayList avmHardware = new ArrayList();
        try {
            conn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
            stmt = conn.prepareStatement(UNASSOCIATED_BA_HARDWARE);
            stmt.setString(1, "oracle_dbmachine");
            stmt.setString(2, "oracle_dbmachine");
            stmt.setString(3, "oracle_dblra");

            rs = stmt.executeQuery();
            
            while (rs!=null && rs.next()) {
                String name = rs.getString(1);
                avmHardware.add(name);
            }
        } catch (SQLException se) {
            m_logger.severe(se.toString());
        } finally {
            JDBCUtil.close(conn, stmt, rs);
        }
        if(avmHardware.size()==1){
            return (String)avmHardware.get(0);
        }
        return null;
    }
    /**
     * Lets the view reset or replace the scan lookup error text shown to the user.
     */
    public void setExceptionMessage(String m_exceptionMessage) {
        this.m_exceptionMessage = m_exceptionMessage;
    }

    public String getExceptionMessage() {
        return m_exceptionMessage;
    }
}
