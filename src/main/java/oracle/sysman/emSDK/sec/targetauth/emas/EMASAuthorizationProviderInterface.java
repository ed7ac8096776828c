package oracle.sysman.emSDK.sec.targetauth.emas;

/**
 * This interface should be implemented by authorization provider classes
 */
public interface EMASAuthorizationProviderInterface
{
  /**
   * Do whatever is required to authorize the user. The EMASConnectionFactory 
   * used through this call has authentication done. If authorization is denied throw an
   * exception. Else do nothing.
   * 
   * @param factory - the connection factory that has authentication Objects
   * @throws Exception - on authorization error. 
   */
  public void authorize(EMASConnectionFactory factory) throws Exception;
}
