/*
 * Stand-in for the web services manager's oracle.wsm.security.policy.schema.Wss11MsgSecurityType: the message protection of a WS-Security 1.1 assertion: that of 1.0, with signature confirmation and derived keys (JAXB). Written from this project's callers,
 * only the members they use; the web services manager is the policy server of the application
 * server's domain, which can't be had here.
 */
package oracle.wsm.security.policy.schema;

public class Wss11MsgSecurityType extends Wss10MsgSecurityType
{
  private boolean confirmSignature;
  private boolean useDerivedKeys;

  public boolean isConfirmSignature()
  {
    return confirmSignature;
  }

  public void setConfirmSignature(boolean confirmSignature)
  {
    this.confirmSignature = confirmSignature;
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
