/*
 * Menu command that points navigation at the oc4j target associated with the current DIP target.
 * It starts from the parent command's result, looks up the page's target instance and scans its
 * associations. It then overwrites the target and type parameters. A missing association list or a
 * missing oc4j entry throws a RuntimeException.
 */
package oracle.sysman.emas.view.iam.dip;

import java.util.Vector;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emSDK.emd.dtd.AssocTargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;

public class DIPOC4JMenuCommand extends EMNavigationMenuCommand 
{ 
	public DIPOC4JMenuCommand()
	{
	}
	@Override
	public EMMenuCommandResult execute(EMContext emContext) 
	{
		EMMenuCommandResult ret = super.execute(emContext);
		String name = null;
		String type = null;
		// Without a context, name and type stay null and are passed to the lookup unchanged.
		if(emContext!=null)
		{
			ContextObject ctx = emContext.getPageContext();
			name = ctx.getName();
			type = ctx.getType();
		}
		TargetInstance ti = TargetUtil.getTargetInstance(name, type);
    @SuppressWarnings("unchecked")
		Vector<AssocTargetInstance> assocs = ti.getAssocTargetInstances();
		if(assocs==null)
		{
			throw new RuntimeException("Unable to fetch associated instances of DIP target");
		}
		String oc4j = null;
    // The loop has no break, so if several associations are named oc4j in any letter case, the
    // last one wins.
    for(AssocTargetInstance assoc : assocs)
		{
			String tmp = assoc.getAssociationName();
			if("oc4j".equalsIgnoreCase(tmp))
			{
				oc4j = assoc.getAssocTgtName();
			}
		}
		if(oc4j==null)
		{
			throw new RuntimeException("Unable to find the oc4j association from the DIP target");
		}
		ret.getParamsMap().put("target", oc4j);
		ret.getParamsMap().put("type", "oc4j");
		return ret;
	}
}
