package oracle.sysman.core.gccompliance.model.library.standard.assoc.view;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object for composite compliance-standard rows; its query is parameterised by three named
 * bind variables, csGuid, csRqsGuid and rootCSGuid, each holding a Raw value.
 */
public class CompositeCSRowVOImpl extends EMViewObjectImpl
{


  /**
   * Gets the bind variable value for csGuid, using the alias name csGuid.
   * @return the bind variable value
   */
  public Raw getcsGuid()
  {
    // The cast assumes the bind variable was declared with a Raw type; a value of another type set
    // through the generic API would fail here with ClassCastException.
    return (Raw)getNamedWhereClauseParam("csGuid");
  }

  /**
   * Sets <code>value</code> for bind variable csGuid, using the alias name csGuid.
   * @param value value to bind as csGuid
   */
  public void setcsGuid(Raw value)
  {
    // The name must match the bind variable declared for the query exactly, including case, or the
    // framework rejects it.
    setNamedWhereClauseParam("csGuid", value);
  }

  /**
   * Gets the bind variable value for csRqsGuid, using the alias name csRqsGuid.
   * @return the bind variable value
   */
  public Raw getcsRqsGuid()
  {
    return (Raw)getNamedWhereClauseParam("csRqsGuid");
  }

  /**
   * Sets <code>value</code> for bind variable csRqsGuid, using the alias name csRqsGuid.
   * @param value value to bind as csRqsGuid
   */
  public void setcsRqsGuid(Raw value)
  {
    setNamedWhereClauseParam("csRqsGuid", value);
  }


  /**
   * Gets the bind variable value for rootCSGuid, using the alias name rootCSGuid.
   * @return the bind variable value
   */
  public Raw getrootCSGuid()
  {
    return (Raw)getNamedWhereClauseParam("rootCSGuid");
  }

  /**
   * Sets <code>value</code> for bind variable rootCSGuid, using the alias name rootCSGuid.
   * @param value value to bind as rootCSGuid
   */
  public void setrootCSGuid(Raw value)
  {
    setNamedWhereClauseParam("rootCSGuid", value);
  }


}
