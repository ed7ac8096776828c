/*
 * Converts password profile models into a name plus a list of property maps, one model at a time
 * or a whole list. The properties list held is the one the model returns, not a copy, and each map
 * inside is free-form from key to object.
 */
package oracle.sysman.core.sec.authz.boundary.schema;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.core.sec.authz.pojos.PasswordProfileModel;

public class SecurePasswordProfileSummary
{
  private String                name;
  private List<Map<String, Object>> properties;

  public void setName(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public void setProperties(List<Map<String, Object>> properties)
  {
    this.properties = properties;
  }

  public List<Map<String, Object>> getProperties()
  {
    return properties;
  }

  public static SecurePasswordProfileSummary from(PasswordProfileModel passwordProfileModel)
  {
    SecurePasswordProfileSummary passwordProfile = new SecurePasswordProfileSummary();
    passwordProfile.setName(passwordProfileModel.getName());
    passwordProfile.setProperties(passwordProfileModel.getProperties());
    return passwordProfile;
  }

  /**
   * Null input gives null and an empty list gives an empty list; elements are converted in order,
   * and a null element throws NullPointerException in from.
   */
  public static List<SecurePasswordProfileSummary> from(List<PasswordProfileModel> passwordProfileModels)
  {
    List<SecurePasswordProfileSummary> passwordProfiles = null;
    if (passwordProfileModels != null)
    {
      passwordProfiles = new ArrayList<>();
      for (PasswordProfileModel passProfModel : passwordProfileModels)
      {
        passwordProfiles.add(from(passProfModel));
      }
    }
    return passwordProfiles;
  }
}
