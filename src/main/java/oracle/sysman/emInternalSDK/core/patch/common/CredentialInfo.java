/*
 * Serializable holder for one credential description: the target type it authenticates, its usage
 * key, display name, description, default credential set, resource bundle class, allowed
 * credential types and a credential GUID. The two-argument constructor fills only the usage and
 * the GUID, leaving everything else null. The long constructor fills everything except the GUID,
 * which can be added later through setCredentialGUID.
 */
package oracle.sysman.emInternalSDK.core.patch.common;

import java.io.Serializable;
import java.util.List;

public class CredentialInfo  implements Serializable
{
  private static final long serialVersionUID = 1L;
  private String                      authTargetType;
  private String                      credentialUsage;
  private String                      displayName;
  private String                      description;
  private String                      defaultCredentialSet;
  private String                      resourceBundleClass;
  /**
   * The list passed to the constructor is stored as is and returned by the getter, so changes made
   * through either reference are seen by both.
   */
  private List<String>                credentialTypes;
  private String                      credentialGUID;

  public CredentialInfo(String usage, String guid)
  {
    this.credentialUsage = usage;
    this.credentialGUID = guid;
  }

  public CredentialInfo(String authTargetType, String usage, String           dispName,
                           String desc, String            defaultCredSet,
                           String resourceClass, List<String> credTypes
                           )
  {
    this.authTargetType = authTargetType;
    this.credentialUsage = usage;
    this.displayName = dispName;
    this.description = desc;
    this.defaultCredentialSet = defaultCredSet ;
    this.resourceBundleClass = resourceClass;
    this.credentialTypes = credTypes;
  }
  
  public String getAuthTargetType()
  {
    return authTargetType;
  }

  public String getDisplayName()
  {
    return displayName;
  }

  public String getDescription()
  {
    return description;
  }

  public String getUsage()
  {
    return credentialUsage;
  }

  public void setCredentialGUID(String guid)
  {
    this.credentialGUID = guid;
  }

  public String getCredentialGUID()
  {
    return credentialGUID;
  }

  public String getDefaultCredentialSet()
  {
    return defaultCredentialSet;
  }
  public String getResourceBundleClass()
  {
    return resourceBundleClass;
  }
  public List<String> getCredentialTypes()
  {
    return credentialTypes;
  }

  
}
