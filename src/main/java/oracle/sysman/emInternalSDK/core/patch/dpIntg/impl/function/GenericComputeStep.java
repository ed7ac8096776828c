/*
 * Runs a patching prerequisite step: it collects credential strings for the hosts or Oracle homes
 * being patched, builds a target-to-patch map and an ANALYZE-mode procedure configuration for the
 * plan, then reflectively calls a caller-named compute class. args[0] is the plan GUID and args[1]
 * is the class name. execute drives the whole flow, while getCredsString and appendCreds shape the
 * credential option and getUserPatchLocationMapForPatchID builds the per-patch location map handed
 * to the callout. Progress is reported as PREREQ_* lines in the command output. A failure inside
 * the main try writes FAILED lines and rethrows as ProcedureException.
 */
package oracle.sysman.emInternalSDK.core.patch.dpIntg.impl.function;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.oplan.sdk.OPlanFacade;
import oracle.sysman.emInternalSDK.core.patch.PatchHelperFactory;
import oracle.sysman.emInternalSDK.core.patch.common.CredentialInfo;
import oracle.sysman.emInternalSDK.core.patch.common.CredentialsOptionValue;
import oracle.sysman.emInternalSDK.core.patch.common.DeploymentOption;
import oracle.sysman.emInternalSDK.core.patch.common.Option;
import oracle.sysman.emInternalSDK.core.patch.common.PCHelper;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.PatchCompositeID;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.core.patch.deploy.PlanDeployer;
import oracle.sysman.emInternalSDK.core.patch.deploy.PlanDeployerManager;
import oracle.sysman.emInternalSDK.core.patch.dp.PatchProcedureHelper;
import oracle.sysman.emInternalSDK.core.patch.dpGenerator.DynamicPatchDPIntegrator;
import oracle.sysman.emInternalSDK.core.patch.dpGenerator.ProcedureGenerator;
import oracle.sysman.emInternalSDK.core.patch.dpGenerator.ProcedureGeneratorFactory;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.OptionData;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.PatchingDPIntgFactory;
import oracle.sysman.emInternalSDK.core.patch.oplanintg.OPlanPCIntgFacade;
import oracle.sysman.emInternalSDK.core.patch.swlib.PatchStoreException;
import oracle.sysman.emInternalSDK.core.patch.swlib.PatchStoreHelper;
import oracle.sysman.emInternalSDK.core.patch.util.PCUtilities;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class GenericComputeStep implements Function
{
  private Logger LOGGER = Logger.getLogger(GenericComputeStep.class);
  /**
   * Shared helper that writes every PREREQ_* line to the job's command output.
   */
  private static final PatchProcedureHelper dpHelper = PatchHelperFactory.getPatchProcedureHelper();

  /**
   * Returns null on success. A failure to get the connection or missing arguments throw before any
   * PREREQ line is written, because both checks sit outside the try whose catch reports FAILED.
   */
  @Override
  public Object execute(ExecutionContext ctx, Object[] args)
    throws ProcedureException
  {
    Connection conn = null;
    try {
      conn = ctx.getJobOwnerConnection();
    } catch (Exception e) {
        LOGGER.severe("EM-01901", e);
        ProcedureException pe = new ProcedureException("Error getting connection", e);
        throw pe;
    }
    
    // This check runs only after the connection is obtained, so a connection failure is reported
    // ahead of missing arguments.
    if (args.length < 2) {
      throw new ProcedureException("Missing required arguments");
    }

    String planGuid = (String)args[0];
    String className = (String)args[1]; /* Class name that contains executeComputeStep method */
    try {
              
     ExecutionData ed = ctx.getExecutionData();
 
     Map<Target, List<Patch>> targetToPatch = new HashMap<Target, List<Patch>>();

     // Starts empty; each host's or home's credential string is appended after a "##" separator.
     String homeCredsOption = "";
     ListValue credsLV = null;
    
    // Each host without a "homeBeingPatched" property contributes its hostCreds entries, matched
    // by host name. Otherwise each home contributes its homeCreds entries, matched by oraHome
    // path. Example: host h1 with no homes and entry "h1;a;g1", then a host with home /u01/oh and
    // entry "/u01/oh;b;g2", gives "h1;a;g1##/u01/oh;b;g2".
    TargetList outerTargets  = ed.getTargetList("hostBeingPatched");
                  if (outerTargets != null) {

                      Iterator outerTargetsList = outerTargets.getValues().iterator();
                  
                      while (outerTargetsList.hasNext()) {
                  
                            oracle.sysman.emSDK.core.job.procedure.configuration.Target aHost  = 
                                                       (oracle.sysman.emSDK.core.job.procedure.configuration.Target)outerTargetsList.next();
                          
                            TargetList  innerTargets= (TargetList)aHost.getProperty("homeBeingPatched");
                            
                            if ( null == innerTargets) {  //Oracle Home is not supplied, passing Host Creds
                                 credsLV = (ListValue)ed.getVar("hostCreds").getValue();
                                 // getCredsString returns null when nothing matches, and then
                                 // nothing is appended.
                                 homeCredsOption = appendCreds(homeCredsOption, getCredsString(credsLV,aHost.getName()));
                                 continue;
                            }

                            Iterator innerTargetsList = innerTargets.getValues().iterator();
                            // homeCreds is read only for hosts that list homes, and once per host
                            // rather than once per home.
                            ListValue homeCredsLV = (ListValue)ed.getVar("homeCreds").getValue();
                            while (innerTargetsList.hasNext()) {
                  
                                oracle.sysman.emSDK.core.job.procedure.configuration.Target aHome = 
                                               (oracle.sysman.emSDK.core.job.procedure.configuration.Target)innerTargetsList.next();
                  
                                ScalarValue oraHomeSV = (ScalarValue)aHome.getProperty("oraHome");
                                String oraHome = oraHomeSV.getActualValue();
                                homeCredsOption = appendCreds(homeCredsOption, getCredsString(homeCredsLV,oraHome));
                            }
                    }
                }// end of host targets check
   
                // These five lists fully determine the target-to-patch map, replacing the empty
                // map created above.
                ListValue targetPatchMapLV = (ListValue)ed.getVar("targetPatchMap").getValue();
                ListValue patchIDsLV = (ListValue)ed.getVar("patchIDs").getValue();
                ListValue patchDataLV = (ListValue)ed.getVar("patchData").getValue();
                ListValue patchCPIDSLV = (ListValue)ed.getVar("patchCPIDs").getValue();
                ListValue targetGuidToCredGuidsLV = (ListValue)ed.getVar("targetGuid2CredGuids").getValue();
    
                /* Build targetPatchMap */ 
                targetToPatch = PCUtilities.convertTargetListToTargetPatchMap(conn, targetPatchMapLV, patchIDsLV,patchDataLV,patchCPIDSLV,
                                                                                                                targetGuidToCredGuidsLV);
    
    // The plan GUID selects the deployer, whose deployment options and integration factory drive
    // all generation below.
    PlanDeployer planDepl = PlanDeployerManager.getPlanDeployer(conn, planGuid);
    DeploymentOption options = planDepl.getDeploymentOptions();

    PatchingDPIntgFactory coreIntg = planDepl.getPatchingDPIntgFactory();
    DynamicPatchDPIntegrator dynamiceInteg = coreIntg.getDynamicPatchDPIntegrator(targetToPatch, options);

//PrereqStep
     dpHelper.writeCommandMsg(ctx, "PREREQ_NAME: Check and run some target specific prerequisites.\n");
     dpHelper.writeCommandMsg(ctx, "PREREQ_DESC: Check and run some target specific prerequisites.\n");
     dpHelper.writeCommandMsg(ctx, "PREREQ_TYPE: TARGET_STATE\n");

     // Pass the collected credentials as a custom option
      Option homeNormalCredOption = new Option("DummyCredentialsOHLess", new CredentialsOptionValue(""));
      homeNormalCredOption.setValue(homeCredsOption);
      // The option is added to the custom options before they are passed to the input populator,
      // generator and runtime populator, so all of those receive the collected credentials.
      options.getCustomOptions().add(homeNormalCredOption);

     //OracleHome Less Options
     OptionData.OperationType operationType = OptionData.OperationType.ANALYZE;
     OPlanPCIntgFacade oplanIntgFacade = new OPlanPCIntgFacade();
     ProcedureGeneratorFactory procGenMgr = ProcedureGeneratorFactory.getInstance();
     
     // getInputValues is called here and again for buildProcedureAndConfig, so the input values
     // are computed twice from the same options and map.
     OPlanFacade oplanFacade = oplanIntgFacade.getOplanFacade(dynamiceInteg.getOplanIntgFactory(), 
                                                              dynamiceInteg.getSystemInstanceBuilder(), 
                                                              targetToPatch, 
                                                              dynamiceInteg.getProcInputPopulator().getInputValues(options, targetToPatch),
                                                              operationType, options,
                                                              dynamiceInteg.getMultiPatchProcessor(), 
                                                              dynamiceInteg.getSystemInstanceProcessor());

     ProcedureGenerator procGenerator = procGenMgr.getProcedureGenerator();

     ProcedureConfiguration procConfig = procGenerator.buildProcedureAndConfig(conn, 
                                                                               oplanFacade, 
                                                                               dynamiceInteg.getProcInputPopulator().getInputValues(options, targetToPatch), 
                                                                               operationType, 
                                                                               options, 
                                                                               dynamiceInteg.getStepsMapper());

     // Runtime data is filled into the configuration only after it has been built.
     dynamiceInteg.getRuntimeDataPopulator().populateRuntimeData(targetToPatch, procConfig, options, operationType);


     //Create map of patch ID to credential and patch location
     Map<String,Map<EMCredentialReference, String>> userPatchLocationMapForPatchID = 
     getUserPatchLocationMapForPatchID(targetToPatch,false, options);

     //Call Out to Function 
     if (className != null && !className.isEmpty()) {
                         Class computeClass = Class.forName(className);
                         Object computeObj = computeClass.newInstance();
                         Method executeComputeStep = computeClass.getMethod("executeComputeStep", new Class[] {Connection.class,
                                                                                                              Class.forName("java.util.Map"),
                                                                                                              Class.forName("java.util.Map"),
                                                                                                              Class.forName("oracle.sysman.emInternalSDK.core.patch.common.DeploymentOption")});
                         executeComputeStep.invoke(computeObj,conn,userPatchLocationMapForPatchID, targetToPatch, options);
     }
    
  } catch (Exception e) {
                // Only the exception's message is carried into the rethrown ProcedureException,
                // after the FAILED block is written.
                dpHelper.writeCommandMsg(ctx, "PREREQ_STATUS: FAILED\n");
                dpHelper.writeCommandMsg(ctx, "PREREQ_MESG: " + e.getMessage() + "\n");
                dpHelper.writeCommandMsg(ctx, "PREREQ_REMEDY: MANUAL.\n");
                dpHelper.writeCommandMsg(ctx, "PREREQ_REMEDY_DETAILS: Check the error message and OMS logs for the failure and retry again.\n");
                LOGGER.severe("Exception while checking the prerequisites", e);
                throw new ProcedureException(e.getMessage());
  }

  dpHelper.writeCommandMsg(ctx, "PREREQ_STATUS: SUCCESS\n");
  dpHelper.writeCommandMsg(ctx, "PREREQ_MESG: Prerequisite checks are successfully Completed.\n");

  return null;
  }

  /**
   * Splits each entry on ";" and compares its first field to key, ignoring case. All matches are
   * joined with ";" in list order, and null is returned when nothing matches. Example: entries
   * "H1;a;g1", "h1;b;g2", "h2;a;g3" with key "h1" give "H1;a;g1;h1;b;g2".
   */
  private String getCredsString(ListValue credsLV, String key) {

      List<ScalarValue> hostCreds = credsLV.getValues();
      String credStrings = null;
      for(ScalarValue cred : hostCreds)
      {
          String[] credData = cred.getActualValue().split(";");
          String keyName = credData[0];

          if (key.equalsIgnoreCase(keyName)) {
              if (credStrings == null) {
                  credStrings  = cred.getActualValue();
                  continue;
              }  
              credStrings = credStrings+";"+cred.getActualValue();
          }
      }
      return credStrings;
  }

  /**
   * A null creds value leaves current unchanged. An empty current takes creds as is, and otherwise
   * "##" separates them. Example: "" then "x" gives "x", then "y" gives "x##y".
   */
  private String appendCreds(String current, String creds) {
      if (creds == null) {
          return current;
      }
      return current.isEmpty() ? creds : current + "##" + creds;
  }

  /**
   * Each entry must hold at least three ";"-separated fields: path, usage and GUID. Every entry
   * whose path matches key, ignoring case, adds its credential reference to the target under that
   * usage, so duplicate entries add duplicate credentials.
   */
  private void setCredentialInTarget(oracle.sysman.emSDK.core.job.procedure.configuration.Target homeTgt,
                                      ListValue credsLV,
                                      String key) 
        throws EMCredentialException, CredentialException, SQLException {

        List<ScalarValue> creds = credsLV.getValues();
        EMCredentialService credService = EMSecurityContext.getCredentialService();
        
        if(creds != null)
        {
          for(ScalarValue cred : creds)
          {
            String[] credData = cred.getActualValue().split(";");
            String ohPath = credData[0];
            String usage = credData[1];
            String guid = credData[2];
  
            if (key.equalsIgnoreCase(ohPath)){
                EMCredentialReference credReference = credService.getCredentialReference(guid);
                homeTgt.addCredential(usage, credReference);
            }
          }
        }
  }


   /**
    * For each target, picks one host credential reference and then records, per patch ID, the
    * patch location computed for that reference. Per-patch maps are shared across targets, so a
    * patch on several targets gathers entries from each target's credential.
    */
   private Map<String,Map<EMCredentialReference, String>> getUserPatchLocationMapForPatchID(
         Map<Target, List<Patch>> targetToPatch, boolean  onWindows, 
                DeploymentOption options)
         throws SQLException, EMCredentialException, PatchStoreException {

         Map<String,Map<EMCredentialReference, String>> userPatchLocationMapForPatchID = new HashMap<String,Map<EMCredentialReference, String>>();

         //Get stage location and stage option
         String stageLocOpt = options.getCustomOption("StageLocation").getValue();
         boolean isStageEnabled = Boolean.valueOf(options.getCustomOption("StagePatches").getValue());

         for (Target target: targetToPatch.keySet()) {
            EMCredentialReference emCreds = null;

            // Only credentials with usage "HostCreds_Normal" and a GUID that is neither null,
            // empty nor the text "null" qualify. When several qualify, the last one wins.
            for (CredentialInfo credential : target.getCreds()) {
                if(credential != null &&  credential.getCredentialGUID() !=null
                && !credential.getCredentialGUID().isEmpty() 
                && !credential.getCredentialGUID().equals("null"))     {
                    if (credential.getUsage().equals("HostCreds_Normal")) {
                        emCreds = EMSecurityContext.getCredentialService().getCredentialReference(credential.getCredentialGUID());
                    }
                }
            }
            // With no qualifying credential, the preferred "HostCredsNormal" credential for the
            // target's host is used instead.
            if (emCreds == null) {
               emCreds = PCUtilities.getCredentialReferenceFromPrefCreds("HostCredsNormal", target.getHostName(), "host");
             }

         Map<EMCredentialReference, String> userLocationMap = null;

         for (Patch p : targetToPatch.get(target)) {
            PatchStoreHelper patchStoreHelper = PatchHelperFactory.getPatchStoreHelper();
            // The composite ID lookup uses the connection from PCHelper, not the job connection
            // from execute.
            PatchCompositeID compositeID = patchStoreHelper.getPatchCompositeID(PCHelper.getConnection(), p.getUrn().toString());

            userLocationMap = userPatchLocationMapForPatchID.get(p.getPatchID());

            if(null == userLocationMap) { //Does not exists
                userLocationMap = new HashMap<EMCredentialReference, String>();
            }

            // emCreds is dereferenced here, so a target must have resolved a credential reference
            // by this point.
            String user = emCreds.getCredential().getTargetUsername();

            if (userLocationMap.get(user) == null) {
                String patchStageLoc = patchStoreHelper.getPatchLocation(stageLocOpt, compositeID, emCreds, isStageEnabled, onWindows);
                userLocationMap.put(emCreds ,patchStageLoc);
            } //Else no need to put again

            // The map is put back on every iteration so that a newly created per-patch map is
            // registered.
            userPatchLocationMapForPatchID.put(p.getPatchID(),userLocationMap);
         }
     }

    return userPatchLocationMapForPatchID;
   }
}
