/*
 * Reads and writes the pTargetType named where-clause parameter that narrows this view object's
 * query.
 */
package oracle.sysman.core.gccompliance.model.library.TargetPropertyFilter.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class OperatingSystemVOImpl extends EMViewObjectImpl
{

  public OperatingSystemVOImpl()
  {
  }

  public java.lang.String getpTargetType()
  {
    return (String)getNamedWhereClauseParam("pTargetType");
  }

  public void setpTargetType(java.lang.String value)
  {
    // The new value applies when the query is next executed, not to rows already fetched.
    setNamedWhereClauseParam("pTargetType", value);
  }
}
