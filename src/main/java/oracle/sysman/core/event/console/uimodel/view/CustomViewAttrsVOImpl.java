package oracle.sysman.core.event.console.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * This class corresponds to the CustomViewAttrsVO View Object Definition.
 * 
 */
public class CustomViewAttrsVOImpl extends EMViewObjectImpl {
  /**
   * This is the default constructor
   */
  public CustomViewAttrsVOImpl() {
  }
}
