package oracle.sysman.core.event.console.uimodel.view;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object for event history; the only thing added here is typed access to the p_signature_id
 * bind variable.
 */
public class EventHistoryVOImpl extends EMViewObjectImpl
{
  /**
   * This is the default constructor.
   */
  public EventHistoryVOImpl()
  {
  }

  /**
   * Gets the named bind variable used by this query
   * @return named bind variable p_signature_id
   */
  public Raw getp_signature_id()
  {
    // Reads the bind value by name, so the string must match the bind variable declared on the
    // query.
    return (Raw) getNamedWhereClauseParam("p_signature_id");
  }

  /**
   * Sets <code>value</code> for the named bind variable used by this query
   * @param value value to bind as p_signature_id
   */
  public void setp_signature_id(Raw value)
  {
    setNamedWhereClauseParam("p_signature_id", value);
  }
}
