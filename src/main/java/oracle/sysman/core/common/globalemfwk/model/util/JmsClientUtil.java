package oracle.sysman.core.common.globalemfwk.model.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.omsproperties.InvalidPropertyInstanceException;
import oracle.sysman.emSDK.util.logging.Logger;

public class JmsClientUtil
{
  private static Logger logger = Logger.getLogger(JmsClientUtil.class.getName());
  ConfigManager manager = null;
  private static final String emgcFile = "emgc.properties";
  private static String QUEUE = "oracle.sysman.core.federation.emconnect.jmsqueuenames";
  private static String CONN = "oracle.sysman.core.federation.emconnect.jmsconnectionfactory";
  private String emManagedServerHostname = null;
  private String emSslPort = null;
  
/*
 * Constructor
 * Obtains the ConfigManager instance.
 * */
  public JmsClientUtil()
  {
    manager = ConfigManager.getInstance();
  }

/*
 * Returns the queue name read from the configured queue property.
 * The channel id is not used.
 * */
  public String getQueueName(String channelId)
    throws InvalidPropertyInstanceException
  {
    String queueName = manager.getPropertyValue(QUEUE);
    logger.fine("Queue name retruned to the jms client is" + queueName);
  
    return queueName;
    
  }

/*
 * Load ssl managed server host and port from emgc.properties file.
 * */
  private void loadEMGCProperty()
  {
    Properties prop = new Properties();
    File emgc = null;
    FileInputStream inputStream = null;
    try
    {
      // INSTANCE_HOME comes from a JVM system property; if it is unset the path starts with the
      // text "null".
      emgc = new File(System.getProperty("INSTANCE_HOME")
                      + File.separator + emgcFile);
      inputStream = new FileInputStream(emgc);
      prop.load(inputStream);
    }
    catch (FileNotFoundException ex)
    {
      logger.severe("Failed to read the properties file " + emgc);
      return;
    }
    catch (IOException e)
    {
      logger.severe("Failed to load the property object ");
      return;
    }
    finally
    {
      // The stream is closed whether loading succeeded or failed; a failure on close is ignored so
      // it cannot hide the earlier result.
      if (inputStream != null)
      {
        try
        {
          inputStream.close();
        }
        catch (IOException closeEx)
        {
          // nothing to do if closing fails
        }
      }
    }

    // Both fields are assigned only after a successful load; any read failure returns early and
    // leaves the earlier values unchanged.
    emManagedServerHostname = prop.getProperty("EM_INSTANCE_HOST");
    emSslPort = prop.getProperty("MS_HTTPS_PORT");
  }

/**
 * Returns the t3s URL context built from the managed server host and
 * SSL port, loading them from emgc.properties when not yet set.
 * */
  public String getContextInfo()
  {
    // Loading is lazy and repeats on every call while either field is still null, so a missing
    // file is read again each time.
    if (emManagedServerHostname == null || emSslPort == null)
    {
      loadEMGCProperty();
    }
    if (emManagedServerHostname == null || emSslPort == null)
    {
      throw new IllegalStateException("Managed server host or SSL port is not available from " + emgcFile);
    }
    String urlcontext = "t3s://" + emManagedServerHostname + ":" + emSslPort;
    logger.fine("URL context returned to jms client " + urlcontext);
    return urlcontext;
  }


/*
 * Provides the connection factory name.
 * */
  public String getJmsConnectionFactory(String channelId)
    throws InvalidPropertyInstanceException
  {
    // The channel id is not used here either; every channel gets the same configured factory name.
    String conn = manager.getPropertyValue(CONN);
    logger.fine("Connection factory name returned to the jms client is" + conn);
  
    return conn;
  }
}
