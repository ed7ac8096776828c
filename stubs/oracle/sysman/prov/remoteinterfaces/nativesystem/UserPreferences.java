/*
 * Stand-in for the provisioning library's remote operations (oracle.sysman.prov.remoteinterfaces),
 * outside code that commands other machines: named settings handed to a session.
 */
package oracle.sysman.prov.remoteinterfaces.nativesystem;

import java.util.HashMap;
import java.util.Map;

public class UserPreferences
{
  private final Map<String, String> preferences = new HashMap<String, String>();

  public void setPreference(String name, String value)
  {
    preferences.put(name, value);
  }

  public String getPreference(String name)
  {
    return preferences.get(name);
  }
}
