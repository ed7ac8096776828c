/*
 * Prepares an agent push for the VM behind a cloud service instance during one procedure step.
 * execute reads the step variables and the current target's serviceInstance into fields, resolves
 * the cloud account, and asks the service type's handler for the VM host. It then swaps in agent
 * target names for hosts EM already knows and builds a DeployAgentProcedure configuration from the
 * agent config. The result is left on the current target as the AGENT_CONFIG and hosts properties,
 * and nothing is returned. Any failure is logged, written to output and rethrown as a
 * ProcedureException.
 */
package oracle.sysman.cfw.core.model.cloud.discover;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.UnknownHostException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.cfw.core.model.cloud.CloudJsonUtils;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.cloud.CloudAccount;
import oracle.sysman.emInternalSDK.cfw.core.cloud.CloudConnectionEntity;
import oracle.sysman.emInternalSDK.cfw.core.cloud.VirtualMachine;
import oracle.sysman.emInternalSDK.cfw.core.common.agent.CfwAgentConfig;
import oracle.sysman.emInternalSDK.cfw.core.common.agent.CfwAgentConfigCollection;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.handler.HandlerType;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.cloud.handler.AbstractCloudServiceTypeHandler;
import oracle.sysman.emInternalSDK.cfw.core.util.CfwHybridCloudUtils;
import oracle.sysman.emInternalSDK.fleetops.mw.FleetOperationUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.cfw.core.handler.HandlerManager;

public class CfwCloudPreAgentStep extends CfwCloudAbstractCommand {
  
  static Logger logger = Logger.getLogger(CfwCloudPreAgentStep.class);
  /**
   * These fields are filled by execute and read by the private helpers, so every helper depends on
   * execute having set them first: mode drives getAgentConfig, while cloudAccount, serviceType,
   * serviceURL and serviceInstance drive fetchServiceVMHost.
   */
  ProcedureManager procedureManager;
  String serviceURL, serviceInstance, serviceType, account, mode;
  CloudAccount cloudAccount;

  /**
   * Returns null when the agentConfig variable yields no collection or an empty one; the caller
   * stops the step with a configuration error in that case.
   */
  private CfwAgentConfig getAgentConfig() throws CfwException, UnknownHostException,
    FileNotFoundException, IOException, EMCredentialException {
    CfwAgentConfig cfwAgentConfig = null;
    String agntCfgsJson = getVariableValueAsString("agentConfig"); 

    // In AUTO_DISCOVER mode the agentConfig JSON is parsed as a single config; any other mode
    // value, null included, parses it as a collection.
    if("AUTO_DISCOVER".equals(mode)) {
      // Get the Auto Discover Agent Config
      cfwAgentConfig = CloudJsonUtils.getAgentConfig(agntCfgsJson);
    }
    else {
      // Take the last config of the collection
      CfwAgentConfigCollection collection = CloudJsonUtils.getAgentConfigCollection(agntCfgsJson);
      if((collection!=null) && (collection.getAgentConfigs()!=null)) {
        // The loop keeps overwriting the result, so configs A, B, C yield C; a null collection or
        // a null list leaves the result null.
        for( CfwAgentConfig cfg : collection.getAgentConfigs()) {
          cfwAgentConfig = cfg;
        }
      }
    }

    return cfwAgentConfig;
  }

  private VirtualMachine fetchServiceVMHost() throws Exception {

    HandlerType hType = new HandlerType(CfwEntityType.SERVICE_TYPE, serviceType);
    // The handler registered for this service type must be an AbstractCloudServiceTypeHandler, or
    // the cast throws ClassCastException.
    AbstractCloudServiceTypeHandler cloudSvcHandler = (AbstractCloudServiceTypeHandler) HandlerManager.getHandler(hType);
    VirtualMachine vm = cloudSvcHandler.fetchHostVM(cloudAccount, serviceURL, serviceInstance);
    // Returns the fetched VM or null; execute turns a null VM, or a VM with a blank host, into an
    // error.
    if(vm!=null) {
      return vm;
    }
    return null;
  }

  @SuppressWarnings("deprecation")
  private ProcedureConfiguration getPushAgentCDP(CfwAgentConfig agntcfg, String host) throws Exception {
    // Both credential references are turned into credential names before they go into the
    // configuration.
    String agentHostCreds = getCredentialName(agntcfg.getCredential());
    String agentRootCreds = getCredentialName(agntcfg.getRootCredential());

    String dp = "DeployAgentProcedure";
    // The latest out-of-box DeployAgentProcedure serves as the template, and its configuration
    // data is filled with scalar values taken from the agent config.
    Procedure   agentProcedure      = procedureManager.getLatestOOBProcByName(dp);
    ProcedureConfiguration agentProcedureCDP = procedureManager.createProcedureConfiguration(agentProcedure);
    ConfigData agntCnfgData = agentProcedureCDP.getConfigData();

    setScalarData("hosts", host, agntCnfgData);
    setScalarData("agent_base", agntcfg.getAgentBaseDirectory(), agntCnfgData);
    // Concatenating with an empty string turns the int port into text, so 3872 becomes "3872".
    setScalarData("agent_port", agntcfg.getAgentPort() + "", agntCnfgData);
    setScalarData("host_cred_name", agentHostCreds, agntCnfgData);
    setScalarData("platform", 226 +"", agntCnfgData);

    // Set Gateway Agent in Proxy Tab
    if(null != agntcfg.getGatewayAgent() && !agntcfg.getGatewayAgent().isEmpty()) {  
      // Hybrid mode, the forwarder agent and its port are set only when a non-empty gateway agent
      // name is given; otherwise these keys are not set here.
      setScalarData("configureHybridMode", String.valueOf(true), agntCnfgData);
      setScalarData("forwarderAgent", agntcfg.getGatewayAgent(), agntCnfgData);
      setScalarData("forwarderProxyPort", String.valueOf(agntcfg.getGatewayAgentPort()), agntCnfgData);
    }

    setScalarData("priv_delegation_setting", agntcfg.getPrivDelegateSetting(), agntCnfgData);
    setScalarData("root_cred_name", agentRootCreds, agntCnfgData);
    setScalarData("additional_params", agntcfg.getAdditionalParams(), agntCnfgData);
    
    setScalarData("goldAgentImageName", agntcfg.getGoldAgentImageName(), agntCnfgData);

    setScalarData("preInstallScript", agntcfg.getPreInstallScript(), agntCnfgData);
    setScalarData("preInstallScriptOnOMS", agntcfg.getPreInstallScriptAsOMS(), agntCnfgData);
    setScalarData("runPreInstallScriptAsRoot", agntcfg.getPreInstallScriptAsRoot(), agntCnfgData);
    setScalarData("postInstallScript", agntcfg.getPostInstallScript(), agntCnfgData);
    setScalarData("postInstallScriptOnOMS", agntcfg.getPostInstallScriptAsOMS(), agntCnfgData);
    setScalarData("runPostInstallScriptAsRoot", agntcfg.getPostInstallScriptAsRoot(), agntCnfgData);

    return agentProcedureCDP;
  }

  @SuppressWarnings("deprecation")
  @Override
  public Object execute(Object[] arg) throws ProcedureException {
    try {
      // The procedure manager must exist before getPushAgentCDP uses it, and the CfwContext is set
      // for the current connection, locale and user, with the OPC context id, before any cloud
      // lookup runs.
      procedureManager = ProcedureManagerFactory.instance(connection).getManager();
      CfwContext.setContext(EMExecutionContext.getExecutionContext().getConnection(),
        EMExecutionContext.getExecutionContext().getLocale(),
        EMExecutionContext.getExecutionContext().getEMUser());
      CfwContext.getContext().setContextId(CfwContext.OPC_CONTEXT_ID);

      writeOutput("Pre Agent Push  : " + arg[0]);

      Target tgt = emctx.getCurrentTarget();
      serviceType = getVariableValueAsString("serviceType");
      serviceURL = getVariableValueAsString("serviceURL");
      // serviceInstance comes from a property of the current target, not from a step variable.
      serviceInstance = readTargetProperty(tgt, "serviceInstance");
      account = getVariableValueAsString("account");
      mode = getVariableValueAsString("mode");

      writeOutput("serviceInstance : " +serviceInstance);
      writeOutput("serviceURL      : " +serviceURL);
      writeOutput("account         : " +account);
      writeOutput("serviceType     : " +serviceType);
      writeOutput("mode            : " +mode);

      // The account must resolve before fetchServiceVMHost runs, because that method passes
      // cloudAccount to the handler.
      cloudAccount = CloudConnectionEntity.getCloudAccount(account);
      if(cloudAccount == null) {
        writeOutput("ERRRR : Unable to fetch cloudAccount");
        throw new Exception("Unable to cloudAccount details");
      }

      VirtualMachine vm = fetchServiceVMHost();
      String host = null;
      if(vm!=null) {
        host = vm.getHost();
      }

      // A null or empty host stops the step before any agent lookup takes place.
      if((host == null) || "".equalsIgnoreCase(host)) {
        writeOutput("ERRRR : Unable to fetch host host details");
        throw new Exception("Unable to fetch VM host details");
      }

      writeOutput("Fetched Host        : " +host);

      // From here on, host may be a comma-joined list of agent target names rather than the VM's
      // own host string.
      host = checkAgentPushList(vm);
      
      writeOutput("Fetched Host        : " +host);
      CfwAgentConfig cfwAgentConfig = getAgentConfig();
      if(cfwAgentConfig == null) {
        writeOutput("ERRRR : Unable to fetch agent configuration");
        throw new Exception("Unable to fetch agent configuration details");
      }
      writeOutput("Fetched Host        : " +host);

      writeOutput("Agent Configuration : " +cfwAgentConfig);
      ProcedureConfiguration agentCDP = getPushAgentCDP(cfwAgentConfig, host);
      writeOutput("Setting Agent CDP : "+agentCDP.getName());

      // The configuration data and the host list reach later steps through target properties, with
      // hosts wrapped as a scalar value.
      tgt.setProperty("AGENT_CONFIG", agentCDP.getConfigData());
      tgt.setProperty("hosts", procedureManager.createScalarValue(String.valueOf(host)));


    }
    catch(Exception e) {
      // Every failure, including the explicit Exceptions thrown above, ends up here and is
      // rethrown wrapped, so the procedure sees the step fail.
      logger.warning("Pre Agent Push Step Failed", e);
      writeExceptionOutput(e);
      throw new ProcedureException("Pre Agent Step Failed ", e);
    }
    return null;
  }

  private String checkAgentPushList(VirtualMachine vm) throws LockedVariableException, SQLException {
	List<String> finalHostList = new ArrayList<String>();
	 
//	Hosts that EM already knows, matched by target name or OS host name,
//	are replaced by their agent target names and agent deployment is skipped.
	 
    String hosts = "";
     
    if(vm!=null) {
    	hosts = vm.getHost();
    }
    writeOutput("Checking if any host has agent already installed.");
    writeOutput("Hosts   "+ "     : "+hosts);

    List<String> hostList = new ArrayList<String>();
    // A host string is split only when it contains a comma, and only then are the VM's
    // comma-separated host names added as well; a single host is checked alone, without its host
    // name. For example, host "h1,h2" with host name "n1,n2" gives the list [h1, h2, n1, n2].
    if(hosts.contains(",")) {
      String[] allhosts = hosts.split(",");
      for(String host : allhosts) {
        hostList.add(host);
      }  
      writeOutput("host list      :"+hostList + "   hostName:"+vm.getHostName());     
      if(vm.getHostName()!=null) {
	      String[] allhostNames = vm.getHostName().split(",");
	      for(String hostName : allhostNames) {
	          hostList.add(hostName);
	      }
      }
    }else {
      hostList.add(hosts);
    }
    
    // As the loop reads it, each key is an agent target name and each value is an OS host name.
    Map<String,String> allHostsMap = CfwHybridCloudUtils.getAllHosts();
    for(String host : hostList) {
    	writeOutput("Checking if Agent already installed on host '"+ host + "'.   ");
    	for (Map.Entry<String, String> entry : allHostsMap.entrySet())
        {
        	String targetName = entry.getKey();
            String osHostName = entry.getValue();
            // The match ignores case; each match sets advancePush to false and adds the target
            // name, so the same target can be added twice when both a host and its host name match
            // it.
            if(host.equalsIgnoreCase(targetName) || host.equalsIgnoreCase(osHostName)) {
              writeOutput("Agent already installed on host '"+ host+ "'. Agent Target Found is "+ targetName + ".");
              writeOutput("Agent deployment will be skipped.");
              setScalarData("advancePush", "false");
              finalHostList.add(targetName);
            }
        }
     }
    // Once any host matches, the result holds only the matched target names: with hosts "h1,h2"
    // and only h1 known as target T1, "T1" is returned. With no match, the original host string
    // comes back unchanged.
    if(!finalHostList.isEmpty()) {
    	return FleetOperationUtil.implodeList(finalHostList, ",");
    }
    return hosts;
  }
}
