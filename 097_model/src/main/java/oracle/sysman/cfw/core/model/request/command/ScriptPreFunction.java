/*
 * Prepares a script action's input file before the script runs. execute reads the operating
 * target's name, type and GUID from procedure variables, builds a unique input and output file
 * path, publishes both paths as scalar variables, and turns request variables into
 * handler-marshalled input text. prepareScriptInputs gathers the service, entity, target and
 * resource provider properties and credentials into a ScriptInputSupportData, asks the handler
 * registered for the service type to marshall it, and stores any secret part in a separate
 * variable. stageFileOnRemoteHost then creates the directory on the staging host with a perl
 * script and uploads the text, using host credentials retargeted at the staging target.
 */
package oracle.sysman.cfw.core.model.request.command;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBException;

import oracle.sysman.cfw.core.model.CfwCoreModelUtil;
import oracle.sysman.cfw.core.model.impl.request.RequestUtil;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.action.handler.CfwScriptActionHandler;
import oracle.sysman.emInternalSDK.cfw.core.action.handler.CredentialInput;
import oracle.sysman.emInternalSDK.cfw.core.action.handler.ResourceProvider;
import oracle.sysman.emInternalSDK.cfw.core.action.handler.ScriptInputSupportData;
import oracle.sysman.emInternalSDK.cfw.core.action.handler.ServiceInstance;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.handler.HandlerType;
import oracle.sysman.emInternalSDK.cfw.core.request.executor.CfwConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.cfw.core.handler.HandlerManager;

/*
 ************************************************************************
 * NAME
 *     ScriptPreFunction.java
 *
 * DESCRIPTION
 *   Pre Phase function
 *
 ***********************************************************************
 */

public class ScriptPreFunction extends ScriptDpFunction
{
  protected static Logger logger = Logger.getLogger(ScriptPreFunction.class);
  /**
   * These three fields are filled from the operating_tgt_* variables at the start of each execute
   * call and stay null until then.
   */
  protected String instanceName = null;
  protected String instanceType = null;
  protected String instanceGuid = null;

  @Override
  public Object execute(Object[] params) throws ProcedureException
  {    
    // Logs the calling method's name, read from the second stack frame of a fresh exception.
    logger.info(new Exception().getStackTrace()[1].getMethodName());
    try
    {
      // params[0] must be the staging Target; an empty array or a null first entry stops the step
      // with a localized error.
      if (params.length == 0 || params[0] == null)
      {
        throw new ProcedureException(CfwCoreModelUtil.getLocalizedString("DP_TARGET_NOT_GIVEN"));
      }
      
      // ScriptPrePhaseFunction in this package writes these three variables from its own target.
      instanceName = getVariableValueAsString("operating_tgt_name");
      instanceType = getVariableValueAsString("operating_tgt_type");
      instanceGuid = getVariableValueAsString("operating_tgt_guid");
      
      Target stagingTarget = (Target)params[0];
      logger.info("Instance target: name=" + instanceName + ", type=" + instanceType + ", guid=" + instanceGuid);
      logger.info("Staging target: name=" + stagingTarget.getName() + ", type=" + stagingTarget.getType());
            
      String workDir = null;
      // A stage_server_location that is set wins; when it is null or empty the agent staging
      // directory is tried, and then /tmp/cfw.
      workDir = getVariableValueAsString("stage_server_location");
      
      if(workDir == null || workDir.isEmpty())
      {
        workDir = getAgentStagingDir(stagingTarget);
      }
      logger.info("Agent Staging Directory = " + workDir + ". We can use this also as default");
      if(workDir == null || workDir.isEmpty())
      {
        workDir = "/tmp/cfw";
        logger.warning("work dir input is empty making it  :" +workDir );
      }
      
      // Input/output files always go under /tmp/cfw
      workDir = "/tmp/cfw/";
      logger.warning("Hard-coding input/output file directory to /tmp/cfw to support remote host");
      
      // At this point the value is /tmp/cfw/ whatever the steps above picked.
      logger.info("work dir :" + workDir );
     
      String inputFilePath = null;
      String outputFilePath = null;
      // requestId plus the current millisecond time keeps names apart between runs; for example,
      // requestId 42 at time 5000 gives cfw_scrpt_425000.in and cfw_scrpt_425000.out.
      String namePrefix = "cfw_scrpt_" + requestId + System.currentTimeMillis();
      inputFilePath = workDir + "/" + namePrefix + ".in";
      outputFilePath = workDir + "/" + namePrefix + ".out";
      
      writeOutput("\nSetting Variable input_file_path with value :" +inputFilePath);
      writeOutput("\nSetting Variable output_file_path with value :" +outputFilePath);
      
      // Only the input file is written by this step; the output path is just published.
      setScalarData("input_file_path", inputFilePath.trim());
      setScalarData("output_file_path", outputFilePath.trim());

      // Write the inputs to file      
      String inputText = null;
      try
      {
         // Errors from building the inputs are shown in the job error output and then rethrown to
         // the outer handlers.
         inputText = prepareScriptInputs(instanceName, instanceType);

      }
      catch (CfwException e)
      {
    	writeError(e.getLocalizedMessage());
    	throw e ;
      }
      
      // Use the host credentials but change the target name to the staging target name
      EMCredentialReference hostCredRef = getDefaultHostCredUsage(stagingTarget);
      // Only credential-set references carry a target name, so other kinds of reference are used
      // unchanged.
      if(hostCredRef instanceof EMCredentialReferenceForCredSet) 
      { 
        ((EMCredentialReferenceForCredSet)hostCredRef).setTargetName(stagingTarget.getName()); 
      }
      
      
      try
      {
         // Failures here, including a failed directory creation, go to the job error output before
         // reaching the outer catch.
         stageFileOnRemoteHost(stagingTarget.getName(), stagingTarget.getType(), 
             hostCredRef, workDir, inputFilePath, inputText);
      }
      catch (Exception e)
      {
    	  writeError(e.getLocalizedMessage());
    	  throw e;
      }
      
      //No error
      return "";
    }
    catch (ProcedureException pe)
    {
      // Rethrown as is so that its localized message is not wrapped a second time.
      throw pe;
    }
    catch (Exception e)
    {
      // Any other failure is logged and wrapped, and the cause is kept.
      logger.severe("Exception in execution:" + e.getLocalizedMessage());
      throw new ProcedureException(e.getLocalizedMessage(), e);     
      
    }
  }
  
  /**
   * Builds the same cfw_scrpt_ input and output paths as execute under the given directory and
   * publishes them; unlike execute, a LockedVariableException is only logged and written to the
   * output instead of failing the step.
   */
  protected void setFilePaths(String workDir) throws ProcedureException, CfwException
  {
	  String inputFilePath = null;
	  String outputFilePath = null;
	  String namePrefix = "cfw_scrpt_" + requestId + System.currentTimeMillis();
	  
	  inputFilePath = workDir + "/" + namePrefix + ".in";
	  outputFilePath = workDir + "/" + namePrefix + ".out";
	  
	  writeOutput("\nSetting Variable input_file_path with value :" +inputFilePath);
	  writeOutput("\nSetting Variable output_file_path with value :" +outputFilePath);
	  
	  try
	  {
		  setScalarData("input_file_path", inputFilePath.trim());
		  setScalarData("output_file_path", outputFilePath.trim());
	  }
	  catch (LockedVariableException e)
	  {
		  logger.severe("Error in setting variables:", e);
		  writeOutput("Error in setting variables:"+e.getMessage());
	  }
  
  }
  
  /**
   * Creates fileLocation on the host by running a small perl script with the given credentials,
   * then uploads fileContents as UTF-8 to filepath. A non-zero exit from the mkdir script throws
   * before any upload happens.
   */
  protected void stageFileOnRemoteHost(String hostName, String hostType, EMCredentialReference hostCredRef,
      String fileLocation, String filepath, String fileContents) 
     throws ProcedureException, RemoteOperationException, CommException, IOException, EMCredentialException
  {
    logger.info("Putting file " + filepath + " on host " + hostName + ":" + hostType);
    
    // The byte array's length, not the string's length, is passed to remotePut, so multi-byte
    // characters are counted correctly.
    byte[] fileContentsInBytes = fileContents.getBytes("UTF-8");
    InputStream fileContentsInputStream = new ByteArrayInputStream(fileContentsInBytes); 
      
      RemoteCtrl remoteOp = new RemoteCtrl(hostName, hostType);
      String PERL_COMMAND  = "%perlbin%/perl";
      StringBuffer input = new StringBuffer();
      input.append("#!/usr/bin/perl\n");
      // Single-quote the location so perl does not interpolate it
      String quotedLocation = fileLocation.replace("\\", "\\\\").replace("'", "\\'");
      // Example: the location /tmp/a'b is written as '/tmp/a\'b', so the single-quoted perl string
      // still ends at the right quote.
      input.append("my @args = (\"mkdir\", \"-p\", '" + quotedLocation + "'); \n");
      input.append("system (@args);\n");
    
    // The reference is retargeted at hostName, the same target that the remote calls run against.
    if(hostCredRef instanceof EMCredentialReferenceForCredSet)
    {
     ((EMCredentialReferenceForCredSet)hostCredRef).setTargetName(hostName);
    } 
      RemoteOperationResult result = remoteOp.remoteOperation(hostCredRef, PERL_COMMAND, null, input.toString(), false);
      if(result.getExitVal() != 0)
      throw new RemoteOperationException("Unable to create the bootstrap stage location...");
      remoteOp.remotePut(hostCredRef, fileContentsInputStream, fileContentsInBytes.length, filepath, true);
  }
  
  
  /**
   * Builds the script input text only when config_guid is set and throws a CfwException otherwise.
   * The text comes from the handler registered for SERVICE_SCRIPT_ACTION and the service type;
   * when there is no such handler, an empty string is returned.
   */
  private String prepareScriptInputs(String targetName, String targetType) throws CfwException, SQLException, JAXBException, Exception
  {
    StringBuilder ret = new StringBuilder();
    ScriptInputSupportData sdata = new ScriptInputSupportData();
    String configGuid = getVariableValueAsString("config_guid");
    if(configGuid != null && !configGuid.isEmpty())
    {
      String serviceType = getVariableValueAsString("service_type");
      // A null service_type leaves this field unset but is still used in the handler lookup key
      // below.
      if(serviceType != null)
      {
        sdata.setServiceType(serviceType);
      }             
      String entityId = getVariableValueAsString("entity_id"); 
      if(entityId != null)
      {
        // entity_id must be an integer string; anything else throws NumberFormatException, which
        // execute wraps in a ProcedureException.
        sdata.setEntityId(Integer.parseInt(entityId));
      }
      sdata.setOperationName(getVariableValueAsString("operation_name"));    
      sdata.setEntityType(getVariableValueAsString("entity_type"));
      sdata.setUserName(jobOwner);
      
      ServiceInstance si = new ServiceInstance();
      EntityManager em = EntityManager.instance();
      // The GUID is looked up again from the type and name rather than taken from
      // operating_tgt_guid.
      String guid = em.getEntityGuid(connection, new ManageableEntity(targetType, targetName));
      
      si.setGuid(guid);
      si.setName(targetName);
      si.setTargetType(targetType);      
      
      // Fill out instance properties
      List<TargetProperty> siProps = CfwCoreModelUtil.getTargetProperties(si.getTargetType(), si.getName(), connection);
      if(siProps != null && !siProps.isEmpty())
      {
        Map<String, String> propMap = new HashMap<String, String>();
        // Property names are used as map keys, so a duplicate name keeps the last value read.
        for(TargetProperty prop: siProps)
        {
          propMap.put(prop.getName(), prop.getValue());
        }
        si.setProperties(propMap);
      }
      
      ResourceProvider rp = new ResourceProvider();
      // The resource provider's identity comes only from the rsrcprov_* variables; its properties
      // are then looked up by type and name.
      rp.setGuid(getVariableValueAsString("rsrcprov_guid"));
      rp.setName(getVariableValueAsString("rsrcprov_name"));
      rp.setTargetType(getVariableValueAsString("rsrcprov_type"));
      
      // Fill out resource provider properties
      List<TargetProperty> rpProps = CfwCoreModelUtil.getTargetProperties(rp.getTargetType(), rp.getName(), connection);
      if(rpProps != null && !rpProps.isEmpty())
      {
        Map<String, String> propMap = new HashMap<String, String>();
        for(TargetProperty prop: rpProps)
        {
          propMap.put(prop.getName(), prop.getValue());
        }
        rp.setProperties(propMap);
      }
      
      si.setResourceProvider(rp);
      
      List<ServiceInstance> instances = new ArrayList<ServiceInstance>();
      instances.add(si);
      sdata.setInstances(instances);
      
      //Fill out credentials, each entry is usage:credGuid
      List<String> creds = (List<String>) getVariableValueAsList("operating_tgt_cred_guids", executionContext.getExecutionData());
      
      if(creds != null && !creds.isEmpty())
      {
        Map<String, CredentialInput> credMap = new HashMap<String, CredentialInput>();
        for(String cred: creds)
        {
          CredentialInput credInput = new CredentialInput();
          // Splits on the colon: "db:ABC" gives usage db and GUID ABC; an entry with no colon
          // throws ArrayIndexOutOfBoundsException at parts[1].
          String[] parts = cred.split(":");
          try
          {
            EMCredentialReference credRef = getCredRef(parts[1]);
            // Credential-set references are pointed at the service instance target before the
            // credential is read.
            if(credRef instanceof EMCredentialReferenceForCredSet) 
            { 
              ((EMCredentialReferenceForCredSet)credRef).setTargetName(si.getName()); 
            }          
            EMCredential credential = credRef.getCredential();
            Map<String, String> credAttributes = new HashMap<String, String>();
            if(credential.getAttributeNames() != null)
            {
              for(String name: credential.getAttributeNames())
              {
                // Each attribute value is turned into a String and keyed by its attribute name.
                credAttributes.put(name, new String(credential.getAttributeValue(name)));
              }
            }
            credInput.setUsageName(parts[0]);
            credInput.setUserName(credential.getTargetUsername());
            credInput.setAttributes(credAttributes);
            // The map is keyed by usage name, so two entries with the same usage keep only the
            // later one.
            credMap.put(parts[0], credInput);
          }
          catch(EMCredentialException e)
          {
        	// A lookup failure names the usage and target:type:GUID in a localized CfwException,
        	// which ends input preparation.
        	CfwException cfwExp = 
        			                new CfwException(CfwCoreModelUtil.getLocalizableStringWithParams("CRED_USAGE_NOT_FOUND_ERROR", e.getLocalizedMessage(), parts[0], targetName +":" + targetType + ":" + parts[1]));             
            throw(cfwExp);
          }
        }
        sdata.setCredentials(credMap);
      }
      
      CfwConfigData scriptConfig = RequestUtil.getActionConfig(connection, configGuid);
      
      // The handler is chosen by entity type SERVICE_SCRIPT_ACTION together with the service type
      // read above.
      HandlerType handlerType = new HandlerType(CfwEntityType.SERVICE_SCRIPT_ACTION, serviceType);
      CfwScriptActionHandler h = (CfwScriptActionHandler)HandlerManager.getHandler(handlerType);
      
      if(h != null)
      {
        // The public text comes from marshall; the secret data is kept separate and goes only to
        // the secret_input_data variable.
        ret = h.marshall(connection, sdata, scriptConfig.getConfiguration());
        
        StringBuilder secret = h.marshallSecretData(connection, sdata, scriptConfig.getConfiguration());
        if(secret != null)
        {
          // Convert to string
          String secretString = secret.toString();
          
          // Replace new lines with spaces
          secretString = secretString.replaceAll(System.getProperty("line.separator"), " ");
          
          // Line separators have already been replaced by spaces, so a two-line secret "a" and "b"
          // becomes "a b"; an empty result sets nothing.
          if(!secretString.isEmpty()){ setScalarData("secret_input_data", secretString); }
        }
      }
      
      // If no handler was found, ret is still the empty builder, so an empty string is returned.
      return ret.toString();
    }
    // Reached only when config_guid is null or empty.
    throw new CfwException("Configuration not found");
  }
  
  /**
   * Returns null for a null or empty GUID without touching the credential service; otherwise it
   * asks the credential service of the current security context for the reference.
   */
  public static EMCredentialReference getCredRef(String credGuid) throws EMCredentialException
  {
    EMCredentialReference credRef = null;
    EMSecurityContext sc = null;
    EMCredentialService cs =null;
    
    if (credGuid != null && !credGuid.isEmpty())
    {
      logger.info("CredGuid: " + credGuid);
      sc = EMSecurityContext.getSecurityContext();
      cs = EMSecurityContext.getCredentialService();
      credRef = cs.getCredentialReference(credGuid);
    }
    
    return credRef;
  }
}
