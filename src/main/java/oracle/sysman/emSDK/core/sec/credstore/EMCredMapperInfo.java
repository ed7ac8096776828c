/*
 * Carries one credential mapping: a GUID, a name and description, the credential type and owner it
 * applies to, and a map of string attributes. These fields match the arguments of
 * EMCredentialService.storeCredMapping and what its getCredMappers returns.
 */
package oracle.sysman.emSDK.core.sec.credstore;

import java.util.Map;

/**
 * Implemented by EMCredMapperInfoImpl.
 */
public interface EMCredMapperInfo
{
  public void setMapperGuid(String mapperGuid);

  public String getMapperGuid();

  public void setMapperName(String mapperName);

  public String getMapperName();

  public void setMapperDesc(String mapperDesc);

  public String getMapperDesc();

  public void setCredType(String credType);

  public String getCredType();

  public void setCredOwner(String credOwner);

  public String getCredOwner();

  public void setAttsMap(Map<String,String> attsMap);

  public Map<String,String> getAttsMap();

  public String toString();
}
