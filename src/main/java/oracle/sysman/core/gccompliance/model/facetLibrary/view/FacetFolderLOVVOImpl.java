/*
 * Declares a view object class with an empty constructor; all its behaviour comes from
 * EMViewObjectImpl.
 */
package oracle.sysman.core.gccompliance.model.facetLibrary.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class FacetFolderLOVVOImpl extends EMViewObjectImpl {
    public FacetFolderLOVVOImpl() {
    }
}
