package oracle.sysman.core.gccompliance.model.library.rule.patchRule.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

// ---------------------------------------------------------------------
// ---    VO implementation class for PatchTargetTypeVO VO
// ---------------------------------------------------------------------
public class PatchTargetTypeVOImpl extends EMViewObjectImpl
{

}
