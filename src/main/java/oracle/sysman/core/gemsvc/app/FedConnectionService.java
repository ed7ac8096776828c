package oracle.sysman.core.gemsvc.app;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.svc.EMServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;

/**
 * Connection service for the federation application; its pools are named apart from those of the
 * base service.
 */
public class FedConnectionService extends ConnectionService {

    /**
     * Prepends the parameter passed with the string "Fed"
     * 
     * @param poolName A string to be prepended
     * @return Returns the prepended string with Fed
     */
    @Override
    protected String getPoolName(String poolName) {
        // For example, a pool name of "Repos" becomes "FedRepos".
        return "Fed" + poolName;
    }

    /**
     * Obtain the singleton instance of this class.
     * 
     * @return the registered FedConnectionService
     */
    public static FedConnectionService getInstance(ServletContext sc) {
        FedConnectionService connSrv = (FedConnectionService) EMServiceUtil.getEMService(FedConnectionService.class
                .getName());
        return connSrv;
    }

    public static FedConnectionService getInstance() {
        return (FedConnectionService) EMServiceUtil.getEMService(FedConnectionService.class.getName());
    }
}
