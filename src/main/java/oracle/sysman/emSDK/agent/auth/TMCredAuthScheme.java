package oracle.sysman.emSDK.agent.auth;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emSDK.agent.credential.Credential;

/**
 * An authentication scheme with generic users-specified credentials.
 */
public class TMCredAuthScheme
  implements TMAuthScheme
{
  private TMPDPOptions pdpOptions;
  private String credType;
  private Map<String, SecureValue> attributeValues;


  /**
   * Constructor with credential type, attributes and PDP options.
   */
  public TMCredAuthScheme(String credType, Map<String, String> attributes, TMPDPOptions pdpOptions)
  {
    setCredType(credType);
    setAttributes( attributes );
    setPDPOptions( pdpOptions );
  }


  /**
   * @see TMAuthScheme#getType()
   */
  @Override
  public TMAuthSchemeType getType()
  {
    return TMAuthSchemeType.OTHER_CRED;
  }


  /**
   * Get the PDP options.
   */
  @Override
  public TMPDPOptions getPDPOptions()
  {
    return pdpOptions;
  }


  /**
   * Set the PDP options.
   * @param options the PDP options, else null
   */
  @Override
  public void setPDPOptions(TMPDPOptions options)
  {
    pdpOptions = options;
  }


  /**
   * Gets the credential type.
   * @return credential type
   */
  public String getCredType()
  {
    return credType;
  }


  /**
   * Sets the credential type.
   * @param credType the new credential type
   */
  public void setCredType(String credType)
  {
    this.credType = credType;
  }


  /**
   * Returns all the defined attributes.
   * @return credential attributes
   */
  public Map<String,String> getAttributes()
  {
    Map<String,String> attributes = new HashMap<String,String>();
    // Every call decrypts all values into a new plaintext map.
    for (Map.Entry<String,SecureValue> attr : attributeValues.entrySet())
    {
      attributes.put( attr.getKey(), attr.getValue().getValue() );
    }
    return attributes;
  }


  /**
   * Set the credential attributes
   * @param attributes the new credential attributes
   */
  public void setAttributes(Map<String,String> attributes)
  {
    attributeValues = new HashMap<String,SecureValue>();
    for (Map.Entry<String,String> attr : attributes.entrySet())
    {
      // Each attribute is wrapped, so plaintext is kept only when encryption is disabled. A null
      // map throws.
      attributeValues.put( attr.getKey(), new SecureValue(attr.getValue()) );
    }
  }


  @Override
  public String toString()
  {
    StringBuilder buf = new StringBuilder(getType().name()).append(" credType:").append(getCredType());
    // Prints only the attribute keys so that secret values stay out of logs.
    buf.append(" attributes[").append(attributeValues.keySet()).append(']');
    TMPDPOptions pdpOptions = getPDPOptions();
    if (pdpOptions != null)
    {
      buf.append(" pdp[").append(pdpOptions.getPdpName()).append(']');
    }
    return buf.toString();
  }


  /**
   * @see TMAuthScheme#validate()
   */
  @Override
  public boolean validate()
    throws InvalidAuthSchemeException
  {
    return true;
  }


  /**
   * Wraps this attribute map into a Credential.
   * @param credName Name to assign to this credential
   * @return Credential representing the map values
   */
  public Credential getCredential(String credName)
  {
    return new CredentialWrapper(credName);
  }


  /**
   * Wraps a credential map as a Credential object.
   */
  public class CredentialWrapper
    implements Credential
  {
    private String credName = null;
    private Properties credProps = null;

    /**
     * Wraps the map as a Credential
     * @param credName Name of the credential
     */
    public CredentialWrapper(String credName)
    {
      this.credName = credName;
      credProps = new Properties();
      // Takes a decrypted copy at construction, so later changes to the scheme do not show up
      // here. A null attribute value makes setProperty throw.
      for (Map.Entry<String,String> entry : TMCredAuthScheme.this.getAttributes().entrySet())
      {
        credProps.setProperty(entry.getKey(), entry.getValue());
      }
    }

    @Override
    public String getCredentialName()
    {
      return credName;
    }

    @Override
    public String getCredentialType()
    {
      return TMCredAuthScheme.this.getCredType();
    }

    @Override
    public Properties getProperties()
    {
      return credProps;
    }

  }

}
