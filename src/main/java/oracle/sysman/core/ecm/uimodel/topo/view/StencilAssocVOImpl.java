package oracle.sysman.core.ecm.uimodel.topo.view;

import oracle.jbo.RowIterator;
import oracle.jbo.VariableValueManager;
import oracle.jbo.ViewCriteria;
import oracle.jbo.ViewCriteriaManager;
import oracle.sysman.core.ecm.uimodel.topo.view.common.StencilAssocVO;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/***
 * This is a Custom View Object implementation class 
 * for a View Object.
 */
public class StencilAssocVOImpl extends EMViewObjectImpl implements StencilAssocVO
{

  /**
   * This is the default constructor (do not remove).
   */
  public StencilAssocVOImpl()
  {
  }

  public String getsystemType()
  {
    // Reads the bind variable from the view object's own variable manager, not from the view
    // criteria's.
    return (String) ensureVariableManager().getVariableValue("systemType");
  }

  public void setsystemType(String value)
  {
    ensureVariableManager().setVariableValue("systemType", value);
  }

  public String getassocType()
  {
    return (String) ensureVariableManager().getVariableValue("assocType");
  }

  public void setassocType(String value)
  {
    ensureVariableManager().setVariableValue("assocType", value);
  }

  public String getdestType()
  {
    return (String) ensureVariableManager().getVariableValue("destType");
  }

  public void setdestType(String value)
  {
    ensureVariableManager().setVariableValue("destType", value);
  }

  public String getsourceType()
  {
    return (String) ensureVariableManager().getVariableValue("sourceType");
  }

  public void setsourceType(String value)
  {
    ensureVariableManager().setVariableValue("sourceType", value);
  }
  
  /*
   * Checks whether there exists system stencil association between specified system, 
   * association and endpoint types, otherwise returns false
   * @param systemType System type
   * @param assocType Type of the association
   * @param sourceType Type of the source endpoint
   * @param destType Type of the target endpoint
   * @return whether such a system stencil association exists
   * 
   */
  public boolean systemAssocExists(String systemType, String assocType, String sourceType, String destType)
  {
    boolean assocExists = false;
    ViewCriteriaManager vcm = getViewCriteriaManager();
    // Expects this named view criteria to be defined; a lookup that returns null makes the next
    // line throw.
    ViewCriteria vc = vcm.getViewCriteria("StencilAssocBySystemAssocVC");
    VariableValueManager vcVvm = vc.ensureVariableManager();
    vcVvm.setVariableValue("systemType", systemType);
    vcVvm.setVariableValue("assocType", assocType);
    vcVvm.setVariableValue("sourceType", sourceType);
    vcVvm.setVariableValue("destType", destType);
    // Applies the named criteria before running the query. This call changes this view object's
    // applied criteria and its current row set, and that change stays after the method returns.
    setApplyViewCriteriaName("StencilAssocBySystemAssocVC");
    executeQuery();
    RowIterator iter = getRowSetIterator();
    // Only checks that at least one row exists; the fetched row is not otherwise used.
    if (iter.hasNext())
    {
        StencilAssocVORowImpl row = (StencilAssocVORowImpl)iter.next();
        assocExists = true;
    }
    
    return assocExists;
  }
}
