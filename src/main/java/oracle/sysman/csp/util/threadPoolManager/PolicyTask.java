package oracle.sysman.csp.util.threadPoolManager;

import java.util.TimerTask;

/**
 * Instances of this class are given to a java.util.Timer for enforcing resource
 * conservation policy for the ThreadPoolManager.
 */
class PolicyTask extends TimerTask
{
    public PolicyTask(ThreadPoolManager tpm) 
    {
        myTPM = tpm; 
    }

    public void run()
    {
        myTPM.enforceResourcePolicy();
    }

   /**
    * The ThreadPoolManager to notify periodically
    */
    private ThreadPoolManager myTPM = null;
}
