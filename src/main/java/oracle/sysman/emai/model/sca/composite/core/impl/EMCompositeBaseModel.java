/*
 * Base for composite-level EM models. DN strings are parsed into CompositeDN objects, and the
 * model's own DN string comes from the composite DN that TargetUtil resolves for this model.
 */
package oracle.sysman.emai.model.sca.composite.core.impl;

import oracle.sysman.emai.model.sca.EMEntityModel;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntityDN;
import oracle.sysman.emai.model.sca.util.TargetUtil;

public abstract class EMCompositeBaseModel extends EMEntityModel
{
	protected SCAEntityDN _createDN(String commonFormat)
	{
		return new CompositeDN(commonFormat);
	}	
	
	@Override public String getDnString()
	{
		String dnString=_getComposite().getCommonFormat();
		return dnString;
	}
	
	private CompositeDN _getComposite()
	{
		TargetUtil targetUtil=TargetUtil.getInstance(this);
		return targetUtil.getCompositeDN(this);
	}		 
}
