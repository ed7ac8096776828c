/*
 * Declares a view definition type that adds nothing to EMViewDefImpl beyond a named constructor
 * and a no-argument constructor.
 */
package oracle.sysman.core.gccompliance.model.library.rule.configDriftRule.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewDefImpl;

public class ConfigDriftComplianceEntityVODefImpl extends EMViewDefImpl {
    /**	 * Creates the definition with the given name.	 */
    public ConfigDriftComplianceEntityVODefImpl(String name) {
        super(name);
    }

    public ConfigDriftComplianceEntityVODefImpl() {
    }
}
