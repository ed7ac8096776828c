/*
 * Drives a page that lists APM engines of the EM WebLogic domain for upgrade, redeploy or delete,
 * and prepares the data a job needs for them. initializeData fixes the operation and engine type
 * (inter-page parameters first, then view scope, then defaults), reads the available version, then
 * setModelBean finds the domain, its OMS servers and admin server, builds the engine list and
 * writes domain data, host maps, per-engine job parameter lists and the job type into the shared
 * EngineUpgradeModel. Host credentials are checked per OMS host by running a script through the EM
 * agent; accepted references go into the CredentialModelBean map keyed by OMS host, and matching
 * table rows are marked. Row handlers and getters read the lists that setEngineList fills, so they
 * depend on initializeData having run first.
 */
package oracle.sysman.emas.pagemodel.engineUpgrade;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.ad4jMngrDeploy.ForwardersUtil;
import oracle.sysman.emas.model.cammmgr.CammManagerInfo;
import oracle.sysman.emas.model.cammmgr.ComponentTableInfo;
import oracle.sysman.emas.model.diagagent.DiagDeploymentUtil;
import oracle.sysman.emas.model.diagagent.handler.ADPAgentHandler;
import oracle.sysman.emas.model.engineUpgrade.CredentialModelBean;
import oracle.sysman.emas.model.engineUpgrade.EngineEnum.EngineOperationsEnum;
import oracle.sysman.emas.model.engineUpgrade.EngineEnum.EngineTypesEnum;
import oracle.sysman.emas.model.engineUpgrade.EngineEnum.JvmdMigrationStatusEnum;
import oracle.sysman.emas.model.engineUpgrade.EngineUpgradeModel;
import oracle.sysman.emas.model.engineUpgrade.EngineUtil;
import oracle.sysman.emas.model.engineUpgrade.HostList;
import oracle.sysman.emas.model.engineUpgrade.JVMDEngineInfo;
import oracle.sysman.emas.pagemodel.ad4jMngrDeploy.Ad4jMngrDeployUtil;
import oracle.sysman.emas.rsc.ad4jMngrDeploy.Ad4jJobMsg;

import org.apache.myfaces.trinidad.event.SelectionEvent;

/*
*   This class takes care of initializing upgrade homepage data
*
* */
public class EngineUpgradeHomePageModel extends EMASObject {

    private static Logger s_log = Logger.getLogger("EngineUpgradeHomePageModel.class");
    /**
     * Key of this bean in view scope, in the same form initializeData uses to look up the
     * engine-upgrade model and credential beans.
     */
    public static final String BEAN_NAME = "viewScope.emas_pagemodel_engineUpgrade_EngineUpgradeHomePageModel";

    private static final String RSC_BUNDLE ="oracle.sysman.emas.rsc.ad4jMngrDeploy.Ad4jMngrDeployMsg";
    /**
     * Loaded once per instance for the client locale; error keys such as OMS_HOST_CRED_ERR_MSG,
     * ENGINE_NOT_FOUND_ERR and NO_ENGINE_SELECTED_MSG are read from it.
     */
    private ResourceBundle m_rscBundle = ResourceBundle.getBundle(RSC_BUNDLE, NLSUtil.getClientLocale());
    /**
     * File name looked up under ORACLE_HOME/install by getADPEnginesOldConfigProperties.
     */
    private static final String ADP_INSTALL_PROP_FILE = "apmUpgradeInfo.properties";

    /**
     * Shared view-scoped model. setModelBean writes domain, admin server, OMS maps and job data
     * into it, and later methods read the admin host, connection type and host map back from it.
     */
    EngineUpgradeModel m_model;
    /**
     * Holds the WebLogic, WebLogic host and OMS host credential beans plus the map of accepted
     * credential references keyed by OMS host name.
     */
    CredentialModelBean cred_model;

    /**
     * Both lists come from getDomainDetails in setModelBean and stay null until then;
     * isMatchingOMSHost and getMachingOMSServer iterate omsHostList without a null check.
     */
    private List<String> omsServerNames;
    private List<HostList> omsHostList;
    private Schedule schedule = new Schedule();
    private String jobName;
    private String jobDesc;
    private String farmName;
    private String availVersion;
    /**
     * Set by setEngineType and setEngineOperation during initializeData; most methods switch on
     * these two fields.
     */
    private EngineTypesEnum engineType = null;
    private EngineOperationsEnum engineOperation = null;
    /**
     * Starts as SUCCEEDED and is recomputed by setJvmdDdmStatus for each JVMD engine while the
     * list is built.
     */
    private JvmdMigrationStatusEnum jvmdDdmStatus = JvmdMigrationStatusEnum.SUCCEEDED;
    /**
     * Both lists are replaced by setEngineList; only the one matching engineType is filled for a
     * page.
     */
    List<JVMDEngineInfo> jvmdEngineList = new ArrayList<JVMDEngineInfo>();
    List<CammManagerInfo> adpEngineList = new ArrayList<CammManagerInfo>();
    /**
     * Set to true when the row being processed is a remote engine; processSelectedRow clears it
     * before each new selection.
     */
    boolean adminHostCredRequired = false;
    /**
     * Shared by both list getters, so row 0 of the engInf table is selected only on the first call
     * to either one.
     */
    boolean firstCall = true;
    /**
     * When set to a node of a supported type, its server and port narrow the engine lookup in
     * setEngineList.
     */
    private ComponentTableInfo selectedEngineNode = null;
    private String popupEditLockWarningMsg;
    ArrayList<Boolean > appDeployed = new ArrayList<Boolean>();
    /**
     * Domain target instances set by setModelBean; used to resolve EM targets for WebLogic servers
     * and engine servers.
     */
    private Collection<TargetInstance> domainMembers = null;
    /**
     * Set only by checkIfPaaSMode, which runs for JVMD engines.
     */
    private boolean paasMode = false;


    /**
     * Fetches the two view-scoped beans first because every later step writes to them.
     */
    @Override
    public void initializeData() {

       m_model = (EngineUpgradeModel)EMObjectUtil
                .getEMObject("viewScope.emas_model_engineUpgrade_EngineUpgradeModel");
        cred_model = (CredentialModelBean)EMObjectUtil
                .getEMObject("viewScope.emas_model_engineUpgrade_CredentialModelBean");

        // Order matters: setAvailableVersion reads engineType, and setModelBean needs both
        // engineType and engineOperation for filtering and for the job type.
        setEngineOperation();
        setEngineType();
        setAvailableVersion();
        setModelBean();
        String omsServeName = null;

        // Only UPGRADE and REDEPLOY preselect a row: the first engine of the list for the current
        // type gets its credentials loaded. This runs after setModelBean, so the list is already
        // filtered by version. If setModelBean returned early, or no engine was left, no row is
        // preselected.
        if (engineOperation == EngineOperationsEnum.UPGRADE || engineOperation == EngineOperationsEnum.REDEPLOY) {
            if (engineType == EngineTypesEnum.JVMD && jvmdEngineList != null && !jvmdEngineList.isEmpty()) {
                JVMDEngineInfo engine = (JVMDEngineInfo) jvmdEngineList.get(0);
                processSelectedEngineRow(engine);
            } else if (engineType == EngineTypesEnum.ADP && adpEngineList != null && !adpEngineList.isEmpty()) {
                CammManagerInfo engine = (CammManagerInfo) adpEngineList.get(0);
                processSelectedEngineRow(engine);
            }
        }
        // These run after any preselection above, so their initialisation is the last one applied
        // to the WebLogic and OMS host beans; the OMS host bean ends up set for the admin host.
        cred_model.initWLcredBean(m_model.getDomainName());
        cred_model.initlWLHostCredBean(m_model.getAdminHostName());
        cred_model.initlOMSHostCredBean(m_model.getAdminHostName());
        // ADP pages never run the forwarder lookup, so paasMode keeps its current value for them.
        if(engineType == EngineTypesEnum.JVMD) {
            checkIfPaaSMode();
        }
    }

    /**
     * Reset first so that an exception from the forwarder lookup leaves paasMode false; it becomes
     * true only when at least one forwarder is returned.
     */
    void checkIfPaaSMode() {
        paasMode = false;
        try {
            String sForwarders[] = ForwardersUtil.findAllForwarders(getConnection());
            if(sForwarders != null && sForwarders.length > 0) {
                paasMode = true;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Matching is by substring: OMS host name "alpha.lab" matches engine host "alpha". Returns on
     * the first OMS that matches. Needs omsHostList from setModelBean, and a null engineHost would
     * throw from String.contains.
     */
    boolean isMatchingOMSHost(String engineHost) {
        for (HostList omsInfo : omsHostList) {
            if (omsInfo.getOMSHostName().contains(engineHost)) {
                if (s_log.isLoggable(Level.FINER)) {
                    s_log.log(Level.FINER, "Engine Host : " + engineHost + " Matching OMS : " + omsInfo.getOms_server_name(), new Object[0]);
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Fills the list for the current engine type, annotates each engine, then keeps only the
     * engines relevant to the operation and returns how many remain. Returns 0 when the lookup
     * yields null or the type is neither ADP nor JVMD; setModelBean treats 0 as "no engines
     * found".
     */
    int setEngineList(){
        String  selectedServer = null;
        String serverPort = null;
        // Only these three node types narrow the lookup. For any other node, or none, server and
        // port stay null and the whole farm is listed.
        if(selectedEngineNode!=null && ("j2ee_application".equals(selectedEngineNode.getType()) ||
                "AD4J".equals(selectedEngineNode.getType()) || "ADP".equals(selectedEngineNode.getType()))) {
            selectedServer = selectedEngineNode.getServer();
            serverPort = selectedEngineNode.getPort();
        }
        switch (engineType){
            case ADP: {
                adpEngineList = EngineUtil.getADPEngineList(farmName, selectedServer, serverPort);
                if (adpEngineList == null) {
                    s_log.warning("Failed to set ADP engine list", new Object[0]);
                    return 0;
                }
                // An engine whose host matches no OMS host is flagged remote;
                // processSelectedEngineRow later uses this flag to require admin host credentials.
                for(CammManagerInfo engine : adpEngineList){
                    if(!isMatchingOMSHost(engine.getHost())){
                        engine.setIsRemote(true);
                    }
                    //checking if it's already deployed
                    String engineServerTarget = EngineUtil.getEmTargetForWLS(domainMembers, engine.getServerName());
                    if (alreadyDeployedApp(engineServerTarget, engine.getServerName())) {
                        engine.setAlreadyDeployedApp(true);
                    }
                    if (EngineUtil.nullorEmpty(engineServerTarget)) {
                        engine.setIsNewServer(true);
                        engine.setStatus("n/a");
                        engine.setAvailability("n/a");
                    }
                    // For ADP, credentials are preloaded only on UPGRADE. DELETE starts every row
                    // unselected, and REDEPLOY leaves rows untouched here.
                    switch (engineOperation){
                        case DELETE:
                            engine.setSelected(false);
                            break;
                        case UPGRADE: {
                            setCredentials(engine, true);
                            }
                    }

                    // A failed agent-count lookup is only logged, and the engine's count is left
                    // unset.
                    try {
                        int agentCount = ADPAgentHandler.getReportingAgentCount(engine.getServerName());
                        engine.setConnectedAgentCnt(String.valueOf(agentCount));
                    } catch (Exception exp) {
                        s_log.log(Level.WARNING, " Failed to get connecting agent count : " + exp.getMessage(), new Object[0]);
                    }
                }
                //upgrade drops engines already on the available version, redeploy keeps only those
                Iterator it = adpEngineList.iterator();
                // Example: with availVersion "13.2" and engines at "12.1" and "13.2", UPGRADE
                // keeps only the "12.1" engine and REDEPLOY keeps only the "13.2" one; DELETE
                // keeps both. Removal goes through the iterator so the list can shrink while it is
                // scanned.
                while(it.hasNext()){
                    CammManagerInfo cammEngine = (CammManagerInfo)it.next();
                    switch (engineOperation){
                        case UPGRADE:
                            if(availVersion.equals(cammEngine.getVersion())){
                                it.remove();
                            }
                            break;
                        case REDEPLOY:
                            if(!availVersion.equals(cammEngine.getVersion())){
                                it.remove();
                            }
                            break;
                    }
                }
                return adpEngineList.size();
            }
            case JVMD: {
                jvmdEngineList = EngineUtil.getJvmdEngineList(farmName, selectedServer, serverPort);
                if (jvmdEngineList == null) {
                    s_log.warning("Failed to set JVMD engine list", new Object[0]);
                    return 0;
                }

                // Fetched once for all JVMD engines and keyed by manager id; an engine whose id is
                // absent gets a null count.
                HashMap<String, String> connectedAgtCntMap = EngineUtil.getConnectedEngineCntMap();
                for (JVMDEngineInfo engine : jvmdEngineList) {
                    engine.setConnectedAgentCnt(connectedAgtCntMap.get(engine.getManagerIdAd4j()));
                    // JVMD engines are matched to an OMS by manager IP, while ADP engines use
                    // their host.
                    if (!isMatchingOMSHost(engine.getManagerIpAd4j())) {
                        engine.setIsRemote(true);
                    }
                    //checking if it's already deployed
                    String engineServerTarget = EngineUtil.getEmTargetForWLS(domainMembers, engine.getServerAd4j());
                    if (alreadyDeployedApp(engineServerTarget, engine.getServerAd4j())) {
                        engine.setAlreadyDeployedApp(true);
                    }
                    if (EngineUtil.nullorEmpty(engineServerTarget)) {
                        engine.setIsNewServer(true);
                        engine.setStatusAd4j("n/a");
                        engine.setAvailabilityAd4j("n/a");
                    }
                    switch (engineOperation) {
                        case DELETE:
                            engine.setSelected(false);
                            break;
                        case UPGRADE:
                        case REDEPLOY:
                            // The migration status is read again for each engine, and credentials
                            // are preloaded only when it reports SUCCEEDED. Otherwise the rows
                            // stay without a credential label.
                            setJvmdDdmStatus();
                            if (jvmdDdmStatus == JvmdMigrationStatusEnum.SUCCEEDED) {
                                setCredentials(engine, true);
                            }
                            break;
                    }
                }
                //upgrade drops engines already on the available version, redeploy keeps only those
                Iterator it = jvmdEngineList.iterator();
                while (it.hasNext()) {
                    JVMDEngineInfo jvmdEngine = (JVMDEngineInfo) it.next();
                    switch (engineOperation) {
                        case UPGRADE:
                            if (availVersion.equals(jvmdEngine.getVersionAd4j())) {
                                it.remove();
                            }
                            break;
                        case REDEPLOY:
                            if (!availVersion.equals(jvmdEngine.getVersionAd4j())) {
                                it.remove();
                            }
                            break;
                    }
                }

                return jvmdEngineList.size();
            }
        }
        // Returned when engineType is neither ADP nor JVMD.
        return 0;
    }

    /**
     * Returns the first OMS whose full host name contains the given string, as in
     * isMatchingOMSHost. A null or empty input skips the scan and returns null, as does no match.
     */
    private HostList getMachingOMSServer(String omsHostStr) {
        if (EngineUtil.notNullandNotEmpty(omsHostStr)) {
            for (HostList omsHost : omsHostList) {
                if (omsHost.getOMSHostName().contains(omsHostStr)) {
                    if (s_log.isLoggable(Level.FINER)) {
                        s_log.log(Level.FINER, " Matching OMS : " + omsHost.getOms_server_name() + " for host : " + omsHostStr, new Object[0]);
                    }
                    return omsHost;
                }
            }
        }
        if (s_log.isLoggable(Level.FINER)) {
            s_log.log(Level.FINER, " No matching OMS found for host : " + omsHostStr, new Object[0]);
        }
        return null;
    }

    /* This method is used for setting EM Credentials for Host Pre_creds,
     * Pre_creds are used for target connection test and setting rest of the OMS properties */
    public boolean setCredentials(Object engine, boolean initReq) {
        String omsHostStr = null;
        String omsServeName = null;

        if (engine instanceof JVMDEngineInfo) {
            omsHostStr = ((JVMDEngineInfo) engine).getManagerIpAd4j();
            omsServeName = ((JVMDEngineInfo) engine).getServerAd4j();
        } else if (engine instanceof CammManagerInfo) {
            omsHostStr = ((CammManagerInfo) engine).getHost();
            omsServeName = ((CammManagerInfo) engine).getServerName();
        }
        HostList omsHost = getMachingOMSServer(omsHostStr);
        if(omsHost != null) {
            omsHostStr = omsHost.getOMSHostName();
            omsServeName = omsHost.getOms_server_name();
        }
        if (!EngineUtil.nullorEmpty(omsServeName) && !EngineUtil.nullorEmpty(omsHostStr)) {
            if (initReq)
                cred_model.initlOMSHostCredBean(omsHostStr);
            EMCredentialReference hstCredRef = null;
            try {
                // The reference is built from whatever the OMS host credential bean holds now, so
                // on a user call it reflects what was typed in the form.
                hstCredRef = EngineUtil.getCredentialRef(cred_model.getOMSHstCredBean(), getConnection());
                boolean succ = setCredentialsForSelectedEngine(hstCredRef, omsServeName, omsHostStr, engine, initReq);
                if (!succ)
                    return false;
                // Stored under the resolved OMS host, which lets processSelectedEngineRow restore
                // it for any row on that host.
                cred_model.getCredMap().put(omsHostStr, hstCredRef);
                return true;
            } catch (Exception e) {
                // Failures during the initial list build stay silent; only a user-triggered apply
                // shows the exception text.
                if (!initReq)
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null, e.getMessage());
                return false;
            }
        } else {
            s_log.log(Level.WARNING, " No matching OMS found for Host : " + omsHostStr, new Object[0]);
        }
        return false;
    }

    /*This method is used to validate the Host Pre-creds:
    *   Target Connection test is done
    *   write permission is checked
    *   trust certificate permission is checked for https*/
    public boolean setCredentialsForSelectedEngine(EMCredentialReference hstCredRef, String omsServeName, String omsHostStr, Object selectedEngine, boolean initPhase) {
        try {
            String emOMSTarget = EngineUtil.getEmTargetForWLS(domainMembers, omsServeName);
            if (emOMSTarget == null) {
                String errMsg = Ad4jMngrDeployUtil.GETRBMSG("SERVER_TARGET_NOT_EXIST", new Object[]{omsServeName, m_model.getDomainName()});
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null, errMsg);
                return false;
            }
            // Runs against the OMS server's EM target with the admin connection type that
            // setModelBean chose, so the https branch below depends on that earlier step.
            RemoteOperationResult result = EngineUtil.executeScriptOnEmAgent(emOMSTarget, "weblogic_j2eeserver", m_model.getConnectionType(), hstCredRef);
            if (result != null && (result.getOutput().contains("Authentication Failed") || (result.getOutput().contains("Invalid username and/or password")))) {
                String errMsg = result.getOutput();
                // Trims everything from the first "LOG" on before showing it; for example
                // "Authentication Failed LOG: detail" is shown as "Authentication Failed ".
                if (errMsg.contains("LOG")) {
                    errMsg = errMsg.substring(0, errMsg.indexOf("LOG"));
                }
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null, m_rscBundle.getString("OMS_HOST_CRED_ERR_MSG") + " : " + errMsg);
                return false;
            }
            if (result != null && (result.getExitVal() == 22)) {
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null, result.getOutput());
                return false;
            }
            // The script output must contain this marker; without it the credential is rejected,
            // and the file-creation message is shown only outside the init phase.
            if (result != null && !result.getOutput().contains("WRITE_PERMISSION_TRUE")) {
                if (!initPhase)
                    EngineUtil.showFileCreationErrMsg(hstCredRef.getCredential());
                return false;
            }
            if (("https").equals(m_model.getConnectionType()) && result != null && !result.getOutput().contains("TRUST_CERTIFICATE_PERMISSION_TRUE")) {
                if (!initPhase) {
                    if (result != null) {
                        // The text after the first ':' is passed to the dialog; for output "A:B:C"
                        // that is "B". Output without ':' falls through to the generic
                        // trust-certificate message.
                        String[] rsltSplit = result.getOutput().split(":");
                        if (rsltSplit != null && (rsltSplit.length > 1)) {
                            EngineUtil.showTrustCertificateErrMsg(hstCredRef, rsltSplit[1]);
                            return false;
                        }
                    }
                    EngineUtil.showTrustCertificateErrMsg(hstCredRef);
                }
                return false;
            }

            StringBuilder credStrBuilder = new StringBuilder();
            // A label is built only for preferred (set) and named references, in the form
            // "<PREFERRED_CRED or NAMDE_CRED>,<USER>:<target user>". For any other reference type
            // the builder stays empty, the row is not marked and the map is not updated here, yet
            // the method still returns true.
            switch (hstCredRef.getCredReferenceType()) {
                case CRED_REF_TYPE_SET:
                    credStrBuilder.append(EngineUtil.getNLSString("PREFERRED_CRED"));
                    break;
                case CRED_REF_TYPE_NAME:
                    credStrBuilder.append(EngineUtil.getNLSString("NAMDE_CRED"));
                    break;
            }
            if (credStrBuilder.length() > 0) {
                credStrBuilder.append(",");
                credStrBuilder.append(EngineUtil.getNLSString("USER"));
                credStrBuilder.append(":");
                credStrBuilder.append(hstCredRef.getCredential().getTargetUsername());
                cred_model.getCredMap().put(omsHostStr, hstCredRef);

                if (selectedEngine instanceof JVMDEngineInfo) {
                    ((JVMDEngineInfo) selectedEngine).setCredential(credStrBuilder.toString());
                    ((JVMDEngineInfo) selectedEngine).setCredentialSet("yes");
                } else if (selectedEngine instanceof CammManagerInfo) {
                    ((CammManagerInfo) selectedEngine).setCredential(credStrBuilder.toString());
                    ((CammManagerInfo) selectedEngine).setCredentialSet("yes");
                }
            }
            return true;
        } catch (Exception e) {
            // Every exception is logged; the dialog is added only outside the init phase.
            s_log.log(Level.WARNING, " Failed to validate host credentials for OMS : " + omsServeName + " : " + e.getMessage(), new Object[0]);
            if (!initPhase)
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null, e.getMessage());
        }
        return false;
    }

   /*
   * Engine Operation : UPGRADE(default)|DELETE|REDEPLOY
   * */
    void setEngineOperation()
    {
        // Precedence is the inter-page parameter, then the value kept in view scope, then UPGRADE.
        // Writing the result back lets later requests in the same view keep the operation after
        // the parameter is gone.
        InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();
        Map ipmbMap = ipmb.getParams();
        engineOperation = null;
        if (ipmbMap.get("APMEngineOperation") != null) {
            engineOperation = EngineOperationsEnum.getEngineOperationsEnum((String) ipmbMap.get("APMEngineOperation"));
        } else if(null!= AdfFacesContext.getCurrentInstance().getViewScope().get("_apm_engine_oper_") ){
            engineOperation = EngineOperationsEnum.getEngineOperationsEnum((String)AdfFacesContext.getCurrentInstance().getViewScope().get("_apm_engine_oper_") );
        } else{
            engineOperation = EngineOperationsEnum.UPGRADE;

        }
        /*
         * Store back this value in the view scope
         */
        if(null!=engineOperation){
            AdfFacesContext.getCurrentInstance().getViewScope().put("_apm_engine_oper_",engineOperation.toString());
        }
    }

    /*
    * Engine Type : ADP|JVMD(default)
    * */
    void setEngineType() {
        // A type given as an inter-page parameter wins and is stored in view scope with the
        // selected node. Otherwise both the type and the node are restored from view scope,
        // replacing the node read from the parameters, and the type defaults to JVMD.
        InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();
        Map ipmbMap = ipmb.getParams();
        engineType = null;
        if (ipmbMap.get("APMEngineType") != null) {
            engineType = EngineTypesEnum.getEngineTypesEnum((String) ipmbMap.get("APMEngineType"));
        }
        selectedEngineNode = (ComponentTableInfo) ipmbMap.get("APMEngineNode");

        if(null==engineType){
            engineType = EngineTypesEnum.getEngineTypesEnum((String)AdfFacesContext.getCurrentInstance().getViewScope().get("_apm_engine_type_") );
            selectedEngineNode = (ComponentTableInfo) AdfFacesContext.getCurrentInstance().getViewScope().get("APMEngineNode");
            if (engineType == null) {
                engineType = EngineTypesEnum.JVMD;
            }
        } else{
            AdfFacesContext.getCurrentInstance().getViewScope().put("_apm_engine_type_",engineType.toString());
            AdfFacesContext.getCurrentInstance().getViewScope().put("APMEngineNode",selectedEngineNode );
        }
    }

    /**
     * Checks for a j2ee_application target named "<server target>/<app name>". For JVMD the engine
     * name is appended without a separator: target "T1" and engine "E1" give "T1/jammanagerE1";
     * for ADP the same values give "T1/ADPManager_E1".
     */
    private boolean alreadyDeployedApp(String engineServTarget, String engineName) {
        String appName = null;
        switch (engineType) {
            case ADP:
                appName = "ADPManager_" + engineName;
                break;
            case JVMD:
                appName = "jammanager" + engineName;
                break;
        }
        return EngineUtil.isTargetExist("j2ee_application", engineServTarget + "/" + appName, getConnection());
    }

    /**
     * Each lookup is followed by an error dialog and an early return on failure: domain name,
     * domain members, OMS servers, admin server, then engines. The host map, job parameters,
     * description, engine type and job type reach the model only when at least one engine is
     * found.
     */
    public void setModelBean()
    {
          /*
         *  Get EMGC domain name
         */
        String domainName = DiagDeploymentUtil.getEMGCDomainName(getConnection());
        if (EngineUtil.nullorEmpty(domainName)) {
            String errMsg = Ad4jMngrDeployUtil.GETRBMSG("DOMAIN_NAME_ERR");
            s_log.severe("Failed to get domain name", new Object[0]);
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null, errMsg);
            return;
        }

        //Get domain members target instance using domain name
        domainMembers = Ad4jMngrDeployUtil.getDomainMembers(domainName, "weblogic_domain", getConnection());
        if (domainMembers == null || domainMembers.size() == 0) {
            String errMsg = Ad4jMngrDeployUtil.GETRBMSG("DOMAIN_MEMER_ERR", new Object[]{domainName});
            s_log.severe("Failed to get domain members of domain : " + domainName, new Object[0]);
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null, errMsg);
            return;
        }
        m_model.setDomainMembers(domainMembers);

        // The returned map carries the OMS server names under "omsServerNames" and the OMS host
        // entries under "omsList".
        HashMap serverDetails = Ad4jMngrDeployUtil.getDomainDetails(domainMembers, getConnection());

        m_model.setDomainName(domainName);
        omsServerNames = (List<String>) serverDetails.get("omsServerNames");
        omsHostList = (List<HostList>) serverDetails.get("omsList");

        m_model.setOmsHostList(omsHostList);
        m_model.setOmsServerNames(omsServerNames);

        if (s_log.isLoggable(Level.FINER)) {
            s_log.log(Level.FINER, "Domain Name : " + m_model.getDomainName() + "\nOMS List : " + Arrays.toString(omsServerNames.toArray()), new Object[0]);
        }
        if (omsServerNames.isEmpty()) {
            String errMsg = Ad4jMngrDeployUtil.GETRBMSG("DOMAIN_OMS_ERR", new Object[]{domainName});
            s_log.severe("Failed to get OMS servers in domain : " + domainName, new Object[0]);
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null, errMsg);
            return;
        }

        TargetInstance adminTargInst = Ad4jMngrDeployUtil.getAdminServerTargetInstance(domainMembers);
        if (adminTargInst == null) {
            String errMsg = Ad4jMngrDeployUtil.GETRBMSG("DOMAIN_ADMIN_ERR", new Object[]{domainName});
            s_log.severe("Failed to get admin target details in domain : " + domainName, new Object[0]);
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null, errMsg);
            return;
        }
        m_model.setAdmin_WL_HOME(adminTargInst.getProperty("WebLogicHome"));
        m_model.setAdminTargetName(adminTargInst.getName());
        // An SSL-enabled admin server selects https and its SSL port; otherwise http and the plain
        // listen port. The https choice later turns on the trust-certificate check in
        // setCredentialsForSelectedEngine.
        boolean isSslEnabled = "true".equals(adminTargInst.getProperty("SSLListenPortEnabled")) ? true : false;
        if (isSslEnabled) {
            m_model.setConnectionType("https");
            m_model.setPortNumber(adminTargInst.getProperty("SSLListenPort"));
        } else {
            m_model.setConnectionType("http");
            m_model.setPortNumber(adminTargInst.getProperty("ListenPort"));
        }
        m_model.setAdminHostName(adminTargInst.getHost());
        m_model.setEmgcDomain(adminTargInst.getProperty("DOMAIN_HOME"));

        if (s_log.isLoggable(Level.FINER)) {
            s_log.log(Level.FINER, "Admin Server Details : \nAdmin Server Host : " + m_model.getAdminHostName() +
                    "\nAdmin Server Target Name : " + m_model.getAdminTargetName() + "\nAdmin WL Home : " +
                    adminTargInst.getProperty("WebLogicHome") + "\nConnection Type : " + m_model.getConnectionType() + "\nPort :" + m_model.getPortNumber(), new Object[0]);
        }

        // setEngineList needs the farm name, so this must come before the list is built.
        farmName = EngineUtil.getFarmName(m_model.getDomainName());
        if (s_log.isLoggable(Level.FINER)) {
            s_log.log(Level.FINER, "Farm : " + farmName, new Object[0]);
        }

        // The list is built only after domain members and OMS hosts are known, because remote,
        // new-server and deployed flags are derived from them.
        int engineCnt  = setEngineList();
        if(engineCnt == 0){
            String errMsg =  m_rscBundle.getString("ENGINE_NOT_FOUND_ERR");
            s_log.severe("No matching engines found, please check oms log file", new Object[0]);
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null, errMsg);
            return;
        }

        // Built after the engine list so that short engine host names can be added as keys that
        // point to their OMS server.
        HashMap<String, String> omsHosttoServerMap = getOMSHostToServerMap(omsHostList);
        m_model.setOmsHostToServeMap(omsHosttoServerMap);
        if (s_log.isLoggable(Level.FINER)) {
            s_log.log(Level.FINER, "OMS host to server Map enteries", new Object[0]);
            EngineUtil.logMap(omsHosttoServerMap, Level.FINER);
        }

        //get OMS server property Map
        HashMap<String, List<String>> jobParamListMap = getJobParamListMap();
        m_model.setOmsServerPropMap(jobParamListMap);
        // Passes on whatever jobDesc holds; it stays null unless setJobDesc or setJobDescription
        // ran earlier.
        m_model.setJobDesc(jobDesc);
        m_model.setEngineType(engineType);
        setJobType(engineOperation, engineType);
    }

    /**
     * DELETE uses one job type for both engine types; UPGRADE and REDEPLOY pick one per type. Any
     * other combination logs an error and stores a null job type.
     */
    void setJobType(EngineOperationsEnum engineOperation, EngineTypesEnum engineType) {
        String jobType = null;
        switch (engineOperation) {
            case DELETE:
                jobType = "APM_Engine_Delete";
                break;
            case UPGRADE:
                switch (engineType) {
                    case ADP:
                        jobType = "ADP_Engine_Upgrade";
                        break;
                    case JVMD:
                        jobType = "JVMD_Engine_Upgrade";
                        break;
                    default:
                        s_log.severe("Invalid Engine Type : " + engineType.toString(), new Object[0]);
                }
                break;
            case REDEPLOY:
                switch (engineType) {
                    case ADP:
                        jobType = "ADP_Engine_Redeploy";
                        break;
                    case JVMD:
                        jobType = "JVMD_Engine_Redeploy";
                        break;
                    default:
                        s_log.severe("Invalid Engine Type : " + engineType.toString(), new Object[0]);
                }
                break;
            default:
                s_log.severe("Invalid Engine Operation : " + engineOperation.toString(), new Object[0]);
        }
        m_model.setJobType(jobType);
    }

    /**
     * Builds parallel lists with one entry per engine in list order, so index i of every list
     * refers to the same engine. Keys are the names under which the lists go into the returned
     * map. Each engine follows one of three branches: remote (no OMS for its host, not DELETE),
     * matched OMS properties, or no properties, where every value is "na". The four ADP-only lists
     * stay empty for JVMD.
     */
    HashMap<String, List<String>> getJobParamListMap() {

        HashMap<String, HashMap> omsPropMap = new HashMap<String, HashMap>();

        // Properties are fetched once per OMS server and looked up by server name for each engine.
        for (String omsServer : omsServerNames) {
            HashMap domainomsProperMap = Ad4jMngrDeployUtil.getDomainOMSProperties(omsServer, true, omsHostList, domainMembers);
            omsPropMap.put(omsServer, domainomsProperMap);
        }
        // use the OMS on the admin host to get the admin OMS middleware home
        if (engineType == EngineTypesEnum.ADP) {
            String firstOMs = (String) m_model.getOmsHostToServeMap().get(m_model.getAdminHostName());
            HashMap domainomsProperMap = (HashMap) omsPropMap.get(firstOMs);
            if(domainomsProperMap != null)
                m_model.setAdminOmsMiddlewareHome(EngineUtil.checkNullString(domainomsProperMap.get("MiddlewareHome")));
        }

        List<String> existingOMSServerNameList = new ArrayList<String>();
        List<String> omsServerTargetNameList = new ArrayList<String>();
        List<String> omsHostServerNameList = new ArrayList<String>();
        List<String> emgcMachineList = new ArrayList<String>();
        List<String> middlewareHomeOfOmsList = new ArrayList<String>();
        List<String> listenAddrList = new ArrayList<String>();
        List<String> wlhomeList = new ArrayList<String>();
        List<String> moduledirList = new ArrayList<String>();
        List<String> oracleHomeList = new ArrayList<String>();
        List<String> libFolderList = new ArrayList<String>();
        List<String> domainHomeList = new ArrayList<String>();

        List<String> engineListenPort = new ArrayList<String>();
        List<String> engineSslListenPort = new ArrayList<String>();
        List<String> engineIpAddr = new ArrayList<String>();
        List<String> old_Emgc_Domain = new ArrayList<String>();

        HashMap<String, List<String>> jobParamListMap = new HashMap<String, List<String>>();
        Iterator itr = null;

        // iterate over the ADP or JVMD engines in the list
        switch(engineType) {
            case ADP:
                itr = adpEngineList.iterator();
                break;
            case JVMD:
                itr = jvmdEngineList.iterator();
                break;
        }
        while(itr.hasNext()) {
            Object engineObj = itr.next();
            String engineName = null;
            String engineHost = null;
            engineName = EngineUtil.getEngineServer(engineObj);
            engineHost = EngineUtil.getEngineHost(engineObj);

            String omsName = (String) m_model.getOmsHostToServeMap().get(engineHost);
            if (s_log.isLoggable(Level.FINER)) {
                s_log.log(Level.FINER, "For Engine : " + engineName + " Maching OMS : " + omsName, new Object[0]);
            }

            //fall back to the OMS on the admin host
            String omsName1 = omsName;
            if(omsName == null)
                omsName1 = (String) m_model.getOmsHostToServeMap().get(m_model.getAdminHostName());
            HashMap domainomsProperMap = omsPropMap.get(omsName1);

            // Remote engines get "na" for the OMS host, machine, middleware home and listen
            // address, while module and oracle home paths come from the admin OMS middleware home,
            // for example "MW" gives "MW/modules" and "MW/oms". WebLogic home, lib folder and
            // domain home come from the engine server's own target when it exists.
            if (omsName == null && EngineOperationsEnum.DELETE != engineOperation) { // Remote engine scenario - only admin server OMS is available
                if (s_log.isLoggable(Level.INFO)) {
                    s_log.log(Level.INFO, "Setting Remote Engine Properties for Engine : " + engineName, new Object[0]);
                }
                omsHostServerNameList.add("na");
                emgcMachineList.add("na");
                middlewareHomeOfOmsList.add("na");
                listenAddrList.add("na");
                // set the available admin OMS information for the remote engine
                existingOMSServerNameList.add(EngineUtil.checkNullString(domainomsProperMap.get("MATCHING_OMS_SERVER")));
                moduledirList.add(EngineUtil.checkNullString(domainomsProperMap.get("MiddlewareHome")) + "/modules");
                oracleHomeList.add(EngineUtil.checkNullString(domainomsProperMap.get("MiddlewareHome")) + "/oms");
                // use the engine server's own EM target if it exists
                String emTarget = EngineUtil.getEmTargetForWLS(domainMembers, engineName);
                if (null != emTarget)
                    omsServerTargetNameList.add(emTarget);
                else
                    omsServerTargetNameList.add("na");
                TargetInstance enginePropMap = Ad4jMngrDeployUtil.getEngineServerTargetInstance(engineName, domainMembers);
                if (enginePropMap != null) {
                    wlhomeList.add(EngineUtil.checkNullString(enginePropMap.getProperty("WebLogicHome")));
                    libFolderList.add(EngineUtil.checkNullString(enginePropMap.getProperty("WebLogicHome")) + "/server/lib");
                    domainHomeList.add(EngineUtil.checkNullString(enginePropMap.getProperty("DOMAIN_HOME")));
                } else {
                    wlhomeList.add("na");
                    libFolderList.add("na");
                    domainHomeList.add("na");
                }
            } else if (domainomsProperMap != null) {
                // set the matching oms server information for the engine
                existingOMSServerNameList.add(EngineUtil.checkNullString(domainomsProperMap.get("MATCHING_OMS_SERVER")));
                omsServerTargetNameList.add(EngineUtil.checkNullString(domainomsProperMap.get("OMS_SERVER_TARGET_NAME")));
                omsHostServerNameList.add(EngineUtil.checkNullString(domainomsProperMap.get("OMS_HOST")));
                emgcMachineList.add(EngineUtil.checkNullString(domainomsProperMap.get("CurrentMachine")));
                middlewareHomeOfOmsList.add(EngineUtil.checkNullString(domainomsProperMap.get("MiddlewareHome")));
                listenAddrList.add(EngineUtil.checkNullString(domainomsProperMap.get("listenAddr")));
                wlhomeList.add(EngineUtil.checkNullString(domainomsProperMap.get("WebLogicHome")));
                moduledirList.add(EngineUtil.checkNullString(domainomsProperMap.get("MiddlewareHome")) + "/modules");
                oracleHomeList.add(EngineUtil.checkNullString(domainomsProperMap.get("MiddlewareHome")) + "/oms");
                libFolderList.add(EngineUtil.checkNullString(domainomsProperMap.get("WebLogicHome")) + "/server/lib");
                domainHomeList.add(EngineUtil.checkNullString(domainomsProperMap.get("DOMAIN_HOME")));
            } else {
                if (s_log.isLoggable(Level.INFO)) {
                    s_log.log(Level.INFO, "OMS Properties not found for Engine : " + engineName, new Object[0]);
                }
                existingOMSServerNameList.add("na");
                omsServerTargetNameList.add("na");
                omsHostServerNameList.add("na");
                emgcMachineList.add("na");
                middlewareHomeOfOmsList.add("na");
                listenAddrList.add("na");
                wlhomeList.add("na");
                moduledirList.add("na");
                oracleHomeList.add("na");
                libFolderList.add("na");
                domainHomeList.add("na");
            }


            // old ADP engine ports, listen address and domain home
            if (engineType == EngineTypesEnum.ADP) {
                // Settings saved for the old ADP engine. A missing or empty port falls back to
                // 4000 for the listen port and 4001 for the SSL port; the other branch below uses
                // 5555 and 6666.
                HashMap<String, String> enginePropMap = getADPEnginesOldConfigProperties(engineName, engineHost);
                EngineUtil.logMap(enginePropMap, Level.FINER);
                if (enginePropMap != null) {
                    if (enginePropMap.get("ListenPort") != null && !"".equals(enginePropMap.get("ListenPort"))) {
                        engineListenPort.add(enginePropMap.get("ListenPort"));
                    } else {
                        engineListenPort.add("4000");
                    }
                    if (enginePropMap.get("SSLListenPort") != null && !"".equals(enginePropMap.get("SSLListenPort"))) {
                        engineSslListenPort.add(enginePropMap.get("SSLListenPort"));
                    } else {
                        engineSslListenPort.add("4001");
                    }
                    engineIpAddr.add(EngineUtil.checkNullString(enginePropMap.get("ListenAddress")));
                    if (enginePropMap.get("DOMAIN_HOME") != null && !"".equals(enginePropMap.get("DOMAIN_HOME"))) {
                        old_Emgc_Domain.add(enginePropMap.get("DOMAIN_HOME"));
                    } else {
                        old_Emgc_Domain.add("na");
                    }
                } else {
                    engineListenPort.add("5555");
                    engineSslListenPort.add("6666");
                    engineIpAddr.add("na");
                    old_Emgc_Domain.add("na");
                }
            }
        }

        jobParamListMap.put("omsServerTargetNames",omsServerTargetNameList);
        jobParamListMap.put("omsHostServerNames",  omsHostServerNameList);
        jobParamListMap.put("existingOMSServerNames", existingOMSServerNameList);
        jobParamListMap.put("emgcMachines", emgcMachineList);
        jobParamListMap.put("middlewareHomeOfOmss", middlewareHomeOfOmsList);
        jobParamListMap.put("listenAddrs", listenAddrList);
        // Shares the same list object as "listenAddrs", so both keys always hold identical values.
        jobParamListMap.put("server_host_address", listenAddrList);
        jobParamListMap.put("wlhomes", wlhomeList);
        jobParamListMap.put("moduledirs", moduledirList);
        jobParamListMap.put("oracleHomes", oracleHomeList);
        jobParamListMap.put("libFolders", libFolderList);
        jobParamListMap.put("domainHomes", domainHomeList);

        // Filled only for ADP engines; for JVMD these four lists are empty.
        jobParamListMap.put("listen_Port", engineListenPort);
        jobParamListMap.put("sslListen_Port", engineSslListenPort);
        jobParamListMap.put("engineIpAddr", engineIpAddr);
        jobParamListMap.put("old_Emgc_Domain",old_Emgc_Domain);

        return jobParamListMap;
    }

    /**
     * Reads ORACLE_HOME/install/apmUpgradeInfo.properties, where each key has the form
     * host@_@engine@_@property, and returns the properties whose host and engine match without
     * regard to case. Example: key "hostA@_@adp1@_@ListenPort" = "4100" with host "HOSTA" and
     * engine "ADP1" yields {ListenPort=4100}. If the file cannot be opened, the map is empty.
     */
    HashMap<String, String> getADPEnginesOldConfigProperties(String engine, String host) {
        HashMap<String, String> enginePropmap = new HashMap<String, String>();
        String oracle_home = System.getProperty("ORACLE_HOME");

        String separator = "@_@";
        Properties adpProp = new Properties();
        if ( s_log.isLoggable(Level.INFO))
            s_log.log(Level.INFO, "Retrieving ADP  config data  For Engine:Host " + engine + ":" + host + " from Oracle home : " + oracle_home, new Object[0]);
        try {
            String adpPropFile = new StringBuilder().append(oracle_home).append("/").append("install").append("/").append(ADP_INSTALL_PROP_FILE).toString();
            // The stream is closed after loading. Any load failure is logged and returns the partial
            // or empty map.
            FileInputStream adpIn = new FileInputStream(adpPropFile);
            try {
                adpProp.load(adpIn);
            } finally {
                adpIn.close();
            }
            Iterator it = adpProp.keySet().iterator();
            while (it.hasNext()) {
                String propertyName = (String) it.next();
                // The separator has no regex metacharacters, so split treats it literally. A key
                // with too few parts throws inside the loop, and the catch below keeps the entries
                // gathered so far.
                String key[] = propertyName.split(separator);
                if (host.equalsIgnoreCase(key[0]) && engine.equalsIgnoreCase(key[1])) {
                    enginePropmap.put(key[2], adpProp.getProperty(propertyName));
                }
            }
        }catch (Exception exp) {
            s_log.info("Failed to get target's old config data from : " + oracle_home, new Object[0]);
        }

        return enginePropmap;
    }

    /* This method returns mapping of OMS host to OMS server name, including matching engine hosts */
    HashMap<String, String> getOMSHostToServerMap(List<HostList> omsHostList) {
        HashMap<String, String> map = new HashMap<String, String>();
        for (HostList omsInfo : omsHostList) {
            map.put(omsInfo.getOMSHostName(), omsInfo.getOms_server_name());
        }
        Iterator itr = null;
        switch (engineType) { // it may have a remote host that we need to match up
            case ADP:
                itr = adpEngineList.iterator();
                break;
            case JVMD:
                itr = jvmdEngineList.iterator();
                break;
        }
        while (itr.hasNext()) {
            Object engObj = itr.next();
            String engHst = EngineUtil.getEngineHost(engObj);
            if (map.get(engHst) != null) {
                continue;
            }
            for (HostList omsInfo : omsHostList) {
                if (omsInfo.getOMSHostName().contains(engHst)) {
                    map.put(engHst, omsInfo.getOms_server_name());
                    break;
                }
            }
        }
        return map;
    }

    /**
     * Loads JOB_DESC from the job message bundle for the client locale into jobDesc; setModelBean
     * only copies jobDesc as it stands.
     */
    void setJobDescription()
    {
        Locale locale = NLSUtil.getClientLocale();
        ResourceBundle rb = ResourceBundle.getBundle(Ad4jJobMsg.class.getName(), locale);
        jobDesc = rb.getString("JOB_DESC");

    }
    public void setJvmdEngineList(ArrayList<JVMDEngineInfo> listJvmdEngine)
    {
        jvmdEngineList = listJvmdEngine;
    }
    /**
     * The first call of either list getter selects row 0 of the engInf table, so that a row is
     * highlighted when the table first renders.
     */
    public List<JVMDEngineInfo> getJvmdEngineList(){
        if(firstCall){
            firstCall = false;
            EngineUtil.setRowAsSelectedInTable("engInf",0);
        }
        return jvmdEngineList;
    }
    /**
     * Reads engineType, so it must run after setEngineType; any type other than ADP gets the JVMD
     * version.
     */
    public void setAvailableVersion(){
        availVersion = engineType == EngineTypesEnum.ADP ? EngineUtil.getADPEngineAvailableVersion() :
                EngineUtil.getJVMDEngineAvailableVersion();
    }
    /**
     * Finds the list entry for the table's selected row by manager id and sets its selection. In
     * DELETE, unselecting also clears the delete flag so a deselected row cannot stay marked. The
     * partial trigger then refreshes the c13 component.
     */
    public void updateJVMDEngineList(Boolean selection){
        JVMDEngineInfo engineObj = (JVMDEngineInfo)EngineUtil.getSelectedRow("engInf");
        for(int index = 0; index < jvmdEngineList.size(); index++){
            if(jvmdEngineList.get(index).getManagerIdAd4j() == engineObj.getManagerIdAd4j()){
                jvmdEngineList.get(index).setSelected(selection);
                if(EngineOperationsEnum.DELETE == engineOperation && !selection)
                    jvmdEngineList.get(index).setEngineToBeDeleted(false);
                break;
            }
        }
        EngineUtil.addPartialTrigger("c13");
    }

    /**
     * Same as updateJVMDEngineList for ADP rows, matched by server name.
     */
    public void updateADPEngineList(Boolean selection){
        CammManagerInfo engineObj = (CammManagerInfo)EngineUtil.getSelectedRow("engInf");
        for(int index = 0; index < adpEngineList.size(); index++){
            if(adpEngineList.get(index).getServerName() == engineObj.getServerName()){
                adpEngineList.get(index).setSelected(selection);
                if(EngineOperationsEnum.DELETE == engineOperation && !selection)
                    adpEngineList.get(index).setEngineToBeDeleted(false);
                break;
            }
        }
        EngineUtil.addPartialTrigger("c13");
    }

    /**
     * Sets only the delete flag of the list entry matching the selected table row; the selection
     * flag is left as it is.
     */
    public void updateJVMDEngineToBeDeleted(Boolean selection){
        JVMDEngineInfo engineObj = (JVMDEngineInfo)EngineUtil.getSelectedRow("engInf");
        for(int index = 0; index < jvmdEngineList.size(); index++){
            if(jvmdEngineList.get(index).getManagerIdAd4j() == engineObj.getManagerIdAd4j()){
                jvmdEngineList.get(index).setEngineToBeDeleted(selection);
                break;
            }
        }
    }

    public void updateADPEngineToBeDeleted(Boolean selection){
        CammManagerInfo engineObj = (CammManagerInfo)EngineUtil.getSelectedRow("engInf");
        for(int index = 0; index < adpEngineList.size(); index++){
            if(adpEngineList.get(index).getServerName() == engineObj.getServerName()){
                adpEngineList.get(index).setEngineToBeDeleted(selection);
                break;
            }
        }
    }

    /**
     * DELETE ignores row selection. For UPGRADE and REDEPLOY the admin-host flag is cleared first,
     * so only the newly selected row can set it again.
     */
    public void processSelectedRow(SelectionEvent selEvent) {
        switch (engineOperation) {
            case DELETE:
                return;
            case UPGRADE:
            case REDEPLOY:
                Object engineObj = null;
                setAdminHostCredRequired(false);
                engineObj = EngineUtil.getSelectedRow("engInf");
                if (engineObj == null) {
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, m_rscBundle.getString("ERROR"), m_rscBundle.getString("NO_ENGINE_SELECTED_MSG"));
                    return;
                }
                processSelectedEngineRow(engineObj);
                break;
            default:
                s_log.severe("unknown engineOperation in EngineUpgradeHomePageModel.java:processSelectedRow", new Object[0]);
        }

    }

    /**
     * A remote row sets the admin-host flag. The host is resolved to its OMS full name and the OMS
     * host bean is reinitialised for it. If the row has no credentials yet and a reference was
     * stored for that host, the form is filled with it in edit mode. The WebLogic host bean is
     * then reset to the admin host, and the related components are refreshed.
     */
    private void processSelectedEngineRow(Object engineObj) {
        String omsHostStr = null;
        String credSet = null;

        if (engineObj instanceof JVMDEngineInfo) {
            JVMDEngineInfo jvmdEngineInfo = (JVMDEngineInfo) engineObj;
            omsHostStr = jvmdEngineInfo.getManagerIpAd4j();
            credSet = jvmdEngineInfo.getCredentialSet();
            if (jvmdEngineInfo.isIsRemote())
                setAdminHostCredRequired(true);
        } else if (engineObj instanceof CammManagerInfo) {
            CammManagerInfo cammgrInfo = (CammManagerInfo) engineObj;
            omsHostStr = cammgrInfo.getHost();
            credSet = cammgrInfo.getCredentialSet();
            if (cammgrInfo.isIsRemote())
                setAdminHostCredRequired(true);
        }

        HostList omsHost = getMachingOMSServer(omsHostStr);
        if (omsHost != null) {
            omsHostStr = omsHost.getOMSHostName();
        }
        if (null != omsHostStr) {
            //show the credentials stored for this OMS host in the host credential bean
            cred_model.initlOMSHostCredBean(omsHostStr);
            if (!"yes".equals(credSet)) {
                EMCredentialReference hstCredRef = (EMCredentialReference) cred_model.getCredMap().get(omsHostStr);
                if (hstCredRef != null) {
                    cred_model.getOMSHstCredBean().setCredentialReference(hstCredRef, EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
                }
            }
            EngineUtil.addPartialTrigger("hstcred");

            cred_model.initlWLHostCredBean(m_model.getAdminHostName());
            EngineUtil.addPartialTrigger("credRegnPanel");
            EngineUtil.addPartialTrigger("wlsHstCred");
        } else {
            s_log.severe("Failed to get selected row data : engInf", new Object[0]);
        }
    }

    /**
     * Validates with initReq false so that errors are shown. On success, every row whose host is a
     * substring of the resolved OMS host is marked and given the applied row's label: with OMS
     * host "alpha.lab", rows on "alpha" and "alpha.lab" are both marked.
     */
    public void applyHostCredentials() {
        Object engineObj = null;
        engineObj = EngineUtil.getSelectedRow("engInf");
        if (engineObj == null) {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, m_rscBundle.getString("ERROR"), m_rscBundle.getString("NO_ENGINE_SELECTED_MSG"));
            return;
        }
        boolean succ = false;
        succ = setCredentials(engineObj, false);
        if (succ) {
            String omsHostStr = null;
            if (engineObj instanceof JVMDEngineInfo) {
                omsHostStr = ((JVMDEngineInfo) engineObj).getManagerIpAd4j();
            } else {
                omsHostStr = ((CammManagerInfo) engineObj).getHost();
            }
            HostList omsHost = getMachingOMSServer(omsHostStr);
            if(omsHost != null) {
                omsHostStr = omsHost.getOMSHostName();
            }
            //mark credentials as set for all engines on the same OMS host
            if (engineObj instanceof JVMDEngineInfo) {
                for(int rowIndex = 0; rowIndex < jvmdEngineList.size(); rowIndex++) {
                    if (omsHostStr.contains(jvmdEngineList.get(rowIndex).getManagerIpAd4j())) {
                        jvmdEngineList.get(rowIndex).setCredentialSet("yes");
                        jvmdEngineList.get(rowIndex).setCredential(((JVMDEngineInfo) engineObj).getCredential());
                    }
                }
            }  else {
                for(int rowIndex = 0; rowIndex < adpEngineList.size(); rowIndex++) {
                    if (omsHostStr.contains(adpEngineList.get(rowIndex).getHost())) {
                        adpEngineList.get(rowIndex).setCredentialSet("yes");
                        adpEngineList.get(rowIndex).setCredential(((CammManagerInfo) engineObj).getCredential());
                    }
                }
            }
            EngineUtil.addPartialTrigger("engInf");
        }
    }

    /**
     * Maps the credential type name to its error message key; any other value, including null,
     * gets the generic CRED_ERROR text.
     */
    public String getErrorMsg(String credType) {
        if ("Preferred".equals(credType))
            return m_rscBundle.getString("PREFERRED_CRED_ERROR");
        else if("Named".equals(credType))
            return m_rscBundle.getString("NAMED_CRED_ERROR");
        else if("New".equals(credType))
            return m_rscBundle.getString("NEW_CRED_ERROR");
        else
            return m_rscBundle.getString("CRED_ERROR");
    }
    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobDesc(String jobDesc) {
        this.jobDesc = jobDesc;
    }

    public String getJobDesc() {

        return jobDesc;
    }

    public void setSchedule(Schedule schedule) {
        this.schedule = schedule;
    }

    public Schedule getschedule() {
        return schedule;
    }

    public String getAvailVersion(){
        return availVersion;
    }
    public void setEngineType(EngineTypesEnum engineType){
        this.engineType = engineType;
    }
    public EngineTypesEnum getEngineType(){
        return this.engineType;
    }
    public void setAdpEngineList(ArrayList<CammManagerInfo> adpEngineList){
        this.adpEngineList = adpEngineList;
    }
    public List<CammManagerInfo> getAdpEngineList(){
        if(firstCall){
            EngineUtil.setRowAsSelectedInTable("engInf",0);
            firstCall = false;
        }
        return adpEngineList;
    }
    public List<String> getOmsServerNames(){
        return omsServerNames;
    }
    public List<HostList> getOmsHostList(){
        return omsHostList;
    }
    public void setAdminHostCredRequired(boolean adminHostCredRequired){
         this.adminHostCredRequired = adminHostCredRequired;
    }
    public boolean isAdminHostCredRequired(){
       return adminHostCredRequired;
    }
    public void setEngineOperation(EngineOperationsEnum engineOperation){
        this.engineOperation = engineOperation;
    }
    public EngineOperationsEnum getEngineOperation(){
        return engineOperation;
    }

    public void setSelectedEngineNode(ComponentTableInfo selectedEngineNode) {
        this.selectedEngineNode = selectedEngineNode;
    }

    public ComponentTableInfo getSelectedEngineNode() {
        return selectedEngineNode;
    }

    public void setPopupEditLockWarningMsg(String popupEditLockWarningMsg) {
        this.popupEditLockWarningMsg = popupEditLockWarningMsg;
    }

    public String getPopupEditLockWarningMsg() {
        return popupEditLockWarningMsg;
    }

    public void setModel(EngineUpgradeModel m_model) {this.m_model = m_model;}

    public EngineUpgradeModel getModel() {return m_model;}

    public void setCred_model(CredentialModelBean cred_model){this.cred_model = cred_model;}

    public CredentialModelBean getCred_model(){return cred_model;}

    /**
     * The migration job status is queried only for JVMD with UPGRADE, DEPLOY or REDEPLOY; every
     * other combination counts as SUCCEEDED, so it never blocks credential preloading.
     */
    public void setJvmdDdmStatus(){
        jvmdDdmStatus = JvmdMigrationStatusEnum.SUCCEEDED;
        if (EngineTypesEnum.JVMD == engineType &&
            (EngineOperationsEnum.UPGRADE == engineOperation || EngineOperationsEnum.DEPLOY == engineOperation ||
                    EngineOperationsEnum.REDEPLOY == engineOperation)) {
            jvmdDdmStatus = EngineUtil.getMigrationJobStatus(); //set the ddm job status
        } else {
            jvmdDdmStatus = JvmdMigrationStatusEnum.SUCCEEDED; //ddm migration not needed set it to default
        }
    }
    public JvmdMigrationStatusEnum getJvmdDdmStatus(){return jvmdDdmStatus;}
    /**
     * Null until setModelBean has fetched the domain members.
     */
    public Collection<TargetInstance> getDomainMembers(){return domainMembers;}
    public void setPaasMode(boolean paasMode) { this.paasMode = paasMode;}
    /**
     * Reflects a forwarder lookup that runs only for JVMD; for ADP it keeps whatever value it
     * already had.
     */
    public boolean isPaasMode() {return paasMode;}
}
