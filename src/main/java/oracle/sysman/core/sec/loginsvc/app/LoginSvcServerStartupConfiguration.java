/*
 * Declares the startup plan for LoginSvcServer as numbered steps of services and checkpoints. Each
 * checkpoint follows the service it needs: config initialization after ConfigManager, licensing
 * checks after AboutApplicationUtil, repository connection after ConnectionService, and the
 * final-state checkpoint after every service. Services that need the repository carry a
 * NOT_REPOSITORYLESS condition; OmsServiceDriver additionally requires that the server is not in
 * enterprise mode. Entries with a null condition carry no such restriction.
 */
package oracle.sysman.core.sec.loginsvc.app;

import oracle.sysman.core.common.activity.ActivityManagerSvc;
import oracle.sysman.core.common.server.Server;
import oracle.sysman.core.common.server.StartUpLogger;
import oracle.sysman.core.common.server.StartupConfiguration;
import oracle.sysman.core.common.util.AboutApplicationUtil;
import oracle.sysman.core.common.workmanager.WorkManagerSvc;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emdrep.adminmsg.AdminMsgListener;
import oracle.sysman.emdrep.audit.AuditManager;
import oracle.sysman.emdrep.failover.OMSHeartbeatRecorder;
import oracle.sysman.emdrep.omsservice.OmsServiceDriver;
import oracle.sysman.util.healthMonitor.HealthMonitor;

class LoginSvcServerStartupConfiguration extends StartupConfiguration
{
  protected LoginSvcServerStartupConfiguration(StartUpLogger logger)
  {
    super(logger, 12);
  }

  public void loadConfiguration()
          throws Exception
  {
    // Step 1, unconditioned, so configuration is loaded before the first checkpoint reads the
    // repository mode.
    registerService(ConfigManager.class.getName(), 1, null, false, true);
    registerCheckPoint(2, Server.CHECKPOINT.CHECKPOINT_ON_CONFIG_INITIALIZATION);

    registerService(AboutApplicationUtil.class.getName(), 3, Server.CONDITION.NOT_REPOSITORYLESS, false, true);
    registerCheckPoint(4, Server.CHECKPOINT.CHECKPOINT_AFTER_LICENSING_CHECKS);

    // ConnectionService comes before checkpoint 7, whose methods verify and use the repository
    // connection.
    registerService(ConnectionService.class.getName(), 6, Server.CONDITION.NOT_REPOSITORYLESS, false, true);
    registerCheckPoint(7, Server.CHECKPOINT.CHECKPOINT_ON_REPOSITORY_CONNECTION);

    // Two services share step 8, as two more share step 14.
    registerService(ActivityManagerSvc.class.getName(), 8, null, false, true);

    registerService(WorkManagerSvc.class.getName(), 8, null, false, true);

    registerService(AuditManager.class.getName(), 10, null, false, true);

    // Registered as an instance rather than by class name, as are the step 14 services.
    registerService(HealthMonitor.getInstance(), 12, null, false, true);

    registerService(OMSHeartbeatRecorder.class.getName(), 13, Server.CONDITION.NOT_REPOSITORYLESS, false, true);

    registerService(OmsServiceDriver.getInstance(), 14, Server.CONDITION.NOTREPOSITORYLESS_AND_NOT_ENTERPRISEMODE, false, true);

    registerService(AdminMsgListener.getInstance(), 14, Server.CONDITION.NOT_REPOSITORYLESS, false, true);

    // Step 16 is after the last service, so checkpointBeforeFinalState runs once every registered
    // service has had its turn.
    registerCheckPoint(16, Server.CHECKPOINT.CHECKPOINT_BEFORE_FINAL_STATE);
  }
}
