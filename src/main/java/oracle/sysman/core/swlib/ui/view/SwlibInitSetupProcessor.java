package oracle.sysman.core.swlib.ui.view;

import oracle.sysman.core.common.initialsetup.AbstractSetupProcessor;
import oracle.sysman.core.common.initialsetup.InitialSetupException;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.sdkImpl.core.swlib.ui.common.SWLibUtil;

/**
 * Initial setup counts as complete for the Software Library once writable storage is configured.
 */
public class SwlibInitSetupProcessor extends AbstractSetupProcessor
{

  /**
   * Method to return whether the Software Library initial setup is complete
   * @return true if the Software Library storage is configured
   */
  @Override
  public boolean queryStatusCompletion() throws InitialSetupException
  {
    boolean result = false;
    try
    {
      result = isSwlibConfigured();
    }
    catch (Exception e)
    {
      // Every failure, checked or not, is wrapped so callers only deal with InitialSetupException.
      throw new InitialSetupException("Exception occured during Software Library initial setup", e);
    }
    return result;
  }

  /**
   * Method to check the swlib configuration status. Returns true for configured else false.
   * @return true store is configured
   * @return false store is not configured
   */
  private boolean isSwlibConfigured() throws Exception
  {
    // The context has to be set before the storage manager is obtained.
    SWLibUtil.setSwlibContext();
    StorageManager smgr = StorageManagerFactory.getInstance().getStorageManager();
    boolean swlibConfigd = smgr.isWriteableStorageConfigured();
    return swlibConfigd;
  }
}
