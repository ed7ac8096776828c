/*
 * View definition that only forwards construction to EMViewDefImpl, with or without a name.
 */
package oracle.sysman.core.gccompliance.model.library.rule.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewDefImpl;

public class TestViolationTableColumnsDefVODefImpl extends EMViewDefImpl {
    public TestViolationTableColumnsDefVODefImpl(String name) {
        super(name);
    }

    /**
     * Implicitly runs the superclass no-argument constructor.
     */
    public TestViolationTableColumnsDefVODefImpl() {
    }
}
