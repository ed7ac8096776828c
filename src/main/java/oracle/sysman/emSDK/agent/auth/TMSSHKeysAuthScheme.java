package oracle.sysman.emSDK.agent.auth;

import oracle.sysman.gcagent.common.cxl.Bindable;

/**
 * An Authentication scheme for SSH public key authentication.
 */
@Bindable
public class TMSSHKeysAuthScheme extends TMSSHAuthScheme
{
  private String username;
  private SecureValue privateKeyValue;
  private SecureValue publicKeyValue;
  private TMPDPOptions pdpOptions;
  private TMSSHHostInfo sshHostInfo;

  /**
   * Default constructor, supports marshalling.
   */
  public TMSSHKeysAuthScheme()
  {
  }

  /**
   * Constructor for a public key user/password scheme.
   * @param username the user name
   * @param privateKey private key (PEM)
   * @param publicKey public key (PEM) - may be null
   */
  public TMSSHKeysAuthScheme(String username, String privateKey, String publicKey)
  {
    if (username == null || privateKey == null)
    {
      throw new IllegalArgumentException( "Invalid arguments: Username and PrivateKey cannot be null" );
    }

    this.username = username;
    privateKeyValue = new SecureValue( privateKey );
    // The public key may be null, but it is still wrapped, so getPublicKey can return null through
    // the wrapper.
    publicKeyValue = new SecureValue ( publicKey );

  }


  /**
   * @see TMAuthScheme#getType()
   */
  @Override
  public TMAuthSchemeType getType()
  {
    return TMAuthSchemeType.SSH_KEYS;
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
      throw new IllegalArgumentException( "Invalid arguments: Username cannot be null or empty" );
    }

    this.username = username;
  }


  /**
   * Get the private key.
   * @return the private key (PEM format)
   */
  @Bindable
  public String getPrivateKey()
  {
    return privateKeyValue.getValue();
  }


  /**
   * Set the private key.
   * @param privateKey the private key
   */
  @Bindable
  public void setPrivateKey(String privateKey)
  {
    if (privateKey == null || privateKey.isEmpty())
    {
      throw new IllegalArgumentException( "Invalid arguments: PrivateKey cannot be null or empty" );
    }

    privateKeyValue = new SecureValue( privateKey );
  }


  /**
   * Gets the public key. May be null.
   * @return public key (PEM format)
   */
  @Bindable
  public String getPublicKey()
  {
    // Null only after the default constructor, when no key has been set.
    return publicKeyValue != null ? publicKeyValue.getValue() : null;
  }


  /**
   * Sets the public key.
   * @param publicKey the public key
   */
  @Bindable
  public void setPublicKey(String publicKey)
  {
    // Null is accepted here, unlike for the private key.
    publicKeyValue = new SecureValue( publicKey );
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
   * @see TMSSHAuthScheme#setSshHostInfo(TMSSHHostInfo)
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
    if (username == null || privateKeyValue == null)
    {
      throw new IllegalStateException( "Invalid AuthScheme:  Username or privateKey cannot be null" );
    }

    if (username.isEmpty())
    {
      throw new InvalidAuthSchemeException( String.format( "Username \"%s\" is not valid", username ) );
    }
    // The constructor allows an empty private key, and this is where it is rejected.
    if (privateKeyValue.getValue().isEmpty())
    {
      throw new InvalidAuthSchemeException( "PrivateKey cannot be empty" );
    }
    if (pdpOptions != null)
    {
      pdpOptions.validate();
    }
    return true;
  }

}
