/*
 * Hands out request helper managers backed by CfwRequestHelperManagerImpl through a stateless
 * single instance.
 */
package oracle.sysman.sdkImpl.cfw.core.helper;

import oracle.sysman.cfw.core.model.impl.helper.CfwRequestHelperManagerImpl;
import oracle.sysman.sdkImpl.cfw.core.helper.api.CfwRequestHelperManager;

/**
 * Gives the framework's helper managers.
 */
public class CfwHelperManagerFactory
{
  private static final CfwHelperManagerFactory s_instance = new CfwHelperManagerFactory();

  private CfwHelperManagerFactory()
  {
  }

  public static CfwHelperManagerFactory getInstance()
  {
    return s_instance;
  }

  /**
   * A new request helper manager.
   */
  public static CfwRequestHelperManager getReqHelperMgr()
  {
    // Each call makes a new manager, and because the method is static, no getInstance call is
    // needed first.
    return new CfwRequestHelperManagerImpl();
  }
}
