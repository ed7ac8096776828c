/*
 * Exposes the rootTemplateId bind parameter of the view object's named where clause as a typed
 * oracle.jbo.domain.Number getter and setter.
 */
package oracle.sysman.core.ecm.uimodel.compare.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class CompositeTemplateVOImpl extends EMViewObjectImpl
{

  public oracle.jbo.domain.Number getrootTemplateId()
  {
    return (oracle.jbo.domain.Number) getNamedWhereClauseParam("rootTemplateId");
  }

  public void setrootTemplateId(oracle.jbo.domain.Number value)
  {
    setNamedWhereClauseParam("rootTemplateId", value);
  }
}
