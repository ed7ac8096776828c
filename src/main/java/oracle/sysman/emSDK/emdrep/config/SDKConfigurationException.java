package oracle.sysman.emSDK.emdrep.config;

import java.util.ArrayList;

import oracle.sysman.emdrep.config.ConfigurationException;

/**
 * This Class represents the exception thrown when something goes wrong during configuration process.    
 */
public class SDKConfigurationException extends Exception {
  
	public static final long serialVersionUID = 1L;
	
	/**
	 * Type codes are passed straight to ConfigurationException, so their values must match what it
	 * expects.
	 */
	public static final int FATAL = 0;
    public static final int NON_FATAL = 1;
    private ConfigurationException configException;
  
  
   /**
    * The constructor method of this class. 
    * @param type : Exception Type, available values : FATAL/NON_FATAL    
    * @param message : Message text
    * @param exception :Throwable object that was caught , and is wrapped by this one (parent-throw)
    */    
    public SDKConfigurationException(int type ,
                                     String message, 
                                     Throwable exception) {
          super(message, exception);
          
          // The wrapped ConfigurationException holds the type, message and cause; this exception's
          // own message and cause are set as well.
          configException = new ConfigurationException(type, message, exception);
    }
    
   /**
    * The constructor method of this class. 
    * @param type : Exception Type, available values : FATAL/NON_FATAL    
    * @param message : Message text (containing the missiing resource names)   
    * @param missingResources : list of the missing resources 
    */ 
    public SDKConfigurationException(int type, String message,
                        ArrayList missingResources) {
        super(message);
        
        configException = new ConfigurationException(type, message, missingResources);        
    }
    
    /**
     * Constructor method that extracts necessary information from a plain Exception  
     * @param e : Exception that needs to be wrapped in a SDKConfigurationException
     */
    public SDKConfigurationException(Exception e) {
    	super(e.getMessage(), e);
    	
    	// An existing ConfigurationException is reused as is, keeping its original type; any other
    	// exception is wrapped as NON_FATAL with its message and itself as cause.
    	if(e instanceof ConfigurationException) {
    		configException = (ConfigurationException)e;
    	}else{
    		configException = new ConfigurationException(NON_FATAL, e.getMessage(), e);
    	}
    }
}
