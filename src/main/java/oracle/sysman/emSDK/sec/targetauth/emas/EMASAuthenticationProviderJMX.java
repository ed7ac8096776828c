/*
 * Authentication provider that delegates entirely to the factory's own authenticate call.
 */
package oracle.sysman.emSDK.sec.targetauth.emas;

/**
 * This class defines the JMX Authentication. 
  */
public class EMASAuthenticationProviderJMX implements
    EMASAuthenticationProviderInterface
{
  @Override
  public void authenticate(EMASConnectionFactory factory) throws Exception
  {
    factory.authenticate();
  }

  @Override
  public String getDefaultPage()
  {
    // Null signals that this provider has no landing page.
    return null;
  }

}
