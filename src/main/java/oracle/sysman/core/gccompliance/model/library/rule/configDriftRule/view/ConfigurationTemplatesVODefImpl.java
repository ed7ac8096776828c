/*
 * Gives EMViewDefImpl two constructors, one passing a name to the base and one with no arguments,
 * and adds nothing else.
 */
package oracle.sysman.core.gccompliance.model.library.rule.configDriftRule.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewDefImpl;

public class ConfigurationTemplatesVODefImpl extends EMViewDefImpl {
    public ConfigurationTemplatesVODefImpl(String name) {
        super(name);

    }

    public ConfigurationTemplatesVODefImpl() {
    }


}
