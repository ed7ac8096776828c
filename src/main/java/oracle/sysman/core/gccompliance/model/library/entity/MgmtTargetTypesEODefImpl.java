/*
 * Adds nothing to EMEntityDefImpl; MgmtTargetTypesEOImpl casts its found definition to this type.
 */
package oracle.sysman.core.gccompliance.model.library.entity;

import oracle.sysman.emSDK.core.adfext.bc.EMEntityDefImpl;

public class MgmtTargetTypesEODefImpl extends EMEntityDefImpl {
}
