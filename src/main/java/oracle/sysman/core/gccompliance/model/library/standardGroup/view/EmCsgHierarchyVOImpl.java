package oracle.sysman.core.gccompliance.model.library.standardGroup.view;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object over the hierarchy query with three Raw bind variables: zeroGuid, csgGuid and
 * parentGuid.
 */
public class EmCsgHierarchyVOImpl extends EMViewObjectImpl
{
  /**This is the default constructor.
   */
  public EmCsgHierarchyVOImpl()
  {
  }

  /**Gets the value of the bind variable named zeroGuid.
   */
  public Raw getzeroGuid()
  {
    // Each accessor depends on the string literal matching a declared bind variable name exactly,
    // including case.
    return (Raw)ensureVariableManager().getVariableValue("zeroGuid");
  }

  /**Sets <code>value</code> to the bind variable named zeroGuid.
   */
  public void setzeroGuid(Raw value)
  {
    ensureVariableManager().setVariableValue("zeroGuid", value);
  }

  /**Gets the value of the bind variable named csgGuid.
   */
  public Raw getcsgGuid()
  {
    return (Raw)ensureVariableManager().getVariableValue("csgGuid");
  }

  /**Sets <code>value</code> to the bind variable named csgGuid.
   */
  public void setcsgGuid(Raw value)
  {
    ensureVariableManager().setVariableValue("csgGuid", value);
  }

  /**Gets the value of the bind variable named parentGuid.
   */
  public Raw getparentGuid()
  {
    return (Raw)ensureVariableManager().getVariableValue("parentGuid");
  }

  /**Sets <code>value</code> to the bind variable named parentGuid.
   */
  public void setparentGuid(Raw value)
  {
    ensureVariableManager().setVariableValue("parentGuid", value);
  }


}
