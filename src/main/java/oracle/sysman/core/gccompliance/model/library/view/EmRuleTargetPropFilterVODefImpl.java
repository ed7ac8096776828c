/*
 * View definition for the rule target property filter view object; constructors defer to the
 * superclass.
 */
package oracle.sysman.core.gccompliance.model.library.view;

public class EmRuleTargetPropFilterVODefImpl extends oracle.sysman.emSDK.core.adfext.bc.EMViewDefImpl {
    public EmRuleTargetPropFilterVODefImpl(final String s) {
        super(s);
    }

    public EmRuleTargetPropFilterVODefImpl() {
    }
}
