/*
 * Builds the deployment procedure and configuration that run the prerequisite (ANALYZE) checks for
 * a patch plan, then stores that configuration in the job variable "dynamicConfigData". The job's
 * host and home targets are first walked to collect credential strings and home names. Job
 * variables are turned into a target-to-patch map, and the plan's deployment options and
 * integrator factory are looked up. The OPlan facade and procedure generator then build the
 * procedure, after which credential references are attached to each generated host and home
 * target. Progress and outcome are reported as PREREQ_* lines written through the shared procedure
 * helper.
 */
package oracle.sysman.emInternalSDK.core.patch.dpIntg.impl.function;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.oplan.sdk.OPlanFacade;
import oracle.sysman.emInternalSDK.core.patch.PatchHelperFactory;
import oracle.sysman.emInternalSDK.core.patch.common.CredentialsOptionValue;
import oracle.sysman.emInternalSDK.core.patch.common.DeploymentOption;
import oracle.sysman.emInternalSDK.core.patch.common.Option;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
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
import oracle.sysman.emInternalSDK.core.patch.util.PCUtilities;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class BuildPreqAndConfig implements Function {
    /**
     * Instance logger; the helper below is static and shared by all instances.
     */
    private Logger LOGGER = Logger.getLogger(BuildPreqAndConfig.class);
    private final static PatchProcedureHelper dpHelper = PatchHelperFactory.getPatchProcedureHelper();
    
    @Override
    public Object execute(ExecutionContext ctx, Object[] args) throws ProcedureException {       
        Connection conn = null;
        try {
            // A failure here is logged and rethrown before the main try block, so no PREREQ_*
            // status lines are written for it.
            conn = ctx.getJobOwnerConnection();
        } catch (Exception e) {
            LOGGER.severe("EM-01901", e);
            ProcedureException pe = new ProcedureException("Error getting connection", e);
            throw pe;
        }
        
        // args[0] must hold the plan GUID; this check runs only after a connection was obtained.
        if (args.length < 1) {
            throw new ProcedureException("Missing required arguments");
        }
        String planGuid = (String) args[0];

        try {
            ExecutionData ed = ctx.getExecutionData();
            
            // The same operation type is passed to the facade, the generator and the runtime data
            // populator, so all three build for the analyze run.
            OptionData.OperationType operationType = OptionData.OperationType.ANALYZE;
            
            Map <Target,List<Patch>> targetToPatch = new HashMap();
           
            // homeCredsOption collects one "##"-prefixed credential string per host-level target
            // or home; homeNames collects "##"-prefixed home target names.
            String homeCredsOption= "";
            ListValue credsLV = null;
            ListValue homeCredsList = null;
            String homeNames = "";
            
            // When the job has no "hostBeingPatched" list, both strings stay empty and credsLV and
            // homeCredsList stay null until the fallback lookups before the credential-setting
            // loop.
            TargetList outerTargets = ed.getTargetList("hostBeingPatched");
            if (outerTargets !=null) {
                Iterator outerTargetsList = outerTargets.getValues().iterator();
                while (outerTargetsList.hasNext()) {
                    oracle.sysman.emSDK.core.job.procedure.configuration.Target aHost = (oracle.sysman.emSDK.core.job.procedure.configuration.Target) outerTargetsList.next();
                    TargetList innerTargets = (TargetList) aHost.getProperty("homeBeingPatched");
                    // A host with no homeBeingPatched property is treated as a host-level target.
                    // Its credentials come from hostCreds, keyed by host name, and are appended
                    // after a "##" separator.
                    if (null ==  innerTargets) {
                        credsLV = (ListValue) ed.getVar("hostCreds").getValue();
                        homeCredsOption+= "##"+ getCredsString(credsLV,aHost.getName());
                        continue;
                    }
                    
                    Iterator innerTargetsList = innerTargets.getValues().iterator();
                    ListValue homeCredsLV = (ListValue) ed.getVar("homeCreds").getValue();
                    // credsLV keeps the hostCreds list and homeCredsList keeps the homeCreds list.
                    // The credential-setting loop below uses each for its own hosts and homes in
                    // the generated configuration.
                    homeCredsList = homeCredsLV;
                    while (innerTargetsList.hasNext()) {
                        oracle.sysman.emSDK.core.job.procedure.configuration.Target aHome = (oracle.sysman.emSDK.core.job.procedure.configuration.Target) innerTargetsList.next();
                        // Each home must carry an "oraHome" property; its value, not the target
                        // name, is the key used to find the home's entries in homeCreds.
                        ScalarValue oraHomeSV = (ScalarValue) aHome.getProperty("oraHome");
                        String oraHome =  oraHomeSV .getActualValue();
                        homeCredsOption+= "##"+ getCredsString(homeCredsLV, oraHome);
                        homeNames+= "##"+ aHome.getName();
                    }
                    
                }
                
            }
            
            
            ListValue targetPatchMapLV = (ListValue) ed.getVar("targetPatchMap").getValue();
            ListValue patchIDsLV = (ListValue) ed.getVar("patchIDs").getValue();
            ListValue patchDataLV = (ListValue) ed.getVar("patchData").getValue();
            ListValue patchCPIDSLV = (ListValue) ed.getVar("patchCPIDs").getValue();
            ListValue targetGuidToCredGuidsLV = (ListValue) ed.getVar("targetGuid2CredGuids").getValue();
            // Five list variables from the job data are combined into the map from each target to
            // its patches; this map drives every later build step.
            targetToPatch = PCUtilities.convertTargetListToTargetPatchMap(conn,targetPatchMapLV,patchIDsLV,patchDataLV,patchCPIDSLV,targetGuidToCredGuidsLV);
            
            PlanDeployer planDepl = PlanDeployerManager.getPlanDeployer(conn,planGuid);
            DeploymentOption options = planDepl.getDeploymentOptions();
            PatchingDPIntgFactory coreIntg = planDepl.getPatchingDPIntgFactory();
            if(coreIntg==null) {
                // Fall back to the factory class named in the custom options
                String className=null;
                // The lookup matches the name exactly and returns null when the option is absent,
                // in which case className stays null.
                Option classNameOption = getRequiredOption (options.getCustomOptions(), "dpIntgFactoryClass");
                if (classNameOption != null) {
                    className = classNameOption.getValue();
                }
                if (className != null && !className.isEmpty()) {
                           // The class is loaded by name and created through its no-argument
                           // constructor; any reflective failure falls into the generic catch
                           // below and is reported as FAILED.
                           java.lang.Class computeClass = java.lang.Class.forName(className);
                           coreIntg= (PatchingDPIntgFactory) computeClass.newInstance();
                       }
            }
                     
            DynamicPatchDPIntegrator dynamiceInteg = coreIntg.getDynamicPatchDPIntegrator(targetToPatch,options);
           
            
            // These descriptive lines are written before the build, so they appear even when a
            // later step fails.
            dpHelper.writeCommandMsg(ctx,"PREREQ_NAME: Check and build the procedure to run the prerequsite.\n");
            dpHelper.writeCommandMsg(ctx,"PREREQ_DESC: Builds the deployment procedure to run the prerequsite checks required by OPlan.\n");
            dpHelper.writeCommandMsg(ctx,"PREREQ_TYPE: TARGET_STATE\n");
            
        
            // The empty value given to the constructor is replaced at once by setValue; the option
            // is added even when no credentials were collected.
            Option homeNormalCredOption = new Option("DummyCredentialsOHLess",new CredentialsOptionValue(""));
            // Both credential strings are built with a "##" before each home entry, so a leading
            // "##" is dropped here. The strip is conditional because the string is empty when
            // no entry was added. For example "##a;x;1##b;y;2" becomes
            // "a;x;1##b;y;2".
            homeNormalCredOption.setValue(homeCredsOption.startsWith("##")? homeCredsOption.substring(2):homeCredsOption);
            options.getCustomOptions().add(homeNormalCredOption);
            
            // Unlike the credential option, the home names option is added only when at least one
            // home was seen.
            if (!homeNames.isEmpty()) {
                Option homeNamesOption = new Option("oraHomeNames",new CredentialsOptionValue(""));
                homeNamesOption.setValue(homeNames.startsWith("##")? homeNames.substring(2):homeNames);
                options.getCustomOptions().add(homeNamesOption);
            }
            
            OPlanPCIntgFacade oplanIntgFacade = new OPlanPCIntgFacade();        
            
            ProcedureGeneratorFactory procGenMgr = ProcedureGeneratorFactory.getInstance();
        
            // Input values are computed from the options and the target map here and again for the
            // generator call below, once for each call.
            OPlanFacade oplanFacade = oplanIntgFacade.getOplanFacade(dynamiceInteg.getOplanIntgFactory(), dynamiceInteg.getSystemInstanceBuilder(), targetToPatch, dynamiceInteg.getProcInputPopulator().getInputValues(options, targetToPatch), operationType, options,dynamiceInteg.getMultiPatchProcessor(), dynamiceInteg.getSystemInstanceProcessor());                                      
            
            ProcedureGenerator procGenerator = procGenMgr.getProcedureGenerator();            
            
            ProcedureConfiguration procConfig = procGenerator.buildProcedureAndConfig(conn, oplanFacade, dynamiceInteg.getProcInputPopulator().getInputValues(options, targetToPatch), operationType, options,dynamiceInteg.getStepsMapper());
            // Runtime data is filled into the generated configuration before credentials are
            // attached, so the credential loop works on the populated configuration.
            dynamiceInteg.getRuntimeDataPopulator().populateRuntimeData(targetToPatch, procConfig, options, operationType);    
                       
            /** Setting actual Creds in configdata */
        
            ConfigData configData = procConfig.getConfigData();
            int outerTgtIter = 0;
            // credsLV is still null if the first pass met no host without homes or there was no
            // host list, so the hostCreds list is read here.
            if (credsLV == null) {
                credsLV = (ListValue) ed.getVar("hostCreds").getValue();
            }
            // homeCredsList is read only when the "homeCreds" variable exists; otherwise it stays
            // null.
            if (homeCredsList == null && ed.getVar("homeCreds") != null) {
                homeCredsList = (ListValue) ed.getVar("homeCreds").getValue();
            }
            
        // Outer lists are probed by index as TargetList_0, TargetList_1 and so on; a null result
        // or an exception from the lookup ends the loop.
        while(true) {
                TargetList hostsTargetList = null;
                try {
                    // The post-increment moves the index on before the next pass, so each list
                    // name is looked up once.
                    hostsTargetList = configData.getTargetList( ("TargetList_"+ outerTgtIter++ ));                    
                } catch (Exception e) {
                    LOGGER.info("Outer target List is null. ", new Object[]{e});
                }
                if (hostsTargetList == null ) 
                    break;
                Iterator hostTgtListIter = hostsTargetList.getValues().iterator();
                while (hostTgtListIter.hasNext()) {
                    oracle.sysman.emSDK.core.job.procedure.configuration.Target hostTgt =(oracle.sysman.emSDK.core.job.procedure.configuration.Target) hostTgtListIter.next();
                    // The index restarts at 0 for every host, since each host numbers its own
                    // inner lists.
                    int innerTgtIter = 0;
                    while (true) {
                        // Inner lists are probed as Inner_TargetList_0, Inner_TargetList_1 and so
                        // on; at the first missing index the host's own credentials are attached
                        // and probing stops, so each host receives host credentials once, after
                        // its homes.
                        TargetList homeTgtList=(TargetList) hostTgt.getProperty(("Inner_TargetList_"+ innerTgtIter++));  
                    if (homeTgtList == null) {                        
                    
                        setCredentialInTarget(hostTgt,credsLV, hostTgt.getName());                   
                        break;
                    }
                    Iterator homeTgtlistIter = homeTgtList.getValues().iterator();
                    while (homeTgtlistIter.hasNext()) {
                        oracle.sysman.emSDK.core.job.procedure.configuration.Target homeTgt =(oracle.sysman.emSDK.core.job.procedure.configuration.Target) homeTgtlistIter.next();
                        // Home credentials are keyed by the oraHome value, matching the key used
                        // when building homeCredsOption.
                        ScalarValue oraHomeSV = (ScalarValue) homeTgt.getProperty("oraHome");
                        String oraHome =  oraHomeSV.getActualValue();
                        ScalarValue homeTypeSV =  (ScalarValue) homeTgt.getProperty("homeType");
                        String homeType = homeTypeSV.getActualValue();
                        // Homes without a homeType value get no credentials attached.
                        if (homeType != null && !homeType.isEmpty()) {
                            setCredentialInTarget(homeTgt,homeCredsList, oraHome);
                        }
                    }
                }
        }
            }
            
            // Set the procedure to job data
            Variable<ConfigData> configDataVar = ed.getVariable("dynamicConfigData");
            // The built configuration is stored in job data so later steps of the job can use it.
            configDataVar.setValue(configData);            
           
        }catch(NumberFormatException nfe) {            
            // Any NumberFormatException raised while building is reported to the user as an
            // outdated OPatch version with a manual remedy.
            dpHelper.writeCommandMsg(ctx,"PREREQ_STATUS: FAILED\n");          
            dpHelper.writeCommandMsg(ctx,"PREREQ_MESG: Not on latest OPatch version.\n");
            dpHelper.writeCommandMsg(ctx,"PREREQ_REMEDY: MANUAL.\n");
            dpHelper.writeCommandMsg(ctx,"PREREQ_REMEDY_DETAILS: Get the latest OPatch version.\n");
            
            LOGGER.severe("Exception while building the prerequisite procedure",nfe);
            throw new ProcedureException("Not on latest OPatch version");
        }
        catch (Exception e) {            
            // Every other failure reports its own message and is rethrown as a ProcedureException
            // carrying that message.
            dpHelper.writeCommandMsg(ctx,"PREREQ_STATUS: FAILED\n");          
            dpHelper.writeCommandMsg(ctx,"PREREQ_MESG: "+e.getMessage()+"\n");
            dpHelper.writeCommandMsg(ctx,"PREREQ_REMEDY: MANUAL.\n");
            dpHelper.writeCommandMsg(ctx,"PREREQ_REMEDY_DETAILS: Check the error message and OMS logs for the failure and retry again.\n");
            
            LOGGER.severe("Exception while building the prerequisite procedure",e);
            throw new ProcedureException(e.getMessage());
        }
        
        // Reached only when the try block finished, since both catch blocks throw; success and
        // failure lines are never written together.
        dpHelper.writeCommandMsg(ctx,"PREREQ_STATUS: SUCCESS\n");
        dpHelper.writeCommandMsg(ctx,"PREREQ_MESG: The deployment procedure is successfully built.\n");
        return null;
    }
    
    /**
     * Each entry is split on ";" and its first field is compared with the key, ignoring case; all
     * matching entries are joined with ";". For example entries "h1;U;G1" and "H1;V;G2" with key
     * "h1" give "h1;U;G1;H1;V;G2". Returns null when no entry matches.
     */
    private String getCredsString(ListValue credsLV,String key) {
        List<ScalarValue> hostCreds = credsLV.getValues();
        String credStrings = null;
        for (ScalarValue cred:hostCreds) {
         String[] credData = cred.getActualValue().split(";");
         String keyName=credData[0];
         if(key.equalsIgnoreCase(keyName)) {
            if (credStrings == null)  {
               credStrings =cred.getActualValue();
            }
            else {
                credStrings+=";"+cred.getActualValue();
           }
         }
        }
        return credStrings;
        
    }
    
    /**
     * Each entry must hold at least three ";"-separated fields: the key (a host name or home
     * path), the credential usage and a credential GUID. For every entry whose key matches,
     * ignoring case, the GUID is resolved through the EM credential service and added to the
     * target under that usage name. A null list of values adds nothing.
     */
    private void setCredentialInTarget (oracle.sysman.emSDK.core.job.procedure.configuration.Target homeTgt, ListValue credsLV , String key) throws EMCredentialException, CredentialException, SQLException {
        
        List<ScalarValue> creds= credsLV.getValues();
        EMCredentialService credService  = EMSecurityContext.getCredentialService();
        if (creds != null ) {
            
        for (ScalarValue cred:creds) {
            String[] credData = cred.getActualValue().split(";");
            String ohPath = credData[0];
            String usage = credData[1];
            String guid = credData[2];
            
            if (key.equalsIgnoreCase(ohPath)) {
                EMCredentialReference credReference = credService.getCredentialReference(guid);
                homeTgt.addCredential(usage,credReference);
                 
            }
        }
        }
           
    }
    
    /**
     * Returns the first option whose name equals optionName exactly (case-sensitive), or null when
     * there is none, so callers must check for null.
     */
    public static Option getRequiredOption(List<Option> options,String optionName) {
        Option option = null;
        for (Option anOption: options) {
            if (anOption.getName().equals(optionName)) {
                option = anOption;
                break;
            }
        }
        return option;
    }

}
