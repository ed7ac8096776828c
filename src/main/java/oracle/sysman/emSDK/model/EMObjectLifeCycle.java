package oracle.sysman.emSDK.model;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

/**
 * Hook order for model objects: postActivate, initializeData, reset for re-initialisation,
 * prePassivate for cleanup.
 */
@Deprecated
@DeprecatedSince("12.1.0.1.0")
public interface EMObjectLifeCycle {


    /**
     * method executed post activation
     */
    public void postActivate();

    /**
     * method used to initialize data used by an EMObject
     */
    public void initializeData();

      /**
   * Similar to post construct, allows for dynamically instantiating classes to post-initialize any
   * structures including the context
   */
    public void reset();


    /**
     * It can be used to clean up any loose data after the transaction has completed
     */
    public void prePassivate();


}
