/*
 * Wraps one IConfigurationContext and exposes it through an SDK-facing API. The constructor
 * creates the wrapped context. init forwards its sixteen arguments to it, and any
 * ConfigurationException it throws is rethrown as an SDKConfigurationException. Every getter and
 * cleanup simply delegates to the same wrapped instance, so this class holds no state of its own
 * beyond that reference.
 */
package oracle.sysman.emSDK.emdrep.config;

import java.sql.Connection;
import java.util.HashMap;
import java.util.logging.Logger;

import oracle.sysman.emdrep.config.ConfigurationException;
import oracle.sysman.emdrep.config.IConfigurationContext;

/**
 * This class acts like a state object between various objects implementing SDKEMSchemaConfigurable . 
 */
public final class SDKIConfigurationContext
{
   /**
    * Assigned only in the constructor, so every method below works on this one instance.
    */
   private IConfigurationContext configContext = null;
  
   /**
    * Creates an instance of SDKIConfigurationContext.Initializes IConfigurationContext
    */
   public SDKIConfigurationContext()
   {
      configContext = new IConfigurationContext();
   }

   /**
    * Initialize the IConfigurationContext
    * 
    */
   public void init(String oracle_home, String dba_name, String dba_password, String em_repos_name, String em_repos_password, String connection_descriptor,
	      String ssl_keyStore, String ssl_trustStore, String ssl_keyStoreType, String ssl_trustStoreType, String ssl_keyStorePassword,
	      String ssl_trustStorePassword,  String m_mode , String action_string,boolean performance, String dlfRscLocations)
			  throws SDKConfigurationException
   {
	   try {
        // Arguments are passed through unchanged and in the same order, including the performance
        // flag and the resource locations string.
        configContext.init(oracle_home, dba_name, dba_password, em_repos_name, em_repos_password, connection_descriptor, ssl_keyStore,
				ssl_trustStore, ssl_keyStoreType, ssl_trustStoreType, ssl_keyStorePassword, ssl_trustStorePassword, m_mode, action_string,
				performance,dlfRscLocations);
	   }catch(ConfigurationException ce) {
		  // Because ce is a ConfigurationException, the wrapping constructor keeps ce itself as
		  // its inner exception, so its fatal or non-fatal type is preserved rather than reset to
		  // NON_FATAL.
		  throw new SDKConfigurationException(ce);
	   }
   } 
   
   /**
    * Cleanup method
    */
   public void cleanup(){
	   configContext.cleanup();
   }
   
  /**
   * @returns versions that are to be processed
   */
   public HashMap getReleventVersions()
   {
      // Returns the wrapped context's map as a raw HashMap, so callers must cast its keys and
      // values themselves.
      return configContext.getReleventVersions();
   }
  
   public int getActionCode() {
      return configContext.getActionCode();
   }
  
   public String getOracleHome()
   {
     return configContext.getOracleHome();
   }
  
   public String getDlfRscLocations()
   {
     return configContext.getDlfRscLocations();
   }
   /** 
    * Returns the connection which could be used for em-repository operations
    */
   public Connection getEMReposUserConnection()
   {
      return configContext.getEMReposUserConnection();
   }
   /** 
    * Returns the connection which could be used for dba operations
    */
   public Connection getDBAUserConnection()
   {
      return configContext.getDBAUserConnection();
   }

   public String getEMReposUser()
   {
     return configContext.getEMReposUser();
   }
   
   public String getEMReposPassword()
   {
     return configContext.getEMReposPassword();
   }
   
   public String getEMReposMode()
   {
     return configContext.getEMReposMode();
   }
   
   public String getConnectionDescriptor()
   {
      return configContext.getConnectionDescriptor();
   }
   public Logger getDefaultLogger()
   {
      return configContext.getDefaultLogger();
   }
  
}
