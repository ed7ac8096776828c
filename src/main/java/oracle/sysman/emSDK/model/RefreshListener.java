package oracle.sysman.emSDK.model;

/**
 * Implemented by models that can rebuild their state when asked to refresh.
 */
public interface RefreshListener
{
    /**
     * Similar to post construct, allows for dynamically instantiating classes
     * to post-initialize any structures including the context
     */
    public void reset();
}
