package oracle.sysman.core.event.console.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * This class corresponds to the CustomViewDatesVO View Object Definition.
 * 
 */
public class CustomViewDatesVOImpl extends EMViewObjectImpl {
  /**
   * This is the default constructor
   */
  public CustomViewDatesVOImpl() {
  }
}
