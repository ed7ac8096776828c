/*
 * View definition class adding no behavior; both constructors only hand off to the parent, with or
 * without a name.
 */
package oracle.sysman.core.gccompliance.model.library.standard.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewDefImpl;

public class MgmtCsRuleFolderVODefImpl extends EMViewDefImpl {
    public MgmtCsRuleFolderVODefImpl(String name) {
        super(name);
    }

    public MgmtCsRuleFolderVODefImpl() {
      super();
    }

}
