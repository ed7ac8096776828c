package oracle.sysman.emSDK.core.sec.credprovider;

import java.util.Map;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

/**
 * An outside store that hands out credentials by key (a script, a REST service, a key vault).
 */
public interface CredProvider
{
  public void init(String providerName, Map<String, String> initParams) throws CredProviderException;

  public Map<String, char[]> getCredential(String credKey, EMCredentialReference auth) throws CredProviderException;

  public void returnCredential(String credKey, EMCredentialReference auth) throws CredProviderException;

  public void cleanUp();
}
