/*
 * View definition for the keyword table view object; both constructors only delegate to the
 * superclass.
 */
package oracle.sysman.core.gccompliance.model.library.view;

public class EmKeywordTableVODefImpl extends oracle.sysman.emSDK.core.adfext.bc.EMViewDefImpl {
    public EmKeywordTableVODefImpl(final String s) {
        super(s);
    }

    public EmKeywordTableVODefImpl() {
    }
}
