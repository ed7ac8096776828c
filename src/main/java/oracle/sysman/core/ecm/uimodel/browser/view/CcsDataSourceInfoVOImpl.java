/*
 * Typed accessors for the view object's two named where-clause parameters; each getter casts the
 * stored value, so one of another type throws ClassCastException.
 */
package oracle.sysman.core.ecm.uimodel.browser.view;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class CcsDataSourceInfoVOImpl extends EMViewObjectImpl
{

  public Raw getsnapshot_guid()
  {
    return (Raw) getNamedWhereClauseParam("snapshot_guid");
  }

  public void setsnapshot_guid(Raw value)
  {
    setNamedWhereClauseParam("snapshot_guid", value);
  }

  public String getdatasource_name()
  {
    return (String) getNamedWhereClauseParam("datasource_name");
  }

  public void setdatasource_name(String value)
  {
    setNamedWhereClauseParam("datasource_name", value);
  }
}
