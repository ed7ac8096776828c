package oracle.sysman.cfw.core.model.resourceprovider.virtualinfrastructure.staging.configuration;

import oracle.sysman.cfw.core.model.resourceprovider.AbstractComputeStep;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

/**
 * This is the base class for various staging configuration commands (Initialization , Pre/Post Processing).
 */
public abstract class AbstractStagingConfigurationCommand extends AbstractComputeStep
{
	/**
	 * Variable names read from the procedure, and keys put into the action parameter map.
	 */
	final String ADAPTER_ID            = "adapterInstanceId"; //$NON-NLS-1$
	final String EXECUTION_ID          = "executionId";       //$NON-NLS-1$
	final String STAGE_HOST            = "stageHost";         //$NON-NLS-1$
	final String STAGE_LOCATION        = "stageLocation";     //$NON-NLS-1$
	final String STAGE_CRED            = "stageCredential";   //$NON-NLS-1$
	final String STAGE_TARGET_GUID     = "stageTargetGuid";   //$NON-NLS-1$
	final String ACTION_PARAMETERS     = "actionParameters";  //$NON-NLS-1$

	//Default value will be overridden by subsequent init calls
	String adapterTypeName    = null;
	/**
	 * -1 means no adapter instance id was given; in that case adapterTypeName is used instead.
	 */
	long   adapterInstanceId  = -1;
	
	/**
	 * Initializes required context from the input arguments.
	 */
	@Override
	protected void init()
	{
		// Either an adapter instance id or an adapter type name is expected. A non-numeric id
		// makes Long.parseLong throw NumberFormatException.
		String adapaterId = getVariableValueAsString(ADAPTER_ID);
		if(adapaterId != null && !adapaterId.isEmpty())
		{
			adapterInstanceId = Long.parseLong(adapaterId);
		}  else {
			adapterTypeName = getVariableValueAsString("adapterTypeName");
		}
		
	}
	
	/**
	 * Fetches Credential Name to pass action parameters
	 * @param credGuid GUID of the credential
	 * @return "name:owner" of the named credential, or null if not available
	 * @throws CfwException if the credential reference cannot be fetched
	 */
	protected String getCredentialName(String credGuid) throws CfwException
	{
		EMCredentialReference credRefObj = null;
		EMCredentialInfo      credInfo   = null;
		String                credName   = null;
		try {
			EMSecurityContext.getSecurityContext(); 
			EMCredentialService cs     = EMSecurityContext.getCredentialService();
			credRefObj                 = cs.getCredentialReference(credGuid); 
			
			// Only references made for a named credential carry a name and owner; every other kind
			// gives null.
			if (credRefObj instanceof EMCredentialReferenceForCredName) {
				credInfo = ((EMCredentialReferenceForCredName) credRefObj).getCredentialInfo();
				if (credInfo != null) {
					// For example, a credential named "C1" owned by "U1" gives "C1:U1".
					credName = credInfo.getCredName() + ":" + credInfo.getCredOwner();
				}
			}    		
		} catch (EMCredentialException e) {
			throw new CfwException(e);
		}

		return credName;
	}
}
