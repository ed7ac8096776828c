package oracle.sysman.core.gccompliance.model.library.rule.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object of the violations of a rule's test run.
 */
public class TestViolationTableVOImpl extends EMViewObjectImpl {
    /**
     * This is the default constructor (do not remove).
     */
    public TestViolationTableVOImpl() {
    }
}
