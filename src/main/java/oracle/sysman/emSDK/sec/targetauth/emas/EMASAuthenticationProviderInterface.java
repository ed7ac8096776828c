package oracle.sysman.emSDK.sec.targetauth.emas;

/**
 * This interface should be implemented by authentication provider classes
 */
public interface EMASAuthenticationProviderInterface
{
  /**
   * Do whatever is required to authenticate the user. The EMASConnectionFactory 
   * contains the authorization info .
   * @param factory - the connection factory
   * @throws Exception - on authentication failure.
   */
  public void authenticate(EMASConnectionFactory factory) throws Exception;

  /**
   * Gets the default landing page for the provider type. 
   * @return - the landing page or null if there is none
   */
  public String getDefaultPage();
  
}
