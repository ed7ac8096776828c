/*
 * View definition for the keyword view object; both constructors simply pass through to the
 * superclass.
 */
package oracle.sysman.core.gccompliance.model.library.view;

public class EmKeywordVODefImpl extends oracle.sysman.emSDK.core.adfext.bc.EMViewDefImpl {
    public EmKeywordVODefImpl(final String s) {
        super(s);
    }

    public EmKeywordVODefImpl() {
    }
}
