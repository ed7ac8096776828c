/*
 * Definition class whose two constructors only delegate to EMViewDefImpl.
 */
package oracle.sysman.core.gccompliance.model.library.rule.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewDefImpl;

public class TestViolationTableDefVODefImpl extends EMViewDefImpl {
    /**
     * Passes the definition name straight to the superclass.
     */
    public TestViolationTableDefVODefImpl(String name) {
        super(name);
    }

    public TestViolationTableDefVODefImpl() {
    }
}
