package oracle.sysman.core.gccompliance.model.facetLibrary.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object of all the include and exclude patterns of the facets; its rows are FacetPatternAllVORowImpl.
 */
public class FacetPatternAllVOImpl extends EMViewObjectImpl {
    /**
     * This is the default constructor (do not remove).
     */
    public FacetPatternAllVOImpl() {
    }
}
