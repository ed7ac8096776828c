/*
 * Lists, in startup order, the services and checkpoints of the pbs server for the base
 * StartupConfiguration. loadConfiguration registers each service with an order number, an optional
 * condition (NOT_REPOSITORYLESS, ENTERPRISE_AND_NOTREPOSITORYLESS or none), an async flag and a
 * continue-on-error flag. Checkpoints sit at orders 2, 4, 7 and 11 between the service groups, and
 * many services share order 8 or 10. EventCoordinator is the only service registered not to
 * continue on error, and MonitoringChecksumCheckMgr is the only one marked not required for
 * application startup.
 */
package oracle.sysman.core.pbs.app;

import oracle.sysman.core.common.activity.ActivityManagerSvc;
import oracle.sysman.core.common.extensibility.plugin.PluginErrorFacilitiesInitService;
import oracle.sysman.core.common.extensibility.util.SDKCheckerService;
import oracle.sysman.core.common.server.Server;
import oracle.sysman.core.common.server.StartUpLogger;
import oracle.sysman.core.common.server.StartupConfiguration;
import oracle.sysman.core.common.util.AboutApplicationUtil;
import oracle.sysman.core.common.workmanager.WorkManagerSvc;
import oracle.sysman.core.pbs.adminmsg.PbsAdminMsgListener;
import oracle.sysman.core.pbs.asr.ASRStartupService;
import oracle.sysman.core.common.blackouts.util.BlackoutLoaderUtil;
import oracle.sysman.core.pbs.conn.PbsConnectionService;
import oracle.sysman.core.pbs.connector.ConnectorCoordinator;
import oracle.sysman.core.pbs.events.EventCoordinator;
import oracle.sysman.core.pbs.failover.PbsOMSHeartbeatRecorder;
import oracle.sysman.core.pbs.gcloader.LoaderjobManager;
import oracle.sysman.core.pbs.metric.checksum.MonitoringChecksumCheckMgr;
import oracle.sysman.core.pbs.metric.load.MetricLoadStats;
import oracle.sysman.core.pbs.ppc.PPCService;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.target.TargetComponent;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.TimeZoneCache;
import oracle.sysman.emdrep.adminmsg.AdminMsgListener;
import oracle.sysman.emdrep.audit.AuditManager;
import oracle.sysman.emdrep.failover.OMSHeartbeatRecorder;
import oracle.sysman.emdrep.jobs.JobDispatcherStats;
import oracle.sysman.emdrep.jobs.bk.BookkeepingServiceInitializer;
import oracle.sysman.emdrep.jobs.config.JobsConfigService;
import oracle.sysman.emdrep.olog.ObjectLoggerService;
import oracle.sysman.eml.app.EMDClientInitializer;
import oracle.sysman.swlib.impl.component.j2ee.SwlibContextInitializer;

class PbsServerStartupConfiguration extends StartupConfiguration 
{
  private static TimeZoneCache timezoneCache = TimeZoneCache.getInstance();

  /**
   * Named values for the positional boolean arguments of registerService: whether a service starts
   * asynchronously, whether startup continues after it fails, and, in the longer overload, whether
   * it is required for application startup.
   */
  private static final boolean ASYNC_TRUE = true;
  private static final boolean ASYNC_FALSE = false;
  	  
  private static final boolean CONTINUE_ON_ERROR_TRUE = true;
  private static final boolean CONTINUE_ON_ERROR_FALSE = false;
  
  private static final boolean REQUIRED_FOR_APP_STARTUP_TRUE = true;
  private static final boolean REQUIRED_FOR_APP_STARTUP_FALSE = false;

  protected PbsServerStartupConfiguration(StartUpLogger log) 
  {
	super(log, 12);
  }

  @Override
  public void loadConfiguration() throws Exception
  {
    // ConfigManager has no condition, so it is registered even for a repository-less server, and
    // its order 1 places it ahead of the configuration checkpoint.
    registerService(ConfigManager.class.getName(), 1, null, ASYNC_FALSE, CONTINUE_ON_ERROR_TRUE);

    // Every service with a repository condition is registered after this checkpoint, at order 3 or
    // later.
    registerCheckPoint(2, Server.CHECKPOINT.CHECKPOINT_ON_CONFIG_INITIALIZATION);

    //Set the Product Version About application needs this.
    registerService(AboutApplicationUtil.class.getName(), 3, Server.CONDITION.NOT_REPOSITORYLESS, ASYNC_FALSE, CONTINUE_ON_ERROR_TRUE);
    
    registerCheckPoint(4, Server.CHECKPOINT.CHECKPOINT_AFTER_LICENSING_CHECKS);
    registerService(SDKCheckerService.class.getName(), 5, Server.CONDITION.NOT_REPOSITORYLESS, ASYNC_FALSE, CONTINUE_ON_ERROR_TRUE);

    // Registered under the ConnectionService name, which is the key
    // PbsServer.onRespositoryConnectionSuccess uses to look it up through ServiceUtil.
    registerService(PbsConnectionService.class.getName(), ConnectionService.class.getName(), 6, Server.CONDITION.NOT_REPOSITORYLESS, ASYNC_FALSE, CONTINUE_ON_ERROR_TRUE);
   
    // The repository connection checkpoint at 7 follows the connection service at 6; all services
    // at order 8 and above come after it.
    registerCheckPoint(7, Server.CHECKPOINT.CHECKPOINT_ON_REPOSITORY_CONNECTION);

    // TargetComponent is the only service in this list registered with ASYNC_TRUE.
    registerService(TargetComponent.class.getName(), 8, Server.CONDITION.NOT_REPOSITORYLESS, ASYNC_TRUE, CONTINUE_ON_ERROR_TRUE);

    registerService(PluginErrorFacilitiesInitService.class.getName(), 8, Server.CONDITION.NOT_REPOSITORYLESS, ASYNC_FALSE, CONTINUE_ON_ERROR_TRUE);

    // BACK-END Mode : Registration of ActivityManagerSvc as service
    registerService(ActivityManagerSvc.class.getName(), 8, null, ASYNC_FALSE, CONTINUE_ON_ERROR_TRUE);

    // Register Work Manager service
    registerService(WorkManagerSvc.class.getName(), 8, null, ASYNC_FALSE, CONTINUE_ON_ERROR_TRUE);

    // Applies only in enterprise mode with a repository, and is registered under the
    // OMSHeartbeatRecorder name, as is done for the connection service.
    registerService(PbsOMSHeartbeatRecorder.class.getName(), OMSHeartbeatRecorder.class.getName(), 8, Server.CONDITION.ENTERPRISE_AND_NOTREPOSITORYLESS, ASYNC_FALSE, CONTINUE_ON_ERROR_TRUE);
    
    // Initialize Transport Manager Client
    registerService("oracle.sysman.eml.app.TMClientInitializer", 8, null, ASYNC_FALSE, CONTINUE_ON_ERROR_TRUE);

    // registering EMDClient TI initializer
    registerService(EMDClientInitializer.class.getName(), 8, null, ASYNC_FALSE, CONTINUE_ON_ERROR_TRUE);

    // Services are registered either as instances from getInstance or by class name, and both
    // forms are mixed within the same order level.
    registerService(ObjectLoggerService.getInstance(), 8, Server.CONDITION.NOT_REPOSITORYLESS, ASYNC_FALSE, CONTINUE_ON_ERROR_TRUE);

    // Register Interface for Admin Message Notification
    registerService(PbsAdminMsgListener.getInstance(), AdminMsgListener.class.getName(), 9, Server.CONDITION.NOT_REPOSITORYLESS, ASYNC_FALSE, CONTINUE_ON_ERROR_TRUE);

    registerService(JobsConfigService.getInstance(), 9, Server.CONDITION.NOT_REPOSITORYLESS, ASYNC_FALSE, CONTINUE_ON_ERROR_TRUE);

    // Initializing event coordinator
    registerService(EventCoordinator.class.getName(), 10, Server.CONDITION.NOT_REPOSITORYLESS, ASYNC_FALSE, CONTINUE_ON_ERROR_FALSE);

    // Initializing metric load stats
    registerService(MetricLoadStats.getInstance(), 10, Server.CONDITION.NOT_REPOSITORYLESS, ASYNC_FALSE, CONTINUE_ON_ERROR_TRUE);

    registerService(JobDispatcherStats.getInstance(), 10, Server.CONDITION.NOT_REPOSITORYLESS, ASYNC_FALSE, CONTINUE_ON_ERROR_TRUE);

    // Initializing bookkeeping service
    registerService(BookkeepingServiceInitializer.class.getName(), 10, Server.CONDITION.NOT_REPOSITORYLESS, ASYNC_FALSE, CONTINUE_ON_ERROR_TRUE);

    // Initialize SwlibContext
    registerService(SwlibContextInitializer.getInstance(), 10, Server.CONDITION.ENTERPRISE_AND_NOTREPOSITORYLESS, ASYNC_FALSE, CONTINUE_ON_ERROR_TRUE);
    
    registerService(ConnectorCoordinator.class.getName(), 10, Server.CONDITION.NOT_REPOSITORYLESS, ASYNC_FALSE, CONTINUE_ON_ERROR_TRUE);

    registerService(PPCService.getInstance(), 10, Server.CONDITION.NOT_REPOSITORYLESS, ASYNC_FALSE, CONTINUE_ON_ERROR_TRUE);

    // Initializing Blackout loader
    registerService(BlackoutLoaderUtil.getInstance(), 10, Server.CONDITION.NOT_REPOSITORYLESS, ASYNC_FALSE, CONTINUE_ON_ERROR_TRUE);

    // Initializing CredentialManager
    registerService("oracle.sysman.emSDK.creds.CredentialManager", 10, Server.CONDITION.NOT_REPOSITORYLESS, ASYNC_FALSE, CONTINUE_ON_ERROR_TRUE);

    // Initializing loadermanager
    registerService(LoaderjobManager.class.getName(), 10, Server.CONDITION.NOT_REPOSITORYLESS, ASYNC_FALSE, CONTINUE_ON_ERROR_TRUE);

    // Initializing auditManager
    registerService(AuditManager.class.getName(), 10, null, ASYNC_FALSE, CONTINUE_ON_ERROR_TRUE);

    // initializing checksum manager to compare the oms and agent checksum and correct them
    registerService(MonitoringChecksumCheckMgr.class.getName(), 10, Server.CONDITION.NOT_REPOSITORYLESS, ASYNC_FALSE, CONTINUE_ON_ERROR_TRUE, REQUIRED_FOR_APP_STARTUP_FALSE);
    
    // ASR startup goes through a separate background registration at order 10 that takes no async
    // or error flags; the final checkpoint after it uses order 11, the highest order used in this
    // list.
    registerServiceAsBackGround(new ASRStartupService(), 10, Server.CONDITION.NOT_REPOSITORYLESS);
    
    //NOTE: This checkpoint should always be the highest in register order.
    registerCheckPoint(11, Server.CHECKPOINT.CHECKPOINT_BEFORE_FINAL_STATE);
  }
}
