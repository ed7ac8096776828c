/*
 * Loads ocmServices.properties as a lazily built singleton Config from the Oracle home's
 * sysman/config directory. The static block takes the home from oracle.home, falling back to
 * ORACLE_HOME, and leaves the directory null if neither gives a non-blank value. getInstance wraps
 * a constructor IOException in IllegalStateException, and main prints each property as name=value.
 */
package oracle.sysman.ccr.midtier.common;

import java.io.IOException;
import java.util.Enumeration;

import oracle.sysman.ccr.ocmSDK.common.Config;
import oracle.sysman.ccr.util.FileSpec;

public class AuthConfig extends Config
{
  
  private static final String OVERRIDE_PROPERTY = "CCR_CONFIG";
  private static final String FILENAME = "ocmServices.properties";
  private static String SYSMAN_PATH = null;
  private static String CONFIG_PATH = null;
  private static String CONFIGDIR_PATH = null;
  
  private static Config m_instance = null;
  public static final String ORACLE_HOME_PROP = "ORACLE_HOME";
  
  static
  {
    SYSMAN_PATH = "sysman";
    CONFIG_PATH = "config";
    
    // try Oracle home system property
    String os = System.getProperty("oracle.home");
    
    // Only an absent or exactly empty value falls back, so a whitespace-only oracle.home is kept
    // and, once trimmed, leaves CONFIGDIR_PATH null.
    if(os == null || os.equals(""))
      os = System.getProperty(ORACLE_HOME_PROP);
  
    if(os != null)
    {
      os = os.trim();
      if(os.length() != 0)
      {
        CONFIGDIR_PATH = FileSpec.catfile(new String[]{os, SYSMAN_PATH, CONFIG_PATH});
      }
    }
  }
  
  public static Config getInstance()
  {
    if(m_instance == null)
    {
      synchronized(AuthConfig.class)
      {
        // The second check stops threads that passed the first test while another held the lock
        // from building a second instance.
        if(m_instance == null)
        {
          try
          {
            m_instance = new AuthConfig();
          }
          catch(IOException ioe)
          {
            throw new IllegalStateException("Unable to load config properties (" + FILENAME + ") " + ioe.getMessage());
          }
        }
      }
    }
  	return m_instance;
  }
  
  private AuthConfig() throws IOException
  {
  	super(FILENAME, CONFIGDIR_PATH, null, OVERRIDE_PROPERTY);
  }
 
  public static void main(String args[])
  {
  	Config config = getInstance();
  	Enumeration e = config.getProperties().propertyNames();
  	while (e.hasMoreElements())
  	{
  		String name = (String) e.nextElement();
  		System.out.println(name + "=" + config.getProperty(name));
  	}
  }
}
