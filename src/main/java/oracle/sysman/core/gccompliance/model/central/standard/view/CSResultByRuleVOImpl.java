/*
 * Each getter and setter pair reads or writes one named where-clause parameter of the same name as
 * a Raw value, so callers can bind rootCSGuid, csGuid and rqsGuid before the query runs.
 */
package oracle.sysman.core.gccompliance.model.central.standard.view;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class CSResultByRuleVOImpl extends EMViewObjectImpl
{

  /**
   * This is the default constructor.
   */
  public CSResultByRuleVOImpl()
  {
  }

  public Raw getrootCSGuid()
  {
    // A null parameter value is returned as null; a value of any type other than Raw makes this
    // cast throw ClassCastException.
    return (Raw) getNamedWhereClauseParam("rootCSGuid");
  }

  public void setrootCSGuid(Raw value)
  {
    setNamedWhereClauseParam("rootCSGuid", value);
  }

  public Raw getcsGuid()
  {
    return (Raw) getNamedWhereClauseParam("csGuid");
  }

  public void setcsGuid(Raw value)
  {
    setNamedWhereClauseParam("csGuid", value);
  }

  public Raw getrqsGuid()
  {
    return (Raw) getNamedWhereClauseParam("rqsGuid");
  }

  public void setrqsGuid(Raw value)
  {
    setNamedWhereClauseParam("rqsGuid", value);
  }

}
