/*
 * Stand-in for the web services manager's oracle.wsm.security.policy.schema.KerberosTokenType: the Kerberos token of an assertion (JAXB). Written from this project's callers,
 * only the members they use; the web services manager is the policy server of the application
 * server's domain, which can't be had here.
 */
package oracle.wsm.security.policy.schema;

public class KerberosTokenType
{
  private String type;
  private boolean useDerivedKeys;

  public String getType()
  {
    return type;
  }

  public void setType(String type)
  {
    this.type = type;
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
