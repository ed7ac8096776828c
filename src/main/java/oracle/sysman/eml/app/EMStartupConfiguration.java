/*
 * Builds the UI server's startup plan: loadConfiguration hands the base StartupConfiguration an
 * ordered series of services and checkpoints. Each entry carries a number that never decreases in
 * call order, from 1 to 17, with 3 unused. Most entries also carry a Server.CONDITION that limits
 * them to certain deployment modes, such as repository-less or enterprise mode. Services are given
 * as a class name, a literal string, or a singleton that is already built. The four background
 * initializers at 16 go through registerServiceAsBackGround instead of registerService.
 */
package oracle.sysman.eml.app;

import oracle.sysman.core.common.server.Server;
import oracle.sysman.core.common.server.StartUpLogger;
import oracle.sysman.core.common.server.StartupConfiguration;
import oracle.sysman.core.navigation.VersionCategories;
import oracle.sysman.emInternalSDK.core.util.ssh.SSHExecutionService;
import oracle.sysman.emSDK.sch.ScheduleTZServiceBGInitializer;
import oracle.sysman.emdrep.adminmsg.AdminMsgListener;
import oracle.sysman.emdrep.failover.OMSHeartbeatRecorder;
import oracle.sysman.emdrep.jobs.config.JobsConfigService;
import oracle.sysman.emdrep.jobs.status.JobStatusChangeListenerService;
import oracle.sysman.emdrep.omsservice.OmsServiceDriver;
import oracle.sysman.eml.cli.CLIPluginJarsBGInitializer;
import oracle.sysman.swlib.impl.component.j2ee.SwlibContextInitializer;

/**
 * This class contains method implementations specific to UI
 * Server startup.
 */
class EMStartupConfiguration extends StartupConfiguration
{

  /**
   * Callers supply only the logger; everything else about the plan is fixed by this class.
   */
  protected EMStartupConfiguration(StartUpLogger log)
  {
    // The constant 47 is passed up unchanged and does not depend on any argument.
    super(log, 47);
  }


  /**
   * Loads each checkpoint, service, and background service into the server.
   */

  public void loadConfiguration() throws Exception
  {
    // Register the ConfigManager
    registerService(oracle.sysman.emSDK.conf.ConfigManager.class.getName(),
	 1, null, false, true, true);
    
    // Checkpoint 2 is registered right after ConfigManager at 1. Like the other three-argument
    // checkpoint calls, it passes an extra true.
    registerCheckPoint(2,
			Server.CHECKPOINT.CHECKPOINT_ON_CONFIG_INITIALIZATION, true);
    
    // register about this application
    registerService(oracle.sysman.core.common.util.AboutApplicationUtil.class.getName(), 4, null,
                    false, true, true); 
    
    //Register After Licensing checks
    registerCheckPoint(5,
		 Server.CHECKPOINT.CHECKPOINT_AFTER_LICENSING_CHECKS, true);

    // Register the ConnectionService
    registerService(oracle.sysman.emSDK.svc.conn.ConnectionService.class.getName(),
		 6, Server.CONDITION.NOT_REPOSITORYLESS, false, true, true);

    // Two checkpoints share number 7, after ConnectionService at 6, which is itself limited to
    // NOT_REPOSITORYLESS. This disconnected-mode one passes the extra true.
    registerCheckPoint(7,
			Server.CHECKPOINT.CHECKPOINT_ON_REPOSITORY_CONNECTION_DISCONNECTED_MODE, true);
    
    // Uses the two-argument overload, so the flag passed as true just above is left to the base
    // class default here.
    registerCheckPoint(7,
			Server.CHECKPOINT.CHECKPOINT_ON_REPOSITORY_CONNECTION);

    //Register the SSHExecutionService
    registerService (SSHExecutionService.class.getName(),
		 7, null, false, true);
    //Register the PluginErrorFacilitiesInitService
    registerService(oracle.sysman.core.common.extensibility.plugin.PluginErrorFacilitiesInitService.class.getName(),
                           8, Server.CONDITION.NOT_REPOSITORYLESS, false, true);

    // InitServices -- every other service is loaded here
    registerService(oracle.sysman.core.common.activity.ActivityManagerSvc.class.getName(),
                           8, null, false, true);

    // Carries no condition, so, like ActivityManagerSvc, it is registered in every deployment
    // mode.
    registerService(oracle.sysman.core.common.workmanager.WorkManagerSvc.class.getName(),
                           8, null, false, true);
    
    // TMClientInitializer at 8 and EMDClientInitializer at 9 are both skipped when the server runs
    // repository-less.
    registerService(oracle.sysman.eml.app.TMClientInitializer.class.getName(),
			 8, Server.CONDITION.NOT_REPOSITORYLESS, false, true);
    
    registerService(oracle.sysman.eml.app.EMDClientInitializer.class.getName(),
			 9, Server.CONDITION.NOT_REPOSITORYLESS, false, true);

    registerService(oracle.sysman.emSDK.intg.IntegrationManager.class.getName(),
			 9, null, false, true);
    

    // Named by a literal string rather than a class reference, so this file has no compile-time
    // dependency on that class. A misspelt name surfaces only at runtime.
    registerService("oracle.sysman.emSDK.chart.EmChartCacheManager",
			 9, null, false, true);
    
    // Opens stage 10, the largest group. Its entries mix class names, literal strings and prebuilt
    // instances under several different conditions.
    registerService(oracle.sysman.emSDK.topo.TopoManager.class.getName(),
                  10, null, false, true);
    
    //Register HouseKeepingService
    registerService(oracle.sysman.emSDK.svc.houseKeeping.HouseKeepingService.class.getName(),
		 10, null, false, true);
    
    registerService(oracle.sysman.core.sec.authz.AccessControlManager.class.getName(), 
                  10, null, false, true);
    
    // Passing the instance means ObjectLoggerService.getInstance runs now, while loadConfiguration
    // executes, rather than when stage 10 is reached.
    registerService(oracle.sysman.emdrep.olog.ObjectLoggerService.getInstance(), 
                   10, null, false, true);
    
    // getInstance builds the singleton with empty handler, ignore-URL and secure-type collections.
    // These are filled only when one of its init methods reads the targetauth XML files.
    registerService(oracle.sysman.eml.app.EMTargetAuthConfigService.getInstance(), 
                   10, null, false, true);
     
    registerService(oracle.sysman.core.model.logmgmt.registration.LogMgmtTargetRegistrationManager.getInstance(),
                   10, null, false, true);
    
    registerService(oracle.sysman.emdrep.audit.AuditManager.class.getName(),
                   10, null, false, true);
    
    // This and the next five managers are named only by strings. Renaming any of those classes
    // will not break compilation here, so these strings must be kept in step by hand.
    registerService("oracle.sysman.emSDK.svc.cache.CacheManager",
                   10, null, false, true);
    
    registerService("oracle.sysman.emSDK.nav.LinkFactoryManager",
		   10, null, false, true);
    
    registerService("oracle.sysman.emSDK.img.ImageFactoryManager",
   		   10, null, false, true);
    
    registerService("oracle.sysman.emSDK.svlt.PageHandlerManager",
   		   10, null, false, true);
    
    registerService("oracle.sysman.emSDK.creds.CredentialManager",
   		   10, null, false, true);
    
    registerService("oracle.sysman.emSDK.tgt.ConfigHandlerManager",
   		   10, null, false, true);
    
    // The only entry with the REPOSITORYLESS condition, the inverse of the NOT_REPOSITORYLESS used
    // by most others. It therefore runs exactly in the mode where they are skipped.
    registerService(oracle.sysman.emdrep.repoless.RepolessTargetManager.getInstance(),
   		   10, Server.CONDITION.REPOSITORYLESS, false, true);    
    
    registerService(oracle.sysman.emSDK.tgt.svc.ServiceConfigManager.class.getName(),
   		   10, null, false, true);   
    
    registerService("oracle.sysman.eml.app.SessionObjectManager",
   		   10, null, false, true);
    
    // Skipped in repository-less mode, like the federation service that follows.
    registerService(oracle.sysman.core.common.extensibility.util.SDKCheckerService.class.getName(),
                   10, Server.CONDITION.NOT_REPOSITORYLESS, false, true);
    
    registerService("oracle.sysman.core.common.globalemfwk.model.util.GlobalEMFederationService",
                   10, Server.CONDITION.NOT_REPOSITORYLESS, false, true);
    
    // Requires both enterprise mode and a repository, a stricter condition than NOT_REPOSITORYLESS
    // alone.
    registerService(oracle.sysman.emSDK.tgt.grps.GroupManager.class.getName(),
		   10, Server.CONDITION.ENTERPRISE_AND_NOTREPOSITORYLESS, false, true);
    
    //Register the Plugin Manager
    registerService(oracle.sysman.emSDK.core.extensibility.plugin.lifecycle.PluginManager.class.getName(),
                           10, Server.CONDITION.NOT_REPOSITORYLESS, false, false);
    
    //Register the License Manager
    registerService(oracle.sysman.emSDK.license.LicenseManager.class.getName(),
		   11, Server.CONDITION.NOT_REPOSITORYLESS, false, true);
    
    //Register UI Services
    registerService(oracle.sysman.eml.app.UIServices.class.getName(),
		   11, null, false, true);
    
    // Registered only under SINGLENODEMODE, and named by string like the stage 10 managers.
    registerService("oracle.sysman.emSDK.ias.port.PortManager",
	 11,
	 Server.CONDITION.SINGLENODEMODE, false, true);
    //Register HealthMonitor
    registerService(oracle.sysman.util.healthMonitor.HealthMonitor.getInstance(),
		   12, null, false, true);
    
    //Register the OMSHeartbeatRecorder
    registerService(OMSHeartbeatRecorder.class.getName(),
		   13,
		   Server.CONDITION.NOT_REPOSITORYLESS, false, true);
    
    //Start notification drivers
    registerService(OmsServiceDriver.getInstance(), 14,
		   Server.CONDITION.NOTREPOSITORYLESS_AND_NOT_ENTERPRISEMODE,false, true);
    
    //Register the admin msg listener so as to get the changes quickly
    registerService(AdminMsgListener.getInstance(), 14,
		   Server.CONDITION.NOT_REPOSITORYLESS, false, true);
    
    // The singleton is created here, during loadConfiguration. Like JobsConfigService below, it is
    // skipped when repository-less.
    registerService(JobStatusChangeListenerService.getInstance(),
                           14, 
			   Server.CONDITION.NOT_REPOSITORYLESS, false, true);
    
    // Shares stage 14 and its condition with the job status listener above.
    registerService(JobsConfigService.getInstance(),
                           14, 
			   Server.CONDITION.NOT_REPOSITORYLESS, false, true);
    // Needs enterprise mode as well as a repository.
    registerService(SwlibContextInitializer.getInstance(),
		   14, 
		   Server.CONDITION.ENTERPRISE_AND_NOTREPOSITORYLESS, 
		   false, true);
    
    // EventInitializer
    registerService(oracle.sysman.core.common.events.init.EventInitializer.class.getName(),
	 14, 
	 Server.CONDITION.ENTERPRISEMODE_AND_EVENTS_ENABLED_AND_NOTREPOSITORYLESS, 
	 true, false);
    
    //CCCThreadMgr
    registerService(oracle.sysman.core.gccompliance.model.backend.ccc.thread.CCCThreadMgr.class.getName(),
		   14, 
		   Server.CONDITION.ENTERPRISE_AND_NOTREPOSITORYLESS,
		   false, false);
    
    //register BadSQLEvaluation
    registerService(oracle.sysman.emdrep.dbjava.sqleval.BadSQLEvaluation.class.getName(),
 	 14, 
 	 Server.CONDITION.ENTERPRISE_AND_NOTREPOSITORYLESS,
         false, true);

    //register the diag initializer
    registerService (oracle.sysman.emdrep.diag.engine.DiagInitializer.class.getName(),
     	 14,
     	 Server.CONDITION.NOT_REPOSITORYLESS,
             false, false);

    // Like SwlibContextInitializer, it needs both enterprise mode and a repository; getInstance is
    // called as this line runs.
    registerService(oracle.sysman.core.patch.util.PatchDownloadContextInitializer.getInstance(),
		   14, 
		   Server.CONDITION.ENTERPRISE_AND_NOTREPOSITORYLESS, 
		   false, true);

    // Checkpoint 15 separates the stage 14 services from the stage 16 entries.
    registerCheckPoint(15, Server.CHECKPOINT.CHECKPOINT_ON_HELP_SETUP);
    
     // BackGround Services
    registerServiceAsBackGround(new UIClassLoadingBGInitializer(),
    		 16,
    		 Server.CONDITION.CONSOLE_AND_CLASSLOADING_ENABLED);
    
    //register the Schedule Time initializer
    registerServiceAsBackGround(new ScheduleTZServiceBGInitializer(),
		 16,
		 Server.CONDITION.ENTERPRISEMODE_OR_EMBEDDEDDBCONSOLE_AND_NOTREPOSITORYLESS);
    
    //plugin jars refresh
    registerServiceAsBackGround(new CLIPluginJarsBGInitializer(),
		 16,
		 Server.CONDITION.ENTERPRISEMODE_OR_EMBEDDEDDBCONSOLE_AND_NOTREPOSITORYLESS);
    
    //VersionCategories
    registerServiceAsBackGround(VersionCategories.getInstance(),
		   16, 
		   Server.CONDITION.ENTERPRISE_AND_NOTREPOSITORYLESS);
    // Although numbered 16 alongside the background initializers, EMTraceManager goes through the
    // ordinary five-argument registerService.
    registerService(oracle.sysman.core.common.ngtrace.fwk.EMTraceManager.class.getName(),
          16, 
          Server.CONDITION.NOT_REPOSITORYLESS, false, true);
    // Also registered the ordinary way at 16, ahead of the final checkpoint at 17.
    registerService(oracle.sysman.emCLI.InlineEmcliBase.class.getName(),
          16, 
          Server.CONDITION.NOT_REPOSITORYLESS, false, true);
    //CHECKPOINT-Final State
    registerCheckPoint(17,
		Server.CHECKPOINT.CHECKPOINT_BEFORE_FINAL_STATE);
    
    
    
  }

  
}
