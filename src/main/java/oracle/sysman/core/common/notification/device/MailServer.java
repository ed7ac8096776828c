package oracle.sysman.core.common.notification.device;

import java.util.Objects;

/**
 * A mail server (gateway) of the notification system: its host, port and login. The repository
 * lists them in their order of precedence, with the identity that their messages are sent from.
 */
public class MailServer
{
  /** The name and address that the notification e-mails come from. */
  public static class SenderIdentity
  {
    private String name;
    private String address;

    public String getName()
    {
      return name;
    }

    public void setName(String name)
    {
      this.name = name;
    }

    public String getAddress()
    {
      return address;
    }

    public void setAddress(String address)
    {
      this.address = address;
    }
  }

  private String host;
  private int port;
  private String userName;
  private String password;

  public MailServer()
  {
  }

  /** A copy of the server, to edit apart from it. */
  public static MailServer copy(MailServer server)
  {
    MailServer copy = new MailServer();
    copy.host = server.host;
    copy.port = server.port;
    copy.userName = server.userName;
    copy.password = server.password;
    return copy;
  }

  public String getHost()
  {
    return host;
  }

  public void setHost(String host)
  {
    this.host = host;
  }

  public int getPort()
  {
    return port;
  }

  public void setPort(int port)
  {
    this.port = port;
  }

  public String getUserName()
  {
    return userName;
  }

  public void setUserName(String userName)
  {
    this.userName = userName;
  }

  public String getPassword()
  {
    return password;
  }

  public void setPassword(String password)
  {
    this.password = password;
  }

  public boolean equals(Object o)
  {
    if (!(o instanceof MailServer))
      return false;
    MailServer other = (MailServer)o;
    return port == other.port && Objects.equals(host, other.host)
      && Objects.equals(userName, other.userName) && Objects.equals(password, other.password);
  }

  public int hashCode()
  {
    return Objects.hash(host, port, userName, password);
  }
}
