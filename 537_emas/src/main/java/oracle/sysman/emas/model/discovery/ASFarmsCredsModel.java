/*
 * Backs a page that shows and saves the monitoring credentials of a farm or domain target, in one
 * of two modes chosen in initializeData. In repository mode it loads every input field from a
 * monitoring-credential manager bound to the target and records the values that manager reports as
 * differing at the agent. In the other mode it reads a username and password from a credential map
 * over the MBean connection. submitChanges saves through the path matching the mode, clears two
 * caches and blanks the entered credentials. initializeData has to run before submitChanges,
 * because it creates the credential store, map key and manager that the save paths use. Static
 * helpers resolve domain, farm and member targets from the repository over a supplied JDBC
 * connection.
 */
package oracle.sysman.emas.model.discovery;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;
import javax.management.MBeanServerConnection;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emInternalSDK.as.fmw.discovery.util.JUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.ModelUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.FMWDiscoveryBaseUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.FMWExternalComMngr;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.FMWFactory;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.FMWMonCredManager;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.MonCredInputBean;
import oracle.sysman.emSDK.agent.client.TMTargetInstance;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.repoless.TargetManager;
import oracle.sysman.emSDK.sec.targetauth.emas.ASCache;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.security.cred.CredentialStoreAdminBean;
import oracle.sysman.emas.rsc.discovery.MASDiscoveryMsg;
import oracle.sysman.emas.sdk.discovery.util.MonitoringCredentialsUtil;

public class ASFarmsCredsModel extends EMASObject {

    public static final String BEAN_NAME = "emas_model_discovery_ASFarmsCredsModel";

    private static final Logger m_log = Logger.getLogger(ASFarmsCredsModel.class);

    /**
     * Created and initialized only on the repositoryless path of initializeData; setCredentials
     * edits or creates the password credential through it.
     */
    private CredentialStoreAdminBean m_credStore = null;

    private String m_farmTargetName;

    private String m_farmTargetType;

    private String m_username;

    private String m_password;

    private String m_nodeMgrUsername;

    private String m_nodeMgrPassword;

    /**
     * Credential map name; together with m_monitringCredsKey it identifies the stored credential
     * that is read at load and written on submit.
     */
    private String m_credsMap;

    /**
     * Key built by MonitoringCredentialsUtil from the farm target type and name.
     */
    private String m_monitringCredsKey;

    private String m_hostname;

    private String m_port;

    private String m_jmxProtocol;

    /**
     * Page defaults are down-server discovery off and app-version discovery on; repository-mode
     * loading overwrites all four flags from the input bean.
     */
    private boolean m_isDiscoverDownServers = false;

    private boolean m_isDiscoverAppVersions = true;

    private boolean m_isRefreshJobEnabled = false;

    private boolean m_isUseHostNameInServiceURL = false;

    private String m_systemParam;

    private String m_adminConsoleURI;

    private String m_fmwURI;

    private ResourceBundle m_bundle = null;

    /**
     * Failure from the last initializeData run, kept so the page can show it; reset to null at the
     * start of every initializeData.
     */
    private Throwable m_Exception_init = null;

    /**
     * Fetches target instances from agents and opens EMD clients for the agent reachability check.
     */
    private FMWExternalComMngr m_exComMngr = new FMWExternalComMngr();

    /**
     * Assigned only by initializeDataRepo; the getIs...Applicable getters test it for null, while
     * setCredentialsRepo and validateAgent call it directly.
     */
    private FMWMonCredManager m_monCredMgr = null;

    /**
     * Built from the manager's valid protocols; stays null when that list is null or empty.
     */
    private SelectItem[] m_protocolList = null;

    /**
     * Component id refreshed through AdfUtil.addPartialTarget after the MON_CRED_CONF information
     * message is posted.
     */
    private static String WLD_INLINE_MESSAGE_CPMP_ID = "emT:ptpgl2";

    // For Agent mismatch error
    private HashMap m_misMatchProps = null;

    /**
     * Each agent-side value stays null unless the mismatch map carries its key, and a null makes
     * the matching ...Ag getter return null.
     */
    private String m_usernameAg = null;

    private String m_passwordAg = null;

    private String m_hostNameAg = null;

    private String m_portAg = null;

    private String m_protocolAg = null;

    private String m_adminConsoleAg = null;

    private String m_fmwUriAg = null;

    private String m_discDownAg = null;

    private String m_discAppAg = null;

    private String m_refreshJobAg = null;

    private String m_HostSvcAg = null;

    private String m_nodeMgrUsernameAg = null;

    private String m_nodeMgrPasswordAg = null;

    /**
     * Resets the stored init error, loads the resource bundle and chooses the mode; repository
     * mode is handled entirely by initializeDataRepo, otherwise the farm name, type, credential
     * map, key and credential store are set up and the stored username and password are read. Any
     * exception is logged and kept in m_Exception_init rather than thrown, so the page still
     * renders and can show it.
     */
    @Override
    public void initializeData() {
        m_Exception_init = null;
        try {
            // Loaded before branching because initializeDataRepo formats its error messages with
            // m_bundle.
            m_bundle = getResourceBundle();

            // Must run before isMonModeRepo, which only reads the flag this sets.
            setMonMode();
            if (isMonModeRepo()) {
                initializeDataRepo();
                return;
            }

            m_farmTargetName = getTargetName();
            m_farmTargetType = getTargetType();

            m_credsMap = MonitoringCredentialsUtil.getMonitoringCredentialMap();

            m_monitringCredsKey = MonitoringCredentialsUtil.getMonitoringCredentialsKey(m_farmTargetType, m_farmTargetName);

            m_credStore = new CredentialStoreAdminBean();
            m_credStore.initializeData();

            MBeanServerConnection mbconn = getMasConn();
            // Element 0 is the username and element 1 the password; a null result leaves both
            // fields with whatever values they already hold.
            String[] lCreds = MonitoringCredentialsUtil.getMonitoringUidAndPassword(mbconn, m_credsMap, m_monitringCredsKey);
            if (lCreds != null) {
                m_username = lCreds[0];
                m_password = lCreds[1];
            }

        } catch (Exception ex) {
            m_log.log(Level.WARNING, "Unable to set Farms credentials. ", ex);
            m_Exception_init = ex;
        }
    }

    /**
     * Uses empty strings, not null; node manager credentials, host, port and every other field
     * keep their values.
     */
    private void cleanData() {
        m_username = "";
        m_password = "";
    }

    public String getUsername() {
        return m_username;
    }

    public void setUsername(String m_username) {
        this.m_username = m_username;
    }

    public String getPassword() {
        return m_password;
    }

    public void setPassword(String m_password) {
        this.m_password = m_password;
    }

    public String getNodeMgrUsername() {
        return m_nodeMgrUsername;
    }

    public void setNodeMgrUsername(String pNodeMgrUsername) {
        this.m_nodeMgrUsername = pNodeMgrUsername;
    }

    public String getNodeMgrPassword() {
        return m_nodeMgrPassword;
    }

    public void setNodeMgrPassword(String pNodeMgrPassword) {
        this.m_nodeMgrPassword = pNodeMgrPassword;
    }

    public void setFarmTargetName(String pValue) {
        this.m_farmTargetName = pValue;
    }

    public void setFarmTargetType(String pValue) {
        this.m_farmTargetType = pValue;
    }

    public String getHostname() {
        return this.m_hostname;
    }

    public void setHostname(String hostname) {
        // Null is ignored and anything else is trimmed, so an empty string is stored, unlike in
        // setPort; "  host1 " is stored as "host1".
        if (hostname != null) {
            m_hostname = hostname.trim();
        }
    }

    public String getPort() {
        return this.m_port;
    }

    /**
     * Null or empty values are ignored.
     */
    public void setPort(String pPort) {
        // The emptiness test comes before trimming, so a blank input such as "  " passes and is
        // stored as "".
        if (pPort != null && !pPort.isEmpty()) {
            m_port = pPort.trim();
        }
    }

    public String getJmxProtocol() {
        return this.m_jmxProtocol;
    }

    /**
     * Null or empty values are ignored.
     */
    public void setJmxProtocol(String pValue) {
        // Same rule as setPort: null and "" keep the old protocol, other values are trimmed.
        if (pValue != null && !pValue.isEmpty()) {
            m_jmxProtocol = pValue.trim();
        }
    }

    public String getSystemParam() {
        return m_systemParam;
    }

    public void setSystemParam(String pSystemParam) {
        this.m_systemParam = pSystemParam;
    }

    public String getAdminConsoleURI() {
        return m_adminConsoleURI;
    }

    public void setAdminConsoleURI(String pAdminConsoleURI) {
        this.m_adminConsoleURI = pAdminConsoleURI;
    }

    public String getFmwURI() {
        return m_fmwURI;
    }

    public void setFmwURI(String pFmwURI) {
        this.m_fmwURI = pFmwURI;
    }

    /**
     * Returns the navigation outcome of the home page for the current target type, after blanking
     * the entered credentials.
     */
    public String cancelChanges() {
        cleanData();
        return AddWLStep2Model.getHomePage(getTargetType());
    }

    /**
     * Saves through the repository or repositoryless path, then clears the WebLogicConsoleUrlCache
     * and TargetHomeUrlCache caches and blanks the credentials. If saving throws, the exception
     * propagates before the caches are cleared and the entered values are kept.
     */
    public String submitChanges() throws Exception {
        if (isMonModeRepo()) {
            setCredentialsRepo();
        } else {
            setCredentials();
        }

        ASCache.clearCache("WebLogicConsoleUrlCache");
        ASCache.clearCache("TargetHomeUrlCache");

        cleanData();
        return AddWLStep2Model.getHomePage(getTargetType());
    }

    /**
     * Edits the credential when containsCredential finds it, otherwise creates it, then pushes the
     * same username and password to agent-monitored targets. The store write comes first, so a
     * later target failure leaves the store already updated.
     */
    private void setCredentials() throws Exception {
        MBeanServerConnection mbconn = getMasConn();
        boolean lExist = MonitoringCredentialsUtil.containsCredential(mbconn, m_credsMap, m_monitringCredsKey);

        if (lExist) {
            m_credStore.editPasswordCredential(m_credsMap, m_monitringCredsKey, m_username, m_password, null);
        } else {
            m_credStore.createPasswordCredential(m_credsMap, m_monitringCredsKey, m_username, m_password, null);
        }

        updateAgentMonitoredTargets();

    }

    /**
     * Only delegates to updateAgentMonitoredTargets.
     */
    private void fetchCredentials() throws Exception {
        // Set MW creds of Agent monitored targets
        updateAgentMonitoredTargets();
    }

    /**
     * For each agent-required target that has an EMD URL, fetches the target from its agent, sets
     * WeblogicUserName and an encrypted WeblogicPassword, and updates it through TargetManager. A
     * failure is logged and the loop moves on; only the first failure is rethrown after every
     * target was tried. With three targets where the second and third fail, the first is updated,
     * two warnings are logged and the second target's exception is thrown.
     */
    private void updateAgentMonitoredTargets() throws Exception {

        Exception lEx = null;

        List<TargetInstance> coll = TargetUtil.getAgentRequiredTargets();

        // A null or empty list ends the method quietly with no exception.
        if (coll == null || coll.size() == 0) {
            m_log.finest("No Agent monitored targets exist.");
            return;
        }

        Iterator iter = coll.iterator();
        // Declared outside the loop so the catch block can name the target in its log message.
        TargetInstance tgt = null;
        while (iter.hasNext()) {
            try {
                tgt = (TargetInstance) iter.next();
                String ltgtInfo = tgt.getName() + "," + tgt.getType();

                String lEMDUrl = tgt.getEmdUrl();
                if (lEMDUrl == null) {
                    m_log.info(" Emd URl doesn't exist for Target " + ltgtInfo);
                }

                // Targets without an EMD URL are logged and skipped; they never count as failures.
                if (lEMDUrl == null) {
                    continue;
                }

                String lTgtName = tgt.getName();
                String lTgtType = tgt.getType();

                TargetInstance lTgtFromAgent = m_exComMngr.getTargetInstanceFromAgent(lEMDUrl, lTgtName, lTgtType);
                TargetProperties tps = lTgtFromAgent.getProperties();
                TargetProperty lTPUsr = new TargetProperty("WeblogicUserName", m_username);
                TargetProperty lTPPswd = new TargetProperty("WeblogicPassword", m_password);
                // Only the password property is marked encrypted; the username is stored as plain
                // text.
                lTPPswd.setEncrypted(true);
                tps.setProperty(lTPPswd);
                tps.setProperty(lTPUsr);
                TargetManager.getInstance().updateTarget(lTgtFromAgent);
            } catch (Exception ex) {
                String lMsg = "Unable to Set Monitoring Credentials ";
                if (tgt != null) {
                    lMsg += ("(" + tgt.getName() + "," + tgt.getType() + ")");
                }
                m_log.warning(lMsg, ex);

                // Remember the first failure and rethrow it after all targets
                if (lEx == null) {
                    lEx = ex;
                }
            }
        }
        if (lEx != null) {
            throw lEx;
        }
        return;
    }

    /**
     * Always false in repository mode; otherwise true when TargetUtil reports at least one
     * unmonitored target missing WebLogic credentials. A lookup error is logged and yields false.
     */
    public boolean getRenderForUnMonTargetsMissingWLSCreds() {
        boolean retu = false;
        if (isMonModeRepo()) {
            retu = false;
            return retu;
        }
        try {
            List<TargetInstance> lBrokenTargets = TargetUtil.getUnMonTargetsMissingWLSCreds();
            if (lBrokenTargets == null || lBrokenTargets.size() <= 0) {
                return retu;
            } else {
                retu = true;
                return retu;
            }

        } catch (Exception ex) {
            m_log.warning("Error in getMsgUnMonTargetsMissingWLSCreds", ex);
        }

        return retu;
    }

    /**
     * True exactly when the bean is in repository mode.
     */
    public boolean getRenderForRepoMode() {
        boolean retu = false;

        if (isMonModeRepo()) {
            retu = true;
        }

        return retu;
    }

    /**
     * Joins the broken targets as "name(type)" entries separated by ", " and inserts the result
     * into a localized warning; targets a/t1 and b/t2 give "a(t1), b(t2)". An empty list leaves
     * the argument null, and any exception, including one from a null list, is logged and returns
     * null.
     */
    public String getMsgUnMonTargetsMissingWLSCreds() {
        String retu = null;
        try {
            List<TargetInstance> lBrokenTargets = TargetUtil.getUnMonTargetsMissingWLSCreds();

            String lTgtStr = null;
            for (TargetInstance lTgt : lBrokenTargets) {
                if (lTgtStr == null) {
                    lTgtStr = lTgt.getName() + "(" + lTgt.getType() + ")"; //$NON-NLS-1$ //$NON-NLS-2$
                } else {
                    lTgtStr = lTgtStr + ", " + lTgt.getName() + "(" + lTgt.getType() + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                }
            }

            // Uses the MASDiscoveryMsg bundle for the current locale, not the target-type bundle
            // held in m_bundle.
            ResourceBundle bundle = ResourceBundle.getBundle(MASDiscoveryMsg.class.getName(), getLocale());

            String warnMsg = MessageFormat.format(bundle.getString("SET_FARM_CREDS_TRGT_WARNING_MISSING_CREDS"), lTgtStr);

            return warnMsg;

        } catch (Exception ex) {
            m_log.warning("Error in getMsgUnMonTargetsMissingWLSCreds", ex);
        }

        return retu;
    }

    /**
     * Repository mode reads MON_CREDS_TIP from the target-type bundle m_bundle; otherwise
     * SET_FARM_CREDS_JPS_TIP comes from the MASDiscoveryMsg bundle. A missing key is logged and
     * null is returned.
     */
    public String getMsgFarmCredsJPSTip() {
        String retu = null;
        try {
            ResourceBundle bundle = ResourceBundle.getBundle(MASDiscoveryMsg.class.getName(), getLocale());

            String lMSGConst = null;
            if (isMonModeRepo()) {
                lMSGConst = "MON_CREDS_TIP";
                retu = m_bundle.getString(lMSGConst);
            } else {
                lMSGConst = "SET_FARM_CREDS_JPS_TIP";
                retu = bundle.getString(lMSGConst);
            }

            return retu;

        } catch (Exception ex) {
            m_log.warning("Error in getMsgFarmCredsJPSTip", ex);
        }

        return retu;
    }

    /**
     * False until setMonMode sets it; nothing in this class ever sets it back to false.
     */
    private boolean m_isRepoMode = false;

    /**
     * Repository mode means EM is not running repositoryless.
     */
    private void setMonMode() {
        if (!EMServletUtil.isEMRepositoryless()) {
            m_isRepoMode = true;
        }
    }

    private boolean isMonModeRepo() {
        return m_isRepoMode;
    }

    /**
     * True when the last initializeData run recorded a failure.
     */
    public boolean getRepoInitErrorMsgRender() {
        boolean retu = false;

        if (m_Exception_init != null) {
            retu = true;
        }

        return retu;
    }

    /**
     * Message of the stored failure; in repository mode this is the localized text built in
     * initializeDataRepo, otherwise the raw exception message.
     */
    public String getRepoInitErrorMsg() {
        String retu = null;

        if (m_Exception_init != null) {
            retu = m_Exception_init.getMessage();
        }

        return retu;
    }

    /**
     * Loads the target from the repository with the given connection, then reads the agent's copy
     * of it through the overload below.
     */
    private TargetInstance getTargetFromAgent(String pTargetName, String pTargetType, java.sql.Connection pCon) throws Exception {
        oracle.sysman.emSDK.tgt.targetaccess.TargetManager lMngr = oracle.sysman.emSDK.tgt.targetaccess.TargetManager
                .getInstance();

        TargetInstance lFMWRootTargetRepo = lMngr.getTargetInstance(pTargetName, pTargetType, pCon);

        TargetInstance retu = getTargetFromAgent(lFMWRootTargetRepo);

        return retu;
    }

    /**
     * Asks the agent at the instance's EMD URL for the target by name and type, and copies the
     * repository EMD URL onto the returned instance.
     */
    private TargetInstance getTargetFromAgent(TargetInstance pFMWRootTargetRepo) throws Exception {
        TargetInstance lFMWRootTargetRepo = pFMWRootTargetRepo;

        String lEMDUrl = lFMWRootTargetRepo.getEmdUrl();

        TargetInstance retu = m_exComMngr.getTargetInstanceFromAgent(lEMDUrl, lFMWRootTargetRepo.getName(),
                lFMWRootTargetRepo.getType());

        retu.setEmdUrl(lFMWRootTargetRepo.getEmdUrl());

        return retu;

    }

    /**
     * Repository-mode load: obtains a manager for the farm from FMWFactory, copies every input
     * field from its MonCredInputBean, builds the protocol choices, node manager credentials and
     * agent mismatch values. Any exception becomes m_Exception_init with a localized message and
     * the original as cause; FAILED_GET_DOMAIN_INFO when failure came before the discovery EMD URL
     * was read, MON_CRED_FAILURE after.
     */
    private void initializeDataRepo() throws Exception {
        String lMonAgent = null;

        try {
            m_farmTargetName = getTargetName();
            m_farmTargetType = getTargetType();

            // getConnection must return an OracleConnection; a failed cast is reported through the
            // catch below like any other load error.
            OracleConnection lCon = (OracleConnection) getConnection();
            
            
            m_monCredMgr = FMWFactory.getFMWMonCredManager(m_farmTargetName, m_farmTargetType, lCon);
            
            // The locale is set on the manager before the input bean is read from it.
            m_monCredMgr.setLocale(getLocale());

            
            MonCredInputBean lMonCredInput = m_monCredMgr.getMonCredInputBean();

            m_username = lMonCredInput.getUsername();
            m_password = lMonCredInput.getPassword();

            m_hostname = lMonCredInput.getHostname();

            m_port = lMonCredInput.getPort();

            m_jmxProtocol = lMonCredInput.getProtocol();

            // The system parameter has no repository-mode source and is cleared.
            m_systemParam = null;

            m_adminConsoleURI = lMonCredInput.getAdminConsoleURI();
            m_fmwURI = lMonCredInput.getFmwURI();
            m_isDiscoverDownServers = lMonCredInput.isDiscoverDownServers();
            m_isDiscoverAppVersions = lMonCredInput.isDiscoverAppVersions();
            m_isRefreshJobEnabled = lMonCredInput.isRefreshJobEnabled();
            m_isUseHostNameInServiceURL = lMonCredInput.isHostNameInServiceURL();

            List<String> lProtocolList = m_monCredMgr.getValidProtocols();

            // Each protocol becomes a SelectItem with equal value and label; ["t3","t3s"] gives
            // two items, t3/t3 and t3s/t3s.
            if (lProtocolList != null && lProtocolList.size() > 0) {
                m_protocolList = new SelectItem[lProtocolList.size()];
                int i = 0;
                for (String lPtcl : lProtocolList) {
                    m_protocolList[i++] = new SelectItem(lPtcl, lPtcl);
                }

            }

            // Node manager credentials are copied only when applicable and both are non-null;
            // otherwise the fields keep their earlier values.
            if (lMonCredInput.isNodeMgrApplicable()) {
                if (lMonCredInput.getNMUsername() != null && lMonCredInput.getNMPassword() != null) {
                    m_nodeMgrUsername = lMonCredInput.getNMUsername();
                    m_nodeMgrPassword = lMonCredInput.getNMPassword();
                }

            }

            // Assigned only after every earlier step succeeded, so the catch below can tell a
            // failure while reading domain data from a later one.
            lMonAgent = lMonCredInput.getEmdURLDisco();

            // mismatch logic
            m_misMatchProps = m_monCredMgr.getMismatchProps();
            // Each key present in the mismatch map is copied into its agent-side field; the ...Ag
            // getters turn each non-null field into a localized "data at agent" message.
            if (!JUtil.isNullOrEmpty(m_misMatchProps)) {
                if (m_misMatchProps.get("USERNAME") != null) {
                    m_usernameAg = (String) m_misMatchProps.get("USERNAME");
                }

                if (m_misMatchProps.get("PASSWORD") != null) {
                    m_passwordAg = (String) m_misMatchProps.get("PASSWORD");
                }

                if (m_misMatchProps.get("HOST_NAME") != null) {
                    m_hostNameAg = (String) m_misMatchProps.get("HOST_NAME");
                }

                if (m_misMatchProps.get("PORT") != null) {
                    m_portAg = (String) m_misMatchProps.get("PORT");
                }

                if (m_misMatchProps.get("PROTOCOL") != null) {
                    m_protocolAg = (String) m_misMatchProps.get("PROTOCOL");
                }

                if (m_misMatchProps.get("ADMIN_CONSOLE_URI") != null) {
                    m_adminConsoleAg = (String) m_misMatchProps.get("ADMIN_CONSOLE_URI");
                }

                if (m_misMatchProps.get("FMW_URI") != null) {
                    m_fmwUriAg = (String) m_misMatchProps.get("FMW_URI");
                }

                if (m_misMatchProps.get("DISCOVER_DOWN_SERVERS") != null) {
                    m_discDownAg = (String) m_misMatchProps.get("DISCOVER_DOWN_SERVERS");
                }

                if (m_misMatchProps.get("DISCOVER_APP_VERSIONS") != null) {
                    m_discAppAg = (String) m_misMatchProps.get("DISCOVER_APP_VERSIONS");
                }

                if (m_misMatchProps.get("USE_HOST_NAME_IN_SERVICE_URL") != null) {
                    m_HostSvcAg = (String) m_misMatchProps.get("USE_HOST_NAME_IN_SERVICE_URL");
                }

                if (m_misMatchProps.get("ENABLE_REFRESH_JOB") != null) {
                    m_refreshJobAg = (String) m_misMatchProps.get("ENABLE_REFRESH_JOB");
                }

                if (m_misMatchProps.get("NODE_MGR_USERNAME") != null) {
                    m_nodeMgrUsernameAg = (String) m_misMatchProps.get("NODE_MGR_USERNAME");
                }

                if (m_misMatchProps.get("NODE_MGR_PASSWORD") != null) {
                    m_nodeMgrPasswordAg = (String) m_misMatchProps.get("NODE_MGR_PASSWORD");
                }
            }
        } catch (Exception ex) {
            String lErrMsg = null;

            // Null here means the failure happened before the input bean's discovery EMD URL was
            // read.
            if (lMonAgent == null) {
                String[] lArgs = { ex.getMessage() };
                boolean[] lShallTrArray = { false };
                lErrMsg = AddWLStep2Model.getRBMessage(m_bundle, "FAILED_GET_DOMAIN_INFO", lArgs, lShallTrArray);
            } else {
                String[] lArgs = { ex.getMessage() };
                boolean[] lShallTrArray = { false };
                lErrMsg = AddWLStep2Model.getRBMessage(m_bundle, "MON_CRED_FAILURE", lArgs, lShallTrArray);
            }
            // getRepoInitErrorMsg later shows this localized message.
            m_Exception_init = new Exception(lErrMsg, ex);
        }
    }

    /**
     * @param pTargetName
     * @param pTargetType
     * @param pChildTargetType
     * @return List of TargetInstance
     * @throws Exception
     */
    private static List<TargetInstance> getMembers(String pTargetName, String pTargetType, String pChildTargetType)
            throws Exception {

        // Keeps the repository members of the target whose type equals pChildTargetType, in
        // iteration order; returns an empty list, never null, when there are no members or none
        // match.
        List<TargetInstance> retu = null;

        oracle.sysman.emSDK.tgt.targetaccess.TargetManager lManager = oracle.sysman.emSDK.tgt.targetaccess.TargetManager
                .getInstance();
        Collection lCol = lManager.getMembers(pTargetName, pTargetType);

        retu = new ArrayList<TargetInstance>();

        if (lCol != null && lCol.size() > 0) {
            Iterator lIterator = lCol.iterator();
            while (lIterator.hasNext()) {
                TargetInstance lInstance = (TargetInstance) lIterator.next();
                String lTragetType = lInstance.getType();

                if (lTragetType.equals(pChildTargetType)) {
                    retu.add(lInstance);
                }
            }
        }

        return retu;
    }

    /**
     * Starts from the manager's last used input bean, overwrites host, port, credentials, protocol
     * and the four flags, and sets node manager credentials, FMW URI and admin console URI only
     * when the bean marks them applicable. It then saves through the manager and, if the manager
     * reports a refresh is required, posts the MON_CRED_CONF information message and refreshes the
     * inline message region.
     */
    private void setCredentialsRepo() throws Exception {
        // translate JAVA bean to FMW Mon. Cred. Input
        OracleConnection lCon = (OracleConnection) getConnection();

        // Get last used input properties
        MonCredInputBean lInput = m_monCredMgr.getMonCredInputBean();

        // Assign new values
        lInput.setHostname(m_hostname);
        lInput.setPort(m_port);
        lInput.setUsername(m_username);
        lInput.setPassword(m_password);
        lInput.setProtocol(m_jmxProtocol);

        lInput.setDiscoverDownServers(this.m_isDiscoverDownServers);
        lInput.setDiscoverAppVersions(this.m_isDiscoverAppVersions);
        lInput.setRefreshJobEnabled(this.m_isRefreshJobEnabled);
        lInput.setHostNameInServiceURL(this.m_isUseHostNameInServiceURL);

        // Blank node manager inputs leave the bean's stored values in place, so empty fields do
        // not clear them.
        if (lInput.isNodeMgrApplicable()) {
            if (!JUtil.isNullOrEmpty(m_nodeMgrUsername) && !JUtil.isNullOrEmpty(m_nodeMgrPassword)) {
                lInput.setNMUsername(m_nodeMgrUsername);
                lInput.setNMPassword(m_nodeMgrPassword);
            }
        }

        if (lInput.isFmwURIApplicable()) {
            lInput.setFmwURI(m_fmwURI);
        }

        if (lInput.isAdminConsoleApplicable()) {
            lInput.setAdminConsoleURI(m_adminConsoleURI);
        }

        // The connection obtained above is used only for this save.
        m_monCredMgr.setCredentialsInRepo(lCon);

        if (m_monCredMgr.isRefreshRequired()) {
            String msg = m_bundle.getString("MON_CRED_CONF");
            // The same text is passed as both summary and detail.
            AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, msg, msg, true);
            AdfUtil.addPartialTarget(WLD_INLINE_MESSAGE_CPMP_ID);
        }
    }

    /**
     * @param pProps
     *            properties to modify
     * @param pShallSetUidPswd
     *            whether username and password are set as well
     */
    private void modifyPropertiesRepo(TargetProperties pProps, boolean pShallSetUidPswd) throws Exception {
        // Writes the fields into pProps; UserName and password are written only when
        // pShallSetUidPswd is true and with the third argument true, and the down-server flag is
        // written as the text "true" or "false".
        if (pShallSetUidPswd) {
            pProps.setValue("UserName", m_username, true);
            pProps.setValue("password", m_password, true);
        }
        pProps.setValue("MachineName", m_hostname);
        pProps.setValue("Port", m_port);
        pProps.setValue("Protocol", m_jmxProtocol);

        if (m_isDiscoverDownServers) {
            pProps.setValue("DiscoverDownServers", "true");
        } else {
            pProps.setValue("DiscoverDownServers", "false");
        }

        pProps.setValue("adminConsoleURI", m_adminConsoleURI);
        pProps.setValue("FMWURI", m_fmwURI);
    }

    /**
     * Compares stored property values with the fields and stops at the first difference. Stored
     * DiscoverDownServers counts as true unless it trims to "false" ignoring case, so " FALSE " is
     * false and a missing value is true. For admin console URI and FMW URI, a missing stored value
     * with a non-null field is a change and also adds that property to pProps; because of the
     * else-if chain this only happens when every earlier check matched, so a changed port with a
     * missing adminConsoleURI returns true without adding it.
     */
    private boolean isPropertiesChanged(TargetProperties pProps) {
        boolean retu = false;

        String lUsername = pProps.getValue("UserName");
        String lPassword = pProps.getValue("password");
        String lHostname = pProps.getValue("MachineName");
        String lPort = pProps.getValue("Port");
        String lJmxProtocol = pProps.getValue("Protocol");
        String lAdminConsoleURI = pProps.getValue("adminConsoleURI");
        String lFmwURI = pProps.getValue("FMWURI");
        String discoverDownServers = pProps.getValue("DiscoverDownServers");
        boolean isDiscoverDownServers = true;
        if (discoverDownServers != null && discoverDownServers.trim().equalsIgnoreCase("false")) {
            isDiscoverDownServers = false;
        }

        if (!lUsername.equals(m_username)) {
            retu = true;
        } else if (lPassword != null && !lPassword.equals(m_password)) {
            retu = true;
        } else if (lHostname != null && !lHostname.equals(m_hostname)) {
            retu = true;
        } else if (lPort != null && !lPort.equals(m_port)) {
            retu = true;
        } else if (lJmxProtocol != null && !lJmxProtocol.equals(m_jmxProtocol)) {
            retu = true;
        } else if (isDiscoverDownServers != m_isDiscoverDownServers) {
            retu = true;
        } else if (lAdminConsoleURI != null && !lAdminConsoleURI.equals(m_adminConsoleURI)) {
            retu = true;
        } else if (lAdminConsoleURI == null && m_adminConsoleURI != null) {
            retu = true;
            TargetProperty newProp = new TargetProperty("adminConsoleURI", m_adminConsoleURI);
            pProps.setProperty(newProp);
        } else if (lFmwURI != null && !lFmwURI.equals(m_fmwURI)) {
            retu = true;
        } else if (lFmwURI == null && m_fmwURI != null) {
            retu = true;
            TargetProperty newProp = new TargetProperty("FMWURI", m_fmwURI);
            pProps.setProperty(newProp);
        }

        return retu;
    }

    /**
     * Resolves the domain target: a farm uses the first weblogic_domain member, a weblogic_domain
     * or glassfish_domain resolves to itself with its own type, and any other type returns null.
     * For a farm with no weblogic_domain member, get(0) throws IndexOutOfBoundsException.
     */
    static TargetInstance getDomainTargetFromRepo(String pFarmTargetName, String pFarmTargetType,
            java.sql.Connection pCon) throws Exception {
        TargetInstance retu = null;
        String lDomainTargetName = null;
        String lDomainTargetType = "weblogic_domain";

        if ("oracle_ias_farm".equals(pFarmTargetType)) {
            List<TargetInstance> lList = getMembers(pFarmTargetName, pFarmTargetType, "weblogic_domain");
            TargetInstance lInst = lList.get(0);
            lDomainTargetName = lInst.getName();
        } else if ("weblogic_domain".equals(pFarmTargetType)) {
            lDomainTargetName = pFarmTargetName;
        } else if ("glassfish_domain".equals(pFarmTargetType)) {
            lDomainTargetName = pFarmTargetName;
            lDomainTargetType = "glassfish_domain";
        } else
            return retu;

        oracle.sysman.emSDK.tgt.targetaccess.TargetManager lTargetManager = oracle.sysman.emSDK.tgt.targetaccess.TargetManager
                .getInstance();

        retu = lTargetManager.getTargetInstance(lDomainTargetName, lDomainTargetType, pCon);
        return retu;
    }

    /**
     * @param pDomainTrgt
     * @param pCon
     * @return TargetInstance
     * @throws Exception
     */
    static TargetInstance getOracleFMWFarmTargetFromRepo(TargetInstance pDomainTrgt, java.sql.Connection pCon)
            throws Exception {
        // Finds the first composite of the domain whose type is oracle_ias_farm and loads it from
        // the repository. Returns null when the domain has no composites; if composites exist but
        // none is a farm, the lookup runs with a null name.
        oracle.sysman.emSDK.tgt.targetaccess.TargetManager lTargetManager = oracle.sysman.emSDK.tgt.targetaccess.TargetManager
                .getInstance();

        TargetInstance retu = null;
        String lTargetName = null;
        String lTargetType = "oracle_ias_farm";

        Collection lCol = lTargetManager.getComposites(pDomainTrgt.getName(), pDomainTrgt.getType(), pCon);

        if (lCol == null || lCol.size() <= 0)
            return retu;

        Iterator lIterator = lCol.iterator();
        while (lIterator.hasNext()) {
            TargetInstance lInstance = (TargetInstance) lIterator.next();
            if (lTargetType.equals(lInstance.getType())) {
                lTargetName = lInstance.getName();
                break;
            }
        }

        retu = lTargetManager.getTargetInstance(lTargetName, lTargetType, pCon);

        return retu;
    }

    /**
     * @param pFarmTargetName
     * @param pFarmTargetType
     * @param pCon
     * @return list of targets
     * @throws Exception
     */
    public static List<TargetInstance> getAllTargetOfFarm(String pFarmTargetName, String pFarmTargetType,
            java.sql.Connection pCon) throws Exception {
        oracle.sysman.emSDK.tgt.targetaccess.TargetManager.getInstance();

        // Lists the targets associated with the domain target plus the domain itself. A farm type
        // that getDomainTargetFromRepo does not handle yields null here, and the next line then
        // throws NullPointerException.
        TargetInstance lDomainTarget = getDomainTargetFromRepo(pFarmTargetName, pFarmTargetType, pCon);

        String lRootName = lDomainTarget.getName();
        String lRootType = lDomainTarget.getType();
        String lAssocType = "farm";

        // GlassFish domains link their members through "domain" associations; every other root
        // uses "farm".
        if ("glassfish_domain".equals(lRootType)) {
            lAssocType = "domain";
        }

        // Selects targets t1 whose association of type :1 points at the target t2 named :2 of type
        // :3; the five columns must stay in the order getMultipleTargets reads them.
        String lSQL = " select "
                + "t1.target_name, t1.target_type, t1.display_name, t1.host_name, t1.emd_url "
                + " from "
                + "  gc_agent_assoc_instances a, "
                + " mgmt_targets t1, mgmt_targets t2 "
                + "  where "
                + "     a.assoc_type = :1 "
                + "  and a.dest_me_guid = t2.target_guid "
                + "   and t2.target_name = :2 "
                + "  and t2.target_type = :3 " + "  and a.source_me_guid= t1.target_guid ";

        // Binding order matches :1, :2 and :3 in the query.
        String[] lBindings = { lAssocType, lRootName, lRootType };
        List<TargetInstance> lList = getMultipleTargets(lSQL, lBindings, pCon);
        // The domain target is appended before filterDuplicateTargets runs on the list.
        lList.add(lDomainTarget);
        FMWDiscoveryBaseUtil.filterDuplicateTargets(lList);
        // Return the collection
        return lList;

    }

    /**
     * @param sql
     * @param bindings
     * @param pConn
     * @return list of targets
     * @throws TargetException
     */
    static List<TargetInstance> getMultipleTargets(String sql, String[] bindings, java.sql.Connection pConn) throws TargetException {
        // Runs the query with each binding set positionally, bindings[0] as parameter 1, and for
        // every row adds the instance TargetManager loads by name and type, not the one built from
        // the row's columns. SQLException is rethrown as a TargetException with SQL_EXCEPTION; the
        // statement and result set are closed in finally while the caller's connection stays open.
        List<TargetInstance> targets = new ArrayList<TargetInstance>();
        PreparedStatement targetInfo = null;
        ResultSet rs = null;
        Connection _conn = pConn;
        oracle.sysman.emSDK.tgt.targetaccess.TargetManager lTargetManager = oracle.sysman.emSDK.tgt.targetaccess.TargetManager
                .getInstance();

        try {
            try {
                targetInfo = _conn.prepareStatement(sql);
                targetInfo.clearParameters();

                for (int i = 0; i < bindings.length; i++) {
                    // JDBC parameter indexes start at 1.
                    targetInfo.setString(i + 1, bindings[i]);
                }

                rs = targetInfo.executeQuery();
                while (rs.next()) {

                    String name = rs.getString(1);
                    String type = rs.getString(2);
                    String displayName = rs.getString(3);
                    String hostName = rs.getString(4);
                    String emdUrl = rs.getString(5);

                    TargetInstance currentTargetInstance = new TargetInstance(type, name);
                    currentTargetInstance.setDisplayName(displayName);
                    currentTargetInstance.setHost(hostName);
                    currentTargetInstance.setEmdUrl(emdUrl);

                    TargetInstance lInst = lTargetManager.getTargetInstance(name, type, pConn);

                    targets.add(lInst);
                }

                return targets;
            } catch (SQLException se) {
                throw new TargetException(TargetException.SQL_EXCEPTION, "SQL Exception", se);
            }
        } finally {
            // Close them all down!
            JDBCUtil.close(targetInfo, rs);
        }
    }

    /**
     * @param pInst
     * @return ManageableEntity
     * @throws Exception
     */
    static ManageableEntity toManageableEntity(TargetInstance pInst) throws Exception {

        // Wraps the target by first converting it to a TMTargetInstance.
        TMTargetInstance lTmti = pInst.toTMTargetInstance();
        ManageableEntity retu = new ManageableEntity(lTmti);
        return retu;
    }

    /**
     * Builds a credential of the entity's type with set name "MonitorCreds" and
     * typeUsername/typePassword attributes as char arrays, then passes a one-entry map keyed
     * "DomainCredsMonitoring" to the entity. A null user id or password throws
     * NullPointerException at toCharArray.
     */
    private static void setCredsWLDomainMon(ManageableEntity pME, String pUserId, String pPswd) throws Exception {
        String username = pUserId;
        String password = pPswd;
        Vector<EMCredentialAttribute> atts = new Vector<EMCredentialAttribute>();
        atts.addElement(EMCredentialObjectFactory.createCredentialAttribute("typeUsername", username.toCharArray()));
        atts.addElement(EMCredentialObjectFactory.createCredentialAttribute("typePassword", password.toCharArray()));
        EMCredential ec = EMCredentialObjectFactory.createCredential(pME.getType(), "MonitorCreds", atts);
        HashMap monitoringCreds = new HashMap();
        monitoringCreds.put("DomainCredsMonitoring", ec);
        pME.setMonitoringCredentials(monitoringCreds);

    }

    /**
     * @param isDiscoverDownServers
     *            The m_isDiscoverDownServers to set.
     */
    public void setDiscoverDownServers(boolean isDiscoverDownServers) {
        this.m_isDiscoverDownServers = isDiscoverDownServers;
    }

    /**
     * @return Returns the m_isDiscoverDownServers.
     */
    public boolean isDiscoverDownServers() {
        return m_isDiscoverDownServers;
    }

    /**
     * @param isDiscoverAppVersions
     *            The m_isDiscoverAppVersions to set.
     */
    public void setDiscoverAppVersions(boolean isDiscoverAppVersions) {
        this.m_isDiscoverAppVersions = isDiscoverAppVersions;
    }

    /**
     * @return Returns the m_isDiscoverAppVersions.
     */
    public boolean isDiscoverAppVersions() {
        return m_isDiscoverAppVersions;
    }

    /**
     * @param isRefrshJobEnabled
     *            The m_isRefreshJobEnabled to set.
     */
    public void setRefreshJobEnabled(boolean isRefrshJobEnabled) {
        this.m_isRefreshJobEnabled = isRefrshJobEnabled;
    }

    /**
     * @return Returns the m_isRefreshJobEnabled.
     */
    public boolean isRefreshJobEnabled() {
        return m_isRefreshJobEnabled;
    }

    /**
     * @param isUseHostName
     *            The m_isUseHostNameInServiceURL to set.
     */
    public void setUseHostNameInServiceURL(boolean isUseHostName) {
        this.m_isUseHostNameInServiceURL = isUseHostName;
    }

    /**
     * @return Returns the m_isUseHostNameInServiceURL.
     */
    public boolean isUseHostNameInServiceURL() {
        return m_isUseHostNameInServiceURL;
    }

    /**
     * @return Resource bundle
     */
    public ResourceBundle getResourceBundle() {

        ResourceBundle lBundle = null;

        // The bundle is chosen by AddWLStep2Model from the target type and current locale.
        lBundle = AddWLStep2Model.initializeResourceBundle(getTargetType(), getLocale());

        return lBundle;
    }

    /**
     * @return bundle name
     * @throws Exception
     */
    public String getResourceBundleName() throws Exception {

        String retu = "";

        // The bundle name depends on whether EM runs repositoryless and on the target type.
        boolean lIsRepolessMode = EMServletUtil.isEMRepositoryless();
        retu = AddWLStep2Model.initializeResourceBundleName(lIsRepolessMode, getTargetType());

        return retu;
    }

    /**
     * This flag is only significant for repository mode.
     * 
     * @return boolean
     */
    public boolean getIsAdminConsoleApplicable() {
        // False outside repository mode; in repository mode true unless an input bean exists and
        // reports the admin console URI not applicable, so a load that failed before the manager
        // was set still returns true.
        boolean retu = getRenderForRepoMode();
        if (retu && m_monCredMgr != null && m_monCredMgr.getMonCredInputBean() != null) {
            retu = m_monCredMgr.getMonCredInputBean().isAdminConsoleApplicable();
        }
        return retu;
    }

    /**
     * This flag is only significant for repository mode.
     * 
     * @return boolean
     */
    public boolean getIsFmwURIApplicable() {
        // Same rule as getIsAdminConsoleApplicable, using isFmwURIApplicable.
        boolean retu = getRenderForRepoMode();
        if (retu && m_monCredMgr != null && m_monCredMgr.getMonCredInputBean() != null) {
            retu = m_monCredMgr.getMonCredInputBean().isFmwURIApplicable();
        }
        return retu;
    }

    /**
     * This flag is only significant for repository mode.
     * 
     * @return boolean
     */
    public boolean getIsDownServersApplicable() {
        // Same rule as getIsAdminConsoleApplicable, using isDownServersApplicable.
        boolean retu = getRenderForRepoMode();
        if (retu && m_monCredMgr != null && m_monCredMgr.getMonCredInputBean() != null) {
            retu = m_monCredMgr.getMonCredInputBean().isDownServersApplicable();
        }
        return retu;
    }

    /**
     * This flag is only significant for repository mode.
     * 
     * @return boolean
     */
    public boolean getIsAppVersionsApplicable() {
        // Same rule as getIsAdminConsoleApplicable, using isAppVersionsApplicable.
        boolean retu = getRenderForRepoMode();
        if (retu && m_monCredMgr != null && m_monCredMgr.getMonCredInputBean() != null) {
            retu = m_monCredMgr.getMonCredInputBean().isAppVersionsApplicable();
        }

        return retu;
    }

    /**
     * This flag is only significant for repository mode.
     * 
     * @return boolean
     */
    public boolean getIsRefreshJobApplicable() {
        // Same rule as getIsAdminConsoleApplicable, using isRefreshJobApplicable.
        boolean retu = getRenderForRepoMode();
        if (retu && m_monCredMgr != null && m_monCredMgr.getMonCredInputBean() != null) {
            retu = m_monCredMgr.getMonCredInputBean().isRefreshJobApplicable();
        }
        return retu;
    }

    /**
     * This flag is only significant for repository mode.
     * 
     * @return boolean
     */
    public boolean getIsHostNameInServiceURLApplicable() {
        // Same rule as getIsAdminConsoleApplicable, using isHostNameInServiceURLApplicable.
        boolean retu = getRenderForRepoMode();
        if (retu && m_monCredMgr != null && m_monCredMgr.getMonCredInputBean() != null) {
            retu = m_monCredMgr.getMonCredInputBean().isHostNameInServiceURLApplicable();
        }
        return retu;
    }

    /**
     * Null until repository-mode loading finds at least one valid protocol.
     */
    public SelectItem[] getProtocolList() {
        return m_protocolList;
    }

    // Code for Mismatch error handling
    /**
     * 
     * @return true if mismatches found else false
     */
    public boolean getMisMatchFound() {
        // False outside repository mode; in repository mode true only when the manager returned a
        // non-empty mismatch map.
        boolean retu = getRenderForRepoMode();
        if (!retu) {
            return retu;
        }
        retu = false;
        if (!JUtil.isNullOrEmpty(m_misMatchProps)) {
            retu = true;
        }
        return retu;
    }

    /**
     * 
     * @return UserNameAg
     */
    public String getUserNameAg() {
        String retu = null;
        if (m_usernameAg != null) {
            // The agent's value is inserted as argument {0} of the DATA_AT_AGENT pattern.
            retu = MessageFormat.format(m_bundle.getString("DATA_AT_AGENT"), m_usernameAg);
        }
        return retu;
    }

    /**
     * 
     * @return PasswordAg
     */
    public String getPasswordAg() {
        String retu = null;
        if (m_passwordAg != null) {
            // The agent's password is never shown; only the fixed DATA_AT_AGENT_PASSWORD text is
            // returned.
            retu = m_bundle.getString("DATA_AT_AGENT_PASSWORD");
        }
        return retu;
    }

    /**
     * 
     * @return HostNameAg
     */
    public String getHostNameAg() {
        String retu = null;
        if (m_hostNameAg != null) {
            // Same DATA_AT_AGENT formatting as getUserNameAg, with the agent's host name.
            retu = MessageFormat.format(m_bundle.getString("DATA_AT_AGENT"), m_hostNameAg);
        }
        return retu;
    }

    /**
     * 
     * @return PortAg
     */
    public String getPortAg() {
        String retu = null;
        if (m_portAg != null) {
            // Same DATA_AT_AGENT formatting, with the agent's port string.
            retu = MessageFormat.format(m_bundle.getString("DATA_AT_AGENT"), m_portAg);
        }
        return retu;
    }

    /**
     * 
     * @return AdminConsoleAg
     */
    public String getAdminConsoleAg() {
        String retu = null;
        if (m_adminConsoleAg != null) {
            // Same DATA_AT_AGENT formatting, with the agent's admin console URI.
            retu = MessageFormat.format(m_bundle.getString("DATA_AT_AGENT"), m_adminConsoleAg);
        }
        return retu;
    }

    /**
     * 
     * @return ProtocolAg
     */
    public String getProtocolAg() {
        String retu = null;
        if (m_protocolAg != null) {
            // Same DATA_AT_AGENT formatting, with the agent's protocol.
            retu = MessageFormat.format(m_bundle.getString("DATA_AT_AGENT"), m_protocolAg);
        }
        return retu;
    }

    /**
     * 
     * @return FmwUriAg
     */
    public String getFmwUriAg() {
        String retu = null;
        if (m_fmwUriAg != null) {
            // Same DATA_AT_AGENT formatting, with the agent's FMW URI.
            retu = MessageFormat.format(m_bundle.getString("DATA_AT_AGENT"), m_fmwUriAg);
        }
        return retu;
    }

    /**
     * 
     * @return DiscDownServersAg
     */
    public String getDiscDownServersAg() {
        String retu = null;
        if (m_discDownAg != null) {
            // Same DATA_AT_AGENT formatting, with the agent's down-server flag text.
            retu = MessageFormat.format(m_bundle.getString("DATA_AT_AGENT"), m_discDownAg);
        }
        return retu;
    }

    /**
     * 
     * @return DiscAppVersionsAg
     */
    public String getDiscAppVersionsAg() {
        String retu = null;
        if (m_discAppAg != null) {
            // Same DATA_AT_AGENT formatting, with the agent's app-version flag text.
            retu = MessageFormat.format(m_bundle.getString("DATA_AT_AGENT"), m_discAppAg);
        }
        return retu;
    }

    /**
     * 
     * @return HostNameInSvcUrlAg
     */
    public String getHostNameInSvcUrlAg() {
        String retu = null;
        if (m_HostSvcAg != null) {
            // Same DATA_AT_AGENT formatting, with the agent's host-name-in-service-URL flag text.
            retu = MessageFormat.format(m_bundle.getString("DATA_AT_AGENT"), m_HostSvcAg);
        }
        return retu;
    }

    /**
     * 
     * @return RefreshJobAg
     */
    public String getRefreshJobAg() {
        String retu = null;
        if (m_refreshJobAg != null) {
            // Same DATA_AT_AGENT formatting, with the agent's refresh job flag text.
            retu = MessageFormat.format(m_bundle.getString("DATA_AT_AGENT"), m_refreshJobAg);
        }
        return retu;
    }

    /**
     * 
     * @return NodeMgrUsernameAg
     */
    public String getNodeMgrUsernameAg() {
        String retu = null;
        if (m_nodeMgrUsernameAg != null) {
            // Same DATA_AT_AGENT formatting, with the agent's node manager username.
            retu = MessageFormat.format(m_bundle.getString("DATA_AT_AGENT"), m_nodeMgrUsernameAg);
        }
        return retu;
    }

    /**
     * 
     * @return NodeMgrPasswordAg
     */
    public String getNodeMgrPasswordAg() {
        String retu = null;
        if (m_nodeMgrPasswordAg != null) {
            // Like getPasswordAg, the node manager password itself is never shown.
            retu = m_bundle.getString("DATA_AT_AGENT_PASSWORD");
        }
        return retu;
    }

    /**
     * 
     * @param conn
     * @return success/failure
     */
    public boolean validateAgent(java.sql.Connection conn) {
        // Returns true when the manager's discovery EMD URL is non-empty and an EMD client for it
        // can be obtained. An empty URL returns false with no message; a client failure adds an
        // error message whose summary names the URL and whose detail carries the exception text,
        // then returns false.
        boolean retu = true;
        // Get MonCredInputBean
        MonCredInputBean lInput = m_monCredMgr.getMonCredInputBean();
        // Check for Agent reachability
        String lEMDURL = lInput.getEmdURLDisco();
        if (JUtil.isNullOrEmpty(lEMDURL)) {
            return false;
        }
        try {
            m_exComMngr.getEMDClient(lEMDURL);
            return retu;
        } catch (Exception th) {
            String lMsg = "FAILED_MODIFY_MON_CREDS_REPO_ARG";
            String[] lArgs = { ModelUtil.getExceptionMessage(th) };
            boolean[] lShallTrArray = { false };
            String msg = AddWLStep2Model.getRBMessage(m_bundle, lMsg, lArgs, lShallTrArray);
            // The second pattern argument is passed as an empty string.
            String summaryMsg = MessageFormat.format(m_bundle.getString("AGENT_UNREACHABLE_DETAILS"), lEMDURL, "");
            FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, summaryMsg, msg);
            // A null client id makes this a global message rather than one tied to a component.
            FacesContext.getCurrentInstance().addMessage(null, message);
            retu = false;
            return retu;
        }
    }
}
