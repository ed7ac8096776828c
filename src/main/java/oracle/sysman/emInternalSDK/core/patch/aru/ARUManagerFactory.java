package oracle.sysman.emInternalSDK.core.patch.aru;

import oracle.sysman.emSDK.util.logging.Logger;

/**
 * 
 * Factory for ARUManager
 * 
 */
public class ARUManagerFactory 
{
	/**
	 * Created eagerly at class load; the factory holds no state besides this instance.
	 */
	private static ARUManagerFactory instance = new ARUManagerFactory();
	private static final String  ARU_MANAGER_IMPL_CLASSNAME = "oracle.sysman.core.patch.aru.ARUManagerImpl";
	private static final Logger  LOGGER  = Logger.getLogger( ARUManagerFactory.class );

	 /**
	  * Private Default Constructor
	  */
	private ARUManagerFactory()
	{
	}
	
	/**
	 * Static method to get the singleton instance on the factory
	 * 
	 * @return  ARUManagerFactory instance
	 */
	public static ARUManagerFactory instance()
	{
		return instance;
	}
	
	
	/**
	 * Create an instance of ARUManager
	 * 
	 *
	 * @return  ARUManager
	 */
	
	public ARUManager createARUManager()
	{
		try
		{
			  // Loaded by name, so the implementation needs a public no-argument constructor.
			  return(ARUManager)Class.forName( ARU_MANAGER_IMPL_CLASSNAME ).newInstance();
		}
		catch ( Exception excep )
		{
		  // On failure this only logs and returns null, and the caller must check for it.
		  LOGGER.severe( excep.getMessage(), excep );
		  return null;

		}
	}
}
