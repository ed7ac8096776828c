package oracle.sysman.connector.common.config;

/**
 * interface class for connector credentials.
 */
public interface Credential
{
  /**
   * Getter to get the connector instance id of the credential.
   *
   * @return String, connector instance id of the credential
   */
  public String getConnectorInstanceId();

  /**
   * Getter to get the name of the credential
   *
   * @return String, credential name
   */
  public String getName();

  /**
   * Getter to get the value of the credential
   *
   * @return String, credential value
   */
  public String getValue();
}
