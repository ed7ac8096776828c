package oracle.sysman.emInternalSDK.cfw.core.resourceprovider.elements;

import java.io.Serializable;

import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizableString;

/**
 * A credential of a resource provider. As a resource provider type defines it: its internal name,
 * the target type it authenticates to, its credential type, whether it is mandatory, the target
 * property of the provider's target that keeps the credential's guid, its label and description,
 * and whether it is a generic password (a password kept by the framework, not a named
 * credential). As a provider's instance has it: the internal name, the target property, the
 * named credential's guid (or, for a generic password, the password).
 */
public class Credential implements Serializable
{
  private final String m_internalName;
  private final String m_targetPropertyName;
  private String m_credentialGuid;
  private String m_password;
  private final boolean m_genericPassword;
  private String m_authenticatingTargetType;
  private String m_credentialType;
  private int m_isMandatory;
  private String m_description;
  private String m_displayName;
  private String m_resourceProviderType;

  public Credential(String internalName, String targetPropertyName, boolean genericPassword)
  {
    m_internalName = internalName;
    m_targetPropertyName = targetPropertyName;
    m_genericPassword = genericPassword;
  }

  public Credential(String internalName, String targetPropertyName, String credentialGuid,
                    boolean genericPassword)
  {
    this(internalName, targetPropertyName, genericPassword);
    m_credentialGuid = credentialGuid;
  }

  public Credential(String internalName, String targetPropertyName, String credentialGuid,
                    String password, boolean genericPassword)
  {
    this(internalName, targetPropertyName, credentialGuid, genericPassword);
    m_password = password;
  }

  public Credential(String internalName, String authenticatingTargetType, String credentialType,
                    int isMandatory, String targetPropertyName, String description, String displayName,
                    String resourceProviderType, boolean genericPassword)
  {
    this(internalName, targetPropertyName, genericPassword);
    m_authenticatingTargetType = authenticatingTargetType;
    m_credentialType = credentialType;
    m_isMandatory = isMandatory;
    m_description = description;
    m_displayName = displayName;
    m_resourceProviderType = resourceProviderType;
  }

  public String getInternalName()
  {
    return m_internalName;
  }

  public String getTargetPropertyName()
  {
    return m_targetPropertyName;
  }

  public String getCredentialGuid()
  {
    return m_credentialGuid;
  }

  public void setCredentialGuid(String credentialGuid)
  {
    m_credentialGuid = credentialGuid;
  }

  public String getPassword()
  {
    return m_password;
  }

  public boolean isGenericPassword()
  {
    return m_genericPassword;
  }

  public String getAuthenticatingTargetType()
  {
    return m_authenticatingTargetType;
  }

  public void setAuthenticatingTargetType(String authenticatingTargetType)
  {
    m_authenticatingTargetType = authenticatingTargetType;
  }

  public String getCredentialType()
  {
    return m_credentialType;
  }

  /**
   * 1 when the provider can't be made without the credential, else 0.
   */
  public int getIsMandatory()
  {
    return m_isMandatory;
  }

  public LocalizableString getDescription()
  {
    return (m_description == null) ? null : LocalizableString.getConstant(m_description);
  }

  public LocalizableString getDisplayName()
  {
    return (m_displayName == null) ? null : LocalizableString.getConstant(m_displayName);
  }

  public String getResourceProviderType()
  {
    return m_resourceProviderType;
  }
}
