package oracle.sysman.emai.pagemodel.sca.composite.core;

import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;

/**
 * Generic navigation command that handles tab navigation.
 */
public final class
CompositeTabNavigateCommand
extends EMNavigationMenuCommand
{
    /**
     * {@inheritDoc}
     */
    public EMMenuCommandResult execute(EMContext emContext)
    {
        EMMenuCommandResult result = super.execute(emContext);
        ContextObject co = emContext.getPageContext();
        String target = co.getName();
        String type = co.getType();
        String tabName = null;
        // Only the unit-test command id opens the tests tab; every other id falls back to the
        // policies tab.
        if ("soa_composite_unit_test".equals(getId()))
        	tabName = "testsTab";
        else
        	tabName = "policiesTab";
        try {
            // The target and type are concatenated into the URL as they are, without any encoding.
            result.setUrl("/faces/ai/soa/composite?target="+target+"&type="+type+"&selectedTab="+tabName);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        return result;
    }
}
