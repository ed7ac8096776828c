/*
 * Serves the configuration manager from EMCLIStateManager properties instead of files, for
 * in-memory mode; the base class factory methods return this adapter in that mode. Connection
 * values are rebuilt on each getOMSConnectionProps call as a Properties set whose current id is
 * fixed at 0. Inherited lookups such as getProperty, getOMSUsername and getOMSURL therefore read
 * state-manager values through the same prefix-plus-id keys. Methods that need a per-user file or
 * directory throw NoSuchMethodError.
 */
package oracle.sysman.emCLI;

import java.io.File;
import java.io.IOException;
import java.util.Properties;

import oracle.sysman.emCLI.config.ConfigProperty;
import oracle.sysman.emCLI.omsbrowser.BadOMSConnectionInfoException;

final class CLIConfigManagerAdapter extends CLIClientConfigurationManager{
    
  /**
   * Source of every configuration value; it is assigned in the constructor only after the base
   * constructor has run.
   */
  EMCLIStateManager adaptee;
    
  public File getHome()                                      { return super.getHome();                              }
  /**
   * There is no local directory in this mode, so these file getters throw instead of returning a
   * path.
   */
  public File getLocalHome()                                 { throw new NoSuchMethodError("getOMSConnectionFile() is not supported in IN memory persistence mode"); }
  public File getOMSConnectionFile () throws IOException     { throw new NoSuchMethodError("getOMSConnectionFile() is not supported in IN memory persistence mode");   }
  public File getCookiesFile() throws IOException            { throw new NoSuchMethodError("getCookiesFile() is not supported in IN memory persistence mode");              }
  
  /**
   * Both key store getters return the file named by EMCLI_CERT_LOC, or null when that property is
   * unset.
   */
  public File getLocalKeyStoreFile(){
	  String keyStoreFile = adaptee.getProperty(ConfigProperty.EMCLI_CERT_LOC.getName());
	  if(null!=keyStoreFile)
	  return( new File( adaptee.getProperty(ConfigProperty.EMCLI_CERT_LOC.getName())));
	  else
		  return null;
  }
  
  public File getHomeKeyStoreFile(){
	  String keyStoreFile = adaptee.getProperty(ConfigProperty.EMCLI_CERT_LOC.getName());
	  if(null!=keyStoreFile)
	  return( new File( adaptee.getProperty(ConfigProperty.EMCLI_CERT_LOC.getName())));
	  else
		  return null;
  }
  
  /**
   * An explicit EMCLI_CUSTOM_ATTRIBS_FILE wins; otherwise the file is .custom_attributes under
   * EMCLI_INSTALL_HOME.
   */
  public File getCustAttribFile() throws IOException         { 
	String customAttributesFile = adaptee.getProperty(ConfigProperty.EMCLI_CUSTOM_ATTRIBS_FILE.getName());
	if(null!=customAttributesFile){
		return new File(customAttributesFile);
	}
	return( new File(adaptee.getProperty(ConfigProperty.EMCLI_INSTALL_HOME.getName()),".custom_attributes"));
															}
    
  public String getOMSUsername() throws IOException, BadOMSConnectionInfoException{ 
	  return super.getOMSUsername();
  }

  public File[] getExtensions() throws IOException{return super.getExtensions();}
  /**
   * Stores the directory in the state manager rather than in the static field, so it does not
   * change what base-class instances see.
   */
  public void setVerbJarsDir(File f) {  adaptee.setProperty(ConfigProperty.EMCLI_VERBJAR_DIR.name(), f.getAbsolutePath());  }
  public File getVerbJarsDir() throws IOException{ return(new File(adaptee.getProperty(ConfigProperty.EMCLI_VERBJAR_DIR.name()))) ; }    
  public void setLocalDir(File localDir) throws IOException{ throw new NoSuchMethodError("setLocalDir() is not supported in IN memory persistence mode");                    }
  /**
   * The result is not cached, so each call reflects the state manager's current values.
   */
  public Properties getOMSConnectionProps() throws IOException{return populateOmsProperties();}
  
  public CLIConfigManagerAdapter(File home, File localhome) { super(home,localhome); }
    
    
  /**
   * The install home becomes the base class home directory, and localhome is null.
   */
  public CLIConfigManagerAdapter(EMCLIStateManager adaptee){
    this(new File(adaptee.getProperty(ConfigProperty.EMCLI_INSTALL_HOME.name())), null);
    this.adaptee=adaptee;
    populateOmsProperties();
  }    
    
  /**
   * Maps each state-manager property to its connection key with id 0; for example EMCLI_OMS_URL
   * becomes omsurl0. Absent values are left out, while autologin, trustall and certvalidate
   * default to false, false and true.
   */
  private Properties populateOmsProperties(){
      Properties omsproperties = new Properties();
    // The current connection id is always "0".
      omsproperties.put(CURRENT_ID_PROPERTY_NAME, "0");
      setPropertyIfNotNull(omsproperties, OMS_URL_PROPERTY_NAME + "0",adaptee.getProperty(ConfigProperty.EMCLI_OMS_URL.getName()) );
      setPropertyIfNotNull(omsproperties, USERNAME_PROPERTY_NAME + "0",adaptee.getProperty(ConfigProperty.EMCLI_USERNAME.getName()) );  // user authentication mechanism username 
      setPropertyIfNotNull(omsproperties, PASSWORD_PROPERTY_NAME + "0",adaptee.getProperty(ConfigProperty.EMCLI_PASSWORD.getName()) );  // user authentication mechanism password
      setPropertyIfNotNull(omsproperties, "curusername" + "0",adaptee.getProperty(ConfigProperty.EMCLI_CUR_USERNAME.getName()) );  // cur user as user authentication mechanism
      setPropertyIfNotNull(omsproperties, "curpassword" + "0",adaptee.getProperty(ConfigProperty.EMCLI_CUR_PASSWORD.getName()) );  // cur password as user authentication mechanism password
      setPropertyIfNotNull(omsproperties, "autologin" + "0",adaptee.getProperty(ConfigProperty.EMCLI_AUTOLOGIN.getName(),"false") );// user authentication mechanism autologin
      setPropertyIfNotNull(omsproperties, "trustall" + "0",adaptee.getProperty(ConfigProperty.EMCLI_TRUSTALL.getName(),"false") );// user authentication mechanism  trustall
      setPropertyIfNotNull(omsproperties, "certvalidate" + "0", adaptee.getProperty(ConfigProperty.EMCLI_CERT_VALIDATE.getName(),"true"));// user authentication mechanism cert_validate
      
    return omsproperties;
  }
  
  private void setPropertyIfNotNull(Properties properties, String name, String value){
      if(null!=value){properties.setProperty(name,value);}
  }
}
