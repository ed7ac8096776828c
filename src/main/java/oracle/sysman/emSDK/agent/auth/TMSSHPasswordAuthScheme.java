package oracle.sysman.emSDK.agent.auth;

import oracle.sysman.gcagent.common.cxl.Bindable;

/**
 * A class representing a username and password pair for SSH non-target based authentication.
 */
@Bindable
public class TMSSHPasswordAuthScheme
  extends TMSSHAuthScheme
{
  private String username;
  private SecureValue passwordValue;
  private TMPDPOptions pdpOptions;
  private TMSSHHostInfo sshHostInfo;

  /**
   * Default constructor, supports marshalling.
   */
  public TMSSHPasswordAuthScheme()
  {
  }


  /**
   * Constructor with username, password and SSH host.
   * @param username the user name
   * @param password the password
   * @param sshHostInfo the SSH host
   */
  public TMSSHPasswordAuthScheme(String username, String password, TMSSHHostInfo sshHostInfo)
  {
    // An empty username passes here, but validate rejects it.
    if (username == null || password == null)
    {
      throw new IllegalArgumentException( "Invalid username: Username and password cannot be null" );
    }

    this.username = username;
    passwordValue = new SecureValue( password );
    this.sshHostInfo = sshHostInfo;
  }


  /**
   * Constructor with username and password.
   * @param username the user name
   * @param password the password - may not be null
   */
  public TMSSHPasswordAuthScheme(String username, String password)
  {
    // No host is given here; validate checks the host only when one is present.
    this( username, password, null );

  }


  /**
   * @see TMAuthScheme#getType()
   */
  @Override
  public TMAuthSchemeType getType()
  {
    return TMAuthSchemeType.SSH_PASSWORD;
  }


  /**
   * Get the user name.
   * @return the user name
   */
  @Override
  @Bindable
  public String getUsername()
  {
    return username;
  }


  /**
   * Set the user name.
   * @param username the user name
   */
  @Override
  @Bindable
  public void setUsername(String username)
  {
    if (username == null || username.isEmpty())
    {
      throw new IllegalArgumentException( "Invalid argument: Username cannot be null or empty" );
    }

    this.username = username;
  }


  /**
   * Get the password.
   * @return the password
   */
  @Bindable
  public String getPassword()
  {
    return passwordValue.getValue();
  }


  /**
   * Set the password.
   * @param password the password
   */
  @Bindable
  public void setPassword(String password)
  {
    if (password == null)
    {
      throw new IllegalArgumentException( "Invalid argument: Password cannot be null" );
    }
    passwordValue = new SecureValue( password );
  }


  /**
   * @see TMAuthScheme#getPDPOptions()
   */
  @Bindable(optional = true)
  @Override
  public TMPDPOptions getPDPOptions()
  {
    return pdpOptions;
  }


  /**
   * @see TMAuthScheme#setPDPOptions(TMPDPOptions)
   */
  @Bindable(optional = true)
  @Override
  public void setPDPOptions(TMPDPOptions pdpOptions)
  {
    this.pdpOptions = pdpOptions;
  }


  /**
   * Get SSH host for non-managed targets.
   * @return an SSHHost containing SSH host and port
   */
  @Override
  @Bindable(optional = true)
  public TMSSHHostInfo getSshHostInfo()
  {
    return sshHostInfo;
  }


  /**
   * @see TMSSHAuthScheme#setSshHostInfo(oracle.sysman.emSDK.agent.auth.TMSSHHostInfo)
   */
  @Override
  @Bindable(optional = true)
  public void setSshHostInfo(TMSSHHostInfo sshHostInfo)
  {
    this.sshHostInfo = sshHostInfo;
  }


  /**
   * @see TMAuthScheme#validate()
   */
  @Override
  public boolean validate()
    throws InvalidAuthSchemeException
  {
    // Null fields come only from the default constructor, which is why this is an illegal state.
    if (username == null || passwordValue == null)
    {
      throw new IllegalStateException( "Invalid AuthScheme:  Username or password cannot be null" );
    }

    if (username.isEmpty())
    {
      throw new InvalidAuthSchemeException( String.format( "Username \"%s\" is not valid", username ) );
    }
    // A missing host is valid, and only a host that is present gets validated.
    if (sshHostInfo != null)
    {
      sshHostInfo.validate();
    }
    if (pdpOptions != null)
    {
      pdpOptions.validate();
    }
    return true;
  }

}
