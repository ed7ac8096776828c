/*
 * Defines a view with two constructors: one passes a name to EMViewDefImpl, the other takes none.
 */
package oracle.sysman.core.gccompliance.model.library.standard.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewDefImpl;

public class ConfigDriftCsTestTargetVODefImpl extends EMViewDefImpl {
    public ConfigDriftCsTestTargetVODefImpl(String name) {
        super(name);
    }

    public ConfigDriftCsTestTargetVODefImpl() {
    }
}
