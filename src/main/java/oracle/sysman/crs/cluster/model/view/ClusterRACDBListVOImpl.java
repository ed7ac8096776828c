/*
 * Exposes the view object's cls_name named bind parameter through a getter and setter.
 */
package oracle.sysman.crs.cluster.model.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class ClusterRACDBListVOImpl extends EMViewObjectImpl
{
  public String getcls_name()
  {
    // The cast fails if a non-String value was bound.
    return (String)getNamedWhereClauseParam("cls_name");
  }

  public void setcls_name(String value)
  {
    setNamedWhereClauseParam("cls_name", value);
  }
}
