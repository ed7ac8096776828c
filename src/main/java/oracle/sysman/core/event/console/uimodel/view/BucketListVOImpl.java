package oracle.sysman.core.event.console.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * This is a superclass VO which will be the VO for Bucket List View Object.
 * 
 */
public class BucketListVOImpl extends EMViewObjectImpl {
  /**
   * This is the default constructor
   */
  public BucketListVOImpl() {
  }

}
