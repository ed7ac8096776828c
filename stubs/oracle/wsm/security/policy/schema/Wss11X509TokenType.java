/*
 * Stand-in for the web services manager's oracle.wsm.security.policy.schema.Wss11X509TokenType: the X.509 token of a WS-Security 1.1 assertion: how keys are referenced, derived keys, signing and encryption (JAXB). Written from this project's callers,
 * only the members they use; the web services manager is the policy server of the application
 * server's domain, which can't be had here.
 */
package oracle.wsm.security.policy.schema;

public class Wss11X509TokenType
{
  private Wss11X509KeyRefEnumType encKeyRefMech;
  private Wss11X509KeyRefEnumType signKeyRefMech;
  private Wss11X509KeyRefEnumType rcptEncKeyRefMech;
  private Wss11X509KeyRefEnumType rcptSignKeyRefMech;
  private boolean useDerivedKeys;
  private boolean isSigned;
  private boolean isEncrypted;

  public Wss11X509KeyRefEnumType getEncKeyRefMech()
  {
    return encKeyRefMech;
  }

  public void setEncKeyRefMech(Wss11X509KeyRefEnumType encKeyRefMech)
  {
    this.encKeyRefMech = encKeyRefMech;
  }

  public Wss11X509KeyRefEnumType getSignKeyRefMech()
  {
    return signKeyRefMech;
  }

  public void setSignKeyRefMech(Wss11X509KeyRefEnumType signKeyRefMech)
  {
    this.signKeyRefMech = signKeyRefMech;
  }

  public Wss11X509KeyRefEnumType getRcptEncKeyRefMech()
  {
    return rcptEncKeyRefMech;
  }

  public void setRcptEncKeyRefMech(Wss11X509KeyRefEnumType rcptEncKeyRefMech)
  {
    this.rcptEncKeyRefMech = rcptEncKeyRefMech;
  }

  public Wss11X509KeyRefEnumType getRcptSignKeyRefMech()
  {
    return rcptSignKeyRefMech;
  }

  public void setRcptSignKeyRefMech(Wss11X509KeyRefEnumType rcptSignKeyRefMech)
  {
    this.rcptSignKeyRefMech = rcptSignKeyRefMech;
  }

  public boolean isUseDerivedKeys()
  {
    return useDerivedKeys;
  }

  public void setUseDerivedKeys(boolean useDerivedKeys)
  {
    this.useDerivedKeys = useDerivedKeys;
  }

  public boolean isIsSigned()
  {
    return isSigned;
  }

  public void setIsSigned(boolean isSigned)
  {
    this.isSigned = isSigned;
  }

  public boolean isIsEncrypted()
  {
    return isEncrypted;
  }

  public void setIsEncrypted(boolean isEncrypted)
  {
    this.isEncrypted = isEncrypted;
  }
}
