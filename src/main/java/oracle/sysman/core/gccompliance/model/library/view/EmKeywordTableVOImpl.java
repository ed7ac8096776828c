/*
 * Exposes the keywordName bind variable through typed accessors that read and write the view
 * object's variable manager, created on demand by ensureVariableManager.
 */
package oracle.sysman.core.gccompliance.model.library.view;

public class EmKeywordTableVOImpl extends oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl {
    public String getkeywordName() {
        return (String)ensureVariableManager().getVariableValue("keywordName");
    }
    
    public void setkeywordName(String value) {
        ensureVariableManager().setVariableValue("keywordName", value);
    }

}
