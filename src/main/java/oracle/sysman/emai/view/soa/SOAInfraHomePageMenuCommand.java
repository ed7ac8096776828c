package oracle.sysman.emai.view.soa;

import java.util.Map;

import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.soa.common.SOADataUtil;

/**
 * This class switches the page context to the associated 'oracle_soainfra' target
 * and puts its 'target' and 'type' into the params map of the sdk_ipmbean.
 */
public final class SOAInfraHomePageMenuCommand extends EMNavigationMenuCommand {
    
    private static Logger s_log = 
        Logger.getLogger(SOAInfraHomePageMenuCommand.class);
    

    public SOAInfraHomePageMenuCommand() {
        super();
    }
    
    @Override
    public EMMenuCommandResult execute(EMContext emContext) {
      EMMenuCommandResult cmdResult;
      // The base command runs before the context is switched, so its result reflects the original
      // target.
      cmdResult = super.execute(emContext);
        s_log.info("SOAINfraPageView : execute() Entered", new Object[] {});

        //get the current context
        ContextObject co = emContext.getPageContext();
        //change the association target name
        co.setName(SOADataUtil.getAssociateInfraTargetName(co.getName()));
        //change the association target type
        co.setType("oracle_soainfra");
        // Without the inter-page bean, only the page context is switched and no parameters are
        // passed.
        InterPageMessageBean ipm_bean = (InterPageMessageBean)AdfUtil.resolveVariable("sdk_ipmbean");
        if (ipm_bean != null)
        {
            Map params = ipm_bean.getParams();
            // Values are read after the switch, so they name the associated soainfra target.
            params.put("target", co.getName());
            params.put("type", co.getType());
        }
        
        return cmdResult;
        
    }


}
