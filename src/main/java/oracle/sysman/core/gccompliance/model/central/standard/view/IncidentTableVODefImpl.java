/*
 * A view definition that adds no behavior; one constructor passes its string argument to the
 * superclass.
 */
package oracle.sysman.core.gccompliance.model.central.standard.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewDefImpl;

public class IncidentTableVODefImpl extends EMViewDefImpl {
  public IncidentTableVODefImpl(String string) {
    super(string);
  }

  public IncidentTableVODefImpl() {
  }
}
