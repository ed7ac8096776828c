package oracle.sysman.core.gccompliance.model.facetLibrary.view;

import oracle.sysman.core.ecm.uimodel.util.VOStateHandler;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object of the facets of the facet library; its rows are FacetVORowImpl.
 */
public class FacetVOImpl extends EMViewObjectImpl {
    /**
     * This is the default constructor (do not remove).
     */
    public FacetVOImpl() {
    }

    /** Takes the where clause, its bind variables and parameters off the view object. */
    public void clearWhereState() {
        new VOStateHandler(this).clearWhereState();
    }

    /**setter for the VC variable folderInameBind
     * @param value Value of the VC variable folderInameBind
     */
    public void setfolderInameBind(String value) {
        setNamedWhereClauseParam("folderInameBind",value);
    }
}
