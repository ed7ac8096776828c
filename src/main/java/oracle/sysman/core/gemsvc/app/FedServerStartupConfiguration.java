/*
 * Declares the federation server's startup steps: services and checkpoints registered with
 * sequence numbers 1 to 6, then 10. Several entries carry a Server.CONDITION, such as
 * NOT_REPOSITORYLESS.
 */
package oracle.sysman.core.gemsvc.app;

import oracle.sysman.core.common.server.Server;
import oracle.sysman.core.common.server.StartUpLogger;
import oracle.sysman.core.common.server.StartupConfiguration;
import oracle.sysman.core.common.util.AboutApplicationUtil;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emdrep.failover.OMSHeartbeatRecorder;

public class FedServerStartupConfiguration extends StartupConfiguration {

    /**
     * FederationServer builds this with the shared startup logger and startup mode 2.
     */
    public FedServerStartupConfiguration(StartUpLogger startUpLogger, int startupMode) {
        super(startUpLogger, startupMode);
    }

    @Override
    public void loadConfiguration() throws Exception {
        // install config manager.
        registerService(ConfigManager.class.getName(), 1, null, false, true);

        registerCheckPoint(2, Server.CHECKPOINT.CHECKPOINT_ON_CONFIG_INITIALIZATION);

        // install FE utilities
        registerService(AboutApplicationUtil.class.getName(), 3, null, false, true);
        // Register connection service
        registerService(FedConnectionService.class.getName(), ConnectionService.class.getName(), 4,
                        Server.CONDITION.NOT_REPOSITORYLESS, false, true);

        // Checkpoint 5 comes after the connection service at step 4.
        registerCheckPoint(5, Server.CHECKPOINT.CHECKPOINT_ON_REPOSITORY_CONNECTION);

        // The connection service at step 4 is registered under the ConnectionService name, the
        // same key onRespositoryConnectionSuccess later looks up.
        registerService(OMSHeartbeatRecorder.class.getName(), OMSHeartbeatRecorder.class.getName(), 6, Server.CONDITION.ENTERPRISE_AND_NOTREPOSITORYLESS, false, true);

        // This service is named by a string rather than a class literal, so there is no
        // compile-time reference to it, and a wrong name only surfaces when startup runs.
        registerService("oracle.sysman.core.gemsvc.globalemfwk.emconnect.FederationCollectionService", 10,  Server.CONDITION.NOT_REPOSITORYLESS, false, true);
    }
}
