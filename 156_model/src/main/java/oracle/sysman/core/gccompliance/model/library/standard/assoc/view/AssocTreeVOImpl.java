/*
 * Filters rows by the named bind parameter rqs_guid, read and set through typed accessors. When
 * the framework builds a child row set for a view link, the override copies the root view object's
 * rqs_guid into it, so nested tree levels are queried with the same value. The root is found on
 * the owning application module.
 */
package oracle.sysman.core.gccompliance.model.library.standard.assoc.view;

import oracle.jbo.Row;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AssociationDefImpl;
import oracle.jbo.server.ViewObjectImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.applicationModule.ComplianceAssocAMImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class AssocTreeVOImpl extends EMViewObjectImpl
{
  public Raw getrqs_guid()
  {
    return (Raw)getNamedWhereClauseParam("rqs_guid");
  }
  
  public void setrqs_guid(Raw value)
  {
    setNamedWhereClauseParam("rqs_guid", value);
  }
  
  protected ViewRowSetImpl createViewLinkAccessorRS(AssociationDefImpl associationDef, ViewObjectImpl viewAccessor, Row sourceRow,
                                                      Object[] keys)
    {
      ViewRowSetImpl vlVrs = (ViewRowSetImpl)super.createViewLinkAccessorRS(associationDef, viewAccessor, sourceRow, keys);

    ComplianceAssocAMImpl instanceAM =
      (ComplianceAssocAMImpl)(this.getApplicationModule());
    // Prefers the AssocTree1 instance and falls back to AssocTreeVO1 only when that returns null.
    ViewObjectImpl rootVO = instanceAM.getAssocTree1();
    if(rootVO == null){
      rootVO = instanceAM.getAssocTreeVO1();
    } 
    ((Raw)(rootVO.getNamedWhereClauseParam("rqs_guid"))).stringValue();

    // child row sets share the root view object's rqs_guid bind value
    vlVrs.setNamedWhereClauseParam("rqs_guid",(rootVO.getNamedWhereClauseParam("rqs_guid")));

    // The returned child row set keeps the copied bind value.
    return vlVrs;}
}
