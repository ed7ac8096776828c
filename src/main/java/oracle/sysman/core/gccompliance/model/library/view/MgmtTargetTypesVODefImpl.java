/*
 * View definition for the target types view object; both constructors simply delegate to the
 * superclass.
 */
package oracle.sysman.core.gccompliance.model.library.view;

public class MgmtTargetTypesVODefImpl extends oracle.sysman.emSDK.core.adfext.bc.EMViewDefImpl {
    public MgmtTargetTypesVODefImpl(final String s) {
        super(s);
    }

    public MgmtTargetTypesVODefImpl() {
    }
}
