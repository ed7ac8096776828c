/*
 * Runs the inherited navigation command, then copies the page context's name and type into the
 * Trinidad page flow scope under target_name and target_type, where later pages in the flow can
 * read them. The base command's result is returned unchanged.
 */
package oracle.sysman.emas.view.iam.common;

import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;

import org.apache.myfaces.trinidad.context.RequestContext;

public class IAMDialogMenuCommand extends EMNavigationMenuCommand {
    public IAMDialogMenuCommand() {
        super();
    }
    
    public EMMenuCommandResult execute(EMContext emContext) {
        // The base command runs first, so its result does not depend on the scope values stored
        // below.
        EMMenuCommandResult ret = super.execute(emContext);
        
        String name = null;
        String type = null;
              
        // With a null context nothing is stored, but the base result is still returned.
        if(emContext != null){

            ContextObject ctx = emContext.getPageContext();
            name = ctx.getName();
            type = ctx.getType();
            RequestContext context = RequestContext.getCurrentInstance();
            
            // Map put replaces any value left by an earlier command in the same flow.
            context.getPageFlowScope().put("target_name", name);
            context.getPageFlowScope().put("target_type", type);
        }
        
        return ret;
    }
        
}
