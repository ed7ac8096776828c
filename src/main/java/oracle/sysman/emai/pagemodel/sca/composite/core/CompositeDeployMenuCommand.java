/*
 * Deploy menu command for a composite. It takes the result built by the parent command and adds
 * the composite's DN and its partition's DN, both in common format, to the result's parameters.
 */
package oracle.sysman.emai.pagemodel.sca.composite.core;

import java.util.Map;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.util.TargetUtil;

public final class CompositeDeployMenuCommand extends SOADeployMenuCommand
{
    public EMMenuCommandResult execute (EMContext emContext)
    {
        // The parent result is built first; its parameter map is extended below.
        EMMenuCommandResult result = super.execute(emContext);
        ContextObject co = emContext.getPageContext();
        String target = co.getName();
        String type = co.getType();

        try {
        	// Set the partition dn also
        	TargetManager targetManager = TargetManager.getInstance();
        	// The target is found by the page context's name and type.
        	TargetInstance compositeTargetInst = targetManager.getTargetInstance(target, type);
        	TargetUtil.getInstance(null);
        	CompositeDN compDN = TargetUtil.getCompositeDN(compositeTargetInst);
            
        	Map<String,String> params = result.getParamsMap();
        	params.put("composite", compDN.getCommonFormat());
        	// The partition is the parent of the composite's DN.
        	params.put("partition", compDN.getParent().getCommonFormat());
            result.setParamsMap(params);
        }
        catch (Exception ex)
        {
        	// Any failure is printed, and the parent's result is still returned, possibly without
        	// one or both entries.
        	ex.printStackTrace();
        }

        return result;
    }
}
