package oracle.sysman.cat.cpa.model.view;

import oracle.jbo.Row;
import oracle.jbo.server.AssociationDefImpl;
import oracle.jbo.server.ViewObjectImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * The server pools of a plan. The view object keeps the plan's id, which every row set reached
 * through its view links is bound to (p_planID), as the plan's other view objects are.
 */
public class PlanServerPoolVOImpl extends EMViewObjectImpl {

    private oracle.jbo.domain.Number m_plan_id = new oracle.jbo.domain.Number(1);

    public PlanServerPoolVOImpl() {
    }

    public void setPlanID(oracle.jbo.domain.Number plan) {
      m_plan_id = plan;
    }

    @Override
    protected ViewRowSetImpl createViewLinkAccessorRS(AssociationDefImpl assocDef,
                                      ViewObjectImpl accessorVO,
                                      Row masterRow,
                                      Object[] values) {
        ViewRowSetImpl v =
            (ViewRowSetImpl)super.createViewLinkAccessorRS(assocDef, accessorVO,
                                                           masterRow, values);
        v.setNamedWhereClauseParam("p_planID", m_plan_id);
        return v;
    }
}
