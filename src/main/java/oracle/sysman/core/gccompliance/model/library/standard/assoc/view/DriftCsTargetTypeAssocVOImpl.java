/*
 * Reads and writes the view object's named where-clause bind parameter csGuid as a Raw value,
 * through a getter and setter.
 */
package oracle.sysman.core.gccompliance.model.library.standard.assoc.view;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class DriftCsTargetTypeAssocVOImpl extends EMViewObjectImpl 
{
  /**
   * This is the default constructor (do not remove).
   */
  public DriftCsTargetTypeAssocVOImpl()
  {
  }

  public Raw getcsGuid()
  {
    // The cast throws ClassCastException if csGuid was bound to a value that is not a Raw.
    return (Raw)getNamedWhereClauseParam("csGuid");
  }

  public void setcsGuid(Raw value)
  {
    setNamedWhereClauseParam("csGuid", value);  
  }
}
