/*
 * Exposes the view object's named where-clause bind parameter p_incident_id as a typed String
 * getter and setter.
 */
package oracle.sysman.core.event.console.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class IncidentEventsVOImpl extends EMViewObjectImpl
{
  public String getp_incident_id()
  {
    return (String)getNamedWhereClauseParam("p_incident_id");
  }

  public void setp_incident_id(String value)
  {
    setNamedWhereClauseParam("p_incident_id", value);
  }
}
