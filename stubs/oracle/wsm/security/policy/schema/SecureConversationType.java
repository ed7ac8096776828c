/*
 * Stand-in for the web services manager's oracle.wsm.security.policy.schema.SecureConversationType: the secure conversation settings of an assertion (JAXB). Written from this project's callers,
 * only the members they use; the web services manager is the policy server of the application
 * server's domain, which can't be had here.
 */
package oracle.wsm.security.policy.schema;

public class SecureConversationType
{
  private boolean enabled;
  private String version;
  private IncludeTokenEnumType includeToken;
  private boolean reAuthenticate;
  private boolean requireAppliesTo;
  private boolean requireClientEntropy;
  private boolean requireServerEntropy;
  private boolean useDerivedKeys;
  private Wss10MsgSecurityType msgSecurity;

  public boolean isEnabled()
  {
    return enabled;
  }

  public void setEnabled(boolean enabled)
  {
    this.enabled = enabled;
  }

  public String getVersion()
  {
    return version;
  }

  public void setVersion(String version)
  {
    this.version = version;
  }

  public IncludeTokenEnumType getIncludeToken()
  {
    return includeToken;
  }

  public void setIncludeToken(IncludeTokenEnumType includeToken)
  {
    this.includeToken = includeToken;
  }

  public boolean isReAuthenticate()
  {
    return reAuthenticate;
  }

  public void setReAuthenticate(boolean reAuthenticate)
  {
    this.reAuthenticate = reAuthenticate;
  }

  public boolean isRequireAppliesTo()
  {
    return requireAppliesTo;
  }

  public void setRequireAppliesTo(boolean requireAppliesTo)
  {
    this.requireAppliesTo = requireAppliesTo;
  }

  public boolean isRequireClientEntropy()
  {
    return requireClientEntropy;
  }

  public void setRequireClientEntropy(boolean requireClientEntropy)
  {
    this.requireClientEntropy = requireClientEntropy;
  }

  public boolean isRequireServerEntropy()
  {
    return requireServerEntropy;
  }

  public void setRequireServerEntropy(boolean requireServerEntropy)
  {
    this.requireServerEntropy = requireServerEntropy;
  }

  public boolean isUseDerivedKeys()
  {
    return useDerivedKeys;
  }

  public void setUseDerivedKeys(boolean useDerivedKeys)
  {
    this.useDerivedKeys = useDerivedKeys;
  }

  public Wss10MsgSecurityType getMsgSecurity()
  {
    return msgSecurity;
  }

  public void setMsgSecurity(Wss10MsgSecurityType msgSecurity)
  {
    this.msgSecurity = msgSecurity;
  }
}
