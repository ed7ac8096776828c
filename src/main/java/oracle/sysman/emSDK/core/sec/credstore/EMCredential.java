/*
 * Holds one credential of a credential type for a target type as named attributes with char-array
 * values. Attribute lists from a provider are merged in with addProviderAttributes and taken out
 * with removeProviderAttributesFromCred, and resetAttributes takes an earlier attribute list.
 */
package oracle.sysman.emSDK.core.sec.credstore;

import java.util.List;

/**
 * Implemented by EMCredentialImpl.
 */
public interface EMCredential
{
  public String getTargetType();

  public String getCredTypeName();

  public List<String> getAttributeNames();

  /**
   * Values pass as char arrays rather than Strings in both directions, and each accessor declares
   * IllegalArgumentException as well as EMCredentialException.
   */
  public char[] getAttributeValue(String name) throws IllegalArgumentException, EMCredentialException;

  public void setAttributeValue(String name, char[] val) throws IllegalArgumentException, EMCredentialException;

  public String getTargetUsername();

  public void validateCredential(EMCredentialInfo info) throws EMCredentialException;

  public void setCredTypeName(String m_credTypeName);

  public List<EMCredentialAttribute> getAttributes();

  /**
   * Takes and returns lists of the type that EMCredentialService.fetchProviderAtts returns.
   */
  public List<EMCredentialAttribute> addProviderAttributes( List<EMCredentialAttribute> providerAttributes );

  public void resetAttributes( List<EMCredentialAttribute> origAttrs );

  public void setShallowFetch( boolean shallowFetch );

  public boolean shallowFetched();

  public void removeProviderAttributesFromCred( List<EMCredentialAttribute> providerAttributes );
}
