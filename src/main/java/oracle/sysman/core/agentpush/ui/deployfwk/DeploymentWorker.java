package oracle.sysman.core.agentpush.ui.deployfwk;

import oracle.sysman.core.agentpush.ui.deployer.Deployer;
import oracle.sysman.core.agentpush.ui.logger.Logger;

/** <p>Runs the specific product deployer on the specified host via a thread
 * It internally invokes the deploy() method of the deployer on a separate thread.
 * 
 * @see DeploymentContext
 * @see Deployer
 */

public class DeploymentWorker implements Runnable {

    String threadName;
    Logger logger;
    DeploymentContext dc;
    Deployer dp;
    String productName;

    
    /**
     * @param threadName name of the thread
     * @param logger logger
     * @param productName name of the product
     * @param dc DeploymentContext 
     * @param dp Deployer
     */
    public DeploymentWorker(String threadName ,Logger logger,String productName,DeploymentContext dc,Deployer dp) {
        this.threadName = threadName;
        this.logger = logger;
        this.dc = dc;
        this.dp = dp;
        this.productName = productName;
    }

    /**
     * run methods which actually invokes deploy method on Deployer
     * @see oracle.sysman.core.agentpush.ui.deployer.Deployer#deploy(oracle.sysman.core.agentpush.ui.deployfwk.DeploymentContext)
     */
    public void run() {
        // Reads the host name at run time, so a null hostName is logged as "null".
        logger.info("Thread for " + threadName + " product " + productName + " on host " + dc.getHostName() + " Started");
        // An exception thrown by deploy skips the "Ended" log line and ends the thread.
        dp.deploy(dc);
        logger.info("Thread for " + threadName + " product " + productName + " on host " + dc.getHostName() + " Ended");
    }

}
