/*
 * Runs as a deployment-procedure step that echoes the agent push settings held in the job's
 * execution variables, then registers a host target and its agent target for the requested host.
 * The framework enters through the inherited execute(ExecutionContext, Object[]), which stores the
 * context and connection and sets CfwContext before calling execute(Object[]) here;
 * createHostandAgentTarget relies on that connection. Progress goes to the job output through
 * writeOutput, and any failure becomes a ProcedureException.
 */
package oracle.sysman.cfw.core.model.cloud.discover;

import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;

public class CfwAgentPush extends CfwCloudAbstractCommand
{

  // Agent Push Dp specific variables
  final String EXECUTION_ID              = "executionId";	
  final String PROVISON_CONFIG_DATA      = "provisioningConfig";
  final String HOST_PREFIX               = "hostPrefix";
  final String NO_OF_HOST                = "numberOfHost";
  final String ACTION_NAME               = "actionName";
  final String ACTION_PARAMETERS         = "actionParameters";
  final String STORAGE_LIST              = "vm_storages";
  final String CLUSTER_STORAGE_LIST      = "cluster_storages";
  final String NETWORK_LIST              = "vm_networks";
  final String CLUSTER_NETWORK_LIST      = "cluster_networks";
  final String SERVER_TEMPLATE_LIST      = "vm_server_templates";
  final String INSTANCE_SIZE_LIST        = "vm_instance_sizes";
  final String CUSTOM_LIST               = "custom_params";

  // Agent push dp specific variables
  final String AGENT_PUSH_DP_NAME        = "DeployAgentProcedure";
  /**
   * These instance fields hide the same-named static constants of CfwCloudAbstractCommand; where
   * both exist the values are equal, and unqualified uses in this class read these copies.
   */
  final String AGENT_PUSH_CONFIG         = "pushAgentConfig";
  final String AGENT_PUSH_HOSTS          = "hosts";
  final String AGENT_PUSH_BASE_DIR       = "agent_base";
  final String AGENT_PUSH_PORT           = "agent_port";
  final String AGENT_PUSH_PDS            = "priv_delegation_setting";
  final String AGENT_PUSH_PLATFORM       = "platform";

  final String AGENT_PUSH_CREDS = "agent_install_creds";
  final String PURPOSE_TAG               = "PURPOSE";
  final String CONFIGURE_TAG             = "CONFIGURE";
  final String AGENT_PUSH_REQUIRED       = "agentPushRequired";
  final String RESOURCE_PROVIDER_ID      = "resourceProviderId";

  final String AGENT_PRE_INSTALL_SCRIPT  = "preInstallScript";
  final String AGENT_PRE_INSTALL_SCRIPT_AS_ROOT  = "runPreInstallScriptAsRoot";
  final String AGENT_PRE_INSTALL_SCRIPT_ON_OMS  = "preInstallScriptOnOMS";
  
  final String AGENT_POST_INSTALL_SCRIPT  = "postInstallScript";
  final String AGENT_POST_INSTALL_SCRIPT_AS_ROOT  = "runPostInstallScriptAsRoot";
  final String AGENT_POST_INSTALL_SCRIPT_ON_OMS  = "postInstallScriptOnOMS";

  final String AGENT_HOST_CRED_NAME     = "host_cred_name";
  /**
   * Same key as the inherited AGENT_PUSH_SSH_KEY, under a different name.
   */
  final String SSH_KEY_FOR_AGENT_PUSH    = "ssh_cred_name";
  final String PROXY_CRED_FOR_AGENT_PUSH = "proxy_cred_name";
  final String PROXY_HOST_FOR_AGENT_PUSH = "proxy_host_name";
  final String PROXY_PORT_FOR_AGENT_PUSH = "proxy_port";

  
  /**
   * Reads the hosts variable as one string and builds two entities from it: a host target named by
   * that string and an oracle_emd agent target named host plus "/agent". Both carry the same agent
   * URL built from the host. For a hosts value of node1 the agent target is node1/agent. Only the
   * agent gets the fixed OracleHome and OS instance properties.
   */
  private void createHostandAgentTarget() throws Exception
  {
	  // hosts
	  String host = this.getVariableValueAsString(AGENT_PUSH_HOSTS);
	  
      // Create host target 
      ManageableEntity targetEntity = new ManageableEntity("host",host);
	  targetEntity.setDisplayName(host);
	  targetEntity.setAgent("https://"+host+"/agent/url");
	  targetEntity.setHostName(host);
	  // Get the Entity Manager
	  EntityManager em = EntityManager.instance();
	  
      // Create Agent Target 
      ManageableEntity agentEntity = new ManageableEntity("oracle_emd",host+"/agent");
      agentEntity.setDisplayName(host+"/agent");
      agentEntity.setAgent("https://"+host+"/agent/url");
      agentEntity.setHostName(host);
      
      TargetProperty tprd = new TargetProperty("OracleHome","/u01/app/OracleTrial/core/12.1.0.5.0", "INSTANCE");
      TargetProperty osProperty = new TargetProperty("OS","Linux", "INSTANCE");
      TargetProperty[] tgtprops = {tprd, osProperty};
      agentEntity.setProperties(tgtprops);

      // Both entities go to the entity manager in one createEntities call, over the connection
      // that CfwBaseStep placed in CfwContext before execute ran.
      ManageableEntity[] entities = {agentEntity,targetEntity };
      // Create the Agent Target Entity
	  em.createEntities(CfwContext.getContext().getConnection(),entities,false);

	  // writeOutput adds a line separator and commits on each call, so this writes twenty separate
	  // lines of one dot each before the success message.
	  for(int i = 0; i < 20; ++i) this.writeOutput(".");
	  this.writeOutput("Agent is deployed successfully on host(s): "+host);
  }
  
  
  @Override
  public Object execute(Object[] arg) throws ProcedureException 
  {
	  try {	
	  		// Values come from getVariableValueAsString, which returns null for a variable absent
	  		// from the execution data; concatenation then prints the word null rather than
	  		// failing.
	  		this.writeOutput("Agent Push DP "+getVariableValueAsString("ssaRequestId"));
	  		
	  		// hosts
	  		this.writeOutput(AGENT_PUSH_HOSTS+": "+getVariableValueAsString(AGENT_PUSH_HOSTS));
	  		
	  		// agent base directory
	  		this.writeOutput(AGENT_PUSH_BASE_DIR+": "+getVariableValueAsString(AGENT_PUSH_BASE_DIR));

	  		// agent port
	  		this.writeOutput(AGENT_PUSH_PORT+": "+getVariableValueAsString(AGENT_PUSH_PORT));
	  		
	  		// agent root creds
	  		this.writeOutput(AGENT_PUSH_CREDS+": "+getVariableValueAsString(AGENT_HOST_CRED_NAME));
	  		
	  		// priv delegation settings
	  		this.writeOutput(AGENT_PUSH_PDS+": "+getVariableValueAsString(AGENT_PUSH_PDS));
	  		
	  		// platform
	  		this.writeOutput(AGENT_PUSH_PLATFORM+": "+getVariableValueAsString(AGENT_PUSH_PLATFORM));
	  		
	  		// pre installation script path
	  		this.writeOutput(AGENT_PRE_INSTALL_SCRIPT+": "+getVariableValueAsString(AGENT_PRE_INSTALL_SCRIPT));
	  		
	  		// pre installation script as root
	  		this.writeOutput(AGENT_PRE_INSTALL_SCRIPT_AS_ROOT+": "+getVariableValueAsString(AGENT_PRE_INSTALL_SCRIPT_AS_ROOT));
	  		
	  		// pre installation script on loaction (on oms or on host)
	  		this.writeOutput(AGENT_PRE_INSTALL_SCRIPT_ON_OMS+": "+getVariableValueAsString(AGENT_PRE_INSTALL_SCRIPT_ON_OMS));
	  		
	  		// post installation script path
	  		this.writeOutput(AGENT_POST_INSTALL_SCRIPT+": "+getVariableValueAsString(AGENT_POST_INSTALL_SCRIPT));
	  		
	  		// post installation script as root
	  		this.writeOutput(AGENT_POST_INSTALL_SCRIPT_AS_ROOT+": "+getVariableValueAsString(AGENT_POST_INSTALL_SCRIPT_AS_ROOT));
	  		
	  		// post installation script on loaction (on oms or on host)
	  		this.writeOutput(AGENT_POST_INSTALL_SCRIPT_ON_OMS+": "+getVariableValueAsString(AGENT_POST_INSTALL_SCRIPT_ON_OMS));
	  		
	  		// ssh key creds
	  		this.writeOutput(SSH_KEY_FOR_AGENT_PUSH+": "+getVariableValueAsString(SSH_KEY_FOR_AGENT_PUSH));
	  		
	  		// proxy creds
	  		this.writeOutput(PROXY_CRED_FOR_AGENT_PUSH+": "+getVariableValueAsString(PROXY_CRED_FOR_AGENT_PUSH));
	  		
	  		// proxy host
	  		this.writeOutput(PROXY_HOST_FOR_AGENT_PUSH+": "+getVariableValueAsString(PROXY_HOST_FOR_AGENT_PUSH));
	  		
	  		// proxy port
	  		this.writeOutput(PROXY_PORT_FOR_AGENT_PUSH+": "+getVariableValueAsString(PROXY_PORT_FOR_AGENT_PUSH));

          // Runs only after every setting has been echoed; if it fails, those lines stay in the
          // job output, since each writeOutput commits.
          createHostandAgentTarget();

		 } catch (Exception e) { 
	         // The logger here is the static one declared in CfwCloudAbstractCommand, which hides
	         // CfwBaseStep's; any Exception, checked or not, is logged and then wrapped.
	         logger.warning("OPC Post discovery failure", e);
	         throw new ProcedureException("Agent Discovery Failure",e);
	    }	  
      // Success is reported as Boolean true; every failure path leaves through the exception above
      // instead.
      return true;
  }

}
