package oracle.sysman.core.ecm.uimodel.compare.view;

import oracle.jbo.Row;
import oracle.jbo.server.AssociationDefImpl;
import oracle.jbo.server.ViewObjectImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.core.ecm.uimodel.compare.applicationModule.ComparisonResultAMImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object for member comparison results, reached through a view link from the root comparison
 * result.
 */
public class SystemMemberCompareResultVOImpl extends EMViewObjectImpl
{
  /**
   * This is the default constructor.
   */
  public SystemMemberCompareResultVOImpl() {
  }

  /**
   * Binds the compare result id of the root result before building the link accessor row set.
   */
  @Override 
  protected ViewRowSetImpl createViewLinkAccessorRS(AssociationDefImpl associationDefImpl, ViewObjectImpl viewObjectImpl, Row row, Object[] object)
  {
     // Assumes the detail view belongs to a ComparisonResultAMImpl; any other module type makes
     // this cast throw ClassCastException.
     ComparisonResultAMImpl amResult = (ComparisonResultAMImpl)viewObjectImpl.getApplicationModule();
     SystemRootCompareResultVOImpl rootVO = amResult.getSystemRootCompareResult1();
     ((SystemMemberCompareResultVOImpl)viewObjectImpl).setcompareResultId(rootVO.getcompResultId());
     ViewRowSetImpl viewRowSetImpl = super.createViewLinkAccessorRS(associationDefImpl,viewObjectImpl,row,object);
     
     return viewRowSetImpl;

  }
  /**
   * Gets the value of variable compareResultId
   */
  public oracle.jbo.domain.Number getcompareResultId() {
    return (oracle.jbo.domain.Number)ensureVariableManager().getVariableValue("compareResultId");
  }

  /**
   * Sets <code>value</code> as variable compareResultId
   */
  public void setcompareResultId(oracle.jbo.domain.Number value) {
    ensureVariableManager().setVariableValue("compareResultId", value);
  }
}
