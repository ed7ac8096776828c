/*
 * Navigation command that sends its result to the composite page. The query string carries the
 * context target, its type and a tab picked from the command id.
 */
package oracle.sysman.emai.pagemodel.sca.composite.core;

import java.net.URLEncoder;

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
        // The id "soa_composite_unit_test" selects testsTab; every other id selects policiesTab.
        if ("soa_composite_unit_test".equals(getId()))
        	tabName = "testsTab";
        else
        	tabName = "policiesTab";
        try {
            // The target and type are URL-encoded before being added to the query string.
            result.setUrl("/faces/ai/soa/composite?target="+URLEncoder.encode(target, "UTF-8")+"&type="+URLEncoder.encode(type, "UTF-8")+"&selectedTab="+tabName);
        }
        catch (Exception ex)
        {
            // If building the URL fails, the URL is left as it was after super.execute.
            ex.printStackTrace();
        }

        return result;
    }
}
