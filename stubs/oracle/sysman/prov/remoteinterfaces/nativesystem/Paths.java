/*
 * Stand-in for the provisioning library's remote operations (oracle.sysman.prov.remoteinterfaces),
 * outside code that commands other machines: the command paths of a platform, read from a
 * properties file.
 */
package oracle.sysman.prov.remoteinterfaces.nativesystem;

import java.util.Properties;

public class Paths
{
  private final Properties values;

  public Paths(Properties values)
  {
    this.values = values;
  }

  public String getValue(String name)
  {
    return values.getProperty(name);
  }
}
