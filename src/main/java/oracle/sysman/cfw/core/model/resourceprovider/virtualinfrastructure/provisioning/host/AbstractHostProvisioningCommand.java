/*
 * Shared base for the host-provisioning steps, built on AbstractComputeStep. Its constants are the
 * variable names the steps read and write: run inputs, the adapter id handed from
 * InitializeCommand to FetchVirtualMachineCommand, and the keys of the DeployAgentProcedure
 * configuration. The class also turns a credential GUID into the "name:owner" form that the
 * agent-push configuration stores under host_cred_name.
 */
package oracle.sysman.cfw.core.model.resourceprovider.virtualinfrastructure.provisioning.host;

import oracle.sysman.cfw.core.model.resourceprovider.AbstractComputeStep;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

public abstract class AbstractHostProvisioningCommand
  extends AbstractComputeStep
{

  /**
   * These are package-private instance constants rather than static ones, so each subclass
   * instance carries its own copy.
   */
  final String ADAPTER_ID                                       =	"adapterInstanceId";
  final String EXECUTION_ID														 	= "executionId";
	final String PROVISON_CONFIG_DATA										  = "provisioningConfig";
	
  final String HOST_PREFIX                                      = "hostPrefix";
  final String NO_OF_HOST                                       = "numberOfHost";
	final String ACTION_NAME 													 	 	= "actionName";
  final String ACTION_PARAMETERS											   	= "actionParameters";
  final String STORAGE_LIST															= "vm_storages";
  final String CLUSTER_STORAGE_LIST									    = "cluster_storages";
  final String NETWORK_LIST															= "vm_networks";
  final String CLUSTER_NETWORK_LIST												    = "cluster_networks";
  final String SERVER_TEMPLATE_LIST											= "vm_server_templates";
  final String INSTANCE_SIZE_LIST												= "vm_instance_sizes";
  final String CUSTOM_LIST															= "custom_params";

  /**
   * DeployAgentProcedure is the procedure whose configuration FetchVirtualMachineCommand fills in,
   * and the keys below are variable names inside that configuration.
   */
  final String AGENT_PUSH_DP_NAME                               = "DeployAgentProcedure";
  final String AGENT_PUSH_CONFIG                                = "pushAgentConfig";
  final String AGENT_PUSH_HOSTS                                 = "hosts";
  final String AGENT_PUSH_BASE_DIR                              = "agent_base";
  final String AGENT_PUSH_PORT                                  = "agent_port";
  final String AGENT_PUSH_PDS                                   = "priv_delegation_setting";
  final String AGENT_PUSH_PLATFORM                              = "platform";
  final String AGENT_PUSH_CREDS                                 = "agent_install_creds";
  final String PURPOSE_TAG                                      = "PURPOSE";
  final String CONFIGURE_TAG                                    = "CONFIGURE";
  /**
   * Read as a boolean through Boolean.parseBoolean, so any value other than "true" (ignoring case)
   * counts as false.
   */
  final String AGENT_PUSH_REQUIRED			                        = "agentPushRequired";
	
	/**
	 * InitializeCommand reads this variable as the zone id it looks up in the adapter mapping
	 * table.
	 */
	final String RESOURCE_PROVIDER_ID								              = "resourceProviderId";

  final String AGENT_PRE_INSTALL_SCRIPT                         = "preInstallScript";
  final String AGENT_PRE_INSTALL_SCRIPT_AS_ROOT                 = "runPreInstallScriptAsRoot";
  final String AGENT_PRE_INSTALL_SCRIPT_ON_OMS                  = "preInstallScriptOnOMS";
  final String AGENT_POST_INSTALL_SCRIPT                        = "postInstallScript";
  final String AGENT_POST_INSTALL_SCRIPT_AS_ROOT                = "runPostInstallScriptAsRoot";
  final String AGENT_POST_INSTALL_SCRIPT_ON_OMS                 = "postInstallScriptOnOMS";

  /**
   * FetchVirtualMachineCommand always writes these four keys as empty strings.
   */
  final String SSH_KEY_FOR_AGENT_PUSH                           = "ssh_cred_name";
  final String PROXY_CRED_FOR_AGENT_PUSH                        = "proxy_cred_name";
  final String PROXY_HOST_FOR_AGENT_PUSH                        = "proxy_host_name"; 
  final String PROXY_PORT_FOR_AGENT_PUSH                        = "proxy_port";
  
  public AbstractHostProvisioningCommand()
  {
    super();
  }

  /**
   * Intentionally empty, so subclasses need no setup before execute.
   */
  @Override
  protected void init()
  {

  }

  /**
   * Returns credential name and owner joined by a colon, for example name "C" and owner "U" give
   * "C:U". It returns null when the reference is not a name-based reference or has no credential
   * info. Credential-store errors are wrapped in CfwException.
   */
  protected String getCredentialName(final String credGuid)
	throws CfwException
  {
    EMCredentialReference credRefObj = null;
    EMCredentialInfo credInfo = null;
    String credName = null;
    try
    {
      EMSecurityContext.getSecurityContext();
      EMCredentialService cs = EMSecurityContext.getCredentialService();
      credRefObj = cs.getCredentialReference(credGuid);
      if (credRefObj instanceof EMCredentialReferenceForCredName)
      {
        credInfo = ((EMCredentialReferenceForCredName)credRefObj).getCredentialInfo();
        if (credInfo != null)
        {
          credName = credInfo.getCredName() + ":" + credInfo.getCredOwner();
        }
      }
      return credName;
    }
    catch (EMCredentialException e)
    {
			throw new CfwException(e);
    }
  }
}
