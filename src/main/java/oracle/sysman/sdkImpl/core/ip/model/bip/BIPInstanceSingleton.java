/*
 * Keeps one lazily built view of the registered BI Publisher instance for the whole process.
 * getSingletonInstance creates the object on its first call and runs init, which reads the
 * instance from the EM repository through BIPRegistration, logs in, loads the EM folder contents,
 * caches the folder root and service URL, and then logs out. Later calls return the cached object
 * without using the connection, or throw the not-configured error again when no instance was
 * found. bipObjectExists passes catalog lookups to the cached BIPInstance, so every lookup
 * searches the folder tree captured by the first init that completed.
 */
package oracle.sysman.sdkImpl.core.ip.model.bip;

import java.sql.Connection;

import oracle.sysman.emSDK.core.ip.model.bip.BIPReportsExceptionBIPNotConfigured;
import oracle.sysman.emSDK.core.ip.model.bip.BIPReportsExceptionGetFolderContentsFailed;
import oracle.sysman.emSDK.core.ip.model.bip.BIPReportsExceptionLoginFailed;
import oracle.sysman.emSDK.core.ip.model.bip.BIPReportsExceptionLoginValidationFailed;
import oracle.sysman.emSDK.core.ip.model.bip.BIPReportsExceptionLogoutFailed;
import oracle.sysman.emSDK.util.logging.Logger;

public class BIPInstanceSingleton
{
  // Singleton instance of BIPInstanceSingleton
  private static BIPInstanceSingleton m_bipInstanceSingleton = null;

  // log
  private Logger m_log = Logger.getLogger(BIPInstanceSingleton.class);

  // BI publisher EM peculiar info
  private BIPFolder m_emFolderRoot = null;
  private BIPInstance m_bipInstance = null;
  private String m_fullURL = null;
  private static String BIP_NOT_CONFIG_ERR = "BI Publisher is not configured to work with EM";
  
  // default constructor
  private BIPInstanceSingleton()
  {
  }
  
  /**
   * The steps run in a fixed order. The login token from one step feeds the folder fetch and both
   * logout calls, and the folder root and URL are copied only after the fetch succeeds. Each
   * BIPRegistrationException is logged as a warning and rethrown as the exception type for that
   * step.
   */
  private void init(Connection conn) throws BIPReportsExceptionBIPNotConfigured,
                                            BIPReportsExceptionLoginFailed, 
                                            BIPReportsExceptionGetFolderContentsFailed,
                                            BIPReportsExceptionLogoutFailed,
                                            BIPReportsExceptionLoginValidationFailed,
                                            BIPRegistrationException
  {
    String loginToken = null;

    // Get BI Publisher Instance information from EM Repository
    try
    {
      m_bipInstance = BIPRegistration.getBIPInstance(conn);

      if(m_bipInstance == null)
      {
        if(m_log.isFineEnabled())
          m_log.fine(BIP_NOT_CONFIG_ERR);
        // m_bipInstance stays null here, which getSingletonInstance checks to keep the cached
        // singleton and to report not-configured again on later calls.
        throw new BIPReportsExceptionBIPNotConfigured(BIP_NOT_CONFIG_ERR);
      }
    }
    catch(BIPRegistrationException be)
    {
      String errMsg = "BIPRegistrationException creating BIP instance: " + be.getMessage();
      m_log.warning(errMsg);
      throw new BIPRegistrationException(errMsg);
    }

    // Login into BI publisher
    try
    {
      loginToken = BIPRegistration.login(m_bipInstance);
      if(loginToken == null)
      {
        String errMsg = "EM/BIP emSDK: Unable to login to BI Publisher Web Application due to incorrect internal credentials \"" + m_bipInstance.getFullURL() + "\"";
        if(m_log.isFineEnabled())
          m_log.fine(errMsg);
        // A null token is reported as a validation failure, separate from the LoginFailed that is
        // raised when login itself throws.
        throw new BIPReportsExceptionLoginValidationFailed(errMsg);
      }
    }
    catch(BIPRegistrationException be)
    {
      m_log.warning(be.getMessage());
      throw new BIPReportsExceptionLoginFailed(be.getMessage());      
    }

    // Retrieve the contents of the EM folder root
    try
    {
      BIPRegistration.getFolderContents(loginToken, m_bipInstance);
    }
    catch(BIPRegistrationException be)
    {
      m_log.warning(be.getMessage());
      // Logout is attempted so the session does not stay open; a logout failure here is only
      // logged, so the caller still sees the folder-contents error.
      try
      {
        BIPRegistration.logout(loginToken, m_bipInstance);
      }
      catch(BIPRegistrationException le)
      {
        m_log.warning("Exception logging out from BIP: " + le);
      }
      throw new BIPReportsExceptionGetFolderContentsFailed(be.getMessage());      
    }

    // This is reached only after a successful fetch. Once the folder root is non-null, a later
    // logout failure still leaves the singleton cached with this data, even though init throws.
    m_emFolderRoot = m_bipInstance.getEMFolderRoot();
    m_fullURL = m_bipInstance.getFullURL();

    // logout of BI publisher
    try
    {
      BIPRegistration.logout(loginToken, m_bipInstance);
    }
    catch(BIPRegistrationException be)
    {
      m_log.warning("Exception logging out from BIP: " + be);
      throw new BIPReportsExceptionLogoutFailed(be.getMessage());
    }    
  }
  
  /**
   * Synchronized on the class, so only one thread runs init. If init throws after the BIPInstance
   * was read but before the folder root was loaded, the singleton is dropped so a later call
   * retries init; a null BIPInstance stays stored and is reported again.
   */
  public synchronized static BIPInstanceSingleton getSingletonInstance(Connection conn) throws BIPReportsExceptionBIPNotConfigured,
                                                                                               BIPReportsExceptionLoginFailed, 
                                                                                               BIPReportsExceptionGetFolderContentsFailed,
                                                                                               BIPReportsExceptionLogoutFailed,
                                                                                               BIPReportsExceptionLoginValidationFailed,
                                                                                               BIPRegistrationException
  {
    if(m_bipInstanceSingleton == null)
    {
      m_bipInstanceSingleton = new BIPInstanceSingleton();
      boolean initDone = false;
      try
      {
        m_bipInstanceSingleton.init(conn);
        initDone = true;
      }
      finally
      {
        // Example: a login failure leaves the instance set and the root null, so the singleton is
        // discarded and the next call starts over.
        if(!initDone && m_bipInstanceSingleton.getBIPInstance() != null &&
           m_bipInstanceSingleton.getEMFolderRoot() == null)
          m_bipInstanceSingleton = null;
      }
    }
    else
    {
      if(m_bipInstanceSingleton.getBIPInstance() == null)
      {
        if(m_bipInstanceSingleton.getLogger().isFineEnabled())
          m_bipInstanceSingleton.getLogger().fine(BIP_NOT_CONFIG_ERR);
        throw new BIPReportsExceptionBIPNotConfigured(BIP_NOT_CONFIG_ERR);
      }
    }
    return m_bipInstanceSingleton;
  }
  
  private Logger getLogger()
  {
    return m_log;
  }
  
  public BIPInstance getBIPInstance()
  {
    return m_bipInstance;
  }
  
  public BIPFolder getEMFolderRoot()
  {
    return m_emFolderRoot;
  }

  public String getFullURL()
  {
    return m_fullURL;
  }
  
  /**
   * Looks up the BIP catalog object
   * @param folder
   * @param objectType
   * @param name
   * @return the matching catalog object, or null if none exists
   */
  public BIPCatalogObject bipObjectExists(String folder, String objectType, String name)
  {
    // m_bipInstance is non-null for any singleton that getSingletonInstance has returned, because
    // both of its paths throw when it is null.
    return m_bipInstance.BIPObjectExists(folder, objectType, name);
  }
  
}
