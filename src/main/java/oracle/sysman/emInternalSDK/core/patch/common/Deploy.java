package oracle.sysman.emInternalSDK.core.patch.common;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;

import model.bundle_xml.Subpatch;
import model.bundle_xml.SystemPatchBundleXML;
import model.bundle_xml.TargetType;
import model.patchmodel.PatchType;

import oracle.sysman.core.patch.PCPlanHelper;
import oracle.sysman.core.patch.SQLQueries;
import oracle.sysman.core.patch.states.PatchPlanState;
import oracle.sysman.emInternalSDK.core.patch.PAUtils;
import oracle.sysman.emInternalSDK.core.patch.check.CheckException;
import oracle.sysman.emInternalSDK.core.patch.check.CheckHandler;
import oracle.sysman.emInternalSDK.core.patch.check.CheckUtils;
import oracle.sysman.emInternalSDK.core.patch.check.collection.CheckCollectionManager;
import oracle.sysman.emInternalSDK.core.patch.check.collection.DPCollectorBuilder;
import oracle.sysman.emInternalSDK.core.patch.compliance.PatchComplianceHelper;
import oracle.sysman.emInternalSDK.core.patch.compliance.PatchComplianceRuleInfo;
import oracle.sysman.emInternalSDK.core.patch.deploy.ExecutionInstance;
import oracle.sysman.emInternalSDK.core.patch.deploy.ExecutionStatus;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.PatchDPIntgManager;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.ProcedureNotFoundException;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.ProcedureStatusGetter;
import oracle.sysman.emInternalSDK.core.patch.emcli.OptionValuePropertiesTransformManager;
import oracle.sysman.emInternalSDK.core.patch.emcli.OptionValuePropertiesTransformManagerImpl;
import oracle.sysman.emInternalSDK.core.patch.exception.IncompatibleException;
import oracle.sysman.emInternalSDK.core.patch.exception.InvalidInstanceException;
import oracle.sysman.emInternalSDK.core.patch.exception.MissingDataException;
import oracle.sysman.emInternalSDK.core.patch.exception.PatchingCentralFwkException;
import oracle.sysman.emInternalSDK.core.patch.exception.SubmitFailedException;
import oracle.sysman.emInternalSDK.core.patch.prereq.PrereqResult;
import oracle.sysman.emInternalSDK.core.patch.target.maintenance.TargetDeployActions;
import oracle.sysman.emInternalSDK.core.patch.util.ExaSystemUtil;
import oracle.sysman.emInternalSDK.core.patch.util.PCUtilities;
import oracle.sysman.emSDK.core.job.procedure.DirectiveStep;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.Step;
import oracle.sysman.emSDK.core.job.procedure.StepType;
import oracle.sysman.emSDK.core.job.procedure.VariableDef;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.util.logging.Logger;

public abstract class Deploy 
{
	private static final Logger LOGGER      = Logger.getLogger(Deploy.class);
	private static boolean debug = LOGGER.isFineEnabled();
	private static final String ENGR_SYS_RECOM_SERVICE_TYPE = "EngrSysPatchRecom";


	private EMCredentialReference getTargetCredReference(Target target,Map<String,EMCredentialReference> hostToCredReferenceMap)
	{
		for(String hostName:hostToCredReferenceMap.keySet())
		{
			if(hostName.equalsIgnoreCase(target.getName()))
			{
				return hostToCredReferenceMap.get(hostName);
			}
		}
		// If no host name matches case-insensitively, falls back to the first entry in the map; an
		// empty map throws NoSuchElementException.
		return hostToCredReferenceMap.get(hostToCredReferenceMap.keySet().iterator().next());
	}
	
	public String getHostNameWherePatchingIsDone(Map<Target, List<Patch>> targetToPatch,Target target)
	{
		return target.getHostName();
	}
	
	public String getBundleXMLTargetType(Target target)
	{
	    return target.getType(); 
	} 
	
	
	public static enum SQLUsedFrom
	{
		CAP,
		PA_COMPLIANCE_CHECKER
	}
	
	protected static final String PC_RES_BUNDLE = "oracle.sysman.emInternalSDK.core.patch.resource.PCResourceMsg";

	protected DeploymentOption options       = new DeploymentOption();
	protected HomogeneousRule homogeneousRule;

	// Per host/home pair factors used by the time estimate methods.
	protected static final int ANALYSIS_TIME =	600;
	protected static final int PRE_DEPLOY_TIME	= 50;
	protected static final int DEPLOY_TIME		= 20;
	protected static final int SWITCH_BACK_TIME = 10;
	protected static final int RESTORE_TIME = 10;

	protected Deploy()
	{
		
	}

	/**
	 * Get an instance of the DeploymentOptions.
	 * 
	 * @return An instance of the DeploymentOptions which defines how an operation should be executed.
	 */
	public DeploymentOption getDeploymentOptions() 
	{
		return this.options;
	}

	/**
	 * Starts an analysis run for the set of Targets and Patches as input.
	 * 
	 * @param targetToPatch
	 * @param schedule
	 * @return 
	 * @throws MissingDataException
	 * @throws SubmitFailedException
	 */
	public ExecutionInstance analyze(Map<Target, List<Patch>> targetToPatch, Schedule schedule) throws MissingDataException, SubmitFailedException 
	{
		return analyze(targetToPatch);
	}
	
	public abstract ExecutionInstance analyze(Map<Target, List<Patch>> targetToPatch) throws MissingDataException, SubmitFailedException;

	/**
	 * Returns the details of the procedure used for analysis.
	 * 
	 * @param targetToPatch The set of targets for which the procedure is required.
	 * @return Returns the ProcedureConfiguration, an object representing the mapping of an Patching Procedure.
	 * @throws ProcedureNotFoundException
	 */
	public ProcedureConfiguration getProcedureForAnalysis(Map<Target, List<Patch>> targetToPatch) throws ProcedureNotFoundException
	{
		return null;
	}
	
	/**
	 * Validate the credentials, if applicable.
	 * 
	 * @param target The target for which to check that the credentials are correct.
	 * @param credentialGUID The guid of the credential to be used.
	 * @param errorMessage When the credentials set are not correct (return false), will contain more information about why validation failed.
	 * @return true if the credentials are correct, false otherwise.
	 */
	@Deprecated
	public boolean validateCredential(Target target, String credentialGUID, StringBuilder errorMessage)
	{
		return PCUtilities.validateCredential(target, credentialGUID, errorMessage);
	}
	
	/**
	 * Validate the credential, if applicable.
	 * 
	 * @param target The target for which to check that the credentials are correct.
	 * @param credential The credentialInfo for credential validation.
	 * @param errorMessage When the credentials set are not correct (return false), will contain more information about why validation failed.
	 * @return true if the credentials are correct, false otherwise.
	 */
	public boolean validateCredential(Target target, CredentialInfo credential, StringBuilder errorMessage) throws MissingDataException
	{
		return PCUtilities.validateCredential(target, credential, errorMessage);
	}
	
	/**
	 * Starts a deploy run for the set of Targets and Patches as input.
	 * 
	 * @param targetToPatch The mapping of Targets to the Patches that need to be applied to them.
	 * @param schedule Contains the start and recurrence schedule settings.
	 * @param currentState The current state from which this deploy is intiated.
	 * @return An instance of the ExecutionInstance class that will be used for all further communication with the framework.
	 * @throws MissingDataException
	 * @throws SubmitFailedException
	 */
	public ExecutionInstance deploy(Map<Target, List<Patch>> targetToPatch, Schedule schedule,PatchPlanState currentState) throws MissingDataException, SubmitFailedException 
	{
		return deploy(targetToPatch,schedule);
	}

	/**
	 * Starts a deploy run for the set of Targets and Patches as input.
	 * 
	 * @param targetToPatch The mapping of Targets to the Patches that need to be applied to them.
	 * @param schedule Contains the start and recurrence schedule settings.
	 * @return An instance of the ExecutionInstance class that will be used for all further communication with the framework.
	 * @throws MissingDataException
	 * @throws SubmitFailedException
	 */
	public abstract ExecutionInstance deploy(Map<Target, List<Patch>> targetToPatch, Schedule schedule) throws MissingDataException, SubmitFailedException;

	/**
	 * Returns the details of the procedure used for deployment.
	 * 
	 * @param targetToPatch The set of targets for which the procedure is required.
	 * @return Returns the ProcedureConfiguration, an object representing the mapping of an Patching Procedure.
	 * @throws ProcedureNotFoundException
	 */
	public ProcedureConfiguration getProcedureForDeploy(Map<Target, List<Patch>> targetToPatch) throws ProcedureNotFoundException
	{
		return null;
	}

	/**
	 * Check Whether the set of targets and patches specified in the input are compatible with each other.
	 * 
	 * @param existingTargetToPatch Targets to Patches map for all the targets/patches that are already in the plan
	 * @param newTargetToPatch Add/Apply operation can be specified by the newTargetToPatch or addOp params.
	 * @param validTargetToPatch The mapping of Targets to the Patches that can be deployed together.
	 * @param warningTargetToPatch The mapping of Targets to the Patches that can be deployed together. The difference from validTargetToPatch is that these patches will have a non-blocking warning message.
	 * @param invalidTargetToPatch The mapping of Targets to the Patches that cannot be deployed together.
	 * @param impactedTargets Impacted targets list
	 * @param addOp specifies whether it is an add operation or apply operation is specified. add = true, apply = false
	 * @return True if all/some of the input is compatible, false otherwise.
	 * @throws IncompatibleException
	 */
	@Deprecated
	public boolean checkDeployability(Map<Target, List<Patch>> existingTargetToPatch,Map<Target, List<Patch>> newTargetToPatch,
			Map<Target, List<Patch>> validTargetToPatch,Map<Target, List<Patch>> warningTargetToPatch,Map<Target, List<Patch>> invalidTargetToPatch,
			List<Target> impactedTargets,ImpactedTargetsResponse impactedTargetResponse,boolean ignoreWarnings, boolean createPlan, boolean addOp)throws IncompatibleException
	{   
		 if((newTargetToPatch == null) || (newTargetToPatch.size() == 0))
	     {
			 throw new IncompatibleException("No new targets or patches specified"); 
		 }
		
		 // An apply operation skips every check and accepts all new pairs as valid.
		 if(!addOp)
		 {
			 validTargetToPatch.putAll(newTargetToPatch);
			 
			 return true; 
		 }
	     
	     Connection conn = null;

	     try
	     {
	       conn = PCHelper.getConnection();
	     }   
	     catch (SQLException e)  { throw new IncompatibleException(e);}
	     Set<Target> existingTargetSet = existingTargetToPatch.keySet();
			    
		 Iterator<Target> existingTargetIterator = existingTargetSet.iterator();
		 
		 Set<Target> newTargetSet = newTargetToPatch.keySet();
		 Iterator<Target> newTargetIterator = newTargetSet.iterator();
		      
		 Target firstTarget    = null; 
		 Patch  firstPatch     = null;
		 boolean isDeployable  = true;
		 
		 // The reference is the first existing target and its first patch; if the plan is empty,
		 // the first new target is used and the iterator is reset so that target is checked too.
		 if(existingTargetIterator.hasNext())
		 {
			 firstTarget  = existingTargetIterator.next();
			 List<Patch> patchList = existingTargetToPatch.get(firstTarget);
		     // An existing target with no patches leaves firstPatch null, and the getType call
		     // below then throws.
		     if(patchList != null && patchList.size()>0)
		     {
			     firstPatch = patchList.get(0);
		     }
		 }
		 else
		 {
			 firstTarget = newTargetIterator.next();
			 firstPatch  = newTargetToPatch.get(firstTarget).get(0);
			 
			 newTargetIterator = newTargetSet.iterator();
		 }
		
		 String patchType                 = firstPatch.getType();
		 String platformID                = firstPatch.getPlatformID();
		 String platform                  = firstPatch.getPlatform();
		 String productFamID              = firstPatch.getProductFamilyID();
		 String productFam                = firstPatch.getProductFamily();
		 String release                   = firstPatch.getRelease();
		 String targetVersion             = firstTarget.getVersion();
		 
		 // Platform ID 2000 patches take the first target's platform as the reference, and the
		 // other checks also exempt 2000 patches.
		 if(platformID.equals("2000") && isTargetPlatformRequired()) 
		 {   
			 // platform 2000 patches take the platform of the first target
			 platformID = firstTarget.getPlatform();
			 platform   = PAUtils.getPlatformDisplayName(platformID);
		 }
		  
		 while (newTargetIterator.hasNext())
		 { 
		 // Iterate through each target 
	        Target newTgt           = newTargetIterator.next();
	        List<Patch> newTgtPatches = newTargetToPatch.get(newTgt); 
	        
	        boolean hasPatchSet     = false;
	        
	        // A target with no version cannot be compared, so all its patches go to the invalid
	        // map with a release mismatch.
	        if(isTargetVersionRequired() && (newTgt.getVersion() == null || newTgt.getVersion().isEmpty()))
	        { 
	        	// Clones are marked so that issues added here do not change the caller's Patch
	        	// objects.
	        	List<Patch> tgtPatches = getClonedCopy(newTgtPatches);
	        	
	        	for(Patch p : tgtPatches)
	        	{
	        		p.addDeployabilityIssue(Patch.DeployabilityIssueReason.ISSUE_RELEASE_MISMATCH, release, null);
	        	}
	        	
	        	invalidTargetToPatch.put(newTgt, tgtPatches);
	        	continue;
	        }
	      
	        if(isTargetPlatformRequired() && (newTgt.getPlatform() == null || newTgt.getPlatform().isEmpty()))
	        {
//	        	Add PLATFORM_MISMATCH as DeployabilityIssueReason to the corresponding patches.
                 
	        	List<Patch> tgtPatches = getClonedCopy(newTgtPatches);
	        	
	        	for(Patch p : tgtPatches)
	        	{
	        		p.addDeployabilityIssue(Patch.DeployabilityIssueReason.ISSUE_PLATFORM_MISMATCH, platform, null);
	        	}
	        	
	        	invalidTargetToPatch.put(newTgt, tgtPatches);
	        	
	        	 continue;
	        }
	        List<Patch> warningPatches = new ArrayList<Patch>();
	        List<Patch> validPatches   = new ArrayList<Patch>();
	        for (Patch patch : newTgtPatches)
	        {
	          String newPatchType = patch.getType();
	          boolean addedAsWarning = false;
	          // Each check ends in continue once it adds a warning, so a patch carries at most one
	          // mismatch reason plus the non-deployable marker.
	          if (!patchType.equalsIgnoreCase(newPatchType)){
	            
	        	  if (! ignoreWarnings ){
	                addedAsWarning = true;
	        		patch.addDeployabilityIssue(Patch.DeployabilityIssueReason.ISSUE_PATCH_TYPE_MISMATCH);
                    patch.addDeployabilityIssue(Patch.DeployabilityIssueReason.ISSUE_MAKES_NON_DEPLOYABLE); 
                    warningPatches.add(patch);
                	continue; //move to the next patch.
	        	  }
	        	  else{
	        		  isDeployable = false;
	        	  }
	          }
	          
	          // Only the second and later PATCHSET patches for the same target are flagged; the
	          // first one sets hasPatchSet.
	          if ("PATCHSET".equalsIgnoreCase(patch.getType())){
	            if (hasPatchSet){
	            	if (! ignoreWarnings ){
	            		addedAsWarning = true;
		                patch.addDeployabilityIssue(Patch.DeployabilityIssueReason.ISSUE_MULTI_PATCHSET);
		                patch.addDeployabilityIssue(Patch.DeployabilityIssueReason.ISSUE_MAKES_NON_DEPLOYABLE);
		        		warningPatches.add(patch);
	                	continue; //move to the next patch.
	            	}
	            	else{
	            		isDeployable = false;
	            	}
	            }
	        	hasPatchSet = true;
	          }
	          
	          if(isRequiredToCheckPlatformAmongstPatchesForDeployability()
	              && !platformID.equalsIgnoreCase(patch.getPlatformID())
	              && !"2000".equalsIgnoreCase(patch.getPlatformID()))
	          {   
	        	  if(! ignoreWarnings)
	        	  { 
	        		addedAsWarning = true;
		            patch.addDeployabilityIssue(Patch.DeployabilityIssueReason.ISSUE_PLATFORM_MISMATCH, platform, patch.getPlatform());
	                patch.addDeployabilityIssue(Patch.DeployabilityIssueReason.ISSUE_MAKES_NON_DEPLOYABLE);
	        		warningPatches.add(patch); 
	                continue;
	        	  }
	        	  else{
	        		  isDeployable= false;
	        	  }
	          }
	          
	          if(isTargetPlatformRequired() && isRequiredToCheckPlatformAmongstPatchAndTargetForDeployability()
	              && !patch.getPlatformID().equalsIgnoreCase(newTgt.getPlatform())
	              && !"2000".equalsIgnoreCase(patch.getPlatformID()))
	          {
	        	  if(! ignoreWarnings)
	        	  { 
	        		addedAsWarning = true;
	        		String tgtPlatformName = PAUtils.getPlatformDisplayName(newTgt.getPlatform());
	        		patch.addDeployabilityIssue(Patch.DeployabilityIssueReason.ISSUE_PLATFORM_MISMATCH, patch.getPlatform(), tgtPlatformName);
	                patch.addDeployabilityIssue(Patch.DeployabilityIssueReason.ISSUE_MAKES_NON_DEPLOYABLE);
	        		warningPatches.add(patch); 
	                continue;
	        	  }
	        	  else{
	        		  isDeployable= false;
	        	  }
	          }
	          
	          if(isTargetPlatformRequired()
	              && isRequiredToCheckPlatformAmongstTargetsForDeployability()
	              && !platformID.equalsIgnoreCase(newTgt.getPlatform()))
	          {
	        	  if(! ignoreWarnings)
	        	  {   
	        		addedAsWarning = true;
	        		String tgtPlatformName = PAUtils.getPlatformDisplayName(newTgt.getPlatform());
	        		patch.addDeployabilityIssue(Patch.DeployabilityIssueReason.ISSUE_PLATFORM_MISMATCH, platform, tgtPlatformName);
	                patch.addDeployabilityIssue(Patch.DeployabilityIssueReason.ISSUE_MAKES_NON_DEPLOYABLE);
	        		warningPatches.add(patch); 
	                continue;
	        	  }
	        	  else{
	        		  isDeployable= false;
	        	  }
	          }
	          
	          if(isRequiredToCheckProductFamilyAmongstPatchesForDeployability()
	              && !productFamID.equalsIgnoreCase(patch.getProductFamilyID()))
	          {
	        	  if(! ignoreWarnings)
	        	  {   
	        		addedAsWarning = true;
		            patch.addDeployabilityIssue(Patch.DeployabilityIssueReason.ISSUE_PRODUCT_FAMILY_MISMATCH, productFam, patch.getProductFamily());
	                patch.addDeployabilityIssue(Patch.DeployabilityIssueReason.ISSUE_MAKES_NON_DEPLOYABLE);
	        		warningPatches.add(patch); 
	                continue;
	        	  }
	        	  else{
	        		  isDeployable= false;
	        	  }
	          }

	          if(isRequiredToCheckReleaseAmongstPatchesForDeployability())
	          {
	        	  // Release comparisons treat an unparseable release as a mismatch by forcing the
	        	  // result to -1.
	        	  int patchReleaseComp = 0;
	        	  try {
	        		  patchReleaseComp = PAUtils.compareReleaseDetail(release, patch.getRelease());
	              } catch (NumberFormatException ne) {
	            	  patchReleaseComp = -1;
	            }
	        	  if(patchReleaseComp != 0) {
		        	  if(! ignoreWarnings){
		        		addedAsWarning = true;
		        		patch.addDeployabilityIssue(Patch.DeployabilityIssueReason.ISSUE_PATCH_RELEASE_MISMATCH, release, patch.getRelease());
		                patch.addDeployabilityIssue(Patch.DeployabilityIssueReason.ISSUE_MAKES_NON_DEPLOYABLE);
		        		warningPatches.add(patch); 
		                continue;
		        	  }
		        	  else{
		        		  isDeployable= false;
		        	  }
	        	  }
	          }
	          
	          if(isTargetVersionRequired() && isRequiredToCheckVersionAmongstTargetsForDeployability())
	          {
	            
	        	int tgtVerCompResults = 0;
	        	try {
	        		tgtVerCompResults = PAUtils.compareReleaseDetail(targetVersion, newTgt.getVersion());
	        	}
	        	catch(NumberFormatException ne) {
	        		tgtVerCompResults = -1;
	        	}
	            if(tgtVerCompResults != 0)
	            {  
	            	if(! ignoreWarnings)
	            	{
	            		addedAsWarning = true;
	            		patch.addDeployabilityIssue(Patch.DeployabilityIssueReason.ISSUE_TARGET_VERSION_MISMATCH, targetVersion, newTgt.getVersion());
		                patch.addDeployabilityIssue(Patch.DeployabilityIssueReason.ISSUE_MAKES_NON_DEPLOYABLE);
		        		warningPatches.add(patch); 
		                continue;
	            	}
	            	else{
	            		isDeployable= false;
	            	}
	            }
	          }
	          
	          if(isTargetVersionRequired() && isRequiredToCheckVersionAmongstPatchAndTargetForDeployability())
	          {
	           
	        	int relCompResults = 0;
	        	try {
	        		relCompResults = PAUtils.compareReleaseDetail(patch.getRelease(), newTgt.getVersion());
	        	}
	    		catch(NumberFormatException ne) {
	    			if(! ignoreWarnings)
	    			{
	    				addedAsWarning = true;
	    				patch.addDeployabilityIssue(Patch.DeployabilityIssueReason.ISSUE_RELEASE_MISMATCH, newTgt.getVersion(), patch.getRelease());
			        	patch.addDeployabilityIssue(Patch.DeployabilityIssueReason.ISSUE_MAKES_NON_DEPLOYABLE);
				        warningPatches.add(patch); 
				        continue;
	    			}
	    			else{
	    				isDeployable= false;
	    			}
	    		}
	        	
	        	if(!ignoreWarnings)
	        	{
	        		// A PATCHSET must be strictly newer than the target (comparison 1). Other
	        		// patch types must match the target release exactly, and that warning adds no
	        		// non-deployable marker.
	        		if(("PATCHSET".equalsIgnoreCase(patch.getType()))){
	        			// a patchset has to be of a higher release than the target
	        			if(relCompResults != 1)
	        			{	
	        				addedAsWarning = true;
		        			String issueMessage = PAUtils.getMessage(PC_RES_BUNDLE, "ISSUE_PATCHSET_LESSER_THAN_TGT",
		     		       		new Object[]{"greater than "+newTgt.getVersion(),patch.getRelease()});
		        			patch.addDeployabilityIssue(issueMessage);
			                patch.addDeployabilityIssue(Patch.DeployabilityIssueReason.ISSUE_MAKES_NON_DEPLOYABLE);
			        		warningPatches.add(patch); 
			                continue;
	        			}
	        		}
	        		else if(relCompResults != 0){
	        			addedAsWarning = true;
	        			patch.addDeployabilityIssue(Patch.DeployabilityIssueReason.ISSUE_RELEASE_MISMATCH, newTgt.getVersion(), patch.getRelease());
		        		warningPatches.add(patch); 
		                continue;
	        		}
	        	}
	          }
	          
	          if(! addedAsWarning){
	        	  validPatches.add(patch);
	          }
	        } // Iteration over all patches ends here 
	        // A target can show up in both the warning and valid maps, each holding its own subset
	        // of patches.
	        if(warningPatches.size() > 0){
	        	warningTargetToPatch.put(newTgt, warningPatches);
	        }
        	if(validPatches.size() > 0){
        		validTargetToPatch.put(newTgt, validPatches);
        	}
      } //Iteratation over all targets ends here
      
	    return isDeployable; 
	}


	/**
	 * Check Whether the set of targets and patches specified in the input are compatible with each other.
	 * 
	 * @param PatchDeployabilityContext. Contains Targets to Patches map for all the targets/patches that are already in the plan.
	 *  Contains Add/Apply operation (can be specified by the newTargetToPatch or addOp params).
	 * 
	 * @return True if all/some of the input is compatible, false otherwise.
	 * @throws IncompatibleException
	 */
	public boolean checkDeployability(PatchDeployabilityContext deplContext)
		throws IncompatibleException 
	{
	    Map<Target, List<Patch>> existingTargetToPatch    = deplContext.getExistingTargetToPatch();
	    Map<Target, List<Patch>> newTargetToPatch         = deplContext.getNewTargetToPatch();
	    Map<Target, List<Patch>> validTargetToPatch       = deplContext.getValidTargetToPatch();
	    Map<Target, List<Patch>> warningTargetToPatch     = deplContext.getWarningTargetToPatch();
	    Map<Target, List<Patch>> invalidTargetToPatch     = deplContext.getInvalidTargetToPatch();
		List<Target> impactedTargets                      = deplContext.getImpactedTargets();
		ImpactedTargetsResponse impactedTargetResponse    = deplContext.getImpactedTargetsResponse();
        boolean ignoreWarnings                            = deplContext.isIgnoreWarnings();
        boolean addOp                                     = deplContext.isAddOp();
        boolean createPlan                                = deplContext.isCreatePlan();
        
        return checkDeployability(existingTargetToPatch,
                                 newTargetToPatch, 
                                 validTargetToPatch,
                                 warningTargetToPatch,
                                 invalidTargetToPatch, 
                                 impactedTargets, 
                                 impactedTargetResponse, 
                                 ignoreWarnings,
                                 createPlan,
                                 addOp);
	}
	/**
	 * Whether platform check is required for the patches specified in the plan
	 * 
	 * @return  Boolean indicating whether the check has to be done or not
	 */	
	protected boolean isRequiredToCheckPlatformAmongstPatchesForDeployability()
	   {
	     return true;
	   }

	 /**
	  * Whether platform check is required between the patch and target on which it is to be deployed
	  * 
	  * @return  Boolean indicating whether the check has to be done or not
	  */	
	 protected boolean isRequiredToCheckPlatformAmongstPatchAndTargetForDeployability()
	   {
	     return false;
	   }
	 
	 /**
	  * Whether platform check is required for the targets specified in the plan
	  * 
	  * @return  Boolean indicating whether the check has to be done or not
	  */	
	 protected boolean isRequiredToCheckPlatformAmongstTargetsForDeployability()
	   {
	     return true;
	   }
	 
	 /**
	  * Whether product family check is required for the patches specified in the plan
	  * 
	  * @return  Boolean indicating whether the check has to be done or not
	  */	
	 protected boolean isRequiredToCheckProductFamilyAmongstPatchesForDeployability()
	   {
	     return true;
	   }

	 /**
	  * Whether patch release check is required for the patches specified in the plan
	  * 
	  * @return  Boolean indicating whether the check has to be done or not
	  */	
	 protected boolean isRequiredToCheckReleaseAmongstPatchesForDeployability()
	   {
	     return true;
	   }
	 
	 /**
	  * Whether target version check is required among the targets specified in the plan
	  * 
	  * @return  Boolean indicating whether the check has to be done or not
	  */	
	 protected boolean isRequiredToCheckVersionAmongstTargetsForDeployability()
	   {
	     return true;
	   }
	 
	 /**
	  * Whether patch release applicability check is required with the target on which it is being applied
	  *
	  * @return  Boolean indicating whether the check has to be done or not
	  */	
	 protected boolean isRequiredToCheckVersionAmongstPatchAndTargetForDeployability()
	   {
	     return true;
	   }

	 
	/**
	 * Runs the pre-analysis checks for the given targets and patches.
	 *   
	 * @param The set of targets for which the analysis has to be done.
	 * @return The mapping between the targets, homes, and the prereq results.
	 * @throws PatchingCentralFwkException Provide more details about which targets failed to get required data.
	 */
	public Map<Target, Map<OracleHome,List<PrereqResult>>> getPreAnalysisResults(Map<Target,List<Patch>> targetToPatchMap) throws PatchingCentralFwkException
	{ 
		Connection conn = null;

		try
		{
		  conn = PCHelper.getConnection();
		}   
		catch (SQLException se)
		{
		  throw new PatchingCentralFwkException(se);
		}

		try
		{
		  CheckHandler preAnalysisCheckerGroup = CheckUtils.getCheckerGroupForPreAnalysis();

		  return CheckCollectionManager.getPreAnalysisResults(targetToPatchMap, this, preAnalysisCheckerGroup, conn);
		}
		catch (CheckException e)
		{
		  throw new PatchingCentralFwkException(e);
		}
	}
	
	
	/**
	 * Get the analysis checks data specific to this deploy. Need to put specific logic here as the results would vary from deploy to deploy.
	 * 
	 * @param A set of targets for which this data is required. This may have homogeneous and/or heterogeneous information. 
	 * @return The mapping between the targets, homes, and the review results.
	 * @throws PatchingCentralFwkException Provide more details about which targets failed to get required data.
	 */
	public Map<Target, Map<OracleHome,List<PrereqResult>>> getResultsForCanDeployCheck(Set<Target> targets) throws PatchingCentralFwkException
	{
			return Collections.emptyMap();
	}

	/**
	 * Get the revert checks data specific to this deploy. Need to put specific logic here as the results would vary from deploy to deploy.
	 * 
	 * @param targetToPatchMap The targets and patches for which this data is required.
	 * @return The mapping between the targets, homes, and the review results.
	 * @throws PatchingCentralFwkException Provide more details about which targets failed to get required data.
	 */
	public Map<Target, Map<OracleHome,List<PrereqResult>>> getResultsForCanRevertCheck( Map<Target, List<Patch>> targetToPatchMap) throws PatchingCentralFwkException
	{
			return Collections.emptyMap();
	}
	
	/**
	 * Get the restore checks data specific to this deploy (can this target be restored?). Need to put specific logic here as the results would vary from deploy to deploy.
	 * 
	 * @param A set of targets for which this data is required. This may have homogeneous and/or heterogeneous information. 
	 * @return The mapping between the targets, homes, and the review results.
	 * @throws PatchingCentralFwkException Provide more details about which targets failed to get required data.
	 */
	public Map<Target, Map<OracleHome,List<PrereqResult>>> getResultsForCanRestoreCheck(Set<Target> targets) throws PatchingCentralFwkException
	{
			return Collections.emptyMap();
	}

	/**
	 * Get the pre deploy checks data specific to this deploy. Need to put specific logic here as the results would vary from deploy to deploy.
	 * 
	 * @param A set of targets for which this data is required. This may have homogeneous and/or heterogeneous information. 
	 * @return The mapping between the targets, homes, and the review results.
	 * @throws PatchingCentralFwkException Provide more details about which targets failed to get required data.
	 */
	public  Map<Target, Map<OracleHome,List<PrereqResult>>> getResultsForCanPreDeployCheck(Set<Target>targets) throws PatchingCentralFwkException
	{
			return Collections.emptyMap();
	}


	/**
	 * Provides the mapping between the targets, homes and the corresponding analysis prereq results as processed by the framework.
	 * 
	 * @param An execution instance is required to get the actual deployment details, such as procedure instance, analysis/deployment results, etc.
	 * @param A set of targets for which the analysis data is required. This may have homogeneous and/or heterogeneous information. 
	 * @return The mapping between the targets, homes, and the analysis results.
	 * @throws InvalidInstanceException Provide more details about which instance failed to give required data.
	 */
	public Map<Target, Map<OracleHome,List<PrereqResult>>> getAnalysisResults(ExecutionInstance ei, Set<Target> targets) throws InvalidInstanceException
	{
		Connection conn;

		try
		{
		  conn = PCHelper.getConnection();
		}   
		catch (SQLException se)
		{
		  throw new InvalidInstanceException(se);
		}   

		return CheckCollectionManager.getAnalysisResults(ei, targets, new DPCollectorBuilder(), conn);
	}

	/**
	 * Provides the mapping between the targets, homes and the corresponding deployment results as processed by the framework.
	 * 
	 * @param An execution instance is required to get the actual deployment details, such as procedure instance, analysis/deployment results, etc.
	 * @param A set of targets for which the deployment data is required. This may have homogeneous and/or heterogeneous information. 
	 * @return The mapping between the targets, homes, and the deployment results.
	 * @throws InvalidInstanceException Provide more details about which instance failed to give required data.
	 */
	public Map<Target, Map<OracleHome,List<PrereqResult>>> getDeploymentResults(ExecutionInstance ei, Set<Target> targets) throws InvalidInstanceException
	{
		Connection conn;
		try
		{
		  conn = PCHelper.getConnection();
		}   
		catch (SQLException se)
		{
		  throw new InvalidInstanceException(se);
		}   
		return CheckCollectionManager.getAnalysisResults(ei, targets, new DPCollectorBuilder(), conn);
	}
	

	/**
	 * Provides the status of the specified instance.
	 * 
	 * @param ei Execution Instance guid whose status is required.
	 * @return An object containing the current Status of the instance, the instance type, and the target type on which this operation is done.
	 * @throws InvalidInstanceException Provide more details about which instance failed to give required data.
	 */
	public abstract ExecutionStatus getStatus(ExecutionInstance inst) throws InvalidInstanceException;

	/**
	 * Gets the OracleHome reference of the specified Target.
	 * 
	 * @param tgt The Target whose home details are required.
	 * @param patches The Patches for the specified Target.
	 * @return the Oracle Home of the target.
	 */
	public OracleHome getOracleHome(Target tgt, List<Patch> patches) 
	{
		return tgt.getOracleHome();
	}

	/**
	 * Returns the targets for which credentials are to be provided.
	 * 
	 * @param targets The targets of the operation.
	 * @throws PatchingCentralFwkException
	 */
	public abstract Set<Target> getTargetsForCredentials(Set<Target> targets) throws PatchingCentralFwkException;

	/**
	 * Set the DeploymentOptions for this operation.
	 * 
	 * @param deplOpts The DeploymentOptions to be used for this deployment.
	 */
	public void setDeploymentOptions(DeploymentOption deplOpts) 
	{
		this.options = deplOpts;
	}

	/**
	 * Returns a boolean indicating whether the deployment procedure supports pre deploy phase or not.
	 * 
	 * @return true if yes, false if not.
	 */
	public boolean hasPreDeploy() 
	{
		return false;
	}

	/**
	 * Starts the pre deploy phase, if supported.
	 * 
	 * @param targetToPatch The mapping of Targets to the Patches that need to be pre-deployed to them.
	 * @param schedule Contains the start and recurrence schedule settings.
	 * @return An instance of the ExecutionInstance class that will be used for all further communication with the framework.
	 */
	public ExecutionInstance preDeploy(Map<Target, List<Patch>> targetToPatch, Schedule schedule) 
	{
		return null;
	}

	/**
	 * Returns a boolean indicating whether the deployment procedure supports restore or not.
	 * 
	 * @return true if yes, false if not.
	 */
	public boolean hasRestore() 
	{
		return false;
	}

	/**
	 * Starts the restore phase, if supported.
	 * 
	 * @param targetToPatch The mapping of Targets to the Patches that need to be rolled back.
	 * @param schedule Contains the start and recurrence schedule settings.
	 * @return An instance of the ExecutionInstance class that will be used for all further communication with the framework.
	 * @throws MissingDataException
	 * @throws SubmitFailedException
	 */
	public ExecutionInstance restore(Map<Target, List<Patch>> targetToPatch,Schedule schedule) throws MissingDataException, SubmitFailedException 
	{
		return null;
	}

	/**
	 * Starts the revert phase, if supported.
	 *
	 * @param targetToPatch The mapping of Targets to the Patches that need to be reverted.
	 * @param schedule Contains the start and recurrence schedule settings.
	 * @return An instance of the ExecutionInstance class that will be used for all further communication with the framework.
	 * @throws MissingDataException
	 * @throws SubmitFailedException
	 */
	
	public ExecutionInstance revert(Map<Target, List<Patch>> targetToPatch, Schedule schedule) throws MissingDataException, SubmitFailedException 
	{
		
		return null;
	}
	public boolean hasRevert()
	{
		   return false;    
	}
	public boolean isRevertAsSwitchBack()
	{
		   List<Option> commonOptions=options.getCommonOptions();
		   // Only the first option named revertAsSwitchBack counts, and its value is matched
		   // case-insensitively against "true".
		   for(int i=0;i<commonOptions.size();i++)
		   {
		       Option anOption = commonOptions.get(i);
		       if(anOption.getName().equals("revertAsSwitchBack"))
		       {
		           return "true".equalsIgnoreCase(anOption.getValue()); 
		       }   
		   }
		   return false;
	}
	/**
	 * Gets the ProcedureConfiguration for revert.
	 *  
	 * @return A ProcedureConfiguration object representing the revert procedure used by framework.
	 */
	public ProcedureConfiguration getProcedureRevert(Map<Target, List<Patch>> targetToPatch) throws ProcedureNotFoundException 
	{
		return null;
	}
	
	/**
	 * Sets the homogeneous rule associated with this deployment.
	 * 
	 * @param homogeneousRule the homogeneous rule.
	 */
	public void setHomogeneousRule(HomogeneousRule homogeneousRule)
	{
	     this.homogeneousRule = homogeneousRule;
	} 

	 /**
	 * Gets the homogeneous rule associated with this deployment.
	 * 
	 * @return the homogeneous rule.
	 */
	public HomogeneousRule getHomogeneousRule() 
	{
	     return homogeneousRule;
	}
	
	/**
	 * Builds the homogeneous rule from the type, version and platform of the first target.
	 * 
	 * @param targetToPatch.
	 * 
	 */
	public void processHomogeneousRule(Map<Target, List<Patch>> targetToPatch) 
	{
	     if((targetToPatch == null) || (targetToPatch.isEmpty()))
	     {
	       this.homogeneousRule = null;
	       return;
	     }

	     Set<Target> targets = targetToPatch.keySet();
	     Iterator<Target> tgtIter = targets.iterator();

	     if (tgtIter.hasNext())
	     {
	       Target tgt = tgtIter.next();
	       
	       if(LOGGER.isFineEnabled())
	       {
	    	   LOGGER.fine("The first target = " + tgt.toString());
	       }
	       
	       String targetType = tgt.getType();
	       String targetVersion = tgt.getVersion();
	       int platformID = -1;
	       
	       if((tgt.getPlatform() != null) && (! tgt.getPlatform().isEmpty()))
	       {
	    	   // Integer.valueOf throws NumberFormatException on a non-numeric platform; an empty
	    	   // or null one keeps -1, meaning no platform.
	    	   platformID = Integer.valueOf(tgt.getPlatform());
	    	   
	    	   if(LOGGER.isFineEnabled())
	    	   {
	    		   LOGGER.fine("The platform ID of the target is " + tgt.getPlatform());
	    	   }
	       }
	       else
	       {
	    	   if(LOGGER.isFineEnabled())
	    	   {
	    		   LOGGER.fine("The platform ID of the target is NULL or empty!");
	    	   }
	       }

	       String memberOf = getHomogeneousMemberOf(targets);
	       String notMemberOf = getHomogeneousNotMemberOf(targets);
	       this.homogeneousRule = new HomogeneousRule(targetType, targetVersion, platformID, memberOf, notMemberOf, "N/A");
	     }
	}
	
	/**
	 * Gets the member-of criterion for the homogeneous group.
	 *
	 * @param targets The targets part of the same homogeneous group.
	 * @return The member-of criterion.
	 */
	protected String getHomogeneousMemberOf(Set<Target> targets) 
	{
		return "";
	}
	
	/**
	 * Gets the not-member-of criterion for the homogeneous group.
	 * 
	 * @param targets The targets part of the same homogeneous group.
	 * @return The not-member-of criterion.
	 */
	protected String getHomogeneousNotMemberOf(Set<Target> targets) 
	{
		return "";
	}
	
	/**
	 * This method returns the patch compliance rule info for compliance center to create patch compliance rule. 
	 * 
	 * @param planId The id of the plan that the rule will be created for.
	 * @return A PatchComplianceRuleInfo object built from the target type, the rule SQL and the metric columns.
	 * 
	 */
	public PatchComplianceRuleInfo getPatchComplianceRuleInfo(String planId) throws PatchingCentralFwkException
	{
		try
		{				     						
			Connection conn = PCHelper.getConnection();
			
		    // Needs a rule from processHomogeneousRule first; a null rule ends as a wrapped
		    // exception.
		    String targetType = this.homogeneousRule.getTargetType();
		    String recommendation = "Apply Patch %PATCH_ID%"; 
		    		    
			Set<String> patchIDs = PCPlanHelper.getPlanPatchIDs(conn, planId);
		    
		    String sqlSource = getPatchComplianceRuleSQLSource(this.homogeneousRule, patchIDs, PatchComplianceHelper.SQLUsage.CHECK_ALL_APPLY,SQLUsedFrom.CAP);
		    
		    List<PatchComplianceRuleInfo.ColumnInfo> metricColumnInfos = getPatchComplianceRuleColumnInfos(); 

		    return new PatchComplianceRuleInfo(targetType, recommendation, sqlSource, metricColumnInfos);
		} 
		catch (Exception e)
		{
		    throw new PatchingCentralFwkException(e);
		} 
	}
	
	/**
	 * Returns the manager used to transform option values to and from properties.
	 */	
	public OptionValuePropertiesTransformManager getOptionValuePropertiesTransformFactory(){
		return new OptionValuePropertiesTransformManagerImpl();
	}

	public String getMemberTargeType(String targetType)
	{
		String memberTargeType = null;
		
		// Maps a system type to its member type, or null for a single target type, and that null
		// picks the single-target SQL.
		if("cluster".equals(targetType))
		{
		   memberTargeType = "has";
		}
		else if("rac_database".equals(targetType))
		{
			memberTargeType   = "oracle_database";
		}
		else if("osm_cluster".equals(targetType))
		{
			memberTargeType = "osm_instance";
		}
		return memberTargeType;
	}
	
	public String getPatchComplianceRuleSQLSource(HomogeneousRule homogeneousRule, Set<String> patchIDs, PatchComplianceHelper.SQLUsage usage) throws Exception
	{
		return getPatchComplianceRuleSQLSource(homogeneousRule,patchIDs,usage,SQLUsedFrom.PA_COMPLIANCE_CHECKER);
	}
	
	/**
	 * Builds the compliance rule SQL by filling the placeholders of a stored template. Version and
	 * platform segments are put in or stripped depending on whether the rule carries them, and
	 * patch IDs and target type are filled in last. The result is ready to run.
	 */
	protected String getPatchComplianceRuleSQLSource(HomogeneousRule homogeneousRule, Set<String> patchIDs, PatchComplianceHelper.SQLUsage usage,SQLUsedFrom  from) throws Exception
	{
		String patchStr = convertToPatchIDListString(patchIDs);
		String targetType = homogeneousRule.getTargetType();
		// A rule platform of -1 means no platform was known, and it turns into null so the
		// platform segments are removed below.
		String platformID = homogeneousRule.getPlatformID() == -1 ? null : String.valueOf(homogeneousRule.getPlatformID());
		String targetVersion = homogeneousRule.getTargetVersion();
		
		String memberTargeType = getMemberTargeType(targetType);
		
		String ruleSQL = null;
		
		// Only CHECK_ALL_APPLY and CHECK_ANY_APPLY set ruleSQL; any other usage leaves it null,
		// and the first replaceAll below then throws.
		if(usage  == PatchComplianceHelper.SQLUsage.CHECK_ALL_APPLY) 
		{
			// A non-null member type marks a system target type (cluster, rac_database,
			// osm_cluster), which uses the system SQL with a member join.
			if(memberTargeType != null)
			{
				 // if target is system or member of system target
				ruleSQL = String.valueOf(SQLQueries.CHCKE_ALL_RULE_SQL_FOR_SYSTEM_TARGET.toCharArray()).replaceAll("%MEMBER_TARGET_TYPE%", memberTargeType);

				// CAP output selects raw target names and types, while the compliance checker
				// selects display names for the same columns.
				if(from == SQLUsedFrom.CAP)
				{
					ruleSQL = ruleSQL.replaceAll("%SINGLE_SELECT_SEGMENT%"   , "t.target_name, t.target_type, ");
					ruleSQL = ruleSQL.replaceAll("%SYSTEM_SELECT_SEGMENT%"   , "memT.target_type as member_target_type, ");
				}
				else
				{
					ruleSQL = ruleSQL.replaceAll("%SINGLE_SELECT_SEGMENT%"   , "t.type_display_name as target_type, ");
					ruleSQL = ruleSQL.replaceAll("%SYSTEM_SELECT_SEGMENT%"   , "memT.type_display_name as member_target_type, ");
				}
				
				
			}
			else	// if target is not system or member of system target
			{
				ruleSQL = String.valueOf(SQLQueries.CHCKE_ALL_RULE_SQL_FOR_SINGLE_TARGET.toCharArray());
				if(from == SQLUsedFrom.CAP)
					ruleSQL = ruleSQL.replaceAll("%SINGLE_SELECT_SEGMENT%", "t.target_name, t.target_type, ");
				else
					ruleSQL = ruleSQL.replaceAll("%SINGLE_SELECT_SEGMENT%", "t.type_display_name as target_type, ");
			}
		}
		else if(usage  == PatchComplianceHelper.SQLUsage.CHECK_ANY_APPLY)
		{
			if(memberTargeType != null)
			{
				// if target is system or member of system target
				ruleSQL = String.valueOf(SQLQueries.CHCKE_ANY_RULE_SQL_FOR_SYSTEM_TARGET.toCharArray()).replaceAll("%MEMBER_TARGET_TYPE%", memberTargeType);
			}
			else  // if target is not system or member of system target
			{
				ruleSQL = String.valueOf(SQLQueries.CHCKE_ANY_RULE_SQL_FOR_SINGLE_TARGET.toCharArray()); 
			}
			// Unlike %PATCH_IDS%, the missing-IDs list is one quoted literal with " , " between
			// IDs; for IDs 101 and 202 it reads '101 , 202'.
			ruleSQL = ruleSQL.replaceAll("%MISSING_PATCH_IDS%", Matcher.quoteReplacement(convertToPatchIDsToMissingStr(patchIDs)));  
		}

		if(targetVersion != null && ! targetVersion.isEmpty()) 
		{
			ruleSQL = ruleSQL.replaceAll("%TARGET_VERION_DEFINE_SEGMENT%","'%TARGET_VERSION%' as target_version, ");
			ruleSQL = ruleSQL.replaceAll("%TARGET_VERION_WHERE_SEGMENT%","and t.target_version = pr.target_version ");
			// This replacement runs after the define segment is inserted, since that segment
			// itself holds the %TARGET_VERSION% token it fills.
			ruleSQL = ruleSQL.replaceAll("%TARGET_VERSION%", Matcher.quoteReplacement(escapeSqlLiteral(targetVersion)));
		} 
		else 
		{
			   ruleSQL = ruleSQL.replaceAll("%TARGET_VERION_DEFINE_SEGMENT%","");
			   ruleSQL = ruleSQL.replaceAll("%TARGET_VERION_WHERE_SEGMENT%","");
		} 
		
		if(platformID != null && ! platformID.isEmpty()) 
		{
			ruleSQL = ruleSQL.replaceAll("%PLATFORM_ID_DEFINE_SEGMENT%","%PLATFORM_ID% as platform_id, ");

			// The '$' is escaped as '\\$' because the replacement string goes through replaceAll,
			// where a bare '$' would start a group reference.
			ruleSQL = ruleSQL.replaceAll("%PLATFORM_ID_WHERE_SEGMENT%",
					"and pr.platform_id in         (select (case when h.aru_id = -1 or h.aru_id is null                       then os.platform_id else h.aru_id end) as platform_id           from mgmt\\$os_summary os where os.host = t.host_name) ");
			// The platform ID is substituted without quoting or escaping; it is the decimal form
			// of an int, or the branch is skipped when the rule holds -1.
			ruleSQL = ruleSQL.replaceAll("%PLATFORM_ID%", platformID);
		}else{
			ruleSQL = ruleSQL.replaceAll("%PLATFORM_ID_DEFINE_SEGMENT%", "");
			ruleSQL = ruleSQL.replaceAll("%PLATFORM_ID_WHERE_SEGMENT%", "");
		}
		
		// Patch IDs are quoted one by one and their quotes doubled, so the list drops straight
		// into an IN clause; quoteReplacement keeps any '$' or '\' in an ID from being read as a
		// group reference by replaceAll.
		ruleSQL = ruleSQL.replaceAll("%PATCH_IDS%", Matcher.quoteReplacement(patchStr));
		ruleSQL = ruleSQL.replaceAll("%TARGET_TYPE%", Matcher.quoteReplacement(escapeSqlLiteral(targetType)));
		
		return ruleSQL;
	}
	
	/**
	 * Doubling each single quote keeps a value inside a single-quoted SQL literal; O'Brien becomes
	 * O''Brien. A null value stays null.
	 */
	private static String escapeSqlLiteral(String value)
	{
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Gives the IDs as comma-separated quoted literals, for example '101','202'. A null or empty
	 * set gives an empty string.
	 */
	protected String convertToPatchIDListString(Set<String> patchIDs)
	{
		StringBuilder strBuilder = new StringBuilder();
		boolean isFirst = true;
		if(patchIDs != null && ! patchIDs.isEmpty() )
		{
			for(String patchID : patchIDs)
			{
				if(! isFirst)
					strBuilder.append(",");		
				else 
					isFirst = false;
				strBuilder.append("'"+escapeSqlLiteral(patchID)+"'");
			}
		}
		return strBuilder.toString();
	} 
	
	/**
	 * Wraps all IDs in one pair of quotes rather than quoting each one, which is the form the
	 * %MISSING_PATCH_IDS% placeholder takes.
	 */
	protected String convertToPatchIDsToMissingStr(Set<String> patchIDs)
	{
		StringBuilder strBuilder = new StringBuilder();
		boolean isFirst = true;
		if(patchIDs != null && ! patchIDs.isEmpty() )
		{
			strBuilder.append("'");
			for(String patchID : patchIDs)
			{
				if(! isFirst)
					strBuilder.append(" , ");		
				else 
					isFirst = false;
				strBuilder.append(escapeSqlLiteral(patchID));
			}
			strBuilder.append("'");
		}
		return strBuilder.toString();
	} 
	
	protected List<PatchComplianceRuleInfo.ColumnInfo> getPatchComplianceRuleColumnInfos()
	{
		String targetType = this.homogeneousRule.getTargetType();
	    
		List<PatchComplianceRuleInfo.ColumnInfo> csRuleColumnInfos = new ArrayList<PatchComplianceRuleInfo.ColumnInfo>();
    	
		csRuleColumnInfos.add(new PatchComplianceRuleInfo.ColumnInfo("TARGET_NAME", false, false));
		csRuleColumnInfos.add(new PatchComplianceRuleInfo.ColumnInfo("TARGET_TYPE", false, false));
    	
		// System target types add the member GUID and name columns; the two true flags mark the
		// GUID columns.
		if("cluster".equals(targetType) || "rac_database".equals(targetType) || "osm_cluster".equals(targetType)) 
		{
			csRuleColumnInfos.add(new PatchComplianceRuleInfo.ColumnInfo("MEMBER_TARGET_GUID", true, true));
			csRuleColumnInfos.add(new PatchComplianceRuleInfo.ColumnInfo("MEMBER_TARGET_NAME", false, false));
			csRuleColumnInfos.add(new PatchComplianceRuleInfo.ColumnInfo("MEMBER_TARGET_TYPE", false, false));
		}
		
		csRuleColumnInfos.add(new PatchComplianceRuleInfo.ColumnInfo("OH_TARGET_GUID", true, true));
		csRuleColumnInfos.add(new PatchComplianceRuleInfo.ColumnInfo("OH_TARGET_NAME", false, false));
		csRuleColumnInfos.add(new PatchComplianceRuleInfo.ColumnInfo("PATCH_ID", true, false));
		
		
		return csRuleColumnInfos;
	}
	
	
	  /**
	   * Gets a label for the homogeneous group.
	   * 
	   * @param targetToPatch Map containing the homogeneous target and the patches.
	   * @return A label describing the group.
	   */
	  public String getHomogeneousGroupLabel(Map<Target, List<Patch>> targetToPatch)
	  {
	    Set<Target> targets       = targetToPatch.keySet();
	    Iterator<Target> tgtIter  = targets.iterator();
	    StringBuffer grpLabel     = new StringBuffer();

	    if (tgtIter.hasNext())
	    {
	      Target tgt        = tgtIter.next();

	      String targetType = tgt.getType();

	      grpLabel.append(PAUtils.getTargetTypeDisplayName(targetType));
	      grpLabel.append(" ");
	      grpLabel.append(tgt.getVersion());
	      grpLabel.append(" (");
	      grpLabel.append(PAUtils.getPlatformDisplayName(tgt.getPlatform()));
	      grpLabel.append(") ");
	    }

	    return grpLabel.toString();
	  }

	  public OptionValue getOptionValue(String optionName, String storedValue) throws Exception {
		// Option names are matched case-insensitively; any other name gets a plain OptionValue.
		if (optionName.equalsIgnoreCase("TargetCredentialsMode")) {
			return new CredentialsOptionValue(storedValue);
		} else if (optionName
				.equalsIgnoreCase("notify")) {
			return new StatusForNotifyOptionValue(storedValue);
		} else {
			return new OptionValue(storedValue);
		}
	}

	/**
	   * To cancel a scheduled deploy, analysis, pre-deploy, switch back or restore instance.
	   * 
	   * @param An execution instance to be cancelled.
	   * @throws InvalidInstanceException Provide more details to indicate which instance failed to cancel.
	   */
	  public void cancelScheduledExecutionInstance(ExecutionInstance inst) throws InvalidInstanceException
	  {
	    ProcedureStatusGetter statusGetter = PatchDPIntgManager.getProcedureStatusGetter();
	    statusGetter.cancelScheduledProcedureInstance(inst);
	  }
	  
	  public abstract void stopRunningAnalysis(ExecutionInstance inst) throws InvalidInstanceException;
	  
	  public void resetTargetDeploymentOptions()
	  {
		  if(options != null)
		  {
		    List<Option> commonOptions=options.getCommonOptions();
		    
		    if (commonOptions != null && ! commonOptions.isEmpty())
		    {
		      for(Option option : commonOptions)
		      {
		        // Only the first preDeployStatus option is reset to false.
		        if(option != null  && "preDeployStatus".equals(option.getName()))
		        {
		        	option.setValue(Boolean.toString(false));
		        	break;
		        }
		      }
		    }
		  }
	  }
	  
	  public void processRelatedDeplOpts(DeploymentOption deplOpts, Map<Target, List<Patch>> targetToPatch) throws IncompatibleException, PatchingCentralFwkException
	  {
	    
	  }
	  
	  /**
	   * Sets the detailed list of unbound variables defined in the procedure
	   */
	  public void processUnboundVariableOption(DeploymentOption deplOpts) throws PatchingCentralFwkException
	  {
		  Connection conn;
			try {
				conn = PCHelper.getConnection();
			} catch (SQLException e) {
				throw new PatchingCentralFwkException(e);
			}
		  List<Option> custOpts         = deplOpts.getCustomOptions();
      String procedureName         = null;
      // When several deploymentProcedure options are present, the last procedure value wins.
      for (Option opt : custOpts)
      {
        String optName = opt.getName();
        if (optName.equalsIgnoreCase("deploymentProcedure"))
        {
          OptionValue optVal = opt.getOptionValue();     
          if (optVal instanceof ProcedureOptionValue)
          {
            ProcedureOptionValue procOptVal = (ProcedureOptionValue)opt.getOptionValue();

            procedureName = procOptVal.getProcedureName();
          }
        }
      }
 
      Procedure procedure = null;
      if(procedureName != null){
          ProcedureManagerFactory procedureMgrFactory = ProcedureManagerFactory.instance(conn);
          ProcedureManager procedureMgr = procedureMgrFactory.getManager();
          try {
			procedure = procedureMgr.getLatestProcedureByName(procedureName);
		} catch (PAFException pe) {
			throw new PatchingCentralFwkException(pe);
		}
      }
        if (procedure!=null)
	    {
	      ArrayList<UnboundVariable> vars = new ArrayList<UnboundVariable>();
	      List<Step> steps = procedure.getSteps();
	      for (Step step : steps)
	      {
	          StepType stepType = step.getStepType();
	          if (stepType == StepType.DIRECTIVE_STEP)
	          {         
	            List<VariableDef> unboundVarDefs = ((DirectiveStep)step).getUnboundVariableDefs();
	            for(VariableDef varDef : unboundVarDefs)
	            {
	              String stepName = step.getName();
	              String stepDisplayName = step.getDisplayName().getString();
	              String varName = varDef.getName();
	              String varDisplayName = varDef.getDisplayName().getString();
	    
	              // Variables are kept only for steps with a non-empty name; the same test is
	              // written twice.
	              if (    (stepName != null) && (!stepName.isEmpty()) 
	                  && (stepName != null) && (!stepName.isEmpty())  
	                 )
	              {
	                UnboundVariable var = new UnboundVariable(stepName, stepDisplayName, varName, varDisplayName, "");
	                vars.add(var);
	              }
	            }
	          }
	      }
	        // Update the option if it already exists
	        boolean existed = false;
	        // An existing UnboundVariables option has its list replaced, and the option is added
	        // only when none exists yet.
	        for(Option customOption : custOpts){
	            if("UnboundVariables".equalsIgnoreCase(customOption.getName())){
	                existed = true;
	                if(customOption.getOptionValue() instanceof UnboundVarOptionValue){
	                    UnboundVarOptionValue unboundVar = (UnboundVarOptionValue) customOption.getOptionValue();
	                    unboundVar.setVariables(vars);
	                }
	            }
	        }
	        if(!existed){ // Add case
	            try {
	                UnboundVarOptionValue unboundVar = new UnboundVarOptionValue("");
	                unboundVar.setVariables(vars);
	                Option unboundVarOpt = new Option("UnboundVariables", unboundVar);
	                custOpts.add(unboundVarOpt);
	            } catch (Exception e) {
	            	throw new PatchingCentralFwkException(e);
	            }
	        }
	    }
	  }
	  
	  /**
	   * Lets the component decide whether the preDeploy options are enabled.
	   */
	  public boolean shouldEnablePreDeploy()
	  {
	    return false;
	  }

	  public boolean shouldEnableRevert()
	  {
	    return false;
	  }
	  
	 /**
	  *   Builds the map of targets to patches based on the system targets. By default the input map is returned.
	  */
	 public Map<Target,List<Patch>> buildSystemBasedTargetToPatchesMap(Map<Target,List<Patch>> targetToPatch)
	 {
	   return targetToPatch;
	 }
	
	 /**
	 * Reschedules an analysis run.
	 * 
	 * @param currentInst 
	 * @param schedule
	 * @return 
	 * @throws MissingDataException
	 * @throws SubmitFailedException
	 */

	public ExecutionInstance rescheduleAnalyze(ExecutionInstance currentInst,Schedule schedule) throws MissingDataException, SubmitFailedException 
	{
	  try {
	    ProcedureStatusGetter statusGetter = PatchDPIntgManager.getProcedureStatusGetter();
	    return statusGetter.reschedule(currentInst,schedule);
	  }
	  catch (InvalidInstanceException e){
	    throw new SubmitFailedException(e);
	  }
	}

	/**
	 * Reschedules a deploy run.
	 * 
	 * @param currentInst
	 * @param schedule Contains the start and recurrence schedule settings.
	 * @return An instance of the ExecutionInstance class that will be used for all further communication with the framework.
	 * @throws MissingDataException
	 * @throws SubmitFailedException
	 */
	public ExecutionInstance rescheduleDeploy(ExecutionInstance currentInst,Schedule schedule) 
	       throws MissingDataException, SubmitFailedException 
	{
	  try {
	    ProcedureStatusGetter statusGetter = PatchDPIntgManager.getProcedureStatusGetter();
	    return statusGetter.reschedule(currentInst,schedule);
	  }
	  catch (InvalidInstanceException e){
	    throw new SubmitFailedException(e);
	  }
	}

	/**
	 * Reschedules the pre deploy phase, if supported.
	 * 
	 * @param currentInst The current pre deploy instance.
	 * @param schedule Contains the start and recurrence schedule settings.
	 * @throws MissingDataException
	 * @return The instance to be used for all further communication with the framework; by default the current one.
	 * @throws SubmitFailedException
	 */
	public ExecutionInstance reschedulePreDeploy(ExecutionInstance currentInst,Schedule schedule) 
	     throws MissingDataException, SubmitFailedException
	{
	   return currentInst;
	}

	/**
	 * Reschedules the revert phase, if supported.
	 *
	 * @param currentInst The current revert instance.
	 * @param schedule Contains the start and recurrence schedule settings.
	 * @return The instance to be used for all further communication with the framework; by default the current one.
	 * @throws MissingDataException
	 * @throws SubmitFailedException
	 */
	public ExecutionInstance rescheduleRevert(ExecutionInstance currentInst,Schedule schedule) 
	       throws MissingDataException, SubmitFailedException 
	{
	  return currentInst;
	}

	
	public int getTargetAnalysisEstimate(Map<Target,List<Patch>> targetToPatch)
    {
	  // Each estimate is the number of unique host/home pairs times a fixed per-pair factor; three
	  // pairs give 1800 for analysis and 60 for deploy.
	  int uniqueHostHomePair = PCHelper.getUniqueHostHomePairCount(targetToPatch);
	  
      return  uniqueHostHomePair *ANALYSIS_TIME ;
    }
	
	public int getPreDeployTimeEstimate(Map<Target,List<Patch>> targetToPatch)
	{
	  int uniqueHostHomePair = PCHelper.getUniqueHostHomePairCount(targetToPatch);
		
	  return   uniqueHostHomePair* PRE_DEPLOY_TIME;
	}
	
	public int getDeployTimeEstimate(Map<Target,List<Patch>> targetToPatch)
	{
	  int uniqueHostHomePair = PCHelper.getUniqueHostHomePairCount(targetToPatch);
	  
	  return   uniqueHostHomePair * DEPLOY_TIME;
	}
	
	public int getRestoreTimeEstimate(Map<Target,List<Patch>> targetToPatch)
    {
	  int uniqueHostHomePair = PCHelper.getUniqueHostHomePairCount(targetToPatch);
	  
      return   uniqueHostHomePair * RESTORE_TIME;
    }

	public String getDeployConfirmationMessage()
	{
		// A missing rollbackMode value parses as false, so the deploy message is shown.
		boolean isRollback = Boolean.parseBoolean(options.getOptionValue("rollbackMode"));
		
		if(isRollback)
		{
			return PAUtils.getMessage(PC_RES_BUNDLE, "ROLLBACK_CONFIRMATION_MSG");
		}
		else
		{
			return PAUtils.getMessage(PC_RES_BUNDLE, "DEPLOY_CONFIRMATION_MSG");
		}
	}
	
	public int getRevertTimeEstimate(Map<Target,List<Patch>> targetToPatch)
	{
      int uniqueHostHomePair = PCHelper.getUniqueHostHomePairCount(targetToPatch);
      
	  // Revert uses the switch-back factor.
	  return   uniqueHostHomePair * SWITCH_BACK_TIME;
	}
	
	/**
	 * Gets and sets the target version and platform
	 * 
	 * @param Connection, Target
	 */
	public void populateTargetData(Connection conn,Target tgt) throws SQLException
	{
	  populateTargetVersion(conn,tgt);
	  populateTargetPlatform(conn,tgt);
	}
	
	public void populateTargetData(Connection conn,Set<Target> tgtSet) throws SQLException
	{
		if(tgtSet != null && ! tgtSet.isEmpty())
		{
			for(Target tgt : tgtSet)
			{
				populateTargetData(conn, tgt);
			}
		}
	}
	
	
	/**
	 * Gives whether target version is required for this deploy
	 * 
	 * @return true if required
	 */
	public boolean isTargetVersionRequired()
	{
	  return true;
	}
	
	/**
	 * Gives whether the notion of platform is required for this deploy
	 * 
	 * @return true if required
	 */
	
	public boolean isTargetPlatformRequired()
	{
	  return true;
	}
	/**
	 * Gets and sets the target version
	 * 
	 * @param Connection, Target
	 */
	protected void populateTargetVersion(Connection conn, Target tgt) throws SQLException
	{
	  if(isTargetVersionRequired())
	  {  
	    String targetVersion  = PAUtils.getTgtVersion(conn,tgt.getName(),tgt.getType());
	   	// Without a version requirement the version is set to the sentinel "-1" rather than looked
	   	// up.
	   	tgt.setVersion(targetVersion); 
	  }
	  else
	  {
	   	tgt.setVersion("-1"); 
	  }           
	}

	protected void populateTargetPlatform(Connection conn, Target tgt)throws SQLException
	{
	    if (! isTargetPlatformRequired())
	    {
	      tgt.setPlatform("-1");
	      return;
	    }
	    PreparedStatement stmt = null;
	    ResultSet rs = null;
	    // The SQLException is logged and rethrown; the finally block closes the statement and
	    // result set either way.
	    try
	    {
	      String sqlStr ;
	      // Oracle home targets are looked up directly; other targets reach their home through the
	      // installed_at association. Both also fetch the monitoring agent's availability.
	      if("oracle_home".equals(tgt.getType()))
	      {
	    	  sqlStr =  "SELECT DISTINCT oht.entity_name,oht.host_name,oh.aru_id, oht.entity_name as oh_name,        oht.manage_status, oht.promote_status,agt.entity_name,agtca.current_status  FROM       mgmt$oh_home_info oh,       gc_manageable_entities oht,       gc_manageable_entities agt,       gc_assoc_instances aagt,       mgmt_current_availability agtca WHERE oht.entity_guid(+) = hextoraw(?)   AND oht.entity_type(+) = ?   AND oh.target_guid(+) = oht.entity_guid   AND aagt.source_me_guid(+) = oht.entity_guid   AND aagt.assoc_type(+) = 'monitored_by'   AND agt.entity_guid(+) = aagt.dest_me_guid   AND agt.entity_type(+) = 'oracle_emd'   AND agtca.target_guid(+) = agt.entity_guid";
	      }
	      else
	      {
		      sqlStr =  "SELECT DISTINCT tgt.entity_name,tgt.host_name, oh.aru_id, oht.entity_name as oh_name,          oht.manage_status, oht.promote_status, agt.entity_name,agtca.current_status      FROM           gc_manageable_entities tgt,           mgmt$oh_home_info oh,           gc_assoc_instances ah,           gc_manageable_entities oht,           gc_manageable_entities agt,           gc_assoc_instances aagt,           mgmt_current_availability agtca     WHERE tgt.entity_guid = hextoraw(?)       AND tgt.entity_type = ?       AND tgt.manage_status  = 2       AND ah.source_me_guid(+) = tgt.entity_guid       AND ah.assoc_type(+) = 'installed_at'       AND oh.target_guid(+) = ah.dest_me_guid       AND oht.entity_guid(+) = ah.dest_me_guid       AND oht.entity_type(+) = 'oracle_home'       AND aagt.source_me_guid(+) = tgt.entity_guid       AND aagt.assoc_type(+) = 'monitored_by'       AND agt.entity_guid(+) = aagt.dest_me_guid       AND agt.entity_type(+) = 'oracle_emd'       AND agtca.target_guid(+) = agt.entity_guid ";
	      }
	      
	      stmt = conn.prepareStatement(sqlStr);
	      stmt.setString(1, tgt.getGUID());
	      stmt.setString(2, tgt.getType());

	      rs = stmt.executeQuery();
	      
	        // Only the first row is used; when there is no row the platform stays unchanged.
	        if (rs.next())
	        {
	            String targetName          = rs.getString(1);
	            String hostName            = rs.getString(2);
	            String targetPlatformID    = rs.getString(3);
	            String OHTargetName        = rs.getString(4); //for NYM case
	            String OHManageStatus      = rs.getString(5);
	            String OHPromoteStatus     = rs.getString(6);
	            String agentTgtName        = rs.getString(7);
	            String targetStatus        = rs.getString(8);
	            
	            String targetPlatform = verifyTargetPlatformInfo(tgt, targetPlatformID, OHTargetName, targetStatus, targetName, hostName, OHManageStatus, OHPromoteStatus, agentTgtName);
	            
	            tgt.setPlatform(targetPlatform);
	        }

	    }
	    catch (SQLException e)
	    {
	        LOGGER.severe(e.getMessage(), e);
	        throw e;
	    }
	    finally
	    {
	        JDBCUtil.close(stmt, rs);
	    }


	}

	protected String verifyTargetPlatformInfo(Target tgt, 
	                                          String targetPlatformID, 
	                                          String OHTargetName, 
	                                          String targetStatus, 
	                                          String targetName, 
	                                          String hostName, 
	                                          String OHManageStatus, 
	                                          String OHPromoteStatus, 
	                                          String agentTgtName)
	{
      String targetPlatform = null;
	  
	  if(tgt != null)
		{
			
		  // A platform of "0" is recorded as an issue and leaves the platform null. A null value,
		  // or the text "null", falls through to working out why the platform is missing from the
		  // home and agent states.
		  if(targetPlatformID != null && ! targetPlatformID.equalsIgnoreCase("null") )
		  {
			  if("0".equals(targetPlatformID)) //platform info could not be derived
			  {   
				  String[] msgArgs  = new String[]{targetPlatformID,OHTargetName,targetName};
				  String msg = PAUtils.getMessage(PC_RES_BUNDLE, "OH_PLATFORM_INFO_NOT_RIGHT", msgArgs);
				  tgt.addValidationIssue(msg);  
			  }
			  else
			  {  
				  targetPlatform = targetPlatformID; 
			  }
		  }
		  else if(OHTargetName != null && ! OHTargetName.equalsIgnoreCase("null"))
		  {
			  	// Status code pairs choose the message; an agent status of 5 picks the blackout
			  	// variant of each message.
			  	if("1".equals(OHManageStatus) && "1".equals(OHPromoteStatus))  //not yet managed 
			  	{
			  		if("5".equals(targetStatus))  //agt target status in blackout
					{   
						String[] msgArgs = new String[]{OHTargetName,targetName,hostName,agentTgtName};
						String msg = PAUtils.getMessage(PC_RES_BUNDLE, "OH_NYM_AGT_BLACKOUT", msgArgs);
						tgt.addValidationIssue(msg);	
					}
			  		else //not yet managed : default
					{   
						String[] msgArgs = new String[]{OHTargetName,targetName,hostName};
						String msg = PAUtils.getMessage(PC_RES_BUNDLE, "OH_NYM", msgArgs);
						tgt.addValidationIssue(msg);
					}
			  	}
			  	else if("2".equals(OHManageStatus) && "3".equals(OHPromoteStatus))  //failed to collect platform id
			  	{   
			  		if("5".equals(targetStatus))  //agt target status in blackout
			  		{
						String[] msgArgs = new String[]{OHTargetName,targetName,agentTgtName};
						String msg = PAUtils.getMessage(PC_RES_BUNDLE, "OH_PLATFORM_INFO_NOT_COLLECT_AGT_BLACKOUT", msgArgs);
						tgt.addValidationIssue(msg);
			  		}
			  		else  //failed to collect platform id : default
					{   
						String[] msgArgs = new String[]{OHTargetName,targetName};
						String msg = PAUtils.getMessage(PC_RES_BUNDLE, "OH_PLATFORM_INFO_NOT_COLLECT", msgArgs);
						tgt.addValidationIssue(msg);
					}
			  	}
			  	else  
			  	{    
			  		if("5".equals(targetStatus)) 
					{   
						String[] msgArgs = new String[]{targetName, agentTgtName,hostName};
						String msg = PAUtils.getMessage(PC_RES_BUNDLE, "OH_NOT_DISCOVER_AGT_BLACKOUT", msgArgs);
						tgt.addValidationIssue(msg); 
					}
			  		else //default
					{   
						String[] msgArgs  = new String[]{targetName,hostName};
						String msg = PAUtils.getMessage(PC_RES_BUNDLE, "OH_NOT_DISCOVER", msgArgs);
						tgt.addValidationIssue(msg); 
					}
			  	}
		  }
		  else  //targetPlatformID : null
		  {   
			  if("5".equals(targetStatus)) 
			  {   
				  String[] msgArgs = new String[]{targetName, agentTgtName,hostName};
				  String msg = PAUtils.getMessage(PC_RES_BUNDLE, "OH_NOT_DISCOVER_AGT_BLACKOUT", msgArgs);
				  tgt.addValidationIssue(msg); 
			  }
			  else        // default
			  {   
				  String[] msgArgs  = new String[]{targetName,hostName};
				  String msg = PAUtils.getMessage(PC_RES_BUNDLE, "OH_NOT_DISCOVER", msgArgs);
				  tgt.addValidationIssue(msg);
			  }
		  }
		}
	    return targetPlatform;
	  }


	@SuppressWarnings("unchecked")
	protected List<Patch> getClonedCopy(List<Patch> tgtPatches) {
		List<Patch> clonedCopy = new ArrayList<Patch>();

		try {
			for (Patch p : tgtPatches) {
				Patch clonedPatch = p.clone();
				clonedCopy.add(clonedPatch);
			}
		} catch (CloneNotSupportedException ce) {
			LOGGER.severe("Unable to get the cloned copy of the patches", ce);
		}

		return clonedCopy;
	}

	public boolean isPatchAnalysisRequired() throws PatchingCentralFwkException
	{
	  return true;
	}
	
	public Set<Target> getTargetsSuccessfullyAnalyzed(ExecutionInstance ei, Set<Target>targets, Map<Target, Map<OracleHome,List<PrereqResult>>> analysisResults) throws InvalidInstanceException
	{
	  return getSuccessfulTargets(targets,analysisResults,true);
	}
	
	public Set<Target> getTargetsSuccessfullyDeployed(ExecutionInstance ei, Set<Target> targets, Map<Target, Map<OracleHome,List<PrereqResult>>> deploymentResults) throws InvalidInstanceException
	{
      return getSuccessfulTargets(targets,deploymentResults,false);
	}
	
	
 private Set<Target> getSuccessfulTargets(Set<Target> targets, Map<Target, Map<OracleHome,List<PrereqResult>>>  results, boolean isAnalyze) 
	{
		if(targets == null || targets.isEmpty()) return Collections.emptySet();

		Set<Target> successfulTargets = new HashSet<Target>();
		// Results are re-keyed by GUID so targets are matched by GUID rather than by Target
		// equality; entries without a GUID are dropped.
		Map<String, Map<OracleHome,List<PrereqResult>>> targetGuid2PrereqResultsMap = new HashMap<String, Map<OracleHome,List<PrereqResult>>>();
		
		if(results != null && ! results.isEmpty())
		{
			Set<Map.Entry<Target, Map<OracleHome,List<PrereqResult>>>> entrySet = results.entrySet() ;
			
			if(entrySet != null && !entrySet.isEmpty())
			{
				Iterator<Map.Entry<Target, Map<OracleHome,List<PrereqResult>>>> entrySetIter = entrySet.iterator();
				
				Map.Entry<Target, Map<OracleHome,List<PrereqResult>>> tgt2OHPrereqs = null;
				Target tgt = null;
				Map<OracleHome,List<PrereqResult>> oh2Prereqs = null;
				
				while(entrySetIter.hasNext())
				{
					tgt2OHPrereqs = entrySetIter.next();
					
					if(tgt2OHPrereqs != null)
					{
						tgt = tgt2OHPrereqs.getKey();
						oh2Prereqs = tgt2OHPrereqs.getValue();
						
						if( tgt != null && tgt.getGUID() != null && ! tgt.getGUID().isEmpty())
						{
							targetGuid2PrereqResultsMap.put(tgt.getGUID(), oh2Prereqs);
						}
					}
				} 
			}
		}
		
			
		
		Iterator<Target> targetIter = targets.iterator();
		Target target = null;
		String targetGuid = null;
		Map<OracleHome,List<PrereqResult>> oh2Prereqs = null;
		
		while(targetIter.hasNext())
		{
			target = targetIter.next();
			
			if(target != null)
			{
				targetGuid = target.getGUID();
				
				// Targets with no GUID are never reported as successful.
				if(targetGuid != null && ! targetGuid.isEmpty())
				{
				    oh2Prereqs = targetGuid2PrereqResultsMap.get(targetGuid);
					
					if(isAnalyze)
					{
						if(isTargetSuccessfullyAnalyzed(target, oh2Prereqs))
					     {
							 successfulTargets.add(target);
					     }
					}
					else
					{
						if(isTargetSuccessfullyDeployed(target, oh2Prereqs))
					     {
							 successfulTargets.add(target);
					     }										
					}
				}
			}
		}
		return successfulTargets;
	}

	protected boolean isTargetSuccessfullyAnalyzed(Target target, Map<OracleHome, List<PrereqResult>> oh2Prereqs)
	 {
	    return isSuccessfulTarget(target, oh2Prereqs);
	 }
	
	protected boolean isTargetSuccessfullyDeployed(Target target, Map<OracleHome, List<PrereqResult>> oh2Prereqs)
      {
	    return isSuccessfulTarget(target, oh2Prereqs);
	 }
	
	/**
	 * A target counts as successful only when some prerequisite result for any of its homes is
	 * named ALL_STEPS_SUCCESS; null or empty results count as failure.
	 */
	private boolean isSuccessfulTarget(Target target, Map<OracleHome,List<PrereqResult>> oh2Prereqs)
	{
		if(oh2Prereqs != null && ! oh2Prereqs.isEmpty())
		 {
		    for(List<PrereqResult> prereqs : oh2Prereqs.values())
		    {
		    	if(prereqs != null && ! prereqs.isEmpty())
		    	{
		    	    for(PrereqResult prereq : prereqs)
		    	    {
		    	    	if(prereq != null && "ALL_STEPS_SUCCESS".equals(prereq.getName())) 
		    	    	{
		    	    		return true;
		    	    	}
		    	    }
		    	}
		    }
		 }

		return false;
	}
	
   /**
    * Returns whether the component supports deploy without analysis
    * 
    * @return	true if it supports,false otherwise
    */
	public boolean canDeployWithoutAnalysis()
	{
		return false;
	}
	
   /**
    * Returns whether the component supports deploy without analysis
    * 
    * @return	true if it supports,false otherwise
    */
	public boolean canDeployWithoutAnalysis(Map<Target,List<Patch>> targetToPatch)
	{
		if(ExaSystemUtil.isInteractiveModeEnabled(options))
		{
			for(Target tgt : targetToPatch.keySet())
			{
				// In interactive mode, every target not yet analyzed successfully needs the
				// component-wide permission; one refusal fails the whole map.
				if(! ExaSystemUtil.isTargetAnalyzedSuccessfully(tgt) && ! canDeployWithoutAnalysis())
				{
					return false;
				}
			}
			return true;
		}
		else
		{
			return canDeployWithoutAnalysis();
		}
	}

	/** 
	 * This method should get prefered credential regions for all the selected targets.
	 * 
	 * @throws PatchingCentralFwkException 
	 */

	public List<FwkTargetCredentialRegionInfo> getTargetCredentialRegionList(List<Target> targetsForCredentialList,
			                            List<Target> targetPatchMapList) throws PatchingCentralFwkException
	{		
		return Collections.emptyList();
	}
	
	/** 
	 * This method should check whether the component supports credential but framework handling.
	 * This will by default return false if the component does not provide explicit override of this method.
	 */

	public boolean isCredentialFrameworkEnabled()
	{	 
		return false;
	}
	
	/** 
	 * Get complete list of impacted targets based clone or patch
	 * @return Impacted Target List for Clone or Patch 
	 * @throws SQLException 
	 */

	public List<Target> getAllImpactedTargets(Connection conn,
			List<Target> selectedTargets,
			String cloneAndPatchXML) throws SQLException
	{
		return selectedTargets;
	}
	
	
	
	
	public List<String> getDeploymentTips(Map<Target, List<Patch>> targetToPatch)
	{
	  return Collections.emptyList();
	}
	
	/**
	 * getSubPatchesForSystemPatches() provides mapping between target and its subpatches for each system patch.
	 * @param targetToPatch
	 */
   public Map<Target,List<SubPatch>> getSubPatchesForSystemPatches(Map<Target, List<Patch>> targetToPatch)
   {
		return Collections.emptyMap();
   }
	
	
   /**
    * Is target's platform supported in Enterprise Manager
    * @param Target 
    * @return boolean
    */
    public boolean isTargetSupported(Target target)
    {
    	return true;
    }
    
    public TargetMaintenanceOperation getTargetMaintenanceOperation()
    {
    	Option option = options.getOption("targetMaintenanceOperation");
    	
    	if(option != null)
    	{
    		try
    		{
    			// An unknown or null operation name gives null instead of an exception.
    			return TargetMaintenanceOperation.valueOf(option.getValue());
    		}
    		catch (Exception e)
			{
    			return null;
			}
    	}
    	
    	return null;
    }
    
    public boolean isTargetSetupMaintenanceOperation()
    {
    	// Setup is compared by identity, so a null operation counts as not setup.
    	return (getTargetMaintenanceOperation() == TargetMaintenanceOperation.Setup ? true : false);
    }
    
    public void updateDeploymentOptionsForSetupPreference(Map<Target,List<Patch>> map)
    {
    	// DISABLE ROLLBACK OPTION
    	Option option = options.getOption("rollbackMode");
    	if(option != null)
    	{
    		option.setRendered(false);
    		option.setEnabled(false);
    	}

    	// ADD TARGET MAINTENANCE OPERATION OPTION
    	options.addCustomOption(new Option("targetMaintenanceOperation", new OptionValue(TargetMaintenanceOperation.Setup.toString())));
    }
    
    public void updateDeploymentOptionsFromSetupPreference(TargetMaintenanceOperation operation, DeploymentOption preference)
    {
    	PCUtilities.updateDeploymentOptions(this.options, preference);
    	
    	// Rollback also turns on rollbackMode after the preference options are copied in.
    	if(operation == TargetMaintenanceOperation.Rollback)
    	{
        	Option option = options.getOption("rollbackMode");
        	if(option != null)
        	{
        		option.setValue(Boolean.toString(true));
        	}
    	}
    	
    	Option option = options.getOption("targetMaintenanceOperation");
    	if(option != null)
    	{
    		option.setValue(operation.toString());
    	}
    }
    
    private Target getMatchingTarget(Set<Target> preference, Target target)
    {
    	if(preference != null && ! preference.isEmpty() && target != null)
    	{
    		for(Target t : preference)
    		{
	    		// Matches on the same GUID or, failing that, the first preference of the same
	    		// type in iteration order.
	    		if(t.getGUID().equals(target.getGUID()))
	    		{
	    			return t;
	    		}
    		}
    		for(Target t : preference)
    		{
	    		if(t.getType().equals(target.getType()))
	    		{
	    			return t;
	    		}
    		}
    		return null;
    	}
    	return null;
    }
    
	public Set<Target> getTargetsForCredentials(Set<Target> targets, Set<Target> preference) throws PatchingCentralFwkException
	{
		if(targets == null || targets.isEmpty() || preference == null || preference.isEmpty())
		{
			return targets;
		}
		
		for(Target t1 : targets)
		{
			Target t2 = getMatchingTarget(preference, t1);
			if(t2 == null)
			{
				continue;
			}
			
			// copy preference credentials to actual targets
			t1.setCreds(t2.getCreds());
			
	    	// copy preference oracle home credentials to actual targets
			if(t1.getOracleHome() != null && t2.getOracleHome() != null)
			{
				t1.getOracleHome().setHomeCreds(t2.getOracleHome().getHomeCreds());
			}
			
			// copy preference associated targets to actual targets
			if(t2.getAssociatedTargets() != null)
			{
				t1.setAssociatedTargets(t2.getAssociatedTargets());
			}
		}

		return targets;
	}
	
	
	public Map<String, Map<File, String>> getLogFiles(Map<Target, List<Patch>> targetToPatch, DeploymentOption options) 
	{
		Map<String,Map<File,String>> logFileMap = new HashMap<String,Map<File,String>>();
		Map<String,Map<String,String>> filesToBeFetchedFromHost = getFilesToBeFetchedFromHost(targetToPatch, options);
		Map<String,EMCredentialReference> hostToCredReferenceMap = getCredReferenceMap(targetToPatch, options);
		String pluginId = getPluginId(targetToPatch);
		// The planGuid option must be among the common options, or getValue throws.
		Option optionPlanGuid = getRequiredDeploymentOption(options.getCommonOptions(), "planGuid");
		String planGuid = optionPlanGuid.getValue();
		Map<String,Map<File,String>> hostToFilesMap = PCUtilities.getLogFileFromHost(filesToBeFetchedFromHost,hostToCredReferenceMap, pluginId, planGuid, getZippedFile(),getDisplayTargetType(targetToPatch, options));
		logFileMap = PCUtilities.convertToTargetGuidMap(hostToFilesMap,targetToPatch);
		return logFileMap;
	}

	public boolean getZippedFile()
	{
		return true;
	}
	
	
	public boolean isTargetMonitoringEnabled()
	{
		return false;
	}

	//files to be fetched from host via absolute path
	public Map<String,Map<String,String>> getFilesToBeFetchedFromHost(Map<Target, List<Patch>> targetToPatch, DeploymentOption options) 
	{
		Map<String,Map<String,String>> filesToBeFetchedFromHost =  new HashMap<String,Map<String,String>>();
		return filesToBeFetchedFromHost;
	}

	public Map<String,EMCredentialReference> getCredReferenceMap(Map<Target, List<Patch>> targetToPatch, DeploymentOption options) 
	{
		Map<String,EMCredentialReference> hostToCredReferenceMap =  new HashMap<String,EMCredentialReference>();
		return hostToCredReferenceMap;
	}

	public String getPluginId(Map<Target, List<Patch>> targetToPatch) 
	{
        return "";
	}
	
	public File getLogFileOnDemand(Target target, Map<Target, List<Patch>> targetToPatch, DeploymentOption options, String fileName, String fileLoc) 
	{
		Connection conn = null;
		try 
		{
			conn = PCHelper.getConnection();
		}
		catch (SQLException e) {
			LOGGER.severe("Error Fetching Patch Location", e);
			
		}
		Map<String,EMCredentialReference> hostToCredReferenceMap = getCredReferenceMap(targetToPatch, options);
		String absFileLocation ="";
		boolean isFileLocDynamic = false;
		String hostName = getHostNameWherePatchingIsDone(targetToPatch,target);
		// Both the %PATCH_LOC% and bare PATCH_LOC forms count as a dynamic location.
		if(fileLoc.matches("(.*)%PATCH_LOC%(.*)"))
		{
			isFileLocDynamic = true;
		}
		if(fileLoc.matches("(.*)PATCH_LOC(.*)"))
		{
			isFileLocDynamic = true;
		}
		// Percent signs are removed from the file name before it is joined to the path.
		fileName = fileName.replaceAll("%","");
		if(isFileLocDynamic)
		{
			String patchLocation = "";
			// If looking up the patch location fails, it is logged and an empty location is used,
			// so the path falls back to start and end joined by slashes.
			try { 
				patchLocation = getPatchLocation(targetToPatch,options,conn); 
			} catch (SQLException e) {
				LOGGER.severe("Error Fetching Patch Location", e);
			} catch (ComponentException e) {
				LOGGER.severe("Error Fetching Patch Location", e);

			} 
			catch (Exception e) {
				LOGGER.severe("Error Fetching Patch Location", e);

			}
			// The text before the first '%' and after the last '%' (or around a bare PATCH_LOC)
			// wraps the resolved patch location. For "/a/%PATCH_LOC%/b/" with location "/p" and
			// file log.txt this gives "/a/p/b/log.txt".
			String token = fileLoc.contains("%") ? "%" : "PATCH_LOC";
			String end= fileLoc.substring(fileLoc.lastIndexOf(token)+token.length());
			String start= fileLoc.substring(0,fileLoc.indexOf(token));

			start = start.substring(0,start.length()-(start.endsWith("/")?1:0));
			end = end.substring((end.startsWith("/")?1:0));
			end = end.substring(0,end.length()-(end.endsWith("/")?1:0));
			patchLocation = patchLocation.substring(patchLocation.startsWith("/")?1:0);
			absFileLocation = start+"/"+patchLocation+"/"+end;

			fileLoc = fileLoc.substring(0,fileLoc.length()-(fileLoc.endsWith("/")?1:0));

			absFileLocation = start+"/"+patchLocation+"/"+end+"/"+fileName;
			// Doubled slashes left by empty parts are folded into one.
			absFileLocation = absFileLocation.replaceAll("//","/");
		}
		else
		{
			fileLoc = fileLoc.substring(0,fileLoc.length()-(fileLoc.endsWith("/")?1:0));
			absFileLocation = fileLoc+"/"+fileName;
		}

		EMCredentialReference credReference = getTargetCredReference(target,hostToCredReferenceMap);

		File file = PCUtilities.fetchFileFromHost(absFileLocation, credReference,conn, hostName);

		return file;
	}
	
	
	public String getPatchLocation(Map<Target, List<Patch>> targetToPatch, DeploymentOption options,Connection conn) throws SQLException, ComponentException, Exception 
	{
		Map<String,EMCredentialReference> hostToCredReferenceMap = getCredReferenceMap(targetToPatch, options);
		// Uses the first credential reference and the first target's first patch; empty maps throw
		// NoSuchElementException.
		EMCredentialReference credReference = hostToCredReferenceMap.get(hostToCredReferenceMap.keySet().iterator().next());
		Target target = targetToPatch.keySet().iterator().next();
		Patch pat = targetToPatch.get(target).get(0);
		
		Option stageLoc	    = getRequiredDeploymentOption(options.getCommonOptions(), "StageLocation");
		Option isStageEnabled   = getRequiredDeploymentOption(options.getCommonOptions(), "StagePatches");

		String stageLocn = stageLoc.getValue();
		String isStagePatches = isStageEnabled.getValue();
		
		// The URN is looked up and cached on the patch only when it is missing.
		if(pat.getUrn() == null)
		{  
			String emUser = PAUtils.getEMUser(conn);
			URN patchUrns = PAUtils.getPatchURN(pat, conn,emUser);
			pat.setUrn(patchUrns);
		}
		
		String patchUrn = pat.getUrn().toString();
		String guid = credReference.getReferenceGuid();
		String patchLoc = PCUtilities.getPatchLocation(patchUrn,conn, guid,isStagePatches, stageLocn);
		patchLoc = patchLoc.substring(0,patchLoc.length()-(patchLoc.endsWith("/") ?1:0));
		SystemPatchBundleXML bundle = ExaSystemUtil.getBundleXMLForSwlibPatch(conn, pat);  
		
		for(Subpatch subPatch : bundle.getSubpatches())	
		{
			if(subPatch.getTargetTypes() != null  &&  ! subPatch.getTargetTypes().isEmpty())
			{
				for(TargetType tt : subPatch.getTargetTypes())
				{
	      			// Each subpatch whose target type matches adds its own path segment, so more
	      			// than one match nests the paths one after another.
	      			if(target.getType().equals(tt.getType().toString()))
					{
						patchLoc = patchLoc +"/" + pat.getPatchID()+"/"+subPatch.getLocation();
					}
				}
			}
		}
		return patchLoc;
	}

	public static Option getRequiredDeploymentOption(List<Option> options, String optionName)
	{
	  Option option = null ;
	  // Returns the first option with an exactly matching name, or null; callers that read
	  // getValue need the option to be there.
	  for(Option anOption : options)
	  {
	    if (anOption.getName().equals(optionName))
	    {
	      option=anOption;
	      break;
	    }
	  }
	  return option;
	}
	
	public boolean isTargetLevelPatchSupported(String component)
	{
	  return true;
	}
	
	/**
	 * Can do deploy or remove patch operation on the current target
	 * @param target to do deploy or remove patch action
	 * @return SHOW_DEPLOY by default
	 */
	public TargetDeployActions canDoDeploy(Target tgt)
	{
		return TargetDeployActions.SHOW_DEPLOY;
	}
	
	
	/**
	 * Can do revert of the current target operation on the current target
	 * @param target to do revert on
	 * @return SHOW_REVERT if the deployment did not fail;
	 *         DISABLE_REVERT_AS_NOT_APPLICABLE otherwise
	 */
	
	public TargetDeployActions canDoRevert(Target tgt, boolean deployFailed)
	{
		// Revert is offered only when the deploy did not fail.
		if(! deployFailed)  
		{
			return TargetDeployActions.SHOW_REVERT;
		} 
		else
		{
			return TargetDeployActions.DISABLE_REVERT_AS_NOT_APPLICABLE;
		}
	}
	
	/**
	 * Should we show the version after patching. 
	 * @return true to show version after patching
	 *         false to not show version after patching
	 */
	public boolean isShowVersionAfterPatching(Connection conn, Target target)
	{
		return false;
	}
	
	public Map<Patch, Map<Target,SubpatchObj>> getSubPatchToBeAppliedForAllTargets(Map<Patch,List<Target>>	patchVsTargetsMap,Connection conn)
	{
		Map<Patch, Map<Target,SubpatchObj>> targetSubPatchToBeAppliedMap = new HashMap<Patch, Map<Target,SubpatchObj>>();
		SubpatchObj subPatchObj = null;
		
		Set<Patch>  patches = patchVsTargetsMap.keySet();
		
		for(Patch patch : patches)
		{
			List<Target>  targets =  patchVsTargetsMap.get(patch);
			// The bundle target type comes from the first target, and every target of the patch
			// gets the same subpatch object.
			String targetType = getBundleXMLTargetType(targets.get(0));
			subPatchObj = getSubPatchToBeApplied(conn, targets, patch, targetType);
			Map<Target, SubpatchObj> targetVersionMap = new HashMap<Target, SubpatchObj>();

			for(Target tgt : targets)
			{
				targetVersionMap.put(tgt, subPatchObj);
			}
			targetSubPatchToBeAppliedMap.put(patch, targetVersionMap);
		}
		return targetSubPatchToBeAppliedMap;
	}	
	
	
	/**
	 * Is patch applicable to release
	 * @return true to  if patch applicable
	 *         false to if patch is not applicable
	 */	
	
	public boolean isPatchReleaseApplicable(String less, String more, boolean includeLimit)
	{
		return PCUtilities.isPatchReleaseApplicable(less, more, includeLimit);
	}
	
	// Finds the target with the highest version in the list.
	
	public Target getMaxTargetForRecommendation(List<Target> tgts)
	{
		Target tMax = null;

		for(Target tgt : tgts)
		{
			if(tMax != null)
			{
				// Moves to tgt when the current max version counts as lower, with the limit
				// excluded; on equal versions the first target stays.
				if(isPatchReleaseApplicable(tMax.getVersion(),tgt.getVersion(), false))
				{
					tMax = tgt;
				}
			}
			else
			{
				tMax = tgt;
			}
		}
		return tMax;
	}
	
	// Picks the subpatch with the highest version after patching that applies to the highest target version.
	
	private SubpatchObj getSubPatchToBeApplied(Connection conn, List<Target> targets, Patch pat, String targetType)
	{
		String finalVersionToBeReturned = null;
		String version = null;
		String versionAfterPatching = null;
		SystemPatchBundleXML bundle = ExaSystemUtil.getBundleXMLForSwlibPatch(conn, pat);  
		Subpatch retSubpatch = null;
		// only engineered system bundles of type version 3.0 or higher are considered
		if(bundle == null || bundle.getBundleType() != PatchType.ENGSYSTEM || !(Double.parseDouble(bundle.getTypeVersion()) >= 3.0) )  return new SubpatchObj(finalVersionToBeReturned, retSubpatch);
		
		// Applicability is judged against the highest version among the targets, so an empty list
		// leaves t null, and t.getVersion() throws on the first matching type.
		Target t = getMaxTargetForRecommendation(targets);
		
		for(Subpatch subPatch : bundle.getSubpatches())	
		{
			if(subPatch.getTargetTypes() != null  &&  ! subPatch.getTargetTypes().isEmpty())
			{
				for(TargetType tt : subPatch.getTargetTypes())
				{
		  			if(targetType.equals(tt.getType().toString()))
					{
		  				version = tt.getVersion();
		  				versionAfterPatching = tt.getVersionAfterPatching();
	             
	                if(versionAfterPatching != null && ! "".equalsIgnoreCase(versionAfterPatching))
					{
                   // A subpatch applies when the target version lies between its version
                   // (inclusive) and its version after patching (exclusive). Among the matches,
                   // the one with the highest version after patching wins.
                   if(isPatchReleaseApplicable(version, t.getVersion(), true) && isPatchReleaseApplicable(t.getVersion(),versionAfterPatching, false))
                   {
						  if(finalVersionToBeReturned != null  &&  !finalVersionToBeReturned.isEmpty() ) //comparisons
						  {
								if(isPatchReleaseApplicable(finalVersionToBeReturned, versionAfterPatching, false))
								{
									finalVersionToBeReturned = versionAfterPatching;
									retSubpatch = subPatch;
								}
						  }
						  else
						  {
							 finalVersionToBeReturned = versionAfterPatching;
							 retSubpatch = subPatch;
						  }
                   }
					}
				}
				}
			} 
		}   
		return new SubpatchObj(finalVersionToBeReturned, retSubpatch);
	}
	public boolean canDoOperation(TargetMaintenanceOperation tmo,String component, Map<Target,List<Patch>> map)
	{    
	  return true;
	}

	/**
	 * This should be implemented by individual components. 
	 */
	public String getTargetVersion(Connection conn, String targetType, String targetName)
	{   
		return null;
	}
	
	public boolean isSearchApplicable(Target target)
	{   
		return true;
	}
	
    public boolean isDownloadPatchRequiredForCheckDeployability(Target target)
	{
		return false;
	}

	public Map<String,SubpatchObj> getApplicableSubPatch(Connection conn, Patch patch, Target target)
	{
		String targetType = getBundleXMLTargetType(target);
		Map<String,SubpatchObj> hmResult = new HashMap<String,SubpatchObj>();
		SystemPatchBundleXML bundle = ExaSystemUtil.getBundleXMLForSwlibPatch(conn, patch); 
		SubpatchObj subpatchObj;
		
		if(bundle == null || bundle.getBundleType() != PatchType.ENGSYSTEM || !(Double.parseDouble(bundle.getTypeVersion()) >= 3.0) )
			  return hmResult;
		
		for(Subpatch subPatch : bundle.getSubpatches())	
		{
			if(subPatch.getTargetTypes() != null  &&  ! subPatch.getTargetTypes().isEmpty())
			{
				for(TargetType tt : subPatch.getTargetTypes())
				{
		  			if(targetType.equals(tt.getType().toString()))
					{
		  				if(tt.getVersionAfterPatching() != null &&
		  				   isPatchReleaseApplicable(tt.getVersion(), target.getVersion(), true) && 
						   isPatchReleaseApplicable(target.getVersion(),tt.getVersionAfterPatching(), false))
		  				{
		  					subpatchObj = new SubpatchObj(tt.getVersionAfterPatching(), subPatch);
		  					// The result is keyed by patch ID, so when several subpatches match,
		  					// the last one found wins.
		  					hmResult.put(patch.getPatchID(),subpatchObj);  
		  				}
					}
				}
			}
		}   
		return hmResult;
	}
	
	public Map<String,SubpatchObj> getApplicableSubPatch(Connection conn, Map<Patch,List<String>> hmPatchList, Target target)
	{
		String targetType = getBundleXMLTargetType(target);
		String prevVersionAfterPatching = null;
		SubpatchObj subpatchObj;
		Map<String,SubpatchObj> hmResult = new HashMap<String,SubpatchObj>();
		
        List<String> lsSubPatchIds;
		for(Map.Entry<Patch, List<String>> entry : hmPatchList.entrySet()){
			Patch patch = entry.getKey();
			lsSubPatchIds = entry.getValue(); //get all subpatch ids associated with the current patch
			SystemPatchBundleXML bundle = ExaSystemUtil.getBundleXMLForSwlibPatch(conn, patch); 
			if(bundle == null || bundle.getBundleType() != PatchType.ENGSYSTEM || !(Double.parseDouble(bundle.getTypeVersion()) >= 3.0) )
				  continue;
			
			for(String subPatchId : lsSubPatchIds)
			{
			  for(Subpatch subPatch : bundle.getSubpatches())	
			  {
				  if(subPatch.getTargetTypes() != null  &&  ! subPatch.getTargetTypes().isEmpty())
				  {
					// Only subpatches whose unique ID was requested for this patch are considered.
					if (subPatch.getUniquePatchID().equals(subPatchId))
					{
			            for(TargetType tt : subPatch.getTargetTypes())
					    {
				           if(targetType.equals(tt.getType().toString()))
					       {
				  			  if(tt.getVersionAfterPatching() != null &&
								 isPatchReleaseApplicable(tt.getVersion(), target.getVersion(), true) && 
								 isPatchReleaseApplicable(target.getVersion(),tt.getVersionAfterPatching(), false))
						      {
				  				    subpatchObj = new SubpatchObj(tt.getVersionAfterPatching(), subPatch);
				  					hmResult.put(patch.getPatchID(),subpatchObj);  
						      }
					      }
				        }
					}
				  }
			  }
			}
		}
		return hmResult;
	}

    public List<String> getCollectionNames(Target t)
	{
		return new ArrayList<String>();
	}

    public Map<String,List<Target>> getHostNameToTargetListMap(Map<Target, List<Patch>> targetToPatch) {
      return new HashMap<String, List<Target>>();
    }

	public String getDisplayTargetType(Map<Target, List<Patch>> targetToPatch,DeploymentOption options)
	{
		List<Option> customOptions = options.getCustomOptions();
		String componentName = "";
		for(Option opt : customOptions)
		{
			// A non-empty ComponentType option wins; otherwise the type is taken from the targets
			// and plugin ID.
			if (opt.getName().equalsIgnoreCase("ComponentType")) {
                componentName = opt.getValue();
                if (componentName != null && !componentName.isEmpty()) {
                    return PCUtilities.toCamelCase(componentName, " ");
                }
            }
		}
        return PCUtilities.toCamelCase(
                PCUtilities.getDisplayTargetType(targetToPatch,
                        getPluginId(targetToPatch)),
                "_");
	}
	
	public Map<String,List<Target>> getLicensePacks(Set<Target> targets)
	{
		return null;	
	}


	/**
	 * Gets the system target GUIDs from member targets.
	 * 
	 * @param targets
	 *            The member targets.
	 * @return The GUIDS of the system targets.
	 */
	public List<String> getSystemTargetsFromMemberTarget(List<Target> targets) {
		if (targets == null || targets.isEmpty()) {
			LOGGER.severe("No member target!", new Object[0]);
			return Collections.<String> emptyList();
		}

		List<String> targetGuids = new ArrayList<String>();
		String guid = null;
		for (Target target : targets) {
			guid = target.getGUID();
			if ((guid != null) && (!guid.isEmpty())) {
				targetGuids.add(guid);
			}
		}

		List<String> result = new ArrayList<String>();

		if ((targetGuids == null) || (targetGuids.isEmpty())) {
			LOGGER.severe("The member targets have no guids!", new Object[0]);
			return result;
		}

		StringBuilder sb = new StringBuilder();
		// Builds one '?' per GUID so the GUIDs are bound as parameters; sb only feeds the log
		// lines.
		StringBuilder placeholders = new StringBuilder();
		for (String str : targetGuids) {
			if (sb.length() > 0) {
				sb.append(",").append("'").append(str).append("'");
				placeholders.append(",");
			} else {
				sb.append("'").append(str).append("'");
			}
			placeholders.append("?");
		}
		String guidString = sb.toString();
		if (debug) {
			LOGGER.fine("Target Guids : " + guidString);
		}

		// the guids are bound as parameters, one placeholder each
		final String GET_TARGET_GUID = "with parents as (SELECT AGGREGATE_TARGET_GUID target_guid, AGGREGATE_TARGET_TYPE target_type, LEVEL l FROM mgmt$target_flat_members START WITH member_target_guid in ( "
				+ placeholders.toString()
				+ ") CONNECT BY PRIOR aggregate_target_guid = member_target_guid) select distinct parents.target_guid from parents, EM_PC_PRODUCT_REG pr where l = (select max(l) from parents) and pr.target_type=parents.target_type and pr.service_type=?";
		PreparedStatement stmt_GET_TARGET_GUID = null;
		ResultSet rs = null;
		String targetGuid = null;
		Connection conn = null;
		try {
			conn = PCHelper.getConnection();
			stmt_GET_TARGET_GUID = conn.prepareStatement(GET_TARGET_GUID);
			int paramIndex = 1;
			for (String str : targetGuids) {
				stmt_GET_TARGET_GUID.setString(paramIndex++, str);
			}
			// The service type binds to the last placeholder, right after the GUID placeholders,
			// so its index is the GUID count plus one.
			stmt_GET_TARGET_GUID.setString(paramIndex, ENGR_SYS_RECOM_SERVICE_TYPE);
			if (debug) {
				LOGGER.fine("SQL QUERY 'GET_TARGET_GUID'\n STATEMENT => "
						+ GET_TARGET_GUID + "\n PARAMETER => " + guidString
						+ " , " + ENGR_SYS_RECOM_SERVICE_TYPE);
			}
			rs = stmt_GET_TARGET_GUID.executeQuery();
			while (rs.next()) {
				targetGuid = rs.getString(1);
				if (debug) {
					LOGGER.fine("Query result of 'GET_TARGET_GUID' : "
							+ targetGuid);
				}
				result.add(targetGuid);
			}
		} catch (SQLException e) {
			LOGGER.severe(
					"Error occurs when invoke method getSystemTargetsFromMemberTarget.",
					e);
			LOGGER.severe("SQL QUERY 'GET_TARGET_GUID'\n STATEMENT => "
					+ GET_TARGET_GUID + "\n PARAMETER => " + guidString
					+ " , " + ENGR_SYS_RECOM_SERVICE_TYPE, new Object[0]);
		} finally {
			JDBCUtil.close(stmt_GET_TARGET_GUID, rs);
		}
		return result;
	}
	
    /**
     * Checks whether the user has operator privilege on all the given targets.
     * Components can override this for a custom implementation.
     * 
     * @param conn
     * @param userName
     * @param targets
     * @return true if the user has the privilege on every target
     * @throws SQLException 
     */
    public boolean hasOperatorPrivOnAllTargets(Connection conn, String userName, Set<Target> targets) throws SQLException {
        
        Set<String> targetGuids = new HashSet<String>();
        for (Target t : targets)
            targetGuids.add(t.getGUID());
        
        String[] hasPrivTargetGuids = PAUtils.checkIfUserHasOperatorPrivOnTargets(conn, userName, targetGuids.toArray(new String[0]));
        Set<String> hasPrivTargetGuidSet = new HashSet<String>();
        for (String tgtGuid : hasPrivTargetGuids) 
            hasPrivTargetGuidSet.add(tgtGuid);
        
        // True only when the privileged set equals the requested set exactly; a GUID the lookup
        // returns that was not asked for also makes it false.
        return hasPrivTargetGuidSet.equals(targetGuids);
    }
	
}
