/*
 * Credential provider that fits the CredProviderBase and CredProvider contracts but supplies
 * nothing: getCredential returns null for any key and authentication reference, and
 * returnCredential does nothing.
 */
package oracle.sysman.core.sec.credprovider.providers;

import java.util.Map;

import oracle.sysman.core.sec.credprovider.CredProviderBase;
import oracle.sysman.emSDK.core.sec.credprovider.CredProvider;
import oracle.sysman.emSDK.core.sec.credprovider.CredProviderException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

public class OKVProvider extends CredProviderBase implements CredProvider
{

	/* (non-Javadoc)
	 * @see oracle.sysman.emSDK.core.sec.credprovider.CredProvider#getCredential(java.lang.String, oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference)
	 */
	@Override
	public Map<String, char[]> getCredential(String credKey,
			EMCredentialReference auth) throws CredProviderException
	{
	

        // Callers get null rather than an empty map, so any code using this result has to check
        // for null first.
        return null;
	}


	/* (non-Javadoc)
	 * @see oracle.sysman.emSDK.core.sec.credprovider.CredProvider#returnCredential(java.lang.String, oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference)
	 */
	@Override
	public void returnCredential(String credKey, EMCredentialReference auth) throws CredProviderException
	{

		
		
	}

}
