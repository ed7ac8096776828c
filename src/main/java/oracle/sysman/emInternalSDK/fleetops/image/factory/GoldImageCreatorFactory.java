package oracle.sysman.emInternalSDK.fleetops.image.factory;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.emInternalSDK.fleetops.common.util.GICommonUtils;
import oracle.sysman.emInternalSDK.fleetops.image.GIManager;
import oracle.sysman.emInternalSDK.fleetops.image.handler.GoldImageCreator;
import oracle.sysman.emInternalSDK.fleetops.image.handler.PayloadHandler;
import oracle.sysman.emInternalSDK.fleetops.image.handler.exception.GoldImageCreationException;
import oracle.sysman.emInternalSDK.fleetops.image.types.GIStorageType;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Singleton Class that creates the GoldImageCreator and PayloadHandler objects for a given storage type.
 * This class will internally query the storage type to understand the storage type handler class. Once the handler class is
 * identified, it will create an instance of it using java reflection.
 * This class keeps a local cache of the storage types and the respective handler classes.
 */

public class GoldImageCreatorFactory 
{

    /**
     * Created lazily by getFactoryInstance; the constructor is private so this is the only
     * instance.
     */
    private static GoldImageCreatorFactory instance = null;
    /**
     * Rebuilt from the connection passed to each getHandlerClassName call.
     */
    private static GIManager manager = null;
    /**
     * Cache of storage types looked up so far, keyed by the upper-cased storage type name.
     */
    private static Map<String, GIStorageType> storageMap = null;
    private static Logger logger = Logger.getLogger(GoldImageCreatorFactory.class);
	
	private GoldImageCreatorFactory() 
	{
		
	}	
	
	/**
	 * Singleton method of this class
	 * @return the single factory instance
	 */
	public static synchronized GoldImageCreatorFactory getFactoryInstance()
	{
		if(instance == null)
		{
			instance = new GoldImageCreatorFactory();		
		}		
		return instance;
	}

	/**
	 * This method queries the storage type to find if there is a handler class associated with this storage type
	 * This handler class is required for creating Gold Image objects (GIObject and GIVEsionObject objects )
	 * Then it creates an instance of the registered handler class name using java reflection.
	 * 
	 * @param storageType the storage type 
	 * @return the implementation class for creating the Gold Image Model objects and versions
	 * @throws IllegalArgumentException if the storage type is null or empty
	 * @throws GoldImageCreationException if no handler is registered or the handler cannot be instantiated
	 */
	public GoldImageCreator getGoldImageCreator( String storageType , Connection conn) 
			throws GoldImageCreationException
	{
		
	    // Thrown before the try block, so callers get IllegalArgumentException rather than
	    // GoldImageCreationException for a blank storage type.
	    if ( GICommonUtils.isNullOrEmpty( storageType ) )
	    {
			throw new IllegalArgumentException("Storage Type cannot be null or empty");						
		}
	    
		GoldImageCreator giCreator =null;		
		try 
		{
 	        //Get the storage handler for the storage type if it is already registered    
			String handlerClassName = getHandlerClassName(storageType , conn , "gi_handler" );
						
			if( GICommonUtils.isNullOrEmpty( handlerClassName ) )
			{
			  // Thrown inside the try block, so it reaches the caller wrapped in
			  // GoldImageCreationException.
			  throw new IllegalArgumentException( storageType +"does not have a gold image creator handler associated with it." );			    	
			}
			
			// Do the reflection on handlerClassName
			giCreator = (GoldImageCreator) (Class.forName(handlerClassName ).newInstance() );			
		}
		catch (Exception e) {			
			//catch lookup, class loading and instantiation failures
			throw new GoldImageCreationException("Unable to create handler instance for storage type "+storageType , e);
		}		
		return giCreator;		
	}
	
	/**
	 * Same lookup as getGoldImageCreator but for the payload handler; returns null when the
	 * storage type has no payload handler registered.
	 */
	public PayloadHandler getPayloadCreator( String storageType , Connection conn) 
			throws GoldImageCreationException
	{
		
	    if ( GICommonUtils.isNullOrEmpty( storageType ) )
	    {
			throw new IllegalArgumentException("Storage Type cannot be null or empty");						
		}
	    
		PayloadHandler giCreator =null;		
		try 
		{
 	        //Get the storage handler for the storage type if it is already registered    
			String handlerClassName = getHandlerClassName(storageType , conn , "payload_handler");
						
			if( GICommonUtils.isNullOrEmpty(handlerClassName) )
			{
			  // A missing payload handler is not an error; callers treat null as "skip payload
			  // creation".
			  return null;			    	
			}
			
			// Do the reflection on handlerClassName
			giCreator = (PayloadHandler) (Class.forName(handlerClassName ).newInstance() );			
		}
		catch (Exception e) {
			//catch lookup, class loading and instantiation failures
			throw new GoldImageCreationException("Unable to create payload handler instance for storage type "+storageType , e);
		}		
		return giCreator;		
	}

	/**
	 * Returns the handler class name for the given handler type, "gi_handler" or
	 * "payload_handler"; any other type yields null.
	 */
	private static synchronized String getHandlerClassName(String storageType , Connection conn , String handlerType) 
	{		
		String handlerName = null;
		String storageKey = storageType.toUpperCase(Locale.getDefault());
		
		manager = new GIManager(conn);
		
		// Lookup uses the upper-cased name, matching how entries are stored.
		if( storageMap != null && storageMap.get(storageKey) != null )
		{
			// Each cache entry holds both the gold image and the payload handler classes.
			if(handlerType.equals("gi_handler"))
			{
				handlerName = storageMap.get(storageKey).getHandlerClass();
			}else if(handlerType.equals("payload_handler"))
			{
				handlerName = storageMap.get(storageKey).getPayloadHandlerClass();
			}
	
		}	
		else //Not in local cache. Query Storage type
		{
			try 
			{
				String storageID = manager.getStorageTypeID(storageType);
				if ( GICommonUtils.isNullOrEmpty( storageID ) ) 	
				{
				    // Wrapped into GoldImageCreationException by the public callers.
				    throw new IllegalArgumentException(storageType +"is not registered as a storage type in Enterprise Manager Gold Image framework.");
				}
				
			    handlerName = manager.getStoragePropertyValue(storageID, handlerType);
							
				GIStorageType storage = new GIStorageType();
				storage.setStorageID(storageID);
				
				if(handlerType.equals("gi_handler"))
				{
					storage.setHandlerClass(handlerName);
					storage.setPayloadHandlerClass(manager.getStoragePropertyValue(storageID, "payload_handler"));
				}else if(handlerType.equals("payload_handler"))
				{
					storage.setPayloadHandlerClass(handlerName);
					storage.setHandlerClass(manager.getStoragePropertyValue(storageID, "gi_handler"));
				}

				
				if (null == storageMap) {
					storageMap = new HashMap<String, GIStorageType>();
				}
				// Replaces any earlier entry for the same name with one holding both handler classes.
				storageMap.put(storageKey , storage );
			} catch (SQLException e) {
				// A SQL failure is logged and rethrown; the public callers wrap it into
				// GoldImageCreationException.
				logger.severe("Unable to retrieve storage handler for storage type "+storageType , e);		
				throw new IllegalStateException("Unable to retrieve storage handler for storage type "+storageType , e);
			}					
		}	
		return handlerName;
	}
}
