package oracle.sysman.core.event.console.uimodel.view;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object for an RCA incident lookup, filtered by the incident_id named bind parameter.
 */
public  class RCAIncidentImpl extends EMViewObjectImpl{

  /**
   * Gets the named where clause bind param named incident_id. 
   *  
   */
  public Raw getincident_id() {
    return (Raw)getNamedWhereClauseParam("incident_id");
  }

  /**
   * Sets the value for the named where clause bind param named incident_id
   * @param value
   */
  public void setincident_id(Raw value) {
    setNamedWhereClauseParam("incident_id", value);
  }
}
