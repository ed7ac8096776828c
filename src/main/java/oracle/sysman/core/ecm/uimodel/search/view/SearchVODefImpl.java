package oracle.sysman.core.ecm.uimodel.search.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewDefImpl;

/**
 * View definition for the search view; adds nothing to the base class.
 */
public class SearchVODefImpl extends EMViewDefImpl {
    /**Creates a view definition with the given name.
     */
    public SearchVODefImpl(String name) {
        super(name);
    }

    /**This is the default constructor.
     */
    public SearchVODefImpl() {
    }
}
