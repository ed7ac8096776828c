/*
 * Builds a job-system procedure configuration for a patch deployment from a map of targets to
 * their patches plus the chosen options. buildRuntimeData drives the flow: it creates the
 * configuration, installs a deployment context, fills global scalars and patch lists, binds
 * unbound step variables, then fills the "hostBeingPatched" target list, and finally applies
 * subclass-supplied properties. In the OH-based flow each host entry holds nested
 * "homeBeingPatched" home entries; in the other flow the targets share a single host entry. Host
 * entries are found again by host name and home entries by their "oraHome" path, so repeated
 * targets reuse one entry. The connection, procedure manager and EM user taken in the constructor
 * are shared by every later step.
 */
package oracle.sysman.emInternalSDK.core.patch.dpIntg.impl;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import oracle.sysman.core.patch.swlib.PatchStoreHelperImpl;
import oracle.sysman.emInternalSDK.core.patch.DeplContext;
import oracle.sysman.emInternalSDK.core.patch.PAUtils;
import oracle.sysman.emInternalSDK.core.patch.PatchHelperFactory;
import oracle.sysman.emInternalSDK.core.patch.PatchInfo;
import oracle.sysman.emInternalSDK.core.patch.common.CredentialInfo;
import oracle.sysman.emInternalSDK.core.patch.common.CredentialsOptionValue;
import oracle.sysman.emInternalSDK.core.patch.common.OracleHome;
import oracle.sysman.emInternalSDK.core.patch.common.PCHelper;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.PatchCompositeID;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.core.patch.common.UnboundVariable;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.OptionData;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.ProcedureData;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.ProcedureProperty;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.RuntimeDataBuilder;
import oracle.sysman.emInternalSDK.core.patch.exception.SubmitFailedException;
import oracle.sysman.emInternalSDK.core.patch.swlib.PatchStoreException;
import oracle.sysman.emInternalSDK.core.patch.swlib.PatchStoreHelper;
import oracle.sysman.emInternalSDK.core.patch.util.ComponentException;
import oracle.sysman.emInternalSDK.core.patch.util.PCUtilities;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.VariableDef;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * RuntimeDataBuilder class for Patch Maintenance Provisioning Integration. The
 * main function buildRuntimeData() will populate the <b>ProcedureConfiguration</b> 
 * with Global variables and Targets involved for the given deployment. It also 
 * processes the unbound variables passed in the AdvancedOptions. Integration modules 
 * inherit this by providing their own implementation wherever necessary by overriding
 * the public methods. Customized properties are supplied by overriding
 * getDPCustomizedProperties().
 */
public class RuntimeDataBuilderImpl implements RuntimeDataBuilder
{
  private Logger LOGGER = Logger.getLogger(RuntimeDataBuilderImpl.class);
  /**
   * Acquired once in the constructor and reused by every database lookup below, including home
   * target name resolution, OS name lookup and patch URN queries.
   */
  protected Connection conn;
  protected ProcedureManager procedureMgr;
  protected String emUser;
  /**
   * Chooses in buildRuntimeData between populateOHBasedTargetList, which nests one home entry per
   * target under its host, and populateOHLessTargetList, which puts every target on one host
   * entry.
   */
  protected boolean isOHBasedTarget;

  /**
   * A closed connection is only logged, and construction then continues with it. A SQLException is
   * logged rather than rethrown, so callers always get an instance, and any field whose assignment
   * was not reached keeps its default null.
   */
  public RuntimeDataBuilderImpl (boolean isOHBasedTarget )
  {
    this.isOHBasedTarget = isOHBasedTarget;
    try
    {
      this.conn = PCHelper.getConnection();
      if(conn.isClosed())
      {
        SQLException sqle = new SQLException("Closed connection passed to constructor of RuntimeDataBuilder");
        LOGGER.severe("RuntimeDataBuilderImpl could not be instantiated", sqle);
      }

      // The manager is bound to the same connection; it creates the configuration in
      // buildRuntimeData and every ScalarValue appended to lists in this class.
      ProcedureManagerFactory procedureMgrFactory = ProcedureManagerFactory.instance(this.conn);
      this.procedureMgr = procedureMgrFactory.getManager();
      // The EM user is passed to the DeplContext and to the patch URN and OPatch component
      // lookups.
      this.emUser = PAUtils.getEMUser(conn);

    }
    catch(SQLException e)
    {
      LOGGER.severe("RuntimeDataBuilderImpl could not be instantiated", e);
    }
  }

  /**
   * Stub: Overriding class may override this function to get 
   * the customized properties to be passed to the deployment procedure.
   */
   public List<ProcedureProperty> getDPCustomizedProperties(Map<Target, List<Patch>> targetPatchMap,
       Map<String, String> options)
   {
    // An empty list makes populateCustomizedProperties return before touching the configuration.
    return Collections.emptyList();    
   }
  
   /**
    * Step order matters. The deployment context is set before any population step. Global list
    * variables such as targetGuid2CredGuids, hostCreds and homeCreds are appended to while the
    * target lists are filled. Customized properties run last, so they can write into host and home
    * entries that already exist. Any exception, checked or unchecked, is logged and rethrown
    * wrapped in SubmitFailedException.
    */
   @Override
   public ProcedureConfiguration buildRuntimeData(Map<Target, List<Patch>> patchTargetMap, 
                                                  ProcedureData procedureData, OptionData optionData) throws SubmitFailedException
   {

     Procedure procedure = procedureData.getProcedure();
     ProcedureConfiguration procedureConfiguration;

     procedureConfiguration = null;

     try
     {

       procedureConfiguration = procedureMgr.createProcedureConfiguration(procedure);
       DeplContext deploymentContext = new DeplContext(conn, this.emUser);
       // The context carries the shared connection and EM user and is set on ProvisioningRequest
       // before any populate call; nothing in this method clears it afterwards.
       ProvisioningRequest.setContext(deploymentContext); 
       populateGlobalProperties(procedureConfiguration,patchTargetMap, optionData);
       ConfigData configurationData = procedureConfiguration.getConfigData();
       // Binding runs on the config data before the target lists are filled, so only variables
       // reported unresolved for each step at that point are matched.
       processUnboundVariables(configurationData, optionData);

       if(this.isOHBasedTarget)
       {
         populateOHBasedTargetList(patchTargetMap, configurationData, optionData);
       }
       else
       {
         populateOHLessTargetList(patchTargetMap, configurationData, optionData);
       }
 
       // Runs after both target-list variants, so HOST and ORACLE_HOME properties usually land on
       // entries that already exist instead of creating new ones.
       populateCustomizedProperties(configurationData, patchTargetMap, optionData);
       
       return procedureConfiguration;
     }
     catch(Exception e)
     {
       LOGGER.severe("Error occured while building procedure configuration", e);
       throw new SubmitFailedException(e);
     }
   }
   
   
   /**
    * Dispatches each customized property by scope, then by type. GLOBAL scalars go through
    * setScalarValue, and GLOBAL lists are appended to an existing variable. Any other scope first
    * finds or creates the host entry in "hostBeingPatched" by host name. HOST scope writes that
    * entry's property; ORACLE_HOME scope finds or creates a home entry under it by home path and
    * writes there. A property whose name the variable or entry lacks is skipped without error.
    */
   protected void populateCustomizedProperties(ConfigData configurationData, Map<Target, List<Patch>> patchTargetMap,
       OptionData optionData) throws LockedVariableException, SQLException
   {
     List<ProcedureProperty> customizedProperties = getDPCustomizedProperties(patchTargetMap,optionData.getOptions());
         
     if (customizedProperties == null || customizedProperties.size() == 0) 
     {
       return;
     }
     
     for (ProcedureProperty pp : customizedProperties) 
     {
             
       String name = pp.getName();

       if (pp.getScope() == ProcedureProperty.Scope.GLOBAL)
       { 
         if (pp.getType() == ProcedureProperty.PropertyType.SCALAR)
         {
           setScalarValue(configurationData, name, pp.getValue());
         } 
         else if (pp.getType() == ProcedureProperty.PropertyType.LIST) 
         {
           // A list property is applied only when the variable exists; unknown names are ignored
           // rather than reported.
           if (configurationData.getVar(name) != null)
           {
             ListValue listV = (ListValue)configurationData.getVar(name).getValue(); 
             // Values are appended after any existing entries: an existing list [a] with values
             // [b, c] becomes [a, b, c].
             for (String value : pp.getValues()) 
             {
               listV.add(procedureMgr.createScalarValue(value));
             }
           }
         }
       } 
       else 
       {
         // Get the host target list
         TargetList hostsTargetList = configurationData.getTargetList("hostBeingPatched");
         
         // Check if a property for the host exists already. If so, retrieve it.
         oracle.sysman.emSDK.core.job.procedure.configuration.Target matchingHostTarget = getHostTarget(hostsTargetList, pp.getTarget());
         
         // If the host target does not exist, create one and set the hostname
         if (matchingHostTarget == null)
         {           
           // The new entry is named with the target's host name so later getHostTarget lookups for
           // the same host return it instead of creating a duplicate.
           matchingHostTarget = hostsTargetList.createTarget();           
           matchingHostTarget.setName(pp.getTarget().getHostName());
           matchingHostTarget.setType("host");
           hostsTargetList.add(matchingHostTarget);
         }

         // Both HOST and ORACLE_HOME scopes reach here with a host entry ensured; only HOST writes
         // directly on the host entry.
         if (pp.getScope() == ProcedureProperty.Scope.HOST)
         {
           if (pp.getType() == ProcedureProperty.PropertyType.SCALAR)
           {
             // The cast assumes the named property is scalar; a null result means the entry has no
             // such property, and the value is dropped.
             ScalarValue scalarV = (ScalarValue)matchingHostTarget.getProperty(name);
             if (scalarV != null)
               scalarV.setActualValue(pp.getValue());           
           } 
           else if (pp.getType() == ProcedureProperty.PropertyType.LIST) 
           {
             ListValue listV = (ListValue)matchingHostTarget.getProperty(name);
             if (listV != null)
             {         
               for (String value : pp.getValues()) 
               {
                 listV.add(procedureMgr.createScalarValue(value));
               }
             }
           }
         }
         else if (pp.getScope() == ProcedureProperty.Scope.ORACLE_HOME) 
         {
           // Get the home target list
           TargetList homesTargetList = (TargetList)matchingHostTarget.getProperty("homeBeingPatched");
           // Check if a property for the home already exists
           oracle.sysman.emSDK.core.job.procedure.configuration.Target matchingHomeTarget = getHomeTarget(homesTargetList, pp.getTarget());
           // getHomeTarget matches on the "oraHome" property, so setting oraHome on the new entry
           // lets later properties for the same home find it.
           if (matchingHomeTarget == null)
           {
             matchingHomeTarget = homesTargetList.createTarget();
             // The home entry's name is the home target name looked up from the host name and home
             // path.
             String ohTargetname = PCHelper.getOracleHomeTargetName(conn, pp.getTarget().getHostName(), pp.getTarget().getOracleHome().getOracleHomePath());
             matchingHomeTarget.setName(ohTargetname);
             matchingHomeTarget.setType("oracle_home");
             ScalarValue ohPropertySV = (ScalarValue)matchingHomeTarget.getProperty("oraHome");
             if (ohPropertySV != null)
               ohPropertySV.setActualValue(pp.getTarget().getOracleHome().getOracleHomePath());
             homesTargetList.add(matchingHomeTarget);
           }
           if (pp.getType() == ProcedureProperty.PropertyType.SCALAR)
           {
             ScalarValue scalarV = (ScalarValue)matchingHomeTarget.getProperty(name);
             if (scalarV != null)
               scalarV.setActualValue(pp.getValue());           
           } 
           else if (pp.getType() == ProcedureProperty.PropertyType.LIST) 
           {
             ListValue listV = (ListValue)matchingHomeTarget.getProperty(name);
             if (listV != null)
             {             
               for (String value : pp.getValues()) 
               {
                 listV.add(procedureMgr.createScalarValue(value));
               }
             }
           }                    
         }
       }             
     }
     return;
   }

  
   /**
    * Puts every target on one host entry. The first pass collects a name per target: an existing
    * entry's name, otherwise its host name. After sorting, the second pass creates an entry only
    * for a target whose host name equals the first sorted name, ignoring case. The third pass then
    * writes credentials, stage dir, patch lists and stage locations for all targets into whatever
    * matchingHostTarget holds when the second pass ends. That is the entry created there, or else
    * the result of the last lookup. Example: hosts "hostB" and "hostA" give one entry "hostA"
    * holding both targets' patches.
    */
   public void populateOHLessTargetList(Map<Target, List<Patch>> targetPatchMap, ConfigData configurationData, 
                                        OptionData optionData) throws LockedVariableException, ComponentException, Exception
   {
     // Get the host target list
     TargetList hostsTargetList = configurationData.getTargetList("hostBeingPatched");

     oracle.sysman.emSDK.core.job.procedure.configuration.Target matchingHostTarget = null;
     // This is for the no OH based targets
     ListValue targetGuid2CredGuidsLV = (ListValue)configurationData.getVar("targetGuid2CredGuids").getValue();
     
     List<String> hostNamesList = new ArrayList<String>();
     // First pass: it only collects names, so one name is added per target even when several
     // targets share a host.
     for (Target target : targetPatchMap.keySet())
     {    
       matchingHostTarget = getHostTarget(hostsTargetList, target);         
       if (matchingHostTarget == null) 
       {
         hostNamesList.add(target.getHostName());
       }
       else
       {
         hostNamesList.add(matchingHostTarget.getName());
       }  
     }
     
     // Sort the names of the hosts. Pick the first host's name as the name of
     // the host in the deployment procedure.
     String[] hostNames = hostNamesList.toArray(new String[hostNamesList.size()]);
     // The sort uses case-sensitive String order while the match below ignores case; for names
     // "Zeta" and "alpha" the first sorted name is "Zeta", because uppercase letters sort before
     // lowercase.
     Arrays.sort(hostNames);
    
     for (Target target : targetPatchMap.keySet())
     {    
       matchingHostTarget = getHostTarget(hostsTargetList, target);         
       if (matchingHostTarget == null) 
       {
         // create a new host only if it matches the first host name 
         // amongst the alphabetically sorted names of the hosts
         if (target.getHostName().equalsIgnoreCase(hostNames[0])) {
           // The break stops the pass right after the first creation, so this pass adds at most
           // one host entry.
           matchingHostTarget = hostsTargetList.createTarget();
           matchingHostTarget.setName(target.getHostName());
           matchingHostTarget.setType("host");
           hostsTargetList.add(matchingHostTarget);
           break;
         } 
       }
     }

     // All targets are populated into the single host target selected above
     EMCredentialReference credRef = null;
     // Third pass: every target writes into the single host entry chosen above, so patch lists on
     // that entry accumulate across targets.
     for (Target target : targetPatchMap.keySet())
     {
       EMCredentialReference credRefTemp = null;
       List<Patch> patchList = targetPatchMap.get(target);
       List<CredentialInfo> credRefList = target.getCreds();
       
       // Without preferred host credentials, targets lacking explicit credentials are skipped
       
       Map<String,CredentialsOptionValue.CredentialMode> credsMode = optionData.getCredsModeOption();

       // Preferred mode is the default when no mode map is given. With a map, only a "host" entry
       // equal to PREFERRED keeps it; a missing "host" key yields null and switches to explicit
       // credentials.
       boolean isPrefCredMode = true;
       
       if(credsMode != null)
       {
         
         CredentialsOptionValue.CredentialMode credMode = credsMode.get("host");
         if (!CredentialsOptionValue.CredentialMode.PREFERRED.equals(credMode)) 
         {
           isPrefCredMode = false;
         }

       }
       // In explicit-credential mode a target with no credentials is skipped entirely: it gets no
       // guid entry, host credential, stage dir, patch properties or stage locations.
       if(!isPrefCredMode)
       {
         if ((credRefList != null) && (!credRefList.isEmpty())) 
         {
           populateTargetCredentials(matchingHostTarget, credRefList);
         }
         else
         {
           continue;
         }
       }

       // Entry format is the target GUID, "#", then "usage:credentialGuid|" per credential. GUID
       // "G1" with one credential of usage "HostCreds_Normal" and guid "C1" gives
       // "G1#HostCreds_Normal:C1|"; with no credentials it is just "G1#".
       StringBuilder credBuilder = new StringBuilder();
       
       credBuilder.append(target.getGUID() + "#");
       if (credRefList != null)
         for (CredentialInfo credential : credRefList) 
         {
           credBuilder.append(credential.getUsage()+ ":" + credential.getCredentialGUID() +"|"); 
         }
       
       targetGuid2CredGuidsLV.add(procedureMgr.createScalarValue(credBuilder.toString()));
       // Also appends the host credential entry to the global hostCreds list and returns the
       // reference used for stage location lookups.
       credRefTemp = populateHostPrefCredentials(matchingHostTarget, target.getCreds(),isPrefCredMode,configurationData);
       
       // credRef changes only when the new reference carries a GUID; otherwise the reference found
       // for an earlier target is kept and passed to populateNewStageLocation for this one.
       if(credRefTemp != null)
       {
         if(credRefTemp.getReferenceGuid() != null)
         {  
           credRef = credRefTemp;
         }
       }

       // replacedStageDir
       String stageDir = optionData.getOptions().get("StageLocation");
       ScalarValue replacedStageDirSV = (ScalarValue)matchingHostTarget.getProperty("replacedStageDir");
       if (replacedStageDirSV != null)
         replacedStageDirSV.setActualValue(stageDir);
      
       // For a host level target, populate patch properties like patchIDs, patchSrcs etc at the host level
       populatePatchProperties(matchingHostTarget, patchList);
       // Appends one "patchID=location" entry per patch to the host entry's "patchStageLocs" list,
       // resolved with the current credRef.
       populateNewStageLocation(credRef, patchList, target, matchingHostTarget , optionData); 

       // computeStepClass is a global variable, so each iteration writes the same class name
       // again; the default getClassNameForComputeStep writes null.
       Variable computeStepClassVariable = configurationData.getVar("computeStepClass");
       if (computeStepClassVariable != null)
       {        
         ScalarValue computeStepClassSV = (ScalarValue)computeStepClassVariable.getValue();
         String className = getClassNameForComputeStep();     
         if (computeStepClassSV != null)
         {
           computeStepClassSV.setActualValue(className);
         }          
       }
     }
   } 
  

  /**
   * Creates or reuses one host entry per distinct host name, matched exactly, and gives each
   * target its own home data beneath it. Example: two targets on host "h1" with different homes
   * produce one "h1" host entry holding two home entries.
   */
  public void populateOHBasedTargetList(Map<Target, List<Patch>> targetPatchMap, ConfigData configurationData, 
                                        OptionData optionData) throws LockedVariableException, ComponentException, Exception
  {
    // Get the host target list
    TargetList hostsTargetList = configurationData.getTargetList("hostBeingPatched");

    oracle.sysman.emSDK.core.job.procedure.configuration.Target matchingHostTarget = null;
    
    // Loop through the targetpatchmap
    for (Target target : targetPatchMap.keySet())
    {
      List<Patch> patchList = targetPatchMap.get(target);
      // Check if a property for the host exists already. If so, retrieve it.
      matchingHostTarget = getHostTarget(hostsTargetList, target);
      
      // If the host target does not exist, create one and set the hostname
      if (matchingHostTarget == null)
      {           
        matchingHostTarget = hostsTargetList.createTarget();          
        matchingHostTarget.setName(target.getHostName());
        matchingHostTarget.setType("host");
        hostsTargetList.add(matchingHostTarget);         
      }
      
      // Only set when the procedure declares a "TargetOSname" property on host entries.
      ScalarValue targetOSNameSV = (ScalarValue)matchingHostTarget.getProperty("TargetOSname");
      if(targetOSNameSV != null)
      {
        // The OS name is queried again for each target, even when the host entry is reused.
        // "windows" in any case maps to "Windows", "aix" to "Aix", and anything else, including
        // null, to "Unix".
        String targetOSname = PAUtils.getHostOSName(conn, target.getHostName());
        // based on targetOSname set appropriate value to TargetOS name.
      
        if("Windows".equalsIgnoreCase(targetOSname) ){
          targetOSNameSV.setActualValue("Windows");
        }
        else if("Aix".equalsIgnoreCase(targetOSname) ) {
          targetOSNameSV.setActualValue("Aix");
        }
        else {
          targetOSNameSV.setActualValue("Unix");
        }
      }
           
      // Finds or creates the home entry under this host and fills its properties, credentials,
      // patches and stage locations.
      populateOracleHomeBasedData(matchingHostTarget, patchList, target,
        configurationData, optionData);
    }

  }

  /**
   * Overriding method will provide an appropriate class name depending upon the product. 
   */
  public String getClassNameForComputeStep()
  {
    // A null return is written as is into computeStepClass by populateOHLessTargetList; the
    // OH-based flow never reads this.
    return null;
  }

  /**
   * Fills a home entry: oraHome, oracleHomeTargetName, replacedStageDir with the home path
   * substituted, credentials, the global homeCreds list, patch lists and stage locations. The
   * credential mode is looked up by the target's type rather than by "host". The reference used
   * for stage lookups comes from the entry's "HomeCreds_Normal" credential in explicit mode. When
   * in preferred mode, or when that credential is absent, it falls back to the preferred
   * "HostCredsNormal" set for the oracle_home target.
   */
  public void populateHomeLevelProperties(oracle.sysman.emSDK.core.job.procedure.configuration.Target matchingHomeTarget, List<Patch> patchList, 
                                          ConfigData configurationData, 
                                          oracle.sysman.emInternalSDK.core.patch.common.Target target,  
                                          OptionData optionData)
    throws LockedVariableException, ComponentException, Exception
  {
    EMCredentialReference credRef = null;
    
    Map<String,CredentialsOptionValue.CredentialMode> credsMode = optionData.getCredsModeOption();
    // OracleHome of the target
    ScalarValue ohPropertySV = (ScalarValue)matchingHomeTarget.getProperty("oraHome");
    // Setting oraHome here is what lets getHomeTarget find this entry when another target shares
    // the same home path.
    if (ohPropertySV != null)
      ohPropertySV.setActualValue(target.getOracleHome().getOracleHomePath()); 
 
    // Targetname associated with OH
    ScalarValue ohTgtNameSV = (ScalarValue)matchingHomeTarget.getProperty("oracleHomeTargetName");
    // Receives the target's own name, not the looked-up home target name used as the entry name.
    if (ohTgtNameSV != null)
      ohTgtNameSV.setActualValue(target.getName());
    
    // replacedStageDir
    String stageDir = optionData.getOptions().get("StageLocation");
    // The StageLocation option must be non-null here, since the StringBuffer constructor rejects
    // null.
    StringBuffer sb = new StringBuffer(stageDir);
    int index = -1;
    // Every occurrence is replaced, searching again from the start each time: stage
    // "%oracle_home%/stage" with home "/u01/app/db" becomes "/u01/app/db/stage".
    while( (index = sb.indexOf("%oracle_home%")) != -1)
    {

      sb.replace(index, index+"%oracle_home%".length() ,target.getOracleHome().getOracleHomePath());
    }
    String replacedStageDir = sb.toString();
    ScalarValue replacedStageDirSV = (ScalarValue)matchingHomeTarget.getProperty("replacedStageDir");
    if (replacedStageDirSV != null)
      replacedStageDirSV.setActualValue(replacedStageDir);
    
    // Home credentials

    boolean isPrefCredMode = true;
   
    if(credsMode != null)
    {
      // A type missing from the map yields null, which is not PREFERRED, so explicit home
      // credentials are used.
      CredentialsOptionValue.CredentialMode credMode = credsMode.get(target.getType());
      if (!CredentialsOptionValue.CredentialMode.PREFERRED.equals(credMode)) 
      {
        isPrefCredMode = false;
      }

    }
   
    if(!isPrefCredMode)
    {
      populateTargetCredentials(matchingHomeTarget, target.getOracleHome().getHomeCreds());  
      // Null when the home credentials contain no "HomeCreds_Normal" usage; the check below then
      // falls back to preferred credentials.
      credRef = matchingHomeTarget.getCredentials().get("HomeCreds_Normal");
    }
    else
    {
      // Preferred mode resolves the home target name, then asks for the preferred reference of set
      // "HostCredsNormal" for type "oracle_home".
      String targetName = PCHelper.getOracleHomeTargetName(conn, target.getHostName(), target.getOracleHome().getOracleHomePath());
      credRef = PCUtilities.getCredentialReferenceFromPrefCreds("HostCredsNormal", targetName,"oracle_home");
    }

    // Appends this home's credential entries to the global "homeCreds" list; in explicit mode it
    // also attaches the home credentials to the entry again.
    populateHomeTargetCredentails(matchingHomeTarget, configurationData,target, isPrefCredMode);
    
    // Reached in explicit mode when no "HomeCreds_Normal" credential was attached, and repeats the
    // preferred lookup if that lookup returned null.
    if(credRef == null)
    {
      String targetName = PCHelper.getOracleHomeTargetName(conn, target.getHostName(), target.getOracleHome().getOracleHomePath());
      credRef = PCUtilities.getCredentialReferenceFromPrefCreds("HostCredsNormal", targetName,"oracle_home");
    }
    
    // For a home level target, populate patch properties like patchIDs, patchSrcs etc at the home level
    populatePatchProperties(matchingHomeTarget, patchList);
    
    // Patch properties are filled first; stage locations follow using the credential chosen above.
    populateNewStageLocation(credRef, patchList, target, matchingHomeTarget , optionData);    
  }

  /**
   * Attaches each credential reference to the entry under its usage name, looked up by GUID from
   * the security context's credential service; a null or empty list adds nothing.
   */
  protected void populateTargetCredentials(oracle.sysman.emSDK.core.job.procedure.configuration.Target target, List<CredentialInfo> credentialsList) 
                                           throws EMCredentialException, CredentialException
  {
    if(credentialsList != null && credentialsList.size() > 0)
    {
      EMCredentialService credService = EMSecurityContext.getCredentialService();
      for (CredentialInfo credential : credentialsList) 
      {
        String usageName = credential.getUsage();
        String credentialGuid = credential.getCredentialGUID();
        EMCredentialReference credReference = credService.getCredentialReference(credentialGuid);
        target.addCredential(usageName, credReference);
      }
    }
  }
  
  /**
   * Appends one "name;usage;guid" entry to the global "hostCreds" list and returns the matching
   * reference, or null. Preferred mode looks up the named credential of set "HostCredsNormal" for
   * the entry's name and type and records usage "HostCreds_Normal": host "h1" with reference GUID
   * "R1" gives "h1;HostCreds_Normal;R1". Explicit mode uses only the first credential whose usage
   * is "HostCreds_Normal", ignoring case. The "hostCreds" variable must exist, because its value
   * is read without a null check.
   */
  protected EMCredentialReference populateHostPrefCredentials(oracle.sysman.emSDK.core.job.procedure.configuration.Target target, List<CredentialInfo> credentialsList
                                                              ,boolean isPrefCredMode,ConfigData configurationData) 
                                           throws EMCredentialException, CredentialException,SQLException, LockedVariableException
  {
    EMCredentialReference credRef = null;
    ListValue hostCredsLV = (ListValue) configurationData.getVar("hostCreds").getValue();
    if(isPrefCredMode)
    {
      String targetName = target.getName();
      String targetType = target.getType();
      String credSetName = "HostCredsNormal";
      String usage = "HostCreds_Normal";
      
      // An entry with an empty name or type skips the lookup, so null is returned and nothing is
      // appended.
      if(targetName != null && !targetName.isEmpty()
              && targetType != null && !targetType.isEmpty())
      {
         EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
         EMCredentialReferenceForCredSet credRefForCredSet = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType, credSetName, null, activity);
         credRefForCredSet.setTargetName(targetName);
         // An entry is recorded only when a reference with a non-null GUID is found; a reference
         // without a GUID is still returned.
         credRef = credRefForCredSet.getAssociatedNamedCredentialReference(targetName);
         if(credRef != null)
         {
           if(credRef.getReferenceGuid() != null)
           {
             hostCredsLV.add(procedureMgr.createScalarValue( targetName + ";" + usage 
               + ";" + credRef.getReferenceGuid()));
           }
         }

      }
      
    }
    else
    {
      if(credentialsList != null && credentialsList.size() > 0)
      {        
        for (CredentialInfo credential : credentialsList) 
        {
          String usageName = credential.getUsage();
          String credentialGuid = credential.getCredentialGUID();
          // Each usage name must be non-null, since it is the receiver of the comparison.
          if(usageName.equalsIgnoreCase("HostCreds_Normal"))
          {   
             hostCredsLV.add(procedureMgr.createScalarValue(target.getName() 
                 + ";" + usageName + ";" + credentialGuid));
             EMCredentialService credService = EMSecurityContext.getCredentialService();
             credRef = credService.getCredentialReference(credentialGuid);
             // Stops at the first match, so at most one host credential entry is recorded per
             // call.
             break;
          }
        }
      }
    }
    return credRef;
  }
  
  /**
   * Finds the home entry under the host's "homeBeingPatched" list by home path, or creates one
   * named with the looked-up home target name and typed "oracle_home". A new entry gets no oraHome
   * here; populateHomeLevelProperties sets it right after, so the next target with the same path
   * reuses the entry.
   */
  protected void populateOracleHomeBasedData(oracle.sysman.emSDK.core.job.procedure.configuration.Target matchingHostTarget,
      List<Patch> patchList, oracle.sysman.emInternalSDK.core.patch.common.Target target,
      ConfigData configurationData, OptionData optionData)
      throws LockedVariableException, ComponentException, Exception 
  {
    // Get the home target list
    TargetList homesTargetList = (TargetList) matchingHostTarget
        .getProperty("homeBeingPatched");

    // Check if a property for the home already exists
    oracle.sysman.emSDK.core.job.procedure.configuration.Target matchingHomeTarget = getHomeTarget(homesTargetList, target);

    // if not exists, create it
    if (matchingHomeTarget == null) 
    {
      matchingHomeTarget = homesTargetList.createTarget();

      // This lookup takes a connection from PCHelper.getConnection() instead of the conn field
      // used elsewhere.
      String ohTargetname = PCHelper.getOracleHomeTargetName(PCHelper
          .getConnection(), target.getHostName(), target
          .getOracleHome().getOracleHomePath());

      matchingHomeTarget.setName(ohTargetname);
      matchingHomeTarget.setType("oracle_home");
      homesTargetList.add(matchingHomeTarget);
    }

    // Populate home specific properties
    populateHomeLevelProperties(matchingHomeTarget, patchList,
        configurationData, target, optionData);
  }

  

  /**
   * Looks up the OPatch component for the given target in the software library. When one is found
   * and the three opatchUpgrade variables exist, its ID, data and source "SWLIB" are appended,
   * each only when that variable holds a list value. Called once, for the first target of the map.
   */
  public void populateOpatchProperties(ConfigData configData, String targetName ,String targetType)
                                       throws SQLException, LockedVariableException
  {
    PatchInfo patch = PAUtils.getOPatchCompFromSwlib(conn, emUser, targetName, targetType);
    if(patch != null && configData.getVar("opatchUpgradePatchID") != null && 
                configData.getVar("opatchUpgradePatchData") != null && configData.getVar("opatchUpgradePatchSrc") != null)
    {
       ListValue opatchIDs = (ListValue)configData.getVar("opatchUpgradePatchID").getValue();
       if(opatchIDs != null)
       {
         opatchIDs.add(procedureMgr.createScalarValue((patch.getPatchID())));
       }
       
       ListValue opatchData = (ListValue)configData.getVar("opatchUpgradePatchData").getValue();
       if(opatchData != null)
       {
         opatchData.add(procedureMgr.createScalarValue(patch.getPatchData()));
       }
       
        ListValue opatchSrc = (ListValue)configData.getVar("opatchUpgradePatchSrc").getValue();
        if(opatchSrc != null)
        {
          opatchSrc.add(procedureMgr.createScalarValue("SWLIB"));
        }
      }
  }

   
  /**
   * Appends home credential entries as "homePath;name;guid" to the global "homeCreds" list and
   * does nothing when that variable or its value is missing. Preferred mode records the set name
   * "HostCredsNormal" rather than a usage, for example "/u01/db;HostCredsNormal;R1". Explicit mode
   * attaches each home credential to the entry and records one entry per credential under its
   * usage name.
   */
  protected void populateHomeTargetCredentails(oracle.sysman.emSDK.core.job.procedure.configuration.Target target,ConfigData configData,oracle.sysman.emInternalSDK.core.patch.common.Target tgt,
                                               boolean isPrefCredMode) throws EMCredentialException, CredentialException, LockedVariableException
  {
    ListValue homeCredLV = null;
    if(configData.getVar("homeCreds") != null)
    {
      homeCredLV = (ListValue) configData.getVar("homeCreds").getValue();
    }
    if(null == homeCredLV)
    {
      return;
    }
    
    String oraceHome = tgt.getOracleHome().getOracleHomePath();
    
    if(isPrefCredMode)
    {
      String targetName = target.getName();
      String targetType = target.getType();    
      String credSetName = "HostCredsNormal";
    
      if(targetName != null && !targetName.isEmpty()
           && targetType != null && !targetType.isEmpty())
      {
        EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
        EMCredentialReferenceForCredSet credRefForCredSet = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType, credSetName, null, activity);
        credRefForCredSet.setTargetName(targetName);
        EMCredentialReference cred = credRefForCredSet.getAssociatedNamedCredentialReference(targetName);
        // Only a reference carrying a GUID is recorded; otherwise preferred mode adds no entry for
        // this home.
        if(cred != null && cred.getReferenceGuid() != null)
        {
          homeCredLV.add( procedureMgr.createScalarValue( oraceHome + ";" + credSetName + ";" + cred.getReferenceGuid()));
        }
        
      }
    }
    else
    {
    
        List<CredentialInfo> credentialsList = tgt.getOracleHome().getHomeCreds();
        if(credentialsList != null && credentialsList.size() > 0)
        {
          EMCredentialService credService = EMSecurityContext.getCredentialService();
          for (CredentialInfo credential : credentialsList) 
          {
            String usageName = credential.getUsage();
            String credentialGuid = credential.getCredentialGUID();
            EMCredentialReference credReference = credService.getCredentialReference(credentialGuid);
            target.addCredential(usageName, credReference);
            if(homeCredLV != null)
             homeCredLV.add( procedureMgr.createScalarValue( oraceHome + ";" + usageName + ";" + credentialGuid));
          }
        }
    }
  }
  
  
  
   /**
    * Sets global scalars from the options: stageDir, plan_guid, runOpatchUpgrade, isStageEnabled
    * and patchOpts. It fills the global patch lists, then derives isWindows, isPatchset and the
    * OPatch properties from the first target only. runOnlyPrereqs is "true" only for ANALYZE
    * operations. applyDBPatchesFromBundle is "true" only when the bundle check returns "true" and
    * PCUtilities.isGIHomePresent reports false for all target GUIDs.
    */
   public void populateGlobalProperties(ProcedureConfiguration procConfiguration, 
                                        Map<Target, List<Patch>> targetPatchMap, OptionData optionData) 
     throws LockedVariableException, IOException, SQLException, ComponentException, Exception {

     ConfigData configData = procConfiguration.getConfigData();
     setScalarValue(configData, "stageDir", 
                    optionData.getOptions().get("StageLocation"));
     setScalarValue(configData, "plan_guid", optionData.getOptions().get("planGuid"));     
     setScalarValue(configData, "runOpatchUpgrade",optionData.getOptions().get("opatchUpgrade"));
     setScalarValue(configData, "isStageEnabled",optionData.getOptions().get("StagePatches"));

     // The map must be non-null here, because populateTargetPatchMap iterates its key set
     // directly.
     populateTargetPatchMap(configData, targetPatchMap);
     
     Target t = null;
     
     boolean patchsetPresent = false;
     
     // The first key in the map's iteration order decides the platform and patchset flags for the
     // whole deployment.
     if ((targetPatchMap != null) && (targetPatchMap.keySet().iterator().hasNext())) {
       t = targetPatchMap.keySet().iterator().next();
       boolean isWindows = PCUtilities.isOnWindows((t.getPlatform()));       
       setScalarValue(configData, "isWindows",String.valueOf(isWindows));
       // Only the first target's patches are scanned: if only a later target has a "PATCHSET"
       // patch, isPatchset stays "false".
       for (Patch patch : targetPatchMap.get(t)) 
       {
         if ("PATCHSET".equals(patch.getType())) 
         {
           patchsetPresent = true;
           break;
         } 
       }
     }
     
     if(t != null)
     {
       populateOpatchProperties(configData, t.getName(), t.getType());
     }
     

     boolean isAnaylzeOperation = false;
     if(optionData.getOperationType() == OptionData.OperationType.ANALYZE)
        isAnaylzeOperation = true;

     
     // The check returns a string, and only the exact value "true" counts below.
     String isBundlePatch = PCUtilities.isSystemPatchWithBundleXML(conn, targetPatchMap);
     List<String> targetGuidList = new ArrayList<String>();
     for(Target tgt : targetPatchMap.keySet())
     {
       targetGuidList.add(tgt.getGUID());
     }
     boolean isGiHome = PCUtilities.isGIHomePresent(conn, targetGuidList);
     String applyDBPatchesFromBundle = null;
     
     // "true" with no GI home gives "true"; "true" with a GI home, or any other string, gives
     // "false".
     if(isBundlePatch.equals("true") && !isGiHome)
     {
       applyDBPatchesFromBundle = "true";
     }
     else
     {
       applyDBPatchesFromBundle = "false";
     }

     setScalarValue(configData, "runOnlyPrereqs", (isAnaylzeOperation)?"true":"false");
     setScalarValue(configData, "cleanupBackup", "true");
     setScalarValue(configData, "patchOpts",optionData.getOptions().get("AdvancedOPatchOptions"));

     setScalarValue(configData, "isPatchset",(patchsetPresent)?"true":"false");
     setScalarValue(configData, "applyDBPatchesFromBundle",applyDBPatchesFromBundle);
   }

   /**
    * For each unbound variable from the options, scans the unresolved bindings of its step and
    * sets every definition whose name matches exactly to a scalar holding the given value. A null
    * variable list leaves the config data unchanged, and a name that matches no definition is
    * ignored.
    */
   public void processUnboundVariables(ConfigData configData, OptionData optionData) throws IOException, LockedVariableException
   {
     
     List<UnboundVariable> vars = optionData.getUnboundVariable();

     if (vars != null) {
       for (UnboundVariable var : vars)
       {

         String stepName = var.getStepName();
         String varName = var.getVariableName();
        
         // The returned list is iterated directly, so the step name must be one the configuration
         // reports bindings for.
         List<VariableDef> varDefs = configData.getUnresolvedBindingsForStep(stepName);

         for (VariableDef varDef : varDefs)
         {
           if (varDef.getName().equals(varName))
           {

             ScalarValue value = procedureMgr.createScalarValue(var.getVariableValue());
             configData.setValue(varDef, value);

           }
         }
       }
     }
   }
  /**
   * Returns the first entry whose name equals the target's host name exactly, case included, or
   * null for an empty list or no match. This differs from the case-insensitive host choice in
   * populateOHLessTargetList.
   */
  public oracle.sysman.emSDK.core.job.procedure.configuration.Target getHostTarget(TargetList targetList,oracle.sysman.emInternalSDK.core.patch.common.Target target){

    oracle.sysman.emSDK.core.job.procedure.configuration.Target matchingPafTarget = null;   
    List<oracle.sysman.emSDK.core.job.procedure.configuration.Target> pafTargets = targetList.getValues();
      if((pafTargets != null) && (pafTargets.size() > 0))     
      {
        for (oracle.sysman.emSDK.core.job.procedure.configuration.Target pafTarget : pafTargets) 
        {
          String pafTargetName = pafTarget.getName();
          String hostName = target.getHostName();
          if (pafTargetName.equals(hostName)) {
            matchingPafTarget = pafTarget;
            break;
          }
        }
      }        
           
    return matchingPafTarget;
  }

  /**
   * Returns the first entry whose "oraHome" value equals the target's home path, or null. A target
   * without an OracleHome compares against "". Every entry in the list must carry an oraHome with
   * a non-null value, since both are dereferenced.
   */
  public oracle.sysman.emSDK.core.job.procedure.configuration.Target getHomeTarget(TargetList targetList, 
                                                                                   oracle.sysman.emInternalSDK.core.patch.common.Target target)
  {
    oracle.sysman.emSDK.core.job.procedure.configuration.Target matchingPafTarget = null;   
    List<oracle.sysman.emSDK.core.job.procedure.configuration.Target> pafTargets = targetList.getValues();     
    if((pafTargets != null) && (pafTargets.size() > 0))     
    {
      for (oracle.sysman.emSDK.core.job.procedure.configuration.Target pafTarget : pafTargets) 
      {
        OracleHome oracleHome = target.getOracleHome();          
        String path = "";      
        if(oracleHome != null)
        {
          path = oracleHome.getOracleHomePath();           
        }
        ScalarValue thisOHPathSV = (ScalarValue)pafTarget.getProperty("oraHome");
        String thisOHPath = thisOHPathSV.getActualValue();
        if (thisOHPath.equals(path)) {
          matchingPafTarget = pafTarget;
          break;
        }         
      }
    }        
      
    return matchingPafTarget;
  }

  /**
   * Writes a scalar by variable name. It returns quietly when the variable or its value is
   * missing, so options the procedure does not declare are dropped. A null actualValue is written
   * as null.
   */
  public static void setScalarValue(ConfigData configData, String scalarName, String actualValue) throws LockedVariableException 
  {
    
    Variable v = configData.getVar(scalarName);
    if(null == v)
      return;

     ScalarValue scalar = (ScalarValue)v.getValue();

     if(null == scalar)
       return;
     scalar.setActualValue(actualValue);
  }

  /**
   * Appends "patchID=location" to the entry's "patchStageLocs" list for each patch, for example
   * "123=" followed by the resolved location. The location comes from the patch store helper,
   * given the stage option, composite ID, credential, staging flag and platform. An entry without
   * that property makes the method return without resolving anything.
   */
  public void populateNewStageLocation(EMCredentialReference credRef,
      List<Patch> patchList,
      oracle.sysman.emInternalSDK.core.patch.common.Target target,
      oracle.sysman.emSDK.core.job.procedure.configuration.Target matchingTarget,
      OptionData optionData)
      throws EMCredentialException, PatchStoreException, LockedVariableException {

     PatchCompositeID compositeID = null;
     

     String stageLoc = optionData.getOptions().get("StageLocation");
     boolean onWindows = PCUtilities.isOnWindows(target.getPlatform());
     // Staging counts as enabled only when StagePatches is "true" in any case; null or any other
     // text means false.
     Boolean isStageEnabled = Boolean.parseBoolean(optionData.getOptions().get("StagePatches"));
     String patchLocation = null;

     PatchStoreHelper patchStoreHelper = PatchHelperFactory.getPatchStoreHelper();

     ListValue finalStageDirL = (ListValue)matchingTarget.getProperty("patchStageLocs");

     if(finalStageDirL == null)
        return;

     for(Patch p: patchList)
     {
         compositeID = p.getPatchCompositeID();
         patchLocation =  p.getPatchID() + "=" + patchStoreHelper.getPatchLocation(stageLoc,compositeID, credRef, isStageEnabled.booleanValue(), onWindows);
         finalStageDirL.add(procedureMgr.createScalarValue(patchLocation));
     }
 }

  
 /**
  * Merges the patches of all targets, dropping duplicates by equals. It appends each patch once to
  * the global patchIDs, patchSrcs, patchData and optional patchCPIDs lists, skipping IDs already
  * present. A patch with a software library URN gets source "SWLIB" and the URN as data; otherwise
  * it gets "METALINK" and its composite ID. It then adds one "name:type:id1,id2" entry per target
  * to "targetPatchMap" when that variable exists.
  */
 public void populateTargetPatchMap(ConfigData configData, Map<Target, List<Patch>>  targetPatchMap) 
                                    throws LockedVariableException,ComponentException, Exception 
 {
   List<Patch> patchList = new ArrayList<Patch>();
   for (Target t : targetPatchMap.keySet())
   {
     List<Patch> pList = targetPatchMap.get(t);
     for(Patch p : pList)
     {
       if(!patchList.contains(p))
       {
         patchList.add(p);
       }
     }
   }
   // patchList is never null here, so only its size matters. When it is non-empty, the patchIDs,
   // patchSrcs and patchData variables must exist.
   if (patchList != null && patchList.size() > 0) 
   {   
      ListValue patchIDsLV = (ListValue) configData.getVar("patchIDs").getValue();
      ListValue patchSrcsLV = (ListValue) configData.getVar("patchSrcs").getValue();
      ListValue patchDataLV = (ListValue) configData.getVar("patchData").getValue();
      ListValue patchCPIDSLV = null;
      if(null != configData.getVar("patchCPIDs"))
      {
        patchCPIDSLV = (ListValue) configData.getVar("patchCPIDs").getValue();
      }
      for (Patch patch : patchList) 
      {
        // Skips by patch ID, so two patches with the same ID but different composite IDs produce
        // only one set of entries.
        if (PAUtils.isPatchPresent(patchIDsLV, patch.getPatchID())) {
          continue;
        }

        String patchSrc = "";
        String patchData = "";
        String cpsidStr = patch.getPatchCompositeID().toString();
        URN patchUrn = PAUtils.getPatchURN(patch, conn, emUser);

        if (patchUrn == null) 
        {
          patchSrc = "METALINK";
          patchData = patch.getPatchCompositeID().toString();
        }
        else 
        {
          patchSrc = "SWLIB";
          patchData = patchUrn.toString();
        }
        
        if(patchCPIDSLV != null)
          patchCPIDSLV.add(procedureMgr.createScalarValue(cpsidStr));

        patchIDsLV.add(procedureMgr.createScalarValue(patch.getPatchID()));
        patchSrcsLV.add(procedureMgr.createScalarValue(patchSrc));
        patchDataLV.add(procedureMgr.createScalarValue(patchData));

      }
    }

   if(null != configData.getVar("targetPatchMap"))
   {
     ListValue targetPatchMapLV = (ListValue) configData.getVar("targetPatchMap").getValue();
     for (Target t : targetPatchMap.keySet())
     {
       String targetPatchMapStr = "";
       String targetName = t.getName();
       String targetType = t.getType();
       String patchIds = "";
       List<Patch> patches = targetPatchMap.get(t);
       for(Patch p : patches)
       {
          patchIds = patchIds + p.getPatchID() + ",";
       }
       // Drops the trailing comma: patches 1 and 2 on target "t1" of type "T" give "t1:T:1,2",
       // while a target with no patches gives "t1:T:".
       if(patchIds.endsWith(","))
       {
         patchIds = patchIds.substring(0, patchIds.length()-1);
       }
       targetPatchMapStr = targetName + ":" + targetType + ":" + patchIds;
       targetPatchMapLV.add(procedureMgr.createScalarValue(targetPatchMapStr));
       
     }
   }
 }

 /**
  * Appends each patch to the entry's own lists without any duplicate check, so targets that share
  * one entry in the OH-less flow accumulate repeated patches. The entry must carry patchIDs,
  * patchSrcs, patchData, patchReleases and patchTypes; patchCPIDs is optional. Only the first URN
  * returned for the composite ID is used, giving source "SWLIB"; with none, the source is
  * "METALINK" and the data is the composite ID.
  */
 public void populatePatchProperties(oracle.sysman.emSDK.core.job.procedure.configuration.Target target, List<Patch> patchList) throws ComponentException,
                                                                                  Exception
{
  if ((patchList != null) && (patchList.size() > 0))
  {
    ListValue patchIDsLV = (ListValue) target.getProperty("patchIDs");
    ListValue patchSrcsLV = (ListValue) target.getProperty("patchSrcs");
    ListValue patchDataLV = (ListValue) target.getProperty("patchData");
    ListValue patchReleasesLV = (ListValue) target .getProperty("patchReleases");
    ListValue patchCPIDSLV = (ListValue) target .getProperty("patchCPIDs");
    ListValue patchTypesLV = (ListValue) target .getProperty("patchTypes");

    for (Patch patch : patchList){
      String patchSrc = "";
      String patchData = "";
      String cpsidStr = patch.getPatchCompositeID().toString();    
    
      String[] urns = PatchStoreHelperImpl.instance().getPatchURNs(conn, patch.getPatchCompositeID().toString());

      // A non-null URN array must have at least one element, since index 0 is read before any
      // length check.
      if((urns !=null) && URN.fromString(urns[0]) != null)
      {
          URN patchUrn = URN.fromString(urns[0]);
          patchSrc = "SWLIB";
          patchData = patchUrn.toString();
      }
      else
      {
          patchSrc = "METALINK";
          patchData = cpsidStr;
      }

      if(patchCPIDSLV != null)
        patchCPIDSLV.add(procedureMgr.createScalarValue(cpsidStr));

     patchIDsLV.add(procedureMgr.createScalarValue(patch.getPatchID()));
     patchSrcsLV.add(procedureMgr.createScalarValue(patchSrc));
     patchDataLV.add(procedureMgr.createScalarValue(patchData));
     patchReleasesLV.add(procedureMgr.createScalarValue(patch.getRelease()));

     patchTypesLV.add(procedureMgr.createScalarValue(patch.getType()));

    }
}
}

}
