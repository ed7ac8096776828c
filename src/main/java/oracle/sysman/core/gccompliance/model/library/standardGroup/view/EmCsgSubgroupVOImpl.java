/*
 * Empty subclass, so all view object behavior comes unchanged from EMViewObjectImpl.
 */
package oracle.sysman.core.gccompliance.model.library.standardGroup.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class EmCsgSubgroupVOImpl extends EMViewObjectImpl
{

}
