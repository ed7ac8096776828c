/*
 * Only forwards construction, with or without a string argument, to the matching EMViewDefImpl
 * superclass constructor, adding no behavior of its own.
 */
package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewDefImpl;

public class CSGErrorsVODefImpl extends EMViewDefImpl {
    public CSGErrorsVODefImpl(String s) {
        super(s);
    }

    public CSGErrorsVODefImpl() {
        super();
    }
}
