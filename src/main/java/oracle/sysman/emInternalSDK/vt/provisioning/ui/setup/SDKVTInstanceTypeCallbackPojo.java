package oracle.sysman.emInternalSDK.vt.provisioning.ui.setup;

/**
 * Callback invoked after the instance type table has changed,
 * e.g. after a machine size was added or deleted.
 */
public interface SDKVTInstanceTypeCallbackPojo {
    /**
     * Called after the instance type selection has changed.
     */
    public void executeCallback();
   
}
