package oracle.sysman.emSDK.agent.auth;

import oracle.sysman.gcagent.common.StringUtils;
import oracle.sysman.gcagent.common.cxl.Bindable;

/**
 * An authentication scheme for native (local) EM-based authentication.
 */
@Bindable
public class TMNativeAgentAuthScheme
  implements TMAuthScheme
{
  private String username;
  private SecureValue passwordValue;
  private TMPDPOptions pdpOptions;

  /**
   * Default constructor, supports marshalling.
   */
  public TMNativeAgentAuthScheme()
  {
  }

  /**
   * Constructor with username/password.
   * @param username the user name
   * @param password the password
   */
  public TMNativeAgentAuthScheme(String username, String password)
  {
    this(username, password, null);
  }

  /**
   * Constructor with username, password and PDP options.
   * @param username the user name
   * @param password the password
   * @param pdpOptions PDP options, else null
   */
  public TMNativeAgentAuthScheme(String username, String password, TMPDPOptions pdpOptions)
  {
    // The constructor allows an empty username, while setUsername rejects it; validate catches an
    // empty one.
    if (username == null || password == null)
    {
      throw new IllegalArgumentException( "Invalid arguments: Username and Password cannot be null" );
    }

    this.username = username;
    passwordValue = new SecureValue( password );
    this.pdpOptions = pdpOptions;
  }


  /**
   * @see TMAuthScheme#getType()
   */
  @Override
  public TMAuthSchemeType getType()
  {
    return TMAuthSchemeType.NATIVE_AGENT;
  }


  /**
   * Gets the user name.
   * @return the user name
   */
  @Bindable
  public String getUsername()
  {
    return username;
  }


  /**
   * Sets the user name.
   * @param username the user name
   */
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
   * Gets the password.
   * @return the password
   */
  @Bindable
  public String getPassword()
  {
    return passwordValue.getValue();
  }


  /**
   * Sets the password.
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


  @Override
  public String toString()
  {
    // The password is deliberately left out of the text.
    StringBuffer sbuf = new StringBuffer(getType().name()).append(" username:").append(username);
    if (pdpOptions != null)
    {
      sbuf.append(' ').append(pdpOptions.toString());
    }
    return sbuf.toString();
  }


  /**
   * @see TMAuthScheme#validate()
   */
  @Override
  public boolean validate()
    throws InvalidAuthSchemeException
  {
    // Only the default constructor can leave these null, and that is reported as an illegal state
    // rather than as an invalid scheme.
    if (username == null || passwordValue == null)
    {
      throw new IllegalStateException( "Invalid AuthScheme:  Username or password cannot be null" );
    }

    if (username.isEmpty())
    {
      throw new InvalidAuthSchemeException( String.format( "Username \"%s\" is not valid", username ) );
    }
    // Newlines are rejected in the username and password, for example "a\nb".
    if (StringUtils.containsChars( username, new char[]{'\n'} ))
    {
      throw new InvalidAuthSchemeException( "Username contains illegal characters" );
    }

    // Empty passwords are allowed; only newlines are rejected.
    String password = passwordValue.getValue();
    if (!password.isEmpty() && StringUtils.containsChars( password, new char[]{'\n'} ))
    {
      throw new InvalidAuthSchemeException( "Password contains illegal characters" );
    }

    if (pdpOptions != null)
    {
      pdpOptions.validate();
    }
    return true;
  }


  /**
   * Convert this authscheme to the corresponding SSH "protocol" password authscheme.
   * @param host target SSH host
   * @return a TMSSHPasswordAuthScheme equivalent of this scheme
   */
  public TMSSHPasswordAuthScheme convertToSSH( TMSSHHostInfo host )
  {
    // The password is decrypted here and encrypted again inside the new scheme.
    TMSSHPasswordAuthScheme result = new TMSSHPasswordAuthScheme( username,

        passwordValue.getValue(),

        host 
    );
    result.setPDPOptions( getPDPOptions() );
    return result;
  }

}
