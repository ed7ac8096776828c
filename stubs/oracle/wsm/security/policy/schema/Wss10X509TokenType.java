/*
 * Stand-in for the web services manager's oracle.wsm.security.policy.schema.Wss10X509TokenType: the X.509 token of a WS-Security 1.0 assertion: how keys are referenced (JAXB). Written from this project's callers,
 * only the members they use; the web services manager is the policy server of the application
 * server's domain, which can't be had here.
 */
package oracle.wsm.security.policy.schema;

public class Wss10X509TokenType
{
  private Wss10X509KeyRefEnumType encKeyRefMech;
  private Wss10X509KeyRefEnumType signKeyRefMech;
  private Wss10X509KeyRefEnumType rcptEncKeyRefMech;
  private Wss10X509KeyRefEnumType rcptSignKeyRefMech;
  private boolean useDerivedKeys;

  public Wss10X509KeyRefEnumType getEncKeyRefMech()
  {
    return encKeyRefMech;
  }

  public void setEncKeyRefMech(Wss10X509KeyRefEnumType encKeyRefMech)
  {
    this.encKeyRefMech = encKeyRefMech;
  }

  public Wss10X509KeyRefEnumType getSignKeyRefMech()
  {
    return signKeyRefMech;
  }

  public void setSignKeyRefMech(Wss10X509KeyRefEnumType signKeyRefMech)
  {
    this.signKeyRefMech = signKeyRefMech;
  }

  public Wss10X509KeyRefEnumType getRcptEncKeyRefMech()
  {
    return rcptEncKeyRefMech;
  }

  public void setRcptEncKeyRefMech(Wss10X509KeyRefEnumType rcptEncKeyRefMech)
  {
    this.rcptEncKeyRefMech = rcptEncKeyRefMech;
  }

  public Wss10X509KeyRefEnumType getRcptSignKeyRefMech()
  {
    return rcptSignKeyRefMech;
  }

  public void setRcptSignKeyRefMech(Wss10X509KeyRefEnumType rcptSignKeyRefMech)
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
}
