package oracle.sysman.core.gccompliance.model.library.standard.assoc.view;

import oracle.sysman.core.gccompliance.model.library.standard.assoc.entity.EmCsTargetAssocEOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

// CSTargetAssocInstVORowImpl extends oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl.
//
public class CSTargetAssocInstVORowImpl extends EMViewRowImpl {


    /**
     * This is the default constructor.
     */
    public CSTargetAssocInstVORowImpl() {
    }


    /**
     * Gets the underlying entity object wrapped by this view object row and returns it as a custom entity object implementation class.
     *
     * @return the row as a custom entity object implementation class.
     */
    public EmCsTargetAssocEOImpl getEmCsTargetAssoc() {
        // Entity usage 0 is the primary entity of this row; the cast requires that it be an
        // EmCsTargetAssocEOImpl.
        EmCsTargetAssocEOImpl entity = (EmCsTargetAssocEOImpl)super.getEntity(0);
        return entity;
    }
}
