/*
 * Declares a view object class that adds no behavior to EMViewObjectImpl beyond a no-argument
 * constructor.
 */
package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class IncidentTableVOImpl extends EMViewObjectImpl {

  /**
   * This is the default constructor.
   */
  public IncidentTableVOImpl() {
  }
}
