/*
 * Adds nothing to EMEntityDefImpl; EmRuleTargetPropFilterEOImpl casts its found definition to this
 * type.
 */
package oracle.sysman.core.gccompliance.model.library.entity;

import oracle.sysman.emSDK.core.adfext.bc.EMEntityDefImpl;

public class EmRuleTargetPropFilterEODefImpl extends EMEntityDefImpl {
}
