package oracle.sysman.core.gccompliance.model.central.standard.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row class for the incident popup table, with no attributes of its own.
 */
public class IncidentPopupTableVORowImpl extends EMViewRowImpl {
  /**
   * This is the default constructor (do not remove).
   */
  public IncidentPopupTableVORowImpl() {
  }
}
