/*
 * Wraps a view object's bind_csg_guid where-clause parameter and copies it into each row set
 * created for a view link accessor, taking the value from the application module's
 * CSGResultTreeVO1 instance so detail row sets query with that GUID.
 */
package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import oracle.jbo.Row;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AssociationDefImpl;
import oracle.jbo.server.ViewObjectImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.core.gccompliance.model.central.standardGroup.applicationModule.CentralCSGAMImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class CSGResultTreeVOImpl extends EMViewObjectImpl{
    /**
     * Casts the named parameter to Raw; the setter below stores the Raw it is given under the same
     * name.
     */
    public Raw getbind_csg_guid() {
        return (Raw) getNamedWhereClauseParam("bind_csg_guid");

    }

    public void setbind_csg_guid(Raw value) {
        setNamedWhereClauseParam("bind_csg_guid", value);
    }

    
    @Override
    protected ViewRowSetImpl createViewLinkAccessorRS(AssociationDefImpl assocDef,
                                                      ViewObjectImpl accessorVO, Row masterRow,
                                                      Object[] values) {
         ViewRowSetImpl vrs = super.createViewLinkAccessorRS(assocDef, accessorVO, masterRow , values );
         // The cast requires this view object to belong to a CentralCSGAMImpl application module,
         // otherwise it throws ClassCastException.
         CentralCSGAMImpl myAM = (CentralCSGAMImpl)this.getApplicationModule();   
         ViewObjectImpl rootVO = myAM.getCSGResultTreeVO1();
            
         // The value comes from CSGResultTreeVO1, not from this view object or the master row, and
         // is set after the super call so it applies to the row set that call created.
         vrs.setNamedWhereClauseParam("bind_csg_guid",  rootVO.getNamedWhereClauseParam("bind_csg_guid"));
         return vrs;
    }

    @Override
    protected void executeQueryForCollection(Object qc, Object[] params, int noUserParams) {
        // Here we are just calling super class executeQueryForCollection which is what the default would have done.
        // You can put a breakpoint here or add diagnostics to log any key data
        super.executeQueryForCollection(qc, params, noUserParams);
    }
    
}
