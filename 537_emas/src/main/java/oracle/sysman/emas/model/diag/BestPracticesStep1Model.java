package oracle.sysman.emas.model.diag;

import java.sql.Connection;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.as.fmw.discovery.util.JUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.diag.DiagNRepairMngr;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.DiscoveryInputOMSBeanBase;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.FMWDataProvider;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.FMWDiscoveryBaseUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.FMWExternalComMngr;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.FMWFactory;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.MWType;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

public class BestPracticesStep1Model extends EMASObject {
    /**
     * This must match the view-scope bean name, because the progress dialog reaches updateProgress
     * and setIPMBeanProp through EL expressions built from it.
     */
    public static final String BEAN_NAME = "emas_model_diag_BestPracticesStep1Model";

    public static final String FEATURE_DISCOVERY = "discovery";
    public static final String FEATURE_REFERESH_FARM = "refreshFarm";


    private static String sCls = BestPracticesStep1Model.class.getName();

    protected Locale m_Locale = Locale.ENGLISH;

    private static final Logger m_log = oracle.sysman.emSDK.util.logging.Logger.getLogger(BestPracticesStep1Model.class);

    // MW type
    private String m_mwType;
    // User input - host name
    private String m_hostname;
    // User input - port
    private String m_port;
    // User input - username
    private String m_username;
    // User input - password
    private char[] m_password;

    // User input - node manager username
    private String m_nodeMgrUsername;
    // User input - password for node manager
    private char[] m_nodeMgrPassword;
    // User input - discover down servers
    private boolean m_isDiscoverDownServers = false;

    // The chosen Agent target name for Discovery
    private String m_emdURLDisco;
    private String m_discoAgentTargetName;

    // Agent target name
    private String m_agentTargetName = null;

    private FMWExternalComMngr m_exComMngr = new FMWExternalComMngr();
    private TargetInstance m_agentForDisco;

    // The system parameter passed to discovery
    private String m_systemParam = null;

    // File name for the debug file
    private String m_debugFileName;

    // Indicate whether the protocol is SSL or not
    private boolean m_isSSLEnabled = false;
    private String m_farmPrefix;

    /**
     * To run tests
     */
    private RunTestModel m_runTestModel = null;

    /**
     * Resource bundle
     */
    private ResourceBundle m_RBDiagFMW = ResourceBundle
            .getBundle("oracle.sysman.emInternalSDK.sdkas.general.pojo.rsc.diag.DiagMsg", NLSUtil.getClientLocale());

    /**
     * Returns com manager member
     * 
     * @return m_exComMngr
     */
    public FMWExternalComMngr getFMWExternalComMngr() {
        return m_exComMngr;
    }

    /**
     * getFarmPrefix
     * 
     * @return farmPrefix
     */
    public String getFarmPrefix() {
        return m_farmPrefix;
    }

    /**
     * setFarmPrefix
     * 
     * @param pFarmPrefix
     */
    public void setFarmPrefix(String pFarmPrefix) {
        if (pFarmPrefix != null) {
            // The prefix is trimmed; null leaves the current prefix unchanged, as the other string
            // setters do.
            m_farmPrefix = pFarmPrefix.trim();
        }
    }

    /**
     * Gets host name of FMW
     * 
     * @return String
     */
    public String getHostname() {
        return m_hostname;
    }

    /**
     * Sets host name of FMW
     * 
     * @param hostname
     */
    public void setHostname(String hostname) {
        if (hostname != null) {
            this.m_hostname = hostname.trim();
        }
    }

    /**
     * Gets port no of FMW
     * 
     * @return String
     */
    public String getPort() {
        try {
            // The default port is filled in lazily from the MW type. If that lookup fails, the
            // error is logged and null is returned.
            if (m_port == null) {
                MWType lMwType = FMWFactory.getMWType(getMwType());
                m_port = lMwType.getDefaultPort();
            }
        } catch (Throwable th) {
            _error(th.getLocalizedMessage(), th);
        }
        return m_port;
    }

    /**
     * Sets port no of FMW
     * 
     * @param pPort
     */
    public void setPort(String pPort) {
        // An empty port is ignored, so getPort can still supply the default port for the MW type.
        if (pPort != null && !pPort.isEmpty()) {
            m_port = pPort.trim();
        }
    }

    /**
     * Gets the MW Type
     * 
     * @return String
     */
    public String getMwType() {
        return m_mwType;
    }

    /**
     * Sets the MW type
     * 
     * @param pMWType
     */
    public void setMwType(String pMWType) {
        if (pMWType != null) {
            this.m_mwType = pMWType.trim();
        }
    }

    /**
     * Retrieving the username of FMW
     * 
     * @return String
     */
    public String getUsername() {
        return m_username;
    }

    /**
     * Sets the username of FMW
     * 
     * @param pUserName
     */
    public void setUsername(String pUserName) {
        if (pUserName != null) {
            this.m_username = pUserName.trim();
        }
    }

    /**
     * Retrieving the password of FMW
     * 
     * @return String
     */
    public String getPassword() {
        if (m_password == null) {
            return "";
        } else {
            return String.valueOf(m_password);
        }
    }

    /**
     * Sets the password of FMW
     * 
     * @param pPassword
     */
    public void setPassword(String pPassword) {
        // The "******" mask shown in the form is ignored, as are null and empty input, so
        // redisplaying a form keeps the stored password.
        if (pPassword != null && !pPassword.isEmpty() && !"******".equals(pPassword)) {
            m_password = pPassword.toCharArray();
        }
    }

    /**
     * Retrieving the node manager user name
     * 
     * @return String
     */
    public String getNodeMgrUsername() {
        return m_nodeMgrUsername;
    }

    /**
     * Sets the node manager user name
     * 
     * @param pNodeMgrUserName
     */
    public void setNodeMgrUsername(String pNodeMgrUserName) {
        if (pNodeMgrUserName != null) {
            this.m_nodeMgrUsername = pNodeMgrUserName.trim();
        }
    }

    /**
     * Retrieving the node manager password
     * 
     * @return String
     */
    public String getNodeMgrPassword() {
        if (m_nodeMgrPassword == null) {
            return "";
        } else {
            return String.valueOf(m_nodeMgrPassword);
        }
    }

    /**
     * Sets the node manager password
     * 
     * @param pNodeMgrPassword
     */
    public void setNodeMgrPassword(String pNodeMgrPassword) {
        // Same rule as setPassword: a mask, null or empty input keeps the stored node manager
        // password.
        if (pNodeMgrPassword != null && !pNodeMgrPassword.isEmpty() && !"******".equals(pNodeMgrPassword)) {
            m_nodeMgrPassword = pNodeMgrPassword.toCharArray();
        }
    }

    /**
     * Sets m_password to null
     */
    public void setPasswordNull() {
        m_password = null;
    }

    /**
     * Retrieving the agent chosen for discovery on the main Discovery
     * page.
     * 
     * @return String
     */
    public String getAgent() {
        return m_emdURLDisco;
    }

    /**
     * Sets the agent chosen for discovery on the main Discovery
     * page.
     * 
     * @param agent
     */
    public void setAgent(String agent) {
        // The same string is stored both as the discovery agent target name and as the value
        // returned by getAgent.
        if (agent != null && !agent.isEmpty()) {
            this.m_discoAgentTargetName = agent.trim();
            this.m_emdURLDisco = this.m_discoAgentTargetName;
            try {
                //get the agent target instance
                TargetInstance lInstance = m_exComMngr.getAgentTargetInstance(this.m_emdURLDisco);
                // For an unknown agent, the agent instance and agent target name stay as before,
                // while the agent string above is already updated.
                if (lInstance == null) {
                    return;
                }
                this.m_agentForDisco = lInstance;
                this.m_agentTargetName = m_agentForDisco.getName();
            } catch (Throwable th) {
                _error("Failed to get agent target name", th);
            }
        }
    }

    /**
     * Gets agent target name
     * 
     * @return String
     */
    public String getAgentTargetName() {
        return m_agentTargetName;
    }

    /**
     * Set agent target name
     * 
     * @param agent
     */
    public void setAgentTargetName(String agent) {
        if (agent != null) {
            this.m_agentTargetName = agent.trim();
        }
    }

    /**
     * Sets discover down servers
     * 
     * @param isDiscoverDownServers
     */
    public void setDiscoverDownServers(boolean isDiscoverDownServers) {
        this.m_isDiscoverDownServers = isDiscoverDownServers;
    }

    /**
     * Retrieving the boolean value of whether discover down servers or not
     * 
     * @return boolean
     */
    public boolean isDiscoverDownServers() {
        return this.m_isDiscoverDownServers;
    }

    /**
     * This method sets the flag for SSL
     * 
     * @param isSSLEnabled
     */
    public void setSSLEnabled(boolean isSSLEnabled) {
        m_isSSLEnabled = isSSLEnabled;
    }

    /**
     * This method gets the flag for SSL
     * 
     * @return the value of isSSLEnabled
     */

    public boolean isSSLEnabled() {
        return m_isSSLEnabled;
    }

    /**
     * This method returns the systemParam
     * 
     * @return the value of systemParam
     */

    public String getSystemParam() {
        return m_systemParam;
    }

    /**
     * This method sets the systemParam
     * 
     * @param pSystemParam
     */
    public void setSystemParam(String pSystemParam) {
        this.m_systemParam = pSystemParam;
    }

    /**
     * This methods sets the user debug file name
     * 
     * @param pDebugFileName
     */
    public void setDebugFileName(String pDebugFileName) {
        this.m_debugFileName = pDebugFileName;
    }

    /**
     * This methods returns debug file name the user may have specified
     * 
     * @return the value of debugFileName
     */
    public String getDebugFileName() {
        return this.m_debugFileName;
    }

    /**
     * Initialize the data for this model. Retrieves all parameters
     * gathered from the main discovery page
     * 
     * <BR>
     * Initializes basic details(like password, node manager username, port no., hostname etc.) from <BR>
     * the discovery input.
     */
    @Override
    public void initializeData() {

        Connection lCon = this.getConnection();

        // Without a target name and type, this page was reached from the discovery page, and its
        // inputs arrive through the inter-page parameters.
        if (getTargetName() == null || getTargetType() == null) {
            Map lParams = ((InterPageMessageBean) InterPageMessageBean.getCurrentInstance()).getParams();
            if (lParams != null) {
                if (lParams.get("target") != null) {
                    setTargetName((String) lParams.get("target"));
                }
                if (lParams.get("type") != null) {
                    setTargetType((String) lParams.get("type"));
                }
                if (lParams.get("mwType") != null) {
                    setMwType((String) lParams.get("mwType"));
                }
                DiscoveryInputOMSBeanBase lInput = (DiscoveryInputOMSBeanBase) lParams.get("discInput");
                setDiscoveryInputParams(lCon, lInput);
            }
        } else {
            // For an existing target, the target type doubles as the MW type used to pick the data
            // provider.
            setMwType(getTargetType());
            try {
                FMWDataProvider lProvider = FMWFactory.getFMWDiscoveryDataProvider(getMwType());
                TargetInstance lDomainInst = lProvider.getDomainTarget(getTargetName(), getTargetType(), lCon);
                // The run test model and the input fields are filled in only once per instance, so
                // fields edited later are not overwritten here.
                if (m_runTestModel == null) {
                    m_runTestModel = new RunTestModel(lDomainInst, lCon);
                    DiscoveryInputOMSBeanBase lInput = ((RunTestModel) m_runTestModel).getDiscoveryBase().getDiscoveryInput();
                    setDiscoveryInputParams(lCon, lInput);
                }
            } catch (Throwable th) {
                m_log.log(oracle.sysman.emSDK.util.logging.Level.WARNING, th.getMessage(), th);
            }
        }

    }

    /**
     * Needed to create the run test model
     * 
     * @return navigation outcome
     * @throws Exception
     */
    public String submitChanges() throws Exception {

        Connection lCon = this.getConnection();

        MWType lMwType = FMWFactory.getMWType(getMwType());

        try {
            // A prefix given by the user or taken from the discovery input wins over a generated
            // one.
            if (JUtil.isNullOrEmpty(m_farmPrefix)) {
                FMWDataProvider lDataProvider = FMWFactory.getFMWDiscoveryDataProvider(getMwType());
                m_farmPrefix = lDataProvider.getUniqueFarmPrefix(lCon);
            }
        } catch (Throwable th) {
            String lMsg = th.getLocalizedMessage();
            if (JUtil.isNullOrEmpty(m_farmPrefix)) {
                // "diag" is used only when the unique prefix lookup failed and no prefix was
                // supplied; the error is still logged afterwards.
                m_farmPrefix = "diag";
            }
            _error(lMsg, th);
        }

        DiscoveryInputOMSBeanBase lInput = new DiscoveryInputOMSBeanBase(m_hostname, m_port, m_username,
                String.copyValueOf(m_password), m_farmPrefix, m_emdURLDisco);
        lInput.setDiscoverDownServers(m_isDiscoverDownServers);
        lInput.setSystemParam(m_systemParam);
        lInput.setMwType(getMwType());
        lInput.setNMUsername(this.m_nodeMgrUsername);
        if (m_nodeMgrPassword != null) {
            lInput.setNMPassword(String.copyValueOf(m_nodeMgrPassword));
        }
        if (m_isSSLEnabled) {
            lInput.setProtocol(lMwType.getSecuredProtocol());
        } else {
            lInput.setProtocol(lMwType.getUnSecuredProtocol());
        }
        // Append debug file opton to systemParam if user entered a debug file name
        String lSysPWithFile = getSysParamWithDebugFileInfo(this.m_debugFileName, m_systemParam);
        // The helper returns null or empty when nothing needs changing, so only a real rewrite
        // replaces m_systemParam.
        if (!JUtil.isNullOrEmpty(lSysPWithFile)) {
            m_systemParam = lSysPWithFile;
        }
        lInput.setSystemParam(m_systemParam);

        String lTName = getTargetName();
        String lTType = getTargetType();
        boolean lFromDomain = false;

        try {
            // When a target is already known, a model built from its domain target replaces any
            // earlier one. lInput is used only when there is no target or no domain target could
            // be found.
            if (!JUtil.isNullOrEmpty(lTName) && !JUtil.isNullOrEmpty(lTType)) {
                FMWDataProvider lProvider = FMWFactory.getFMWDiscoveryDataProvider(getMwType());
                TargetInstance lDomainInst = lProvider.getDomainTarget(lTName, lTType, lCon);
                if (lDomainInst != null) {
                    m_runTestModel = new RunTestModel(lDomainInst, lCon);
                    lFromDomain = true;
                }
            }
        } catch (Throwable th) {
            m_log.log(Level.SEVERE_FINEST, "", th);
        }

        // Create the run test model
        if (!lFromDomain) {
            m_runTestModel = new RunTestModel(lInput, getConnection());
        }

        return launchPopUpRunTests();
    }

    
    /**
     * Method for Executing all best practices on User Request
     * Genereates List of tests & launch Progress Bar.
     * 
     * @return String
     */
    public String launchPopUpRunTests() {

        String retu = "";

        try {
            ProgressHandler ph = new ProgressHandler();
            // Method to associate with the progress dialog
            ph.setMethod("#{viewScope." + BEAN_NAME + ".updateProgress}");
            // Task name appears in the heading of the progress dialog
            ph.setTaskName(m_RBDiagFMW.getString("BP_RUN_DIAG_CHECKS"));
            // Specify the behavior of close dialog button
            ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.NONE);
            ph.setDisplayAllProgressTexts(true);

            ph.setValue(0L);

            DiagNRepairMngr lDiagMgr = m_runTestModel.getDiagNRepairMngr();
            int lAllTestsCount = lDiagMgr.getCountTestsAll();
            // The bar's maximum is the total number of tests, so each finished test moves it one
            // step from the starting value of 0.
            ph.setMaximum(lAllTestsCount);

            // Set fail and success message
            ph.setFailureMessage(m_RBDiagFMW.getString("RUN_TESTS"));
            ph.setSuccessMessage(m_RBDiagFMW.getString("RUN_TESTS"));

            // Tests are started before the dialog is shown; progress is then reported through
            // updateProgress.
            m_runTestModel.runTests();

            // show progress
            ph.launchProgress();

            // Sets the bean property to be set when done button is clicked
            ph.setOnDlgCloseMethod("#{viewScope." + BEAN_NAME + ".setIPMBeanProp}");

        } catch (Throwable th) {
            // Failures are passed to the run test model's handler, and the empty outcome keeps the
            // current page.
            m_runTestModel.handle("launchPopUpRunTests", th);
        }

        return retu;
    }

    /**
     * This method implements the capability to update the progress dialog
     */
    public void updateProgress() {
        String lMthd = "updateProgress";
        ProgressHandler lPH = ProgressHandler.getStoredProgressHandler();
        // This uses the progress handler stored by launchProgress and relies on m_runTestModel
        // having been created by submitChanges.
        m_runTestModel.updateProgress(lPH);
    }

    /**
     * Sets the agent target used for discovery
     */
    public void setAgentTargetForDiscovery(TargetInstance pAgent) {
        this.m_agentForDisco = pAgent;
        // pAgent must not be null; its EMD URL and name replace the current agent fields.
        this.m_emdURLDisco = pAgent.getEmdUrl();
        m_agentTargetName = m_agentForDisco.getName();
    }

    /**
     * Logs error message
     * @param pMsg
     */
    private static void _error(String pMsg) {
        Object lParam = null;
        if (pMsg != null) {
            // The lone null parameter fills the logger's parameter array; null messages are never
            // logged.
            m_log.log(Level.SEVERE_FINEST, pMsg, new Object[] { lParam });
        }
    }

    /**
     * Logs error messages
     * @param pMsg
     * @param pTh
     */
    private static void _error(String pMsg, Throwable pTh) {
        // Null messages are dropped, so an exception without a localized message is not logged.
        if (pMsg != null) {
            m_log.log(Level.SEVERE_FINEST, pMsg, pTh);
        }
    }

    /*
     * getSysParamWithDebugFileInfo appends to system param the debug file parameter with file name the user passed in
     * @param String - the user specified debug file name
     * @param String pSysParam - the original Systme PAram specified by the user
     * @return String - The new system param with debug file option appended
     */
    private String getSysParamWithDebugFileInfo(String pDFN, String pSysParam) {
        String lSystemParam = pSysParam;

        try {
            // If User did not pass in any file name then return original name
            if (JUtil.isNullOrEmpty(pDFN)) {
                // With no debug file name, the system param comes back unchanged, including when
                // it is null.
                return pSysParam;
            }

            String lPNLogFile = "-DFMWDiscoveryAgLogFile";

            if (JUtil.isNullOrEmpty(lSystemParam)) {
                lSystemParam = "";
            }

            // If system param did not have debug file option specified then add the system param of debug file option
            if (!lSystemParam.contains(lPNLogFile)) {

                // With no existing option, the result starts with a space, e.g. null or "" becomes
                // " -DFMWDiscoveryAgLogFile=my.log".
                lSystemParam += " " + lPNLogFile + "=" + pDFN;
                return lSystemParam;
            }

            // System param have a debug file option

            // Find the start part and end part of the option file. The file name may contain spaces, so its value
            // ends at the start of the next parameter option, or at the end of the string.
            int lStIndex = lSystemParam.indexOf(lPNLogFile) + lPNLogFile.length() + 1;
            // The value runs up to the next "-D" option, so a file name that itself contains "-D"
            // is cut off at that point.
            int lEndIndex = lSystemParam.indexOf("-D", lStIndex);
            if (lEndIndex < 0) {
                lEndIndex = lSystemParam.length();
            }

            String lFileName = lSystemParam.substring(lStIndex, lEndIndex);
            lFileName = lFileName.trim();

            // If the specified debug file name is already set then nothing has to change
            if (pDFN.equals(lFileName)) {
                // Null means "no change"; submitChanges only replaces m_systemParam when the
                // result is non-empty, so the current value is kept.
                return null;
            } else {
                // Remove out the old debug file option and add the specified debug file setting
                int lIndexBf = lSystemParam.indexOf(lPNLogFile);
                String lBfPrt = lSystemParam.substring(0, lIndexBf);
                String lEndPrt = lSystemParam.substring(lEndIndex);
                // Craft the new system param setting with specified debug file name
                lSystemParam = lBfPrt + " " + lEndPrt + " " + lPNLogFile + "=" + pDFN;
                return lSystemParam;
            }

        } catch (Throwable th) {
            // Any failure while parsing gives null, which the caller treats the same as "no
            // change".
            lSystemParam = null;
        }

        return lSystemParam;
    }

    /**
     * Set All the input params for the object
     * @param pCon - Connection
     * @param pDiscInput - Discovery input that holds the input params
     */
    private void setDiscoveryInputParams(Connection pCon, DiscoveryInputOMSBeanBase pDiscInput) {
        // A null input leaves all fields unchanged. Any failure part way through keeps the fields
        // set so far and is only logged.
        if (pDiscInput == null) {
            return;
        }
        try {
            setHostname(pDiscInput.getHostname());
            setPort(pDiscInput.getPort());
            setUsername(pDiscInput.getUsername());
            setPassword(pDiscInput.getPassword());
            setNodeMgrUsername(pDiscInput.getNMUsername());
            setNodeMgrPassword(pDiscInput.getNMPassword());
            setSystemParam(pDiscInput.getSystemParam());
            setDiscoverDownServers(pDiscInput.shallDiscoverDownServers());
            setFarmPrefix(pDiscInput.getFarmPrefix());
            MWType lMwType = FMWFactory.getMWType(getMwType());
            // SSL is inferred by comparing the input's protocol with the MW type's secured
            // protocol; any other protocol counts as non-SSL.
            setSSLEnabled(lMwType.getSecuredProtocol().equals(pDiscInput.getProtocol()));

            // The agent target name is resolved from the discovery EMD URL through the repository
            // connection.
            String lAgntName = FMWDiscoveryBaseUtil.getAgentTargetName(pDiscInput.getEmdURLDisco(), pCon, null);
            setAgentTargetName(lAgntName);
        } catch (Throwable th) {
            m_log.log(oracle.sysman.emSDK.util.logging.Level.WARNING, th.getMessage(), th);
        }
    }

    /*
     * Called when the progress dialog is closed
     */
    public String setIPMBeanProp() {

        ((InterPageMessageBean) InterPageMessageBean.getCurrentInstance()).getParams().put("target", getTargetName());
        ((InterPageMessageBean) InterPageMessageBean.getCurrentInstance()).getParams().put("type", getTargetType());
        ((InterPageMessageBean) InterPageMessageBean.getCurrentInstance()).getParams().put("type", getTargetType());
        ((InterPageMessageBean) InterPageMessageBean.getCurrentInstance()).getParams().put("objectRunTest", m_runTestModel);

        // The step-two page reads the target, the type and the run test model from the inter-page
        // parameters set above.
        return "goto_as_fmwDiagnostics_step2"; // Navigation

    }

}
