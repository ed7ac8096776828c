/*
 * Supplies the shared names that agent push and discovery steps use to read job variables and
 * target properties, plus one static helper that turns a stored credential GUID into a name:owner
 * string. Concrete steps extend this class to inherit both the constants and the execution
 * plumbing of CfwBaseStep. They still have to write execute(Object[]), which CfwBaseStep calls
 * after setting up the context and connection.
 */
package oracle.sysman.cfw.core.model.cloud.discover;

import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

public abstract class CfwCloudAbstractCommand extends CfwBaseStep implements Function
{
  /**
   * Hides CfwBaseStep.logger, so an unqualified logger in this class and its subclasses uses this
   * one.
   */
  static Logger logger = Logger.getLogger(CfwCloudAbstractCommand.class);

  // Agent Push DP specific variables, will be parsed from discover execution guid for agent push properties
  public static final String AGENT_PUSH_DP_NAME                     = "DeployAgentProcedure";
  /**
   * These keys repeat the instance fields redeclared in CfwAgentPush; a change here does not reach
   * code there that uses its own copies.
   */
  public static final String AGENT_PUSH_CONFIG                      = "pushAgentConfig";
  public static final String AGENT_PUSH_HOSTS                       = "hosts";
  public static final String AGENT_PUSH_BASE_DIR                    = "agent_base";
  public static final String AGENT_PUSH_PORT                        = "agent_port";
  public static final String AGENT_PUSH_PDS                         = "priv_delegation_setting";
  public static final String AGENT_PUSH_PLATFORM                    = "platform";
  public static final String AGENT_PUSH_CREDS                       = "agent_install_creds";
  public static final String AGENT_PUSH_REQUIRED                    = "agentPushRequired";

  public static final String AGENT_PRE_INSTALL_SCRIPT               = "preInstallScript";
  public static final String AGENT_PRE_INSTALL_SCRIPT_AS_ROOT       = "runPreInstallScriptAsRoot";
  public static final String AGENT_PRE_INSTALL_SCRIPT_ON_OMS        = "preInstallScriptOnOMS";
                            
  public static final String AGENT_POST_INSTALL_SCRIPT              = "postInstallScript";
  public static final String AGENT_POST_INSTALL_SCRIPT_AS_ROOT      = "runPostInstallScriptAsRoot";
  public static final String AGENT_POST_INSTALL_SCRIPT_ON_OMS       = "postInstallScriptOnOMS";

  public static final String AGENT_HOST_CRED_NAME                   = "host_cred_name";
  public static final String AGENT_PUSH_SSH_KEY                     = "ssh_cred_name";
  public static final String AGENT_PUSH_PROXY_CRED                  = "proxy_cred_name";
  public static final String AGENT_PROXY_HOST                       = "proxy_host_name";
  public static final String AGENT_PUSH_PROXY_PORT                  = "proxy_port";
  
  // Variables used in case of hybrid mode of agent installation
  public static final String AGENT_CONFIGURE_HYBRID                 = "configureHybridMode";
  public static final String AGENT_GATEWAY_AGENT                    = "forwarderAgent";
  public static final String AGENT_GATEWAY_PORT                     = "forwarderProxyPort";
  
  public static final String AGENT_ROOT_CRED_NAME                   = "root_cred_name";
  public static final String AGENT_ADDITIONAL_PARAMS                = "additional_params";
  public static final String AGENT_GOLD_IMAGE_NAME                  = "goldAgentImageName";
  public static final String AGENT_STAGE_LOCATION                   = "agent_stage_location";
  /**
   * Unlike the names around it, this holds a fixed value rather than a variable or property key.
   */
  public static final String AGENT_PUSH_PLATFORM_VAL                = "226";
  
  // OPC specific variables
  public static final String VAR_EXECUTION_ID                       = "executionId";
  public static final String VAR_SERVICE_TYPE                       = "serviceType";
  public static final String VAR_SERVICE_URL                        = "serviceURL";
  public static final String VAR_DATACENTRE                         = "datacenter";
  public static final String VAR_AGENTCONFIG                        = "agentConfig";
  public static final String VAR_ADVANCE_PUSH                       = "advancePush";
  public static final String VAR_CREDENTIAL                         = "credential";
  public static final String VAR_SRVCINSTNC_HOST                    = "serviceHosts";
  public static final String VAR_DSCVR_LIBGUID                      = "discoverExecGuid";
  public static final String VAR_DSCVR_MODE                         = "mode";
  public static final String VAR_ACCOUNT                            = "account";
  public static final String VAR_TGTIST_NAME                        = "agentHostsList";
  public static final String VAR_TGTIST_TYPE                        = "agentHosts";
  /**
   * The VAR_TGT_PROPERTY_ names are target property keys; CfwBaseStep.readTargetProperty reads
   * them by casting the property to ScalarValue, so a missing or non-scalar property fails there
   * rather than returning null.
   */
  public static final String VAR_TGT_PROPERTY_HOSTS                 = "hosts";
  public static final String VAR_TGT_PROPERTY_SERVICE_INSTANCE      = "serviceInstance";
  public static final String VAR_TGT_PROPERTY_EMD_URL               = "emdURL";
  public static final String VAR_TGT_PROPERTY_IS_ADV_PUSH           = "IS_ADV_PUSH";
  public static final String VAR_TGT_PROPERTY_DISCOVER_LIB_GUID     = "DISCOVER_LIB_GUID";
  public static final String VAR_TGT_PROPERTY_AGENT_CONFIG          = "AGENT_CONFIG";
  public static final String VAR_TGT_PROPERTY_SSH_KEY_CREDS         = "sshKeyCreds";
  public static final String VAR_TGT_PROPERTY_SSH_KEY_ROOT_CREDS    = "sshKeyRootCreds";
  
  /**
   * Resolves a credential GUID through the credential service. When the reference is name-based
   * and carries credential info, it returns the name and owner joined by a colon; for a credential
   * CRED1 owned by ADMIN1 the result is CRED1:ADMIN1. Any other reference kind, or absent info,
   * yields null, so callers must handle a null result.
   */
  public static String getCredentialName(String guid) throws CfwException{
    EMCredentialReference credRefObj = null;
    EMCredentialInfo credInfo = null;
    String credName = null;
	try {
		// get the credential service context 
		EMSecurityContext.getSecurityContext();
		// The security context is looked up before the credential service is requested; its return
		// value is not kept.
		EMCredentialService cs         = EMSecurityContext.getCredentialService();
		// get credential reference object form credential GUID
		credRefObj = cs.getCredentialReference(guid);
		// credential name and owner can be used to create object of EMCredentialReferenceForCredName 
		if ( credRefObj instanceof EMCredentialReferenceForCredName) {
		  // now you have credential reference for credential name, you can get concrete credential
			credInfo = ((EMCredentialReferenceForCredName)credRefObj).getCredentialInfo();
			// credName stays null when the info is absent, so the method returns null rather than
			// a partial string.
			if (credInfo != null){
		   	   credName = credInfo.getCredName()+":"+credInfo.getCredOwner();
			}
    	} 
	} catch (EMCredentialException e) {
		// Only EMCredentialException is wrapped here; runtime exceptions from these calls pass
		// through unchanged.
		throw new CfwException(e);
	}
    return credName; 
  }
  
}
