/*
 * Holds one debug flag, off by default, read by isDebugOn() and set by isDebugOn(boolean).
 */
package oracle.sysman.db.restfulapi.perf.awrv.model.config;

public class AwrViewerConfig {
    private boolean isDebugOn = false;

    public boolean isDebugOn()
    {
        return isDebugOn;
    }

    public void isDebugOn(final boolean debugOn)
    {
        this.isDebugOn = debugOn;
    }
}
