/*
 * Singleton factory that builds a new FileTransferManager on every call. It loads a fixed
 * implementation class by reflection, attaches the provisioning request context to the instance,
 * then invokes that instance's no-argument initialize method. Failures are reported as
 * TransferException.
 */
package oracle.sysman.emSDK.swlib.storage.txfr;

import java.lang.reflect.Method;

import oracle.sysman.emSDK.swlib.ProvisionRsrc;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;

public class FileTransferManagerFactory
{
  /**
   * Eagerly created, and the only instance, since the constructor is private.
   */
  private static final FileTransferManagerFactory INSTANCE = new FileTransferManagerFactory();
  private static final String TXFR_MGR_IMPL_CLASSNAME = "oracle.sysman.swlib.impl.storage.txfr.FileTransferManagerImpl";
  
  public static final FileTransferManagerFactory getInstance()
  {
    return INSTANCE;
  }
  
  public final FileTransferManager getFileTransferManager()
    throws TransferException
  {
    try
    {
      // Load the implementation reflectively and run its initializer after the context is set
      Class implClass = Class.forName("oracle.sysman.swlib.impl.storage.txfr.FileTransferManagerImpl");
      // A fresh instance each call; nothing is cached apart from the factory singleton.
      Object implInstance = implClass.newInstance();
      
      // Looked up before the cast, so a class without a no-argument initialize fails here and
      // reaches the outer catch.
      Method initMethod = implClass.getDeclaredMethod("initialize", new Class[0]);
      
      FileTransferManager txfrMgr = (FileTransferManager)implInstance;
      // Context is attached before initialize is invoked, so initialize runs on an instance that
      // already has it.
      ProvisioningRequest.setContextOnRecipient(txfrMgr);
      try
      {
        initMethod.invoke(implInstance, new Object[0]);
      }
      catch (Exception e)
      {
        throw new TransferException(e);
      }
      return txfrMgr;
    }
    catch (Exception err)
    {
      // A missing class, failed instantiation, missing initialize method or failed cast ends here,
      // with the implementation class name as the message argument.
      throw new TransferException(ProvisionRsrc.ERR_LOADING_CLASS, new Object[] { "oracle.sysman.swlib.impl.storage.txfr.FileTransferManagerImpl" }, err);
    }
  }
  
  /**
   * Private so that INSTANCE stays the only factory.
   */
  private FileTransferManagerFactory() {}
}
