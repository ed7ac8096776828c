package oracle.sysman.test.util;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.svc.EMService;
import oracle.sysman.emSDK.svc.EMServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emdrep.audit.AuditManager;

/**
 * Starts, outside the server, the services that a test run of the server's code needs. Each is
 * made, initialized and registered under its class name, as the server registers it; one that is
 * already registered is left as it is, and a failure to start one is thrown to the caller.
 */
public final class Util
{
  private Util()
  {
  }

  public static void initConfigManager() throws Exception
  {
    initService(ConfigManager.class);
  }

  public static void initConnectionService() throws Exception
  {
    initService(ConnectionService.class);
  }

  public static void initAuditManager() throws Exception
  {
    initService(AuditManager.class);
  }

  private static synchronized void initService(Class<? extends EMService> serviceClass) throws Exception
  {
    if (EMServiceUtil.getEMService(serviceClass.getName()) != null)
      return;
    EMService service = serviceClass.getDeclaredConstructor().newInstance();
    service.init();
    EMServiceUtil.setEMService(serviceClass.getName(), service);
  }
}
