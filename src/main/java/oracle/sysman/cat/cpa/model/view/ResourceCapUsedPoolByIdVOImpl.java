/*
 * View object whose accessor row sets, created for a master row through a view link, are bound to
 * a project id and a plan id held on this object. setProjectID and setPlanID must run before such
 * a row set is created for their values to take effect.
 */
package oracle.sysman.cat.cpa.model.view;

import oracle.jbo.Row;
import oracle.jbo.server.AssociationDefImpl;
import oracle.jbo.server.ViewObjectImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class ResourceCapUsedPoolByIdVOImpl extends EMViewObjectImpl {

    /**
     * This is the default constructor.
     */
    public ResourceCapUsedPoolByIdVOImpl() {
    }

    /**
     * Returns the bind variable value for p_project_ID.
     * @return bind variable value for p_project_ID
     */
    public oracle.jbo.domain.Number getp_project_ID() {
        // Reads the bind variable set on this view object itself, independent of the held project
        // id.
        return (oracle.jbo.domain.Number)getNamedWhereClauseParam("p_project_ID");
    }

    /**
     * Sets <code>value</code> for bind variable p_project_ID.
     * @param value value to bind as p_project_ID
     */
    public void setp_project_ID(oracle.jbo.domain.Number value) {
        setNamedWhereClauseParam("p_project_ID", value);
    }

    /**
     * Both ids default to 1 until the setters replace them.
     */
    private oracle.jbo.domain.Number m_project_id = new oracle.jbo.domain.Number(1);
    private oracle.jbo.domain.Number m_plan_id = new oracle.jbo.domain.Number(1);
    
    public void setProjectID(oracle.jbo.domain.Number proj){
      m_project_id = proj;
    }
    
    public void setPlanID(oracle.jbo.domain.Number plan){
      m_plan_id =plan;
    }

    @Override
    protected ViewRowSetImpl createViewLinkAccessorRS(AssociationDefImpl assocDef,
                                      ViewObjectImpl accessorVO,
                                      Row masterRow,
                                      Object[] values) {
        ViewRowSetImpl v = 
            (ViewRowSetImpl)super.createViewLinkAccessorRS(assocDef, accessorVO, 
                                                           masterRow, values);
        // Binds the held ids on the new row set, not on this view object's own p_project_ID.
        v.setNamedWhereClauseParam("p_project_ID", m_project_id);
        v.setNamedWhereClauseParam("p_plan_ID", m_plan_id);
        return v;
    }

}
