/*
 * Runs agent-side health checks for a host and reports each one as a GefHealthCheck that carries
 * output, result and suggested-action text taken from the GefCoreMsg bundle. validate maps an
 * action name to one check method. Each check first asks isPreReqSuccess whether its prerequisite,
 * taken from the static genericAgentValidationActions map, succeeded under the same cacheKey. It
 * then stores its own SUCCESS, WARNING, ERROR, SKIPPED or INFO status with
 * GEFValidationData.updateChainCache, so later checks can read it; the order of calls therefore
 * matters. Remote work goes through checkRemoteFiles, checkRemoteProxy and GefUtils, which run
 * small Perl scripts or shell commands on the host with its preferred host credentials and a
 * timeout of 60.
 */
package oracle.sysman.db.gefcore.pojo.util;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.sysman.db.gefcommon.pojo.util.GefConstants;
import oracle.sysman.db.gefcore.pojo.bean.GefAnalyticProp;
import oracle.sysman.db.gefcore.pojo.rsc.GefCoreMsg;
import oracle.sysman.db.gefcore.pojo.util.GEFValidationData.ValidationStatus;
import oracle.sysman.emInternalSDK.db.gef.pojo.api.GEFValidationHelper;
import oracle.sysman.emInternalSDK.db.gef.pojo.api.GEFValidationModule;
import oracle.sysman.emInternalSDK.db.gef.pojo.bean.GefCredential;
import oracle.sysman.emInternalSDK.db.gef.pojo.bean.GefHealthCheck;
import oracle.sysman.emInternalSDK.db.gef.pojo.util.GefDbUtils;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMTargetInstanceProperty;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Extends GEFValidationModule by supplying validate and getValidationActions. getHelper, which
 * every check uses for the host, connection, analytic and target type, comes from the parent.
 */
public class GEFAgentValidationModule extends GEFValidationModule {

    /**
     * Loaded once, when the class is initialised, using the client locale at that moment. Every
     * message, status label and suggested-action text below is read from it by key, and getString
     * throws MissingResourceException if a key is absent.
     */
    private static ResourceBundle m_configBundle = ResourceBundle.getBundle(GefCoreMsg.class.getName(),
            NLSUtil.getClientLocale());

    private static final Logger s_log = Logger.getLogger(GEFAgentValidationModule.class);
    
    
    /**
     * Action names, used through toString as map keys, cache keys and validate arguments.
     * HST_CRD_CHK and OCI_CRD_CHK_OMS appear here only as prerequisites, and validate has no case
     * for them or for PROXY_CHK_AGENT.
     */
    public static enum AGNT_DIAG_ACTION {
        HST_CRD_CHK, OCI_CRD_CHK_OMS, HST_CRD_CHK_USR_ACCESS, GEF_JAR_CHK, SVC_JAR_CHK, STATE_DIR_SPC_CHK, OCI_CRD_CHK_AGNT,
        OCI_CRD_CHK_CURL, PROXY_CHK_AGENT 
    }
    
    /* There are two set of actions
     * 1. preReq Map -> (contains PreReq for individual action)
     *     CurrentAction => Preq Actions
     * 2. Set containing executing actions
     * */
    
    protected static Map<AGNT_DIAG_ACTION,String> genericAgentValidationActions = new LinkedHashMap<>();
    /**
     * Holds, as strings, the same six action names that are keys of genericAgentValidationActions.
     */
    protected static Set<String> actionSet = new HashSet<>();
    
    static {
        
        // Each entry maps an action to the one action that must have succeeded before it.
        // HST_CRD_CHK gates HST_CRD_CHK_USR_ACCESS and STATE_DIR_SPC_CHK, HST_CRD_CHK_USR_ACCESS
        // gates both jar checks, and OCI_CRD_CHK_OMS gates both OCI checks. LinkedHashMap keeps
        // insertion order, so getValidationActions lists HST_CRD_CHK_USR_ACCESS before the two jar
        // checks that depend on it.
        genericAgentValidationActions.put(AGNT_DIAG_ACTION.HST_CRD_CHK_USR_ACCESS, AGNT_DIAG_ACTION.HST_CRD_CHK.toString());
        genericAgentValidationActions.put(AGNT_DIAG_ACTION.GEF_JAR_CHK, AGNT_DIAG_ACTION.HST_CRD_CHK_USR_ACCESS.toString());
        genericAgentValidationActions.put(AGNT_DIAG_ACTION.SVC_JAR_CHK, AGNT_DIAG_ACTION.HST_CRD_CHK_USR_ACCESS.toString());
        genericAgentValidationActions.put(AGNT_DIAG_ACTION.STATE_DIR_SPC_CHK, AGNT_DIAG_ACTION.HST_CRD_CHK.toString());
        genericAgentValidationActions.put(AGNT_DIAG_ACTION.OCI_CRD_CHK_AGNT, AGNT_DIAG_ACTION.OCI_CRD_CHK_OMS.toString());
        genericAgentValidationActions.put(AGNT_DIAG_ACTION.OCI_CRD_CHK_CURL, AGNT_DIAG_ACTION.OCI_CRD_CHK_OMS.toString());
        
        actionSet.add(AGNT_DIAG_ACTION.HST_CRD_CHK_USR_ACCESS.toString());
        actionSet.add(AGNT_DIAG_ACTION.GEF_JAR_CHK.toString());
        actionSet.add(AGNT_DIAG_ACTION.SVC_JAR_CHK.toString());
        actionSet.add(AGNT_DIAG_ACTION.STATE_DIR_SPC_CHK.toString());
        actionSet.add(AGNT_DIAG_ACTION.OCI_CRD_CHK_AGNT.toString());
        actionSet.add(AGNT_DIAG_ACTION.OCI_CRD_CHK_CURL.toString());
        
    }
    
    /**
     * Key under which GEFValidationData keeps the chain of statuses. All checks of one run must
     * share it, so that a check can see its prerequisite's result. The no-argument constructor
     * leaves it null.
     */
    private String  cacheKey; 
    
    public GEFAgentValidationModule() {
        super();
    }
    
    public GEFAgentValidationModule(String cacheKey) {
        this.cacheKey = cacheKey;    
    }
    
    /**
     * With intialize true, each check returns a RUNNING placeholder without touching the host or
     * the chain cache. AGNT_DIAG_ACTION.valueOf throws IllegalArgumentException for a name that is
     * not in the enum. HST_CRD_CHK, OCI_CRD_CHK_OMS and PROXY_CHK_AGENT fall to default.
     */
    @Override
    public GefHealthCheck validate(String action, boolean intialize) {
    	
    	// Returned, still empty, only when the action reaches default.
    	GefHealthCheck healthCheck = new GefHealthCheck();
    	
    	switch (AGNT_DIAG_ACTION.valueOf(action)) {
    	    case HST_CRD_CHK_USR_ACCESS :
    	        return hostCredUserAccessCheck(intialize);
    	    case GEF_JAR_CHK :
                return gefJarCheck(intialize);
    	    case SVC_JAR_CHK :
                return servicejarCheck(intialize);
    	    case STATE_DIR_SPC_CHK :
                return hostSpaceCheck(intialize);
    	    case OCI_CRD_CHK_AGNT :
                return ociCredCheck(intialize);
    	    case OCI_CRD_CHK_CURL :
                return ociCredCurlCheck(intialize);
    	    default :    
    	}
    	return healthCheck;
    }
    
    /**
     * Builds the initial list for a run: one placeholder per keyed action, made by validate with
     * intialize true and keyed by action name. Entries follow the map's insertion order, so the
     * result holds six RUNNING entries.
     */
    @Override
    public Map<String, GefHealthCheck> getValidationActions() {
        
        Map<String, GefHealthCheck> actionMap = new LinkedHashMap<>();
        Set<AGNT_DIAG_ACTION> actions = genericAgentValidationActions.keySet();
        
        // The two prerequisite-only names are kept out of the listed actions.
        actions.remove(AGNT_DIAG_ACTION.HST_CRD_CHK);
        actions.remove(AGNT_DIAG_ACTION.OCI_CRD_CHK_OMS);
        
        
        // validate with true returns before any prerequisite check or remote work, so building
        // this list never contacts the host.
        actions.forEach(action -> {
            GefHealthCheck check = actionMap.put(action.toString(), validate(action.toString(), true));
        });
        return actionMap;
        
    }
    
    /**
     * Uses the host's preferred credentials to test three permissions in turn. Java under the
     * agent's oracle_common JDK must be executable, the EM state directory writable, and the
     * current plugin's archives directory readable. The first test that fails ends the method with
     * ERROR, and SUCCESS is stored only when all three pass.
     */
    private GefHealthCheck hostCredUserAccessCheck(boolean init) {
        
        GefHealthCheck healthCheck = new GefHealthCheck();
        healthCheck.setDiagAction(AGNT_DIAG_ACTION.HST_CRD_CHK_USR_ACCESS.toString());
        healthCheck.setHealthCheckName(m_configBundle.getString("HOST_CRED_USER_ACCESS_CHECK"));
        if (init) {
            setGenericArrtibutes(healthCheck);
            return healthCheck;
        }
        
        GEFValidationHelper helper = getHelper();
        
        // check pre-req for this action and set output accordingly
        boolean preReqCheck = isPreReqSuccess(cacheKey,AGNT_DIAG_ACTION.HST_CRD_CHK_USR_ACCESS);
        // Without a successful prerequisite the method stores SKIPPED and does no remote work.
        // Every check method below repeats this guard.
        if (!preReqCheck) {
            skipHeathCheck(healthCheck, m_configBundle.getString("PREREQ_FAILED"));
            GEFValidationData.updateChainCache(cacheKey, AGNT_DIAG_ACTION.HST_CRD_CHK_USR_ACCESS.toString(),
                    ValidationStatus.SKIPPED);
            return healthCheck;
        }

        StringBuilder outcome = new StringBuilder();
        try {

            // A null plugin means no plugin path can be built, so the check stops with ERROR. The
            // jar checks, which need this action's success, then skip.
            String plugin = GEFJobUtils.getCurrentPlugin(helper.getReposConnection(), helper.getHost(), "host");
            if (plugin == null) {
                healthCheck.setHealthCheckOutput(m_configBundle.getString("DB_PLUGIN_UNAVAILABLE") + helper.getHost());
                healthCheck.setHealthCheckResult(m_configBundle.getString("ERROR"));
                healthCheck.setSuggestedUsrAction(m_configBundle.getString("DB_PLUGIN_UNAVAILABLE_ACTN"));
                GEFValidationData.updateChainCache(cacheKey, AGNT_DIAG_ACTION.HST_CRD_CHK_USR_ACCESS.toString(),
                        ValidationStatus.ERROR);
                return healthCheck;
            }
            
            // check the java binary is executable
            String currentPluginHome = "%emd_root%" + "/plugins" + "/" + plugin;
            // Perl script template. checkRemoteFiles fills in %fileName% for each file, and the
            // script prints file:@true@ or file:@false@. checkRemoteFiles treats any output
            // containing false as a failed file. Only the -x test operator is swapped later,
            // reusing the same script for the -w and -r tests.
            String inputScript = "  if (-x \"%fileName%\")\n" + " { \n" + "   print('file:@true@'.\"\\n\");\n" + "} else {"
                    + "     print('file:@false@'.\"\\n\")\n" + "};\n";

            EMCredentialReference hostCredRef = GEFJobUtils.getHostPrefCreds(helper.getHost(), "host");
            // With the location %emd_root%/oracle_common/jdk/bin/ and agent root /u01/agent, the
            // file tested becomes /u01/agent/oracle_common/jdk/bin/java.
            List<String> fileToCheck = Arrays.asList("java");
            List<String> missingFiles = checkRemoteFiles(hostCredRef, helper.getReposConnection(),
                    "%emd_root%/oracle_common/jdk/bin/", fileToCheck, 60,
                    helper.getHost(), inputScript);

            if (!missingFiles.isEmpty()) {
                outcome.append(String.format(m_configBundle.getString("HOST"), helper.getHost()));
                outcome.append(System.getProperty("line.separator"));
                outcome.append(m_configBundle.getString("JAVA_WITHOUT_PREMISSION"));
                healthCheck.setHealthCheckOutput(outcome.toString());
                healthCheck.setHealthCheckResult(m_configBundle.getString("ERROR"));
                healthCheck.setSuggestedUsrAction(m_configBundle.getString("JAVA_WITHOUT_PREMISSION_ACTN"));
                GEFValidationData.updateChainCache(cacheKey, AGNT_DIAG_ACTION.HST_CRD_CHK_USR_ACCESS.toString(),
                        ValidationStatus.ERROR);
                return healthCheck;
            }

            // check if the EMD_STATE_DIR has write access
            String emStateDir = GEFJobUtils.getEMStateDir(helper.getHost(), "host");
            // String.replace changes every -x in the script; the template holds only one, in the
            // if test.
            inputScript = inputScript.replace("-x", "-w");
            // An empty file name makes checkRemoteFiles test the directory path itself rather than
            // a file inside it.
            List<String> missingEmStateDirPriv = checkRemoteFiles(hostCredRef, helper.getReposConnection(), emStateDir,
                    Arrays.asList(""), 60, helper.getHost(), inputScript);

            if (!missingEmStateDirPriv.isEmpty()) {
                outcome.append(String.format(m_configBundle.getString("HOST"), helper.getHost()));
                outcome.append(System.getProperty("line.separator"));
                outcome.append(m_configBundle.getString("STATEDIR_WITHOUT_PREMISSION"));
                healthCheck.setHealthCheckOutput(outcome.toString());
                healthCheck.setHealthCheckResult(m_configBundle.getString("ERROR"));
                healthCheck.setSuggestedUsrAction(m_configBundle.getString("STATEDIR_WITHOUT_PREMISSION_ACTN"));
                GEFValidationData.updateChainCache(cacheKey, AGNT_DIAG_ACTION.HST_CRD_CHK_USR_ACCESS.toString(),
                        ValidationStatus.ERROR);
                return healthCheck;
            }
            
            // check for jar check user read
            inputScript = inputScript.replace("-w", "-r");
            String jarLocation = currentPluginHome + "/archives/";
            // Drops the trailing slash so that the empty file name yields the directory itself.
            // For example, %emd_root%/plugins/p/archives/ becomes %emd_root%/plugins/p/archives.
            jarLocation = jarLocation.substring(0, jarLocation.length() - 1);
            List<String> missingJars = checkRemoteFiles(hostCredRef, helper.getReposConnection(), jarLocation,
                    Arrays.asList(""), 60, helper.getHost(), inputScript);
            
            // An empty list here means all three tests passed, which is the only path that stores
            // SUCCESS for this action.
            if (missingJars.isEmpty()) {
                healthCheck.setHealthCheckOutput(
                        String.format(m_configBundle.getString("PRED_CRED_SUC_MSG"), helper.getHost(), "Ok"));
                healthCheck.setSuggestedUsrAction(m_configBundle.getString("NONE"));
                healthCheck.setHealthCheckResult(m_configBundle.getString("COMPLETE"));
                GEFValidationData.updateChainCache(cacheKey, AGNT_DIAG_ACTION.HST_CRD_CHK_USR_ACCESS.toString(),
                        ValidationStatus.SUCCESS);
            } else {
                StringBuilder allMissisingJars = new StringBuilder();
                missingJars.forEach(jar -> allMissisingJars.append(jar + ","));
                healthCheck.setHealthCheckOutput(
                        String.format(m_configBundle.getString("PRED_CRED_SUC_MSG"), helper.getHost(), 9) + " "
                                + m_configBundle.getString("JARS_WITHOUT_PERMISSION"));
                healthCheck.setHealthCheckResult(m_configBundle.getString("ERROR"));
                healthCheck.setSuggestedUsrAction(m_configBundle.getString("JARS_WITHOUT_PERMISSION_ACTN"));
                
                GEFValidationData.updateChainCache(cacheKey, AGNT_DIAG_ACTION.HST_CRD_CHK_USR_ACCESS.toString(),
                        ValidationStatus.ERROR);
            }

        } catch (Exception e) {
            // Any exception is reported as ERROR with the host name and the exception message on
            // separate lines. This includes a missing agent root or a failed remote call in
            // checkRemoteFiles.
            s_log.severe(String.format("Error in GEFAgentValidationModule.hostCredUserAccessCheck. " + e.getMessage()));
            outcome.append(helper.getHost());
            outcome.append(System.getProperty("line.separator"));
            outcome.append(e.getMessage());
            healthCheck.setHealthCheckOutput(outcome.toString());
            healthCheck.setHealthCheckResult(m_configBundle.getString("ERROR"));
            healthCheck.setSuggestedUsrAction(m_configBundle.getString("JARS_WITHOUT_PERMISSION_ACTN"));
            
            GEFValidationData.updateChainCache(cacheKey, AGNT_DIAG_ACTION.HST_CRD_CHK_USR_ACCESS.toString(),
                    ValidationStatus.ERROR);
            
        }
        return healthCheck;
    }

    /**
     * Checks that each jar named by helper.getGefJarsToValidate exists in the current plugin's
     * archives directory on the host, using one -e Perl test per jar. It runs only after
     * HST_CRD_CHK_USR_ACCESS succeeded. It is skipped when no extractor is defined for the
     * analytic and target type.
     */
    private GefHealthCheck gefJarCheck(boolean init) {

        GefHealthCheck healthCheck = new GefHealthCheck();
        healthCheck.setDiagAction(AGNT_DIAG_ACTION.GEF_JAR_CHK.toString());
        healthCheck.setHealthCheckName(m_configBundle.getString("GEF_JAR_CHECK"));
        if (init) {
            setGenericArrtibutes(healthCheck);
            return healthCheck;
        }

        GEFValidationHelper helper = getHelper();

        // check pre-req for this action and set output accordingly
        boolean preReqCheck = isPreReqSuccess(cacheKey,AGNT_DIAG_ACTION.GEF_JAR_CHK);
        if (!preReqCheck) {
            skipHeathCheck(healthCheck, m_configBundle.getString("PREREQ_FAILED"));
            GEFValidationData.updateChainCache(cacheKey, AGNT_DIAG_ACTION.GEF_JAR_CHK.toString(),
                    ValidationStatus.SKIPPED);
            return healthCheck;
        }

        try {
            // When no extractor is defined for this analytic and target type, the check stores
            // SKIPPED with NOT_APPLICABLE_FOR_TARGET rather than ERROR.
            if (!GefUtils.isExtractorDefined(helper.getReposConnection(), helper.getAnalyticsId(),
                    helper.getTargetType())) {
                skipHeathCheck(healthCheck, m_configBundle.getString("NOT_APPLICABLE_FOR_TARGET"));
                GEFValidationData.updateChainCache(cacheKey, AGNT_DIAG_ACTION.GEF_JAR_CHK.toString(),
                        ValidationStatus.SKIPPED);
                return healthCheck;
            }

            String tgtMonitoringAgent = GefUtils.getMonitoringAgent(helper.getHost());
            String plugin = GEFJobUtils.getCurrentPlugin(helper.getReposConnection(), helper.getHost(), "host");
            String currentPluginHome = "%emd_root%" + "/plugins" + "/" + plugin;
            String jarLocation = currentPluginHome + "/archives/";
            EMCredentialReference hostCredRef = GEFJobUtils.getHostPrefCreds(helper.getHost(), "host");
            String inputScript = "  if (-e \"%fileName%\")\n" + " { \n" + "   print('file:@true@'.\"\\n\");\n"
                    + "} else {" + "     print('file:@false@'.\"\\n\")\n" + "};\n";

            // An empty list of jars makes checkRemoteFiles return an empty list, which counts as
            // success here.
            List<String> missingJars = checkRemoteFiles(hostCredRef, helper.getReposConnection(), jarLocation,
                    helper.getGefJarsToValidate(), 60, helper.getHost(),
                    inputScript);
            if (missingJars.isEmpty()) {
                healthCheck.setHealthCheckOutput(
                        String.format(m_configBundle.getString("GEF_JAR_STS_MSG"), tgtMonitoringAgent, "Ok"));
                healthCheck.setSuggestedUsrAction(m_configBundle.getString("NONE"));
                healthCheck.setHealthCheckResult(m_configBundle.getString("COMPLETE"));
                GEFValidationData.updateChainCache(cacheKey, AGNT_DIAG_ACTION.GEF_JAR_CHK.toString(),
                        ValidationStatus.SUCCESS);
            } else {
                // gef jars missing
                StringBuilder allMissisingJars = new StringBuilder();
                // Names are joined with a trailing comma each, and the substring below drops the
                // last comma. For example, [a.jar, b.jar] gives a.jar,b.jar, which is shown as
                // a.jar,b.jar. The list is non-empty in this branch, so length minus one is never
                // negative.
                missingJars.forEach(jar -> allMissisingJars.append(jar + ","));
                healthCheck.setHealthCheckOutput(String.format(m_configBundle.getString("GEF_JAR_STS_MSG"),
                        tgtMonitoringAgent, 9) + " " + m_configBundle.getString("GEF_JARS_MISSING")
                        + allMissisingJars.substring(0, allMissisingJars.length() - 1));
                 
                healthCheck.setHealthCheckResult(m_configBundle.getString("ERROR"));
                healthCheck.setSuggestedUsrAction(m_configBundle.getString("GEF_JARS_MISSING_ACTN"));
                
                GEFValidationData.updateChainCache(cacheKey, AGNT_DIAG_ACTION.GEF_JAR_CHK.toString(),
                        ValidationStatus.ERROR);
            }
        } catch (Exception e) {
            s_log.severe(String.format("Error in GEFAgentValidationModule.gefJarCheck. " + e.getMessage()));
            healthCheck.setHealthCheckOutput(e.getMessage());
            healthCheck.setHealthCheckResult(m_configBundle.getString("ERROR"));
            healthCheck.setSuggestedUsrAction(m_configBundle.getString("GEF_JARS_MISSING_ACTN"));
            
            GEFValidationData.updateChainCache(cacheKey, AGNT_DIAG_ACTION.GEF_JAR_CHK.toString(), ValidationStatus.ERROR);
        }
        return healthCheck;
    }

    /**
     * Follows the same flow as gefJarCheck, but for helper.getServiceJarsToValidate, and has two
     * differences. It is also skipped when the extractor runs on oms. Missing jars give WARNING
     * instead of ERROR.
     */
    private GefHealthCheck servicejarCheck(boolean init) {
        GefHealthCheck healthCheck = new GefHealthCheck();
        healthCheck.setDiagAction(AGNT_DIAG_ACTION.SVC_JAR_CHK.toString());
        healthCheck.setHealthCheckName(m_configBundle.getString("SERVICE_JAR_CHECK"));
        if (init) {
            setGenericArrtibutes(healthCheck);
            return healthCheck;
        }

        GEFValidationHelper helper = getHelper();

        // check pre-req for this action and set output accordingly
        boolean preReqCheck = isPreReqSuccess(cacheKey,AGNT_DIAG_ACTION.SVC_JAR_CHK);
        if (!preReqCheck) {
            skipHeathCheck(healthCheck, m_configBundle.getString("PREREQ_FAILED"));
            GEFValidationData.updateChainCache(cacheKey, AGNT_DIAG_ACTION.SVC_JAR_CHK.toString(),
                    ValidationStatus.SKIPPED);
            return healthCheck;
        }
        
        // check if the extractor exists or not
        try {
            // A missing extractor, or one whose run location equals oms in any letter case, leads
            // to SKIPPED with NOT_APPLICABLE_FOR_TARGET.
            if (!GefUtils.isExtractorDefined(helper.getReposConnection(), helper.getAnalyticsId(),
                    helper.getTargetType()) || "oms".equalsIgnoreCase(helper.getExtracRunsOn())) {
                skipHeathCheck(healthCheck, m_configBundle.getString("NOT_APPLICABLE_FOR_TARGET"));
                GEFValidationData.updateChainCache(cacheKey, AGNT_DIAG_ACTION.SVC_JAR_CHK.toString(),
                        ValidationStatus.SKIPPED);
                return healthCheck;
            }

            String tgtMonitoringAgent = GefUtils.getMonitoringAgent(helper.getHost());
            String plugin = GEFJobUtils.getCurrentPlugin(helper.getReposConnection(), helper.getHost(), "host");
            String currentPluginHome = "%emd_root%" + "/plugins" + "/" + plugin;
            String jarLocation = currentPluginHome + "/archives/";
            EMCredentialReference hostCredRef = GEFJobUtils.getHostPrefCreds(helper.getHost(), "host");
            String inputScript = "  if (-e \"%fileName%\")\n" + " { \n" + "   print('file:@true@'.\"\\n\");\n"
                    + "} else {" + "     print('file:@false@'.\"\\n\")\n" + "};\n";

            List<String> missingJars = checkRemoteFiles(hostCredRef, helper.getReposConnection(), jarLocation,
                    helper.getServiceJarsToValidate(), 60, helper.getHost(),
                    inputScript);

            if (missingJars.isEmpty()) {
                healthCheck.setHealthCheckOutput(
                        String.format(m_configBundle.getString("SVC_JAR_STS_MSG"), tgtMonitoringAgent, "Ok"));
                healthCheck.setSuggestedUsrAction(m_configBundle.getString("NONE"));
                healthCheck.setHealthCheckResult(m_configBundle.getString("COMPLETE"));
                GEFValidationData.updateChainCache(cacheKey, AGNT_DIAG_ACTION.SVC_JAR_CHK.toString(),
                        ValidationStatus.SUCCESS);
            } else {
                // Service jars missing
                StringBuilder allMissisingJars = new StringBuilder();
                missingJars.forEach(jar -> allMissisingJars.append(jar + ","));
                healthCheck.setHealthCheckOutput(
                        String.format(m_configBundle.getString("SVC_JAR_STS_MSG"), tgtMonitoringAgent, "WARNING")
                        + System.getProperty("line.separator") + m_configBundle.getString("SVC_JARS_MISSING")
                        + allMissisingJars.substring(0, allMissisingJars.length() - 1));
                // Missing service jars are reported as WARNING, and WARNING is also stored in the
                // chain cache, unlike the ERROR used for missing GEF jars.
                healthCheck.setHealthCheckResult(m_configBundle.getString("WARNING"));
                healthCheck.setSuggestedUsrAction(m_configBundle.getString("SVC_JARS_MISSING_ACTN"));
                
                GEFValidationData.updateChainCache(cacheKey, AGNT_DIAG_ACTION.SVC_JAR_CHK.toString(),
                        ValidationStatus.WARNING);
            }
        } catch (Exception e) {
            s_log.severe(String.format("Error in GEFAgentValidationModule.servicejarCheck. " + e.getMessage()));
            healthCheck.setHealthCheckOutput(e.getMessage());
            healthCheck.setHealthCheckResult(m_configBundle.getString("ERROR"));
            healthCheck.setSuggestedUsrAction(m_configBundle.getString("SVC_JARS_MISSING_ACTN"));
            
            GEFValidationData.updateChainCache(cacheKey, AGNT_DIAG_ACTION.SVC_JAR_CHK.toString(), ValidationStatus.ERROR);
        }
        return healthCheck;
    }
    
    
    /**
     * Compares the host's disk usage percentage, read from df -h output for the base directory,
     * with the max_used_space_pctg analytic property. Usage at or under the limit is SUCCESS;
     * usage above it is ERROR. The check needs HST_CRD_CHK to have succeeded.
     */
    private GefHealthCheck hostSpaceCheck(boolean init) {

        GefHealthCheck healthCheck = new GefHealthCheck();
        healthCheck.setDiagAction(AGNT_DIAG_ACTION.STATE_DIR_SPC_CHK.toString());
        healthCheck.setHealthCheckName(m_configBundle.getString("STATE_DIR_SPACE_CHECK"));
        if (init) {
            setGenericArrtibutes(healthCheck);
            return healthCheck;
        }

        GEFValidationHelper helper = getHelper();
        // Declared outside the try so the error branches can format maxSpaceUsage. If the limit
        // was never read, they show 0%.
        int actualSpaceUsage = 0;
        int maxSpaceUsage = 0;
        
        // check pre-req for this action and set output accordingly
        boolean preReqCheck = isPreReqSuccess(cacheKey,AGNT_DIAG_ACTION.STATE_DIR_SPC_CHK);
        if (!preReqCheck) {
            skipHeathCheck(healthCheck, m_configBundle.getString("PREREQ_FAILED"));
            GEFValidationData.updateChainCache(cacheKey, AGNT_DIAG_ACTION.STATE_DIR_SPC_CHK.toString(),
                    ValidationStatus.SKIPPED);
            return healthCheck;
        }

        try {

            EMCredentialReference hostCredRef = GEFJobUtils.getHostPrefCreds(helper.getHost(), "host");
            String hostOS = GefUtils.getHostOS(helper.getReposConnection(), helper.getHost());
            // Sets the base directory to find in the df output: C:\ when the host OS is Windows, /
            // otherwise. grep -w keeps only lines where it appears as a whole word.
            String baseDir = "Windows".equalsIgnoreCase(hostOS) ? "C:\\" : "/";

            String restCmd = String.format("/bin/df -h |  grep -w  '%s'", baseDir);
            String output = GefUtils.remoteExecuteCommand(hostCredRef, helper.getHost(),
                    60, restCmd);

            // Output that is null, blank or holds no % sign cannot be parsed, so it goes to the
            // HOST_SPACE_UNABLE error branch.
            if (output != null && output.trim().length() > 0 && output.contains("%")) {

                // read the usage percentage backwards from the first '%' up to the preceding space
                String[] opArr = output.split("%");
                // The text before the first % ends with the usage digits. For /dev/sda1 50G 20G
                // 30G 40% /, opArr[0] is /dev/sda1 50G 20G 30G 40. The loop collects 0 and then 4
                // until it reaches the space, and reversing gives 40.
                String percentStr = opArr[0].trim();
                int pointer = percentStr.length() - 1;
                char ch = percentStr.charAt(pointer);
                StringBuilder strBuilder = new StringBuilder();

                // The loop stops only at a space. If no space precedes the digits, charAt reaches
                // index -1 and throws; a non-numeric token makes parseInt throw. Both cases end in
                // the catch with ERROR.
                while (ch != ' ') {
                    strBuilder.append(ch);
                    pointer = pointer - 1;
                    ch = percentStr.charAt(pointer);
                }

                strBuilder.reverse();
                actualSpaceUsage = Integer.parseInt(strBuilder.toString());
                ArrayList<GefAnalyticProp> analyticsProperties = new ArrayList<>();
                // Reads the limit from the gef analytic properties and uses only the first
                // returned entry. An empty result makes get(0) throw, which is reported as ERROR.
                analyticsProperties = GefDbApi.getPropertyValue(helper.getReposConnection(), "gef",
                        "analytic_modifiable_properties", "max_used_space_pctg", "analytic_modifiable_properties");

                maxSpaceUsage = Integer.parseInt(analyticsProperties.get(0).getPropertyValue());

                // Equal values pass: with a limit of 80, usage of 80 is SUCCESS and usage of 81 is
                // ERROR.
                if (actualSpaceUsage <= maxSpaceUsage) {
                    healthCheck.setHealthCheckOutput(String.format(m_configBundle.getString("HOST_SPACE_AVAILABILITY"),
                            helper.getHost(), actualSpaceUsage + "%"));
                    healthCheck.setSuggestedUsrAction(m_configBundle.getString("NONE"));
                    healthCheck.setHealthCheckResult(m_configBundle.getString("COMPLETE"));

                    GEFValidationData.updateChainCache(cacheKey, AGNT_DIAG_ACTION.STATE_DIR_SPC_CHK.toString(),
                            ValidationStatus.SUCCESS);
                } else {

                    healthCheck.setHealthCheckOutput(String.format(m_configBundle.getString("HOST_SPACE_UNAVAILABLE"),
                            helper.getHost(), actualSpaceUsage + "%"));
                    healthCheck.setHealthCheckResult(m_configBundle.getString("ERROR"));
                    healthCheck.setSuggestedUsrAction(String.format(
                            m_configBundle.getString("HOST_SPACE_UNAVAILABLE_ACTN"), maxSpaceUsage + "%"));

                    GEFValidationData.updateChainCache(cacheKey, AGNT_DIAG_ACTION.STATE_DIR_SPC_CHK.toString(),
                            ValidationStatus.ERROR);
                }

            } else {
                healthCheck.setHealthCheckOutput(
                        String.format(m_configBundle.getString("HOST_SPACE_UNABLE"), helper.getHost()));
                healthCheck.setHealthCheckResult(m_configBundle.getString("ERROR"));
                healthCheck.setSuggestedUsrAction(String.format(
                        m_configBundle.getString("HOST_SPACE_UNAVAILABLE_ACTN"), maxSpaceUsage + "%"));

                GEFValidationData.updateChainCache(cacheKey, AGNT_DIAG_ACTION.STATE_DIR_SPC_CHK.toString(),
                        ValidationStatus.ERROR);
            }

        } catch (Exception e) {
            s_log.severe(String.format("Error in GEFAgentValidationModule.ociCredCheck. " + e.getMessage()));
            healthCheck.setHealthCheckOutput(
                    String.format(m_configBundle.getString("HOST_SPACE_UNABLE"), helper.getHost()));
            healthCheck.setHealthCheckResult(m_configBundle.getString("ERROR"));
            healthCheck.setSuggestedUsrAction(
                    String.format(m_configBundle.getString("HOST_SPACE_UNAVAILABLE_ACTN"), maxSpaceUsage + "%"));
            
            GEFValidationData.updateChainCache(cacheKey, AGNT_DIAG_ACTION.STATE_DIR_SPC_CHK.toString(), ValidationStatus.ERROR);
        }
        return healthCheck;
    }
    
    /**
     * Asks the agent host to call the OCI API with the analytic's OCI bridge credential through
     * GefUtils.invokeRemoteOciApi. Output containing OCI NamespaceResp Status: 200 counts as
     * success. The check requires OCI_CRD_CHK_OMS to have succeeded under the same cacheKey.
     */
    private GefHealthCheck ociCredCheck(boolean init) {
    
        GefHealthCheck healthCheck = new GefHealthCheck();
        healthCheck.setDiagAction(AGNT_DIAG_ACTION.OCI_CRD_CHK_AGNT.toString());
        healthCheck.setHealthCheckName(m_configBundle.getString("OCI_CRED_VALIDATION_AGNT"));
        if (init) {
            setGenericArrtibutes(healthCheck);
            return healthCheck;
        }
        
        GEFValidationHelper helper = getHelper();
        
        boolean preReqCheck = isPreReqSuccess(cacheKey,AGNT_DIAG_ACTION.OCI_CRD_CHK_AGNT);
        if (!preReqCheck) {
            skipHeathCheck(healthCheck, m_configBundle.getString("PREREQ_FAILED"));
            GEFValidationData.updateChainCache(cacheKey, AGNT_DIAG_ACTION.OCI_CRD_CHK_AGNT.toString(),
                    ValidationStatus.SKIPPED);
            return healthCheck;
        }
        
        // Declared before the try so the catch can include it in the output; it stays null if the
        // failure happens before the lookup.
        String tgtMonitoringAgent = null;
        
        try {
            
            // Only the first bridge credential is used; an empty list throws and is reported as
            // ERROR.
            GefCredential gefCred = (GefCredential) GefDbUtils
                    .getOCIBridge(helper.getReposConnection(), helper.getAnalyticsId()).get(0);
            EMCredentialReference hostCredRef = GEFJobUtils.getHostPrefCreds(helper.getHost(), "host");
            String remoteOp = GefUtils.invokeRemoteOciApi(hostCredRef, helper.getAnalyticsId(), helper.getReposConnection(),
                      helper.getHost(), 60, gefCred, true);
            
            tgtMonitoringAgent = GefUtils.getMonitoringAgent(helper.getHost());
            // now check for the remote output whether the oci credential is valid or not ?
            if (remoteOp.contains("OCI NamespaceResp Status: 200")) {
                healthCheck.setHealthCheckOutput(
                        String.format(m_configBundle.getString("OCI_CONN_SUC_MSG"), tgtMonitoringAgent, "Ok"));
                healthCheck.setSuggestedUsrAction(m_configBundle.getString("NONE"));
                healthCheck.setHealthCheckResult(m_configBundle.getString("COMPLETE"));
                GEFValidationData.updateChainCache(cacheKey, AGNT_DIAG_ACTION.OCI_CRD_CHK_AGNT.toString(),
                        ValidationStatus.SUCCESS);
            } else {
                // the results wasn't as expected
                healthCheck.setHealthCheckOutput(String.format(m_configBundle.getString("OCI_CONN_SUC_MSG"),
                        tgtMonitoringAgent, m_configBundle.getString("UNABLE_TO_VALIDATE_OCI_CRED")) + " "
                        + GefUtils.extractGefError(remoteOp));
                healthCheck.setHealthCheckResult(m_configBundle.getString("ERROR"));
                healthCheck.setSuggestedUsrAction(m_configBundle.getString("UNABLE_TO_VALIDATE_OCI_CRED_ACTN"));
                GEFValidationData.updateChainCache(cacheKey, AGNT_DIAG_ACTION.OCI_CRD_CHK_AGNT.toString(),
                        ValidationStatus.ERROR);
            }
        } catch (Exception e) {
            s_log.severe(String.format("Error in GEFAgentValidationModule.ociCredCheck. " + e.getMessage()));
            // Reports the host, the agent name (possibly null) and the exception message on
            // separate lines.
            healthCheck
                    .setHealthCheckOutput(helper.getHost() + System.getProperty("line.separator")
                            + tgtMonitoringAgent + System.getProperty("line.separator") + e.getMessage());
            healthCheck.setHealthCheckResult(m_configBundle.getString("ERROR"));
            healthCheck.setSuggestedUsrAction(m_configBundle.getString("UNABLE_TO_VALIDATE_OCI_CRED_ACTN"));
            
            GEFValidationData.updateChainCache(cacheKey, AGNT_DIAG_ACTION.OCI_CRD_CHK_AGNT.toString(), ValidationStatus.ERROR);
        }
        return healthCheck;
    }
    
    
    /**
     * Tests OCI access by running curl from the host. After the OCI_CRD_CHK_OMS prerequisite
     * passes, a second isPreReqSuccess call, made with OCI_CRD_CHK_AGNT, can end the check as
     * SKIPPED with CURL_TEST_NOT_REQUIRED. Windows hosts are skipped. Otherwise a GET request for
     * path /n, built by GefUtils.constructCURLCommand, runs on the host.
     */
    private GefHealthCheck ociCredCurlCheck (boolean init) {
        
        GefHealthCheck healthCheck = new GefHealthCheck();
        healthCheck.setDiagAction(AGNT_DIAG_ACTION.OCI_CRD_CHK_CURL.toString());
        healthCheck.setHealthCheckName(m_configBundle.getString("OCI_CRED_VALIDATION_CURL"));
        if (init) {
            setGenericArrtibutes(healthCheck);
            return healthCheck;
        }
        
        GEFValidationHelper helper = getHelper();
        
        boolean preReqCheck = isPreReqSuccess(cacheKey,AGNT_DIAG_ACTION.OCI_CRD_CHK_CURL);
        if (!preReqCheck) {
            skipHeathCheck(healthCheck, m_configBundle.getString("PREREQ_FAILED"));
            GEFValidationData.updateChainCache(cacheKey, AGNT_DIAG_ACTION.OCI_CRD_CHK_CURL.toString(),
                    ValidationStatus.SKIPPED);
            return healthCheck;
        }
        
        preReqCheck = isPreReqSuccess(cacheKey,AGNT_DIAG_ACTION.OCI_CRD_CHK_AGNT);
        if (preReqCheck) {
            skipHeathCheck(healthCheck, m_configBundle.getString("CURL_TEST_NOT_REQUIRED"));
            GEFValidationData.updateChainCache(cacheKey, AGNT_DIAG_ACTION.OCI_CRD_CHK_CURL.toString(),
                    ValidationStatus.SKIPPED);
            return healthCheck;
        }
        
        try {
            
            // check the OS, if its windows skip the curl test
            String hostOS = GefUtils.getHostOS(helper.getReposConnection(), helper.getHost());
            // Windows hosts store SKIPPED with CURL_NOT_SUPPORTED rather than failing, and no curl
            // command is sent.
            if ("Windows".equalsIgnoreCase(hostOS)) {
                skipHeathCheck(healthCheck, m_configBundle.getString("CURL_NOT_SUPPORTED"));
                GEFValidationData.updateChainCache(cacheKey, AGNT_DIAG_ACTION.OCI_CRD_CHK_CURL.toString(),
                        ValidationStatus.SKIPPED);
                return healthCheck;
            }
            
            // otherwise run a curl request against OCI from the host
            EMCredentialReference hostCredRef = GEFJobUtils.getHostPrefCreds(helper.getHost(), "host");
            // Only the first OCI bridge credential is used, as in ociCredCheck; an empty list
            // throws into the catch.
            GefCredential gefCred = (GefCredential) GefDbUtils.getOCIBridge(helper.getReposConnection(), helper.getAnalyticsId()).get(0);
            
            String restCmd = GefUtils.constructCURLCommand(helper.getReposConnection(), gefCred, "/n", "GET");
            String output = GefUtils.remoteExecuteCommand(hostCredRef, helper.getHost(), 60,
                    restCmd);
            
            // Success is detected only by the literal HTTP/1.1 200 OK in the output. Any other
            // status line, or output without it, takes the error branch.
            if (output.contains("HTTP/1.1 200 OK")) {
                healthCheck.setHealthCheckOutput(helper.getHost() + System.getProperty("line.separator") + "Ok");
                healthCheck.setSuggestedUsrAction(m_configBundle.getString("NONE"));
                healthCheck.setHealthCheckResult(m_configBundle.getString("COMPLETE"));
                GEFValidationData.updateChainCache(cacheKey, AGNT_DIAG_ACTION.OCI_CRD_CHK_CURL.toString(),
                        ValidationStatus.SUCCESS);
            } else {
                healthCheck.setHealthCheckOutput(helper.getHost() + System.getProperty("line.separator")
                        + m_configBundle.getString("UNABLE_TO_VALIDATE_OCI_CRED_CURL"));
                healthCheck.setHealthCheckResult(m_configBundle.getString("ERROR"));
                healthCheck.setSuggestedUsrAction(m_configBundle.getString("UNABLE_TO_VALIDATE_OCI_CRED_CURL_ACTN"));
                GEFValidationData.updateChainCache(cacheKey, AGNT_DIAG_ACTION.OCI_CRD_CHK_CURL.toString(),
                        ValidationStatus.ERROR);
            }
        } catch (Exception e) {
            s_log.severe(String.format("Error in GEFAgentValidationModule.proxyCheck. " + e.getMessage()));
            healthCheck.setHealthCheckOutput(helper.getHost() + System.getProperty("line.separator") + e.getMessage());
            healthCheck.setHealthCheckResult(m_configBundle.getString("ERROR"));
            healthCheck.setSuggestedUsrAction(m_configBundle.getString("UNABLE_TO_VALIDATE_OCI_CRED_CURL_ACTN"));
            GEFValidationData.updateChainCache(cacheKey, AGNT_DIAG_ACTION.OCI_CRD_CHK_CURL.toString(),
                    ValidationStatus.ERROR);
        }
        
        return healthCheck;
    }
    
    /**
     * Reads oci_http_proxy_host and oci_http_proxy_port from the environment seen by Perl on the
     * host and reports both with result INFO. A blank value in either one suggests PROXY_NOT_SET;
     * otherwise the suggestion is NONE. Its prerequisite lookup finds no map entry, so
     * isPreReqSuccess returns true.
     */
    private GefHealthCheck proxyCheck (boolean init) {
    
        GefHealthCheck healthCheck = new GefHealthCheck();
        healthCheck.setDiagAction(AGNT_DIAG_ACTION.PROXY_CHK_AGENT.toString());
        healthCheck.setHealthCheckName(m_configBundle.getString("AGENT_PROXY_CHECK"));
        if (init) {
            setGenericArrtibutes(healthCheck);
            return healthCheck;
        }
        
        GEFValidationHelper helper = getHelper();
        
        boolean preReqCheck = isPreReqSuccess(cacheKey,AGNT_DIAG_ACTION.PROXY_CHK_AGENT);
        if (!preReqCheck) {
            skipHeathCheck(healthCheck, m_configBundle.getString("PREREQ_FAILED"));
            GEFValidationData.updateChainCache(cacheKey, AGNT_DIAG_ACTION.PROXY_CHK_AGENT.toString(),
                    ValidationStatus.SKIPPED);
            return healthCheck;
        }
        
        try {
            
            EMCredentialReference hostCredRef = GEFJobUtils.getHostPrefCreds(helper.getHost(), "host");
            Map<String, String> proxyOutput = checkRemoteProxy(hostCredRef, 60,
                    helper.getHost());
            // Both values are trimmed for display and for the blank test below, so output holding
            // only whitespace counts as not set.
            healthCheck.setHealthCheckOutput(String.format("%s : %s \n%s : %s", "oci_http_proxy_host",
                    proxyOutput.get("oci_http_proxy_host").trim(), "oci_http_proxy_port",
                    proxyOutput.get("oci_http_proxy_port").trim()));

            if (proxyOutput.get("oci_http_proxy_host").trim().isEmpty()
                    || proxyOutput.get("oci_http_proxy_port").trim().isEmpty()) {
                // proxy is not set
                healthCheck.setSuggestedUsrAction(m_configBundle.getString("PROXY_NOT_SET"));
            } else {
                // proxy is set
                healthCheck.setSuggestedUsrAction(m_configBundle.getString("NONE"));
            }

            healthCheck.setHealthCheckResult(m_configBundle.getString("INFO"));
            GEFValidationData.updateChainCache(cacheKey, AGNT_DIAG_ACTION.PROXY_CHK_AGENT.toString(),
                    ValidationStatus.INFO);

        } catch (Exception e) {
            s_log.severe(String.format("Error in GEFAgentValidationModule.proxyCheck. " + e.getMessage()));
            healthCheck.setHealthCheckOutput(e.getMessage());
            healthCheck.setHealthCheckResult(m_configBundle.getString("ERROR"));
            healthCheck.setSuggestedUsrAction(m_configBundle.getString("UNABLE_TO_VALIDATE_OCI_CRED_ACTN"));
            
            GEFValidationData.updateChainCache(cacheKey, AGNT_DIAG_ACTION.PROXY_CHK_AGENT.toString(),
                    ValidationStatus.ERROR);
        }
        return healthCheck;
    }
    
    /**
     * Placeholder used when init is true: RUNNING as both output and result, and - as the action.
     * Nothing is written to the chain cache in that mode.
     */
    private void setGenericArrtibutes (GefHealthCheck healthCheck) {
        healthCheck.setHealthCheckOutput(m_configBundle.getString("RUNNING"));
        healthCheck.setHealthCheckResult(m_configBundle.getString("RUNNING"));
        healthCheck.setSuggestedUsrAction("-");
    }
    
    /**
     * Looks up the single prerequisite of curAction and asks GEFValidationData whether that name
     * has a success status under cacheKey. Actions with no entry, such as PROXY_CHK_AGENT, have no
     * prerequisite and pass.
     */
    private boolean isPreReqSuccess(String cacheKey, AGNT_DIAG_ACTION curAction) {
        
        if (genericAgentValidationActions.get(curAction) != null) {
            String preReq = genericAgentValidationActions.get(curAction);
            return GEFValidationData.isValidationStatusSuccess(cacheKey, preReq);
        }
        return true;
    }
    
    /**
     * Marks a check SKIPPED in both output and result and puts the reason in the suggested-action
     * field. Callers still store SKIPPED in the chain cache themselves.
     */
    private static GefHealthCheck skipHeathCheck(GefHealthCheck heathcheckObj, String message) {
        heathcheckObj.setHealthCheckOutput(m_configBundle.getString("SKIPPED"));
        heathcheckObj.setHealthCheckResult(m_configBundle.getString("SKIPPED"));
        heathcheckObj.setSuggestedUsrAction(message);
        return heathcheckObj;
    }
    
    
    /**
     * Returns, in input order, the names from filesToValidate whose Perl test printed false on
     * hostName. It resolves %emd_root% from the AgentEmdRoot property of the host's agent target
     * and throws when that property is absent. After that substitution it switches / to \ on
     * Windows hosts.
     */
    private static List<String> checkRemoteFiles (EMCredentialReference destHostCredRef, Connection conn, String fileLocation,
            List<String> filesToValidate, int timeout, String hostName, String inputScript) throws Exception {
        
        List<String> missingFiles = new ArrayList<>();
        TMClient destClient = TMClientFactory.getDefaultTMClientFactory()
                .createTMClient(TargetID.generateID("host", hostName));
        List<TMTargetInstanceProperty> properties = destClient.getAgentTarget().getProperties();
        String emdRoot = null;
        // If several properties match, the last one wins.
        for (TMTargetInstanceProperty prop : properties) {
            if (prop.getName().equalsIgnoreCase("AgentEmdRoot")) {
                emdRoot = prop.getValue();
            }
        }
        if(emdRoot==null)
        	throw new Exception("EMDRoot value is null");
        // For example, %emd_root%/plugins/p/archives/ with root /u01/agent becomes
        // /u01/agent/plugins/p/archives/. On Windows every slash, including any in the root, then
        // becomes a backslash.
        fileLocation = fileLocation.replace("%emd_root%", emdRoot);
        String hostOS = GefUtils.getHostOS(conn, hostName);
        if ("Windows".equalsIgnoreCase(hostOS)) {
            fileLocation = fileLocation.replace("/", "\\");
        }
        // Each name is appended directly to the location, so the location needs a trailing
        // separator unless the name is empty. An empty list means no remote calls and an empty
        // result.
        for (String jar : filesToValidate) {
            String fileName = fileLocation + jar;
            String curInputScript = inputScript.replace("%fileName%", fileName);
            // getBytes encodes the script in the platform default charset.
            InputStream scriptStream = new ByteArrayInputStream(curInputScript.getBytes());

            try {
                String remoteOpOutput = GefUtils.performRemoteOperation(destClient, destHostCredRef,
                        "%perlbin%/perl", GefConstants.PERL_ARGS, scriptStream, timeout, hostName);
                // Any occurrence of false in the output marks the file as missing. The result
                // therefore relies on the script printing file:@false@ and on nothing else in the
                // output containing that word.
                if (remoteOpOutput.contains("false")) {
                    missingFiles.add(jar);
                }
            } catch (Exception e) {
                // The first failed remote call aborts the loop, and files already found missing
                // are not returned.
                throw new Exception("Cannot check for file availability: " + e.getMessage());
            }

        }
        
        return missingFiles;
    }
    
    /**
     * Runs two one-line Perl scripts on the host, printing $ENV{oci_http_proxy_host} and then
     * $ENV{oci_http_proxy_port}, and returns their raw output under those two keys. An unset
     * variable prints nothing.
     */
    private static Map<String, String> checkRemoteProxy (EMCredentialReference destHostCredRef, int timeout,
            String hostName) throws Exception {

        Map<String, String> proxyMap = new HashMap<>();
        TMClient destClient = TMClientFactory.getDefaultTMClientFactory()
                .createTMClient(TargetID.generateID("host", hostName));
        try {

            // get the host proxy
            String inputScript = "print $ENV{oci_http_proxy_host};";
            InputStream scriptStream = new ByteArrayInputStream(inputScript.getBytes());
            String remoteOutput = GefUtils.performRemoteOperation(destClient, destHostCredRef, "%perlbin%/perl",
                    GefConstants.PERL_ARGS, scriptStream, timeout, hostName);
            
            proxyMap.put("oci_http_proxy_host", remoteOutput);
            
            // get the host port
            inputScript = inputScript.replace("oci_http_proxy_host", "oci_http_proxy_port");
            scriptStream = new ByteArrayInputStream(inputScript.getBytes());
            remoteOutput = GefUtils.performRemoteOperation(destClient, destHostCredRef, "%perlbin%/perl",
                    GefConstants.PERL_ARGS, scriptStream, timeout, hostName);
            
            proxyMap.put("oci_http_proxy_port", remoteOutput);
            return proxyMap;

        } catch (Exception e) {
            // Either failure discards the partial map and rethrows with the cause's message, which
            // proxyCheck reports as ERROR.
            throw new Exception("Cannot check for the proxy: " + e.getMessage());
        }
    } 

}
