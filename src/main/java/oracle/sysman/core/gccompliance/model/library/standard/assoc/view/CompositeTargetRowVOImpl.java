package oracle.sysman.core.gccompliance.model.library.standard.assoc.view;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object for composite target rows, filtered by the object_type and rootTgtGuid bind
 * variables.
 */
public class CompositeTargetRowVOImpl extends EMViewObjectImpl
{

  /**
   * Only delegates to the superclass; it is the place for setup that must run when the view object
   * is created.
   */
  protected void create()
  {
      super.create();
  }

  /**
   * Gets the bind variable value for object_type, using the alias name object_type.
   * @return the bind variable value
   */
  public oracle.jbo.domain.Number getobject_type()
  {
    // The cast expects the bind value as the framework Number domain, not java.lang.Number.
    return (oracle.jbo.domain.Number)getNamedWhereClauseParam("object_type");
  }

  /**
   * Sets <code>value</code> for bind variable object_type, using the alias name object_type.
   * @param value value to bind as object_type
   */
  public void setobject_type(oracle.jbo.domain.Number value)
  {
    setNamedWhereClauseParam("object_type", value);
  }

  /**
   * Gets the bind variable value for rootTgtGuid, using the alias name rootTgtGuid.
   * @return the bind variable value
   */
  public Raw getrootTgtGuid()
  {
    return (Raw)getNamedWhereClauseParam("rootTgtGuid");
  }

  /**
   * Sets <code>value</code> for bind variable rootTgtGuid, using the alias name rootTgtGuid.
   * @param value value to bind as rootTgtGuid
   */
  public void setrootTgtGuid(Raw value)
  {
    // Raw GUID of the root target whose composite rows the query returns.
    setNamedWhereClauseParam("rootTgtGuid", value);
  }

}
