/*
 * Stand-in for the web services manager's oracle.wsm.security.policy.schema.CoreidTokenType: the Oracle Access Manager token of an assertion (JAXB). Written from this project's callers,
 * only the members they use; the web services manager is the policy server of the application
 * server's domain, which can't be had here.
 */
package oracle.wsm.security.policy.schema;

public class CoreidTokenType
{
  private String version;
  private boolean useDerivedKeys;

  public String getVersion()
  {
    return version;
  }

  public void setVersion(String version)
  {
    this.version = version;
  }

  public boolean isUseDerivedKeys()
  {
    return useDerivedKeys;
  }

  public void setUseDerivedKeys(boolean useDerivedKeys)
  {
    this.useDerivedKeys = useDerivedKeys;
  }
}
