package oracle.sysman.emSDK.core.extensibility.metadata;

/**
 * Abstract class for implementing EMMetadataServiceCallbackHandler.
 * Implementers can extend this abstract class depending on the need, and do not have
 * to override all the methods in case they do not need all of them.
 * 
 * Use the callback methods for pre/post registration tasks to update the state of other artifacts 
 * outside of MRS but still associated with the Metadata being registered. 
 */
public abstract class AbstractEMMetadataServiceCallbackHandler 
                      implements EMMetadataServiceCallbackHandler
{
  
  /**
   * Callback that alerts the implementer that MRS registration for the given context is about to happen.
   * 
   * The implementer should not throw an exception in this callback.
   * 
   * @param context An implementation of EMMetadataServiceCallbackContext object.
   */
  @Override
  public void beforeMRSRegistration(EMMetadataServiceCallbackContext context){}
  
  /**
   * Callback that alerts the implementer that the MRS registration for that given context is now complete.
   * 
   * The implementer should not throw an exception in this callback.
   * 
   * @param context An implementation of EMMetadataServiceCallbackContext object.
   */
  @Override
  public void afterMRSRegistration(EMMetadataServiceCallbackContext context){}
  

}
