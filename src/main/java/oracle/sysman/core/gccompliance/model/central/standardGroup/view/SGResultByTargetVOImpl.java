/*
 * Exposes this view object's three named bind parameters, sgGuid, tgtName and tgtType, as typed
 * getters and setters that read or write each parameter by name through the base class.
 */
package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class SGResultByTargetVOImpl extends EMViewObjectImpl
{
  /**
   * This is the default constructor.
   */
  public SGResultByTargetVOImpl()
  {
  }

  /**
   * The cast assumes the stored parameter is a Raw or null; any other type throws
   * ClassCastException.
   */
  public Raw getsgGuid()
  {
    return (Raw)getNamedWhereClauseParam("sgGuid");
  }

  public void setsgGuid(Raw value)
  {
    // The name string must match a bind variable defined for this view object.
    setNamedWhereClauseParam("sgGuid", value);
  }

  public String gettgtName()
  {
    return (String)getNamedWhereClauseParam("tgtName");
  }

  public void settgtName(String value)
  {
    setNamedWhereClauseParam("tgtName", value);
  }

  public String gettgtType()
  {
    return (String)getNamedWhereClauseParam("tgtType");
  }

  public void settgtType(String value)
  {
    setNamedWhereClauseParam("tgtType", value);
  }
}
