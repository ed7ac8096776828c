package oracle.sysman.core.event.console.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * This class corresponds to the AllEventsInIncVO View Object Definition.
 * 
 */
public class AllEventsInIncVOImpl extends EMViewObjectImpl {
  /**
   * This is the default constructor
   */
  public AllEventsInIncVOImpl() {
  }

  /**
   * This method is a convenience method for retrieving the
   * named bind variable: p_incident_id.
   * @return bind variable value
   */
  public String getp_incident_id() {
    // Returns null until the bind variable has been set. The cast fails if a non-String value was
    // bound.
    return (String)getNamedWhereClauseParam("p_incident_id");
  }

  /**
   * This method is a convenience method for setting the
   * named bind variable: p_incident_id.
   * @param value is the named bind variable value
   */
  public void setp_incident_id(String value) {
    setNamedWhereClauseParam("p_incident_id", value);
  }
}
