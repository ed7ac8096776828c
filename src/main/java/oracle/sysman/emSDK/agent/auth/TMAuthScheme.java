package oracle.sysman.emSDK.agent.auth;

/**
 * How a client authenticates for an operation on the agent's host.
 */
public interface TMAuthScheme
{
  public TMAuthSchemeType getType();

  /**
   * The privilege delegation (such as sudo) to run the operation with, or null.
   */
  public TMPDPOptions getPDPOptions();

  public void setPDPOptions(TMPDPOptions options);

  /**
   * True when the scheme can be used.
   * @throws InvalidAuthSchemeException when a value of the scheme is not valid
   */
  public boolean validate() throws InvalidAuthSchemeException;
}
