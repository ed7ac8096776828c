/*
 * Holds one credential's connector instance id, name and value exactly as passed to the
 * constructor, with no setters, so each object keeps the values it was built with.
 */
package oracle.sysman.connector.common.config;

/**
 * Implementation class for connector credentials.
 */
public final class CredentialImpl implements Credential
{
  private String mConnectorInstanceId = null;
  private String mName                = null;
  private String mValue               = null;

  /**
   * The connectorId argument becomes the value returned by getConnectorInstanceId.
   */
  public CredentialImpl(String connectorId, String name, String value)
  {
    mConnectorInstanceId = connectorId;
    mName = name;
    mValue = value;
  }

  /**
   * @see oracle.sysman.connector.common.config.Credential#getConnectorInstanceId()
   */
  @Override
  public String getConnectorInstanceId()
  {
    return mConnectorInstanceId;
  }

  /**
   * @see oracle.sysman.connector.common.config.Credential#getName()
   */
  @Override
  public String getName()
  {
    return mName;
  }

  /**
   * @see oracle.sysman.connector.common.config.Credential#getValue()
   */
  @Override
  public String getValue()
  {
    return mValue;
  }
}
