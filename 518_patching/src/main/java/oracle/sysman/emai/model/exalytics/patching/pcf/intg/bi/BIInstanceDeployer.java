/*
 * Plugs BI instance targets into the patching framework as their deployer, working on the
 * inherited options object that most methods read or change. For credentials it links each BI
 * instance to its WebLogic domain and Oracle home targets, rebuilds their credential entries and
 * defaults the credential mode to PREFERRED. checkDeployability accepts patches only for product
 * ID "14667" at release 11.1.1.9.0 or later, then sets up the credential, deployment procedure,
 * patching mode and rollback options. analyze and deploy submit procedures through
 * PatchDPIntgManager with a fresh BIPatchingIntgFactory. Other methods run a serial pre-analysis
 * check group and gather OPatch and WebLogic log files from each host.
 */
package oracle.sysman.emai.model.exalytics.patching.pcf.intg.bi;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emInternalSDK.core.patch.check.CheckException;
import oracle.sysman.emInternalSDK.core.patch.check.CheckHandler;
import oracle.sysman.emInternalSDK.core.patch.check.CheckManager;
import oracle.sysman.emInternalSDK.core.patch.check.StepSet;
import oracle.sysman.emInternalSDK.core.patch.check.StepSetType;
import oracle.sysman.emInternalSDK.core.patch.check.collection.CheckCollectionManager;
import oracle.sysman.emInternalSDK.core.patch.common.CredentialInfo;
import oracle.sysman.emInternalSDK.core.patch.common.CredentialsOptionValue;
import oracle.sysman.emInternalSDK.core.patch.common.DeploymentOption;
import oracle.sysman.emInternalSDK.core.patch.common.FwkCredentialTypes;
import oracle.sysman.emInternalSDK.core.patch.common.FwkCredentialUtil;
import oracle.sysman.emInternalSDK.core.patch.common.FwkTargetCredentialRegionInfo;
import oracle.sysman.emInternalSDK.core.patch.common.Option;
import oracle.sysman.emInternalSDK.core.patch.common.OptionValue;
import oracle.sysman.emInternalSDK.core.patch.common.OracleHome;
import oracle.sysman.emInternalSDK.core.patch.common.PCHelper;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.PatchDeployabilityContext;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.core.patch.common.TargetMaintenanceOperation;
import oracle.sysman.emInternalSDK.core.patch.deploy.ExecutionInstance;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.OptionData;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.PatchDPIntgManager;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.PatchingDPIntgFactory;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.impl.BasicOHBasedTargetPatchDeployImpl;
import oracle.sysman.emInternalSDK.core.patch.exception.MissingDataException;
import oracle.sysman.emInternalSDK.core.patch.exception.PatchingCentralFwkException;
import oracle.sysman.emInternalSDK.core.patch.exception.SubmitFailedException;
import oracle.sysman.emInternalSDK.core.patch.prereq.PrereqResult;
import oracle.sysman.emInternalSDK.core.patch.util.PCUtilities;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.exalytics.patching.common.ExalyticsPatchingUtil;
import oracle.sysman.weblogic.patch.WLSCredentialUtil;

/**
 * Class providing the entry points for OMS targetDeployer
 */
public class BIInstanceDeployer extends BasicOHBasedTargetPatchDeployImpl {
    
    /**
     * One logger shared by all instances; failures are logged at severe level before they are
     * wrapped and rethrown.
     */
    private static final Logger LOGGER =
        Logger.getLogger(BIInstanceDeployer.class);

    /**
     * A new factory is built on each call, so analyze and deploy each pass their own instance to
     * submitPatchDeployment.
     */
    public PatchingDPIntgFactory getPatchingDPIntgFactory()
    {
        return new BIPatchingIntgFactory();
    }
    
    /**
     * Constant true; no target or option is checked.
     */
    public boolean isCredentialFrameworkEnabled()
    {
        return true;
    }
    
    //PCF API to get the regions
    public List<FwkTargetCredentialRegionInfo> getTargetCredentialRegionList(List<Target> targetsForCredentialList,
                                                                             List<Target> targetPatchMapList) throws  PatchingCentralFwkException
     {
        // Filled in a fixed order: the Oracle home region first, then the WebLogic domain region.
        // Both helpers read the inherited options.
        List<FwkTargetCredentialRegionInfo> regionInfoList = new ArrayList<FwkTargetCredentialRegionInfo>();
        
        FwkTargetCredentialRegionInfo wlsDomainCredRegion = null;
        FwkTargetCredentialRegionInfo biOracleHomeCredRegion = null;
        try
        {
            // The home region is fetched before the domain region, and nothing is added until both
            // calls return. A failure in either call therefore never leaves a half-filled list.
            biOracleHomeCredRegion = BICredentialUtil.getTargetCredentialRegionHomes(targetsForCredentialList,targetPatchMapList,this.options);
            wlsDomainCredRegion = BICredentialUtil.getTargetCredentialRegionDomains(targetsForCredentialList,targetPatchMapList,this.options);
            regionInfoList.add(biOracleHomeCredRegion);
            regionInfoList.add(wlsDomainCredRegion);
        }
        catch(Exception e)
        {
            // Any exception from either helper is logged, with its message appended straight after
            // this text, and rethrown as PatchingCentralFwkException, so the caller gets no
            // partial list.
            String l_errMsg = "Error in retrieving CredentialInfo Regions";
            LOGGER.severe(l_errMsg + e.getMessage(), e);
            throw new PatchingCentralFwkException(l_errMsg, e); 

        }
        return regionInfoList;
     }
    
    /**
     * Builds a new WebLogic domain credential description: usage "WLMCreds", credential set
     * "WLCredsNormal" and an allowed-types list holding only "WLMCreds". The two middle arguments
     * are passed as null. validateCredential looks for this same "WLMCreds" usage to send a
     * credential to WebLogic validation.
     */
    public static CredentialInfo getWeblogicDomainCredInfo(){
        List<String> types = new ArrayList<String>();
        types.add("WLMCreds");
    
        CredentialInfo wlCredInfo = new CredentialInfo("weblogic_domain",
                                                       "WLMCreds",
                                                       null, null, 
                                                       "WLCredsNormal", 
                                                       "oracle.sysman.emInternalSDK.core.patch.resource.PatchAdvisorResourceMsg",
                                                       types);
        return wlCredInfo;
    }
    
    /**
     * Same shape as the WebLogic variant, but for host credentials: usage and credential set come
     * from the framework's normal home/host credential enums, and "HostCreds" is the only allowed
     * type. A new object is returned on each call, so setting a GUID on one does not touch
     * another.
     */
    public static CredentialInfo getOracleHomeCredInfo(){
        List<String> credTypes = new ArrayList<String>();
        credTypes.add("HostCreds");  
        
        CredentialInfo oracleHomeCredInfo = new CredentialInfo("host",
                                                               FwkCredentialTypes.CredentialUsage.HOME_CREDS_NORMAL.getString(),
                                                               null, null,
                                                               FwkCredentialTypes.CredSetType.HOST_CREDS_NORMAL.getString(),
                                                               "oracle.sysman.emInternalSDK.core.patch.resource.PatchAdvisorResourceMsg",
                                                               credTypes);
        
        return oracleHomeCredInfo;
    }
    
    /**
     * Mutates and returns the same set. Domain and home lists are keyed by BI instance GUID. An
     * instance with no entry gets null from get, which updateAssociatedTargets ignores. The sets
     * are copied into ArrayLists only because the helpers take lists.
     */
    @Override
    public Set<Target> getTargetsForCredentials(Set<Target> p_targetList)
    {
        Map<String, List<Target>> biInstanceTowldomainMap = BIPCFIntgUtil.getWeblogicDomainList(new ArrayList<Target>(p_targetList));
        Map<String, List<Target>> biGuidToOracleHomeMap = BIPCFIntgUtil.getBIOracleHomeList(new ArrayList<Target>(p_targetList));
        
        // For each instance, domain targets are merged before home targets. The credential rewrite
        // below must wait until every instance's associated list is complete, because it reads
        // each associated target's credentials.
        for(Target biInstance: p_targetList)
        {
            updateAssociatedTargets(biInstance, biInstanceTowldomainMap.get(biInstance.getGUID()));
            updateAssociatedTargets(biInstance, biGuidToOracleHomeMap.get(biInstance.getGUID()));
        }
        // By this point every associated target must carry at least one credential entry, since
        // updateIncomingCredInfos reads entry 0 of each.
        updateIncomingCredInfos(p_targetList);
        
        return p_targetList;
    }
    
    /**
     * Replaces each target's associated targets with those of the preference target that has the
     * same GUID. If either set is null or empty, the input comes back untouched. Targets with no
     * match in the preferences keep their current associations.
     */
    public Set<Target> getTargetsForCredentials(Set<Target> p_targetSet,
                                                Set<Target> p_preferenceTargetSet) throws PatchingCentralFwkException
    {
        if(null == p_targetSet || p_targetSet.isEmpty()
           || null == p_preferenceTargetSet || p_preferenceTargetSet.isEmpty()){

            // Returns the very same set, with nothing changed.
            return p_targetSet;
        }
        
        Target l_prefTgt;
        
        for(Target l_target : p_targetSet){
            l_prefTgt = getMatchingTarget(p_preferenceTargetSet, l_target);
            
            if(l_prefTgt == null){
                continue;
            }
            
            // add the preference
            l_target.getAssociatedTargets().clear();
            for(Target assocTgt : l_prefTgt.getAssociatedTargets()){
                l_target.addAssociatedTarget(assocTgt);
            }
        }
        
        return p_targetSet;
    }
    
    /**
     * Finds target in <code>preference</code> set that matches with <code>target</code>
     * 
     * @param preference Set of preferred targets
     * @param target Target to be matched
     * 
     * @return {@link Target} matching the <code>target</code>
     */
    private Target getMatchingTarget(Set<Target> preference, Target target){
        // Linear scan by GUID; the first match wins. Example: preferences with GUIDs A and B and a
        // target with GUID B return the B entry, while GUID C returns null.
        for(Target t : preference){
            if(t.getGUID().equals(target.getGUID())){
                return t;
            }
        }
        return null;
    }
    
    /**
     * Only "oracle_home" and "weblogic_domain" map to a description; any other type gives null. A
     * null targetType makes the string switch throw NullPointerException.
     */
    private CredentialInfo getCredInfoForTargetType(String targetType)
    {
        CredentialInfo cInfo = null;
        switch (targetType)
        {
        case "oracle_home":
            cInfo = getOracleHomeCredInfo();
            break;
        
        case "weblogic_domain":
            cInfo = getWeblogicDomainCredInfo();
            break;

        }
        return cInfo;
    }

    /**
     * For each associated target whose first credential carries a GUID, swaps in a fresh
     * description for its type and copies the GUID back. Usage, credential set and allowed types
     * then come from this class, while the selected credential is kept. Targets whose first
     * credential has a null GUID keep their entries as they are. Associated targets are expected
     * to be oracle_home or weblogic_domain, the only types with a description.
     */
    private void updateIncomingCredInfos(Set<Target> p_targetList)
    {
        List<Target> l_assocTgts = null;
        for(Target biInst : p_targetList) {
            l_assocTgts = biInst.getAssociatedTargets();
            for(Target assocTgt : l_assocTgts) {
                // The GUID is saved before the clear below, because clearing throws away the only
                // object that holds it.
                String incomingCredGuid =
                    ((CredentialInfo)assocTgt.getCreds().get(0)).getCredentialGUID();
                if(null != incomingCredGuid) {
                    assocTgt.getCreds().clear();
                    assocTgt.getCreds().add(getCredInfoForTargetType(assocTgt.getType()));
                    ((CredentialInfo)assocTgt.getCreds().get(0)).setCredentialGUID(incomingCredGuid);
                }
            }
        }
    }
    
    /**
     * Applies the same three option steps, in the same order, that checkDeployability applies
     * after a successful check, but without the rollback option.
     */
    public void updateDeploymentOptionsForSetupPreference(Map<Target, List<Patch>> map){
	    setDefaultCredentionalsMode();
	    disableSettings();
        enablePatchingModes();
    }
    
    /**
     * Makes sure the TargetCredentialsMode custom option exists and holds a
     * CredentialsOptionValue. On a cold start, where that value's map is null or empty, it sets
     * PREFERRED for weblogic_domain, oracle_home and oracle_bi_instance. Throws RuntimeException
     * if the value cannot be created or is of another type.
     */
    private void setDefaultCredentionalsMode() {
        
        Option l_targetCredentialsModeOption =
            this.options.getCustomOption("TargetCredentialsMode");
        
        CredentialsOptionValue l_defaultCredentialsOptionsValue = null;
        if (null == l_targetCredentialsModeOption) {
            // Registered with a null value; the next block fills it in, so a new option never
            // stays empty.
            l_targetCredentialsModeOption =
                    new Option("TargetCredentialsMode",
                               (OptionValue)l_defaultCredentialsOptionsValue);
            this.options.addCustomOption(l_targetCredentialsModeOption);
        }

        OptionValue l_optionValue =
            l_targetCredentialsModeOption.getOptionValue();
        if (null == l_optionValue) {
            // .. need to create a new default value
            try {
                 // The inherited getOptionValue builds the default value. Any exception is wrapped
                 // as unchecked, because this method declares none.
                 l_optionValue =
                     getOptionValue("TargetCredentialsMode", "");
            } catch (Exception e) {
                throw new RuntimeException("Caught exception while trying to create new CredentialsOptionValue for custom option: TargetCredentialsMode", e);
            }
            l_targetCredentialsModeOption.setOptionValue(l_optionValue);
        }
        if (l_optionValue instanceof CredentialsOptionValue) {
            l_defaultCredentialsOptionsValue =
                    (CredentialsOptionValue)l_optionValue;
            // .. Default mode should be PREFERRED for these target types
            if ((null == l_defaultCredentialsOptionsValue.getValue()) ||
                (l_defaultCredentialsOptionsValue.getValue().isEmpty())) {
                // ..then this is a cold-start case
                l_defaultCredentialsOptionsValue.update("weblogic_domain",
                                                        CredentialsOptionValue.CredentialMode.PREFERRED);
                l_defaultCredentialsOptionsValue.update("oracle_home",
                                                        CredentialsOptionValue.CredentialMode.PREFERRED);
                l_defaultCredentialsOptionsValue.update("oracle_bi_instance",
                                                        CredentialsOptionValue.CredentialMode.PREFERRED);
            }
        } else {
            String l_errMsgString = "Did not obtain instance of CredentialsOptionValue when one was expected.";
            throw new RuntimeException(l_errMsgString);
        }
    }
    
    /**
     * Submits an ANALYZE procedure with no schedule, the inherited options and the display target
     * type. A SubmitFailedException is logged and rethrown as a RuntimeException that wraps it.
     */
    public  ExecutionInstance analyze(Map<Target, List<Patch>> targetToPatch) throws SubmitFailedException {

        ExecutionInstance execInst = null;
        try {
        
            execInst =  PatchDPIntgManager.submitPatchDeployment(targetToPatch,
                                                                 this.options,
                                                                 OptionData.OperationType.ANALYZE,
                                                                 null,
                                                                 getPatchingDPIntgFactory(),
                                                                 getDisplayTargetType(targetToPatch, options));

        }
        catch (SubmitFailedException sfe) {
            String l_errMsgString = "Unable to submit the Analyze deployment procedure.";
            LOGGER.severe(l_errMsgString + sfe.getMessage(), sfe);
            throw new RuntimeException(l_errMsgString, sfe);
        }
            return execInst;
    }
    /**
     * Same as analyze, but with operation DEPLOY and the caller's schedule. Failures are logged
     * and wrapped in RuntimeException in the same way.
     */
    public  ExecutionInstance deploy(Map<Target, List<Patch>> targetToPatch, Schedule schedule) throws SubmitFailedException 
    {
        ExecutionInstance execInst = null;
		try {
		    execInst = PatchDPIntgManager.submitPatchDeployment(targetToPatch, this.options,
		        OptionData.OperationType.DEPLOY, schedule, getPatchingDPIntgFactory(),
		        getDisplayTargetType(targetToPatch, options));
		} catch (SubmitFailedException sfe) {
			String l_errMsgString = "Unable to submit the Deploy deployment procedure.";
			LOGGER.severe(l_errMsgString + sfe.getMessage(), sfe);
			throw new RuntimeException(l_errMsgString, sfe);
		}
		return execInst;
	}
	
	public boolean isTargetVersionRequired()
	{
		return true;
	}
	
	public boolean isTargetPlatformRequired()
	{
		return false;
	}
	
	/**
	 * Checks every patch of every new target. The first patch with a product ID other than
	 * "14667", or a non-null release that compareVersion reports as below 11.1.1.9.0, gets a
	 * deployability issue. The whole new map, not just that target, is then copied into the
	 * invalid map and false is returned. If every patch passes, the whole map becomes valid and
	 * the options are set up. An exception is logged and the method still returns true.
	 */
	public boolean checkDeployability(PatchDeployabilityContext deplContext)
	{
		Map<Target, List<Patch>> newTargetToPatch = deplContext.getNewTargetToPatch();
		final Iterator<Target> newTargetToPatchIterator = newTargetToPatch.keySet().iterator();
		try
		{
			while (newTargetToPatchIterator.hasNext())
			{
				final Target tmpTgt = newTargetToPatchIterator.next();
				final List<Patch> patchList = newTargetToPatch.get(tmpTgt);

				for (Patch patch : patchList)
				{
                    if (!"14667".equals(patch.getProductID())) {
                        // Records the product family mismatch, giving the expected family name and
                        // the patch's own product.
                        patch.addDeployabilityIssue(Patch.DeployabilityIssueReason.ISSUE_PRODUCT_FAMILY_MISMATCH,
                                                    "Oracle Business Intelligence Enterprise Edition", patch.getProduct());
                        deplContext.getInvalidTargetToPatch().putAll(newTargetToPatch);
                        return false;
                      }
                    else
                      //Check if patch base version is less than this version.
                     if(  patch.getRelease() !=null && (! ExalyticsPatchingUtil.compareVersion(patch.getRelease(), "11.1.1.9.0")))
                    {
                      // Patch baseRelease is less than version, hence return false.
                      patch.addDeployabilityIssue("The minimum supported version for patching from this UI is 11.1.1.9.0. Found:" +patch.getRelease() );
                      deplContext.getInvalidTargetToPatch().putAll(newTargetToPatch);
                      return false;
                     }
				}
			}

			// The valid map is filled before the options are set up. If a setup step throws, the
			// map stays filled and true is still returned.
			deplContext.getValidTargetToPatch().putAll(newTargetToPatch);
			
            // Order: credential mode defaults, hide the deploymentProcedure option, show
            // PatchingMode, then reset and show rollbackMode.
            setDefaultCredentionalsMode();
            disableSettings();
            enablePatchingModes();
            enableRollbackForPatchPlanUI();
           
            
        }catch (Exception e)
        {
            String l_errMsg = "Error in checking deploybility";
            LOGGER.severe(l_errMsg + e.getMessage(), e);     
        }
		return true;
	}
	
	/**
	 * Looks up rollbackMode with getOption but registers a missing one through addCustomOption.
	 * Each call resets its value to "false" (lowercased Boolean.FALSE), even if a value was
	 * already set, and marks it enabled and rendered. A failure to create the value is rethrown as
	 * RuntimeException.
	 */
	private void enableRollbackForPatchPlanUI(){
	    Option l_rollbackMode =  options.getOption("rollbackMode");
	    OptionValue l_optionValue = null;
	    if (null == l_rollbackMode) {
            l_rollbackMode =
                    new Option("rollbackMode",l_optionValue);
            this.options.addCustomOption(l_rollbackMode);
        }
	    
	    try {
            l_optionValue = getOptionValue("rollbackMode", Boolean.FALSE.toString().toLowerCase());
            l_rollbackMode.setOptionValue(l_optionValue);
            l_rollbackMode.setEnabled(Boolean.TRUE);
            l_rollbackMode.setRendered(Boolean.TRUE);
                
        } catch (Exception e) {
            throw new RuntimeException("Caught exception while trying to create new optionValue for custom option: rollbackMode", e);
        }
	}
	
	private void enablePatchingModes(){
	    // Only an existing PatchingMode option is enabled and shown; none is created.
	    Option l_patchMode =  options.getOption("PatchingMode");
	    if (l_patchMode != null) {
	        l_patchMode.setEnabled(true);
	        l_patchMode.setRendered(true);
	    }
	}
	
	private void disableSettings(){
	    // Disables and hides deploymentProcedure when present; nothing happens if it is absent.
	    Option l_depProcOption = options.getOption("deploymentProcedure");
	    if(l_depProcOption != null){
	        l_depProcOption.setEnabled(false);
	        l_depProcOption.setRendered(false);
	    }
	}
	
	/**
	 * Gets a database connection from PCHelper, builds the custom checker group and passes both,
	 * with this deployer, to CheckCollectionManager. Both SQLException and CheckException are
	 * wrapped in PatchingCentralFwkException.
	 */
	public Map<Target, Map<OracleHome, List<PrereqResult>>> getPreAnalysisResults(Map<Target, List<Patch>> targetToPatchMap) throws PatchingCentralFwkException
    {
        Connection conn = null;
        try {
            conn = PCHelper.getConnection();
        } catch (SQLException se) {
            throw new PatchingCentralFwkException(se);
        }
        try {
            CheckHandler preAnalysisCheckerGroup = getCustomCheckerGroupForPreAnalysis();
            return CheckCollectionManager.getPreAnalysisResults(targetToPatchMap, this, preAnalysisCheckerGroup, conn);
        } catch (CheckException e) {
            throw new PatchingCentralFwkException(e);
        }
    }

    /**
     * Constant true; it does not look at targets or options.
     */
    public boolean canDeployWithoutAnalysis() {
        return true;
    }
    
    private CheckHandler getCustomCheckerGroupForPreAnalysis() throws CheckException{
        // A SERIAL step set runs its children in the order added: the software library
        // configuration check first, then the BI credential checker.
        StepSet groupRootSS = new StepSet(StepSetType.SERIAL);
        
        groupRootSS.addChildStep("oracle.sysman.core.patch.check.CheckIfSwlibConfigured");
        groupRootSS.addChildStep("oracle.sysman.emai.model.exalytics.patching.pcf.intg.bi.check.CredentialChecker");
        
        // Registers the steps under group name "CG_PRE_ANALYSIS"; the third argument is passed as
        // null.
        return CheckManager.getCheckerGroup("CG_PRE_ANALYSIS", groupRootSS, null);
    }
     
    /**
     * Flattens the per-host file maps into one map and gives every BI instance GUID that same map
     * object. Example: host h1 {a: x} and host h2 {b: y} with targets T1 and T2 give T1 and T2
     * both {a: x, b: y}. When two hosts share a File key, the entry met later in HashMap order
     * wins.
     */
    private Map<String, Map<File, String>> convertToTargetGuidMap(Map<String, Map<File, String>> hostToFilesMap, Map<Target, List<Patch>> targetToPatch){
        Map<String, Map<File, String>> targetGuidToOMSFileMap = new HashMap<String, Map<File, String>>(); 
        Map<File, String> cummulativeMap = new HashMap<File, String>();
        for(Map.Entry<String, Map<File, String>> hostNameEntry: hostToFilesMap.entrySet()){
            for(Map.Entry<File, String> fileDescEntry: hostNameEntry.getValue().entrySet()){
                cummulativeMap.put(fileDescEntry.getKey(), fileDescEntry.getValue());
            }
        }
        for(Target biInstTgt: targetToPatch.keySet()){
            targetGuidToOMSFileMap.put(biInstTgt.getGUID(), cummulativeMap);
        }
        return targetGuidToOMSFileMap;
    }
    
    /**
     * Steps: remote file patterns per host, a credential reference per host, the constant plugin
     * ID, and the required planGuid from the common options. PCUtilities then fetches the files,
     * and the result is re-keyed from host to BI instance GUID. The empty map built first is
     * replaced by that result.
     */
    public Map<String, Map<File, String>> getLogFiles(Map<Target, List<Patch>> targetToPatch,
                                                                              DeploymentOption options)
    {
        Map<String, Map<File, String>> logFileMap = new HashMap<String, Map<File, String>>(); 
        Map<String, Map<String, String>> filesToBeFetchedFromHost = getFilesToBeFetchedFromHost(targetToPatch,options);
        Map<String, EMCredentialReference> hostToCredReferenceMap = getCredReferenceMap(targetToPatch,options);
        String pluginId = getPluginId(targetToPatch);
        String planGuid = getRequiredDeploymentOption(options.getCommonOptions(),
                                 "planGuid").getValue();
        Map<String, Map<File, String>> hostToFilesMap = 
                PCUtilities.getLogFileFromHost(filesToBeFetchedFromHost, hostToCredReferenceMap, pluginId, planGuid, 
                                               getZippedFile(),
                                               getDisplayTargetType(targetToPatch,options));
        logFileMap = convertToTargetGuidMap(hostToFilesMap, targetToPatch);
        return logFileMap;
    }

    /**
     * One remoteFileToOMSFileMap object is shared by every host key, so each host's entry ends up
     * holding every pattern added anywhere in the loop.
     */
    public Map<String, Map<String, String>> getFilesToBeFetchedFromHost(Map<Target, List<Patch>> targetToPatch,
            DeploymentOption options)
   {
       
       /*
        * This method returns the map of logFiles (targetedHosts as key and file names as 
        * values map as values) which needs to be fetched from the host 
        */
       
       Map<String, String> remoteFileToOMSFileMap = new HashMap<String, String>();
       Map<String, Map<String, String>> filesToBeFetchedFromHost = new HashMap<String, Map<String, String>>();
       
       // Fetch the opatch log file from oracle home location
       List<Target> ohTargetList = BIPCFIntgUtil.getAssociatedTargetsOfType(new ArrayList<Target>(targetToPatch.keySet()),
                                                                          "oracle_home");
       for(Target oracleHome: ohTargetList){
           // The OPatch log pattern sits under the Oracle home path. Each value is a comma
           // followed by a description.
           String logFileDirectory = BIPCFIntgUtil.getOracleHomePath(oracleHome.getGUID()) + 
                   "/cfgtoollogs/opatch/.*";
           String logDescription = "BI Patching Opatch Logs";
           remoteFileToOMSFileMap.put(logFileDirectory, "," + logDescription);
           
           Option tgtMaintOpt = options.getCustomOption("targetMaintenanceOperation");
           // Domain diagnostic and startup log patterns are added only for Deploy, RollbackOnly
           // and Rollback operations. The domain list covers all targets and is rebuilt for each
           // Oracle home, so repeated puts of the same keys simply overwrite.
           if (null != tgtMaintOpt && (tgtMaintOpt.getValue().equals(TargetMaintenanceOperation.Deploy.toString()) ||
                                      tgtMaintOpt.getValue().equals(TargetMaintenanceOperation.RollbackOnly.toString()) ||
                                      tgtMaintOpt.getValue().equals(TargetMaintenanceOperation.Rollback.toString()))) {
               List<Target> wlDomainTgts = BIPCFIntgUtil.getAssociatedTargetsOfType(new ArrayList<Target>(targetToPatch.keySet()),
                                                                                  "weblogic_domain");
               for(Target wlDomainTgt: wlDomainTgts){
                   String domainHomeLocation = BIPCFIntgUtil.getDomainHome(wlDomainTgt.getGUID());
                   //fetch all the diagnostic logs files
                   String diagLogsDirectory = domainHomeLocation + "/servers/.*.diagnostic";
                   String diagLogDescription = "BI Patching Weblogic Diagnostic Logs";
                   remoteFileToOMSFileMap.put(diagLogsDirectory, "," + diagLogDescription);
                   
                   String startupLogsDirectory = domainHomeLocation + 
                           "/servers/.*.startup";
                   String startupLogDescription = "BI Patching Weblogic Startup Logs";
                   remoteFileToOMSFileMap.put(startupLogsDirectory, "," + startupLogDescription);
                   
               }
           }

           
           // Only the first Oracle home seen on a host creates that host's entry. Later homes on
           // the same host still add patterns through the shared map.
           if(!filesToBeFetchedFromHost.containsKey(oracleHome.getHostName()))
           {
               filesToBeFetchedFromHost.put(oracleHome.getHostName(), remoteFileToOMSFileMap);
           }
       }
       return filesToBeFetchedFromHost;
   }

   /**
    * Reads the oracle_home credential mode once. A null mode throws RuntimeException, but only
    * when there is at least one BI instance; an empty input returns an empty map with no check.
    * Map keys are host names, so a later Oracle home on the same host replaces an earlier home's
    * reference.
    */
   public  Map<String, EMCredentialReference> getCredReferenceMap(Map<Target, List<Patch>> targetToPatch,
                                                   DeploymentOption options)
  {
       /*
        * This method returns the map of credentialReference 
        * which needs to be used to fetch the logs
        */
       Map<String, EMCredentialReference> credReferenceMap = new HashMap<String, EMCredentialReference>();
       EMCredentialReference credRef = null;
       CredentialsOptionValue.CredentialMode mode = null;
       
       mode = FwkCredentialUtil.getCredentialMode("oracle_home", options.getCustomOptions());
       
       for(Target biInstance: targetToPatch.keySet())
       {
           List<Target> incomingBiTgt = new ArrayList<Target>();
           incomingBiTgt.add(biInstance);
           List<Target> ohTargetList = BIPCFIntgUtil.getAssociatedTargetsOfType(incomingBiTgt,
                                                                                "oracle_home");
           if(null != mode)
           {
               for(Target oracleHome: ohTargetList){
               credRef = BIPCFIntgUtil.getCredReference(oracleHome.getName(), "oracle_home", mode,
                                                        biInstance); 
               credReferenceMap.put(oracleHome.getHostName(), credRef);
               }   
           }
           else
           {
               throw new RuntimeException("Null targetCredentialsMode option for targetType:oracle_home");
           }       
       }       
       return credReferenceMap;
   }
    
    public String getPluginId(Map<Target, List<Patch>> targetToPatch)
   {
        /*
         * This method returns the plugin id which should be used by the 
         * deployment procedure used to fetch the agent side logs
         */
              
       return "oracle.sysman.emas";
   }

	/**
	 * Only AnalyzeRollback returns false; Rollback, RollbackOnly and every other operation return
	 * true. component and map are not read.
	 */
	public boolean canDoOperation(TargetMaintenanceOperation operation, String component, Map<Target, List<Patch>> map)
	{
	    boolean canDeploy = false;
	    if(operation.equals(TargetMaintenanceOperation.AnalyzeRollback)){
	        canDeploy = false;
	    }else if(operation.equals(TargetMaintenanceOperation.Rollback)){
	        canDeploy = true;
	    }
	    else if(operation.equals(TargetMaintenanceOperation.RollbackOnly)){
	        canDeploy = true;
	    }
	    else{
	        canDeploy = true;
	    }
      return canDeploy;
	}

	/**
	 * To check if any new targets need to be added to associated targets
	 */
    private void updateAssociatedTargets(Target biInstTarget,
                                         List<Target> customTargetsForCredentialList) {
        /*
           * This method adds all the targets which needs to be associated 
           * with a bi instance and needs to be used as a parameter to  form 
           * a credential later on
           */     
        Target l_tgtToAdd;
        Iterator<Target> iter;
        Boolean alreadyAdded;
        if(null != customTargetsForCredentialList){
           iter =
               customTargetsForCredentialList.iterator();
            while (iter.hasNext()) {
                // List of existing associated targets
                List<Target> l_assocTgts = biInstTarget.getAssociatedTargets();
                l_tgtToAdd = iter.next();
                alreadyAdded = false;
                for (Target l_alreadyPresentTgt : l_assocTgts) {
                    if (l_tgtToAdd.getGUID().equals(l_alreadyPresentTgt.getGUID())) {
                        alreadyAdded = true;
                        break;
                    }
                }
                
                if (alreadyAdded){
                    // verify if the credentials are set for the associated target
                    verifyCredsSet(l_tgtToAdd, l_assocTgts);
                    continue;
                }else if (!alreadyAdded){
                    biInstTarget.addAssociatedTarget(l_tgtToAdd);
                }
            }
        }
    }

    /**
     * Copies the incoming target's credential list reference onto each existing entry with the
     * same GUID whose credentials are null or empty. Existing non-empty credentials are left
     * alone.
     */
    private void verifyCredsSet(Target l_tgtToAdd, List<Target> l_assocTgts)
    {
        for (Target l_alreadyPresentTgt : l_assocTgts) {
           if (l_tgtToAdd.getGUID().equals(l_alreadyPresentTgt.getGUID())
               && (null == l_alreadyPresentTgt.getCreds() || l_alreadyPresentTgt.getCreds().isEmpty())) {
               l_alreadyPresentTgt.setCreds(l_tgtToAdd.getCreds());
           }
        }
    }

    /**
     * Constant true, like shouldEnableRevert below.
     */
    public boolean hasRevert()
    {
        return true;
    }


    public boolean shouldEnableRevert()
    {
        return true;
    }

    /**
     * Credentials with usage "WLMCreds", as built by getWeblogicDomainCredInfo, are checked by
     * WLSCredentialUtil. Everything else, including a null credentialInfo, goes to the superclass.
     */
    @Override
    public boolean validateCredential(Target target, CredentialInfo credentialInfo,
                                      StringBuilder errorMessage) throws MissingDataException
    {
        if (credentialInfo != null && "WLMCreds".equals(credentialInfo.getUsage())) {
            return WLSCredentialUtil.validateCredential(target, credentialInfo, errorMessage);
        }
        return super.validateCredential(target, credentialInfo, errorMessage);
    }
}
