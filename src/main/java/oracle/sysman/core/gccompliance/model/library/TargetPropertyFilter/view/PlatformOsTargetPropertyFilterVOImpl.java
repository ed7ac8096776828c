/*
 * Reads and writes the two named where-clause parameters of this view object's query, pTargetType
 * and pPropertyName, as strings.
 */
package oracle.sysman.core.gccompliance.model.library.TargetPropertyFilter.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class PlatformOsTargetPropertyFilterVOImpl extends EMViewObjectImpl
{

  public PlatformOsTargetPropertyFilterVOImpl()
  {
  }

  public java.lang.String getpTargetType()
  {
    return (String)getNamedWhereClauseParam("pTargetType");
  }

  public java.lang.String getpPropertyName()
  {
    return (String)getNamedWhereClauseParam("pPropertyName");
  }

  public void setpPropertyName(java.lang.String value)
  {
    // Set both parameters before executing the query; the two setters can be called in either
    // order.
    setNamedWhereClauseParam("pPropertyName", value);
  }

  public void setpTargetType(java.lang.String value)
  {
    setNamedWhereClauseParam("pTargetType", value);
  }
}
