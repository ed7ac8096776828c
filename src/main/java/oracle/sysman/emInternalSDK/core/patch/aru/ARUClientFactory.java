package oracle.sysman.emInternalSDK.core.patch.aru;

import oracle.sysman.emInternalSDK.core.patch.PatchContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * The Factory for {@link ARUClient}
 * 
 */
public class ARUClientFactory 
{
  /**
   * Created eagerly at class load, so instance() never returns null and needs no locking.
   */
  private static ARUClientFactory instance = new ARUClientFactory();

  private static final String     ARU_CLIENT_IMPL_CLASSNAME =
                                      "oracle.sysman.core.patch.aru.ARUClientImpl";

  private static final Logger     LOGGER  =
                                      Logger.getLogger( ARUClientFactory.class );

  /**
   * Private Default Constructor
   */
  private ARUClientFactory()
  {
  }

  /**
   * Static method to get the Factory
   * 
   * @return
   */
  public static ARUClientFactory instance()
  {
    return instance;
  }

  /**
   * Creates the ARUClient for a given context.
   * 
   * @return
   */
  public ARUClient createARUClient(PatchContext context)
  {

    // Create ARU object using the implementation class (hence different object for each site)
    try
    {
      // The implementation is loaded by name, so it must have a public constructor taking exactly
      // one PatchContext; each call builds a new client.
      return(ARUClient)Class.forName( ARU_CLIENT_IMPL_CLASSNAME ).getConstructor(PatchContext.class ).newInstance(context);
    }
    catch ( Exception excep )
    {
      // Any load or construction failure is only logged, and callers receive null and must check
      // for it.
      LOGGER.severe( excep.getMessage(), excep );
      return null;

    }
  }
}
