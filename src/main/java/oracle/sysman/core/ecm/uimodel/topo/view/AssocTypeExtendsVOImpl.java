package oracle.sysman.core.ecm.uimodel.topo.view;

import oracle.jbo.Row;
import oracle.sysman.core.ecm.uimodel.topo.view.common.AssocTypeExtendsVO;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/***
 * This is a Custom View Object implementation class for a View Object.
 */
public class AssocTypeExtendsVOImpl extends EMViewObjectImpl implements AssocTypeExtendsVO
{

  /**
   * This is the default constructor (do not remove).
   */
  public AssocTypeExtendsVOImpl()
  {
  }

  public String getassocType()
  {
    // Reads the bind variable through the variable manager, not through the where clause
    // parameters.
    return (String) ensureVariableManager().getVariableValue("assocType");
  }

  public void setassocType(String value)
  {
    ensureVariableManager().setVariableValue("assocType", value);
  }
  
  /**
   * This method checks whether an associtaion type is a sub type of other association type
   * @param assocType Type of the association 
   * @param extendedAssocType Ultimate parent type of the association
   * @return whether an association is a sub type
   */
  public boolean isSubtype(String assocType, String extendedAssocType)
  {
    boolean isSubtypeRet = false;
    // Gets the rows already in the row set whose AssocType matches; no new query is run here, and
    // no match leaves the result false.
    Row filteredRows[] = getFilteredRows("AssocType", (Object)assocType);
    for(int i = 0; i < filteredRows.length; i++)
    {
      Row currentRow = filteredRows[i];
      // A null ExtendedAssocType in a matching row throws NullPointerException, since equals is
      // called on that value.
      if(currentRow.getAttribute(AssocTypeExtendsVORowImpl.EXTENDEDASSOCTYPE).equals(extendedAssocType))
      {
        isSubtypeRet = true;
        break;
      } 
    } 
    return isSubtypeRet;   
  }
}
