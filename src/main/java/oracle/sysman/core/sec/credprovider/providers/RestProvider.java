/*
 * Credential provider with the same contract as the other providers here, whose getCredential
 * returns null for every key and whose returnCredential does nothing.
 */
package oracle.sysman.core.sec.credprovider.providers;

import java.util.Map;

import oracle.sysman.core.sec.credprovider.CredProviderBase;
import oracle.sysman.emSDK.core.sec.credprovider.CredProvider;
import oracle.sysman.emSDK.core.sec.credprovider.CredProviderException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

public class RestProvider extends CredProviderBase implements CredProvider {

	@Override
	public Map<String, char[]> getCredential(String credKey,
			EMCredentialReference auth) throws CredProviderException {

		// Callers receive null, not an empty map.
		return null;
	}

	@Override
	public void returnCredential(String credKey, EMCredentialReference auth)
			throws CredProviderException {

	}

}
