package oracle.sysman.emCLI.omsbrowser;

import java.util.Date;

/**
 * A cookie kept by the client between calls to the OMS: name, value, the domain and path it is
 * sent to, its expiry (null for a session cookie) and whether it goes over https only.
 */
public class Cookie
{
  private String domain;
  private String name;
  private String value;
  private String path;
  private Date   expires;
  private boolean secure;

  public Cookie( String domain, String name, String value, String path, Date expires, boolean secure )
  {
    if( name == null || name.trim().length() == 0 )
    {
      throw new IllegalArgumentException( "Cookie name may not be blank" );
    }
    this.domain = domain;
    this.name = name.trim();
    this.value = value;
    this.path = path;
    this.expires = expires;
    this.secure = secure;
  }

  public String getDomain( )
  {
    return domain;
  }

  public String getName( )
  {
    return name;
  }

  public String getValue( )
  {
    return value;
  }

  public String getPath( )
  {
    return path;
  }

  public Date getExpiryDate( )
  {
    return expires;
  }

  public boolean getSecure( )
  {
    return secure;
  }

  public String toString( )
  {
    return name + "=" + value + "; domain=" + domain + "; path=" + path
           + ( expires != null ? "; expires=" + expires : "" ) + ( secure ? "; secure" : "" );
  }
}
