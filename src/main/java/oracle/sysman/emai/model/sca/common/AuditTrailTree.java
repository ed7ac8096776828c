/*
 * Keeps a list of audit tree nodes under a fixed bean name. The list is null until setData stores
 * a reference, and getData returns that same reference.
 */
package oracle.sysman.emai.model.sca.common;

import java.util.List;

import oracle.sysman.emai.model.sca.SCAObject;
import oracle.sysman.emai.model.sca.share.audit.AuditTreeNode;

public class AuditTrailTree extends SCAObject
{
    public static final String BEAN_NAME = "emPageScope.emas_model_tree_AuditTrail";
    private List<AuditTreeNode> data = null;
    
    /**
     * Does no work, so data stays null until setData is called.
     */
    public void initializeSCAData(){};
    
    public void setData(List<AuditTreeNode> aList){
        this.data = aList;
    }
    
    public List<AuditTreeNode> getData(){
        return this.data;
    }
    
}
