/*
 * Carries one credential provider's settings, each set separately: its name, type, access
 * credential type and two string maps. These match the arguments of
 * EMCredentialService.configCredProvider, and loadCredProviders returns such objects in a map.
 */
package oracle.sysman.emSDK.core.sec.credstore;

import java.util.Map;

/**
 * Implemented by EMCredProviderInfoImpl.
 */
public interface EMCredProviderInfo
{
  public void setProviderName(String providerName);

  public String getProviderName();

  public void setProviderType(String providerType);

  public String getProviderType();

  public void setAccessCredType(String accessCredType);

  public String getAccessCredType();

  public void setParamVals(Map<String, String> paramVals);

  public Map<String, String> getParamVals();

  public void setRefParams(Map<String, String> refparams);

  public Map<String, String> getRefParams();

  public String toString();
}
