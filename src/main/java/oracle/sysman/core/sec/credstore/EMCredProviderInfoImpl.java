/*
 * Plain holder for a credential provider's name, type, access credential type and two string maps
 * of parameters. It is filled through the full constructor or through the setters. toString shows
 * the name and type.
 */
package oracle.sysman.core.sec.credstore;

import java.util.Map;

import oracle.sysman.emSDK.core.sec.credstore.EMCredProviderInfo;

public class EMCredProviderInfoImpl implements EMCredProviderInfo
{
  private String providerName = null;
  private String providerType = null;
  private String accessCredType = null;
  /**
   * Parameter values keyed by parameter name; null until it is set.
   */
  private Map<String, String> paramVals = null;
  /**
   * A second parameter map, exposed as getRefParams and setRefParams; null until it is set.
   */
  private Map<String, String> refparams = null;

  public EMCredProviderInfoImpl()
  {
  }

  public EMCredProviderInfoImpl(String providerName, String providerType, String accessCredType,
                                Map<String, String> paramVals, Map<String, String> refparams)
  {
    this.providerName = providerName;
    this.providerType = providerType;
    this.accessCredType = accessCredType;
    this.paramVals = paramVals;
    // Both maps are kept as the same objects the caller passed, not copies.
    this.refparams = refparams;
  }

  public void setProviderName(String providerName)
  {
    this.providerName = providerName;
  }

  public String getProviderName()
  {
    return providerName;
  }

  public void setProviderType(String providerType)
  {
    this.providerType = providerType;
  }

  public String getProviderType()
  {
    return providerType;
  }

  public void setAccessCredType(String accessCredType)
  {
    this.accessCredType = accessCredType;
  }

  public String getAccessCredType()
  {
    return accessCredType;
  }

  public void setParamVals(Map<String, String> paramVals)
  {
    this.paramVals = paramVals;
  }

  public Map<String, String> getParamVals()
  {
    return paramVals;
  }

  public void setRefParams(Map<String, String> refparams)
  {
    this.refparams = refparams;
  }

  public Map<String, String> getRefParams()
  {
    return refparams;
  }

  public String toString()
  {
    // A null name or type prints as "null", for example "null:type".
    return ""+providerName+":"+providerType;
  }

}
