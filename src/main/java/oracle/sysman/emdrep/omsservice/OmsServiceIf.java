package oracle.sysman.emdrep.omsservice;

/**
 * Interface exposed to the service driver for real service to implement.
 */
public interface OmsServiceIf
{
    /**
     * Called once for each service before its first mainTask.
     */
    public void preTask();
    public void mainTask();
    /**
     * Minimum milliseconds between two mainTask calls; it also sets how long the driver loop
     * sleeps.
     */
    public long getSleepInterval();
    public void setServiceDriver(OmsServiceDriverIf service_driver);
    /**
     * Any state tied to the shared connection must be dropped here.
     */
    public void connectionReleased();
}
